/*
 * Provides a settings tab that sets the CHAP secret the target uses to answer one chosen
 * initiator's challenge. The initiators are read once, when the tab is built; the combo box lists
 * them in the same order, so a selected index picks the matching initiator. Typing in either
 * secret field notifies the owning dialog through ISCSITabSupport. The tab counts as changed
 * whenever anything is typed. On commit, it validates the array password and then sends the chosen
 * initiator's reference and the secret.
 */
package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.v1050api07.symbol.Initiator;
import zaltevo.v1050api07.symbol.InitiatorPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;

import java.awt.GridBagLayout;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

/**
 * The mutual authentication tab: the secret with which the target answers an initiator's
 * challenge, for the initiator chosen. Secrets are never read back: one typed is a change.
 */
public class ISCSIMutualAuthenticationDialog extends ISCSISettingsTab
{
    private StorageArrayFacade m_Facade;
    private Initiator[] m_Initiators;
    private JComboBox m_InitiatorList = new JComboBox();
    private JPasswordField m_Secret = new JPasswordField(20);
    private JPasswordField m_Confirmation = new JPasswordField(20);

    public ISCSIMutualAuthenticationDialog(StorageArrayFacade facade, HelpBroker helpBroker, ManageISCSISettingsDialog dialog)
    {
        m_Facade = facade;
        m_Initiators = facade.getBundle().getStoragePoolBundle().getInitiator();
        setLayout(new GridBagLayout());
        // The combo entries follow m_Initiators' order; performCommitAction depends on this to map
        // the selected index back to an initiator.
        for (int i = 0; i < m_Initiators.length; i++)
            m_InitiatorList.addItem(MessageFormat.format(Resource.getString("ISCSI_INITIATOR_NAME"), new Object[] {
                    UnicodeTranslator.getString(m_Initiators[i].getLabel().getValue()), m_Initiators[i].getNodeName()}));
        // With no initiators, the label shows the no-initiators text instead of a prompt.
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString(m_Initiators.length > 0
                ? "ISCSI_INITIATOR_LABEL" : "ISCSI_NO_INITIATORS")), m_InitiatorList);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("ISCSI_SECRET_LABEL")), m_Secret);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("ISCSI_CONFIRM_SECRET_LABEL")), m_Confirmation);
        // With no initiators, all three inputs are disabled, so nothing can be typed and
        // hasDataChanged stays false.
        m_InitiatorList.setEnabled(m_Initiators.length > 0);
        m_Secret.setEnabled(m_Initiators.length > 0);
        m_Confirmation.setEnabled(m_Initiators.length > 0);
        ISCSITabSupport support = new ISCSITabSupport(dialog);
        // Only the two secret fields are listened to; choosing another initiator alone does not
        // notify the dialog.
        m_Secret.getDocument().addDocumentListener(support);
        m_Confirmation.getDocument().addDocumentListener(support);
    }

    public String getHelpString()
    {
        return ("iscsi_mutual_authentication");
    }

    public boolean hasDataChanged()
    {
        // The stored secret is never shown, so any typed character counts as a change.
        return (m_Secret.getPassword().length > 0 || m_Confirmation.getPassword().length > 0);
    }

    public boolean isDataValid(boolean showErrors)
    {
        // The secret must be 12 to 57 characters long and match its confirmation. An 11-character
        // secret, for example, gets the length message.
        return (ISCSITabSupport.check(this,
                ISCSITabSupport.getSecretProblem(m_Secret.getPassword(), m_Confirmation.getPassword()), showErrors));
    }

    public void performCommitAction() throws ManagementOperationFailedException
    {
        InitiatorPropertiesUpdateDescriptor descriptor = new InitiatorPropertiesUpdateDescriptor();
        // The selected index maps directly into m_Initiators because both were filled in the same
        // order.
        descriptor.setInitiatorRef(m_Initiators[m_InitiatorList.getSelectedIndex()].getInitiatorRef());
        descriptor.setChapSecret(new String(m_Secret.getPassword()));
        // The password is validated before the update is sent; if validation throws,
        // setInitiatorProperties is not called.
        m_Facade.validatePassword();
        m_Facade.setInitiatorProperties(descriptor);
    }

    public void resetDialog()
    {
        // Clearing both fields makes hasDataChanged false again.
        m_Secret.setText("");
        m_Confirmation.setText("");
    }
}
