/*
 * Edits one storage array element held in an XMLTreeNode. setPanelFromObject copies the element's
 * attributes into two text fields, a board combo box and check boxes, and updateObject writes the
 * widget values back as attributes. The panel listens to its own combo box and check boxes. In
 * stand-alone mode, any check box change marks the panel modified. A board change is refused, and
 * the combo box is reset, when the current board passes ArrayConstants.isAuroraCtrlModule, the new
 * one does not, and secured volume groups exist. The updating-panel flag keeps programmatic widget
 * changes from counting as user edits.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLAttributeFilter;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.util.TextValidator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdom.Element;

@SuppressWarnings("serial")
public class StorageArrayPanel extends EditXMLObjectPanel implements ItemListener
{
  // create a new storage array panel
  public StorageArrayPanel()
  {
    initComponents();
  }

  // create a standalone storage array panel
  public StorageArrayPanel( boolean standAlone )
  {
    // The default constructor runs first so the components exist before their visibility is set.
    // When standAlone is false the advanced labels and check boxes are hidden, but updateObject
    // still writes their current states.
    this();
    jLabelAdvanced.setVisible( standAlone );
    jCheckBoxGhostVolumes.setVisible( standAlone );
    jCheckBoxBypassedDrive.setVisible( standAlone );
    jCheckBoxCtrlMiswire.setVisible( standAlone );
    jLabelGhostVolumes.setVisible( standAlone );
    jLabelBypassedDrive.setVisible( standAlone );
    jLabelCtrlMiswire.setVisible( standAlone );
    setStandAlone( standAlone );
  }

  // set the object for the panel
  public void setObject( Object object )
  {
    // Any object other than an XMLTreeNode is ignored and the superclass object is left as it was;
    // the casts in updateObject and setPanelFromObject assume an XMLTreeNode.
    if ( object instanceof XMLTreeNode )
      super.setObject( object );
  }

  // get a storage array default
  public static Object getDefaultObject()
  {
    // simplexMode is not set here, so setPanelFromObject reads null for it, and Boolean.valueOf
    // turns that into an unchecked box.
    Element defaultElement = new Element( "ARRAY" );
    defaultElement.setAttribute( "name", "Untitled" );
    defaultElement.setAttribute( "boardType", "7091" );
    defaultElement.setAttribute( "vendor", "Engenio" );
    defaultElement.setAttribute( "ghostVolumes", "false" );
    defaultElement.setAttribute( "bypassedDrive", "false" );
    defaultElement.setAttribute( "ctrlMiswire", "false" );
    return new XMLTreeNode( defaultElement );
  }

  // return true if the panel is valid
  public boolean isObjectValid()
  {
    // Both name and vendor must be non-blank after trimming; for example, a name of three spaces
    // fails.
    return ( ( !jTextFieldName.getText().trim().equals( "" ) ) && ( !jTextFieldVendor.getText().trim().equals( "" ) ) );
  }

  // update the object
  protected void updateObject()
  {
    // Every attribute is rewritten from its widget, including unchanged ones, and booleans are
    // stored as the strings "true" or "false".
    Element element = (Element)( (XMLTreeNode)getObject() ).getUserObject();

    String name = jTextFieldName.getText().trim();
    String boardType = jComboBoxBoard.getSelectedItem().toString();
    boolean simplexMode = jCheckBoxSimplexMode.isSelected();
    String vendor = jTextFieldVendor.getText().trim();
    boolean ghostVolumes = jCheckBoxGhostVolumes.isSelected();
    boolean bypassedDrive = jCheckBoxBypassedDrive.isSelected();
    boolean ctrlMiswire = jCheckBoxCtrlMiswire.isSelected();

    element.setAttribute( "name", name );
    element.setAttribute( "boardType", boardType );
    // simplexMode is added here even when the element lacked it, as one built by getDefaultObject
    // does.
    element.setAttribute( "simplexMode", String.valueOf( simplexMode ) );
    element.setAttribute( "vendor", vendor );
    element.setAttribute( "ghostVolumes", String.valueOf( ghostVolumes ) );
    element.setAttribute( "bypassedDrive", String.valueOf( bypassedDrive ) );
    element.setAttribute( "ctrlMiswire", String.valueOf( ctrlMiswire ) );
  }

  // update the panel
  protected void setPanelFromObject()
  {
    Element element = (Element)( (XMLTreeNode)getObject() ).getUserObject();
    String name = element.getAttributeValue( "name" );
    String boardType = element.getAttributeValue( "boardType" );
    String simplexMode = element.getAttributeValue( "simplexMode" );
    String vendor = element.getAttributeValue( "vendor" );
    String ghostVolumes = element.getAttributeValue( "ghostVolumes" );
    String bypassedDrive = element.getAttributeValue( "bypassedDrive" );
    String ctrlMiswire = element.getAttributeValue( "ctrlMiswire" );

    // The flag makes itemStateChanged ignore the item events fired by setSelectedItem and
    // setSelected below. It must be lowered afterward, or later user changes would be ignored as
    // well.
    setUpdatingPanel( true );
    jTextFieldName.setText( name );
    // If boardType is not one of the combo box entries, the non-editable combo box keeps its
    // current selection.
    jComboBoxBoard.setSelectedItem( boardType );
    jCheckBoxSimplexMode.setSelected( Boolean.valueOf( simplexMode ) );
    jTextFieldVendor.setText( vendor );
    jCheckBoxGhostVolumes.setSelected( Boolean.valueOf( ghostVolumes ) );
    jCheckBoxBypassedDrive.setSelected( Boolean.valueOf( bypassedDrive ) );
    jCheckBoxCtrlMiswire.setSelected( Boolean.valueOf( ctrlMiswire ) );
    setUpdatingPanel( false );
  }

  // no additional validation
  protected void addValidation()
  {
  }

  // initialize the panel
  private void initComponents()
  {
    // init local variables and components
    // name input verifier
    TextValidator nameValidator = new TextValidator();
    // This one validator is attached to both the name field and the vendor field below, so the
    // 30-character limit applies to each.
    nameValidator.setMaxLength( 30 );
    nameValidator.setType( 31 );

    jLabelName = new JLabel();
    jTextFieldName = new JTextField();
    jLabelVendor = new JLabel();
    jTextFieldVendor = new JTextField();
    jLabelBoard = new JLabel();
    // supported controller board types
    String[] boardTypes = { "2822", "2882", "4884", "5884",
        "6091", "3992",
        "3994",
        "1331", "1332",
        "1333",
        "1932", "1532",
        "7091",
        "4980",
        "2330" };
    // Board ids are kept as strings, and updateObject writes the selected entry's toString back to
    // boardType.
    jComboBoxBoard = new JComboBox( new DefaultComboBoxModel( boardTypes ) );
    jCheckBoxSimplexMode = new JCheckBox( GuiResource.getString( "LABEL_SIMPLEX_MODE" ) );
    jLabelAdvanced = new JLabel();
    jCheckBoxGhostVolumes = new JCheckBox();
    jCheckBoxBypassedDrive = new JCheckBox();
    jCheckBoxCtrlMiswire = new JCheckBox();

    // set the panel layout
    setLayout( new GridBagLayout() );

    // set name
    jLabelName.setLabelFor( jTextFieldName );
    jLabelName.setText( GuiResource.getString( "LABEL_STORAGE_ARRAY_NAME" ) );
    GridBagConstraints gbc1 = new GridBagConstraints();
    gbc1.ipady = 3;
    gbc1.anchor = GridBagConstraints.NORTHEAST;
    gbc1.insets = new Insets( 6, 12, 3, 3 );
    add( jLabelName, gbc1 );

    // set name field
    jTextFieldName.setColumns( 15 );
    jTextFieldName.setInputVerifier( nameValidator.attachToComponent( jTextFieldName ) );
    jTextFieldName.setMinimumSize( new Dimension( 100, 20 ) );
    // Registers this panel as the document listener, so edits to the name reach the listener
    // methods it inherits.
    jTextFieldName.getDocument().addDocumentListener( this );
    GridBagConstraints gbc2 = new GridBagConstraints();
    gbc2.anchor = GridBagConstraints.WEST;
    gbc2.insets = new Insets( 6, 3, 3, 0 );
    add( jTextFieldName, gbc2 );

    // set the Vendor
    jLabelVendor.setLabelFor( jTextFieldVendor );
    jLabelVendor.setText( GuiResource.getString( "LABEL_DRIVE_TRAY_VENDOR" ) );
    GridBagConstraints gbc3 = new GridBagConstraints();
    gbc3.gridx = 0;
    gbc3.anchor = GridBagConstraints.EAST;
    gbc3.insets = new Insets( 3, 12, 3, 3 );
    add( jLabelVendor, gbc3 );

    // set the Vendor Field
    jTextFieldVendor.setColumns( 15 );
    jTextFieldVendor.setInputVerifier( nameValidator.attachToComponent( jTextFieldVendor ) );
    jTextFieldVendor.setMinimumSize( new Dimension( 100, 20 ) );
    jTextFieldVendor.getDocument().addDocumentListener( this );
    GridBagConstraints gbc4 = new GridBagConstraints();
    gbc4.gridx = 1;
    gbc4.anchor = GridBagConstraints.WEST;
    gbc4.insets = new Insets( 3, 3, 3, 0 );
    add( jTextFieldVendor, gbc4 );

    // set board type
    jLabelBoard.setText( GuiResource.getString( "LABEL_CONTROLLER_BOARD_TYPE" ) );
    GridBagConstraints gbc5 = new GridBagConstraints();
    gbc5.gridx = 0;
    gbc5.ipady = 3;
    gbc5.anchor = GridBagConstraints.NORTHEAST;
    gbc5.insets = new Insets( 3, 12, 3, 3 );
    add( jLabelBoard, gbc5 );

    // set board type combobox
    jComboBoxBoard.addItemListener( this );
    GridBagConstraints gbc8 = new GridBagConstraints();
    gbc8.gridx = 1;
    gbc8.ipadx = 6;
    gbc8.anchor = GridBagConstraints.NORTHWEST;
    gbc8.insets = new Insets( 3, 3, 3, 0 );
    add( jComboBoxBoard, gbc8 );

    // Create Simplex Mode Checkbox

    jCheckBoxSimplexMode.addItemListener( this );
    GridBagConstraints gbcSimplexMode = new GridBagConstraints();
    gbcSimplexMode.gridx = 2;
    gbcSimplexMode.gridy = 2;
    gbcSimplexMode.ipadx = 6;
    gbcSimplexMode.anchor = GridBagConstraints.NORTHWEST;
    gbcSimplexMode.insets = new Insets( 0, 3, 3, 0 );
    add( jCheckBoxSimplexMode, gbcSimplexMode );

    // Ghost Volumes

    jLabelGhostVolumes = new JLabel( GuiResource.getString( "CHECKBOX_CREATE_GHOST_VOLUMES" ) );
    GridBagConstraints gbcSGV = new GridBagConstraints();
    gbcSGV.gridx = 0;
    // The advanced options sit in rows 3, 4 and 6, with the label in column 0 and the check box in
    // column 1; these are the components hidden when the panel is not stand-alone.
    gbcSGV.gridy = 3;
    gbcSGV.anchor = GridBagConstraints.NORTHEAST;
    gbcSGV.insets = new Insets( 12, 12, 0, 3 );
    add( jLabelGhostVolumes, gbcSGV );

    jCheckBoxGhostVolumes.addItemListener( this );
    GridBagConstraints gbcAGV = new GridBagConstraints();
    gbcAGV.gridx = 1;
    gbcAGV.gridy = 3;
    gbcAGV.anchor = GridBagConstraints.NORTHWEST;
    gbcAGV.insets = new Insets( 9, 0, 0, 0 );
    add( jCheckBoxGhostVolumes, gbcAGV );

    // Bypassed Drive Checkbox

    jLabelBypassedDrive = new JLabel( GuiResource.getString( "CHECKBOX_CREATE_BYPASSED_DRIVES" ) );
    GridBagConstraints gbcSBW = new GridBagConstraints();
    gbcSBW.gridx = 0;
    gbcSBW.gridy = 4;
    gbcSBW.anchor = GridBagConstraints.NORTHEAST;
    gbcSBW.insets = new Insets( 3, 12, 0, 3 );
    add( jLabelBypassedDrive, gbcSBW );

    jCheckBoxBypassedDrive.addItemListener( this );
    GridBagConstraints gbcABW = new GridBagConstraints();
    gbcABW.gridx = 1;
    gbcABW.gridy = 4;
    gbcABW.anchor = GridBagConstraints.NORTHWEST;
    gbcABW.insets = new Insets( 1, 0, 0, 0 );
    add( jCheckBoxBypassedDrive, gbcABW );

    // CTRL Miswire Checkbox

    jLabelCtrlMiswire = new JLabel( GuiResource.getString( "CHECKBOX_CREATE_CONTROLLER_MISWIRE" ) );
    GridBagConstraints gbcSSZ = new GridBagConstraints();
    gbcSSZ.gridx = 0;
    gbcSSZ.gridy = 6;
    gbcSSZ.anchor = GridBagConstraints.NORTHEAST;
    gbcSSZ.insets = new Insets( 3, 12, 0, 3 );
    add( jLabelCtrlMiswire, gbcSSZ );

    jCheckBoxCtrlMiswire.addItemListener( this );
    GridBagConstraints gbcASZ = new GridBagConstraints();
    gbcASZ.gridx = 1;
    gbcASZ.gridy = 6;
    gbcASZ.anchor = GridBagConstraints.NORTHWEST;
    gbcASZ.insets = new Insets( 1, 0, 0, 0 );
    add( jCheckBoxCtrlMiswire, gbcASZ );
  }

  /**
   * Handles item events from the board combo box and the four check boxes.
   */
  public void itemStateChanged( ItemEvent evt )
  {
    // A check box change always counts; a board change only once its selection passes the check.
    boolean modifiedState = ( evt.getSource() != jComboBoxBoard );

    // Outside stand-alone mode, or while setPanelFromObject is filling the widgets, the event is
    // dropped and nothing is marked modified.
    if ( isStandAlone() && ( !isUpdatingPanel() ) )
    {
      // The flag is raised here so that resetting the combo box below, which fires its own item
      // events, re-enters this method and is ignored.
      setUpdatingPanel( true );

      // A board change fires a DESELECTED event for the old entry and a SELECTED event for the new
      // one. Only the SELECTED event is checked; the DESELECTED event leaves modifiedState false.
      if ( ( evt.getSource() == jComboBoxBoard ) && ( evt.getStateChange() == ItemEvent.SELECTED ) )
      {
        modifiedState = checkForSecureVGsPresence( (String)jComboBoxBoard.getSelectedItem() );
        if ( !modifiedState )
        {
          // The element's boardType still holds the previous board unless updateObject has run
          // since, so selecting it again undoes the user's choice.
          Element array = getAncestorByType( "ARRAY" );
          jComboBoxBoard.setSelectedItem( array.getAttributeValue( "boardType" ) );
        }
      }

      // This is true for any check box event and for an accepted board change, and false for a
      // refused change or a deselect.
      setModified( modifiedState );
      setUpdatingPanel( false );
    }
  }

  /**
   * Returns false only when the enclosing ARRAY's current board passes
   * ArrayConstants.isAuroraCtrlModule, the selected board does not, and at least one VOLUME_GROUP
   * has a securityType equal to the SECURITY_TYPE_ENABLED resource string. For example, with two
   * such groups the change is refused and an error dialog is shown. Every other combination
   * returns true.
   */
  private boolean checkForSecureVGsPresence( String selectedItem )
  {

    Element array = getAncestorByType( "ARRAY" );
    if ( ArrayConstants.isAuroraCtrlModule( array.getAttributeValue( "boardType" ) ) && !ArrayConstants.isAuroraCtrlModule( selectedItem ) )
    {

      List< ? > secureVgs = getElementsByType( new XMLAttributeFilter( "securityType", GuiResource.getString( "SECURITY_TYPE_ENABLED" ), "VOLUME_GROUP" ) );

      if ( !( secureVgs.size() == 0 ) )
      {
        System.err.println( "Cannot Change Board-id as One or more Secure VolumeGroups are configured" );
        // The error dialog is shown before returning false; the caller then puts the old board
        // back in the combo box.
        ExceptionHandler.displayMessage( false, null, GuiResource.getString( "ERROR_SECURE_VGS_PRSENT_FOR_BOARD_ID" ), GuiResource.getString( "ERROR_TITLE_CHANGE_BOARD_ID" ),
            JOptionPane.ERROR_MESSAGE );

        return false;

      }
    }
    return true;
  }

  // instance variables 
  private JLabel jLabelName;
  private JLabel jLabelVendor;
  private JLabel jLabelBoard;
  /**
   * Holds the board selection, whose value is the string written to and read from boardType.
   */
  private JComboBox jComboBoxBoard;
  private JCheckBox jCheckBoxSimplexMode;
  private JCheckBox jCheckBoxGhostVolumes;
  private JCheckBox jCheckBoxCtrlMiswire;
  private JLabel jLabelGhostVolumes;
  private JLabel jLabelBypassedDrive;
  private JLabel jLabelCtrlMiswire;
  private JTextField jTextFieldName;
  private JTextField jTextFieldVendor;
  private JCheckBox jCheckBoxBypassedDrive;
  private JLabel jLabelAdvanced;
}
