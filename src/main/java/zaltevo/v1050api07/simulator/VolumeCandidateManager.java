package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.sam.jal.ManagementObjectReference;
import zaltevo.v1050api07.symbol.CandidateSelectionType;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.DriveRefList;
import zaltevo.v1050api07.symbol.FreeExtentRef;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.RAIDLevel;
import zaltevo.v1050api07.symbol.VolumeCandidate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class VolumeCandidateManager
{
	static int BYTES_PER_KB = 1024;
	static int[] LEGACY_SEGMENT_SIZES = {8 * BYTES_PER_KB, 16 * BYTES_PER_KB, 32 * BYTES_PER_KB,64 * BYTES_PER_KB, 128 * BYTES_PER_KB, 256 * BYTES_PER_KB, 512 * BYTES_PER_KB, 484 * BYTES_PER_KB, 640 * BYTES_PER_KB, 1936 * BYTES_PER_KB};

	private static class LegalVolumeGroupCombination
	{
		public LegalVolumeGroupCombination()
		{

		}
		public LegalVolumeGroupCombination(LegalVolumeGroupCombination other)
		{
			this.raidLevel = other.raidLevel;
			this.minDriveCount = other.minDriveCount;
			this.driveIncrement = other.driveIncrement;
			this.maxDriveCount = other.maxDriveCount;
			this.segmentSizes = other.segmentSizes;
			this.numStandardSegmentSizes = other.numStandardSegmentSizes;
		}
		private RAIDLevel raidLevel = new RAIDLevel();
		private int minDriveCount;
		private int driveIncrement;
		private int maxDriveCount;
		private int[] segmentSizes;
		private int numStandardSegmentSizes;
		public RAIDLevel getRaidLevel() {
			return this.raidLevel;
		}
		public void setRaidLevel(RAIDLevel raidLevel) {
			this.raidLevel = raidLevel;
		}
		public int getMinDriveCount() {
			return this.minDriveCount;
		}
		public void setMinDriveCount(int minDriveCount) {
			this.minDriveCount = minDriveCount;
		}
		public int getDriveIncrement() {
			return this.driveIncrement;
		}
		public void setDriveIncrement(int driveIncrement) {
			this.driveIncrement = driveIncrement;
		}
		public int getMaxDriveCount() {
			return this.maxDriveCount;
		}
		public void setMaxDriveCount(int maxDriveCount) {
			this.maxDriveCount = maxDriveCount;
		}
		public int[] getSegmentSizes() {
			return this.segmentSizes;
		}
		public void setSegmentSizes(int[] segmentSizes) {
			this.segmentSizes = segmentSizes;
		}
		public int getNumStandardSegmentSizes() {
			return this.numStandardSegmentSizes;
		}
		public void setNumStandardSegmentSizes(int numStandardSegmentSizes) {
			this.numStandardSegmentSizes = numStandardSegmentSizes;
		}
	}

	private class DriveCapacityComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			return Long.compare(((Drive)o1).getUsableCapacity(), ((Drive)o2).getUsableCapacity());
		}
		public boolean equals(Object o1, Object o2)
		{
			return (((Drive)o1).getUsableCapacity() == ((Drive)o2).getUsableCapacity());
		}
	}

	BundleManager m_BundleManager;
	ChangeManager m_ChangeManager;
	LegalVolumeGroupCombination[] m_FullCombinationTable = null;
	LegalVolumeGroupCombination[] m_CurrentCombinationTable = null;
	static final FreeExtentRef m_NullFreeExtentRef = new FreeExtentRef();

	public VolumeCandidateManager(BundleManager bundleMgr, ChangeManager chgMgr)
	{
		m_BundleManager = bundleMgr;
		m_ChangeManager = chgMgr;
		// The shared static reference gets a 20-byte token each time an instance is built, and
		// every candidate points at that same object.
		m_NullFreeExtentRef.setRefToken(new byte[20]);
		// Cache the full combination table in one place (for use by updateMinimumSegmentSize())
		m_FullCombinationTable = createInitialCombinationTable();

		int cacheBlockSize = m_BundleManager.getStorageArrayStructure().getCache().getCacheBlkSize();
		updateMinimumSegmentSize(cacheBlockSize);
	}

	/**
	 * Row order matters because findCombination returns the first row that matches. Every row
	 * starts with the 7 standard sizes out of the 10 legacy sizes.
	 */
	public static LegalVolumeGroupCombination[] createInitialCombinationTable()
	{
		// Create the initial combination table (RAID 0, 1, 3, 5, 6)
		LegalVolumeGroupCombination[] newCombinationTable = new LegalVolumeGroupCombination[5];
		newCombinationTable[0] = getCombination(0,1, 1,30, LEGACY_SEGMENT_SIZES, 7);
		newCombinationTable[1] = getCombination(1,2, 2,30, LEGACY_SEGMENT_SIZES, 7);
		newCombinationTable[2] = getCombination(3,3, 1,30, LEGACY_SEGMENT_SIZES, 7);
		newCombinationTable[3] = getCombination(5,3, 1,30, LEGACY_SEGMENT_SIZES, 7);
		newCombinationTable[4] = getCombination(6,5, 1,30, LEGACY_SEGMENT_SIZES, 7);

		return newCombinationTable;
	}

	/*
	 * Updates the minimum segment size of the current combination table
	 */
	public void updateMinimumSegmentSize(int minSegmentSize)
	{
		// Create the new table of combinations
		ArrayList validCombinations = new ArrayList();

		// Prune out those segment sizes that are too small
		for (int i = 0; i < m_FullCombinationTable.length; i++) {
			int[] fullSegmentSizeArray = m_FullCombinationTable[i].getSegmentSizes();

			for (int k = 0; k < fullSegmentSizeArray.length; k++) {
				if (fullSegmentSizeArray[k] >= minSegmentSize) {
					int[] newSegmentSizeArray = new int[fullSegmentSizeArray.length - k];
					System.arraycopy(fullSegmentSizeArray, k, newSegmentSizeArray, 0, fullSegmentSizeArray.length - k);
					validCombinations.add(getCombination(m_FullCombinationTable[i].getRaidLevel().getValue(),
							m_FullCombinationTable[i].getMinDriveCount(), m_FullCombinationTable[i].getDriveIncrement(),
							m_FullCombinationTable[i].getMaxDriveCount(), newSegmentSizeArray, m_FullCombinationTable[i].getNumStandardSegmentSizes() - k));
					break;
				}
			}
		}

		// Save the latest combination table
		m_CurrentCombinationTable = new LegalVolumeGroupCombination[validCombinations.size()];
		validCombinations.toArray(m_CurrentCombinationTable);

		// updateConfigNumber is only called when a simulator is attached. It also runs during
		// construction.
		if (m_ChangeManager.m_Simulator != null) {
			m_ChangeManager.updateConfigNumber();
		}
	}


	/**
	 * Return this simulator's supported legal drive counts
	 * for a given RAID Level.
	 */
	public int[] getValidDriveCounts(int raidLevel)
	{
		ArrayList validDrivesList = new ArrayList();
		for (int i = 0; i < m_CurrentCombinationTable.length; i++) {
			LegalVolumeGroupCombination combination = m_CurrentCombinationTable[i];
			if (combination.getRaidLevel().getValue() == raidLevel) {
				// This lists every count from min to max inclusive, stepping by driveIncrement
				// (an increment of 0 accepts every count).
				for (int m = combination.getMinDriveCount(); m <= combination.getMaxDriveCount(); m += Math.max(1, combination.getDriveIncrement())) {
					validDrivesList.add(new Integer(m));
				}
			}
		}
		int[] retval = new int[validDrivesList.size()];
		for (int i = 0; i < validDrivesList.size(); i++) {
			retval[i] = ((Integer)validDrivesList.get(i)).intValue();
		}
		return retval;
	}

	/**
	 * Returns if the device count passed in is supported by this
	 * simulator for a given RAID level.
	*/
	public boolean isDriveCountValid(int raidLevel, int deviceCount)
	{
		if (findCombination(raidLevel, deviceCount) == null) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the segment sizes suported by this simulator for a
	 * given RAID level and device count.
	*/
	public int[] getSegmentSizes(int raidLevel, int deviceCount)
	{
		LegalVolumeGroupCombination combination = findCombination(raidLevel, deviceCount);
		if (combination == null) {
			return null;
		}

		// The returned array is the table's own, so changing it alters later answers.
		return combination.getSegmentSizes();
	}

	public Collection getHomogeneousDriveCapacityVolumeCandidates(Collection availableDrives, CandidateSelectionType candidateSelectionType)
	{
		Iterator i;
		ArrayList volumeCandidates = new ArrayList();

		// DETERMINE ALL THE VARIOUS DRIVE CAPACITIES AVAILABLE (so we can create a volume candidate for each)
		Collection driveCapacities = getDriveCapacities(availableDrives);
		// FOR EACH DRIVE CAPACITY, CREATE A VOLUME CANDIDATE
		for (i = driveCapacities.iterator(); i.hasNext();) {
			long driveCapacity = ((Long)i.next()).longValue();
			// SELECT DRIVES MATCHING THE CAPACITY -- ALL DRIVES WITH ALL SPINDLE SPEEDS, ANY MEDIA TYPE
			Collection matchingDrives = selectDrives(availableDrives, // availableDrives
					false, // availableOnly
					driveCapacity, // usableSize
					new PhysicalDriveType(0)); // phydriveType: all types
			// now pick out each group of drives that matches some homogeneously sized device count
			// ***No TrayLoss protection is used
			volumeCandidates.addAll(getVolumeCandidates(matchingDrives, false, candidateSelectionType));
		}
		return volumeCandidates;
	}

	public Collection getVolumeCandidates(Collection availableDrives, boolean trayLossProtection, CandidateSelectionType candidateSelectionType)
	{
		ArrayList volumeCandidates = new ArrayList();
		ArrayList selectedDrives = new ArrayList();
		// RAID 0, 1, 3, 5 and 6
		int[] raidLevels = {0, 1, 3, 5, 6};

		for (int i = 0; i < raidLevels.length; i++) {
			// Each RAID level gets a new selector, so every level may reuse all drives.
			DriveSelector driveSelector = new DriveSelector(availableDrives);
			Drive candidateDrive;
			boolean protectedDriveSelection = true;
			selectedDrives.clear();
			while (true) {
				// If we turn on tray loss protection and can't find any more drives for the current RAID level at this point we will loop through one more time with it
				// turned off.
				candidateDrive = driveSelector.getNextDrive(raidLevels[i], protectedDriveSelection);
				// Once unprotected selection starts, it stays off for the rest of this level.
				// Candidates made after that are flagged without tray loss protection.
				if (candidateDrive == null && protectedDriveSelection) {
					protectedDriveSelection = false;
					candidateDrive = driveSelector.getNextDrive(raidLevels[i], protectedDriveSelection);
				}
				// If we still have no more candidates we've exhausted the pool of drives.
				if (candidateDrive == null) {
					break;
				}
				selectedDrives.add(candidateDrive);
				// With tray loss protection, a candidate is made only once every available drive
				// is selected.
				if (trayLossProtection && (selectedDrives.size() != availableDrives.size())) {
					continue;
				}
				// This is a valid configuration. Turn this bundle into a volume candidate.
				if (isDriveCountValid(raidLevels[i], selectedDrives.size()) == true) {
					VolumeCandidate v = createNewVolumeCandidate(selectedDrives, raidLevels[i], protectedDriveSelection, candidateSelectionType);
					volumeCandidates.add(v);
				}
			}
		}
		return volumeCandidates;
	}

	public Collection getDriveCapacities(Collection drives)
	{
		ArrayList sortedDrives = new ArrayList();
		ArrayList possibleDriveCapacities = new ArrayList();

		sortedDrives.addAll(drives);
		// sort the drives first, based on drive capacity
		Collections.sort(sortedDrives, new DriveCapacityComparator());

		// An empty collection yields an empty result. The result is the distinct capacities in
		// ascending order.
		if (sortedDrives.isEmpty()) {
			return possibleDriveCapacities;
		}
		long lastCapacity = ((Drive)sortedDrives.get(0)).getUsableCapacity();
		possibleDriveCapacities.add(new Long(lastCapacity));
		for (int i = 1; i < sortedDrives.size(); i++) {
			if (lastCapacity != ((Drive)sortedDrives.get(i)).getUsableCapacity()) {
				lastCapacity = ((Drive)sortedDrives.get(i)).getUsableCapacity();
				possibleDriveCapacities.add(new Long(lastCapacity));
			}
		}
		return possibleDriveCapacities;
	}

	public Collection selectDrives(Collection drives, boolean availableOnly, long usableSize, PhysicalDriveType drvType)
	{
		Iterator i = drives.iterator();
		ArrayList selectedDrives = new ArrayList();
		int expectedPhyDrvType = drvType.getValue();
		while (i.hasNext()) {
			Drive d = (Drive)i.next();
			// availableOnly false skips the availability check. A usableSize of -1 accepts any
			// capacity, and a type of 0 accepts any media.
			if ((availableOnly == false || d.getAvailable() == true) && // is the drive available?
					(usableSize == -1 || usableSize == d.getUsableCapacity()) && // is the capacity correct?
					(expectedPhyDrvType == 0 || expectedPhyDrvType == d.getPhyDriveType().getValue())) { // is the media type correct? (0 means all types)
				selectedDrives.add(d);
			}
		}
		return selectedDrives;
	}

///////////////////////////////////////////////////////////////////////////
// PRIVATE AREA
///////////////////////////////////////////////////////////////////////////
	private static LegalVolumeGroupCombination getCombination(int raidLevel, int minDriveCount, int driveIncrement, int maxDriveCount, int[] segmentSizes, int numStandardSizes)
	{
		LegalVolumeGroupCombination vgCombination = new LegalVolumeGroupCombination();
		vgCombination.setRaidLevel(new RAIDLevel(raidLevel));
		vgCombination.setMinDriveCount(minDriveCount);
		vgCombination.setDriveIncrement(driveIncrement);
		vgCombination.setMaxDriveCount(maxDriveCount);
		vgCombination.setSegmentSizes(segmentSizes);
		vgCombination.setNumStandardSegmentSizes(numStandardSizes);

		return vgCombination;
	}

	private LegalVolumeGroupCombination findCombination(int raidLevel, int deviceCount)
	{
		for (int i = 0; i < m_CurrentCombinationTable.length; i++) {
			LegalVolumeGroupCombination combination = m_CurrentCombinationTable[i];
			if (combination.getRaidLevel().getValue() != raidLevel) {
				continue;
			}
			if (deviceCount < combination.getMinDriveCount() ||
					deviceCount > combination.getMaxDriveCount()) {
				continue;
			}
			// An increment of 0 accepts any count in range. Otherwise counts step from the
			// minimum: for RAID 1 (min 2, step 2), 4 passes because (4-2)%2==0, and 5 fails.
			if (combination.getDriveIncrement() == 0) {
				return combination;
			}
			if ((deviceCount - combination.getMinDriveCount()) % combination.getDriveIncrement() == 0) {
				return combination;
			}
		}
		return null;
	}

	private VolumeCandidate createNewVolumeCandidate(Collection selectedDrives, int raidLevel, boolean selectionProtection, CandidateSelectionType candidateSelectionType)
	{
		// selectedDrives must not be empty, since spindle speed and drive type come from the first
		// drive. The drives are copied out here, so the caller may clear its list afterwards.
		Drive[] bundleArray = new Drive[selectedDrives.size()];
		RAIDLevel vgRAIDLevel = new RAIDLevel(raidLevel);
		// Create DriveRefList from bundle array
		DriveRefList driveList = new DriveRefList();
		selectedDrives.toArray(bundleArray);
		DriveRef[] vgDriveRef = new DriveRef[bundleArray.length];
		for (int i = 0; i < vgDriveRef.length; i++) {
			vgDriveRef[i] = bundleArray[i].getDriveRef();
		}
		driveList.setDriveRef(vgDriveRef);

		long usableSpace = BundleManager.getUsableSpaceByDriveRefs(vgDriveRef, vgRAIDLevel, bundleArray);

		// Create the Volume Candidate starting with the first drive
		VolumeCandidate vcand = new VolumeCandidate();
		vcand.setTrayLossProtection(selectionProtection);
		vcand.setDriveCount(vgDriveRef.length);
		vcand.setCandidateSelectionType(candidateSelectionType);
		vcand.setRaidLevel(vgRAIDLevel);
		// Raw and usable size both take the same computed value.
		vcand.setRawSize(usableSpace);
		vcand.setUsableSize(usableSpace);
		vcand.setSpindleSpeedMatch(true);
		vcand.setSpindleSpeed(bundleArray[0].getSpindleSpeed());
		vcand.setPhyDriveType(bundleArray[0].getPhyDriveType());
		vcand.setFreeExtentRef(m_NullFreeExtentRef);
		vcand.setDriveRefList(driveList);

		vcand.getSecurityType().setValue(1);

		return vcand;
	}

	/**
	 * Drives are grouped per tray by token. Once a drive is picked it is removed for the rest of
	 * this selector's life.
	 */
	private class DriveSelector
	{
		HashMap mi_TrayMap = new HashMap();
		HashMap mi_PerTrayDriveCounts = new HashMap();
		ArrayList mi_SelectedDrives = new ArrayList();
		ArrayList mi_Keys = new ArrayList();

		public DriveSelector(Collection sourceDrives)
		{
			ManagementObjectReference driveTray;
			// Sort the drives into trays
			Iterator i = sourceDrives.iterator();
			while (i.hasNext()) {
				Drive d = (Drive)i.next();
				driveTray = new ManagementObjectReference(d.getPhysicalLocation().getTrayRef().getRefToken());
				ArrayList trayDrives = (ArrayList)mi_TrayMap.get(driveTray);
				if (trayDrives == null) {
					trayDrives = new ArrayList();
					mi_TrayMap.put(driveTray, trayDrives);
				}
				trayDrives.add(d);
			}
			mi_Keys.addAll(mi_TrayMap.keySet());
		}

		public Drive getNextDrive(int raidLevel, boolean protectedSelection)
		{
			ArrayList trayDrives;
			Drive d;
			boolean driveSelectable;
			// Tray order follows HashMap iteration. The first eligible tray with drives left
			// supplies its first remaining drive.
			Iterator i = mi_TrayMap.keySet().iterator();
			// Overly simplistic RAID0 selection: no drive is ever chosen with tray loss protection
			if (raidLevel == 0 && protectedSelection == true) {
				return null;
			}
			while (i.hasNext()) {
				ManagementObjectReference nextTray = (ManagementObjectReference)i.next();
				trayDrives = (ArrayList)mi_TrayMap.get(nextTray);
				if (trayDrives.size() == 0) {
					continue;
				}
				driveSelectable = true;
				if (protectedSelection == true) {
					switch (raidLevel) {
						case 1:
							driveSelectable = isProtectedRAID1Selection(nextTray);
							break;
						// RAID 5 and RAID 3 share one rule.
						case 5: // intentional fall-through
						case 3:
							driveSelectable = isProtectedRAID35Selection(nextTray);
							break;
						case 6:
							driveSelectable = isProtectedRAID6Selection(nextTray);
							break;

						case 0:
						default:
							break;
					}
				}
				if (driveSelectable == true) {
					d = (Drive)trayDrives.get(0);
					trayDrives.remove(d);
					mi_SelectedDrives.add(d);
					incrementDriveTrayCount(nextTray);
					return d;
				}
			}
			return null;
		}

		private void incrementDriveTrayCount(ManagementObjectReference t)
		{
			// The first pick from a tray stores 1, and later picks add one each.
			Integer numSelectedDrv = (Integer)mi_PerTrayDriveCounts.get(t);
			if (numSelectedDrv == null) {
				mi_PerTrayDriveCounts.put(t, new Integer(1));
			}
			else {
				mi_PerTrayDriveCounts.put(t, new Integer(1 + numSelectedDrv.intValue()));
			}
		}


		private boolean isProtectedRAID1Selection(ManagementObjectReference t)
		{
			// A new mirror pair may start in any tray
			if (mi_SelectedDrives.size() % 2 == 0) {
				return true;
			}
			// The second drive of a pair must not share the tray of the first
			if (Arrays.equals(((Drive)mi_SelectedDrives.get(mi_SelectedDrives.size() - 1)).getPhysicalLocation().getTrayRef().getRefToken(), t.getRawRef())) {
				return false;
	   	}
			return true;
		}

		private boolean isProtectedRAID35Selection(ManagementObjectReference t)
		{
			// RAID 3 and RAID 5 both need protection for one tray failure,
			// so each tray can hold no more than one drive.
			if (((Integer)mi_PerTrayDriveCounts.get(t)) == null) {
				return true;
			}
			return false;
		}

		private boolean isProtectedRAID6Selection(ManagementObjectReference t)
		{
			// RAID 6 needs protection for two drive failures, so each
			// tray can hold no more than two drives.
			Integer trayDriveCount = (Integer)mi_PerTrayDriveCounts.get(t);
			// A count of 1 allows a second drive from that tray. A count of 2 closes it.
			if (trayDriveCount == null || (trayDriveCount.intValue() == 1)) {
				return true;
			}
			return false;
		}
	}
}
