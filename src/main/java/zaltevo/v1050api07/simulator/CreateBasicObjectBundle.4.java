package zaltevo.v1050api07.simulator;
import zaltevo.v1050api07.symbol.AuthenticationMethod;
import zaltevo.v1050api07.symbol.BundledFeature;
import zaltevo.v1050api07.symbol.ControllerRedundancyMode;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveStatus;
import zaltevo.v1050api07.symbol.DriveType;
import zaltevo.v1050api07.symbol.DriveTypeData;
import zaltevo.v1050api07.symbol.FeatureAttrId;
import zaltevo.v1050api07.symbol.FeatureAttribute;
import zaltevo.v1050api07.symbol.FeatureBundle;
import zaltevo.v1050api07.symbol.FeatureId;
import zaltevo.v1050api07.symbol.FeatureParams;
import zaltevo.v1050api07.symbol.FibreDriveAddress;
import zaltevo.v1050api07.symbol.InterfaceSpeed;
import zaltevo.v1050api07.symbol.LockKeyIDRef;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.ObjectReference;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.SegmentSizeTransition;
import zaltevo.v1050api07.symbol.TrayRef;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.VarLenString;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import java.util.Date;

/**
 * Builds the simulator's feature bundle and feature parameters, and creates
 * the drives and volume groups of a basic object bundle.
 */
public class CreateBasicObjectBundle
{
	protected ObjectBundle m_FakeObjectBundle;
	/**
	 * When set, new drives get status 6 and are never available.
	 */
	protected boolean m_TrayLockOut = false;

	static final int[] m_CacheBlockSizes = {4096, 8192, 16384, 32768};

	/**
	 * Sizes double from 8K to 256K. The count of entries is reported as the number of standard
	 * segment sizes.
	 */
	static final int[] m_SegmentSizes = {8192,  // 8K
	                                     16384, // 16K
	                                     32768, // 32K
	                                     65536, // 64K
	                                     131072, // 128K
	                                     262144};// 256K
	
	protected String m_DriveManufacturer = "SEAGATE";
	protected String m_DriveID           = "ST118273FSUM18G";
	/**
	 * Group sequence numbers start at 1 and rise by one for each created group.
	 */
	protected int    m_UniqueSequenceNumber = 1;
	
	protected boolean m_IsRAID6Supported = false;
	protected LockKeyIDRef m_EmptyLockKeyID;
	protected boolean m_IsFDESupported = false;

	/**
	 * Reads limits from m_FakeObjectBundle, not from objectBundle, so addFeatureParamsData must
	 * already have run on m_FakeObjectBundle. Its controller[0] must be non-null for the submodel
	 * ID.
	 */
	protected void addFeatureBundling(final ObjectBundle objectBundle)
	{
		FeatureParams contrFeatParms = m_FakeObjectBundle.getSa().getFeatureParameters();

		FeatureBundle fb = new FeatureBundle();
		fb.setName("Simulator Feature Bundle");
		fb.setBundleSubmodelId(m_FakeObjectBundle.getController()[0].getBoardSubmodelID());
		// Entries 0 to 17 are each filled below, so a new feature needs this size raised. Feature
		// ID 15 is not used.
		BundledFeature[] bfs = new BundledFeature[18]; // total of 18 features

		for(int i = 0; i < bfs.length; i++)
		{
			bfs[i] = new BundledFeature();
		}

		FeatureId fi = new FeatureId();

		fi.setValue(1);
		FeatureAttribute[] fas = new FeatureAttribute[1];
		fas[0] = new FeatureAttribute();

		// Attribute IDs follow one scheme here: 1 carries shipped-enabled, 2 a shipped limit, 3
		// key-enabled, 4 a key limit and 5 supported values.
		fas[0].setFeatureAttrId(new FeatureAttrId(2));
		fas[0].setShippedLimit(contrFeatParms.getMappableLUNCount());
		bfs[0].setFeatureId(fi);
		bfs[0].setFeatureAttribute(fas);
		
		// A fresh FeatureId for each entry, so no two entries share one instance.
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
        // Only feature 3 depends on the board. For board ID "1332" its key-enabled attribute is
        // false, otherwise true.
        if(objectBundle.getController()[0] != null && objectBundle.getController()[0].getBoardID().equals("1332"))
            fas[2].setKeyEnabled(false);
        else
            fas[2].setKeyEnabled(true);

		fas[3] = new FeatureAttribute();
		fas[3].setFeatureAttrId(new FeatureAttrId(4));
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
		// Shares the snapshot limit with feature 4's key limit. Feature 16 uses the per-base
		// snapshot limit for both its shipped and key limits.
		fas[0].setShippedLimit(contrFeatParms.getMaxSnapshots());
		
		bfs[12].setFeatureId(fi);
		bfs[12].setFeatureAttribute(fas);
		
		fi = new FeatureId();
		fi.setValue(14);
		fas = new FeatureAttribute[1];
		fas[0] = new FeatureAttribute();

		fas[0].setFeatureAttrId(new FeatureAttrId(2));
		fas[0].setShippedLimit(contrFeatParms.getMaxVolCopys());
		
		bfs[13].setFeatureId(fi);
		bfs[13].setFeatureAttribute(fas);

		fi = new FeatureId();
		fi.setValue(16);
		fas = new FeatureAttribute[3];

		fas[0] = new FeatureAttribute();
		fas[0].setFeatureAttrId(new FeatureAttrId(2));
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

		// The entry stays in the bundle either way. Without RAID 6 support its feature ID is 0
		// rather than 18.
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
		
		// Same as above, with ID 21 when FDE is supported.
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

	/**
	 * Must run before addFeatureBundling, which copies several of these limits into the bundle.
	 */
	protected void addFeatureParamsData(final ObjectBundle objectBundle)
	{
		FeatureParams fp = new FeatureParams();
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
		// Follows the segment size table, currently 6 entries.
		fp.setNumStandardSegSizes(m_SegmentSizes.length);
		fp.setSegTransitions(ssts);
		// The media scan period may range from 1 to 30.
		fp.setMinMediaScanPeriod(1);
		fp.setMaxMediaScanPeriod(30);
		fp.setMappableLUNCount(32);
        // With 32 mappable LUNs numbered 0 to 31, the UTM LUN takes 31.
        fp.setMaxUtmLunValue(31); // UTM LUN is the last LUN
		fp.setReserved1(new byte[8]);
		fp.setMaxPartitionCount(64);
		fp.setMaxMappingsPerVolume(2);
		fp.setMaxVolumes(2048);
		fp.setMaxSnapshots(1024);
		fp.setMaxSnapshotsPerBase(2);
		// 256 * 1024 = 262144.
		fp.setMinRepositorySize(256*1024);
		fp.setMaxMirrors(64);
		// The current mirror limit of 32 stays within the maximum of 64.
		fp.setCurrentMaxMirrors(32);
		// Derived from the volume limit set above, so that line must come first: 2048 - 1 = 2047.
		fp.setMaxVolCopys(fp.getMaxVolumes()-1);
		fp.setMaxDriveDownloadFiles(4);
		fp.setMaxVolumesPerGroup(256);
		fp.setBattery_not_in_configuration(false);
		fp.setRedundancyMode(new ControllerRedundancyMode(1));
        AuthenticationMethod[] am = new AuthenticationMethod[2];
        am[0] = new AuthenticationMethod();
        am[0].setValue(2);
        am[1] = new AuthenticationMethod();
        am[1].setValue(4);
        fp.setSupportedAuthMethods(am);
        fp.setSmartBatteryTechnology(false);
        
		objectBundle.getSa().setFeatureParameters(fp);
	}

	protected Drive[] createDrives(final TrayRef trayRef, final VolumeGroupRef volumeGroupRef,
									final int usedDriveCount, int startingSlot)
	{
		return(createDrives(trayRef, volumeGroupRef, usedDriveCount, startingSlot, 2));
	}
	
	/**
	 * Needs usedDriveCount of at least 3, because drives[1] and drives[2] are changed after the
	 * loop. Slots run upward from startingSlot, so 4 drives from slot 5 fill slots 5 to 8. A
	 * physicalDriveType of 3 also fills the SATA attributes.
	 */
	protected Drive[] createDrives(final TrayRef trayRef, final VolumeGroupRef volumeGroupRef,
								   final int usedDriveCount, int startingSlot,
								   final int physicalDriveType)
	{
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
			
			// The second test always holds since drives.length equals usedDriveCount. So a
			// non-null volumeGroupRef puts every drive in the group, and null leaves every drive
			// available with a 20-byte zero token.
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
			
			// Lock-out overrides availability from the group test above and keeps status 6 through
			// the fixed states set after the loop.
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
			FibreDriveAddress [] fibreDriveAddr = new FibreDriveAddress[2];

            fibreDriveAddr[0] = new FibreDriveAddress();
			fibreDriveAddr[0].setChannel(1);
			// Both channels, 1 and 4, use the drive's index as loop ID, so loop IDs start at 0 in
			// every call.
			fibreDriveAddr[0].setLoopID(i);

            fibreDriveAddr[1] = new FibreDriveAddress();
			fibreDriveAddr[1].setChannel(4);
			fibreDriveAddr[1].setLoopID(i);

			driveTypeData.setFibre(fibreDriveAddr);
			drive.setInterfaceType(driveTypeData);

			// Post-increment gives each drive the next slot, and the location position below
			// copies that slot.
			drive.getPhysicalLocation().setSlot(startingSlot++);
			drive.getPhysicalLocation().setTrayRef(trayRef);
			drive.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
			
			drive.getPhysicalLocation().getLocationParent().getSymbolRef().setRefToken(appendNbytes(trayRef.getRefToken(), 20));
			
			drive.getPhysicalLocation().setLocationPosition(drive.getPhysicalLocation().getSlot());	
			drive.setManufacturer(m_DriveManufacturer);
			// Stored in seconds since the epoch, not milliseconds.
			drive.setManufacturerDate(new Date().getTime()/1000);
			drive.setProductID(m_DriveID);
			// Serials restart at 72360 on each call, so drive 2 is "72362" in every tray built
			// here.
			drive.setSerialNumber(new Integer(72360 + i).toString());
			drive.setSoftwareVersion("F454");
			drive.setCurrentSpeed(new InterfaceSpeed(2));
			drive.setBlkSize(0x200); // 512 bytes
			// Raw capacity is 9 * 1073741824 bytes and usable capacity is 200000000 bytes less.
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

			if(drive.getPhyDriveType().getValue() == 3)
			{
				drive.getPhyDriveTypeData().getSataDriveAttributes().setAtaDiskFwRevision("AtaDiskFwRevision");
				drive.getPhyDriveTypeData().getSataDriveAttributes().setAtaDiskModelNumber("AtaDiskModelNumber");
				drive.getPhyDriveTypeData().getSataDriveAttributes().getTranslatorData().setProductId("ProductId");
				drive.getPhyDriveTypeData().getSataDriveAttributes().getTranslatorData().setProductRevLevel("ProductRevLevel");
				drive.getPhyDriveTypeData().getSataDriveAttributes().getTranslatorData().setVendorId("VendorId");
			}
		}
		
		// Drives 1 and 2 get fixed states so a basic bundle always holds drives that are not in
		// status 1. Under tray lock-out their status stays 6, but they are still made unavailable.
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

	/**
	 * Each call takes the next sequence number and two separate unique references, one for the
	 * world wide name and one for the group reference.
	 */
	protected VolumeGroup createVolumeGroup(final String volumeGroupName, final int raidLevel)
	{
		VolumeGroup volumeGroup = new VolumeGroup();

		volumeGroup.getLabel().setValue(UnicodeTranslator.getBytes(volumeGroupName));
		volumeGroup.setOffline(false);
		volumeGroup.setSequenceNum(m_UniqueSequenceNumber++);
		volumeGroup.setWorldWideName(getUniqueSYMbolRef().getRefToken());
		volumeGroup.getVolumeGroupRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		volumeGroup.getRaidLevel().setValue(raidLevel);
		volumeGroup.setReserved1(new byte[12]);
		volumeGroup.getState().setValue(4);
		volumeGroup.getSecurityType().setValue(1);

		return(volumeGroup);
	}
}
