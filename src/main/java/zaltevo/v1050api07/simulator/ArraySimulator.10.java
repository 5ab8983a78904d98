package zaltevo.v1050api07.simulator;

import zaltevo.services.simulator.RVMService;
import zaltevo.services.simulator.RVMServiceV2;
import zaltevo.services.simulator.ServiceException;
import zaltevo.services.simulator.SimServiceBroker;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.ChannelDegradedFailure;
import zaltevo.v1050api07.symbol.ConsistencyGroupRef;
import zaltevo.v1050api07.symbol.DegradedPath;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveChannel;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.DriveReplacementDescriptor;
import zaltevo.v1050api07.symbol.FailureTypeEntry;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.MirrorAutoResyncDescriptor;
import zaltevo.v1050api07.symbol.MirrorCandidateDescriptor;
import zaltevo.v1050api07.symbol.MirrorCreationDescriptor;
import zaltevo.v1050api07.symbol.MirrorProxyRef;
import zaltevo.v1050api07.symbol.MirrorProxyRole;
import zaltevo.v1050api07.symbol.MirrorProxyStatus;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.MirrorRoleChangeDescriptor;
import zaltevo.v1050api07.symbol.MirrorVolumeCandidate;
import zaltevo.v1050api07.symbol.MirrorVolumeCandidateList;
import zaltevo.v1050api07.symbol.MirrorVolumeList;
import zaltevo.v1050api07.symbol.MirrorWriteModeDescriptor;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PathDegradedFailure;
import zaltevo.v1050api07.symbol.RAIDLevel;
import zaltevo.v1050api07.symbol.RecoveryFailureType;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.Volume;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 *  Handler for SYMbolAPI server
 */
public class ArraySimulator extends zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base implements SimulatorInterface
{
	ChangeManager m_ChangeManager = null;
	VolumeManager m_VolumeManager = null;
	DriveManager  m_DriveManager = null;
	BundleManager m_BundleManager = null;
	static ReturnCode   m_GoodReturnCode= null;
	ObjectBundle		m_FakeObjectBundle;
	boolean				m_IsFailCommands = false;
	
	/**
	 * Returns code 34 with an empty candidate array when the base volume is unknown, and 179 with
	 * an empty array when no array with the remote node WWN can be found. Otherwise there is one
	 * candidate per map the remote side returns, read from the RVMCandidate keys.
	 */
	@Override
	public synchronized MirrorVolumeCandidateList getVolumeListForMirroring   (MirrorCandidateDescriptor descriptor)
	{
		Volume  localVolume;
		MirrorVolumeCandidateList mirrorCandidateList;
		MirrorVolumeCandidate[] mirroredCandidateArray;
		
		
		mirrorCandidateList = new MirrorVolumeCandidateList();
		localVolume = m_VolumeManager.getLegacyVolume( descriptor.getBaseVolume());

		if( localVolume == null )  
		{
			// couldn't find the volume...
			mirrorCandidateList.setReturnCode( new ReturnCode( 34));
			mirrorCandidateList.setMirrorVolumeCandidate( new MirrorVolumeCandidate[0] );
			return mirrorCandidateList;	
		}
		System.out.println("Going to look for candidates for Vol "+UnicodeTranslator.getString(localVolume.getLabel().getValue()));
		// lookup the RVM service from other array
		RVMService  rvmService = lookupRVMArray( descriptor.getRemoteNodeWWN());
		if( rvmService != null)
		{
			// The local capacity is passed so the remote array can choose candidates against it.
			// An empty result still returns the good code.
			HashMap[]	remoteCandsAsArray = rvmService.remoteGetRVMVolumeCandidates( localVolume.getCapacity());
			mirroredCandidateArray = new MirrorVolumeCandidate[ remoteCandsAsArray.length];
			for( int i=0; i< remoteCandsAsArray.length; i++)
			{
				mirroredCandidateArray[i] = new MirrorVolumeCandidate();
				mirroredCandidateArray[i].setRemoteVolWWN( (byte[])remoteCandsAsArray[i].get("RVMCandidateWWN"));
				mirroredCandidateArray[i].getRemoteVolLabel().setValue( (byte[])remoteCandsAsArray[i].get("RVMCandidateLabel"));
				mirroredCandidateArray[i].setCapacity(( (Long)remoteCandsAsArray[i].get("RVMCandidateCapacity")).longValue());	
				int raidLvl = ((Integer)remoteCandsAsArray[i].get("RVMCandidateRAIDLevel")).intValue();
				mirroredCandidateArray[i].setRaidLevel( new RAIDLevel( raidLvl));	
			}
			mirrorCandidateList.setMirrorVolumeCandidate( mirroredCandidateArray );	
			if( remoteCandsAsArray.length >0)
				mirrorCandidateList.setRemoteCfgGeneration( ((Integer)remoteCandsAsArray[0].get("RVMCandidateRAIDLevel")).intValue());	
			mirrorCandidateList.setReturnCode( m_GoodReturnCode );
			return mirrorCandidateList;
		}
		else	
		{
			mirrorCandidateList.setMirrorVolumeCandidate( new MirrorVolumeCandidate[0] );
			mirrorCandidateList.setReturnCode(new ReturnCode( 179 ));
			return mirrorCandidateList;
		}
	}
	/**
	 * Returns the first simulated device offering the RVM service whose fibre node WWN has the
	 * same bytes as wwnToMatch, or null when none does.
	 */
	private RVMService lookupRVMArray( byte[] wwnToMatch)
	{
		SimulatorInterface[] deviceList;
		RVMService rvmService = null;
		SimServiceBroker b = SimServiceBroker.getDefaultBroker();
		deviceList = b.devicesSupportingService( "SIMULATOR_RVM_SERVICE");
		for( int i=0; i< deviceList.length; i++)
		{
			rvmService = (RVMService)b.getServiceForDevice( "SIMULATOR_RVM_SERVICE", deviceList[i]);
			// Arrays.equals compares contents, so a WWN array built separately still matches.
			if( Arrays.equals(rvmService.getFibreNodeWWN(), wwnToMatch))
				return rvmService;
		}
		return null;
	}

	@Override
	public synchronized ReturnCode createMirror (MirrorCreationDescriptor creationDescriptor)
	throws RPCError
	{
      System.out.println("ArraySimulator-Create Mirror");
		// While the bound controller reports status 5, the request is refused with code 13 and
		// nothing reaches the volume manager.
		if( 5 == getBoundController().getStatus().getValue())
			return new ReturnCode( 13);
	
		return m_VolumeManager.createMirror( creationDescriptor);	
	}
	@Override
	public synchronized ReturnCode roleChange   (MirrorRoleChangeDescriptor descriptor)
	{
      System.out.println("ArraySimulator - roleChange");
		MirrorProxyVolume   mirrorProxy =m_BundleManager.getMirrorProxyFor( descriptor.getMirrorProxy());

		if( mirrorProxy == null)
			return new ReturnCode( 224);
		// In fail-commands mode a non-forced role change is refused with 165. A forced one reports
		// success without touching the remote array or the local proxy.
		if( m_IsFailCommands)
			if( !descriptor.getForced())
				return new ReturnCode( 165);
			else
				return m_GoodReturnCode;
		RemoteVolume remoteVol = m_BundleManager.getRemoteVolumeFor( mirrorProxy.getRemoteVolRef());
		RVMService  rvmService = lookupRVMArray( remoteVol.getRemoteNodeWWN());
		if( rvmService == null)
			return new ReturnCode( 179 );

		byte[] myId = m_FakeObjectBundle.getSa().getRemoteAccessID();
      // the remote side takes the opposite role
      int intRole = 1;
      if(descriptor.getToRole().getValue() == 0)
          intRole = 1;
		else
           intRole = 0;
		// The remote side is changed first. If it cannot be reached, 179 is returned and the local
		// roles and config number stay as they were.
		try
		{ 
			// 	send the remote change role to the remote array
			rvmService.remoteChangeRole( myId, remoteVol.getRemoteVolWWN(), intRole);
		}
		catch( ServiceException e)
		{
			// 	can't forward the role change request to the other array
			e.printStackTrace();
			return new ReturnCode( 179 );
		}	
		// Both roles are recorded only after the remote array accepted the change. The config
		// number is then bumped so clients see it.
		mirrorProxy.setLocalRole( descriptor.getToRole());
		mirrorProxy.setRemoteRole( new MirrorProxyRole(intRole));
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode removeMirror (MirrorProxyRef mirrorRef)
	{
		MirrorProxyVolume    mirrorProxy = m_BundleManager.getMirrorProxyFor( mirrorRef);
      System.out.println("ArraySimulator - removeMirror");
		if( mirrorProxy == null)
			return new ReturnCode( 159 );
		RemoteVolume remoteVol = m_BundleManager.getRemoteVolumeFor( mirrorProxy.getRemoteVolRef());
		if( remoteVol == null)
			return new ReturnCode( 159 );
		RVMService  rvmService = lookupRVMArray( remoteVol.getRemoteNodeWWN());
		if( rvmService == null)
			return new ReturnCode( 179 );
		byte[] myId = m_FakeObjectBundle.getSa().getRemoteAccessID();
		// The pair is deleted on the remote array before the local proxy and remote volume are
		// dropped. A failed remote call therefore leaves the local relationship in place.
		try
		{ 
			// 	send the remote delete mirror pair request to the remote array
			rvmService.remoteDeleteRVMRelationship( myId, remoteVol.getRemoteVolWWN());
		}
		catch( ServiceException e)
		{
			// 	can't forward the delete pair request to the other array
			e.printStackTrace();
			return new ReturnCode( 179 );
		}
		m_BundleManager.deleteRelationship( mirrorProxy, remoteVol);
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode startSyncMirror (MirrorProxyRef mirrorRef)
	throws RPCError
	{
       System.out.println("ArraySimulator - startSyncMirror");
		throw new RPCError("PROC_UNAVAILABLE");
	}
	@Override
	public synchronized ReturnCode setAutoResync (MirrorAutoResyncDescriptor descriptor)
	throws RPCError
	{
       System.out.println("ArraySimulator - setAutoResync");
		throw new RPCError("PROC_UNAVAILABLE");
	}
	@Override
	public synchronized ReturnCode changeMirrorWriteMode (MirrorWriteModeDescriptor descriptor)
	{
		MirrorProxyVolume   mirrorProxy =m_BundleManager.getMirrorProxyFor( descriptor.getMirrorProxy());
		
		System.out.println("ArraySimulator - changeMirrorWriteMode");
			
		if( mirrorProxy == null)
			return new ReturnCode( 159);
		RemoteVolume remoteVol = m_BundleManager.getRemoteVolumeFor( mirrorProxy.getRemoteVolRef());
		RVMService  rvmService = lookupRVMArray( remoteVol.getRemoteNodeWWN());
		if( rvmService == null)
			return new ReturnCode( 179 );
		byte[] myId = m_FakeObjectBundle.getSa().getRemoteAccessID();
		// Only a V2 RVM service can take a write mode change. For an older remote array the
		// request fails with 179 and the local write mode is left unchanged.
		if( rvmService instanceof RVMServiceV2)
		{
			try
			{ 
				// 	send the write mode change to the remote array
				((RVMServiceV2)rvmService).remoteSetWriteMode( myId, remoteVol.getRemoteVolWWN(), descriptor.getWriteMode().getValue());
			}
			catch( ServiceException e)
			{
				// 	can't forward the write mode request to the other array
				e.printStackTrace();
				return new ReturnCode( 179 );
			}
	      	// The local write mode is set only after the remote array accepted it.
	      	mirrorProxy.setLocalWriteMode(descriptor.getWriteMode());
			m_ChangeManager.updateConfigNumber();
			return m_GoodReturnCode;
		}
		else
		{
			System.out.println("Set Mirror Write Mode: attempted to set write mode for remote that doesn't support write mode");
			return new ReturnCode( 179);
		}
	}
	@Override
	public synchronized ReturnCode suspendMirror (MirrorProxyRef mirrorRef)
	{
		MirrorProxyVolume mirrorProxy =m_BundleManager.getMirrorProxyFor( mirrorRef);
		System.out.println("ArraySimulator - suspendMirror");
		if( mirrorProxy == null)
			return new ReturnCode( 159);

		// Suspend mapping: a proxy in status 5 moves to 6, and any other status moves to 4.
		if( mirrorProxy.getLocalMirrorStatus().getValue() == 5)
			mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(6));
		else
			mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(4));
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode suspendMirrorList (MirrorVolumeList mirrorVolumeList)
	{
		MirrorProxyVolume mirrorProxy = null;
		MirrorProxyRef mirrorProxyRef[] = mirrorVolumeList.getMirrorVolume();

		System.out.println("ArraySimulator - suspendMirrorList");

		// Proxies are updated in list order. On the first unknown ref, 159 is returned: earlier
		// entries keep their new status and the config number is not bumped. An empty list changes
		// nothing but still bumps it.
		for(int x = 0; x < mirrorProxyRef.length; x++)
		{
			mirrorProxy =m_BundleManager.getMirrorProxyFor(mirrorProxyRef[x]);
			if( mirrorProxy == null)
				return new ReturnCode( 159);

			if( mirrorProxy.getLocalMirrorStatus().getValue() == 5)
				mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(6));
			else
				mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(4));
		}
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode suspendConsistencyGroup (ConsistencyGroupRef   groupRef)
	{
		MirrorProxyVolume   proxyArray[] =m_BundleManager.getMirrorProxyVolumes();
		System.out.println("ArraySimulator - suspendConsistencyGroup");
		// Every proxy whose consistency group ref matches is suspended. The config number is
		// bumped even when no proxy matches.
		for(int x = 0; x < proxyArray.length; x++)
		{
			if( BundleManager.symbolRefsEquals( proxyArray[x].getConsistencyGroupRef(), groupRef))
			{
				if( proxyArray[x].getLocalMirrorStatus().getValue() == 5)
					 proxyArray[x].setLocalMirrorStatus( new MirrorProxyStatus( 6));
				else
					proxyArray[x].setLocalMirrorStatus( new MirrorProxyStatus(4));
			}
		}
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode resumeMirror (MirrorProxyRef mirrorRef)
	{
		MirrorProxyVolume mirrorProxy =m_BundleManager.getMirrorProxyFor( mirrorRef);
      System.out.println("ArraySimulator - resumeMirror");
		if( mirrorProxy == null)
			return new ReturnCode( 159);
		// Resume mapping: status 6 moves to 5. Otherwise the local status becomes 2 when the
		// remote status is 2, and 0 in all other cases.
		if( mirrorProxy.getLocalMirrorStatus().getValue() == 6)
		{
			mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(5 ));
		}
		else if( mirrorProxy.getRemoteMirrorStatus().getValue() == 2)
			mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(2 ));
		else		
			mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus(0 ));
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode resumeMirrorList (MirrorVolumeList mirrorVolumeList)
	{
		MirrorProxyVolume mirrorProxy = null;
		MirrorProxyRef mirrorProxyRef[] = mirrorVolumeList.getMirrorVolume();

		System.out.println("ArraySimulator - resumeMirrorList");

		for(int x = 0; x < mirrorProxyRef.length; x++)
		{
			mirrorProxy =m_BundleManager.getMirrorProxyFor(mirrorProxyRef[x]);
			if( mirrorProxy == null)
				return new ReturnCode( 159);
			// Unlike resumeMirror, the list form does not look at the remote status: anything
			// other than 6 moves to 0.
			if( mirrorProxy.getLocalMirrorStatus().getValue() == 6)
				mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus( 5 ));
			else
				mirrorProxy.setLocalMirrorStatus(new MirrorProxyStatus( 0 ));
		}
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	@Override
	public synchronized ReturnCode resumeConsistencyGroup (ConsistencyGroupRef   groupRef)
	{
		MirrorProxyVolume   proxyArray[] =m_BundleManager.getMirrorProxyVolumes();
		System.out.println("ArraySimulator - resumeConsistencyGroup");
		for(int x = 0; x < proxyArray.length; x++)
		{
			if( BundleManager.symbolRefsEquals( proxyArray[x].getConsistencyGroupRef(), groupRef))
			{
				// Same mapping as resumeMirrorList, applied to every proxy in the matching
				// consistency group.
				if( proxyArray[x].getLocalMirrorStatus().getValue() == 6)
					 proxyArray[x].setLocalMirrorStatus( new MirrorProxyStatus( 5));
				else
					proxyArray[x].setLocalMirrorStatus( new MirrorProxyStatus(0));
			}
		}
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}
	/**
	 * replaceDrive: Replace the drive indicated in the <code>descriptor</code>.
	 * 
	 * @param descriptor <code>DriveReplacementDescriptor</code> - Information relating to the replacement of the drive.
	 * 
	 * @return ReturnCode - Zero (0) if successful; a non-zero <code>ReturnCode</code> if an error occurred.
	 * 
	 * @throws RPCError Thrown if replacing the drive failed.			
	 */
	@Override
	public synchronized ReturnCode replaceDrive (DriveReplacementDescriptor descriptor)
	throws RPCError
	{
       System.out.println("ArraySimulator - replaceDrive");
		return m_DriveManager.replaceDrive( descriptor);
	}
	/**
	 * Builds one failure of type 71 listing every drive channel in state 1, in channel array
	 * order. Returns null when no channel is in that state.
	 */
	private FailureTypeEntry getChannelDegradedFailure()
	{
		Vector   vecOfChannels = new Vector();
		FailureTypeEntry returnedFM = null;
		DriveChannel chanArray[] =   m_FakeObjectBundle.getSa().getDriveChannels(); 
	
		// go through the channels for the ones that are degraded
		for(int x = 0; x < chanArray.length; x++)
		{
			if( chanArray[x].getState().getValue() ==  1 )
				vecOfChannels.add(new Integer(chanArray[x].getChannel()));
		}
		if( vecOfChannels.size() > 0)
		{
			// create the int array
			int[] degradedChannels = new int[ vecOfChannels.size()];
			// fill out the channel list
			for(int x = 0; x < vecOfChannels.size(); x++)
			{
				degradedChannels[x] = ((Integer)vecOfChannels.elementAt( x)).intValue();						
			}
			ChannelDegradedFailure chanFailure = new ChannelDegradedFailure();
			chanFailure.setDegradedChannels(degradedChannels);
			returnedFM = new FailureTypeEntry();
			returnedFM.setRecFailureType(new RecoveryFailureType( 71));
			returnedFM.setChannelDegradedFailure(chanFailure);
		}
		return returnedFM;
	}
	/**
	 * Builds one failure of type 76 with a degraded path per channel that has at least one drive
	 * reporting it. Returns null when there is none.
	 */
	private FailureTypeEntry getPathDegradedFailure()
	{
		Drive driveArray[] = m_FakeObjectBundle.getDrive();
		// One slot per drive channel. Drive channel numbers are 1-based and must lie within
		// 1..channel count, or the index below is out of range.
		Vector[] degraded = new Vector[ m_FakeObjectBundle.getSa().getDriveChannels().length];
		FailureTypeEntry returnedFM = null;
		int channel;
		for(int y = 0; y< degraded.length; y++)
			degraded[y] = null;
			
		for( int x=0; x< driveArray.length; x++)
		{
			if( driveArray[x].getHasDegradedChannel())
			{
				 int[] degradedChannels = driveArray[x].getDegradedChannels();
				 for(int y = 0; y < degradedChannels.length; y++)
				 {
					 // Example: with 4 channels, a drive degraded on channels 2 and 4 is added to
					 // slots 1 and 3.
					 channel = degradedChannels[y]-1;
					 if( degraded[channel] == null)
							degraded[channel] = new Vector();
					
					 degraded[channel].add(driveArray[x].getDriveRef());
				 }				
			}
		}
		// find the number of actual degraded channles by checking null
		int numOfChans = 0;
		for( int y = 0; y< degraded.length; y++)
			if( degraded[y] != null)
				numOfChans++;
		if( numOfChans !=0 )
		{
			DegradedPath[] paths = new DegradedPath[numOfChans];
			// dupe the degraded arrays vectors into DegradedPath structures
			int actchannel= 0;
			// Paths come out in ascending channel order with the channel number restored as y+1.
			// The drives on each path keep the order of the drive array.
			for( int y=0; y< degraded.length; y++)
			{
				if( degraded[y] != null)
				{
					DegradedPath dp = new DegradedPath();
					dp.setChannel(y+1);
					DriveRef[] drf = new DriveRef[ degraded[y].size()];
					degraded[y].copyInto(drf);
					dp.setDrives( drf);
					paths[actchannel] = dp;
					actchannel++;
				}
			} 
			PathDegradedFailure pdfailure = new PathDegradedFailure();
			pdfailure.setDegradedPaths(paths);
			returnedFM = new FailureTypeEntry();
			returnedFM.setRecFailureType( new RecoveryFailureType(76));
			returnedFM.setPathDegradedFailure(pdfailure);
		}
		return returnedFM;
	}
	/**
	 * Maps MEL events to recovery failures in event order. Events 10307 to 10309 each add a type
	 * 105 entry naming the first host board, so repeated events give repeated entries. Returns
	 * null, not an empty array, when nothing maps.
	 */
	private FailureTypeEntry[] getFailuresFromMelEvents( MelEntry[] melEntry)
	{
		FailureTypeEntry returnedFM[] = null;
		ArrayList failureList = new ArrayList();
		FailureTypeEntry lastEntry = null;
		for(int x = 0; x < melEntry.length; x++)
		{
			Tray[] trayInfo = m_FakeObjectBundle.getTray();
			if( (melEntry[x].getEventType() == 10307) ||
				(melEntry[x].getEventType() == 10308) ||
				(melEntry[x].getEventType() == 10309) )
			{
				lastEntry = new FailureTypeEntry();
				lastEntry.setRecFailureType( new RecoveryFailureType(105));
				lastEntry.setFailedHostBoard( m_FakeObjectBundle.getComponentBundle().getHostBoard()[0].getHostBoardRef());
				failureList.add(lastEntry);
			}
			// Event 10313 becomes a type 104 tray mismatch. Every tray whose id matches the
			// event's enclosure tray is flagged as an ESM hardware mismatch as a side effect. If
			// several trays match, the entry keeps the last tray ref.
			if( (melEntry[x].getEventType() == 10313) )
			{
				lastEntry = new FailureTypeEntry();
				lastEntry.setRecFailureType( new RecoveryFailureType( 104));
				boolean foundTray= false;
				for( int y=0; y< trayInfo.length; y++)
				{
					// Without a valid location no tray can match, so the event adds no failure.
					if( melEntry[x].getLocationValid())
					{
						if( trayInfo[y]!= null)
						{
							if( trayInfo[y].getTrayId() == melEntry[x].getComponentLocation().getEnclosureTray())
							{
								// good one that matches the tray returned from MEL to the one we have in the tray table
								trayInfo[y].setEsmHardwareMismatch(true);
								lastEntry.setTrayHardwareMismatch(trayInfo[y].getTrayRef());
								foundTray = true;
							}
						}
					}
				}
				// Only post this failure if we found a tray that matches the MEL entry
				if( foundTray)
					failureList.add(lastEntry);
			}
			// The result array is rebuilt after each event, so the value returned holds every
			// failure gathered.
			if(failureList.size() >  0)
			{
				// create an array the size of the number of failures found			
				returnedFM = new FailureTypeEntry[ failureList.size()];
				// now copy the failures found in the failures list to the returned failures.
				failureList.toArray(returnedFM);
			}
		}
		return returnedFM;
	}
}
