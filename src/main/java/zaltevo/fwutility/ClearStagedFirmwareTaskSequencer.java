package zaltevo.fwutility;

import zaltevo.trace.Trace;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.logging.Level;

/**
 * Discards the staged firmware of several arrays, one after the other, on a thread of its own.
 * For each array it reports TASK_STARTED, then TASK_SUCCEEDED or TASK_FAILED (the new value is the
 * array's index; a failure's old value is the error text); SEQUENCE_COMPLETE ends the run.
 */
public class ClearStagedFirmwareTaskSequencer extends Thread
{
   public static final String TASK_STARTED = "TaskStarted";
   public static final String TASK_SUCCEEDED = "TaskSucceeded";
   public static final String TASK_FAILED = "TaskFailed";
   public static final String SEQUENCE_COMPLETE = "SequenceComplete";

   private CFWDeviceCouplerInterface[] m_Couplers;
   private boolean m_StopOnError = true;
   private PropertyChangeSupport m_ChangeSupport = new PropertyChangeSupport(this);

   public ClearStagedFirmwareTaskSequencer(CFWDeviceCouplerInterface[] couplers)
   {
      super("ClearStagedFirmwareTaskSequencer");
      m_Couplers = couplers;
   }

   /**
    * @param stopOnError  True to leave the arrays after a failed one untouched.
    */
   public void setStopOnError(boolean stopOnError)
   {
      m_StopOnError = stopOnError;
   }

   public CFWDeviceCouplerInterface[] getCouplers()
   {
      return m_Couplers;
   }

   public void addPropertyChangeListener(PropertyChangeListener listener)
   {
      m_ChangeSupport.addPropertyChangeListener(listener);
   }

   public void run()
   {
      for (int i = 0; i < m_Couplers.length; i++)
      {
         Integer index = Integer.valueOf(i);
         m_ChangeSupport.firePropertyChange(TASK_STARTED, null, index);
         try
         {
            m_Couplers[i].clearStagedFirmware();
            m_ChangeSupport.firePropertyChange(TASK_SUCCEEDED, null, index);
         }
         catch (Exception e)
         {
            Trace.println(79, Level.SEVERE, "Clearing the staged firmware of " + m_Couplers[i].getArrayName() + " failed");
            Trace.printStackTrace(79, Level.SEVERE, e);
            m_ChangeSupport.firePropertyChange(TASK_FAILED, m_Couplers[i].getExceptionOperationText(e), index);
            if (m_StopOnError)
               break;
         }
      }
      m_ChangeSupport.firePropertyChange(SEQUENCE_COMPLETE, null, Boolean.TRUE);
   }
}
