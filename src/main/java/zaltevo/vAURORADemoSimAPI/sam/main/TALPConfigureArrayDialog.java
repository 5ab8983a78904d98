/*
 * Changes the array from a dialog with two independent sections: one creates a volume, the other
 * assigns hot spares. Each time the dialog initializes, loadCandidates asks the facade for volume
 * candidates and for hot spare candidates per drive type. Volume candidates are chosen by RAID
 * level for a new group, or by free extents filtered to the given group. It fills two arrays whose
 * indices line up with the combo and list entries. The create and assign buttons build a request
 * from the selected entries and run it as a ConfigureTask, whose success reads the candidates
 * again and reports on the status line; a change of RAID level also triggers a reload.
 */
package zaltevo.vAURORADemoSimAPI.sam.main;

import zaltevo.vAURORADemoSimAPI.sam.jal.DriveInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementObjectReference;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.jal.VolumeGroupInfo;
import zaltevo.vAURORADemoSimAPI.shared.AbstractTaskAdapter;
import zaltevo.vAURORADemoSimAPI.shared.BusyWindow;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ContentPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.DriveRefList;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.HotSpareCandidate;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.VolumeCandidate;
import zaltevo.v1050api07.symbol.VolumeCandidateRequest;
import zaltevo.v1050api07.symbol.VolumeCreationDescriptor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Configures the storage array: creates a volume (name, capacity, RAID level) on a new volume
 * group of unassigned drives, or in the free capacity of the volume group given, and makes
 * unassigned drives hot spares.
 */
public class TALPConfigureArrayDialog extends DialogPanel implements ActionListener
{
   /** The RAID levels offered for a new volume group. */
   private static final int[] RAID_LEVELS = {0, 1, 3, 5, 6};
   /**
    * 2^30, so capacities entered and shown in GB convert to bytes: 1.5 GB becomes 1,610,612,736
    * bytes.
    */
   private static final long BYTES_PER_GB = 1024L * 1024L * 1024L;
   /**
    * loadCandidates writes these values into the request's selection type, RAID level and security
    * type; which ones it uses depends on whether a volume group was given.
    */
   private static final int CANDIDATES_BY_DRIVE_COUNT = 3;
   private static final int CANDIDATES_IN_FREE_EXTENTS = 1;
   private static final int ANY_RAID_LEVEL = -1;
   private static final int UNSECURED = 1;
   /** Segment size of a new volume, in bytes. */
   private static final int SEGMENT_SIZE = 65536;

   private StorageArrayFacade m_StorageArrayFacade;
   /**
    * Set once in the constructor; null selects the new-group mode, and the constructor,
    * createVolume and loadCandidates all branch on it.
    */
   private VolumeGroupInfo m_VolumeGroup;
   /**
    * Parallel to m_CandidateCombo: combo entry i describes m_Candidates[i]. It starts empty so
    * that nothing is indexed before the first load.
    */
   private VolumeCandidate[] m_Candidates = new VolumeCandidate[0];
   /**
    * Parallel in the same way to the rows of m_HotSpareList.
    */
   private HotSpareCandidate[] m_HotSpareCandidates = new HotSpareCandidate[0];

   private JTextField m_GroupNameField = new JTextField(20);
   private JComboBox m_RaidLevelCombo = new JComboBox();
   private JComboBox m_CandidateCombo = new JComboBox();
   private JTextField m_VolumeNameField = new JTextField(20);
   /**
    * Capacity in GB, from 0 to 1e9 in steps of 1; the top value times BYTES_PER_GB is about
    * 1.07e18 bytes, which still fits in a long.
    */
   private JSpinner m_CapacitySpinner = new JSpinner(new SpinnerNumberModel(1.0, 0.0, 1.0E9, 1.0));
   private JButton m_CreateVolumeButton = new JButton(Resource.getString("CONFIGURE_CREATE_VOLUME"));
   private JList m_HotSpareList = new JList();
   private JButton m_AssignHotSparesButton = new JButton(Resource.getString("CONFIGURE_ASSIGN_HOT_SPARES"));
   private JLabel m_StatusLabel = new JLabel(" ");

   /**
    * @param volumeGroup  The volume group whose free capacity takes the new volume; null for a
    *                     new volume group.
    */
   public TALPConfigureArrayDialog(MainFrame parent, StorageArrayFacade facade, HelpBroker helpBroker,
                                   VolumeGroupInfo volumeGroup)
   {
      super(NO_BUTTONS, false);
      m_StorageArrayFacade = facade;
      m_VolumeGroup = volumeGroup;
      setHelpBroker(helpBroker);
      setTitle(Resource.getString("CONFIGURE_TITLE"));

      JPanel volumePanel = new JPanel(new GridBagLayout());
      volumePanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("CONFIGURE_VOLUME_TITLE")));
      int row = 0;
      // A new group needs a name and a RAID level; an existing group is only shown by its label.
      if (m_VolumeGroup == null)
      {
         for (int i = 0; i < RAID_LEVELS.length; i++)
            m_RaidLevelCombo.addItem(MessageFormat.format(Resource.getString("CONFIGURE_RAID_LEVEL"),
                                                          new Object[] {String.valueOf(RAID_LEVELS[i])}));
         // RAID 5 to start with.
         m_RaidLevelCombo.setSelectedIndex(RAID_LEVELS.length - 2);
         // The listener is added after the initial selection, so setting RAID 5 does not fire a
         // reload before the rest of the dialog is built.
         m_RaidLevelCombo.addActionListener(this);
         addRow(volumePanel, row++, "CONFIGURE_GROUP_NAME", m_GroupNameField);
         addRow(volumePanel, row++, "CONFIGURE_RAID_LEVEL_LABEL", m_RaidLevelCombo);
      }
      else
      {
         addRow(volumePanel, row++, "CONFIGURE_GROUP_LABEL", new JLabel(m_VolumeGroup.getUserAssignedLabel()));
      }
      addRow(volumePanel, row++, "CONFIGURE_CANDIDATE", m_CandidateCombo);
      addRow(volumePanel, row++, "CONFIGURE_VOLUME_NAME", m_VolumeNameField);
      addRow(volumePanel, row++, "CONFIGURE_CAPACITY", m_CapacitySpinner);
      // With no key, the button sits alone in the second column without a label.
      addRow(volumePanel, row++, null, m_CreateVolumeButton);

      JPanel hotSparePanel = new JPanel(new GridBagLayout());
      hotSparePanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("CONFIGURE_HOT_SPARES_TITLE")));
      m_HotSpareList.setVisibleRowCount(6);
      addRow(hotSparePanel, 0, "CONFIGURE_HOT_SPARE_CANDIDATES", new JScrollPane(m_HotSpareList));
      addRow(hotSparePanel, 1, null, m_AssignHotSparesButton);

      ContentPanel content = new ContentPanel(false);
      content.setLayout(new GridBagLayout());
      content.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
      // The sections are stacked in rows 0 to 2, each spanning both columns because no key is
      // given.
      addRow(content, 0, null, volumePanel);
      addRow(content, 1, null, hotSparePanel);
      addRow(content, 2, null, m_StatusLabel);
      setContentPanel(content);

      m_CreateVolumeButton.addActionListener(this);
      m_AssignHotSparesButton.addActionListener(this);
      addCloseButton();
      // Focus starts on the first field the user has to fill: the group name for a new group,
      // otherwise the volume name.
      setFocusComponent(m_VolumeGroup == null ? m_GroupNameField : m_VolumeNameField);
   }

   /**
    * Reads the volume and hot spare candidates each time the dialog is shown.
    */
   protected void initialize()
   {
      // Any failure while reading goes to handleException instead of propagating out of
      // initialize.
      try
      {
         loadCandidates();
      }
      catch (Exception e)
      {
         handleException(e);
      }
   }

   public void actionPerformed(ActionEvent event)
   {
      // A new RAID level changes which candidates qualify, so both lists are read again.
      if (event.getSource() == m_RaidLevelCombo)
         initialize();
      else if (event.getSource() == m_CreateVolumeButton)
         createVolume();
      else if (event.getSource() == m_AssignHotSparesButton)
         assignHotSpares();
      else
         super.actionPerformed(event);
   }

   private void createVolume()
   {
      // Final so that the anonymous task's performOp can use it.
      final VolumeCreationDescriptor descriptor = new VolumeCreationDescriptor();
      // When no candidate is selected, for example because the combo is empty, the descriptor is
      // sent without one.
      if (m_CandidateCombo.getSelectedIndex() >= 0)
         descriptor.setCandidate(m_Candidates[m_CandidateCombo.getSelectedIndex()]);
      descriptor.getLabel().setValue(UnicodeTranslator.getBytes(m_VolumeNameField.getText()));
      if (m_VolumeGroup == null)
         descriptor.getVolumeGroupLabel().setValue(UnicodeTranslator.getBytes(m_GroupNameField.getText()));
      // The GB value is scaled to bytes and the cast truncates toward zero, e.g. 2.25 GB gives
      // 2,415,919,104 bytes.
      descriptor.setCapacity((long) (((Number) m_CapacitySpinner.getValue()).doubleValue() * BYTES_PER_GB));
      // The first controller the array reports is set as manager, so the array must report at
      // least one.
      descriptor.setManager(m_StorageArrayFacade.getStorageArrayInfo().getControllerInfos()[0].getControllerRef());
      descriptor.setSegmentSize(SEGMENT_SIZE);
      descriptor.setReadAhead(1);
      // The volume is mapped with Map Volumes.
      descriptor.setNoMapping(true);
      // The success text is formatted now, with the volume name as typed when the button was
      // clicked.
      new ConfigureTask(MessageFormat.format(Resource.getString("CONFIGURE_VOLUME_CREATED"),
                                             new Object[] {m_VolumeNameField.getText()}))
      {
         public void performOp() throws Exception
         {
            m_StorageArrayFacade.createVolume(descriptor);
         }
      }.start();
   }

   private void assignHotSpares()
   {
      // Selected rows index m_HotSpareCandidates directly because the list was filled in that
      // array's order; selecting nothing sends an empty list.
      int[] selected = m_HotSpareList.getSelectedIndices();
      DriveRef[] drives = new DriveRef[selected.length];
      for (int i = 0; i < selected.length; i++)
         drives[i] = m_HotSpareCandidates[selected[i]].getDriveRef();
      final DriveRefList list = new DriveRefList();
      list.setDriveRef(drives);
      // The status text gives the number of drives sent, e.g. three selected rows give 3.
      new ConfigureTask(MessageFormat.format(Resource.getString("CONFIGURE_HOT_SPARES_ASSIGNED"),
                                             new Object[] {String.valueOf(drives.length)}))
      {
         public void performOp() throws Exception
         {
            m_StorageArrayFacade.assignSpecificDrivesAsHotSpares(list);
         }
      }.start();
   }

   /**
    * Reads the volume candidates (drives of the RAID level chosen for a new group, or the free
    * capacity of the group given) and the hot spare candidates of every drive type of the array.
    */
   private void loadCandidates() throws Exception
   {
      VolumeCandidateRequest request = new VolumeCandidateRequest();
      // Every request asks for unsecured candidates.
      request.getSecurityType().setValue(UNSECURED);
      if (m_VolumeGroup == null)
      {
         request.getCandidateSelectionType().getCandidateSelectionType().setValue(CANDIDATES_BY_DRIVE_COUNT);
         request.getRaidLevel().setValue(RAID_LEVELS[m_RaidLevelCombo.getSelectedIndex()]);
      }
      else
      {
         request.getCandidateSelectionType().getCandidateSelectionType().setValue(CANDIDATES_IN_FREE_EXTENTS);
         request.getRaidLevel().setValue(ANY_RAID_LEVEL);
      }
      VolumeCandidate[] all = m_StorageArrayFacade.getVolumeCandidates(request);
      // Free extents are read once and then matched against each candidate below.
      FreeExtent[] extents = m_StorageArrayFacade.getBundle().getFreeExtent();
      List candidates = new ArrayList();
      m_CandidateCombo.removeAllItems();
      for (int i = 0; i < all.length; i++)
      {
         // Usable size in GB for display, e.g. 536,870,912,000 bytes shows as 500.0.
         Double size = new Double((double) all[i].getUsableSize() / BYTES_PER_GB);
         if (m_VolumeGroup == null)
         {
            // New-group mode keeps every candidate returned, labelled by drive count and size.
            candidates.add(all[i]);
            m_CandidateCombo.addItem(MessageFormat.format(Resource.getString("CONFIGURE_DRIVES_CANDIDATE"),
                                     new Object[] {String.valueOf(all[i].getDriveCount()), size}));
         }
         // Runs only for an existing group: a candidate is kept when its free extent ref equals
         // that of a bundle extent whose volume group matches m_VolumeGroup by reference token.
         for (int j = 0; m_VolumeGroup != null && j < extents.length; j++)
         {
            if (extents[j].getFreeExtentRef().equals(all[i].getFreeExtentRef())
                && m_VolumeGroup.getReference().equals(new ManagementObjectReference(extents[j].getVolumeGroupRef().getRefToken())))
            {
               candidates.add(all[i]);
               m_CandidateCombo.addItem(MessageFormat.format(Resource.getString("CONFIGURE_FREE_CAPACITY_CANDIDATE"),
                                        new Object[] {size, String.valueOf(all[i].getRaidLevel().getValue())}));
            }
         }
      }
      // Only the kept candidates are stored, in the order their combo entries were added.
      m_Candidates = (VolumeCandidate[]) candidates.toArray(new VolumeCandidate[candidates.size()]);

      List hotSpares = new ArrayList();
      List types = new ArrayList();
      // Each distinct drive type is queried once; drives of types A, B, A lead to two calls, for A
      // and then for B.
      Drive[] drives = m_StorageArrayFacade.getBundle().getDrive();
      for (int i = 0; i < drives.length; i++)
      {
         Integer type = new Integer(drives[i].getPhyDriveType().getValue());
         if (!types.contains(type))
         {
            types.add(type);
            HotSpareCandidate[] found = m_StorageArrayFacade.getHotSpareCandidates(new PhysicalDriveType(type.intValue()));
            for (int j = 0; j < found.length; j++)
               hotSpares.add(found[j]);
         }
      }
      m_HotSpareCandidates = (HotSpareCandidate[]) hotSpares.toArray(new HotSpareCandidate[hotSpares.size()]);
      // Each candidate's row text is built from the tray id and slot of the drive info with the
      // same drive ref.
      DriveInfo[] driveInfos = m_StorageArrayFacade.getStorageArrayInfo().getDriveInfos();
      String[] names = new String[m_HotSpareCandidates.length];
      for (int i = 0; i < names.length; i++)
      {
         for (int j = 0; j < driveInfos.length; j++)
         {
            if (driveInfos[j].getDriveRef().equals(m_HotSpareCandidates[i].getDriveRef()))
               names[i] = MessageFormat.format(Resource.getString("CONFIGURE_DRIVE"), new Object[] {
                  String.valueOf(driveInfos[j].getLocationInfo().getTrayInfo().getTrayId()),
                  String.valueOf(driveInfos[j].getLocationInfo().getSlot())});
         }
      }
      // setListData replaces the rows and clears any earlier selection.
      m_HotSpareList.setListData(names);
   }

   /**
    * Adds a component, under a label of the key when there is one, as a row of the panel.
    */
   private void addRow(JPanel panel, int row, String key, JComponent component)
   {
      // A new constraints object is made on each call, so nothing carries over between rows.
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridy = row;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(3, 6, 3, 6);
      // A labelled row puts the label in column 0 and ties it to the component through
      // setLabelFor.
      if (key != null)
      {
         JLabel label = new JLabel(Resource.getString(key));
         label.setLabelFor(component);
         constraints.gridx = 0;
         panel.add(label, constraints);
      }
      constraints.gridx = 1;
      constraints.weightx = 1.0;
      // Buttons keep their preferred width; other components stretch across the cell.
      constraints.fill = (component instanceof JButton) ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL;
      // A component with no label that is not a button starts at column 0 and spans both columns,
      // as the two section panels and the status line do.
      if (key == null && !(component instanceof JButton))
      {
         constraints.gridx = 0;
         constraints.gridwidth = 2;
      }
      panel.add(component, constraints);
   }

   /**
    * A change of the array, made in the background; once it succeeds the candidates are read
    * again and the status line says what was done.
    */
   private abstract class ConfigureTask extends AbstractTaskAdapter
   {
      /**
       * Shown on the status line once the change succeeds.
       */
      private String m_DoneText;

      ConfigureTask(String doneText)
      {
         // Both the task and its busy window are tied to this dialog's parent window.
         super(getParentWindow(), new BusyWindow(getParentWindow()));
         m_DoneText = doneText;
      }

      public void success()
      {
         // Reads both candidate lists again so that they reflect the array after the change.
         initialize();
         m_StatusLabel.setText(m_DoneText);
      }

      public String getOperationText(Exception e)
      {
         // Every failure is reported under the dialog's title, whatever the exception.
         return (Resource.getString("CONFIGURE_TITLE"));
      }

      public void passwordCancel()
      {
      }
   }
}
