package zaltevo.vAURORADemoSimAPI.shared;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A dialog that shows a table of details under labels that subclasses fill in, with a Close
 * button. Subclasses set up the table model (setupTableModel) and the labels (setCustomLabels).
 */
public class GenericDetailsDialog extends JDialog
{
   /** The width of the table, in pixels, that the preferred column widths share. */
   private static final int TABLE_WIDTH = 500;

   /** The panel above the table for a subclass's labels. */
   protected JPanel m_CustomizableLabelPanel = new JPanel();
   /** The label of the table. */
   protected JLabel m_TableLabel = new JLabel();

   private JTable m_Table = new JTable();

   public GenericDetailsDialog(Window owner)
   {
      super(owner);
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

      JPanel main = new JPanel(new BorderLayout(0, 6));
      main.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
      JPanel top = new JPanel();
      top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
      top.add(m_CustomizableLabelPanel);
      JPanel labelRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 6));
      labelRow.add(m_TableLabel);
      top.add(labelRow);
      m_TableLabel.setLabelFor(m_Table);
      main.add(top, BorderLayout.NORTH);
      main.add(new JScrollPane(m_Table), BorderLayout.CENTER);

      JButton close = new JButton(SharedResource.getString("CLOSE"));
      close.setMnemonic(SharedResource.getChar("CLOSE_MNEMONIC"));
      close.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent event)
         {
            dispose();
         }
      });
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
      buttons.add(close);
      main.add(buttons, BorderLayout.SOUTH);
      getContentPane().add(main);
      getRootPane().setDefaultButton(close);
      setSize(TABLE_WIDTH + 24, 400);
      setLocationRelativeTo(owner);
   }

   public JTable getTable()
   {
      return m_Table;
   }

   public void setTableModel(TableModel model)
   {
      m_Table.setModel(model);
   }

   /**
    * @param widths  The columns' shares of the table's width, in column order.
    */
   public void setTablePreferredColumnWidths(int[] widths)
   {
      int total = 0;
      for (int i = 0; i < widths.length; i++)
         total += widths[i];
      TableColumnModel columns = m_Table.getColumnModel();
      for (int i = 0; i < widths.length && i < columns.getColumnCount(); i++)
         columns.getColumn(i).setPreferredWidth(widths[i] * TABLE_WIDTH / total);
   }

   /**
    * Fills the table model; subclasses that have data override this.
    */
   protected void setupTableModel()
   {
   }

   /**
    * Fills the label panel above the table; subclasses override this.
    */
   protected void setCustomLabels()
   {
   }
}
