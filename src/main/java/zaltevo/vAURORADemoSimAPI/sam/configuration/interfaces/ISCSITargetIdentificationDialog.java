/*
 * A settings tab that shows the array's iSCSI target node name read-only and lets the user edit
 * the target's alias. resetDialog loads both values from the target that ISCSITabSupport.getTarget
 * returns for the facade. hasDataChanged compares the typed alias with that target's current
 * alias. isDataValid rejects aliases longer than MAX_ALIAS_LENGTH. performCommitAction checks the
 * array's password, then sends the new alias with the target's ref and auth method in one update
 * descriptor.
 */
package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.v1050api07.symbol.Target;
import zaltevo.v1050api07.symbol.TargetPropertiesUpdateDescriptor;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;

import java.awt.GridBagLayout;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The target identification tab: the target's iSCSI name, which the array gives, and its alias,
 * which the user may change.
 */
public class ISCSITargetIdentificationDialog extends ISCSISettingsTab
{
    /** The longest alias the target takes. */
    static final int MAX_ALIAS_LENGTH = 30;

    private StorageArrayFacade m_Facade;
    private JLabel m_Name = new JLabel();
    private JTextField m_Alias = new JTextField(30);

    public ISCSITargetIdentificationDialog(StorageArrayFacade facade, ManageISCSISettingsDialog dialog)
    {
        m_Facade = facade;
        setLayout(new GridBagLayout());
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("ISCSI_TARGET_NAME_LABEL")), m_Name);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("ISCSI_TARGET_ALIAS_LABEL")), m_Alias);
        // resetDialog fills the alias field before the document listener is attached, so the
        // initial text never reaches that listener.
        resetDialog();
        m_Alias.getDocument().addDocumentListener(new ISCSITabSupport(dialog));
    }

    public String getHelpString()
    {
        return ("iscsi_target_identification");
    }

    public boolean hasDataChanged()
    {
        // The typed alias is compared with the alias of whatever target getTarget returns at the
        // time of the call.
        return (!m_Alias.getText().equals(ISCSITabSupport.getTarget(m_Facade).getAlias()));
    }

    public boolean isDataValid(boolean showErrors)
    {
        // check receives null when the alias fits; a 31-character alias instead gets the too-long
        // message with 30 filled in.
        return (ISCSITabSupport.check(this, m_Alias.getText().length() > MAX_ALIAS_LENGTH
                ? MessageFormat.format(Resource.getString("ISCSI_ALIAS_TOO_LONG"), new Object[] {new Integer(MAX_ALIAS_LENGTH)})
                : null, showErrors));
    }

    public void performCommitAction() throws ManagementOperationFailedException
    {
        Target target = ISCSITabSupport.getTarget(m_Facade);
        TargetPropertiesUpdateDescriptor descriptor = new TargetPropertiesUpdateDescriptor();
        descriptor.setTargetRef(target.getTargetRef());
        descriptor.setAlias(m_Alias.getText());
        // The target's current auth method is passed back unchanged, so the alias is the only
        // value that differs from the target.
        descriptor.setAuthMethod(target.getAuthMethod());
        m_Facade.validatePassword();
        m_Facade.setTargetProperties(descriptor);
    }

    public void resetDialog()
    {
        Target target = ISCSITabSupport.getTarget(m_Facade);
        m_Name.setText(target.getNodeName());
        m_Alias.setText(target.getAlias());
    }
}
