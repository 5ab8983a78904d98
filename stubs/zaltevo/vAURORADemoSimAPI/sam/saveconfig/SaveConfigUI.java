package zaltevo.vAURORADemoSimAPI.sam.saveconfig;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.main.MainFrame;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;

import javax.help.HelpBroker;

/**
 * Stand-in for the dialog that saves the storage array's configuration as a script file, whose
 * real version is not part of this project: it only says so.
 */
public class SaveConfigUI extends MessageBox
{
    public SaveConfigUI(MainFrame parent, StorageArrayFacade facade, HelpBroker helpBroker)
    {
        super(parent, "Save Configuration", "Save Configuration is not part of this project.",
              INFORMATION_MESSAGE, OK, CLOSED);
    }
}
