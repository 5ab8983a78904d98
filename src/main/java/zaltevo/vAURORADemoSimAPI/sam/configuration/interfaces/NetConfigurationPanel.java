package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.IpInterfaceSettings;
import zaltevo.vAURORADemoSimAPI.sam.jal.ControllerInfo;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ContentPanel;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The network settings of one of a list of ports: the port is chosen in a list, and its IPv4 and
 * IPv6 settings are edited in the fields below, which show the port's NetConfigurationDataModel.
 * The dialogs of the Ethernet management ports and of the iSCSI host ports show it.
 */
class NetConfigurationPanel extends ContentPanel implements ModelPanelInterface, ActionListener
{
    /** The key of the model in the maps of refresh and updateModel. */
    static final String MODEL = "Model";

    /** The value of an IpV4ConfigMethod or IpV6ConfigMethod that configures automatically. */
    static final int AUTOMATIC_CONFIG_METHOD = 1;

    private List m_Models;
    private JComboBox m_PortList = new JComboBox();
    private JLabel m_MacAddress = new JLabel();
    private JCheckBox m_Ipv4Enabled = new JCheckBox(Resource.getString("NET_CONFIG_IPV4_ENABLED"));
    private JCheckBox m_Ipv4Automatic = new JCheckBox(Resource.getString("NET_CONFIG_IPV4_AUTOMATIC"));
    private JTextField m_Ipv4Address = new JTextField(15);
    private JTextField m_Ipv4Subnet = new JTextField(15);
    private JTextField m_Ipv4Router = new JTextField(15);
    private JCheckBox m_Ipv6Enabled = new JCheckBox(Resource.getString("NET_CONFIG_IPV6_ENABLED"));
    private JCheckBox m_Ipv6Automatic = new JCheckBox(Resource.getString("NET_CONFIG_IPV6_AUTOMATIC"));
    private JTextField m_Ipv6Address = new JTextField(28);
    private JTextField m_Ipv6Routable = new JTextField(28);
    private JTextField m_Ipv6Router = new JTextField(28);

    /** What is wrong with the values typed, as isReadyToUpdateModel found it. */
    private String m_Problem;

    /**
     * @param models  The ports' NetConfigurationDataModels.
     */
    NetConfigurationPanel(List models)
    {
        super(false);
        m_Models = models;
        setLayout(new GridBagLayout());
        for (int i = 0; i < models.size(); i++)
        {
            NetConfigurationDataModel model = (NetConfigurationDataModel) models.get(i);
            m_PortList.addItem(MessageFormat.format(Resource.getString("NET_CONFIG_PORT_NAME"),
                    new Object[] {model.getControllerName(), model.getPortName()}));
        }
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString(models.isEmpty() ? "NET_CONFIG_NO_PORTS" : "NET_CONFIG_PORT_LABEL")),
                m_PortList);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("NET_CONFIG_MAC_LABEL")), m_MacAddress);
        ISCSITabSupport.addRow(this, null, m_Ipv4Enabled);
        ISCSITabSupport.addRow(this, null, m_Ipv4Automatic);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("NET_CONFIG_IPV4_ADDRESS")), m_Ipv4Address);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("NET_CONFIG_IPV4_SUBNET")), m_Ipv4Subnet);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("NET_CONFIG_IPV4_ROUTER")), m_Ipv4Router);
        ISCSITabSupport.addRow(this, null, m_Ipv6Enabled);
        ISCSITabSupport.addRow(this, null, m_Ipv6Automatic);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("NET_CONFIG_IPV6_ADDRESS")), m_Ipv6Address);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("NET_CONFIG_IPV6_ROUTABLE")), m_Ipv6Routable);
        ISCSITabSupport.addRow(this, new JLabel(Resource.getString("NET_CONFIG_IPV6_ROUTER")), m_Ipv6Router);
        m_PortList.addActionListener(this);
        m_Ipv4Enabled.addActionListener(this);
        m_Ipv4Automatic.addActionListener(this);
        m_Ipv6Enabled.addActionListener(this);
        m_Ipv6Automatic.addActionListener(this);
        // With no port there is nothing to change: the dialog's OK stays off.
        setDataValid(!models.isEmpty());
        if (!models.isEmpty())
            refresh(modelMap());
        enableFields();
    }

    /** The index of the port chosen. */
    int getSelectedIndex()
    {
        return (m_PortList.getSelectedIndex());
    }

    /**
     * Choosing another port shows its settings (edits not applied are dropped); the check boxes
     * enable the fields they govern.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == m_PortList)
            refresh(modelMap());
        enableFields();
    }

    /**
     * Checks the values typed and stores them in the chosen port's model; shows what is wrong
     * when they are not valid.
     */
    public boolean updateModel(boolean isValidating)
    {
        return (updateModel(modelMap()) || ISCSITabSupport.check(this, m_Problem, true));
    }

    /** Shows the settings of the model in the map. */
    public void refresh(Map additionalInfoMap)
    {
        NetConfigurationDataModel model = (NetConfigurationDataModel) additionalInfoMap.get(MODEL);
        m_MacAddress.setText(model.getMacAddress());
        m_Ipv4Enabled.setSelected(model.isIpv4Enabled());
        m_Ipv4Automatic.setSelected(model.isAutomaticIpv4());
        m_Ipv4Address.setText(model.getIpv4Address().getHostAddress());
        m_Ipv4Subnet.setText(model.getIpv4Subnet().getHostAddress());
        m_Ipv4Router.setText(model.getIpv4Router().getHostAddress());
        m_Ipv6Enabled.setSelected(model.isIpv6Enabled());
        m_Ipv6Automatic.setSelected(model.isAutomaticIpv6());
        m_Ipv6Address.setText(model.getIpv6Address().getHostAddress());
        m_Ipv6Routable.setText(model.getIpv6Routable().getHostAddress());
        m_Ipv6Router.setText(model.getIpv6Router().getHostAddress());
    }

    /**
     * True when every address to be given by hand is a valid one; else the problem is noted.
     */
    public boolean isReadyToUpdateModel()
    {
        m_Problem = null;
        if (m_Ipv4Enabled.isSelected() && !m_Ipv4Automatic.isSelected())
        {
            check(parseIpv4(m_Ipv4Address.getText()), m_Ipv4Address, "NET_CONFIG_INVALID_IPV4");
            check(parseIpv4(m_Ipv4Subnet.getText()), m_Ipv4Subnet, "NET_CONFIG_INVALID_IPV4");
            check(parseIpv4(m_Ipv4Router.getText()), m_Ipv4Router, "NET_CONFIG_INVALID_IPV4");
        }
        if (m_Ipv6Enabled.isSelected() && !m_Ipv6Automatic.isSelected())
        {
            check(parseIpv6(m_Ipv6Address.getText()), m_Ipv6Address, "NET_CONFIG_INVALID_IPV6");
            check(parseIpv6(m_Ipv6Routable.getText()), m_Ipv6Routable, "NET_CONFIG_INVALID_IPV6");
            check(parseIpv6(m_Ipv6Router.getText()), m_Ipv6Router, "NET_CONFIG_INVALID_IPV6");
        }
        return (m_Problem == null);
    }

    /**
     * Stores the values typed in the model of the map, if they are valid. The addresses of a
     * family that is off or configured automatically stay as they were.
     */
    public boolean updateModel(Map additionalInfoMap)
    {
        if (!isReadyToUpdateModel())
            return (false);
        NetConfigurationDataModel model = (NetConfigurationDataModel) additionalInfoMap.get(MODEL);
        model.setIpv4Enabled(m_Ipv4Enabled.isSelected());
        model.setAutomaticIpv4(m_Ipv4Automatic.isSelected());
        if (m_Ipv4Enabled.isSelected() && !m_Ipv4Automatic.isSelected())
        {
            model.setIpv4Address(parseIpv4(m_Ipv4Address.getText()));
            model.setIpv4Subnet(parseIpv4(m_Ipv4Subnet.getText()));
            model.setIpv4Router(parseIpv4(m_Ipv4Router.getText()));
        }
        model.setIpv6Enabled(m_Ipv6Enabled.isSelected());
        model.setAutomaticIpv6(m_Ipv6Automatic.isSelected());
        if (m_Ipv6Enabled.isSelected() && !m_Ipv6Automatic.isSelected())
        {
            model.setIpv6Address(parseIpv6(m_Ipv6Address.getText()));
            model.setIpv6Routable(parseIpv6(m_Ipv6Routable.getText()));
            model.setIpv6Router(parseIpv6(m_Ipv6Router.getText()));
        }
        return (true);
    }

    /** The chosen port's model, under MODEL. */
    private Map modelMap()
    {
        Map map = new HashMap();
        map.put(MODEL, m_Models.get(getSelectedIndex()));
        return (map);
    }

    private void check(InetAddress address, JTextField field, String key)
    {
        if (address == null && m_Problem == null)
            m_Problem = MessageFormat.format(Resource.getString(key), new Object[] {field.getText()});
    }

    private void enableFields()
    {
        boolean any = m_PortList.getItemCount() > 0;
        boolean ipv4 = any && m_Ipv4Enabled.isSelected();
        boolean ipv6 = any && m_Ipv6Enabled.isSelected();
        m_Ipv4Enabled.setEnabled(any);
        m_Ipv4Automatic.setEnabled(ipv4);
        m_Ipv4Address.setEnabled(ipv4 && !m_Ipv4Automatic.isSelected());
        m_Ipv4Subnet.setEnabled(ipv4 && !m_Ipv4Automatic.isSelected());
        m_Ipv4Router.setEnabled(ipv4 && !m_Ipv4Automatic.isSelected());
        m_Ipv6Enabled.setEnabled(any);
        m_Ipv6Automatic.setEnabled(ipv6);
        m_Ipv6Address.setEnabled(ipv6 && !m_Ipv6Automatic.isSelected());
        m_Ipv6Routable.setEnabled(ipv6 && !m_Ipv6Automatic.isSelected());
        m_Ipv6Router.setEnabled(ipv6 && !m_Ipv6Automatic.isSelected());
    }

    //----------------- Conversions ---------------------------------------------

    /** The address of four bytes (padded with zeros, when shorter). */
    static Inet4Address toInet4(byte[] address)
    {
        try
        {
            return ((Inet4Address) InetAddress.getByAddress(Arrays.copyOf(address, 4)));
        }
        catch (UnknownHostException e)
        {
            throw new IllegalArgumentException(e.toString());
        }
    }

    /** The address of sixteen bytes (padded with zeros, when shorter). */
    static Inet6Address toInet6(byte[] address)
    {
        try
        {
            return (Inet6Address.getByAddress(null, Arrays.copyOf(address, 16), -1));
        }
        catch (UnknownHostException e)
        {
            throw new IllegalArgumentException(e.toString());
        }
    }

    /** A model for a port of the controller, named by its channel, with its MAC address. */
    static NetConfigurationDataModel newModel(Controller controller, int channel, byte[] macAddress)
    {
        NetConfigurationDataModel model = new NetConfigurationDataModel(
                new ControllerInfo(controller).getControllerSlotName(), Integer.toString(channel));
        model.m_MacAddress = toMacAddress(macAddress);
        return (model);
    }

    /** The bytes as a MAC address: two hex digits each, separated by colons. */
    private static String toMacAddress(byte[] address)
    {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < address.length; i++)
            text.append(i == 0 ? "" : ":").append(String.format("%02X", new Object[] {new Byte(address[i])}));
        return (text.toString());
    }

    /**
     * An IPv4 address in dotted decimal: four numbers from 0 to 255.
     * @return  null when the text is not one.
     */
    static Inet4Address parseIpv4(String text)
    {
        String[] parts = text.trim().split("\\.", -1);
        if (parts.length != 4)
            return (null);
        byte[] address = new byte[4];
        for (int i = 0; i < 4; i++)
        {
            if (!parts[i].matches("[0-9]{1,3}") || Integer.parseInt(parts[i]) > 255)
                return (null);
            address[i] = (byte) Integer.parseInt(parts[i]);
        }
        return (toInet4(address));
    }

    /**
     * An IPv6 address in hex groups separated by colons.
     * @return  null when the text is not one.
     */
    static Inet6Address parseIpv6(String text)
    {
        // Only literal addresses: a host name would be looked up.
        if (!text.trim().matches("[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*"))
            return (null);
        try
        {
            InetAddress address = InetAddress.getByName(text.trim());
            return (address instanceof Inet6Address ? (Inet6Address) address : null);
        }
        catch (UnknownHostException e)
        {
            return (null);
        }
    }

    /** The settings the model holds, as a port's settings are given to the array. */
    static IpInterfaceSettings toSettings(NetConfigurationDataModel model)
    {
        IpInterfaceSettings settings = new IpInterfaceSettings();
        settings.setIpv4Enabled(model.isIpv4Enabled());
        settings.getIpv4ConfigMethod().setValue(model.isAutomaticIpv4() ? AUTOMATIC_CONFIG_METHOD : 0);
        settings.getIpv4Address().setValue(model.getIpv4Address().getAddress());
        settings.getIpv4SubnetMask().setValue(model.getIpv4Subnet().getAddress());
        settings.getIpv4GatewayAddress().setValue(model.getIpv4Router().getAddress());
        settings.setIpv6Enabled(model.isIpv6Enabled());
        settings.getIpv6ConfigMethod().setValue(model.isAutomaticIpv6() ? AUTOMATIC_CONFIG_METHOD : 0);
        settings.getIpv6LocalAddress().setValue(model.getIpv6Address().getAddress());
        settings.getIpv6RoutableAddress().setValue(model.getIpv6Routable().getAddress());
        settings.getIpv6RouterAddress().setValue(model.getIpv6Router().getAddress());
        return (settings);
    }

    /** Puts a port's settings in the model. */
    static void fillModel(NetConfigurationDataModel model, IpInterfaceSettings settings)
    {
        model.setIpv4Enabled(settings.getIpv4Enabled());
        model.setAutomaticIpv4(settings.getIpv4ConfigMethod().getValue() == AUTOMATIC_CONFIG_METHOD);
        model.setIpv4Address(toInet4(settings.getIpv4Address().getValue()));
        model.setIpv4Subnet(toInet4(settings.getIpv4SubnetMask().getValue()));
        model.setIpv4Router(toInet4(settings.getIpv4GatewayAddress().getValue()));
        model.setIpv6Enabled(settings.getIpv6Enabled());
        model.setAutomaticIpv6(settings.getIpv6ConfigMethod().getValue() == AUTOMATIC_CONFIG_METHOD);
        model.setIpv6Address(toInet6(settings.getIpv6LocalAddress().getValue()));
        model.setIpv6Routable(toInet6(settings.getIpv6RoutableAddress().getValue()));
        model.setIpv6Router(toInet6(settings.getIpv6RouterAddress().getValue()));
    }
}
