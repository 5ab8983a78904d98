package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.simulator.gui.ArrayConstants;
import zaltevo.v1050api07.simulator.gui.ExceptionHandler;
import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdom.Element;

/**
 * Action that appends a copy of the selected drive tray to the same array. valueChanged enables it
 * only while a TRAY node is selected.
 */
public class CloneDriveTrayAction extends VetoableAction
    implements TreeSelectionListener
{
    // Data members
    protected JTree m_SelectedTree;

    /**
     * Creates a CloneDriveTrayAction with no specified tree.
     */
    public CloneDriveTrayAction()
    {
        this.putValue(NAME, UtilResource.getString("ACTION_CLONE_DRIVE_TRAY"));
    }

    /**
     * Creates a CloneDriveTrayAction that operates on the
     * specified tree.
     * <p>
     *
     * @param tree The tree to be operated upon.
     */
    public CloneDriveTrayAction(JTree tree)
    {
        this();
        m_SelectedTree = tree;
    }

    /**
     * Clones the selected drive tray if possible. Otherwise a dialog
     * box is displayed stating the reason why the drive tray cannot be
     * cloned.
     * <p>
     *
     * @param e The <code>ActionEvent</code> that triggered this event.
     */
    public void actionPerformed(ActionEvent e)
    {
        int[] indices = new int[1];
        Element tray;
        Element array;
        XMLTreeNode trayNode;
        XMLTreeNode arrayNode;
        XMLTreeModel model;
        TreePath parentPath;
        Object[] nodes = new Object[1];

        if (shouldDoAction())
        {
            // Get the current selection and model the tree is assigned to
            TreeSelectionModel selection = m_SelectedTree.getSelectionModel();

            // If a selection has been made
            if (selection.getSelectionPath() != null)
            {
                // Get the selected tray and its parent array
                trayNode = (XMLTreeNode)selection.getSelectionPath().getLastPathComponent();
                parentPath = selection.getSelectionPath().getParentPath();
                arrayNode = (XMLTreeNode)parentPath.getLastPathComponent();

                // The tray limit is checked before anything is changed, so a refused clone leaves
                // the document untouched.
                if (arrayNode.getChildCount() >= ArrayConstants.getMaxTraysPerArray())
                {
                    ExceptionHandler.displayMessage(true, null,
                                                    UtilResource.getString("ERROR_MAX_DRIVE_TRAYS"),
                                                    UtilResource.getString("ERROR_TITLE_DEFAULT"),
                                                    JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // Create Element objects for both
                tray = (Element)trayNode.getUserObject();
                array = (Element)arrayNode.getUserObject();

                // Both attributes must hold integers; the copy brings its hot spares with it, so
                // they count against the array's total.
                int trayHotSpares = Integer.parseInt(tray.getAttributeValue("hotSpares"));
                int arrayHotSpares = Integer.parseInt(array.getAttributeValue("globalHotSpares"));

                // For example, 4 global hot spares plus 3 on the tray gives 7, and the clone is
                // refused if 7 is above the maximum.
                if (arrayHotSpares + trayHotSpares > ArrayConstants.getMaxHotSpares())
                {
                    ExceptionHandler.displayMessage(true, null,
                                                    UtilResource.getString("ERROR_MAX_HOT_SPARES"),
                                                    UtilResource.getString("ERROR_TITLE_DEFAULT"),
                                                    JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // Create a copy of the tray
                Element trayClone = (Element)tray.clone();

                // Only the copy's drives are changed below; the original tray keeps its
                // assignments.
                List driveList = trayClone.getChildren("DRIVE");

                // Mark all the used drives as un-assigned and non-static
                for (int iDx = 0; iDx < driveList.size(); ++iDx)
                {
                    Element drive = (Element)driveList.get(iDx);

                    int used = Integer.parseInt(drive.getAttributeValue("used"));

                    // A used value of 0 is kept. Any other value becomes -1 (free) and non-static,
                    // so the copy claims no volume group of the original.
                    if (used != 0)
                    {
                        drive.setAttribute("used", "-1");
                        drive.setAttribute("static", "false");
                    }
                }

                // Increment the number of global hot spares on the array by the number
                // of hot spares on the tray selected
                array.setAttribute("globalHotSpares", String.valueOf(arrayHotSpares + trayHotSpares));

                // Add the copy to the parent
                array.addContent(trayClone);
                // The index is read after addContent so the insert event reports the position the
                // clone actually took under the array element.
                indices[0] = array.indexOf(trayClone);
                nodes[0] = new XMLTreeNode(trayClone);

                model = (XMLTreeModel)m_SelectedTree.getModel();

                // The event carries the array's path and the new node so the view can show the
                // added tray.
                model.fireTreeNodesInserted(new TreeModelEvent(arrayNode, parentPath, indices, nodes));
            }
        }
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
     * Required implementation of the <code>TreeSelectionListener</code> interface.
     * <p>
     *
     * @param e The <code>TreeSelection</code> that triggered this event.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        // Any selection other than a TRAY disables the action.
        XMLTreeNode node = (XMLTreeNode)e.getPath().getLastPathComponent();

        setEnabled(node.getType().equals("TRAY"));
    }
}
