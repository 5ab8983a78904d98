/*
 * Edits storage partition settings held as three attributes, supported, enabled and partitions, on
 * a JDOM element wrapped in an XMLTreeNode. setPanelFromObject copies the attributes into the
 * controls while the updating flag is set, so the item events those calls trigger are ignored.
 * User changes arrive through itemStateChanged, which applies the control dependencies, writes all
 * three attributes back through updateObject and marks the panel modified. The controls form a
 * chain: supported gates the enabled check box, and enabled gates the partition count label and
 * combo box. getDefaultObject supplies a fresh element in the same shape.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeNode;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdom.Element;

/**
 * This class edits the storage partitions component of the storage array.
 */
public class StoragePartitionsPanel
    extends EditXMLObjectPanel
    implements ItemListener
{
    //--------------------------------------------------------------------------
    // attributes...
    //--------------------------------------------------------------------------
    JCheckBox m_EnabledCheckBox;
    /**
     * Offers partition counts as strings, including Max, which updateObject stores verbatim in the
     * partitions attribute.
     */
    JComboBox m_NumberPartitionsComboBox;
    JLabel m_NumberPartitionsLabel;
    JCheckBox m_SupportedCheckBox;

    //--------------------------------------------------------------------------
    // creates panel
    //--------------------------------------------------------------------------
    public StoragePartitionsPanel()
    {
        super();
        // Components are built and wired to this listener before any object is set, and start in
        // the disabled state that matches an unsupported element.
        initComponents();
    }

    //--------------------------------------------------------------------------
    // sets the object
    //--------------------------------------------------------------------------
    public void setObject(Object object)
    {
    	// ensure the object is a tree node
    	ExceptionHandler.asserted(object instanceof XMLTreeNode, GuiResource.getString("ERROR_SET_OBJECT"));
    	
    	// call the parent method
    	super.setObject(object);
    }
    
    //--------------------------------------------------------------------------
    // returns the default storage partitions object
    //--------------------------------------------------------------------------
    public static Object getDefaultObject()
    {
        // Defaults are not supported, not enabled and 2 partitions; 2 is the first combo box
        // choice, so a new object loads with a listed selection.
        Element element = new Element("STORAGE_PARTITIONS");
        element.setAttribute("supported", "false");
        element.setAttribute("enabled", "false");
        element.setAttribute("partitions", "2");

        // The element becomes the node's user object, which updateObject and setPanelFromObject
        // cast back to Element.
        return(new XMLTreeNode(element));
    }

    //--------------------------------------------------------------------------
    // updates cache object when gui changes
    //--------------------------------------------------------------------------
    public void itemStateChanged(ItemEvent event)
    {
    	// only change when the panel updating flag is not set
    	if (!isUpdatingPanel())
    	{
            // indicate the panel is being updated
            setUpdatingPanel(true);

            // check the event on check box
    		if (event.getSource() instanceof JCheckBox)
    		{
        		// Both check boxes share this path; supported is handled first because unchecking
        		// it clears the enabled box, and changeEnabledCheckBox must then see that cleared
        		// state to grey out the partition controls. Example: unchecking supported while
        		// enabled is checked writes supported=false and enabled=false and disables the
        		// combo box. The setSelected call inside fires another item event, which the
        		// updating flag makes this method ignore.
        		changeSupportedCheckBox();
                changeEnabledCheckBox();
                updateObject();
    		}

            // check the event on partitions combo box
    		else if (event.getSource() == m_NumberPartitionsComboBox)
    		{
                // A JComboBox fires one event for the deselected item and one for the selected
                // item; each writes the current selection, so the attribute ends up the same.
                updateObject();
    		}

            // update modified state
            setModified(true);

            // indicate the panel is not being updated
            setUpdatingPanel(false);
        }
    }

    //--------------------------------------------------------------------------
    // updates the cache object from the panel
    //--------------------------------------------------------------------------
    protected void updateObject()
    {
    	// build data from panel
    	boolean supported = m_SupportedCheckBox.isSelected();
    	// Every call rewrites all three attributes from the controls, whichever control changed.
    	boolean enabled = m_EnabledCheckBox.isSelected();
    	// The combo box is never made editable and its model is non-empty, so the selection is one
    	// of the listed strings.
    	String partitions = m_NumberPartitionsComboBox.getSelectedItem().toString();

    	// update object
    	Element element = (Element) ((XMLTreeNode) getObject()).getUserObject();
    	// String.valueOf writes true or false, the forms setPanelFromObject reads back with
    	// Boolean.valueOf.
    	element.setAttribute("supported", String.valueOf(supported));
        element.setAttribute("enabled", String.valueOf(enabled));
        element.setAttribute("partitions", partitions);
    }

    //--------------------------------------------------------------------------
    // sets the panel from the cache object
    //--------------------------------------------------------------------------
    protected void setPanelFromObject()
    {
        Element element = (Element) ((XMLTreeNode) getObject()).getUserObject();
        // A missing or unrecognized supported or enabled attribute reads as false.
        boolean supported = Boolean.valueOf(element.getAttributeValue("supported")).booleanValue();
        boolean enabled = Boolean.valueOf(element.getAttributeValue("enabled")).booleanValue();
        String partitions = element.getAttributeValue("partitions");

        // update the panel with its object
        setUpdatingPanel(true);
        m_SupportedCheckBox.setSelected(supported);
        m_EnabledCheckBox.setSelected(enabled);
        // On a non-editable combo box, a value not among the listed choices leaves the previous
        // selection in place.
        m_NumberPartitionsComboBox.setSelectedItem(partitions);

        // update the check box fields
        changeSupportedCheckBox();
        // The dependency updates are called directly because the updating flag makes
        // itemStateChanged ignore the events fired by setSelected above; supported again comes
        // first. If the element has enabled=true but supported=false, the enabled box is cleared
        // in the panel while the element keeps its value until updateObject runs.
        changeEnabledCheckBox();

        // indicate the panel is not being updated
        setUpdatingPanel(false);
    }

    //--------------------------------------------------------------------------
    // adds field specific validation conditions for this panel
    //--------------------------------------------------------------------------
    protected void addValidation()
    {
        // nothing for now...
    }

    //--------------------------------------------------------------------------
    // initializes the gui components
    //--------------------------------------------------------------------------
    private void initComponents()
    {
        java.awt.GridBagConstraints gridBagConstraints;

        JLabel m_IdentifierLabel = new JLabel();
        m_SupportedCheckBox = new JCheckBox();
        m_EnabledCheckBox = new JCheckBox();
        JPanel m_CapabilitiesPanel = new JPanel();
        m_NumberPartitionsLabel = new JLabel();
        m_NumberPartitionsComboBox = new JComboBox();

        setLayout(new GridBagLayout());

        m_IdentifierLabel.setText(GuiResource.getString("LABEL_STORAGE_PARTITIONS"));
        m_IdentifierLabel.setMaximumSize(new java.awt.Dimension(85, 19));
        m_IdentifierLabel.setMinimumSize(new java.awt.Dimension(85, 19));
        m_IdentifierLabel.setPreferredSize(new java.awt.Dimension(85, 19));
        m_IdentifierLabel.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 3, 3);
        add(m_IdentifierLabel, gridBagConstraints);

        m_SupportedCheckBox.setText(GuiResource.getString("CHECKBOX_SUPPORTED"));
        m_SupportedCheckBox.setMargin(new java.awt.Insets(0, 2, 0, 2));
        m_SupportedCheckBox.addItemListener(this);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 3, 3);
        add(m_SupportedCheckBox, gridBagConstraints);

        m_EnabledCheckBox.setText(GuiResource.getString("CHECKBOX_ENABLED"));
        m_EnabledCheckBox.setMargin(new java.awt.Insets(0, 2, 0, 2));
        // The enabled box starts disabled and is switched on only by changeSupportedCheckBox when
        // supported is checked.
        m_EnabledCheckBox.setEnabled(false);
        m_EnabledCheckBox.addItemListener(this);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 3, 12);
        add(m_EnabledCheckBox, gridBagConstraints);

        m_CapabilitiesPanel.setLayout(new GridBagLayout());
        m_CapabilitiesPanel.setBorder(new javax.swing.border.CompoundBorder(
        		new RoundedLineBorder(new Color(191, 184, 191), 1, true, 6),
                new javax.swing.border.EmptyBorder(new java.awt.Insets(6, 18, 6, 0))));
        m_CapabilitiesPanel.setMinimumSize(new java.awt.Dimension(352, 47));
        m_CapabilitiesPanel.setPreferredSize(new java.awt.Dimension(359, 47));
        m_NumberPartitionsLabel.setText(GuiResource.getString("LABEL_PARTITIONS_ALLOWED"));
        // The partition label and combo box start disabled and are switched on only by
        // changeEnabledCheckBox when enabled is checked.
        m_NumberPartitionsLabel.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        m_CapabilitiesPanel.add(m_NumberPartitionsLabel, gridBagConstraints);

        m_NumberPartitionsComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]
            { "2", "4", "8", "16", "32", "64", "96", "128", "192", "256", "512","Max" }));
        m_NumberPartitionsComboBox.setEnabled(false);
        // Registering this panel as the listener routes combo box selection changes to the combo
        // branch of itemStateChanged.
        m_NumberPartitionsComboBox.addItemListener(this);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        m_CapabilitiesPanel.add(m_NumberPartitionsComboBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        add(m_CapabilitiesPanel, gridBagConstraints);
    }

    //--------------------------------------------------------------------------
    // updates supported check box
    //--------------------------------------------------------------------------
    private void changeSupportedCheckBox()
    {
        boolean selected = m_SupportedCheckBox.isSelected();

        // enable or disable the other controls
        m_EnabledCheckBox.setEnabled(selected);

        // de-select the enabled check box when not selected
        if (!selected) m_EnabledCheckBox.setSelected(false);
    }
    
    //--------------------------------------------------------------------------
    // updates enabled check box
    //--------------------------------------------------------------------------
    private void changeEnabledCheckBox()
    {
        boolean selected = m_EnabledCheckBox.isSelected();

        // enable or disable the other controls
        m_NumberPartitionsLabel.setEnabled(selected);
        m_NumberPartitionsComboBox.setEnabled(selected);
    }
}
/* End of StoragePartitionsPanel.java */
