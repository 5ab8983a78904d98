package zaltevo.v1050api07.simulator.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Gives toolbar buttons a raised rollover border when the
 * Windows XP theme is not active.  Otherwise the toolbar
 * keeps its default look.
 */
public final class NewToolbarButtonLook {
    private static final Color DARK_BORDER1 = new Color(206, 206, 195);
    private static final Color LIGHTER_BORDER1 = new Color(228, 225, 214);
    private static final Color DARK_BORDER2 = new Color(232, 229, 221);
    private static final Color LIGHTER_BORDER2 = new Color(238, 237, 228);
    /**
     * Overwritten by every setGUIBorders call. mouseExited restores buttons to the background of
     * the last toolbar processed.
     */
    private static Color normalBackground;
    // For Enabled button rollover, no rollover on disabled button
    private static final Color LIGHTER_BACKGROUND = new Color(244, 244, 238);
    /**
     * One listener is shared by all buttons; each event finds its button from the event source.
     */
    private static BorderListener m_MouseAdapter = new BorderListener();

    private NewToolbarButtonLook() {
    }

    /**
     * Applies the borders and rollover listener to the toolbar's buttons.
     */
    public static void setGUIBorders(JToolBar bar) {
        JButton theButton;

        normalBackground = bar.getBackground();

        System.getProperty("java.version");

        // The property can be absent (null), which is treated the same as no XP theme.
        Boolean isWinXp = (Boolean) Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive");
        if (isWinXp == null || !isWinXp.booleanValue()) {

            // create new border to look better
            bar.setBorder(new EmptyBorder(2, 2, 2, 2));
            // Only direct JButton children are styled; other components are left alone.
            for (int i = 0; i < bar.getComponentCount(); i++) {
                Component buttonComponent = bar.getComponent(i);

                if (buttonComponent instanceof JButton) {
                    theButton = (JButton) buttonComponent;
                    theButton.setBorder(new CompoundBorder(
                            new BevelBorder(
                                    BevelBorder.RAISED,
                                    DARK_BORDER1,
                                    new Color(253, 253, 251),
                                    DARK_BORDER1,
                                    LIGHTER_BORDER1),
                            new BevelBorder(
                                    BevelBorder.RAISED,
                                    new Color(251, 251, 248),
                                    LIGHTER_BACKGROUND,
                                    DARK_BORDER2,
                                    LIGHTER_BORDER2)));
                    // The border stays hidden until the mouse enters an enabled button.
                    theButton.setBorderPainted(false);

                    theButton.addMouseListener(m_MouseAdapter);
                }
            }
        }
    }

    /**
     * Border Listener
     */
    private static class BorderListener extends MouseAdapter {
        // when mouse is over the button
        public void mouseEntered(MouseEvent e) {
            // The cast holds because this listener is only added to JButtons.
            JButton theButton = (JButton) e.getSource();

            // Only enabled buttons get the rollover look
            if (theButton.isEnabled()) {
                theButton.setBackground(LIGHTER_BACKGROUND);
                theButton.setBorderPainted(true);
            }
        }

        // mouse is NOT over the button
        public void mouseExited(MouseEvent e) {
            // Runs for disabled buttons too; resetting them leaves them unchanged.
            JButton theButton = (JButton) e.getSource();
            // On exiting the button just reset the border
            theButton.setBackground(normalBackground);
            theButton.setBorderPainted(false);
        }
    }
}
