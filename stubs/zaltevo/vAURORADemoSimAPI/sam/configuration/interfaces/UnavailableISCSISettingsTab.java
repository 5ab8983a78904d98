package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * Stand-in base of the four tabs of the iSCSI settings dialog (ManageISCSISettingsDialog), whose
 * real versions are not part of this project: a tab only says so, holds no changes and applies
 * nothing.
 */
abstract class UnavailableISCSISettingsTab extends ISCSISettingsTab
{
    private String m_HelpString;

    UnavailableISCSISettingsTab(String helpString)
    {
        m_HelpString = helpString;
        setLayout(new BorderLayout());
        add(new JLabel(Resource.getString("ISCSI_TAB_NOT_AVAILABLE")), BorderLayout.NORTH);
    }

    public String getHelpString()
    {
        return (m_HelpString);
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
