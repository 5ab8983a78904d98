package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;

import javax.help.HelpBroker;

/**
 * Stand-in for the dialog that sets the network addresses of the controllers' management ports,
 * whose real version is not part of this project: it only says so.
 */
public class ChangeEthernetConfigDialog extends MessagePanel
{
    public ChangeEthernetConfigDialog(StorageArrayFacade facade, HelpBroker helpBroker, boolean isEmbedded)
    {
        super("Configure Ethernet Management Ports",
              "Configure Ethernet Management Ports is not part of this project.",
              INFORMATION_MESSAGE, OK_BUTTON, false);
    }
}
