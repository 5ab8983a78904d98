package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.simulator.gui.DemoMainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTree;
import javax.swing.KeyStroke;

/**
 * Action that resets the tree to show the storage array: everything is collapsed, then row 1 is
 * selected and expanded. Shortcut Ctrl+Shift+N.
 */
public class DisplayStorageArrayCardAction extends VetoableAction
{
    // Data members
    private JTree m_Tree = null;

    /**
     * Creates a DisplayStorageArrayCardAction.
     */
    public DisplayStorageArrayCardAction()
    {
        this.putValue(NAME, UtilResource.getString("ACTION_DISPLAY_STORAGE_ARRAY"));
        this.putValue(SMALL_ICON, UtilResource.getIcon(getClass(), "ICON_DISPLAY_STORAGE_ARRAY"));
        this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        this.putValue(SHORT_DESCRIPTION, UtilResource.getString("TOOLTIP_DISPLAY_STORAGE_ARRAY"));
    }

    /**
     * Creates a DisplayStorageArrayCardAction that operates on the
     * specified tree.
     * <p>
     *
     * @param tree The tree to operate on.
     */
    public DisplayStorageArrayCardAction(JTree tree)
    {
        this();
        m_Tree = tree;
    }

    /**
     * Sets the currently active JTree.
     * <p>
     *
     * @param tree The JTree to be operated upon.
     */
    public void setTree(JTree tree)
    {
        m_Tree = tree;
    }

    /**
     * Sets the view to the storage array level
     * of the tree.
     * <p>
     *
     * @param e The <code>ActionEvent</code> that triggered this event.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (shouldDoAction())
        {
            // Collapsing first makes row 1 the same node whatever was expanded before.
            DemoMainFrame.collapseAll(m_Tree);
            m_Tree.setSelectionRow(1);
            m_Tree.expandRow(1);
        }

    }
}
