/*
 * Builds a fixed splash layout in a GridBagLayout from a product name label, a logo icon and a
 * splash image, with all texts and icons fetched from GuiResource by key. Everything is laid out
 * once in the constructor, and the panel keeps no state afterwards.
 */
package zaltevo.v1050api07.simulator.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class SplashPanel extends JPanel {

  // constructor
  public SplashPanel() {
    initComponents();
  }

  // initialize the panel
  private void initComponents() {

    JLabel jlProduct = new JLabel();  // product name label
    JLabel jlLogo = new JLabel();  // logo label
    JLabel jlSplash = new JLabel(); // splash label

    setLayout(new GridBagLayout());
    setMaximumSize(new Dimension(391, 270));

    // set product name
    jlProduct.setText(GuiResource.getString("PRODUCT_LABEL"));
    jlProduct.setMaximumSize(new Dimension(233, 48));
    jlProduct.setMinimumSize(new Dimension(233, 48));
    // Panel Layout for product name...
    GridBagConstraints gbcProduct = new GridBagConstraints();
    gbcProduct.gridx = 0;
    gbcProduct.gridy = 1;
    gbcProduct.anchor = GridBagConstraints.NORTHWEST;
    gbcProduct.insets = new Insets(3, 132, 3, 3);
    // This label is added before the splash image, so Swing paints it above the image where their
    // cells overlap.
    add(jlProduct, gbcProduct);

    // set logo label
    jlLogo.setIcon(GuiResource.getIcon(getClass(), "ICON_SPLASH_SCREEN_LOGO"));
    // Panel Layout for logo... 
    GridBagConstraints gbcLogo = new GridBagConstraints();
    gbcLogo.gridx = 0;
    gbcLogo.gridy = 0;
    gbcLogo.anchor = GridBagConstraints.NORTHWEST;
    // The logo shares cell (0,0) with the splash image, and the wide left inset moves it inward
    // over that image.
    gbcLogo.insets = new Insets(10, 120, 3, 3);
    add(jlLogo, gbcLogo);

    // set splash image
    jlSplash.setIcon(GuiResource.getIcon(getClass(), "ICON_SPLASH_SCREEN"));
    jlSplash.setIconTextGap(0);
    // Panel Layout for imageLabel... 
    GridBagConstraints gbcSplash = new GridBagConstraints();
    gbcSplash.gridx = 0;
    gbcSplash.gridy = 0;
    // Spanning the remaining columns and rows lets the image cover the cells used by the logo and
    // the product label, so it acts as their background.
    gbcSplash.gridwidth = GridBagConstraints.REMAINDER;
    gbcSplash.gridheight = GridBagConstraints.REMAINDER;
    gbcSplash.ipady = 1;
    add(jlSplash, gbcSplash);

  }
}
