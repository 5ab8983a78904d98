package zaltevo.vAURORADemoSimAPI.sam.main;

import zaltevo.shared.themeframework.ThemeTabbedPane;
import zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata.AutomaticSupportDataCollectionDialog;
import zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata.GatherSupportDataUI;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.mapping.MappingView;
import zaltevo.vAURORADemoSimAPI.sam.samworks.InitialSetupTasksPanel;
import zaltevo.vAURORADemoSimAPI.shared.ThemeFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

/**
 * The management window of one storage array: its setup tasks, and the Advanced menu with the
 * support data commands. The connection to the array closes with the window.
 */
public class MainFrame extends ThemeFrame implements ActionListener
{
   /** The mappings of the array, as far as the setup tasks ask for them. */
   public MappingView m_MappingView = new MappingView();

   private StorageArrayFacade m_StorageArrayFacade;
   private HelpBroker m_HelpBroker;
   private JMenuItem m_GatherSupportDataItem;
   private JMenuItem m_AutomaticSupportDataItem;

   public MainFrame(StorageArrayFacade facade, HelpBroker helpBroker)
   {
      super("");
      m_StorageArrayFacade = facade;
      showStorageArrayName();
      m_HelpBroker = helpBroker;

      JMenu advanced = new JMenu(Resource.getString("ADVANCED_MENU"));
      advanced.setMnemonic(Resource.getChar("ADVANCED_MENU_MNEMONIC"));
      m_GatherSupportDataItem = addItem(advanced, "GATHER_SUPPORT_DATA");
      m_AutomaticSupportDataItem = addItem(advanced, "AUTOMATIC_SUPPORT_DATA");
      JMenuBar menuBar = new JMenuBar();
      menuBar.add(advanced);
      setJMenuBar(menuBar);

      ThemeTabbedPane tabs = new ThemeTabbedPane();
      tabs.addTab(Resource.getString("SETUP_TAB"), new JScrollPane(new InitialSetupTasksPanel(this, facade, helpBroker)));
      getContentPane().add(tabs);

      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      addWindowListener(new WindowAdapter()
      {
         public void windowClosed(WindowEvent e)
         {
            m_StorageArrayFacade.close();
         }
      });
      setSize(640, 720);
      setLocationByPlatform(true);
   }

   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == m_GatherSupportDataItem)
         new GatherSupportDataUI(this, m_StorageArrayFacade, m_HelpBroker, false);
      else if (e.getSource() == m_AutomaticSupportDataItem)
         new AutomaticSupportDataCollectionDialog(m_StorageArrayFacade, m_HelpBroker, false).showDialog(this, true);
   }

   /**
    * Shows the array's name, as last read, in the title.
    */
   public void showStorageArrayName()
   {
      setTitle(MessageFormat.format(Resource.getString("MAIN_FRAME_TITLE"),
                                    new Object[] {m_StorageArrayFacade.getStorageArrayInfo().getUserAssignedLabel()}));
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
