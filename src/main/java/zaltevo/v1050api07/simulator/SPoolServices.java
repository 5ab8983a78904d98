package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.Capability;
import zaltevo.v1050api07.symbol.CheckedPendingHostListReturned;
import zaltevo.v1050api07.symbol.Cluster;
import zaltevo.v1050api07.symbol.ClusterRef;
import zaltevo.v1050api07.symbol.FailureTypeEntry;
import zaltevo.v1050api07.symbol.FeatureParams;
import zaltevo.v1050api07.symbol.FeatureState;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.HostCreationDescriptor;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.HostPortCreateDescriptor;
import zaltevo.v1050api07.symbol.HostPortCreationDescriptor;
import zaltevo.v1050api07.symbol.HostPortRef;
import zaltevo.v1050api07.symbol.HostPortRenameDescriptor;
import zaltevo.v1050api07.symbol.HostPortTypeUpdateDescriptor;
import zaltevo.v1050api07.symbol.HostRef;
import zaltevo.v1050api07.symbol.InstanceReturned;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.LUNMappingCreationDescriptor;
import zaltevo.v1050api07.symbol.LUNMappingRef;
import zaltevo.v1050api07.symbol.LUNMappingUpdateDescriptor;
import zaltevo.v1050api07.symbol.LUNMappings;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PendingHost;
import zaltevo.v1050api07.symbol.PremiumFeature;
import zaltevo.v1050api07.symbol.RecoveryFailureType;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.ReturnCodeWithRef;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.SYMbolRefPair;
import zaltevo.v1050api07.symbol.SYMbolRefWithUAL;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.StoragePoolBundle;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.UnlabeledHostPorts;
import zaltevo.v1050api07.symbol.UserAssignedLabel;
import zaltevo.v1050api07.symbol.Volume;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Storage pool services: the clusters (host groups), hosts, host ports and LUN mappings of an
 * array's StoragePoolBundle, and the premium feature lookups that go with storage partitions.
 * The bundle builders use the create methods; the simulator hands its host, cluster, port and
 * mapping commands to the check methods, which validate the request against the bundle and then
 * change it. Every new object gets its ref from the RefGenerator given to the constructor.
 */
public class SPoolServices
{
	/** LUNMapping types: to one host, to a cluster, or to the default group (no host or cluster). */
	public static final int MAPPING_TYPE_HOST = 2;
	public static final int MAPPING_TYPE_CLUSTER = 4;
	public static final int MAPPING_TYPE_DEFAULT_GROUP = 8;

	/** The gold key (premium feature bundle) capability. */
	public static final int GOLD_KEY_CAPABILITY = 17;

	/** MEL event logged when the controllers disagree about the gold key (mixed boards). */
	public static final int MEL_EV_GOLD_KEY_MIXED_BOARDS = 0x2830;

	/** Host types offered by the array, in index order (Host and HostPort type indexes). */
	private static final String[] HOST_TYPES = {
		"Windows",
		"Windows Clustered",
		"Linux",
		"Solaris",
		"HP-UX",
		"AIX",
		"IRIX",
		"NetWare",
		"Mac OS",
		"VMware"
	};

	private static UserAssignedLabel[] m_HostPortTypes = createHostTypeLabels();

	private RefGenerator m_RefGenerator = null;

	/**
	 * The generator must exist when this is called; a null generator fails on the first create.
	 */
	public SPoolServices(RefGenerator refGenerator)
	{
		m_RefGenerator = refGenerator;
	}

	// ------------------------------------------------------------------ host types

	/**
	 * Selects the host types offered for an array of this vendor and controller board. Every
	 * vendor and board the simulator knows offers the same list, so this renews that list with new
	 * label objects; a bundle built earlier keeps its own.
	 */
	public static void setHostTypesForCustomer(String vendor, String boardType)
	{
		m_HostPortTypes = createHostTypeLabels();
	}

	/**
	 * The host types selected last; the array itself is shared, not copied.
	 */
	public static UserAssignedLabel[] getHostPortTypes()
	{
		return m_HostPortTypes;
	}

	private static UserAssignedLabel[] createHostTypeLabels()
	{
		UserAssignedLabel[] labels = new UserAssignedLabel[HOST_TYPES.length];
		for (int i = 0; i < HOST_TYPES.length; i++)
			labels[i] = BundleManager.createUserLabel(HOST_TYPES[i]);
		return labels;
	}

	// ------------------------------------------------------------------ builders

	/**
	 * A new cluster with a new ref. It is not added to any bundle.
	 */
	public Cluster createCluster(String name)
	{
		Cluster cluster = new Cluster();
		cluster.getClusterRef().setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
		cluster.setLabel(BundleManager.createUserLabel(name));
		return cluster;
	}

	/**
	 * A new host in the cluster, or in no cluster when cluster is null. It is not added to any
	 * bundle.
	 */
	public Host createHost(String name, Cluster cluster)
	{
		Host host = new Host();
		host.getHostRef().setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
		host.setLabel(BundleManager.createUserLabel(name));
		if (cluster != null)
			host.getClusterRef().setRefToken(cluster.getClusterRef().getRefToken());
		return host;
	}

	/**
	 * A new host port of the host. A null portName gets a new unique world wide name. The port is
	 * not added to the bundle; the builders collect the ports and set the storage pool bundle
	 * themselves.
	 */
	public HostPort createHostPort(byte[] portName, String label, Host host, int hostPortTypeIndex,
			ObjectBundle bundle)
	{
		HostPort port = new HostPort();
		port.getHostPortRef().setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
		if (portName == null)
			portName = createPortName();
		port.getHostPortName().setValue(portName);
		port.setLabel(BundleManager.createUserLabel(label));
		port.getHostRef().setRefToken(host.getHostRef().getRefToken());
		port.setHostPortTypeIndex(hostPortTypeIndex);
		return port;
	}

	/**
	 * A new LUN mapping of the volume. mapObject is the Host or Cluster the volume is mapped to;
	 * null maps it to the default group. The mapping is not added to any bundle.
	 */
	public LUNMapping createLunMapping(int lun, int ssid, int perms, SYMbolRef volumeRef,
			Object mapObject)
	{
		LUNMapping mapping = new LUNMapping();
		mapping.getLunMappingRef().setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
		mapping.setLun(lun);
		mapping.setSsid(ssid);
		mapping.setPerms(perms);
		mapping.getVolumeRef().setRefToken(volumeRef.getRefToken());
		if (mapObject instanceof Host)
		{
			mapping.getType().setValue(MAPPING_TYPE_HOST);
			mapping.getMapRef().setRefToken(((Host) mapObject).getHostRef().getRefToken());
		}
		else if (mapObject instanceof Cluster)
		{
			mapping.getType().setValue(MAPPING_TYPE_CLUSTER);
			mapping.getMapRef().setRefToken(((Cluster) mapObject).getClusterRef().getRefToken());
		}
		else
			mapping.getType().setValue(MAPPING_TYPE_DEFAULT_GROUP);
		return mapping;
	}

	/**
	 * An 8-byte world wide name: 0x21, 0x00, then the low six bytes of the generator's next
	 * counter value.
	 */
	private byte[] createPortName()
	{
		long unique = Long.parseLong(new String(m_RefGenerator.getUniqueSYMbolRef().getRefToken()).trim());
		byte[] name = new byte[8];
		name[0] = 0x21;
		for (int i = 7; i > 1; i--)
		{
			name[i] = (byte) unique;
			unique >>= 8;
		}
		return name;
	}

	// ------------------------------------------------------------------ storage partition flags

	/**
	 * Recomputes the MapToLUN permission of every mapped volume and snapshot: it stays set while
	 * the volume has fewer mappings than allowed. With storage partitions (a max partition count
	 * above 0) a volume may have up to maxMappingsPerVolume mappings, otherwise one. Volumes
	 * without mappings keep their flag (repositories stay unmappable).
	 */
	public void updatePoolFlags(ObjectBundle bundle)
	{
		FeatureParams params = bundle.getSa().getFeatureParameters();
		int allowed = 1;
		if (params.getMaxPartitionCount() > 0)
			allowed = params.getMaxMappingsPerVolume();

		LUNMapping[] mappings = bundle.getStoragePoolBundle().getLunMapping();
		Volume[] volumes = bundle.getVolume();
		for (int i = 0; i < volumes.length; i++)
		{
			int count = countMappings(volumes[i].getVolumeRef(), mappings);
			if (count > 0)
				volumes[i].getPerms().setMapToLUN(count < allowed);
		}
		SnapshotVolume[] snapshots = bundle.getHighLevelVolBundle().getSnapshotVol();
		for (int i = 0; i < snapshots.length; i++)
		{
			int count = countMappings(snapshots[i].getSnapshotRef(), mappings);
			if (count > 0)
				snapshots[i].getPerms().setMapToLUN(count < allowed);
		}
	}

	private static int countMappings(SYMbolRef volumeRef, LUNMapping[] mappings)
	{
		int count = 0;
		for (int i = 0; i < mappings.length; i++)
			if (BundleManager.symbolRefsEquals(volumeRef, mappings[i].getVolumeRef()))
				count++;
		return count;
	}

	// ------------------------------------------------------------------ premium features

	/**
	 * The premium feature of the array with this capability, or null.
	 */
	public static PremiumFeature findPremiumFeature(int capability, ObjectBundle bundle)
	{
		PremiumFeature[] features = bundle.getSa().getPremiumFeatures();
		for (int i = 0; i < features.length; i++)
			if (features[i].getCapability().getValue() == capability)
				return features[i];
		return null;
	}

	/**
	 * The feature state of the array with this capability, or null.
	 */
	public static FeatureState findFeatureState(int capability, ObjectBundle bundle)
	{
		FeatureState[] states = bundle.getSa().getFeatureState();
		for (int i = 0; i < states.length; i++)
			if (states[i].getCapability().getValue() == capability)
				return states[i];
		return null;
	}

	/**
	 * True when the capability is in the array's list of supported capabilities.
	 */
	public static boolean isCapabilityEnabled(int capability, ObjectBundle bundle)
	{
		Capability[] capabilities = bundle.getSa().getCapabilities();
		for (int i = 0; i < capabilities.length; i++)
			if (capabilities[i].getValue() == capability)
				return true;
		return false;
	}

	/**
	 * True when the array lists a premium feature with this capability, enabled or not.
	 */
	public static boolean isPremiumFeaturePopulated(int capability, ObjectBundle bundle)
	{
		return findPremiumFeature(capability, bundle) != null;
	}

	// ------------------------------------------------------------------ recovery failures

	/**
	 * A gold key mixed-boards failure when the event log holds that event, else null.
	 */
	public FailureTypeEntry checkForGKMixedBoardException(MelEntry[] events)
	{
		for (int i = 0; i < events.length; i++)
			if (events[i].getEventType() == MEL_EV_GOLD_KEY_MIXED_BOARDS)
				return createFailure(RecoveryFailureType.REC_GOLD_KEY_MIXED_BOARDS);
		return null;
	}

	/**
	 * A failure when the gold key is listed but not compliant, else null.
	 */
	public FailureTypeEntry checkForGoldkeyNonCompliant(ObjectBundle bundle)
	{
		PremiumFeature goldKey = findPremiumFeature(GOLD_KEY_CAPABILITY, bundle);
		if (goldKey != null && !goldKey.getIsCompliant())
			return createFailure(RecoveryFailureType.REC_GOLD_KEY_NOT_COMPLIANT);
		return null;
	}

	/**
	 * A failure when any other enabled premium feature is out of compliance or over its limits,
	 * else null.
	 */
	public FailureTypeEntry checkForRecoveryException(ObjectBundle bundle)
	{
		PremiumFeature[] features = bundle.getSa().getPremiumFeatures();
		for (int i = 0; i < features.length; i++)
		{
			if (features[i].getCapability().getValue() != GOLD_KEY_CAPABILITY &&
				features[i].getIsEnabled() &&
				(!features[i].getIsCompliant() || !features[i].getIsWithinLimits()))
				return createFailure(RecoveryFailureType.REC_FEATURE_NOT_COMPLIANT);
		}
		return null;
	}

	private static FailureTypeEntry createFailure(int type)
	{
		FailureTypeEntry failure = new FailureTypeEntry();
		failure.setRecFailureType(new RecoveryFailureType(type));
		return failure;
	}

	// ------------------------------------------------------------------ queries

	/**
	 * The first LUN mapping of the volume (or snapshot), or null.
	 */
	public LUNMapping getMappingForVolume(SYMbolRef volumeRef, ObjectBundle bundle)
	{
		LUNMapping[] mappings = bundle.getStoragePoolBundle().getLunMapping();
		for (int i = 0; i < mappings.length; i++)
			if (BundleManager.symbolRefsEquals(volumeRef, mappings[i].getVolumeRef()))
				return mappings[i];
		return null;
	}

	/**
	 * The mappings of a volume, host or cluster (those that name it as volume or as target); a
	 * null ref gives all mappings.
	 */
	public LUNMappings getLUNMappings(SYMbolRef ref, ObjectBundle bundle)
	{
		LUNMapping[] mappings = bundle.getStoragePoolBundle().getLunMapping();
		ArrayList found = new ArrayList();
		for (int i = 0; i < mappings.length; i++)
		{
			if (BundleManager.isNullSYMbolRef(ref) ||
				BundleManager.symbolRefsEquals(ref, mappings[i].getVolumeRef()) ||
				BundleManager.symbolRefsEquals(ref, mappings[i].getMapRef()))
				found.add(mappings[i]);
		}
		LUNMappings result = new LUNMappings();
		result.setLunMapping((LUNMapping[]) found.toArray(new LUNMapping[0]));
		return result;
	}

	/**
	 * The simulated array sees no host port that has not been given a label.
	 */
	public UnlabeledHostPorts getUnnamedHostPorts()
	{
		return new UnlabeledHostPorts();
	}

	/**
	 * The simulated array has no pending hosts: the list is empty.
	 */
	public CheckedPendingHostListReturned getPendingHostList()
	{
		CheckedPendingHostListReturned list = new CheckedPendingHostListReturned();
		list.setReturnCode(new ReturnCode(ReturnCode.RETCODE_OK));
		return list;
	}

	/**
	 * Adds the pending host to the array as a host in no cluster, with one host port named and
	 * labelled as the pending host.
	 */
	public void createPendingHostToArray(PendingHost pendingHost, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		String label = getString(pendingHost.getLabel());
		Host host = createHost(label, null);
		host.setHostTypeIndex(pendingHost.getHostTypeIndex());
		HostPort port = createHostPort(pendingHost.getHostPortName().getValue(), label, host, 0, bundle);
		pool.setHost((Host[]) append(pool.getHost(), host, new Host[0]));
		pool.setHostPort((HostPort[]) append(pool.getHostPort(), port, new HostPort[0]));
	}

	// ------------------------------------------------------------------ clusters

	/**
	 * 1 and the new ref; 4 for an empty label, 57 for a label another cluster has.
	 */
	public ReturnCodeWithRef checkCreateCluster(UserAssignedLabel label, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		ReturnCode rc = checkLabel(label, pool.getCluster(), null);
		if (rc.getValue() != ReturnCode.RETCODE_OK)
			return withRef(rc, null);
		Cluster cluster = createCluster(getString(label));
		pool.setCluster((Cluster[]) append(pool.getCluster(), cluster, new Cluster[0]));
		return withRef(rc, cluster.getClusterRef());
	}

	/**
	 * Deletes the cluster and its mappings; its hosts stay, in no cluster. 4 for an unknown ref.
	 */
	public ReturnCode checkDeleteCluster(ClusterRef clusterRef, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		Cluster cluster = findCluster(clusterRef, pool);
		if (cluster == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		Host[] hosts = pool.getHost();
		for (int i = 0; i < hosts.length; i++)
			if (BundleManager.symbolRefsEquals(clusterRef, hosts[i].getClusterRef()))
				hosts[i].getClusterRef().setRefToken(new byte[0]);
		pool.setCluster((Cluster[]) remove(pool.getCluster(), cluster, new Cluster[0]));
		removeMappingsTo(clusterRef, bundle);
		return new ReturnCode(ReturnCode.RETCODE_OK);
	}

	/**
	 * 4 for an unknown ref or an empty label, 57 for a label another cluster has.
	 */
	public ReturnCode checkRenameCluster(SYMbolRefWithUAL refWithLabel, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		Cluster cluster = findCluster(refWithLabel.getSymbolRef(), pool);
		if (cluster == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		ReturnCode rc = checkLabel(refWithLabel.getLabel(), pool.getCluster(), cluster);
		if (rc.getValue() == ReturnCode.RETCODE_OK)
			cluster.setLabel(refWithLabel.getLabel());
		return rc;
	}

	// ------------------------------------------------------------------ hosts

	/**
	 * 1 and the new ref; 4 for an empty label or an unknown cluster, 57 for a label another host
	 * has. A null cluster ref creates the host in no cluster.
	 */
	public ReturnCodeWithRef checkCreateHost(HostCreationDescriptor descriptor, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		Cluster cluster = null;
		if (!BundleManager.isNullSYMbolRef(descriptor.getClusterRef()))
		{
			cluster = findCluster(descriptor.getClusterRef(), pool);
			if (cluster == null)
				return withRef(new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM), null);
		}
		ReturnCode rc = checkLabel(descriptor.getLabel(), pool.getHost(), null);
		if (rc.getValue() != ReturnCode.RETCODE_OK)
			return withRef(rc, null);
		Host host = createHost(getString(descriptor.getLabel()), cluster);
		host.setHostTypeIndex(descriptor.getHostTypeIndex());
		pool.setHost((Host[]) append(pool.getHost(), host, new Host[0]));
		return withRef(rc, host.getHostRef());
	}

	/**
	 * Deletes the host with its ports and its mappings. 4 for an unknown ref.
	 */
	public ReturnCode checkDeleteHost(HostRef hostRef, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		Host host = findHost(hostRef, pool);
		if (host == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		HostPort[] ports = pool.getHostPort();
		for (int i = 0; i < ports.length; i++)
			if (BundleManager.symbolRefsEquals(hostRef, ports[i].getHostRef()))
				pool.setHostPort((HostPort[]) remove(pool.getHostPort(), ports[i], new HostPort[0]));
		pool.setHost((Host[]) remove(pool.getHost(), host, new Host[0]));
		removeMappingsTo(hostRef, bundle);
		return new ReturnCode(ReturnCode.RETCODE_OK);
	}

	/**
	 * 4 for an unknown ref or an empty label, 57 for a label another host has.
	 */
	public ReturnCode checkRenameHost(SYMbolRefWithUAL refWithLabel, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		Host host = findHost(refWithLabel.getSymbolRef(), pool);
		if (host == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		ReturnCode rc = checkLabel(refWithLabel.getLabel(), pool.getHost(), host);
		if (rc.getValue() == ReturnCode.RETCODE_OK)
			host.setLabel(refWithLabel.getLabel());
		return rc;
	}

	/**
	 * Moves the host (first ref) into the cluster (second ref; a null ref takes it out of its
	 * cluster). 4 for an unknown host or cluster.
	 */
	public ReturnCode checkMoveHost(SYMbolRefPair refPair, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		Host host = findHost(refPair.getFirstRef(), pool);
		if (host == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		if (BundleManager.isNullSYMbolRef(refPair.getSecondRef()))
		{
			host.getClusterRef().setRefToken(new byte[0]);
			return new ReturnCode(ReturnCode.RETCODE_OK);
		}
		Cluster cluster = findCluster(refPair.getSecondRef(), pool);
		if (cluster == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		host.getClusterRef().setRefToken(cluster.getClusterRef().getRefToken());
		return new ReturnCode(ReturnCode.RETCODE_OK);
	}

	// ------------------------------------------------------------------ host ports

	/**
	 * 1 and the new ref; 4 for an unknown host or an empty label, 57 for a label or port name
	 * another port has.
	 */
	public ReturnCodeWithRef checkCreateHostPort(HostPortCreationDescriptor descriptor, ObjectBundle bundle)
	{
		ReturnCode rc = new ReturnCode(ReturnCode.RETCODE_OK);
		HostPort port = addHostPort(descriptor.getHostRef(), descriptor.getLabel(),
				descriptor.getPortName(), descriptor.getHostPortTypeIndex(), bundle, rc);
		return withRef(rc, port == null ? null : port.getHostPortRef());
	}

	/**
	 * As checkCreateHostPort, for the settings of the descriptor (the port goes to the first host
	 * named there).
	 */
	public InstanceReturned checkCreateAHostPort(HostPortCreateDescriptor descriptor, ObjectBundle bundle)
	{
		ReturnCode rc = new ReturnCode(ReturnCode.RETCODE_OK);
		HostPort port = addHostPort(descriptor.getSettings().getHostRef()[0],
				descriptor.getSettings().getLabel(), descriptor.getSettings().getPortName(),
				descriptor.getSettings().getHostPortTypeIndex(), bundle, rc);
		InstanceReturned returned = new InstanceReturned();
		returned.setReturnCode(rc);
		if (port != null)
			returned.setRef(port.getHostPortRef());
		return returned;
	}

	/**
	 * Adds the port and returns it, or sets rc to the failure and returns null.
	 */
	private HostPort addHostPort(SYMbolRef hostRef, UserAssignedLabel label, byte[] portName,
			int hostPortTypeIndex, ObjectBundle bundle, ReturnCode rc)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		Host host = findHost(hostRef, pool);
		HostPort[] ports = pool.getHostPort();
		if (host == null)
		{
			rc.setValue(ReturnCode.RETCODE_INVALID_PARAM);
			return null;
		}
		rc.setValue(checkLabel(label, ports, null).getValue());
		for (int i = 0; i < ports.length; i++)
			if (Arrays.equals(portName, ports[i].getHostPortName().getValue()))
				rc.setValue(ReturnCode.RETCODE_LABEL_NOT_UNIQUE);
		if (rc.getValue() != ReturnCode.RETCODE_OK)
			return null;
		HostPort port = createHostPort(portName, getString(label), host, hostPortTypeIndex, bundle);
		pool.setHostPort((HostPort[]) append(ports, port, new HostPort[0]));
		return port;
	}

	/**
	 * 4 for an unknown ref.
	 */
	public ReturnCode checkDeleteHostPort(HostPortRef hostPortRef, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		HostPort port = findHostPort(hostPortRef, pool);
		if (port == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		pool.setHostPort((HostPort[]) remove(pool.getHostPort(), port, new HostPort[0]));
		return new ReturnCode(ReturnCode.RETCODE_OK);
	}

	/**
	 * 4 for an unknown ref or an empty label, 57 for a label another port has.
	 */
	public ReturnCode checkRenameHostPort(HostPortRenameDescriptor descriptor, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		HostPort port = findHostPort(descriptor.getHostPortRef(), pool);
		if (port == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		ReturnCode rc = checkLabel(descriptor.getLabel(), pool.getHostPort(), port);
		if (rc.getValue() == ReturnCode.RETCODE_OK)
			port.setLabel(descriptor.getLabel());
		return rc;
	}

	/**
	 * Moves the port (first ref) to the host (second ref). 4 for an unknown port or host.
	 */
	public ReturnCode checkMoveHostPort(SYMbolRefPair refPair, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		HostPort port = findHostPort(refPair.getFirstRef(), pool);
		Host host = findHost(refPair.getSecondRef(), pool);
		if (port == null || host == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		port.getHostRef().setRefToken(host.getHostRef().getRefToken());
		return new ReturnCode(ReturnCode.RETCODE_OK);
	}

	/**
	 * Sets the host type of a port. 4 for an unknown port or a type index past the array's host
	 * port types.
	 */
	public ReturnCode checkSetHostPortType(HostPortTypeUpdateDescriptor descriptor, ObjectBundle bundle)
	{
		HostPort port = findHostPort(descriptor.getHostPortRef(), bundle.getStoragePoolBundle());
		int index = descriptor.getHostPortTypeIndex();
		if (port == null || index < 0 || index >= bundle.getSa().getHostPortType().length)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		port.setHostPortTypeIndex(index);
		return new ReturnCode(ReturnCode.RETCODE_OK);
	}

	// ------------------------------------------------------------------ LUN mappings

	/**
	 * Maps a volume or snapshot to a host, a cluster or (null target) the default group. 1 and the
	 * new ref; 10 for an unknown volume, 4 for an unknown target, 2 when the volume may not be
	 * mapped again or the LUN is taken for that target.
	 */
	public ReturnCodeWithRef checkCreateLUNMapping(LUNMappingCreationDescriptor descriptor, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		SYMbolRef volumeRef = descriptor.getVolumeRef();
		Volume volume = findVolume(volumeRef, bundle);
		SnapshotVolume snapshot = findSnapshot(volumeRef, bundle);
		if (volume == null && snapshot == null)
			return withRef(new ReturnCode(ReturnCode.RETCODE_NO_SUCH_OBJECT), null);
		Object target = findMapTarget(descriptor.getMapRef(), pool);
		if (target == null)
			return withRef(new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM), null);
		boolean mappable = (volume != null) ? volume.getPerms().getMapToLUN() : snapshot.getPerms().getMapToLUN();
		if (!mappable || isLunTaken(descriptor.getLun(), descriptor.getMapRef(), null, pool))
			return withRef(new ReturnCode(ReturnCode.RETCODE_ERROR), null);
		LUNMapping mapping = createLunMapping(descriptor.getLun(), 0, 15, volumeRef,
				target instanceof StoragePoolBundle ? null : target);
		pool.setLunMapping((LUNMapping[]) append(pool.getLunMapping(), mapping, new LUNMapping[0]));
		updatePoolFlags(bundle);
		return withRef(new ReturnCode(ReturnCode.RETCODE_OK), mapping.getLunMappingRef());
	}

	/**
	 * Deletes the mapping; a volume left without mappings may be mapped again. 4 for an unknown
	 * ref.
	 */
	public ReturnCode checkDeleteLunMapping(LUNMappingRef mapRef, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		LUNMapping mapping = findMapping(mapRef, pool);
		if (mapping == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		pool.setLunMapping((LUNMapping[]) remove(pool.getLunMapping(), mapping, new LUNMapping[0]));
		unmapIfLast(mapping.getVolumeRef(), bundle);
		updatePoolFlags(bundle);
		return new ReturnCode(ReturnCode.RETCODE_OK);
	}

	/**
	 * Moves the mapping to another target and LUN. 4 for an unknown mapping or target, 2 when the
	 * LUN is taken for that target.
	 */
	public ReturnCode checkMoveLUNMapping(LUNMappingUpdateDescriptor descriptor, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		LUNMapping mapping = findMapping(descriptor.getLunMappingRef(), pool);
		if (mapping == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		Object target = findMapTarget(descriptor.getMapRef(), pool);
		if (target == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		if (isLunTaken(descriptor.getLun(), descriptor.getMapRef(), mapping, pool))
			return new ReturnCode(ReturnCode.RETCODE_ERROR);
		mapping.setLun(descriptor.getLun());
		if (target instanceof Host)
			mapping.getType().setValue(MAPPING_TYPE_HOST);
		else if (target instanceof Cluster)
			mapping.getType().setValue(MAPPING_TYPE_CLUSTER);
		else
			mapping.getType().setValue(MAPPING_TYPE_DEFAULT_GROUP);
		mapping.getMapRef().setRefToken(descriptor.getMapRef().getRefToken());
		return new ReturnCode(ReturnCode.RETCODE_OK);
	}

	/**
	 * The Host or Cluster with this ref, the pool itself for a null ref (the default group), or
	 * null when nothing has the ref.
	 */
	private Object findMapTarget(SYMbolRef mapRef, StoragePoolBundle pool)
	{
		if (BundleManager.isNullSYMbolRef(mapRef))
			return pool;
		Host host = findHost(mapRef, pool);
		if (host != null)
			return host;
		return findCluster(mapRef, pool);
	}

	/**
	 * True when another mapping to the same target already uses the LUN.
	 */
	private static boolean isLunTaken(int lun, SYMbolRef mapRef, LUNMapping except, StoragePoolBundle pool)
	{
		LUNMapping[] mappings = pool.getLunMapping();
		boolean toDefault = BundleManager.isNullSYMbolRef(mapRef);
		for (int i = 0; i < mappings.length; i++)
		{
			if (mappings[i] == except || mappings[i].getLun() != lun)
				continue;
			if (toDefault ? mappings[i].getType().getValue() == MAPPING_TYPE_DEFAULT_GROUP
					: BundleManager.symbolRefsEquals(mapRef, mappings[i].getMapRef()))
				return true;
		}
		return false;
	}

	private void removeMappingsTo(SYMbolRef target, ObjectBundle bundle)
	{
		StoragePoolBundle pool = bundle.getStoragePoolBundle();
		LUNMapping[] mappings = pool.getLunMapping();
		for (int i = 0; i < mappings.length; i++)
		{
			if (BundleManager.symbolRefsEquals(target, mappings[i].getMapRef()))
			{
				pool.setLunMapping((LUNMapping[]) remove(pool.getLunMapping(), mappings[i], new LUNMapping[0]));
				unmapIfLast(mappings[i].getVolumeRef(), bundle);
			}
		}
		updatePoolFlags(bundle);
	}

	/**
	 * A volume or snapshot with no mapping left may be mapped again.
	 */
	private static void unmapIfLast(SYMbolRef volumeRef, ObjectBundle bundle)
	{
		if (countMappings(volumeRef, bundle.getStoragePoolBundle().getLunMapping()) > 0)
			return;
		Volume volume = findVolume(volumeRef, bundle);
		if (volume != null)
			volume.getPerms().setMapToLUN(true);
		SnapshotVolume snapshot = findSnapshot(volumeRef, bundle);
		if (snapshot != null)
			snapshot.getPerms().setMapToLUN(true);
	}

	// ------------------------------------------------------------------ lookups

	private static Cluster findCluster(SYMbolRef ref, StoragePoolBundle pool)
	{
		Cluster[] clusters = pool.getCluster();
		for (int i = 0; i < clusters.length; i++)
			if (BundleManager.symbolRefsEquals(ref, clusters[i].getClusterRef()))
				return clusters[i];
		return null;
	}

	private static Host findHost(SYMbolRef ref, StoragePoolBundle pool)
	{
		Host[] hosts = pool.getHost();
		for (int i = 0; i < hosts.length; i++)
			if (BundleManager.symbolRefsEquals(ref, hosts[i].getHostRef()))
				return hosts[i];
		return null;
	}

	private static HostPort findHostPort(SYMbolRef ref, StoragePoolBundle pool)
	{
		HostPort[] ports = pool.getHostPort();
		for (int i = 0; i < ports.length; i++)
			if (BundleManager.symbolRefsEquals(ref, ports[i].getHostPortRef()))
				return ports[i];
		return null;
	}

	private static LUNMapping findMapping(SYMbolRef ref, StoragePoolBundle pool)
	{
		LUNMapping[] mappings = pool.getLunMapping();
		for (int i = 0; i < mappings.length; i++)
			if (BundleManager.symbolRefsEquals(ref, mappings[i].getLunMappingRef()))
				return mappings[i];
		return null;
	}

	private static Volume findVolume(SYMbolRef ref, ObjectBundle bundle)
	{
		Volume[] volumes = bundle.getVolume();
		for (int i = 0; i < volumes.length; i++)
			if (BundleManager.symbolRefsEquals(ref, volumes[i].getVolumeRef()))
				return volumes[i];
		return null;
	}

	private static SnapshotVolume findSnapshot(SYMbolRef ref, ObjectBundle bundle)
	{
		SnapshotVolume[] snapshots = bundle.getHighLevelVolBundle().getSnapshotVol();
		for (int i = 0; i < snapshots.length; i++)
			if (BundleManager.symbolRefsEquals(ref, snapshots[i].getSnapshotRef()))
				return snapshots[i];
		return null;
	}

	// ------------------------------------------------------------------ helpers

	/**
	 * 1 when the label is not empty and no other object of the list (clusters, hosts or ports)
	 * carries it; 4 for an empty label, 57 for a taken one.
	 */
	private static ReturnCode checkLabel(UserAssignedLabel label, Object[] objects, Object self)
	{
		String text = getString(label);
		if (text.length() == 0)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
		for (int i = 0; i < objects.length; i++)
		{
			if (objects[i] == self)
				continue;
			UserAssignedLabel other;
			if (objects[i] instanceof Cluster)
				other = ((Cluster) objects[i]).getLabel();
			else if (objects[i] instanceof Host)
				other = ((Host) objects[i]).getLabel();
			else
				other = ((HostPort) objects[i]).getLabel();
			if (text.equals(getString(other)))
				return new ReturnCode(ReturnCode.RETCODE_LABEL_NOT_UNIQUE);
		}
		return new ReturnCode(ReturnCode.RETCODE_OK);
	}

	private static String getString(UserAssignedLabel label)
	{
		if (label == null || label.getValue() == null)
			return "";
		return UnicodeTranslator.getString(label.getValue());
	}

	private static ReturnCodeWithRef withRef(ReturnCode rc, SYMbolRef ref)
	{
		ReturnCodeWithRef result = new ReturnCodeWithRef();
		result.setReturnCode(rc);
		if (ref != null)
			result.setRef(ref);
		return result;
	}

	/**
	 * A copy of the array one longer, with the object last.
	 */
	private static Object[] append(Object[] array, Object object, Object[] type)
	{
		ArrayList list = new ArrayList(Arrays.asList(array));
		list.add(object);
		return list.toArray(type);
	}

	/**
	 * A copy of the array without the object (compared by identity).
	 */
	private static Object[] remove(Object[] array, Object object, Object[] type)
	{
		ArrayList list = new ArrayList();
		for (int i = 0; i < array.length; i++)
			if (array[i] != object)
				list.add(array[i]);
		return list.toArray(type);
	}
}
