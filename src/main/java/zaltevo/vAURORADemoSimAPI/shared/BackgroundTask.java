package zaltevo.vAURORADemoSimAPI.shared;

import javax.swing.SwingUtilities;

/**
 * Runs work outside the event thread, then tells the completion target on the event thread how
 * it ended.
 */
public abstract class BackgroundTask
{
   private BackgroundTaskComplete m_Complete;

   /**
    * @param complete  Told of the end of the work: done() or handleException().
    */
   public BackgroundTask(BackgroundTaskComplete complete)
   {
      m_Complete = complete;
   }

   /**
    * The work; it runs on its own thread.
    */
   public abstract void performOp() throws Exception;

   /**
    * Starts the work on a new thread.
    */
   public void start()
   {
      new Thread(getClass().getName())
      {
         public void run()
         {
            try
            {
               performOp();
               SwingUtilities.invokeLater(new Runnable()
               {
                  public void run()
                  {
                     m_Complete.done();
                  }
               });
            }
            catch (final Exception e)
            {
               SwingUtilities.invokeLater(new Runnable()
               {
                  public void run()
                  {
                     m_Complete.handleException(e);
                  }
               });
            }
         }
      }.start();
   }
}
