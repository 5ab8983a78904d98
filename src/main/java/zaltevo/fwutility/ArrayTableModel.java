package zaltevo.fwutility;

import zaltevo.shared.BytesToHexString;
import zaltevo.vAURORADemoSimAPI.shared.SortEnabledTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The utility's table of storage arrays, one ArrayTableRow per array: its name, upgrade status,
 * and current and staged firmware and NVSRAM versions.
 */
public class ArrayTableModel extends SortEnabledTableModel
{
   private static final int COLUMN_COUNT = 6;
   /** The column of the upgrade status, which the status renderer draws. */
   private static final int STATUS_COLUMN = 1;

   public int getColumnCount()
   {
      return COLUMN_COUNT;
   }

   public String getColumnName(int column)
   {
      return Resource.getString("TABLE_COLUMN_" + (column + 1) + "_NAME");
   }

   public Class getColumnClass(int column)
   {
      return column == STATUS_COLUMN ? CFWUpgradeStatus.class : Object.class;
   }

   protected Object getColumnAt(Object object, int column)
   {
      ArrayTableRow row = (ArrayTableRow) object;
      switch (column)
      {
         case 0:
            return row.getArrayName();
         case STATUS_COLUMN:
            return row.getCFWUpgradeStatus();
         case 2:
            return row.getCurrentFirmwareVersion();
         case 3:
            return row.getCurrentNVSRAMVersion();
         case 4:
            return row.getStagedFirmwareVersion();
         default:
            return row.getStagedNVSRAMVersion();
      }
   }

   public void addRow(ArrayTableRow row)
   {
      List rows = new ArrayList(getObjectList());
      rows.add(row);
      setData(rows);
   }

   public void removeRow(int row)
   {
      List rows = new ArrayList(getObjectList());
      rows.remove(row);
      setData(rows);
   }

   /**
    * @param worldWideName  The world wide name of an array.
    * @return  The array's row, or null when the table has none.
    */
   public ArrayTableRow getRowForStorageArrayFacade(byte[] worldWideName)
   {
      String name = BytesToHexString.getHexString(worldWideName);
      Object[] rows = getObjectList().toArray();
      for (int i = 0; i < rows.length; i++)
      {
         if (((ArrayTableRow) rows[i]).getWorldWideName().equals(name))
            return (ArrayTableRow) rows[i];
      }
      return null;
   }
}
