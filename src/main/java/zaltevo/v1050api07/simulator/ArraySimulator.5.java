package zaltevo.v1050api07.simulator;

import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.sam.security.PBE;
import zaltevo.v1050api07.symbol.ComponentBundle;
import zaltevo.v1050api07.symbol.ComponentLocation;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveChannel;
import zaltevo.v1050api07.symbol.EncryptedPassword;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.EventCategory;
import zaltevo.v1050api07.symbol.EventComponentType;
import zaltevo.v1050api07.symbol.EventPriority;
import zaltevo.v1050api07.symbol.ExtendedComponentLocation;
import zaltevo.v1050api07.symbol.ExtendedComponentLocationType;
import zaltevo.v1050api07.symbol.FailureTypeEntry;
import zaltevo.v1050api07.symbol.FailureTypeList;
import zaltevo.v1050api07.symbol.GhostVolume;
import zaltevo.v1050api07.symbol.HostPortTypeUpdateDescriptor;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.MelExtent;
import zaltevo.v1050api07.symbol.NVSRAMRegionId;
import zaltevo.v1050api07.symbol.NVSRAMRegionList;
import zaltevo.v1050api07.symbol.NVSRAMUpdateDescriptor;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PKCS5EncryptionData;
import zaltevo.v1050api07.symbol.RLSCount;
import zaltevo.v1050api07.symbol.RLSData;
import zaltevo.v1050api07.symbol.RLSDevice;
import zaltevo.v1050api07.symbol.RLSDeviceType;
import zaltevo.v1050api07.symbol.RLSResults;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayRef;
import zaltevo.v1050api07.symbol.TraySlot;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.UnlabeledHostPorts;
import zaltevo.v1050api07.symbol.UnreadableSectorTableEntry;
import zaltevo.v1050api07.symbol.UsmRecordType;
import zaltevo.v1050api07.symbol.Volume;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Vector;

/**
 * The array simulator code.
*/
public class ArraySimulator extends SYMbolAPIServerV1Base implements SimulatorInterface {
    
	/**
	 * Each element equals its index, 0 to 19, so COMPONENT_TYPE_ENUMS[n] is n and can be read as
	 * the event component type value.
	 */
	private static final int[] COMPONENT_TYPE_ENUMS  = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
	                                                      19 } ; 
    // Password is stored as a String.
    private String m_Password = "";
    /**
     * This is static, so every instance shares it, and several methods return this same object as
     * their success code.
     */
    static ReturnCode m_GoodReturnCode = null;
    ObjectBundle m_FakeObjectBundle;
	
	MelExtent m_MelExtent = null;
	MelEntryList m_MelEntryList = null;
	
   /**
    * This field initializer can use m_RefGenerator because Java initializes superclass fields
    * before it runs this class's field initializers.
    */
   private SPoolServices m_SpoolServices = new SPoolServices( m_RefGenerator );
    
    //  Flag used to fail commands.
   boolean m_IsFailCommands = false;
   
   
    //  Simulated RLS results
    private RLSResults m_RLSResult = null;
	ChangeManager m_ChangeManager = null;
	private UnreadableSectorTableEntry[] m_UnreadableSectorTableEntries;
	private DriveChannel[] m_CumulativeDriveChannels;
   
   /**
    * getRecoveryFailureList()
    */
	@Override
	public synchronized FailureTypeList getRecoveryFailureList(){

		Vector v_RecoveryFailure = new Vector();
		FailureTypeList l_FailureTypeList = null;
		MelEntry[] l_MelEntries = null;
		FailureTypeEntry l_FailureTypeEntry = null;
		FailureTypeEntry[] l_MelFailure = null;
		
		System.out.println( "ArraySimulator - getRecoveryFailureList" ) ;
		
		l_FailureTypeList = new FailureTypeList();
		
		// MEL driven failures
		
		l_MelEntries = m_MelEntryList.getEvents();
		
		// MEL-driven checks run only when there is at least one event; the property checks below
		// always run.
		if( ( l_MelEntries != null ) && (l_MelEntries.length != 0 ) ){
			// Goldkey
			l_FailureTypeEntry = m_SpoolServices.checkForGKMixedBoardException( l_MelEntries );
			
			if( l_FailureTypeEntry != null )
				v_RecoveryFailure.add( l_FailureTypeEntry );
			
			l_MelFailure = this.getFailuresFromMelEvents( l_MelEntries );
			
			if( l_MelFailure != null )
				for( int i = 0; i < l_MelFailure.length; i++ )
					v_RecoveryFailure.add( l_MelFailure[i] );
	
		}
		// Properties driven failures
		// 
		l_FailureTypeEntry = m_SpoolServices.checkForGoldkeyNonCompliant( m_FakeObjectBundle );
		
		if( l_FailureTypeEntry != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		l_FailureTypeEntry = m_SpoolServices.checkForRecoveryException( m_FakeObjectBundle );
		
		if( l_FailureTypeEntry != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		// Each check reuses l_FailureTypeEntry and adds an entry only when its result is non-null.
		// The list order is MEL failures, then property failures, then component failures.
		if( ( l_FailureTypeEntry = this.getChannelDegradedFailure() ) != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		if( ( l_FailureTypeEntry = this.getPathDegradedFailure() ) != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		if( ( l_FailureTypeEntry = this.getTrayIDConflictFailure() ) != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		if( ( l_FailureTypeEntry = this.getControllerMismatchFailure() ) != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		if( ( l_FailureTypeEntry = this.getControllerMiswireFailure() ) != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		if( ( l_FailureTypeEntry = this.getEthernetFailure() ) != null )
			v_RecoveryFailure.add( l_FailureTypeEntry );
		
		// component failures
		
		FailureTypeEntry[] l_ComponentFailures = this.getComponentFailures();
		
		// Requires getComponentFailures to return an array, even an empty one, never null.
		for( int i = 0; i < l_ComponentFailures.length; i++ ) 
			v_RecoveryFailure.add( l_ComponentFailures[i] );
		
		// construct return values
		
		l_MelFailure = new FailureTypeEntry[v_RecoveryFailure.size()];
		
		v_RecoveryFailure.copyInto( l_MelFailure );
		
		l_FailureTypeList.setFailureList( l_MelFailure );
		
		return l_FailureTypeList;
	}
	
	/**
	 * getControllerNVSRAM(NVSRAMRegionId l_RegionId)
	 * Not supported by the simulator; always throws PROC_UNAVAILABLE.
	 * @param l_RegionId
	 */
	@Override
	public synchronized NVSRAMRegionList getControllerNVSRAM(NVSRAMRegionId l_RegionId) 
		throws RPCError{
		
		System.out.println( "ArraySimulator - getControllerNVSRAM" ) ;
		
		throw new RPCError( "PROC_UNAVAILABLE");
		
	}
	
	/**
	 * Not supported by the simulator; always throws PROC_UNAVAILABLE and changes no state.
	 */
	@Override
	public synchronized ReturnCode setControllerNVSRAM( NVSRAMUpdateDescriptor n ) 
	throws RPCError{
	
	    System.out.println( "ArraySimulator - setControllerNVSRAM" ) ;
	
	    throw new RPCError( "PROC_UNAVAILABLE");
	
	}   
	
	@Override
	public synchronized ReturnCode setSAPassword( EncryptedPassword l_EncryptedPassword ){
		
		PBE l_PasswordInterface = new PBE();
		PKCS5EncryptionData l_EncryptionData;
		
		
		// l_EncryptedPassword is dereferenced before the service-mode check, so a null argument
		// fails even when 260 would be returned.
		l_EncryptionData = l_EncryptedPassword.getPkcs5Data();
		
		System.out.println( "ArraySimulator - setSAPassword" ) ;
		
		// In service mode the stored password is left unchanged.
		if( isEitherOfControllersInServiceMode() )
			return new ReturnCode( 260 );
		else
			try {
				// The key comes from the current password together with the caller's salt and
				// iteration count. The decoded cipher text then becomes the new m_Password.
				l_PasswordInterface.init( false,
				                          UnicodeTranslator.getBytes( m_Password ),
				                          l_EncryptionData.getSalt(),
				                          l_EncryptionData.getIterations() );
			} catch ( NoSuchAlgorithmException e ) {	}
		
		m_Password = UnicodeTranslator.getString(
				l_PasswordInterface.crypt( l_EncryptionData.getCipherText() )
				);
		
		return m_GoodReturnCode;
	} 
	
	@Override
	public synchronized UnlabeledHostPorts getUnlabeledHostPorts(){
		
		System.out.println( "ArraySimulator - getUnlabeledHostPorts" ) ;
		
		return m_SpoolServices.getUnnamedHostPorts();
		
	
	} 
	
	@Override
	public synchronized ReturnCode setHostPortType( HostPortTypeUpdateDescriptor d ){
		
		ReturnCode l_ReturnStatus;
		
		System.out.println( "ArraySimulator - setHostPortTypes" ) ;
		
		if( m_IsFailCommands )
			return m_GoodReturnCode;
		
		l_ReturnStatus = m_SpoolServices.checkSetHostPortType( d, m_FakeObjectBundle );
		
		// The configuration number is bumped only when the status value is 1.
		if( l_ReturnStatus.getValue() == 1 )
			m_ChangeManager.updateConfigNumber();
		
		return l_ReturnStatus;
	}
	
	@Override
	public synchronized ReturnCode autoSAConfiguration(){
		
		System.out.println( "ArraySimulator - autoSAConfiguration" ) ;
		
		// Reinitializes first, then bumps the configuration number, so a change shows up after the
		// new state exists.
		basicInitialize();
		
		m_ChangeManager.updateConfigNumber();
		
		return m_GoodReturnCode;
	} 
	
	
	private void createMelEntries(){
		
		TraySlot l_TraySlot = null;
		MelEntry[] l_MelEntries = null;
		ComponentLocation l_Location = null;
		EventComponentType l_ComponentType = null;
		EventCategory l_Category = null;
		EventPriority l_EventPriority = null;
		ExtendedComponentLocation l_ExtComponentLocation = null;
		Tray[] l_Trays = null;
		int l_ControllerTray = 0;
		
		l_TraySlot = null;
		byte[] l_RawData = new byte[30];
		
		// Reads the trays before the early return, so m_FakeObjectBundle must be set even when
		// entries already exist.
		l_Trays = m_FakeObjectBundle.getTray();
		
		// The entries are built only once; later calls keep the existing list.
		if( m_MelEntryList != null )
			return;
		
		// Uses the first tray that has controller slots. If no tray has any, the tray id stays 0.
		for( int i = 0; i < l_Trays.length; i++ ){
			if( l_Trays[i].getNumControllerSlots() > 0 ){
				l_ControllerTray = l_Trays[i].getTrayId();
				break;
			}
		}
		
		
		// Slot 0 of the controller tray. This one TraySlot is shared by entries 11, 12 and 13.
		l_TraySlot = new TraySlot();
		
		l_TraySlot.setTray(l_ControllerTray);
		l_TraySlot.setSlot(0);
		
		l_RawData[0] = '1';
		l_RawData[1] = '0';
		l_RawData[2] = '1';
		l_RawData[3] = '5';
		l_RawData[4] = '7';
		l_RawData[5] = '2';
		l_RawData[6] = '4';
		l_RawData[7] = '7';
		l_RawData[8] = '8';
		l_RawData[9] = '5';
		
		
							// Mel extent
		m_MelExtent = new MelExtent();
		m_MelExtent.setStartingSeqNum( 0L );
		m_MelExtent.setEndingSeqNum( 15L );
		
		// Mel Entries
		
		m_MelEntryList = new MelEntryList();
		
		l_MelEntries = new MelEntry[15];
		
		for( int i = 0; i < l_MelEntries.length; i++ ) {
			l_MelEntries[i] = new MelEntry();
			l_MelEntries[i].setSequenceNumber( 0 + i );
			// Each entry gets a new location, but only entries 9 to 13 fill it in. The rest carry
			// an empty location with locationValid set to false.
			l_Location = new ComponentLocation();
			// Seconds since the epoch, so all entries carry nearly the same time.
			l_MelEntries[i].setTimeStamp(
			        (long) new Date().getTime()  / 1000L );
			
			l_Category = new EventCategory();
			l_Category.setValue( 1 );
			l_MelEntries[i].setCategory( l_Category );
			
			// Defaults to type 1; entries 9 to 13 override it.
			l_ComponentType = new EventComponentType();
			l_ComponentType.setValue( COMPONENT_TYPE_ENUMS[1] );
			
			l_MelEntries[i].setLocationValid( false );
			
			// Entries 3 to 8 get 0x1001 + i, which is 0x1004 to 0x1009.
			if( i == 0 )
			    l_MelEntries[i].setEventType( 0x2822 );
			else if( i == 1 )
			    l_MelEntries[i].setEventType( 0x2823 );
			else if( i == 2 )
			    l_MelEntries[i].setEventType( 0x2824 );

			else if( i < 9 )	
				l_MelEntries[i].setEventType( 0x1001 + i );
			else if( i == 9 ){
			    l_MelEntries[i].setEventType( 0x151e );	
				l_ComponentType.setValue( COMPONENT_TYPE_ENUMS[19] );
				l_MelEntries[i].setLocationValid( true );
				
				l_Location.setEventComponentType( new EventComponentType( 19 ) );
				l_Location.setChannelPort( 1 );
			}else if( i == 10 ) {
			    l_MelEntries[i].setEventType( 0x151f );	
				l_ComponentType.setValue( COMPONENT_TYPE_ENUMS[19] );
				l_MelEntries[i].setLocationValid( true );
				
				l_Location.setEventComponentType( new EventComponentType( 19 ) );
				l_Location.setChannelPort( 2 );
			} else if( i == 11 ) {
				// For i = 11, 12, 13 and 14 this gives 0x5045, 0x5046, 0x5047 and 0x5048.
				l_MelEntries[i].setEventType( 0x503a + i );
				l_ComponentType.setValue( COMPONENT_TYPE_ENUMS[16] );
				l_MelEntries[i].setLocationValid( true );
				l_Location.setEventComponentType( new EventComponentType( 16 ) );
				l_Location.setInterconnectCruLocation( l_TraySlot );
			} else if( i == 12 ) {
				l_MelEntries[i].setEventType( 0x503a + i );
				l_ComponentType.setValue( COMPONENT_TYPE_ENUMS[17] );
				l_MelEntries[i].setLocationValid( true );
				l_Location.setEventComponentType( new EventComponentType( 17 ) );
				l_Location.setSupportCruLocation( l_TraySlot );
			} else if( i == 13 ) {
				l_MelEntries[i].setEventType( 0x503a + i );
				l_ComponentType.setValue( COMPONENT_TYPE_ENUMS[18] );
				l_MelEntries[i].setLocationValid( true );
				l_Location.setEventComponentType( new EventComponentType( 18 ) );
				l_Location.setAlarmLocation( l_TraySlot );
			} else
				l_MelEntries[i].setEventType( 0x503a + i );
			
			
			l_MelEntries[i].setComponentType( l_ComponentType );
			l_MelEntries[i].setComponentLocation( l_Location );
			
			l_EventPriority = new EventPriority();
			l_EventPriority.setValue( 0 );
			l_MelEntries[i].setPriority( l_EventPriority );
			
			l_MelEntries[i].setASC( 1 );
			l_MelEntries[i].setASCQ( 1 );
			l_MelEntries[i].setSenseKey( 7 );

			l_MelEntries[i].setRawData( l_RawData );

			l_ExtComponentLocation = new ExtendedComponentLocation();
			
			l_ExtComponentLocation.setExtLocType( new ExtendedComponentLocationType( 0 ) );
			
			l_MelEntries[i].setExtComponentLocation( l_ExtComponentLocation );
		}
		
		
		// Must come after the loop, because it replaces the 0x1009 the loop gave entry 8.
		l_MelEntries[8].setEventType( 0x280f );
		m_MelEntryList.setEvents( l_MelEntries );
		
	}
	
	
/**
 * void createUnreadableSectorEntries()
 *
 * PURPOSE: to create the unreadable sector table entries
 */
	private void createUnreadableSectorEntries()
	{
	    UnreadableSectorTableEntry[] unreadableEntries;
	    Volume[] volumes;
	    GhostVolume[] ghostVolumes;
	    
	    int numEntries;
	    int entryIndex;
	    
	    volumes = m_FakeObjectBundle.getVolume();
	    // Requires a non-null ghost volume bundle.
	    ghostVolumes = m_FakeObjectBundle.getGhostVolBundle().getGhostVol();
	    
	    // we need three entries for every volume, and 4 entries for each ghostVolume
	    
	    numEntries = volumes.length * 3 + ghostVolumes.length * 4;
	    
	    unreadableEntries = new UnreadableSectorTableEntry[numEntries];
	    
	    entryIndex = 0;
	    
	    
	    for ( int i = 0; i < volumes.length; i++ )
	    {
	        for ( int j = 0; j < 3; j++ )
	        {
	            unreadableEntries[entryIndex] = new UnreadableSectorTableEntry();
	            
	            unreadableEntries[entryIndex].setVolumeRef(volumes[i].getVolumeRef());
	            unreadableEntries[entryIndex].setVolumeLBA(1234587 + i);
	            unreadableEntries[entryIndex].setTrayNo(i + 1);
	            unreadableEntries[entryIndex].setSlotNo(i + 2);
	            unreadableEntries[entryIndex].setDriveLBA(456789 + i);
	            // Now minus j seconds, so the entries for one volume are one second apart, newest
	            // first.
	            unreadableEntries[entryIndex].setTimeStamp((long) new Date().getTime() / 1000L - j);
	            // For volumes, j % 3 + 1 gives types 1, 2, 3. For ghost volumes, j = 0 to 3 gives
	            // 1, 2, 3, 1.
	            unreadableEntries[entryIndex].setRecordType(new UsmRecordType(j % 3 + 1));
	            
	            entryIndex++;
	        }
	    }
	    
	    
	    for ( int i = 0; i < ghostVolumes.length; i++ )
	    {
	        for ( int j = 0; j < 4; j++ )
	        {
	            unreadableEntries[entryIndex] = new UnreadableSectorTableEntry();
	            
	            unreadableEntries[entryIndex].setVolumeRef(ghostVolumes[i].getVolumeRef());
	            unreadableEntries[entryIndex].setVolumeLBA(21234587 + i);
	            unreadableEntries[entryIndex].setTrayNo(i + 1);
	            unreadableEntries[entryIndex].setSlotNo(0);
	            unreadableEntries[entryIndex].setDriveLBA(0L);
	            unreadableEntries[entryIndex].setTimeStamp((long) new Date().getTime() / 1000L - j);
	            unreadableEntries[entryIndex].setRecordType(new UsmRecordType(j % 3 + 1));
	            
	            entryIndex++;
	        }
	    }
	    
	    m_UnreadableSectorTableEntries = unreadableEntries;
	    
	    // set our field that tracks the number of entries.
	    
	    m_FakeObjectBundle.getSa().getUnreadableSectors().setCount(numEntries);
	}
	
	/**
	 * void createRLSResultsEntries()
	 *  
	 * PURPOSE: to generate a bunch of RLS results
	 * 
	 * NOTES: We fill in the controllers, drives and ESM RLS data.
	 */
	private void createRLSResultsEntries(){
		
		RLSDeviceType l_ControllerType;
		RLSDeviceType l_DriveType;
		RLSDeviceType l_EsmType;
		RLSDevice l_Device;
		RLSCount l_Count;
		// The loop map index keeps counting across controllers, drives and ESMs. For example, with
		// 2 controllers, 10 drives and 4 ESMs, controllers get 1-2, drives 3-12 and ESMs 13-16.
		int l_LoopMapIndex = 1;
		Drive[] l_Drives;
		Esm[] l_Esms;
		Controller[] l_Controllers;
		RLSData[] l_ControllerData;
		RLSData[] l_DriveData;
		RLSData[] l_EsmData;
		Date l_TimeStamp = new Date();
		int l_Channel = 0;

		TrayRef l_OldTrayRef = null;
		
		ComponentBundle l_ComponentBundle;
		
		l_ControllerType = new RLSDeviceType(1);
		l_DriveType = new RLSDeviceType(2);
		l_EsmType = new RLSDeviceType(3);
		
		// generate RLS results data
	
		m_RLSResult = new RLSResults();
		
		l_Drives = m_FakeObjectBundle.getDrive();
		l_Controllers = m_FakeObjectBundle.getController();
		l_ComponentBundle = m_FakeObjectBundle.getComponentBundle();
		
		l_ControllerData = new RLSData[l_Controllers.length];
		l_DriveData = new RLSData[l_Drives.length];
		l_EsmData = new RLSData[l_ComponentBundle.getEsm().length];

		for( int i = 0; i < l_ControllerData.length; i++ ){
		
			// Generate RLSDevice data
			
			l_Device = new RLSDevice();
			
			l_Count = new RLSCount();
			
			l_ControllerData[i] = new RLSData();
			l_ControllerData[i].setRlsCount(l_Count);
			
			l_Device.setController( l_Controllers[i].getControllerRef() );
			l_Device.setType( l_ControllerType );
			l_ControllerData[i].setDevice(l_Device);
			 
			l_ControllerData[i].setLoopMapIndex(l_LoopMapIndex++);
			// One baseline time, in seconds, is shared by every device.
			l_ControllerData[i].setBaselineTime(l_TimeStamp.getTime() / 1000);
			
			// Cycles through channels 1 to 4; the fifth controller (i = 4) gets channel 1 again.
			l_ControllerData[i].setChannel(i % 4 + 1);
			l_ControllerData[i].setValid(true);
			
		}
		
		for( int i = 0; i < l_DriveData.length; i++ ){
		
			// Generate RLSDevice data   
			
			l_Device = new RLSDevice();
			
			// if this drive is on a different tray than the last drive, we need to get another channel 
         // to use.
			
			if (!l_Drives[i].getPhysicalLocation().getTrayRef().equals(l_OldTrayRef))
			{
				l_OldTrayRef = l_Drives[i].getPhysicalLocation().getTrayRef();
				// (int)(random*10) is 0 to 9, so the channel is 1 to the array length. For
				// example, length 4 and 0.73 give 7 % 4 + 1 = 4. m_CumulativeDriveChannels must be
				// set and non-empty, or the modulo by zero throws.
				l_Channel = (int) (Math.random() * 10) % m_CumulativeDriveChannels.length + 1;
			}
				
		
			l_Count = new RLSCount();
			
			l_DriveData[i] = new RLSData();
			l_DriveData[i].setRlsCount(l_Count);
			
			l_Device.setDrive( l_Drives[i].getDriveRef() );
			l_Device.setType( l_DriveType );
			l_DriveData[i].setDevice(l_Device); 
			
			l_DriveData[i].setLoopMapIndex(l_LoopMapIndex++);
			l_DriveData[i].setBaselineTime(l_TimeStamp.getTime() / 1000);
			
			// the channel is the one previously calculated
			
			l_DriveData[i].setChannel(l_Channel);
			
			// setting half of them invalid, half valid
			
			if (i < (l_DriveData.length / 2))
			    l_DriveData[i].setValid(true);
			else
			    l_DriveData[i].setValid(false);
			
		}
		

		l_Esms = l_ComponentBundle.getEsm();
		
		for( int i = 0; i < l_Esms.length; i++ ){
		
			// Generate RLSDevice data
			
			l_Device = new RLSDevice();
			
			l_Count = new RLSCount();
			// The counts are offsets of i. For i = 0 they are CRC -467, link failure 4, loss of
			// signal -2, loss of sync -3 and primitive sequence -1.
			l_Count.setInvalidCRCCount( i - 467 );
			l_Count.setInvalidXmitWord( 0 );
			l_Count.setLinkFailureCount( i + 4 );
			l_Count.setLossOfSignalCount( i - 2);
			l_Count.setLossOfSyncCount( i - 3 );
			l_Count.setPrimSeqProtocolErr( i - 1 );
			
			l_EsmData[i] = new RLSData();
			l_EsmData[i].setRlsCount(l_Count);
			
			l_Device.setEsm( l_Esms[i].getEsmRef() );
			l_Device.setType( l_EsmType );
			l_EsmData[i].setDevice( l_Device ); 
			
			l_EsmData[i].setLoopMapIndex(l_LoopMapIndex++);
			l_EsmData[i].setBaselineTime(l_TimeStamp.getTime() / 1000);
			
			// get the ESM's working channel number
			
			l_EsmData[i].setChannel(l_Esms[i].getWorkingChannel());
			l_EsmData[i].setValid(true);
			
		}
		
		m_RLSResult.setControllers( l_ControllerData );
		m_RLSResult.setDrives( l_DriveData );
		m_RLSResult.setEsms( l_EsmData );
		
	}
	
}
