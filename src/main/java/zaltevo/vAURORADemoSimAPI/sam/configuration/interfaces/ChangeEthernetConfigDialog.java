/*
 * Lets the user edit the IPv4 and IPv6 settings of each management Ethernet port on every
 * controller, and sends the edited settings of one port back to the array. The constructor walks
 * each controller's network interfaces and builds one NetConfigurationDataModel per port from the
 * port's current values. It appends the model, its controller and its port to three lists at the
 * same index. applySettings later uses that index to find the controller and port references for
 * the update descriptor.
 */
package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.EthernetInterface;
import zaltevo.v1050api07.symbol.EthernetInterfacePropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.IpInterfaceSettings;
import zaltevo.v1050api07.symbol.NetInterfaceTypeData;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;

import java.util.ArrayList;
import java.util.List;

import javax.help.HelpBroker;

/**
 * Sets the network addresses of the controllers' management Ethernet ports: the user picks a
 * port, edits its IPv4 and IPv6 settings, and OK gives them to the array.
 */
public class ChangeEthernetConfigDialog extends NetConfigurationDialog
{
    /** The controller and the port of each model. */
    private List m_Controllers = new ArrayList();
    /**
     * Kept parallel to m_Models and m_Controllers: entry i of each list belongs to the same port.
     */
    private List m_Ports = new ArrayList();

    public ChangeEthernetConfigDialog(StorageArrayFacade facade, HelpBroker helpBroker, boolean isEmbedded)
    {
        super(facade, helpBroker, isEmbedded, "CHANGE_ETHERNET_CONFIG_TITLE");
        // The IPv4 settings are the port's address, subnet mask and gateway, and whether BOOTP
        // gives them; the IPv6 router is the controller's.
        Controller[] controllers = facade.getBundle().getController();
        // Every network interface of every controller gets a model; none is skipped.
        for (int i = 0; i < controllers.length; i++)
        {
            NetInterfaceTypeData[] ports = controllers[i].getNetInterfaces();
            for (int j = 0; j < ports.length; j++)
            {
                EthernetInterface port = ports[j].getEthernet();
                NetConfigurationDataModel model = NetConfigurationPanel.newModel(controllers[i], port.getChannel(),
                        port.getMacAddr());
                model.setIpv4Enabled(port.getIpv4Enabled());
                model.setAutomaticIpv4(port.getBootpUsed());
                // The port's int addresses are split into four bytes before conversion. For
                // example, 0xC0A80101 becomes 192, 168, 1, 1.
                model.setIpv4Address(NetConfigurationPanel.toInet4(toBytes(port.getIp())));
                model.setIpv4Subnet(NetConfigurationPanel.toInet4(toBytes(port.getSubnetMask())));
                model.setIpv4Router(NetConfigurationPanel.toInet4(toBytes(port.getGatewayIp())));
                model.setIpv6Enabled(port.getIpv6Enabled());
                // IPv6 counts as automatic only when the port's config method equals
                // AUTOMATIC_CONFIG_METHOD; any other value means manual.
                model.setAutomaticIpv6(port.getIpv6AddressConfigMethod().getValue()
                        == NetConfigurationPanel.AUTOMATIC_CONFIG_METHOD);
                model.setIpv6Address(NetConfigurationPanel.toInet6(port.getIpv6LocalAddress().getAddress().getValue()));
                model.setIpv6Routable(NetConfigurationPanel.toInet6(
                        port.getIpv6PortStaticRoutableAddress().getAddress().getValue()));
                // The router comes from the controller's network settings, so every port of one
                // controller starts with the same IPv6 router.
                model.setIpv6Router(NetConfigurationPanel.toInet6(
                        controllers[i].getNetworkSettings().getIpv6DefaultRouterAddress().getAddress().getValue()));
                // The three adds happen together so the indexes stay aligned; showPorts runs only
                // after all of them are filled.
                m_Models.add(model);
                m_Controllers.add(controllers[i]);
                m_Ports.add(port);
            }
        }
        showPorts();
    }

    /**
     * The index is the model's position in m_Models, which is also the position of its controller
     * and port in the parallel lists.
     */
    protected void applySettings(int index, IpInterfaceSettings settings) throws ManagementOperationFailedException
    {
        EthernetInterfacePropertiesUpdateDescriptor descriptor = new EthernetInterfacePropertiesUpdateDescriptor();
        descriptor.setControllerRef(((Controller) m_Controllers.get(index)).getControllerRef());
        descriptor.setInterfaceRef(((EthernetInterface) m_Ports.get(index)).getInterfaceRef());
        descriptor.setSettings(settings);
        m_Facade.setEthernetInterfaceProperties(descriptor);
    }

    /** An IPv4 address held in an int, first byte highest. */
    private static byte[] toBytes(int address)
    {
        // Each shift moves one byte into the low eight bits, and the cast keeps only those bits.
        // For example, 0x0A000005 >> 16 keeps 0x00, giving 10, 0, 0, 5.
        return (new byte[] {(byte) (address >> 24), (byte) (address >> 16), (byte) (address >> 8), (byte) address});
    }
}
