/*
 * Draws each row of the storage array configuration tree as one reused label whose icon and
 * caption depend on the XML node's type. For every row the tree calls
 * getTreeCellRendererComponent, which records the selection state, resets the icon to the default
 * and asks getDisplayName to pick a type-specific icon and caption. The tree then paints that same
 * label, and paint uses the recorded selection to fill the text area before the label draws its
 * icon and text. Captions come from GuiResource strings, from the node name, or from attributes of
 * the node's JDOM element, so those attributes must be present for the types that read them.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

import org.jdom.Element;

/**
 * This class renders the cell element of the storage array configuration
 * tree.
 */
public class StorageArrayTreeCellRenderer
    extends JLabel
    implements TreeCellRenderer
{
    //--------------------------------------------------------------------------
    // attributes...
    //--------------------------------------------------------------------------
    private Color m_TextSelectionColor;                 // selection color
    private Color m_TextNonSelectionColor;              // node color
    private Color m_BackgroundSelectionColor;           // selection color
    private Color m_BackgroundNonSelectionColor;        // node color
    private Color m_BorderSelectionColor;               // selection border color
    /**
     * Stored for each row by getTreeCellRendererComponent and read afterwards by paint for the
     * same row, so the two calls must stay paired.
     */
    private boolean m_Selected;                         // selection state
    private boolean m_HasFocus;                         // focus state

    /**
     * Icons are loaded once in the constructor and shared by all rows; getDisplayName chooses
     * among them by node type, and the default icon stays for types it does not assign, such as
     * ARRAY_MGMT or an unknown type.
     */
    private Icon m_DefaultIcon;
    private Icon m_IntroductionIcon;
    private Icon m_ConfigurationIcon;
    private Icon m_ArrayIcon;
    private Icon m_HardwareIcon;
    private Icon m_DriveTraysIcon;
    private Icon m_TrayIcon;
    private Icon m_DriveIcon;
    private Icon m_HotSpareIcon;
    private Icon m_MappingsIcon;
    private Icon m_UndefinedMapIcon;
    private Icon m_DefaultGroupIcon;
    private Icon m_HostGroupIcon;
    private Icon m_HostIcon;
    private Icon m_VolumeGroupsIcon;
    private Icon m_VolumeGroupIcon;
    private Icon m_FreeCapacityIcon;
    private Icon m_VolumeIcon;
    private Icon m_PremiumFeaturesIcon;
    private Icon m_RepositoryIcon;
    private Icon m_RvmEnabledIcon;
    private Icon m_RvmDisabledIcon;
    private Icon m_PartitionsEnabledIcon;
    private Icon m_PartitionsDisabledIcon;
    private Icon m_VolumeCopyEnabledIcon;
    private Icon m_VolumeCopyDisabledIcon;
    private Icon m_SnapshotsEnabledIcon;
    private Icon m_SnapshotsDisabledIcon;

    //--------------------------------------------------------------------------
    // creates the renderer
    //--------------------------------------------------------------------------
    public StorageArrayTreeCellRenderer()
    {
        super();

        // initialize colors
        m_TextSelectionColor = UIManager.getColor("Tree.selectionForeground");
        // The colors are read from the UIManager once, so rows keep the colors of the look and
        // feel that was active when the renderer was built.
        m_TextNonSelectionColor = UIManager.getColor("Tree.textForeground");
        m_BackgroundSelectionColor = UIManager.getColor("Tree.selectionBackground");
        m_BackgroundNonSelectionColor = UIManager.getColor("Tree.textBackground");
        m_BorderSelectionColor = UIManager.getColor("Tree.selectionBorderColor");
        
        // get the tree icons
        m_DefaultIcon = GuiResource.getIcon(getClass(), "ICON_DEFAULT");
        // Each icon is looked up by key through GuiResource relative to this class, one key per
        // field above.
        m_IntroductionIcon = GuiResource.getIcon(getClass(), "ICON_INTRODUCTION");
        m_ConfigurationIcon = GuiResource.getIcon(getClass(), "ICON_CONFIGURATION");
        m_ArrayIcon = GuiResource.getIcon(getClass(), "ICON_ARRAY");
        m_HardwareIcon = GuiResource.getIcon(getClass(), "ICON_HARDWARE");
        m_DriveTraysIcon = GuiResource.getIcon(getClass(), "ICON_DRIVE_TRAYS");
        m_TrayIcon = GuiResource.getIcon(getClass(), "ICON_TRAY");
        m_DriveIcon = GuiResource.getIcon(getClass(), "ICON_DRIVE");
        m_HotSpareIcon = GuiResource.getIcon(getClass(), "ICON_HOT_SPARE");
        m_MappingsIcon = GuiResource.getIcon(getClass(), "ICON_MAPPINGS");
        m_UndefinedMapIcon = GuiResource.getIcon(getClass(), "ICON_UNDEFINED_MAPPING");
        m_DefaultGroupIcon = GuiResource.getIcon(getClass(), "ICON_DEFAULT_GROUP");
        m_HostGroupIcon = GuiResource.getIcon(getClass(), "ICON_HOST_GROUP");
        m_HostIcon = GuiResource.getIcon(getClass(), "ICON_HOST");
        m_VolumeGroupsIcon = GuiResource.getIcon(getClass(), "ICON_VOLUME_GROUPS");
        m_VolumeGroupIcon = GuiResource.getIcon(getClass(), "ICON_VOLUME_GROUP");
        m_FreeCapacityIcon = GuiResource.getIcon(getClass(), "ICON_FREE_CAPACITY");
        m_VolumeIcon = GuiResource.getIcon(getClass(), "ICON_VOLUME");
        m_PremiumFeaturesIcon = GuiResource.getIcon(getClass(), "ICON_PREMIUM_FEATURES");
        m_RepositoryIcon = GuiResource.getIcon(getClass(), "ICON_REPOSITORY");
        m_RvmEnabledIcon = GuiResource.getIcon(getClass(), "ICON_RVM_ENABLED");
        m_RvmDisabledIcon = GuiResource.getIcon(getClass(), "ICON_RVM_DISABLED");
        m_PartitionsEnabledIcon = GuiResource.getIcon(getClass(), "ICON_STORAGE_PARTITIONS_ENABLED");
        m_PartitionsDisabledIcon = GuiResource.getIcon(getClass(), "ICON_STORAGE_PARTITIONS_DISABLED");
        m_VolumeCopyEnabledIcon = GuiResource.getIcon(getClass(), "ICON_VOLUME_COPY_ENABLED");
        m_VolumeCopyDisabledIcon = GuiResource.getIcon(getClass(), "ICON_VOLUME_COPY_DISABLED");
        m_SnapshotsEnabledIcon = GuiResource.getIcon(getClass(), "ICON_SNAPSHOTS_ENABLED");
        m_SnapshotsDisabledIcon = GuiResource.getIcon(getClass(), "ICON_SNAPSHOTS_DISABLED");
    }

    //--------------------------------------------------------------------------
    // gets the tree cell rendering for the specified node
    //--------------------------------------------------------------------------
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                 boolean expanded, boolean leaf, int row,
                                                 boolean hasFocus)
    {
    	// get the node to be rendered
    	XMLTreeNode node = (XMLTreeNode) value;
        
        // update attributes
        m_Selected = selected;
        // One label instance renders every row, so each piece of row state must be set again on
        // every call rather than kept from the previous row.
        m_HasFocus = hasFocus;

        // set default values
        setIcon(m_DefaultIcon);
        // getDisplayName must run after the default icon is set, because it overwrites the icon
        // for recognized types; reversing the two steps would show the default icon on every row.
        setText(getDisplayName(node));

        // set colors
        if (selected) setForeground(m_TextSelectionColor);
        else setForeground(m_TextNonSelectionColor);

        // Returning the renderer itself makes the tree stamp this one label for the row and then
        // call paint on it.
        return this;
    }

    //--------------------------------------------------------------------------
    // paints the component
    //--------------------------------------------------------------------------
    public void paint(Graphics g)
    {
    	int i = -1;
    	Icon icon = getIcon();

    	// paint icon portion of the cell with normal background
    	Color bColor = m_Selected ? m_BackgroundSelectionColor : m_BackgroundNonSelectionColor;
    	// Only the text area is filled: with an icon, the fill starts just past the icon and its
    	// gap, leaving the icon area unpainted so the tree's own background shows behind it.
    	g.setColor(bColor);
    	if (icon != null)
    	{
    		// inset to align with border paint next to icon image
    		int w = icon.getIconWidth() + Math.max(0, (getIconTextGap() - 1));
    		// One pixel is left unfilled at the top and the bottom, since the fill runs from y = 1
    		// with height reduced by 2.
    		g.fillRect(w, 1, (getWidth() - w), (getHeight() - 2));
    	}

    	// otherwise, just fill the panel with the normal background color
        else g.fillRect(0, 0, (getWidth() - 1), getHeight());

        // call the parent method
        super.paint(g);
    }

    //--------------------------------------------------------------------------
    // returns the display name for the specified node
    //--------------------------------------------------------------------------
    private String getDisplayName(XMLTreeNode node)
    {
        Element element;
        // i carries the integer parsed for DRIVE and FREE_CAPACITY nodes.
        int i = 0;

        // get the node type
        String type = node.getType();

        // check against existing node types
        if (type == "INTRODUCTION")
        {
            // Types are tested in sequence against each literal; the first matching branch sets
            // the icon and returns the caption, and a type that matches none is shown by its own
            // type string with the default icon.
            setIcon(m_IntroductionIcon);
            return(GuiResource.getString("NODE_INTRODUCTION"));
        }

        else if (type == "CONFIGURATION")
        {
            setIcon(m_ConfigurationIcon);
            // Configuration, array, volume, repository, snapshot and volume copy nodes all use the
            // node's own name as the caption.
            return(node.getName());
        }

        else if (type == "ARRAY")
        {
            setIcon(m_ArrayIcon);
            return(node.getName());
        }

        else if (type == "HARDWARE")
        {
            setIcon(m_HardwareIcon);
            return(GuiResource.getString("NODE_HARDWARE"));
        }

        else if (type == "DRIVE_TRAYS")
        {
            setIcon(m_DriveTraysIcon);
            return(GuiResource.getString("NODE_DRIVE_TRAYS"));
        }

        else if (type == "TRAY")
        {
            setIcon(m_TrayIcon);
            return(GuiResource.getString("NODE_TRAY"));
        }

        else if (type == "DRIVE")
        {
        	// determine if the drive is used: if not, make it a hot spare
        	i = Integer.parseInt(((Element) node.getUserObject()).getAttributeValue("used"));
            // A used value of 0 selects the hot spare icon and any other integer the drive icon; a
            // missing or non-integer used attribute makes Integer.parseInt throw
            // NumberFormatException.
            setIcon(i == 0 ? m_HotSpareIcon : m_DriveIcon);
            return(GuiResource.getString("NODE_DRIVE"));
        }

        else if (type == "ARRAY_MGMT")
        {
            // No icon is set in this branch, so the default icon chosen in
            // getTreeCellRendererComponent stays.
            return(GuiResource.getString("NODE_ARRAY_MANAGEMENT"));
        }

        else if (type == "MAPPINGS")
        {
            setIcon(m_MappingsIcon);
            return(GuiResource.getString("NODE_MAPPING_TOPOLOGY"));
        }

        else if (type == "UNDEFINED_MAPPING")
        {
            setIcon(m_UndefinedMapIcon);
            return(GuiResource.getString("NODE_UNDEFINED_MAPPING"));
        }

        else if (type == "DEFAULT_GROUP")
        {
            setIcon(m_DefaultGroupIcon);
            return(GuiResource.getString("NODE_DEFAULT_GROUP"));
        }

        else if (type == "HOST_GROUP")
        {
            setIcon(m_HostGroupIcon);
            // MessageFormat fills the resource pattern's {0} placeholder with the node name minus
            // its first two characters, so a name xxSales gives Sales; a name shorter than two
            // characters makes substring throw StringIndexOutOfBoundsException.
            return(MessageFormat.format(
                    GuiResource.getString("NODE_HOST_GROUP"),
                    new String[] {node.getName().substring(2)}));
        }

        else if (type == "HOST")
        {
            setIcon(m_HostIcon);
            // Uses the same two-character trim of the node name as host groups.
            return(MessageFormat.format(
                    GuiResource.getString("NODE_HOST"),
                    new String[] {node.getName().substring(2)}));
        }

        else if (type == "VOLUME_GROUPS")
        {
            setIcon(m_VolumeGroupsIcon);
            return(GuiResource.getString("NODE_VOLUME_GROUPS"));
        }

        else if (type == "VOLUME_GROUP")
        {
            setIcon(m_VolumeGroupIcon);
            // The caption is built from the node's volume group label rather than from its name.
            return(MessageFormat.format(
                    GuiResource.getString("NODE_VOLUME_GROUP"),
                    new String[] {node.getVolumeGroupLabel()}));
        }

        else if (type == "FREE_CAPACITY")
        {
        	// get the free capacity attribute from the parent element
        	element = (Element) node.getUserObject();
        	// The free capacity is stored on the parent element, so the node's element must be
        	// attached to a parent that carries a freeCapacity attribute.
        	element = (Element) element.getParent();
        	i = Integer.parseInt(element.getAttributeValue("freeCapacity"));
            setIcon(m_FreeCapacityIcon);

            // The value is parsed as an int and printed back, so a stored 0100 is shown as 100; a
            // missing or non-integer attribute throws NumberFormatException.
            return(MessageFormat.format(
                    GuiResource.getString("NODE_FREE_CAPACITY"),
                    new String[] {String.valueOf(i)}));
        }

        else if (type == "VOLUME")
        {
            setIcon(m_VolumeIcon);
            return(node.getName());
        }

        else if (type == "REPOSITORY")
        {
            setIcon(m_RepositoryIcon);
            return(node.getName());
        }

        else if (type == "SNAPSHOT")
        {
            // Individual snapshot and volume copy nodes always show their feature's enabled icon,
            // whatever the feature's enabled attribute says.
            setIcon(m_SnapshotsEnabledIcon);
            return(node.getName());
        }

        else if (type == "VOLUME_COPY")
        {
            setIcon(m_VolumeCopyEnabledIcon);
            return(node.getName());
        }

        else if (type == "PREMIUM_FEATURES")
        {
            setIcon(m_PremiumFeaturesIcon);
            return(GuiResource.getString("NODE_PREMIUM_FEATURES"));
        }

        else if (type == "RVM")
        {
        	// get the enabled attribute
        	element = (Element) node.getUserObject();
        	// Boolean.valueOf treats anything other than true, ignoring case, as false, including
        	// a missing attribute, so such a feature shows its disabled icon; the three feature
        	// branches below read enabled the same way.
        	boolean enabled = Boolean.valueOf(element.getAttributeValue("enabled")).booleanValue();
            setIcon(enabled ? m_RvmEnabledIcon : m_RvmDisabledIcon);
            return(GuiResource.getString("NODE_REMOTE_VOLUME_MIRRORIING"));
        }

        else if (type == "STORAGE_PARTITIONS")
        {
        	// get the enabled attribute
        	element = (Element) node.getUserObject();
        	boolean enabled = Boolean.valueOf(element.getAttributeValue("enabled")).booleanValue();
            setIcon(enabled ? m_PartitionsEnabledIcon : m_PartitionsDisabledIcon);
            return(GuiResource.getString("NODE_STORAGE_PARTITIONS"));
        }

        else if (type == "VOLUME_COPIES")
        {
        	// get the enabled attribute
        	element = (Element) node.getUserObject();
        	boolean enabled = Boolean.valueOf(element.getAttributeValue("enabled")).booleanValue();
            setIcon(enabled ? m_VolumeCopyEnabledIcon : m_VolumeCopyDisabledIcon);
            return(GuiResource.getString("NODE_VOLUME_COPY"));
        }


        else if (type == "SNAPSHOTS")
        {
        	// get the enabled attribute
        	element = (Element) node.getUserObject();
        	boolean enabled = Boolean.valueOf(element.getAttributeValue("enabled")).booleanValue();
            setIcon(enabled ? m_SnapshotsEnabledIcon : m_SnapshotsDisabledIcon);
            return(GuiResource.getString("NODE_SNAPSHOTS"));
        }

        else return(type);
    }
}
/* End of StorageArrayTreeCellRenderer.java */
