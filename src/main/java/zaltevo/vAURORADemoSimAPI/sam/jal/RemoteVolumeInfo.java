package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.v1050api07.symbol.RemoteVolume;

/**
 * The RemoteVolumeInfo class extends the RemoteVolume class with additional
 * functionality to aid in the conversion between domain models.
 */
public class RemoteVolumeInfo extends RemoteVolume implements ManagementObjectVersion
{
    private ManagementObjectReference m_Ref;

    public RemoteVolumeInfo(RemoteVolume v)
    {
    	super(v);
        // getReference and toString both return this reference, built from v's remote volume
        // token.
        m_Ref = new ManagementObjectReference(v.getRemoteVolRef().getRefToken());
    }

    /**
     * Returns a String representation of the object. The return value contains
     * the RemoteVolumeInfo class name and the reference of the remote volume.
     *
     * @return a String representation of the object.
     */
    public String toString()
    {
        return ("RemoteVolumeInfo | " + m_Ref );
    }
    
    public ManagementObjectReference getReference()
    {
        return (m_Ref);
    }
    
    public boolean isRoot()
    {
    	return(false);
    }
    
    /**
     * Does nothing, because this class holds no links to resolve against the graph.
     */
    public void swizzleReferences(ObjectGraph graph)
    {}
}
