/*
 * Edits one VOLUME_GROUP element of an array XML tree through a Swing form, and in wizard mode
 * also builds a batch of new volume groups, each with its VOLUME children. updateObject copies the
 * combo and text values into the element's attributes, setPanelFromObject copies them back, and
 * itemStateChanged sends each selection change either to a stand-alone handler that edits the
 * existing group (RAID level, drive size, drive count, tray) or, in the wizard, to a refresh of
 * the dependent choice lists. All these paths share a lazily built cache: the free DRIVE elements,
 * their sizes, a count of free drives per size, and the TRAY list. setObject and a wizard
 * security-type change clear that cache, and markDrivesUsed and unmarkDrives keep it in step as
 * drives are taken or released. The updating-panel flag is raised around programmatic combo
 * changes so the listener ignores them.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLAttributeFilter;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.XMLTypeFilter;
import zaltevo.v1050api07.simulator.xml.util.NumberValidator;
import zaltevo.v1050api07.simulator.xml.util.TextValidator;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdom.Element;

/**
 * A NodePanel for initializing VOLUME_GROUP objects.
 */
public class VolumeGroupPanel extends EditXMLObjectPanel
    implements  ItemListener
{

    ////////////////////////////////////////////////////////////
    // CLASS DATA MEMBERS
    ////////////////////////////////////////////////////////////

    private static final String ERROR_MESSAGE =
        GuiResource.getString("ERROR_VOLUME_GROUP_REDUCE_SIZE");

    /**
     * ERROR_TITLE heads the error dialogs of the four stand-alone change handlers; ERROR_MESSAGE
     * is shown only by changeDriveCount, when fewer drives would leave less capacity than the
     * group already uses.
     */
    private static final String ERROR_TITLE =
        GuiResource.getString("ERROR_TITLE_VOLUME_GROUP");


    ////////////////////////////////////////////////////////////
    // INSTANCE DATA MEMBERS
    ////////////////////////////////////////////////////////////

    /** The cached list of available DRIVEs */
    private ArrayList m_DriveList = null;

    /** SortedSet object that the drive size combo box gets its list from */
    private SortedSet m_DriveSizeSet = null;

    /** keys in DriveSizeSet to number of drives of that size */
    private Map m_DriveSizeMap = null;

    /** list of TRAYs */
    private ArrayList m_DriveTrayList = null;

    private JLabel m_AvailableDrivesLabel;

    /**
     * Holds Integer sizes taken from the free-drive size set, in ascending order; the selection is
     * null when the set is empty, which isObjectValid treats as invalid.
     */
    private JComboBox m_DriveSizeComboBox;

    private JLabel m_DriveSizeLabel;

    /**
     * Offers "Span Trays" and then the tray numbers 1..n as Strings; a number n stands for entry
     * n-1 of getDriveTrayList.
     */
    private JComboBox m_DriveTrayComboBox;

    private JLabel m_DriveTrayLabel;

    private JPanel m_FillerPanel;

    private JLabel m_GBLabel;

    /**
     * Shows the free-drive count; getDriveList, markDrivesUsed and unmarkDrives refresh it.
     */
    private JLabel m_NumberAvailableLabel;

    /**
     * Its items are the Integers 0..max in order, so the selected index equals the selected drive
     * count, and updateRaidComboBox depends on that.
     */
    private JComboBox m_NumberOfDrivesComboBox;

    private JLabel m_NumberOfDrivesLabel;

    /**
     * Editable and String-valued, so the selection is parsed with Integer.parseInt rather than
     * cast.
     */
    private JComboBox m_NumberOfGroupsComboBox;

    private JLabel m_NumberOfGroupsLabel;

    /**
     * Entry 0 is the "none" security type; setPanelFromObject selects it by index and
     * isSecureTypeSelected compares against its text.
     */
    private JComboBox m_SecurityTypeComboBox;

    private JLabel m_SecurityTypeLabel;

    /**
     * Holds Integer RAID levels, rebuilt by updateRaidComboBox from the selected drive count.
     */
    private JComboBox m_RAIDLevelComboBox;

    private JLabel m_RAIDLevelLabel;

    private JLabel m_VolumeGroupLabelLabel;

    private JTextField m_VolumeGroupLabelTextField;

    private javax.swing.JLabel m_TotalDrivesLabel;

    /**
     * Set to the number of all DRIVE elements, used or free, each time the drive cache is rebuilt.
     */
    private javax.swing.JLabel m_TotalDrivesNumberLabel;

    private JPanel m_VolumeSettingsPanel;

    /**
     * Editable and String-valued like the group count; changeVolumesPerGroup caps it at size times
     * drives.
     */
    private JComboBox m_VolumesPerGroupComboBox;

    private JLabel m_VolumesPerGroupLabel;

    ////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    ////////////////////////////////////////////////////////////

    /** Constructor */
    public VolumeGroupPanel()
    {
        super();

        // Leaves the group-count controls visible and the tray controls hidden as initComponents
        // creates them, and does not set the stand-alone flag.
        initComponents();
    }

    /** Pass true for the Add Volume Group wizard, false for the stand alone Volume Group panel. */
    public VolumeGroupPanel(boolean standA )
    {
        // Stand-alone (true) shows the tray controls and hides the group-count controls; the
        // wizard (false) does the reverse.
        this(!standA, standA);
    }

    /**
     * @param standA - T when used as the stand alone Volume Group panel
     * @param showG - T to show the group count controls (Add Volume Group wizard)
     */
    public VolumeGroupPanel(boolean standA, boolean showG)
    {
        super();

        // The components must exist before the visibility calls below can reach them.
        initComponents();

        // The group-count pair and the tray pair are shown in alternation, so showG never shows
        // both.
        m_NumberOfGroupsLabel.setVisible( showG );
        m_NumberOfGroupsComboBox.setVisible( showG );
        m_VolumesPerGroupLabel.setVisible( showG );

        // The volumes-per-group controls follow showG together with the group count.
        m_VolumesPerGroupComboBox.setVisible( showG );

        m_DriveTrayLabel.setVisible( ! showG );
        m_DriveTrayComboBox.setVisible( ! showG );

        // Stored in the superclass and read through isStandAlone, which picks between the edit and
        // wizard branches throughout this class.
        setStandAlone( standA );
    }


    ////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    ////////////////////////////////////////////////////////////

    public void setObject( Object element )
    {
        // This will throw an exception if we cast it to a
        // XMLTreeNode and the object is something else.
        ExceptionHandler.asserted( element instanceof XMLTreeNode,
                               GuiResource.getString("ERROR_SET_OBJECT") );

        // Invalidate the cache, since the enclosing VOLUME_GROUPS
        // will have changed.
        m_DriveList = null;
        m_DriveSizeSet = null;
        m_DriveSizeMap = null;
        m_DriveTrayList = null;

        // The caches are cleared first, so the next getDriveList, getDriveSizeSet or
        // getDriveTrayList call rebuilds them from the tree around the new element.
        super.setObject( element );
    }

    /**
     * Builds the stub VOLUME_GROUP that createVolumeGroups later expands; every attribute is a
     * string that the parsing code below reads back.
     */
    public static Object getDefaultObject()
    {
        //
        // Create default VOLUME_GROUP
        //
        Element volGroup = new Element( "VOLUME_GROUP" );
        // These values fit the controls: raidLevel 0 and one drive are always offered, driveSize
        // 36 meets the drive-size validator's minimum, and "Span Trays" is the tray combo's first
        // entry.
        volGroup.setAttribute( "name", "0" );
        volGroup.setAttribute( "label", "Untitled" );
        volGroup.setAttribute( "raidLevel", "0" );
        volGroup.setAttribute( "driveTray", "Span Trays" );
        volGroup.setAttribute( "drives", "1" );
        volGroup.setAttribute( "driveSize", "36" );
        volGroup.setAttribute( "freeCapacity", "0" );
        volGroup.setAttribute( "totalCapacity", "0" );

        volGroup.setAttribute( "securityType", "NONE" );

        Element fsVolGroup = new Element( "FREE_CAPACITY" );

        // FREE_CAPACITY is added as the first content item, so getContent(0) in the change
        // handlers returns it for groups built from this stub.
        volGroup.addContent( fsVolGroup );

        return new XMLTreeNode( volGroup );
    }

    /**
     * This method is used when we are not creating a single VOLUME_GROUP
     * branch, but many subbranches using the values of a
     * VOLUME_GROUP "stub" object.
     */
    public XMLTreeNode[] createVolumeGroups(XMLTreeNode templateNode )
    {
        //
        // First setup some data from the template
        //
        final Element templateVolGroup;

        // The template's element is cloned once per new volume, so every VOLUME carries the
        // template's attributes plus its own size, name and controller.
        templateVolGroup = (Element)templateNode.getUserObject();

        // Need the number for the first VOLUME_GROUP node, and a block
        // of unique VOLUME numbers
        final Element volGroups = getAncestorByType( "VOLUME_GROUPS" );
        // New group names continue from the content count of VOLUME_GROUPS: with 4 children, two
        // new groups are named "5" and "6".
        final int firstVolGroupName = volGroups.getContentSize();
        // The template's name is the prefix of each volume name.
        final String defaultDriveNamePrefix =
           templateVolGroup.getAttributeValue( "name" );
        // Volume numbering starts from the first number getFirstAvailableNumber returns for this
        // prefix and is then incremented across the whole batch.
        int firstDriveName =
            getFirstAvailableNumber( defaultDriveNamePrefix, "VOLUME" );

        //
        // Then read user values from the UI from which we'll construct the
        // resultant VOLUME_GROUP list.
        //
        final int numberOfGroups =
            Integer.parseInt( m_NumberOfGroupsComboBox.getSelectedItem().toString() );
        // The wizard combos are read before updateObject so the loop uses the user's chosen
        // counts.
        final int volsPerGroup =
            Integer.parseInt( m_VolumesPerGroupComboBox.getSelectedItem().toString() );
        // A numeric suffix is added when more than one volume will be made, or when the template's
        // name is already taken; e.g. 2 groups of 3 volumes give 6 suffixed names.
        final boolean addNumberToPrefix =
            numberOfGroups * volsPerGroup > 1 ||
                !isUniqueName( templateNode.getName(), "VOLUME" );

        //
        // Finally, get to creating actual VOLUME_GROUP branches
        //
        updateObject();  // invoke updateObj to update the label

        // updateObject has just written the UI values, including totalCapacity, into this element,
        // so each clone starts from the current choices.
        final Element volGroup = (Element)((XMLTreeNode)getObject()).getUserObject();
        final XMLTreeNode[] result = new XMLTreeNode[numberOfGroups];

        // Capacity is split evenly among the volumes and the remainder stays free: 3×36 GB at RAID
        // 5 gives 72, so 5 volumes get 14 each and 72 − 70 = 2 is free.
        final int TotVolGCap = calculateTotalCapacity( volGroup );
        final int VolsCap    = TotVolGCap / volsPerGroup;
        final int VolGCap    = TotVolGCap - ( VolsCap * volsPerGroup );
        // The counter runs from 1 so it can serve as both the label suffix and the name offset;
        // result is filled at i − 1.
        for ( int i = 1; i <= numberOfGroups; ++i )
        {
            // create VOLUME_GROUP branch
            final Element newVolGroup = (Element)volGroup.clone();

            // A single group keeps the typed label; several append the counter, so "Data" becomes
            // "Data1", "Data2".
            if (numberOfGroups == 1)
               newVolGroup.setAttribute
                   ( "label", m_VolumeGroupLabelTextField.getText());
            else
               newVolGroup.setAttribute
                  ( "label",
                    String.valueOf( m_VolumeGroupLabelTextField.getText() + i ) );

            // name is # of previous VolG plus I counter
            newVolGroup.setAttribute
                ( "name", String.valueOf( i + firstVolGroupName ) );

            // freeCapacity is what is left after splitting evenly among the volumes
            newVolGroup.setAttribute
                ( "freeCapacity", String.valueOf( VolGCap ));

            // Each group gets the same total, since all clones share drive count, size and RAID
            // level.
            newVolGroup.setAttribute
                ( "totalCapacity", String.valueOf( TotVolGCap ));

            // securityType
            newVolGroup.setAttribute
               (   "securityType",
                   String.valueOf( m_SecurityTypeComboBox.getSelectedItem() ) );

            // The VOLUME nodes are inserted into this new node, not into the panel's own node.
            final XMLTreeNode treeNode = new XMLTreeNode( newVolGroup );


            // create VOLUME branch
            for ( int j = 0; j < volsPerGroup; ++j ) {

                // Every volume in every group gets the same share VolsCap.
                final Element newVolume = (Element)templateVolGroup.clone();
                newVolume.setAttribute( "size", String.valueOf( VolsCap ) );
                // The post-increment makes names unique across all groups of the batch, not just
                // within one group.
                newVolume.setAttribute
                   ( "name",
                        defaultDriveNamePrefix + ( addNumberToPrefix ? firstDriveName++ + "" :
                            "" )  );
                // alternate the preferred controller between 1 and 2
                newVolume.setAttribute( "controller", String.valueOf( j%2 + 1) );

                // Controllers alternate by position: j = 0, 1, 2 give 1, 2, 1.
                final XMLTreeNode volume = new XMLTreeNode( newVolume );
                treeNode.insert( volume );
            }

            // update used and free size for the drives herein
            markDrivesUsed(newVolGroup,
               Integer.parseInt( m_NumberOfDrivesComboBox.getSelectedItem().toString() ) );

            // markDrivesUsed above runs once per group, so n groups consume n times the selected
            // drive count; updateNumberOfDrivesComboBox offers at most free/groups drives so that
            // this fits.
            result[i - 1] = treeNode;
        }

        return result;
    }

    /**
     * Checks run in order and stop at the first failure; only the last one, the volume limit,
     * shows a dialog.
     */
    public boolean isObjectValid()
    {
        // If number_of_drives * drive_size is ever less than volumes_per_VOLUME_GROUP the array is invalid.
        if ( m_DriveSizeComboBox.getSelectedItem() == null )
        {
            // A null size means no free drive size is offered, so no group can be built.
            return false;
        }
        // The drive and size combos hold Integers, so these casts match the models built by
        // updateNumberOfDrivesComboBox and setPanelFromObject.
        int numberOfDrives = ((Integer)m_NumberOfDrivesComboBox.getSelectedItem()).intValue();
        int volumesPerVolumeGroup = Integer.parseInt(m_VolumesPerGroupComboBox.getSelectedItem().toString());
        int driveSize = ((Integer)m_DriveSizeComboBox.getSelectedItem()).intValue();

        // The group-count combo holds Strings, or the typed text when edited.
        int numVolumeGroups = Integer.parseInt( (String)m_NumberOfGroupsComboBox.getSelectedItem() );

        // test unique Volume Group label
        String LabelInPanel =
           m_VolumeGroupLabelTextField.getText();
        // The stored label lets a group keep its own label without failing the uniqueness test.
        String ObjectLabel=
              ((XMLTreeNode)getObject()).getVolumeGroupLabel();


        // Index 0 of the drive combo is the entry for zero drives.
        if ( numberOfDrives == 0 )
        {
            return false;
        }
        else if ( (numberOfDrives * driveSize) < volumesPerVolumeGroup )
        {
            // The capacity would not hold one unit per volume.
            return false;
        }
        else if (LabelInPanel == null || LabelInPanel.equals(""))
        {
            // An empty label is rejected before the uniqueness test.
            return false;
        }
        else if ( !isUniqueVolumeGroupLabel(
             LabelInPanel, "VOLUME_GROUP" )
          && ( !LabelInPanel.equals( ObjectLabel ) ||
          ("Untitled".equals( ObjectLabel ) &&
          !isUniqueVolumeGroupLabel(
          ObjectLabel, "VOLUME_GROUP" ) ) ) )
        {
            // A label already used by a VOLUME_GROUP is rejected unless it equals the object's
            // stored label; even then the stored "Untitled" is rejected when that label is itself
            // not unique.
            return false;
        }
        else if ( ! isStandAlone() )
        {
            // check volume count against maximum
            int maxVolumesPerArray =
               ArrayConstants.getMaxVolumesPerArray(
                  getElement( new XMLTypeFilter( "ARRAY" ) )
                        .getAttributeValue( "boardType" ) );
            // Existing VOLUME elements plus the new ones are compared with the board's limit: 10
            // existing plus 3 groups of 4 counts as 22 against it.
            if ( getElementsByType( new XMLTypeFilter( "VOLUME" ) ).size() + (volumesPerVolumeGroup * numVolumeGroups) > maxVolumesPerArray )
            {
                ExceptionHandler.displayMessage(
                   true, null,
                   "Current settings will exceed the maximum number of volumes for this board type.",
                   "Error", JOptionPane.ERROR_MESSAGE );
                // The stand-alone panel skips this check, since editing a group adds no volumes.
                return false;
            }
        }  // if !standalone

        return true;
    }

    /**
     * Only the two counters and their captions are hidden; the cache code keeps setting their
     * text.
     */
    public void hideDriveLabels()
    {
        // Hide Drive Labels
        m_TotalDrivesLabel.setVisible( false );
        m_TotalDrivesNumberLabel.setVisible( false );
        m_AvailableDrivesLabel.setVisible( false );
        m_NumberAvailableLabel.setVisible( false );
    }

    /**
     * Toggles the counters and the selection controls with their captions, then the superclass;
     * m_SecurityTypeLabel and the label text field are not touched here.
     */
    public void setEnabled(boolean enabled)
    {
        m_TotalDrivesLabel.setEnabled(enabled);
        m_TotalDrivesNumberLabel.setEnabled( enabled );
        m_AvailableDrivesLabel.setEnabled( enabled );
        m_NumberAvailableLabel.setEnabled( enabled );

        m_SecurityTypeComboBox.setEnabled( enabled );
        m_NumberOfGroupsLabel.setEnabled( enabled );
        m_NumberOfGroupsComboBox.setEnabled( enabled );
        m_VolumesPerGroupLabel.setEnabled( enabled );
        m_VolumesPerGroupComboBox.setEnabled( enabled );
        m_NumberOfDrivesLabel.setEnabled( enabled );
        m_NumberOfDrivesComboBox.setEnabled(enabled);
        m_DriveSizeLabel.setEnabled(enabled);
        m_DriveSizeComboBox.setEnabled(enabled);
        m_GBLabel.setEnabled(enabled);
        m_RAIDLevelLabel.setEnabled(enabled);
        m_VolumeGroupLabelLabel.setEnabled(enabled);
        m_RAIDLevelComboBox.setEnabled(enabled);
        m_DriveTrayLabel.setEnabled(enabled);

        m_DriveTrayComboBox.setEnabled(enabled);
        super.setEnabled(enabled);
    }


    ////////////////////////////////////////////////////////////
    // PROTECTED METHODS
    ////////////////////////////////////////////////////////////

    protected void updateObject()
    {
        // Writes the current panel values into the edited element; every combo needs a selection,
        // since toString is called on each.
        Element element = (Element)((XMLTreeNode)getObject()).getUserObject();

        String label = m_VolumeGroupLabelTextField.getText();
        String raidLevel = m_RAIDLevelComboBox.getSelectedItem().toString();
        String driveTray = m_DriveTrayComboBox.getSelectedItem().toString();
        String drives = m_NumberOfDrivesComboBox.getSelectedItem().toString();
        String driveSize = m_DriveSizeComboBox.getSelectedItem().toString();
        // The security type is stored as the displayed string from the combo.
        String securityType = (String)m_SecurityTypeComboBox.getSelectedItem();

        element.setAttribute( "label", label );
        element.setAttribute( "raidLevel", raidLevel );
        element.setAttribute( "driveTray", driveTray );
        element.setAttribute( "drives", drives );
        element.setAttribute( "driveSize", driveSize );

        element.setAttribute( "securityType", securityType );

        // Capacity is recomputed from the written drives, size and RAID level.
        int totalCapacity = calculateTotalCapacity( element );
        element.setAttribute( "totalCapacity", String.valueOf( totalCapacity ) );
        // The whole total is written as free; createVolumeGroups then overwrites freeCapacity on
        // each clone with the remainder of its volume split.
        element.setAttribute( "freeCapacity", String.valueOf( totalCapacity ) );
    }

    protected void setPanelFromObject()
    {
        // Fills the controls from the element; the numeric attributes must parse as integers, or
        // new Integer throws NumberFormatException.
        Element volumeGroup = (Element)((XMLTreeNode)getObject()).getUserObject();
        String drive_Tray = volumeGroup.getAttributeValue( "driveTray" );
        String label = volumeGroup.getAttributeValue( "label" );
        // Read from the ARRAY ancestor's boardType; it decides below whether the wizard lets the
        // security type change.
        boolean auroraCtrlModule = ArrayConstants.isAuroraCtrlModule(
           getAncestorByType( "ARRAY" ).getAttributeValue(
              "boardType") );
        Integer raidLevel = new Integer( volumeGroup.getAttributeValue( "raidLevel" ) );
        Integer driveNumber = new Integer( volumeGroup.getAttributeValue( "drives" ) );
        Integer driveSize = new Integer( volumeGroup.getAttributeValue( "driveSize" ) );

        String VolGSecurityType =
           volumeGroup.getAttributeValue( "securityType" );

        // The flag stays set until the end so the selection changes below do not start the change
        // handlers.
        setUpdatingPanel( true );

        // Stand-alone shows the stored type but locks it; the wizard unlocks it only when
        // isAuroraCtrlModule is true for the board, and otherwise resets it to entry 0 and locks
        // it.
        if ( isStandAlone() ){
           m_SecurityTypeComboBox.setEnabled( false );
           m_SecurityTypeComboBox.setSelectedItem( VolGSecurityType );
        }else{
           if ( auroraCtrlModule ){
              m_SecurityTypeComboBox.setEnabled( true );
              m_SecurityTypeComboBox.setSelectedItem( VolGSecurityType  );
           } else{
              m_SecurityTypeComboBox.setEnabled( false );
              m_SecurityTypeComboBox.setSelectedIndex(0);
           }
        }

        // Both come from the shared cache, so the changes below alter the cache itself.
        SortedSet driveSizeSet = getDriveSizeSet();
        Map driveSizeMap = getDriveSizeMap();

        // The cache counts only free drives, and a stand-alone group's own drives are in use, so
        // they are added back: a group of 4×36 GB with 2 free 36 GB drives makes the count for 36
        // equal 6, and 36 goes into the set so the combo can show it.
        if ( isStandAlone() )
        {
            // add the drives of the VOLUME_GROUP to the mapping of drive
            // size and free count. also put the size onto the
            // drive_size combo box.
            Integer freeCount = ((Integer)driveSizeMap.get( driveSize ));
            driveSizeMap.put
                ( driveSize,
                  new Integer( (driveNumber.intValue() + (freeCount == null ? 0 : freeCount.intValue()) ) ) );

            driveSizeSet.add( driveSize );

            // Tray numbers are offered only when editing an existing group.
            updateDriveTrayComboBox();
        }else{
           // The wizard starts each edit from one volume per group and one group.
           m_VolumesPerGroupComboBox.setSelectedIndex(0);
           m_NumberOfGroupsComboBox.setSelectedIndex(0);
        }

        // A TreeSet yields sizes in ascending order, so the combo is sorted.
        m_DriveSizeComboBox.setModel
                (  new DefaultComboBoxModel( driveSizeSet.toArray() ) );
        m_DriveSizeComboBox.setSelectedItem( driveSize );

        // The drive-count range depends on the selected size, so it is rebuilt after the size is
        // set and before driveNumber is selected; a number outside the new range leaves the
        // current selection as it was.
        updateNumberOfDrivesComboBox();
        m_NumberOfDrivesComboBox.setSelectedItem( driveNumber );

        // RAID choices depend on the drive count, so they come after it.
        updateRaidComboBox();
        m_RAIDLevelComboBox.setSelectedItem( raidLevel );

        m_DriveTrayComboBox.setSelectedItem( drive_Tray );

        m_NumberOfGroupsComboBox.setSelectedIndex( 0 );
        m_VolumeGroupLabelTextField.setText( label );

        setUpdatingPanel( false );
    }


    /**
     * Adds nothing; field limits come from the validators attached in initComponents.
     */
    protected void addValidation()
    {
    }


    ////////////////////////////////////////////////////////////
    // PRIVATE METHODS
    ////////////////////////////////////////////////////////////

    private void initComponents()//GEN-BEGIN:initComponents
    {
        // The validators enforce drive size at least 36, drives 1 to 30, volumes per group 1 to
        // 256, groups 1 to 2048, and a label of at most 30 characters once attached as input
        // verifiers below.
        NumberValidator LabelNumberVal_4 = new NumberValidator();
        NumberValidator NumberofdrivesNumberVal_3 = new NumberValidator();
        NumberValidator vpgNumberVal_2 = new NumberValidator();
        NumberValidator NumbergroupsNumberVal_1 = new NumberValidator();
        TextValidator volumegroupTextVal = new TextValidator();

        m_TotalDrivesLabel = new javax.swing.JLabel();
        m_TotalDrivesNumberLabel = new javax.swing.JLabel();
        m_AvailableDrivesLabel = new javax.swing.JLabel();
        m_NumberAvailableLabel = new javax.swing.JLabel();
        m_VolumeSettingsPanel = new JPanel();
        m_NumberOfGroupsLabel = new JLabel();
        m_NumberOfGroupsComboBox = new JComboBox();
        m_SecurityTypeLabel = new JLabel();
        m_SecurityTypeComboBox = new JComboBox();
        m_RAIDLevelLabel = new JLabel();
        m_VolumeGroupLabelLabel = new JLabel();
        m_VolumeGroupLabelTextField = new JTextField();
        m_RAIDLevelComboBox = new JComboBox();
            // These are only the initial RAID levels; updateRaidComboBox replaces them by drive
            // count and may add 6.
            m_RAIDLevelComboBox.addItem( new Integer(0) );
            m_RAIDLevelComboBox.addItem( new Integer(1) );
            m_RAIDLevelComboBox.addItem( new Integer(3) );
            m_RAIDLevelComboBox.addItem( new Integer(5) );
        m_NumberOfDrivesLabel = new JLabel();
        m_NumberOfDrivesComboBox = new JComboBox();
        m_DriveSizeLabel = new JLabel();
        m_DriveSizeComboBox = new JComboBox();
        m_VolumesPerGroupLabel = new JLabel();
        m_VolumesPerGroupComboBox = new JComboBox();
        m_GBLabel = new JLabel();
        m_DriveTrayLabel = new JLabel();
        m_DriveTrayComboBox = new JComboBox();
        m_FillerPanel = new JPanel();

        LabelNumberVal_4.setMinimumAsInt( 36 );
        NumberofdrivesNumberVal_3.setMaximumAsInt( 30 );
        NumberofdrivesNumberVal_3.setMinimumAsInt( 1 );

        vpgNumberVal_2.setMaximumAsInt( 256 );
        vpgNumberVal_2.setMinimumAsInt( 1 );
        NumbergroupsNumberVal_1.setMaximumAsInt( 2048 );
        NumbergroupsNumberVal_1.setMinimumAsInt( 1 );

        volumegroupTextVal.setMaxLength( 30 );

        // The outer grid holds a counter row and, below it, the settings panel spanning the width.
        setLayout(new GridBagLayout());

        m_TotalDrivesLabel.setFont(new java.awt.Font("MS Sans Serif", 1, 11));
        m_TotalDrivesLabel.setText(GuiResource.getString("LABEL_TOTAL_DRIVES"));
        GridBagConstraints gridBagConstraints1;


        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(0, 0, 6, 3);
        add(m_TotalDrivesLabel, gridBagConstraints1);

        // "##" stays until getDriveList first fills the counter.
        m_TotalDrivesNumberLabel.setText("##");
        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 3, 6, 6);
        add(m_TotalDrivesNumberLabel, gridBagConstraints2);

        m_AvailableDrivesLabel.setFont(new java.awt.Font("MS Sans Serif", 1, 11));
        m_AvailableDrivesLabel.setText(GuiResource.getString("LABEL_DRIVES_AVAILABLE"));
        GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(0, 6, 6, 3);
        add(m_AvailableDrivesLabel, gridBagConstraints3);

        m_NumberAvailableLabel.setText("##");
        GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(0, 3, 6, 0);
        add(m_NumberAvailableLabel, gridBagConstraints4);

        // The settings grid places security in row 0, groups and volumes per group in row 2,
        // drives and size in row 3, RAID level and tray in row 4, and the label in row 5.
        m_VolumeSettingsPanel.setLayout(new GridBagLayout());

        m_SecurityTypeLabel.setLabelFor( m_SecurityTypeComboBox );
        m_SecurityTypeLabel.setText
             ( GuiResource.getString("LABEL_SECURITY_TYPE") );
        GridBagConstraints gridBagConstraints17;
        gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.anchor = GridBagConstraints.EAST;
        gridBagConstraints17.insets = new Insets(0, 0, 3, 3);
        m_VolumeSettingsPanel.add(m_SecurityTypeLabel, gridBagConstraints17);

        // The entry order matters: index 0 must be the "none" text that isSecureTypeSelected
        // compares with.
        m_SecurityTypeComboBox.setModel
             ( new DefaultComboBoxModel(
                   new String[] {
                      GuiResource.getString("SECURITY_TYPE_NONE"),   // 0 NONE
                      GuiResource.getString("SECURITY_TYPE_CAPABLE"),   //1
                      GuiResource.getString("SECURITY_TYPE_ENABLED")  })  );  // 2

        m_SecurityTypeComboBox.setPreferredSize
            ( new java.awt.Dimension( 75, 20) );
        m_SecurityTypeComboBox.setMinimumSize
            ( new java.awt.Dimension( 75, 20) );

        // itemStateChanged handles this combo in its own branch, which reloads the drive cache in
        // the wizard.
        m_SecurityTypeComboBox.addItemListener(this);
        GridBagConstraints gridBagConstraints18;
        gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        gridBagConstraints18.insets = new Insets(0, 6, 3, 3);
        m_VolumeSettingsPanel.add(m_SecurityTypeComboBox, gridBagConstraints18);


        m_NumberOfGroupsLabel.setLabelFor(m_NumberOfGroupsComboBox);
        m_NumberOfGroupsLabel.setText(GuiResource.getString("LABEL_NUMBER_OF_VOLUME_GROUPS"));
        GridBagConstraints gridBagConstraints9;
        gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.anchor = GridBagConstraints.EAST;
        gridBagConstraints9.insets = new Insets(0, 0, 3, 3);
        m_VolumeSettingsPanel.add(m_NumberOfGroupsLabel, gridBagConstraints9);

        // Editable so counts beyond the presets can be typed; the attached verifier limits them to
        // 1..2048.
        m_NumberOfGroupsComboBox.setEditable(true);
        m_NumberOfGroupsComboBox.setModel
             ( new DefaultComboBoxModel( new String[]{ "1", "2", "4", "8", "12" }  ) );

        m_NumberOfGroupsComboBox.setInputVerifier
            (NumbergroupsNumberVal_1.attachToComponent( m_NumberOfGroupsComboBox ));

        m_NumberOfGroupsComboBox.setMaximumSize
                ( new java.awt.Dimension( 32767,19) );
        m_NumberOfGroupsComboBox.setMinimumSize
                ( new java.awt.Dimension( 60,19) );
        m_NumberOfGroupsComboBox.setPreferredSize
                ( new java.awt.Dimension( 60,19) );
        m_NumberOfGroupsComboBox.addItemListener(this);
        GridBagConstraints gridBagConstraints10;
        gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 2;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(0, 6, 3, 3);
        m_VolumeSettingsPanel.add(m_NumberOfGroupsComboBox, gridBagConstraints10);

        m_RAIDLevelLabel.setText(GuiResource.getString("LABEL_RAID_LEVEL"));
        GridBagConstraints gridBagConstraints29;
        gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 4;
        gridBagConstraints29.anchor = GridBagConstraints.EAST;
        gridBagConstraints29.insets = new Insets( 3, 6, 3, 3);
        m_VolumeSettingsPanel.add(m_RAIDLevelLabel, gridBagConstraints29);

        m_VolumeGroupLabelLabel.setLabelFor( m_VolumeGroupLabelTextField );
             m_VolumeGroupLabelLabel.setText
               ( GuiResource.getString("LABEL_VOLUME_GROUP_LABEL") );
        GridBagConstraints gridBagConstraints30;
        gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 0;
        gridBagConstraints30.gridy = 5;
        gridBagConstraints30.anchor = GridBagConstraints.EAST;
        gridBagConstraints30.insets = new Insets(3, 6, 3, 3);
        m_VolumeSettingsPanel.add(m_VolumeGroupLabelLabel, gridBagConstraints30);

        m_VolumeGroupLabelTextField.setColumns( 20 );

        m_VolumeGroupLabelTextField.setInputVerifier
            (volumegroupTextVal.attachToComponent( m_VolumeGroupLabelTextField ));

        m_VolumeGroupLabelTextField.setMaximumSize
                ( new java.awt.Dimension( 200,20) );  //units in pixels
        m_VolumeGroupLabelTextField.setMinimumSize
                ( new java.awt.Dimension( 40,20) );
        // The panel itself also listens for label text edits.
        m_VolumeGroupLabelTextField.getDocument().addDocumentListener(this);
        GridBagConstraints gridBagConstraints31;
        gridBagConstraints31 = new GridBagConstraints();
        // The label field fills the remaining columns of row 5.
        gridBagConstraints31.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints31.gridx = 1;
        gridBagConstraints31.gridy = 5;
        gridBagConstraints31.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints31.insets = new Insets(3, 6, 3, 3);
        m_VolumeSettingsPanel.add(m_VolumeGroupLabelTextField, gridBagConstraints31);

        m_RAIDLevelComboBox.setMaximumSize
                ( new java.awt.Dimension( 32767,19) );
        m_RAIDLevelComboBox.setMinimumSize
                ( new java.awt.Dimension( 60,19) );
        m_RAIDLevelComboBox.setPreferredSize
                ( new java.awt.Dimension( 60,19) );
        m_RAIDLevelComboBox.addItemListener(this);
        GridBagConstraints gridBagConstraints330;
        gridBagConstraints330 = new GridBagConstraints();
        gridBagConstraints330.gridx = 1;
        gridBagConstraints330.gridy = 4;
        gridBagConstraints330.anchor = GridBagConstraints.WEST;
        gridBagConstraints330.insets = new Insets(3, 6, 3, 3);
        m_VolumeSettingsPanel.add(m_RAIDLevelComboBox, gridBagConstraints330);

        m_NumberOfDrivesLabel.setLabelFor( m_NumberOfDrivesComboBox );
        m_NumberOfDrivesLabel.setText( GuiResource.getString("LABEL_NUMBER_OF_DRIVES"));
        GridBagConstraints gridBagConstraints13;
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 3;
        gridBagConstraints13.anchor = GridBagConstraints.EAST;
        gridBagConstraints13.insets = new Insets(3, 0, 3, 3);
        m_VolumeSettingsPanel.add(m_NumberOfDrivesLabel, gridBagConstraints13);

        m_NumberOfDrivesComboBox.setInputVerifier
            (NumberofdrivesNumberVal_3.attachToComponent( m_NumberOfDrivesComboBox ));
        m_NumberOfDrivesComboBox.setMaximumSize
                ( new java.awt.Dimension( 32767,19) );
        m_NumberOfDrivesComboBox.setMinimumSize
                ( new java.awt.Dimension( 60,19) );
        m_NumberOfDrivesComboBox.setPreferredSize
                ( new java.awt.Dimension( 60,19) );
        // The same listener serves every combo, telling them apart by event source.
        m_NumberOfDrivesComboBox.addItemListener(this);

        GridBagConstraints gridBagConstraints14;
        gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 3;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.insets = new Insets(3, 6, 3, 3);
        m_VolumeSettingsPanel.add(m_NumberOfDrivesComboBox, gridBagConstraints14);

        m_DriveSizeLabel.setLabelFor(m_DriveSizeComboBox);
        m_DriveSizeLabel.setText( GuiResource.getString("LABEL_SIZE_OF_DRIVE"));
        GridBagConstraints gridBagConstraints12;
        gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 3;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.insets = new Insets(3, 6, 3, 3);
        m_VolumeSettingsPanel.add(m_DriveSizeLabel, gridBagConstraints12);

        m_DriveSizeComboBox.setInputVerifier
            (LabelNumberVal_4.attachToComponent( m_DriveSizeComboBox ));
        m_DriveSizeComboBox.setMaximumSize
                ( new java.awt.Dimension( 32767,19) );
        m_DriveSizeComboBox.setMinimumSize
                ( new java.awt.Dimension( 60,19) );
        m_DriveSizeComboBox.setPreferredSize
                ( new java.awt.Dimension( 60,19) );
        m_DriveSizeComboBox.addItemListener(this);

        GridBagConstraints gridBagConstraints16;
        gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 3;
        gridBagConstraints16.gridy = 3;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        gridBagConstraints16.insets = new Insets(3, 3, 3, 3);
        m_VolumeSettingsPanel.add(m_DriveSizeComboBox, gridBagConstraints16);

        m_VolumesPerGroupLabel.setLabelFor( m_VolumesPerGroupComboBox );
        m_VolumesPerGroupLabel.setText( GuiResource.getString("LABEL_VOLUMES_PER_GROUP") );
        GridBagConstraints gridBagConstraints101;
        gridBagConstraints101 = new GridBagConstraints();
        gridBagConstraints101.gridx = 2;
        gridBagConstraints101.gridy = 2;
        gridBagConstraints101.anchor = GridBagConstraints.EAST;
        gridBagConstraints101.insets = new Insets(3, 6, 3, 3);
        m_VolumeSettingsPanel.add( m_VolumesPerGroupLabel, gridBagConstraints101 );

        // Editable like the group count; typed values are limited to 1..256 by the verifier and to
        // size×drives by changeVolumesPerGroup.
        m_VolumesPerGroupComboBox.setEditable( true );
        m_VolumesPerGroupComboBox.setModel
                ( new DefaultComboBoxModel
                    ( new String[]{"1", "2", "3","4","5","6","7", "8", "9" ,"10", "11","12"} ) );

        m_VolumesPerGroupComboBox.setInputVerifier
            (vpgNumberVal_2.attachToComponent( m_VolumesPerGroupComboBox ));

        m_VolumesPerGroupComboBox.setMaximumSize
                ( new java.awt.Dimension( 32767,19) );
        m_VolumesPerGroupComboBox.setMinimumSize
                ( new java.awt.Dimension( 60,19) );
        m_VolumesPerGroupComboBox.setPreferredSize
                ( new java.awt.Dimension( 60,19) );
        m_VolumesPerGroupComboBox.addItemListener(this);
        GridBagConstraints gridBagConstraints102;
        gridBagConstraints102 = new GridBagConstraints();
        gridBagConstraints102.gridx = 3;
        gridBagConstraints102.gridy = 2;
        gridBagConstraints102.anchor = GridBagConstraints.WEST;
        gridBagConstraints102.insets = new Insets( 3, 3, 3, 3 );
        m_VolumeSettingsPanel.add( m_VolumesPerGroupComboBox, gridBagConstraints102 );

        m_GBLabel.setText("GB");
        GridBagConstraints gridBagConstraints1612;
        gridBagConstraints1612 = new GridBagConstraints();
        gridBagConstraints1612.gridx = 4;
        gridBagConstraints1612.gridy = 3;
        gridBagConstraints1612.anchor = GridBagConstraints.WEST;
        gridBagConstraints1612.insets = new Insets(3, 0, 3, 12 );
        m_VolumeSettingsPanel.add(m_GBLabel, gridBagConstraints1612);


        m_DriveTrayLabel.setLabelFor( m_DriveTrayComboBox );
        m_DriveTrayLabel.setText
              ( GuiResource.getString("LABEL_DRIVE_TRAY"));
        // Hidden until the constructor shows it, which it does only when the group-count controls
        // are hidden.
        m_DriveTrayLabel.setVisible( false );

        GridBagConstraints gridBagConstraints19;
        gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 2;
        gridBagConstraints19.gridy = 4;
        gridBagConstraints19.anchor = GridBagConstraints.EAST;
        gridBagConstraints19.insets = new Insets( 3, 6, 3, 3 );
        m_VolumeSettingsPanel.add( m_DriveTrayLabel, gridBagConstraints19 );

        // Only "Span Trays" at first; updateDriveTrayComboBox adds tray numbers in stand-alone
        // mode.
        m_DriveTrayComboBox.setModel
           ( new DefaultComboBoxModel( new String[] { "Span Trays" } ) );
        m_DriveTrayComboBox.addItemListener( this );
        m_DriveTrayComboBox.setVisible( false );

        GridBagConstraints gridBagConstraints20;
        gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 3;
        gridBagConstraints20.gridwidth = 2;
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.insets = new Insets(3, 3, 3, 12 );
        m_VolumeSettingsPanel.add( m_DriveTrayComboBox, gridBagConstraints20 );

        // a panel to act as filler
        m_FillerPanel.setPreferredSize( new Dimension( 0, 0 ) );
        GridBagConstraints gridBagConstraints16a;
        gridBagConstraints16a = new GridBagConstraints();
        gridBagConstraints16a.gridx = 5;
        gridBagConstraints16a.gridy = 4;
        gridBagConstraints16a.weightx = 100.0;
        gridBagConstraints16a.weighty = 100.0;
        m_VolumeSettingsPanel.add( m_FillerPanel, gridBagConstraints16a );

        GridBagConstraints gridBagConstraints2100;
        gridBagConstraints2100 = new GridBagConstraints();
        gridBagConstraints2100.gridx = 0;
        gridBagConstraints2100.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints2100.fill = GridBagConstraints.BOTH;
        gridBagConstraints2100.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2100.insets = new Insets( 6, 0, 0, 0 );
        // The settings panel spans all columns below the counter row and stretches with the panel.
        add(m_VolumeSettingsPanel, gridBagConstraints2100);

    }//GEN-END:initComponents

    /**
     * Routes selection changes to the matching handler; the edited group element is fetched first
     * because the stand-alone handlers change it in place.
     */
    public void itemStateChanged(ItemEvent itemEvent)
    {
        Object source = itemEvent.getSource();
        Element volumeGroup = (Element)((XMLTreeNode)getObject()).getUserObject ();

        // Only SELECTED events count, and none while the flag is set, so combo changes made by the
        // handlers themselves do not recurse.
        if ( !isUpdatingPanel() &&
           itemEvent.getStateChange() == ItemEvent.SELECTED )
        {
            // Every accepted selection marks the panel modified, even when no branch below
            // matches.
            setUpdatingPanel( true );

            // In the wizard the RAID choice changes nothing until updateObject reads it.
            if ( source == m_RAIDLevelComboBox &&
                 isStandAlone() )
            {
                changeRaidLevel( volumeGroup );
            }else if ( source == m_DriveSizeComboBox ){
                // Stand-alone reassigns drives of the new size; the wizard only recomputes the
                // drive-count range and the RAID choices.
                if ( isStandAlone() ){
                    //changes the size of each drive, capacity, & redundancy
                    changeDriveSize( volumeGroup );
                }else{ // add volgrp
                    updateNumberOfDrivesComboBox();
                    updateRaidComboBox();
                }
            }else if ( source == m_NumberOfGroupsComboBox ){
                // The group count divides the free drives, so the drive range and RAID choices are
                // recomputed.
                updateNumberOfDrivesComboBox();
                updateRaidComboBox();
            }else if ( source == m_VolumesPerGroupComboBox ){
                // Both modes cap volumes per group by capacity.
                changeVolumesPerGroup();
            }else if ( source == m_NumberOfDrivesComboBox ){
                if ( isStandAlone() ){    //modifies capacity & redundancy if any
                    // Stand-alone adds or releases drives; the wizard only refreshes the RAID
                    // choices for the new count.
                    changeDriveCount( volumeGroup );
                }else{ // add volgrp
                    updateRaidComboBox();
                }
            }else if ( source == m_DriveTrayComboBox && isStandAlone() ){
                //modifies location of the drives
                changeDriveTray( volumeGroup );
            }

            setModified( true );
            setUpdatingPanel( false );
        }

        // a changed security type changes which drives are available
        if ( !isUpdatingPanel() &&
             source == m_SecurityTypeComboBox && !isStandAlone())
        {
           setUpdatingPanel( true );

           // getDriveList decides from the security type whether to keep only fdeCapability
           // drives, so the free-drive cache is dropped and rebuilt; the tray list is kept.
           m_DriveList = null;
           m_DriveSizeSet = null;
           m_DriveSizeMap = null;

           updateNumberOfDrivesComboBox();
           updateRaidComboBox();

           setModified( true );
           setUpdatingPanel( false );
        }



    }

    /**
     * Each volume needs at least one unit of capacity, so volumes per group may not exceed size ×
     * drives: 36 × 2 = 72, and typing 100 shows the error and puts "72" back.
     */
    private void changeVolumesPerGroup()
    {
        int maxVolumes =
            Integer.parseInt( m_DriveSizeComboBox.getSelectedItem().toString() ) *
            Integer.parseInt( m_NumberOfDrivesComboBox.getSelectedItem().toString() );

        if ( Integer.parseInt( m_VolumesPerGroupComboBox.getSelectedItem().toString() ) > maxVolumes )
        {
            ExceptionHandler.displayMessage
                ( true, null, GuiResource.getString("ERROR_TOO_MANY_VOLUMES"),
                  GuiResource.getString("ERROR_TITLE_ADD_VOLUME_GROUP"), JOptionPane.ERROR_MESSAGE );
            m_VolumesPerGroupComboBox.setSelectedItem( String.valueOf( maxVolumes ) );
        }
    }

    // rebuild the number of drives choices from the free drives of the selected size

    private void updateNumberOfDrivesComboBox() {

         // Rebuilds the drive-count choices as 0..max, where max is the free count of the selected
         // size divided among the groups and capped by the per-group maximum.
         Map driveSizeMap = getDriveSizeMap();
         Object obj = m_DriveSizeComboBox.getSelectedItem();

         // With no size selected or no count for it, max stays 0 and only 0 is offered.
         int max = 0;

         int currentNumDrives = 0;
         boolean enabled = false;

         if ( obj != null )
         {
            enabled = true;

            int numberOfGroups = Integer.parseInt( m_NumberOfGroupsComboBox.getSelectedItem().toString() );

            // The old index equals the old count, since item i holds i.
            currentNumDrives = m_NumberOfDrivesComboBox.getSelectedIndex();
            Integer freeDrives = ((Integer)driveSizeMap.get( new Integer( obj.toString() )));
            if ( freeDrives != null )
            {
               // Integer division spreads free drives over the groups: 10 free with 3 groups
               // allows 3 per group.
               max = freeDrives.intValue() / numberOfGroups;
               max = Math.min( max, ArrayConstants.getMaxDrivesPerVolumeGroup(  ) );
            }
         }

         // Zero is always included, so the model is never empty and index equals count.
         Vector vec = new Vector( max+1 );
         for ( int ctr = 0; ctr <= max; ctr++ )
         {
            vec.add( new Integer( ctr ) );
         }

         m_NumberOfDrivesComboBox.setModel( new DefaultComboBoxModel( vec ) );
         // keep the selection in bounds, selecting the lesser of the two
         m_NumberOfDrivesComboBox.setSelectedIndex( Math.min( currentNumDrives, m_NumberOfDrivesComboBox.getItemCount() - 1 ) );
         // Without a selected size all the main choice controls are disabled.
         m_DriveSizeComboBox.setEnabled( enabled );

         m_VolumesPerGroupComboBox.setEnabled( enabled );
         m_NumberOfGroupsComboBox.setEnabled( enabled );
         m_RAIDLevelComboBox.setEnabled( enabled );
         m_NumberOfDrivesComboBox.setEnabled( enabled );

    }  //updateNumberOfDrivesComboBox

    /**
     * Rebuilds the RAID choices from the drive count and restores the old level when it is still
     * offered; otherwise the new model's first entry, RAID 0, stays selected.
     */
    private void updateRaidComboBox() {
       final Vector raidLevels = new Vector();

       // 0-we have the original selection
       Integer theOriginalRaidSelection = (Integer)m_RAIDLevelComboBox.getSelectedItem();

       // 1-current drive number selected
       int numDrives = m_NumberOfDrivesComboBox.getSelectedIndex();

       // 2-get board type
       final String boardType = getAncestorByType( "ARRAY" ).getAttributeValue( "boardType" );

       // RAID 0 is offered for any count.
       raidLevels.add( new Integer( 0 ) );

       // Even counts, including 0, allow RAID 1.
       if ( numDrives % 2 == 0 ){
          raidLevels.add( new Integer( 1 ) );
       }

       // Three or more drives allow RAID 3 and 5; e.g. 4 drives give 0, 1, 3 and 5.
       if ( numDrives >= 3  )
       {
           raidLevels.add( new Integer( 3 ) );
           raidLevels.add( new Integer( 5 ) );
       }

       // 3-handle RAID-6 when supported by the board and with at least 5 drives
       if (ArrayConstants.isRAID6Supported( boardType ) &&
          numDrives >= 5 )
       {
          raidLevels.add( new Integer( 6 ) );
       }

       // DefaultComboBoxModel selects its first entry, so an old level no longer offered falls
       // back to 0, since the combo is not editable.
       m_RAIDLevelComboBox.setModel( new DefaultComboBoxModel( raidLevels ) );
       m_RAIDLevelComboBox.setSelectedItem( theOriginalRaidSelection );

    }

    /**
     * Builds the tray choices: "Span Trays" first, then "1".."n" for the n TRAY elements in
     * stand-alone mode; number k later indexes tray k−1.
     */
    private void updateDriveTrayComboBox()
    {
        Vector vec = new Vector();
        // Fetching the list also fills the tray cache even when no numbers are added.
        ArrayList driveTrayList = getDriveTrayList();

        vec.add("Span Trays");
        if (isStandAlone())
        {
        for ( int i = 1; i <= driveTrayList.size(); ++i ) {
            vec.add( String.valueOf( i ) );
            }
        }

        m_DriveTrayComboBox.setModel( new DefaultComboBoxModel( vec ) );
    }


   // marks numDrives free drives of the volume group's drive size as used by it,
   // taken from its drive tray unless it spans trays

   private boolean markDrivesUsed( Element volumeGroup, int numDrives  ) {

     // drive pool
     final ArrayList driveList = getDriveList();
     // These calls also build the caches if they were cleared.
     final SortedSet driveSizeSet = getDriveSizeSet();
     final Map       driveSizeMap = getDriveSizeMap();

     Integer freeCount = null;

     final String name = volumeGroup.getAttributeValue( "name" );
     final String driveTray = volumeGroup.getAttributeValue( "driveTray" );
     // The exact "Span Trays" text, the tray combo's first entry, marks a group not bound to a
     // tray.
     final boolean ignoreTrays = driveTray.equals("Span Trays");
     final Integer driveSize = new Integer( volumeGroup.getAttributeValue( "driveSize" ) );

     List drive_fit;

     if ( ignoreTrays )
     {
         // When spanning, candidates are free drives of the size, in free-list order.
         drive_fit = filterElementList(driveList,
                new XMLAttributeFilter(
                   "size", driveSize.toString(), "DRIVE" ) );
     }else{  //given drive tray

         // Tray numbers are 1-based; the candidates are that tray's DRIVE children of the size
         // that are not static, whatever group they belong to.
         int dtray=Integer.parseInt( driveTray );
         drive_fit = filterElementList(
            ((Element)getDriveTrayList().get(dtray-1)).getChildren( "DRIVE" ),
               new XMLAttributeFilter(
                   "size", driveSize.toString(), "DRIVE" ) );

         drive_fit = filterElementList(
                drive_fit, new XMLAttributeFilter(
                  "static","false","DRIVE" ) );
     }

     // Takes the first numDrives candidates; callers bound numDrives by the free count or by
     // canHaveMoreDrives, because get throws when the list is too short.
     for ( int ictr = 0; ictr < numDrives; ictr++ ) {
        Element selD=(Element)drive_fit.get(ictr);

        // A candidate still owned by another group has that group's claim moved to a free drive of
        // the same size first.
        ExceptionHandler.asserted( findReplacementDrive(selD),
           GuiResource.getString( "ERROR_NO_REPLACEMENT_DRIVE" ) );
        // The used attribute holds the owning group's name; static records that a drive is pinned
        // to a tray.
        selD.setAttribute("used", name );

        // drives bound to a tray are static
        selD.setAttribute("static",( ignoreTrays?"false":"true" ));

        // delete this drive from the free driveList
        driveList.remove( selD );
     }

     // The size must still have an entry here, or freeCount is null. A count reaching zero removes the
     // size from both the set and the map, so the size combo no longer offers it.
     freeCount = ( (Integer)driveSizeMap.get( driveSize ) );
     // Taking 4 of 6 free 36 GB drives leaves 2; taking all 6 leaves 0 and removes size 36.
     Integer newFreeCount = new Integer( freeCount.intValue() - numDrives );
     if ( newFreeCount.intValue() == 0 )
     {
         driveSizeSet.remove( driveSize );
         driveSizeMap.remove( driveSize );
     } else {
         driveSizeMap.put( driveSize, newFreeCount );
     }

     // update UI to reflect the actual # free drives
     m_NumberAvailableLabel.setText( String.valueOf( getDriveList().size() ) );

     // Always true; shortage surfaces as an exception inside the loop.
     return true;
  }


  /**
   * Releases numDrives of the group's drives, in tree order, back to the free pool and the size
   * count.
   */
  private void unmarkDrives( Element volumeGroup, int numDrives ) {
     String name = volumeGroup.getAttributeValue("name") ;
     Map driveSizeMap = getDriveSizeMap();
     ArrayList driveList = getDriveList();
     Integer newFreeCount;
     Integer freeCount;
     // The group's drives are found by their used attribute across the whole tree, not from the
     // cache.
     Integer driveSize = new Integer( volumeGroup.getAttributeValue( "driveSize" ) );

     // fetch all the drives used by name
     ArrayList assignedDrives = getElementsByType(
           new XMLAttributeFilter( "used", name, "DRIVE" )  );

     for ( int ictr = 0; ictr < numDrives; ictr++ )
     {
        Element selD=(Element)assignedDrives.get(ictr);

        // "-1" is the free marker that getDriveList filters on, so these drives become free again
        // at the next rebuild too.
        selD.setAttribute("used", String.valueOf( -1 ) );
        selD.setAttribute("static", "false" );

        // return this drive to the free driveList
        driveList.add( selD );
     }

     freeCount = ( (Integer)driveSizeMap.get( driveSize ) );

     // Releasing 2 drives adds to the count: 3 becomes 5, and a missing size starts at 2.
     newFreeCount = new Integer( numDrives + ( freeCount != null ? freeCount.intValue() : 0 ) );
     driveSizeMap.put( driveSize, newFreeCount );

     // update UI to reflect the actual # free drives
     m_NumberAvailableLabel.setText( String.valueOf( driveList.size() ) );
  }


    /**
     * Calculates and returns the total capacity of the given volume group.
     */
    private int calculateTotalCapacity( Element element )
    {
        // Derives usable capacity from drives × size minus redundancy; any other level counts
        // every drive.
        int numberOfDrives =
            Integer.parseInt( element.getAttributeValue( "drives" ) );
        int driveSize =
            Integer.parseInt( element.getAttributeValue( "driveSize" ) );
        int raidLevel =
            Integer.parseInt( element.getAttributeValue( "raidLevel" ) );

        int totalCapacity = numberOfDrives * driveSize;

        // For 4 × 36 GB: RAID 0 gives 144, RAID 1 gives 72, RAID 3 or 5 gives 108, RAID 6 gives
        // 72; an odd RAID 1 count is halved with integer division, 3 × 36 giving 54.
        if ( raidLevel == 1 )
        {
            totalCapacity /= 2;
        }
        else if ( raidLevel == 3 || raidLevel == 5 )
        {
            totalCapacity -= driveSize;
        }
        else if ( raidLevel == 6 )
        {
            totalCapacity -= driveSize*2; // 2 is the number of drives used for parity
        }

        return totalCapacity;
    }      //calccapacity

    /**
     * Changes the raid level. Updates the total and free capacity
     * and the associated tree node.
     */
    private boolean changeRaidLevel(Element volumeGroup) {

        // The old level comes from the element and the new one from the combo; despite its name,
        // currentFreeCapacity below holds the total capacity.
        int selectedRaidLevel =
            Integer.parseInt( volumeGroup.getAttributeValue( "raidLevel" ) );

        int newRaidLevel = ((Integer)m_RAIDLevelComboBox.getSelectedItem()).intValue();

        int currentFreeCapacity =
            Integer.parseInt( volumeGroup.getAttributeValue("totalCapacity") );
        // A change is refused when the total would drop by more than the free capacity, that is,
        // below what the group already uses.
        int deltaCapacity = currentFreeCapacity;
        int newFreeCapacity =
            Integer.parseInt( volumeGroup.getAttributeValue("freeCapacity" ));

        // changing from RAID 0 to some other raid
        if ( selectedRaidLevel == 0 )
        {
            // Leaving RAID 0 is tested on a clone so the element is untouched if refused: 4 × 36
            // GB at 144 with 50 free may go to RAID 5 (108, drop 36) leaving 14 free, but not to
            // RAID 1 (72, drop 72).
            Element tempElement = (Element)volumeGroup.clone();
            tempElement.setAttribute( "raidLevel", String.valueOf( newRaidLevel ) );
            int TC = calculateTotalCapacity( tempElement );
            if (currentFreeCapacity - TC > newFreeCapacity){
                    // don't resize this VOLUME_GROUP,
                    // restore selectedRaidLevel and keep original sz.
                    m_RAIDLevelComboBox.setSelectedItem( new Integer ( selectedRaidLevel ));
                    ExceptionHandler.displayMessage
                        ( true, null, GuiResource.getString("ERROR_CHANGE_RAID_LEVEL"),
                        ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
                    return false;
            }
            // The capacity change is applied to both total and free.
            deltaCapacity = TC - deltaCapacity;
            newFreeCapacity += deltaCapacity;
            volumeGroup.setAttribute( "raidLevel", String.valueOf( newRaidLevel ) );

        }
        else if ( newRaidLevel == 1 )
        {
              // Moving from a non-zero level to RAID 1 is always refused.
              m_RAIDLevelComboBox.setSelectedItem( new Integer ( selectedRaidLevel ));
              // RAID1 cannot be selected here;
              // post a message and reset the UI and don't modify model.
            ExceptionHandler.displayMessage
              ( true, null, GuiResource.getString("ERROR_CHANGE_RAID_LEVEL"),
                ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
              return false;
        }
        else
        {
            // Here the element is changed first and set back if the check fails.
            volumeGroup.setAttribute( "raidLevel", String.valueOf( newRaidLevel ) );

            // get capacity with reduction now recalculated.
            int TC = calculateTotalCapacity( volumeGroup );
            if (currentFreeCapacity - TC > newFreeCapacity){
                    // don't change this VOLUME_GROUP,
                    // restore selectedRaidLevel and keep original sz.
                    volumeGroup.setAttribute( "raidLevel", String.valueOf( selectedRaidLevel ) );
                    m_RAIDLevelComboBox.setSelectedItem( new Integer ( selectedRaidLevel ));
                    ExceptionHandler.displayMessage
                        ( true, null, GuiResource.getString("ERROR_CHANGE_RAID_LEVEL"),
                        ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
                    return false;
            }
            deltaCapacity = TC - deltaCapacity ;
            newFreeCapacity += deltaCapacity;
        }

        // Update the model
        volumeGroup.setAttribute
            ( "totalCapacity", String.valueOf( currentFreeCapacity+deltaCapacity ) );
        // The new total equals the recomputed capacity, and free moves by the same amount.
        volumeGroup.setAttribute
            ( "freeCapacity", String.valueOf( newFreeCapacity ) );

        // For groups built from getDefaultObject, content 0 is the FREE_CAPACITY child.
        Element usedDrive = (Element)volumeGroup.getContent(0);
        updateTreeNode( usedDrive );

        return true;
    }


   // changes the size of each drive, the drive count and capacity,
   // and re-marks the used drives
   private boolean changeDriveSize( Element volumeGroup ) {
     String driveTray = volumeGroup.getAttributeValue( "driveTray" );

     final boolean ignoreTrays = driveTray.equals( "Span Trays" );
     // The content count minus one is the number of parts the new capacity is split into below, so
     // it must not be zero.
     final int treeNodePos = volumeGroup.getContentSize() - 1;

     final Integer dataDriveSize = (Integer)m_DriveSizeComboBox.getSelectedItem();
     final int currentDriveSize = Integer.parseInt( volumeGroup.getAttributeValue( "driveSize" ) );

     final int currentDriveNumber = Integer.parseInt( volumeGroup.getAttributeValue( "drives" ) );
     int necessaryCapacity = currentDriveNumber * currentDriveSize;

     // drives of the new size needed to keep the capacity
     int newDriveNumber = necessaryCapacity/dataDriveSize.intValue() +
            (necessaryCapacity % dataDriveSize.intValue() == 0 ? 0 : 1);
     final int selectedRaidLevel =
            Integer.parseInt( volumeGroup.getAttributeValue( "raidLevel" ) );

     // raid-1 needs an even number of drives
     if ( selectedRaidLevel == 1 &&
          ( newDriveNumber % 2 != 0 ) )
        ++newDriveNumber;
     // higher raid levels need at least 3 drives
     else if ( selectedRaidLevel > 1 &&
           newDriveNumber < 3 )
        newDriveNumber = 3;

     // The map has an entry for every size the combo offers, since both come from the same cache.
     Integer freeDrives = ((Integer)getDriveSizeMap().get( dataDriveSize ));

     // On a shortage the previous size is put back while the updating flag is still set, so this
     // does not recurse.
     if ( freeDrives.intValue() < newDriveNumber )
     {
        m_DriveSizeComboBox.setSelectedItem( new Integer( currentDriveSize ) );  // restore the previous selection
        ExceptionHandler.displayMessage
               ( true, null,
                   GuiResource.getString("ERROR_NOT_ENOUGH_DRIVES"),
                     new Integer[] {dataDriveSize},
                   ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
        return false;
     } else {
          // this DRIVE_TRAY must have enough free drives
          if ( ! ignoreTrays && ! canHaveMoreDrives(
                        dataDriveSize.intValue(), newDriveNumber,
                         Integer.parseInt( driveTray ) ) ){
              m_DriveSizeComboBox.setSelectedItem( new Integer( currentDriveSize ) );
              ExceptionHandler.displayMessage
                 ( true, null,
                   GuiResource.getString("ERROR_NOT_ENOUGH_DRIVES_ON_TRAY"),
                     new Integer[] {dataDriveSize, new Integer( driveTray ) }, ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
              return false;
             }
    }
     // release the currently used drives
     unmarkDrives( volumeGroup, currentDriveNumber );

     volumeGroup.setAttribute
         ( "driveSize", dataDriveSize.toString() );
     volumeGroup.setAttribute
         ( "drives", String.valueOf( newDriveNumber ) );
     necessaryCapacity = calculateTotalCapacity( volumeGroup ); // totalCapacity

     // Free capacity is the remainder of an even split: 150 over 4 parts gives 37 each and 2 free.
     int newFreeCapacity = necessaryCapacity - ( necessaryCapacity / treeNodePos ) * treeNodePos;

     // Update  the model
     volumeGroup.setAttribute
         ( "totalCapacity", String.valueOf( necessaryCapacity ) );
     volumeGroup.setAttribute
         ( "freeCapacity", String.valueOf( newFreeCapacity ) );

     // Marking reads the new size from the element, so it follows the attribute updates.
     markDrivesUsed( volumeGroup, newDriveNumber );

     Element usedDrive = (Element)volumeGroup.getContent(0);
     updateTreeNode( usedDrive );
     // setPanelFromObject reloads every combo from the changed element and clears the updating
     // flag when it ends.
     setPanelFromObject();

     return true;
  }


  // modifies capacity & redundancy if any
  private boolean changeDriveCount( Element volumeGroup )
  {
      // A clone lets the new capacity be computed before the element is changed.
      Element tempVolGroup = (Element)volumeGroup.clone();

      int currentNumberofDrives =
         Integer.parseInt( volumeGroup.getAttributeValue( "drives" ) );

      int newNumberOfDrives =
         Integer.parseInt( m_NumberOfDrivesComboBox.getSelectedItem().toString() );

      int currentTotalCapacity =
            Integer.parseInt( volumeGroup.getAttributeValue( "totalCapacity" ) );
      int newTotalCapacity   = currentTotalCapacity;
      int currentFreeCapacity =
            Integer.parseInt( volumeGroup.getAttributeValue( "freeCapacity" ) );

      // calculate any capacity change
      updateRaidComboBox();
      String default_raidlevel = m_RAIDLevelComboBox.getSelectedItem().toString();
      tempVolGroup.setAttribute( "drives",
            String.valueOf( newNumberOfDrives ) );
      tempVolGroup.setAttribute(
             "raidLevel", default_raidlevel );
      newTotalCapacity = calculateTotalCapacity( tempVolGroup );

      // Shrinking is refused when the total would drop by more than the free capacity: 4 × 36 GB
      // RAID 0 with 20 free cannot go to 3 drives (drop 36).
      if (currentTotalCapacity -
          newTotalCapacity > currentFreeCapacity)
      {
         m_NumberOfDrivesComboBox.setSelectedItem( new Integer ( currentNumberofDrives ));
         ExceptionHandler.displayMessage
               ( true, null, ERROR_MESSAGE,
                  ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
         return false;
      }

      // adding drives to a fixed tray needs enough free drives of the size there
      int driveSize =
               Integer.parseInt( volumeGroup.getAttributeValue( "driveSize" ) );
      String driveTray =
               volumeGroup.getAttributeValue( "driveTray" );

      // Only growth on a fixed tray needs this check; spanning groups took their drive count from
      // the free-size range.
      if ( ! driveTray.equals( "Span Trays" ) &&
             newNumberOfDrives > currentNumberofDrives &&
             ! canHaveMoreDrives(
                 driveSize,  newNumberOfDrives-currentNumberofDrives,
                    Integer.parseInt( driveTray ) ) )  {
             m_NumberOfDrivesComboBox.setSelectedItem( new Integer( currentNumberofDrives ) );// reset
             String[] message = new String[] {String.valueOf( driveSize ),driveTray};
             ExceptionHandler.displayMessage
                ( true, null, GuiResource.getString("ERROR_NOT_ENOUGH_DRIVES_ON_TRAY"),
                     message, ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
                      return false;
      }

      // Modify the model
      int newFreeCapacity = currentFreeCapacity +
               ( newTotalCapacity - currentTotalCapacity );

      volumeGroup.setAttribute(
         "totalCapacity", String.valueOf( newTotalCapacity ) );
      volumeGroup.setAttribute(
         "freeCapacity", String.valueOf( newFreeCapacity ) );
      volumeGroup.setAttribute(
         "drives", String.valueOf( newNumberOfDrives ) );
      volumeGroup.setAttribute
        ( "raidLevel", default_raidlevel );

      // Only the difference is marked or released, so drives already owned stay with the group.
      if ( newNumberOfDrives > currentNumberofDrives ) {
          markDrivesUsed( volumeGroup, newNumberOfDrives - currentNumberofDrives );
      } else { // unmark dec drive
          unmarkDrives( volumeGroup, currentNumberofDrives - newNumberOfDrives );
      }

      Element usedDrive = (Element)volumeGroup.getContent(0);
      updateTreeNode( usedDrive );

      return true;
  }


  // test if the tray has at least delta non-static drives of the given size
  private boolean canHaveMoreDrives(
       final int driveSize,
       final int delta,
       final int dtray )
  {

      // Counts DRIVE children of tray dtray (1-based) with the given size that are not static,
      // including drives owned by other groups, and compares with delta.
      List drive_fit = filterElementList(
       ((Element)getDriveTrayList().get( dtray-1 )).
       getContent( new XMLAttributeFilter(
          "size", String.valueOf( driveSize ), "DRIVE" ) ),
          new XMLAttributeFilter(
             "static","false","DRIVE" ) );

       return drive_fit.size() >= delta;
  }


  /**
   * Moves a group's drives onto the chosen tray by exchanging ownership with suitable drives
   * there, or frees them from any tray when "Span Trays" is chosen.
   */
  private boolean changeDriveTray( Element volumeGroup ) {

      String groupName = volumeGroup.getAttributeValue( "name" );
      String originalTray = volumeGroup.getAttributeValue( "driveTray" );
      String selectedTrayValue = m_DriveTrayComboBox.getSelectedItem().toString();
      String dataDriveSize = volumeGroup.getAttributeValue("driveSize");
      int targetTray=-1;
      int originalDTray=-1;
      int driveNumberSelected =Integer.parseInt( volumeGroup.getAttributeValue( "drives" ) );

      // The group's current drives, in tree order, are the ones handed out in exchanges.
      ArrayList assignedDrives = getElementsByType(
           new XMLAttributeFilter( "used", groupName, "DRIVE" )  );

      boolean ignoreTrays = selectedTrayValue.equals("Span Trays");

      if ( ! ignoreTrays )
      {  // validate free space on the tray
         targetTray=Integer.parseInt( selectedTrayValue );

         ArrayList driveTrayToAddTo=getDriveTrayList();
         if ( ! originalTray.equals( "Span Trays" ) )
         {
            originalDTray = Integer.parseInt( originalTray );
         }
         // Candidates are non-static drives of the group's size on the target tray, free or owned
         // by another group.
         List drive_fit = filterElementList(
           ( (Element)driveTrayToAddTo.get( targetTray -1 )).
           getContent( new XMLAttributeFilter(
              "size",
                 dataDriveSize, "DRIVE" ) ),
              new XMLAttributeFilter(
                 "static","false","DRIVE" ) );

        // The tray must hold as many candidates as the group has drives.
        if ( drive_fit.size() >= driveNumberSelected )
        {
            int index=0;
            // Candidates are walked in order until the group's count is reached: a drive the group
            // already owns is just pinned, while any other is exchanged with the group's first
            // unplaced drive, which takes over the candidate's owner or free marker.
            while ( driveNumberSelected > 0 ) {
               Element drive = (Element)drive_fit.get( index++ );
               if ( drive.getAttributeValue( "used" ).equals(
                          groupName ) ) {
                  drive.setAttribute( "static", "true" );

                  assignedDrives.remove(drive);
               } else {
                  // swap orig and this one
                  Element assignedDrive = (Element)assignedDrives.remove(0);
                  assignedDrive.setAttribute( "used",
                                   drive.getAttributeValue( "used" ));
                  assignedDrive.setAttribute( "static", "false" );

                  drive.setAttribute( "used", groupName );
                  drive.setAttribute( "static", "true" );
               }
               --driveNumberSelected;
        }

        // The new tray is recorded only after every drive has been placed.
        volumeGroup.setAttribute( "driveTray",
            m_DriveTrayComboBox.getSelectedItem().toString() );

        return true;
     } else {
          // Without enough candidates the old tray is put back and a message names the selected
          // tray.
          m_DriveTrayComboBox.setSelectedItem( originalTray );
          ExceptionHandler.displayMessage
             ( false, null, GuiResource.getString("ERROR_NOT_ENOUGH_FREE_DRIVES"),
                          new Object[]{new Integer(selectedTrayValue)},
                  ERROR_TITLE, JOptionPane.ERROR_MESSAGE );

              return false;
       }

     } else {  // spanning trays: none of the drives is static
        // Spanning keeps ownership and only unpins the group's drives.
        for ( int drive_count = 0; drive_count < driveNumberSelected; drive_count++ )
        {
               ((Element)assignedDrives.get( drive_count )).setAttribute(
                          "static","false");
        }

        volumeGroup.setAttribute( "driveTray", selectedTrayValue );

        return true;
     }
  }

  //////////////////////////////////////////////////////////
  // Utilities
  //////////////////////////////////////////////////////////

    private boolean areFDEDrivesOnlyNeeded()
    {
       // Only fdeCapability drives are needed when isAuroraCtrlModule is true for the board and a
       // security type other than none is chosen; getDriveList reads this when it builds the
       // cache.
       if ( ArrayConstants.isAuroraCtrlModule
          ( getAncestorByType( "ARRAY" ).getAttributeValue( "boardType" ) ) &&
         isSecureTypeSelected() )
            return true;
        return false;
    }

    private boolean isSecureTypeSelected()
    {
        // Compares case-insensitively with the localized "none" text, so any other entry counts as
        // secure.
        if ( !GuiResource.getString("SECURITY_TYPE_NONE").equalsIgnoreCase(
                 (String)m_SecurityTypeComboBox.getSelectedItem() ) )
        {
            return true;
        }

        return false;
    }


    //
    // Drive fetching/updating methods
    //

    private ArrayList getDriveList()
    {
        // Built once per cache lifetime: all DRIVE elements are counted for the total label, then
        // only those with used "-1" are kept, narrowed to fdeCapability "true" drives when needed.
        if ( m_DriveList == null )
        {
            ArrayList list = getElementsByType( new XMLTypeFilter
               ( "DRIVE" ) );

            m_TotalDrivesNumberLabel.setText( String.valueOf( list.size() ) );

            list = filterElementList( list,
                        new XMLAttributeFilter( "used", "-1", "DRIVE" ) );

            if ( areFDEDrivesOnlyNeeded() )
            {
                //Fetch FDE Drives Only
                m_DriveList = filterElementList( list,
                              new XMLAttributeFilter( "fdeCapability", "true", "DRIVE" ) );
            }
            else
            {
                // The returned list is the shared cache that markDrivesUsed, unmarkDrives and
                // findReplacementDrive change in place.
                m_DriveList = list;
            }
            m_NumberAvailableLabel.setText( String.valueOf( m_DriveList.size() ) );
        }

        return m_DriveList;
    }

   /**
    * Builds the set of free drive sizes and the count of
    * free drives of each size.
    */
    private SortedSet getDriveSizeSet()
    {
        // One pass over the free drives fills both the size set and the per-size count: sizes 36,
        // 36 and 72 give {36, 72} with counts 2 and 1.
        if ( m_DriveSizeSet == null )
        {
           m_DriveSizeSet = new TreeSet();
           m_DriveSizeMap = new HashMap();

           Element drive;
           Iterator it = getDriveList().iterator(); //free drives

           while ( it.hasNext() )
           {
                drive = (Element)it.next();
                Integer size = new Integer(drive.getAttributeValue("size"));
                Integer count = (Integer)m_DriveSizeMap.get( size );

                m_DriveSizeSet.add( size );
                m_DriveSizeMap.put(size,
                                new Integer( 1 + (count == null ? 0 : count.intValue() ) ) );
            }
        }

        return m_DriveSizeSet;
    }

    private Map getDriveSizeMap()
    {
        // The set field is checked because the set and the map are always built and cleared
        // together.
        if ( m_DriveSizeSet == null )
        {
            getDriveSizeSet(); //rebuild
        }
        return m_DriveSizeMap;
    }

    private ArrayList getDriveTrayList()
    {
        if ( m_DriveTrayList == null )
        {
            // TRAY elements in tree order; tray number n is entry n−1.
            m_DriveTrayList = getElementsByType( new XMLTypeFilter( "TRAY" ) );
        }

        return m_DriveTrayList;
    }

    //
    // If the drive is used by a volume group, mark a free drive of the
    // same size as used by it instead.
    //
    protected boolean findReplacementDrive( Element drive )
    {
        // The used attribute must parse as an integer; values of 1 or more mean a group owns the
        // drive, and other values return true at once.
        int index = 0;
        int vgName = Integer.parseInt(drive.getAttributeValue("used"));
        if ( vgName >= 1 )
        {
            //Get size of the drive being replaced
           int driveSize = Integer.parseInt(drive.getAttributeValue("size"));
           ArrayList list = getDriveList();
           Element d1 = null;

           // The first free drive of the same size gets the owner's name and leaves the free list;
           // false means no free drive of that size was found.
           for ( int i = 0; i < list.size(); i++ )
           {
                d1 = (Element)list.get(i);
                if (driveSize == Integer.parseInt(d1.getAttributeValue("size")))
                {
                   //Mark the free drive found as used by the volume group
                   d1.setAttribute("used", String.valueOf(vgName) );
                   //Remove the drive from the drive list
                   list.remove(d1);
                   return true;
                }
           }
           return false;
     }
     return true;
    }    // findReplDrive



 }
