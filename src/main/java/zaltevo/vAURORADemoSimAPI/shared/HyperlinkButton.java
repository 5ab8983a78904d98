package zaltevo.vAURORADemoSimAPI.shared;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A button that looks like a link: blue text, no button face, the hand cursor, and a focus
 * outline when it has the focus.
 */
public class HyperlinkButton extends JButton
{
   public HyperlinkButton()
   {
      this(null, null);
   }

   public HyperlinkButton(String text, ImageIcon icon)
   {
      super(text, icon);
      setForeground(Color.blue);
      setContentAreaFilled(false);
      setOpaque(false);
      setFocusPainted(false);
      setHorizontalAlignment(SwingConstants.LEFT);
      setMargin(new Insets(0, 0, 0, 0));
      setBorder(BorderFactory.createCompoundBorder(
         new FocusHighlightBorder(UIManager.getColor("CheckBox.focus"), null),
         BorderFactory.createEmptyBorder(1, 1, 1, 1)));
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
   }
}
