package zaltevo.v1050api07.simulator;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.AbstractVolRef;
import zaltevo.v1050api07.symbol.AbstractVolRefList;
import zaltevo.v1050api07.symbol.CandidateSelectionType;
import zaltevo.v1050api07.symbol.CandidateSelectionTypeData;
import zaltevo.v1050api07.symbol.ControllerTime;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.DriveRefList;
import zaltevo.v1050api07.symbol.EthernetParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.FreeExtentRef;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PersistentRegistration;
import zaltevo.v1050api07.symbol.PersistentRegistrationList;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.RAIDLevel;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.ReturnCodeWithRef;
import zaltevo.v1050api07.symbol.RloginUpdateDescriptor;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.SecurityType;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayRefList;
import zaltevo.v1050api07.symbol.VolumeCandidate;
import zaltevo.v1050api07.symbol.VolumeCopyCandidateList;
import zaltevo.v1050api07.symbol.VolumeCopyCreationDescriptor;
import zaltevo.v1050api07.symbol.VolumeCopyParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeCopyRef;
import zaltevo.v1050api07.symbol.VolumeGroup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

/**
 * Simulated array answering SYMbol API calls from in-memory managers and a fake object bundle.
 * Every public call is synchronized on the instance, so calls are handled one at a time.
 */
public class ArraySimulator extends SYMbolAPIServerV1Base implements SimulatorInterface
{
	static ReturnCode m_GoodReturnCode = null;
	
	ObjectBundle m_FakeObjectBundle;
	
	DriveManager m_DriveManager = null;
	VolumeManager m_VolumeManager = null;
	VolGroupManager m_VolGroupManager = null;
	VolumeCandidateManager m_VolumeCandidateManager = null;
	
	/**
	 * A single shared instance serves as the free extent ref of every candidate that is not built
	 * on a free extent.
	 */
	static final FreeExtentRef m_NullFreeExtentRef = new FreeExtentRef();
	
	/**
	 * Builds volume candidates from the free extents of existing volume groups.
	 * 
	 * @param a_PhysicalDriveType
	 * @param a_SecurityType
	 * @return
	 */
	private VolumeCandidate[] getFakeFreeExtentVolumeCandidates(PhysicalDriveType a_PhysicalDriveType, SecurityType a_SecurityType)
	{
		FreeExtent freeExtents[] = null;
		ArrayList<VolumeCandidate> volumeCandidates = new ArrayList<VolumeCandidate>();
		int physicalDriveTypeVal = 0;

		/*
		 * A drive type value of 0 matches every drive type.
		*/
		if (a_PhysicalDriveType != null)
			physicalDriveTypeVal = a_PhysicalDriveType.getValue();
		
		freeExtents = m_VolumeManager.getFreeExtents();
		
    	// Null or empty free extents give an empty array, never null.
    	if (null == freeExtents || freeExtents.length == 0)
    	{
    		System.out.println("No FreeExtent VolumeCadidates!!!");
    		return new VolumeCandidate[0];
    	}

    	for (int i = 0; i < freeExtents.length; i ++)
    	{
    		VolumeCandidate volumeCandidate = null;
    		
        	/*
        	 * if physicalDrive type is 0, or if free extent's drives type
        	 * matches physical drive type, and security type is null
        	 * or matches the security type of the volume group,
        	 * then add volumeCandidate to array.
        	 */
    		if (physicalDriveTypeVal == 0 || physicalDriveTypeVal == m_DriveManager.getDrivesInGroup(freeExtents[i].getVolumeGroupRef())[0].getPhyDriveType().getValue())
        	{
        		VolumeGroup volGroup = m_VolGroupManager.getVolumeGroupFor(freeExtents[i].getVolumeGroupRef());
        		
	    		// A null security type accepts every volume group.
	    		if (a_SecurityType == null || a_SecurityType.getValue() == volGroup.getSecurityType().getValue())
	    		{
		    		 CandidateSelectionTypeData candidateSelectionTypeData = new CandidateSelectionTypeData();

		    		// Free extent candidates use selection type 1, candidates from makeCandidate
		    		// use 3, and both selected-drive paths use 2.
		    		candidateSelectionTypeData.setCandidateSelectionType(new CandidateSelectionType(1));
	
		    		volumeCandidate = new VolumeCandidate();
		    		volumeCandidate.setTrayLossProtection(volGroup.getTrayLossProtection());
		    		volumeCandidate.setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
		    		volumeCandidate.setRawSize(freeExtents[i].getRawCapacity());
		    		// Raw and usable size are the same here, both the extent's raw capacity.
		    		volumeCandidate.setUsableSize(volumeCandidate.getRawSize());
		    		volumeCandidate.setFreeExtentRef(freeExtents[i].getFreeExtentRef());
		    		volumeCandidate.setRaidLevel(volGroup.getRaidLevel());
		    		volumeCandidate.setDriveCount(m_DriveManager.getDrivesInGroup(freeExtents[i].getVolumeGroupRef()).length);
		    		volumeCandidate.getSecurityType().setValue(volGroup.getSecurityType().getValue());
		    				    		
		    		volumeCandidates.add(volumeCandidate);
	    		}
        	}
    	}
    	
    	VolumeCandidate[] volumeCandidateArray = new VolumeCandidate[volumeCandidates.size()];
    	// With no matching extent the result is an empty array.
    	return (VolumeCandidate[])volumeCandidates.toArray(new VolumeCandidate[0]);
	}
	
	/*
	 * Returns the usable drives that match the size of the first usable drive and the given type.
	 * The driveList is modified such that all returned drives are set to false.
	 */
	private ArrayList getDriveListBySizeAndType(boolean[] driveList, PhysicalDriveType type)
	{
		int j = 0;
		int n = -1;
		int slotsPerTray = 0;
		int indx = -1;
		long findSz = -1;
		int num = 0;
		ArrayList<Drive> ld = new ArrayList<Drive>();
		Drive[] drives = m_FakeObjectBundle.getDrive();
		Tray[] trays = m_FakeObjectBundle.getTray();
		
		// Tray positions are derived from the last tray's slot count, so index i is treated as
		// sitting in tray i / slotsPerTray. This holds only when every tray has the same number of
		// slots and drives are listed in slot order.
		slotsPerTray = trays[trays.length - 1].getNumDriveSlots();
		
		// driveList is indexed in step with the bundle's drives and must be at least as long as
		// that array.
		for(int i = 0; i < drives.length; i++)
		{
			if(driveList[i])
			{
				indx = i;
				break;
			}	
		}
		
		// Null means no usable drive is left. An empty list means usable drives remain but none
		// matches both the size and the type.
		if (indx == -1)
		{
			return null;
		}

		//get the size of the first found drive
		findSz = drives[indx].getUsableCapacity();

		//get the number of drives that meet the size and Type requirements
		for(int i = 0; i < drives.length; i++)
		{
			if(driveList[i] == true && drives[i].getUsableCapacity() == findSz && drives[i].getPhyDriveType().getValue() == type.getValue())
			{
				num++;
			}
		}

		// j carries over between picks. The inner loop visits every index once starting from j,
		// wrapping at the end, so while fewer than num drives have been picked a matching drive is
		// still found.
		for(int k = 0; k < num; k++)
		{
			int i = 0;
			boolean foundIt = false;
			for(i = 0; i < drives.length; i++)
			{
				if(driveList[j] == true && drives[j].getUsableCapacity() == findSz && drives[j].getPhyDriveType().getValue() == type.getValue())
				{
					// Every returned drive has its flag cleared, so repeated calls with the same
					// driveList yield disjoint groups and finally null.
					driveList[j] = false;
					foundIt = true;
					ld.add(drives[j]);
					break;
				}
				j++;
				if(j == drives.length)
				{
					j = 0;
				}
			}
			if(!foundIt)
			{
				return ld;
			}
			// continue the search at the first slot of the next tray
			n = ((j + slotsPerTray) % drives.length);
			// Move j to the first slot of the next tray, wrapping back to tray 0, so consecutive
			// picks land in different trays. With 12 slots per tray and 24 drives, a pick at index
			// 5 gives n = 17 and j = 12; a pick at index 14 gives n = 2 and j = 0.
			j = n - (n % slotsPerTray);
		}

		return ld;
	}
	
	private VolumeCandidate[] getVolumeCandidatesByDriveCountAndType(PhysicalDriveType a_PhysicalDriveType, SecurityType a_SecurityType)
	{
		Drive[] drives = m_FakeObjectBundle.getDrive();
		
		VolumeCandidate[] volumeCandidateArray = null;
		Vector volumeCandidateVector = new Vector(0);
		
		ArrayList possibleRAID0List = null;
		
		/*
		 *  Build a boolean array that will be set to false so we know which drives are taken
		 */
		boolean[] canUse = new boolean[drives.length];

		// One instance is reused for every pass; only its value changes.
		PhysicalDriveType type = new PhysicalDriveType();
		
		/*
		 * Only available drives of the requested drive type can be used.
		 */
		for(int i = 0; i < canUse.length; i++)
		{
			// a_PhysicalDriveType must not be null here, unlike the free extent path. A value of 0
			// accepts every type.
			if(a_PhysicalDriveType.getValue() != 0 && drives[i].getPhyDriveType().getValue() != a_PhysicalDriveType.getValue())
			{
				canUse[i] = false;				
			}
			else
			{ 
				canUse[i] = drives[i].getAvailable();
			}
		}
		
		/*
		 * Filter the drives by their FDE state according to the requested security type.
		 */
		for(int i=0;i<canUse.length;i++)
		{
			switch (a_SecurityType.getValue())
			{
			    case 1:
			    {
				    /*
				     * Drives with FDE enabled cannot be used.
				     */
				    if (drives[i].getFdeEnabled() == true)
				    {
					    canUse[i] = false;
				    }
					break;
			    }
			    case 2:
			    {
				    /*
				     * Only FDE capable drives without FDE enabled can be used.
				     */
				    if (drives[i].getFdeCapable() == false || drives[i].getFdeEnabled() == true)
				    {
				    	canUse[i] = false;				    	
				    }
					break;
			    }
			    case 3:
			    {
				    /*
				     * Only FDE capable drives can be used.
				     */
				    if (drives[i].getFdeCapable() == false)
				    {
					    canUse[i] = false;
				    }
					break;
			    }
			    // A security type other than 1 to 3 makes the whole method return null rather than
			    // an empty array. a_SecurityType must not be null.
			    default:
			    {
				    return null;
			    }
			}
		}
				

		/*
		 * If a_PhysicalDriveType is 0, drive types 1 to 4 are used,
		 * otherwise only the given drive type.
		 */
		int startIndx, endIndx;
		if (a_PhysicalDriveType.getValue() == 0)
		{
			/*
			 * The drive type is not specified by the user.
			 */
			startIndx = 1;
			endIndx = 5;
		}
		else
		{
			/*
			 * About to use a single type in the Physical drive type.
			 */
			startIndx = a_PhysicalDriveType.getValue();
			endIndx = startIndx + 1;
		}
		
		int maxValue = endIndx;
		
		for(int pdt = startIndx; pdt < maxValue; pdt++)
		{
			type.setValue(pdt);
			// canUse is changed by this call; the drives it returns are no longer usable for later
			// groups or types.
			possibleRAID0List = getDriveListBySizeAndType(canUse, type);		
	
			// Each call clears the flags of the drives it returns, so this loop ends once a call
			// yields null or an empty list.
			while(( possibleRAID0List != null ) && (possibleRAID0List.size() > 0))
			{
				// Each pass builds candidates from the first m + 1 drives of the group, with drive
				// m supplying speed and type. A group of 5 drives gives 5 RAID 0, 2 RAID 1, 3 RAID
				// 3, 3 RAID 5 and 1 RAID 6 candidates, 14 in all.
				for(int m = 0; m < possibleRAID0List.size(); m++)
				{
					DriveRef[] drive = new DriveRef[m + 1];
					
					for(int k = 0; k < m + 1; k++)
					{
						drive[k] = new DriveRef();
						// Each candidate gets its own DriveRef objects carrying the drive's token.
						drive[k].setRefToken(((Drive)possibleRAID0List.get(k)).getDriveRef().getRefToken());
					}

					VolumeCandidate raid0Candidate = makeCandidate(new RAIDLevel(0), drive, (Drive)possibleRAID0List.get(m),a_SecurityType);	
					volumeCandidateVector.addElement(raid0Candidate);
					
					/*
					 * RAID 1 needs an even number of drives.
					 */
					if (drive.length % 2 == 0)
					{
						VolumeCandidate raid1Candidate = makeCandidate(new RAIDLevel(1), drive, (Drive)possibleRAID0List.get(m),a_SecurityType);
						volumeCandidateVector.addElement(raid1Candidate);
					}
	
					/*
					 * RAID 3 and RAID 5 need at least 3 drives.
					 */
					if (drive.length > 2)
					{
						VolumeCandidate raid3Candidate = makeCandidate(new RAIDLevel(3), drive, (Drive)possibleRAID0List.get(m),a_SecurityType);
						volumeCandidateVector.addElement(raid3Candidate);
						
						VolumeCandidate raid5Candidate = makeCandidate(new RAIDLevel(5), drive, (Drive)possibleRAID0List.get(m),a_SecurityType);
						volumeCandidateVector.addElement(raid5Candidate);
					}
	
					/*
					 * RAID 6 needs at least 5 drives.
					 */
					if (drive.length > 4)
					{
						VolumeCandidate raid6Candidate = makeCandidate(new RAIDLevel(6), drive, (Drive)possibleRAID0List.get(m),a_SecurityType);
						volumeCandidateVector.addElement(raid6Candidate);
					}
				}
				
				possibleRAID0List = getDriveListBySizeAndType(canUse, type);
			}
		}

		volumeCandidateArray = new VolumeCandidate[volumeCandidateVector.size()];
		for(int i = 0; i < volumeCandidateVector.size(); i++)
		{
			volumeCandidateArray[i] = (VolumeCandidate)volumeCandidateVector.elementAt(i);
		}
		
		System.out.println("Number of volume candidates = " + volumeCandidateArray.length);

		return volumeCandidateArray;
	}
	
	/*
	 * Builds the candidates for the selected drives through the VolumeCandidateManager with manual RAID.
	 */
	private VolumeCandidate[] getFakeVolumeCandidatesBySelectedDrives(Drive[] a_SelectedDriveList)
	{
		ArrayList<Drive> driveList = new ArrayList<Drive>();
	
		VolumeCandidateManager volCandidateManger = m_VolumeCandidateManager;
		
		CandidateSelectionType candidateSelectionType = new CandidateSelectionType(2);
		
		// a_SelectedDriveList must not be null; Arrays.asList throws on a null array.
		driveList.addAll(Arrays.asList(a_SelectedDriveList));
		
		Collection selectedVolCandidates = volCandidateManger.getVolumeCandidates(driveList, true, candidateSelectionType); 

		VolumeCandidate[] volCandidateArray = new VolumeCandidate[selectedVolCandidates.size()];
		
		selectedVolCandidates.toArray(volCandidateArray);

		return volCandidateArray;
	}

	/**
	 * Raw and usable size both get the usable space for the RAID level. Spindle speed and drive
	 * type come from a_Drive alone, and a speed match is always reported.
	 */
	private VolumeCandidate makeCandidate(RAIDLevel a_RAIDLevel, DriveRef[] a_DriveRef, Drive a_Drive, SecurityType a_SecurityType)
	{
		VolumeCandidate VC = new VolumeCandidate();

		long usableSpace = 0;
		boolean trayLossProtection = m_VolGroupManager.computeTrayLossProtection(a_DriveRef, a_RAIDLevel);
		DriveRefList driveRefList = new DriveRefList();
		Drive[] drives = m_FakeObjectBundle.getDrive();
		usableSpace = BundleManager.getUsableSpaceByDriveRefs(a_DriveRef, a_RAIDLevel, drives);
		CandidateSelectionTypeData candidateSelectionTypeData = new CandidateSelectionTypeData();

		candidateSelectionTypeData.setCandidateSelectionType(new CandidateSelectionType(3));
		
		driveRefList.setDriveRef(a_DriveRef);

		
		VC.setTrayLossProtection(trayLossProtection);
		VC.setDriveCount(a_DriveRef.length);;
		VC.setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
		VC.setRaidLevel(a_RAIDLevel);
		VC.setRawSize(usableSpace);
		VC.setUsableSize(usableSpace);
		
		VC.setSpindleSpeedMatch(true);
		VC.setSpindleSpeed(a_Drive.getSpindleSpeed());
		VC.setPhyDriveType(a_Drive.getPhyDriveType());

		/*
		 * The candidate is not built on a free extent.
		 */
		FreeExtentRef freeExtentRef = m_NullFreeExtentRef;
		VC.setFreeExtentRef(freeExtentRef);
		VC.setDriveRefList(driveRefList);
		VC.setSecurityType(a_SecurityType);
		
		return VC;
	}
	 
	/**
	 * Checks every selected drive against a_SecurityType before building at most one candidate.
	 * Returns an empty array as soon as one drive fails the check, and null for a security type
	 * other than 1 to 3.
	 */
	private VolumeCandidate[] getFakeVolumeCandidatesBySelectedDrives(Drive[] a_SelectedDriveArray, RAIDLevel a_RAIDLevel, SecurityType a_SecurityType)
	{
		VolumeCandidate[] volumeCandidateArray = null;
		
		int numDrives = a_SelectedDriveArray.length;
		RAIDLevel raid0 = new RAIDLevel(0);
		RAIDLevel raid1 = new RAIDLevel(1);
		RAIDLevel raid3 = new RAIDLevel(3);
		RAIDLevel raid5 = new RAIDLevel(5);
		RAIDLevel raid6 = new RAIDLevel(6);
		
		DriveRef[] driveRef = new DriveRef[a_SelectedDriveArray.length];
		int k = 0;
		
		CandidateSelectionTypeData candidateSelectionTypeData = new CandidateSelectionTypeData();

		candidateSelectionTypeData.setCandidateSelectionType(new CandidateSelectionType(2));
	
    	/*
    	 * Make sure that the FDE state of all passed in drives fits a_SecurityType.
    	 * If a single drive does not fit, return an empty volumeCandidateArray.
		 */
		for (int i = 0; i < numDrives; i ++)
		{
			switch (a_SecurityType.getValue())
			{
				case 1: 
				{
					/*
					 * If one of the drive is FDE Enabled then return empty volume candidate array.
					 */
					if (a_SelectedDriveArray[i].getFdeEnabled() == true) return new VolumeCandidate[0];
					break;
				}
				case 2: 
				{
					/*
					 * If one of the drive is not FDE Capable or if a drive is FDE Enabled
					 * then return empty volume candidate array.
					 */
					if (a_SelectedDriveArray[i].getFdeCapable() == false || a_SelectedDriveArray[i].getFdeEnabled() == true) return new VolumeCandidate[0];
					break;
				}
				case 3: 
				{
					/*
					 * If one of the drive is not FDE Capable return an empty volume candidate array.
					 */
					if (a_SelectedDriveArray[i].getFdeCapable() == false) return new VolumeCandidate[0];
					break;
				}
				default:
					return null;
			}
			driveRef[i] = a_SelectedDriveArray[i].getDriveRef();
		}

		// The result always has exactly one element. If the RAID level does not fit the drive
		// count (odd count for RAID 1, fewer than 3 drives for RAID 3 or 5, fewer than 5 for RAID
		// 6, or any other level), that element keeps its defaults apart from the free extent ref
		// and security type set at the end.
		volumeCandidateArray = new VolumeCandidate[1];

		volumeCandidateArray[k] = new VolumeCandidate();
		
		if (a_RAIDLevel.getValue() == raid0.getValue())
		{
			System.out.println("getFakeVolumeCandidatesBySelectedDrives - Creating RAID 0 Candidate");
			/*
			 * Usable capacity will be same as raw capacity for RAID 0.
			 */
			long rawCapacity = BundleManager.getUsableSpaceByDriveRefs(driveRef, raid0, m_FakeObjectBundle.getDrive());
			long usableCapacity = rawCapacity;
			
			boolean trayLossProtection = m_VolGroupManager.computeTrayLossProtection(driveRef, raid0);
			volumeCandidateArray[k].setTrayLossProtection(trayLossProtection);
			volumeCandidateArray[k].setDriveCount(a_SelectedDriveArray.length);
			volumeCandidateArray[k].setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
			volumeCandidateArray[k].setRaidLevel(raid0);
			volumeCandidateArray[k].setRawSize(rawCapacity);
			volumeCandidateArray[k].setUsableSize(usableCapacity);
			volumeCandidateArray[k].getDriveRefList().setDriveRef(driveRef);
			k++;
		}
		else if ((0 == numDrives % 2) && (a_RAIDLevel.getValue() == raid1.getValue()))
		{
			System.out.println("getFakeVolumeCandidatesBySelectedDrives - Creating RAID 1 Candidate");
			
			/*
			 * Usable capacity is set to the raw capacity.
			 */
			long rawCapacity = BundleManager.getUsableSpaceByDriveRefs(driveRef, raid1, m_FakeObjectBundle.getDrive());
			long usableCapacity = rawCapacity;
			
			boolean trayLossProtection = m_VolGroupManager.computeTrayLossProtection(driveRef, raid1);
			volumeCandidateArray[k].setTrayLossProtection(trayLossProtection);
			volumeCandidateArray[k].setDriveCount(a_SelectedDriveArray.length);
			volumeCandidateArray[k].setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
			volumeCandidateArray[k].setRaidLevel(raid1);
			volumeCandidateArray[k].setRawSize(rawCapacity);
			volumeCandidateArray[k].setUsableSize(usableCapacity);
			volumeCandidateArray[k].getDriveRefList().setDriveRef(driveRef);

			k++;
		}
		else if (2 < numDrives &&
				 ((a_RAIDLevel.getValue() == raid3.getValue() || (a_RAIDLevel.getValue() == raid5.getValue()))))
		{
			/*
			 * RAID 3 and RAID 5 both use the RAID 3 tray loss protection and usable space.
			 */
			boolean trayLossProtection = m_VolGroupManager.computeTrayLossProtection(driveRef, raid3);
			long usableSpace = BundleManager.getUsableSpaceByDriveRefs(driveRef, raid3, m_FakeObjectBundle.getDrive());
			if (a_RAIDLevel.getValue() == raid3.getValue())
			{
				System.out.println("getFakeVolumeCandidatesBySelectedDrives - Creating RAID 3 Candidate");
				volumeCandidateArray[k].setTrayLossProtection(trayLossProtection);
				volumeCandidateArray[k].setDriveCount(a_SelectedDriveArray.length);
				volumeCandidateArray[k].setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
				volumeCandidateArray[k].setRaidLevel(raid3);
				volumeCandidateArray[k].setRawSize(usableSpace);
				volumeCandidateArray[k].setUsableSize(usableSpace);
				System.out.println("Usable Size = " + usableSpace);
				volumeCandidateArray[k].getDriveRefList().setDriveRef(driveRef);
				k++;
			}
			else if (a_RAIDLevel.getValue() == raid5.getValue())
			{
				System.out.println("getFakeVolumeCandidatesBySelectedDrives - Creating RAID 5 Candidate");
				volumeCandidateArray[k].setTrayLossProtection(trayLossProtection);
				volumeCandidateArray[k].setDriveCount(a_SelectedDriveArray.length);
				volumeCandidateArray[k].setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
				volumeCandidateArray[k].setRaidLevel(raid5);
				volumeCandidateArray[k].setRawSize(usableSpace);
				volumeCandidateArray[k].setUsableSize(usableSpace);
				System.out.println("Usable Size = " + usableSpace);
				volumeCandidateArray[k].getDriveRefList().setDriveRef(driveRef);
				k++;
			}
		}
		else if (4 < numDrives && (a_RAIDLevel.getValue() == raid6.getValue()))
		{
			boolean trayLossProtection = m_VolGroupManager.computeTrayLossProtection(driveRef, raid6);
			long usableSpace = BundleManager.getUsableSpaceByDriveRefs(driveRef, raid6, m_FakeObjectBundle.getDrive());
			
			System.out.println("getFakeVolumeCandidatesBySelectedDrives - Creating RAID 6 Candidate");
			volumeCandidateArray[k].setTrayLossProtection(trayLossProtection);
			volumeCandidateArray[k].setDriveCount(a_SelectedDriveArray.length);
			volumeCandidateArray[k].setCandidateSelectionType(candidateSelectionTypeData.getCandidateSelectionType());
			volumeCandidateArray[k].setRaidLevel(raid6);
			volumeCandidateArray[k].setRawSize(usableSpace);
			volumeCandidateArray[k].setUsableSize(usableSpace);
			System.out.println("Usable Size = " + usableSpace);
			volumeCandidateArray[k].getDriveRefList().setDriveRef(driveRef);
			k++;
		}
		
		// Applied to the single element whichever branch ran, including when none did.
		volumeCandidateArray[0].setFreeExtentRef(m_NullFreeExtentRef);			
		volumeCandidateArray[0].getSecurityType().setValue(a_SecurityType.getValue());	
		return volumeCandidateArray;
	}
	
	@Override
	public synchronized ReturnCode startChannelIdentification(int a_CiID)
	{
		// Nothing is flashed; the call only logs and returns m_GoodReturnCode.
		System.out.println("ArraySimulator - startChannelIdentification - no LEPs to flash!");
		return m_GoodReturnCode;
	}
	
	@Override
	public synchronized ReturnCode startTrayIdentification(TrayRefList a_TrayRefList)
	{
		System.out.println("ArraySimulator - startTrayIdentification");
		
		return m_GoodReturnCode;
	}

	@Override
	public synchronized AbstractVolRefList getDacstoreIncompatibleVolumes(long a_ControllerTag) 
	{
		
		// Always an empty list; the controller tag is not used.
		AbstractVolRefList tmpAbstractVolList = new AbstractVolRefList();

		tmpAbstractVolList.setAbstractVolRef(new AbstractVolRef[0]);
	
		return tmpAbstractVolList;
	}

	//--------------------- Volume Copy Group Functions ---------------------
	   
	@Override
	public synchronized ReturnCodeWithRef establishVolumeCopy(VolumeCopyCreationDescriptor a_Desc)
	{
		System.out.println("ArraySimulator - establishVolumeCopy");
		
		return m_VolumeManager.establishVolumeCopy(a_Desc);
	}

	@Override
	public synchronized ReturnCode setVolumeCopyParams(VolumeCopyParamsUpdateDescriptor a_Desc)
	{
		System.out.println("ArraySimulator - setVolumeCopyParams");
		
		return m_VolumeManager.setVolumeCopyParams(a_Desc);
	}

	@Override
	public synchronized ReturnCode startVolumeCopy(VolumeCopyRef a_VCRef)
	{
		System.out.println("ArraySimulator - startVolumeCopy");
		
		// While the bound controller's status value is 5, the call is refused with return code 13
		// and the volume manager is not touched.
		if(5 == getBoundController().getStatus().getValue())
		{
			return new ReturnCode(13);
		}
		
		return m_VolumeManager.startVolumeCopy(a_VCRef);
	}
	
	@Override
	public synchronized ReturnCode stopVolumeCopy(VolumeCopyRef a_VCRef)
	{
		System.out.println("ArraySimulator - stopVolumeCopy");
		
		return m_VolumeManager.stopVolumeCopy(a_VCRef);
	}

	@Override
	public synchronized ReturnCode removeVolumeCopy(VolumeCopyRef a_VCRef)
	{
		System.out.println("ArraySimulator - removeVolumeCopy");
		
		return m_VolumeManager.removeVolumeCopy(a_VCRef);
	}

	@Override
	public synchronized VolumeCopyCandidateList getVolumeCopySourceCandidates() 
	{
		System.out.println("ArraySimulator - getVolumeCopySourceCandidates");
		
		// Same refusal as startVolumeCopy: the list carries return code 13 and no candidates are
		// looked up.
		if(5 == getBoundController().getStatus().getValue())
		{
			VolumeCopyCandidateList candidateList = new VolumeCopyCandidateList();
			
			candidateList.getReturnCode().setValue(13);
			
			return candidateList;
		}
		
		return m_VolumeManager.getVolumeCopySourceCandidates();
	}

	@Override
	public synchronized VolumeCopyCandidateList getVolumeCopyTargetCandidates(AbstractVolRef a_SourceVolRef)
	{
		System.out.println("ArraySimulator - getVolumeCopyTargetCandidates");
		
		// Same refusal as startVolumeCopy; the source volume is not examined.
		if(5 == getBoundController().getStatus().getValue())
		{
			VolumeCopyCandidateList candidateList = new VolumeCopyCandidateList();
			
			candidateList.getReturnCode().setValue(13);
			
			return candidateList;
		}
		
		return m_VolumeManager.getVolumeCopyTargetCandidates(a_SourceVolRef);
	}

	@Override
	public synchronized ReturnCode setNetworkParameters(EthernetParamsUpdateDescriptor a_EthernetParamsUpdateDescriptor) throws RPCError
	{
		System.out.println("ArraySimulator - setNetworkParameters");

		// Always throws, so callers must handle RPCError; no network parameters are applied.
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ReturnCode setRloginCapability(RloginUpdateDescriptor a_RloginUpdateDescriptor) throws RPCError
	{
		System.out.println("ArraySimulator - setRloginCapability");

		// Always throws RPCError; the rlogin setting is not changed.
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ReturnCode setVolXferAlertDelayPeriod(int a_iDelayInMinutes) throws RPCError
	{
		System.out.println("ArraySimulator - setVolXferAlertDelayPeriod");
		
		// Always throws RPCError; the delay is not stored.
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ControllerTime getControllerTime() 
	{
	    ControllerTime controllerTime = new ControllerTime();
		Date currentDate = new Date();
	    
    	System.out.println("ArraySimulator - getControllerTime");	    
	    
	    /***
	     * Send back time in seconds.
	     */
	    controllerTime.setControllerATime((currentDate.getTime() / 1000));
	    controllerTime.setControllerBTime((currentDate.getTime() / 1000));
	    
	    return controllerTime;
	}

	@Override
	public synchronized PersistentRegistrationList getPersistentRegistrations()
	{
		// Always an empty list, with m_GoodReturnCode as its return code.
		PersistentRegistrationList persistentRegistrationList = new PersistentRegistrationList();

		PersistentRegistration[] persistentRegistrations = new PersistentRegistration[0];
		
    	System.out.println("ArraySimulator - getPersistentRegistrations");

    	persistentRegistrationList.setPersistentRegistration(persistentRegistrations);
    	persistentRegistrationList.setReturnCode(m_GoodReturnCode);
    	
		return persistentRegistrationList;
	}

	@Override
	public synchronized PersistentRegistrationList getPersistentRegistrationsForVolume(AbstractVolRef a_AbstractVolRef)
	{
		PersistentRegistrationList persistentRegistrationList = new PersistentRegistrationList();
		PersistentRegistration[] persistentRegistrations = new PersistentRegistration[0];
		
    	System.out.println("ArraySimulator - getPersistentRegistrationsForVolume");

    	persistentRegistrationList.setPersistentRegistration(persistentRegistrations);
    	persistentRegistrationList.setReturnCode(m_GoodReturnCode);
    	
		return persistentRegistrationList;
	}
}
