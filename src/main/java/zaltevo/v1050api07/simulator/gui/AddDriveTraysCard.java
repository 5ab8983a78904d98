/*
 * Adds a batch of drive-tray nodes under the card's parent node in an XML-backed tree. The card
 * stacks a drive-tray panel over a drive panel. Its add button runs addDriveTrays, which commits
 * both panels, has the tray panel build tray nodes from the committed drive node, inserts them
 * under the parent and fires a tree-model insert event so views refresh. After a successful add,
 * cardReset puts default objects back into both panels so the next batch starts fresh.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.MutableTreeNode;

public class AddDriveTraysCard
    extends NewTreeNodesCard
{
    /** Contains the objects for the object card */
    private DrivePanel m_DrivePanel;
    private DriveTrayPanel m_DriveTrayPanel;

    public AddDriveTraysCard()
    {
        super();
        initComponents();
    }

    public void cardCommitted()
    {
        // not used since nothing is changing
    }

    /**
     * Creates a new node that will be added to the tree
     * @return new node
     */
    public MutableTreeNode createNewNode()
    {
        // The drive panel gets a fresh default here too, so a new tray node never starts from the
        // drive settings of an earlier add.
        m_DrivePanel.setObject(m_DrivePanel.getDefaultObject());
        return (MutableTreeNode)m_DriveTrayPanel.getDefaultObject();
    }

    /**
     * If the user clicks finish on the add card, then this method will be called
     * to reset the card to it's default state
     */
    protected void cardReset()
    {
        // Both panels get new default objects first and then reset their own state; addDriveTrays
        // calls this after each successful insert.
        m_DriveTrayPanel.setObject(m_DriveTrayPanel.getDefaultObject());
        m_DrivePanel.setObject(m_DrivePanel.getDefaultObject());
        m_DriveTrayPanel.reset();
        m_DrivePanel.reset();
    }

    /**
     * This adds the drive trays to the parent node
     */
    protected void addDriveTrays()
    {
        XMLTreeNode parentNode = (XMLTreeNode)getParentNode();
        // Only the drive panel's validity decides whether trays are added; when it fails, nothing
        // is committed and the tree is unchanged.
        if (m_DrivePanel.isObjectValid())
        {
            // Both panels are committed before their objects are read, so the drive node and the
            // tray settings match what is on screen.
            m_DriveTrayPanel.commit();
            m_DrivePanel.commit();
            XMLTreeNode driveNode = (XMLTreeNode)m_DrivePanel.getObject();
            XMLTreeNode[] driveTrayNodes = m_DriveTrayPanel.createDriveTrays(driveNode);
            parentNode.insert(driveTrayNodes);
            XMLTreeModel model = (XMLTreeModel)getTreeModel();
            // Indices are read after the insert from the parent's real child positions, because
            // the event must report where each tray landed; if the two new trays sit at positions
            // 3 and 4, childIndices is {3, 4}, in the same order as driveTrayNodes.
            int[] childIndices = new int[driveTrayNodes.length];
            for (int i=0; i<driveTrayNodes.length; i++)
            {
                childIndices[i] = parentNode.getIndex(driveTrayNodes[i]);
            }
            TreeModelEvent treeModelEvent = new TreeModelEvent(parentNode,
                model.getTreePath(parentNode),
                childIndices, driveTrayNodes);
            // Without this event the model's listeners, such as the tree view, would not show the
            // new nodes.
            model.fireTreeNodesInserted(treeModelEvent);
            cardReset();
        }
        else
        {
            // Only a message is shown; the panels keep the user's input so it can be corrected and
            // retried.
            ExceptionHandler.displayMessage(SwingUtilities.getWindowAncestor(this), null,
                "settings are invalid. Please correct them and try again.",
                GuiResource.getString("ERROR_TITLE_ADD_DRIVE_TRAY"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        m_DriveTrayPanel = new DriveTrayPanel();
        m_DrivePanel = new DrivePanel(false);
        JButton addButton = new JButton();
        JPanel filler = new JPanel();

        setEditObjectPanel(m_DriveTrayPanel);
        setIcon(GuiResource.getIcon(this.getClass(), "ICON_TRAY"));
        setText(GuiResource.getString("TEXT_DRIVE_TRAYS"));
        setTitle(GuiResource.getString("TITLE_DRIVE_TRAYS"));
        m_DriveTrayPanel.setParentCard(this);
        m_DriveTrayPanel.setStandAlone(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(12, 18, 3, 12);
        add(m_DriveTrayPanel, gridBagConstraints);

        m_DrivePanel.setStandAlone(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 18, 3, 12);
        add(m_DrivePanel, gridBagConstraints);

        addButton.setText(GuiResource.getString("BUTTON_ADD_DRIVE_TRAYS"));
        addButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 18, 12, 12);
        add(addButton, gridBagConstraints);

        // An empty filler in column 1, row 5 with large weights takes all spare space, which keeps
        // the real components packed at the top left.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        add(filler, gridBagConstraints);
    }//GEN-END:initComponents

    private void addButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_addButtonActionPerformed
    {//GEN-HEADEREND:event_addButtonActionPerformed
        addDriveTrays();
    }//GEN-LAST:event_addButtonActionPerformed

}
