/*
 * Builds the management window for one array: a menu bar whose items all report to this frame's
 * single actionPerformed, and a tab that holds the initial setup tasks panel, which receives this
 * frame. Each menu action reads the array's StorageArrayInfo once. It then opens the matching
 * dialog directly, or first narrows the target with the shared choose prompt (controller, drive
 * channel, host port) or with a derived list (erasable drives). Persistent reservations are read
 * through a background task whose success callback opens their dialog. Every dialog opened here
 * shares the facade, which is closed when the window is disposed.
 */
package zaltevo.vAURORADemoSimAPI.sam.main;

import zaltevo.shared.themeframework.ThemeTabbedPane;
import zaltevo.vAURORADemoSimAPI.sam.advanced.drivechanneldiagnostics.DriveChannelDiagnostics;
import zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata.AutomaticSupportDataCollectionDialog;
import zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata.GatherSupportDataUI;
import zaltevo.vAURORADemoSimAPI.sam.advanced.persistentreservations.PersistentReservationsDialog;
import zaltevo.vAURORADemoSimAPI.sam.advanced.resetcontroller.ResetCtlDialog;
import zaltevo.vAURORADemoSimAPI.sam.drivesecurity.ConfirmSecureEraseDialog;
import zaltevo.vAURORADemoSimAPI.sam.drivesecurity.CreateSecurityKeyDialogPanel;
import zaltevo.vAURORADemoSimAPI.sam.drivesecurity.SaveSecurityKeyDialogPanel;
import zaltevo.vAURORADemoSimAPI.sam.hostwizard.GenericHost;
import zaltevo.vAURORADemoSimAPI.sam.hostwizard.GenericInitiator;
import zaltevo.vAURORADemoSimAPI.sam.jal.ControllerInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.DriveInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.vAURORADemoSimAPI.sam.mapping.HostPortStrategyManager;
import zaltevo.vAURORADemoSimAPI.sam.mapping.MappingView;
import zaltevo.vAURORADemoSimAPI.sam.mapping.ReplaceHostPortDialogPanel;
import zaltevo.vAURORADemoSimAPI.sam.profile.ProcessorMemoryDimmProfile;
import zaltevo.vAURORADemoSimAPI.sam.profile.TrayComponentProfileWindow;
import zaltevo.vAURORADemoSimAPI.sam.samworks.InitialSetupTasksPanel;
import zaltevo.vAURORADemoSimAPI.sam.summary.OperationInProgDialog;
import zaltevo.vAURORADemoSimAPI.sam.util.BackgroundTaskAdapter;
import zaltevo.vAURORADemoSimAPI.sam.util.SamUtilities;
import zaltevo.vAURORADemoSimAPI.shared.ThemeFrame;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveChannel;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.PRegistration;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.VolumeGroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.help.HelpBroker;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * The management window of one storage array: its setup tasks, the Storage Array menu (drive
 * security, controller reset) and the Advanced menu (support data, persistent reservations,
 * drive channel diagnostics, operations in progress, processor memory DIMMs, host port
 * replacement). The connection to the array closes with the window.
 */
public class MainFrame extends ThemeFrame implements ActionListener
{
   /** The mappings of the array, as far as the setup tasks ask for them. */
   public MappingView m_MappingView = new MappingView();

   /**
    * Every dialog opened from this frame works through this facade; the window listener closes it
    * once the frame is disposed.
    */
   private StorageArrayFacade m_StorageArrayFacade;
   /**
    * Passed unchanged to each dialog and to the setup tasks panel.
    */
   private HelpBroker m_HelpBroker;
   /**
    * The items are kept as fields because actionPerformed tells actions apart by comparing the
    * event source with each of them by identity.
    */
   private JMenuItem m_GatherSupportDataItem;
   private JMenuItem m_AutomaticSupportDataItem;
   private JMenuItem m_CreateSecurityKeyItem;
   private JMenuItem m_ChangeSecurityKeyItem;
   private JMenuItem m_SaveSecurityKeyItem;
   private JMenuItem m_SecureEraseItem;
   private JMenuItem m_ResetControllerItem;
   private JMenuItem m_PersistentReservationsItem;
   private JMenuItem m_ChannelDiagnosticsItem;
   private JMenuItem m_OperationsInProgressItem;
   private JMenuItem m_ProcessorMemoryDimmsItem;
   private JMenuItem m_ReplaceHostPortItem;

   public MainFrame(StorageArrayFacade facade, HelpBroker helpBroker)
   {
      super("");
      // The facade has to be stored before showStorageArrayName runs, because that method reads
      // the array label through it; swapping the two lines would dereference a null field.
      m_StorageArrayFacade = facade;
      showStorageArrayName();
      m_HelpBroker = helpBroker;

      // Menu texts and mnemonics come from the bundle; each item key also needs a matching key
      // with the _MNEMONIC suffix, which addItem reads.
      JMenu storageArray = new JMenu(Resource.getString("STORAGE_ARRAY_MENU"));
      storageArray.setMnemonic(Resource.getChar("STORAGE_ARRAY_MENU_MNEMONIC"));
      JMenu driveSecurity = new JMenu(Resource.getString("DRIVE_SECURITY_MENU"));
      driveSecurity.setMnemonic(Resource.getChar("DRIVE_SECURITY_MENU_MNEMONIC"));
      // The create and change items open the same dialog; actionPerformed tells it which of the
      // two was picked.
      m_CreateSecurityKeyItem = addItem(driveSecurity, "CREATE_SECURITY_KEY");
      m_ChangeSecurityKeyItem = addItem(driveSecurity, "CHANGE_SECURITY_KEY");
      m_SaveSecurityKeyItem = addItem(driveSecurity, "SAVE_SECURITY_KEY");
      m_SecureEraseItem = addItem(driveSecurity, "SECURE_ERASE");
      storageArray.add(driveSecurity);
      m_ResetControllerItem = addItem(storageArray, "RESET_CONTROLLER");
      JMenu advanced = new JMenu(Resource.getString("ADVANCED_MENU"));
      advanced.setMnemonic(Resource.getChar("ADVANCED_MENU_MNEMONIC"));
      m_GatherSupportDataItem = addItem(advanced, "GATHER_SUPPORT_DATA");
      m_AutomaticSupportDataItem = addItem(advanced, "AUTOMATIC_SUPPORT_DATA");
      m_PersistentReservationsItem = addItem(advanced, "PERSISTENT_RESERVATIONS");
      m_ChannelDiagnosticsItem = addItem(advanced, "CHANNEL_DIAGNOSTICS");
      m_OperationsInProgressItem = addItem(advanced, "OPERATIONS_IN_PROGRESS");
      m_ProcessorMemoryDimmsItem = addItem(advanced, "PROCESSOR_MEMORY_DIMMS");
      m_ReplaceHostPortItem = addItem(advanced, "REPLACE_HOST_PORT");
      JMenuBar menuBar = new JMenuBar();
      menuBar.add(storageArray);
      menuBar.add(advanced);
      setJMenuBar(menuBar);

      ThemeTabbedPane tabs = new ThemeTabbedPane();
      // The setup panel gets this frame, the facade and the help broker; the scroll pane keeps
      // every task reachable when the window is smaller than the panel.
      tabs.addTab(Resource.getString("SETUP_TAB"), new JScrollPane(new InitialSetupTasksPanel(this, facade, helpBroker)));
      getContentPane().add(tabs);

      // Disposing on close is what makes windowClosed fire; with hide-on-close the listener below
      // would never run and the facade would stay open.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      addWindowListener(new WindowAdapter()
      {
         public void windowClosed(WindowEvent e)
         {
            // Closes the facade that every dialog opened by this frame was given.
            m_StorageArrayFacade.close();
         }
      });
      // Fixed starting size in pixels; the platform picks the position.
      setSize(640, 720);
      setLocationByPlatform(true);
   }

   public void actionPerformed(ActionEvent e)
   {
      Object source = e.getSource();
      // Fetched once per action and handed to the branches that need it; the other branches ignore
      // it.
      StorageArrayInfo info = m_StorageArrayFacade.getStorageArrayInfo();
      if (source == m_GatherSupportDataItem)
         new GatherSupportDataUI(this, m_StorageArrayFacade, m_HelpBroker, false);
      else if (source == m_AutomaticSupportDataItem)
         new AutomaticSupportDataCollectionDialog(m_StorageArrayFacade, m_HelpBroker, false).showDialog(this, true);
      else if (source == m_CreateSecurityKeyItem || source == m_ChangeSecurityKeyItem)
         new CreateSecurityKeyDialogPanel(this, m_StorageArrayFacade, m_HelpBroker, false,
                                          source == m_CreateSecurityKeyItem).showDialog(this, true);
      else if (source == m_SaveSecurityKeyItem)
         new SaveSecurityKeyDialogPanel(this, m_StorageArrayFacade, m_HelpBroker, false).showDialog(this, true);
      else if (source == m_SecureEraseItem)
         new ConfirmSecureEraseDialog(this, m_StorageArrayFacade, m_HelpBroker, getErasableDrives(info));
      else if (source == m_ResetControllerItem)
      {
         // Names are built in the same order as the controller array, so the index that choose
         // returns picks the controller directly; a cancel gives -1 and nothing opens.
         ControllerInfo[] controllers = info.getControllerInfos();
         String[] names = new String[controllers.length];
         for (int i = 0; i < controllers.length; i++)
            names[i] = MessageFormat.format(Resource.getString("CONTROLLER_CHOICE"),
                                            new Object[] {controllers[i].getControllerSlotName()});
         // Any negative result means nothing was chosen, whether the user cancelled or OK was
         // pressed on an empty list.
         int chosen = choose("RESET_CONTROLLER", names);
         if (chosen >= 0)
            new ResetCtlDialog(this, m_StorageArrayFacade, controllers[chosen], m_HelpBroker).setVisible(true);
      }
      else if (source == m_PersistentReservationsItem)
         showPersistentReservations();
      else if (source == m_ChannelDiagnosticsItem)
      {
         // Follows the controller reset pattern: the channel number is shown in the choice text
         // and passed to the diagnostics, which are started rather than shown.
         DriveChannel[] channels = info.getBundle().getSa().getDriveChannels();
         String[] names = new String[channels.length];
         for (int i = 0; i < channels.length; i++)
            names[i] = MessageFormat.format(Resource.getString("CHANNEL_CHOICE"),
                                            new Object[] {String.valueOf(channels[i].getChannel())});
         int chosen = choose("CHANNEL_DIAGNOSTICS", names);
         if (chosen >= 0)
            new DriveChannelDiagnostics(this, m_StorageArrayFacade, channels[chosen].getChannel()).start();
      }
      else if (source == m_OperationsInProgressItem)
         new OperationInProgDialog(this, m_StorageArrayFacade).setVisible(true);
      else if (source == m_ProcessorMemoryDimmsItem)
         new TrayComponentProfileWindow(this, new ProcessorMemoryDimmProfile(info.getProcessorMemoryDimmInfos(), info)).setVisible(true);
      else if (source == m_ReplaceHostPortItem)
         replaceHostPort(info);
   }

   /**
    * The drives a secure erase takes, as the array decides: locked drives, and secured ones that
    * are in no volume group.
    */
   private DriveInfo[] getErasableDrives(StorageArrayInfo info)
   {
      // Holds the reference of every existing volume group, so a drive that points at a group
      // outside this set counts as being in no group.
      Set groups = new HashSet();
      VolumeGroup[] volumeGroups = info.getBundle().getVolumeGroup();
      for (int i = 0; i < volumeGroups.length; i++)
         groups.add(volumeGroups[i].getVolumeGroupRef());
      // The drive array and info.getDriveInfos() are walked with one index, so they must list the
      // same drives in the same order.
      Drive[] drives = info.getBundle().getDrive();
      List erasable = new ArrayList();
      for (int i = 0; i < drives.length; i++)
      {
         // A drive qualifies when it is locked, or when it is security enabled and its current
         // group ref is missing from the set. For example, drives [locked; enabled in existing
         // group G1; enabled with a ref of no existing group; not enabled] yield the first and the
         // third.
         if (drives[i].getFdeLocked()
             || (drives[i].getFdeEnabled() && !groups.contains(drives[i].getCurrentVolumeGroupRef())))
            erasable.add(info.getDriveInfos()[i]);
      }
      return (DriveInfo[]) erasable.toArray(new DriveInfo[erasable.size()]);
   }

   /**
    * Reads the array's persistent reservations behind a busy window, then shows them.
    */
   private void showPersistentReservations()
   {
      // The anonymous task keeps the registrations read in performOp in its own field, and success
      // hands that field to the dialog together with the array info it fetches at that point.
      new BackgroundTaskAdapter(this, m_StorageArrayFacade)
      {
         PRegistration[] mi_Registrations;

         public void performOp() throws Exception
         {
            mi_Registrations = m_StorageArrayFacade.getPRegistrations();
         }

         public void passwordCancel()
         {
         }

         public void success()
         {
            new PersistentReservationsDialog(MainFrame.this, mi_Registrations,
                                             m_StorageArrayFacade.getStorageArrayInfo()).setVisible(true);
         }
      }.start();
   }

   /**
    * Offers the ports of the array's hosts; the one chosen is replaced in its dialog.
    */
   private void replaceHostPort(StorageArrayInfo info)
   {
      // Both arrays come from the storage pool bundle; ports are matched to hosts by host ref, so
      // a port whose ref equals no host's ref is never offered.
      Host[] hosts = info.getBundle().getStoragePoolBundle().getHost();
      HostPort[] ports = info.getBundle().getStoragePoolBundle().getHostPort();
      List initiators = new ArrayList();
      List names = new ArrayList();
      // The outer loop runs over hosts, so the ports of each host stay together in the choice
      // list. For example, hosts H1, H2 and ports p(H2), p(H1) give the order p(H1), p(H2).
      for (int h = 0; h < hosts.length; h++)
      {
         for (int p = 0; p < ports.length; p++)
         {
            if (!ports[p].getHostRef().equals(hosts[h].getHostRef()))
               continue;
            // The label is read once and used both for the initiator and in the choice text.
            String label = UnicodeTranslator.getString(ports[p].getLabel().getValue());
            GenericInitiator initiator = new GenericInitiator(
               SamUtilities.byteToString(ports[p].getHostPortName().getValue(), true), label, new GenericHost(hosts[h]));
            // Keeps the raw HostPort on the initiator that the replace dialog receives.
            initiator.setInfoObject(ports[p]);
            // initiators and names grow together, one entry each per port, so the index that
            // choose returns selects the matching initiator.
            initiators.add(initiator);
            names.add(MessageFormat.format(Resource.getString("HOST_PORT_CHOICE"),
                                           new Object[] {label, initiator.getHost().getHostLabel()}));
         }
      }
      // With no ports the prompt still appears, with an empty list; OK there returns -1, so no
      // dialog opens.
      int chosen = choose("REPLACE_HOST_PORT", (String[]) names.toArray(new String[names.size()]));
      if (chosen >= 0)
         new ReplaceHostPortDialogPanel((GenericInitiator) initiators.get(chosen), m_StorageArrayFacade,
                                        new HostPortStrategyManager(m_StorageArrayFacade), m_HelpBroker).showDialog(this, true);
   }

   /**
    * Asks the user to choose one of the names, under the title of the menu item key.
    * @return  The index of the name chosen, or -1 when the user cancelled.
    */
   private int choose(String key, String[] names)
   {
      // The combo preselects the first name when there is one; with an empty array nothing is
      // selected and getSelectedIndex gives -1.
      JComboBox choices = new JComboBox(names);
      // Prompt and title come from the key with _PROMPT and _TITLE appended, e.g.
      // RESET_CONTROLLER_PROMPT and RESET_CONTROLLER_TITLE. Any answer other than OK, closing the
      // dialog included, counts as a cancel.
      if (JOptionPane.showConfirmDialog(this, new Object[] {Resource.getString(key + "_PROMPT"), choices},
                                        Resource.getString(key + "_TITLE"), JOptionPane.OK_CANCEL_OPTION,
                                        JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION)
         return -1;
      return choices.getSelectedIndex();
   }

   /**
    * Shows the array's name, as last read, in the title.
    */
   public void showStorageArrayName()
   {
      // The label is taken from the info the facade returns at call time, so each call writes the
      // title again.
      setTitle(MessageFormat.format(Resource.getString("MAIN_FRAME_TITLE"),
                                    new Object[] {m_StorageArrayFacade.getStorageArrayInfo().getUserAssignedLabel()}));
   }

   private JMenuItem addItem(JMenu menu, String key)
   {
      // Registering this frame as the listener is what routes every item to actionPerformed.
      JMenuItem item = new JMenuItem(Resource.getString(key));
      item.setMnemonic(Resource.getChar(key + "_MNEMONIC"));
      item.addActionListener(this);
      menu.add(item);
      return item;
   }
}
