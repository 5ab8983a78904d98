package zaltevo.v1050api07.simulator.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.LineBorder;

/**
 * Simple extension of LineBorder that allows you to
 * have colored rounded corners.
 * 
 */
public class RoundedLineBorder extends LineBorder {
	private int m_Arc = 1;
	
	public RoundedLineBorder(Color color, int thickness, boolean roundedCorners, int arc)
    {
		super(color, thickness, roundedCorners);
		m_Arc = arc;
    }

	/**
	 * Draws thickness nested outlines, each one pixel further in on every side. The minus 1 is
	 * needed because drawRect covers width + 1 pixels; with a width of 100 and i = 0, it spans 99
	 * + 1 = 100.
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Save the original color
        Color oldColor = g.getColor();
        g.setColor(lineColor);
        
        // Display the lines
        for(int i = 0; i < thickness; i++)  {
            if(!roundedCorners)  {
                g.drawRect(x+i, y+i, width-i-i-1, height-i-i-1);
            }else{
                // m_Arc is used as both the arc width and the arc height of every corner.
                g.drawRoundRect(x+i, y+i, width-i-i-1, height-i-i-1, m_Arc, m_Arc);
            }
        }
        
        // Restore the original color
        g.setColor(oldColor);
    }
}
