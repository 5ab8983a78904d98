package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * Stand-in for the target identification tab of the iSCSI settings dialog (ManageISCSISettingsDialog), whose real
 * version is not part of this project: it only says so, holds no changes and applies nothing.
 */
public class ISCSITargetIdentificationDialog extends ISCSISettingsTab
{
    public ISCSITargetIdentificationDialog(StorageArrayFacade facade, ManageISCSISettingsDialog dialog)
    {
        setLayout(new BorderLayout());
        add(new JLabel(Resource.getString("ISCSI_TAB_NOT_AVAILABLE")), BorderLayout.NORTH);
    }

    public String getHelpString()
    {
        return ("iscsi_target_identification");
    }

    public boolean hasDataChanged()
    {
        return (false);
    }

    public boolean isDataValid(boolean showErrors)
    {
        return (true);
    }

    public void performCommitAction()
    {
    }

    public void resetDialog()
    {
    }
}
