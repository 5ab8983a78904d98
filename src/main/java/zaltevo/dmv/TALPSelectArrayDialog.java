package zaltevo.dmv;

import zaltevo.dmv.internal.SADeviceNode;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The launch pad's choice of a storage array of the domain: the arrays below a node of the device
 * tree, one to be chosen. In mode 1 the array chosen is opened in its management window.
 */
public class TALPSelectArrayDialog extends JDialog implements ActionListener
{
   private ToolsMenuHandler m_ToolsMenuHandler;
   private EditMenuHandler m_EditMenuHandler;
   private DefaultListModel m_ArrayListModel = new DefaultListModel();
   private JList m_ArrayList = new JList(m_ArrayListModel);
   private JButton m_OKButton = new JButton(Resource.getString("OK"));
   private JButton m_CancelButton = new JButton(Resource.getString("CANCEL"));

   /**
    * @param mode  What the dialog is for; its title and prompt are the strings SELECT_ARRAY_TITLE_
    *              and SELECT_ARRAY_TEXT_ followed by the mode.
    * @param root  The node whose arrays are offered.
    */
   public TALPSelectArrayDialog(Window parent, int mode, DeviceModel deviceModel, DeviceNode root,
                                ToolsMenuHandler toolsMenuHandler, EditMenuHandler editMenuHandler,
                                HelpBroker helpBroker)
   {
      super(parent, Resource.getString("SELECT_ARRAY_TITLE_" + mode), ModalityType.APPLICATION_MODAL);
      m_ToolsMenuHandler = toolsMenuHandler;
      m_EditMenuHandler = editMenuHandler;
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      for (int i = 0; i < root.getChildCount(); i++)
      {
         if (((DeviceNode) root.getChildAt(i)).getDomainNode() instanceof SADeviceNode)
            m_ArrayListModel.addElement(root.getChildAt(i));
      }
      m_ArrayList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      m_ArrayList.setVisibleRowCount(8);
      m_ArrayList.addListSelectionListener(new ListSelectionListener()
      {
         public void valueChanged(ListSelectionEvent e)
         {
            m_OKButton.setEnabled(m_ArrayList.getSelectedIndex() >= 0);
         }
      });
      m_ArrayList.addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent e)
         {
            if (e.getClickCount() == 2 && m_ArrayList.getSelectedIndex() >= 0)
               m_OKButton.doClick();
         }
      });

      JPanel panel = new JPanel(new BorderLayout(0, 6));
      panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
      panel.add(new JLabel(Resource.getString("SELECT_ARRAY_TEXT_" + mode)), BorderLayout.NORTH);
      panel.add(new JScrollPane(m_ArrayList), BorderLayout.CENTER);
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 12));
      buttons.add(m_OKButton);
      buttons.add(m_CancelButton);
      m_OKButton.setEnabled(false);
      m_OKButton.addActionListener(this);
      m_CancelButton.addActionListener(this);
      getContentPane().add(panel, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      getRootPane().setDefaultButton(m_OKButton);
      pack();
      setLocationRelativeTo(parent);
   }

   public void actionPerformed(ActionEvent e)
   {
      dispose();
      if (e.getSource() == m_OKButton)
         arraySelected((SADeviceNode) ((DeviceNode) m_ArrayList.getSelectedValue()).getDomainNode());
   }

   /**
    * Does with the array chosen what the dialog is for: opens its management window.
    */
   protected void arraySelected(SADeviceNode node)
   {
      m_ToolsMenuHandler.manageStorageArray(node);
   }

   protected EditMenuHandler getEditMenuHandler()
   {
      return m_EditMenuHandler;
   }
}
