/*
 * Wraps one drive from a storage array's object graph. The graph finds it by its drive reference
 * token, and only swizzleReferences resolves its location.
 */
package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveRef;

/**
 * A drive of a storage array.
 */
public class DriveInfo implements ManagementObjectVersion, ComponentWithLocation
{
    private Drive m_Drive;
    private ManagementObjectReference m_Ref;
    private LocationInfo m_LocationInfo;

    public DriveInfo(Drive drive)
    {
        m_Drive = drive;
        m_Ref = new ManagementObjectReference(drive.getDriveRef().getRefToken());
    }

    public DriveRef getDriveRef()
    {
        return (m_Drive.getDriveRef());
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
        // Until this runs, getLocationInfo returns null; the parent lookup finds only objects
        // already added to the graph.
        m_LocationInfo = new LocationInfo(m_Drive.getPhysicalLocation());
        m_LocationInfo.swizzleReferences(graph);
    }
}
