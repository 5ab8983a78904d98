package zaltevo.vAURORADemoSimAPI.sam.jal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;

import javax.swing.AbstractButton;
import javax.swing.JMenu;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

import zaltevo.dmv.MainScreenTest;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PremiumFeature;
import zaltevo.v1050api07.symbol.SYMbolAPIClientV1;
import zaltevo.v1050api07.symbol.SimulatorServerTest;
import zaltevo.vAURORADemoSimAPI.sam.main.MainFrame;

/**
 * One array served by a SimulatorServer for the tests of one class, reached as the management
 * client reaches it: through a StorageArrayFacade. The array is the basic bundle with every drive
 * able to take a drive security key, and premium feature 16 (mixed drive types) disabled. The
 * dialogs are opened from the array management window's menus (menuItem).
 */
public abstract class ServedArray {
    /** SimulatorServerTest's folder, so that its helpers work in this class's folder. */
    @ClassRule
    public static TemporaryFolder dir = SimulatorServerTest.dir;

    protected static StorageArrayFacade facade;

    @BeforeClass
    public static void serveArray() throws Exception {
        File file = SimulatorServerTest.basicGraph();
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        ObjectBundle bundle = (ObjectBundle) in.readObject();
        Object mel = in.readObject();
        in.close();
        for (Drive drive : bundle.getDrive())
            drive.setFdeCapable(true);
        for (PremiumFeature feature : bundle.getSa().getPremiumFeatures())
            if (feature.getCapability().getValue() == 16)
                feature.setIsEnabled(false);
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        out.writeObject(bundle);
        out.writeObject(mel);
        out.close();
        facade = serve(file);
    }

    /** Serves the bundle file's array and reaches it through a facade. */
    public static StorageArrayFacade serve(File file) throws Exception {
        // The array takes a world wide name of its own when it loads the bundle.
        int port = SimulatorServerTest.startServer(file);
        SYMbolAPIClientV1 client = new SYMbolAPIClientV1(InetAddress.getLoopbackAddress(), port, true);
        byte[] worldWideName = client.discoverControllers().getControllers()[0].getSaId().getWorldWideName();
        client.close();
        return new StorageArrayFacade(InetAddress.getLoopbackAddress(), port, worldWideName);
    }

    /** Serves the README's demo array, 5884_default.dat of CreateBundleFromProperties. */
    public static StorageArrayFacade serveDemo() throws Exception {
        SimulatorServerTest.java("zaltevo.v1050api07.simulator.CreateBundleFromProperties").waitFor();
        return serve(new File(dir.getRoot(), "5884_default.dat"));
    }

    /** The item of a new array management window's menus, reached through the texts menu by menu. */
    public static AbstractButton menuItem(String... texts) {
        Container menu = new MainFrame(facade, null).getJMenuBar();
        AbstractButton item = null;
        for (String text : texts) {
            item = MainScreenTest.find(menu, AbstractButton.class, text);
            if (item instanceof JMenu)
                menu = ((JMenu) item).getPopupMenu();
        }
        return item;
    }

    /** Waits for a component of the type in a showing window. */
    public static <T extends Component> T shown(Class<T> type) throws Exception {
        while (true) {
            for (Window window : Window.getWindows())
                if (window.isShowing() && MainScreenTest.find(window, type, null) != null)
                    return MainScreenTest.find(window, type, null);
            Thread.sleep(100);
        }
    }
}
