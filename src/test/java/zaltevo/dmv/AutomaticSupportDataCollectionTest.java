/*
 * Runs the client end to end against a simulated array server. It starts the server on the basic
 * graph, points the data directory at the shared temporary folder, discovers the local host's
 * arrays and opens the main screen. With the array's tree row selected, the main menu's
 * MANAGE_ARRAY item opens the management frame. In that frame, the second item of the second menu
 * opens a dialog, and ticking its first check box then pressing OK must store TRUE under the
 * enabled key for the array's world wide name.
 */
package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static zaltevo.dmv.MainScreenTest.click;
import static zaltevo.dmv.MainScreenTest.find;
import static zaltevo.dmv.MainScreenTest.window;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zaltevo.cli.ConfigurationFiles;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.shared.PreferenceStore;
import zaltevo.v1050api07.symbol.SimulatorServerTest;
import zaltevo.vAURORADemoSimAPI.sam.main.MainFrame;

/**
 * The client started as DemoAndClient starts it, with its help broker: the array management
 * window's Advanced menu opens Automatic Support Data Collection, which switches it on for the
 * array.
 */
public class AutomaticSupportDataCollectionTest {
    /**
     * The same folder instance as the simulator test's, used as a class rule so it exists for the
     * whole class.
     */
    @ClassRule
    public static TemporaryFolder dir = SimulatorServerTest.dir;

    @Test(timeout = 60000)
    public void theAdvancedMenuSwitchesAutomaticCollectionOn() throws Exception {
        SimulatorServerTest.startServer(SimulatorServerTest.basicGraph());
        System.setProperty("zaltevo.datadir", dir.getRoot().getPath());
        new ConfigurationFiles().discoverDevices("localhost");
        // Takes the first node and casts it to an array node; its world wide name keys the
        // preference read at the end.
        SADeviceNode node = (SADeviceNode) ConfigurationFiles.getNodeProvider().getNodes()[0];

        MainScreen.main(new String[0]);
        MainScreen screen = (MainScreen) window(MainScreen.class);
        final JTree tree = find(screen.getContentPane(), JTree.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Selection is changed on the event thread, as Swing requires, and invokeAndWait
                // makes sure it is done before the menu is used.
                tree.setSelectionRow(1);
            }
        });
        click(find(screen.getJMenuBar().getMenu(1).getPopupMenu(), AbstractButton.class,
                   Resource.getString("MANAGE_ARRAY")));
        MainFrame frame = (MainFrame) window(MainFrame.class);

        click(frame.getJMenuBar().getMenu(1).getItem(1));
        Window dialog = window(JDialog.class);
        click(find(dialog, JCheckBox.class, null));
        click(find(dialog, AbstractButton.class, "OK"));
        String enabled = "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_ENABLED";
        // The OK click runs later on the event thread, so the test polls until the key has a
        // value; only the test's timeout bounds this wait.
        while (PreferenceStore.getArrayPreference(node.getWorldWideNameBytes(), enabled) == null)
            Thread.sleep(100);
        assertEquals(Boolean.TRUE, PreferenceStore.getArrayPreference(node.getWorldWideNameBytes(), enabled));
    }
}
