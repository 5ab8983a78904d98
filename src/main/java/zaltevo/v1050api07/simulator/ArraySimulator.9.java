package zaltevo.v1050api07.simulator;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.Battery;
import zaltevo.v1050api07.symbol.BatteryParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.Convert;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveLogData;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.FreeExtentRef;
import zaltevo.v1050api07.symbol.HostSpecificNVSRAMUpdateDescriptor;
import zaltevo.v1050api07.symbol.MetadataVolCreationDescriptor;
import zaltevo.v1050api07.symbol.MetadataVolType;
import zaltevo.v1050api07.symbol.MetadataVolume;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.MirrorSyncPriorityDescriptor;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.RepositoryUtilizationList;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.RuntimeDiagDescriptor;
import zaltevo.v1050api07.symbol.RuntimeDiagResults;
import zaltevo.v1050api07.symbol.RuntimeDiagTestID;
import zaltevo.v1050api07.symbol.RuntimeDiagTestLevel;
import zaltevo.v1050api07.symbol.RuntimeDiagTestResults;
import zaltevo.v1050api07.symbol.RuntimeDiagTestStatus;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.SnapshotCreationDescriptor;
import zaltevo.v1050api07.symbol.SnapshotParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.SnapshotRef;
import zaltevo.v1050api07.symbol.SnapshotRefList;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeCreationDescriptor;
import zaltevo.v1050api07.symbol.VolumeExpansionDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import zaltevo.v1050api07.symbol.VolumeOwnershipUpdateDescriptor;

public class ArraySimulator extends SYMbolAPIServerV1Base implements SimulatorInterface
{
	static ReturnCode		m_GoodReturnCode	= null;
	static ReturnCode		m_FailedReturnCode	= null;

	ObjectBundle			m_FakeObjectBundle;

	private RefGenerator	m_RefGenerator		= new RefGenerator(2345678901231L);

	boolean					m_SimulateReboot	= false;

	BundleManager			m_BundleManager		= null;
	DriveManager			m_DriveManager		= null;
	VolumeManager			m_VolumeManager		= null;
	VolGroupManager			m_VolGroupManager	= null;
	SnapshotManager			m_SnapshotManager	= null;
	ChangeManager			m_ChangeManager		= null;

	//////////////////////
	// Services for Dtest
	//////////////////////

	@Override
	public synchronized DriveLogData getDriveLogData(DriveRef driveRef)
	{
		DriveLogData 	driveLogData 	= new DriveLogData();
		Drive			drive			= null;
		Controller		controller		= null;
		VolumeGroup		volGroup		= null;
		String 			theDriveLogData	= "";

		System.out.println("ArraySimulator - getDriveLogData");

		drive = m_DriveManager.getDriveFor(driveRef);
		if(drive == null)
		{
			// An unknown drive gets a placeholder serial and code 35, and no location or logs.
			driveLogData.setSerialNumber("xxxxxxxxxxxx");
			driveLogData.setReturnCode(new ReturnCode(35));
			return driveLogData;
		}

		driveLogData.setPhysicalLocation(drive.getPhysicalLocation());
		driveLogData.setSerialNumber(drive.getSerialNumber());

		// Only status value 1 produces log bytes; every other status returns just a code, with no
		// logs.
		if(drive.getStatus().getValue() == 1)
		{
			driveLogData.setReturnCode(m_GoodReturnCode);
			theDriveLogData = new String("Good log data, drive <" + drive + ">, and time stamp is:" + System.currentTimeMillis());
			// The log buffer is a 4-byte header followed by the text. Byte 3 keeps only the low 8
			// bits of the text length, so a 90-character message gives a 94-byte array with byte 3
			// = 90.
			byte[] bytesOfDriveLogData = new byte[theDriveLogData.length()+4];
			bytesOfDriveLogData[0] = (byte)0x02;
			bytesOfDriveLogData[1] = (byte)0x00;
			bytesOfDriveLogData[2] = (byte)0;
			bytesOfDriveLogData[3] = (byte)theDriveLogData.length();
			for(int i=0;i<theDriveLogData.length();i++)
			{
				// Each char is narrowed to a byte, so only its low 8 bits are kept.
				bytesOfDriveLogData[i+4] = (byte)theDriveLogData.charAt(i);
			}
			driveLogData.setLogs(bytesOfDriveLogData);
		}
		else if(drive.getStatus().getValue() == 6)
			driveLogData.setReturnCode(new ReturnCode(35));
		else
			driveLogData.setReturnCode(new ReturnCode(18));


		return driveLogData;
	}

	//////////////////////////////////
	// Services for Firmware Manager
	//////////////////////////////////
	@Override
	public synchronized ReturnCode activateStagedControllerFirmware()
	{
		Object	appImages 				= null;
		boolean invalidNVSRAMVersion	= true;

		System.out.println("ArraySimulator - activateStagedControllerFirmware");

		try
		{
			// The method is synchronized, so this 30-second sleep holds the monitor and blocks
			// every other synchronized call on this simulator. An interrupt is swallowed and
			// activation still goes ahead.
			Thread.sleep(30000);
		}
		catch (InterruptedException e)
		{
			// ignore
		}


		m_FakeObjectBundle.getSa().getSaData().setAppVersion(m_FakeObjectBundle.getSa().getStagedFirmware().getAppVersion());
		m_FakeObjectBundle.getSa().getSaData().setFwVersion(m_FakeObjectBundle.getSa().getStagedFirmware().getFwVersion());
		m_FakeObjectBundle.getSa().getSaData().setBootVersion(m_FakeObjectBundle.getSa().getStagedFirmware().getBootVersion());
		Controller [] theControllers = m_FakeObjectBundle.getController();
		for (int jj = 0; jj < theControllers.length; ++jj)
		{
			// Controllers get version strings converted from the same staged values just written
			// to the SA data.
			theControllers[jj].setAppVersion(Convert.toVersionString(m_FakeObjectBundle.getSa().getStagedFirmware().getAppVersion()));
			theControllers[jj].setBootVersion(Convert.toVersionString(m_FakeObjectBundle.getSa().getStagedFirmware().getBootVersion()));
		}

		byte [] nvsramBytes = m_FakeObjectBundle.getSa().getStagedFirmware().getNvsramVersion();
		// The staged NVSRAM version is copied only if at least one byte is nonzero. An empty or
		// all-zero array leaves the current version in place.
		for (int qq = 0; qq < nvsramBytes.length; ++qq)
		{
			if (0 != nvsramBytes[qq])
			{
				invalidNVSRAMVersion = false;
				break;
			}
		}
		if (false == invalidNVSRAMVersion)
		{
			StringBuffer nvsramString = new StringBuffer();
			for (int qq = 0; qq < nvsramBytes.length; ++qq)
			{
				// Zero bytes are copied too, so any trailing zeros end up as NUL chars in the
				// version string.
				nvsramString.append((char)nvsramBytes[qq]);
			}
			m_FakeObjectBundle.getSa().getSaData().setNvsramVersion(nvsramString.toString());
		}

		// invalidate staged controller Firmware
		m_FakeObjectBundle.getSa().getStagedFirmware().setStagedFwValid(false);

		m_SimulateReboot = true;

		// Every state-changing call in this class ends with updateConfigNumber. New mutating calls
		// should keep that pattern.
		m_ChangeManager.updateConfigNumber();

		return m_GoodReturnCode;
	}

	@Override
	public synchronized ReturnCode invalidateStagedControllerFirmware()
    {
		System.out.println("ArraySimulator - invalidateStagedControllerFirmware");
        // invalidate staged controller Firmware
        m_FakeObjectBundle.getSa().getStagedFirmware().setStagedFwValid(false);
        m_ChangeManager.updateConfigNumber();
        return m_GoodReturnCode;
    }

	@Override
	public synchronized ReturnCode setHostSpecificNVSRAM(HostSpecificNVSRAMUpdateDescriptor updateDescriptor) throws RPCError
	{
       System.out.println("ArraySimulator - setHostSpecificNVSRAM");
       // This call always fails with PROC_UNAVAILABLE and changes no state.
       throw new RPCError("PROC_UNAVAILABLE");
    }

	@Override
	public synchronized ReturnCode setBatteryParams(BatteryParamsUpdateDescriptor batteryParams)
	{
		Battery [] 			batteryArray 	= m_FakeObjectBundle.getComponentBundle().getBattery();

		System.out.println("ArraySimulator - setBatteryParams");

		if(batteryParams == null)
			return new ReturnCode(221);

		// Only the battery whose ref matches is touched. An unmatched component, or
		// resetBatteryAge false, still bumps the config number and returns good.
		for(int i=0;i<batteryArray.length;i++)
		{
			if(BundleManager.symbolRefsEquals(batteryArray[i].getBatteryRef(),batteryParams.getComponent()) == true)
			{
				if(batteryParams.getResetBatteryAge() == true)
				{
					batteryArray[i].setBatteryAge(0);
				}
			}
		}
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}

	@Override
    public synchronized ReturnCode assignVolumeOwnership(VolumeOwnershipUpdateDescriptor vu)
    {
        System.out.println("ArraySimulator - assignVolumeOwnership");
        // make sure no controller is in service mode
        if (isEitherOfControllersInServiceMode())
        {
        	return new ReturnCode(260);
        }
        return m_VolumeManager.assignVolumeOwnership(this, vu);
    }

	@Override
	public synchronized RuntimeDiagResults issueRuntimeDiagnostics(RuntimeDiagDescriptor descriptor)
	{
		RuntimeDiagResults		runtimeDiagResults		= new RuntimeDiagResults();

		System.out.println("ArraySimulator - issueRuntimeDiagnostics");
		runtimeDiagResults.setReturnCode(new ReturnCode(1));
		runtimeDiagResults.setStatusCode(new ReturnCode(1));
		// The result always holds 18 entries, whatever test was asked for.
		RuntimeDiagTestResults[] 	runtimeDiagResultsArray	= new RuntimeDiagTestResults[18];

		if (descriptor.getRuntimeDiagTestID().getValue() == 0)
		{
			// Test ID 0 yields IDs cycling 1,2,3,0,1,... and levels alternating 1,0,1,0. For
			// example, entry 3 gets ID 0 and level 0.
			for (int i = 0; i < 18; i++)
			{
				RuntimeDiagTestResults runtimeDiagResult = new RuntimeDiagTestResults();
				runtimeDiagResult.setTestID(new RuntimeDiagTestID());
				runtimeDiagResult.getTestID().setValue(((i+1)%4));
				runtimeDiagResult.setTestStatus(new RuntimeDiagTestStatus());
				runtimeDiagResult.getTestStatus().setValue(0);
				runtimeDiagResult.setTestLevel(new RuntimeDiagTestLevel());
				runtimeDiagResult.getTestLevel().setValue((i+1)%2);
				runtimeDiagResultsArray[i] = runtimeDiagResult;
			}
		}
		else
		{
			// Any other test ID is repeated in all 18 entries, with the same alternating levels.
			for (int i = 0; i < 18; i++)
			{
				RuntimeDiagTestResults runtimeDiagResult = new RuntimeDiagTestResults();
				runtimeDiagResult.setTestID(new RuntimeDiagTestID());
				runtimeDiagResult.getTestID().setValue(descriptor.getRuntimeDiagTestID().getValue());
				runtimeDiagResult.setTestStatus(new RuntimeDiagTestStatus());
				runtimeDiagResult.getTestStatus().setValue(0);
				runtimeDiagResult.setTestLevel(new RuntimeDiagTestLevel());
				runtimeDiagResult.getTestLevel().setValue((i+1)%2);
				runtimeDiagResultsArray[i] = runtimeDiagResult;
			}
		}

		runtimeDiagResults.setTestResults(runtimeDiagResultsArray);
		// The same array object backs both result fields, so changing one changes the other.
		runtimeDiagResults.setExtendedTestResults(runtimeDiagResultsArray);
		return runtimeDiagResults;
	}

	  @Override
	    public synchronized ReturnCode resetController(ControllerRef controllerRef)
	    {
	        // Only the bound controller's status is checked, not the one named by controllerRef.
	        if (5 == getBoundController().getStatus().getValue())
	            return new ReturnCode(13);
	        System.out.println("ArraySimulator - resetController - ERROR doing nothing!!!!!!");
	        return m_GoodReturnCode;
	    }

	  @Override
	    public synchronized ReturnCode quiesceController(ControllerRef controllerRef)
	    {
	        System.out.println("ArraySimulator - quiesceController");
	        // The controller is looked up again on success, so the ref must resolve the same way
	        // on both lookups.
	        if (null == controllerRef
	                || null == m_BundleManager.getControllerFor(controllerRef))
	            return new ReturnCode(32);
	        // make sure no controller is in service mode
	        if (isEitherOfControllersInServiceMode())
	            return new ReturnCode(260);

	        m_BundleManager.getControllerFor(controllerRef).setQuiesced(true);
	        m_ChangeManager.updateConfigNumber();
	        return m_GoodReturnCode;
	    }

	  @Override
	    public synchronized ReturnCode unquiesceController(ControllerRef controllerRef)
	    {
	        System.out.println("ArraySimulator - unquiesceController");
	        if (null == controllerRef
	                || null == m_BundleManager.getControllerFor(controllerRef))
	            return new ReturnCode(32);
	        m_BundleManager.getControllerFor(controllerRef).setQuiesced(false);
	        m_ChangeManager.updateConfigNumber();
	        return m_GoodReturnCode;
	    }

	  @Override
	    public synchronized ReturnCode createSnapshot(SnapshotCreationDescriptor scd) throws RPCError
	    {
	        System.out.println("ArraySimulator - createSnapShot");
	        // The label check comes before the controller status check, so a duplicate label
	        // returns 57 even when the status check would fail.
	        if (!m_VolumeManager.isVolumeLabelUnique(scd.getRepositoryLabel()))
	            return new ReturnCode(57);
	        if (5 == getBoundController().getStatus().getValue())
	            return new ReturnCode(13);
	        else
	            return m_SnapshotManager.createSnapshot(scd, m_RefGenerator);
	    }

	  @Override
	    public synchronized ReturnCode setSnapshotParams(SnapshotParamsUpdateDescriptor spud)
	    {
	        System.out.println("ArraySimulator - setSnapshotParams - Doing nothing!");
	        return m_GoodReturnCode;
	    }

	  @Override
	    public synchronized RepositoryUtilizationList getRepositoryUtilization(SnapshotRefList srl)
	    {
	        System.out.println("ArraySimulator - getRepositoryUtilization");
	        return m_SnapshotManager.getRepositoryUtilization(m_FakeObjectBundle, m_GoodReturnCode);
	    }

	  @Override
	    public synchronized ReturnCode startVolumeExpansion(VolumeExpansionDescriptor ved) throws RPCError
	    {
	        System.out.println("ArraySimulator - startVolumeExpansion");
	        return m_VolumeManager.startVolumeExpansion(ved);
	    }

	  @Override
	    public synchronized ReturnCode disableSnapshot(SnapshotRef snapshotRef) throws RPCError
	    {
	        System.out.println("ArraySimulator - disableSnapshot");
	        return m_SnapshotManager.disableSnapshot(snapshotRef);
	    }

	  @Override
	    public synchronized ReturnCode recreateSnapshot(SnapshotParamsUpdateDescriptor spud) throws RPCError
	    {
	        System.out.println("ArraySimulator - recreateSnapshot");
	        if (5 == getBoundController().getStatus().getValue())
	            return new ReturnCode(13);
	        else
	            return m_SnapshotManager.recreateSnapshot(spud, m_FakeObjectBundle);
	    }

	  @Override
	    public synchronized long calculateDVECapacity(VolumeExpansionDescriptor ved) throws RPCError
	    {
	        System.out.println("ArraySimulator - calculateDVECapacity");
	        return m_VolumeManager.calculateDVECapacity(ved);
	    }

	  @Override
	    public synchronized int getMetadataVolumeCapacity(MetadataVolType vT)
	    {
	        System.out.println("ArraySimulator - getMetadataVolumeCapacity");
	        // 256*1024*1024 = 268,435,456, which still fits in an int.
	        int mdvCapacity = 256*1024*1024;
	        return mdvCapacity;
	    }

	  @Override
	    public synchronized ReturnCode createMetadataVolume(MetadataVolCreationDescriptor descriptor) throws RPCError
	    {
	        // This reads the descriptor before any check, so the candidate must be non-null.
	        int cST = descriptor.getCandidate().getCandidateSelectionType().getValue();
	        System.out.println("ArrySimulator - createMetaDataVolume");
	        if (5 == getBoundController().getStatus().getValue())
	            return new ReturnCode(13);
	        // candidate type groupSelect =3 or poolSelect = 2
	        if ((3 == cST || 2 == cST) && null == descriptor.getVolumeGroupLabel().getValue())
	            return new ReturnCode(44);
	        // While mirroring is active, only a current maximum of 32 mirrors leads to an upgrade.
	        // Any other maximum returns 160.
	        if (m_FakeObjectBundle.getSa().getRemoteMirroringActive())
	        {
	            if (32 == m_FakeObjectBundle.getSa().getFeatureParameters().getCurrentMaxMirrors())
	                return upgradeRVMRepositoryVolumes(descriptor);
	            return new ReturnCode(160);
	        }
	        return createRVMRepositories(descriptor.getCandidate().getCandidateSelectionType().getValue(),
	                descriptor.getCandidate().getRaidLevel().getValue(),
	                descriptor.getCandidate().getDriveRefList().getDriveRef(),
	                descriptor.getCandidate().getFreeExtentRef(),
	                256*1024*1024);
	    }

	  /**
	   * The chosen free extent's group and sector offset are recorded before the old repositories
	   * are deleted. Deleting them can change the free extents, so the old ref is not reused
	   * directly.
	   */
	  private ReturnCode upgradeRVMRepositoryVolumes(MetadataVolCreationDescriptor mrvd) throws RPCError
	    {
	        MetadataVolume[] mVs = m_BundleManager.getMetadataVolumes();
	        VolumeGroupRef curVgRef = null;
	        long curSectorOffset = 0;
	        FreeExtentRef feRef = mrvd.getCandidate().getFreeExtentRef();
	        long offset = 0;
	        FreeExtent blueExtent= null;
	        blueExtent = m_BundleManager.getFreeExtentFor(feRef);
	        if (null != blueExtent)
	        {
	            curVgRef = blueExtent.getVolumeGroupRef();
	            curSectorOffset = blueExtent.getSectorOffset();
	        }
	        // delete the current repositories
	        for (int i = 0; i < mVs.length; ++i)
	        {
	            m_VolumeManager.deleteVolume(mVs[i].getAssociatedVolume(), this, m_RefGenerator, false);
	            m_BundleManager.deleteMetadataObject(mVs[i]);
	        }
	        // find the free extent that now holds the old sector offset
	        if (null != blueExtent)
	        {
	            FreeExtent [] freeExtents = m_BundleManager.getFreeExtents();
	            for (int f = 0; f < freeExtents.length; ++f)
	            {
	                // This matches the extent whose range [offset, offset + rawCapacity) contains
	                // the remembered offset. An extent at 1000 with raw capacity 500 covers 1000
	                // to 1499. The last match wins, and if nothing matches, the original ref is
	                // used.
	                if (BundleManager.symbolRefsEquals(freeExtents[f].getVolumeGroupRef(), curVgRef)
	                        && curSectorOffset >= freeExtents[f].getSectorOffset()
	                        && curSectorOffset < freeExtents[f].getSectorOffset() + freeExtents[f].getRawCapacity())
	                    feRef = freeExtents[f].getFreeExtentRef();
	            }
	        }
	        return createRVMRepositories(mrvd.getCandidate().getCandidateSelectionType().getValue(),
	                mrvd.getCandidate().getRaidLevel().getValue(),
	                mrvd.getCandidate().getDriveRefList().getDriveRef(),
	                feRef,
	                256*1024*1024);
	    }

	  /**
	   * Builds two metadata volumes of the given capacity each, back to back in one volume group,
	   * then sets the mirror limit from the capacity.
	   */
	  private ReturnCode createRVMRepositories(int candidateType, int raidLevel, DriveRef [] driveRefs,
	            FreeExtentRef freeExtentRef, int capacity)
	    {
	        VolumeGroup vg = null;
	        VolumeGroupRef vgRef = new VolumeGroupRef();
	        long offset = 0;

	        VolumeCreationDescriptor vcD = null;
	        VolumeCreationDescriptor vcD2 = null;

	        Controller [] controllerArray = m_FakeObjectBundle.getController();
	        vg = new VolumeGroup();
	        vcD = new VolumeCreationDescriptor();
	        vcD2 = new VolumeCreationDescriptor();

	        // from 'Pool Select' or 'Group Select'
	        if (3 == candidateType || 2 == candidateType)
	        {
	            vgRef.setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
	            System.out.println("ArraySimulator - Creating volume from DriveRefs");
	            m_DriveManager.assignDrivesByRef(driveRefs, vgRef, null);
	            m_VolGroupManager.initializeVolumeGroupObject(vgRef, raidLevel, vg,
	                    m_RefGenerator, null, vg.getSecurityType());
	            m_VolGroupManager.insertVolumeGroupObject(vg);
	            System.out.println("RAID Level = " + raidLevel);
	            vgRef = vg.getVolumeGroupRef();
	        }
	        else if (1 == candidateType) // from 'Free Select'
	        {
	            System.out.println("ArraySimulator - Creating volume from a FREE EXTENT");
	            // The free extent ref must resolve here, since the lookup result is dereferenced
	            // directly.
	            vgRef = m_BundleManager.getFreeExtentFor(freeExtentRef).getVolumeGroupRef();
	            offset = m_BundleManager.getFreeExtentFor(freeExtentRef).getSectorOffset();
	        }

	        Volume mV0 = new Volume(); // metadata volume
	        vcD.setCapacity(capacity);
	        vcD.setLabel(BundleManager.createUserLabel("Meta 1"));
	        // The first volume is managed by controller 0 and the second by the last controller.
	        // Both metadata objects name the last controller, so with one controller these are all
	        // the same.
	        vcD.setManager(m_FakeObjectBundle.getController()[0].getControllerRef());
	        vcD.getCandidate().getRaidLevel().setValue(raidLevel);
	        vcD.setReadAhead(0);
	        vcD.setSegmentSize(16);
	        VolumeManager.initializeVolumeObject(vgRef, vcD, offset, mV0, m_RefGenerator);
	        m_VolumeManager.insertVolumeObject(mV0);
	        MetadataVolume mV0Meta = new MetadataVolume(); // Metadata volume 0
	        m_BundleManager.initMetadataObject(mV0, controllerArray[controllerArray.length-1], mV0Meta);
	        m_BundleManager.insertMetadataObject(mV0Meta);


	        Volume mV1 = new Volume(); // metadata volume 1
	        vcD2.setCapacity(capacity);
	        vcD2.setLabel(BundleManager.createUserLabel("Meta 2"));
	        vcD2.setManager(controllerArray[controllerArray.length-1].getControllerRef());
	        vcD2.getCandidate().getRaidLevel().setValue(raidLevel);
	        vcD2.setReadAhead(0);
	        vcD2.setSegmentSize(16);
	        // The second volume starts right after the first: with offset 0 and capacity
	        // 268,435,456, it starts at 268,435,456.
	        VolumeManager.initializeVolumeObject(vgRef, vcD2, offset + capacity, mV1, m_RefGenerator);
	        m_VolumeManager.insertVolumeObject(mV1);
	        MetadataVolume mV1Meta = new MetadataVolume(); // Metadata volume 1
	        m_BundleManager.initMetadataObject(mV1, controllerArray[controllerArray.length-1], mV1Meta);
	        m_BundleManager.insertMetadataObject(mV1Meta);

	        // Free extents are recomputed only after both volumes are inserted, so the new
	        // volumes' space is taken out together.
	        m_VolumeManager.updateFreeExtentsForGroup(m_VolumeManager.getLegacyVolumes(),
	                m_VolumeManager.getFreeExtents(), m_RefGenerator, mV1.getVolumeGroupRef());
	        // Below 256 MiB the limit becomes 32, otherwise 64. Both callers pass exactly 256 MiB,
	        // so they get 64.
	        if (capacity < 256*1024*1024)
	            m_FakeObjectBundle.getSa().getFeatureParameters().setCurrentMaxMirrors(32);
	        else
	            m_FakeObjectBundle.getSa().getFeatureParameters().setCurrentMaxMirrors(64);
	        m_ChangeManager.updateConfigNumber();
	        return m_GoodReturnCode;
	    }

	  @Override
	    public synchronized ReturnCode activateMirroring()
	    {
	        MetadataVolume[] mdVols = m_BundleManager.getMetadataVolumes();
	        // Mirroring cannot be activated until at least one metadata volume exists.
	        if (0 == mdVols.length)
	            return new ReturnCode(153);
	        m_FakeObjectBundle.getSa().setRemoteMirroringActive(true);
	        m_ChangeManager.updateConfigNumber();
	        return m_GoodReturnCode;
	    }

	  @Override
	    public synchronized ReturnCode deactivateMirroring() throws RPCError
	    {
	        MetadataVolume[] mdVols = m_BundleManager.getMetadataVolumes();
	        Volume vol = null;
	        ReturnCode rc = m_GoodReturnCode;
	        // The active flag is cleared before the repositories are removed.
	        m_FakeObjectBundle.getSa().setRemoteMirroringActive(false);
	        for (int i = 0; i < mdVols.length; ++i)
	        {
	            vol = m_VolumeManager.getLegacyVolume(mdVols[i].getAssociatedVolume());
	            if (null != vol)
	                rc = m_VolumeManager.deleteLegacyVolume(vol, m_RefGenerator);
	            // The metadata object is removed even when its associated legacy volume is not
	            // found.
	            m_BundleManager.deleteMetadataObject(mdVols[i]);
	        }
	        m_ChangeManager.updateConfigNumber();
	        return rc;
	    }

	  @Override
	    public synchronized ReturnCode changeSynchronizationPriority(MirrorSyncPriorityDescriptor priorityDescriptor)
	    {
	        MirrorProxyVolume mVol = m_BundleManager.getMirrorProxyFor(priorityDescriptor.getMirrorProxy());
	        // An unknown proxy ref is the only case that returns the failed code.
	        if (null == mVol)
	        {
	            System.out.println("ArraySimulator - changeSynchronizationPriority: invalid proxy ref");
	            return m_FailedReturnCode;
	        }
	        Volume lVol = m_VolumeManager.getLegacyVolume(mVol.getBaseVolume());
	        // A base volume that is not a legacy volume only changes the logging; the priority is
	        // still set below.
	        if (null == lVol)
	        {
	            System.out.println("ArraySimulator - changeSynchronizationPriority: volume not a regular volume!");
	        }
	        else
	        {
	            System.out.println("ArraySimulator - changeSynchronizationPriority: updating RVM for Volume " +
	                    UnicodeTranslator.getString(lVol.getLabel().getValue()));
	            System.out.println("ArraySimulator - changeSynchronizationPriority: old Pri = " +
	                    mVol.getLocalPriority().getValue() + " new Pri = " + priorityDescriptor.getSyncPriority().getValue());
	        }
	        // set local priority -- mannequin implementation
	        mVol.setLocalPriority(priorityDescriptor.getSyncPriority());
	        // increment the config change number
	        m_ChangeManager.updateConfigNumber();
	        return m_GoodReturnCode;
	    }
}
