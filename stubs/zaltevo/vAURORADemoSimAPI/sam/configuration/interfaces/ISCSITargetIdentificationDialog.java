package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;

/**
 * Stand-in for the target identification tab of the iSCSI settings dialog (ManageISCSISettingsDialog), whose real
 * version is not part of this project: it only says so, holds no changes and applies nothing.
 */
public class ISCSITargetIdentificationDialog extends UnavailableISCSISettingsTab
{
    public ISCSITargetIdentificationDialog(StorageArrayFacade facade, ManageISCSISettingsDialog dialog)
    {
        super("iscsi_target_identification");
    }
}
