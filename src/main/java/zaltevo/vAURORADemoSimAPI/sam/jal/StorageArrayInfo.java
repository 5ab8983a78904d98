/*
 * Builds one view of a storage array from an ObjectBundle. The constructor wraps each controller,
 * drive, volume group, volume and processor memory DIMM in an info object and adds all but the
 * DIMMs to a shared ObjectGraph. It then has the controller, drive, volume and DIMM wrappers
 * resolve their links through that graph. Getters return the wrapper arrays themselves, lookups
 * scan them in order, and trays, high-level volumes and storage-pool data are read from the bundle
 * on each call.
 */
package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.v1050api07.symbol.AbstractVolRef;
import zaltevo.v1050api07.symbol.Cluster;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.Convert;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.FeatureParams;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.LockKeyIDRef;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.ProcessorMemoryDimm;
import zaltevo.v1050api07.symbol.SAData;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.StorageArray;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeCopy;
import zaltevo.v1050api07.symbol.VolumeGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * A storage array as last read from it: the array itself and the management objects of its
 * controllers, drives, volume groups, volumes and processor memory DIMMs, linked through one object
 * graph.
 */
public class StorageArrayInfo
{
    /**
     * Kept so that the tray, high-level volume and partition getters can read the bundle after
     * construction.
     */
    private ObjectBundle m_Bundle;
    private StorageArray m_StorageArray;
    private ControllerInfo[] m_ControllerInfos;
    private DriveInfo[] m_DriveInfos;
    private VolumeGroupInfo[] m_VolumeGroupInfos;
    private VolumeInfo[] m_VolumeInfos;
    private ProcessorMemoryDimmInfo[] m_ProcessorMemoryDimmInfos;

    public StorageArrayInfo(ObjectBundle bundle)
    {
        m_Bundle = bundle;
        m_StorageArray = bundle.getSa();
        // The graph is local to the constructor. Wrappers keep only the objects they resolve from
        // it while they are being swizzled.
        ObjectGraph graph = new ObjectGraph(bundle);

        Controller[] controllers = bundle.getController();
        m_ControllerInfos = new ControllerInfo[controllers.length];
        for (int i = 0; i < controllers.length; i++)
        {
            m_ControllerInfos[i] = new ControllerInfo(controllers[i]);
            graph.add(m_ControllerInfos[i]);
        }
        Drive[] drives = bundle.getDrive();
        m_DriveInfos = new DriveInfo[drives.length];
        for (int i = 0; i < drives.length; i++)
        {
            m_DriveInfos[i] = new DriveInfo(drives[i]);
            graph.add(m_DriveInfos[i]);
        }
        VolumeGroup[] groups = bundle.getVolumeGroup();
        m_VolumeGroupInfos = new VolumeGroupInfo[groups.length];
        for (int i = 0; i < groups.length; i++)
        {
            m_VolumeGroupInfos[i] = new VolumeGroupInfo(groups[i]);
            graph.add(m_VolumeGroupInfos[i]);
        }
        Volume[] volumes = bundle.getVolume();
        m_VolumeInfos = new VolumeInfo[volumes.length];
        for (int i = 0; i < volumes.length; i++)
        {
            m_VolumeInfos[i] = new VolumeInfo(volumes[i]);
            graph.add(m_VolumeInfos[i]);
        }
        // DIMMs come from the component bundle and are never added to the graph, so no other
        // wrapper can resolve a link to one. They still resolve their own links below.
        ProcessorMemoryDimm[] dimms = bundle.getComponentBundle().getProcessorMemoryDimm();
        m_ProcessorMemoryDimmInfos = new ProcessorMemoryDimmInfo[dimms.length];
        for (int i = 0; i < dimms.length; i++)
            m_ProcessorMemoryDimmInfos[i] = new ProcessorMemoryDimmInfo(dimms[i]);

        // Links are resolved only once every object is in the graph.
        for (int i = 0; i < m_ControllerInfos.length; i++)
            m_ControllerInfos[i].swizzleReferences(graph);
        for (int i = 0; i < m_DriveInfos.length; i++)
            m_DriveInfos[i].swizzleReferences(graph);
        // Each volume looks up its VolumeGroupInfo here, so all groups must already be in the
        // graph. Groups are not swizzled, because VolumeGroupInfo has nothing to resolve.
        for (int i = 0; i < m_VolumeInfos.length; i++)
            m_VolumeInfos[i].swizzleReferences(graph);
        for (int i = 0; i < m_ProcessorMemoryDimmInfos.length; i++)
            m_ProcessorMemoryDimmInfos[i].swizzleReferences(graph);
    }

    public ObjectBundle getBundle()
    {
        return (m_Bundle);
    }

    public SAData getSaData()
    {
        return (m_StorageArray.getSaData());
    }

    public byte[] getWorldWideName()
    {
        return (getSaData().getSaId().getWorldWideName());
    }

    /**
     * The name the user gave the array.
     */
    public String getUserAssignedLabel()
    {
        // The stored label value is turned into a Java string by UnicodeTranslator before it is
        // returned.
        return (UnicodeTranslator.getString(getSaData().getStorageArrayLabel().getValue()));
    }

    public String getFirmwareVersion()
    {
        return (Convert.toVersionString(getSaData().getFwVersion()));
    }

    /**
     * The reference of the array's drive security key; its token is empty when there is none.
     */
    public LockKeyIDRef getLockKeyIDRef()
    {
        return (m_StorageArray.getLockKeyIDRef());
    }

    public FeatureParams getFeatureParameters()
    {
        return (m_StorageArray.getFeatureParameters());
    }

    /**
     * True when the array holds the settings of an iSCSI target: its iSNS listen port is set.
     */
    public boolean isISCSISupported()
    {
        // Any nonzero port counts as support. A port of zero means the array has no iSCSI target
        // settings.
        return (m_StorageArray.getIscsiEntityData().getIsnsServerTcpListenPort() != 0);
    }

    public boolean getRemoteMirroringActive()
    {
        return (m_StorageArray.getRemoteMirroringActive());
    }

    public ControllerInfo[] getControllerInfos()
    {
        // Returns the internal array, not a copy, so a caller's writes to it change this object.
        return (m_ControllerInfos);
    }

    /**
     * Null when the array has no controller of the reference.
     */
    public ControllerInfo getControllerInfoFor(ControllerRef ref)
    {
        for (int i = 0; i < m_ControllerInfos.length; i++)
        {
            // Linear scan using ControllerRef.equals. If two entries match, the first one is
            // returned.
            if (m_ControllerInfos[i].getControllerRef().equals(ref))
                return (m_ControllerInfos[i]);
        }
        return (null);
    }

    public DriveInfo[] getDriveInfos()
    {
        return (m_DriveInfos);
    }

    public VolumeInfo[] getVolumeInfos()
    {
        return (m_VolumeInfos);
    }

    /**
     * The processor memory DIMMs of the array's controllers.
     */
    public ProcessorMemoryDimmInfo[] getProcessorMemoryDimmInfos()
    {
        return (m_ProcessorMemoryDimmInfos);
    }

    /**
     * Null when the array has no volume of the reference (a deleted volume, for example).
     */
    public VolumeInterface getVolumeInterfaceFor(AbstractVolRef ref)
    {
        for (int i = 0; i < m_VolumeInfos.length; i++)
        {
            // Only standard volumes from the constructor are searched. A reference to a snapshot,
            // mirror or copy volume therefore also gives null.
            if (m_VolumeInfos[i].getVolumeRef().equals(ref))
                return (m_VolumeInfos[i]);
        }
        return (null);
    }

    public Tray[] getTrayInfos()
    {
        // Not wrapped or linked; each call reads the bundle's raw array again.
        return (m_Bundle.getTray());
    }

    public SnapshotVolume[] getSnapshotVolumeInfos()
    {
        return (m_Bundle.getHighLevelVolBundle().getSnapshotVol());
    }

    public MirrorProxyVolume[] getMirrorProxyVolumeInfos()
    {
        return (m_Bundle.getHighLevelVolBundle().getMirrorVol());
    }

    public VolumeCopy[] getVolumeCopyInfos()
    {
        return (m_Bundle.getHighLevelVolBundle().getVolumeCopy());
    }

    /**
     * The number of storage partitions in use: the hosts and host groups that volumes are mapped
     * to.
     */
    public int getDefinedPartitionCount()
    {
        // A partition is a distinct target of a LUN mapping that is a known host or host group.
        // Using a set makes repeated mappings to one target count once.
        Set partitions = new HashSet();
        Set hostsAndGroups = new HashSet();
        Host[] hosts = m_Bundle.getStoragePoolBundle().getHost();
        for (int i = 0; i < hosts.length; i++)
            hostsAndGroups.add(hosts[i].getHostRef());
        Cluster[] clusters = m_Bundle.getStoragePoolBundle().getCluster();
        for (int i = 0; i < clusters.length; i++)
            hostsAndGroups.add(clusters[i].getClusterRef());
        LUNMapping[] mappings = m_Bundle.getStoragePoolBundle().getLunMapping();
        for (int i = 0; i < mappings.length; i++)
        {
            // Mappings whose target is neither a listed host nor a cluster are skipped. For
            // example, with hosts H1 and H2, cluster C1, and mappings to H1, H1, C1 and some other
            // ref X, the set becomes {H1, C1}, so the count is 2.
            if (hostsAndGroups.contains(mappings[i].getMapRef()))
                partitions.add(mappings[i].getMapRef());
        }
        // Zero when there are no mappings, or when no mapping targets a host or cluster.
        return (partitions.size());
    }
}
