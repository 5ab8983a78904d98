package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreeModel;

/**
 * A WizardEditObjectCard that edits a tree node and notifies its tree model
 * when the card is committed.
 */
public class WizardEditTreeNodeCard extends WizardEditObjectCard
{
    /**
     * This stays null when the no-argument constructor is used. It must be set to an XMLTreeModel
     * before commit, or cardCommitted fails on the cast or on the null.
     */
    private TreeModel m_TreeModel;
    
    /**
     * Creates a new WizardEditTreeNodeCard.
     */
    public WizardEditTreeNodeCard()
	{
		super();
    }
    
    /**
     * Creates a WizardEditTreeNodeCard that uses the specified treeModel.
     * The treeModel should be an XMLTreeModel and is used to fire
     * treeNodes changed during a commit.
     * @param treeModel The treeModel notified when the card is committed.
     */
    public WizardEditTreeNodeCard(TreeModel treeModel)
	{
		super();
		m_TreeModel = treeModel;
    }

	public TreeModel getTreeModel()
	{
		return m_TreeModel;
	}
	
	public void setTreeModel(TreeModel treeModel)
	{
		m_TreeModel = treeModel;
	}
    
    /**
     * This method fires a TreeNodesChanged event with the edited
     * XMLTreeNode.
     */
    public void cardCommitted()
    {
        // Call super to commit the object.
        super.cardCommitted();
		
		// Fire a treenodes changed event on the tree.
		XMLTreeModel treeModel = (XMLTreeModel)getTreeModel();
		// After commit, the edited object must be an XMLTreeNode.
		XMLTreeNode node = (XMLTreeNode)getObject();
		// The event is fired after super.cardCommitted, so listeners see the committed values. The
		// event gives only the node's path, with no child indices.
		treeModel.fireTreeNodesChanged(new TreeModelEvent(node,
														  treeModel.getTreePath(node)));
    }
}
