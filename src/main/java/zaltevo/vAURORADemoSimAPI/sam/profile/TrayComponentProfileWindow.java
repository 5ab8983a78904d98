/*
 * Builds a dialog from a TrayComponentProfile. The profile supplies the header text, count and
 * icon, then each component's table from getTableFor, given the component's index as node id. All
 * tables share one GridBagLayout grid, and a single row counter runs across them so each table
 * sits below the one before.
 */
package zaltevo.vAURORADemoSimAPI.sam.profile;

import zaltevo.vAURORADemoSimAPI.shared.DocumentTableCell;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A plain window over the profile of one kind of tray component: the report header (the kind's
 * status icon, its name and the count) and, below it, each component's table of labels and
 * values.
 */
public class TrayComponentProfileWindow extends JDialog
{
    public TrayComponentProfileWindow(Window owner, TrayComponentProfile profile)
    {
        super(owner, profile.getDescription());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel report = new JPanel(new GridBagLayout());
        report.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        GridBagConstraints constraints = new GridBagConstraints();
        // The header spans two grid columns, the label and value columns of the tables below.
        constraints.gridwidth = 2;
        constraints.anchor = GridBagConstraints.WEST;
        report.add(new JLabel(MessageFormat.format(Resource.getString("REPORT_HEADER"),
                new Object[] {profile.getReportHeaderComponentName(), String.valueOf(profile.getComponentCount())}),
                new ImageIcon(profile.getReportHeaderIconURL()), JLabel.LEFT), constraints);

        Object[] components = profile.getComponentInfos();
        // Row 0 holds the header. The counter is never reset, so two three-row tables fill rows 1
        // to 3 and 4 to 6.
        int row = 1;
        for (int i = 0; i < components.length; i++)
        {
            DocumentTableCell[][] table = profile.getTableFor(components[i], null, i);
            // The row moves on once per table row, not per cell, so every cell of a table row
            // shares one gridy.
            for (int r = 0; r < table.length; r++, row++)
            {
                for (int c = 0; c < table[r].length; c++)
                {
                    JLabel cell = new JLabel(table[r][c].getText());
                    if (table[r][c].getIconURL() != null)
                        cell.setIcon(new ImageIcon(table[r][c].getIconURL()));
                    if (table[r][c].getAttributes() == DocumentTableCell.BOLD)
                        cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    // Each cell gets fresh constraints so that the header's gridwidth of 2 does
                    // not carry over.
                    constraints = new GridBagConstraints();
                    constraints.gridx = c;
                    constraints.gridy = row;
                    constraints.anchor = GridBagConstraints.WEST;
                    // Each table starts a little below the one before; its labels are indented.
                    constraints.insets = new Insets(r == 0 ? 12 : 2, c == 0 ? 18 : 12, 0, 0);
                    report.add(cell, constraints);
                }
            }
        }
        getContentPane().add(new JScrollPane(report));
        // The window is packed before it is placed, because centring on the owner depends on its
        // final size.
        pack();
        setLocationRelativeTo(owner);
    }
}
