package zaltevo.dmv;

import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.internal.SALinkPathImpl;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.BusyWindow;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;

import java.awt.Window;

/**
 * The launch pad's access to one storage array of the domain: a connection to it (a
 * StorageArrayFacade, opened through its first link path when first needed and held until
 * released), and the busy window and error box of the operations on it.
 */
public class TALPArrayManager
{
   private SADeviceNode m_SADeviceNode;
   private StorageArrayFacade m_Facade;
   private BusyWindow m_BusyWindow;

   public TALPArrayManager(SADeviceNode deviceNode)
   {
      m_SADeviceNode = deviceNode;
   }

   /**
    * @return  The connection to the array, opened now if none is held.
    */
   public synchronized StorageArrayFacade getStorageArrayFacade() throws ManagementOperationFailedException
   {
      if (m_Facade == null)
      {
         SALinkPathImpl path = m_SADeviceNode.getLinkPathList()[0];
         m_Facade = new StorageArrayFacade(path.getAddress(), path.getPort(), m_SADeviceNode.getWorldWideNameBytes());
      }
      return m_Facade;
   }

   /**
    * Closes the connection to the array, if one is held.
    */
   public synchronized void releaseStorageArrayFacade()
   {
      if (m_Facade != null)
      {
         m_Facade.close();
         m_Facade = null;
      }
   }

   /**
    * Starts the array's locate lights blinking (its identification).
    */
   public void startLocateStorageArray() throws ManagementOperationFailedException
   {
      getStorageArrayFacade().startLocateStorageArray();
   }

   /**
    * Stops the array's locate lights.
    */
   public void stopLocateStorageArray() throws ManagementOperationFailedException
   {
      getStorageArrayFacade().stopLocateStorageArray();
   }

   /**
    * Shows or hides the busy window over parent.
    */
   public void displayBusyWindow(boolean visible, Window parent)
   {
      if (visible)
      {
         m_BusyWindow = new BusyWindow(parent);
         m_BusyWindow.setVisible(true);
      }
      else if (m_BusyWindow != null)
      {
         m_BusyWindow.dispose();
         m_BusyWindow = null;
      }
   }

   /**
    * Shows the error of a failed operation, titled with the operation.
    */
   public void displayException(Exception e, Window parent, String operation)
   {
      new MessageBox(parent, operation, e.getMessage() != null ? e.getMessage() : e.toString(),
                     MessageBox.ERROR_MESSAGE, MessageBox.OK, MessageBox.CLOSED).setVisible(true);
   }
}
