package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zaltevo.cli.ConfigurationFiles;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.v1050api07.symbol.SimulatorServerTest;

/**
 * DemoAndClient's parts joined: a served array, the local host's arrays added to the domain
 * (ConfigurationFiles), and the client's window (MainScreen) driven from its launch pad and menus.
 */
public class MainScreenTest {
    @ClassRule
    public static TemporaryFolder dir = SimulatorServerTest.dir;

    public static Window window(Class<?> type) throws Exception {
        while (true) {
            for (Window window : Window.getWindows())
                if (type.isInstance(window) && window.isShowing())
                    return window;
            Thread.sleep(100);
        }
    }

    public static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)
                && (text == null || text.equals(((AbstractButton) component).getText())))
                return type.cast(component);
            if (component instanceof Container) {
                T found = find((Container) component, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Clicks later on the event thread, so that a modal dialog it opens does not block the test. */
    public static void click(final AbstractButton button) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    @Test(timeout = 120000)
    public void theServedArrayIsManagedLocatedAndRemovedFromTheWindow() throws Exception {
        SimulatorServerTest.startServer(SimulatorServerTest.basicGraph());
        System.setProperty("zaltevo.datadir", dir.getRoot().getPath());
        new ConfigurationFiles().discoverDevices("localhost");
        NodeProvider provider = ConfigurationFiles.getNodeProvider();
        assertEquals(1, provider.getNodes().length);
        String name = provider.getNodes()[0].getName();

        MainScreen.main(new String[0]);
        final MainScreen screen = (MainScreen) window(MainScreen.class);

        // The launch pad offers the array: Manage a Storage Array lists it.
        AbstractButton manage = find(screen.getContentPane(), AbstractButton.class,
                                     Resource.getString("MANAGE_STORAGE_ARRAY"));
        while (!manage.isEnabled())
            Thread.sleep(100);
        click(manage);
        TALPSelectArrayDialog select = (TALPSelectArrayDialog) window(TALPSelectArrayDialog.class);
        assertEquals(name, find(select.getContentPane(), JList.class, null).getModel().getElementAt(0).toString());
        click(find(select.getContentPane(), AbstractButton.class, Resource.getString("CANCEL")));

        // Locate from the Tools menu starts the array's identification; OK in the box stops it.
        final JTree tree = find(screen.getContentPane(), JTree.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tree.setSelectionRow(1);
            }
        });
        PrintStream out = System.out;
        ByteArrayOutputStream calls = new ByteArrayOutputStream();
        System.setOut(new PrintStream(calls, true));
        try {
            click(find(screen.getJMenuBar().getMenu(1).getPopupMenu(), AbstractButton.class,
                       Resource.getString("LOCATE_ARRAY")));
            Window box = window(zaltevo.vAURORADemoSimAPI.shared.ConfirmationBox.class);
            assertTrue(calls.toString().contains("ArraySimulator - startSAIdentification"));
            click(find(box, AbstractButton.class, "OK"));
            while (box.isDisplayable())
                Thread.sleep(100);
            assertTrue(calls.toString().contains("ArraySimulator - stopIdentification"));
        } finally {
            System.setOut(out);
        }

        // Remove from the Edit menu, confirmed, drops the array from the domain and the tree.
        click(find(screen.getJMenuBar().getMenu(0).getPopupMenu(), AbstractButton.class,
                   Resource.getString("REMOVE_ARRAY")));
        Window confirm = window(zaltevo.vAURORADemoSimAPI.shared.MessageBox.class);
        click(find(confirm, AbstractButton.class, "OK"));
        while (provider.getNodes().length > 0)
            Thread.sleep(100);
        Thread.sleep(300);
        assertEquals(0, ((TreeNode) tree.getModel().getRoot()).getChildCount());
    }
}
