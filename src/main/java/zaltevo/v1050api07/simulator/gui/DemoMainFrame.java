/*
 * Main window of a configuration editor whose left side is a tree over an XMLTreeModel of JDOM
 * elements and whose right side is a CardLayout panel with one card per node type. Selecting a
 * tree node first lets the visible edit card commit its changes, then shows the card whose name
 * equals the node's type and hands it the node. The tree root is a hidden ROOT node whose child 0
 * is INTRODUCTION and whose child 1, when present, wraps the loaded document's root element;
 * getDocument, setDocument and setDocumentName all depend on that layout. A model listener marks
 * the document modified on every change, and vetoable actions ask doAction before they run.
 * Closing the window goes through the close-document action before the frame hides or the VM
 * exits.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.gui.help.AboutFrame;
import zaltevo.v1050api07.simulator.gui.help.HelpFrame;
import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.util.CloneDriveTrayAction;
import zaltevo.v1050api07.simulator.xml.util.CloseDocumentAction;
import zaltevo.v1050api07.simulator.xml.util.DeleteSelectedNodesAction;
import zaltevo.v1050api07.simulator.xml.util.DisplayStorageArrayCardAction;
import zaltevo.v1050api07.simulator.xml.util.DocumentAction;
import zaltevo.v1050api07.simulator.xml.util.DocumentProvider;
import zaltevo.v1050api07.simulator.xml.util.NewXMLDocumentAction;
import zaltevo.v1050api07.simulator.xml.util.OpenXMLDocumentAction;
import zaltevo.v1050api07.simulator.xml.util.RunDemoAction;
import zaltevo.v1050api07.simulator.xml.util.RunSimulatorAction;
import zaltevo.v1050api07.simulator.xml.util.SaveAsDocumentAction;
import zaltevo.v1050api07.simulator.xml.util.SavePackageAction;
import zaltevo.v1050api07.simulator.xml.util.SaveSimulatorPackageAction;
import zaltevo.v1050api07.simulator.xml.util.SaveXMLDocumentAction;
import zaltevo.v1050api07.simulator.xml.util.VetoableAction;
import zaltevo.v1050api07.simulator.xml.util.XMLFileHistory;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Plays three roles at once: tree selection listener for card switching, DocumentProvider
 * registered statically with DocumentAction in the constructor, and veto listener added to most of
 * the vetoable actions built in initComponents.
 */
public class DemoMainFrame extends JFrame implements TreeSelectionListener, DocumentProvider, VetoableAction.VetoActionListener {

	/**
	 * Kept as a field so setDocument can detach and reattach this same instance around a root
	 * replacement.
	 */
	private ExpandTreeModelListener m_TreeModelListener;

	/**
	 * Static and set only by main, so a frame built by other code keeps false and exitForm then
	 * disposes the window instead of ending the VM.
	 */
	private static boolean m_IsStandAlone = false;

	/* false while the old selection is being restored, so that this
	 * selection change is ignored
	 */
	private boolean m_CommitCard;
	/**
	 * Created on the first help request and reused for every later one.
	 */
	private HelpFrame m_HelpFrame = null;

	/** Creates new form DemoMainFrame */
	public DemoMainFrame() {
		// Starts true so the very first selection change commits the visible card and switches
		// cards normally.
		m_CommitCard = true;
		m_TreeModelListener = new ExpandTreeModelListener();

		// Registers this frame as the object DocumentAction asks for the document; this runs
		// before initComponents creates the actions.
		DocumentAction.setDocumentProvider(this);

		initComponents();

		// Must follow initComponents, which builds m_FileMenu. The menu then holds 9 entries
		// counting separators, so getItemCount()-1 is 8, the position of the Exit item.
		XMLFileHistory.attachFileHistory(m_FileMenu,m_FileMenu.getItemCount()-1,6);

		// set the toolbar flat look
		NewToolbarButtonLook.setGUIBorders(m_ToolBar);

		// uncheck the output menu item when the ArraySimulatorOutputFrame is closed
		ArraySimulatorOuputFrame.getDefaultArraySimulatorOuputFrame().addWindowListener(
			new WindowAdapter() {
				// showArraySimulatorOutputActionPerformed shows or hides the frame from the
				// checkbox state, so closing the frame through its own window control must clear
				// the box to keep both in step.
				public void windowClosing(WindowEvent e) {
					m_ShowArraySimulatorOutput.setSelected(false);
				}
			}
		);

		// register for the treechange event
		m_TreeModel.addTreeModelListener(m_TreeModelListener);
	}

	/**
	* @param args the command line arguments
	*/
	public static void main (String args[]) {

		// Only this entry point sets the flag; it makes exitForm shut the simulators down, save
		// the file history and exit.
		m_IsStandAlone = true;

		try {
			// Set before the frame is constructed so the components made in initComponents use the
			// system look and feel; on failure a message is printed and the default look stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			System.err.println(GuiResource.getString("ERROR_LOOK_AND_FEEL"));
		}

		DemoMainFrame appFrame = new DemoMainFrame();

		new SplashWindow(
			new SplashPanel(),
			appFrame,
			2000
		).show();

		// Runs after construction so every text pane created in initComponents, at any depth, is
		// switched to HTML rendering.
		appFrame.setContentType(appFrame);
		appFrame.validate();
		appFrame.show();
	}

	/*****
	 * find any JTextPanes and set their ContentType
	 */
	private void setContentType(Container container) {
		// Walks the children depth first; a JTextPane is itself a Container, so it is also
		// searched before being converted.
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component component = container.getComponent(i);

			if (component instanceof Container) {
				setContentType((Container)component);
			}

			if (component instanceof JTextPane) {
				// The text is read first because changing the content type installs a new editor
				// kit and an empty document, which would drop the current text; setting it again
				// afterwards lets it be parsed as HTML.
				String text = ((JTextPane)component).getText();
				((JTextPane)component).setContentType("text/html");
				((JTextPane)component).setText(text);
			}
		}
	}

	/** This method is called from within the constructor to
	* initialize the form.
	*/
	private void initComponents() {//GEN-BEGIN:initComponents
		java.awt.GridBagConstraints gridBagConstraints1;

		CloseDocumentAction closeDocumentAction = new CloseDocumentAction ();
		// Each action given this frame as veto listener consults doAction first, so unsaved edits
		// on the visible card are committed or confirmed before the action proceeds.
		closeDocumentAction.addVetoActionListener(this);

		NewXMLDocumentAction newXMLDocumentAction = new NewXMLDocumentAction ();

		newXMLDocumentAction.addVetoActionListener(this);

		OpenXMLDocumentAction openXMLDocumentAction = new OpenXMLDocumentAction ();
		openXMLDocumentAction.addVetoActionListener(this);

		saveXMLDocumentAction = new SaveXMLDocumentAction ();

		// The save action starts disabled.
		saveXMLDocumentAction.setEnabled(false);
		saveXMLDocumentAction.addVetoActionListener(this);

		SaveAsDocumentAction saveAsDocumentAction = new SaveAsDocumentAction (
			"jar",
			"Configuration Files"
		);

		saveAsDocumentAction.addVetoActionListener(this);

		m_RunDemoAction = new RunDemoAction();

		m_RunDemoAction.addVetoActionListener(this);

		m_RunSimulatorAction = new RunSimulatorAction();

		new DeleteSelectedNodesAction ();

		// The model starts from the dummy tree, a hidden ROOT with only the INTRODUCTION child, so
		// the intro card is what the user sees until a document is set.
		m_TreeModel = new XMLTreeModel (
			createDummyTree()
		);

		m_DisplayStorageArrayCardAction  = new DisplayStorageArrayCardAction();

		savePackageAction = new SavePackageAction();

		saveSimulatorPackageAction = new SaveSimulatorPackageAction();

		CloneDriveTrayAction cloneDriveTrayAction = new CloneDriveTrayAction ();

		introCardIconLabel = new JLabel();

		JSplitPane pane1 = new JSplitPane();
		JScrollPane scrollPane1 = new JScrollPane();
		// Built on the document model, so the renderer set below never sees JTree's sample nodes.
		m_ConfigurationTree = new JTree(m_TreeModel);

		DeleteSelectedNodesAction deleteSelectedNodesAction = new DeleteSelectedNodesAction (m_ConfigurationTree);
		// Starts disabled; the action is registered below as a selection listener on the same
		// tree.
		deleteSelectedNodesAction.setEnabled(false);
		deleteSelectedNodesAction.setTree(m_ConfigurationTree);

		deleteSelectedNodesAction.addVetoActionListener(this);

		// setDocument enables this action only when a non-null document is loaded.
		m_DisplayStorageArrayCardAction.setEnabled(false);
		m_DisplayStorageArrayCardAction.setTree(m_ConfigurationTree);

		cloneDriveTrayAction.setEnabled(false);
		cloneDriveTrayAction.setTree(m_ConfigurationTree);

		cloneDriveTrayAction.addVetoActionListener(this);

		introCardIconLabel.setIcon(GuiResource.getIcon(
			getClass(),
			"ICON_INTRO_LABEL"
		));

		// With DO_NOTHING_ON_CLOSE the window only closes through exitForm, which leaves it open
		// when closeDocument returns false.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle(GuiResource.getString("DEMO_MAIN_FRAME_TITLE"));
		setIconImage(((ImageIcon)GuiResource.getIcon(
			getClass(),
			"ICON_MAIN_FRAME"
		)).getImage());
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				exitForm(evt);
			}
		});

		// Gives the tree on the left a 190 pixel wide strip.
		pane1.setDividerLocation(190);

		JTree tree = m_ConfigurationTree;

		StorageArrayTreeCellRenderer cellRenderer = new StorageArrayTreeCellRenderer();
		tree.setCellRenderer(cellRenderer);

		tree.setModel(m_TreeModel);
		// Hiding ROOT makes INTRODUCTION row 0 and the configuration node row 1, the indices
		// setDocument selects and expands.
		tree.setRootVisible(false);
		tree.setRowHeight(18);
		// This frame handles card switching; the delete and clone actions also receive every
		// selection change.
		tree.addTreeSelectionListener(this);
		tree.addTreeSelectionListener(deleteSelectedNodesAction);
		tree.addTreeSelectionListener(cloneDriveTrayAction);

		scrollPane1.setViewportView(tree);

		pane1.setLeftComponent(scrollPane1);

		m_CardContentPanel = new JPanel();
		// Each card below is added under the name that valueChanged gets from XMLTreeNode.getType,
		// so a node type and its card name must match exactly.
		m_CardContentPanel.setLayout(new CardLayout());

		/* introduction card */
		ParentCard introCard = new ParentCard();

		/* setup content */
		introCard.setText(GuiResource.getString("TEXT_INTRODUCTION"));
		introCard.setTitle(GuiResource.getString("TITLE_INTRODUCTION"));

		GridBagConstraints constraints;

		// position the intro card icon
		constraints = new GridBagConstraints();
		// The icon goes in column 0 from row 1 downward, spans the remaining rows, and is anchored
		// top left with 12 pixel left and bottom insets.
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridheight = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0,12,12,0);

		// Inserted at child index 1 of the intro card rather than appended.
		introCard.add(introCardIconLabel,constraints,1);

		m_CardContentPanel.add(introCard,"INTRODUCTION");

		AddStorageArraysCard addArraysCard = new AddStorageArraysCard();
		// Each card that edits or adds nodes receives the shared tree model.
		addArraysCard.setTreeModel(m_TreeModel);
		m_CardContentPanel.add(addArraysCard,"CONFIGURATION");

		/* storage array card */
		EditTreeNodeCard editTreeNodeCard1 = new EditTreeNodeCard();
		StorageArrayPanel arrayPanel = new StorageArrayPanel();

		/* setup content */
		editTreeNodeCard1.setEditObjectPanel(arrayPanel);
		editTreeNodeCard1.setIcon(GuiResource.getIcon(getClass(),"ICON_ARRAY"));
		editTreeNodeCard1.setText(GuiResource.getString("TEXT_ARRAY"));
		editTreeNodeCard1.setTitle(GuiResource.getString("TITLE_ARRAY"));
		editTreeNodeCard1.setTreeModel(m_TreeModel);
		// Card and panel reference each other: the card holds the panel as its edit object panel
		// and the panel holds the card as its parent.
		arrayPanel.setParentCard(editTreeNodeCard1);

		constraints = new GridBagConstraints();
		constraints.insets = new Insets(12,12,12,12);

		editTreeNodeCard1.add(arrayPanel,constraints);

		m_CardContentPanel.add(editTreeNodeCard1,"ARRAY");

		AddDriveTraysCard addTraysCard = new AddDriveTraysCard();
		addTraysCard.setTreeModel(m_TreeModel);
		m_CardContentPanel.add(addTraysCard,"DRIVE_TRAYS");

		DriveTrayCard driveTrayCard = new DriveTrayCard();
		driveTrayCard.setTreeModel(m_TreeModel);
		m_CardContentPanel.add(driveTrayCard,"TRAY");

		/* add drive card */
		EditTreeNodeCard editTreeNodeCard2 = new EditTreeNodeCard();
		DrivePanel drivePanel = new DrivePanel();

		/* setup content */
		editTreeNodeCard2.setEditObjectPanel(drivePanel);
		editTreeNodeCard2.setIcon(GuiResource.getIcon(getClass(),"ICON_DRIVE"));
		editTreeNodeCard2.setText(GuiResource.getString("TEXT_DRIVE"));
		editTreeNodeCard2.setTitle(GuiResource.getString("TITLE_DRIVE"));
		editTreeNodeCard2.setTreeModel(m_TreeModel);
		drivePanel.setParentCard(editTreeNodeCard2);

		gridBagConstraints1 = new java.awt.GridBagConstraints ();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets (15, 18, 12, 12);

		editTreeNodeCard2.add (
			drivePanel,
			gridBagConstraints1
		);

		m_CardContentPanel.add(editTreeNodeCard2,"DRIVE");

		AddHostGroupsCard addHostGroupsCard = new AddHostGroupsCard();
		addHostGroupsCard.setTreeModel(m_TreeModel);
		m_CardContentPanel.add(addHostGroupsCard,"MAPPINGS");

		HostGroupCard hostGroupCard = new HostGroupCard();
		hostGroupCard.setTreeModel(m_TreeModel);
		m_CardContentPanel.add(hostGroupCard, "HOST_GROUP");

		/* add host card */
		EditTreeNodeCard editTreeNodeCard4 = new EditTreeNodeCard();
		HostPanel hostPanel = new HostPanel();

		/* setup content */
		editTreeNodeCard4.setEditObjectPanel(hostPanel);
		editTreeNodeCard4.setIcon(GuiResource.getIcon(getClass(),"ICON_HOST"));
		editTreeNodeCard4.setText(GuiResource.getString("TEXT_HOST"));
		editTreeNodeCard4.setTitle(GuiResource.getString("TITLE_HOST"));
		editTreeNodeCard4.setTreeModel(m_TreeModel);
		hostPanel.setParentCard(editTreeNodeCard4);

		constraints = new GridBagConstraints();
		constraints.insets = new Insets(12,12,12,12);

		editTreeNodeCard4.add(hostPanel, constraints);

		m_CardContentPanel.add(editTreeNodeCard4,"HOST");

		AddVolumeGroupsCard addVolumeGroupsCard = new AddVolumeGroupsCard();
		addVolumeGroupsCard.setTreeModel(m_TreeModel);
		m_CardContentPanel.add(addVolumeGroupsCard, "VOLUME_GROUPS");

		VolumeGroupCard volumeGroupCard = new VolumeGroupCard();
		volumeGroupCard.setTreeModel(m_TreeModel);
		m_CardContentPanel.add(volumeGroupCard, "VOLUME_GROUP");

		/* add volume card */
		EditTreeNodeCard editTreeNodeCard3 = new EditTreeNodeCard();

		volumePanel = new VolumePanel();

		/* setup content */
		editTreeNodeCard3.setEditObjectPanel(volumePanel);
		editTreeNodeCard3.setIcon(GuiResource.getIcon(getClass(),"ICON_VOLUME"));
		editTreeNodeCard3.setText(GuiResource.getString("TEXT_VOLUME"));
		editTreeNodeCard3.setTitle(GuiResource.getString("TITLE_VOLUME"));
		editTreeNodeCard3.setTreeModel(m_TreeModel);
		volumePanel.setParentCard(editTreeNodeCard3);

		constraints = new GridBagConstraints();
		constraints.insets = new Insets(16,16,12,12);

		editTreeNodeCard3.add(volumePanel,constraints);

		m_CardContentPanel.add(editTreeNodeCard3,"VOLUME");

		/* premium features card */
		premiumFeaturesCard = new ParentCard();

		/* setup content */
		premiumFeaturesCard.setIcon(GuiResource.getIcon(getClass(),"ICON_PREMIUM_FEATURES"));
		premiumFeaturesCard.setText(GuiResource.getString("TEXT_PREMIUM_FEATURES"));
		premiumFeaturesCard.setTitle(GuiResource.getString("TITLE_PREMIUM_FEATURES"));

		m_CardContentPanel.add(premiumFeaturesCard,"PREMIUM_FEATURES");

		/* add rvm card */
		EditTreeNodeCard rvmCard = new EditTreeNodeCard();
		RemoteVolumeMirroringPanel rvmPanel = new RemoteVolumeMirroringPanel();

		/* setup content */
		rvmCard.setEditObjectPanel(rvmPanel);
		rvmCard.setIcon(GuiResource.getIcon(getClass(),"ICON_RVM_ENABLED"));
		rvmCard.setText(GuiResource.getString("TEXT_REMOTE_VOLUME_MIRRORING"));
		rvmCard.setTitle(GuiResource.getString("TITLE_REMOTE_VOLUME_MIRRORING"));
		rvmCard.setTreeModel(m_TreeModel);
		rvmPanel.setParentCard(rvmCard);

		gridBagConstraints1 = new java.awt.GridBagConstraints ();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.insets = new java.awt.Insets (12, 12, 12, 12);

		rvmCard.add(
			rvmPanel,
			gridBagConstraints1
		);

		m_CardContentPanel.add(rvmCard,"RVM");

		/* add partitions card */
		EditTreeNodeCard partitionsCard = new EditTreeNodeCard();
		StoragePartitionsPanel partitionsPanel = new StoragePartitionsPanel();

		/* setup content */
		partitionsCard.setEditObjectPanel(partitionsPanel);
		partitionsCard.setIcon(GuiResource.getIcon(getClass(),"ICON_STORAGE_PARTITIONS_ENABLED"));
		partitionsCard.setText(GuiResource.getString("TEXT_STORAGE_PARTITIONS"));
		partitionsCard.setTitle(GuiResource.getString("TITLE_STORAGE_PARTITIONS"));
		partitionsCard.setTreeModel(m_TreeModel);
		partitionsPanel.setParentCard(partitionsCard);

		gridBagConstraints1 = new java.awt.GridBagConstraints ();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.insets = new java.awt.Insets (12, 12, 12, 12);

		partitionsCard.add(
			partitionsPanel,
			gridBagConstraints1
		);

		m_CardContentPanel.add(partitionsCard,"STORAGE_PARTITIONS");

		/* add volume copy card */
		EditTreeNodeCard volumeCopyCard = new EditTreeNodeCard();
		VolumeCopyPanel volumeCopyPanel = new VolumeCopyPanel();

		/* setup content */
		volumeCopyCard.setEditObjectPanel(volumeCopyPanel);
		volumeCopyCard.setIcon(GuiResource.getIcon(getClass(),"ICON_VOLUME_COPY_ENABLED"));
		volumeCopyCard.setText(GuiResource.getString("TEXT_VOLUME_COPY"));
		volumeCopyCard.setTitle(GuiResource.getString("TITLE_VOLUME_COPIES"));
		volumeCopyCard.setTreeModel(m_TreeModel);
		volumeCopyPanel.setParentCard(volumeCopyCard);

		gridBagConstraints1 = new java.awt.GridBagConstraints ();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.insets = new java.awt.Insets (16, 12, 12, 12);

		volumeCopyCard.add(
			volumeCopyPanel,
			gridBagConstraints1
		);

		m_CardContentPanel.add(volumeCopyCard,"");

		AddSnapshotsCard addSnapshotsCard = new AddSnapshotsCard();
		addSnapshotsCard.setTitle(GuiResource.getString("TITLE_ADD_SNAPSHOTS"));
		addSnapshotsCard.setTreeModel(m_TreeModel);
		m_CardContentPanel.add(addSnapshotsCard,"SNAPSHOTS");

		/* hardware card */
		ParentCard hardwareCard = new ParentCard();

		/* setup content */
		hardwareCard.setIcon(GuiResource.getIcon(getClass(),"ICON_HARDWARE"));
		hardwareCard.setTitle(GuiResource.getString("TITLE_HARDWARE"));

		m_CardContentPanel.add(hardwareCard,"HARDWARE");

		/* undefined mapping group card */
		ParentCard undefinedMappingCard = new ParentCard();

		/* setup content */
		undefinedMappingCard.setIcon(GuiResource.getIcon(getClass(),"ICON_UNDEFINED_MAPPING"));
		undefinedMappingCard.setTitle(GuiResource.getString("TITLE_UNDEFINED_MAPPING"));

		m_CardContentPanel.add(undefinedMappingCard,"UNDEFINED_MAPPING");

		/* default group card */
		ParentCard defaultGroupCard = new ParentCard();

		/* setup content */
		defaultGroupCard.setIcon(GuiResource.getIcon(getClass(),"ICON_DEFAULT_GROUP"));
		defaultGroupCard.setTitle(GuiResource.getString("TITLE_DEFAULT_GROUP"));

		m_CardContentPanel.add(defaultGroupCard,"DEFAULT_GROUP");

		/* array mgmt card */
		ParentCard arrayMgmtCard = new ParentCard();

		/* setup content */
		arrayMgmtCard.setTitle(GuiResource.getString("TITLE_ARRAY_MANAGEMENT"));

		m_CardContentPanel.add(arrayMgmtCard,"ARRAY_MGMT");

		/* free capacity card */
		ParentCard freeCapacityCard = new ParentCard();

		/* setup content */
		freeCapacityCard.setIcon(GuiResource.getIcon(getClass(),"ICON_FREE_CAPACITY"));
		freeCapacityCard.setTitle(GuiResource.getString("TITLE_FREE_CAPACITY"));

		m_CardContentPanel.add(freeCapacityCard,"FREE_CAPACITY");

		/* repository card */
		ParentCard repositoryCard = new ParentCard();

		/* setup content */
		repositoryCard.setIcon(GuiResource.getIcon(getClass(),"ICON_REPOSITORY"));
		repositoryCard.setTitle(GuiResource.getString("TITLE_REPOSITORY"));

		m_CardContentPanel.add(repositoryCard,"REPOSITORY");

		/* snapshot card */
		ParentCard snapshotCard = new ParentCard();

		/* setup content */
		snapshotCard.setIcon(GuiResource.getIcon(getClass(),"ICON_SNAPSHOTS_ENABLED"));
		snapshotCard.setTitle(GuiResource.getString("TITLE_SNAPSHOT"));
		m_CardContentPanel.add(snapshotCard,"SNAPSHOT");

		/* volume copy card */
		ParentCard volumeCopyInfoCard = new ParentCard();

		volumeCopyInfoCard.setIcon(GuiResource.getIcon(getClass(),"ICON_VOLUME_COPY_ENABLED"));
		volumeCopyInfoCard.setTitle(GuiResource.getString("TITLE_VOLUME_COPY"));
		m_CardContentPanel.add(volumeCopyInfoCard,"VOLUME_COPY");

		AddVolumeCopiesCard addVolumeCopiesCard = new AddVolumeCopiesCard();
		addVolumeCopiesCard.setTreeModel(m_TreeModel);
		m_CardContentPanel.add(addVolumeCopiesCard,"VOLUME_COPIES");

		pane1.setRightComponent(m_CardContentPanel);

		getContentPane().add (
			pane1,
			java.awt.BorderLayout.CENTER
		);

		m_ToolBar = new javax.swing.JToolBar ();
		javax.swing.JButton toolBarButton1 = new javax.swing.JButton ();
		toolBarButton1.setAction(newXMLDocumentAction);
		// setAction copies the action's name into the button text; clearing it leaves an icon-only
		// toolbar button.
		toolBarButton1.setText(null);
		toolBarButton1.setMargin(new Insets(2,2,2,2));
		m_ToolBar.add(toolBarButton1);

		javax.swing.JButton toolBarButton2 = new javax.swing.JButton ();
		toolBarButton2.setAction(openXMLDocumentAction);
		toolBarButton2.setText(null);
		toolBarButton2.setMargin(new Insets(2,2,2,2));
		m_ToolBar.add(toolBarButton2);

		javax.swing.JButton toolBarButton3 = new javax.swing.JButton ();
		toolBarButton3.setAction(saveXMLDocumentAction);
		toolBarButton3.setText(null);
		toolBarButton3.setMargin(new Insets(2,2,2,2));
		m_ToolBar.add(toolBarButton3);

		javax.swing.JSeparator separator1 = new javax.swing.JSeparator ();
		separator1.setOrientation (javax.swing.SwingConstants.VERTICAL);
		separator1.setMaximumSize(new Dimension (4,Short.MAX_VALUE));
		separator1.setPreferredSize(new Dimension (4,0));
		m_ToolBar.add(separator1);

		javax.swing.JButton toolBarButton4 = new javax.swing.JButton ();
		toolBarButton4.setAction(m_RunDemoAction);
		toolBarButton4.setText(null);
		toolBarButton4.setMargin(new Insets(2,2,2,2));
		m_ToolBar.add(toolBarButton4);

		runSimulatorButton = new JButton();
		runSimulatorButton.setAction(m_RunSimulatorAction);
		runSimulatorButton.setText(null);
		m_ToolBar.add(runSimulatorButton);

		javax.swing.JSeparator separator2 = new javax.swing.JSeparator ();
		separator2.setOrientation (javax.swing.SwingConstants.VERTICAL);
		separator2.setMaximumSize(new Dimension (4,Short.MAX_VALUE));
		separator2.setPreferredSize(new Dimension (4,0));
		m_ToolBar.add(separator2);

		javax.swing.JButton toolBarButton5 = new javax.swing.JButton ();
		toolBarButton5.setAction(m_DisplayStorageArrayCardAction);
		toolBarButton5.setText(null);
		toolBarButton5.setMargin(new Insets(2,2,2,2));
		m_ToolBar.add(toolBarButton5);

		javax.swing.JButton toolBarButton6 = new javax.swing.JButton ();
		toolBarButton6.setAction(deleteSelectedNodesAction);
		toolBarButton6.setText(null);
		toolBarButton6.setMargin(new Insets(2,2,2,2));
		m_ToolBar.add(toolBarButton6);

		javax.swing.JSeparator separator3 = new javax.swing.JSeparator ();
		separator3.setOrientation (javax.swing.SwingConstants.VERTICAL);
		separator3.setMaximumSize(new Dimension (4,Short.MAX_VALUE));
		separator3.setPreferredSize(new Dimension (4,0));
		m_ToolBar.add(separator3);

		JButton jButton1 = new javax.swing.JButton ();
		jButton1.setIcon(GuiResource.getIcon(getClass(),"ICON_HELP"));
		jButton1.setMargin(new Insets(2,2,2,2));
		jButton1.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent event) {
				helpButtonActionPerformed (event);
			}
		});
		m_ToolBar.add(jButton1);

		JButton printTreeButton = new javax.swing.JButton ();
		printTreeButton.setText(GuiResource.getString("BUTTON_PRINT_TREE"));
		// Created invisible, so this button is not shown on the toolbar; disableSaveButton below
		// is created the same way.
		printTreeButton.setVisible(false);
		printTreeButton.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent event) {
				printTreeButtonActionPerformed (event);
			}
		});
		m_ToolBar.add(printTreeButton);

		JButton disableSaveButton = new javax.swing.JButton ();
		disableSaveButton.setText(GuiResource.getString("BUTTON_DISABLE_SAVE"));
		disableSaveButton.setVisible(false);
		disableSaveButton.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent event) {
				disableSaveButtonActionPerformed (event);
			}
		});
		m_ToolBar.add(disableSaveButton);

		// A non-floatable toolbar stays docked at the top of the window.
		m_ToolBar.setFloatable(false);

		getContentPane().add (
			m_ToolBar,
			java.awt.BorderLayout.NORTH
		);

		JMenuBar menuBar1 = new JMenuBar();

		UIDefaults uiDefaults = UIManager.getDefaults();
		// The menu bar takes the label background colour, and the menus below are made non-opaque
		// so that colour shows through them.
		menuBar1.setBackground(uiDefaults.getColor("Label.background"));

		m_FileMenu = new JMenu();
		m_FileMenu.setText(GuiResource.getString("MENU_FILE"));
		m_FileMenu.setOpaque(false);

		javax.swing.JMenuItem jMenuItem1 = new javax.swing.JMenuItem ();
		jMenuItem1.setAction(newXMLDocumentAction);
		jMenuItem1.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			"control N"
		));
		m_FileMenu.add(jMenuItem1);

		javax.swing.JMenuItem jMenuItem2 = new javax.swing.JMenuItem ();
		jMenuItem2.setAction(openXMLDocumentAction);
		jMenuItem2.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			"control O"
		));
		m_FileMenu.add(jMenuItem2);

		javax.swing.JSeparator jSeparator1 = new javax.swing.JSeparator ();
		m_FileMenu.add(jSeparator1);

		javax.swing.JMenuItem jMenuItem3 = new javax.swing.JMenuItem ();
		jMenuItem3.setAction(saveXMLDocumentAction);
		jMenuItem3.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			"control S"
		));
		m_FileMenu.add(jMenuItem3);

		JMenuItem saveAsMenuItem = new JMenuItem ();
		saveAsMenuItem.setAction(saveAsDocumentAction);

		m_FileMenu.add(saveAsMenuItem);

		m_SavePackageMenuItem = new JMenuItem();
		m_SavePackageMenuItem.setAction(savePackageAction);

		m_FileMenu.add(m_SavePackageMenuItem);

		m_SaveSimulatorPackageMenuItem = new JMenuItem();
		m_SaveSimulatorPackageMenuItem.setAction(saveSimulatorPackageAction);

		m_FileMenu.add(m_SaveSimulatorPackageMenuItem);

		javax.swing.JSeparator jSeparator2 = new javax.swing.JSeparator ();
		m_FileMenu.add(jSeparator2);

		javax.swing.JMenuItem jMenuItem4 = new javax.swing.JMenuItem ();
		jMenuItem4.setText(GuiResource.getString("MENU_ITEM_EXIT"));
		jMenuItem4.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent evt) {
				exitMenuItemActionPerformed (evt);
			}
		});
		m_FileMenu.add(jMenuItem4);

		menuBar1.add(m_FileMenu);

		JMenu actionsMenu = new JMenu ();
		actionsMenu.setText(GuiResource.getString("MENU_ACTIONS"));
		actionsMenu.setOpaque(false);

		JMenuItem jMenuItem5 = new javax.swing.JMenuItem ();
		jMenuItem5.setAction(m_RunDemoAction);
		actionsMenu.add(jMenuItem5);

		JMenuItem runSimulatorMenuItem = new javax.swing.JMenuItem();
		runSimulatorMenuItem.setAction(m_RunSimulatorAction);
		runSimulatorMenuItem.setText(GuiResource.getString("MENU_ITEM_RUN_SIMULATOR"));
		actionsMenu.add(runSimulatorMenuItem);

		m_ShowArraySimulatorOutput = new JCheckBoxMenuItem();
		m_ShowArraySimulatorOutput.setText(GuiResource.getString("MENU_ITEM_SHOW_OUTPUT"));
		m_ShowArraySimulatorOutput.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent evt) {
				showArraySimulatorOutputActionPerformed(evt);
			}
		});

		actionsMenu.add(m_ShowArraySimulatorOutput);

		JSeparator jSeparator3 = new javax.swing.JSeparator ();

		actionsMenu.add(jSeparator3);

		JMenuItem jMenuItem10 = new javax.swing.JMenuItem (
			new DisplayStorageArrayCardAction()
		);

		jMenuItem10.setAction(m_DisplayStorageArrayCardAction);
		jMenuItem10.setAccelerator(KeyStroke.getKeyStroke(
			"control shift N"
		));

		actionsMenu.add(jMenuItem10);

		JMenuItem deleteJMenuItem = new javax.swing.JMenuItem ();
		deleteJMenuItem.setAction(deleteSelectedNodesAction);
		deleteJMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
			"DELETE"
		));
		actionsMenu.add(deleteJMenuItem);

		cloneDriveTrayMenuItem = new javax.swing.JMenuItem ();
		cloneDriveTrayMenuItem.setAction(cloneDriveTrayAction);

		actionsMenu.add(cloneDriveTrayMenuItem);

		menuBar1.add(actionsMenu);

		JMenu helpMenu = new JMenu ();
		helpMenu.setText(GuiResource.getString("MENU_HELP"));
		helpMenu.setOpaque(false);

		contentsMenuItem = new javax.swing.JMenuItem ();
		contentsMenuItem.setIcon(GuiResource.getIcon(
			getClass(),
			"ICON_HELP"
		));
		contentsMenuItem.setText(GuiResource.getString("MENU_ITEM_CONTENTS"));
		contentsMenuItem.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent evt) {
				helpButtonActionPerformed(evt);
			}
		});
		helpMenu.add(contentsMenuItem);

		helpMenuSeparator1 = new javax.swing.JSeparator ();
		helpMenu.add(helpMenuSeparator1);

		aboutMenuItem = new javax.swing.JMenuItem ();
		aboutMenuItem.setIcon(GuiResource.getIcon(getClass(),"ICON_ABOUT"));
		aboutMenuItem.setText(GuiResource.getString("MENU_ITEM_ABOUT"));
		aboutMenuItem.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent evt) {
				aboutMenuItemActionPerformed(evt);
			}
		});
		helpMenu.add(aboutMenuItem);

		menuBar1.add(helpMenu);

		setJMenuBar(menuBar1);

		/* centre the frame */
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a fixed 711 by 724 window with integer division; on a 1280 by 1024 screen this
		// gives x = (1280-711)/2 = 284 and y = (1024-724)/2 = 150.
		setBounds(
			(screenSize.width-711)/2,
			(screenSize.height-724)/2,
			711,
			724
		);
	}//GEN-END:initComponents

	private void disableSaveButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_disableSaveButtonActionPerformed
		// Clears the modified flag first, then disables the save action so it cannot be triggered
		// on the now unmodified document.
		DocumentAction.setModified(false);
		DocumentAction.getSaveDocumentAction().setEnabled(false);
	}//GEN-LAST:event_disableSaveButtonActionPerformed

	private void helpButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
		// Lazily builds the help frame once and shows the same instance on each later request.
		if (m_HelpFrame == null) {
			m_HelpFrame = new HelpFrame(GuiResource.getString("HELP_FRAME_TITLE"));
		}

		m_HelpFrame.show();
	}//GEN-LAST:event_helpButtonActionPerformed

	private void aboutMenuItemActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
		// A new about frame is built on every request.
		new AboutFrame().show();
	}//GEN-LAST:event_aboutMenuItemActionPerformed

	private void exitMenuItemActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
		// exitForm never reads its event argument, so null is passed from the menu.
		exitForm(null);
	}//GEN-LAST:event_exitMenuItemActionPerformed

	private void printTreeButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printTreeButtonActionPerformed
		// getDocument returns a new Document around a clone, so printing leaves the tree
		// untouched; it needs a loaded configuration at root child 1.
		Document doc = (org.jdom.Document)getDocument();
		XMLOutputter outputter = new XMLOutputter(
			Format.getPrettyFormat()
		);
		try {
			outputter.output(doc,System.out);
		} catch (IOException e) {
			System.out.println("something went wrong");
		}
	}//GEN-LAST:event_printTreeButtonActionPerformed

	private void showArraySimulatorOutputActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showArraySimulatorOutputActionPerformed
		// The frame's visibility simply follows the checkbox; the window listener in the
		// constructor covers the reverse direction.
		ArraySimulatorOuputFrame.getDefaultArraySimulatorOuputFrame().setVisible(
			m_ShowArraySimulatorOutput.isSelected()
		);
	}//GEN-LAST:event_showArraySimulatorOutputActionPerformed

	/** Exit the Application */
	private void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm

		// Exit proceeds only when closeDocument returns true; otherwise the frame stays open.
		if (DocumentAction.getCloseDocumentAction().closeDocument()) {

			if (m_IsStandAlone) {
				// shutdown all simulators
				m_RunDemoAction.shutdownSimulator();
				// Both simulators are shut down and the file history saved before System.exit ends
				// the VM.
				m_RunSimulatorAction.shutdownSimulator();

				FileHistory.getDefaultFileHistory().save();

				System.exit(0);
			}
			else {
				// When embedded, only this frame is hidden and released, and the VM keeps running.
				setVisible(false);

				dispose();
			}
		}
	}//GEN-LAST:event_exitForm

	JTree m_ConfigurationTree;
	private JLabel introCardIconLabel;
	JPanel m_CardContentPanel;
	private SaveXMLDocumentAction saveXMLDocumentAction;
	private JMenuItem aboutMenuItem;
	private JButton runSimulatorButton;
	private JMenuItem runSimulatorMenuItem;
	private javax.swing.JMenu m_FileMenu;
	private JMenuItem cloneDriveTrayMenuItem;
	private javax.swing.JSeparator helpMenuSeparator1;
	private javax.swing.JMenuItem contentsMenuItem;
	private javax.swing.JToolBar m_ToolBar;
	private XMLTreeModel m_TreeModel;
	private RunDemoAction m_RunDemoAction;
	private RunSimulatorAction m_RunSimulatorAction;
	private SavePackageAction savePackageAction;
	/**
	 * Declared as SavePackageAction but holds a SaveSimulatorPackageAction, which therefore must
	 * be a subclass of it.
	 */
	private SavePackageAction saveSimulatorPackageAction;
	private JMenuItem m_SavePackageMenuItem;
	private JMenuItem m_SaveSimulatorPackageMenuItem;
	JCheckBoxMenuItem m_ShowArraySimulatorOutput;
	private DisplayStorageArrayCardAction m_DisplayStorageArrayCardAction;
	private ParentCard premiumFeaturesCard;
	private VolumePanel volumePanel;
	/**
	 * Listens on the tree model for all its lifetime except while setDocument replaces the root.
	 */
	private class ExpandTreeModelListener implements TreeModelListener {

		public void treeNodesChanged(TreeModelEvent event) {
			// Any change to the nodes marks the document modified.
			DocumentAction.setModified(true);
		}
	
		public void treeNodesInserted(TreeModelEvent event) {
			DocumentAction.setModified(true);
			// Passes the path of the inserted nodes' parent together with that parent node at
			// level 1; the first step of expandTree opens the parent path so the new children are
			// shown.
			DemoMainFrame.expandTree(
				m_ConfigurationTree,
				event.getTreePath(),
				(TreeNode)event.getTreePath().getLastPathComponent(),
				1
			);
		}
	
		public void treeNodesRemoved(TreeModelEvent event) {
			TreePath path = event.getTreePath();
			// For a removal the event path names the parent of the removed nodes; selecting it
			// fires valueChanged, which shows the parent's card.
			m_ConfigurationTree.setSelectionPath(path);
			DocumentAction.setModified(true);
		}
	
		public void treeStructureChanged(TreeModelEvent event) {
			DocumentAction.setModified(true);
		}
	}

	/**
	 * Called on every selection change. It commits the visible card, asks the user if the commit
	 * fails, and either switches to the new node's card or puts the old selection back.
	 */
	public void valueChanged (TreeSelectionEvent event) {

		boolean status = true;
		// Defaults to NO so that when no dialog is shown the new selection is accepted.
		int choice = JOptionPane.NO_OPTION;
		TreePath oldPth = event.getOldLeadSelectionPath();

		/* check if current panel in card has been modified */
		if (m_CommitCard == true) {
			Component visibleCard = getVisibleCard(m_CardContentPanel);
			if (visibleCard instanceof EditObjectCard) {
				EditObjectCard eoc = (EditObjectCard)getVisibleCard(m_CardContentPanel);
				if (eoc.isCardModified()) {
					// commit is only tried on a modified card, so an untouched card keeps status
					// true and the switch goes ahead.
					status = eoc.commit();
				}
			}

			if (status == false) {
				choice = JOptionPane.showConfirmDialog(
					this,
					GuiResource.getString("CONFIRM_INVALID_SETTINGS"),
					null,
					JOptionPane.YES_NO_OPTION
				);
			}

			// YES on the invalid-settings dialog keeps the old selection; NO, or no dialog at all,
			// goes ahead with the switch.
			if (choice != JOptionPane.YES_OPTION) {

				XMLTreeNode treeNode = (XMLTreeNode)event.getPath().getLastPathComponent();
				// The node type is the card name, for example a node of type DRIVE shows the card
				// holding DrivePanel; CardLayout.show does nothing for a name it does not know, so
				// the previous card stays.
				String cardName = treeNode.getType();

				/* set the card */
				((CardLayout)m_CardContentPanel.getLayout()).show(
					m_CardContentPanel,cardName
				);

				/* set the node object */
				visibleCard = getVisibleCard(m_CardContentPanel);
				// Only edit cards receive the selected node; plain ParentCard cards have no object
				// to edit.
				if (visibleCard instanceof EditObjectCard) {
					((EditObjectCard)getVisibleCard(m_CardContentPanel)).setObject(treeNode);
				}

			}
			else {
				/*keep the selection where it was */
				m_CommitCard = false;

				try {
					// A null old path means nothing was selected before, so no selection is
					// restored.
					if (oldPth != null) {
						m_ConfigurationTree.setSelectionPath(oldPth);
					}
				} finally {
					// Reset in finally so a failure while restoring cannot leave card commits
					// switched off for good.
					m_CommitCard = true;
				}
			}
		}
	}

	/**
	 * Sets the enabled state on every descendant of panel, recursing into each child before
	 * setting the child itself.
	 */
	private void enableComponent(Container panel, boolean status) {

		Component comp;

		for (int i = 0; i < panel.getComponentCount(); i++) {
			comp = panel.getComponent(i);
			if (comp instanceof Container) {
				enableComponent((Container)comp,status);
			}
			panel.getComponent(i).setEnabled(status);
		}
	}

	public Object getDocument () {
		// The root is the hidden ROOT node; the configuration sits at child index 1.
		XMLTreeNode treeNode = (XMLTreeNode)m_TreeModel.getRoot();

		// Prints the root node's type to standard output on every call.
		System.out.println(treeNode.getType());

		// work on a copy of the configuration element
		treeNode = (XMLTreeNode)treeNode.getChildAt(1);
		// A JDOM element that still has a parent cannot become the root of another Document, so a
		// detached deep clone is used; edits to the returned document do not reach the tree.
		Element e = (Element)((Element)treeNode.getUserObject()).clone();
		Document doc = new Document(
			e
		);
		return doc;
	}

	public void setDocument (Object document) {
		/* set up dummy tree */
		XMLTreeNode root = new XMLTreeNode(new org.jdom.Element("ROOT"));

		// add the introduction;
		root.insert(new XMLTreeNode ((new org.jdom.Element("INTRODUCTION"))));

		// A null document yields only the INTRODUCTION node, the same shape createDummyTree
		// builds.
		if (document != null) {
			// add the configuration
			Document doc = (Document)document;
			root.insert(new XMLTreeNode(doc.getRootElement()));
		}

		// Detaching the listener while the root is replaced keeps the new root from marking the
		// document modified or triggering expansion.
		m_TreeModel.removeTreeModelListener(m_TreeModelListener);
		m_TreeModel.setRoot(root);
		// With ROOT hidden, row 1 is the configuration node and row 0 the introduction; selecting
		// it fires valueChanged, which shows the matching card.
		m_ConfigurationTree.setSelectionRow(document != null ? 1 : 0);
		m_ConfigurationTree.expandRow(document != null ? 1 : 0);
		// Reattached only after the new root is selected and expanded, so later edits are tracked
		// again.
		m_TreeModel.addTreeModelListener(m_TreeModelListener);

		m_DisplayStorageArrayCardAction.setEnabled(document != null);
	}

	/**
	 * Needs a loaded document, since it reads the configuration node at root child index 1.
	 */
	public void setDocumentName (String name) {

		XMLTreeNode rootTreeNode = (XMLTreeNode)m_TreeModel.getRoot();
		XMLTreeNode treeNode = (XMLTreeNode)rootTreeNode.getChildAt(1);
		((Element)treeNode.getUserObject()).setAttribute(
			"name",
			name
		);

		// Notifies the model's listeners that this node changed so its new name can be reflected.
		m_TreeModel.fireTreeNodesChanged(new TreeModelEvent (
			treeNode,
			m_TreeModel.getTreePath(treeNode)
		));
	}

	/**
	 * CardLayout keeps only the current card visible, so the first visible child is the shown
	 * card; an empty container or one with no visible child gives null.
	 */
	public Component getVisibleCard (Container container) {
		Component component = null;
		for (int i = 0, count = container.getComponentCount(); i < count; i++) {
			component = container.getComponent(i);
			if (component.isVisible()) {
				return component;
			}
		}
		return null;
	}

	/* builds the initial tree holding only the introduction node */
	private XMLTreeNode createDummyTree () {
		XMLTreeNode root = new XMLTreeNode (
			new org.jdom.Element("ROOT")
		);

		root.insert (new XMLTreeNode(
			new org.jdom.Element("INTRODUCTION")
		));

		return root;
	}

	// -- lets the visible card commit its changes before an action
	// -- takes place.
	public boolean doAction (VetoableAction action) {

		boolean ok = true;
		int choice = JOptionPane.NO_OPTION;
		Component visibleCard = getVisibleCard(m_CardContentPanel);
		boolean status = true;

		if (visibleCard instanceof EditObjectCard) {
			EditObjectCard eoc = (EditObjectCard)getVisibleCard(m_CardContentPanel);
			if (eoc.isCardModified()) {
				status = eoc.commit();
			}

			if (status == false) {
				choice = JOptionPane.showConfirmDialog(
					this,
					GuiResource.getString("CONFIRM_INVALID_SETTINGS"),
					null,
					JOptionPane.YES_NO_OPTION
				);
			}
		}

		// For example, a commit that fails followed by YES gives false and the action is stopped;
		// a successful commit never shows the dialog, so choice stays NO and the result is true.
		ok = (choice != JOptionPane.YES_OPTION);

		return ok;
	}

	/**
	 * Starts from the root's children with the level reduced by one, so expandTree(tree, 2) calls
	 * the path-based version with level 1 for each top node.
	 */
	public static void expandTree (JTree tree, int expansionLevel) {
		TreeNode topNode = (TreeNode)tree.getModel().getRoot();
		TreePath path = new TreePath(topNode);
		for (int i = 0; i < topNode.getChildCount(); i++) {
			expandTree (tree, path, topNode.getChildAt(i),expansionLevel-1);
		}
	}

	/**
	 * Each call opens parentPath, extends it by node and recurses into the children with the level
	 * reduced by one. With level 1 on node N, N's parent and N are opened, and so is each child of
	 * N that has children; the calls below level zero open their parent path but go no deeper.
	 */
	public static void expandTree (
		JTree tree, TreePath parentPath, TreeNode node, int expansionLevel) {

		/* expand only requested levels */
		if (parentPath == null || node == null) {
			return;
		}

		tree.expandPath(parentPath);
		parentPath = parentPath.pathByAddingChild(node);
		for (int i = 0; i < node.getChildCount(); i++) {
			TreeNode childNode = node.getChildAt(i);
			// Once the level is below zero the non-null children are skipped, which stops the
			// recursion.
			if (childNode != null && expansionLevel < 0) {
				continue;
			}
			expandTree (tree, parentPath, childNode, expansionLevel-1);
		}
	}

	/**
	 * Works from the last row up because collapsing a row removes the rows beneath it; going
	 * upward keeps every index still to be visited valid, and each row collapses once, so every
	 * expanded node ends up closed.
	 */
	public static void collapseAll(JTree tree) {
        int row = tree.getRowCount() - 1;
        while (row >= 0) {
            tree.collapseRow(row);
            row--;
        }
	}
}
