/*
 * Keeps the drive records of a simulated storage array, read from the bundle reached through
 * BundleManager, and changes their state in answer to RPC-style requests and volume group events.
 * Lookups match drives by comparing ref tokens. Requests then edit a drive's flags: status, hot
 * spare, availability, FDE lock, group membership and group index. Many of them end by calling
 * fireDriveEvent, which first recomputes every drive's available flag from its other fields and
 * only then passes the event to the registered DriveEventListener objects. Hot-spare handling
 * links drives through the spared-for ref. VolGroupManager and ArraySimulator supply group
 * lookups, security compatibility, volume reconstruction and the event log.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.ComponentLocation;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.DriveRefList;
import zaltevo.v1050api07.symbol.DriveReplacementDescriptor;
import zaltevo.v1050api07.symbol.EventCategory;
import zaltevo.v1050api07.symbol.EventComponentType;
import zaltevo.v1050api07.symbol.EventPriority;
import zaltevo.v1050api07.symbol.LockKeyIDRef;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.SecurityType;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeGroupRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class DriveManager implements GroupEventListener{

	/**
	 * Registered DriveEventListener objects, called in the order they were added; duplicates are
	 * not filtered, so a listener added twice is called twice per event.
	 */
	private Vector m_Listeners = new Vector();
	BundleManager m_BundleManager;
	
	/**
	 * Event codes carried by DriveEvent; each method picks the code for the change it made, e.g.
	 * setDriveToFailed sends DSTATE_CHNG_FAILED and checkAndAssignHotSparing sends
	 * DSTATE_CHNG_RECONSTRUCT for the failed drive, not for the spare.
	 */
	public  static final int DSTATE_CHNG_RECONSTRUCT = 1;
	public  static final int DSTATE_CHNG_OPTIMAL = 2;
	public  static final int DSTATE_CHNG_FAILED = 3;
	public  static final int DSTATE_CHNG_ASSIGNMENT = 4;
	public  static final int DSTATE_CHNG_OFFLINE = 5;
	public  static final int DSTATE_CHNG_ONLINE = 6;
	public  static final int DSTATE_HOTSPARE_ASSIGNMENT = 7;
	public	static final int DSTATE_HOTSPARE_RELEASE = 8;
	public	static final int DSTATE_CHNG_FIRMWARE = 9;
	
	VolumeActionThread m_VolumeActionThread = null;
	VolumeActionListener actionListener = new VolumeActionListener(null);
	/**
	 * Source of the volume manager, event log, change state and feature parameters used by
	 * replaceDrive, addFailedDriveMelEntry and assignSpecificDrivesAsHotSpares.
	 */
	ArraySimulator m_Simulator = null;
	
	/**
	 * Leaves the bundle manager and simulator null, so any method that reads drives needs the
	 * two-argument constructor instead.
	 */
	public DriveManager(){
	}
	
	public DriveManager(BundleManager mgr, ArraySimulator simulator){
		m_BundleManager = mgr;
		m_Simulator = simulator;
	}
	
	
	
	public void addDriveEventListener(DriveEventListener listener){
		System.out.println("DriveManager - addDriveEventListener");
		m_Listeners.addElement(listener);
		System.out.println("Exiting DriveManager - addDriveEventListener");
	}
	
	/**
	 * Sends the event to all listeners, without guarding against reentrancy (It will just go deeper)
	 */	 
	public void fireDriveEvent(DriveEvent event){
		System.out.println("DriveManager - fireDriveEvent");
		Enumeration listeners = m_Listeners.elements();
		
		// Availability is recomputed before listeners run, so every listener sees available flags
		// that match the change just made; nested events fired from a listener repeat this
		// refresh.
		updateAvailableStatusOfDrives();

		while(listeners.hasMoreElements()){
			DriveEventListener listener = (DriveEventListener)listeners.nextElement();
			listener.driveEventReceived(event);
		}
		System.out.println("Exiting DriveManager - fireDriveEvent");
	}
	
    /**
     * This method will get called when a group event is fired.
     */
	public void groupEventReceived(VolGroupEvent event) {
		
		System.out.println("DriveManager - groupEventReceived");
		
    	// Event types other than GSTATE_CHNG_STATE and GSTATE_FORCE_OPTIMAL are ignored.
    	// GSTATE_CHNG_STATE only brings drives online when the group's state value is 4.
    	switch(event.m_EventType){
    		
    		case VolGroupManager.GSTATE_CHNG_STATE:{
    			if(event.m_Group != null){
    				
	    			// Each drive in the group is set online and gets its own ONLINE event, so
	    			// listeners receive one event per drive, each preceded by an availability
	    			// refresh.
	    			if(event.m_Group.getState().getValue() == 4){
	    				System.out.println("DriveManager - groupEventReceived - setting drives online");
	    				Drive[] drives = getDrivesInGroup(event.arg);
	    				for(int i = 0; i < drives.length; i++){
	    					drives[i].setOffline(false);
	    					DriveEvent driveEvent = new DriveEvent(drives[i], DSTATE_CHNG_ONLINE);
	    					fireDriveEvent(driveEvent);
	    				}
	    			}
	    		}
    			break;
    		}
    		
    		// Same effect as setDriveOptimal: every drive whose current group ref matches
    		// event.arg gets status 1 and its own OPTIMAL event.
    		case VolGroupManager.GSTATE_FORCE_OPTIMAL:{
    			System.out.println("DriveManager - setDriveOptimal");
    			Drive[] drives = getDrivesInGroup(event.arg);
    			for(int i = 0; i < drives.length; i++){
    				drives[i].getStatus().setValue(1);
    				DriveEvent driveEvent = new DriveEvent(drives[i], DSTATE_CHNG_OPTIMAL);
    				fireDriveEvent(driveEvent);
    			}
    			break;
    		}
    	}
    	
		System.out.println("Exiting DriveManager - groupEventReceived");
	}
	
	public Drive[] getDrives(){
		System.out.println("DriveManager - getDrives");
		
		System.out.println("Exiting DriveManager - getDrives");
		return m_BundleManager.getBundle().getDrive();
	}
	
    /**
     * Marks each listed drive unavailable and a member of groupRef, with the group index taken
     * from its position in the array; null entries are skipped but still use a position, so refs
     * [a, null, b] give indexes 0 and 2 until reIndexDrivesByRef compacts them. A security type
     * value of 3 then turns on FDE for the capable drives. No event is fired here.
     */
    public void assignDrivesByRef(DriveRef[] driveRefList, VolumeGroupRef groupRef, SecurityType secType){
    	System.out.println("DriveManager - assignDrivesByRef");
    	Drive driveInfo = null;
    	
    	for(int i = 0; i < driveRefList.length; i++){
    		
    		if(driveRefList[i] != null){
    			driveInfo = getDriveFor(driveRefList[i]);
    			
    			driveInfo.setAvailable(false);
    			driveInfo.setCurrentVolumeGroupRef(groupRef);
    			driveInfo.setVolumeGroupIndex(i);
    		}
    	}
    	
    	if(null != secType && secType.getValue() == 3){
	    	enableSecureCapableDrives(driveRefList, m_BundleManager.m_FakeObjectBundle);
    	}
    	
    	System.out.println("Exiting DriveManager - assignDrivesByRef");
    }
    
    /**
     * Does nothing unless the bundle's storage-array lock key flag is set; then every FDE-capable
     * drive in driveRefs takes the array's lock key ID and is marked FDE-enabled, while drives
     * that aren't capable and null refs are left unchanged.
     */
    public void enableSecureCapableDrives(DriveRef[] driveRefs,ObjectBundle bundle){
    	System.out.println("DriveManager - enableSecureCapableDrives");
		Drive diskInfo = null;
		
		boolean securityEnabled = bundle.getSa().getSecurityLockKey();
		if(securityEnabled == false){
			return;
		}
		
		for(int i = 0; i < driveRefs.length; i++){
			if(driveRefs[i] == null)
				continue;
			diskInfo = getDriveFor(driveRefs[i]);
			if(diskInfo.getFdeCapable() == true){
				diskInfo.setLockKeyID(bundle.getSa().getLockKeyIDRef());
				diskInfo.setFdeEnabled(true);
			}
		}
    }

    /**
     * Returns 1 if at least one drive was reset and 4 otherwise, including for a null list. A ref
     * that matches no drive is skipped. A locked drive is always reset. An enabled but unlocked
     * drive is reset only when volMgrHandle finds no group for its current group ref.
     */
    public ReturnCode reprovisionDrive(DriveRefList driveRefList, VolGroupManager volMgrHandle){
    	int found = 0;
    	boolean needsReprovision = false;
    	int inUse = 0;
    	LockKeyIDRef lockKeyID = null;
    	System.out.println("DriveManager - reprovisionDrive");
    	
    	if(null == driveRefList) {
        	return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
    	}
    	
    	Drive[] array = getFakeDriveInfos(driveRefList);
    	if(null == array) {
        	return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
    	}
    	
    	for(int j=0; j<array.length; j++) {
    		if(array[j] == null) continue;
    		needsReprovision = false;
    		// A locked drive always needs reprovisioning; an unlocked but enabled drive reaches
    		// the next check only to test whether its group still exists.
    		if(array[j].getFdeLocked() == true) needsReprovision = true;
    		
    		if(needsReprovision == true || array[j].getFdeEnabled() == true) {
    			
    			inUse = 0;
    			if(array[j].getFdeEnabled() == true) {
    		        // inUse becomes 1 only when volMgrHandle still finds the drive's current
    		        // group, which keeps an enabled, unlocked drive in a live group from being
    		        // reset.
    		        if(null != volMgrHandle.getVolumeGroupFor(array[j].getCurrentVolumeGroupRef())) {
    		        	inUse = 1;
    		        }
    			}
    			
    			if(needsReprovision == true || inUse == 0) {
    				
    				// Returns the drive to an unassigned, unlocked state: FDE off, a fresh
    				// zero-filled 20-byte lock key token, group index -1, no spared-for drive, and
    				// zero-filled mirror and group tokens, which isNullSYMbolRef treats as unset,
    				// so the next availability refresh can mark the drive available.
    				array[j].setFdeLocked(false);
    				array[j].setFdeEnabled(false);
    				lockKeyID = new LockKeyIDRef();
    				byte[] refToken = new byte[20];
    				lockKeyID.setRefToken(refToken);
    				array[j].setLockKeyID(lockKeyID);
    				array[j].setAvailable(true);
    				array[j].setOffline(false);
    				array[j].setVolumeGroupIndex(-1);
    				array[j].setSparedForDriveRef(ArraySimulator.m_NullDriveRef);
    				array[j].getMirrorDrive().setRefToken(new byte[20]);
    				array[j].setCurrentVolumeGroupRef(new VolumeGroupRef());
    				array[j].getCurrentVolumeGroupRef().setRefToken(new byte[20]);
    				found = 1;
    				// Each reset drive gets its own ONLINE event; found stays 1 once any drive is
    				// reset, which selects the OK return code below.
    				fireDriveEvent( new DriveEvent(array[j], DSTATE_CHNG_ONLINE) );
    			}
    		}
    	}
    	if(found == 1) {
    		return new ReturnCode(ReturnCode.RETCODE_OK);
    	} else {
        	return new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);
    	}
    }
    
	/**
	 * Wraps one drive's ref in a one-element DriveRefList and delegates, so the return codes are
	 * the same as for the list form.
	 */
	public ReturnCode reprovisionDrive(Drive diskInfo,VolGroupManager volMgrHandle){
		
		DriveRef[] listOfDrives = new DriveRef[1];
		DriveRefList listRef = new DriveRefList();
		listOfDrives[0] = diskInfo.getDriveRef();
		listRef.setDriveRef(listOfDrives);
		return reprovisionDrive(listRef, volMgrHandle);
	}
	
	/**
	 * Returns false without an event when the drive is not FDE-enabled or not locked. Otherwise
	 * the drive is unlocked, brought online and given deviceLockedID as its lock key when force is
	 * set or deviceOfficialKeyID's token equals its current lock key token byte for byte; an
	 * ONLINE event is fired whether or not that unlock happened, and the result says whether it
	 * did.
	 */
	public boolean tryUnlockTheLockedDrive(LockKeyIDRef deviceOfficialKeyID, DriveRef ref, LockKeyIDRef deviceLockedID, boolean force){
		Drive diskInfo = null;
		boolean fileExists = false;
		System.out.println("DriveManager - tryUnlockTheLockedDrive");
		diskInfo = getDriveFor(ref);
		
		if(diskInfo.getFdeEnabled() == false){
			return fileExists;
		}
		if(diskInfo.getFdeLocked() == false) {
			return fileExists;
		}
		if(force == true || (deviceOfficialKeyID != null && 
				Arrays.equals(diskInfo.getLockKeyID().getRefToken(), deviceOfficialKeyID.getRefToken()))){
			diskInfo.setFdeLocked(false);
			diskInfo.setLockKeyID(deviceLockedID);
			diskInfo.setOffline(false);
			fileExists = true;
		}
		
		int event = DSTATE_CHNG_ONLINE;
		fireDriveEvent(new DriveEvent(diskInfo,event));
		
		return fileExists;
	}
	
	/**
	 * Skips drives with status 2, the value setDriveToFailed writes. Type 1 keeps drives that
	 * aren't FDE-capable, 2 keeps FDE-capable ones, and 3 keeps capable drives that are also
	 * FDE-enabled. Any other type value returns null at the first drive not skipped; if every
	 * drive was skipped, or there are none, the result is an empty array instead.
	 */
	public Drive[] getSecureDrives(SecurityType type){
		
		Drive[] drives = getDrives();
		
		List<Drive> driveList = new ArrayList<Drive>();
		
		for(int i = 0; i < drives.length; i++){
			
			if(drives[i].getStatus().getValue() == 2){
				continue;
			}
			
			switch(type.getValue())	{
	
			case 1:
				if(drives[i].getFdeCapable() == false){
					driveList.add(drives[i]);
				}
				break;
				
			case 2:
				if(drives[i].getFdeCapable() == true){
					driveList.add(drives[i]);
				}
				break;
				
			case 3:
				if(drives[i].getFdeCapable() == true && drives[i].getFdeEnabled() == true){
					driveList.add(drives[i]);
				}
				break;
				
			default:
				return null;	
			}
		}	
		return driveList.toArray(new Drive[0]);
	}
	
	/**
	 * Renumbers the group index of every drive in groupRef as 0, 1, 2 ... by bundle position, not
	 * by old index, closing gaps; for example members at indexes 0, 2 and 5, in that bundle order,
	 * become 0, 1 and 2.
	 */
	public void reIndexDrivesByRef(VolumeGroupRef groupRef) {
		
		Drive[] diskInfos = m_Simulator.m_FakeObjectBundle.getDrive();
		int count = 0;
		
		for(int i = 0; i < diskInfos.length; i++) {
			
			if(BundleManager.symbolRefsEquals(diskInfos[i].getCurrentVolumeGroupRef(), groupRef) == true) {
				diskInfos[i].setVolumeGroupIndex(count);
				count++;
			}
		}
	}

	/**
	 * Linear search comparing refs with BundleManager.symbolRefsEquals; the first match wins, and
	 * null means no drive has that ref. Synchronized on this manager, the same lock held by the
	 * synchronized request methods that call it.
	 */
	public synchronized Drive getDriveFor(DriveRef ref) {
		int driveCount;
		
		Drive[] diskInfo = m_BundleManager.m_FakeObjectBundle.getDrive();
		
		for(driveCount = 0; driveCount < diskInfo.length; driveCount++){		
			if(BundleManager.symbolRefsEquals(ref, diskInfo[driveCount].getDriveRef()) == true){
				return diskInfo[driveCount];
			}
		}			
		return null;
	}
	
	/**
	 * Same search as getDriveFor, but over a caller-supplied array and without locking.
	 */
	public static Drive getDriveByRef(DriveRef device, Drive[] list)
	{
		for(int i = 0; i < list.length; i++){
			if(BundleManager.symbolRefsEquals(device, list[i].getDriveRef()) == true) {
				return list[i];
			}
		}
		return null;
	}
	
	/**
	 * Membership is decided only by the drive's current group ref, so a hot spare given the group
	 * ref in checkAndAssignHotSparing is included. Returns an empty array when no drive matches.
	 */
	public Drive[] getDrivesInGroup(VolumeGroupRef groupRef){
		
		System.out.println("DriveManager - getDrivesInGroup");
		
		Drive[] driveInfoList = m_BundleManager.getBundle().getDrive();
		
		Vector foundList = new Vector();
		Drive[] returnArray = null;
		
		for(int i = 0; i < driveInfoList.length; i++){
			if(BundleManager.symbolRefsEquals(driveInfoList[i].getCurrentVolumeGroupRef(), groupRef) == true){
				foundList.addElement(driveInfoList[i]);
			}
		}
		
		returnArray = new Drive[foundList.size()];
		foundList.copyInto(returnArray);
		
		System.out.println("Exiting DriveManager - getDrivesInGroup");
		return returnArray;
	}
	
	/**
	 * Selects by the hot-spare flag alone, so spares already sparing a drive are included; the
	 * spare limit in assignSpecificDrivesAsHotSpares counts them too.
	 */
	public Drive[] getAllHotSpares(){
		System.out.println("DriveManager - getAllHotSpares");
		
		Drive[] allDrives = m_BundleManager.m_FakeObjectBundle.getDrive();
		Vector hotSpares = new Vector();
		Drive[] returnArray = null;
		
		for(int i = 0; i < allDrives.length; i++){
			if(allDrives[i].getHotSpare() == true){
				hotSpares.addElement(allDrives[i]);
			}
		}
		
		returnArray = new Drive[hotSpares.size()];
		hotSpares.copyInto(returnArray);
		
		System.out.println("Exiting DriveManager - getAllHotSpares");
		return returnArray;		
	}
	
	/**
	 * Finds the hot spare whose spared-for ref names failedDrive, or null when none does.
	 */
	public Drive getSparingDrive(DriveRef failedDrive){
		System.out.println("DriveManager - getSparingDrive");
		
		Drive[] allDrives = m_BundleManager.m_FakeObjectBundle.getDrive();
		
		for(int i = 0; i < allDrives.length; i++){
			if(allDrives[i].getHotSpare() == true && 
					BundleManager.symbolRefsEquals(failedDrive, allDrives[i].getSparedForDriveRef()) == true){
				return allDrives[i];
			}
		}
		return null;
	}
	
	public void setDriveOptimal(VolumeGroupRef groupRef){
		System.out.println("DriveManager - setDriveOptimal");
		
		Drive[] drives = getDrivesInGroup(groupRef);
		for(int i = 0; i < drives.length; i++){
			drives[i].getStatus().setValue(1);
			DriveEvent driveEvent = new DriveEvent(drives[i], DSTATE_CHNG_OPTIMAL);
			fireDriveEvent(driveEvent);
		}
	}

    /**
     * Builds an array the same length as the list's refs: entry i holds the bundle drive whose ref
     * token equals ref i byte for byte, or null when none matches, including when token lengths
     * differ, so callers must handle null entries.
     */
    public Drive[] getFakeDriveInfos(DriveRefList list) {
    	
    	ObjectBundle b = m_BundleManager.m_FakeObjectBundle;
    	DriveRef[] refs = list.getDriveRef();
    	int nFound = refs.length;
    	Drive[] driveInfo = new Drive[nFound];
    	
    	Drive diskInfo1;
    	boolean result = false, first = false;
    	Drive[] list1 = b.getDrive();
    	byte[] array1,array2;
    	int length1=list1.length;
    	result = true;
    	
    	System.out.println("DriveManager - getFakeDriveInfos");
    	
    	for(int i=0; i<nFound; i++) {
    		
    		array1 = refs[i].getRefToken();
    		
    		for(int j=0; j<length1; j++) {
        		
    			result = true;
    			first = false;
        		
        		diskInfo1 = list1[j];
        		array2 = diskInfo1.getDriveRef().getRefToken();
        		
        		if(array1.length==array2.length) {
        			for(int k=0; k<array1.length; k++) {
        				if(array1[k]!=array2[k]) {
        					result = false;
        					break;
        				}
        			}
        		}
        		else first=true;
        		
        		// first records a length mismatch; either a length mismatch or a differing byte
        		// rules the candidate out.
        		if(first==true || result==false) result = false;
        		
        		if(result==true) {
        			driveInfo[i] = diskInfo1;
        			break;
        		}
        	}
    	}
    	
    	System.out.println("Exiting DriveManager - getFakeDriveInfos");
		
		return driveInfo;
	}
    
    /**
     * Spares are scanned in getAllHotSpares order, and the scan stops at the first match of either
     * kind. An unassigned spare with status 1 that ArraySimulator accepts for secType is taken,
     * while a spare already assigned to diskInfo makes the method return null. Null is also
     * returned when no spare qualifies.
     */
    public Drive checkAndAssignHotSparing(Drive diskInfo, SecurityType secType) {
    	Drive diskInfo2=null;
		
		Drive[] array = getAllHotSpares();
		int nFound = array.length;
		
		System.out.println("DriveManager - checkAndAssignHotSparing: Checking Hot Spare assignments for drive " +
				diskInfo);
		System.out.println("DriveManager - checkAndAssignHotSparing: Number of available spares is " +nFound);
		
		for(int i=0; i<nFound; i++) {
			
			if( BundleManager.symbolRefsEquals(ArraySimulator.m_NullDriveRef, 
					array[i].getSparedForDriveRef()) == true 
					&& array[i].getStatus().getValue() == 1 ) {
				
				if(ArraySimulator.isDriveCompatibleWithSecurityType(array[i], secType) == true ) {
					diskInfo2 = array[i];
					break;
				}
			}
			else if( BundleManager.symbolRefsEquals(diskInfo.getDriveRef(), 
					array[i].getSparedForDriveRef()) == true ) {
				
				System.out.println("BundleManager - checkAndAssignHotSparing: skipping drive " +
					diskInfo + "; it is already assigned a hot spare.");
				
				return null;
			}
		}
		
		if(diskInfo2 == null) {
			System.out.println("BundleManager - checkAndAssignHotSparing: No hot spares available to spare a failed drive");
			return null;
		}
		
		// The spare is tied to the failed drive and given status 3, the value
		// setDriveToReconstruct writes. It also takes the failed drive's group ref, so
		// getDrivesInGroup now lists it as a group member.
		diskInfo2.setSparedForDriveRef(diskInfo.getDriveRef());
		System.out.println("BundleManager - checkAndAssignHotSparing: set hot spare " + diskInfo2 +
				" to spare for " + diskInfo);
		diskInfo2.getStatus().setValue(3);
		diskInfo2.setCurrentVolumeGroupRef( diskInfo.getCurrentVolumeGroupRef() );
		
		// A security type value of 3 turns on FDE for the spare, as assignDrivesByRef does for new
		// group members.
		if(secType.getValue() == 3) {
			
			DriveRef[] refs = new DriveRef[1];
			refs[0] = diskInfo2.getDriveRef();
			
			enableSecureCapableDrives(refs, m_BundleManager.m_FakeObjectBundle);
		}
		
		// The event names the failed drive; the spare is only returned to the caller.
		fireDriveEvent(new DriveEvent(diskInfo, DSTATE_CHNG_RECONSTRUCT));
		return diskInfo2;
    }
    
    /**
     * Drives with status 2, in bundle order.
     */
    public Drive[] getFailedDrives() {
    	ArrayList list = new ArrayList();
    	Drive[] array = m_BundleManager.m_FakeObjectBundle.getDrive();
    	for(int i=0; i<array.length; i++) {
    		if(array[i].getStatus().getValue() == 2) {
    			list.add(array[i]);
    		}
    	}
    	return (Drive[]) list.toArray(new Drive[list.size()]);
    }


    /**
     * The hot-spare limit is checked before each ref against the current spare count, so spares
     * added earlier in the same call count toward it; unknown refs and unavailable drives are
     * skipped silently. Example: limit 2, one existing spare, refs [a, b] with a available: a
     * becomes a spare, the check fails at b with i equal to 1, and the SOME code is returned; with
     * two existing spares it fails at i equal to 0 and gives the NO code.
     */
    public synchronized ReturnCode assignSpecificDrivesAsHotSpares(DriveRefList list) 
    	throws RPCError {
    	
    	DriveRef[] refs = list.getDriveRef();
    	
    	Drive diskInfo;
    	
    	ReturnCode rc = ArraySimulator.m_GoodReturnCode;
    	int maxHS = m_Simulator.m_FakeObjectBundle.getSa().getFeatureParameters().getMaxHotSpares();
    	
    	System.out.println("DriveManager - assignSpecificDrivesAsHotSpares");
    	
    	for(int i=0; i<refs.length; i++) {
    		
    		if(getAllHotSpares().length<maxHS ) {
    			
    			diskInfo = getDriveFor(refs[i]);
    			if(null!=diskInfo) {
    				if(diskInfo.getAvailable() == true) {
    					diskInfo.setHotSpare(true);
    					diskInfo.setAvailable(false);
    					fireDriveEvent( new DriveEvent(diskInfo, DSTATE_HOTSPARE_ASSIGNMENT) );
    				}
    			}
    		}
    		else {
    			if(i==0) { //not even one assignment was successful
    				rc = new ReturnCode(ReturnCode.RETCODE_NO_HOT_SPARES_ASSIGNED);
    			}
    			else { 
    				rc = new ReturnCode(ReturnCode.RETCODE_SOME_HOT_SPARES_ASSIGNED);
    			}
    			break;
    		}
    	}
    	return rc;
    }

    /**
     * Sets the drive's status to 1 and releases the first hot spare sparing it. The spare loses
     * its spared-for and group refs, is reprovisioned if FDE-enabled, and goes back to status 1
     * unless it holds status 2. Returns the background code for a known drive and the failed code
     * for an unknown ref.
     */
    public synchronized ReturnCode setDriveToOptimal(DriveRef ref) throws RPCError {
    	
    	
    	ReturnCode rc = ArraySimulator.m_GoodReturnCode;
    	
    	System.out.println("DriveManager - setDriveToOptimal");
    	
    	Drive diskInfo = getDriveFor(ref);
    	
    	Drive[] spares;
    	
    	if(null!=diskInfo) {
    		diskInfo.getStatus().setValue(1);
    		spares = getAllHotSpares();
    		
    		for(int i=0; i<spares.length; i++) {
    			if(BundleManager.symbolRefsEquals(diskInfo.getDriveRef(), spares[i].getSparedForDriveRef()) == true) {
    				
    				spares[i].setSparedForDriveRef( ArraySimulator.m_NullDriveRef );
    				spares[i].setCurrentVolumeGroupRef( ArraySimulator.m_NullGroupRef );
    				
    				if(spares[i].getFdeEnabled() == true) {
    					// A new VolGroupManager over the same bundle manager serves only this
    					// call; reprovisionDrive resets the spare only if it is locked or that
    					// manager finds no group for its current group ref.
    					VolGroupManager volMgrHandle = new VolGroupManager(m_BundleManager, null, this);
    					reprovisionDrive(spares[i], volMgrHandle);
    				}
    				
    				if(spares[i].getStatus().getValue() != 2) {
    					spares[i].getStatus().setValue(1);
    				}
    				
    				// The released spare is announced with DSTATE_HOTSPARE_ASSIGNMENT, and only
    				// the first matching spare is handled.
    				fireDriveEvent( new DriveEvent(spares[i], DSTATE_HOTSPARE_ASSIGNMENT) );
    				break;
    			}
    		}	
    		rc = ArraySimulator.m_BackgroundReturnCode;
    		fireDriveEvent( new DriveEvent( diskInfo, DSTATE_CHNG_OPTIMAL) );
    	} else {
    		rc = ArraySimulator.m_FailedReturnCode;
    	}
		
		return rc;
    }

	/**
	 * Marks the drive with status 2. If it is a hot spare sparing a drive that exists, the spare
	 * drops that assignment and a HOTSPARE_RELEASE event is fired for the spared drive, not for
	 * the failed spare. The log entry is appended before the FAILED event, so listeners already
	 * find it in the event log. An unknown ref returns the failed code with no change.
	 */
	public synchronized ReturnCode setDriveToFailed(DriveRef ref) throws RPCError {
		
		System.out.println("DriveManager - setDriveToFailed");
		ReturnCode rc;
		Drive diskInfo = null;
		
		Drive diskInfo1 = null; 
		
		diskInfo = getDriveFor(ref);
		if(diskInfo != null){
			diskInfo.getStatus().setValue(2);
			if(diskInfo.getHotSpare() == true){
				diskInfo1 = getDriveFor(diskInfo.getSparedForDriveRef());
				if(diskInfo1 != null){
					
					diskInfo.setSparedForDriveRef(ArraySimulator.m_NullDriveRef);
					diskInfo.setCurrentVolumeGroupRef(ArraySimulator.m_NullGroupRef);
											
					DriveEvent event1 = new DriveEvent(diskInfo1, DSTATE_HOTSPARE_RELEASE);
					fireDriveEvent(event1);
				}
			}
			
			addFailedDriveMelEntry();
			fireDriveEvent(new DriveEvent(diskInfo, DSTATE_CHNG_FAILED));
			System.out.println("DriveManager - finished setDriveToFailed");
			rc = ArraySimulator.m_GoodReturnCode;
			
		}else
		{
			rc = ArraySimulator.m_FailedReturnCode;
		}
		
		return rc;
	}

	public synchronized ReturnCode setDriveToReconstruct(DriveRef ref) throws RPCError {
		ReturnCode rc;
		System.out.println("DriveManager - startDriveReconstruction");
		
		Drive diskInfo = getDriveFor(ref);
		
		if(diskInfo != null){
			diskInfo.getStatus().setValue(3);
			DriveEvent eve = new DriveEvent(diskInfo, DSTATE_CHNG_RECONSTRUCT);
			fireDriveEvent( eve );
			rc = ArraySimulator.m_GoodReturnCode;
		}else
		{
			rc = ArraySimulator.m_FailedReturnCode;
		}	
		return rc;
	}

	/**
	 * For each known ref, clears the hot-spare flag, makes the drive available and clears its
	 * group ref. The first spare still sparing an existing drive stops the call with the failed
	 * code; drives earlier in the list keep their changes and no event fires. Otherwise one
	 * ASSIGNMENT event carries the result of the last lookup.
	 */
	public synchronized ReturnCode deassignDrivesAsHotSpares(DriveRefList list) 
	throws RPCError{
		
		System.out.println("DriveManager - deassignDrivesAsHotSpares");
		
		ReturnCode rc;
		Drive diskInfo=null;
		DriveRef[] listOfDrives= list.getDriveRef();
		for(int i=0; i<listOfDrives.length; i++) {
			
			diskInfo=getDriveFor(listOfDrives[i]);
			if(null!=diskInfo) {
				if(null != getDriveFor(diskInfo.getSparedForDriveRef())) {
					System.out.println("The hot spare cannot be deleted as it is in-use");
					return ArraySimulator.m_FailedReturnCode;
				}
				
				diskInfo.setHotSpare(false);
				diskInfo.setAvailable(true);
				diskInfo.setCurrentVolumeGroupRef(ArraySimulator.m_NullGroupRef);
			}
		}
		fireDriveEvent( new DriveEvent(diskInfo, DSTATE_CHNG_ASSIGNMENT) );
		rc=ArraySimulator.m_GoodReturnCode;
		
		return rc;
	}

	/**
	 * The ref must name a known drive; the version string is stored as given and a FIRMWARE event
	 * follows.
	 */
	public synchronized void setNewDriveFirmwareVersion(DriveRef ref, String text) {

		Drive diskInfo = getDriveFor(ref);
		diskInfo.setSoftwareVersion(text);
		fireDriveEvent( new DriveEvent(diskInfo, DSTATE_CHNG_FIRMWARE) );
	}
	
	/**
	 * Counts non-spare drives whose status is not 1 and that have no sparing drive with status 1.
	 * If any of them had a spare and the count is still 0, 1 is returned. Example: one failed
	 * drive whose spare has status 1 gives 0, raised to 1; two failed drives, only one of them
	 * covered by such a spare, give 1.
	 */
	public int getFailedDriveCount(Drive[] driveInfo)
	{
		int count = 0, cntr;
		Drive diskInfo = null; 
		boolean hotSpareFound = false;

		for(cntr = 0; cntr < driveInfo.length; cntr++){		
			
			if(driveInfo[cntr].getStatus().getValue() != 1)
			{
				if (driveInfo[cntr].getHotSpare() != true) {
					diskInfo = getSparingDrive(driveInfo[cntr].getDriveRef());
					if(diskInfo != null)
					{
						hotSpareFound = true;
						if(diskInfo.getStatus().getValue() != 1)
						{
							count++;
						}
					}else
					{	
						count++;
					}
				}
			}
		}
		if(hotSpareFound  && count == 0) {
			count = 1;
		}
		return count;
	}
	
	/**
	 * Replaces a drive holding status 2 with the descriptor's replacement drive. The replacement
	 * qualifies either as the hot spare already sparing that drive, or as an available non-spare
	 * drive with status 1 that has at least the same raw capacity, the same physical drive type
	 * and a security type the group accepts. Anything else returns the error code with no change.
	 */
	public synchronized ReturnCode replaceDrive(DriveReplacementDescriptor descriptor) throws RPCError {
		
		Drive[] volDriveInfo;
		ReturnCode rc;
		
		Drive replacingDrive = getDriveByRef(descriptor.getDriveToReplace(), getDrives());
		
		Volume volRef = null;
		boolean error = true;
		
		VolGroupManager volMgr = new VolGroupManager(m_BundleManager, null, this);
		// The drive to replace must belong to a group volMgr can find; its security type is needed
		// both by the candidate test and by the FDE step below.
		SecurityType secType = volMgr.getVolumeGroupFor(replacingDrive.getCurrentVolumeGroupRef()).getSecurityType();
		
		
		volRef = new Volume();
		volRef.setVolumeGroupRef(replacingDrive.getCurrentVolumeGroupRef());
		
		System.out.println("ArraySimulator - Replace Drive");
		if(replacingDrive.getStatus().getValue() != 2) {
			System.out.println("Replace Operation failed, the drive to replace was not in a failed state");
			rc = new ReturnCode(ReturnCode.RETCODE_ERROR);
			return rc; 
		}
		
		Drive sparingDrive = getDriveByRef(descriptor.getReplacementDrive(), getDrives());
		
		if( (sparingDrive.getHotSpare() == true && BundleManager.symbolRefsEquals(sparingDrive.getSparedForDriveRef(), 
				replacingDrive.getDriveRef()) == true) 
			|| ( sparingDrive.getHotSpare() == false 
					&& sparingDrive.getAvailable() == true 
					&& sparingDrive.getStatus().getValue() == 1 
					&& sparingDrive.getRawCapacity() >= replacingDrive.getRawCapacity() 
					&& sparingDrive.getPhyDriveType().getValue() == replacingDrive.getPhyDriveType().getValue() 
					&& ArraySimulator.isDriveCompatibleWithSecurityType(sparingDrive, secType) == true ) ) {
			
			error = false;
			
		}
		
		if(error==true) {
			System.out.println("There are no valid candidates for replacement");
			rc = new ReturnCode(ReturnCode.RETCODE_ERROR);
			return rc; 
		}
		
		System.out.println("Replacing drive...");
		// The replacement inherits the group ref and the exact group index, taking the failed
		// drive's slot; the failed drive then leaves the group.
		sparingDrive.setCurrentVolumeGroupRef( replacingDrive.getCurrentVolumeGroupRef() );
		sparingDrive.setVolumeGroupIndex(replacingDrive.getVolumeGroupIndex());
		sparingDrive.setHotSpare(false);
		sparingDrive.setAvailable(false);
		
		if(secType.getValue()==3) {
			DriveRef[] drives = new DriveRef[1];
			drives[0] = sparingDrive.getDriveRef();
			enableSecureCapableDrives(drives, m_BundleManager.m_FakeObjectBundle);
		}
		replacingDrive.setCurrentVolumeGroupRef(ArraySimulator.m_NullGroupRef);
		
		// Reconstruction starts on the replacement, and the refresh and re-index that follow bring
		// available flags and group indexes in line before the spare cleanup.
		m_Simulator.m_VolumeManager.startVolumeReconstruction(sparingDrive.getDriveRef());
		updateAvailableStatusOfDrives();
		
		reIndexDrivesByRef(sparingDrive.getCurrentVolumeGroupRef());
		
		volDriveInfo = m_BundleManager.getBundle().getDrive();
		
		// When a non-spare drive was used, any hot spare still sparing the replaced drive is
		// returned to the spare pool and announced; when the sparing spare itself was used, it
		// still names the replaced drive and this cleanup is skipped.
		if(BundleManager.symbolRefsEquals(sparingDrive.getSparedForDriveRef(), replacingDrive.getDriveRef()) == false) {
			for(int i=0; i<volDriveInfo.length; i++) {
				if(BundleManager.symbolRefsEquals(volDriveInfo[i].getSparedForDriveRef(), 
						replacingDrive.getDriveRef()) == true) {
				
					volDriveInfo[i].setCurrentVolumeGroupRef(ArraySimulator.m_NullGroupRef);
					volDriveInfo[i].setSparedForDriveRef(ArraySimulator.m_NullDriveRef);
					volDriveInfo[i].setHotSpare(true);
					volDriveInfo[i].setAvailable(false);
				
					DriveEvent event=new DriveEvent(volDriveInfo[i],DSTATE_HOTSPARE_ASSIGNMENT);
					fireDriveEvent(event);
				}
			}
		}
		
		rc = new ReturnCode(ReturnCode.RETCODE_OK);
		
		return rc;
	}

	/**
	 * Pairs drives for mirroring, preferring partners in different trays. Returns false for an odd
	 * drive count, or when two drives of the same tray had to be paired. With setRefTags false no
	 * mirror refs are written and only the result is computed.
	 */
	public boolean calculateRaidOneMirrors(Drive[] drives, boolean setRefTags) {
		
		boolean result=true;
		
		ArrayList trays=new ArrayList();
		ArrayList counts=new ArrayList();
		Tray tray;
		
		
		int partner=0,cnt2=0;
		
		if(drives.length%2!=0) result=false;
		else {
			
			// Builds trays, the distinct trays in order of first appearance, and counts, the
			// number of drives in each at the same position.
			for(int i=0; i<drives.length; i++) {
				
				tray=m_BundleManager.getTrayFor(drives[i].getPhysicalLocation().getTrayRef());
				
				if(i!=0) {
					for(int j=0; j<trays.size(); j++) {
						
						if(BundleManager.symbolRefsEquals(tray.getTrayRef(), 
								((Tray)trays.get(j)).getTrayRef())==true) {
						
							cnt2 = ((Integer)counts.get(j)).intValue();
							cnt2++;
							counts.set(j, new Integer(cnt2));
							break;
						}
						else if(j==trays.size()-1) {
							trays.add(tray);
							counts.add(new Integer(1));
							break;
						}
					}	
				}
				else {
					trays.add(tray);
					counts.add(new Integer(1));
				}
			}	
		}
		
		if(result==true) {
				
			// index holds the number of trays that still have unpaired drives; each pass pairs a
			// drive of tray i with one of its partner, and a tray drops out of index when its
			// count reaches 0.
			int cnt = trays.size();
			boolean acrossTrays=true;
			int index=cnt,ind;
			
			while(index>0) {
				for(int i=0; i<trays.size(); i++) {
					
					ind = i;
					tray = (Tray)trays.get(i);
					
					if(index==0) break;
					
					partner=-1;
					// A tray with an even nonzero count wins as partner; otherwise the first other
					// tray with more than one drive is used. The tray itself is chosen only when
					// it is the last one left, which makes the result false.
					for(int j=0; j<trays.size(); j++) {
						
						if(index==0) break;
						
						cnt2 = ((Integer)counts.get(j)).intValue();
						if(cnt2==0) continue;
						
						if(j==ind) {
							if(index==1) {
								acrossTrays=false;
								partner=j;
								break;
							}
						}
						else {
							if((cnt2%2)==0) {
								partner=j;
								break;
							}
							if(cnt2>1 && partner==-1) partner=j;
						}
					}
					
					// With no candidate, the next tray in list order is used, wrapping to 0.
					// Example: two trays of two drives give counts [2, 2]; tray 0 pairs with tray
					// 1, leaving [1, 1]; tray 1 then wraps to tray 0, both counts reach 0 and the
					// result stays true. A single tray of two drives pairs with itself and returns
					// false.
					if(partner==-1) {
						partner = ind+1;
						if(partner==trays.size()) partner=0;
					}
					
					Drive driveInfo1=null;
					Drive driveInfo2=null;
					
					int cnt2a = 0;
					int cnt2b= 0;
					
					// Takes the first unmirrored drive of tray ind and the first unmirrored drive
					// of the partner tray; when both are the same tray, the first branch takes one
					// drive and the else branch the next.
					for(int j=0; j<drives.length; j++) {
						if(BundleManager.symbolRefsEquals(drives[j].getPhysicalLocation().getTrayRef(), 
								((Tray)trays.get(ind)).getTrayRef())==true
							&& BundleManager.symbolRefsEquals(drives[j].getMirrorDrive(), 
								ArraySimulator.m_NullDriveRef)==true && driveInfo1==null) {
							
							driveInfo1 = drives[j];
							cnt2a = ((Integer)counts.get(ind)).intValue();
							cnt2a--;
							if(cnt2a==0) index--;
							counts.set(ind, new Integer(cnt2a));
						}
						else if(BundleManager.symbolRefsEquals(drives[j].getPhysicalLocation().getTrayRef(), 
								((Tray)trays.get(partner)).getTrayRef())==true
							&& BundleManager.symbolRefsEquals(drives[j].getMirrorDrive(), 
									ArraySimulator.m_NullDriveRef)==true && driveInfo2==null) {
									
							driveInfo2 = drives[j];
							cnt2b = ((Integer)counts.get(partner)).intValue();
							cnt2b--;
							if(cnt2b==0) index--;
							counts.set(partner, new Integer(cnt2b));
						}
						
						if(driveInfo1!=null && driveInfo2!=null) break;
					}
					
					// Mirror refs are set both ways, which also removes the pair from later
					// searches, since only drives whose mirror ref matches the null drive ref are
					// picked.
					if(setRefTags==true) {
						if(driveInfo1!=null && driveInfo2!=null) {
							driveInfo1.getMirrorDrive().setRefToken(driveInfo2.getDriveRef().getRefToken());
							driveInfo2.getMirrorDrive().setRefToken(driveInfo1.getDriveRef().getRefToken());
						}
					}
				}
			}
			result=acrossTrays;
		}
		
		return result;
	}
	
	/**
	 * Appends one entry to the simulator's event log by copying into an array one longer; the
	 * sequence number equals the new length, the time stamp is in seconds and the other fields are
	 * fixed values. The change state's last critical sequence number and the log extent, from 0 to
	 * the new length, are updated to match.
	 */
	private void addFailedDriveMelEntry() {
		
		MelEntry[] list = m_Simulator.m_MelEntryList.getEvents();
		MelEntry[] newList = new MelEntry[list.length + 1];
		
		byte[] dataArray = new byte[30];
		dataArray[0] = (byte)'1';
		dataArray[1] = (byte)'0';
		dataArray[2] = (byte)'1';
		dataArray[3] = (byte)'5';
		dataArray[4] = (byte)'7';
		dataArray[5] = (byte)'2';
		dataArray[6] = (byte)'4';
		dataArray[7] = (byte)'7';
		dataArray[8] = (byte)'8';
		dataArray[9] = (byte)'5';
		
		for(int i = 0; i < list.length; i++){
			newList[i] = list[i];
		}
		
		//Append the new entry
		newList[newList.length - 1] = new MelEntry();
		newList[newList.length - 1].setSequenceNumber(newList.length);
		newList[newList.length - 1].setEventType(10255);
		newList[newList.length - 1].setTimeStamp(new Date().getTime() / 1000);
		EventCategory eventCategory = new EventCategory();
		eventCategory.setValue(1);
		newList[newList.length - 1].setCategory(eventCategory);
		EventComponentType compType = new EventComponentType();
		compType.setValue(1);
		newList[newList.length - 1].setComponentType(compType);
		newList[newList.length - 1].setComponentLocation(new ComponentLocation());
		newList[newList.length - 1].setLocationValid(false);
		EventPriority priority = new EventPriority();
		priority.setValue(0);
		newList[newList.length - 1].setPriority(priority);
		newList[newList.length - 1].setASC(0x01);
		newList[newList.length - 1].setASCQ(0x01);
		newList[newList.length - 1].setSenseKey(0x07);
		newList[newList.length - 1].setRawData(dataArray);
		
		m_Simulator.m_MelEntryList.setEvents(newList);
		m_Simulator.m_ChangeState.setLastCriticalMelSeqNumber(newList.length);
		m_Simulator.m_MelExtent.setStartingSeqNum(0L);
		m_Simulator.m_MelExtent.setEndingSeqNum(newList.length);
	}

	/**
	 * True for a null ref or a token whose bytes are all zero; a zero-length token also counts as
	 * null.
	 */
	private boolean isNullSYMbolRef(SYMbolRef ref){
		boolean isNull = true; 
		if(ref == null){
			return true;
		}
		
		byte[] token = ref.getRefToken();
		
		for(int i = 0; i < token.length; i++){
			if(token[i] != 0){
				isNull = false;
				break;
			}
		}
		return isNull; 
	}
	/**
	 * A drive is marked available only when it is online, not a hot spare, has none of the
	 * invalid-data, getPfa or uncertified flags, has status 1 and has no group, spared-for or
	 * mirror ref; anything else clears the flag, overwriting values set by other methods. Null
	 * entries are reported and skipped.
	 */
	private void updateAvailableStatusOfDrives()
	{
		Drive[] driveInfos = m_BundleManager.getBundle().getDrive();
		for(int i = 0; i < driveInfos.length; i++)
		{
			 if(driveInfos[i] == null){
				 System.out.println("DriveManager - null in bundle drive list!");
			 }else if(!(driveInfos[i].getOffline() == true || driveInfos[i].getHotSpare() == true 
					|| driveInfos[i].getInvalidDriveData() == true || driveInfos[i].getPfa() == true
					|| driveInfos[i].getStatus().getValue() != 1 
					|| isNullSYMbolRef(driveInfos[i].getCurrentVolumeGroupRef() ) == false 
					|| isNullSYMbolRef(driveInfos[i].getSparedForDriveRef() ) == false 
					|| isNullSYMbolRef(driveInfos[i].getMirrorDrive() ) == false 
					|| driveInfos[i].getUncertified() == true))
				driveInfos[i].setAvailable(true);
			else{
				driveInfos[i].setAvailable(false);
			}
		}
	}
	
	/**
	 * 
	 * @param refs 
	 * @return true if all drives referenced by the refs array are FDE capable, 
	 * return false if any of the drives aren't
	 */
	
	public boolean areAllDrivesFDECapable(DriveRef[] refs){
		
		boolean rc = true;
		DriveRefList list = new DriveRefList();
		list.setDriveRef(refs);
		
		// A ref with no matching drive leaves a null entry, which counts as not capable; an empty
		// refs array gives true.
		Drive[] drives = getFakeDriveInfos(list);
		
		Drive device;
		for(int i = 0; i < drives.length; i++){
			device = drives[i];
			
			if(device == null || !device.getFdeCapable()){
				rc = false;
				break;
			}
		}
		
		return rc;
	}
}
