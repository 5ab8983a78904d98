package zaltevo.dmv.internal;

import java.util.EventObject;

/**
 * A change of the nodes of the domain, from the NodeProvider that holds them. Event type 6: nodes
 * were discovered and added, given with their parents; 3: a node was removed; 4: a node's status or
 * data changed.
 */
public class DomainChangeEvent extends EventObject
{
   private int m_EventType;
   private DomainNodeFamilyPair[] m_DiscoveredNodePairs;

   public DomainChangeEvent(Object source, int eventType, DomainNodeFamilyPair[] discoveredNodePairs)
   {
      super(source);
      m_EventType = eventType;
      m_DiscoveredNodePairs = discoveredNodePairs;
   }

   public int getEventType()
   {
      return m_EventType;
   }

   /**
    * @return  The nodes added (event type 6), or the node removed (3) or changed (4).
    */
   public DomainNodeFamilyPair[] getDiscoveredNodePairs()
   {
      return m_DiscoveredNodePairs;
   }
}
