/*
 * Opens a non-modal dialog that lists the arrays of a clear-staged-firmware sequencer, one row
 * each, with a progress text that starts as waiting. The dialog registers itself as the
 * sequencer's listener. On the event thread it turns each TASK_STARTED, TASK_SUCCEEDED or
 * TASK_FAILED into that array's row text, using the array index the event carries as the row
 * number. SEQUENCE_COMPLETE enables Close, the only way to close the dialog.
 */
package zaltevo.fwutility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Shows, array by array, how the clearing of staged firmware goes; it opens at once and can be
 * closed when the sequencer is done.
 */
public class ClearStagedFirmwareProgressDialog extends JDialog implements PropertyChangeListener
{
   private DefaultTableModel m_ProgressModel;
   private JButton m_CloseButton;

   public ClearStagedFirmwareProgressDialog(Frame owner, ClearStagedFirmwareTaskSequencer sequencer)
   {
      // Non-modal (false), so the setVisible call at the end of the constructor returns at once
      // and the caller can go on to start the sequencer.
      super(owner, Resource.getString("DIALOG_TITLE_CLEAR_STAGED_FW"), false);
      CFWDeviceCouplerInterface[] couplers = sequencer.getCouplers();
      m_ProgressModel = new DefaultTableModel(new Object[] {Resource.getString("CLEAR_TABLE_COLUMN_NAME"),
                                                            Resource.getString("CLEAR_PROGRESS_COLUMN_NAME")}, 0)
      {
         public boolean isCellEditable(int row, int column)
         {
            return false;
         }
      };
      // Rows are added in coupler order, so row i belongs to couplers[i], which is the index the
      // sequencer reports in its events.
      for (int i = 0; i < couplers.length; i++)
         m_ProgressModel.addRow(new Object[] {couplers[i].getArrayName(), Resource.getString("CLEAR_PROGRESS_WAITING")});
      JTable table = new JTable(m_ProgressModel);
      table.setRowSelectionAllowed(false);
      table.setShowGrid(false);
      JScrollPane scrollPane = new JScrollPane(table);
      scrollPane.setPreferredSize(new Dimension(420, 120));

      m_CloseButton = new JButton(Resource.getString("BUTTON_CLOSE_LABEL"));
      m_CloseButton.setMnemonic(Resource.getChar("BUTTON_CLOSE_MNEMONIC"));
      // Stays disabled until SEQUENCE_COMPLETE. Because closing the window is ignored, the dialog
      // cannot be dismissed while arrays are still being cleared.
      m_CloseButton.setEnabled(false);
      m_CloseButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent event)
         {
            dispose();
         }
      });
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttonPanel.add(m_CloseButton);

      JPanel contents = new JPanel(new BorderLayout(0, 12));
      contents.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
      contents.add(new JLabel(Resource.getString("CLEAR_PROGRESS_TEXT")), BorderLayout.NORTH);
      contents.add(scrollPane, BorderLayout.CENTER);
      contents.add(buttonPanel, BorderLayout.SOUTH);
      setContentPane(contents);
      // Closed only through Close, once every array is done.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      // Events fired before this registration are not delivered here, so the sequencer must not be
      // started before the dialog is built.
      sequencer.addPropertyChangeListener(this);
      pack();
      setLocationRelativeTo(owner);
      setVisible(true);
   }

   /**
    * Sequencer events arrive on its thread; the table is changed on the event thread.
    */
   public void propertyChange(final PropertyChangeEvent event)
   {
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            String name = event.getPropertyName();
            if (ClearStagedFirmwareTaskSequencer.SEQUENCE_COMPLETE.equals(name))
            {
               m_CloseButton.setEnabled(true);
               // Lets Enter press Close once the run is over.
               getRootPane().setDefaultButton(m_CloseButton);
               return;
            }
            // Reached only for the three task events, whose new value is the Integer index.
            // SEQUENCE_COMPLETE carries a Boolean and has already returned above.
            int row = ((Integer) event.getNewValue()).intValue();
            // Any other event is TASK_FAILED, whose old value is the error text shown after the
            // failed label. When the sequencer stops on error, the later rows keep their waiting
            // text.
            if (ClearStagedFirmwareTaskSequencer.TASK_STARTED.equals(name))
               m_ProgressModel.setValueAt(Resource.getString("CLEAR_PROGRESS_CLEARING"), row, 1);
            else if (ClearStagedFirmwareTaskSequencer.TASK_SUCCEEDED.equals(name))
               m_ProgressModel.setValueAt(Resource.getString("CLEAR_PROGRESS_DONE"), row, 1);
            else
               m_ProgressModel.setValueAt(Resource.getString("CLEAR_PROGRESS_FAILED") + " " + event.getOldValue(), row, 1);
         }
      });
   }
}
