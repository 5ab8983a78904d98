/*
 * Shows a bold title label, with an optional icon, above a read-only HTML text pane. A
 * JTextPaneResizer keeps the pane's preferred height matched to its text. An invisible filler cell
 * takes all extra vertical space, so the title and text stay at the top.
 */
package zaltevo.v1050api07.simulator.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class ParentCard extends JPanel {

  private JTextPane m_Text;
  private JLabel	m_Title;

  public ParentCard() {
    super();
    initComponents();
    // HTML content type, so text passed to setText is rendered as markup.
    m_Text.setContentType("text/html");
    m_Text.addComponentListener(new JTextPaneResizer());
  }

  public void setTitle(String title, Icon icon) {
    setTitle(title);
    setIcon(icon);
  }

  public void setTitle(String title) {
    m_Title.setText(title);
  }

  public void setIcon(Icon icon) {
    m_Title.setIcon(icon);
  }

  public void setText(String text) {
	  m_Text.setText(text);
  }

  private void initComponents()
  {
    m_Title = new JLabel();
    m_Text = new JTextPane();
    JPanel jPanel1 = new JPanel();

    setLayout(new GridBagLayout());

    m_Title.setBackground(new Color(233, 232, 237));
    m_Title.setFont(new java.awt.Font("MS Sans Serif", Font.BOLD, 12));
    // A raised bevel with a six-pixel left inset sets the text off from the edge.
    m_Title.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.RAISED, null, new Color(233, 232, 237), null, new Color(233, 232, 237)),new EmptyBorder(new Insets(0, 6, 0, 0))));
    m_Title.setIconTextGap(8);
    // Needed for the label's background color to be painted.
    m_Title.setOpaque(true);
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    // REMAINDER puts the title and the text each on a row of their own, spanning the width.
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.ipady = 6;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
    add(m_Title, gridBagConstraints1);

    // Matches the label background, while setOpaque(false) lets the panel show through.
    m_Text.setBackground(UIManager.getDefaults().getColor("Label.background"));
    m_Text.setEditable(false);
    m_Text.setFont(new java.awt.Font("Arial", Font.PLAIN, 11));
    m_Text.setOpaque(false);
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.insets = new Insets(0, 12, 0, 12);
    add(m_Text, gridBagConstraints2);

    // A zero-size filler placed in a far cell with large weighty pushes the content up.
    jPanel1.setPreferredSize(new Dimension(0, 0));
    jPanel1.setEnabled(false);
    jPanel1.setOpaque(false);
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 10;
    gridBagConstraints3.gridy = 10;
    gridBagConstraints3.weighty = 100;
    add(jPanel1, gridBagConstraints3);

  }

}
