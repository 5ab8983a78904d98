/*
 * Provides a settings tab that chooses between no authentication and CHAP for the array's iSCSI
 * target and takes the CHAP secret. resetDialog loads the radio buttons from the target's current
 * method and clears the secret fields. actionPerformed enables the secret fields only while CHAP
 * is chosen. hasDataChanged and isDataValid compare the current choice against the target returned
 * by ISCSITabSupport.getTarget. On commit, the tab sends the target's reference and alias
 * unchanged along with the chosen method and secret.
 */
package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.v1050api07.symbol.Target;
import zaltevo.v1050api07.symbol.TargetPropertiesUpdateDescriptor;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.HelpBroker;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;

/**
 * The target authentication tab: whether initiators reach the target without authentication or
 * with CHAP, and the target's CHAP secret. The secret is never read back: one typed is a change.
 */
public class ISCSITargetAuthenticationDialog extends ISCSISettingsTab implements ActionListener
{
    private StorageArrayFacade m_Facade;
    private JRadioButton m_None = new JRadioButton(Resource.getString("ISCSI_AUTH_NONE"));
    private JRadioButton m_Chap = new JRadioButton(Resource.getString("ISCSI_AUTH_CHAP"));
    private JPasswordField m_Secret = new JPasswordField(20);
    private JPasswordField m_Confirmation = new JPasswordField(20);

    public ISCSITargetAuthenticationDialog(StorageArrayFacade facade, HelpBroker helpBroker, ManageISCSISettingsDialog dialog)
    {
        m_Facade = facade;
        setLayout(new GridBagLayout());
        ButtonGroup group = new ButtonGroup();
        group.add(m_None);
        group.add(m_Chap);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("ISCSI_AUTH_LABEL")), m_None);
        ISCSITabSupport.addRow(this, null, m_Chap);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("ISCSI_SECRET_LABEL")), m_Secret);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("ISCSI_CONFIRM_SECRET_LABEL")), m_Confirmation);
        // This runs before any listener is attached, so loading the first values does not notify
        // the dialog.
        resetDialog();
        ISCSITabSupport support = new ISCSITabSupport(dialog);
        // This tab is added before the shared support, so the fields are enabled or disabled
        // before the dialog hears of the change.
        m_None.addActionListener(this);
        m_Chap.addActionListener(this);
        m_None.addActionListener(support);
        m_Chap.addActionListener(support);
        m_Secret.getDocument().addDocumentListener(support);
        m_Confirmation.getDocument().addDocumentListener(support);
    }

    /** The secret is typed only for CHAP. */
    public void actionPerformed(ActionEvent e)
    {
        m_Secret.setEnabled(m_Chap.isSelected());
        m_Confirmation.setEnabled(m_Chap.isSelected());
    }

    public String getHelpString()
    {
        return ("iscsi_target_authentication");
    }

    public boolean hasDataChanged()
    {
        // A method other than none or CHAP on the target always counts as changed, since getMethod
        // returns only AUTH_NONE or AUTH_CHAP. With CHAP chosen, any typed secret is also a
        // change.
        return (getMethod() != ISCSITabSupport.getTarget(m_Facade).getAuthMethod().getValue()
                || (m_Chap.isSelected() && (m_Secret.getPassword().length > 0 || m_Confirmation.getPassword().length > 0)));
    }

    /**
     * CHAP needs a secret when the target did not use it yet, or when one is typed.
     */
    public boolean isDataValid(boolean showErrors)
    {
        // A secret is required when switching to CHAP from another method. When the target already
        // uses CHAP and both fields are empty, the secret check is skipped.
        boolean needsSecret = m_Chap.isSelected()
                && (ISCSITabSupport.getTarget(m_Facade).getAuthMethod().getValue() != ISCSITabSupport.AUTH_CHAP
                    || m_Secret.getPassword().length > 0 || m_Confirmation.getPassword().length > 0);
        return (ISCSITabSupport.check(this, needsSecret
                ? ISCSITabSupport.getSecretProblem(m_Secret.getPassword(), m_Confirmation.getPassword()) : null, showErrors));
    }

    public void performCommitAction() throws ManagementOperationFailedException
    {
        Target target = ISCSITabSupport.getTarget(m_Facade);
        TargetPropertiesUpdateDescriptor descriptor = new TargetPropertiesUpdateDescriptor();
        descriptor.setTargetRef(target.getTargetRef());
        descriptor.setAlias(target.getAlias());
        // Only AUTH_CHAP or AUTH_NONE is ever sent.
        descriptor.getAuthMethod().setValue(getMethod());
        // With None chosen, an empty secret is sent; with CHAP chosen, the typed text is sent,
        // which is empty if nothing was typed.
        descriptor.setChapSecret(m_Chap.isSelected() ? new String(m_Secret.getPassword()) : "");
        // The password is validated before the update is sent, so a failed check leaves the target
        // unchanged.
        m_Facade.validatePassword();
        m_Facade.setTargetProperties(descriptor);
    }

    public void resetDialog()
    {
        // Any method other than AUTH_CHAP selects None.
        boolean chap = ISCSITabSupport.getTarget(m_Facade).getAuthMethod().getValue() == ISCSITabSupport.AUTH_CHAP;
        m_Chap.setSelected(chap);
        m_None.setSelected(!chap);
        m_Secret.setText("");
        m_Confirmation.setText("");
        // setSelected does not fire ActionEvents, so the field enabling is synced by hand;
        // actionPerformed ignores its event, so null is accepted.
        actionPerformed(null);
    }

    private int getMethod()
    {
        return (m_Chap.isSelected() ? ISCSITabSupport.AUTH_CHAP : ISCSITabSupport.AUTH_NONE);
    }
}
