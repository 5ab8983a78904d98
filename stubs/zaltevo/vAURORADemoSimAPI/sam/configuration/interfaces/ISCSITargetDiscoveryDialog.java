package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;

import javax.help.HelpBroker;

/**
 * Stand-in for the target discovery tab of the iSCSI settings dialog (ManageISCSISettingsDialog), whose real
 * version is not part of this project: it only says so, holds no changes and applies nothing.
 */
public class ISCSITargetDiscoveryDialog extends UnavailableISCSISettingsTab
{
    public ISCSITargetDiscoveryDialog(StorageArrayFacade facade, HelpBroker helpBroker, ManageISCSISettingsDialog dialog)
    {
        super("iscsi_target_discovery");
    }
}
