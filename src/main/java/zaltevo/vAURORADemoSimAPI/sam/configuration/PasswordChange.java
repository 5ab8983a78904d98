package zaltevo.vAURORADemoSimAPI.sam.configuration;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.AbstractTaskAdapter;
import zaltevo.vAURORADemoSimAPI.shared.BusyWindow;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Sets the storage array's password: the new one typed twice, given to the array once its present
 * password is known.
 */
public class PasswordChange extends JDialog implements ActionListener
{
    private StorageArrayFacade m_StorageArrayFacade;
    private JPasswordField m_NewPassword = new JPasswordField(20);
    private JPasswordField m_ConfirmPassword = new JPasswordField(20);
    private JButton m_OKButton = new JButton(Resource.getString("OK"));
    private JButton m_CancelButton = new JButton(Resource.getString("CANCEL"));

    public PasswordChange(Window parent, StorageArrayFacade facade, HelpBroker helpBroker)
    {
        super(parent, Resource.getString("PASSWORD_TITLE"), ModalityType.APPLICATION_MODAL);
        m_StorageArrayFacade = facade;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JPanel fields = new JPanel(new GridLayout(2, 2, 6, 6));
        fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
        addField(fields, "PASSWORD_NEW_LABEL", m_NewPassword);
        addField(fields, "PASSWORD_CONFIRM_LABEL", m_ConfirmPassword);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 12));
        buttons.add(m_OKButton);
        buttons.add(m_CancelButton);
        m_OKButton.addActionListener(this);
        m_CancelButton.addActionListener(this);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(m_OKButton);
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * Cancel closes; OK sets the password when both fields agree.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == m_CancelButton)
        {
            dispose();
            return;
        }
        final String password = new String(m_NewPassword.getPassword());
        if (!Arrays.equals(m_NewPassword.getPassword(), m_ConfirmPassword.getPassword()))
        {
            new MessageBox(this, getTitle(), Resource.getString("PASSWORD_MISMATCH"),
                           MessageBox.ERROR_MESSAGE, MessageBox.OK, MessageBox.CLOSED).setVisible(true);
            return;
        }
        new AbstractTaskAdapter(this, new BusyWindow(this))
        {
            public void performOp() throws Exception
            {
                m_StorageArrayFacade.validatePassword();
                m_StorageArrayFacade.setStorageArrayPassword(password);
            }

            public void success()
            {
                dispose();
            }

            public void passwordCancel()
            {
            }
        }.start();
    }

    private void addField(JPanel panel, String key, JPasswordField field)
    {
        JLabel label = new JLabel(Resource.getString(key));
        label.setDisplayedMnemonic(Resource.getChar(key + "_MNEMONIC"));
        label.setLabelFor(field);
        panel.add(label);
        panel.add(field);
    }
}
