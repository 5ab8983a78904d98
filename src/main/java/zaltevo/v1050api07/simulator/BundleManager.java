/*
 * Keeps an in-memory model of a storage array for the simulator. It holds the ObjectBundle it was
 * built from, a list of free extents, and three maps of metadata, mirror proxy and remote volumes
 * keyed by their ref tokens, and it answers lookups against them. The constructor loads the list
 * and maps from the bundle; setVolumeManager must be called before getBundle,
 * getMirrorProxyForVolWWN or initRVMProxyObjects, which read volumes through the volume manager.
 * getBundle writes the current state back into the held bundle. Static helpers rebuild a volume
 * group's free extents from its volumes' sector offsets and from the usable space of its drives,
 * which they derive from drive capacities and RAID level.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.sam.jal.ManagementObjectReference;
import zaltevo.v1050api07.symbol.AbstractVolRef;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.FreeExtentRef;
import zaltevo.v1050api07.symbol.GhostVolume;
import zaltevo.v1050api07.symbol.MetadataVolRef;
import zaltevo.v1050api07.symbol.MetadataVolType;
import zaltevo.v1050api07.symbol.MetadataVolume;
import zaltevo.v1050api07.symbol.MirrorProxyRef;
import zaltevo.v1050api07.symbol.MirrorProxyRole;
import zaltevo.v1050api07.symbol.MirrorProxyStatus;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.MirrorProxyWriteMode;
import zaltevo.v1050api07.symbol.MirrorSyncPriority;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.RAIDLevel;
import zaltevo.v1050api07.symbol.RemoteVolRef;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.StorageArray;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayRef;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.UserAssignedLabel;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import zaltevo.v1050api07.symbol.VolumeRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class BundleManager
{

    //minimum free extent size, in sectors
    final static long MIN_FREE_EXTENT_SIZE = 1024*1024*10;   

    /**
     * Only the ref generator and the bundle contents are set here; m_VolumeManager stays null
     * until setVolumeManager is called.
     */
    public BundleManager(ObjectBundle bundle, RefGenerator ref_generator)
    {
        m_RefGenerator = ref_generator;
        initializeWithBundle(bundle);
    }

    /**
     * The volume manager supplies legacy volumes, ghost volumes and volume groups to getBundle and
     * to the mirror set-up and lookup methods.
     */
    public void setVolumeManager(VolumeManager volumeManager)
    {
    m_VolumeManager = volumeManager;
    }

    /**
     * Replaces all held state with the bundle's content. The bundle object itself is kept, not
     * copied. Its free extents go into m_FreeExtents, and each high-level volume array is indexed
     * by a ManagementObjectReference built from the object's ref token. When two objects give the
     * same key, the later put replaces the earlier one.
     */
    public void initializeWithBundle(ObjectBundle bundle)
    {
        MetadataVolume[] metadataVolumes = bundle.getHighLevelVolBundle().getMetadataVol();
        MirrorProxyVolume[] mirrorProxyVolumes = bundle.getHighLevelVolBundle().getMirrorVol();
        RemoteVolume[] remoteVolumes = bundle.getHighLevelVolBundle().getRemoteVol();
        FreeExtent[] freeExtents = bundle.getFreeExtent();
        m_FakeObjectBundle = bundle;
        // Clearing first makes a repeated call replace the previous extents rather than append to
        // them.
        m_FreeExtents.clear();
        m_FreeExtents.addAll(Arrays.asList(freeExtents));

        m_MetadataVolumes.clear();
        for (int i = 0; i < metadataVolumes.length; i++)
            m_MetadataVolumes.put(new ManagementObjectReference(metadataVolumes[i].getMetadataVolRef().getRefToken()), metadataVolumes[i]);

        m_MirrorProxyVolumes.clear();
        for (int i = 0; i < mirrorProxyVolumes.length; i++)
            m_MirrorProxyVolumes.put(new ManagementObjectReference(mirrorProxyVolumes[i].getMirrorProxyRef().getRefToken()), mirrorProxyVolumes[i]);

        m_RemoteVolumes.clear();
        for (int i = 0; i < remoteVolumes.length; i++)
            m_RemoteVolumes.put(new ManagementObjectReference(remoteVolumes[i].getRemoteVolRef().getRefToken()), remoteVolumes[i]);
    }
    
    /**
     * Writes the current state back into the held bundle and returns that same object, so callers
     * share it with this manager. Volumes, ghost volumes and groups come from the volume manager.
     * Free extents and the three maps are copied into freshly sized arrays, and the map-backed
     * arrays follow HashMap iteration order.
     */
    public ObjectBundle getBundle()
    {
        m_FakeObjectBundle.setVolume(m_VolumeManager.getLegacyVolumes());
        m_FakeObjectBundle.getGhostVolBundle().setGhostVol(m_VolumeManager.getGhostVolumes());
        m_FakeObjectBundle.setVolumeGroup(m_VolumeManager.getVolumeGroups());
        
        // Sizing the array to the list's size lets toArray fill it in place, so the bundle's field
        // holds exactly the current extents.
        m_FakeObjectBundle.setFreeExtent(new FreeExtent[m_FreeExtents.size()]);
        m_FreeExtents.toArray(m_FakeObjectBundle.getFreeExtent());

        m_FakeObjectBundle.getHighLevelVolBundle().setMetadataVol(new MetadataVolume[m_MetadataVolumes.size()]);
        m_MetadataVolumes.values().toArray(m_FakeObjectBundle.getHighLevelVolBundle().getMetadataVol());

        m_FakeObjectBundle.getHighLevelVolBundle().setMirrorVol(new MirrorProxyVolume[m_MirrorProxyVolumes.size()]);
        m_MirrorProxyVolumes.values().toArray(m_FakeObjectBundle.getHighLevelVolBundle().getMirrorVol());

        m_FakeObjectBundle.getHighLevelVolBundle().setRemoteVol(new RemoteVolume[m_RemoteVolumes.size()]);
        m_RemoteVolumes.values().toArray(m_FakeObjectBundle.getHighLevelVolBundle().getRemoteVol());
        
        return m_FakeObjectBundle;
    }

    /**
     * Returns the bundle's own storage array record, so changes to it affect the held bundle.
     */
    public StorageArray getStorageArrayStructure()
    {
        return m_FakeObjectBundle.getSa();
    }


    //***************************************************************************
    // Free Extent calculation code
    //***************************************************************************
    //
    // Creates and returns an array containg all the FreeExtents in the array
    // passed to it, except that it replaces any existing free extenets for
    // the volumeGroup specified with the free extents for that volume group
    // that's created by this function.
    //
    public static FreeExtent[] calculateFreeExtentsForGroup(Volume[] volumes, Drive[] drives, FreeExtent[] extents, RefGenerator ref_gen, VolumeGroup vg)
    {
        
        // container to hold all the unavailable drives in this volume group
        // to pass up to getUsableSpaceByDriveRefs
        ArrayList unavailableDrives = new ArrayList();
        
        Object minDrive = null;
        long minCapacity = 0;
        long totalCapacity = 0;
        long freeExtentEnd = 0;
        Object cur = null;
        Vector volumeVec = new Vector();
        Vector freeExtentVec = new Vector();
        Vector resultVec = new Vector();
        boolean didSwap = true;
        RAIDLevel vgRaidLvl = new RAIDLevel();
        
        // A null volume or drive array yields an empty result, which also drops the extents of
        // every other group passed in extents.
        if(null == volumes || null == drives)
        {
            // impossible
            return new FreeExtent[0];
        }
        
        // A null extents array is treated as empty, so the result then holds only this group's
        // newly built extents.
        if (extents == null)
            extents = new FreeExtent[0];
        
        // The group's RAID level is copied into a fresh RAIDLevel, which is then passed to
        // getUsableSpaceByDriveRefs.
        vgRaidLvl.setValue(vg.getRaidLevel().getValue());
        
        // find total capacity and get all the volumes for this volumeGroup
        for (int i = 0; i < volumes.length; i++)
        {
            // Membership is decided by comparing ref token bytes, so volumes of other groups in
            // the same array are ignored.
            if (BundleManager.symbolRefsEquals(volumes[i].getVolumeGroupRef(), vg.getVolumeGroupRef()))
            {
                volumeVec.addElement(volumes[i]);
                totalCapacity += volumes[i].getCapacity();
            }
        }
        
        // gets all the drives that are unavailable in this volumeGroup
        // and adds their refs to the unavailableDrives container
        for (int i = 0; i < drives.length; i++)
        {
            // A drive counts as part of the group when it is not available and its current volume
            // group ref matches; only these drives decide the usable space below.
            if (!drives[i].getAvailable() &&
                BundleManager.symbolRefsEquals(drives[i].getCurrentVolumeGroupRef(), vg.getVolumeGroupRef()))
            {
                unavailableDrives.add(drives[i].getDriveRef());
            }
        }
        
        DriveRef[] driveList = new DriveRef[unavailableDrives.size()];
        unavailableDrives.toArray(driveList);
        
        // usableSpace is the group's end boundary in the same units as the sector offsets; the
        // trailing free extent runs up to it.
        long usableSpace = BundleManager.getUsableSpaceByDriveRefs(driveList, vgRaidLvl, drives);
            
        // Bubble sort by ascending sector offset: passes repeat until one makes no swap. The gap
        // walk below depends on this order.
        while (didSwap)
        {
            didSwap = false;
            for (int i = 0; i < volumeVec.size()-1; i++)
            {
                // shitty bubble sort algorithm follows
                if (i + 1 < volumeVec.size())
                {
                    Volume x = (Volume)volumeVec.elementAt(i);
                    Volume y = (Volume)volumeVec.elementAt(i+1);
                    if (x.getSectorOffset() > y.getSectorOffset())
                    {
                        didSwap = true;
                        // Removing x at i shifts y down to i, and reinserting x at i+1 swaps the
                        // pair.
                        volumeVec.removeElementAt(i);
                        volumeVec.insertElementAt(x, i+1);
                    }
                }
            }
        }
        
        // now all the volumes are sorted.  go through and place FreeExtents between them
        // (after a gap is filled the same volume is checked again)
        for (int i = 0; i < volumeVec.size(); )
        {
            Volume x = (Volume)volumeVec.elementAt(i);
            // A gap is reported only when the volume starts more than MIN_FREE_EXTENT_SIZE
            // (10,485,760) sectors past freeExtentEnd; smaller gaps are absorbed. Example: with
            // freeExtentEnd at 0 and a volume at 20,000,000 with capacity 5,000,000, an extent of
            // 20,000,000 sectors is made at 0. The same volume is then checked again, takes the
            // else branch, and freeExtentEnd becomes 25,000,000.
            if (x.getSectorOffset() > freeExtentEnd + MIN_FREE_EXTENT_SIZE)
            {
                FreeExtent freeEx = new FreeExtent();
                freeEx.setReserved1(new byte[12]);
                freeEx.setVolumeGroupRef(vg.getVolumeGroupRef());
                freeEx.setSectorOffset(freeExtentEnd);
                freeEx.setRawCapacity((x.getSectorOffset() - freeExtentEnd));
                // Each new extent gets a fresh token from ref_gen, so a group's recomputed extents
                // never keep their earlier refs.
                freeEx.getFreeExtentRef().setRefToken(ref_gen.getUniqueSYMbolRef().getRefToken());
                freeExtentVec.addElement(freeEx);
                freeExtentEnd += freeEx.getRawCapacity();
            }
            else
            {
                // Only this branch advances i, after moving freeExtentEnd to the end of the
                // volume.
                freeExtentEnd = x.getSectorOffset() + x.getCapacity();
                i++;
            }
        }

        // if there is some space left after all the volumes are chunked up, then
        // make a freeExtent to represent it and add it to the array too
        if (usableSpace > freeExtentEnd + MIN_FREE_EXTENT_SIZE)
        {
            // Continuing the example, with usableSpace 40,000,000 the value exceeds 25,000,000 +
            // 10,485,760, so a tail extent of 15,000,000 sectors starts at 25,000,000. With
            // usableSpace 30,000,000, no tail extent is made.
            FreeExtent freeEx = new FreeExtent();
            freeEx.setReserved1(new byte[12]);
            freeEx.setVolumeGroupRef(vg.getVolumeGroupRef());
            freeEx.setSectorOffset(freeExtentEnd);
            freeEx.setRawCapacity((usableSpace - freeExtentEnd));
            freeEx.getFreeExtentRef().setRefToken(ref_gen.getUniqueSYMbolRef().getRefToken());
            freeExtentVec.addElement(freeEx);
        }
        
        // add the stuff not for our volumeGroup back to the resultVector
        for (int i = 0; i < extents.length; i++)
        {
            // Extents of other groups pass through unchanged and come first; this group's old
            // extents are dropped and its new ones are appended after them.
            if (!BundleManager.symbolRefsEquals(extents[i].getVolumeGroupRef(), vg.getVolumeGroupRef()))
            {
                resultVec.addElement(extents[i]);
            }
        }
        
        // add the stuff for this volGroup back to the resultvector
        for (int i = 0; i < freeExtentVec.size(); i++)
        {
            resultVec.addElement(freeExtentVec.elementAt(i));
        }
        
        FreeExtent[] retArray = new FreeExtent[resultVec.size()];
        resultVec.copyInto(retArray);
        
        // The work vectors are emptied only after copying, so retArray keeps its own references.
        volumeVec.removeAllElements();
        freeExtentVec.removeAllElements();
        resultVec.removeAllElements();
        
        return retArray;
    }


    //***************************************************************************
    // This method is like the caclulateFreeExtentsFor method, excpet that it
    // also shifts volumes to the left to optimize.
    //***************************************************************************
    public static FreeExtent[] consolidateFreeExtentsForGroup(Volume[] volumes, 
                                                              Drive[] drives, 
                                                              FreeExtent[] extents, 
                                                              RefGenerator ref_gen, 
                                                              VolumeGroup vg)
    {
        // container to hold all the unavailable drives in this volume group
        // to pass up to getUsableSpaceByDriveRefs
        ArrayList unavailableDrives = new ArrayList();
        
        // container to hold all the unavailable drives in this volume group
        DriveRef[] volGroupUnavails = new DriveRef[drives.length];

        long minCapacity = 0;
        long totalCapacity = 0;
        long shiftVal = 0;
        long freeExtentEnd = 0;
        Object cur = null;
        Vector volumeVec = new Vector();
        Vector freeExtentVec = new Vector();
        Vector resultVec = new Vector();
        boolean didSwap = true;
        RAIDLevel vgRaidLvl = new RAIDLevel();
        long usableSpace = 0;
        
        // With a null volume array and a non-null drive array the result is empty, which drops
        // every other group's extents too.
        if(null == volumes || null == drives)
        {
            // impossible
            return new FreeExtent[0];
        }

        if (extents == null)
            extents = new FreeExtent[0];

        // This value is used only when the group has no volumes, because the member loop below
        // overwrites it.
        vgRaidLvl.setValue(vg.getRaidLevel().getValue());

        // find total capacity and get all the volumes for this volumeGroup

        for (int i = 0; i < volumes.length; i++)
        {
            if (BundleManager.symbolRefsEquals(volumes[i].getVolumeGroupRef(), vg.getVolumeGroupRef()))
            {
                // Each member volume overwrites the RAID level, so the last matching volume in the
                // array decides the level used for usable space.
                vgRaidLvl.setValue(volumes[i].getRaidLevel().getValue());
                volumeVec.addElement(volumes[i]);
                totalCapacity += volumes[i].getCapacity();
            }
        }
        
        // gets all the drives that are unavailable in this volumeGroup
        // and adds their refs to the unavailableDrives container
        for (int i = 0; i < drives.length; i++)
        {
            if (!drives[i].getAvailable() &&
                BundleManager.symbolRefsEquals(drives[i].getCurrentVolumeGroupRef(), vg.getVolumeGroupRef()))
            {
                unavailableDrives.add(drives[i].getDriveRef());
            }
        }
        
        DriveRef[] dGroupList = new DriveRef[unavailableDrives.size()];
        unavailableDrives.toArray(dGroupList);
        
        usableSpace = BundleManager.getUsableSpaceByDriveRefs(dGroupList, vgRaidLvl, drives);

        // Same ascending bubble sort as in calculateFreeExtentsForGroup; the packing below needs
        // volumes in offset order.
        while (didSwap)
        {
            didSwap = false;
            for (int i = 0; i < volumeVec.size()-1; i++)
            {
                // shitty bubble sort algorithm follows
                if (i + 1 < volumeVec.size())
                {
                    Volume x = (Volume)volumeVec.elementAt(i);
                    Volume y = (Volume)volumeVec.elementAt(i+1);
                    if (x.getSectorOffset() > y.getSectorOffset())
                    {
                        didSwap = true;
                        volumeVec.removeElementAt(i);
                        volumeVec.insertElementAt(x, i+1);
                    }
                }
            }
        }

        // now all the volumes are sorted.  go through and place volumes back-to-back if possible
        // since they are sorted, adjusting volumes to left has no effect on sectorOffsets of those
        // to their right
        for (int i = 0; i < volumeVec.size(); i++)
        {
            // Volumes from the caller's array are changed in place, so the caller's Volume objects
            // end up with the packed offsets. Example: for volumes at 0 and 20,000,000, each with
            // capacity 5,000,000, the first stays at 0 and freeExtentEnd becomes 5,000,000. The
            // second moves to 5,000,000, and freeExtentEnd becomes 10,000,000.
            Volume x = (Volume)volumeVec.elementAt(i);

            x.setSectorOffset(x.getSectorOffset() - shiftVal);
            // A volume whose offset lies past the running end is pulled back to start exactly
            // there; one at or before it keeps its offset.
            if (x.getSectorOffset() > freeExtentEnd)
            {
                x.setSectorOffset(freeExtentEnd);
				// Adjust the value to be shifted so that the current volume starts at the next available slot.
                shiftVal += (x.getSectorOffset() - freeExtentEnd);
            }
            // freeExtentEnd grows by each capacity rather than jumping to a volume's end, so it
            // tracks the packed layout.
            freeExtentEnd += x.getCapacity();
        }

        // if there is some space left after all the volumes are chunked up, then
        // make a freeExtent to represent it and add it to the array too
        if (usableSpace > freeExtentEnd + MIN_FREE_EXTENT_SIZE)
        {
            // Only one extent is made for this group, covering the tail after the packed volumes.
            // In the example above, with usableSpace 40,000,000, one extent of 30,000,000 sectors
            // starts at 10,000,000.
            FreeExtent freeEx = new FreeExtent();
            freeEx.setReserved1(new byte[12]);
            freeEx.setVolumeGroupRef(vg.getVolumeGroupRef());
            freeEx.setSectorOffset(freeExtentEnd);
            freeEx.setRawCapacity((usableSpace - freeExtentEnd));
            freeEx.getFreeExtentRef().setRefToken(ref_gen.getUniqueSYMbolRef().getRefToken());
            freeExtentVec.addElement(freeEx);
        }
        
        // add the stuff not for our volumeGroup back to the resultVector
        for (int i = 0; i < extents.length; i++)
        {
            // Same merge as in calculateFreeExtentsForGroup: other groups' extents first, then
            // this group's single new one.
            if (!BundleManager.symbolRefsEquals(extents[i].getVolumeGroupRef(), vg.getVolumeGroupRef()))
            {
                resultVec.addElement(extents[i]);
            }
        }
        
        // add the stuff for this volGroup back to the resultvector
        for (int i = 0; i < freeExtentVec.size(); i++)
        {
            resultVec.addElement(freeExtentVec.elementAt(i));
        }
        
        FreeExtent[] retArray = new FreeExtent[resultVec.size()];
        resultVec.copyInto(retArray);
        
        volumeVec.removeAllElements();
        freeExtentVec.removeAllElements();
        resultVec.removeAllElements();
        
        return retArray;
    }
    
    /**
     * Linear scan by ref token bytes; returns the first match in list order, or null. The list
     * holds what initializeWithBundle loaded, since the static recalculation methods only return
     * arrays.
     */
    public FreeExtent getFreeExtentFor(FreeExtentRef freeExtent)
    {
        int ii;
        for (ii = 0; ii < m_FreeExtents.size(); ii++)
        {
            if (BundleManager.symbolRefsEquals(((FreeExtent)m_FreeExtents.get(ii)).getFreeExtentRef(), freeExtent))
            {
                return (FreeExtent)m_FreeExtents.get(ii);
            }
        }
        return null;
    }
    
    /**
     * Returns a new array, so callers can reorder it without touching the list, though the
     * FreeExtent objects are shared.
     */
    public FreeExtent[] getFreeExtents()
    {
        FreeExtent[] retList = new FreeExtent[m_FreeExtents.size()];
        m_FreeExtents.toArray(retList);
        return retList;
        
    }
    
    /**
     * The label's value is the byte form returned by UnicodeTranslator.getBytes for the given
     * string.
     */
    public static UserAssignedLabel createUserLabel(String label)
    {
        UserAssignedLabel returnLabel = new UserAssignedLabel();
        returnLabel.setValue(UnicodeTranslator.getBytes(label));
        return returnLabel;
    }

    /**
     * Refs match when their token arrays have the same length and bytes; both refs must be
     * non-null, since getRefToken is called on each.
     */
    public static boolean symbolRefsEquals(SYMbolRef ref1, SYMbolRef ref2)
    {
        return Arrays.equals(ref1.getRefToken(), ref2.getRefToken());
    }
    
    /**
     * A null ref or a token with every byte zero returns true; a zero-length token also returns
     * true because the loop never runs.
     */
    public static boolean isNullSYMbolRef(SYMbolRef ref)
    {
        if (ref == null)
        {
            return true;
        }
        
        byte[] tok = ref.getRefToken();
        for (int i = 0; i < tok.length; i++)
        {
            if (tok[i] != 0)
                return false;
        }
        return true;
    }
    
    /**
     * Same token comparison as symbolRefsEquals, typed for ControllerRef.
     */
    public static boolean controllerRefBytesEquals(ControllerRef ref1, ControllerRef ref2)
    {
        return Arrays.equals(ref1.getRefToken(), ref2.getRefToken());
    }
    
    /**
     * Direct map lookup with a key rebuilt from the token; returns null when no proxy is stored
     * under it.
     */
    public MirrorProxyVolume getMirrorProxyFor(MirrorProxyRef mirrorVol)
    {
        return (MirrorProxyVolume)m_MirrorProxyVolumes.get(new ManagementObjectReference(mirrorVol.getRefToken()));
    }
    
    /**
     * Direct map lookup with a key rebuilt from the token; returns null when no remote volume is
     * stored under it.
     */
    public RemoteVolume getRemoteVolumeFor(RemoteVolRef remoteVol)
    {
        return (RemoteVolume)m_RemoteVolumes.get(new ManagementObjectReference(remoteVol.getRefToken()));
    }

    /**
     * Scans all proxies for one whose base volume ref matches. If several match, HashMap iteration
     * order decides which one is returned; null means no match.
     */
    public MirrorProxyVolume getMirrorProxyForVolume(VolumeRef volumeRef)
    {
        for (Iterator ii = m_MirrorProxyVolumes.values().iterator(); ii.hasNext();)
        {
            MirrorProxyVolume vol = (MirrorProxyVolume)ii.next();
            if (BundleManager.symbolRefsEquals(vol.getBaseVolume(), volumeRef))
                return vol;
        }
        return null;
    }
    
    /**
     * Resolves the name to a volume through the volume manager, then searches by that volume's
     * ref; returns null when no volume has the name.
     */
    public MirrorProxyVolume getMirrorProxyForVolWWN(byte[] worldWideName)
    {
        Volume key = m_VolumeManager.getVolumeWithWWN(worldWideName);
		if (key == null) return null;
        return getMirrorProxyForVolume(key.getVolumeRef());
    }
    
    /**
     * put replaces any metadata volume already stored under the same token.
     */
    public void insertMetadataObject(MetadataVolume m_vol)
    {
        m_MetadataVolumes.put(new ManagementObjectReference(m_vol.getMetadataVolRef().getRefToken()), m_vol);
    }
    
    /**
     * Removal goes by the metadata ref's token, so m_vol need not be the stored instance.
     */
    public void deleteMetadataObject(MetadataVolume m_vol)
    {
        m_MetadataVolumes.remove(new ManagementObjectReference(m_vol.getMetadataVolRef().getRefToken()));
    }
    
    public MetadataVolume[] getMetadataVolumes()
    {
        MetadataVolume[] retList = new MetadataVolume[m_MetadataVolumes.size()];
        m_MetadataVolumes.values().toArray(retList);
        return retList;
    }
    
    /**
     * Fills meta_vol in place with a fresh unique ref, type 1, the base volume's ref and perms,
     * and the preferred controller's ref. The object is not stored here; insertMetadataObject must
     * follow for getMetadataVolumes and getBundle to see it.
     */
    public void initMetadataObject(Volume base_vol, Controller preferred_manager, MetadataVolume meta_vol)
    {
        meta_vol.setMetadataVolRef(new MetadataVolRef());
        meta_vol.getMetadataVolRef().setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
        meta_vol.setMetadataVolType(new MetadataVolType(1));
        meta_vol.setAssociatedVolume(base_vol.getVolumeRef());
        meta_vol.setPreferredManager(preferred_manager.getControllerRef());
        meta_vol.setPerms(base_vol.getPerms());
        meta_vol.setReserved1(new byte[4]);
        
    }
    
    public MirrorProxyVolume[] getMirrorProxyVolumes()
    {
        MirrorProxyVolume[] retList = new MirrorProxyVolume[m_MirrorProxyVolumes.size()];
        m_MirrorProxyVolumes.values().toArray(retList);
        return retList;
    }
    
    /**
     * Both objects are stored together, each under its own token; deleteRelationship removes them
     * as a pair.
     */
    public void insertRelationship(MirrorProxyVolume mirror_vol, RemoteVolume remote_vol)
    {
        m_MirrorProxyVolumes.put(new ManagementObjectReference(mirror_vol.getMirrorProxyRef().getRefToken()), mirror_vol);
        m_RemoteVolumes.put(new ManagementObjectReference(remote_vol.getRemoteVolRef().getRefToken()), remote_vol);
    }
    
    /**
     * remote_vol may be null, in which case only the proxy is removed.
     */
    public void deleteRelationship(MirrorProxyVolume mirror_vol, RemoteVolume remote_vol)
    {
        m_MirrorProxyVolumes.remove(new ManagementObjectReference(mirror_vol.getMirrorProxyRef().getRefToken()));
        if (remote_vol != null)
            m_RemoteVolumes.remove(new ManagementObjectReference(remote_vol.getRemoteVolRef().getRefToken()));
    }
    
    /**
     * Only plain VolumeRef values are handled; any other AbstractVolRef subtype leaves the maps
     * unchanged. The remote volume is found through the proxy's remote ref and may be null, which
     * deleteRelationship accepts.
     */
    public void deleteRelationshipInVolume(AbstractVolRef volume_ref)
    {
        if (volume_ref instanceof VolumeRef)
        {
            VolumeRef ref = (VolumeRef)volume_ref;
            MirrorProxyVolume mirror = getMirrorProxyForVolume(ref);
            if (mirror != null)
            {
                RemoteVolume remote = getRemoteVolumeFor(mirror.getRemoteVolRef());
                deleteRelationship(mirror, remote);
            }
        }
    }
    
    /**
     * Fills the caller's mirror_vol and remote_vol for a new mirror relationship but does not
     * store them; insertRelationship does that. It returns NO_SUCH_OBJECT, leaving both objects
     * untouched, when vol_ref resolves to neither a legacy nor a ghost volume, and OK otherwise.
     */
    public ReturnCode initRVMProxyObjects(AbstractVolRef vol_ref, 
                                          byte[] nodeWWN, 
                                          byte[] arrayID,
                                          byte[] remoteVol, 
                                          int priority, 
                                          int role,
                                          long size,
                                          byte[] label, 
                                          int consistency_type, 
                                          boolean auto_resync, 
                                          byte[] consistency_group_ref,
                                          MirrorProxyVolume mirror_vol,
                                          RemoteVolume remote_vol)
    {
        SYMbolRef baseVolume = null;
        Volume vol = m_VolumeManager.getLegacyVolume(vol_ref);
        if(null == vol)
        {
            // assume vol is a ghost volume
            GhostVolume ghost_vol = m_VolumeManager.getGhostVolume(vol_ref, m_FakeObjectBundle);
            // On the ghost path, the current manager is the bundle's first controller, and usable
            // capacity and volume handle keep whatever values mirror_vol already had.
            if (ghost_vol == null)
            {
                return new ReturnCode(ReturnCode.RETCODE_NO_SUCH_OBJECT);
            }
            else
            {
                mirror_vol.setWorldWideName(ghost_vol.getWorldWideName());
                mirror_vol.setCurrentManager(m_FakeObjectBundle.getController()[0].getControllerRef());
                mirror_vol.setBaseVolume(ghost_vol.getVolumeRef());
            }
            
        } 
        else
        {
            // this is a real volume
            mirror_vol.setWorldWideName(vol.getWorldWideName());
            // For a real volume, usable capacity is the smaller of size and the volume's capacity:
            // capacity 100 with size 80 gives 80, and with size 120 gives 100.
            mirror_vol.setCurrentManager(vol.getCurrentManager());
            mirror_vol.setBaseVolume(vol.getVolumeRef());
            mirror_vol.setVolumeHandle(vol.getVolumeHandle());
            // make sure usable capacity is not greater than the volume's actual size
            if (vol.getCapacity() > size)
                mirror_vol.setUsableCapacity(size);
            else
                mirror_vol.setUsableCapacity(vol.getCapacity());
        }
        
        // make up a new MirrorProxyRef
        mirror_vol.setMirrorProxyRef(new MirrorProxyRef());
        // A fresh ref is made on every call, so reusing a mirror_vol gives it a new identity.
        mirror_vol.getMirrorProxyRef().setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
        
        // Set the volume status's
        mirror_vol.setLocalMirrorStatus(new MirrorProxyStatus(0));
        // Both the local and remote status start at 0.
        mirror_vol.setRemoteMirrorStatus(new MirrorProxyStatus(0));
        
        // Set roles
        mirror_vol.setLocalRole(new MirrorProxyRole(role));
        // remote role is opposite of local role
        if (role == 0)
            mirror_vol.setRemoteRole(new MirrorProxyRole(1));
        else
            mirror_vol.setRemoteRole(new MirrorProxyRole(0));
        
        // Set priorities
        mirror_vol.setLocalPriority(new MirrorSyncPriority(priority));
        // Local and peer priority get the same value. The remote role set just above is 1 when
        // role is 0, and 0 for any other role value.
        mirror_vol.setPeerPriority(new MirrorSyncPriority(priority));
        
        // Set consistency type
        mirror_vol.setLocalWriteMode(new MirrorProxyWriteMode(consistency_type));
        
        // Set auto resync flag
        mirror_vol.setAutoResync(auto_resync);
        
        // set remoteVolRef 
        mirror_vol.setRemoteVolRef(new RemoteVolRef());
        // This RemoteVolRef object is handed to remote_vol below, so both objects share one ref
        // instance.
        mirror_vol.getRemoteVolRef().setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
        // The consistency group token is set to the caller's array as given.
        mirror_vol.getConsistencyGroupRef().setRefToken(consistency_group_ref);
        mirror_vol.setReserved1(new byte[12]);
        
        // Init the RemoteVol
        // give 'dummy' WWN
        remote_vol.setWorldWideName(m_RefGenerator.getUniqueControllerRef().getRefToken());
        remote_vol.setManager(new ControllerRef());
        // The remote WWN and the manager ref each take a separate token from
        // getUniqueControllerRef.
        remote_vol.getManager().setRefToken(m_RefGenerator.getUniqueControllerRef().getRefToken());
        // The same RemoteVolRef instance is assigned, not a copy, so changing its token affects
        // both objects.
        remote_vol.setRemoteVolRef(mirror_vol.getRemoteVolRef());
        remote_vol.getRemoteArrayId().setWorldWideName(arrayID);
        remote_vol.getRemoteVolUserLabel().setValue(label);
        // Remote capacity is the requested size, even when the local usable capacity was capped to
        // a smaller volume.
        remote_vol.setRemoteVolCapacity(size);
        remote_vol.setRemoteVolWWN(remoteVol);
        remote_vol.setRemoteNodeWWN(nodeWWN);
        remote_vol.setReserved1(new byte[12]);
        remote_vol.setReserved2(new byte[0]);
        
        return new ReturnCode(ReturnCode.RETCODE_OK);
    }
    
    /**
     * Returns the bundle's own array; snapshot volumes are read from the bundle and not kept in a
     * map.
     */
    public SnapshotVolume[] getSnapshotVolumes()
    {
        return m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol();
    }
    
    public SnapshotVolume getSnapshotFor(SYMbolRef snapshotRef)
    {
        SnapshotVolume retObj = null;
        for (int ii = 0; ii < m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol().length; ii++)
        {
            if (Arrays.equals(snapshotRef.getRefToken(), m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol()[ii].getSnapshotRef().getRefToken()))
            {
                retObj = m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol()[ii];
                // Setting ii past the length ends the loop at the first match.
                ii = m_FakeObjectBundle.getHighLevelVolBundle().getSnapshotVol().length + 1;
            }
        }
        return retObj;
    }
    
    /**
     * Linear scan of the bundle's trays; returns null when none match.
     */
    public Tray getTrayFor(TrayRef tray)
    {
        Tray[] ta = m_FakeObjectBundle.getTray();
        for (int ii = 0; ii < ta.length; ii++)
        {
            if (BundleManager.symbolRefsEquals(ta[ii].getTrayRef(), tray))
            {
                return ta[ii];
            }
        }
        return null;
    }
    
    public Controller getControllerFor(ControllerRef ctrlRef)
    {
        Controller[] cArray = m_FakeObjectBundle.getController();
        // A null ref returns null before any comparison.
        if (ctrlRef == null)
            return null;
        
        for (int i = 0; i < cArray.length; i++)
        {
            if (BundleManager.controllerRefBytesEquals(ctrlRef, cArray[i].getControllerRef()))
                return cArray[i];
        }
        return null;
    }
    
    //
    // returns total usable free space for use in making a free extent, based on raid level
    // CAUTION:  Uses breakdown:  RAID 1 = straight mirror, RAID 10 NOT handled!
    public static long getUsableSpaceByDriveRefs(DriveRef[] driveList, RAIDLevel vgRaidLvl, Drive[] allDrives)
    {
        // Usable space is the smallest listed drive's usable capacity times the drive count, then
        // reduced by RAID level, so larger drives count only as much as the smallest.
        long minCapacity = 0;
        long usableCapacity = 0;
        if (driveList.length > 0)
        {
            // minCapacity starts from the first listed drive; with an empty list it stays 0, so
            // the product is 0.
            minCapacity = DriveManager.getDriveByRef(driveList[0], allDrives).getUsableCapacity();
        }
        
        for (int i = 0; i < driveList.length; i++)
        {
            Drive x =DriveManager.getDriveByRef(driveList[i], allDrives);
            // Drives that getDriveByRef cannot find are skipped when seeking the minimum, but they
            // are still counted in driveList.length.
            if (x != null && x.getUsableCapacity() < minCapacity)
            {
                minCapacity = x.getUsableCapacity();
            }
        }
        
        usableCapacity = minCapacity * driveList.length;
        // Example with 4 drives whose smallest holds 1000, giving a product of 4000: level 0 keeps
        // 4000, level 1 halves it to 2000, levels 3 and 5 give 3000, and level 6 gives 2000.
        switch(vgRaidLvl.getValue())
        {
        case 0:
            break;
        case 1:
            usableCapacity = usableCapacity / 2;
            break;
        case 5:
        case 3:
            // Subtracts one drive's share of the total for parity.
            usableCapacity = usableCapacity - (usableCapacity / driveList.length);
            break;
        case 6:
            // Subtracts two drives' share of the total.
            usableCapacity = usableCapacity - 2 * (usableCapacity / driveList.length);
            break;
        default:
            // Unknown levels give 0 and print a message; the free-extent methods then make no
            // trailing extent, because 0 never exceeds freeExtentEnd + MIN_FREE_EXTENT_SIZE.
            usableCapacity = 0;
            System.out.println("BundleManager - Invalid RAID Level passed to getUsableSpaceByDriveRefs");
        }
        
        return usableCapacity;
    }
    
    //
    // returns additional space created by adding a group of drives to a volume group
    public static long getAddDriveCapacity(DriveRef[] newDrivesList, VolumeGroupRef volGroup, RAIDLevel vgRaidLvl, ObjectBundle bundle)
    {
        // container to hold all the unavailable drives in this volume group
        // to pass up to getUsableSpaceByDriveRefs
        ArrayList unavailableDrives = new ArrayList();
        
        // copy all the unavailables to a new container to pass up
        Drive[] allDrives = bundle.getDrive();

        // Existing members are the group's unavailable drives, the same test used by the
        // free-extent methods.
        for (int i = 0; i < allDrives.length; i++)
        {
            if (!allDrives[i].getAvailable() &&
                BundleManager.symbolRefsEquals(volGroup, allDrives[i].getCurrentVolumeGroupRef()))
            {
                unavailableDrives.add(allDrives[i].getDriveRef());
            }
        }
        
        // put all the drives in the volume group onto one list
        DriveRef[] driveList = new DriveRef[unavailableDrives.size() + newDrivesList.length];
        // toArray copies the members into the front of the larger array; the loop below fills the
        // remaining slots with the new drive refs.
        unavailableDrives.toArray(driveList);
        
        for (int i = 0; i < newDrivesList.length; i++)
        {
            driveList[i + unavailableDrives.size()] = newDrivesList[i];
        }
        
        // The result is the usable capacity of the members and the new drives taken together, with
        // drives looked up among all drives in the bundle.
        return BundleManager.getUsableSpaceByDriveRefs(driveList, vgRaidLvl, bundle.getDrive());
    }

    /**
     * Map keyed by a ManagementObjectReference built from each metadata volume's ref token, filled
     * by initializeWithBundle and changed by the insert and delete methods.
     */
    private HashMap m_MetadataVolumes = new HashMap();
    /**
     * Map of mirror proxy volumes keyed by a ManagementObjectReference built from each proxy's ref
     * token, filled by initializeWithBundle and changed by insertRelationship and
     * deleteRelationship.
     */
    private HashMap m_MirrorProxyVolumes = new HashMap();
    /**
     * Map of remote volumes keyed by a ManagementObjectReference built from each remote volume's
     * ref token, filled by initializeWithBundle and changed by insertRelationship and
     * deleteRelationship.
     */
    private HashMap m_RemoteVolumes = new HashMap();
    /**
     * The bundle passed in, kept and modified in place; getBundle returns this same object.
     */
    ObjectBundle m_FakeObjectBundle;
    /**
     * Holds FreeExtent objects loaded from the bundle and copied back out by getBundle.
     */
    ArrayList m_FreeExtents = new ArrayList();
    /**
     * Null until setVolumeManager is called.
     */
    VolumeManager m_VolumeManager = null;
    /**
     * Source of unique tokens for new metadata, mirror proxy and remote refs.
     */
    private RefGenerator m_RefGenerator;

}
