package zaltevo.v1050api07.simulator;

import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.BundleKey;
import zaltevo.v1050api07.symbol.ComponentRef;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.CumulativeStatisticsBundleReturned;
import zaltevo.v1050api07.symbol.CumulativeStatisticsDescriptor;
import zaltevo.v1050api07.symbol.DiscreteTimeSeriesBundleReturned;
import zaltevo.v1050api07.symbol.DiscreteTimeSeriesDescriptor;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.EnvCardLogDataReturned;
import zaltevo.v1050api07.symbol.ExpansionCandidatesReturned;
import zaltevo.v1050api07.symbol.GetIscsiSessionsFilter;
import zaltevo.v1050api07.symbol.HistogramBundleReturned;
import zaltevo.v1050api07.symbol.HistogramDescriptor;
import zaltevo.v1050api07.symbol.HostPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.IOInterfaceTypeData;
import zaltevo.v1050api07.symbol.InitiatorCreationDescriptor;
import zaltevo.v1050api07.symbol.InitiatorPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.InstanceReturned;
import zaltevo.v1050api07.symbol.IscsiEntityPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.IscsiInterfacePropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.IscsiNegotiationDefaultsReturned;
import zaltevo.v1050api07.symbol.IscsiSessionsReturned;
import zaltevo.v1050api07.symbol.IscsiStatisticsReportType;
import zaltevo.v1050api07.symbol.IscsiStatisticsReturned;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PRegistrationList;
import zaltevo.v1050api07.symbol.RTRUpdateDescription;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.SasData;
import zaltevo.v1050api07.symbol.SasDrivePortAddress;
import zaltevo.v1050api07.symbol.SasExpander;
import zaltevo.v1050api07.symbol.SasPhy;
import zaltevo.v1050api07.symbol.SasPhyData;
import zaltevo.v1050api07.symbol.SasPort;
import zaltevo.v1050api07.symbol.SasPortData;
import zaltevo.v1050api07.symbol.SasStatisticsReturned;
import zaltevo.v1050api07.symbol.ScsiNodeRef;
import zaltevo.v1050api07.symbol.StatStreamId;
import zaltevo.v1050api07.symbol.StatStreamIdReturned;
import zaltevo.v1050api07.symbol.StorageArrayPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.TargetPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.TargetSessionIdentifyingHandle;
import zaltevo.v1050api07.symbol.UnconfiguredInitiatorsReturned;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import zaltevo.v1050api07.symbol.VolumePropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeRef;
import java.util.ArrayList;

/**
 * Simulated array back end. Every public operation prints its name to standard output. Operations
 * the simulator does not model throw RPCError("PROC_UNAVAILABLE") instead of returning a code.
 * Volume and volume group work is delegated to the manager fields, which must be set before those
 * calls.
 */
public class ArraySimulator extends SYMbolAPIServerV1Base implements SimulatorInterface {

	static ReturnCode			m_GoodReturnCode			= null;
	ObjectBundle m_FakeObjectBundle; 
	BundleManager m_BundleManager = null;
	VolumeManager m_VolumeManager = null;
	VolGroupManager	m_VolGroupManager = null;

	
	private PRegistrationList	m_PRegistrationList			= new PRegistrationList();

	private SasStatisticsReturned m_SasStatisticsReturned = null;
	/**
	 * Both fields are written only by createSasErrorStatistics. The statistics stay null until the
	 * first get or clear call.
	 */
	private long m_lBaseTimeForSasStatistics = 0; // base time for the collection elapsed time, in milliseconds from 'System.currentTimeMillis()'

	

	/**
	 *	Not supported by the simulator.
	 */
	@Override
	public synchronized ReturnCode requestRemoval(RTRUpdateDescription request)
	    throws RPCError  {
	
		System.out.println("ArraySimulator - requestRemoval");
	    throw ( new RPCError("PROC_UNAVAILABLE") );
	}

	/**
	 * Builds a SAS statistics snapshot from the fake object bundle and stores it in
	 * m_SasStatisticsReturned. Entries are appended in a fixed order: one per controller, then one
	 * per expander, then one per SAS drive. The fake bundle must already be set, and its
	 * controller, expander and drive arrays must be non-null.
	 */
	private void createSasErrorStatistics() {
		final ScsiNodeRef 				nullDrivePort 		= null;
		final SasDrivePortAddress 		nullDrivePortAddr 	= null;
		final SasPortData 				nullSasPortData 	= null;
		final Drive 					nullDrive 			= null;
		final Drive[] 					nullDriveList 		= null;
		
		ArrayList<Drive>		sasProtInterfaceDrives = new ArrayList<Drive>();
		Drive[] 				driveList 			= nullDriveList;
		ArrayList<Object> 		portDataList 		= new ArrayList<Object>();	// a list of SasData entries
		SasStatisticsReturned	sasStatRet 			= new SasStatisticsReturned();
		// get the current time and store it in a member
		final long  lnMilliSec = System.currentTimeMillis();
		// Elapsed time is measured from the previous build. Before any build the base time is 0,
		// so the first value is the full System.currentTimeMillis() reading. The int cast on the
		// result keeps only the low 32 bits.
		final long lnElapsedTime = lnMilliSec - m_lBaseTimeForSasStatistics;
		// save the basetime to be used again
		m_lBaseTimeForSasStatistics = lnMilliSec;
		// grab the IOControllers contained in the fake object bundle
		Controller[] controllerList = m_FakeObjectBundle.getController();
		// contains SasExpander list
		SasExpander[] 			expanderList = m_FakeObjectBundle.getComponentBundle().getSasExpander();
		// all drives in the fake object bundle
		Drive[] fakeDrives = m_FakeObjectBundle.getDrive();
		// collect the SAS drives currently in the array
		for(int i = 0; i < fakeDrives.length; i++) {
			// Only drives whose drive-type value is 4 are collected as SAS drives. Drives of any
			// other type get no entry.
			if(4 == fakeDrives[i].getInterfaceType().getDriveType().getValue())  {
					sasProtInterfaceDrives.add( fakeDrives[i]);
				}
		}
		// The array is sized to the list, so toArray fills it in place. An empty list gives a
		// zero-length array and skips the drive loop.
		driveList  = new Drive[sasProtInterfaceDrives.size()];
		sasProtInterfaceDrives.toArray(driveList);
		// loop through the controllers in the fake object bundle
		for(int i = 0; i < controllerList.length; i++) {
			SasData sasData 		= new SasData();	
			ArrayList<Object>	 sasPortDataArrayList 				= new ArrayList<Object>();
			for(int l = 0; l < controllerList[i].getDriveInterfaces().length; l++) {
				IOInterfaceTypeData controllerInterface = controllerList[i].getDriveInterfaces()[l];
				// Only drive interfaces whose type value is 4 produce port data. A controller with
				// none still adds a SasData entry, with an empty port list.
				if(4 == controllerInterface.getInterfaceType().getValue()) {
					SasPortData					currentSasPortData = new SasPortData();	
					// the second interface uses the second expander when there are two controllers
					int expanderInd = ((l == 1 && 1 < controllerList.length) ? 1 : 0);
					currentSasPortData.getAttachedDevice().getSasAttachedDeviceData().setExpander(expanderList[expanderInd].getExpanderRef());
					currentSasPortData.getAttachedDevice().getChannelType().setValue(1);
					currentSasPortData.getAttachedDevice().setChannel ( expanderList[expanderInd].getChannel());
					
					// Set on every matching interface, so with several matches the last one
					// decides the port provider.
					sasData.setPortProvider( controllerInterface.getSas().getIocPort().getParent());
					currentSasPortData.setAttachedDevice(controllerInterface.getSas().getIocPort().getAttachedDevice());
					// collect the phyData list 
					SasPhy[] sasPorts = controllerInterface.getSas().getIocPort().getSasPhys();
					SasPhyData[] 		phyDataList = new SasPhyData[sasPorts.length];
					for (int phyIndex = 0; phyIndex < phyDataList.length; phyIndex++) {
						phyDataList[phyIndex] = new SasPhyData();
						phyDataList[phyIndex].setPhyIdentifier(sasPorts[phyIndex].getPhyIdentifier());
						phyDataList[phyIndex].setIsValid( sasPorts[phyIndex].getIsOperational());
						phyDataList[phyIndex].setCurrentSpeed(controllerInterface.getSas().getCurrentInterfaceSpeed());
						phyDataList[phyIndex].setMaximumSpeed(controllerInterface.getSas().getMaximumInterfaceSpeed());
					}
					// add the phy list to the port data entry
					currentSasPortData.setSasPhyData( phyDataList );	
					sasPortDataArrayList.add( currentSasPortData );		
				}
			}
			SasPortData[] sasPortDataList = new SasPortData[sasPortDataArrayList.size()];
			sasPortDataArrayList.toArray(sasPortDataList);
			sasData.setPortData( sasPortDataList);
			
			portDataList.add( sasData);
		}
		// loop through the expanders
		for(int i = 0; i < expanderList.length; i++) {
			SasData sasData 		= new SasData();	
			// a list of port data entries which will be cast to SasPortData
			ArrayList<Object> 		sasPortDataArrayList 	= new ArrayList<Object>();
			
			// retrieve the list of SasPort
			SasPort[] sasPortList =  expanderList[i].getExpanderPorts();
			for(int l = 0; l < sasPortList.length; l++) { 
				// Set once per port, so an expander with no ports leaves the provider at its
				// default and the last port's parent decides it otherwise.
				sasData.setPortProvider( sasPortList[l].getParent());
				SasPortData					currentSasPortData = new SasPortData();	
				// determine the attached device
				currentSasPortData.setAttachedDevice( sasPortList[l].getAttachedDevice());
				// build the phy data from the port's phys
				
				SasPhy[] sasPorts = sasPortList[l].getSasPhys();
				SasPhyData[] 		phyDataList = new SasPhyData[sasPorts.length];
				for (int phyIndex = 0; phyIndex < phyDataList.length; phyIndex++) {
					phyDataList[phyIndex] = new SasPhyData();
					phyDataList[phyIndex].setPhyIdentifier(sasPorts[phyIndex].getPhyIdentifier());
					phyDataList[phyIndex].setIsValid( sasPorts[phyIndex].getIsOperational());
				}
				// add the phy list to the port data entry
				currentSasPortData.setSasPhyData( phyDataList );	
				// add to the list to be assigned to the outgoing SasData object
				sasPortDataArrayList.add( currentSasPortData );	
			}
			// set the device port list
			SasPortData[] sasPortDataList = new SasPortData[sasPortDataArrayList.size()];
			sasPortDataArrayList.toArray(sasPortDataList);
			sasData.setPortData( sasPortDataList);
			// keep track of the entries 
			portDataList.add( sasData);	
		}
		// loop through the SAS drives
		for(int i = 0; i < driveList.length; i++) {
			SasData sasData 		= new SasData();	
			// The port provider of a drive entry is typed by value 2 and points at the drive.
			sasData.getPortProvider().getType().setValue( 2);
			sasData.getPortProvider().setDrive( driveList[i].getDriveRef());
			// a list of port data entries which will be cast to SasPortData
			ArrayList<Object> 		sasPortDataArrayList 	= new ArrayList<Object>();
			final SasDrivePortAddress[] predefPortAddrList = (driveList[i].getInterfaceType().getSas()).getDrivePortAddresses();
			// loop through the port list
			for(int l = 0; l < predefPortAddrList.length; l++) { 
				SasPortData					currentSasPortData = new SasPortData();	
				currentSasPortData.getAttachedDevice().setChannel( predefPortAddrList[l].getChannel());
				currentSasPortData.getAttachedDevice().getChannelType().setValue(1);
				currentSasPortData.getAttachedDevice().getSasAttachedDeviceData().getType().setValue( 3 );
				// the second port uses the second expander when there are two controllers
				int expanderInd = ((l == 1 && 1 < controllerList.length) ? 1 : 0);

				currentSasPortData.getAttachedDevice().getSasAttachedDeviceData().setExpander(expanderList[expanderInd].getExpanderRef());
				currentSasPortData.getAttachedDevice().getChannelType().setValue(1);
				currentSasPortData.getAttachedDevice().setChannel( expanderList[expanderInd].getChannel());
				currentSasPortData.getAttachedDevice().getSasAttachedDeviceData().setExpander(expanderList[0].getExpanderRef());

				
				// each drive port has a single phy
				SasPhyData[] 		phyDataList = new SasPhyData[1];
				for (int phyIndex = 0; phyIndex < phyDataList.length; phyIndex++) {
					phyDataList[phyIndex] = new SasPhyData();
					phyDataList[phyIndex].setPhyIdentifier( phyIndex);
					phyDataList[phyIndex].setIsValid( true);
					phyDataList[phyIndex].setCurrentSpeed( driveList[i].getCurrentSpeed());
					phyDataList[phyIndex].setMaximumSpeed( driveList[i].getMaxSpeed());
					
				}
				// add the phy list to the port data entry
				currentSasPortData.setSasPhyData( phyDataList);	
				// add to the list to be assigned to the outgoing SasData object
				sasPortDataArrayList.add( currentSasPortData );	
			}
			// set the device port list
			SasPortData[] sasPortDataList = new SasPortData[sasPortDataArrayList.size()];
			sasPortDataArrayList.toArray(sasPortDataList);
			// set the array of SasPortData objects to this SasData entry  
			sasData.setPortData( sasPortDataList);
			// keep track of the entries 
			portDataList.add( sasData);	
		}
		// The result holds one entry per controller, expander and SAS drive, in that order.
		final SasData[] sasDataReturnedList = new SasData[portDataList.size()];
		portDataList.toArray( sasDataReturnedList);
		// Value 1 is also the code setVolumeProperties returns on success.
		sasStatRet.getReturnCode().setValue( 1); 
		sasStatRet.getSasStatistics().setCollectionElapsedTime((int)lnElapsedTime);
		sasStatRet.getSasStatistics().setSasData( sasDataReturnedList );
		/* store this object in the member variable so later calls to the 
		* getter return it until 'clearSasErrorStatistics' regenerates it 
		*/	
		m_SasStatisticsReturned = sasStatRet;
	}
	/**
	* If statistics have already been created they are returned as stored. 
	* Otherwise they are created in 'createSasErrorStatistics' and a copy of 
	* them is returned.  'clearSasErrorStatistics' regenerates the stored statistics.
	*/
	@Override
	public synchronized SasStatisticsReturned getSasErrorStatistics()
	 throws RPCError {
		
		System.out.println("ArraySimulator - getSasErrorStatistics");
		// Once statistics exist, later calls hand back the stored object itself rather than a
		// copy, so a caller's changes to it show up in every later result until
		// clearSasErrorStatistics rebuilds it.
		if( null != m_SasStatisticsReturned) return ( m_SasStatisticsReturned);
		createSasErrorStatistics();
		// Only the first call, which builds the statistics, returns a copy made with the copy
		// constructor.
		SasStatisticsReturned     sasStatReturned =  new SasStatisticsReturned( m_SasStatisticsReturned  );
		return           sasStatReturned ;
	}

	/**
	 * Not modelled by the simulator. It always throws, after logging.
	 */
	@Override
	public synchronized EnvCardLogDataReturned getEnvCardLogData(ComponentRef componentRef) 
	throws RPCError {

		System.out.println("ArraySimulator - getEnvCardLogData");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}

	@Override
	public synchronized ReturnCode clearSasErrorStatistics() 
	throws RPCError {

		System.out.println("ArraySimulator - clearSasErrorStatistics");
		
		// Rebuilding replaces the stored snapshot and resets the base time, so the next get
		// returns the new object, whose elapsed time covers only the interval since the previous
		// build.
		createSasErrorStatistics();
        // Returns the shared static code without building a new one.
        return ( m_GoodReturnCode );
	}
	

	@Override
	public synchronized ReturnCode applyBundleKey(BundleKey key) 
	throws RPCError {

		System.out.println("ArraySimulator - applyBundleKey");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}

	@Override
	public synchronized ReturnCode removeBundleKeys() 
	throws RPCError {

		System.out.println("ArraySimulator - removeBundleKeys");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}

	@Override
	public synchronized ExpansionCandidatesReturned getVolumeGroupExpansionCandidates(VolumeGroupRef volumeGroupRef)
	 throws RPCError {

		System.out.println("ArraySimulator - getVolumeGroupExpansionCandidates");
		
		return ( m_VolGroupManager.getVolumeGroupExpansionCandidates( volumeGroupRef) );
	}


	/**
	 * Unlike most operations here, this method is not synchronized, so it runs without holding
	 * this object's lock. The persistent-registration list owned by this simulator is passed along
	 * with the group.
	 */
	@Override
	public ReturnCode exportVolumeGroup(VolumeGroupRef groupRef) 
	throws RPCError {

		System.out.println("ArraySimulator - exportVolumeGroup");
		
		return ( m_VolGroupManager.exportVolumeGroup(groupRef, m_PRegistrationList) );
	}
	
	
	/**
	 * Not synchronized, so it runs without this object's lock.
	 */
	@Override
	public ReturnCode forceVolumeGroup(VolumeGroupRef volGroupRef)
	 throws RPCError {

		System.out.println("ArraySimulator - forceVolumeGroup");
		
		return ( m_VolGroupManager.forceVolumeGroup(volGroupRef));
	}
	
	
	/**
	 * Not synchronized, so it runs without this object's lock.
	 */
	@Override
	public ReturnCode importVolumeGroup(VolumeGroupRef volGroupRef)
	 throws RPCError {

		System.out.println("ArraySimulator - importVolumeGroup");
		
		return ( m_VolGroupManager.importVolumeGroup(volGroupRef));
	}


	/**
	 *	Not supported by the simulator.
	 */
	@Override
	public synchronized InstanceReturned createInitiator(InitiatorCreationDescriptor descriptor)
	    throws RPCError  {
	
		System.out.println("ArraySimulator - createInitiator");
	    throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode deleteInitiator(ScsiNodeRef iScsiNodeRef) 
	throws RPCError {

		System.out.println("ArraySimulator - deleteInitiator");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized IscsiSessionsReturned getIscsiSessions(GetIscsiSessionsFilter sessionFilter) 
	throws RPCError {

		System.out.println("ArraySimulator - getIscsiSessions");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized IscsiNegotiationDefaultsReturned getIscsiNegotiationDefaults() 
	throws RPCError {

		System.out.println("ArraySimulator - getIscsiNegotiationDefaults");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized UnconfiguredInitiatorsReturned getUnconfiguredInitiators() 
	throws RPCError {

		System.out.println("ArraySimulator - getUnconfiguredInitiators");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}

	@Override
	public synchronized ReturnCode setHostProperties(HostPropertiesUpdateDescriptor props) 
	throws RPCError {

		System.out.println("ArraySimulator - setHostProperties");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode setInitiatorProperties(InitiatorPropertiesUpdateDescriptor props) 
	throws RPCError {

		System.out.println("ArraySimulator - setInitiatorProperties");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	//	This function is invoked to set the properties of the specified volume.
	@Override
	public synchronized ReturnCode setVolumeProperties(VolumePropertiesUpdateDescriptor descriptor)
	    throws RPCError  {

		System.out.println("ArraySimulator - setVolumeProperties");
		
		Volume myVolume = null;
	    
	    // Checks run in this order: descriptor, volume reference, ghost volume, missing volume,
	    // offline volume, array lengths, then priority range. The first failure decides the
	    // returned code. The descriptor's settings object must be non-null.
	    if ( descriptor == null )
	    {
	    	return ( new ReturnCode(4) ); 
	    }
	    
	    VolumeRef volumeRef = descriptor.getVolumeRef();
	    
	    if (volumeRef == null )
	    {
	    	return ( new ReturnCode(34) ); 
	    }
	    
	    // A ghost volume is rejected before the legacy lookup, so a reference that resolves to a
	    // ghost never reaches the settings checks.
	    if ( m_VolumeManager.getGhostVolume(volumeRef,m_FakeObjectBundle) != null )
	    {
	    	return ( new ReturnCode(139) ); 
	    }
	    else
	    {
	    	myVolume = m_VolumeManager.getLegacyVolume(volumeRef);
	    }
	    	    
	    if ( myVolume == null )
	    {
	    	return ( new ReturnCode(10) );
	    }
	    if ( myVolume.getOffline() )
	    {
	    	return ( new ReturnCode(37) );
	    }
	    
	    // Each setting arrives as an array: length 0 leaves it unchanged, length 1 applies the
	    // single value, and anything longer is rejected. Both lengths are checked before anything
	    // is written to the volume.
	    int[] 		reconPriority;
	    boolean[] 	preRead;
	    
	    reconPriority = descriptor.getSettings().getReconPriority();
	    preRead		  = descriptor.getSettings().getPreReadRedundancyCheckEnabled();
	    
	    if ( 	reconPriority.length > 1 ||
	    		preRead.length > 1 )
	    {
	    	return ( new ReturnCode(19) ); 
	    }
	    
	    if ( reconPriority.length == 1 )
	    {
	    	// Reconstruction priority must lie in 0..4 inclusive. A value outside that range
	    	// returns before pre-read is applied, so the volume stays unchanged.
	    	if ( 	reconPriority[0] < 0 || 
	    			reconPriority[0] > 4 )
	    	 {
	    			return ( new ReturnCode(47) );
	    	 }
	    	 
	    	 myVolume.setReconPriority( reconPriority[0] );
	    }
	    if ( preRead.length == 1 )
	    {
	    	myVolume.setPreReadRedundancyCheckEnabled( preRead[0] );
	    }
	    
	    // The volume event fires whenever validation passes, even when both arrays were empty and
	    // nothing changed.
	    m_VolumeManager.fireVolumeEvent( new VolumeEvent(myVolume,
														 7,
														 m_BundleManager) );
	
	    return ( new ReturnCode(1) );
	}


	@Override
	public synchronized ReturnCode setIscsiEntityProperties(IscsiEntityPropertiesUpdateDescriptor descriptor) 
	throws RPCError {

		System.out.println("ArraySimulator - setIscsiEntityProperties");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode setIscsiInterfaceProperties(IscsiInterfacePropertiesUpdateDescriptor descriptor) 
	throws RPCError {

		System.out.println("ArraySimulator - setIscsiInterfaceProperties");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode setTargetProperties(TargetPropertiesUpdateDescriptor descriptor) 
	throws RPCError {

		System.out.println("ArraySimulator - setTargetProperties");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode stopIscsiSession(TargetSessionIdentifyingHandle iScsiSessionRef) 
	throws RPCError {

		System.out.println("ArraySimulator - stopIscsiSession");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized IscsiStatisticsReturned getIscsiStatistics(IscsiStatisticsReportType reportType) 
	throws RPCError {

		System.out.println("ArraySimulator - getIscsiStatistics");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode setIscsiStatisticsBaseline() 
	throws RPCError {

		System.out.println("ArraySimulator - setIscsiStatisticsBaseline");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode setStorageArrayProperties(StorageArrayPropertiesUpdateDescriptor props) 
	throws RPCError {

		System.out.println("ArraySimulator - setStorageArrayProperties");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized StatStreamIdReturned activateDiscreteTimeSeries(DiscreteTimeSeriesDescriptor descriptor) 
	throws RPCError {

		System.out.println("ArraySimulator - activateDiscreteTimeSeries");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode deactivateDiscreteTimeSeries(StatStreamId id) 
	throws RPCError {

		System.out.println("ArraySimulator - deactivateDiscreteTimeSeries");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized DiscreteTimeSeriesBundleReturned getDiscreteTimeSeriesBundle(StatStreamId id) 
	throws RPCError {

		System.out.println("ArraySimulator - getDiscreteTimeSeriesBundle");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode resetDiscreteTimeSeries(StatStreamId id) 
	throws RPCError {

		System.out.println("ArraySimulator - resetDiscreteTimeSeries");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized HistogramBundleReturned getHistogramBundle(StatStreamId id) 
	throws RPCError {

		System.out.println("ArraySimulator - getHistogramBundle");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized StatStreamIdReturned activateHistogram(HistogramDescriptor descriptor) 
	throws RPCError {

		System.out.println("ArraySimulator - activateHistogram");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode deactivateHistogram(StatStreamId id) 
	throws RPCError {

		System.out.println("ArraySimulator - deactivateHistogram");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode resetHistogram(StatStreamId id) 
	throws RPCError {

		System.out.println("ArraySimulator - resetHistogram");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized CumulativeStatisticsBundleReturned getCumulativeStatisticsBundle(CumulativeStatisticsDescriptor descriptor) 
	throws RPCError {

		System.out.println("ArraySimulator - getCumulativeStatisticsBundle");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


	@Override
	public synchronized ReturnCode resetCumulativeStatistics() 
	throws RPCError {

		System.out.println("ArraySimulator - resetCumulativeStatistics");
		throw ( new RPCError("PROC_UNAVAILABLE") );
	}


}
