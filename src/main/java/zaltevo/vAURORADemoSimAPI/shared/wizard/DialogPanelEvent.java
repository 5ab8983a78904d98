package zaltevo.vAURORADemoSimAPI.shared.wizard;

import java.util.EventObject;

/**
 * Tells that a dialog panel has closed; the source is the panel.
 */
public class DialogPanelEvent extends EventObject
{
   public DialogPanelEvent(DialogPanel source)
   {
      super(source);
   }
}
