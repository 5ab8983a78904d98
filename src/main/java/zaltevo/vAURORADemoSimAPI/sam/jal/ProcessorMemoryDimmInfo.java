/*
 * Wraps a processor memory DIMM so it can serve as an object-graph node with a physical location.
 * Its reference comes from the DIMM's ref token, its location is built lazily in
 * swizzleReferences, and its numeric status is mapped to display text. getParent and
 * getPositionName depend on that location, so swizzleReferences must run first.
 */
package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v1050api07.symbol.ProcessorMemoryDimm;

/**
 * The ProcessorMemoryDimmInfo class implements helpful functionality above
 * ProcessorMemoryDimm.
 */

public class ProcessorMemoryDimmInfo extends ProcessorMemoryDimm implements ManagementObjectVersion, ComponentWithLocation

{
    private LocationInfo             m_LocationInfo;
    /**
     * This initializer runs after super(dimm) has returned, so the ref token is read from the
     * already copied DIMM data.
     */
    private ManagementObjectReference m_Ref = new ManagementObjectReference(getProcessorMemoryDimmRef().getRefToken());

    public ProcessorMemoryDimmInfo(ProcessorMemoryDimm dimm)
    {
        super(dimm);
    }

    public ManagementObjectReference getReference()
    {
        return (m_Ref); 
    }

    public boolean isRoot()
    {
    	return(false);
    }

    public void swizzleReferences(ObjectGraph graph)
    {
        // The null check builds and swizzles the location only on the first call, so later calls
        // do nothing.
        if (m_LocationInfo == null)
        {
            m_LocationInfo = new LocationInfo(getPhysicalLocation());
            m_LocationInfo.swizzleReferences(graph);
        }
    }

    public String getStatusString()
    {
        String statusString = null;
        int dimmStatus = getStatus().getValue();
        switch (dimmStatus)
        {
            case 1:
                statusString = Resource.getString("OPTIMAL");
                break;
            case 2:
                statusString = Resource.getString("DIMM_STATUS_EMPTY");
                break;
            case 3:
                statusString = Resource.getString("FAILED");
                break;
            // Status 1, 2 and 3 map to optimal, empty and failed. Any other value is traced when
            // level 79 tracing is on and shown as not available.
            default:
            {
                if (Trace.isTracing(79))
                {
                    Trace.println(79, "Encountered unexpected processor memory dimm status of : " + getStatus().getValue());
                }
                statusString = Resource.getString("NOT_AVAILABLE");
            }
        }
        return (statusString);
    }

    public LocationInfo getLocationInfo()
    {
        return (m_LocationInfo);
    }

    /**
     * Gets a string that describes this component.
     */
    public String getName()
    {
    	return (Resource.getString("PROCESSOR_MEMORY_DIMM_NAME"));
    }

    /**
     * Gets the parent location component of this DIMM.
     */
    public ComponentWithLocation getParent()
    {
    	// m_LocationInfo stays null until swizzleReferences has run, so calling this earlier
    	// throws a NullPointerException.
    	return (m_LocationInfo.getParentLocationComponent());
    }

    public String getPositionName()
    {
        return (JALUtil.getPositionName(this,"PROCESSOR_MEMORY_DIMM_LOCATION", new String[0]));
    }

}
