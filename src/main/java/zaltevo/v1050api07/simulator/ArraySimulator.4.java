package zaltevo.v1050api07.simulator;

import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.symbol.AbstractVolRef;
import zaltevo.v1050api07.symbol.AbstractVolRefList;
import zaltevo.v1050api07.symbol.AccessibleController;
import zaltevo.v1050api07.symbol.Cluster;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerDescriptor;
import zaltevo.v1050api07.symbol.ControllerHostIoInterfacesReturned;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.DiscoveryResponse;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.DriveRefList;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.GhostVolume;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.IOInterfaceTypeDataList;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.MelExtent;
import zaltevo.v1050api07.symbol.MetadataVolume;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.RLSCommandDescriptor;
import zaltevo.v1050api07.symbol.RLSCount;
import zaltevo.v1050api07.symbol.RLSData;
import zaltevo.v1050api07.symbol.RLSResults;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SAData;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.SocCommandDescriptor;
import zaltevo.v1050api07.symbol.SocStatistics;
import zaltevo.v1050api07.symbol.SocStatisticsReturned;
import zaltevo.v1050api07.symbol.StoragePoolBundle;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayPositionList;
import zaltevo.v1050api07.symbol.TrayRef;
import zaltevo.v1050api07.symbol.UserAssignedLabel;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeActionProgress;
import zaltevo.v1050api07.symbol.VolumeCacheParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeCopy;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import zaltevo.v1050api07.symbol.VolumeLabelUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeMediaScanParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumePerformanceList;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;

/**
 * Array simulator RPC server.
 * 
 * Simulates a storage array so that the RPC server can be run on a platform
 * that does not have storage array hardware.
 */

public class ArraySimulator extends SYMbolAPIServerV1Base 
                            implements SimulatorInterface
{
    /* ---------- Simulator class members */

    static ReturnCode         m_GoodReturnCode;
    /**
     * Return codes are static, so all simulator instances share them.
     */
    static ReturnCode         m_BackgroundReturnCode;
    static ReturnCode         m_FailedReturnCode; 
    /**
     * Default-constructed references used by clearSAConfiguration to detach drives from spares and
     * volume groups.
     */
    static final DriveRef     m_NullDriveRef          = new DriveRef();
    static final VolumeGroupRef   m_NullGroupRef    = new VolumeGroupRef();
    

    /* ---------- Simulator object members */
    
    // The bundle for the fake storage array that we're simulating.
    ObjectBundle              m_FakeObjectBundle;        
  
    // Map containing the ControllerDescriptor that each client thread
    // (mapped by thread object) is bound to.
    private Hashtable<Thread,ControllerDescriptor> m_ControllerRefTable = 
                        new Hashtable<Thread,ControllerDescriptor>();

    // The MelExtent object that represents the first and last events in the log.
    MelExtent                 m_MelExtent = null;  
 
    // Map containing the remote caller address that each client thread 
    // (mapped by thread object) is associated with.
    private Hashtable<Thread,String>               m_ClientNames = 
                        new Hashtable<Thread,String>();
    
    // Signals to the array simulation logic that a controller reboot
    // needs to be simulated.
    boolean                          m_SimulateReboot = false;
    
    // Read link status results returned by getReadLinkStatus.
    private RLSResults               m_RLSResult = null;

    // Array of statistics, indexed by the controllers' 
    // order in the fake bundle's controller list.
    private SocStatistics[]           m_SocStatistics = null;  
    
    // instances of each kind of entity simulator we might need
    // for doing the work in a generic way.
    BundleManager                     m_BundleManager = null;
    /**
     * The drive, volume and volume group managers do the per-entity work. This class mostly
     * delegates to them inside its own synchronized methods.
     */
    DriveManager                      m_DriveManager = null;
    VolumeManager                     m_VolumeManager = null;
    VolGroupManager                   m_VolGroupManager = null;
    ChangeManager                     m_ChangeManager = null;
    
    // If this is set, the caller address of each bound client is printed
    // and recorded.
    private boolean                   m_IsStandAlone = false;
   
    
    /* ---------- Implementation */

    /*
     *  Set the user label for the storage array.
     */
    public synchronized ReturnCode setSAUserLabel(UserAssignedLabel newUserLabel)
    {        
        // The label object passed in is stored in the bundle as given.
        System.out.println("ArraySimulator - setSAUserLabel");
        
        // Change the user label in the bundle.
        m_FakeObjectBundle.getSa().getSaData().setStorageArrayLabel(newUserLabel);
        
        // Any change to the array label counts as a configuration change.
        m_ChangeManager.updateConfigNumber();
        
        return m_GoodReturnCode;
    }


    /*
     *  Set the controller time. The passed value is ignored.
     */
	public synchronized ReturnCode setControllerTime(long incomingDate)
	{
        System.out.println("ArraySimulator - setControllerTime");

        // The time value is discarded, but the config number is still bumped as for other
        // configuration changes.
        m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}       


    /**
     * Get read link status for this array.  We return 
     * a simulated result for this call. Note that certain
     * statistics associated with these components are 
     * incremented with each call, allowing a visual diff
     * of the values returned from one call to the next.
     * 
	 * @param readLinkStatusCmd commands and arguments for ReadLinkStatus call
     * 
	 * @return RLSResults result from Read Link Status call
     */
    synchronized public RLSResults getReadLinkStatus(
           RLSCommandDescriptor readLinkStatusCmd) throws RPCError
    {
        RLSData[]           controllerRLS = null;
		RLSData[]           driveRLS = null;
		RLSData[]           esmRLS = null;
		RLSCount            aRlsCount = null;      
        Date                currentTime = new Date();
          
        System.out.println("ArraySimulator - getReadLinkStatus");
        
        // Only command value 1 is served. Any other value is reported as an unavailable procedure
        // rather than as a failed return code.
        if( 1 != readLinkStatusCmd.getCommand().getValue() )
           throw new RPCError("PROC_UNAVAILABLE");
   
	    /*
		 * Update the results for all the controllers of the array.
		 */
		controllerRLS = m_RLSResult.getControllers();

		for(int x = 0; x < controllerRLS.length; x++ )
		{
			aRlsCount = controllerRLS[x].getRlsCount();

			// The cast truncates, so each counter grows by 0 to 9 per call. Counters only ever
			// increase until setRLSBaseline rebuilds the entries.
			aRlsCount.setLinkFailureCount(aRlsCount.getLinkFailureCount() + (int)(Math.random() * 10));
			aRlsCount.setLossOfSyncCount(aRlsCount.getLossOfSyncCount() + (int)(Math.random() * 10));
			aRlsCount.setLossOfSignalCount(aRlsCount.getLossOfSignalCount() + (int)(Math.random() * 10));
			aRlsCount.setPrimSeqProtocolErr(aRlsCount.getPrimSeqProtocolErr() + (int)(Math.random() * 10));
			aRlsCount.setInvalidXmitWord(aRlsCount.getInvalidXmitWord() + (int)(Math.random() * 10));
			aRlsCount.setInvalidCRCCount(aRlsCount.getInvalidCRCCount() + (int)(Math.random() * 10));
		}
    
		/*
		 * Update the results for all the drives.
		 */
		driveRLS = m_RLSResult.getDrives();

		for(int x = 0; x < driveRLS.length; x++ )
		{
			aRlsCount = driveRLS[x].getRlsCount();

			aRlsCount.setLinkFailureCount(aRlsCount.getLinkFailureCount() + (int)(Math.random() * 10));
			aRlsCount.setLossOfSyncCount(aRlsCount.getLossOfSyncCount() + (int)(Math.random() * 10));
			aRlsCount.setLossOfSignalCount(aRlsCount.getLossOfSignalCount() + (int)(Math.random() * 10));
			aRlsCount.setPrimSeqProtocolErr(aRlsCount.getPrimSeqProtocolErr() + (int)(Math.random() * 10));
			aRlsCount.setInvalidXmitWord(aRlsCount.getInvalidXmitWord() + (int)(Math.random() * 10));
			aRlsCount.setInvalidCRCCount(aRlsCount.getInvalidCRCCount() + (int)(Math.random() * 10));
		}

		/*
		 * Update the results for all the ESM's.
		 */
		esmRLS = m_RLSResult.getEsms();

		for(int x = 0; x < esmRLS.length; x++ )
		{
			aRlsCount = esmRLS[x].getRlsCount();

			aRlsCount.setLinkFailureCount(aRlsCount.getLinkFailureCount() + (int)(Math.random() * 10));
			aRlsCount.setLossOfSyncCount(aRlsCount.getLossOfSyncCount() + (int)(Math.random() * 10));
			aRlsCount.setLossOfSignalCount(aRlsCount.getLossOfSignalCount() + (int)(Math.random() * 10));
			aRlsCount.setPrimSeqProtocolErr(aRlsCount.getPrimSeqProtocolErr() + (int)(Math.random() * 10));
			aRlsCount.setInvalidXmitWord(aRlsCount.getInvalidXmitWord() + (int)(Math.random() * 10));
			aRlsCount.setInvalidCRCCount(aRlsCount.getInvalidCRCCount() + (int)(Math.random() * 10));
		}

        // The same m_RLSResult object is updated and returned on every call, so the increments
        // accumulate from one call to the next.
        m_RLSResult.setReturnCode(m_GoodReturnCode);
        
        // Set the returned time to the current time
        m_RLSResult.setOverallRLSTime(currentTime.getTime() / 1000);        
		
        return m_RLSResult;
    }


    /** 
     * Set read link status baseline for array by re-creating
     * the link entries.
     */
    synchronized public ReturnCode setRLSBaseline()
    {
        System.out.println("ArraySimulator - setRLSBaseline");
        
        // Re-create the original links entries
        createRLSResultsEntries();
        
        return m_GoodReturnCode;
    }


    /**
     * Return the SOC statistics of the requested controller.
     */
    synchronized public SocStatisticsReturned getSocErrorStatistics(SocCommandDescriptor socStatsCmd)
    {  
        // -1 means "no controller matched". It drives the failure branch below.
        int                        i=-1;
        SocStatisticsReturned      aSocStatsRet;
        byte[]                     aRefToken=null;
        byte[]                     currentRefToken=null;
        Controller[]               aController=null;
        
        aSocStatsRet = new SocStatisticsReturned();
        aController = null;
        aRefToken = null;
        
        System.out.println("ArraySimulator - getSocErrorStatistics");

        aController = m_FakeObjectBundle.getController();

        if (socStatsCmd.getCommand().getValue() == 1)
        {
            // Determine the index corresponding to the controller specified in the 
            // SocCommandDescripor
            aRefToken = socStatsCmd.getLocalController().getRefToken();

            // Look for the RefToken for the Controller we want.
            for(int x = 0; x < aController.length; x++)
            {
                currentRefToken = aController[x].getControllerRef().getRefToken();
                if( Arrays.equals(aRefToken, currentRefToken ) )
                {
                    i = x;
                    break;
                }
            }
        }
        else
        {
            // Any other command returns the statistics at index 2, regardless
            // of the controller specified in the socStatsCmd object.
            i = 2;
        }

        if( i >= 0 )
        {
            aSocStatsRet.setReturnCode( m_GoodReturnCode );
            // The index found in the bundle's controller list is used directly in m_SocStatistics.
            // Both arrays must keep the same controller order.
            aSocStatsRet.setSocStatistics( m_SocStatistics[i] );
        }
        else
        {
            // An unknown controller still gets a non-null, empty statistics object, paired with
            // the failed return code.
            aSocStatsRet.setReturnCode( m_FailedReturnCode );
            aSocStatsRet.setSocStatistics( new SocStatistics() );
        }

        return aSocStatsRet;
    }
    
    /**
     * This routine resets all the SOC statistics; the given 
     * ControllerRef object is ignored.
     */
    synchronized public ReturnCode clearSocErrorStatistics(ControllerRef controller)
    {
        System.out.println("ArraySimulator - clearSocErrorStatistics");
        
        // Rebuilds the statistics for every controller, not just the one passed in.
        createSocStatisticsEntries();
    
        return m_GoodReturnCode;
    }


    /**  
	 * Used to set cache characteristics of a volume managed by controllers
	 * of this array.
     */
    synchronized public ReturnCode setVolumeCacheParams(
    		VolumeCacheParamsUpdateDescriptor paramDesc) throws RPCError
    {
        System.out.println("ArraySimulator - setVolumeCacheParams");
                                 
        return m_VolumeManager.setVolumeCacheParams(paramDesc);
    }
    
	/**
     * This routine changes the parameters of a volume.
     */
    synchronized public ReturnCode setVolumeParams(VolumeParamsUpdateDescriptor paramDesc) throws RPCError
    {
    	// Just call who we delegate to and let them do the work.
    	System.out.println("ArraySimulator - setVolumeParams");
    	return m_VolumeManager.setVolumeParams( paramDesc );
    }
                                
    /**  
	 * Used to set the label for a volume managed by controllers 
	 * of this array.
     */
    synchronized public ReturnCode setVolumeUserLabel(VolumeLabelUpdateDescriptor descriptor) throws RPCError
    {
        System.out.println("ArraySimulator - setVolumeUserLabel");
        
        return m_VolumeManager.setVolumeUserLabel(descriptor);
    }


    /** 
	 * Simulated storage array identification; always succeeds.
	 */	
    synchronized public ReturnCode startSAIdentification()
    {
        System.out.println("ArraySimulator - startSAIdentification");
        // No state changes. Identification is only acknowledged.
        return m_GoodReturnCode;
    }


    /** 
	 * Simulated drive identification; always succeeds.
	 * 
	 * @param driveList drives to identify
	 */	
    synchronized public ReturnCode startDriveIdentification(DriveRefList driveList)
    {
        System.out.println("ArraySimulator - startDriveIdentification");
        return m_GoodReturnCode;
    }


    /** 
	 * Simulated stop of a previous startSAIdentification or 
	 * startDriveIdentification call; always succeeds.
	 */	
    synchronized public ReturnCode stopIdentification()
    {
        System.out.println("ArraySimulator - stopIdentification");
        return m_GoodReturnCode;
    }

    
    /** 
	 * Simulated stop of drive identification for a list of drives; 
	 * always succeeds.
	 * 
	 * @param driveList drives that need to stop identification.
	 */	
    public ReturnCode stopDriveIdentification(DriveRefList driveList)
    {
        // Unlike the other identification methods, this one is not synchronized. It only reads its
        // argument, and it expects a non-null list.
        System.out.println("ArraySimulator - stopDriveIdentification for " + driveList.getDriveRef().length + " drives");
        return m_GoodReturnCode;
    }


    /** 
	 * Set a controller to operate in OPTIMAL mode.
     */
    synchronized public ReturnCode setControllerToOptimal(ControllerRef targetedObject)
    {
		Controller				targetedController = null;
		Controller				nc = null;
		
        System.out.println("ArraySimulator - setControllerToOptimal");

		// A null reference and an unknown controller both produce return code 32.
		if (targetedObject == null)
			return new ReturnCode(32);
        
		if ( (targetedController = m_BundleManager.getControllerFor(targetedObject)) == null)
			return new ReturnCode(32);
		
		// If the selected controller is already in optimal state, there's nothing to do.
		if( targetedController.getStatus().getValue() == 1 )
			return m_GoodReturnCode;

        // The other controller can only be set optimal from an optimal bound controller.
        if (!checkBinding(false, targetedObject))
           return new ReturnCode(13);
        // The already-optimal check runs first. So a target that is already optimal succeeds even
        // when the bound controller is not optimal.
        if (this.getBoundController().getStatus().getValue() != 1)
        {
           return this.m_FailedReturnCode;
        }
        
        // Status changes immediately, but the reboot itself is deferred. m_SimulateReboot is
        // consumed by the next getSAData call.
        targetedController.getStatus().setValue(1);
        // Tell the serverStub to simulate a drop of the connection.
        m_SimulateReboot = true;
        
        m_ChangeManager.updateConfigNumber();
		
        return m_GoodReturnCode;
    }


    /** 
	 * Set a controller to operate in SERVICE MODE.
     */
    synchronized public ReturnCode setControllerServiceMode(ControllerRef targetedObject)
    {	
		Controller				targetedController = null;
		Controller				nc = null;
		
        System.out.println("ArraySimulator - setControllerServiceMode");

		if (targetedObject == null)
			return new ReturnCode(32);
		
		if ( (targetedController = m_BundleManager.getControllerFor(targetedObject)) == null)
			return new ReturnCode(32);
		
        // You can only change the other guy's controller state from an optimal controller.
        if (!checkBinding(false, targetedObject))
           return new ReturnCode(13);
        
        // Check the status of the controller we're currently bound to.  If it's optimal, taking
        // another controller down is OK.
        if (this.getBoundController().getStatus().getValue() == 1)
        {
           	// Status 5 means the target is already in service mode. That returns success with no
           	// state change, though the config number is still bumped.
           	if ( targetedController.getStatus().getValue() == 5 )
           	{
           		m_ChangeManager.updateConfigNumber();
           		return m_GoodReturnCode;
           	}
           	else if( targetedController.getStatus().getValue() == 1 )
           	{
           		// This looks up the same controller as targetedController and moves it from 1 to
           		// 5.
           		m_BundleManager.getControllerFor(targetedObject).getStatus().setValue(5);
           		m_ChangeManager.updateConfigNumber();
           		return m_GoodReturnCode;
           	}
        }
           
        // Reached when the bound controller is not optimal, or the target is in any status other
        // than 1 or 5.
        return new ReturnCode(19);
    }


    /** 
	 * Set a drive to operate in OPTIMAL mode.
     * @param targetedObject Drive to manipulate
     * @return ReturnCode result
     */
   synchronized public ReturnCode setDriveToOptimal(DriveRef targetedObject) throws RPCError
   {
       System.out.println("ArraySimulator - setDriveToOptimal");
       
       // If the bound controller is in service mode, then this operation fails.
       if ( 5 == this.getBoundController().getStatus().getValue())
          return new ReturnCode(13);          

       // Only reached when the bound controller is not in status 5. Any further checks are left to
       // the drive manager.
       return m_DriveManager.setDriveToOptimal(targetedObject);
       
   }


    /** 
     * This routine forces an array volume group to OPTIMAL state. 
     * @param targetedObject - VolumeGroupRef used to identify this volume group
     * @return ReturnCode result
     */
    synchronized public ReturnCode forceVolumeGroupToOptimal(VolumeGroupRef targetedObject)
	{ 
		System.out.println("ArraySimulator - forceVolumeGroupToOptimal");
		// Only logs and delegates. This method itself does not check the bound controller's state.
		return m_VolGroupManager.setVolumeGroupOptimal(targetedObject);
	}


     /** 
	  * This routine retrieves the progress for actions currently running on a volume.
	  */   
    synchronized public VolumeActionProgress getVolumeActionProgress(
                                             AbstractVolRef targetedObject) throws RPCError
    {
        System.out.println("ArraySimulator - getVolumeActionProgress");
            
        return m_VolumeManager.getVolumeActionProgress(targetedObject);
    }


    /** 
     * This routine retrieves the storage array data, simulating a pending
     * reboot first if one was requested.
     */
    synchronized public SAData getSAData() 
    {
        System.out.println("ArraySimulator - getSAData");
        
        // The reboot flag is checked on every call, so a pending reboot runs on the first
        // getSAData call after it is requested.
        if (m_SimulateReboot)
        {
        	// A reboot requested by setControllerToOptimal or clearSAConfiguration takes effect
        	// here, before the array data is read. This is the only place shown that consumes the
        	// flag.
        	simulateReboot();
        } 
        
        return m_FakeObjectBundle.getSa().getSaData();
    }
    

     /** 
	  * This routine retrieves the performance statistics for specified volumes.
	  *
	  * @param targetedObject volumes whose performance statistics to get
	  * @return volume performance data records for specified volumes
	  */   
    synchronized public VolumePerformanceList getVolumePerformance(AbstractVolRefList targetedObject) throws RPCError
    {
        System.out.println("ArraySimulator - getVolumePerformance");
        
        return m_VolumeManager.getVolumePerformance( targetedObject );
    }


    /** 
     * This routine stores the tray position list of the storage array.
     */
    synchronized public ReturnCode setSATrayPositions(TrayPositionList objectArrangement)
    {
        System.out.println("ArraySimulator - setSATrayPositions");
        m_FakeObjectBundle.getSa().setTrayPositionList(objectArrangement);
        
        // The tray position list is stored as given and counts as a configuration change.
        m_ChangeManager.updateConfigNumber();
        
        return m_GoodReturnCode;
    }


	/** 
     * This routine sets up a binding with a specified controller for the
     * calling thread.
     *
     * @param bindObject descriptor identifying the target controller.
     */
    public synchronized ReturnCode bindToController(ControllerDescriptor bindObject) throws RPCError
    {
        System.out.println("ArraySimulator - bindToController");
        if (m_IsStandAlone)
        {
            System.out.println(getRequestDetails().getCallerIpAddress());
        }
        
        // A null descriptor and an unknown controller reference both produce return code 32, and
        // no binding is recorded.
        if (    // If the passed object is null, or if we don't get a controller 
                // back from the get call, then we don't have a match!
                (    bindObject == null 
                || m_BundleManager.getControllerFor(bindObject.getControllerRef() )== null))
        {
            return new ReturnCode(32);
        }
        
        // Drop the connection if the controller isn't optimal.
        else if( m_BundleManager.getControllerFor(bindObject.getControllerRef()).getStatus().getValue() != 1 )
        {
            // A non-optimal controller throws CONNECTION_LOST instead of returning a code. The
            // client therefore sees a dropped connection, not an error status.
            System.out.println("Killing the connection to the controller: the controller to bind is not in an optimal state");
            throw new RPCError("CONNECTION_LOST");                
        }

        else
        {     
            // Remember this controller descriptor for the calling thread.
            m_ControllerRefTable.put( Thread.currentThread(), bindObject );
                    
            // Bindings are keyed by the calling thread. A second bind on the same thread replaces
            // the first. Caller addresses are recorded only in stand-alone mode.
            if( m_IsStandAlone )
                m_ClientNames.put(Thread.currentThread(), getRequestDetails().getCallerIpAddress());
            
            // A successful bind returns a newly built ReturnCode(1) rather than the shared
            // m_GoodReturnCode.
            return new ReturnCode(1);
        }

    }


    /** 
     * This routine supports changing characteristics of a media scan on a volume.
     */
    synchronized public ReturnCode setVolumeMediaScanParams(
            VolumeMediaScanParamsUpdateDescriptor descriptor) throws RPCError
    {
        System.out.println("ArraySimulator - setVolumeMediaScanParams");
        
        return m_VolumeManager.setVolumeMediaScanParams(descriptor);
    }



    /** 
     * This routine cleans the existing configuration of a storage array.
     */
    synchronized public ReturnCode clearSAConfiguration()
    {
        Drive[]                      aDrive = m_DriveManager.getDrives();
        StoragePoolBundle            storagePoolBundle=null;
        UserAssignedLabel            ual;
        
        System.out.println("ArraySimulator - clearSAConfiguration");
        
        // Return code 260 is used when either controller is in service mode. In that case nothing
        // in the bundle is touched.
        if (isEitherOfControllersInServiceMode())
        {
        	return new ReturnCode(260);
        }
        
        // Every drive is returned to the unassigned pool. m_NullDriveRef and m_NullGroupRef stand
        // for "no spared drive" and "no volume group".
        for (int x = 0; x < aDrive.length; x++)
        {
            aDrive[x].setAvailable( true );
            aDrive[x].setHotSpare( false );
            aDrive[x].setSparedForDriveRef( m_NullDriveRef );
            aDrive[x].setCurrentVolumeGroupRef( m_NullGroupRef );
        }
        
        // Initialize vital objects to empty arrays.
        m_FakeObjectBundle.setVolumeGroup(new VolumeGroup[0]);
        // Collections are replaced with zero-length arrays rather than null, so code that iterates
        // them after a clear sees no elements.
        m_FakeObjectBundle.setVolume(new Volume[0]);
        m_FakeObjectBundle.setFreeExtent(new FreeExtent[0]);
        
        m_FakeObjectBundle.getHighLevelVolBundle().setMetadataVol(new MetadataVolume[0]);
        m_FakeObjectBundle.getHighLevelVolBundle().setMirrorVol(new MirrorProxyVolume[0]);
        m_FakeObjectBundle.getHighLevelVolBundle().setRemoteVol(new RemoteVolume[0]);
        m_FakeObjectBundle.getHighLevelVolBundle().setSnapshotVol(new SnapshotVolume[0]);
        m_FakeObjectBundle.getHighLevelVolBundle().setVolumeCopy(new VolumeCopy[0]);
        
        m_FakeObjectBundle.getGhostVolBundle().setGhostVol(new GhostVolume[0]);
        
        // A fresh StoragePoolBundle replaces the old one. This drops all clusters, hosts, host
        // ports and LUN mappings at once.
        storagePoolBundle = new StoragePoolBundle();
        storagePoolBundle.setCluster(new Cluster[0]);
        storagePoolBundle.setHost(new Host[0]);
        storagePoolBundle.setHostPort(new HostPort[0]);
        storagePoolBundle.setLunMapping(new LUNMapping[0]);
        
        m_FakeObjectBundle.setStoragePoolBundle(storagePoolBundle);
        
        // Set the world wide name back to zeroes
        m_FakeObjectBundle.getSa().getSaData().getSaId().setWorldWideName(new byte[16]);

        // The generation is reset to 0 before updateConfigNumber runs at the end of this method.
        m_FakeObjectBundle.setConfigGeneration(0);
        
        // Re-create the simulator logs from scratch.        
        resetMel();
        
        // Clear the SA user label.
        ual = new UserAssignedLabel();
        // The label is replaced with a fresh four-byte value, not left as the previous label.
        ual.setValue(new byte[4]);
        m_FakeObjectBundle.getSa().getSaData().setStorageArrayLabel( ual );
        
        // Initialize the entity managers with the cleared object bundle.
        m_BundleManager.initializeWithBundle(m_FakeObjectBundle);
        // The managers are reinitialized only after the bundle has been emptied, so they pick up
        // the cleared arrays. The drive manager is not reinitialized here.
        m_VolumeManager.initializeWithBundle(m_FakeObjectBundle);
        m_VolGroupManager.initializeWithBundle(m_FakeObjectBundle);
        m_ChangeManager.updateConfigNumber();
        
        // The clear is reported as a background operation. The reboot is simulated on the next
        // getSAData call.
        m_SimulateReboot = true;        
            
        // A background success.
        return m_BackgroundReturnCode;
    }


    /** 
     * This simple server-side method always returns after being called. 
     * It is used by the client side of this API to determine if the other side 
     * of the connection has become disconnected.
     *
     * @return ReturnCode return code
     */
    public synchronized ReturnCode pingController()
    {
        System.out.println("ArraySimulator - pingController");
     
        // Always succeeds and does not depend on any controller binding.
        return new ReturnCode( 1 );
    }


    /*
     * The following method returns the discovery response for this simulated
     * Array, serialized to wire format as a byte array.
     */
    public byte[] getDiscoveryResponse()
    {
        // This method is not synchronized. discoverControllers, which it calls, is.
        XDROutputStream             outputStream = new XDROutputStream();
        System.out.println("ArraySimulator - getDiscoveryResponse");
        
        // If encoding fails, the error is only logged. Whatever was written to the stream so far
        // is still returned.
        try {
            // Discovery response return value
            discoverControllers().xdrEncode(outputStream);
        } 
        catch (RPCError rpce)
        {
            System.out.println("ArraySimulator - getDiscoveryResponse RPCError");
            rpce.printStackTrace();
        }
        
        return outputStream.getMessage().getContiguousBuffer();
    }


    /*
     *  Discover the controllers of this simulated array.
     */
    synchronized public DiscoveryResponse discoverControllers()
    {
        DiscoveryResponse           returnObject = new DiscoveryResponse();
        Controller[]                fakeControllers = m_FakeObjectBundle.getController();
        AccessibleController[]      accessibleControllers = new AccessibleController[fakeControllers.length];
        AccessibleController        anAccessibleController;
        // The tray ID comes from the tray the controller's physical location refers to, not from
        // the controller itself.
        TrayRef                     aTrayRef;
        Tray                        aTray;
        Controller                  aController=null;
        ControllerRef               thisOne=null;
        AccessibleController[]      aForeignController;
        InetAddress                 localHost = null;
        byte[]                      ip = new byte[0];
        System.out.println("ArraySimulator - discoverControllers");
        
        returnObject.setResponseFromAgent(true);
        
        // Set the discovered agent ID to the current machine's IP address
        try {
            
            // If the local host cannot be resolved, the agent ID stays an empty byte array.
            localHost = InetAddress.getLocalHost();
            ip = localHost.getAddress();
        } 
        catch (UnknownHostException e) {
            System.out.println("ArraySimulator - Error setting agent ID for simulator");
        }
        returnObject.setAgentId(ip);

        // Two passes: the first collects the ControllerRefs that every entry
        // needs, the second fills in each controller's details.
        AccessibleController[]      localControllers = new AccessibleController[fakeControllers.length];
        ControllerRef[]             allControllers = new ControllerRef[fakeControllers.length];
        
        // Fill in all the controller references
        for (int x = 0; x < fakeControllers.length; x++)
        {
            // All entries share this one allControllers array. Each entry differs only in tray,
            // slot and its own thisController reference.
            allControllers[x] = fakeControllers[x].getControllerRef();   
        }
        
        for (int x = 0; x < fakeControllers.length; x++)
        {

            aController = fakeControllers[x];
            aTrayRef = aController.getPhysicalLocation().getTrayRef();
            // Each controller's tray must be resolvable through the bundle manager, because its
            // tray ID is read directly.
            aTray = m_BundleManager.getTrayFor(aTrayRef);    
            anAccessibleController = new AccessibleController();
            anAccessibleController.setTrayId(aTray.getTrayId());
            anAccessibleController.setSlot(aController.getPhysicalLocation().getSlot());
            // Every entry reports the same storage array ID, because all controllers belong to the
            // one simulated array.
            anAccessibleController.setSaId( m_FakeObjectBundle.getSa().getSaData().getSaId() );
            anAccessibleController.setAllControllers(allControllers);
            anAccessibleController.setThisController(aController.getControllerRef());
            localControllers[x] = anAccessibleController;
        }
        
        // Entries keep the order of the bundle's controller list.
        returnObject.setControllers( localControllers );

        return returnObject;
    }


    /**
     *  Return the beginning and ending MEL event numbers.
     */
    synchronized public MelExtent getMelExtent()
    {
        System.out.println("ArraySimulator - getMelExtent ");

        // Returns the shared field as is. It starts as null until the log extent is set.
        return m_MelExtent;
    }


    /*
     * Return the MEL entries in the given extent.
     */
    synchronized public MelEntryList getMelEntries( MelExtent melExtent )
    {
        System.out.println("ArraySimulator - getMelEntries");
        
        System.out.println("from " + melExtent.getStartingSeqNum() + " to " 
                                   + melExtent.getEndingSeqNum() + ")");

        // false selects all entries in the extent; getCriticalMelEntries passes true.
        return getEntries(melExtent, false);
    }


    /*
     * Return the critical MEL entries in the given extent.
     */
    synchronized public MelEntryList getCriticalMelEntries( MelExtent melExtent )
    {
        System.out.println("ArraySimulator - getCriticalMelEntries");

        System.out.println("from " + melExtent.getStartingSeqNum() + " to " 
                                   + melExtent.getEndingSeqNum() + ")");
        
        return getEntries(melExtent, true);
    }
    

    /**
     * Get the host interfaces of the bound controller.
     */
    synchronized public IOInterfaceTypeDataList getControllerHostInterfaces()
    {
        IOInterfaceTypeDataList        returnObject = new IOInterfaceTypeDataList();
        
        System.out.println("ArraySimulator - getControllerHostInterfaces");
        // Requires the calling thread to have bound to a controller through bindToController.
        returnObject.setInterfaces( this.getBoundController().getHostInterfaces() );
        
        return returnObject;
    }
    

    /**
     * Not supported by the simulator.
     */
    synchronized public ControllerHostIoInterfacesReturned getControllerHostIoInterfaces( ControllerRef targetedObject ) 
            throws RPCError
    {        
        System.out.println("ArraySimulator - getControllerHostIoInterfaces");

        // Always throws, whatever controller is passed.
        throw new RPCError("PROC_UNAVAILABLE");
    }

}
