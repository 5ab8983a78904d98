package zaltevo.v1050api07.simulator.xml.util;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Creates a fresh document bound to Ctrl+N. Subclasses supply its content through createDocument.
 */
abstract public class NewDocumentAction extends DocumentAction
{

    /**
     * Constructs a NewDocumentAction.
     *
     */

    public NewDocumentAction()
    {

        putValue( Action.SMALL_ICON, 
                  UtilResource.getIcon( getClass(), "ICON_NEW_DOCUMENT" ) );
        putValue( Action.NAME, 
                  UtilResource.getString( "ACTION_NEW_DOCUMENT" ) );
        putValue( Action.ACCELERATOR_KEY, 
                  KeyStroke.getKeyStroke( KeyEvent.VK_N, 
                                          InputEvent.CTRL_MASK ) );
    }

    public final void actionPerformed( ActionEvent e )
    {

        if ( shouldDoAction() )
        {

            newDocument();
        }
    }

    /**
     * Use this method to programmatically invoke a "New" action.
     */

    public final void newDocument()
    {

        // Asserted that the file MAY be closed.
        // If the close is not successful then this action is
        // cancelled.

        if ( !getCloseDocumentAction().isEnabled() || 
             getCloseDocumentAction().closeDocument() )
        {

           // setDocumentOpen(true) must come before setModified(false), which asserts that a
           // document is open. The null file marks the document as unsaved, and listeners receive
           // null as the file.
           setDocument( createDocument() );
           setDocumentFile( null );
           setDocumentOpen( true );
           setModified( false );
           fireDocumentOpened( null );
        }
    }

    /**
     * Method that subclasses must provide in order to create the
     * currently supported document.
     *
     */

    abstract protected Object createDocument();
}
