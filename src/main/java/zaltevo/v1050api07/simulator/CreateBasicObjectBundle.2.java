package zaltevo.v1050api07.simulator;
import zaltevo.v1050api07.symbol.Alarm;
import zaltevo.v1050api07.symbol.Battery;
import zaltevo.v1050api07.symbol.ComponentBundle;
import zaltevo.v1050api07.symbol.ConsistencyGroup;
import zaltevo.v1050api07.symbol.ConsistencyGroupBundle;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.Fan;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.Gbic;
import zaltevo.v1050api07.symbol.GhostVolume;
import zaltevo.v1050api07.symbol.HLVolumeBundle;
import zaltevo.v1050api07.symbol.HostBoard;
import zaltevo.v1050api07.symbol.IOInterfaceType;
import zaltevo.v1050api07.symbol.InterconnectCRU;
import zaltevo.v1050api07.symbol.InterfaceSpeed;
import zaltevo.v1050api07.symbol.IpV4Address;
import zaltevo.v1050api07.symbol.IpV4ConfigMethod;
import zaltevo.v1050api07.symbol.IpV6Address;
import zaltevo.v1050api07.symbol.IpV6ConfigMethod;
import zaltevo.v1050api07.symbol.IscsiEntityData;
import zaltevo.v1050api07.symbol.LockKeyID;
import zaltevo.v1050api07.symbol.LockKeyIDRef;
import zaltevo.v1050api07.symbol.MetadataVolume;
import zaltevo.v1050api07.symbol.Minihub;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.PowerSupply;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.SasExpander;
import zaltevo.v1050api07.symbol.Sfp;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.StorageArray;
import zaltevo.v1050api07.symbol.SupportCRU;
import zaltevo.v1050api07.symbol.ThermalSensor;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayTechnologyType;
import zaltevo.v1050api07.symbol.Ups;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeCopy;
import zaltevo.v1050api07.symbol.VolumeGroup;
import java.util.Date;
import java.util.Vector;

/**
 * Builds a simulated storage array.
 * It assembles the fake object bundle: trays, controllers, volume groups, volumes,
 * drives, iSCSI settings, components and the managers that work on them.
 */

public class CreateBasicObjectBundle
{
    //Protected Attributes----------------------------------------------------

	/*******************************************************
	 * Instance Attributes
	 *******************************************************/    
    
    protected RefGenerator			    m_RefGenerator		        = new RefGenerator(2143658709213L);

    /**
     * This relies on field initialisation order. m_RefGenerator is declared above, so it already
     * exists when SPoolServices receives it. Moving this field above the generator would pass
     * null.
     */
    protected SPoolServices                         m_SpoolServices                         = new SPoolServices(m_RefGenerator);
    
    protected ObjectBundle                          m_FakeObjectBundle	                = null;

    protected BundleManager                         m_BundleManager                         = null;
    
    protected ChangeManager                         m_ChangeManager                         = null;
    
    protected DriveManager                          m_DriveManager                          = null;

    protected SnapshotManager                       m_SnapshotManager                       = null;

    protected VolumeManager                         m_VolumeManager                         = null;
    
    protected VolumeCandidateManager                m_VolumeCandidateManager                = null;
    
    protected VolGroupManager                       m_VolGroupManager                       = null;

    protected Vector                                m_Fans                                  = new Vector();
    
    protected Vector                                m_Batterys                              = new Vector();
    
    protected Vector                                m_PowerSupplys                          = new Vector();

    protected Vector                                m_ThermalSensors                        = new Vector();

    protected Vector                                m_Esms                                  = new Vector();

    protected Vector                                m_Upss                                  = new Vector();

    protected Vector                                m_Alarms                                = new Vector();

    protected Vector                                m_HostBoards                            = new Vector();

    protected Vector                                m_Minihubs                              = new Vector();

    protected Vector                                m_Gbics                                 = new Vector();

    protected Vector                                m_Sfps                                  = new Vector();

    protected Vector                                m_InterconnectCRUs                      = new Vector();

    protected Vector                                m_SupportCRUs                           = new Vector();

    protected Vector                                m_SasExpanders                          = new Vector();

    protected boolean                               m_CreateXBBFailure                      = false;
    
    protected boolean                               m_TrayLockOut                           = false;
    
    protected String 				    m_VendorName                            = "Engenio";

    protected LockKeyIDRef                          m_EmptyLockKeyID                        = null;

    //Protected Methods-------------------------------------------------------

    /*******************************************************
     * buildObjectBundle(...)
     * Define the fake object bundle.
     *******************************************************/
    protected synchronized ObjectBundle buildObjectBundle()
    {
        HLVolumeBundle        hlvolbundle;
        
        hlvolbundle = new HLVolumeBundle();
    
	// The bundle is built only once. Every later call returns the cached object, and the managers
	// are not rebuilt. The method is synchronized, so two first calls made at the same time cannot
	// both build.
	if (null != m_FakeObjectBundle)
		return m_FakeObjectBundle;
	
	// The field is set before anything is filled in. If a step below throws, the field stays
	// non-null, and the next call returns this partly built bundle instead of building again.
	m_FakeObjectBundle  = new ObjectBundle();
	
	Tray[]                  top_tray    = new Tray[6];
	Controller[]            ctrl        = new Controller[2];
	VolumeGroup[]           volgroup    = new VolumeGroup[3];
	StorageArray            sa	    = new StorageArray();
		
	m_FakeObjectBundle.setSa( sa );
	// Trays are filled into this array after it is handed to the bundle.
	m_FakeObjectBundle.setTray( top_tray );	


	// "Build" tray[0] - controller tray.
	//
	top_tray[0] = new Tray();
		
	top_tray[0].getType().setValue( 9 );
	top_tray[0].getTrayRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
	top_tray[0].getOrientation().setValue( 1 );
	top_tray[0].setNumControllerSlots( 2 );
	top_tray[0].setNumDriveSlots( 0 );
	top_tray[0].setTrayId( 0 );
	top_tray[0].setNonRedundantAccess( false );		
	top_tray[0].setPartNumber( "348-0053047" );
	top_tray[0].setSerialNumber( "1T94801497" );
	top_tray[0].setVendorName( m_VendorName );
	// getTime() is in milliseconds, so dividing by 1000 stores whole seconds since the epoch.
	top_tray[0].setManufacturerDate( new Date().getTime() / 1000  );
	top_tray[0].setFruType( "FT TRAY" );
	top_tray[0].setTrayIDMismatch( false );
	top_tray[0].setTrayIDConflict( false );
	top_tray[0].setEsmVersionMismatch( false );
	top_tray[0].setEsmMiswire( false );		
	top_tray[0].setUnsupportedTray( false );
	top_tray[0].setEsmGroupError( false );
	top_tray[0].setUncertifiedTray( false );
	top_tray[0].setLocateTray( true );
	top_tray[0].setMaxSpeed( new InterfaceSpeed( 3 ) );
	top_tray[0].setDriveTechnologies( new PhysicalDriveType[]{ new PhysicalDriveType( 0 ) } );	
	top_tray[0].setFrontEndInterfaceTechnology( new IOInterfaceType( 0 ) );		
	top_tray[0].setNumDriveCompartments( 0 );
	top_tray[0].setNumDriveSlotsPerCompartment( 0 );
	top_tray[0].getPhysicalLocation().setSlot( 1 );
	// The location points back to this tray's own ref, so it comes after that ref gets its token
	// above.
	top_tray[0].getPhysicalLocation().setTrayRef( top_tray[0].getTrayRef() );
	top_tray[0].getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
	top_tray[0].getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
	top_tray[0].getPhysicalLocation().setLocationPosition( 1 );
	top_tray[0].setEsmFactoryDefaultsMismatch( false );		

	ctrl[0] = createController( top_tray[0].getTrayRef(), 1, 4, 4 );
	ctrl[1] = createController( top_tray[0].getTrayRef(), 2, 4, 4 );
        // The second controller is given the first controller's drive interfaces, so both report
        // the same set.
        ctrl[1].setDriveInterfaces( ctrl[0].getDriveInterfaces() );
	
	// Only the controller tray passes a controller here. The drive trays below pass null.
	createTrayComponents( top_tray[0], ctrl[0] );
            
        // Volume Group setup
        volgroup[0] = createVolumeGroup( String.valueOf( 1 ), 3 );

        // Thirteen volumes in fixed slots: five in group 1 (0–4), four in group 2 (5–8) and four
        // in group 3 (9–12). The volume copy setup below picks volumes by these indices.
        Volume[] volume = new Volume[ 13 ];

	// 1024 * 1024 * 1024 = 1073741824 and 1536 * 1024 * 1024 = 1610612736 are both computed in int
	// and fit below 2147483647. A factor of 2048 or more would overflow, which is why the larger
	// sizes are written as long literals.
	volume[0]       = createVolume( volgroup[0].getVolumeGroupRef(), "TestVol00", 0, 1024 * 1024 * 1024 );
	
	volume[0].setPreferredManager( ctrl[0].getControllerRef() );
	volume[0].setCurrentManager( ctrl[0].getControllerRef() );

	long            start;
        // Volumes in a group are packed back to back. The next one starts where the previous one
        // ends. For example, a volume at offset 0 with capacity C puts the next one at C.
        start       = volume[0].getSectorOffset() + volume[0].getCapacity();

	volume[1]       = createVolume( volgroup[0].getVolumeGroupRef(), "TestVol01", start, 1536 * 1024 * 1024 );
	
	volume[1].setPreferredManager( ctrl[0].getControllerRef() );
	volume[1].setCurrentManager( ctrl[0].getControllerRef() );

        start          = volume[1].getSectorOffset() + volume[1].getCapacity();

	volume[2]       = createVolume( volgroup[0].getVolumeGroupRef(), "TestVol02", start, 2501800000L );
	
	volume[2].setPreferredManager( ctrl[0].getControllerRef() );
	volume[2].setCurrentManager( ctrl[0].getControllerRef() );
        
	start          = volume[2].getSectorOffset() + volume[2].getCapacity();

	volume[3]       = createVolume( volgroup[0].getVolumeGroupRef(), "TestVol03", start, 5368709120L );
	
	volume[3].setPreferredManager( ctrl[0].getControllerRef() );
	volume[3].setCurrentManager( ctrl[0].getControllerRef() );

	start          = volume[3].getSectorOffset() + volume[3].getCapacity();

	// This volume holds the snapshot data for TestVol02. Both copy permissions are turned off for
	// it.
	volume[4]       = createVolume( volgroup[0].getVolumeGroupRef(), "Repository", start, 500180000L );
	
	volume[4].setPreferredManager( ctrl[0].getControllerRef() );
	volume[4].setCurrentManager( ctrl[0].getControllerRef() );
	volume[4].getPerms().setCopySource( false );
	volume[4].getPerms().setCopyTarget( false );
        
	// Create a snapshot of one of the volumes
	createSnapshot( hlvolbundle, volume[2], volume[4] );

        // Empty arrays are set here rather than leaving these fields unset, so readers of the
        // bundle get a length of 0.
        hlvolbundle.setMirrorVol( new MirrorProxyVolume[ 0 ] );
        hlvolbundle.setMetadataVol( new MetadataVolume[ 0 ] );
        hlvolbundle.setRemoteVol( new RemoteVolume[ 0 ] );
	
	
	// VOLUME GROUP 2 -----------------------------------------------------------------------------------
        volgroup[1] = createVolumeGroup( String.valueOf( 2 ), 5 );

        // Offsets are per volume group, so packing starts again at 0 for each new group.
        start = 0;
	volume[5]       = createVolume( volgroup[1].getVolumeGroupRef(), "Accounting", start, 10737418240L );
	
	volume[5].setPreferredManager( ctrl[0].getControllerRef() );
	volume[5].setCurrentManager( ctrl[0].getControllerRef() );       
        volume[5].getPerms().setReadable( false );

	start          = volume[5].getSectorOffset() + volume[5].getCapacity();
	volume[6]       = createVolume( volgroup[1].getVolumeGroupRef(), "Engineering", start, 20468094656L );
	
	volume[6].setPreferredManager( ctrl[0].getControllerRef() );
	volume[6].setCurrentManager( ctrl[0].getControllerRef() );
        
	start          = volume[6].getSectorOffset() + volume[6].getCapacity();
	volume[7]       = createVolume( volgroup[1].getVolumeGroupRef(), "Human Resources", start, 5368709120L );

	volume[7].setPreferredManager( ctrl[0].getControllerRef() );
	volume[7].setCurrentManager( ctrl[0].getControllerRef() );

        start          = volume[7].getSectorOffset() + volume[7].getCapacity();
	volume[8]       = createVolume( volgroup[1].getVolumeGroupRef(), "Manufacturing", start, 10737418240L );
	
	volume[8].setPreferredManager( ctrl[0].getControllerRef() );
	volume[8].setCurrentManager( ctrl[0].getControllerRef() );
        
	
	// VOLUME GROUP 3 -----------------------------------------------------------------------------------
        volgroup[2] = createVolumeGroup( String.valueOf( 3 ), 5 );

        start = 0;
	volume[9]       = createVolume( volgroup[2].getVolumeGroupRef(), "Contractors", start, 2637328210L );
	
	volume[9].setPreferredManager( ctrl[0].getControllerRef() );
	volume[9].setCurrentManager( ctrl[0].getControllerRef() );       
        volume[9].getPerms().setCopySource( false );

	start          = volume[9].getSectorOffset() + volume[9].getCapacity();
	volume[10]       = createVolume( volgroup[2].getVolumeGroupRef(), "Inventory", start, 3264034656L );
	
	volume[10].setPreferredManager( ctrl[0].getControllerRef() );
	volume[10].setCurrentManager( ctrl[0].getControllerRef() );
        volume[10].getPerms().setCopyTarget( false );

	start          = volume[10].getSectorOffset() + volume[10].getCapacity();
	volume[11]       = createVolume( volgroup[2].getVolumeGroupRef(), "Archives", start, 18368709120L );

	volume[11].setPreferredManager( ctrl[0].getControllerRef() );
	volume[11].setCurrentManager( ctrl[0].getControllerRef() );
        volume[11].getPerms().setWritable( false );

        start          = volume[11].getSectorOffset() + volume[11].getCapacity();
	volume[12]       = createVolume( volgroup[2].getVolumeGroupRef(), "Tuesday Archives", start, 12368709120L );

	volume[12].setPreferredManager( ctrl[0].getControllerRef() );
	volume[12].setCurrentManager( ctrl[0].getControllerRef() );
        volume[12].getPerms().setWritable( false );
        

	
        // Setup volume copy.  Each volume copy holds a source volume
        // reference and a target volume reference.
        //
        // Locate and setup some volume copy objects.
        
        hlvolbundle.setVolumeCopy( new VolumeCopy[ 4 ] );
        // Each slot gets an object before createVolumeCopy fills it. The calls below write into
        // these objects and do not create them.
        hlvolbundle.getVolumeCopy()[ 0 ] = new VolumeCopy();
        hlvolbundle.getVolumeCopy()[ 1 ] = new VolumeCopy();
        hlvolbundle.getVolumeCopy()[ 2 ] = new VolumeCopy();
        hlvolbundle.getVolumeCopy()[ 3 ] = new VolumeCopy();

        SnapshotVolume[]    sv;
        sv = hlvolbundle.getSnapshotVol();
        
        // Copy pairs are TestVol03 to Inventory, Manufacturing to Archives, Manufacturing to
        // Tuesday Archives, and the snapshot to Contractors. Manufacturing is the source of two
        // copies.
        createVolumeCopy( hlvolbundle.getVolumeCopy()[ 0 ], volume[ 3 ].getVolumeRef(), volume[ 10 ],ctrl[0] );
        createVolumeCopy( hlvolbundle.getVolumeCopy()[ 1 ], volume[ 8 ].getVolumeRef(), volume[ 11 ], ctrl[0] );
        createVolumeCopy( hlvolbundle.getVolumeCopy()[ 2 ], volume[ 8 ].getVolumeRef(), volume[ 12 ], ctrl[0] );
        // The source here is a snapshot, not a volume. This needs the snapshot created from
        // TestVol02 earlier in this method.
        createVolumeCopy( hlvolbundle.getVolumeCopy()[ 3 ], sv[ 0 ].getSnapshotRef(), volume[ 9 ], ctrl[0] );
        
        
	// "Build" tray[1] - a tray with 14 drive slots.
	//
	top_tray[1] = new Tray();
		
	top_tray[1].getType().setValue( 6 );
	top_tray[1].getTrayRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
	top_tray[1].getOrientation().setValue( 1 );
	top_tray[1].setNumControllerSlots( 0 );
	top_tray[1].setNumDriveSlots( 14 );
	top_tray[1].setTrayId( 1 );
	top_tray[1].setNonRedundantAccess( false );
		
	top_tray[1].setPartNumber( "348-0053048" );
	top_tray[1].setSerialNumber( "1T94810021" );
	top_tray[1].setVendorName( m_VendorName );
	top_tray[1].setManufacturerDate( new Date().getTime() / 1000  );
	top_tray[1].setFruType( "FT TRAY" );
	top_tray[1].setTrayIDMismatch( false );
	top_tray[1].setTrayIDConflict( false );
	top_tray[1].setEsmVersionMismatch( false );
	top_tray[1].setEsmMiswire( false );		
	top_tray[1].setUnsupportedTray( false );
	top_tray[1].setUncertifiedTray( false );
	top_tray[1].setLocateTray( true );	
	top_tray[1].setMaxSpeed( new InterfaceSpeed( 3 ) );		
	top_tray[1].setTrayTechnologyType( new TrayTechnologyType( 2 ) );
	top_tray[1].setDriveTechnologies( new PhysicalDriveType[]{ new PhysicalDriveType( 2 ) } );	
	top_tray[1].setFrontEndInterfaceTechnology( new IOInterfaceType( 2 ) );		
	top_tray[1].setNumDriveCompartments( 1 );
	top_tray[1].setNumDriveSlotsPerCompartment( 14 );	
	top_tray[1].getPhysicalLocation().setSlot( 2 );
	top_tray[1].getPhysicalLocation().setTrayRef( top_tray[1].getTrayRef() );
	top_tray[1].getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );		
	top_tray[1].getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
        top_tray[1].getPhysicalLocation().setLocationPosition( 2 );
	top_tray[1].setEsmFactoryDefaultsMismatch( false );	
	
	createTrayComponents( top_tray[1], null );
	
	// "Build" tray[2] - another tray.
	//
	top_tray[2] = new Tray();
		
	top_tray[2].getType().setValue( 11 );
	top_tray[2].getTrayRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
	top_tray[2].getOrientation().setValue( 1 );
	top_tray[2].setNumControllerSlots( 0 );
	top_tray[2].setNumDriveSlots( 12 );
	top_tray[2].setTrayId( 2 );
	top_tray[2].setNonRedundantAccess( false );
		
	top_tray[2].setPartNumber( "348-0153348" );
	top_tray[2].setSerialNumber( "1T92812046" );
	top_tray[2].setVendorName( m_VendorName );
	top_tray[2].setManufacturerDate( new Date().getTime() / 1000  );
	top_tray[2].setFruType( "FT TRAY" );
	top_tray[2].setTrayIDMismatch( false );
	top_tray[2].setTrayIDConflict( false );
	top_tray[2].setEsmVersionMismatch( false );
	top_tray[2].setEsmMiswire( false );		
	top_tray[2].setUnsupportedTray( false );
	top_tray[2].setUncertifiedTray( false );
	top_tray[2].setLocateTray( false );
	top_tray[2].setMaxSpeed( new InterfaceSpeed( 4 ) );		
	top_tray[2].setTrayTechnologyType( new TrayTechnologyType( 0 ) );
	top_tray[2].setDriveTechnologies( new PhysicalDriveType[]{ new PhysicalDriveType( 6 ) } );
	top_tray[2].setFrontEndInterfaceTechnology( new IOInterfaceType( 4 ) );		
	top_tray[2].setNumDriveCompartments( 4 );
	top_tray[2].setNumDriveSlotsPerCompartment( 3 );	
		
	top_tray[2].getPhysicalLocation().setSlot( 3 );
	top_tray[2].getPhysicalLocation().setTrayRef( top_tray[2].getTrayRef() );
	top_tray[2].getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );		
	top_tray[2].getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
	top_tray[2].getPhysicalLocation().setLocationPosition( 3 );
	top_tray[2].setEsmFactoryDefaultsMismatch( false );
	
	//Flag that makes xbb creation fail; kept off here
	m_CreateXBBFailure = false;
	
	createTrayComponents( top_tray[2], null );

	//set to valid state
	m_CreateXBBFailure = false;
	// m_TrayLockOut is reassigned from the uncertified flag of the tray whose drives are created
	// next. It is set again before each tray's createDrives calls, so it always follows the
	// current tray.
	m_TrayLockOut = top_tray[1].getUncertifiedTray();
	// The empty lock key ID is fetched once, before any drives are created.
	m_EmptyLockKeyID = getEmptyLockKeyID();
        Drive[]         drar1_1;
	Drive[]         drar2_1;
        Drive[]         drar1_2;
	Drive[]         drar2_2;
	
        // Tray 1 gets two sets of five drives, one for group 1 and one for group 2. Tray 2 gets a
        // set for group 3 and a set with no group.
        drar1_1 = createDrives( top_tray[1].getTrayRef(), volgroup[0].getVolumeGroupRef(), 5, 1, 2 );
	
	drar2_1 = createDrives( top_tray[1].getTrayRef(), volgroup[1].getVolumeGroupRef(), 5, 6, 2 );
	
	m_TrayLockOut = top_tray[2].getUncertifiedTray();
        drar2_2 = createDrives( top_tray[2].getTrayRef(), volgroup[2].getVolumeGroupRef(), 5, 1, 6 );
	// A null group reference leaves these drives unassigned.
	drar1_2 =  createDrives( top_tray[2].getTrayRef(), null, 5, 6, 6 );

	drar1_1[3].setHasDegradedChannel( false );
	drar1_1[3].setDegradedChannels( new int[] { 2 } );
	drar2_2[4].setHasDegradedChannel( false );
	drar2_2[4].setDegradedChannels( new int[] { 3 } );
		
        //Create a tray with 10 drive slots
	top_tray[3] = new Tray();
		
	top_tray[3].getType().setValue( 2 );
	top_tray[3].getTrayRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
	top_tray[3].getOrientation().setValue( 1 );
	top_tray[3].setNumControllerSlots( 0 );
	top_tray[3].setNumDriveSlots( 10 );
	top_tray[3].setTrayId( 3 );
	top_tray[3].setNonRedundantAccess( false );
		
	top_tray[3].setPartNumber( "348-0053049" );
	top_tray[3].setSerialNumber( "1T94810187" );
	top_tray[3].setVendorName( m_VendorName );
	top_tray[3].setManufacturerDate( new Date().getTime() / 1000  );
	top_tray[3].setFruType( "FT TRAY" );
	top_tray[3].setTrayIDMismatch( false );
	top_tray[3].setTrayIDConflict( false );
	top_tray[3].setEsmVersionMismatch( false );
	top_tray[3].setEsmMiswire( false );		
	top_tray[3].setUnsupportedTray( false );
	top_tray[3].setUncertifiedTray( false );
	top_tray[3].setLocateTray( false );	
	top_tray[3].setMaxSpeed( new InterfaceSpeed( 3 ) );		
	top_tray[3].setTrayTechnologyType( new TrayTechnologyType( 2 ) );
	top_tray[3].setDriveTechnologies( new PhysicalDriveType[]{ new PhysicalDriveType( 2 ) } );	
	top_tray[3].setFrontEndInterfaceTechnology( new IOInterfaceType( 2 ) );		
	top_tray[3].setNumDriveCompartments( 1 );
	top_tray[3].setNumDriveSlotsPerCompartment( 10 );	
	top_tray[3].getPhysicalLocation().setSlot( 4 );
	top_tray[3].getPhysicalLocation().setTrayRef( top_tray[3].getTrayRef() );
	top_tray[3].getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );		
	top_tray[3].getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );		
	top_tray[3].getPhysicalLocation().setLocationPosition( 4 );
	top_tray[3].setEsmFactoryDefaultsMismatch( false );	
	

	createTrayComponents( top_tray[3], null );
	// The lock-out flag is set after this tray's components are built and before its drives are
	// created.
	m_TrayLockOut = top_tray[3].getUncertifiedTray();
	Drive[] tray3_drives;	
	tray3_drives =  createDrives( top_tray[3].getTrayRef(), null, 10, 1, 2 );
        
        //Create a tray with 10 drive slots
	top_tray[4] = new Tray();
		
	top_tray[4].getType().setValue( 2 );
	top_tray[4].getTrayRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
	top_tray[4].getOrientation().setValue( 1 );
	top_tray[4].setNumControllerSlots( 0 );
	top_tray[4].setNumDriveSlots( 10 );
	top_tray[4].setTrayId( 4 );
	top_tray[4].setNonRedundantAccess( false );
		
	top_tray[4].setPartNumber( "348-0053049" );
	top_tray[4].setSerialNumber( "1T94810187" );
	top_tray[4].setVendorName( m_VendorName );
	top_tray[4].setManufacturerDate( new Date().getTime() / 1000  );
	top_tray[4].setFruType( "FT TRAY" );
	top_tray[4].setTrayIDMismatch( false );
	top_tray[4].setTrayIDConflict( false );
	top_tray[4].setEsmVersionMismatch( false );
	top_tray[4].setEsmMiswire( false );		
	top_tray[4].setUnsupportedTray( false );
	top_tray[4].setUncertifiedTray( false );
	top_tray[4].setLocateTray( false );	
	top_tray[4].setMaxSpeed( new InterfaceSpeed( 3 ) );		
	top_tray[4].setTrayTechnologyType( new TrayTechnologyType( 3 ) );
	top_tray[4].setDriveTechnologies( new PhysicalDriveType[]{ new PhysicalDriveType( 3 ) } );	
	top_tray[4].setFrontEndInterfaceTechnology( new IOInterfaceType( 3 ) );		
	top_tray[4].setNumDriveCompartments( 1 );
	top_tray[4].setNumDriveSlotsPerCompartment( 10 );	
	top_tray[4].getPhysicalLocation().setSlot( 5 );
	top_tray[4].getPhysicalLocation().setTrayRef( top_tray[4].getTrayRef() );
	top_tray[4].getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );		
	top_tray[4].getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );		
	top_tray[4].getPhysicalLocation().setLocationPosition( 5 );
	top_tray[4].setEsmFactoryDefaultsMismatch( false );	
		
	createTrayComponents( top_tray[4], null );
        m_TrayLockOut = top_tray[4].getUncertifiedTray();
	Drive[] tray4_drives;	
	tray4_drives =  createDrives( top_tray[4].getTrayRef(), null, 10, 1, 3 );
        
        //Create a tray with 10 drive slots
	top_tray[5] = new Tray();
		
	top_tray[5].getType().setValue( 2 );
	top_tray[5].getTrayRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
	top_tray[5].getOrientation().setValue( 1 );
	top_tray[5].setNumControllerSlots( 0 );
	top_tray[5].setNumDriveSlots( 10 );
	top_tray[5].setTrayId( 5 );
	top_tray[5].setNonRedundantAccess( false );
		
	top_tray[5].setPartNumber( "348-0053049" );
	top_tray[5].setSerialNumber( "1T94810187" );
	top_tray[5].setVendorName( m_VendorName );
	top_tray[5].setManufacturerDate( new Date().getTime() / 1000  );
	top_tray[5].setFruType( "FT TRAY" );
	top_tray[5].setTrayIDMismatch( false );
	top_tray[5].setTrayIDConflict( false );
	top_tray[5].setEsmVersionMismatch( false );
	top_tray[5].setEsmMiswire( false );		
	top_tray[5].setUnsupportedTray( false );
	top_tray[5].setUncertifiedTray( false );
	top_tray[5].setLocateTray( false );	
	top_tray[5].setMaxSpeed( new InterfaceSpeed( 3 ) );		
	top_tray[5].setTrayTechnologyType( new TrayTechnologyType( 4 ) );
	top_tray[5].setDriveTechnologies( new PhysicalDriveType[]{ new PhysicalDriveType( 4 ) } );	
	top_tray[5].setFrontEndInterfaceTechnology( new IOInterfaceType( 2 ) );		
	top_tray[5].setNumDriveCompartments( 1 );
	top_tray[5].setNumDriveSlotsPerCompartment( 10 );	
	top_tray[5].getPhysicalLocation().setSlot( 6 );
	top_tray[5].getPhysicalLocation().setTrayRef( top_tray[5].getTrayRef() );
	top_tray[5].getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );		
	top_tray[5].getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );		
	top_tray[5].getPhysicalLocation().setLocationPosition( 6 );
	top_tray[5].setEsmFactoryDefaultsMismatch( false );	
		
	createTrayComponents( top_tray[5], null );
        m_TrayLockOut = top_tray[5].getUncertifiedTray();
	Drive[] tray5_drives;	
	tray5_drives =  createDrives( top_tray[5].getTrayRef(), null, 10, 1, 4 );

	// Concatenate all drive arrays in order
	Drive[] all_drives;
        // All drives go into one array in this order: tray 1 group 1, tray 1 group 2, tray 2 group
        // 3, tray 2 unassigned, then trays 3, 4 and 5. Each loop starts at the sum of the lengths
        // of the arrays placed before it. Changing the order means changing every offset.
        all_drives = new Drive[ drar1_1.length + drar2_1.length + drar2_2.length + drar1_2.length + tray3_drives.length
                                + tray4_drives.length + tray5_drives.length ];
	int              i;
	// i is reused later by the free extent loop.
	for ( i = 0; i < drar1_1.length; i++ ) 
	    all_drives[ i ] = drar1_1[ i ];
	for ( i = 0; i < drar2_1.length; i++ ) 
	    all_drives[ drar1_1.length + i ] = drar2_1[ i ]; 
        for ( i = 0; i < drar2_2.length; i++ ) 
            all_drives[ drar1_1.length + drar2_1.length + i ] = drar2_2[ i ];
        for ( i = 0; i < drar1_2.length; i++ ) 
            all_drives[ drar1_1.length + drar2_1.length + drar2_2.length + i ] = drar1_2[ i ];
        for ( i = 0; i < tray3_drives.length; i++ )
	    all_drives[ drar1_1.length + drar2_1.length + drar2_2.length + drar1_2.length + i  ] = tray3_drives[ i ];
        for ( i = 0; i < tray4_drives.length; i++ )	
	    all_drives[ drar1_1.length + drar2_1.length + drar2_2.length + drar1_2.length + tray3_drives.length + i  ] = tray4_drives[ i ];
        for ( i = 0; i < tray5_drives.length; i++ )	
	    all_drives[ drar1_1.length + drar2_1.length + drar2_2.length + drar1_2.length + tray3_drives.length
	                + tray4_drives.length + i  ] = tray5_drives[ i ];

            
	IpV4ConfigMethod                    ipv4ConfigMethod                    = new IpV4ConfigMethod();
	ipv4ConfigMethod.setValue( 0 );
                
	IpV4Address                         ipv4Address                         = new IpV4Address();
	// The IPv4 iSNS server address is the loopback address 127.0.0.1.
	ipv4Address.setValue( new byte[] { 127, 0, 0, 1 } );

	IpV6ConfigMethod                    ipv6ConfigMethod                    = new IpV6ConfigMethod();
	ipv6ConfigMethod.setValue( 1 );
		
	IpV6Address                         ipv6Address                         = new IpV6Address();
	// IPv6 addresses take 16 bytes.
	ipv6Address.setValue( new byte[] { 127, 0, 0, 0, 0, 0, 0, 0,
                                               0,   0, 0, 0, 0, 0, 0, 1 } );
        
	IscsiEntityData                     iscsiEntityData                     = new IscsiEntityData();
        
	iscsiEntityData.setIcmpPingResponseEnabled( true );
	iscsiEntityData.getIsnsRegistrationState().setValue( 4 );
	iscsiEntityData.setIpv4IsnsServerAddressConfigMethod( ipv4ConfigMethod );
	iscsiEntityData.setIpv4IsnsServerAddress( ipv4Address );
	iscsiEntityData.setIpv6IsnsServerAddressConfigMethod( ipv6ConfigMethod );
	iscsiEntityData.setIpv6IsnsServerAddress( ipv6Address );
	// 3205 is the standard iSNS port.
	iscsiEntityData.setIsnsServerTcpListenPort( 3205 );
	iscsiEntityData.setUnnamedDiscoverySessionsEnabled( true );
	iscsiEntityData.setIsnsServerRegistrationEnabled( false );

	// iSCSI settings are attached to the storage array object, not to a controller.
	m_FakeObjectBundle.getSa().setIscsiEntityData( iscsiEntityData );

	// Now some fake components
	//
	ComponentBundle             cb		      	    	= new ComponentBundle();
        
        //Add sas expanders
        createSasExpanders(ctrl, all_drives);
        
	Fan[]			    fan			    	= new Fan[ m_Fans.size() ];
	Battery[] 		    batt			= new Battery[ m_Batterys.size() ];
	PowerSupply[]		    ps			    	= new PowerSupply[ m_PowerSupplys.size() ];
	ThermalSensor[]		    tPa			    	= new ThermalSensor[ m_ThermalSensors.size() ];
	Esm[]                       esm			        = new Esm[ m_Esms.size() ];
	Ups[]		            ups			    	= new Ups[ m_Upss.size() ];
	Alarm[]		            alr			    	= new Alarm[ m_Alarms.size() ];
	HostBoard[]                 hostboard                       = new HostBoard[ m_HostBoards.size() ];
	Minihub[]                   minihub                         = new Minihub[ m_Minihubs.size() ];
	Gbic[]                      gbic                            = new Gbic[ m_Gbics.size() ];
	Sfp[]                       sfp                             = new Sfp[ m_Sfps.size() ];
	InterconnectCRU[]           interconnectCRU                 = new InterconnectCRU[ m_InterconnectCRUs.size() ];
	SupportCRU[]                supportCRU                      = new SupportCRU[ m_SupportCRUs.size() ];
	SasExpander[]               sasexp                          = new SasExpander[ m_SasExpanders.size() ];

	// copyInto needs an array at least as long as the Vector. Each array was sized from the same
	// Vector with nothing added in between.
	m_Fans.copyInto(fan);
	m_Batterys.copyInto(batt);
	m_PowerSupplys.copyInto(ps);
	m_ThermalSensors.copyInto( tPa );
	m_Esms.copyInto(esm);			
	m_Upss.copyInto(ups);
	m_Alarms.copyInto(alr);
	m_HostBoards.copyInto(hostboard);
	m_Minihubs.copyInto(minihub);
	m_Gbics.copyInto(gbic);
	m_Sfps.copyInto(sfp);
	m_InterconnectCRUs.copyInto(interconnectCRU);
	m_SupportCRUs.copyInto(supportCRU);
	m_SasExpanders.copyInto(sasexp);

	cb.setFan(fan);
	cb.setBattery(batt);
	cb.setPowerSupply(ps);
	cb.setThermalSensor(tPa);
	cb.setEsm(esm);
	cb.setUps(ups);
	cb.setAlarm(alr);
	cb.setMinihub(minihub);
	cb.setGbic(gbic);
	cb.setSfp(sfp);
	cb.setInterconnectCRU(interconnectCRU);
	cb.setSupportCRU(supportCRU);
	cb.setHostBoard(hostboard);
	cb.setSasExpander(sasexp);
	// The cache and memory parts belong to the controllers and are placed on the controller tray.
	cb.setCacheBackupDevice( createCacheBackupDevice( ctrl, top_tray[0].getTrayRef() ) );
	cb.setCacheMemoryDimm( createCacheMemoryDimm( ctrl, top_tray[0].getTrayRef() ) );
	cb.setProcessorMemoryDimm( createProcessorMemoryDimm( ctrl, top_tray[0].getTrayRef() ) );

        GhostVolume[]   ghostVol;
        ghostVol = new GhostVolume[ 2 ];
        
        GhostVolume     gv;
        gv = new GhostVolume();
        // The volume ref and the world wide name each take their own fresh token, so they differ
        // from each other and from every other ref.
        gv.getVolumeRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
        gv.setWorldWideName( getUniqueSYMbolRef().getRefToken() );
        // The reserved fields are filled with zero-filled arrays of fixed length, 12 and 8 bytes.
        gv.setReserved1( new byte[ 12 ] );
        gv.setReserved2( new byte[ 8 ] );
	ghostVol[ 0 ] = gv;
        
        gv = new GhostVolume();
        gv.getVolumeRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
        gv.setWorldWideName( getUniqueSYMbolRef().getRefToken() );
        gv.setReserved1( new byte[ 12 ] );
        gv.setReserved2( new byte[ 8 ] );
	ghostVol[ 1 ] = gv;

            
	// Attach to the bundle
	m_FakeObjectBundle.setComponentBundle( cb );
	m_FakeObjectBundle.setController( ctrl );
	m_FakeObjectBundle.setDrive( all_drives );
	m_FakeObjectBundle.setVolumeGroup( volgroup );	
	m_FakeObjectBundle.setVolume( volume );
	m_FakeObjectBundle.setHighLevelVolBundle( hlvolbundle );
        m_FakeObjectBundle.getGhostVolBundle().setGhostVol( ghostVol );

        FreeExtent[]        fe;

        // Free extents are threaded through the loop. Each group's call receives the result of the
        // previous one, starting from the bundle's current extents. The loop reads volumes and
        // drives back from the bundle, so it must stay after setVolume and setDrive.
        fe = m_FakeObjectBundle.getFreeExtent();
        for ( i = 0; i < volgroup.length; i++ )
        {
            fe = BundleManager.calculateFreeExtentsForGroup( m_FakeObjectBundle.getVolume(), m_FakeObjectBundle.getDrive(), fe, m_RefGenerator, volgroup[ i ] );
        }
            
        m_FakeObjectBundle.setFreeExtent( fe );

	// These steps run after drives, volumes and free extents are in the bundle, so they can read
	// them.
	addMiscellaneousData( m_FakeObjectBundle );
	addFeatureParamsData( m_FakeObjectBundle );
        addStoragePoolStuff( m_FakeObjectBundle );
	addFeatureBundling( m_FakeObjectBundle );

        // One consistency group is added, with only its ref token set.
        m_FakeObjectBundle.setConsistencyGroupBundle( new ConsistencyGroupBundle() );
        ConsistencyGroup[]              cg;
        cg = new ConsistencyGroup[ 1 ];
        cg[ 0 ] = new ConsistencyGroup();
	cg[ 0 ].getGroupRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
        m_FakeObjectBundle.getConsistencyGroupBundle().setConsistencyGroup( cg );
            
        // Remote Access Identifier
        m_FakeObjectBundle.getSa().setRemoteAccessID( ctrl[ 0 ].getHostInterfaces()[ 0 ].getFibre().getNodeName() );
        
        // One lock key entry is added, with a 20-byte ref token and a 20-byte key.
        m_FakeObjectBundle.setLockKeyIDs( new LockKeyID[ 1 ] );
        m_FakeObjectBundle.getLockKeyIDs()[ 0 ] = new LockKeyID();
        m_FakeObjectBundle.getLockKeyIDs()[ 0 ].setLockKeyIDRef( new LockKeyIDRef() );
        m_FakeObjectBundle.getLockKeyIDs()[ 0 ].getLockKeyIDRef().setRefToken( new byte[ 20 ] );
        m_FakeObjectBundle.getLockKeyIDs()[ 0 ].setLockKeyID( new byte[ 20 ] );

	//create the bundle manager 
	m_BundleManager = new BundleManager( m_FakeObjectBundle, m_RefGenerator );

	//DriveManager
	m_DriveManager = new DriveManager( m_BundleManager, null );

	//ChangeManager
	m_ChangeManager = new ChangeManager( null );
	
	//VolumeCandidateManager
	m_VolumeCandidateManager = new VolumeCandidateManager(m_BundleManager, m_ChangeManager);
	
	//VolumeManager
	m_VolumeManager = new VolumeManager( m_BundleManager, m_DriveManager, m_VolumeCandidateManager, m_SpoolServices, m_RefGenerator, m_ChangeManager );
	
	//VolGroupManager
	m_VolGroupManager = new VolGroupManager( m_BundleManager, m_VolumeManager, m_DriveManager );
	// VolGroupManager needs VolumeManager in its constructor, so VolumeManager gets the reverse
	// link through this setter afterwards. Any use of it before this call sees no VolGroupManager.
	m_VolumeManager.setVolGroupManager( m_VolGroupManager );	

	// Initialize different managers 
	m_SnapshotManager = new SnapshotManager( m_BundleManager, m_VolGroupManager, m_VolumeManager, m_RefGenerator, m_SpoolServices );	
        // BundleManager is created before VolumeManager exists, so the link back to VolumeManager
        // is added last, through a setter.
        m_BundleManager.setVolumeManager( m_VolumeManager );
	// The cached field is replaced with the bundle the BundleManager holds. From here on, every
	// call returns the object the managers work on.
	m_FakeObjectBundle = m_BundleManager.getBundle();

	return( m_FakeObjectBundle );
    }
}
