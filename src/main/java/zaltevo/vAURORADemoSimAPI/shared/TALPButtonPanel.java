package zaltevo.vAURORADemoSimAPI.shared;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * One link of a launch pad: a link button with its icon, and a line that says what it does.
 */
public class TALPButtonPanel extends JPanel
{
   private HyperlinkButton m_Button;

   /**
    * @param text         The link's text.
    * @param description  What the link does.
    * @param icon         The link's icon; may be null.
    * @param enabled      False to show the link disabled.
    */
   public TALPButtonPanel(String text, String description, ImageIcon icon, boolean enabled)
   {
      super(new BorderLayout(0, 2));
      setOpaque(false);
      m_Button = new HyperlinkButton(text, icon);
      m_Button.setEnabled(enabled);
      add(m_Button, BorderLayout.NORTH);
      if (description != null)
      {
         TextAreaNoFocus descriptionArea = new TextAreaNoFocus(description);
         descriptionArea.setOpaque(false);
         descriptionArea.setBorder(BorderFactory.createEmptyBorder(0, icon == null ? 0 : icon.getIconWidth() + 4, 0, 0));
         add(descriptionArea, BorderLayout.CENTER);
      }
   }

   /**
    * @return  The link button, which is the source of the panel's action events.
    */
   public JButton getTALPButton()
   {
      return m_Button;
   }

   public void addActionListener(ActionListener listener)
   {
      m_Button.addActionListener(listener);
   }
}
