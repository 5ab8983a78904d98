package zaltevo.fwutility;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the name and version columns; a text too long for its column shows whole in the tooltip.
 */
public class CFWUpgradeTextCellRenderer extends DefaultTableCellRenderer
{
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                  boolean hasFocus, int row, int column)
   {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      String text = value == null ? "" : value.toString();
      setToolTipText(text.length() == 0 ? null : text);
      return this;
   }
}
