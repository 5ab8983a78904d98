package zaltevo.vAURORADemoSimAPI.sam.jal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PremiumFeature;
import zaltevo.v1050api07.symbol.SYMbolAPIClientV1;
import zaltevo.v1050api07.symbol.SimulatorServerTest;

/**
 * One array served by a SimulatorServer for the tests of one class, reached as the management
 * client reaches it: through a StorageArrayFacade. The array is the basic bundle with every drive
 * able to take a drive security key, and premium feature 16 (mixed drive types) disabled.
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

        // The array takes a world wide name of its own when it loads the bundle.
        int port = SimulatorServerTest.startServer(file);
        SYMbolAPIClientV1 client = new SYMbolAPIClientV1(InetAddress.getLoopbackAddress(), port, true);
        byte[] worldWideName = client.discoverControllers().getControllers()[0].getSaId().getWorldWideName();
        client.close();
        facade = new StorageArrayFacade(InetAddress.getLoopbackAddress(), port, worldWideName);
    }
}
