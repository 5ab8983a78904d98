package zaltevo.fwutility;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Sends firmware or NVSRAM to one storage array, or activates its staged firmware, on a thread of
 * the CFWDownloadAndActivateThreadPool. It reports DOWNLOAD_PROGRESS while it sends, then the
 * array's new CFWUpgradeStatus as AbstractCheckConditionsThread.CHECK_COMPLETE.
 */
public abstract class AbstractDownloadProgressThread implements Runnable
{
   /** Send controller firmware and activate it at once. */
   public static final int FIRMWARE_DOWNLOAD = 0;
   /** Activate the firmware staged on the array. */
   public static final int ACTIVATE = 1;
   /** Send NVSRAM; the array takes it at once. */
   public static final int NVSRAM_DOWNLOAD = 2;
   /** Send controller firmware to be staged, for a later activation. */
   public static final int STAGED_FIRMWARE_DOWNLOAD = 3;

   /** The property whose new value is the percentage sent, as an Integer. */
   public static final String DOWNLOAD_PROGRESS = "DownloadProgress";

   private PropertyChangeSupport m_ChangeSupport = new PropertyChangeSupport(this);
   private byte[] m_ArrayWWN;

   /**
    * @param arrayWWN  The world wide name of the array the thread works on.
    */
   protected AbstractDownloadProgressThread(byte[] arrayWWN)
   {
      m_ArrayWWN = arrayWWN;
   }

   /**
    * @return  The world wide name of the array the thread works on.
    */
   public byte[] getArrayWWN()
   {
      return m_ArrayWWN;
   }

   public void addPropertyChangeListener(PropertyChangeListener listener)
   {
      m_ChangeSupport.addPropertyChangeListener(listener);
   }

   protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
   {
      m_ChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
   }
}
