package zaltevo.vAURORADemoSimAPI.sam.advanced.persistentreservations;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.v1050api07.symbol.PRegistration;

/**
 * The served array's persistent reservations decoded into the rows of the volume and
 * registration tables.
 */
public class PersistentReservationsTest extends ServedArray {

    @Test(timeout = 60000)
    public void reservationsBecomeVolumeAndRegistrantRows() throws Exception {
        PRegistration[] registrations = facade.getPRegistrations();
        StorageArrayInfo info = facade.getStorageArrayInfo();
        PersistentReservationsDecoder decoder = new PersistentReservationsDecoder();
        VolumeTableModel volumes = new VolumeTableModel(decoder, registrations, info);
        assertEquals(3, volumes.getRowCount());

        // The first: LUN 4 of the first volume, two registrants, all of whom hold it.
        assertEquals(info.getVolumeInfos()[0].getDisplayLabel(), volumes.getValueAt(0, PersistentReservationsDecoder.COL_VOLUME));
        assertEquals(4, volumes.getValueAt(0, PersistentReservationsDecoder.COL_LUN));
        assertEquals(2, volumes.getValueAt(0, PersistentReservationsDecoder.COL_REGISTRANT_COUNT));
        assertEquals("Write Exclusive, All Registrants", volumes.getValueAt(0, PersistentReservationsDecoder.COL_RESERVATION_TYPE));
        assertEquals("Yes", volumes.getValueAt(0, PersistentReservationsDecoder.COL_PTPL));
        RegistrationTableModel registrants = new RegistrationTableModel(decoder,
                decoder.decodeVolumeEntry(registrations[0], info));
        assertEquals(2, registrants.getRowCount());
        assertEquals("Fibre Channel", registrants.getValueAt(1, PersistentReservationsDecoder.COL_INTERFACE_TYPE));
        assertEquals("host_Label", registrants.getValueAt(1, PersistentReservationsDecoder.COL_ASSOCIATED_HOST));
        assertEquals("Yes", registrants.getValueAt(1, PersistentReservationsDecoder.COL_HOLDS_RES));

        // The second: exclusive access, held by its one registrant.
        assertEquals("Exclusive Access", volumes.getValueAt(1, PersistentReservationsDecoder.COL_RESERVATION_TYPE));
        registrants.resetData(decoder.decodeVolumeEntry(registrations[1], info));
        assertEquals("Yes", registrants.getValueAt(0, PersistentReservationsDecoder.COL_HOLDS_RES));
    }
}
