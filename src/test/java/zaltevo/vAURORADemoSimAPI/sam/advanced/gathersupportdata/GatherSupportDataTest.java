package zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.ObjectBundle;

/**
 * Gather support data from the served array: a file named in the panel gets the array's support
 * data zip; an existing file typed in is not overwritten when the user says no.
 */
public class GatherSupportDataTest extends ServedArray {

    @BeforeClass
    public static void dataFolder() {
        // The panel remembers the folder in the preferences of the data folder.
        System.setProperty("zaltevo.datadir", dir.getRoot().getPath());
    }

    /** Types the name into the panel's field, as the key listener sees it. */
    static GatherSupportDataUI panelWithName(final String name) throws Exception {
        final GatherSupportDataUI[] ui = new GatherSupportDataUI[1];
        // Built on the event thread, where the panel's file chooser lists the files its loader has
        // read; built elsewhere, the two can clash.
        SwingUtilities.invokeAndWait(() -> {
            ui[0] = new GatherSupportDataUI(null, facade, null, true);
            ui[0].m_FileTextField.setText(name);
            ui[0].fileTextAreaChangeHandler();
        });
        return ui[0];
    }

    static boolean startIsStart(final GatherSupportDataUI ui) throws Exception {
        final boolean[] start = new boolean[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                start[0] = ui.m_IsStartText;
            }
        });
        return start[0];
    }

    static JButton button(Container container, String actionCommand) {
        for (Component component : container.getComponents()) {
            if (component instanceof JButton && actionCommand.equals(((JButton) component).getActionCommand()))
                return (JButton) component;
            if (component instanceof Container && button((Container) component, actionCommand) != null)
                return button((Container) component, actionCommand);
        }
        return null;
    }

    @Test(timeout = 60000)
    public void startGathersTheArrayIntoTheFileNamed() throws Exception {
        GatherSupportDataUI ui = panelWithName(new File(dir.getRoot(), "support").getPath());
        ui.m_StartOkButton.doClick();
        // Start turns into OK once the summary dialog has the data saved.
        while (startIsStart(ui))
            Thread.sleep(100);
        for (final Window window : Window.getWindows())
            if (window instanceof JDialog && ((JDialog) window).getContentPane().getComponentCount() > 0
                    && ((JDialog) window).getContentPane().getComponent(0) instanceof ShowExecutionSummaryDialog)
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        window.dispose();
                    }
                });

        // The extension is added to the name typed.
        ZipFile zip = new ZipFile(new File(dir.getRoot(), "support.zip"));
        List<String> names = new ArrayList<String>();
        for (ZipEntry entry : Collections.list(zip.entries()))
            names.add(entry.getName());
        assertEquals("[objectBundle.dat, majorEventLog.txt, readLinkStatus.csv, stateCaptureData.txt]", names.toString());

        ObjectInputStream bundle = new ObjectInputStream(zip.getInputStream(zip.getEntry("objectBundle.dat")));
        ObjectBundle graph = (ObjectBundle) bundle.readObject();
        MelEntryList events = (MelEntryList) bundle.readObject();
        assertArrayEquals(facade.getStorageArrayInfo().getWorldWideName(), graph.getSa().getSaData().getSaId().getWorldWideName());
        assertTrue(events.getEvents().length > 0);
        assertEquals(events.getEvents().length, lines(zip.getInputStream(zip.getEntry("majorEventLog.txt"))));
        zip.close();
    }

    static int lines(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8");
        int count = 0;
        while (scanner.hasNextLine()) {
            scanner.nextLine();
            count++;
        }
        return count;
    }

    @Test(timeout = 60000)
    public void anExistingFileTypedInIsKeptWhenTheUserSaysNo() throws Exception {
        File existing = dir.newFile("kept.zip");
        Files.write(existing.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        final GatherSupportDataUI ui = panelWithName(existing.getPath());
        // The overwrite question is modal: the click runs on the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ui.m_StartOkButton.doClick();
            }
        });
        MessageBox question = null;
        while (question == null) {
            for (Window window : Window.getWindows())
                if (window instanceof MessageBox && window.isShowing())
                    question = (MessageBox) window;
            Thread.sleep(100);
        }
        final JButton no = button(question, String.valueOf(MessageBox.NO_RESPONSE));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                no.doClick();
            }
        });

        assertTrue(startIsStart(ui));
        assertTrue(ui.m_StartOkButton.isEnabled());
        assertEquals("kept", new String(Files.readAllBytes(existing.toPath()), StandardCharsets.UTF_8));
    }
}
