/*
 * Relays the events of a download or activation thread to one array's table row. Each progress
 * percentage is stored in the row's status and only that row's cell in column 1 is redrawn. Every
 * other event is handed to the row, as a check's result would be.
 */
package zaltevo.fwutility;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

/**
 * Shows the progress of a download or activation in the array's row, and the array's status once
 * it is done.
 */
public class CFWDownloadAndActivateProgressListener implements PropertyChangeListener
{
   private ArrayTableModel m_Model;
   private ArrayTableRow m_Row;

   public CFWDownloadAndActivateProgressListener(ArrayTableModel model, ArrayTableRow row)
   {
      m_Model = model;
      m_Row = row;
   }

   public void propertyChange(PropertyChangeEvent event)
   {
      if (AbstractDownloadProgressThread.DOWNLOAD_PROGRESS.equals(event.getPropertyName()))
      {
         // The cast expects an Integer new value. The percentage appears in the status text only
         // while the status is DOWNLOADING, and the next setStatus resets it to 0.
         m_Row.getCFWUpgradeStatus().setPercentComplete(((Integer) event.getNewValue()).intValue());
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               // A negative index means the row is no longer in the model, so nothing is redrawn.
               int row = m_Model.getRowForObject(m_Row);
               if (row >= 0)
                  m_Model.fireTableCellUpdated(row, 1);
            }
         });
      }
      else
      {
         m_Row.propertyChange(event);
      }
   }
}
