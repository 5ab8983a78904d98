package zaltevo.vAURORADemoSimAPI.sam.mapping;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.vAURORADemoSimAPI.sam.main.MainFrame;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;

import javax.help.HelpBroker;

/**
 * Stand-in for the dialog that maps volumes to hosts and host groups, whose real version is not
 * part of this project: it only says so.
 */
public class DefineMappingDialog extends MessageBox
{
    public DefineMappingDialog(MainFrame parent, StorageArrayFacade facade, StorageArrayInfo info,
                               Object volume, Object host, HelpBroker helpBroker)
    {
        super(parent, "Define Mappings", "Define Mappings is not part of this project.",
              INFORMATION_MESSAGE, OK, CLOSED);
    }
}
