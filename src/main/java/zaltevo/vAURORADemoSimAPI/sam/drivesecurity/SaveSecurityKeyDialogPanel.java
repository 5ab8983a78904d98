/*
 * Drives the save-security-key dialog. The user types a passphrase twice, and on commit
 * SecurityLockKeyHandler checks it; the StorageArrayFacade then encrypts it and exports a wrapped
 * lock key. performCommitAction must run before success(), because it creates the handler and sets
 * the two check flags and the wrapped key that success() reads. On a valid entry, success() opens
 * a file chooser whose approve action resolves the target file and asks before overwriting.
 * saveSecurityKey then writes the key through FDELockKeyStore and shows a completion message with
 * the lock key ID and file path. On an invalid entry, a warning names the failed checks and, once
 * closed, refreshes the content panel.
 */
package zaltevo.vAURORADemoSimAPI.sam.drivesecurity;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.util.SamUtilities;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;
import zaltevo.vAURORADemoSimAPI.shared.PMJFileChooser;
import zaltevo.vAURORADemoSimAPI.shared.Utilities;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanelEvent;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanelListener;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanelWithMixedContents;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ModelContentPanel;
import zaltevo.v1050api07.symbol.WrappedLockKey;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class SaveSecurityKeyDialogPanel extends DialogPanel
{
    // This instance variable stores the help broker for displaying help information
    private HelpBroker m_HelpBroker; 
    
    private JButton              m_SaveButton;
    /**
     * Holds the entered values under PASSPHRASE_FIELD and CONFIRM_PASSPHRASE_FIELD; the
     * constructor gives this same map instance to the content panel.
     */
    private Map                  m_DataModel;
    private Window               m_Parent;
    /**
     * Set by performCommitAction and read by success(); both flags must be true for a key to be
     * exported and for the file chooser to open.
     */
    private boolean              m_IsValidPassPhrase;
    private boolean              m_IsMatchingPassPhrases;
    /**
     * Target file chosen in the file chooser; it is assigned before saveSecurityKey writes to it
     * and is shown in the completion message.
     */
    private File                 m_LockKeyFile;
    private SaveSecurityKeyContentPanel m_ContentPanel; 
    /**
     * Created anew on each performCommitAction; success() uses this same instance for the chooser,
     * the warning and the cancel confirmation.
     */
    private SecurityLockKeyHandler      m_SecurityLockKeyHandler;
    private StorageArrayFacade   m_Facade;
    /**
     * Result of exportLockKey, assigned only when both passphrase checks pass; saveSecurityKey
     * writes it to m_LockKeyFile.
     */
    private WrappedLockKey       m_WrappedLockKey;
    /**
     * Chooser window created in success(); it also owns the completion message and receives the
     * closing event when that message closes.
     */
    private PMJFileChooser       m_FileChooser;

    
    /**
     * Keys under which the two passphrase entries are looked up in m_DataModel.
     */
    final static String PASSPHRASE_FIELD         = "PassPhraseField value";  
    final static String CONFIRM_PASSPHRASE_FIELD = "ConfirmPassPhraseField value";
    
    public SaveSecurityKeyDialogPanel(final Window parent, StorageArrayFacade facade, 
                                     HelpBroker helpBroker, boolean isFrameModal)
             
    {
        super(6, isFrameModal);

        m_Parent        = parent;
        m_HelpBroker    = helpBroker;
        m_Facade        = facade;
        // A single map is shared: it is handed to the content panel below, and performCommitAction
        // reads both passphrases from it.
        m_DataModel     = new HashMap();
        m_SaveButton    = new JButton();
        
       if (Trace.isTracing(104))
       {
         Trace.println(104, "Inside the SaveSecurityKeyDialogPanel constructor");
       }
       
        // Create the content panel of the DialogPanel
        m_ContentPanel  = new SaveSecurityKeyContentPanel(m_Facade, m_DataModel, isFrameModal); 
        // Set the title for the Dialog Panel and the Save Button
        setTitle(Resource.getString("SAVE_SECURITY_KEY_DIALOG_TITLE"));
        m_SaveButton.setText(Resource.getString("SAVE_SECURITY_KEY_DIALOG_SAVE_BUTTON"));
        m_SaveButton.setMnemonic(Resource.getChar("SAVE_SECURITY_KEY_DIALOG_SAVE_BUTTON_MNEMONIC"));
        
        m_SaveButton.setActionCommand(DialogPanel.APPLY_LABEL);
        addButton(m_SaveButton);
        setDefaultButton(m_SaveButton);
        addCancelButton();
        setHelpBroker(m_HelpBroker);
        addHelpButton(m_HelpBroker);
        setContentPanel(m_ContentPanel);
    }

    /**
     * Runs the checks and the export. Failed checks are stored in fields rather than thrown, so an
     * invalid entry returns normally and success() shows the warning. Only when both checks pass
     * does it call validatePassword, encryptPassPhrase and exportLockKey, in that order, with the
     * encrypted bytes fed into exportLockKey.
     */
    public void performCommitAction() throws Exception
    {
    	setCloseOnSuccess(true);
    
    	// A fresh handler for each commit; success() later relies on this field being set.
    	m_SecurityLockKeyHandler = new SecurityLockKeyHandler();
    	       	
        if (Trace.isTracing(104))
        {
          Trace.println(104, 
        		           "Inside the performCommitAction ---Entered after the Save button has been clicked");
        }
              
        // Validate the Passphrase entered
        m_IsValidPassPhrase =  m_SecurityLockKeyHandler.validatePassPhrase((String)m_DataModel.get(PASSPHRASE_FIELD));
        
        // Check if the passphrases entered are matching
    	m_IsMatchingPassPhrases = m_SecurityLockKeyHandler.isMatchingPassPhrases((String)m_DataModel.get(PASSPHRASE_FIELD), 
      		                                                                     (String)m_DataModel.get(CONFIRM_PASSPHRASE_FIELD));    
    	
    	// Example: "Abcdef1!" typed twice passes both checks. "Abcdef1!" and "Abcdef1?" each pass
    	// validation but do not match, so no facade call is made.
    	if (m_IsValidPassPhrase && m_IsMatchingPassPhrases)
    	{
                if (Trace.isTracing(104))
                {
                   Trace.println(104, "The passphrases entered  are valid and are matching. " +
             		           "So sending the encryptPassPhrase and exportLockKey command to the Facade");
                }
                
                // If validatePassword throws, neither encryptPassPhrase nor exportLockKey runs and
                // m_WrappedLockKey keeps its previous value.
                m_Facade.validatePassword();
                byte[] encryptedPassPhrase = m_Facade.encryptPassPhrase((String)m_DataModel.get(PASSPHRASE_FIELD));
                              
        	    m_WrappedLockKey = m_Facade.exportLockKey(encryptedPassPhrase);
    	    
    	}
       
    }
    
    /**
     * Method invoked upon successful completion of the performCommitAction
     * 
     * <p>This method is overridden from the superclass.
     */
    protected void success() 
    {
    	// Extension handed to SamUtilities.addExtensionIfNeeded together with the chosen path; the
    	// chooser listener below captures it.
    	final String FILE_FILTER_EXTENSION = Resource.getString("SECURITY_LOCK_KEY_FILE_FILTER_EXTENSION");
    	
    	if (Trace.isTracing(104))
        {
           Trace.println(104, "Inside the success method ");
        }
        
        // Check if the passphrase entered are valid and matching
    	if ( m_IsValidPassPhrase && m_IsMatchingPassPhrases)
    	{
        if (Trace.isTracing(104))
        {
           Trace.println(104, "The passphrase is encrypted and the wrapped lock key is  returned successfully.Closing the SaveSecurityKeyDialogPanel");
        }
    		// Hide the Dialog panel
            super.success();
            
            // super.success() runs before the chooser is built; the chooser comes from the handler
            // created in performCommitAction, with m_Parent as owner.
            m_FileChooser = m_SecurityLockKeyHandler.getFileChooser(m_Parent);
            final JFileChooser  chooser = m_FileChooser.getPMJFileChooser(); 
                                    
            // Every chooser action passes through this listener. An approve with a selected file
            // leads toward saving; any other action command, or an approve with no selected file,
            // leads to the cancel confirmation.
            chooser.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // "ApproveSelection" is the JFileChooser approve command string.
                    if ((event.getActionCommand().equals("ApproveSelection")) && chooser.getSelectedFile() != null)
                    {
                        // get the absolute file path from the file chooser
                        final String absoluteFilePath = chooser.getSelectedFile().getAbsolutePath();
                            
                            // create new File object
                            m_LockKeyFile = new File(SamUtilities.addExtensionIfNeeded(absoluteFilePath,FILE_FILTER_EXTENSION));
                        
                            // make the file with the extension the chooser's selected file
                            chooser.setSelectedFile(m_LockKeyFile);

                        // check to see if the file exists on disk and take appropriate action
                        boolean doesFileExist = !m_LockKeyFile.exists();
                        
                        // doesFileExist holds the negation of exists(), so this branch runs when
                        // the path is not yet on disk. Example: a new name is saved at once, an
                        // existing writable file asks first, and an existing read-only file only
                        // shows the permission message.
                        if (doesFileExist)
                        {                          
                          // save the security key to this new file immediately
                          saveSecurityKey();
                        }
                        else
                        {                      
                      	  // the existing LockKeyFile has no write permissions
                            if (!m_LockKeyFile.canWrite())
                            {
                                // No save happens on this path.
                                PMJFileChooser.displayNoPermissionsMessageBox(m_FileChooser, m_LockKeyFile);
                            }
                            else
                            {
                                // the file exists on disk, display confirm overwrite message
                                PMJFileChooser.displayOverwriteMessageBox(m_FileChooser, 
                                                                          m_LockKeyFile, new WindowAdapter() 
                                {
                                    // Runs when the overwrite message box closes. The save
                                    // proceeds only when the box's response equals 14; any other
                                    // response leaves the file untouched.
                                    public void windowClosed(WindowEvent event)
                                    {
                                        MessageBox messageBox = (MessageBox)event.getSource();
                                        
                                        if (messageBox.getResponse() == 14)
                                        {
                                        	saveSecurityKey();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    else
                    {   if(Trace.isTracing(104))
                        {
                            Trace.println(104, "Cancel button of the File Chooser Dialog is clicked. The backup of the lockkey created is not taken");
                        }
                        // The confirmation is owned by the chooser window, and answering yes there
                        // closes the chooser.
                        m_SecurityLockKeyHandler.confirmCancelOperationDialog(m_FileChooser);
                    }
                }
            });
            
            // Open the File Chooser Dialog
         if(Trace.isTracing(104))
            {
               Trace.println(104, "A File Chooser Dialog is displayed for taking the backup of the lockkey created");
            }
            // Shows the chooser; from here on, the listener above drives what happens.
            m_FileChooser.setVisible(true);
    	}
    	else
    	{
    		// Invalid or Unmatching passphrases, display a warning message
        if(Trace.isTracing(104))
            {
               Trace.println(104, "The passphrases entered are either not valid or not matching. So enter them again");
            }
    		// Messages for the failed checks are joined without a separator, the
    		// invalid-passphrase text before the mismatch text; the handler then appends the
    		// general instruction.
    		StringBuffer invalidTextEntryMessage = new StringBuffer();
    		
    		if(!m_IsValidPassPhrase)
    		    invalidTextEntryMessage.append(Resource.getString("INVALID_PASSPHRASE_MESSAGE"));
    		
    		if(!m_IsMatchingPassPhrases)
    		    invalidTextEntryMessage.append(Resource.getString("MISS_MATCHING_PASSPHRASES_MESSAGE"));
    		    
    		MessagePanel messagePanel = m_SecurityLockKeyHandler.invalidTextEntryMessage(invalidTextEntryMessage);
    		
    		// Add the listener to return back into the Enter Security Key phase
    		messagePanel.addDialogPanelListener(new DialogPanelListener()
            {
                // Refreshing the content panel returns the user to passphrase entry once the
                // warning is dismissed.
                public void panelClosed(DialogPanelEvent event)
                {
                	// Display the SaveSecurityKeyContentPanel
                	((ModelContentPanel)SaveSecurityKeyDialogPanel.this.getContentPanel()).refresh();
                }
            });
    		
    		// The warning is owned by the window that contains this panel.
    		messagePanel.showDialog(SwingUtilities.getWindowAncestor(SaveSecurityKeyDialogPanel.this), true);         
    		
    	}
    	
    }
    
    /**
     * Writes m_WrappedLockKey to m_LockKeyFile; the chooser listener sets the file before calling
     * this. The store receives the facade's storage array info before saving. If saving returns
     * normally, the completion message follows; an IOException is traced and shows the error
     * dialog instead.
     */
    private void saveSecurityKey()
    {   	
    	if (Trace.isTracing(104))
        {
           Trace.println(104, "Save Button in the File Chooser Dialog is clicked for taking the backup of the lockkey");
        }
    	// Create a FDELockKeyStore for storing the wrapped lock key to the file
        FDELockKeyStore fdeLockKeyStore = new FDELockKeyStore(m_LockKeyFile);
        
        // Set the StorageArrayInfo into the FDELockKeyStore
        fdeLockKeyStore.setStorageArrayInfo(m_Facade.getStorageArrayInfo());
        
        try {
              fdeLockKeyStore.saveWrappedLockKey(m_WrappedLockKey);
              if(Trace.isTracing(104))
                 {
                    Trace.println(104, "Lock Key has been backed up at "+m_LockKeyFile.getAbsolutePath());
                 }
              // Create the complete dialog 
              SaveSecurityKeyCompleteDialog();
              
        } catch(IOException ioe) {
        	if(Trace.isTracing(79))
        	{
        		Trace.println(79, "Lock key could not be written to the file "+ioe.getMessage());
        	}
        	// The completion message is skipped on this path.
        	displayFileSaveErrorDialog();
        }   	
    }
    

    /**
     * Only a ManagementOperationFailedException has its return code traced; every exception is
     * shown as an error message, and then the panel closes.
     */
    protected void handleException(Exception exception) {
    	
    	if (Trace.isTracing(104))
        {
           Trace.println(104, "Inside handleException ---Handling the Exception that occured during the Save Security Key Operation");
        }   
    	
    	   // Only this exception type offers a return code for the trace; other exceptions go
    	   // straight to the superclass handling.
    	   if(exception instanceof ManagementOperationFailedException)
           {
    		   ManagementOperationFailedException managementOperationFailedException = (ManagementOperationFailedException)exception; 
    		
    		   if(Trace.isTracing(79))
    		   {
    			   Trace.println(79, "An exception has occured with a return code value of "+
    					                                       managementOperationFailedException.getJALReturnCode().getValue()
    					                                       +". Hence unable to save the lockkey during export lock key operation");
    		   }
           }
               	   
    	   // The user is told that the key was not saved before the panel closes.
    	   super.handleException(exception);
    	   // Because close() follows the error display, a failed commit ends the dialog instead of
    	   // returning to passphrase entry.
    	   close();
    }
    
    /**
     * Builds and shows the completion message: a one-column GridBag panel holding the lock key ID
     * and the saved file path, shown over the file chooser. Closing the message closes this panel
     * and the chooser together.
     */
    private void SaveSecurityKeyCompleteDialog()
    {     	
    	// Stays null when no bundle entry matches, which leaves the ID field empty.
    	String lockKeyID = null;
    	JPanel panel     = new JPanel();
    	
    	if (Trace.isTracing(104))
        {
           Trace.println(104, 
        		           "Inside SaveSecurityKeyCompleteDialog ---Creating the complete dialog for the save security operation");
        }
    	
    	// Create and configure a MessagePanel
    	
    	String title = Resource.getString("SAVE_SECURITY_KEY_COMPLETE_DIALOG_TITLE");
    	String message = Resource.getString("SECURITY_KEY_COMPLETE_DIALOG_MESSAGE");
    	MessagePanelWithMixedContents messagePanel = new MessagePanelWithMixedContents(title, message, 3, 
                                                                                    3, true);
    	
    	panel.setLayout(new GridBagLayout());
        
        // Create the LockKey ID  label
        JLabel lockKeyIDLabel = new JLabel(Resource.getString("SECURITY_KEY_IDENTIFIER_LABEL"));
        lockKeyIDLabel.setDisplayedMnemonic(Resource.getChar("SECURITY_KEY_IDENTIFIER_LABEL_MNEMONIC"));
        
        GridBagConstraints lockKeyIDLabelConstraints = new GridBagConstraints();
        lockKeyIDLabelConstraints.gridx              = 0;
        lockKeyIDLabelConstraints.gridy              = 0;
        lockKeyIDLabelConstraints.fill               = GridBagConstraints.HORIZONTAL;
        lockKeyIDLabelConstraints.anchor             = GridBagConstraints.NORTH;
        lockKeyIDLabelConstraints.weightx            = 1.0;
        // Labels get 12 pixels above them and fields get 6, so each field sits close to its own
        // label; all four rows share the right inset of 12.
        lockKeyIDLabelConstraints.insets             = new Insets(12,0,0,12);
        
        panel.add(lockKeyIDLabel,lockKeyIDLabelConstraints);
               
        // Create the Text field for displaying the LockKey ID
        JTextField lockKeyIDDisplay = new JTextField();
        lockKeyIDDisplay.setEditable(false);
        lockKeyIDDisplay.setHighlighter(null);
        lockKeyIDLabel.setLabelFor(lockKeyIDDisplay);
        
        // Searches the bundle's lock key IDs for the one whose reference token equals the storage
        // array's current lock key ID reference, comparing the byte arrays by content. The loop
        // does not stop at a match, so if several match, the last one wins.
        for (int i = 0; i < m_Facade.getBundle().getLockKeyIDs().length; ++i)
        {
            if (Arrays.equals(m_Facade.getBundle().getLockKeyIDs()[i].getLockKeyIDRef().getRefToken(), m_Facade.getStorageArrayInfo().getLockKeyIDRef().getRefToken()))
            {
            	// The stored ID is UTF-8 bytes, converted here to a String for display.
            	lockKeyID = Utilities.getStringFromUTF8EncodedBytes(m_Facade.getBundle().getLockKeyIDs()[i].getLockKeyID());
            }
        }
        
        if (null != lockKeyID)
        {
        	lockKeyIDDisplay.setText(lockKeyID);
        }
        
        // We want to set the caret to the beginning of the text field in case the text
        // does not fit completely in the visible portion of the field.  We need to do this
        // since the text field would automatically be scrolled otherwise.
        lockKeyIDDisplay.setCaretPosition(0);
        
        GridBagConstraints lockKeyIDDisplayConstraints = new GridBagConstraints();
        lockKeyIDDisplayConstraints.gridx              = 0;
        // RELATIVE puts each later component in the next row, so the order is ID label, ID, file
        // label, file name in rows 0 to 3.
        lockKeyIDDisplayConstraints.gridy              = GridBagConstraints.RELATIVE;
        lockKeyIDDisplayConstraints.gridwidth          = 1;
        lockKeyIDDisplayConstraints.fill               = GridBagConstraints.HORIZONTAL;
        lockKeyIDDisplayConstraints.anchor             = GridBagConstraints.NORTH;
        lockKeyIDDisplayConstraints.weightx            = 1.0;
        lockKeyIDDisplayConstraints.insets             = new Insets(6,0,0,12);

        panel.add(lockKeyIDDisplay, lockKeyIDDisplayConstraints);
        
        // Create the File name label
        JLabel fileNameLabel = new JLabel(Resource.getString("FILE_NAME_LABEL"));
        fileNameLabel.setDisplayedMnemonic(Resource.getChar("FILE_NAME_LABEL_MNEMONIC"));
        
        GridBagConstraints fileNameLabelConstraints = new GridBagConstraints();
        fileNameLabelConstraints.gridx              = 0;
        fileNameLabelConstraints.gridy              = GridBagConstraints.RELATIVE;
        fileNameLabelConstraints.fill               = GridBagConstraints.HORIZONTAL;
        fileNameLabelConstraints.anchor             = GridBagConstraints.NORTH;
        fileNameLabelConstraints.weightx            = 1.0;
        fileNameLabelConstraints.insets             = new Insets(12,0,0,12);
        
        panel.add(fileNameLabel,fileNameLabelConstraints);
               
        // Create the Text field for displaying the File Name
        JTextField fileNameDisplay = new JTextField();
        fileNameDisplay.setEditable(false);
        fileNameDisplay.setHighlighter(null);
        fileNameLabel.setLabelFor(fileNameDisplay);
        
        // The chooser listener assigns m_LockKeyFile before saveSecurityKey runs, so here it names
        // the file just written.
        if (null != m_LockKeyFile)
        {
        	fileNameDisplay.setText(m_LockKeyFile.getAbsolutePath());
        }
        
        // We want to set the caret to the beginning of the text field in case the text
        // does not fit completely in the visible portion of the field.  We need to do this
        // since the text field would automatically be scrolled otherwise.
        fileNameDisplay.setCaretPosition(0);
        
        GridBagConstraints fileNameDisplayConstraints = new GridBagConstraints();
        fileNameDisplayConstraints.gridx              = 0;
        fileNameDisplayConstraints.gridy              = GridBagConstraints.RELATIVE;
        fileNameDisplayConstraints.gridwidth          = 1;
        fileNameDisplayConstraints.fill               = GridBagConstraints.HORIZONTAL;
        fileNameDisplayConstraints.anchor             = GridBagConstraints.NORTH;
        fileNameDisplayConstraints.weightx            = 1.0;
        fileNameDisplayConstraints.insets             = new Insets(6,0,0,12);

        panel.add(fileNameDisplay, fileNameDisplayConstraints);
        
        // Add the panel to the message panel
        messagePanel.addMessageComponent(panel);
        
        // Add a listener to hide this dialog on close.
        messagePanel.addDialogPanelListener(new DialogPanelListener()
        {
            // Closing the message closes this panel and sends WINDOW_CLOSING to the chooser
            // window.
            public void panelClosed(DialogPanelEvent event)
            {
            	if (Trace.isTracing(104))
                {
                   Trace.println(104, "Closing the SaveSecurityKeyCompleteDialog and the File Chooser Dialog");
                }
            	
                // Close this main panel
            	close();
                
                if (null != m_SecurityLockKeyHandler)
                m_FileChooser.dispatchEvent(new WindowEvent(m_Parent, WindowEvent.WINDOW_CLOSING));
            }
        });

        if (Trace.isTracing(104))
        {
           Trace.println(104, "The complete dialog for the save security key operation is displayed");
        }
    	
        messagePanel.setPreferredSize(new Dimension(450, 300));
        // Owned by the chooser window, which is still open at this point.
        messagePanel.showDialog(m_FileChooser, true);
    }
    
    /**
     * Reports a failed write; it is called only from saveSecurityKey's IOException branch and is
     * owned by this panel's window ancestor.
     */
    private void displayFileSaveErrorDialog()
    { 
    	// Set the title and content for the FileSaveErrorMessagePanel
        String title   = Resource.getString("FILE_SAVE_ERROR_DIALOG_TITLE");
        String message = Resource.getString("FILE_SAVE_ERROR_DIALOG_MESSAGE");
        
    	if(Trace.isTracing(104))
        {
           Trace.println(104, "Dialog is shown telling error while writing lockkey to the file");
        }
    	
    	MessagePanel errorMessage      = new MessagePanel(title, message, 4, 
                                                          3, false);
    	
    	// Display the FileSaveError Message Panel
    	errorMessage.showDialog(SwingUtilities.getWindowAncestor(SaveSecurityKeyDialogPanel.this), false);
    }
    
}
