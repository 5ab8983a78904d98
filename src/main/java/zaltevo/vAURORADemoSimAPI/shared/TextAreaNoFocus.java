package zaltevo.vAURORADemoSimAPI.shared;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only, word-wrapped text area that never takes the focus; used for explanatory text in
 * dialogs, with the look of a label.
 */
public class TextAreaNoFocus extends JTextArea
{
   public TextAreaNoFocus(String text)
   {
      this(UIManager.getColor("Label.background"), text);
   }

   /**
    * @param background  The colour behind the text, normally that of the panel holding it.
    * @param text        The text.
    */
   public TextAreaNoFocus(Color background, String text)
   {
      super(text);
      setEditable(false);
      setFocusable(false);
      setLineWrap(true);
      setWrapStyleWord(true);
      setBackground(background);
      setFont(UIManager.getFont("Label.font"));
      setForeground(UIManager.getColor("Label.foreground"));
      setBorder(null);
   }
}
