/*
 * Wraps an array's volume group record and a management object reference made from the group's ref
 * token. The label is decoded from the record's bytes on each call, isRoot always returns false,
 * and swizzleReferences changes nothing.
 */
package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.VolumeGroup;

/**
 * A volume group of a storage array.
 */
public class VolumeGroupInfo implements ManagementObjectVersion
{
    private VolumeGroup m_VolumeGroup;
    private ManagementObjectReference m_Ref;

    public VolumeGroupInfo(VolumeGroup volumeGroup)
    {
        m_VolumeGroup = volumeGroup;
        // Built from the same ref token that VolumeInfo.swizzleReferences uses to look this group
        // up in the object graph.
        m_Ref = new ManagementObjectReference(volumeGroup.getVolumeGroupRef().getRefToken());
    }

    /**
     * The name the user gave the volume group.
     */
    public String getUserAssignedLabel()
    {
        return (UnicodeTranslator.getString(m_VolumeGroup.getLabel().getValue()));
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
    {}
}
