package zaltevo.v1050api07.simulator.gui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

import org.jdom.Element;

////////////////////////////////////////////////////////////////////////////////
/**
 * This class renders XML elements in a list by their name attribute. When icons
 * are enabled, hosts, host groups and undefined mapping entries are shown with
 * their icons.
 */
public class ElementListCellRenderer extends JLabel implements ListCellRenderer
{
    // True when the icons are drawn.
    private boolean m_ShowIcons = false;

    // The icon used to identify hosts.
    private Icon m_HostIcon = null;

    // The icon used to identify host groups.
    private Icon m_HostGroupIcon = null;

    // The icon used to identify undefined mapping options.
    private Icon m_UndefinedMapIcon = null;

    //----------------------------------------------------------------------------
    public ElementListCellRenderer()
    {
        // JLabel is not opaque by default. Without this, the per-cell background colors would not
        // paint.
        setOpaque(true);
        setBorder(new EmptyBorder(1,1,0,1));
        m_HostIcon = GuiResource.getIcon(getClass(), "ICON_HOST");
        m_HostGroupIcon = GuiResource.getIcon(getClass(), "ICON_HOST_GROUP");
        m_UndefinedMapIcon = GuiResource.getIcon(getClass(), "ICON_UNDEFINED_MAPPING");
    }

    //----------------------------------------------------------------------------
    public ElementListCellRenderer(boolean showIcon)
    {
        this();
        m_ShowIcons = showIcon;
    }

    //----------------------------------------------------------------------------
    public Component getListCellRendererComponent(JList list, Object value,
        				        int index, boolean isSelected, boolean cellHasFocus)
    {
        // One label is reused for every cell, so each property must be set on every call or the
        // previous cell's value shows through.
        Element element = (Element) value;
        String name = "";
        // Reset on every call so a host indent from the previous cell doesn't carry over.
        setBorder(new EmptyBorder(1, 1, 0, 1));

        // Get the element name; entries without one are treated as hosts.
        try
        {
            // A non-Element value fails at the cast above. Only a null value reaches the fallback,
            // and it is then treated as a host.
            name = element.getName();
        }
        catch (Exception e)
        {
            name = "HOST";
        }

        setComponentOrientation(list.getComponentOrientation());

        if (isSelected)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        try
        {
            // A missing name attribute also ends up as empty text.
            setText(element.getAttributeValue("name"));
        }
        catch (Exception e)
        {
            setText("");
        }

        // Add the icons if needed.
        if (m_ShowIcons)
        {
            // Set the indenting and icon for the hosts.
            if ("HOST".equals(name))
            {
                // With no parent element, the name stays in full and no indent is applied. The
                // host icon is still set.
                try
                {
                    // Indent hosts that belong to a host group.
                    if (((Element)element.getParent()).getName().equals("HOST_GROUP"))
                    {
                        // A 16-pixel left indent, against 1 for other entries.
                        setBorder(new EmptyBorder(1, 16, 0, 1));
                    }

                    // Drop the two-character prefix from the label.
                    setText(element.getAttributeValue("name").substring(2));
                }
                catch (Exception e) {}

                setIcon(m_HostIcon);
            }
            else if ("HOST_GROUP".equals(name))
            {
                // Drop the two-character prefix from the label.
                setText(element.getAttributeValue("name").substring(2));
                setIcon(m_HostGroupIcon);
            }
            else if ("DEFAULT_GROUP".equals(name))
            {
                setIcon(m_HostGroupIcon);
            }
            else if ("UNDEFINED_MAPPING".equals(name))
            {
                setIcon(m_UndefinedMapIcon);
            }
            else
            {
                setIcon(null);
            }
        }
        // The same label instance paints every cell.
        return this;
    }

}
