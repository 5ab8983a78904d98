package zaltevo.fwutility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a text, such as the firmware upgrade log, read-only under a note, with a Close button.
 */
public class FileViewerDialog extends JDialog
{
   private static final Dimension TEXT_SIZE = new Dimension(600, 300);

   /**
    * @param owner          The window the dialog is modal to.
    * @param title          The dialog's title.
    * @param messagePanel   The note above the text.
    * @param textAreaLabel  The label of the text.
    * @param mnemonic       The label's mnemonic, which moves the focus to the text.
    * @param text           The text.
    */
   public FileViewerDialog(Frame owner, String title, JPanel messagePanel, String textAreaLabel,
                           char mnemonic, String text)
   {
      super(owner, title, true);
      JTextArea textArea = new JTextArea(text);
      textArea.setEditable(false);
      textArea.setCaretPosition(0);
      JLabel label = new JLabel(textAreaLabel);
      label.setDisplayedMnemonic(mnemonic);
      label.setLabelFor(textArea);
      JScrollPane scrollPane = new JScrollPane(textArea);
      scrollPane.setPreferredSize(TEXT_SIZE);

      JPanel textPanel = new JPanel(new BorderLayout(0, 6));
      textPanel.add(label, BorderLayout.NORTH);
      textPanel.add(scrollPane, BorderLayout.CENTER);

      JButton closeButton = new JButton(Resource.getString("BUTTON_CLOSE_LABEL"));
      closeButton.setMnemonic(Resource.getChar("BUTTON_CLOSE_MNEMONIC"));
      closeButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent event)
         {
            dispose();
         }
      });
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttonPanel.add(closeButton);

      JPanel contents = new JPanel(new BorderLayout(0, 12));
      contents.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
      contents.add(messagePanel, BorderLayout.NORTH);
      contents.add(textPanel, BorderLayout.CENTER);
      contents.add(buttonPanel, BorderLayout.SOUTH);
      setContentPane(contents);
      getRootPane().setDefaultButton(closeButton);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      pack();
      setLocationRelativeTo(owner);
   }
}
