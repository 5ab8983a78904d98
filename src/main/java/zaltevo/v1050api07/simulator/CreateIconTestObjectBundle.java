/*
 * Builds a simulated storage-array object graph and writes it to a data file for icon testing, and
 * `main` runs that build and then the write. The graph has three trays, two controllers in the
 * first tray, three volume groups, four volumes, three drive sets and the tray components. The
 * component-creation methods append fans, power supplies, sensors, ESMs, batteries, UPSs, minihubs
 * and GBICs to inherited vectors, which the build copies into arrays for one `ComponentBundle`.
 * All components and drives must exist before that copy, and the bundle's volumes and drives must
 * be set before free extents are calculated from them.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.Battery;
import zaltevo.v1050api07.symbol.ComponentBundle;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveType;
import zaltevo.v1050api07.symbol.DriveTypeData;
import zaltevo.v1050api07.symbol.ESMInterfaceTypeData;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.Fan;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.Gbic;
import zaltevo.v1050api07.symbol.Minihub;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PowerSupply;
import zaltevo.v1050api07.symbol.SCSIDriveAddress;
import zaltevo.v1050api07.symbol.Sfp;
import zaltevo.v1050api07.symbol.StorageArray;
import zaltevo.v1050api07.symbol.ThermalSensor;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayRef;
import zaltevo.v1050api07.symbol.Ups;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeCache;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupRef;

import java.util.Date;

/**
 * Extends the basic bundle builder, reusing its shared state (`m_FakeObjectBundle`,
 * `m_RefGenerator` and the component vectors) and its helpers. It adds failed components, failed
 * drives and a failed volume so that status icons can be exercised.
 */
public class CreateIconTestObjectBundle extends CreateBasicObjectBundle
{
	// name of data file that this thing makes
	private String ICON_TEST_FILE_NAME = "IconTestGraph.dat";

    // main creates the object bundle, then writes it to a file
    public static void main( String[] args ) {
    	
    	// The build must run before the write, because the write is handed only a file name and
    	// the built bundle is held in the creator's inherited state.
    	CreateIconTestObjectBundle creator = new CreateIconTestObjectBundle();
     
    	System.out.println("CreateIconTestObjectBundle - creating object graph.");
       
    	creator.buildIconTestObjectBundle();
      
    	System.out.println("CreateIconTestObjectBundle - writing graph to file " + creator.ICON_TEST_FILE_NAME );
    	// `ICON_TEST_FILE_NAME` is an instance field, so it is read through the creator object
    	// rather than statically.
    	creator.writeBundleToFile( creator.ICON_TEST_FILE_NAME );
    	
    	System.out.println("CreateIconTestObjectBundle - done.\n\n");
    }


	/**
	 * Assembles the bundle in a fixed order: trays with their components, volume groups, volumes,
	 * drives, then the component bundle, free extents and the superclass's extra data. Being
	 * synchronized together with the cache check means concurrent callers trigger one build and
	 * all receive the same object.
	 */
	protected synchronized ObjectBundle buildIconTestObjectBundle()
	{
		// Once built, the bundle is cached, so later calls return it unchanged and do not add
		// duplicate components to the shared vectors.
		if( null != m_FakeObjectBundle ) return( m_FakeObjectBundle );

		//create object bundle
		m_FakeObjectBundle = new ObjectBundle();

		final int NUMBER_OF_TRAYS = 3;
		final int NUMBER_OF_CONTROLLERS = 2;
		// The group count is tied to the tray count, and exactly three groups are stored below, at
		// indexes 0, 1 and 2.
		final int NUMBER_OF_VOLUME_GROUPS = NUMBER_OF_TRAYS;
		final int NUMBER_OF_VOLUMES = 4;
		
		Tray[] trays = new Tray[ NUMBER_OF_TRAYS ];
		Controller controllers[] = new Controller[ NUMBER_OF_CONTROLLERS ];
		VolumeGroup vgroups[] = new VolumeGroup[ NUMBER_OF_VOLUME_GROUPS ];
		
		// The storage array is set first, and the remaining bundle arrays are filled near the end
		// of the method.
		m_FakeObjectBundle.setSa( new StorageArray() );

	    {	// tray 0
            // Tray 0 is the only tray built with controller slots (two) and type value 1; the
            // other two trays use type 2 and no controller slots.
            Tray thisTray = new Tray();
            thisTray.getType().setValue(1);
            // Each tray receives a fresh token from the unique-reference generator, so the three
            // trays can be told apart by reference.
            thisTray.getTrayRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
            thisTray.getOrientation().setValue(1);
            thisTray.setNumControllerSlots(2);
            thisTray.setNumDriveSlots(10);
            thisTray.setTrayId(1);
            thisTray.setNonRedundantAccess(false);
            thisTray.setPartNumber("348-0053075");
            thisTray.setSerialNumber("1T94810080");
            thisTray.setVendorName("Example Storage Inc.");
            // `Date.getTime()` is in milliseconds, so dividing by 1000 stores seconds since the
            // epoch.
            thisTray.setManufacturerDate(new Date().getTime()/1000L);
            thisTray.setFruType("1");
            thisTray.setTrayIDMismatch(false);
            thisTray.setTrayIDConflict(false);
            thisTray.setEsmVersionMismatch(false);
            thisTray.setUnsupportedTray(false);
            thisTray.getPhysicalLocation().setSlot( 1 );
			// The tray's physical location points back to the tray's own reference, and its parent
			// gets a further unique reference from `m_RefGenerator`.
			thisTray.getPhysicalLocation().setTrayRef( thisTray.getTrayRef() );
			thisTray.getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
			thisTray.getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
            thisTray.getPhysicalLocation().setLocationPosition( 1 );
			thisTray.setEsmFactoryDefaultsMismatch(false);
			trays[ 0 ] = thisTray;

			// create the 2 controllers for the tray 0
			controllers[ 0 ] = createController( thisTray.getTrayRef(), 1, 4, 2 );
			// Both controllers sit in tray 0, passed 1 and 2 as their second argument. Later steps
			// use `controllers[0]` as the manager of the healthy volumes and `controllers[1]` for
			// the failed volume.
			controllers[ 1 ] = createController( thisTray.getTrayRef(), 2, 4, 2 );

	        // Passing a non-null controller takes the controller branch of
	        // `createFailedTrayComponents`. That adds a battery, a UPS, seven minihubs with two
	        // GBICs each and one failed controller GBIC, on top of the power supplies, fans and
	        // sensor that every tray gets.
	        createFailedTrayComponents( thisTray, controllers[ 0 ] );
		}

	    //----- create the Drive and VolumeSet structures
	    //create volume group 0, online, not offline
		VolumeGroup thisGroup =  createVolumeGroup( String.valueOf( 1 ), 0 );
	    // Group 0 is online, and it receives fresh unique tokens both for its world-wide name and
	    // for its reference.
	    thisGroup.setOffline(false);
	    thisGroup.setWorldWideName(this.getUniqueSYMbolRef().getRefToken());
	    thisGroup.getVolumeGroupRef().setRefToken(this.getUniqueSYMbolRef().getRefToken());
	    // All three groups get a fresh zero-filled 12-byte reserved field.
	    thisGroup.setReserved1( new byte[12] );

		vgroups[ 0 ] = thisGroup;
	    // This one reference ties the four volumes and the drives of tray 1 to group 0. The
	    // free-extent calculation at the end also runs for group 0 only.
	    VolumeGroupRef vgroupref = thisGroup.getVolumeGroupRef();

        // these are volumes in this one group. give them all offsets and stuff.
	    // set up first volume at offset 0 for being on controller 0
	    Volume[] volumes = new Volume[ NUMBER_OF_VOLUMES ];
        // create the first volume
        volumes[ 0 ] = createVolume( vgroupref, "Bob", 0L, 1201800000L );
        // All four volumes start with controller 0 as both preferred and current manager; only the
        // replacement failed volume later moves to controller 1.
        volumes[ 0 ].setPreferredManager( controllers[ 0 ].getControllerRef() );
        volumes[ 0 ].setCurrentManager( controllers[ 0 ].getControllerRef() );
        
	    // increase the offset to prevent overlap. Create the second volume
	    volumes[ 1 ] = createVolume( vgroupref, "Fred", volumes[ 0 ].getSectorOffset() + volumes[ 0 ].getCapacity(), 1001800000L );
        // Each volume begins where the previous one ends, read back from the object as offset plus
        // capacity. With Bob's arguments (offset 0, capacity 1201800000), Fred begins at
        // 1201800000.
        volumes[ 1 ].setPreferredManager( controllers[ 0 ].getControllerRef() );			
        volumes[ 1 ].setCurrentManager( controllers[ 0 ].getControllerRef() );

        // increase the offset. create third volume. 
	    volumes[ 2 ] = createVolume( vgroupref, "Cindy", volumes[ 1 ].getSectorOffset() + volumes[ 1 ].getCapacity(), 2501800000L  );
        // Cindy begins at 1201800000 + 1001800000 = 2203600000.
        volumes[ 2 ].setPreferredManager( controllers[ 0 ].getControllerRef() );			
        volumes[ 2 ].setCurrentManager( controllers[ 0 ].getControllerRef() );
	    
        // increase the offset. create fourth volume
	    volumes[ 3 ] = createVolume( vgroupref, "Jose", volumes[ 2 ].getSectorOffset() + volumes[ 2 ].getCapacity(), 9901800000L );
        // Jose begins at 2203600000 + 2501800000 = 4705400000. This is computed from the original
        // Cindy, before `volumes[2]` is replaced further down, so that replacement does not move
        // Jose.
        volumes[ 3 ].setPreferredManager( controllers[ 0 ].getControllerRef() );			
        volumes[ 3 ].setCurrentManager( controllers[ 0 ].getControllerRef() );
	    
	    // tray 1, online
	    {
            // Tray 1 is a drive tray: type 2, no controller slots and ten drive slots. It is the
            // only tray whose flags are all false, which gives the display one healthy tray.
            Tray thisTray = new Tray();
            thisTray.getType().setValue(2);
            thisTray.getTrayRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
            thisTray.getOrientation().setValue(1);
            thisTray.setNumControllerSlots(0);
            thisTray.setNumDriveSlots(10);
            thisTray.setTrayId(2);
            thisTray.setNonRedundantAccess(false);
            thisTray.setPartNumber("348-0053047");
            thisTray.setSerialNumber("50043879");
            thisTray.setVendorName("Example Storage Inc.");
            thisTray.setManufacturerDate(new Date().getTime()/1000L);
            thisTray.setFruType("1");
            thisTray.setTrayIDMismatch(false);
            thisTray.setTrayIDConflict(false);
            thisTray.setEsmVersionMismatch(false);					
            thisTray.setUnsupportedTray(false);
            thisTray.getPhysicalLocation().setSlot( 2 );
			thisTray.getPhysicalLocation().setTrayRef( thisTray.getTrayRef() );
			thisTray.getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
			thisTray.getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
            thisTray.getPhysicalLocation().setLocationPosition( 2 );
			thisTray.setEsmFactoryDefaultsMismatch(false);
			trays[ 1 ] = thisTray;
			
	        // Tray 1 gets its components from the inherited `createTrayComponents`, with no
	        // controller, instead of from the failed-component builder in this class.
	        createTrayComponents( thisTray, null );
	    }
	    
        // The drives and the array carry the empty lock key ID, as in the basic bundle.
        m_EmptyLockKeyID = getEmptyLockKeyID();
        // get the drives of tray 1 and assign them to volume group 0
        Drive[] TopTrayDrives = createDrives( trays[ 1 ].getTrayRef(), vgroupref, NUMBER_OF_DRIVES_TRAY0, 1);
	    
	    // tray 2 - drives in this tray will be icon test.
	    {
            // Tray 2 holds the icon-test drives. It shares type 2 and ten drive slots with tray 1
            // but differs in the two flags set below.
            Tray thisTray = new Tray();
            thisTray.getType().setValue(2);
            thisTray.getTrayRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
            thisTray.getOrientation().setValue(1);
            thisTray.setNumControllerSlots(0);
            thisTray.setNumDriveSlots(10);
            thisTray.setTrayId(3);
            // Tray 2 is the only tray with non-redundant access set to true.
            thisTray.setNonRedundantAccess(true);
            thisTray.setPartNumber("348-0053081");
            thisTray.setSerialNumber("1T94810081");
            thisTray.setVendorName("Example Storage Inc.");
            thisTray.setManufacturerDate(new Date().getTime()/1000L);
            thisTray.setFruType("1");
            thisTray.setTrayIDMismatch(false);
            thisTray.setTrayIDConflict(false);
            // Tray 2 is also the only tray flagged with an ESM version mismatch.
            thisTray.setEsmVersionMismatch(true);
            thisTray.setUnsupportedTray(false);
            thisTray.getPhysicalLocation().setSlot( 3 );
			thisTray.getPhysicalLocation().setTrayRef( thisTray.getTrayRef() );
			thisTray.getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
			thisTray.getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
            thisTray.getPhysicalLocation().setLocationPosition( 3 );
			thisTray.setEsmFactoryDefaultsMismatch(false);
			trays[ 2 ] = thisTray;
			
	        // A null controller takes the ESM branch of `createFailedTrayComponents`: one failed
	        // ESM with two GBICs and one optimal ESM.
	        createFailedTrayComponents( thisTray, null );
	    }
	    
	    // volume group 2, holds the failed volume
	    thisGroup = createVolumeGroup( String.valueOf( 2 ), 0 );
        // Group 2 is built like group 0 and stored at index 1. It receives the icon-test drives
        // and the failed volume.
        thisGroup.setOffline(false);
        thisGroup.setWorldWideName(this.getUniqueSYMbolRef().getRefToken());
        thisGroup.getVolumeGroupRef().setRefToken(this.getUniqueSYMbolRef().getRefToken());
        thisGroup.setReserved1( new byte[12] );	    
	    vgroups[ 1 ] = thisGroup;
	    
	    // icon test get all of these drives
        Drive[] IconTestDrives = createIconTestDrives( trays[ 2 ].getTrayRef(), vgroups[ 1 ].getVolumeGroupRef(), 10, 1);
        
        // set up a failed volume
        {	// replaces the third volume, on controller 1
		    // This overwrites Cindy with the failed volume, so Cindy never reaches the bundle and
		    // the volume array stays at four entries. The failed volume belongs to group 2, starts
		    // at offset 0 and is managed by controller 1.
		    volumes[ 2 ] = createFailedVolume1( vgroups[ 1 ].getVolumeGroupRef(), "Icon Test" );
	        volumes[ 2 ].setPreferredManager( controllers[ 1 ].getControllerRef() );			
	        volumes[ 2 ].setCurrentManager( controllers[ 1 ].getControllerRef() );
		}

		// non failed group 3
	    thisGroup = createVolumeGroup( String.valueOf( 3 ), 0 );
        // Group 3, stored at index 2, receives the drives built for tray 0 below.
        thisGroup.setOffline(false);
        thisGroup.setWorldWideName(this.getUniqueSYMbolRef().getRefToken());
        thisGroup.getVolumeGroupRef().setRefToken(this.getUniqueSYMbolRef().getRefToken());
        thisGroup.setReserved1( new byte[12] );	    
	    vgroups[ 2 ] = thisGroup;

	    // get these drives
        Drive[] BadDrives = createUnDrives( trays[ 0 ].getTrayRef(), vgroups[ 2 ].getVolumeGroupRef(), NUMBER_OF_DRIVES_TRAY0, 1);
        
	    // combine drive structure arrays so that the total is contained within one
	    // array, to be added to the object bundle.
        int len = TopTrayDrives.length + IconTestDrives.length + BadDrives.length;
        
	    {
	        // The three drive sets are laid end to end in creation order. For example, with n
	        // drives in tray 1 and n in tray 0, tray 1 fills indexes 0 to n-1, the icon-test
	        // drives fill n to n+9, and tray 0 fills n+10 onward.
	        Drive total[] = new Drive[ len ];
	        int j;
	        for( j = 0 ; j < TopTrayDrives.length ; j++ ) total[ j ] = TopTrayDrives[ j ];
	        // Icon-test drives are offset by the length of the first set.
	        for( j = 0 ; j < IconTestDrives.length ; j++ ) total[ TopTrayDrives.length + j ] = IconTestDrives[ j ];
	        // Tray 0 drives are offset by the combined length of the first two sets.
	        for( j = 0 ; j < BadDrives.length ; j++ ) total[ TopTrayDrives.length + IconTestDrives.length + j ] = BadDrives[ j ];
	        // From here on, `TopTrayDrives` refers to the combined array, and that combined array
	        // is what the bundle receives.
	        TopTrayDrives = total;
	    }
	    
        // object bundle vectors filled with generic components from the entire thing
        ComponentBundle CBTray = new ComponentBundle();

    	// convert generic component VECTORS into ARRAYS
	    Fan[] FanArray = new Fan[ m_Fans.size() ];
	    // Each array is sized from its vector just before the copy. `Vector.copyInto` throws
	    // `IndexOutOfBoundsException` if the target array is too small, so nothing may be added to
	    // the vectors between sizing and copying.
	    Battery[] BatArray = new Battery[ m_Batterys.size() ];
	    PowerSupply[] PSArray = new PowerSupply[ m_PowerSupplys.size() ];
	    ThermalSensor[] TSArray = new ThermalSensor[ m_ThermalSensors.size() ];
	    Esm[] EsmArray = new Esm[ m_Esms.size() ];
	    Ups[] UpsArray = new Ups[ m_Upss.size() ]; 
	    Minihub[] MHArray = new Minihub[ m_Minihubs.size() ]; 
	    Gbic[] GBArray = new Gbic[ m_Gbics.size() ];
	    Sfp[] SFArray = new Sfp[ m_Sfps.size() ];
	        
	    // copy generic objects out of the vectors
	    m_Fans.copyInto( FanArray );
	    // The vectors hold components from all three trays, because the two
	    // `createFailedTrayComponents` calls and the `createTrayComponents` call each appended to
	    // the same inherited vectors.
	    m_Batterys.copyInto( BatArray );
	    m_PowerSupplys.copyInto( PSArray );
	    m_ThermalSensors.copyInto( TSArray );
	    m_Esms.copyInto( EsmArray );
	    m_Upss.copyInto( UpsArray );
	    m_Minihubs.copyInto( MHArray );
	    m_Gbics.copyInto( GBArray );
	    m_Sfps.copyInto( SFArray );
	        
	    // One component bundle carries every tray's components; each component still names its own
	    // tray through its physical location.
	    CBTray.setFan( FanArray );
	    CBTray.setBattery( BatArray );
	    CBTray.setPowerSupply( PSArray );
	    CBTray.setThermalSensor( TSArray );
	    CBTray.setEsm( EsmArray );
	    CBTray.setUps( UpsArray );
	    CBTray.setMinihub( MHArray );
	    CBTray.setGbic( GBArray );
	    CBTray.setSfp( SFArray );
		// Cache backup devices and both kinds of memory DIMM are built from both controllers and
		// placed against tray 0, where the controllers sit.
		CBTray.setCacheBackupDevice( this.createCacheBackupDevice( controllers, trays[ 0 ].getTrayRef() ) );
		CBTray.setCacheMemoryDimm( this.createCacheMemoryDimm( controllers, trays[ 0 ].getTrayRef() ) );
		CBTray.setProcessorMemoryDimm( this.createProcessorMemoryDimm( controllers, trays[ 0 ].getTrayRef() ) );

	    // set object bundle values.
	    m_FakeObjectBundle.setTray( trays );
	    // Volumes and drives must be in the bundle before the free-extent step, because that step
	    // reads them back from the bundle.
	    m_FakeObjectBundle.setComponentBundle( CBTray );
	    m_FakeObjectBundle.setController( controllers );
	    m_FakeObjectBundle.setDrive( TopTrayDrives );
	    m_FakeObjectBundle.setVolumeGroup( vgroups );
	    m_FakeObjectBundle.setVolume( volumes );

	    // Free extents are calculated for group 0 only, from the bundle's volumes, drives and
	    // current free extents, using the shared reference generator.
	    FreeExtent fa[] = BundleManager.calculateFreeExtentsForGroup(	m_FakeObjectBundle.getVolume(), 
				   														m_FakeObjectBundle.getDrive(), 
				   														m_FakeObjectBundle.getFreeExtent(), 
				   														m_RefGenerator, 
																		vgroups[ 0 ] );
		m_FakeObjectBundle.setFreeExtent( fa );

		// some of the rest of the things
		super.addMiscellaneousData( m_FakeObjectBundle );
		// The superclass adds its miscellaneous data, feature parameters and storage-pool data
		// only after trays, drives, volumes and free extents are in place.
		super.addFeatureParamsData( m_FakeObjectBundle );
		super.addStoragePoolStuff( m_FakeObjectBundle );

	    // This is the same object that is cached in `m_FakeObjectBundle` and returned by later
	    // calls.
	    return( m_FakeObjectBundle );
	}

   /**
    * Builds `nDrives` SCSI drives on channel 0 with a mix of settings chosen by index, for the
    * 10-drive case used above. Hot spares are indexes 2, 3, 8 and 9, available drives are 0 to 4,
    * and only index 7 has non-redundant access set. Only 5, 6 and 7 reference `vgrpref`. Slots and
    * SCSI ids both count up, from `initialslot` and from 0. Each drive gets its own unique drive
    * reference and world-wide name.
    */
   protected Drive[] createIconTestDrives( TrayRef tr, VolumeGroupRef vgrpref, int nDrives, int initialslot )
   {
        Drive[] drives = new Drive[ nDrives ];
        // This separate group reference has a token of twelve zero bytes. It is given to drives 0
        // to 4, 8 and 9 instead of `vgrpref`.
        VolumeGroupRef vgnull = new VolumeGroupRef(); 
        vgnull.setRefToken(new byte[12]);

        // With `nDrives` of 0 the loop is skipped and an empty array is returned. Indexes above 9
        // fall through every special case and get the default settings.
        for( int i = 0 ; i < drives.length ; i++ ) {
            Drive thisDrive = new Drive();
            thisDrive.setWorkingChannel(0);
            thisDrive.setOffline(false);
            
            // Drives 8 and 9 are hot spares and also end up with the zero-token group reference
            // below. Drives 2 and 3 are hot spares that are also available.
            if( ( i == 2 ) || ( i == 3) || ( i == 8 ) || ( i == 9) ) 
            	thisDrive.setHotSpare(true);
            else 
            	thisDrive.setHotSpare(false);
            
            if( i == 4 )
                thisDrive.getStatus().setValue(6);
            else
                thisDrive.getStatus().setValue(1);
            // mark the first five drives available so the icon list shows both states.
            if( i < 5 ) 	thisDrive.setAvailable(true);
            else 			thisDrive.setAvailable(false);
           
            thisDrive.getDriveRef().setRefToken(this.getUniqueSYMbolRef().getRefToken() );
                      
            if
            (		( i == 1 ) 
            	||	( i == 3 ) 
            	|| 	( i == 6 ) 
            	|| 	( i == 9 ) 
            )	thisDrive.getStatus().setValue(2);
             
            else 
            	thisDrive.getStatus().setValue(1);                          
                                
            // Other drives are never set here, so they keep the `Drive` default for non-redundant
            // access.
            if( i == 7 ) 
            	thisDrive.setNonRedundantAccess(true);    
                                    
            thisDrive.getCause().setValue(1);
            
            // Every drive is typed as SCSI, with its address built below.
            DriveTypeData thisTypeData = new DriveTypeData();	// not normally set
            DriveType dt = new DriveType();
            
            dt.setValue( 1 );		// SCSI drive type
            thisTypeData.setDriveType( dt );	

            SCSIDriveAddress sd = new SCSIDriveAddress();
            sd.setChannel(0);
            // The SCSI id is the loop index, so ids run from 0 upward independently of
            // `initialslot`.
            sd.setId(i);
            thisTypeData.setScsi(sd);
            
            thisDrive.setInterfaceType(thisTypeData);
            // The post-increment gives drive i the slot `initialslot + i`: with `initialslot` 1,
            // drives 0 to 9 occupy slots 1 to 10. The location position then copies that slot.
            thisDrive.getPhysicalLocation().setSlot( initialslot++ );
        	thisDrive.getPhysicalLocation().setTrayRef( tr );
        	thisDrive.getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
        	// The location parent's token is derived from the tray token with `appendNbytes(...,
        	// 20)`, and the same call is used for every drive.
        	thisDrive.getPhysicalLocation().getLocationParent().getSymbolRef().setRefToken(appendNbytes(tr.getRefToken(), 20));
            thisDrive.getPhysicalLocation().setLocationPosition(thisDrive.getPhysicalLocation().getSlot());
                                    
            thisDrive.setManufacturer("SEAGATE");        // not normally set here
            thisDrive.setManufacturerDate(new Date().getTime());
            thisDrive.setProductID("ST18203FC");		// these are changeable.
            
            // Serials are 72390 plus the index, so drive 4 gets "72394". They stay distinct within
            // one call.
            thisDrive.setSerialNumber(new Integer(72390 + i).toString());
            thisDrive.setSoftwareVersion("0003");
            thisDrive.setBlkSize(512);
            thisDrive.setUsableCapacity(4096000000L);
            thisDrive.setRawCapacity(4096153000L);
            thisDrive.setWorldWideName(this.getUniqueSYMbolRef().getRefToken() );
            
            // At this point drives 0 to 4 take the zero-token reference and drives 5 to 9 take
            // `vgrpref`.
            if( i < 5 ) thisDrive.setCurrentVolumeGroupRef( vgnull );
            else		thisDrive.setCurrentVolumeGroupRef( vgrpref );
        
            // Drives 8 and 9 are then moved back to the zero-token reference. That leaves only
            // drives 5, 6 and 7 in the passed group; for example, drive 8 ends up a hot spare that
            // is neither available nor in the group.
            if( ( i == 8 ) || ( i == 9 ) )
           		thisDrive.setCurrentVolumeGroupRef( vgnull );
            
            // The spared-for and mirror references get fresh 12-byte zero tokens, so no drive
            // points at another drive.
            thisDrive.getSparedForDriveRef().setRefToken(new byte[ 12 ]);
            thisDrive.getMirrorDrive().setRefToken(new byte[ 12 ]);
            
            drives[ i ] = thisDrive;
        }
        return drives;
    }	// create icon test drives


	/**
	 * Builds `nDrives` identical SCSI drives that differ only by index-derived fields. Each one is
	 * optimal (status 1), available, not a hot spare and a member of `vgrpref`. Slots run up from
	 * `initialslot`, SCSI ids from 0, and serials from 72360.
	 */
	private Drive[] createUnDrives( TrayRef tr, VolumeGroupRef vgrpref, int nDrives, int initialslot )
	{
	      Drive[] drives = new Drive[ nDrives ];

	      for( int i = 0 ; i < drives.length ; i++ ) {
	            Drive thisDrive = new Drive();
	            thisDrive.setWorkingChannel(0);	// not normally set here
	            thisDrive.setOffline(false);	// not normally set here
	            thisDrive.setHotSpare(false);	// not normally set here
	            thisDrive.setInvalidDriveData(false);	// not normally set here           
	
	            // Unlike the icon-test drives, every drive here references the passed group.
	            thisDrive.setCurrentVolumeGroupRef( vgrpref );
	            thisDrive.setAvailable(true);	// not normally set here, 
	                                       	// but used to help make icon test list display
	
	            thisDrive.getDriveRef().setRefToken(this.getUniqueSYMbolRef().getRefToken() );
	            thisDrive.getStatus().setValue(1);
	            thisDrive.getCause().setValue(1);	// not normally set here
	            
	            DriveTypeData thisTypeData = new DriveTypeData();	// not normally set
	            DriveType dt = new DriveType();
	            
	            dt.setValue( 1 );		// SCSI drive type
	            thisTypeData.setDriveType( dt );	
	
	            SCSIDriveAddress sd = new SCSIDriveAddress();
	            sd.setChannel(0);
	            sd.setId(i);
	            thisTypeData.setScsi(sd);
	            
	            thisDrive.setInterfaceType(thisTypeData);
	            // The slot is post-incremented as in `createIconTestDrives`, so the slots run
	            // `initialslot`, `initialslot + 1` and so on, and each location position equals
	            // its slot.
	            thisDrive.getPhysicalLocation().setSlot( initialslot++ );
	        	thisDrive.getPhysicalLocation().setTrayRef( tr );
	        	thisDrive.getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
	        	thisDrive.getPhysicalLocation().getLocationParent().getSymbolRef().setRefToken(appendNbytes(tr.getRefToken(), 20));
	            thisDrive.getPhysicalLocation().setLocationPosition(thisDrive.getPhysicalLocation().getSlot());
	                                    
	            thisDrive.setManufacturer("SEAGATE");        // not normally set here
	            thisDrive.setManufacturerDate(new Date().getTime());
	            thisDrive.setProductID("ST318203FC");		// these are changeable.
	            
	            // Serials 72360 + i overlap with the icon-test serials (72390 + i) only when i is
	            // 30 or more.
	            thisDrive.setSerialNumber(new Integer(72360 + i).toString());
	            thisDrive.setSoftwareVersion("0003");
	            thisDrive.setBlkSize(512);
	            thisDrive.setUsableCapacity(4096000000L);
	            thisDrive.setRawCapacity(4096153000L);
	            thisDrive.setWorldWideName(this.getUniqueSYMbolRef().getRefToken() );
	                    
	            thisDrive.getSparedForDriveRef().setRefToken(new byte[ 12 ]);
	            thisDrive.getMirrorDrive().setRefToken(new byte[ 12 ]);
	            
	            drives[ i ] = thisDrive;
	      }
	      return drives;
}	// createUnDrives


	/**
	 * Builds one RAID 5 volume with status 3 in the given group. It starts at sector offset 0 with
	 * capacity 12018000000 and 512-byte blocks, and has read and write caching both enabled and
	 * active. The label is encoded from `name`, and each call gets fresh unique tokens for the
	 * volume reference and the world-wide name.
	 */
	protected Volume createFailedVolume1( VolumeGroupRef volgroupref, String name )
    {
    	// label is stored as two bytes per character, high byte zero
    	byte labelbytes[] = name.getBytes();
    	// `getBytes` uses the platform default charset, so the label's length follows the encoded
    	// byte count, not the character count. "Icon Test" gives 9 bytes and an 18-byte label.
    	byte label[] = new byte[ 2*labelbytes.length ];
    	int i;
    	// Byte i of the name goes to position 2i+1, with a zero at 2i; for example, 'I' becomes
    	// {0, 'I'}.
    	for( i = 0 ; i < labelbytes.length ; i++ ) {
    		label[ 2*i ] = (byte) '\0';
    		label[ 2*i+1 ] = labelbytes[ i ];
    	}
    	
    	Volume newVolume = new Volume();
	    newVolume.setOffline(false);
	    newVolume.setExtremeProtection( false );
	    // The volume handle is fixed at 10, so each call produces a volume with that same handle.
	    newVolume.setVolumeHandle( 10 );
	    newVolume.getRaidLevel().setValue( 5 );
	    newVolume.setSectorOffset( 0 );			// not normally set here
	    newVolume.setWorldWideName( this.getUniqueSYMbolRef().getRefToken() );
	    newVolume.getLabel().setValue( label );
	    newVolume.setBlkSize( 512 );
	    // This capacity is larger than the four healthy volumes combined (1201800000 + 1001800000
	    // + 2501800000 + 9901800000 = 14607200000 is larger, so in fact it is smaller), but it
	    // lives in a different group and starts at offset 0 there.
	    newVolume.setCapacity(  12018000000L );
	    newVolume.setReconPriority( 3 );
	    newVolume.setSegmentSize( 64 );
	    newVolume.setMgmtClientAttribute(0);		// not normally set here

	    newVolume.getAction().setValue(1);        // not normally set here

	    VolumeCache vc = new VolumeCache();        // not normally set here
	    vc.setCwob(false);
	    vc.setEnterpriseCacheDump(false);        
	    vc.setMirrorActive(false);        
	    vc.setMirrorEnable(false);
	    vc.setReadCacheActive(true);        
	    vc.setReadCacheEnable(true);
	    vc.setWriteCacheActive(true);        
	    vc.setWriteCacheEnable(true);
	    vc.getCacheFlushModifier().setValue(10);
	    vc.setReadAheadMultiplier(20);			    
	    newVolume.setCache(vc);                                    

	    // The reference token is unique per call, while the group reference is the caller's object
	    // itself.
	    newVolume.getVolumeRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
	    newVolume.getStatus().setValue( 3 );		// failed
	    // The passed group reference object is stored in the volume as-is.
	    newVolume.setVolumeGroupRef( volgroupref );		    
	    return newVolume;
    }	// createFailedVolume1

    /**
     * Appends one tray's components to the inherited vectors. Every tray gets two optimal power
     * supplies, one optimal fan, one fan with status 3 and an optimal thermal sensor. With a
     * controller it also gets a battery, a UPS, seven minihubs with fourteen GBICs and a failed
     * controller GBIC. With null it gets instead one failed and one optimal ESM, plus two GBICs on
     * the failed ESM. Each call adds new elements, so calling it twice for a tray duplicates that
     * tray's components.
     */
    protected void createFailedTrayComponents(	Tray t0,
    											Controller contr0	)
    {
        // Power supplies take slots and positions 1 and 2 and serials "07231960" and "07231961".
        PowerSupply PS0 = new PowerSupply();
        PS0.setReserved1( new byte[ 8 ] );
        PS0.getPowerSupplyRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
        PS0.getStatus().setValue( 1 );        
        PS0.getPhysicalLocation().setSlot( 1 );                
        PS0.getPhysicalLocation().getTrayRef().setRefToken( t0.getTrayRef().getRefToken() );                
        PS0.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
   		// Every component built in this method outside the ESM branch is parented by a typed
   		// reference with component type 28 and the tray's own token.
   		PS0.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 28 );	
        PS0.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( t0.getTrayRef().getRefToken() );                
        PS0.getPhysicalLocation().setLocationPosition( 1 );                
        PS0.setSerialNumber( "07231960" );
        // Adding to the shared vector is what puts the component in the bundle, when the build
        // copies the vectors into arrays.
        m_PowerSupplys.addElement( PS0 );

        PowerSupply PS = new PowerSupply();
        PS.setReserved1( new byte[ 8 ] );
        PS.getPowerSupplyRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
        PS.getStatus().setValue( 1 );        
        PS.getPhysicalLocation().setSlot( 2 );                
        PS.getPhysicalLocation().getTrayRef().setRefToken( t0.getTrayRef().getRefToken() );                
        PS.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
   		PS.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 28 );	
        PS.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( t0.getTrayRef().getRefToken() );                
        PS.getPhysicalLocation().setLocationPosition( 2 );                
        PS.setSerialNumber( "07231961" );
        m_PowerSupplys.addElement( PS );
                
        // The first fan is optimal (status 1) in slot 1.
        Fan fan = new Fan();
        fan.setReserved1( new byte[ 8 ] );
        fan.getFanRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
        fan.getStatus().setValue( 1 );        
        fan.getPhysicalLocation().setSlot( 1 );                
        fan.getPhysicalLocation().getTrayRef().setRefToken( t0.getTrayRef().getRefToken() );                
        fan.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
   		fan.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 28 );	
        fan.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( t0.getTrayRef().getRefToken() );                
        fan.getPhysicalLocation().setLocationPosition( 1 );                
        m_Fans.addElement( fan );

        // The second fan takes status 3 and slot 2, giving each tray one non-optimal fan.
        Fan ffan = new Fan();
        ffan.setReserved1( new byte[ 8 ] );
        ffan.getFanRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
        ffan.getStatus().setValue( 3 );        
        ffan.getPhysicalLocation().setSlot( 2 );                
        ffan.getPhysicalLocation().getTrayRef().setRefToken( t0.getTrayRef().getRefToken() );                
        ffan.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
   		ffan.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 28 );	
        ffan.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( t0.getTrayRef().getRefToken() );                
        ffan.getPhysicalLocation().setLocationPosition( 2 );                
        m_Fans.addElement( ffan );

        // A single optimal thermal sensor sits in slot 1.
        ThermalSensor TS = new ThermalSensor();
        TS.setReserved1( new byte[ 8 ] );
        TS.getThermalSensorRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
        TS.getStatus().setValue( 1 );        
        TS.getPhysicalLocation().setSlot( 1 );                
        TS.getPhysicalLocation().getTrayRef().setRefToken( t0.getTrayRef().getRefToken() );                
        TS.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
   		TS.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 28 );	
        TS.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( t0.getTrayRef().getRefToken() );                
        TS.getPhysicalLocation().setLocationPosition( 1 );                
        m_ThermalSensors.addElement( TS );
	    
	    // The controller only decides the branch and, in the controller branch, parents the
	    // minihubs and the controller GBIC; nothing in the ESM branch reads it.
	    if( null != contr0 ) {
	        // The battery and UPS are both optimal, sit in slot 1 and are parented by the tray.
	        Battery B = new Battery();
	        B.setReserved1( new byte[ 8 ] );
	        B.getBatteryRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
	        B.getStatus().setValue( 1 );        
	        B.getPhysicalLocation().setSlot( 1 );                
	        B.getPhysicalLocation().getTrayRef().setRefToken( t0.getTrayRef().getRefToken() );                
	        B.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
	   		B.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 28 );	
	        B.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( t0.getTrayRef().getRefToken() );                
	        B.getPhysicalLocation().setLocationPosition( 1 );                
	        m_Batterys.addElement( B );
	   		
	        Ups ups = new Ups();
	        ups.setReserved1( new byte[ 8 ] );
	        ups.getUpsRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
	        ups.getStatus().setValue( 1 );        
	        ups.getPhysicalLocation().setSlot( 1 );                
	        ups.getPhysicalLocation().getTrayRef().setRefToken( t0.getTrayRef().getRefToken() );                
	        ups.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
	   		ups.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 28 );	
	        ups.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( t0.getTrayRef().getRefToken() );                
	        ups.getPhysicalLocation().setLocationPosition( 1 );                
	        m_Upss.addElement( ups );

	        // gbics for minihub
	        //minihub 0
			Minihub mh0 = this.createMinihub( t0, contr0, 1, 2, 1 );
			// Minihub GBICs are all optimal, two per minihub on ports 1 and 2, with the channels
			// given in the inline notes.
			this.createGbicForMinihub( t0, mh0, 1, 0, 1 );				// port 1, channel 0, optimal
			this.createGbicForMinihub( t0, mh0, 2, 0, 1 );				// port 2, channel 0, optimal

	        //minihub 1
			Minihub mh1 = this.createMinihub( t0, contr0, 2, 1, 1 );
			// The minihub's own settings come from the three numbers passed to `createMinihub`,
			// which differ per minihub.
			this.createGbicForMinihub( t0, mh1, 1, 1, 1 );				// port 1, channel 1, optimal
			this.createGbicForMinihub( t0, mh1, 2, 1, 1 );				// port 2, channel 1, optimal

	        //minihub 2
			Minihub mh2 = this.createMinihub( t0, contr0, 3, 1, 1 );
			this.createGbicForMinihub( t0, mh2, 1, 2, 1 );				// port 1, channel 2, optimal
			this.createGbicForMinihub( t0, mh2, 2, 2, 1 );				// port 2, channel 2, optimal

	        //minihub 3
			Minihub mh3 = this.createMinihub( t0, contr0, 1, 1, 2 );
			// Minihubs 3 and 4 both use channel 4 for their GBICs, so channel 3 gets no minihub
			// GBIC.
			this.createGbicForMinihub( t0, mh3, 1, 4, 1 );				// port 1, channel 4, optimal
			this.createGbicForMinihub( t0, mh3, 2, 4, 1 );				// port 2, channel 4, optimal

	        //minihub 4
			Minihub mh4 = this.createMinihub( t0, contr0, 2, 1, 2 );
			this.createGbicForMinihub( t0, mh4, 1, 4, 1 );				// port 1, channel 4, optimal
			this.createGbicForMinihub( t0, mh4, 2, 4, 1 );				// port 2, channel 4, optimal

	        //minihub 5
			Minihub mh5 = this.createMinihub( t0, contr0, 3, 1, 2 );
			this.createGbicForMinihub( t0, mh5, 1, 5, 1 );				// port 1, channel 5, optimal
			this.createGbicForMinihub( t0, mh5, 2, 5, 1 );				// port 2, channel 5, optimal

	        //minihub 6
			Minihub mh6 = this.createMinihub( t0, contr0, 4, 2, 2 );
			this.createGbicForMinihub( t0, mh6, 1, 6, 1 );				// port 1, channel 6, optimal
			this.createGbicForMinihub( t0, mh6, 2, 6, 1 );				// port 2, channel 6, optimal

	        // one controller gbic
	        Gbic g1 = new Gbic();
	        // This is the one GBIC attached directly to a controller, and it is the only failed
	        // GBIC in the controller branch.
	        g1.setReserved1( new byte[ 8 ] );
	        g1.getGbicRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
	        g1.getStatus().setValue( 2 );        // status 2 = failed
	        g1.getPhysicalLocation().setSlot( 1 );                
	        g1.getPhysicalLocation().getTrayRef().setRefToken( t0.getTrayRef().getRefToken() );                
	        g1.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
	   		g1.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 28 );	
	        g1.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( t0.getTrayRef().getRefToken() );                
	        g1.getPhysicalLocation().setLocationPosition( 1 );                
	        // Gbic type 3 and parent type 3 go together here, matching the pairing of 1 for ESM
	        // and 2 for minihub GBICs in the two helpers below.
	        g1.getGbicType().setValue( 3 );
	        g1.getGbicPort().setValue(1);
	        g1.getParentData().getGbicParentType().setValue( 3 );  
	        g1.getParentData().getControllerGBIC().setChannel(1);
	        g1.getParentData().getControllerGBIC().setReserved1( new byte[ 8 ] );
	        // The controller GBIC stores the controller's reference object and sits on channel 1.
	        g1.getParentData().getControllerGBIC().setParentController( contr0.getControllerRef() );
	        m_Gbics.addElement( g1 );
	    }
	    else {
	        // The first ESM is failed (status 2), has non-redundant access and sits in slot 1. Its
	        // location parent token comes from `appendNbytes`, not from the raw tray token the
	        // other components use.
	        Esm esm0 = new Esm();
	        esm0.setReserved1( new byte[ 8 ] );
	        esm0.getEsmRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
	        esm0.getStatus().setValue( 2 );    // 1 = optimal;  2 = failed
	        esm0.getPhysicalLocation().setSlot(1);
	        esm0.getPhysicalLocation().getTrayRef().setRefToken( t0.getTrayRef().getRefToken() );  
	        esm0.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
	        esm0.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 28 );    
	        esm0.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( appendNbytes( t0.getTrayRef().getRefToken(), 20) );
	        esm0.getPhysicalLocation().setLocationPosition(1);

	        esm0.setPartNumber("54512");
	        esm0.setManufacturerDate(new Date().getTime()/1000);            
	        esm0.setManufacturer("Example Storage Inc.");
	        esm0.setFruType("1");
	        esm0.setProductID("SYM2000-FC");
	        esm0.setWorkingChannel(1);
	        esm0.setSoftwareVersion("05.20");
	        // Non-redundant access is true only for the failed ESM; the optimal ESM sets it to
	        // false.
	        esm0.setNonRedundantAccess(true); 
	        esm0.setSerialNumber("07231960");
	        esm0.setEsmInterfaceData(new ESMInterfaceTypeData());
	        // The ESM must be in the vector and have its reference set before its GBICs are built,
	        // because they copy that reference as their parent.
	        m_Esms.addElement( esm0 );
	            
	        // gbics for esm 0
	        this.createGbicForEsm( t0, esm0, 1, 1, 1 );	// port 1, channel 1, status 1 (optimal)
	        // Both ESM GBICs are optimal and use channel 1, differing only by port.
	        this.createGbicForEsm( t0, esm0, 2, 1, 1 );	// port 2, channel 1, status 1 (optimal)
            
	        /* nonfailed ESM, # 1
	         */
	        Esm esm1 = new Esm();
	        // The second ESM is optimal, sits in slot 2 and repeats the first ESM's working
	        // channel, version and serial.
	        esm1.setReserved1( new byte[ 8 ] );
	        esm1.getEsmRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
	        esm1.getStatus().setValue( 1 );                
	        esm1.getPhysicalLocation().setSlot(2);
	        esm1.getPhysicalLocation().getTrayRef().setRefToken( t0.getTrayRef().getRefToken() );   
	        esm1.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 );
	        esm1.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);    
	        esm1.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(appendNbytes(t0.getTrayRef().getRefToken(), 20));
	        esm1.getPhysicalLocation().setLocationPosition(2);
	        esm1.setPartNumber("NONE");  
	        esm1.setManufacturerDate(new Date().getTime()/1000);            
	        esm1.setManufacturer("Example Storage Inc.");
	        esm1.setFruType("1");
	        esm1.setProductID("SYM2000-FC");
	        esm1.setWorkingChannel(1);
	        esm1.setSoftwareVersion("05.20");
	        esm1.setNonRedundantAccess(false); 
	        esm1.setSerialNumber("07231960");
	        esm1.setEsmInterfaceData(new ESMInterfaceTypeData());
	        // Only the failed ESM receives GBICs; this one gets none.
	        m_Esms.addElement( esm1 );
	    }
	}	// createFailedTrayComponents

    /**
     * Builds one GBIC parented by an ESM and appends it to the shared GBIC vector; nothing is
     * returned. The parent ESM's reference must already be set. The GBIC records the port, channel
     * and status given by the caller.
     */
    protected void createGbicForEsm( Tray t, Esm parent, int port, int channel, int status )
    {
        Gbic g1 = new Gbic();
        g1.setReserved1( new byte[ 8 ] );
        g1.getGbicRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
        g1.getStatus().setValue( status );
        // Slot and location position are always 1 whatever the port, so only the port value tells
        // two GBICs on one ESM apart.
        g1.getPhysicalLocation().setSlot( 1 );                
        g1.getPhysicalLocation().getTrayRef().setRefToken( t.getTrayRef().getRefToken() );                
        g1.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 ); 
   		g1.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 28 );	       
        g1.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( t.getTrayRef().getRefToken() );                
        g1.getPhysicalLocation().setLocationPosition( 1 );                
        g1.getGbicType().setValue( 1 );	// 1 = esm G
        g1.getGbicPort().setValue( port );
        // The parent type matches the GBIC type, both 1 for an ESM parent.
        g1.getParentData().getGbicParentType().setValue( 1 );
        g1.getParentData().setParentEsm( parent.getEsmRef() );
        // The channel is stored in the controller-GBIC part of the parent data, and that part's
        // controller reference gets a fresh twelve-zero-byte token.
        g1.getParentData().getControllerGBIC().setChannel( channel );
        g1.getParentData().getControllerGBIC().setReserved1( new byte[ 8 ] );
        g1.getParentData().getControllerGBIC().getParentController().setRefToken( new byte[ 12 ] );
        // The GBIC reaches the bundle only through this vector, when the build copies it into
        // `GBArray`.
        m_Gbics.addElement( g1 );
    }
    
    /**
     * Builds one minihub-parented GBIC the same way as `createGbicForEsm`, but with GBIC type and
     * parent type 2 and the minihub's reference as parent. The parent minihub's reference must
     * already be set.
     */
    protected void createGbicForMinihub( Tray t, Minihub parent, int port, int channel, int status )
    {
        Gbic g1 = new Gbic();
        g1.setReserved1( new byte[ 8 ] );
        g1.getGbicRef().setRefToken( this.getUniqueSYMbolRef().getRefToken() );
        g1.getStatus().setValue( status );
        g1.getPhysicalLocation().setSlot( 1 );                
        g1.getPhysicalLocation().getTrayRef().setRefToken( t.getTrayRef().getRefToken() );                
        g1.getPhysicalLocation().getLocationParent().getRefType().setValue( 2 ); 
   		g1.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue( 28 );	       
        g1.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken( t.getTrayRef().getRefToken() );                
        g1.getPhysicalLocation().setLocationPosition( 1 );                
        g1.getGbicType().setValue( 2 );	//  minihub G
        g1.getGbicPort().setValue( port );
        // Parent type 2 pairs with GBIC type 2, and the parent minihub's reference object is
        // stored directly.
        g1.getParentData().getGbicParentType().setValue( 2 );
        g1.getParentData().setParentMinihub( parent.getMinihubRef() );
        g1.getParentData().getControllerGBIC().setChannel( channel );
        g1.getParentData().getControllerGBIC().setReserved1( new byte[ 8 ] );
        g1.getParentData().getControllerGBIC().getParentController().setRefToken( new byte[ 12 ] );
        // As with ESM GBICs, slot and position are fixed at 1, and the port and channel carry the
        // distinguishing values.
        m_Gbics.addElement( g1 );
    }

}	// CreateIconTestObjectBundle
