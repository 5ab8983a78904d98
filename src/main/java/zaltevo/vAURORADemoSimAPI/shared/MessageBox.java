package zaltevo.vAURORADemoSimAPI.shared;

import zaltevo.trace.Trace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * A modal message with a set of buttons. The button pressed is the response; a box closed from
 * its title bar gets the close response given when it was made. Listeners read the response in
 * windowClosed.
 */
public class MessageBox extends JDialog implements ActionListener
{
   /** Message type: a question. */
   public static final int QUESTION_MESSAGE = 1;
   /** Message type: a warning. */
   public static final int WARNING_MESSAGE = 2;
   /** Message type: information. */
   public static final int INFORMATION_MESSAGE = 3;
   /** Message type: an error. */
   public static final int ERROR_MESSAGE = 4;

   /** Buttons: OK. */
   public static final int OK = 4;
   /** Buttons: OK and Help. */
   public static final int OK_HELP = 5;
   /** Buttons: OK and Cancel. */
   public static final int OK_CANCEL = 6;
   /** Buttons: OK, Cancel and Help. */
   public static final int OK_CANCEL_HELP = 7;
   /** Buttons: Yes and No. */
   public static final int YES_NO = 22;
   /** Buttons: Yes, No and Help. */
   public static final int YES_NO_HELP = 23;

   /** Response: closed from the title bar (the usual close response). */
   public static final int CLOSED = 10;
   /** Response: OK. */
   public static final int OK_RESPONSE = 13;
   /** Response: Yes. */
   public static final int YES_RESPONSE = 14;
   /** Response: Cancel. */
   public static final int CANCEL_RESPONSE = 15;
   /** Response: No. */
   public static final int NO_RESPONSE = 16;

   private static final int MESSAGE_WIDTH = 360;

   private int m_Response;
   private JPanel m_ButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
   private JButton m_HelpButton;
   private HelpBroker m_HelpBroker;
   private String m_HelpID;

   /**
    * @param owner          The window the box is shown over.
    * @param title          The title.
    * @param message        The message.
    * @param messageType    QUESTION_MESSAGE, WARNING_MESSAGE, INFORMATION_MESSAGE or ERROR_MESSAGE.
    * @param buttons        OK, OK_HELP, OK_CANCEL, OK_CANCEL_HELP, YES_NO or YES_NO_HELP.
    * @param closeResponse  The response when the box is closed from its title bar.
    */
   public MessageBox(Window owner, String title, String message, int messageType, int buttons, int closeResponse)
   {
      this(owner, title, message, getIcon(messageType), buttons, closeResponse);
   }

   /**
    * @param icon  The icon shown beside the message.
    */
   public MessageBox(Window owner, String title, String message, Icon icon, int buttons, int closeResponse)
   {
      super(owner, title, ModalityType.APPLICATION_MODAL);
      m_Response = closeResponse;
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

      JPanel messagePanel = new JPanel(new BorderLayout(12, 0));
      messagePanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
      if (icon != null)
         messagePanel.add(new JLabel(icon), BorderLayout.WEST);
      TextAreaNoFocus text = new TextAreaNoFocus(messagePanel.getBackground(), message);
      text.setSize(new Dimension(MESSAGE_WIDTH, Short.MAX_VALUE));
      text.setPreferredSize(new Dimension(MESSAGE_WIDTH, text.getPreferredSize().height));
      messagePanel.add(text, BorderLayout.CENTER);

      JButton first;
      if (buttons == YES_NO || buttons == YES_NO_HELP)
      {
         first = addButton(SharedResource.getString("YES"), SharedResource.getChar("YES_MNEMONIC"), YES_RESPONSE);
         addButton(SharedResource.getString("NO"), SharedResource.getChar("NO_MNEMONIC"), NO_RESPONSE);
      }
      else
      {
         first = addButton(SharedResource.getString("OK"), '\0', OK_RESPONSE);
         if (buttons == OK_CANCEL || buttons == OK_CANCEL_HELP)
            addButton(SharedResource.getString("CANCEL"), '\0', CANCEL_RESPONSE);
      }
      if (buttons == OK_HELP || buttons == OK_CANCEL_HELP || buttons == YES_NO_HELP)
      {
         m_HelpButton = new JButton(SharedResource.getString("HELP"));
         m_HelpButton.setMnemonic(SharedResource.getChar("HELP_MNEMONIC"));
         m_HelpButton.addActionListener(this);
         // Shown once setHelpID gives it something to open.
         m_HelpButton.setVisible(false);
         m_ButtonPanel.add(m_HelpButton);
      }
      m_ButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 12, 12, 12));

      getContentPane().add(messagePanel, BorderLayout.CENTER);
      getContentPane().add(m_ButtonPanel, BorderLayout.SOUTH);
      getRootPane().setDefaultButton(first);
      addWindowListener(new WindowAdapter()
      {
         public void windowOpened(WindowEvent event)
         {
            getRootPane().getDefaultButton().requestFocus();
         }
      });
      pack();
      setLocationRelativeTo(owner);
   }

   private JButton addButton(String label, char mnemonic, int response)
   {
      JButton button = new JButton(label);
      if (mnemonic != '\0')
         button.setMnemonic(mnemonic);
      button.setActionCommand(String.valueOf(response));
      button.addActionListener(this);
      m_ButtonPanel.add(button);
      return button;
   }

   /**
    * Lets the Help button open a help topic.
    */
   public void setHelpID(HelpBroker broker, String helpID)
   {
      m_HelpBroker = broker;
      m_HelpID = helpID;
      if (m_HelpButton != null)
         m_HelpButton.setVisible(broker != null && helpID != null);
   }

   /**
    * @return  The response: the button pressed, or the close response.
    */
   public int getResponse()
   {
      return m_Response;
   }

   public void actionPerformed(ActionEvent event)
   {
      if (event.getSource() == m_HelpButton)
      {
         try
         {
            m_HelpBroker.setCurrentID(m_HelpID);
         }
         catch (BadIDException e)
         {
            Trace.println(79, "MessageBox: no help ID " + m_HelpID);
         }
         m_HelpBroker.setDisplayed(true);
         return;
      }
      m_Response = Integer.parseInt(event.getActionCommand());
      buttonPressed(m_Response);
   }

   /**
    * Called when a button other than Help was pressed; the box closes.
    */
   protected void buttonPressed(int response)
   {
      dispose();
   }

   /**
    * Turns the buttons on or off.
    */
   protected void setButtonsEnabled(boolean enabled)
   {
      for (int i = 0; i < m_ButtonPanel.getComponentCount(); i++)
         m_ButtonPanel.getComponent(i).setEnabled(enabled);
   }

   /** The look and feel's icon for a message type; none for another value. */
   public static Icon getIcon(int messageType)
   {
      switch (messageType)
      {
         case QUESTION_MESSAGE:
            return UIManager.getIcon("OptionPane.questionIcon");
         case WARNING_MESSAGE:
            return UIManager.getIcon("OptionPane.warningIcon");
         case INFORMATION_MESSAGE:
            return UIManager.getIcon("OptionPane.informationIcon");
         case ERROR_MESSAGE:
            return UIManager.getIcon("OptionPane.errorIcon");
         default:
            return null;
      }
   }
}
