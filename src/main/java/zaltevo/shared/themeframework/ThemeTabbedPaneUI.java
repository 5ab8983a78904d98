/*
 * Fills each tab with a colour that ThemeManager.useTheme puts in UIManager, the selected tab's
 * key differing from the others, and outlines each tab in the basic look's dark shadow colour.
 */
package zaltevo.shared.themeframework;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tabs in the theme's colours: the selected tab in tabpane.selectedColor, the others in
 * tabpane.bkgColor, with a plain outline.
 */
public class ThemeTabbedPaneUI extends BasicTabbedPaneUI
{
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex,
                                      int x, int y, int w, int h, boolean isSelected)
    {
        Color color = UIManager.getColor(isSelected ? "tabpane.selectedColor" : "tabpane.bkgColor");
        // UIManager returns null when useTheme has not run or was given an unknown theme, and the
        // tab's own background is used then.
        g.setColor(color != null ? color : tabPane.getBackgroundAt(tabIndex));
        g.fillRect(x, y, w, h);
    }

    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex,
                                  int x, int y, int w, int h, boolean isSelected)
    {
        g.setColor(darkShadow);
        // drawRect covers one pixel more than its width and height, so subtracting one keeps the
        // outline inside the w by h tab area.
        g.drawRect(x, y, w - 1, h - 1);
    }
}
