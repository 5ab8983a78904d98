package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.simulator.gui.ArrayConstants;
import zaltevo.v1050api07.symbol.Alarm;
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
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.DriveStatus;
import zaltevo.v1050api07.symbol.DriveType;
import zaltevo.v1050api07.symbol.DriveTypeData;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.EventCategory;
import zaltevo.v1050api07.symbol.EventComponentType;
import zaltevo.v1050api07.symbol.EventPriority;
import zaltevo.v1050api07.symbol.Fan;
import zaltevo.v1050api07.symbol.FeatureId;
import zaltevo.v1050api07.symbol.FeatureParams;
import zaltevo.v1050api07.symbol.FeatureState;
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
import zaltevo.v1050api07.symbol.IOInterfaceTypeData;
import zaltevo.v1050api07.symbol.InterconnectCRU;
import zaltevo.v1050api07.symbol.InterfaceSpeed;
import zaltevo.v1050api07.symbol.IpV4Address;
import zaltevo.v1050api07.symbol.IpV4ConfigMethod;
import zaltevo.v1050api07.symbol.IpV6Address;
import zaltevo.v1050api07.symbol.IpV6ConfigMethod;
import zaltevo.v1050api07.symbol.IscsiEntityData;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.LockKeyID;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.MetadataVolume;
import zaltevo.v1050api07.symbol.Minihub;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.ObjectReference;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.PowerSupply;
import zaltevo.v1050api07.symbol.PremiumFeature;
import zaltevo.v1050api07.symbol.RAIDLevel;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.SAPort;
import zaltevo.v1050api07.symbol.SAPortGroup;
import zaltevo.v1050api07.symbol.SasDrivePortAddress;
import zaltevo.v1050api07.symbol.SasExpander;
import zaltevo.v1050api07.symbol.SecurityType;
import zaltevo.v1050api07.symbol.SegmentSizeTransition;
import zaltevo.v1050api07.symbol.Sfp;
import zaltevo.v1050api07.symbol.SmartBatteryData;
import zaltevo.v1050api07.symbol.SnapshotVolume;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * constructs a simulated <code>ObjectBundle</code> object
 */
public abstract class CreateDemoBundle extends CreateBasicObjectBundle
{
	/**
	 * Stored as the storage array's management class name at the end of buildCustomBundle.
	 */
	private static final String MANAGEMENT_CLASS_NAME = "zaltevo.vAURORADemoSimAPI.Manager";
	/**
	 * 2^30 bytes. Configured drive, group and volume sizes are in gigabytes and are multiplied by
	 * this.
	 */
	protected static final long ONE_GIGABYTE = 1073741824;
	/**
	 * Percent of Base Volume needed for Recovery Volume Repositories
	 */
	protected static final double RVM_REPOSITORY_PERCENT = .2;

	/**
	 * The directory where a Properties file for for this simulated bundle
	 * resides.
	 */
	protected static final String PROPERTIES_DIRECTORY = "zaltevo/v1050api07/simulator/";
	/**
	 * The default type of host port for newly created objects
	 */
	protected static final int DEFAULT_HOSTPORT_TYPE_INDEX = 1;
	/**
	 * The backward compatible maximum allowable Storage Partitions
	 */
	protected static final int MAX_STORAGE_POOLS = 64;
	/**
	 * The default number of restricted LUNs.
	 */
	protected static final int MAX_RESTRICTED_LUNS = 16;
	/**
	 * The default segment size for created volumes
	 */
	protected static final int DEFAULT_SEGMENT_SIZE = 256 * 256;

	/**
	 * The vendor name associated with this simulated bundle
	 */
	protected String m_VendorName = "Sim Vendor";
	/**
	 * The array configuration file associated with this simulated bundle
	 */
	protected String m_ArrayConfigFile = "5884_default";
	/**
	 * The customization file for this simulated bundle
	 */
	protected String m_CustomizeFile = "";
	/**
	 * The <code>Resource</code> associated with the array configuration
	 */
	protected Resource m_ArrayResource = null;
	/**
	 * The <code>Resource</code> associated with the end-user customized
	 * configuration
	 */
	protected Resource m_CustomizeResource = null;
	/**
	 * The starting tray for configurable trays
	 */
	protected int m_StartingTray = 0;
	/**
	 * The number of drives per tray for configurable trays
	 */
	protected int m_DrivesPerTray = 0;
	/**
	 * The index of the next controller to manage added volumes
	 */
	protected int m_CurrentController = 0;
	/**
	 * The number of array controllers
	 */
	protected int m_NumberOfControllers;

	/**
	 * Whether the controllers are front/back.
	 */
	protected boolean m_IsFrontBack = false;
	/**
	 * Null until buildCustomBundle reads it; buildControllerTray and addFeatureParamsData depend
	 * on it.
	 */
	protected String m_ControllerType = null;
	protected boolean m_CreateGhostVolumes = true;
	protected boolean m_SimplexMode = false;

	/**
	 * builds the <code>ObjectBundle</code>
	 */
	protected ObjectBundle buildCustomBundle() throws CreateBundleException
	{
		// read in the intial bundle data
		HLVolumeBundle hlVol = new HLVolumeBundle();
		int i;

		/* Only Create the FakeObjectBundle once for each instance */
		if (null != m_FakeObjectBundle)
		{
			// Returns the bundle built by the first call. Later calls neither rebuild it nor pick
			// up changed configuration.
			return m_FakeObjectBundle;
		}
		// Assigned before building, because the builders below store their results straight into
		// m_FakeObjectBundle.
		m_FakeObjectBundle = new ObjectBundle();
		try
		{
			// determine controller type
			int numTrays = getDriveTrayCount();
			// These must be read before buildControllerTray, which picks its settings by
			// m_ControllerType. A null controller type throws NullPointerException below, which
			// the catch turns into a CreateBundleException.
			m_CreateGhostVolumes = getCreateGhostVolumes();
			m_ControllerType = getControllerType();
			m_DrivesPerTray = getDrivesPerTray(0);

			// decide what the bundle configuration is
			if (m_ControllerType.equals("2882")
					|| m_ControllerType.equals("2822")
					|| m_ControllerType.equals("3992")
					|| m_ControllerType.equals("3994")
					|| m_ControllerType.equals("1932")
					|| m_ControllerType.equals("1331")
					|| m_ControllerType.equals("1332")
					|| m_ControllerType.equals("1333")
					|| m_ControllerType.equals("1532"))
			{
				// Front/back types keep drives in the controller tray; buildControllerTray gives
				// exactly these types getDrivesPerTray(0) drive slots. This list and those slot
				// counts must stay in step.
				m_IsFrontBack = true;
			}
			else
			{
				m_IsFrontBack = false;
			}
			// if we are E/S type controller, add a tray for
			// controller only add 1 for tray/controller
			// include for front/back.
			if (!m_IsFrontBack)
			{
				// Other types get an extra slot 0 for a controller tray with no drive slots.
				// Example: 3 drive trays give 4 trays for a 5884 and 3 for a 3992.
				numTrays += 1;
			}
			// Set RAID 6 Flag based on Storage Array Type
			if (ArrayConstants.isRAID6Supported(m_ControllerType))
			{
				m_IsRAID6Supported = true;
			}
			// create a uninitialized Lock Key ID reference which can
			// be reused. This reference is updated to be an
			// initialized Lock Key ID when the Lock Key ID and its
			// associated reference are created.
			m_EmptyLockKeyID = getEmptyLockKeyID();

			// create the trays in the bundle
			Tray[] trays = new Tray[numTrays];

			// create storage array
			StorageArray sa = new StorageArray();
			m_FakeObjectBundle.setSa(sa);

			// tray zero is the controller
			trays[0] = buildControllerTray();
			Controller[] controllers = m_FakeObjectBundle.getController();

			// get the vendor name from the trays
			m_VendorName = trays[0].getVendorName();
			
			// build the drive trays
			buildDriveTrays(trays);

			// build the drives
			buildDrives(trays);

			// get the drives from the fake object bundle
			Drive[] drives = m_FakeObjectBundle.getDrive();
			// Runs after buildDrives, since it changes the second drive, and before
			// buildVolumeGroups, which then sees that drive as unavailable.
			if (this.getCreateBypassedDrive())
			{
				this.createDriveMel();
			}
			m_ControllerMiswireAllowed = getCreateControllerMiswireError();

			// build volume groups and volumes
			buildVolumeGroups();
			// Snapshots and then copies run after buildVolumeGroups. Snapshots find base volumes
			// by label and append repository volumes, and copy indexes refer to the array
			// including those repositories.
			hlVol.setSnapshotVol(new SnapshotVolume[] {});
			// build snapshots
			buildSnapshots(hlVol);
			// build volume copies
			buildVolumeCopies(hlVol);
			// initialize the mirror bundle and metadata volumes
			hlVol.setMirrorVol(new MirrorProxyVolume[] {});
			hlVol.setMetadataVol(new MetadataVolume[] {});
			hlVol.setRemoteVol(new RemoteVolume[] {});

			// initialize the component bundle
			ComponentBundle cBundle = new ComponentBundle();

			// create the SAS Handles which need a reference to the drives
			// drives are are required at this point to create the reference
			createSasExpanders(controllers, drives);

			// get and set the components
			Fan[] fans = new Fan[m_Fans.size()];
			// Each array is sized after every builder above has run, so it matches its Vector
			// exactly; copyInto throws if an array is shorter than its Vector.
			HostBoard[] boards = new HostBoard[m_HostBoards.size()];
			Battery[] batteries = new Battery[m_Batterys.size()];
			PowerSupply[] powerSupplys = new PowerSupply[m_PowerSupplys.size()];
			ThermalSensor[] thermalSensors = new ThermalSensor[m_ThermalSensors
					.size()];
			Esm[] esms = new Esm[m_Esms.size()];
			Ups[] upss = new Ups[m_Upss.size()];
			Minihub[] minis = new Minihub[m_Minihubs.size()];
			Gbic[] gbics = new Gbic[m_Gbics.size()];
			Sfp[] sfps = new Sfp[m_Sfps.size()];
			Alarm[] alarms = new Alarm[m_Alarms.size()];
			SupportCRU[] supportCRUs = new SupportCRU[m_SupportCRUs.size()];
			InterconnectCRU[] intConnectCRUs = new InterconnectCRU[m_InterconnectCRUs
					.size()];
			SasExpander[] sasExpanders = new SasExpander[m_SasExpanders.size()];

			m_Fans.copyInto(fans);
			m_HostBoards.copyInto(boards);
			m_Batterys.copyInto(batteries);
			m_PowerSupplys.copyInto(powerSupplys);
			m_ThermalSensors.copyInto(thermalSensors);
			m_Esms.copyInto(esms);
			m_Upss.copyInto(upss);
			m_Minihubs.copyInto(minis);
			m_Gbics.copyInto(gbics);
			m_Sfps.copyInto(sfps);
			m_Alarms.copyInto(alarms);
			m_SupportCRUs.copyInto(supportCRUs);
			m_InterconnectCRUs.copyInto(intConnectCRUs);
			m_SasExpanders.copyInto(sasExpanders);

			cBundle.setFan(fans);
			cBundle.setHostBoard(boards);
			cBundle.setBattery(batteries);
			cBundle.setPowerSupply(powerSupplys);
			cBundle.setThermalSensor(thermalSensors);
			cBundle.setEsm(esms);
			cBundle.setUps(upss);
			cBundle.setMinihub(minis);
			cBundle.setGbic(gbics);
			cBundle.setSfp(sfps);
			cBundle.setAlarm(alarms);
			cBundle.setSupportCRU(supportCRUs);
			cBundle.setInterconnectCRU(intConnectCRUs);
			cBundle.setSasExpander(sasExpanders);

			// create the cache backup device
			cBundle.setCacheBackupDevice(this.createCacheBackupDevice(
					controllers, trays[0].getTrayRef()));

			// create the cache memory module
			cBundle.setCacheMemoryDimm(this.createCacheMemoryDimm(controllers,
					trays[0].getTrayRef()));

			// create the processor memory module
			cBundle.setProcessorMemoryDimm(this.createProcessorMemoryDimm(
					controllers, trays[0].getTrayRef()));

			GhostVolume[] gVols;
			// When enabled, there are exactly two ghost volumes, each with its own unique
			// reference and world wide name. Their reserved fields are zero arrays of 12 and 8
			// bytes.
			if (m_CreateGhostVolumes)
			{
				// create the ghost volume bundle
				gVols = new GhostVolume[2];

				GhostVolume gv = new GhostVolume();
				gv.getVolumeRef().setRefToken(
						this.getUniqueSYMbolRef().getRefToken());
				gv.setWorldWideName(getUniqueSYMbolRef().getRefToken());
				gv.setReserved1(new byte[12]);
				gv.setReserved2(new byte[8]);
				// add to bundle
				gVols[0] = gv;

				GhostVolume gv2 = new GhostVolume();
				gv2.getVolumeRef().setRefToken(
						this.getUniqueSYMbolRef().getRefToken());
				gv2.setWorldWideName(getUniqueSYMbolRef().getRefToken());
				gv2.setReserved1(new byte[12]);
				gv2.setReserved2(new byte[8]);
				// add to bundle
				gVols[1] = gv2;

			}
			else
			{
				gVols = new GhostVolume[0];
			}

			// add all data to the FakeObjectBundle
			m_FakeObjectBundle.setTray(trays);
			m_FakeObjectBundle.setComponentBundle(cBundle);
			m_FakeObjectBundle.setHighLevelVolBundle(hlVol);
			m_FakeObjectBundle.getGhostVolBundle().setGhostVol(gVols);

			FreeExtent[] freeExtent = m_FakeObjectBundle.getFreeExtent();
			if (freeExtent == null)
			{
				freeExtent = new FreeExtent[0];
			}

			// Free extents accumulate: each call takes the extents found so far and adds those of
			// one more group, so the result covers every group.
			for (i = 0; i < m_FakeObjectBundle.getVolumeGroup().length; i++)
			{
				freeExtent = BundleManager.calculateFreeExtentsForGroup(
						m_FakeObjectBundle.getVolume(), m_FakeObjectBundle
								.getDrive(), freeExtent, m_RefGenerator,
						m_FakeObjectBundle.getVolumeGroup()[i]);
			}

			m_FakeObjectBundle.setFreeExtent(freeExtent);

			// add miscellaneous data for bundle
			addMiscellaneousData(m_FakeObjectBundle);

			// create drive channels for bundle
			m_FakeObjectBundle.getSa().setDriveChannels(
					Utilities.createDriveChannelsGeneric(m_FakeObjectBundle));
			// Order matters here. addFeatureParamsData creates the feature parameters that
			// buildPremiumFeatures, buildFeaturesStates and the simplex branch write into.
			// buildFeaturesStates reads the partition count set by buildPremiumFeatures and
			// replaces its premium feature list.
			addFeatureParamsData(m_FakeObjectBundle);
			buildPremiumFeatures();
			this.buildStoragePoolStuff(m_FakeObjectBundle);
			this.buildMappings();
			addFeatureBundling(m_FakeObjectBundle);
			this.buildFeaturesStates();
			if (this.getIsSimplexMode())
			{
				// Replaces redundancy mode 1 set by addFeatureParamsData, so it must come after
				// that call.
				m_FakeObjectBundle
						.getSa()
						.getFeatureParameters()
						.setRedundancyMode(
								new ControllerRedundancyMode(2));
			}

			// the node name of the first host interface serves as the
			// remote access id
			StorageArray saro = m_FakeObjectBundle.getSa();
			// Needs at least one controller with at least one host interface. An empty host
			// interface array throws ArrayIndexOutOfBoundsException, which the catch below does
			// not convert.
			saro.setRemoteAccessID(controllers[0].getHostInterfaces()[0]
					.getFibre().getNodeName());

			// initialize the manager classes
			m_BundleManager = new BundleManager(m_FakeObjectBundle,
					this.m_RefGenerator);
			m_DriveManager = new DriveManager(m_BundleManager, null);
			m_ChangeManager = new ChangeManager(null);
			m_VolumeCandidateManager = new VolumeCandidateManager(
					m_BundleManager, m_ChangeManager);
			m_VolumeManager = new VolumeManager(m_BundleManager,
					m_DriveManager, m_VolumeCandidateManager, m_SpoolServices,
					m_RefGenerator, m_ChangeManager);
			m_VolGroupManager = new VolGroupManager(m_BundleManager,
					m_VolumeManager, m_DriveManager);
			// VolumeManager and VolGroupManager need each other, so the group manager is handed
			// over only once both exist; BundleManager gets its volume manager the same way below.
			m_VolumeManager.setVolGroupManager(m_VolGroupManager);
			m_SnapshotManager = new SnapshotManager(m_BundleManager,
					m_VolGroupManager, m_VolumeManager, m_RefGenerator,
					m_SpoolServices);
			m_BundleManager.setVolumeManager(m_VolumeManager);

		}
		catch (NullPointerException npe)
		{
			// Only NullPointerException is converted here. Other runtime exceptions, and the
			// CreateBundleExceptions thrown by the builders, pass through unchanged.
			npe.printStackTrace();
			throw new CreateBundleException(npe.getLocalizedMessage());
		}

		// The edits below apply to the bundle held by the BundleManager, and that bundle is cached
		// and returned.
		m_FakeObjectBundle = m_BundleManager.getBundle();

		m_FakeObjectBundle.setDveVol(new DVEVolume[] {});
		// Now that all the other Volume Manipulations are done,
		// we can replace the default data elements with our own
		// specificed values
		m_FakeObjectBundle.getStoragePoolBundle().setSaPort(new SAPort[] {});
		m_FakeObjectBundle.getStoragePoolBundle().setSaPortGroup(
				new SAPortGroup[] {});
		m_FakeObjectBundle.getSa().getSaData().setManagementClassName(
				CreateDemoBundle.MANAGEMENT_CLASS_NAME);

		IpV4Address ipV4 = new IpV4Address();
		// The IPv4 address is loopback; the IPv6 address is sixteen zero bytes.
		ipV4.setValue(new byte[] { 127, 0, 0, 1 });
		IpV6Address ipV6 = new IpV6Address();
		ipV6.setValue(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0 });
		IpV6ConfigMethod type6 = new IpV6ConfigMethod();
		type6.setValue(1);
		IpV4ConfigMethod type = new IpV4ConfigMethod();
		type.setValue(0);
		IscsiEntityData iscsiEntityData = new IscsiEntityData();
		iscsiEntityData.setIcmpPingResponseEnabled(true);
		iscsiEntityData.setIpv4IsnsServerAddress(ipV4);
		iscsiEntityData.setIpv4IsnsServerAddressConfigMethod(type);
		iscsiEntityData.setIpv6IsnsServerAddress(ipV6);
		iscsiEntityData.setIpv6IsnsServerAddressConfigMethod(type6);
		// 3260 is the registered iSCSI port number.
		iscsiEntityData.setIsnsServerTcpListenPort(3260);
		iscsiEntityData.setUnnamedDiscoverySessionsEnabled(true);
		m_FakeObjectBundle.getSa().setIscsiEntityData(iscsiEntityData);
		m_FakeObjectBundle.getStoragePoolBundle().setTarget(new Target[] { createIscsiTarget() });

		SmartBatteryData smartBatteryData = new SmartBatteryData();
		// Learn-cycle times are set only when batteries exist; otherwise a default
		// SmartBatteryData is stored. Both times are in milliseconds, unlike the manufacture
		// dates, which are in seconds.
		if (0 < m_FakeObjectBundle.getComponentBundle().getBattery().length)
		{
			smartBatteryData.setLastBatteryLearnCycle(System.currentTimeMillis());
			smartBatteryData.setNextBatteryLearnCycle(System.currentTimeMillis());
			smartBatteryData.setBatteryLearnCycleInterval(1);
		}
		m_FakeObjectBundle.getSa().setSmartBatteryData(smartBatteryData);

		return m_FakeObjectBundle;
	}

	/**
	 * Creates the arrays controller tray.
	 */
	public Tray buildControllerTray() throws CreateBundleException
	{
		// Sets m_NumberOfControllers, stores the controllers in the bundle and adds the tray
		// components. An unknown controller type throws before any of that.
		Tray controllerTray = new Tray();
		// type data
		String boardId;
		int trayType;
		// Stays 2 unless the type is 2822 (3) or 1532 (0).
		int trayTechnologyType = 2;
		// cache memory related attributes
		int physicalCacheSize = 0, cacheMemorySize, processorMemorySize;
		// Used by every type that sets no submodel of its own.
		String boardSubmodelId = "00000001";

		// number of drive slots, host interfaces and drive interfaces
		int hostDrivecount, baseIoa, driveIoa;
		PhysicalDriveType[] driveTypes;

		// set the board id and tray attributes according to the
		// controller type
		if (m_ControllerType.equals("3992"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "3992";
			boardSubmodelId = "54";
			trayType = 10;
			// Tray IDs by type: 3992 and 3994 use 100; 6091, 7091, 4980 and 2330 use 80; all
			// others use 0.
			controllerTray.setTrayId(100);
			controllerTray.setLocateTray(true);
			// cache related attributes
			physicalCacheSize = 0x400; // 1024 Megs
			cacheMemorySize = 0x380; // 896 megs
			processorMemorySize = 0x80; // 128 megs
			// driver related variables
			hostDrivecount = getDrivesPerTray(0);
			baseIoa = 4;
			driveIoa = 4;
			driveTypes = getDriveTypes(0);
		}
		else if (m_ControllerType.equals("3994"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "3994";
			boardSubmodelId = "54";
			trayType = 10;
			controllerTray.setTrayId(100);
			controllerTray.setLocateTray(true);
			// cache related attributes
			physicalCacheSize = 0x800; // 2048 Megs
			cacheMemorySize = 0x780; // 1920 megs
			processorMemorySize = 0x80; // 128 megs
			// driver related variables
			hostDrivecount = getDrivesPerTray(0);
			baseIoa = 4;
			driveIoa = 4;
			driveTypes = getDriveTypes(0);
		}
		else if (m_ControllerType.equals("1932"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "1932";
			trayType = 10;
			controllerTray.setTrayId(00);
			boardSubmodelId = "39";
			// cache related attributes
			physicalCacheSize = 0x2000; // 8192 Megs
			cacheMemorySize = 0x200; // 512 megs
			processorMemorySize = 0x80; // 128 megs
			// driver related variables
			hostDrivecount = getDrivesPerTray(0);
			baseIoa = 4;
			driveIoa = 4;
			driveTypes = getDriveTypes(0);
		}
		else if (m_ControllerType.equals("1333"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "1333";
			trayType = 13;
			controllerTray.setTrayId(00);
			boardSubmodelId = "39";
			// cache related attributes
			physicalCacheSize = 0x2000; // 8192 Megs
			cacheMemorySize = 0x200; // 512 megs
			processorMemorySize = 0x80; // 128 megs
			// driver related variables
			hostDrivecount = getDrivesPerTray(0);
			baseIoa = 4;
			driveIoa = 4;
			driveTypes = getDriveTypes(0);
		}
		else if (m_ControllerType.equals("1331"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "1331";
			trayType = 13;
			controllerTray.setTrayId(00);
			boardSubmodelId = "39";
			// cache related attributes
			physicalCacheSize = 0x2000; // 8192 Megs
			cacheMemorySize = 0x200; // 512 megs
			processorMemorySize = 0x80; // 128 megs
			// driver related variables
			hostDrivecount = getDrivesPerTray(0);
			baseIoa = 4;
			driveIoa = 4;
			driveTypes = getDriveTypes(0);
		}
		else if (m_ControllerType.equals("1332"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "1332";
			trayType = 13;
			controllerTray.setTrayId(00);
			boardSubmodelId = "39";
			// cache related attributes
			physicalCacheSize = 0x2000; // 8192 Megs
			cacheMemorySize = 0x200; // 512 megs
			processorMemorySize = 0x80; // 128 megs
			// driver related variables
			hostDrivecount = getDrivesPerTray(0);
			baseIoa = 4;
			driveIoa = 4;
			driveTypes = getDriveTypes(0);
		}
		else if (m_ControllerType.equals("6091"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "6091";
			boardSubmodelId = "56";
			trayType = 9;
			controllerTray.setTrayId(80);
			controllerTray.setLocateTray(true);
			// cache related attributes
			physicalCacheSize = 0x1000; // 4096 Megs
			cacheMemorySize = 0x1000; // 4096 megs
			processorMemorySize = 0x200; // 512 megs
			// No drive slots: this type is not front/back, so its drives sit only in the separate
			// drive trays.
			hostDrivecount = 0;
			baseIoa = 4;
			driveIoa = 4;
			driveTypes = getDriveTypes(0);

		}
		else if (m_ControllerType.equals("5884"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "5884";
			trayType = 7;
			controllerTray.setTrayId(00);
			// cache related attributes
			physicalCacheSize = 0x2000; // 8192 Megs
			cacheMemorySize = 0x400; // 1024 megs
			processorMemorySize = 0x80; // 128 megs
			// driver related variables
			hostDrivecount = 0;
			baseIoa = 4;
			driveIoa = 4;
			driveTypes = getDriveTypes(0);

		}
		else if (m_ControllerType.equals("4884"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "4884";
			trayType = 7;
			controllerTray.setTrayId(00);
			// cache related attributes
			physicalCacheSize = 0x2000; // 8192 Megs
			cacheMemorySize = 0x400; // 1024 megs
			processorMemorySize = 0x80; // 128 megs
			// driver related variables
			hostDrivecount = 0;
			baseIoa = 4;
			driveIoa = 4;
			driveTypes = getDriveTypes(0);

		}
		else if (m_ControllerType.equals("2882"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "2882";
			trayType = 8;
			controllerTray.setTrayId(00);
			// cache related attributes
			physicalCacheSize = 0x2000; // 8192 Megs
			cacheMemorySize = 0x80; // 128 megs
			processorMemorySize = 0x80; // 128 megs
			// driver related variables
			baseIoa = 4;
			driveIoa = 4;
			hostDrivecount = getDrivesPerTray(0);
			driveTypes = getDriveTypes(0);

		}
		else if (m_ControllerType.equals("2822"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "2822";
			trayType = 8;
			trayTechnologyType = 3;
			controllerTray.setTrayId(00);
			// cache related attributes
			physicalCacheSize = 0x2000; // 8192 Megs
			cacheMemorySize = 0x80; // 128 megs
			processorMemorySize = 0x80; // 128 megs
			// driver related variables
			baseIoa = 4;
			driveIoa = 4;
			hostDrivecount = getDrivesPerTray(0);
			driveTypes = getDriveTypes(0);

		}
		else if (m_ControllerType.equals("1532"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "1532";
			trayType = 5;
			trayTechnologyType = 0;
			controllerTray.setTrayId(00);

			// cache related attributes
			physicalCacheSize = 0x2000; // 8192 Megs
			cacheMemorySize = 0x80; // 128 megs
			processorMemorySize = 0x80; // 128 megs
			// drive variables
			baseIoa = 2;
			driveIoa = 2;
			hostDrivecount = getDrivesPerTray(0);
			driveTypes = getDriveTypes(0);

		}
		else if (m_ControllerType.equals("7091"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "7091";
			boardSubmodelId = "55";
			trayType = 10;
			controllerTray.setTrayId(80);
			controllerTray.setLocateTray(true);
			// cache related attributes
			physicalCacheSize = 0x2000; // 8192 Megs
			cacheMemorySize = 0x400; // 1024 megs
			processorMemorySize = 0x400; // 1024 megs
			// driver related variables
			hostDrivecount = 0;
			baseIoa = 4;
			driveIoa = 4;
			driveTypes = getDriveTypes(0);

		}
		else if (m_ControllerType.equals("4980"))
		{
			// tray attributes
			m_NumberOfControllers = 2;
			boardId = "4980";
			trayType = 9;
			controllerTray.setTrayId(80);
			controllerTray.setLocateTray(true);
			// cache related attributes
			cacheMemorySize = 0x400; // 1024 megs
			processorMemorySize = 0x80; // 128 megs
			// driver related variables
			hostDrivecount = 0;
			baseIoa = 2;
			driveIoa = 2;
			driveTypes = getDriveTypes(0);

		}
		else if (m_ControllerType.equals("2330"))
		{
			m_NumberOfControllers = 2;
			boardId = "2330";
			trayType = 9;
			controllerTray.setTrayId(80);
			controllerTray.setLocateTray(true);
			// cache related attributes
			cacheMemorySize = 0x400; // 1024 megs
			processorMemorySize = 0x80; // 128 megs
			// driver related variables
			hostDrivecount = 0;
			baseIoa = 2;
			driveIoa = 2;
			driveTypes = getDriveTypes(0);
		}

		else
		{
			// exit, we don't know what this is
			throw new CreateBundleException(
					"Unknown Controller Type, exiting");
		}

		// Single controller case
		if (this.getIsSimplexMode())
		{
			// Overrides the per-type count after the switch and before the controller array is
			// sized, so only one controller is built.
			m_NumberOfControllers = 1;
		}

		// create controller
		Controller[] controllers = new Controller[m_NumberOfControllers];

		// Set the various controller attributes
		controllerTray.getType().setValue(trayType);
		controllerTray.getTrayTechnologyType().setValue(trayTechnologyType);
		controllerTray.setNumControllerSlots(m_NumberOfControllers);
		controllerTray.setNumDriveSlots(hostDrivecount);
		controllerTray.setDriveTechnologies(getDiscreteDriveTypes(driveTypes));
		controllerTray.getTrayRef().setRefToken(
				getUniqueSYMbolRef().getRefToken());
		controllerTray.getOrientation().setValue(0x1);
		controllerTray.setNonRedundantAccess(false);

		// inventory part information
		controllerTray.setPartNumber("348-0053047"); // made up
		controllerTray.setSerialNumber("1T94801497"); // made up
		controllerTray.setVendorName(this.getVendor());
		Date today = new Date();
		// The manufactureDate attribute
		// is in seconds from 1970, so need to divide
		// our millisec by 1000
		controllerTray.setManufacturerDate(today.getTime() / 1000);
		controllerTray.setFruType("FT TRAY");
		controllerTray.setTrayIDMismatch(false);
		controllerTray.setTrayIDConflict(false);
		controllerTray.setEsmVersionMismatch(false);
		controllerTray.setEsmMiswire(false);
		controllerTray.setUnsupportedTray(false);

		// Speed attribute
		controllerTray.setMaxSpeed(new InterfaceSpeed(3));

		controllerTray.setEsmFactoryDefaultsMismatch(false);

		// physical location attributes
		controllerTray.getPhysicalLocation().setSlot(1);
		controllerTray.getPhysicalLocation().setTrayRef(
				controllerTray.getTrayRef());
		controllerTray.getPhysicalLocation().getLocationParent().getRefType()
				.setValue(0);
		controllerTray.getPhysicalLocation().getLocationParent().setSymbolRef(
				m_RefGenerator.getUniqueSYMbolRef());
		controllerTray.getPhysicalLocation().setLocationPosition(1);

		controllerTray.setEsmFactoryDefaultsMismatch(false);

		// Create the controllers and add them to the
		// controller array

		for (int h = 0; h < m_NumberOfControllers; h++)
		{
			// create the new controller
			controllers[h] = createController(controllerTray.getTrayRef(),
					(1 + h), baseIoa, driveIoa);

			controllers[h].setBoardID(boardId);
			controllers[h].setBoardSubmodelID(boardSubmodelId);
			controllers[h].setPhysicalCacheMemorySize(physicalCacheSize);
			controllers[h].setCacheMemorySize(cacheMemorySize);
			controllers[h].setProcessorMemorySize(processorMemorySize);

			// do we need to add SAS channels
			if (controllers[h].getBoardID().equals(new String("1532")))
			{
				// SAS drive channels
				IOInterfaceTypeData[] iod = createSasInterfaces(h,
						driveIoa, controllers[h].getControllerRef());
				// 1532 replaces only its drive interfaces with SAS ones; 2330 below replaces both
				// drive and host interfaces.
				controllers[h].setDriveInterfaces(iod);
			}
			// 7091 fixes the speed of its fibre host interfaces
			else if (controllers[h].getBoardID().equals(new String("7091")))
			{
				IOInterfaceTypeData[] hostChannels = controllers[h]
						.getHostInterfaces();
				for (int i = 0; i < hostChannels.length; i++)
				{
					System.out.println("Host Interface Type="
							+ hostChannels[i].getInterfaceType().getValue());
					// Only type 2 host interfaces get the fixed speed; others keep what
					// createController gave them.
					if (hostChannels[i].getInterfaceType().getValue() == 2)
					{
						hostChannels[i].getFibre().getMaximumInterfaceSpeed()
								.setValue(15);

						hostChannels[i].getFibre().getCurrentInterfaceSpeed()
								.setValue(15);
					}

				}// end of for looping through host interfaces

			}// end of else if
			else if (controllers[h].getBoardID().equals(new String("4980")))
			{
				// fix the speed of the drive interfaces
				IOInterfaceTypeData[] driveChannels = controllers[h]
						.getDriveInterfaces();
				for (int i = 0; i < driveChannels.length; i++)
				{
					driveChannels[i].getFibre().getMaximumInterfaceSpeed()
							.setValue(4);

					driveChannels[i].getFibre().getCurrentInterfaceSpeed()
							.setValue(4);
				}

				// fix the speed of the host interfaces
				IOInterfaceTypeData[] hostChannels = controllers[h]
						.getHostInterfaces();
				for (int i = 0; i < hostChannels.length; i++)
				{
					hostChannels[i].getFibre().getMaximumInterfaceSpeed()
							.setValue(15);

					hostChannels[i].getFibre().getCurrentInterfaceSpeed()
							.setValue(15);
				}// end of for looping through host interfaces

			}
			// 2330
			else if (controllers[h].getBoardID().equals(new String("2330")))
			{
				// SAS drive channels
				IOInterfaceTypeData[] iod = createSasInterfaces(h,
						driveIoa, controllers[h].getControllerRef());
				controllers[h].setDriveInterfaces(iod);
				// now we need the host Interfaces to be SAS as well
				iod = createSasInterfaces(h, baseIoa, controllers[h]
						.getControllerRef());
				controllers[h].setHostInterfaces(iod);
			}
		}

		// add the inventory components of the controller tray
		createTrayComponents(controllerTray, controllers[0]);
		// add the controllers to the bundle
		m_FakeObjectBundle.setController(controllers);
		// set the final tray object
		return controllerTray;
	}

	/**
	 * builds the drive trays
	 * 
	 * @param trays
	 *            - the array of trays
	 */
	public void buildDriveTrays(Tray[] trays)
	{
		// base turns a tray array index into a configuration tray index: config index = i - base.
		// Non-front/back arrays hold a controller tray at 0 with no configuration entry, so tray 1
		// reads entry 0. For front/back, entry 0 belongs to the controller tray, so tray 1 reads
		// entry 1.
		int base = 0;
		if (!m_IsFrontBack)
		{
			base = 1;
		}
		for (int i = 1; i < trays.length; i++)
		{
			Tray dt = new Tray();
			dt.getType().setValue(getTrayType(i - base));
			dt.getTrayRef().setRefToken(getUniqueSYMbolRef().getRefToken());
			dt.getOrientation().setValue(0x1);
			dt.setNumControllerSlots(0);
			dt.setNumDriveSlots(getDrivesPerTray(i - base));

			// The tray ID equals the array index.
			dt.setTrayId(i);
			dt.setNonRedundantAccess(false);

			// inventory part attributes
			String mOne = "348-00";
			String mTwo = String.valueOf(53048 + i);
			// Example: tray 1 gets part number "348-0053049" and serial number "1T94810022".
			dt.setPartNumber(mOne + mTwo); // made up
			mOne = "1T94";
			mTwo = String.valueOf(810021 + i);
			dt.setSerialNumber(mOne + mTwo); // made up
			dt.setVendorName(this.getVendor());
			Date today = new Date();
			// The manufactureDate attribute
			// is in seconds from 1970, so needto divide
			// our millisec by 1000
			dt.setManufacturerDate(today.getTime() / 1000);
			String fruString = "1";
			dt.setFruType(fruString.toString());
			dt.setTrayIDMismatch(false);
			dt.setTrayIDConflict(false);
			dt.setEsmVersionMismatch(false);
			dt.setEsmMiswire(false);
			dt.setUnsupportedTray(false);

			// Speed attribute
			InterfaceSpeed speed = new InterfaceSpeed(3);
			dt.setMaxSpeed(speed);

			// Drive Technology attributes
			dt.setTrayTechnologyType(new TrayTechnologyType(
					this.getDriveType(i - base)));

			// Front End Interface attribute
			dt.setFrontEndInterfaceTechnology(getFrontEndTechnology(i - base));

			dt.setDriveTechnologies(getDiscreteDriveTypes(getDriveTypes(i - base)));

			dt.setEsmFactoryDefaultsMismatch(false);

			// physical location attributes
			dt.getPhysicalLocation().setSlot(i + 1);
			dt.getPhysicalLocation().setTrayRef(dt.getTrayRef());
			dt.getPhysicalLocation().getLocationParent().getRefType().setValue(
					0);
			dt.getPhysicalLocation().getLocationParent().setSymbolRef(
					m_RefGenerator.getUniqueSYMbolRef());
			// Slot and position are i + 1 because the controller tray takes 1.
			dt.getPhysicalLocation().setLocationPosition(i + 1);

			dt.setEsmFactoryDefaultsMismatch(false);
			// trays of type 10 have a configurable tray id
			if (getTrayType(i - base) == 10)
			{
				dt.setHasConfigurableTrayId(true);
				dt.setLocateTray(true);
			}

			// add the inventory components of the drive tray
			createTrayComponents(dt, null);
			// add the tray to the tray array
			trays[i] = dt;
		}
	}

	/**
	 * build the drives
	 * 
	 * @param trays
	 *            the array of trays
	 */
	public void buildDrives(Tray[] trays)
	{
		// drive attributes
		int base, currentTray, i, l;
		long driveCapacity;
		boolean driveHotSpare;

		// Configuration tray i is array tray i + base, the inverse of the mapping in
		// buildDriveTrays.
		base = 0;
		if (!m_IsFrontBack)
		{
			base = 1;
		}
		// create the drives
		Drive[] drives = new Drive[this.getDriveCount()];

		PhysicalDriveType[] driveTypes;
		int drivesPerTray;
		int btr = 0;
		// btr counts drives across all trays. getDriveCount must equal the sum of getDrivesPerTray
		// over all drive trays, or the array overflows or ends in null entries.
		for (i = 0; i < this.getDriveTrayCount(); i++)
		{
			currentTray = i + base;

			driveTypes = getDriveTypes(i);
			drivesPerTray = getDrivesPerTray(i);
			for (l = 0; l < drivesPerTray; l++)
			{
				// getDriveSize is in gigabytes. Example: 300 gives 322122547200 bytes.
				driveCapacity = this.getDriveSize(btr) * ONE_GIGABYTE;
				driveHotSpare = this.getDriveHotSpare(btr);

				drives[btr] = new Drive();
				drives[btr].setWorkingChannel(1);
				drives[btr].setOffline(false);

				drives[btr].setHotSpare(driveHotSpare);
				// sequential drive ref
				drives[btr].getDriveRef().setRefToken(
						getUniqueSYMbolRef().getRefToken());
				drives[btr].getStatus().setValue(getDriveStatus(btr));
				drives[btr].getCause().setValue(0x1);
				// -1 means no group. Assignment sets a group index, and assignDrivesForFreeExtent
				// resets unassigned drives to -1.
				drives[btr].setVolumeGroupIndex(-1);

				drives[btr].getSparedForDriveRef().setRefToken(new byte[20]);

				// set to NULL wwn
				drives[btr].getMirrorDrive().setRefToken(new byte[20]);

				drives[btr].getCurrentVolumeGroupRef().setRefToken(new byte[20]);

				// for the moment, mark all the drives as
				// being available, unless they are hot spares
				if (driveHotSpare)
				{
					// Hot spares start unavailable, so group assignment never takes them.
					drives[btr].setAvailable(false);
				}
				else
				{
					drives[btr].setAvailable(true);
				}
				// The tray's front end interface decides the addressing. Values 1 and 2 give fibre
				// addresses on channels 1 and 4 with loop ID btr, and 4 gives SAS ports on
				// channels 1 and 2. Any other value is treated like 2.
				switch (trays[currentTray].getFrontEndInterfaceTechnology()
						.getValue())
				{
					case 1:
						DriveTypeData driveType = new DriveTypeData();
						DriveType type = new DriveType();
						type.setValue(1);
						driveType.setDriveType(type);
						FibreDriveAddress[] fibreDA = new FibreDriveAddress[2];
						fibreDA[0] = new FibreDriveAddress();
						fibreDA[0].setChannel(1);
						fibreDA[0].setLoopID(btr);

						fibreDA[1] = new FibreDriveAddress();
						fibreDA[1].setChannel(4);
						fibreDA[1].setLoopID(btr);

						driveType.setFibre(fibreDA);
						drives[btr].setInterfaceType(driveType);
						break;
					case 2:
						DriveTypeData driveType4GB = new DriveTypeData();
						DriveType type4GB = new DriveType();
						type4GB.setValue(2);
						driveType4GB.setDriveType(type4GB);
						FibreDriveAddress[] fda4GB = new FibreDriveAddress[2];
						fda4GB[0] = new FibreDriveAddress();
						fda4GB[0].setChannel(1);
						fda4GB[0].setLoopID(btr);

						fda4GB[1] = new FibreDriveAddress();
						fda4GB[1].setChannel(4);
						fda4GB[1].setLoopID(btr);

						driveType4GB.setFibre(fda4GB);
						drives[btr].setInterfaceType(driveType4GB);
						break;
					case 4:
						DriveTypeData sasDriveTypeData = new DriveTypeData();
						DriveType sas = new DriveType();
						sas.setValue(4);
						sasDriveTypeData.setDriveType(sas);
						// create a SAS address
						byte[] sasAddress = new byte[8];
						for (int q = 0; q < sasAddress.length; q++)
						{
							sasAddress[q] = 0;
						}
						sasDriveTypeData.getSas().getDeviceName().setValue(
								sasAddress);

						SasDrivePortAddress[] drivePorts = new SasDrivePortAddress[2];

						for (int h = 0; h < drivePorts.length; h++)
						{
							drivePorts[h] = new SasDrivePortAddress();
							drivePorts[h].setChannel(h + 1);
							sasAddress[h] = 1;

							drivePorts[h].getPortIdentifier().setValue(sasAddress);
						}
						// set the interfaces
						sasDriveTypeData.getSas().setDrivePortAddresses(
								drivePorts);
						drives[btr].setInterfaceType(sasDriveTypeData);
						// the physical drive type is based on the
						// enclosure
						drives[btr].setPhyDriveType(new PhysicalDriveType(6));

						drives[btr].getPhyDriveTypeData().getPhyDriveType()
								.setValue(6);
						break;
					default:
						DriveTypeData driveTypeDefault = new DriveTypeData();
						DriveType typeDefault = new DriveType();
						typeDefault.setValue(2);
						driveTypeDefault.setDriveType(typeDefault);
						FibreDriveAddress[] fdaDefault = new FibreDriveAddress[2];
						fdaDefault[0] = new FibreDriveAddress();
						fdaDefault[0].setChannel(1);
						fdaDefault[0].setLoopID(btr);

						fdaDefault[1] = new FibreDriveAddress();
						fdaDefault[1].setChannel(4);
						fdaDefault[1].setLoopID(btr);

						driveTypeDefault.setFibre(fdaDefault);
						drives[btr].setInterfaceType(driveTypeDefault);
						break;

				}

				drives[btr].getPhysicalLocation().setSlot(l + 1);
				drives[btr].getPhysicalLocation().setTrayRef(
						trays[currentTray].getTrayRef());
				drives[btr].getPhysicalLocation().getLocationParent()
						.getRefType().setValue(0);
				drives[btr].getPhysicalLocation().getLocationParent()
						.getSymbolRef().setRefToken(
								this.appendNbytes(trays[currentTray]
										.getTrayRef().getRefToken(), 20));
				drives[btr].getPhysicalLocation().setLocationPosition(
						drives[btr].getPhysicalLocation().getSlot());

				// inventory part information
				drives[btr].setManufacturer(this.getDriveManufacturer(btr));
				Date today = new Date();
				// The manufactureDate attribute
				// is in seconds from 1970, so
				// needto divide
				// our millisec by 1000
				drives[btr].setManufacturerDate(today.getTime() / 1000);
				drives[btr].setProductID(this.getDriveID(btr));
				// made up serial number, unique per drive
				drives[btr].setSerialNumber(new Integer(72360 + btr)
						.toString());
				drives[btr].setSoftwareVersion("F454");

				drives[btr].setCurrentSpeed(new InterfaceSpeed(3));
				drives[btr].setBlkSize(0x200);
				drives[btr].setUsableCapacity(driveCapacity);
				drives[btr].setRawCapacity(ArrayConstants
						.getRawCapacity(driveCapacity));

				// WorldWide Name
				drives[btr].setWorldWideName(getUniqueSYMbolRef()
						.getRefToken());

				drives[btr].setUncertified(false);

				// Max Speed of this drive
				drives[btr].setMaxSpeed(new InterfaceSpeed(3));
				// SpindleSpeed
				drives[btr].setSpindleSpeed(15000);
				drives[btr].setBypassSource(new ObjectReference[] {});

				drives[btr]
						.setPhyDriveType(driveTypes[l]);
				// carry inheritance forward
				drives[btr].getPhyDriveTypeData().setPhyDriveType(
						driveTypes[l]);
				// add SATA Drive Attributes if
				// the drive type is SATA
				if (drives[btr].getPhyDriveType().getValue() == 3)
				{
					drives[btr].getPhyDriveTypeData().getSataDriveAttributes()
							.setAtaDiskFwRevision("AtaDiskFwRevision");

					drives[btr].getPhyDriveTypeData().getSataDriveAttributes()
							.setAtaDiskModelNumber("AtaDiskModelNumber");

					drives[btr].getPhyDriveTypeData().getSataDriveAttributes()
							.getTranslatorData().setProductId("ProductId");

					drives[btr].getPhyDriveTypeData().getSataDriveAttributes()
							.getTranslatorData().setProductRevLevel(
									"ProductRevLevel");
					drives[btr].getPhyDriveTypeData().getSataDriveAttributes()
							.getTranslatorData().setVendorId("VendorId");

					if (this.getDriveType(i) == 2)
					{
						drives[btr].getPhyDriveTypeData()
								.getSataDriveAttributes().getTranslatorData()
								.getSatType().setValue(1);
					}
					else
					{
						drives[btr].getPhyDriveTypeData()
								.getSataDriveAttributes().getTranslatorData()
								.getSatType().setValue(3);
					}

				}

				drives[btr].setFdeCapable(getDriveFdeCapable(btr));
				drives[btr].setFdeEnabled(false);
				drives[btr].setFdeLocked(false);
				drives[btr].setLockKeyID(m_EmptyLockKeyID);

				btr++;
			}
		}

		m_FakeObjectBundle.setDrive(drives);

	}

	/**
	 * Fails the second drive and records a MEL entry for it
	 */
	public void createDriveMel()
	{
		// Acts only when at least two drives exist; otherwise m_MelEntries is left as it was.
		// Drive index 1 gets status 4, becomes unavailable and runs at speed 2.
		Drive[] drives = m_FakeObjectBundle.getDrive();

		MelEntry[] events = new MelEntry[1];
		MelEntry event = new MelEntry();

		// raw data of the event
		byte[] aa = new byte[30];
		if (drives.length > 1)
		{
			aa[0] = 49;
			aa[1] = 48;
			aa[2] = 49;
			aa[3] = 53;
			aa[4] = 55;
			aa[5] = 50;
			aa[6] = 52;
			aa[7] = 55;
			aa[8] = 56;
			aa[9] = 53;

			// fails the second drive
			drives[1].setStatus(new DriveStatus(4));
			drives[1].setAvailable(false);
			// lowers its speed
			drives[1].setCurrentSpeed(new InterfaceSpeed(2));

			// store the drive bypassed mel event
			m_MelEntries = new MelEntryList();

			event.setSequenceNumber(0);
			event.setEventType(0x2812);
			Date today = new Date();
			// The time stamp
			// is in seconds from 1970, so need to
			// divide
			// our millisec by 1000
			event.setTimeStamp(today.getTime() / 1000);
			EventCategory evc = new EventCategory();
			evc.setValue(1);
			event.setCategory(evc);
			EventComponentType et = new EventComponentType();
			et.setValue(1);
			event.setComponentType(et);
			event.setComponentLocation(new ComponentLocation());
			event.setLocationValid(false);
			EventPriority ep = new EventPriority();
			ep.setValue(0);
			event.setPriority(ep);
			event.setASC(1);
			event.setASCQ(1);
			event.setSenseKey(7);
			event.setRawData(aa);

			// add the event to events array
			events[0] = event;
			m_MelEntries.setEvents(events);

		}
	}

	/**
	 * Pairs the group's drives in bundle order, A with B and C with D. With an odd count, the last
	 * drive stays unpaired after the message.
	 */
	protected void buildRaidOneMirrorDrives(VolumeGroupRef vgr)
	{

		Drive[] drives = m_FakeObjectBundle.getDrive();

		int i;
		ArrayList raidOneDrives = new ArrayList();

		for (i = 0; i < drives.length; i++)
		{
			if (BundleManager.symbolRefsEquals(drives[i]
					.getCurrentVolumeGroupRef(), vgr))
			{
				raidOneDrives.add(drives[i]);
			}
		}

		// there needs to be an even number of raid 1 drives
		if (raidOneDrives.size() % 2 == 1)
		{
			System.out
					.println("ERROR: buildRaidOneMirrorDrives called on a volGroup with an uneven number of drives.");
		}

		for (i = 0; i + 1 < raidOneDrives.size(); i += 2)
		{
			((Drive) raidOneDrives.get(i)).setMirrorDrive(((Drive) raidOneDrives
					.get(i + 1)).getDriveRef());
			((Drive) raidOneDrives.get(i + 1)).setMirrorDrive(((Drive) raidOneDrives
					.get(i)).getDriveRef());
		}
	}

	/**
	 * Builds the volume groups and volumes on those volume groups.
	 */
	public void buildVolumeGroups() throws CreateBundleException
	{
		VolumeCreationDescriptor volumeCreationDescriptor = new VolumeCreationDescriptor();
		Volume vol;
		String volumeName;
		int volumesInGroup, replicateVolCount, j, currentLun, drivesForGroup;
		long runningOffset, driveSize;
		boolean cacheRead, cacheWrite;
		int raidToCreate, replicateCount, replIndex, currentVolume, vgIndex;
		replicateCount = replIndex = currentVolume = vgIndex = 0;

		StorageArray sar = m_FakeObjectBundle.getSa();

		volumeCreationDescriptor.setCandidate(new VolumeCandidate());
		volumeCreationDescriptor.setReadAhead(5);
		cacheWrite = this.getDefaultWriteCacheEnabled();
		cacheRead = this.getDefaultReadCacheEnabled();
		volumeCreationDescriptor
				.setSegmentSize(this.getDefaultSegmentSize());
		switch (this.getDefaultRaidLevel())
		{
			case 0:
				volumeCreationDescriptor.getCandidate().setRaidLevel(
						new RAIDLevel(0));
				break;
			case 1:
				volumeCreationDescriptor.getCandidate().setRaidLevel(
						new RAIDLevel(1));
				break;
			case 3:
				volumeCreationDescriptor.getCandidate().setRaidLevel(
						new RAIDLevel(3));
				break;
			case 5:
				volumeCreationDescriptor.getCandidate().setRaidLevel(
						new RAIDLevel(5));
				break;
			case 6:
				volumeCreationDescriptor.getCandidate().setRaidLevel(
						new RAIDLevel(6));
				break;

			default:
				System.out
						.println("The DEFAULT_RAID_LEVEL is set to an invalid option");
				System.out.println("Defaulting to Raid 0");
				volumeCreationDescriptor.getCandidate().setRaidLevel(
						new RAIDLevel(0));
				break;

		}

		// create volume groups
		VolumeGroup[] volumeGroups = new VolumeGroup[this.getVolumeGroupCount()];
		Volume[] volumes = new Volume[calculateNumberOfVolumes()];

		for (int i = 0; i < volumeGroups.length; i++)
		{

			// need to make sure we carry this along
			runningOffset = 0;

			// create a new volume group object;
			volumeGroups[i] = new VolumeGroup();

			if (replicateCount > 0)
			{
				// a replicate reuses the configuration of the last
				// configured volume group
				replicateCount--;
			}
			else
			{
				// A replicated volume group takes its settings from the last group read from
				// configuration, so vgIndex only moves on here. Configuration entries are numbered
				// by array position plus one, which skips the entries a replica stands in for.
				// Example: if entry 1 asks for 2 replicates, array groups 0, 1 and 2 all use
				// vgIndex 1, and array group 3 reads entry 4.
				vgIndex = i + 1;
				replicateCount = this.getReplicateVolumeGroupCount(vgIndex);
				// replIndex keeps the full replicate count while replicateCount counts down, so
				// replIndex minus replicateCount is the position of the current copy: 0 for the
				// configured group, then 1, 2 and so on.
				replIndex = replicateCount;
			}
			// set the values of the volume group
			volumeGroups[i].setSequenceNum(i + 1);
			UserAssignedLabel mLabel = new UserAssignedLabel();
			mLabel.setValue(UnicodeTranslator.getBytes(this
					.getVolumeGroupLabel(volumeGroups[i].getSequenceNum())));
			volumeGroups[i].setLabel(mLabel);
			volumeGroups[i].setOffline(false);
			volumeGroups[i].getState().setValue(4);
			// some dummy variables
			volumeGroups[i].setWorldWideName(this.getUniqueSYMbolRef()
					.getRefToken());
			volumeGroups[i].setReserved1(new byte[12]);
			volumeGroups[i].getVolumeGroupRef().setRefToken(
					this.getUniqueSYMbolRef().getRefToken());

			volumeGroups[i].setSecurityType(getVolumeGroupSecurityType(vgIndex));

			// Only the first group with security type 3 creates the array's lock key. Later groups
			// find getSecurityLockKey already true and share that key reference, which
			// assignVolumeGroupToFDEDrives copies onto their drives. For that reason this must run
			// before the drives are assigned.
			if (volumeGroups[i].getSecurityType().getValue() == 3
					&& !sar.getSecurityLockKey())
			{
				sar.setSecurityLockKey(true);

				sar.getLockKeyIDRef().setRefToken(
						m_RefGenerator.getUniqueSYMbolRef().getRefToken());

				m_FakeObjectBundle.setLockKeyIDs(new LockKeyID[1]);

				m_FakeObjectBundle.getLockKeyIDs()[0] = new LockKeyID();
				m_FakeObjectBundle.getLockKeyIDs()[0].getLockKeyIDRef()
						.setRefToken(sar.getLockKeyIDRef().getRefToken());
				m_FakeObjectBundle.getLockKeyIDs()[0]
						.setLockKeyID(getInitialLockKey(null));
			}

			drivesForGroup = this.getVolumeGroupDriveCount(vgIndex);
			driveSize = this.getVolumeGroupDriveSize(vgIndex);
			volumesInGroup = this.getVolumeGroupVolumeCount(vgIndex);
			raidToCreate = this.getVolumeGroupRaidLevel(vgIndex);
			// check to see the raid level of this volume group
			switch (raidToCreate)
			{
				case 0:
					volumeGroups[i].setRaidLevel(new RAIDLevel(0));
					break;
				case 1:
					volumeGroups[i].setRaidLevel(new RAIDLevel(1));
					break;
				case 3:
					volumeGroups[i].setRaidLevel(new RAIDLevel(3));
					break;
				case 5:
					volumeGroups[i].setRaidLevel(new RAIDLevel(5));
					break;
				case 6:
					volumeGroups[i].setRaidLevel(new RAIDLevel(6));
					break;

				default:
					System.out.println("The VG_" + vgIndex
							+ "_RAID_LEVEL is set to an invalid option");
					System.out.println("Defaulting to Raid 0");
					volumeGroups[i].setRaidLevel(new RAIDLevel(0));
					break;
			}

			boolean returnAssignFlag;

			// Security type 1 takes ordinary drives. Every other type goes through the FDE path,
			// which accepts only types 2 and 3, so any other value ends in the exception below.
			if (volumeGroups[i].getSecurityType().getValue() == 1)
			{
				returnAssignFlag = assignVolumeGroupToDrives(volumeGroups[i]
						.getVolumeGroupRef(), drivesForGroup, driveSize
						* ONE_GIGABYTE, vgIndex);

				if (!returnAssignFlag)
				{
					throw new CreateBundleException("Not enough drives of size "
							+ driveSize
							+ " GigaBytes to create VolumeGroup # " + (i + 1));
				}
			}
			else
			{
				returnAssignFlag = assignVolumeGroupToFDEDrives(
						volumeGroups[i].getVolumeGroupRef(), drivesForGroup,
						driveSize * ONE_GIGABYTE, vgIndex);

				if (!returnAssignFlag)
				{
					throw new CreateBundleException(
							"Not enough FDE drives of size "
									+ driveSize
									+ " GigaBytes to create VolumeGroup # "
									+ (i + 1));
				}
			}

			// Mirror pairs are made only after assignment, because pairing finds the drives by
			// their new volume group reference.
			if (raidToCreate == 1)
			{
				buildRaidOneMirrorDrives(volumeGroups[i].getVolumeGroupRef());
			}

			// here is where we create the volumes, replicated volumes
			// consume the configuration entries following them
			for (j = 0; j < volumesInGroup; j += replicateVolCount, j++)
			{
				// because we edit the candidate values, we have to
				// reclone the candidate as well
				VolumeCreationDescriptor localVolumeCreationDescriptor = new VolumeCreationDescriptor(
						volumeCreationDescriptor);
				localVolumeCreationDescriptor
						.setCandidate(new VolumeCandidate(
								volumeCreationDescriptor.getCandidate()));

				// A volume always takes its group's RAID level, whatever getDefaultRaidLevel chose
				// for the shared descriptor.
				localVolumeCreationDescriptor.getCandidate().setRaidLevel(
						volumeGroups[i].getRaidLevel());

				localVolumeCreationDescriptor.setCapacity(this
						.getVolumeSize(vgIndex, j + 1)
						* ONE_GIGABYTE);
				volumeName = this.getVolumeName(vgIndex, j + 1);

				// The enclosing loop adds this count to j before its own increment, so a volume's
				// replicas use up the configuration entries after it. Example: entry 1 with 2
				// replicas creates three volumes, and the next volume is read from entry 4.
				replicateVolCount = this.getReplicateVolumeCount(vgIndex,
						j + 1);
				cacheRead = this.getReadCacheEnabled(vgIndex, j + 1);
				cacheWrite = this.getWriteCacheEnabled(vgIndex, j + 1);
				localVolumeCreationDescriptor.setSegmentSize(this
						.getSegmentSize(vgIndex, j + 1));
				// Pre-Set the
				// controller
				// manager

				localVolumeCreationDescriptor
						.setManager(m_FakeObjectBundle
								.getController()[this
								.getPreferredController(vgIndex, j + 1) - 1]
								.getControllerRef());

				currentLun = 0;
				for (int replicatedVolumeBehavior = 0; (replicatedVolumeBehavior <= replicateVolCount); replicatedVolumeBehavior++)
				{
					// if this volume doesn't have it's own user volume name
					// it will have the label of the base volume
					String volName = volumeName;

					// initialize the volume
					vol = new Volume();
					// initialize the volume descriptor
					VolumeCreationDescriptor replicaDescriptor = new VolumeCreationDescriptor(
							localVolumeCreationDescriptor);
					replicaDescriptor
							.setCandidate(new VolumeCandidate(
									localVolumeCreationDescriptor
											.getCandidate()));
					// initialize the volume descriptor label
					replicaDescriptor.setLabel(new UserAssignedLabel());
					if ((replicateVolCount > 0) || (replIndex > 0))
					{
						// number the replicated volumes
						int volNum = replicatedVolumeBehavior + 1
								+ ((replIndex - replicateCount) * (replicateVolCount + 1));
						// Worked example: with replIndex 2, replicateCount 1 and replicateVolCount
						// 1, the second copy of a group numbers its volumes 1 + 1 * 2 = 3 and 2 +
						// 1 * 2 = 4. This continues after 1 and 2 from the configured group. A
						// volume with no replicas, in a group with no replicas, keeps its plain
						// name.
						volName += volNum;
					}

					if (currentLun != 0)
					{
						// rotate the managing controller
						replicaDescriptor
								.setManager(m_FakeObjectBundle.getController()[m_CurrentController]
										.getControllerRef());
						m_CurrentController++;
						m_CurrentController %= this.m_NumberOfControllers;

					}

					// Labels are stored as two bytes for each byte of the name in the default
					// charset, a zero first and the byte second. Example: "Vol" becomes
					// 0,'V',0,'o',0,'l'. buildSnapshots finds base volumes by comparing against
					// exactly this encoding.
					byte[] bytes = volName.getBytes();
					// two bytes for every one byte
					byte[] conversionArray = new byte[bytes.length * 2];
					// first bit is 0 and second is the byte value
					for (int q = 0; q < bytes.length; q++)
					{
						conversionArray[2 * q] = 0;
						conversionArray[(2 * q) + 1] = bytes[q];
					}

					replicaDescriptor.getLabel().setValue(conversionArray);

					// make sure that there is space here
					// if this if is true, then not enough space exists
					// to create this volume
					if ((replicaDescriptor.getCapacity() + runningOffset) > this
							.calculateVolumeGroupUsableSize(volumeGroups[i]))
					{
						// Reached when the volume would end past the group's usable size. Volumes
						// are laid end to end from offset 0, and runningOffset marks the end of
						// those already placed. Example: with 100 GB usable and 70 GB used, a 40
						// GB volume fails as 10 Gigabytes too large.
						throw new CreateBundleException(
								"When trying to create Volume "
										+ volName
										+ " there was not enough space remaining to create it for VolumeGroup "
										+ (i + 1)
										+ "\nIt is "
										+ ((replicaDescriptor
												.getCapacity() + runningOffset) - calculateVolumeGroupUsableSize(volumeGroups[i]))
										/ ONE_GIGABYTE
										+ " Gigabytes too large.");
					}

					VolumeManager.initializeVolumeObject(volumeGroups[i]
							.getVolumeGroupRef(), replicaDescriptor,
							runningOffset, vol, m_RefGenerator);

					// hook up the volume cache
					vol.setCache(VolumeManager.initializeVolumeCache(cacheRead,
							cacheWrite));

					// add the volume to the great volume list
					volumes[currentVolume++] = vol;

					// we need to keep track of the running volume offsets
					runningOffset += replicaDescriptor.getCapacity();

				}// replication of volume

			}// creation of volume

		}// end of volume group creation

		// Runs once all groups are placed: drives still available go back to group index -1, so
		// only assigned drives keep a group index.
		assignDrivesForFreeExtent();

		m_FakeObjectBundle.setVolumeGroup(volumeGroups);
		m_FakeObjectBundle.setVolume(volumes);

	}

	/**
	 * build the snapshot volumes
	 * 
	 * @param hlVol
	 *            the HLVolumeBundle
	 * @throws CreateBundleException 
	 */
	public void buildSnapshots(HLVolumeBundle hlVol) throws CreateBundleException
	{
		VolumeGroup[] volumeGroups = m_FakeObjectBundle.getVolumeGroup();

		Volume[] vol = m_FakeObjectBundle.getVolume();

		Controller[] controllerBundle = m_FakeObjectBundle.getController();
		int snapshotsCount;
		int i;

		// initialize the snapshot objects to an empty set for later appending
		hlVol.setSnapshotVol(new SnapshotVolume[] {});

		// Repository volumes are appended after the existing volumes, one per snapshot and in
		// snapshot order.
		snapshotsCount = this.getSnapshotCount();

		int sourceVolumes = 0;
		for (i = 0; i < vol.length; i++)
		{
			sourceVolumes++;
		}

		Volume[] tmpVolumeArray = new Volume[sourceVolumes + snapshotsCount];

		for (i = 0; i < vol.length; i++)
		{
			tmpVolumeArray[i] = vol[i];
		}
		int j;
		String baseVolume = null;
		for (i = 0; i < snapshotsCount; i++)
		{
			int volumeRef = -1;
			long counter = 0;

			VolumeCreationDescriptor volDesc = new VolumeCreationDescriptor();

			Volume v = new Volume();

			// Create attributes
			int volumeGroupRef = getSnapshotRepositoryVolumeGroup(i + 1);
			// The configured group is 1-based. Only the upper bound is checked; a configured 0
			// gives -1 and fails at the array access.
			volumeGroupRef = volumeGroupRef - 1;

			if (volumeGroupRef >= volumeGroups.length)
			{
				throw new CreateBundleException(
						"The VolumeGroup " + volumeGroupRef
								+ " does not exist for creating Snapshot " + (i + 1));
			}

			// Create attributes
			baseVolume = getSnapshotBaseVolume(i + 1);
			if (baseVolume == null)
			{
				throw new CreateBundleException(
						"Please specify the name of the base Volume for Snapshot " + (i + 1));
			}

			// two bytes for every one byte
			byte[] baseVolumeArray = baseVolume.getBytes();
			// Uses the same encoding as the volume labels in buildVolumeGroups; Arrays.equals
			// below only matches when both sides are built the same way.
			byte[] volName = new byte[baseVolumeArray.length * 2];

			// first bit is 0 and second is the byte value
			for (int q = 0; q < baseVolumeArray.length; q++)
			{
				volName[2 * q] = 0;
				volName[(2 * q) + 1] = baseVolumeArray[q];
			}
			int k;
			// The search covers only volumes that existed before this method ran, so a repository
			// cannot serve as a base volume.
			for (k = 0; k < vol.length; k++)
			{
				if (Arrays.equals(volName, vol[k].getLabel().getValue()))
				{
					volumeRef = k;
					break;
				}
			}

			if (volumeRef == -1)
			{
				throw new CreateBundleException(
						"The Volume " + baseVolume + " was not found for Snapshot " + (i + 1));
			}

			// Set the controller managing this repository and base volume
			volDesc.setManager(controllerBundle[m_CurrentController]
					.getControllerRef());

			// move on to the next controller
			m_CurrentController++;
			// m_CurrentController is shared with volume creation, so repositories continue the
			// same round-robin across controllers.
			m_CurrentController %= this.m_NumberOfControllers;
			// find the end of the last volume in the repository volume group
			for (j = 0; j < vol.length + i; j++)
			{
				if (Arrays.equals(tmpVolumeArray[j].getVolumeGroupRef().getRefToken(),
						(volumeGroups[volumeGroupRef].getVolumeGroupRef())
								.getRefToken()))
				{

					// counter ends as the end of the furthest volume in the repository group.
					// Example: volumes at 0 of size 10 and at 10 of size 20 give 30.
					if (tmpVolumeArray[j].getSectorOffset() + tmpVolumeArray[j].getCapacity() > counter)
					{
						counter = tmpVolumeArray[j].getSectorOffset() + tmpVolumeArray[j].getCapacity();
					}
				}
			}

			// The repository label is the snapshot name plus "R"; "Snap1" becomes "Snap1R".
			String volumeName = getSnapshotName(i);
			// two bytes for every one byte for the name of the repository
			byte[] bytes = new String((volumeName + "R")).getBytes();
			byte[] conversionArray = new byte[bytes.length * 2];

			// first bit is 0 and second is the byte value
			for (int q = 0; q < bytes.length; q++)
			{
				conversionArray[2 * q] = 0;
				conversionArray[(2 * q) + 1] = bytes[q];
			}

			volDesc.setLabel(new UserAssignedLabel());
			volDesc.getLabel().setValue(conversionArray);

			volDesc.setCandidate(new VolumeCandidate());

			// Set the repository Raid Level based on the group it is in
			volDesc.getCandidate().setRaidLevel(
					new RAIDLevel(volumeGroups[volumeGroupRef].getRaidLevel()
							.getValue()));
			volDesc.setSegmentSize(DEFAULT_SEGMENT_SIZE);

			volDesc.setReadAhead(5);
			// The repository gets 20% of the base capacity, truncated to a long. Example: a 10 GB
			// base gives 2147483648 bytes.
			volDesc.setCapacity((long) (vol[volumeRef].getCapacity() * RVM_REPOSITORY_PERCENT));

			if ((volDesc.getCapacity() + counter) > this
					.calculateVolumeGroupUsableSize(volumeGroups[volumeGroupRef]))
			{
				throw new CreateBundleException(
						"When trying to create Repository" + i
								+ " of Volume " + baseVolume
								+ " there was not enough space remaining to create it for VolumeGroup "
								+ (volumeGroupRef + 1));
			}

			VolumeManager.initializeVolumeObject(volumeGroups[volumeGroupRef]
					.getVolumeGroupRef(), volDesc, counter, v,
					m_RefGenerator);

			// turn the cache on for the repository volumes
			v.setCache(VolumeManager.initializeVolumeCache(true, true));

			// stick it on the array
			tmpVolumeArray[vol.length + i] = v;

			// create the snapshot
			createSnapshot(hlVol, vol[volumeRef], v);

		}

		m_FakeObjectBundle.setVolume(tmpVolumeArray);
	}

	/**
	 * build the volume copies
	 * 
	 * @param hlVol
	 *            the HLVolumeBundle object
	 */
	public void buildVolumeCopies(HLVolumeBundle hlVol)
	{
		Volume[] vol = m_FakeObjectBundle.getVolume();

		Controller[] controllerBundle = m_FakeObjectBundle.getController();
		int volCopiesCount;
		int i;

		volCopiesCount = this.getVolumeCopyCount();

		hlVol.setVolumeCopy(new VolumeCopy[volCopiesCount]);

		for (i = 0; i < volCopiesCount; i++)
		{
			hlVol.getVolumeCopy()[i] = new VolumeCopy();

			// Indexes are zero-based positions in the volume array, which by now includes snapshot
			// repositories; they are not range checked. Every copy is handed controller 0.
			int volCopySrcVolIndex = this.getVolumeCopySourceIndex(i);
			int volCopyTgtVolIndex = this.getVolumeCopyTargetIndex(i);
			Volume srcV = vol[volCopySrcVolIndex];
			Volume tgtV = vol[volCopyTgtVolIndex];
			createVolumeCopy(hlVol.getVolumeCopy()[i], srcV.getVolumeRef(),
					tgtV, controllerBundle[0]);
		}

	}

	/**
	 * Calculates the total number of volumes in the bundle
	 * 
	 * @return <code>int</code>
	 */
	protected int calculateNumberOfVolumes()
	{
		int volumesInGroup, replicGrpCount;
		int totalVol = 0;
		volumesInGroup = replicGrpCount = 0;
		int count = this.getVolumeGroupCount();
		// Follows the same indexing as buildVolumeGroups: a replicated group counts as whole
		// copies of its configured group, and the entries it stands in for are skipped. Example:
		// entry 1 has 4 volumes and 1 replicate, so it adds 4 + 4 * 1 = 8 and the loop goes on at
		// entry 3. The result sizes the volume array, so both loops must change together.
		for (int i = 1; i <= count; i += replicGrpCount, i++)
		{
			int vCount = 0;
			volumesInGroup = this.getVolumeGroupVolumeCount(i);
			replicGrpCount = this.getReplicateVolumeGroupCount(i);
			vCount = volumesInGroup + (volumesInGroup * replicGrpCount);
			totalVol += vCount;
		}
		return totalVol;
	}

	/**
	 * adds the feature parameter data
	 * 
	 * @param bundle
	 *            the <code>ObjectBundle</code> to make up
	 */
	@Override
	protected void addFeatureParamsData(ObjectBundle bundle)
	{
		// initialize the feature Params data
		FeatureParams fp = new FeatureParams();

		// segment trans. default
		SegmentSizeTransition[] segTrans = new SegmentSizeTransition[2];
		segTrans[0] = new SegmentSizeTransition();
		segTrans[0].setValue(0x2);
		segTrans[1] = new SegmentSizeTransition();
		segTrans[1].setValue(0x1);

		// fill in the fp attributes

		fp.setMaxHotSpares(15);
		fp.setCacheBlockSizes(m_CacheBlockSizes);
		fp.setMaxDCEDrives(0x5);
		fp.setMaxReadAheadMultiplier(0x8000);
		fp.setSupportedSegSizes(m_SegmentSizes);
		fp.setNumStandardSegSizes(m_SegmentSizes.length);
		fp.setSegTransitions(segTrans);
		fp.setMinMediaScanPeriod(1);
		fp.setMaxMediaScanPeriod(0x1e);
		// this parameter just tell us how many LUNs
		// can be mapped up to.
		fp.setMappableLUNCount(ArrayConstants
						.getMaxVolumesPerPartition(m_ControllerType));
		fp.setMaxUtmLunValue(0x1f);
		fp.setReserved1(new byte[8]);
		// buildPremiumFeatures overwrites this when storage partitions are enabled.
		fp.setMaxPartitionCount(ArrayConstants
						.getMaxPartitions(m_ControllerType));
		fp.setMaxMappingsPerVolume(2);
		fp
				.setMaxVolumes(ArrayConstants
						.getMaxVolumesPerArray(m_ControllerType));
		fp.setMaxSnapshots(ArrayConstants.getMaxSnapshots(m_ControllerType));
		fp
				.setMaxSnapshotsPerBase(ArrayConstants
						.getMaxSnapshotsPerVolume(m_ControllerType));
		// 512 * 512 = 262144.
		fp.setMinRepositorySize(512 * 512);
		fp.setMaxMirrors(ArrayConstants.getMaxMirrors(m_ControllerType));
		fp.setCurrentMaxMirrors(ArrayConstants.getMaxMirrors(m_ControllerType));
		fp.setMaxVolCopys(ArrayConstants.getMaxVolumeCopies(m_ControllerType));
		fp.setMaxDriveDownloadFiles(4);
		fp.setMaxVolumesPerGroup(256);
		fp.setMaxExpansionDriveTrays(2);
		// Battery option is in the configuration.
		fp.setBattery_not_in_configuration(false);
		// Add the the redundancy mode information
		fp.setRedundancyMode(new ControllerRedundancyMode(1));
		// only the 7091 has smart battery technology
		if (m_ControllerType.equals("7091"))
		{
			fp.setSmartBatteryTechnology(true);
		}
		else
		{
			fp.setSmartBatteryTechnology(false);
		}
		bundle.getSa().setFeatureParameters(fp);

	}

	/**
	 * Builds the premium feature list; buildFeaturesStates later replaces it. The partition count
	 * is either "MAX" or a number.
	 */
	public void buildPremiumFeatures() throws CreateBundleException
	{
		int capability = 0;
		PremiumFeature pf = null;
		// determine if we have said enabled, and that other things are enabled

		ArrayList array = new ArrayList();

		String temp = getStoragePartionCount();
		// Any value other than "MAX" is parsed even when partitions are disabled; a non-numeric
		// value throws NumberFormatException.
		if (!temp.equals("MAX"))
		{
			capability = Integer.valueOf(temp).intValue();
		}

		
		if (this.getVolumeCopyEnabled())
		{
			pf = new PremiumFeature();
			pf.setCapability(new Capability(14));
			pf.setIsEnabled(true);
			pf.setIsCompliant(true);
			pf.setIsWithinLimits(true);
			array.add(pf);
		}

		if (this.getRemoteVolumeMirroringEnabled())
		{
			// set the one pf feature
			pf = new PremiumFeature();
			pf.setCapability(new Capability(13));
			pf.setIsEnabled(true);
			pf.setIsCompliant(true);
			pf.setIsWithinLimits(true);
			array.add(pf);

			// set the consistency groups
			m_FakeObjectBundle.setConsistencyGroupBundle(new ConsistencyGroupBundle());
			ConsistencyGroup[] cgs = new ConsistencyGroup[1];
			cgs[0] = new ConsistencyGroup();
			cgs[0]
					.getGroupRef().setRefToken(
							this.getUniqueSYMbolRef().getRefToken());

			m_FakeObjectBundle
				.getConsistencyGroupBundle().setConsistencyGroup(cgs);
		}
		if (this.getSnapshotEnabled())
		{
			// set the one pf feature
			pf = new PremiumFeature();
			pf.setCapability(new Capability(12));
			pf.setIsEnabled(true);
			pf.setIsCompliant(true);
			pf.setIsWithinLimits(true);
			array.add(pf);
		}
		if (this.getStoragePartitionEnabled())
		{
			pf = new PremiumFeature();

			m_FakeObjectBundle
					.getSa()
					.getFeatureParameters()
					.setMaxPartitionCount(0);

			// Capped at the type's maximum. Example: 100 with a maximum of 64 becomes 64.
			if (capability > ArrayConstants.getMaxPartitions(m_ControllerType))
			{
				capability = ArrayConstants
						.getMaxPartitions(m_ControllerType);
			}

			if (temp.equals("MAX"))
			{
				m_FakeObjectBundle
						.getSa()
						.getFeatureParameters()
						.setMaxPartitionCount(
								ArrayConstants
												.getMaxPartitions(m_ControllerType));
				pf.setCapability(new Capability(9));
			}
			else
			{
				m_FakeObjectBundle.getSa().getFeatureParameters()
						.setMaxPartitionCount(capability);

				// Each allowed partition count maps to its own capability code. A count not
				// listed, such as 10, throws.
				switch (capability)
				{
					// 2 storage pools
					case 2:
						pf.setCapability(new Capability(8));
						break;
					// 4 storage pools
					case 4:
						pf.setCapability(new Capability(2));
						break;
					case 8:
						pf.setCapability(new Capability(7));
						break;
					case 16:
						pf.setCapability(new Capability(11));
						break;
					case 32:
						pf.setCapability(new Capability(24));
						break;
					case 64:
						pf.setCapability(new Capability(10));
						break;
					case 96:
						pf.setCapability(new Capability(25));
						break;
					case 128:
						pf.setCapability(new Capability(20));
						break;
					case 192:
						pf.setCapability(new Capability(26));
						break;
					case 256:
						pf.setCapability(new Capability(21));
						break;
					case 512:
						pf.setCapability(new Capability(27));
						break;
					default:
						// this is a configuration problem, exit out with a
						// descriptive error message and the wrong value
						throw new CreateBundleException(
								"Invalid number of Premium Feature StoragePools, number " + capability);
				}
			}
			pf.setIsEnabled(true);
			pf.setIsCompliant(true);
			pf.setIsWithinLimits(true);
			array.add(pf);
		}

		PremiumFeature[] features = new PremiumFeature[array.size()];
		for (int i = 0; i < array.size(); i++)
		{
			features[i] = (PremiumFeature) array.get(i);
		}

		m_FakeObjectBundle.getSa().setPremiumFeatures(features);
	}

	/**
	 * The list built here replaces both the feature state and premium feature arrays. It must run
	 * after buildPremiumFeatures, whose partition count it reads.
	 */
	public void buildFeaturesStates() throws CreateBundleException
	{
		FeatureState pf = null;
		// determine if we have said enabled, and that other things are enabled

		ArrayList array = new ArrayList();

		if (this.getVolumeCopyEnabled())
		{
			pf = new FeatureState();
			pf.setCapability(new Capability(14));
			pf.setIsEnabled(true);
			pf.setIsCompliant(true);
			pf.setIsWithinLimits(true);
			pf.setFeatureId(new FeatureId(5));
			array.add(pf);
		}

		if (this.getRemoteVolumeMirroringEnabled())
		{
			// set the one pf feature
			pf = new FeatureState();
			pf.setCapability(new Capability(13));
			pf.setIsEnabled(true);
			pf.setIsCompliant(true);
			pf.setIsWithinLimits(true);
			pf.setFeatureId(new FeatureId(6));
			array.add(pf);

			// add the mirror count feature state
			array.add(getRVMFeatureState());

			// set the consistency groups
			m_FakeObjectBundle.setConsistencyGroupBundle(new ConsistencyGroupBundle());
			ConsistencyGroup[] cgs = new ConsistencyGroup[1];
			cgs[0] = new ConsistencyGroup();
			cgs[0]
					.getGroupRef().setRefToken(
							this.getUniqueSYMbolRef().getRefToken());

			m_FakeObjectBundle
				.getConsistencyGroupBundle().setConsistencyGroup(cgs);

		}

		if (this.getSnapshotEnabled())
		{
			// set the one pf feature
			pf = new FeatureState();
			pf.setCapability(new Capability(12));
			pf.setIsEnabled(true);
			pf.setIsCompliant(true);
			pf.setIsWithinLimits(true);
			pf.setFeatureId(new FeatureId(4));
			array.add(pf);

			// add the snapshots per base feature state
			array.add(getSnapshotsFeatureState());
		}

		if (this.getStoragePartitionEnabled())
		{
			// add the partition count feature state
			array.add(getPartitionsFeatureState());
		}

		// RAID 6 feature state
		if (m_IsRAID6Supported)
		{
			pf = new FeatureState();
			pf.setCapability(new Capability(22));
			pf.setIsEnabled(true);
			pf.setIsCompliant(true);
			pf.setIsWithinLimits(true);
			pf.setFeatureId(new FeatureId(18));
			array.add(pf);
		}

		if (m_IsFDESupported)
		{
			pf = new FeatureState();
			pf.setCapability(new Capability(0));
			pf.setFeatureId(new FeatureId(0));
			pf.setCapability(new Capability(36));
			pf.setFeatureId(new FeatureId(21));

			pf.setIsEnabled(true);
			pf.setIsCompliant(true);
			pf.setIsWithinLimits(true);

			array.add(pf);
		}

		FeatureState[] features = new FeatureState[array.size()];
		array.toArray(features);

		m_FakeObjectBundle.getSa().setFeatureState(features);
		m_FakeObjectBundle.getSa().setPremiumFeatures(features);
	}

	/**
	 * Clamps the configured mirror count to the current maximum in the feature parameters and
	 * writes it back. 16, 32, 64 and 128 have their own codes; any other count gets the code for
	 * 16. Example: 100 with a maximum of 64 becomes 64; with a maximum of 128 it stays 100 and
	 * gets the code for 16.
	 */
	private FeatureState getRVMFeatureState()
	{
		int numOfMirrors = 0;
		int existingMirrors = 0;
		FeatureState pf = new FeatureState();

		numOfMirrors = Integer.valueOf(getMaxRemoteMirrorsCount()).intValue();

		// Can't set beyond the max supported by the param...
		existingMirrors = m_FakeObjectBundle.getSa().getFeatureParameters()
				.getCurrentMaxMirrors();
		if (numOfMirrors > existingMirrors)
		{
			numOfMirrors = existingMirrors;
		}
		m_FakeObjectBundle.getSa().getFeatureParameters().setCurrentMaxMirrors(
				numOfMirrors);

		switch (numOfMirrors)
		{
			case 16:
				pf.setCapability(new Capability(28));
				break;
			case 32:
				pf.setCapability(new Capability(29));
				break;
			case 64:
				pf.setCapability(new Capability(30));
				break;
			case 128:
				pf.setCapability(new Capability(31));
				break;
			default:
				pf.setCapability(new Capability(28));
		}

		pf.setIsEnabled(true);
		pf.setIsCompliant(true);
		pf.setIsWithinLimits(true);
		pf.setFeatureId(new FeatureId(6));

		return pf;
	}

	/**
	 * Clamps to the parameters' snapshots-per-base limit and writes it back. 2, 4, 8 and 16 have
	 * their own codes; any other count gets the code for 2.
	 */
	private FeatureState getSnapshotsFeatureState()
	{
		int numOfSnapshotsPerBase = 0;
		int existingSnapshots = 0;
		FeatureState pf = new FeatureState();

		numOfSnapshotsPerBase = Integer.valueOf(getMaxSnapsPerBaseCount())
				.intValue();

		// Can't set beyond the max supported by the param...
		existingSnapshots = m_FakeObjectBundle.getSa().getFeatureParameters()
				.getMaxSnapshotsPerBase();
		if (numOfSnapshotsPerBase > existingSnapshots)
		{
			numOfSnapshotsPerBase = existingSnapshots;
		}
		m_FakeObjectBundle.getSa().getFeatureParameters()
				.setMaxSnapshotsPerBase(numOfSnapshotsPerBase);

		switch (numOfSnapshotsPerBase)
		{
			case 2:
				pf.setCapability(new Capability(35));
				break;
			case 4:
				pf.setCapability(new Capability(32));
				break;
			case 8:
				pf.setCapability(new Capability(33));
				break;
			case 16:
				pf.setCapability(new Capability(34));
				break;
			default:
				pf.setCapability(new Capability(35));
		}

		pf.setFeatureId(new FeatureId(4));

		pf.setIsEnabled(true);
		pf.setIsCompliant(true);
		pf.setIsWithinLimits(true);
		return pf;
	}

	/**
	 * "MAX" keeps the stored partition count. A number is clamped to the count
	 * buildPremiumFeatures stored, and a count not listed throws.
	 */
	private FeatureState getPartitionsFeatureState()
			throws CreateBundleException
	{
		int numOfPartitions = 0;
		int existingPartitions = 0;
		FeatureState pf = new FeatureState();

		String temp = getStoragePartionCount();
		existingPartitions = m_FakeObjectBundle.getSa().getFeatureParameters()
				.getMaxPartitionCount();

		if (temp.equals("MAX"))
		{
			pf.setCapability(new Capability(9));
		}
		else
		{
			numOfPartitions = Integer.valueOf(temp).intValue();

			// Can't set beyond the max supported by the param...
			if (numOfPartitions > existingPartitions)
			{
				numOfPartitions = existingPartitions;
			}
			m_FakeObjectBundle.getSa().getFeatureParameters()
					.setMaxPartitionCount(numOfPartitions);

			switch (numOfPartitions)
			{
				case 2:
					pf.setCapability(new Capability(8));
					break;
				case 4:
					pf.setCapability(new Capability(2));
					break;
				case 8:
					pf.setCapability(new Capability(7));
					break;
				case 16:
					pf.setCapability(new Capability(11));
					break;
				case 32:
					pf.setCapability(new Capability(24));
					break;
				case 64:
					pf.setCapability(new Capability(10));
					break;
				case 96:
					pf.setCapability(new Capability(25));
					break;
				case 128:
					pf.setCapability(new Capability(20));
					break;
				case 192:
					pf.setCapability(new Capability(26));
					break;
				case 256:
					pf.setCapability(new Capability(21));
					break;
				case 512:
					pf.setCapability(new Capability(27));
					break;
				default:
					// this is a configuration problem, exit out with a
					// descriptive
					// error message and the wrong value
					throw new CreateBundleException(
							"Invalid number of Premium Feature StoragePools, number " + numOfPartitions);
			}
		}

		pf.setIsEnabled(true);
		pf.setIsCompliant(true);
		pf.setIsWithinLimits(true);
		pf.setFeatureId(new FeatureId(3));
		return pf;
	}

	/**
	 * add mappings to the bundle
	 * 
	 * @throws CreateBundleException
	 */
	public void buildMappings() throws CreateBundleException
	{
		// array list for mappings
		ArrayList mappingList = new ArrayList();
		ArrayList hostPortList = new ArrayList();
		// map the default volumes
		int defaultLun = 0;
		String defaultMaps = this.getDefaultVolumes();

		// Default mappings start at LUN 0. Their count is the first LUN for hosts outside any host
		// group.
		defaultLun = mapVolumesToObject(defaultMaps, null, 0, mappingList);

		int hostGroupsCount = this.getHostGroupCount();
		Cluster[] clusterReferences = new Cluster[hostGroupsCount];
		int[] lunPointer;
		lunPointer = new int[hostGroupsCount];
		for (int i = 0; i < hostGroupsCount; i++)
		{
			// create the hostGroup
			String name = getHostGroupName(i);

			clusterReferences[i] = m_SpoolServices.createCluster(name);

			// map the volumes to the hostgroup
			String volMaps = this.getHostGroupMaps(i);

			// Each host group numbers its own LUNs from 0. The count is where that group's hosts
			// go on.
			lunPointer[i] = 0;
			if (volMaps != null)
			{
				lunPointer[i] = mapVolumesToObject(volMaps,
						clusterReferences[i], 0, mappingList);

			}
		}
		// now added hosts and their port connections
		int hostCount = this.getHostCount();
		Host[] hostList = new Host[hostCount];

		for (int j = 0; j < hostCount; j++)
		{
			Cluster cRef = null;
			int currentLun = defaultLun;
			// determine if we are on default or hostgroup
			int host = this.getHostGroup(j);

			// getHostGroup is 1-based, and 0 means the default group. A value above the host group
			// count throws ArrayIndexOutOfBoundsException.
			if (host > 0)
			{
				cRef = clusterReferences[host - 1];
				currentLun = lunPointer[host - 1];
			}
			String hName = getHostName(j);
			hostList[j] = m_SpoolServices.createHost(hName, cRef);
			hostList[j].setHostTypeIndex(getHostTypeIndex(j));
			// map the volumes to the host
			String volMaps = this.getHostVolumeMaps(j);

			int hostPortCount = getHostPortCount(j);
			// map the volumes if any
			if (volMaps != null)
			{
				// A host without ports gets no mappings; its map string only produces a message.
				if (hostPortCount > 0)
				{
					mapVolumesToObject(volMaps, hostList[j], currentLun,
							mappingList);
				}
				else
				{
					System.out.println("Host number" + (j + 1)
							+ " is trying to map volumes when it does not"
							+ " have any Host Ports");
				}
			}// if there are some volume mappings

			for (int k = 0; k < hostPortCount; k++)
			{
				// Example: host "h1" gets ports "CYG_FIBRE_h1_000" for k = 0 and
				// "CYG_FIBRE_h1_0012" for k = 12.
				HostPort hp = m_SpoolServices
						.createHostPort(null, "CYG_FIBRE_" + hName + "_00"
								+ k, hostList[j],
								DEFAULT_HOSTPORT_TYPE_INDEX,
								m_FakeObjectBundle);
				hostPortList.add(hp);
			}// for each host port you add to the bundle

		}// for each host add to the host bundle

		// lunMappings
		LUNMapping[] mappings = new LUNMapping[mappingList.size()];
		mappingList.toArray(mappings);

		// Host Ports
		HostPort[] hostPorts = new HostPort[hostPortList.size()];
		hostPortList.toArray(hostPorts);

		// add all the different lists to the bundle
		StoragePoolBundle spb = new StoragePoolBundle();
		spb.setCluster(clusterReferences);
		spb.setHost(hostList);
		spb.setHostPort(hostPorts);
		spb.setLunMapping(mappings);

		// Replaces the whole storage pool bundle, so its cluster, host, port and mapping arrays
		// hold only what this method built.
		m_FakeObjectBundle.setStoragePoolBundle(spb);

	}

	/**
	 * adds the host specific values, and host types
	 * 
	 * @param bundle
	 *            the fake bundle to construct
	 */
	public void buildStoragePoolStuff(ObjectBundle bundle)
	{
		StorageArray sa = bundle.getSa();

		// store the host port types on the sa
		sa.setHostPortType(SPoolServices.getHostPortTypes());

		// create the corresponding Host Specific Values
		// for each host port type in the storage array
		HostSpecificValues[] hsv = new HostSpecificValues[sa
				.getHostPortType().length];

		sa.setHostSpecificVals(hsv);
		// now we add each host specific value for
		// each host port type
		for (int i = 0; i < hsv.length; i++)
		{
			// construct the host specific values
			hsv[i] = new HostSpecificValues();
			hsv[i].setUnownedBlock0Read('\0');
			hsv[i].setRetainLogins(true);
			hsv[i]
					.setMaxRestrictedLUNs(ArrayConstants
							.getMaxLunCount(m_ControllerType));
			hsv[i].setReserved1(new byte[4]);
			// map to host port type to host specific values
			hsv[i].setHostPortType(sa.getHostPortType()[i]);

			// auto lun transfer is off for even indexes and on for
			// odd ones
			if ((i % 2) == 0)
			{
				hsv[i].setAutoLUNTransfer(false);
			}
			else
			{
				hsv[i].setAutoLUNTransfer(true);
			}

		}

	}

	/**
	 * 
	 * @param str
	 *            - the volume string
	 * @param obj
	 *            - single object("host" or "hostgroup"), or null
	 * @param lunPtr
	 *            the first lun for volumes without a set lun
	 * @param m_Mappings
	 *            the array of mappings
	 * @return - the number of volumes mapped
	 */
	protected int mapVolumesToObject(String str, Object obj, int lunPtr,
			ArrayList m_Mappings) throws CreateBundleException
	{
		// Tokens are volume array indexes separated by whitespace. A non-numeric token throws
		// NumberFormatException, and an index past the volume array throws
		// ArrayIndexOutOfBoundsException.
		StringTokenizer tToken = new StringTokenizer(str);
		int numberOfTokens = tToken.countTokens();

		Volume[] volumes = m_FakeObjectBundle.getVolume();
		for (int i = 0; i < numberOfTokens; i++)
		{
			int currentVolume = Integer.valueOf(tToken.nextToken()).intValue();

			int currentLun = this.getVolumeLUNMapping(currentVolume);

			// -1 means no fixed LUN. The fallback adds the token position, not a count of unfixed
			// volumes. Example: lunPtr 3 and "5 7" give LUNs 3 and 4; if volume 5 has a fixed LUN,
			// volume 7 still gets 4.
			if (currentLun == -1)
			{
				// no set lun, take the next one after the pointer
				currentLun = lunPtr + i;
			}

			// map to the host or hostgroup
			LUNMapping mapping = m_SpoolServices.createLunMapping(currentLun,
					0, 15, volumes[currentVolume].getVolumeRef(), obj);
			m_Mappings.add(mapping);
			// map to all
			if (!volumes[currentVolume].getPerms().getMapToLUN())
			{
				// mapToLUN true means the volume is not mapped yet, and the first mapping clears
				// it. A volume listed twice, in any map string, therefore throws here, after its
				// second mapping has already been added to the list.
				throw new CreateBundleException(
						"Volume Number " + currentVolume + " has already been mapped, Exiting");
			}
			// turn mapToAll off
			volumes[currentVolume].getPerms().setMapToLUN(false);

		}

		// Counts every token, including those with fixed LUNs; callers use it as the first LUN for
		// the next set of volumes.
		return numberOfTokens;
	}

	/**
	 * Reorders the drives into an array so that they would be spanned across
	 * trays Example an array of drives 1,2,3,4,5,6 and having drives 1,2,3
	 * assigned to tray 1 and be drives 4,5,6 assigned to tray 2 would be
	 * 'spanned' as 1,4,2,5,3,6
	 * 
	 * @param seedList
	 *            the drives to reorder
	 * @return the reordered drives
	 */
	Drive[] spanDrivesAcrossTrays(Drive[] seedList)
	{
		// Drives are grouped with their TrayRef as a HashMap key, so grouping depends on TrayRef's
		// equals and hashCode. Trays are visited in HashMap order, not tray order: the result
		// alternates across trays, but which tray comes first is not fixed.
		Iterator iterator = null;
		TrayRef workingTray = null;
		Drive[] wrappingArray = new Drive[seedList.length];
		HashMap trays = new HashMap();
		ArrayList tempList;
		// Catalog List of Drives
		for (int d = 0; d < seedList.length; d++)
		{
			if (trays.get(seedList[d].getPhysicalLocation().getTrayRef()) != null)
			{
				tempList = (ArrayList) (trays.get(seedList[d]
						.getPhysicalLocation().getTrayRef()));
				tempList.add(seedList[d]);
			}
			else
			{
				tempList = new ArrayList();
				tempList.add(seedList[d]);
				trays.put(seedList[d].getPhysicalLocation().getTrayRef(),
						tempList);
			}
		}
		// comb each item
		iterator = trays.keySet().iterator();
		// Each pass moves one drive from the next tray that still has any. The loop ends once
		// every drive is placed, because each drive sits in exactly one list. An empty input gives
		// an empty array. Example: trays holding A1,A2,A3 and B1 give A1,B1,A2,A3 when A is
		// visited first.
		for (int i = 0; i < seedList.length;)
		{
			if (!iterator.hasNext())
			{
				iterator = trays.keySet().iterator();
			}

			if (iterator.hasNext())
			{
				workingTray = (TrayRef) iterator.next();
			}

			tempList = (ArrayList) trays.get(workingTray);
			if (tempList != null)
			{
				if (tempList.size() > 0)
				{
					wrappingArray[i++] = (Drive) tempList.get(0);
					tempList.remove(0);
				}
			}
		}

		return wrappingArray;
	}

	/**
	 * Takes a volume group reference, the number of drives for that group, and
	 * the capacity of the drive and assigns the first set of FDE capable
	 * drives with the required capacity to the volume group
	 */
	protected boolean assignVolumeGroupToFDEDrives(VolumeGroupRef ref,
			int driveCount, long capacity, int volumeGroup)
	{
		Drive[] currentDrives = m_FakeObjectBundle.getDrive();
		ArrayList localDrives = new ArrayList();
		Drive[] assignedDrives = null;
		int currentDrive;

		SecurityType securityType = this.getVolumeGroupSecurityType(volumeGroup);

		// Only security types 2 and 3 use FDE drives. Any other type returns false, and the caller
		// reports too few FDE drives.
		if (securityType.getValue() != 2 
				&& securityType.getValue() != 3)
		{
			return false;
		}

		for (int i = 0; i < currentDrives.length; i++)
		{
			// A candidate must be FDE capable, available and of exactly the requested capacity.
			// Hot spares and drives already in a group are unavailable.
			if (currentDrives[i].getFdeCapable() &&
					currentDrives[i].getAvailable()) {
				if (currentDrives[i].getUsableCapacity() == capacity)
				{
					localDrives.add(currentDrives[i]);
				}
			}
		}

		if (localDrives.size() < driveCount)
		{
			// not enough FDE drives at this capacity
			return false;
		}
		else
		{
			// we have the correct number of currentDrives
			// and have the correct capacity
			// assign it to the volume group.
			assignedDrives = (Drive[]) localDrives
					.toArray(new Drive[0]);
			assignedDrives = spanDrivesAcrossTrays(assignedDrives);
			// Spanning reorders the candidates before the first driveCount are taken, so the group
			// alternates trays; surplus candidates stay available.
			for (currentDrive = 0; (currentDrive < assignedDrives.length && currentDrive < driveCount); currentDrive++)
			{
				assignedDrives[currentDrive].setAvailable(false);
				assignedDrives[currentDrive]
						.setCurrentVolumeGroupRef(ref);
				assignedDrives[currentDrive]
						.setVolumeGroupIndex(volumeGroup);
				// Type 3 also enables FDE and writes the array's lock key reference into the
				// drive's lock key ID. buildVolumeGroups creates that reference before calling
				// here.
				if (securityType.getValue() == 3)
				{
					assignedDrives[currentDrive].setFdeEnabled(true);
					assignedDrives[currentDrive].getLockKeyID().setRefToken(
							this.m_FakeObjectBundle.getSa().getLockKeyIDRef()
									.getRefToken());
				}
			}
		}
		return true;
	}

	/**
	 * Takes a volume group reference, the number of drives for that group, and
	 * the capacity of the drive and assigns the first set of drives with the
	 * required capacity to the volume group
	 */
	protected boolean assignVolumeGroupToDrives(VolumeGroupRef ref,
			int driveCount, long capacity, int volumeGroup)
	{
		// Returns true only when exactly driveCount drives of exactly the given capacity were
		// assigned. Drives marked before a shortfall stay assigned, and buildVolumeGroups then
		// throws.
		Drive[] currentDrives = m_FakeObjectBundle.getDrive();
		// make them in an arraylist so they can be shuffled and assigned
		ArrayList localDrives = new ArrayList();
		boolean useEqualAcross = true;
		// make trays equally fill up

		int fillingByTray = this.getDriveTrayCount();

		int disposeIndex = 0;
		int assignedCount = 0;
		int currentDrive = 0;
		int i;

		for (i = 0; i < currentDrives.length; i++)
		{
			localDrives.add(currentDrives[i]);
		}

		if (!this.getVolumeGroupSpanTrays(volumeGroup))
		{
			useEqualAcross = false;
			disposeIndex = this.getVolumeGroupTray(volumeGroup);
		}

		if (useEqualAcross)
		{
			int startingDriveNumber = 0;

			for (i = 0; i < fillingByTray; i++)
			{
				// Shuffles each tray's range of the copied list, seeded with the tray index, so
				// the order looks random but is the same on every run. The range starts at
				// getTrayStartingDrive(i) and holds getDrivesPerTray(i) drives. It must lie inside
				// the drive list, or subList throws. Only the copy is reordered; the bundle's
				// drive array keeps its order.
				int currentEnclosureDrives = getDrivesPerTray(i);
				// update the starting drive
				startingDriveNumber = this.getTrayStartingDrive(i);
				// shuffle the drives within each enclosure
				Collections.shuffle(localDrives.subList(startingDriveNumber,
						startingDriveNumber + currentEnclosureDrives),
						new Random(i));

			}
			// Assign the correct number of drives
			for (currentDrive = 0; currentDrive < driveCount; currentDrive++)
			{

				// Drive n of the group starts its search on tray (m_StartingTray + n) mod the tray
				// count, so consecutive drives land on consecutive trays. Example: with 3 trays,
				// m_StartingTray 0 and 4 drives, the trays are 0, 1, 2, 0. A tray count of zero
				// throws ArithmeticException.
				startingDriveNumber = this
						.getTrayStartingDrive((m_StartingTray + currentDrive)
								% this.getDriveTrayCount());

				// Scans forward from that tray's first drive and wraps to the start of the list.
				// It takes the first available drive of exactly the requested capacity, at most
				// one full lap per drive.
				for (i = 0; i < localDrives.size() && driveCount > 0; i++)
				{
					Drive currentDrive2 = ((Drive) localDrives.get(startingDriveNumber));
					// we found a match;
					if (currentDrive2.getAvailable()
							&& (currentDrive2.getUsableCapacity() == capacity))
					{
						currentDrive2.setAvailable(false);
						currentDrive2.setCurrentVolumeGroupRef(ref);
						currentDrive2.setVolumeGroupIndex(volumeGroup);
						assignedCount++;
						break;
					}
					startingDriveNumber++;
					if (startingDriveNumber >= localDrives.size())
					{
						// just cycle back around
						startingDriveNumber = 0;
					}
				}
			}
			// Moves the starting tray on by the number of drives taken, so the next spanning group
			// begins where this one stopped. Example: 4 drives on 3 trays moves m_StartingTray
			// from 0 to 1.
			m_StartingTray += assignedCount;
			m_StartingTray = m_StartingTray % fillingByTray;

		}
		else
		{
			// the first sequential set of drives on the tray that are
			// available, and of the correct capacity
			// assign it to the volume group.
			currentDrive = getTrayStartingDrive((disposeIndex - 1));
			// getVolumeGroupTray is 1-based. The walk starts at that tray's first drive, wraps
			// around, and stops after one full lap or once enough drives are taken, so it can run
			// on into later trays.
			for (i = 0;
					(i < localDrives.size() && assignedCount < driveCount);
					i++)
			{
				Drive currentDrive2 = ((Drive) localDrives.get(currentDrive));
				if (currentDrive2.getUsableCapacity() == capacity)
				{
					// a drive of a group spanning trays can be taken
					// over as well
					if ((currentDrive2.getAvailable())
							|| (!currentDrive2.getAvailable())
							&& (getVolumeGroupSpanTrays(currentDrive2
									.getVolumeGroupIndex())))
					{
						// A drive already in a spanning group may be taken over. replaceDrive must
						// run before the fields below are overwritten, since it copies this
						// drive's group reference and index onto the substitute. Its result is not
						// checked; when no substitute exists, the old group just loses this drive.
						if (!currentDrive2.getAvailable())
						{
							// we need to find a replacement drive
							replaceDrive(currentDrive2, localDrives, (currentDrive));
						}
						currentDrive2.setAvailable(false);
						currentDrive2.setCurrentVolumeGroupRef(ref);
						currentDrive2.setVolumeGroupIndex(volumeGroup);
						assignedCount++;
					}
				}
				// go to next drive
				currentDrive++;
				if (currentDrive >= localDrives.size())
				{
					currentDrive = 0;
				}
			}
		}
		if (driveCount != assignedCount)
		{
			return false;
		}

		return true;
	}

	/**
	 * Resets the volume group index of all available drives.
	 */
	public void assignDrivesForFreeExtent()
	{
		Drive[] currentDrives = m_FakeObjectBundle.getDrive();
		int i;

		for (i = 0; i < currentDrives.length; i++)
		{
			if (currentDrives[i].getAvailable())
			{
				currentDrives[i].setVolumeGroupIndex(-1);
			}
		}
		m_FakeObjectBundle.setDrive(currentDrives);
	}

	/**
	 * calculates the usable volume group size
	 * 
	 * @param volumeGroup
	 *            the volume group to calculate
	 * @return the usable volume group size
	 */
	public long calculateVolumeGroupUsableSize(VolumeGroup volumeGroup)
	{
		int i, j;
		// Drives are matched by the bytes of their group reference, so this only sees drives
		// already assigned to the group. The RAID overhead is left to BundleManager.
		Drive[] drives = m_FakeObjectBundle.getDrive();
		ArrayList driveRefArrayList = new ArrayList();
		long size2 = 0;

		for (i = 0; i < drives.length; i++)
		{
			if (Arrays.equals(drives[i].getCurrentVolumeGroupRef()
					.getRefToken(), volumeGroup.getVolumeGroupRef()
					.getRefToken()))
			{
				driveRefArrayList.add(drives[i].getDriveRef());
			}
		}

		DriveRef[] driveRefArray = new DriveRef[driveRefArrayList.size()];
		for (j = 0; j < driveRefArrayList.size(); j++)
		{
			driveRefArray[j] = (DriveRef) driveRefArrayList.get(j);
		}

		size2 = BundleManager.getUsableSpaceByDriveRefs(driveRefArray,
				volumeGroup.getRaidLevel(), m_FakeObjectBundle.getDrive());

		return size2;
	}

	/**
	 * Each key replaces its field only when present; m_CustomizeResource must already be set.
	 */
	public void loadCustomize()
	{
		String temp = null;
		// select a vendor
		temp = m_CustomizeResource.getString("VENDOR_NAME");
		if (temp != null)
		{
			m_VendorName = temp;
		}
		// drive manufacturer
		temp = m_CustomizeResource.getString("DRIVE_MANUFACTURER");
		if (temp != null)
		{
			m_DriveManufacturer = temp;
		}
		// change the drive product id
		temp = m_CustomizeResource.getString("DRIVE_PRODUCT_ID");
		if (temp != null)
		{
			m_DriveID = temp;
		}

	}

	/**
	 * Used principally by assignVolumeGroup to replace drives once a drive of
	 * another volume group has been taken
	 * 
	 * @param xDrive
	 *            the drive taken
	 * @param list
	 *            the drives to search
	 * @param index
	 *            the index of the taken drive
	 * @return whether a replacement was found
	 */
	public boolean replaceDrive(Drive xDrive, ArrayList list, int index)
	{
		// Searches backwards from the drive before index, wrapping from the first element to the
		// last, and stops on reaching index again. The first available drive of the same usable
		// capacity joins the taken drive's group. With a one-element list the loop never runs and
		// the result is false.
		Drive sDrive = null;
		long driveSize = xDrive.getUsableCapacity();
		int currentDrive = 0;
		// search backwards from the drive before the taken one
		int startingDrive = -1;
		if (index == 0)
		{
			startingDrive = list.size() - 1;
		}
		else
		{
			startingDrive = index - 1;
		}

		currentDrive = startingDrive;

		while (currentDrive != index)
		{
			sDrive = (Drive) list.get(currentDrive);
			if ((sDrive.getAvailable())
					&& (sDrive.getUsableCapacity() == driveSize))
			{
				sDrive.setAvailable(false);
				sDrive.setCurrentVolumeGroupRef(xDrive
						.getCurrentVolumeGroupRef());
				sDrive.setVolumeGroupIndex(xDrive.getVolumeGroupIndex());
				return true;
			}
			currentDrive--;
			if (currentDrive < 0)
			{
				currentDrive = list.size() - 1;
			}
		}

		return false;
	}

	/**
	 * Returns the distinct drive types
	 */
	private PhysicalDriveType[] getDiscreteDriveTypes(PhysicalDriveType[] dtps)
	{
		// Keeps the first occurrence of each type, in input order, using the type's equals.
		ArrayList discreteArray = new ArrayList();
		for (int i = 0; i < dtps.length; i++)
		{
			if (!discreteArray.contains(dtps[i]))
			{
				discreteArray.add(dtps[i]);
			}
		}
		PhysicalDriveType[] returnValues = new PhysicalDriveType[discreteArray
				.size()];
		for (int t = 0; t < discreteArray.size(); t++)
		{
			returnValues[t] = (PhysicalDriveType) discreteArray.get(t);
		}
		return returnValues;
	}

	/**
	 * Counts drive trays only, not a separate controller tray.
	 */
	public abstract int getDriveTrayCount();

	public abstract String getControllerType();

	public abstract boolean getIsSimplexMode();

	public abstract String getVendor();

	/**
	 * Takes a configuration tray index; for front/back types, index 0 describes the controller
	 * tray's drives.
	 */
	public abstract int getDrivesPerTray(int tray);

	public abstract int getTrayType(int tray);

	/**
	 * Must equal the sum of getDrivesPerTray over all drive trays.
	 */
	public abstract int getDriveCount();

	/**
	 * In gigabytes.
	 */
	public abstract long getDriveSize(int index);

	public abstract int getDriveStatus(int index);

	public abstract boolean getDriveHotSpare(int index);

	public abstract String getDriveManufacturer(int index);

	public abstract String getDriveID(int index);

	public abstract boolean getDriveFdeCapable(int index);

	public abstract boolean getDefaultWriteCacheEnabled();

	public abstract int getDriveType(int index);

	public abstract PhysicalDriveType[] getDriveTypes(int index);

	public abstract IOInterfaceType getFrontEndTechnology(int index);

	/**
	 * Index in the drive array of the tray's first drive.
	 */
	public abstract int getTrayStartingDrive(int index);

	public abstract boolean getDefaultReadCacheEnabled();
	
	public abstract int getDefaultSegmentSize();

	public abstract int getDefaultRaidLevel();

	public abstract int getVolumeGroupCount();

	/**
	 * vgCount is the 1-based configuration entry, here and in the other volume group getters.
	 */
	public abstract int getReplicateVolumeGroupCount(int vgCount);

	public abstract int getVolumeGroupDriveCount(int vgCount);

	public abstract int getVolumeGroupDriveSize(int vgCount);

	public abstract int getVolumeGroupVolumeCount(int vgCount);

	public abstract int getVolumeGroupRaidLevel(int vgCount);

	public abstract String getVolumeGroupLabel(int vgCount);

	/**
	 * volCount is the 1-based position of the volume within its group's entries.
	 */
	public abstract long getVolumeSize(int vgCount, int volCount);

	public abstract String getVolumeName(int vgCount, int volCount);

	/**
	 * Here volCount is a zero-based volume array index; -1 means no fixed LUN.
	 */
	public abstract int getVolumeLUNMapping(int volCount);

	public abstract int getReplicateVolumeCount(int vgCount, int volCount);

	public abstract boolean getReadCacheEnabled(int vgCount, int volCount);

	public abstract boolean getWriteCacheEnabled(int vgCount, int volCount);

	public abstract int getSegmentSize(int vgCount, int volCount);

	/**
	 * A 1-based controller number.
	 */
	public abstract int getPreferredController(int vgCount, int volCount);

	public abstract int getSnapshotCount();

	public abstract String getMaxRemoteMirrorsCount();

	public abstract String getMaxSnapsPerBaseCount();

	/**
	 * A 1-based volume group number.
	 */
	public abstract int getSnapshotRepositoryVolumeGroup(int snapCount);

	public abstract String getSnapshotBaseVolume(int snapCount);

	public abstract String getSnapshotName(int snapCount);

	/**
	 * Either "MAX" or one of the counts buildPremiumFeatures accepts.
	 */
	public abstract String getStoragePartionCount();

	public abstract boolean getVolumeCopySupported();

	public abstract boolean getVolumeCopyEnabled();

	public abstract int getVolumeCopyCount();

	/**
	 * A zero-based volume array index, as is the target index below.
	 */
	public abstract int getVolumeCopySourceIndex(int volCopyCount);

	public abstract int getVolumeCopyTargetIndex(int volCopyCount);

	public abstract boolean getRemoteVolumeMirroringSupported();

	public abstract boolean getRemoteVolumeMirroringEnabled();

	public abstract boolean getSnapshotSupported();

	public abstract boolean getSnapshotEnabled();

	public abstract boolean getStoragePartitionSupported();

	public abstract boolean getStoragePartitionEnabled();

	public abstract String getDefaultVolumes();

	public abstract int getHostGroupCount();

	public abstract String getHostGroupName(int hostGroupCount);

	public abstract String getHostGroupMaps(int hostGroupCount);

	public abstract int getHostCount();

	/**
	 * 0 means the default group; otherwise a 1-based host group number.
	 */
	public abstract int getHostGroup(int hostCount);

	public abstract String getHostName(int hostCount);

	public abstract int getHostTypeIndex(int hostCount);

	public abstract String getHostVolumeMaps(int hostCount);

	public abstract int getHostPortCount(int i);

	public abstract boolean getVolumeGroupSpanTrays(int vgCount);

	/**
	 * A 1-based tray number.
	 */
	public abstract int getVolumeGroupTray(int vgCount);

	/**
	 * 1 takes ordinary drives; 2 and 3 take FDE drives, and 3 also creates the lock key.
	 */
	public abstract SecurityType getVolumeGroupSecurityType(int vgCount);

	public abstract boolean getCreateBypassedDrive();

	public abstract boolean getCreateControllerMiswireError();

	public abstract boolean getCreateGhostVolumes();

	/**
	 * An inner class, not static, so each instance is tied to a CreateDemoBundle.
	 */
	public class CreateBundleException extends Exception
	{
		public CreateBundleException()
		{
			super();
		}

		public CreateBundleException(String message)
		{
			super(message);
		}

	}

}
