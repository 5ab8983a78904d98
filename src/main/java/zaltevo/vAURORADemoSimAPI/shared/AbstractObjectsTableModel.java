package zaltevo.vAURORADemoSimAPI.shared;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model with one object per row; subclasses say what each column shows of a row's
 * object.
 */
public abstract class AbstractObjectsTableModel extends AbstractTableModel
{
   private List m_Objects = new ArrayList();

   /**
    * @return  What the column shows of the row's object.
    */
   protected abstract Object getColumnAt(Object row, int column);

   /**
    * Replaces all rows.
    */
   public void setObjectList(List objects)
   {
      m_Objects = objects;
      fireTableDataChanged();
   }

   /**
    * @return  The row objects, in row order.
    */
   public List getObjectList()
   {
      return m_Objects;
   }

   /**
    * @return  The object of a row.
    */
   public Object getObjectAt(int row)
   {
      return m_Objects.get(row);
   }

   /**
    * @return  The row of an object, or -1.
    */
   public int getRowForObject(Object object)
   {
      return m_Objects.indexOf(object);
   }

   public int getRowCount()
   {
      return m_Objects.size();
   }

   public Object getValueAt(int row, int column)
   {
      return getColumnAt(m_Objects.get(row), column);
   }
}
