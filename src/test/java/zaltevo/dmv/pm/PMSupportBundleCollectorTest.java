package zaltevo.dmv.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.zip.ZipFile;

import org.junit.BeforeClass;
import org.junit.Test;

import zaltevo.dmv.internal.DomainChangeEvent;
import zaltevo.dmv.internal.DomainNodeFamilyPair;
import zaltevo.dmv.internal.NodeAlertEvent;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.shared.PreferenceStore;
import zaltevo.simulator.SimulatorServer;
import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.v1050api07.jrpc.XDRType;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SAData;
import zaltevo.v1050api07.symbol.SYMbolAPIClientV1;

/**
 * Automatic support data collection for the served array, enabled into a folder as the automatic
 * collection dialog stores it: the first start collects BUNDLE.<WWN>.zip there, and a critical
 * event collects it again unless one younger than 72 hours is there. The provider's watch raises
 * the critical event of a failed drive.
 */
public class PMSupportBundleCollectorTest extends ServedArray {
    static NodeProvider provider = new NodeProvider();
    static SADeviceNode node;
    static PMSupportBundleCollector collector;
    static File folder;

    @BeforeClass
    public static void collectForTheServedArray() throws Exception {
        System.setProperty("zaltevo.datadir", dir.getRoot().getPath());
        provider.discoverStorageArrays(InetAddress.getLoopbackAddress(), Integer.getInteger(SimulatorServer.SERVER_PORT));
        node = (SADeviceNode) provider.getNodes()[0];
        folder = dir.newFolder("chosen");
        PreferenceStore.putArrayPreference(node.getWorldWideNameBytes(),
                "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_ENABLED", Boolean.TRUE);
        PreferenceStore.putArrayPreference(node.getWorldWideNameBytes(),
                "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_DIR", folder.getPath() + File.separator);
        // The first start collects for every array at once.
        collector = new PMSupportBundleCollector(provider);
        join("startSupportBundleCollectionForAll");
    }

    static void join(String threadName) throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().equals(threadName))
                thread.join();
    }

    /** The array raises a critical event of the given time; waits for the collection. */
    static void criticalEvent(long seconds) throws Exception {
        MelEntry entry = new MelEntry();
        entry.setTimeStamp(seconds);
        provider.fireNodeAlert(new NodeAlertEvent(node, 1, entry));
        join("MonitorSupportBundleCollectionThread_" + node.getWorldWideName());
    }

    @Test(timeout = 60000)
    public void theBundleIsCollectedIntoTheChosenFolderAndAgainWhenStale() throws Exception {
        File bundle = new File(folder, "BUNDLE." + node.getWorldWideName() + ".zip");
        long now = System.currentTimeMillis() / 1000;
        ZipFile zip = new ZipFile(bundle);
        assertNotNull(zip.getEntry("objectBundle.dat"));
        zip.close();

        long hourOld = (now - 3600) * 1000;
        bundle.setLastModified(hourOld);
        criticalEvent(now);
        assertEquals(hourOld, bundle.lastModified());

        long staleTime = (now - 73 * 3600) * 1000;
        bundle.setLastModified(staleTime);
        criticalEvent(now);
        assertTrue(bundle.lastModified() > staleTime);
    }

    /** An array added to the domain before its details are read: the event's thread goes on. */
    @Test(timeout = 10000)
    public void anAddedArrayNotReadYetDoesNotHoldTheEventsThread() throws Exception {
        SAData notRead = new SAData();
        notRead.getSaId().setWorldWideName(null);
        collector.domainChanged(new DomainChangeEvent(provider, 6, new DomainNodeFamilyPair[] {
                new DomainNodeFamilyPair(null, new SADeviceNode(notRead, node.getLinkPathList()[0], false))}));
        notRead.getSaId().setWorldWideName(new byte[16]);
    }

    @Test(timeout = 60000)
    public void aFailedDriveIsAlertedAndCollects() throws Exception {
        File bundle = new File(folder, "BUNDLE." + node.getWorldWideName() + ".zip");
        assertTrue(bundle.delete());
        provider.startAlertWatch();
        // The first reading only remembers the last critical event; the watch then sleeps.
        Thread watch = null;
        while (watch == null || watch.getState() != Thread.State.TIMED_WAITING)
            for (Thread thread : Thread.getAllStackTraces().keySet())
                if (thread.getName().equals("NodeProviderAlertWatch"))
                    watch = thread;
        // setDriveToFailed (procedure 11) over the facade's connection: the client has no method for it.
        Field client = StorageArrayFacade.class.getDeclaredField("m_Client");
        client.setAccessible(true);
        Method call = SYMbolAPIClientV1.class.getDeclaredMethod("call", int.class, XDRType.class, XDRType.class, boolean.class);
        call.setAccessible(true);
        ReturnCode rc = (ReturnCode) call.invoke(client.get(facade), 11,
                facade.getBundle().getDrive()[0].getDriveRef(), new ReturnCode(), true);
        assertEquals(1, rc.getValue());
        while (!bundle.exists())
            Thread.sleep(100);
        join("MonitorSupportBundleCollectionThread_" + node.getWorldWideName());
    }
}
