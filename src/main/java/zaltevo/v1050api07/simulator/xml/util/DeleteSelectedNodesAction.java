package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.simulator.gui.ExceptionHandler;
import zaltevo.v1050api07.simulator.xml.XMLAttributeFilter;
import zaltevo.v1050api07.simulator.xml.XMLNameFilter;
import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.XMLTypeFilter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdom.Element;
import org.jdom.filter.Filter;

/**
 * Deletes the selected node after type-specific checks and updates to the array's XML, then
 * selects a neighbouring node. A check that fails leaves the tree as it was.
 */
public class DeleteSelectedNodesAction extends VetoableAction
    implements TreeSelectionListener
{
    // Data members
    protected JTree m_SelectedTree;

    /**
     * Creates a DeleteSelectedNodesAction with no specified tree.
     * <p>
     */
    public DeleteSelectedNodesAction()
    {
        this.putValue(SMALL_ICON, UtilResource.getIcon(getClass(), "ICON_DELETE"));
        this.putValue(NAME, UtilResource.getString("ACTION_DELETE"));
        this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        this.putValue(SHORT_DESCRIPTION, UtilResource.getString("TOOLTIP_DELETE"));
    }

    /**
     * Creates a DeleteSelectedNodesAction that operates on the
     * specified tree.
     * <p>
     *
     * @param tree The tree to be operated upon.
     */
    public DeleteSelectedNodesAction(JTree tree)
    {
        this();
        m_SelectedTree = tree;
    }

    /**
     * Sets the currently active JTree.
     * <p>
     *
     * @param tree The JTree to be operated upon.
     */
    public void setTree(JTree tree)
    {
        m_SelectedTree = tree;
    }

    /**
     * Performs the delete action with whatever is currently selected in
     * the tree. If there is no selection, no action takes place.
     * <p>
     *
     * @param e The <code>ActionEvent</code> that triggered this event.
     */
    public void actionPerformed(ActionEvent e)
    {
        int[] indices = new int [1];
        boolean doDelete = false; // To perform the delete or not
        XMLTreeNode selectedNode; // The currently selected node
        XMLTreeNode parentNode;   // The parent of the currently selected node
        TreePath parentPath;      // The path to the parent tree node
        XMLTreeModel model;

        // Check to see if the action should occur
        if (shouldDoAction())
        {
            // Get the current selection from the tree
            TreeSelectionModel selectionModel =
                m_SelectedTree.getSelectionModel();

            // Get the tree model
            model = (XMLTreeModel)m_SelectedTree.getModel();

            // If there is a selection
            if (selectionModel.getSelectionPath() != null)
            {
                // Get the selected node and the parent path
                selectedNode = (XMLTreeNode)selectionModel.getSelectionPath().getLastPathComponent();
                parentPath = selectionModel.getSelectionPath().getParentPath();
                parentNode = (XMLTreeNode)parentPath.getLastPathComponent();

                String type = selectedNode.getType();

                // Delete the selected node if possible and set doDelete
                if (type == "TRAY")
                {
                    doDelete = deleteDriveTray(selectedNode, parentNode);
                }
                else if (type == "VOLUME")
                {
                    doDelete = deleteVolume(selectedNode, parentNode, false);
                }
                else if (type == "VOLUME_GROUP")
                {
                    doDelete = deleteVolumeGroup(selectedNode, parentNode);
                }
                else if (type == "HOST")
                {
                    doDelete = deleteHost(selectedNode, parentNode, false);
                }
                else if (type == "HOST_GROUP")
                {
                    doDelete = deleteHostGroup(selectedNode, parentNode);
                }
                else if (type == "ARRAY")
                {
                    doDelete = true; // Arrays are always removable
                }
                else if (type == "SNAPSHOT")
                {
                    doDelete = deleteSnapshot(selectedNode, parentNode);
                }
                else if (type == "VOLUME_COPY")
                {
                    doDelete = deleteVolumeCopy(selectedNode, parentNode);
                }

                // Types not listed above leave doDelete false, so nothing is removed.
                if (doDelete)
                {
                    // The index is taken before removal; the event must report where the node was.
                    indices[0] = parentNode.getIndex(selectedNode);
                    Object[] nodeArray = { selectedNode };

                    // Tell the model that node(s) were removed and
                    // then remove them.
                    model.fireTreeNodesRemoved(
                               new TreeModelEvent(parentNode, parentPath,
                                                  indices, nodeArray));
                    parentNode.remove(selectedNode);
                    selectedNode.removeFromParent();

                    // Select the next or previous sibling if possible
                    if (indices[0] > 0 && indices[0] < parentNode.getChildCount())
                    {
                        XMLTreeNode newNode = (XMLTreeNode)parentNode.getChildAt(indices[0]);

                        m_SelectedTree.setSelectionPath(model.getTreePath(newNode));
                    }
                    else if (indices[0] == 0)
                    {
                        if (parentNode.getChildCount() == 0)
                        {
                            m_SelectedTree.setSelectionPath(parentPath);
                        }
                        else
                        {
                            XMLTreeNode newNode = (XMLTreeNode)parentNode.getChildAt(0);

                            m_SelectedTree.setSelectionPath(model.getTreePath(newNode));
                        }
                    }
                    else
                    {
                        XMLTreeNode newNode = (XMLTreeNode)parentNode.getChildAt(indices[0] - 1);

                        m_SelectedTree.setSelectionPath(model.getTreePath(newNode));
                    }
                }
            }
        }
    }

    /**
     * Deletes the drive tray at the specified position, provided
     * every used drive in it can be moved to a free drive of the
     * same size.
     * <p>
     *
     * @param node The tree node that represents the tray to be
     *             deleted.
     */
    private boolean deleteDriveTray(XMLTreeNode node, XMLTreeNode parentNode)
    {
        // The last tray of an array can never be deleted. Every used drive in the tray must first
        // be moved to a free drive of the same size elsewhere in the array.
        boolean canDelete = true;

        if (parentNode.getChildCount() > 1)
        {
            Element tray = (Element)node.getUserObject();
            // The drives are detached first so this tray's own free drives are not offered as
            // replacements.
            List drives = tray.removeContent();
            ArrayList freeDrives = getElementsByType(new XMLAttributeFilter("used", String.valueOf(-1),
                                                                            "DRIVE"), parentNode);
            ArrayList allFreeDrives = new ArrayList(freeDrives);
            String[] usedValues = new String[drives.size()];

            for (int iDx = 0; iDx < drives.size(); ++iDx)
            {
                Element driveInTray = (Element)drives.get(iDx);
                usedValues[iDx] = driveInTray.getAttributeValue("used");

                // The && stops further matching once one drive has no replacement.
                canDelete = canDelete && findReplacementDrive(driveInTray, freeDrives);
            }

            if (canDelete)
            {
                Element parent = (Element)parentNode.getUserObject();

                // Undoes the addition made when a tray is cloned. For example, 7 global hot spares
                // minus 3 on this tray leaves 4.
                int trayHotSpares = Integer.parseInt(tray.getAttributeValue("hotSpares"));
                parent.setAttribute("globalHotSpares",
                                    String.valueOf(Integer.parseInt(parent.getAttributeValue("globalHotSpares")) - trayHotSpares));
            }
            else
            {
                // Restore the drive assignments made before the search failed
                for (int iDx = 0; iDx < drives.size(); ++iDx)
                {
                    ((Element)drives.get(iDx)).setAttribute("used", usedValues[iDx]);
                }

                for (int iDx = 0; iDx < allFreeDrives.size(); ++iDx)
                {
                    ((Element)allFreeDrives.get(iDx)).setAttribute("used", String.valueOf(-1));
                }

                // Add the drives back to the tray since they cannot be moved
                tray.addContent(drives);

                // Display a message saying the tray cannot be deleted since
                // no suitable replacements are available
                ExceptionHandler.displayMessage(false, null,
                                                UtilResource.getString("ERROR_DRIVES_IN_USE"),
                                                UtilResource.getString("ERROR_TITLE_DELETE_DRIVE_TRAY"),
                                                JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            canDelete = false;
            ExceptionHandler.asserted(false, UtilResource.getString("ERROR_ONE_DRIVE_TRAY"));
        }

        return canDelete;
    }

    /**
     * Deletes the volume at the specified position.
     * <p>
     *
     * @param node The tree node that represents the volume to be
     *             deleted.
     * @param update Set when the volume is removed as the result of
     *             deleting its volume group; the last-volume check
     *             and the view update are then skipped, since it
     *             would be cumbersome to update the view for each
     *             removed volume.
     */
    private boolean deleteVolume(XMLTreeNode node,
                                 XMLTreeNode parentNode,
                                 boolean update)
    {
        // Get the volume and its volume group
        Element volume = (Element)node.getUserObject();
        // parentNode is the volume group. Its first child is not a volume (deleteVolumeGroup skips
        // it), so more than two children means other volumes remain.
        Element arraySibling = (Element)parentNode.getUserObject();
        Element array = (Element)arraySibling.getParent();
        int volIndex = 0;
        int driveIndex = 0;

        // Make sure we're not trying to delete the only volume
        // in the volume group.
        ExceptionHandler.asserted(parentNode.getChildCount() > 2 || update, UtilResource.getString("ERROR_ONE_VOLUME"));

        // When update is set, the whole group is going away, so the last-volume rule is bypassed.
        if (parentNode.getChildCount() > 2 || update)
        {
            // Bump up the free capacity of the volume group by the
            // size of the volume.
            arraySibling.setAttribute("freeCapacity",
                                      String.valueOf(Integer.parseInt(arraySibling.getAttributeValue("freeCapacity")) +
                                                     Integer.parseInt(volume.getAttributeValue("size"))));

            String name = volume.getAttributeValue("name");
            boolean isTarget = Boolean.valueOf(volume.getAttributeValue("isTarget")).booleanValue();
            String mapping = volume.getAttributeValue("mapping");

            // Delete all snapshots and volume copies of this volume
            List snapshots = volume.getChildren("SNAPSHOT");
            List copies = volume.getChildren("VOLUME_COPY");

            for (int iDx = 0; iDx < snapshots.size(); ++iDx)
            {
                Element snapshot = (Element)snapshots.get(iDx);

                deleteSnapshot(new XMLTreeNode(snapshot), node);
            }

            for (int iDx = 0; iDx < copies.size(); ++iDx)
            {
                Element volumeCopy = (Element)copies.get(iDx);

                deleteVolumeCopy(new XMLTreeNode(volumeCopy), node);
            }

            // If we're deleting a target volume then we need to clean up
            // any source volumes that reference this volume
            if (isTarget)
            {
                // Find the volume copies
                List copies2 = getElementsByType(new XMLTypeFilter("VOLUME_COPY"), parentNode);

                // Visit each copy pair element and if it matches the target volume
                // tell the model its been removed and then remove it
                for (int iDx = 0; iDx < copies2.size(); ++iDx)
                {
                    Element copy = (Element)copies2.get(iDx);

                    if (copy.getAttributeValue("target").equals(name))
                    {
                        XMLTreeModel model = (XMLTreeModel)m_SelectedTree.getModel();
                        Element copyParent = copy.getParentElement();
                        XMLTreeNode copyParentNode = new XMLTreeNode(copyParent);
                        int[] ndx = { copyParent.indexOf(copy) };
                        Object[] copies3 = { new XMLTreeNode(copy) };

                        model.fireTreeNodesRemoved(new TreeModelEvent(copyParentNode,
                                                                      model.getTreePath(copyParentNode),
                                                                      ndx,
                                                          copies3));

                        copy.detach();
                        break;
                    }
                }
            }

            if (!update)
            {
                // Signal the model to display new select/deselect text
                // for each of the volumes affected
                XMLTreeModel model = (XMLTreeModel)m_SelectedTree.getModel();
                // One change event is sent for the group instead of one per volume.
                XMLTreeNode arrayNode = new XMLTreeNode(arraySibling.getContent(0));

                model.fireTreeNodesChanged(new TreeModelEvent(arrayNode, model.getTreePath(arrayNode)));
            }
        }
        else
        {
            return false;
        }

        return true;
    }

    /**
     * Deletes the volume group at the specified position.
     * <p>
     *
     * @param node The tree node that represents the volume group
     *             to be deleted.
     */
    private boolean deleteVolumeGroup(XMLTreeNode node, XMLTreeNode parentNode)
    {
        // Get the array containing the volume group
        int volGroupIndex = parentNode.getIndex(node);
        Element array = (Element)parentNode.getUserObject();
        Enumeration volumes = node.children();
        String volGroup = node.getName();

        // Get all the drives
        ArrayList drives = getElementsByType(new XMLTypeFilter("DRIVE"), parentNode);

        // Get all the drives used by this volume group
        ArrayList drivesUsed = filterElementList(drives, new XMLAttributeFilter("used", volGroup, "DRIVE"));

        // Mark the drives as free
        for (int iDx = 0; iDx < drivesUsed.size(); ++iDx)
        {
            Element drive = (Element)drivesUsed.get(iDx);

            drive.setAttribute("used", String.valueOf(-1));
        }

        // Get all the snapshot elements
        ArrayList snapshotElements = getElementsByType(new XMLTypeFilter("SNAPSHOT"), parentNode);

        // Get all the repositories in a volume group
        ArrayList snapshots = filterElementList(snapshotElements,
                                                new XMLAttributeFilter("repository", volGroup, "SNAPSHOT"));

        // Delete all the snapshots
        for (int iDx = 0; iDx < snapshots.size(); ++iDx)
        {
            Element snapshot = (Element)snapshots.get(iDx);

            snapshot.detach();
        }

        // Remove all the volumes managed by the specified volume group
        volumes.nextElement(); // Skip past the volume group node
        while (volumes.hasMoreElements())
        {
            XMLTreeNode volume = (XMLTreeNode)volumes.nextElement();

            deleteVolume(volume, node, true);
        }

        // Re-number all the volume groups that follow
        // the significant one.
        for (int groupDx = volGroupIndex + 1; groupDx < parentNode.getChildCount(); ++groupDx)
        {
            Element volGroupElement = (Element)array.getContent(groupDx);
            // The old name is read before it is overwritten; it is what the drives and snapshots
            // still refer to.
            String groupName = volGroupElement.getAttributeValue("name");
            volGroupElement.setAttribute("name", String.valueOf(groupDx));

            ArrayList drivesForThisGroup = filterElementList(drives, new XMLAttributeFilter("used", groupName, "DRIVE"));
            ArrayList snapshotsForThisGroup = filterElementList(snapshotElements,
                                                                new XMLAttributeFilter("repository", groupName, "SNAPSHOT"));

            for (int iDx = 0; iDx < drivesForThisGroup.size(); ++iDx)
            {
                Element drive = (Element)drivesForThisGroup.get(iDx);

                drive.setAttribute("used", String.valueOf(groupDx));
            }

            for (int iDx = 0; iDx < snapshotsForThisGroup.size(); ++iDx)
            {
                Element snapshot = (Element)snapshotsForThisGroup.get(iDx);

                snapshot.setAttribute("repository", String.valueOf(groupDx));
            }
        }

        return true;
    }

    /**
     * Deletes the host group at the specified position.
     * <p>
     *
     * @param node The tree node that represents the host group to be
     *             deleted.
     */
    private boolean deleteHostGroup(XMLTreeNode node, XMLTreeNode parentNode)
    {
        // Delete all the hosts in this host group
        for (int iDx = 0; iDx < node.getChildCount(); ++iDx)
        {
            // Hosts are processed with update true, so the one-host rule does not stop a group
            // delete. The group itself is then handled like a host, so volumes mapped to its name
            // are unmapped too.
            XMLTreeNode hostNode = (XMLTreeNode)node.getChildAt(iDx);

            deleteHost(hostNode, node, true);
        }

        deleteHost(node, parentNode, true);

        return true;
    }

    /**
     * Deletes the host at the specified position.
     * <p>
     *
     * @param node The tree node that represents the host to
     *             be deleted.
     */
    private boolean deleteHost(XMLTreeNode node,
                               XMLTreeNode parentNode,
                               boolean update)
    {
        String hostName = node.getName();

        // Remove all the host mappings for this host
        ExceptionHandler.asserted(parentNode.getChildCount() > 1 || update, UtilResource.getString("ERROR_ONE_HOST"));

        // The last host under a parent is kept unless update is set.
        if (parentNode.getChildCount() > 1 || update)
        {
            ArrayList mappings = getElementsByType(new XMLAttributeFilter("mapping", hostName, "VOLUME"), parentNode);

            for (int iDx = 0; iDx < mappings.size(); ++iDx)
            {
                Element mapping = (Element)mappings.get(iDx);

                // Volumes mapped to this name are reset to the unmapped value with LUN 0.
                mapping.setAttribute("mapping", "Undefined Mapping");
                mapping.setAttribute("lun", "0");
            }
        }
        else
        {
            return false;
        }

        return true;
    }

    /**
     * Deletes the specified snapshot
     * <p>
     *
     * @param node The tree node that represents the snapshot to
     *             be deleted.
     */
    private boolean deleteSnapshot(XMLTreeNode node, XMLTreeNode parentNode)
    {
        Element snapshot = (Element)node.getUserObject();
        String repositoryName = snapshot.getAttributeValue("repository");
        // The repository is looked up by name anywhere in the array. The snapshot's size is
        // returned to the free capacity of the volume group holding that repository.
        Element repository = getElement(new XMLNameFilter(repositoryName, "REPOSITORY"), parentNode);
        Element volGroup = repository.getParentElement();
        int repositorySize = Integer.parseInt(snapshot.getAttributeValue("size"));

        // Update the volume group free capacity
        volGroup.setAttribute("freeCapacity",
                              String.valueOf(Integer.parseInt(volGroup.getAttributeValue("freeCapacity")) +
                                             repositorySize));

        // Delete the repository from its volume group and update the view
        XMLTreeModel model = (XMLTreeModel)m_SelectedTree.getModel();
        XMLTreeNode volGroupNode = new XMLTreeNode(volGroup);
        int[] ndx = { volGroup.indexOf(repository) };
        Object[] children = { new XMLTreeNode(repository) };

        // The event is fired before removeContent so the index still refers to the repository.
        model.fireTreeNodesRemoved(new TreeModelEvent(volGroupNode,
                                                      model.getTreePath(volGroupNode),
                                                      ndx,
                                                      children));
        volGroup.removeContent(repository);

        return true;
    }

    /**
     * Deletes the specified volume copy
     * <p>
     *
     * @param node The tree node that represents the copy to
     *             be deleted.
     */
    private boolean deleteVolumeCopy(XMLTreeNode node, XMLTreeNode parentNode)
    {
        Element copy = (Element)node.getUserObject();
        String copyName = copy.getAttributeValue("target");
        // Only the target volume's flag is cleared here; the copy element itself is removed by the
        // caller.
        Element targetVolume = getElement(new XMLNameFilter(copyName, "VOLUME"), parentNode);

        // Mark the target volume as no longer being a copy target
        targetVolume.setAttribute("isTarget", "false");

        return true;
    }

    /**
     * Returns a list of Element objects matching the
     * specified filter.
     * <p>
     *
     * @param filter The filter used to locate the list of elements.
     * @return An <code>ArrayList</code> containing the Element objects
     *         matching the filter's criteria.
     */
    private ArrayList getElementsByType(Filter filter, XMLTreeNode node)
    {
        // Locate the array that node belongs to
        XMLTreeNode parent = (XMLTreeNode)node.getParent();

        // The search starts at the node's parent and walks up to the nearest ARRAY. It then covers
        // every descendant of that array in document order.
        while (!parent.getType().equals("ARRAY"))
        {
            parent = (XMLTreeNode)parent.getParent();
        }

        Element array = (Element)parent.getUserObject();
        Iterator iterator = array.getDescendants(filter);
        ArrayList list = new ArrayList();

        while (iterator.hasNext())
        {
            list.add(iterator.next());
        }

        return list;
    }

    /**
     * Returns the Element for a filter's criteria.
     * <p>
     *
     * @param filter The filter to apply when looking for
     *        a specific element.
     * @return The desired <code>Element</code> object or
     *         <code>null</code> if not found.
     */
    private Element getElement(Filter filter, XMLTreeNode node)
    {
        // Returns the first match in document order, or null if none match.
        ArrayList list = getElementsByType(filter, node);

        if (list.size() > 0)
        {
            return (Element)list.get(0);
        }

        return null;
    }

    /**
     * Returns a list of elements that match the criteria
     * defined by the parameter <code>filter</code>
     * <p>
     *
     * @param elementList The list of elements to sift through.
     * @param filter The <code>Filter</code> interface used to
     *        determine which elements are representative of the
     *        filtered list.
     * @return An <code>ArrayList</code> object containing
     *         Element objects
     */
    protected final ArrayList filterElementList(List elementList, Filter filter)
    {
        ArrayList list = new ArrayList();

        // The order of elementList is kept; the input list is not changed.
        for (int iDx = 0; iDx < elementList.size(); ++iDx)
        {
            Object obj = elementList.get(iDx);

            if (filter.matches(obj))
            {
                list.add(obj);
            }
        }

        return list;
    }

    /**
     * Finds a suitable replacement for the supplied used drive.
     * <p>
     *
     * @param drive The drive being replaced
     * @param freeDriveList A list of free drives to consider for use.
     * @return A boolean value indicating if a suitable
     *         drive can be found.
     */
    private boolean findReplacementDrive(Element drive, List freeDriveList)
    {
        boolean foundDrive = false;
        int used = Integer.parseInt(drive.getAttributeValue("used"));

        // Drives with used below 1 need no replacement and count as found.
        if (used >= 1)
        {
            int size = Integer.parseInt(drive.getAttributeValue("size"));

            for (int iDx = 0; iDx < freeDriveList.size(); ++iDx)
            {
                Element freeDrive = (Element)freeDriveList.get(iDx);
                int freeDriveSize = Integer.parseInt(freeDrive.getAttributeValue("size"));

                // The sizes must be equal. The free drive takes over the used value and is dropped
                // from the list, so two drives cannot claim it.
                if (size == freeDriveSize)
                {
                    freeDrive.setAttribute("used", String.valueOf(used));
                    drive.setAttribute("used", String.valueOf(-1));
                    freeDriveList.remove(freeDrive);

                    foundDrive = true;
                    break;
                }
            }
        }
        else
        {
            foundDrive = true;
        }

        return foundDrive;
    }

    /**
     * Required implementation of the <code>TreeSelectionListener</code> interface.
     * <p>
     *
     * @param e The <code>TreeSelection</code> that triggered this event.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        XMLTreeNode node = (XMLTreeNode)e.getPath().getLastPathComponent();
        String type = node.getType();

        // These are the same types that actionPerformed handles.
        setEnabled(type == "TRAY" ||
                   type == "ARRAY" ||
                   type == "HOST_GROUP" ||
                   type == "HOST" ||
                   type == "VOLUME_GROUP" ||
                   type == "VOLUME" ||
                   type == "SNAPSHOT" ||
                   type == "VOLUME_COPY");
    }
}
