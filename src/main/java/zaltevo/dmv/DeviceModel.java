package zaltevo.dmv;

import zaltevo.dmv.internal.DomainChangeEvent;
import zaltevo.dmv.internal.DomainChangeListener;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.DomainNodeFamilyPair;
import zaltevo.dmv.internal.NodeProvider;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

/**
 * The enterprise window's model: the nodes of the management domain (the NodeProvider) and the
 * device tree over them, which follows the domain's changes on the event thread.
 */
public class DeviceModel implements DomainChangeListener
{
   private NodeProvider m_NodeProvider;
   private DefaultTreeModel m_DeviceTreeModel;

   public DeviceModel(NodeProvider nodeProvider)
   {
      m_NodeProvider = nodeProvider;
      m_DeviceTreeModel = new DefaultTreeModel(new DeviceNode(Resource.getString("MANAGEMENT_DOMAIN")));
      nodeProvider.addDomainChangeListener(this);
      DomainNode[] nodes = nodeProvider.getNodes();
      for (int i = 0; i < nodes.length; i++)
         addNode(nodes[i]);
   }

   public NodeProvider getNodeProvider()
   {
      return m_NodeProvider;
   }

   /**
    * @return  The device tree; its root is a DeviceNode, the storage arrays are its children.
    */
   public DefaultTreeModel getDeviceTreeModel()
   {
      return m_DeviceTreeModel;
   }

   /**
    * Adds the nodes discovered (event type 6), removes the node removed (3), and shows the node
    * changed (4) anew.
    */
   public void domainChanged(final DomainChangeEvent e)
   {
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            DomainNodeFamilyPair[] pairs = e.getDiscoveredNodePairs();
            for (int i = 0; i < pairs.length; i++)
            {
               DeviceNode known = findNode(pairs[i].getTheNode());
               if (e.getEventType() == 6 && known == null)
                  addNode(pairs[i].getTheNode());
               else if (e.getEventType() == 3 && known != null)
                  m_DeviceTreeModel.removeNodeFromParent(known);
               else if (e.getEventType() == 4 && known != null)
                  m_DeviceTreeModel.nodeChanged(known);
            }
         }
      });
   }

   private void addNode(DomainNode node)
   {
      DeviceNode root = (DeviceNode) m_DeviceTreeModel.getRoot();
      m_DeviceTreeModel.insertNodeInto(new DeviceNode(node), root, root.getChildCount());
   }

   private DeviceNode findNode(DomainNode node)
   {
      DeviceNode root = (DeviceNode) m_DeviceTreeModel.getRoot();
      for (int i = 0; i < root.getChildCount(); i++)
      {
         if (((DeviceNode) root.getChildAt(i)).getDomainNode() == node)
            return (DeviceNode) root.getChildAt(i);
      }
      return null;
   }
}
