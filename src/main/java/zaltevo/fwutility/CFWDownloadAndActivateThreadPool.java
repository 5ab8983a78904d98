package zaltevo.fwutility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The one pool of threads that send firmware to arrays and activate it, a few arrays at a time.
 */
public class CFWDownloadAndActivateThreadPool
{
   private static final int POOL_SIZE = 4;
   private static CFWDownloadAndActivateThreadPool s_ThreadPool = new CFWDownloadAndActivateThreadPool();

   private ExecutorService m_Pool = Executors.newFixedThreadPool(POOL_SIZE, new ThreadFactory()
   {
      public Thread newThread(Runnable runnable)
      {
         Thread thread = new Thread(runnable, "CFWDownloadAndActivateThreadPool");
         thread.setDaemon(true);
         return thread;
      }
   });

   private CFWDownloadAndActivateThreadPool()
   {
   }

   public static CFWDownloadAndActivateThreadPool getCFWDownloadAndActivateThreadPool()
   {
      return s_ThreadPool;
   }

   /**
    * Runs the download or activation as soon as a thread of the pool is free.
    */
   public void execute(AbstractDownloadProgressThread downloadProgressThread)
   {
      m_Pool.execute(downloadProgressThread);
   }
}
