package zaltevo.v1050api07.simulator.xml.util;

/**
 * Holds the document object shared by every DocumentAction. It must be registered through
 * DocumentAction.setDocumentProvider before any action runs.
 */
public interface DocumentProvider
{

   /**
    * Returns the Document
    *
    *
    * PARAMETERS:
    * none
    *
    * RETURNS:
    * Object
    *
    */
      public Object getDocument();

   /**
    * Sets the Document
    *
    *
    * PARAMETERS:
    * document -
    *
    * RETURNS:
    * none
    *
    */
      public void setDocument( Object document );

   /**
    * Notifies the user that the document filename has changed.
    *
    *
    * PARAMETERS:
    * filename -
    *
    * RETURNS:
    * none
    *
    */
     public void setDocumentName( String filename );
}
