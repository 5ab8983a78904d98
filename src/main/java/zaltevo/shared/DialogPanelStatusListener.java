package zaltevo.shared;

import java.util.EventListener;

/**
 * Told when a dialog panel shown inside a frame changes what the frame shows around it.
 */
public interface DialogPanelStatusListener extends EventListener
{
   /**
    * @param event  The change; see DialogPanelStatusEvent for the types.
    */
   public void panelStatusChanged(DialogPanelStatusEvent event);
}
