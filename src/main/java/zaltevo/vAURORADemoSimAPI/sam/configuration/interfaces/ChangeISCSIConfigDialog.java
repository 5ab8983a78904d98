/*
 * Lets the user edit the IPv4 and IPv6 settings of each iSCSI host port on every controller, and
 * sends one port's edited settings back to the array. The constructor keeps only host interfaces
 * whose type is ISCSI_INTERFACE. For each one it builds a model filled from the port's
 * IpInterfaceSettings and appends the model and the port at the same index. applySettings uses
 * that index to find the port's interface reference.
 */
package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.IOInterfaceTypeData;
import zaltevo.v1050api07.symbol.IpInterfaceSettings;
import zaltevo.v1050api07.symbol.IscsiInterface;
import zaltevo.v1050api07.symbol.IscsiInterfacePropertiesUpdateDescriptor;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;

import java.util.ArrayList;
import java.util.List;

import javax.help.HelpBroker;

/**
 * Sets the network addresses of the controllers' iSCSI host ports: the user picks a port, edits
 * its IPv4 and IPv6 settings, and OK gives them to the array.
 */
public class ChangeISCSIConfigDialog extends NetConfigurationDialog
{
    /** The IOInterfaceType of an iSCSI host port. */
    private static final int ISCSI_INTERFACE = 5;

    /** The port of each model. */
    private List m_Ports = new ArrayList();

    public ChangeISCSIConfigDialog(StorageArrayFacade facade, HelpBroker helpBroker)
    {
        super(facade, helpBroker, false, "CHANGE_ISCSI_CONFIG_TITLE");
        Controller[] controllers = facade.getBundle().getController();
        for (int i = 0; i < controllers.length; i++)
        {
            IOInterfaceTypeData[] ports = controllers[i].getHostInterfaces();
            for (int j = 0; j < ports.length; j++)
            {
                // Host ports of any other type get no model, so m_Ports holds only iSCSI ports and
                // stays aligned with m_Models.
                if (ports[j].getInterfaceType().getValue() == ISCSI_INTERFACE)
                {
                    IscsiInterface port = ports[j].getIscsi();
                    NetConfigurationDataModel model = NetConfigurationPanel.newModel(controllers[i], port.getChannel(),
                            port.getMacAddr());
                    // Unlike the Ethernet dialog, all values come from the port's settings object
                    // in one call.
                    NetConfigurationPanel.fillModel(model, port.getSettings());
                    m_Models.add(model);
                    m_Ports.add(port);
                }
            }
        }
        showPorts();
    }

    /**
     * No controller reference is set here; only the interface reference and the new settings go
     * into the descriptor.
     */
    protected void applySettings(int index, IpInterfaceSettings settings) throws ManagementOperationFailedException
    {
        IscsiInterfacePropertiesUpdateDescriptor descriptor = new IscsiInterfacePropertiesUpdateDescriptor();
        descriptor.setInterfaceRef(((IscsiInterface) m_Ports.get(index)).getInterfaceRef());
        descriptor.setSettings(settings);
        m_Facade.setIscsiInterfaceProperties(descriptor);
    }
}
