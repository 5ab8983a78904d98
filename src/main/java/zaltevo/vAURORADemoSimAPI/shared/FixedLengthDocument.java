package zaltevo.vAURORADemoSimAPI.shared;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text document that holds at most a given number of characters; an insert that would go past
 * it is refused with a beep.
 */
public class FixedLengthDocument extends PlainDocument
{
   private int m_MaxLength;

   public FixedLengthDocument(int maxLength)
   {
      m_MaxLength = maxLength;
   }

   public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
   {
      if (text == null)
         return;
      if (getLength() + text.length() > m_MaxLength)
      {
         Toolkit.getDefaultToolkit().beep();
         return;
      }
      super.insertString(offset, text, attributes);
   }
}
