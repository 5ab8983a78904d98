package zaltevo.v1050api07.simulator;
import zaltevo.v1050api07.symbol.AccessVolume;
import zaltevo.v1050api07.symbol.Capability;
import zaltevo.v1050api07.symbol.ChannelPort;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.DriveChannelPort;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.FeatureId;
import zaltevo.v1050api07.symbol.FeatureState;
import zaltevo.v1050api07.symbol.LockKeyIDRef;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PremiumFeature;
import zaltevo.v1050api07.symbol.StagedFirmware;
import zaltevo.v1050api07.symbol.StorageArray;
import zaltevo.v1050api07.symbol.VolumeUsageHint;
import java.util.ArrayList;
import java.util.Date;

public class CreateBasicObjectBundle{
	protected RefGenerator  m_RefGenerator = new RefGenerator( 2143658709213L );
    protected ObjectBundle 	m_FakeObjectBundle;
	protected boolean m_ControllerMiswireAllowed = false;
	
	static private int NUMBER_OF_MAX_LIMIT = 1000;
	
	static final int []m_CacheBlockSizes = {4096, 8192, 16384, 32768};
	
	protected String m_ArrayName="Simulator (YumaXBB)";
	protected boolean m_IsRAID6Supported = false;
	protected LockKeyIDRef  m_EmptyLockKeyID;
	protected boolean       m_IsFDESupported = false;
	
	/**
	 * Fills the storage array of inObjectBundle with fixed simulator data: identity, versions,
	 * cache, usage hints, capabilities, premium features, feature states, access volume, drive
	 * channels and host-side channel ports. Controllers are read from m_FakeObjectBundle, not from
	 * inObjectBundle, so that bundle must be set and hold at least one controller before this
	 * runs.
	 */
	protected void addMiscellaneousData( ObjectBundle inObjectBundle ) {
	    int [] saAttrs = new int[2];
        // The three fixed-size arrays here must have every slot filled before they are handed to
        // the storage array. Adding a capability, premium feature or feature state means growing
        // the matching length.
        FeatureState[] fsArray = new FeatureState[17];
        AccessVolume		accessVolumes;
        PremiumFeature[] pfArray = new PremiumFeature[16];
		Capability []cArray = new Capability[19];
		byte[] AppVersion = { (byte)7,(byte)50,(byte)2,(byte)11 };
		byte[] FwVersion = { (byte)7,(byte)50,(byte)0,(byte)0 };
		byte[] BootVersion = { (byte)7,(byte)50,(byte)2,(byte)11 };
		StorageArray sa = inObjectBundle.getSa();
		byte[] mySAIDw = new byte[16];
		VolumeUsageHint [] vuhArray = new VolumeUsageHint[3];
		Esm[] esmArray = inObjectBundle.getComponentBundle().getEsm();
		sa.getPortLocations();
		Controller[] controllerArray = m_FakeObjectBundle.getController();
		ArrayList channelPortList = new ArrayList();

		// Every byte of the world wide name is 50. The same array later becomes the SAFE ID name
		// too.
		for( int i = 0; i < mySAIDw.length; i++ )
			mySAIDw[i] = (byte)50;

		sa.getSaData().getSaId().setWorldWideName( mySAIDw );
		sa.getSaData().getStorageArrayLabel().setValue( createDoubleByteString( m_ArrayName ) );
		sa.getSaData().setManagementClassName( "zaltevo.v1050api07.Manager");

		sa.getSaData().setNeedsAttention( false );

		sa.getSaData().setFixing( false );
		// Boot time is in whole seconds: milliseconds divided by 1000 with truncation, so 5,999 ms
		// gives 5.
		sa.getSaData().setBootTime( new Date().getTime() / 1000 );
		sa.getSaData().setAppVersion( AppVersion );
		sa.getSaData().setFwVersion( FwVersion );
		sa.getSaData().setBootVersion( BootVersion );

		sa.getSaData().setNvsramVersion( "N1722F433R910V01" );

	    saAttrs[0] = 2;
	    saAttrs[1] = 1;
	    sa.getSaData().setArrayAttributes( saAttrs );

		// The staged firmware reuses the same version arrays as the running data, so staged and
		// running versions always match. Its NVSRAM string matches the running one as well.
		StagedFirmware sf = new StagedFirmware();
		sf.setAppVersion( AppVersion );
		sf.setBootVersion( BootVersion );
		sf.setFwVersion( FwVersion );
		sf.setNvsramVersion( new byte[17] );
		sf.setStagedFwValid( true );
		sf.setTimeStamp( new Date().getTime() / 1000 );
		sf.setNvsramVersionString( "N1722F433R910V01" );

		sa.setStagedFirmware( sf);

		sa.getSaData().setFwPrefix( "" );
		sa.getSaData().setRes1( "Simulator" );
		sa.getSaData().setRes2( "Simulator" );

		sa.setDefaultHostPortTypeIndex( 0 );
		sa.setDefaultHostTypeIndex( 0 );
		
		byte []  reserved1 = new byte[8];
		sa.setReserved1( reserved1 );//reserved1
		sa.setReserved2( new byte[0]);

		sa.setMediaScanPeriod( 3 );

			// Index 1 selects 8192 bytes from m_CacheBlockSizes.
			sa.getCache().setCacheBlkSize( (int)(m_CacheBlockSizes[1]) );
			sa.getCache().setDemandFlushThreshold( 80 );
			sa.getCache().setDemandFlushAmount( 20 );

		byte[] reserved = new byte[12];//Initialiing all the reserved array elements to be zero
		sa.getCache().setReserved1( reserved );
		
		sa.getUnreadableSectors().setCount( 0 );
		// NUMBER_OF_MAX_LIMIT (1000) caps the unreadable sector count, which starts at 0.
		sa.getUnreadableSectors().setMaxLimit( NUMBER_OF_MAX_LIMIT );

		vuhArray[0] = new VolumeUsageHint();
		vuhArray[0].getUsageHint().setValue( 3 );
		vuhArray[0].setSegmentSize( 131072 );//128KB
		vuhArray[0].setReadAhead( 1 );

		vuhArray[1] = new VolumeUsageHint();
		vuhArray[1].getUsageHint().setValue( 1 );
		vuhArray[1].setSegmentSize( 262144 );//256KB
		vuhArray[1].setReadAhead( 1 );

		vuhArray[2] = new VolumeUsageHint();
		vuhArray[2].getUsageHint().setValue( 2 );
		vuhArray[2].setSegmentSize( 131072 );//128KB
		vuhArray[2].setReadAhead( 0 );

		sa.setUsageHints( vuhArray );

		// The array starts as 19 nulls, so each slot needs its own Capability before setValue is
		// called on it.
		for( int i = 0; i < cArray.length; i++ )
			cArray[ i ] = new Capability();
		
		// capability codes advertised by the simulated array
		cArray[0].setValue( 4 );
		cArray[1].setValue( 6 );
		cArray[2].setValue( 10 );
		cArray[3].setValue( 35 );
		cArray[4].setValue( 9 );
		cArray[5].setValue( 14 );
		cArray[6].setValue( 28 );
		cArray[7].setValue( 15 );
		cArray[8].setValue( 16 );
		cArray[9].setValue( 17 );
		// A capability that is not offered is written as 0 instead of being left out, so the array
		// keeps all 19 entries. The RAID 6 choice here must match the premium feature at index 8
		// and the feature state at index 9.
		if( m_IsRAID6Supported ) 
			cArray[10].setValue( 22 );
		else
			cArray[10].setValue( 0 );

		cArray[11].setValue( 32 );
		cArray[12].setValue( 33 );
		cArray[13].setValue( 34 );
		// getBoardID() of the first controller is compared several times, so it must not return
		// null. Boards 3992 and 3994 turn entries 13 and 17 into 0.
		if( controllerArray[0].getBoardID().equals( "3992" ) || controllerArray[0].getBoardID().equals( "3994" ) ) {
			cArray[13].setValue( 0 );
		}
		cArray[14].setValue( 28 );
		cArray[15].setValue( 29 );
		cArray[16].setValue( 30 );
		cArray[17].setValue( 31 );
		if( controllerArray[0].getBoardID().equals( "3992" ) || controllerArray[0].getBoardID().equals( "3994" ) )
			cArray[17].setValue( 0 );

		//hide FDE on platforms that do not support it
		if( controllerArray[0].getBoardID().equals( "7091" ) || controllerArray[0].getBoardID().equals( "4980" ) || controllerArray[0].getBoardID().equals( "2330" ) ) {
			// This is the only place m_IsFDESupported is set, and only ever to true. The premium
			// feature and feature state blocks below read it, so this block has to run first. Once
			// true, it stays true for later calls on the same object.
			m_IsFDESupported = true;
			cArray[18].setValue( 36 );
		}
		else
			cArray[18].setValue( 0 );

		sa.setCapabilities( cArray );

		// Every premium feature, including ones carrying capability 0, is reported as enabled,
		// compliant and within limits.
		pfArray[0] = new PremiumFeature();
		pfArray[0].setCapability( new Capability( 10 ) );
		pfArray[0].setIsEnabled( true );
		pfArray[0].setIsCompliant( true );
		pfArray[0].setIsWithinLimits( true );

		pfArray[1] = new PremiumFeature();
		pfArray[1].setCapability( new Capability( 35 ) );
		pfArray[1].setIsEnabled( true );
		pfArray[1].setIsCompliant( true );
		pfArray[1].setIsWithinLimits( true );

		pfArray[2] = new PremiumFeature();
		pfArray[2].setCapability( new Capability( 14 ) );
		pfArray[2].setIsEnabled( true );
		pfArray[2].setIsCompliant( true );
		pfArray[2].setIsWithinLimits( true );

		pfArray[3] = new PremiumFeature();
		pfArray[3].setCapability( new Capability( 9 ) );
		pfArray[3].setIsEnabled( true );
		pfArray[3].setIsCompliant( true );
		pfArray[3].setIsWithinLimits( true );

		pfArray[4] = new PremiumFeature();
		pfArray[4].setCapability( new Capability( 28 ) );
		pfArray[4].setIsEnabled( true );
		pfArray[4].setIsCompliant( true );
		pfArray[4].setIsWithinLimits( true );

		pfArray[5] = new PremiumFeature();
		pfArray[5].setCapability( new Capability( 16 ) );
		pfArray[5].setIsEnabled( true );
		pfArray[5].setIsCompliant( true );
		pfArray[5].setIsWithinLimits( true );

		pfArray[6] = new PremiumFeature();
		pfArray[6].setCapability( new Capability( 17 ) );
		pfArray[6].setIsEnabled( true );
		pfArray[6].setIsCompliant( true );
		pfArray[6].setIsWithinLimits( true );

		pfArray[7] = new PremiumFeature();
		pfArray[7].setCapability( new Capability( 23 ) );
		pfArray[7].setIsEnabled( true );
		pfArray[7].setIsCompliant( true );
		pfArray[7].setIsWithinLimits( true );

		//RAID capability
		pfArray[8] = new PremiumFeature();
		if( m_IsRAID6Supported )
			pfArray[8].setCapability( new Capability( 22 ) );
		else
			pfArray[8].setCapability( new Capability( 0 ) );

		pfArray[8].setIsEnabled( true );
		pfArray[8].setIsCompliant( true );
		pfArray[8].setIsWithinLimits( true );

		pfArray[9] = new PremiumFeature();
		pfArray[9].setCapability( new Capability ( 32 ) );
		pfArray[9].setIsEnabled( true );
		pfArray[9].setIsCompliant( true );
		pfArray[9].setIsWithinLimits( true );

		pfArray[10] = new PremiumFeature();
		pfArray[10].setCapability( new Capability ( 33 ) );
		pfArray[10].setIsEnabled( true );
		pfArray[10].setIsCompliant( true );
		pfArray[10].setIsWithinLimits( true );

		pfArray[11] = new PremiumFeature();
		pfArray[11].setCapability( new Capability ( 34 ) );
		pfArray[11].setIsEnabled( true );
		pfArray[11].setIsCompliant( true );
		pfArray[11].setIsWithinLimits( true );

		pfArray[12] = new PremiumFeature();
		pfArray[12].setCapability( new Capability ( 29 ) );
		pfArray[12].setIsEnabled( true );
		pfArray[12].setIsCompliant( true );
		pfArray[12].setIsWithinLimits( true );

		pfArray[13] = new PremiumFeature();
		pfArray[13].setCapability( new Capability ( 30 ) );
		pfArray[13].setIsEnabled( true );
		pfArray[13].setIsCompliant( true );
		pfArray[13].setIsWithinLimits( true );

		pfArray[14] = new PremiumFeature();
		pfArray[14].setCapability( new Capability ( 31 ) );
		pfArray[14].setIsEnabled( true );
		pfArray[14].setIsCompliant( true );
		pfArray[14].setIsWithinLimits( true );

		//disable drive security unless m_IsFDESupported
		pfArray[15] = new PremiumFeature();
		// Relies on m_IsFDESupported having been set by the capability block above.
		if( m_IsFDESupported )
			pfArray[15].setCapability( new Capability( 36 ) );
		else
			pfArray[15].setCapability( new Capability ( 0 ) );
		pfArray[15].setIsEnabled( true );
		pfArray[15].setIsCompliant( true );
		pfArray[15].setIsWithinLimits( true );

		sa.setPremiumFeatures( pfArray );

		// The SAFE ID gets the same 16-byte name as the array ID.
		sa.getSafeId().setWorldWideName( mySAIDw );
		

		// Feature states repeat the premium feature capabilities plus capability 18. Several
		// capabilities share one feature ID (3, 4 or 6). When a capability is off, both its
		// capability and its feature ID are 0.
		fsArray[0] = new FeatureState();
		fsArray[0].setCapability( new Capability( 10 ) );
		fsArray[0].setFeatureId( new FeatureId( 3 ) );
		fsArray[0].setIsEnabled( true );
		fsArray[0].setIsCompliant( true );
		fsArray[0].setIsWithinLimits( true );

		fsArray[1] = new FeatureState();
		fsArray[1].setCapability( new Capability( 35 ) );
		fsArray[1].setFeatureId( new FeatureId( 4 ) );
		fsArray[1].setIsEnabled( true );
		fsArray[1].setIsCompliant( true );
		fsArray[1].setIsWithinLimits( true );

		fsArray[2] = new FeatureState();
		fsArray[2].setCapability( new Capability( 14 ) );
		fsArray[2].setFeatureId( new FeatureId( 5 ) );
		fsArray[2].setIsEnabled( true );
		fsArray[2].setIsCompliant( true );
		fsArray[2].setIsWithinLimits( true );

		fsArray[3] = new FeatureState();
		fsArray[3].setCapability( new Capability( 9 ) );
		fsArray[3].setFeatureId( new FeatureId( 3 ) );
		fsArray[3].setIsEnabled( true );
		fsArray[3].setIsCompliant( true );
		fsArray[3].setIsWithinLimits( true );

		fsArray[4] = new FeatureState();
		fsArray[4].setCapability( new Capability( 28 ) );
		fsArray[4].setFeatureId( new FeatureId( 6 ) );
		fsArray[4].setIsEnabled( true );
		fsArray[4].setIsCompliant( true );
		fsArray[4].setIsWithinLimits( true );

		fsArray[5] = new FeatureState();
		fsArray[5].setCapability( new Capability( 16 ) );
		fsArray[5].setFeatureId( new FeatureId( 8 ) );
		fsArray[5].setIsEnabled( true );
		fsArray[5].setIsCompliant( true );
		fsArray[5].setIsWithinLimits( true );

		fsArray[6] = new FeatureState();
		fsArray[6].setCapability( new Capability( 17 ) );
		fsArray[6].setFeatureId( new FeatureId( 15 ) );
		fsArray[6].setIsEnabled( true );
		fsArray[6].setIsCompliant( true );
		fsArray[6].setIsWithinLimits( true );

		fsArray[7] = new FeatureState();
		fsArray[7].setCapability( new Capability( 18 ) );
		fsArray[7].setFeatureId( new FeatureId( 7 ) );
		fsArray[7].setIsEnabled( true );
		fsArray[7].setIsCompliant( true );
		fsArray[7].setIsWithinLimits( true );

		fsArray[8] = new FeatureState();
		fsArray[8].setCapability( new Capability( 23 ) );
		fsArray[8].setFeatureId( new FeatureId( 12 ) );
		fsArray[8].setIsEnabled( true );
		fsArray[8].setIsCompliant( true );
		fsArray[8].setIsWithinLimits( true );

		fsArray[9] = new FeatureState();
		if( m_IsRAID6Supported ) {
		  fsArray[9].setCapability( new Capability( 22 ) );
		  fsArray[9].setFeatureId( new FeatureId( 18 ) );
		}
		  else{
		  fsArray[9].setCapability( new Capability( 0 ) );
		  fsArray[9].setFeatureId( new FeatureId( 0 ) );
		}
		fsArray[9].setIsEnabled( true );
		fsArray[9].setIsCompliant( true );
		fsArray[9].setIsWithinLimits( true );

		fsArray[10] = new FeatureState();
		fsArray[10].setCapability( new Capability ( 32 ) );
		fsArray[10].setFeatureId( new FeatureId( 4 ) );
		fsArray[10].setIsEnabled( true );
		fsArray[10].setIsCompliant( true );
		fsArray[10].setIsWithinLimits( true );

		fsArray[11] = new FeatureState();
		fsArray[11].setCapability( new Capability ( 33 ) );
		fsArray[11].setFeatureId( new FeatureId( 4 ) );
		fsArray[11].setIsEnabled( true );
		fsArray[11].setIsCompliant( true );
		fsArray[11].setIsWithinLimits( true );

		fsArray[12] = new FeatureState();
		fsArray[12].setCapability( new Capability ( 34 ) );
		fsArray[12].setFeatureId( new FeatureId( 4 ) );
		fsArray[12].setIsEnabled( true );
		fsArray[12].setIsCompliant( true );
		fsArray[12].setIsWithinLimits( true );

		fsArray[13] = new FeatureState();
		fsArray[13].setCapability( new Capability ( 29 ) );
		fsArray[13].setFeatureId( new FeatureId( 6 ) );
		fsArray[13].setIsEnabled( true );
		fsArray[13].setIsCompliant( true );
		fsArray[13].setIsWithinLimits( true );

		fsArray[14] = new FeatureState();
		fsArray[14].setCapability( new Capability ( 30 ) );
		fsArray[14].setFeatureId( new FeatureId( 6 ) );
		fsArray[14].setIsEnabled( true );
		fsArray[14].setIsCompliant( true );
		fsArray[14].setIsWithinLimits( true );

		fsArray[15] = new FeatureState();
		fsArray[15].setCapability( new Capability ( 31 ) );
		fsArray[15].setFeatureId( new FeatureId( 6 ) );
		fsArray[15].setIsEnabled( true );
		fsArray[15].setIsCompliant( true );
		fsArray[15].setIsWithinLimits( true );

		//drive security
		fsArray[16] = new FeatureState();
		if( m_IsFDESupported ) {
		    fsArray[16].setCapability( new Capability ( 36 ) );
		    fsArray[16].setFeatureId( new FeatureId( 21 ) );
		}
		else{
		    fsArray[16].setCapability( new Capability( 0 ) );
		    fsArray[16].setFeatureId( new FeatureId( 0 ) );
		}
		fsArray[16].setIsEnabled( true );
		fsArray[16].setIsCompliant( true );
		fsArray[16].setIsWithinLimits( true );

		sa.setFeatureState( fsArray );

		accessVolumes = new AccessVolume();
		accessVolumes.setEnabled( true );
		accessVolumes.setVolumeHandle( getUniqueHandle() );
		accessVolumes.setCapacity( 50L );

		accessVolumes.getAccessVolumeRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
		accessVolumes.setReserved1( new byte[0] );

		sa.setAccessVolume( accessVolumes );

		sa.setRemoteMirroringActive( false );

		// Port locations are rebuilt here because the ESM loop below reads them back.
		sa.setDriveChannels( Utilities.createDriveChannels( inObjectBundle ) );
		sa.setPortLocations( Utilities.createDriveChannelPorts( inObjectBundle, m_RefGenerator, m_ControllerMiswireAllowed ) );
		// Only an array without a security lock key gets m_EmptyLockKeyID. An array that already
		// has one keeps its current key ID ref.
		if ( sa.getSecurityLockKey() == false ) {
		    sa.setSecurityLockKey( false );
		    sa.setLockKeyIDRef( m_EmptyLockKeyID );
		}
		
		DriveChannelPort[] cpArray = sa.getPortLocations();
		
		// spread the ESM port refs round-robin over the drive channel ports
		int idx = 0;
		// When any ESM exists, the drive channel port array must be non-empty, since cpArray[0] is
		// read and its length is the modulus. With 3 ESMs and 2 ports, the ESMs get ports 0, 1, 0.
		for( int i = 0; i < esmArray.length; i++ ) {
			esmArray[ i ].getFibreEsm().setEsmPortRef( cpArray[ idx ].getPortRef() );
			idx = (idx + 1) %  cpArray.length;
		}
		
		/*
		 * Create the ChannelPort default values	
		 */
		// slot: 1,2,3 channel: 1 
		ChannelPort cp = new ChannelPort();
		cp.setChannel( 1 );
		cp.getChannelType().setValue( 1 );
		cp.setPortNumber( 1 );
		// In this method a controller parent uses type 3 and an ESM parent uses type 1.
		cp.getPortParent().setControllerRef(controllerArray[0].getControllerRef()  );
		cp.getPortParent().getType().setValue( 3 );
		cp.getPortRef().setRefToken( m_RefGenerator.getUniqueSYMbolRef().getRefToken( ) );
		cp.getPhysicalLocation().setSlot( 1 );
		cp.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );//still random
		cp.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
		cp.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 20 );
		cp.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( appendNbytes( controllerArray[0].getControllerRef().getRefToken(),20 ) );
		cp.getPhysicalLocation().setLocationPosition( 1 );
		channelPortList.add( cp );

		// Both ESM ports on channel 1 hang off esmArray[0]. Without ESMs, only the controller
		// ports are created.
		if( 0 < esmArray.length ) {
			cp = new ChannelPort();
			cp.setChannel( 1 );
			cp.getChannelType().setValue( 1 );
			cp.setPortNumber( 1 );
			cp.getPortParent().setEsmRef( esmArray[ 0 ].getEsmRef() );
			cp.getPortParent().getType().setValue( 1 );
			cp.getPortRef().setRefToken( m_RefGenerator.getUniqueSYMbolRef().getRefToken( ) );
			cp.getPhysicalLocation().setSlot( 2 );
			cp.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );//still random
			cp.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
			cp.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 20 );
			cp.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( appendNbytes( esmArray[ 0 ].getEsmRef().getRefToken(),20 ) );
			cp.getPhysicalLocation().setLocationPosition( 2 );
			channelPortList.add( cp );
		} 

		if( 0 < esmArray.length ) {
			cp = new ChannelPort();
			cp.setChannel( 1 );
			cp.getChannelType().setValue( 1 );
			cp.setPortNumber( 2 );
			cp.getPortParent().setEsmRef( esmArray[ 0 ].getEsmRef() );
			cp.getPortParent().getType().setValue( 1 );
			cp.getPortRef().setRefToken( m_RefGenerator.getUniqueSYMbolRef().getRefToken( ) );
			cp.getPhysicalLocation().setSlot( 3 );
			cp.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );//still random
			cp.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
			cp.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 20 );
			cp.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( appendNbytes( esmArray[ 0 ].getEsmRef().getRefToken(),20 ) );
			cp.getPhysicalLocation().setLocationPosition( 3 );
			channelPortList.add( cp );
		}
		// slot: 4,5,6 channel: 2
		cp = new ChannelPort();
		cp.setChannel( 2 );
		cp.getChannelType().setValue( 1 );
		cp.setPortNumber( 1 );
		// With a single controller, controllerArray.length-1 is 0, so every controller port
		// attaches to that one controller.
		cp.getPortParent().setControllerRef(controllerArray[controllerArray.length-1].getControllerRef() );
		cp.getPortParent().getType().setValue( 3 );
		cp.getPortRef().setRefToken( m_RefGenerator.getUniqueSYMbolRef().getRefToken( ) );
		cp.getPhysicalLocation().setSlot( 4 );
		cp.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );//still random
		cp.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
		cp.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 20 );
		cp.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( appendNbytes( controllerArray[ controllerArray.length-1 ].getControllerRef().getRefToken(),20 ) );
		cp.getPhysicalLocation().setLocationPosition( 4 );
		channelPortList.add( cp );

		// The channel 2 ESM ports use esmArray[1], so this block expects two or more ESMs whenever
		// any exist.
		if( 0 < esmArray.length ) {
			cp = new ChannelPort();
			cp.setChannel( 2 );
			cp.getChannelType().setValue( 1 );
			cp.setPortNumber( 1 );
			cp.getPortParent().setEsmRef( esmArray[ 1 ].getEsmRef() );
			cp.getPortParent().getType().setValue( 1 );
			cp.getPortRef().setRefToken( m_RefGenerator.getUniqueSYMbolRef().getRefToken( ) );
			cp.getPhysicalLocation().setSlot( 5 );
			cp.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );//still random
			cp.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
			cp.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 20 );
			cp.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( appendNbytes( esmArray[ 1 ].getEsmRef().getRefToken(),20 ) );
			cp.getPhysicalLocation().setLocationPosition( 5 );
			channelPortList.add( cp );
		} 

		if( 0 < esmArray.length ) {
			cp = new ChannelPort();
			cp.setChannel( 2 );
			cp.getChannelType().setValue( 1 );
			cp.setPortNumber( 2 );
			cp.getPortParent().setEsmRef( esmArray[ 1 ].getEsmRef() );
			cp.getPortParent().getType().setValue( 1 );
			cp.getPortRef().setRefToken( m_RefGenerator.getUniqueSYMbolRef().getRefToken( ) );
			cp.getPhysicalLocation().setSlot( 6 );
			cp.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );//still random
			cp.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
			cp.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 20 );
			cp.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( appendNbytes( esmArray[ 1 ].getEsmRef().getRefToken(),20 ) );
			cp.getPhysicalLocation().setLocationPosition( 6 );
			channelPortList.add( cp );
		} 

		// last controller: channel 3, slot 7
		cp = new ChannelPort();
		cp.setChannel( 3 );
		// Channels 3 and 4 use channel type 0, while channels 1 and 2 use 1.
		cp.getChannelType().setValue( 0 );
		cp.setPortNumber( 1 );
		cp.getPortParent().setControllerRef(controllerArray[ controllerArray.length-1 ].getControllerRef() );
		cp.getPortParent().getType().setValue( 3 );
		cp.getPortRef().setRefToken( m_RefGenerator.getUniqueSYMbolRef().getRefToken( ) );
		cp.getPhysicalLocation().setSlot( 7 );
		cp.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );//still random
		cp.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
		cp.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 20 );
		cp.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( appendNbytes( controllerArray[ controllerArray.length-1 ].getControllerRef().getRefToken(),20 ) );
		cp.getPhysicalLocation().setLocationPosition( 7 );
		channelPortList.add( cp );

		// first controller: channel 4, slot 8
		cp = new ChannelPort();
		cp.setChannel( 4 );
		cp.getChannelType().setValue( 0 );
		cp.setPortNumber( 2 );
		cp.getPortParent().setControllerRef(controllerArray[ 0 ].getControllerRef() );
		cp.getPortParent().getType().setValue( 3 );
		cp.getPortRef().setRefToken( m_RefGenerator.getUniqueSYMbolRef().getRefToken( ) );
		cp.getPhysicalLocation().setSlot( 8 );
		cp.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );//still random
		cp.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
		cp.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 20 );
		cp.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( appendNbytes( controllerArray[ 0 ].getControllerRef().getRefToken(),20 ) );
		cp.getPhysicalLocation().setLocationPosition( 8 );
		channelPortList.add( cp );

		// The array keeps insertion order, which is ascending slot order. With ESMs present there
		// are 8 ports (slots 1 to 8). Without ESMs there are 4 (slots 1, 4, 7, 8).
		ChannelPort []cpArr = new ChannelPort[ channelPortList.size() ];
		channelPortList.toArray( cpArr );
		
        inObjectBundle.getSa().setChannelPortLocations( cpArr );
	}
}
