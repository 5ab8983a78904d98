package zaltevo.vAURORADemoSimAPI.shared;

/**
 * Told on the event thread how a BackgroundTask ended.
 */
public interface BackgroundTaskComplete
{
   /** The task's work finished without an exception. */
   public void done();

   /** The task's work threw an exception. */
   public void handleException(Exception e);
}
