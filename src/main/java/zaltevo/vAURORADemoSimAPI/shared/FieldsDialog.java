package zaltevo.vAURORADemoSimAPI.shared;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog of labelled fields above OK and Cancel. Cancel closes it; OK, once isReady
 * agrees, makes the change of performOp in the background behind a busy window and closes the
 * dialog once it has succeeded. A failure is shown under getOperationText's title, and the dialog
 * stays open.
 */
public abstract class FieldsDialog extends JDialog implements ActionListener
{
   private JPanel m_Fields = new JPanel(new GridLayout(0, 2, 6, 6));
   private JButton m_OKButton = new JButton(SharedResource.getString("OK"));
   private JButton m_CancelButton = new JButton(SharedResource.getString("CANCEL"));

   protected FieldsDialog(Window parent, String title)
   {
      super(parent, title, ModalityType.APPLICATION_MODAL);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      m_Fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 12));
      buttons.add(m_OKButton);
      buttons.add(m_CancelButton);
      m_OKButton.addActionListener(this);
      m_CancelButton.addActionListener(this);
      getContentPane().add(m_Fields, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      getRootPane().setDefaultButton(m_OKButton);
   }

   /**
    * Adds a row of the label, with its mnemonic, and the field.
    */
   protected void addField(String label, char mnemonic, JComponent field)
   {
      JLabel fieldLabel = new JLabel(label);
      fieldLabel.setDisplayedMnemonic(mnemonic);
      fieldLabel.setLabelFor(field);
      m_Fields.add(fieldLabel);
      m_Fields.add(field);
   }

   /**
    * The change OK makes, from the fields; it runs outside the event thread.
    */
   protected abstract void performOp() throws Exception;

   /**
    * @return  The text that tells the user what went wrong, or null for the exception's message.
    */
   protected String getErrorText(Exception e)
   {
      return (null);
   }

   /**
    * @return  The title of a failure's message: the dialog's; null for the general error title.
    */
   protected String getOperationText(Exception e)
   {
      return (getTitle());
   }

   /**
    * @return  True when OK may make the change; the default always lets it.
    */
   protected boolean isReady()
   {
      return (true);
   }

   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == m_CancelButton)
      {
         dispose();
         return;
      }
      if (!isReady())
         return;
      new AbstractTaskAdapter(this, new BusyWindow(this))
      {
         public void performOp() throws Exception
         {
            FieldsDialog.this.performOp();
         }

         public void success()
         {
            dispose();
         }

         public String getErrorText(Exception e)
         {
            return (FieldsDialog.this.getErrorText(e));
         }

         public String getOperationText(Exception e)
         {
            return (FieldsDialog.this.getOperationText(e));
         }

         public void passwordCancel()
         {
         }
      }.start();
   }
}
