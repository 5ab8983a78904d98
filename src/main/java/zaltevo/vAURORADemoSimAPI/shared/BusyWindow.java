/*
 * Shows a small "busy" window centred on its parent and gives both windows the wait cursor while
 * work runs. The parent's cursor is reset either when the window is hidden or when it is disposed.
 */
package zaltevo.vAURORADemoSimAPI.shared;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.UIManager;

/**
 * A small window over its parent that says the program is busy; the parent shows the wait
 * cursor while it is visible.
 */
public class BusyWindow extends JWindow
{
   private Window m_Parent;

   public BusyWindow(Window parent)
   {
      super(parent);
      m_Parent = parent;
      JPanel panel = new JPanel();
      panel.setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createLineBorder(UIManager.getColor("controlDkShadow")),
         BorderFactory.createEmptyBorder(12, 18, 12, 18)));
      panel.add(new JLabel(SharedResource.getString("BUSY_WINDOW_TEXT")));
      getContentPane().add(panel);
      pack();
      // The window's own wait cursor is set once; the parent's cursor is switched on each show or
      // hide.
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
   }

   public void setVisible(boolean visible)
   {
      // The window is re-centred on every show, in case the parent has moved.
      if (visible)
         setLocationRelativeTo(m_Parent);
      if (m_Parent != null)
         m_Parent.setCursor(Cursor.getPredefinedCursor(visible ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
      super.setVisible(visible);
   }

   public void dispose()
   {
      // AbstractTaskAdapter closes the window with dispose(), not setVisible(false), so the
      // parent's cursor has to be reset here too.
      if (m_Parent != null)
         m_Parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      super.dispose();
   }
}
