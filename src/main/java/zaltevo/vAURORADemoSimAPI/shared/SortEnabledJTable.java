package zaltevo.vAURORADemoSimAPI.shared;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * A table over an objects table model: a click on a column header sorts a sortable model by that
 * column (a second click reverses it), and the selection is given as row objects.
 */
public class SortEnabledJTable extends JTable
{
   public SortEnabledJTable(AbstractObjectsTableModel model)
   {
      super(model);
      getTableHeader().setReorderingAllowed(false);
      getTableHeader().addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent event)
         {
            if (!(getModel() instanceof SortEnabledTableModel))
               return;
            int column = convertColumnIndexToModel(columnAtPoint(event.getPoint()));
            if (column < 0)
               return;
            SortEnabledTableModel sortModel = (SortEnabledTableModel) getModel();
            Object[] selected = getSelectedObjects();
            boolean ascending = sortModel.getSortColumn() != column || !sortModel.isAscending();
            sortModel.sortByColumn(column, ascending);
            // The same objects stay selected in their new rows.
            clearSelection();
            for (int i = 0; i < selected.length; i++)
            {
               int row = sortModel.getRowForObject(selected[i]);
               if (row >= 0)
                  addRowSelectionInterval(row, row);
            }
         }
      });
   }

   /**
    * @return  The objects of the selected rows, in row order.
    */
   public Object[] getSelectedObjects()
   {
      int[] rows = getSelectedRows();
      Object[] objects = new Object[rows.length];
      for (int i = 0; i < rows.length; i++)
         objects[i] = ((AbstractObjectsTableModel) getModel()).getObjectAt(convertRowIndexToModel(rows[i]));
      return objects;
   }
}
