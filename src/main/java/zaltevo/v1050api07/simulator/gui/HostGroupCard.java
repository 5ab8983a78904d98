/*
 * Builds a card that edits a host-group node of the XML tree and adds new hosts under it. The
 * upper bordered section holds a HostGroupPanel, registered through setEditObjectPanel. The lower
 * one holds a HostPanel that always edits a fresh default host object. The add button runs
 * addHost, which validates and commits the HostPanel, inserts its node under the group set by
 * setObject, notifies the tree model and then resets the HostPanel to a new default. setObject
 * must therefore receive an XMLTreeNode before the button is used.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeModelEvent;

public class HostGroupCard extends EditTreeNodeCard
{
    /**
     * Every child component is created here, so both panels exist before setObject or cardReset
     * can reach them.
     */
    public HostGroupCard()
    {
        initComponents();
    }

    
    public void addHost()
    {
        XMLTreeModel model;
        XMLTreeNode groupNode, hostNode;
        
        // The group is whatever node the card last received through setObject, and the host is the
        // object the HostPanel holds once commit has run.
        model = (XMLTreeModel)getTreeModel();
        groupNode = (XMLTreeNode)getObject();
        // A host that fails validation is never inserted; instead the host error text gathered
        // during validation appears in a dialog, and the entered values stay in the panel for
        // correction.
        if (m_HostPanel.isObjectValid())       
        {

            m_HostPanel.commit();
            hostNode = (XMLTreeNode)m_HostPanel.getObject();
            groupNode.insert(hostNode);
            // Fire a treenode insertion event to notify listening 
            // treeModelListeners
            int[] childIndex;
            Object[] child;

            // Empty index and child arrays are used only when the group reports no children;
            // otherwise the event names the one new child and its position, e.g. index 2 when the
            // host became the group's third child.
            if (groupNode.getChildCount() < 1)
            {
                childIndex = new int[] {};
                child = new Object[] {};

            }
            else
            {
                childIndex = new int[1];
                childIndex[0] = groupNode.getIndex(hostNode);
                child = new Object[1];
                child[0] = hostNode;
            }

            TreeModelEvent tEvent = new TreeModelEvent(
                groupNode, model.getTreePath(groupNode),
                childIndex, child);
            // Firing the insertion on the model lets listening views such as a JTree show the new
            // host without rebuilding the whole tree.
            model.fireTreeNodesInserted(tEvent);
            // Resetting gives the HostPanel a new default object, so the next add cannot insert
            // the node that was just placed in the tree a second time.
            cardReset();
        }
        else
        {
            // Display an error message to the user.
            ExceptionHandler.displayMessage(true, null, 
                    HostPanel.getErrors(),
                    GuiResource.getString("ERROR_TITLE_HOST_GROUP"),
                    0);
        }
    }


    public void setObject(Object o)
    {
        // Anything other than an XMLTreeNode is rejected here because addHost casts the card's
        // object to XMLTreeNode.
        ExceptionHandler.asserted(  o instanceof XMLTreeNode, 
                                    GuiResource.getString("ERROR_SET_OBJECT"));
        
        super.setObject(o);
        // Choosing a different group also throws away any host being composed for the previous
        // group.
        m_HostPanel.setObject(HostPanel.getDefaultObject());
    }

    public void cardReset()
    {
        // The object is swapped before reset so that the panel is tied to a new default host
        // rather than to one already in the tree.
        m_HostPanel.setObject(HostPanel.getDefaultObject());
        m_HostPanel.reset();
    }

    private void initComponents()
    {
        JLabel label1 = new JLabel();
        JPanel panel2 = new JPanel();
        JTextPane textPane1 = new JTextPane();
        m_HostGroupPanel = new HostGroupPanel();
        JLabel label2 = new JLabel();
        JPanel panel3 = new JPanel();
        JTextPane textPane2 = new JTextPane();
        m_HostPanel = new HostPanel();
        JButton button1 = new JButton();

        //======== this ========

        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        setEditObjectPanel(m_HostGroupPanel);
        setIcon(GuiResource.getIcon(getClass(), "ICON_DEFAULT_GROUP"));
        setTitle(GuiResource.getString("TITLE_HOST_GROUP"));

        //---- label1 ----
        label1.setText(GuiResource.getString("LABEL_EDIT_HOST_GROUP"));
        // The label shares grid row 1 with panel2, and because it is added first it is painted
        // above the panel; being opaque, it hides the rounded border line behind it, so it reads
        // like a title set into the border, which starts 7 pixels lower.
        label1.setOpaque(true);
        GridBagConstraints gbc_label1 = new GridBagConstraints();
        gbc_label1.gridx = 0;
        gbc_label1.gridy = 1;
        gbc_label1.anchor = GridBagConstraints.NORTHWEST;
        gbc_label1.insets = new Insets(0, 20, 0, 0);
        add(label1, gbc_label1);

        //======== panel2 ========
        {
            panel2.setLayout(new GridBagLayout());
            // The compound border draws a rounded gray outline around the section, then pads its
            // contents 18 pixels on the left and 6 above and below.
            panel2.setBorder(new CompoundBorder(
                new zaltevo.v1050api07.simulator.gui.RoundedLineBorder(new Color(191, 184, 191), 1, true, 6),
                new EmptyBorder(new Insets(6, 18, 6, 0))));

            //---- textPane1 ----
            textPane1.setBackground(UIManager.getDefaults().getColor("Label.background"));
            textPane1.setEditable(false);
            textPane1.setText(GuiResource.getString("TEXT_EDIT_HOST_GROUP"));
            GridBagConstraints gbc_textPane1 = new GridBagConstraints();
            gbc_textPane1.anchor = GridBagConstraints.NORTHWEST;
            gbc_textPane1.weightx = 1.0;
            gbc_textPane1.insets = new Insets(6, 0, 6, 12);
            panel2.add(textPane1, gbc_textPane1);

            // ---- m_HostGroupPanel ----
            m_HostGroupPanel.setParentCard(this);
            GridBagConstraints gbc_m_HostGroupPanel = new GridBagConstraints();
            gbc_m_HostGroupPanel.gridx = 0;
            gbc_m_HostGroupPanel.gridy = 1;
            gbc_m_HostGroupPanel.anchor = GridBagConstraints.NORTHWEST;
            gbc_m_HostGroupPanel.weightx = 1.0;
            gbc_m_HostGroupPanel.insets = new Insets(6, 0, 12, 12);
            panel2.add(m_HostGroupPanel, gbc_m_HostGroupPanel);
        }
        GridBagConstraints gbc_panel2 = new GridBagConstraints();
        gbc_panel2.gridx = 0;
        gbc_panel2.gridy = 1;
        gbc_panel2.anchor = GridBagConstraints.NORTHWEST;
        gbc_panel2.weightx = 1.0;
        gbc_panel2.insets = new Insets(7, 12, 6, 12);
        add(panel2, gbc_panel2);

        //---- label2 ----
        label2.setText(GuiResource.getString("LABEL_ADD_HOSTS"));
        label2.setOpaque(true);
        GridBagConstraints gbc_label2 = new GridBagConstraints();
        gbc_label2.gridx = 0;
        gbc_label2.gridy = 2;
        gbc_label2.anchor = GridBagConstraints.NORTHWEST;
        gbc_label2.insets = new Insets(0, 20, 0, 0);
        add(label2, gbc_label2);

        //======== panel3 ========
        {
            panel3.setLayout(new GridBagLayout());
            panel3.setBorder(new CompoundBorder(
                new zaltevo.v1050api07.simulator.gui.RoundedLineBorder(new Color(191, 184, 191), 1, true, 6),
                new EmptyBorder(new Insets(6, 18, 6, 0))));

            //---- textPane2 ----
            textPane2.setBackground(UIManager.getDefaults().getColor("Label.background"));
            textPane2.setEditable(false);
            textPane2.setFont(new Font("Arial", Font.PLAIN, 11));
            textPane2.setText(GuiResource.getString("TEXT_ADD_HOST"));
            GridBagConstraints gbc_textPane2 = new GridBagConstraints();
            // Spanning two columns and filling horizontally lets the explanatory text stretch
            // across the width of panel3 instead of matching the host panel's width.
            gbc_textPane2.gridwidth = 2;
            gbc_textPane2.fill = GridBagConstraints.HORIZONTAL;
            gbc_textPane2.anchor = GridBagConstraints.NORTHWEST;
            gbc_textPane2.weightx = 1.0;
            gbc_textPane2.insets = new Insets(12, 0, 6, 12);
            panel3.add(textPane2, gbc_textPane2);

            //---- m_HostPanel ----
            m_HostPanel.setParentCard(this);
            m_HostPanel.setStandAlone(false);
            GridBagConstraints gbc_m_HostPanel2 = new GridBagConstraints();
            gbc_m_HostPanel2.gridx = 0;
            gbc_m_HostPanel2.gridy = 1;
            gbc_m_HostPanel2.anchor = GridBagConstraints.NORTHWEST;
            gbc_m_HostPanel2.insets = new Insets(6, 0, 6, 12);
            panel3.add(m_HostPanel, gbc_m_HostPanel2);

            //---- button1 ----
            button1.setText(GuiResource.getString("BUTTON_ADD_HOST"));
            button1.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    addHostButtonActionPerformed(e);
                }
            });
            GridBagConstraints gbc_button1 = new GridBagConstraints();
            gbc_button1.gridx = 0;
            gbc_button1.gridy = 2;
            // Anchoring to the northeast keeps the add button at the right edge of its cell, below
            // the host fields.
            gbc_button1.anchor = GridBagConstraints.NORTHEAST;
            gbc_button1.insets = new Insets(6, 0, 12, 12);
            panel3.add(button1, gbc_button1);
        }
        GridBagConstraints gbc_panel3 = new GridBagConstraints();
        gbc_panel3.gridx = 0;
        gbc_panel3.gridy = 2;
        gbc_panel3.anchor = GridBagConstraints.NORTHWEST;
        gbc_panel3.weightx = 1.0;
        gbc_panel3.insets = new Insets(7, 12, 12, 12);
        add(panel3, gbc_panel3);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    private void addHostButtonActionPerformed(ActionEvent e)
    {
        // Add the host
        addHost();
     
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private HostGroupPanel m_HostGroupPanel;
    /**
     * The object in this panel is handed to the tree by addHost, which is why cardReset replaces
     * it after every successful insertion.
     */
    private HostPanel m_HostPanel;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
