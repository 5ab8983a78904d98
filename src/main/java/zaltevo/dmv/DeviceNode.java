package zaltevo.dmv;

import zaltevo.dmv.internal.DomainNode;

import java.text.MessageFormat;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the device tree: the management domain at the root, a storage array of the domain
 * (its DomainNode) below it.
 */
public class DeviceNode extends DefaultMutableTreeNode
{
   /**
    * @param node  The DomainNode of a storage array, or the name of the root.
    */
   public DeviceNode(Object node)
   {
      super(node);
   }

   /**
    * @return  The node's DomainNode; null for the root.
    */
   public DomainNode getDomainNode()
   {
      return getUserObject() instanceof DomainNode ? (DomainNode) getUserObject() : null;
   }

   /**
    * @return  The name shown in the tree; a node that does not respond says so.
    */
   public String toString()
   {
      DomainNode node = getDomainNode();
      if (node == null)
         return super.toString();
      if (node.getStatus() == DomainNode.UNRESPONSIVE)
         return MessageFormat.format(Resource.getString("UNRESPONSIVE_NODE"), new Object[] {node.getName()});
      return node.getName();
   }
}
