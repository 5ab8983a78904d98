/*
 * Drives the setup task links of one array management window over the served array and checks each
 * task's effect by reading the facade's bundle. The window is opened once for the class on the
 * event thread. open clicks a link found by its resource text and returns the dialog's window;
 * type, choose and the spinner settings run through invokeAndWait; close presses a button and
 * polls until the window is no longer displayable. Results the array applies later are awaited by
 * polling with sleeps, and the 60-second timeouts end a wait that never succeeds. The tests share
 * one array, so the counts they compare, such as hot spares and script lines, are read at run
 * time.
 */
package zaltevo.vAURORADemoSimAPI.sam.samworks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static zaltevo.dmv.MainScreenTest.click;
import static zaltevo.dmv.MainScreenTest.find;
import static zaltevo.dmv.MainScreenTest.labelled;
import static zaltevo.dmv.MainScreenTest.window;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.PremiumFeature;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.vAURORADemoSimAPI.sam.hostwizard.CreateHostWizard;
import zaltevo.vAURORADemoSimAPI.sam.jal.JALUtil;
import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.main.MainFrame;
import zaltevo.vAURORADemoSimAPI.sam.main.PremiumFeaturesIdentifierPanelDell;
import zaltevo.vAURORADemoSimAPI.sam.mapping.DefineMappingDialog;
import zaltevo.vAURORADemoSimAPI.sam.saveconfig.SaveConfigUI;
import zaltevo.vAURORADemoSimAPI.shared.PMJFileChooser;

/**
 * The setup tasks of the served array's management window, each opened from its link and doing
 * its job; the array is read back.
 */
public class InitialSetupTasksTest extends ServedArray {
    static MainFrame frame;

    @BeforeClass
    public static void openWindow() throws Exception {
        // Creates and shows the window on the event thread; invokeAndWait makes sure frame is set
        // before any test uses it.
        SwingUtilities.invokeAndWait(() -> {
            frame = new MainFrame(facade, null);
            frame.setVisible(true);
        });
    }

    static Window open(String link, Class<?> dialog) throws Exception {
        return open(frame, link, dialog);
    }

    /**
     * link is a resource key: the button is found by the text Resource.getString gives for it, and
     * the window for the dialog class comes back through MainScreenTest.window.
     */
    static Window open(MainFrame in, String link, Class<?> dialog) throws Exception {
        click(find(in.getContentPane(), AbstractButton.class, Resource.getString(link)));
        return window(dialog);
    }

    /**
     * The cast fails if the component labelled with the text is not a text field.
     */
    static void type(Window window, String label, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((JTextField) labelled(window, label)).setText(text));
    }

    /**
     * If the combo box is not editable and item is not in its list, setSelectedItem leaves the
     * selection as it was, so item must equal one of its entries.
     */
    static void choose(Window window, String label, Object item) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((JComboBox) labelled(window, label)).setSelectedItem(item));
    }

    /** Chooses the file in a file chooser dialog and approves it. */
    static void chooseFile(File file) throws Exception {
        // The window found is the chooser's dialog; its inner JFileChooser takes the file, and
        // approveSelection acts as pressing its approve button.
        PMJFileChooser chooser = (PMJFileChooser) window(PMJFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.getPMJFileChooser().setSelectedFile(file);
            chooser.getPMJFileChooser().approveSelection();
        });
    }

    /** Presses the button and waits until the dialog is gone. */
    static void close(Window dialog, String button) throws Exception {
        click(find(dialog, AbstractButton.class, button));
        // The window stops being displayable once it is disposed.
        while (dialog.isDisplayable())
            Thread.sleep(100);
    }

    static String label(byte[] value) {
        return UnicodeTranslator.getString(value);
    }

    /**
     * Reads the bundle again on each call, so the polling loops below see the array's latest
     * drives.
     */
    static int hotSpares() {
        int count = 0;
        for (Drive drive : facade.getBundle().getDrive())
            if (drive.getHotSpare())
                count++;
        return count;
    }

    @Test(timeout = 60000)
    public void configureStorageArrayMakesAVolumeOnANewGroupAndAHotSpare() throws Exception {
        Window dialog = open("CONFIGURE_SA_TITLE", JDialog.class);
        type(dialog, "New volume group name:", "Group 4");
        type(dialog, "Volume name:", "Payroll");
        // 2.0 GB, which the assertion below expects as 2L << 30, that is 2147483648 bytes. The
        // RAID level is not set here, but the test expects 5.
        SwingUtilities.invokeAndWait(() -> ((JSpinner) labelled(dialog, "Capacity (GB):")).setValue(2.0));
        JList<?> candidates = find(dialog, JList.class, null);
        // The candidate count before the volume is made; the loop below waits for it to change.
        int unused = candidates.getModel().getSize();
        click(find(dialog, AbstractButton.class, "Create Volume"));
        Volume created = null;
        while (created == null) {
            Thread.sleep(100);
            for (Volume volume : facade.getBundle().getVolume())
                if (label(volume.getLabel().getValue()).equals("Payroll"))
                    created = volume;
        }
        assertEquals(2L << 30, created.getCapacity());
        assertEquals(5, created.getRaidLevel().getValue());
        // Asserts only for a group with the volume's reference; if none has it, nothing is checked
        // here.
        for (VolumeGroup group : facade.getBundle().getVolumeGroup())
            if (group.getVolumeGroupRef().equals(created.getVolumeGroupRef()))
                assertEquals("Group 4", label(group.getLabel().getValue()));

        // Counted before the assignment, so that after selecting the first candidate exactly one
        // more spare is expected.
        int spares = hotSpares();
        // The dialog reads its hot spare candidates again once the volume is made.
        while (candidates.getModel().getSize() == unused)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> candidates.setSelectedIndex(0));
        click(find(dialog, AbstractButton.class, "Assign Hot Spares"));
        while (hotSpares() == spares)
            Thread.sleep(100);
        assertEquals(spares + 1, hotSpares());
        close(dialog, "Close");
    }

    @Test(timeout = 60000)
    public void manuallyDefineHostsDefinesAHostWithItsPort() throws Exception {
        Window dialog = open("MANUALLY_DEFINE_HOSTS_TITLE", CreateHostWizard.class);
        type(dialog, "Host name:", "Orion");
        choose(dialog, "Host type (operating system):", "Linux");
        type(dialog, "Host port identifier (optional):", "21:00:00:E0:8B:0A:0B:0C");
        type(dialog, "Host port alias:", "ORION_FIBRE");
        close(dialog, "OK");

        Host orion = null;
        for (Host host : facade.getBundle().getStoragePoolBundle().getHost())
            if (label(host.getLabel().getValue()).equals("Orion"))
                orion = host;
        // The Linux choice is expected as host type index 2.
        assertEquals(2, orion.getHostTypeIndex());
        HostPort port = null;
        for (HostPort p : facade.getBundle().getStoragePoolBundle().getHostPort())
            if (label(p.getLabel().getValue()).equals("ORION_FIBRE"))
                port = p;
        // The typed text 21:00:00:E0:8B:0A:0B:0C is expected as these eight bytes.
        assertArrayEquals(new byte[] {0x21, 0, 0, (byte) 0xE0, (byte) 0x8B, 0x0A, 0x0B, 0x0C}, port.getHostPortName().getValue());
        assertEquals(orion.getHostRef(), port.getHostRef());
    }

    @Test(timeout = 60000)
    public void mapVolumesMapsAVolumeToAHostAtTheLun() throws Exception {
        Window dialog = open("MAPPING_TITLE", DefineMappingDialog.class);
        choose(dialog, "Volume:", "Human Resources");
        choose(dialog, "Host or host group:", "Host Killian");
        SwingUtilities.invokeAndWait(() -> ((JSpinner) labelled(dialog, "Logical unit number (LUN):")).setValue(9));
        close(dialog, "OK");

        // Keeps the last mapping at LUN 9; if there is none, found stays null and the loops below
        // fail on it.
        LUNMapping found = null;
        for (LUNMapping mapping : facade.getBundle().getStoragePoolBundle().getLunMapping())
            if (mapping.getLun() == 9)
                found = mapping;
        for (Volume volume : facade.getBundle().getVolume())
            if (volume.getVolumeRef().equals(found.getVolumeRef()))
                assertEquals("Human Resources", label(volume.getLabel().getValue()));
        for (Host host : facade.getBundle().getStoragePoolBundle().getHost())
            if (host.getHostRef().equals(found.getMapRef()))
                assertEquals("Killian", label(host.getLabel().getValue()));
    }

    /** The demo array's host types are its host port types: a host made there is valid and mapped. */
    @Test(timeout = 60000)
    public void demoArrayHostGetsATypeItKnowsAndIsMapped() throws Exception {
        // A second array and window of this test's own; the one-element array lets the lambda hand
        // the frame back.
        StorageArrayFacade demo = serveDemo();
        MainFrame[] window = new MainFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            window[0] = new MainFrame(demo, null);
            window[0].setVisible(true);
        });
        Window wizard = open(window[0], "MANUALLY_DEFINE_HOSTS_TITLE", CreateHostWizard.class);
        type(wizard, "Host name:", "Lab");
        choose(wizard, "Host type (operating system):", "Solaris");
        close(wizard, "OK");
        // Solaris must be a host type that the demo array knows, or the host would be listed here.
        assertTrue(JALUtil.getHostsWithInvalidHostTypes(demo.getStorageArrayInfo()).isEmpty());

        Window dialog = open(window[0], "MAPPING_TITLE", DefineMappingDialog.class);
        // No volume is chosen, so the dialog's preset volume is mapped.
        choose(dialog, "Host or host group:", "Host Lab");
        SwingUtilities.invokeAndWait(() -> ((JSpinner) labelled(dialog, "Logical unit number (LUN):")).setValue(5));
        close(dialog, "OK");
        // Stays -1 if no mapping points at the host Lab, which fails the assertion.
        int lun = -1;
        for (Host host : demo.getBundle().getStoragePoolBundle().getHost())
            if (label(host.getLabel().getValue()).equals("Lab"))
                for (LUNMapping mapping : demo.getBundle().getStoragePoolBundle().getLunMapping())
                    if (mapping.getMapRef().equals(host.getHostRef()))
                        lun = mapping.getLun();
        assertEquals(5, lun);
        SwingUtilities.invokeAndWait(() -> window[0].dispose());
    }

    @Test(timeout = 60000)
    public void saveConfigurationWritesTheArrayAsAScript() throws Exception {
        Window dialog = open("SAVE_CONFIG_TITLE", SaveConfigUI.class);
        File file = new File(dir.getRoot(), "configuration.scr");
        chooseFile(file);
        // It closes once the script is written.
        while (dialog.isDisplayable())
            Thread.sleep(100);

        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals("set storageArray userLabel=\"" + facade.getStorageArrayInfo().getUserAssignedLabel() + "\";", lines.get(0));
        assertEquals(facade.getBundle().getVolume().length + 1, lines.size());
        assertTrue(lines.contains("create volume volumeGroup=\"2\" userLabel=\"Accounting\" raidLevel=5 capacity=10737418240 Bytes;"));
    }

    @Test(timeout = 60000)
    public void premiumFeaturesEnableTheFeatureOfAKeyFile() throws Exception {
        // The key file names capability 16, the feature ServedArray disables.
        File key = new File(dir.getRoot(), "mixed_drive_types.key");
        FileWriter out = new FileWriter(key);
        out.write("16\n");
        out.close();
        // Customer variant 6 has its own identifier panel.
        System.setProperty("storageManager", "6");
        Window dialog = open("ENABLE_PREM_FEATURES_TITLE", JDialog.class);
        assertNotNull(find(dialog, PremiumFeaturesIdentifierPanelDell.class, null));
        // Cleared once the dialog is built, since the system property is shared by the whole JVM
        // and would reach the dialogs the other tests open.
        System.clearProperty("storageManager");

        click(find(dialog, AbstractButton.class, "Enable..."));
        chooseFile(key);
        PremiumFeature mixed = null;
        // The feature is looked up again on each pass; the loop ends when capability 16 reports
        // enabled.
        while (mixed == null || !mixed.getIsEnabled()) {
            Thread.sleep(100);
            for (PremiumFeature feature : facade.getBundle().getSa().getPremiumFeatures())
                if (feature.getCapability().getValue() == 16)
                    mixed = feature;
        }
        close(dialog, "Close");
    }
}
