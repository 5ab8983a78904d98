package zaltevo.fwutility;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Checks whether a storage array can be upgraded, on a thread of the CFWUpgradeConditionsChecker
 * (preflight checks) or of its own (upgrade checks).
 * When done it reports the array's new CFWUpgradeStatus as a CHECK_COMPLETE property change;
 * the version-specific coupler that makes the thread says what is checked.
 */
public abstract class AbstractCheckConditionsThread implements Runnable
{
   /** What a check is for. */
   public enum CheckType
   {
      /** Before a download or activation, and whenever the table is refreshed. */
      PREFLIGHT,
      /** Before staged firmware is activated: can the array take that version? */
      UPGRADE
   }

   /** The property whose new value is the CFWUpgradeStatus found. */
   public static final String CHECK_COMPLETE = "CheckComplete";

   private PropertyChangeSupport m_ChangeSupport = new PropertyChangeSupport(this);
   private CheckType m_CheckType;

   protected AbstractCheckConditionsThread(CheckType checkType)
   {
      m_CheckType = checkType;
   }

   public CheckType getCheckType()
   {
      return m_CheckType;
   }

   public void addPropertyChangeListener(PropertyChangeListener listener)
   {
      m_ChangeSupport.addPropertyChangeListener(listener);
   }

   /**
    * Checks the array and reports what was found.
    */
   public void run()
   {
      firePropertyChange(CHECK_COMPLETE, null, checkConditions());
   }

   /**
    * @return  The status the array is in, with the details that explain it.
    */
   protected abstract CFWUpgradeStatus checkConditions();

   protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
   {
      m_ChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
   }
}
