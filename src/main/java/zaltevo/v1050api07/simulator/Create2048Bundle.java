/*
 * Builds an in-memory model of a storage array with one controller tray, nine drive trays, 90
 * drives, 16 volume groups and 2048 volumes, and writes it to a data file. `main` calls
 * `buildObjectBundle` once, then `writeBundleToFile`. `buildObjectBundle` creates trays and
 * controllers first, then drives grouped by volume group, then volumes spread across those groups,
 * and last the component bundle, free extents and miscellaneous data. `createTrayComponents` fills
 * the inherited component vectors (`m_Fans`, `m_Esms` and others), which are later copied into the
 * bundle's arrays. The finished graph is cached in `m_FakeObjectBundle`, so later calls return the
 * same object.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.Battery;
import zaltevo.v1050api07.symbol.ComponentBundle;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveType;
import zaltevo.v1050api07.symbol.DriveTypeData;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.Fan;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.Gbic;
import zaltevo.v1050api07.symbol.GhostVolume;
import zaltevo.v1050api07.symbol.HLVolumeBundle;
import zaltevo.v1050api07.symbol.MetadataVolume;
import zaltevo.v1050api07.symbol.Minihub;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PowerSupply;
import zaltevo.v1050api07.symbol.RAIDLevel;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.SCSIDriveAddress;
import zaltevo.v1050api07.symbol.Sfp;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.StorageArray;
import zaltevo.v1050api07.symbol.ThermalSensor;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayRef;
import zaltevo.v1050api07.symbol.Ups;
import zaltevo.v1050api07.symbol.UserAssignedLabel;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupRef;

import java.util.Date;

/**
 * This class generates and writes to disk a data bundle describing the data
 * model for a Storage Array with 2048 Volumes.
 */
public class Create2048Bundle extends CreateBasicObjectBundle {
    /**
     * Output file name; `main` reads it through the instance it creates, both for the progress
     * message and for the write.
     */
    protected String BUNDLE_FILE_NAME = "Volumes2048Bundle.dat";
    
    /**
     * @param args the command-line arguments
     */
    public static void main(String[] args) {
        
        // A single instance holds the cached bundle and the component vectors that the build fills
        // and the write reads.
        Create2048Bundle bundle = new Create2048Bundle();
        
        System.out.println( "Create2048Bundle - creating object graph." );
        try {
            // Any exception while building ends the process with status 1, so no partial file is
            // written.
            bundle.buildObjectBundle();
        } catch ( Exception ex ) {
            ex.printStackTrace();
            System.exit( 1 );
        }
        
        System.out.println("Create2048Bundle - writing graph to file " + bundle.BUNDLE_FILE_NAME );
        // Writes the bundle cached by the build above; this step assumes `buildObjectBundle` has
        // already run.
        bundle.writeBundleToFile( bundle.BUNDLE_FILE_NAME );
        System.out.println( "Create2048Bundle - done.\n\n" );
    }
    
    /**
     * Build a synthetic data model graph of objects. This graph represents the
     * configuration of a StorageArray with 2048 Volumes.
     *
     * @return Synthetic data model bundled together in an ObjectBundle
     */
    @Override
    protected synchronized ObjectBundle buildObjectBundle() {
        // The loop counter is shared by the drive-tray loop and the free-extent loop below; the
        // method returns the cached bundle before building anything if one already exists.
        int i = 0;
        
        // only build once
        if ( null != m_FakeObjectBundle )
            return m_FakeObjectBundle;
        else
            m_FakeObjectBundle = new ObjectBundle();
        
        // build Snapshot Volume, Mirror Volume, Metadata Volume and Remote Volume and them to the HLVolumeBundle
        HLVolumeBundle highLevelBundle = new HLVolumeBundle();
        // Zero-length arrays rather than nulls give the model no snapshot, mirror, metadata or
        // remote volumes while keeping every array present.
        highLevelBundle.setSnapshotVol(new SnapshotVolume[0]);
        highLevelBundle.setMirrorVol(new MirrorProxyVolume[0]);
        highLevelBundle.setMetadataVol(new MetadataVolume[0]);
        highLevelBundle.setRemoteVol(new RemoteVolume[0]);
        
        // build Controllers
        Controller[] controllers = new Controller[2];
        
        // build VolumeGroups
        VolumeGroup[] groups = new VolumeGroup[16];
        
        // build Trays
        Tray[] trays = new Tray[10];
        
        // Nine drive trays with ten drive slots each, so (10 - 1) * 10 = 90 drives; the controller
        // tray at index 0 holds no drives.
        Drive[] drives = new Drive[(trays.length - 1) * trays.length];
        
        
        // The storage array object is created now so that its remote access ID can be filled in
        // once the controllers exist.
        m_FakeObjectBundle.setSa(new StorageArray());
        
        Tray tray = new Tray();
        tray.getType().setValue(1);
        tray.getTrayRef().setRefToken(getUniqueSYMbolRef().getRefToken());
        tray.getOrientation().setValue(1);
        // The controller tray has two controller slots and no drive slots, and gets tray ID -1,
        // while the drive trays get IDs 2 to 10.
        tray.setNumControllerSlots(2);
        tray.setNumDriveSlots(0);
        tray.setTrayId(-1);
        tray.setNonRedundantAccess(false);
        tray.setPartNumber("348-0053047");
        tray.setSerialNumber("50043879");
        tray.setVendorName("Acme Storage Inc.");
        // Manufacture dates are stored as whole seconds since the epoch.
        tray.setManufacturerDate(new Date().getTime() / 1000);
        tray.setFruType("1");
        tray.setTrayIDMismatch(false);
        tray.setTrayIDConflict(false);
        tray.setEsmVersionMismatch(false);
        tray.setUnsupportedTray(false);
        tray.getPhysicalLocation().setSlot(1);
        // The tray's physical location refers back to the tray's own reference token.
        tray.getPhysicalLocation().setTrayRef(tray.getTrayRef());
        tray.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
        // stick some garbage in there
        tray.getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
        tray.getPhysicalLocation().setLocationPosition(1);
        tray.setEsmFactoryDefaultsMismatch(false);
        
        trays[0] = tray;
        
        // Both controllers sit in the controller tray; controllers[0] later owns the volumes of
        // even-indexed groups and controllers[1] those of odd-indexed groups.
        controllers[0] = createController(tray.getTrayRef(),1, 4, 2);
        controllers[1] = createController(tray.getTrayRef(),2, 4, 2);
        
        // add the fans and other fru stuff on the controller module to the component bundle
        createTrayComponents(trays[0],controllers[0]);
        
        // create the drive trays
        for(i = 0; i < trays.length - 1; i++) {
            // Each pass builds one drive tray with zero controller slots and ten drive slots,
            // matching the ten drives placed in it later.
            Tray dtray = new Tray();
            dtray.getType().setValue(2);
            dtray.getTrayRef().setRefToken(getUniqueSYMbolRef().getRefToken());
            dtray.getOrientation().setValue(1);
            dtray.setNumControllerSlots(0);
            dtray.setNumDriveSlots(10);
            // For i = 0 to 8 this yields tray IDs 2 to 10.
            dtray.setTrayId(i + 2);
            dtray.setNonRedundantAccess(false);
            dtray.setPartNumber("348-0053047");
            dtray.setSerialNumber("50043879");
            dtray.setVendorName("Acme Storage Inc.");
            dtray.setManufacturerDate(new Date().getTime() / 1000);
            dtray.setFruType("1");
            dtray.setTrayIDMismatch(false);
            dtray.setTrayIDConflict(false);
            dtray.setEsmVersionMismatch(false);
            dtray.setUnsupportedTray(false);
            dtray.getPhysicalLocation().setSlot(2);
            dtray.getPhysicalLocation().setTrayRef(dtray.getTrayRef());
            dtray.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
            // stick some stuff in there
            dtray.getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
            dtray.getPhysicalLocation().setLocationPosition(2);
            dtray.setEsmFactoryDefaultsMismatch(false);
            
            // add the fans and other guys on the disc bearing tray to the component bundle
            createTrayComponents(dtray,null);
            
            // Drive trays fill indices 1 to 9, because index 0 already holds the controller tray.
            trays[i + 1] = dtray;
            
        }
        
        
        // The drives and the array carry the empty lock key ID, as in the basic bundle.
        m_EmptyLockKeyID = getEmptyLockKeyID();
        // create 10 drives in every tray
        int l = 0;
        int k = 0;
        // The loop runs j = 0 to 7, covering trays 1 to 8 and making two five-drive groups per
        // tray; that gives 8 * 2 = 16 groups, which fills `groups` exactly, plus 80 drives.
        for (int j = 0; j < trays.length - 2; j++) {
            
            // create the drives
            groups[l] = createVolumeGroup(String.valueOf(l + 1), 5);
            // The first group of the tray takes slots 1 to 5.
            Drive[] d1 = createDrives(trays[j + 1].getTrayRef(), groups[l].getVolumeGroupRef(), 5, 1);
            for (int m = 0; m < d1.length; m++) {
                // `k` is the running write position in `drives`, carried across all trays.
                drives[k] = d1[m];
                k++;
            }
            l++;
            
            groups[l] = createVolumeGroup(String.valueOf(l + 1), 5);
            // The second group takes slots 6 to 10 of the same tray, so each tray's ten slots are
            // fully used.
            Drive[] d2 = createDrives(trays[j + 1].getTrayRef(), groups[l].getVolumeGroupRef(), 5, 6);
            for (int m = 0; m < d2.length; m++) {
                drives[k] = d2[m];
                k++;
            }
            l++;
        }
        
        // The last tray, index 9, gets ten drives with no volume group. These fill drives[80] to
        // drives[89], so `k` ends at 90, equal to `drives.length`.
        Drive[] d = createDrives(trays[trays.length - 1].getTrayRef(), null, 10, 1);
        for (int j = 0; j < d.length; j++) {
            drives[k] = d[j];
            k++;
        }
        
        // 16 groups times 128 volumes per group gives 2048 volumes.
        Volume[] vol = new Volume[2048];
        
        // create 128 luns per volume group
        int volIDX = 0;
        long offset = 0L;
        
        for (int j = 0; j < groups.length; j++) {
            int idx = 0;
            // Offsets restart at zero for each group, so volumes are packed from the start of
            // their own group.
            offset = 0L;
            
            // Group parity picks the owning controller, so ownership alternates between groups:
            // group 0 goes to controller 0, group 1 to controller 1, and so on.
            if (j % 2 == 0)
                idx = 0;
            else
                idx = 1;
            
            for (int m = 0; m < 128; m++) {
                // Volume names and handles run from 1 to 2048 across all groups, not per group.
                String volumeName = Integer.toString((volIDX + 1));
                UserAssignedLabel volLabel = new UserAssignedLabel();
                volLabel.setValue(createDoubleByteString(volumeName));
                // Each volume has capacity (long) 2 << 27 = 268,435,456, and its offset is m times
                // that value. In group 0, for example, volume 2 (m = 1) starts at 268,435,456, and
                // the last volume (m = 127) starts at 34,091,302,912.
                vol[volIDX] = volumeCreation(groups[j].getVolumeGroupRef(), (long) 2 << 27, volLabel, controllers[idx].getControllerRef(), groups[j].getRaidLevel(), offset, volIDX + 1);
                // The long cast keeps the running offset in 64 bits, because 128 * 2^28 = 2^35
                // would overflow an int.
                offset += (long) 2 << 27;
                volIDX++;
            }
        }
                                
        
        
        // add stuff to the bundle
        
        // add tray and component bundle stuff
        ComponentBundle componentBundle = new ComponentBundle();
                
        // expand data structures as necessary
        Fan[] fansArray = new Fan[m_Fans.size()];
        // Each array is sized to the number of elements that `createTrayComponents` accumulated
        // for all ten trays.
        Battery[] batteryArray = new Battery[m_Batterys.size()];
        PowerSupply[] powerSupplyArray = new PowerSupply[m_PowerSupplys.size()];
        ThermalSensor[] thermalSensorArray = new ThermalSensor[m_ThermalSensors.size()];
        Esm[] esmArray = new Esm[m_Esms.size()];
        Ups[] upsArray = new Ups[m_Upss.size()];
        Minihub[] minihubArray = new Minihub[m_Minihubs.size()];
        Gbic[] gbicArray = new Gbic[m_Gbics.size()];
        Sfp[] sfpArray = new Sfp[m_Sfps.size()];
        
        // transfer data to arrays
        m_Fans.copyInto(fansArray);
        // `Vector.copyInto` fills the presized arrays in insertion order.
        m_Batterys.copyInto(batteryArray);
        m_PowerSupplys.copyInto(powerSupplyArray);
        m_ThermalSensors.copyInto(thermalSensorArray);
        m_Esms.copyInto(esmArray);
        m_Upss.copyInto(upsArray);
        m_Minihubs.copyInto(minihubArray);
        m_Gbics.copyInto(gbicArray);
        m_Sfps.copyInto(sfpArray);
        
        // install arrays in component bundle
        componentBundle.setFan(fansArray);
        componentBundle.setBattery(batteryArray);
        componentBundle.setPowerSupply(powerSupplyArray);
        componentBundle.setThermalSensor(thermalSensorArray);
        componentBundle.setEsm(esmArray);
        componentBundle.setUps(upsArray);
        componentBundle.setMinihub(minihubArray);
        componentBundle.setGbic(gbicArray);
        componentBundle.setSfp(sfpArray);
        
        // add any other misc parts to this list
        componentBundle.setCacheBackupDevice(createCacheBackupDevice(controllers, trays[0].getTrayRef()));
        // Cache and memory parts are created for both controllers and attached to the controller
        // tray.
        componentBundle.setCacheMemoryDimm(createCacheMemoryDimm(controllers, trays[0].getTrayRef()));
        componentBundle.setProcessorMemoryDimm(createProcessorMemoryDimm(controllers, trays[0].getTrayRef()));
        
        m_FakeObjectBundle.setTray(trays);
        m_FakeObjectBundle.setComponentBundle(componentBundle);
        
        // installed the controller stuff
        m_FakeObjectBundle.setController(controllers);
        
        // The drive, group and volume arrays must be installed before the free-extent calculation
        // below, which reads them back from the bundle.
        m_FakeObjectBundle.setDrive(drives);
        m_FakeObjectBundle.setVolumeGroup(groups);
        m_FakeObjectBundle.setVolume(vol);
        m_FakeObjectBundle.setHighLevelVolBundle(highLevelBundle);
        // No ghost volumes are supplied. The next step copies the remote access ID from the first
        // host interface of controller 0, so `createController` must give that controller at least
        // one host interface with fibre data.
        m_FakeObjectBundle.getGhostVolBundle().setGhostVol(new GhostVolume[0]);
        // get node name out of htb 0 at controller a in the sa
        m_FakeObjectBundle.getSa().setRemoteAccessID(controllers[0].getHostInterfaces()[0].getFibre().getNodeName());
        
        // build free extents
        for(i = 0; i < groups.length; i++) {
            // Each call receives the free extents produced by the previous iteration, and its
            // result replaces the bundle's free-extent array, so the final array comes from all 16
            // calls in order.
            FreeExtent[] extents = BundleManager.calculateFreeExtentsForGroup(m_FakeObjectBundle.getVolume(), m_FakeObjectBundle.getDrive(), m_FakeObjectBundle.getFreeExtent(), m_RefGenerator, groups[i]);
            m_FakeObjectBundle.setFreeExtent(extents);
        }
               
       
       // These additions run last, once trays, drives, volumes and extents are all in the bundle.
       addMiscellaneousData(m_FakeObjectBundle);
       addFeatureParamsData(m_FakeObjectBundle);
       addStoragePoolStuff(m_FakeObjectBundle);      
        
       // The same cached instance is returned on every later call.
       return m_FakeObjectBundle;
    }
        
    // create drives, placing them in the given volume group when one is supplied
    protected Drive[] createDrivesNew( TrayRef trayRef, VolumeGroupRef volumeRef, int numberToCreate, int startingSlot ) {
        
        // Builds one drive per requested count, placed in consecutive slots of the given tray
        // starting at `startingSlot`.
        Drive[] drives = new Drive[numberToCreate];
        
        for(int i = 0; i < drives.length; i++) {
            Drive drive = new Drive();
            drive.setWorkingChannel(0);
            drive.setOffline(false);
            drive.setHotSpare(false);
            drive.setInvalidDriveData(false);
            // Each drive gets a fresh unique reference token, and it also gets a separate fresh
            // token as its world wide name.
            drive.getDriveRef().setRefToken(getUniqueSYMbolRef().getRefToken());
            drive.getStatus().setValue(1);
            drive.getCause().setValue(1);
            drive.getSparedForDriveRef().setRefToken(new byte[12]);
            drive.getMirrorDrive().setRefToken(new byte[12]);
            // if argument volumeRef is null or i iterator is too great then
            // make the drive available otherwise put the drive in a
            // a volume group and make it unavailable
            if((null != volumeRef) && i < numberToCreate){
                // Inside the loop `i` is always below `numberToCreate`, so only a null `volumeRef`
                // leaves a drive unassigned and available.
                drive.setCurrentVolumeGroupRef(volumeRef);
                drive.setAvailable(false);
            }
            else {
                drive.getCurrentVolumeGroupRef().setRefToken( new byte[12]);
                drive.setAvailable(true);
            }
           
            DriveTypeData interfaceType = new DriveTypeData();
            DriveType type = new DriveType();
            type.setValue(1);
            interfaceType.setDriveType(type);
            SCSIDriveAddress scsi = new SCSIDriveAddress();
            scsi.setChannel(0);
            // The SCSI ID counts from 0 in every call, independent of the slot; with
            // `startingSlot` 6, for example, the drive in slot 6 has SCSI ID 0.
            scsi.setId(i);
            interfaceType.setScsi(scsi);
            drive.setInterfaceType(interfaceType);
            // The post-increment gives drive i the slot `startingSlot + i`; with `startingSlot` 6,
            // slots run 6 to 10 for five drives.
            drive.getPhysicalLocation().setSlot(startingSlot++);
            drive.getPhysicalLocation().setTrayRef(trayRef);
            drive.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
            // just some source of bits
            drive.getPhysicalLocation().getLocationParent().getSymbolRef().setRefToken(appendNbytes(trayRef.getRefToken(),20));
            // The location position mirrors the slot just assigned.
            drive.getPhysicalLocation().setLocationPosition(drive.getPhysicalLocation().getSlot());
            drive.setManufacturer("SEAGATE");
            drive.setManufacturerDate(new Date().getTime() / 1000);
            drive.setProductID("ST118273FSUN18G");
            // Serial numbers start at 72860 in every call, so drives from different calls can
            // share a serial number.
            drive.setSerialNumber(new Integer(72860 + i).toString());
            drive.setSoftwareVersion("F454");
            drive.setBlkSize(512);
            // Usable capacity is 200,000,000 below the raw capacity of 9,663,676,416.
            drive.setUsableCapacity(9463676416L);
            drive.setRawCapacity(9663676416L);
            drive.setWorldWideName(getUniqueSYMbolRef().getRefToken());
            
            drives[i] = drive;
            
        }
        
        return drives;        
    }
    
    /**
     * Preferred and current manager are set to the same controller. volumeHandle is used as the
     * numeric volume handle.
     */
    private Volume volumeCreation(VolumeGroupRef volumeGroupRef, long capacity, UserAssignedLabel label, ControllerRef controllerRef, RAIDLevel raidLevel, long sectorOffset, int volumeHandle) {
        // Builds one online volume with a fixed 512 block size and a 65536 segment size; the
        // caller supplies the group, capacity, offset, label, RAID level and owning controller.
        Volume volume = new Volume();
        volume.setOffline(false);
        volume.setExtremeProtection(false);
        volume.setVolumeHandle(volumeHandle);
        volume.setSectorOffset(sectorOffset);
        volume.setWorldWideName(getUniqueSYMbolRef().getRefToken());
        volume.setLabel(label);
        volume.setBlkSize(512);
        volume.setCapacity(capacity);
        volume.setReconPriority(3);
        volume.setSegmentSize(65536);
        volume.setMgmtClientAttribute(0);
        volume.getAction().setValue(1);
        // The volume reference and the world wide name each come from a separate call to the
        // unique reference generator.
        volume.getVolumeRef().setRefToken(getUniqueSYMbolRef().getRefToken());
        volume.getStatus().setValue(1);
        volume.setVolumeGroupRef(volumeGroupRef);
        volume.setPreferredManager(controllerRef);
        // The volume starts out on its preferred controller, so no volume in the model begins
        // transferred to the other controller.
        volume.setCurrentManager(controllerRef);
        volume.setRaidLevel(raidLevel);
        // Every volume is marked as mappable to a LUN.
        volume.getPerms().setMapToLUN(true);
        return volume;
    }
}
