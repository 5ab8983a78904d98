/*
 * Tests replacing a host port's identifier on the array that ServedArray serves. replace drives
 * the UI: it picks the port by label in an option pane's combo box, types the identifier into the
 * replace dialog and runs the dialog's commit on the event thread as a FutureTask, which the test
 * then waits on. port and portNames read the facade's bundle before and after, so each test
 * compares the array with itself. One test checks that an eight-byte identifier replaces the name
 * but keeps the port's host, type and the port count. The other waits for the refusal message,
 * presses its OK and checks that nothing changed.
 */
package zaltevo.vAURORADemoSimAPI.sam.mapping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import zaltevo.dmv.MainScreenTest;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;
import zaltevo.vAURORADemoSimAPI.sam.util.SamUtilities;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;

/**
 * Replacing a host port's identifier of the served array through the replace dialog, opened from
 * the array window's menu.
 */
public class ReplaceHostPortTest extends ServedArray {

    /**
     * Returns the first port whose label decodes to the text, or null if none does.
     */
    static HostPort port(String label) {
        for (HostPort port : facade.getBundle().getStoragePoolBundle().getHostPort())
            if (UnicodeTranslator.getString(port.getLabel().getValue()).equals(label))
                return port;
        return null;
    }

    /**
     * Each name is rendered by byteToString with true as its second argument. The list keeps the
     * bundle's order and any duplicates, so the tests compare it as a whole or by its size.
     */
    static List<String> portNames() {
        List<String> names = new ArrayList<String>();
        for (HostPort port : facade.getBundle().getStoragePoolBundle().getHostPort())
            names.add(SamUtilities.byteToString(port.getHostPortName().getValue(), true));
        return names;
    }

    /**
     * Opens the dialog from the array window's menu for the port with the label, types the
     * identifier and starts its commit.
     */
    static FutureTask<Boolean> replace(String label, String identifier) throws Exception {
        MainScreenTest.click(menuItem("Advanced", "Replace Host Port..."));
        JOptionPane choice = shown(JOptionPane.class);
        JComboBox<?> ports = MainScreenTest.find(choice, JComboBox.class, null);
        // Showing components are changed on the event thread only; elsewhere they can deadlock with it.
        SwingUtilities.invokeAndWait(() -> {
            // Matching on the label plus a space stops a label from matching a longer label that
            // starts with it. If several items match, the last one is selected; if none matches,
            // the selection is left as it was.
            for (int i = 0; i < ports.getItemCount(); i++)
                if (ports.getItemAt(i).toString().startsWith(label + " "))
                    ports.setSelectedIndex(i);
        });
        MainScreenTest.click(MainScreenTest.find(choice, AbstractButton.class, "OK"));
        final ReplaceHostPortDialogPanel dialog = shown(ReplaceHostPortDialogPanel.class);
        // The dialog's focus component is taken to be the identifier field; the cast fails if it
        // is not a JTextField.
        SwingUtilities.invokeAndWait(() -> ((JTextField) dialog.getFocusComponent()).setText(identifier));
        // The dialog is modal; it is closed after its commit, done or refused.
        FutureTask<Boolean> commit = new FutureTask<Boolean>(() -> {
            boolean done = dialog.commit();
            dialog.close();
            return done;
        });
        // invokeLater, not invokeAndWait: a refused commit shows a message dialog that waits for
        // its OK. The caller keeps the task, and get() waits for the result and rethrows anything
        // the commit throws.
        SwingUtilities.invokeLater(commit);
        return commit;
    }

    @Test(timeout = 60000)
    public void replacedPortHasTheNewIdentifierOnItsHostWithItsLabel() throws Exception {
        HostPort old = port("CYG_FIBRE_001");
        int count = portNames().size();
        // Eight colon-separated hex bytes, 21 00 00 E0 8B 05 05 04, which the next assertion
        // expects byte for byte.
        assertTrue(replace("CYG_FIBRE_001", "21:00:00:E0:8B:05:05:04").get());

        HostPort replaced = port("CYG_FIBRE_001");
        assertArrayEquals(new byte[] {0x21, 0, 0, (byte) 0xE0, (byte) 0x8B, 5, 5, 4}, replaced.getHostPortName().getValue());
        assertEquals(old.getHostRef(), replaced.getHostRef());
        assertEquals(old.getHostPortTypeIndex(), replaced.getHostPortTypeIndex());
        assertEquals(count, portNames().size());
        // The old name is gone while the count is unchanged, so the port was replaced rather than
        // added to.
        assertFalse(portNames().contains(SamUtilities.byteToString(old.getHostPortName().getValue(), true)));
    }

    @Test(timeout = 60000)
    public void anIdentifierOfTooManyBytesIsRefused() throws Exception {
        List<String> before = portNames();
        // Nine bytes, one more than the accepted identifier has, so the dialog refuses it.
        FutureTask<Boolean> commit = replace("WNT_SLIP", "21:00:00:E0:8B:05:05:04:01");

        // The commit shows why it refuses in a message dialog, and waits for its OK.
        JButton ok = null;
        // Polls the showing dialogs until one has the title of the HOST_PORT_INVALID_TITLE
        // resource text, then takes the button whose action command is OK_LABEL.
        while (ok == null) {
            Thread.sleep(100);
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing()
                        && Resource.getString("HOST_PORT_INVALID_TITLE").equals(((JDialog) window).getTitle()))
                    ok = button((Container) window, DialogPanel.OK_LABEL);
        }
        final JButton pressed = ok;
        SwingUtilities.invokeLater(() -> pressed.doClick());
        assertFalse(commit.get());
        assertEquals(before, portNames());
    }

    /**
     * Depth first, in component order, returns the first JButton whose action command equals
     * command, or null. command must not be null.
     */
    static JButton button(Container container, String command) {
        for (Component component : container.getComponents()) {
            if (component instanceof JButton && command.equals(((JButton) component).getActionCommand()))
                return (JButton) component;
            if (component instanceof Container && button((Container) component, command) != null)
                return button((Container) component, command);
        }
        return null;
    }
}
