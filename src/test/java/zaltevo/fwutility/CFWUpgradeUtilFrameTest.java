/*
 * Drives the firmware upgrade utility's frame over two simulated arrays built from the basic
 * graph, which differ only in their controllers' board ID. Setup writes both bundles, starts one
 * server serving both, discovers them and opens the frame. It then waits until each row is neither
 * REFRESHING nor DOWNLOADING and sorts the rows into first and other by controller model. The
 * frame, table and rows are static and shared, so each test starts from whatever state earlier
 * tests left, and closeDialogs disposes any showing dialog after every test. The helpers select
 * rows, post clicks to the event thread, wait for dialogs by title and build firmware files from a
 * header line.
 */
package zaltevo.fwutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zaltevo.dmv.internal.NodeProvider;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.SimulatorServerTest;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;

/**
 * The firmware upgrade utility over two served arrays of the demo's management class, driven from
 * its window: the second array's controllers are of another model. The utility finds them with a
 * NodeProvider, as its start command does.
 */
public class CFWUpgradeUtilFrameTest {
    @ClassRule
    public static TemporaryFolder dir = SimulatorServerTest.dir;

    static CFWUpgradeUtilFrame frame;
    static JTable table;
    static ArrayTableRow first;
    static ArrayTableRow other;

    /** The basic bundle, managed as the demo's arrays are; boardID given to its controllers. */
    static File bundle(String name, String boardID) throws Exception {
        // The graph file holds two serialized objects, the bundle and then a second one kept as
        // mel. Both are written back in the same order, so the copy keeps the same layout.
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(SimulatorServerTest.basicGraph()));
        ObjectBundle bundle = (ObjectBundle) in.readObject();
        Object mel = in.readObject();
        in.close();
        // The management class name and the board IDs are the only changes; the board ID later
        // tells the two rows apart.
        bundle.getSa().getSaData().setManagementClassName("zaltevo.vAURORADemoSimAPI.Manager");
        for (Controller controller : bundle.getController())
            controller.setBoardID(boardID);
        File file = new File(dir.getRoot(), name);
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        out.writeObject(bundle);
        out.writeObject(mel);
        out.close();
        return file;
    }

    @BeforeClass
    public static void openOverTwoArrays() throws Exception {
        System.setProperty("zaltevo.datadir", dir.getRoot().getPath());
        // Both files are served on one port. The board IDs come back as the numeric controller
        // models checked below, for example 6091 for the first.
        int port = SimulatorServerTest.startServer(bundle("First.dat", "6091"), bundle("Other.dat", "7091"));
        NodeProvider nodeProvider = new NodeProvider();
        nodeProvider.discoverStorageArrays(InetAddress.getLoopbackAddress(), port);
        frame = new CFWUpgradeUtilFrame(nodeProvider, null, null);
        // Waits until the frame is showing before searching it for the table.
        while (!frame.isShowing())
            Thread.sleep(100);
        table = (JTable) find(frame, JTable.class, null);
        // Each row is waited on first, so it is no longer refreshing or downloading when its
        // models are read. A first model of 6091 marks first, and any other value marks other.
        for (Object row : ((ArrayTableModel) table.getModel()).getObjectList()) {
            waitForStatus((ArrayTableRow) row);
            if (((ArrayTableRow) row).getCoupler().getControllerModels()[0] == 6091)
                first = (ArrayTableRow) row;
            else
                other = (ArrayTableRow) row;
        }
    }

    @After
    public void closeDialogs() throws Exception {
        // Disposing on the event thread also lets a click still blocked inside that modal dialog
        // return.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window window : Window.getWindows())
                    if (window instanceof Dialog && window.isShowing())
                        window.dispose();
            }
        });
    }

    /**
     * Returns the first component of the type in depth-first order whose text matches, or null.
     * When text is given, matches are cast to JButton.
     */
    static Component find(Container container, Class<?> type, String text) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component) && (text == null || text.equals(((JButton) component).getText())))
                return component;
            if (component instanceof Container) {
                Component found = find((Container) component, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static JButton button(Container container, String key) {
        // Tests name buttons by resource key, and the key is turned into the shown label here. The
        // result is null if no button shows that text.
        return (JButton) find(container, JButton.class, Resource.getString(key));
    }

    static void waitForStatus(ArrayTableRow row) throws Exception {
        // Polls with no limit of its own while the row refreshes or downloads; only the test's
        // timeout bounds it.
        while (row.getCFWUpgradeStatus().getStatus() == CFWUpgradeStatus.REFRESHING
               || row.getCFWUpgradeStatus().getStatus() == CFWUpgradeStatus.DOWNLOADING)
            Thread.sleep(100);
    }

    /**
     * Called with no rows, it leaves the selection empty, which the refresh test relies on.
     */
    static void select(final ArrayTableRow... rows) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.clearSelection();
                for (ArrayTableRow row : rows) {
                    int index = ((ArrayTableModel) table.getModel()).getRowForObject(row);
                    table.addRowSelectionInterval(index, index);
                }
            }
        });
        // A fixed pause after selecting lets button states that follow the selection settle before
        // they are checked or clicked.
        Thread.sleep(300);
    }

    /** Clicks later on the event thread, so that a modal dialog it opens does not block the test. */
    static void click(final String buttonKey) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button(frame.getRootPane(), buttonKey).doClick();
            }
        });
    }

    /** The dialog of the title that shows within the time given, or null. */
    static Dialog dialog(String titleKey, int millis) throws Exception {
        // Polls in 100 ms steps and rounds millis down: 5000 gives 50 tries, and any value under
        // 100 gives none, so null comes back at once.
        for (int i = 0; i < millis / 100; i++) {
            for (Window window : Window.getWindows())
                if (window instanceof Dialog && window.isShowing() && ((Dialog) window).getTitle().equals(Resource.getString(titleKey)))
                    return (Dialog) window;
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * The basic bundle's arrays need attention (they have recovery failures), so the utility asks
     * whether to go on before it opens the firmware download dialog: yes.
     */
    static Dialog downloadDialog() throws Exception {
        // The download dialog opens only after this warning is answered Yes, so it is awaited
        // afterwards, for up to 5 seconds.
        yes("DOWNLOAD_WARNING_DIALOG_TITLE");
        return dialog("FIRMWARE_DOWNLOAD_TITLE", 5000);
    }

    /** Presses Yes, later on the event thread, in the dialog of the title once it shows. */
    static void yes(String titleKey) throws Exception {
        // Waits up to 20 seconds. If the dialog never shows, find is given null and throws a
        // NullPointerException.
        final JButton yes = (JButton) find(dialog(titleKey, 20000), JButton.class, DialogPanel.YES_LABEL);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                yes.doClick();
            }
        });
    }

    /** Gives the firmware download dialog a file and presses its OK. */
    static void download(Dialog dialog, File file) throws Exception {
        // The first text field in the dialog is taken as the file path, and it is set on the event
        // thread before OK is posted.
        SwingUtilities.invokeAndWait(() -> ((JTextField) find(dialog, JTextField.class, null)).setText(file.getPath()));
        final JButton ok = button(dialog, "DOWNLOAD_OK_BUTTON");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ok.doClick();
            }
        });
    }

    /**
     * Writes the header text in ISO-8859-1 followed by 40000 zero bytes. The download and
     * wrong-kind tests differ only in the header, controller firmware against NVSRAM.
     */
    static File file(String name, String header) throws Exception {
        File file = new File(dir.getRoot(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(header.getBytes("ISO-8859-1"));
        out.write(new byte[40000]);
        out.close();
        return file;
    }

    @Test(timeout = 120000)
    public void oneSelectedArrayIsUpgradedFromAFileAndTheOtherKeepsItsVersion() throws Exception {
        // The basic bundle comes with firmware staged, so it can also be activated or cleared.
        select(first);
        // With first selected, Activate and Clear must be enabled, since its bundle comes with
        // firmware staged.
        assertTrue(button(frame.getRootPane(), "BUTTON_ACTIVATE_LABEL").isEnabled());
        assertTrue(button(frame.getRootPane(), "BUTTON_CLEAR_LABEL").isEnabled());
        click("BUTTON_FIRMWARE_DOWNLOAD_LABEL");
        download(downloadDialog(), file("fw.dlp", "CONTROLLER FIRMWARE 07.60.00.00\n"));
        // Pending activation before; downloaded, checked again, or failed after.
        while (first.getCFWUpgradeStatus().getStatus() != CFWUpgradeStatus.UPGRADEABLE
               && first.getCFWUpgradeStatus().getStatus() != CFWUpgradeStatus.OPERATION_FAILED)
            Thread.sleep(100);

        // The row shows the array as read again after the download.
        assertEquals(CFWUpgradeStatus.UPGRADEABLE, first.getCFWUpgradeStatus().getStatus());
        // Matches the version written in the downloaded file's header line.
        assertEquals("07.60.00.00", first.getCurrentFirmwareVersion());
        // Runs the preflight check directly on this thread, so it has finished before other's
        // version is asserted unchanged.
        other.getCoupler().getCheckConditionThread(AbstractCheckConditionsThread.CheckType.PREFLIGHT, null, null).run();
        assertEquals("07.50.00.00", other.getCurrentFirmwareVersion());
        // Activated at once: nothing is staged any more.
        Thread.sleep(500);
        assertFalse(button(frame.getRootPane(), "BUTTON_ACTIVATE_LABEL").isEnabled());
        assertFalse(button(frame.getRootPane(), "BUTTON_CLEAR_LABEL").isEnabled());
    }

    @Test(timeout = 120000)
    public void activationIsConfirmedOnceTheArrayIsCheckedAgain() throws Exception {
        select(first);
        click("BUTTON_ACTIVATE_LABEL");
        // The basic bundle's arrays need attention, so the utility asks whether to go on: yes.
        yes("ACTIVATE_WARNING_DIALOG_TITLE");
        // Returns after waiting up to 20 seconds for the activate dialog. The status is still
        // STAGED_FIRMWARE_PENDING while that dialog shows.
        assertTrue(dialog("ACTIVATE_DIALOG_TITLE", 20000) != null);
        assertEquals(CFWUpgradeStatus.STAGED_FIRMWARE_PENDING, first.getCFWUpgradeStatus().getStatus());
    }

    @Test(timeout = 120000)
    public void aFileOfTheWrongKindIsRefused() throws Exception {
        select(other);
        click("BUTTON_FIRMWARE_DOWNLOAD_LABEL");
        Dialog download = downloadDialog();
        download(download, file("nvsram.dlp", "CONTROLLER NVSRAM N1722F433R910V02\n"));
        // The refusal leaves no state change to poll for, so a fixed pause is used. After it, the
        // download dialog must still be open.
        Thread.sleep(500);
        assertTrue(download.isShowing());
        boolean refused = false;
        // Any showing MessageBox counts as the refusal.
        for (Window window : Window.getWindows())
            refused |= window instanceof MessageBox && window.isShowing();
        assertTrue(refused);
        // The refused file leaves other with its staged firmware and its old version.
        assertEquals(CFWUpgradeStatus.STAGED_FIRMWARE_PENDING, other.getCFWUpgradeStatus().getStatus());
        assertEquals("07.50.00.00", other.getCurrentFirmwareVersion());
    }

    @Test(timeout = 120000)
    public void refreshWithNoArraySelectedCanBeClickedAgain() throws Exception {
        // Clears the selection, so refresh runs with no array selected.
        select();
        final JButton refresh = button(frame.getRootPane(), "BUTTON_REFRESH_LABEL");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                refresh.doClick();
            }
        });
        // Waits up to 200 tries of 100 ms each, about 20 seconds, for the button to be enabled
        // again.
        for (int i = 0; i < 200 && !refresh.isEnabled(); i++)
            Thread.sleep(100);
        assertTrue(refresh.isEnabled());
        // Lets both rows settle, so the next test does not start in the middle of a refresh.
        waitForStatus(first);
        waitForStatus(other);
    }

    @Test(timeout = 120000)
    public void arraysOfAnotherControllerModelAreRefusedTogether() throws Exception {
        select(first, other);
        click("BUTTON_FIRMWARE_DOWNLOAD_LABEL");
        // Selecting arrays with different controller models must bring up a message box instead of
        // the download dialog.
        assertTrue(dialog("DOWNLOAD_MESSAGE_BOX_TITLE", 5000) instanceof MessageBox);
        // Called directly to dispose the message box. After that, no download dialog may show
        // within one second, and the first row must not have been sent into refreshing.
        closeDialogs();
        assertNull(dialog("FIRMWARE_DOWNLOAD_TITLE", 1000));
        assertFalse(first.getCFWUpgradeStatus().getStatus() == CFWUpgradeStatus.REFRESHING);
    }
}
