/*
 * Adds hosts and host groups to the mapping-topology part of an XML-backed tree. Two bordered
 * sections each hold an edit panel and an add button: the host button runs addHost and the
 * host-group button runs addHostGroup. Each add validates its panel, commits it, inserts the
 * committed node under the card's parent node, fires a tree-model insert event for that one child
 * and then calls cardReset. When the parent is of type MAPPINGS, a new host goes under that node's
 * DEFAULT_GROUP child instead, if one exists.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.MutableTreeNode;

public class AddHostGroupsCard
    extends NewTreeNodesCard
{
    /** Contains the objects for the object card */
    private HostGroupPanel m_HostGroupPanel;
    private HostPanel m_HostPanel;

    /** Title bar text for error messages */
    private static final String ERROR_TITLE = GuiResource.getString("ERROR_TITLE_MAPPING_TOPOLOGY");

    public AddHostGroupsCard()
    {
        super();
        initComponents();
    }

    /**
     * Creates a new node that will be added to the tree
     * @return new node
     */
    public MutableTreeNode createNewNode()
    {
        // As a side effect the host panel also gets a fresh default object, so cardReset, which
        // calls this, clears the objects of both panels. The returned default host group is what
        // cardReset places in the host group panel.
        m_HostPanel.setObject(m_HostPanel.getDefaultObject());
        return (MutableTreeNode)m_HostGroupPanel.getDefaultObject();
    }

    /**
     * This adds a host group to the mappings topology node
     */
    protected void addHostGroup()
    {
        // add the host group to the parent node
        XMLTreeModel model = (XMLTreeModel)getTreeModel();
        XMLTreeNode hostGroupsNode = (XMLTreeNode)getParentNode();
        // When validation fails nothing is committed or inserted, and the dialog lists the errors
        // that HostGroupPanel reports.
        if (m_HostGroupPanel.isObjectValid())
        {
            m_HostGroupPanel.commit();

            XMLTreeNode hostGroup = (XMLTreeNode)m_HostGroupPanel.getObject();
            hostGroupsNode.insert(hostGroup);
            // The index is read after the insert so the event names the group's real position
            // among the parent's children; each array holds one entry because exactly one node is
            // added.
            int[] childIndices = new int[] { hostGroupsNode.getIndex(hostGroup) };
            Object[] children = new Object[] { hostGroup };
            TreeModelEvent treeModelEvent = new TreeModelEvent(hostGroupsNode,
                model.getTreePath(hostGroupsNode), childIndices, children);
            // Notifies model listeners so tree views show the new group, then the card is reset
            // for the next entry.
            model.fireTreeNodesInserted(treeModelEvent);
            cardReset();
        }
        else
        {
            ExceptionHandler.displayMessage(SwingUtilities.getWindowAncestor(this), null,
                HostGroupPanel.getErrors(), ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This adds a host to the mappings topology node
     */
    protected void addHost()
    {
        // add the host to either the current node or to the default host group node
        XMLTreeModel model = (XMLTreeModel)getTreeModel();
        // Starts as the card's parent node and may be retargeted to the default group below.
        XMLTreeNode hostsNode = (XMLTreeNode)getParentNode();
        if (m_HostPanel.isObjectValid())
        {
            m_HostPanel.commit();

            XMLTreeNode host = (XMLTreeNode)m_HostPanel.getObject();

            // if its the mapping toplogy node, then find the default host group node, otherwise add
            // to current host group node
            if (hostsNode.getType() == "MAPPINGS")
            {
                // find the default host group node
                for (int i=0; i<hostsNode.getChildCount(); i++)
                {
                    // Children are scanned in order and the scan stops at the first one of type
                    // DEFAULT_GROUP. If none matches, hostsNode stays the MAPPINGS node and the
                    // host is inserted directly under it. For any other parent type the host goes
                    // under the parent itself.
                    if (((XMLTreeNode)hostsNode.getChildAt(i)).getType() == "DEFAULT_GROUP")
                    {
                        // make host a child of this node
                        host.setParent((MutableTreeNode)hostsNode.getChildAt(i));
                        // From here on the default group is the insert target, and also the source
                        // of the tree path and the index in the event.
                        hostsNode = (XMLTreeNode)hostsNode.getChildAt(i);
                        break;
                    }
                }
            }
            hostsNode.insert(host);
            // As in addHostGroup, the index comes from the node that actually received the host,
            // after the insert.
            int[] childIndices = new int[] { hostsNode.getIndex(host) };
            Object[] children = new Object[] { host };
            TreeModelEvent treeModelEvent = new TreeModelEvent(hostsNode,
                model.getTreePath(hostsNode), childIndices, children);
            model.fireTreeNodesInserted(treeModelEvent);
            cardReset();
        }
        else
        {
            // Shows the errors that HostPanel reports; the host panel keeps its input so it can be
            // fixed.
            ExceptionHandler.displayMessage(SwingUtilities.getWindowAncestor(this), null,
                HostPanel.getErrors(), ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * If the user clicks finish on the add card, then this method will be called
     * to reset the card to it's default state
     */
    protected void cardReset()
    {
        // createNewNode also resets the host panel's object to its default, so both panels hold
        // defaults before their reset calls run.
        m_HostGroupPanel.setObject(createNewNode());
        m_HostPanel.reset();
        m_HostGroupPanel.reset();
    }

    /**
     * Nothing is written back on commit, because each add button inserts its node into the tree
     * immediately.
     */
    public void cardCommitted()
    {
        // do nothing
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        JLabel hostLabel = new JLabel();
        JPanel hostPanel = new JPanel();
        JTextPane hostInfoPanel = new JTextPane();
        m_HostPanel = new HostPanel();
        JButton addHostButton = new JButton();
        JLabel hostGroupLabel = new JLabel();
        JPanel hostGroupPanel = new JPanel();
        JTextPane hostGroupInfoPanel = new JTextPane();
        m_HostGroupPanel = new HostGroupPanel();
        JButton addHostGroupButton = new JButton();

        // The host group panel is registered as the card's edit-object panel; the host panel is
        // not registered here.
        setEditObjectPanel(m_HostGroupPanel);
        setIcon(GuiResource.getIcon(this.getClass(), "ICON_MAPPINGS"));
        setTitle(GuiResource.getString("TITLE_MAPPING_TOPOLOGY"));

        hostLabel.setText(GuiResource.getString("LABEL_ADD_HOSTS"));
        // The opaque label shares row 1 with hostPanel. Because it is added first, it paints above
        // that panel, and its background hides the rounded border behind the text, so it reads as
        // a section heading.
        hostLabel.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
        add(hostLabel, gridBagConstraints);

        // Children of this section set gridx 0 and leave gridy relative, so they stack top to
        // bottom: help text, host panel, add button.
        hostPanel.setLayout(new java.awt.GridBagLayout());
        hostPanel.setBorder(new CompoundBorder (new RoundedLineBorder(new Color (191, 184, 191),1,true,6),new EmptyBorder(new java.awt.Insets(6, 18, 6, 0))));
        // A non-editable text pane with the label background shows the help text as static text
        // that wraps.
        hostInfoPanel.setBackground(UIManager.getDefaults().getColor("Label.background"));
        hostInfoPanel.setEditable(false);
        hostInfoPanel.setFont(new java.awt.Font("Arial", 0, 11));
        hostInfoPanel.setText(GuiResource.getString("TEXT_ADD_HOST"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Spanning two columns with horizontal fill lets the help text use the full width of the
        // section.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 6, 6);
        hostPanel.add(hostInfoPanel, gridBagConstraints);

        m_HostPanel.setParentCard(this);
        m_HostPanel.setStandAlone(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(6, 0, 6, 6);
        hostPanel.add(m_HostPanel, gridBagConstraints);

        addHostButton.setText(GuiResource.getString("BUTTON_ADD_HOST"));
        addHostButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addHostButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 6, 6);
        hostPanel.add(addHostButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(8, 12, 6, 12);
        // Weight and horizontal fill let the host section stretch across the card's width.
        add(hostPanel, gridBagConstraints);

        hostGroupLabel.setText(GuiResource.getString("LABEL_ADD_HOST_GROUP"));
        hostGroupLabel.setOpaque(true);
        // No gridy is set here. With gridx fixed, GridBagLayout places the label just below the
        // last component added, which puts it in row 2, the same cell as hostGroupPanel. This
        // repeats the heading-over-border layout of the host section.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
        add(hostGroupLabel, gridBagConstraints);

        hostGroupPanel.setLayout(new java.awt.GridBagLayout());
        hostGroupPanel.setBorder(new CompoundBorder (new RoundedLineBorder(new Color (191, 184, 191),1,true,6),new EmptyBorder(new java.awt.Insets(6, 18, 6, 0))));
        hostGroupInfoPanel.setBackground(UIManager.getDefaults().getColor("Label.background"));
        hostGroupInfoPanel.setEditable(false);
        hostGroupInfoPanel.setFont(new java.awt.Font("Arial", 0, 11));
        hostGroupInfoPanel.setText(GuiResource.getString("TEXT_ADD_HOST_GROUP"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(6, 0, 6, 6);
        hostGroupPanel.add(hostGroupInfoPanel, gridBagConstraints);

        m_HostGroupPanel.setParentCard(this);
        m_HostGroupPanel.setStandAlone(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(6, 0, 6, 6);
        hostGroupPanel.add(m_HostGroupPanel, gridBagConstraints);

        addHostGroupButton.setText(GuiResource.getString("BUTTON_ADD_HOST_GROUP"));
        addHostGroupButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addHostGroupButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(6, 0, 12, 6);
        hostGroupPanel.add(addHostGroupButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(8, 12, 12, 12);
        add(hostGroupPanel, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * The button handlers only delegate; all validation and insertion happen in addHostGroup and
     * addHost.
     */
    private void addHostGroupButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_addHostGroupButtonActionPerformed
    {//GEN-HEADEREND:event_addHostGroupButtonActionPerformed
        // now add the host group
        addHostGroup();
    }//GEN-LAST:event_addHostGroupButtonActionPerformed

    private void addHostButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_addHostButtonActionPerformed
    {//GEN-HEADEREND:event_addHostButtonActionPerformed
        // add the host
        addHost();
    }//GEN-LAST:event_addHostButtonActionPerformed

}
