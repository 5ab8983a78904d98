package zaltevo.vAURORADemoSimAPI.sam.main;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;

import javax.help.HelpBroker;

/**
 * Stand-in for the dialog that creates volume groups and volumes and assigns hot spares, whose
 * real version is not part of this project: it only says so.
 */
public class TALPConfigureArrayDialog extends MessagePanel
{
    public TALPConfigureArrayDialog(MainFrame parent, StorageArrayFacade facade, HelpBroker helpBroker,
                                    Object volumeGroup)
    {
        super("Configure Storage Array", "Configure Storage Array is not part of this project.",
              INFORMATION_MESSAGE, OK_BUTTON, false);
    }
}
