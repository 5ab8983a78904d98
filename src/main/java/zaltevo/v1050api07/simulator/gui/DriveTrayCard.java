package zaltevo.v1050api07.simulator.gui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Card that edits one drive tray. Its tray panel runs stand-alone, so each change is written
 * straight into the tray element and its drives.
 */
public class DriveTrayCard extends EditTreeNodeCard
{
    public DriveTrayCard()
    {
        initComponents();
    }

    private void initComponents()
    {
        // false hides the tray-count choice, which only the tray-adding card needs.
        DriveTrayPanel driveTrayPanel = new DriveTrayPanel(false);

        setEditObjectPanel(driveTrayPanel);
        setIcon(GuiResource.getIcon(getClass(), "ICON_TRAY"));
        setText(GuiResource.getString("TEXT_TRAY"));
        setTitle(GuiResource.getString("TITLE_TRAY"));
        driveTrayPanel.setParentCard(this);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(12, 18, 12, 12);
        add(driveTrayPanel, gridBagConstraints);
    }
}
