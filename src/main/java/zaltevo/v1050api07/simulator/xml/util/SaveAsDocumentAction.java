package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.simulator.gui.SimConfigurationFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This Action is where all the user interaction for choosing the name
 * happens.  It is responsible for catching overwrite conditions.
 */
public class SaveAsDocumentAction
    extends DocumentAction
    implements DocumentListener
{
    
    /**
     * Set up the Action and make it as a DocumentListener
     */
    public SaveAsDocumentAction()
    {
        putValue(Action.SMALL_ICON, UtilResource.getIcon(getClass(), "ICON_SAVE_AS"));
        putValue(Action.NAME, UtilResource.getString("ACTION_SAVE_AS"));
        
	// This registers the instance as the shared save-as action. SaveDocumentAction.saveDocument
	// calls it whenever no document file exists yet.
	setSaveAsDocumentAction(this);
        
       //make our self a document listener. This Action is the one that
       //manages changes to the document file.
        addDocumentListener(this);
        
	//I'm enabled when a file exists
        setEnabled(getDocumentFile() != null);
    }
    
    protected String getExtension() { return m_Extension; }
    protected String getDescription() { return m_Description; }
    private String m_Extension;
    private String m_Description;
    public SaveAsDocumentAction(String extension, String description)
    {
        // this() runs first, so the icon, name and listener are set before the extension and
        // description. The no-argument constructor leaves both null.
        this();
        m_Extension = extension;
        m_Description = description;
        
    }
    /**
     * The first operation is to confirm that this operation
     * can actually take place
     */
    public final void actionPerformed(ActionEvent event)
    {
        if (shouldDoAction())
            saveAsDocument();
    }
    
    /**
     * returns true if the document was saved
     * returns false is the operation was aborted
     */
    protected final boolean saveAsDocument()
    {
        //initialize the File Chooser
        JFileChooser fileChooser = new JFileChooser();
        SimConfigurationFileFilter filter = new SimConfigurationFileFilter();
	int option = 0;
        filter.addExtension(m_Extension);
        filter.setDescription(m_Description);
        fileChooser.setFileFilter(filter);
        fileChooser.setSelectedFile(getDocumentFile());
    
        //Show a dialog
        if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
        {
            
            File file = fileChooser.getSelectedFile();
            
	    //add the extension if that has been omitted
            if (!file.getName().endsWith("." + m_Extension))
                file = new File(file.getAbsolutePath() + '.' + m_Extension);
            
            //determine if this will cause and overwrite
            if (file.exists())
            {
		//ask user if they want to replace it
                String message = MessageFormat.format(
                                        UtilResource.getString("CONFIRM_FILE_EXISTS"),
                                        new Object[] {file.getName()}
                );
		
                // Any answer other than Cancel, No or closing the dialog (CLOSED_OPTION) goes on
                // to overwrite the file.
                option = JOptionPane.showConfirmDialog(null, message);
                if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION)
                    return false;
		// A No answer reopens the chooser by calling this method again. Each refusal adds a stack
		// frame, and the result of the new attempt becomes this call's result.
		if (option == JOptionPane.NO_OPTION)
		    return this.saveAsDocument();
            }
            
            //If the new file name is the same as the old file name
	    //do nothing.
            if (false == file.equals(getDocumentFile()))
            {
                
		//determine the base of the old file name
	        String oldDocName = null;
		if ( null != getDocumentFile() )
		{
		    String tempString = getDocumentFile().getName();
		    // The old file name must contain a '.'. Otherwise lastIndexOf gives -1 and substring
		    // throws StringIndexOutOfBoundsException.
		    oldDocName = tempString.substring(0, tempString.lastIndexOf('.') );
		}//end if ( null != getDocumentFile() )
		
	        // The file must be switched before saving, because the save action writes to whatever
	        // getDocumentFile returns.
	        setDocumentFile(file);
		
		String newDocName = file.getName();
		// The name always ends in '.' plus the extension here, so a dot is found. For example,
		// "array1.ext" gives "array1".
		newDocName = newDocName.substring(0, newDocName.lastIndexOf('.'));
		//change the document name of the current provider
		//only if the base of the file name changed
		if ( (oldDocName == null) || (!oldDocName.equals(newDocName)) )
		    getDocumentProvider().setDocumentName(newDocName);
                
            }//end if (false == file.equals(getDocumentFile()))
	    
	    // The document file is non-null by now, so saveDocument takes the saveDocumentImpl path
	    // instead of coming back here. The new file stays set even if the save fails.
	    boolean val = getSaveDocumentAction().saveDocument();
            if ( val == true )
	        fireDocumentSavedAs(file);
            return val;
                
        }
	else//user clicked cancel, or closed dialog w/o hitting ok
	{
            return false;
        }
    }
    
    /**
     * When a document is closed we disable
     */
    public void documentClosed(java.io.File f)
    {        setEnabled(false);    }
    
    /**
     * When a document is modified we don't care.
     */
    public void documentModified(java.io.File f, boolean b)
    {    }
    
    /**
     * when a doc is opened, there is a file associated with this doc
     * so we enable
     */
    public void documentOpened(java.io.File f)
    {
      // The action is enabled on every open, even when the opened document has no file.
      setEnabled(true);
    }
    
    /**
     * Impl no op
     */
    public void documentSaved(java.io.File f)
    {
	//do nothing
     }
    
    /**
     * Impl no op
     */
    public void documentSavedAs(java.io.File f)
    {
	//do nothing
     }
}
