/*
 * Tests the served procedures on controllers and on drive security over RPC. serveTwoArrays writes
 * a changed copy of the basic bundle file and starts a server on both files. The controller test
 * sends calls through bound(0) and bound(1), which act as the two controllers of one array, while
 * the security test uses bound(2), the changed array. The controller test moves ownership, then
 * steps a controller through service mode, failure, reset and quiesce, checking status and volume
 * managers after each step.
 */
package zaltevo.v1050api07.symbol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import zaltevo.v1050api07.jrpc.XDRlong;
import zaltevo.v1050api07.jrpc.XDRvoid;

/**
 * The served procedures on an array's controllers and drive security, called over RPC.
 */
public class ControllerProceduresTest extends ServedArrays {

    /**
     * The second array is the basic one with drive security: its free drives 25 to 34 can
     * encrypt, and the security feature is enabled.
     */
    @BeforeClass
    public static void serveTwoArrays() throws Exception {
        // A bundle file holds the ObjectBundle followed by one more object. Both are read in that
        // order and written back in the same order below.
        File basic = SimulatorServerTest.basicGraph();
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(basic));
        ObjectBundle bundle = (ObjectBundle) in.readObject();
        Object mel = in.readObject();
        in.close();
        // Indices 25 to 34 are the ten free drives made encryption-capable, which requires the
        // bundle to have at least 35 drives.
        for (int i = 25; i < 35; i++)
            bundle.getDrive()[i].setFdeCapable(true);
        // The feature list grows by one entry holding capability 36 with isEnabled true.
        FeatureState[] features = Arrays.copyOf(bundle.getSa().getFeatureState(), bundle.getSa().getFeatureState().length + 1);
        features[features.length - 1] = with(new FeatureState(), "capability", new Capability(36), "isEnabled", true);
        bundle.getSa().setFeatureState(features);
        // The copy goes under the temporary folder dir, next to whatever else ServedArrays keeps
        // there.
        File secure = new File(dir.getRoot(), "Secure.dat");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(secure));
        out.writeObject(bundle);
        out.writeObject(mel);
        out.close();
        // The port is kept for the bound helpers, and the order of the files fixes which clients
        // reach which array.
        port = SimulatorServerTest.startServer(basic, secure);
    }

    static Controller controller(SYMbolAPIClientV1 client, int n) throws Exception {
        return client.getObjectGraph().getController()[n];
    }

    /**
     * Counts the volumes whose current manager equals the given controller ref, for example 0 once
     * the controller has failed.
     */
    static int managedBy(ObjectBundle graph, ControllerRef controller) {
        int managed = 0;
        for (Volume volume : graph.getVolume())
            if (volume.getCurrentManager().equals(controller))
                managed++;
        return managed;
    }

    @Test(timeout = 60000)
    public void controllerModeTimeStatesAndReset() throws Exception {
        SYMbolAPIClientV1 first = bound(0), second = bound(1);
        ObjectBundle before = first.getObjectGraph();
        ControllerRef a = before.getController()[0].getControllerRef(), b = before.getController()[1].getControllerRef();
        VolumeGroupRef group = before.getVolumeGroup()[0].getVolumeGroupRef();
        // The second controller takes a group over, through a call sent to it.
        assertEquals(1, rc(second, PROC_assignVolumeGroupOwnership, with(new VolumeGroupOwnershipUpdateDescriptor(),
                "volumeGroupRef", group, "manager", b)));
        // After the takeover, b manages at least one volume, which gives the failure step below
        // volumes to move.
        assertTrue(managedBy(first.getObjectGraph(), b) > 0);

        // Mistake: service mode for the controller the call is sent to.
        assertEquals(13, rc(first, PROC_setControllerServiceMode, a));
        // Service mode is accepted for b from the other controller and sets status 5. A quiesce is
        // refused with 260 while it lasts, and setControllerToOptimal brings the status back to 1.
        assertEquals(1, rc(first, PROC_setControllerServiceMode, b));
        assertEquals(5, controller(first, 1).getStatus().getValue());
        assertEquals(260, rc(first, PROC_quiesceController, b));
        assertEquals(1, rc(first, PROC_setControllerToOptimal, b));
        assertEquals(1, controller(first, 1).getStatus().getValue());

        // A failed controller's volumes move to the other one.
        assertEquals(1, rc(first, PROC_setControllerToFailed, b));
        ObjectBundle failed = first.getObjectGraph();
        assertEquals(2, failed.getController()[1].getStatus().getValue());
        assertEquals(0, managedBy(failed, b));
        assertEquals(1, rc(first, PROC_setControllerToOptimal, b));
        assertEquals(1, controller(first, 1).getStatus().getValue());

        // Server time is in seconds since the epoch. Each controller's clock must be within 60
        // seconds of the test's clock.
        long now = System.currentTimeMillis() / 1000;
        ControllerTime time = call(first, PROC_getControllerTime, new XDRvoid(), new ControllerTime());
        assertTrue(Math.abs((Long) get(time, "controllerATime") - now) < 60);
        assertTrue(Math.abs((Long) get(time, "controllerBTime") - now) < 60);
        XDRlong setTime = new XDRlong();
        setTime.setValue(now);
        assertEquals(1, rc(first, PROC_setControllerTime, setTime));

        // Mistake: a controller the array does not have.
        assertEquals(32, rc(first, PROC_resetController, new ControllerRef()));
        // After a reset, b reads status 2, the same value as after setControllerToFailed. Quiesce
        // is then accepted and can be undone with unquiesce.
        assertEquals(1, rc(first, PROC_resetController, b));
        assertEquals(2, controller(first, 1).getStatus().getValue());
        assertEquals(1, rc(first, PROC_quiesceController, b));
        assertTrue(controller(first, 1).getQuiesced());
        assertEquals(1, rc(first, PROC_unquiesceController, b));
        assertEquals(false, controller(first, 1).getQuiesced());
    }

    @Test(timeout = 60000)
    public void driveSecurityKeys() throws Exception {
        SYMbolAPIClientV1 client = bound(2);
        ObjectBundle before = client.getObjectGraph();
        Drive[] drive = before.getDrive();
        WrappedPassPhrase phrase = new WrappedPassPhrase();
        phrase.setValue(UnicodeTranslator.getBytes("Pass phrase"));
        // Mistake: there is no key to export yet.
        assertEquals(522, call(client, PROC_exportLockKey, phrase, new WrappedLockKeyReturn()).getReturnCode().getValue());
        KeyIDInfo id = new KeyIDInfo();
        id.setLockKeyID(UnicodeTranslator.getBytes("Key 1"));
        id.setPassPhrase(phrase.getValue());
        // Creating a key returns its wrapped form. setLockKey takes no argument and activates it,
        // after which the array reports a security lock key and the capable drive 25 carries the
        // array's key ID ref.
        WrappedLockKey created = call(client, PROC_createLockKey, id, new WrappedLockKeyReturn()).getLockKey();
        assertEquals(1, rc(client, PROC_setLockKey));
        ObjectBundle keyed = client.getObjectGraph();
        assertTrue(keyed.getSa().getSecurityLockKey());
        assertArrayEquals(created.getLockKeyID(), (byte[]) get(keyed.getLockKeyIDs()[0], "lockKeyID"));
        assertEquals(keyed.getSa().getLockKeyIDRef(), keyed.getDrive()[25].getLockKeyID());
        WrappedLockKeyReturn exported = call(client, PROC_exportLockKey, phrase, new WrappedLockKeyReturn());
        assertEquals(1, exported.getReturnCode().getValue());
        // Exporting returns the same wrapped bytes that creation returned, so the key is stored
        // and not regenerated.
        assertArrayEquals(created.getWrappedLockKey(), exported.getLockKey().getWrappedLockKey());

        // A group of capable drives is secured; once deleted, its drives are re-provisioned.
        createOn(client, before, 2, "Secret", "Secured", drive[25].getDriveRef(), drive[26].getDriveRef(), drive[27].getDriveRef());
        VolumeGroupRef group = group(client.getObjectGraph(), "Secured").getVolumeGroupRef();
        // Securing requires the group's three drives to be among the capable ones. Afterwards the
        // group reads security type 3 and its drives are FDE-enabled.
        assertEquals(1, rc(client, PROC_secureVolumeGroup, group));
        ObjectBundle secured = client.getObjectGraph();
        assertEquals(3, group(secured, "Secured").getSecurityType().getValue());
        assertTrue(secured.getDrive()[26].getFdeEnabled());
        assertEquals(1, rc(client, PROC_deleteVolume, volume(secured, "Secret").getVolumeRef()));
        // Once the volume is deleted, drives 25 and 26 are re-provisioned: they end up not
        // FDE-enabled and available again.
        assertEquals(1, rc(client, PROC_reprovisionDrive, drives(drive[25].getDriveRef(), drive[26].getDriveRef())));
        drive = client.getObjectGraph().getDrive();
        assertEquals(Arrays.asList(false, true, false, true), Arrays.asList(drive[25].getFdeEnabled(), drive[25].getAvailable(),
                drive[26].getFdeEnabled(), drive[26].getAvailable()));
    }
}
