package zaltevo.v1050api07.simulator.xml.util;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Action that closes the open document. It is disabled until documentOpened and disabled again
 * once a close completes. It listens to its own document events.
 */
public class CloseDocumentAction extends DocumentAction
    implements DocumentListener
{
    /**
     * Creates a CloseDocumentAction
     */
    public CloseDocumentAction()
    {
        super();

        putValue(NAME, UtilResource.getString("ACTION_CLOSE"));

        setEnabled(false);

        // Registers this instance as the shared close action before listening for events.
        setCloseDocumentAction(this);

        // Register for events
        this.addDocumentListener(this);
    }


    /**
     * Closes the document currently in memory.
     * <p>
     *
     * @param e The <code>ActionEvent</code> that triggered this event.
     */
    public final void actionPerformed(ActionEvent e)
    {
        if (shouldDoAction())
        {
            closeDocument();
        }
    }

    /**
     * Required implementation of the DocumentListener interface.
     * <p>
     *
     * @param file The <code>File</code> object whose event caused this call to be made.
     */
    public final void documentClosed(File file)
    {
        // Do nothing
    }

    /**
     * Required implementation of the DocumentListener interface.
     * <p>
     *
     * @param file The <code>File</code> object whose event caused this call to be made.
     */
    public void documentOpened(File file)
    {
        setEnabled(true);
    }

    /**
     * Required implementation of the DocumentListener interface.
     * <p>
     *
     * @param file The <code>File</code> object whose event caused this call to be made.
     */
    public void documentSaved(File file)
    {
        // Do nothing
    }

    /**
     * Required implementation of the DocumentListener interface.
     * <p>
     *
     * @param file The <code>File</code> object whose event caused this call to be made.
     */
    public void documentSavedAs(File file)
    {
        // Do nothing
    }

    /**
     * Required implementation of the DocumentListener interface.
     * <p>
     *
     * @param file The <code>File</code> object whose event caused this call to be made.
     */
    public final void documentModified(File file, boolean isEmpty)
    {
        // Do nothing
    }

    /**
     * Cleans up and closes the currently open document. The
     * <code>SaveDocumentAction</code> is queried to see if
     * the document is dirty. If so, the user is prompted to
     * optionally save the document. Returns true if
     * the document is closed successfully or false otherwise.
     * <p>
     *
     * @return <code>true</code> if the document is closed successfully,
     *         <code>false</code> otherwise.
     */
    public final boolean closeDocument()
    {
        // A disabled save action means there is nothing unsaved, so no prompt is shown. Otherwise
        // the close goes ahead only if optionalSaveDocument returns true; a false result leaves
        // the document open.
        if (!getSaveDocumentAction().isEnabled() || getSaveDocumentAction().optionalSaveDocument())
        {
            closeDocumentImpl();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Implementation of the document close functionality.
     * <p>
     */
    protected void closeDocumentImpl()
    {
        // The file is read before the state is cleared so listeners are still told which file was
        // closed.
        File file = getDocumentFile();

        setDocumentFile(null);
        setDocumentOpen(false);
        setDocument(null);

        this.setEnabled(false);

        // Fired last, so listeners see the document already cleared and the action disabled.
        fireDocumentClosed(file);
    }
}
