/*
 * Provides a settings tab that edits the array's iSCSI discovery settings: iSNS registration,
 * whether DHCP supplies the iSNS server address, the typed address and TCP port, and unnamed
 * discovery sessions. Each value is read from the array's IscsiEntityData. resetDialog copies the
 * values into the widgets, and hasDataChanged compares the widgets' text and state with them.
 * actionPerformed keeps the enabled state of the fields consistent with the two check boxes.
 * performCommitAction sends the address and port only for fields that are enabled and keeps the
 * array's own values for the others.
 */
package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.v1050api07.symbol.IpV4Address;
import zaltevo.v1050api07.symbol.IscsiEntityData;
import zaltevo.v1050api07.symbol.IscsiEntityPropertiesUpdateDescriptor;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.HelpBroker;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The target discovery tab: whether the target registers with an iSNS server, whose IPv4 address
 * DHCP gives or the user types, at which TCP port; and whether initiators may open discovery
 * sessions without naming the target.
 */
public class ISCSITargetDiscoveryDialog extends ISCSISettingsTab implements ActionListener
{
    /** The highest TCP port. */
    static final int MAX_PORT = 65535;

    private StorageArrayFacade m_Facade;
    private JCheckBox m_UseIsns = new JCheckBox(Resource.getString("ISCSI_USE_ISNS"));
    private JCheckBox m_Dhcp = new JCheckBox(Resource.getString("ISCSI_ISNS_DHCP"));
    private JTextField m_Address = new JTextField(15);
    private JTextField m_Port = new JTextField(6);
    private JCheckBox m_Unnamed = new JCheckBox(Resource.getString("ISCSI_UNNAMED_DISCOVERY"));

    public ISCSITargetDiscoveryDialog(StorageArrayFacade facade, HelpBroker helpBroker, ManageISCSISettingsDialog dialog)
    {
        m_Facade = facade;
        setLayout(new GridBagLayout());
        ISCSITabSupport.addRow(this, null, m_UseIsns);
        ISCSITabSupport.addRow(this, null, m_Dhcp);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("ISCSI_ISNS_ADDRESS_LABEL")), m_Address);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("ISCSI_ISNS_PORT_LABEL")), m_Port);
        ISCSITabSupport.addRow(this, null, m_Unnamed);
        // This runs before the listeners are attached, so loading the first values does not notify
        // the dialog.
        resetDialog();
        ISCSITabSupport support = new ISCSITabSupport(dialog);
        // This tab is added before the shared support, so the enabled state is updated before the
        // dialog checks for changes.
        m_UseIsns.addActionListener(this);
        m_Dhcp.addActionListener(this);
        m_UseIsns.addActionListener(support);
        m_Dhcp.addActionListener(support);
        m_Unnamed.addActionListener(support);
        m_Address.getDocument().addDocumentListener(support);
        m_Port.getDocument().addDocumentListener(support);
    }

    /** The check boxes enable the fields they govern. */
    public void actionPerformed(ActionEvent e)
    {
        // With iSNS off, all three controls are disabled. With iSNS on and DHCP checked, only the
        // address is disabled.
        m_Dhcp.setEnabled(m_UseIsns.isSelected());
        m_Address.setEnabled(m_UseIsns.isSelected() && !m_Dhcp.isSelected());
        m_Port.setEnabled(m_UseIsns.isSelected());
    }

    public String getHelpString()
    {
        return ("iscsi_target_discovery");
    }

    public boolean hasDataChanged()
    {
        IscsiEntityData data = m_Facade.getBundle().getSa().getIscsiEntityData();
        return (m_UseIsns.isSelected() != data.getIsnsServerRegistrationEnabled()
                || m_Dhcp.isSelected() != isDhcp(data)
                || !m_Address.getText().equals(getAddress(data))
                || !m_Port.getText().equals(Integer.toString(data.getIsnsServerTcpListenPort()))
                || m_Unnamed.isSelected() != data.getUnnamedDiscoverySessionsEnabled());
    }

    /**
     * The address is checked when the user gives it, the port when the iSNS server is used.
     */
    public boolean isDataValid(boolean showErrors)
    {
        String problem = null;
        // The address is checked only when iSNS is on and DHCP is off; the port is checked only if
        // the address passes. getPort returns 0 for bad text, so "0", "70000" and "" all fail.
        if (m_UseIsns.isSelected() && !m_Dhcp.isSelected() && NetConfigurationPanel.parseIpv4(m_Address.getText()) == null)
            problem = Resource.getString("ISCSI_INVALID_ISNS_ADDRESS");
        else if (m_UseIsns.isSelected() && getPort() < 1)
            problem = Resource.getString("ISCSI_INVALID_ISNS_PORT");
        return (ISCSITabSupport.check(this, problem, showErrors));
    }

    public void performCommitAction() throws ManagementOperationFailedException
    {
        IscsiEntityData data = m_Facade.getBundle().getSa().getIscsiEntityData();
        IscsiEntityPropertiesUpdateDescriptor descriptor = new IscsiEntityPropertiesUpdateDescriptor();
        descriptor.setIsnsServerRegistrationEnabled(m_UseIsns.isSelected());
        // Not using DHCP sends 0 as the config method.
        descriptor.getIpv4IsnsServerAddressConfigMethod().setValue(
                m_Dhcp.isSelected() ? NetConfigurationPanel.AUTOMATIC_CONFIG_METHOD : 0);
        // An address or port not in use stays as the array has it.
        descriptor.setIpv4IsnsServerAddress(m_Address.isEnabled()
                ? toIpV4Address(m_Address.getText()) : data.getIpv4IsnsServerAddress());
        // isDataValid ensures the port is between 1 and 65535 whenever the port field is enabled.
        descriptor.setIsnsServerTcpListenPort(m_Port.isEnabled() ? getPort() : data.getIsnsServerTcpListenPort());
        descriptor.setUnnamedDiscoverySessionsEnabled(m_Unnamed.isSelected());
        // The password is validated before the update is sent, so a failed check leaves the
        // settings unchanged.
        m_Facade.validatePassword();
        m_Facade.setIscsiEntityProperties(descriptor);
    }

    public void resetDialog()
    {
        // The fields show the values from the bundle the facade holds now, and any typed edits are
        // lost.
        IscsiEntityData data = m_Facade.getBundle().getSa().getIscsiEntityData();
        m_UseIsns.setSelected(data.getIsnsServerRegistrationEnabled());
        m_Dhcp.setSelected(isDhcp(data));
        m_Address.setText(getAddress(data));
        m_Port.setText(Integer.toString(data.getIsnsServerTcpListenPort()));
        m_Unnamed.setSelected(data.getUnnamedDiscoverySessionsEnabled());
        // setSelected and setText do not fire ActionEvents, so the enabled state is synced by
        // hand; null is accepted because actionPerformed ignores its event.
        actionPerformed(null);
    }

    private static boolean isDhcp(IscsiEntityData data)
    {
        return (data.getIpv4IsnsServerAddressConfigMethod().getValue() == NetConfigurationPanel.AUTOMATIC_CONFIG_METHOD);
    }

    private static String getAddress(IscsiEntityData data)
    {
        // This gives the same text form that hasDataChanged compares against.
        return (NetConfigurationPanel.toInet4(data.getIpv4IsnsServerAddress().getValue()).getHostAddress());
    }

    private static IpV4Address toIpV4Address(String text)
    {
        IpV4Address address = new IpV4Address();
        // This method is called only after parseIpv4 has accepted the text, so the parse never
        // returns null here.
        address.setValue(NetConfigurationPanel.parseIpv4(text).getAddress());
        return (address);
    }

    /** The port typed; 0 when it is not one. */
    private int getPort()
    {
        String text = m_Port.getText().trim();
        // The regex rejects signs, spaces inside the text and more than five digits. A five-digit
        // value above 65535, such as 70000, returns 0. "8080" returns 8080.
        if (!text.matches("[0-9]{1,5}") || Integer.parseInt(text) > MAX_PORT)
            return (0);
        return (Integer.parseInt(text));
    }
}
