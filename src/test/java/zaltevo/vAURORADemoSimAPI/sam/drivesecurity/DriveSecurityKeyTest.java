package zaltevo.vAURORADemoSimAPI.sam.drivesecurity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import zaltevo.dmv.MainScreenTest;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.util.SamUtilities;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanelWithMixedContents;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ModelContentPanel;
import zaltevo.v1050api07.symbol.LockKeyID;
import zaltevo.v1050api07.symbol.SimulatorServerTest;

/**
 * Drive security keys on the served array: the create dialog, opened from the array window's
 * menu, makes the key, saves it to the key file chosen, which reads back, and sets it on the array.
 */
public class DriveSecurityKeyTest extends ServedArray {

    @BeforeClass
    public static void dataFolder() {
        // The key file chooser starts in the data folder, which DemoAndClient always sets.
        System.setProperty("zaltevo.datadir", dir.getRoot().getPath());
    }

    static void fields(Container container, List<JTextField> found) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTextField && ((JTextField) component).isEditable())
                found.add((JTextField) component);
            if (component instanceof Container)
                fields((Container) component, found);
        }
    }

    /** Types the pass phrase into the dialog's pass phrase fields and the key identifier into the others; returns how many. */
    static int fill(DialogPanel dialog, String keyIdentifier, String passPhrase) throws Exception {
        List<JTextField> found = new ArrayList<JTextField>();
        fields(dialog, found);
        SwingUtilities.invokeAndWait(() -> {
            for (JTextField field : found)
                field.setText(field instanceof JPasswordField ? passPhrase : keyIdentifier);
            ((ModelContentPanel) dialog.getContentPanel()).updateModel(true);
        });
        return found.size();
    }

    /** Opens the create dialog from the menu and fills its fields (key identifier, pass phrase, confirmation). */
    static CreateSecurityKeyDialogPanel openCreate(String keyIdentifier, String passPhrase) throws Exception {
        MainScreenTest.click(menuItem("Storage Array", "Drive Security", "Create Security Key..."));
        CreateSecurityKeyDialogPanel dialog = shown(CreateSecurityKeyDialogPanel.class);
        assertEquals(3, fill(dialog, keyIdentifier, passPhrase));
        return dialog;
    }

    @Test(timeout = 60000)
    public void aRejectedPassPhraseMakesNoKey() throws Exception {
        // Lower case and digits only: the pass phrase needs an upper case letter and a symbol too.
        final CreateSecurityKeyDialogPanel dialog = openCreate("Rejected", "abcdefg1");
        dialog.performCommitAction();
        SwingUtilities.invokeAndWait(() -> dialog.close());
        try {
            facade.setLockKey();
            fail("the array had a key to set");
        } catch (ManagementOperationFailedException e) {
            assertEquals(522, e.getJALReturnCode().getValue());
        }
    }

    @Test(timeout = 60000)
    public void savingTheKeyOfAnArrayWithoutOneIsShownAsFailed() throws Exception {
        StorageArrayFacade keyed = facade;
        // An array of its own, which has no key to save.
        facade = serve(SimulatorServerTest.basicGraph());
        try {
            MainScreenTest.click(menuItem("Storage Array", "Drive Security", "Save Security Key..."));
            SaveSecurityKeyDialogPanel dialog = shown(SaveSecurityKeyDialogPanel.class);
            fill(dialog, null, "Secret#Phrase1");
            MainScreenTest.click(MainScreenTest.find(dialog, AbstractButton.class, "Save"));
            MainScreenTest.click(MainScreenTest.find(shown(MessagePanel.class), AbstractButton.class, DialogPanel.OK_LABEL));
        } finally {
            facade.close();
            facade = keyed;
        }
    }

    @Test(timeout = 60000)
    public void createdKeyIsSavedToAFileThatReadsBackAndSetOnTheArray() throws Exception {
        CreateSecurityKeyDialogPanel dialog = openCreate("Key01", "Secret#Phrase1");
        MainScreenTest.click(MainScreenTest.find(dialog, AbstractButton.class, "Create Key"));
        final JFileChooser chooser = shown(JFileChooser.class);
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(new File(dir.getRoot(), "array"));
            chooser.approveSelection();
        });
        // The completion message names the file; its OK closes the chooser, then the key is set.
        MainScreenTest.click(MainScreenTest.find(shown(MessagePanelWithMixedContents.class), AbstractButton.class, DialogPanel.OK_LABEL));
        while (!new String(facade.getBundle().getLockKeyIDs()[0].getLockKeyID(), "UTF-8").startsWith("Key01:"))
            Thread.sleep(100);

        LockKeyID key = facade.getBundle().getLockKeyIDs()[0];
        // The extension is added to the name chosen.
        FDELockKeyStore read = new FDELockKeyStore(new File(dir.getRoot(), "array.slk"));
        assertEquals(SamUtilities.byteToString(facade.getStorageArrayInfo().getWorldWideName(), false), read.getSAID());
        assertEquals(facade.getStorageArrayInfo().getUserAssignedLabel(), read.getSAUserLabel());
        assertArrayEquals(key.getLockKeyID(), read.getWrappedLockKey().getLockKeyID());
    }
}
