package zaltevo.dmv.internal;

import zaltevo.v1050api07.symbol.MelEntry;

import java.util.EventObject;

/**
 * An alert that a storage array raised: event type 1 for a critical event of its event log, the
 * entry given as the alert's information (its time stamp in seconds).
 */
public class NodeAlertEvent extends EventObject
{
   private int m_EventType;
   private MelEntry m_AlertInfo;

   public NodeAlertEvent(SADeviceNode source, int eventType, MelEntry alertInfo)
   {
      super(source);
      m_EventType = eventType;
      m_AlertInfo = alertInfo;
   }

   public int getEventType()
   {
      return m_EventType;
   }

   public MelEntry getAlertInfo()
   {
      return m_AlertInfo;
   }
}
