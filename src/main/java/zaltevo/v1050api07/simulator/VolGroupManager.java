package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.sam.jal.ManagementObjectReference;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.ExpansionCandidatesReturned;
import zaltevo.v1050api07.symbol.ExportDependenciesReturned;
import zaltevo.v1050api07.symbol.ExportDependency;
import zaltevo.v1050api07.symbol.ImportDependenciesReturned;
import zaltevo.v1050api07.symbol.ImportDependencyType;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.MetadataVolume;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PRegistration;
import zaltevo.v1050api07.symbol.PRegistrationList;
import zaltevo.v1050api07.symbol.RAIDLevel;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SecurityType;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.UserAssignedLabel;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeCopy;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupCreationDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroupExpansionCandidate;
import zaltevo.v1050api07.symbol.VolumeGroupLabelUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroupRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Simulates Volume Group handling functionality of the Array Simulator.
 *
 */

public class VolGroupManager implements VolumeEventListener, DriveEventListener {

	/**
	 * Event kinds passed in VolGroupEvent. GSTATE_GRP_DELETED is also sent after a label change.
	 */
	public final static int GSTATE_GRP_DELETED = 1;
	public final static int GSTATE_UPDATE_DRIVE_MEMBERSHIP = 2;
	public final static int GSTATE_CHNG_STATE = 3;
	public final static int GSTATE_FORCE_OPTIMAL = 4;

    private Vector m_Listeners = new Vector();
	BundleManager m_BundleManager;
	VolumeManager m_VolumeManager;
	DriveManager m_DriveManager;

	/**
	 * Private so that no instance exists without its three managers.
	 */
	private VolGroupManager() {
		super();}

	// Hash map of Volume Group refs and Volume Group structures. 
	private HashMap m_VolumeGroups = new HashMap();

	/**
	 * Holds, per exported group, the Volume array taken out of the bundle, keyed like
	 * m_VolumeGroups by a ManagementObjectReference built from the group's ref token. Export adds
	 * the entry, import appends the volumes back and removes it, and getImportDependencies reads
	 * it.
	 */
	HashMap m_exportedVolumes = new HashMap();

	// Variables used for performing volume group expansion
	private static final double DRIVE_CAP_MULTIPLIER = 0.90;

	/**
	 * Groups are loaded from the bundle at construction, so the BundleManager's bundle must be
	 * filled first.
	 */
	public VolGroupManager(BundleManager p_BundleManager, VolumeManager p_VolumeManager, DriveManager p_DriveManager) {
		m_BundleManager = p_BundleManager; 
		m_VolumeManager =p_VolumeManager;
		m_DriveManager = p_DriveManager;
		initializeWithBundle(m_BundleManager.m_FakeObjectBundle);                                                                                                                                                        
	}	// End constructor

	/** Initialize the volume group manager with the information stored in the ObjectBundle managed by
	 *  the Bundle Manager.
	*/
	
	public void initializeWithBundle(ObjectBundle p_Bundle) {
		// The map is cleared and refilled from the bundle, and a later group with an equal ref
		// token replaces an earlier one. m_exportedVolumes is left as it is.
		VolumeGroup m_Groups[] = p_Bundle.getVolumeGroup();
		m_VolumeGroups.clear();
		for (int ii=0; ii< m_Groups.length; ii++) {
			m_VolumeGroups.put(new ManagementObjectReference(m_Groups[ii].getVolumeGroupRef().getRefToken()), m_Groups[ii]);
		}
	}

	/** Adds to the list of listeners to receive Volume Group Events
	 *  when volume groups are created, deleted, etc.
	*/
	public void addGroupEventListener(GroupEventListener listener) {
		System.out.println("VolGroupManager - addGroupEventListener");
		m_Listeners.addElement(listener);
		System.out.println("Exiting VolGroupManager - addGroupEventListener"); 
	}

	/** Fires the actual Group Event to the listeners. This method is called by 
	 *  internal methods in this class that process the requests.
	*/
	public void fireGroupEvent(VolGroupEvent evtObj) { 
		// Listeners run synchronously in registration order. An exception from one propagates out
		// and the remaining listeners are skipped.
		System.out.println("VolGroupManager - fireGroupEvent"); 

		Enumeration e = m_Listeners.elements(); 
		while (e.hasMoreElements() ) {
			GroupEventListener theElement = (GroupEventListener)e.nextElement();
			theElement.groupEventReceived(evtObj);
		}
		System.out.println("Exiting VolGroupManager - fireGroupEvent"); 
	}	

	/** Receiver for Volume Events.
	*/

	public void volumeEventReceived(VolumeEvent evtObj) {

		Volume theVirtualDisk = null;
		if (evtObj.m_Object instanceof Volume) {
			theVirtualDisk = (Volume)evtObj.m_Object;
		}

		switch(evtObj.m_EventType) {

			default: { break; }
		}	// End switch (evtObj.m_EventType) 
	}


	/** Receiver for Drive Events.
	*/

	public void driveEventReceived(DriveEvent evtObj) { 

		// Event type 1 only recomputes status. Types 2, 3 and 8 recompute status and then check
		// the drive's group for sparing, in that order. Type 7 checks every group, and other types
		// are ignored.
		switch (evtObj.getEventType()) {

			case 1 : {

				computeAndSetGroupStatus(evtObj.getDrive().getCurrentVolumeGroupRef());
				break;
			}
			
			case 2 : 

			case 3 : 

			case 8 : {

				computeAndSetGroupStatus(evtObj.getDrive().getCurrentVolumeGroupRef());
				m_VolumeManager.checkGroupForSparing(evtObj.getDrive().getCurrentVolumeGroupRef());

				break;

			}
						
			case 7 : {

				// run through all volume groups and check each one for sparing.

				checkAllGroupsForSparing(evtObj.getDrive());

				break;

			}

			default: { break; }

		}	// End switch (evtObj.getEventType())
	
	} // End driveEventReceived()
			
    /**
     * Walks a snapshot array of all groups, so groups added during the walk are not checked.
     */
    public void checkAllGroupsForSparing(Drive p_Drive) {

		VolumeGroup groupsToCheckForSpares[];
		groupsToCheckForSpares = getVolumeGroups();

		for (int ii=0; ii < groupsToCheckForSpares.length; ii++) {
			
			m_VolumeManager.checkGroupForSparing(groupsToCheckForSpares[ii].getVolumeGroupRef());

		}

	}	// End checkAllGroupsForSparing()

	/** 
	 *	Takes the volume group descriptor and walks down the chain of initialization functions. 
	 */

	public ReturnCode createGroup(VolumeGroupCreationDescriptor p_VolGroupCreationDescriptor, RefGenerator p_RefGenerator) {

		// Groups of RAID level 3, 5 or 6 may hold at most 30 drives

		VolumeGroupRef theVolumeGroupRef = new VolumeGroupRef();
		theVolumeGroupRef.setRefToken(p_RefGenerator.getUniqueSYMbolRef().getRefToken());

		VolumeGroup theVolumeGroup = new VolumeGroup();
		UserAssignedLabel theUserLabel = null;
		DriveRef p_DriveRefs[] = null;
		int p_RaidLevel;
		
		p_RaidLevel = p_VolGroupCreationDescriptor.getCandidate().getRaidLevel().getValue();
		p_DriveRefs = p_VolGroupCreationDescriptor.getCandidate().getDriveRefList().getDriveRef();

		// The drive limit is checked before any drive is assigned or any group object is built, so
		// a rejected request with code 82 leaves the drives and map untouched.
		if ( (p_RaidLevel == 3) || (p_RaidLevel == 5) || 
			 (p_RaidLevel == 6) )
		{
			if (p_DriveRefs.length > 30)
			{
				return new ReturnCode(ReturnCode.RETCODE_INVALID_DRIVE_COUNT);
			} 
		}
		
		createGroup(theVolumeGroupRef, p_VolGroupCreationDescriptor.getCandidate().getRaidLevel().getValue(),
				theVolumeGroup, p_RefGenerator, 
				p_VolGroupCreationDescriptor.getLabel(), 
				p_VolGroupCreationDescriptor.getCandidate().getSecurityType(),
				p_DriveRefs);

		return new ReturnCode(ReturnCode.RETCODE_OK);
	}


	/**
	 * The drives must be assigned before initializeVolumeGroupObject. It reads the members through
	 * getDrivesInGroup for the FDE check, the tray loss result and the RAID 1 mirror pairing. Free
	 * extents are updated last, once the group is in the map.
	 */
	public void createGroup(VolumeGroupRef p_VolGroupRef, int p_RaidLevel, VolumeGroup p_Group, RefGenerator p_RefGenerator, UserAssignedLabel p_UserLabel, SecurityType p_SecurityType, DriveRef p_DriveRefs[]) {
		

		// First, assign all the drives so they become members of the group
		m_DriveManager.assignDrivesByRef(p_DriveRefs, p_VolGroupRef, p_SecurityType);

		// Then update the object bundle with the attributes of the  volume group
		initializeVolumeGroupObject(p_VolGroupRef, p_RaidLevel,
				p_Group, p_RefGenerator, p_UserLabel, p_SecurityType);

		// Insert only after initialization. The default label uses the map size + 1 and the
		// sequence number search scans the map, so inserting first would count the new group
		// itself.
		insertVolumeGroupObject(p_Group);

		m_VolumeManager.updateFreeExtentsForGroup(m_VolumeManager.getLegacyVolumes(),
							  m_VolumeManager.getFreeExtents(), 
			                                      p_RefGenerator, 
			                                      p_VolGroupRef);

		return;
	}


	/** This function assigns all the attributes of the volume group.
	 *  If the supplied label is null, the volume group name gets set to
	 *  the volume group count + 1.
	*/

	public void initializeVolumeGroupObject(VolumeGroupRef p_VolumeGroupRef,
		 int p_RaidLevel, VolumeGroup p_Group, RefGenerator p_RefGenerator,
		UserAssignedLabel p_UserLabel, SecurityType p_SecurityType) {

		UserAssignedLabel newLabel = null;	// used when client doesn't supply a label
		UserAssignedLabel groupLabel = null;
		byte theReservedBlock[] = null;
		Drive drivesInGroup[] = null;
		DriveRef afterFDEConversionRefs[] = null;

		System.out.println("VolGroupManager - initializeVolumeGroupObject");

		// Check to see if client supplied name.

		if (p_UserLabel == null) {

			newLabel = new UserAssignedLabel();
			// Without a caller label, the label is the group count + 1 as text, encoded with the
			// platform default charset. Example: 2 groups already present gives "3".
			String tempName = String.valueOf(m_VolumeGroups.size() + 1);
			newLabel.setValue(tempName.getBytes()); 

		}

		p_Group.getRaidLevel().setValue(p_RaidLevel);
		p_Group.setSequenceNum(getNextSequenceNumber());
		p_Group.setOffline(false);
		p_Group.setWorldWideName(p_RefGenerator.getUniqueSYMbolRef().getRefToken());
		p_Group.setVolumeGroupRef(p_VolumeGroupRef);
		theReservedBlock = new byte[12];
		p_Group.setReserved1(theReservedBlock);
		groupLabel = (p_UserLabel != null) ? p_UserLabel : newLabel;
		p_Group.setLabel(groupLabel);
		p_Group.setTrayLossProtection(computeTrayLossProtection(p_Group, false));
		p_Group.getState().setValue(4);

		// Security type 1 becomes 2 when every member drive is FDE capable. The change is made on
		// the caller's SecurityType object itself, and the drives were already assigned with the
		// original value.
		if (p_SecurityType.getValue() == 1)
		{
			drivesInGroup = m_DriveManager.getDrivesInGroup(p_VolumeGroupRef);
			DriveRef theRefArray[] = new DriveRef[drivesInGroup.length];
			for (int ii = 0; ii < theRefArray.length; ii++)
			{
				theRefArray[ii] = drivesInGroup[ii].getDriveRef();
			}

			if (m_DriveManager.areAllDrivesFDECapable(theRefArray) == true)
			{
				System.out.println("Converting Security of VG to CAPABLE-all Drives are FDE Capable");
				p_SecurityType.setValue(2);
			}
		}
		p_Group.getSecurityType().setValue(p_SecurityType.getValue());
		
		if (p_RaidLevel == 1) {
			setRaidOneMirrorDrives(p_Group);
		}

		System.out.println("Exiting VolGroupManager - initializeVolumeGroupObject"); 
	}



	/** This function inserts the volume group object into the
	 *  manager's hash map.
	*/
			
	public void insertVolumeGroupObject(VolumeGroup p_Group) {
		
		System.out.println("VolGroupManager - insertVolumeGroupObject");
		
		m_VolumeGroups.put(new ManagementObjectReference(p_Group.getVolumeGroupRef().getRefToken()), p_Group);
		
		System.out.println("Exiting VolGroupManager - insertVolumeGroupObject"); 
	}

	/** Retrieves a volume group in the simulator for the volume group ref. 
	 *  The group is looked up in the manager's hash map.  If not found, null is returned.  
	*/
	
	public VolumeGroup getVolumeGroupFor(VolumeGroupRef p_VolGroupRef) {

		// p_VolGroupRef must not be null, since its token builds the key. Unknown refs give null.
		return (VolumeGroup)m_VolumeGroups.get(new ManagementObjectReference(p_VolGroupRef.getRefToken()));

	}	// End getVolumeGroupFor()


	public VolumeGroup[] getVolumeGroups() { 
		
		VolumeGroup[] theGroups = null; 

		// A new array on each call, in HashMap iteration order rather than sequence order.
		theGroups =(VolumeGroup[])m_VolumeGroups.values().toArray(new VolumeGroup[m_VolumeGroups.size()]);

		return theGroups;
		
	}	// End:  public VolumeGroup[] getVolumeGroups()
	
	/**
	 * The state is not changed here. It fires a state-change event for an existing group and
	 * returns 1, or 33 when the group is not found.
	 */
	public ReturnCode setGroupOnline(VolumeGroupRef p_VolGroupRef, BundleManager p_BundleManager) { 

		VolumeGroup theVolumeGroup = null;

		System.out.println("VolGroupManager - setGroupOnline"); 

		theVolumeGroup = getVolumeGroupFor(p_VolGroupRef);

		if (p_VolGroupRef != null && theVolumeGroup != null) {

			fireGroupEvent(new VolGroupEvent(theVolumeGroup, GSTATE_CHNG_STATE, p_BundleManager, p_VolGroupRef));
			System.out.println("Exiting VolGroupManager - setGroupOnline"); 
			return new ReturnCode(ReturnCode.RETCODE_OK);

		} else {

			return new ReturnCode(ReturnCode.RETCODE_INVALID_VOLUME_GROUP_REF);

		}
	}


	/** This sets the state of a volume group to EXPORTED
	  * which basically makes it "disappear" from the bundle
	*/

	public ReturnCode exportVolumeGroup(VolumeGroupRef p_VolGroupRef, PRegistrationList p_PRegList) 
		throws RPCError {
		
		
		// Checks run in a fixed order and the first failure returns: state not 4 gives 414, a hot
		// spare in the group gives 402, a drive with status 2 gives 415, then per volume snapshot
		// 417, copy 418, metadata 419, mapping 420, registration 421, action 4 gives 412 and any
		// other action except 1 gives 403. Nothing is changed until all checks pass.
		System.out.println(" VolGroupManager - exportVolumeGroup"); 
	
		VolumeGroup theVolumeGroup = null;
		theVolumeGroup = getVolumeGroupFor(p_VolGroupRef);

		if (null == theVolumeGroup) {
			return new ReturnCode(ReturnCode.RETCODE_INVALID_VOLUME_GROUP_REF);
		}
			
		if (theVolumeGroup.getState().getValue() != 4) {

			return new ReturnCode(ReturnCode.RETCODE_VOLUME_GROUP_NOT_COMPLETE);
			
		}

		Drive theDriveList[] = null;
		theDriveList = m_DriveManager.getDrivesInGroup(p_VolGroupRef);
		// No hot spares

		for (int j=0; j < theDriveList.length; j++) {

			if (theDriveList[j].getHotSpare() == true) {

				return new ReturnCode(ReturnCode.RETCODE_EXPORT_HOT_SPARE);
				
			}

		}	// End for loop

		// Check for failed drives

		for (int j=0; j < theDriveList.length; j++) {

			if (2 == theDriveList[j].getStatus().getValue()) {

				return new ReturnCode(ReturnCode.RETCODE_EXPORT_FAILED_DRIVE);
			}

		}	// End for loop - checking for failed drives
		


		Volume volumesForGroup[] = null;
		volumesForGroup = m_VolumeManager.getVolumesForGroup(p_VolGroupRef);


		// check for snapshots, cvcs, metadata, mappings and persistent reserves

		SnapshotVolume highLevelSnapshotVolArray[] = null;
		VolumeCopy cvcArray[] = null;
		MetadataVolume metaVolArray[] = null;
		LUNMapping lunMappingArray[] = null;
		PRegistration pregArray[] = null;
	
		highLevelSnapshotVolArray = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol();
		cvcArray = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getVolumeCopy();
		metaVolArray = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getMetadataVol();
		lunMappingArray = m_BundleManager.m_FakeObjectBundle.getStoragePoolBundle().getLunMapping();
		pregArray = p_PRegList.getPersistentRegistration();
	

		outerVolumesForGroupLoop:
		for (int i=0; i < volumesForGroup.length; i++) {


			outerSnapshotVolArrayLoop:
			for (int j=0; j < highLevelSnapshotVolArray.length; j++) {
	
					if (BundleManager.symbolRefsEquals(volumesForGroup[i].getVolumeRef(),  highLevelSnapshotVolArray[j].getBaseVolume()) ||
			    		    BundleManager.symbolRefsEquals(volumesForGroup[i].getVolumeRef(),  highLevelSnapshotVolArray[j].getRepositoryVolume()))
					{
						return new ReturnCode(ReturnCode.RETCODE_EXPORT_SNAPSHOT);

				    }
		    	}	// End of outerSnapshotVolArrayLoop



			outerCvcArrayLoop:
			for (int j=0; j < cvcArray.length; j++) {

				if (BundleManager.symbolRefsEquals(volumesForGroup[i].getVolumeRef(),  cvcArray[j].getSourceVolume()) ||
				    BundleManager.symbolRefsEquals(volumesForGroup[i].getVolumeRef(),  cvcArray[j].getTargetVolume())) 
				{
					return new ReturnCode(ReturnCode.RETCODE_EXPORT_VOLUME_COPY);
				}

			}	// End for loop - outerCvcArrayLoop
			


			outerMetadataVolumeArrayLoop:
			for (int j=0; j < metaVolArray.length; j++) {	// this is metadata array from HighLevelVolBundle


				if (BundleManager.symbolRefsEquals(volumesForGroup[i].getVolumeRef(),  metaVolArray[j].getAssociatedVolume()) ||
				    BundleManager.symbolRefsEquals(volumesForGroup[i].getVolumeRef(),  metaVolArray[j].getMetadataVolRef()))  
				{
					return new ReturnCode(ReturnCode.RETCODE_EXPORT_MIRROR_METADATA);
				}

			}	// End outerMetadataVolumeArrayLoop - get metaVolArray from high level bundle

			outerLunMappingLoop: 
			for (int k=0; k < lunMappingArray.length; k++) {	// LUN mappings from StoragePoolBundle


				if (BundleManager.symbolRefsEquals(volumesForGroup[i].getVolumeRef(),  lunMappingArray[k].getVolumeRef()))
				{
					return new ReturnCode(ReturnCode.RETCODE_EXPORT_LUN_MAPPING);
				}

			}	// End for loop - outerLunMappingLoop()


			outerPreserveLoop: 
			for (int l=0; l < pregArray.length; l++) {

				if (BundleManager.symbolRefsEquals(volumesForGroup[i].getVolumeRef(),  pregArray[l].getVolumeRef())) 
				{
					return new ReturnCode(ReturnCode.RETCODE_EXPORT_PERSISTENT_RESERVATION);
				}

			}	// End outerPreserveLoop

			if(volumesForGroup[i].getAction().getValue() == 4)
				return new ReturnCode(ReturnCode.RETCODE_EXPORT_VOLUME_RECONSTRUCTING);


			if(volumesForGroup[i].getAction().getValue() != 1)	
				return new ReturnCode(ReturnCode.RETCODE_EXPORT_VOLUME_ACTION);
				
		}	// End outerVolumesForGroupLoop


		// Set volume group state to exported
		theVolumeGroup.getState().setValue(2);

		// Zero out sequence number
		theVolumeGroup.setSequenceNum(0);


		// Remember the volumes being exported in a hash map. 
		m_exportedVolumes.put(new ManagementObjectReference(p_VolGroupRef.getRefToken()), volumesForGroup);


		// Take these volumes out of the Bundle. 

		// Copy all volumes not in exported volume group to a new list and set the
		// bundle volume list  (de-reference all exported volumes).
		
	
		Volume theVolumeList[] = null;

		// The new list has one slot for every bundle volume minus the group's volumes. It is
		// filled with every volume whose group ref differs from the exported one. Example: 10
		// bundle volumes, 3 in the group, gives a 7-slot array.
		theVolumeList = m_BundleManager.m_FakeObjectBundle.getVolume();
		Volume postExportVolumeList[] = new Volume[theVolumeList.length-volumesForGroup.length];	
					// **** This is problematic unless the bundle 
					// is guaranteed to be "good"
		int volumesPlaced = 0;

		outerVolumeCull:
		for (int i = 0; i < theVolumeList.length; i++) {

			// Check to see if volume contained in exported group
			if (!BundleManager.symbolRefsEquals(theVolumeList[i].getVolumeGroupRef(), p_VolGroupRef)) {
				postExportVolumeList[volumesPlaced++] = theVolumeList[i];
			}	
		}	// End outerVolumeCull:
	
		// The bundle's volume list is replaced first and the Volume Manager is re-read from it
		// after. The group itself stays in m_VolumeGroups with state 2, so import and
		// getImportDependencies can still find it.
		m_BundleManager.m_FakeObjectBundle.setVolume(postExportVolumeList);
		
		// Re-initialize the Volume Manager with the updated bundle
		// so it is synchronized to the Bundle. 
		
		m_VolumeManager.initializeWithBundle(m_BundleManager.m_FakeObjectBundle);

		// Mark the drives of the exported group offline

		for (int w=0; w < theDriveList.length; w++) {

			theDriveList[w].setOffline(true);

		}


		// Notify listeners of the state change
		fireGroupEvent(new VolGroupEvent(theVolumeGroup, GSTATE_CHNG_STATE, m_BundleManager, p_VolGroupRef));
		return new ReturnCode(ReturnCode.RETCODE_OK);

	}	// End public ReturnCode exportVolumeGroup()


	/** This import volume group function sets the state of the volume group to 
	  * one that is mapped to a volume list.
	*/

	public ReturnCode importVolumeGroup(VolumeGroupRef p_VolGroupRef) 
		throws RPCError {
		
		System.out.println(" VolGroupManager - importVolumeGroup"); 
		// Get the volume list for volumes exported with this volume group ref.
	
		VolumeGroup theVolumeGroup = null;
		theVolumeGroup = getVolumeGroupFor(p_VolGroupRef);


		if (null != theVolumeGroup) {

			if (!(theVolumeGroup.getState().getValue() == 2) &&
			    !(theVolumeGroup.getState().getValue() == 3))
			{
				return new ReturnCode(ReturnCode.RETCODE_NOT_IMPORTABLE);
			}
		}
		else {
			return new ReturnCode(ReturnCode.RETCODE_INVALID_VOLUME_GROUP_REF);
		}

		Volume volsBeingImported[] = null;
		volsBeingImported = (Volume[])m_exportedVolumes.get(new ManagementObjectReference(p_VolGroupRef.getRefToken()));
		if (volsBeingImported == null) {
			volsBeingImported = new Volume[0];
		}

		// Check to make sure there are enough legacy slots for the exported volumes

		Volume legacyVolsAvailable[] = null;
	
		legacyVolsAvailable = m_VolumeManager.getLegacyVolumes();

		// The counts are compared against two limits. Legacy volumes plus imported volumes must
		// not exceed the array maximum, and the imported count must not exceed the per-group
		// maximum; otherwise the result is 423. Example: maximum 256 with 250 legacy volumes and 8
		// imported gives 258, which is rejected.
		int numVolsInBundle = 0;
		if (legacyVolsAvailable != null) {
			numVolsInBundle = legacyVolsAvailable.length;
		}


	// The test
		if( (numVolsInBundle + volsBeingImported.length) > m_BundleManager.m_FakeObjectBundle.getSa().getFeatureParameters().getMaxVolumes() ||
			volsBeingImported.length > m_BundleManager.m_FakeObjectBundle.getSa().getFeatureParameters().getMaxVolumesPerGroup()) {

			return new ReturnCode(ReturnCode.RETCODE_TOO_MANY_VOLUMES);
		
		}
	
		// Find the lowest unused sequence number

		int newSeqNum = 0;
		int tempSequenceNumber = -1;

		int k = 1;
		boolean found = true;

		// Picks the lowest sequence number from 1 to group count + 1 that no group holds. The
		// imported group is in the map and counts towards the bound, but export set its own number
		// to 0, so it never blocks itself. The range has one more value than there are groups, so
		// a free number is always found. Example: other groups hold 1 and 3, so k becomes 2.
		outerWhileLoop:
		while (k <= getVolumeGroups().length +1) {
		  
	      		found = true;
			for (int w=0; w < getVolumeGroups().length; w++) {

				if (getVolumeGroups()[w].getSequenceNum() == k) {

					found = false;
					break;

				} 

			}	// Finish for loop

			if (found == true) {

				break;

			}	// End if

			k++;

		}	// End while loop

		theVolumeGroup.setSequenceNum(k);


		// An exported group becomes complete again; any other group gets state 5.

		if (theVolumeGroup.getState().getValue() == 2)
		{
			theVolumeGroup.getState().setValue(4);
		}
		else
		{
			theVolumeGroup.getState().setValue(5); 
		}
		

		m_exportedVolumes.remove(new ManagementObjectReference(p_VolGroupRef.getRefToken()));


		// Copy all imported volumes to new list and set the bundle's volume list

		Volume postImportVolumeList[] = null;
		postImportVolumeList = m_BundleManager.m_FakeObjectBundle.getVolume();

		// Existing bundle volumes keep their positions and the imported ones are appended after
		// them. Example: 7 existing plus 3 imported fill slots 7 to 9 with the imported volumes.
		Volume deExportVolumeList[] = new Volume[postImportVolumeList.length + volsBeingImported.length];	

			for (int j = 0; j < deExportVolumeList.length; j++) {

			if (j < postImportVolumeList.length) {

				deExportVolumeList[j] = postImportVolumeList[j];

			} else {

				deExportVolumeList[j] = volsBeingImported[j-postImportVolumeList.length]; 

			}

		}	// End outerVolumeUncull for loop
	
		m_BundleManager.m_FakeObjectBundle.setVolume(deExportVolumeList);

		m_VolumeManager.initializeWithBundle(m_BundleManager.m_FakeObjectBundle);

		fireGroupEvent(new VolGroupEvent(theVolumeGroup, GSTATE_CHNG_STATE, m_BundleManager, p_VolGroupRef));
		return new ReturnCode(ReturnCode.RETCODE_OK);

	}	// End public ReturnCode importVolumeGroup()


	/** 
	 * Forces a volume group in state 1 into state 3, provided its volumes fit
	 * within the array limits and the number of failed drives is acceptable
	 * for its RAID level.
	*/
	public ReturnCode forceVolumeGroup(VolumeGroupRef p_VolumeGroupRef) 
		throws RPCError {

		// The group must be in state 1 or the result is 433. The volume limits give 423 as in
		// import. RAID 0 and 3 allow no failed drive, RAID 5 allows 1 and RAID 6 allows 2, with
		// 427 beyond that, and RAID 1 allows none, with 426.
		int failedDriveCount = 0;
		
		System.out.println("VolGroupManager - forceVolumeGroup"); 

		VolumeGroup theVolumeGroup = getVolumeGroupFor(p_VolumeGroupRef);

		if (!(theVolumeGroup.getState().getValue() == 1)) {

			return new ReturnCode(ReturnCode.RETCODE_FORCE_WRONG_STATE);

		}
	
		// Check number of volumes and enforce limits.
		Volume volsToBeForced[] = null;
		volsToBeForced = m_VolumeManager.getVolumesForGroup(p_VolumeGroupRef);

		Drive drivesInGroup[] = null;
		drivesInGroup = m_DriveManager.getDrivesInGroup(p_VolumeGroupRef);

		if ( !(m_VolumeManager.getLegacyVolumes().length + volsToBeForced.length <= 
		       m_BundleManager.m_FakeObjectBundle.getSa().getFeatureParameters().getMaxVolumes()) ||
		       !(volsToBeForced.length <= 
		       m_BundleManager.m_FakeObjectBundle.getSa().getFeatureParameters().getMaxVolumesPerGroup())) {

			return new ReturnCode(ReturnCode.RETCODE_TOO_MANY_VOLUMES);
		}


		// Check drive count to see if forcing volume group is possible.

		for (int j=0; j < drivesInGroup.length; j++) {

			
			// Only drives with status 6 are counted here, and the limits below are checked against
			// that count.
			if (drivesInGroup[j].getStatus().getValue() == 6) {

				failedDriveCount++;

			}

		}

		// Determine RAID Level

		RAIDLevel theVolumeGroupRaidLevel = theVolumeGroup.getRaidLevel();

		// RAID 0 or 3 - any failed drive
		if (theVolumeGroupRaidLevel.getValue() ==  0 || theVolumeGroupRaidLevel.getValue() == 3) {

			if (failedDriveCount > 0) {

				return new ReturnCode(ReturnCode.RETCODE_FORCE_TOO_MANY_FAILED_DRIVES);

			}

		}

		// RAID 5 - more than 1 failed drive
		if (theVolumeGroupRaidLevel.getValue() == 5) {

			if (failedDriveCount > 1) {

				return new ReturnCode(ReturnCode.RETCODE_FORCE_TOO_MANY_FAILED_DRIVES);

			}

		}

		// RAID 6 - more than 2 failed drives
		if (theVolumeGroupRaidLevel.getValue() == 6) {		// RAID 6

			if (failedDriveCount > 2) {

				return new ReturnCode(ReturnCode.RETCODE_FORCE_TOO_MANY_FAILED_DRIVES);

			}

		}

		// RAID 1 - any failed drive
		if (theVolumeGroupRaidLevel.getValue() == 1) {

			if (failedDriveCount > 0) {

				return new ReturnCode(ReturnCode.RETCODE_FORCE_RAID1_FAILED_DRIVE);

			}

		}
	
		int k = 1;
		boolean found = true;

		// Same search as in import, but the bound is the group count, not count + 1. If every
		// value 1..n is taken, the loop still exits with k = n + 1. This group's own current
		// number counts as taken. Example: this group holds 1 and another holds 2, so k ends at 3.
		outerWhileLoop:
		while (k <= getVolumeGroups().length) {
		  
	      		found = true;
			for (int w=0; w < getVolumeGroups().length; w++) {

				if (getVolumeGroups()[w].getSequenceNum() == k) {

					found = false;
					break;

				} 

			}	// Finish for loop

			if (found == true) {

				break;

			}	// End if

			k++;

		}	// End while loop

		theVolumeGroup.setSequenceNum(k);
		theVolumeGroup.getState().setValue(3);

		fireGroupEvent(new VolGroupEvent(theVolumeGroup, GSTATE_CHNG_STATE, m_BundleManager, p_VolumeGroupRef));
		return new ReturnCode(ReturnCode.RETCODE_OK);

	}


	/**
	  * This method computes the dependencies that are to be exported
	  * with a volume group at a given point in time.
	  *
	*/

	public synchronized ExportDependenciesReturned getExportDependencies(VolumeGroupRef p_VolGroupRef, PRegistrationList p_PRegList) throws RPCError 
	{
		
		// Unlike import, every matching pair adds its own entry, so one volume can appear many
		// times. Types are snapshot 1, copy 2, metadata 3, mapping 5 and registration 6, and all
		// are marked not portable. The volumes come from the live group, so this must run before
		// export removes them from the bundle.
		System.out.println("VolGroupManager - getExportDependencies"); 

		ExportDependenciesReturned theReturn = new ExportDependenciesReturned();

		// Create a list to hold dependencies
		Vector export_dependencies = new Vector();

		Volume theVolumeList[] = m_VolumeManager.getVolumesForGroup(p_VolGroupRef);
				
		SnapshotVolume highLevelSnapshotVolArray[] = null;
		VolumeCopy cvcArray[] = null;
		MetadataVolume metaVolArray[] = null;
		LUNMapping lunMappingArray[] = null;
		PRegistration pregArray[] = null;
	
		highLevelSnapshotVolArray = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol();
		cvcArray = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getVolumeCopy();
		metaVolArray = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getMetadataVol();
		lunMappingArray = m_BundleManager.m_FakeObjectBundle.getStoragePoolBundle().getLunMapping();
		pregArray = p_PRegList.getPersistentRegistration();
	

		outerVolumesForGroupLoop:
		for (int i=0; i < theVolumeList.length; i++) {

			ExportDependency theExportDependency = null;


			outerSnapshotVolArrayLoop:
			for (int j=0; j < highLevelSnapshotVolArray.length; j++) {
	
					if (BundleManager.symbolRefsEquals(theVolumeList[i].getVolumeRef(),  highLevelSnapshotVolArray[j].getBaseVolume()) ||
			    		    BundleManager.symbolRefsEquals(theVolumeList[i].getVolumeRef(),  highLevelSnapshotVolArray[j].getRepositoryVolume()))
					{
						theExportDependency = new ExportDependency();
						theExportDependency.getDependency().getType().setValue(1);
						theExportDependency.getDependency().setSnapshotRef(
								highLevelSnapshotVolArray[j].getSnapshotRef());
						theExportDependency.setDependentVolume(theVolumeList[i].getVolumeRef());
						theExportDependency.setIsPortable(false);
						export_dependencies.addElement(theExportDependency);
				    }
		    }	// End of outerSnapshotVolArrayLoop

			outerCvcArrayLoop:
			for (int j=0; j < cvcArray.length; j++) {

				if (BundleManager.symbolRefsEquals(theVolumeList[i].getVolumeRef(),  cvcArray[j].getSourceVolume()) ||
				    BundleManager.symbolRefsEquals(theVolumeList[i].getVolumeRef(),  cvcArray[j].getTargetVolume())) 
				{
						theExportDependency = new ExportDependency();
						theExportDependency.getDependency().getType().setValue(2);
						theExportDependency.getDependency().setVolcopyRef(cvcArray[j].getVolcopyRef());
						theExportDependency.setDependentVolume(theVolumeList[i].getVolumeRef());
						theExportDependency.setIsPortable(false);
						export_dependencies.addElement(theExportDependency);
				}

			}	// End for loop - outerCvcArrayLoop
			


			outerMetadataVolumeArrayLoop:
			for (int j=0; j < metaVolArray.length; j++) {	// this is metadata array from HighLevelVolBundle


				if (BundleManager.symbolRefsEquals(theVolumeList[i].getVolumeRef(),  metaVolArray[j].getAssociatedVolume()) ||
				    BundleManager.symbolRefsEquals(theVolumeList[i].getVolumeRef(),  metaVolArray[j].getMetadataVolRef()))  
				{
						theExportDependency = new ExportDependency();
						theExportDependency.getDependency().getType().setValue(3);
						theExportDependency.getDependency().setMetadataRef(metaVolArray[j].getMetadataVolRef());
						theExportDependency.setDependentVolume(theVolumeList[i].getVolumeRef());
						theExportDependency.setIsPortable(false);
						export_dependencies.addElement(theExportDependency);
				}

			}	// End outerMetadataVolumeArrayLoop - get metaVolArray from high level bundle

			outerLunMappingLoop: 
			for (int k=0; k < lunMappingArray.length; k++) {	// LUN mappings from StoragePoolBundle


				if (BundleManager.symbolRefsEquals(theVolumeList[i].getVolumeRef(),  lunMappingArray[k].getVolumeRef()))
				{
						theExportDependency = new ExportDependency();
						theExportDependency.getDependency().getType().setValue(5);
						theExportDependency.setDependentVolume(theVolumeList[i].getVolumeRef());
						theExportDependency.setIsPortable(false);
						export_dependencies.addElement(theExportDependency);

				}

			}	// End for loop - outerLunMappingLoop()


			outerPreserveLoop: 
			for (int l=0; l < pregArray.length; l++) {

				if (BundleManager.symbolRefsEquals(theVolumeList[i].getVolumeRef(),  pregArray[l].getVolumeRef())) 
				{
						theExportDependency = new ExportDependency();
						theExportDependency.getDependency().getType().setValue(6);
						theExportDependency.setDependentVolume(theVolumeList[i].getVolumeRef());
						theExportDependency.setIsPortable(false);
						export_dependencies.addElement(theExportDependency);
				}

			}	// End outerPreserveLoop

	
		}	// End outerVolumesForGroupLoop

		ExportDependency[] exportDepsArray = new ExportDependency[export_dependencies.size()];

		for (int q =0; q < exportDepsArray.length; q++) {
 
			exportDepsArray[q] = new ExportDependency();
			exportDepsArray[q] = (ExportDependency)export_dependencies.get(q);

		} 

		theReturn.setDependency(exportDepsArray);
		theReturn.getReturnCode().setValue(ReturnCode.RETCODE_OK);
		return theReturn;

	}	// End getExportDependencies ()


	/**
	  * Function computes the dependencies for a given Import Volume Group operation.
	  * At most one dependency of each kind is reported.
	  *
	 */

	public synchronized ImportDependenciesReturned getImportDependencies(VolumeGroupRef p_VolGroupRef, PRegistrationList p_PRegList) 
		throws RPCError 
	{
		
		System.out.println("VolGroupManager - getImportDependencies"); 

		ImportDependenciesReturned theImportDependencies = new ImportDependenciesReturned();		// The return value.
		ImportDependencyType theImportDependencyType = null;
		ImportDependencyType theDependenciesArray[] = null;
		Vector theVectorOfImportDependencies = null; 
		VolumeGroup theVolumeGroup = null;

		theVolumeGroup = getVolumeGroupFor(p_VolGroupRef);

		if (null == theVolumeGroup) {
			theImportDependencies.setReturnCode(new ReturnCode(ReturnCode.RETCODE_INVALID_VOLUME_GROUP_REF));
			return theImportDependencies;
		}

		// Only groups in state 2 or 3 are accepted; any other state returns 404 with no dependency
		// list.
		if(!(theVolumeGroup.getState().getValue() == 2) && !(theVolumeGroup.getState().getValue() == 3))
		{
			theImportDependencies.setReturnCode(new ReturnCode(ReturnCode.RETCODE_NOT_IMPORTABLE));
			return theImportDependencies;
		}

	
		theVectorOfImportDependencies = new Vector();

		Volume volumeList[] = (Volume[])m_exportedVolumes.get(new ManagementObjectReference(p_VolGroupRef.getRefToken()));
				
		SnapshotVolume highLevelSnapshotVolArray[] = null;
		VolumeCopy cvcArray[] = null;
		MetadataVolume metaVolArray[] = null;
		LUNMapping lunMappingArray[] = null;
		PRegistration pregArray[] = null;
	
		highLevelSnapshotVolArray = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol();
		cvcArray = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getVolumeCopy();
		metaVolArray = m_BundleManager.m_FakeObjectBundle.getHighLevelVolBundle().getMetadataVol();
		lunMappingArray = m_BundleManager.m_FakeObjectBundle.getStoragePoolBundle().getLunMapping();
		pregArray = p_PRegList.getPersistentRegistration();
	
		// Each labelled break ends its outer loop at the first match. The list therefore holds at
		// most one entry per kind, in the order snapshot 1, copy 2, metadata 3, mapping 5,
		// registration 6.
		outerSnapshotVolArrayLoop:
		for (int j=0; j < highLevelSnapshotVolArray.length; j++) {

			innerVolumesForGroupLoop:
			for(int i=0; i < volumeList.length; i++) {
	
			    if (BundleManager.symbolRefsEquals(volumeList[i].getVolumeRef(),  highLevelSnapshotVolArray[j].getBaseVolume()) ||
				    BundleManager.symbolRefsEquals(volumeList[i].getVolumeRef(),  highLevelSnapshotVolArray[j].getRepositoryVolume()))
				{
					theVectorOfImportDependencies.addElement(new ImportDependencyType(1));	

					break outerSnapshotVolArrayLoop;
				}

			}	// End of innerVolumesForGroupLoop

			}
			
			outerCvcArrayLoop:
			for (int j=0; j < cvcArray.length; j++) {

			innerCvcArrayLoop:
			for(int i=0; i < volumeList.length; i++) {
				
					if (BundleManager.symbolRefsEquals(volumeList[i].getVolumeRef(),  cvcArray[j].getSourceVolume()) ||
				    	BundleManager.symbolRefsEquals(volumeList[i].getVolumeRef(),  cvcArray[j].getTargetVolume())) 
					{

						theVectorOfImportDependencies.addElement(new ImportDependencyType(2));	
						break outerCvcArrayLoop;

					}

				}	// End for loop - innerCvcArrayLoop
			}

			outerMetadataVolumeArrayLoop:
			for (int j=0; j < metaVolArray.length; j++) {
		
			innerMetadataVolumeArrayLoop:
			for (int k=0; k < volumeList.length; k++) {


					if (BundleManager.symbolRefsEquals(volumeList[k].getVolumeRef(),  metaVolArray[j].getAssociatedVolume()) ||
				    	BundleManager.symbolRefsEquals(volumeList[k].getVolumeRef(),  metaVolArray[j].getMetadataVolRef())) 
					{

						theVectorOfImportDependencies.addElement(new ImportDependencyType(3));	
						
						break outerMetadataVolumeArrayLoop;

					}

				}	// End for loop - innerMetadataVolumeArrayLoop
			}

			outerLunMappingLoop: 
			for (int k=0; k < lunMappingArray.length; k++) {


			innerLunMappingLoop:
			for(int i=0; i < volumeList.length; i++) {
		
					if (BundleManager.symbolRefsEquals(volumeList[i].getVolumeRef(), lunMappingArray[k].getVolumeRef()))
					{

						theVectorOfImportDependencies.addElement(new ImportDependencyType(5));	
						

						break outerLunMappingLoop;

					}

				}	// End for loop - innerLunMappingLoop
			}	// End for loop - outerLunMappingLoop()	- LUN mappings from StoragePoolBundle

			
			outerPreserveLoop: 
			for (int l=0; l < pregArray.length; l++) {

			innerPreserveLoop:
			for(int i=0; i < volumeList.length; i++) {
				
					if (BundleManager.symbolRefsEquals(volumeList[i].getVolumeRef(),  pregArray[l].getVolumeRef())) 
					{

						theVectorOfImportDependencies.addElement(new ImportDependencyType(6));	
						

						break outerPreserveLoop;

					}

				}	// End innerPreserveLoop for loop
			}

		theDependenciesArray = new ImportDependencyType[theVectorOfImportDependencies.size()];

		for (int i=0; i < theDependenciesArray.length; i++) {

			// Each entry is built through the ImportDependencyType copy constructor rather than
			// placed in the array from the vector directly.
			theDependenciesArray[i] = new ImportDependencyType((ImportDependencyType)theVectorOfImportDependencies.get(i));

		}

		theImportDependencies.setDependencyTypes(theDependenciesArray);
		theImportDependencies.setReturnCode(new ReturnCode(ReturnCode.RETCODE_OK));
		return theImportDependencies;

	}	// End getImportDependencies()



	/** This function deletes a volume group and every volume in that group.
	  * The Drive Manager is checked for a list of drives assigned to this
	  * volume group.  The drive list is then parsed and the membership parameters
	  * for each of the non-spare drives is cleared.  The volume group is removed from the
	  * map in this class.  Finally, the free extents of the group are deleted.
	  *
	*/

	public synchronized void deleteVolumeGroup(VolumeGroupRef pv_DeleteMe) {

		// The volumes and drives are collected before anything is removed, since the drives' group
		// refs are cleared further down.
		Volume goodByeVolumes[] = null;
		Drive existingDrives[] = null;
		HashMap mapToNewVolGroups = new HashMap();
		VolumeGroupRef tempVolRef = new VolumeGroupRef();
		DriveRef processedDriveRef = new DriveRef();
		int location = 0;

		goodByeVolumes = m_VolumeManager.getVolumesForGroup(pv_DeleteMe);		// Get volumes for group

		existingDrives = m_DriveManager.getDrivesInGroup(pv_DeleteMe);	// Get drives in group with group ref

		System.out.println("VolGroupManager - deleteVolumeGroup"); 

		// Get a reference to the volume group we want to delete from the volume group hash map

		if (m_VolumeGroups.get(new ManagementObjectReference(pv_DeleteMe.getRefToken())) != null) {
			System.out.println("Delete volume group - found ref");
		}

		ManagementObjectReference theRef = new ManagementObjectReference(pv_DeleteMe.getRefToken());

// All the volumes are deleted along with deleting the volume group.

		for (int i=0; i<goodByeVolumes.length; i++) {
			m_VolumeManager.deleteVolumeWithRef(goodByeVolumes[i].getVolumeRef());
		}

		m_VolumeGroups.remove(theRef);

		if(m_VolumeGroups.get(theRef) != null) {
			System.out.println("Delete volume group - after delete - still found ref!");
		} else {
			System.out.println("Delete volume group - after delete - deleted as expected");
		}

		m_VolumeManager.deleteFreeExtentsInVolGroup(pv_DeleteMe);

		// Non-spare members are put back online with status 1, cause 1, index -1 and available,
		// and their mirror and group ref tokens are overwritten in place with 20 zero bytes. This
		// happens after the group is removed and its free extents are deleted. Hot spares instead
		// get ArraySimulator.m_NullGroupRef assigned, and FDE-enabled spares are reprovisioned.
		for (int l=0; l < existingDrives.length; l++) {

			if (existingDrives[l].getHotSpare() == false) {

				existingDrives[l].setOffline(false);
				existingDrives[l].getStatus().setValue(1);
				existingDrives[l].getCause().setValue(1);
				existingDrives[l].getMirrorDrive().setRefToken(new byte[20]);
				existingDrives[l].getCurrentVolumeGroupRef().setRefToken(new byte[20]);
				existingDrives[l].setVolumeGroupIndex(-1);
				existingDrives[l].setAvailable(true);

			} else {

				existingDrives[l].setCurrentVolumeGroupRef(ArraySimulator.m_NullGroupRef);
				
				if (existingDrives[l].getFdeEnabled()) {
					m_DriveManager.reprovisionDrive(existingDrives[l], this);
				}

			}

		}

		// The deletion event carries no group and no ref, so listeners cannot tell which group
		// went.
		fireGroupEvent(new VolGroupEvent(null, GSTATE_GRP_DELETED, m_BundleManager, null));


		System.out.println("Exiting VolGroupManager - deleteVolumeGroup");   

	}	// End deleteVolumeGroup() method


	/**
	 * Sets the volume group to optimal. First, this method changes the 
     * state of the volume group and fires a group event, then the group status
	 * is determined again.  If that status is 3, a force optimal group event
	 * is fired to all registered listeners.
	*/
		
	public ReturnCode setVolumeGroupOptimal(VolumeGroupRef p_VolumeGroupRef) { 

		System.out.println("VolGroupManager - setVolumeGroupOptimal"); 
		
		if (p_VolumeGroupRef != null && getVolumeGroupFor(p_VolumeGroupRef) != null) {

			// First, check the hash map for a place where the Volume Group Ref is mapped to
			// a value.  If there is one, then the volume group exists.  Set the state to 
			// optimal.

			(getVolumeGroupFor(p_VolumeGroupRef)).getState().setValue(4);

			fireGroupEvent(new VolGroupEvent(GSTATE_CHNG_STATE, m_BundleManager, p_VolumeGroupRef));

			// determineVolumeGroupStatus writes the group state again from the drive counts, so
			// the 4 set above can be replaced at once. The force-optimal event goes out only when
			// the returned volume status is 3.
			int volumeGroupStatus = determineVolumeGroupStatus(p_VolumeGroupRef);

			// Now check the VG Status
			switch (volumeGroupStatus) {

				case 3: {

					fireGroupEvent(new VolGroupEvent(GSTATE_FORCE_OPTIMAL, m_BundleManager, p_VolumeGroupRef));

					break;

				}

				default: break;

			}   // End switch(volumeGroupStatus)

			System.out.println("Exiting VolGroupManager - setVolumeGroupOptimal");   
			return new ReturnCode(ReturnCode.RETCODE_OK);

		} else {
		
			return new ReturnCode(ReturnCode.RETCODE_INVALID_VOLUME_GROUP_REF);
			
		}

	}	// End setVolumeGroupOptimal(VolumeGroupRef p_VolumeGroupRef)

	/**
	 * Volumes are looked up even for an unknown ref, but statuses are pushed only when the group
	 * exists. Every volume gets the same status.
	 */
	void computeAndSetGroupStatus(VolumeGroupRef p_VolumeGroupRef) {

		VolumeGroup theVolumeGroup = null;	
		theVolumeGroup = getVolumeGroupFor(p_VolumeGroupRef);

		System.out.println("VolGroupManager - computeAndSetGroupStatus");   
		
		Volume theVolumeList[] = null;

		// Get the volume list for this volume group

		theVolumeList = m_VolumeManager.getVolumesForGroup(p_VolumeGroupRef);

		if (theVolumeGroup != null) {

			// Adjust group status
			int volumeGroupStatus = determineVolumeGroupStatus(p_VolumeGroupRef);
	
			// Update volume status
			for (int i=0; i < theVolumeList.length; i++) {

				m_VolumeManager.updateVolumeStatus(theVolumeList[i], volumeGroupStatus);

			}	// End for (int i=0; i < theVolumeList.length; i++)

		}

		System.out.println("Exiting VolGroupManager - computeAndSetGroupStatus");   
		
	}	// End computeAndSetGroupStatus() method

	/**
	 * Computes the state of the volume group from the number of failed drives
	 * and its RAID level, and stores it in the group.<br><br>
	 *
	 * Returns the matching volume status (1 optimal, 2 degraded, 3 failed).<br><br>
	 *	 
	*/

	public int determineVolumeGroupStatus(VolumeGroupRef p_VolumeGroupRef) {		
	
		System.out.println("VolGroupManager - determineVolumeGroupStatus");

		Drive driveList[] = null;

		int failedDriveCount=0;

		// A group keeps state 4 and volume status 1 unless its RAID level and failed drive count
		// say otherwise. RAID levels other than 0, 1, 3, 5 and 6 always stay at these values.
		int theVolumeGroupState = 4;
		int theVolumeStatus = 1;

		VolumeGroup tempVolGroup = null;
		Drive allDrivesInVolumeGroup[] = null;		

		System.out.println("VolGroupManager - determineVolumeGroupStatus: Updating group status after drive status change.");

		tempVolGroup = getVolumeGroupFor(p_VolumeGroupRef);

		// Get drives in volume group

		allDrivesInVolumeGroup = m_DriveManager.getDrivesInGroup(p_VolumeGroupRef);
		driveList = allDrivesInVolumeGroup;

		if(tempVolGroup != null) {

			failedDriveCount = m_DriveManager.getFailedDriveCount(allDrivesInVolumeGroup);

			if (tempVolGroup.getRaidLevel().getValue() == 0) {		// RAID 0


				if (failedDriveCount > 0) {

					theVolumeGroupState = 6;
					theVolumeStatus = 	3;


				}

			} else if (tempVolGroup.getRaidLevel().getValue() == 1) {		// RAID 1


				if (failedDriveCount > 0) {

				theVolumeGroupState = 5;
				theVolumeStatus =   2;

				}

				// Drives are taken in adjacent pairs (0,1), (2,3) and so on. Two partners both not
				// at status 1 fail the group even if failedDriveCount alone would only degrade it.
				// This expects the drive list to hold mirror partners next to each other and to
				// have an even length.
				int index1 = 0;

				// Both drives of a mirror pair failing fails the group
				while (index1 < driveList.length) {

					if ((driveList[index1].getStatus().getValue() != 1) && 
						driveList[index1+1].getStatus().getValue() != 1) {
			
						theVolumeGroupState = 6;
						theVolumeStatus = 	3;
					
					}

					index1 = index1 + 2;

				}	// End while

			} else if (tempVolGroup.getRaidLevel().getValue() == 3 || tempVolGroup.getRaidLevel().getValue() == 5) {		// RAID 3 or 5

				if (failedDriveCount == 1) {

					theVolumeGroupState = 5;
					theVolumeStatus = 	2;

				} else if (failedDriveCount > 1) {

					theVolumeGroupState = 6;
					theVolumeStatus = 	3;

				}	

			} else if (tempVolGroup.getRaidLevel().getValue() == 6) { 	// RAID 6

				// Example: a RAID 6 group with 2 failed drives gets state 5 and returns 2, and 3
				// failed drives give state 6 and return 3.
				if (failedDriveCount == 1 || failedDriveCount == 2) {

					theVolumeGroupState = 5;
					theVolumeStatus = 	2;

				} else if (failedDriveCount > 2) {

					theVolumeGroupState = 6;
					theVolumeStatus = 	3;

				}		

			}


		}	// end if volGroup != null

		System.out.println("Exiting VolGroupManager - determineVolumeGroupStatus");   
		tempVolGroup.getState().setValue(theVolumeGroupState);
		return theVolumeStatus;

	}	// End of determineVolumeGroupStatus


	/**
	  *
	  * This function performs a semi-heavyweight calculation to drive tray loss 
	  * protection.  Initially, the function puts each drive into a dictionary 
	  * keyed by tray id.  Each entry in the dictionary is a list containing one
	  * or more drives.  The function prohibits multiple drive membership based
	  * on a finding that the group contains plural drives in the same list.  
	  *
	  * Also checks for mirror combinations, if the raid level is 1.
	  *
	 */


	public boolean computeTrayLossProtection(DriveRef driveRefs[], RAIDLevel p_RaidLevel) {
	
		// Null input gives false. Each ref is resolved to its Drive and degraded drives are not
		// allowed.
		if ((null == driveRefs) || (null == p_RaidLevel)) {
			return false;
		}

		Drive thePendingGroupDrives[] = new Drive[driveRefs.length];

		for(int i=0; i<driveRefs.length; i++) {
			
			thePendingGroupDrives[i] = m_DriveManager.getDriveFor(driveRefs[i]);

		}

		return computeTrayLossProtection(p_RaidLevel, thePendingGroupDrives, null, null, false);

	}	// End computeTrayLossProtection(DriveRef driveRefs[], RAIDLevel p_RaidLevel)
			
				
	public boolean computeTrayLossProtection(VolumeGroup p_VolumeGroup, DriveRef p_NewFirstMirror, 
			DriveRef p_NewSecondMirror) {

		if (((null == p_NewFirstMirror) ||													 
				(null == p_NewSecondMirror)) || (null == p_VolumeGroup))
		{
			return false;
		}

		Drive theMembers[] = m_DriveManager.getDrivesInGroup(p_VolumeGroup.getVolumeGroupRef());

		return computeTrayLossProtection(p_VolumeGroup.getRaidLevel(), theMembers, 
			p_NewFirstMirror, p_NewSecondMirror, false);


	}	// End computeTrayLossProtection(VolumeGroup p_VolumeGroup, DriveRef p_NewFirstMirror, 


	/**
	 * A null group gives false. The group's current members are checked against its own RAID
	 * level.
	 */
	public boolean computeTrayLossProtection(VolumeGroup p_VolumeGroup, boolean p_AllowDegraded) {

		if (null == p_VolumeGroup) { return false; }

		Drive theMembers[] = m_DriveManager.getDrivesInGroup(p_VolumeGroup.getVolumeGroupRef());

		return computeTrayLossProtection(p_VolumeGroup.getRaidLevel(), theMembers, null, null, p_AllowDegraded);

	}	// End public boolean computeTrayLossProtection(boolean p_AllowDegraded)

	
	public void setRaidOneMirrorDrives(VolumeGroup p_VolumeGroup) {

		// Only RAID 1 groups get mirror pairs, and other levels return without change.
		if ((null == p_VolumeGroup) || (p_VolumeGroup.getRaidLevel().getValue() != 1)) {
			return;
		}

		Drive theMembers[] = m_DriveManager.getDrivesInGroup(p_VolumeGroup.getVolumeGroupRef());

		m_DriveManager.calculateRaidOneMirrors(theMembers, true);

	}	// End setRaidOneMirrorDrives()


	/**
	 * Returns the lowest number in 1..n that no group in the map uses, where n is the map size. If
	 * all are used it returns n + 1, and an empty map gives 1. Example: numbers {1,2,4} give 3,
	 * and {1,2,3} give 4. Call it before the new group is inserted, or the group would be counted.
	 */
	private int getNextSequenceNumber() {

		VolumeGroup volGrp = null;
		boolean currentSeqNumUsed = false;
		int currentSeqNum = 1;


		for (currentSeqNum = 1; currentSeqNum <= m_VolumeGroups.values().size(); currentSeqNum++) {

			currentSeqNumUsed = false;
			Collection tempColl = m_VolumeGroups.values();

			Iterator tempCollIterator = tempColl.iterator();

			while (tempCollIterator.hasNext()) {	// Verify sequence number isn't taken

				volGrp = (VolumeGroup)tempCollIterator.next();

				if (volGrp.getSequenceNum() == currentSeqNum) {	// Sequence number already used
				
					currentSeqNumUsed = true;
					break;

				}
		
			}	// End of tempCollIterator 
			
			if (currentSeqNumUsed == false) {

				return currentSeqNum;		// If we reach this point, sequence number is not taken

			}
		
		}	// Finish volGrp.values 

		return currentSeqNum;	// return 1 greater than the number of volume groups currently in the system

	}	// end getNextSequenceNumber()

	
	/** 
	  * This method receives a label and overwrites the label of the volume group
	  * structure with it.  This method always returns the good return code.
	  */
	public ReturnCode setVolumeGroupUserLabel(VolumeGroupLabelUpdateDescriptor p_VolumeGroupLabelUpdateDescriptor)
		throws RPCError 
	{
		System.out.println("VolGroupManager - setVolumeGroupUserLabel");   
		
// Retrieve the volume group structure and set the label.
		VolumeGroup theVolumeGroup = null;
		theVolumeGroup = getVolumeGroupFor(p_VolumeGroupLabelUpdateDescriptor.getVolumeGroupRef());

		if (null != theVolumeGroup) {

			theVolumeGroup.setLabel(p_VolumeGroupLabelUpdateDescriptor.getLabel());
		}

		// The same null-group, null-ref event as deletion is sent on a label change, even when no
		// group matched the ref. The return code is always the good one.
		fireGroupEvent(new VolGroupEvent(null, GSTATE_GRP_DELETED, m_BundleManager, null));

		return ArraySimulator.m_GoodReturnCode;
		
	}	// End setVolumeGroupUserLabel(); 
    
/**
 * This method returns a struct containing a list of volume group candidates
 * This method returns the resulting drive lists, tlp and spindle speed 
 * forecasts, and wasted capacity scores for each candidate.
 */
public ExpansionCandidatesReturned 
getVolumeGroupExpansionCandidates(VolumeGroupRef p_VolumeGroupRef) 
{
	ExpansionCandidatesReturned			theReturnedExpansionCandidates	= new ExpansionCandidatesReturned();
	VolumeGroupExpansionCandidate		theCandidates[] 	            = null;
	VolumeGroup 						theVolumeGroup 	                = null;

	ArrayList 							theCandidateList 	            = new ArrayList();
	long 								theCurrentCapacitySmallestDrive = 0;
	Long 								theTargetCapacity 	            = new Long(0);
	long[] 									          theWastedCapacities 	          = null;
	Vector 								theUnassignedDrives	            = new Vector();
	Drive[] 							          theCurrentDriveList	            = null;
	Drive[] 							          theUnassignedDriveList          = null;
	Drive                                         theMirrorDrive                  = null;
	
	// get the volume group
	theVolumeGroup = getVolumeGroupFor(p_VolumeGroupRef);

	// get the unassigned drives
	theUnassignedDriveList = m_DriveManager.getDrives();

	// check it is complete (must be for expansion)
	if (4 != theVolumeGroup.getState().getValue()) {
		theReturnedExpansionCandidates.setReturnCode(new ReturnCode(ReturnCode.RETCODE_VOLUME_GROUP_NOT_COMPLETE));
		theReturnedExpansionCandidates.setCandidates(null);
		
		return theReturnedExpansionCandidates;
	}

	// get all drives in the group
	theCurrentDriveList = m_DriveManager.getDrivesInGroup(p_VolumeGroupRef);
	
	// determine smallest drive size for current group (to create suggested drive set size)
	for(int k=0; k<theCurrentDriveList.length; k++) {
		// Track smallest drive capacity to target a set
		if(0 == k) {

			long usable_capacity = theCurrentDriveList[0].getUsableCapacity();
			
			theCurrentCapacitySmallestDrive = usable_capacity;
			theTargetCapacity = new Long(theCurrentCapacitySmallestDrive);
		} else {

			long usable_capacity = theCurrentDriveList[k].getUsableCapacity();
			
			if(usable_capacity < theCurrentCapacitySmallestDrive){
				theCurrentCapacitySmallestDrive = usable_capacity;
				theTargetCapacity = new Long(theCurrentCapacitySmallestDrive);
			}
		}
	}

	// build list of available drives of suitable size or better
	for (int k = 0; k < theUnassignedDriveList.length; k++) {
		// A drive qualifies only if it is available, not status 6, without invalid data, not a hot
		// spare and not FDE locked. It must also match the first member's drive type, fit the
		// group's security type and have at least 90% of the smallest member's usable capacity.
		if (    (true == theUnassignedDriveList[k].getAvailable())
			 && (6 != theUnassignedDriveList[k].getStatus().getValue())
			 && (false == theUnassignedDriveList[k].getInvalidDriveData())
			 && (false == theUnassignedDriveList[k].getHotSpare()) 
			 && (theUnassignedDriveList[k].getUsableCapacity() >= (theTargetCapacity.doubleValue() * DRIVE_CAP_MULTIPLIER))
			 && (theUnassignedDriveList[k].getInterfaceType().getDriveType().getValue() == theCurrentDriveList[0].getInterfaceType().getDriveType().getValue())
			 && (false == theUnassignedDriveList[k].getFdeLocked())
			 && (ArraySimulator.isDriveCompatibleWithSecurityType(theUnassignedDriveList[k], theVolumeGroup.getSecurityType()) == true) ) {

			theUnassignedDrives.add(theUnassignedDriveList[k].getDriveRef());

		}
	}
	

	// Determine how many drives to put in each candidate
	// if the number of drives available isn't divisible by that number,
	// then  some drives will end up unassigned
	
	int drives_needed_for_expansion = 1;
	// Each eligible drive is its own candidate, except in RAID 1, where drives are taken in pairs
	// in filter order and an odd leftover drive is dropped. Example: 5 eligible drives in RAID 1
	// give 2 candidates. RAID 1 with fewer than 2 eligible drives returns 82 and null candidates.
	int candidate_count = theUnassignedDrives.size();
	
	if (1 == theVolumeGroup.getRaidLevel().getValue()) {

		if (candidate_count >= 2) {		// at least 2 mirror drives are needed
		
			drives_needed_for_expansion = 2;
			candidate_count = candidate_count / drives_needed_for_expansion;
		} else {

			theReturnedExpansionCandidates.setReturnCode(new ReturnCode(ReturnCode.RETCODE_INVALID_DRIVE_COUNT));
			theReturnedExpansionCandidates.setCandidates(null);

			return theReturnedExpansionCandidates;
		}
	} 

	// the number of candidates corresponds to the most expansions
	// that can be performed based on the available drives

	int drive_list_index = 0;

	for (int i = 0 ; i < candidate_count; i++) {

		VolumeGroupExpansionCandidate		theCurrentCandidate = new VolumeGroupExpansionCandidate();

		DriveRef[] 							            theExpandDriveList = new DriveRef[drives_needed_for_expansion];
		long 									                        theTotalCapacity;
		
		// The sum of the candidate's usable capacities. The wasted capacity set below is this sum
		// minus the target, and it can be negative because drives down to 90% of the target
		// qualify. Example: target 1000 with a RAID 1 pair of 1200 and 1100 gives 1300, and a
		// single 950 drive gives -50.
		theTotalCapacity = 0;
		// assign the drives
		for (int j = 0; j < theExpandDriveList.length; j++) {

			theExpandDriveList[j] = (DriveRef) theUnassignedDrives.get(drive_list_index++);
			theTotalCapacity +=  (m_DriveManager.getDriveFor(theExpandDriveList[j])).getUsableCapacity();

		}
		
		// put the expansion drive list into the candidate list
		theCurrentCandidate.setDrives						(theExpandDriveList);
		
		// A tray loss forecast is set for every non-RAID 1 group, but for a RAID 1 group only if
		// the group already has tray loss protection.
		if ((1 != theVolumeGroup.getRaidLevel().getValue()) ||
				(true == theVolumeGroup.getTrayLossProtection())) {

			theCurrentCandidate.setTrayLossProtection(computeTLPAfterExpansion(theVolumeGroup, theExpandDriveList));

		}

		// if the group has spindle speed match, add spindle speed match 
		// status to candidates
		if (true == theVolumeGroup.getSpindleSpeedMatch()) {

			theCurrentCandidate.setSpindleSpeedMatch(isSpindleSpeedMatchForDrives(theVolumeGroup.getSpindleSpeed(), theExpandDriveList));
		}
		
		// Set the wasted_capacity
		theCurrentCandidate.setWastedCapacity(theTotalCapacity - theTargetCapacity.longValue());

		theCandidateList.add(theCurrentCandidate);
	}
	
	theCandidates = (VolumeGroupExpansionCandidate[]) theCandidateList.toArray(new VolumeGroupExpansionCandidate[theCandidateList.size()]);

	theReturnedExpansionCandidates.setCandidates(theCandidates);
	theReturnedExpansionCandidates.setReturnCode(ArraySimulator.m_GoodReturnCode);

	return theReturnedExpansionCandidates;
}


/**
 * Forecasts whether adding the specified drives to the given volume group
 * will result in tray loss protection. Performs the calculation without 
 * actually persisting any changes as the result of the expansion.
 * @param p_VolumeGroup the volume group to be examined
 * @param p_Drives the drives to add to the volume group
 * @return true if the addition of the specified drives to the volume group
 * results in tray loss protection, otherwise false.
 */
private boolean computeTLPAfterExpansion(
    VolumeGroup p_VolumeGroup, DriveRef[] p_Drives) {
    Drive[] theExistingDrives = null;
    Drive[] theNewDrives = null;
    Drive[] theCandidateGroup = null;
    
    theExistingDrives = m_DriveManager.getDrivesInGroup(
        p_VolumeGroup.getVolumeGroupRef());
    
    // convert  the DriveRefs into Drive objects
    theNewDrives = new Drive[p_Drives.length];
    for (int i = 0; i < p_Drives.length; i++) {
        theNewDrives[i] = m_DriveManager.getDriveFor(p_Drives[i]);
    }
    
    // build the "candidate group" that combines existing drives
    // with the drives being used for expansion
    theCandidateGroup = new Drive[
        theExistingDrives.length + theNewDrives.length];
    
    // Existing members come first, then the expansion drives. The check allows degraded drives,
    // unlike the one made at creation.
    for (int i = 0; i < theExistingDrives.length; i++) {
        theCandidateGroup[i] = theExistingDrives[i];
    }
    
    for (int i = theExistingDrives.length; i < theCandidateGroup.length;
        i++) {
        theCandidateGroup[i] =
            theNewDrives[i - theExistingDrives.length];
    }
    
    // determine whether or not the candidate group provides TLP
    return computeTrayLossProtection(
        p_VolumeGroup.getRaidLevel(), theCandidateGroup, null, null,
        true);
}

/**
* Forecasts whether the addition of the specified drives to the given volume
* group will result in spindle speed match.  Performs the calculation without 
* actually persisting any changes as the result of the expansion.<br><br>
*
* Spindle speed match requires all drives have the same spindle speed.
* Spindle speeds are first rounded into the classes 0, 5400, 7200, 10000
* and 15000, which are then compared.
* 
* @param p_SpindleSpeed the common spindle speed required
* @param p_Drives the drives to add to the volume group
* @return true if the addition of the specified drives to the volume group
* results in spindle speed match, otherwise false.
*/
private boolean isSpindleSpeedMatchForDrives(
	int p_SpindleSpeed, 
	DriveRef[] p_Drives) 
{
	boolean theIsSpindleSpeedEqual = false;
	int thePreviousDrivesSpindleSpeed = 0;
	int theDrivesSpindleSpeed = 0;
	int index = 0;
	
	for (int i = 0; i < p_Drives.length; i++) 
	{
		Drive theCurrentDrive = m_DriveManager.getDriveFor(p_Drives[i]);
		theDrivesSpindleSpeed = theCurrentDrive.getSpindleSpeed();
		
		// Speeds map as follows: (0,2700) to 0, (2700,6300) to 5400, (6300,8600) to 7200,
		// (8600,12500) to 10000, and every other value, including 0 and the exact bounds, to
		// 15000. Drives whose classes differ set the result to 0 and stop the loop.
		if(theDrivesSpindleSpeed > 0 && theDrivesSpindleSpeed < 2700)
		{
			theDrivesSpindleSpeed = 0;
		}
		else if(theDrivesSpindleSpeed > 2700 && theDrivesSpindleSpeed < 6300)
		{
			theDrivesSpindleSpeed = 5400;
		}
		else if(theDrivesSpindleSpeed > 6300 && theDrivesSpindleSpeed < 8600)
		{
			theDrivesSpindleSpeed = 7200;
		}
		else if(theDrivesSpindleSpeed > 8600 && theDrivesSpindleSpeed < 12500)
		{
			theDrivesSpindleSpeed = 10000;
		}
		else
		{
			theDrivesSpindleSpeed = 15000;
		}
		
		if (0 != i && thePreviousDrivesSpindleSpeed != theDrivesSpindleSpeed)
		{
			theDrivesSpindleSpeed = 0;
			break;
		}
		
		thePreviousDrivesSpindleSpeed = theDrivesSpindleSpeed;
	}
	
	// p_SpindleSpeed is compared without rounding, so it must already be one of the class values
	// to match. Example: drives at 7200 and 7500 both round to 7200 and match a group speed of
	// 7200, but not 7500.
	if(p_SpindleSpeed == theDrivesSpindleSpeed)
	{
		theIsSpindleSpeedEqual = true;
	}
	
	return theIsSpindleSpeedEqual;
}

 
/**
 * 
 * Determines if the drives passed into the function would provide tray loss protection.
 * for their volumeGroup.
 * 
 * @param p_RaidLevel
 * @param p_DrivesInVolGroup
 * @param p_PossibleFirstMirror
 * @param p_PossibleSecondMirror
 * @param p_AllowDegraded
 * @return true if the set of drives passed in provides tray loss protection
 */
	
private boolean
computeTrayLossProtection(					                                 
RAIDLevel p_RaidLevel, 														// Raid level
Drive p_DrivesInVolGroup[],                                                  // Drives in volume group
DriveRef p_PossibleFirstMirror, 											 // Possible new first mirror
DriveRef p_PossibleSecondMirror,										     // Possible new second mirror 
boolean p_AllowDegraded                              						 // Allow degraded drives.
)
{
	DriveRef thePossibleDriveRef = null;

	Drive thePossibleFirstMirrorDrive = null;
	Drive thePossibleSecondMirrorDrive = null;

	Hashtable theTraysDrivesDictionary = new Hashtable();					// Hashtable containing trayIds as keys/list of Drive objects as Values 
	Tray theCurrentTray = null;												// Tray of the current drive
	ArrayList tempTraysDrives = null;										// Temp Drives To Add to dictionary 
	ArrayList theCurrentListOfDrivesInTray = null;							// Current Drives In Tray
	RAIDLevel theRaidLevel = p_RaidLevel;									// The Raid Level 
	boolean hasForcedMirrors = false;										// True if passed-in drives correspond to a put-back mirror
	boolean theResult = false;												// Function return result.

	boolean failedTest = false;

	// Set the potential drive refs if 
	// we have them -- we do this because 
	// sometimes we call this variation 
	// when the drive has already been added to the 
	// group.

	if (p_PossibleFirstMirror != null && p_PossibleSecondMirror != null) {
		
		hasForcedMirrors = true;
		thePossibleFirstMirrorDrive = m_DriveManager.getDriveFor(p_PossibleFirstMirror);
		thePossibleSecondMirrorDrive = m_DriveManager.getDriveFor(p_PossibleSecondMirror);
		thePossibleFirstMirrorDrive.setDriveRef(p_PossibleFirstMirror);
		thePossibleSecondMirrorDrive.setDriveRef(p_PossibleSecondMirror);

	}


	// First check to determine if the volume group
	// should be declared as having no TLP no matter what

	if (theRaidLevel.getValue() == 0) {								        // If RAID 0, always assign false

		// RAID 0 never has tray loss protection, whatever the drive layout.
		failedTest = true;

	}
	


// If one or more drives are missing or are not optimal, we can't be sure.
	outerDrivesSetLoop:
	for (int j=0; j < p_DrivesInVolGroup.length; j++) {

		
		// Determine if the new first mirror is valid or not 
		if (hasForcedMirrors == true && BundleManager.symbolRefsEquals(p_DrivesInVolGroup[j].getDriveRef(), thePossibleFirstMirrorDrive.getDriveRef()) &&
			 (BundleManager.symbolRefsEquals(ArraySimulator.m_NullGroupRef, thePossibleSecondMirrorDrive.getCurrentVolumeGroupRef()) == false)) {
			
			p_DrivesInVolGroup[j].setDriveRef(thePossibleSecondMirrorDrive.getDriveRef());

		}     

		// Unless degraded drives are allowed, any status other than 1 or 0 fails the test. A drive
		// with status 0 that is not available fails even when degraded drives are allowed.
		if (!p_AllowDegraded && p_DrivesInVolGroup[j].getStatus().getValue() != 1
				&& p_DrivesInVolGroup[j].getStatus().getValue() != 0) {
			
			failedTest = true;

		}
		
		// "A drive is missing" always means group has no TLP
		if (p_DrivesInVolGroup[j].getStatus().getValue() == 0 && 
			p_DrivesInVolGroup[j].getAvailable() == false) {
	
			failedTest = true;
		}
	
	// The loop stops at the first failed test. A failure from the tray check shows here at the
	// start of the next drive.
	if(failedTest) {break outerDrivesSetLoop;}
	
		theCurrentTray = m_BundleManager.getTrayFor(p_DrivesInVolGroup[j].getPhysicalLocation().getTrayRef());

		theCurrentListOfDrivesInTray = (ArrayList)theTraysDrivesDictionary.get(new Integer(theCurrentTray.getTrayId()));

		// A second drive in one tray fails RAID 3 and 5, and RAID 6 fails only on the third.
		// Example: RAID 6 with trays holding 2 and 1 drives passes, while 3 in one tray fails.
		// RAID 1 never fails on tray counts and relies on the mirror check below.
		if (theCurrentListOfDrivesInTray != null) {

			// These levels don't allow for *any* drives from the same tray

			if ((theRaidLevel.getValue() == 3) || 
				(theRaidLevel.getValue() == 5)) {

				failedTest = true;

			}

			// RAID 6 allows for 2 drives from same tray
			if (theRaidLevel.getValue() == 6) {

				if (theCurrentListOfDrivesInTray.size() > 1) {
					
					failedTest = true;

				}

			}

			theCurrentListOfDrivesInTray.add(p_DrivesInVolGroup[j]);

		} else {

			tempTraysDrives = new ArrayList();
			tempTraysDrives.add(p_DrivesInVolGroup[j]);
			theTraysDrivesDictionary.put(new Integer(theCurrentTray.getTrayId()), tempTraysDrives);							
		}
		
	}	// End for loop (j)
	
	// RAID 1 passes only if calculateRaidOneMirrors accepts the drives when called with false.
	// setRaidOneMirrorDrives passes true for the group's real pairing.
	if(theRaidLevel.getValue() == 1 && failedTest == false) {

	
		if(m_DriveManager.calculateRaidOneMirrors(p_DrivesInVolGroup, false) != true) {

			failedTest = true;

		}
	
	}

	// If we made it through this far without failing a test, we have tray loss protection.
	// Note, this code assumes the Hashtable contains only the drives That are in the candidate volume group.
	// No other drives are represented in the Hash 

	if (!failedTest) { theResult = true; }
 
	return theResult;

}	// End computeTrayLossProtection(



}	// End class VolGroupManager()
