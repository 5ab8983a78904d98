package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.simulator.gui.ExceptionHandler;
import zaltevo.v1050api07.simulator.gui.SimConfigurationFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

/**
 * Opens a file chosen through a JFileChooser and is bound to Ctrl+O. The given extensions and
 * description build the chooser's filter.
 */
abstract public class OpenDocumentAction extends DocumentAction
{
    private String[]    m_Extensions;
    private String      m_Description;

    /**
     * Constructs a OpenDocumentAction tree.
     *
     * @param extensions The file extensions that this Action
     *      can open.
     * @param description A user friendly description of
     *      the files this Action can open.
     */

    public OpenDocumentAction( String[]    extensions, 
                               String      description )
    {

        super();

        putValue( Action.SMALL_ICON, 
                  UtilResource.getIcon( getClass(), "ICON_OPEN_DOCUMENT" ) );
        putValue( Action.NAME, 
                  UtilResource.getString( "ACTION_OPEN_DOCUMENT" ) );
        putValue( Action.ACCELERATOR_KEY, 
                  KeyStroke.getKeyStroke( KeyEvent.VK_O, 
                                          InputEvent.CTRL_MASK ) );

        m_Extensions = extensions;
        m_Description = description;
    }


    /**
     * Constructs a OpenDocumentAction tree.
     *
     * @param extension The file extension that this Action
     *      can open.
     * @param description A user friendly description of
     *      the files this Action can open.
     */

    public OpenDocumentAction( String   extension,
                               String   description )
    {
        // A single extension is wrapped in a one-element array.
        this( new String[] { extension }, description );
    }

    public final void actionPerformed( ActionEvent e )
    {

        if ( shouldDoAction() )
        {

            openDocument();
        }
    }

    /**
     * Method for opening a Document using a JFileChooser.
     *
     */

    final protected void openDocument()
    {
        JFileChooser                chooser = new JFileChooser();
        SimConfigurationFileFilter        filter = new SimConfigurationFileFilter();

        // If the save failed then the open is cancelled.

        if ( !getSaveDocumentAction().isEnabled() || 
             getSaveDocumentAction().optionalSaveDocument() )
        {

            // The filter is rebuilt on every open. Later changes to the extensions would therefore
            // be picked up.
            for ( int x=0; x < m_Extensions.length; x++ )
            {

                filter.addExtension( m_Extensions[x] );
            }

            filter.setDescription( m_Description );
            chooser.setFileFilter( filter );

            // The chooser has no parent window. Cancelling the dialog leaves the current document
            // as it is.
            if ( chooser.showOpenDialog( null ) == JFileChooser.APPROVE_OPTION )
            {

                File                    documentFile = chooser.getSelectedFile();

                // If a file is currently open then close it.
                getCloseDocumentAction().closeDocument();

                // The open continues whatever closeDocument returns.
                openDocument( documentFile );
            }
        }
    }

    /**
     * Opens the specified File.
     *
     *
     * PARAMETERS:
     * f -
     *
     * RETURNS:
     * none
     *
     */
    public void openDocument( File   f )
    {
        try
        {
            // readDocument runs first. If it throws IOException, none of the state changes below
            // happen and no listener is notified.
            setDocument( readDocument( f ) );
            setDocumentFile( f );
            // setDocumentOpen(true) must come before setModified(false), which asserts that a
            // document is open.
            setDocumentOpen( true );
            setModified( false );
            fireDocumentOpened( f );
        }
        catch ( IOException  error )
        {

            // The message receives the file name and the IOException text. Other exceptions pass
            // through to the caller.
            ExceptionHandler.displayMessage( false,
                                  error,
                                  UtilResource.getString( "ERROR_OPEN_DOCUMENT" ), 
                                  new String[] { f.getName(), error.getMessage() }, 
                                  UtilResource.getString( "ERROR_TITLE_DEFAULT" ),
                                  0);
        }
    }

    /**
     * Method that subclasses must provide in order to read the
     * currently supported document.
     *
     */

    abstract protected Object readDocument( File   documentFile ) throws IOException;
}
