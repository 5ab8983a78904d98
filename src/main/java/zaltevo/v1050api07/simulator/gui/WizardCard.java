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

/**  A simple WizardCard with rooms to extend for more complex wizard cards.
 * A WizardCard is essentially a JPanel that is intended to be added as a
 * card in a Wizard JPanel. This allows multiple JPanels to share the same
 * space within the Wizard and provide individual "pages" for a step-by-step
 * wizard interface. Each WizardCard provides a title, an icon, and a
 * description. WizardCards can easily be extended to provide more
 * functionality.<br>
 * The following is an example implementation:
 * <pre>
 * public class MyCustomWizardCardExample extends WizardCard
 * {
 *     public MyCustomWizardCardExample()
 *     {
 *         // The WizardCard must be initialized first!
 *         super();
 *         setTitle(GuiResource.getString("TITLE_CUSTOM_EXAMPLE"));
 *         setIcon(GuiResource.getIcon(getClass(), "ICON_CUSTOM_EXAMPLE"));
 *         setText(GuiResource.getString("TEXT_CUSTOM_EXAMPLE"));
 *       // You can add you custom components here.
 *     }
 * }
 * </pre>
 * @see JPanel
 */
public class WizardCard extends JPanel
{
    private JTextPane	m_Text;
    private JLabel		m_Title;
    
    /**
     * Initialize the WizardCard.
     */
    public WizardCard()
    {
    	super();
    	initComponents();
    }
    
    /**
     * Set the text displayed in the title and icon label.
     * @param title The text displayed in the title label.
     * @param icon The icon displayed in the title label.
     */
    public void setTitle(String title, Icon icon)
    {
    	setTitle(title);
    	setIcon(icon);
    }
    
    /**
     * Set the text displayed in the title label.
     * @param title The text displayed in the title label.
     */
    public void setTitle(String title)
    {
    	m_Title.setText(title);
    }
    
    /**
     * Set the icon displayed in the title label.
     * @param icon The icon displayed in the title label.
     */
    public void setIcon(Icon icon)
    {
        m_Title.setIcon(icon);
    }
    
    /**
     * Set the text displayed below the title label.
     * @param text The text displayed in the text area.
     */
    public void setText(String text)
    {
    	m_Text.setText(text);
    }
    
    /**
     * Lays out the title on the first row, the text below it, and an empty filler that takes the
     * leftover height.
     */
    private void initComponents()
    {
        m_Title = new JLabel();
        m_Text = new JTextPane();
        JPanel dummy = new JPanel();
        GridBagConstraints gridBagConstraints;
    
        setLayout(new GridBagLayout());
    
        m_Title.setBackground(new Color(233, 232, 237));
        // Style 1 is Font.BOLD.
        m_Title.setFont(new Font("MS Sans Serif", 1, 12));
        m_Title.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.RAISED, null, new Color(233, 232, 237), null, new Color(233, 232, 237)), new EmptyBorder(new Insets(0, 6, 0, 0))));
        m_Title.setIconTextGap(8);
        m_Title.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        // REMAINDER ends the row at the title, so the text starts on the next row.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Adds internal padding to the title's height.
        gridBagConstraints.ipady = 6;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // With fill HORIZONTAL, the weight makes the title stretch across the whole card width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add(m_Title, gridBagConstraints);
    
        m_Text.setBackground(UIManager.getDefaults().getColor("Label.background"));
        m_Text.setEditable(false);
        m_Text.setFont(new Font("Arial", Font.PLAIN, 11));
        // The pane is not opaque, so the card's background shows behind the text.
        m_Text.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 12, 0, 12);
        add(m_Text, gridBagConstraints);
    
        // Invisible filler that pushes the title and text to the top.
        dummy.setPreferredSize(new Dimension(0,0));
        dummy.setEnabled(false);
        dummy.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        // Cell (10, 10) places the filler below and to the right of everything else. It is the
        // only component with weighty, so it absorbs all the extra vertical space.
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.weighty = 100;
        add(dummy, gridBagConstraints);
    }
}
