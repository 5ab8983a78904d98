package zaltevo.v1050api07.simulator.xml.util;

import javax.swing.Action;

import org.jdom.Document;
import org.jdom.Element;

public class NewXMLDocumentAction extends NewDocumentAction
{

    /**
     * Constructs the NewXMLDocumentAction tree.
     *
     *
     * PARAMETERS:
     * none
     *
     * RETURNS:
     * NewXMLDocumentAction
     *
     */
    public NewXMLDocumentAction()
    {
        super();

        putValue( Action.SHORT_DESCRIPTION, UtilResource.getString( "TOOLTIP_NEW_CONFIG" ) );

        // Constructing one registers it as the single NewDocumentAction. A second instance fails
        // the assertion in setNewDocumentAction.
        setNewDocumentAction( this );
    }

    /**
     * Returns an empty XML Document with a CONFIGURATION root element.
     *
     *
     * RETURNS:
     * Object
     *
     */
    @Override
    protected Object createDocument()
    {
        Element      rootElem;

        rootElem = new Element ( "CONFIGURATION" );
        // The root always starts with name="Untitled".
        rootElem.setAttribute("name", "Untitled");

        return new Document( rootElem );
    }
}
