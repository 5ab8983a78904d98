package zaltevo.vAURORADemoSimAPI.sam.util;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.shared.SharedResource;
import zaltevo.vAURORADemoSimAPI.shared.TextAreaNoFocus;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Asks the user to confirm an operation: a message beside an icon, any further messages and
 * components, and OK, Cancel and Help. The dialog closes on OK or Cancel; wasConfirmed() tells
 * which.
 */
public class ConfirmationDialog extends JDialog implements ActionListener
{
   private static final int MESSAGE_WIDTH = 400;

   private JPanel m_MessageArea = new JPanel(new GridBagLayout());
   private int m_Row = 0;
   private JButton m_OKButton;
   private JButton m_HelpButton;
   private HelpBroker m_HelpBroker;
   private String m_HelpString;
   private boolean m_Confirmed = false;

   /**
    * @param parent      The owner.
    * @param title       The title.
    * @param message     The first message; null for none.
    * @param icon        The icon beside the messages; null for none.
    * @param helpString  The help ID of the Help button.
    * @param helpBroker  Opens the help; null hides the Help button.
    * @param modal       True for a modal dialog.
    */
   public ConfirmationDialog(Window parent, String title, String message, Icon icon, String helpString,
                             HelpBroker helpBroker, boolean modal)
   {
      super(parent, title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      m_HelpString = helpString;
      m_HelpBroker = helpBroker;

      m_MessageArea.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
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
      if (message != null)
         addMessage(message);

      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
      buttons.setBorder(BorderFactory.createEmptyBorder(0, 12, 12, 12));
      m_OKButton = new JButton(SharedResource.getString("OK"));
      m_OKButton.addActionListener(this);
      buttons.add(m_OKButton);
      JButton cancel = new JButton(SharedResource.getString("CANCEL"));
      cancel.addActionListener(this);
      buttons.add(cancel);
      if (helpBroker != null)
      {
         m_HelpButton = new JButton(SharedResource.getString("HELP"));
         m_HelpButton.setMnemonic(SharedResource.getChar("HELP_MNEMONIC"));
         m_HelpButton.addActionListener(this);
         buttons.add(m_HelpButton);
      }
      getContentPane().add(m_MessageArea, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      // Cancel is the default, so Enter never confirms by accident.
      getRootPane().setDefaultButton(cancel);
   }

   /**
    * Adds a message below what was added before.
    */
   public void addMessage(String message)
   {
      TextAreaNoFocus area = new TextAreaNoFocus(m_MessageArea.getBackground(), message);
      area.setSize(new Dimension(MESSAGE_WIDTH, Short.MAX_VALUE));
      area.setPreferredSize(new Dimension(MESSAGE_WIDTH, area.getPreferredSize().height));
      addMessageComponent(area);
   }

   /**
    * Adds a component below what was added before.
    */
   public void addMessageComponent(Component component)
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
   }

   /**
    * @param helpString  The help ID the Help button opens.
    */
   public void setHelpString(String helpString)
   {
      m_HelpString = helpString;
   }

   /**
    * @return  true if the dialog was closed with OK.
    */
   public boolean wasConfirmed()
   {
      return m_Confirmed;
   }

   public void setVisible(boolean visible)
   {
      if (visible)
      {
         pack();
         setLocationRelativeTo(getOwner());
      }
      super.setVisible(visible);
   }

   public void actionPerformed(ActionEvent event)
   {
      if (event.getSource() == m_HelpButton)
      {
         try
         {
            m_HelpBroker.setCurrentID(m_HelpString);
         }
         catch (BadIDException e)
         {
            Trace.println(79, "ConfirmationDialog: no help ID " + m_HelpString);
         }
         m_HelpBroker.setDisplayed(true);
         return;
      }
      m_Confirmed = event.getSource() == m_OKButton;
      dispose();
   }
}
