/*
 * Builds a small ObjectBundle by hand with one volume group, two volumes and two drives. It
 * XDR-encodes the bundle and decodes it into a fresh one, then passes that result through Java
 * serialization, so both transformations run in a chain. It then checks that fields survive,
 * including the LocationParent union, where only the arm chosen by refType is carried.
 */
package zaltevo.v1050api07.symbol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;

public class ObjectBundleTest {
    /**
     * Gives a 20-byte ref token with only the last byte set, so each n yields a distinct ref; for
     * example, token(22) is the second volume's ref (20 + 2).
     */
    private static byte[] token(int n) {
        byte[] b = new byte[20];
        b[19] = (byte) n;
        return b;
    }

    /**
     * Drive refs use tokens 10 + slot and volume refs use 20 + n, so drive, group, tray and volume
     * tokens never collide.
     */
    private static Drive drive(int slot, VolumeGroupRef group) {
        Drive drive = new Drive();
        drive.getDriveRef().setRefToken(token(10 + slot));
        drive.setRawCapacity(1L << 40);
        drive.setCurrentVolumeGroupRef(group);
        drive.getPhysicalLocation().setSlot(slot);
        drive.getPhysicalLocation().getTrayRef().setRefToken(token(1));
        return drive;
    }

    private static Volume volume(String label, long capacity, VolumeGroupRef group, int n) {
        Volume volume = new Volume();
        volume.getVolumeRef().setRefToken(token(20 + n));
        volume.getLabel().setValue(UnicodeTranslator.getBytes(label));
        volume.setCapacity(capacity);
        volume.setVolumeGroupRef(group);
        return volume;
    }

    /** A bundle is sent by getObjectGraph (XDR) and saved in a bundle file (Java serialization). */
    @Test
    public void bundleSurvivesXdrAndSerialization() throws Exception {
        VolumeGroupRef groupRef = new VolumeGroupRef();
        groupRef.setRefToken(token(2));
        VolumeGroup group = new VolumeGroup();
        group.setVolumeGroupRef(groupRef);
        group.getLabel().setValue(UnicodeTranslator.getBytes("Group 1"));
        group.setRaidLevel(new RAIDLevel(5));

        Drive first = drive(1, groupRef);
        // refType 0 uses the plain symbolRef arm of the union.
        first.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
        first.getPhysicalLocation().getLocationParent().getSymbolRef().setRefToken(token(1));
        Drive second = drive(2, groupRef);
        // refType 2 selects the typed reference; the plain ref arm is not sent.
        second.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
        second.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
        second.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(token(1));
        // Token 99 on the plain arm must not survive, because refType 2 encodes only the typed
        // reference. After decoding, that arm holds an empty token.
        second.getPhysicalLocation().getLocationParent().getSymbolRef().setRefToken(token(99));

        ObjectBundle bundle = new ObjectBundle();
        bundle.setVolumeGroup(new VolumeGroup[] {group});
        bundle.setVolume(new Volume[] {volume("Vol 1", 1L << 33, groupRef, 1), volume("Vol 2", 5000L, groupRef, 2)});
        bundle.setDrive(new Drive[] {first, second});

        XDROutputStream out = new XDROutputStream();
        bundle.xdrEncode(out);
        XDRInputStream in = new XDRInputStream(out.getMessage());
        ObjectBundle decoded = new ObjectBundle();
        decoded.xdrDecode(in);
        // No bytes left over means decoding consumed exactly what encoding wrote.
        assertEquals(0, in.getRemainingLength());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream objects = new ObjectOutputStream(bytes);
        objects.writeObject(decoded);
        objects.close();
        // The decoded bundle is what gets serialized, so a field lost by XDR would also show as
        // lost here.
        ObjectBundle read = (ObjectBundle) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(1, read.getVolumeGroup().length);
        assertEquals(groupRef, read.getVolumeGroup()[0].getVolumeGroupRef());
        assertEquals("Group 1", UnicodeTranslator.getString(read.getVolumeGroup()[0].getLabel().getValue()));
        assertEquals(5, read.getVolumeGroup()[0].getRaidLevel().getValue());

        Volume[] volumes = read.getVolume();
        assertEquals(2, volumes.length);
        assertEquals("Vol 2", UnicodeTranslator.getString(volumes[1].getLabel().getValue()));
        // 1L << 33 is 8589934592, beyond the int range, so this checks that capacity keeps all 64
        // bits.
        assertEquals(1L << 33, volumes[0].getCapacity());
        assertEquals(groupRef, volumes[1].getVolumeGroupRef());
        assertArrayEquals(token(22), volumes[1].getVolumeRef().getRefToken());

        Drive[] drives = read.getDrive();
        assertEquals(2, drives.length);
        assertEquals(1L << 40, drives[1].getRawCapacity());
        assertEquals(2, drives[1].getPhysicalLocation().getSlot());
        assertEquals(groupRef, drives[0].getCurrentVolumeGroupRef());
        assertArrayEquals(token(1), drives[0].getPhysicalLocation().getLocationParent().getSymbolRef().getRefToken());
        LocationParent parent = drives[1].getPhysicalLocation().getLocationParent();
        assertEquals(2, parent.getRefType().getValue());
        assertEquals(28, parent.getTypedReference().getComponentType().getValue());
        assertArrayEquals(token(1), parent.getTypedReference().getSymbolRef().getRefToken());
        assertEquals(0, parent.getSymbolRef().getRefToken().length);
    }
}
