package zaltevo.fwutility;

import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.NodeProviderException;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.internal.SALinkPathImpl;
import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.UserInterfaceConstants;
import zaltevo.trace.CFWLoggerGeneric;
import zaltevo.trace.CommonLogFile;
import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.shared.AbstractTaskAdapter;
import zaltevo.vAURORADemoSimAPI.shared.BusyWindow;
import zaltevo.vAURORADemoSimAPI.shared.HTMLDocumentWrapper;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;
import zaltevo.vAURORADemoSimAPI.shared.SortEnabledJTable;
import zaltevo.vAURORADemoSimAPI.shared.ThemeFrame;
import zaltevo.vAURORADemoSimAPI.shared.VersionStamp;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ContentPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanelWithMixedContents;
import zaltevo.v1050api07.symbol.UnicodeTranslator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/** The main frame of the CFW Upgrade Utility. It's also the GUI for the CFW
 * and is the CFW controller.
 */
public class CFWUpgradeUtilFrame extends ThemeFrame
                               implements ActionListener, ListSelectionListener,
                                  UserInterfaceConstants
{
   /*-------------------------------------------------------------------------------
     Private Constants
     -------------------------------------------------------------------------------*/
   private static final String METAL_LAF_CLASS_NAME = "javax.swing.plaf.metal.MetalLookAndFeel";
   private static final String MOTIF_LAF_CLASS_NAME = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
   private static final String MEL_FILE_EXTENSION = ".log";
   private static final String RLS_FILE_EXTENSION = ".csv";
   private static final String SCRIPT_FILE_EXTENSION = ".cfg";
   private static final String NEW_LINE = System.getProperty("line.separator");
   /**
    * Help topic bound to the Help button and to the root pane's help key in buildGUI, but only
    * when a HelpBroker was supplied.
    */
   private static final String HELPTOPIC = "emw_upgrade_controller_firmware";
                                             
   private static final Insets BUTTON_MARGINS = new Insets(2, 5, 2, 5);
   
   // -- GUI Constraints  --
   private static final Dimension FRAME_SIZE = new Dimension(795,550);
   /**
    * Extra pixels added to the table's default row height in buildGUI, which gives rows a little
    * more room than the look and feel's default.
    */
   private static final int TABLE_ROW_PADDING = 4;
   /**
    * Milliseconds between status polls in checkStatus, checkUpgradeability and verifyActivationAllowed.
    */
   private static final int SLEEP_TIME = 250;
   
   /*-------------------------------------------------------------------------------
     Private Members
     -------------------------------------------------------------------------------*/
   private String m_DevelopmentModeProperty = "symsm.force.zaltevo";
   /**
    * When a system property named by m_DevelopmentModeProperty is set to any value,
    * getMappedCouplerVersion tries only this class name instead of the names derived from the
    * array's management class.
    */
   private String m_ForcedDeviceManager =
      "zaltevo.vAURORADemoSimAPI.fwutility.CFWDeviceCoupler";

   /**
    * buildGUI replaces this button and the Help, download, Activate and Clear buttons with
    * labelled instances that report to actionPerformed.
    */
   private JButton m_CloseButton = new JButton();
   private JButton m_HelpButton = new JButton();
   /**
    * View Log and Refresh are created only in buildGUI, so enableDisableButtons must not run
    * before buildGUI has finished.
    */
   private JButton m_ViewLogButton;
   private JButton m_RefreshButton;
   private JButton m_FirmwareDownloadButton = new JButton();
   private JButton m_NVSRAMDownloadButton = new JButton();
   private JButton m_ActivateButton = new JButton();
   private JButton m_ClearButton = new JButton();   
   private JButton m_GatherDataButton = new JButton();
   
   /**
    * Created in buildGUI over m_ArrayTableModel; getSelectedObjects on it yields the selected
    * ArrayTableRow objects that every action works on.
    */
   private SortEnabledJTable m_ArrayTable;
   private JTextArea m_DetailsTextArea = new JTextArea();
   /**
    * Holds one ArrayTableRow per storage array, including rows without a coupler for arrays that
    * are unmanageable, unsupported or failed in the node provider.
    */
   private ArrayTableModel m_ArrayTableModel = new ArrayTableModel();
   private JScrollPane m_DetailsAreaScrollPane;

   private int m_TableRowHeight;
   private NodeProvider m_NodeProvider;
   /**
    * Queue of rows waiting for a preflight check: initializeDeviceNode and refreshTable add to it,
    * and processNewStorageArrays drains it and then clears it.
    */
   private Vector m_ArrayTableRowList = new Vector();
   /**
    * The Refresh, download and activation tasks each replace this with a new BusyWindow owned by
    * this frame; the first one is owned by the host window, which can be null.
    */
   private BusyWindow       m_BusyWindow;
   /**
    * Holds the result of the latest controller-type check; each of the two check methods sets it
    * to true first and lowers it only on a mismatch.
    */
   private boolean m_CheckControllerType = false;
   /**
    * The dialog built most recently by verifyActivationAllowed; that dialog's close listener reads
    * the user's response through this field.
    */
   private UpgradeProblemDialog upgradeProblemDialog;
   
   /**
    * Points at the coupler built most recently by initializeDeviceNode; each row keeps its own
    * coupler, so this field only reflects the last array processed.
    */
   CFWDeviceCouplerInterface m_CFWDeviceCoupler;
   /**
    * May be null, as main passes it; the Help button and the help key are then left unwired.
    */
   HelpBroker m_HelpBroker;

   /*********************************************************************************
     NAME:         CFWUpgradeUtilFrame
     DESCRIPTION:  Creates an CFW frame
     PARAMETERS:   NodeProvider, HelpBroker, Window
     RETURNS:      None.
     *********************************************************************************/
   public CFWUpgradeUtilFrame( NodeProvider theNodeProvider,
                                HelpBroker helpBroker, Window theHostWindow)
   {
      // The window title is the APPLICATION_TITLE pattern with the running version filled in.
      super(MessageFormat.format( Resource.getString( "APPLICATION_TITLE" ), 
                                   new Object[] { VersionStamp.getVersion() } ) );
      Trace.println(79, Level.INFO, "Entered the CFWUpgradeUtilFrame constructor");                             
      m_NodeProvider = theNodeProvider;
      m_HelpBroker = helpBroker;
      // The busy indicator for the start-up task is owned by the host window passed in; main
      // passes null here.
      m_BusyWindow = new BusyWindow(theHostWindow);
      // The GUI must exist before the task below starts, because performOp reads m_ArrayTable and
      // its selection model.
      buildGUI();

      // The icon is optional; without it the frame keeps its default icon.
      ImageIcon frameIcon = Resource.getIcon( "APPLICATION_ICON" );
      if ( null != frameIcon )
      {
         setIconImage( frameIcon.getImage() );
      }
      
     //------------------------- Create an AbstractTaskAdapter.
     AbstractTaskAdapter theTask = 
         new AbstractTaskAdapter(this, m_BusyWindow)
         {
            public void performOp() throws Exception
            {
                // Builds every row and submits the preflight checks before the first row is
                // selected.
                populateTable();
                if(m_ArrayTable.getSelectionModel()!=null)
                {
                   // Select the first item, if it exists
                   if ( m_ArrayTable.getModel().getRowCount() > 0 )
                   {
                      // Selecting row 0 fires valueChanged, so the buttons and the details area
                      // reflect the first array as soon as the frame appears.
                      m_ArrayTable.getSelectionModel().setSelectionInterval( 0, 0 );
                   }
                }
            }
          	
          	public void passwordCancel()
            {
                
            }	            
            
            public void success()
            {
               super.success();
               // The frame is sized and shown only after populateTable has run, so it first
               // appears with its rows already in place.
               CFWUpgradeUtilFrame.this.setSize(FRAME_SIZE);
               CFWUpgradeUtilFrame.this.setVisible( true );
               Trace.println(79, Level.INFO, "Exiting Success method of CFWUpgradeUtilFrame constructor");    
            }
         }; // PopulateTable task Adapter ends
     
     theTask.start(); // Start the task.
               
   } // CFWUpgradeUtilFrame constructor


   /*********************************************************************************
     NAME:         main
     DESCRIPTION:  Opens the utility over the storage arrays served at a host
     PARAMETERS:   The host, args[0]; the local host if none. The port is the system
                   property Simulator.ServerPort, or 2463.
     RETURNS:      None.
     *********************************************************************************/
   public static void main(String[] args) throws Exception
   {
      // The look and feel is installed before any component is created, so the whole frame is
      // drawn with it.
      setLookAndFeel();
      NodeProvider nodeProvider = new NodeProvider();
      nodeProvider.discoverStorageArrays(InetAddress.getByName(args.length > 0 ? args[0] : "localhost"),
                                         Integer.getInteger("Simulator.ServerPort", 2463).intValue());
      // The constructor shows the frame itself once its start-up task succeeds; DISPOSE_ON_CLOSE
      // makes the window's close box dispose the frame, as the Close button does.
      new CFWUpgradeUtilFrame(nodeProvider, null, null).setDefaultCloseOperation(DISPOSE_ON_CLOSE);
   }


   /*********************************************************************************
     NAME:         populateTable
     DESCRIPTION:  This method populates the table with device nodes from the
                   NodeProvider
     PARAMETERS:   None.
     RETURNS:      None.
     *********************************************************************************/  
   public void populateTable() 
   {
      // Only nodes of type STORAGE_ARRAY are cast to SADeviceNode and get a row; other nodes are ignored.
      DomainNode[] domainNodes = m_NodeProvider.getNodes();
            
      for ( int i = 0; i < domainNodes.length; i++ ) 
      {
        if ( domainNodes[i].getNodeType() == DomainNode.STORAGE_ARRAY ){
            SADeviceNode deviceNode = (SADeviceNode)domainNodes[i];
            initializeDeviceNode(deviceNode); 
        }        
      } 
   
    // Runs once after the loop, so every row queued above gets its preflight check in a single
    // pass and the queue is left empty.
    processNewStorageArrays();
   } 
   
   /**
    * Adds one table row for a storage-array node. The node's management class name selects a
    * coupler class, and the generic coupler is loaded. Unmanageable or unsupported arrays get a
    * plain row built from their SA data. Otherwise a new coupler is created and initialized, and
    * its row is added with status REFRESHING and queued for processNewStorageArrays. A
    * NodeProviderException also yields a plain row; any other exception is only traced, so that
    * array gets no row.
    */
   public void initializeDeviceNode(SADeviceNode deviceNode){
         
         String apiVersion = deviceNode.getManagementClassName();
         // Runs before the try block, so an exception from deriving the class name propagates to
         // the caller instead of reaching the catch clauses below.
         Class couplerVersion = getMappedCouplerVersion(apiVersion);
         Trace.println(79, Level.INFO, "Initialize Device Node method, Processing the Device Node:"+deviceNode.getName()+"Management Class Name:"+apiVersion+"Coupler Class:"+couplerVersion);
         try{
            boolean override = false;
            boolean takeOwnership = false;
             boolean clearPrevious = false;
            // All three flags are false: no override, no ownership taken and nothing previous
            // cleared.
            DeviceCoupler genericCoupler = deviceNode.loadDeviceCoupler(override, takeOwnership, clearPrevious);
            // Will skip, if the device node is unmanageable OR unsupported
            if (deviceNode.isArrayUnmanageable() || deviceNode.isUnsupportedArray()) 
            {  
               // Such rows have no coupler and are not queued, so they get no preflight check, and
               // enableDisableButtons keeps Clear off whenever they are selected.
               ArrayTableRow tableRow = ArrayTableRow.createArrayTableRow(deviceNode.getSAData(), m_ArrayTableModel);   
               m_ArrayTableModel.addRow(tableRow);
               return;
            } 
            // If couplerVersion is null this line throws NullPointerException, which the catch
            // below traces, so an array with no loadable coupler class ends up with no row at all.
            m_CFWDeviceCoupler  = (CFWDeviceCouplerInterface)couplerVersion.newInstance(); 
            SALinkPathImpl[] linkPathList = deviceNode.getLinkPathList();
            // The coupler gets its link paths and the generic coupler before setPasswordEntry is
            // called and before a row is built from it.
            m_CFWDeviceCoupler.initialization(linkPathList , genericCoupler);  
            m_CFWDeviceCoupler.setPasswordEntry();
           
            ArrayTableRow tableRow = 
                              ArrayTableRow.createArrayTableRow(m_CFWDeviceCoupler, m_ArrayTableModel);                        
            // REFRESHING is set before every preflight or upgrade check in this class;
            // processNewStorageArrays starts this row's check.
            tableRow.getCFWUpgradeStatus().setStatus(CFWUpgradeStatus.REFRESHING);
            // The row is both shown and queued; processNewStorageArrays later drains the queue and
            // starts the row's check.
            m_ArrayTableModel.addRow(tableRow);  
            m_ArrayTableRowList.add(tableRow);  
                        
         }catch(NodeProviderException e){
           Trace.println(79, Level.SEVERE, "CFWUpgradeUtilFrame - populateTable() - for array: "+deviceNode.getName()+" NodeProviderException");
           // Adding an unsupported entry
           ArrayTableRow tableRow = ArrayTableRow.createArrayTableRow(deviceNode.getSAData(), m_ArrayTableModel);  
           m_ArrayTableModel.addRow(tableRow);
           // Will catch the NodeProviderException thrown by the loadDeviceCoupler().
                
         }catch (InstantiationException e) {
         Trace.println(79, Level.SEVERE, "CFWUpgradeUtilFrame - populateTable() - for array: "+deviceNode.getName()+" Instantiation Exception");       
          Trace.printStackTrace(79, Level.SEVERE,e);       
      
         }catch (IllegalAccessException e) {
            Trace.println(79, Level.SEVERE,
                            "Unexpected access exception when creating coupler for array " + deviceNode.getName());
         Trace.printStackTrace(79, Level.SEVERE, e);
      } 
         catch(NullPointerException e){
         Trace.println(79, Level.SEVERE, "CFWUpgradeUtilFrame - populateTable() - for array: "+deviceNode.getName()+" NullPointerException");
         Trace.printStackTrace(79, Level.SEVERE, e);
      } 
         catch (Exception e) {
         Trace.println(79, Level.SEVERE,
                         "Unexpected exception when initializing FWU coupler for array " + deviceNode.getName());
         Trace.printStackTrace(79, Level.SEVERE, e);
      }   
          
   }
   
      
   
    /**
     * Synchronized on the frame, so two passes cannot drain the queue at the same time. For each
     * queued row that has a coupler, it may capture array data first. It then submits a PREFLIGHT
     * check whose property changes go to the row, and it registers the row as a storage-array
     * listener of its coupler.
     */
    private synchronized void processNewStorageArrays()
    {
       CFWUpgradeConditionsChecker cfwUpgradeConditionsChecker = CFWUpgradeConditionsChecker.getCFWUpgradeConditionsChecker(); 
       // The loop works on a snapshot of the queue, and the queue itself is cleared only after the
       // loop has finished.
       Object[] objectRowArray = m_ArrayTableRowList.toArray();
       Configuration gConfig = Configuration.getGlobalConfiguration();       
       for (int i=0; i<objectRowArray.length; i++)
       {
          ArrayTableRow arrayRow = (ArrayTableRow) objectRowArray[i];
          CFWDeviceCouplerInterface coupler = arrayRow.getCoupler();        
            if (coupler != null){
                // When AUTOMATIC_ARRAY_DATA_SAVING is enabled, data is captured with no parent
                // window; a failure is traced, and the preflight check below still runs.
                if (gConfig.isPropertyEnabled("AUTOMATIC_ARRAY_DATA_SAVING")){             
                try{         
                    coupler.getArrayDataCapture().captureArrayData(null, gConfig);
                }catch(Exception e){  
                   Trace.println(79, Level.SEVERE, "An exception occured during the collection of the Array Data:");
                  Trace.printStackTrace(79, Level.SEVERE, e);
                }  
              } // End of Data Capture
               // The two nulls leave the version arguments empty; the UPGRADE check in
               // verifyActivationAllowed passes the staged firmware version in that position
               // instead.
               AbstractCheckConditionsThread checkConditionsThread =  
               coupler.getCheckConditionThread(AbstractCheckConditionsThread.CheckType.PREFLIGHT, null, null);
                checkConditionsThread.addPropertyChangeListener(arrayRow);  
                coupler.addStorageArrayListener(arrayRow);                  
                // Submitted to the checker returned by getCFWUpgradeConditionsChecker; results
                // reach the row as property changes, and the row updates its status from them.
                cfwUpgradeConditionsChecker.execute(checkConditionsThread); 
           }             
       } // End of For loop
       Trace.println(79, Level.INFO, "Exiting processNewStorageArrays() method"); 
       // Clearing the queue means the next call, such as the one after a refresh, checks only the
       // rows queued since this pass.
       m_ArrayTableRowList.clear();          
   } 
 
   /*********************************************************************************
     NAME:         getMappedCouplerVersion
     DESCRIPTION:  This method loads the Coupler version based on API version
     PARAMETERS:   String
     RETURNS:      The coupler class, or null if none could be loaded.
     *********************************************************************************/  
   private Class<?> getMappedCouplerVersion(String apiVersion)
   {
      
      Class versionClass = null;
      // Keeps the text between the first and last dot of the management class name. For example,
      // "zaltevo.abc.Manager" gives "abc", so the first candidate is
      // "zaltevo.abc.fwutility.CFWDeviceCoupler". The name must contain at least two dots, or
      // substring throws; a null name throws as well.
      apiVersion = apiVersion.substring(apiVersion.indexOf('.')+1, apiVersion.lastIndexOf('.') );
      
      //------------------------- Set up a list of class names that need to be checked.
      String[] couplerToTry;
      
      //------------------------- This line is useful when debugging.
      if ( null != System.getProperty( m_DevelopmentModeProperty ) )
      {
         // The forced coupler is the only candidate, so the management class name has no effect
         // while the property is set.
         couplerToTry = new String[] { m_ForcedDeviceManager };
      }
      else
      {
         // Candidates are tried in order: first the coupler in the package derived from the
         // management class name, then the one in the package named by the MANAGEMENT_CLASS_AURORA
         // resource as a fallback.
         couplerToTry = new String[] 
         { 
            "zaltevo."+apiVersion+".fwutility.CFWDeviceCoupler",
            "zaltevo."+Resource.getString( "MANAGEMENT_CLASS_AURORA")+".fwutility.CFWDeviceCoupler",
         };
      }
      
      // Try to load the version-matching CFW coupler class
      for (int i = 0; i < couplerToTry.length; i++)
      {
         try
         {
            // The first class that loads wins; a ClassNotFoundException moves the loop on to the
            // next name.
            versionClass = Class.forName(couplerToTry[i]);
            break;
            
         } catch (ClassNotFoundException e)
         {
            // allow loop to progress
         }
      }
      // If every candidate is missing, the result stays null and is only traced;
      // initializeDeviceNode then fails when it tries to instantiate the class.
      if (null == versionClass)
      {
         Trace.println(79, Level.SEVERE, 
            "getMappedCouplerVersion(): " +
            "Unable to locate a valid CFWDeviceCoupler instance for API version " + 
            apiVersion);
      }
      
      
      return versionClass;
      
   } // getMappedCouplerVersion()

   
   
   
   /********************************************************************************
     NAME:          valueChanged
     DESCRIPTION:   ListSelectionListener method
     PARAMETERS:    ListSelectionEvent
     RETURNS:       None.
   *******************************************************************************/
   public void valueChanged( ListSelectionEvent theEvent )
   {
      // Adjusting events arrive while a selection is still being dragged; only the final event
      // recomputes the buttons.
      if ( theEvent.getValueIsAdjusting() )
      {
         return;  // We don't care about multiple events.
      }
      enableDisableButtons();  
   }

   
   
   
   /********************************************************************************
     NAME:          actionPerformed (ActionListener)
     DESCRIPTION:   Calls various methods based on a button that is pushed
     PARAMETERS:    ActionEvent
     RETURNS:       None.
   *******************************************************************************/
   public void actionPerformed( ActionEvent theEvent )
   {
         // Dispatches on the button that fired the event; each branch reads the table selection as
         // it is at that moment.
         Object theSource = theEvent.getSource();
         
         String[] theMessage = new String[2];       
         
         // Firmware download starts only when every selected array reports the same first
         // controller model.
         if ( theSource == m_FirmwareDownloadButton )
         {  
            if(checkControllerTypeForFirmware()){
               initiateFirmwareDownload();
            }    
         }
          else if ( theSource == m_NVSRAMDownloadButton )
         {
            // NVSRAM download is gated by the same controller-model comparison, with its own
            // warning text.
            if(checkControllerTypeForNVSRAM())
                initiateNVSRAMDownload();
         }
          else if ( theSource == m_ActivateButton )
         {
            // Activation has no controller-model check here; initiateActivation runs its own
            // status and DACstore checks.
            initiateActivation();
         }
          else if ( theSource == m_ClearButton )
         {
            // The dialog lists the selected rows; its commit action on YES clears the staged
            // firmware on the arrays selected at that time.
            ClearConfirmationDialog clearDialog = new ClearConfirmationDialog( 
               Resource.getString( "DIALOG_TITLE_CLEAR_STAGED_FW" ),
               Resource.getString( "DIALOG_TEXT_CLEAR_STAGED_FW" ),
               Resource.getString( "DIALOG_TEXT_1_CLEAR_STAGED_FW" ),
                2, 5, 
                m_ArrayTable.getSelectedObjects());
            // The dialog is sized to this frame's preferred size.
            clearDialog.setSize( getPreferredSize() );
            clearDialog.showDialog( this, true );
         }
         else if ( theSource == m_ViewLogButton )
         {
            Object[] selectedRows = m_ArrayTable.getSelectedObjects();
            // The log viewer opens only when at least one row is selected.
            if (selectedRows.length >=1 )
               showLog(selectedRows);
         }
         else if ( theSource == m_RefreshButton )
         {
            // Refresh stays disabled until the task's success re-enables it, which keeps a second
            // refresh from starting while one is running.
            m_RefreshButton.setEnabled(false);
            // This busy window is owned by the frame, unlike the one made for the start-up task.
            m_BusyWindow = new BusyWindow(this);
            AbstractTaskAdapter theTask = new AbstractTaskAdapter(this,
                                                               m_BusyWindow)
            {
               public void performOp() throws Exception
               {
                   refreshTable();
               }
               public void passwordCancel()
               {
                   
               }               
               // success also recomputes the other buttons, since refreshTable may have removed
               // rows or reset their statuses.
               public void success() {
                   m_RefreshButton.setEnabled(true);
                   enableDisableButtons();
                }
            };
            theTask.start();
         }
         else if ( theSource == m_CloseButton )
         {  
            // WINDOW_CLOSING is dispatched first so the frame's window listeners run as they would
            // for the close box; then the frame is hidden and disposed.
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            setVisible(false);
            dispose();           
         }   
          else if ( theSource == m_GatherDataButton )
         {   
            // The global configuration is read when the button is pressed and captured for use
            // inside the task.
            final Configuration config = Configuration.getGlobalConfiguration();
            new AbstractTaskAdapter(this, m_BusyWindow){
                // Set by performOp and read by success; it stays null when no row is selected.
                File mi_Directory = null;
                @Override
               public void performOp() throws Exception{
                  if(m_ArrayTable.getSelectedObjects().length > 0){
                     // Only the first selected row is captured, with this frame as the parent; the
                     // capture returns the directory that success reports to the user.
                     mi_Directory = ((ArrayTableRow)m_ArrayTable.getSelectedObjects()[0]).getCoupler().getArrayDataCapture().captureArrayData(CFWUpgradeUtilFrame.this, config);
                  }            
               }
               @Override
               public void success(){  
                  new MessagePanel(Resource.getString("SAVE_DATA_SUCCESSFUL_TITLE"), MessageFormat.format(Resource.getString("SAVE_DATA_SUCCESSFUL_TEXT"), new Object[] {mi_Directory.getAbsolutePath()}), 3, 3, false).showDialog(CFWUpgradeUtilFrame.this, true);
               }
               @Override
               public String getErrorText(Exception e){
               // Errors are described by the first selected row's coupler.
               return ((ArrayTableRow)m_ArrayTable.getSelectedObjects()[0]).getCoupler().getExceptionOperationText(e);
               }
                @Override
               public void passwordCancel()
               {
                   
               }               
            }.start();
         }
   } // actionPerformed()
   
   
   /**
    * Returns false and shows a warning when two selected rows differ in the first entry of their
    * controller models; otherwise it returns true. The inner loop starts at row 1, so each row is
    * compared with rows 1 onward. For example, rows with models X, X and Y fail when i is 0 and j
    * reaches 2. With one row or none selected, the inner loop never runs and the result is true.
    */
   public boolean checkControllerTypeForFirmware()
   {
      // for loop is used for controller type detection.
      Object[] selectedRows = m_ArrayTable.getSelectedObjects();
      ArrayTableRow[] arrayTableRow = null;
      // Starts true and becomes false only when a mismatch is found.
      m_CheckControllerType = true; 
                
      // To check the controller type. Ex: Atlas Controller or Genesis Controller.
      if(selectedRows!=null)
         arrayTableRow = new ArrayTableRow[selectedRows.length];
      
      // Add the arrayTableRows[] to the selectedRows[]
      for (int i=0; i< selectedRows.length; i++)     
         arrayTableRow[i] = (ArrayTableRow)selectedRows[i];
      
      for (int i=0; i< selectedRows.length; i++){	                
         for (int j=1; j<selectedRows.length; j++){
            if((arrayTableRow[i].getCoupler()).getControllerModels()[0] != (arrayTableRow[j].getCoupler()).getControllerModels()[0]){
               
               //Display the warning message box
               MessageBox message = new MessageBox(this,
                                Resource.getString("DOWNLOAD_MESSAGE_BOX_TITLE"),
                                Resource.getString("FIRMWARE_DOWNLOAD_MESSAGE_BOX_TEXT"),
                                2, 4, 10);              
                       
               // The warning is shown before returning, and the first mismatch ends the check.
               message.setVisible(true);   
               m_CheckControllerType = false;
               return m_CheckControllerType; // Not all controllers are of the same type.
            }                       
         }
      }
      return m_CheckControllerType;
   }
   
   /**
    * Same comparison as checkControllerTypeForFirmware, but it shows the NVSRAM warning text.
    */
   public boolean checkControllerTypeForNVSRAM(){
      // for loop is used for controller type detection.
      Object[] selectedRows = m_ArrayTable.getSelectedObjects();
      ArrayTableRow[] arrayTableRow = null;
      m_CheckControllerType = true;
                
      // To check the controller type. Ex: Atlas Controller or Genesis Controller.
      if(selectedRows!=null)
         arrayTableRow = new ArrayTableRow[selectedRows.length];
            
      // Add the arrayTableRow[] to the selectedRows[]
      for (int i=0; i< selectedRows.length; i++)     
         arrayTableRow[i] = (ArrayTableRow)selectedRows[i];
      
      for (int i=0; i< selectedRows.length; i++){	                
         for (int j=1; j<selectedRows.length; j++){
            if((arrayTableRow[i].getCoupler()).getControllerModels()[0] != (arrayTableRow[j].getCoupler()).getControllerModels()[0]){
               
               //Display the warning message box
               MessageBox message = new MessageBox(this,
                                Resource.getString("DOWNLOAD_MESSAGE_BOX_TITLE"),
                                Resource.getString("NVSRAM_DOWNLOAD_MESSAGE_BOX_TEXT"),
                                2, 4, 10);             
                       
               message.setVisible(true);   
               m_CheckControllerType = false;
               return m_CheckControllerType; // Not all controllers are of the same type.
            }                       
         }
      }
      return m_CheckControllerType;
   }
   

   /*********************************************************************************
     NAME:         enableDisableButtons
     DESCRIPTION:  Based on the upgrade status of the selected arrays the buttons
                   are enabled and disabled.
     PARAMETERS:   None.
     RETURNS:      None.
     *********************************************************************************/
   private void enableDisableButtons()
   {
      // Variable used to update the enable/disable of firmware/NVSRAM download buttons
      boolean allowDownloadFirmware = true;
      // Each flag starts true and a row can only lower it, so a button ends up enabled only if
      // every selected row allows it.
      boolean allowDownloadNVSRAM = true;
      boolean allowActivate = true;
      boolean allowClear = true;
      boolean allowLog = true;
      boolean allowRefresh = true;
      boolean allowGatherData = true;
      
      Object[] selectedRows = m_ArrayTable.getSelectedObjects();
      CFWUpgradeStatus arrayStatus = null;
                
      // With nothing selected, every action button except Refresh is disabled and the details area
      // is blanked; Refresh keeps whatever state it had.
      if(selectedRows == null || selectedRows.length == 0){
         m_ClearButton.setEnabled(false);
         m_FirmwareDownloadButton.setEnabled(false);
         m_NVSRAMDownloadButton.setEnabled(false);              
         m_ActivateButton.setEnabled(false);
         m_ViewLogButton.setEnabled(false);
         m_GatherDataButton.setEnabled(false);
         updateDetailsText("");
         return;         	             	
      }
      else{
         for (int i=0; i< selectedRows.length; i++)
         {         			          
            CFWDeviceCouplerInterface coupler = ((ArrayTableRow)selectedRows[i]).getCoupler();
            
            // Clear needs a coupler on every selected row, and each coupler must report valid
            // staged firmware.
            if (coupler != null)
               allowClear = allowClear & coupler.isStagedFirmwareValid();
            else
               allowClear = false;
            
            
            arrayStatus = ((ArrayTableRow)selectedRows[i]).getCFWUpgradeStatus();
            // For example, with one UPGRADEABLE row and one STAGED_FIRMWARE_PENDING row selected,
            // both downloads stay enabled, the UPGRADEABLE row turns activation off, and Clear
            // depends only on the couplers' staged-firmware checks. Adding a DOWNLOADING row turns
            // off everything except View Log.
            switch (arrayStatus.getStatus())
            {
               // STAGED_FIRMWARE_PENDING leaves every flag as the other rows left it.
               case CFWUpgradeStatus.STAGED_FIRMWARE_PENDING:
               {
                  allowDownloadFirmware = allowDownloadFirmware & true;
                  allowDownloadNVSRAM = allowDownloadNVSRAM & true;
                  allowActivate = allowActivate & true;
               }
               break;
                
               // Statuses REFRESHING, 10, ACTIVATING and DOWNLOADING turn off Refresh and Gather
               // Data and then fall through into default, which also turns off downloads,
               // activation and Clear. A break here would leave those enabled.
               case CFWUpgradeStatus.REFRESHING:
               case 10:
               case CFWUpgradeStatus.ACTIVATING:
               case CFWUpgradeStatus.DOWNLOADING:
               {
                  // allowLog is never lowered anywhere, so View Log is enabled for any non-empty
                  // selection.
                  allowLog = true;                  
                  allowRefresh = false;
                  allowGatherData = false;
               }
               // falls through to disable downloads, activation and clearing
                
               default:
               {
                  allowDownloadFirmware = false;
                  allowDownloadNVSRAM = false;
                  allowActivate = false;   
                  // Gather Data is also turned off for an unmanageable row whose status reaches
                  // the default branch.
                  if (!((ArrayTableRow)selectedRows[i]).isManageable())
                     allowGatherData = false;                  
                  allowClear = false;
               }
               break;
                
               // UPGRADEABLE and OPERATION_FAILED keep both downloads allowed but forbid activation.
               case CFWUpgradeStatus.UPGRADEABLE:
               case CFWUpgradeStatus.OPERATION_FAILED:
               {              
                  allowDownloadFirmware = allowDownloadFirmware & true;
                  allowDownloadNVSRAM = allowDownloadNVSRAM & true;
                  allowActivate = allowActivate & false;
               }
               break;
            }// End of switch
         }
         
         // Gather Data works on a single array, so it is turned off for a multiple selection, and
         // the details area asks for one array; a single selection shows that row's status details
         // instead.
         if (selectedRows.length > 1)
         {
            allowGatherData = false;
            updateDetailsText(Resource.getString("DETAILS_AREA_SELECT_ONE_ARRAY"));
         }
         else
            updateDetailsText(((ArrayTableRow)selectedRows[0]).getCFWUpgradeStatus());
         m_ViewLogButton.setEnabled(allowLog);
         m_FirmwareDownloadButton.setEnabled(allowDownloadFirmware);
         m_NVSRAMDownloadButton.setEnabled(allowDownloadNVSRAM);
         // Refresh is turned off while any selected row has status REFRESHING, 10, ACTIVATING or
         // DOWNLOADING.
         m_RefreshButton.setEnabled(allowRefresh);
         m_ActivateButton.setEnabled(allowActivate);
         m_ClearButton.setEnabled(allowClear);
         m_GatherDataButton.setEnabled(allowGatherData);
      } 
   } // End of enableDisableButtons()

   
   
   
   /********************************************************************************
     NAME:          buildGUI
     DESCRIPTION:   Builds the GUI
     PARAMETERS:    None.
     RETURNS:       None.
   *******************************************************************************/
   private void buildGUI()
   {
      // Lays out the content pane as a GridBag. Column 0 holds, from top to bottom, the title
      // label, the array table, the details label, the details area and the Help/Close bar. Column
      // 2 holds the action button panel, which starts at row 1 and runs to the bottom.
      JLabel labelObject;
      GridBagConstraints constraints;
      Container contentPane = getContentPane();

      // --- Make a panel to hold the buttons.
      JPanel buttonPanel = new JPanel();
      // --- Make a panel to hold the bottom buttons.
      JPanel buttonBarPanel = new JPanel();
      int zButtonPanelGridY = 0;
      
      // -- Set the primary layout.
      setLayout( new GridBagLayout() );   
       
      // -- Make the first section label.
      JLabel titleLabel = 
         new JLabel( Resource.getString( "BUTTON_SECTION_1_LABEL" ) );
         
      // -- Change the label to a bold font
      Font font = new Font( titleLabel.getFont().getFontName(),
                                Font.BOLD, titleLabel.getFont().getSize() );
      // One bold font derived from the title label's font is shared by every section label.
      titleLabel.setFont( font );
      
      // -- Layout the buttons
      buttonPanel.setLayout( new GridBagLayout() );
      
      // -- Make the downlaod section label.
      labelObject = 
         new JLabel( Resource.getString( "BUTTON_SECTION_3_LABEL" ) );
      labelObject.setFont( font );
      
      // The action panel is a single column: the download label at row 0, Firmware and NVSRAM at
      // rows 1 and 2, the activation label at 3, Activate and Clear at 4 and 5, the refresh label
      // at 6, and Refresh and View Log at 7 and 8.
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      // REMAINDER lets a section label span to the last column of the panel.
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.anchor = GridBagConstraints.NORTHEAST;                                       
      constraints.insets = new Insets( 0, 6, 6, 0 );
      constraints.fill = GridBagConstraints.HORIZONTAL;         
      buttonPanel.add( labelObject, constraints );
      
      // -- --------------------------------------------------------------
      // -- Add the Firmware Download buttons.
      // -- --------------------------------------------------------------
      m_FirmwareDownloadButton = 
         new JButton( Resource.getString( "BUTTON_FIRMWARE_DOWNLOAD_LABEL" ) );
      m_FirmwareDownloadButton.setToolTipText( 
                  Resource.getString( "BUTTON_FIRMWARE_DOWNLOAD_TOOLTIP" ) );
      m_FirmwareDownloadButton.addActionListener( this );  
      m_FirmwareDownloadButton.setMnemonic( Resource.getChar( "BUTTON_FIRMWARE_DOWNLOAD_MNEMONIC" ) );
                             
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;   
      constraints.anchor = GridBagConstraints.NORTHEAST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets( 0, 6, 6, 6 );
      buttonPanel.add( m_FirmwareDownloadButton, constraints );
      
      // -- --------------------------------------------------------------
      // -- Add the NVSRAM Download buttons.
      // -- --------------------------------------------------------------
      m_NVSRAMDownloadButton = 
         new JButton( Resource.getString( "BUTTON_NVSRAM_DOWNLOAD_LABEL" ) );
      m_NVSRAMDownloadButton.setToolTipText( 
                  Resource.getString( "BUTTON_NVSRAM_DOWNLOAD_TOOLTIP" ) );
      m_NVSRAMDownloadButton.addActionListener( this );     
      m_NVSRAMDownloadButton.setMnemonic( Resource.getChar( "BUTTON_NVSRAM_DOWNLOAD_MNEMONIC" ) );
      
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 2;      
      constraints.anchor = GridBagConstraints.NORTHEAST;
      constraints.fill = GridBagConstraints.HORIZONTAL;  
      constraints.insets = new Insets( 0, 6, 6, 6 );
      buttonPanel.add( m_NVSRAMDownloadButton, constraints );
      
      // -- --------------------------------------------------------------
      // -- Make the Activation section label.
      // -- --------------------------------------------------------------
      labelObject = 
         new JLabel( Resource.getString( "BUTTON_SECTION_4_LABEL" ) );
      labelObject.setFont( font );
      
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 3; 
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.anchor = GridBagConstraints.NORTHEAST;  
      constraints.insets = new Insets( 6, 6, 6, 0 );
      constraints.fill = GridBagConstraints.HORIZONTAL;       
      buttonPanel.add( labelObject, constraints );
      
      // -- --------------------------------------------------------------
      // -- Add the ACTIVATE button.
      // -- --------------------------------------------------------------
      m_ActivateButton = 
         new JButton( Resource.getString( "BUTTON_ACTIVATE_LABEL" ) );
      m_ActivateButton.setToolTipText( 
                  Resource.getString( "BUTTON_ACTIVATE_TOOLTIP" ) );
      m_ActivateButton.addActionListener( this );      
      m_ActivateButton.setMnemonic( Resource.getChar( "BUTTON_ACTIVATE_MNEMONIC" ) );
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 4;  
      constraints.anchor = GridBagConstraints.NORTHEAST;
      constraints.fill = GridBagConstraints.HORIZONTAL;  
      constraints.insets = new Insets( 0, 6, 6, 6 );
      buttonPanel.add( m_ActivateButton, constraints );
      
      // -- --------------------------------------------------------------
      // -- Add the CLEAR button.
      // -- --------------------------------------------------------------
      m_ClearButton = 
         new JButton( Resource.getString( "BUTTON_CLEAR_LABEL" ) );
      m_ClearButton.setToolTipText( 
                  Resource.getString( "BUTTON_CLEAR_TOOLTIP" ) );
      m_ClearButton.addActionListener( this );      
      m_ClearButton.setMnemonic( Resource.getChar( "BUTTON_CLEAR_MNEMONIC" ) );
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 5;  
      constraints.anchor = GridBagConstraints.NORTHEAST;
      constraints.fill = GridBagConstraints.HORIZONTAL;  
      constraints.insets = new Insets( 0, 6, 6, 6 );
      buttonPanel.add( m_ClearButton, constraints );
      
      labelObject = 
         new JLabel( Resource.getString( "BUTTON_SECTION_5_LABEL" ) );
      labelObject.setFont( font );
      
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 6; 
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.anchor = GridBagConstraints.NORTHEAST;  
      constraints.insets = new Insets( 6, 6, 6, 0 );
      constraints.fill = GridBagConstraints.HORIZONTAL;         
      buttonPanel.add( labelObject, constraints );
      
      // -- --------------------------------------------------------------
      // -- Add the Refresh button.
      // -- --------------------------------------------------------------
      m_RefreshButton = 
         new JButton( Resource.getString( "BUTTON_REFRESH_LABEL" ) );
      m_RefreshButton.setToolTipText( 
                  Resource.getString( "BUTTON_REFRESH_TOOLTIP" ) );
      m_RefreshButton.addActionListener( this );
      m_RefreshButton.setMnemonic( Resource.getChar( "BUTTON_REFRESH_MNEMONIC" ) );
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 7;  
      constraints.anchor = GridBagConstraints.NORTHEAST;
      constraints.fill = GridBagConstraints.HORIZONTAL;  
      constraints.insets = new Insets( 0, 6, 6, 6 );
      buttonPanel.add( m_RefreshButton, constraints );
      
      //------------------------- View log button
      m_ViewLogButton = 
         new JButton( Resource.getString( "BUTTON_VIEW_LOG_LABEL" ) );
      m_ViewLogButton.setToolTipText( 
                  Resource.getString( "BUTTON_VIEW_LOG_TOOLTIP" ) );
      m_ViewLogButton.addActionListener( this );
      m_ViewLogButton.setMnemonic( Resource.getChar( "BUTTON_VIEW_LOG_MNEMONIC" ) );
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 8;  
      constraints.anchor = GridBagConstraints.NORTHEAST;
      constraints.fill = GridBagConstraints.HORIZONTAL;  
      constraints.insets = new Insets( 0, 6, 6, 6 );
      buttonPanel.add( m_ViewLogButton, constraints );

      // --
      // --  Actually add the buttons to the content pane.
      // --      
      contentPane.setLayout( new GridBagLayout() );
      constraints = new GridBagConstraints();
      // Column 1 is left empty; the 12-pixel left inset separates the buttons from the table.
      constraints.gridx = 2;
      constraints.gridy = 1;    
      // REMAINDER makes the button panel span from row 1 down through the last row.
      constraints.gridheight = GridBagConstraints.REMAINDER;
      constraints.anchor = GridBagConstraints.NORTHEAST;
      constraints.insets = new Insets( 0, 12, 0, 0 );
      contentPane.add( buttonPanel, constraints );
      
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;      
      constraints.anchor = GridBagConstraints.NORTHWEST;             
      constraints.insets = new Insets( 0, 0, 6, 0 );
      constraints.fill = GridBagConstraints.HORIZONTAL;  
      contentPane.add( titleLabel, constraints );     

      m_ArrayTable = new SortEnabledJTable(m_ArrayTableModel);
      m_ArrayTable.getTableHeader().setDefaultRenderer(new TableHeaderRenderer());
      // Reacts to every model change, including those caused by check results, by scheduling
      // enableDisableButtons on the event thread with invokeLater.
      m_ArrayTableModel.addTableModelListener(new TableModelListener(){
         public void tableChanged(TableModelEvent e){
            // The update is skipped when the model is empty or when no row is selected.
            if((e.getSource() instanceof ArrayTableModel) && (((ArrayTableModel)e.getSource()).getRowCount()==0))
               return;
            if(m_ArrayTable.getSelectedObjects().length>0){
               SwingUtilities.invokeLater(new Runnable() {
                  public void run()
                  {
                  enableDisableButtons();
                  }
               });
            
            } 
         }
      });
      m_ArrayTable.setRowSelectionAllowed(true);
          
      // Plain cells and CFWUpgradeStatus cells use separate renderers, chosen by the column's
      // class.
      m_ArrayTable.setDefaultRenderer(Object.class, new CFWUpgradeTextCellRenderer());
      m_ArrayTable.setDefaultRenderer(CFWUpgradeStatus.class, new CFWUpgradeStatusCellRenderer());
      m_ArrayTable.setShowGrid(false);
         
      // For example, a default row height of 16 becomes 20 with the padding of 4.
      m_TableRowHeight = m_ArrayTable.getRowHeight() + TABLE_ROW_PADDING;
      // -- Save the default row height.
      m_ArrayTable.setRowHeight(m_TableRowHeight);
      // Selection changes reach valueChanged, which recomputes the buttons.
      m_ArrayTable.getSelectionModel().addListSelectionListener(this);
      
      JScrollPane scrollPane_ArrayTable = new JScrollPane(m_ArrayTable);
      // The scroll pane and its viewport take the table's background, so the space below the last
      // row matches the rows.
      scrollPane_ArrayTable.setBackground(m_ArrayTable.getBackground());
      scrollPane_ArrayTable.getViewport().setBackground(m_ArrayTable.getBackground());
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.anchor = GridBagConstraints.NORTHWEST;                                      
      constraints.insets = new Insets( 0, 0, 6, 0 );
      constraints.fill = GridBagConstraints.BOTH;         
      // The table and the details area both have weights of 1.0, so they split any extra height
      // evenly.
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;      
      contentPane.add( scrollPane_ArrayTable, constraints);
      
      labelObject = 
          new JLabel( Resource.getString( "BUTTON_SECTION_2_LABEL" ) );
      labelObject.setFont( font );      
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 2;       
      constraints.anchor = GridBagConstraints.NORTHWEST;                                       
      constraints.insets = new Insets( 0, 0, 6, 0 );
      constraints.fill = GridBagConstraints.HORIZONTAL;  
      contentPane.add( labelObject, constraints );
      
      m_DetailsAreaScrollPane = new JScrollPane(m_DetailsTextArea);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 3;               
      constraints.anchor = GridBagConstraints.NORTHWEST;            
      constraints.insets = new Insets( 0, 0, 6, 0 );
      constraints.fill = GridBagConstraints.BOTH;         
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;      
      contentPane.add( m_DetailsAreaScrollPane, constraints); 
                
      
      // --------------------------------------------------------
      // -- Add the bottom buttons.
      // --------------------------------------------------------
      buttonBarPanel.setLayout(new FlowLayout());
      // -- Add the Help button
      m_HelpButton = new JButton( 
         Resource.getString( "BUTTON_HELP_LABEL" ) );
     
      m_HelpButton.addActionListener( this );
      m_HelpButton.setMnemonic( Resource.getChar( "BUTTON_HELP_MNEMONIC" ) );
        // Without a broker the Help button does nothing, because actionPerformed has no branch for
        // it.
        if (null != m_HelpBroker)
        {
            m_HelpBroker.enableHelpOnButton( m_HelpButton, HELPTOPIC, null );
            m_HelpBroker.enableHelpKey( getRootPane(), HELPTOPIC, null );
        }   
      // Adding at index 0 puts each new button first, so Close, which is added later, appears to
      // the left of Help.
      buttonBarPanel.add(m_HelpButton,0);

      // -- Add the Close button
      m_CloseButton =
         new JButton( Resource.getString( "BUTTON_CLOSE_LABEL" ) );
      m_CloseButton.addActionListener( this );
      m_CloseButton.setMnemonic( Resource.getChar( "BUTTON_CLOSE_MNEMONIC" ) );
      buttonBarPanel.add(m_CloseButton,0);
            
      
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 4; 
      constraints.anchor = GridBagConstraints.SOUTH;
      constraints.insets = new Insets( 6, 0, 6, 0 );
      constraints.fill = GridBagConstraints.HORIZONTAL;         
      contentPane.add(buttonBarPanel, constraints);
      // --------------------------------------------------------------
      // -- Disable most of the buttons.  The ones that are still
      // -- applicable will be enabled when an array is selected.
      // --------------------------------------------------------------
      m_ClearButton.setEnabled(false); 
      m_FirmwareDownloadButton.setEnabled(false);
      m_NVSRAMDownloadButton.setEnabled(false);              
      m_ActivateButton.setEnabled(false);
      m_ViewLogButton.setEnabled(false);
      m_GatherDataButton.setEnabled(false);

      
   } // buildGUI()

   
   
   
      /**
       * Shows a status's details: the NO_PROBLEMS text when the details list is empty, otherwise
       * the status's own formatted editor pane.
       */
      private void updateDetailsText( CFWUpgradeStatus theStatus )
   {
      if ( theStatus.getStatusDetailsList().isEmpty() )
      {
         updateDetailsText(Resource.getString( "DETAILS_AREA_NO_PROBLEMS" ));
      } else
      {
         // The viewport shows one view at a time, so the old pane is removed before the new one is
         // added.
         m_DetailsAreaScrollPane.getViewport().removeAll();
         m_DetailsAreaScrollPane.getViewport().add( 
             theStatus.createFormattedStatusDetailsDocument().getEditorPane());
      }
   }
   
   
   
   
   
   private void updateDetailsText( String message)
   {
      // Wraps a plain message in an HTML document so that it appears in the same kind of editor
      // pane as the status details.
      HTMLDocumentWrapper doc = new HTMLDocumentWrapper();
      doc.addTextLine(message);      
      m_DetailsAreaScrollPane.getViewport().removeAll();
      m_DetailsAreaScrollPane.getViewport().add(doc.getEditorPane());
   }
   
   
   /**
    * Reconciles the table with the provider's current nodes in two passes and then calls
    * processNewStorageArrays. The first pass removes rows whose world wide name is carried by no
    * storage-array node. The second pass adds rows for new arrays and requeues existing arrays
    * that have couplers.
    */
   private void refreshTable(){
   
      ArrayTableRow row = null;
      DomainNode[] nodes = m_NodeProvider.getNodes();
      Object[] table_array = null;
      Object[] table_devNode_array = nodes;      
      // The count is taken before any removal; removals wait until the scan is done, so the
      // indices stay valid during the scan.
      int tableRowCount = m_ArrayTableModel.getRowCount();
      ArrayList removedRowsList = new ArrayList();
      //---First check if the devNodes difference are removed from table rows
      for(int i = 0; i <tableRowCount;i++ ){
         int k = 0;
         row = (ArrayTableRow)m_ArrayTableModel.getObjectList().get(i);
         String rowStorageArrayName = row.getWorldWideName();         
         // Checking whether arrays present in the table are still present in the DomainNodes 
         // If not, Will add it into the array list and I will remove them later
         for (; k < table_devNode_array.length; k++) 
         {
            if (((DomainNode)table_devNode_array[k]).getNodeType() != DomainNode.STORAGE_ARRAY)
            {   
               continue;
            }   
            SADeviceNode compareDeviceNode = (SADeviceNode)table_devNode_array[k];
            if (compareDeviceNode.getWorldWideName().equals(rowStorageArrayName))
            {
               break;
            }
         }
         // k reaches the end only when no STORAGE_ARRAY node carries the row's world wide name.
         if(k==table_devNode_array.length){
            //Storage array name not found
            removedRowsList.add(i);
         }                 
      }
      // Rows are removed from the highest collected index down so that the earlier indices do not
      // shift; for example, indices 1 and 3 are removed as 3 and then 1.
      for(int i= removedRowsList.size();i>0;i--){
         int result= (Integer)removedRowsList.get(i-1);
         m_ArrayTable.getSelectionModel().setSelectionInterval(0, 0);
         m_ArrayTableModel.removeRow(result);
      }           
      
      for(int i =0;i<nodes.length;i++){
         if(nodes[i].getNodeType() == DomainNode.STORAGE_ARRAY){
            SADeviceNode devNode = (SADeviceNode)nodes[i];      
            //---Second search for the new addition of device nodes in the table
            row = null;
            byte[] devNodebytes = devNode.getWorldWideNameBytes();
            // When the SA data or the WWN bytes are null, row stays null and the node is treated
            // as new.
            if(null != devNode.getSAData() && null != devNodebytes) 
               row = m_ArrayTableModel.getRowForStorageArrayFacade(devNodebytes);
            else Trace.println(79, Level.INFO, "Refresh method - either saData or wwnBytes is null for device node:"+devNode.getName()+ " in the table");
            // Unsupported new arrays are skipped here, whereas populateTable gives them a plain
            // row through initializeDeviceNode.
            if(row == null)
            {   if(!devNode.isUnsupportedArray()) {
                  initializeDeviceNode(devNode);
                  Trace.println(79, Level.INFO, "Refresh method - row == null - creating new entry of the device node:"+devNode.getName()+"in the table");
               }
                  
            }
            else if (row.getCoupler() != null) {  
               // For an array already in the table with a coupler, the coupler's link paths are extended, the
               // status is reset to REFRESHING, and the row is queued in m_ArrayTableRowList so
               // processNewStorageArrays reruns its preflight check.
               SALinkPathImpl[] linkPathList = devNode.getLinkPathList();       
               row.getCoupler().addLinkPathList(linkPathList);
               row.getCFWUpgradeStatus().setStatus(CFWUpgradeStatus.REFRESHING);
               m_ArrayTableRowList.add(row);
               // The row's current index is looked up after any removals, so the repaint targets
               // the right row.
               int tableRowIndex = m_ArrayTableModel.getRowForObject(row);
               m_ArrayTableModel.fireTableRowsUpdated(tableRowIndex,tableRowIndex);
               Trace.println(79, Level.INFO, "Refresh method - Updating the link path list of the device node:"+devNode.getName()+"in the table");
            }   
         }   
      }
      // Starts the checks for new rows and requeued rows together.
      processNewStorageArrays();     
   }
   /**
    * Reruns the preflight check for the given rows; the Clear dialog calls it when its progress
    * dialog closes. Each row must have a coupler. Unlike processNewStorageArrays, it captures no
    * data and adds no storage-array listener.
    */
   private void refreshArrays(final Object[] refreshRows){
       CFWUpgradeConditionsChecker cfwUpgradeConditionsChecker = CFWUpgradeConditionsChecker.getCFWUpgradeConditionsChecker(); 
      for(int i=0; i<refreshRows.length; i++){
         ArrayTableRow tableRow = (ArrayTableRow) refreshRows[i];
         // The status goes back to REFRESHING and earlier details are cleared, so old results do not
         // show while the new preflight check runs.
         tableRow.getCFWUpgradeStatus().setStatus(CFWUpgradeStatus.REFRESHING);
         tableRow.getCFWUpgradeStatus().getStatusDetailsList().clear();
         // Column 1 is the cell that every status change in this class repaints.
         m_ArrayTableModel.fireTableCellUpdated(m_ArrayTableModel.getRowForObject(tableRow), 1);
         AbstractCheckConditionsThread checkConditionsThread =  
           tableRow.getCoupler().getCheckConditionThread(AbstractCheckConditionsThread.CheckType.PREFLIGHT, null, null);
         checkConditionsThread.addPropertyChangeListener(tableRow);
         cfwUpgradeConditionsChecker.execute(checkConditionsThread);      
      }
   }
   /**
    * For each selected row, appends the log entries that CFWLoggerGeneric holds for that array's
    * WWN. It then shows them all in one FileViewerDialog, under a note giving the log location.
    */
   private void showLog(Object[] selectedRows){
      StringBuffer fileData = new StringBuffer();
      JPanel messagePanel = new JPanel(new BorderLayout());
      
      //-- Setup note about file location
      JLabel messageLabel = new JLabel();
      messageLabel.setText(MessageFormat.format(Resource.getString("LOG_VIEWER_NOTE"),new Object[]{CommonLogFile.getLogLocation()}));
      messagePanel.add(messageLabel, BorderLayout.WEST);
      
      // Entries are appended in selection order, with no separator added between arrays.
      for(int tabLoopVar = 0; tabLoopVar<selectedRows.length; tabLoopVar++){
        fileData.append(CFWLoggerGeneric.getSpecificLogs(UnicodeTranslator.getBytes(((ArrayTableRow)selectedRows[tabLoopVar]).getArrayWWN())));
      }
      
      // The title pattern is filled with an empty string.
      FileViewerDialog logView = new FileViewerDialog(this, MessageFormat.format(Resource.getString("LOG_VIEWER_TITLE"), new Object[] {""}), messagePanel, Resource.getString("LOG_VIEWER_TEXT_AREA_LABEL"), Resource.getChar("LOG_VIEWER_TEXT_AREA_LABEL_MNEMONIC"), fileData.toString());
      logView.setVisible(true);   

   }
   
   
   
   
   
   
   
   
   
   /**
    * Restarts the preflight check on the selected rows, then waits for the results in a task
    * through checkStatus. success opens the firmware download dialog, or the issues dialog when
    * checkStatus found blocked arrays or arrays needing attention.
    */
   private void initiateFirmwareDownload()
   {
      // Captured once, so the task checks exactly the rows that were selected when the button was
      // pressed.
      final Object[] selectedTableRows = m_ArrayTable.getSelectedObjects();

      // Must run before the task starts: it sets each row to REFRESHING, the state that
      // checkStatus waits for each row to leave.
      checkUpgradeability(selectedTableRows);
      
      m_BusyWindow = new BusyWindow(this);
      
      AbstractTaskAdapter theTask = 
         new AbstractTaskAdapter(this, m_BusyWindow)
         {
            // Set by performOp and read by success; null means no issues were found.
            private ConditionsCheckIssuesDialog mi_ConditionsCheckIssuesDialog;
         
            public void performOp() throws Exception
            {
               mi_ConditionsCheckIssuesDialog = checkStatus(selectedTableRows, true);
            }
          	
          	public void passwordCancel()
            {
                
            }
            
            public void success()
            {
               if (null == mi_ConditionsCheckIssuesDialog)
                  showFirmwareDownloadDialog();
               else
                  mi_ConditionsCheckIssuesDialog.showDialog(CFWUpgradeUtilFrame.this, true);
            }
            
            public String getErrorText(Exception ex)
            {
               // The error text comes from the first selected row's coupler.
               String errorText = ((ArrayTableRow)
                   m_ArrayTable.getSelectedObjects()[0]).getCoupler().getExceptionOperationText(ex);
               return errorText;
            }            
          };
      
      theTask.start();
   }
   
   
   /**
    * Starts the checks on the selected rows but opens the NVSRAM dialog at once, without waiting
    * for their results as the firmware download does.
    */
   private void initiateNVSRAMDownload()
   {
      checkUpgradeability(m_ArrayTable.getSelectedObjects());
      showNVSRAMDownloadDialog();
   }
   
   
   
   
   /**
    * Works like initiateFirmwareDownload, but checkStatus accepts only STAGED_FIRMWARE_PENDING,
    * and success also runs verifyActivationAllowed before any confirmation is shown.
    */
   private void initiateActivation()
   {
      final Object[] selectedTableRows = m_ArrayTable.getSelectedObjects();
      
      checkUpgradeability(selectedTableRows);
      
      m_BusyWindow = new BusyWindow(this);
      
      AbstractTaskAdapter theTask = 
         new AbstractTaskAdapter(this, m_BusyWindow)
         {
            private ConditionsCheckIssuesDialog mi_ConditionsCheckIssuesDialog;
         
            public void performOp() throws Exception
            {
               mi_ConditionsCheckIssuesDialog = checkStatus(selectedTableRows, false);
            }
            
            public void success()
            {
               if (null == mi_ConditionsCheckIssuesDialog)
               {
                  // verifyActivationAllowed shows its own dialog when it returns true, so the
                  // confirmation here appears only when every array passed.
                  boolean upgradeProblemsExist = verifyActivationAllowed(selectedTableRows);
                  if(!upgradeProblemsExist)
                     showActivateConfirmationDialog();
               }
               else
                  mi_ConditionsCheckIssuesDialog.showDialog(CFWUpgradeUtilFrame.this, true);
            }
            
            public String getErrorText(Exception ex)
            {
               String errorText = ((ArrayTableRow)
                  m_ArrayTable.getSelectedObjects()[0]).getCoupler().getExceptionOperationText(ex);
               return errorText;
            }  
         	
         	public void passwordCancel()
            {
                
            }
          };
      
      theTask.start();
   }

   /**
    * Runs an UPGRADE check for each selected row on its own thread, waits until all of them
    * finish, and returns whether any reported an invalid DACstore region. If some did, it shows an
    * UpgradeProblemDialog; a YES there opens the activation confirmation for the remaining rows
    * only. The caller is blocked while it polls.
    */
   public boolean verifyActivationAllowed(final Object[] selectedRows){       
      // A Vector, so checks running on several threads can add to it at once through its
      // synchronized methods.
      final Vector incompatibleArrays = new Vector();       
      ThreadGroup threadGroup = new ThreadGroup("UpgradeCheckThreads");       
      for(int loopVar = 0; loopVar<selectedRows.length; loopVar++){          
         ArrayTableRow tableRow = (ArrayTableRow) selectedRows[loopVar];          
         // The status is reset to REFRESHING and column 1 repainted before the UPGRADE check, which
         // receives the staged firmware version.
         tableRow.getCFWUpgradeStatus().setStatus(CFWUpgradeStatus.REFRESHING);          
         m_ArrayTableModel.fireTableCellUpdated(m_ArrayTableModel.getRowForObject(tableRow), 1);          
         AbstractCheckConditionsThread checkConditionsThread1 =              tableRow.getCoupler().getCheckConditionThread(AbstractCheckConditionsThread.CheckType.UPGRADE, tableRow.getStagedFirmwareVersion(), null);          
         checkConditionsThread1.addPropertyChangeListener(new DACStoreChangeListener(incompatibleArrays, tableRow));          
         // Run in the group, so that the wait below lasts until every check has reported.
         new Thread(threadGroup, checkConditionsThread1).start();       
      }       
      // Polls every SLEEP_TIME ms while any thread in the group is still active; there is no
      // timeout.
      while(threadGroup.activeCount()>0){          
         try{             
            Thread.sleep(SLEEP_TIME);          
         }catch(InterruptedException e){}       
      }       
      if(incompatibleArrays.size()>0){          
         JDialog dialog = null;          
         // For example, with three rows selected, three failures give ALL_ARRAY_FAILED, one gives
         // ONE_ARRAY_FAILED and two give MULTIPLE_ARRAY_FAILED. A single selected row that fails
         // counts as all, since that test comes first.
         if(incompatibleArrays.size() == selectedRows.length){             
            upgradeProblemDialog = new UpgradeProblemDialog(UpgradeProblemDialog.ALL_ARRAY_FAILED, incompatibleArrays);             
            dialog = upgradeProblemDialog .showDialog(CFWUpgradeUtilFrame.this, false);          
         }else if(incompatibleArrays.size() == 1){             
            upgradeProblemDialog = new UpgradeProblemDialog(UpgradeProblemDialog.ONE_ARRAY_FAILED, incompatibleArrays);             
            dialog = upgradeProblemDialog .showDialog(CFWUpgradeUtilFrame.this, false);          
         }else{             
            upgradeProblemDialog = new UpgradeProblemDialog(UpgradeProblemDialog.MULTIPLE_ARRAY_FAILED, incompatibleArrays);             
            dialog = upgradeProblemDialog .showDialog(CFWUpgradeUtilFrame.this, false);          
         }          
         // The response is read when the dialog closes, through upgradeProblemDialog, which holds
         // this dialog until the next call replaces it.
         dialog.addWindowListener(new WindowAdapter(){              
            public void windowClosed(WindowEvent e){                
               String response = upgradeProblemDialog.getResponse();                
               if(  response.equals( UpgradeProblemDialog.YES_LABEL ) ){
                  // For example, with rows A, B and C selected and B incompatible, the
                  // confirmation lists only A and C.
                  Vector newRows = new Vector();
                  for(int loopVar = 0; loopVar<selectedRows.length; loopVar++){
                     if(!incompatibleArrays.contains(selectedRows[loopVar]))
                        newRows.add(selectedRows[loopVar]);
                  }                     
                  showActivateConfirmationDialog(newRows);
               } 
            }        
         });          
         // Returning true tells the caller not to show its own confirmation; any activation now
         // goes through the dialog's close listener.
         return true; 
      } 
      return false; 
   }
   
   /**
    * Resets each selected row to REFRESHING, repaints its status cell, and submits a fresh
    * PREFLIGHT check to the shared checker, with the row listening for the results.
    */
   private void checkUpgradeability(final Object[] selectedRows){
      ThreadGroup threadGroup = new ThreadGroup("UpgradePreCheckThreads"); 
      CFWUpgradeConditionsChecker cfwUpgradeConditionsChecker = CFWUpgradeConditionsChecker.getCFWUpgradeConditionsChecker(); 
      for(int loopVar = 0; loopVar<selectedRows.length; loopVar++){
         ArrayTableRow tableRow = (ArrayTableRow) selectedRows[loopVar];
         // REFRESHING must be set before the check starts, because checkStatus later waits for each
         // row to leave REFRESHING.
         tableRow.getCFWUpgradeStatus().setStatus(CFWUpgradeStatus.REFRESHING);
         m_ArrayTableModel.fireTableCellUpdated(m_ArrayTableModel.getRowForObject(tableRow), 1);
         AbstractCheckConditionsThread checkConditionsThread =   
           tableRow.getCoupler().getCheckConditionThread(AbstractCheckConditionsThread.CheckType.PREFLIGHT, null, null);
        checkConditionsThread.addPropertyChangeListener(tableRow);
        cfwUpgradeConditionsChecker.execute(checkConditionsThread);
     }
      while(threadGroup.activeCount() > 0){
         try{
            Thread.sleep(SLEEP_TIME);		
         }catch(InterruptedException e){		
         }
      }
   } 
   
   // Waits for pending checks on the given rows and builds a dialog listing
   // blocked or attention-needing arrays; returns null if there are none.
   private ConditionsCheckIssuesDialog checkStatus(Object[] selectedTableRows,
                                             boolean isDownload )
   {
      // Local copies of the type codes that ConditionsCheckIssuesDialog uses to choose how to
      // continue.
      final int DOWNLOAD_TYPE = 0;
      final int ACTIVATE_TYPE = 1;
      int messages;      
    
      ArrayList blockedArrays = new ArrayList();
      ArrayList attentionArrays = new ArrayList();
      
      boolean acceptibleStatus = false;
      String title = "";
      String message = "";
      int type;      
      int messageType;
    
      for ( int i = 0; i < selectedTableRows.length; i++ )
      {
         // Reset for each row, so an acceptable row cannot carry its result over to the next one.
         acceptibleStatus = false;
         ArrayTableRow tableRow = (ArrayTableRow)selectedTableRows[i];
         
         // Polls every SLEEP_TIME (250 ms) until the row's status is no longer REFRESHING, the value
         // checkUpgradeability set just before starting its check. There is no timeout, so a check
         // that never changes the status keeps this task waiting.
         while ( tableRow.getCFWUpgradeStatus().getStatus() == CFWUpgradeStatus.REFRESHING )
         {
           try
           {
              Thread.sleep( SLEEP_TIME );
           } catch ( InterruptedException theException )
           {
           }
         }
         
         int statusCode = tableRow.getCFWUpgradeStatus().getStatus();
         if ( isDownload )
         {
            // A download accepts UPGRADEABLE, OPERATION_FAILED and STAGED_FIRMWARE_PENDING;
            // activation, below, accepts only STAGED_FIRMWARE_PENDING. Any other status puts the
            // array on the blocked list.
            switch ( statusCode )
            {
               case CFWUpgradeStatus.UPGRADEABLE:
               case CFWUpgradeStatus.OPERATION_FAILED:
               case CFWUpgradeStatus.STAGED_FIRMWARE_PENDING:
                  acceptibleStatus = true;
            }            
         }
         else
         {
            if ( statusCode == CFWUpgradeStatus.STAGED_FIRMWARE_PENDING )
            {
               acceptibleStatus = true;
            }
         }
         // Accepted rows whose coupler needs attention become warnings; rows that are not accepted
         // become blockers, whatever their attention flag.
         if ( acceptibleStatus )
         {
            if (tableRow.getCoupler().getNeedsAttention())
            {
               attentionArrays.add( tableRow.getArrayName() );
            }
         }
         else
         {
            blockedArrays.add( (tableRow.getArrayName()) );
         }
      }
      
      if (isDownload) type = DOWNLOAD_TYPE;
      else type = ACTIVATE_TYPE;
      
      //If no conditions were found then no ConditionsCheckFailedDialog needs to be displayed.
      if ( blockedArrays.size() == 0 && attentionArrays.size() == 0)
         return null;
         
      // Blockers take precedence over warnings. For example, three rows with one blocked and two
      // needing attention give the single-array error dialog, and the warnings are not shown.
      if ( (blockedArrays.size() ) > 1 )
      {
         ArrayList errorArrayList =
            new ArrayList(blockedArrays);
            
         if ( isDownload )
            title = Resource.getString( "DOWNLOAD_ERROR_DIALOG_TITLE" );
         else
            title = Resource.getString( "ACTIVATE_ERROR_DIALOG_TITLE" );
            
         message = Resource.getString( 
            "DOWNLOAD_ACTIVATE_ERROR_MULTIPLE_ARRAYS_DIALOG_TEXT" );

   
         // The error dialogs pass 3 as the button value, so ConditionsCheckIssuesDialog adds no
         // continue question; the warning dialog below passes 5 and does get it.
         messageType = 4;
         messages = 3;
         return new ConditionsCheckIssuesDialog(title, message, messageType, messages, errorArrayList, type);
         
      }
      else if ( blockedArrays.size() == 1 )
      {
         
         if ( isDownload )
            title = Resource.getString( "DOWNLOAD_ERROR_DIALOG_TITLE" );
         else
            title = Resource.getString( "ACTIVATE_ERROR_DIALOG_TITLE" );
            
         message = Resource.getString( "DOWNLOAD_ACTIVATE_ERROR_SINGLE_ARRAY_DIALOG_TEXT" );   
         
         messageType = 4;
         messages = 3;
         // A single blocked array gets no list; the message text stands alone.
         return new ConditionsCheckIssuesDialog(title, message, messageType, messages, null, type);
         
      }
      else
      {
         if ( isDownload )
            title = Resource.getString( "DOWNLOAD_WARNING_DIALOG_TITLE" );
         else
            title = Resource.getString( "ACTIVATE_WARNING_DIALOG_TITLE" );
            
         ArrayList warningArrays = null;
         messageType = 2;
         // A warning list appears only when more than one array needs attention.
         if ( attentionArrays.size() > 1 )
         {
            warningArrays = new ArrayList(attentionArrays);
            message = Resource.getString( 
                "DOWNLOAD_ACTIVATE_WARNING_MULTIPLE_ARRAYS_DIALOG_TEXT" );
         }
         else
            message = Resource.getString( "DOWNLOAD_ACTIVATE_WARNING_SINGLE_ARRAY_DIALOG_TEXT" );
         
         messages = 5;
         
         return new ConditionsCheckIssuesDialog(title, message, messageType, messages, warningArrays, type);         
      }
     
   }
   
   /**
    * Confirms activation for the whole current selection by copying it into a Vector.
    */
   private void showActivateConfirmationDialog(){
      Object[] selectedRows = m_ArrayTable.getSelectedObjects();
      Vector selected = new Vector();
      for(int loopVar = 0; loopVar<selectedRows.length; loopVar++){
         selected.add(selectedRows[loopVar]);
      }
      showActivateConfirmationDialog(selected);
   }
   /**
    * Builds the confirmation for exactly the given rows; its YES commit then activates those rows.
    */
   private void showActivateConfirmationDialog(Vector newRows){
      Object[] selectedRows = newRows.toArray();
      ActivateConfirmationDialog activateDialog = new ActivateConfirmationDialog(
               Resource.getString("ACTIVATE_DIALOG_TITLE"),
               Resource.getString("ACTIVATE_CONFIRMATION_TEXT1"),
               Resource.getString("ACTIVATE_CONFIRMATION_TEXT2"),
               3, 5,selectedRows);
      activateDialog.setSize( getPreferredSize());
      activateDialog.showDialog(this, true);
   }
   
   /**
    * The first selected row's coupler builds one download dialog for all selected couplers; the
    * listener then starts the downloads the user confirms.
    */
   private void showFirmwareDownloadDialog()
   {
      Object[] selectedRowObjects = m_ArrayTable.getSelectedObjects();
      
      CFWDeviceCouplerInterface[] selectedArrays = 
         new CFWDeviceCouplerInterface[selectedRowObjects.length];
      for ( int i = 0; i < selectedArrays.length; i++ )
      {
         selectedArrays[i] = ((ArrayTableRow)selectedRowObjects[i]).getCoupler();
      }         
      
      // The first selected coupler builds the dialog for every selected coupler, so at least one
      // row must be selected.
      CFWFirmwareDownloadInterface firmwareDownload = 
         selectedArrays[0].getFirmwareDownloadDialog( selectedArrays, this );
      
      
      firmwareDownload.addPropertyChangeListener( new PropertyChangeListener()
      {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            // The pool comes from getCFWDownloadAndActivateThreadPool, the same pool that
            // activation uses.
            CFWDownloadAndActivateThreadPool  downloadActivateThreadPool = 
                             CFWDownloadAndActivateThreadPool.getCFWDownloadAndActivateThreadPool(); 
            // The event's new value is an ArrayList of AbstractDownloadProgressThread objects, one
            // for each confirmed array.
            if(theEvent.getPropertyName() == "DOWNLOAD_CONFIRMED")
            {
               ArrayList newValue = (ArrayList)theEvent.getNewValue();
               for ( int i = 0; i < newValue.size(); i++ )
               {  
                
                AbstractDownloadProgressThread downloadProgress = (AbstractDownloadProgressThread) newValue.get(i);
                // Threads are matched to rows by WWN rather than by position in the list.
                ArrayTableRow selectedRow = m_ArrayTableModel.getRowForStorageArrayFacade(
                                                                       downloadProgress.getArrayWWN());
                // The listener is registered before execute so no progress event is lost; DOWNLOADING
                // is set after submission.
                downloadProgress.addPropertyChangeListener(
                    new CFWDownloadAndActivateProgressListener(m_ArrayTableModel, selectedRow));
                
                downloadActivateThreadPool.execute(downloadProgress);
                selectedRow.getCFWUpgradeStatus().setStatus(CFWUpgradeStatus.DOWNLOADING);
                m_ArrayTableModel.fireTableCellUpdated(
                    m_ArrayTableModel.getRowForObject(selectedRow), 1);
               }
            }
         }
      });
      
      firmwareDownload.setVisible(true);
   }
  
  /**
   * Follows the same flow as showFirmwareDownloadDialog, but uses the first coupler's NVSRAM
   * dialog.
   */
  private void showNVSRAMDownloadDialog(){
      Object[] selectedRowObjects = m_ArrayTable.getSelectedObjects();
      
      CFWDeviceCouplerInterface[] selectedArrays = 
         new CFWDeviceCouplerInterface[selectedRowObjects.length];
      for ( int i = 0; i < selectedArrays.length; i++ )
      {
         selectedArrays[i] = ((ArrayTableRow)selectedRowObjects[i]).getCoupler();
      }         
      CFWFirmwareDownloadInterface nvsramDownload = 
         selectedArrays[0].getNVSRAMDownloadDialog( selectedArrays, this );
     
      nvsramDownload.addPropertyChangeListener( new PropertyChangeListener()
      {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
           CFWDownloadAndActivateThreadPool  downloadActivateThreadPool = 
                             CFWDownloadAndActivateThreadPool.getCFWDownloadAndActivateThreadPool(); 
             // Handled as in showFirmwareDownloadDialog: each confirmed thread is matched to its
             // row by WWN, given a listener, submitted, and its row set to DOWNLOADING.
             if(theEvent.getPropertyName() == "DOWNLOAD_CONFIRMED")
            {
               ArrayList newValue = (ArrayList)theEvent.getNewValue();
               for ( int i = 0; i < newValue.size(); i++ )
               {
                AbstractDownloadProgressThread downloadProgress = (AbstractDownloadProgressThread) newValue.get(i);
                ArrayTableRow selectedRow = m_ArrayTableModel.getRowForStorageArrayFacade(
                                         downloadProgress.getArrayWWN());
                downloadProgress.addPropertyChangeListener(new CFWDownloadAndActivateProgressListener(m_ArrayTableModel, selectedRow));
                downloadActivateThreadPool.execute(downloadProgress);
                selectedRow.getCFWUpgradeStatus().setStatus(CFWUpgradeStatus.DOWNLOADING);
                m_ArrayTableModel.fireTableCellUpdated(m_ArrayTableModel.getRowForObject(selectedRow), 1);
               }
            }
         }
      });
      
      nvsramDownload.setVisible(true);  
   }         

   
   
   
   
   
   
   
   
   /********************************************************************************
     NAME:          setLookAndFeel
     DESCRIPTION:   Sets the look and feel
     PARAMETERS:    None
     RETURNS:       None
   *******************************************************************************/
   private static void setLookAndFeel()
   {
     //------------------------- Set the look and feel.
      try
      {
         // Uses the system look and feel unless it is Metal, in which case Motif replaces it. For
         // example, a system look and feel of Metal leads to Motif, while any other name is
         // installed as it is.
         String useLAF = 
            UIManager.getSystemLookAndFeelClassName();
         
         if ( useLAF.compareTo( METAL_LAF_CLASS_NAME ) != 0 )
         {
            UIManager.setLookAndFeel( useLAF );
            
            //------------------------- If this is Motif...
            if ( useLAF.compareTo( MOTIF_LAF_CLASS_NAME ) == 0 )
            {
               // Motif also gets Tree.changeSelectionWithFocus set to true.
               UIManager.put("Tree.changeSelectionWithFocus", 
                             Boolean.TRUE);
            }
         }
         else
         {
            // A system look and feel of Metal is replaced by Motif, which also gets the tree
            // setting.
            UIManager.setLookAndFeel( MOTIF_LAF_CLASS_NAME );
            
            UIManager.put("Tree.changeSelectionWithFocus", 
                          Boolean.TRUE);
         }
      }
      catch (UnsupportedLookAndFeelException exc)
      {
         // Failures are only traced, when Trace.isTracing allows it, and the look and feel already
         // in place stays.
         if (Trace.isTracing(79))
         {
            Trace.printf(79, "L&F not allowed on this platform: %s\n", exc.toString());
         }
      }
      catch (ClassNotFoundException exc)
      {
         if (Trace.isTracing(79))
         {
            Trace.printf(79, "L&F class not found: %s\n", exc.toString());
         }
      }
      catch (InstantiationException exc)
      {
         if (Trace.isTracing(79))
         {
            Trace.printf(79, "Unable to instantiate L&F class: %s\n", exc.toString());
         }
      }
      catch (IllegalAccessException exc)
      {
         if (Trace.isTracing(79))
         {
            Trace.printf(79, "L&F class not accessible: %s\n", exc.toString());
         }
      }
      catch (Exception exc)
      {
         if (Trace.isTracing(79))
         {
            Trace.printf(79, "Unidentified error loading L&F: %s\n", exc.toString());
         }
      }
   } // setLookAndFeel()
   
   /**
    * Warns that some or all arrays failed the UPGRADE check. It shows a warning icon with a
    * message, then the failed array's name and version or a table of the failed arrays, then the
    * failure text and, unless all arrays failed, the continue prompt. The dialog is built entirely
    * in the constructor.
    */
   class UpgradeProblemDialog extends DialogPanel
   {
       /**
        * These type codes choose the warning text, the array panel and whether the continue prompt
        * is shown.
        */
       public static final int ONE_ARRAY_FAILED = 1;
       public static final int MULTIPLE_ARRAY_FAILED = 2;
       public static final int ALL_ARRAY_FAILED = 3;
       
       JPanel m_MainPanel; 
       Vector failedArrays = null;
       int dialogType = -1;
       
       protected UpgradeProblemDialog( int dialogType, Vector failedArrays )
       {
            // ONE_ARRAY_FAILED and MULTIPLE_ARRAY_FAILED pass 5 to DialogPanel and
            // ALL_ARRAY_FAILED passes 3; only the first two also get the continue prompt in
            // setMessagePanel.
            super( (dialogType==ONE_ARRAY_FAILED ||dialogType==MULTIPLE_ARRAY_FAILED)?
                        5:3, false );
            setTitle( Resource.getString( "TITLE_UPGRADE_FAILED" ) );
            this.failedArrays = failedArrays;
            this.dialogType = dialogType;
            // Each part after the icon is placed in a relative row, so the order of the three
            // calls in init sets their order on screen.
            init();           
            
       }
       private void init(){
            m_MainPanel = new JPanel();
            m_MainPanel.setLayout(new GridBagLayout());
            setContentPanel( new ContentPanel(m_MainPanel, false ));
             
            setWarningMessagePanel();
            setupStorageArrayPanel();
            setMessagePanel();           
       }
       private void setWarningMessagePanel(){
           String s = null;
           String t = null;
           //icon
           JLabel logo = new JLabel();
           if(dialogType == ALL_ARRAY_FAILED){
               s = Resource.getString( "INFO_UPGRADE_FAILED_FOR_ALL_ARRAYS" );
           }else if(dialogType == ONE_ARRAY_FAILED){
               s = Resource.getString( "INFO_UPGRADE_FAILED_FOR_ONE_ARRAYS" );
           }else if(dialogType == MULTIPLE_ARRAY_FAILED){
               s = Resource.getString( "INFO_UPGRADE_FAILED_FOR_MULTIPLE_ARRAYS" );
           }
           JEditorPane messageTextPane = new JEditorPane();
           messageTextPane.setText(s);
           messageTextPane.setEditable(false);
           messageTextPane.setOpaque( false );          
           Icon themeIcon =  UIManager.getIcon( "OptionPane.warningIcon" );
           logo.setIcon( themeIcon );         
          GridBagConstraints constraints = new GridBagConstraints();
          constraints.gridx = 0;
          constraints.gridy = 0;
          constraints.gridwidth = 1;
          // The icon spans two rows at column 0, beside the warning text.
          constraints.gridheight = 2;
          constraints.anchor = GridBagConstraints.NORTHWEST;        
          m_MainPanel.add( logo, constraints );
          
          GridBagConstraints constraints1 = new GridBagConstraints();
          constraints1.gridx = GridBagConstraints.RELATIVE;
          constraints1.gridy = GridBagConstraints.RELATIVE;          
          constraints1.fill = GridBagConstraints.HORIZONTAL;
          constraints1.anchor = GridBagConstraints.NORTHWEST;
                   
          constraints1.insets = new Insets( 0, 0, 0, 0 );         
          m_MainPanel.add( messageTextPane, constraints1 );      
          // The main panel gets a fixed preferred size of 420 by 300.
          m_MainPanel.setPreferredSize(new Dimension(420,300));
       }
       
       public void setMessagePanel()
       {           
          JEditorPane messageTextPane = new JEditorPane();
          JEditorPane messageTextPane1 = new JEditorPane();
          String message1 = Resource.getString( "MESSAGE_UPGRADE_FAILED" );
          String message2 = Resource.getString( "CONFIRM_UPGRADE_TO_CONTINUE" );
          messageTextPane.setText(message1);
          messageTextPane.setEditable(false);
          messageTextPane.setOpaque( false ); 
          messageTextPane1.setText(message2);
          messageTextPane1.setEditable(false);
          messageTextPane1.setOpaque( false ); 
          GridBagConstraints c = new GridBagConstraints();
          c.gridx = 1;
          c.gridy = GridBagConstraints.RELATIVE;           
          c.fill = GridBagConstraints.HORIZONTAL;
          c.anchor = GridBagConstraints.NORTHWEST;
          c.insets = new Insets( 12, 0, 0, 0 );
          
          // When every array failed, the failure text is the last part and takes the extra space.
          if(dialogType == ALL_ARRAY_FAILED){
               c.weighty =1.0;
               c.weightx =1.0;
          }
          m_MainPanel.add( messageTextPane, c);
          // When every array failed, the continue prompt is left out, since
          // verifyActivationAllowed would have no rows left to activate.
          if(dialogType != ALL_ARRAY_FAILED){
               GridBagConstraints c1 = new GridBagConstraints();
               c1.gridx = 1;
               c1.gridy = GridBagConstraints.RELATIVE;           
               c1.fill = GridBagConstraints.HORIZONTAL;
               c1.anchor = GridBagConstraints.NORTHWEST;
               c1.insets = new Insets( 12, 0, 0, 0 );
               c1.weighty =1.0;
               c1.weightx =1.0;
               m_MainPanel.add( messageTextPane1, c1);
          }
       }
       private void  setupStorageArrayPanel(){
            
            JPanel panel = new JPanel();
            // A single failure shows that row's name and current firmware version as plain labels.
            if(dialogType == ONE_ARRAY_FAILED){
               ArrayTableRow row = (ArrayTableRow)failedArrays.get(0);
               JLabel header = new JLabel("Name: "+row.getArrayName());
               JLabel currentVersion = new JLabel("Current Version: "+row.getCurrentFirmwareVersion());
               panel.setLayout(new GridBagLayout());
                GridBagConstraints c = new GridBagConstraints();
                c.gridx = 0;
                c.gridy = 0;           
                c.anchor = GridBagConstraints.NORTHWEST;
                panel.add( header, c);
                
                GridBagConstraints c2 = new GridBagConstraints();
                c2.gridx = 0;
                c2.gridy = GridBagConstraints.RELATIVE;           
                c2.anchor = GridBagConstraints.NORTHWEST;
                c2.weightx =1.0;
                c2.weighty =1.0;
                panel.add( currentVersion, c2);  
                
                GridBagConstraints c1 = new GridBagConstraints();
                c1.gridx = 1;
                c1.gridy = GridBagConstraints.RELATIVE;           
                c1.anchor = GridBagConstraints.NORTHWEST;
                c1.insets = new Insets( 12, 0, 0, 0 );                
                m_MainPanel.add(panel,c1);
            }else if(dialogType == MULTIPLE_ARRAY_FAILED){
                JScrollPane scrollPane = null;
                Object list = null;
                ArrayList errors = new ArrayList();
                ArrayList arrays = new ArrayList();
                String[] columnNames = {Resource.getString( "CLEAR_TABLE_COLUMN_NAME" ),
                                 Resource.getString( "TABLE_COLUMN_5_NAME" )
                                };
                // One table row for each failed array, with two columns.
                String[][] data = new String[failedArrays.size()][columnNames.length];
                for(int i = 0; i<failedArrays.size(); i++){
                
                ArrayTableRow row = (ArrayTableRow)failedArrays.get(i);
                data[i][0] = row.getArrayName();
                data[i][1] = row.getStagedFirmwareVersion(); 
                }
                panel.setLayout(new BorderLayout());
                JLabel listLabel = new JLabel( Resource.getString("DOWNLOAD_ACTIVATE_ERROR_DIALOG_LIST_LABEL" ) );
                listLabel.setDisplayedMnemonic( Resource.getChar( "DOWNLOAD_ACTIVATE_ERROR_DIALOG_LIST_LABEL_MNEMONIC" ) );
                JPanel listPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                listPanel.add(listLabel);
                panel.add(listPanel,BorderLayout.NORTH);
                JTable table = new JTable(data,columnNames);
                listLabel.setLabelFor( table );
                panel.add(new JScrollPane(table),BorderLayout.CENTER); 
                table.setRowSelectionAllowed( false );
                table.setShowGrid( false );
                table.setEnabled(false);
                GridBagConstraints c1 = new GridBagConstraints();
                c1.gridx = 1;
                c1.gridy = GridBagConstraints.RELATIVE;           
                c1.anchor = GridBagConstraints.NORTHWEST;
                c1.insets = new Insets( 12, 0, 0, 0 );
                c1.fill = GridBagConstraints.BOTH;
                c1.weighty =1.0;
                m_MainPanel.add(panel,c1);
            }        
        
       }
       
       
    }
   /**
    * Confirmation that lists each row to activate with its current and staged firmware and NVSRAM
    * versions, and starts activation on YES.
    */
   private class ActivateConfirmationDialog
                             extends MessagePanelWithMixedContents
   {
      /**
       * The rows to activate, fixed when the dialog is constructed.
       */
      Object[] m_SelectedRows;
      public ActivateConfirmationDialog(final String theTitle, final String headerMessage,
                                       final String theMessage,
                                       final int theMessageType, final int theMessages,
                                       Object[] selectedRows)
      {
        super( theTitle, headerMessage, theMessageType, theMessages, false );
         m_SelectedRows = selectedRows;
         JScrollPane scrollPane = null;
         Object list = null;
         JPanel shortPanel = new JPanel(new GridBagLayout());
        
         String[] columnNames = {Resource.getString( "ACTIVATE_CONFIRMATION_COLUMN_1_NAME" ),
                                 Resource.getString( "ACTIVATE_CONFIRMATION_COLUMN_2_NAME" ),
                                 Resource.getString( "ACTIVATE_CONFIRMATION_COLUMN_3_NAME" ),
                                 Resource.getString( "ACTIVATE_CONFIRMATION_COLUMN_4_NAME" ),
                                 Resource.getString( "ACTIVATE_CONFIRMATION_COLUMN_5_NAME" )
                                };
         String[][] data = new String[selectedRows.length][columnNames.length];
        
         for(int i = 0; i<selectedRows.length; i++){
            ArrayTableRow row = (ArrayTableRow)selectedRows[i];
            data[i][0] = row.getArrayName();
            data[i][1] = row.getCurrentFirmwareVersion();
            data[i][2] = row.getCurrentNVSRAMVersion();
            data[i][3] = row.getStagedFirmwareVersion();
            data[i][4] = row.getStagedNVSRAMVersion();
         
         }
        JPanel panel = new JPanel(new BorderLayout());
        JLabel listLabel = new JLabel( Resource.getString("DOWNLOAD_ACTIVATE_ERROR_DIALOG_LIST_LABEL" ) );
        listLabel.setDisplayedMnemonic( Resource.getChar( "DOWNLOAD_ACTIVATE_ERROR_DIALOG_LIST_LABEL_MNEMONIC" ) );
        JPanel listPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        listPanel.add(listLabel);
        panel.add(listPanel,BorderLayout.NORTH);
        JTable table = new JTable(data,columnNames);
        listLabel.setLabelFor( table );
        panel.add(new JScrollPane(table),BorderLayout.CENTER);
         addMessageComponent( panel );
         addMessage( theMessage );
     
      }   
   
      /***********************************************************************************
         NAME:          performCommitAction
         DESCRIPTION:   The method called when it is time to commit.
         RETURNS:       None.
      ***********************************************************************************/
      public void performCommitAction() throws Exception
      {
         // YES starts one activation thread per row on the shared pool, each with a listener that
         // tracks the row's progress.
         if (getResponse() == DialogPanel.YES_LABEL)
         {
            CFWDownloadAndActivateThreadPool downloadAndActivateThreadPool = 
                                   CFWDownloadAndActivateThreadPool.getCFWDownloadAndActivateThreadPool();
            for (int rows =0 ;rows < m_SelectedRows.length; rows++){
               ArrayTableRow selectedRow = (ArrayTableRow)m_SelectedRows[rows];               
               // ACTIVATING is set and column 1 repainted before each activation thread is
               // submitted, so the table shows the change at once.
               selectedRow.getCFWUpgradeStatus().setStatus(CFWUpgradeStatus.ACTIVATING);
               m_ArrayTableModel.fireTableCellUpdated(m_ArrayTableModel.getRowForObject(selectedRow), 1 );  
               AbstractDownloadProgressThread activateProgress =
                                     selectedRow.getCoupler().getDownloadProgressThread(1, null, null );
               activateProgress.addPropertyChangeListener( new CFWDownloadAndActivateProgressListener(m_ArrayTableModel, selectedRow));
               downloadAndActivateThreadPool.execute(activateProgress);
            }  
         }
         
         // NO hides the dialog and disposes the whole frame, not only the dialog.
         if (getResponse() == DialogPanel.NO_LABEL)
         {
            setVisible(false);
            CFWUpgradeUtilFrame.this.dispose();
         }
      }
   }
   
   /**
    * Confirmation that lists each selected array with its staged firmware version before clearing
    * it.
    */
   private class ClearConfirmationDialog
                    extends MessagePanelWithMixedContents
   {

      public ClearConfirmationDialog(final String theTitle, final String headerMessage,
                                     final String theMessage,
                                     final int theMessageType, final int theMessages,
                                     Object[] selectedRows)
      {
         super( theTitle, headerMessage, theMessageType, theMessages, false );

         JScrollPane scrollPane = null;
         Object list = null;
         ArrayList errors = new ArrayList();
         ArrayList arrays = new ArrayList();
         JPanel shortPanel = new JPanel(new GridBagLayout());
        
         String[] columnNames = {Resource.getString( "CLEAR_TABLE_COLUMN_NAME" ),
                                 Resource.getString( "TABLE_COLUMN_5_NAME" )
                                };
         String[][] data = new String[selectedRows.length][columnNames.length];
        
         for(int i = 0; i<selectedRows.length; i++){
            ArrayTableRow row = (ArrayTableRow)selectedRows[i];
            data[i][0] = row.getArrayName();
            data[i][1] = row.getStagedFirmwareVersion(); 
         }
        JPanel panel = new JPanel(new BorderLayout());
        JLabel listLabel = new JLabel( Resource.getString("DOWNLOAD_ACTIVATE_ERROR_DIALOG_LIST_LABEL" ) );
        listLabel.setDisplayedMnemonic( Resource.getChar( "DOWNLOAD_ACTIVATE_ERROR_DIALOG_LIST_LABEL_MNEMONIC" ) );
        JPanel listPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        listPanel.add(listLabel);
        panel.add(listPanel,BorderLayout.NORTH);
        JTable table = new JTable(data,columnNames);
        listLabel.setLabelFor( table );
        panel.add(new JScrollPane(table),BorderLayout.CENTER);
         addMessageComponent( panel );
         addMessage( theMessage );
     
      }

      /***********************************************************************************
         NAME:          performCommitAction
         DESCRIPTION:   The method called when it is time to commit.
         RETURNS:       None.
      ***********************************************************************************/
      public void performCommitAction() throws Exception
      {
         if (getResponse() == DialogPanel.YES_LABEL)
         {
            // The commit reads the current selection again instead of using the rows given to the
            // constructor.
            final Object[] selectedRows =
                    m_ArrayTable.getSelectedObjects();
            CFWDeviceCouplerInterface[] selectedArrays =  
                                new CFWDeviceCouplerInterface[selectedRows.length];
                                    
            for (int rows =0 ;rows < selectedArrays.length; rows++){
               selectedArrays[rows] = ((ArrayTableRow)selectedRows[rows]).getCoupler();           
            }  
            ClearStagedFirmwareTaskSequencer clearSequencer = 
                new ClearStagedFirmwareTaskSequencer(selectedArrays);
            // false keeps the sequencer moving on to the next array after a failure.
            clearSequencer.setStopOnError( false );

            ClearStagedFirmwareProgressDialog progressDlg =
                new ClearStagedFirmwareProgressDialog( CFWUpgradeUtilFrame.this,              
                                                        clearSequencer);
            // When the progress dialog closes, refreshArrays reruns the preflight checks so the
            // rows show their state after the clear.
            progressDlg.addWindowListener( new WindowAdapter()
            {
               public void windowClosed( WindowEvent theEvent )
               {
                  refreshArrays(selectedRows);              
               }
            });            
            // -- Method quits out before the task is complete. 
            clearSequencer.start();
         }
         
         if (getResponse() == DialogPanel.NO_LABEL)
         {
            // NO hides the dialog and disposes the whole frame.
            setVisible(false);
            CFWUpgradeUtilFrame.this.dispose();
         }
      } //performCommitAction()

      
      

   }   
	/**
	 * Draws header cells as centered labels in the header's own colors, font and border; a null
	 * value shows as empty text.
	 */
	private class TableHeaderRenderer extends DefaultTableCellRenderer 
	{
		public Component getTableCellRendererComponent (JTable table, 
		Object value, boolean isSelected, boolean hasFocus, int row, int column) 
		{
			JTableHeader tableHeader = table.getTableHeader();
			if (tableHeader != null) 
			{
				setForeground (tableHeader.getForeground());
				setBackground (tableHeader.getBackground());
				setFont (tableHeader.getFont());
			}
			setText ((value == null) ? "" : value.toString());
			setBorder (UIManager.getBorder ("TableHeader.cellBorder"));
			setHorizontalAlignment(CENTER);
			// The same label is returned for every header cell and is reconfigured on each call.
			return this;
		}
	} 
    
/**
 * Lists the arrays that block or need attention before a download or activation; on YES it
 * continues with the operation chosen by its type.
 */
private class ConditionsCheckIssuesDialog extends MessagePanelWithMixedContents
{
    /**
     * These codes match the ones that checkStatus passes in.
     */
    private static final int DOWNLOAD_TYPE = 0;
    private static final int ACTIVATE_TYPE = 1;
    
    private int m_Type; 

    public ConditionsCheckIssuesDialog(String title, String message, int messageType, int messageButtons, ArrayList failedArrays, int type)
    {
        super(title, message, messageType, messageButtons, false);
        JScrollPane scrollPane = null;
        JPanel shortPanel = new JPanel( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();

      //------------------------- Set the type
        m_Type = type;
        
      //------------------------ Set up the array JList (but only if failedArrays is not null)        
        if ( failedArrays != null )
        {
            c.gridx = 0;
            c.gridy = 0;
            c.insets = new Insets( 12, 0, 6, 0 );
            c.anchor = GridBagConstraints.NORTHWEST;        
            
            JLabel listLabel = new JLabel( Resource.getString( "DOWNLOAD_ACTIVATE_ERROR_DIALOG_LIST_LABEL" ) );
            listLabel.setDisplayedMnemonic( Resource.getChar( "DOWNLOAD_ACTIVATE_ERROR_DIALOG_LIST_LABEL_MNEMONIC" ) );        
            shortPanel.add( listLabel, c );

            // The list items are the array names that checkStatus collected.
            JList arrayList = new JList( failedArrays.toArray() );
            listLabel.setLabelFor( arrayList );
            
            c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 1;        
            c.anchor = GridBagConstraints.NORTHWEST;                                        
            c.fill = GridBagConstraints.BOTH;         
            c.weightx = 1.0;
            c.weighty = 1.0;         
            scrollPane = new JScrollPane( arrayList );
            shortPanel.add( scrollPane, c);
            
            addMessageComponent( shortPanel );  
        }

        // A button value of 5, used by checkStatus's warning case, adds a spacer and the continue
        // question.
        if ( messageButtons == 5 ) 
        {
            addMessageComponent( Box.createVerticalStrut(12) );
            addMessage( Resource.getString(  "WARNING_DIALOG_CONTINUE_QUESTION" )  );             
        }
       
    }   
    
    public void performCommitAction() throws Exception
    {   
        // If the user selected "yes" then continue with the confirmed operation,
        if ( getResponse() == YES_LABEL )
        {
          // A download continues with the firmware download dialog; an activation repeats the
          // DACstore check before asking for confirmation.
          if (m_Type == DOWNLOAD_TYPE)
              showFirmwareDownloadDialog();
          else if (m_Type == ACTIVATE_TYPE)
          {
             boolean upgradeProblemsExist = verifyActivationAllowed(m_ArrayTable.getSelectedObjects());
             if(!upgradeProblemsExist)
                 showActivateConfirmationDialog();
          }
        }
    }

}

/**
 * Adds its row to the shared list when the row's UPGRADE check reports InvalidDACstoreRegion.
 */
class DACStoreChangeListener implements PropertyChangeListener 
   {
      /**
       * Shared by every listener created in one verifyActivationAllowed call.
       */
      Vector incompatibleArrays;
      ArrayTableRow tableRow;
      DACStoreChangeListener(Vector incompatibleArrays, ArrayTableRow tableRow){
         this.incompatibleArrays = incompatibleArrays;
         this.tableRow = tableRow;
      }
      
      /********************************************************************************
         NAME:          propertyChange
         DESCRIPTION:   Records the row as incompatible when an invalid DACstore
                        region is reported.
         PARAMETERS:    PropertyChangeEvent
         RETURNS:       None
      *******************************************************************************/
      public void propertyChange(final PropertyChangeEvent theEvent)
      {    
         if(theEvent.getPropertyName() == "InvalidDACstoreRegion"){            
            incompatibleArrays.add(tableRow);
         }
         
         return;   
      }
   }
}
