/*
 * Holds the checks and dialogs that the security-key panels share: regex validation of passphrases
 * and key identifiers, a passphrase equality check, and builders for the invalid-entry message,
 * the lock-key save file chooser and a cancel confirmation. Instances keep no state of their own.
 * The only stored value is BASEDIR, read once from a system property and used as the chooser's
 * starting directory.
 */
package zaltevo.vAURORADemoSimAPI.sam.drivesecurity;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.shared.ExtensionFileFilter;
import zaltevo.vAURORADemoSimAPI.shared.PMJFileChooser;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanelEvent;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanelListener;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;

public class SecurityLockKeyHandler {
	
	// This constant stores the data directory.
    private static final String BASEDIR;

    /**
     * Read once when the class loads; getFileChooser needs the property set, since new File(null)
     * throws NullPointerException.
     */
    static
    {
    // Use the data directory as the initial directory
       BASEDIR = System.getProperty("zaltevo.datadir");
    }
    
    /**
     * Passphrase rule: 8 to 32 characters, with at least one digit, one uppercase and one
     * lowercase letter, and one character that is neither letter nor digit, and no whitespace.
     * Example: "Secure#42" passes, while "secure#42" fails for lack of an uppercase letter.
     */
    private static final String PASSPHRASE_REGEX = "^(?=.*\\d)(?=.*[A-Z])(?=.*[a-z])(?!.*\\s)(?=.*[^a-zA-Z0-9\\d]).{8,32}$";
	/**
	 * Zero to 189 ASCII letters or digits, so an empty identifier is accepted.
	 */
	private static final String KEY_IDENTIFIER_REGEX = "^([a-zA-Z0-9]{0,189})$";
	
	public SecurityLockKeyHandler() {
			
	}
	
	public boolean validatePassPhrase(String passPhrase) 
	{
			
		if (Trace.isTracing(104))
		{
		   Trace.println(104, "Inside the validatePassPhrase method of the SecurityLockKeyHandler"+
			             "---For validating if the passphrase entered is valid ");
		}
		return validateString(passPhrase, PASSPHRASE_REGEX);
	}
	
	public boolean isMatchingPassPhrases(String firstPassPhrase, String secondPassPhrase) 
	{			
		boolean areMatchingPassPhrases = false;
		
		if (Trace.isTracing(104))
		{
		   Trace.println(104, "Inside the isMatchingPassPhrases method of the SecurityLockKeyHandler"+
			             "---For checking if the passphrases entered are matching ");
		}
		
		// Comparison is case-sensitive, and a null first argument throws NullPointerException.
		if (firstPassPhrase.equals(secondPassPhrase))
	       areMatchingPassPhrases = true;
		
	    return areMatchingPassPhrases;
	}
	
	public boolean validateKeyIdentifier(String keyIdentifier) 
	{
		if (Trace.isTracing(104))
		{
		   Trace.println(104, "Inside the validateKeyIdentifier method of the SecurityLockKeyHandler"+
			             "---For validating if the keyidentifier is valid ");
		}
        return validateString(keyIdentifier, KEY_IDENTIFIER_REGEX);
	}
	
	// Checks whether the string matches the given regex
	private boolean validateString(String string, String regex) 
	{
			boolean isValid = false;
			
		Pattern p = null;
		Matcher m = null;
			
		p = Pattern.compile(regex);
		m = p.matcher(string);
			
		// find() amounts to a whole-string check here because both patterns are anchored with ^
		// and $.
		if(m.find())
			isValid = true;
			
			return isValid;
	}
	
	public MessagePanel invalidTextEntryMessage(StringBuffer invalidTextEntryMessage) {
			 
		MessagePanel messagePanel = null;
		final String invalidTextEntryDialogTitle   = Resource.getString("INVALID_TEXT_ENTRY_DIALOG_TITLE");
		
		if (Trace.isTracing(104))
		{
			Trace.println(104, "Inside the invalidPassPhraseMessage method of the SecurityLockKeyHandler");
		}
		
		// Appends to the caller's buffer, so the text passed in is changed in place; the general
		// instruction comes after the specific messages.
		invalidTextEntryMessage.append(Resource.getString("INVALID_TEXT_ENTRY_DIALOG_MESSAGE"));
		
			messagePanel = new MessagePanel(invalidTextEntryDialogTitle, invalidTextEntryMessage.toString(), 
			                                4, 3, true);
			return messagePanel;
	}
	
	public PMJFileChooser getFileChooser(Window parent) {
			 
		final String FILE_FILTER_EXTENSION   = Resource.getString("SECURITY_LOCK_KEY_FILE_FILTER_EXTENSION");
		final String FILE_FILTER_DESCRIPTION = Resource.getString("SECURITY_LOCK_KEY_FILE_FILTER_DESC");
			
		JFileChooser fileChooser = null;
	    
		if (Trace.isTracing(104))
	    {
	         Trace.println(104, "Inside the getFileChooser method of the SecurityLockKeyHandler"+
	        		        "---For creating the File Chooser Dialog");
	    }
			
	        PMJFileChooser pmjFileChooser = new PMJFileChooser(parent, 28);
	        ExtensionFileFilter fileFilter  = new ExtensionFileFilter(FILE_FILTER_EXTENSION, FILE_FILTER_DESCRIPTION);
	             
	        // Set the title for the dialog box
	        pmjFileChooser.setTitle(Resource.getString("SAVE_SECURITY_KEY_FILE_DIALOG_TITLE"));
	             
	        // Get the JFileChooser and set its properties
	        fileChooser = pmjFileChooser.getPMJFileChooser();
	        fileChooser.addChoosableFileFilter(fileFilter);
			fileChooser.setCurrentDirectory(new File(BASEDIR));
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// Setting the filter after adding it makes the lock-key filter the active one when the
			// chooser opens.
			fileChooser.setFileFilter(fileFilter);
			fileChooser.setApproveButtonText(Resource.getString("SAVE_SECURITY_KEY_FILE_DIALOG_SAVE_BUTTON"));
	    
	        return pmjFileChooser;
	}
	
	public void confirmCancelOperationDialog(final Window parent) 
	{
		 
		String title = Resource.getString("CONFIRM_CANCEL_OPERATION_DIALOG_TITLE");
		String message = Resource.getString("CONFIRM_CANCEL_OPERATION_DIALOG_MESSAGE");
			 
		MessagePanel messagePanel = new MessagePanel(title, message, 3, 
		                                             5, false);
			 
		messagePanel.addDialogPanelListener(new DialogPanelListener()
		{
		     public void panelClosed(DialogPanelEvent event)
		     {
            	 // Only a YES response closes the parent window, through a WINDOW_CLOSING event;
            	 // any other answer leaves it open.
            	 if(((MessagePanel)(event.getSource())).getResponse().equals(MessagePanel.YES_LABEL))
            	 {   	 
            	     // Close the File Chooser Dialog 
            	     parent.dispatchEvent(new WindowEvent(parent, WindowEvent.WINDOW_CLOSING));
            	 }
		     }
		});
			 
		messagePanel.showDialog(parent, true);		 
	}
}
