/*
 * Simulates a storage array's volume layer. Legacy and ghost volumes are kept in maps keyed by ref
 * token, while free extents, volume copies, snapshots and LUN mappings live in the BundleManager's
 * fake object bundle. Request methods check their inputs, change those objects, recompute the
 * affected group's free extents and notify registered VolumeEventListeners. Long work (expansion,
 * defrag, format, RAID migration, segment sizing, reconstruction) runs on one VolumeActionThread
 * at a time, and copies and mirrors advance on two background threads whose loops have no exit.
 * The constructor loads volumes from the bundle, and setVolGroupManager must be called before any
 * call that consults volume groups.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.services.simulator.RVMService;
import zaltevo.services.simulator.RVMServiceV2;
import zaltevo.services.simulator.ServiceException;
import zaltevo.services.simulator.SimServiceBroker;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.sam.jal.ManagementObjectReference;
import zaltevo.v1050api07.symbol.AbstractVolRef;
import zaltevo.v1050api07.symbol.AbstractVolRefList;
import zaltevo.v1050api07.symbol.AutoConfigCandidate;
import zaltevo.v1050api07.symbol.AutoConfigCandidateList;
import zaltevo.v1050api07.symbol.AutoConfigSummary;
import zaltevo.v1050api07.symbol.AutoConfigTemplate;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.DriveRefList;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.GhostVolume;
import zaltevo.v1050api07.symbol.HLVolumeBundle;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.LegacyVolRef;
import zaltevo.v1050api07.symbol.MetadataVolume;
import zaltevo.v1050api07.symbol.MirrorCreationDescriptor;
import zaltevo.v1050api07.symbol.MirrorProxyRef;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.RAIDLevel;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.ReturnCodeWithRef;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.SecurityType;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.UserAssignedLabel;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeActionProgress;
import zaltevo.v1050api07.symbol.VolumeAttributeUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeCache;
import zaltevo.v1050api07.symbol.VolumeCacheParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeCopy;
import zaltevo.v1050api07.symbol.VolumeCopyCandidate;
import zaltevo.v1050api07.symbol.VolumeCopyCandidateList;
import zaltevo.v1050api07.symbol.VolumeCopyCreationDescriptor;
import zaltevo.v1050api07.symbol.VolumeCopyParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeCopyRef;
import zaltevo.v1050api07.symbol.VolumeCopyStatus;
import zaltevo.v1050api07.symbol.VolumeCreationDescriptor;
import zaltevo.v1050api07.symbol.VolumeExpansionDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupExpansionDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroupOwnershipUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import zaltevo.v1050api07.symbol.VolumeGroupSummary;
import zaltevo.v1050api07.symbol.VolumeLabelUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeMediaScanParams;
import zaltevo.v1050api07.symbol.VolumeMediaScanParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeOwnershipUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumePerformance;
import zaltevo.v1050api07.symbol.VolumePerformanceList;
import zaltevo.v1050api07.symbol.VolumeRAIDMigrationDescriptor;
import zaltevo.v1050api07.symbol.VolumeSegmentSizingDescriptor;
import zaltevo.v1050api07.symbol.VolumeStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

/**
 * Group events arrive through GroupEventListener and can bring a group's volumes online or force
 * them optimal; drive events arrive through DriveEventListener and change nothing. Most request
 * methods are synchronized on this instance, and the mirror thread also locks it, so a long call
 * such as getVolumePerformance delays the others until it returns.
 */
public class VolumeManager
            implements GroupEventListener,
								 DriveEventListener {

	/**
	 * VSTATE_VOL_CREATED is the state where the volume was just created.
	 */
	public static final int VSTATE_VOL_CREATED = 1;

	/**
	 * VSTATE_VOL_DELETED is the state where the volume was just deleted.
	 */
	public static final int VSTATE_VOL_DELETED = 2;

	/**
	 * VSTATE_CHNG_ASSIGNMENT is the state where the volumes assignment has changed because it's manager changed.
	 */
	public static final int VSTATE_CHNG_ASSIGNMENT = 3;

	/**
	 * VSTATE_CHNG_OPTIMAL is the state where the volume became optimal.
	 */
	public static final int VSTATE_CHNG_OPTIMAL = 4;

	/**
	 * VSTATE_CHNG_DEGRADED is the state where the volume became degraded.
	 */
	public static final int VSTATE_CHNG_DEGRADED = 5;

	/**
	 * VSTATE_CHNG_FAILED is the state where the volume failed.
	 */
	public static final int VSTATE_CHNG_FAILED = 6;
	
	/**
	 * VSTATE_VOL_RECONFIG is the state where the volume changed state.
	 */
	public static final int VSTATE_VOL_RECONFIG = 7;

	/** The minimum number of ios for RAID 0. */
	public static final int MIN_IOS_RAID_0 = 14682;
	/** The maximum number of ios for RAID 0. */
	public static final int MAX_IOS_RAID_0 = 19574;
	/** The minimum number of ios for RAID levels != 0. */
	public static final int MIN_IOS_RAID_OTHER = 4323;
	/** The maximum number of ios for RAID levels != 0. */
	public static final int MAX_IOS_RAID_OTHER = 18765;
	/** The fraction by which the simulated ios vary. */
	public static final double TOTAL_IOS_VARIANT = .2;
	/** The amount that the number of ios differs for snapshots. */
	public static final double SNAPSHOT_PERFORMANCE_DIFFERENCE = .25;
	/** The length of time in ms that the getVolumePerformance thread sleeps. */
	public static final int PERFORMANCE_SLEEP_TIME = 1000;


	//**********************************************************************************************
	//************************************ CLASS ATTRIBUTES ****************************************
	//**********************************************************************************************

	private Hashtable m_VolumePerfData = new Hashtable();
	/**
	 * This table, m_VolumePerfData above it and m_IsSnapshot below are caches for
	 * getVolumePerformance, all keyed by the ref token turned into a String with the platform's
	 * default charset. This one maps a ref to the volume whose controller and RAID level set its
	 * simulated rates; for a snapshot ref that is the snapshot's base volume. No code here removes
	 * entries from these caches.
	 */
	private Hashtable m_VolumeRefToVolume = new Hashtable();
	/**
	 * Boolean per ref, true when the ref matched a snapshot; a snapshot's io range is then scaled
	 * by SNAPSHOT_PERFORMANCE_DIFFERENCE.
	 */
	private Hashtable m_IsSnapshot = new Hashtable(); 
	/**
	 * Legacy volumes keyed by a ManagementObjectReference built from the ref token; every lookup,
	 * insert and remove in this class builds its key the same way, so any new access must too.
	 */
	private HashMap m_LegacyVolumes = new HashMap();
	/**
	 * Ghost volumes, keyed like m_LegacyVolumes; filled only by initializeWithBundle and emptied
	 * entry by entry by deleteVolumeWithRef.
	 */
	private HashMap m_GhostVolumes = new HashMap();
	private BundleManager m_BundleManager = null;
	/**
	 * Null until setVolGroupManager is called; createVolume, createAutoConfig,
	 * checkGroupForSparing, updateFreeExtentsForGroup and the expansion and migration calls all
	 * read it.
	 */
	private VolGroupManager m_VolGroupManager;
	private VolumeCandidateManager m_VolumeCandidateManager;
	private DriveManager m_DriveManager;
	private ChangeManager m_ChangeManager;
	/**
	 * Re-pointed at the BundleManager's m_FreeExtents list by getFreeExtents and setFreeExtents,
	 * so both objects share one list and a change made through either is seen by the other.
	 */
	private java.util.ArrayList m_FreeExtents;
	private SPoolServices m_SpoolServices = null;
	/**
	 * VolumeEventListeners, notified in registration order by fireVolumeEvent.
	 */
	private java.util.Vector m_Listeners = new java.util.Vector();
	/**
	 * Progress value cycled by getParityCheckProgress; one value for the whole manager, not one
	 * per volume.
	 */
	private int m_LastParityProgressValue = 0;
	/**
	 * Source of unique refs for auto-configured groups and volumes, volume copies and free-extent
	 * recalculation; createVolume and deleteVolume use the generator passed to them instead.
	 */
	private RefGenerator m_RefGenerator;


	private VolumeManager() {
		// you must use one of the other constructors.
	}

	/**
	 * The single worker for expansion (action 5), format (3), reconstruction (4), RAID migration
	 * (6) and segment sizing (8). Every starter checks isAlive first and then either returns the
	 * busy code or appends to the running thread, so at most one such thread is live at a time.
	 */
	private VolumeActionThread m_VolumeActionThread = null;
	/**
	 * Created with the manager and started on the first successful startVolumeCopy; its run loop
	 * has no exit, so later calls see it alive and skip start, which Java allows only once per
	 * Thread object.
	 */
	private VolumeCopyActionThread m_VolumeCopyActionThread = new VolumeCopyActionThread();
	/**
	 * Same lifecycle for mirrors, started on first use by startVolumeMirroring.
	 */
	private VolumeMirrorActionThread m_VolumeMirrorActionThread = new VolumeMirrorActionThread();
	
	/**
	 * Listener shared by every action except reconstruction; it fires a reconfig event for each
	 * volume the action thread finishes, whether or not it failed. The null handed up is its user
	 * argument, which this listener does not read.
	 */
	VolumeActionListener m_DefaultActionListener = new VolumeActionListener(null) {
		public void volumeFinished(Volume volume,
															 boolean failed) {
			fireVolumeEvent(new VolumeEvent(volume,
																			VSTATE_VOL_RECONFIG,
																			m_BundleManager));
		}
	};

	/**
	 * Loads the legacy and ghost volume maps from the bundle at once; the volume group manager is
	 * supplied later through setVolGroupManager, so the object is not fully usable until that
	 * call.
	 */
	public VolumeManager(BundleManager manager,
											 DriveManager driveManager,
											 VolumeCandidateManager candidateManager,
											 SPoolServices spoolServices,
											 RefGenerator generator,
											 ChangeManager changeManager) {
		m_BundleManager = manager;
		m_DriveManager = driveManager;
		m_VolumeCandidateManager = candidateManager;
		m_SpoolServices = spoolServices;
		m_RefGenerator = generator;
		m_ChangeManager = changeManager;
		initializeWithBundle(manager.m_FakeObjectBundle);
	}

	/**
	 * Compares lengths and then each byte in turn; a null array throws NullPointerException. Used
	 * for WWNs and mirror proxy ref tokens.
	 */
	public static boolean byteArraysAreEqual(byte[] bytes1, byte[] bytes2) {
		if(bytes1.length != bytes2.length) { return false; }
		for(int i = 0; i < bytes1.length; i++) {
			if(bytes1[i] != bytes2[i] ) { return false;}
		}
		return true;
	}

	/**
	 * Clears both maps and refills them from the bundle's volume and ghost volume arrays, so
	 * calling it again replaces the contents rather than merging them. A later entry with the same
	 * ref token replaces an earlier one.
	 */
	public void initializeWithBundle(ObjectBundle bundle) {
		// We have to have hash tables of objects in order to do the lookup
		// by symbol ref.
		Volume[] legacyVolumes = bundle.getVolume();
		GhostVolume[] ghostVols = bundle.getGhostVolBundle().getGhostVol();

		m_LegacyVolumes.clear();
		for (int i = 0; i < legacyVolumes.length; i++)
			m_LegacyVolumes.put(new ManagementObjectReference(legacyVolumes[i].getVolumeRef().getRefToken()),
													legacyVolumes[i]);
		
		m_GhostVolumes.clear();
		for (int i = 0; i < ghostVols.length; i++)
			m_GhostVolumes.put(new ManagementObjectReference(ghostVols[i].getVolumeRef().getRefToken()),
												 ghostVols[i]);
	}

	public void setVolGroupManager(VolGroupManager volGroupManager) {
		m_VolGroupManager = volGroupManager;
	}

	public void addVolumeEventListener(VolumeEventListener listener) {
		System.out.println("VolumeManager - addVolumeEventListener");
		m_Listeners.addElement(listener);
	}

	/**
	 * Each listener is called on the caller's thread in registration order; a listener that throws
	 * stops delivery to the rest, and the exception reaches the caller.
	 */
	public void fireVolumeEvent(VolumeEvent event) {
		System.out.println("VolumeManager - fireVolumeEvent");
		Enumeration enumeration = m_Listeners.elements();
		while(enumeration.hasMoreElements()) {
			((VolumeEventListener)enumeration.nextElement()).volumeEventReceived(event);
		}
	}

	// We will fire an event whenever a volume's status changes.
	public void updateVolumeStatus(Volume volume, int status) {
		volume.setStatus(new VolumeStatus(status));
		// Status 1, 2 and 3 map to the optimal, degraded and failed events; any other value, for
		// example 0, is sent as a reconfig event.
		switch (volume.getStatus().getValue()) {
			case 1:
				System.out.println("UpdateVolumeStatus: firing optimal event");
				fireVolumeEvent(new VolumeEvent(volume,VSTATE_CHNG_OPTIMAL,m_BundleManager));
				break;
			case 2:
				System.out.println("UpdateVolumeStatus: firing degraded event");
				fireVolumeEvent(new VolumeEvent(volume,VSTATE_CHNG_DEGRADED,m_BundleManager));
				break;
			case 3:
				System.out.println("UpdateVolumeStatus: firing failed event");
				fireVolumeEvent(new VolumeEvent(volume,VSTATE_CHNG_FAILED,m_BundleManager));
				break;
			default:
				System.out.println("UpdateVolumeStatus: firing reconfig event");
				fireVolumeEvent(new VolumeEvent(volume,VSTATE_VOL_RECONFIG,m_BundleManager));
				break;
		}
	}

	public void groupEventReceived(VolGroupEvent event) {
		VolumeGroupRef ref = event.arg;
		System.out.println("VolumeManager - groupEventReceived");
		System.out.println("The event type is:"+event.m_EventType);
		switch(event.m_EventType) {
			// GSTATE_CHNG_STATE brings the group's volumes online only when the group's state is 4.
			// GSTATE_FORCE_OPTIMAL marks every volume status 1 and fires optimal events.
			case VolGroupManager.GSTATE_CHNG_STATE:
				// here we need to look and see if the group has
				// been moved to an online controller.
				if ((event.m_Group != null) &&
				    (event.m_Group.getState().getValue() == 4)) {
					System.out.println("VolumeManager - groupEventReceived - VG_ONLINE");
					// Only the offline flag is cleared here; no volume events are fired for the
					// group's volumes.
					Volume[] volumes = getVolumesForGroup(ref);
					for (int i = 0; i < volumes.length; i++)
						volumes[i].setOffline(false);
				}
				break;
			case VolGroupManager.GSTATE_FORCE_OPTIMAL:
				// here we must broadcast an update optimal for each volume.
				System.out.println("VolumeManager - groupEventReceived - GSTATE_OPTIMAL");
				// event.arg is the group's ref; setVolumeOptimal finds its volumes and fires one
				// optimal event for each.
				setVolumeOptimal(event.arg);
				break;
			default:
				break;
		}
		return;
	}

	/**
	 * Every drive event type falls to the default case, so drive events leave volumes unchanged.
	 */
	public void driveEventReceived(DriveEvent event) {
		switch (event.getEventType()) {
			default:
				break;
		}
	}

	/**
	 * The first volume's status stands for the whole group: no volumes, or a first volume with
	 * status 3, ends the check before any drive is spared. Each drive with status 2 that is not
	 * itself a spare gets a hot spare picked by the drive manager to suit the group's security
	 * type, and reconstruction then starts on that spare.
	 */
	public void checkGroupForSparing(VolumeGroupRef volRef) {
		Drive[] grpDrives = m_DriveManager.getDrivesInGroup(volRef);
		Volume[] grpVolumes = getVolumesForGroup(volRef);
		if ((grpVolumes.length == 0) || (grpVolumes[0].getStatus().getValue() == 3))
			return;
		for (int i = 0; i < grpDrives.length; i++) {
			if ((grpDrives[i].getStatus().getValue() == 2) &&
			    (grpDrives[i].getHotSpare() == false)) {
				// Hot spare failed drives that are not hot spares themselves.
				Drive foundDrive = m_DriveManager.checkAndAssignHotSparing(grpDrives[i], m_VolGroupManager.getVolumeGroupFor(volRef).getSecurityType());
				// An RPCError from starting reconstruction is dropped so the loop still spares the
				// remaining drives; with a busy action thread the spare's volumes are appended to
				// it instead of failing.
				if (foundDrive != null) {
					try {
						startVolumeReconstruction(foundDrive.getDriveRef());
					} catch (RPCError e) {}
				}
			}
		}
	}

	/**
	 * Creates one volume and, unless descr asks for no mapping, a default LUN mapping for it. The
	 * label check comes first, so a duplicate label changes nothing. Selection types 2 and 3 build
	 * a new group from the candidate's drives and place the volume at offset 0; type 1 places it
	 * at the start of the chosen free extent; any other type skips both branches and continues
	 * with a null group ref. The returned code is the shared ArraySimulator.m_GoodReturnCode
	 * instance.
	 */
	public ReturnCode createVolume(VolumeCreationDescriptor descr,
																 RefGenerator generator) throws RPCError {
		DriveRef[] refList = descr.getCandidate().getDriveRefList().getDriveRef();
		int raidLevel = descr.getCandidate().getRaidLevel().getValue();
		VolumeGroup volGroup = new VolumeGroup();
		Volume legacyVolume = new Volume();
		FreeExtent[] freeExtentArray = getFreeExtents();
		VolumeGroupRef newGroupRef = null;
		long sectorOffset = 0;
		SecurityType vgSecurityType = descr.getCandidate().getSecurityType();

		System.out.println("VolumeManager - createVolume");
		if (!isVolumeLabelUnique(descr.getLabel()))
			return new ReturnCode(ReturnCode.RETCODE_LABEL_NOT_UNIQUE);
		if ((descr.getCandidate().getCandidateSelectionType().getValue() == 3) ||
		    (descr.getCandidate().getCandidateSelectionType().getValue() == 2)) {
			newGroupRef = new VolumeGroupRef();
			// The new group's ref token comes from the caller's generator, not from
			// m_RefGenerator.
			newGroupRef.setRefToken(generator.getUniqueSYMbolRef().getRefToken());
			// we are going to create a new volume.
			System.out.println("VolumeManager - Creating volume from Drive Refs");
			m_VolGroupManager.createGroup(newGroupRef, raidLevel, volGroup,
																		generator, descr.getVolumeGroupLabel(), vgSecurityType, refList);
		// See if we are going to create a volume from a freeExtent object.
		} else if (descr.getCandidate().getCandidateSelectionType().getValue() == 1) {
			System.out.println("VolumeManager - Creating volume from a FREE EXTENT");
			for (int i = 0; i < freeExtentArray.length; i++) {
				if (BundleManager.symbolRefsEquals(freeExtentArray[i].getFreeExtentRef(),
																					 descr.getCandidate().getFreeExtentRef())) {
					newGroupRef = freeExtentArray[i].getVolumeGroupRef();
					sectorOffset = freeExtentArray[i].getSectorOffset();
					break;
				}
			}
			// An unmatched free extent ref returns here, before anything is inserted into the maps
			// or the bundle.
			if (newGroupRef == null) {
				System.out.println("VolumeManager - FreeExtent not found. Unable to create the volume.");
				return new ReturnCode(ReturnCode.RETCODE_INVALID_FREE_EXTENT_REF);
			}
		}
		
		// INITIALIZE A NEW VOLUME WITH THE CORRECT FIELD VALUES.
		initializeVolumeObject(newGroupRef,descr,sectorOffset,legacyVolume,generator);

		// INITIALIZE THE VOLUME CACHE OBJECT.
		VolumeCache volCache = initializeVolumeCache(true, true);
		// Set the read ahead.
		volCache.setReadAheadMultiplier(descr.getReadAhead());
		legacyVolume.setCache(volCache);

		// The volume goes into the map before free extents are recalculated, so the recalculation,
		// which is handed getLegacyVolumes(), includes the new volume.
		insertVolumeObject(legacyVolume);

		// Recalculate the free extents of the volume's group.
		updateFreeExtentsForGroup(getLegacyVolumes(), getFreeExtents(), generator, legacyVolume.getVolumeGroupRef());

		// Now we need to add a mapping for this volume
		if (!descr.getNoMapping()) {
			ObjectBundle bundle = m_BundleManager.m_FakeObjectBundle;
			LUNMapping[] oldMaps = bundle.getStoragePoolBundle().getLunMapping();
			// The bundle stores mappings as a plain array, so it is copied into one a slot longer,
			// the new mapping goes last and the bundle is given the new array.
			LUNMapping[] newMaps = new LUNMapping[oldMaps.length + 1];
			int newLun = 0;
			for (int i = 0; i < oldMaps.length; i++)
				newMaps[i] = oldMaps[i];
			// Picks the lowest LUN not already used by a default-group mapping.
			newLun = getNextDefaultLunNumber(oldMaps);
			newMaps[oldMaps.length] = m_SpoolServices.createLunMapping(newLun,
																																 2,
																																 14,
																																 legacyVolume.getVolumeRef(),
																																 null);
			bundle.getStoragePoolBundle().setLunMapping(newMaps);
		}

		fireVolumeEvent(new VolumeEvent(legacyVolume,VSTATE_VOL_CREATED,m_BundleManager));

		return ArraySimulator.m_GoodReturnCode;
	}

	/**
	 * Builds hot spares, groups and volumes for each auto-config candidate. Per candidate, hot
	 * spares are assigned first; then each group summary becomes one new group of the template's
	 * width and RAID level, labelled "Auto_Config_Group " plus its index from 1 within that
	 * candidate, holding the template's number of volumes. Volumes are labelled Vol0, Vol1 and so
	 * on, counting across all candidates, and each is owned by the bundle's second controller, so
	 * the bundle needs at least two. No label uniqueness check, free-extent update or LUN mapping
	 * is made here.
	 */
	public void createAutoConfig(AutoConfigCandidateList candlist) throws RPCError {
		System.out.println("VolumeManager - createAutoConfig");
		AutoConfigCandidate[] candArray = candlist.getAutoConfigCandidate();
		Drive[] allDrives = m_DriveManager.getDrives();
		long sectorOffset = 0;
		String volumeGroupString = "Auto_Config_Group ";
		UserAssignedLabel volGroupLabel = null, volumeLabel = null;
		int volCount = 0;

		for (int i = 0; i < candArray.length; i++) {
			AutoConfigSummary confSum = candArray[i].getAutoConfigSummary();
			AutoConfigTemplate confTem = candArray[i].getAutoConfigTemplate();

			// Iterate through the hot spares
			for (int forEachHS = 0; forEachHS < confSum.getHotSpareCount(); forEachHS++) {
				DriveRef[] hsDriveRef = new DriveRef[1];
				DriveRefList hsDriveRefList = new DriveRefList();
				for (int j = 0; j < allDrives.length; j++) {
					if ((allDrives[j].getAvailable()) && (allDrives[j].getPhyDriveType().getValue() == confTem.getPhyDriveType().getValue())) {
						hsDriveRef[0] = allDrives[j].getDriveRef();
						hsDriveRefList.setDriveRef(hsDriveRef);
						m_DriveManager.assignSpecificDrivesAsHotSpares(hsDriveRefList);
						break;
					}
				}
			}
			VolumeGroupSummary[] groupSummary = confSum.getVolumeGroupSummary();

			// This for loop happens once for each volume group desired
			for (int volGroupIndex = 0; volGroupIndex < groupSummary.length; volGroupIndex++) {
				VolumeGroupRef vGRef = new VolumeGroupRef();
				VolumeGroup volGroup = new VolumeGroup();
				// One slot per drive of the template's group width; a slot stays null when no
				// available drive of the right type is left.
				DriveRef[] refList = new DriveRef[confTem.getVolumeGroupWidth()];

				vGRef.setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
				int raidLevel = confTem.getRaidLevel().getValue();

				// create a new volume
				System.out.println("VolumeManager - Creating volume from Drive Refs");

				// This for loop happens once for each drive in each volume group
				for (int forEachDrive = 0; forEachDrive < refList.length; forEachDrive++) {
					DriveRef freeDriveRef = null;
					for (int j = 0; j < allDrives.length; j++) {
						if ((allDrives[j].getAvailable()) && (allDrives[j].getPhyDriveType().getValue() == confTem.getPhyDriveType().getValue())) {
							freeDriveRef = allDrives[j].getDriveRef();
							// Marking the drive unavailable keeps the next slot, and the next
							// group, from picking the same drive.
							allDrives[j].setAvailable(false);
							break;
						}
					}
					if (freeDriveRef != null)
						refList[forEachDrive] = freeDriveRef;

				}

				// Create a group and fire the volume group events at this point.
				volGroupLabel = new UserAssignedLabel();
				// For example the second group summary of a candidate gets the label
				// "Auto_Config_Group 2".
				volGroupLabel.setValue(UnicodeTranslator.getBytes(volumeGroupString + Integer.toString(volGroupIndex + 1)));
				m_VolGroupManager.createGroup(vGRef, raidLevel, volGroup, m_RefGenerator,
																volGroupLabel, confTem.getVolumeGroupSecurityType(), refList);
				// Event type 1 announces the new group to group listeners before any of its
				// volumes is created.
				m_VolGroupManager.fireGroupEvent(new VolGroupEvent(volGroup,
																											 1,
																											 m_BundleManager,
																											 vGRef));
				m_DriveManager.reIndexDrivesByRef(vGRef);

				// create the volumes:
				for (int forEachVolGroup = 0; forEachVolGroup < confTem.getVolumesPerGroup(); forEachVolGroup++) {
					Volume legacyVolume = new Volume();
					VolumeCreationDescriptor descr = new VolumeCreationDescriptor();
					// Each volume gets an equal share by long division: a group capacity of 1000
					// with a volume count of 3 gives 333 per volume, and a count of 0 throws
					// ArithmeticException. The count comes from the summary, while the loop runs
					// to the template's volumes per group.
					descr.setCapacity(groupSummary[volGroupIndex].getVolumeGroupCapacity() / groupSummary[volGroupIndex].getVolumeCount());

					volumeLabel = BundleManager.createUserLabel("Vol" + volCount);
					descr.setLabel(volumeLabel);

					ControllerRef manager = m_BundleManager.m_FakeObjectBundle.getController()[1].getControllerRef();
					descr.setManager(manager);

					descr.getCandidate().setRaidLevel(confTem.getRaidLevel());
					descr.setReadAhead(0);
					descr.setSegmentSize(16);
					// sectorOffset is not changed anywhere in this method, so every auto-config
					// volume is initialized at offset 0.
					initializeVolumeObject(vGRef, descr, sectorOffset, legacyVolume, m_RefGenerator);

					// This cache replaces the one initializeVolumeObject set up, so read-ahead
					// is set on it again from the descriptor.
					VolumeCache volCache = initializeVolumeCache(true, true);
					volCache.setReadAheadMultiplier(descr.getReadAhead());
					legacyVolume.setCache(volCache);

					insertVolumeObject(legacyVolume);
					volCount++;
					
					fireVolumeEvent(new VolumeEvent(legacyVolume,VSTATE_VOL_CREATED,m_BundleManager));

				}
				// The config number is bumped once per group, after all of its volumes exist.
				m_ChangeManager.updateConfigNumber();
			}
		}
		return;
	}

	//**********************************************************************************************
	//************************************* UTILITY CALLS ******************************************
	//**********************************************************************************************
	private int getNextDefaultLunNumber(LUNMapping[] maps) {
		// Returns the lowest LUN not taken by a default-group mapping, restarting the scan
		// whenever the candidate is found taken. With default-group LUNs 0, 1 and 3: 0 is taken, 1
		// is taken, 2 is free, so 2 is returned. Mappings of other types are ignored, and an empty
		// array gives 0.
		int retValue = 0;
		boolean reallyDone = false;
		while (!reallyDone) {
			reallyDone = true;
			for (int i = 0; i < maps.length; i++) {
				if ((maps[i].getType().getValue() == SPoolServices.MAPPING_TYPE_DEFAULT_GROUP) &&
				    (maps[i].getLun() == retValue)) {
					reallyDone = false;
					retValue++;
					break;
				}
			}
		}
		return(retValue);
	}

	/**
	 * Recomputes free extents for one group from the given volumes and all drives, then replaces
	 * the whole shared list with the result; because the list is cleared, any extent of another
	 * group missing from the returned array is dropped.
	 */
	public void updateFreeExtentsForGroup(Volume[] volumeArray,
																				FreeExtent[] freeExtentArray,
																				RefGenerator generator, VolumeGroupRef volRef) {
		FreeExtent[] newList = BundleManager.calculateFreeExtentsForGroup(volumeArray,
			m_DriveManager.getDrives(), freeExtentArray, generator, m_VolGroupManager.getVolumeGroupFor(volRef));
		setFreeExtents(newList);
	}

	/**
	 * getFreeExtents returns an array of FreeExtents objects for the current array.
	 */
	public FreeExtent[] getFreeExtents() {
		// Returns a new array; later changes to the shared list do not show up in an array already
		// handed out.
		FreeExtent[] returnVal;
		m_FreeExtents = m_BundleManager.m_FreeExtents;
		returnVal = new FreeExtent[m_FreeExtents.size()];
		m_FreeExtents.toArray(returnVal);
		return(returnVal);
	}

	/**
	 * Empties and refills the BundleManager's own list in place rather than replacing it, so the
	 * list object both managers hold stays the same.
	 */
	public void setFreeExtents(FreeExtent[] newFExtents) {
		m_FreeExtents = m_BundleManager.m_FreeExtents;
		m_FreeExtents.clear();
		m_FreeExtents.addAll(java.util.Arrays.asList(newFExtents));
	}

	/**
	 * Static so it can fill a volume without a manager instance. It draws two refs from the
	 * generator, one for the world-wide name and one for the volume ref, and sets status 1, action
	 * 1, handle 10, block size 512, offline false, both managers to descr's manager and every
	 * permission on.
	 */
	public static void initializeVolumeObject(VolumeGroupRef volGRef,
																				VolumeCreationDescriptor descr,
																				long sectorOffset,
																				Volume legacyVolume,
																				RefGenerator generator) {
		long capacity = descr.getCapacity();
		UserAssignedLabel label = descr.getLabel();
		ControllerRef cRef = descr.getManager();
		RAIDLevel raidLevel = descr.getCandidate().getRaidLevel();
		int readAhead = descr.getReadAhead();
		int segmentSize = descr.getSegmentSize();
		VolumeMediaScanParams mediaScan = new VolumeMediaScanParams();

		legacyVolume.setOffline(false);
		legacyVolume.setExtremeProtection(false);
		legacyVolume.setVolumeHandle(10);
		legacyVolume.setSectorOffset(sectorOffset);
		legacyVolume.setWorldWideName(generator.getUniqueSYMbolRef().getRefToken());
		legacyVolume.setLabel(label);
		legacyVolume.setBlkSize(512);
		legacyVolume.setCapacity(capacity);
		legacyVolume.setReconPriority(3);

		// This value is replaced by descr's segment size further down, so the descriptor's value
		// is the one kept.
		legacyVolume.setSegmentSize(65536);

		legacyVolume.setMgmtClientAttribute(0);
		legacyVolume.getAction().setValue(1);
		legacyVolume.getVolumeRef().setRefToken(generator.getUniqueSYMbolRef().getRefToken());
		legacyVolume.getStatus().setValue(1);
		legacyVolume.setVolumeGroupRef(volGRef);
		legacyVolume.setPreferredManager(cRef);
		legacyVolume.setCurrentManager(cRef);
		legacyVolume.setRaidLevel(raidLevel);
		mediaScan.setEnable(true);
		mediaScan.setParityValidationEnable(false);
		legacyVolume.setMediaScan(mediaScan);
		// needed to set the values here for the new volume candidates calls.
		VolumeCache volCache = legacyVolume.getCache();
		// Read-ahead is written into the volume's current cache; createVolume and createAutoConfig
		// then replace that cache and set read-ahead on the new one.
		volCache.setReadAheadMultiplier(readAhead);
		
		legacyVolume.setSegmentSize(segmentSize);

		legacyVolume.getPerms().setCopySource(true);
		legacyVolume.getPerms().setCopyTarget(true);
		legacyVolume.getPerms().setFormat(true);
		legacyVolume.getPerms().setMapToLUN(true);
		legacyVolume.getPerms().setMirrorPrimary(true);
		legacyVolume.getPerms().setMirrorSecondary(true);
		legacyVolume.getPerms().setReadable(true);
		legacyVolume.getPerms().setReconfigure(true);
		legacyVolume.getPerms().setSnapShot(true);
		legacyVolume.getPerms().setWritable(true);
	}

	/**
	 * Adds the volume, or replaces one with the same ref token; it neither recomputes free extents
	 * nor fires events.
	 */
	public void insertVolumeObject(Volume volume) {
		m_LegacyVolumes.put(new ManagementObjectReference(volume.getVolumeRef().getRefToken()), volume);
	}

	/**
	 * Moves only the current manager of volumes owned by srcController; preferred managers are
	 * kept and no events are fired.
	 */
	public void moveGroups(Controller srcController,
												 Controller destController) {
		Volume[] volumes = getLegacyVolumes();
		for (int i = 0; i < volumes.length; i++) {
			if (BundleManager.controllerRefBytesEquals(srcController.getControllerRef(),
																								volumes[i].getCurrentManager()))
				volumes[i].setCurrentManager(destController.getControllerRef());
		}
		return;
	}

	/**
	 * Looks only in the ghost map; null when the ref names no ghost volume.
	 */
	public GhostVolume getGhostVolume(AbstractVolRef abstractVolRef,
																		ObjectBundle objectBundle) {
		System.out.println("VolumeManager - getGhostVolume");
		return (GhostVolume)m_GhostVolumes.get(new ManagementObjectReference(abstractVolRef.getRefToken()));
	}

	public GhostVolume[] getGhostVolumes() {
		System.out.println("VolumeManager - getGhostVolumes");
		GhostVolume[] returnVal = new GhostVolume[m_GhostVolumes.size()];
		m_GhostVolumes.values().toArray(returnVal);
		return returnVal;
	}

	/**
	 * Looks only in the legacy map; null when the ref names no legacy volume.
	 */
	public Volume getLegacyVolume(AbstractVolRef ref) {
		System.out.println("VolumeManager - getLegacyVolume");
		return (Volume)m_LegacyVolumes.get(new ManagementObjectReference(ref.getRefToken()));
	}

	/**
	 * Order follows HashMap iteration, which is unspecified and can change as volumes are added or
	 * removed.
	 */
	public Volume[] getLegacyVolumes() {
		System.out.println("VolumeManager - getLegacyVolumes");
		Volume[] returnVal = new Volume[m_LegacyVolumes.size()];
		m_LegacyVolumes.values().toArray(returnVal);
		return returnVal;
	}

	/**
	 * Compares bytes against every legacy volume, the one being relabelled included, so setting a
	 * volume to its own current label reports it as not unique. Ghost volumes are not checked.
	 */
	public boolean isVolumeLabelUnique(UserAssignedLabel labelToCheck) {
		Volume[] allVolumes = getLegacyVolumes();
		for (int i = 0; i < allVolumes.length; i++) {
			if (java.util.Arrays.equals(labelToCheck.getValue(), allVolumes[i].getLabel().getValue()))
				return false;
		}
		return true;
	}

	public VolumeGroup[] getVolumeGroups() {
		return(m_VolGroupManager.getVolumeGroups());
	}

	/**
	 * Returns the bundle's own array, not a copy.
	 */
	public VolumeCopy[] getVolumeCopys() {
		return(m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getVolumeCopy());
	}

	/**
	 * Linear search of the bundle's copies by ref token; null when none matches.
	 */
	public VolumeCopy getVolumeCopyForSymbol(SYMbolRef ref) {
		VolumeCopy returnVal = null;

		for ( int i = 0; i < m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getVolumeCopy().length; i++) {
			if (java.util.Arrays.equals(ref.getRefToken(),
																	m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getVolumeCopy()[i].getVolcopyRef().getRefToken())) {
				returnVal = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getVolumeCopy()[i];
				break;
			}
		}

		return(returnVal);
	}

	/**
	 * Scans every legacy volume, so cost grows with the total volume count. Because HashMap order
	 * is unspecified, element 0, which the action starters hand to the thread's constructor, is
	 * not necessarily the group's first volume by offset or creation.
	 */
	public Volume[] getVolumesForGroup(VolumeGroupRef volRef) {
		System.out.println("VolumeManager - getVolumesForGroup");
		java.util.Iterator iter = m_LegacyVolumes.values().iterator();
		Volume iterVolume = null;
		java.util.Vector volumeVector = new java.util.Vector();
		Volume[] returnVolumes = null;
		while (iter.hasNext()) {
			iterVolume = (Volume)iter.next();
			if (BundleManager.symbolRefsEquals(iterVolume.getVolumeGroupRef(), volRef))
				volumeVector.addElement(iterVolume);
		}
		returnVolumes = new Volume[volumeVector.size()];
		volumeVector.copyInto(returnVolumes);
		System.out.println("Exiting VolumeManager - getVolumesForGroup");
		return returnVolumes;
	}

	/**
	 * Returns the first legacy volume whose WWN matches byte for byte, or null.
	 */
	public Volume getVolumeWithWWN(byte[] wwn) {

		java.util.Iterator iter = m_LegacyVolumes.values().iterator();

		while (iter.hasNext())
		{
			Volume volume = (Volume)iter.next();
			if (java.util.Arrays.equals(volume.getWorldWideName(), wwn))
			{
				return volume;
			}
		}
		return null;
	}

	/**
	 * Sets both preferred and current manager of every volume in the group and fires one
	 * assignment event per volume; the group object itself is not touched here.
	 */
	public synchronized void changeVolGroupOwnership(VolumeGroupOwnershipUpdateDescriptor ownership) {
		System.out.println("VolumeManager - changeVolGroupOwnership");
		Volume[] volumes = getVolumesForGroup(ownership.getVolumeGroupRef());
		for (int i = 0; i < volumes.length; i++) {
			volumes[i].setPreferredManager(ownership.getManager());
			volumes[i].setCurrentManager(ownership.getManager());
			fireVolumeEvent(new VolumeEvent(volumes[i],VSTATE_CHNG_ASSIGNMENT,m_BundleManager));
		}
		return;
	}

	/**
	 * Removes matching extents from the shared list through the iterator, which is how an
	 * ArrayList can be pruned while iterating without ConcurrentModificationException.
	 */
	public void deleteFreeExtentsInVolGroup(VolumeGroupRef volRef) {
		System.out.println("VolumeManager - deleteFreeExtentsInVolGroup");
		Iterator iter = m_BundleManager.m_FreeExtents.iterator();
		while (iter.hasNext()) {
			FreeExtent iterFExtent = (FreeExtent)iter.next();
			if (BundleManager.symbolRefsEquals(iterFExtent.getVolumeGroupRef(), volRef)) {
				iter.remove();
			}
		}
		System.out.println("Exiting VolumeManager - deleteFreeExtentsInVolGroup");
		return;
	}

	/**
	 * Removes the ref from both maps, so it serves legacy and ghost volumes alike; free extents,
	 * LUN mappings and events are left to the caller, as deleteLegacyVolume does.
	 */
	public void deleteVolumeWithRef(LegacyVolRef ref) {
		System.out.println("VolumeManager - deleteVolumeWithRef");
		m_LegacyVolumes.remove(new ManagementObjectReference(ref.getRefToken()));
		m_GhostVolumes.remove(new ManagementObjectReference(ref.getRefToken()));
	}

	/**
	 * Sets status 1 directly, not through updateVolumeStatus, and fires one optimal event per
	 * volume.
	 */
	public void setVolumeOptimal(VolumeGroupRef volRef) {
		System.out.println("VolumeManager - setVolumeOptimal");
		Volume[] volumes = getVolumesForGroup(volRef);
		for (int i = 0; i < volumes.length; i++) {
			volumes[i].getStatus().setValue(1);
			fireVolumeEvent(new VolumeEvent(volumes[i],VSTATE_CHNG_OPTIMAL,m_BundleManager));
		}
	}

	/**
	 * Adds drives to a group and restripes its volumes. Checks run in this order and each returns
	 * before any change: every new drive must suit the group's security type, the total drive
	 * count must be valid for the RAID level, no action thread may be running, and the smallest
	 * new drive must be at least as large as the smallest drive already in the group. Only then
	 * are drives claimed, extents recomputed and tray loss protection recomputed.
	 */
	public synchronized ReturnCode startVolumeGroupExpansion(VolumeGroupExpansionDescriptor descriptor) throws RPCError {
		Volume[] volArray = getVolumesForGroup(descriptor.getVolumeGroupRef());
		VolumeGroup volGroup = m_VolGroupManager.getVolumeGroupFor(descriptor.getVolumeGroupRef());
		Drive[] addingDrive = m_DriveManager.getDrivesInGroup(descriptor.getVolumeGroupRef());
		Drive[] drives = new Drive[descriptor.getDriveRef().length];
		long newMinDriveCap = 0;
		long oldMinDriveCap = 0;
		ReturnCode returnValue = new ReturnCode();

		System.out.println("VolumeManager - startVolumeGroupExpansion");
		for (int i = 0; i < descriptor.getDriveRef().length; i++) {
			drives[i] = m_DriveManager.getDriveFor(descriptor.getDriveRef()[i]);
			// Tracks the smallest usable capacity among the drives being added.
			if (i == 0)
				newMinDriveCap = drives[i].getUsableCapacity();
			else if (newMinDriveCap > drives[i].getUsableCapacity())
				newMinDriveCap = drives[i].getUsableCapacity();
			if (!ArraySimulator.isDriveCompatibleWithSecurityType(drives[i], volGroup.getSecurityType())) {
				return ArraySimulator.m_FailedReturnCode;
			}
		}
		if (!m_VolumeCandidateManager.isDriveCountValid(volGroup.getRaidLevel().getValue(), (addingDrive.length + drives.length)))
			return ArraySimulator.m_FailedReturnCode;
		
		// protect this thread from starting if a thread is already running
		if ((m_VolumeActionThread != null) && (m_VolumeActionThread.isAlive()))
			return ArraySimulator.m_VolumeBusyReturnCode;
		
		// oldMinDriveCap stays 0 when the group has no drives, which lets any new drives through.
		if (addingDrive.length > 0)
			oldMinDriveCap = addingDrive[0].getUsableCapacity();
		for (int i = 0; i < addingDrive.length; i++) {
			if (oldMinDriveCap > addingDrive[i].getUsableCapacity())
				oldMinDriveCap = addingDrive[i].getUsableCapacity();
		}
		// Existing drives of 500 and 600 with a new drive of 450 fail here; a new drive of 500
		// passes. With an empty drive list newMinDriveCap stays 0, so a group whose smallest drive
		// has any usable capacity fails.
		if (oldMinDriveCap > newMinDriveCap) {
			System.out.println("VolumeManager - Drive is too small" + "\n");
			returnValue.setValue(ReturnCode.RETCODE_DRIVE_TOO_SMALL);
			return returnValue;
		}

		for (int i = 0; i < drives.length; i++) {
			drives[i].setAvailable(false);
			drives[i].setCurrentVolumeGroupRef(descriptor.getVolumeGroupRef());
		}
		// Groups of security type 3 enable security on the added drives.
		if (volGroup.getSecurityType().getValue() == 3) {
			m_DriveManager.enableSecureCapableDrives(descriptor.getDriveRef(), m_BundleManager.m_FakeObjectBundle);
		}
		m_DriveManager.reIndexDrivesByRef(descriptor.getVolumeGroupRef());
		updateFreeExtentsForGroup(getLegacyVolumes(), getFreeExtents(),
															m_RefGenerator, descriptor.getVolumeGroupRef());
		volGroup.setTrayLossProtection(m_VolGroupManager.computeTrayLossProtection(volGroup, false));

		// The first volume goes to the thread's constructor and the rest are queued with the same
		// action 5; reconfig events are fired here only for the queued ones. A group with no
		// volumes still gets its new drives but starts no thread.
		if (volArray.length > 0) {
			m_VolumeActionThread = new VolumeActionThread(volArray[0], 
																										5,
																										m_DefaultActionListener, m_BundleManager, m_DriveManager);
			for (int i = 1; i < volArray.length; i++) {
				m_VolumeActionThread.addVolume(volArray[i], 5, m_DefaultActionListener);
				fireVolumeEvent(new VolumeEvent(volArray[i],VSTATE_VOL_RECONFIG,m_BundleManager));
			}
			m_VolumeActionThread.start();
		}
		// The group state-change event is fired whether or not a thread was started.
		VolGroupEvent vEvent = new VolGroupEvent(volGroup, VolGroupManager.GSTATE_CHNG_STATE, m_BundleManager, descriptor.getVolumeGroupRef());
		m_VolGroupManager.fireGroupEvent(vEvent);
		return ArraySimulator.m_GoodReturnCode;
	}

	/**
	 * Consolidates the group's free extents at once and then runs action 5 on every volume; a
	 * group with no volumes fails before anything changes. The new thread is stored in the field
	 * only after all volumes are queued.
	 */
	public synchronized ReturnCode startVolumeGroupDefrag(VolumeGroupRef groupRef) throws RPCError {
		Drive[] driveArray = m_DriveManager.getDrives();
		System.out.println("VolumeManager- startVolumeGroupDefrag");
		Volume[] volArray = getVolumesForGroup(groupRef);
		if (volArray.length == 0)
			return ArraySimulator.m_FailedReturnCode;
	
		if ((m_VolumeActionThread != null) && (m_VolumeActionThread.isAlive()))
			return ArraySimulator.m_VolumeBusyReturnCode;

		setFreeExtents(BundleManager.consolidateFreeExtentsForGroup(getLegacyVolumes(), 
			driveArray, getFreeExtents(), m_RefGenerator, m_VolGroupManager.getVolumeGroupFor(groupRef)));

		VolumeActionThread newActionThread = new VolumeActionThread(volArray[0],
																								5, m_DefaultActionListener, m_BundleManager, m_DriveManager);
		for (int i = 1; i < volArray.length; i++) {
			newActionThread.addVolume(volArray[i], 5, m_DefaultActionListener);
			fireVolumeEvent(new VolumeEvent(volArray[i], VSTATE_VOL_RECONFIG,m_BundleManager));
		}
		m_VolumeActionThread = newActionThread;
		newActionThread.start();
		return ArraySimulator.m_GoodReturnCode;
	}

	/**
	 * A format request joins a running thread only when that thread's current volume is itself
	 * being formatted (action 3); any other running action returns the busy code. The reconfig
	 * event is fired only when a new thread starts.
	 */
	public synchronized ReturnCode startVolumeFormat(AbstractVolRef abstractVolRef) throws RPCError {
		System.out.println("VolumeManager - startVolumeFormat");
		Volume volume = getLegacyVolume(abstractVolRef);
		if (null == volume) {
			ReturnCode retval = new ReturnCode();
			retval.setValue(ReturnCode.RETCODE_INVALID_VOLUME_REF);
			return retval;
		}

		// protect this thread from starting if a thread is already running
		if ((m_VolumeActionThread != null) && (m_VolumeActionThread.isAlive())) {
			if (m_VolumeActionThread.getCurrentVolume().getAction().getValue() == 3) {
				m_VolumeActionThread.addVolume(volume, 3, m_DefaultActionListener);
			} else {
				return ArraySimulator.m_VolumeBusyReturnCode;
			}
		} else {
			m_VolumeActionThread = new VolumeActionThread(volume,
																										3, m_DefaultActionListener, m_BundleManager, m_DriveManager);
			m_VolumeActionThread.start();
			fireVolumeEvent(new VolumeEvent(volume,VSTATE_VOL_RECONFIG,m_BundleManager));
		}
		return ArraySimulator.m_GoodReturnCode;
	}

  /**
   * Changes the RAID level of a group and all of its volumes, then runs action 6 over them. The
   * busy check comes first, then the drive count for the new level, then the space check; a
   * failure of any leaves the group unchanged. An unknown group ref passes all checks and returns
   * the good code without changing anything.
   */
  public synchronized ReturnCode startVolumeRAIDMigration(VolumeRAIDMigrationDescriptor descriptor) throws RPCError {
		// protect this thread from starting if a thread is already running
		VolumeGroupRef vgRef = descriptor.getVolumeGroupRef();
		System.out.println("VolumeManager - startVolumeRAIDMigration");
		if ((m_VolumeActionThread != null) && (m_VolumeActionThread.isAlive()))
			return ArraySimulator.m_VolumeBusyReturnCode;

		VolumeGroup volGrp = m_VolGroupManager.getVolumeGroupFor(vgRef);
		if (volGrp != null) {
			Drive[] grpDrive = m_DriveManager.getDrivesInGroup(vgRef);
			if (!m_VolumeCandidateManager.isDriveCountValid(descriptor.getNewRaidLevel().getValue(), grpDrive.length)) {
				return ArraySimulator.m_FailedReturnCode;
			}
			if (!hasFreeSpaceForRaidMigration(volGrp, descriptor.getNewRaidLevel())) {
				return new ReturnCode(ReturnCode.RETCODE_NO_SPACE_FOR_RAID_MIGRATION);
			}

			// The level is written first so the free-extent recalculation below is handed the
			// group with its new level.
			volGrp.getRaidLevel().setValue(descriptor.getNewRaidLevel().getValue());
			Volume[] volArray = getVolumesForGroup(vgRef);
			for (int i = 0; i < volArray.length; i++) {
				volArray[i].getRaidLevel().setValue(descriptor.getNewRaidLevel().getValue());
			}
			// Extents are first recomputed from this group's volumes only, then consolidated using
			// every legacy volume and the group's drives.
			this.updateFreeExtentsForGroup(volArray, getFreeExtents(), m_RefGenerator, vgRef);
			setFreeExtents(BundleManager.consolidateFreeExtentsForGroup(getLegacyVolumes(), 
																											 grpDrive, getFreeExtents(), m_RefGenerator, volGrp));

			if ((volArray != null) && (volArray.length > 0)) {
				m_VolumeActionThread = new VolumeActionThread(volArray[0],
																											6,
																											m_DefaultActionListener,
																											m_BundleManager,
																											m_DriveManager);
				for (int i = 1; i < volArray.length; i++) {
					m_VolumeActionThread.addVolume(volArray[i], 6, m_DefaultActionListener);
					fireVolumeEvent(new VolumeEvent(volArray[i],VSTATE_VOL_RECONFIG,m_BundleManager));
				}
				m_VolumeActionThread.start();
			}
			m_ChangeManager.updateConfigNumber();
		}
		return ArraySimulator.m_GoodReturnCode;
	}

	/**
	 * True when the summed capacity of the group's volumes fits in its drives' usable space at the
	 * new level. Volumes of 100 and 200 need 300: usable space of 250 gives false, 300 gives true.
	 */
	private boolean hasFreeSpaceForRaidMigration(VolumeGroup group,
																							 RAIDLevel newRaidLevel) {
		long usedSpaceForRaid = 0;
		Drive[] grpDrive = m_DriveManager.getDrivesInGroup(group.getVolumeGroupRef());
		// Fresh DriveRef objects carrying the same tokens are handed to the usable-space
		// calculation.
		DriveRef[] driveRefArray = new DriveRef[grpDrive.length];
		for (int i = 0; i < driveRefArray.length; i++) {
			driveRefArray[i] = new DriveRef();
			driveRefArray[i].setRefToken(grpDrive[i].getDriveRef().getRefToken());
		}
		Volume[] volArray = getVolumesForGroup(group.getVolumeGroupRef());
		for (int i = 0; i < volArray.length; i++) {
			usedSpaceForRaid += volArray[i].getCapacity();
		}
		long usableAmount = BundleManager.getUsableSpaceByDriveRefs(driveRefArray, newRaidLevel, grpDrive);
		if (usedSpaceForRaid > usableAmount)
			return(false);
		else
			return(true);
	}

  /**
   * The new segment size is stored on the volume before the action 8 thread starts, so readers see
   * it at once. An unknown volume ref returns the good code and starts nothing.
   */
  public synchronized ReturnCode startVolumeSegmentSizing(VolumeSegmentSizingDescriptor descriptor) throws RPCError {
		Volume volume;
		AbstractVolRef abVolRef = descriptor.getVolumeRef();

		System.out.println("VolumeManager - startVolumeSegmentSizing to " + descriptor.getNewSegmentSize() + "");
		// protect this thread from starting if a thread is already running	
		if ((m_VolumeActionThread != null) && (m_VolumeActionThread.isAlive()))
			return ArraySimulator.m_VolumeBusyReturnCode;

		volume = getLegacyVolume(abVolRef);
		if (volume != null) {
			volume.setSegmentSize(descriptor.getNewSegmentSize());
			m_VolumeActionThread = new VolumeActionThread(volume,
				8,
				m_DefaultActionListener, m_BundleManager,m_DriveManager);
			m_VolumeActionThread.start();
			fireVolumeEvent(new VolumeEvent(volume,VSTATE_VOL_RECONFIG,m_BundleManager));
		}
		return ArraySimulator.m_GoodReturnCode;
	}

  /**
   * Rebuilds every volume in the drive's current group with action 4, using a listener that
   * carries the drive ref. With a thread already running, all volumes including the first are
   * appended to it and no event is fired for the first; otherwise a new thread takes the first. An
   * unknown drive or a group with no volumes fails before the drive is marked for reconstruction.
   */
  public synchronized ReturnCode startVolumeReconstruction(DriveRef driveRef) throws RPCError {
		Drive baseDrive = m_DriveManager.getDriveFor(driveRef);
		Volume[] volArray;
		VolumeActionListener actionListener = null;
		System.out.println("ArraySimulator - startDriveReconstruction");
		if (baseDrive == null) {
			return ArraySimulator.m_FailedReturnCode;
		}
		volArray = getVolumesForGroup(baseDrive.getCurrentVolumeGroupRef());
		if (volArray.length == 0) {
			return ArraySimulator.m_FailedReturnCode;
		}
		m_DriveManager.setDriveToReconstruct(driveRef);
		actionListener = new ReconstructionActionListener(driveRef);
		if ((m_VolumeActionThread != null) && (m_VolumeActionThread.isAlive())) {
			m_VolumeActionThread.addVolume(volArray[0], 4, actionListener);
		} else {
			m_VolumeActionThread = new VolumeActionThread(volArray[0], 4,
																										actionListener, m_BundleManager, m_DriveManager);
			m_VolumeActionThread.start();
			fireVolumeEvent(new VolumeEvent(volArray[0],VSTATE_VOL_RECONFIG,m_BundleManager));
		}
		for (int i = 1; i < volArray.length; i++) {
			m_VolumeActionThread.addVolume(volArray[i], 4, actionListener);
			fireVolumeEvent(new VolumeEvent(volArray[i],VSTATE_VOL_RECONFIG,m_BundleManager));
		}
		
		return ArraySimulator.m_GoodReturnCode;
	}

  /**
   * Copies the six enable and modifier settings from the descriptor; the cache's active flags are
   * left as they are.
   */
  public synchronized ReturnCode setVolumeCacheParams(VolumeCacheParamsUpdateDescriptor descriptor) throws RPCError {
		VolumeCache volCache = null;
		Volume legacyVolume = null;
		System.out.println("VolumeManager - setVolumeCacheParams");
		legacyVolume = getLegacyVolume(descriptor.getVolumeRef());
		if (null != legacyVolume) {
			volCache = legacyVolume.getCache();
			volCache.setCwob(descriptor.getCwob());
			volCache.setMirrorEnable(descriptor.getMirrorEnable());
			volCache.setReadCacheEnable(descriptor.getReadCacheEnable());
			volCache.setWriteCacheEnable(descriptor.getWriteCacheEnable());
			volCache.setCacheFlushModifier(descriptor.getCacheFlushModifier());
			volCache.setReadAheadMultiplier(descriptor.getReadAheadMultiplier());
		}
		fireVolumeEvent(new VolumeEvent(legacyVolume,VSTATE_VOL_RECONFIG,m_BundleManager));
		return ArraySimulator.m_GoodReturnCode;
	}

	/**
	 * A static synchronized method locks the class object, not a manager instance. Cwob is off,
	 * mirroring and the requested caches are both enabled and active, the flush modifier is 7 and
	 * read-ahead 1; callers set read-ahead again afterwards.
	 */
	public synchronized static VolumeCache initializeVolumeCache(boolean writeCache, boolean readCache) {
		VolumeCache volCache = new VolumeCache();

		volCache.setCwob(false);
		volCache.setEnterpriseCacheDump(false);
		volCache.setMirrorActive(true);
		volCache.setMirrorEnable(true);
		volCache.setReadCacheActive(readCache);
		volCache.setReadCacheEnable(readCache);
		volCache.setWriteCacheActive(writeCache);
		volCache.setWriteCacheEnable(writeCache);
		volCache.getCacheFlushModifier().setValue(7);
		volCache.setReadAheadMultiplier(1);

		return volCache;
	}

  /**
   * Only the reconstruction priority is taken from the descriptor.
   */
  public synchronized ReturnCode setVolumeParams(VolumeParamsUpdateDescriptor descriptor) throws RPCError {
		Volume legacyVolume = null;
		System.out.println("VolumeManager - setVolumeParams");
		legacyVolume = getLegacyVolume(descriptor.getVolumeRef());
		if (null != legacyVolume) {
			legacyVolume.setReconPriority(descriptor.getReconPriority());
		}
		fireVolumeEvent(new VolumeEvent(legacyVolume,VSTATE_VOL_RECONFIG,m_BundleManager));
		return ArraySimulator.m_GoodReturnCode;
	}

	/**
	 * Unlike the neighbouring setters this one is not synchronized, and it fires its event only
	 * when the volume exists.
	 */
	public ReturnCode updateVolumeAttribute(VolumeAttributeUpdateDescriptor attrUpDesc) {
		Volume volume;
		System.out.println("VolumeManager - updateVolumeAttribute");
		volume = getLegacyVolume(attrUpDesc.getVolumeRef());
		if (null != volume) {
			volume.setMgmtClientAttribute(attrUpDesc.getMgmtClientAttribute());
			fireVolumeEvent(new VolumeEvent(volume,VSTATE_VOL_RECONFIG,m_BundleManager));
		}
		return ArraySimulator.m_GoodReturnCode;
	}

  /**
   * Uniqueness is checked only for an existing volume, and against every legacy volume including
   * this one.
   */
  public synchronized ReturnCode setVolumeUserLabel(VolumeLabelUpdateDescriptor descriptor) throws RPCError {
		Volume legacyVolume = null;
		System.out.println("VolumeManager - setVolumeUserLabel");
		legacyVolume = getLegacyVolume(descriptor.getVolumeRef());
		if (null != legacyVolume) {
			if (!isVolumeLabelUnique(descriptor.getLabel()))
				return new ReturnCode(ReturnCode.RETCODE_LABEL_NOT_UNIQUE);
			legacyVolume.setLabel(descriptor.getLabel());
		}
		fireVolumeEvent(new VolumeEvent(legacyVolume,VSTATE_VOL_RECONFIG,m_BundleManager));
		return ArraySimulator.m_GoodReturnCode;
	}

  /**
   * Resolves the ref in this order: a legacy volume with a mirror proxy reports mirror progress; a
   * ref naming no volume but a mirror proxy reports that mirror; otherwise a volume copy ref
   * reports copy progress, and an unknown ref gets -1 in both fields. For a plain volume: the
   * thread's percentage when it is the volume being worked now, 100 when its action is 1, 0 while
   * it waits, and 100 when no thread is running.
   */
  public synchronized VolumeActionProgress getVolumeActionProgress(AbstractVolRef abstractVolumeRef) throws RPCError {
		Volume volume = getLegacyVolume(abstractVolumeRef);
		VolumeCopy volumeCopy = getVolumeCopyForSymbol(abstractVolumeRef);
		VolumeActionProgress returnValue = new VolumeActionProgress();
		System.out.println("VolumeManager - getVolumeActionProgress");
		if (volume != null) {
			MirrorProxyVolume proxyVolume = m_BundleManager.getMirrorProxyForVolume(volume.getVolumeRef());
			if (proxyVolume != null) {
				return m_VolumeMirrorActionThread.getProgressByVolumeMirrorRef(proxyVolume.getMirrorProxyRef());
			}
		} else {
			// No such volume exists check to see if we were passed a valid MirrorProxyRef
			MirrorProxyRef mirrorProxyRef = new MirrorProxyRef();
			mirrorProxyRef.setRefToken(abstractVolumeRef.getRefToken());
			if (m_BundleManager.getMirrorProxyFor(mirrorProxyRef) != null) {
				return m_VolumeMirrorActionThread.getProgressByVolumeMirrorRef(mirrorProxyRef);
			}
		}
		if ( volume == null ) {
			if ( volumeCopy == null ) {
				returnValue.setPercentComplete( -1 );
				returnValue.setTimeToCompletion( -1 );
				return returnValue;
			} else {
				return m_VolumeCopyActionThread.getProgressByVolumeRef( abstractVolumeRef );
			}
		}
		if ( ( m_VolumeActionThread != null ) && (m_VolumeActionThread.isAlive() ) ) {
			// Compares object identity; it matches because the thread was given volumes taken from
			// the same m_LegacyVolumes map.
			if ( m_VolumeActionThread.getCurrentVolume() == volume )
				returnValue.setPercentComplete(m_VolumeActionThread.getPercentComplete());
			else if ( volume.getAction().getValue() == 1 ) {
				returnValue.setPercentComplete( 100);
			} else {
				returnValue.setPercentComplete( 0);
			}
		} else {
			returnValue.setPercentComplete( 100);
		}
		return returnValue;
	}

	/**
	 * Find and return the RVMService for array with wwn
	 */
	public RVMService lookupRVMArray(byte[] wwn)
	{
		// Asks the process-wide default broker for every device offering the RVM service and
		// returns the first service whose fibre node WWN equals wwn, or null.
		SimServiceBroker broker = SimServiceBroker.getDefaultBroker();
		SimulatorInterface[] devices = broker.devicesSupportingService("SIMULATOR_RVM_SERVICE");
		for(int i=0; i < devices.length; i++)
		{
			RVMService service = (RVMService)broker.getServiceForDevice("SIMULATOR_RVM_SERVICE",devices[i]);
			if(byteArraysAreEqual(service.getFibreNodeWWN(), wwn))
			{
				return service;
			}
		}
		return null;
	}

	/**
	 * Checks run in order and return their own codes: mirroring must be active, the base volume
	 * must exist, the remote array must be found by WWN, and the remote must offer a candidate
	 * with the requested WWN among those sized for the base volume. The remote relationship is
	 * created before the local proxy and remote volume objects; the config number is bumped after
	 * the relationship is inserted and again after mirroring starts.
	 */
	public synchronized ReturnCode createMirror(MirrorCreationDescriptor descriptor) throws RPCError {
		Volume baseVolume = getLegacyVolume(descriptor.getBaseVolume());
		MirrorProxyVolume proxyVolume = new MirrorProxyVolume();
		RemoteVolume remoteVolume = new RemoteVolume();
		RVMService remoteService = null;
		HashMap remoteVolumeCandidate = null;
		byte[] remoteSAID = null;

		System.out.println("VolumeManager - createMirror ");
		if (!m_BundleManager.getBundle().getSa().getRemoteMirroringActive())
			return new ReturnCode(ReturnCode.RETCODE_MIRRORING_NOT_ACTIVE);

		if (baseVolume == null)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_VOLUME_REF);

		byte[] remoteAccessID = m_BundleManager.getBundle().getSa().getRemoteAccessID();

		remoteService = lookupRVMArray(descriptor.getRemoteNodeWWN());
		if (remoteService == null)
			return new ReturnCode(ReturnCode.RETCODE_REMOTE_ARRAY_UNREACHABLE);
			
		System.out.println("VolumeManager - createMirror: found remote array");

		HashMap[] remoteVolCandidates = remoteService.remoteGetRVMVolumeCandidates(baseVolume.getCapacity());
		for(int i=0; i < remoteVolCandidates.length; i++)
		{
			if(byteArraysAreEqual( 
						descriptor.getRemoteVolWWN(), 	//for given candidate... 
						((byte[])remoteVolCandidates[i].get("RVMCandidateWWN")) //get byte[] for given candidate, and compare
					))
			{
				// The chosen candidate map also supplies the capacity (a Long under
				// RVMCandidateCapacity) and label bytes used for the local remote-volume record.
				remoteVolumeCandidate = remoteVolCandidates[i];
				break;
			}
		}

		if (remoteVolumeCandidate == null)
			return new ReturnCode(ReturnCode.RETCODE_NO_REMOTE_CANDIDATE);

		// initiate all the comm to establish the relationship
		try
		{
			// An RVMServiceV2 remote also receives this array's WWN and the write mode and reports
			// its SA id for the local objects; an older remote accepts only write mode 0 and
			// leaves remoteSAID null.
			if(remoteService instanceof RVMServiceV2)
			{
				((RVMServiceV2)remoteService).remoteCreateRVMRelationship( 
						remoteVolumeCandidate, // remote vol candidate
						remoteAccessID, // who we are
						m_BundleManager.getBundle().getSa().getSaData().getSaId().getWorldWideName(), // also who we are
						baseVolume.getWorldWideName(),	// base volume wwn
						descriptor.getSyncPriority().getValue(), // sync priority
						baseVolume.getCapacity(), // new capacity 
						baseVolume.getLabel().getValue(), // new label
						descriptor.getWriteMode().getValue() // write mode
				);

				remoteSAID = ((RVMServiceV2)remoteService).getRemoteSAID();
			}
			else
			{
				// If we are trying to create a request with a write mode that the remote
				// array doesn't understand we have to return a failure.
				
				if(descriptor.getWriteMode().getValue() != 0 )
				{
					System.out.println("Create Mirror: attempted to create mirror with invalid write mode for remote array");
					return new ReturnCode(179);
				}
			
				remoteService.remoteCreateRVMRelationship( 
						remoteVolumeCandidate, // remote vol candidate
						remoteAccessID, // who we are
						baseVolume.getWorldWideName(),	// base volume wwn
						descriptor.getSyncPriority().getValue(), // sync priority
						baseVolume.getCapacity(), // new capacity 
						baseVolume.getLabel().getValue() // new label
				);
			}
		}
		catch (ServiceException e) {
			// A ServiceException from either remote call is reported as the remote array being
			// unreachable.
			e.printStackTrace();
			return new ReturnCode(ReturnCode.RETCODE_REMOTE_ARRAY_UNREACHABLE);
		}
		
		// now update the local objects
		ReturnCode retcode = m_BundleManager.initRVMProxyObjects(
						descriptor.getBaseVolume(),
						descriptor.getRemoteNodeWWN(),
						remoteSAID,
						descriptor.getRemoteVolWWN(),
						descriptor.getSyncPriority().getValue(), 
						0,
						(Long)remoteVolumeCandidate.get("RVMCandidateCapacity"),
						(byte[])remoteVolumeCandidate.get("RVMCandidateLabel"),
						descriptor.getWriteMode().getValue(),
						descriptor.getAutoResyncFlag(),
						descriptor.getConsistencyGroupRef().getRefToken(),
						proxyVolume,
						remoteVolume);

		// The proxy and remote volume objects filled by initRVMProxyObjects are inserted into the
		// bundle only when it returns OK.
		if( retcode.getValue() != ReturnCode.RETCODE_OK)
		{
			return retcode;
		}
		else
		{
			m_BundleManager.insertRelationship(proxyVolume,remoteVolume);
		}

		m_ChangeManager.updateConfigNumber();

		retcode = startVolumeMirroring(proxyVolume);
		if( retcode.getValue() != ReturnCode.RETCODE_OK)
		{
			return retcode;
		}
		m_ChangeManager.updateConfigNumber();

		return retcode;
	}

	/**
	 * Queues the mirror, which first pushes status 2 for both sides to both arrays, and starts the
	 * mirror thread on first use; the base volume's reconfig event is fired only on that first
	 * start.
	 */
	private synchronized ReturnCode startVolumeMirroring( MirrorProxyVolume mirrorProxyVolume )
	{
		System.out.println("VolumeManager - startVolumeMirroring");

		ReturnCode retcode = m_VolumeMirrorActionThread.addVolumeMirror( mirrorProxyVolume );

		if( retcode.getValue() != ReturnCode.RETCODE_OK)
		{
			return retcode;
		}

		if( !m_VolumeMirrorActionThread.isAlive() )
		{
			m_VolumeMirrorActionThread.start();
			fireVolumeEvent(new VolumeEvent(getLegacyVolume(mirrorProxyVolume.getBaseVolume()),
																				VSTATE_VOL_RECONFIG,m_BundleManager));
		}

		System.out.println("VolumeManager - startVolumeMirroring - Done");

		return retcode;
	}

	/**
	 * Finds the proxy by token among the bundle's proxies and pushes the new local and remote
	 * status to the remote array; only after that succeeds are action 14 and both statuses set
	 * locally, so a failed remote call leaves the local proxy unchanged. Called with 2/2 when a
	 * mirror is queued and 0/0 when it reaches 100 percent.
	 */
	private synchronized ReturnCode updateMirrorProxyStatus( MirrorProxyRef mirrorRef,
																															int mirrorLocalStatus,
																															int mirrorRemoteStatus )
	{
		System.out.println("VolumeManager - updateMirrorProxyStatus");

		// first get the proxy volume
		MirrorProxyVolume proxyVol = null;
		MirrorProxyVolume[] mirrorProxyVols = m_BundleManager.getMirrorProxyVolumes();
		for( int i = 0; i < mirrorProxyVols.length; i++ )
		{
			if( byteArraysAreEqual( mirrorProxyVols[i].getMirrorProxyRef().getRefToken(),
															mirrorRef.getRefToken() ) )
			{
				proxyVol = mirrorProxyVols[i];
				break;
			}
		}

		if( proxyVol == null )
		{
			return new ReturnCode(ReturnCode.RETCODE_INVALID_MIRROR_REF);
		}
		
		// get remote volume
		RemoteVolume remoteVol = m_BundleManager.getRemoteVolumeFor( proxyVol.getRemoteVolRef() );

		// find array
		RVMService remoteService = lookupRVMArray( remoteVol.getRemoteNodeWWN() );
		if (remoteService == null)
			return new ReturnCode(ReturnCode.RETCODE_REMOTE_ARRAY_UNREACHABLE);

		// update the remote status as well as the proxy status.
		byte[] remoteAccessId = m_BundleManager.getBundle().getSa().getRemoteAccessID();
		try
		{
			remoteService.remoteUpdateMirrorStatus( remoteAccessId, 
                             remoteVol.getRemoteVolWWN(),
                             mirrorLocalStatus,
                             mirrorRemoteStatus );
		}
		catch (ServiceException e)
		{
			e.printStackTrace();
			return new ReturnCode(ReturnCode.RETCODE_REMOTE_ARRAY_UNREACHABLE);
		}
		
		proxyVol.getAction().setValue(14);
		proxyVol.getLocalMirrorStatus().setValue(mirrorLocalStatus);
		proxyVol.getRemoteMirrorStatus().setValue(mirrorRemoteStatus);

		m_ChangeManager.updateConfigNumber();

		System.out.println("VolumeManager - updateMirrorProxyStatus Done");
		return ArraySimulator.m_GoodReturnCode;
	}

	/**
	 * Registers a new copy in status 3 with no completion time; no progress is made until
	 * startVolumeCopy. A ref is drawn from m_RefGenerator before the source is checked, so a
	 * rejected request still uses one. The source may be a legacy volume or a snapshot, and the
	 * copy is owned by the source's current manager.
	 */
	public synchronized ReturnCodeWithRef establishVolumeCopy(VolumeCopyCreationDescriptor volumeCopyDescriptor) {
		byte[] vg_wwn = new byte[16];
		byte currentValue = '0';
		Volume sourceVolume = null;
		SnapshotVolume snapshotVolume = null;
		ReturnCodeWithRef returnVal = new ReturnCodeWithRef();
		HLVolumeBundle highLevelVolBundle = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle();
		VolumeCopyRef volCopyRef = new VolumeCopyRef();
		VolumeCopy volumeCopy = new VolumeCopy();

		System.out.println("ArraySimulator - createVolumeCopy");
		// Create a volume copy ref object:
		volCopyRef.setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
		// We will need to set the volume copy ref in the volume copy object
		volumeCopy.setVolcopyRef(volCopyRef);
		volumeCopy.setSourceVolume(volumeCopyDescriptor.getSourceVolume());
		volumeCopy.setTargetVolume(volumeCopyDescriptor.getTargetVolume());
		volumeCopy.setIdleTargetWriteProt(volumeCopyDescriptor.getIdleTargetWriteProt());
		volumeCopy.setCopyPriority(volumeCopyDescriptor.getCopyPriority());
		volumeCopy.setCopyCompleteTime(-1L);
		volumeCopy.setStatus(makeVolumeCopyStatusCode(3));

		// Every copy gets the same 16-byte WWN, each byte one greater than the last, starting at
		// the character '0'.
		for (int i = 0; i < vg_wwn.length; i++) {
			vg_wwn[i] = currentValue;
			currentValue++;
		}
		volumeCopy.setWorldWideName(vg_wwn);

		// Now we need to grab controller ownership data for the source volume
		AbstractVolRef sourceRef = volumeCopyDescriptor.getSourceVolume();
		sourceVolume = getLegacyVolume(sourceRef);
		snapshotVolume = getSnapshotForVolume(sourceRef);

		// A legacy volume takes precedence when the ref matches both a volume and a snapshot.
		if ((sourceVolume == null) && (snapshotVolume != null))
			volumeCopy.setCurrentManager(snapshotVolume.getCurrentManager());
		else if (sourceVolume != null)
			volumeCopy.setCurrentManager(sourceVolume.getCurrentManager());
		else {
			System.out.println("VolumeManager - EstablishVolumeCopy - Unable to determine source volume type");
			returnVal.setReturnCode(ArraySimulator.m_FailedReturnCode);
			returnVal.setRef(null);
			return returnVal;
		}
		volumeCopy.setVolcopyHandle(11);
		volumeCopy.setReserved1(new byte[4]);
		// Get a copy of all the volume copys that currently exist
		VolumeCopy[] currentVolCopys = highLevelVolBundle.getVolumeCopy();

		if (currentVolCopys == null)
			currentVolCopys = new VolumeCopy[0];

		// Now create a new VolumeCopy array and initialize the contents.
		VolumeCopy[] newVolCopys = new VolumeCopy[currentVolCopys.length + 1];
		// The bundle's array has a fixed length, so it is copied into one a slot longer with the
		// new copy last.
		for (int i = 0; i < currentVolCopys.length; i++)
			newVolCopys[i] = currentVolCopys[i];
		newVolCopys[currentVolCopys.length] = volumeCopy;

		highLevelVolBundle.setVolumeCopy(newVolCopys);
		returnVal.setReturnCode(ArraySimulator.m_GoodReturnCodeWithRef.getReturnCode());
		returnVal.setRef(volCopyRef);
		m_ChangeManager.updateConfigNumber();

		System.out.println("ArraySimulator - createVolumeCopy - Done");
		return returnVal;
	}

  /**
   * Updates priority and target write protection of the matching copy; an unknown ref changes
   * nothing but still bumps the config number and returns the good code. A running copy uses the
   * new priority on the thread's next tick, because the thread holds this same bundle object.
   */
  public synchronized ReturnCode setVolumeCopyParams(VolumeCopyParamsUpdateDescriptor descriptor) {
		ReturnCode returnVal = null;
		VolumeCopy[] currentCopys = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getVolumeCopy();

		System.out.println("ArraySimulator - setVolumeCopyParams");
		for (int i = 0; i < currentCopys.length; i++) {
			if (BundleManager.symbolRefsEquals(currentCopys[i].getVolcopyRef(), descriptor.getVolCopyRef())) {
				currentCopys[i].setCopyPriority(descriptor.getCopyPriority());
				currentCopys[i].setIdleTargetWriteProt(descriptor.getIdleTargetWriteProt());
				break;
			}
		}

		m_ChangeManager.updateConfigNumber();
		returnVal = ArraySimulator.m_GoodReturnCode;
		System.out.println("ArraySimulator - setVolumeCopyParams - Done");
		return returnVal;
	}

  /**
   * Hands the bundle's copy object itself to the copy thread, so status and times set by the
   * thread show in the bundle. NOT_STARTED is returned when the thread refuses it, for example
   * with 8 copies active or a clash with a running copy. An unknown ref returns the good code.
   */
  public synchronized ReturnCode startVolumeCopy(VolumeCopyRef volumeCopyRef) {
		ReturnCode returnVal = null;
		VolumeCopy[] currentCopys = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getVolumeCopy();

		System.out.println("ArraySimulator - startVolumeCopy");
		for (int i = 0; i < currentCopys.length; i++)
		{
			if (java.util.Arrays.equals(currentCopys[i].getVolcopyRef().getRefToken(), volumeCopyRef.getRefToken())) {
				if( !m_VolumeCopyActionThread.addVolumeCopy( currentCopys[i] ) )
				{
					return new ReturnCode( ReturnCode.RETCODE_VOLUME_COPY_NOT_STARTED );
				}

				if( !m_VolumeCopyActionThread.isAlive() )
				{
					m_VolumeCopyActionThread.start();
				}

				break;
			}
		}

		m_ChangeManager.updateConfigNumber();
		returnVal = ArraySimulator.m_GoodReturnCode;
		System.out.println("ArraySimulator - startVolumeCopy - Done");
		return returnVal;
	}

  /**
   * Only copies in state 1, 4 or 5 are acted on. If the copy thread was not running that copy,
   * status 3 and no completion time are set on the bundle entry directly. The config number is not
   * bumped here; the thread bumps it on the next progress query for a copy it no longer holds.
   */
  public synchronized ReturnCode stopVolumeCopy(VolumeCopyRef volumeCopyRef) {
		ReturnCode returnVal = null;
		VolumeCopy[] currentCopys = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getVolumeCopy();
		VolumeCopy currentVolumeCopy = null;

		System.out.println("ArraySimulator - stopVolumeCopy");

		for (int i = 0; i < currentCopys.length; i++) {
			if (BundleManager.symbolRefsEquals(currentCopys[i].getVolcopyRef(), volumeCopyRef)) {
				int state = currentCopys[i].getStatus().getValue();
				if ((state == 1) ||
				    (state == 5) ||
				    (state == 4)) {
					if( !m_VolumeCopyActionThread.stopVolumeCopy( currentCopys[i].getVolcopyRef() ) )
					{
						currentVolumeCopy = getVolumeCopyForSymbol(currentCopys[i].getVolcopyRef());
						if (currentVolumeCopy != null) {
							currentVolumeCopy.setStatus(makeVolumeCopyStatusCode(3));
							currentVolumeCopy.setCopyCompleteTime(-1L);
						}
					}
					break;
				}
			}
		}

		returnVal = ArraySimulator.m_GoodReturnCode;
		System.out.println("ArraySimulator - stopVolumeCopy - Done");
		return returnVal;
	}

  /**
   * Fails with NO_SUCH_OBJECT for an unknown ref. Otherwise the bundle gets a new array one
   * shorter without the copy, the copy thread stops it if it was running, and the old array's slot
   * is set to null.
   */
  public synchronized ReturnCode removeVolumeCopy(VolumeCopyRef volumeCopyRef) {
		HLVolumeBundle highLevelVolBundle = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle();
		VolumeCopy[] oldVolCopys = highLevelVolBundle.getVolumeCopy();
		ReturnCode returnVal = null;

		System.out.println("ArraySimulator - removeVolumeCopy");
		if ( getVolumeCopyForSymbol( volumeCopyRef ) == null ) {
			return new ReturnCode( ReturnCode.RETCODE_NO_SUCH_OBJECT );
		} else {
			int newVolCopyIndex = 0;
			VolumeCopy[] newVolCopys = new VolumeCopy[oldVolCopys.length - 1];
			for (int i = 0; i < oldVolCopys.length; i++) {
				if (BundleManager.symbolRefsEquals(oldVolCopys[i].getVolcopyRef(), volumeCopyRef)) {
					oldVolCopys[i] = null;
					m_VolumeCopyActionThread.stopVolumeCopy( volumeCopyRef );
				} else {
					newVolCopys[newVolCopyIndex] = oldVolCopys[i];
					newVolCopyIndex++;
				}
			}
			highLevelVolBundle.setVolumeCopy(newVolCopys);
		}

		m_ChangeManager.updateConfigNumber();

		returnVal = ArraySimulator.m_GoodReturnCode;
		System.out.println("ArraySimulator - removeVolumeCopy - Done");
		return returnVal;
	}

	// This implementation does not take into account target candidate ownership models, raid level support, permissions, security settings,
	// drive type restrictions, or read-only snapshots.
  public synchronized VolumeCopyCandidateList getVolumeCopyTargetCandidates(AbstractVolRef sourceVolumeRef) {
		// Reads volumes and snapshots from the bundle's arrays, not from m_LegacyVolumes.
		VolumeCopyCandidateList returnList = new VolumeCopyCandidateList();
		VolumeCopyCandidate[] candidates = null;
		SnapshotVolume sourceSnapshot = null;
		java.util.ArrayList candidateArrayList = new java.util.ArrayList();
		Volume[] volumes = m_BundleManager.m_FakeObjectBundle.getVolume();
		SnapshotVolume[] snapshots = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol();
		Volume sourceVolume = null;

		// Since we don't have the source volume type (vol or snapshot), we have to figure it out
		for (int i = 0; i < volumes.length; i++) {
			if (BundleManager.symbolRefsEquals(volumes[i].getVolumeRef(), sourceVolumeRef)) {
				sourceVolume = volumes[i];
				break;
			}
		}
		// The ref is tried as a snapshot only when no volume matches; if neither matches, the list
		// comes back empty with the good code.
		if (sourceVolume == null)
			for (int i = 0; i < snapshots.length; i++) {
				if (BundleManager.symbolRefsEquals(snapshots[i].getSnapshotRef(), sourceVolumeRef)) {
					sourceSnapshot = snapshots[i];
					break;
				}
			}
		if (null != sourceVolume) { // Candidate size comparisons based on a normal volume object
			for (int i = 0; i < volumes.length; i++) { // Conditions for being a legal target:
				if (BundleManager.symbolRefsEquals(volumes[i].getVolumeRef(), sourceVolumeRef))
					continue;
				// A target must be at least as large as the source: a source of 100 excludes a
				// volume of 80 and keeps one of 100.
				if (sourceVolume.getCapacity() > volumes[i].getCapacity())
					continue;
				if (volumes[i].getOffline())
					continue;
				if (volumes[i].getStatus().getValue() == 3)
					continue;
				if (volumes[i].getStatus().getValue() == 2)
					continue;
				// Volumes already targeted by any copy, or serving as a snapshot repository, as
				// metadata or as the base of a snapshot with status 1, are skipped.
				if (volumeIsTargetOfVolumeCopy(volumes[i].getVolumeRef()))
					continue;
				if (volumeIsRepository(volumes[i].getVolumeRef()))
					continue;
				if (volumeIsMetadata(volumes[i].getVolumeRef()))
					continue;
				if (volumeIsActiveSnapshotBase(volumes[i].getVolumeRef()))
					continue;

				VolumeCopyCandidate candidate = new VolumeCopyCandidate();
				candidate.setVolumeRef(volumes[i].getVolumeRef());
				candidateArrayList.add(candidate);
			}
		} else if ( sourceSnapshot != null ) { // Candidate size comparisons based on a snapshot object
			for (int i = 0; i < volumes.length; i++) { // Conditions for being a legal target:
				if (BundleManager.symbolRefsEquals(volumes[i].getVolumeRef(), sourceVolumeRef))
					continue;
				// For a snapshot source its extent size stands in for the source capacity.
				if (sourceSnapshot.getExtentSize() > volumes[i].getCapacity())
					continue;
				if (volumes[i].getOffline())
					continue;
				if (volumes[i].getStatus().getValue() == 3)
					continue;
				if (volumes[i].getStatus().getValue() == 2)
					continue;
				if (volumeIsTargetOfVolumeCopy(volumes[i].getVolumeRef()))
					continue;
				if (volumeIsRepository(volumes[i].getVolumeRef()))
					continue;
				if (volumeIsMetadata(volumes[i].getVolumeRef()))
					continue;
				if (volumeIsActiveSnapshotBase(volumes[i].getVolumeRef()))
					continue;

				VolumeCopyCandidate candidate = new VolumeCopyCandidate();
				candidate.setVolumeRef(volumes[i].getVolumeRef());
				candidateArrayList.add(candidate);
			}
		}//if
		candidates = new VolumeCopyCandidate[candidateArrayList.size()];
		candidateArrayList.toArray(candidates);
		returnList.setReturnCode(ArraySimulator.m_GoodReturnCode);
		returnList.setVolumeCopyCandidate(candidates);

		System.out.println("ArraySimulator - getVolumeCopyTargetCandidates - Done");
		return returnList;
	}

	// Volumes qualify unless offline, failed, a snapshot repository or metadata.  Snapshot volumes qualify
	// only with status value 1.
  public VolumeCopyCandidateList getVolumeCopySourceCandidates() {
		// Reads the bundle's volume array, not m_LegacyVolumes. Unlike targets, degraded volumes
		// (status 2) and volumes already in a copy are accepted as sources.
		Volume[] volumes = m_BundleManager.m_FakeObjectBundle.getVolume();
		VolumeCopyCandidateList returnList = new VolumeCopyCandidateList();
		VolumeCopyCandidate[] candidates = null;
		SnapshotVolume snapshots[] = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol();
		java.util.ArrayList candiateArrayList = new java.util.ArrayList();

		for (int i = 0; i < volumes.length; i++) {
			if (volumes[i].getOffline())
				continue;
			if (volumes[i].getStatus().getValue() == 3)
				continue;
			if (volumeIsRepository(volumes[i].getVolumeRef()))
				continue;
			if (volumeIsMetadata(volumes[i].getVolumeRef()))
				continue;
			VolumeCopyCandidate candidate = new VolumeCopyCandidate();
			candidate.setVolumeRef(volumes[i].getVolumeRef());
			candiateArrayList.add(candidate);
		}

		for (int i = 0; i < snapshots.length; i++) {
			if (snapshots[i].getStatus().getValue() != 1)
				continue;
			VolumeCopyCandidate candidate = new VolumeCopyCandidate();
			candidate.setVolumeRef(snapshots[i].getSnapshotRef());
			candiateArrayList.add(candidate);
		}

		candidates = new VolumeCopyCandidate[candiateArrayList.size()];
		candiateArrayList.toArray(candidates);
		returnList.setReturnCode(ArraySimulator.m_GoodReturnCode);
		returnList.setVolumeCopyCandidate(candidates);
		System.out.println("ArraySimulator - getVolumeCopySourceCandidates - Done");
		return returnList;
	}

	/**
	 * Returns simulated counters for each ref in request order. A first pass resolves and caches
	 * each ref's volume, snapshot flag and record and counts the refs per current controller; the
	 * second pass divides each RAID level's io range by that count, so more volumes on one
	 * controller means fewer ios each. The sleep at the end runs inside this synchronized method,
	 * holding the manager lock about a second per call.
	 */
	public synchronized VolumePerformanceList getVolumePerformance(AbstractVolRefList volRefs) throws RPCError {

		long currentTime = System.currentTimeMillis();
		VolumePerformance perfData = null;
		SnapshotVolume[] snapshotVolArray = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol();

		AbstractVolRef[] refs = volRefs.getAbstractVolRef();

		VolumePerformanceList volPerfList = new VolumePerformanceList();
		VolumePerformance volPerformance[] = new VolumePerformance[refs.length];
		Hashtable managerGroupTotal = new Hashtable();

		Volume[] volArray = m_BundleManager.m_FakeObjectBundle.getVolume();
		System.out.println("VolumeManager - getVolumePerformance ");

		/* initialize the data */
		for (int i = 0; i < refs.length; i++)
		{
			// A String built from the token bytes with the default charset is the key for all
			// three caches.
			String refString = new String( refs[i].getRefToken());
			perfData = ( VolumePerformance) m_VolumePerfData.get( refString );
			Volume volume = ( Volume) m_VolumeRefToVolume.get( refString );
			Boolean isSnapshot = ( Boolean) m_IsSnapshot.get(refString);
			byte[] parentRef = refs[i].getRefToken();
			if (perfData == null) {
				perfData = new VolumePerformance();
				perfData.setVolumeRef(refs[i]);
				// Backdated by one second so the first sample covers one elapsed second rather
				// than none.
				perfData.setTime((( System.currentTimeMillis()) / 1000) - 1);
				m_VolumePerfData.put( refString, perfData);
				perfData = ( VolumePerformance) m_VolumePerfData.get(refString );
			}
			if (isSnapshot == null) {
				boolean found = false;
				for (int j = 0; j < snapshotVolArray.length; j++) {
					if (found == true) {
						break;
					}
					if (java.util.Arrays.equals(snapshotVolArray[j].getSnapshotRef().getRefToken(), refs[i].getRefToken())) {
						// For a snapshot, the base volume's token is looked up next, so controller
						// and RAID level come from the base.
						parentRef = snapshotVolArray[j].getBaseVolume().getRefToken();
						found = true;
					}
				}
				isSnapshot = new Boolean(found);
				m_IsSnapshot.put(refString, isSnapshot);
				isSnapshot = (Boolean) m_IsSnapshot.get(refString);
			}
			if (volume == null) {
				boolean found = false;
				for (int j = 0; j < volArray.length; ++j) {
					if ( found == true ) {
						break;
					}
					if ( Arrays.equals( volArray[j].getVolumeRef().getRefToken(), parentRef)) {
						m_VolumeRefToVolume.put( refString, volArray[j]);
						found = true;
					}
				}
				volume = (Volume) m_VolumeRefToVolume.get( refString );
			}
			// Counts refs per controller token among this request's refs only.
			String vgManager = new String(volume.getCurrentManager().getRefToken());	
			Counter ctr = (Counter) managerGroupTotal.get(vgManager);
			if (ctr == null) {
				ctr = new Counter();
				managerGroupTotal.put(vgManager, ctr);
			}
			ctr.increment();
		}

		/* now monitor the data */
		for (int i = 0; i < refs.length; i++)
		{
			String refString = new String( refs[i].getRefToken());
			perfData = ( VolumePerformance) m_VolumePerfData.get( refString );
			Volume volume = ( Volume) m_VolumeRefToVolume.get( refString );
			boolean isSnapshot = (Boolean) m_IsSnapshot.get( refString );
			String vgManager = new String(volume.getCurrentManager().getRefToken());
			Counter ctr = (Counter) managerGroupTotal.get(vgManager);
			int maxIOs = 0, minIOs = 0;
			// Worked example: four RAID 0 refs on one controller get 14682 / 4 = 3670 to 19574 / 4
			// = 4893. The division is integer division.
			switch(volume.getRaidLevel().getValue()) {
				case 0:
					minIOs = MIN_IOS_RAID_0 / ctr.getValue();
					maxIOs = MAX_IOS_RAID_0 / ctr.getValue();
					break;
				case 1:
				case 3:
				case 5:
				case 6:
					minIOs = MIN_IOS_RAID_OTHER / ctr.getValue();
					maxIOs = MAX_IOS_RAID_OTHER / ctr.getValue();
					break;
				default:
					minIOs = MIN_IOS_RAID_OTHER / ctr.getValue();
					maxIOs = MAX_IOS_RAID_OTHER / ctr.getValue();
					System.out.println("Unexpected RAID level while calculating Performance");
					System.out.println("Raid Level: " + volume.getRaidLevel().getValue());
					break;
			}
			if(isSnapshot) {
				// Compound assignment converts back to int by truncation: a max of 4893 becomes
				// 1223, since 4893 × 0.25 = 1223.25.
				maxIOs *= SNAPSHOT_PERFORMANCE_DIFFERENCE;
				minIOs *= SNAPSHOT_PERFORMANCE_DIFFERENCE;
			}
			perfData = MonitorPerformance(perfData, currentTime, maxIOs, minIOs);
			m_VolumePerfData.put( refString, perfData);
			volPerformance[i] = perfData;
			// Each ref gets a different Random seed within one call, one greater than the previous
			// ref's.
			currentTime++;
		}

		volPerfList.setVolumePerf(volPerformance);

		// slow this thread down to emulate performance analysis 1 second per each refs set
		try
		{
			Thread.sleep(PERFORMANCE_SLEEP_TIME);
		}
		catch (Exception e) {};

		System.out.println("Exiting VolumeManager - getVolumePerformance");
		return volPerfList;
	}

	/**
	 * Mutable int used as a Hashtable value so counts can rise without re-inserting, and as the
	 * progress store of the copy and mirror threads.
	 */
	class Counter {
		int count;
		public Counter() {
			count = 0;
		}
		public Counter(int count) {
			this.count = count;
		}
		public int getValue() {
			return count;
		}
		public int setValue(int setValue) {
			count = setValue;
			return count;
		}
		public void increment() {
			count++;
		}
		public void incrementBy(int incValue) {
			count = count + incValue;
		}
	}

  /**
   * Copies the media-scan enable and parity-validation flags.
   */
  public synchronized ReturnCode setVolumeMediaScanParams(VolumeMediaScanParamsUpdateDescriptor descriptor) throws RPCError {
		Volume legacyVolume = null;
		System.out.println("VolumeManager - setVolumeMediaScanParams");
		legacyVolume = getLegacyVolume(descriptor.getVolumeRef());
		if (null != legacyVolume) {
			legacyVolume.getMediaScan().setParityValidationEnable(descriptor.getNewParams().getParityValidationEnable());
			legacyVolume.getMediaScan().setEnable(descriptor.getNewParams().getEnable());
		}
		fireVolumeEvent(new VolumeEvent(legacyVolume,VSTATE_VOL_RECONFIG,m_BundleManager));
		return ArraySimulator.m_GoodReturnCode;
	}

  /**
   * Cycles without looking at volRef: from the initial 0, successive calls return 25, 50, 75, 100,
   * then -1, then 25 again.
   */
  public synchronized int getParityCheckProgress(AbstractVolRef volRef) throws RPCError {
		System.out.println("VolumeManager - getParityCheckProgress");
		if (m_LastParityProgressValue >= 100)
			m_LastParityProgressValue = -1;
		else if (m_LastParityProgressValue == -1)
			m_LastParityProgressValue = 25;
		else
			m_LastParityProgressValue += 25;
		return(m_LastParityProgressValue);
	}

	/**
	 * checkBinding(true, manager) must accept the new controller; only the current manager
	 * changes, the preferred one is kept.
	 */
	public synchronized ReturnCode assignVolumeOwnership(ArraySimulator arraySimulator, VolumeOwnershipUpdateDescriptor volOwnUpDesc) {
		Volume volume;
		System.out.println("VolumeManager - assignVolumeGroupOwnership");

		if ( ! arraySimulator.checkBinding(true,volOwnUpDesc.getManager()) )
		{
			return new ReturnCode(ReturnCode.RETCODE_ILLEGAL_CONTROLLER_STATE);
		}

		volume = getLegacyVolume(volOwnUpDesc.getVolumeRef());
		if (volume != null)
		{
			volume.setCurrentManager(volOwnUpDesc.getManager());
		}
		fireVolumeEvent(new VolumeEvent(volume,VSTATE_VOL_RECONFIG,m_BundleManager));
		return ArraySimulator.m_GoodReturnCode;
	}

  /**
   * Grows one volume to the new capacity right away and then restripes the whole group with action
   * 5. The volume ref, drive count and busy state are checked before anything changes.
   */
  public synchronized ReturnCode startVolumeExpansion(VolumeExpansionDescriptor descriptor) throws RPCError {
		Volume legacyVolume = null;
		Volume[] volArray;
		VolumeGroup volGroup;
		Drive[] addingDrive;
		Drive[] drives;
		long newCapacity;

		System.out.println("VolumeManager - startVolumeExpansion");
		legacyVolume = getLegacyVolume(descriptor.getVolumeRef());
		// A ref that names no legacy volume returns 34 before the group lookup.
		if (null == legacyVolume)
			return new ReturnCode(ReturnCode.RETCODE_INVALID_VOLUME_REF);
		volArray = getVolumesForGroup(legacyVolume.getVolumeGroupRef());
		volGroup = m_VolGroupManager.getVolumeGroupFor(legacyVolume.getVolumeGroupRef());
		addingDrive = m_DriveManager.getDrivesInGroup(legacyVolume.getVolumeGroupRef());
		drives = new Drive[descriptor.getDriveRef().length];
		newCapacity = descriptor.getNewCapacity();

		for (int i = 0; i < descriptor.getDriveRef().length; i++)
			drives[i] = m_DriveManager.getDriveFor(descriptor.getDriveRef()[i]);
		
		if (!m_VolumeCandidateManager.isDriveCountValid(volGroup.getRaidLevel().getValue(), (addingDrive.length + drives.length)))
			return ArraySimulator.m_FailedReturnCode;

		// protect this thread from starting if a thread is already running 
		if ((m_VolumeActionThread != null) && (m_VolumeActionThread.isAlive()))
			return ArraySimulator.m_VolumeBusyReturnCode;

		for (int i = 0; i < drives.length; i++) {
			drives[i].setAvailable(false);
			drives[i].setCurrentVolumeGroupRef(legacyVolume.getVolumeGroupRef());
		}
		// Every volume lying after the grown one shifts by the added amount: growing a volume at
		// offset 0 from 100 to 150 moves a neighbour at 100 to 150. A smaller new capacity gives a
		// negative amount and shifts them down.
		long addedAmount = (newCapacity - legacyVolume.getCapacity());
		long legacySectorOffset = legacyVolume.getSectorOffset();
		legacyVolume.setCapacity(newCapacity);

		for (int i = 0; i < volArray.length; i++) {
			if (volArray[i].getSectorOffset() > legacySectorOffset) {
				volArray[i].setSectorOffset(volArray[i].getSectorOffset() + addedAmount);
			}
		}
	
		updateFreeExtentsForGroup(getLegacyVolumes(), getFreeExtents(),
															m_RefGenerator, legacyVolume.getVolumeGroupRef());

		// volArray holds at least the grown volume itself, so index 0 exists.
		m_VolumeActionThread = new VolumeActionThread(volArray[0], 5,
																									m_DefaultActionListener, m_BundleManager,
																									m_DriveManager);
		for (int i = 1; i < volArray.length; i++) {
			m_VolumeActionThread.addVolume(volArray[i], 5, m_DefaultActionListener);
			fireVolumeEvent(new VolumeEvent(volArray[i],VSTATE_VOL_RECONFIG,m_BundleManager));
		}
		m_VolumeActionThread.start();

		return ArraySimulator.m_GoodReturnCode;
	}

	/**
	 * Predicts the capacity the volume could reach: its current capacity, plus every free extent
	 * in its group, plus the usable space the added drives bring over the group's current drives
	 * at the volume's RAID level. With 100 existing, 50 free, and 900 usable with the drives
	 * against 600 now, it returns 100 + 50 + 300 = 450. An unknown volume or an invalid drive
	 * count gives 0.
	 */
	public synchronized long calculateDVECapacity(VolumeExpansionDescriptor descriptor) throws RPCError {
		LegacyVolRef volRef = descriptor.getVolumeRef();
		FreeExtent[] freeExtentArray = getFreeExtents();
		Volume legacyVolume = null;
		DriveRef[] refList = null;
		long returnValue = 0;
		long existingCapacity = 0;
		long currentUsableSpace = 0;
		legacyVolume = getLegacyVolume(volRef);
		System.out.println("VolumeManager - calculateDVECapacity");
		if (null == legacyVolume) {
			System.out.println("VolumeManager - Invalid VolumeRef passed into calculateDVECapacity");
			return returnValue;
		}
		Drive[] groupDrives = m_DriveManager.getDrivesInGroup(legacyVolume.getVolumeGroupRef());
		existingCapacity = legacyVolume.getCapacity();
		// The raw capacity of each of the group's free extents is summed.
		for (int i = 0; i < freeExtentArray.length; i++) {
			if (BundleManager.symbolRefsEquals(freeExtentArray[i].getVolumeGroupRef(),
																				 legacyVolume.getVolumeGroupRef())) {
				returnValue += freeExtentArray[i].getRawCapacity();
			}
		}
		refList = descriptor.getDriveRef();
		System.out.println("Number Of DriveRefs: " + refList.length);
		DriveRef[] completeDriveRefList = new DriveRef[groupDrives.length];
		for (int i = 0; i < completeDriveRefList.length; i++) {
			completeDriveRefList[i] = groupDrives[i].getDriveRef();
		}
		if (!m_VolumeCandidateManager.isDriveCountValid(legacyVolume.getRaidLevel().getValue(), 
																			(completeDriveRefList.length + refList.length)))
			return 0;
		currentUsableSpace =
			BundleManager.getUsableSpaceByDriveRefs(completeDriveRefList, legacyVolume.getRaidLevel(),
				m_BundleManager.m_FakeObjectBundle.getDrive());
		returnValue += existingCapacity +
		  (BundleManager.getAddDriveCapacity(
																			 refList, legacyVolume.getVolumeGroupRef(),
																			 legacyVolume.getRaidLevel(), m_BundleManager.m_FakeObjectBundle) - currentUsableSpace);
			
		return returnValue;
	}

	/**
	 * Reads the bundle's volume array rather than m_LegacyVolumes, and deletes the group only when
	 * no volume there still names it.
	 */
	private void deleteVGIfEmpty(VolumeGroupRef vgRef) {
		boolean deleteVGRef = true;
		Volume[] origVolumes = m_BundleManager.getBundle().getVolume();
		for (int i = 0; i < origVolumes.length; i++)
			if ( java.util.Arrays.equals(origVolumes[i].getVolumeGroupRef().getRefToken(),
																	 vgRef.getRefToken())) {
				deleteVGRef = false;
				break;
			}
		if (deleteVGRef == true) {
			m_VolGroupManager.deleteVolumeGroup(vgRef);
		}
	}

  /**
   * A volume copy ref is handled first and removed through the ArraySimulator, with a delete event
   * carrying no object. Otherwise the ref is tried as a legacy volume, then a ghost volume; a ref
   * matching nothing returns the good code. Any exception is printed and turned into the failed
   * code.
   */
  public synchronized ReturnCode deleteVolume(AbstractVolRef abstractVolRef,
																							ArraySimulator arraySimulator,
																							RefGenerator generator, boolean deleteIfVGEmpty) throws RPCError {
		Object o;
		ReturnCode retVal;

		System.out.println("VolumeManager - deleteVolume");
		try {
			VolumeCopy[] volCopyArray = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getVolumeCopy();

			if (volCopyArray != null)
				for (int i = 0; i < volCopyArray.length; i++)
				if (BundleManager.symbolRefsEquals(volCopyArray[i].getVolcopyRef(), abstractVolRef)) {
					retVal = arraySimulator.removeVolumeCopy(volCopyArray[i].getVolcopyRef());
					fireVolumeEvent(new VolumeEvent(null, VSTATE_VOL_DELETED,m_BundleManager));
					return retVal;
				}
			o = getLegacyVolume(abstractVolRef);
			if (o == null)
				o = getGhostVolume(abstractVolRef, m_BundleManager.m_FakeObjectBundle);
			if (o != null) {
				// Ghost volumes have no volume group to check.
				VolumeGroupRef parentVG = (o instanceof Volume) ? ((Volume) o).getVolumeGroupRef() : null;
				retVal = deleteLegacyVolume(o, generator);
				if (parentVG != null) {
					if (deleteIfVGEmpty) {
						deleteVGIfEmpty(parentVG);
					}
				}
				// deleteLegacyVolume fires the delete event for a legacy volume itself.
				if (!(o instanceof Volume))
					fireVolumeEvent(new VolumeEvent(o, VSTATE_VOL_DELETED,m_BundleManager));
				return retVal;
			}
		} catch (Exception e) {
			System.out.println("VolumeManager - exception deleting a volume");
			e.printStackTrace();
			return ArraySimulator.m_FailedReturnCode;
		}
	
		return ArraySimulator.m_GoodReturnCode;
	}

  /**
   * A legacy volume with a LUN mapping is deleted only when checkDeleteLunMapping returns OK;
   * otherwise that code is returned and nothing is removed. A ghost volume is taken out of the
   * maps with no mapping check, extent update or event, deleteVolume firing its event instead.
   */
  public synchronized ReturnCode deleteLegacyVolume(Object o, RefGenerator generator) throws RPCError {
		LUNMapping destMapping;
		boolean oIsVolume = false;
		ObjectBundle fakeBundle = m_BundleManager.m_FakeObjectBundle;

		if (o instanceof Volume)
			oIsVolume = true;
		// Check to see if there are no mappings to this volume first. If there are, then return a not done.
		if (oIsVolume) {
			destMapping = m_SpoolServices.getMappingForVolume(
				((Volume)o).getVolumeRef(), fakeBundle);
			if (destMapping != null) {
				ReturnCode retval =
					m_SpoolServices.checkDeleteLunMapping(
						destMapping.getLunMappingRef(), fakeBundle);
				if (retval.getValue() != ReturnCode.RETCODE_OK) {
					System.out.println("Error deleting mappings for volume");
					return retval;
				}
			}
		}

		if (oIsVolume) {
			Volume deleteVolume = (Volume) o;
			deleteVolumeWithRef(deleteVolume.getVolumeRef());
			updateFreeExtentsForGroup(getLegacyVolumes(), getFreeExtents(),
																generator, deleteVolume.getVolumeGroupRef());
			fireVolumeEvent(new VolumeEvent(o, VSTATE_VOL_DELETED,m_BundleManager));
		}
		else {
			GhostVolume deleteGhost = (GhostVolume) o;
			deleteVolumeWithRef(deleteGhost.getVolumeRef());
		}
		return ArraySimulator.m_GoodReturnCode;
	}

	/**
	 * Decodes the label bytes through UnicodeTranslator.
	 */
	public String getVolumeName(Volume legacyVol) {
		return UnicodeTranslator.getString(legacyVol.getLabel().getValue());
	}

	/**
	 * Linear search of the bundle's snapshots; null when the ref names none.
	 */
	private SnapshotVolume getSnapshotForVolume(AbstractVolRef volumeRef) {
		SnapshotVolume returnVal = null;
		SnapshotVolume[] snapshots = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol();

		for (int i = 0; i < snapshots.length; i++) {
			if (BundleManager.symbolRefsEquals(volumeRef, snapshots[i].getSnapshotRef()))
			{
				returnVal = snapshots[i];
				break;
			}
		}
		return(returnVal);
	}

	/**
	 * True when some metadata volume is associated with volRef.
	 */
	private boolean volumeIsMetadata(SYMbolRef volRef) {
		boolean returnVal = false;
		MetadataVolume[] volArray = m_BundleManager.getMetadataVolumes();
		for (int i = 0; (i < volArray.length) && (returnVal == false); i++) {
			if ( java.util.Arrays.equals( volArray[i].getAssociatedVolume().getRefToken(),
																 volRef.getRefToken())) {
				returnVal = true;
				break;
			}
		}
		return(returnVal);
	}

	/**
	 * A snapshot makes its base count only while the snapshot's status is 1.
	 */
	private boolean volumeIsActiveSnapshotBase(SYMbolRef volRef) {
		boolean returnVal = false;
		SnapshotVolume[] snapArray = m_BundleManager.getSnapshotVolumes();
		for (int i = 0; (i < snapArray.length) && (returnVal == false); i++) {
			if ( ( java.util.Arrays.equals( snapArray[i].getBaseVolume().getRefToken(), volRef.getRefToken())) &&
					 ( snapArray[i].getStatus().getValue() == 1 ) ) {
				returnVal = true;
				break;
			}
		}
		return(returnVal);
	}

	/**
	 * True when volRef is the repository of any snapshot.
	 */
	private boolean volumeIsRepository(SYMbolRef volRef) {
		boolean returnVal = false;
		SnapshotVolume[] snapArray = m_BundleManager.getSnapshotVolumes();
		for (int i = 0; (i < snapArray.length) && (returnVal == false); i++) {
			if ( Arrays.equals( snapArray[i].getRepositoryVolume().getRefToken(), volRef.getRefToken())) {
				returnVal = true;
				break;
			}
		}
		return(returnVal);
	}

	/**
	 * True when volRef is the target of any copy in the bundle, whatever the copy's status.
	 */
	private boolean volumeIsTargetOfVolumeCopy(SYMbolRef volRef) {
		boolean returnVal = false;
		VolumeCopy[] volCopyArray = getVolumeCopys();
		for (int i = 0; (i < volCopyArray.length) && (returnVal == false); i++) {
			if ( Arrays.equals( volCopyArray[i].getTargetVolume().getRefToken(), volRef.getRefToken()))
			{
				returnVal = true;
				break;
			}
		}
		return(returnVal);
	}

	private VolumeCopyStatus makeVolumeCopyStatusCode( int status ) {
		VolumeCopyStatus retVal = new VolumeCopyStatus();
		retVal.setValue(status);
		return retVal;
	}

	// Adds randomized io counts, seeded by the given time, for the seconds elapsed since the last sample.
	private VolumePerformance MonitorPerformance(VolumePerformance perfData, long seed, int maxIOs, int minIOs) {
		// The same seed gives the same draws, so two samples with equal seeds produce equal
		// numbers.
		Random random = new Random(seed);
		// Seconds since the last sample; the record's time then moves to now, and every count
		// below scales with this value.
		int elapsedSeconds = (int) (System.currentTimeMillis() / 1000 - perfData.getTime());
		perfData.setTime(System.currentTimeMillis() / 1000);
		int percentRead = random.nextInt(101);
		// Total requests run from minIOs less up to 20 percent of minIOs toward maxIOs, pulled up
		// by percentRead. With minIOs 3670, maxIOs 4893, percentRead 50 and a draw of 0 this is
		// 3670 + 611.5, cut to 4281 by the int cast, which applies before multiplying by the
		// elapsed seconds.
		int totalRequests = (int) (minIOs - random.nextInt((int) ((minIOs + 1) * TOTAL_IOS_VARIANT))
				+ (maxIOs - minIOs) * (percentRead / 100.0)) * elapsedSeconds;
		int readRequests = (int) (totalRequests * (percentRead / 100.0));
		// Works out to about readRequests; when totalRequests is 0 the ratio is NaN, which the int
		// cast turns into 0.
		int cacheReadChecks = (int) (totalRequests * ((double) readRequests / totalRequests));
		// Cache hits are 10 to 25 percent of the read checks.
		int cacheReadHits = (int) (cacheReadChecks * ((random.nextInt(16) + 10) / 100.0));
		int totalBlocks = totalRequests;
		// The remaining counts are independent draws from 1 to 100 per second, unrelated to
		// totalRequests.
		int averageBlocks = (random.nextInt(100) + 1) * elapsedSeconds;
		int readBlocks = (random.nextInt(100) + 1) * elapsedSeconds;
		int writeRequests = (random.nextInt(100) + 1) * elapsedSeconds;
		int writeBlocks = (random.nextInt(100) + 1) * elapsedSeconds;
		int largeReads = (random.nextInt(100) + 1) * elapsedSeconds;
		int largeReadBlocks = (random.nextInt(100) + 1) * elapsedSeconds;
		int largeWrites = (random.nextInt(100) + 1) * elapsedSeconds;
		int largeWriteBlocks = (random.nextInt(100) + 1) * elapsedSeconds;
		int cacheWriteRequests = (random.nextInt(100) + 1) * elapsedSeconds;

		perfData.setAverageBlocksRequested(averageBlocks);
		// Totals accumulate across samples, while averageBlocks and percentRead replace the
		// previous value.
		perfData.setTotalRequestsServiced(perfData.getTotalRequestsServiced() + totalRequests);
		perfData.setTotalBlocksRequested(perfData.getTotalBlocksRequested() + totalBlocks);
		perfData.setTotalReadRequests(perfData.getTotalReadRequests() + readRequests);
		perfData.setTotalReadBlocksRequested(perfData.getTotalReadBlocksRequested() + readBlocks);
		perfData.setTotalWriteRequests(perfData.getTotalWriteRequests() + writeRequests);
		perfData.setTotalWriteBlocksRequested(perfData.getTotalWriteBlocksRequested() + writeBlocks);
		perfData.setPercentReadRequests(percentRead);
		perfData.setTotalLargeReads(perfData.getTotalLargeReads() + largeReads);
		perfData.setTotalLargeReadBlocksRequested(perfData.getTotalLargeReadBlocksRequested() + largeReadBlocks);
		perfData.setTotalLargeWrites(perfData.getTotalLargeWrites() + largeWrites);
		perfData.setTotalLargeWriteBlocksRequested(perfData.getTotalLargeWriteBlocksRequested() + largeWriteBlocks);
		perfData.setTotalCacheReadChecks(perfData.getTotalCacheReadChecks() + cacheReadChecks);
		perfData.setTotalCacheReadCheckHits(perfData.getTotalCacheReadCheckHits() + cacheReadHits);
		perfData.setTotalCacheWriteRequests(perfData.getTotalCacheWriteRequests() + cacheWriteRequests);
		return perfData;
	}

	// Simulates running volume copies.  Every WAIT_TIME_SEC seconds the progress of each active copy advances
	// according to its source volume capacity and copy priority; a copy is complete once it reaches 100 percent.

	class VolumeCopyActionThread extends Thread
	{
		/**
		 * Parallel lists: m_Percent holds, at the same index, the progress Counter of the copy in
		 * m_VolumeCopys, scaled by PERCENT_OFFSET so 100 percent is 1,000,000. Every insert and
		 * remove must change both lists together.
		 */
		private ArrayList m_VolumeCopys = new ArrayList( 0 );
		private ArrayList m_Percent = new ArrayList( 0 );

		/**
		 * Copies started and not yet finished or stopped; shouldStart refuses new ones once this
		 * reaches MAX_CONCURRENT_COPYS.
		 */
		private int m_NumberActiveCopys = 0;
		private static final int MAX_CONCURRENT_COPYS = 8;
		/**
		 * Progress per tick is this figure times (priority value + 1), measured against the source
		 * capacity.
		 */
		private static final long MEGABYTES_PER_SECOND = 10485760L;

		/**
		 * Set by stopVolumeCopy so the next progress query for a copy no longer listed bumps the
		 * config number once.
		 */
		private boolean m_UpdateConfigOnGetAction = false;

		public VolumeCopyActionThread()
		{
		}

		/**
		 * Searches only copies this thread holds, so a copy not being run gives null.
		 */
		public synchronized VolumeCopy getVolumeCopyByRef( SYMbolRef ref )
		{
			VolumeCopy returnValue = null;

			for ( int i = 0; i < m_VolumeCopys.size(); i++ )
			{
				if ( java.util.Arrays.equals( ref.getRefToken(), ((VolumeCopy)(m_VolumeCopys.get(i))).getVolcopyRef().getRefToken() ) )
				{
					returnValue = (VolumeCopy)m_VolumeCopys.get( i );
					break;
				}
			}
			return returnValue;
		}

		/**
		 * For a running copy, percent is the counter divided by 10,000, and minutes left are
		 * capacity / (10485760 × (priority + 1)) / 60, scaled by the fraction still to do. A
		 * capacity of 1,048,576,000 at priority value 0 takes 100 seconds, so at 0 percent it
		 * reports 1 minute (1.67 truncated). A copy not in the list gets -1 in both fields.
		 */
		public synchronized VolumeActionProgress getProgressByVolumeRef( SYMbolRef ref )
		{
			VolumeActionProgress returnValue = new VolumeActionProgress();
			VolumeCopy currentVolumeCopy = null;
			int index = -1;
			float percentComplete = 0;
			long sourceVolumeCapacity = 0;

			for ( int i = 0; i < m_VolumeCopys.size(); i++ )
			{
				if ( java.util.Arrays.equals( ref.getRefToken(), ((VolumeCopy)(m_VolumeCopys.get(i))).getVolcopyRef().getRefToken() ) )
				{
					index = i;
					break;
				}
			}

			if ( index == -1 )  // Requested copy is not in progress
			{
				if( m_UpdateConfigOnGetAction == true )
				{
					m_UpdateConfigOnGetAction = false;
					m_ChangeManager.updateConfigNumber();
				}

				currentVolumeCopy = getVolumeCopyByRef( ref );

				if ( currentVolumeCopy == null )
				{
					returnValue.setPercentComplete( -1 );
					returnValue.setTimeToCompletion( -1 );
				}
				else
				{
					returnValue.setPercentComplete( -1 );
					returnValue.setTimeToCompletion( -1 );
				}
			}
			else
			{
				currentVolumeCopy = (VolumeCopy)m_VolumeCopys.get( index );
				sourceVolumeCapacity = getCapacityByRef( currentVolumeCopy.getSourceVolume() );

				percentComplete =
									((( Counter)m_Percent.get( index )).getValue()) / PERCENT_OFFSET;

				returnValue.setPercentComplete( (int)percentComplete );
				returnValue.setTimeToCompletion( (int)( (float)(sourceVolumeCapacity / ( MEGABYTES_PER_SECOND *
									( ((VolumeCopy)(m_VolumeCopys.get( index ))).getCopyPriority().getValue() + 1.0))) / 60.0 *
									( 1.0 - ((float)((Counter)m_Percent.get( index )).getValue()) / 1E06 ) ) );
			}

			return returnValue;
		}

		/**
		 * Appends the copy with a zero counter and keeps it only if shouldStart accepts it at the
		 * last index; it then gets status 1, a start time in seconds and no completion time. A
		 * refused copy is removed again, so entries only stay in the lists once started.
		 */
		public synchronized boolean addVolumeCopy( VolumeCopy volumeCopy )
		{
			boolean returnValue = false;

			m_VolumeCopys.add( volumeCopy );
			m_Percent.add( new Counter( 0 ) );

			if ( shouldStart( m_VolumeCopys.size() - 1 ) )
			{
				volumeCopy.setCopyStartTime( new Date().getTime() / 1000);
				volumeCopy.setStatus( makeVolumeCopyStatusCode( 1 ) );
				volumeCopy.setCopyCompleteTime( -1L );
				m_NumberActiveCopys++;
				returnValue = true;
			}
			else
			{
				returnValue = false;
				m_VolumeCopys.remove( m_VolumeCopys.size() - 1 );
				m_Percent.remove( m_Percent.size() - 1 );
			}

			return returnValue;
		}

		/**
		 * Marks the matching copy status 3, drops it from both lists, frees its slot and lets
		 * waiting copies start. Returns false when this thread does not hold the copy; the config
		 * flag is set either way.
		 */
		public synchronized boolean stopVolumeCopy( VolumeCopyRef volumeCopyRef )
		{
			boolean returnValue = false;

			Iterator i = null;
			Iterator j = null;

			VolumeCopy currentVolumeCopy = null;

			i = m_VolumeCopys.iterator();
			j = m_Percent.iterator();

			m_UpdateConfigOnGetAction = true;

			while ( i.hasNext() )
			{
				currentVolumeCopy = (VolumeCopy)i.next();
				// The percent iterator is advanced in step so j.remove drops the Counter that
				// belongs to the matched copy.
				j.next();

				if ( java.util.Arrays.equals( currentVolumeCopy.getVolcopyRef().getRefToken(), volumeCopyRef.getRefToken() ) )
				{
					currentVolumeCopy.setStatus( makeVolumeCopyStatusCode( 3 ) );
					currentVolumeCopy.setCopyCompleteTime( -1L );

					i.remove();
					j.remove();

					returnValue = true;
					m_NumberActiveCopys--;

					startPendingCopys();

					break;
				}
			}

			return returnValue;
		}

		private static final int WAIT_TIME_SEC = 4;
		/**
		 * Progress is kept in ten-thousandths of a percent so small per-tick gains are not lost in
		 * the int Counter.
		 */
		private static final float PERCENT_OFFSET = 1000.f * 10.f;

		/**
		 * Every WAIT_TIME_SEC seconds, under this thread's lock, progress is added to each copy in
		 * status 1, then copies at 100 percent or more get status 2 and a completion time and
		 * leave the lists; if any finished, pending copies may start and the config number is
		 * bumped. The loop has no exit.
		 */
		public void run()
		{
			Iterator iterator = null;
			Iterator j = null;
			boolean updateConfig = false;
			VolumeCopy currentVolumeCopy = null;
			Counter currentPercent = null;
			float percentage;
			long sourceVolumeCapacity = 0;

			while ( true )
			{
				if ( m_VolumeCopys.size() > 0 )
				{
					updateConfig = false;

					synchronized ( this ) {
						for ( int i = 0; i < m_VolumeCopys.size(); i++ ) {
							currentVolumeCopy = (VolumeCopy)m_VolumeCopys.get( i );

							if ( currentVolumeCopy.getStatus().getValue() == 1 )
							{
								// Each tick adds PERCENT_OFFSET × 10485760 × (priority + 1) /
								// capacity × 100 × 4. A capacity of 1,048,576,000 at priority
								// value 0 gives 40,000, which is 4 percent, so the copy finishes
								// after 25 ticks, about 100 seconds.
								sourceVolumeCapacity = getCapacityByRef( currentVolumeCopy.getSourceVolume() );

								( (Counter)m_Percent.get( i )).incrementBy( (int)(PERCENT_OFFSET * ( MEGABYTES_PER_SECOND * (currentVolumeCopy.getCopyPriority().getValue() + 1.0)
														/ sourceVolumeCapacity * 100.0 * WAIT_TIME_SEC ) ));
							}
						}

						iterator = m_VolumeCopys.iterator();
						j = m_Percent.iterator();

						while ( iterator.hasNext() )
						{
							currentVolumeCopy = (VolumeCopy)iterator.next();
							currentPercent = (Counter)j.next();

							percentage = currentPercent.getValue() / PERCENT_OFFSET;

							// A copy is finished when its scaled counter reaches 1,000,000.
							if ( percentage >= 100 )
							{
								currentVolumeCopy.setStatus( makeVolumeCopyStatusCode( 2 ) );
								currentVolumeCopy.setCopyCompleteTime( (new Date().getTime()) / 1000);

								iterator.remove();
								j.remove();

								m_NumberActiveCopys--;
								updateConfig = true;
							}
						}

						if ( updateConfig )
						{
							startPendingCopys();
							m_ChangeManager.updateConfigNumber();
						}
					}
				}

				// yield lets other threads run before the sleep; an interrupt only cuts the sleep
				// short and the loop goes on.
				yield();

				try
				{
					Thread.sleep( WAIT_TIME_SEC * 1000 );
				}
				catch ( InterruptedException ie )
				{
				}
			}
		}

		/**
		 * Called with this thread's lock held, from stopVolumeCopy and from run; restarts any
		 * listed copy that shouldStart now accepts, from 0 percent.
		 */
		private void startPendingCopys()
		{
			VolumeCopy currentVolumeCopy = null;

			for ( int i = 0; i < m_VolumeCopys.size(); i++ )
			{
				if ( shouldStart( i ) )
				{
					currentVolumeCopy = (VolumeCopy)m_VolumeCopys.get( i );

					currentVolumeCopy.setStatus( makeVolumeCopyStatusCode( 1 ) );
					currentVolumeCopy.setCopyStartTime( (new Date().getTime()) / 1000);
					currentVolumeCopy.setCopyCompleteTime( -1L );

					((Counter)m_Percent.get( i )).setValue( 0);

					m_NumberActiveCopys++;
				}
			}
		}

		// A copy may start when it is not already running, fewer than MAX_CONCURRENT_COPYS are active and
		// no running copy reads its target or writes its source.
		private boolean shouldStart( int position )
		{
			boolean returnValue = true;
			VolumeCopy currentVolumeCopy = null;
			byte[] source = null;
			byte[] target = null;
			byte[] fromList = null;
			byte[] toList = null;

			currentVolumeCopy = (VolumeCopy)m_VolumeCopys.get( position );

			source = currentVolumeCopy.getSourceVolume().getRefToken();
			target = currentVolumeCopy.getTargetVolume().getRefToken();

			if ( (currentVolumeCopy.getStatus().getValue() == 1)
								|| (m_NumberActiveCopys >= MAX_CONCURRENT_COPYS ) )
			{
				returnValue = false;
			}
			else
			{
				for ( int i = 0; i < m_VolumeCopys.size(); i++ )
				{
					fromList = ((VolumeCopy)(m_VolumeCopys.get( i ))).getSourceVolume().getRefToken();
					toList = ((VolumeCopy)(m_VolumeCopys.get( i ))).getTargetVolume().getRefToken();

					if ( i != position )
					{
						if ( ( java.util.Arrays.equals( source, toList ) &&
										( ((VolumeCopy)(m_VolumeCopys.get( i ))).getStatus().getValue() == 1 ) )
														|| ( java.util.Arrays.equals( target, fromList ) &&
										( ((VolumeCopy)(m_VolumeCopys.get( i ))).getStatus().getValue() == 1 ) ) )
						{
							returnValue = false;
						}
					}
				}
			}

			return returnValue;
		}

		/**
		 * Capacity of a legacy source, or of a snapshot source's base volume; 0 when neither is
		 * found.
		 */
		private long getCapacityByRef( SYMbolRef volumeRef )
		{
			long returnValue = 0;

			Volume volume = getLegacyVolume( (AbstractVolRef)volumeRef );
			SnapshotVolume snapshot = m_BundleManager.getSnapshotFor( volumeRef );

			if ( volume != null )
			{
				returnValue = volume.getCapacity();
			}
			else if ( snapshot != null )
			{
				volume = getLegacyVolume( snapshot.getBaseVolume() );

				if ( volume != null )
				{
					returnValue = volume.getCapacity();
				}
			}

			return returnValue;
		}

	}

	class VolumeMirrorActionThread extends Thread	{
		/**
		 * Parallel lists as in the copy thread, but here the Counter holds plain percent from 0 to
		 * 100.
		 */
		private ArrayList m_VolumeMirrors = new ArrayList( 0 );
		private ArrayList m_Percent = new ArrayList( 0 );
		private int m_NumberActiveMirrors = 0;
		/**
		 * addVolumeMirror refuses new mirrors once this many are active.
		 */
		private static final int MAX_CONCURRENT_MIRROR = 38;

		public VolumeMirrorActionThread() {
		}

		/**
		 * Returns the queued mirror with this proxy ref, or null.
		 */
		public synchronized MirrorProxyVolume getVolumeMirrorByRef( MirrorProxyRef ref ) {
			MirrorProxyVolume returnValue = null;
			int idx = -1;

			for ( int i = 0; i < m_VolumeMirrors.size(); i++ ) {
				if ( byteArraysAreEqual( ref.getRefToken(),
																	((MirrorProxyVolume)(m_VolumeMirrors.get(i))).getMirrorProxyRef().getRefToken() ) ) {
					idx = i;
					break;
				}
			}

			if( idx != -1 ) {
				returnValue = (MirrorProxyVolume)(m_VolumeMirrors.get(idx));
			}

			return returnValue;
		}

		/**
		 * The percent is the raw Counter value; a mirror not in the list is reported with the
		 * defaults of a new VolumeActionProgress.
		 */
		public synchronized VolumeActionProgress getProgressByVolumeMirrorRef( MirrorProxyRef mirrorProxyRef ) {
			VolumeActionProgress returnValue = new VolumeActionProgress();
			int index = -1;

			for ( int i = 0; i < m_VolumeMirrors.size(); i++ ) {
				if ( byteArraysAreEqual( mirrorProxyRef.getRefToken(),
																	((MirrorProxyVolume)(m_VolumeMirrors.get(i))).getMirrorProxyRef().getRefToken() ) )
				{
					index = i;
					break;
				}
			}

			if ( index != -1 )
			{
				returnValue.setPercentComplete( ((( Counter)m_Percent.get( index )).getValue()) );
			}

			return returnValue;
		}

		/**
		 * Sets the proxy to status 2 locally and remotely through the manager before queueing; if
		 * that fails the mirror is not added and the code is returned. Entered from
		 * startVolumeMirroring, which already holds the manager's lock before taking this thread's
		 * lock.
		 */
		public synchronized ReturnCode addVolumeMirror(MirrorProxyVolume mirror) {
			ReturnCode returnValue = null;

			if ( m_NumberActiveMirrors < MAX_CONCURRENT_MIRROR ) {
				returnValue = VolumeManager.this.updateMirrorProxyStatus( mirror.getMirrorProxyRef(),
																																	2,
																																	2 );
				if( returnValue.getValue() != ReturnCode.RETCODE_OK ) {
					return returnValue;
				}

				m_VolumeMirrors.add( mirror );
				m_Percent.add( new Counter( 0 ) );
				m_NumberActiveMirrors++;
			} else {
					returnValue = new ReturnCode( ReturnCode.RETCODE_MAX_CONCURRENT_MIRRORS );
			}

			return returnValue;
		}

		private static final int WAIT_TIME_SEC = 4;
		/**
		 * Every 4 seconds each mirror whose local and remote status are both 2 gains 4 percent, so
		 * it completes after 25 ticks, about 100 seconds. At 100 percent it is set to status 0 on
		 * both ends, given action 1 and dropped from the lists.
		 */
		public void run() {
			Iterator iterator = null;
			Iterator j = null;
			MirrorProxyVolume currentVolume = null;

			System.out.println( "VolumeMirrorActionThread - Thread running " );

			while ( true ) {
				if ( m_VolumeMirrors.size() > 0 ) {

					// Takes the manager's lock before its own, the same order addVolumeMirror is
					// entered with, because updateMirrorProxyStatus below needs the manager's
					// lock; taking them in the opposite order could deadlock against
					// startVolumeMirroring.
					synchronized ( VolumeManager.this ) {
					synchronized ( this ) {
						for ( int i = 0; i < m_VolumeMirrors.size(); i++ ) {
							currentVolume = (MirrorProxyVolume)m_VolumeMirrors.get( i );

							if ( ( currentVolume.getLocalMirrorStatus().getValue() == 2 ) &&
									 ( currentVolume.getRemoteMirrorStatus().getValue() == 2 ) )
							{
								( (Counter)m_Percent.get( i )).incrementBy( 4 );
								m_ChangeManager.updateConfigNumber();  // progress is kept outside the bundle
							}
						}

						iterator = m_VolumeMirrors.iterator();
						j = m_Percent.iterator();
						while ( iterator.hasNext() ) {
							currentVolume = (MirrorProxyVolume)iterator.next();
							Counter currentPercent = (Counter)j.next();

							if ( currentPercent.getValue() >= 100 ) {
								// The 0/0 status goes to both arrays before the local action is
								// set to 1.
								updateMirrorProxyStatus( currentVolume.getMirrorProxyRef(),
																				 0,
																				 0 );
								currentVolume.getAction().setValue(1);

								iterator.remove();
								j.remove();

								m_NumberActiveMirrors--;
								m_ChangeManager.updateConfigNumber(); // progress is kept outside the bundle
							}
						}
					}
					}
				}

				yield();

				try {
					Thread.sleep(WAIT_TIME_SEC * 1000 );
				} catch ( InterruptedException ie ) {
					;
				}
			}
		}
	}

	/**
	 * Inner class to identify the drive reconstructed and change its current status to optimal.
	 */
	class ReconstructionActionListener extends VolumeActionListener {
		/**
		 * The drive ref given here is read back through getUserArg when a volume finishes.
		 */
		public ReconstructionActionListener(DriveRef newDriveRef) {
			super(newDriveRef);
		}
		
		/**
		 * On a normal finish the volume gets status 1, and once every volume in the group has
		 * status 1 and action 1 the drive is set optimal; until then each finishing volume just
		 * returns. On an interrupted finish the volume takes the group's computed status and, if
		 * the drive is a hot spare, it is released from sparing and a status of 3 is reset to 1.
		 */
		public void volumeFinished(Volume doneVolume, boolean interrupted) {
			boolean stopProcessing = false;
			Volume[] groupVolumes = getVolumesForGroup(doneVolume.getVolumeGroupRef());
			if (!interrupted) {
				updateVolumeStatus(doneVolume, 1);
				// Now we can set the status of the drive to OPTIMAL, if all the group volumes are optimal
				for (int i = 0; i < groupVolumes.length; i++)
					if ((groupVolumes[i].getStatus().getValue() != 1) ||
							(groupVolumes[i].getAction().getValue() != 1)) {
						stopProcessing = true;
						break;
					}
				if (stopProcessing)
					return;
				try {
					// Reached by whichever finishing volume first sees the whole group at status 1
					// and action 1.
					m_DriveManager.setDriveToOptimal((DriveRef)getUserArg());
				} catch (RPCError e) {
					System.out.println("VolumeFinished (VolumeManager) Got an exception:");
					e.printStackTrace();
					return;
				}
			}  else {
				updateVolumeStatus(doneVolume, m_VolGroupManager.determineVolumeGroupStatus(doneVolume.getVolumeGroupRef()));
				// Release a hot spare drive from the group it was sparing for.
				Drive thisReconstructedDrive =
					m_DriveManager.getDriveFor((DriveRef)getUserArg());
				if (thisReconstructedDrive.getHotSpare()) {
					// Clears the spare's link to the drive it replaced and to the group it was
					// serving.
					thisReconstructedDrive.setSparedForDriveRef(ArraySimulator.m_NullDriveRef);
					thisReconstructedDrive.setCurrentVolumeGroupRef(ArraySimulator.m_NullGroupRef);
					if (thisReconstructedDrive.getStatus().getValue() == 3)
						thisReconstructedDrive.getStatus().setValue(1);
				}
			}
		}
	}
}
