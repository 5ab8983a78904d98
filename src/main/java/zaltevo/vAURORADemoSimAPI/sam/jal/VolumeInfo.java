package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeAction;
import zaltevo.v1050api07.symbol.VolumeRef;
import zaltevo.v1050api07.symbol.VolumeStatus;

/**
 * A standard volume of a storage array, with the volume group it is in.
 */
public class VolumeInfo implements VolumeInterface, ManagementObjectVersion
{
    private Volume m_Volume;
    private ManagementObjectReference m_Ref;
    private VolumeGroupInfo m_VolumeGroupInfo;

    public VolumeInfo(Volume volume)
    {
        m_Volume = volume;
        m_Ref = new ManagementObjectReference(volume.getVolumeRef().getRefToken());
    }

    public String getDisplayLabel()
    {
        return (UnicodeTranslator.getString(m_Volume.getLabel().getValue()));
    }

    public VolumeRef getVolumeRef()
    {
        return (m_Volume.getVolumeRef());
    }

    /**
     * The long-running operation on the volume; value 1 when there is none.
     */
    public VolumeAction getAction()
    {
        return (m_Volume.getAction());
    }

    public VolumeStatus getStatus()
    {
        return (m_Volume.getStatus());
    }

    /**
     * Null until swizzleReferences has run, or when the graph has no such group.
     */
    public VolumeGroupInfo getVolumeGroupInfo()
    {
        return (m_VolumeGroupInfo);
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
        m_VolumeGroupInfo = (VolumeGroupInfo) graph.getObject(
                new ManagementObjectReference(m_Volume.getVolumeGroupRef().getRefToken()));
    }
}
