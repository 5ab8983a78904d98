package zaltevo.dmv.internal;

import zaltevo.trace.Trace;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.AccessibleController;
import zaltevo.v1050api07.symbol.ChangeQueryDescriptor;
import zaltevo.v1050api07.symbol.ControllerDescriptor;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.MelExtent;
import zaltevo.v1050api07.symbol.SAData;
import zaltevo.v1050api07.symbol.SYMbolAPIClientV1;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The nodes of the management domain: the storage arrays found on the hosts asked.
 */
public class NodeProvider
{
   private static final int RETCODE_OK = 1;
   /** Milliseconds between two readings of the arrays' change state. */
   private static final int WATCH_INTERVAL = 5000;

   private List m_Nodes = new ArrayList();
   private List m_DomainChangeListeners = new ArrayList();
   private List m_NodeAlertListeners = new ArrayList();
   /** The last critical event log sequence number read of each array, by world wide name. */
   private Map m_LastCriticalMelSeqNumbers = new HashMap();

   public synchronized DomainNode[] getNodes()
   {
      return (DomainNode[]) m_Nodes.toArray(new DomainNode[m_Nodes.size()]);
   }

   /**
    * Adds the storage arrays that the agent or controller at host and port serves, each read
    * through a connection of its own. An array known already gets the path as another link path.
    */
   public void discoverStorageArrays(InetAddress host, int port) throws IOException, RPCError
   {
      SYMbolAPIClientV1 client = new SYMbolAPIClientV1(host, port, true);
      AccessibleController[] controllers;
      try
      {
         controllers = client.discoverControllers().getControllers();
      }
      finally
      {
         client.close();
      }
      for (int i = 0; i < controllers.length; i++)
      {
         SALinkPathImpl path = new SALinkPathImpl(host, port, controllers[i].getSaId().getWorldWideName());
         SADeviceNode known = getNode(path.getWorldWideName());
         if (known != null)
            known.addLinkPath(path);
         else
            addNode(readNode(controllers[i], path));
      }
   }

   private synchronized SADeviceNode getNode(byte[] worldWideName)
   {
      for (int i = 0; i < m_Nodes.size(); i++)
      {
         if (m_Nodes.get(i) instanceof SADeviceNode
             && Arrays.equals(((SADeviceNode) m_Nodes.get(i)).getWorldWideNameBytes(), worldWideName))
            return (SADeviceNode) m_Nodes.get(i);
      }
      return null;
   }

   /**
    * Adds a node and tells the domain change listeners (event type 6: nodes discovered).
    */
   private void addNode(DomainNode node)
   {
      synchronized (this)
      {
         m_Nodes.add(node);
      }
      fireDomainChange(new DomainChangeEvent(this, 6,
         new DomainNodeFamilyPair[] {new DomainNodeFamilyPair(null, node)}));
   }

   /**
    * @return  True when the domain holds a storage array.
    */
   public synchronized boolean hasAtLeastOneArray()
   {
      for (int i = 0; i < m_Nodes.size(); i++)
      {
         if (((DomainNode) m_Nodes.get(i)).getNodeType() == DomainNode.STORAGE_ARRAY)
            return true;
      }
      return false;
   }

   /**
    * Takes a node out of the domain and tells the domain change listeners (event type 3: a node
    * was removed), the event coming from source.
    */
   public void removeNode(DomainNode node, Object source)
   {
      synchronized (this)
      {
         if (!m_Nodes.remove(node))
            return;
      }
      fireDomainChange(new DomainChangeEvent(source, 3,
         new DomainNodeFamilyPair[] {new DomainNodeFamilyPair(null, node)}));
   }

   /**
    * Reads the array again through its link paths, the first that answers, and tells the domain
    * change listeners (event type 4: a node's status or data changed). An array that none answers
    * keeps the data read before and becomes unresponsive.
    */
   public void refreshArray(SADeviceNode node)
   {
      SAData saData = null;
      SALinkPathImpl[] paths = node.getLinkPathList();
      for (int i = 0; i < paths.length && saData == null; i++)
         saData = readSAData(paths[i]);
      node.setSAData(saData);
      fireDomainChange(new DomainChangeEvent(this, 4,
         new DomainNodeFamilyPair[] {new DomainNodeFamilyPair(null, node)}));
   }

   private void fireDomainChange(DomainChangeEvent event)
   {
      Iterator iter = listeners(m_DomainChangeListeners).iterator();
      while (iter.hasNext())
         ((DomainChangeListener) iter.next()).domainChanged(event);
   }

   /**
    * Tells the node alert listeners of an alert that a storage array raised.
    */
   public void fireNodeAlert(NodeAlertEvent event)
   {
      Iterator iter = listeners(m_NodeAlertListeners).iterator();
      while (iter.hasNext())
         ((NodeAlertListener) iter.next()).nodeAlerted(event);
   }

   /**
    * Starts watching the storage arrays of the domain on a daemon thread: every few seconds, each
    * array's change state is read and each critical event logged since the last reading raises a
    * node alert (event type 1).
    */
   public void startAlertWatch()
   {
      Thread thread = new Thread("NodeProviderAlertWatch")
      {
         public void run()
         {
            while (true)
            {
               DomainNode[] nodes = getNodes();
               for (int i = 0; i < nodes.length; i++)
               {
                  if (nodes[i] instanceof SADeviceNode)
                     watchArray((SADeviceNode) nodes[i]);
               }
               try
               {
                  Thread.sleep(WATCH_INTERVAL);
               }
               catch (InterruptedException e)
               {
                  return;
               }
            }
         }
      };
      thread.setDaemon(true);
      thread.start();
   }

   /**
    * Reads the array's change state (not waiting) through its link path and fires a node alert for
    * each critical event after the last reading. The first reading only remembers the number; an
    * array that does not answer is skipped.
    */
   private void watchArray(SADeviceNode node)
   {
      SALinkPathImpl path = node.getLinkPathList()[0];
      MelEntry[] entries = new MelEntry[0];
      try
      {
         SYMbolAPIClientV1 client = new SYMbolAPIClientV1(path.getAddress(), path.getPort(), true);
         try
         {
            AccessibleController controller = findController(client, path);
            if (controller == null || !bind(client, controller))
               return;
            long last = client.getChangeState(new ChangeQueryDescriptor()).getLastCriticalMelSeqNumber();
            Long known = (Long) m_LastCriticalMelSeqNumbers.get(node.getWorldWideName());
            if (known != null && last > known.longValue())
            {
               MelExtent extent = new MelExtent();
               extent.setStartingSeqNum(known.longValue() + 1);
               extent.setEndingSeqNum(last);
               entries = client.getCriticalMelEntries(extent).getEvents();
            }
            m_LastCriticalMelSeqNumbers.put(node.getWorldWideName(), new Long(last));
         }
         finally
         {
            client.close();
         }
      }
      catch (IOException e)
      {
         Trace.printStackTrace(79, e);
      }
      catch (RPCError e)
      {
         Trace.printStackTrace(79, e);
      }
      for (int i = 0; i < entries.length; i++)
         fireNodeAlert(new NodeAlertEvent(node, 1, entries[i]));
   }

   public synchronized void addDomainChangeListener(DomainChangeListener listener)
   {
      m_DomainChangeListeners.add(listener);
   }

   public synchronized void addNodeAlertListener(NodeAlertListener listener)
   {
      m_NodeAlertListeners.add(listener);
   }

   private synchronized List listeners(List listeners)
   {
      return new ArrayList(listeners);
   }

   /**
    * Binds to the array through the controller and reads its data; an array that cannot be read
    * is unmanageable.
    */
   private SADeviceNode readNode(AccessibleController controller, SALinkPathImpl path)
   {
      try
      {
         SYMbolAPIClientV1 client = new SYMbolAPIClientV1(path.getAddress(), path.getPort(), true);
         try
         {
            if (bind(client, controller))
               return new SADeviceNode(client.getObjectGraph().getSa().getSaData(), path, false);
         }
         finally
         {
            client.close();
         }
      }
      catch (IOException e)
      {
         Trace.printStackTrace(79, e);
      }
      catch (RPCError e)
      {
         Trace.printStackTrace(79, e);
      }
      SAData saData = new SAData();
      saData.getSaId().setWorldWideName(path.getWorldWideName());
      return new SADeviceNode(saData, path, true);
   }

   /**
    * @return  True when the connection is bound to the array through the controller.
    */
   private static boolean bind(SYMbolAPIClientV1 client, AccessibleController controller) throws IOException, RPCError
   {
      ControllerDescriptor descriptor = new ControllerDescriptor();
      descriptor.setControllerRef(controller.getThisController());
      descriptor.setSaId(controller.getSaId());
      return client.bindToController(descriptor).getValue() == RETCODE_OK;
   }

   /**
    * @return  The controller through which the connection reaches the path's array, or null when
    *          it serves no such array.
    */
   private static AccessibleController findController(SYMbolAPIClientV1 client, SALinkPathImpl path) throws IOException, RPCError
   {
      AccessibleController[] controllers = client.discoverControllers().getControllers();
      for (int i = 0; i < controllers.length; i++)
      {
         if (Arrays.equals(controllers[i].getSaId().getWorldWideName(), path.getWorldWideName()))
            return controllers[i];
      }
      return null;
   }

   /**
    * @return  The array's data read through the path, or null when it cannot be read there.
    */
   private SAData readSAData(SALinkPathImpl path)
   {
      AccessibleController controller;
      try
      {
         SYMbolAPIClientV1 client = new SYMbolAPIClientV1(path.getAddress(), path.getPort(), true);
         try
         {
            controller = findController(client, path);
         }
         finally
         {
            client.close();
         }
      }
      catch (IOException e)
      {
         Trace.printStackTrace(79, e);
         return null;
      }
      catch (RPCError e)
      {
         Trace.printStackTrace(79, e);
         return null;
      }
      if (controller == null)
         return null;
      SADeviceNode read = readNode(controller, path);
      return read.isArrayUnmanageable() ? null : read.getSAData();
   }
}
