package zaltevo.vAURORADemoSimAPI.sam.drivesecurity;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.util.ConfirmationDialog;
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
import zaltevo.v1050api07.symbol.KeyIDInfo;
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
import java.util.HashMap;
import java.util.Map;

import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The Create Security Key Dialog is the dialog that consists of a panel 
 * to enter the Key Identifier and the pass phrase for the lock key created.
 * The Create Security Key Dialog panel will always be inside a dialog 
 * created by the DialogPanel class.  
 */
public class CreateSecurityKeyDialogPanel extends DialogPanel
{
    
    /** 
     * Constants used by the Create Security Key Dialog to track Panel Data 
     * Changes
     */ 
    static final String PASSPHRASE_FIELD = "PassPhraseField value";    
    static final String CONFIRM_PASSPHRASE_FIELD = 
                                    "ConfirmPassPhraseField value";
    static final String KEY_IDENTIFIER_FIELD = "Key IdentifierField value";
    /**
     * The constant name is spelled this way and is referenced under this spelling.
     */
    static final String KEY_IDENTIFER_VALID = "Is Key Identifier Valid";
    
    
    private HelpBroker m_HelpBroker;
    private JButton m_SubmitButton;
    private Map m_DataModel;
    private boolean m_IsCreate;    
    private boolean m_IsValidPassPhrase;
    private boolean m_IsValidKeyIdentifier;
    private boolean m_IsMatchingPassPhrases;
    private boolean m_IsEmbedded;
    private File m_LockKeyFile;
    private Window m_Parent;
    private JDialog m_CreateDialog;
    private CreateSecurityKeyContentPanel m_ContentPanel;
    private SecurityLockKeyHandler m_SecurityLockKeyHandler;    
    private StorageArrayFacade m_Facade;
    private WrappedLockKey m_WrappedLockKey;    
    private PMJFileChooser m_FileChooser;

    /**
     * Constructor for the CreateSecurityKeyDialogPanel class.
     * @param parent The parent window of this dialog panel.
     * @param facade The StorageArrayFacade associated with the dialog 
     *               panel.
     * @param helpBroker The help broker associated with the dialog panel.
     * @param isEmbedded <code>true</code> if this dialog is embedded
     *                   in some other dialog.
     * @param isCreate If <code>true</code>, then the dialog is in createSecurityKey
     * mode, otherwise it is in changeSecurityKey mode.
     */
    public CreateSecurityKeyDialogPanel(Window parent, 
                                        StorageArrayFacade facade,
                                        HelpBroker helpBroker,
                                        boolean isEmbedded,
                                        boolean isCreate)
    {        
        super(6, isEmbedded);
        m_IsCreate = isCreate;
        m_Parent = parent;
        m_HelpBroker = helpBroker; 
        m_Facade = facade;
        m_IsEmbedded = isEmbedded;
        m_SubmitButton = new JButton();
        m_DataModel = new HashMap();
        
        if (Trace.isTracing(104))
            Trace.println(104, 
                    "Inside the CreateSecurityKeyDialogPanel constructor");
        
        // Only create mode builds the GUI here; change mode defers buildGUI until the user
        // confirms the change.
        if (m_IsCreate) {
            buildGUI();
        }    	
    }
    
    /**
     * Initializes the GUI including the panel and the buttons of        
     * the dialogue.
     */
    private void buildGUI() {
        // The content panel receives the same data model map, which is how the entered values
        // reach performCommitAction under the keys defined above.
        m_ContentPanel = new CreateSecurityKeyContentPanel(m_IsCreate, m_Facade, m_DataModel, 
                                       m_IsEmbedded);
        /* Adding the Title the Button Labels for the Create Security Key Dialog */
        if (m_IsCreate)
        {
            this.setTitle(Resource.getString("CREATE_SECURITY_KEY_DIALOG_TITLE"));
            m_SubmitButton.setText(Resource.getString
                                ("CREATE_SECURITY_KEY_DIALOG_CREATE_KEY_BUTTON"));
        }
        else
        {            
            this.setTitle(Resource.getString("CHANGE_SECURITY_KEY_DIALOG_TITLE"));
            m_SubmitButton.setText(Resource.getString
                    ("CREATE_SECURITY_KEY_DIALOG_CHANGE_KEY_BUTTON"));          
        }            
        m_SubmitButton.setMnemonic
            (Resource.getChar("CREATE_SECURITY_KEY_DIALOG_SUBMIT_BUTTON_MNEMONIC"));
        m_SubmitButton.setActionCommand(APPLY_LABEL);
        this.addButton(m_SubmitButton);
        this.setDefaultButton(m_SubmitButton);        
        this.addCancelButton();
        this.setHelpBroker(m_HelpBroker);
        this.addHelpButton(m_HelpBroker);
        this.setContentPanel(m_ContentPanel);       
    }    
    
    /**
    * This method is invoked when the user clicks the create and set lock key button. 
    * This is the commit action that will be taken for the dialog.  
    * In this method, the entered Key Identifier and pass phrases are validated 
    * and, if they are valid, the StorageArrayFacade is called to create the lock 
    * key using the Key Identifier and the pass phrase.
    * @exception Exception when the create lock key operation fails
    */
    public void performCommitAction() throws Exception {
    	
        // Every path out of the commit action is treated as success, so success() must test the
        // three flags itself; when any entry is invalid, no key is created and m_WrappedLockKey
        // keeps whatever it held before.
        setCloseOnSuccess(true);
        m_SecurityLockKeyHandler = new SecurityLockKeyHandler();
        
        if (Trace.isTracing(104))
            Trace.println(104, 
                    "Inside the performCommitAction ---Entered after the " + 
                    m_SubmitButton.getText() + " button has been clicked");
        
        // Each field is read from the shared data model, so these checks see whatever the content
        // panel last stored under each key.
        m_IsValidKeyIdentifier = 
                m_SecurityLockKeyHandler.validateKeyIdentifier
                ((String)m_DataModel.get(KEY_IDENTIFIER_FIELD));
        
        // The validity of the key identifier is stored back in the shared model, where the content
        // panel can see it on its next refresh.
        m_DataModel.put(KEY_IDENTIFER_VALID, new Boolean
                (m_IsValidKeyIdentifier));
    	
        m_IsValidPassPhrase = 
                m_SecurityLockKeyHandler.validatePassPhrase
                ((String)m_DataModel.get(PASSPHRASE_FIELD));
                
        // The match check compares the two pass phrase entries as stored, independently of whether
        // the pass phrase itself is valid, so each failure gets its own message.
        m_IsMatchingPassPhrases = 
                m_SecurityLockKeyHandler.isMatchingPassPhrases
                ((String)m_DataModel.get(PASSPHRASE_FIELD),
                 (String)m_DataModel.get(CONFIRM_PASSPHRASE_FIELD));
        
        /* if all the given entries are valid , then perform the create lock key operation */
        if(m_IsValidKeyIdentifier && m_IsValidPassPhrase && m_IsMatchingPassPhrases)
        {                
            /* create lock key using the given key identifier and pass phrase */
            if (Trace.isTracing(104))
                Trace.println(104, 
                        "The keyidentifier and the passphrases entered are valid " + 
                        "and are matching. So sending the createLockKey " + 
                        "and setLockKey command to the Facade");            
            KeyIDInfo keyIDInfo = new KeyIDInfo();
            // The password is validated before the pass phrase is encrypted and before
            // createLockKey, so a failure here stops the commit before any key is created.
            m_Facade.validatePassword();
            keyIDInfo.setPassPhrase(m_Facade.encryptPassPhrase
                ((String)m_DataModel.get(PASSPHRASE_FIELD)));
            // The key identifier is sent as UTF-8 bytes; the complete dialog decodes the wrapped
            // key's ID the same way to display it.
            keyIDInfo.setLockKeyID(Utilities.getUTF8EncodedBytes
                ((String)m_DataModel.get(KEY_IDENTIFIER_FIELD)));
            m_WrappedLockKey = m_Facade.createLockKey(keyIDInfo);            
        }	
    }
    
    /**
     * This method is called after the commit action has completed.
     * If the entries were valid, the new lock key is backed up to the file that 
     * the user specifies in a file chooser dialog and the lock key is set on the 
     * array. If the chosen file already exists, the user is asked for an 
     * overwrite confirmation. If the entries were not valid, a message dialog 
     * listing the problems is shown.
     */
    protected void success()
    {
        final String extension = Resource.getString(
                "SECURITY_LOCK_KEY_FILE_FILTER_EXTENSION");
        
        if (Trace.isTracing(104))
            Trace.println(104, 
                    "Inside the success method ");

        if (m_IsValidKeyIdentifier && m_IsValidPassPhrase && m_IsMatchingPassPhrases) 
        {
            
            /* Closing the CreateSecurityKeyDialogPanel */            
            if (Trace.isTracing(104))
                Trace.println(104, 
                        "Lock key is successfully created and committed to the array." 
                        + " Closing the CreateSecurityKeyDialogPanel");            
            // The dialog panel's own success handling runs before the backup file is chosen, so
            // the panel is finished with before the chooser appears.
            super.success();

            /* Calling the File Chooser Dialog for taking the backup of the lockkey created */
            m_FileChooser = m_SecurityLockKeyHandler.getFileChooser(m_Parent);
            final JFileChooser chooser = m_FileChooser.getPMJFileChooser();
            chooser.addActionListener(new ActionListener() {    
                public void actionPerformed(ActionEvent e) {
                    if(e.getActionCommand().equals("ApproveSelection")
                            && chooser.getSelectedFile() != null)
                    {
                        // The extension is appended when missing, and the chooser is pointed at
                        // the final name so the existence and permission checks below apply to the
                        // file that is actually written.
                        String path = chooser.getSelectedFile().getAbsolutePath();
                        m_LockKeyFile = new File(
                                SamUtilities.addExtensionIfNeeded(path, extension));
                        chooser.setSelectedFile(m_LockKeyFile);
                        // A new file is saved straight away with no confirmation; an existing file
                        // must be writable, and is then overwritten only after the user confirms.
                        if (!m_LockKeyFile.exists()) 
                        {
                            saveSecurityKey();
                            return;
                        }
                        if (!m_LockKeyFile.canWrite()) {
                            PMJFileChooser.displayNoPermissionsMessageBox
                                (m_FileChooser, m_LockKeyFile);                            
                            return;
                        }
                        PMJFileChooser.displayOverwriteMessageBox(
                                m_FileChooser,
                                m_LockKeyFile,
                                new WindowAdapter() {
                                    public void windowClosed(WindowEvent event) {
                                        // Only response 14 from the overwrite box leads to a save;
                                        // any other response writes nothing.
                                        if (((MessageBox)event.getSource())
                                                .getResponse() == 14) {
                                            saveSecurityKey();
                                        }
                                        return;
                                    }
                                }
                        );
                    }
                    else {
                        /*Cancel button is clicked. So backedup of the lockkey is not taken. */
                        if (Trace.isTracing(104))
                            Trace.println(104, 
                                    "Cancel button of the File Chooser Dialog is " + 
                                    "clicked. The backup of the lockkey created is not taken");                        
                        /* Showing the confirmation dialog */
                        m_SecurityLockKeyHandler.confirmCancelOperationDialog(m_FileChooser);                        
                    }
                }
            });
            
            if (Trace.isTracing(104))
                Trace.println(104, 
                        "A File Chooser Dialog is displayed for taking the " + 
                        "backup of the lockkey created");
            // Setting the lock key on the array follows showing the backup chooser and happens
            // only on the valid path; if it fails, handleException traces it and closes the
            // dialog.
            m_FileChooser.setVisible(true);
            
            try
            {
                m_Facade.setLockKey();
            }
            catch (ManagementOperationFailedException e)
            {
                /* Handling the exception that occured during the set lockkey operation */
                handleException(e);
            }
        }
        else
        {            
            /* All the fields are not valid. so, showing the corresponding message dialog */
            StringBuffer errorMessage = new StringBuffer();
            // Messages are appended in a fixed order (key identifier, then pass phrase, then
            // mismatch), one for each failed check.
            if (!m_IsValidKeyIdentifier)
                errorMessage.append
                (Resource.getString("INVALID_KEY_IDENTIFIER_MESSAGE"));
            if (!m_IsValidPassPhrase)
                errorMessage.append
                (Resource.getString("INVALID_PASSPHRASE_MESSAGE"));            
            if (!m_IsMatchingPassPhrases)
                errorMessage.append
                (Resource.getString("MISS_MATCHING_PASSPHRASES_MESSAGE"));
            
            MessagePanel messagePanel = m_SecurityLockKeyHandler.invalidTextEntryMessage(errorMessage);
            
            messagePanel.addDialogPanelListener(new DialogPanelListener()
            {
                // The content panel is refreshed after the error message closes, so it redraws
                // from the model, which now holds the validity flag.
                public void panelClosed(DialogPanelEvent event)
                {
                    //Refresh the content panel after the message panel is dismissed 
                    ((ModelContentPanel) getContentPanel()).refresh();                    
                }
            });
            messagePanel.showDialog(SwingUtilities.getWindowAncestor(this), true);
        }         
    }
    
    /**
    * This method is invoked when the user has chosen the file in the File Chooser 
    * Dialog. In this method, FDELockKeyStore is called to save the lock key 
    * to the file specified by the user.  
    */
    private void saveSecurityKey()
    {
        if (Trace.isTracing(104))
                Trace.println(104, 
                        "Save Button in the File Chooser Dialog is clicked for " + 
                        "taking the backup of the lockkey");
        
        // The key file records the storage array information along with the wrapped key created by
        // the last commit.
        FDELockKeyStore fdeLockKeyStore = new FDELockKeyStore(m_LockKeyFile);
        fdeLockKeyStore.setStorageArrayInfo(m_Facade.getStorageArrayInfo());
        try
        {
            fdeLockKeyStore.saveWrappedLockKey(m_WrappedLockKey);
            
            /* Lock Key created has been backed up to the file */
            if (Trace.isTracing(104))
                Trace.println(104, 
                        "Lock Key created has been backed up at " 
                        + m_LockKeyFile.getAbsolutePath());
            
            // The completion dialog is shown only after the backup has been written; an
            // IOException shows the save error dialog instead.
            CreateSecurityKeyCompleteDialog();
            
        }
        catch(IOException e)
        {            
            
            /* Error occurred while writing lockkey into the file */
            if (Trace.isTracing(79))
                Trace.println(79, 
                        "Lock key created could not be written to the file "
                        + e.getMessage());            
            displayFileSaveErrorDialog();
        }        
    }
    
    /**
     * This method handles the exception that might occur during 
     * the create and set lock key operation, The method handles the 
     * exception with management operation failed errorcode by tracing it. 
     * @param exception exception to be handled
     */
    
    protected void handleException(Exception exception)
    {
        
        if (Trace.isTracing(104))
           Trace.println(104, 
                   "Inside handleException ---Handling the Exception that " + 
                   "occured during the Create Security Key Operation");
        
        // Only a management failure has its return code traced; every exception is shown as an
        // error message and closes the dialog in the same way.
        if (exception instanceof ManagementOperationFailedException)
        {
            ManagementOperationFailedException managementOpFailedException = 
                (ManagementOperationFailedException) exception;
            
            if (Trace.isTracing(79)) 
            {
                Trace.println(79, 
                        "An exception has occured with a return code value of " + 
                        managementOpFailedException.getJALReturnCode().getValue()
                        + ". Hence unable to create and set the lockkey during " + 
                        "create and set lock key operation");
            }            
        }
        // The user is told that no key was made before the dialog closes.
        super.handleException(exception);
        /* close the dialog */
        close();
    }
    
    /**
     * This method creates the Complete dialog that will be visible only if the 
     * lock key has been backed up to the file successfully.
     */
    private void CreateSecurityKeyCompleteDialog()
    {
        String message;
        String title;
        JLabel keyIDLabel, fileNameLabel;
        
        JPanel messageComponent = new JPanel();
        
        if (Trace.isTracing(104))
            Trace.println(104, 
                    "Inside CreateSecurityKeyCompleteDialog ---Creating the " + 
                    "complete dialog for the " + m_SubmitButton.getText() + 
                    "operation");
        
        if (m_IsCreate)
        {
            title = Resource.getString("CREATE_SECURITY_KEY_COMPLETE_DIALOG_TITLE");
        }
        else
        {                 
            title = Resource.getString("CHANGE_SECURITY_KEY_COMPLETE_DIALOG_TITLE");            
        }
        message = Resource.getString("SECURITY_KEY_COMPLETE_DIALOG_MESSAGE");
        
        MessagePanelWithMixedContents messagePanel = new MessagePanelWithMixedContents
            (title,
             message,
             3,
             3,
             true);
        
        messageComponent.setLayout(new GridBagLayout());      
        
        keyIDLabel = new JLabel(Resource.getString("SECURITY_KEY_IDENTIFIER_LABEL"));        
        keyIDLabel.setDisplayedMnemonic(
            Resource.getChar("SECURITY_KEY_IDENTIFIER_LABEL_MNEMONIC"));
        
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.weightx = 1.0;        
        constraints.insets = new Insets(12,0,0,12);
        messageComponent.add(keyIDLabel, constraints);
        
        JTextField keyIDField = new JTextField();        
        keyIDField.setEditable(false);
        // With no highlighter the read-only text cannot be shown selected, and the caret is placed
        // at position 0 so the start of a long value stays visible.
        keyIDField.setHighlighter(null);
        keyIDLabel.setLabelFor(keyIDField);
        // m_WrappedLockKey and m_LockKeyFile are checked for null so that each field is left empty
        // rather than failing if either value is missing.
        if ( null != m_WrappedLockKey)
        {
            keyIDField.setText(Utilities.getStringFromUTF8EncodedBytes
                (m_WrappedLockKey.getLockKeyID()));
        }
        keyIDField.setCaretPosition(0);  
        
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        // The layout has a single column with RELATIVE rows, so components stack in the order they
        // are added: label, identifier field, label, file name field.
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.weightx = 1.0;        
        // A field gets 6 pixels above it and a label gets 12, so each label sits closer to its own
        // field than to the one before it.
        constraints.insets = new Insets(6,0,0,12);
        messageComponent.add(keyIDField, constraints);        
        
        fileNameLabel = new JLabel(Resource.getString("FILE_NAME_LABEL"));
        fileNameLabel.setDisplayedMnemonic(
            Resource.getChar("FILE_NAME_LABEL_MNEMONIC"));
        
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.weightx = 1.0;        
        constraints.insets = new Insets(12,0,0,12);
        messageComponent.add(fileNameLabel, constraints);
        
        JTextField fileNameField = new JTextField();                

        fileNameField.setEditable(false);
        fileNameField.setHighlighter(null);
        fileNameLabel.setLabelFor(fileNameField);
        if ( null != m_LockKeyFile)
        {
            fileNameField.setText(m_LockKeyFile.getAbsolutePath());
        }
        fileNameField.setCaretPosition(0);
        
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.weightx = 1.0;        
        constraints.insets = new Insets(6,0,0,12);
        messageComponent.add(fileNameField, constraints);
        
        messagePanel.addMessageComponent(messageComponent); 
        messagePanel.addDialogPanelListener
            (new DialogPanelListener()
             {
                 public void panelClosed(DialogPanelEvent event)
                 {
                     if (Trace.isTracing(104))
                         Trace.println(104, 
                                 "Closing the CreateSecurityKeyCompleteDialog " + 
                                 "and the File Chooser Dialog");
                     // Closing the completion dialog closes this panel and then sends a closing
                     // event to the backup chooser, so both windows go away together.
                     close();
                     if (null != m_FileChooser){
                     m_FileChooser.dispatchEvent(new WindowEvent(m_Parent,
                                    WindowEvent.WINDOW_CLOSING));
                     }
                 }
             });
        if (Trace.isTracing(104))
            Trace.println(104, 
                    "The complete dialog for the " + m_SubmitButton.getText() + 
                    " operation is displayed");
        messagePanel.setPreferredSize(new Dimension(450, 300));
        // The completion dialog is parented to the file chooser, which is still showing when the
        // save succeeds.
        messagePanel.showDialog(m_FileChooser, true);      
    }
    
    /**
     * This method displays the Confirm Dialog asking the user if he wants to change
     * the already existing Security Key
     * @return Dialog Panel JDialog.
     */
    private JDialog confirmChangeSecurityKeyDialog()
    {       
        final String helpId = "fde_change_security_key_confirm";
        
        if (Trace.isTracing(104))
            Trace.println(104, 
                    "Inside confirmChangeSecurityKeyDialog ");
        
        ConfirmationDialog confirmChangeSecurityKeyDialog = new ConfirmationDialog(
                m_Parent,
                Resource.getString("CONFIRM_CHANGE_SECURITY_KEY_DIALOG_TITLE"),
                Resource.getString("CONFIRM_CHANGE_SECURITY_KEY_DIALOG_MESSAGE"),
                UIManager.getIcon("OptionPane.warningIcon"),
                helpId,
                m_HelpBroker,
                true);
        
        // The same help ID is passed both to the constructor and to setHelpString.
        confirmChangeSecurityKeyDialog.setHelpString(helpId);  
        
        // The decision is made in windowClosed, so the change panel is built and shown only after
        // the confirmation dialog has gone.
        confirmChangeSecurityKeyDialog.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent event) {
                if (((ConfirmationDialog)event.getSource()).wasConfirmed())
                {
                    /* show CreateSecurityKeyDialogPanel */
                    if (Trace.isTracing(104))
                        Trace.println(104, 
                                "Closing confirmChangeSecurityKeyDialog and " + 
                                "showing the CreateSecurityKeyDialogPanel");
                    buildGUI();
                    // In change mode the GUI is built only here, after the user confirms, because
                    // the constructor skips buildGUI when not in create mode.
                    m_CreateDialog = CreateSecurityKeyDialogPanel.super.showDialog(m_Parent, true);
                }
                else
                {                
                    if (Trace.isTracing(104))
                        Trace.println(104, 
                                "Closing the confirmChangeSecurityKeyDialog ");
                    close();
                }
            }
        });
        
        confirmChangeSecurityKeyDialog.setVisible(true);   
        // This returns whatever m_CreateDialog holds when setVisible returns, and it is assigned
        // only in the confirmed branch of the listener above; when the user declines, the panel is
        // closed and the field is left unchanged.
        return m_CreateDialog;
    }
    
    /**
     * This method displays the File Save Error Dialog telling that there is a saving error
     */     
    
    private void displayFileSaveErrorDialog()
    {
        
        String title = Resource.getString("FILE_SAVE_ERROR_DIALOG_TITLE");
        String message = Resource.getString("FILE_SAVE_ERROR_DIALOG_MESSAGE");
        
        if (Trace.isTracing(104))
            Trace.println(104, 
                    "Dialog is shown telling error while writing lockkey to the file");
        
        MessagePanel messagePanel = new MessagePanel(title,
            message,
            4,
            3,
            false);               
        
        messagePanel.showDialog(SwingUtilities.getWindowAncestor(this), true);              
    }
    
    /**
     * Shows dialog as a modal or non-modal dialog.
     * In change mode a confirmation dialog is shown first.
     * @param parentWin window (frame or dialog) to pass to DialogPanel
     * @param modal true for modal, false for non-modal.
     */
    public JDialog showDialog(java.awt.Window parentWin, boolean modal)
    {        
        // Create mode shows the panel directly, while change mode first asks for confirmation to
        // replace the existing key, and the result depends on that answer.
        if (m_IsCreate)
            m_CreateDialog = super.showDialog(parentWin, modal); 
        else     
            m_CreateDialog = confirmChangeSecurityKeyDialog();
        
        return m_CreateDialog;
    }   // end showDialog()
    
}   // end class CreateSecurityKeyDialogPanel

// end of file CreateSecurityKeyDialogPanel.java
