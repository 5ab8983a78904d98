package zaltevo.vAURORADemoSimAPI.sam.samworks;

import zaltevo.vAURORADemoSimAPI.shared.TALPButtonPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A tasks tab of the array management window: a title, then subtitles and task links, one below
 * the other.
 */
public class TasksTabSetup extends JPanel
{
    private int m_Row = 0;

    public TasksTabSetup()
    {
        super(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(6, 18, 12, 12));
        setBackground(UIManager.getColor("content.bkgColor"));
    }

    protected void addTitle(String title)
    {
        addRow(new JLabel("<html><h2>" + title + "</h2></html>"), 6, false);
    }

    protected void addSubtitle(String subtitle)
    {
        addRow(new JLabel("<html><b>" + subtitle + "</b></html>"), 12, false);
    }

    /**
     * Adds a task link.
     *
     * @param last  True for the last row of the tab, which takes the space left below.
     * @return      The link; its button is the source of its action events.
     */
    protected TALPButtonPanel addLink(String title, String text, ImageIcon icon, boolean last)
    {
        TALPButtonPanel link = new TALPButtonPanel(title, text, icon, true);
        addRow(link, 6, last);
        return link;
    }

    private void addRow(Component component, int top, boolean last)
    {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = m_Row++;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.weighty = last ? 1.0 : 0.0;
        constraints.insets = new Insets(top, 0, 6, 0);
        add(component, constraints);
    }
}
