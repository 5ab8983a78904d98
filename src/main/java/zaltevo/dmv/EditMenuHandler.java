package zaltevo.dmv;

import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.samworks.gui.FrameworkEngineUtilities;
import zaltevo.vAURORADemoSimAPI.sam.configuration.RenameStorageArrayDialogPanel;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.AbstractTaskAdapter;
import zaltevo.vAURORADemoSimAPI.shared.BusyWindow;

import java.awt.Window;

import javax.help.HelpBroker;

/**
 * The commands of the enterprise window's Edit menu, which the launch pad's dialogs also give:
 * remove a storage array from the domain, rename one.
 */
public class EditMenuHandler
{
   private Window m_Parent;
   private NodeProvider m_NodeProvider;
   private HelpBroker m_HelpBroker;

   /**
    * @param parent  The window the command's dialogs are shown over.
    */
   public EditMenuHandler(Window parent, NodeProvider nodeProvider, HelpBroker helpBroker)
   {
      m_Parent = parent;
      m_NodeProvider = nodeProvider;
      m_HelpBroker = helpBroker;
   }

   /**
    * Removes the node from the domain once the user confirms it.
    */
   public void removeStorageArray(DomainNode node)
   {
      FrameworkEngineUtilities.performRemove(m_Parent, node, m_NodeProvider);
   }

   /**
    * Opens the rename dialog over a connection to the array; the domain reads the array again
    * when it closes.
    */
   public void renameStorageArray(final SADeviceNode node)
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
            new RenameStorageArrayDialogPanel(m_Facade, m_HelpBroker, false)
               .showDialog(m_Parent, true);
            new AbstractTaskAdapter(m_Parent, null)
            {
               public void performOp()
               {
                  arrayManager.releaseStorageArrayFacade();
                  m_NodeProvider.refreshArray(node);
               }

               public void passwordCancel()
               {
               }
            }.start();
         }

         public void passwordCancel()
         {
         }
      }.start();
   }
}
