package zaltevo.vAURORADemoSimAPI.sam.drivesecurity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.Test;

import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;
import zaltevo.vAURORADemoSimAPI.sam.util.SamUtilities;
import zaltevo.vAURORADemoSimAPI.shared.Utilities;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ModelContentPanel;
import zaltevo.v1050api07.symbol.WrappedLockKey;

/**
 * Drive security keys on the served array: the create dialog's commit makes the key, it is saved
 * to a key file as the save dialog does, and the file reads back.
 */
public class DriveSecurityKeyTest extends ServedArray {

    static void fields(Container container, List<JTextField> found) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTextField && ((JTextField) component).isEditable())
                found.add((JTextField) component);
            if (component instanceof Container)
                fields((Container) component, found);
        }
    }

    /** Fills the create dialog's fields (key identifier, pass phrase, confirmation) and commits. */
    static void commitCreate(String keyIdentifier, String passPhrase) throws Exception {
        CreateSecurityKeyDialogPanel dialog = new CreateSecurityKeyDialogPanel(null, facade, null, false, true);
        List<JTextField> found = new ArrayList<JTextField>();
        fields(dialog, found);
        assertEquals(3, found.size());
        for (JTextField field : found)
            field.setText(field instanceof JPasswordField ? passPhrase : keyIdentifier);
        ((ModelContentPanel) dialog.getContentPanel()).updateModel(true);
        dialog.performCommitAction();
    }

    @Test(timeout = 60000)
    public void aRejectedPassPhraseMakesNoKey() throws Exception {
        // Lower case and digits only: the pass phrase needs an upper case letter and a symbol too.
        commitCreate("Rejected", "abcdefg1");
        try {
            facade.setLockKey();
            fail("the array had a key to set");
        } catch (ManagementOperationFailedException e) {
            assertEquals(522, e.getJALReturnCode().getValue());
        }
    }

    @Test(timeout = 60000)
    public void createdKeyIsSavedToAFileThatReadsBack() throws Exception {
        commitCreate("Key01", "Secret#Phrase1");
        facade.setLockKey();
        assertEquals("Key01", Utilities.getStringFromUTF8EncodedBytes(facade.getBundle().getLockKeyIDs()[0].getLockKeyID()).split(":")[0]);

        WrappedLockKey key = facade.exportLockKey(facade.encryptPassPhrase("Secret#Phrase1"));
        File file = dir.newFile("array.slk");
        FDELockKeyStore store = new FDELockKeyStore(file);
        store.setStorageArrayInfo(facade.getStorageArrayInfo());
        store.saveWrappedLockKey(key);

        FDELockKeyStore read = new FDELockKeyStore(file);
        assertEquals(SamUtilities.byteToString(facade.getStorageArrayInfo().getWorldWideName(), false), read.getSAID());
        assertEquals(facade.getStorageArrayInfo().getUserAssignedLabel(), read.getSAUserLabel());
        assertArrayEquals(key.getLockKeyID(), read.getWrappedLockKey().getLockKeyID());
        assertArrayEquals(key.getWrappedLockKey(), read.getWrappedLockKey().getWrappedLockKey());
    }
}
