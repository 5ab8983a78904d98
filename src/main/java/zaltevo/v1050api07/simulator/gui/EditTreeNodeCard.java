/*
 * Specialises the object card for tree nodes. After the panel commits its edits, the card tells
 * the tree model that the edited node changed, so tree views refresh it. The model comes from the
 * constructor or from setTreeModel and must be an XMLTreeModel, and the edited object must be an
 * XMLTreeNode, or the casts fail on commit.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreeModel;

//////////////////////////////////////////////////////////////////////////////////////////////
/**
 * The EditTreeNodeCard edits a tree node within the Simulator GUI for editing XML trees.
 * <p>
 * When the card is committed, the tree model is notified that the edited node changed.
**/
public class EditTreeNodeCard extends EditObjectCard
{
    /**
     * Null after the no-argument constructor until setTreeModel supplies a model.
     */
    private TreeModel m_TreeModel;

    //---------------------------------------------------------------------------------------------
    public EditTreeNodeCard()
    {
    }

    //---------------------------------------------------------------------------------------------
    public EditTreeNodeCard(TreeModel treeModel)
    {
        m_TreeModel = treeModel;
    }

    //---------------------------------------------------------------------------------------------
    public TreeModel getTreeModel()
    {
        return m_TreeModel;
    }

    //---------------------------------------------------------------------------------------------
    public void setTreeModel(TreeModel treeModel)
    {
        m_TreeModel = treeModel;
    }

    //---------------------------------------------------------------------------------------------
    public void cardCommitted()
    {
        // The panel writes its values to the node first, so the notification reports the updated
        // node.
        super.cardCommitted();
        XMLTreeModel xmlTreeModel = (XMLTreeModel) getTreeModel();
        XMLTreeNode xmlTreeNode = (XMLTreeNode) getObject();
        // The event names the node as its source and passes the node's path from the model as the
        // changed location.
        xmlTreeModel.fireTreeNodesChanged(new TreeModelEvent(xmlTreeNode, xmlTreeModel.getTreePath(xmlTreeNode)));
    }

}
