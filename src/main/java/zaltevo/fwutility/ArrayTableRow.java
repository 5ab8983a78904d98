package zaltevo.fwutility;

import zaltevo.shared.BytesToHexString;
import zaltevo.v1050api07.symbol.Convert;
import zaltevo.v1050api07.symbol.SAData;
import zaltevo.v1050api07.symbol.UnicodeTranslator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

/**
 * One storage array in the utility's table. A managed array has a coupler, from which its names
 * and versions come; an array this program cannot upgrade has only the data it was discovered
 * with. The row listens to the checks of its array and takes the status they find.
 */
public class ArrayTableRow implements PropertyChangeListener
{
   private CFWDeviceCouplerInterface m_Coupler;
   private SAData m_SAData;
   private ArrayTableModel m_Model;
   private CFWUpgradeStatus m_CFWUpgradeStatus = new CFWUpgradeStatus();

   private ArrayTableRow(CFWDeviceCouplerInterface coupler, SAData saData, ArrayTableModel model)
   {
      m_Coupler = coupler;
      m_SAData = saData;
      m_Model = model;
   }

   /**
    * A row for an array this program cannot upgrade.
    */
   public static ArrayTableRow createArrayTableRow(SAData saData, ArrayTableModel model)
   {
      ArrayTableRow row = new ArrayTableRow(null, saData, model);
      row.m_CFWUpgradeStatus.setStatus(CFWUpgradeStatus.UNSUPPORTED);
      return row;
   }

   /**
    * A row for an array managed through its coupler.
    */
   public static ArrayTableRow createArrayTableRow(CFWDeviceCouplerInterface coupler, ArrayTableModel model)
   {
      return new ArrayTableRow(coupler, null, model);
   }

   /**
    * @return  The coupler, or null for an array this program cannot upgrade.
    */
   public CFWDeviceCouplerInterface getCoupler()
   {
      return m_Coupler;
   }

   public CFWUpgradeStatus getCFWUpgradeStatus()
   {
      return m_CFWUpgradeStatus;
   }

   public boolean isManageable()
   {
      return m_Coupler != null;
   }

   public String getArrayName()
   {
      if (m_Coupler != null)
         return m_Coupler.getArrayName();
      return UnicodeTranslator.getString(m_SAData.getStorageArrayLabel().getValue());
   }

   /**
    * @return  The world wide name in hex, as the device nodes give it.
    */
   public String getWorldWideName()
   {
      return BytesToHexString.getHexString(getWorldWideNameBytes());
   }

   /**
    * @return  The world wide name in hex; the firmware upgrade log keeps the entries of an array
    *          under the UnicodeTranslator bytes of this text.
    */
   public String getArrayWWN()
   {
      return getWorldWideName();
   }

   private byte[] getWorldWideNameBytes()
   {
      if (m_Coupler != null)
         return m_Coupler.getWorldWideName();
      return m_SAData.getSaId().getWorldWideName();
   }

   public String getCurrentFirmwareVersion()
   {
      if (m_Coupler != null)
         return m_Coupler.getCurrentFirmwareVersion();
      return Convert.toVersionString(m_SAData.getFwVersion());
   }

   public String getCurrentNVSRAMVersion()
   {
      if (m_Coupler != null)
         return m_Coupler.getCurrentNVSRAMVersion();
      return m_SAData.getNvsramVersion();
   }

   /**
    * @return  The staged firmware version; "" when none is staged or it is not known.
    */
   public String getStagedFirmwareVersion()
   {
      return m_Coupler != null ? m_Coupler.getStagedFirmwareVersion() : "";
   }

   public String getStagedNVSRAMVersion()
   {
      return m_Coupler != null ? m_Coupler.getStagedNVSRAMVersion() : "";
   }

   /**
    * Takes the status a check of the array found, and redraws the row once the array has been
    * read again.
    */
   public void propertyChange(PropertyChangeEvent event)
   {
      if (AbstractCheckConditionsThread.CHECK_COMPLETE.equals(event.getPropertyName()))
      {
         CFWUpgradeStatus found = (CFWUpgradeStatus) event.getNewValue();
         synchronized (m_CFWUpgradeStatus.getStatusDetailsList())
         {
            m_CFWUpgradeStatus.getStatusDetailsList().clear();
            m_CFWUpgradeStatus.getStatusDetailsList().addAll(found.getStatusDetailsList());
         }
         // Set last: the frame waits for the status to leave REFRESHING before it reads the
         // details.
         m_CFWUpgradeStatus.setStatus(found.getStatus());
      }
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            int row = m_Model.getRowForObject(ArrayTableRow.this);
            if (row >= 0)
               m_Model.fireTableRowsUpdated(row, row);
         }
      });
   }
}
