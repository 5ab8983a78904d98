package zaltevo.vAURORADemoSimAPI.sam.hostwizard;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.main.MainFrame;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;

import javax.help.HelpBroker;

/**
 * Stand-in for the wizard that defines a host and its host ports, whose real version is not part
 * of this project: it only says so.
 */
public class CreateHostWizard extends MessageBox
{
    public CreateHostWizard(MainFrame parent, HelpBroker helpBroker, StorageArrayFacade facade, Object hostGroup)
    {
        super(parent, "Define Host", "Define Host is not part of this project.",
              INFORMATION_MESSAGE, OK, CLOSED);
    }
}
