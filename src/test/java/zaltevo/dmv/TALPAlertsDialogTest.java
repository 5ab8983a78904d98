package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static zaltevo.dmv.MainScreenTest.click;
import static zaltevo.dmv.MainScreenTest.find;
import static zaltevo.dmv.MainScreenTest.labelled;
import static zaltevo.dmv.MainScreenTest.window;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zaltevo.cli.ConfigurationFiles;
import zaltevo.v1050api07.symbol.SimulatorServerTest;

/**
 * The launch pad's Configure Alerts, over a domain with a served array: addresses and trap
 * destinations added and removed there are kept, and shown when it opens again.
 */
public class TALPAlertsDialogTest {
    @ClassRule
    public static TemporaryFolder dir = SimulatorServerTest.dir;

    static Window openAlerts(MainScreen screen) throws Exception {
        AbstractButton link = find(screen.getContentPane(), AbstractButton.class, Resource.getString("SETUP_ALERTS"));
        while (!link.isEnabled())
            Thread.sleep(100);
        click(link);
        return window(TALPAlertsDialog.class);
    }

    /** Types the text in the field of the label, then presses the button beside it if one is named. */
    static void enter(Window dialog, String label, String text, String button) throws Exception {
        JTextField field = (JTextField) labelled(dialog, label);
        SwingUtilities.invokeAndWait(() -> field.setText(text));
        if (button != null)
            SwingUtilities.invokeAndWait(() -> find(field.getParent(), AbstractButton.class, button).doClick());
    }

    /** What the list of the section with the field of the label shows. */
    static List<Object> shown(Window dialog, String label) {
        ListModel model = find(labelled(dialog, label).getParent().getParent(), JList.class, null).getModel();
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < model.getSize(); i++)
            items.add(model.getElementAt(i));
        return items;
    }

    @Test(timeout = 60000)
    public void alertsAddedAndRemovedAreShownAgain() throws Exception {
        // The launch pad offers alerts once the domain has an array.
        SimulatorServerTest.startServer(SimulatorServerTest.basicGraph());
        System.setProperty("zaltevo.datadir", dir.getRoot().getPath());
        new ConfigurationFiles().discoverDevices("localhost");
        SwingUtilities.invokeAndWait(() -> new MainScreen(ConfigurationFiles.getNodeProvider(), null).setVisible(true));
        MainScreen screen = (MainScreen) window(MainScreen.class);

        Window dialog = openAlerts(screen);
        enter(dialog, "E-mail address:", "storage@example.com", "Add");
        enter(dialog, "E-mail address:", "night@example.com", "Add");
        enter(dialog, "Community:", "private", null);
        enter(dialog, "Trap destination (host):", "nms.example.com", "Add");
        SwingUtilities.invokeAndWait(() -> find(dialog, JList.class, null).setSelectedIndex(0));
        SwingUtilities.invokeAndWait(() -> find(dialog, AbstractButton.class, "Remove").doClick());
        click(find(dialog, AbstractButton.class, "Close"));
        while (dialog.isDisplayable())
            Thread.sleep(100);

        Window again = openAlerts(screen);
        assertEquals(Arrays.asList("night@example.com"), shown(again, "E-mail address:"));
        assertEquals(Arrays.asList("nms.example.com (community private)"), shown(again, "Trap destination (host):"));
    }
}
