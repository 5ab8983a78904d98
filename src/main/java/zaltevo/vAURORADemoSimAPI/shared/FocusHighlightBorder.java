package zaltevo.vAURORADemoSimAPI.shared;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A one-pixel border drawn in the focus colour while the component has the focus, and in the
 * other colour (or not at all, if null) otherwise.
 */
public class FocusHighlightBorder extends AbstractBorder
{
   private Color m_FocusColor;
   private Color m_NoFocusColor;

   /**
    * @param focusColor    The colour while the component has the focus.
    * @param noFocusColor  The colour otherwise; null draws nothing.
    */
   public FocusHighlightBorder(Color focusColor, Color noFocusColor)
   {
      m_FocusColor = focusColor;
      m_NoFocusColor = noFocusColor;
   }

   public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
   {
      Color color = c.isFocusOwner() ? m_FocusColor : m_NoFocusColor;
      if (color != null)
      {
         Color old = g.getColor();
         g.setColor(color);
         g.drawRect(x, y, width - 1, height - 1);
         g.setColor(old);
      }
   }

   public Insets getBorderInsets(Component c)
   {
      return new Insets(1, 1, 1, 1);
   }

   public Insets getBorderInsets(Component c, Insets insets)
   {
      insets.top = insets.left = insets.bottom = insets.right = 1;
      return insets;
   }
}
