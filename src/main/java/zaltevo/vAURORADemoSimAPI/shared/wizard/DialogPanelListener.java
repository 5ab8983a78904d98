package zaltevo.vAURORADemoSimAPI.shared.wizard;

import java.util.EventListener;

/**
 * Interface of a type that wants to know when a dialog panel closes.
 */
public interface DialogPanelListener extends EventListener
{
   /**
    * Called once the panel's dialog is gone; the panel's response tells which button closed it.
    * @param event The event whose source is the closed panel.
    */
   public void panelClosed(DialogPanelEvent event);
}
