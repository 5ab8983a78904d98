package zaltevo.shared;

import java.util.EventObject;

/**
 * A change of a dialog panel that the frame around it shows.
 */
public class DialogPanelStatusEvent extends EventObject
{
   /** The panel has help: the data object is its help ID. */
   public static final int HELP_AVAILABLE = 1;
   /** The panel has no help. */
   public static final int HELP_UNAVAILABLE = 2;
   /** The panel shows another card: the data object is the card's name. */
   public static final int CARD_NAME_CHANGED = 3;

   private int m_EventType;
   private Object m_DataObject;

   public DialogPanelStatusEvent(Object source, int eventType, Object dataObject)
   {
      super(source);
      m_EventType = eventType;
      m_DataObject = dataObject;
   }

   public int getEventType()
   {
      return m_EventType;
   }

   public Object getDataObject()
   {
      return m_DataObject;
   }
}
