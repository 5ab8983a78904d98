package zaltevo.fwutility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The one pool of threads that run the utility's preflight checks, a few arrays at a time.
 */
public class CFWUpgradeConditionsChecker
{
   private static final int POOL_SIZE = 4;
   private static CFWUpgradeConditionsChecker s_Checker = new CFWUpgradeConditionsChecker();

   private ExecutorService m_Pool = Executors.newFixedThreadPool(POOL_SIZE, new ThreadFactory()
   {
      // Daemon threads, so that a pending check does not keep the program alive once its
      // windows are closed.
      public Thread newThread(Runnable runnable)
      {
         Thread thread = new Thread(runnable, "CFWUpgradeConditionsChecker");
         thread.setDaemon(true);
         return thread;
      }
   });

   private CFWUpgradeConditionsChecker()
   {
   }

   public static CFWUpgradeConditionsChecker getCFWUpgradeConditionsChecker()
   {
      return s_Checker;
   }

   /**
    * Runs the check as soon as a thread of the pool is free.
    */
   public void execute(AbstractCheckConditionsThread checkConditionsThread)
   {
      m_Pool.execute(checkConditionsThread);
   }
}
