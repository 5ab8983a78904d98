/*
 * Edits the snapshots node of an XML-backed tree and creates snapshot entries through an embedded
 * snapshots panel. The card edits three attributes of the node: supported, enabled and the maximum
 * number of snapshots per base. setObject loads these attributes from the parent node's JDOM
 * element into two check boxes and a combo box, and cardCommitted writes them back. The controls
 * form a chain: clearing supported disables and clears enabled, and enabled in turn switches the
 * combo, its label, the snapshots panel's components and the add-snapshot button. Any item change
 * marks the card modified until the next setObject.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeNode;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.MutableTreeNode;

import org.jdom.Element;

public class AddSnapshotsCard
    extends NewTreeNodesCard
    implements ItemListener, ActionListener
{
    /**
     * Set by any check box or combo item event and cleared only at the end of setObject;
     * isCardModified also reports the base class's own flag.
     */
    private boolean m_IsModified = false;

    private JComboBox m_NumberSnapsPerBaseComboBox;
    private JLabel m_NumberSnapsPerBaseLabel;
    private JButton m_AddSnapshotButton;
    private JCheckBox m_EnabledCheckBox;
    private SnapshotsPanel m_SnapshotsPanel;
    private JCheckBox m_SupportedCheckBox;
    private JLabel snapshotsLabel;

    public AddSnapshotsCard()
    {
        super();
        initComponents();
    }

    /**
     * Creates a new node that will be added to the tree.
     *
     * @return Returns the node created.
     */
    public MutableTreeNode createNewNode()
    {
        // set the new parent in the volume group panel
        XMLTreeNode volumeGroup = (XMLTreeNode)m_SnapshotsPanel.getVolumeGroupPanel().getDefaultObject();
        // The snapshot default comes from a static call on SnapshotsPanel, while the volume group
        // default comes from this card's panel instance; only the volume group panel gets a new
        // object set here.
        XMLTreeNode snapshotNode = (XMLTreeNode)SnapshotsPanel.getDefaultObject();
        m_SnapshotsPanel.getVolumeGroupPanel().setObject(volumeGroup);
        return snapshotNode;
    }

    public void cardCommitted()
    {
        // Values are read from the components whether or not the card was modified, and they are
        // written to the parent node's element, not to a child.
        boolean supported = m_SupportedCheckBox.isSelected();
        boolean enabled = m_EnabledCheckBox.isSelected();
        String maxSnapsPerBase = (String)m_NumberSnapsPerBaseComboBox.getSelectedItem();

        XMLTreeNode snapshotsNode = (XMLTreeNode)getParentNode();
        Element snapshotsElement = (Element)snapshotsNode.getUserObject();
        // String.valueOf stores the booleans as "true" or "false", which is the form
        // setCardFromObject parses back.
        snapshotsElement.setAttribute("supported", String.valueOf(supported));
        snapshotsElement.setAttribute("enabled", String.valueOf(enabled));
        // The combo holds only strings, so the selected item is stored unchanged, e.g. "8".
        snapshotsElement.setAttribute("maxsnapperbase", maxSnapsPerBase);
    }

    /**
     * Sets the object of the panel and then parses out the values to update the components of
     * the card.  The m_IsModified boolean is then reset;
     * @param object The object to be set into the panel
     */
    public void setObject(Object object)
    {
        super.setObject(object);
        setCardFromObject();
        // Loading the components can fire item events that set the flag, so it is cleared only
        // afterwards; a freshly loaded card therefore reports no changes of its own.
        m_IsModified = false;
    }

    /**
     * Returns true if the object has been modified
     * @return true if object modified
     */
    public boolean isCardModified()
    {
        return m_IsModified || super.isCardModified();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        snapshotsLabel = new JLabel();
        m_SupportedCheckBox = new JCheckBox();
        m_EnabledCheckBox = new JCheckBox();
        m_NumberSnapsPerBaseLabel = new JLabel();
        m_NumberSnapsPerBaseComboBox = new JComboBox();
        m_SnapshotsPanel = new SnapshotsPanel();
        m_AddSnapshotButton = new JButton();

        setEditObjectPanel(m_SnapshotsPanel);

        setIcon(GuiResource.getIcon(this.getClass(), "ICON_SNAPSHOTS_ENABLED"));
        setText(GuiResource.getString("TEXT_SNAPSHOTS"));
        setTitle(GuiResource.getString("TITLE_ADD_SNAPSHOTS"));
        snapshotsLabel.setText(GuiResource.getString("LABEL_SNAPSHOTS"));
        snapshotsLabel.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(18, 20, 0, 0);
        add(snapshotsLabel, gridBagConstraints);

        m_SupportedCheckBox.setText(GuiResource.getString("CHECKBOX_SUPPORTED"));
        m_SupportedCheckBox.addItemListener(this);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Every component in row 2 shares one cell; left insets of 20, 85, 170, 255 and 410 lay
        // them out side by side on one line.
        gridBagConstraints.insets = new java.awt.Insets(16, 85, 0, 3);
        add(m_SupportedCheckBox, gridBagConstraints);

        m_EnabledCheckBox.setText(GuiResource.getString("CHECKBOX_ENABLED"));
        m_EnabledCheckBox.addItemListener(this);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(16, 170, 0, 0);
        add(m_EnabledCheckBox, gridBagConstraints);

        m_NumberSnapsPerBaseLabel.setText(GuiResource.getString("LABEL_SNAPS_PER_BASE_ALLOWED"));
        m_NumberSnapsPerBaseLabel.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(16, 255, 0, 0);
        add(m_NumberSnapsPerBaseLabel, gridBagConstraints);

        // Only these four values can be chosen. The combo and its label start disabled and are
        // switched on only while the enabled box is checked.
        m_NumberSnapsPerBaseComboBox.setModel(new DefaultComboBoxModel(new String[] { "2", "4", "8", "16" }));
        m_NumberSnapsPerBaseComboBox.setEnabled(false);
        m_NumberSnapsPerBaseComboBox.addItemListener(this);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(16, 410, 0, 0);
        add(m_NumberSnapsPerBaseComboBox, gridBagConstraints);

        m_SnapshotsPanel.setBorder(new CompoundBorder (new RoundedLineBorder(new Color (191, 184, 191),1,true,6),new EmptyBorder(new java.awt.Insets(6, 18, 6, 0))));
        m_SnapshotsPanel.setParentCard(this);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 18);
        add(m_SnapshotsPanel, gridBagConstraints);

        m_AddSnapshotButton.setText(GuiResource.getString("BUTTON_NEW_SNAPSHOT"));
        m_AddSnapshotButton.addActionListener(this);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 0, 20);
        add(m_AddSnapshotButton, gridBagConstraints);

        // The volume group panel nested in the snapshots panel also reports to this card.
        m_SnapshotsPanel.getVolumeGroupPanel().setParentCard(this);
    }//GEN-END:initComponents

    /**
     * Called when the check boxes are changed or the combo box.
     *
     * @param event
     */
    public void itemStateChanged( ItemEvent event )
    {
        // Order matters: changeSupportedCheckBox may clear the enabled box, and
        // changeEnabledCheckBox then sets the dependent controls from that final state. Example:
        // unchecking supported clears enabled, which fires one nested event. That nested call
        // finds nothing left to change, and the combo, its label, the snapshot components and the
        // add button all end up disabled.
        changeSupportedCheckBox();
        changeEnabledCheckBox();
        m_IsModified = true;
    }

    /**
     * Called when the add snapshot button is clicked.  This creates a new snapshot
     * through the snapshots panel.
     *
     * @param evt Unused.
     */
    public void actionPerformed( ActionEvent evt )
    {
        // Only the add-snapshot button is registered with this listener, so every action event
        // creates one snapshot.
        m_SnapshotsPanel.addSnapshot();
    }

    private void setCardFromObject()
    {
        XMLTreeNode snapshotsNode = (XMLTreeNode)getParentNode();
        Element snapshotsElement = (Element)snapshotsNode.getUserObject();

        String supported = snapshotsElement.getAttributeValue( "supported" );
        String enabled = snapshotsElement.getAttributeValue( "enabled" );
        String maxSnapsPerBase = snapshotsElement.getAttributeValue( "maxsnapperbase" );

        // Boolean.valueOf gives true only for "true" in any letter case; a missing attribute
        // (null) or any other text leaves the box unchecked.
        m_SupportedCheckBox.setSelected(Boolean.valueOf(supported).booleanValue());
        m_EnabledCheckBox.setSelected(Boolean.valueOf(enabled).booleanValue());
        // A missing attribute falls back to "16". Because the combo is not editable, a stored
        // value outside 2, 4, 8 and 16 leaves the current selection unchanged.
        if ( maxSnapsPerBase == null )
        {
            maxSnapsPerBase = "16";
        }
        m_NumberSnapsPerBaseComboBox.setSelectedItem( maxSnapsPerBase );

        // Called directly because setSelected fires no item event when the state does not change,
        // so otherwise the dependent controls could keep an old enabled state.
        changeEnabledCheckBox();
    }

    private void changeSupportedCheckBox()
    {
        boolean b = m_SupportedCheckBox.isSelected();
        // Enabled can be edited only while supported is checked, and unchecking supported also
        // forces it off.
        m_EnabledCheckBox.setEnabled(b);
        if (!b)
        {
            m_EnabledCheckBox.setSelected(false);
        }
    }

    void changeEnabledCheckBox()
    {
        boolean b = m_EnabledCheckBox.isSelected();
        m_NumberSnapsPerBaseLabel.setEnabled(b);
        m_NumberSnapsPerBaseComboBox.setEnabled(b);
        m_SnapshotsPanel.setComponentsEnabled(b);
        // The add button needs snapshots enabled and a valid snapshots panel object; if enabled is
        // checked but the panel is invalid, the button stays disabled.
        m_AddSnapshotButton.setEnabled(b && m_SnapshotsPanel.isObjectValid());
    }
}
