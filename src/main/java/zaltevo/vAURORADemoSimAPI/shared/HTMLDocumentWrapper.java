/*
 * Builds a read-only HTML view one line at a time: each added line is escaped into a paragraph,
 * and the whole page is redrawn in the editor pane.
 */
package zaltevo.vAURORADemoSimAPI.shared;

import javax.swing.JEditorPane;
import javax.swing.UIManager;

/**
 * A document built as HTML and shown in a read-only editor pane.
 */
public class HTMLDocumentWrapper extends DocumentWrapper
{
   /**
    * Holds only the paragraphs; each addTextLine wraps all of them in html and body tags again.
    */
   private StringBuffer m_Body = new StringBuffer();
   private JEditorPane m_EditorPane;

   public HTMLDocumentWrapper()
   {
      m_EditorPane = new JEditorPane("text/html", "");
      m_EditorPane.setEditable(false);
      // Makes the pane draw its HTML text in the font set on the next line.
      m_EditorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
      m_EditorPane.setFont(UIManager.getFont("Label.font"));
   }

   public void addTextLine(String text)
   {
      m_Body.append("<p>").append(escape(text)).append("</p>");
      // setText replaces the whole content, so each new line redraws the document from the start.
      m_EditorPane.setText("<html><body>" + m_Body + "</body></html>");
      m_EditorPane.setCaretPosition(0);
   }

   /**
    * @return  The pane that shows the document.
    */
   public JEditorPane getEditorPane()
   {
      return m_EditorPane;
   }

   private static String escape(String text)
   {
      StringBuffer escaped = new StringBuffer(text.length());
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         // Escapes one character at a time, so "a<b\nc" becomes "a&lt;b<br>c".
         if (c == '<')
            escaped.append("&lt;");
         else if (c == '>')
            escaped.append("&gt;");
         else if (c == '&')
            escaped.append("&amp;");
         else if (c == '\n')
            escaped.append("<br>");
         else
            escaped.append(c);
      }
      return escaped.toString();
   }
}
