package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.AbstractVolRef;
import zaltevo.v1050api07.symbol.FeatureParams;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.FreeExtentRef;
import zaltevo.v1050api07.symbol.HLVolumeBundle;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PremiumFeature;
import zaltevo.v1050api07.symbol.RepositoryUtilization;
import zaltevo.v1050api07.symbol.RepositoryUtilizationList;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.SecurityType;
import zaltevo.v1050api07.symbol.SnapshotCreationDescriptor;
import zaltevo.v1050api07.symbol.SnapshotParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.SnapshotRef;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeCache;
import zaltevo.v1050api07.symbol.VolumeGroup;

import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Maintains the simulated objects related to the Snapshot Feature.
 * Maintains the array simulator container <code>SnapshotVolume</code> 
 * object related to the <code>HLVolumeBundle</code> and responds to 
 * user requests on creating/deleting snapshots.
 */
public class SnapshotManager implements GroupEventListener, VolumeEventListener
{	// set up some constants
	/**
	 * These values match the event types passed to SnapEvent: 1 on create, 2 on delete, 3
	 * on re-create and 4 on disable.
	 */
	public static final int SSTATE_SNAPSHOT_CREATED = 1;
	public static final int SSTATE_SNAPSHOT_DELETED = 2;
	public static final int SSTATE_CHNG_ACTIVE = 3;
	public static final int SSTATE_CHNG_DISABLED = 4;
	public static final int MAX_SNAPS_PER_BASE_VOLUME = 4;
	
	BundleManager m_BundleManager;
	
	private Vector m_Listeners = new Vector();
	VolGroupManager m_VolGroupManager = null;
	VolumeManager m_VolumeManager = null;
	private RefGenerator m_RefGenerator = null;
	private SPoolServices m_SpoolServices = null;
	/**
	 * This counter is only incremented in intializeSnapshot, so handles given to deleted snapshots
	 * are not handed out again there. The first snapshot gets 0x00A00000 and the next gets
	 * 0x00A00001.
	 */
	protected int m_UniqueHandleInteger = 0x00A00000;
	
	/**
	 * Empty constructor.
	 */
	public SnapshotManager()
	{}
	
	/**
	 * Most methods dereference these collaborators. After the empty constructor they stay null
	 * until they are assigned.
	 */
	public SnapshotManager(BundleManager bm, VolGroupManager vgm, VolumeManager vm, RefGenerator rg, SPoolServices sps)
	{
		m_BundleManager = bm;
		m_VolGroupManager = vgm;
		m_VolumeManager = vm;
		m_RefGenerator = rg;
		m_SpoolServices = sps;
	}
	
	/** Registers a listener for SnapEvents
	 */
	public void addSnapEventListener(Object listener)
	{
		System.out.println("SnapshotManager - addSnapEventListener");
		m_Listeners.addElement(listener);
		System.out.println("Exiting SnapshotManager - addSnapEventListener");
	}
	
	public void fireSnapEvent(SnapEvent event)
	{
		System.out.println("SnapshotManager - fireSnapEventListener");
		SnapEventListener curlistener;
		
		// Listeners are called in registration order on the caller's thread. Each one is cast to
		// SnapEventListener, so registering any other object fails here rather than in
		// addSnapEventListener. An exception from one listener skips the rest and propagates to
		// the caller.
		Enumeration e = m_Listeners.elements();
		while(e.hasMoreElements())
		{	curlistener = (SnapEventListener)e.nextElement();
			curlistener.snapEventReceived(event);
		}
		System.out.println("Exiting SnapshotManager - fireSnapEventListener");
	}
	
	public void groupEventReceived(VolGroupEvent event)
	{
		System.out.println("SnapshotManager - groupEventReceived");
		Volume volumes[] = m_VolumeManager.getVolumesForGroup(event.arg);		
		// The snapshot list updated below comes from the event's own BundleManager. Elsewhere in
		// this class the list is read through m_BundleManager.
		ObjectBundle bundle = event.m_BundleManager.getBundle();
		
		VolumeGroup vg = event.m_Group;
		
		if(vg != null)	// if we have a good group
		{
			switch(event.m_EventType)
			{
				// Only GSTATE_CHNG_STATE changes snapshot state. All other group events are ignored.
				case VolGroupManager.GSTATE_CHNG_STATE:
					// group states 4 and 5 are accessible
					if((vg.getState().getValue() == 4)
						|| (vg.getState().getValue() == 5))
					{
						System.out.println("SnapshotManager - groupEventReceived - VolumeGroup is accessible");
						for(int i=0; i < volumes.length; i++)
							setSnapshotOnline(volumes[i], bundle);
					}
					else			// if the VolumeGroup is no longer accessible
					{
						System.out.println("SnapshotManager - groupEventReceived -VolumeGroup is not accessible");
						for(int i=0; i < volumes.length; i++)
							setSnapshotOffline(volumes[i], bundle);
					}
					break;
			}
			System.out.println("Exiting SnapshotManager - groupEventReceived");
		}
	}
	
	public void volumeEventReceived(VolumeEvent event)
	{
		Volume vol = null;
		// Events whose object is not a Volume leave vol null, so the failure case below does
		// nothing for them.
		if(event.m_Object instanceof Volume)
			vol = (Volume)event.m_Object;
			
	
		switch(event.m_EventType)
		{
			case VolumeManager.VSTATE_CHNG_FAILED:	// volume failed
				if(vol != null)
					failSnapshot(vol);
				break;
		}
	}

	/**
	 * Delete a snapshot. Removes the <code>SnapshotVolume</code> mappings, then 
	 * removes the repository volume, then removes the snapshot object itself.<br>
	 * Fires a <code>SnapEvent</code> if successful.
	 * @pre  <code>snapVol != null</code>
	 * @param  snapVol The snapshot volume to delete.
	 * @return A successful code if the snapshot is removed; a failure otherwise.
	 * @post Fires a <code>SnapEvent</code> if successful.
	 * @throws RPCError If there is any JRPC (Java Remote Procedure Call) exception.
	 * @see SnapshotVolume
	 */
	public synchronized ReturnCode deleteSnapshot(SnapshotVolume snapVol) throws RPCError
	{
		System.out.println("SnapshotManager - deleteSnapshot");

		ReturnCode rc;
		int i, remoteCount;
		
		Volume volumes[] = m_VolumeManager.getLegacyVolumes();
		
		ObjectBundle bundle = m_BundleManager.m_FakeObjectBundle;
		HLVolumeBundle volBundle = bundle.getHighLevelVolBundle();
		
		SnapshotVolume snaps[] = getSnapshotVolumes();
		
		
		// first remove the mappings
		LUNMapping mappings = m_SpoolServices.getMappingForVolume(snapVol.getSnapshotRef(), bundle);
		// Only a return value of 1 counts as success. Any other code is passed back unchanged, and
		// at that point nothing has been removed yet.
		if(mappings != null) // if there is a mapping
		{	rc = m_SpoolServices.checkDeleteLunMapping(mappings.getLunMappingRef(), bundle);
			if(rc.getValue() != ReturnCode.RETCODE_OK)
			{
				System.out.println("Error deleting snapshot mappings");
				return rc;
			}
		}
		
		// Every legacy volume whose ref equals the repository ref is deleted. If one of these
		// deletes fails, the mapping is already gone but the snapshot is still in the list.
		for(i = 0; i < volumes.length; i++)
		{
			if(BundleManager.symbolRefsEquals(volumes[i].getVolumeRef(), snapVol.getRepositoryVolume())) // if we find a volume matching
			{	rc = m_VolumeManager.deleteLegacyVolume(volumes[i], m_RefGenerator);					// delete it
				if(rc.getValue() != ReturnCode.RETCODE_OK)	// if the delete is unsuccessful
				{
					System.out.println("Error deleting repository");
					return rc;
				}
			}
		}

		// The new list is exactly one shorter, so snapVol must appear exactly once in the current
		// list. For example, deleting the middle one of three snapshots leaves a list of two with
		// the order kept.
		SnapshotVolume newList[] = new SnapshotVolume[snaps.length-1];

		remoteCount = 0;
		for(i = 0; i < snaps.length; i++)	// look for the snapshot in the current list
		{
			if(BundleManager.symbolRefsEquals(snaps[i].getSnapshotRef(), snapVol.getSnapshotRef()))
			// if we found the snapshot
				snaps[i] = null; //shove it off the list
			else
			{
				newList[remoteCount] = snaps[i];
				remoteCount++;
			}
		}
		
		// rebuild the list in the highLevelBundle
		volBundle.setSnapshotVol(newList);
		
		// fire a snapshot event to notify listeners
		fireSnapEvent(new SnapEvent(snapVol, SSTATE_SNAPSHOT_DELETED, m_BundleManager));
		
		return ArraySimulator.m_GoodReturnCode;
		}
	/**
	 * Change the state of the snapshot volume whenever the VolumeGroup changes states.<br>
	 * Sequentially runs through the <code>SnapshotVolume</code> array and sets the
	 * state of the first matching snapshot to offline.
	 * @param v The volume whose state has changed.
	 * @param bundle The object bundle that contains the snapshot volumes.
	 */
	public void setSnapshotOffline(Volume v, ObjectBundle bundle)
	{
		SnapshotVolume snaps[] = bundle.getHighLevelVolBundle().getSnapshotVol();

		// Only the first snapshot that uses this volume as base or repository is changed. Other
		// snapshots on the same volume keep their status.
		for(int i = 0; i < snaps.length; i++)
		{
			if(BundleManager.symbolRefsEquals(v.getVolumeRef(), snaps[i].getBaseVolume())
				|| BundleManager.symbolRefsEquals(v.getVolumeRef(), snaps[i].getRepositoryVolume()))
			// if the volume matches one associated with the snaphot
			{	snaps[i].getStatus().setValue(4); // note the error
				break;
			}
		}
	}
	
	/**
	 * Change the state of the snapshot volume whenever the VolumeGroup changes states.<br>
	 * Sequentially runs through the <code>SnapshotVolume</code> array and sets the
	 * state of the first matching snapshot to active.
	 * @param volume The volume whose state has changed.
	 * @param bundle The object bundle that contains the snapshot volumes.
	 */
	public void setSnapshotOnline(Volume volume, ObjectBundle bundle)
	{
		// As with going offline, the loop stops at the first snapshot that uses the volume as base
		// or repository.
		SnapshotVolume snaps[] = bundle.getHighLevelVolBundle().getSnapshotVol();
		
		for(int i=0; i < snaps.length; i++)
		{
			if(BundleManager.symbolRefsEquals(volume.getVolumeRef(), snaps[i].getBaseVolume())
				|| BundleManager.symbolRefsEquals(volume.getVolumeRef(), snaps[i].getRepositoryVolume()))
			// if the volume matches one associated with the snaphot
			{	snaps[i].getStatus().setValue(1); // go ahead and set it online
				break;
			}
		}
	}
	
	/** Fails a snapshot when its base volume or repository fails
	 * @param volume the failing <code>Volume</code>
	 */
	public void failSnapshot(Volume volume)
	{
		SnapshotVolume snaps[] = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol();
		
		// Only the first snapshot linked to the failed volume is set to status 2; any later ones
		// are left as they are.
		for(int i=0; i < snaps.length; i++)
		{
			if(BundleManager.symbolRefsEquals(volume.getVolumeRef(), snaps[i].getBaseVolume())
				|| BundleManager.symbolRefsEquals(volume.getVolumeRef(), snaps[i].getRepositoryVolume()))
			// if the volume matches one associated with the snaphot
			{	snaps[i].getStatus().setValue(2); // note the failure
				break;
			}
		}
	}
	
	/**
	 * Creates the actual snapshot.  Fires a snapshot-created <code>SnapEvent</code>.
	 * @pre None of the param objects can be null.
	 * @param desc The snapshot description.
	 * @param rg The reference generater to create Snap symbol references.
	 * @return A successful code if the snapshot is created; a failure code otherwise.
	 * @throws RPCError If there is any JRPC (Java Remote Procedure Call) exception.
	 */
	public synchronized ReturnCode createSnapshot(SnapshotCreationDescriptor desc, RefGenerator rg) throws RPCError
	{
		Volume bv = null;
		Volume rv = new Volume();
		FreeExtent fex = null;
		FreeExtent freeExtents[] = m_VolumeManager.getFreeExtents();

		boolean extentMatch = false;

		ObjectBundle bundle = null;
		HLVolumeBundle volBundle = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle();
		SnapshotVolume snaps[] = null;
		SnapshotVolume snap = null;
		SnapshotVolume newSnaps[] = null;
		FreeExtentRef fRef = null;
		SecurityType volSec = null;
		int i;
		boolean featureEnabled = false;
		boolean anyFeatureEnabled = false;
		
		System.out.println("SnapshotManager - createSnapshot");


		AbstractVolRef bvRef = desc.getBaseVolume();
		bv = m_VolumeManager.getLegacyVolume(bvRef);	// get a pointer to the base volume

		if(bv == null)
		{	System.out.println("Base volume for snapshot not found.");
			return ArraySimulator.m_FailedReturnCode;
		}
		
		bundle = m_BundleManager.getBundle();

// First check to see if any of the snapshot features is enabled
		anyFeatureEnabled = false;
		featureEnabled = false;
		
		// One enabled feature among ids 35, 32, 33 and 34 is enough. Code 134 is returned only
		// when none of them is enabled.
		PremiumFeature premiumFeature = SPoolServices.findFeatureState(35, bundle);				
		if((premiumFeature != null) && (premiumFeature.getIsEnabled() == true))
			featureEnabled = true;
		anyFeatureEnabled |= featureEnabled;
		
		premiumFeature = SPoolServices.findFeatureState(32, bundle);				
		if((premiumFeature != null) && (premiumFeature.getIsEnabled() == true))
			featureEnabled = true;
		anyFeatureEnabled |= featureEnabled;
		
		premiumFeature = SPoolServices.findFeatureState(33, bundle);				
		if((premiumFeature != null) && (premiumFeature.getIsEnabled() == true))
			featureEnabled = true;
		anyFeatureEnabled |= featureEnabled;

		premiumFeature = SPoolServices.findFeatureState(34, bundle);				
		if((premiumFeature != null) && (premiumFeature.getIsEnabled() == true))
			featureEnabled = true;
		anyFeatureEnabled |= featureEnabled;
		
		if(anyFeatureEnabled == false)
		{
			System.out.println("Snapshots feature not enabled on this ArraySim");
			ReturnCode rc = new ReturnCode(134);
			return rc;
		}

// now support only one snapshot/repository volume per base volume
		if(!bv.getPerms().getSnapShot())
		{
			// Creation is refused with code 131 whenever the base volume's SnapShot permission is
			// false.
			System.out.println("Base volume already has a snapshot volume/repository");
			return new ReturnCode(ReturnCode.RETCODE_BASE_VOLUME_HAS_SNAPSHOT);
		}

// Base Volume is failed
		if(bv.getStatus().getValue() == 3)
		{
			System.out.println("Base Volume status is FAILED");
			return new ReturnCode(ReturnCode.RETCODE_BASE_VOLUME_FAILED);
		}

		snaps = volBundle.getSnapshotVol();

		// A null list is treated as empty, so the limit checks and the append below work when
		// there are no snapshots yet.
		if(snaps == null)
		{
			System.out.println("No snapshots exist in the array");
			snaps = new SnapshotVolume[0];
		}

// Maximum number of snapshots in the array reached
		FeatureParams featParams = bundle.getSa().getFeatureParameters();

		// This is the limit for the whole array, taken from the feature parameters. For example,
		// with a maximum of 8 and 8 snapshots already present, code 130 is returned.
		if(snaps.length >= featParams.getMaxSnapshots())
		{
			System.out.println("Number of Snapshots per Array exceeded, limit " +
					    featParams.getMaxSnapshots());
			return new ReturnCode(ReturnCode.RETCODE_MAX_SNAPSHOTS_EXCEEDED);
		}

		int cnt = 0;

		// Maximum number of snapshots for a given base volume is reached
		for( i = 0; i < snaps.length; ++i )
		{
			if( BundleManager.symbolRefsEquals(snaps[i].getBaseVolume(), bv.getVolumeRef()) )
			{
				cnt++;    //already existing snapshot for this volRef
			}
		}

		// The per-base limit comes from the feature parameters, not from
		// MAX_SNAPS_PER_BASE_VOLUME. For example, with a limit of 4 and 4 snapshots already on
		// this base, code 129 is returned.
		if( cnt >= featParams.getMaxSnapshotsPerBase() )
		{
			System.out.println("Number of Snaoshots per Base Volume exceeded, limit " +
					    featParams.getMaxSnapshotsPerBase());
			return new ReturnCode(ReturnCode.RETCODE_MAX_SNAPSHOTS_PER_BASE_EXCEEDED);
		}

		SecurityType sec = null;
		
		// only candidate selection type 1 is supported
		if(desc.getCandidate().getCandidateSelectionType().getValue() != 1)
		{
			System.out.println("Unsupported, currently, create volume candidate selection type.");
			return ArraySimulator.m_FailedReturnCode;
		}

// locate the freeExtent for the requested Repository
		fRef = desc.getCandidate().getFreeExtentRef();
		
		// The first free extent whose ref matches is used.
		for(i = 0; i < freeExtents.length; i++)
		{
			if(BundleManager.symbolRefsEquals(fRef, freeExtents[i].getFreeExtentRef()))
			{
				fex = freeExtents[i];	// note the free extent and make sure we get out of the loop quickly
				extentMatch = true;
				break;
			}
		}

		if(extentMatch == false)
		{
			System.out.println("Free extent for snapshot repository not found.");
			return ArraySimulator.m_FailedReturnCode;
		}
		
		// Only a request strictly larger than the extent is rejected; a repository equal to the
		// extent's raw capacity is accepted.
		if(desc.getRepositoryCapacity() > fex.getRawCapacity())
		{
			System.out.println("Free extent is too small for repository.");
			return ArraySimulator.m_FailedReturnCode;
		}

// compare the volgroup's security level to reference security level
		sec = m_VolGroupManager.getVolumeGroupFor(bv.getVolumeGroupRef()).getSecurityType();
		volSec = m_VolGroupManager.getVolumeGroupFor(fex.getVolumeGroupRef()).getSecurityType();
		
		// The two groups must agree on security type 3: either both have it or neither does. For
		// example, a base group of 3 with an extent group of 1 fails, and so does 1 with 3.
		if(((sec.getValue() == 3) && (volSec.getValue() != 3)) ||
			((sec.getValue() != 3) && (volSec.getValue() == 3)))
		{
			System.out.println("SecurityType of Free extent used for repository is not compatible");
			System.out.println("with that of basevolume VolumeGroup");
			return ArraySimulator.m_FailedReturnCode;
		}
		
		// all the necessary checks done, continue to create the volume
		rv = createRepository(fex, bv, rg, desc);
		
		// Cache, ref token, status and volume group are all set before insertVolumeObject, so the
		// volume manager never holds a repository without its ref. The free extents are then
		// rebuilt from the list that already includes it.
		rv.setCache(initializeVolumeCache());
		
// new volumes start out as NORMAL 
		rv.getVolumeRef().setRefToken(rg.getUniqueSYMbolRef().getRefToken());
		rv.getStatus().setValue(1);
		// The repository's group comes from the free extent, so it can differ from the base
		// volume's group.
		rv.setVolumeGroupRef(fex.getVolumeGroupRef());
		
		// add the repository to the volume manager
		m_VolumeManager.insertVolumeObject(rv);
		
		// update the volume groups
		m_VolumeManager.updateFreeExtentsForGroup(m_VolumeManager.getLegacyVolumes(), m_VolumeManager.getFreeExtents(), rg, rv.getVolumeGroupRef());

		// The snapshot is built after the repository is inserted because it records the
		// repository's volume ref.
		snap = intializeSnapshot(rg, desc, bv, rv);

// set up and insert snapshot into SnapshotVolume list
		newSnaps = new SnapshotVolume[snaps.length+1];
		for(i = 0; i < snaps.length; i++)
			newSnaps[i] = snaps[i];
			
		// The new snapshot is appended last and earlier entries keep their order. Listeners are
		// notified only after the list is replaced, so they find the snapshot in the bundle.
		newSnaps[snaps.length] = snap;
		
// rebuild the list of snapshots
		volBundle.setSnapshotVol(newSnaps);
		
// fire a snapshot event to notify listeners
		fireSnapEvent(new SnapEvent(snap, SSTATE_SNAPSHOT_CREATED, m_BundleManager));
		System.out.println("SnapshotManager - createSnapshot - Done");
		return ArraySimulator.m_GoodReturnCode;
	}
	
	/**
	 * Set the initial properties of a <code>SnapshotVolume</code> during snapshot creation.<br>
	 * @param rg a reference generator to build the snapshot's symbol references.
	 * @param desc the <code>SnapshotCreationDescriptor</code> object.
	 * @param bvol the corresponding base <code>Volume</code> for this <code>SnapshotVolume</code>.
	 * @param rv the associated <code>Volume</code> repository.
	 */
	public synchronized SnapshotVolume intializeSnapshot(RefGenerator rg, SnapshotCreationDescriptor desc, Volume bvol, Volume rv)
	{
		SnapshotVolume snap = new SnapshotVolume();
		// The world-wide name and the snapshot ref each consume a separate unique ref from rg.
		snap.setWorldWideName(rg.getUniqueSYMbolRef().getRefToken());
		snap.getSnapshotRef().setRefToken(rg.getUniqueSYMbolRef().getRefToken());
		snap.getLabel().setValue(desc.getSnapshotLabel().getValue());
		snap.getStatus().setValue(1);
		snap.getAction().setValue(1);
		snap.setCurrentManager(bvol.getCurrentManager());
		snap.setBaseVolume(bvol.getVolumeRef());
		snap.setRepositoryVolume(rv.getVolumeRef());
		snap.setFullWarnThreshold(desc.getWarnThreshold());
		snap.setOverWarnThreshold(false);            //repository usage is zero
		snap.setRepositoryFull(false);
		snap.getRepFullPolicy().setValue(desc.getRepFullPolicy().getValue());
		snap.setRollbackPriority(10);
		// The snapshot's extent mirrors the base volume's sector offset and capacity.
		snap.setExtentStart(bvol.getSectorOffset());
		snap.setExtentSize(bvol.getCapacity());
		Date date = new Date();
		// The time is stored in whole seconds, so milliseconds are truncated: 5,250 ms becomes 5.
		snap.setSnapshotTime((date.getTime())/1000);
		snap.setChildrenInactive(false);
		snap.setVolumeHandle(m_UniqueHandleInteger++);
		snap.setMgmtClientAttribute(0);
		snap.getPerms().setMapToLUN(true);
		snap.getPerms().setSnapShot(false);
		snap.getPerms().setFormat(false);
		snap.getPerms().setCopySource(true);
		snap.getPerms().setCopyTarget(true);
		snap.getPerms().setWritable(true);

		return snap;
	}

	
	/**
	 * Create a <code>Volume</code> object to serve as a snapshot repository.<br>
	 * @param fex The selected <code>FreeExtent</code>.
	 * @param bv The corresponding base <code>Volume</code> associated with these properties.
	 * @param rg The reference generator to build <code>Volume</code> symbol.
	 * @param desc The snapshot creation description object.
	 * @return A new snapshot repository volume.
	 */
	public synchronized Volume createRepository(FreeExtent fex, Volume bv, RefGenerator rg, SnapshotCreationDescriptor desc)
	{
		// The ref token, status, cache and volume group of the repository are left for the caller
		// to set.
		Volume repository = new Volume();
		repository.setOffline(false);
		repository.setExtremeProtection(false);
		// Every repository gets the same handle 0x0A, unlike snapshots, which take handles from
		// the counter.
		repository.setVolumeHandle(0x0A);
		repository.getRaidLevel().setValue(fex.getRaidLevel().getValue());
		repository.setCurrentManager(bv.getCurrentManager());
		// Both the preferred and the current manager are copied from the base volume's current
		// manager.
		repository.setPreferredManager(bv.getCurrentManager());
		repository.setSectorOffset(fex.getSectorOffset());
		repository.setWorldWideName(rg.getUniqueSYMbolRef().getRefToken());
		repository.getLabel().setValue(desc.getRepositoryLabel().getValue());
		repository.setBlkSize(512);
		repository.setCapacity(desc.getRepositoryCapacity());
		repository.setReconPriority(3);
		// With 512-byte blocks, a 65536-byte segment spans 128 blocks.
		repository.setSegmentSize(65536);
		repository.setMgmtClientAttribute(0);
		repository.getAction().setValue(1);
		// The repository cannot be mapped to a LUN or have its own snapshot.
		repository.getPerms().setMapToLUN(false);
		repository.getPerms().setSnapShot(false);
		repository.getPerms().setFormat(false);
		return repository;
	}

	
	/**
	 * Initialize the properties of the <code>VolumeCache</code> object for a <code>Volume</code>.<br>
	 * @return The <code>VolumeCache</code> with all the bits set appropriately.
	 */
	public synchronized VolumeCache initializeVolumeCache()
	{
		VolumeCache volumeCache = new VolumeCache();
		volumeCache.setCwob(false);	
		volumeCache.setEnterpriseCacheDump(false);	
		volumeCache.setMirrorActive(false);	
		volumeCache.setMirrorEnable(false);	
		volumeCache.setReadCacheActive(true);	
		volumeCache.setReadCacheEnable(true);	
		volumeCache.setWriteCacheActive(true);	
		volumeCache.setWriteCacheEnable(true);	
		volumeCache.getCacheFlushModifier().setValue(7);
		volumeCache.setReadAheadMultiplier(5);
		
		return volumeCache;
	}
	
	/** 
	 * Re-creates a snapshot: after a short delay, sets its status back to active
	 * and resets its snapshot time.
	 * @throws RPCError if there is any JRPC (Java Remote Procedure Call) exception.
	 * @pre <code>desc != null</code>
	 * @post fires a change-to-active <code>SnapEvent</code>.
	 * @return A successful code if the snapshot was re-created; 
	 * a failure otherwise.
	 * @param desc The snaphsot parameter properties to update.
	 * @param bundle The object bundle that contains the snapshot volumes.
	 */
	public synchronized ReturnCode recreateSnapshot(SnapshotParamsUpdateDescriptor desc, ObjectBundle bundle) throws RPCError
	{
		System.out.println("SnapshotManager - recreateSnapshot");

		SnapshotVolume snaps[] = null;

		snaps = bundle.getHighLevelVolBundle().getSnapshotVol();

		for(int i = 0; i < snaps.length; i++)
		{
			SnapshotRef snapRef = snaps[i].getSnapshotRef();
			
		/*****
		simulate the time taken by snapshot re-creation.
		*****/
			if(BundleManager.symbolRefsEquals(snapRef, desc.getSnapRef()))
			{
				// The 500 ms delay runs while this manager's monitor is held, so every other
				// synchronized method here waits for it. An interrupt only cuts the delay short;
				// the re-creation still completes.
				try
				{	Thread.yield();
					Thread. sleep(500);
				}
				catch(InterruptedException e)
				{}
				snaps[i].getStatus().setValue(1);
				snaps[i].setSnapshotTime((new Date().getTime())/1000);
				// Unlike the other events, this one carries no snapshot object.
				fireSnapEvent(new SnapEvent(SSTATE_CHNG_ACTIVE));
				return ArraySimulator.m_GoodReturnCode;
			}
		}

		// This is returned when no snapshot matches desc's ref; nothing is changed in that case.
		return ArraySimulator.m_FailedReturnCode;
		}
	
	/**
	 * Disables a given snapshot and fires a snapshot-disabled <code>SnapEvent</code>.
	 * @throws RPCError if there is any JRPC (Java Remote Procedure Call) exception.
	 * @return A successful code if SnapshotVolume is disabled; a failure otherwise.
	 * @param ref the reference of the snapshot
	 */
	public synchronized ReturnCode disableSnapshot(SnapshotRef ref) throws RPCError
	{
		// An unknown ref fails before any status change, and no event is fired.
		SnapshotVolume sv = getSnapshotFor(ref);

		System.out.println("SnapshotManager - disableSnapshot");

		if(sv == null)
			return ArraySimulator.m_FailedReturnCode;

		sv.getStatus().setValue(3);
		SnapEvent event = new SnapEvent(sv, SSTATE_CHNG_DISABLED, m_BundleManager);
		fireSnapEvent(event);
		return ArraySimulator.m_GoodReturnCode;
		}
	
	/**
	 * Retrieves a <code>SnapshotVolume</code> object that matches the reference.
	 * @param ref the reference object associated to the requested  <code>SnapshotVolume</code> object.
	 * @return the <code>SnapshotVolume</code> if found; null otherwise.
	 */
	public SnapshotVolume getSnapshotFor(SnapshotRef ref)
	{
		SnapshotVolume snaps[] = getSnapshotVolumes(); // retrieve the list currently within the highLevelBundle

		for(int i = 0; i < snaps.length; i++)
		{
			if(BundleManager.symbolRefsEquals(snaps[i].getSnapshotRef(), ref))	// are the SnapRefs equal?
			{
				return snaps[i];
			}
		}
		
		return null;
	}	
	
	/**
	 * Retrieves the container <code>SnapshotVolume</code> associated to the <code>HLVolumeBundle</code> .
	 * @return the <code>SnapshotVolume</code> arrays in the container object.
	 */
	public SnapshotVolume[] getSnapshotVolumes()
	{
		return m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol();
	}


	/**
	 * Retrieves a <code>SnapshotVolume</code> object that matches the reference.
	 * @param ref the reference object associated to the requested  <code>SnapshotVolume</code> object.
	 * @return the <code>SnapshotVolume</code> if found; null otherwise.
	 */
	public SnapshotVolume getSnapshotForSymbol(SYMbolRef ref)
	{
		SnapshotVolume snap = null;

		// Unlike the other lookups, this compares the raw ref-token bytes with Arrays.equals and
		// reads the list from the bundle again on each access.
		for(int i = 0; i < m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol().length; i++)
		{
// are the refTokens equal?
			if(Arrays.equals(ref.getRefToken(), m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol()[i].getSnapshotRef().getRefToken()))
			{
				snap = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol()[i];
				break;
			}
		}

		return snap;
	}
	
	/**
	 * Retrieves the <code>SnapshotVolume</code> object whose base volume matches the reference.
	 * @param ref the reference of the base volume.
	 * @return the <code>SnapshotVolume</code> if found; null otherwise.
	 */
	public SnapshotVolume getSnapshotForVolume(AbstractVolRef ref)
	{
		// Only the first snapshot on the given base is returned, even when that base has several.
		SnapshotVolume snaps[] = getSnapshotVolumes(); // retrieve the list currently within the highLevelBundle

		for(int i = 0; i < snaps.length; i++)
		{
			if(BundleManager.symbolRefsEquals(snaps[i].getBaseVolume(), ref))	// is this the volume we are looking for?
			{
				return snaps[i];
			}
		}
		
		return null;
	}
	
	/**
	 * Retrieves a <code>SnapshotVolume</code> object that matches the reference.
	 * @param ref the reference object associated to the requested  <code>SnapshotVolume</code> object.
	 * @return the <code>SnapshotVolume</code> if found; null otherwise.
	 */
	public SnapshotVolume getSnapshotForVolumeRef(AbstractVolRef ref)
	{
		SnapshotVolume snaps[] = getSnapshotVolumes(); // retrieve the list currently within the highLevelBundle

		for(int i = 0; i < snaps.length; i++)
		{
			// This compares against the snapshot's own ref, not its base or repository volume.
			if(BundleManager.symbolRefsEquals(snaps[i].getSnapshotRef(), ref))	// is this the volume we are looking for?
			{
				return snaps[i];
			}
		}
		
		return null;
	}
	
	/**
	 * Retrieves the <code>SnapshotVolume</code> object whose repository volume matches the reference.
	 * @param ref the reference of the repository volume.
	 * @return the <code>SnapshotVolume</code> if found; null otherwise.
	 */
	public SnapshotVolume getSnapshotForRepositoryRef(AbstractVolRef ref)
	{
		SnapshotVolume snaps[] = getSnapshotVolumes(); // retrieve the list currently within the highLevelBundle

		for(int i = 0; i < snaps.length; i++)
		{
			if(BundleManager.symbolRefsEquals(snaps[i].getRepositoryVolume(), ref))	// is this the volume we are looking for?
			{
				return snaps[i];
			}
		}
		
		return null;
	}
	
	/**
	 * Retrieves the repository utilization usage of all <code>SnapshotVolume</code>
	 * encoded as a <code>RepositoryUtilizationList</code> object.<br>
	 * The <code>RepositoryUtilization</code> usage is guessed by a random number generator.
	 * @param bundle The object bundle with all the snapshot objects.
	 * @param returnCode the return code to store in the list.
	 */
	public synchronized RepositoryUtilizationList getRepositoryUtilization(ObjectBundle bundle, ReturnCode returnCode)
	{
		RepositoryUtilizationList reposUtilList = new RepositoryUtilizationList();

		System.out.println("ArraySimulator - getRepositoryUtilization");

		SnapshotVolume snaps[] = null;

		RepositoryUtilization reposUtilization[] = null;

		Volume rv = null;
		AbstractVolRef repoRef = null;

		Volume volumes[] = m_VolumeManager.getLegacyVolumes();

		snaps = bundle.getHighLevelVolBundle().getSnapshotVol();
		// There is one slot per snapshot, in the same order as the list. A slot stays null when
		// that snapshot's repository is not among the legacy volumes.
		reposUtilization = new RepositoryUtilization[snaps.length];

		for(int i = 0; i < snaps.length; i++)
		{
			boolean found = false;
			repoRef = snaps[i].getRepositoryVolume();

			for(int j = 0; j < volumes.length; j++)
			{
				rv = volumes[j];

				if(BundleManager.symbolRefsEquals(rv.getVolumeRef(), repoRef))
				{
					found = true;
					break;
				}
			}

			if( found == true )
			{
				// Usage is a fresh random share of the repository's capacity on each call. For
				// example, a capacity of 1000 and a draw of 0.25 gives 250. The cast truncates, so
				// the result stays below the capacity whenever the capacity is positive.
				long reposUsage = (long)(rv.getCapacity() * Math.random());
				
				RepositoryUtilization reposUtil = new RepositoryUtilization();
				reposUtil.setRepositoryUsage(reposUsage);
				reposUtil.setSnapRef(snaps[i].getSnapshotRef());
				reposUtilization[i] = reposUtil;
			}
		}

		reposUtilList.setUtilization(reposUtilization);
		reposUtilList.setRetCode(returnCode);

		return reposUtilList;
	}
}
