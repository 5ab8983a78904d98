package zaltevo.v1050api07.simulator;
import zaltevo.services.simulator.RVMServiceV2;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.AbstractVolRef;
import zaltevo.v1050api07.symbol.AbstractVolRefList;
import zaltevo.v1050api07.symbol.Capability;
import zaltevo.v1050api07.symbol.DriveChannel;
import zaltevo.v1050api07.symbol.DriveChannelDegradeReason;
import zaltevo.v1050api07.symbol.DriveChannelErrorCounts;
import zaltevo.v1050api07.symbol.DriveChannelList;
import zaltevo.v1050api07.symbol.DriveChannelState;
import zaltevo.v1050api07.symbol.DriveChannelStateDescriptor;
import zaltevo.v1050api07.symbol.DriveChannelStatistics;
import zaltevo.v1050api07.symbol.DriveDownloadDriveStatus;
import zaltevo.v1050api07.symbol.DriveDownloadSet;
import zaltevo.v1050api07.symbol.DriveDownloadStatus;
import zaltevo.v1050api07.symbol.DriveFirmwareChunkDescriptor;
import zaltevo.v1050api07.symbol.DriveFirmwareDownload;
import zaltevo.v1050api07.symbol.DriveFirmwareStatus;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PRegistrationList;
import zaltevo.v1050api07.symbol.PremiumFeature;
import zaltevo.v1050api07.symbol.RecoverVolumeDescriptor;
import zaltevo.v1050api07.symbol.RemoteCommunicationCheckDescriptor;
import zaltevo.v1050api07.symbol.RemoteCommunicationCheckSampleList;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.UnreadableSectorTableEntry;
import zaltevo.v1050api07.symbol.UnreadableSectorTableInfo;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * All public operations are synchronized on the instance, so counters such as m_GetProgressTimes
 * and m_CommCheckRunCount change under one lock.
 */
public class ArraySimulator extends SYMbolAPIServerV1Base implements SimulatorInterface {


	static ReturnCode m_GoodReturnCode = null;

	ObjectBundle m_FakeObjectBundle;


	BundleManager m_BundleManager = null;
	DriveManager m_DriveManager = null;
	ChangeManager m_ChangeManager = null;

	private UnreadableSectorTableEntry[] m_UnreadableSectorTableEntries;
	private UnreadableSectorTableInfo m_UnreadableSectorTableInfo;
	private int m_GetProgressTimes = 0;
	private DriveDownloadSet[] m_DriveDownloadSets = null;
	private Hashtable m_DriveAndSetIDHashTable = new Hashtable();
	private Hashtable m_SetIDFWVersionHashTable = new Hashtable();
	private String m_NewDriveFWVersion = "";
	private boolean m_IsDriveFirmwareDownloadStopped = false;

	private DriveChannel[] m_CumulativeDriveChannels;
	private int m_CommCheckRunCount = 0;
    
    private PRegistrationList m_PRegistrationList = new PRegistrationList();
    
	@Override
	public synchronized ReturnCode clearPersistentRegistrations(AbstractVolRefList list) {
        System.out.println("ArraySimulator - clearPersistentRegistrations");
        
  	  	// Code 260 is returned before any other work when either controller is in service mode.
  	  	if(isEitherOfControllersInServiceMode()) {
  	  	  	return new ReturnCode(260);
  	  	}
        
		return m_GoodReturnCode;
	}
	
	// controller status value 5 is service mode
	private boolean isEitherOfControllersInServiceMode() {
  	  	// A null alternate controller is ignored, and only the bound controller decides.
  	  	return (((5 == getBoundController().getStatus().getValue())) || ((getAlteranateController() != null) && (5 == getAlteranateController().getStatus().getValue())));
  	}
	
	private static void removeFromCapabilityArray(int capability, ObjectBundle objectBundle) {
	  	boolean capabilityExists = false;
	  	Capability[] pCapability = objectBundle.getSa().getCapabilities();
	  	System.out.println("ArraySimulator - removeFromCapabilityArray");
	  	
	  	for(int i = 0; i < pCapability.length; i++) {
	  	  	if(pCapability[i].getValue() == capability) {
	  			capabilityExists = true;
	  			break;
	  	  	}
	  	}
	  	
	  	if(capabilityExists) {
	  	  	int newIndex = 0;
	  		// The new array is exactly one shorter, so the capability must appear at most once.
	  		Capability[] newCapabilityArray = new Capability[pCapability.length - 1];
	  		for(int i = 0; i < pCapability.length; i++) {
	  	  	  	if(pCapability[i].getValue() != capability) {
	  	  	  	  	newCapabilityArray[newIndex++] = pCapability[i];
	  	  	  	}
	  	  	}
	  		
	  		objectBundle.getSa().setCapabilities(newCapabilityArray);
	  	}
	  	
	}
	
	private static void addToCapabilityArray(int capability, ObjectBundle objectBundle) {
	  	Capability[] pCapability = objectBundle.getSa().getCapabilities();
	  	boolean capabilityExists = false;
	  	System.out.println("ArraySimulator - addToCapabilityArray");

		for(int i = 0; i < pCapability.length; i++) {
	  	  	if(pCapability[i].getValue() == capability) {
	  	  	  	capabilityExists = true;
	  	  	  	break;
	  	  	}
	  	}
		// Adding does nothing when the value is already there, so this method never creates a
		// duplicate. New values go at the end and existing order is kept.
		if(!capabilityExists) {
			Capability[] newCapabilityArray = new Capability[pCapability.length + 1];
			for(int i = 0; i < pCapability.length; i++) {
	  		  	newCapabilityArray[i] = pCapability[i];
	  		}
			newCapabilityArray[pCapability.length] = new Capability(capability);
	  		
			objectBundle.getSa().setCapabilities(newCapabilityArray);
	  	}
	}
	
	private void recomputeMaxPartitionCount(ObjectBundle objectBundle) {
		// Premium features are checked in a fixed order, and the first enabled one sets the limit.
		// 9 or 10 give 64, 11 gives 16, 7 gives 8, 2 gives 4 and 8 gives 2. With none enabled the
		// limit is 0.
		PremiumFeature feature = SPoolServices.findPremiumFeature(9, objectBundle);
		System.out.println("ArraySimulator - recomputeMaxParitionCount");

		// if feature is not enabled
		if(!(feature != null && feature.getIsEnabled())){
			feature = SPoolServices.findPremiumFeature(10, objectBundle);
			// if feature is enabled
			if((feature != null && feature.getIsEnabled())){
				objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(64);
				return;
			}
		}
		else {
			objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(64);
			return;
		}
		
		feature = SPoolServices.findPremiumFeature(11, objectBundle);
		// if feature is enabled
		if((feature != null && feature.getIsEnabled())){
			objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(16);
			return;
		}

		
		feature = SPoolServices.findPremiumFeature(7, objectBundle);
		// if feature is enabled
		if((feature != null && feature.getIsEnabled())){
			objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(8);
			return;
		}

		
		feature = SPoolServices.findPremiumFeature(2, objectBundle);
		// if feature is enabled
		if((feature != null && feature.getIsEnabled())){
			objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(4);
			return;
		}

		
		feature = SPoolServices.findPremiumFeature(8, objectBundle);
		// if feature is enabled
		if((feature != null && feature.getIsEnabled())){
			objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(2);
			return;
		}

		objectBundle.getSa().getFeatureParameters().setMaxPartitionCount(0);
	}
	
	public static void removeFromPremiumFeatureArray(int capability, ObjectBundle objectBundle) {
		  	int newIndex = 0;
		  	boolean capabilityExists = false;
		  	PremiumFeature[] pPremiumFeature = objectBundle.getSa().getPremiumFeatures();
		  	System.out.println("ArraySimulator - removeFromPremiumFeatureArray");
		  	
		  	for(int i = 0; i < pPremiumFeature.length; i++) {
		  	  	// Features are matched by the value of their capability, not by position.
		  	  	if(pPremiumFeature[i].getCapability().getValue() == capability) {
		  			capabilityExists = true;
		  			break;
		  	  	}
		  	}
		  	
		  	if(capabilityExists) {
		  		// The new array is exactly one shorter, so a capability must appear in at most one
		  		// feature.
		  		PremiumFeature[] newPremiumFeatureArray = new PremiumFeature[pPremiumFeature.length - 1];
		  		for(int i = 0; i < pPremiumFeature.length; i++) {
		  	  	  	if(pPremiumFeature[i].getCapability().getValue() != capability) {
		  	  	  	  	newPremiumFeatureArray[newIndex++] = pPremiumFeature[i];
		  	  	  	}
		  	  	}
		  		
		  		objectBundle.getSa().setPremiumFeatures(newPremiumFeatureArray);
		  	}
		}
	
	
  	@Override
  	public synchronized RemoteCommunicationCheckSampleList communicationCheck(RemoteCommunicationCheckDescriptor descriptor) {
        RemoteCommunicationCheckSampleList list = new RemoteCommunicationCheckSampleList();
      	int[] samples = null;
  	  	RemoteVolume rv = null;
  	  	System.out.println("ArraySimulator - communicationCheck");
  	  	
  	  	rv = m_BundleManager.getRemoteVolumeFor(descriptor.getRemoteVolume());
  	  	// if remote volume does not exist
  	  	if(rv == null) {
  	  	  	// A missing remote volume gives error return code 2 with a passing test status.
  	  	  	// Neither early return advances the run counter.
  	  	  	list.setTestStatus(m_GoodReturnCode);
  	  		list.setReturnCode(new ReturnCode(2));
  	  		list.setRemoteCommunicationCheckSamples(new int [0]);
  	  	  	return list;
		}

  	  	// if remote volume exists but SYMbol connection is not present
		if((RVMServiceV2) lookupRVMArray(rv.getRemoteNodeWWN()) == null) {
	  	   	// Here it is the other way round: the call succeeds but the test status is 180.
	  	   	list.setTestStatus(new ReturnCode(180));
		  	list.setReturnCode(m_GoodReturnCode);
  	  	  	list.setRemoteCommunicationCheckSamples(new int [0]);
  	  	  	return list;
  	  	}

  	  	// if communicationCheck is called two times in succession, return that test failed
  	  	if(m_CommCheckRunCount == 1) {
  	  	  	list.setTestStatus(new ReturnCode(236));
  	  		list.setReturnCode(m_GoodReturnCode);
  	  	  	samples = new int[2];
  	  	} else if(m_CommCheckRunCount == 2) {
	  	   	list.setTestStatus(new ReturnCode(239));
		  	list.setReturnCode(m_GoodReturnCode);
  	  	  	samples = new int[2];
			m_CommCheckRunCount = -1;
  	  	} else {
	  	   	list.setTestStatus(m_GoodReturnCode);
		  	list.setReturnCode(m_GoodReturnCode);
  	  	  	samples = new int[10];
     	}
  	  	// With the reset to -1 above, the replies repeat every three calls. Count 0 gives a
  	  	// passing test with 10 samples. Counts 1 and 2 give statuses 236 and 239, each with 2
  	  	// samples.
  	  	m_CommCheckRunCount++;

  	  	for(int i = 0; i < samples.length; i++) {
  	  	  	// Each sample is a random whole number from 0 to 999.
  	  	  	samples[i] = (int)(Math.random() * 1000D);
  	  	}

  	  	list.setRemoteCommunicationCheckSamples(samples);
  	  	list.setTimeout(10000);
  	  	return list;
	}

	@Override
	public synchronized UnreadableSectorTableInfo readUnreadableSectorDatabase() {

		long startTime = System.currentTimeMillis();
		System.out.println("ArraySimulator - readUnreadableSectorDatabase");
		try {
			// The reply waits a fixed 2 seconds. An interrupt only logs and ends the wait early.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			System.out.println("Thread sleep interupted while readUnreadableSectorDatabase.");
		}
		System.out.println("Time delay for reading database = " + (System.currentTimeMillis() - startTime));

		return m_UnreadableSectorTableInfo;
	}

	@Override
	public synchronized ReturnCode clearUnreadableSectors(AbstractVolRef abstractVolRef) {
	
		Vector tmp = new Vector(0);
		long startTime = System.currentTimeMillis();
		System.out.println("ArraySimulator - clearUnreadableSectors");
		System.out.println("unreadable sectors before clearing: " + m_UnreadableSectorTableEntries.length );
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			System.out.println("Thread sleep interupted while clearUnreadableSectors.");
		}

		for( int i = 0; i < m_UnreadableSectorTableEntries.length; i++){
			// An entry is kept when its volume token differs in content; Arrays.equals compares
			// bytes, not array identity.
			if(	Arrays.equals(m_UnreadableSectorTableEntries[i].getVolumeRef().getRefToken(), abstractVolRef.getRefToken()) == false){
				tmp.add(m_UnreadableSectorTableEntries[i]);
			}
		}

		m_UnreadableSectorTableEntries = new UnreadableSectorTableEntry[tmp.size()];
		tmp.copyInto(m_UnreadableSectorTableEntries);
		System.out.println("unreadable sectors after clearing: " + m_UnreadableSectorTableEntries.length );
		// The rebuilt array is stored back in the info object, so readUnreadableSectorDatabase
		// returns the cleared table.
		m_UnreadableSectorTableInfo.setDatabase(m_UnreadableSectorTableEntries);
		System.out.println("clearing unreadable sectors time delay = " + (System.currentTimeMillis() - startTime));

		return m_GoodReturnCode;
	}

	@Override
	public synchronized DriveFirmwareStatus getDriveFirmwareDownloadProgress() {
		DriveFirmwareStatus pDriveFirmwareStatus	= new DriveFirmwareStatus();
		int totalNumberDrives = 0;
		Vector drvvTemp = new Vector();
		DriveRef drvTemp = null;
		String	setID="";
		String	newDriveFWVersion="";
		DriveDownloadDriveStatus[] driveDownloadDriveStatus = null;
		System.out.println("ArraySimulator - getDriveFirmwareDownloadProgress");

		// A stopped download answers one poll with code 255 and then clears the flag.
		// m_GetProgressTimes is not reset here; only startDriveFirmwareDownload sets it back to
		// zero.
		if(m_IsDriveFirmwareDownloadStopped) {
	  	  	pDriveFirmwareStatus.setOverallStatus(new ReturnCode(255));
	  		m_IsDriveFirmwareDownloadStopped = false;
	  	  	return pDriveFirmwareStatus;
	  	}

		//get the total number of drives.
		for( int i = 0; i < m_DriveDownloadSets.length; i++) {
			totalNumberDrives += m_DriveDownloadSets[i].getDriveList().length;

		  	DriveRef[] drvDownloadList = m_DriveDownloadSets[i].getDriveList();
		  	for(int j=0; j<drvDownloadList.length; j++)
		  	  	drvvTemp.add(drvDownloadList[j]);
	  	}
	  	//return status for each drive
		driveDownloadDriveStatus = new DriveDownloadDriveStatus[totalNumberDrives];  

	  	m_GetProgressTimes++;
	  	// Each call moves the download one drive further, taking the drives of all sets in order.
	  	// With three drives the statuses are 6,4,4 on the first call, 1,6,4 on the second and
	  	// 1,1,6 on the third, each with overall code 77. The fourth call reports every drive as 1
	  	// and returns the good code.
	  	if( m_GetProgressTimes <= totalNumberDrives ) {
			for( int i = 0; i < totalNumberDrives; i++) {
	  		  	driveDownloadDriveStatus[i] = new DriveDownloadDriveStatus();
	  		  	drvTemp = (DriveRef)drvvTemp.elementAt(i);
				if( i< (m_GetProgressTimes-1) ) { 
					driveDownloadDriveStatus[i].setDriveRef(drvTemp);
			  		driveDownloadDriveStatus[i].setStatus(new DriveDownloadStatus(1));
				} else if( i == (m_GetProgressTimes-1) ) {
					driveDownloadDriveStatus[i].setDriveRef(drvTemp);
			  		driveDownloadDriveStatus[i].setStatus(new DriveDownloadStatus(6));
				} else {
					driveDownloadDriveStatus[i].setDriveRef(drvTemp);
					driveDownloadDriveStatus[i].setStatus(new DriveDownloadStatus(4));
				}
			}
			pDriveFirmwareStatus.setOverallStatus(new ReturnCode(77));
		} else {
			for( int i = 0; i < totalNumberDrives; i++) {
				driveDownloadDriveStatus[i] = new DriveDownloadDriveStatus();
	  		  	drvTemp = (DriveRef)drvvTemp.elementAt(i);
				driveDownloadDriveStatus[i].setDriveRef(drvTemp);
				driveDownloadDriveStatus[i].setStatus(new DriveDownloadStatus(1));

				// Update drive firmware version of all drives
				setID = (String)m_DriveAndSetIDHashTable.get((new String(drvTemp.getRefToken())));
				newDriveFWVersion = (String)m_SetIDFWVersionHashTable.get(setID);
				m_DriveManager.setNewDriveFirmwareVersion(drvTemp, newDriveFWVersion);
			}
			pDriveFirmwareStatus.setOverallStatus(m_GoodReturnCode);
		}

		pDriveFirmwareStatus.setDriveStatus(driveDownloadDriveStatus);
	  	return pDriveFirmwareStatus;
	}
	
	@Override
	public synchronized ReturnCode stopDriveFirmwareDownload() {
		String	setID = "";
		String	newDriveFWVersion = "";
		Vector drvvTemp = new Vector();
		DriveRef drvTemp = null;
		System.out.println("ArraySimulator - stopDriveFirmwareDownload");

		for( int i = 0; i < m_DriveDownloadSets.length; i++) {
		  	DriveRef[] drvDownloadList = m_DriveDownloadSets[i].getDriveList();
			for(int j=0; j<drvDownloadList.length; j++) {
			  	drvvTemp.add(drvDownloadList[j]);
			}
		}
		// Only the first m_GetProgressTimes drives, in set order, get the new version. This
		// includes the drive the last poll reported as in progress with status 6.
		for( int i = 0; i < m_GetProgressTimes; i++ ) {
			drvTemp = (DriveRef)drvvTemp.elementAt(i);
			// Update drive firmware version of all drives which are already downloaded
			setID = (String)m_DriveAndSetIDHashTable.get(new String(drvTemp.getRefToken()));
			// Drives with no set entry keep their current version.
			if(setID != null) {
				newDriveFWVersion = (String)m_SetIDFWVersionHashTable.get(setID);
				m_DriveManager.setNewDriveFirmwareVersion(drvTemp,newDriveFWVersion);
			}
		}
		m_IsDriveFirmwareDownloadStopped = true;
		return m_GoodReturnCode;
	}

	@Override
	public synchronized DriveFirmwareStatus startDriveFirmwareDownload(DriveFirmwareDownload download){

		DriveFirmwareStatus status = new DriveFirmwareStatus();
		m_DriveDownloadSets = download.getDownloadSet();
		System.out.println("ArraySimulator - startDriveFirmwareDownload");

		for(int i = 0; i < m_DriveDownloadSets.length; i++) {
			for(int j = 0; j < m_DriveDownloadSets[i].getDriveList().length; j++) {
				DriveRef[] drvDownloadList = m_DriveDownloadSets[i].getDriveList();
				// The set key is the set's position in the download, as a decimal string.
				// sendDriveFirmware keys versions by getSetId() in the same form, so a chunk's set
				// id must equal that position for its version to be applied. Entries from earlier
				// downloads are never removed.
				m_DriveAndSetIDHashTable.put((new String(drvDownloadList[j].getRefToken())),Integer.toString(i));
			}
		}

		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}

		status.setOverallStatus(m_GoodReturnCode);
	    // Resetting after the delay makes the next poll report the first drive as in progress.
	    m_GetProgressTimes = 0;
	    return status;
	}

	@Override
	public synchronized ReturnCode sendDriveFirmware(DriveFirmwareChunkDescriptor descriptor){
		DriveFirmwareChunkDescriptor drvfcd = null;
		byte[] fmVer = new byte[8]; 
		System.out.println("ArraySimulator - sendDriveFirmware");    

		  // if Controller is in service, don't allow this operation
		  if((5 == getBoundController().getStatus().getValue()))
			  return new ReturnCode(260);        

			drvfcd = descriptor;

	    // Only the chunk at offset 0 carries the version: the 8 bytes at position 104 of that
	    // chunk. They are turned into a string with the platform charset and trimmed.
	    if(drvfcd.getOffset() == 0 ){
	    	getBytes(drvfcd.getFirmwareChunkImage(), fmVer, 104, 8);
	    	m_NewDriveFWVersion = new String(fmVer);
		  	m_SetIDFWVersionHashTable.put((Integer.toString(drvfcd.getSetId())),m_NewDriveFWVersion.trim());
	    }

		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}      
		return m_GoodReturnCode;
	}

	// copies length bytes at offset from source into target and returns the source without them
	byte[] getBytes( byte[] source, byte[] target, int offset, int length) {
		byte[] remaining = null;

		// With a 200-byte source, offset 104 and length 8, target gets bytes 104 to 111. The
		// result holds 192 bytes: 0 to 103 followed by 112 to 199.
		if( source.length >= (length+offset) ) {
			remaining = new byte[source.length-length];
			System.arraycopy(source,offset,target,0,length);
			System.arraycopy(source,0,remaining,0,offset);
			System.arraycopy(source, (offset+length), remaining, offset, (source.length-length-offset) );
		} 
		else{
			// When the source ends before offset+length, target gets only the bytes after offset,
			// and the rest of target keeps its contents. The result is just the first offset
			// bytes. The source must be at least offset bytes long.
			remaining = new byte[offset];
			System.arraycopy(source,offset,target,0,source.length-offset);
			System.arraycopy(source,0,remaining,0,offset);
		}
		return remaining;
	}

	@Override
	public synchronized ReturnCode updateDriveFirmware(){
		System.out.println("ArraySimulator - updateDriveFirmware");    
		try{
			Thread.sleep(500);
		}catch(InterruptedException ex){
		}
		return m_GoodReturnCode;	
	}	

	@Override
	public synchronized ReturnCode recoverVolume(RecoverVolumeDescriptor descriptor) throws RPCError
	{
		System.out.println("ArraySimulator - recoverVolume");   
	  	// Volume recovery always fails with an RPC error.
	  	throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ReturnCode setDriveChannelState(DriveChannelStateDescriptor descriptor) {
		DriveChannel[] pDriveChannels = null;
		DriveChannelState dvcState = null;
		DriveChannelDegradeReason dvdrReason = null;
		int channel = 0;
		System.out.println("ArraySimulator - setDriveChannelState");

		channel = descriptor.getChannel();
		pDriveChannels = m_FakeObjectBundle.getSa().getDriveChannels();
		for(int i = 0; i < pDriveChannels.length; i++) {
	  	  	// if drive channel matches perform the setDriveChannelState request
	  	  	if(pDriveChannels[i].getChannel() == channel) {
	  	  		dvcState = descriptor.getState();

	  	  		// State value 1 is paired with degrade reason 2; any other state sets the reason
	  	  		// to 0.
	  	  		if(dvcState.getValue() == 1) {
	  	  	  		dvdrReason = new DriveChannelDegradeReason(2);
	  	  		} else {
	  	  	  		dvdrReason = new DriveChannelDegradeReason(0);
	  	  		}

	  	  		pDriveChannels[i].setState(dvcState);
	  	  		pDriveChannels[i].setReason(dvdrReason);
	  	  		// m_CumulativeDriveChannels is indexed with the same i, so it must list the
	  	  		// channels in the same order as the bundle's drive channels and be at least as
	  	  		// long.
	  	  		m_CumulativeDriveChannels[i].setState(dvcState);
	  	  		m_CumulativeDriveChannels[i].setReason(dvdrReason);
  	  	  		m_ChangeManager.updateConfigNumber();
	  	  		return(m_GoodReturnCode);
	  	  	}
	  	}

		// An unknown channel changes nothing, not even the config number, and returns code 4.
		return (new ReturnCode(4));
	}
	
	@Override
	public synchronized DriveChannelList getDriveChannelStatistics() {
		DriveChannelList driveChannelList = new DriveChannelList();
		// Timestamps are whole seconds since the epoch.
		long endTimeStamp = System.currentTimeMillis() / (long)1000;
		System.out.println("ArraySimulator - getDriveChannelList");

		for(int i = 0; i < m_CumulativeDriveChannels.length; i++) {
	  	  	m_CumulativeDriveChannels[i].getStatsControllerA().setEndTimeStamp(endTimeStamp);
	  	  	m_CumulativeDriveChannels[i].getStatsControllerB().setEndTimeStamp(endTimeStamp);
	  	}

	  	driveChannelList.setDriveChannels(m_CumulativeDriveChannels);
	  	driveChannelList.setReturnCode(new ReturnCode(1));
	  	return(driveChannelList);
	}

	@Override
	public synchronized ReturnCode clearDriveChannelStatistics() {
		System.out.println("ArraySimulator - clearDriveChannelStatistics");

		for(int i = 0; i < m_CumulativeDriveChannels.length; i++) {
	  	  	initializeErrorCounts(m_CumulativeDriveChannels[i].getStatsControllerA());
	  	  	initializeErrorCounts(m_CumulativeDriveChannels[i].getStatsControllerB());
	  	}

	  	return(m_GoodReturnCode);
	}
	
	@Override
	public synchronized PRegistrationList getPRegistrations() {
        System.out.println("ArraySimulator - getPRegistrations");
 
	    // The same list object is returned on every call.
	    m_PRegistrationList.setReturnCode(m_GoodReturnCode);
	    return m_PRegistrationList;
	}
	
	private synchronized void initializeErrorCounts(DriveChannelStatistics counts) {
		long timeStamp = System.currentTimeMillis() / (long)1000;
		// Start and end get the same second, so a cleared counter covers an empty interval until
		// the next statistics read moves the end forward.
		counts.setStartTimeStamp(timeStamp);
		counts.setEndTimeStamp(timeStamp);
		counts.setTotalIoCount(0);
		counts.setTotalIoErrorCount(0);

		DriveChannelErrorCounts errorCounts = counts.getErrorCounts();	
		errorCounts.setNonChannelErrors(0);
		errorCounts.setTimeoutErrors(0);
		errorCounts.setControllerDetectedErrors(0);
		errorCounts.setDriveDetectedErrors(0);
		errorCounts.setLinkDownErrors(0);
	}
    
}
