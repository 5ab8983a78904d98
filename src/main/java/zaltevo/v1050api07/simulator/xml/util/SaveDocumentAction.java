package zaltevo.v1050api07.simulator.xml.util;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * The current implementation of this class completely depends
 * on the existence of a DocumentListener.  We keep track of when
 * this action is enabled/disabled by looking for changes in
 * the documentModified method
 *
 * Friendship status of many methods in this class is intimate.
 */
public abstract class SaveDocumentAction extends DocumentAction implements DocumentListener {
    
    /**
     * @precondition there is a current SaveAs action.
     */
    public SaveDocumentAction()    {
        putValue(Action.SMALL_ICON, UtilResource.getIcon(getClass(), "ICON_SAVE_DOCUMENT"));
        putValue(Action.NAME, UtilResource.getString("ACTION_SAVE_DOCUMENT"));
        // Ctrl+S triggers this action.
        putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK));
        // Without this registration the action would never hear documentModified and would stay in
        // its initial enabled state.
        addDocumentListener(this);
    }
    
    /**
     * An optional operation is one that might fail,
     * but the failure is acceptable and the failure status is important to no one.
     *
     * Some of these can cause a save as dialog to appear, so I reccomend
     * that this only be used if you need to prompt the user for saving
     * before you go messing with the document.
     *
     * This operation doesn't always
     * need to save the doc.  If the doc isn't modified don't bother
     * saving it.
     */
    final boolean optionalSaveDocument() {return optionalSaveDocument(JOptionPane.YES_NO_CANCEL_OPTION);}
    /**
     * Same as the other optional save doc except that the option type
     * of the prompt shown to the user is given by the caller.
     */
    final boolean optionalSaveDocument(int optionValue) {
        {
            int option = 0;
            // An unmodified document returns true with no prompt.
            if (isModified()) {
                //ask the user whether the changes should be saved
                String message = MessageFormat.format(
                                        UtilResource.getString("CONFIRM_SAVE_CHANGES"),
                                        new Object[] {
                                                        (getDocumentFile() != null) ? getDocumentFile().getName() : "Untitled"
                                        }
                );
            
                
                option = JOptionPane.showConfirmDialog(null, message,
                                                        UtilResource.getString("CONFIRM_TITLE_SAVE"),
                                                        optionValue
                );
                // Yes saves. No returns true without saving. Cancel, or closing the dialog
                // (CLOSED_OPTION), returns false so the caller can stop. With YES_NO_OPTION,
                // closing the dialog is the only way to get false.
                if (option == JOptionPane.YES_OPTION) {
                    boolean val =  saveDocument();
                    if ( val == true )
                        fireDocumentSaved(getDocumentFile() );
                    return val;
                }//end if (option == JOptionPane.YES_OPTION)
                else//just not saving
                    return (option == JOptionPane.NO_OPTION);
            
            }//end if (isModified())
            
        }
        return true;
    }//end boolean optionalSaveDocument()
    
    /**
     * A mandatory save operation is necessary for this operation
     * to run successfully.  This operation can either succeed or fail
     * so this method will return the status value.
     */
    final protected boolean  saveDocument()
    {
        // With no file yet, the save-as dialog runs instead. Save-as calls back into this method
        // after setting the file, so the modified flag is cleared in that inner call too.
        boolean val = ((getDocumentFile() == null)
            ?
            getSaveAsDocumentAction().saveAsDocument() 
            :
            saveDocumentImpl()
        );
        if (val == true)
            DocumentAction.setModified(false);
        return val;
    }//end boolean saveDocument()
    
    /**
     * subclasses must implemnt this 
     * Most subclasses will match their doc type with
     * the behavior exibited here.
     * implementation should not fire any events
     *
     * @return true for success, false for insuccess
     */
    protected abstract boolean saveDocumentImpl();
    
    /**
   * mandatory save
     */
    public final void actionPerformed(ActionEvent event)
    {
        if (shouldDoAction()) {
            if (saveDocument())
                fireDocumentSaved(getDocumentFile());
        }
    }
    
    /**
     * no impl needed
     */
    public void documentSaved(File file)    {    }
    
    /**
     * When a document is closed we disable
     */
    public void documentClosed(File file)
    {
        setEnabled(false);
    }
    /**
     * When a document is opened we are enabled only if it has no file
     */
    public void documentOpened(File file)
    {
        // A new document with no file can be saved at once. A file-backed one stays disabled until
        // documentModified reports a change.
        setEnabled(file == null);
    }
    
    /**
     * when the modified status is true
     * the save action is enabled.  When
     * it is off,  the save action is disabled
     */
    public void documentModified(File file, boolean modified)
    {
        // Enablement follows the modified flag. This is how Save turns off again after
        // setModified(false).
        setEnabled(modified);
    }
    
    /**
     * Impl no op
     */
    public void documentSavedAs(File f)
    {

    }
}
