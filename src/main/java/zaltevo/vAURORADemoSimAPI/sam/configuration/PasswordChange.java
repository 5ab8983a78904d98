package zaltevo.vAURORADemoSimAPI.sam.configuration;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.FieldsDialog;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;

import java.awt.Window;
import java.util.Arrays;

import javax.help.HelpBroker;
import javax.swing.JPasswordField;

/**
 * Sets the storage array's password: the new one typed twice, given to the array once its present
 * password is known.
 */
public class PasswordChange extends FieldsDialog
{
    private StorageArrayFacade m_StorageArrayFacade;
    private JPasswordField m_NewPassword = new JPasswordField(20);
    private JPasswordField m_ConfirmPassword = new JPasswordField(20);

    public PasswordChange(Window parent, StorageArrayFacade facade, HelpBroker helpBroker)
    {
        super(parent, Resource.getString("PASSWORD_TITLE"));
        m_StorageArrayFacade = facade;
        addField("PASSWORD_NEW_LABEL", m_NewPassword);
        addField("PASSWORD_CONFIRM_LABEL", m_ConfirmPassword);
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * OK sets the password only when both fields agree.
     */
    protected boolean isReady()
    {
        if (Arrays.equals(m_NewPassword.getPassword(), m_ConfirmPassword.getPassword()))
            return (true);
        new MessageBox(this, getTitle(), Resource.getString("PASSWORD_MISMATCH"),
                       MessageBox.ERROR_MESSAGE, MessageBox.OK, MessageBox.CLOSED).setVisible(true);
        return (false);
    }

    protected void performOp() throws Exception
    {
        m_StorageArrayFacade.validatePassword();
        m_StorageArrayFacade.setStorageArrayPassword(new String(m_NewPassword.getPassword()));
    }

    /**
     * A failure is shown under the general error title.
     */
    protected String getOperationText(Exception e)
    {
        return (null);
    }

    private void addField(String key, JPasswordField field)
    {
        addField(Resource.getString(key), Resource.getChar(key + "_MNEMONIC"), field);
    }
}
