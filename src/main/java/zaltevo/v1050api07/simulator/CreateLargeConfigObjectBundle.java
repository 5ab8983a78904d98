/*
 * Builds a large simulated storage-array object graph in memory and can serialize it to a file, so
 * client code can run against it without real hardware. buildObjectBundle drives the whole build:
 * a controller tray with two controllers, nineteen drive trays of fourteen drives each, two volume
 * groups holding nine volumes and one snapshot, then storage-array settings, feature limits, hosts
 * and LUN mappings, and finally a set of manager objects wired around the result. The create
 * helpers each construct one kind of object, and the tray-component helpers append theirs to the
 * protected Vectors, which buildObjectBundle copies into the component bundle only after every
 * tray exists. All references come from one shared RefGenerator, and m_IPAddress,
 * m_UniqueHandleInteger and m_lastNodeName carry state from one helper call to the next, so the
 * order of calls decides which values each object receives.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.AccessVolume;
import zaltevo.v1050api07.symbol.Alarm;
import zaltevo.v1050api07.symbol.Battery;
import zaltevo.v1050api07.symbol.Capability;
import zaltevo.v1050api07.symbol.ChannelPorts;
import zaltevo.v1050api07.symbol.Cluster;
import zaltevo.v1050api07.symbol.ComponentBundle;
import zaltevo.v1050api07.symbol.ConsistencyGroup;
import zaltevo.v1050api07.symbol.ConsistencyGroupBundle;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveChannelPort;
import zaltevo.v1050api07.symbol.DriveStatus;
import zaltevo.v1050api07.symbol.DriveType;
import zaltevo.v1050api07.symbol.DriveTypeData;
import zaltevo.v1050api07.symbol.ESMInterfaceTypeData;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.EsmFactoryDefaultsVersionData;
import zaltevo.v1050api07.symbol.EthernetInterface;
import zaltevo.v1050api07.symbol.Fan;
import zaltevo.v1050api07.symbol.FeatureParams;
import zaltevo.v1050api07.symbol.FibreDriveAddress;
import zaltevo.v1050api07.symbol.FibreInterface;
import zaltevo.v1050api07.symbol.FibreTopologyType;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.Gbic;
import zaltevo.v1050api07.symbol.GhostVolume;
import zaltevo.v1050api07.symbol.HLVolumeBundle;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.HostBoard;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.HostSpecificValues;
import zaltevo.v1050api07.symbol.IOInterfaceType;
import zaltevo.v1050api07.symbol.IOInterfaceTypeData;
import zaltevo.v1050api07.symbol.InterconnectCRU;
import zaltevo.v1050api07.symbol.InterfaceSpeed;
import zaltevo.v1050api07.symbol.InventoryItem;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.LegacyVolRef;
import zaltevo.v1050api07.symbol.LinkStatus;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.MetadataVolume;
import zaltevo.v1050api07.symbol.Minihub;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.NetInterfaceType;
import zaltevo.v1050api07.symbol.NetInterfaceTypeData;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.ObjectReference;
import zaltevo.v1050api07.symbol.PowerSupply;
import zaltevo.v1050api07.symbol.PremiumFeature;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.SFPPort;
import zaltevo.v1050api07.symbol.SFPType;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.SegmentSizeTransition;
import zaltevo.v1050api07.symbol.Sfp;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.SpeedControl;
import zaltevo.v1050api07.symbol.StagedFirmware;
import zaltevo.v1050api07.symbol.StorageArray;
import zaltevo.v1050api07.symbol.StoragePoolBundle;
import zaltevo.v1050api07.symbol.SupportCRU;
import zaltevo.v1050api07.symbol.ThermalSensor;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayRef;
import zaltevo.v1050api07.symbol.Ups;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeCache;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import zaltevo.v1050api07.symbol.VolumeUsageHint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Vector;

//Class creates an ObjectBundle filled with "fake" objects for the purpose of driving the client user
//interface code without the need for a hardware XBB/RDAC pair.  The SYMbol interface defines a
//huge number of classes and data objects - many of these objects are collected up to for the XBB object
//graph and are returned to indicate the healthiness of the XBB component parts (such as disk drives
//power supplies, ESMs etc).The purpose of this class is to create an object bundle filled with
//objects of sufficient substance to adequately represent the health of a fake XBB configuration.
//This class creates an extremely large, but somewhat brain-dead ObjectBundle.

public class CreateLargeConfigObjectBundle extends CreateBasicObjectBundle
{
	//----- attributes and constants for this file
	protected String BUNDLE_FILE_NAME = "LargeConfigGraph.dat";

	/**
	 * Drives per drive tray. It sets each drive tray's drive-slot count and the number of drives
	 * created per tray, and with the tray count it sizes the flat drive array: (20 - 1) * 14 =
	 * 266. createDrives writes to drive indexes 1 and 2 directly, so this must stay at least 3.
	 */
	protected static int NUMBER_DRIVES_IN_TRAY = 14;

	/**
	 * IP counter for the Ethernet interfaces. Each createController call uses the current value
	 * for port 1, the next value for port 2, and leaves the counter one past that, so the two
	 * controllers consume four consecutive values.
	 */
	private int m_IPAddress = -1722834596;
	/**
	 * Last handle handed out. getUniqueHandle increments before returning, so the first handle it
	 * gives is 12582913.
	 */
	private int m_UniqueHandleInteger = 12582912;

	/**
	 * Source of the unique SYMbol references used across the graph. It is declared before
	 * m_SpoolServices so that it is already set when that field's initializer passes it on.
	 */
	protected RefGenerator m_RefGenerator = new RefGenerator(2143658709213l);
	/**
	 * Receives the same RefGenerator instance as the rest of the graph; addStoragePoolStuff uses
	 * it for host port types, clusters, hosts, host ports and LUN mappings, and it is also handed
	 * to the volume and snapshot managers.
	 */
	protected SPoolServices m_SpoolServices = new SPoolServices(m_RefGenerator);

	//the ObjectBundle produced by this controller
	protected ObjectBundle m_FakeObjectBundle;

	/**
	 * Event list serialized after the bundle. If it is still null at write time, writeBundleToFile
	 * replaces it with an empty MelEntryList, so a successful write always stores two objects.
	 */
	protected MelEntryList m_MelEntries = null;

	/**
	 * This and the other managers below stay null until the end of buildObjectBundle, where they
	 * are built around the finished graph.
	 */
	protected BundleManager m_BundleManager; //takes care of events and modification to the bundle
	protected DriveManager m_DriveManager;
	protected VolumeManager m_VolumeManager;
	protected VolGroupManager m_VolGroupManager;
	protected SnapshotManager m_SnapshotManager;

	/**
	 * Built before the volume candidate manager and the volume manager because both constructors
	 * take it.
	 */
	protected ChangeManager m_ChangeManager;

	/**
	 * Accumulators for tray components. createController and the tray-component helpers append to
	 * them, and buildObjectBundle copies each into a typed array of the component bundle. Nothing
	 * clears them, so the single build guarded by buildObjectBundle's early return is what keeps
	 * each component from appearing twice.
	 */
	protected Vector m_Fans = new Vector();
	protected Vector m_Batterys = new Vector();
	protected Vector m_PowerSupplys = new Vector();
	protected Vector m_ThermalSensors = new Vector();
	protected Vector m_Esms = new Vector();
	protected Vector m_Upss = new Vector();
	protected Vector m_Minihubs = new Vector();
	protected Vector m_Gbics = new Vector();
	protected Vector m_Sfps = new Vector();
	protected Vector m_Alarms = new Vector();
	protected Vector m_HostBoards = new Vector();
	protected Vector m_InterconnectCRUs = new Vector();
	protected Vector m_SupportCRUs = new Vector();

	/**
	 * When true, the first ESM of every drive tray gets status 6 instead of 1; the second ESM is
	 * not affected by this flag.
	 */
	protected boolean m_CreateXBBFailure = false;
	/**
	 * When true, every drive createDrives makes gets status 6 and is unavailable, and the fixed
	 * statuses for drives 1 and 2 are skipped so those drives keep status 6 as well.
	 */
	protected boolean m_TrayLockOut = false;
	/**
	 * Starts true, which gives both Ethernet interfaces of the slot-1 controller a setup error;
	 * the slot-2 controller never gets one.
	 */
	protected boolean m_ControllerSuspended = true;

	/**
	 * Offered cache block sizes. Index 1, 8192, becomes the array's cache block size, and the
	 * whole table is published in the feature parameters.
	 */
	static final int[] m_CacheBlockSizes = {4096, 8192, 16384, 32768};
	/**
	 * Supported segment sizes. The usage hints pick index 4 (131072) and index 5 (262144), and the
	 * feature parameters report all six as standard sizes.
	 */
	static final int[] m_SegmentSizes = {8192, 16384, 32768, 65536, 131072, 262144};

	protected String m_ArrayName = "Simulator(YumaXBB Large Configuration)";
	protected String m_DriveManufacturer = "SEAGATE";
	/**
	 * Used as the vendor of the interconnect CRU on the controller tray.
	 */
	protected String m_VendorName = "LSI Logic Inc.";
	protected String m_DriveID = "ST118273FSUM18G";

	//======================================================================================================

	/**
	 * Runs the ObjectBundleFactory process as a command line
	 */
	public static void main(String[] args_array)
	{
		// Building must come first, because writeBundleToFile serializes whatever
		// m_FakeObjectBundle holds at that moment. The relative file name resolves against the
		// working directory.
		CreateLargeConfigObjectBundle creator_obj = new CreateLargeConfigObjectBundle();
		System.out.println("CreateLargeConfigObjectBundle - creating object graph.");
		creator_obj.buildObjectBundle();
		System.out.println("CreateLargeConfigObjectBundle - writing graph to file " + creator_obj.BUNDLE_FILE_NAME);
		creator_obj.writeBundleToFile(creator_obj.BUNDLE_FILE_NAME);
		System.out.println("CreateLargeConfigObjectBundle - done.\n\n");
	}

	//Return the ObjectBundle that is produced
	public ObjectBundle getObjectBundle()
	{
		// Null until buildObjectBundle has run; afterwards it is the bundle reported by the
		// BundleManager.
		return m_FakeObjectBundle;
	}

	//This method writes the specified ObjectBundle to the specified file
	protected void writeBundleToFile(String filename_str)
	{
		// Kept null until the stream opens so the catch block can tell whether there is a stream
		// to close.
		FileOutputStream file_output_stream = null;
		File bundle_file = new File(filename_str);

		// Open the file to store the object bundle in.
		try {
			// Opening the FileOutputStream creates or truncates the file, so an earlier bundle
			// file of the same name is lost once this succeeds, and any later failure lands in the
			// catch below.
			file_output_stream = new FileOutputStream( bundle_file );
			ObjectOutputStream output_stream = new ObjectOutputStream( file_output_stream );

			//now put this ObjectBundle out to a file
			output_stream.writeObject(m_FakeObjectBundle);

			// The file layout is the bundle followed by the event list, so readers must read two
			// objects in that order; an empty list is written when no events were set.
			if (m_MelEntries == null)
			{
				m_MelEntries = new MelEntryList();
			}
			output_stream.writeObject(m_MelEntries);
			// Closing the object stream flushes its buffer and closes the underlying file stream
			// as well.
			output_stream.close();
		}
		catch (IOException io_exception)
		{
			System.out.println("CreateLargeConfigObjectBundle - Error writing the data to file " +
			bundle_file.getName() + "!!!!");
			// The file stream is closed before the delete so the file is no longer held open, and
			// a second failure while closing is ignored.
			if (file_output_stream != null) {
				try {
					file_output_stream.close();
				} catch (IOException close_exception) {
					// Nothing more can be done with the stream.
				}
			}
			// Removes the partly written file so no truncated bundle is left behind. The error is
			// reported on standard output only; the caller gets no exception or result.
			bundle_file.delete();
		}
	}

	/**
	 * Creates the bundle with netInterfaces (ethernet stuff) on each controller
	 */
	protected synchronized ObjectBundle buildObjectBundle()
	{
		// Created before the early-return check, but it is only filled and attached during a first
		// build.
		HLVolumeBundle hl_volume_bundle = new HLVolumeBundle();

		// With the method synchronized, this check makes the build run once: later calls return
		// the existing graph, which also keeps the component Vectors, the IP counter and the
		// handle counter from being advanced a second time.
		if (null != m_FakeObjectBundle) {
			return m_FakeObjectBundle;
		}
		//Create our object bundle
		m_FakeObjectBundle = new ObjectBundle();

		//We are making part of our object bundle - the storage array.  The storage array will contain:
		//                         Number of controllers
		//                         Number of trays
		//                         capabilities/firmwareVersions/nvsram
		Tray[] tray_array = new Tray[20];
		// Two controllers; controller 1 later takes over controller 0's drive-interface array.
		Controller[] controller_array = new Controller[2];
		// One slot per volume group; both groups get drives on their own tray and volumes laid out
		// from offset 0.
		VolumeGroup[] volume_group_array = new VolumeGroup[2];


		//Create and modify our StorageArray
		StorageArray storage_array = new StorageArray();
		// The storage-array object is placed in the bundle early because addMiscellaneousData,
		// addFeatureParamsData and addStoragePoolStuff all fetch it back through getSa and edit it
		// in place.
		m_FakeObjectBundle.setSa(storage_array);

		//create and modify our tray array
		m_FakeObjectBundle.setTray(tray_array);

		//Create the trays.  Tray zero holds the controllers
		Tray free_tray = new Tray();
		// Controller tray: type 9, two controller slots, no drive slots and tray id -1, which sets
		// it apart from the drive trays createDriveTrays builds with type 2, no controller slots
		// and ids 1 to 19.
		free_tray.getType().setValue(9);
		free_tray.getTrayRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		free_tray.getOrientation().setValue(1);
		free_tray.setNumControllerSlots(2);

		free_tray.setNumDriveSlots(0);
		free_tray.setTrayId(-1);
		free_tray.setNonRedundantAccess(false);
		free_tray.setPartNumber("348-0053047");
		free_tray.setSerialNumber("1T94810020");
		free_tray.setVendorName("LSI Logic Inc.");
		// Manufacture dates here and throughout are the current time in whole seconds,
		// milliseconds divided by 1000, so they differ from run to run.
		free_tray.setManufacturerDate((new Date().getTime()) / 1000);
		free_tray.setFruType("1");
		free_tray.setTrayIDMismatch(false);
		free_tray.setTrayIDConflict(false);
		free_tray.setEsmVersionMismatch(false);
		free_tray.setEsmMiswire(false);
		free_tray.setUnsupportedTray(false);
		free_tray.setEsmGroupError(false);
		free_tray.setUncertifiedTray(false);
		free_tray.setMaxSpeed(new InterfaceSpeed(3));

		free_tray.getPhysicalLocation().setSlot(1);
		// The tray's physical location points back at its own tray reference, with a fresh
		// reference as location parent.
		free_tray.getPhysicalLocation().setTrayRef(free_tray.getTrayRef());
		free_tray.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
		free_tray.getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
		free_tray.getPhysicalLocation().setLocationPosition(1);

		free_tray.setEsmFactoryDefaultsMismatch(false);
		// Index 0 is reserved for the controller tray; createDriveTrays fills indexes 1 to 19.
		tray_array[0] = free_tray;

		//Create an array of two controllers.
		Controller ctlr0 = createController(free_tray.getTrayRef(), 1);
		controller_array[0] = ctlr0;
		controller_array[1] = createController(free_tray.getTrayRef(), 2);
		// After this both controllers share one drive-interface array, the one built for
		// controller 0; the drive interfaces createController made for controller 1 are dropped.
		controller_array[1].setDriveInterfaces(controller_array[0].getDriveInterfaces());

		// A non-null controller selects the controller-tray branch of createTrayComponents, which
		// adds batteries, a UPS, an interconnect CRU, an alarm, support CRUs, minihubs, a GBIC and
		// an SFP to the power supplies, fans and thermal sensors.
		createTrayComponents(free_tray, ctlr0);

		//Volume group #1
		VolumeGroup free_volume_group = null;
		// This group's reference is later stamped on every drive of tray 1, and its volumes are
		// created against it below.
		free_volume_group = createVolumeGroup(String.valueOf(1), 3);
		volume_group_array[0] = free_volume_group;

		//Create the Volumes.
		Volume[] volume_array = new Volume[9];

		// Volumes in one group are laid end to end: each starts at the previous volume's sector
		// offset plus its capacity. Group 1 gives TestVol00 at 0, TestVol01 at 1073741824,
		// TestVol02 at 2684354560, TestVol03 at 5186154560 and Repository at 10554863680. Every
		// volume here names controller 0 as both preferred and current manager.
		volume_array[0] = createVolume(free_volume_group.getVolumeGroupRef(), "TestVol00", 0, 1073741824L);
		volume_array[0].setPreferredManager(controller_array[0].getControllerRef());
		volume_array[0].setCurrentManager(controller_array[0].getControllerRef());

		long sectorOffset = volume_array[0].getSectorOffset() + volume_array[0].getCapacity();
		volume_array[1] = createVolume(free_volume_group.getVolumeGroupRef(), "TestVol01", sectorOffset, 1610612736L);
		volume_array[1].setPreferredManager(controller_array[0].getControllerRef());
		volume_array[1].setCurrentManager(controller_array[0].getControllerRef());

		sectorOffset = volume_array[1].getSectorOffset() + volume_array[1].getCapacity();
		volume_array[2] = createVolume(free_volume_group.getVolumeGroupRef(), "TestVol02", sectorOffset, 2501800000L);
		volume_array[2].setPreferredManager(controller_array[0].getControllerRef());
		volume_array[2].setCurrentManager(controller_array[0].getControllerRef());

		sectorOffset = volume_array[2].getSectorOffset() + volume_array[2].getCapacity();
		volume_array[3] = createVolume(free_volume_group.getVolumeGroupRef(), "TestVol03", sectorOffset, 5368709120L);
		volume_array[3].setPreferredManager(controller_array[0].getControllerRef());
		volume_array[3].setCurrentManager(controller_array[0].getControllerRef());

		sectorOffset = volume_array[3].getSectorOffset() + volume_array[3].getCapacity();
		volume_array[4] = createVolume(free_volume_group.getVolumeGroupRef(), "Repository", sectorOffset, 500180000);
		volume_array[4].setPreferredManager(controller_array[0].getControllerRef());
		volume_array[4].setCurrentManager(controller_array[0].getControllerRef());

		// Snapshot of TestVol02, kept in the Repository volume
		createSnapshot(hl_volume_bundle, volume_array[2], volume_array[4]);
		// The mirror, metadata and remote volume lists are given empty arrays, so readers of the
		// high-level bundle find zero entries rather than unset lists.
		hl_volume_bundle.setMirrorVol(new MirrorProxyVolume[0]);
		hl_volume_bundle.setMetadataVol(new MetadataVolume[0]);
		hl_volume_bundle.setRemoteVol(new RemoteVolume[0]);

		//Volume group #2
		free_volume_group = createVolumeGroup(String.valueOf(2), 5);
		volume_group_array[1] = free_volume_group;

		//Create the Volumes.
		//The sector Offset of the first Volume
		sectorOffset = 0;

		// Group 2 layout by the same rule: Accounting at 0, Engineering at 10737418240, Human
		// Resources at 31205512896 and Manufacturing at 36574222016.
		volume_array[5] = createVolume(free_volume_group.getVolumeGroupRef(), "Accounting", sectorOffset, 10737418240L);
		volume_array[5].setPreferredManager(controller_array[0].getControllerRef());
		volume_array[5].setCurrentManager(controller_array[0].getControllerRef());
		sectorOffset = volume_array[5].getSectorOffset() + volume_array[5].getCapacity();

		volume_array[6] = createVolume(free_volume_group.getVolumeGroupRef(), "Engineering", sectorOffset, 20468094656L);
		volume_array[6].setPreferredManager(controller_array[0].getControllerRef());
		volume_array[6].setCurrentManager(controller_array[0].getControllerRef());
		sectorOffset = volume_array[6].getSectorOffset() + volume_array[6].getCapacity();

		volume_array[7] = createVolume(free_volume_group.getVolumeGroupRef(), "Human Resources", sectorOffset, 5368709120L);
		volume_array[7].setPreferredManager(controller_array[0].getControllerRef());
		volume_array[7].setCurrentManager(controller_array[0].getControllerRef());
		sectorOffset = volume_array[7].getSectorOffset() + volume_array[7].getCapacity();

		volume_array[8] = createVolume(free_volume_group.getVolumeGroupRef(), "Manufacturing", sectorOffset, 10737418240L);
		volume_array[8].setPreferredManager(controller_array[0].getControllerRef());
		volume_array[8].setCurrentManager(controller_array[0].getControllerRef());

		//Create the drive trays
		createDriveTrays(tray_array, 1, 20, NUMBER_DRIVES_IN_TRAY);
		// createDriveTrays has filled tray_array indexes 1 to 19 and appended each drive tray's
		// components to the Vectors; the drives are now created tray by tray and gathered into one
		// flat array, with driveArrayindex running from 0 to 265.
		int driveArrayindex = 0;
		// One slot per drive: 19 drive trays times NUMBER_DRIVES_IN_TRAY gives 266.
		Drive[] drive_array = new Drive[(tray_array.length - 1) * NUMBER_DRIVES_IN_TRAY];
		Drive[] local_drive_array = null;
		//Create the drives for the tray
		for (int i = 1; i < 20; i++) {
			// Tray 1 holds volume group 1's drives and tray 2 holds group 2's; the drives of trays
			// 3 to 19 are unassigned and available, except drives 1 and 2 of every tray, which
			// createDrives always marks unavailable. Slot numbers restart at 1 on each tray.
			if (i == 1) {
				// The drives of volume group 1 are in the second tray
				local_drive_array = createDrives(tray_array[i].getTrayRef(), volume_group_array[0].getVolumeGroupRef(),
						NUMBER_DRIVES_IN_TRAY, 1);
			}
			else if (i == 2) {
				// The drives of volume group 2 are in the third tray
				local_drive_array = createDrives(tray_array[i].getTrayRef(), volume_group_array[1].getVolumeGroupRef(),
						NUMBER_DRIVES_IN_TRAY, 1);
			}
			else
			{ 	local_drive_array = createDrives(tray_array[i].getTrayRef(), null,
					NUMBER_DRIVES_IN_TRAY, 1);
		}

			// Copies one tray's drives into the flat array: tray t's drive j lands at index (t -
			// 1) * 14 + j, so tray 3 drive 0 goes to index 28.
			for (int j = 0; j < NUMBER_DRIVES_IN_TRAY; j++) {
				drive_array[driveArrayindex] = local_drive_array[j];
				driveArrayindex++;
			}
		}

		//Create the TrayComponents
		ComponentBundle component_bundle = new ComponentBundle();

		// Each Vector now holds every component appended so far, from the controller tray and all
		// nineteen drive trays: 40 fans, 40 power supplies, 21 thermal sensors and 38 ESMs, plus
		// two host boards from the two createController calls.
		Fan[] fan_array = new Fan[m_Fans.size()];
		Battery[] battery_array = new Battery[m_Batterys.size()];
		PowerSupply[] power_supply_array = new PowerSupply[m_PowerSupplys.size()];
		ThermalSensor[] thermal_sensor_array = new ThermalSensor[m_ThermalSensors.size()];
		Esm[] esm_array = new Esm[m_Esms.size()];
		Ups[] ups_array = new Ups[m_Upss.size()];
		Minihub[] minihub_array = new Minihub[m_Minihubs.size()];
		Gbic[] gbic_array = new Gbic[m_Gbics.size()];
		Sfp[] sfp_array = new Sfp[m_Sfps.size()];
		Alarm[] alarm_array = new Alarm[m_Alarms.size()];
		HostBoard[] host_board_array = new HostBoard[m_HostBoards.size()];

		InterconnectCRU[] interconnect_cru_array =
			new InterconnectCRU[m_InterconnectCRUs.size()];
		SupportCRU[] support_cru_array =
			new SupportCRU[m_SupportCRUs.size()];

		// copyInto needs each array to be at least as long as its Vector, which the sizing above
		// guarantees; it copies references, so the same component objects sit in both the Vectors
		// and the arrays.
		m_Fans.copyInto(fan_array);
		m_Batterys.copyInto(battery_array);
		m_PowerSupplys.copyInto(power_supply_array);
		m_ThermalSensors.copyInto(thermal_sensor_array);
		m_Esms.copyInto(esm_array);
		m_Upss.copyInto(ups_array);
		m_Minihubs.copyInto(minihub_array);
		m_Gbics.copyInto(gbic_array);
		m_Sfps.copyInto(sfp_array);
		m_Alarms.copyInto(alarm_array);
		m_HostBoards.copyInto(host_board_array);

		m_InterconnectCRUs.copyInto(interconnect_cru_array);
		m_SupportCRUs.copyInto(support_cru_array);

		component_bundle.setFan(fan_array);
		component_bundle.setBattery(battery_array);
		component_bundle.setPowerSupply(power_supply_array);
		component_bundle.setThermalSensor(thermal_sensor_array);
		component_bundle.setEsm(esm_array);
		component_bundle.setUps(ups_array);
		component_bundle.setMinihub(minihub_array);
		component_bundle.setGbic(gbic_array);
		component_bundle.setSfp(sfp_array);
		component_bundle.setAlarm(alarm_array);

		component_bundle.setInterconnectCRU(interconnect_cru_array);
		component_bundle.setSupportCRU(support_cru_array);

		component_bundle.setHostBoard(host_board_array);

		// Create tray components
		component_bundle.setCacheBackupDevice(createCacheBackupDevice(controller_array, tray_array[0].getTrayRef()));
		component_bundle.setCacheMemoryDimm(createCacheMemoryDimm(controller_array, tray_array[0].getTrayRef()));
		component_bundle.setProcessorMemoryDimm(createProcessorMemoryDimm(controller_array, tray_array[0].getTrayRef()));

		// Ghost volume bundle
		GhostVolume[] ghost_volume_array = new GhostVolume[2];
		// Two ghost volumes, each with its own unique reference token and a second unique token as
		// its world wide name; the reserved fields are zero-filled arrays of 12 and 8 bytes.
		GhostVolume one_ghost_volume = new GhostVolume();
		one_ghost_volume.getVolumeRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		one_ghost_volume.setWorldWideName(getUniqueSYMbolRef().getRefToken());
		one_ghost_volume.setReserved1(new byte[12]);
		one_ghost_volume.setReserved2(new byte[8]);
		ghost_volume_array[0] = one_ghost_volume;

		one_ghost_volume = new GhostVolume();
		one_ghost_volume.getVolumeRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		one_ghost_volume.setWorldWideName(getUniqueSYMbolRef().getRefToken());
		one_ghost_volume.setReserved1(new byte[12]);
		one_ghost_volume.setReserved2(new byte[8]);
		ghost_volume_array[1] = one_ghost_volume;

		//Install the new arrays
		m_FakeObjectBundle.setTray(tray_array);
		// The bundle gets its finished arrays only here, after every helper has run; the
		// free-extent pass and the helpers called below read them back out of the bundle.
		m_FakeObjectBundle.setComponentBundle(component_bundle);
		m_FakeObjectBundle.setController(controller_array);
		m_FakeObjectBundle.setDrive(drive_array);
		m_FakeObjectBundle.setVolumeGroup(volume_group_array);
		m_FakeObjectBundle.setVolume(volume_array);
		m_FakeObjectBundle.setHighLevelVolBundle(hl_volume_bundle);
		m_FakeObjectBundle.getGhostVolBundle().setGhostVol(ghost_volume_array);

		//Add the FreeExtentBundle
		FreeExtent[] free_extent_array = m_FakeObjectBundle.getFreeExtent();

		// The pass starts from the bundle's current free-extent array, and each group's call
		// receives the array returned by the previous call, so group 1's result feeds into group
		// 2's computation; the final array is stored afterwards.
		for (int i=0; i<volume_group_array.length; i++)
		{
			free_extent_array = BundleManager.calculateFreeExtentsForGroup(m_FakeObjectBundle.getVolume(),
					m_FakeObjectBundle.getDrive(), free_extent_array, m_RefGenerator,
					volume_group_array[i]);
		}

		m_FakeObjectBundle.setFreeExtent(free_extent_array);

		// Order matters here. addMiscellaneousData reads the ESMs, trays and drives installed
		// above; addFeatureParamsData must precede addStoragePoolStuff, which edits the feature
		// parameters it installs, and addStoragePoolStuff needs at least four volumes in the
		// bundle.
		addMiscellaneousData(m_FakeObjectBundle);
		addFeatureParamsData(m_FakeObjectBundle);
		addStoragePoolStuff(m_FakeObjectBundle);

		//Add the Consistency groups
		ConsistencyGroupBundle consistency_bundle = new ConsistencyGroupBundle();
		// A single consistency group is created with only its unique group reference filled in.
		m_FakeObjectBundle.setConsistencyGroupBundle(consistency_bundle);
		ConsistencyGroup[] consistency_group_array = new ConsistencyGroup[1];
		consistency_group_array[0] = new ConsistencyGroup();
		consistency_group_array[0].getGroupRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		m_FakeObjectBundle.getConsistencyGroupBundle().setConsistencyGroup(consistency_group_array);

		//The node name of the first host interface of controller zero
		//is our remote access id.
		m_FakeObjectBundle.getSa().setRemoteAccessID(
				controller_array[0].getHostInterfaces()[0].getFibre().getNodeName());

		//Create the BundleManager to keep track of changes to our object graph.
		m_BundleManager = new BundleManager(m_FakeObjectBundle, m_RefGenerator);

		//Create the DriveManager to keep track of our drives.
		m_DriveManager = new DriveManager(m_BundleManager, null);

		//Create the ChangeManager to hold records of modifications to the object graph.
		m_ChangeManager = new ChangeManager(null);

		//Create the VolumeCandidate Manager that will handle finding volume candidates.
		m_VolumeCandidateManager = new VolumeCandidateManager(m_BundleManager, m_ChangeManager);

		//Create the VolumeManager to keep track of our volumes.
		m_VolumeManager = new VolumeManager(m_BundleManager, m_DriveManager, m_VolumeCandidateManager, m_SpoolServices, m_RefGenerator, m_ChangeManager);

		// Create volume group manager
		m_VolGroupManager = new VolGroupManager(m_BundleManager, m_VolumeManager, m_DriveManager);
		// VolumeManager and VolGroupManager each need the other, so the group manager is built
		// with the volume manager and then handed back through this setter. Every manager above is
		// constructed only after all managers passed to its constructor exist.
		m_VolumeManager.setVolGroupManager(m_VolGroupManager);



		//Create our snapshot manager
		m_SnapshotManager = new SnapshotManager(m_BundleManager, m_VolGroupManager, m_VolumeManager, m_RefGenerator, m_SpoolServices);

		// The BundleManager was created before any VolumeManager existed, so it receives it only
		// now.
		m_BundleManager.setVolumeManager(m_VolumeManager);

		// From here on m_FakeObjectBundle is whatever the BundleManager reports as its bundle,
		// which is what getObjectBundle and writeBundleToFile then use.
		m_FakeObjectBundle = m_BundleManager.getBundle();
		return m_FakeObjectBundle;
	}

	/**
	 * Fills the storage-array record already in the bundle with identity, versions, cache
	 * settings, usage hints, capabilities, premium features and an access volume, then rebuilds
	 * drive channels and port locations and assigns those ports to the ESMs. It must run after the
	 * component bundle, trays and drives are installed, because the Utilities calls and the ESM
	 * loop read them from object_bundle.
	 */
	protected void addMiscellaneousData(ObjectBundle object_bundle)
	{
		Capability[] capability_array = new Capability[5];
		// App and firmware versions share one value and the boot version differs only in its third
		// byte; the same three arrays are also given to the staged firmware below.
		byte[] app_version = {6, 10, 16, 0};
		byte[] fw_version = {6, 10, 16, 0};
		byte[] boot_version = {6, 10, 1, 0};

		StorageArray local_storage_array = object_bundle.getSa(); // Acquire a ref, not deep copy
		byte[] world_wide_name = new byte[16];
		PremiumFeature[] premium_feature_array = new PremiumFeature[5];
		VolumeUsageHint[] capability_array2 = new VolumeUsageHint[3];
		Esm[] esm_array = object_bundle.getComponentBundle().getEsm();
		DriveChannelPort[] port_location_array = local_storage_array.getPortLocations();

		// The world wide name is 16 bytes, each 50, and the same array is used for both the SaId
		// and the SafeId names.
		for(int i=0; i < world_wide_name.length; i++)
			world_wide_name[i] = (byte)50;

		local_storage_array.getSaData().getSaId().setWorldWideName(world_wide_name);
		local_storage_array.getSaData().getStorageArrayLabel().setValue(createDoubleByteString(
				"Simulator (YumaXBB)"));
		local_storage_array.getSaData().setManagementClassName("zaltevo.v1050api07.Manager");
		local_storage_array.getSaData().setNeedsAttention(false);
		local_storage_array.getSaData().setFixing(false);
		local_storage_array.getSaData().setBootTime((new Date().getTime()) / 1000);
		local_storage_array.getSaData().setAppVersion(app_version);
		local_storage_array.getSaData().setFwVersion(fw_version);
		local_storage_array.getSaData().setBootVersion(boot_version);
		local_storage_array.getSaData().setNvsramVersion("N1722F433R910V01");
		local_storage_array.getSaData().setFwPrefix("");
		local_storage_array.getSaData().setRes1("Simulator");
		local_storage_array.getSaData().setRes2("Simulator");
		StagedFirmware staged_firmware = new StagedFirmware();
		staged_firmware.setAppVersion(app_version);
		staged_firmware.setBootVersion(boot_version);
		staged_firmware.setFwVersion(fw_version);
		staged_firmware.setNvsramVersion(new byte[17]);
		staged_firmware.setStagedFwValid(true);
		staged_firmware.setTimeStamp((new Date().getTime()) / 1000);
		staged_firmware.setNvsramVersionString("N1722F433R910V01");
		local_storage_array.setStagedFirmware(staged_firmware);
		local_storage_array.setDefaultHostPortTypeIndex(1);
		local_storage_array.setReserved1(new byte[8]);
		local_storage_array.setReserved2(new byte[0]);

		local_storage_array.setMediaScanPeriod(3);

		// Cache block size is m_CacheBlockSizes[1], 8192, with a demand flush threshold of 80 and
		// a flush amount of 20.
		local_storage_array.getCache().setCacheBlkSize(m_CacheBlockSizes[1]);
		local_storage_array.getCache().setDemandFlushThreshold(80);
		local_storage_array.getCache().setDemandFlushAmount(20);
		local_storage_array.getCache().setReserved1(new byte[12]);
		// Three usage hints: value 3 with segment size 131072 and read-ahead 1, value 1 with
		// 262144 and read-ahead 8, value 2 with 131072 and read-ahead 0.
		capability_array2[0] = new VolumeUsageHint();
		capability_array2[0].getUsageHint().setValue(3);
		capability_array2[0].setSegmentSize(m_SegmentSizes[4]);
		capability_array2[0].setReadAhead(1);
		capability_array2[1] = new VolumeUsageHint();
		capability_array2[1].getUsageHint().setValue(1);
		capability_array2[1].setSegmentSize(m_SegmentSizes[5]);
		capability_array2[1].setReadAhead(8);
		capability_array2[2] = new VolumeUsageHint();
		capability_array2[2].getUsageHint().setValue(2);
		capability_array2[2].setSegmentSize(m_SegmentSizes[4]);
		capability_array2[2].setReadAhead(0);
		local_storage_array.setUsageHints(capability_array2);
		// Five capabilities with values 4, 6, 10, 12 and 16; the premium features below list 10,
		// 12 and 16 as enabled and 14 and 13 as disabled, all compliant and within limits.
		capability_array[0] = new Capability();
		capability_array[1] = new Capability();
		capability_array[2] = new Capability();
		capability_array[3] = new Capability();
		capability_array[4] = new Capability();
		capability_array[0].setValue(4);
		capability_array[1].setValue(6);
		capability_array[2].setValue(10);
		capability_array[3].setValue(12);
		capability_array[4].setValue(16);

		local_storage_array.setCapabilities(capability_array);

		premium_feature_array[0] = new PremiumFeature();
		premium_feature_array[0].setCapability(new Capability(10));
		premium_feature_array[0].setIsEnabled(true);
		premium_feature_array[0].setIsCompliant(true);
		premium_feature_array[0].setIsWithinLimits(true);
		premium_feature_array[1] = new PremiumFeature();
		premium_feature_array[1].setCapability(new Capability(12));
		premium_feature_array[1].setIsEnabled(true);
		premium_feature_array[1].setIsCompliant(true);
		premium_feature_array[1].setIsWithinLimits(true);
		premium_feature_array[2] = new PremiumFeature();
		premium_feature_array[2].setCapability(new Capability(16));
		premium_feature_array[2].setIsEnabled(true);
		premium_feature_array[2].setIsCompliant(true);
		premium_feature_array[2].setIsWithinLimits(true);
		premium_feature_array[3] = new PremiumFeature();
		premium_feature_array[3].setCapability(new Capability(14));
		//Test server support by enabling and disabling a premium feature
		premium_feature_array[3].setIsEnabled(false);
		premium_feature_array[3].setIsCompliant(true);
		premium_feature_array[3].setIsWithinLimits(true);
		premium_feature_array[4] = new PremiumFeature();
		premium_feature_array[4].setCapability(new Capability(13));
		premium_feature_array[4].setIsEnabled(false);
		premium_feature_array[4].setIsCompliant(true);
		premium_feature_array[4].setIsWithinLimits(true);
		local_storage_array.setPremiumFeatures(premium_feature_array);
		local_storage_array.getSafeId().setWorldWideName(world_wide_name);
		// The access volume is enabled with handle 5, capacity 50, a fresh reference and an empty
		// reserved array.
		AccessVolume access_volume = new AccessVolume();
		access_volume.setEnabled(true);
		access_volume.setVolumeHandle(5);
		access_volume.setCapacity(50);
		access_volume.getAccessVolumeRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		access_volume.setReserved1(new byte[0]);
		local_storage_array.setAccessVolume(access_volume);
		local_storage_array.setRemoteMirroringActive(false);

		//modify drive channels
		local_storage_array.setDriveChannels(Utilities.createDriveChannels(object_bundle));
		// Port locations are regenerated from the bundle after the drive channels, and the ESM
		// array and port list are fetched again below so the loop uses this new data rather than
		// the values read at the top of the method.
		local_storage_array.setPortLocations(Utilities.createDriveChannelPorts(object_bundle,
				m_RefGenerator, true));
		//Assign the regenerated port locations to the ESMs in turn
		esm_array = object_bundle.getComponentBundle().getEsm();
		port_location_array = local_storage_array.getPortLocations();
		int port_index  = 0;
		// Round robin: ESM i gets port location i modulo the number of locations, so with three
		// locations ESMs 0 to 5 get ports 0, 1, 2, 0, 1, 2. If there are ESMs but no port
		// locations, indexing location 0 fails before the modulo is reached.
		for (int i = 0; i < esm_array.length; i++)
		{
			esm_array[i].getFibreEsm().setEsmPortRef(port_location_array[port_index].getPortRef());
			port_index = (port_index + 1) % port_location_array.length;
		}
	}


	//---------------------------------------------------------------------------------------------------

	//Set the FeatureParams data on the StorageArray level.
	protected void addFeatureParamsData(ObjectBundle fake_object_bundle)
	{
		// Feature limits reported by the simulated array. setNumStandardSegSizes uses the length
		// of m_SegmentSizes, so changing that table keeps the count in step.
		FeatureParams feature_params = new FeatureParams();
		SegmentSizeTransition[] transitions_array = new SegmentSizeTransition[2];

		transitions_array[0] = new SegmentSizeTransition();
		transitions_array[0].setValue(2);
		transitions_array[1] = new SegmentSizeTransition();
		transitions_array[1].setValue(1);

		feature_params.setMaxHotSpares(5);
		feature_params.setCacheBlockSizes(m_CacheBlockSizes);
		feature_params.setMaxDCEDrives(5);
		feature_params.setMaxReadAheadMultiplier(32768);
		feature_params.setSupportedSegSizes(m_SegmentSizes);
		feature_params.setNumStandardSegSizes(m_SegmentSizes.length);
		feature_params.setSegTransitions(transitions_array);
		feature_params.setMinMediaScanPeriod(1);
		feature_params.setMaxMediaScanPeriod(30);
		feature_params.setMappableLUNCount(32);
		feature_params.setMaxUtmLunValue(63);
		feature_params.setReserved1(new byte[8]);
		feature_params.setMaxPartitionCount(64);
		feature_params.setMaxMappingsPerVolume(2);
		feature_params.setMaxVolumes(2048);
		feature_params.setMaxSnapshots(1024);
		feature_params.setMaxSnapshotsPerBase(2);
		// Minimum repository size is 1 * 1024 * 1024 = 1048576.
		feature_params.setMinRepositorySize(1*1024*1024);
		feature_params.setMaxMirrors(32);
		feature_params.setMaxDriveDownloadFiles(4);
		feature_params.setMaxVolumesPerGroup(256);

		// Replaces any feature parameters set earlier; addStoragePoolStuff later edits this same
		// object, which is why it must run after this method.
		fake_object_bundle.getSa().setFeatureParameters(feature_params);
	}

	/**
	 * Returns unique x number of drives on the same Volume group
	 */
	protected Drive[] createDrives(TrayRef tray_reference, VolumeGroupRef volume_group_ref,
			int numberOfDrives, int firstSlotNumber)
	{
		//create the array
		Drive[] drive_array = new Drive[numberOfDrives];

		//fill in the array
		for (int i=0; i <drive_array.length; i++)
		{
			// Each drive gets its own reference and world wide name, loop ID i on both channels 1
			// and 4, volume-group index i, slot firstSlotNumber + i and serial 72360 + i, so with
			// firstSlotNumber 1 every tray's slots run 1 to 14 and its first drive has serial
			// 72360.
			Drive one_drive = new Drive();
			one_drive.setWorkingChannel(1);
			one_drive.setOffline (false);
			one_drive.setHotSpare(false);

			one_drive.setInvalidDriveData (false);

			one_drive.getDriveRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			one_drive.getStatus().setValue(1);
			one_drive.getCause().setValue(1);
			one_drive.setVolumeGroupIndex(i);
			one_drive.getSparedForDriveRef().setRefToken(new byte[20]);
			one_drive.getMirrorDrive().setRefToken(new byte[20]);
			// A null volume_group_ref leaves the drive unassigned and available; otherwise the
			// drive joins the group and is marked unavailable. Drives 1 and 2 are made unavailable
			// after the loop in either case.
			if (null == volume_group_ref || i >= numberOfDrives)
			{ 	one_drive.getCurrentVolumeGroupRef().setRefToken(new byte[20]);
			one_drive.setAvailable(true);
			}
			else
			{
				one_drive.setCurrentVolumeGroupRef(volume_group_ref);
				one_drive.setAvailable(false);
			}

			//A tray lock-out keeps the drives offline and unavailable
			if (m_TrayLockOut)
			{
				one_drive.getStatus().setValue(6);
				one_drive.setAvailable(false);
			}
			else
			{
				one_drive.getStatus().setValue(1);
			}

			//Set the fibre address of our fake fibre drive
			DriveTypeData fibre_drive_address = new DriveTypeData();
			DriveType drive_type =  new DriveType();
			drive_type.setValue(2);
			fibre_drive_address.setDriveType(drive_type);

			FibreDriveAddress[] fibre_drive_addresses = new FibreDriveAddress[2];

			fibre_drive_addresses[0] = new FibreDriveAddress();
			fibre_drive_addresses[0].setChannel(1);
			fibre_drive_addresses[0].setLoopID(i);
			fibre_drive_addresses[1] = new FibreDriveAddress();
			fibre_drive_addresses[1].setChannel(4);
			fibre_drive_addresses[1].setLoopID(i);

			fibre_drive_address.setFibre(fibre_drive_addresses);
			one_drive.setInterfaceType(fibre_drive_address);

			// Post-increment gives consecutive slots, and the location position is copied from the
			// slot just set.
			one_drive.getPhysicalLocation().setSlot(firstSlotNumber++);
			one_drive.getPhysicalLocation().setTrayRef(tray_reference);
			one_drive.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
			one_drive.getPhysicalLocation().getLocationParent().getSymbolRef().setRefToken(appendNbytes(tray_reference.getRefToken(), 20));
			one_drive.getPhysicalLocation().setLocationPosition(one_drive.getPhysicalLocation().getSlot());

			one_drive.setManufacturer("SEAGATE");
			one_drive.setManufacturerDate((new Date().getTime()) / 1000);
			one_drive.setProductID("ST118273FSUM18G");
			// Decimal serial: i = 5 yields "72365".
			one_drive.setSerialNumber(new Integer(72360 + i).toString());
			one_drive.setSoftwareVersion("F454");
			one_drive.setCurrentSpeed(new InterfaceSpeed (2));
			one_drive.setBlkSize(512);
			// Usable capacity is 200000000 less than raw capacity, with 512-byte blocks.
			one_drive.setUsableCapacity(9463676416L);
			one_drive.setRawCapacity(9663676416L);
			one_drive.setWorldWideName(getUniqueSYMbolRef().getRefToken());
			one_drive.setUncertified(false);
			one_drive.setBypassSource(new ObjectReference[0]);
			drive_array[i] = one_drive;

			fibre_drive_address.setFibre(fibre_drive_addresses);
			one_drive.setInterfaceType(fibre_drive_address);
		}

		// Drives 1 and 2 of every tray get fixed states: drive 1 status 4 and drive 2 status 2
		// unless the tray is locked out, drive 1 max speed 5, and both unavailable. The direct
		// indexing means numberOfDrives below 3 throws ArrayIndexOutOfBoundsException.
		if(!m_TrayLockOut)
		{
			drive_array[1].setStatus(new DriveStatus(4));
		}
		drive_array[1].setMaxSpeed(new InterfaceSpeed(5));
		drive_array[1].setAvailable(false);

		if(!m_TrayLockOut)
		{
			drive_array[2].setStatus(new DriveStatus(2));
		}
		drive_array[2].setAvailable(false);

		return drive_array;
	}

	/**
	 * Builds a RAID level 5 volume in the given group with a fresh reference and world wide name,
	 * block size 512 and segment size 65536; the caller supplies the sector offset and capacity
	 * and sets the managers afterwards. Every volume gets handle 10, and its map, snapshot and
	 * format permissions all start true.
	 */
	protected Volume createVolume(VolumeGroupRef volume_group_ref, String volume_label, long sectorOffset,
			long volume_size)
	{

		// Same encoding as createDoubleByteString: each label byte is preceded by a zero byte, so
		// "Accounting" (10 bytes) becomes 20. getBytes uses the platform default charset, so a
		// non-ASCII character may yield several bytes before doubling.
		byte[] ascending_array = volume_label.getBytes();
		byte[] volume_label_bytes = new byte[ascending_array.length*2];

		for(int i = 0; i<ascending_array.length; i++)
		{
			volume_label_bytes[i*2] = 0;
			volume_label_bytes[i*2 + 1] = ascending_array[i];
		}

		Volume volume_one = new Volume();
		volume_one.setOffline(false);
		volume_one.setExtremeProtection(false);
		volume_one.setVolumeHandle(10);
		volume_one.getRaidLevel().setValue(5);
		volume_one.setSectorOffset(sectorOffset);
		volume_one.setWorldWideName(getUniqueSYMbolRef().getRefToken());
		volume_one.getLabel().setValue(volume_label_bytes);
		volume_one.setBlkSize(512);
		volume_one.setCapacity(volume_size);
		volume_one.setReconPriority (3);
		volume_one.setSegmentSize(65536);
		volume_one.setMgmtClientAttribute(0);
		volume_one.getAction().setValue(1);

		VolumeCache volume_cache = new VolumeCache();
		volume_cache.setCwob(false);
		volume_cache.setEnterpriseCacheDump(false);
		volume_cache.setMirrorActive(false);
		volume_cache.setMirrorEnable(false);
		volume_cache.setReadCacheActive(true);
		volume_cache.setReadCacheEnable(true);
		volume_cache.setWriteCacheActive(true);
		volume_cache.setWriteCacheEnable(true);
		// Read and write caching are enabled and active, mirroring is off, with flush modifier 7
		// and read-ahead multiplier 5.
		volume_cache.getCacheFlushModifier().setValue(7);
		volume_cache.setReadAheadMultiplier(5);

		volume_one.setCache(volume_cache);
		volume_one.getVolumeRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		volume_one.getStatus().setValue(1);
		volume_one.setVolumeGroupRef(volume_group_ref);

		volume_one.getPerms().setMapToLUN(true);
		volume_one.getPerms().setSnapShot(true);
		volume_one.getPerms().setFormat(true);

		return volume_one;
	}

	/**
	 * Builds one controller in the given tray slot with four fibre host interfaces, two fibre
	 * drive interfaces, two Ethernet interfaces and one inventory item, and appends a host board
	 * for it to m_HostBoards. It advances m_IPAddress by two and replaces m_lastNodeName, so the
	 * order of calls decides each controller's addresses and node names.
	 */
	protected Controller createController(TrayRef tray_reference, int slot_number)
	{
		String app_version = "06.20.00.00";
		String boot_version = "06.20.00.00";
		//create the controller
		Controller contr = new Controller();
		contr.setProductRevLevel("0620");
		contr.setReserved1(new byte[12]);
		contr.setActive(true);
		contr.getStatus().setValue(1);

		//Controller reference token
		byte[] ctlr_reference_array = new byte[12];
		// A 12-byte reference token in which only byte 5 depends on the slot, 0x30 for slot 1 and
		// 0x37 for any other slot, so the two controllers' tokens differ in that one byte; bytes 7
		// to 11 stay zero.
		ctlr_reference_array[0] = 7;
		ctlr_reference_array[1] = (byte)0x30; //char 0
		ctlr_reference_array[2] = (byte)0x32; //char 2
		ctlr_reference_array[3] = (byte)0x38; //char 8
		ctlr_reference_array[4] = (byte)0x35; //char 5
		if(1 == slot_number)
		{
			ctlr_reference_array[5] = (byte)0x30;
		}
		else
		{
			ctlr_reference_array[5] = (byte)0x37;
		}
		ctlr_reference_array[6] = (byte)0x38; //char 8
		//rest of the bytes are zero

		contr.getControllerRef().setRefToken(ctlr_reference_array);
		contr.getPhysicalLocation().setSlot(slot_number);
		contr.getPhysicalLocation().setTrayRef(tray_reference);
		contr.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
		contr.getPhysicalLocation().getLocationParent().setSymbolRef(tray_reference);
		contr.getPhysicalLocation().setLocationPosition(slot_number);

		contr.setManufacturer("LSI Logic Inc.");
		contr.setManufacturerDate((new Date().getTime()) / 1000);
		contr.setAppVersion(app_version);
		contr.setBootVersion(boot_version);
		contr.setProductID("INF-01-00");
		contr.setSerialNumber("1T94810024");
		contr.setBoardID("4884");
		contr.setCacheMemorySize(128);
		contr.setProcessorMemorySize(128);
		contr.setPhysicalCacheMemorySize(MAX_CACHE_MEMORY_SIZE);
		contr.setHostBoardID("0801");
		contr.setReadyToRemove(false);

		HostBoard host_board = new HostBoard();
		host_board.setParentController(contr.getControllerRef());
		host_board.setPartNumber("PN 348-1234567");
		// The serial ends in the slot number, giving "SN 348-7654321" for slot 1 and "SN
		// 348-7654322" for slot 2.
		host_board.setSerialNumber("SN 348-765432" + slot_number);
		host_board.setVendorName("VN Engenio");
		host_board.setManufacturerDate((new Date().getTime()) / 1000);
		host_board.setFruType("FT HCA");
		host_board.getPhysicalLocation().setSlot(1);
		// The host board's tray token is 20 random bytes rather than the controller's tray, while
		// its location parent is the controller itself through refType 1.
		host_board.getPhysicalLocation().getTrayRef().setRefToken(Utilities.
				createRandomByteArray(20));
		host_board.getPhysicalLocation().getLocationParent().getRefType().setValue(1);
		host_board.getPhysicalLocation().getLocationParent().setControllerRef(contr.getControllerRef());
		host_board.getPhysicalLocation().setLocationPosition(1);

		m_HostBoards.add(host_board);

		// Create host and drive partner interfaces
		IOInterfaceTypeData[] host_side_interfaces = new IOInterfaceTypeData[4];
		// Host interface 0 starts a new node name (same_node false) and uses topology 3;
		// interfaces 1 to 3 reuse that node name with topology 2, as do the drive interfaces
		// below, so all six fibre interfaces of a controller share one node name while every port
		// name is new. All four use loop ID 0 on channels 1 to 4.
		host_side_interfaces[0] = createFibreHostInterface(3, 1, 0, false);
		host_side_interfaces[1] = createFibreHostInterface(2, 2, 0, true);
		host_side_interfaces[2] = createFibreHostInterface(2, 3, 0, true);
		host_side_interfaces[3] = createFibreHostInterface(2, 4, 0, true);
		contr.setHostInterfaces(host_side_interfaces);

		IOInterfaceTypeData[] drive_side_interfaces = new IOInterfaceTypeData[2];
		// Drive interfaces on channels 1 and 2 with port number 0, so their port id bytes stay
		// zero; for controller 1 this array is later replaced by controller 0's.
		drive_side_interfaces[0] = createFibreDriveInterface(2, 1, 0, true);
		drive_side_interfaces[1] = createFibreDriveInterface(2, 2, 0, true);
		contr.setDriveInterfaces(drive_side_interfaces);

		// Create net interfaces
		NetInterfaceType netif_type = new NetInterfaceType();
		netif_type.setValue(1);

		// Two Ethernet interfaces
		NetInterfaceTypeData[] net_interfaces = new NetInterfaceTypeData[2];
		NetInterfaceTypeData netifd0 = new NetInterfaceTypeData();
		netifd0.setInterfaceType(netif_type);
		EthernetInterface ethernet_interface = new EthernetInterface();
		ethernet_interface.setSpeed(10);
		// Port 1 uses the current m_IPAddress as both its address and its gateway; port 2 below
		// uses the next value.
		ethernet_interface.setGatewayIp(m_IPAddress);
		// 0xFFFFFF00 is a 24-bit network mask.
		ethernet_interface.setSubnetMask(0xFFFFFF00);
		ethernet_interface.setBootpUsed(false);
		ethernet_interface.setIp(m_IPAddress);
		ethernet_interface.setAlias("XBB Simulator");
		ethernet_interface.setInterfaceName("Ethernet Interface Port 1");
		ethernet_interface.setRloginEnabled(true);
		if(slot_number == 1 && m_ControllerSuspended)
		{
			ethernet_interface.setSetupError(true);
		}
		else
		{
			ethernet_interface.setSetupError(false);
		}
		ethernet_interface.setReserved1(new byte[8]);
		// Make up a MAC address for this controller's Ethernet interface
		// from the first six bytes of our controller reference.
		byte[] mac_address = new byte[6];
		// Port 1's MAC is bytes 0 to 5 of the controller's reference token, so the two
		// controllers' MACs differ only in the last byte.
		for (int i=0; i < 6; i++)
		{
			mac_address[i] = ctlr_reference_array[i];
		}
		ethernet_interface.setMacAddr(mac_address);
		ethernet_interface.getPhysicalLocation().setSlot(1);
		ethernet_interface.getPhysicalLocation().getTrayRef().setRefToken(Utilities.
				createRandomByteArray(20));
		ethernet_interface.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
		ethernet_interface.getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
		ethernet_interface.getPhysicalLocation().setLocationPosition(1);
		netifd0.setEthernet(ethernet_interface);
		net_interfaces[0] = netifd0;

		NetInterfaceTypeData netifd1 = new NetInterfaceTypeData();
		netifd1.setInterfaceType(netif_type);
		EthernetInterface eni1 = new EthernetInterface();
		eni1.setSpeed(10);
		m_IPAddress++;
		eni1.setGatewayIp(m_IPAddress);
		eni1.setSubnetMask(0xFFFFFF00);
		eni1.setBootpUsed(true);
		eni1.setIp(m_IPAddress);
		eni1.setAlias("XBB Simulator");
		eni1.setInterfaceName("Ethernet Interface Port 2");
		eni1.setRloginEnabled(false);
		if(slot_number == 1 && m_ControllerSuspended)
		{
			eni1.setSetupError(true);
		}
		else
		{
			eni1.setSetupError(false);
		}
		eni1.setReserved1(new byte[8]);
		// Make up a MAC address for this controller's second Ethernet interface
		// from our controller reference, with byte 5 incremented.
		mac_address = new byte[6];
		// Port 2's MAC keeps bytes 0 to 4 and uses byte 5 plus one: 0x31 for slot 1 and 0x38 for
		// slot 2, so the two ports of a controller differ only in the last byte.
		for (int i=0; i < 5; i++)
		{
			mac_address[i] = ctlr_reference_array[i];
		}
		mac_address[5] = ++ctlr_reference_array[5];

		eni1.setMacAddr(mac_address);
		eni1.getPhysicalLocation().setSlot(2);
		eni1.getPhysicalLocation().getTrayRef().setRefToken(Utilities.
				createRandomByteArray(20));
		eni1.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
		eni1.getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
		eni1.getPhysicalLocation().setLocationPosition(2);
		netifd1.setEthernet(eni1);
		net_interfaces[1] = netifd1;

		contr.setNetInterfaces(net_interfaces);

		// Set up some inventory information
		InventoryItem[] ii = new InventoryItem[1];
		InventoryItem inventory_item = new InventoryItem();
		inventory_item.setItemName("item1");
		inventory_item.setItemVersion("A");
		ii[0] = inventory_item;
		contr.setInventory(ii);

		// Increment the IP address for next controller
		m_IPAddress++;
		return contr;
	}


	/**
	 * Builds a fibre drive-side interface. The loop ID is always 15 whatever the arguments, the
	 * hard address copies it, and the topology comes from loop_topology; it carries channel ports
	 * 1 and 2 and sits in slot 1 with a random 20-byte tray token. Unlike the host version it also
	 * sets degraded false, speed control 2 and max speed 200.
	 */
	IOInterfaceTypeData createFibreDriveInterface(int loop_topology, int channel_number,
			int port_number, boolean same_node)
	{

		//Create a fibre descriptor
		FibreInterface the_fibre_interface = new FibreInterface();
		the_fibre_interface.setChannel(channel_number);
		the_fibre_interface.setLoopID(15);
		the_fibre_interface.setSpeed(100);
		the_fibre_interface.setHardAddress(the_fibre_interface.getLoopID());
		//Reuse the node name handed out last time unless a new node is wanted.
		if(null==m_lastNodeName || !same_node)
		{
			// A call with same_node false, or any call while no name exists yet, starts a new node
			// name; every other call reuses the last one. The field persists across controllers,
			// so a controller's first interface has to ask for a new node or it inherits the
			// previous controller's name.
			m_lastNodeName = getUniqueEightByteName();
		}
		the_fibre_interface.setNodeName(m_lastNodeName);
		//Every port has a different name
		the_fibre_interface.setPortName(getUniqueEightByteName());
		the_fibre_interface.setPortId(new byte[3]);
		//The port number goes into the high nibble of the last port id byte.
		the_fibre_interface.getPortId()[2] = (byte)(port_number * 16);
		the_fibre_interface.setTopology(new FibreTopologyType (loop_topology));
		the_fibre_interface.setPart("HPFC-5100");
		the_fibre_interface.setRevision(11);
		the_fibre_interface.setChanMiswire(false);
		the_fibre_interface.setEsmMiswire(false);
		the_fibre_interface.setLinkStatus(new LinkStatus(1));
		the_fibre_interface.setIsDegraded(false);
		the_fibre_interface.setSpeedControl(new SpeedControl(2));
		the_fibre_interface.setMaxSpeed(200);
		the_fibre_interface.setReserved1(new byte[12]);
		the_fibre_interface.setSpeedNegError(false);
		the_fibre_interface.setDdsChannelState(0);
		the_fibre_interface.setDdsStateReason(0);
		the_fibre_interface.setDdsStateWho(0);
		the_fibre_interface.setIsLocal(true);

		//Set the channel ports
		ChannelPorts[] cps = new ChannelPorts[2];
		ChannelPorts cp = new ChannelPorts();
		cp.setManuallyBypassed(false);
		cp.setSpeedDetError(false);
		cp.setPortNumber(new SFPPort(1));
		cps[0]=cp;
		cp = new ChannelPorts();
		cp.setManuallyBypassed(false);
		cp.setSpeedDetError(false);
		cp.setPortNumber(new SFPPort(2));
		cps[1]= cp;

		the_fibre_interface.setChannelPorts(cps);

		the_fibre_interface.getPhysicalLocation().setSlot(1);
		the_fibre_interface.getPhysicalLocation().getTrayRef().setRefToken(Utilities.
				createRandomByteArray(20));
		the_fibre_interface.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
		the_fibre_interface.getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
		the_fibre_interface.getPhysicalLocation().setLocationPosition(1);

		IOInterfaceType host_port_interface_type = new IOInterfaceType();
		host_port_interface_type.setValue(2);

		IOInterfaceTypeData iface_type_data = new IOInterfaceTypeData();
		iface_type_data.setFibre(the_fibre_interface);
		iface_type_data.setInterfaceType(host_port_interface_type);

		return iface_type_data;
	}

	//the node name handed out last
	byte[] m_lastNodeName = null;

	/**
	 * Builds a fibre host-side interface whose loop ID and hard address come from loop_id and
	 * whose topology comes from loop_topology, with channel ports 1 and 2 and a location in slot 2
	 * with a random 20-byte tray token. It shares m_lastNodeName with the drive-side builder, so
	 * same_node decides whether it continues the previous node.
	 */
	IOInterfaceTypeData createFibreHostInterface(int loop_topology, int channel_number,
			int loop_id, boolean same_node)
	{

		//Create a fibre descriptor
		FibreInterface the_fibre_interface = new FibreInterface();

		the_fibre_interface.setChannel(channel_number);
		the_fibre_interface.setLoopID(loop_id);
		the_fibre_interface.setSpeed(100);
		the_fibre_interface.setHardAddress(the_fibre_interface.getLoopID());
		//Reuse the node name handed out last time unless a new node is wanted.
		if(null==m_lastNodeName || !same_node)
		{
			// Same node-name rule as the drive-side builder: null or same_node false draws a new
			// eight-byte name, otherwise the previous one is reused.
			m_lastNodeName = getUniqueEightByteName();
		}
		the_fibre_interface.setNodeName(m_lastNodeName);
		//Every port has a different name
		the_fibre_interface.setPortName(getUniqueEightByteName());
		the_fibre_interface.setPortId(new byte[3]);
		//The loop id goes into the high nibble of the last port id byte.
		the_fibre_interface.getPortId()[2] = (byte)(loop_id * 16);
		the_fibre_interface.setTopology(new FibreTopologyType(loop_topology));
		the_fibre_interface.setPart("HPFC-5100");
		the_fibre_interface.setRevision(11);
		the_fibre_interface.setChanMiswire(false);
		the_fibre_interface.setEsmMiswire(false);
		the_fibre_interface.setLinkStatus(new LinkStatus(1));
		the_fibre_interface.setSpeedNegError(false);
		the_fibre_interface.setReserved1(new byte[12]);
		the_fibre_interface.setDdsChannelState(0);
		the_fibre_interface.setDdsStateReason(0);
		the_fibre_interface.setDdsStateWho(0);
		the_fibre_interface.setIsLocal(true);

		//Set the channel ports
		ChannelPorts[] cps = new ChannelPorts[2];
		ChannelPorts cp = new ChannelPorts();
		cp.setManuallyBypassed(false);
		cp.setSpeedDetError(false);
		cp.setPortNumber(new SFPPort(1));
		cps[0]=cp;
		cp = new ChannelPorts();
		cp.setManuallyBypassed(false);
		cp.setSpeedDetError(false);
		cp.setPortNumber(new SFPPort(2));
		cps[1]= cp;

		the_fibre_interface.setChannelPorts(cps);

		// Host interfaces sit at slot and position 2, while drive interfaces use 1.
		the_fibre_interface.getPhysicalLocation().setSlot(2);
		the_fibre_interface.getPhysicalLocation().getTrayRef().setRefToken(
				Utilities.createRandomByteArray(20));
		the_fibre_interface.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
		the_fibre_interface.getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
		the_fibre_interface.getPhysicalLocation().setLocationPosition(2);

		IOInterfaceType host_port_interface_type = new IOInterfaceType();
		host_port_interface_type.setValue(2);

		IOInterfaceTypeData iface_type_data = new IOInterfaceTypeData();
		iface_type_data.setFibre(the_fibre_interface);
		iface_type_data.setInterfaceType(host_port_interface_type);
		return iface_type_data;
	}

	/**
	 * Create an int from 4 byte value.
	 */
	protected int ipIntegerFromBytes(byte[] ip_byte_array)
	{
		//Byte 3 becomes the most significant byte and byte 0 the least significant one.
		//The bytes are masked to avoid sign extension.
		int value_1 = ip_byte_array[3] & 0xff;
		value_1 = value_1 << 24;
		int value_2 = ip_byte_array[2] & 0xff;
		value_2 = value_2<<16;
		int value_3 = ip_byte_array[1] & 0xff;
		value_3 = value_3<< 8;
		int value_4 = ip_byte_array[0] & 0xff;
		// Example: {1, 2, 3, 4} gives (4 << 24) + (3 << 16) + (2 << 8) + 1 = 67305985, which is
		// 0x04030201. The four parts occupy separate bytes, so the additions never carry; the
		// array needs at least four elements.
		return value_1 + value_2 + value_3 + value_4;
	}

	/**
	 * Create an int string from 4 byte value.
	 */
	protected String ipStringFromInt(int ip_int_value)
	{
		//Most significant byte first, each value followed by a dot.
		int value_1 = ip_int_value>>24 & 0xff;
		// >> binds tighter than &, so each value is shifted first and then masked; the mask
		// removes the sign bits that >> copies in for negative input, keeping every field in 0 to
		// 255. Example: 0x04030201 gives fields 4, 3, 2 and 1, most significant first.
		int value_2 = ip_int_value>>16 & 0xff;
		int value_3 = ip_int_value>>8 & 0xff;
		int value_4 = ip_int_value & 0xff;

		String return_string = String.valueOf(value_1) + '.'+String.valueOf(value_2)+'.'
		+String.valueOf(value_3)+'.'+String.valueOf(value_4)+'.';

		return return_string;
	}

	/**
	 * Creates the components of a tray. The controller tray and the drive trays
	 * get different sets of components.
	 */
	protected void createTrayComponents(Tray tray, Controller controller)
	{
		// A null controller marks a drive tray, which gets two power supplies, two fans, one
		// thermal sensor and two ESMs. A controller tray gets two power supplies, two fans and two
		// thermal sensors plus two batteries, a UPS, an interconnect CRU, an alarm, two support
		// CRUs, two minihubs, a GBIC and an SFP. Every part is appended to its Vector rather than
		// returned, and this string is used only as the ESMs' factory defaults version.
		String fdp_prop_val = "FD 90.30 00/00/00 MIN_VER=00";
		PowerSupply power_supply = new PowerSupply();
		power_supply.setReserved1(new byte[8]);
		power_supply.getPowerSupplyRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		//Place this component on a tray
		power_supply.getStatus().setValue(1);
		power_supply.getPhysicalLocation().setSlot(1);
		power_supply.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
		// Location parent type 2 with component type 28 and the tray's token places a part
		// directly in the tray; the alarm and the second battery instead use component type 10
		// with the interconnect CRU's token.
		power_supply.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
		power_supply.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
		power_supply.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
		power_supply.getPhysicalLocation().setLocationPosition(1);

		power_supply.setPartNumber("348-0053050");
		power_supply.setSerialNumber("1T94810025");
		power_supply.setVendorName("PowerSupplies Inc.");
		power_supply.setManufacturerDate((new Date().getTime()) / 1000);
		power_supply.setFruType("1");

		m_PowerSupplys.addElement(power_supply);

		//Add a second power supply
		power_supply = new PowerSupply();
		power_supply.setReserved1(new byte[8]);
		power_supply.getPowerSupplyRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		//The second power supply is bad on the controller tray
		if(controller==null)
		{
			power_supply.getStatus().setValue(1);
		}
		else
		{
			power_supply.getStatus().setValue(3);
		}
		power_supply.getPhysicalLocation().setSlot(2);
		power_supply.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
		power_supply.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
		power_supply.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
		power_supply.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
		power_supply.getPhysicalLocation().setLocationPosition(2);
		power_supply.setPartNumber("348-0053060");
		power_supply.setSerialNumber("1T94810027");
		power_supply.setManufacturerDate((new Date().getTime()) / 1000);
		power_supply.setVendorName("PowerSupplies Inc.");
		power_supply.setFruType("1");

		m_PowerSupplys.addElement(power_supply);

		//Fans
		Fan fan = new Fan();
		fan.setReserved1(new byte[8]);
		fan.getFanRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		// On the controller tray the first fan gets status 3 and the second status 1; drive trays
		// give both fans status 1.
		if (controller == null)
		{
			fan.getStatus().setValue(1);
		}
		else
		{
			fan.getStatus().setValue(3);
		}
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

		ThermalSensor thermal_sensor = new ThermalSensor();
		thermal_sensor.setReserved1(new byte[8]);
		thermal_sensor.getThermalSensorRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		//Place this component on a tray
		thermal_sensor.getStatus().setValue(1);
		thermal_sensor.getPhysicalLocation().setSlot(1);
		thermal_sensor.getPhysicalLocation().getTrayRef().setRefToken(
				tray.getTrayRef().getRefToken());
		thermal_sensor.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
		// All thermal sensors are in the tray, not the controller
		thermal_sensor.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().
		setValue(28);
		thermal_sensor.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().
		setRefToken(tray.getTrayRef().getRefToken());
		thermal_sensor.getPhysicalLocation().setLocationPosition(1);

		m_ThermalSensors.addElement(thermal_sensor);

		if (controller!=null)
		{
			//The controller tray has a second thermal sensor
			thermal_sensor = new ThermalSensor();
			thermal_sensor.setReserved1(new byte[8]);
			thermal_sensor.getThermalSensorRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			// The controller tray's second thermal sensor gets status 4.
			thermal_sensor.getStatus().setValue(4);
			thermal_sensor.getPhysicalLocation().setSlot(2);
			thermal_sensor.getPhysicalLocation().getTrayRef().setRefToken(
					tray.getTrayRef().getRefToken());
			thermal_sensor.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
			thermal_sensor.getPhysicalLocation().getLocationParent().getTypedReference().
			getComponentType().setValue(28);
			thermal_sensor.getPhysicalLocation().getLocationParent().
			getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
			thermal_sensor.getPhysicalLocation().setLocationPosition(2);
			m_ThermalSensors.addElement(thermal_sensor);

			// Battery for base tray
			Battery battery = new Battery();
			battery.setReserved1(new byte[8]);
			battery.getBatteryRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			battery.getStatus().setValue(1);
			battery.getPhysicalLocation().setSlot(1);
			battery.getPhysicalLocation().getTrayRef().setRefToken(
					tray.getTrayRef().getRefToken());
			battery.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
			battery.getPhysicalLocation().getLocationParent().getTypedReference().
			getComponentType().setValue(28);
			battery.getPhysicalLocation().getLocationParent().getTypedReference().
			getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
			battery.getPhysicalLocation().setLocationPosition(1);
			battery.setBatteryAge(35);
			battery.setBatteryLifeRemaining(237);
			battery.getBatteryTypeData().getBatteryType().setValue(1);
			battery.setManufacturerDate((new Date().getTime()) / 1000);
			battery.setVendorName("VN Engenio");
			battery.setVendorPN("PN 348-1234567");
			battery.setVendorSN("SN 348-7654321");
			battery.setFruType("FT HCA");

			m_Batterys.addElement(battery);

			//Uninterruptable power supply
			Ups ups = new Ups();
			ups.setReserved1(new byte[8]);
			ups.getUpsRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			ups.getStatus().setValue(1);
			ups.getPhysicalLocation().setSlot(1);
			ups.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
			ups.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
			ups.getPhysicalLocation().getLocationParent().getTypedReference().
			getComponentType().setValue(28);
			ups.getPhysicalLocation().getLocationParent().getTypedReference().
			getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
			ups.getPhysicalLocation().setLocationPosition(1);

			m_Upss.addElement(ups);

			// Interconnect CRU
			InterconnectCRU cru;
			// The CRU has to exist before the alarm and the second battery, which take its
			// reference as their location parent; its own status is 2.
			cru = new InterconnectCRU();
			cru.getInterconnectCRURef().setRefToken(getUniqueSYMbolRef().getRefToken());
			cru.getStatus().setValue(2);
			cru.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
			cru.getPhysicalLocation().setSlot(1);
			cru.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
			cru.getPhysicalLocation().getLocationParent().getTypedReference().
			getComponentType().setValue(28);
			cru.getPhysicalLocation().getLocationParent().getTypedReference().
			getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
			cru.getPhysicalLocation().setLocationPosition(1);
			cru.setManufacturerDate((new Date().getTime()) / 1000);
			cru.setVendorName(m_VendorName);
			cru.setVendorPN("12345");
			cru.setVendorSN("45678");
			cru.setFruType("FT HCA");
			cru.setReadyToRemove(false);

			m_InterconnectCRUs.addElement(cru);

			// Alarm
			Alarm alarm = new Alarm();
			alarm.getAlarmRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			alarm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
			alarm.getPhysicalLocation().setSlot(1);
			alarm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
			alarm.getPhysicalLocation().getLocationParent().getTypedReference().
			getComponentType().setValue(10);
			alarm.getPhysicalLocation().getLocationParent().getTypedReference().
			getSymbolRef().setRefToken(cru.getInterconnectCRURef().getRefToken());
			alarm.getPhysicalLocation().setLocationPosition(1);
			alarm.getStatus().setValue(1);

			m_Alarms.addElement(alarm);

			//Battery failed
			Battery battery_2 = new Battery();
			battery_2.setReserved1(new byte[8]);
			battery_2.getBatteryRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			battery_2.getStatus().setValue(6);
			battery_2.getPhysicalLocation().setSlot(1);
			battery_2.getPhysicalLocation().getTrayRef().setRefToken(
					tray.getTrayRef().getRefToken());
			battery_2.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
			battery_2.getPhysicalLocation().getLocationParent().getTypedReference().
			getComponentType().setValue(10);
			battery_2.getPhysicalLocation().getLocationParent().getTypedReference().
			getSymbolRef().setRefToken(cru.getInterconnectCRURef().getRefToken());
			battery_2.getPhysicalLocation().setLocationPosition(1);
			battery_2.setBatteryAge(35);
			battery_2.setBatteryLifeRemaining(237);
			battery_2.getBatteryTypeData().getBatteryType().setValue(3);
			battery_2.setManufacturerDate((new Date().getTime()) / 1000);
			battery_2.setVendorName("VN Engenio");
			battery_2.setVendorPN("PN 348-1234567");
			battery_2.setVendorSN("SN 348-7654322");
			battery_2.setFruType("FT HCA");

			m_Batterys.addElement(battery_2);

			// Support CRUs
			SupportCRU support_cru;
			// Both support CRUs come from createSupportCRU and are then given slots 1 and 2; the
			// second one's status is set to 2.
			support_cru = createSupportCRU(tray);
			support_cru.getPhysicalLocation().setSlot(1);
			support_cru.setVendorPN("12345");
			support_cru.setVendorSN("45678");
			support_cru.setFruType("FT HCA");

			m_SupportCRUs.addElement(support_cru);


			support_cru = createSupportCRU(tray);
			support_cru.getStatus().setValue(2);
			support_cru.getPhysicalLocation().setSlot(2);
			support_cru.setVendorPN("12345");
			support_cru.setVendorSN("45678");
			support_cru.setFruType("FT HCA");

			m_SupportCRUs.addElement(support_cru);


			//Minihubs in Base Trays only
			Minihub minihub;
			// This minihub is built inline on channel 1 with type 2; createMinihub below adds a
			// second one with status 1 and type 1, and the GBIC and SFP attach only to that second
			// minihub, so the controller tray ends with two minihubs.
			minihub = new Minihub();
			minihub.setReserved1(new byte[8]);
			minihub.getMinihubRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			minihub.getStatus().setValue(1);
			minihub.getPhysicalLocation().setSlot(1);
			minihub.getPhysicalLocation().getTrayRef().setRefToken(
					tray.getTrayRef().getRefToken());
			minihub.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
			minihub.getPhysicalLocation().getLocationParent().getTypedReference().
			getComponentType().setValue(28);
			minihub.getPhysicalLocation().getLocationParent().getTypedReference().
			getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
			minihub.getPhysicalLocation().setLocationPosition(1);
			minihub.setChannel(1);
			// controller is non-null in this branch, so the parent controller reference is always
			// available here.
			minihub.getMinihubData().setParentController(controller.getControllerRef());
			minihub.getMinihubData().getMinihubType().setValue(2);
			minihub.setVendorName("Hubs Inc.");
			minihub.setPartNumber("348-0053054");
			minihub.setSerialNumber("1T94810037");
			minihub.setFruType("1");
			minihub.setManufacturerDate((new Date().getTime()) / 1000);
			minihub.setMaxSpeed(new InterfaceSpeed (3));
			minihub.setCurrentSpeed(new InterfaceSpeed (2));

			m_Minihubs.addElement(minihub);

			minihub = createMinihub(tray, controller, 1, 1, 1);
			createGbicForMinihub(tray, minihub, 1, 0, 1);
			createSFPMinihub(tray, minihub, 1, 1);
		}
		else //  drive trays, add ESMs and their related  components
		{
			Esm esm = new Esm();
			esm.setReserved1(new byte[8]);
			esm.getEsmRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			//Set the failed state on the first ESM of the chain when an XBB failure
			//is simulated or the tray is uncertified.
			if (!m_CreateXBBFailure && !tray.getUncertifiedTray())
				esm.getStatus().setValue(1);
			else
				esm.getStatus().setValue(6);

			// The ESM sits in slot 1 of its tray, with a location parent derived from the tray
			// token through appendNbytes.
			esm.getPhysicalLocation().setSlot(1);
			esm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
			esm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
			esm.getPhysicalLocation().getLocationParent().getTypedReference().
			getComponentType().setValue(28);
			esm.getPhysicalLocation().getLocationParent().getTypedReference().
			getSymbolRef().setRefToken(appendNbytes(tray.getTrayRef().getRefToken(),20));
			esm.getPhysicalLocation().setLocationPosition(1);

			esm.setPartNumber("348-0053055");

			esm.setManufacturerDate((new Date().getTime()) / 1000);
			esm.setSerialNumber("1T94810039");
			esm.setManufacturer("LSI Logic Inc.");
			esm.setFruType("1");
			esm.setSoftwareVersion("9140");
			esm.setProductID("SYM2000-FC");
			esm.setNonRedundantAccess(false);
			esm.setWorkingChannel(1);
			esm.setMaxSpeed(new InterfaceSpeed(3));
			esm.setCurrentSpeed(new InterfaceSpeed(2));

			ESMInterfaceTypeData esm_interface = new ESMInterfaceTypeData();
			esm.setEsmInterfaceData(esm_interface);
			// Both ESMs of a tray use loop ID 112 and working channel 1.
			esm.getFibreEsm().setLoopID(112);

			//Factory defaults data shared by both ESMs
			EsmFactoryDefaultsVersionData saved_fdp_data = new EsmFactoryDefaultsVersionData();
			saved_fdp_data.setFactoryDefaultsVersion(fdp_prop_val);
			saved_fdp_data.setIsSupported(true);
			esm.setFactoryDefaultsData(saved_fdp_data);

			m_Esms.addElement(esm);

			//Add the second Esm in the next slot
			Esm esm_2 = new Esm();
			esm_2.setReserved1(new byte[8]);
			esm_2.getEsmRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			// The second ESM ignores m_CreateXBBFailure and gets status 6 only for an uncertified
			// tray.
			if (tray.getUncertifiedTray())
				esm_2.getStatus().setValue(6);
			else
				esm_2.getStatus().setValue(1);
			esm_2.getPhysicalLocation().setSlot(2);
			esm_2.getPhysicalLocation().getTrayRef().setRefToken(
					tray.getTrayRef().getRefToken());
			esm_2.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
			esm_2.getPhysicalLocation().getLocationParent().getTypedReference().
			getComponentType().setValue(28);
			esm_2.getPhysicalLocation().getLocationParent().getTypedReference().
			getSymbolRef().setRefToken(appendNbytes(tray.getTrayRef().getRefToken(), 20));
			esm_2.getPhysicalLocation().setLocationPosition(2);
			esm_2.setPartNumber("348-0053056");

			esm_2.setManufacturerDate((new Date().getTime()) / 1000);
			esm_2.setSerialNumber("1T94810040");
			esm_2.setManufacturer("LSI Logic Inc.");
			esm_2.setFruType("1");
			esm_2.setSoftwareVersion("9140");
			esm_2.setProductID("SYM2000-FC");
			esm_2.setNonRedundantAccess(false);
			esm_2.setWorkingChannel(1);
			esm_2.setMaxSpeed(new InterfaceSpeed(3));
			esm_2.setCurrentSpeed(new InterfaceSpeed(2));

			ESMInterfaceTypeData esm_interface_2 = new ESMInterfaceTypeData();
			esm_2.setEsmInterfaceData(esm_interface_2);
			esm_2.getFibreEsm().setLoopID(112);

			//Esm's have fdp properties
			esm_2.setFactoryDefaultsData(saved_fdp_data);

			m_Esms.addElement(esm_2);

		}
	}

	/**
	 * Creates a snapshot relationship between base_volume and repos_volume.
	 */
	protected void createSnapshot(HLVolumeBundle hl_volume_bundle, Volume base_volume, Volume repos_volume)
	{
		// Builds one snapshot of base_volume stored in repos_volume and appends it to the
		// high-level bundle's snapshot list. The snapshot copies the base volume's current
		// manager, reference, sector offset and capacity, so the base volume must be fully set up
		// first; the snapshot can be mapped and written but not snapshotted or formatted.
		SnapshotVolume snapshot_volume_1 = new SnapshotVolume();
		LegacyVolRef repos_volume_ref = new LegacyVolRef();

		//The repository volume can no longer be mapped, snapshotted or formatted.
		repos_volume.getPerms().setMapToLUN(false);
		repos_volume.getPerms().setSnapShot(false);
		repos_volume.getPerms().setFormat(false);

		//create the snapshot
		snapshot_volume_1.setWorldWideName(getUniqueSYMbolRef().getRefToken());
		snapshot_volume_1.getSnapshotRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		snapshot_volume_1.getLabel().setValue(createDoubleByteString("Snapshot 1"));
		snapshot_volume_1.getStatus().setValue(1);
		snapshot_volume_1.getAction().setValue(1);
		snapshot_volume_1.setCurrentManager(base_volume.getCurrentManager());
		snapshot_volume_1.setBaseVolume(base_volume.getVolumeRef());
		repos_volume_ref.setRefToken(repos_volume.getVolumeRef().getRefToken());
		snapshot_volume_1.setRepositoryVolume(repos_volume_ref);
		snapshot_volume_1.setFullWarnThreshold(10);
		snapshot_volume_1.setOverWarnThreshold(false);
		snapshot_volume_1.setRepositoryFull(false);
		snapshot_volume_1.getRepFullPolicy().setValue(2);
		snapshot_volume_1.setRollbackPriority(10);
		snapshot_volume_1.setExtentStart(base_volume.getSectorOffset());
		snapshot_volume_1.setExtentSize(base_volume.getCapacity());
		snapshot_volume_1.setSnapshotTime((new Date().getTime()) / 1000);

		//set the permissions here
		snapshot_volume_1.getPerms().setMapToLUN(true);
		snapshot_volume_1.getPerms().setSnapShot(false);
		snapshot_volume_1.getPerms().setFormat(false);
		snapshot_volume_1.getPerms().setWritable(true);
		snapshot_volume_1.setChildrenInactive(false);
		// The handle comes from getUniqueHandle, so the first snapshot gets 12582913, whereas
		// every ordinary volume keeps handle 10.
		int unique_handle = getUniqueHandle();
		snapshot_volume_1.setVolumeHandle(unique_handle);

		//Get the existing snapshot volumes from the bundle and add this one
		SnapshotVolume[] base_snapshot_volumes = hl_volume_bundle.getSnapshotVol();
		// Appends rather than replaces: a null list counts as empty and the old entries are copied
		// into an array one longer, so two calls leave two snapshots, both labelled "Snapshot 1".
		if (base_snapshot_volumes == null)
		{
			base_snapshot_volumes = new SnapshotVolume[0];
		}
		SnapshotVolume[] new_snapshot_volumes = new SnapshotVolume[base_snapshot_volumes.length+1];
		for (int i=0; i<base_snapshot_volumes.length; i++)
		{
			new_snapshot_volumes[i]=base_snapshot_volumes[i];
		}
		new_snapshot_volumes[base_snapshot_volumes.length]=snapshot_volume_1;

		hl_volume_bundle.setSnapshotVol(new_snapshot_volumes);
	}

	/**
	 * Adds host port types, host-specific values, clusters, hosts, host ports and LUN mappings to
	 * the bundle. It needs the feature parameters from addFeatureParamsData, whose partition count
	 * it sets, and at least four volumes, whose map permission it clears.
	 */
	protected void addStoragePoolStuff(ObjectBundle one_object_bundle)
	{
		HostPort[] host_port_array = null;
		//Fill the storage array with data about host_port_types and host_specific values

		//First add the HostPortTypes
		StorageArray local_storage_array = one_object_bundle.getSa();
		Volume[] all_volumes_array = one_object_bundle.getVolume();

		SPoolServices spb_services = m_SpoolServices;

		local_storage_array.setHostPortType(spb_services.getHostPortTypes());
		//Modify the default feature params
		local_storage_array.getFeatureParameters().setMaxPartitionCount(64);

		//Add the host_specific values...

		HostSpecificValues[] host_specific_val_array =
			new HostSpecificValues[local_storage_array.getHostPortType().length];

		// One HostSpecificValues entry per host port type, index-aligned, so entry i carries host
		// port type i.
		local_storage_array.setHostSpecificVals(host_specific_val_array);
		//Fill the HostSpecificValues
		for (int i = 0; i< host_specific_val_array.length; i++)
		{
			host_specific_val_array[i] = new HostSpecificValues();
			host_specific_val_array[i].setUnownedBlock0Read('\0');
			host_specific_val_array[i].setRetainLogins(true);
			host_specific_val_array[i].setMaxRestrictedLUNs(16);
			host_specific_val_array[i].setReserved1(new byte[4]);
			host_specific_val_array[i].setHostPortType(local_storage_array.getHostPortType()[i]);
			host_specific_val_array[i].setSuppressVolOffPreferredPathAlert(false);
			// Even indexes get auto LUN transfer off and odd ones on: index 0 false, 1 true, 2
			// false.
			if(i%2 == 0)
			{
				host_specific_val_array[i].setAutoLUNTransfer(false);
			}
			else
			{
				host_specific_val_array[i].setAutoLUNTransfer(true);
			}
		}

		//add some clusters
		Cluster[] cluster_array = new Cluster[2];
		cluster_array[0] = m_SpoolServices.createCluster("LSI1");
		cluster_array[1] = m_SpoolServices.createCluster("LSI2");

		//Add some Hosts
		Host[] host_array = new Host[4];
		// Four hosts: three go into the second cluster and one into the first. The first host gets
		// two host ports and the others one each, five ports in total.
		host_array[0] = m_SpoolServices.createHost("Cygnus", cluster_array[1]);
		//Add some Host Ports
		host_port_array = new HostPort[5];
		host_port_array[0] = m_SpoolServices.createHostPort(null, "CYG_FIBRE_001", host_array[0], 2, one_object_bundle);
		host_port_array[1] = m_SpoolServices.createHostPort(null, "CYG_FIBRE_002", host_array[0], 2, one_object_bundle);

		host_array[1] = m_SpoolServices.createHost("Wintermute", cluster_array[1]);
		host_port_array[2] = m_SpoolServices.createHostPort(null, "WNT_SLIP", host_array[1], 1, one_object_bundle);

		host_array[2] = m_SpoolServices.createHost("Killian", cluster_array[0]);
		host_port_array[3] = m_SpoolServices.createHostPort(null, "ADAP0309AA4", host_array[2], 0, one_object_bundle);

		host_array[3] = m_SpoolServices.createHost("Stargate", cluster_array[1]);
		host_port_array[4] = m_SpoolServices.createHostPort(null, "SYM8000", host_array[3], 1, one_object_bundle);

		//Add some luns
		LUNMapping[] lun_mapping_array = new LUNMapping[4];
		// LUN mappings cover volumes 0 to 3 only: volume 0 maps to the second cluster, volume 2 to
		// the fourth host, and volumes 1 and 3 get a null target.
		lun_mapping_array[0] = m_SpoolServices.createLunMapping(0, 3, 15, all_volumes_array[0].getVolumeRef(), cluster_array[1]);
		lun_mapping_array[1] = m_SpoolServices.createLunMapping(1, 2, 14, all_volumes_array[1].getVolumeRef(), null);
		lun_mapping_array[2] = m_SpoolServices.createLunMapping(2, 0, 15, all_volumes_array[2].getVolumeRef(), host_array[3]);
		lun_mapping_array[3] = m_SpoolServices.createLunMapping(3, 0, 15, all_volumes_array[3].getVolumeRef(), null);
		// The four mapped volumes lose their map-to-LUN permission, matching the state a mapped
		// volume is given here.
		all_volumes_array[0].getPerms().setMapToLUN(false);
		all_volumes_array[1].getPerms().setMapToLUN(false);
		all_volumes_array[2].getPerms().setMapToLUN(false);
		all_volumes_array[3].getPerms().setMapToLUN(false);

		StoragePoolBundle storage_bundle = new StoragePoolBundle();
		storage_bundle.setCluster(cluster_array);
		storage_bundle.setHost(host_array);
		storage_bundle.setHostPort(host_port_array);
		storage_bundle.setLunMapping(lun_mapping_array);

		// The storage-pool bundle is attached only after all four arrays are filled.
		one_object_bundle.setStoragePoolBundle(storage_bundle);
	}

	/**
	 * Builds a minihub in slot 1 of the tray with the given channel, status and type, parented to
	 * the controller, appends it to m_Minihubs and returns it so GBICs and SFPs can reference it.
	 */
	protected Minihub createMinihub(Tray tray, Controller controller, int channel_number,
			int ok_or_failed, int minihub_type)
	{
		Minihub minihub = new Minihub();
		minihub.setReserved1(new byte[8]);
		minihub.getMinihubRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		minihub.getStatus().setValue(ok_or_failed);
		minihub.getPhysicalLocation().setSlot(1);
		minihub.getPhysicalLocation().getTrayRef().setRefToken(
				tray.getTrayRef().getRefToken());
		minihub.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
		minihub.getPhysicalLocation().getLocationParent().getTypedReference().
		getComponentType().setValue(28);
		minihub.getPhysicalLocation().getLocationParent().getTypedReference().
		getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
		minihub.getPhysicalLocation().setLocationPosition(1);
		minihub.setChannel(channel_number);
		minihub.getMinihubData().setParentController(controller.getControllerRef());
		minihub.getMinihubData().getMinihubType().setValue(minihub_type);
		minihub.setVendorName("HubsVendor");
		minihub.setPartNumber("348-0053057");
		minihub.setSerialNumber("1T94810043");
		minihub.setFruType("1");
		minihub.setManufacturerDate((new Date().getTime()) / 1000);
		minihub.setMaxSpeed(new InterfaceSpeed (3));
		minihub.setCurrentSpeed(new InterfaceSpeed (2));
		m_Minihubs.addElement(minihub);
		return minihub;
	}

	/**
	 * Builds a GBIC in slot 1 of the tray with the given port, type and status, parented to the
	 * minihub through parent type 2, and appends it to m_Gbics.
	 */
	protected void createGbicForMinihub(Tray tray, Minihub minihub, int port_number, int gbic_type,
			int ok_or_failed)
	{
		Gbic gbic_1 = new Gbic();
		gbic_1.setReserved1(new byte[8]);
		gbic_1.getGbicRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		gbic_1.getStatus().setValue(ok_or_failed);
		gbic_1.getPhysicalLocation().setSlot(1);
		gbic_1.getPhysicalLocation().getTrayRef().setRefToken(
				tray.getTrayRef().getRefToken());
		gbic_1.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
		gbic_1.getPhysicalLocation().getLocationParent().getTypedReference().
		getComponentType().setValue(28);
		gbic_1.getPhysicalLocation().getLocationParent().getTypedReference().
		getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
		gbic_1.getPhysicalLocation().setLocationPosition(1);
		gbic_1.getGbicType().setValue(gbic_type);
		gbic_1.getGbicPort().setValue(port_number);
		gbic_1.getParentData().getGbicParentType().setValue(2);
		gbic_1.getParentData().setParentMinihub(minihub.getMinihubRef());
		m_Gbics.addElement(gbic_1);
	}

	/**
	 * Builds an SFP in slot 1 of the tray on port 1 with the given status and fixed transceiver
	 * type values, parented to the minihub through parent type 2, and appends it to m_Sfps.
	 */
	protected void createSFPMinihub(Tray tray, Minihub minihub, int port_number, int ok_or_failed)
	{
		Sfp sfp_0 = new Sfp();
		sfp_0.setReserved1(new byte[8]);
		sfp_0.getSfpRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		sfp_0.getStatus().setValue(ok_or_failed);
		sfp_0.getPhysicalLocation().setSlot(1);
		sfp_0.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
		sfp_0.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
		sfp_0.getPhysicalLocation().getLocationParent().getSymbolRef().setRefToken(appendNbytes(tray.getTrayRef().getRefToken(), 20));
		sfp_0.getPhysicalLocation().setLocationPosition(1);
		SFPType sfp_type = sfp_0.getSfpType();
		sfp_type.getSfpIdentType().setValue(3);
		sfp_type.getSfpConnectType().setValue(1);
		sfp_type.getSfpLinkLType().setValue(2);
		sfp_type.getSfpTransmitterType().setValue(1);
		sfp_type.getSfpSpeed().setValue(4);
		sfp_type.getSfpTransmissionMedia().setValue(1);
		sfp_type.setManufacturerDate((new Date().getTime())/1000);
		sfp_type.setVendorName("SFP Vendor");
		sfp_type.setVendorPN("198239QQ");
		sfp_type.setVendorRev("Rev 3.2");
		sfp_type.setVendorSN("090988");
		sfp_type.setVendorOUI(new byte[3]);
		sfp_type.setReserved1(new byte[12]);
		sfp_0.getSfpPort().setValue(1);
		sfp_0.getParentData().getSfpParentType().setValue(2);
		sfp_0.getParentData().setParentMinihub(minihub.getMinihubRef());
		m_Sfps.addElement(sfp_0);
	}

	/**
	 * Pre-increments, so results start at 12582913 and rise by one per call.
	 */
	protected int getUniqueHandle()
	{
		m_UniqueHandleInteger++;
		return m_UniqueHandleInteger;
	}

	/**
	 * Every object in the graph takes its reference tokens through this call or directly from the
	 * same generator.
	 */
	protected SYMbolRef getUniqueSYMbolRef()
	{
		return m_RefGenerator.getUniqueSYMbolRef();
	}

	/**
	 * Takes bytes 4 to 11 of a fresh reference token, so the token must be at least 12 bytes long;
	 * each call draws a new reference from the generator.
	 */
	protected byte[] getUniqueEightByteName()
	{
		SYMbolRef symbol_ref = m_RefGenerator.getUniqueSYMbolRef();
		byte[] bytes_array = symbol_ref.getRefToken();
		byte[] local_name_array = new byte[8];
		for (int i=0; i<8; i++)
		{
			local_name_array[i] = bytes_array[i+4];
		}
		return local_name_array;
	}

	/**
	 * Widens each byte to two, a zero byte followed by the original, so "AB" becomes {0, 65, 0,
	 * 66}. The bytes come from the platform default charset, so the result matches UTF-16
	 * big-endian only for ASCII text.
	 */
	protected byte[] createDoubleByteString(String a_string)
	{
		byte[] ascending_array = a_string.getBytes();
		byte[] double_byte_array = new byte[ascending_array.length*2];

		for(int i = 0; i<ascending_array.length; i++)
		{
			double_byte_array[i*2] = 0;
			double_byte_array[i*2 + 1] = ascending_array[i];
		}
		return double_byte_array;
	}

	/**
	 * Fills tray_array from start_tray up to but not including stop_tray, so the array must be at
	 * least stop_tray long. Tray i gets tray id i, physical slot and position i + 1 and a fresh
	 * reference, then its components through createTrayComponents with a null controller, which
	 * appends two ESMs, two fans, two power supplies and one thermal sensor per tray.
	 */
	protected void createDriveTrays(Tray[] tray_array, int start_tray, int stop_tray,
			int number_of_drives_in_tray)
	{
		for (int i=start_tray; i <stop_tray; i++)
		{
			Tray one_tray = new Tray();
			one_tray.getType().setValue(2);
			one_tray.getTrayRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			one_tray.getOrientation().setValue(1);
			one_tray.setNumControllerSlots(0);
			one_tray.setNumDriveSlots(number_of_drives_in_tray);
			one_tray.setTrayId(i);
			one_tray.setNonRedundantAccess(false);
			one_tray.setPartNumber("348-0053047");
			one_tray.setSerialNumber("50043879");
			one_tray.setVendorName("LSI Logic Inc.");
			one_tray.setManufacturerDate((new Date().getTime()) / 1000);
			one_tray.setFruType("1");
			one_tray.setTrayIDMismatch(false);
			one_tray.setTrayIDConflict(false);
			one_tray.setEsmVersionMismatch(false);
			one_tray.setEsmMiswire(false);
			one_tray.setUnsupportedTray(false);

			one_tray.getPhysicalLocation().setSlot(i+1);
			one_tray.getPhysicalLocation().setTrayRef(one_tray.getTrayRef());
			one_tray.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
			one_tray.getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
			one_tray.getPhysicalLocation().setLocationPosition(i+1);

			one_tray.setEsmFactoryDefaultsMismatch(false);
			tray_array[i] = one_tray;
			// Add the tray components (esm's, fan's etc.)
			createTrayComponents(tray_array[i], null);
		}
	}

	/**
	 * Each call returns a new reference holding its own 12-byte zero-filled token array.
	 */
	protected SYMbolRef createNullRef()
	{
		SYMbolRef null_sym_ref = new SYMbolRef();
		null_sym_ref.setRefToken(new byte[12]);
		return null_sym_ref;
	}
}
