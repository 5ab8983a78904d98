package zaltevo.vAURORADemoSimAPI.shared;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * A dialog that blocks only the window it was opened from (and that window's other dialogs), not
 * the rest of the application.
 */
public class ParentModalDialog extends JDialog
{
   private Component m_InitialFocus;

   public ParentModalDialog(Window parent)
   {
      super(parent, ModalityType.DOCUMENT_MODAL);
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      addWindowListener(new WindowAdapter()
      {
         public void windowOpened(WindowEvent event)
         {
            if (m_InitialFocus != null)
               m_InitialFocus.requestFocus();
         }
      });
   }

   /**
    * @param component  Gets the focus when the dialog opens.
    */
   public void setInitialFocusTo(Component component)
   {
      m_InitialFocus = component;
   }
}
