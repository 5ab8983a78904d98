package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;

import javax.swing.JPanel;

/**
 * One tab of the iSCSI settings dialog: it edits one group of the array's iSCSI settings and
 * applies them on its own.
 */
public abstract class ISCSISettingsTab extends JPanel
{
    /** The help topic of the tab. */
    public abstract String getHelpString();

    /** True when the tab holds changes that are not applied yet. */
    public abstract boolean hasDataChanged();

    /**
     * @param showErrors  True to tell the user what is wrong.
     */
    public abstract boolean isDataValid(boolean showErrors);

    /** Applies the tab's changes to the array. */
    public abstract void performCommitAction() throws ManagementOperationFailedException;

    /** Drops the tab's changes: it shows the array's settings again. */
    public abstract void resetDialog();
}
