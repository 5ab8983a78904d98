package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLAttributeFilter;
import zaltevo.v1050api07.simulator.xml.XMLNameFilter;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.XMLTypeFilter;
import zaltevo.v1050api07.simulator.xml.util.NumberValidator;
import zaltevo.v1050api07.simulator.xml.util.TextValidator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdom.Element;

/**
 * The Volume Panel is used to edit the properties
 * of volume nodes in the tree.
 * <p>
 * All JComponents used by this Panel are fields.
 * <code>setPanelFromObject</code> and
 * <code>updateObject</code> set and get the properties
 * of the components.  <code>setObject</code> saves off
 * a reference to the node being edited.  Use
 * <code>getObject</code> to retrieve the object.
 * <code>isObjectValid</code> returns true if the values
 * entered in this panel are acceptable as a volume.
 */
public class VolumePanel extends EditXMLObjectPanel implements ItemListener
{
// Constants
//

/** The error message title. */
private static final String ERROR_TITLE = GuiResource.getString( "ERROR_TITLE_VOLUME" );

// Fields
//

/** True if the component is a full panel. */
private boolean m_FullPanel = true;

/** A reference to the list of mappings. */
private ArrayList m_MappingList = null;

/** A reference to the error string. */
private static String m_ErrorString = null;

/** The LUN ComboBox. */
private JComboBox<Object> m_LUNComboBox;
/** The LUN JLabel. */
private JLabel m_LUNLabel;
/** The mapping ComboBox. */
private JComboBox<Object> m_MappingComboBox;
/** The mapping label. */
private JLabel m_MappingLabel;
/** The controller ComboBox. */
private JComboBox<String> m_OwningControllerComboBox;
/** The controller JLabel. */
private JLabel m_OwningControllerLabel;
/** The read cache. */
private JCheckBox m_ReadCacheEnabledCheckBox;
/** The capacity text field. */
private JTextField m_SizeTextField;
/** The volume label. */
private JTextField m_VolumeLabelTextField;
/** The write cache check box. */
private JCheckBox m_WriteCacheEnabledCheckBox;

// Constructors
//

/** Constructor.  This instance of the Panel supplies a full
  * complement of extra fields such as owning controller.
  */
public VolumePanel()
{
	super();
	initComponents();
}

/** Constructor.
  *
  * @param p_FullPanel Indicates whether this component is meant to be a
  *  full panel or a partial panel.  Use true for a full panel; false, for 
  *  a partial panel.
  */
public VolumePanel( boolean p_FullPanel )
{
	super();
	initComponents();
	// A partial panel hides the controller, LUN and mapping fields. isObjectValid then skips the
	// capacity check unless the panel is stand-alone.
	m_OwningControllerLabel.setVisible(p_FullPanel);
	m_OwningControllerComboBox.setVisible(p_FullPanel);
	m_LUNLabel.setVisible(p_FullPanel);
	m_LUNComboBox.setVisible(p_FullPanel);
	m_MappingLabel.setVisible(p_FullPanel);
	m_MappingComboBox.setVisible(p_FullPanel);
	m_FullPanel = p_FullPanel;
}

// Methods
//

/** Sets the object for this panel and clears the cached
  * list of mappings.
  *
  * @param p_Object The object to be edited in this panel.
  *
  * @exception ExceptionHandler.AssertException Thrown if <code>p_Object</code> is
  *  not an <code>XMLTreeNode</code>.
  *
  * @see EditXMLObjectPanel#setObject(Object)
  */
public void setObject( Object p_Object )
{
	ExceptionHandler.asserted((p_Object instanceof XMLTreeNode), GuiResource.getString( "ERROR_SET_OBJECT" ));
	// Clearing the cache makes getMappingsList reread the tree for the new object.
	m_MappingList = null;
	super.setObject( p_Object );
}

/** Writes the values of the panel back into the volume element.
  * <p>
  * When the panel is stand-alone, the free capacity of the owning
  * volume group is adjusted and <code>changeSize</code> is called to
  * resize the snapshots of the volume.  Afterwards any references to
  * a changed volume name are updated.
  *
  *  @see EditXMLObjectPanel#updateObject()
  */
public void updateObject()
{
	final XMLTreeNode l_Node = (XMLTreeNode)getObject();
	final Element l_Volume = (Element)l_Node.getUserObject();

	final String l_Name = m_VolumeLabelTextField.getText();
	final String l_OldName = l_Volume.getAttributeValue("name");
	// Needs a selected LUN. isObjectValid reports an empty LUN list before this runs.
	final String l_LunNumber = m_LUNComboBox.getSelectedItem().toString();
	final boolean l_WriteCaching = m_WriteCacheEnabledCheckBox.isSelected();
	final boolean l_ReadCaching = m_ReadCacheEnabledCheckBox.isSelected();
	// Controller numbers are 1-based: combo index 0 is controller 1, index 1 is controller 2.
	final int l_OwningController = m_OwningControllerComboBox.getSelectedIndex()+1;
	// Throws NumberFormatException unless the size text is an integer.
	int l_Capacity = Integer.parseInt(m_SizeTextField.getText());
	int l_FreeCap = 0;
	final String l_Mapping = ((Element)m_MappingComboBox.getSelectedItem()).getAttributeValue("name");
	Element l_VolumeGroup = null;

	int l_OldCapacity;

	if (isStandAlone())
	{
		// Only a stand-alone panel adjusts capacities. Otherwise the size text is written as is.
		l_VolumeGroup = getAncestorByType("VOLUME_GROUP");
		l_FreeCap = Integer.parseInt(l_VolumeGroup.getAttributeValue("freeCapacity"));
		l_OldCapacity = Integer.parseInt(l_Volume.getAttributeValue("size"));

		// The group's free capacity changes by the old size minus the new size. For free 50, old
		// 10 and new 15, it becomes 45. This happens before changeSize checks the snapshot
		// repositories, which may lie in this group.
		l_VolumeGroup.setAttribute("freeCapacity",String.valueOf(l_FreeCap+(l_OldCapacity-l_Capacity)));
		// The size written below is whatever changeSize returns, which is the old capacity if the
		// resize was refused; the group then gets its free capacity back.
		l_Capacity = changeSize(l_Volume, l_OldCapacity, l_Capacity);
		if (l_Capacity == l_OldCapacity)
		{
			l_VolumeGroup.setAttribute("freeCapacity",String.valueOf(l_FreeCap));
		}
	}
	//Set the attributes
	l_Volume.setAttribute("name",l_Name);
	l_Volume.setAttribute("writeCache", String.valueOf(l_WriteCaching));
	l_Volume.setAttribute("readCache",String.valueOf(l_ReadCaching));
	l_Volume.setAttribute("controller",String.valueOf(l_OwningController));
	l_Volume.setAttribute("size", String.valueOf(l_Capacity));
	l_Volume.setAttribute("mapping",l_Mapping);
	l_Volume.setAttribute("lun", l_LunNumber);
	// Runs after the new name is set, with both names, so that copies, snapshots, repositories and
	// mappings follow the rename.
	updateReferences(l_Volume,l_OldName,l_Name);
}

/** Creates a new volume node with default properties.
  *
  * @return Returns the default volume node to be used.
  */
public static Object getDefaultObject()
{
	// Defaults: unmapped, LUN 0, controller 1, size 0 and not a copy target.
	Element l_Volume = new Element("VOLUME");
	l_Volume.setAttribute("name", "Untitled");
	l_Volume.setAttribute("writeCache", "true");
	l_Volume.setAttribute("readCache", "true");
	l_Volume.setAttribute("controller", "1");
	l_Volume.setAttribute("size", "0");
	l_Volume.setAttribute("mapping", "Undefined Mapping");
	l_Volume.setAttribute("lun", "0");
	l_Volume.setAttribute("isTarget", "false");
	
	return new XMLTreeNode( l_Volume );
}

/**
 * Returns true if the user input for the Volume is acceptable.
 * @return true if the user input for the Volume is acceptable.
 */
public boolean isObjectValid()
{
	final String l_Name = m_VolumeLabelTextField.getText();
	final String l_ObjectName = ((XMLTreeNode)getObject()).getName();
	final String l_CapacityText = m_SizeTextField.getText();
	boolean l_IsValid = true;

	// The error string is reset on every validation. It is static, so every instance shares the
	// text of the last validation.
	m_ErrorString = GuiResource.getString( "ERROR_RESOLVE_ERRORS" ) + System.getProperty( "line.separator" );

	//Verify that there are luns
	if ( m_LUNComboBox.getItemCount() == 0 )
	{
		addError( GuiResource.getString( "ERROR_NO_LUNS" ) );
		l_IsValid = false;
	}

	// Verify that the name is not blank and unique.
	if ( l_Name == null || l_Name.equals( "" ) )
	{
		addError( GuiResource.getString( "ERROR_BLANK_NAME" ) );
		l_IsValid = false;
	}
	if ( !isUniqueName( l_Name, "VOLUME" ) )
	{
		// A duplicate name is accepted when it is the node's own current name. The exception is
		// "Untitled", which is rejected when that name is itself not unique.
		if ( !l_Name.equals( l_ObjectName )  ||
			   ("Untitled".equals( l_ObjectName ) && !isUniqueName( l_ObjectName, "VOLUME" )) )
		{
			// The uniqueness error is only reported on a stand-alone or full panel.
			if ( isStandAlone() || m_FullPanel )
			{
				addError( GuiResource.getString( "ERROR_UNIQUE_NAME" ) );
				l_IsValid = false;
			}
		}
	}

	if ( m_FullPanel )
	{
		NumberValidator l_CapacityVerifer = (NumberValidator)m_SizeTextField.getInputVerifier();

		if (!l_CapacityVerifer.isValid( l_CapacityText ))
		{
			// A maximum of 0 means the group has no free capacity left. The checks run in order:
			// full group, zero size, then the allowed range.
			if ( l_CapacityVerifer.getMaximumAsInt() == 0 )
			{
				addError( GuiResource.getString( "ERROR_CAPACITY_FULL" ) );
			}
			else if (l_CapacityText != null && l_CapacityText.matches( "[+-]?0+" ))
			{
				addError( GuiResource.getString( "ERROR_VOLUME_SIZE_ZERO" ) );
			}
			else
			{
				Object[] l_Args = { new Integer(l_CapacityVerifer.getMinimumAsInt()), new Integer(l_CapacityVerifer.getMaximumAsInt()) };
				addError( MessageFormat.format( GuiResource.getString( "ERROR_VOLUME_SIZE_BETWEEN" ), l_Args ) );
			}
			l_IsValid = false;
		}
	}
	return l_IsValid;
}

/** Updates the panel to the state of the edited object.
  * In addition to setting the properties of the components,
  * this method also adds the requisite validation to verify
  * that volume capacity is not violated.
  *
  * @see EditXMLObjectPanel#setPanelFromObject()
  * @see VolumePanel#addValidation()
  */
public void setPanelFromObject()
{
	addValidation();
	
	int l_Index = 0;
	String l_SizeString;
	String l_Mapping;
	boolean l_WriteCache;
	boolean l_ReadCache;
	int l_Controller;
	Integer l_LunNumberSelected;
	String l_Name;
	final ArrayList l_AllMappings = getMappingsList();
	Object l_VolumeGroup = null;

	//Set the state of the components on the panel.
	final Element l_VolumeNode = (Element)((XMLTreeNode)getObject()).getUserObject();

	l_SizeString = l_VolumeNode.getAttributeValue("size");
	l_Mapping = l_VolumeNode.getAttributeValue("mapping");
	l_LunNumberSelected = new Integer(l_VolumeNode.getAttributeValue("lun"));
	l_Name = l_VolumeNode.getAttributeValue("name");
	l_Controller = Integer.parseInt(l_VolumeNode.getAttributeValue("controller"));
	l_WriteCache = new Boolean(l_VolumeNode.getAttributeValue("writeCache")).booleanValue();
	l_ReadCache = new Boolean(l_VolumeNode.getAttributeValue("readCache")).booleanValue();
	// Suppresses the item and document listeners while the components are filled, so loading does
	// not count as an edit.
	setUpdatingPanel( true );
	
	// Set the mapping combo box to the saved map.
	for ( int i = 0; i < l_AllMappings.size(); i++ )
	{
		if (l_Mapping.equals(((Element)l_AllMappings.get(i)).getAttributeValue("name")))
		{
			l_Index = i;
			break;
		}
	}
	m_MappingComboBox.setModel( new DefaultComboBoxModel<>( l_AllMappings.toArray() ) );
	m_MappingComboBox.setSelectedIndex( l_Index );
	// The LUN list depends on the mapping, so it is rebuilt before the saved LUN is selected.
	updateMappingComboBox();
	m_VolumeLabelTextField.setText(l_Name);
	m_WriteCacheEnabledCheckBox.setSelected(l_WriteCache);
	m_ReadCacheEnabledCheckBox.setSelected(l_ReadCache);
	// Converts the 1-based controller attribute back to a combo index.
	m_OwningControllerComboBox.setSelectedIndex(l_Controller - 1);

	m_SizeTextField.setText(l_SizeString);
	// Selects by Integer value to match the Integer items in the LUN list.
	m_LUNComboBox.setSelectedItem(l_LunNumberSelected);
	setUpdatingPanel( false );
}

/**
 * Adds validation to the <code>m_SizeTextField</code>.
 */
public void addValidation()
{
	final Element l_VolumeGroup = getAncestorByType("VOLUME_GROUP");
	if ( l_VolumeGroup != null)
	{
		final Element l_Volume = (Element)((XMLTreeNode)getObject()).getUserObject();
		final NumberValidator l_CapacityVerifier = new NumberValidator();

		// The upper bound counts the volume's own current size as available, because resizing
		// releases it first. For free 40 and size 10, the limit is 50.
		l_CapacityVerifier.setMaximumAsInt( Integer.parseInt(l_VolumeGroup.getAttributeValue("freeCapacity")) +
											Integer.parseInt(l_Volume.getAttributeValue("size")));
		l_CapacityVerifier.setMinimumAsInt( getMinVolumeSizeInGB() );
		m_SizeTextField.setInputVerifier( l_CapacityVerifier.attachToComponent( m_SizeTextField ) );
	}
}

/**
 * Returns the Smallest volume that can be created in GB.  
 * The smallest volume that can be created is 
 * <code>MINIMUM_VOLUME_SIZE_IN_B</code>.  This number is converted to GB.
 * @return the Smallest volume that can be created in GB
 */
private int getMinVolumeSizeInGB()
{
	final int KILOBYTE = 1024;
	final int MINIMUM_VOLUME_SIZE_IN_B = 0;
	
	// With a minimum of 0 bytes, this always evaluates to 0 GB.
	return MINIMUM_VOLUME_SIZE_IN_B / KILOBYTE / KILOBYTE;
}

private void initComponents()//GEN-BEGIN:initComponents
{
	final ElementListCellRenderer l_ElementListCellRenderer = new ElementListCellRenderer( true );
	final TextValidator l_VolumeLabelVerifier = new TextValidator();
	final NumberValidator l_CapacityVerifier = new NumberValidator();
	final JLabel l_VolumeLabel = new JLabel();
	m_VolumeLabelTextField = new JTextField();
	m_WriteCacheEnabledCheckBox = new JCheckBox();
	m_ReadCacheEnabledCheckBox = new JCheckBox();
	m_OwningControllerLabel = new JLabel();
	m_OwningControllerComboBox = new JComboBox<>();
	final JLabel l_CapacityLabel = new JLabel();
	m_SizeTextField = new JTextField();
	final JLabel l_GBLabel = new JLabel();
	m_MappingLabel = new JLabel();
	m_MappingComboBox = new JComboBox<>();
	m_LUNLabel = new JLabel();
	m_LUNComboBox = new JComboBox<>();
	m_ErrorString = new String();

	// Volume labels are limited to 30 characters.
	l_VolumeLabelVerifier.setMaxLength(30);
	l_CapacityVerifier.setMinimumAsInt(getMinVolumeSizeInGB());
	setLayout(new GridBagLayout());

	l_VolumeLabel.setLabelFor(m_VolumeLabelTextField);
	l_VolumeLabel.setText(GuiResource.getString( "LABEL_VOLUME_LABEL" ));
	GridBagConstraints gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.ipady = 2;
	gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
	gridBagConstraints.insets = new Insets(0, 0, 3, 3);
	add(l_VolumeLabel, gridBagConstraints);

	m_VolumeLabelTextField.setColumns(20);
	m_VolumeLabelTextField.setInputVerifier(l_VolumeLabelVerifier.attachToComponent(m_VolumeLabelTextField));
	m_VolumeLabelTextField.setMaximumSize(new Dimension(200, 20));
	m_VolumeLabelTextField.setMinimumSize(new Dimension(40, 20));
	m_VolumeLabelTextField.getDocument().addDocumentListener(this);
	gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new Insets(0, 3, 3, 0);
	add(m_VolumeLabelTextField, gridBagConstraints);

	m_WriteCacheEnabledCheckBox.setText(GuiResource.getString( "CHECKBOX_WRITE_CACHE" ));
	m_WriteCacheEnabledCheckBox.addItemListener(this);
	gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.gridwidth = 2;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new Insets(3, 0, 3, 3);
	add(m_WriteCacheEnabledCheckBox, gridBagConstraints);

	m_ReadCacheEnabledCheckBox.setText(GuiResource.getString( "CHECKBOX_READ_CACHE" ));
	m_ReadCacheEnabledCheckBox.addItemListener(this);
	gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new Insets(3, 3, 3, 0);
	add(m_ReadCacheEnabledCheckBox, gridBagConstraints);

	m_OwningControllerLabel.setLabelFor(m_OwningControllerComboBox);
	m_OwningControllerLabel.setText(GuiResource.getString( "LABEL_OWNING_CONTROLLER" ));
	gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.ipady = 2;
	gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
	gridBagConstraints.insets = new Insets(3, 0, 3, 3);
	add(m_OwningControllerLabel, gridBagConstraints);

	// The order of these entries fixes the controller numbering used by updateObject and
	// setPanelFromObject.
	m_OwningControllerComboBox.setModel(new DefaultComboBoxModel<>(new String[] {"Controller A","Controller B"}));
	m_OwningControllerComboBox.setMaximumSize(new Dimension(108, 19));
	m_OwningControllerComboBox.setMinimumSize(new Dimension(108, 19));
	m_OwningControllerComboBox.setPreferredSize(new Dimension(108, 19));
	m_OwningControllerComboBox.addItemListener(this);
	gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridwidth = 2;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new Insets(3, 3, 3, 3);
	add(m_OwningControllerComboBox, gridBagConstraints);

	l_CapacityLabel.setLabelFor(m_SizeTextField);
	l_CapacityLabel.setText(GuiResource.getString( "LABEL_VOLUME_SIZE" ));
	gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.gridx = 3;
	gridBagConstraints.anchor = GridBagConstraints.EAST;
	gridBagConstraints.insets = new Insets(3, 6, 3, 3);
	add(l_CapacityLabel, gridBagConstraints);

	m_SizeTextField.setColumns(5);
	m_SizeTextField.setInputVerifier(l_CapacityVerifier.attachToComponent(m_SizeTextField));
	m_SizeTextField.setMinimumSize(new Dimension(80, 20));
	m_SizeTextField.getDocument().addDocumentListener(this);
	gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.gridx = 4;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(3, 3, 3, 3);
	add(m_SizeTextField, gridBagConstraints);

	l_GBLabel.setText("GB");
	gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.gridx = 5;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(3, 0, 3, 0);
	add(l_GBLabel, gridBagConstraints);

	m_MappingLabel.setLabelFor(m_MappingComboBox);
	m_MappingLabel.setText(GuiResource.getString( "LABEL_MAPPING" ));
	gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.insets = new Insets(3, 0, 0, 3);
	add(m_MappingLabel, gridBagConstraints);

	m_MappingComboBox.setRenderer(l_ElementListCellRenderer);
	m_MappingComboBox.addItemListener( new ItemListener() {
		public void itemStateChanged(ItemEvent evt) {
			mappingComboBoxItemStateChanged(evt);
		}
	});

	gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridwidth = 2;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new Insets(3, 3, 0, 3);
	add(m_MappingComboBox, gridBagConstraints);

	m_LUNLabel.setLabelFor(m_LUNComboBox);
	m_LUNLabel.setText(MessageFormat.format(GuiResource.getString( "LABEL_LUN" ),
											new Integer[]{new Integer(ArrayConstants.getMaxLunCount("7091") - 1)}));
	gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.gridx = 3;
	gridBagConstraints.gridy = 3;
	gridBagConstraints.insets = new Insets(3, 6, 0, 3);
	add(m_LUNLabel, gridBagConstraints);

	// The prototype value only fixes the width of the LUN combo box.
	m_LUNComboBox.setPrototypeDisplayValue("0000");
	m_LUNComboBox.addItemListener(this);
	gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.gridx = 4;
	gridBagConstraints.gridy = 3;
	gridBagConstraints.gridwidth = 2;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(3, 3, 0, 0);
	add(m_LUNComboBox, gridBagConstraints);
}//GEN-END:initComponents
private void mappingComboBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_mappingComboBoxItemStateChanged
	if ( !isUpdatingPanel() )
	{
		if ( isStandAlone() )
		{
			// Changing the selection fires a deselect for the old mapping and a select for the new
			// one. Together they move the volume from one mapping to the other.
			if (evt.getStateChange() == ItemEvent.SELECTED )
			{
				// The LUN list is refreshed before addMapping reads the selected LUN.
				updateMappingComboBox();
				addMapping((Element)evt.getItem());
			}
			else
			{
				removeMapping((Element)evt.getItem());
			}
			setModified( true );
		}
		else
		{
			if ( evt.getStateChange() == ItemEvent.SELECTED )
			{
				updateMappingComboBox();
			}
		}
	}
}//GEN-LAST:event_mappingComboBoxItemStateChanged

public void itemStateChanged(ItemEvent p_Event)
{
	// Only a stand-alone panel changes the model at once. Otherwise the values are written by
	// updateObject.
	if ( !isUpdatingPanel() && isStandAlone() )
	{
		if ( p_Event.getSource() == m_LUNComboBox )
		{
			changeLUN();
		}
		setModified( true );
	}
}
/**
 * Returns all elements that are mappings or potential mappings: the undefined
 * mapping, the default group, host groups and hosts.  The list is cached until
 * a new object is set.
 * @return a list of the elements representing the mappings.
 */
private ArrayList getMappingsList()
{
	final String[] l_MappingTypes = { "UNDEFINED_MAPPING", "DEFAULT_GROUP", "HOST_GROUP", "HOST" };
	
	// Built once per object and reused until setObject clears it.
	if (m_MappingList == null) 
	{
		m_MappingList = getElementsByType( new XMLTypeFilter( l_MappingTypes ) );
	}

	return m_MappingList;
}

/**
 * Removes this volume from all mappings related to <code>p_Mapping</code>.  Iterates through 
 * the descendants of <code>p_Mapping</code> and removes any mapped volumes whose
 * volume name matches the name of this volume.
 * @param p_Mapping the mapping to remove the volume from.
 */
private void removeMapping(Element p_Mapping)
{
	final String l_VolumeName = ((XMLTreeNode)getObject()).getName();
	Element l_MappedVolume;

	for ( Iterator l_Iterator = p_Mapping.getDescendants( new XMLTypeFilter("MAPPED_VOLUME") ); l_Iterator.hasNext(); )
	{
		l_MappedVolume = (Element)l_Iterator.next();
		if (l_VolumeName.equals(l_MappedVolume.getAttributeValue( "volume" )))
		{
			// Removing through the iterator keeps the descendant walk valid while matches are
			// dropped.
			l_Iterator.remove();
			l_MappedVolume.detach();
		}
	}
}

/**
 * If the LUN ComboBox has no items prompts that there are no LUNs.
 * <p>
 * Adds a mapped volume child to a low level mapping.  When <code>p_Mapping</code>
 * is a host group adds a mapped volume child to each of its hosts.
 * @param p_Mapping the mapping to add the volume to
 */
private void addMapping(Element p_Mapping)
{
	final XMLTreeNode l_Volume = (XMLTreeNode)getObject();

	// With no free LUN, the volume is not mapped and an error names the mapping instead.
	if (m_LUNComboBox.getItemCount() > 0)
	{
		final String l_Name = l_Volume.getName();
		final String l_LunNumber = m_LUNComboBox.getSelectedItem().toString();

		// Mapping to a host group adds an inherited entry to each child host, not to the group
		// itself.
		if (isElementType(p_Mapping, "HOST_GROUP") )
		{
			Element l_Host;
			Element l_NewMapping;
			final List l_ListOfHosts = p_Mapping.getChildren();
			for ( int i = 0; i < l_ListOfHosts.size(); i++ )
			{
				l_Host = (Element)l_ListOfHosts.get( i );
				l_NewMapping = new Element( "MAPPED_VOLUME" );
				l_NewMapping.setAttribute("volume", l_Name);
				l_NewMapping.setAttribute("lun", l_LunNumber);
				l_NewMapping.setAttribute("isInherited", "true");
				l_Host.addContent(l_NewMapping);
			}
		}
		else if ( !isElementType(p_Mapping, "UNDEFINED_MAPPING") )
		{
			Element l_NewMapping;
			
			l_NewMapping = new Element( "MAPPED_VOLUME" );
			l_NewMapping.setAttribute("volume", l_Name);
			l_NewMapping.setAttribute("lun", l_LunNumber);
			l_NewMapping.setAttribute("isInherited", "false");
			p_Mapping.addContent(l_NewMapping);
		}
	}
	else
	{
		ExceptionHandler.displayMessage( true, null, GuiResource.getString( "ERROR_NO_LUNS" ), new String[]{p_Mapping.getAttributeValue("name")}, ERROR_TITLE, JOptionPane.ERROR_MESSAGE );
	}
}

/**
 * Fills <code>m_LUNComboBox</code> with the LUNs available for the selected mapping,
 * unless the first (undefined) mapping is selected in which case only 0 is available.
 * <p>
 * All LUNs up to the maximum for the array's board type are offered, except those
 * already used by other volumes mapped under the selected mapping.  The LUN label
 * is updated with the highest LUN number and the previous selection is restored.
 */
private void updateMappingComboBox()
{
	final int l_MappingSelectedIndex = m_MappingComboBox.getSelectedIndex();
	final Integer l_LunSelected = (Integer)m_LUNComboBox.getSelectedItem();
	final Element l_Volume = (Element)((XMLTreeNode)getObject()).getUserObject();
	Vector<Object> l_LunList;
	Element l_Mapping;
	Element l_Lun;
	final String l_VolumeName = l_Volume.getAttributeValue("name");

	// Index 0 is treated as the undefined mapping, which offers only LUN 0 and leaves the combo
	// box disabled.
	m_LUNComboBox.setEnabled(l_MappingSelectedIndex != 0); 
	final Element l_Array = getElement(new XMLTypeFilter("ARRAY"));
	if (l_MappingSelectedIndex > 0)
	{
		l_LunList = new Vector<>(ArrayConstants.getMaxLunCount(l_Array.getAttributeValue("boardType")));
		l_Mapping = (Element)m_MappingComboBox.getSelectedItem();
		for (int i = 0; i < ArrayConstants.getMaxLunCount(l_Array.getAttributeValue("boardType")); i++)
		{
			l_LunList.add(new Integer(i));
		}

		for (Iterator l_Iterator = l_Mapping.getDescendants( new XMLTypeFilter("MAPPED_VOLUME") ); l_Iterator.hasNext(); )
		{
			l_Lun = (Element)l_Iterator.next();
			// Mappings of this volume itself are skipped, so its current LUN stays selectable.
			if (!l_VolumeName.equals(l_Lun.getAttributeValue( "volume" )))
			{
				// Removes by value because the argument is an Integer object, not an int index.
				// Each LUN already taken under this mapping drops out of the list.
				l_LunList.remove(new Integer(l_Lun.getAttributeValue("lun")));
			}
		}
	}
	else
	{
		l_LunList = new Vector<>(1);
		l_LunList.add(new Integer(0));
	}
	m_LUNComboBox.setModel(new DefaultComboBoxModel<>(l_LunList));
	m_LUNLabel.setText(MessageFormat.format(GuiResource.getString( "LABEL_LUN" ),
											new Integer[]{new Integer(ArrayConstants.getMaxLunCount(l_Array.getAttributeValue("boardType"))- 1)}));

	// Restores the LUN that was selected before the model was replaced. With no previous
	// selection, the model's default stays.
	if (l_LunSelected != null)
	{
		m_LUNComboBox.setSelectedItem(l_LunSelected);
	}
}

/**
 * Updates the lun numbers in the associated mapping.  Iterates through the mapping
 * changing the LUN number of volume with the same name as this volume.
 */
private void changeLUN()
{
	final XMLTreeNode l_Volume = (XMLTreeNode)getObject();
	List l_Hosts = new ArrayList<>(1);
	final Element l_Mapping = (Element)m_MappingComboBox.getSelectedItem();

	if (m_LUNComboBox.getItemCount() > 0)
	{
		final String l_Name = l_Volume.getName();
		final String l_LunNumber = m_LUNComboBox.getSelectedItem().toString();
		Element l_MappedVolume;

		// A host group's children are updated. Any other mapping except the undefined one is
		// handled as a list of one, and the undefined mapping leaves the list empty.
		if (isElementType(l_Mapping, "HOST_GROUP") )
		{
			l_Hosts = l_Mapping.getChildren();
		}
		else if ( !isElementType(l_Mapping, "UNDEFINED_MAPPING") )
		{
			l_Hosts.add(l_Mapping);
		}

		for ( int i = 0; i < l_Hosts.size(); i++ )
		{
			List l_ListOfVolumes = ((Element)l_Hosts.get( i )).getChildren();

			for ( int j = 0; j < l_ListOfVolumes.size(); j++ )
			{
				l_MappedVolume = (Element)l_ListOfVolumes.get(j);
	
				// Every child whose volume attribute matches gets the new LUN. Children without
				// that attribute never match.
				if (l_Name.equals(l_MappedVolume.getAttributeValue( "volume" )))
				{
					l_MappedVolume.setAttribute("lun", l_LunNumber);
				}
			}
		}
	}
}

/**
 * Adjusts the snapshots of the volume to the capacity indicated.
 * <p>
 * Each snapshot is sized at a fifth of the volume's capacity, rounded up.
 * When the volume grows, every snapshot's repository must have enough free
 * capacity for the growth; otherwise an error is shown through
 * <code>ExceptionHandler.displayMessage</code> and nothing is changed.
 * When the capacity changed, the repositories' free capacity and the snapshot
 * sizes are updated.
 *
 * @param p_VolumeNode The volume to change the capacity of.
 * @param p_OldCapacity The old capacity of the volume.
 * @param p_NewCapacity The new capacity of the volume.
 *
 * @see ExceptionHandler
 *
 * @return The resulting capacity of the volume: the old capacity if the
 *  resize was refused, otherwise the new capacity.
 */
private int changeSize(Element p_VolumeNode, int p_OldCapacity, int p_NewCapacity)
{
	final Element l_VolumeGroups = getAncestorByType("VOLUME_GROUPS");
	final List l_Snapshots = p_VolumeNode.getChildren("SNAPSHOT");
	int l_Index = 0;
	boolean l_FreeCapFits = true;
	final double l_NumberOfUnitsNew = (p_NewCapacity*(0.2));
	final double l_NumberOfUnitsOld = (p_OldCapacity*(0.2));
	// Rounds the fifth up to a whole unit: a capacity of 12 gives 2.4, so 3; a capacity of 10
	// gives exactly 2.0, so 2. The old size uses the same rule, so the difference is taken between
	// rounded values.
	final int l_NewCapacity = (int)(l_NumberOfUnitsNew + ((l_NumberOfUnitsNew%1 == 0)?0:1));
	final int l_OldCapacity = (int)(l_NumberOfUnitsOld + ((l_NumberOfUnitsOld%1 == 0)?0:1));
	Element l_VolumeGroup;
	Element l_Snapshot;
	int l_FreeCapacity = 0;
	
	if (p_NewCapacity != p_OldCapacity)
	{
		//Check for the case of growing the volume
		if ( p_NewCapacity > p_OldCapacity )
		{
			// The space needed is the growth in snapshot size, not in volume size. Growing from 10
			// to 12 needs 3 - 2 = 1 unit in each repository.
			final int l_SpaceNeeded = l_NewCapacity - l_OldCapacity;

			//Iterate through all children snapshots to check if every snapshots
			//repository has free capacity to accommodate the increased volume
			//size.
			for (l_Index = 0; l_Index < l_Snapshots.size(); l_Index++)
			{
				//Check the snapshots repositories free capacity.
				l_VolumeGroup = (Element)l_VolumeGroups.getContent(Integer.parseInt( ((Element)l_Snapshots.get(
					l_Index)).getAttributeValue( "repository" ))-1);
				l_FreeCapacity = Integer.parseInt( l_VolumeGroup.getAttributeValue( "freeCapacity" ));

				// One repository without room makes the whole resize fail. A volume with no
				// snapshots always fits.
				l_FreeCapFits = (l_FreeCapFits && (l_FreeCapacity >= l_SpaceNeeded));
			}

			// Do not update if the repository cannot accomodate growth of
			// the volume.
			if ( !l_FreeCapFits )
			{
				ExceptionHandler.displayMessage( true, null,
						GuiResource.getString( "ERROR_VOLUME_NOT_RESIZED" ), ERROR_TITLE,
						JOptionPane.ERROR_MESSAGE );
				// Returns the old capacity so that updateObject writes back the unchanged size. No
				// snapshot or repository has been touched at this point.
				return p_OldCapacity;
			}
		}
	}
	else
	{
		return p_NewCapacity;
	}

	// Iterate through the snapshots of the volume and edit the 
	// repository's free capacity and remove/add space for the
	// snapshots.
	for (l_Index = 0; l_Index < l_Snapshots.size(); l_Index++)
	{
		//Get the snapshot that needs adjustment.
		l_Snapshot = (Element)l_Snapshots.get(l_Index);

		//Get the repository that needs adjustment accounting for changes in the 
		//snapshot size.
		l_VolumeGroup = (Element)l_VolumeGroups.getContent(Integer.parseInt( l_Snapshot.getAttributeValue( "repository" )) - 1);
		// A repository gains space when the snapshot shrinks and loses it when it grows. For free
		// 20, old snapshot 3 and new 2, the result is 21.
		l_VolumeGroup.setAttribute("freeCapacity", String.valueOf(Integer.parseInt( l_VolumeGroup.getAttributeValue( "freeCapacity" )) +
				l_OldCapacity - l_NewCapacity));

		// Save off the size of the snapshot.
		l_Snapshot.setAttribute("size",String.valueOf(l_NewCapacity));
	}
	// Refresh the tree node of the first content of the volume's parent to
	// reflect the changed sizes.
	updateTreeNode((Element)((Element)p_VolumeNode.getParent()).getContent(0));

	return p_NewCapacity;
}

/**
 * Updates the references in the data model to reflect and name changes.
 * <p>
 * This method updates all volume copies, snapshots, repositories and
 * mapped volumes that reference the old name of the volume to reflect
 * the new name of the volume.
 *
 * @param p_Volume The volume whose name has changed.
 * @param p_OldName The old name of the volume.
 * @param p_NewName The new name of the volume.
 *
 */
private void updateReferences(Element p_Volume, String p_OldName, String p_NewName)
{
	boolean l_IsTarget;
	String l_Mapping;
	String l_ObjectName;
	List l_Mappings;
	Element l_Mapping2;
	Element l_VolumeCopy;
	Element l_Repository;
	List l_Snapshots;
	Element l_Snapshot;
	
	if (!(p_OldName.equals(p_NewName)))
	{
		l_IsTarget = Boolean.valueOf(p_Volume.getAttributeValue("isTarget")).booleanValue();
		l_Mapping = p_Volume.getAttributeValue("mapping");
		l_Snapshots = p_Volume.getChildren("VOLUME_COPY");

		for ( int i = 0; i < l_Snapshots.size(); i++ )
		{
			l_VolumeCopy = (Element)l_Snapshots.get(i);
			l_VolumeCopy.setAttribute("source", p_NewName);

			l_ObjectName = l_VolumeCopy.getAttributeValue("target");

			// Copy names follow the form "source to target" and are rebuilt from the new source
			// name.
			l_VolumeCopy.setAttribute("name", (p_NewName + " to " + l_ObjectName));
			updateTreeNode(l_VolumeCopy);
		}

		if (l_IsTarget)
		{
			final Element l_OldVolumeCopy = getElement( 
				 new XMLAttributeFilter( "target",p_OldName, "VOLUME_COPY" ) );
			// Requires that a VOLUME_COPY with the old name as target exists whenever isTarget is
			// true.
			l_OldVolumeCopy.setAttribute("target",p_NewName);
			l_OldVolumeCopy.setAttribute("name", 
					l_OldVolumeCopy.getAttributeValue("source") + " to "+ p_NewName);
			updateTreeNode(l_OldVolumeCopy);
		}

		l_Snapshots = p_Volume.getChildren("SNAPSHOT");
		for ( int i = 0; i < l_Snapshots.size(); i++ )
		{
			l_Snapshot = (Element)l_Snapshots.get(i);
			l_ObjectName = (l_Snapshot.getAttributeValue("name"));
			
			// Assumes the snapshot name starts with the old volume name and swaps only that
			// prefix. With old "Vol1", new "Data" and snapshot "Vol1-1", the result is "Data-1". A
			// name shorter than the old volume name makes substring throw.
			l_ObjectName = p_NewName + l_ObjectName.substring(p_OldName.length());

			l_Snapshot.setAttribute("base",p_NewName);
			l_Snapshot.setAttribute("name", l_ObjectName);

			//Get this snapshots repository node and change the name.
			l_Repository = getElement(new XMLNameFilter( 
					l_Snapshot.getAttributeValue("repository"), "REPOSITORY" ));

			l_ObjectName = l_Repository.getAttributeValue("name");
			// The repository name gets the same prefix swap as its snapshot.
			l_Repository.setAttribute("name", p_NewName + l_ObjectName.substring(p_OldName.length()));
			updateTreeNode(l_Snapshot);
			updateTreeNode(l_Repository);
		}// End update Snapshot nodes

		//Update any mappings that might reference this volume.
		if (!(l_Mapping.equals("Undefined Mapping")))
		{
			l_Mappings = getElementsByType(new XMLAttributeFilter("volume", p_OldName, "MAPPED_VOLUME"));

			for ( int i = 0; i < l_Mappings.size(); i++ )
			{
				l_Mapping2 = (Element)l_Mappings.get(i);
				l_Mapping2.setAttribute("volume", p_NewName);
			}
		}
	}//End of Make sure that the name is changed.
}

/**
 * Accessor method for the error string.  Returns the errors collected
 * by the last validation.
 * @return        a <code>String</code>.
 */
public static String getErrors()
{
	return m_ErrorString;
}

/**
 * Adjusts the error string to accomodate a new error string.
 * This is an internal method used to for string processing only.
 * @param p_Error The new error string.
 */
private void addError( String p_Error )
{
	// Each error goes on its own line, prefixed with "-".
	m_ErrorString = m_ErrorString.concat( "-" + p_Error + System.getProperty( "line.separator" ) );
}

}
