package zaltevo.dmv;

import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.fwutility.CFWUpgradeUtilFrame;
import zaltevo.samworks.gui.FrameworkEngineUtilities;
import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.main.MainFrame;
import zaltevo.vAURORADemoSimAPI.shared.AbstractTaskAdapter;
import zaltevo.vAURORADemoSimAPI.shared.BusyWindow;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.help.HelpBroker;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The commands of the enterprise window's Tools menu, which the launch pad and its dialogs also
 * give: manage, locate and refresh a storage array, upgrade controller firmware, inherit the
 * system settings.
 */
public class ToolsMenuHandler
{
   private Window m_Parent;
   private NodeProvider m_NodeProvider;
   private HelpBroker m_HelpBroker;

   /**
    * @param parent  The window the command's dialogs are shown over.
    */
   public ToolsMenuHandler(Window parent, NodeProvider nodeProvider, HelpBroker helpBroker)
   {
      m_Parent = parent;
      m_NodeProvider = nodeProvider;
      m_HelpBroker = helpBroker;
   }

   /**
    * Opens the array's management window over a connection to it. The array is read again when
    * it cannot be reached, and when the window shows a new name of it.
    */
   public void manageStorageArray(final SADeviceNode node)
   {
      final TALPArrayManager arrayManager = new TALPArrayManager(node);
      new AbstractTaskAdapter(m_Parent, new BusyWindow(m_Parent))
      {
         private StorageArrayFacade m_Facade;

         public void performOp() throws Exception
         {
            m_Facade = arrayManager.getStorageArrayFacade();
         }

         public void success()
         {
            MainFrame frame = new MainFrame(m_Facade, m_HelpBroker);
            frame.addPropertyChangeListener("title", new PropertyChangeListener()
            {
               public void propertyChange(PropertyChangeEvent e)
               {
                  readAgain(node);
               }
            });
            frame.setVisible(true);
         }

         public void displayError(Exception e)
         {
            super.displayError(e);
            readAgain(node);
         }

         public void passwordCancel()
         {
         }
      }.start();
   }

   /**
    * Makes the array's locate lights blink until the user stops them.
    */
   public void locateStorageArray(final SADeviceNode node)
   {
      new TALPLocate(m_Parent, node)
      {
         public void handleException(Exception e)
         {
            super.handleException(e);
            readAgain(node);
         }
      }.locateStorageArray();
   }

   /**
    * Reads the array again in the background, so that the tree shows its name and whether it
    * answers: a double click on an unresponsive array offers to read it again.
    */
   private void readAgain(final SADeviceNode node)
   {
      new AbstractTaskAdapter(m_Parent, null)
      {
         public void performOp()
         {
            m_NodeProvider.refreshArray(node);
         }

         public void passwordCancel()
         {
         }
      }.start();
   }

   /**
    * Offers to read an unresponsive array again.
    */
   public void refreshStorageArray(SADeviceNode node)
   {
      // Data was read from the array once when it has a management class.
      FrameworkEngineUtilities.refreshArray(m_Parent, node, m_NodeProvider,
                                            node.getManagementClassName().length() > 0, m_HelpBroker);
   }

   /**
    * Opens the controller firmware upgrade utility over the arrays of the domain; it shows itself
    * once it has read them.
    */
   public void upgradeControllerFirmware()
   {
      new CFWUpgradeUtilFrame(m_NodeProvider, m_HelpBroker, m_Parent);
   }

   /**
    * Shows this program's windows in the look and feel of the system.
    */
   public void inheritSystemSettings()
   {
      try
      {
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (Exception e)
      {
         Trace.printStackTrace(79, e);
         return;
      }
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
         SwingUtilities.updateComponentTreeUI(windows[i]);
   }
}
