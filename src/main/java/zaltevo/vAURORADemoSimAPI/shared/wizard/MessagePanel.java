package zaltevo.vAURORADemoSimAPI.shared.wizard;

import zaltevo.vAURORADemoSimAPI.shared.MessageBox;
import zaltevo.vAURORADemoSimAPI.shared.TextAreaNoFocus;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog panel that shows a message beside the icon of its type, with a set of buttons.
 */
public class MessagePanel extends DialogPanel
{
   /** Message type: a question. */
   public static final int QUESTION_MESSAGE = 1;
   /** Message type: a warning. */
   public static final int WARNING_MESSAGE = 2;
   /** Message type: information. */
   public static final int INFORMATION_MESSAGE = 3;
   /** Message type: an error. */
   public static final int ERROR_MESSAGE = 4;

   /** The width the messages wrap at, in pixels. */
   private static final int MESSAGE_WIDTH = 400;

   private JPanel m_MessageArea = new JPanel(new GridBagLayout());
   private int m_Row = 0;

   /**
    * @param title        The title of the dialog.
    * @param message      The message.
    * @param messageType  QUESTION_MESSAGE, WARNING_MESSAGE, INFORMATION_MESSAGE or ERROR_MESSAGE.
    * @param buttons      The button set; see DialogPanel.
    * @param isEmbedded   True if the panel is shown in an embedded panel.
    */
   public MessagePanel(String title, String message, int messageType, int buttons, boolean isEmbedded)
   {
      super(buttons, isEmbedded);
      setTitle(title);
      m_MessageArea.setOpaque(false);
      m_MessageArea.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));

      Icon icon = MessageBox.getIcon(messageType);
      if (icon != null)
      {
         GridBagConstraints constraints = new GridBagConstraints();
         constraints.gridx = 0;
         constraints.gridy = 0;
         constraints.gridheight = GridBagConstraints.REMAINDER;
         constraints.anchor = GridBagConstraints.NORTHWEST;
         constraints.insets = new Insets(0, 0, 0, 12);
         m_MessageArea.add(new JLabel(icon), constraints);
      }
      addMessageRow(createMessageArea(message));
      setContentPanel(new ContentPanel(m_MessageArea, isEmbedded));
   }

   /**
    * Adds a component below the message and what was added before.
    */
   void addMessageRow(Component component)
   {
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = m_Row++;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.insets = new Insets(m_Row == 1 ? 0 : 12, 0, 0, 0);
      m_MessageArea.add(component, constraints);
      m_MessageArea.revalidate();
   }

   /**
    * Makes a text area that wraps the message at MESSAGE_WIDTH and is as high as its lines.
    */
   static TextAreaNoFocus createMessageArea(String message)
   {
      TextAreaNoFocus area = new TextAreaNoFocus(message);
      // The panel's own background shows through, embedded or not.
      area.setOpaque(false);
      area.setSize(new Dimension(MESSAGE_WIDTH, Short.MAX_VALUE));
      area.setPreferredSize(new Dimension(MESSAGE_WIDTH, area.getPreferredSize().height));
      return area;
   }
}
