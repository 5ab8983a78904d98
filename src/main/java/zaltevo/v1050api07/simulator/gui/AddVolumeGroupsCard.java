/*
 * Adds volume groups under the card's parent tree node, built from the settings of a volume group
 * panel together with a volume defined in a volume panel. Pressing the add button runs
 * addVolumeGroups, which requires both panels to be valid and commits them. The group panel then
 * creates the group nodes from the committed volume node, and the nodes are inserted. One
 * node-inserted event is fired on the tree model and both panels are reset. createNewNode and
 * cardReset keep the two panels paired by loading defaults into both, and invalid settings show an
 * error dialog without changing anything.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.MutableTreeNode;

public class AddVolumeGroupsCard extends NewTreeNodesCard {
    /**
     * Panel for the group settings; it is the card's edit panel and creates the group nodes.
     */
    private VolumeGroupPanel m_VolumeGroupPanel;
    /**
     * Panel for the volume whose committed node is passed to createVolumeGroups; it is reset
     * together with the group panel.
     */
    private VolumePanel m_VolumePanel;
    private JPanel m_VolumeSettingsPanel;


    /** Creates new form AddVolumeGroupsCard */
    public AddVolumeGroupsCard() {
        initComponents();
    }



    /**
     * Creates a new node representing one or more objects
     *
     * @return the new node
     */
    public MutableTreeNode createNewNode() {
        // Besides returning a default group node, this loads a default volume into m_VolumePanel,
        // so the two panels start from defaults together.
        VolumeGroupPanel volGroupPanel = m_VolumeGroupPanel;
        XMLTreeNode volGroupNode = (XMLTreeNode)volGroupPanel.getDefaultObject();

        VolumePanel volPanel = m_VolumePanel;
        XMLTreeNode volNode = (XMLTreeNode)volPanel.getDefaultObject();
        m_VolumePanel.setObject(volNode);

        return volGroupNode;
    }


    /**
     * Called after the card is committed successfully.
     */
     public void cardCommitted() {
     }


    /**
     * Both panels get default objects first and have reset() called afterwards.
     */
    protected void cardReset() {
        Object volGroupObject = m_VolumeGroupPanel.getDefaultObject();
        Object volObject = m_VolumePanel.getDefaultObject();

        m_VolumeGroupPanel.setObject(volGroupObject);
        m_VolumePanel.setObject(volObject);
        m_VolumeGroupPanel.reset();
        m_VolumePanel.reset();
    }


    protected void addVolumeGroups()
    {
        String title;
        String message;

        // The parent node is read before validation and must be an XMLTreeNode.
        XMLTreeNode xmlBaseNode = (XMLTreeNode)getParentNode();
        // Both panels must be valid; otherwise neither is committed.
        if (m_VolumeGroupPanel.isObjectValid() &&
            m_VolumePanel.isObjectValid())
        {
            m_VolumeGroupPanel.commit();
            m_VolumePanel.commit();
            XMLTreeNode volNode = (XMLTreeNode)m_VolumePanel.getObject();
            // The volume node is taken after the commit and handed to the group panel, which
            // returns the new group nodes; they are inserted in one call.
            XMLTreeNode[] volGroupNodes = m_VolumeGroupPanel.createVolumeGroups(volNode);
            xmlBaseNode.insert(volGroupNodes);

            // fire the event for the volume groups added
            XMLTreeModel treeModel = (XMLTreeModel)getTreeModel();

            int[] changedNodes;
            Object[] addedNodes;

            // With no children under the parent, the event carries empty arrays. Otherwise each
            // new group's position is looked up with getIndex after insertion; for two created
            // groups the arrays hold two indices and the two nodes, in creation order.
            if (xmlBaseNode.getChildCount() < 1)
            {
                addedNodes = new Object[0];
                changedNodes = new int[0];
            }
            else
            {
                changedNodes = new int[volGroupNodes.length];
                addedNodes = new Object[volGroupNodes.length];

                for (int ii=0; ii < volGroupNodes.length; ii++)
                {
                    changedNodes[ii] = xmlBaseNode.getIndex(volGroupNodes[ii]);
                    addedNodes[ii] = volGroupNodes[ii];
                }
            }

            // One event covers all groups added by this press, so model listeners such as a tree
            // view are notified once.
            TreeModelEvent event = new TreeModelEvent(xmlBaseNode,
                treeModel.getTreePath(xmlBaseNode), changedNodes, addedNodes);
            treeModel.fireTreeNodesInserted(event);

            // Reset runs only on success, so invalid input stays for correction.
            cardReset();
        }
        else
        {
            // Nothing is committed or inserted here; the dialog is parented to the window that
            // holds this card.
            title = GuiResource.getString("ERROR_TITLE_ADD_VOLUME_GROUPS");
            message = "Volume group settings are invalid. Please correct them and try again.";
            ExceptionHandler.displayMessage(SwingUtilities.getWindowAncestor(this),
                null, message, title, JOptionPane.ERROR_MESSAGE);
        }
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // Stacks the card in column 0: the group panel at row 2, the new-volume label and the
        // bordered volume settings at row 3, the add button at row 4, and a filler in column 1 row
        // 5.
        m_VolumeGroupPanel = new VolumeGroupPanel();
        JLabel newVolumeLabel = new JLabel();
        m_VolumeSettingsPanel = new JPanel();
        m_VolumePanel = new VolumePanel(false);
        JTextPane newVolumeTextPane = new JTextPane();
        JButton addVolumeGroupButton = new JButton();
        JPanel bottomPanel = new JPanel();
        GridBagConstraints gridBagConstraints;

        setEditObjectPanel(m_VolumeGroupPanel);
        setIcon(GuiResource.getIcon(getClass(),"ICON_VOLUME_GROUPS"));
        setText(GuiResource.getString("TEXT_VOLUME_GROUPS"));
        setTitle(GuiResource.getString("TITLE_VOLUME_GROUPS"));

        m_VolumeGroupPanel.setParentCard(this);
        m_VolumeGroupPanel.setStandAlone(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(12, 12, 6, 12);
        add(m_VolumeGroupPanel, gridBagConstraints);

        newVolumeLabel.setText(GuiResource.getString("LABEL_NEW_VOLUME"));
        newVolumeLabel.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(4, 20, 0, 0);
        add(newVolumeLabel, gridBagConstraints);

        m_VolumeSettingsPanel.setLayout(new GridBagLayout());
        // A rounded line border wraps an empty inner border that pads the volume settings by 6
        // pixels at top and bottom and 18 on the left.
        m_VolumeSettingsPanel.setBorder(new CompoundBorder(new RoundedLineBorder(new Color(191, 184, 191), 1, true, 6),new EmptyBorder(new Insets(6, 18, 6, 0))));
        m_VolumePanel.setParentCard(this);
        m_VolumePanel.setStandAlone(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(6, 0, 12, 0);
        m_VolumeSettingsPanel.add(m_VolumePanel, gridBagConstraints);
        newVolumeTextPane.setBackground((UIManager.getDefaults()).getColor("Label.background"));
        newVolumeTextPane.setEditable(false);
        // Style 0 is Font.PLAIN, at 11 points.
        newVolumeTextPane.setFont(new Font("Arial", 0, 11));
        newVolumeTextPane.setText(GuiResource.getString("TEXT_NEW_VOLUME"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 0, 6, 0);
        m_VolumeSettingsPanel.add(newVolumeTextPane, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        add(m_VolumeSettingsPanel, gridBagConstraints);

        addVolumeGroupButton.setText(GuiResource.getString("BUTTON_ADD_VOLUME_GROUPS"));
        addVolumeGroupButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add(addVolumeGroupButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.weightx = 1.0;
        // The large vertical weight lets this empty panel take the spare height, which keeps the
        // content at the top.
        gridBagConstraints.weighty = 100.0;
        add(bottomPanel, gridBagConstraints);

    }


    /**
     * Button handler that delegates to addVolumeGroups.
     */
    private void addButtonActionPerformed(ActionEvent evt)
    {
        addVolumeGroups();
    }



}
