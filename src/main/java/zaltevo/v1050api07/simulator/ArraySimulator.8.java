package zaltevo.v1050api07.simulator;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.AutoConfigCandidate;
import zaltevo.v1050api07.symbol.AutoConfigCandidateList;
import zaltevo.v1050api07.symbol.AutoConfigSummary;
import zaltevo.v1050api07.symbol.AutoConfigTemplate;
import zaltevo.v1050api07.symbol.AutoConfigTemplateList;
import zaltevo.v1050api07.symbol.Convert;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveFirmwareUpdateDescriptor;
import zaltevo.v1050api07.symbol.ESMFirmwareUpdateDescriptor;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.FeatureState;
import zaltevo.v1050api07.symbol.HotSpareCandidate;
import zaltevo.v1050api07.symbol.HotSpareCandidateList;
import zaltevo.v1050api07.symbol.HotSpareCoverage;
import zaltevo.v1050api07.symbol.HotSpareCoverageList;
import zaltevo.v1050api07.symbol.NVSRAMRegionIdAndHostIndex;
import zaltevo.v1050api07.symbol.NVSRAMRegionList;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.RAIDLevel;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.ReturnCodeWithOpaqueData;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.SecurityType;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import zaltevo.v1050api07.symbol.VolumeGroupRefList;
import zaltevo.v1050api07.symbol.VolumeGroupSummary;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Simulated array that answers SYMbol API calls from an in-memory object bundle. Every overridden
 * call is synchronized on this instance, so changes from concurrent calls do not interleave.
 */
public class ArraySimulator extends SYMbolAPIServerV1Base implements SimulatorInterface{
	static ReturnCode m_GoodReturnCode = null;
	ObjectBundle m_FakeObjectBundle;
	DriveManager m_DriveManager = null;
	VolumeManager m_VolumeManager = null;
	ChangeManager m_ChangeManager = null;

	// For the showEnclosures calls a different response is given
	// for the first call than for later ones.
	private Resource m_Resource;
	private boolean m_isFirstShowEnclosuresPage81 = true;
	private boolean m_isFirstShowEnclosures = true;

	@Override
	public synchronized ReturnCodeWithOpaqueData stateCapture(String DiagDataClientID)
	{
		String str= "";

		Tray[] theTrays = m_FakeObjectBundle.getTray();
		boolean bHasESMs =false;

		ReturnCodeWithOpaqueData result = new ReturnCodeWithOpaqueData();

		System.out.println("ArraySimulator - stateCapture, calling " + DiagDataClientID);

		result.setReturnCode(m_GoodReturnCode);
		for ( int i =0; i < theTrays.length; i++)
		{
			// Enclosure text is returned only when some tray has technology type value 2.
			// Otherwise the result carries the good return code and no data.
			if (theTrays[i].getTrayTechnologyType().getValue() == 2 )
			{
				bHasESMs = true;
				break;
			}
		}

		if (bHasESMs)
		{
			// The page-81 test must stay before the plain showEnclosures test, because
			// "showEnclosuresPage81" also starts with "showEnclosures" and would otherwise get the
			// plain enclosure response.
			if ( DiagDataClientID.startsWith("showEnclosuresPage81"))
			{
				//first time to call showEnclosures page -81
				if (  m_isFirstShowEnclosuresPage81)
				{
					str = m_Resource.getString("SHOW_ENCL_PAGE_81_A");
				}
				else
				{
					str = m_Resource.getString("SHOW_ENCL_PAGE_81_B");
				}
				result.setData(str.getBytes());
				// This is cleared after the first page-81 call, so every later call gets the B
				// text. Nothing resets it.
				m_isFirstShowEnclosuresPage81= false;


			}
			else if ( DiagDataClientID.startsWith("showEnclosures"))
			{
				//first time to call showEnclosures command
				if (  m_isFirstShowEnclosures)
				{
					str = m_Resource.getString("SHOW_ENCL_A");
				}
				else
				{
					str = m_Resource.getString("SHOW_ENCL_B");
				}
				result.setData(str.getBytes());
				m_isFirstShowEnclosures= false;

			}

		}

		return result;
	}



	@Override
	public synchronized ReturnCode loadDriveFirmware(
			DriveFirmwareUpdateDescriptor DriveFirmwareInfo) {
		Drive theDrive;
		String firmwareVersionStr;
		byte[] firmwareVersion = DriveFirmwareInfo.getFirmwareUpdateDescriptor().getFirmwareVersion();

		System.out.println ("ArraySimulator - loadDriveFirmware");

		theDrive = m_DriveManager.getDriveFor(DriveFirmwareInfo.getDriveRef());
		if (theDrive == null)
		{
			// An unknown drive ref returns code 35 and changes nothing.
			return new ReturnCode (35);
		}
		else
		{
			firmwareVersionStr = Convert.toHex(firmwareVersion);
			theDrive.setSoftwareVersion (firmwareVersionStr);
			return m_GoodReturnCode;
		}

	}

	@Override
	public synchronized ReturnCode loadESMFirmware(
			ESMFirmwareUpdateDescriptor ESMFirmwareInfo) {

		Esm[] Esms = m_FakeObjectBundle.getComponentBundle().getEsm();
		byte[] firmwareVersion = ESMFirmwareInfo.getFirmwareUpdateDescriptor().getFirmwareVersion();
		System.out.println ("ArraySimulator - loadESMFirmware");
		// Service mode rejects the load with 260 before any ESM is touched.
		if (isEitherOfControllersInServiceMode())
			return new ReturnCode(260);

		for (int i = 0; i  < Esms.length; i ++)
		{
			if (BundleManager.symbolRefsEquals (Esms[i].getPhysicalLocation().getTrayRef(), ESMFirmwareInfo.getTrayRef()))
			{
				// The ESM version stores the raw bytes read as a string in the platform charset,
				// while drive firmware is stored as hex. Only the first ESM in the matching tray
				// is updated, and no match returns 188.
				Esms[i].setSoftwareVersion (new String (firmwareVersion));
				return m_GoodReturnCode;
			}
		}

		return new ReturnCode (188);

	}



	@Override
	public synchronized NVSRAMRegionList getHostSpecificNVSRAM(
			NVSRAMRegionIdAndHostIndex RegionNameAndIndex) throws RPCError {
		System.out.println ("ArraySimulator - getHostSpecificNVSRAM");
		// This call always fails with PROC_UNAVAILABLE.
		throw new RPCError("PROC_UNAVAILABLE");
	}



	@Override
	public synchronized ReturnCode autoAssignHotSpares() {
		Drive[] aFakeDrives = m_FakeObjectBundle.getDrive();
		boolean bChanged = false;
		System.out.println ("ArraySimulator - autoAssignHotSpares");

		// every tenth optimal, unassigned drive becomes a hot spare
		for (int counter=0; counter < aFakeDrives.length; counter ++)
		{
			// Selection goes by array position, not by a count of eligible drives. Only indexes 9,
			// 19, 29 and so on are tried, so with 25 drives only the drives at 9 and 19 can become
			// spares, and an ineligible drive at such an index is simply skipped.
			if (counter%10 == 9)
			{
				if (aFakeDrives[counter].getStatus().getValue() == 1 &&
						aFakeDrives[counter].getAvailable())

				{
					aFakeDrives[counter].setHotSpare(true);
					aFakeDrives[counter].setAvailable(false);
					bChanged = true;
				}
			}

		}

		// The configuration number advances only when some drive changed. With no change, code 8
		// is returned.
		if (bChanged)
		{
			m_ChangeManager.updateConfigNumber();
			return m_GoodReturnCode;
		}
		else
			return new ReturnCode (8);
	}



	@Override
	public synchronized HotSpareCoverageList getHotSpareCoverage() {
		HotSpareCoverageList theCoverageList = new HotSpareCoverageList();
		Drive[] aFakeDrives = m_FakeObjectBundle.getDrive();
		ArrayList volGroupsOfOneHotSpare1 = new ArrayList();
		VolumeGroupRef[] EMPTYVG = new VolumeGroupRef[0];
		HotSpareCoverage[] tmpHSCoverageList = new HotSpareCoverage[0];
		HotSpareCoverage aCoverage =null;
		VolumeGroupRefList theVolGroups =null;

		boolean bFound = false;

		System.out.println ("ArraySimulator - getHotSpareCoverage");

		for ( int hotspares=0; hotspares < aFakeDrives.length; hotspares++)
		{

			if (aFakeDrives[hotspares].getHotSpare())
			{
				volGroupsOfOneHotSpare1 = new ArrayList();
				//This is aHS

				aCoverage = new HotSpareCoverage ();
				aCoverage.setDriveRef(aFakeDrives[hotspares].getDriveRef());
				// A group is covered when it has an assigned drive that is not a spare, has the
				// same drive type and is no larger than the spare.
				for (int volGroup=0; volGroup < aFakeDrives.length; volGroup ++)
				{
					if ( (aFakeDrives[volGroup] != aFakeDrives[hotspares]) &&
							!aFakeDrives[volGroup].getAvailable() &&
							!aFakeDrives[volGroup].getHotSpare() &&
							!BundleManager.isNullSYMbolRef(aFakeDrives[volGroup].getCurrentVolumeGroupRef()) &&
							(aFakeDrives[volGroup].getPhyDriveType().getValue() ==aFakeDrives[hotspares].getPhyDriveType().getValue()))
					{

						if (aFakeDrives[hotspares].getRawCapacity() >= aFakeDrives[volGroup].getRawCapacity())
						{

							bFound = false;
							//check if this vol group is in the list

							for (Iterator vgIterator=volGroupsOfOneHotSpare1.iterator(); vgIterator.hasNext();)
							{
								// This equals() scan keeps each group ref listed only once per
								// spare.
								if ( aFakeDrives[volGroup].getCurrentVolumeGroupRef().equals (vgIterator.next()) )
								{
									bFound =true;
									break;
								}

							}

							if (!bFound)
								volGroupsOfOneHotSpare1.add(aFakeDrives[volGroup].getCurrentVolumeGroupRef());

						}

					}

				}

				// record all volume group that can recover this hotspare volume
				theVolGroups = new VolumeGroupRefList();
				// A spare that covers no group still gets an entry, with an empty group list.
				// EMPTYVG only supplies the element type to toArray.
				theVolGroups.setVolumeGroupRef((VolumeGroupRef[])volGroupsOfOneHotSpare1.toArray(EMPTYVG));
				aCoverage.setVolumeGroupRefList(theVolGroups);
				//added one hotspare coverage to the list
				HotSpareCoverage[] tmpArray = tmpHSCoverageList;
				tmpHSCoverageList = new HotSpareCoverage [tmpArray.length + 1];
				System.arraycopy(tmpArray, 0, tmpHSCoverageList, 0, tmpArray.length);
				tmpHSCoverageList[tmpArray.length] = aCoverage;
			}

		}

		theCoverageList.setHotSpareCoverage(tmpHSCoverageList);
		theCoverageList.setReturnCode(m_GoodReturnCode);

		return theCoverageList;
	}



	@Override
	public synchronized HotSpareCandidateList getHotSpareCandidates(
			PhysicalDriveType PhyDriveType) {
		HotSpareCandidateList theCandidateList = new HotSpareCandidateList();
		HotSpareCandidate[] theArrayList = null;
		HotSpareCandidate aCandidate=null;
		Drive hsVolumeGroupDrive=null;
		VolumeGroupRef candiadateVolGroup=null;
		Hashtable VGsMatchingHSSpace = new Hashtable();
		VolumeGroupRef[] theVGRefs = null;
		Drive[] aFakeDrives = m_FakeObjectBundle.getDrive();
		VolumeGroup[] Groups = m_FakeObjectBundle.getVolumeGroup();

		System.out.println ("ArraySimulator - getHotSpareCandidates");

		// Find the largest drive of the requested type in each volume group.
		for ( int index=0; index < aFakeDrives.length; index++)
		{

			// a drive of the requested type that is not a hot spare
			if ( !aFakeDrives[index].getHotSpare() &&
					(aFakeDrives[index].getPhyDriveType().getValue() == PhyDriveType.getValue()))
			{
				candiadateVolGroup = aFakeDrives[index].getCurrentVolumeGroupRef();

				// The map keeps the largest drive of the requested type for each current volume
				// group. A candidate covers a group only when it is at least that large. Lookups
				// rely on VolumeGroupRef equals and hashCode, so refs taken from drives match
				// those taken from Groups.
				hsVolumeGroupDrive = (Drive)VGsMatchingHSSpace.get(candiadateVolGroup);
				if ( hsVolumeGroupDrive == null || hsVolumeGroupDrive.getRawCapacity() < aFakeDrives[index].getRawCapacity())
					VGsMatchingHSSpace.put (candiadateVolGroup, aFakeDrives[index]);
			}
		}

		// Determine the hot spare candidates
		for (int counter=0; counter < aFakeDrives.length; counter ++)
		{
			//not a hotspare drive and of the requested drive type
			if ( !aFakeDrives[counter].getHotSpare() &&
					(aFakeDrives[counter].getPhyDriveType().getValue() == PhyDriveType.getValue()) )
			{
				//make sure it is not assigned to any volume group.
				if (aFakeDrives[counter].getAvailable())
				{
					aCandidate = new HotSpareCandidate();
					aCandidate.setDriveRef( aFakeDrives[counter].getDriveRef());
					theVGRefs = new VolumeGroupRef[0];
					aCandidate.getVolumeGroupRefList().setVolumeGroupRef(theVGRefs);

					for ( int groupIndex=0; groupIndex < Groups.length; groupIndex++)
					{
						hsVolumeGroupDrive = (Drive)VGsMatchingHSSpace.get(Groups[groupIndex].getVolumeGroupRef());
						if (hsVolumeGroupDrive != null && aFakeDrives[counter].getRawCapacity() >= hsVolumeGroupDrive.getRawCapacity())
						{
							VolumeGroupRef[] tmpArray = aCandidate.getVolumeGroupRefList().getVolumeGroupRef();
							VolumeGroupRef[] tmpRefs = new VolumeGroupRef[ tmpArray.length + 1];
							System.arraycopy(tmpArray, 0, tmpRefs, 0, tmpArray.length);
							tmpRefs[ tmpArray.length] = Groups[groupIndex].getVolumeGroupRef();
							aCandidate.getVolumeGroupRefList().setVolumeGroupRef(tmpRefs);

						}


					}
					// When no available drive of the requested type exists, the candidate array
					// stays null rather than empty.
					if (theArrayList != null)
					{
						HotSpareCandidate[] tmpArray = theArrayList;
						theArrayList = new HotSpareCandidate[ tmpArray.length + 1];
						System.arraycopy(tmpArray, 0, theArrayList, 0, tmpArray.length);
						theArrayList[ tmpArray.length] = aCandidate;
					}
					else
					{
						theArrayList = new HotSpareCandidate[1];
						theArrayList[0] = aCandidate;
					}

				}


			}

		}


		theCandidateList.setHotSpareCandidate(theArrayList);
		theCandidateList.setReturnCode(m_GoodReturnCode);
		return theCandidateList;
	}


	/**
	 * Builds a default candidate with a fixed layout: one hot spare, groups three drives wide and
	 * one volume per group. Callers pass only nonzero free counts.
	 */
	public synchronized AutoConfigCandidate getAutoConfigCandidate(RAIDLevel raidType, PhysicalDriveType theType, int theFreeDrivecount )
	{
		int standardHS = 1;
		int standardVGWidth = 3;
		int standardVolumePerVG = 1;
		int TotalVG = 0;
		int unassignedDrives = 0;

		int SegSize = 64;
		AutoConfigTemplate theTemplate = new AutoConfigTemplate();
		AutoConfigSummary theSummary = new AutoConfigSummary();
		AutoConfigCandidate theCandidate = new AutoConfigCandidate();
		Drive[] aFakeDrives;
		long volumeCap =0;
		int expectedHS = 0;

		aFakeDrives = m_FakeObjectBundle.getDrive();
		// Group capacity uses the first drive's usable capacity whatever the drive type, so the
		// bundle must hold at least one drive.
		volumeCap = aFakeDrives[0].getUsableCapacity();


		if (standardVGWidth != 0 && (standardHS <= theFreeDrivecount))
		{
			// For example, 10 free drives give (10 - 1) / 3 = 3 groups and 10 - 1 - 9 = 0
			// unassigned drives. 8 free drives give 2 groups and 1 unassigned drive.
			TotalVG = (theFreeDrivecount - standardHS)/standardVGWidth ;
		}

		expectedHS = standardHS;


		// drives left over after the hot spares and the volume groups
		unassignedDrives = theFreeDrivecount - expectedHS -
		TotalVG*standardVGWidth;



		// RAID level value 3 gets a segment size of 128; all other levels keep 64.
		if ( raidType.getValue() == 3)
			SegSize = 128;


		theTemplate.setPhyDriveType(theType);
		theTemplate.setRaidLevel(raidType);
		theTemplate.setVolumeGroupWidth(standardVGWidth);
		theTemplate.setVolumesPerGroup(standardVolumePerVG);
		theTemplate.setNumberHotSpares(expectedHS);
		theTemplate.setNumberUnassignedDrives(unassignedDrives);
		theTemplate.setSegmentSize(SegSize);
		theTemplate.setReadAhead(1);
		theTemplate.setVolumeGroupSecurityType(new SecurityType(1));


		theSummary.setTotalVolumeGroups(TotalVG);
		theSummary.setHotSpareCount(expectedHS);
		theSummary.setUnassignedCount(unassignedDrives);

		VolumeGroupSummary[] tmpVolumeGroups =new VolumeGroupSummary[TotalVG];

		for (int m= 0; m < tmpVolumeGroups.length; m ++)
		{
			tmpVolumeGroups[m] = new VolumeGroupSummary();
			tmpVolumeGroups[m].setVolumeGroupCapacity(volumeCap * standardVGWidth);
			tmpVolumeGroups[m].setVolumeCount(standardVolumePerVG);
			tmpVolumeGroups[m].setTrayLossProtection(true);
			tmpVolumeGroups[m].setSpindleSpeedMatch(true);
			tmpVolumeGroups[m].setSpindleSpeed(1);

		}

		theSummary.setVolumeGroupSummary(tmpVolumeGroups);
		theCandidate.setAutoConfigTemplate(theTemplate);
		theCandidate.setAutoConfigSummary(theSummary);

		return theCandidate;

	}


	@Override
	public synchronized AutoConfigCandidateList getAutoConfigCandidates(
			AutoConfigTemplateList theConfigTemplate) {
		RAIDLevel LevelZero = null;
		RAIDLevel LevelOne = null;
		RAIDLevel LevelThree = null;
		RAIDLevel LevelFive = null;
		RAIDLevel LevelSix = null;
		AutoConfigTemplate[] autoConfigTemplate =null;
		AutoConfigCandidate[] tmpArray = null;
		AutoConfigCandidateList theList = new AutoConfigCandidateList();
		AutoConfigCandidate[] CandidatesArray =null;
		AutoConfigCandidate  aCandidate=null;
		AutoConfigSummary aSummary ;

		Drive[] aFakeDrives = null;
		long volumeCap =0;
		int SATADriveFreeEntries = 0;
		int SASDriveFreeEntries = 0;
		int BSSDFreeEntries = 0;
		int ATADriveFreeEntries = 0;
		int expectedHS = 0;
		int standardVGWidth = 0;
		int standardVolumePerVG = 0;
		int unassignedDrives = 0;
		int selectedDriveCount = 0;
		PhysicalDriveType theDriveType;
		PhysicalDriveType SataDriveType = new PhysicalDriveType (2);
		PhysicalDriveType SASDriveType = new PhysicalDriveType (3);
		PhysicalDriveType BSSDDriveType =new PhysicalDriveType (4);
		PhysicalDriveType ATADriveType = new PhysicalDriveType (6);
		int SATAFdeFreeEntries=0;
		int SASFdeFreeEntries=0;
		int BSSDFdeFreeEntries = 0;
		int ATAFdeFreeEntries = 0;
		int tempSATALeft;
		int tempSASLeft;
		int tempATALeft;
		int tempBSSDLeft;
		SecurityType secureDrivesType;

		System.out.println ("ArraySimulator - getAutoConfigCandidates");

		// Every call sets the maximum volumes per group to 20 on the shared bundle, before any
		// candidate is built.
		m_FakeObjectBundle.getSa().getFeatureParameters().setMaxVolumesPerGroup(20);

		autoConfigTemplate = theConfigTemplate.getAutoConfigTemplate();

		aFakeDrives = m_FakeObjectBundle.getDrive();
		// As in getAutoConfigCandidate, capacity comes from the first drive regardless of the
		// template's drive type, so an empty drive array fails here.
		volumeCap = aFakeDrives[0].getUsableCapacity();

		// calculate the free entries

		for (int counter2=0; counter2 < aFakeDrives.length; counter2 ++)
		{
			if (SataDriveType.getValue() ==  aFakeDrives[counter2].getPhyDriveType().getValue() &&
					aFakeDrives[counter2].getAvailable())
			{
				SATADriveFreeEntries ++;
				if (aFakeDrives[counter2].getFdeCapable())
					SATAFdeFreeEntries++;
			}


		}

		for (int counter3=0; counter3 < aFakeDrives.length; counter3 ++)
		{
			if ( SASDriveType.getValue() ==  aFakeDrives[counter3].getPhyDriveType().getValue() &&
					aFakeDrives[counter3].getAvailable())
			{
				SASDriveFreeEntries ++;
				if (aFakeDrives[counter3].getFdeCapable())
					SASFdeFreeEntries++;
			}
		}

		for (int counter6=0; counter6 < aFakeDrives.length; counter6 ++)
		{
			if ( BSSDDriveType.getValue() ==  aFakeDrives[counter6].getPhyDriveType().getValue() &&
					aFakeDrives[counter6].getAvailable())
			{
				BSSDFreeEntries ++;
				if (aFakeDrives[counter6].getFdeCapable())
					BSSDFdeFreeEntries++;
			}
		}

		for (int counter4=0; counter4 < aFakeDrives.length; counter4 ++)
		{
			if ( ATADriveType.getValue() ==  aFakeDrives[counter4].getPhyDriveType().getValue() &&
					aFakeDrives[counter4].getAvailable())
			{
				ATADriveFreeEntries ++;
				if (aFakeDrives[counter4].getFdeCapable())
					ATAFdeFreeEntries++;
			}
		}


		if (autoConfigTemplate == null || autoConfigTemplate.length == 0)
		{
			// No templates given: offer default candidates for every
			// drive type that has free drives
			LevelZero = new RAIDLevel (0);
			LevelOne = new RAIDLevel (1);
			LevelThree = new RAIDLevel (3);
			LevelFive = new RAIDLevel (5);
			LevelSix = new RAIDLevel (6);


			ArrayList CandidatesChoice = new ArrayList ();

			// Default candidates come in the order RAID 6, 5, 3, 1, 0 within each type, and the
			// types follow the order SATA, SAS, BSSD, ATA. A type with no free drives contributes
			// no candidates.
			RAIDLevel[] theLevels =new RAIDLevel[5];
			theLevels[0] =LevelSix;
			theLevels[1] =LevelFive;
			theLevels[2] =LevelThree;
			theLevels[3] =LevelOne;
			theLevels[4] =LevelZero;

			if (SATADriveFreeEntries != 0)
			{
				for ( int levelCount=0; levelCount<5; levelCount++)
				{
					CandidatesChoice.add(getAutoConfigCandidate(theLevels[levelCount], SataDriveType, SATADriveFreeEntries ));
				}
			}

			if (SASDriveFreeEntries != 0)
			{
				for ( int levelCount=0; levelCount<5; levelCount++)
				{
					CandidatesChoice.add(getAutoConfigCandidate(theLevels[levelCount], SASDriveType, SASDriveFreeEntries ));
				}
			}
			if (BSSDFreeEntries != 0)
			{
				for ( int levelCount=0; levelCount<5; levelCount++)
				{
					CandidatesChoice.add(getAutoConfigCandidate(theLevels[levelCount], BSSDDriveType, BSSDFreeEntries ));
				}
			}

			if (ATADriveFreeEntries != 0)
			{
				for ( int levelCount=0; levelCount<5; levelCount++)
				{
					CandidatesChoice.add(getAutoConfigCandidate(theLevels[levelCount], ATADriveType, ATADriveFreeEntries ));
				}
			}
			CandidatesArray = new AutoConfigCandidate[CandidatesChoice.size()];
			CandidatesChoice.toArray(CandidatesArray);


		}
		else
		{

			// There is one candidate per template, stored at the template's own index.
			tmpArray = new AutoConfigCandidate[autoConfigTemplate.length];

			for (int counter5 = 0; counter5 < autoConfigTemplate.length; counter5 ++)
			{
				// The free counts are reset for each template, so templates do not use up drives
				// from one another and each is judged against the full pool.
				tempSATALeft = SATADriveFreeEntries;
				tempSASLeft = SASDriveFreeEntries;
				tempATALeft = ATADriveFreeEntries;
				tempBSSDLeft = BSSDFreeEntries;

				aSummary = new AutoConfigSummary();

				expectedHS =  autoConfigTemplate[counter5].getNumberHotSpares();
				theDriveType =  autoConfigTemplate[counter5].getPhyDriveType();
				standardVGWidth = autoConfigTemplate[counter5].getVolumeGroupWidth();
				standardVolumePerVG = autoConfigTemplate[counter5].getVolumesPerGroup();
				unassignedDrives = autoConfigTemplate[counter5].getNumberUnassignedDrives();
				secureDrivesType = autoConfigTemplate[counter5].getVolumeGroupSecurityType();


				// Security type 3 needs feature 36 enabled and a security lock key. Without both,
				// the candidate reports zero groups and is stored at once, before the hot spare
				// and unassigned counts are set.
				if (3 == secureDrivesType.getValue())
				{
					// secure volume groups need the feature enabled and a security lock key
					FeatureState securityFS = SPoolServices.findFeatureState(36, m_FakeObjectBundle);
					if (securityFS == null || securityFS.getIsEnabled() == false || m_FakeObjectBundle.getSa().getSecurityLockKey() == false)
					{
						aSummary.setTotalVolumeGroups (0);
						aCandidate = new AutoConfigCandidate();
						aCandidate.setAutoConfigSummary (aSummary);
						aCandidate.setAutoConfigTemplate (autoConfigTemplate[counter5]);
						tmpArray[counter5] = aCandidate;
						continue;
					}
				}

				// secure volume groups can only use FDE capable drives
				if (2 == secureDrivesType.getValue() || 3 ==  secureDrivesType.getValue())
				{
					tempSATALeft = SATAFdeFreeEntries;
					tempBSSDLeft = BSSDFdeFreeEntries;
					tempSASLeft = SASFdeFreeEntries;
					tempATALeft = ATAFdeFreeEntries;
				}

				if (theDriveType.getValue() == SataDriveType.getValue())
				{
					selectedDriveCount = tempSATALeft;
				}
				else if (theDriveType.getValue() == BSSDDriveType.getValue())
				{
					selectedDriveCount = tempBSSDLeft;
				}
				else if (theDriveType.getValue() == SASDriveType.getValue())
				{
					selectedDriveCount = tempSASLeft;
				}
				else if (theDriveType.getValue() == ATADriveType.getValue())
				{
					selectedDriveCount = tempATALeft;
				}


				// For example, 12 free drives with 2 hot spares, 1 unassigned drive and a width of
				// 3 give (12 - 1 - 2) / 3 = 3 groups. A width of 0, or too few drives, yields 0
				// groups and avoids a division by zero.
				if (expectedHS+unassignedDrives <= selectedDriveCount && standardVGWidth != 0)
				{
					aSummary.setTotalVolumeGroups((selectedDriveCount - unassignedDrives - expectedHS)/standardVGWidth);
				}
				else
				{
					aSummary.setTotalVolumeGroups(0);
				}



				aSummary.setHotSpareCount(expectedHS);
				aSummary.setUnassignedCount(unassignedDrives);


				VolumeGroupSummary[] tmpVolumeGroups =new VolumeGroupSummary[aSummary.getTotalVolumeGroups()];

				for (int m= 0; m < tmpVolumeGroups.length; m ++)
				{
					tmpVolumeGroups[m] = new VolumeGroupSummary();
					tmpVolumeGroups[m].setVolumeGroupCapacity(volumeCap * standardVGWidth);
					tmpVolumeGroups[m].setVolumeCount(standardVolumePerVG);
					tmpVolumeGroups[m].setTrayLossProtection(true);
					tmpVolumeGroups[m].setSpindleSpeedMatch(true);
					tmpVolumeGroups[m].setSpindleSpeed(1);
					tmpVolumeGroups[m].getVolumeGroupSecurityType().setValue(secureDrivesType.getValue());

				}

				aSummary.setVolumeGroupSummary(tmpVolumeGroups);
				aCandidate = new AutoConfigCandidate();
				aCandidate.setAutoConfigSummary(aSummary);
				aCandidate.setAutoConfigTemplate(autoConfigTemplate[counter5]);
				tmpArray[counter5] = aCandidate;

			}
			CandidatesArray = tmpArray;

		}
		theList.setAutoConfigCandidate(CandidatesArray);
		theList.setReturnCode(m_GoodReturnCode);
		return theList;

	}



	@Override
	public synchronized ReturnCode createAutoConfig(
			AutoConfigCandidateList theCandidates) throws RPCError {

		System.out.println ("ArraySimulator - createAutoConfig");


		// Both checks return before the volume manager runs, so a rejected request changes
		// nothing. Status 5 gives 260, and a quiesced bound controller gives 13.
		if (5 == getBoundController().getStatus().getValue())
			return new ReturnCode (260);

		if (getBoundController().getQuiesced())
			return new ReturnCode(13);

		m_VolumeManager.createAutoConfig(theCandidates);

		return m_GoodReturnCode;

	}

}
