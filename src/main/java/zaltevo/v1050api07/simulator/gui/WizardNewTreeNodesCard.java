package zaltevo.v1050api07.simulator.gui;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;

/**
 * A WizardEditTreeNodeCard that creates a new tree node whenever the
 * setObject method is called with the parent node. The newly created node,
 * returned by createNewNode, becomes the object edited by this card.
 * Subclasses override createNewNode to create their nodes.
 * @see WizardCard
 */
public class WizardNewTreeNodesCard extends WizardEditTreeNodeCard
{
	private MutableTreeNode m_ParentNode;
	
	/**
	 * Creates a new WizardNewTreeNodesCard.
	 */
	public WizardNewTreeNodesCard()
	{
		super();
	}
	
	/**
	 * Creates a new WizardNewTreeNodesCard, and sets the treeModel.
	 */
	public WizardNewTreeNodesCard(TreeModel treeModel)
	{
		super(treeModel);
	}
	
	/**
	 * Sets the parent node of the newly created treeNode and creates a new node.
	 * @param parentNode The parent node of the node created by this card. This
	 * parameter should be of type MutableTreeNode.
	 */
	public void setObject(Object parentNode)
	{
		// The parent is stored before createNewNode runs, so overrides can read it through
		// getParentNode. Anything other than a MutableTreeNode throws ClassCastException.
		setParentNode((MutableTreeNode)parentNode);
		MutableTreeNode newNode = createNewNode();
		// The superclass asserts a non-null object, so the base createNewNode's null fails here
		// unless a subclass overrides it.
		super.setObject(newNode);
	}
	
	/**
	 * Creates the node edited by this card. Returns null unless overridden.
	 * @return The newly created node.
	 */
 	protected MutableTreeNode createNewNode()
	{
 		return null;
	}
	
	/**
	 * Returns the parent node assigned to this card.
	 * @return The parent MutableTreeNode.
	 */
	public MutableTreeNode getParentNode()
	{
		return m_ParentNode;
	}
	
	public boolean isCardModified()
	{
		// A new-node card always reports itself as unmodified.
		return false;
	}
	
	/**
	 * Sets the parent node to be assigned to the newly creted node.
	 * @param parentNode The parent MutableTreeNode.
	 */
	public void setParentNode(MutableTreeNode parentNode)
	{
		m_ParentNode = parentNode;
	}
	
	public boolean isCardValid()
	{
		// This card is always valid and skips the panel's validation, so commit always reaches
		// cardCommitted.
		return true;
	}

}
