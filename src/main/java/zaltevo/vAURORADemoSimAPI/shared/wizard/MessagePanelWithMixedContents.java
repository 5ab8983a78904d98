package zaltevo.vAURORADemoSimAPI.shared.wizard;

import java.awt.Component;

/**
 * A message panel that shows more messages and components below its message, in the order they
 * are added.
 */
public class MessagePanelWithMixedContents extends MessagePanel
{
   public MessagePanelWithMixedContents(String title, String message, int messageType, int buttons, boolean isEmbedded)
   {
      super(title, message, messageType, buttons, isEmbedded);
   }

   public void addMessage(String message)
   {
      addMessageRow(createMessageArea(message));
   }

   public void addMessageComponent(Component component)
   {
      addMessageRow(component);
   }
}
