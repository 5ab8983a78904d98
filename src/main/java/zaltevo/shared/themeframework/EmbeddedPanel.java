package zaltevo.shared.themeframework;

import zaltevo.shared.DialogPanelStatusEvent;
import zaltevo.shared.DialogPanelStatusListener;
import zaltevo.shared.FrameworkDialogPanel;
import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.shared.HyperlinkButton;
import zaltevo.vAURORADemoSimAPI.shared.SharedResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.UIManager;

/**
 * Panel with a header row (title label and FAQ hyperlink button) in grid row 0 and at most one
 * replaceable child container in grid row 1. It handles FAQ clicks itself and reacts to dialog
 * panel status events.
 */
public class EmbeddedPanel extends JPanel
    implements ActionListener, DialogPanelStatusListener
{
    /**
     * Constructor: Creates an empty EmbeddedPanel.
     */
    public EmbeddedPanel()
    {
        this("");
    }
    
    /**
     * Constructor: Creates an EmbeddedPanel with the given name.
     * @param mainName The name of the embedded panel.
     */
    public EmbeddedPanel(String mainName)
    {
        GridBagConstraints gbc;
        JPanel headerPanel;
        SpringLayout headerLayout;
        
        // Create embedded panel using GridBagConstraints.
        setLayout(new GridBagLayout());

        // Create header panel using SpringLayout.
        headerLayout = new SpringLayout();
        headerPanel = new JPanel(headerLayout);
        headerPanel.setOpaque(false);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            // The header is inset 12 pixels on the left and 18 on the right; the child container
            // in row 1 uses no insets.
            gbc.insets = new Insets(0, 12, 0, 18);
        add(headerPanel, gbc);
        
        // Create and setup the action name.
        m_ActionName = new JLabel(mainName, new ImageIcon(), JLabel.CENTER);
        m_ActionString = mainName;
        m_ActionName.setIconTextGap(6);
        m_ActionName.setOpaque(false);
        m_ActionName.setFont(UIManager.getFont("embeddedTitle.font"));
        headerPanel.add(m_ActionName);
        
        // Add a spring constraint between the action name and the header panel.
        headerLayout.putConstraint(SpringLayout.WEST, headerPanel, 0, SpringLayout.EAST, m_ActionName);
        
        // Create the FAQ button.
        ImageIcon FAQIcon = Resource.getIcon(getClass(), "FAQ_BUTTON_ICON");
        String FAQButtonLabel = Resource.getString("FAQ_BUTTON_LABEL");
        m_FAQButton = new HyperlinkButton(FAQButtonLabel, FAQIcon);
        m_FAQButton.setIconTextGap(3);
        m_FAQButton.setVisible(false);  // invisible until there is a card with FAQ
        headerPanel.add(m_FAQButton);
        
        // Lay out the components in the panel.
        centerLayoutVertically(headerPanel, 1, 2, 0, 0);
        
        // Add a spring constraint between the FAQ button and the end of the header panel
        // with a gap between them. Use the Max spring half.
        Spring temp = Spring.sum(headerLayout.getConstraints(m_ActionName).getConstraint(SpringLayout.EAST),
                                 Spring.sum(Spring.constant(6), headerLayout.getConstraints(m_FAQButton).getWidth()));
        // The button's right edge is max(title right edge + 6 + button width, header right edge).
        // It sits at the right end of the header, but never closer than 6 pixels to the title.
        // Example: title ends at 200, button is 80 wide, header edge at 150, so the button ends at
        // 286. With the header edge at 400, it ends at 400.
        headerLayout.getConstraints(m_FAQButton).setConstraint(SpringLayout.EAST,
                      Spring.max(temp, headerLayout.getConstraint(SpringLayout.EAST, headerPanel)));
        
        // Listen to the FAQ button.
        m_FAQButton.addActionListener(this);
    }
    
    /**
     * Arranges the components of a container in a grid, giving every cell in a
     * row the height of the tallest component in that row and stacking the rows
     * vertically. The container must be using SpringLayout.
     *
     * @param parent The container to arrange vertically.
     * @param rows Number of rows.
     * @param cols Number of columns.
     * @param initialY Space from the top of the container before laying out components
     * vertically.
     * @param pady The vertical gap between rows.
     */
    public static void centerLayoutVertically(Container parent,
                                    int rows, int cols,
                                    int initialY,
                                    int pady)
    {                               
        // parent must use SpringLayout, or nothing is changed. It must hold at least rows * cols
        // components, indexed row by row.
        SpringLayout layout;
        try
        {
            layout = (SpringLayout)parent.getLayout();
        }
        catch (ClassCastException exc)
        {
            Trace.println(79, "The first argument to makeCompactGrid must use SpringLayout.");
            return;
        }
        
        // Align all cells in each row.
        Spring southY = Spring.constant(initialY);
        for (int r = 0; r < rows; r++)
        {
            // Set the max height of the row.
            Spring maxHeightInRow = Spring.constant(0);
            for (int c = 0; c < cols; c++)
            {
                // The row height is the tallest cell in the row, and never less than 0.
                maxHeightInRow = Spring.max(maxHeightInRow, getConstraintsForCell(r, c, parent, cols).getHeight());
            }
            
            // Stack components ontop each other.
            for (int c = 0; c < cols; c++)
            {
                SpringLayout.Constraints constraints = getConstraintsForCell(r, c, parent, cols);
                constraints.setY(southY);
                constraints.setHeight(maxHeightInRow);
            }
            
            // Position the next row in y.
            southY = Spring.sum(southY, Spring.sum(maxHeightInRow, Spring.constant(pady)));
        }
        
        // Set the parent's size.
        SpringLayout.Constraints pCons = layout.getConstraints(parent);
        // The parent's bottom is tied to southY, so its preferred height includes one pady after
        // the last row.
        pCons.setConstraint(SpringLayout.SOUTH, southY);
    }
    
    /**
     * This method gets the Cell Constraints.
     * @param row Row index of the inputted cell.
     * @param col Column index of the inputted cell.
     * @param parent The parent container holding the cell.
     * @param cols Number of colums in the grid layout.
     * @return The SpringLayout Constraints for the given cell.
     */
    private static SpringLayout.Constraints getConstraintsForCell(int row, int col, Container parent, int cols)
    {
        SpringLayout layout = (SpringLayout) parent.getLayout();
        // Row-major index: row 1, col 0 with cols 2 gives component 2.
        Component c = parent.getComponent(row * cols + col);
        return layout.getConstraints(c);
    }
    
    /**
     * Replaces the child container of this panel.
     * @param newContainer The new child container.
     */
    public void addContainer(Container newContainer)
    {
        // The old child is removed first, so grid row 1 never holds two children.
        if (m_Container != null)// if the container is not null, remove the old one first
        {
            removeContainer();
        }
        
        // Set non-opaque, so the background shows through.
        ((JComponent) newContainer).setOpaque(false);
        
        // Add new container.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        
        add(newContainer, gbc);
        validate();
        if (isVisible())
            repaint();
        
        // Recorded only after the add succeeds, so removeContainer and setActionName see the child
        // actually shown.
        m_Container = newContainer;
        Trace.println(55, "EmbeddedPanel: addContainer - set m_Container");
    }
    
    /**
     * Removes the child container of this panel, if any.
     */
    public void removeContainer()
    {
        // Remove the old one, if it's not null.
        if (m_Container != null)
        {
            // This does not validate or repaint; the next addContainer does.
            remove(m_Container);
            m_Container = null;
            Trace.println(55, "EmbeddedPanel: removeContainer - set m_Container = null");
        }
    }
    
    /**
     * Sets the action name shown in the header.
     * @param actionName The action name.
     */
    public void setActionName(String actionName)
    {
        m_ActionString = actionName;
        // The text is the action name followed by the card suffix, which is empty or a separator
        // plus the card name.
        m_ActionName.setText(actionName+ m_CardName);
        // The header's SpringLayout positions the FAQ button from the title's width, so it must be
        // laid out again.
        m_ActionName.getParent().validate();
        
        // If containing a framework dialog panel, set the panel's title.
        if (m_Container instanceof FrameworkDialogPanel)
            ((FrameworkDialogPanel) m_Container).setTitle(actionName);
    }
    
    /**
     * Set the icon for the task at hand.
     * @param actionNameIcon The relative path to the action combined with slash '/' such as
     * zaltevo/diagnostics/configuration/resources/ActionName.gif
     */
    public void setActionNameIcon(String actionNameIcon)
    {
        // Resolved from the class path's root, through the class loader of this panel's class.
        m_ActionName.setIcon(new ImageIcon(getClass().getClassLoader().getResource(actionNameIcon)));
        m_ActionName.getParent().validate();
    }
    
    /**
     * Set the card name shown after the action name.
     */
    public void setCardName(String cardName)
    {
        // Null or empty clears the suffix, so the title shows the action name alone.
        if (cardName == null || cardName.length() == 0)
        {            
            m_CardName = ""; // empty string
        }
        else
        {
            // The suffix is the shared TITLE_SEPARATOR string followed by cardName.
            m_CardName = SharedResource.getString("TITLE_SEPARATOR") + cardName;
        }
        
        m_ActionName.setText(m_ActionString + m_CardName);
        m_ActionName.getParent().validate();
    }
    
    /**
     * Used to set the JavaHelp Broker for the EmbeddedPanel.
     * @param helpBroker The JavaHelp broker used to activate help via a link.
     */
    public void setHelpBroker(HelpBroker helpBroker)
    {
        m_HelpBroker = helpBroker;
    }
    
    /**
     * Handle button selection and takes the appropriate action.
     * @param evt The ActionEvent which has occurred.
     */
    public void actionPerformed(ActionEvent evt)
    {
        // Without a broker, FAQ clicks do nothing.
        if (m_HelpBroker != null)
        {
            try
            {
                m_HelpBroker.setCurrentID(m_HelpString);
            }
            catch (BadIDException bad)
            {
                // An unknown ID is only traced. Help is still displayed, at whatever page was
                // current.
                if (Trace.isTracing(79))
                    Trace.println(79, "EmbeddedPanel setting invalid help ID " + m_HelpString);
            }
            m_HelpBroker.setDisplayed(true);
        }
    }
    
    /**
     * Handle DialogPanelStatusEvents.
     * @param evt The event that directs the panel to perform a task.
     */
    public void panelStatusChanged(DialogPanelStatusEvent evt)
    {
        switch (evt.getEventType())
        {
            case 1: // enable the FAQ button
                // The data object must be a String. The ID stays set after type 2, so showing the
                // button again reuses it.
                m_HelpString = (String) evt.getDataObject();    // get link from event
                m_FAQButton.setVisible(true);
                break;
            case 2: // disable the FAQ button
                m_FAQButton.setVisible(false);
                break;
            case 3: // set the card name
                // A null data object clears the card suffix.
                setCardName((String) evt.getDataObject());
                break;
            default:
                if (Trace.isTracing(79))
                    Trace.println(79, "EmbeddedPanel: No case to handle event " + evt.getEventType());
                break;
        }
    }
    
    public void updateUI()
    {
        super.updateUI();
        // The colour is read again on every look-and-feel change, so theme switches take effect.
        setBackground(UIManager.getColor("content.bkgColor"));
    }
    
    private Container m_Container = null;    // child container
    
    private JLabel m_ActionName;    // title header
    /** The action string.*/
    private String m_ActionString;
    /** The card name an action points to.*/
    private String m_CardName = "";
    
    private JButton m_FAQButton;    // FAQ hyperlink help button
    private HelpBroker m_HelpBroker = null;    // used to activate help
    /**
     * The help ID used until an event of type 1 supplies another.
     */
    private String m_HelpString = "simplicity_using";    // destination for FAQ button in javahelp
}
