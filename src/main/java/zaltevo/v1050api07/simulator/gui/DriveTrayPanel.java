/*
 * Edits the TRAY elements of an XML tree in a Swing form, in one of two modes chosen by the
 * constructor. In add mode the form only collects choices, and createDriveTrays builds new TRAY
 * nodes with cloned drives from them. In standalone mode most combo box selections are written
 * straight into the shown tray element through itemStateChanged and the change methods. Both modes
 * keep the globalHotSpares attribute of the DRIVE_TRAYS ancestor in step with the trays' hotSpares
 * counts, and getMaxHotSpares caps the hot spare choices. setPanelFromObject must fill the
 * controls before the combos are used, and the updating-panel flag keeps its own programmatic
 * selections from being handled as user edits.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.util.NumberValidator;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.TreeModelEvent;

import org.jdom.Element;

/**
 * Implements ItemListener itself so that one handler, itemStateChanged, receives the selection
 * events of all five combo boxes and dispatches on the event source.
 */
public class DriveTrayPanel
	extends EditXMLObjectPanel
	implements ItemListener
{
	/**
	 * Dialog title shared by the error messages shown when drives or hot spares cannot be changed.
	 */
	private final static String ERROR_TITLE = GuiResource.getString("ERROR_TITLE_DRIVE_TRAY");
	private JComboBox		m_DriveTypeComboBox;
	private JComboBox		m_DrivesPerTrayComboBox;
	private JComboBox		m_HotSparesComboBox;
	/**
	 * Visible only in the add variant; setPanelFromObject fills it with Integer values, and
	 * getMaxHotSpares casts its selection to Integer.
	 */
	private JComboBox		m_NumberOfTraysComboBox;
	private JComboBox		m_TrayTypeComboBox;
	private JLabel			m_NumberOfTraysLabel;

	public DriveTrayPanel()
	{
		super();
		initComponents();
	}

	/**
	 * With trayAddVariant true, the number-of-trays row is shown and standalone mode is off, so
	 * selections are only collected for createDriveTrays. With false, the row is hidden and edits
	 * apply to the tray at once.
	 */
	public DriveTrayPanel(boolean trayAddVariant)
	{
		super();
		initComponents();
		m_NumberOfTraysLabel.setVisible(trayAddVariant);
		m_NumberOfTraysComboBox.setVisible(trayAddVariant);
		setStandAlone(!trayAddVariant);
	}

	public void setObject(Object o)
	{
		// Every other method casts getObject() to XMLTreeNode, so anything else is rejected here
		// before it is stored.
		ExceptionHandler.asserted(o instanceof XMLTreeNode, GuiResource.getString("ERROR_SET_OBJECT"));

		super.setObject(o);
	}

	/**
	 * Returns a TRAY node with default attributes and no drive children.
	 */
	public static Object getDefaultObject()
	{
		Element trayElement = new Element("TRAY");
		trayElement.setAttribute("driveType", "FIBRE");
		trayElement.setAttribute("hotSpares", "0");
		trayElement.setAttribute("trayType", "FC4600");

		return new XMLTreeNode(trayElement);
	}

	/**
	 * Builds the selected number of trays, each holding one clone of driveNode's element per
	 * selected drive count, and returns them without inserting them anywhere. Only driveNode's
	 * element and the DRIVE_TRAYS ancestor are changed here.
	 */
	public XMLTreeNode[] createDriveTrays(XMLTreeNode driveNode)
	{
		int j, hotSpares = 0;

		String driveType = m_DriveTypeComboBox.getSelectedItem().toString();
		// The combo shows display names; the stored trayType is the coded form from
		// ArrayConstants.
		String trayType = ArrayConstants.getCodedString(m_TrayTypeComboBox.getSelectedItem().toString());
		int trayCount = Integer.parseInt(m_NumberOfTraysComboBox.getSelectedItem().toString());
		int driveCount = Integer.parseInt(m_DrivesPerTrayComboBox.getSelectedItem().toString());
		int hotSpareCount = Integer.parseInt(m_HotSparesComboBox.getSelectedItem().toString());
		XMLTreeNode[] p_TreeNodes = new XMLTreeNode[trayCount];
		Element driveElement = (Element)driveNode.getUserObject();

		// MIXED is stored on each tray but not copied onto the template drive, so in that case the
		// clones keep the template's own driveType.
		if (!driveType.equalsIgnoreCase("MIXED")) {
			driveElement.setAttribute("driveType", driveType);
		}

		for (int i = 0; i < trayCount; i++) {
			Element trayElement = new Element("TRAY");
			trayElement.setAttribute("driveType", driveType);
			trayElement.setAttribute("hotSpares", Integer.toString(hotSpareCount));
			trayElement.setAttribute("trayType", trayType);

			XMLTreeNode trayNode = new XMLTreeNode(trayElement);

			//The first drives of each tray become its hot spares.
			hotSpares = hotSpareCount;
			for (j = 0; j < driveCount; j++) {
				Element newDriveElement = (Element)driveElement.clone();
				// A used value of 0 marks a drive as a hot spare. If hotSpareCount exceeds
				// driveCount, every drive of the tray is marked.
				if (hotSpares > 0) {
					newDriveElement.setAttribute("used", String.valueOf(0));
					hotSpares--;
				}
				trayNode.insert(new XMLTreeNode(newDriveElement));
			}

			p_TreeNodes[i] = trayNode;
		}

		// The new spares count against the array: for example, 3 trays with 2 spares each add 6 to
		// globalHotSpares. With zero trays selected, an empty array is returned and the total is
		// unchanged.
		Element e = getAncestorByType("DRIVE_TRAYS");
		e.setAttribute("globalHotSpares",
		               Integer.toString(Integer.parseInt(e.getAttributeValue("globalHotSpares"))+(hotSpareCount*trayCount)));

		return p_TreeNodes;
	}

	/**
	 * Copies the drive type and the coded tray type from the combos onto the edited element. Drive
	 * count and hot spares are not written here; changeHotSpares and changeDrivesPerTray write
	 * those.
	 */
	protected void updateObject()
	{
		Element driveElement = (Element)((XMLTreeNode)getObject()).getUserObject();
		String driveType = m_DriveTypeComboBox.getSelectedItem().toString();
		String trayType = ArrayConstants.getCodedString(m_TrayTypeComboBox.getSelectedItem().toString());

		driveElement.setAttribute("driveType", driveType);
		driveElement.setAttribute("trayType", trayType);
	}

	/**
	 * Loads the tray's attributes into the controls with the updating flag set, so
	 * itemStateChanged ignores the selections made here.
	 */
	protected void setPanelFromObject()
	{
		Element e = (Element)((XMLTreeNode)getObject()).getUserObject();
		Element drive = getAncestorByType("DRIVE_TRAYS");
		String driveType = e.getAttributeValue("driveType");
		// The drive count is the number of content items under the tray element.
		int driveCount = e.getContentSize();
		String trayType = ArrayConstants.getDisplayName(e.getAttributeValue("trayType"));
		Integer hotSpareCount;

		setUpdatingPanel(true);

		hotSpareCount = new Integer(e.getAttributeValue("hotSpares"));

		//When adding trays, offer as many trays as the array still has room for.
		if (!isStandAlone()) {
			// Offers 0 up to the remaining tray capacity, inclusive; for example, with a limit of
			// 8 trays and 3 present, the choices are 0 to 5.
			int currentTrayCount = drive.getContentSize();
			Vector trayCount = new Vector(ArrayConstants.getMaxTraysPerArray()-currentTrayCount);
			for (int i = 0; i <= ArrayConstants.getMaxTraysPerArray()-currentTrayCount; i++) {
				trayCount.add(new Integer(i));
			}
			// The new model selects its first item, 0, so the getMaxHotSpares call below takes its
			// single-tray branch, the same branch it would take for the 1 selected afterwards.
			m_NumberOfTraysComboBox.setModel(new DefaultComboBoxModel(trayCount));
		}

		// The drive count is selected before the hot spare list is rebuilt because getMaxHotSpares
		// reads it.
		m_DrivesPerTrayComboBox.setSelectedItem(String.valueOf(driveCount));

		updateHotSparesComboBox(getMaxHotSpares());

		// Selected only after the rebuild, since the rebuilt list holds Integer values that
		// hotSpareCount must match.
		m_HotSparesComboBox.setSelectedItem(hotSpareCount);
		m_NumberOfTraysComboBox.setSelectedItem(new Integer(1));
		m_DriveTypeComboBox.setSelectedItem(driveType);
		m_TrayTypeComboBox.setSelectedItem(trayType);

		setUpdatingPanel(false);
	}

	protected void addValidation()
	{
	}

	/**
	 * Creates the controls and lays them out in a GridBagLayout; the validator limits typed hot
	 * spare values to 0 through 16.
	 */
	private void initComponents()
	{
		NumberValidator numValidator = new NumberValidator();
		javax.swing.JLabel numberOfThingLabel;
		javax.swing.JLabel perThingLabel;
		javax.swing.JLabel thingPerThingLabel;
		javax.swing.JLabel trayTypeLabel;
		m_NumberOfTraysLabel = new javax.swing.JLabel();
		m_NumberOfTraysComboBox = new javax.swing.JComboBox();
		perThingLabel = new javax.swing.JLabel();
		m_DrivesPerTrayComboBox = new javax.swing.JComboBox();
		numberOfThingLabel = new javax.swing.JLabel();
		m_DriveTypeComboBox = new javax.swing.JComboBox();
		thingPerThingLabel = new javax.swing.JLabel();
		m_HotSparesComboBox = new javax.swing.JComboBox();
		trayTypeLabel = new javax.swing.JLabel();
		m_TrayTypeComboBox = new javax.swing.JComboBox();
		numValidator.setMaximumAsInt(16);
		numValidator.setMinimumAsInt(0);

		setLayout(new java.awt.GridBagLayout());

		m_NumberOfTraysLabel.setLabelFor(m_NumberOfTraysComboBox);
		m_NumberOfTraysLabel.setText(GuiResource.getString("LABEL_NUMBER_OF_TRAYS"));

		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.ipady = 2;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints1.insets = new java.awt.Insets(0, 0, 3, 3);
		add(m_NumberOfTraysLabel, gridBagConstraints1);

		m_NumberOfTraysComboBox.setMaximumSize(new java.awt.Dimension(61, 19));
		m_NumberOfTraysComboBox.setMinimumSize(new java.awt.Dimension(61, 19));
		m_NumberOfTraysComboBox.setPreferredSize(new java.awt.Dimension(61, 19));
		m_NumberOfTraysComboBox.addItemListener(this);

		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints3.insets = new java.awt.Insets(0, 3, 3, 6);
		add(m_NumberOfTraysComboBox, gridBagConstraints3);

		trayTypeLabel.setLabelFor(m_TrayTypeComboBox);
		trayTypeLabel.setText(GuiResource.getString("LABEL_TRAY_TYPE"));

		java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.gridy = 2;
		gridBagConstraints10.ipady = 2;
		gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints10.insets = new java.awt.Insets(3, 3, 3, 3);
		add(trayTypeLabel, gridBagConstraints10);

		m_TrayTypeComboBox.setModel(new DefaultComboBoxModel(new String[]{"FC4600 (Wrigley)", "Other"}));
		m_TrayTypeComboBox.setMaximumSize(new java.awt.Dimension(100, 19));
		m_TrayTypeComboBox.setMinimumSize(new java.awt.Dimension(100, 19));
		m_TrayTypeComboBox.setPreferredSize(new java.awt.Dimension(100, 19));
		m_TrayTypeComboBox.addItemListener(this);

		java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
		gridBagConstraints11.gridy = 2;
		gridBagConstraints11.ipadx = 8;
		gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints11.insets = new java.awt.Insets(3, 3, 3, 0);
		add(m_TrayTypeComboBox, gridBagConstraints11);

		perThingLabel.setLabelFor(m_DrivesPerTrayComboBox);
		perThingLabel.setText(GuiResource.getString("LABEL_DRIVES_PER_TRAY"));

		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.ipady = 2;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints6.insets = new java.awt.Insets(0, 3, 3, 3);
		add(perThingLabel, gridBagConstraints6);

		// Drives per tray is chosen from fixed sizes and defaults to 16. The entries are Strings,
		// so other methods select them with String.valueOf.
		m_DrivesPerTrayComboBox.setModel(new DefaultComboBoxModel(new String[]{"10", "12", "14", "15", "16"}));
		m_DrivesPerTrayComboBox.setMaximumSize(new java.awt.Dimension(61, 19));
		m_DrivesPerTrayComboBox.setMinimumSize(new java.awt.Dimension(61, 19));
		m_DrivesPerTrayComboBox.setPreferredSize(new java.awt.Dimension(61, 19));
		m_DrivesPerTrayComboBox.setSelectedItem("16");
		m_DrivesPerTrayComboBox.addItemListener(this);

		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.ipadx = 8;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints7.insets = new java.awt.Insets(0, 3, 3, 0);
		add(m_DrivesPerTrayComboBox, gridBagConstraints7);

		numberOfThingLabel.setText(GuiResource.getString("LABEL_DRIVE_TYPE"));

		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 2;
		gridBagConstraints4.ipady = 2;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints4.insets = new java.awt.Insets(3, 3, 0, 3);
		add(numberOfThingLabel, gridBagConstraints4);

		m_DriveTypeComboBox.setModel(new DefaultComboBoxModel(new String[]{"FIBRE", "SATA", "PATA", "SAS", "MIXED"}));
		m_DriveTypeComboBox.setMaximumSize(new java.awt.Dimension(61, 19));
		m_DriveTypeComboBox.setMinimumSize(new java.awt.Dimension(61, 19));
		m_DriveTypeComboBox.setPreferredSize(new java.awt.Dimension(61, 19));
		m_DriveTypeComboBox.addItemListener(this);

		java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 3;
		gridBagConstraints9.ipadx = 8;
		gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints9.insets = new java.awt.Insets(3, 3, 0, 0);
		add(m_DriveTypeComboBox, gridBagConstraints9);

		thingPerThingLabel.setLabelFor(m_HotSparesComboBox);
		thingPerThingLabel.setText(GuiResource.getString("LABEL_HOT_SPARES_PER_TRAY"));

		java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.ipady = 2;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints8.insets = new java.awt.Insets(3, 0, 3, 3);
		add(thingPerThingLabel, gridBagConstraints8);

		// These String entries are replaced by an Integer list from updateHotSparesComboBox once
		// setPanelFromObject runs.
		m_HotSparesComboBox.setModel(new DefaultComboBoxModel(new String[]{"1", "2"}));
		m_HotSparesComboBox.setInputVerifier(numValidator.attachToComponent(m_HotSparesComboBox));
		m_HotSparesComboBox.setMaximumSize(new java.awt.Dimension(61, 19));
		m_HotSparesComboBox.setMinimumSize(new java.awt.Dimension(61, 19));
		m_HotSparesComboBox.setPreferredSize(new java.awt.Dimension(61, 19));
		m_HotSparesComboBox.addItemListener(this);

		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints5.insets = new java.awt.Insets(3, 3, 3, 6);
		add(m_HotSparesComboBox, gridBagConstraints5);


	}

	/**
	 * Computes the highest hot spare count per tray the array still allows: the array-wide limit
	 * from ArrayConstants minus the globalHotSpares already assigned.
	 */
	private int getMaxHotSpares()
	{
		int maxHotSparesSelectedItem = 0;
		int newTrayCount = 0, newHotSpares = 0;
		int existingTrayCount = 0, existingHotSpares = 0;
		int maxHotSpares = 0;

		Element drive = getAncestorByType("DRIVE_TRAYS");
		int globalHotSpares = Integer.parseInt(drive.getAttributeValue("globalHotSpares"));
		int driveCount = Integer.parseInt(m_DrivesPerTrayComboBox.getSelectedItem().toString());

		if (!isStandAlone()) {
			// Assumes setPanelFromObject has filled this combo with Integers.
			newTrayCount = ((Integer)m_NumberOfTraysComboBox.getSelectedItem()).intValue();

			// Several new trays share the remaining allowance evenly, rounded down, so 7 spares
			// left over 3 trays gives 2 each. This branch does not cap by drive count.
			if (newTrayCount > 1) {
				//Find the maximum number of hot spares per tray possible, given the maximum number of hot spares
				//possible per array.
				maxHotSpares = (ArrayConstants.getMaxHotSpares()-globalHotSpares)/newTrayCount;
			}
			else {
				//Find the maximim number of hot spares possible per array or tray, whatever's smaller.
				maxHotSpares = Math.min(ArrayConstants.getMaxHotSpares()-globalHotSpares, driveCount);
			}
		}
		else {
			// This tray's own spares are already part of globalHotSpares, so they are added back.
			// With a limit of 6, a global count of 4 of which this tray holds 2, and 16 drives,
			// the cap is min(16, 6-4+2) = 4.
			existingHotSpares = Integer.parseInt(((Element)((XMLTreeNode)getObject()).getUserObject()).getAttributeValue("hotSpares"));
			//Find the maximim number of hot spares possible per array or tray, whatever's smaller.
			maxHotSpares = Math.min(driveCount, ArrayConstants.getMaxHotSpares()-globalHotSpares+existingHotSpares);
		}

		return maxHotSpares;
	}

	/**
	 * Rebuilds the hot spare list as Integers 0 through maxHotSpares, so each entry's index equals
	 * its value, and keeps the previous index when it still fits: index 3 with a new max of 2
	 * becomes index 2.
	 */
	private void updateHotSparesComboBox(int maxHotSpares)
	{
		// getSelectedIndex is -1 when nothing is selected; that case falls back to index 0.
		int selectedIndex = Math.max(m_HotSparesComboBox.getSelectedIndex(), 0);
		Vector hotSpares = new Vector(maxHotSpares);

		for (int i = 0; i <= maxHotSpares; i++) {
			hotSpares.add(new Integer(i));
		}

		m_HotSparesComboBox.setModel(new DefaultComboBoxModel(hotSpares));
		m_HotSparesComboBox.setSelectedIndex(selectedIndex < maxHotSpares+1 ? selectedIndex : maxHotSpares);
	}

	/**
	 * Appends quantity default drives from DrivePanel to the edited tray, then fires one insertion
	 * event carrying all their indices, so the tree model's listeners see the new children
	 * together.
	 */
	private void addDrives(int quantity)
	{
		XMLTreeNode defaultNode;
		XMLTreeNode trayNode = (XMLTreeNode)getObject();
		XMLTreeModel treeModel = (XMLTreeModel)((EditTreeNodeCard)getParentCard()).getTreeModel();
		Object[] nodes = new Object[quantity];
		int[] indices = new int[quantity];

		for (int i = 0; i < quantity; i++) {
			defaultNode = (XMLTreeNode)DrivePanel.getDefaultObject();
			trayNode.insert(defaultNode);

			nodes[i] = defaultNode;
			indices[i] = trayNode.getIndex(defaultNode);
		}

		treeModel.fireTreeNodesInserted(new TreeModelEvent(trayNode, treeModel.getTreePath(trayNode), indices, nodes));
	}

	/**
	 * Removes quantity drives for which findReplacementDrive holds, scanning in order, and returns
	 * how many of them were hot spares (used 0). When too few qualify, nothing is removed: it
	 * restores the drive-count combo, shows an error and returns 0.
	 */
	private int removeDrives(int quantity)
	{
		int removeCount = 0, hotSpareCount = 0;
		XMLTreeModel treeModel = (XMLTreeModel)((EditTreeNodeCard)getParentCard()).getTreeModel();
		XMLTreeNode trayNode = (XMLTreeNode)getObject();
		Element e = (Element)trayNode.getUserObject();
		int existingDriveCount = e.getContentSize();
		Object[] nodes = new Object[quantity];
		int[] indices = new int[quantity];
		Element div;

		int driveIndex = 0;

		//Detach the tray's drives while scanning them.
		List drives = e.removeContent();

		//Get the number of hot spares for this tray.
		int hotSpareAllowance = Integer.parseInt(e.getAttributeValue("hotSpares"));

		//Go through the drives until we find the specified number of drives
		//that can be removed.
		for (int i = 0; i < drives.size() && removeCount < quantity; i++) {

			div = (Element)drives.get(i);

			// Only drives passing findReplacementDrive are candidates; the rest are skipped.
			if (findReplacementDrive(div)) {

				//Make a note of whether we're going to remove a hot spare.
				boolean unused = Integer.parseInt(div.getAttributeValue("used")) == 0;

				//If we are removing a hot spare, adjust the allowance for this tray,
				//and maintain a running total of the number of hot spares to be
				//removed from this array.
				if (unused) {
					hotSpareAllowance--;
					hotSpareCount++;
				}

				//Increment removed drive count, and store drive info for
				//updating tree node children later.
				nodes[removeCount] = new XMLTreeNode(div);
				indices[removeCount] = e.indexOf(div);
				removeCount++;
			}
		}

		// The scanned drives go back onto the element in their original order before any are
		// removed through the tree nodes.
		e.addContent(drives);

		// All or nothing: with quantity 3 and only 2 candidates, no drive is removed.
		if (removeCount != quantity) {
			//Not enough drives could be removed; restore the previous drive count.
			m_DrivesPerTrayComboBox.setSelectedItem(String.valueOf(existingDriveCount));

			ExceptionHandler.displayMessage(true, null, GuiResource.getString("ERROR_CHANGE_DRIVE_COUNT"), ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
			return 0;
		}

		Object[] removedNode = new Object[1];
		int[] removedIndex = new int[1];

		// One removal event is fired per drive, each with the index the node holds just before
		// trayNode.remove takes it out, so later indices are read after the earlier removals.
		for (int i = 0; i < quantity; i++) {
			removedNode[0] = nodes[i];
			removedIndex[0] = trayNode.getIndex((XMLTreeNode)removedNode[0]);
			treeModel.fireTreeNodesRemoved(new TreeModelEvent(trayNode, treeModel.getTreePath(trayNode), removedIndex, removedNode));
			trayNode.remove(removedIndex[0]);
		}

		return hotSpareCount;
	}

	/**
	 * Handles only SELECTED events, because each selection change also fires a DESELECTED one, and
	 * ignores events while the updating flag is set. Setting the flag during the handlers stops
	 * their own setSelectedIndex calls from re-entering here.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// In add mode the change methods return false and nothing is marked modified. In
		// standalone mode a tray count change alone still marks the panel modified.
		boolean markDirty = isStandAlone();

		if (e.getStateChange() == ItemEvent.SELECTED && !isUpdatingPanel()) {
			setUpdatingPanel(true);

			Object source = e.getSource();

			if (source == m_HotSparesComboBox) {
				markDirty = changeHotSpares();
			}
			else if (source == m_NumberOfTraysComboBox) {
				updateHotSparesComboBox(getMaxHotSpares());
			}
			else if (source == m_DrivesPerTrayComboBox) {
				markDirty = changeDrivesPerTray();
				// Recomputed after the drive count changes because getMaxHotSpares caps by the
				// drive count.
				updateHotSparesComboBox(getMaxHotSpares());
			}
			else if (source == m_TrayTypeComboBox) {
				markDirty = changeTrayType();
			}
			else if (source == m_DriveTypeComboBox) {
				markDirty = changeDriveType();
			}

			if (markDirty) {
				setModified(true);
			}

			setUpdatingPanel(false);

		}
	}

	/**
	 * Writes the coded tray type at once in standalone mode and returns whether the tray changed.
	 */
	private boolean changeTrayType()
	{
		if (isStandAlone()) {
			Element trayElement = (Element)((XMLTreeNode)getObject()).getUserObject();
			trayElement.setAttribute("trayType", ArrayConstants.getCodedString(m_TrayTypeComboBox.getSelectedItem().toString()));

			return true;
		}

		return false;
	}

	/**
	 * Same pattern as changeTrayType, for the drive type attribute.
	 */
	private boolean changeDriveType()
	{
		if (isStandAlone()) {
			Element trayElement = (Element)((XMLTreeNode)getObject()).getUserObject();
			trayElement.setAttribute("driveType", m_DriveTypeComboBox.getSelectedItem().toString());

			return true;
		}

		return false;
	}

	/**
	 * Applies a new hot spare count to the tray in standalone mode. A decrease turns that many hot
	 * spares (used 0) back into ordinary drives with used -1 and static false. An increase turns
	 * drives passing findReplacementDrive into hot spares with used 0 and static true. The tray's
	 * hotSpares, globalHotSpares and the combo all end at the count actually reached.
	 */
	private boolean changeHotSpares()
	{
		if (isStandAlone()) {
			Element e = (Element)((XMLTreeNode)getObject()).getUserObject();
			List drives = e.removeContent();
			Element drive = getAncestorByType("DRIVE_TRAYS");
			int existingHotSpares = Integer.parseInt(e.getAttributeValue("hotSpares"));
			int newHotSpares = Integer.parseInt(m_HotSparesComboBox.getSelectedItem().toString());

			//If the hot spare count decreased, release that many hot spares.
			//If it increased, designate replacement drives as hot spares.
			int addSpares = existingHotSpares-newHotSpares;
			// addSpares is positive by the number of spares to release and negative by the number
			// to add; removeSpares is the requested change, with the opposite sign. After the
			// loops, whatever remains of addSpares is the shortfall that cancels part of
			// removeSpares.
			int removeSpares = newHotSpares-existingHotSpares;

			for (int i = 0; i < drives.size() && addSpares > 0; i++) {
				Element div = (Element)drives.get(i);

				boolean currentlyUnassigned = Integer.parseInt(div.getAttributeValue("used")) == 0;

				if (currentlyUnassigned) {
					div.setAttribute("used", String.valueOf(-1));
					div.setAttribute("static", "false");
					addSpares--;
				}
			}

			for (int i = 0; i < drives.size() && addSpares < 0; i++) {

				Element div = (Element)drives.get(i);

				//Skip drives that are already hot spares.
				boolean currentlyUnassigned = Integer.parseInt(div.getAttributeValue("used")) == 0;

				if (!currentlyUnassigned && findReplacementDrive(div)) {
					div.setAttribute("used", String.valueOf(0));
					div.setAttribute("static", "true");
					addSpares++;
				}
			}

			// For example, raising 1 to 3 with one candidate leaves addSpares at -1, reported as 1
			// drive short. The tray then holds 1+2-1 = 2 spares, and globalHotSpares rises by 1.
			if (addSpares < 0) {
				ExceptionHandler.displayMessage(true, null, GuiResource.getString("ERROR_CHANGE_HOT_SPARE"), new Object[]{String.valueOf(-addSpares)}, ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
			}

			//Now adjust the global hot spares of the drive trays accordingly.
			int existingGlobalHotSpares = Integer.parseInt(drive.getAttributeValue("globalHotSpares"));
			int newGlobalHotSpares = existingGlobalHotSpares+removeSpares+addSpares;

			e.addContent(drives);
			e.setAttribute("hotSpares", String.valueOf(existingHotSpares+removeSpares+addSpares));
			drive.setAttribute("globalHotSpares", String.valueOf(newGlobalHotSpares));
			// The hot spare list holds 0 to max in order, so the index equals the count reached:
			// 3-1 = 2 in the example above.
			m_HotSparesComboBox.setSelectedIndex(newHotSpares+addSpares);

			return true;
		}

		return false;
	}

	/**
	 * In standalone mode, grows or shrinks the tray to the selected drive count. Growing adds
	 * default drives. Shrinking goes through removeDrives, and the hot spares it took away are
	 * subtracted from both the tray's hotSpares and globalHotSpares.
	 */
	private boolean changeDrivesPerTray()
	{
		if (isStandAlone()) {

			Element e = (Element)((XMLTreeNode)getObject()).getUserObject();
			Element drive = getAncestorByType("DRIVE_TRAYS");
			int existingDriveCount = e.getContentSize();
			int newDriveCount = Integer.parseInt(m_DrivesPerTrayComboBox.getSelectedItem().toString());

			// Equal counts take the else branch and call removeDrives with 0, which removes
			// nothing and returns 0.
			if (newDriveCount > existingDriveCount) {
				//We're going to add drives.
				addDrives(newDriveCount-existingDriveCount);
			}
			else {
				//This is the number of hot spares removed along with the drives.
				int hotSpareCount = removeDrives(existingDriveCount-newDriveCount);

				//Update the hot spare counts of the tray and the drive trays.
				int existingGlobalHotSpares = Integer.parseInt(drive.getAttributeValue("globalHotSpares"));
				// Read after removeDrives, which leaves this attribute unchanged; when
				// removeDrives fails it returns 0, so the counts stay as they were.
				int existingHotSpares = Integer.parseInt(e.getAttributeValue("hotSpares"));

				//Subtract the global hot spare count by the number of hot spares we just
				//removed.
				drive.setAttribute("globalHotSpares",
				                   String.valueOf(existingGlobalHotSpares-hotSpareCount));
				e.setAttribute("hotSpares", String.valueOf(existingHotSpares-hotSpareCount));
				// Index equals value in the Integer list, so this selects the remaining spare
				// count; itemStateChanged rebuilds the list right after.
				m_HotSparesComboBox.setSelectedIndex(existingHotSpares-hotSpareCount);
			}

			return true;
		}

		return false;
	}
}
