package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.v1050api07.symbol.Location;
import zaltevo.v1050api07.symbol.LocationParent;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.Tray;

/**
 * The physical location of a component: its slot, its tray and the component it sits in.
 */
public class LocationInfo
{
    private Location m_Location;
    private Tray m_Tray;
    private ComponentWithLocation m_Parent;

    public LocationInfo(Location location)
    {
        m_Location = location;
    }

    /**
     * Finds the tray and the parent component in the graph.
     */
    public void swizzleReferences(ObjectGraph graph)
    {
        Tray[] trays = graph.getBundle().getTray();
        for (int i = 0; i < trays.length; i++)
        {
            if (trays[i].getTrayRef().equals(m_Location.getTrayRef()))
            {
                m_Tray = trays[i];
            }
        }
        // A parent of type 1 is named by a controller reference, any other by a plain reference.
        LocationParent parent = m_Location.getLocationParent();
        SYMbolRef parentRef = (parent.getRefType().getValue() == 1) ? parent.getControllerRef() : parent.getSymbolRef();
        ManagementObjectVersion parentObject = graph.getObject(new ManagementObjectReference(parentRef.getRefToken()));
        if (parentObject instanceof ComponentWithLocation)
        {
            m_Parent = (ComponentWithLocation) parentObject;
        }
    }

    public int getSlot()
    {
        return (m_Location.getSlot());
    }

    /**
     * Null when the graph has no tray of the location's tray reference.
     */
    public Tray getTrayInfo()
    {
        return (m_Tray);
    }

    /**
     * Null when the parent is not a component of the graph (a tray, for example).
     */
    public ComponentWithLocation getParentLocationComponent()
    {
        return (m_Parent);
    }
}
