package zaltevo.vAURORADemoSimAPI.shared;

import zaltevo.trace.Trace;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;

/**
 * A message box whose button starts work instead of closing it: the action listener hears of the
 * button, the box waits, and it closes when the work it was given to (as a
 * BackgroundTaskComplete) ends.
 */
public class ConfirmationBox extends MessageBox implements BackgroundTaskComplete
{
   private ActionListener m_ActionListener;

   /**
    * See MessageBox for the arguments.
    */
   public ConfirmationBox(Window owner, String title, String message, Icon icon, int buttons, int closeResponse)
   {
      super(owner, title, message, icon, buttons, closeResponse);
   }

   /**
    * @param listener  Hears of the button; the event's source is this box.
    */
   public void setActionListener(ActionListener listener)
   {
      m_ActionListener = listener;
   }

   protected void buttonPressed(int response)
   {
      setButtonsEnabled(false);
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if (m_ActionListener != null)
         m_ActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(response)));
      else
         super.buttonPressed(response);
   }

   /** The work ended; the box closes. */
   public void done()
   {
      dispose();
   }

   /** The work failed; the box closes and the error is shown. */
   public void handleException(Exception e)
   {
      Trace.printStackTrace(79, e);
      dispose();
      new MessageBox(getOwner(), getTitle(), e.getMessage() != null ? e.getMessage() : e.toString(),
                     ERROR_MESSAGE, OK, CLOSED).setVisible(true);
   }
}
