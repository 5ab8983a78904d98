/*
 * Builds and shows the client's main window. main creates the help broker on the calling thread.
 * Then, on the event thread, it takes the shared NodeProvider from ConfigurationFiles, starts
 * support data collection and the alert watch, and opens the window. The Setup panel and the
 * device tree use one DeviceModel and the same two menu handlers. The tree's selection both
 * enables the array items and names the array that each Edit or Tools command acts on.
 */
package zaltevo.dmv;

import zaltevo.cli.ConfigurationFiles;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.pm.PMSupportBundleCollector;
import zaltevo.shared.themeframework.ThemeTabbedPane;
import zaltevo.vAURORADemoSimAPI.shared.ThemeFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The management client's enterprise window over the storage arrays of the domain
 * (ConfigurationFiles): the launch pad (Setup) and the device tree (Devices), with the Edit and
 * Tools menus over the array chosen in the tree. A double click on an array opens it, or offers
 * to read it again when it does not respond.
 */
public class MainScreen extends ThemeFrame implements ActionListener, TreeSelectionListener
{
   private DeviceModel m_DeviceModel;
   private EditMenuHandler m_EditMenuHandler;
   private ToolsMenuHandler m_ToolsMenuHandler;
   private JTree m_DeviceTree;
   /**
    * actionPerformed tells these items apart by object identity.
    */
   private JMenuItem m_RenameItem;
   private JMenuItem m_RemoveItem;
   private JMenuItem m_ManageItem;
   private JMenuItem m_LocateItem;
   private JMenuItem m_UpgradeItem;
   private JMenuItem m_InheritItem;

   /** The client's help set, which every window and dialog opens its help pages from. */
   private static final String HELP_SET = "zaltevo/dmv/help/ClientHelp.hs";

   /**
    * Opens the window over the domain, with automatic support data collection for its arrays.
    */
   public static void main(String[] args) throws HelpSetException
   {
      ClassLoader loader = MainScreen.class.getClassLoader();
      // Loaded before entering the event thread, and final so the Runnable can capture it; a
      // HelpSetException here ends main before any window is built.
      final HelpBroker helpBroker = new HelpSet(loader, HelpSet.findHelpSet(loader, HELP_SET)).createHelpBroker();
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            // This is the single static provider, so arrays added to it before main runs are
            // already there when DeviceModel builds the tree from it.
            NodeProvider nodeProvider = ConfigurationFiles.getNodeProvider();
            new PMSupportBundleCollector(nodeProvider);
            nodeProvider.startAlertWatch();
            MainScreen screen = new MainScreen(nodeProvider, helpBroker);
            screen.setDefaultCloseOperation(EXIT_ON_CLOSE);
            screen.setVisible(true);
         }
      });
   }

   public MainScreen(NodeProvider nodeProvider, HelpBroker helpBroker)
   {
      super(Resource.getString("MAIN_SCREEN_TITLE"));
      // Built first, since the tree and the Setup panel below take their data from it.
      m_DeviceModel = new DeviceModel(nodeProvider);
      m_EditMenuHandler = new EditMenuHandler(this, nodeProvider, helpBroker);
      m_ToolsMenuHandler = new ToolsMenuHandler(this, nodeProvider, helpBroker);

      JMenu edit = createMenu("EDIT_MENU");
      m_RenameItem = addItem(edit, "RENAME_ARRAY");
      m_RemoveItem = addItem(edit, "REMOVE_ARRAY");
      JMenu tools = createMenu("TOOLS_MENU");
      m_ManageItem = addItem(tools, "MANAGE_ARRAY");
      m_LocateItem = addItem(tools, "LOCATE_ARRAY");
      m_UpgradeItem = addItem(tools, "UPGRADE_FIRMWARE");
      m_InheritItem = addItem(tools, "INHERIT_SETTINGS");
      JMenuBar menuBar = new JMenuBar();
      menuBar.add(edit);
      menuBar.add(tools);
      setJMenuBar(menuBar);

      m_DeviceTree = new JTree(m_DeviceModel.getDeviceTreeModel());
      m_DeviceTree.addTreeSelectionListener(this);
      m_DeviceTree.addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent e)
         {
            // Every click reads the current selection, but only a double click acts, and only when
            // a storage array is chosen; a click on the root or with nothing selected does
            // nothing.
            SADeviceNode node = getSelectedArray();
            if (e.getClickCount() == 2 && node != null)
            {
               // An unresponsive array is read again instead of being opened.
               if (node.getStatus() == DomainNode.UNRESPONSIVE)
                  m_ToolsMenuHandler.refreshStorageArray(node);
               else
                  m_ToolsMenuHandler.manageStorageArray(node);
            }
         }
      });
      // Called by hand with no event so the array items start disabled; it must come after the
      // items and the tree are created, since it reads both.
      valueChanged(null);

      ThemeTabbedPane tabs = new ThemeTabbedPane();
      // Gets this window as parent and the same model and handlers as the menus, so both routes
      // act on one domain.
      tabs.addTab(Resource.getString("SETUP_TAB"),
                  new TALPEMWPanel(this, m_DeviceModel, m_ToolsMenuHandler, m_EditMenuHandler, helpBroker));
      tabs.addTab(Resource.getString("DEVICES_TAB"), new JScrollPane(m_DeviceTree));
      getContentPane().add(tabs);
      setSize(800, 640);
      setLocationByPlatform(true);
   }

   /**
    * @return  The storage array chosen in the device tree; null if none is.
    */
   public SADeviceNode getSelectedArray()
   {
      Object selected = m_DeviceTree.getLastSelectedPathComponent();
      // The root holds a String, and a DomainNode need not be an SADeviceNode; both cases give
      // null, as does no selection.
      if (selected instanceof DeviceNode && ((DeviceNode) selected).getDomainNode() instanceof SADeviceNode)
         return (SADeviceNode) ((DeviceNode) selected).getDomainNode();
      return null;
   }

   /**
    * The commands on an array are offered while one is chosen.
    */
   public void valueChanged(TreeSelectionEvent e)
   {
      // Only the four items that take the chosen array follow the selection, so those four fire
      // only while getSelectedArray is not null; Upgrade and Inherit stay enabled.
      boolean chosen = getSelectedArray() != null;
      m_RenameItem.setEnabled(chosen);
      m_RemoveItem.setEnabled(chosen);
      m_ManageItem.setEnabled(chosen);
      m_LocateItem.setEnabled(chosen);
   }

   public void actionPerformed(ActionEvent e)
   {
      Object source = e.getSource();
      // Events from anything but the six items fall through unhandled.
      if (source == m_RenameItem)
         m_EditMenuHandler.renameStorageArray(getSelectedArray());
      else if (source == m_RemoveItem)
         m_EditMenuHandler.removeStorageArray(getSelectedArray());
      else if (source == m_ManageItem)
         m_ToolsMenuHandler.manageStorageArray(getSelectedArray());
      else if (source == m_LocateItem)
         m_ToolsMenuHandler.locateStorageArray(getSelectedArray());
      else if (source == m_UpgradeItem)
         m_ToolsMenuHandler.upgradeControllerFirmware();
      else if (source == m_InheritItem)
         m_ToolsMenuHandler.inheritSystemSettings();
   }

   private JMenu createMenu(String key)
   {
      JMenu menu = new JMenu(Resource.getString(key));
      // The mnemonic key is the text key plus _MNEMONIC, so EDIT_MENU reads EDIT_MENU_MNEMONIC.
      menu.setMnemonic(Resource.getChar(key + "_MNEMONIC"));
      return menu;
   }

   private JMenuItem addItem(JMenu menu, String key)
   {
      JMenuItem item = new JMenuItem(Resource.getString(key));
      item.setMnemonic(Resource.getChar(key + "_MNEMONIC"));
      item.addActionListener(this);
      menu.add(item);
      return item;
   }
}
