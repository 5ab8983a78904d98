/*
 * Edits an "RVM" XML element held in an XMLTreeNode through two check boxes and a combo box, and
 * writes each user change straight back to the element's supported, enabled and maxRemoteMirrors
 * attributes. setPanelFromObject copies the attributes into the widgets, and itemStateChanged
 * copies the widgets back through updateObject. Both run under the updating-panel flag, so
 * selection changes made in code while loading do not come back as edits. The controls cascade:
 * Enabled can be changed only while Supported is ticked, and the mirror count can be changed only
 * while Enabled is ticked.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeNode;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import org.jdom.Element;

public class RemoteVolumeMirroringPanel extends EditObjectPanel implements ItemListener
{
    /**
     * Offers only the strings 16, 32, 64 and 128, and updateObject writes the selected string to
     * the element unchanged.
     */
    private JComboBox m_NumberRemoteMirrorsComboBox;
    private JLabel m_NumberRemoteMirrorsLabel;

    /**
     * Supported gates Enabled, and Enabled gates the mirror-count label and combo box, through the
     * two change methods at the end of the class.
     */
    JCheckBox m_EnabledCheckBox;
    JCheckBox m_SupportedCheckBox;

    public RemoteVolumeMirroringPanel()
    {
        initComponents();
    }

    /**
     * Rejects anything but an XMLTreeNode before storing it, because the other methods cast
     * getObject() to XMLTreeNode and its user object to Element.
     */
    public void setObject(Object value)
    {
        ExceptionHandler.asserted(value instanceof XMLTreeNode, GuiResource.getString("ERROR_SET_OBJECT"));
        super.setObject(value);
    }

    protected void updateObject() {
    	Element controller = (Element)((XMLTreeNode)this.getObject()).getUserObject();
    	boolean supported = m_SupportedCheckBox.isSelected();
    	boolean enabled = m_EnabledCheckBox.isSelected();
    	// The combo box being disabled does not stop its value being stored, so maxRemoteMirrors
    	// is written even when enabled is false.
    	String maxRemoteMirrors = m_NumberRemoteMirrorsComboBox.getSelectedItem().toString();
    	
        // Booleans are stored as "true" or "false" text, which Boolean.valueOf reads back in
        // setPanelFromObject.
        controller.setAttribute("supported", String.valueOf(supported));
        controller.setAttribute("enabled", String.valueOf(enabled));
        controller.setAttribute("maxRemoteMirrors", maxRemoteMirrors);
    }    

    /**
     * A new element starts unsupported and disabled, with the largest offered count, 128.
     */
    public static Object getDefaultObject()
    {
        Element remoteVolumeMirroring = new Element("RVM");
        remoteVolumeMirroring.setAttribute("supported", Boolean.toString(false));
        remoteVolumeMirroring.setAttribute("enabled", Boolean.toString(false));
        remoteVolumeMirroring.setAttribute("maxRemoteMirrors", "128");

        return new XMLTreeNode(remoteVolumeMirroring);
    }

    protected void setPanelFromObject()
    {
        Element remoteVolumeMirroring = (Element)((XMLTreeNode)this.getObject()).getUserObject();

        // Boolean.valueOf yields true only for "true" in any letter case, so a missing or misspelt
        // attribute reads as false.
        boolean supported = Boolean.valueOf(remoteVolumeMirroring.getAttributeValue("supported")).booleanValue();
        boolean enabled = Boolean.valueOf(remoteVolumeMirroring.getAttributeValue("enabled")).booleanValue();
        String mirrorPairCount = remoteVolumeMirroring.getAttributeValue("maxRemoteMirrors");
        
        // The flag makes itemStateChanged ignore the events fired by the setSelected and
        // setSelectedItem calls below; without it, loading would mark the panel modified and
        // rewrite the element.
        setUpdatingPanel(true);

        m_SupportedCheckBox.setSelected(supported);
        m_EnabledCheckBox.setSelected(enabled);
        // A non-editable JComboBox changes its selection only when the string equals one of its
        // four entries, so any other stored value leaves the previous selection shown.
        m_NumberRemoteMirrorsComboBox.setSelectedItem(mirrorPairCount);

        // Order matters because the first call can clear Enabled before the second reads it:
        // supported="false" with enabled="true" leaves Enabled unticked and the count disabled,
        // while the element keeps enabled="true" until the next edit.
        changeSupportedCheckBox();
        changeEnabledCheckBox();

        setUpdatingPanel(false);
    }
    
    protected void addValidation() {
    }

    /**
     * Puts the title and the two check boxes in one row, with a rounded-border panel below that
     * holds the count label and combo box. Every dependent control starts disabled, matching an
     * unsupported default element.
     */
    private void initComponents()
    {
        JLabel titleLabel = new JLabel();
        m_SupportedCheckBox = new JCheckBox();
        m_EnabledCheckBox = new JCheckBox();
        m_NumberRemoteMirrorsLabel = new JLabel();
        m_NumberRemoteMirrorsComboBox = new JComboBox();
        JPanel roundedPanel = new JPanel();
        
        this.setLayout(new GridBagLayout());

        titleLabel.setText((GuiResource.getString("LABEL_REMOTE_VOLUME_MIRRORING")));
        GridBagConstraints constraints4x3 = new GridBagConstraints();
        constraints4x3.anchor = GridBagConstraints.NORTHEAST;
        constraints4x3.insets = new Insets(0, 8, 3, 3);
        this.add(titleLabel, constraints4x3);

        m_SupportedCheckBox.setText((GuiResource.getString("CHECKBOX_SUPPORTED")));
        m_SupportedCheckBox.setMargin(new Insets(0, 2, 0, 2));
        m_SupportedCheckBox.addItemListener(this);
        GridBagConstraints constraints5x3 = new GridBagConstraints();
        constraints5x3.anchor = GridBagConstraints.NORTHWEST;
        constraints5x3.insets = new Insets(0, 3, 3, 3);
        this.add(m_SupportedCheckBox, constraints5x3);       
        
        m_EnabledCheckBox.setText((GuiResource.getString("CHECKBOX_ENABLED")));
        m_EnabledCheckBox.setMargin(new Insets(0, 2, 0, 2));
        m_EnabledCheckBox.setEnabled(false);
        m_EnabledCheckBox.addItemListener(this);
        GridBagConstraints constraints6x3 = new GridBagConstraints();
        constraints6x3.anchor = GridBagConstraints.NORTHWEST;
        constraints6x3.insets = new Insets(0, 3, 3, 12);
        this.add(m_EnabledCheckBox, constraints6x3);

        roundedPanel.setLayout(new GridBagLayout());
        roundedPanel.setBorder(
        		new CompoundBorder(
        				new RoundedLineBorder(new Color(191, 184, 191), 1, true, 6),
        				new EmptyBorder(new Insets(6, 18, 6, 0))));
        roundedPanel.setMinimumSize(new Dimension(352, 47));
        roundedPanel.setPreferredSize(new Dimension(359, 47));

        m_NumberRemoteMirrorsLabel.setText(GuiResource.getString("LABEL_REMOTE_MIRRORS_ALLOWED"));
        m_NumberRemoteMirrorsLabel.setEnabled(false);
        GridBagConstraints constraints1x3 = new GridBagConstraints();
        constraints1x3.anchor = GridBagConstraints.WEST;
        constraints1x3.insets = new Insets(0, 0, 0, 3);
        roundedPanel.add(m_NumberRemoteMirrorsLabel, constraints1x3);

        // The entries are strings so that they equal the attribute text passed to setSelectedItem.
        m_NumberRemoteMirrorsComboBox.setModel(new DefaultComboBoxModel(new String[]{"16", "32", "64", "128"} ));
        m_NumberRemoteMirrorsComboBox.setEnabled(false);
        m_NumberRemoteMirrorsComboBox.addItemListener(this);
        GridBagConstraints constraints2x3 = new GridBagConstraints();
        constraints2x3.anchor = GridBagConstraints.WEST;
        // A weight of 1 lets the combo box's cell take the spare width inside the rounded panel.
        constraints2x3.weightx = 1;
        constraints2x3.insets = new Insets(0, 3, 0, 0);
        roundedPanel.add(m_NumberRemoteMirrorsComboBox, constraints2x3);

        GridBagConstraints constraints1x1 = new GridBagConstraints();
        constraints1x1.gridx = 0;
        constraints1x1.gridy = 0;
        constraints1x1.gridwidth = 3;
        constraints1x1.insets = new Insets(10, 0, 0, 0);
        this.add(roundedPanel, constraints1x1);
    }

    /**
     * Any check-box event reruns both cascades and writes all three attributes, while a combo-box
     * event only writes. A JComboBox fires both a deselect and a select event, so one choice calls
     * updateObject twice. The flag also swallows the events that the cascades fire themselves,
     * such as Enabled being cleared.
     */
    public void itemStateChanged(ItemEvent event)
    {
        if (!this.isUpdatingPanel())
        {
            this.setUpdatingPanel(true);

            if (event.getSource() instanceof JCheckBox)
            {
                changeSupportedCheckBox();
                changeEnabledCheckBox();
                updateObject();
            }
            else if (event.getSource() == m_NumberRemoteMirrorsComboBox)
            {
                updateObject();
            }

            this.setModified(true);

            this.setUpdatingPanel(false);
        }
    }

    /**
     * Unticking Supported also unticks Enabled, so a user edit cannot leave the element enabled
     * but unsupported.
     */
    private void changeSupportedCheckBox() {
        boolean supported = m_SupportedCheckBox.isSelected();
        m_EnabledCheckBox.setEnabled(supported);
        if (!supported) {
            m_EnabledCheckBox.setSelected(false);
        }
    }
    
    /**
     * The count label and combo box follow the Enabled tick, not its enabled state.
     */
    private void changeEnabledCheckBox() {
        boolean enabled = m_EnabledCheckBox.isSelected();
        m_NumberRemoteMirrorsLabel.setEnabled(enabled);               
        m_NumberRemoteMirrorsComboBox.setEnabled(enabled);
    }
}
