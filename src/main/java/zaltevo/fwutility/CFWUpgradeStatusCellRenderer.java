/*
 * Renders a CFWUpgradeStatus cell with its status text and a tooltip that joins all its detail
 * texts with spaces.
 */
package zaltevo.fwutility;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the upgrade status column: the status text, with the details that explain it in the
 * tooltip.
 */
public class CFWUpgradeStatusCellRenderer extends DefaultTableCellRenderer
{
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                  boolean hasFocus, int row, int column)
   {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      CFWUpgradeStatus status = (CFWUpgradeStatus) value;
      // toArray takes a snapshot of the synchronized list, so details a check thread adds
      // meanwhile cannot disturb the loop.
      Object[] details = status.getStatusDetailsList().toArray();
      StringBuffer tip = new StringBuffer();
      for (int i = 0; i < details.length; i++)
         tip.append(i == 0 ? "" : " ").append(details[i]);
      // With no details the tooltip is null, so no empty tooltip appears.
      setToolTipText(tip.length() == 0 ? null : tip.toString());
      return this;
   }
}
