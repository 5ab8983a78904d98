/*
 * Shows an array's persistent reservations in two stacked tables that share one decoder: the
 * volumes with registrations, and below them the registrations of the volume selected. Selecting a
 * volume row feeds that row's data to the lower model, and clearing the selection empties it. Save
 * as asks for a file and hands the volume rows to SavePersistentReservationsThread, which writes
 * in the background while this modeless dialog stays open.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.persistentreservations;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.v1050api07.symbol.PRegistration;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The persistent reservations of an array: the volumes hosts have registered on, the
 * registrations of the volume chosen, and Save, which writes all of them to a text file.
 */
public class PersistentReservationsDialog extends JDialog implements ActionListener, ListSelectionListener
{
    /**
     * The same decoder instance serves both table models and the save thread, so shown and saved
     * text are decoded alike.
     */
    private PersistentReservationsDecoder m_Decoder = new PersistentReservationsDecoder();
    private StorageArrayInfo m_StorageArrayInfo;
    private VolumeTableModel m_VolumeTableModel;
    private RegistrationTableModel m_RegistrationTableModel;
    private JTable m_VolumeTable;
    private JButton m_SaveButton;
    private JButton m_CloseButton;

    public PersistentReservationsDialog(Window owner, PRegistration[] registrations, StorageArrayInfo saInfo)
    {
        super(owner, Resource.getString("PERSISTENT_RESERVATIONS"));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        m_StorageArrayInfo = saInfo;
        m_VolumeTableModel = new VolumeTableModel(m_Decoder, registrations, saInfo);
        // Null data leaves the lower table empty until a volume is chosen.
        m_RegistrationTableModel = new RegistrationTableModel(m_Decoder, null);

        m_VolumeTable = new JTable(m_VolumeTableModel);
        // Single selection means getSelectedRow in valueChanged names the only chosen row.
        m_VolumeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_VolumeTable.getSelectionModel().addListSelectionListener(this);
        // Two rows by one column: the tables split the height equally, with a 12-pixel gap.
        JPanel tables = new JPanel(new GridLayout(2, 1, 0, 12));
        tables.add(new JScrollPane(m_VolumeTable));
        tables.add(new JScrollPane(new JTable(m_RegistrationTableModel)));

        m_SaveButton = new JButton(Resource.getString("SAVE_AS"));
        m_SaveButton.setMnemonic(Resource.getChar("SAVE_AS_MNEMONIC"));
        m_SaveButton.addActionListener(this);
        m_CloseButton = new JButton(Resource.getGlobalString("CLOSE"));
        m_CloseButton.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        buttons.add(m_SaveButton);
        buttons.add(m_CloseButton);

        JPanel main = new JPanel(new BorderLayout(0, 12));
        main.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        main.add(tables, BorderLayout.CENTER);
        main.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(main);
        setSize(640, 480);
        setLocationRelativeTo(owner);
    }

    /**
     * Shows the registrations of the volume chosen.
     */
    public void valueChanged(ListSelectionEvent event)
    {
        // The row is -1 when the selection is cleared, which passes null and empties the lower
        // table; choosing row 2 passes that row's object, cast to Object[], as the registrations.
        int row = m_VolumeTable.getSelectedRow();
        m_RegistrationTableModel.resetData(row < 0 ? null : (Object[]) m_VolumeTableModel.getObjectAt(row));
    }

    public void actionPerformed(ActionEvent event)
    {
        // Only Save as and Close have this listener, so any other source is Save as.
        if (event.getSource() == m_CloseButton)
        {
            dispose();
            return;
        }
        JFileChooser chooser = new JFileChooser();
        // A cancelled chooser saves nothing. The rows go into a new Vector, so the thread does not
        // hold the model's own list object.
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
            new SavePersistentReservationsThread(this, chooser.getSelectedFile(),
                    new Vector(m_VolumeTableModel.getObjectList()), m_StorageArrayInfo, m_Decoder).start();
    }
}
