/*
 * Builds an in-memory graph that simulates a whole storage array, and can write it to one file
 * with Java object serialization, followed by a MEL entry list. buildObjectBundle does the work
 * once per instance: it lays out six trays, two controllers, three volume groups holding thirteen
 * volumes, fifty drives, tray components, iSCSI and host-mapping data and feature tables. It then
 * wraps the graph in bundle, drive, volume, volume-group and snapshot managers. The create and add
 * helpers each build single objects, drawing every ref token from one shared generator and every
 * handle from a shared counter. Tray parts, host boards and SAS expanders collect in per-kind
 * vectors that are copied into arrays near the end. Several fields carry state between calls, such
 * as the lock-out and failure flags, the shared fibre node name and the FDE flag, so the order of
 * steps in buildObjectBundle matters.
 */
package zaltevo.v1050api07.simulator;
import zaltevo.v1050api07.symbol.AbstractVolRef;
import zaltevo.v1050api07.symbol.AccessVolume;
import zaltevo.v1050api07.symbol.Alarm;
import zaltevo.v1050api07.symbol.AuthenticationMethod;
import zaltevo.v1050api07.symbol.Battery;
import zaltevo.v1050api07.symbol.BundledFeature;
import zaltevo.v1050api07.symbol.CacheBackupDevice;
import zaltevo.v1050api07.symbol.CacheBackupDeviceStatus;
import zaltevo.v1050api07.symbol.CacheBackupDeviceType;
import zaltevo.v1050api07.symbol.CacheBackupDeviceVpd;
import zaltevo.v1050api07.symbol.CacheMemoryDimm;
import zaltevo.v1050api07.symbol.Capability;
import zaltevo.v1050api07.symbol.ChannelPort;
import zaltevo.v1050api07.symbol.ChannelPortRef;
import zaltevo.v1050api07.symbol.ChannelPorts;
import zaltevo.v1050api07.symbol.Cluster;
import zaltevo.v1050api07.symbol.ComponentBundle;
import zaltevo.v1050api07.symbol.ComponentRef;
import zaltevo.v1050api07.symbol.ComponentRemovalData;
import zaltevo.v1050api07.symbol.ComponentRemovalMethod;
import zaltevo.v1050api07.symbol.ComponentReplacementMethod;
import zaltevo.v1050api07.symbol.ComponentType;
import zaltevo.v1050api07.symbol.ConsistencyGroup;
import zaltevo.v1050api07.symbol.ConsistencyGroupBundle;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRedundancyMode;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.ControllerSFP;
import zaltevo.v1050api07.symbol.Convert;
import zaltevo.v1050api07.symbol.DimmStatus;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveChannelPort;
import zaltevo.v1050api07.symbol.DriveStatus;
import zaltevo.v1050api07.symbol.DriveType;
import zaltevo.v1050api07.symbol.DriveTypeData;
import zaltevo.v1050api07.symbol.ESMInterfaceTypeData;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.EsmFactoryDefaultsVersionData;
import zaltevo.v1050api07.symbol.EthernetInterface;
import zaltevo.v1050api07.symbol.EthernetSpeedSetting;
import zaltevo.v1050api07.symbol.Fan;
import zaltevo.v1050api07.symbol.FeatureAttrId;
import zaltevo.v1050api07.symbol.FeatureAttribute;
import zaltevo.v1050api07.symbol.FeatureBundle;
import zaltevo.v1050api07.symbol.FeatureId;
import zaltevo.v1050api07.symbol.FeatureParams;
import zaltevo.v1050api07.symbol.FeatureState;
import zaltevo.v1050api07.symbol.FibreDriveAddress;
import zaltevo.v1050api07.symbol.FibreInterface;
import zaltevo.v1050api07.symbol.FibreTopologyType;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.Gbic;
import zaltevo.v1050api07.symbol.GhostVolume;
import zaltevo.v1050api07.symbol.HLVolumeBundle;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.HostBoard;
import zaltevo.v1050api07.symbol.HostBoardStatus;
import zaltevo.v1050api07.symbol.HostBoardType;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.HostSpecificValues;
import zaltevo.v1050api07.symbol.IOInterfaceType;
import zaltevo.v1050api07.symbol.IOInterfaceTypeData;
import zaltevo.v1050api07.symbol.IbInterface;
import zaltevo.v1050api07.symbol.IbLinkWidth;
import zaltevo.v1050api07.symbol.InterconnectCRU;
import zaltevo.v1050api07.symbol.InterfaceRef;
import zaltevo.v1050api07.symbol.InterfaceSpeed;
import zaltevo.v1050api07.symbol.InventoryItem;
import zaltevo.v1050api07.symbol.IpConfigState;
import zaltevo.v1050api07.symbol.IpV4Address;
import zaltevo.v1050api07.symbol.IpV4ConfigMethod;
import zaltevo.v1050api07.symbol.IpV6Address;
import zaltevo.v1050api07.symbol.IpV6AddressData;
import zaltevo.v1050api07.symbol.IpV6AddressDataBundle;
import zaltevo.v1050api07.symbol.IpV6AddressState;
import zaltevo.v1050api07.symbol.IpV6AddressType;
import zaltevo.v1050api07.symbol.IpV6ConfigMethod;
import zaltevo.v1050api07.symbol.IscsiEntityData;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.LegacyVolRef;
import zaltevo.v1050api07.symbol.LinkStatus;
import zaltevo.v1050api07.symbol.LockKeyID;
import zaltevo.v1050api07.symbol.LockKeyIDRef;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.MetadataVolume;
import zaltevo.v1050api07.symbol.Minihub;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.NetInterfaceType;
import zaltevo.v1050api07.symbol.NetInterfaceTypeData;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.ObjectReference;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.PowerSupply;
import zaltevo.v1050api07.symbol.PremiumFeature;
import zaltevo.v1050api07.symbol.ProcessorMemoryDimm;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.RepairPolicy;
import zaltevo.v1050api07.symbol.SFPPort;
import zaltevo.v1050api07.symbol.SFPType;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.SasAddress;
import zaltevo.v1050api07.symbol.SasExpander;
import zaltevo.v1050api07.symbol.SasExpanderParent;
import zaltevo.v1050api07.symbol.SasExpanderParentType;
import zaltevo.v1050api07.symbol.SasInterface;
import zaltevo.v1050api07.symbol.SasPhy;
import zaltevo.v1050api07.symbol.SasPort;
import zaltevo.v1050api07.symbol.SegmentSizeTransition;
import zaltevo.v1050api07.symbol.Sfp;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.SpeedControl;
import zaltevo.v1050api07.symbol.StagedFirmware;
import zaltevo.v1050api07.symbol.StorageArray;
import zaltevo.v1050api07.symbol.StoragePoolBundle;
import zaltevo.v1050api07.symbol.SupportCRU;
import zaltevo.v1050api07.symbol.Target;
import zaltevo.v1050api07.symbol.ThermalSensor;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayRef;
import zaltevo.v1050api07.symbol.TrayTechnologyType;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.Ups;
import zaltevo.v1050api07.symbol.VarLenString;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeCache;
import zaltevo.v1050api07.symbol.VolumeCopy;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import zaltevo.v1050api07.symbol.VolumeUsageHint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

// Builds a simulated storage array object graph and writes it, together with
// its MEL entries, to a file.
/**
 * Builds a simulated storage array.
 * It assembles the fake object bundle: trays, controllers, volume groups, volumes,
 * drives, iSCSI settings, components and the managers that work on them.
 *
 * Builds the simulator's feature bundle and feature parameters, and creates
 * the drives and volume groups of a basic object bundle.
 *
 * Builds simulator objects from fixed sample values. The ref generator is seeded with a fixed
 * value, and the instance fields are counters and lists shared by every object this instance
 * creates.
 *
 * Builds simulated fibre interface records. Drive and host interfaces share one node-name field,
 * so the order of calls decides which interfaces get the same node name.
 *
 * Builds simulated tray hardware objects and keeps them, grouped by kind, in protected vectors for
 * subclasses and classes in this package to read.
 *
 * This builds simulated symbol objects: SAS expanders, support CRUs, cache backup devices and
 * memory DIMMs, all filled with fixed sample values and freshly drawn refs.
 */
public class CreateBasicObjectBundle {

  protected static int NUMBER_OF_DRIVES_TRAY0 = 10;
  protected static int NUMBER_OF_DRIVES_TRAY1 = 9;
  /**
   * Equal to the literal 15 that addFeatureParamsData writes as the maximum hot-spare count, but
   * the two are not linked. Changing this constant leaves the advertised feature parameter as it
   * is, and changing the literal leaves this constant behind.
   */
  protected final static int MAX_HOT_SPARES = 15;
  /**
   * Written by addMiscellaneousData as the upper limit of the array's unreadable-sector log, whose
   * count starts at 0.
   */
  private static int NUMBER_OF_MAX_LIMIT = 1000;
  /**
   * 512 * 1024 = 524288. createController writes it as each controller's physical cache memory
   * size, while the cache and processor memory sizes it reports stay at 128 each.
   */
  protected static int MAX_CACHE_MEMORY_SIZE = 512 * 1024;

  /**
   * Length of the random part of a lock key in getInitialLockKey. Only the length of the array
   * built from it is used, as the count of random bytes requested before hex conversion.
   */
  private static int LOCKKEY_RANDOM_BYTES = 16;
  /**
   * Length of the fixed world wide name that getInitialLockKey builds. Every byte is filled with
   * the same constant before the name is hex-converted and placed between the two colons of the
   * key.
   */
  private static int WWN_BYTES = 16;

  /**
   * A relative path, used by main, so the file is created in the process's working directory and
   * replaces any file of that name there.
   */
  protected String m_BundleFileName = "BasicGraph.dat";

  /**
   * Raw integer for the next Ethernet port address, never converted to dotted form here.
   * createController advances it once between a controller's two ports and once before returning,
   * so the ports of successive controllers get consecutive values.
   */
  protected int m_IPAddress = 167813468;
  /**
   * Gateway integer given to every Ethernet port of every controller; unlike m_IPAddress it is
   * never advanced.
   */
  protected int m_GatewayAddress = 167813626;

  /**
   * Counter behind getUniqueHandle, which increments before returning. The first handle issued is
   * therefore 0xC00001, and handles then rise by one across volumes, snapshots, volume copies and
   * the access volume in the order those objects are created.
   */
  protected int m_UniqueHandleInteger = 0xC00000;

  /* For generating unique SYMbolRefs */
  protected RefGenerator m_RefGenerator = new RefGenerator(2143658709213L);

  /**
   * Field initializers run in textual order, so m_RefGenerator is already set here; placing this
   * line above it would pass null.
   *
   * This relies on field initialisation order. m_RefGenerator is declared above, so it already
   * exists when SPoolServices receives it. Moving this field above the generator would pass
   * null.
   */
  protected SPoolServices m_SpoolServices = new SPoolServices(m_RefGenerator);

  /**
   * Null until buildObjectBundle runs. That method returns this cached graph on every later call,
   * so one instance builds the graph only once; getObjectBundle before a build returns null.
   */
  protected ObjectBundle m_FakeObjectBundle = null;

  /**
   * Stays null unless it is assigned from outside this class's methods. writeBundleToFile then
   * writes an empty list in its place, so the output stream holds two objects whether or not
   * entries were supplied.
   */
  protected MelEntryList m_MelEntries = null;
  /**
   * Created at the end of buildObjectBundle around the finished graph. The bundle it then reports
   * becomes the value that buildObjectBundle caches and returns.
   */
  protected BundleManager m_BundleManager = null;

  /**
   * Built with a null argument, then shared by the volume candidate manager and the volume
   * manager.
   */
  protected ChangeManager m_ChangeManager = null;

  /**
   * Built from the bundle manager with a null second argument; the volume manager and the
   * volume-group manager both receive this same instance.
   */
  protected DriveManager m_DriveManager = null;

  /**
   * Created last among the managers, because its constructor takes the bundle, volume-group and
   * volume managers, which must already exist.
   */
  protected SnapshotManager m_SnapshotManager;

  protected VolumeManager m_VolumeManager;
  protected VolumeCandidateManager m_VolumeCandidateManager;
  protected VolGroupManager m_VolGroupManager;

  /**
   * Component collectors. createTrayComponents, createController (host boards), the minihub, GBIC
   * and SFP helpers and createSasExpanders add to them, and buildObjectBundle copies each into a
   * typed array for the component bundle. Apart from m_SasExpanders, which createSasExpanders
   * replaces, nothing here clears them; the build cache keeps them from being filled twice.
   */
  protected Vector m_Fans = new Vector();
  protected Vector m_Batterys = new Vector();
  protected Vector m_PowerSupplys = new Vector();
  protected Vector m_ThermalSensors = new Vector();
  protected Vector m_Esms = new Vector();
  protected Vector m_Upss = new Vector();
  protected Vector m_Alarms = new Vector();
  /**
   * createController adds one host board per call, so the two controllers built here give two
   * entries.
   */
  protected Vector m_HostBoards = new Vector();
  protected Vector m_Minihubs = new Vector();
  protected Vector m_Gbics = new Vector();
  protected Vector m_Sfps = new Vector();
  protected Vector m_InterconnectCRUs = new Vector();
  /**
   * Filled only for trays of type 9, 10 or 13 that have a controller, with two support CRUs for
   * each such tray.
   */
  protected Vector m_SupportCRUs = new Vector();
  /**
   * Replaced by a fresh Vector in createSasExpanders, so anything added before that call is
   * dropped. That call must also come before buildObjectBundle copies the vectors, or the
   * expanders would be missing from the component bundle.
   */
  protected Vector m_SasExpanders = new Vector();
  /**
   * Read only for the first ESM of each controllerless tray: when true, that ESM reports status 6
   * even in a certified tray. The second ESM looks only at the tray's uncertified flag.
   */
  protected boolean m_CreateXBBFailure = false;
  /**
   * Copied from a tray's uncertified flag just before createDrives runs for that tray. When true,
   * createDrives gives every drive status 6, marks it unavailable and skips the extra statuses it
   * otherwise puts on drives 1 and 2.
   */
  protected boolean m_TrayLockOut = false;
  /**
   * When true, the controller in slot 1 gets status 6 and both of its Ethernet ports report a
   * setup error. A controller in any other slot is unaffected.
   */
  protected boolean m_ControllerSuspended = false;
  /**
   * Passed through to Utilities.createDriveChannelPorts when addMiscellaneousData builds the drive
   * channel port list.
   */
  protected boolean m_ControllerMiswireAllowed = false;

  /**
   * Cache block sizes of 4096, 8192, 16384 and 32768 bytes. The whole array is advertised in the
   * feature parameters, and index 1 (8192) is chosen as the array's current cache block size.
   */
  final static int[] m_CacheBlockSizes = { 4 * 1024, 8 * 1024, 16 * 1024, 32 * 1024 };
  /**
   * Six segment sizes from 8192 to 262144 bytes. The array is advertised as the supported sizes,
   * and its length 6 as the number of standard sizes.
   */
  final static int[] m_SegmentSizes = { 8 * 1024, 16 * 1024, 32 * 1024, 64 * 1024, 128 * 1024, 256 * 1024 };

  /**
   * Becomes the array label after createDoubleByteString, which puts a zero byte before each byte,
   * so the 19-character name becomes 38 bytes.
   */
  protected String m_ArrayName = "Simulator (YumaXBB)";
  /**
   * Copied into every drive's manufacturer field by createDrives, with m_DriveID as the product
   * ID.
   */
  protected String m_DriveManufacturer = "SEAGATE";
  /**
   * Used until a tray reports its own vendor name; after that the last non-null name stays for
   * later trays.
   *
   * This vendor name is written into every support CRU.
   */
  protected String m_VendorName = "Engenio";
  protected String m_DriveID = "ST118273FSUM18G";

  /**
   * Post-incremented by createVolumeGroup, so the three groups built here get sequence numbers 1,
   * 2 and 3.
   */
  protected int m_UniqueSequenceNumber = 1;

  /**
   * With the default false, capability slot 10, premium feature 8, feature state 9 and bundled
   * feature 16 all carry capability or feature ID 0 instead of 22 or 18.
   */
  protected boolean m_IsRAID6Supported = false;

  /**
   * Assigned in buildObjectBundle before the first createDrives call, which stores it in each
   * drive. addMiscellaneousData also gives it to the array when no security lock key is reported.
   */
  protected LockKeyIDRef m_EmptyLockKeyID;
  /**
   * Set true by addMiscellaneousData only when the first controller's board ID is 7091, 4980 or
   * 2330. addFeatureBundling reads it afterwards, so the two must run in that order. The
   * controllers built here use board 6091, so it stays false.
   */
  protected boolean m_IsFDESupported = false;

  /**
   * Node name shared across fibre interfaces. The first create call with no saved name makes one,
   * and every later call that asks to match reuses it. createController always asks to match, so
   * all host and drive interfaces of both controllers carry one node name, which buildObjectBundle
   * also uses as the remote access ID.
   */
  byte[] m_lastNodeName = null;

  public static void main(
                          String[] args )
  {
    // Building must come before writing; otherwise m_FakeObjectBundle is still null and a null
    // object is serialized ahead of the MEL list.
    CreateBasicObjectBundle creater = new CreateBasicObjectBundle();
    System.out.println("CreateBasicObjectBundle - creating object graph.");
    creater.buildObjectBundle();
    System.out.println("CreateBasicObjectBundle - writing graph to file " + creater.m_BundleFileName);
    creater.writeBundleToFile(creater.m_BundleFileName);
    System.out.println("CreateBasicObjectBundle - done.\n\n");
  }


  /**
   * Returns the cached graph without building it, so the result is null until buildObjectBundle
   * has run.
   */
  public ObjectBundle getObjectBundle()
  {
    return m_FakeObjectBundle;
  }

  protected void writeBundleToFile(
                                   String bundleFileName )
  {
    ObjectOutputStream oStream = null;
    File bundleFile = new File(bundleFileName);
    try {
      // ObjectOutputStream writes its stream header on construction, so a failure to create the
      // file or the header surfaces here as an IOException. Any IOException in this method is only
      // printed to stdout and never reaches the caller.
      oStream = new ObjectOutputStream(new FileOutputStream(bundleFile));

      // The stream overload writes the bundle first and the MEL list second; a reader must call
      // readObject twice, in that same order.
      writeBundleToFile(oStream);

      // If writing throws, the finally block below closes the stream.
      oStream.close();
    } catch (IOException ioe) {
      System.out.println("CreateBasicObjectBundle - Error writing the data to file " + bundleFile.getName() + "!!!!");
    } finally {
      // oStream is null only if opening the file or writing the header failed, in which case there
      // is nothing to close.
      if (oStream != null) {
        try {
          oStream.close();
        } catch (IOException closeError) {
          // already reported or closed
        }
      }
    }
  }

  protected void writeBundleToFile(
                                   ObjectOutputStream oStream ) throws IOException
  {
    // Serializes the whole graph reachable from the bundle, so every object in it must be
    // Serializable or writeObject throws NotSerializableException.
    oStream.writeObject(m_FakeObjectBundle);

    // Substituting an empty list keeps the stream at exactly two objects, bundle then list,
    // whether or not entries were supplied.
    if (m_MelEntries == null) {
      m_MelEntries = new MelEntryList();
    }
    oStream.writeObject(m_MelEntries);
  }

    //Protected Methods-------------------------------------------------------

    /*******************************************************
     * buildObjectBundle(...)
     * Define the fake object bundle.
     *******************************************************/
    protected synchronized ObjectBundle buildObjectBundle()
    {
        HLVolumeBundle        hlvolbundle;
        
        hlvolbundle = new HLVolumeBundle();
    
	// Cache check: a second call returns the first graph unchanged, which also keeps the component
	// vectors and counters from being advanced twice. The method is synchronized, so two threads
	// cannot both pass this check and build at once.
	if (null != m_FakeObjectBundle)
		return m_FakeObjectBundle;
	
	m_FakeObjectBundle  = new ObjectBundle();
	
	// Six tray slots: index 0 is the controller tray, 1 and 2 carry the volume-group drives, and 3
	// to 5 hold only unassigned drives. Three volume groups and two controllers complete the fixed
	// layout.
	Tray[]                  top_tray    = new Tray[6];
	Controller[]            ctrl        = new Controller[2];
	VolumeGroup[]           volgroup    = new VolumeGroup[3];
	StorageArray            sa	    = new StorageArray();
		
	m_FakeObjectBundle.setSa( sa );
	m_FakeObjectBundle.setTray( top_tray );	


	// "Build" tray[0] - controller tray.
	//
	top_tray[0] = new Tray();
		
	// Type 9 is the value createTrayComponents treats specially. With a controller, it adds an
	// interconnect CRU with its alarm and two batteries, plus two support CRUs, and no battery or
	// minihub of the usual kind.
	top_tray[0].getType().setValue( 9 );
	// The tray ref token is drawn from the shared generator; controllers, drives and every
	// component of this tray copy it into their physical locations.
	top_tray[0].getTrayRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
	top_tray[0].getOrientation().setValue( 1 );
	top_tray[0].setNumControllerSlots( 2 );
	top_tray[0].setNumDriveSlots( 0 );
	top_tray[0].setTrayId( 0 );
	top_tray[0].setNonRedundantAccess( false );		
	top_tray[0].setPartNumber( "348-0053047" );
	top_tray[0].setSerialNumber( "1T94801497" );
	top_tray[0].setVendorName( m_VendorName );
	// Manufacturer dates for trays and most parts are whole seconds since the epoch: milliseconds
	// divided by 1000.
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
	top_tray[0].getPhysicalLocation().setTrayRef( top_tray[0].getTrayRef() );
	top_tray[0].getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
	// The location parent gets a fresh ref of its own rather than the tray's ref.
	top_tray[0].getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
	top_tray[0].getPhysicalLocation().setLocationPosition( 1 );
	top_tray[0].setEsmFactoryDefaultsMismatch( false );		

	// Slots 1 and 2 give the two controllers different ref bytes and MAC addresses. Each call also
	// adds a host board and advances m_IPAddress by two, and the first call sets the node name
	// that all later fibre interfaces share.
	ctrl[0] = createController( top_tray[0].getTrayRef(), 1, 4, 4 );
	ctrl[1] = createController( top_tray[0].getTrayRef(), 2, 4, 4 );
        // Controller B takes controller A's drive interface array in place of the four it built,
        // so both controllers report the same drive interfaces and interface refs.
        ctrl[1].setDriveInterfaces( ctrl[0].getDriveInterfaces() );
	
	// With controller A and tray type 9, this adds two power supplies, two fans, two thermal
	// sensors, one UPS, an interconnect CRU with an alarm and two batteries, and two support CRUs.
	createTrayComponents( top_tray[0], ctrl[0] );
            
        // Volume Group setup
        volgroup[0] = createVolumeGroup( String.valueOf( 1 ), 3 );

        // Thirteen volumes: indices 0 to 4 in group 1, 5 to 8 in group 2 and 9 to 12 in group 3.
        Volume[] volume = new Volume[ 13 ];

	// 1024 * 1024 * 1024 = 1073741824 and 1536 * 1024 * 1024 = 1610612736 still fit in an int.
	// Larger sizes are written as long literals so that no int product overflows past 2147483647.
	volume[0]       = createVolume( volgroup[0].getVolumeGroupRef(), "TestVol00", 0, 1024 * 1024 * 1024 );
	
	volume[0].setPreferredManager( ctrl[0].getControllerRef() );
	volume[0].setCurrentManager( ctrl[0].getControllerRef() );

	long            start;
        // Each volume starts where the previous one ends, at offset plus capacity, so the volumes
        // of a group sit back to back. Example: volume 0 covers 0 to 1073741824, so volume 1
        // starts at 1073741824; with capacity 1610612736, volume 2 then starts at 2684354560.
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

	// Volume 4 serves as the snapshot repository. Besides the copy flags cleared here,
	// createSnapshot clears its map-to-LUN, snapshot and format permissions.
	volume[4]       = createVolume( volgroup[0].getVolumeGroupRef(), "Repository", start, 500180000L );
	
	volume[4].setPreferredManager( ctrl[0].getControllerRef() );
	volume[4].setCurrentManager( ctrl[0].getControllerRef() );
	volume[4].getPerms().setCopySource( false );
	volume[4].getPerms().setCopyTarget( false );
        
	// Create a snapshot of one of the volumes
	createSnapshot( hlvolbundle, volume[2], volume[4] );

        // The mirror, metadata and remote volume lists are set to empty arrays, so the high-level
        // bundle carries zero-length lists for these kinds.
        hlvolbundle.setMirrorVol( new MirrorProxyVolume[ 0 ] );
        hlvolbundle.setMetadataVol( new MetadataVolume[ 0 ] );
        hlvolbundle.setRemoteVol( new RemoteVolume[ 0 ] );
	
	
	// VOLUME GROUP 2 -----------------------------------------------------------------------------------
        volgroup[1] = createVolumeGroup( String.valueOf( 2 ), 5 );

        // Each group has its own address space, so offsets restart at 0 for the first volume of
        // group 2 and again for group 3.
        start = 0;
	volume[5]       = createVolume( volgroup[1].getVolumeGroupRef(), "Accounting", start, 10737418240L );
	
	volume[5].setPreferredManager( ctrl[0].getControllerRef() );
	volume[5].setCurrentManager( ctrl[0].getControllerRef() );       
        // Group 2 and 3 volumes each clear one permission from createVolume's all-true defaults:
        // volume 5 is not readable, 9 not a copy source, 10 not a copy target, and 11 and 12 not
        // writable.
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
        // Each slot gets an empty VolumeCopy that createVolumeCopy fills in place.
        hlvolbundle.getVolumeCopy()[ 0 ] = new VolumeCopy();
        hlvolbundle.getVolumeCopy()[ 1 ] = new VolumeCopy();
        hlvolbundle.getVolumeCopy()[ 2 ] = new VolumeCopy();
        hlvolbundle.getVolumeCopy()[ 3 ] = new VolumeCopy();

        SnapshotVolume[]    sv;
        // sv[0] exists only because createSnapshot ran earlier and appended one snapshot; reading
        // it before that call would find no snapshot at index 0.
        sv = hlvolbundle.getSnapshotVol();
        
        // Copies run from volume 3 to 10, from volume 8 to 11 and to 12, and from snapshot 0 to
        // volume 9, all managed by controller A. Sources are passed as refs because one of them is
        // a snapshot, not a Volume.
        createVolumeCopy( hlvolbundle.getVolumeCopy()[ 0 ], volume[ 3 ].getVolumeRef(), volume[ 10 ],ctrl[0] );
        createVolumeCopy( hlvolbundle.getVolumeCopy()[ 1 ], volume[ 8 ].getVolumeRef(), volume[ 11 ], ctrl[0] );
        createVolumeCopy( hlvolbundle.getVolumeCopy()[ 2 ], volume[ 8 ].getVolumeRef(), volume[ 12 ], ctrl[0] );
        createVolumeCopy( hlvolbundle.getVolumeCopy()[ 3 ], sv[ 0 ].getSnapshotRef(), volume[ 9 ], ctrl[0] );
        
        
	// "Build" tray[1] - a tray with 14 drive slots.
	//
	top_tray[1] = new Tray();
		
	// Type 6 with 14 drive slots. It is not 9, 10 or 13, so createTrayComponents gives it only the
	// basic pairs and two ESMs.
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
	
	// A null controller sends createTrayComponents down the ESM branch: two ESMs in slots 1 and 2,
	// each with a port ref drawn fresh.
	createTrayComponents( top_tray[1], null );
	
	// "Build" tray[2] - another tray.
	//
	top_tray[2] = new Tray();
		
	// Type 11 with 12 slots in 4 compartments of 3. Its drives use physical type 6, the value
	// createSasExpanders searches for, so the ten drives put in this tray are the only candidates
	// for SAS expander drive ports.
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
	
	// m_CreateXBBFailure is read inside this call for this tray's first ESM, so setting it true
	// just above would mark only that ESM with status 6. The flag is set false again right after,
	// so later trays are unaffected.
	createTrayComponents( top_tray[2], null );

	//set to valid state
	m_CreateXBBFailure = false;
	// The lock-out flag must mirror the uncertified flag of the tray whose drives are created
	// next. It has to be refreshed before each tray's createDrives, because createDrives reads the
	// field, not the tray.
	m_TrayLockOut = top_tray[1].getUncertifiedTray();
	// Built before any drive exists, because createDrives stores this ref in every drive it
	// creates.
	m_EmptyLockKeyID = getEmptyLockKeyID();
        Drive[]         drar1_1;
	Drive[]         drar2_1;
        Drive[]         drar1_2;
	Drive[]         drar2_2;
	
        // Arguments are tray, group, count, first slot and drive type. Tray 1 gets five group-1
        // drives in slots 1 to 5 and five group-2 drives in slots 6 to 10, all of type 2. Within
        // each call, drive 1 gets status 4 and drive 2 status 2 unless the tray is locked out.
        drar1_1 = createDrives( top_tray[1].getTrayRef(), volgroup[0].getVolumeGroupRef(), 5, 1, 2 );
	
	drar2_1 = createDrives( top_tray[1].getTrayRef(), volgroup[1].getVolumeGroupRef(), 5, 6, 2 );
	
	m_TrayLockOut = top_tray[2].getUncertifiedTray();
        // Tray 2 gets five group-3 drives in slots 1 to 5 and five unassigned drives in slots 6 to
        // 10, all of type 6. A null group leaves a drive available with a zero-filled group ref.
        drar2_2 = createDrives( top_tray[2].getTrayRef(), volgroup[2].getVolumeGroupRef(), 5, 1, 6 );
	drar1_2 =  createDrives( top_tray[2].getTrayRef(), null, 5, 6, 6 );

	drar1_1[3].setHasDegradedChannel( false );
	drar1_1[3].setDegradedChannels( new int[] { 2 } );
	drar2_2[4].setHasDegradedChannel( false );
	drar2_2[4].setDegradedChannels( new int[] { 3 } );
		
        //Create a tray with 10 drive slots
	top_tray[3] = new Tray();
		
	// Trays 3 to 5 share type 2, 10 slots and the same part and serial numbers. They differ in
	// tray ID, location slot and technology values, and each gets ten unassigned drives of its own
	// physical type: 2, 3 and 4.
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
	

	// Components are created before the lock-out flag is read. This order is fine because
	// createTrayComponents looks at the tray's own uncertified flag and m_CreateXBBFailure, never
	// m_TrayLockOut.
	createTrayComponents( top_tray[3], null );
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
	// Physical type 3 makes createDrives fill the SATA attribute strings on each of these ten
	// drives.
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
        // 5 + 5 + 5 + 5 + 10 + 10 + 10 = 50 drives, copied in creation order. Tray 1 group 1 takes
        // indices 0 to 4, tray 1 group 2 takes 5 to 9, tray 2 group 3 takes 10 to 14, tray 2
        // unassigned takes 15 to 19, and trays 3, 4 and 5 start at 20, 30 and 40. Each loop's
        // start index is the sum of the lengths before it.
        all_drives = new Drive[ drar1_1.length + drar2_1.length + drar2_2.length + drar1_2.length + tray3_drives.length
                                + tray4_drives.length + tray5_drives.length ];
	int              i;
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

            
	// The array-wide iSCSI settings point the iSNS server at an IPv4 loopback address and a fixed
	// IPv6 address. ICMP ping and unnamed discovery sessions are on, and iSNS registration is off.
	IpV4ConfigMethod                    ipv4ConfigMethod                    = new IpV4ConfigMethod();
	ipv4ConfigMethod.setValue( 0 );
                
	IpV4Address                         ipv4Address                         = new IpV4Address();
	ipv4Address.setValue( new byte[] { 127, 0, 0, 1 } );

	IpV6ConfigMethod                    ipv6ConfigMethod                    = new IpV6ConfigMethod();
	ipv6ConfigMethod.setValue( 1 );
		
	IpV6Address                         ipv6Address                         = new IpV6Address();
	ipv6Address.setValue( new byte[] { 127, 0, 0, 0, 0, 0, 0, 0,
                                               0,   0, 0, 0, 0, 0, 0, 1 } );
        
	IscsiEntityData                     iscsiEntityData                     = new IscsiEntityData();
        
	iscsiEntityData.setIcmpPingResponseEnabled( true );
	iscsiEntityData.getIsnsRegistrationState().setValue( 4 );
	iscsiEntityData.setIpv4IsnsServerAddressConfigMethod( ipv4ConfigMethod );
	iscsiEntityData.setIpv4IsnsServerAddress( ipv4Address );
	iscsiEntityData.setIpv6IsnsServerAddressConfigMethod( ipv6ConfigMethod );
	iscsiEntityData.setIpv6IsnsServerAddress( ipv6Address );
	// 3205 is the standard iSNS TCP port.
	iscsiEntityData.setIsnsServerTcpListenPort( 3205 );
	iscsiEntityData.setUnnamedDiscoverySessionsEnabled( true );
	iscsiEntityData.setIsnsServerRegistrationEnabled( false );

	m_FakeObjectBundle.getSa().setIscsiEntityData( iscsiEntityData );

	// Now some fake components
	//
	ComponentBundle             cb		      	    	= new ComponentBundle();
        
        //Add sas expanders
        createSasExpanders(ctrl, all_drives);
        
	// Must come after createSasExpanders and after every tray and controller is built, because
	// each array is sized from its vector at this moment. For this graph the sizes are 12 power
	// supplies, 12 fans, 12 thermal sensors, 10 ESMs, 2 host boards, 2 batteries, 2 support CRUs,
	// 2 SAS expanders, and 1 each of UPS, alarm and interconnect CRU. There are no minihubs, GBICs
	// or SFPs.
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

	// copyInto requires each target array to be at least as long as its vector, which sizing from
	// size() just above guarantees.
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
	// These three helpers place their parts in the controller tray and key them to the
	// controllers. The two DIMM helpers return null unless the first controller's board ID is
	// 7091, so with board 6091 those two fields are set to null.
	cb.setCacheBackupDevice( createCacheBackupDevice( ctrl, top_tray[0].getTrayRef() ) );
	cb.setCacheMemoryDimm( createCacheMemoryDimm( ctrl, top_tray[0].getTrayRef() ) );
	cb.setProcessorMemoryDimm( createProcessorMemoryDimm( ctrl, top_tray[0].getTrayRef() ) );

        GhostVolume[]   ghostVol;
        // Two ghost volumes, each with a fresh volume ref and a world wide name taken from another
        // fresh ref token, plus zero-filled reserved fields of 12 and 8 bytes.
        ghostVol = new GhostVolume[ 2 ];
        
        GhostVolume     gv;
        gv = new GhostVolume();
        gv.getVolumeRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
        gv.setWorldWideName( getUniqueSYMbolRef().getRefToken() );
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

        // fe starts as the bundle's current free-extent array, and each group's result is passed
        // in as the next call's input. Volumes and drives are attached to the bundle first because
        // the calculation is handed the bundle's own arrays.
        fe = m_FakeObjectBundle.getFreeExtent();
        for ( i = 0; i < volgroup.length; i++ )
        {
            fe = BundleManager.calculateFreeExtentsForGroup( m_FakeObjectBundle.getVolume(), m_FakeObjectBundle.getDrive(), fe, m_RefGenerator, volgroup[ i ] );
        }
            
        m_FakeObjectBundle.setFreeExtent( fe );

	// Order matters here. addMiscellaneousData sets the array ID and m_IsFDESupported.
	// addFeatureParamsData creates the feature parameters that addStoragePoolStuff edits and
	// addFeatureBundling reads limits from. The iSCSI target built inside addStoragePoolStuff
	// reads the array ID.
	addMiscellaneousData( m_FakeObjectBundle );
	addFeatureParamsData( m_FakeObjectBundle );
        addStoragePoolStuff( m_FakeObjectBundle );
	addFeatureBundling( m_FakeObjectBundle );

        m_FakeObjectBundle.setConsistencyGroupBundle( new ConsistencyGroupBundle() );
        ConsistencyGroup[]              cg;
        cg = new ConsistencyGroup[ 1 ];
        cg[ 0 ] = new ConsistencyGroup();
	cg[ 0 ].getGroupRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
        m_FakeObjectBundle.getConsistencyGroupBundle().setConsistencyGroup( cg );
            
        // Remote Access Identifier
        m_FakeObjectBundle.getSa().setRemoteAccessID( ctrl[ 0 ].getHostInterfaces()[ 0 ].getFibre().getNodeName() );
        
        // One lock key ID whose ref token and key value are both 20 zero bytes.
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
	// Closes a cycle the constructors cannot: VolGroupManager needed the volume manager at
	// construction, so the volume manager receives its group manager only now.
	m_VolumeManager.setVolGroupManager( m_VolGroupManager );	

	// Initialize different managers 
	m_SnapshotManager = new SnapshotManager( m_BundleManager, m_VolGroupManager, m_VolumeManager, m_RefGenerator, m_SpoolServices );	
        // The bundle manager was built before the volume manager existed, so it too is told about
        // the volume manager afterwards.
        m_BundleManager.setVolumeManager( m_VolumeManager );
	// The value cached and returned is whatever the bundle manager now reports, so later
	// getObjectBundle calls see the manager's bundle.
	m_FakeObjectBundle = m_BundleManager.getBundle();

	return( m_FakeObjectBundle );
    }
	
	protected void addMiscellaneousData( ObjectBundle inObjectBundle ) {
	    int [] saAttrs = new int[2];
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
		// Reads the component bundle, so buildObjectBundle must attach it before calling here;
		// these ESMs receive drive channel port refs further down.
		Esm[] esmArray = inObjectBundle.getComponentBundle().getEsm();
		sa.getPortLocations();
		// Controllers are read from the cached field rather than from the parameter;
		// buildObjectBundle passes that same bundle, so both refer to one graph.
		Controller[] controllerArray = m_FakeObjectBundle.getController();
		ArrayList channelPortList = new ArrayList();

		// The array's world wide name is 16 bytes of value 50. It is reused as the safe ID and,
		// through createIscsiTarget, as the basis of the iSCSI target name.
		for( int i = 0; i < mySAIDw.length; i++ )
			mySAIDw[i] = (byte)50;

		sa.getSaData().getSaId().setWorldWideName( mySAIDw );
		sa.getSaData().getStorageArrayLabel().setValue( createDoubleByteString( m_ArrayName ) );
		sa.getSaData().setManagementClassName( "zaltevo.v1050api07.Manager");

		sa.getSaData().setNeedsAttention( false );

		sa.getSaData().setFixing( false );
		sa.getSaData().setBootTime( new Date().getTime() / 1000 );
		sa.getSaData().setAppVersion( AppVersion );
		sa.getSaData().setFwVersion( FwVersion );
		sa.getSaData().setBootVersion( BootVersion );

		sa.getSaData().setNvsramVersion( "N1722F433R910V01" );

	    saAttrs[0] = 2;
	    saAttrs[1] = 1;
	    sa.getSaData().setArrayAttributes( saAttrs );

		StagedFirmware sf = new StagedFirmware();
		sf.setAppVersion( AppVersion );
		sf.setBootVersion( BootVersion );
		sf.setFwVersion( FwVersion );
		// The staged firmware copies the running application, boot and firmware versions, holds a
		// zero-filled 17-byte NVSRAM version field and is marked valid.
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

			// Index 1 of m_CacheBlockSizes, 8192 bytes, is the current cache block size; the
			// demand flush threshold is 80 and the flush amount 20.
			sa.getCache().setCacheBlkSize( m_CacheBlockSizes[1] );
			sa.getCache().setDemandFlushThreshold( 80 );
			sa.getCache().setDemandFlushAmount( 20 );

		byte[] reserved = new byte[12];//Initialiing all the reserved array elements to be zero
		sa.getCache().setReserved1( reserved );
		
		sa.getUnreadableSectors().setCount( 0 );
		sa.getUnreadableSectors().setMaxLimit( NUMBER_OF_MAX_LIMIT );

		// Three usage hints, each pairing a hint code with a segment size and a read-ahead
		// setting. Codes 3 and 2 use 128 KB, code 1 uses 256 KB, and only code 2 turns read-ahead
		// off.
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

		// All 19 capability slots are filled before some are set to 0 below. A withheld capability
		// keeps its slot with value 0, so the array length stays 19.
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
		if( m_IsRAID6Supported ) 
			cArray[10].setValue( 22 );
		else
			cArray[10].setValue( 0 );

		cArray[11].setValue( 32 );
		cArray[12].setValue( 33 );
		cArray[13].setValue( 34 );
		// Boards 3992 and 3994 withhold capabilities 34 and 31 by zeroing slots 13 and 17. Board
		// 6091 from createController keeps both.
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
			m_IsFDESupported = true;
			cArray[18].setValue( 36 );
		}
		else
			cArray[18].setValue( 0 );

		sa.setCapabilities( cArray );

		// Sixteen premium features, each enabled, compliant and within limits. Most reuse a
		// capability code from the list above, and entries 8 and 15 drop to capability 0 when RAID
		// 6 or FDE is off.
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
		if( m_IsFDESupported )
			pfArray[15].setCapability( new Capability( 36 ) );
		else
			pfArray[15].setCapability( new Capability ( 0 ) );
		pfArray[15].setIsEnabled( true );
		pfArray[15].setIsCompliant( true );
		pfArray[15].setIsWithinLimits( true );

		sa.setPremiumFeatures( pfArray );

		// The safe ID reuses the same 16-byte name as the array ID.
		sa.getSafeId().setWorldWideName( mySAIDw );
		

		// Seventeen feature states pair a capability with a feature ID, and several capabilities
		// share an ID. For example, 35, 32, 33 and 34 all map to feature 4; 28, 29, 30 and 31 to
		// feature 6; and 10 and 9 to feature 3.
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

		// The access volume takes the next handle from the shared counter. Volumes 0 to 4 took
		// 0xC00001 to 0xC00005, the snapshot 0xC00006, volumes 5 to 12 0xC00007 to 0xC0000E and
		// the four copies 0xC0000F to 0xC00012, so this one gets 0xC00013.
		accessVolumes = new AccessVolume();
		accessVolumes.setEnabled( true );
		accessVolumes.setVolumeHandle( getUniqueHandle() );
		accessVolumes.setCapacity( 50L );

		accessVolumes.getAccessVolumeRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
		accessVolumes.setReserved1( new byte[0] );

		sa.setAccessVolume( accessVolumes );

		sa.setRemoteMirroringActive( false );

		// Drive channels and port locations come from Utilities working on the finished bundle, so
		// drives, controllers and components must already be attached.
		sa.setDriveChannels( Utilities.createDriveChannels( inObjectBundle ) );
		sa.setPortLocations( Utilities.createDriveChannelPorts( inObjectBundle, m_RefGenerator, m_ControllerMiswireAllowed ) );
		// When no security lock key is reported, the array gets the shared empty lock key ref, the
		// same one every drive holds.
		if ( sa.getSecurityLockKey() == false ) {
		    sa.setSecurityLockKey( false );
		    sa.setLockKeyIDRef( m_EmptyLockKeyID );
		}
		
		DriveChannelPort[] cpArray = sa.getPortLocations();
		
		// spread the ESM port refs round-robin over the drive channel ports
		int idx = 0;
		// With, say, 4 port locations, the ten ESMs get ports 0, 1, 2, 3, 0, 1, 2, 3, 0, 1. A
		// non-empty ESM list needs at least one port location, since cpArray[0] is read before any
		// modulo is taken.
		for( int i = 0; i < esmArray.length; i++ ) {
			esmArray[ i ].getFibreEsm().setEsmPortRef( cpArray[ idx ].getPortRef() );
			idx = (idx + 1) %  cpArray.length;
		}
		
		/*
		 * Create the ChannelPort default values	
		 */
		// slot: 1,2,3 channel: 1 
		ChannelPort cp = new ChannelPort();
		// Up to eight channel ports are built here. Slot 1 is controller A on channel 1, slots 2
		// and 3 are ESM 0 ports 1 and 2, slot 4 is the last controller on channel 2, and slots 5
		// and 6 are ESM 1 ports 1 and 2. Slots 7 and 8 use channel type 0 on channels 3 and 4.
		// Each parent token is padded to 20 bytes, so a 12-byte controller ref gains eight zero
		// bytes.
		cp.setChannel( 1 );
		cp.getChannelType().setValue( 1 );
		cp.setPortNumber( 1 );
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

		// ESM ports on channel 1 both hang off the first ESM, as port numbers 1 and 2.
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
		// controllerArray.length-1 picks the last controller, which with two controllers is
		// controller B.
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

		// The guard checks only that some ESM exists, while the block reads esmArray[1], so any
		// non-empty ESM list must hold at least two entries; this graph has ten.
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

		// toArray fills cpArr in place because it is exactly the list's size; the result replaces
		// the array's channel port locations.
		ChannelPort []cpArr = new ChannelPort[ channelPortList.size() ];
		channelPortList.toArray( cpArr );
		
        inObjectBundle.getSa().setChannelPortLocations( cpArr );
	}

	protected void addFeatureBundling(final ObjectBundle objectBundle)
	{
		// Limits come from the feature parameters, so addFeatureParamsData must already have run.
		// In this method attribute ID 1 is always paired with shipped-enabled, 2 with a shipped
		// limit, 3 with key-enabled, 4 with a key limit and 5 with supported values.
		FeatureParams contrFeatParms = m_FakeObjectBundle.getSa().getFeatureParameters();

		FeatureBundle fb = new FeatureBundle();
		fb.setName("Simulator Feature Bundle");
		// The submodel ID is copied from controller 0, which createController sets to E0000005.
		fb.setBundleSubmodelId(m_FakeObjectBundle.getController()[0].getBoardSubmodelID());
		// Eighteen entries cover feature IDs 1 to 14, 16 and 17, plus two conditional entries
		// whose ID becomes 0 when RAID 6 or FDE is off. ID 15 has no entry.
		BundledFeature[] bfs = new BundledFeature[18]; // total of 18 features

		for(int i = 0; i < bfs.length; i++)
		{
			bfs[i] = new BundledFeature();
		}

		FeatureId fi = new FeatureId();

		fi.setValue(1);
		FeatureAttribute[] fas = new FeatureAttribute[1];
		fas[0] = new FeatureAttribute();

		fas[0].setFeatureAttrId(new FeatureAttrId(2));
		// With the parameters from addFeatureParamsData, this limit is 32 mappable LUNs; feature 2
		// below ships with 2048, the maximum volume count.
		fas[0].setShippedLimit(contrFeatParms.getMappableLUNCount());
		bfs[0].setFeatureId(fi);
		bfs[0].setFeatureAttribute(fas);
		
		fi = new FeatureId();
		fi.setValue(2);
		fas = new FeatureAttribute[1];
		fas[0] = new FeatureAttribute();
		fas[0].setFeatureAttrId(new FeatureAttrId(2));
		fas[0].setShippedLimit(contrFeatParms.getMaxVolumes());
		bfs[1].setFeatureId(fi);
		bfs[1].setFeatureAttribute(fas);
		
		fi = new FeatureId();
		fi.setValue(3);
		fas = new FeatureAttribute[4];

		fas[0] = new FeatureAttribute();
		fas[0].setFeatureAttrId(new FeatureAttrId(1));
		fas[0].setShippedEnabled(true);

		fas[1] = new FeatureAttribute();
		fas[1].setFeatureAttrId(new FeatureAttrId(2));
		fas[1].setShippedLimit(4);
		fas[2] = new FeatureAttribute();
		fas[2].setFeatureAttrId(new FeatureAttrId(3));
        // Board 1332 ships feature 3 without key enablement; the 6091 controllers built here get
        // true.
        if(objectBundle.getController()[0] != null && objectBundle.getController()[0].getBoardID().equals("1332"))
            fas[2].setKeyEnabled(false);
        else
            fas[2].setKeyEnabled(true);

		fas[3] = new FeatureAttribute();
		fas[3].setFeatureAttrId(new FeatureAttrId(4));
		// Key limit 64, the maximum partition count, which addStoragePoolStuff sets to the same
		// 64.
		fas[3].setKeyLimit(contrFeatParms.getMaxPartitionCount());

		bfs[2].setFeatureId(fi);
		bfs[2].setFeatureAttribute(fas);

		fi = new FeatureId();
		fi.setValue(4);
		fas = new FeatureAttribute[4];

		fas[0] = new FeatureAttribute();
		fas[0].setFeatureAttrId(new FeatureAttrId(1));
		fas[0].setShippedEnabled(false);

		fas[1] = new FeatureAttribute();
		fas[1].setFeatureAttrId(new FeatureAttrId(2));
		fas[1].setShippedLimit(4);
		fas[2] = new FeatureAttribute();
		fas[2].setFeatureAttrId(new FeatureAttrId(3));
		fas[2].setKeyEnabled(true);

		fas[3] = new FeatureAttribute();
		fas[3].setFeatureAttrId(new FeatureAttrId(4));
		// Key limit 1024, the maximum snapshot count; feature 13 reuses the same value as its
		// shipped limit.
		fas[3].setKeyLimit(contrFeatParms.getMaxSnapshots());

		bfs[3].setFeatureId(fi);
		bfs[3].setFeatureAttribute(fas);

		fi = new FeatureId();
		fi.setValue(5);
		fas = new FeatureAttribute[2];
		
		fas[0] = new FeatureAttribute();
		fas[0].setFeatureAttrId(new FeatureAttrId(1));
		fas[0].setShippedEnabled(false);
		
		fas[1] = new FeatureAttribute();
		fas[1].setFeatureAttrId(new FeatureAttrId(3));
		fas[1].setKeyEnabled(true);
		bfs[4].setFeatureId(fi);
		bfs[4].setFeatureAttribute(fas);
		
		fi = new FeatureId();
		fi.setValue(6);
		fas = new FeatureAttribute[4];

		fas[0] = new FeatureAttribute();
		fas[0].setFeatureAttrId(new FeatureAttrId(1));
		fas[0].setShippedEnabled(false);

		fas[1] = new FeatureAttribute();
		fas[1].setFeatureAttrId(new FeatureAttrId(2));
		fas[1].setShippedLimit(4);
		fas[2] = new FeatureAttribute();
		fas[2].setFeatureAttrId(new FeatureAttrId(3));
		fas[2].setKeyEnabled(true);

		fas[3] = new FeatureAttribute();
		fas[3].setFeatureAttrId(new FeatureAttrId(4));
		// Key limit 64, the maximum mirror count, which feature 17 also ships with.
		fas[3].setKeyLimit(contrFeatParms.getMaxMirrors());

		bfs[5].setFeatureId(fi);
		bfs[5].setFeatureAttribute(fas);

		fi = new FeatureId();
		fi.setValue(7);
		fas = new FeatureAttribute[1];
		fas[0] = new FeatureAttribute();

		fas[0].setFeatureAttrId(new FeatureAttrId(2));
		fas[0].setShippedLimit(2);
		bfs[6].setFeatureId(fi);
		bfs[6].setFeatureAttribute(fas);

		
		fi = new FeatureId();
		fi.setValue(8);
		fas = new FeatureAttribute[2];
		
		fas[0] = new FeatureAttribute();
		fas[0].setFeatureAttrId(new FeatureAttrId(1));
		fas[0].setShippedEnabled(true);  // enable feature

		fas[1] = new FeatureAttribute();
		fas[1].setFeatureAttrId(new FeatureAttrId(3));
        fas[1].setKeyEnabled(false);

		bfs[7].setFeatureId(fi);
		bfs[7].setFeatureAttribute(fas);
		
		
		fi = new FeatureId();
		fi.setValue(9);
		fas = new FeatureAttribute[1];
		fas[0] = new FeatureAttribute();

		// Features 9, 10 and 11 carry lists of supported string values instead of limits; 9 lists
		// one value, and 10 and 11 list two each.
		fas[0].setFeatureAttrId(new FeatureAttrId(5));
		VarLenString[] vlsa = new VarLenString[1];
		vlsa[0] = new VarLenString();
		vlsa[0].setValue("Simplicity");
		fas[0].setSupportedValues(vlsa);
		
		bfs[8].setFeatureId(fi);
		bfs[8].setFeatureAttribute(fas);

		fi = new FeatureId();
		fi.setValue(10);
		fas = new FeatureAttribute[1];
		fas[0] = new FeatureAttribute();

		fas[0].setFeatureAttrId(new FeatureAttrId(5));
		vlsa = new VarLenString[2];
		vlsa[0] = new VarLenString();
		vlsa[0].setValue("DRIVE*");
		vlsa[1] = new VarLenString();
		vlsa[1].setValue("NGE");

		fas[0].setSupportedValues(vlsa);

		bfs[9].setFeatureId(fi);
		bfs[9].setFeatureAttribute(fas);

		fi = new FeatureId();
		fi.setValue(11);
		fas = new FeatureAttribute[1];
		fas[0] = new FeatureAttribute();

		fas[0].setFeatureAttrId(new FeatureAttrId(5));
		vlsa = new VarLenString[2];
		vlsa[0] = new VarLenString();
		vlsa[0].setValue("ENGENIO,SYM3600-SAS");
		vlsa[1] = new VarLenString();
		vlsa[1].setValue("ENGENIO,SYM2600");

		fas[0].setSupportedValues(vlsa);

		bfs[10].setFeatureId(fi);
		bfs[10].setFeatureAttribute(fas);

		fi = new FeatureId();
		fi.setValue(12);
		fas = new FeatureAttribute[3];

		fas[0] = new FeatureAttribute();
		fas[0].setFeatureAttrId(new FeatureAttrId(5));
		vlsa = new VarLenString[1];
		vlsa[0] = new VarLenString();
		vlsa[0].setValue("High");
		fas[0].setSupportedValues(vlsa);
		
		fas[1] = new FeatureAttribute();
		fas[1].setFeatureAttrId(new FeatureAttrId(1));
		fas[1].setShippedEnabled(false);

		fas[2] = new FeatureAttribute();
		fas[2].setFeatureAttrId(new FeatureAttrId(3));
        fas[2].setKeyEnabled(true);

		bfs[11].setFeatureId(fi);
		bfs[11].setFeatureAttribute(fas);
	
		fi = new FeatureId();
		fi.setValue(13);
		fas = new FeatureAttribute[1];
		fas[0] = new FeatureAttribute();

		fas[0].setFeatureAttrId(new FeatureAttrId(2));
		fas[0].setShippedLimit(contrFeatParms.getMaxSnapshots());
		
		bfs[12].setFeatureId(fi);
		bfs[12].setFeatureAttribute(fas);
		
		fi = new FeatureId();
		fi.setValue(14);
		fas = new FeatureAttribute[1];
		fas[0] = new FeatureAttribute();

		fas[0].setFeatureAttrId(new FeatureAttrId(2));
		// 2047, since addFeatureParamsData sets the maximum volume copy count to the maximum
		// volume count minus one.
		fas[0].setShippedLimit(contrFeatParms.getMaxVolCopys());
		
		bfs[13].setFeatureId(fi);
		bfs[13].setFeatureAttribute(fas);

		fi = new FeatureId();
		fi.setValue(16);
		fas = new FeatureAttribute[3];

		fas[0] = new FeatureAttribute();
		fas[0].setFeatureAttrId(new FeatureAttrId(2));
		// Shipped limit and key limit are both 2, the maximum snapshots per base volume.
		fas[0].setShippedLimit(contrFeatParms.getMaxSnapshotsPerBase());
		
		fas[1] = new FeatureAttribute();
		fas[1].setFeatureAttrId(new FeatureAttrId(3));
		fas[1].setKeyEnabled(true);
		
		fas[2] = new FeatureAttribute();
		fas[2].setFeatureAttrId(new FeatureAttrId(4));
		fas[2].setKeyLimit(contrFeatParms.getMaxSnapshotsPerBase());
		
		bfs[14].setFeatureId(fi);
		bfs[14].setFeatureAttribute(fas);

		fi = new FeatureId();
		fi.setValue(17);
		fas = new FeatureAttribute[1];
		fas[0] = new FeatureAttribute();

		fas[0].setFeatureAttrId(new FeatureAttrId(2));
		fas[0].setShippedLimit(contrFeatParms.getMaxMirrors());
		
		bfs[15].setFeatureId(fi);
		bfs[15].setFeatureAttribute(fas);

		// Without RAID 6 support this entry, and the next one without FDE, keeps ID 0 but still
		// lists its attributes, so the array length stays 18.
		fi = new FeatureId();
		if(m_IsRAID6Supported)
		{
		  fi.setValue(18);
		}
		else
		{
		  fi.setValue(0);
		}

		fas = new FeatureAttribute[2];
		
		fas[0] = new FeatureAttribute();
		fas[0].setFeatureAttrId(new FeatureAttrId(1));
		fas[0].setShippedEnabled(true);

		fas[1] = new FeatureAttribute();
		fas[1].setFeatureAttrId(new FeatureAttrId(3));
        fas[1].setKeyEnabled(true);
		
		bfs[16].setFeatureId(fi);
		bfs[16].setFeatureAttribute(fas);
		
		fi = new FeatureId();
		if(m_IsFDESupported)
		{
		  fi.setValue(21);
		}
		else
		{
		  fi.setValue(0);
		}

		fas = new FeatureAttribute[2];
		
		fas[0] = new FeatureAttribute();
		fas[0].setFeatureAttrId(new FeatureAttrId(1));
		fas[0].setShippedEnabled(true);

		fas[1] = new FeatureAttribute();
		fas[1].setFeatureAttrId(new FeatureAttrId(3));
        fas[1].setKeyEnabled(true);
		
		bfs[17].setFeatureId(fi);
		bfs[17].setFeatureAttribute(fas);
		
		fb.setBundledFeatures(bfs);
        objectBundle.getSa().setFeatureBundle(fb);
	}

	protected void addFeatureParamsData(final ObjectBundle objectBundle)
	{
		FeatureParams fp = new FeatureParams();
		// Two segment-size transition codes, 2 then 1.
		SegmentSizeTransition[] ssts = new SegmentSizeTransition[2];
		
		ssts[0] = new SegmentSizeTransition();
		ssts[0].setValue(2);

		ssts[1] = new SegmentSizeTransition();
		ssts[1].setValue(1);

		fp.setMaxHotSpares(15);
		fp.setCacheBlockSizes(m_CacheBlockSizes);
		fp.setMaxDCEDrives(5);
		fp.setMaxReadAheadMultiplier(32768);
		fp.setSupportedSegSizes(m_SegmentSizes);
		fp.setNumStandardSegSizes(m_SegmentSizes.length);
		fp.setSegTransitions(ssts);
		fp.setMinMediaScanPeriod(1);
		fp.setMaxMediaScanPeriod(30);
		fp.setMappableLUNCount(32);
        fp.setMaxUtmLunValue(31); // UTM LUN is the last LUN
		fp.setReserved1(new byte[8]);
		fp.setMaxPartitionCount(64);
		fp.setMaxMappingsPerVolume(2);
		fp.setMaxVolumes(2048);
		fp.setMaxSnapshots(1024);
		fp.setMaxSnapshotsPerBase(2);
		fp.setMinRepositorySize(256*1024);
		fp.setMaxMirrors(64);
		fp.setCurrentMaxMirrors(32);
		// Derived after setMaxVolumes: 2048 - 1 = 2047. Moving this above that line would read
		// whatever a fresh FeatureParams holds instead.
		fp.setMaxVolCopys(fp.getMaxVolumes()-1);
		fp.setMaxDriveDownloadFiles(4);
		fp.setMaxVolumesPerGroup(256);
		fp.setBattery_not_in_configuration(false);
		fp.setRedundancyMode(new ControllerRedundancyMode(1));
        // Two supported authentication methods, codes 2 and 4; createIscsiTarget gives its target
        // method 2.
        AuthenticationMethod[] am = new AuthenticationMethod[2];
        am[0] = new AuthenticationMethod();
        am[0].setValue(2);
        am[1] = new AuthenticationMethod();
        am[1].setValue(4);
        fp.setSupportedAuthMethods(am);
        fp.setSmartBatteryTechnology(false);
        
		objectBundle.getSa().setFeatureParameters(fp);
	}

	/**
	 * Defaults the physical drive type to 2, the type that the drives of trays 1 and 3 use.
	 */
	protected Drive[] createDrives(final TrayRef trayRef, final VolumeGroupRef volumeGroupRef,
									final int usedDriveCount, int startingSlot)
	{
		return(createDrives(trayRef, volumeGroupRef, usedDriveCount, startingSlot, 2));
	}
	
	protected Drive[] createDrives(final TrayRef trayRef, final VolumeGroupRef volumeGroupRef,
								   final int usedDriveCount, int startingSlot,
								   final int physicalDriveType)
	{
		// One drive per count. The loop index sets the drive's volume group index, both fibre loop
		// IDs and its serial number, so these values restart at 0 in every call.
		Drive[] drives = new Drive[usedDriveCount];

		for(int i = 0; i < drives.length; i++)
		{
			Drive drive = new Drive();
			
			drive.setWorkingChannel(1);
			drive.setOffline(false);
			drive.setHotSpare(false);
			drive.getDriveRef().setRefToken(getUniqueSYMbolRef().getRefToken());

			drive.getCause().setValue(1);
			
			drive.setVolumeGroupIndex(i);
			drive.getSparedForDriveRef().setRefToken(new byte[20]);
			drive.getMirrorDrive().setRefToken(new byte[20]);
			
			// A null group ref leaves the drive unassigned and available, with a zero-filled group
			// ref.
			if((volumeGroupRef != null) && i < usedDriveCount)
			{
				drive.setCurrentVolumeGroupRef(volumeGroupRef);
				drive.setAvailable(false);
			}
			else
			{
				drive.getCurrentVolumeGroupRef().setRefToken(new byte[20]);
				drive.setAvailable(true);
			}
			
			// Locked-out drives get status 6 and are unavailable whatever their group; otherwise
			// they start with status 1.
			if(m_TrayLockOut)
			{
				drive.getStatus().setValue(6);
				drive.setAvailable(false);					
			}
			else
			{
				drive.getStatus().setValue(1);
			}
			
			DriveTypeData driveTypeData = new DriveTypeData();
			DriveType driveType = new DriveType();
			driveType.setValue(2); // We just simulate this
			driveTypeData.setDriveType(driveType);
			
			// We simulate it as a FIBRE device.
			PhysicalDriveType pdt = new PhysicalDriveType();
			
			pdt.setValue(physicalDriveType);
			drive.setPhyDriveType(pdt);
			drive.getPhyDriveTypeData().setPhyDriveType(pdt);
			// Two fibre addresses per drive, on channels 1 and 4, both using the drive's index as
			// loop ID.
			FibreDriveAddress [] fibreDriveAddr = new FibreDriveAddress[2];

            fibreDriveAddr[0] = new FibreDriveAddress();
			fibreDriveAddr[0].setChannel(1);
			fibreDriveAddr[0].setLoopID(i);

            fibreDriveAddr[1] = new FibreDriveAddress();
			fibreDriveAddr[1].setChannel(4);
			fibreDriveAddr[1].setLoopID(i);

			driveTypeData.setFibre(fibreDriveAddr);
			drive.setInterfaceType(driveTypeData);

			// startingSlot is a local copy, so incrementing it numbers this call's drives
			// consecutively without affecting the caller. Example: startingSlot 6 with five drives
			// gives slots 6 to 10, and each location position equals its slot.
			drive.getPhysicalLocation().setSlot(startingSlot++);
			drive.getPhysicalLocation().setTrayRef(trayRef);
			drive.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
			
			// The location parent carries the tray ref padded to 20 bytes; appendNbytes returns a
			// new array, so the tray's own token is left as it is.
			drive.getPhysicalLocation().getLocationParent().getSymbolRef().setRefToken(appendNbytes(trayRef.getRefToken(), 20));
			
			drive.getPhysicalLocation().setLocationPosition(drive.getPhysicalLocation().getSlot());	
			drive.setManufacturer(m_DriveManufacturer);
			drive.setManufacturerDate(new Date().getTime()/1000);
			drive.setProductID(m_DriveID);
			// The serial is 72360 plus the index, "72360" to "72364" for five drives.
			drive.setSerialNumber(new Integer(72360 + i).toString());
			drive.setSoftwareVersion("F454");
			drive.setCurrentSpeed(new InterfaceSpeed(2));
			drive.setBlkSize(0x200); // 512 bytes
			// Usable capacity is 200000000 below raw: 9663676416 - 9463676416.
			drive.setUsableCapacity(9463676416L);
			drive.setRawCapacity(9663676416L);
			drive.setWorldWideName(getUniqueSYMbolRef().getRefToken());
			drive.setUncertified(false);
			drive.setMaxSpeed(new InterfaceSpeed(3));
			drive.setHasDegradedChannel(false);
			drive.setDegradedChannels(new int[0]);
			drive.setSpindleSpeed(15000);
			drive.setBypassSource(new ObjectReference[0]);
            drive.setFdeCapable(false);
            drive.setFdeEnabled(false);
            drive.setFdeLocked(false);
            drive.setLockKeyID(m_EmptyLockKeyID);
            
			drives[i] = drive;
			driveTypeData.setFibre(fibreDriveAddr);
			drive.setInterfaceType(driveTypeData);

			// Only physical type 3 gets SATA attribute strings; in this graph that means the
			// drives of tray 4.
			if(drive.getPhyDriveType().getValue() == 3)
			{
				drive.getPhyDriveTypeData().getSataDriveAttributes().setAtaDiskFwRevision("AtaDiskFwRevision");
				drive.getPhyDriveTypeData().getSataDriveAttributes().setAtaDiskModelNumber("AtaDiskModelNumber");
				drive.getPhyDriveTypeData().getSataDriveAttributes().getTranslatorData().setProductId("ProductId");
				drive.getPhyDriveTypeData().getSataDriveAttributes().getTranslatorData().setProductRevLevel("ProductRevLevel");
				drive.getPhyDriveTypeData().getSataDriveAttributes().getTranslatorData().setVendorId("VendorId");
			}
		}
		
		// After the loop, drive 1 gets status 4 and max speed 5, drive 2 gets status 2, and both
		// become unavailable. The status changes are skipped for locked-out trays, which keep
		// status 6. Every call must ask for at least three drives, or these indices fall outside
		// the array.
		if(!m_TrayLockOut)
		{
			drives[1].setStatus(new DriveStatus(4));
		}

		drives[1].setMaxSpeed(new InterfaceSpeed(5));
		drives[1].setAvailable(false);

		if(!m_TrayLockOut)
		{
			drives[2].setStatus(new DriveStatus(2));
		}
		
		drives[2].setAvailable(false);
		
		return(drives);
	}

	protected VolumeGroup createVolumeGroup(final String volumeGroupName, final int raidLevel)
	{
		VolumeGroup volumeGroup = new VolumeGroup();

		// The label goes through UnicodeTranslator, not the zero-byte padding that createVolume
		// uses.
		volumeGroup.getLabel().setValue(UnicodeTranslator.getBytes(volumeGroupName));
		volumeGroup.setOffline(false);
		volumeGroup.setSequenceNum(m_UniqueSequenceNumber++);
		// The world wide name and the group ref are two separate draws from the shared generator.
		volumeGroup.setWorldWideName(getUniqueSYMbolRef().getRefToken());
		volumeGroup.getVolumeGroupRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		volumeGroup.getRaidLevel().setValue(raidLevel);
		volumeGroup.setReserved1(new byte[12]);
		volumeGroup.getState().setValue(4);
		volumeGroup.getSecurityType().setValue(1);

		return(volumeGroup);
	}

	
	// Create a new volume from the given arguments
    protected Volume createVolume(VolumeGroupRef vgid, String volumeName, long offset, long capacity)
    {
        // The label must be unicode.
    	byte[] bytes = volumeName.getBytes();
        // Each byte of the name is preceded by a zero byte, the same transform as
        // createDoubleByteString, so "TestVol00" becomes 18 bytes. getBytes uses the platform's
        // default charset, so a non-ASCII character may give more than one byte, each padded
        // separately.
        byte[] unicodeLabel = new byte[bytes.length * 2];
        for (int i = 0; i < bytes.length; i ++)
        {
        	unicodeLabel[i * 2] = 0;
            unicodeLabel[(i * 2) + 1] = bytes[i];
        }

        Volume volumeDescriptor = new Volume();
    	volumeDescriptor.setOffline(false);

    	volumeDescriptor.setExtremeProtection(false);

    	// Handles come from the shared counter, so a volume's handle depends on how many
    	// handle-taking objects were created before it.
    	volumeDescriptor.setVolumeHandle( getUniqueHandle() );
    	
    	// Every volume gets RAID level 5, a 512-byte block size and a 65536-byte segment size from
    	// this method.
    	volumeDescriptor.getRaidLevel().setValue(5);
    	volumeDescriptor.setSectorOffset(offset);

    	volumeDescriptor.setWorldWideName(getUniqueSYMbolRef().getRefToken());
    	
    	volumeDescriptor.getLabel().setValue(unicodeLabel);
    	
    	volumeDescriptor.setBlkSize(512);

    	volumeDescriptor.setCapacity(capacity);
    	
    	volumeDescriptor.setReconPriority(3);
    	
    	volumeDescriptor.setSegmentSize( 0x10000 );
    	
    	volumeDescriptor.setMgmtClientAttribute(0);
    	
    	volumeDescriptor.getAction().setValue(1);

    	// Init volume cache parameters
        VolumeCache cacheControl = new VolumeCache();
    	
        cacheControl.setCwob(false);
    	
    	cacheControl.setEnterpriseCacheDump(false);
    	cacheControl.setMirrorActive(false);
    	cacheControl.setMirrorEnable(false);
    	cacheControl.setReadCacheActive(true);
    	cacheControl.setReadCacheEnable(true);
    	cacheControl.setWriteCacheActive(true);
    	cacheControl.setWriteCacheEnable(true);
    	// Read and write caching start enabled and active, mirroring is off, the flush modifier is
    	// 7 and the read-ahead multiplier is 5.
    	cacheControl.getCacheFlushModifier().setValue(7);
    	cacheControl.setReadAheadMultiplier(5);
    	
    	volumeDescriptor.setCache(cacheControl);
    	volumeDescriptor.getVolumeRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
    	volumeDescriptor.getStatus().setValue(1);
    	volumeDescriptor.setVolumeGroupRef(vgid);

    	// All permissions start true; buildObjectBundle, createSnapshot and addStoragePoolStuff
    	// then clear individual ones.
    	volumeDescriptor.getPerms().setMapToLUN(true);

    	volumeDescriptor.getPerms().setSnapShot(true);

    	volumeDescriptor.getPerms().setFormat(true);
    	
    	volumeDescriptor.getPerms().setReconfigure(true);

    	volumeDescriptor.getPerms().setMirrorPrimary(true);

    	volumeDescriptor.getPerms().setMirrorSecondary(true);

    	volumeDescriptor.getPerms().setCopySource(true);
    	
    	volumeDescriptor.getPerms().setCopyTarget(true);

    	volumeDescriptor.getPerms().setReadable(true);

    	volumeDescriptor.getPerms().setWritable(true);

    	return volumeDescriptor;
    }
    
    
    /**
     * Generate a random lock key byte array
     * @param lockKeyPrefix - byte array used to prefix the random byte array
     * @return - random byte array
     */
    public static byte[] getInitialLockKey(byte[] lockKeyPrefix)
    {
		// Only the length of this array is used, as the count of random bytes requested.
		final byte[] random = new byte[LOCKKEY_RANDOM_BYTES];
		byte[] hexWwn = null;
		byte[] hexRandom = null;
		// A null prefix counts as length 0, so the key then begins with the first colon.
		final int prefixSize = (lockKeyPrefix != null ? lockKeyPrefix.length : 0);
		
    	byte[] wwn = new byte[WWN_BYTES];
    	
    	// Worldwide name, will be used in building the lockkey
    	for(int ix = 0; ix < wwn.length; ix++)
    	{
    		wwn[ix] = (byte)0x32;			
    	}
    	
    	try
    	{
    		byte [] hexStr;
    		// Both parts are hex strings encoded as UTF-8 bytes. Every Java platform must support
    		// UTF-8, so the UnsupportedEncodingException branch is not expected to run.
    		hexWwn = Convert.toHex(wwn).getBytes("UTF-8");
    		
    		// Create a random byte array
    		hexStr = Utilities.createRandomByteArray(random.length);
    		hexRandom = Convert.toHex(hexStr).getBytes("UTF-8"); 			
    		
    		// An empty hex result is turned into an exception so that the generic handler below
    		// reports it.
    		if (hexWwn == null || hexWwn.length == 0 || hexRandom == null || hexRandom.length == 0)
    		{
    			throw new Exception();
    		}
    	}
    	catch (UnsupportedEncodingException e)
    	{
    		e.printStackTrace();
    	} 
    	catch (Exception e)
    	{
    		System.out.println("ArraySimulator: generateNewLockKey - Invaid byte array returned ");
    		e.printStackTrace();
    	}
    	
    	// Layout: prefix, ':', hex WWN, ':', hex random. Example with a 3-byte prefix: the first
    	// colon sits at index 3, the WWN starts at 4, and the second colon sits at 4 plus the WWN
    	// hex length.
    	byte [] value = new byte [prefixSize + 
    	                          1 + 
    	                          hexWwn.length + 
    	                          1 + 
    	                          hexRandom.length];
    	
    	// Lock Key bundle should start with provided prefix
    	if(lockKeyPrefix != null)
    	{
    		System.arraycopy(lockKeyPrefix, 0, value, 0, prefixSize);
    	}
    	
    	// Then Array Worldwide Name, followed by random series of bytes
    	value[prefixSize] = (byte)':';
    	System.arraycopy(hexWwn, 0, value, prefixSize + 1, hexWwn.length);

    	value[prefixSize + 1 + hexWwn.length] = (byte)':';
    	System.arraycopy(hexRandom, 0, value, prefixSize + 1 + hexWwn.length + 1, hexRandom.length);
		
		return value;        	
    }
    

    
    /**
     * Returns a new 20-byte zero token on each call. buildObjectBundle calls it once and gives the
     * result to the array and to every drive.
     */
    protected LockKeyIDRef getEmptyLockKeyID()
    {
    	byte[] keyID = new byte[20];
    	LockKeyIDRef lockKeyIDRef = new LockKeyIDRef();
    	
    	for (int i = 0; i < keyID.length; i ++)
    	{
    		keyID[i] = 0;
    	}
    	
    	lockKeyIDRef.setRefToken(keyID);
    	
    	return lockKeyIDRef;
    }
    
    /**
	 * Create controller object.
	 * 
	 * @param  trayRef The tray reference for this component
	 * @param  controllerSlot The controller slot
	 * @param  numberHostInterfaces Number of host interfaces that this controller will support
	 * @param  numberDriveInterfaces The number of drive interfaces
	 * @return Controller
	 */
	protected Controller createController( TrayRef trayRef, int controllerSlot, int numberHostInterfaces, int numberDriveInterfaces )
	{
		String firmwareVersion  = "07.50.02.00";
		String bootVersion      = "07.50.02.00";
        String productRevLevel  = "0750";

        Controller controller = new Controller();
        controller.setProductRevLevel(productRevLevel);
        controller.setReserved1(new byte[12]);
        controller.setActive(true);
        // Only the slot 1 controller can be marked suspended, through m_ControllerSuspended; it
        // then gets status 6 instead of 1.
        if( (1 == controllerSlot) && (m_ControllerSuspended == true) )
        {
        	controller.getStatus().setValue(6);
        }
        else
        {
        	controller.getStatus().setValue(1);
        }

        // A 12-byte controller ref. Bytes 0 to 4 and 6 are fixed, byte 5 separates slot 1 from any
        // other slot, and bytes 7 to 11 are zero. Only slot 1 and one other slot therefore yield
        // distinct refs.
        byte[] controllerRef = new byte[12];
        controllerRef[0] = 0x7;
        controllerRef[1] = 0x30;
        controllerRef[2] = 0x32;
        controllerRef[3] = 0x38;
        controllerRef[4] = 0x35;

        if( 1 == controllerSlot ) { // Controller slot is A
			controllerRef[5] = 0x30;
		}
		else { // Controller slot is B
			controllerRef[5] = 0x37;
		}
        controllerRef[6] = 0x38;
        controllerRef[7] = 0x0;

        controller.getControllerRef().setRefToken(controllerRef);
        
        controller.getPhysicalLocation().setSlot(controllerSlot);
        controller.getPhysicalLocation().setTrayRef(trayRef);
        controller.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
        // The location parent is the tray ref itself, not a padded copy.
        controller.getPhysicalLocation().getLocationParent().setSymbolRef(trayRef); 
        controller.getPhysicalLocation().setLocationPosition(controllerSlot);
            
        controller.setManufacturer(m_VendorName);
        controller.setManufacturerDate((new Date().getTime() / 1000));	// Seconds since UNIX January 1st 1970 GMT
        controller.setAppVersion(firmwareVersion);
        
        controller.setBootVersion(bootVersion);
        controller.setProductID("INF-01-00");
        controller.setSerialNumber("1T94810024");
        controller.setBoardID("6091");
        // Cache and processor memory sizes are 128 each, while the physical cache size is
        // MAX_CACHE_MEMORY_SIZE.
        controller.setCacheMemorySize(128);
        controller.setProcessorMemorySize(128);
        controller.setPhysicalCacheMemorySize(MAX_CACHE_MEMORY_SIZE);
        // addMiscellaneousData and the DIMM helpers key capabilities and parts on the board ID
        // 6091 set above, and addFeatureBundling copies the submodel ID below into the feature
        // bundle.
        controller.setHostBoardID("0801");		// 0x0801 IB 4 port/bay 
 
	    controller.setReadyToRemove(false);
	    controller.setBoardSubmodelID("E0000005");
	    controller.setSubmodelSupported(true);
	    controller.setOemPartNumber("56417567486e");
	    controller.setPartNumber("6091-01");
       
		// Populate the host board structure
		HostBoard hostBoard = new HostBoard();
		// One host board per controller, parented to this controller and added to m_HostBoards.
		// Its serial ends in the slot number, so slot 2 gives "SN 348-7654322".
		hostBoard.setParentController(controller.getControllerRef());
		hostBoard.setPartNumber("PN 348-1234567");
		hostBoard.setSerialNumber("SN 348-765432" + controllerSlot);
		hostBoard.setVendorName(m_VendorName);
		hostBoard.setManufacturerDate((new Date().getTime() / 1000));		// Seconds since UNIX January 1st 1970 GMT
		hostBoard.setFruType("FT HSTBRD");
		hostBoard.setHostBoardId("ID 12238");
		hostBoard.getHostBoardRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
		hostBoard.setType(new HostBoardType(2));
		hostBoard.setHostBoardId("0801");		// 0x0801 IB 4 port/bay 
		HostBoardStatus hbStatus = new HostBoardStatus();
		hbStatus.setValue( 1 );
		hostBoard.setStatus( hbStatus );
		hostBoard.setNumberOfPorts( 4 );
		hostBoard.getHbTypeData().getType().setValue(0x8);
		hostBoard.getHbTypeData().getDualPortIbTypeData().setCompletionQueuesSupported(1);
		hostBoard.getHbTypeData().getDualPortIbTypeData().setQueuePairsSupported(1);
		hostBoard.getHbTypeData().getDualPortIbTypeData().setSharedReceiveQueuesSupported(1);
		hostBoard.getHbTypeData().getDualPortIbTypeData().getTcaGuid().setValue(new byte[8]);
		hostBoard.setOemPartNumber( "21753-05" );
		hostBoard.setHostBoardControllerSlot( 1 );
		hostBoard.getPhysicalLocation().setSlot( 1 );
		// Its location tray ref is random bytes rather than the tray's ref; the interfaces built
		// below do the same.
		hostBoard.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );
		hostBoard.getPhysicalLocation().getLocationParent().getRefType().setValue(1);
		hostBoard.getPhysicalLocation().getLocationParent().setControllerRef(controller.getControllerRef());
		hostBoard.getPhysicalLocation().setLocationPosition( 1 );
		m_HostBoards.add( hostBoard );

		// Create host FC interfaces for this controller
		IOInterfaceTypeData[] hostInterfaces = new IOInterfaceTypeData [numberHostInterfaces];
		// Host interfaces use topology value 3 and loop ID 0 on channels 1 to n. All of them match
		// the shared node name, and each gets its own port name.
		for(int i=0; i<numberHostInterfaces; i++) 
		{
			hostInterfaces[i] = createFibreHostInterface(3, i+1, 0, true);
		}
		controller.setHostInterfaces(hostInterfaces );

		// Create drive FC interfaces for this controller
		IOInterfaceTypeData[] driveInterfaces = new IOInterfaceTypeData [numberDriveInterfaces];
		for(int i=0; i<numberDriveInterfaces; i++)
		{
			// Drive interfaces use topology value 2 on channels 1 to n with shelf 0, so port ID
			// byte 2 is 0, and they also match the shared node name.
			driveInterfaces[i] = createFibreDriveInterface(2, i+1, 0, true);
		}
		controller.setDriveInterfaces(driveInterfaces);


		NetInterfaceType netInterfaceType = new NetInterfaceType();
		netInterfaceType.setValue( 1 );

		// Two Ethernet ports on channels 1 and 2. Port 1 uses the current m_IPAddress without
		// BOOTP; port 2 uses the next value with BOOTP and rlogin off.
		NetInterfaceTypeData[] netInterfaceData = new NetInterfaceTypeData[ 2 ];
		netInterfaceData[ 0 ] = new NetInterfaceTypeData();
		netInterfaceData[ 0 ].setInterfaceType( netInterfaceType );

		EthernetInterface ethernetInterface = new EthernetInterface();
		ethernetInterface.setSpeed( 10 );
	    ethernetInterface.setChannel( 					1 );
	    ethernetInterface.setGatewayIp( 				m_GatewayAddress );
	    ethernetInterface.setSubnetMask( 				0xFFFFFF00 );
	    ethernetInterface.setBootpUsed( 				false );
	    ethernetInterface.setIp( 						m_IPAddress );
	    ethernetInterface.setAlias( 					"XBB Simulator" );
	    ethernetInterface.setInterfaceName( 			"Ethernet Interface Port 1" );
	    ethernetInterface.setRloginEnabled( 			true );
	    if( (1 == controllerSlot) && (m_ControllerSuspended == true) )
	    	ethernetInterface.setSetupError(				true );
	    else
	    	ethernetInterface.setSetupError(				false );
	    ethernetInterface.setReserved1( 			new byte[ 8 ] );
	    ethernetInterface.setReserved2( 			new byte[ 8 ] );
	    // The MAC is bytes 0 to 5 of the controller ref, so slot 1 and slot 2 controllers differ
	    // in the last byte.
	    byte[] macAddr = new byte[ 6 ];
	    for( int i=0; i<macAddr.length; i++)
	    	macAddr[i] = controllerRef[i];
	    ethernetInterface.setMacAddr(					macAddr );
	    InterfaceRef interfaceRef	= new InterfaceRef();
	    interfaceRef.setRefToken( 													getUniqueSYMbolRef().getRefToken() );
	    ethernetInterface.setInterfaceRef( 											interfaceRef );
	    LinkStatus linkStatus = new LinkStatus( 1 );
	    ethernetInterface.setLinkStatus( 											linkStatus );
	    ethernetInterface.setIpv4Enabled( 											true );
	    IpV4Address ipv4 = new IpV4Address();
	    ipv4.setValue(																new byte[4] );
	    ethernetInterface.setIpv4Address( 											ipv4 );
	    ethernetInterface.setIpv4SubnetMask(										ipv4 );
	    IpV4ConfigMethod method = new IpV4ConfigMethod();
	    ethernetInterface.setIpv4AddressConfigMethod(								method );
	    ethernetInterface.setIpv6Enabled( 											false );
	    IpV6AddressData[] ipV6Addresses = new IpV6AddressData[1];
	    ipV6Addresses[0] = new IpV6AddressData();
	    IpV6Address ipv6Address = new IpV6Address();
	    ipv6Address.setValue(														new byte[ 16 ] );
	    ipV6Addresses[0].setAddress(												ipv6Address );
	    IpV6AddressState ipv6State = new IpV6AddressState();
	    IpV6AddressType ipv6Type = new IpV6AddressType();
	    ipv6Type.setValue(															0 );
	    ipv6State.setAddressType(													ipv6Type );
	    IpConfigState config = new IpConfigState();
	    ipv6State.setInterfaceAddressState(											config );
	    ipV6Addresses[0].setAddressState(											ipv6State );
	    IpV6AddressDataBundle ipv6AddressDataBundle = new IpV6AddressDataBundle();
	    ipv6AddressDataBundle.setValue(ipV6Addresses);											
	    ethernetInterface.setIpv6LocalAddress(										ipV6Addresses[0] );
	    ethernetInterface.setIpv6PortStaticRoutableAddress(							ipV6Addresses[0] );
	    ethernetInterface.setIpv6PortRoutableAddresses(								ipv6AddressDataBundle.getValue() );
	    IpV6ConfigMethod ipV6Method = new IpV6ConfigMethod();
	    ethernetInterface.setIpv6AddressConfigMethod( 								ipV6Method );
	    ethernetInterface.setFullDuplex( 											true );
	    EthernetSpeedSetting[] ethernetSpeedSetting = new EthernetSpeedSetting[1];
	    ethernetSpeedSetting[0] = new EthernetSpeedSetting();
	    ethernetInterface.setSupportedSpeedSettings( 								ethernetSpeedSetting );
	    ethernetInterface.setConfiguredSpeedSetting( 								ethernetSpeedSetting[0] );
	    InterfaceSpeed interfaceSpeed = new InterfaceSpeed();
	    ethernetInterface.setCurrentSpeed( 											interfaceSpeed );
	    
		ethernetInterface.getPhysicalLocation().setSlot( 1 );
		ethernetInterface.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );
		ethernetInterface.getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
		ethernetInterface.getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
		ethernetInterface.getPhysicalLocation().setLocationPosition( 1 );
	    
		netInterfaceData[ 0 ].setEthernet( ethernetInterface );

		netInterfaceData[ 1 ] = new NetInterfaceTypeData();
		netInterfaceData[ 1 ].setInterfaceType( netInterfaceType );
		
		EthernetInterface ethernetInterface2 = new EthernetInterface();
	    ethernetInterface2.setSpeed( 10 );
	    ethernetInterface2.setChannel( 						2 );
	    // Advanced before port 2 so the two ports get consecutive values, and again before return
	    // so the next controller starts two higher. Example: from 167813468, controller A's ports
	    // get 167813468 and 167813469, and controller B's get 167813470 and 167813471.
	    m_IPAddress++;
	    ethernetInterface2.setGatewayIp( 					m_GatewayAddress );
	    ethernetInterface2.setSubnetMask( 					0xFFFFFF00 );
	    ethernetInterface2.setBootpUsed( 					true );
	    ethernetInterface2.setIp( 							m_IPAddress );
	    ethernetInterface2.setAlias( 						"XBB Simulator" );
	    ethernetInterface2.setInterfaceName( 				"Ethernet Interface Port 2" );
	    ethernetInterface2.setRloginEnabled(				false );
	    if( (1 == controllerSlot) && (m_ControllerSuspended == true) )
	    	ethernetInterface2.setSetupError(				true );
	    else
	    	ethernetInterface2.setSetupError(				false );
	    ethernetInterface2.setReserved1( 					new byte[ 8 ] );
	    ethernetInterface2.setReserved2( 					new byte[ 8 ] );
	    // Port 2's MAC equals port 1's except the last byte, which is one higher: controllerRef[5]
	    // is incremented and then copied.
	    byte[] macAddr2 = new byte[ 6 ];
	    for( int i=0; i<5; i++)
	    	macAddr2[i] = controllerRef[i];
	    controllerRef[5] = (byte)((int)controllerRef[5] + 1);
	    macAddr2[5] = controllerRef[5];
	    ethernetInterface2.setMacAddr(			macAddr2 );
	    InterfaceRef interfaceRef2	= new InterfaceRef();
	    interfaceRef2.setRefToken( 												getUniqueSYMbolRef().getRefToken() );
	    ethernetInterface2.setInterfaceRef( 									interfaceRef2 );
	    LinkStatus linkStatus2 = new LinkStatus( 1 );
	    ethernetInterface2.setLinkStatus( 										linkStatus2 );
	    ethernetInterface2.setIpv4Enabled( 										true );
	    ipv4.setValue(															new byte[4] );
	    ethernetInterface2.setIpv4Address( 										ipv4 );
	    ethernetInterface2.setIpv4SubnetMask(									ipv4 );
	    method = new IpV4ConfigMethod();
	    ethernetInterface2.setIpv4AddressConfigMethod(							method );
	    ethernetInterface2.setIpv6Enabled( 										false );
	    ethernetInterface2.setIpv6LocalAddress(									ipV6Addresses[0] );
	    ethernetInterface2.setIpv6PortStaticRoutableAddress(					ipV6Addresses[0] );
	    ethernetInterface2.setIpv6PortRoutableAddresses(						ipv6AddressDataBundle.getValue() );
	    ipV6Method = new IpV6ConfigMethod();
	    ethernetInterface2.setIpv6AddressConfigMethod( 							ipV6Method );
	    ethernetInterface2.setFullDuplex( 										true );
	    ethernetInterface2.setSupportedSpeedSettings( 							ethernetSpeedSetting );
	    ethernetInterface2.setConfiguredSpeedSetting( 							ethernetSpeedSetting[0] );
	    interfaceSpeed = new InterfaceSpeed();
	    ethernetInterface2.setCurrentSpeed( 									interfaceSpeed );
	    
		ethernetInterface2.getPhysicalLocation().setSlot( 2 );
		ethernetInterface2.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );
		ethernetInterface2.getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
		ethernetInterface2.getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
		ethernetInterface2.getPhysicalLocation().setLocationPosition( 2 );
	    
		netInterfaceData[ 1 ].setEthernet( ethernetInterface2 );
		
		controller.setNetInterfaces( netInterfaceData );
		
		// A one-item inventory and a fixed model name.
		InventoryItem[] inventory = new InventoryItem[ 1 ];
		inventory[ 0 ] = new InventoryItem();
		inventory[ 0 ].setItemName( "item1" );
		inventory[ 0 ].setItemVersion( "A" );
		controller.setInventory(inventory);
		
		controller.setModelName( "MODEL_NAME" );
		
		// The network settings reuse the zeroed IPv4 address and IPv6 address data built for the
		// Ethernet ports.
		controller.getNetworkSettings().setIpv4DefaultRouterAddress(			ipv4 );
		controller.getNetworkSettings().setIpv6DefaultRouterAddress(			ipV6Addresses[0] );
		controller.getNetworkSettings().setIpv6CandidateDefaultRouterAddresses(	ipv6AddressDataBundle.getValue() );
		controller.getNetworkSettings().setRemoteAccessEnabled( 				true );

		m_IPAddress++;
		return controller;
	}
	
	/**
	 * Create ioInterfaceType.Sas objects.
	 * 
	 * @param  controllerSlot 	The slot number of this controller
	 * @param  numberSasInterfaces The number of SAS interfaces
	 * @param  parentControllerRef The parent controller of the created ports
	 * @return The SAS interface data
	 */
	protected IOInterfaceTypeData[] createSasInterfaces( int controllerSlot, int numberSasInterfaces, ControllerRef parentControllerRef )
	{
		SasPort sasPort;
		SasPhy[] sasPhyList;

		// Builds one SAS drive interface per count on channels 1 to n. Each port names
		// getSasExpanderRef(i) as its attached expander, the same token createSasExpanders gives
		// expander i.
		IOInterfaceTypeData[] driveInterfaces = new IOInterfaceTypeData [numberSasInterfaces];
		for(int i=0; i<numberSasInterfaces; i++)
		{
			SasInterface sasInterface = new SasInterface();
			sasInterface.setChannel( i +1 );
			sasInterface.setMaximumInterfaceSpeed( new InterfaceSpeed( 7 ) );
			sasInterface.setCurrentInterfaceSpeed( new InterfaceSpeed( 7 ) );
			sasInterface.setPart( "CHIP_TYPE" );
			sasInterface.setRevision( 0 );
			sasInterface.setIsDegraded( false );

			sasInterface.getInterfaceRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
			sasInterface.getPhysicalLocation().setSlot( 1 );
			sasInterface.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );
			sasInterface.getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
			sasInterface.getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
			sasInterface.getPhysicalLocation().setLocationPosition( 1 );

			sasPort = new SasPort();
			sasPort.getParent().getType().setValue( 1 );
			sasPort.getParent().setController( parentControllerRef );
			sasPort.getAttachedDevice().getSasAttachedDeviceData().getType().setValue( 3 );
			sasPort.getAttachedDevice().getSasAttachedDeviceData().getExpander().setRefToken( getSasExpanderRef(i) );
			sasPort.getAttachedDevice().setChannel( i+1 );
			sasPort.getAttachedDevice().getChannelType().setValue( 1 );
			// The channel port ref is 20 zero bytes.
			byte[] channelPortRef = new byte[ 20 ];
			for( int j=0; j<channelPortRef.length; j++ )
				channelPortRef[ j ] = (byte)0;
			sasPort.getChannelPortRef().setRefToken( channelPortRef );
			sasPort.getState().setValue( 1 );
			sasPort.getMiswireType().setValue( 0 );

			sasPort.getPortTypeData().getPortType().setValue( 1 );
			sasPort.getPortTypeData().getRoutingType().setValue( 2 );
			sasPort.getPortTypeData().getPortIdentifier().setValue( Utilities.createRandomByteArray( 8 ) );
			sasPhyList = new SasPhy[2];
			sasPort.setSasPhys(sasPhyList);
			for( int iPhyCount=0; iPhyCount<sasPhyList.length; iPhyCount++ )
			{
				sasPhyList[ iPhyCount ] = new SasPhy();
				sasPhyList[ iPhyCount ].setIsOperational( true );
				// Phy identifiers are controllerSlot + i + phy index. With slot 1, interface 0
				// gets 1 and 2, and interface 1 gets 2 and 3.
				sasPhyList[ iPhyCount ].setPhyIdentifier( controllerSlot + i + iPhyCount );
			}
			sasInterface.setIocPort( sasPort );

			IOInterfaceType ioInterfaceType = new IOInterfaceType();
			// Type 4 is paired with setSas here, as type 2 is paired with setFibre and type 6 with
			// setIb elsewhere in this class.
			ioInterfaceType.setValue( 4 );

			IOInterfaceTypeData data = new IOInterfaceTypeData();
			data.setInterfaceType( ioInterfaceType );
			data.setSas( sasInterface );

			driveInterfaces[ i ] = data;
		}

		return driveInterfaces;
	}

	/**
	 * Create host channel objects.
	 * 
	 * @param  controllerSlot The controller slot
	 * @param  portNum port address
	 * @return IOInterfaceType.Data
	 */
	protected IOInterfaceTypeData createIBHostInterface( int controllerSlot, int portNum )
	{
		IbInterface hostInterface = null;
		hostInterface = new IbInterface();
		// Channel and local identifier are both controllerSlot + portNum, so slot 1 with port 2
		// gives 3.
		hostInterface.setChannel( controllerSlot + portNum );
		hostInterface.getChannelPortRef().setRefToken( new byte[20] );
		hostInterface.getCurrentSpeed().setValue( 11 );
		hostInterface.getCurrentLinkWidth().setValue( 1 );
		hostInterface.getGlobalIdentifier().setValue( new byte[16] );
		hostInterface.getInterfaceRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
		hostInterface.getLinkState().setValue( 3 );
		hostInterface.getLocalIdentifier().setValue( controllerSlot+portNum );
		hostInterface.getPortState().setValue( 3 );
		IbLinkWidth[] supportedLinkWidths = new IbLinkWidth[ 4];
		// Supported link widths are values 0 to 3 and supported speeds 10 to 13; the current speed
		// 11 and link width 1 are among them.
		for( int i=0; i<supportedLinkWidths.length; i++)
		{
			supportedLinkWidths[ i ] = new IbLinkWidth();
			supportedLinkWidths[ i ].setValue( i );
		}
		hostInterface.setSupportedLinkWidth( supportedLinkWidths );
		InterfaceSpeed[] supportedSpeeds = new InterfaceSpeed[ 4 ];
		for( int i=0; i<supportedSpeeds.length; i++)
		{
			supportedSpeeds[ i ] = new InterfaceSpeed();
			supportedSpeeds[ i ].setValue( i+10 );
		}
		hostInterface.setSupportedSpeed( supportedSpeeds );
		hostInterface.getPhysicalLocation().setSlot( 1 );
		hostInterface.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );
		hostInterface.getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
		hostInterface.getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
		hostInterface.getPhysicalLocation().setLocationPosition( 1 );

		// Build the IOInterfaceType+Data object for an IB interface
		IOInterfaceTypeData data = new IOInterfaceTypeData();
    	data.getInterfaceType().setValue(6);	
		data.setIb( hostInterface );
		
		return data;
	}		

  IOInterfaceTypeData createFibreDriveInterface(int _preferredChannel, int _currentChannel, int shelfId, boolean _matchLastNodeName)
  {
    FibreInterface fibre = new FibreInterface();

    fibre.setChannel(_currentChannel);
    // Loop ID is fixed at 15 for drive interfaces and copied into the hard address.
    fibre.setLoopID(15); //15
    fibre.setSpeed(200);
    fibre.setHardAddress(fibre.getLoopID());

    //node names
    if( null == m_lastNodeName || !_matchLastNodeName ) {
      // A new node name is drawn when none exists yet or the caller asks not to match. It replaces
      // the saved one, so later matching calls reuse this new name.
      m_lastNodeName = getUniqueEightByteName();
    }
    fibre.setNodeName(m_lastNodeName);
    // Port names are drawn fresh on every call, so each interface has its own port name even when
    // node names match.
    fibre.setPortName(getUniqueEightByteName());
    fibre.setPortId(new byte[3]);
    // Port ID byte 2 is shelfId * 16 cast to a byte: shelf 1 gives 16, and shelf 8 gives 128,
    // stored as the signed byte -128.
    fibre.getPortId()[2] = (byte)(shelfId * 16);

    fibre.setTopology(new FibreTopologyType(_preferredChannel)); //this is actually the topology type
    fibre.setPart("HPFC-5100");
    fibre.setRevision(11);
    fibre.setChanMiswire( false );
    fibre.setEsmMiswire(false);
    fibre.setLinkStatus(new LinkStatus(1));
    fibre.setIsDegraded(false);
    // Speed control 2 here versus 4 for host interfaces; both kinds report speed 200 and interface
    // speed 3.
    fibre.setSpeedControl(new SpeedControl(2));
    fibre.setMaxSpeed(200);
    fibre.setSpeedNegError(false);
    fibre.setReserved1(new byte[12]); //12hex 00
    fibre.setDdsChannelState(0);
    fibre.setDdsStateReason(0);
    fibre.setDdsStateWho(0);
    fibre.setIsLocal(true);

    //interface ref
    fibre.getInterfaceRef().setRefToken(getUniqueSYMbolRef().getRefToken());
    //channel ports, 4 port setup
    ChannelPorts[] chanPorts = new ChannelPorts[4];
    // Four channel ports with SFP port numbers 1 to 4, none bypassed and none with a speed
    // detection error.
    ChannelPorts uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(1));
    chanPorts[0] = uiChanPort;
    uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(2));
    chanPorts[1] = uiChanPort;
    uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(3));
    chanPorts[2] = uiChanPort;
    uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(4));
    chanPorts[3] = uiChanPort;
    fibre.setChannelPorts(chanPorts);

    fibre.setCurrentInterfaceSpeed(new InterfaceSpeed(3));
    fibre.setMaximumInterfaceSpeed(new InterfaceSpeed(3));

    fibre.getPhysicalLocation().setSlot(1);
    // The location tray ref is random bytes, not the ref of any tray in the graph.
    fibre.getPhysicalLocation().getTrayRef().setRefToken(Utilities.createRandomByteArray(20));
    fibre.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
    fibre.getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
    fibre.getPhysicalLocation().setLocationPosition(1);

    IOInterfaceType interfaceType = new IOInterfaceType();
    interfaceType.setValue(2);

    IOInterfaceTypeData ret = new IOInterfaceTypeData();
    ret.setFibre(fibre);
    ret.setInterfaceType(interfaceType);
    return ret;
  }

  IOInterfaceTypeData createFibreHostInterface(int _preferredChannel, int _currentChannel, int loopId, boolean _matchLastNodeName){
    FibreInterface fibre = new FibreInterface();

    fibre.setChannel(_currentChannel);
    // Loop ID comes from the caller and also sets the hard address and, times 16, port ID byte 2;
    // createController passes 0.
    fibre.setLoopID(loopId);
    fibre.setSpeed(200);
    fibre.setHardAddress(fibre.getLoopID());

    //node names
    if( null == m_lastNodeName || !_matchLastNodeName ) {
      // Same node-name rule as createFibreDriveInterface. Both methods share m_lastNodeName, so
      // whichever runs first with no saved name sets it for both.
      m_lastNodeName = getUniqueEightByteName();
    }
    fibre.setNodeName(m_lastNodeName);
    fibre.setPortName(getUniqueEightByteName());
    fibre.setPortId(new byte[3]);
    fibre.getPortId()[2] = (byte)((loopId) * 16);
    fibre.setTopology(new FibreTopologyType(_preferredChannel)); //this is actually the topology type
    fibre.setPart("HPFC-5100");
    fibre.setRevision(11);
    fibre.setChanMiswire( false );
    fibre.setEsmMiswire(false);
    fibre.setLinkStatus(new LinkStatus(1));
    fibre.setIsDegraded(false);
    fibre.setSpeedControl(new SpeedControl(4));
    fibre.setMaxSpeed(200);
    fibre.setSpeedNegError(false);
    fibre.setReserved1(new byte[12]); //12hex 00
    fibre.setDdsChannelState(0);
    fibre.setDdsStateReason(0);
    fibre.setDdsStateWho(0);
    fibre.setIsLocal(true);

    //interface ref
    fibre.getInterfaceRef().setRefToken(getUniqueSYMbolRef().getRefToken());
    //channel ports, 4 port setup
    ChannelPorts[] chanPorts = new ChannelPorts[4];
    ChannelPorts uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(1));
    chanPorts[0] = uiChanPort;
    uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(2));
    chanPorts[1] = uiChanPort;
    uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(3));
    chanPorts[2] = uiChanPort;
    uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(4));
    chanPorts[3] = uiChanPort;
    fibre.setChannelPorts(chanPorts);


    fibre.setCurrentInterfaceSpeed(new InterfaceSpeed(3));
    fibre.setMaximumInterfaceSpeed(new InterfaceSpeed(3));

    fibre.getPhysicalLocation().setSlot(1);
    fibre.getPhysicalLocation().getTrayRef().setRefToken(Utilities.createRandomByteArray(20));
    fibre.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
    fibre.getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
    fibre.getPhysicalLocation().setLocationPosition(1);

    IOInterfaceType interfaceType = new IOInterfaceType();
    interfaceType.setValue(2);

    IOInterfaceTypeData ret = new IOInterfaceTypeData();
    ret.setFibre(fibre);
    ret.setInterfaceType(interfaceType);
    return ret;
  }

  protected int ipIntegerFromBytes(byte[] _bytes)
  {
    // Packs the bytes little-endian, with _bytes[0] as the lowest byte. Example: {1, 2, 3, 4}
    // gives 0x04030201 = 67305985. The input needs at least four bytes.
    int ip = ((_bytes[3] & 0xFF) << 24) | ((_bytes[2] & 0xFF) << 16) | ((_bytes[1] & 0xFF) << 8) | (_bytes[0] & 0xFF);
    return ip;
  }

  protected String ipStringFromInt(int _ip)
  {
    String ip = String.valueOf((_ip>>24) & 0xFF) + "." + String.valueOf((_ip>>16) & 0xFF)+
        "." + String.valueOf((_ip>>8) & 0xFF) + "." + String.valueOf(_ip& 0xFF);
    return ip;
  }


    // Fills the component vectors with power supplies, fans, thermal sensors, UPS units, batteries,
    // minihubs, interconnect and support CRUs, alarms, ESMs and SFPs, chosen by tray type and
    // by whether the tray has a controller.
    protected void createTrayComponents(Tray tray, Controller controller) {

      // Given to both ESMs of a controllerless tray as their factory defaults version.
      String factoryDefaultsVersion   = "FD 90.30 00/00/00 MIN_VER=00";

      // Maps SFP index 0 to 3 to port numbers 1 to 4.
      int[] channel2PortMap = {1, // Channel 1
                               2, // Channel 2
                               3, // Channel 3
                               4, // Channel 4
                              };

      
        // Done first, so every component built below, all of which read m_VendorName, gets this
        // tray's vendor.
        if (tray.getVendorName() != null) {
            m_VendorName = tray.getVendorName(); 
        }
        
        
       // Add twin PowerSupplys
	    {
                // Every tray gets two power supplies, two fans and two thermal sensors, in slots 1
                // and 2, with the tray as a type-28 typed parent.
                PowerSupply powerSupply = new PowerSupply();
               
                powerSupply.setReserved1(new byte[8]);
                powerSupply.getPowerSupplyRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                powerSupply.getStatus().setValue(1);
                powerSupply.getPhysicalLocation().setSlot(1);
                powerSupply.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                powerSupply.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                powerSupply.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                powerSupply.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                powerSupply.getPhysicalLocation().setLocationPosition(1);
                powerSupply.setPartNumber("348-0053050");
                powerSupply.setSerialNumber("1T94810025");
                // Power supply vendor names get a "VN " prefix; the other parts use the plain
                // vendor name.
                powerSupply.setVendorName("VN "+m_VendorName);
                powerSupply.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                powerSupply.setFruType("FT PWR_SPLY");

                m_PowerSupplys.addElement(powerSupply);

                powerSupply = new PowerSupply();
                powerSupply.setReserved1(new byte[8]);
                powerSupply.getPowerSupplyRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                powerSupply.getStatus().setValue(1);
                powerSupply.getPhysicalLocation().setSlot(2);
                powerSupply.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                powerSupply.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                powerSupply.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                powerSupply.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                powerSupply.getPhysicalLocation().setLocationPosition(2);
                powerSupply.setPartNumber("348-0053060");
                powerSupply.setSerialNumber("1T94810027");
                powerSupply.setVendorName("VN "+m_VendorName);
                powerSupply.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                powerSupply.setFruType("FT PWR_SPLY");

                m_PowerSupplys.addElement(powerSupply);



            }


	    // Add twin Fans
	    {
                Fan fan = new Fan();
               
                fan.setReserved1(new byte[8]);
                fan.getFanRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                fan.getStatus().setValue(1);
                fan.getPhysicalLocation().setSlot(1);
                fan.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                fan.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                fan.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                fan.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                fan.getPhysicalLocation().setLocationPosition(1);

                m_Fans.addElement(fan);

                fan = new Fan();
                fan.setReserved1(new byte[8]);
                fan.getFanRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                fan.getStatus().setValue(1);
                fan.getPhysicalLocation().setSlot(2);
                fan.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                fan.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                fan.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                fan.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                fan.getPhysicalLocation().setLocationPosition(2);

                m_Fans.addElement(fan);
            }

        // Add twin ThermalSensors
	    {
                ThermalSensor therm = new ThermalSensor();
                therm.setReserved1(new byte[8]);
                therm.getThermalSensorRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                therm.getStatus().setValue(1);
                therm.getPhysicalLocation().setSlot(1);
                therm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                therm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                therm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                therm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                therm.getPhysicalLocation().setLocationPosition(1);

                m_ThermalSensors.addElement(therm);

                therm = new ThermalSensor();
                therm.setReserved1(new byte[8]);
                therm.getThermalSensorRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                therm.getStatus().setValue(1);
                therm.getPhysicalLocation().setSlot(2);
                therm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                therm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                therm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                therm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                therm.getPhysicalLocation().setLocationPosition(2);

                m_ThermalSensors.addElement(therm);
            }

            // Tray types 10 and 13 get extra components
            if(tray.getType().getValue() == 10 || tray.getType().getValue() == 13) {

                // Add 2 more ThermalSensors
                {
                    ThermalSensor therm = new ThermalSensor();
                    therm.setReserved1(new byte[8]);
                    therm.getThermalSensorRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                    therm.getStatus().setValue(1);
                    // Slots 3 and 4 extend the thermal sensor and fan pairs for types 10 and 13.
                    therm.getPhysicalLocation().setSlot(3);
                    therm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    therm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    therm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    therm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                    therm.getPhysicalLocation().setLocationPosition(3);

                    m_ThermalSensors.addElement(therm);

                    therm = new ThermalSensor();
                    therm.setReserved1(new byte[8]);
                    therm.getThermalSensorRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                    therm.getStatus().setValue(1);
                    therm.getPhysicalLocation().setSlot(4);
                    therm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    therm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    therm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    therm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                    therm.getPhysicalLocation().setLocationPosition(4);

                    m_ThermalSensors.addElement(therm);
                }
            

                // Add 2 more Fans
                {
                    Fan fan = new Fan();
               
                    fan.setReserved1(new byte[8]);
                    fan.getFanRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                    fan.getStatus().setValue(1);
                    fan.getPhysicalLocation().setSlot(3);
                    fan.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    fan.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    fan.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    fan.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                    fan.getPhysicalLocation().setLocationPosition(3);

                    m_Fans.addElement(fan);

                    fan = new Fan();
                    fan.setReserved1(new byte[8]);
                    fan.getFanRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                    fan.getStatus().setValue(1);
                    fan.getPhysicalLocation().setSlot(4);
                    fan.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    fan.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    fan.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    fan.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                    fan.getPhysicalLocation().setLocationPosition(4);

                    m_Fans.addElement(fan);
             }
         }

        /* Add other items for trays with a controller... */
        if(controller != null) {
	        // Add a Ups
	        {
                    // A tray with a controller gets one UPS. Types other than 9 and 10 also get a
                    // battery, a minihub, and a second minihub with its SFP and GBIC.
                    Ups ups = new Ups();
               
                    ups.setReserved1(new byte[8]);
                    ups.getUpsRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                    ups.getStatus().setValue(1);
                    ups.getPhysicalLocation().setSlot(1);
                    ups.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    ups.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    ups.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    ups.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                    ups.getPhysicalLocation().setLocationPosition(1);

                    m_Upss.addElement(ups);

                    // Add a battery and minihubs to all trays except types 9 and 10
                    if(tray.getType().getValue() != 9 &&
                       tray.getType().getValue() != 10) {
                        
                        Battery battery = new Battery();
               
                        battery.setReserved1(new byte[8]);
                        battery.getBatteryRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                        battery.getStatus().setValue(1);
                        battery.getPhysicalLocation().setSlot(1);
                        battery.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                        battery.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                        battery.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                        battery.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                        battery.getPhysicalLocation().setLocationPosition(1);
                        // Battery age 35 and life remaining 237, type 1; the interconnect
                        // batteries below use 0, 0 and type 3.
                        battery.setBatteryAge(35);
                        battery.setBatteryLifeRemaining(237);
                        battery.getBatteryTypeData().getBatteryType().setValue(1);
			battery.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                        battery.setVendorName(m_VendorName);
                        battery.setVendorPN("PN 348-1234567");
                        battery.setVendorSN("SN 348-7654321");
                        battery.setFruType("FT BTRY");

                        m_Batterys.addElement(battery);

                        // Add a MiniHub  
                        {
                            Minihub minihub = new Minihub();
               
                            minihub.setReserved1(new byte[8]);
                            minihub.getMinihubRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                            minihub.getStatus().setValue(1);
                            minihub.getPhysicalLocation().setSlot(1);
                            minihub.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                            minihub.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                            minihub.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                            minihub.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                            minihub.getPhysicalLocation().setLocationPosition(1);
                            minihub.setChannel(1);
                            minihub.getMinihubData().setParentController(controller.getControllerRef());
                            minihub.getMinihubData().getMinihubType().setValue(2);				
                            minihub.setVendorName(m_VendorName);
                            minihub.setPartNumber("348-0053054");
			    minihub.setSerialNumber("1T94810037");
			    minihub.setFruType("FT_MINIHUB");
                            minihub.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                            minihub.setMaxSpeed(new InterfaceSpeed(3));
                            minihub.setCurrentSpeed(new InterfaceSpeed(2));
                            minihub.setSerialNumber("1T94810038");

                            m_Minihubs.addElement(minihub);

                        }
                    
		    // Add a second minihub with its SFP and GBIC
                        Minihub minihub = createMinihub(tray, controller, 1, 1, 1);
                        // createMinihub has already added this minihub to m_Minihubs; the SFP and
                        // GBIC name it as their parent by its ref.
                        createSFPMinihub(tray, minihub, 1, 1);
                        createGbicForMinihub(tray, minihub, 1, 1);

                      }

                    /* Add an interconnectCRU with its alarm and batteries for tray type 9... */
                    if(tray.getType().getValue() == 9) {			
                        // The CRU's ref is drawn first because the alarm and the two batteries
                        // that follow name it as a type-10 typed parent instead of the tray.
                        InterconnectCRU interconnectCRU = new InterconnectCRU();
                        interconnectCRU.getInterconnectCRURef().setRefToken(getUniqueSYMbolRef().getRefToken());
                        interconnectCRU.getStatus().setValue(1);
			interconnectCRU.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
			interconnectCRU.getPhysicalLocation().setSlot(1);
			interconnectCRU.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
			interconnectCRU.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
			interconnectCRU.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
			interconnectCRU.getPhysicalLocation().setLocationPosition(1);
                        interconnectCRU.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                        interconnectCRU.setVendorName(m_VendorName);
                        interconnectCRU.setVendorPN("45327892IC");
                        interconnectCRU.setVendorSN("634345678");
                        interconnectCRU.setFruType("FT MIDPLANE");
                        interconnectCRU.setReadyToRemove(false);
                        
                        m_InterconnectCRUs.addElement(interconnectCRU);
                        
                        Alarm alarm = new Alarm();
                        alarm.getAlarmRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                        alarm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                        alarm.getPhysicalLocation().setSlot(1);
                        alarm.getStatus().setValue(1);
                        alarm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                        alarm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(10);
                        alarm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(interconnectCRU.getInterconnectCRURef().getRefToken());
                        alarm.getPhysicalLocation().setLocationPosition(1);
                        
                        m_Alarms.addElement(alarm);

                        Battery battery = new Battery();
               
                        battery.setReserved1(new byte[8]);
                        battery.getBatteryRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                        battery.getStatus().setValue(1);
                        battery.getPhysicalLocation().setSlot(1);
                        battery.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                        battery.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                        battery.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(10);
                        battery.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(interconnectCRU.getInterconnectCRURef().getRefToken());
                        battery.getPhysicalLocation().setLocationPosition(1);
                        battery.setBatteryAge(0);
                        battery.setBatteryLifeRemaining(0);
                        battery.getBatteryTypeData().getBatteryType().setValue(3);
			battery.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                        battery.setVendorName(m_VendorName);
                        battery.setVendorPN("PN 348-1325457");
                        battery.setVendorSN("SN 348-7654323");;
                        battery.setFruType("FT BTRY");

                        m_Batterys.addElement(battery);

                        battery = new Battery();
               
                        battery.setReserved1(new byte[8]);
                        battery.getBatteryRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                        battery.getStatus().setValue(1);
                        battery.getPhysicalLocation().setSlot(2);
                        battery.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                        battery.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                        battery.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(10);
                        battery.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(interconnectCRU.getInterconnectCRURef().getRefToken());
                        battery.getPhysicalLocation().setLocationPosition(2);
                        battery.setBatteryAge(0);
                        battery.setBatteryLifeRemaining(0);
                        battery.getBatteryTypeData().getBatteryType().setValue(3);
			battery.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                        battery.setVendorName(m_VendorName);
                        battery.setVendorPN("PN 348-1325457");
                        battery.setVendorSN("SN 348-7654322");;
                        battery.setFruType("FT BTRY");

                        m_Batterys.addElement(battery);
                  }
                    // Support CRUs come in pairs for types 9, 10 and 13, and only for trays with a
                    // controller, since this test sits inside the controller branch.
                    if(tray.getType().getValue() == 9 ||
                       tray.getType().getValue() == 10 ||
                       tray.getType().getValue() == 13) {
			  // createSupportCRU sets location position 1 for both; the slot and the part and
			  // serial numbers are set here for each CRU.
			  SupportCRU supportCRU = createSupportCRU(tray);
			  supportCRU.getPhysicalLocation().setSlot(1);
			  supportCRU.setVendorPN("PN 348-0049798");
			  supportCRU.setVendorSN("SN XJT4503300069");
  
			  m_SupportCRUs.addElement(supportCRU);
  
			  // Add a second support CRU
			  supportCRU = createSupportCRU(tray);
  
			  supportCRU.getStatus().setValue(1);
			  supportCRU.getPhysicalLocation().setSlot(2);
			  supportCRU.setVendorPN("PN 348-0049803");
			  supportCRU.setVendorSN("SN XJT0422000070");
  
			  m_SupportCRUs.addElement(supportCRU);
		  }
                }
            } // end if(controller != null)
            else {
                // Add two Esms
                {
                    // Each controllerless tray gets two ESMs in slots 1 and 2, with board IDs "1"
                    // and "2". Type 10 selects a different part number, firmware, product ID and
                    // speeds.
                    Esm esm = new Esm();
               
                    esm.setReserved1(new byte[8]);
                    esm.getEsmRef().setRefToken(getUniqueSYMbolRef().getRefToken());

                    // If this is an Emulated Tray, the status of the ESM must be Emulated (6)
                    if(m_CreateXBBFailure || tray.getUncertifiedTray()) {
                        esm.getStatus().setValue(6);
                    }
                    else {
                        esm.getStatus().setValue(1);
                    }
                    
                    esm.getPhysicalLocation().setSlot(1);
                    esm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    esm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    esm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    esm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(appendNbytes( tray.getTrayRef().getRefToken(), 20 ));	// Pad the tray ref token with 20 bytes
                    esm.getPhysicalLocation().setLocationPosition(1);

                    esm.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                    esm.setSerialNumber("1T94810039");
		    esm.setManufacturer(m_VendorName);
		    esm.setFruType("FT ESM_CARD");
                    
                    if(tray.getType().getValue() == 10) {
                        esm.setPartNumber("13667-00");
                        esm.setSoftwareVersion("9815");
                        esm.setProductID("SYM4600-FC");                
                        esm.setMaxSpeed(new InterfaceSpeed(4));
			esm.setCurrentSpeed(new InterfaceSpeed(3));
                    }
                    else {
                        esm.setPartNumber("348-0053055");
                        esm.setSoftwareVersion("9140");
                        esm.setProductID("SYM2000-FC");                
                        esm.setMaxSpeed(new InterfaceSpeed(3));
			esm.setCurrentSpeed(new InterfaceSpeed(2));
                    }
                    
                    esm.setNonRedundantAccess(false);
                    esm.setWorkingChannel(1);
                    // ESM interface data is replaced with a fresh object before the fibre ESM
                    // fields are set; both ESMs use loop ID 112.
                    esm.setEsmInterfaceData(new ESMInterfaceTypeData());
                    esm.getFibreEsm().setLoopID(112);
                    esm.getFibreEsm().setPortRef(new ChannelPortRef());

                    // The last setFactoryDefaultsData call wins: both ESMs end with
                    // esmFDVersionData, which carries factoryDefaultsVersion and is marked
                    // supported.
                    esm.setFactoryDefaultsData(new EsmFactoryDefaultsVersionData());
                    esm.getFactoryDefaultsData().setFactoryDefaultsVersion("default");
                    // The ESM's port ref gets a fresh token here. addMiscellaneousData later sets
                    // a separate ESM port ref from the drive channel ports.
                    esm.getFibreEsm().getPortRef().setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
                    
                    esm.setBoardId("1");
              
                    EsmFactoryDefaultsVersionData esmFDVersionData = new EsmFactoryDefaultsVersionData();
                    esmFDVersionData.setFactoryDefaultsVersion(factoryDefaultsVersion);
                    esmFDVersionData.setIsSupported(true);
                    esm.setFactoryDefaultsData(esmFDVersionData);
                    
                    m_Esms.addElement(esm);
                    
                    esm = new Esm();
               
                    esm.setReserved1(new byte[8]);
                    esm.getEsmRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                    // If this is an Emulated Tray, the status of the ESM must be Emulated (6)
                    if(tray.getUncertifiedTray()) {
                        esm.getStatus().setValue(6);
                    }
                    else {
                        esm.getStatus().setValue(1);
                    }
                    esm.getPhysicalLocation().setSlot(2);
                    esm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    esm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    esm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    esm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(appendNbytes( tray.getTrayRef().getRefToken(), 20 ));	// Pad the tray ref token with 20 bytes
                    esm.getPhysicalLocation().setLocationPosition(2);
                    
                    if(tray.getType().getValue() == 10) {
                        esm.setPartNumber("13667-00");
                        esm.setSoftwareVersion("9815");
                        esm.setProductID("SYM4600-FC");                
                        esm.setMaxSpeed(new InterfaceSpeed(4));
			esm.setCurrentSpeed(new InterfaceSpeed(3));
                    }
                    else {
                        esm.setPartNumber("348-0053056");
                        esm.setSoftwareVersion("9140");
                        esm.setProductID("SYM2000-FC");                
                        esm.setMaxSpeed(new InterfaceSpeed(3));
			esm.setCurrentSpeed(new InterfaceSpeed(2));
                    }
                    
		    esm.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                    esm.setSerialNumber("1T94810040");
		    esm.setManufacturer(m_VendorName);
		    esm.setFruType("FT ESM_CARD");

                    esm.setNonRedundantAccess(false);
                    esm.setWorkingChannel(1);
                    esm.setEsmInterfaceData(new ESMInterfaceTypeData());
                    esm.getFibreEsm().setLoopID(112);
                    esm.getFibreEsm().setPortRef(new ChannelPortRef());
                    esm.setFactoryDefaultsData(new EsmFactoryDefaultsVersionData());
                    esm.getFactoryDefaultsData().setFactoryDefaultsVersion("default");
                    esm.getFibreEsm().getPortRef().setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
                    esm.setBoardId("2");

                    esm.setFactoryDefaultsData(esmFDVersionData);
                    
                    m_Esms.addElement(esm);

                    // Tray type 10 gets an alarm and 4 SFPs
                    if(tray.getType().getValue() == 10) {
                    
                        // Only type 10 trays without a controller get this alarm and the four SFPs
                        // parented to the tray's ESMs.
                        Alarm alarm = new Alarm();
                        alarm.getAlarmRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                        alarm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                        alarm.getPhysicalLocation().setSlot(1);
                        alarm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                        alarm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                        alarm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(appendNbytes( tray.getTrayRef().getRefToken(), 20 ));	// Pad the tray ref token with 20 bytes
                        alarm.getPhysicalLocation().setLocationPosition(1);
                        alarm.getStatus().setValue(1);
                        alarm.setIsManageable(true);
                        
                        m_Alarms.addElement(alarm);

                        for(int i=0;i<4;i++) {
                            Sfp sfp = new Sfp();
                            sfp.getSfpPort().setValue(channel2PortMap[i]);
                            sfp.setReserved1(new byte[8]);
                            sfp.getSfpRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                            sfp.getSfpPortRef().setRefToken(getUniqueSYMbolRef().getRefToken());

                            sfp.getStatus().setValue(1);

                            // SFP slot and location position run 0 to 3, while the port number
                            // runs 1 to 4 through channel2PortMap.
                            sfp.getPhysicalLocation().setSlot(i);
                            sfp.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                            sfp.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                            sfp.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(5);
                            // The location parent is the second ESM, since esm now holds it; the
                            // parent data below alternates between both ESMs.
                            sfp.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(esm.getEsmRef().getRefToken());
                            sfp.getPhysicalLocation().setLocationPosition(i);

                            SFPType sfpType = sfp.getSfpType();

                            sfpType.getSfpIdentType().setValue(3);
                            sfpType.getSfpConnectType().setValue(7);
                            sfpType.getSfpLinkLType().setValue(2);
                            sfpType.getSfpTransmitterType().setValue(5);
                            sfpType.getSfpSpeed().setValue(4);
                            sfpType.getSfpTransmissionMedia().setValue(0x20);
                            sfpType.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                            sfpType.setVendorName(m_VendorName);
                            sfpType.setVendorPN("198239QQ");
                            sfpType.setVendorRev("Rev 3.2");
                            sfpType.setVendorSN("090988");
                            sfpType.setVendorOUI(new byte[3]);
                            sfpType.setReserved1(new byte[12]);

                            sfp.getParentData().getSfpParentType().setValue(1);
                            // The parent ESM alternates between this tray's own pair, the last two
                            // elements of m_Esms: i = 0 and 2 pick the first, i = 1 and 3 the
                            // second.
                            sfp.getParentData().setParentEsm(((Esm)m_Esms.get(m_Esms.size() - 2 + i%2)).getEsmRef());
                            
                            m_Sfps.addElement(sfp);
                        }
                    }
                }
            }
            
	}

	protected void createVolumeCopy(VolumeCopy volumeCopy, AbstractVolRef sourceVolumeRef, Volume targetVolume, Controller md)
	{
		// Fills a VolumeCopy in place from its source ref and target volume; md supplies the
		// managing controller.
		volumeCopy.setSourceVolume(sourceVolumeRef);
		volumeCopy.setTargetVolume(targetVolume.getVolumeRef());
		volumeCopy.setReserved1(new byte[4]);
		volumeCopy.setCurrentManager(md.getControllerRef());
		volumeCopy.setIdleTargetWriteProt(true);
		// The start time is 50000 seconds before the completion time, both in whole seconds, and
		// status and priority are both 2.
		volumeCopy.setCopyStartTime(new java.util.Date().getTime() / 1000 - 50000);
		volumeCopy.setCopyCompleteTime(new java.util.Date().getTime() / 1000);
		volumeCopy.setWorldWideName(getUniqueSYMbolRef().getRefToken());
		volumeCopy.getCopyPriority().setValue(2);
		volumeCopy.getStatus().setValue(2);
		// The world wide name and the copy ref are separate draws, and the handle continues the
		// shared counter.
		volumeCopy.getVolcopyRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		volumeCopy.setVolcopyHandle(getUniqueHandle());
	}

	protected void createSnapshot(HLVolumeBundle hlVolumeBundle, Volume volume, Volume repositoryVolume)
	{
		// Uses the default label "Snapshot 1".
		createSnapshot(hlVolumeBundle, volume, repositoryVolume, "Snapshot 1");
	}
	
	protected void createSnapshot(HLVolumeBundle hlVolumeBundle, Volume volume, Volume repositoryVolume, String label)
	{
		SnapshotVolume snapshotVolume = new SnapshotVolume();
		LegacyVolRef refToRepVolume = new LegacyVolRef();

		// The repository volume loses its map-to-LUN, snapshot and format permissions once it
		// backs a snapshot.
		repositoryVolume.getPerms().setMapToLUN(false);
		repositoryVolume.getPerms().setSnapShot(false);
		repositoryVolume.getPerms().setFormat(false);

		snapshotVolume.setWorldWideName(getUniqueSYMbolRef().getRefToken());
		snapshotVolume.getSnapshotRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		snapshotVolume.getLabel().setValue(createDoubleByteString(label));
		snapshotVolume.getStatus().setValue(1);
		snapshotVolume.getAction().setValue(1);
		snapshotVolume.setCurrentManager(volume.getCurrentManager());
		snapshotVolume.setBaseVolume(volume.getVolumeRef());

		// The repository is referenced through a LegacyVolRef that holds the repository volume's
		// ref token.
		refToRepVolume.setRefToken(repositoryVolume.getVolumeRef().getRefToken());
		snapshotVolume.setRepositoryVolume(refToRepVolume);
		snapshotVolume.setFullWarnThreshold(10);
		snapshotVolume.setOverWarnThreshold(false);
		snapshotVolume.setRepositoryFull(false);
		snapshotVolume.getRepFullPolicy().setValue(2);
		snapshotVolume.setRollbackPriority(10);

		// The snapshot extent mirrors the base volume's offset and capacity.
		snapshotVolume.setExtentStart(volume.getSectorOffset());
		snapshotVolume.setExtentSize(volume.getCapacity());
		snapshotVolume.setSnapshotTime(new java.util.Date().getTime() / 1000);

		snapshotVolume.getPerms().setMapToLUN(true);
		snapshotVolume.getPerms().setSnapShot(false);
		snapshotVolume.getPerms().setFormat(false);
		snapshotVolume.getPerms().setWritable(true);
		snapshotVolume.getPerms().setCopySource(true);
		snapshotVolume.getPerms().setCopyTarget(true);

		snapshotVolume.setChildrenInactive(false);
		snapshotVolume.setMgmtClientAttribute(0);
		snapshotVolume.setVolumeHandle(getUniqueHandle());

		// Appends by copying into an array one longer; a null list counts as empty, so the first
		// call yields a one-element array. Earlier snapshots keep their indices, which
		// buildObjectBundle relies on when it reads sv[0].
		SnapshotVolume[] oldSnapshots = hlVolumeBundle.getSnapshotVol();
		if (oldSnapshots == null) oldSnapshots = new SnapshotVolume[0];
		SnapshotVolume[] newSnapshots = new SnapshotVolume[oldSnapshots.length + 1];

		for (int i = 0; i < oldSnapshots.length; i++)
			newSnapshots[i] = oldSnapshots[i];
		newSnapshots[oldSnapshots.length] = snapshotVolume;

		hlVolumeBundle.setSnapshotVol(newSnapshots);
	}

	protected void addStoragePoolStuff(ObjectBundle ob)
	{
		StorageArray sa = ob.getSa();
		Volume [] volumes = ob.getVolume();
		LUNMapping lm = null;

		// Set up host port/type stuff
		sa.setHostPortType(m_SpoolServices.getHostPortTypes());
		sa.setHostType(m_SpoolServices.getHostPortTypes());
		// Needs the feature parameters from addFeatureParamsData to exist; the value 64 equals the
		// one already set there.
		sa.getFeatureParameters().setMaxPartitionCount(64);
		HostSpecificValues [] hsv = new HostSpecificValues[sa.getHostPortType().length];
		sa.setHostSpecificVals(hsv);

		// One entry per host port type. Even indices get AutoLUN transfer off and odd ones on, so
		// indices 0, 1 and 2 give false, true and false.
		for (int i = 0; i < hsv.length; i++)
		{		hsv[i] = new HostSpecificValues();
				hsv[i].setUnownedBlock0Read('\0');
				hsv[i].setRetainLogins(true);
				hsv[i].setMaxRestrictedLUNs(16);
				hsv[i].setReserved1(new byte[4]);
			hsv[i].setHostPortType(sa.getHostPortType()[i]);
			hsv[i].setHostType(sa.getHostType()[i]);
			hsv[i].setSuppressVolOffPreferredPathAlert(false);

			// AutoLUN transfer every other one
			if (0 == (i % 2))
				hsv[i].setAutoLUNTransfer(false);
			else
				hsv[i].setAutoLUNTransfer(true);
		}

		// Two clusters, four hosts and five host ports. The first host holds two ports; three
		// hosts sit in the second cluster and one in the first.
		Cluster [] clusters = new Cluster[2];
		clusters[0] = m_SpoolServices.createCluster("MainHosts");
		clusters[1] = m_SpoolServices.createCluster("BackupHosts");


		HostPort [] hostPort = new HostPort[5];
		Host [] host = new Host[4];

		host[0] = m_SpoolServices.createHost("Cygnus", clusters[1]);
		hostPort[0] = m_SpoolServices.createHostPort(null, "CYG_FIBRE_001", host[0], 2, ob);
		hostPort[1] = m_SpoolServices.createHostPort(null, "CYG_FIBRE_002", host[0], 2, ob);

		host[1] = m_SpoolServices.createHost("Wintermute", clusters[1]);
		hostPort[2] = m_SpoolServices.createHostPort(null, "WNT_SLIP", host[1], 1, ob);

		host[2] = m_SpoolServices.createHost("Killian", clusters[0]);
		hostPort[3] = m_SpoolServices.createHostPort(null, "ADAP0309AA4", host[2], 0, ob);

		host[3] = m_SpoolServices.createHost("Stargate", clusters[1]);
		hostPort[4] = m_SpoolServices.createHostPort(null, "SYM8000", host[3], 1, ob);

		LUNMapping [] lunMapping = new LUNMapping[4];
		// Volumes 0 to 3 are mapped to LUNs 0 to 3. The first mapping targets the second cluster,
		// the third targets a host, and the other two have a null target.
		lunMapping[0] = m_SpoolServices.createLunMapping(0, 3, 15, volumes[0].getVolumeRef(), clusters[1]);
		lunMapping[1] = m_SpoolServices.createLunMapping(1, 2, 14, volumes[1].getVolumeRef(), null);
		lunMapping[2] = m_SpoolServices.createLunMapping(2, 0, 15, volumes[2].getVolumeRef(), host[3]);
		lunMapping[3] = m_SpoolServices.createLunMapping(3, 0, 15, volumes[3].getVolumeRef(), null);

		// Once mapped, these four volumes have map-to-LUN cleared, the same flag createSnapshot
		// clears on the repository.
		volumes[0].getPerms().setMapToLUN(false);
		volumes[1].getPerms().setMapToLUN(false);
		volumes[2].getPerms().setMapToLUN(false);
		volumes[3].getPerms().setMapToLUN(false);

		StoragePoolBundle spoolBundle = new StoragePoolBundle();
		spoolBundle.setCluster(clusters);
		spoolBundle.setHost(host);
		spoolBundle.setHostPort(hostPort);
		spoolBundle.setLunMapping(lunMapping);
		// One iSCSI target, built here after addMiscellaneousData has set the array ID, because
		// its name is derived from that ID.
		spoolBundle.setTarget(new Target[] { createIscsiTarget() });

		ob.setStoragePoolBundle(spoolBundle);
	}

	/**
	 * The array's iSCSI target: a name made from the array's world wide name, no alias, and no
	 * authentication (method 2).
	 */
	protected Target createIscsiTarget()
	{
		Target target = new Target();
		target.getTargetRef().setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
		// Reads the cached bundle, not a parameter, so m_FakeObjectBundle must already hold the
		// array data.
		target.setNodeName(getIscsiTargetName(m_FakeObjectBundle.getSa().getSaData().getSaId().getWorldWideName()));
		target.getAuthMethod().setValue(2);
		return target;
	}

	/**
	 * The iSCSI name of the target of the array of the world wide name. The simulator gives each
	 * array it loads a world wide name of its own, and its target this name again.
	 */
	public static String getIscsiTargetName(byte[] worldWideName)
	{
		// The hex form of the name is lowercased before it is appended to the fixed prefix.
		return "iqn.1992-01.com.examplecorp:" + Convert.toHex(worldWideName).toLowerCase();
	}

	protected Minihub createMinihub(Tray dataTray, Controller md, int slot, int status, int type)
	{
		// The slot argument becomes the channel, while the physical slot and position are 1. type
		// sets the minihub type and status the status, and the minihub is added to m_Minihubs
		// before being returned.
		Minihub mh = new Minihub();
		mh.setReserved1(new byte[8]);
		mh.getMinihubRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		mh.getStatus().setValue(status);

		mh.getPhysicalLocation().setSlot(1);
		mh.getPhysicalLocation().getTrayRef().setRefToken(dataTray.getTrayRef().getRefToken());
		mh.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
		mh.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
		mh.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(dataTray.getTrayRef().getRefToken());
		mh.getPhysicalLocation().setLocationPosition(1);
		mh.setChannel(slot);
		mh.getMinihubData().setParentController(md.getControllerRef());
		mh.getMinihubData().getMinihubType().setValue(type);
		mh.setVendorName(m_VendorName);
		mh.setPartNumber("348-0053057");
		mh.setSerialNumber("1T94810043");
		mh.setFruType("FT_MINIHUB");
		mh.setManufacturerDate(new java.util.Date().getTime() / 1000);
		mh.setSerialNumber("1T94810044");
		mh.setMaxSpeed(new InterfaceSpeed(3));
		mh.setCurrentSpeed(new InterfaceSpeed(2));

		m_Minihubs.addElement(mh);

		return mh;
	}

	protected void createGbicForMinihub(Tray dataTray, Minihub mh, int port, int status)
	{
		// GBIC type 3 on the given port, with parent type 2 naming the minihub; it is added to
		// m_Gbics.
		Gbic gbic = new Gbic();

		gbic.setReserved1(new byte[8]);
		gbic.getGbicRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		gbic.getStatus().setValue(status);

		gbic.getPhysicalLocation().setSlot(1);
		gbic.getPhysicalLocation().getTrayRef().setRefToken(dataTray.getTrayRef().getRefToken());
		gbic.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
		gbic.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
		gbic.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(dataTray.getTrayRef().getRefToken());
		gbic.getPhysicalLocation().setLocationPosition(1);

		gbic.getGbicType().setValue(3);
		gbic.getGbicPort().setValue(port);
		gbic.getParentData().getGbicParentType().setValue(2);
		gbic.getParentData().setParentMinihub(mh.getMinihubRef());

		m_Gbics.addElement(gbic);
	}

	protected void createSFPMinihub(Tray dataTray, Minihub mh, int port, int status)
	{
		// Parent type 2 with a minihub parent. createSFPController below is the same apart from
		// parent type 3 and a controller SFP parent.
		Sfp sfp = new Sfp();

		sfp.getSfpPort().setValue(port);

		sfp.setReserved1(new byte[8]);
		sfp.getSfpRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		sfp.getSfpPortRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		sfp.getStatus().setValue(status);

		sfp.getPhysicalLocation().setSlot(1);
		sfp.getPhysicalLocation().getTrayRef().setRefToken(dataTray.getTrayRef().getRefToken());
		sfp.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
		// The location parent is the tray ref padded to 20 bytes, with parent ref type 0.
		sfp.getPhysicalLocation().getLocationParent().getSymbolRef().setRefToken(appendNbytes(dataTray.getTrayRef().getRefToken(), 20));
		sfp.getPhysicalLocation().setLocationPosition(1);

		SFPType st = sfp.getSfpType();
		st.getSfpIdentType().setValue(3);
		st.getSfpConnectType().setValue(1);
		st.getSfpLinkLType().setValue(2);
		st.getSfpTransmitterType().setValue(1);
		st.getSfpSpeed().setValue(4);
		st.getSfpTransmissionMedia().setValue(1);

		st.setManufacturerDate(new java.util.Date().getTime() / 1000);
		st.setVendorName(m_VendorName);
		st.setVendorPN("198239QQ");
		st.setVendorRev("Rev 3.2");
		st.setVendorSN("090988");
		st.setVendorOUI(new byte[3]);
		st.setReserved1(new byte[12]);

		sfp.getSfpPort().setValue(1);
		sfp.getParentData().getSfpParentType().setValue(2);
		sfp.getParentData().setParentMinihub(mh.getMinihubRef());

		m_Sfps.addElement(sfp);
	}

	protected void createSFPController(Tray dataTray, ControllerSFP controllerSFP, int port, int status)
	{
		Sfp sfp = new Sfp();

		sfp.getSfpPort().setValue(port);

		sfp.setReserved1(new byte[8]);
		sfp.getSfpRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		sfp.getSfpPortRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		sfp.getStatus().setValue(status);

		sfp.getPhysicalLocation().setSlot(1);
		sfp.getPhysicalLocation().getTrayRef().setRefToken(dataTray.getTrayRef().getRefToken());
		sfp.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
		sfp.getPhysicalLocation().getLocationParent().getSymbolRef().setRefToken(appendNbytes(dataTray.getTrayRef().getRefToken(), 20));
		sfp.getPhysicalLocation().setLocationPosition(1);

		SFPType st = sfp.getSfpType();
		st.getSfpIdentType().setValue(3);
		st.getSfpConnectType().setValue(1);
		st.getSfpLinkLType().setValue(2);
		st.getSfpTransmitterType().setValue(1);
		st.getSfpSpeed().setValue(4);
		st.getSfpTransmissionMedia().setValue(1);

		st.setManufacturerDate(new java.util.Date().getTime() / 1000);
		st.setVendorName(m_VendorName);
		st.setVendorPN("198239QQ");
		st.setVendorRev("Rev 3.2");
		st.setVendorSN("090988");
		st.setVendorOUI(new byte[3]);
		st.setReserved1(new byte[12]);

		sfp.getSfpPort().setValue(1);
		sfp.getParentData().getSfpParentType().setValue(3);
		sfp.getParentData().setControllerSFP(controllerSFP);

		m_Sfps.addElement(sfp);
	}

	protected int getUniqueHandle()
	{
		// Pre-increment, so the first call returns 0xC00001.
		m_UniqueHandleInteger++;
		return m_UniqueHandleInteger;
	}

	protected SYMbolRef getUniqueSYMbolRef()
	{
		// Every ref in this class comes from this one generator, so adding or moving a draw
		// anywhere changes the refs of every object drawn later.
		return m_RefGenerator.getUniqueSYMbolRef();
	}

	protected ControllerRef getUniqueControllerRef()
	{
		return m_RefGenerator.getUniqueControllerRef();
	}

	protected byte [] getUniqueEightByteName()
	{
		// Takes bytes 4 to 11 of a fresh ref token, so the token must be at least 12 bytes long.
		SYMbolRef ref = m_RefGenerator.getUniqueSYMbolRef();
		byte [] result = new byte [8];
		byte [] b = ref.getRefToken();

		for (int i = 0; i < 8; i++)
			result[i] = b[i + 4];

		return result;
	}

	protected byte [] createDoubleByteString(String str)
	{
		// Puts a zero byte before each byte of the platform-default encoding: a 9-character ASCII
		// string becomes 18 bytes, with zeros at the even indices.
		byte [] b = str.getBytes();
		byte [] result = new byte[b.length * 2];
		for (int i = 0; i < b.length; i++)
		{	result[i * 2 + 0] = 0;
			result[i * 2 + 1] = b[i];
		}
		return result;
	}

	protected SYMbolRef createNullRef()
	{
		// A ref with 20 zero bytes, the same shape as the zero tokens written directly elsewhere
		// in this class.
		SYMbolRef retVal = new SYMbolRef();
		retVal.setRefToken(new byte[20]);
		return retVal;
	}

	protected byte [] getSasExpanderRef(int location)
	{
		// Byte 0 is 0x20, and byte 10 is 0x03, or the character 'C' when location is 1. The loop
		// only rewrites the other bytes with the zero they already hold, so refs for locations 0
		// and 1 differ only in byte 10.
		byte [] result = new byte[20];
		result[0] = (byte)0x20;
		result[10] = (byte)0x03;

		if (location == 1)
		  result[10] = (byte)'C';

		for (int i= 0; i< result.length; i++ )
		{

			   if ( ((i != 0) && (i != 10)))
				   result[i] = (byte)0x0;

		}

		return result;
	}

    /*createSasExpanders() 
    * Create expanders
    */
    protected SasExpander[] createSasExpanders(Controller[] controller_data,
                                                      Drive[] drive_data)
    {
        // i_phy is declared outside the expander loop, so phy identifiers keep counting across
        // expanders. Each expander uses 2 + 2 + 4 phys on its first three ports and one on each of
        // its 12 drive ports, 20 in all, so expander 0 gets 0 to 19 and expander 1 gets 20 to 39.
        int                i_phy      = 0;
        SasExpander[]      expander_data;
        SasPort[]          port_data;
        SasAddress         sas_address;
        SasExpanderParent  expander_parent;
        byte[]             ref_name_bytes;
        byte[]             revision_bytes;
        byte[]             tray_ref_bytes;

        // Initialize the sasexpander list member variable array
        m_SasExpanders = new Vector();

        // One expander per controller: expander i sits on channel i + 1, with parent type 2 naming
        // controller i when it is not null.
        expander_data = new SasExpander[controller_data.length];
        for(int i = 0; i < expander_data.length; i++)
        {
            expander_data[i] = new SasExpander();

            // Set the reference token for the expander
            expander_data[i].getExpanderRef().setRefToken(getSasExpanderRef(i));

            // Set the parent reference for SAS expanders
            expander_parent = new SasExpanderParent();
            expander_parent.setExpanderParentType(new SasExpanderParentType(2));
            if (controller_data[i] != null)
            {
                expander_parent.setParentController(controller_data[i].getControllerRef());
            }
            expander_data[i].setParent(expander_parent);

            // Set the SAS channel number that the expander is connected to
            expander_data[i].setChannel(i + 1);

            // Set the expander device name, which is the SAS address
            ref_name_bytes = new byte[8];
            // An 8-byte SAS address in which only byte 6 varies; it is set for i = 0 and 1 and
            // left at 0 beyond that.
            ref_name_bytes[0] = (byte)0x50;
            ref_name_bytes[1] = (byte)0x00;
            ref_name_bytes[2] = (byte)0x1c;
            ref_name_bytes[3] = (byte)0x10;
            ref_name_bytes[4] = (byte)0x71;
            ref_name_bytes[5] = (byte)0x53;
            if (i==0)
            {
                ref_name_bytes[6]=(byte)0x00;
            }
            else if (i==1)
            {
                ref_name_bytes[6]=(byte)0x01;
            }
            ref_name_bytes[7] = (byte)0x00;
            sas_address = new SasAddress();
            sas_address.setValue(ref_name_bytes);
            expander_data[i].setDeviceName(sas_address);

            // Set the expander vendor ID
            expander_data[i].setVendorId(new String("VITESSE"));

            // Set the expander product
            expander_data[i].setProductId(new String("VSC7153 Eval Brd"));

            // Set the expander firmware revision values
            revision_bytes = new byte[5];
            // Five firmware revision bytes, the last one zero.
            revision_bytes[0] = (byte)0x48;
            revision_bytes[1] = (byte)0x49;
            revision_bytes[2] = (byte)0x49;
            revision_bytes[3] = (byte)0x53;
            revision_bytes[4] = (byte)0x0;
            expander_data[i].setFwVersion(revision_bytes);

            // Set the external expander ports
            port_data = new SasPort[15];
            // On expander 0, port 0 is the local controller (type 4) and port 1 the alternate
            // (type 5); expander 1 swaps them. The local is always controller_data[0] and the
            // alternate the last controller.
            for(int k = 0; k < 3; k++)
            {
                // Set the expander delegates for the port
                port_data[k] = new SasPort();
                port_data[k].getParent().getType().setValue(3);
                port_data[k].getParent().setExpander(expander_data[i].getExpanderRef());

                // Set the SAS channel that the port is on
                port_data[k].getAttachedDevice().setChannel(expander_data[i].getChannel());

                // Set the channel type
                port_data[k].getAttachedDevice().getChannelType().setValue(1);


                // The first two ports are attached to the controllers, the third one to a tray
                if (k == 0)
                {
                    if (i == 0)
                    {
                        // The local controller
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().getType().setValue(4);
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().setLocalController(controller_data[0].getControllerRef());
                    }
                    else
                    {
                        // The other controller
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().getType().setValue(5);
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().setAlternateController(controller_data[controller_data.length-1].getControllerRef());
                    }
                }
                else if (k == 1)
                {
                    if (i == 0)
                    {
                        // The other controller
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().getType().setValue(5);
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().setAlternateController(controller_data[controller_data.length-1].getControllerRef());
                    }
                    else
                    {
                        // The local controller
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().getType().setValue(4);
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().setLocalController(controller_data[0].getControllerRef());
                    }
                }
                // The device attached to the 3rd external SAS port is on a physical tray
                else if (k == 2)
                {
                    // Port 2 attaches to a tray location in slot 1, with a zero tray ref and a
                    // fresh parent ref.
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getType().setValue(1);
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().setSlot(1);
                    tray_ref_bytes = new byte[20];
                    for (int tray_ref_index = 0; tray_ref_index < tray_ref_bytes.length; tray_ref_index++)
                        tray_ref_bytes[tray_ref_index] = (byte)0x00;
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().getTrayRef().setRefToken(tray_ref_bytes);
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().getLocationParent().getRefType().setValue(0);
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().setLocationPosition(1);
                }

                // Set the channel port id
                tray_ref_bytes = new byte[20];
                for (int tray_ref_index = 0; tray_ref_index < tray_ref_bytes.length; tray_ref_index++)
                    tray_ref_bytes[tray_ref_index] = (byte)0x00;
                // If the device attach to the 3rd external SAS port is on a physical tray
                if (k == 2)
                {
                    // Only port 2 gets a non-zero channel port ref, with the expander number i + 1
                    // in byte 1 between fixed bytes; the other bytes stay zero.
                    tray_ref_bytes[0] = (byte)0x1f;
                    tray_ref_bytes[1] = new Integer(i + 1).byteValue();
                    tray_ref_bytes[2] = (byte)0x1;
                    tray_ref_bytes[3] = (byte)0x1;
                }
                port_data[k].getChannelPortRef().setRefToken(tray_ref_bytes);

                // Set the state of the port
                port_data[k].getState().setValue(1);

                // Set the miswire type of the port
                port_data[k].getMiswireType().setValue(0);

                // Set the port type and routing type of the port
                port_data[k].getPortTypeData().getPortType().setValue(2);
                port_data[k].getPortTypeData().getRoutingType().setValue(2);
                // The 3rd port uses a different routing type
                if(k == 2)
                {
                    // Port 2 uses routing type 3; every other port keeps routing type 2.
                    port_data[k].getPortTypeData().getRoutingType().setValue(3);
                }

                // Set the phys for the port:
                // The 1st and 2nd ports have 2 operational phys
                // The 3rd port has 4 phys that are not operational
                int num_phys = 1;
                if (k < 2)
                    num_phys = 2;
                if (k == 2)
                    num_phys = 4;
                port_data[k].setSasPhys(new SasPhy[num_phys]);
                for(int j = 0; j < num_phys; j++)
                {
                    port_data[k].getSasPhys()[j] = new SasPhy();
                    if (k == 2)
                    {
                        port_data[k].getSasPhys()[j].setIsOperational(false);
                    }
                    else
                    {
                        port_data[k].getSasPhys()[j].setIsOperational(true);
                    }
                    port_data[k].getSasPhys()[j].setPhyIdentifier(i_phy++);
                }
            }
            
            // Set the controller drive channels
            int id_index = 0;
            // Ports 3 to 14 are the twelve drive channel ports of each expander. id_index restarts
            // at 0 for every expander and scans the drive list for physical type 6, which only
            // tray 2's drives have.
            for(int k = 3; k < port_data.length; k++)
            {
                // Set the expander delegates for the port
                port_data[k] = new SasPort();
                port_data[k].getParent().getType().setValue(3);
                port_data[k].getParent().setExpander(expander_data[i].getExpanderRef());

                // Set the SAS channel that the port is on
                port_data[k].getAttachedDevice().setChannel(expander_data[i].getChannel());

                // Set the channel type
                port_data[k].getAttachedDevice().getChannelType().setValue(1);

                // Set the device attached to each drive channel port
                port_data[k].setSasPhys(new SasPhy[1]);
                port_data[k].getSasPhys()[0] = new SasPhy();

                // Locate the next drive of phy drive type 6, not based on the slot order
                while (id_index < drive_data.length)
                {
                    if (6==drive_data[id_index].getPhyDriveType().getValue())
                    {
                        break;
                    }
                    id_index ++;
                }

                // Set a drive to be connected to this channel on the current expander
                if (id_index < drive_data.length)
                {
                    // When a type-6 drive is found, the port reports an attached drive (type 2) by
                    // its drive ref, and its one phy is operational.
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getType().setValue(2);
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().setDrive(drive_data[id_index].getDriveRef());
                    // Initialize the phy to the operational state
                    port_data[k].getSasPhys()[0].setIsOperational(true);
                }
                else
                {
                    // With no type-6 drive, the port instead gets a location in slot 1 with a zero
                    // tray ref, and its phy is not operational.
                    tray_ref_bytes = new byte[20];
                    for (int tray_ref_index = 0; tray_ref_index < tray_ref_bytes.length; tray_ref_index++)
                        tray_ref_bytes[tray_ref_index] = (byte)0x00;
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().setSlot(1);
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().getTrayRef().setRefToken(tray_ref_bytes);
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().getLocationParent().getRefType().setValue(0);
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().setLocationPosition(1);
                    // Initialize the phy to the empty state
                    port_data[k].getSasPhys()[0].setIsOperational(false);
                }

                port_data[k].getSasPhys()[0].setPhyIdentifier(i_phy++);

                // Set the channel port id
                tray_ref_bytes = new byte[20];
                for (int tray_ref_index = 0; tray_ref_index < tray_ref_bytes.length; tray_ref_index++)
                    tray_ref_bytes[tray_ref_index] = (byte)0x00;
                port_data[k].getChannelPortRef().setRefToken(tray_ref_bytes);

                // Set the state of the port
                port_data[k].getState().setValue(1);

                // Set the miswire type of the port
                port_data[k].getMiswireType().setValue(0);

                // Set the port data of the port
                port_data[k].getPortTypeData().getPortType().setValue(2);
                port_data[k].getPortTypeData().getRoutingType().setValue(2);
            }

            // Set the expander ports for the expander
            expander_data[i].setExpanderPorts(port_data);


            // Each expander also goes into the fresh m_SasExpanders; buildObjectBundle builds the
            // component array from that vector and does not use the returned array.
            m_SasExpanders.addElement(expander_data[i]);
        }

        return expander_data;
    }


    /*createSupportCRU() 
    * Create the installation support CRUs
    */
    protected SupportCRU createSupportCRU(Tray tray)
    {
        SupportCRU support_cru = new SupportCRU();

        // Callers set the slot and the vendor part and serial numbers; this sets a fresh ref,
        // status 1, the tray as type-28 parent and position 1.
        support_cru.getSupportCRURef().setRefToken(this.getUniqueSYMbolRef().getRefToken());
        support_cru.getStatus().setValue(1);
        support_cru.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
        support_cru.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
        support_cru.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
        support_cru.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
        support_cru.getPhysicalLocation().setLocationPosition(1);
        support_cru.setManufacturerDate(new Date().getTime()/1000);
        support_cru.setVendorName(m_VendorName);
        support_cru.setFruType("FT SPT_CRU");
        support_cru.setReadyToRemove(false);
        support_cru.getType().setValue(1);

        // The configured components are types 3 and 1.
        ComponentType[] component_array = new ComponentType[2];
        component_array[0] = new ComponentType(3);
        component_array[1] = new ComponentType(1);
        support_cru.setConfiguredComponents(component_array);

        // RemoveReady State
        // Has an indicator, not ready to remove
        support_cru.getRtrAttributes().getCruType().setValue(2);
        support_cru.getRtrAttributes().getRtrAttributeData().setHasReadyToRemoveIndicator(true);
        support_cru.getRtrAttributes().getRtrAttributeData().setReadyToRemove(false);
        return support_cru;
    }


    /*appendNbytes()
    * Copy the bytes into a new array of the given length, padded with zeros
    */
    protected byte[] appendNbytes(byte[] src, int new_N)
    {
        // src must be no longer than new_N, or the copy loop writes past the end of result.
        // Example: a 12-byte controller ref with new_N 20 keeps its 12 bytes and gains 8 zeros. A
        // new array is returned, so src is left as it is.
        byte[] result = new byte[new_N];

        int src_max = src.length;

        for(int i = 0; i < src_max; i++)
        {
            result[i] = src[i];
        }
        // Java already zero-fills new arrays, so this loop writes the zeros the array already
        // holds.
        for(int i = src_max; i < new_N; i++)
        {
            result[i] = (byte)0x0;
        }
        return result;
    }
    
    /*createCacheBackupDevice() 
    * Create the cache backup devices
    */
    protected CacheBackupDevice[] createCacheBackupDevice(Controller[] controller_data, TrayRef tray_ref)
    {
        // Sized to the controller count, but only entries 0 and 1 are ever filled. With one
        // controller only entry 0 exists, and any entry past 1 stays null.
        CacheBackupDevice[] backup_device = new CacheBackupDevice[controller_data.length];

        // For Controller A
        backup_device[0] = new CacheBackupDevice();
        ComponentRef backup_device_ref = new ComponentRef();
        backup_device_ref.setRefToken(this.getUniqueSYMbolRef().getRefToken());
        backup_device[0].setBackupDeviceRef(backup_device_ref);
        // Both devices sit in controller slot 3 of their own controller, with location type 1
        // naming that controller, inside the given tray.
        backup_device[0].setParentController(controller_data[0].getControllerRef());
        backup_device[0].setBackupDeviceControllerSlot(3);
        CacheBackupDeviceType device_type = new CacheBackupDeviceType();
        device_type.setValue(1);
        backup_device[0].setBackupDeviceType(device_type);
        CacheBackupDeviceStatus device_status = new CacheBackupDeviceStatus();
        device_status.setValue(1);
        backup_device[0].setBackupDeviceStatus(device_status);
        CacheBackupDeviceVpd vpd = new CacheBackupDeviceVpd();
        // Manufacture dates here are milliseconds from System.currentTimeMillis, unlike the whole
        // seconds used for trays and controllers.
        vpd.setManufactureDate(System.currentTimeMillis());
        vpd.setManufacturer("LSI");
        vpd.setPartNumber("5678");
        vpd.setProductId("P123");
        vpd.setProductRevLevel("High");
        vpd.setSerialNumber("1T94810070");
        backup_device[0].setBackupDeviceVpd(vpd);
        backup_device[0].setBackupDeviceCapacity(4096);

        // The repair policy is removal method 1 with no ready-to-remove indicator and replacement
        // method 1; the DIMM helpers build the same policy.
        RepairPolicy repair_policy = new RepairPolicy();
        ComponentRemovalData removal_data = new ComponentRemovalData();
        ComponentRemovalMethod removal_method = new ComponentRemovalMethod();
        removal_method.setValue(1);
        removal_data.setRemovalMethod(removal_method);
        removal_data.getRtrAttributes().setHasReadyToRemoveIndicator(false);
        removal_data.getRtrAttributes().setReadyToRemove(false);
        repair_policy.setRemovalData(removal_data);
        ComponentReplacementMethod replacement_method = new ComponentReplacementMethod();
        replacement_method.setValue(1);
        repair_policy.setReplacementMethod(replacement_method);
        backup_device[0].setRepairPolicy(repair_policy);

        backup_device[0].getPhysicalLocation().setSlot(3);
        backup_device[0].getPhysicalLocation().setTrayRef(tray_ref);
        backup_device[0].getPhysicalLocation().getLocationParent().getRefType().setValue(1);
        backup_device[0].getPhysicalLocation().getLocationParent().setControllerRef(controller_data[0].getControllerRef());
        backup_device[0].getPhysicalLocation().setLocationPosition(3);

        // For Controller B
        if (controller_data.length > 1)
        {
            backup_device[1] = new CacheBackupDevice();
            ComponentRef backup_device_ref1 = new ComponentRef();
            backup_device_ref1.setRefToken(this.getUniqueSYMbolRef().getRefToken());
            backup_device[1].setBackupDeviceRef(backup_device_ref1);
            backup_device[1].setParentController(controller_data[1].getControllerRef());
            backup_device[1].setBackupDeviceControllerSlot(3);
            CacheBackupDeviceType device_type1 = new CacheBackupDeviceType();
            device_type1.setValue(1);
            backup_device[1].setBackupDeviceType(device_type1);
            CacheBackupDeviceStatus device_status1 = new CacheBackupDeviceStatus();
            device_status1.setValue(1);
            backup_device[1].setBackupDeviceStatus(device_status1);
            CacheBackupDeviceVpd vpd1 = new CacheBackupDeviceVpd();
            vpd1.setManufactureDate(System.currentTimeMillis());
            vpd1.setManufacturer("LSI");
            vpd1.setPartNumber("5678");
            vpd1.setProductId("P123");
            vpd1.setProductRevLevel("High");
            vpd1.setSerialNumber("1T94810070");
            backup_device[1].setBackupDeviceVpd(vpd1);
            backup_device[1].setBackupDeviceCapacity(4096);

            RepairPolicy repair_policy1 = new RepairPolicy();
            ComponentRemovalData removal_data1 = new ComponentRemovalData();
            ComponentRemovalMethod removal_method1 = new ComponentRemovalMethod();
            removal_method1.setValue(1);
            removal_data1.setRemovalMethod(removal_method1);
            removal_data1.getRtrAttributes().setHasReadyToRemoveIndicator(false);
            removal_data1.getRtrAttributes().setReadyToRemove(false);
            repair_policy1.setRemovalData(removal_data1);
            ComponentReplacementMethod replacement_method1 = new ComponentReplacementMethod();
            replacement_method1.setValue(1);
            repair_policy1.setReplacementMethod(replacement_method1);
            backup_device[1].setRepairPolicy(repair_policy1);

            backup_device[1].getPhysicalLocation().setSlot(3);
            backup_device[1].getPhysicalLocation().setTrayRef(tray_ref);
            backup_device[1].getPhysicalLocation().getLocationParent().getRefType().setValue(1);
            backup_device[1].getPhysicalLocation().getLocationParent().setControllerRef(controller_data[1].getControllerRef());
            backup_device[1].getPhysicalLocation().setLocationPosition(3);
        }

        return backup_device;
    }


    /*createCacheMemoryDimm() 
    * Create the cache memory modules
    */
    protected CacheMemoryDimm[] createCacheMemoryDimm(Controller[] controller_array, TrayRef ref_object)
    {
        // Cache memory dimms are only created for board 7091
        if (!controller_array[0].getBoardID().equals("7091"))
        {
            // Returns null, not an empty array, for any other board; buildObjectBundle passes that
            // null straight into the component bundle.
            return null;
        }

        ArrayList arrayList = new ArrayList();

        // For each controller there is 8 cache memory dimm
        for (int i=0; i<8*controller_array.length; ++i)
        {
            CacheMemoryDimm dimmObject = new CacheMemoryDimm();
            CacheMemoryDimm cacheMemoryDimm = new CacheMemoryDimm();

            ComponentRef ref = new ComponentRef();
            ref.setRefToken(this.getUniqueSYMbolRef().getRefToken());
            cacheMemoryDimm.setCacheMemoryDimmRef(ref);
            cacheMemoryDimm.setStatus(new DimmStatus(1));
            cacheMemoryDimm.setCapacityInMegabytes(1024);
            // Serial, part and OEM numbers append i to a fixed prefix, so i = 10 gives the serial
            // "1T948100510".
            cacheMemoryDimm.setSerialNumber("1T9481005"+i);
            cacheMemoryDimm.setPartNumber("567"+i);
            cacheMemoryDimm.setOemPartNumber("123"+i);
            cacheMemoryDimm.setManufacturerPartNumber("M567"+i);
            cacheMemoryDimm.setManufacturer("LSI");
            cacheMemoryDimm.setManufactureDate(System.currentTimeMillis());

            RepairPolicy repairPolicy = new RepairPolicy();
            ComponentRemovalData removalData = new ComponentRemovalData();
            ComponentRemovalMethod removalMethod = new ComponentRemovalMethod();
            removalMethod.setValue(1);
            removalData.setRemovalMethod(removalMethod);
            removalData.getRtrAttributes().setHasReadyToRemoveIndicator(false);
            removalData.getRtrAttributes().setReadyToRemove(false);
            repairPolicy.setRemovalData(removalData);
            ComponentReplacementMethod replacementMethod = new ComponentReplacementMethod();
            replacementMethod.setValue(1);
            repairPolicy.setReplacementMethod(replacementMethod);
            cacheMemoryDimm.setRepairPolicy(repairPolicy);

            // Slots and positions run 1 to 16 across both controllers: i below 8 goes to
            // controller 0 and the rest to controller 1, so i = 8 is slot 9 on controller 1.
            cacheMemoryDimm.getPhysicalLocation().setSlot(i+1);
            cacheMemoryDimm.getPhysicalLocation().setTrayRef(ref_object);
            cacheMemoryDimm.getPhysicalLocation().getLocationParent().getRefType().setValue(1);
            if (i<8)
            {
                cacheMemoryDimm.getPhysicalLocation().getLocationParent().setControllerRef(controller_array[0].getControllerRef());
            }
            else
            {
                cacheMemoryDimm.getPhysicalLocation().getLocationParent().setControllerRef(controller_array[1].getControllerRef());
            }
            cacheMemoryDimm.getPhysicalLocation().setLocationPosition(i+1);

            arrayList.add(cacheMemoryDimm);
        }

        // toArray with a zero-length array returns a new CacheMemoryDimm array of the list's size.
        return (CacheMemoryDimm[]) arrayList.toArray(new CacheMemoryDimm[0]);
    }


    /*createProcessorMemoryDimm() 
    * Create the memory dimm that are installed on the controller, there is one 
    * memory dimm installed on each controller
    */
    protected ProcessorMemoryDimm[] createProcessorMemoryDimm(Controller[] controller_array, TrayRef ref)
    {
        // Processor memory dimms are only created for board 7091
        if (!controller_array[0].getBoardID().equals("7091"))
        {
            // As for cache DIMMs, any board other than 7091 yields null rather than an empty
            // array.
            return null;
        }

        // One DIMM per controller, built for indices 0 and 1 only: DIMM 0 in controller slot 1 and
        // DIMM 1 in slot 2, each with location type 1 naming its controller.
        ProcessorMemoryDimm[] dimm = new ProcessorMemoryDimm[controller_array.length];

        dimm[0] = new ProcessorMemoryDimm();
        ComponentRef dimm_ref = new ComponentRef();
        dimm_ref.setRefToken(this.getUniqueSYMbolRef().getRefToken());
        dimm[0].setProcessorMemoryDimmRef(dimm_ref);
        dimm[0].setParentController(controller_array[0].getControllerRef());
        dimm[0].setDimmControllerSlot(1);
        DimmStatus status = new DimmStatus(1);
        dimm[0].setStatus(status);
        dimm[0].setCapacityInMegabytes(1024);
        dimm[0].setSerialNumber("1T94810060");
        dimm[0].setPartNumber("5678");
        dimm[0].setOemPartNumber("1234");
        dimm[0].setManufacturerPartNumber("M5678");
        dimm[0].setManufacturer("LSI");
        dimm[0].setManufactureDate(System.currentTimeMillis());

        RepairPolicy repair_policy = new RepairPolicy();
        ComponentRemovalData removal_data = new ComponentRemovalData();
        ComponentRemovalMethod removal_method = new ComponentRemovalMethod();
        removal_method.setValue(1);
        removal_data.setRemovalMethod(removal_method);
        removal_data.getRtrAttributes().setHasReadyToRemoveIndicator(false);
        removal_data.getRtrAttributes().setReadyToRemove(false);
        repair_policy.setRemovalData(removal_data);
        ComponentReplacementMethod replacement_method = new ComponentReplacementMethod();
        replacement_method.setValue(1);
        repair_policy.setReplacementMethod(replacement_method);
        dimm[0].setRepairPolicy(repair_policy);

        dimm[0].getPhysicalLocation().setSlot(1);
        dimm[0].getPhysicalLocation().setTrayRef(ref);
        dimm[0].getPhysicalLocation().getLocationParent().getRefType().setValue(1);
        dimm[0].getPhysicalLocation().getLocationParent().setControllerRef(controller_array[0].getControllerRef());
        dimm[0].getPhysicalLocation().setLocationPosition(1);

        if (controller_array.length>1)
        {
            dimm[1] = new ProcessorMemoryDimm();
            ComponentRef dimm_ref_1 = new ComponentRef();
            dimm_ref_1.setRefToken(this.getUniqueSYMbolRef().getRefToken());
            dimm[1].setProcessorMemoryDimmRef(dimm_ref_1);
            dimm[1].setParentController(controller_array[1].getControllerRef());
            dimm[1].setDimmControllerSlot(2);
            DimmStatus status_1 = new DimmStatus(1);
            dimm[1].setStatus(status_1);
            dimm[1].setCapacityInMegabytes(1024);
            dimm[1].setSerialNumber("1T94810061");
            dimm[1].setPartNumber("5679");
            dimm[1].setOemPartNumber("1235");
            dimm[1].setManufacturerPartNumber("M5679");
            dimm[1].setManufacturer("LSI");
            dimm[1].setManufactureDate(System.currentTimeMillis());

            RepairPolicy repair_policy_1 = new RepairPolicy();
            ComponentRemovalData removal_data_1 = new ComponentRemovalData();
            ComponentRemovalMethod removal_method_1 = new ComponentRemovalMethod();
            removal_method_1.setValue(1);
            removal_data_1.setRemovalMethod(removal_method_1);
            removal_data_1.getRtrAttributes().setHasReadyToRemoveIndicator(false);
            removal_data_1.getRtrAttributes().setReadyToRemove(false);
            repair_policy_1.setRemovalData(removal_data_1);
            ComponentReplacementMethod replacement_method_1 = new ComponentReplacementMethod();
            replacement_method_1.setValue(1);
            repair_policy_1.setReplacementMethod(replacement_method_1);
            dimm[1].setRepairPolicy(repair_policy_1);

            dimm[1].getPhysicalLocation().setSlot(2);
            dimm[1].getPhysicalLocation().setTrayRef(ref);
            dimm[1].getPhysicalLocation().getLocationParent().getRefType().setValue(1);
            dimm[1].getPhysicalLocation().getLocationParent().setControllerRef(controller_array[1].getControllerRef());
            dimm[1].getPhysicalLocation().setLocationPosition(2);
        }

        return dimm;
    }

}
