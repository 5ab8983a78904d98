package zaltevo.vAURORADemoSimAPI.sam.util;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.AbstractTaskAdapter;
import zaltevo.vAURORADemoSimAPI.shared.BusyWindow;

import java.awt.Window;

/**
 * Runs an operation on a storage array in the background behind a busy window. The array's
 * password is made sure of first (StorageArrayFacade.validatePassword); giving up at the
 * password prompt (a CancellationException) leads to passwordCancel().
 */
public abstract class BackgroundTaskAdapter extends AbstractTaskAdapter
{
   private StorageArrayFacade m_Facade;

   /**
    * @param parent  The window the busy window and errors are shown over.
    * @param facade  The array the operation works on.
    */
   public BackgroundTaskAdapter(Window parent, StorageArrayFacade facade)
   {
      super(parent, new BusyWindow(parent));
      m_Facade = facade;
   }

   protected void runOp() throws Exception
   {
      m_Facade.validatePassword();
      performOp();
   }
}
