package zaltevo.vAURORADemoSimAPI.shared;

/**
 * A document that report and details views are built into, line by line.
 */
public abstract class DocumentWrapper
{
   /**
    * Adds a line of text at the end of the document.
    */
   public abstract void addTextLine(String text);
}
