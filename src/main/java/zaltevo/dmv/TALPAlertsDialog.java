/*
 * Edits two alert lists, e-mail addresses and SNMP trap destinations, loaded from the
 * PreferenceStore when the dialog is built. Each Add or Remove button changes the in-memory list.
 * actionPerformed then writes both lists back to the store and redraws both JLists from them. The
 * lists on screen and in the store therefore keep the same order after every button press. Close
 * only disposes the dialog and writes nothing.
 */
package zaltevo.dmv;

import zaltevo.shared.PreferenceStore;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The launch pad's alerts of the management domain: the e-mail addresses and the SNMP trap
 * destinations (community and host) told when a storage array needs attention. They are kept in
 * the preference store as they are added and removed.
 */
public class TALPAlertsDialog extends JDialog implements ActionListener
{
   /** The e-mail addresses: an ArrayList of Strings. */
   static final String EMAIL_KEY = "zaltevo.dmv.TALPAlertsDialog_EMAIL";
   /** The SNMP trap destinations: an ArrayList of String pairs, community and host. */
   static final String SNMP_KEY = "zaltevo.dmv.TALPAlertsDialog_SNMP";

   /**
    * Field initializers run before the constructor body, so the lists exist before showLists first
    * draws them; if the store holds no list under a key, an empty one is used and is stored only
    * after the first button press.
    */
   private ArrayList m_Addresses = stored(EMAIL_KEY);
   private ArrayList m_Traps = stored(SNMP_KEY);
   private JList m_AddressList = new JList();
   private JList m_TrapList = new JList();
   private JTextField m_AddressField = new JTextField(24);
   /**
    * The community defaults to public and is kept after each trap is added; only the host field is
    * cleared.
    */
   private JTextField m_CommunityField = new JTextField("public", 10);
   private JTextField m_TrapHostField = new JTextField(14);
   private JButton m_AddAddressButton = new JButton(Resource.getString("ADD"));
   private JButton m_RemoveAddressButton = new JButton(Resource.getString("REMOVE"));
   private JButton m_AddTrapButton = new JButton(Resource.getString("ADD"));
   private JButton m_RemoveTrapButton = new JButton(Resource.getString("REMOVE"));
   private JButton m_CloseButton = new JButton(Resource.getString("CLOSE"));

   public TALPAlertsDialog(Window parent, DeviceModel deviceModel, ToolsMenuHandler toolsMenuHandler,
                           EditMenuHandler editMenuHandler, HelpBroker helpBroker)
   {
      super(parent, Resource.getString("SETUP_ALERTS"), ModalityType.APPLICATION_MODAL);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      JPanel addressEntry = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
      addField(addressEntry, "ALERTS_EMAIL_LABEL", m_AddressField);
      JPanel trapEntry = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
      addField(trapEntry, "ALERTS_COMMUNITY_LABEL", m_CommunityField);
      addField(trapEntry, "ALERTS_TRAP_HOST_LABEL", m_TrapHostField);

      JPanel lists = new JPanel(new GridLayout(2, 1, 0, 12));
      lists.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
      lists.add(section("ALERTS_EMAIL_TITLE", m_AddressList, addressEntry, m_AddAddressButton, m_RemoveAddressButton));
      lists.add(section("ALERTS_SNMP_TITLE", m_TrapList, trapEntry, m_AddTrapButton, m_RemoveTrapButton));
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 12));
      buttons.add(m_CloseButton);
      m_CloseButton.addActionListener(this);
      getContentPane().add(lists, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      showLists();
      pack();
      setLocationRelativeTo(parent);
   }

   /**
    * Adds or removes an address or a trap destination and keeps the change, or closes.
    */
   public void actionPerformed(ActionEvent e)
   {
      Object source = e.getSource();
      if (source == m_CloseButton)
      {
         dispose();
         return;
      }
      // Only a non-blank, trimmed address is added; duplicates are not checked, so the same
      // address can appear twice.
      if (source == m_AddAddressButton && m_AddressField.getText().trim().length() > 0)
      {
         m_Addresses.add(m_AddressField.getText().trim());
         m_AddressField.setText("");
      }
      else if (source == m_RemoveAddressButton && m_AddressList.getSelectedIndex() >= 0)
      {
         // The selected row index is the list index because showLists draws the rows in list
         // order.
         m_Addresses.remove(m_AddressList.getSelectedIndex());
      }
      else if (source == m_AddTrapButton && m_TrapHostField.getText().trim().length() > 0)
      {
         // Stored as a two-element String array, community first; the community may be blank, and
         // only the host is required.
         m_Traps.add(new String[] {m_CommunityField.getText().trim(), m_TrapHostField.getText().trim()});
         m_TrapHostField.setText("");
      }
      else if (source == m_RemoveTrapButton && m_TrapList.getSelectedIndex() >= 0)
      {
         m_Traps.remove(m_TrapList.getSelectedIndex());
      }
      // Reached for every button but Close, even when nothing changed, such as Add with an empty
      // field; both keys are written each time.
      PreferenceStore.getInstance().put(EMAIL_KEY, m_Addresses);
      PreferenceStore.getInstance().put(SNMP_KEY, m_Traps);
      showLists();
   }

   private void showLists()
   {
      m_AddressList.setListData(m_Addresses.toArray());
      String[] traps = new String[m_Traps.size()];
      for (int i = 0; i < traps.length; i++)
         traps[i] = MessageFormat.format(Resource.getString("ALERTS_TRAP_ITEM"), (Object[]) m_Traps.get(i));
      m_TrapList.setListData(traps);
   }

   private void addField(JPanel panel, String key, JTextField field)
   {
      JLabel label = new JLabel(Resource.getString(key));
      label.setLabelFor(field);
      panel.add(label);
      panel.add(field);
   }

   /**
    * A titled section: the list, the fields of a new entry, and its Add and Remove buttons.
    */
   private JPanel section(String titleKey, JList list, JPanel entry, JButton add, JButton remove)
   {
      // Four rows are shown; more rows scroll.
      list.setVisibleRowCount(4);
      // Each section's Add and Remove buttons are registered here, so they report to
      // actionPerformed; Close is registered in the constructor.
      add.addActionListener(this);
      remove.addActionListener(this);
      entry.add(add);
      entry.add(remove);
      JPanel panel = new JPanel(new BorderLayout(0, 6));
      panel.setBorder(BorderFactory.createTitledBorder(Resource.getString(titleKey)));
      panel.add(new JScrollPane(list), BorderLayout.CENTER);
      panel.add(entry, BorderLayout.SOUTH);
      return panel;
   }

   /**
    * The list kept under the key, or a new one.
    */
   private static ArrayList stored(String key)
   {
      // A value of another type under the key makes this cast throw ClassCastException, and the
      // dialog then fails to build.
      ArrayList list = (ArrayList) PreferenceStore.getInstance().get(key);
      return list == null ? new ArrayList() : list;
   }
}
