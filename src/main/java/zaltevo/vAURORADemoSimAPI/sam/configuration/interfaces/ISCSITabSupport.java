package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.v1050api07.symbol.Target;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * What the iSCSI settings tabs share: each edit of a tab's fields tells the dialog, which enables
 * Apply when the current tab holds changes; the array's target; the checks of a CHAP secret. The
 * port settings panel shares the layout of rows and the showing of problems.
 */
class ISCSITabSupport implements DocumentListener, ActionListener
{
    /** The AuthenticationMethod values of no authentication and of CHAP. */
    static final int AUTH_NONE = 2;
    static final int AUTH_CHAP = 4;

    /** The lengths a CHAP secret may have. */
    static final int MIN_SECRET_LENGTH = 12;
    static final int MAX_SECRET_LENGTH = 57;

    private ManageISCSISettingsDialog m_Dialog;

    ISCSITabSupport(ManageISCSISettingsDialog dialog)
    {
        m_Dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        m_Dialog.dataChanged();
    }

    public void changedUpdate(DocumentEvent e)
    {
        m_Dialog.dataChanged();
    }

    public void insertUpdate(DocumentEvent e)
    {
        m_Dialog.dataChanged();
    }

    public void removeUpdate(DocumentEvent e)
    {
        m_Dialog.dataChanged();
    }

    /**
     * The array's iSCSI target as last read; an empty one when the array has none.
     */
    static Target getTarget(StorageArrayFacade facade)
    {
        Target[] targets = facade.getBundle().getStoragePoolBundle().getTarget();
        return (targets.length > 0 ? targets[0] : new Target());
    }

    /**
     * What is wrong with a CHAP secret and its confirmation; null when nothing is.
     */
    static String getSecretProblem(char[] secret, char[] confirmation)
    {
        if (secret.length < MIN_SECRET_LENGTH || secret.length > MAX_SECRET_LENGTH)
            return (MessageFormat.format(Resource.getString("ISCSI_SECRET_LENGTH"),
                    new Object[] {new Integer(MIN_SECRET_LENGTH), new Integer(MAX_SECRET_LENGTH)}));
        if (!new String(secret).equals(new String(confirmation)))
            return (Resource.getString("ISCSI_SECRET_MISMATCH"));
        return (null);
    }

    /**
     * Adds a row to a panel of a GridBagLayout: the label (if any) and the component beside it.
     */
    static void addRow(Container panel, JLabel label, JComponent component)
    {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = panel.getComponentCount();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(3, 12, 3, 12);
        if (label != null)
        {
            label.setLabelFor(component);
            panel.add(label, constraints);
        }
        constraints.gridx = 1;
        panel.add(component, constraints);
    }

    /**
     * @param problem     What is wrong with a tab's (or a panel's) values; null when nothing is.
     * @param showErrors  True to show the problem over the tab.
     * @return  True when there is no problem.
     */
    static boolean check(Component tab, String problem, boolean showErrors)
    {
        if (problem != null && showErrors)
            new MessagePanel(Resource.getString("INVALID_SETTINGS_TITLE"), problem, MessagePanel.ERROR_MESSAGE,
                    MessagePanel.OK_BUTTON, false).showDialog(SwingUtilities.getWindowAncestor(tab), true);
        return (problem == null);
    }
}
