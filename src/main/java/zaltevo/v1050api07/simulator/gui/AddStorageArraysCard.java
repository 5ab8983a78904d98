/*
 * Lets the user fill in a storage array panel and, when the add button is pressed, builds a
 * complete storage array subtree and inserts it under the card's parent tree node. The constructor
 * lays out the card through initComponents. The button's listener calls
 * addArrayButtonActionPerformed, which calls addStorageArray. That method validates and commits
 * the panel, attaches default hardware, array management and premium feature children, inserts the
 * result and fires a node-inserted event on the tree model. It then resets the panel to defaults;
 * invalid panel settings produce an error dialog and leave the tree and the panel untouched.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;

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
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.MutableTreeNode;

import org.jdom.Element;

public class AddStorageArraysCard extends NewTreeNodesCard {
    /**
     * Panel holding the storage array being edited; it is registered as the card's edit panel and
     * is reloaded with a default object after each successful add.
     */
    StorageArrayPanel m_StorageArrayPanel;


    /**
     * Constructor for the AddStorageArraysCard object
     */
    public AddStorageArraysCard() {
        initComponents();
    }


    /**
     * Adds the storage array from the panel, with default hardware, array
     * management and premium feature nodes, to the parent node.
     */
    protected void addStorageArray() {
        String title;
        String message;
        
        // Only valid settings go further, and the panel is committed before its object is read, so
        // the node extended below is the one obtained after the commit.
        if (m_StorageArrayPanel.isObjectValid()) {
            m_StorageArrayPanel.commit();
            
            XMLTreeNode storageArrayNode = 
                (XMLTreeNode)m_StorageArrayPanel.getObject();
            
            // Add empty drivetrays with drives
            XMLTreeNode hardwareNode = new XMLTreeNode(
                new Element("HARDWARE"));

            Element driveTraysElement = new Element("DRIVE_TRAYS");
            // The hot spare count starts at zero for a new array.
            driveTraysElement.setAttribute("globalHotSpares", "0");

            XMLTreeNode driveTraysNode = new XMLTreeNode(driveTraysElement);
            XMLTreeNode driveTrayNode = 
                (XMLTreeNode)DriveTrayPanel.getDefaultObject();
                
            // Fills the single default tray with 16 drive nodes, each taken from
            // DrivePanel.getDefaultObject.
            for (int i=0; i<Integer.parseInt("16"); i++)
                driveTrayNode.insert(
                    (XMLTreeNode)DrivePanel.getDefaultObject());
                
            // The tray is complete before it is attached, giving HARDWARE, then DRIVE_TRAYS, then
            // one tray holding 16 drives.
            driveTraysNode.insert(driveTrayNode);
            hardwareNode.insert(driveTraysNode);
            
            // Add array mgmt w/ default group and undefined mapping
            XMLTreeNode arrayMgmtNode = new XMLTreeNode(
                new Element("ARRAY_MGMT"));
                
            // MAPPINGS receives an undefined mapping and then a default group, in that order; the
            // VOLUME_GROUPS element added below starts with no children.
            Element mappingsElement = new Element("MAPPINGS");
            XMLTreeNode mappingsNode = new XMLTreeNode(mappingsElement);
                
            Element undefinedMappingElement = new Element("UNDEFINED_MAPPING");
            undefinedMappingElement.setAttribute("name", "Undefined Mapping");
            mappingsNode.insert(new XMLTreeNode(undefinedMappingElement));
            
            Element defaultGroupElement = new Element("DEFAULT_GROUP");
            defaultGroupElement.setAttribute("name", "Default Group");
            mappingsNode.insert(new XMLTreeNode(defaultGroupElement));

            arrayMgmtNode.insert(mappingsNode);
                
            Element volumeGroupsElement = new Element("VOLUME_GROUPS");
            arrayMgmtNode.insert(new XMLTreeNode(volumeGroupsElement));
            
            // Add premium features
            XMLTreeNode premiumFeaturesNode = new XMLTreeNode(
                new Element("PREMIUM_FEATURES"));
            // Premium features get four children in this order: remote volume mirroring, storage
            // partitions, an empty VOLUME_COPIES element and snapshots.
            premiumFeaturesNode.insert((XMLTreeNode)
                RemoteVolumeMirroringPanel.getDefaultObject());
            premiumFeaturesNode.insert((XMLTreeNode)
                StoragePartitionsPanel.getDefaultObject());
            premiumFeaturesNode.insert(new XMLTreeNode(
                new Element("VOLUME_COPIES")));
            premiumFeaturesNode.insert((XMLTreeNode)
                SnapshotsPanel.getDefaultObject());
                
            storageArrayNode.insert(hardwareNode);
            storageArrayNode.insert(arrayMgmtNode);
            storageArrayNode.insert(premiumFeaturesNode);

            // The parent node must be an XMLTreeNode, or the cast throws.
            XMLTreeNode xmlBaseNode = (XMLTreeNode)getParentNode();
                
            // The subtree is attached with one insert after it is fully built, so the single
            // inserted event below describes all of it.
            xmlBaseNode.insert(storageArrayNode);

            // fire the event for the storage array added
            XMLTreeModel treeModel = (XMLTreeModel)getTreeModel();
            
            // One-element arrays describe the one inserted child; its index is read back with
            // getIndex after insertion rather than assumed.
            int[] changedNodes = new int[1];
            Object[] addedNodes = new Object[1];
            changedNodes[0] = xmlBaseNode.getIndex(storageArrayNode);
            addedNodes[0] = storageArrayNode;

            TreeModelEvent event = new TreeModelEvent(xmlBaseNode, 
                treeModel.getTreePath(xmlBaseNode), changedNodes, addedNodes);
            // Listeners of the model, such as a tree view, learn about the new node only through
            // this event.
            treeModel.fireTreeNodesInserted(event);
            
            // Reset happens only on success, so after an invalid attempt the user's input stays in
            // the panel for correction.
            cardReset(); 
        } 
        else {  // invalid panel
            // Nothing is committed or inserted on this path; the dialog is parented to the window
            // that contains this card.
            title = GuiResource.getString("ERROR_TITLE_ADD_ARRAY");
            message = "settings are invalid. Please correct them and try again.";
            ExceptionHandler.displayMessage(SwingUtilities.
                getWindowAncestor(this), null, message, title,
                JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Loads a fresh default storage array into the panel before the base reset runs.
     */
    protected void cardReset() {
        m_StorageArrayPanel.setObject(m_StorageArrayPanel.getDefaultObject());
        super.cardReset();
    }
    
    
    /**
     * Nothing to write back here, because addStorageArray already inserts into the tree and fires
     * the event when the button is pressed.
     */
    public void cardCommitted() {
    }


    /**
     * Returns StorageArrayPanel's default object as the new node; the hardware, array management
     * and premium feature children are attached only in addStorageArray.
     */
    protected MutableTreeNode createNewNode() {
        return(MutableTreeNode)StorageArrayPanel.getDefaultObject();
    }


    /**
     * Lays out the card on its grid: the intro icon in column 0 from row 1 down, a panel with the
     * add button and the storage array panel at column 1 row 2, and a read-only notes pane at
     * column 1 row 3.
     */
    private void initComponents() {
        JLabel label = new JLabel();
        JPanel panel = new JPanel();
        JButton addArrayButton = new JButton();
        m_StorageArrayPanel = new StorageArrayPanel(false);
        JTextPane textPane = new JTextPane();

        // set the image
        label.setIcon(GuiResource.getIcon(getClass(),
                "ICON_INTRO_LABEL"));

        GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.insets = new Insets(0, 12, 12, 0);

        // The label is inserted at component index 1 instead of being appended after the card's
        // existing children.
        add(label, gridBagConstraints5, 1);

        // set the text and title
        setText(GuiResource.getString(
                    "TEXT_ADD_STORAGE_ARRAY"));
        setTitle(GuiResource.getString(
                    "TITLE_ADD_STORAGE_ARRAY"));

        // set panel layout
        panel.setLayout(new GridBagLayout());

        // set the "Add Storage Array" button and its reaction
        addArrayButton.setText(GuiResource.getString(
                    "BUTTON_ADD_STORAGE_ARRAY"));
        addArrayButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    addArrayButtonActionPerformed(evt);
                }
            });

        GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints4.insets = new Insets(12, 12, 12, 12);

        panel.add(addArrayButton, gridBagConstraints4);

        // mark this storage array panel as the one to edit
        this.setEditObjectPanel(m_StorageArrayPanel);

        // add the storage array panel to this cards panel
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();

        // The storage array panel is added with default constraints, after the button in the inner
        // panel.
        panel.add(m_StorageArrayPanel, gridBagConstraints6);

        // display the current panel
        GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.insets = new Insets(12, 0, 6, 0);

        add(panel, gridBagConstraints3);

        // set the text for the text area
        textPane.setBackground((UIManager.getDefaults()).getColor(
                "Label.background"));
        // The notes pane is read-only and takes the label background, so it reads as plain text
        // rather than as an input field.
        textPane.setEditable(false);
        textPane.setText(GuiResource.getString(
                "TEXT_ADD_STORAGE_ARRAY_NOTES"));

        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints2.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new Insets(6, 0, 0, 12);

        add(textPane, gridBagConstraints2);
    }


    /**
     * Button handler that delegates to addStorageArray.
     */
    private void addArrayButtonActionPerformed(ActionEvent evt) {
        addStorageArray();
    }
}
