/*
 * Shows a panel for editing a VOLUME_GROUP node above a form for a new volume, and the Add Volume
 * button calls addVolume. addVolume checks the volume count against a limit that depends on the
 * array's boardType and validates the volume form. It then commits the form, subtracts the volume
 * size from the group's freeCapacity and inserts the volume node under the group node. It fires an
 * insertion event on the tree model and resets the form with a fresh default volume. setObject
 * hands the group node to the superclass and gives the form a new default object, so each group
 * shown starts with an empty volume.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.XMLTypeFilter;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeModelEvent;

import org.jdom.Element;

/**
 * An EditTreeNodeCard that displays the contents of an XMLTreeNode containing
 * a VOLUME_GROUP element and adds volumes to it.
 */
public class VolumeGroupCard extends EditTreeNodeCard
{
	/**
	 * Edits the VOLUME_GROUP node itself; addVolume also uses it to find the ARRAY element and the
	 * existing volumes.
	 */
	private VolumeGroupPanel	m_VolumeGroupPanel;
	/**
	 * The form for the volume being added; its object is replaced with a new default after every
	 * successful add.
	 */
	private VolumePanel			m_VolumePanel;
    
	public VolumeGroupCard()
	{
		super();
		initComponents();
	}
    
	public void addVolume()
	{
		XMLTreeModel model = (XMLTreeModel)getTreeModel();
		XMLTreeNode volumeGroupNode = (XMLTreeNode)getObject();
		// The ARRAY element's boardType attribute selects the maximum number of volumes allowed.
		Element array = m_VolumeGroupPanel
										.getElement(new XMLTypeFilter("ARRAY"));
		ArrayList volumes = m_VolumeGroupPanel
										.getElementsByType(new XMLTypeFilter("VOLUME"));
		// The comparison is strict: with a limit of 32, 31 existing volumes allow one more and 32
		// refuse it. The count covers whatever VOLUME elements getElementsByType finds from the
		// group panel.
		if (volumes.size() < ArrayConstants
								.getMaxVolumesPerArray(array.getAttributeValue("boardType")))
		{
			// The form must validate before anything changes; otherwise its collected errors are
			// shown and the group is left as it was.
			if (m_VolumePanel.isObjectValid())
			{
				// Commit writes the form fields into the volume element, and must run before its
				// size attribute is read.
				m_VolumePanel.commit();
				XMLTreeNode volumeNode = (XMLTreeNode)m_VolumePanel.getObject();
				Element volume = (Element)volumeNode.getUserObject();
				Element volumeGroup = (Element)volumeGroupNode.getUserObject();
				int volumeSize = Integer.parseInt(volume.getAttributeValue("size"));
				// freeCapacity is reduced by the new volume's size: a group with 1000 free and a
				// 300 volume is left with 700. A missing or non-numeric attribute throws
				// NumberFormatException here.
				int freeCapacity = Integer.parseInt(volumeGroup.getAttributeValue("freeCapacity")) - volumeSize;
				volumeGroup.setAttribute("freeCapacity", String.valueOf(freeCapacity));
				volumeGroupNode.insert(volumeNode);
				Object[] newChildren;
				int[] childIndices;
				// If the group node has no children after the insert, the event is fired with
				// empty index and child arrays. Otherwise it names the new node and its index.
				if (volumeGroupNode.getChildCount() < 1)
				{
					newChildren = new Object[0];
					childIndices = new int[0];
				}
				else
				{
					childIndices = new int[1];
					childIndices[0] = volumeGroupNode.getIndex(volumeNode);
					newChildren = new Object[1];
					newChildren[0] = volumeNode;
				}
				model.fireTreeNodesInserted(new TreeModelEvent(volumeGroupNode, 
															   model.getTreePath(volumeGroupNode),
															   childIndices,
															   newChildren));
				// Resetting gives the form a new default object, so the next add does not reuse
				// the node just inserted.
				cardReset();
			}
			else
			{
				// The form's collected errors get a trailing line separator and are shown in the
				// add-volume error dialog.
				ExceptionHandler.displayMessage(true,
											null,
											VolumePanel.getErrors() + System.getProperty("line.separator"),
											GuiResource.getString("ERROR_TITLE_ADD_VOLUME"),
											JOptionPane.ERROR_MESSAGE);
			}
		}
		else
		{
			// Reached when the group's array already holds the maximum number of volumes for its
			// board type.
			ExceptionHandler.displayMessage(true,
										    null,
											GuiResource.getString("ERROR_MAX_VOLUMES"),
											"Error",
											JOptionPane.ERROR_MESSAGE);
		}			
	}
	
	public void cardReset()
	{
		// A fresh default volume is set before reset, so reset acts on the new object.
		m_VolumePanel.setObject(VolumePanel.getDefaultObject());
		m_VolumePanel.reset();
	}
	
	public void setObject(Object object)
	{
		ExceptionHandler.asserted(object instanceof XMLTreeNode, GuiResource.getString("ERROR_SET_OBJECT"));
		super.setObject(object);
		// The volume form gets a new default object whenever a different group is shown.
		m_VolumePanel.setObject(VolumePanel.getDefaultObject());
	}
	
	private void initComponents()
	{
		m_EditVolumeGroupLabel = new JLabel();
		m_EditVolumeGroupPanel = new JPanel();
		m_VolumeGroupPanel = new VolumeGroupPanel(false);
		m_EditVolumeGroupTextPane = new JTextPane();
		m_AddVolumeLabel = new JLabel();
		m_AddVolumePanel = new JPanel();
		m_AddVolumeTextPane = new JTextPane();
		m_VolumePanel = new VolumePanel();
		m_AddVolumeButton = new JButton();
		GridBagConstraints vgpanelGridBagConstraints;
		GridBagConstraints vgtpgridBagConstraints;
		GridBagConstraints vgtpganelgridBagConstraints;
		GridBagConstraints vtpanelGridBagConstraints;
		GridBagConstraints abbuttonGridBagConstraints;
		GridBagConstraints avpanelgridBagConstraints;
	
		setEditObjectPanel(m_VolumeGroupPanel);
		setIcon(GuiResource.getIcon(getClass(), "ICON_VOLUME_GROUP"));
		setTitle(GuiResource.getString("TITLE_VOLUME_GROUP"));
		m_EditVolumeGroupLabel.setText(GuiResource.getString("LABEL_EDIT_VOLUME_GROUP"));
		m_EditVolumeGroupLabel.setOpaque(true);
		vgpanelGridBagConstraints = new GridBagConstraints();
		vgpanelGridBagConstraints.gridx = 0;
		vgpanelGridBagConstraints.gridy = 1;
		vgpanelGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		vgpanelGridBagConstraints.insets = new Insets(0, 20, 0, 0);
		add(m_EditVolumeGroupLabel, vgpanelGridBagConstraints);
	
		m_EditVolumeGroupPanel.setLayout(new GridBagLayout());
		// A rounded one-pixel frame with inner padding groups the edit panel and its explanatory
		// text.
		m_EditVolumeGroupPanel.setBorder(new CompoundBorder(new RoundedLineBorder(new Color(191, 184, 191), 1, true, 6), new EmptyBorder(new Insets(6, 18, 6, 0))));
		// The panel is given this card so it can reach it through getParentCard, as
		// VolumeCopyPanel does to get the tree model.
		m_VolumeGroupPanel.setParentCard(this);
		vgtpgridBagConstraints = new GridBagConstraints();
		vgtpgridBagConstraints.gridx = 0;
		vgtpgridBagConstraints.gridy = 1;
		m_EditVolumeGroupPanel.add(m_VolumeGroupPanel, vgtpgridBagConstraints);
	
		m_EditVolumeGroupTextPane.setBackground(UIManager.getDefaults().getColor("Label.background"));
		m_EditVolumeGroupTextPane.setEditable(false);
		m_EditVolumeGroupTextPane.setFont(new Font("Arial", 0, 11));
		m_EditVolumeGroupTextPane.setText(GuiResource.getString("TEXT_VOLUME_GROUP"));
		vgtpganelgridBagConstraints = new GridBagConstraints();
		vgtpganelgridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		vgtpganelgridBagConstraints.insets = new Insets(0, 6, 6, 6);
		m_EditVolumeGroupPanel.add(m_EditVolumeGroupTextPane, vgtpganelgridBagConstraints);
	
		vtpanelGridBagConstraints = new GridBagConstraints();
		vtpanelGridBagConstraints.gridx = 0;
		vtpanelGridBagConstraints.gridy = 1;
		vtpanelGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		vtpanelGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		vtpanelGridBagConstraints.insets = new Insets(7, 12, 6, 12);
		add(m_EditVolumeGroupPanel, vtpanelGridBagConstraints);
	
		m_AddVolumeLabel.setText(GuiResource.getString("LABEL_ADD_VOLUME"));
		m_AddVolumeLabel.setOpaque(true);
		abbuttonGridBagConstraints = new GridBagConstraints();
		abbuttonGridBagConstraints.gridx = 0;
		abbuttonGridBagConstraints.gridy = 2;
		abbuttonGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		abbuttonGridBagConstraints.insets = new Insets(0, 20, 0, 0);
		add(m_AddVolumeLabel, abbuttonGridBagConstraints);
	
		m_AddVolumePanel.setLayout(new GridBagLayout());
		m_AddVolumePanel.setBorder(new CompoundBorder(new RoundedLineBorder(new Color(191, 184, 191), 1, true, 6), new EmptyBorder(new Insets(6, 18, 6, 0))));
		// The text pane takes the label background and is read-only, so it looks like a label that
		// can wrap text.
		m_AddVolumeTextPane.setBackground(UIManager.getDefaults().getColor("Label.background"));
		m_AddVolumeTextPane.setEditable(false);
		m_AddVolumeTextPane.setFont(new Font("Arial", 0, 11));
		m_AddVolumeTextPane.setText(GuiResource.getString("TEXT_ADD_VOLUME"));
		avpanelgridBagConstraints = new GridBagConstraints();
		avpanelgridBagConstraints.gridx = 0;
		avpanelgridBagConstraints.gridwidth = 2;
		avpanelgridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		avpanelgridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		avpanelgridBagConstraints.weightx = 1;
		avpanelgridBagConstraints.insets = new Insets(0, 6, 6, 6);
		m_AddVolumePanel.add(m_AddVolumeTextPane, avpanelgridBagConstraints);
	
		m_VolumePanel.setParentCard(this);
		m_VolumePanel.setStandAlone(false);
		vtpanelGridBagConstraints = new GridBagConstraints();
		vtpanelGridBagConstraints.gridx = 0;
		vtpanelGridBagConstraints.insets = new Insets(6, 12, 6, 12);
		m_AddVolumePanel.add(m_VolumePanel, vtpanelGridBagConstraints);
	
		m_AddVolumeButton.setText(GuiResource.getString("BUTTON_ADD_VOLUME"));
		// Pressing the button calls addVolume through addVolumeButtonActionPerformed.
		m_AddVolumeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				addVolumeButtonActionPerformed(evt);
			}
		});

		abbuttonGridBagConstraints = new GridBagConstraints();
		abbuttonGridBagConstraints.gridx = 0;
		abbuttonGridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		abbuttonGridBagConstraints.insets = new Insets(6, 12, 6, 12);
		m_AddVolumePanel.add(m_AddVolumeButton, abbuttonGridBagConstraints);
	
		// The add section spans the remaining columns below the edit section, with a larger bottom
		// inset.
		vgpanelGridBagConstraints = new GridBagConstraints();
		vgpanelGridBagConstraints.gridx = 0;
		vgpanelGridBagConstraints.gridy = 2;
		vgpanelGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		vgpanelGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		vgpanelGridBagConstraints.insets = new Insets(7, 12, 12, 12);
		add(m_AddVolumePanel, vgpanelGridBagConstraints);
	}
				
	private void addVolumeButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		addVolume();
	}
	
	/**
	 * These components are created in initComponents and used only for layout.
	 */
	private JButton				m_AddVolumeButton;
	private JLabel				m_AddVolumeLabel;
	private JPanel				m_AddVolumePanel;
	private JTextPane			m_AddVolumeTextPane;
	private JLabel				m_EditVolumeGroupLabel;
	private JPanel				m_EditVolumeGroupPanel;
	private JTextPane			m_EditVolumeGroupTextPane;
	
}
