/*
 * Fits a JTextPane's preferred height to its content on each resize. It keeps the current width
 * and uses the bottom of the view rectangle of the last character as the height.
 */
package zaltevo.v1050api07.simulator.gui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;

public class JTextPaneResizer extends ComponentAdapter {

    /**
     * Set while resizing, because changing the preferred size can fire another resize; the finally
     * block clears it even after an error.
     */
    private boolean m_Resizing = false;//prevents infinite loop

    public void componentResized(ComponentEvent e) {
        if (!m_Resizing) {
            m_Resizing = true;

            try {
                JTextPane textPane = (JTextPane) e.getSource();
                Rectangle rect = textPane.modelToView(textPane.getStyledDocument().getEndPosition().getOffset() - 1);
                textPane.setPreferredSize(new Dimension((int) textPane.getSize().getWidth(), (int) (rect.getY() + rect.getHeight())));
            } catch (BadLocationException bl) {
                ExceptionHandler.displayMessage(false, bl, "Internal Error - " + bl.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
            finally {
                m_Resizing = false;
            }
        }
    }
}
