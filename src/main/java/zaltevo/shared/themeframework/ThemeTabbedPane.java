package zaltevo.shared.themeframework;

import java.awt.Color;

import javax.swing.JTabbedPane;
import javax.swing.UIManager;

public class ThemeTabbedPane extends JTabbedPane
{
    /**
     * Constructor ThemeTabbedPane.
     */
    public ThemeTabbedPane()
    {
        Color previousBackground = UIManager.getColor(PANEL_BACKGROUND);
        // Panel.background is swapped only around setTabLayoutPolicy, so anything reading it
        // during that call sees the tab pane colour. The global default is restored at once.
        UIManager.put(PANEL_BACKGROUND, UIManager.getColor("tabpane.bkgColor"));

        // Allow us to have scroll buttons when tabs overfill the tab area.
        setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        UIManager.put(PANEL_BACKGROUND, previousBackground);

        // Set the tab color
        setBackground(UIManager.getColor("tabpane.bkgColor"));
    }

    /**
     * Gets the integer index of the given named tab.
     * @param tabName The name of the tab.
     * @return The index of the tab with the given name. -1 if not found.
     */
    public int getIndexOf(String tabName)
    {
        // Linear scan with exact, case-sensitive title matching; the first match wins.
        for(int i = 0; i < getTabCount(); i++)
            if (getTitleAt(i).equals(tabName))
                return i;
        // setSelectedTab passes this -1 to setSelectedIndex, which clears the selection for an
        // unknown name.
        return -1;
    }

    /**
     * Set the selected tab from the name of one of its tabs.
     * @param tabName The name of the tab.
     */
    public void setSelectedTab(String tabName)
    {
        // Set the index only if different from old (if there were an old...)
        if ((getSelectedIndex() == -1) ||
            !getTitleAt(getSelectedIndex()).equals(tabName))
            setSelectedIndex(getIndexOf(tabName));
    }

    /**
     * The Panel.background swap covers both super.updateUI and the ThemeTabbedPaneUI installation.
     * It is restored afterward, so other panels keep their colour.
     */
    public void updateUI()
    {
        // Prevent color from changing background color of parent when the theme changes.
        // Save the current color.
        Color previousBackground = UIManager.getColor(PANEL_BACKGROUND);
        // Set the color to when the theme is changed again.
        UIManager.put(PANEL_BACKGROUND, UIManager.getColor("tabpane.bkgColor"));
        // Ensure the tabs are the custom color as well, even on theme changes.
        setBackground(UIManager.getColor("tabpane.bkgColor"));
        // This installs the look-and-feel UI, which setUI replaces right away with
        // ThemeTabbedPaneUI.
        super.updateUI();

        // Set the UI to ThemeTabbedPaneUI.
        setUI(new ThemeTabbedPaneUI());

        // Reset the background to it's previous color prior to updateUI.
        UIManager.put(PANEL_BACKGROUND, previousBackground);
    }

    /** Constant for the Panel background color. */
    private static final String PANEL_BACKGROUND = "Panel.background";
}
