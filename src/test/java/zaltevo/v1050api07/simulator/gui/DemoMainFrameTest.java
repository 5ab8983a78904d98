/*
 * Exercises the configuration editor end to end through its own Swing components. Each test starts
 * a new document and builds an array by selecting tree nodes, filling the card's fields and combo
 * boxes, and pressing its buttons. It then checks the JDOM elements behind the tree, the saved
 * jar, or the message box that a refused step opens. The frame and its tree are set up once and
 * shared by every test. The helpers here combine EditorWindow's statically imported ones into user
 * actions, changing components through onEdt or act and checking afterwards for boxes with noBox
 * and answer.
 */
package zaltevo.v1050api07.simulator.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static zaltevo.v1050api07.simulator.gui.EditorWindow.*;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.jar.JarFile;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.util.DocumentAction;
import zaltevo.v1050api07.simulator.xml.util.UtilResource;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.Volume;

/**
 * Drives the configuration editor from its own window (needs a display: run under xvfb-run), as a
 * user does: menu items, tree selections, the cards' fields and buttons, file choosers and
 * message boxes.
 */
public class DemoMainFrameTest {
    /**
     * A class-wide folder, so the home folder and the saved files live as long as the shared
     * frame.
     */
    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    private static DemoMainFrame frame;
    private static JTree tree;

    @BeforeClass
    public static void startEditor() throws Exception {
        // The recent-files list lives in the home directory.
        frame = open(dir.newFolder("home"));
        // The frame's first JTree is the document tree that every select walks.
        tree = all(frame, JTree.class).get(0);
    }

    // ---- the user's actions ----

    /** Fails on a message box the step should not have opened. */
    private static void noBox() throws Exception {
        // A box found here is closed on the event thread before the test fails, so it cannot block
        // the steps of the next test.
        final JDialog box = dialog();
        if (box != null) {
            String message = box.getTitle() + ": " + all(box, JOptionPane.class).get(0).getMessage();
            onEdt(new Runnable() { public void run() { box.dispose(); } });
            throw new AssertionError("unexpected " + message);
        }
    }

    /** The showing fields of the card on view, top to bottom as the card adds them. */
    private static List<JTextField> fields() {
        // Tests pick fields by index, so they depend on the card's layout order; on the volume
        // card, for example, field 0 is the name and field 1 the size.
        return all(frame.m_CardContentPanel, JTextField.class);
    }

    private static JComboBox combo(int index) {
        // The index counts only the combo boxes of the card on view, in the order all returns
        // them.
        return all(frame.m_CardContentPanel, JComboBox.class).get(index);
    }

    private static List<String> menuItems() {
        List<String> items = new ArrayList<String>();
        // Collects the texts of the first menu's items, skipping separators and other components
        // that are not items; a saved file appears here by its file name, as lab.jar does below.
        for (Component c : frame.getJMenuBar().getMenu(0).getMenuComponents())
            if (c instanceof JMenuItem)
                items.add(((JMenuItem) c).getText());
        return items;
    }

    /** Waits for a message box, clicks its button and returns its message. */
    private static String answer(String button) throws Exception {
        // A file chooser is a dialog too, so a box counts only once it holds a JOptionPane.
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return dialog() != null && !all(dialog(), JOptionPane.class).isEmpty(); }
        });
        JDialog box = dialog();
        // The message is read before the click, which closes the box.
        String message = String.valueOf(all(box, JOptionPane.class).get(0).getMessage());
        for (final AbstractButton b : all(box, AbstractButton.class))
            if (button.equals(b.getText())) {
                onEdt(new Runnable() { public void run() { b.doClick(); } });
                return message;
            }
        // A box without the named button fails the test, naming both the button and the message.
        throw new AssertionError("no " + button + " in " + message);
    }

    /** Selects the first node on the path of element types, as a click in the tree does. */
    private static XMLTreeNode select(String... types) throws Exception {
        // Starts at the root and takes the first child of the given type at each level, so with
        // several VOLUME nodes the first one is chosen.
        XMLTreeNode node = (XMLTreeNode) tree.getModel().getRoot();
        TreePath path = new TreePath(node);
        for (String type : types) {
            XMLTreeNode next = null;
            for (int i = 0; i < node.getChildCount() && next == null; i++)
                if (type.equals(((XMLTreeNode) node.getChildAt(i)).getType()))
                    next = (XMLTreeNode) node.getChildAt(i);
            // The type passed as the message names the level where the path broke off.
            assertNotNull(type, next);
            node = next;
            path = path.pathByAddingChild(node);
        }
        final TreePath selection = path;
        // The selection goes through act as a user's click would, and noBox then fails the step if
        // selecting raised a message.
        act(new Runnable() { public void run() { tree.setSelectionPath(selection); } });
        noBox();
        return node;
    }

    private static void type(final JTextField field, final String text) throws Exception {
        // Swing components are changed on the event thread.
        onEdt(new Runnable() { public void run() { field.setText(text); } });
    }

    private static Callable<Boolean> saved() {
        // A save is taken as finished once the document no longer counts as modified.
        return new Callable<Boolean>() { public Boolean call() { return !DocumentAction.isModified(); } };
    }

    private static String documentText() {
        // The whole document as XML text, compared before and after reopening.
        return new XMLOutputter().outputString((Document) frame.getDocument());
    }

    /**
     * Paths from the root to the first volume group and to its first volume, as select walks them.
     */
    private static final String[] VOLUME_GROUP = {"CONFIGURATION", "ARRAY", "ARRAY_MGMT", "VOLUME_GROUPS", "VOLUME_GROUP"};
    private static final String[] VOLUME = {"CONFIGURATION", "ARRAY", "ARRAY_MGMT", "VOLUME_GROUPS", "VOLUME_GROUP", "VOLUME"};

    /** New, then an array "Lab" with one tray of sixteen 36 GB drives. */
    private static void newArray() throws Exception {
        // Any box after New is taken as the question about the previous document's unsaved
        // changes, and answering No keeps anything from being written.
        menu("New");
        if (dialog() != null)
            answer("No");
        // The action goes on once the box has closed.
        waitFor(new Callable<Boolean>() {
            // An empty root shows that the new document is in place, so building never starts on
            // the old one.
            public Boolean call() { return ((Document) frame.getDocument()).getRootElement().getChildren().isEmpty(); }
        });
        select("CONFIGURATION");
        // Field 0 of the CONFIGURATION card takes the new array's name.
        type(fields().get(0), "Lab");
        press("Add Storage Array");
    }

    /** New, then an array "Lab" with one volume group of two 36 GB drives holding one volume. */
    private static void newArrayWithVolumeGroup() throws Exception {
        newArray();
        select("CONFIGURATION", "ARRAY", "ARRAY_MGMT", "VOLUME_GROUPS");
        // Combo 3 holds the drive count, and the item passed is a boxed Integer because
        // setSelectedItem matches by equals; a String "2" would select nothing.
        final JComboBox drives = combo(3);
        onEdt(new Runnable() { public void run() { drives.setSelectedItem(new Integer(2)); } });
        press("Add Volume Groups");
    }

    private static Element element(String... types) throws Exception {
        // Returns the live JDOM element behind the node, so later edits show in it without
        // selecting it again.
        return (Element) select(types).getUserObject();
    }

    // ---- the jobs ----

    @Test
    public void buildSaveAndOpenAgain() throws Exception {
        newArrayWithVolumeGroup();
        select("CONFIGURATION", "ARRAY", "HARDWARE", "DRIVE_TRAYS");
        press("Add Drive Trays");
        select("CONFIGURATION", "ARRAY", "ARRAY_MGMT", "MAPPINGS");
        type(fields().get(0), "Srv");
        press("Add Host");

        // Edit the first volume: name, size and mapping to the host; selecting another node keeps it.
        select(VOLUME);
        type(fields().get(0), "Data");
        type(fields().get(1), "40");
        // Combo 1 lists the mapping targets as elements, and the host added as Srv is picked by
        // its name attribute, H_Srv.
        final JComboBox mapping = combo(1);
        onEdt(new Runnable() {
            public void run() {
                for (int i = 0; i < mapping.getItemCount(); i++)
                    if ("H_Srv".equals(((Element) mapping.getItemAt(i)).getAttributeValue("name")))
                        mapping.setSelectedIndex(i);
            }
        });
        // Selecting the group leaves the volume card, which keeps its edits; on the group card,
        // fields 1 and 2 take the new volume's name and size.
        select(VOLUME_GROUP);
        type(fields().get(1), "Logs");
        type(fields().get(2), "20");
        press("Add Volume");
        // Expects two volumes, the first still mapped to H_Srv, and a second tray from Add Drive
        // Trays.
        assertEquals(2, element(VOLUME_GROUP).getChildren("VOLUME").size());
        assertEquals("H_Srv", element(VOLUME).getAttributeValue("mapping"));
        assertEquals(2, element("CONFIGURATION", "ARRAY", "HARDWARE", "DRIVE_TRAYS").getChildren("TRAY").size());

        final File jar = new File(dir.getRoot(), "lab.jar");
        // choose answers the file chooser; waiting on saved() holds the test until the document is
        // unmodified.
        menu("Save As...");
        choose(jar);
        waitFor(saved());
        // The menu's recent-files list shows the saved jar by name.
        assertTrue(menuItems().contains("lab.jar"));
        String saved = documentText();

        JarFile file = new JarFile(jar);
        try {
            List<String> names = new ArrayList<String>();
            for (java.util.Enumeration<java.util.jar.JarEntry> e = file.entries(); e.hasMoreElements();)
                names.add(e.nextElement().getName());
            Collections.sort(names);
            // Exactly three entries: the array's bundle, the editor's XML, and the list of
            // simulators to load.
            assertEquals("[Lab_1.dat, config.xml, simstoload.txt]", names.toString());

            BufferedReader sims = new BufferedReader(new InputStreamReader(file.getInputStream(file.getEntry("simstoload.txt"))));
            String line;
            // Skips the comment lines; the first other line names the simulator class and the
            // bundle's path inside the jar.
            while ((line = sims.readLine()).startsWith("#"))
                ;
            assertEquals("zaltevo.v1050api07.simulator.ArraySimulator /Lab_1.dat", line);

            // As ArraySimulator.loadObjectBundle reads it: an ObjectBundle, then a MelEntryList.
            ObjectInputStream in = new ObjectInputStream(file.getInputStream(file.getEntry("Lab_1.dat")));
            ObjectBundle bundle = (ObjectBundle) in.readObject();
            assertNotNull((MelEntryList) in.readObject());
            List<String> labels = new ArrayList<String>();
            // Collects the labels of the built volumes; the one host is Srv.
            for (Volume v : bundle.getVolume())
                labels.add(UnicodeTranslator.getString(v.getLabel().getValue()));
            assertTrue(labels.toString(), labels.contains("Data") && labels.contains("Logs"));
            assertEquals(1, bundle.getStoragePoolBundle().getHost().length);

            // The same configuration as a plain .xml file.
            InputStream xml = file.getInputStream(file.getEntry("config.xml"));
            // Copied out so the same configuration can later be opened as a plain .xml file.
            Files.copy(xml, new File(dir.getRoot(), "lab.xml").toPath());
        } finally {
            file.close();
        }

        // New comes first, so Open must really replace the document; the wait is for the document
        // file to become the jar.
        menu("New");
        menu("Open...");
        choose(jar);
        waitFor(new Callable<Boolean>() { public Boolean call() { return jar.equals(DocumentAction.getDocumentFile()); } });
        // Reopening must give back the very same XML text as the save.
        assertEquals(saved, documentText());
        assertEquals("Lab", element("CONFIGURATION", "ARRAY").getAttributeValue("name"));

        // An .xml file opens as a new, unsaved document.
        menu("Open...");
        choose(new File(dir.getRoot(), "lab.xml"));
        // A null document file is how the new, unsaved state shows.
        waitFor(new Callable<Boolean>() { public Boolean call() { return DocumentAction.getDocumentFile() == null; } });
        assertEquals(saved, documentText());
    }

    @Test
    public void deleteAVolumeAndCloneATray() throws Exception {
        newArrayWithVolumeGroup();
        select(VOLUME);
        type(fields().get(0), "Data");
        type(fields().get(1), "30");
        select(VOLUME_GROUP);
        type(fields().get(1), "Logs");
        type(fields().get(2), "30");
        press("Add Volume");
        Element group = element(VOLUME_GROUP);
        // Two volumes of 30 in the 72 of two 36 GB drives leave 72 − 30 − 30 = 12 free.
        assertEquals("12", group.getAttributeValue("freeCapacity"));

        select(VOLUME);
        // Delete removes the selected first volume, Data, leaving 42 free, which is 72 − 30 for
        // Logs alone.
        menu("Delete");
        assertEquals(1, group.getChildren("VOLUME").size());
        assertEquals("Logs", group.getChild("VOLUME").getAttributeValue("name"));
        assertEquals("42", group.getAttributeValue("freeCapacity"));
        // The last volume of a group stays.
        select(VOLUME);
        menu("Delete");
        assertEquals(1, group.getChildren("VOLUME").size());

        // The group's drives are in the first tray; the copy's drives are all free.
        select("CONFIGURATION", "ARRAY", "HARDWARE", "DRIVE_TRAYS", "TRAY");
        menu("Clone Drive Tray");
        List<?> trays = element("CONFIGURATION", "ARRAY", "HARDWARE", "DRIVE_TRAYS").getChildren("TRAY");
        assertEquals(2, trays.size());
        // All 16 of the copy's drives are free (-1), while the first tray keeps its 2 drives of
        // group 1.
        assertEquals(16, Collections.frequency(used(trays.get(1)), "-1"));
        assertEquals(2, Collections.frequency(used(trays.get(0)), "1"));
    }

    @Test
    public void aRefusedDriveTypeLeavesTheDriveInItsVolumeGroup() throws Exception {
        newArrayWithVolumeGroup();
        Element drive = element("CONFIGURATION", "ARRAY", "HARDWARE", "DRIVE_TRAYS", "TRAY", "DRIVE");
        assertEquals("1", drive.getAttributeValue("used"));
        JComboBox driveType = null;
        // The drive card's type combo is the one whose model holds SATA; if several do, the last
        // one wins.
        for (JComboBox c : all(frame.m_CardContentPanel, JComboBox.class))
            if (((DefaultComboBoxModel) c.getModel()).getIndexOf("SATA") >= 0)
                driveType = c;
        final JComboBox sata = driveType;
        act(new Runnable() { public void run() { sata.setSelectedItem("SATA"); } });
        // The tray is FIBRE, so the type is refused and the drive stays as it was.
        assertEquals(GuiResource.getString("ERROR_MESSAGE_DRIVE_TYPE"), answer("OK"));
        // An empty task on the event thread lets everything queued before it run, so a second box,
        // if any, has shown before noBox looks.
        onEdt(new Runnable() { public void run() {} });
        noBox();
        assertEquals("1", drive.getAttributeValue("used"));
        assertEquals("FIBRE", drive.getAttributeValue("driveType"));
    }

    @Test
    public void selectingAHostGroupLeavesTheDocumentUnmodified() throws Exception {
        newArrayWithVolumeGroup();
        select("CONFIGURATION", "ARRAY", "ARRAY_MGMT", "MAPPINGS");
        press("Add Host Group");
        // The flag is cleared before the host group is selected, so any change the selection makes
        // would show in it.
        select("CONFIGURATION", "ARRAY", "ARRAY_MGMT");
        // As right after a save.
        onEdt(new Runnable() { public void run() { DocumentAction.setModified(false); } });
        select("CONFIGURATION", "ARRAY", "ARRAY_MGMT", "MAPPINGS", "HOST_GROUP");
        // Flushes the event queue so that a late change from the selection is counted.
        onEdt(new Runnable() { public void run() {} });
        assertFalse(DocumentAction.isModified());
    }

    @Test
    public void aTrayWhoseDrivesCannotAllMoveStaysAsItWas() throws Exception {
        newArrayWithVolumeGroup();
        select("CONFIGURATION", "ARRAY", "HARDWARE", "DRIVE_TRAYS", "TRAY");
        menu("Clone Drive Tray");
        // A second group of 15 drives fills the first tray and takes one drive of the copy.
        select("CONFIGURATION", "ARRAY", "ARRAY_MGMT", "VOLUME_GROUPS");
        // Fields 1 and 3 take Big for the new group, and combo 3 sets its drive count to 15.
        type(fields().get(1), "Big");
        type(fields().get(3), "Big");
        final JComboBox drives = combo(3);
        onEdt(new Runnable() { public void run() { drives.setSelectedItem(new Integer(15)); } });
        press("Add Volume Groups");
        // The first tray had 14 free drives after group 1's 2, so the 15-drive group takes all 14
        // plus one of the copy's, leaving 15 of the copy's 16 free.
        List<?> trays = element("CONFIGURATION", "ARRAY", "HARDWARE", "DRIVE_TRAYS").getChildren("TRAY");
        List<String> first = used(trays.get(0)), copy = used(trays.get(1));
        assertEquals(15, Collections.frequency(copy, "-1"));

        // The copy has 15 free drives for the first tray's 16 used ones: the delete is refused.
        select("CONFIGURATION", "ARRAY", "HARDWARE", "DRIVE_TRAYS", "TRAY");
        menu("Delete");
        // The delete is refused with ERROR_DRIVES_IN_USE, and both trays' used lists must still
        // match the ones taken before the attempt.
        assertEquals(UtilResource.getString("ERROR_DRIVES_IN_USE"), answer("OK"));
        trays = element("CONFIGURATION", "ARRAY", "HARDWARE", "DRIVE_TRAYS").getChildren("TRAY");
        assertEquals(2, trays.size());
        assertEquals(first, used(trays.get(0)));
        assertEquals(copy, used(trays.get(1)));
    }

    @Test
    public void closingTheOverwriteQuestionKeepsTheFile() throws Exception {
        newArrayWithVolumeGroup();
        // An existing file with known contents shows whether the save overwrote it.
        File jar = dir.newFile("taken.jar");
        Files.write(jar.toPath(), "kept".getBytes());
        menu("Save As...");
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return dialog() != null && !all(dialog(), JFileChooser.class).isEmpty(); }
        });
        // The chooser is driven directly with setSelectedFile and approveSelection, so the test
        // can then wait for the overwrite question itself.
        final JFileChooser chooser = all(dialog(), JFileChooser.class).get(0);
        final File file = jar;
        onEdt(new Runnable() { public void run() { chooser.setSelectedFile(file); chooser.approveSelection(); } });
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return dialog() != null && !all(dialog(), JOptionPane.class).isEmpty(); }
        });
        final JDialog box = dialog();
        // Closing the question's window, rather than pressing a button, must count as a refusal:
        // the file keeps its bytes and the document stays modified.
        act(new Runnable() { public void run() { box.dispatchEvent(new WindowEvent(box, WindowEvent.WINDOW_CLOSING)); } });
        noBox();
        assertArrayEquals("kept".getBytes(), Files.readAllBytes(jar.toPath()));
        assertTrue(DocumentAction.isModified());
    }

    @Test
    public void arrayCheckBoxIsKept() throws Exception {
        newArray();
        select("CONFIGURATION", "ARRAY");
        // Simplex mode, then the ghost volumes, bypassed drive and miswire boxes.
        final AbstractButton ghostVolumes = all(frame.m_CardContentPanel, JCheckBox.class).get(1);
        onEdt(new Runnable() { public void run() { ghostVolumes.doClick(); } });
        // Selecting another node leaves the array card, and the check box's value must reach the
        // element.
        select("CONFIGURATION");
        assertEquals("true", element("CONFIGURATION", "ARRAY").getAttributeValue("ghostVolumes"));
    }

    @Test
    public void raidLevelTheVolumesDoNotFitIsRefused() throws Exception {
        newArray();
        select("CONFIGURATION", "ARRAY", "ARRAY_MGMT", "VOLUME_GROUPS");
        final JComboBox drives = combo(3);
        final JComboBox raid = combo(2);
        // On the VOLUME_GROUPS card, combo 3 is the drive count and combo 2 the RAID level.
        onEdt(new Runnable() { public void run() { drives.setSelectedItem(new Integer(5)); raid.setSelectedItem(new Integer(5)); } });
        press("Add Volume Groups");
        // RAID 5 on five drives: one volume of 144 fills the group; RAID 6 would hold 108.
        Element group = element(VOLUME_GROUP);
        // The editor keeps a group only under a label of its own.
        type(fields().get(0), "Raid");
        // On the group's own card, the RAID level is combo 1.
        final JComboBox level = combo(1);
        act(new Runnable() { public void run() { level.setSelectedItem(new Integer(6)); } });
        // Refused, because the one volume of 144 does not fit RAID 6's 108, so the level and free
        // capacity stay at 5 and 0.
        assertEquals(GuiResource.getString("ERROR_CHANGE_RAID_LEVEL"), answer("OK"));
        assertEquals("5", group.getAttributeValue("raidLevel"));
        assertEquals("0", group.getAttributeValue("freeCapacity"));
    }

    @Test
    public void snapshotOnANewRepositoryWhenNoGroupHasRoom() throws Exception {
        // The only volume group is full.
        newArrayWithVolumeGroup();
        select("CONFIGURATION", "ARRAY", "PREMIUM_FEATURES", "SNAPSHOTS");
        press("Supported");
        press("Enabled");
        // The new-repository option takes a drive count from combo 3 and a label from field 0.
        press(GuiResource.getString("RADIOBUTTON_NEW"));
        final JComboBox drives = combo(3);
        onEdt(new Runnable() { public void run() { drives.setSelectedItem(new Integer(2)); } });
        type(fields().get(0), "Snaps");
        press(GuiResource.getString("BUTTON_NEW_SNAPSHOT"));
        noBox();
        // The full first group cannot hold the repository, so a second group is made to hold it,
        // and the first volume gets the SNAPSHOT.
        List<?> groups = element("CONFIGURATION", "ARRAY", "ARRAY_MGMT", "VOLUME_GROUPS").getChildren("VOLUME_GROUP");
        assertEquals(2, groups.size());
        assertNotNull(((Element) groups.get(1)).getChild("REPOSITORY"));
        assertNotNull(element(VOLUME).getChild("SNAPSHOT"));
    }

    /** The "used" value of each drive of a tray: the volume group's name, -1 free or 0 hot spare. */
    private static List<String> used(Object tray) {
        List<String> used = new ArrayList<String>();
        for (Object drive : ((Element) tray).getChildren("DRIVE"))
            used.add(((Element) drive).getAttributeValue("used"));
        return used;
    }

    @Test
    public void saveRefusesAnEmptyNameAndAnInvalidSize() throws Exception {
        newArrayWithVolumeGroup();
        File jar = new File(dir.getRoot(), "refused.jar");
        menu("Save As...");
        choose(jar);
        waitFor(saved());
        // The bytes of the first save, kept to prove that the refused saves write nothing.
        byte[] before = Files.readAllBytes(jar.toPath());

        select(VOLUME);
        // An empty name makes the settings invalid, and answering Yes to the confirmation still
        // leaves the file as it was.
        type(fields().get(0), "");
        menu("Save");
        assertEquals(GuiResource.getString("CONFIRM_INVALID_SETTINGS"), answer("Yes"));
        type(fields().get(0), "Data");
        // 73 is one over the 72 of the group's two 36 GB drives, so this save is refused too.
        type(fields().get(1), "73");
        menu("Save");
        assertEquals(GuiResource.getString("CONFIRM_INVALID_SETTINGS"), answer("Yes"));
        assertArrayEquals(before, Files.readAllBytes(jar.toPath()));
        // Neither refused edit reached the element, which keeps the default name Untitled.
        assertEquals("Untitled", element(VOLUME).getAttributeValue("name"));

        // 72 fits exactly, so this save goes through and the jar's config.xml names the first
        // volume Data.
        type(fields().get(1), "72");
        menu("Save");
        waitFor(saved());
        JarFile file = new JarFile(jar);
        try {
            Document saved = new SAXBuilder().build(file.getInputStream(file.getEntry("config.xml")));
            assertEquals("Data", ((Element) saved.getDescendants(new ElementFilter("VOLUME")).next()).getAttributeValue("name"));
        } finally {
            file.close();
        }
    }
}
