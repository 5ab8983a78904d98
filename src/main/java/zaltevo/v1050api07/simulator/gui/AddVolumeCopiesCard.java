/*
 * Edits the volume copy premium feature held on the card's parent element, and adds volume copies
 * to it. setObject loads the supported and enabled check boxes from the parent element's
 * attributes and clears the card's own modified flag. Check box changes enforce that enabled
 * requires supported, and that the copy panel and the new-copy button work only while enabled is
 * checked. cardCommitted writes both check box states back as attributes. Pressing the new-copy
 * button validates, commits and adds the copy through the embedded VolumeCopyPanel, then reloads
 * that panel with defaults.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeNode;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.MutableTreeNode;

import org.jdom.Element;

public class AddVolumeCopiesCard extends NewTreeNodesCard implements ItemListener, ActionListener {
    /**
     * Set by any check box change and cleared at the end of setObject; isCardModified ORs it with
     * the base class state.
     */
    private boolean m_IsModified = false;
    private JCheckBox m_EnabledCheckBox;
    private JButton m_NewVolumeCopyButton;
    private JCheckBox m_SupportedCheckBox;
    private VolumeCopyPanel m_VolumeCopyPanel;


    /**
     * Creates new form AddVolumeCopiesCard.
     */
    public AddVolumeCopiesCard() {
        initComponents();
    }


    /**
     * Creates a new node representing an object
     *
     * @return   the new node
     */
    public MutableTreeNode createNewNode() {
        return(XMLTreeNode)VolumeCopyPanel.getDefaultObject();
    }


    /**
     * Called after the card is committed successfully.
     */
    public void cardCommitted() {
        boolean supported = m_SupportedCheckBox.isSelected();
        boolean enabled = m_EnabledCheckBox.isSelected();

        // The parent node's user object must be a JDOM Element; the states are stored as the
        // strings "true" or "false".
        Element volCopyElement = (Element)
            ((XMLTreeNode)getParentNode()).getUserObject();
        volCopyElement.setAttribute("supported", String.valueOf(supported));
        volCopyElement.setAttribute("enabled", String.valueOf(enabled));
    }


    public void setObject(Object currObject) {
        super.setObject(currObject);
        setCardFromObject();
        // Cleared last because the setSelected calls made while loading fire itemStateChanged
        // whenever a state changes, which sets the flag; loading alone thus does not mark the card
        // modified.
        m_IsModified = false;
    }


    /**
     * Returns true if a field on this card has been modified.
     *
     * @return   true or false
     */
    public boolean isCardModified() {
        return m_IsModified || super.isCardModified();
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
        m_NewVolumeCopyButton = new JButton();
        JLabel VolumeCopyLabel = new JLabel();
        m_SupportedCheckBox = new JCheckBox();
        m_EnabledCheckBox = new JCheckBox();
        JPanel mirrorPairPanel = new JPanel();
        m_VolumeCopyPanel = new VolumeCopyPanel();
        
        setEditObjectPanel(m_VolumeCopyPanel);
        setIcon(GuiResource.getIcon(getClass(),"ICON_VOLUME_COPY_ENABLED"));
        setText(GuiResource.getString("TEXT_VOLUME_COPY"));
        setTitle(GuiResource.getString("TITLE_VOLUME_COPIES"));

        m_NewVolumeCopyButton.setText(
            GuiResource.getString("BUTTON_NEW_VOLUME_COPY"));
        // The card itself handles the button through actionPerformed.
        m_NewVolumeCopyButton.addActionListener(this);

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 0, 0, 12);
        add(m_NewVolumeCopyButton, gridBagConstraints);

        VolumeCopyLabel.setText(GuiResource.getString("LABEL_VOLUME_COPY"));
        VolumeCopyLabel.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(18, 20, 0, 3);
        add(VolumeCopyLabel, gridBagConstraints);

        m_SupportedCheckBox.setText(
            GuiResource.getString("CHECKBOX_SUPPORTED"));
        // Both check boxes report to the same itemStateChanged.
        m_SupportedCheckBox.addItemListener(this);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(16, 3, 0, 3);
        add(m_SupportedCheckBox, gridBagConstraints);

        m_EnabledCheckBox.setText(GuiResource.getString("CHECKBOX_ENABLED"));
        m_EnabledCheckBox.addItemListener(this);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(16, 3, 0, 0);
        add(m_EnabledCheckBox, gridBagConstraints);

        mirrorPairPanel.setLayout(new GridBagLayout());
        mirrorPairPanel.setBorder(new RoundedLineBorder(
                new Color(191, 184, 191), 1, true, 6));

        m_VolumeCopyPanel.setParentCard(this);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new Insets(20, 16, 16, 16);

        mirrorPairPanel.add(m_VolumeCopyPanel, gridBagConstraints1);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(26, 12, 3, 12);
        add(mirrorPairPanel, gridBagConstraints);

    }


    /**
     * Any check box change reapplies both rules in order. For example, unchecking supported
     * disables and clears enabled, which fires a nested item event, and then disables the copy
     * panel and the new-copy button.
     */
    public void itemStateChanged(ItemEvent e) {
        changeSupportedCheckBox();
        changeEnabledCheckBox();
        m_IsModified = true;
    }



    public void actionPerformed(ActionEvent e) {
        // Invalid copy settings are ignored here: no dialog is shown and the panel keeps its
        // input.
        if (m_VolumeCopyPanel.isObjectValid())
        {
            m_VolumeCopyPanel.commit();
            m_VolumeCopyPanel.addVolumeCopy();
            // After a successful add the panel is reloaded with defaults for the next copy.
            m_VolumeCopyPanel.setObject(m_VolumeCopyPanel.getDefaultObject());
        }
    }



    private void setCardFromObject() {
        Element xmlBaseElement = (Element)
            ((XMLTreeNode)getParentNode()).getUserObject();
        // A missing attribute yields null, and Boolean.valueOf(null) is false, so absent
        // attributes leave both boxes unchecked; only a case-insensitive "true" checks them.
        String supported =
            xmlBaseElement.getAttributeValue("supported");
        String enabled = xmlBaseElement.getAttributeValue("enabled");
        m_SupportedCheckBox.setSelected(Boolean.valueOf(supported).booleanValue());
        m_EnabledCheckBox.setSelected(Boolean.valueOf(enabled).booleanValue());

        // Brings the copy panel and the new-copy button in line with the loaded enabled state.
        changeEnabledCheckBox();
    }



    private void changeSupportedCheckBox() {
        boolean isSupported = m_SupportedCheckBox.isSelected();
        m_EnabledCheckBox.setEnabled(isSupported);
        
        // Without support, enabled is forced off; this setSelected fires another item event if the
        // box was checked.
        if (!isSupported)
            m_EnabledCheckBox.setSelected(false);
    }



    private void changeEnabledCheckBox() {
        boolean isEnabled = m_EnabledCheckBox.isSelected();
        // The copy panel and the new-copy button are usable only while enabled is checked.
        m_VolumeCopyPanel.setEnabled(isEnabled);
        m_NewVolumeCopyButton.setEnabled(isEnabled);
    }
}
