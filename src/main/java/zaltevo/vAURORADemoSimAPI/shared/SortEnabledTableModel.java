package zaltevo.vAURORADemoSimAPI.shared;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An objects table model that can sort its rows by a column; new data keeps the sort in force.
 * Columns whose class is a Number or another Comparable sort by value, others by their text.
 */
public abstract class SortEnabledTableModel extends AbstractObjectsTableModel
{
   private int m_SortColumn = -1;
   private boolean m_Ascending = true;

   /**
    * Replaces all rows; they are sorted by the current sort column, if any.
    */
   public void setData(List<Object> data)
   {
      List rows = new ArrayList(data);
      sortRows(rows);
      setObjectList(rows);
   }

   /**
    * Sorts the rows by a column.
    * @param column     The column.
    * @param ascending  True for smallest first.
    */
   public void sortByColumn(int column, boolean ascending)
   {
      m_SortColumn = column;
      m_Ascending = ascending;
      List rows = new ArrayList(getObjectList());
      sortRows(rows);
      setObjectList(rows);
   }

   /**
    * @return  The column the rows are sorted by, or -1.
    */
   public int getSortColumn()
   {
      return m_SortColumn;
   }

   /**
    * @return  True if the sort is smallest first.
    */
   public boolean isAscending()
   {
      return m_Ascending;
   }

   private void sortRows(List rows)
   {
      if (m_SortColumn < 0 || m_SortColumn >= getColumnCount())
         return;
      final int column = m_SortColumn;
      Collections.sort(rows, new Comparator()
      {
         public int compare(Object row1, Object row2)
         {
            Object value1 = getColumnAt(row1, column);
            Object value2 = getColumnAt(row2, column);
            int result;
            if (value1 == null || value2 == null)
               result = (value1 == null ? 0 : 1) - (value2 == null ? 0 : 1);
            else if (value1 instanceof Number && value2 instanceof Number)
               result = Double.compare(((Number) value1).doubleValue(), ((Number) value2).doubleValue());
            else if (value1 instanceof Comparable && value1.getClass() == value2.getClass())
               result = ((Comparable) value1).compareTo(value2);
            else
               result = value1.toString().compareToIgnoreCase(value2.toString());
            return m_Ascending ? result : -result;
         }
      });
   }
}
