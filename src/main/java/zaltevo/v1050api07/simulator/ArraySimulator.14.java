package zaltevo.v1050api07.simulator;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.AbstractVolRef;
import zaltevo.v1050api07.symbol.Alarm;
import zaltevo.v1050api07.symbol.AlarmUpdateDescriptor;
import zaltevo.v1050api07.symbol.CheckedPendingHostListReturned;
import zaltevo.v1050api07.symbol.Cluster;
import zaltevo.v1050api07.symbol.ComponentRef;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRedundancyMode;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.DdcExtent;
import zaltevo.v1050api07.symbol.DdcLogData;
import zaltevo.v1050api07.symbol.DdcLogDataReturned;
import zaltevo.v1050api07.symbol.DdcTag;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.ESMFirmwareUpdateDescriptor;
import zaltevo.v1050api07.symbol.FeatureState;
import zaltevo.v1050api07.symbol.FreeExtent;
import zaltevo.v1050api07.symbol.GhostVolume;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.InterconnectCRU;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.MetadataVolume;
import zaltevo.v1050api07.symbol.MgmtClientRecord;
import zaltevo.v1050api07.symbol.MgmtClientRecordDeleteDescriptor;
import zaltevo.v1050api07.symbol.MgmtClientRecordReadDescriptor;
import zaltevo.v1050api07.symbol.MgmtClientRecordReadResult;
import zaltevo.v1050api07.symbol.MgmtClientRecordWriteDescriptor;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PRegistration;
import zaltevo.v1050api07.symbol.PRegistrationList;
import zaltevo.v1050api07.symbol.ParityScanResponse;
import zaltevo.v1050api07.symbol.ParityStatus;
import zaltevo.v1050api07.symbol.PendingHost;
import zaltevo.v1050api07.symbol.RTRControl;
import zaltevo.v1050api07.symbol.RTRTypeRef;
import zaltevo.v1050api07.symbol.RTRUpdateDescriptor;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.ResetConfigType;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.StoragePoolBundle;
import zaltevo.v1050api07.symbol.SupportCRU;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayAttributeUpdateDescriptor;
import zaltevo.v1050api07.symbol.TrayUpdateDescriptor;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeAttributeUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeCopy;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupCreationDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroupLabelUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import zaltevo.v1050api07.symbol.VolumeScanDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * In-memory array simulator that answers API calls by editing a fake object bundle. Every call is
 * synchronized on the instance, and most calls that change state bump the config number.
 */
public class ArraySimulator extends SYMbolAPIServerV1Base implements SimulatorInterface
{
	/**
	 * Shared by every instance; they start null.
	 */
	static ReturnCode m_GoodReturnCode = null;
	static ReturnCode m_BackgroundReturnCode = null;
	static ReturnCode m_FailedReturnCode = null;
	/**
	 * Default-constructed refs given to drives on reset to clear their spare and volume group
	 * links.
	 */
	final static DriveRef m_NullDriveRef = new DriveRef();
	final static VolumeGroupRef m_NullGroupRef = new VolumeGroupRef();

	/**
	 * The fixed seed makes the generated refs repeat from run to run. The same generator is shared
	 * with the pool services.
	 */
	private RefGenerator m_RefGenerator = new RefGenerator((long)2345678901231L);
	private SPoolServices m_SpoolServices = new SPoolServices(m_RefGenerator);
	boolean m_SimulateReboot = false;
	ObjectBundle m_FakeObjectBundle;

	BundleManager m_BundleManager = null;
	DriveManager m_DriveManager = null;
	VolumeManager m_VolumeManager = null;
	VolGroupManager m_VolGroupManager = null;
	ChangeManager m_ChangeManager = null;

	private PRegistrationList m_PRegistrationList = new PRegistrationList();
	/**
	 * One record list per management group, indexed by group id.
	 */
	private List m_MgmtClientRecords[] = new List[3];

	public synchronized ReturnCode setAlarm(AlarmUpdateDescriptor alarmUpdate)
	{
		ComponentRef alarmRef = alarmUpdate.getAlarmRef();
		Alarm alarm = null;
		Alarm[] allAlarms = m_FakeObjectBundle.getComponentBundle().getAlarm();
		System.out.println("ArraySimulator - setAlarm");

		for (int i = 0; i < allAlarms.length; i++)
		{
			if (BundleManager.symbolRefsEquals(allAlarms[i].getAlarmRef(), alarmRef))
			{
				alarm = allAlarms[i];
				break;
			}
		}

		if (alarm == null)
		{
			return m_FailedReturnCode;
		}

		int ruleStatus = alarm.getStatus().getValue();
        // Status 5 rejects every control request with code 274 before manageability or the control
        // value is looked at.
        if (ruleStatus == 5)
        {
            ReturnCode code = new ReturnCode();
            code.setValue(274);

            return code;
        }

		// Only controls 1 and 2 are refused for an unmanageable alarm; control 3 is still allowed.
		// Control 3 is valid only from status 3 and moves it to 4. Control 1 moves status 2 to 1
		// and leaves any other status alone. Control 2 always sets status 2.
		if (!alarm.getIsManageable() &&
		    (alarmUpdate.getAlarmControl().getValue() == 1 ||
		     alarmUpdate.getAlarmControl().getValue() == 2))
		{
			ReturnCode code = new ReturnCode();
			code.setValue(4);

			return code;
		}
		else if (alarmUpdate.getAlarmControl().getValue() == 3)
		{
			if (ruleStatus != 3)
			{
				return m_FailedReturnCode;
			}
			ruleStatus = 4;
		}
		else if (alarmUpdate.getAlarmControl().getValue() == 1)
		{
			if (ruleStatus == 2)
			{
				ruleStatus = 1;
			}
		}
		else if (alarmUpdate.getAlarmControl().getValue() == 2)
		{
			ruleStatus = 2;
		}

		// Other control values reach here with the status unchanged, and the config number is
		// still bumped.
		alarm.getStatus().setValue(ruleStatus);
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}

	public synchronized ReturnCode updateTray(TrayUpdateDescriptor updateDesc)
	{
		System.out.println("ArraySimulator - updateTray");
		Tray tray = m_BundleManager.getTrayFor(updateDesc.getRef());

		// Only a tray with controller slots accepts a new tray id.
		if (tray == null || tray.getNumControllerSlots() == 0)
		{
			return m_FailedReturnCode;
		}

		tray.setTrayId(updateDesc.getTrayID());

		m_ChangeManager.updateConfigNumber();

		return m_GoodReturnCode;
	}

	public synchronized ParityScanResponse scanVolume(VolumeScanDescriptor descriptor)
	{
		ParityScanResponse response = new ParityScanResponse();

		System.out.println("ArraySimulator - scanVolume");
		// Always reports success with parity status 0 and echoes the requested ending LBA.
		response.setReturnCode(m_GoodReturnCode);
		response.setEndingLBA(descriptor.getEndingLBA());
		response.setParityStatus(new ParityStatus(0));

		return response;
	}

	public synchronized ReturnCode updateVolumeAttribute(VolumeAttributeUpdateDescriptor descriptor)
		throws RPCError
	{
		System.out.println("ArraySimulator - updateVolumeAttribute");
		return m_VolumeManager.updateVolumeAttribute(descriptor);
	}

	public synchronized ReturnCode writeMgmtClientRecords(MgmtClientRecordWriteDescriptor descriptor)
	{
		System.out.println("ArraySimulator - writeMgmtClientRecords");
		MgmtClientRecord[] records = descriptor.getRecords();
		// Every record is validated before any is stored, so one bad group id or negative record
		// number leaves the store untouched. An empty record array succeeds and changes nothing.
		for (int recordIndex = 0; recordIndex < records.length; recordIndex++)
		{
			if (!isMgmtGroup(records[recordIndex].getId().getGroupId().getValue()) ||
			    records[recordIndex].getId().getRecordNum() < 0)
			{
				return m_FailedReturnCode;
			}
		}
		for (int recordIndex = 0; recordIndex < records.length; recordIndex++)
		{
			addMgmtRecord(records[recordIndex]);
		}
		return m_GoodReturnCode;
	}

	private boolean isMgmtGroup(int groupNumber)
	{
		// Group ids are indexes into the per-group array, so 0 to 2 are valid here.
		return groupNumber >= 0 && groupNumber < m_MgmtClientRecords.length;
	}

	private void addMgmtRecord(MgmtClientRecord newRecord)
	{
		int groupNumber = newRecord.getId().getGroupId().getValue();
		// pad with null if needed
		while (newRecord.getId().getRecordNum() >= m_MgmtClientRecords[groupNumber].size())
		{
			m_MgmtClientRecords[groupNumber].add(newRecord);
			m_MgmtClientRecords[groupNumber].set(m_MgmtClientRecords[groupNumber].size() - 1, null);
		}

		m_MgmtClientRecords[groupNumber].set(newRecord.getId().getRecordNum(), newRecord);
	}

	public synchronized MgmtClientRecordReadResult readMgmtClientRecords(MgmtClientRecordReadDescriptor descriptor)
	{
		int groupId = descriptor.getRangeBegin().getGroupId().getValue();
		int rangeBegin = descriptor.getRangeBegin().getRecordNum();
		int rangeEnd = descriptor.getRangeEnd().getRecordNum();
		ArrayList valueList = new ArrayList();

		System.out.println("ArraySimulator - readMgmtClientRecords");
		if (!isMgmtGroup(groupId) || rangeBegin < 0)
		{
			MgmtClientRecordReadResult failed = new MgmtClientRecordReadResult();
			failed.setRecords(new MgmtClientRecord[0]);
			failed.setRetCode(m_FailedReturnCode);
			return failed;
		}
		// The range is inclusive and clipped to the list size, so an end past the last slot or an
		// end before the begin is not an error. Cleared or padded slots come back as null entries.
		// The group comes from rangeBegin only.
		for (int recordNumber = rangeBegin;
		     recordNumber <= rangeEnd &&
				recordNumber < m_MgmtClientRecords[groupId].size();
		     recordNumber++)
		{
			valueList.add(m_MgmtClientRecords[groupId].get(recordNumber));
		}

		MgmtClientRecord[] values = new MgmtClientRecord[valueList.size()];
		valueList.toArray(values);

		MgmtClientRecordReadResult result = new MgmtClientRecordReadResult();
		result.setRecords(values);
		result.setRetCode(m_GoodReturnCode);

		return result;
	}

	public synchronized ReturnCode deleteMgmtClientRecords(MgmtClientRecordDeleteDescriptor descriptor)
	{
		int groupId = descriptor.getRangeBegin().getGroupId().getValue();
		int rangeBegin = descriptor.getRangeBegin().getRecordNum();
		int rangeEnd = descriptor.getRangeEnd().getRecordNum();

		System.out.println("ArraySimulator - deleteMgmtClientRecords");
		if (!isMgmtGroup(groupId) || rangeBegin < 0)
		{
			return m_FailedReturnCode;
		}
		// Delete backwards (descending order)
		if (rangeEnd >= m_MgmtClientRecords[groupId].size())
		{
			rangeEnd = m_MgmtClientRecords[groupId].size() - 1;
		}
		for (int recordNumber = rangeEnd; recordNumber >= rangeBegin; recordNumber--)
		{
			m_MgmtClientRecords[groupId].set(recordNumber, null);
		}

		return m_GoodReturnCode;
	}

	public synchronized ReturnCode issueDiscreteLinesTest()
	{
		System.out.println("ArraySimulator - issueDiscreteLinesTest");
		return m_GoodReturnCode;
	}

	public synchronized ReturnCode requestToRemove(RTRUpdateDescriptor descriptor)
	{
		SupportCRU[] SCRUs = m_FakeObjectBundle.getComponentBundle().getSupportCRU();
		InterconnectCRU[] ICRUs = m_FakeObjectBundle.getComponentBundle().getInterconnectCRU();
		System.out.println("ArraySimulator - requestToRemove");

		RTRControl rtrControl = descriptor.getRtrControl();
		RTRTypeRef rtrRef = descriptor.getRtrRef();

		if (rtrRef.getRtrType().getValue() == 3)
		{
			ControllerRef controllerRef = rtrRef.getControllerRef();
			Controller con = m_BundleManager.getControllerFor(controllerRef);

			if (con == null)
			{
				System.out.println("---- requestToRemove() controller not found.");
				return m_FailedReturnCode;
			}

			System.out.print("---- requestToRemove() set controller RTR from " + con.getReadyToRemove());

			// Control values other than 1 and 2 leave the flag unchanged but still return success.
			if (rtrControl.getValue() == 2)
			{
				System.out.println(" to false.");
				con.setReadyToRemove(false);
			}
			else if (rtrControl.getValue() == 1)
			{
				System.out.println(" to true.");
				con.setReadyToRemove(true);
			}
		}
		else if (rtrRef.getRtrType().getValue() == 1)
		{
			ComponentRef icruRef = rtrRef.getInterconnectRef();

			int i = 0;
			for (i = 0; i < ICRUs.length; i++)
			{
				// Components are matched by comparing ref token bytes. The break leaves i below
				// the array length, so i equals the length only when nothing matched.
				if (!Arrays.equals(icruRef.getRefToken(), ICRUs[i].getInterconnectCRURef().getRefToken()))
				{
					continue;
				}

				System.out.print("---- requestToRemove() set Interconnect CRU RTR from " + ICRUs[i].getReadyToRemove());
				if (rtrControl.getValue() == 2)
				{
					System.out.println(" to false.");
					ICRUs[i].setReadyToRemove(false);
				}
				else if (rtrControl.getValue() == 1)
				{
					System.out.println(" to true.");
					ICRUs[i].setReadyToRemove(true);
				}

				break;
			}

			if (i == ICRUs.length)
			{
				System.out.println("---- requestToRemove() Interconnect CRU not found.");
				return m_FailedReturnCode;
			}
		}
		else if (rtrRef.getRtrType().getValue() == 2)
		{
			ComponentRef scruRef = rtrRef.getSupportCruRef();

			int i = 0;
			for (i = 0; i < SCRUs.length; i++)
			{
				if (!Arrays.equals(scruRef.getRefToken(), SCRUs[i].getSupportCRURef().getRefToken()))
				{
					continue;
				}
				System.out.print("---- requestToRemove() set Support CRU RTR from " + SCRUs[i].getReadyToRemove());
				if (rtrControl.getValue() == 2)
				{
					System.out.println(" to false.");
					SCRUs[i].setReadyToRemove(false);
				}
				else if (rtrControl.getValue() == 1)
				{
					System.out.println(" to true.");
					SCRUs[i].setReadyToRemove(true);
				}

				break;
			}

			if (i == SCRUs.length)
			{
				System.out.println("---- requestToRemove() Support CRU not found.");
				return m_FailedReturnCode;
			}
		}
		else
		{
			System.out.println("---- requestToRemove() with invalid RTRTypeRef.");
			return m_FailedReturnCode;
		}


		return m_GoodReturnCode;
	}

	public synchronized ReturnCode createVolumeGroup(VolumeGroupCreationDescriptor candidate)
		throws RPCError
	{
		System.out.println("ArraySimulator - createVolumeGroup()");
		// Security type 3 needs feature 36 enabled, returning 2 otherwise, and a security lock key
		// on the array, returning 522 otherwise.
		if (candidate.getCandidate().getSecurityType().getValue() == 3)
		{
			FeatureState fsnap = SPoolServices.findFeatureState(36, m_FakeObjectBundle);

			if (fsnap == null || !fsnap.getIsEnabled())
			{
				return new ReturnCode(2);
			}
			else if (!m_FakeObjectBundle.getSa().getSecurityLockKey())
			{
				return new ReturnCode(522);
			}
		}

		ReturnCode retval = m_VolGroupManager.createGroup(candidate, m_RefGenerator);
		// The config number is bumped whatever code createGroup returned.
		m_ChangeManager.updateConfigNumber();
		return retval;
	}

	public synchronized ReturnCode deleteVolumeGroup(VolumeGroupRef groupRef)
	{
		System.out.println("ArraySimulator - deleteVolumeGroup()");
		Volume[] volumes = m_VolumeManager.getVolumesForGroup(groupRef);
		PRegistration[] PRegistrations = m_PRegistrationList.getPersistentRegistration();
		boolean hasRegistrationsOnGroup = false;

		//determine whether any volume of the group has a persistent registration
		for (int i = 0; i < volumes.length; i++){
			for (int j = 0; j < PRegistrations.length; j++){
				if (volumes[i].getVolumeRef().equals(PRegistrations[j].getVolumeRef())){
					hasRegistrationsOnGroup = true;
					break;
				}
			}
		}

		// When any volume in the group has a persistent registration, only the unregistered
		// volumes are deleted and the group itself is kept. Otherwise every volume goes first,
		// then the group.
		if (hasRegistrationsOnGroup)
		{
			for (int i = 0; i < volumes.length; i++)
			{
				boolean deleteVolume = true;
				for (int j = 0; j < PRegistrations.length; j++)
				{
					if (volumes[i].getVolumeRef().equals(PRegistrations[j].getVolumeRef()))
					{
						deleteVolume = false;
						break;
					}
				}

				if (deleteVolume)
				{
					// A failure on one volume is logged and the loop carries on with the rest.
					try
					{
						deleteVolume(volumes[i].getVolumeRef());
					}
					catch (RPCError e)
					{
						System.out.println("ArraySimulator - getDiscoveryResponse RPCError");
						e.printStackTrace();
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < volumes.length; i++)
			{
				try
				{
					deleteVolume(volumes[i].getVolumeRef());
				}
				catch (RPCError e)
				{
					System.out.println("ArraySimulator - deleteVolume recieved RPCError");
					e.printStackTrace();
				}
			}
			m_VolGroupManager.deleteVolumeGroup(groupRef);
			try
			{
				// The method is synchronized, so this ten-second pause holds the simulator's
				// monitor and every other synchronized call waits until it ends.
				Thread.sleep(10000);
			}
			catch (Exception e) {}
		}

		return m_GoodReturnCode;
	}

	public synchronized ReturnCode resetSAConfiguration(ResetConfigType resetType)
		throws RPCError
	{
		// Taken before the switch, so the drive loop works on the array as it stood on entry.
		Drive[] drives = m_DriveManager.getDrives();
		StoragePoolBundle spoolb = m_FakeObjectBundle.getStoragePoolBundle();

		switch (resetType.getValue())
		{
			case 1:
				System.out.println("ArraySimulator - resetSAConfiguration(), clear all, including SAID");
				clearSAConfiguration();
				break;
			case 2:
				System.out.println("ArraySimulator - resetSAConfiguration(), clear storage array");
				// The host, cluster and port lists are replaced with empty ones, and control falls
				// into case 3 so the volume groups are cleared as well.
				spoolb = new StoragePoolBundle();
				spoolb.setCluster(new Cluster[0]);
				spoolb.setHost(new Host[0]);
				spoolb.setHostPort(new HostPort[0]);
				// falls through to also clear the volume groups
			case 3:
				if (resetType.getValue() == 3)
					System.out.println("ArraySimulator - resetSAConfiguration(), clear volume groups");
				for (int i = 0; i < drives.length; i++) {
					drives[i].setAvailable(true);
					drives[i].setHotSpare(false);
					drives[i].setSparedForDriveRef(m_NullDriveRef);
					drives[i].setCurrentVolumeGroupRef(m_NullGroupRef);
				}

				m_FakeObjectBundle.setVolumeGroup(new VolumeGroup[0]);
				m_FakeObjectBundle.setVolume(new Volume[0]);
				m_FakeObjectBundle.setFreeExtent(new FreeExtent[0]);
				m_FakeObjectBundle.getHighLevelVolBundle().setMetadataVol(new MetadataVolume[0]);
				m_FakeObjectBundle.getHighLevelVolBundle().setMirrorVol(new MirrorProxyVolume[0]);
				m_FakeObjectBundle.getHighLevelVolBundle().setRemoteVol(new RemoteVolume[0]);
				m_FakeObjectBundle.getHighLevelVolBundle().setSnapshotVol(new SnapshotVolume[0]);
				m_FakeObjectBundle.getHighLevelVolBundle().setVolumeCopy(new VolumeCopy[0]);
				m_FakeObjectBundle.getGhostVolBundle().setGhostVol(new GhostVolume[0]);

				spoolb.setLunMapping(new LUNMapping[0]);

				m_FakeObjectBundle.setStoragePoolBundle(spoolb);

				// The bundle manager is reinitialized after the bundle is rewritten so that later
				// lookups see the emptied configuration.
				m_BundleManager.initializeWithBundle(m_FakeObjectBundle);


				m_ChangeManager.updateConfigNumber();
				break;
			default:
				System.out.println("ArraySimulator - resetSAConfiguration(), wrong argument ");

		}

		// Set for every reset type, including an unknown one, and the call always answers with the
		// background code.
		m_SimulateReboot = true;
		return m_BackgroundReturnCode;
	}

	public synchronized ReturnCode setVolumeGroupUserLabel(VolumeGroupLabelUpdateDescriptor descriptor)
	{
		System.out.println("ArraySimulator - setVolumeGroupUserLabel()");
		// Code 2 is returned if the manager throws.
		ReturnCode retc = new ReturnCode(2);

		try
		{
			retc = m_VolGroupManager.setVolumeGroupUserLabel(descriptor);
		}
		catch (RPCError e)
		{
			e.printStackTrace();
		}

		return retc;
	}

	public synchronized ReturnCode loadEsmFirmwareOnMismatch(ESMFirmwareUpdateDescriptor descriptor)
	{
		System.out.println("loadEsmFirmwareOnMismatch " + descriptor.getTrayRef().getRefToken().toString() );

		return loadESMFirmware(descriptor);
	}

	public synchronized ReturnCode setSimplexMode(ControllerRedundancyMode mode)
	{
		System.out.println("setSimplexMode call received " + mode.getValue());
		return m_GoodReturnCode;
	}

	public synchronized PRegistrationList getPRegistrationsForVolume(AbstractVolRef volRef)
	{
		Vector vec = new Vector();
		PRegistration[] PRegistrations = m_PRegistrationList.getPersistentRegistration();

		System.out.println("ArraySimulator - getPRegistrationsForVolume");

		// The result may be empty, and it always carries the good return code.
		for (int i = 0; i < PRegistrations.length; i++)
		{
			if (BundleManager.symbolRefsEquals(PRegistrations[i].getVolumeRef(), volRef))
			{
				vec.add(PRegistrations[i]);
			}
		}

		PRegistration[] subList = new PRegistration[vec.size()];
		vec.copyInto(subList);

		PRegistrationList subRegistrationList = new PRegistrationList();
		subRegistrationList.setPersistentRegistration(subList);
		subRegistrationList.setReturnCode(m_GoodReturnCode);

		return subRegistrationList;
	}

	public synchronized ReturnCode addPendingHost(PendingHost socketHandle)
			throws RPCError
	{
		System.out.println("ArraySimulator - addPendingHost");
		// This call always fails with PROC_UNAVAILABLE, as do the other calls that throw that
		// error.
		throw new RPCError("PROC_UNAVAILABLE");
	}

	public synchronized ReturnCode configurePendingHost(PendingHost pendingHost)
	{
		System.out.println("ArraySimulator - configurePendingHost");
		m_SpoolServices.createPendingHostToArray(pendingHost, m_FakeObjectBundle);

		m_ChangeManager.updateConfigNumber();

		return m_GoodReturnCode;
	}

	public synchronized CheckedPendingHostListReturned getPendingHosts()
	{
		System.out.println("ArraySimulator - getPendingHosts");
		return m_SpoolServices.getPendingHostList();
	}

	public synchronized DdcLogDataReturned getDdcLog(DdcExtent ddcRequest)
	{
		DdcLogDataReturned ddcLogInfo = new DdcLogDataReturned();
		DdcLogData ddcLogData = new DdcLogData();
		System.out.println("ArraySimulator - getDdcLog");

		// Answers with the failed code and a single-byte chunk marked as the last one.
		ddcLogData.setLastChunk(true);
		ddcLogData.setLogData(new byte[1]);

		ddcLogInfo.setReturnCode(m_FailedReturnCode);
		ddcLogInfo.setDdcLogData(ddcLogData);
		return ddcLogInfo;
	}

	public synchronized ReturnCode clearDdcNeedsAttention(DdcTag ddcTag)
			throws RPCError
	{
		System.out.println("ArraySimulator - clearDdcNeedsAttention");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	public synchronized ReturnCode powerDownArray()
			throws RPCError
	{
		System.out.println("ArraySimulator - powerDownArray");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	public synchronized ReturnCode setTrayAttributes(TrayAttributeUpdateDescriptor descriptor)
			throws RPCError
	{
		System.out.println("ArraySimulator - setTrayAttributes");
		throw new RPCError("PROC_UNAVAILABLE");
	}
}
