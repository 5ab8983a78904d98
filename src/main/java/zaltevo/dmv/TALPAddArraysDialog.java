/*
 * Lets the user type a host name or address and adds the storage arrays served there to the
 * domain. Add is the default button, so Enter also triggers it. It runs the discovery in an
 * AbstractTaskAdapter with a busy window over the dialog, then reports the result naming the host.
 * The dialog stays open so more hosts can be added, until Close or the window's close box disposes
 * it.
 */
package zaltevo.dmv;

import zaltevo.cli.ConfigurationFiles;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.vAURORADemoSimAPI.shared.AbstractTaskAdapter;
import zaltevo.vAURORADemoSimAPI.shared.BusyWindow;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The launch pad's adding of storage arrays: the arrays that the agent or controller at a host
 * serves are added to the domain.
 */
public class TALPAddArraysDialog extends JDialog implements ActionListener
{
   private NodeProvider m_NodeProvider;
   private JTextField m_HostField = new JTextField(30);
   private JButton m_AddButton = new JButton(Resource.getString("ADD"));
   private JButton m_CloseButton = new JButton(Resource.getString("CLOSE"));

   public TALPAddArraysDialog(Window parent, NodeProvider nodeProvider, ToolsMenuHandler toolsMenuHandler,
                              EditMenuHandler editMenuHandler, HelpBroker helpBroker)
   {
      super(parent, Resource.getString("ADD_STORAGE_ARRAYS"), ModalityType.APPLICATION_MODAL);
      m_NodeProvider = nodeProvider;
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      JPanel panel = new JPanel(new BorderLayout(0, 6));
      panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
      JLabel label = new JLabel(Resource.getString("ADD_ARRAYS_HOST_LABEL"));
      label.setLabelFor(m_HostField);
      panel.add(label, BorderLayout.NORTH);
      panel.add(m_HostField, BorderLayout.CENTER);
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 12));
      buttons.add(m_AddButton);
      buttons.add(m_CloseButton);
      m_AddButton.addActionListener(this);
      m_CloseButton.addActionListener(this);
      getContentPane().add(panel, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      getRootPane().setDefaultButton(m_AddButton);
      pack();
      setLocationRelativeTo(parent);
   }

   /**
    * Close closes; Add asks the host given for its arrays and says so when they are added.
    */
   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == m_CloseButton)
      {
         dispose();
         return;
      }
      // Surrounding spaces are dropped; a blank entry does nothing and shows no message.
      final String host = m_HostField.getText().trim();
      if (host.length() == 0)
         return;
      // host is final so the anonymous task can read it; it is the text at the moment Add was
      // pressed, not what the field holds later.
      new AbstractTaskAdapter(this, new BusyWindow(this))
      {
         public void performOp() throws Exception
         {
            // The name is resolved inside performOp, so a name that does not resolve throws inside
            // the task just as a failed discovery does; the port is the domain's shared one from
            // ConfigurationFiles.
            m_NodeProvider.discoverStorageArrays(InetAddress.getByName(host), ConfigurationFiles.getPort());
         }

         public void success()
         {
            // The done text takes the host as {0}.
            new MessageBox(TALPAddArraysDialog.this, Resource.getString("ADD_STORAGE_ARRAYS"),
                           MessageFormat.format(Resource.getString("ADD_ARRAYS_DONE"), new Object[] {host}),
                           MessageBox.INFORMATION_MESSAGE, MessageBox.OK, MessageBox.CLOSED).setVisible(true);
         }

         public String getErrorText(Exception e)
         {
            // Failure text: {0} is the host and {1} is the exception's toString, which includes
            // its class name.
            return MessageFormat.format(Resource.getString("ADD_ARRAYS_FAILED"), new Object[] {host, e.toString()});
         }

         // Empty override; nothing happens here on a password cancel.
         public void passwordCancel()
         {
         }
      }.start();
   }
}
