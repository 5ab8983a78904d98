/*
 * Presents a JDOM Element as a Swing MutableTreeNode, keeping all structure in the JDOM tree
 * itself. Wrappers are throwaway: getChildAt, getParent and the enumeration build fresh nodes on
 * each call. For that reason, equals and hashCode go by the identity of the wrapped element.
 * Mutating calls edit the JDOM tree directly, detaching a child from its old parent before adding
 * it to this element.
 */
package zaltevo.v1050api07.simulator.xml;

import zaltevo.v1050api07.simulator.gui.ExceptionHandler;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import org.jdom.Element;

public class XMLTreeNode
	implements MutableTreeNode
{
	/**
	 * The element is null when a non-Element reaches the constructor; every method checks it and
	 * then returns an empty or default result or does nothing.
	 */
	private Element m_NodeElement;

	public XMLTreeNode(Object userObject)
	{
		ExceptionHandler.asserted(userObject instanceof Element, "userObject must be an Element");
		m_NodeElement = null;

		// The guarded cast leaves the field null instead of throwing ClassCastException when the
		// assertion does not stop construction.
		if (userObject instanceof Element)
			m_NodeElement = (Element)userObject;
	}

	public void insert(MutableTreeNode newChild)
	{
		if (m_NodeElement != null)
		{
			try
			{
				XMLTreeNode treeNode = (XMLTreeNode)newChild;
				// JDOM refuses to add content that already has a parent, so the child is detached
				// first.
				treeNode.removeFromParent();
				m_NodeElement.addContent((Element)treeNode.getUserObject());
			}
			// index errors are reported and otherwise ignored
			catch(IndexOutOfBoundsException e)
			{
				e.printStackTrace();
			}
		}
		else
			System.out.println("Insert: m_NodeElement is null");
	}

	public void insert(MutableTreeNode newChild, int childIndex)
	{
		if(m_NodeElement != null)
		{
			try
			{
				XMLTreeNode treeNode = (XMLTreeNode)newChild;
				Element child = (Element)treeNode.getUserObject();
				// If the child already sits under this element, detaching it shrinks the content
				// by one. With three content items, moving one of them allows indexes 0 to 2. An
				// index out of that range is caught below, and nothing changes.
				int size = m_NodeElement.getContentSize() - (child != null && child.getParent() == m_NodeElement ? 1 : 0);
				if (childIndex < 0 || childIndex > size)
					throw new IndexOutOfBoundsException("Index: " + childIndex + ", Size: " + size);
				treeNode.removeFromParent();
				m_NodeElement.addContent(childIndex, (Element)treeNode.getUserObject());
			}
			// index errors are reported and otherwise ignored
			catch(IndexOutOfBoundsException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void insert(MutableTreeNode[] newChildren)
	{
		if (m_NodeElement != null)
		{
			XMLTreeNode treeNode;

			// Children are appended in array order, each detached first; there is no index check
			// and nothing is caught.
			for (int index=0; index < newChildren.length; index ++)
			{
				treeNode = (XMLTreeNode)newChildren[index];
				treeNode.removeFromParent();
				m_NodeElement.addContent((Element)treeNode.getUserObject());
			}
		}
	}

	public void remove(int childIndex)
	{
		if (m_NodeElement != null)
		{
			// The index counts all content, including text, not only child elements.
			m_NodeElement.removeContent(childIndex);
		}
	}

	public void remove(MutableTreeNode aChild)
	{
		if (m_NodeElement != null)
		{
			XMLTreeNode treeNode = (XMLTreeNode)aChild;
			m_NodeElement.removeContent((Element)treeNode.getUserObject());
		}
	}

	public void setUserObject(Object anObject)
	{
		if (anObject instanceof Element)
			m_NodeElement = ((Element)anObject);
	}

	public Object getUserObject()
	{
		return m_NodeElement;
	}

	public void removeFromParent()
	{
		if (m_NodeElement != null)
			m_NodeElement.detach();
	}

	public void setParent(MutableTreeNode newParent)
	{
		XMLTreeNode treeNode;

		if (m_NodeElement != null)
		{
			treeNode = (XMLTreeNode)newParent;

			// remove this from its current parent
			m_NodeElement.detach();

			// add this to the new parent
			treeNode.insert(this);
		}
	}

	public TreeNode getChildAt(int index)
	{
		XMLTreeNode treeNode = null;

		if (m_NodeElement != null)
		{
			// Indexes cover all content, matching getChildCount and not children().
			treeNode = new XMLTreeNode((Object)m_NodeElement.getContent(index));
		}

		return (TreeNode)treeNode;
	}

	public int getChildCount()
	{
		if (m_NodeElement != null)
		{
			return m_NodeElement.getContentSize();
		}

		return 0;
	}

	public TreeNode getParent()
	{
		XMLTreeNode parentNode = null;

		// A document or a missing parent is not an Element, so the top element of a document
		// reports no parent and counts as root.
		if (m_NodeElement != null && m_NodeElement.getParent() instanceof Element)
		{
			parentNode = new XMLTreeNode((Object)m_NodeElement.getParent());
		}

		return (TreeNode)parentNode;
	}

	public int getIndex(TreeNode node)
	{
		int index = -1;

		if (m_NodeElement != null)
		{
			XMLTreeNode testNode = (XMLTreeNode)node;

			// Returns -1 when the element is not among this element's content.
			index = m_NodeElement.indexOf((Element)testNode.getUserObject());
		}
		return index;
	}

	public boolean getAllowsChildren()
	{
		Object obj = null;

		if (m_NodeElement != null)
		{
			// Elements named DRIVE, HOST, VOLUME_COPIES or SNAPSHOTS refuse children; any other
			// name, or a null element, allows them.
			String type = getType();

			// if you've encountered one of the leaf node types then you want to prohibit children from being added
			if ("DRIVE".equals(type))
				return false;
			if ("HOST".equals(type))
				return false;
			if ("VOLUME_COPIES".equals(type))
				return false;
			if ("SNAPSHOTS".equals(type))
				return false;
		}
		return true;
	}

	public boolean isLeaf()
	{
		// A node is a leaf unless it allows children and has content, so a HOST with children
		// still reports leaf.
		if (m_NodeElement != null && getAllowsChildren() && m_NodeElement.getContentSize() > 0)
			return false;
		return true;
	}

	public boolean isRoot()
	{
		if (getParent() == null)
			return true;

		return false;
	}

	public boolean equals(Object other)
	{
		// The other object must be an XMLTreeNode; two wrappers are equal only when they hold the
		// same element instance, and null-element nodes equal nothing.
		Object otherElement = ((XMLTreeNode)other).getUserObject();
		if (m_NodeElement != null)
			return (m_NodeElement == otherElement);
		return false;
	}

	public Enumeration children()
	{
		if (m_NodeElement != null)
		{
			System.out.println(m_NodeElement.getContentSize());
			// This enumerates only child elements, while getChildCount counts all content.
			return new XMLTreeNodeEnumeration(m_NodeElement.getChildren());
		}
		else
			return null;
	}

	public class XMLTreeNodeEnumeration
		implements Enumeration
	{
		private Iterator m_Iterator = null;

		public XMLTreeNodeEnumeration(List contentList)
		{
			m_Iterator = contentList.iterator();
		}

	   public boolean hasMoreElements()
	   {
		  return m_Iterator.hasNext();
	   }

	   public Object nextElement()
	   {
		   return new XMLTreeNode(m_Iterator.next());
	   }
	}

	public String getName()
	{
		// This yields null when the element lacks a "name" attribute, and an empty string only
		// when there is no element.
		return (m_NodeElement != null? m_NodeElement.getAttributeValue("name"): "");
	}

	public String getVolumeGroupLabel()
	{
		return (m_NodeElement != null? m_NodeElement.getAttributeValue("label"): "");
	}

	public String getType()
	{
		return (m_NodeElement != null? m_NodeElement.getName(): "Type Unknown");
	}

	public int hashCode()
	{
		// Hashing by element keeps hashCode consistent with equals across fresh wrappers.
		return (m_NodeElement != null? m_NodeElement.hashCode(): super.hashCode());
	}
}
