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
    * Opens the array's management window over a connection to it.
    */
   public void manageStorageArray(SADeviceNode node)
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
            new MainFrame(m_Facade, m_HelpBroker).setVisible(true);
         }

         public void passwordCancel()
         {
         }
      }.start();
   }

   /**
    * Makes the array's locate lights blink until the user stops them.
    */
   public void locateStorageArray(SADeviceNode node)
   {
      new TALPLocate(m_Parent, node).locateStorageArray();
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
