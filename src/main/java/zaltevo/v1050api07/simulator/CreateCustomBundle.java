/*
 * Builds a simulated storage-array object graph from properties resources and writes it to a .dat
 * file named after the array configuration. main reads the names from the command line, and
 * buildCustomBundle loads the required array resource and the optional customization resource. It
 * then builds in a fixed order: controller tray and controllers, drive trays and drives, MEL
 * entries, volume groups with their volumes, snapshot repositories, components, ghost volumes,
 * free extents, premium features, storage-pool data and host mappings. The builders share state
 * through inherited fields, chiefly m_FakeObjectBundle, m_ArrayResource and m_RefGenerator, so
 * each step reads what earlier steps stored in the bundle: drives before volume groups, volumes
 * before snapshots and mappings. Most configuration errors print a message and end the process
 * with exit status 1.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.Battery;
import zaltevo.v1050api07.symbol.Capability;
import zaltevo.v1050api07.symbol.Cluster;
import zaltevo.v1050api07.symbol.ComponentBundle;
import zaltevo.v1050api07.symbol.ComponentLocation;
import zaltevo.v1050api07.symbol.ConsistencyGroup;
import zaltevo.v1050api07.symbol.ConsistencyGroupBundle;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRedundancyMode;
import zaltevo.v1050api07.symbol.DVEVolume;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveChannel;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.DriveType;
import zaltevo.v1050api07.symbol.DriveTypeData;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.EventCategory;
import zaltevo.v1050api07.symbol.EventComponentType;
import zaltevo.v1050api07.symbol.EventPriority;
import zaltevo.v1050api07.symbol.Fan;
import zaltevo.v1050api07.symbol.FibreDriveAddress;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.Gbic;
import zaltevo.v1050api07.symbol.GhostVolume;
import zaltevo.v1050api07.symbol.HLVolumeBundle;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.HostBoard;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.HostSpecificValues;
import zaltevo.v1050api07.symbol.IOInterfaceType;
import zaltevo.v1050api07.symbol.InterfaceSpeed;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.MetadataVolume;
import zaltevo.v1050api07.symbol.Minihub;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.PowerSupply;
import zaltevo.v1050api07.symbol.PremiumFeature;
import zaltevo.v1050api07.symbol.RAIDLevel;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.SAPort;
import zaltevo.v1050api07.symbol.SAPortGroup;
import zaltevo.v1050api07.symbol.Sfp;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.StorageArray;
import zaltevo.v1050api07.symbol.StoragePoolBundle;
import zaltevo.v1050api07.symbol.ThermalSensor;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayTechnologyType;
import zaltevo.v1050api07.symbol.Ups;
import zaltevo.v1050api07.symbol.UserAssignedLabel;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeCandidate;
import zaltevo.v1050api07.symbol.VolumeCopy;
import zaltevo.v1050api07.symbol.VolumeCreationDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.Random;
import java.util.StringTokenizer;

public class CreateCustomBundle extends CreateBasicObjectBundle
{

	/**
	 * 2^30 bytes. The product 1024*1024*1024 = 1073741824 still fits in an int before it is
	 * widened to long, and GB counts read from the resources are multiplied by it.
	 */
	protected static final long ONE_GIGABYTE = (1024*1024*1024);
	/**
	 * A multiplier, not a percentage: raw drive capacity is usable capacity times 1.02, truncated
	 * to long.
	 */
	protected static final double RAW_CAPACITY_INCREASE_PERCENT = 1.02;
	/**
	 * Fraction of a base volume's capacity given to its snapshot repository, so a 10 GB base gets
	 * a 2 GB repository.
	 */
	protected static final double RVM_REPOSITORY_PERCENT = .20;
	/**
	 * Resource path prefix; the array and customization names are appended to it when the Resource
	 * objects are created.
	 */
	protected static final String PROPERTIES_DIRECTORY =
							"zaltevo/v1050api07/simulator/";
	protected static final int DEFAULT_HOSTPORT_TYPE_INDEX = 1;
	protected static final int MAX_STORAGE_POOLS = 64;
	/**
	 * Written into each HostSpecificValues entry by buildStoragePoolStuff.
	 */
	protected static final int MAX_RESTRICTED_LUNS = 16;
	/**
	 * Segment size for snapshot repository volumes; ordinary volumes take DEFAULT_SEGMENT_SIZE
	 * from the array resource instead.
	 */
	protected static final int DEFAULT_SEGMENT_SIZE = 0xffff;

	/**
	 * Base name of the array properties resource. main replaces it with the first argument and
	 * also uses it to name the output .dat file.
	 */
	protected String m_ArrayConfigFile = "5884_default";
	/**
	 * Name of the optional customization resource, taken from the second argument; when it cannot
	 * be loaded the default vendor and drive names stay.
	 */
	protected String m_CustomizeFile = "";
	protected Resource m_ArrayResource = null;
	protected Resource m_CustomizeResource = null;
	/**
	 * Per-type tray and drive counts. In the all-fibre layout only the fibre pair is set, from
	 * NUMBER_OF_DRIVE_TRAYS and DRIVES_PER_TRAY. The mixed layout fills all six from per-type
	 * keys.
	 */
	protected int m_NumberOfFibreTrays = 0;
	protected int m_NumberOfSataTrays = 0;
	protected int m_NumberOfPataTrays = 0;
	protected int m_DrivesPerFibreTray = 0;
	protected int m_DrivesPerSataTray = 0;
	protected int m_DrivesPerPataTray = 0;
	/**
	 * Round-robin index into the controller array. It advances modulo m_NumberOfControllers for
	 * each auto-assigned volume and each snapshot repository, so repositories continue the
	 * rotation left by buildVolumeGroups.
	 */
	protected int m_CurrentController = 0;
	/**
	 * Set by buildControllerTray: 2 for every known controller type, or 1 in simplex mode. It must
	 * be set before any round-robin assignment because it is the modulus.
	 */
	protected int m_NumberOfControllers;
	/**
	 * True for controller types 2882, 2880 and 2822, whose controller tray also holds drives. For
	 * other types an extra tray slot is allocated for the controllers alone.
	 */
	protected boolean m_IsFrontBack = false;
	protected String m_ControllerType = null;
	/**
	 * Read from CREATE_GHOST_VOLUMES; when true, two ghost volumes are created, otherwise an empty
	 * array is stored.
	 */
	protected boolean m_CreateGhostVolumes = true;
	/**
	 * Holds the NUM_OF_MEL_ENTRIES configured entries plus one trailing entry that carries only a
	 * sequence number.
	 */
	protected MelEntry[] m_MelEntryArray;
	/**
	 * Read from SIMPLEX_MODE before the controller tray is built. It drops the controller count to
	 * one and later sets the controller redundancy mode.
	 */
	protected boolean m_SimplexMode = false;

	/**
	 * Partition-count tiers. buildPremiumFeatures keeps the largest tier whose feature is enabled
	 * and stores it as the maximum partition count.
	 */
	private static final int PARTITIONS_64 = 64;
	private static final int PARTITIONS_16 = 16;
	private static final int PARTITIONS_8 = 8;
	private static final int PARTITIONS_4 = 4;
	private static final int PARTITIONS_2 = 2;


	/**
	 * Arguments are positional: the array config name, the customization name, and any remaining
	 * words joined with single spaces as the array name. For example, '5884_default custom Lab
	 * Array' names the array 'Lab Array' and writes 5884_default.dat.
	 */
	public static void main(String[] args)
	{
		CreateCustomBundle bundle = new CreateCustomBundle();
		if (0 < args.length)
			bundle.m_ArrayConfigFile = args[0];
		if (1 < args.length)
			bundle.m_CustomizeFile = args[1];
		if (2 < args.length)
		{
			// m_ArrayName is replaced only when a third argument exists; otherwise the inherited
			// value is kept.
			bundle.m_ArrayName = new String();
			for (int i = 2; i < args.length; i++)
			{
				bundle.m_ArrayName += args[i];
				if (i + 1 < args.length)
					bundle.m_ArrayName += " ";
			}
		}

		System.out.println(
				 "CreateCustomBundle - creating object graph.");
		bundle.buildCustomBundle();
		// The output file name is derived from the config name, not from the array name.
		bundle.m_BundleFileName = bundle.m_ArrayConfigFile + ".dat";
		System.out.println(
				"CreateCustomBundle - writing graph to file " + bundle.m_BundleFileName);
		bundle.writeBundleToFile( bundle.m_BundleFileName );
		System.out.println("CreateCustomBundle - done.\n\n");
	}


// ===========================================================================
// TRAY AND DRIVE CREATION
// ---------------------------------------------------------------------------

	protected ObjectBundle buildCustomBundle()
	{
		// Builds the whole graph in dependency order and returns the bundle held by the
		// BundleManager it creates at the end. Both resources are loaded on every call, but once
		// m_FakeObjectBundle exists the earlier graph is returned unchanged. A
		// NullPointerException raised anywhere in the build prints a stack trace and ends the
		// process with status 1.
		HLVolumeBundle volBundle = new HLVolumeBundle();
		int isFibreArray = 0;
		int numControllerTrays = 0;
		int unusedTrays = 0;
		int numFibreTrays = 1;
		// Filled only for the front-back controller types, which keep just the first two drive
		// channels of the storage array.
		DriveChannel [] driveChannels = new DriveChannel [2];
		m_MelEntries = new MelEntryList();

		try
		{
			// The array resource is mandatory because every count below comes from it, so a
			// missing file ends the process.
			m_ArrayResource = new Resource(PROPERTIES_DIRECTORY + m_ArrayConfigFile);
		} catch (MissingResourceException e) {
			System.out.println("Error loading Array Customization file: "
							 + PROPERTIES_DIRECTORY + m_ArrayConfigFile
							 + ".properties");
			System.out.println(e.getLocalizedMessage());
			System.exit(1);
		}

		try
		{
			// loadCustomize runs only if this resource loads. It has to run before trays and
			// drives are built, because they copy the vendor and drive names it may override.
			m_CustomizeResource = new Resource(PROPERTIES_DIRECTORY + m_CustomizeFile);
			loadCustomize();
		} catch (MissingResourceException e) {
			System.out.println("Customization file not found, using default setup.");
		}

		// if the object graph has already been built, return it
		if (null != m_FakeObjectBundle)
			return m_FakeObjectBundle;

		m_FakeObjectBundle = new ObjectBundle();
		try
		{
			/* Figure out if array is FC or not */
			String numDriveTrays =
				m_ArrayResource.getString("NUMBER_OF_DRIVE_TRAYS");
			// A present NUMBER_OF_DRIVE_TRAYS selects the all-fibre layout. Without it, tray and
			// drive counts come from separate FIBRE, SATA and PATA keys, and numFibreTrays becomes
			// their sum; for example, 2 fibre, 1 SATA and 0 PATA trays give 3.
			if ( numDriveTrays == null )
			{
				isFibreArray = 0;
				// Get the number of trays for FIBRE, SATA, and PATA
				m_NumberOfFibreTrays =  m_ArrayResource.getInt("NUMBER_OF_FIBRE_TRAYS");
				m_NumberOfSataTrays = m_ArrayResource.getInt("NUMBER_OF_SATA_TRAYS");
				m_NumberOfPataTrays = m_ArrayResource.getInt("NUMBER_OF_PATA_TRAYS");
				numFibreTrays = m_NumberOfFibreTrays + m_NumberOfSataTrays +
								m_NumberOfPataTrays;

				// Get the number of drives for FIBRE, SATA, and PATA
				m_DrivesPerFibreTray = m_ArrayResource.getInt("DRIVES_PER_FIBRE_TRAY");
				m_DrivesPerSataTray = m_ArrayResource.getInt("DRIVES_PER_SATA_TRAY");
				m_DrivesPerPataTray = m_ArrayResource.getInt("DRIVES_PER_PATA_TRAY");
			}
			else
			{
				// In the all-fibre layout every drive tray has DRIVES_PER_TRAY slots, and the SATA
				// and PATA counts keep their initial 0.
				numFibreTrays = new Integer(numDriveTrays).intValue();
				isFibreArray = 1;
				m_DrivesPerFibreTray = m_ArrayResource.getInt("DRIVES_PER_TRAY");
				m_NumberOfFibreTrays = numFibreTrays;
			}
			m_CreateGhostVolumes = m_ArrayResource.getBoolean("CREATE_GHOST_VOLUMES");
			// A missing CONTROLLER_TYPE leaves this null, so the equals calls below throw and the
			// outer catch ends the process.
			m_ControllerType = m_ArrayResource.getString("CONTROLLER_TYPE");


			/* Is the array FrontBack */
			if (m_ControllerType.equals("2882") ||
				m_ControllerType.equals("2880") ||
				m_ControllerType.equals("2822"))
			{
				// These three types place drives in the controller tray itself, which changes how
				// many trays are allocated and where drive trays start.
				m_IsFrontBack = true;
			}
			else
				m_IsFrontBack = false;

			/* If not FrontBack then have extra controller tray */
			if ( m_IsFrontBack == false)
				numFibreTrays++;

			m_EmptyLockKeyID = getEmptyLockKeyID();

			// Sized for every drive tray plus, when not front-back, one extra entry at index 0 for
			// the controller tray. For example, 3 drive trays on a 5884 give 4 entries; on a 2822
			// they give 3, and trays[0] is the controller tray that also holds drives.
			Tray [] trays = new Tray[numFibreTrays];

			StorageArray sa = new StorageArray();
			m_FakeObjectBundle.setSa(sa);

			// Simplex mode must be known before buildControllerTray, which sizes the controller
			// array from it.
			String simplex = m_ArrayResource.getString("SIMPLEX_MODE");
			if (simplex != null)
				m_SimplexMode = Boolean.valueOf(simplex).booleanValue();

			// buildControllerTray stores the controllers in the bundle, so they are read back here
			// for the cache-device and remote-access steps below.
			trays[0] = buildControllerTray();
			Controller [] controllers = m_FakeObjectBundle.getController();

			/* If all fibre then add FC trays to tray array */
			if ( isFibreArray == 1)
				buildDriveTrays(trays, m_DrivesPerFibreTray);
			else
			{
				/* The array is of mixed types */
				if ( m_IsFrontBack == false)
				{
					/* Not FrontBack, so drive trays start after the controller tray */
					numControllerTrays = 1;
				}
				else if ( m_ControllerType.equals("2822") &&
						  (m_NumberOfSataTrays > 0) )
				{
					/* This is a 2822 FrontBack so set tray technology correctly */
					trays[0].setTrayTechnologyType(new TrayTechnologyType(3));
				}
				else
					trays[0].setTrayTechnologyType(new TrayTechnologyType(2));

				/* Create the array of drives for all 3 different types of tray */
				Drive[] drives = new Drive[m_NumberOfFibreTrays * m_DrivesPerFibreTray
										 + m_NumberOfSataTrays * m_DrivesPerSataTray
										 + m_NumberOfPataTrays * m_DrivesPerPataTray];

				// The 2822 places SATA trays before fibre trays; other types put fibre first. Tray
				// indices and drive offsets follow the same order, so each type fills a contiguous
				// run of the drives array. For example, a non-front-back type with 2 fibre trays
				// of 14 and 1 SATA tray of 12 puts the fibre trays at trays[1..2] with drives
				// 0..27 and the SATA tray at trays[3] with drives 28..39. With numControllerTrays
				// 0 the first tray of the first type is trays[0], the controller tray, so
				// buildDriveTray only adds its drives.
				if (m_ControllerType.equals("2822"))
				{
					/* Handle the SATA Drive Trays */
					for (int trayNum = 0; trayNum < m_NumberOfSataTrays; trayNum++)
						buildDriveTray(trays, drives, "SATA", trayNum, m_DrivesPerSataTray,
									   numControllerTrays + trayNum,
									   trayNum * m_DrivesPerSataTray);

					/* Handle the FIBRE Drive Trays */
					for (int trayNum = 0; trayNum < m_NumberOfFibreTrays; trayNum++)
						buildDriveTray(trays, drives, "FIBRE", trayNum, m_DrivesPerFibreTray,
									   numControllerTrays + m_NumberOfSataTrays + trayNum,
									   m_NumberOfSataTrays * m_DrivesPerSataTray +
									   trayNum * m_DrivesPerFibreTray);
				}
				else
				{
					/* Handle the FIBRE Drive Trays */
					for (int trayNum = 0; trayNum < m_NumberOfFibreTrays; trayNum++)
						buildDriveTray(trays, drives, "FIBRE", trayNum, m_DrivesPerFibreTray,
									   numControllerTrays + trayNum,
									   trayNum * m_DrivesPerFibreTray);

					/* Handle the SATA Drive Trays */
					for (int trayNum = 0; trayNum < m_NumberOfSataTrays; trayNum++)
						buildDriveTray(trays, drives, "SATA", trayNum, m_DrivesPerSataTray,
									   numControllerTrays + m_NumberOfFibreTrays + trayNum,
									   m_NumberOfFibreTrays * m_DrivesPerFibreTray +
									   trayNum * m_DrivesPerSataTray);
				}

				/* Handle the PATA Drive Trays */
				for (int trayNum = 0; trayNum < m_NumberOfPataTrays; trayNum++)
					buildDriveTray(trays, drives, "PATA", trayNum, m_DrivesPerPataTray,
								   numControllerTrays + m_NumberOfFibreTrays +
								   m_NumberOfSataTrays + trayNum,
								   m_NumberOfFibreTrays * m_DrivesPerFibreTray +
								   m_NumberOfSataTrays * m_DrivesPerSataTray +
								   trayNum * m_DrivesPerPataTray);

				// Drives are stored only after all types are built, because buildDriveTray writes
				// into this shared array at computed offsets.
				m_FakeObjectBundle.setDrive(drives);
			}

			/* Create the MEL entries */
			createMelEntries();

			/* Build volume groups */
			buildVolumeGroups();

			/* Build snapshot volumes */
			volBundle.setSnapshotVol(new SnapshotVolume[0]);
			// buildSnapshots needs the volumes and volume groups from buildVolumeGroups, and it
			// appends repository volumes to the bundle's volume array.
			buildSnapshots(volBundle);

			/* Build copy pair volumes */
			volBundle.setVolumeCopy(new VolumeCopy[0]);

			/* Build mirror volumes */
			volBundle.setMirrorVol(new MirrorProxyVolume[0]);

			/* Build metadata volumes */
			volBundle.setMetadataVol(new MetadataVolume[0]);

			/* Build remote volumes */
			volBundle.setRemoteVol(new RemoteVolume[0]);

			ComponentBundle componentBundle = new ComponentBundle();

			// The component vectors were filled by createTrayComponents while the trays were
			// built, so their arrays can only be sized now.
			Fan[] fans = new Fan[m_Fans.size()];
			Battery[] batterys = new Battery[m_Batterys.size()];
			PowerSupply[] powerSupplys = new PowerSupply[m_PowerSupplys.size()];
			ThermalSensor[] thermalSensors = new ThermalSensor[m_ThermalSensors.size()];
			Esm[] esms = new Esm[m_Esms.size()];
			Ups[] upss = new Ups[m_Upss.size()];
			Minihub[] minihubs = new Minihub[m_Minihubs.size()];
			Gbic[] gbics = new Gbic[m_Gbics.size()];
			Sfp[] sfps = new Sfp[m_Sfps.size()];
			HostBoard[] hostBoards = new HostBoard[m_HostBoards.size()];

			m_Fans.copyInto(fans);
			m_Batterys.copyInto(batterys);
			m_PowerSupplys.copyInto(powerSupplys);
			m_ThermalSensors.copyInto(thermalSensors);
			m_Esms.copyInto(esms);
			m_Upss.copyInto(upss);
			m_Minihubs.copyInto(minihubs);
			m_Gbics.copyInto(gbics);
			m_Sfps.copyInto(sfps);

			((HostBoard)m_HostBoards.elementAt(0)).getStatus().setValue(2);
			((HostBoard)m_HostBoards.elementAt(0)).getType().setValue(3);
			// A second host board gets its status and type codes only when the vector holds more
			// than one board.
			if (1 < m_HostBoards.size())
			{
				((HostBoard)m_HostBoards.elementAt(1)).getStatus().setValue(1);
				((HostBoard)m_HostBoards.elementAt(1)).getType().setValue(3);
			}
			m_HostBoards.copyInto(hostBoards);

			componentBundle.setFan(fans);
			componentBundle.setBattery(batterys);
			componentBundle.setPowerSupply(powerSupplys);
			componentBundle.setThermalSensor(thermalSensors);
			componentBundle.setEsm(esms);
			componentBundle.setUps(upss);
			componentBundle.setMinihub(minihubs);
			componentBundle.setGbic(gbics);
			componentBundle.setSfp(sfps);
			componentBundle.setHostBoard(hostBoards);

			// All three cache and DIMM builders attach to the controller tray, trays[0], and
			// receive the controller array built earlier.
			componentBundle.setCacheBackupDevice(createCacheBackupDevice(
						controllers,
						trays[0].getTrayRef()));
			componentBundle.setCacheMemoryDimm(createCacheMemoryDimm(controllers,
						trays[0].getTrayRef()));
			componentBundle.setProcessorMemoryDimm(createProcessorMemoryDimm( controllers,
						trays[0].getTrayRef()));

			/* Build Ghost Volumes */
			GhostVolume [] ghostVolumes = null;
			// Each ghost volume takes its volume ref and its world-wide name from separate
			// getUniqueSYMbolRef calls, so the two tokens differ.
			if ( m_CreateGhostVolumes == true)
			{
				ghostVolumes = new GhostVolume[2];
				GhostVolume ghost = new GhostVolume();
				ghost.getVolumeRef().setRefToken(getUniqueSYMbolRef().getRefToken());
				ghost.setWorldWideName(getUniqueSYMbolRef().getRefToken());
				ghost.setReserved1(new byte[12]);
				ghost.setReserved2(new byte[8]);
				ghostVolumes[0] = ghost;
				ghost = new GhostVolume();
				ghost.getVolumeRef().setRefToken(getUniqueSYMbolRef().getRefToken());
				ghost.setWorldWideName(getUniqueSYMbolRef().getRefToken());
				ghost.setReserved1(new byte[12]);
				ghost.setReserved2(new byte[8]);
				ghostVolumes[1] = ghost;
			}
			else
			{
				ghostVolumes = new GhostVolume[0];
			}

			// Trays are stored only now, after every drive tray has been placed in the local
			// array.
			m_FakeObjectBundle.setTray(trays);
			m_FakeObjectBundle.setComponentBundle(componentBundle);
			m_FakeObjectBundle.setHighLevelVolBundle(volBundle);
			m_FakeObjectBundle.getGhostVolBundle().setGhostVol(ghostVolumes);

			/* Initialize FreeExtent (so we can use below) */
			FreeExtent[] freeExtents = m_FakeObjectBundle.getFreeExtent();
			// Starting from an empty array lets calculateFreeExtentsForGroup extend it group by
			// group.
			if (freeExtents == null)
				freeExtents = new FreeExtent[0];

			/* Take all of our defined VolumeGroups, and utilize BundleManager to
			 * create freeExtentRef structures for us.  This turns our arrays of
			 * drives, Volumes, and VolumeGroups into BundleManager-compatible
			 * structures.
			 */
			for (int vgCount = 0; vgCount < m_FakeObjectBundle.getVolumeGroup().length; vgCount++)
			{
				// The array returned for one group is passed in for the next, so extents
				// accumulate across groups in volume-group order. The volumes and drives must
				// already be in the bundle.
				freeExtents = BundleManager.calculateFreeExtentsForGroup(m_FakeObjectBundle.getVolume(),
							  m_FakeObjectBundle.getDrive(),
							  freeExtents,
							  m_RefGenerator,
							  m_FakeObjectBundle.getVolumeGroup()[vgCount]);
			}
			/* Stuff the new FreeExtents into the object bundle */
			m_FakeObjectBundle.setFreeExtent(freeExtents);

			addMiscellaneousData(m_FakeObjectBundle);

			/* FrontBack arrays keep only the first two drive channels */
			if (m_ControllerType.equals("2882") ||
					m_ControllerType.equals("2880") ||
					m_ControllerType.equals("2822"))
			{
				// The storage array must hold at least two drive channels by this point; they are
				// replaced with a two-entry array.
				DriveChannel[] saDriveChannels = m_FakeObjectBundle.getSa().getDriveChannels();
				driveChannels[0] = saDriveChannels[0];
				driveChannels[1] = saDriveChannels[1];
				m_FakeObjectBundle.getSa().setDriveChannels(driveChannels);
			}

			addFeatureParamsData(m_FakeObjectBundle);

            // Simplex mode overrides the redundancy mode in the feature parameters, which must
            // already exist on the storage array.
            if (m_SimplexMode)
                m_FakeObjectBundle.getSa().getFeatureParameters().setRedundancyMode(
                        new ControllerRedundancyMode(2));


			// A single consistency group with a fresh ref token is created whatever the
			// configuration.
			ConsistencyGroup[] consistencyGroups = new ConsistencyGroup[1];
			m_FakeObjectBundle.setConsistencyGroupBundle(new ConsistencyGroupBundle());
			consistencyGroups[0] = new ConsistencyGroup();
			consistencyGroups[0].getGroupRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			m_FakeObjectBundle.getConsistencyGroupBundle().setConsistencyGroup(consistencyGroups);
			// buildPremiumFeatures writes the maximum partition count into the same feature
			// parameters.
			buildPremiumFeatures();

			// This step only sets host port types and host-specific values on the storage array.
			// buildMappings then stores a new StoragePoolBundle holding clusters, hosts, ports and
			// mappings.
			buildStoragePoolStuff(m_FakeObjectBundle);

			/* Create all of our host/mappings */
			buildMappings();

			addFeatureBundling(m_FakeObjectBundle);

			// The remote access ID is copied from the first controller's first host interface, so
			// controller 0 must have at least one host interface.
			m_FakeObjectBundle.getSa().setRemoteAccessID(controllers[0].getHostInterfaces()[0].getFibre().getNodeName());

			// The managers are wired after the graph is complete. VolumeManager and
			// VolGroupManager each need the other, so the volume manager is created first and
			// receives the group manager through setVolGroupManager; the bundle manager gets the
			// volume manager last.
			m_BundleManager = new BundleManager(m_FakeObjectBundle, m_RefGenerator);
			m_DriveManager = new DriveManager(m_BundleManager,null);
			m_ChangeManager = new ChangeManager(null);
			m_VolumeCandidateManager = new VolumeCandidateManager(m_BundleManager, m_ChangeManager);
			m_VolumeManager = new VolumeManager(m_BundleManager, m_DriveManager, m_VolumeCandidateManager,
												m_SpoolServices, m_RefGenerator, m_ChangeManager);
			m_VolGroupManager = new VolGroupManager(m_BundleManager, m_VolumeManager, m_DriveManager);
			m_VolumeManager.setVolGroupManager(m_VolGroupManager);
			m_SnapshotManager = new SnapshotManager(m_BundleManager, m_VolGroupManager, m_VolumeManager,
													m_RefGenerator, m_SpoolServices);
			m_BundleManager.setVolumeManager(m_VolumeManager);
		} catch (NullPointerException npe)
		{
			npe.printStackTrace();
			System.exit(1);
		}

		// From here on the bundle is the one the BundleManager holds. The DVE volume and SA port
		// arrays are emptied on that bundle before it is returned.
		m_FakeObjectBundle = m_BundleManager.getBundle();
		m_FakeObjectBundle.setDveVol(new DVEVolume[0]);
		m_FakeObjectBundle.getStoragePoolBundle().setSaPort(new SAPort[0]);
		m_FakeObjectBundle.getStoragePoolBundle().setSaPortGroup(new SAPortGroup[0]);

		return m_FakeObjectBundle;
	}

	public Tray buildControllerTray()
	{
		// Chooses board ID, tray type, memory sizes and drive-slot count from m_ControllerType,
		// sets m_NumberOfControllers, builds one controller per slot and stores them in the
		// bundle. An unknown type prints a message and exits. Front-back types give the tray
		// m_DrivesPerFibreTray drive slots, so that count must already be read.
		Tray tray = new Tray();
		String boardId = "";
		String pcboVersion = "0901";
		String boardSerialNumber = "1T94801497";
		int trayType = 5;
		int cacheMemorySize = 0;
		int processorMemorySize = 0;
		int numDriveSlots = 0;

		if (m_ControllerType.equals("6091"))
		{
			m_NumberOfControllers = 2;
			boardId = "6091";
			pcboVersion = "1901";
			boardSerialNumber = "1T84001357";

			trayType = 9;
			tray.setTrayId(0x50);
			cacheMemorySize = 1024;
			processorMemorySize = 128;
			numDriveSlots = 0;
		}
		else if (m_ControllerType.equals("5884"))
		{
			m_NumberOfControllers = 2;
			boardId =  "5884";

			trayType = 7;
			tray.setTrayId(0);
			cacheMemorySize = 1024;
			processorMemorySize = 128;
			numDriveSlots = 0;
		}
		else if (m_ControllerType.equals("4884"))
		{
			m_NumberOfControllers = 2;
			boardId =  "4884";

			trayType = 7;
			tray.setTrayId(0);
			cacheMemorySize = 1024;
			processorMemorySize = 128;
			numDriveSlots = 0;
		}
		else if ( m_ControllerType.equals("2882"))
		{
			m_NumberOfControllers = 2;
			boardId =  "2882";

			trayType = 8;
			tray.setTrayId(0);
			cacheMemorySize = 128;
			processorMemorySize = 128;
			numDriveSlots = m_DrivesPerFibreTray;
		}
		else if (m_ControllerType.equals("2880"))
		{
			m_NumberOfControllers = 2;
			boardId =  "2880";

			trayType = 8;
			tray.setTrayId(0);
			cacheMemorySize = 128;
			processorMemorySize = 128;
			numDriveSlots = m_DrivesPerFibreTray;
		}
		else if (m_ControllerType.equals("2822"))
		{
			m_NumberOfControllers = 2;
			boardId =  "2822";

			trayType = 8;
			tray.setTrayId(0);
			cacheMemorySize = 128;
			processorMemorySize = 128;
			numDriveSlots = m_DrivesPerFibreTray;
		}
		else
		{
			System.out.println("Unknown Controller Type, exiting");
			System.exit(1);
		}

		// Applied after the type branch, so simplex mode overrides the per-type count and leaves
		// one controller.
		if ( m_SimplexMode == true)
			m_NumberOfControllers = 1;

		Controller[] controllers = new Controller[m_NumberOfControllers];

		tray.getType().setValue(trayType);
		tray.setNumControllerSlots(m_NumberOfControllers);
		tray.setNumDriveSlots(numDriveSlots);
		tray.getTrayRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		tray.getOrientation().setValue(1);
		// This call replaces the tray ID set in the type branch. The final ID is
		// STARTING_CONTROLLER_TRAY_ID, or 0 when getInt fails for that key.
		tray.setTrayId(
			0 + getArrayResourceInteger("STARTING_CONTROLLER_TRAY_ID", 0) );
		tray.setNonRedundantAccess(false);
		tray.setPartNumber("348-0053047");
		tray.setSerialNumber("1T94801497");
		tray.setVendorName(new String(m_VendorName));
		// Manufacture dates are seconds since the epoch, taken from the clock at build time.
		tray.setManufacturerDate(new Date().getTime() / 1000);
		tray.setFruType("FRU TRAY");
		tray.setTrayIDMismatch(false);
		tray.setTrayIDConflict(false);
		tray.setEsmVersionMismatch(false);
		tray.setEsmMiswire(false);
		tray.setUnsupportedTray(false);
		tray.setMaxSpeed(new InterfaceSpeed(3));
		tray.setDriveTechnologies(
			new PhysicalDriveType[] { new PhysicalDriveType(0) });
		tray.setFrontEndInterfaceTechnology(
			new IOInterfaceType(2));
		// The tray has one compartment holding every slot when it has drive slots, and none
		// otherwise.
		tray.setNumDriveCompartments(numDriveSlots > 0 ? 1 : 0);
		tray.setNumDriveSlotsPerCompartment(numDriveSlots);
		tray.getPhysicalLocation().setSlot(1);
		tray.getPhysicalLocation().setTrayRef(tray.getTrayRef());
		tray.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
		tray.getPhysicalLocation().getLocationParent().setSymbolRef(
						m_RefGenerator.getUniqueSYMbolRef());
		tray.getPhysicalLocation().setLocationPosition(1);
		tray.setEsmFactoryDefaultsMismatch(false);

		// Controllers are numbered from 1 by slot, and m_ControllerSuspended is cleared before
		// every createController call.
		for ( int i = 0; i < m_NumberOfControllers; i++ )
		{
			m_ControllerSuspended = false;
			controllers[i] = createController(tray.getTrayRef(),
				i + 1,
				4,
				2);

			controllers[i].setBoardID(boardId);
			controllers[i].setCacheMemorySize(cacheMemorySize);
			controllers[i].setProcessorMemorySize(processorMemorySize);
			controllers[i].setHostBoardID(pcboVersion);
			controllers[i].getNetInterfaces()[0].getEthernet().setAlias("XBB Switch Card Simulator");

			// When configured, the firmware version is used for both the application and boot
			// versions; otherwise the values createController set remain.
			String fwVersion = m_ArrayResource.getString("FIRMWARE_VERSION");
			if ( fwVersion != null)
			{
				controllers[i].setAppVersion(fwVersion);
				controllers[i].setBootVersion(fwVersion);
			}
		}

		// Tray components are created with the first controller only.
		createTrayComponents(tray, controllers[0]);
		m_FakeObjectBundle.setController(controllers);
		return tray;
	}

	public void buildDriveTrays(Tray[] trays, int drivesPerTray)
	{
		/* Assume we have a trays[] array set up with the first position already defined */
		Tray tray;
		// Used only in the all-fibre layout. Trays 1 to n-1 become drive trays, and the drive
		// count is (trays.length - trayIDoffset) * drivesPerTray, so a front-back array also fills
		// the controller tray at index 0. For example, a 2822 with NUMBER_OF_DRIVE_TRAYS 2 and 14
		// drives per tray yields 28 drives: 0..13 in trays[0] and 14..27 in trays[1].
		Drive[] drives;
		int trayIDoffset = 0;
		long driveCapacity = 0;
		boolean driveHotSpare = false;

		/* If not FrontBack then the controller tray holds no drives */
		if (m_IsFrontBack == false)
			trayIDoffset = 1;
		else
		{
			/* This a frontback change tray technology and interface type */
			trays[0].setTrayTechnologyType(
					new TrayTechnologyType(2));
			trays[0].setFrontEndInterfaceTechnology(
					new IOInterfaceType(2));
		}

		for (int i = 1; i < trays.length; i++)
		{
			tray = new Tray();

			tray.getType().setValue(6);
			tray.getTrayRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			tray.getOrientation().setValue(1);
			tray.setNumControllerSlots(0);
			tray.setNumDriveSlots(drivesPerTray);
			// Tray IDs are the array index plus STARTING_DRIVE_TRAY_ID (default 0), so the first
			// drive tray is 1 when the key is absent.
			tray.setTrayId(
				i + getArrayResourceInteger("STARTING_DRIVE_TRAY_ID", 0) );
			tray.setNonRedundantAccess(false);
			// Part and serial numbers vary with the index; tray 1 gets part 348-0053049 and serial
			// 1T94810022.
			tray.setPartNumber("348-00" + String.valueOf(53048 + i));
			tray.setSerialNumber("1T94" + String.valueOf(810021 + i));
			tray.setVendorName(m_VendorName);
			tray.setManufacturerDate(new Date().getTime() / 1000);
			tray.setFruType("FT TRAY");
			tray.setTrayIDMismatch(false);
			tray.setTrayIDConflict(false);
			tray.setEsmVersionMismatch(false);
			tray.setEsmMiswire(false);
			tray.setUnsupportedTray(false);
			tray.setMaxSpeed(
				new InterfaceSpeed(3));
			tray.setTrayTechnologyType(
				new TrayTechnologyType(2));
			tray.setDriveTechnologies(
				new PhysicalDriveType[] { new PhysicalDriveType(2) });
			tray.setFrontEndInterfaceTechnology(
				new IOInterfaceType(2));
			tray.setNumDriveCompartments(1);
			tray.setNumDriveSlotsPerCompartment(drivesPerTray);
			tray.getPhysicalLocation().setSlot(i + 1);
			tray.getPhysicalLocation().setTrayRef(tray.getTrayRef());
			tray.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
			tray.getPhysicalLocation().getLocationParent().setSymbolRef(
							m_RefGenerator.getUniqueSYMbolRef());
			tray.getPhysicalLocation().setLocationPosition(i + 1);
			tray.setEsmFactoryDefaultsMismatch(false);
			createTrayComponents(tray, null);
			trays[i] = tray;
		}

		drives = new Drive[(trays.length - trayIDoffset) * drivesPerTray];

		for (int i = 0; i < drives.length; i++)
		{
			driveHotSpare = false;
			// Drive size and the hot-spare flag are keyed by slot only, so every tray repeats the
			// same slot pattern. For example, DRIVE_3_SIZE=36 gives each slot-3 drive 36 * 2^30 =
			// 38654705664 usable bytes and, after the 1.02 multiplier, 39427799777 raw bytes.
			driveCapacity = Long.valueOf(m_ArrayResource.getString(
				"DRIVE_" + String.valueOf((i % drivesPerTray) + 1) + "_SIZE")).longValue() * ONE_GIGABYTE;
			String hotspare = m_ArrayResource.getString(
				"DRIVE_" + String.valueOf((i % drivesPerTray) + 1) + "_HOTSPARE");
			// Hot spares are marked unavailable, so assignVolumeGroupToDrives never claims them
			// and assignDrivesForFreeExtent does not renumber them.
			if (hotspare != null)
				driveHotSpare = Boolean.valueOf(hotspare).booleanValue();
			Drive drive = new Drive();

			drive.setWorkingChannel(1);
			drive.setOffline(false);
			drive.setHotSpare(driveHotSpare);
			drive.getDriveRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			drive.getStatus().setValue(1);
			drive.getCause().setValue(1);
			// The initial index is the drive's overall position; assignDrivesForFreeExtent later
			// renumbers the drives that are still available.
			drive.setVolumeGroupIndex(i);
			drive.getSparedForDriveRef().setRefToken(new byte[20]);
			drive.getMirrorDrive().setRefToken(new byte[20]);
			drive.getCurrentVolumeGroupRef().setRefToken(new byte[20]);

			if ( driveHotSpare == true)
				drive.setAvailable(false);
			else
				drive.setAvailable(true);

			DriveTypeData dtd = new DriveTypeData();
			DriveType dt = new DriveType();
			dt.setValue(2);
			dtd.setDriveType(dt);
			PhysicalDriveType pdt = new PhysicalDriveType();
			pdt.setValue(2);
			drive.setPhyDriveType(pdt);
			drive.getPhyDriveTypeData().setPhyDriveType(pdt);

			// Both addresses, on channels 1 and 4, use the drive's overall position as loop ID.
			FibreDriveAddress[] fdas = new FibreDriveAddress[2];
			fdas[0] = new FibreDriveAddress();
			fdas[0].setChannel(1);
			fdas[0].setLoopID(i);
			fdas[1] = new FibreDriveAddress();
			fdas[1].setChannel(4);
			fdas[1].setLoopID(i);
			dtd.setFibre(fdas);
			drive.setInterfaceType(dtd);
			drive.getPhysicalLocation().setSlot((i % drivesPerTray) + 1);
			// i / drivesPerTray picks the tray and i % drivesPerTray + 1 the slot. For example,
			// drive 15 with 14 per tray and offset 1 lands in trays[2], slot 2.
			drive.getPhysicalLocation().setTrayRef(trays[trayIDoffset + (i / drivesPerTray)].getTrayRef());
			drive.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
			drive.getPhysicalLocation().getLocationParent().getSymbolRef().
					setRefToken( appendNbytes(
							trays[trayIDoffset + (i / drivesPerTray)].getTrayRef().getRefToken(),
							20));
			drive.getPhysicalLocation().setLocationPosition(
						drive.getPhysicalLocation().getSlot());
			drive.setManufacturer(m_DriveManufacturer);
			drive.setManufacturerDate(new Date().getTime() / 1000);
			drive.setProductID(m_DriveID);
			// The serial number is 72360 plus the overall position, so drive 15 gets 72375.
			drive.setSerialNumber(new Integer(72360 + i).toString());
			drive.setSoftwareVersion("F454");
			drive.setCurrentSpeed(
				new InterfaceSpeed(3));
			drive.setBlkSize(512);
			drive.setUsableCapacity(driveCapacity);
			drive.setRawCapacity((long)(driveCapacity * RAW_CAPACITY_INCREASE_PERCENT));
			drive.setWorldWideName(getUniqueSYMbolRef().getRefToken());
			drive.setUncertified(false);
			drive.setMaxSpeed(new InterfaceSpeed(3));
			drive.setSpindleSpeed(15000);
			dtd.setFibre(fdas);
			drive.setInterfaceType(dtd);
			if ( 3 ==
				 drive.getPhyDriveType().getValue())
			{
				drive.getPhyDriveTypeData().getSataDriveAttributes().setAtaDiskFwRevision("AtaDiskFwRevision");
				drive.getPhyDriveTypeData().getSataDriveAttributes().setAtaDiskModelNumber("AtaDiskModelNumber");
				drive.getPhyDriveTypeData().getSataDriveAttributes().getTranslatorData().setProductId("ProductId");
				drive.getPhyDriveTypeData().getSataDriveAttributes().getTranslatorData().setProductRevLevel("ProductRevLevel");
				drive.getPhyDriveTypeData().getSataDriveAttributes().getTranslatorData().setVendorId("VendorId");
			}
			drives[i] = drive;
		}

		m_FakeObjectBundle.setDrive(drives);
	}

	public void buildDriveTray(
		Tray[] trays,
		Drive[] drives,
		String trayType,
		int currentTrayNum,
		int drivesPerTray,
		int totalTrayNum,
		int offset)
	{
		// Builds one tray of one drive type for the mixed layout and writes its drives into the
		// shared drives array starting at offset. currentTrayNum is the index within its type and
		// names the resource keys; totalTrayNum is the position in trays[]. An existing tray at
		// that position, such as the front-back controller tray, is reused and only its drives are
		// added.
		boolean driveHotSpare = false;
		DriveType dt = new DriveType();
		Tray tray;
		int drivePhyType;
		TrayTechnologyType trayTech;
		IOInterfaceType ioType;
		long driveCapacity = 0;

		// FIBRE and PATA use the same interface code, while SATA has its own tray, interface and
		// physical codes. Any type string other than FIBRE or SATA is built as PATA.
		if (trayType.equals("FIBRE"))
		{
			drivePhyType = 2;
			trayTech = new TrayTechnologyType(2);
			dt.setValue(2);
			ioType = new IOInterfaceType(2);
		}
		else if (trayType.equals("SATA"))
		{
			drivePhyType = 3;
			trayTech = new TrayTechnologyType(3);
			dt.setValue(2);
			ioType = new IOInterfaceType(3);
		}
		else
		{
			drivePhyType = 4;
			trayTech = new TrayTechnologyType(4);
			dt.setValue(2);
			ioType = new IOInterfaceType(2);
		}

		if (trays[totalTrayNum] == null)
		{
			tray = new Tray();

			tray.getType().setValue(6);
			tray.getTrayRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			tray.getOrientation().setValue(1);
			tray.setNumControllerSlots(0);
			tray.setNumDriveSlots(drivesPerTray);
			// The tray ID is totalTrayNum + STARTING_DRIVE_TRAY_ID, so with a separate controller
			// tray the first drive tray gets 1 by default.
			tray.setTrayId(
				totalTrayNum + getArrayResourceInteger("STARTING_DRIVE_TRAY_ID", 0) );

			tray.setNonRedundantAccess(false);
			tray.setPartNumber("348-00" + String.valueOf(53048 + totalTrayNum));
			tray.setSerialNumber("1T94" + String.valueOf(810021 + totalTrayNum));
			tray.setVendorName(m_VendorName);
			tray.setManufacturerDate(new Date().getTime() / 1000);
			tray.setFruType("FT TRAY");
			tray.setTrayIDMismatch(false);
			tray.setTrayIDConflict(false);
			tray.setEsmVersionMismatch(false);
			tray.setEsmMiswire(false);
			tray.setUnsupportedTray(false);
			tray.setMaxSpeed(
				new InterfaceSpeed(3));
			tray.setTrayTechnologyType(trayTech);
			tray.setFrontEndInterfaceTechnology(ioType);
			tray.getPhysicalLocation().setSlot(totalTrayNum + 1);
			tray.getPhysicalLocation().setTrayRef(tray.getTrayRef());
			tray.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
			tray.getPhysicalLocation().getLocationParent().setSymbolRef(
							m_RefGenerator.getUniqueSYMbolRef());
			tray.getPhysicalLocation().setLocationPosition(totalTrayNum + 1);
			tray.setEsmFactoryDefaultsMismatch(false);
			createTrayComponents(tray, null);
			trays[totalTrayNum] = tray;
		}

		for (int i = 0; i < drivesPerTray; i++)
		{
			driveHotSpare = false;
			// Keys carry the slot, the type and the within-type tray index; slot 3 of the second
			// SATA tray reads DRIVE_3_SATA_1_SIZE, _HOTSPARE and _SPEED. Because i is below
			// drivesPerTray, the modulo leaves the slot as i + 1.
			driveCapacity = Long.valueOf(m_ArrayResource.getString(
				"DRIVE_" + String.valueOf((i % drivesPerTray) + 1)
				+ "_" + trayType + "_" + String.valueOf(currentTrayNum) + "_SIZE")).longValue() * ONE_GIGABYTE;
			String hotspare = m_ArrayResource.getString(
				"DRIVE_" + String.valueOf((i % drivesPerTray) + 1)
				+ "_" + trayType + "_" + String.valueOf(currentTrayNum) + "_HOTSPARE");
			if (hotspare != null)
				driveHotSpare = Boolean.valueOf(hotspare).booleanValue();
			String speed = m_ArrayResource.getString(
				"DRIVE_" + String.valueOf((i % drivesPerTray) + 1)
				+ "_" + trayType + "_" + String.valueOf(currentTrayNum) + "_SPEED" );
			// Spindle speed defaults to 15000 unless the _SPEED key is present.
			int spindleSpeed = 15000;
			if ( speed != null)
				spindleSpeed = new Integer(speed).intValue();

			Drive drive = new Drive();
			drive.setWorkingChannel(1);
			drive.setOffline(false);
			drive.setHotSpare(driveHotSpare);
			drive.getDriveRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			drive.getStatus().setValue(1);
			drive.getCause().setValue(1);
			/* Not yet assigned to a volume group */
			drive.setVolumeGroupIndex(-1);
			drive.getSparedForDriveRef().setRefToken(new byte[20]);
			drive.getMirrorDrive().setRefToken(new byte[20]);
			drive.getCurrentVolumeGroupRef().setRefToken(new byte[20]);

			if ( driveHotSpare == true)
				drive.setAvailable(false);
			else
				drive.setAvailable(true);

			DriveTypeData dtd = new DriveTypeData();
			dtd.setDriveType(dt);
			PhysicalDriveType pdt = new PhysicalDriveType();
			pdt.setValue(drivePhyType);
			drive.setPhyDriveType(pdt);
			drive.getPhyDriveTypeData().setPhyDriveType(pdt);

			FibreDriveAddress[] fdas = new FibreDriveAddress[2];
			fdas[0] = new FibreDriveAddress();
			fdas[0].setChannel(1);
			// Loop IDs restart at 0 in each tray here, unlike buildDriveTrays, which uses the
			// overall drive position.
			fdas[0].setLoopID(i);
			fdas[1] = new FibreDriveAddress();
			fdas[1].setChannel(4);
			fdas[1].setLoopID(i);
			dtd.setFibre(fdas);
			drive.setInterfaceType(dtd);
			drive.getPhysicalLocation().setSlot((i % drivesPerTray) + 1);
			drive.getPhysicalLocation().setTrayRef(trays[totalTrayNum].getTrayRef());
			drive.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
			drive.getPhysicalLocation().getLocationParent().getSymbolRef().
					setRefToken( appendNbytes(
							trays[totalTrayNum].getTrayRef().getRefToken(), 20));
			drive.getPhysicalLocation().setLocationPosition(
						drive.getPhysicalLocation().getSlot());
			drive.setManufacturer(m_DriveManufacturer);
			drive.setManufacturerDate(new Date().getTime() / 1000);
			drive.setProductID(m_DriveID);
			// The serial number depends only on the slot index within the tray: 72360 + i.
			drive.setSerialNumber(new Integer(72360 + i).toString());
			drive.setSoftwareVersion("F454");
			drive.setCurrentSpeed(
				new InterfaceSpeed(3));
			drive.setBlkSize(512);
			drive.setUsableCapacity(driveCapacity);
			drive.setRawCapacity((long)(driveCapacity * RAW_CAPACITY_INCREASE_PERCENT));
			drive.setWorldWideName(getUniqueSYMbolRef().getRefToken());
			drive.setUncertified(false);
			drive.setMaxSpeed(new InterfaceSpeed(3));
			drive.setSpindleSpeed(spindleSpeed);
			dtd.setFibre(fdas);
			drive.setInterfaceType(dtd);
			// SATA attributes are filled only for drives built with the SATA physical type code.
			if ( 3 ==
				 drive.getPhyDriveType().getValue())
			{
				drive.getPhyDriveTypeData().getSataDriveAttributes().setAtaDiskFwRevision("AtaDiskFwRevision");
				drive.getPhyDriveTypeData().getSataDriveAttributes().setAtaDiskModelNumber("AtaDiskModelNumber");
				drive.getPhyDriveTypeData().getSataDriveAttributes().getTranslatorData().setProductId("ProductId");
				drive.getPhyDriveTypeData().getSataDriveAttributes().getTranslatorData().setProductRevLevel("ProductRevLevel");
				drive.getPhyDriveTypeData().getSataDriveAttributes().getTranslatorData().setVendorId("VendorId");
			}
			// offset is the caller's running total of drives in the trays placed before this one.
			drives[offset + i] = drive;
		}
	}

	/***************************************************************************
	 * create the MEL entries from the array resource.
	 **************************************************************************/
	private void createMelEntries()
	{
		// Entries are read only when NUM_OF_MEL_ENTRIES is present and non-zero; otherwise
		// m_MelEntryArray and the event list stay as they were.
		String value = m_ArrayResource.getString("NUM_OF_MEL_ENTRIES");
		if (value == null)
			return;
		if (Integer.parseInt(value) == 0)
			return;
		int numMelEntries = Integer.parseInt(value);
		// One slot beyond the configured count holds the trailing entry, which carries only the
		// next sequence number.
		m_MelEntryArray = new MelEntry[numMelEntries+1];

		for (int count = 0; count < numMelEntries; count++)
		{
			// Per-entry keys are numbered from 0, e.g. MEL_ENTRY_EVENT_0.
			String counter = Integer.toString(count);
			ComponentLocation loc = new ComponentLocation();

			m_MelEntryArray[count] = new MelEntry();
			// Set sequence number to get sorted numerically....
			m_MelEntryArray[count].setSequenceNumber(count);

			value = m_ArrayResource.getString("MEL_ENTRY_EVENT_" +counter);
			if (value == null)
				value = "0000";
			// Event types are hexadecimal text: '1A2B' becomes 0x1A2B = 6699, and a missing key
			// gives 0.
			m_MelEntryArray[count].setEventType(
				Integer.parseInt(value, 16) );
			m_MelEntryArray[count].setTimeStamp(
				new Date().getTime() / 1000);
			m_MelEntryArray[count].setCategory(new EventCategory( 1));
			value = m_ArrayResource.getString("MEL_ENTRY_COMPONENT_TYPE_"+counter);
			if (value == null)
				value = "0";
			m_MelEntryArray[count].setComponentType(
				new EventComponentType(Integer.parseInt(value)));
			value = m_ArrayResource.getString("MEL_ENTRY_TRAY_"+counter);
			// Without a MEL_ENTRY_TRAY key the entry gets a fresh ComponentLocation and is flagged
			// location-invalid.
			if (value == null)
			{
				value = "0";
				/* init component location*/
				m_MelEntryArray[count].setComponentLocation(loc);
				m_MelEntryArray[count].setLocationValid(false);
			}
			else
			{
				m_MelEntryArray[count].setLocationValid(true);
				loc.setEnclosureTray(Integer.parseInt(value));
				m_MelEntryArray[count].setComponentLocation(loc);
			}
			value = m_ArrayResource.getString("MEL_ENTRY_PRIORITY_"+counter);
			if (value == null)
				value = "0";
			 m_MelEntryArray[count].setPriority(
				new EventPriority(Integer.parseInt(value)));
			 m_MelEntryArray[count].setASC(0);
			 m_MelEntryArray[count].setASCQ(0);
			 m_MelEntryArray[count].setSenseKey(0);
			value = m_ArrayResource.getString("MEL_ENTRY_CONTROLLER_NBR_"+counter);
			if (value == null)
				value = "0";
			m_MelEntryArray[count].setEventSourceController(
				Integer.parseInt(value) );
			// The raw data is a 30-byte buffer whose first four bytes spell MELH. Byte 8 holds the
			// entry index cast to byte, so indices above 127 wrap; 200 becomes -56.
			byte[] rawData = new byte[30]; //create raw data container
			rawData[0] = 'M';
			rawData[1] = 'E';
			rawData[2] = 'L';
			rawData[3] = 'H';
			rawData[4] = 2;
			rawData[5] = 0;
			rawData[6] = 0;
			rawData[7] = 0;
			rawData[8] = (byte)count;
			rawData[9] = 0;
			m_MelEntryArray[count].setRawData(rawData);
		}
		// Last entry
		m_MelEntryArray[numMelEntries] = new MelEntry();
		m_MelEntryArray[numMelEntries].setSequenceNumber(numMelEntries);
		m_MelEntries.setEvents( m_MelEntryArray );
	}

	public void buildVolumeGroups()
	{
		VolumeGroup[] volumeGroups;
		VolumeGroup vg;
		Volume[] volumes;
		// Creates NUMBER_OF_VOLUME_GROUPS groups, claims drives for each, lays out each group's
		// volumes back to back, then stores groups and volumes in the bundle. volDescriptor is a
		// template: every volume works on a copy, so per-volume overrides never carry over to the
		// next volume.
		VolumeCreationDescriptor volDescriptor = new VolumeCreationDescriptor();
		VolumeCreationDescriptor volDescriptor2 = null;
		Volume volume = null;
		int currentVolNum = 0, currentDrives = 0, currentTrays = 0;
		int volumeIndex = 0;
		long currentGroupVolumes = 0;
		int numReplicates = 0;
		int numReplicatesString = 0;
		int driveSizeGB = 0;
		long vgSize = 0;
		long drivesFreeSpace = 0;
		int driveStartLocation = 1;
		int startTray = 0;
		// Start-tray hint for PATA groups, placed past all fibre and SATA trays.
		int endTray = this.m_NumberOfFibreTrays + m_NumberOfSataTrays;

		/* Set a temporary default raid level, readahead, and segment size.
		we will reset the raid level after volDescriptor has been cloned */
		volDescriptor.setCandidate(new VolumeCandidate());
		// Every volume inherits read-ahead 5 from the template.
		volDescriptor.setReadAhead(5);


		boolean defaultWriteCache = m_ArrayResource.getBoolean("DEFAULT_WRITE_CACHE_ENABLED");
		boolean defaultReadCache = m_ArrayResource.getBoolean("DEFAULT_READ_CACHE_ENABLED");
		int defaultSegmentSize = m_ArrayResource.getInt("DEFAULT_SEGMENT_SIZE");
		volDescriptor.setSegmentSize(defaultSegmentSize);

		int defaultRaidLevel = m_ArrayResource.getInt("DEFAULT_RAID_LEVEL");
		switch (defaultRaidLevel)
		{
		case 0:
			volDescriptor.getCandidate().setRaidLevel(
								new RAIDLevel(0));
			break;
		case 1:
			volDescriptor.getCandidate().setRaidLevel(
								new RAIDLevel(1));
			break;
		case 3:
			volDescriptor.getCandidate().setRaidLevel(
								new RAIDLevel(3));
			break;
		case 5:
			volDescriptor.getCandidate().setRaidLevel(
								new RAIDLevel(5));
			break;
		default:
			System.out.println("The DEFAULT_RAID_LEVEL is set to an invalid option");
			System.out.println("Defaulting to Raid 0");
			volDescriptor.getCandidate().setRaidLevel(
								new RAIDLevel(0));
		}

		int numVolumeGroups = m_ArrayResource.getInt("NUMBER_OF_VOLUME_GROUPS");
		volumeGroups = new VolumeGroup[numVolumeGroups];

		currentVolNum = 0;
		currentTrays = 0;
		currentDrives = 0;

		// The volume array is sized in advance from calculateNumberOfVolumes, and volumeIndex
		// fills it in order across all groups.
		int table_size = calculateNumberOfVolumes();
		volumes = new Volume[table_size];

		for (int groupLoop =0; groupLoop < volumeGroups.length; groupLoop++)
		{
			/* Variables used through out the Standard Raid 0-5 creation */
			currentGroupVolumes = 0; //Reset Currently Reserved Space in this VG
			int numVolReplicates = 0;
			int numDrives = 0;

			// A VG_n_REPLICATE_GROUP of r makes the next r groups reuse the VG_n keys:
			// currentVolNum stays at n while numReplicates counts down. For example, with 3 groups
			// and VG_1_REPLICATE_GROUP=2, all three groups read VG_1_* and the VG_2 and VG_3 keys
			// are never read.
			if (numReplicates > 0)
			{
				numReplicates--;
			}
			else
			{
				currentVolNum = groupLoop + 1; //Find out where we currently are
				numReplicates = 0;
				numReplicatesString = 0;

				String strNumReplicates = m_ArrayResource.getString(
												"VG_" + currentVolNum + "_REPLICATE_GROUP");
				if (strNumReplicates != null)
				{
					numReplicates = Integer.valueOf(
										strNumReplicates).intValue();
					numReplicatesString = numReplicates;
				}
			}

			// The group's label is its one-based position among all created groups, including
			// replicated ones.
			vg = createVolumeGroup(String.valueOf(groupLoop + 1), 0);

			numDrives = m_ArrayResource.getInt("VG_" + currentVolNum + "_NUMBER_OF_DRIVES");
			driveSizeGB = m_ArrayResource.getInt("VG_" + currentVolNum + "_USING_DRIVE_OF_SIZE");
			// Despite its name, vgSize is the required size of each drive.
			// assignVolumeGroupToDrives only takes drives whose usable capacity equals it exactly,
			// so VG_n_USING_DRIVE_OF_SIZE must match a configured drive size in GB. The
			// int-by-long product is computed in long.
			vgSize = driveSizeGB * ONE_GIGABYTE;
			int numVolumes = m_ArrayResource.getInt("VG_" + currentVolNum + "_NUMBER_OF_VOLUMES");

			String strRaidLevel = m_ArrayResource.getString(
									"VG_" + currentVolNum + "_RAID_LEVEL");
			if (strRaidLevel != null)
			{
				int iRaidLevel = Integer.valueOf(strRaidLevel);
				switch (iRaidLevel)
				{
				case 0:
					vg.setRaidLevel(new RAIDLevel(0));
					break;
				case 1:
					vg.setRaidLevel(new RAIDLevel(1));
					break;
				case 3:
					vg.setRaidLevel(new RAIDLevel(3));
					break;
				case 5:
					vg.setRaidLevel(new RAIDLevel(5));
					break;
				default:
					System.out.println("The VG_" + currentVolNum + "_RAID_LEVEL is set to an invalid option");
					System.out.println("Defaulting to Raid 0");
					vg.setRaidLevel(new RAIDLevel(0));
				}
			}
			else
			{
				// Without a per-group RAID level, the group inherits DEFAULT_RAID_LEVEL from the
				// template.
				vg.setRaidLevel(volDescriptor.getCandidate().getRaidLevel());
			}

			String phyDriveType = m_ArrayResource.getString("VG_" + currentVolNum + "_DRIVE_TYPE");
			if (phyDriveType == null)
				phyDriveType = "FIBRE";
			boolean bAsssignvg;

			/* We may only allow a single type of drive in a VG, so we don't need to check
			all of the types to see which one to use, so we just branch on the type */
			if (phyDriveType.equals("FIBRE"))
			{
				// The start tray only sets where the drive search begins: fibre groups start at
				// tray 0, SATA groups after the fibre trays, and other types after the fibre and
				// SATA trays.
				bAsssignvg = assignVolumeGroupToDrives(vg.getVolumeGroupRef(), numDrives,
					   vgSize, currentVolNum, startTray, m_DrivesPerFibreTray,
					   new PhysicalDriveType(2),
					   vg.getRaidLevel());
			}
			else if (phyDriveType.equals("SATA"))
			{
				bAsssignvg = assignVolumeGroupToDrives(vg.getVolumeGroupRef(), numDrives,
					   vgSize, currentVolNum, m_NumberOfFibreTrays, m_DrivesPerSataTray,
					   new PhysicalDriveType(3),
					   vg.getRaidLevel());
			}
			else
			{
				bAsssignvg = assignVolumeGroupToDrives(vg.getVolumeGroupRef(), numDrives,
					   vgSize, currentVolNum, endTray, m_DrivesPerPataTray,
					   new PhysicalDriveType(4),
					   vg.getRaidLevel());
			}

			if (bAsssignvg == false)
			{
				System.out.println("Not enough drives of size " +
					   driveSizeGB + " GigaBytes to create VolumeGroup # " + (groupLoop + 1));
				System.exit(1);
			}


			// A volume with a REPLICATE count r creates r+1 copies and skips the next r volume
			// definitions, so the total matches calculateNumberOfVolumes only while r does not
			// reach past VG_n_NUMBER_OF_VOLUMES. numVolReplicates is reset for each volume, so a
			// volume that sets no REPLICATE count creates a single copy.
			for (int currentVolumes = 0; currentVolumes < numVolumes; currentVolumes += numVolReplicates, currentVolumes++)
				{
					// Cache flags start from the array-wide defaults and are overridden by the
					// per-volume keys when present.
					boolean bCreateReadCache = defaultReadCache;
					boolean bCreateWriteCache = defaultWriteCache;
					int currentVol = currentVolumes + 1;
					boolean bCreateAutoController = true;
					VolumeCreationDescriptor volDesc = new VolumeCreationDescriptor( volDescriptor );
					volDesc.setCandidate(new VolumeCandidate(volDescriptor.getCandidate()));
					volDesc.getCandidate().setRaidLevel(vg.getRaidLevel());
					// Volume sizes are whole GB; a VG_1_VOLUME_2_SIZE of 5 gives a volume of 5 *
					// 2^30 bytes.
					long volumeSize = m_ArrayResource.getLong("VG_" + currentVolNum + "_VOLUME_" + currentVol + "_SIZE" );
					volDesc.setCapacity(volumeSize * ONE_GIGABYTE);
					String volName = m_ArrayResource.getString("VG_" + currentVolNum + "_VOLUME_" + currentVol + "_NAME" );
					String volReplicates = m_ArrayResource.getString("VG_" + currentVolNum + "_VOLUME_" + currentVol + "_REPLICATE" );
					numVolReplicates = 0;
					if (volReplicates != null)
						numVolReplicates = Integer.valueOf(volReplicates).intValue();

					String strRC = m_ArrayResource.getString("VG_" + currentVolNum + "_VOLUME_" + currentVol + "_READ_CACHE_ENABLED" );
					if (strRC != null)
						bCreateReadCache = Boolean.valueOf(strRC).booleanValue();

					String strWC = m_ArrayResource.getString("VG_" + currentVolNum + "_VOLUME_" + currentVol + "_WRITE_CACHE_ENABLED" );
					if (strWC != null)
						bCreateWriteCache = Boolean.valueOf(strWC).booleanValue();

					String strVolSegSize = m_ArrayResource.getString("VG_" + currentVolNum + "_VOLUME_" + currentVol + "_SEGMENT_SIZE" );
					if (strVolSegSize != null)
						volDesc.setSegmentSize(Integer.valueOf(strVolSegSize).intValue());

					String strPController = m_ArrayResource.getString("VG_" + currentVolNum + "_VOLUME_" + currentVol + "_PREFERRED_CONTROLLER" );
					if (strPController != null)
					{
						bCreateAutoController = false;
						// PREFERRED_CONTROLLER is one-based, so 2 selects controllers[1]. Setting
						// it keeps every copy of this volume out of the round-robin rotation.
						volDesc.setManager(
							m_FakeObjectBundle.getController()[Integer.valueOf(strPController).intValue() - 1].getControllerRef());
					}

					for (int i = 0; i <= numVolReplicates; i++)
					{
						String thisVolName = volName;
						volume = new Volume();
						volDescriptor2 =  new VolumeCreationDescriptor( volDesc );
						volDescriptor2.setCandidate(new VolumeCandidate(volDesc.getCandidate()));
						volDescriptor2.setLabel(new UserAssignedLabel());

						// Replicated volumes get a numeric suffix: (i + 1) + (groups already
						// replicated) * (copies per volume), summed as integers before appending.
						// For example, volume 'Data' with REPLICATE 1 in a group with
						// REPLICATE_GROUP 2 yields Data1 and Data2 in the first group, Data3 and
						// Data4 in the second, and Data5 and Data6 in the third.
						if (numVolReplicates > 0 || numReplicatesString > 0)
							thisVolName += (i + 1) +
							((numReplicatesString - numReplicates) * (numVolReplicates + 1));

						// Auto-assigned copies rotate through the controllers; with two
						// controllers they alternate 0, 1, 0, 1. The index carries over into later
						// groups and into buildSnapshots.
						if ( bCreateAutoController == true)
						{
							volDescriptor2.setManager(
								m_FakeObjectBundle.getController()[m_CurrentController].getControllerRef());
							m_CurrentController++;
							m_CurrentController = m_CurrentController % m_NumberOfControllers;
						}
						// Each name byte is stored as a pair whose first byte is zero, so 'Ab'
						// becomes {0,'A',0,'b'}. buildSnapshots encodes base-volume names the same
						// way so it can find them.
						byte[] nameBytes = thisVolName.getBytes();
						byte[] formattedName = new byte[2*nameBytes.length];
						for (int x = 0; x < nameBytes.length; x++)
						{
							formattedName[2*x] = 0;
							formattedName[(2*x) + 1] = nameBytes[x];
						}
						volDescriptor2.getLabel().setValue(formattedName);

						// Usable size is recomputed for each copy from the drives now tagged with
						// this group's ref. A copy that would push the running total past it ends
						// the process after reporting the overshoot in whole GB.
						long usableVGSize = calculateVolumeGroupUsableSize(vg);
						if ((volDescriptor2.getCapacity() + currentGroupVolumes) > usableVGSize)
						{
							/* Not Enough Space left in this volume group to add this volume */
							System.out.println("When trying to create Volume " + thisVolName +
								" there was not enough space remaining to create it for VolumeGroup " + (groupLoop + 1));
							System.out.println("It is " +
							   ((volDescriptor2.getCapacity() + currentGroupVolumes -
							   usableVGSize)/ONE_GIGABYTE) + " Gigabytes too large.");
							System.exit(1);
						}
						// The running total is passed as the point where this volume starts, so a
						// group's volumes sit one after another in creation order.
						VolumeManager.initializeVolumeObject(
							vg.getVolumeGroupRef(),
							volDescriptor2,
							currentGroupVolumes,
							volume,
							m_RefGenerator);
						volume.setCache(VolumeManager.initializeVolumeCache(bCreateReadCache, bCreateWriteCache));

						volumes[volumeIndex] = volume;

						currentGroupVolumes += volDescriptor2.getCapacity();
						volumeIndex++;
					}
				}

			volumeGroups[groupLoop] = vg;
		}
		// Runs after all groups have claimed their drives, so only the leftover available drives
		// are renumbered.
		assignDrivesForFreeExtent();
		m_FakeObjectBundle.setVolumeGroup(volumeGroups);
		m_FakeObjectBundle.setVolume(volumes);
	}

	public void buildSnapshots(HLVolumeBundle volumeBundle)
	{
		// Adds one repository volume per SNAPSHOT_n entry, placed in the named volume group after
		// everything already there and sized at 20% of its base volume, then passes base and
		// repository to createSnapshot. Repositories are appended after the regular volumes, and
		// the enlarged array replaces the bundle's volume array at the end.
		VolumeGroup[] volumeGroups = m_FakeObjectBundle.getVolumeGroup();
		Volume[] volumes = m_FakeObjectBundle.getVolume();
		Volume volume;
		Volume[] tempVolumes;
		Controller[] bundleControllers = m_FakeObjectBundle.getController();
		volumeBundle.setSnapshotVol(new SnapshotVolume[0]); // Initialize

		int numSnapshots = m_ArrayResource.getInt("NUMBER_OF_SNAPSHOTS");
		tempVolumes = new Volume[volumes.length + numSnapshots];
		for (int i =0; i < volumes.length; i++)
			tempVolumes[i] = volumes[i];

		for (int i =0; i < numSnapshots; i++)
		{
			int baseVol = -1;
			long uniqueSize = 0;
			VolumeCreationDescriptor volDescriptor = new VolumeCreationDescriptor();
			volume = new Volume();

			// The repository group number in the resource is one-based and is converted to an
			// index here.
			int repositoryVGNumber = m_ArrayResource.getInt("SNAPSHOT_" + (i + 1) + "_REPOSITORY_VOLUME_GROUP");
			repositoryVGNumber--;

			if (repositoryVGNumber >= volumeGroups.length)
			{
				System.out.println(
					"The VolumeGroup " + repositoryVGNumber + " does not exist for creating Snapshot "
					+ (i+1));
				System.exit(1);
			}
			String baseVolumeStr = m_ArrayResource.getString("SNAPSHOT_" + (i + 1) + "_BASE_VOLUME" );
			if (baseVolumeStr == null)
			{
				System.out.println(
					"Please specify the name of the base Volume for Snapshot "
					+ (i+1));
				System.exit(1);
			}

			byte[] nameBytes = baseVolumeStr.getBytes();
			byte[] formattedName = new byte[2*nameBytes.length];
			for (int x = 0; x < nameBytes.length; x++)
			{
				formattedName[2*x] = 0;
				formattedName[(2*x) + 1] = nameBytes[x];
			}

			// The first volume whose encoded label matches wins; only the volumes from
			// buildVolumeGroups are searched, not earlier repositories.
			for (int volumeSearch = 0; volumeSearch < volumes.length; volumeSearch++)
				if (Arrays.equals(formattedName, volumes[volumeSearch].getLabel().getValue()))
				{
					baseVol = volumeSearch;
					break;
				}

			if (baseVol == -1)
			{
				System.out.println(
					"The Volume " + baseVolumeStr + " was not found for Snapshot "
					+ (i+1));
				System.exit(1);
			}

			/* Add Controller Owner */
			volDescriptor.setManager(bundleControllers[m_CurrentController].getControllerRef());
			// Repositories continue the controller rotation from wherever buildVolumeGroups left
			// it.
			m_CurrentController++;
			m_CurrentController = m_CurrentController % m_NumberOfControllers;

	/* Calculate sectorOffset into repository VolumeGroup */
			// Unique Size = end of the last Volume currently using this VolumeGroup
			for (int j =0; j < volumes.length + i; j++)
			{
				// The repository is placed right after the highest end offset among the volumes
				// and repository volumes placed so far.
				if (Arrays.equals(tempVolumes[j].getVolumeGroupRef().getRefToken(),
					   volumeGroups[repositoryVGNumber].getVolumeGroupRef().getRefToken()))
				{
					// For example, volumes in the group at offset 0 with 4 GB and at 4 GB with 6
					// GB leave uniqueSize at 10 GB, so the repository starts there.
					if ((tempVolumes[j].getSectorOffset() + tempVolumes[j].getCapacity()) > uniqueSize)
					{
						uniqueSize = tempVolumes[j].getSectorOffset() + tempVolumes[j].getCapacity();
					}
				}
			}

			/* Set Label on symbol */
			byte[] nameBytes2 = new String("Repository" + i).getBytes();
			// Repository labels are Repository0, Repository1 and so on by snapshot index, encoded
			// the same way as volume labels.
			byte[] formattedName2 = new byte[2*nameBytes2.length];
			for (int x = 0; x < nameBytes2.length; x++)
			{
				formattedName2[2*x] = 0;
				formattedName2[(2*x) + 1] = nameBytes2[x];
			}
			volDescriptor.setLabel(new UserAssignedLabel());
			volDescriptor.getLabel().setValue(formattedName2);
			volDescriptor.setCandidate(new VolumeCandidate());
			// The repository takes its group's RAID level, as a new RAIDLevel with the same value.
			volDescriptor.getCandidate().setRaidLevel(new RAIDLevel(volumeGroups[repositoryVGNumber].getRaidLevel().getValue()));
			volDescriptor.setSegmentSize(DEFAULT_SEGMENT_SIZE);
			volDescriptor.setReadAhead(5);
			// Capacity is truncated after scaling; a 10 GB base gives a repository of 2147483648
			// bytes.
			volDescriptor.setCapacity(
				(long)(volumes[baseVol].getCapacity() * RVM_REPOSITORY_PERCENT));

		/* Check if Repository volume will fit in the volume group */
			long lTotalVolumeGroupUsableBytes = this.calculateVolumeGroupUsableSize(volumeGroups[repositoryVGNumber]);

			// The repository must fit between the current end of the group's used space and the
			// group's usable size.
			if ((volDescriptor.getCapacity() + uniqueSize) > lTotalVolumeGroupUsableBytes)
			{
				/* Not Enough Space left in this volume group to add this volume */
				System.out.println("When trying to create Repository" + i + " of Volume " +
					   baseVolumeStr +
					   " there was not enough space remaining to create it for VolumeGroup " +
					   (repositoryVGNumber + 1));
				System.exit(1);
			}
			VolumeManager.initializeVolumeObject(
				volumeGroups[repositoryVGNumber].getVolumeGroupRef(),
				volDescriptor,
				uniqueSize,
				volume,
				m_RefGenerator);
			// Repository volumes get read and write caching enabled regardless of the configured
			// cache defaults.
			volume.setCache(VolumeManager.initializeVolumeCache(true, true));
			tempVolumes[volumes.length + i] = volume;

			createSnapshot(volumeBundle, volumes[baseVol], volume);
		}
		m_FakeObjectBundle.setVolume(tempVolumes);
	}

	protected int calculateNumberOfVolumes()
	{
		// Counts the volumes buildVolumeGroups will create, following the same group replication.
		// Group i contributes numVolumes * (r + 1) when VG_i_REPLICATE_GROUP is r, and the loop
		// then skips the r replicated groups. For example, 3 groups with VG_1 holding 2 volumes
		// and REPLICATE_GROUP 1, and VG_3 holding 4 volumes, give 4 + 4 = 8.
		int current=0, skip = 0, ret = 0;

		int totalVolumeGroups = m_ArrayResource.getInt("NUMBER_OF_VOLUME_GROUPS");

		for (int i = 1; i <= totalVolumeGroups; i += (skip + 1))
		{
			skip = 0;
			int numVolumes = m_ArrayResource.getInt("VG_" + i + "_NUMBER_OF_VOLUMES");
			String strRep = m_ArrayResource.getString("VG_" + i + "_REPLICATE_GROUP");
			if (strRep != null)
			{
				skip = Integer.valueOf(strRep).intValue();
			}
			int addV = numVolumes + (numVolumes * skip);
			ret = ret + addV;
		}
		return(ret);
	}

	public void buildPremiumFeatures()
	{
		// Builds the premium-feature list and the supported-capability list for the storage array,
		// and records the largest enabled partition tier as the maximum partition count. When
		// GOLD_KEY_REQUIRED is true, the gold key gates the volume copy, RVM, partition-to-max,
		// partition-64 and metadata features. Snapshot and the 2, 4, 8 and 16 partition features
		// are added in every case.
		int i = 0;
		PremiumFeature feature = null;
		ArrayList premiumArray = new ArrayList();
		ArrayList supportedCapabilities = new ArrayList();
		int[] caps = null;
		int isGoldEnabled = 0;
		// These flags matter only when the gold key is required. In that branch, compliance and
		// limits pass unless their keys are explicitly false, while enabled fails unless
		// GOLD_KEY_ENABLED is true.
		int isGoldCompliant = 1;
		int isGoldWithinLimits = 0;
		int isGoldRequired = 0;
		int maxPoolConfig = 0;

		/* Gold Key */

		/* See if the customization file specifies that the Gold Key
		 * is required.  If it is not required, act as if we have
		 * been compliant, enabled and within limts so that the
		 * other premium features are not affected.  If it is required,
		 * the gold key is added to the supported capabilities too. */
		if (m_ArrayResource.isValueKey("GOLD_KEY_REQUIRED") &&
			m_ArrayResource.getBoolean("GOLD_KEY_REQUIRED"))
		{
			isGoldRequired = 1;
			feature = new PremiumFeature();
			feature.setCapability(
				new Capability(17));
			supportedCapabilities.add(new Capability(17));

			if (m_ArrayResource.isValueKey(
				"GOLD_KEY_ENABLED") &&
				m_ArrayResource.getBoolean("GOLD_KEY_ENABLED"))
			{
				isGoldEnabled = 1;
				feature.setIsEnabled(true);
			}
			else
				feature.setIsEnabled(false);

			if (m_ArrayResource.isValueKey(
				"GOLD_KEY_COMPLIANT") &&
				m_ArrayResource.getBoolean("GOLD_KEY_COMPLIANT") == false)
			{
				feature.setIsCompliant(false);
				isGoldCompliant = 0;
			}
			else
				feature.setIsCompliant(true);

			if (m_ArrayResource.isValueKey(
				"GOLD_KEY_WITHIN_LIMITS") &&
				m_ArrayResource.getBoolean("GOLD_KEY_WITHIN_LIMITS") == false)
				feature.setIsWithinLimits(false);
			else
			{
				isGoldWithinLimits = 1;
				feature.setIsWithinLimits(true);
			}

			premiumArray.add(feature);
		}

		// The gate passes when the gold key is not required, or when it is enabled, compliant and
		// within limits. A required but failing gold key drops these four features together with
		// their capabilities.
		if ((isGoldRequired == 0) ||
			(isGoldEnabled  == 1 &&
			isGoldCompliant  == 1 &&
			isGoldWithinLimits  == 1))
		{
			/* Volume Copy */
			feature = new PremiumFeature();
			feature.setCapability(new Capability(14));
			feature.setIsCompliant(true);
			feature.setIsWithinLimits(true);
			premiumArray.add(feature);
			supportedCapabilities.add(new Capability(14));

			if (m_ArrayResource.isValueKey(
				"VOLUME_COPY_ENABLED") &&
				m_ArrayResource.getBoolean("VOLUME_COPY_ENABLED") == true)
				feature.setIsEnabled(true);
			else
				feature.setIsEnabled(false);

			/* RVM */
			feature = new PremiumFeature();
			feature.setCapability(new Capability(13));
			feature.setIsCompliant(true);
			feature.setIsWithinLimits(true);
			premiumArray.add(feature);
			supportedCapabilities.add(new Capability(13));

			if (m_ArrayResource.isValueKey(
				"RVM_ENABLED") &&
				m_ArrayResource.getBoolean("RVM_ENABLED") == true)
				feature.setIsEnabled(true);
			else
				feature.setIsEnabled(false);

			/* Partitioning to max (Storage Pools To Max) */
			feature = new PremiumFeature();
			feature.setCapability(new Capability(9));
			feature.setIsCompliant(true);
			feature.setIsWithinLimits(true);
			premiumArray.add(feature);
			supportedCapabilities.add(new Capability(9));

			if (m_ArrayResource.isValueKey(
				"STORAGE_POOLS_TO_MAX_ENABLED") &&
				m_ArrayResource.getBoolean("STORAGE_POOLS_TO_MAX_ENABLED") == true)
			{
				feature.setIsEnabled(true);
				// maxPoolConfig keeps the largest enabled tier. If only the 8 and 16 tiers are
				// enabled it ends at 16; if nothing is enabled it stays 0.
				if (maxPoolConfig < PARTITIONS_64)
					maxPoolConfig = PARTITIONS_64;
			}
			else
				feature.setIsEnabled(false);

			/* Partitioning 64 */
			feature = new PremiumFeature();
			feature.setCapability(new Capability(10));
			feature.setIsCompliant(true);
			feature.setIsWithinLimits(true);
			premiumArray.add(feature);
			supportedCapabilities.add(new Capability(10));

			if (m_ArrayResource.isValueKey(
				"STORAGE_POOLS_TO_64_ENABLED") &&
				m_ArrayResource.getBoolean("STORAGE_POOLS_TO_64_ENABLED") == true)
			{
				feature.setIsEnabled(true);
				if (maxPoolConfig < PARTITIONS_64)
					maxPoolConfig = PARTITIONS_64;
			}

			else
				feature.setIsEnabled(false);

		}

		// When MDT_KEY_REQUIRED is false or absent, only the capability is advertised, with no
		// feature entry. When it is true, feature and capability both appear only if the gold gate
		// passes; otherwise neither appears.
		if (m_ArrayResource.isValueKey("MDT_KEY_REQUIRED") &&
			m_ArrayResource.getBoolean("MDT_KEY_REQUIRED"))
		{

			if ((isGoldRequired == 0) ||
				(isGoldEnabled  == 1 &&
				isGoldCompliant  == 1 &&
				isGoldWithinLimits  == 1))
			{
				/* Metadata Volume */
				feature = new PremiumFeature();
				feature.setCapability(new Capability(16));
				feature.setIsCompliant(true);
				feature.setIsWithinLimits(true);
				premiumArray.add(feature);


				if (m_ArrayResource.isValueKey(
					"MDT_KEY_ENABLED") &&
					m_ArrayResource.getBoolean("MDT_KEY_ENABLED") == true)
					feature.setIsEnabled(true);
				else
					feature.setIsEnabled(false);

				if (m_ArrayResource.isValueKey(
					"MDT_KEY_COMPLIANT") &&
					m_ArrayResource.getBoolean("MDT_KEY_COMPLIANT") == false)
					feature.setIsCompliant(false);
				else
					feature.setIsCompliant(true);

				if (m_ArrayResource.isValueKey(
					"MDT_KEY_WITHIN_LIMITS") &&
					m_ArrayResource.getBoolean("MDT_KEY_WITHIN_LIMITS") == false)
					feature.setIsWithinLimits(false);
				else
					feature.setIsWithinLimits(true);

				supportedCapabilities.add(new Capability(16));
			}
		}
		else
		{
			supportedCapabilities.add(new Capability(16));
		}

		/* Snapshot Volume */
		feature = new PremiumFeature();
		feature.setCapability(new Capability(12));
		if (m_ArrayResource.isValueKey(
			"SNAPSHOT_ENABLED") &&
			m_ArrayResource.getBoolean("SNAPSHOT_ENABLED") == true)
			feature.setIsEnabled(true);
		else
			feature.setIsEnabled(false);

		feature.setIsCompliant(true);
		feature.setIsWithinLimits(true);
		premiumArray.add(feature);
		supportedCapabilities.add(new Capability(12));

		/* Partitioning 2 */
		feature = new PremiumFeature();
		feature.setCapability(new Capability(8));
		feature.setIsCompliant(true);
		feature.setIsWithinLimits(true);

		if (m_ArrayResource.isValueKey(
			"STORAGE_POOLS_TO_2_ENABLED") &&
			m_ArrayResource.getBoolean("STORAGE_POOLS_TO_2_ENABLED") == true)
		{
			feature.setIsEnabled(true);
			if (maxPoolConfig < PARTITIONS_2)
				maxPoolConfig = PARTITIONS_2;
		}
		else
			feature.setIsEnabled(false);

		premiumArray.add(feature);
		supportedCapabilities.add(new Capability(8));

		/* Partitioning 4 */
		feature = new PremiumFeature();
		feature.setCapability(new Capability(2));
		feature.setIsCompliant(true);
		feature.setIsWithinLimits(true);

		if (m_ArrayResource.isValueKey(
			"STORAGE_POOLS_TO_4_ENABLED") &&
			m_ArrayResource.getBoolean("STORAGE_POOLS_TO_4_ENABLED") == true)
		{
			feature.setIsEnabled(true);
			if (maxPoolConfig < PARTITIONS_4)
				maxPoolConfig = PARTITIONS_4;

		}
		else
			feature.setIsEnabled(false);

		premiumArray.add(feature);
		supportedCapabilities.add(new Capability(2));

		/* Partitioning 8 */
		feature = new PremiumFeature();
		feature.setCapability(new Capability(7));
		feature.setIsCompliant(true);
		feature.setIsWithinLimits(true);

		if (m_ArrayResource.isValueKey(
			"STORAGE_POOLS_TO_8_ENABLED") &&
			m_ArrayResource.getBoolean("STORAGE_POOLS_TO_8_ENABLED") == true)
		{
			feature.setIsEnabled(true);
			if (maxPoolConfig < PARTITIONS_8)
				maxPoolConfig = PARTITIONS_8;
		}
		else
			feature.setIsEnabled(false);

		premiumArray.add(feature);
		supportedCapabilities.add(new Capability(7));

		/* Partitioning 16 */
		feature = new PremiumFeature();
		feature.setCapability(new Capability(11));
		feature.setIsCompliant(true);
		feature.setIsWithinLimits(true);

		if (m_ArrayResource.isValueKey(
			"STORAGE_POOLS_TO_16_ENABLED") &&
			m_ArrayResource.getBoolean("STORAGE_POOLS_TO_16_ENABLED") == true)
		{
			feature.setIsEnabled(true);
			if (maxPoolConfig < PARTITIONS_16)
				maxPoolConfig = PARTITIONS_16;
		}

		else
			feature.setIsEnabled(false);

		premiumArray.add(feature);
		supportedCapabilities.add(new Capability(11));

		// The feature parameters must already exist on the storage array.
		m_FakeObjectBundle.getSa().getFeatureParameters().setMaxPartitionCount(
			maxPoolConfig);

		PremiumFeature[] premiumFeatures=
			new PremiumFeature[premiumArray.size()];

		for (i = 0; i<premiumArray.size(); i++)
			premiumFeatures[i] = (PremiumFeature)premiumArray.get(i);

		m_FakeObjectBundle.getSa().setPremiumFeatures(premiumFeatures);

		Capability[] capabilities =
			new Capability[supportedCapabilities.size()];

		for (i = 0; i<supportedCapabilities.size(); i++)
			capabilities[i] = (Capability)supportedCapabilities.get(i);

		m_FakeObjectBundle.getSa().setCapabilities(capabilities);
	}


	public void buildMappings()
	{
		// Creates LUN mappings for default volumes, host groups and hosts, plus host ports, and
		// stores them in a new StoragePoolBundle. Volume numbers in the mapping keys are
		// zero-based positions in the bundle's volume array, which by now also holds snapshot
		// repositories after the regular volumes.
		ArrayList mappingArray = new ArrayList();
		ArrayList portArray = new ArrayList();

		// Default volumes have no owner and start at LUN 0. The count returned becomes the first
		// LUN for hosts outside any group: DEFAULT_VOLUMES '0 1' makes currentLun 2, so an
		// ungrouped host mapping '3 4' gets LUNs 2 and 3.
		int currentLun = mapVolumesToObject(
			m_ArrayResource.getString("DEFAULT_VOLUMES"),
			null,
			0,
			mappingArray);

		int groups = m_ArrayResource.getInt("NUMBER_OF_HOST_GROUPS");
		Cluster[] clusterArray = new Cluster[groups];
		int[] groupLUNs = new int[groups];

		for (int i = 0; i< groups; i++)
		{
			/* Create cluster */
			String clusterName = m_ArrayResource.getString(
				"HOST_GROUP_" + (i + 1) + "_NAME" );

			clusterArray[i] = m_SpoolServices.createCluster(clusterName);

			/* Map volumes to cluster */
			String clusterVolumes = m_ArrayResource.getString(
				"HOST_GROUP_" + (i + 1) + "_MAPS");

			// Group LUNs start at 0, and the number of group mappings becomes the first LUN for
			// hosts in that group.
			groupLUNs[i] = 0;

			if (clusterVolumes != null)
				groupLUNs[i] = mapVolumesToObject(
					clusterVolumes, clusterArray[i], 0, mappingArray);
		}

		int hosts = m_ArrayResource.getInt("NUMBER_OF_HOSTS");
		Host[] hostArray = new Host[hosts];
		Host hosta;
		String hosthostGroup;

		/* Create hosts */
		for (int i =0; i < hosts; i++)
        {
			Cluster currentCluster = null;
			int firstLun = currentLun;

			/* either host is in a group or separate */
			hosthostGroup = m_ArrayResource.getString(
				"HOST_" + (i + 1) + "_GROUP" );

			int iGroup = 0;
			if (hosthostGroup != null)
			{
				// HOST_n_GROUP is one-based; a value of 2 selects clusterArray[1], and the host's
				// own LUNs start after that group's mappings.
				iGroup = Integer.valueOf(hosthostGroup).intValue();
				currentCluster = clusterArray[iGroup - 1];
				firstLun = groupLUNs[iGroup - 1];
			}

			String hostName = m_ArrayResource.getString(
				"HOST_" + (i + 1) + "_NAME");

			hosta = m_SpoolServices.createHost(hostName, currentCluster);
			hostArray[i] = hosta;

			/* Does current host have its own mappings, if so map */
			String hostMaps = m_ArrayResource.getString(
				"HOST_" + (i + 1) + "_VOLUME_MAPS");

			int numPorts = m_ArrayResource.getInt(
				"HOST_" + (i + 1) + "_PORT_COUNT");

			// A host's own mappings are made only if it has at least one port; otherwise a message
			// is printed and the host is still created without them.
			if (hostMaps != null)
			{
				if (numPorts > 0)
					mapVolumesToObject(hostMaps, hosta, firstLun, mappingArray);
				else
				{
					System.out.println("Host number"  + (i + 1) +
						" is trying to map volumes when it does not " +
						"have any Host Ports");
				}
			}

			for (int port = 0; port < numPorts; port++)
			{
					// Port names are CYG_FIBRE_00 followed by the port index, which restarts at 0
					// for each host.
					portArray.add(m_SpoolServices.createHostPort(
						null,
						"CYG_FIBRE_00" + port,
						hosta,
						1,
						m_FakeObjectBundle));
			}
        }

		LUNMapping[] mappingArrayFinal = new LUNMapping[mappingArray.size()];
		mappingArray.toArray(mappingArrayFinal);
		HostPort[] portArrayFinal = new HostPort[portArray.size()];
		portArray.toArray(portArrayFinal);

		StoragePoolBundle spb = new StoragePoolBundle();
		spb.setCluster(clusterArray);
		spb.setHost(hostArray);
		spb.setHostPort(portArrayFinal);
		spb.setLunMapping(mappingArrayFinal);
		m_FakeObjectBundle.setStoragePoolBundle(spb);
	}

	public void buildStoragePoolStuff(ObjectBundle objectBundle)
	{
		// Gives the storage array the host port types from SPoolServices and one
		// HostSpecificValues entry per type, at the same index. Auto LUN transfer alternates by
		// index: off for even, on for odd.
		StorageArray storageArray = objectBundle.getSa();
		HostSpecificValues[] values = null;

		storageArray.setHostPortType(SPoolServices.getHostPortTypes());
		values = new HostSpecificValues[storageArray.getHostPortType().length];
		storageArray.setHostSpecificVals(values);

		for (int i = 0; i < values.length; i++)
		{
			values[i] = new HostSpecificValues();
			values[i].setUnownedBlock0Read('\0');
			values[i].setRetainLogins(true);
			values[i].setMaxRestrictedLUNs(MAX_RESTRICTED_LUNS);
			values[i].setReserved1( new byte[4] );
			values[i].setHostPortType(storageArray.getHostPortType()[i]);
			values[i].setSuppressVolOffPreferredPathAlert(false);
			if ((i % 2) == 0)
				values[i].setAutoLUNTransfer(false);
			else
				values[i].setAutoLUNTransfer(true);
		}

	}

	protected int mapVolumesToObject(
		String volumeList, Object owner, int firstLun, ArrayList mappingArray)
	{
		LUNMapping newMap;
		StringTokenizer tokenizer;
		int last;
		int volNum;
		int currentLun;

		// Maps each whitespace-separated volume index in volumeList to consecutive LUNs starting
		// at firstLun and returns the number of tokens. For example, '4 7' with firstLun 2 maps
		// volume 4 to LUN 2 and volume 7 to LUN 3 and returns 2.
		tokenizer = new StringTokenizer(volumeList);

		last = tokenizer.countTokens();
		Volume[] volumes = m_FakeObjectBundle.getVolume();

		for (int i =0; i < last; i++)
		{
			volNum = Integer.valueOf(tokenizer.nextToken()).intValue();
			currentLun = firstLun + i;
			newMap = m_SpoolServices.createLunMapping(
				currentLun,
				0,
				15,
				volumes[volNum].getVolumeRef(),
				owner);

			mappingArray.add(newMap);
			// Mapping clears a volume's mapToLUN permission, so naming the same volume in a second
			// list ends the process.
			if (volumes[volNum].getPerms().getMapToLUN() == false)
			{
				System.out.println("Volume Number "+volNum+ " has already been mapped, Exiting");
				System.exit(1);
			}
			else
				volumes[volNum].getPerms().setMapToLUN(false);
		}
		return(last);
	}

	protected boolean assignVolumeGroupToDrives(VolumeGroupRef vgRef,
												 int numDrives,
												 long driveSize,
												 int vgNumber,
												 int startTray,
												 int drivesInTray,
												 PhysicalDriveType phyType,
												 RAIDLevel raidLevel)
	{
		// Claims numDrives available drives of exactly driveSize bytes and the given physical
		// type, marking them unavailable and tagging them with vgRef; it returns false when fewer
		// are found. With spanning, the default, each pick starts its scan at a different tray;
		// without it the scan starts at VG_n_TRAY_TO_USE and takes drives in order. For RAID 1 the
		// claimed drives are chained into a mirror ring.
		ArrayList driveList;
		int total = 0, i = 0;
		int offset, index;
		int maxDrives, numberTrays;
		Drive[] drives = m_FakeObjectBundle.getDrive();
		Drive firstMirror = null;
		byte[] driveMirrorRef = null;
		boolean spanTrays = true;
		int trayToUse = 0;
		driveList = new ArrayList();

		maxDrives = drives.length;
		// The tray count is drives.length / drivesInTray, a uniform-size view of the drive array
		// used for shuffling and for scan start positions.
		numberTrays = maxDrives / (drivesInTray);

		offset = startTray * (drivesInTray);

		// Add drives in this loop
		for ( i = 0; i < drives.length; i++)
		{
			// driveList is rebuilt from the bundle on each call, so shuffles do not carry over
			// between groups, while the availability flags set on the shared drive objects do.
			driveList.add(drives[i]);
		}

		String strST = m_ArrayResource.getString("VG_" + vgNumber + "_SPAN_TRAYS");
		if (strST != null)
			spanTrays = Boolean.valueOf(strST).booleanValue();

		if (spanTrays == false)
		{
			trayToUse = m_ArrayResource.getInt("VG_"
					+ vgNumber + "_TRAY_TO_USE");
		}

		if (spanTrays == true)
		{
			//	Shuffle the drive List
			for (int j = 0; j < numberTrays; j++)
			{
				// Each full block of drivesInTray drives is shuffled with its block number as
				// seed, so picks within a tray are varied but identical on every run.
				Collections.shuffle(driveList.subList(j * drivesInTray, (j + 1) * drivesInTray), new Random(j));
			}

			total = 0;

			for (i = 0; i < numDrives; i++)
			{

				// Pick i starts its scan at the first drive of tray startTray + i, wrapped to the
				// list size. With 14 drives per tray, 42 drives and startTray 0, picks 0, 1 and 2
				// start at positions 0, 14 and 28, and pick 3 wraps back to 0.
				index = (startTray + i) * drivesInTray;

				index %= driveList.size();

				// The scan steps forward with wrap-around over at most the whole list and stops at
				// the first match, so a matching drive anywhere is found. A pick with no match
				// adds nothing to total.
				for (int ii = 0, counter = 0; ii < driveList.size() && numDrives > 0; ii++)
				{

					Drive currentDrive = (Drive)driveList.get(index);
					if ((currentDrive.getAvailable()) &&
						(currentDrive.getUsableCapacity() == driveSize) &&
						(currentDrive.getPhyDriveType().getValue() ==
														   phyType.getValue()))
					{
						currentDrive.setAvailable(false);
						currentDrive.setCurrentVolumeGroupRef(vgRef);
						// With spanning, the drive's index within the group is its pick number, 0
						// to numDrives - 1.
						currentDrive.setVolumeGroupIndex(i);
						// For RAID 1 each drive records the previous pick as its mirror and the
						// first pick is remembered; after the loop the first gets the last pick's
						// ref, closing the ring. Picks A, B, C and D give B mirroring A, C
						// mirroring B, D mirroring C and A mirroring D.
						if (raidLevel.getValue() == 1)
						{
							if (driveMirrorRef != null)
								currentDrive.getMirrorDrive().setRefToken(driveMirrorRef);
							else
								firstMirror = currentDrive;
							driveMirrorRef = currentDrive.getDriveRef().getRefToken();
						}
						total++;
						break;
					}
					index++;

					if (index >= driveList.size())
					{
						index = 0;
					}

					counter++;
				}
			}

			if (firstMirror != null && driveMirrorRef != null &&
						   (raidLevel.getValue() == 1))
				firstMirror.getMirrorDrive().setRefToken(driveMirrorRef);

			offset = (startTray + total) % numberTrays; // Where we should start next
		}
		else
		{
			total = 0;
			// Without spanning, the scan starts at the first drive of the one-based tray
			// TRAY_TO_USE and continues with wrap-around until numDrives drives match or the whole
			// list has been seen, so drives from other trays are taken when the chosen tray runs
			// short.
			index = ((trayToUse - 1) * drivesInTray);

			index %= driveList.size();

			for (int ii = 0, counter = 0; ii < driveList.size() && total < numDrives; ii++)
			{

				Drive currentDrive = (Drive)driveList.get(index);
				if ((currentDrive.getAvailable()) && (currentDrive.getUsableCapacity() == driveSize) &&
					(currentDrive.getPhyDriveType().getValue() == phyType.getValue()))
				{
					currentDrive.setAvailable(false);
					currentDrive.setCurrentVolumeGroupRef(vgRef);
					// Here the index is the scan step at which the drive was found, which also
					// counts the drives examined and skipped.
					currentDrive.setVolumeGroupIndex(ii);
					if (raidLevel.getValue() == 1)
					{
						if (driveMirrorRef != null)
							currentDrive.getMirrorDrive().setRefToken(driveMirrorRef);
						else
							firstMirror = currentDrive;
						driveMirrorRef = currentDrive.getDriveRef().getRefToken();
					}
					total++;
				}
				index++;

				if (index >= driveList.size())
				{
					index = 0;
				}
				counter++;
			}

			if (firstMirror != null && driveMirrorRef != null &&
						   (raidLevel.getValue() == 1))
				firstMirror.getMirrorDrive().setRefToken(driveMirrorRef);
		}

		if (numDrives != total)
		{
			return(false);
		}

		return(true);
	}

	public void assignDrivesForFreeExtent()
	{
		// Renumbers the drives that are still available, meaning neither claimed by a volume group
		// nor hot spares, with consecutive volume-group indices in array order. For example, if
		// drives 0 to 3 were claimed, drives 4 and 5 get 0 and 1.
		Drive[] drives = m_FakeObjectBundle.getDrive();
		int vgIndex = 0;

		for(int i = 0; i < drives.length; i++)
		{
			if(drives[i].getAvailable())
			{
				drives[i].setVolumeGroupIndex(vgIndex);
				vgIndex++;
			}
		}
		m_FakeObjectBundle.setDrive(drives);
	}

	public long calculateVolumeGroupUsableSize(VolumeGroup volumeGroup)
	{
		// Collects the refs of drives whose current volume-group ref equals the group's and asks
		// BundleManager for the usable space at the group's RAID level. The result is only
		// meaningful after assignVolumeGroupToDrives has tagged the drives.
		long lRet = 0;
		Drive[] drives = m_FakeObjectBundle.getDrive();
		ArrayList driveRefArray = new ArrayList();

		for (int i = 0; i < drives.length; i++)
		{
			if (Arrays.equals(drives[i].getCurrentVolumeGroupRef().getRefToken(),
					volumeGroup.getVolumeGroupRef().getRefToken()))
			{
				driveRefArray.add(drives[i].getDriveRef());
			}
		}
		DriveRef[] driveRefs = new DriveRef[driveRefArray.size()];
		for (int i = 0; i < driveRefArray.size(); i++)
		{
			driveRefs[i] = (DriveRef)driveRefArray.get(i);
		}
		lRet = BundleManager.getUsableSpaceByDriveRefs(driveRefs,
						volumeGroup.getRaidLevel(),
						m_FakeObjectBundle.getDrive() );
		return (lRet);
	}

	public void loadCustomize()
	{
		// Each of the three names is replaced only when its key is present; otherwise the
		// inherited defaults stay.
		String value = m_CustomizeResource.getString("VENDOR_NAME");
		if (value != null)
			m_VendorName = value;

		value = m_CustomizeResource.getString("DRIVE_MANUFACTURER");
		if (value != null)
			m_DriveManufacturer= value;

		value = m_CustomizeResource.getString("DRIVE_PRODUCT_ID");
		if (value != null)
			m_DriveID= value;
	}

	private int getArrayResourceInteger(String key, int defaultValue)
	{
		// Used for the starting tray ID keys, both of which fall back to 0.
		try
		{
			/* falls back to defaultValue when the key is missing */
			return(m_ArrayResource.getInt(key));
		}
		catch (NullPointerException e)
		{
			return(defaultValue);
		}
	}
} // class CreateCustomBundle
