package zaltevo.v1050api07.simulator.xml.util;

import java.io.File;
import java.util.EventListener;

/**
 * The listener interface for receiving document events.
 * The class that is interested in processing a document
 * event implements this interface, and the object created
 * with that class is registered with a component using the
 * component's <code>addDocumentListener<code> method. When
 * the document event occurs, that object's appropriate
 * method is invoked.
 */

public interface DocumentListener extends EventListener
{

   /**
    * Document has been opened.
    * @param documentFile The file of the document.
    */
    public void documentOpened( File   documentFile );

   /**
    * Document has been closed.
    * @param documentFile The file of the document.
    */
    public void documentClosed( File   documentFile );

   /**
    * Document has been saved.
    * @param documentFile The file of the document.
    */
    public void documentSaved( File   documentFile );

   /**
    * Document has been saved as.
    * @param documentFile The file of the document.
    */
    public void documentSavedAs( File   documentFile );

   /**
    * Document has been modified.
    * @param documentFile The file of the document.
    * @param isModified True if the document has been modified, else false.
    */
    public void documentModified( File documentFile, boolean isModified );
}
