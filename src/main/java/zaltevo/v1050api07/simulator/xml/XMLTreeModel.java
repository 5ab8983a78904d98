/*
 * Adapts XMLTreeNode wrappers to Swing's TreeModel so a JTree can show a JDOM element tree.
 * Structural queries are passed straight to the node, which reads the live JDOM element. The fire
 * methods forward events to every registered listener in registration order. Replacing the root
 * fires a structure-changed event so views rebuild.
 */
package zaltevo.v1050api07.simulator.xml;

import zaltevo.v1050api07.simulator.gui.ExceptionHandler;

import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class XMLTreeModel
	implements TreeModel
{
	/**
	 * The root is null after the no-argument constructor until setRoot is called.
	 */
	private XMLTreeNode m_Root;
	private LinkedList m_Listeners;

	public XMLTreeModel()
	{
		m_Root = null;
		m_Listeners = new LinkedList();
	}

	public XMLTreeModel(XMLTreeNode root)
	{
		m_Root = root;
		m_Listeners = new LinkedList();
	}

	public Object getRoot()
	{
		return m_Root;
	}

	public void setRoot(XMLTreeNode root)
	{
		ExceptionHandler.asserted(root != null, "The root cannot be null");
		m_Root = root;
		// Views cache structure, so they must be told the whole tree changed.
		reload();
	}

	public Object getChild(Object parent, int index)
	{
		// The node builds a new wrapper on each call, so callers compare nodes with equals, which
		// checks element identity.
		return ((XMLTreeNode)parent).getChildAt(index);
	}

	public int getChildCount(Object parent)
	{
		return ((XMLTreeNode)parent).getChildCount();
	}

	public boolean isLeaf(Object node)
	{
		return ((XMLTreeNode)node).isLeaf();
	}

	/**
	 * Edits from the view are ignored; the model never changes on this path.
	 */
	public void valueForPathChanged(TreePath path, Object newValue)
	{
	}

	public int getIndexOfChild(Object parent, Object child) {
		return ((XMLTreeNode)parent).getIndex((XMLTreeNode)child);
	}

	public void addTreeModelListener(TreeModelListener l) {
		m_Listeners.add(l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		m_Listeners.remove(l);
	}

	public void fireTreeNodesChanged(TreeModelEvent e) {
		for (Iterator<TreeModelListener> iter=m_Listeners.iterator(); iter.hasNext(); ) {
			iter.next().treeNodesChanged(e);
		}
	}

	public void fireTreeNodesInserted(TreeModelEvent e) {
		for (Iterator<TreeModelListener> iter=m_Listeners.iterator(); iter.hasNext(); ) {
			iter.next().treeNodesInserted(e);
		}
	}

	public void fireTreeNodesRemoved(TreeModelEvent e) {
		for (Iterator<TreeModelListener> iter=m_Listeners.iterator(); iter.hasNext(); ) {
			iter.next().treeNodesRemoved(e);
		}
	}

	public void fireTreeStructureChanged(TreeModelEvent e) {
		for (Iterator<TreeModelListener> iter=m_Listeners.iterator(); iter.hasNext(); ) {
			iter.next().treeStructureChanged(e);
		}
	}

	/**
	 * Walks up through getParent, which stops at the topmost Element, then appends each node on
	 * the way back down. For a chain root→A→B the result is [root, A, B].
	 */
	public TreePath getTreePath(XMLTreeNode node)
	{
		if (node.isRoot())
			return new TreePath(node);
		else
			return getTreePath((XMLTreeNode)node.getParent()).pathByAddingChild(node);
	}

	private void reload() {
		fireTreeStructureChanged(new TreeModelEvent(m_Root, new TreePath(m_Root)));
	}
}
