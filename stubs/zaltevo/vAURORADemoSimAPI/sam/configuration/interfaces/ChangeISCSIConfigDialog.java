package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;

import javax.help.HelpBroker;

/**
 * Stand-in for the dialog that sets the network addresses of the iSCSI host ports, whose real
 * version is not part of this project: it only says so.
 */
public class ChangeISCSIConfigDialog extends MessagePanel
{
    public ChangeISCSIConfigDialog(StorageArrayFacade facade, HelpBroker helpBroker)
    {
        super("Configure iSCSI Host Ports", "Configure iSCSI Host Ports is not part of this project.",
              INFORMATION_MESSAGE, OK_BUTTON, false);
    }
}
