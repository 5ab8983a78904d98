/*
 * Lets the user pick a source and a target VOLUME element from two combo boxes and records a copy
 * relation between them in the XML. setPanelFromObject zeroes the copy counter and calls
 * populateComboBoxes, which walks every VOLUME element returned by getElementsByType. That walk
 * sums their existing VOLUME_COPY children into m_CopyCount and offers as targets only volumes not
 * flagged isTarget. addVolumeCopy checks the selection, the copy limit and the sizes. It then
 * appends a VOLUME_COPY child to the source, flags the target and fires an insertion event on the
 * parent card's tree model so the tree shows the new node.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.XMLTypeFilter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.TreeModelEvent;

import org.jdom.Element;

/**
 * An EditObjectPanel used to set the properties of an XML VolumeCopy element.
 */
public class VolumeCopyPanel extends EditXMLObjectPanel
{
	private JLabel					m_SourceLabel;
	private JComboBox				m_SourceComboBox;
	private JLabel					m_TargetLabel;
	private JComboBox				m_TargetComboBox;
	/**
	 * Total of VOLUME_COPY children over all volumes, as counted by populateComboBoxes; compared
	 * with ArrayConstants.getMaxVolumeCopies in addVolumeCopy.
	 */
	private int						m_CopyCount = 0;
	
	public VolumeCopyPanel()
	{
		super();
		initComponents();
	}
	
	public void setObject(Object object)
	{
		// Only XMLTreeNode is accepted because setPanelFromObject casts the object and reads its
		// Element user object.
		ExceptionHandler.asserted(object instanceof XMLTreeNode, GuiResource.getString("ERROR_SET_OBJECT"));
		super.setObject(object);
	}	
	
	public static Object getDefaultObject()
	{
		// The default is an empty VOLUME_COPY element with no attributes, wrapped in a tree node.
		Element element = new Element("VOLUME_COPY");
		return new XMLTreeNode(element);
	}	

	/**
	 * Nothing is copied back from the panel here; addVolumeCopy writes its changes straight into
	 * the source and target elements.
	 */
	public void updateObject()
	{
	}
	
	public void setPanelFromObject()
	{
		Element element = (Element)((XMLTreeNode)getObject()).getUserObject();
		setUpdatingPanel(true);
		// populateComboBoxes only adds to the counter, so it must start from zero or each refresh
		// would count existing copies again.
		m_CopyCount = 0;
		populateComboBoxes();
		setUpdatingPanel(false);
	}	
	
	public void addValidation()
	{
	}

	/**
	 * Adds a VOLUME_COPY element to the selected source volume and marks the
	 * selected target volume as a copy target.
	 */
	public void addVolumeCopy()
	{
		// The items are the Element objects that populateComboBoxes put into the models; an empty
		// box yields null.
		Element source = (Element)m_SourceComboBox.getSelectedItem();
		Element target = (Element)m_TargetComboBox.getSelectedItem();
		String error = null;
		if ((source == null) || (target == null))
		{
			error = GuiResource.getString("ERROR_NO_VOLUMES");
		}
		else if (source == target)
		{
			// Both boxes hold the same Element instances, so reference equality detects one volume
			// chosen for both roles.
			error = GuiResource.getString("ERROR_TARGET_EQUALS_SOURCE");
		}
		else if (m_CopyCount >= ArrayConstants.getMaxVolumeCopies())
		{
			error = GuiResource.getString("ERROR_MAX_VOLUME_COPIES");
		}
		else
		{
			String sourceName = source.getAttributeValue("name");
			String targetName = target.getAttributeValue("name");
			// A missing or non-numeric size attribute makes Integer.parseInt throw
			// NumberFormatException here.
			int sourceSize = Integer.parseInt(source.getAttributeValue("size"));
			int targetSize = Integer.parseInt(target.getAttributeValue("size"));
			// The target must be at least as large as the source: with a source size of 500, a
			// target of 500 passes and a target of 499 gives ERROR_TARGET_TOO_SMALL.
			if (targetSize >= sourceSize)
			{
				Element volumeCopy = new Element("VOLUME_COPY");
				// With volumes named Vol1 and Vol2, the copy is named "Vol1 to Vol2".
				volumeCopy.setAttribute("name", sourceName + " to " + targetName);
				volumeCopy.setAttribute("source", sourceName);
				volumeCopy.setAttribute("target", targetName);
				source.addContent(volumeCopy);
				// populateComboBoxes leaves flagged volumes out of the target list, but only on
				// its next run; the current target box keeps this volume.
				target.setAttribute("isTarget", "true");
			
				// Equality, not >=, removes the source exactly when it reaches the per-volume
				// limit, for example on its second copy if the limit is 2. The removal affects
				// only the current model, because populateComboBoxes lists every volume again.
				if (source.getChildren("VOLUME_COPY").size() == ArrayConstants.getMaxVolumeCopiesPerVolume())
				{
					m_SourceComboBox.removeItem(source);
				}

				XMLTreeModel model = (XMLTreeModel)((EditTreeNodeCard)getParentCard()).getTreeModel();
				// The event's parent is a fresh XMLTreeNode wrapping the source element. Its child
				// index is the position of the new element in the source's content list.
				XMLTreeNode parentNode = new XMLTreeNode(source);
				int[] childIndices = new int[1];
				childIndices[0] = source.indexOf(volumeCopy);
				Object[] children = new Object[1];
				children[0] = new XMLTreeNode(volumeCopy);
				model.fireTreeNodesInserted(new TreeModelEvent(parentNode,
					 									       model.getTreePath(parentNode),
													           childIndices,
													           children));
			}
			else
			{
				error = GuiResource.getString("ERROR_TARGET_TOO_SMALL");
			}
		}
		if (error != null)
		{
			// Each failed check leaves the XML unchanged and reports a single message in an error
			// dialog.
			ExceptionHandler.displayMessage(false, null, error, GuiResource.getString("ERROR_TITLE_VOLUME_COPY"), JOptionPane.ERROR_MESSAGE);
		}
	}	
		
	public void setEnabled(boolean enabled)
	{
		m_SourceLabel.setEnabled(enabled);
		m_SourceComboBox.setEnabled(enabled);
		m_TargetLabel.setEnabled(enabled);
		m_TargetComboBox.setEnabled(enabled);
		super.setEnabled(enabled);
	}
	
	private void initComponents()
	{
		ElementListCellRenderer renderer = new ElementListCellRenderer();
		m_SourceLabel = new JLabel();
		m_SourceComboBox = new JComboBox();
		m_TargetLabel = new JLabel();
		m_TargetComboBox = new JComboBox();
		GridBagConstraints sgridBagConstraints;
		GridBagConstraints ggridBagConstraints;
		GridBagConstraints stgridBagConstraints;
		GridBagConstraints gtgridBagConstraints;
	
		setLayout(new GridBagLayout());
	
		m_SourceLabel.setLabelFor(m_SourceComboBox);
		m_SourceLabel.setText(GuiResource.getString("LABEL_SOURCE_VOLUME"));
		m_SourceLabel.setEnabled(false);
		// The source row uses default relative placement, so its label and box sit side by side in
		// row 0. The target row sets gridx and gridy explicitly to go into row 1.
		sgridBagConstraints = new GridBagConstraints();
		sgridBagConstraints.anchor = GridBagConstraints.EAST;
		sgridBagConstraints.insets = new Insets(0, 0, 3, 3);
		add(m_SourceLabel, sgridBagConstraints);
	
		m_SourceComboBox.setEnabled(false);
		// The fixed 120x19 preferred size keeps both boxes the same width whatever the volume
		// names are.
		m_SourceComboBox.setPreferredSize(new Dimension(120, 19));
		m_SourceComboBox.setRenderer(renderer);
		ggridBagConstraints = new GridBagConstraints();
		ggridBagConstraints.anchor = GridBagConstraints.WEST;
		ggridBagConstraints.insets = new Insets(0, 3, 3, 0);
		add(m_SourceComboBox, ggridBagConstraints);
	
		m_TargetLabel.setLabelFor(m_TargetComboBox);
		m_TargetLabel.setText(GuiResource.getString("LABEL_TARGET_VOLUME"));
		m_TargetLabel.setEnabled(false);
		stgridBagConstraints = new GridBagConstraints();
		stgridBagConstraints.gridx = 0;
		stgridBagConstraints.gridy = 1;
		stgridBagConstraints.anchor = GridBagConstraints.EAST;
		stgridBagConstraints.insets = new Insets(3, 0, 0, 3);
		add(m_TargetLabel, stgridBagConstraints);
	
		m_TargetComboBox.setEnabled(false);
		m_TargetComboBox.setPreferredSize(new Dimension(120, 19));
		m_TargetComboBox.setRenderer(renderer);
		gtgridBagConstraints = new GridBagConstraints();
		gtgridBagConstraints.gridx = 1;
		gtgridBagConstraints.gridy = 1;
		gtgridBagConstraints.anchor = GridBagConstraints.WEST;
		gtgridBagConstraints.insets = new Insets(3, 3, 0, 0);
		add(m_TargetComboBox, gtgridBagConstraints);
	}
	
	private void populateComboBoxes()
	{
		ArrayList volumes = getElementsByType(new XMLTypeFilter("VOLUME"));
		Vector targets = new Vector();
		for (int i = 0; i < volumes.size(); i++)
		{
			Element volume = (Element)volumes.get(i);
			List copies = volume.getChildren("VOLUME_COPY");
			m_CopyCount += copies.size();
			// Boolean.valueOf returns false for a missing isTarget attribute, so unflagged volumes
			// are offered as targets.
			if (!Boolean.valueOf(volume.getAttributeValue("isTarget")).booleanValue())
			{
				targets.add(volume);
			}
		}
		// The source box lists every volume, including flagged targets and volumes already at the
		// per-volume copy limit.
		m_SourceComboBox.setModel(new DefaultComboBoxModel(volumes.toArray()));
		m_TargetComboBox.setModel(new DefaultComboBoxModel(targets));
	}
}
