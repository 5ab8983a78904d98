package zaltevo.shared.themeframework;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Border that paints a vertical gradient band of fixed height across the top edge. The left,
 * bottom and right insets are always 0.
 */
public class GradientTopBorder extends AbstractBorder
{
    /**
     * Constructor GradientTopBorder.
     * @param startColor The starting color of the gradient.
     * @param endColor The ending color of the gradient.
     * @param height The height of the border in pixels.
     */
    public GradientTopBorder(Color startColor, Color endColor, int height)
    {
        m_StartColor = startColor;
        m_EndColor = endColor;
        m_Height = height;
    }

    /**
     * Get the border insets.
     * @return The border insets.
     */
    public Insets getBorderInsets()
    {
        // A new Insets object on each call, so callers may change it freely.
        return new Insets(m_Height, 0, 0, 0);
    }

    /**
     * Get the border insets.
     * @param c Unused.
     * @param insets The insets that will be included in the border.
     * @return The border insets.
     */
    public Insets getBorderInsets(Component c, Insets insets)
    {
        // This overload fills and returns the caller's object instead of allocating one.
        insets.top = m_Height;
        insets.left = 0;
        insets.bottom = 0;
        insets.right = 0;
        return insets;
    }

    /**
     * Get the border insets.
     * @param c Unused.
     * @return The border insets.
     */
    public Insets getBorderInsets(Component c)
    {
        return getBorderInsets();
    }

    /**
     * Paint the border.
     * @param c Unused.
     * @param g The Graphics object used to paint the components within the border.
     * @param x Horizontal location of top left.
     * @param y Vertical location of top left.
     * @param width The width of the border in pixels.
     * @param height The height of the border in pixels.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        // Works on a copy, so the translate, clip and paint never leak into the caller's Graphics;
        // the copy is disposed at the end.
        Graphics2D g2d = (Graphics2D)g.create();
        g2d.translate(x, y);
        // The gradient runs from the start colour at the top to the end colour m_Height pixels
        // down. It is acyclic, so it does not repeat.
        g2d.setPaint(new GradientPaint( 0.0F,  0.0F, m_StartColor,
                                        0.0F, (float)m_Height, m_EndColor, false));
        // Only the top m_Height rows are painted, whatever height is passed.
        g2d.clipRect(0, 0, width, m_Height);
        g2d.fillRect(0, 0, width, m_Height);
        g2d.dispose();
    }

    Color m_StartColor;    // starting color of gradient
    Color m_EndColor;    // ending color of gradient
    int m_Height;    // height in pixels
}
