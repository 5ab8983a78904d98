package zaltevo.vAURORADemoSimAPI.shared;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;

import java.awt.Window;
import java.util.concurrent.CancellationException;

/**
 * Runs an operation outside the event thread behind a busy window, then calls success(), or
 * passwordCancel() when the operation was given up at the password prompt (it threw a
 * CancellationException), or displayError() for any other exception.
 */
public abstract class AbstractTaskAdapter
{
   protected Window m_Parent;
   private BusyWindow m_BusyWindow;

   /**
    * @param parent      The window that error messages are shown over.
    * @param busyWindow  Shown while the operation runs; may be null.
    */
   public AbstractTaskAdapter(Window parent, BusyWindow busyWindow)
   {
      m_Parent = parent;
      m_BusyWindow = busyWindow;
   }

   /** The operation; it runs on its own thread. */
   public abstract void performOp() throws Exception;

   /** Called on the event thread when the password prompt was cancelled. */
   public abstract void passwordCancel();

   /** Called on the event thread when the operation has succeeded; the default does nothing. */
   public void success()
   {
   }

   /**
    * @return  The text that tells the user what went wrong, or null for the exception's message.
    */
   public String getErrorText(Exception e)
   {
      return null;
   }

   /**
    * @return  The name of the operation that failed, or null for the general error title.
    */
   public String getOperationText(Exception e)
   {
      return null;
   }

   /**
    * Shows the error of a failed operation, titled with the operation.
    */
   public void displayError(Exception e)
   {
      Trace.printStackTrace(79, e);
      String text = getErrorText(e);
      if (text == null)
         text = e.getMessage() != null ? e.getMessage() : e.toString();
      String title = getOperationText(e);
      if (title == null)
         title = SharedResource.getString("TASK_ERROR_TITLE");
      new MessagePanel(title, text, MessagePanel.ERROR_MESSAGE, DialogPanel.OK_BUTTON, false).showDialog(m_Parent, true);
   }

   /**
    * Shows the busy window and starts the operation.
    */
   public void start()
   {
      if (m_BusyWindow != null)
         m_BusyWindow.setVisible(true);
      new BackgroundTask(new BackgroundTaskComplete()
      {
         public void done()
         {
            hideBusyWindow();
            success();
         }

         public void handleException(Exception e)
         {
            hideBusyWindow();
            if (e instanceof CancellationException)
               passwordCancel();
            else
               displayError(e);
         }
      })
      {
         public void performOp() throws Exception
         {
            runOp();
         }
      }.start();
   }

   /**
    * Runs the operation on the task's thread; subclasses may do work before it.
    */
   protected void runOp() throws Exception
   {
      performOp();
   }

   private void hideBusyWindow()
   {
      if (m_BusyWindow != null)
         m_BusyWindow.dispose();
   }
}
