/*
 * Decodes the served array's persistent reservations into table rows, first by building the volume
 * and registration table models directly, then through the Persistent Reservations window opened
 * from the menu. In the window, the registrations table stays empty until a volume row is
 * selected, and Save As writes a text report on a thread of its own, so the test polls the file
 * until its line count is complete. The expected values (three volumes, two registrants on the
 * first, LUN 4, host_Label) come from the served simulator's bundle.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.persistentreservations;

import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import zaltevo.dmv.MainScreenTest;
import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.v1050api07.symbol.PRegistration;

/**
 * The served array's persistent reservations decoded into the rows of the volume and
 * registration tables, and shown and saved by their window.
 */
public class PersistentReservationsTest extends ServedArray {

    @Test(timeout = 60000)
    public void reservationsBecomeVolumeAndRegistrantRows() throws Exception {
        PRegistration[] registrations = facade.getPRegistrations();
        StorageArrayInfo info = facade.getStorageArrayInfo();
        PersistentReservationsDecoder decoder = new PersistentReservationsDecoder();
        // One row per registration entry: the three entries the array returns give three rows.
        VolumeTableModel volumes = new VolumeTableModel(decoder, registrations, info);
        assertEquals(3, volumes.getRowCount());

        // The first: LUN 4 of the first volume, two registrants, all of whom hold it.
        assertEquals(info.getVolumeInfos()[0].getDisplayLabel(), volumes.getValueAt(0, PersistentReservationsDecoder.COL_VOLUME));
        // The LUN column holds an Integer, so the boxed 4 compares equal; a String "4" would fail.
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
        // resetData reloads the same model with the second volume's single registrant, so row 0 is
        // now that registrant.
        registrants.resetData(decoder.decodeVolumeEntry(registrations[1], info));
        assertEquals("Yes", registrants.getValueAt(0, PersistentReservationsDecoder.COL_HOLDS_RES));
    }

    @Test(timeout = 60000)
    public void theWindowShowsTheChosenVolumesRegistrationsAndSavesAll() throws Exception {
        MainScreenTest.click(menuItem("Advanced", "Persistent Reservations..."));
        final PersistentReservationsDialog window = (PersistentReservationsDialog) MainScreenTest.window(PersistentReservationsDialog.class);
        final JTable volumes = MainScreenTest.find(window.getContentPane(), JTable.class, null);
        // The registrations table is below the volumes table.
        JTable registrations = MainScreenTest.find((Container) SwingUtilities.getAncestorOfClass(JScrollPane.class, volumes)
                .getParent().getComponent(1), JTable.class, null);
        assertEquals(3, volumes.getRowCount());
        // With no volume row selected, the registrations table has no rows.
        assertEquals(0, registrations.getRowCount());
        // Selecting volume row 0 fills the lower table with that volume's two registrants.
        SwingUtilities.invokeAndWait(() -> volumes.setRowSelectionInterval(0, 0));
        assertEquals(2, registrations.getRowCount());

        MainScreenTest.click(MainScreenTest.find(window.getContentPane(), AbstractButton.class, "Save As..."));
        final JFileChooser chooser = shown(JFileChooser.class);
        File file = new File(dir.getRoot(), "reservations.txt");
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // The file is written on a thread of its own: the header's 4 lines, three volumes of 5 and
        // four registrants of 5.
        while (!file.exists() || Files.readAllLines(file.toPath()).size() < 4 + 3 * 5 + 4 * 5)
            Thread.sleep(100);
        // The window is closed only after the file is complete, so disposing it cannot cut the
        // write short.
        SwingUtilities.invokeAndWait(() -> window.dispose());

        // 39 lines: the 4-line header, 3 volumes of 5 lines (15) and 4 registrants of 5 lines
        // (20).
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals("Storage array: " + facade.getStorageArrayInfo().getUserAssignedLabel(), lines.get(0));
        // Index 4 is the first line after the 4-line header, where the first volume's block
        // begins.
        assertEquals("Volume: " + facade.getStorageArrayInfo().getVolumeInfos()[0].getDisplayLabel(), lines.get(4));
        assertEquals("  Registrants: 2", lines.get(6));
        assertEquals("    Host: host_Label", lines.get(11));
        // Exactly 39 lines, so the poll above did not stop at a partial file that later grew.
        assertEquals(4 + 3 * 5 + 4 * 5, lines.size());
    }
}
