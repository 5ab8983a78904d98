/*
 * Wraps one controller from a storage array's object graph as a management object. Its reference
 * holds the controller's reference token, which is how ObjectGraph finds it. Its location stays
 * null until swizzleReferences builds a LocationInfo and resolves the tray and parent against the
 * graph.
 */
package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.ControllerStatus;

/**
 * A controller of a storage array.
 */
public class ControllerInfo implements ManagementObjectVersion, ComponentWithLocation
{
    private Controller m_Controller;
    private ManagementObjectReference m_Ref;
    private LocationInfo m_LocationInfo;

    public ControllerInfo(Controller controller)
    {
        m_Controller = controller;
        // Equal tokens give equal references, so LocationInfo can find this controller as a parent
        // through its ControllerRef token.
        m_Ref = new ManagementObjectReference(controller.getControllerRef().getRefToken());
    }

    /**
     * The name of a controller slot: slot 1 is A and slot 2 is B; any other slot is its number.
     */
    public static String getControllerSlotName(int slot)
    {
        switch (slot)
        {
            case 1:
                return ("A");
            case 2:
                return ("B");
            default:
                return (Integer.toString(slot));
        }
    }

    /**
     * The name of this controller's slot; see getControllerSlotName(int).
     */
    public String getControllerSlotName()
    {
        return (getControllerSlotName(m_Controller.getPhysicalLocation().getSlot()));
    }

    public ControllerRef getControllerRef()
    {
        return (m_Controller.getControllerRef());
    }

    public ControllerStatus getStatus()
    {
        return (m_Controller.getStatus());
    }

    public LocationInfo getLocationInfo()
    {
        return (m_LocationInfo);
    }

    public ManagementObjectReference getReference()
    {
        return (m_Ref);
    }

    public boolean isRoot()
    {
        return (false);
    }

    public void swizzleReferences(ObjectGraph graph)
    {
        // The parent lookup finds only objects already added to the graph, so add them all before
        // this runs or the parent stays null; each call replaces the LocationInfo.
        m_LocationInfo = new LocationInfo(m_Controller.getPhysicalLocation());
        m_LocationInfo.swizzleReferences(graph);
    }
}
