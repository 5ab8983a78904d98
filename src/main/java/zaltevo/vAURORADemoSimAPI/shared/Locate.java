package zaltevo.vAURORADemoSimAPI.shared;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Locates a storage array: its indicator lights blink until the user stops it. Create an instance
 * and call locateStorageArray().
 */
public class Locate implements ActionListener, BackgroundTaskComplete
{
   private Window m_Parent;
   private StorageArrayFacade m_Facade;
   private BusyWindow m_BusyWindow;
   private ConfirmationBox m_StopLocateConfirmationBox;

   /**
    * @param parent  The window the busy window and the stop box are shown over.
    * @param facade  The array to locate.
    */
   public Locate(Window parent, StorageArrayFacade facade)
   {
      m_Parent = parent;
      m_Facade = facade;
   }

   /**
    * Starts locating in the background; once it runs, a box lets the user stop it.
    */
   public void locateStorageArray()
   {
      m_BusyWindow = new BusyWindow(m_Parent);
      m_BusyWindow.setVisible(true);
      new BackgroundTask(this)
      {
         public void performOp() throws Exception
         {
            m_Facade.startLocateStorageArray();
         }
      }.start();
   }

   /** Locating has started: the stop box is shown. */
   public void done()
   {
      m_BusyWindow.dispose();
      m_StopLocateConfirmationBox = new ConfirmationBox(m_Parent,
         Resource.getString("LOCATE_SA_TITLE"), Resource.getString("LOCATE_SA_TEXT"),
         Resource.getIcon("ICON_LOCATE"), MessageBox.OK, MessageBox.CLOSED);
      m_StopLocateConfirmationBox.setActionListener(this);
      m_StopLocateConfirmationBox.setVisible(true);
   }

   /** Locating could not start: the error is shown. */
   public void handleException(Exception e)
   {
      m_BusyWindow.dispose();
      new MessageBox(m_Parent, Resource.getString("LOCATE_SA_TITLE"),
         e.getMessage() != null ? e.getMessage() : e.toString(),
         MessageBox.ERROR_MESSAGE, MessageBox.OK, MessageBox.CLOSED).setVisible(true);
   }

   /** The user stops locating; the stop box closes when the array has stopped. */
   public void actionPerformed(ActionEvent e)
   {
      new BackgroundTask(m_StopLocateConfirmationBox)
      {
         public void performOp() throws Exception
         {
            m_Facade.stopLocateStorageArray();
         }
      }.start();
   }
}
