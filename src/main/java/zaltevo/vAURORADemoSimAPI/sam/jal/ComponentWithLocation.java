package zaltevo.vAURORADemoSimAPI.sam.jal;

/**
 * A component that has a physical location in the storage array.
 */
public interface ComponentWithLocation
{
    /**
     * Null until the component's references have been resolved against the graph.
     */
    public LocationInfo getLocationInfo();
}
