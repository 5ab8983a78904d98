/*
 * Shows a dialog table of the storage array's volumes that pass an action and status filter, and
 * keeps that table current. The constructor fills the table model from the facade, installs a
 * renderer, builds the count label and starts a background thread. That thread sleeps, then queues
 * a refresh on the event thread, which refills the model and rewrites the count label. Each table
 * row holds a whole VolumeInfo, and the renderer picks what to show from the column index. Closing
 * the window interrupts the thread, which ends the refresh loop.
 */
package zaltevo.vAURORADemoSimAPI.sam.summary;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.jal.VolumeInfo;
import zaltevo.vAURORADemoSimAPI.sam.logicalviewtree.AbstractLogicalViewTreeNode;
import zaltevo.vAURORADemoSimAPI.shared.AbstractObjectsTableModel;
import zaltevo.vAURORADemoSimAPI.shared.GenericDetailsDialog;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class OperationInProgDialog extends GenericDetailsDialog
{
        /**
         * These column indexes drive the renderer's switch. They must match the order of
         * m_TableHeaders, because the model hands the same VolumeInfo to every column.
         */
        protected static final int  COLUMN_VOLUME = 0;
        protected static final int  COLUMN_VOLUME_GROUP = 1;
        protected static final int  COLUMN_OPERATION = 2;

        private StorageArrayFacade  m_Facade = null;
        private InprogressTableModel    m_TableModel = null;
        private UpdateThread    m_UpdateThread = null;
        private JLabel  m_CountLabel = null;

        private static final String[]   m_TableHeaders =
        {
                Resource.getString("HEADER_VOLUME"),
                Resource.getString("HEADER_VOLUME_GROUP"),
                Resource.getString("HEADER_OPERATION_TYPE"),
        };

        /**
         * One preferred width per header, in the same order as m_TableHeaders.
         */
        private static final int[]  m_ColumnWidths =    {30, 40, 40};
        /**
         * This is the pause between refreshes. The thread sleeps before each refresh, so the first
         * refresh comes 15 seconds after the dialog opens, not at once.
         */
        private static final int        SLEEP_MILLISECONDS = 15000;
	private static final int        ROW_HEIGHT = 20;

    public OperationInProgDialog(Window owner, StorageArrayFacade facade)
   {
        super(owner);
        m_Facade = facade;

        //
        // Initialize the table model.
        //
        m_TableModel = new InprogressTableModel(m_TableHeaders);
        // The model must be filled before setCustomLabels runs, because the count label reads the
        // table's row count at that moment.
        setupTableModel();
        setTableModel(m_TableModel);
        setTablePreferredColumnWidths(m_ColumnWidths);
        getTable().setRowHeight(ROW_HEIGHT);
        getTable().setShowGrid(false);
        // The renderer is registered for Object so that it covers every column, since the model
        // returns the VolumeInfo itself for each cell.
        getTable().setDefaultRenderer(Object.class, new VolumeTableCellRenderer());
        setCustomLabels();

        setTitle(Resource.getString("TITLE_OPERATIONS_IN_PROGRESS"));
        startUpdateThread();
        addWindowListener
        (
                new WindowAdapter()
                {
                        public void windowClosed(WindowEvent event)
                        {
                                // An interrupt during sleep makes run return through its catch
                                // block. Clearing the field lets startUpdateThread create a new
                                // thread if it is called again.
                                m_UpdateThread.interrupt();
                                m_UpdateThread = null;
                                super.windowClosed(event);
                        }
                }
        );    
}

        protected void setupTableModel()
        {
                // Each call builds a new list and hands it to the model.
                ArrayList    volumes = new ArrayList();
                VolumeInfo[] volumeArray = m_Facade.getStorageArrayInfo().getVolumeInfos();
                //
                // Add all volumes that have an operation in progress and
                // are not failed to the list
                //
                for (int i = 0; i < volumeArray.length; ++i)
                {
                        VolumeInfo volume = volumeArray[i];
                        // Null entries are skipped, as are volumes whose action value is 1 or
                        // whose status value is 3. For example, a volume with action 2 and status
                        // 1 is listed.
                        if
                        (
                                volume != null &&
                                volume.getAction().getValue() != 1 &&
                                volume.getStatus().getValue() != 3
                        )
                        {
                                volumes.add(volume);
                        }
                }
                m_TableModel.setObjectList(volumes);
        }

        private void    startUpdateThread()
        {
                //
                // The Thread is already running so just return.
                //
                if (m_UpdateThread != null)
                {
                        return;
                }

                m_UpdateThread = new UpdateThread();
                m_UpdateThread.start();
        }

        protected void  setCustomLabels()
        {
                // The panel is stacked vertically and emptied first, so calling this again does
                // not add a second count label.
                m_CustomizableLabelPanel.setLayout
                (
                        new BoxLayout
                        (
                                m_CustomizableLabelPanel,
                                BoxLayout.Y_AXIS
                        )
                );
                m_CustomizableLabelPanel.removeAll();
                // The count is the row count at this moment; for example, two listed volumes put
                // "2" into the message's first placeholder. The update thread rewrites this text
                // on each refresh.
                m_CountLabel = new JLabel
                (
                        MessageFormat.format
                        (
                                Resource.getString("OPERATIONS_IN_PROGRESS"),
                                new Object[]
                                {
                                        String.valueOf(getTable().getRowCount())
                                }
                        ),
                        SwingConstants.LEFT
                );
                m_CustomizableLabelPanel.add(m_CountLabel);
                // Re-lays out the panel after its children were replaced.
                m_CustomizableLabelPanel.validate();
                m_TableLabel.setText(Resource.getString("LABEL_OPERATIONS"));
                m_TableLabel.setDisplayedMnemonic(Resource.getChar("LABEL_OPERATIONS_MNEMONIC"));
        }

        ////////////////////////////////////////////////////////////////
        //
        // Inner classes.
        //
        ////////////////////////////////////////////////////////////////

        private class InprogressTableModel extends AbstractObjectsTableModel
        {

                private String[]        m_Headers = null;

                public InprogressTableModel(String[] headers)
                {
                        m_Headers = headers;
                }

                /**
                 * Every column returns the whole row object, leaving the renderer to choose
                 * between the volume label, the group label and the action text.
                 */
                protected Object    getColumnAt(Object object, int col)
                {
                        return object;
                }

                public int  getColumnCount()
                {
                        // The column count follows the header array, which gives three columns.
                        return m_Headers.length;
                }

                public String   getColumnName(int col)
                {
                        return m_Headers[col];
                }
        }

        private class VolumeTableCellRenderer extends DefaultTableCellRenderer
        {
                public Component    getTableCellRendererComponent
                    (
                        JTable  table,
                        Object  value,
                        boolean         isSelected,
                        boolean         hasFocus,
                        int     row,
                        int             column
                    )
                {
                        // The superclass call applies the selection and focus colours first. The
                        // icon and text set below then replace its default text.
                        super.getTableCellRendererComponent
                        (
                                table,
                                value,
                                isSelected,
                                hasFocus,
                                row,
                                column
                        );

                        // This cast holds because the model returns the row's VolumeInfo for every
                        // cell.
                        VolumeInfo  volume = (VolumeInfo)value;

                        // Forced opaque so the background chosen by the superclass call is
                        // painted.
                        setOpaque(true);
                        switch (column)
                        {
                                case    COLUMN_VOLUME:
                                    setIcon(Resource.getIcon("ICON_VOLUME_LONG_OPERATION"));
                                    setText(volume.getDisplayLabel());
                                    break;

                                case    COLUMN_VOLUME_GROUP:
                                    {
                                        // The icon is cleared here and in the operation column
                                        // because one renderer instance paints every cell. Without
                                        // this, it would keep the volume icon from a previous
                                        // cell.
                                        setIcon(null);
                                        setText
                                        (
                                                MessageFormat.format
                                                    (
                                                        Resource.getString("VOLUME_GROUP_CELL"),
                                                        new Object[]
                                                        {
                                                            String.valueOf(volume.getVolumeGroupInfo().getUserAssignedLabel())
                                                        }
                                                    )
                                        );
                                    }
                                    break;

                                case COLUMN_OPERATION:  setIcon(null);
                                    setText(AbstractLogicalViewTreeNode.getVolumeActionForToolTips(volume));
                                    break;

                                default:
                                    break;
                        }
                        return this;
                }
        }

        /**
         * The thread that periodically refreshes the list of operations in progress.
         */
        private class UpdateThread extends Thread
        {
                public void run()
                {
                        super.run();
                        // interrupted() also clears the flag. An interrupt that arrives outside
                        // sleep ends the loop here, while one that arrives during sleep ends it
                        // through the exception below.
                        while (!interrupted())
                        {
                                try
                                {
                                        sleep(SLEEP_MILLISECONDS);
                                }
                                catch (InterruptedException ignore)
                                {
                                        return;
                                }
                                // The list and the label are replaced on the event thread, where
                                // the table paints them, and the row count is read there.
                                SwingUtilities.invokeLater
                                (
                                        new Runnable()
                                        {
                                                public void run()
                                                {
                                                        setupTableModel();
                                                        // The row count is read after setupTableModel, so
                                                        // the label matches the refilled list.
                                                        m_CountLabel.setText
                                                            (
                                                                MessageFormat.format
                                                                (
                                                                        Resource.getString("OPERATIONS_IN_PROGRESS"),
                                                                        String.valueOf(getTable().getRowCount())
                                                                )
                                                            );
                                                        // Lays the panel out again, since the label's new
                                                        // text may change its size.
                                                        m_CustomizableLabelPanel.validate();
                                                }
                                        }
                                );
                        }
                }
        }
}
