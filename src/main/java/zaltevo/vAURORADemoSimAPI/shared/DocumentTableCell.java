package zaltevo.vAURORADemoSimAPI.shared;

import java.net.URL;

/**
 * A cell of a table in a report document: its text, an optional icon, and attributes.
 */
public class DocumentTableCell
{
   /** Attribute: the text is bold. */
   public static final int BOLD = 1;

   private String m_Text;
   private int m_Attributes = 0;
   private URL m_IconURL;

   public DocumentTableCell(String text)
   {
      m_Text = text;
   }

   public String getText()
   {
      return m_Text;
   }

   public int getAttributes()
   {
      return m_Attributes;
   }

   /**
    * @param attributes  BOLD, or 0.
    */
   public void setAttributes(int attributes)
   {
      m_Attributes = attributes;
   }

   public URL getIconURL()
   {
      return m_IconURL;
   }

   /**
    * @param iconURL  The icon shown before the text; null for none.
    */
   public void setIconURL(URL iconURL)
   {
      m_IconURL = iconURL;
   }
}
