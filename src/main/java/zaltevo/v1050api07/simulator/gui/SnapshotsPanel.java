/*
 * Adds a SNAPSHOT under a chosen base VOLUME, with its REPOSITORY placed in one of two ways: in an
 * existing VOLUME_GROUP that still has free capacity, or in a new group built through the embedded
 * VolumeGroupPanel. setPanelFromObject fills the base and repository combo boxes from the document
 * and totals the existing snapshots into m_SnapshotCount, which is checked against ArrayConstants
 * limits. The protected addSnapshot() entry point picks the path from the radio buttons. Both
 * paths end in addSnapshot(base, repository), which edits the XML, debits the group's
 * freeCapacity, fires tree insertion events and drops combo entries that reached a limit.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.XMLTypeFilter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.TreeModelEvent;

import org.jdom.Element;

public class SnapshotsPanel extends EditXMLObjectPanel implements ItemListener
{
    /**
     * Recomputed from the document each time setPanelFromObject runs, which sets it to zero before
     * populateComboBoxes adds each volume's snapshot count.
     */
    private int m_SnapshotCount = 0;

    /**
     * Holds the VOLUME elements themselves, drawn by ElementListCellRenderer, and the code casts
     * the selection back to Element.
     */
    private JComboBox m_BaseComboBox;
    private JLabel m_BaseLabel;
    /**
     * Holds the VOLUME_GROUP elements that had nonzero freeCapacity when the panel was filled,
     * plus any group added later through addSnapshot(Element).
     */
    private JComboBox m_RepositoryComboBox;
    private JLabel m_RepositoryLabel;

    private JRadioButton m_ExistingRadioButton;
    private JRadioButton m_NewRadioButton;
    private ButtonGroup m_ButtonGroup;
    private JPanel buttonPanel;

    /**
     * Enabled only in New mode, and its committed object becomes the new VOLUME_GROUP element.
     */
    private VolumeGroupPanel m_VolumeGroupPanel;
    private JPanel basePanel;
    private JPanel repositoryPanel;

    public SnapshotsPanel()
    {
        initComponents();
    }

    public void setObject(Object value)
    {
        ExceptionHandler.asserted(value instanceof XMLTreeNode, GuiResource.getString("ERROR_SET_OBJECT"));
        super.setObject(value);
    }

    public static Object getDefaultObject()
    {
        Element snapshots = new Element("SNAPSHOTS");

        return new XMLTreeNode(snapshots);
    }

    public void updateObject()
    {
        Element snapshots = (Element)((XMLTreeNode)this.getObject()).getUserObject();
    }

    /**
     * The reset is needed because populateComboBoxes adds to the count. With volumes holding 3 and
     * 1 snapshots, each load gives 4; without the reset, a second load would give 8.
     */
    public void setPanelFromObject()
    {
        this.setUpdatingPanel(true);

        m_SnapshotCount = 0;
        populateComboBoxes();

        this.setUpdatingPanel(false);
    }

    public boolean isObjectValid()
    {
        boolean baseValid = (m_BaseComboBox.getItemCount() > 0);
        // In New mode the repository combo box is ignored here, and the new group is checked
        // separately by VolumeGroupPanel.isObjectValid in addSnapshot().
        boolean repositoryValid = !m_ExistingRadioButton.isSelected() || (m_RepositoryComboBox.getItemCount() > 0);

        // Valid only with at least one base volume, a new repository group or at least one group
        // with free space, and a total below the array-wide maximum.
        return (baseValid && repositoryValid && (m_SnapshotCount < ArrayConstants.getMaxSnapshots()));
    }

    public void addValidation()
    {
    }

    /**
     * Lays out three rows: the base-volume selector, the radio buttons with the repository
     * selector indented under Existing, and the VolumeGroupPanel indented below. Existing is
     * selected at start, so the group panel begins disabled. Both combo boxes share one renderer.
     */
    private void initComponents()
    {
        ElementListCellRenderer listCellRenderer = new ElementListCellRenderer();
        m_BaseLabel = new JLabel();
        m_BaseComboBox = new JComboBox();
        m_RepositoryLabel = new JLabel();
        m_RepositoryComboBox = new JComboBox();
        m_NewRadioButton = new JRadioButton();
        m_ExistingRadioButton = new JRadioButton();
        m_ButtonGroup = new ButtonGroup();
        m_VolumeGroupPanel = new VolumeGroupPanel(false, false);
        buttonPanel = new JPanel();
        basePanel = new JPanel();
        repositoryPanel = new JPanel();

        this.setLayout(new GridBagLayout());
        m_VolumeGroupPanel.setEnabled(false);

        GridBagConstraints volumeGroupConstraints = new GridBagConstraints();
        volumeGroupConstraints.gridx = 0;
        volumeGroupConstraints.gridy = 2;
        volumeGroupConstraints.insets = new Insets(4, 40, 12, 6);
        this.add(m_VolumeGroupPanel, volumeGroupConstraints);

        basePanel.setLayout(new GridBagLayout());
        m_BaseLabel.setLabelFor(m_BaseComboBox);
        m_BaseLabel.setText(GuiResource.getString("LABEL_BASE_VOLUME"));
        GridBagConstraints baseLabelConstraints = new GridBagConstraints();
        baseLabelConstraints.gridx = 0;
        baseLabelConstraints.gridy = 0;
        baseLabelConstraints.anchor = GridBagConstraints.WEST;
        baseLabelConstraints.insets = new Insets(10, 0, 0, 3);
        basePanel.add(m_BaseLabel, baseLabelConstraints);

        m_BaseComboBox.setPreferredSize(new Dimension(120, 19));
        m_BaseComboBox.setRenderer(listCellRenderer);
        GridBagConstraints baseComboBoxConstraints = new GridBagConstraints();
        baseComboBoxConstraints.gridx = 1;
        baseComboBoxConstraints.gridy = 0;
        baseComboBoxConstraints.anchor = GridBagConstraints.WEST;
        baseComboBoxConstraints.insets = new Insets(14, 3, 0, 0);
        basePanel.add(m_BaseComboBox, baseComboBoxConstraints);

        GridBagConstraints basePanelConstraints = new GridBagConstraints();
        basePanelConstraints.gridx = 0;
        basePanelConstraints.gridy = 0;
        basePanelConstraints.anchor = GridBagConstraints.WEST;
        this.add(basePanel, basePanelConstraints);

        buttonPanel.setLayout(new GridBagLayout());
        m_ButtonGroup.add(m_ExistingRadioButton);
        m_ExistingRadioButton.setSelected(true);
        m_ExistingRadioButton.setText(GuiResource.getString("RADIOBUTTON_EXISTING"));
        // Only Existing has the listener. Because both buttons share one ButtonGroup, choosing New
        // deselects Existing and fires its item event, so itemStateChanged still sees every
        // switch.
        m_ExistingRadioButton.addItemListener(this);
        GridBagConstraints existingRadioButtonConstraints = new GridBagConstraints();
        existingRadioButtonConstraints.gridx = 0;
        existingRadioButtonConstraints.gridy = 0;
        existingRadioButtonConstraints.anchor = GridBagConstraints.WEST;
        existingRadioButtonConstraints.insets = new Insets(0, 0, 0, 10);
        buttonPanel.add(m_ExistingRadioButton, existingRadioButtonConstraints);

        repositoryPanel.setLayout(new GridBagLayout());
        GridBagConstraints repositoryPanelConstraints = new GridBagConstraints();
        repositoryPanelConstraints.gridx = 0;
        repositoryPanelConstraints.gridy = 1;
        repositoryPanelConstraints.anchor = GridBagConstraints.WEST;
        repositoryPanelConstraints.insets = new Insets(4, 40, 18, 0);
        buttonPanel.add(repositoryPanel, repositoryPanelConstraints);

        m_ButtonGroup.add(m_NewRadioButton);
        m_NewRadioButton.setText(GuiResource.getString("RADIOBUTTON_NEW"));
        GridBagConstraints newRadioButtonConstraints = new GridBagConstraints();
        newRadioButtonConstraints.gridx = 0;
        newRadioButtonConstraints.gridy = 2;
        newRadioButtonConstraints.anchor = GridBagConstraints.WEST;
        buttonPanel.add(m_NewRadioButton, newRadioButtonConstraints);

        GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
        buttonPanelConstraints.gridx = 0;
        buttonPanelConstraints.gridy = 1;
        buttonPanelConstraints.anchor = GridBagConstraints.WEST;
        buttonPanelConstraints.insets = new Insets(15, 0, 0, 0);
        this.add(buttonPanel, buttonPanelConstraints);

        m_RepositoryLabel.setLabelFor(m_RepositoryComboBox);
        m_RepositoryLabel.setText(GuiResource.getString("LABEL_REPOSITORY"));
        GridBagConstraints repositoryLabelConstraints = new GridBagConstraints();
        repositoryLabelConstraints.anchor = GridBagConstraints.WEST;
        repositoryPanel.add(m_RepositoryLabel, repositoryLabelConstraints);

        m_RepositoryComboBox.setPreferredSize(new Dimension(59, 19));
        m_RepositoryComboBox.setRenderer(listCellRenderer);
        GridBagConstraints repositoryComboBoxConstraints = new GridBagConstraints();
        repositoryComboBoxConstraints.gridx = 1;
        repositoryComboBoxConstraints.gridy = 0;
        repositoryComboBoxConstraints.anchor = GridBagConstraints.EAST;
        repositoryComboBoxConstraints.insets = new Insets(0, 3, 0, 0);
        repositoryPanel.add(m_RepositoryComboBox, repositoryComboBoxConstraints);
    }

    /**
     * Appends the new VOLUME_GROUP under VOLUME_GROUPS, reports the insertion to the tree, offers
     * it in the repository combo box and then creates the snapshot in it, using the base selected
     * in the combo box.
     */
    public boolean addSnapshot(Element snapshot)
    {
        Element base = (Element)m_BaseComboBox.getSelectedItem();
        Element volumeGroups = getElement(new XMLTypeFilter("VOLUME_GROUPS"));
        // The parent card must be an EditTreeNodeCard for this cast to succeed.
        XMLTreeModel treeModel = (XMLTreeModel)((EditTreeNodeCard)this.getParentCard()).getTreeModel();
        XMLTreeNode factory = new XMLTreeNode(volumeGroups);
        Object[] objects = new Object[1];
        int[] changedIndices = new int[1];

        volumeGroups.addContent(snapshot);
        // The name is set after addContent, so it is the content count including the new node: two
        // existing content nodes give the name "3".
        snapshot.setAttribute("name", String.valueOf(volumeGroups.getContentSize()));

        objects[0] = snapshot;
        // The index is read from the parent after insertion, because the event must carry the
        // child's position within that parent.
        changedIndices[0] = volumeGroups.indexOf(snapshot);

        treeModel.fireTreeNodesInserted(new TreeModelEvent(factory, treeModel.getTreePath(factory), changedIndices, objects));
        m_RepositoryComboBox.addItem(snapshot);

        // Create the snapshot on the selected base, using the newly added element as repository
        return addSnapshot(base, snapshot);
    }

    /**
     * Returns true only when the snapshot is written. Checks run in this order: base missing,
     * repository missing, global snapshot maximum, then free space. Each failure shows an error
     * dialog and returns false.
     */
    private boolean addSnapshot(Element base, Element repository)
    {
        String errorMessage = null;
        Object[] extraItems = null;
        Object[] objects = new Object[1];
        int[] changedIndices = new int[1];

        if (base == null)
        {
            errorMessage = GuiResource.getString("ERROR_NO_VOLUMES");
        }
        else if (repository == null)
        {
            errorMessage = GuiResource.getString("ERROR_NO_REPOSITORIES");
        }
        else if (m_SnapshotCount < ArrayConstants.getMaxSnapshots())
        {
            // Create a new snapshot
            String baseName = base.getAttributeValue("name");
            // Numbering follows the base's existing snapshots: a base "V1" with 2 snapshots gets
            // snapshot "V1-3" and repository "V1-R3".
            int snapshotNumber = base.getChildren("SNAPSHOT").size() + 1;
            String repName = baseName + "-R" + snapshotNumber;

            // Size the repository volume at 20% of the base, rounded up
            double capacity = Double.parseDouble(base.getAttributeValue("size")) * .20;
            // This rounds up to whole units: size 101 gives 20.2, which is fractional, so 1 is
            // added and the cast gives 21; size 100 gives exactly 20.0 and stays 20.
            int freeCapacity = (capacity % 1 == 0 ? 0 : 1);
            capacity = (int)(capacity + freeCapacity);

            // freeCapacity must parse as an int, or parseInt throws and nothing is added.
            int freeSpace = Integer.parseInt(repository.getAttributeValue("freeCapacity"));

            // See if there is the free space in the repository
            // container to create the repository volume
            if (capacity <= freeSpace)
            {
                // Create the snapshot
                Element snapshot = new Element("SNAPSHOT");
                // The snapshot and its REPOSITORY are linked only by the repository name attribute
                // and live under different parents.
                snapshot.setAttribute("name", baseName + "-" + snapshotNumber);
                snapshot.setAttribute("base", baseName);
                snapshot.setAttribute("repository", repName);
                snapshot.setAttribute("size", String.valueOf((int)capacity));

                Element repVol = new Element("REPOSITORY");
                repVol.setAttribute("name", repName);
                // The group's free capacity is reduced before the new children are attached, and
                // the combo-box pruning below uses the same remainder.
                repository.setAttribute("freeCapacity", String.valueOf(freeSpace - (int)capacity));

                base.addContent(snapshot);
                repository.addContent(repVol);

                XMLTreeNode factory = new XMLTreeNode(repository);
                objects[0] = new XMLTreeNode(repVol);
                changedIndices[0] = repository.indexOf(repVol);

                // Refresh the volume groups node in the tree
                XMLTreeModel treeModel = (XMLTreeModel)((EditTreeNodeCard)this.getParentCard()).getTreeModel();

                // One insertion event is fired for each parent, and each event carries the new
                // child's index in that parent.
                treeModel.fireTreeNodesInserted(new TreeModelEvent(factory, treeModel.getTreePath(factory), changedIndices, objects));

                factory = new XMLTreeNode(base);
                objects[0] = new XMLTreeNode(snapshot);
                changedIndices[0] = base.indexOf(snapshot);

                treeModel.fireTreeNodesInserted(new TreeModelEvent(factory, treeModel.getTreePath(factory), changedIndices, objects));

                // The test uses the count after insertion, so with a limit of N the base leaves
                // the combo box right after its Nth snapshot.
                if (base.getChildren("SNAPSHOT").size() == ArrayConstants.getMaxSnapshotsPerVolume())
                {
                    m_BaseComboBox.removeItem(base);
                }

                // A group leaves the combo box only when its remainder is exactly zero.
                if ((freeSpace - (int)capacity) == 0)
                {
                    m_RepositoryComboBox.removeItem(repository);
                }

                // Refresh the tree node of the repository's first child
                Element firstRepository = (Element)repository.getContent(0);
                // The cast above requires the group's first content node to be an Element.
                updateTreeNode(firstRepository);

                this.setModified(true);

                return true;
            }
            else
            {
                String errorText = GuiResource.getString("ERROR_NO_FREE_SPACE");
                // The dialog's arguments are the group's name parsed as an Integer, which works
                // for the numeric names given by addSnapshot(Element), and the base name.
                extraItems = new Object[] {new Integer(repository.getAttributeValue("name")), baseName};
                ExceptionHandler.displayMessage(false, null, errorText, extraItems,
                    GuiResource.getString("ERROR_TITLE_SNAPSHOTS"), JOptionPane.ERROR_MESSAGE);

                return false;
            }
        }
        else
        {
            errorMessage = GuiResource.getString("ERROR_MAX_SNAPSHOTS");
        }

        // This is the shared exit for the three early failures, where extraItems is still null.
        ExceptionHandler.displayMessage(false, null, errorMessage, extraItems,
            GuiResource.getString("ERROR_TITLE_SNAPSHOTS"), JOptionPane.ERROR_MESSAGE);

        return false;
    }

    /**
     * Volumes at or above the per-volume limit still add to m_SnapshotCount before they are
     * removed from the list. A group with any positive free capacity is kept even if that capacity
     * is too small for a given base, because addSnapshot checks the size again.
     */
    private void populateComboBoxes()
    {
        ArrayList volumes = getElementsByType(new XMLTypeFilter("VOLUME"));
        DefaultListModel baseModel = new DefaultListModel();
        DefaultListModel repositoryModel = new DefaultListModel();
        ArrayList volumeGroups = getElementsByType(new XMLTypeFilter("VOLUME_GROUP"));

        for (Iterator i = volumes.iterator(); i.hasNext();)
        {
            // Remove a volume if it is full of snapshots
            Element base = (Element)i.next();
            int snapshotCount = base.getChildren("SNAPSHOT").size();

            m_SnapshotCount += snapshotCount;

            if (snapshotCount >= ArrayConstants.getMaxSnapshotsPerVolume())
            {
                i.remove();
            }
        }

        for (Iterator i = volumeGroups.iterator(); i.hasNext();)
        {
            // Remove a volume group if there is no space for a snapshot
            Element volumeGroup = (Element)i.next();

            int freeSpace = Integer.parseInt(volumeGroup.getAttributeValue("freeCapacity"));

            if (freeSpace == 0)
            {
                i.remove();
            }
        }

        // New models replace the old ones, so earlier selections are lost and each combo box shows
        // its first entry.
        m_BaseComboBox.setModel(new DefaultComboBoxModel(volumes.toArray()));
        m_RepositoryComboBox.setModel(new DefaultComboBoxModel(volumeGroups.toArray()));
    }

    /**
     * In both modes the panel is committed before the snapshot is made. In New mode the group
     * panel must also be valid and is committed, so its element is complete before it is added as
     * the repository.
     */
    protected void addSnapshot()
    {
        if (m_ExistingRadioButton.isSelected())
        {
            if (isObjectValid())
            {
                commit();

                addSnapshot((Element)m_BaseComboBox.getSelectedItem(),
                    (Element)m_RepositoryComboBox.getSelectedItem());

                // The panel is reset to an empty SNAPSHOTS element after every valid attempt, and
                // addSnapshot's result is not checked.
                this.setObject(getDefaultObject());
            }
            else
            {
                ExceptionHandler.displayMessage(true, null,
                    "Snapshot settings are invalid. Please correct them and try again.", "Error",
                    JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            if (isObjectValid() && m_VolumeGroupPanel.isObjectValid())
            {
                commit();
                m_VolumeGroupPanel.commit();

                // addSnapshot(Element) appends this element to VOLUME_GROUPS before using it as
                // the repository.
                addSnapshot((Element)((XMLTreeNode)m_VolumeGroupPanel.getObject()).getUserObject());
                this.setObject(getDefaultObject());
                m_VolumeGroupPanel.setObject(VolumeGroupPanel.getDefaultObject());
            }
            else
            {
                ExceptionHandler.displayMessage(true, null,
                    "Volume Group settings are invalid. Please correct them and try again.", "Error",
                    JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public VolumeGroupPanel getVolumeGroupPanel()
    {
        return m_VolumeGroupPanel;
    }

    public void itemStateChanged(ItemEvent event)
    {
        if ((event.getSource() == m_ExistingRadioButton) || (event.getSource() == m_NewRadioButton))
        {
            // Existing mode enables the repository selector and label and disables the group
            // panel, and New mode does the reverse.
            m_RepositoryComboBox.setEnabled(m_ExistingRadioButton.isSelected());
            m_RepositoryLabel.setEnabled(m_ExistingRadioButton.isSelected());
            m_VolumeGroupPanel.setEnabled(!m_ExistingRadioButton.isSelected());
            // The card's New Snapshot button follows isObjectValid, which depends on the mode.
            ((AddSnapshotsCard)getParentCard()).changeEnabledCheckBox();
        }
    }

    /**
     * When true, controls are enabled to match the current mode; when false, every control is
     * disabled. The repository label is not changed here.
     */
    public void setComponentsEnabled(boolean value)
    {
        if (value)
        {
            // In New mode the repository combo box stays off and the group panel is on, and the
            // else branch is the reverse, matching itemStateChanged.
            if (!m_ExistingRadioButton.isSelected())
            {
                m_BaseComboBox.setEnabled(true);
                m_VolumeGroupPanel.setEnabled(true);
                m_NewRadioButton.setEnabled(true);
                m_ExistingRadioButton.setEnabled(true);
                m_RepositoryComboBox.setEnabled(false);
            }
            else
            {
                m_BaseComboBox.setEnabled(true);
                m_RepositoryComboBox.setEnabled(true);
                m_NewRadioButton.setEnabled(true);
                m_ExistingRadioButton.setEnabled(true);
                m_VolumeGroupPanel.setEnabled(false);
            }
        }
        else
        {
            m_BaseComboBox.setEnabled(false);
            m_VolumeGroupPanel.setEnabled(false);
            m_RepositoryComboBox.setEnabled(false);
            m_NewRadioButton.setEnabled(false);
            m_ExistingRadioButton.setEnabled(false);
        }
    }
}
