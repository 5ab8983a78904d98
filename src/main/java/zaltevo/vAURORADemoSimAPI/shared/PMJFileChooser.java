package zaltevo.vAURORADemoSimAPI.shared;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.WindowConstants;

/**
 * A modal dialog holding a JFileChooser. Approve gives the response MessageBox.YES_RESPONSE,
 * Cancel MessageBox.CANCEL_RESPONSE; closing from the title bar leaves MessageBox.CLOSED.
 *
 * Made with a window listener, the dialog closes itself on Approve or Cancel and the listener
 * reads the response. Made without one, the caller listens to the chooser's own actions and
 * closes the dialog with a WINDOW_CLOSING event when it is done with it.
 */
public class PMJFileChooser extends JDialog implements ActionListener
{
   /** Type: choose a file to save to. */
   public static final int SAVE_DIALOG = 28;
   /** Type: choose an existing file or folder. */
   public static final int OPEN_DIALOG = 29;

   private JFileChooser m_Chooser = new JFileChooser();
   private int m_Response = MessageBox.CLOSED;
   private boolean m_ClosesItself;

   /**
    * @param parent  The owner of the dialog.
    * @param type    SAVE_DIALOG or OPEN_DIALOG.
    */
   public PMJFileChooser(Window parent, int type)
   {
      super(parent, ModalityType.APPLICATION_MODAL);
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      m_Chooser.setDialogType(type == SAVE_DIALOG ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
      m_Chooser.addActionListener(this);
      getContentPane().add(m_Chooser, BorderLayout.CENTER);
      pack();
      setLocationRelativeTo(parent);
   }

   /**
    * @param listener   Told when the dialog closes.
    * @param directory  The folder to start in; null for the user's default folder.
    */
   public PMJFileChooser(Window parent, WindowListener listener, File directory, int type)
   {
      this(parent, type);
      m_ClosesItself = true;
      addWindowListener(listener);
      if (directory != null)
         m_Chooser.setCurrentDirectory(directory);
   }

   public PMJFileChooser(Window parent, WindowListener listener, String directory, int type)
   {
      this(parent, listener, directory == null ? null : new File(directory), type);
   }

   /**
    * @return  The chooser, for setting filters, modes and texts.
    */
   public JFileChooser getPMJFileChooser()
   {
      return m_Chooser;
   }

   public int getResponse()
   {
      return m_Response;
   }

   /**
    * @return  The folder the chooser shows.
    */
   public File getDirectory()
   {
      return m_Chooser.getCurrentDirectory();
   }

   /**
    * @return  The file or folder chosen, or null.
    */
   public File getFile()
   {
      return m_Chooser.getSelectedFile();
   }

   /**
    * @return  The absolute path of the file or folder chosen, or null.
    */
   public String getFilePath()
   {
      File file = getFile();
      return file == null ? null : file.getAbsolutePath();
   }

   public void actionPerformed(ActionEvent event)
   {
      m_Response = JFileChooser.APPROVE_SELECTION.equals(event.getActionCommand())
         ? MessageBox.YES_RESPONSE : MessageBox.CANCEL_RESPONSE;
      if (m_ClosesItself)
         dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
   }

   /**
    * Tells the user that a file can't be written.
    */
   public static void displayNoPermissionsMessageBox(Window parent, File file)
   {
      new MessageBox(parent, SharedResource.getString("NO_PERMISSION_TITLE"),
                     MessageFormat.format(SharedResource.getString("NO_PERMISSION_TEXT"), new Object[] {file.getAbsolutePath()}),
                     MessageBox.ERROR_MESSAGE, MessageBox.OK, MessageBox.CLOSED).setVisible(true);
   }

   /**
    * Asks whether to replace an existing file: the listener's windowClosed reads the response,
    * MessageBox.YES_RESPONSE or MessageBox.NO_RESPONSE.
    */
   public static void displayOverwriteMessageBox(Window parent, File file, WindowListener listener)
   {
      MessageBox box = new MessageBox(parent, SharedResource.getString("OVERWRITE_FILE_TITLE"),
                     MessageFormat.format(SharedResource.getString("OVERWRITE_FILE_TEXT"), new Object[] {file.getAbsolutePath()}),
                     MessageBox.WARNING_MESSAGE, MessageBox.YES_NO, MessageBox.CLOSED);
      box.addWindowListener(listener);
      box.setVisible(true);
   }
}
