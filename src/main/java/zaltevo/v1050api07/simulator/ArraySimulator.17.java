package zaltevo.v1050api07.simulator;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.RPCServer;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDRType;
import zaltevo.v1050api07.jrpc.XDRvoid;
import zaltevo.v1050api07.symbol.ControllerPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.Convert;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveRefList;
import zaltevo.v1050api07.symbol.EthernetInterfacePropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.FeatureState;
import zaltevo.v1050api07.symbol.FirmwareUpdateDescriptor;
import zaltevo.v1050api07.symbol.HostBoardDiagResultsReturned;
import zaltevo.v1050api07.symbol.HostBoardDiagnosticDescriptor;
import zaltevo.v1050api07.symbol.HostPortCreateDescriptor;
import zaltevo.v1050api07.symbol.HostPortPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.HostPortRef;
import zaltevo.v1050api07.symbol.IbIocAttributesReturned;
import zaltevo.v1050api07.symbol.IbPortPartitionTablesReturned;
import zaltevo.v1050api07.symbol.IbRdmaChannelsReturned;
import zaltevo.v1050api07.symbol.IbStatisticsReturned;
import zaltevo.v1050api07.symbol.InstanceReturned;
import zaltevo.v1050api07.symbol.KeyIDInfo;
import zaltevo.v1050api07.symbol.LockDownInfoReturned;
import zaltevo.v1050api07.symbol.LockKeyBlob;
import zaltevo.v1050api07.symbol.LockKeyID;
import zaltevo.v1050api07.symbol.LockKeyIDRef;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.ScsiNodeRef;
import zaltevo.v1050api07.symbol.SecurityType;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import zaltevo.v1050api07.symbol.WrappedLockKeyReturn;
import zaltevo.v1050api07.symbol.WrappedPassPhrase;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ArraySimulator extends SYMbolAPIServerV1Base implements
		SimulatorInterface {
	static ReturnCode m_GoodReturnCode = null;

	// The fake object bundle
	ObjectBundle m_FakeObjectBundle;

	// Various data generators
	private RefGenerator m_RefGenerator = new RefGenerator(
			(long) 2345678901231L);

	/**
	 * Field initializers run in textual order, so m_RefGenerator must stay declared above this
	 * line or a null generator would be passed in.
	 */
	private SPoolServices m_SpoolServices = new SPoolServices(m_RefGenerator);

	// Should all commands fail
	boolean m_IsFailCommands = false;

	// Our class for managing bundles.
	BundleManager m_BundleManager = null;

	// Our class for managing drives.
	DriveManager m_DriveManager = null;

	// Our class for managing volumes.
	VolumeManager m_VolumeManager = null;

	// Our class for managing volume groups.
	VolGroupManager m_VolGroupManager = null;

	// Our class for managing snapshots.
	SnapshotManager m_SnapshotManager = null;

	// Class for tracking configuration changes.
	ChangeManager m_ChangeManager = null;

	private byte[] m_SAId;

	/**
	 * Committed key, set only by setLockKey and read by exportLockKey and importLockKey.
	 */
	private LockKeyIDRef m_LockKeyIDRef = null;

	private byte[] m_LockKey = null;

	/**
	 * Pending key from createLockKey; null until created and again after setLockKey commits it.
	 */
	private LockKeyIDRef m_PendingLockKeyIDRef = null;

	private byte[] m_PendingLockKey = null;

	/**
	 * When true, importLockKey does not require the key to match a known key ID.
	 */
	private boolean m_isImportKeyAlwaysSuccess = true;

	@Override
	public ReturnCode setLockKey() throws RPCError {
		System.out.println("ArraySimulator - setLockKey");
		if (m_PendingLockKey == null || m_PendingLockKeyIDRef == null) {
			return new ReturnCode(522);
		}

		Drive[] fdeCapableDrives = m_DriveManager
				.getSecureDrives(new SecurityType(2));

		if (fdeCapableDrives == null || fdeCapableDrives.length < 1) {
			return new ReturnCode(507);
		}

		m_LockKey = m_PendingLockKey;
		m_LockKeyIDRef = m_PendingLockKeyIDRef;

		m_PendingLockKey = null;
		m_PendingLockKeyIDRef = null;

		// Update the SA.
		m_FakeObjectBundle.getSa().setLockKeyIDRef(m_LockKeyIDRef);
		m_FakeObjectBundle.getSa().setSecurityLockKey(true);

		// Record the key in the bundle
		m_FakeObjectBundle.setLockKeyIDs(new LockKeyID[1]);
		m_FakeObjectBundle.getLockKeyIDs()[0] = new LockKeyID();
		m_FakeObjectBundle.getLockKeyIDs()[0].setLockKeyIDRef(m_LockKeyIDRef);
		m_FakeObjectBundle.getLockKeyIDs()[0].setLockKeyID(m_LockKey);

		// update fdeCapableDrives
		for (int i = 0; i < fdeCapableDrives.length; i++) {
			fdeCapableDrives[i].setLockKeyID(m_LockKeyIDRef);
		}

		// Bump up the configuration number since we have made a change.
		m_ChangeManager.updateConfigNumber();

		return m_GoodReturnCode;
	}

	@Override
	public ReturnCode importLockKey(LockKeyBlob passphrase) throws RPCError {
		System.out.println("ArraySimulator - importLockKey");
		boolean foundFdeLockedDrives = false;
		boolean unlockedFdeLockedDrives = false;

		LockKeyIDRef lockKeyIDRef = null;

		Drive[] fdeLockedDrives = m_DriveManager
				.getSecureDrives(new SecurityType(3));

		if (fdeLockedDrives == null || fdeLockedDrives.length < 1) {
			return new ReturnCode(502);
		}

		// When the flag is set, key matching is skipped and lockKeyIDRef stays null; the flag is
		// passed on so the drive manager can decide the unlock.
		if (!m_isImportKeyAlwaysSuccess) {
			// Check if the key matches an existing key ID.
			LockKeyID[] lockKeyIDs = m_BundleManager.getBundle()
					.getLockKeyIDs();

			if (lockKeyIDs == null || lockKeyIDs.length < 1) {
				/*
				 * There are FDE locked drives in the array but no key ID is
				 * known by the array, so the key cannot be authenticated.
				 */

				return new ReturnCode(520);
			}

			// Find the key ID whose key bytes match the imported key.
			for (int i = 0; i < lockKeyIDs.length; i++) {
				if (Utilities.areBytesEqual(passphrase.getLockKey()
						.getLockKeyID(), lockKeyIDs[i].getLockKeyID())) {
					lockKeyIDRef = lockKeyIDs[i].getLockKeyIDRef();
					break;
				}
			}
			if (lockKeyIDRef == null) {
				return new ReturnCode(520);
			}
		}
		// try to unlock each locked drive
		for (int i = 0; i < fdeLockedDrives.length; i++) {
			if (fdeLockedDrives[i].getFdeLocked()) {
				foundFdeLockedDrives = true;
				if (m_DriveManager.tryUnlockTheLockedDrive(lockKeyIDRef,
						fdeLockedDrives[i].getDriveRef(),
						m_LockKeyIDRef,
						m_isImportKeyAlwaysSuccess)) {
					unlockedFdeLockedDrives = true;
				}
			}
		}

		if (!foundFdeLockedDrives) {
			return new ReturnCode(502);
		}

		else if (!unlockedFdeLockedDrives) {
			return new ReturnCode(521);
		}

		return m_GoodReturnCode;
	}

	@Override
	public WrappedLockKeyReturn exportLockKey(WrappedPassPhrase lockKeyPassPhrase)
			throws RPCError {
		System.out.println("ArraySimulator - exportLockKey");

		WrappedLockKeyReturn me = new WrappedLockKeyReturn();

		// Only a committed key is exported; a pending key from createLockKey is not.
		if (m_LockKey == null || !m_FakeObjectBundle.getSa().getSecurityLockKey()) {
			me.getReturnCode().setValue(522);
			return me;
		}

		me.getReturnCode().setValue(1);
		me.getLockKey().setLockKeyID(m_LockKey);
		me.getLockKey().setWrappedLockKey(
				wrappLockKeyWithPassPhrase(m_LockKey,
						lockKeyPassPhrase.getValue()));

		return me;
	}

	@Override
	public ReturnCode reprovisionDrive(DriveRefList values) throws RPCError {
		System.out.println("ArraySimulator - reprovisionDrive");
		return m_DriveManager.reprovisionDrive(values, m_VolGroupManager);
	}

	/**
	 * Checks run in a fixed order, and each failure returns before any drive or group is changed.
	 */
	@Override
	public ReturnCode secureVolumeGroup(VolumeGroupRef groupRef)
			throws RPCError {
		System.out.println("ArraySimulator - secureVolumeGroup");
		if (groupRef == null) {
			return new ReturnCode(33);
		}

		VolumeGroup myGroup = m_VolGroupManager.getVolumeGroupFor(groupRef);
		if (myGroup == null
				|| myGroup.getState().getValue() != 4) {
			return new ReturnCode(33);
		}

		// A group that is already type 3 succeeds again without changes; a type 1 group is
		// refused.
		if (myGroup.getSecurityType().getValue() == 3) {
			return m_GoodReturnCode;
		} else if (myGroup.getSecurityType().getValue() == 1) {
			return new ReturnCode(506);
		}

		// Is the required feature enabled.
		FeatureState featureState = SPoolServices
				.findFeatureState(
						36,
						m_FakeObjectBundle);
		if (featureState == null
				|| !featureState.getIsEnabled()) {
			return new ReturnCode(2);
		}

		// Check if a security key is created.
		if (!m_FakeObjectBundle.getSa().getSecurityLockKey()) {
			return new ReturnCode(522);
		}

		// check if there is snapshot
		Volume[] allVolumes = m_VolumeManager
				.getVolumesForGroup(groupRef);
		SnapshotVolume[] allSnapshots = m_SnapshotManager.getSnapshotVolumes();

		// A volume that has a snapshot, or serves as a snapshot repository, keeps the whole group
		// from being secured.
		for (int i = 0; i < allVolumes.length; i++) {
			// check snapshotgroup
			if (null != m_SnapshotManager.getSnapshotForVolume(allVolumes[i]
					.getVolumeRef())) {
				return new ReturnCode(436);
			}
			// Reserved for snapshot Volume
			for (int j = 0; j < allSnapshots.length; j++) {
				if (BundleManager.symbolRefsEquals(
						allVolumes[i].getVolumeRef(), allSnapshots[j]
								.getRepositoryVolume())) {
					return new ReturnCode(436);
				}
			}
		}

		// Get an array of all drives for the volume group
		Drive[] driveList = m_DriveManager.getDrivesInGroup(groupRef);

		// check if all the drives support FDE
		for (int j = 0; j < driveList.length; j++) {
			if (!driveList[j].getFdeCapable()) {
				return new ReturnCode(33);
			}
		}

		// enable FDE on each drive and assign the lock key
		for (int j = 0; j < driveList.length; j++) {
			driveList[j].setFdeEnabled(true);
			driveList[j].setLockKeyID(m_FakeObjectBundle.getSa()
					.getLockKeyIDRef());
		}

		// The group type is set only after every drive has FDE enabled and the lock key assigned.
		myGroup.getSecurityType().setValue(3);

		// Fire the event
		m_VolGroupManager.fireGroupEvent(new VolGroupEvent(
				3, m_BundleManager,
				groupRef));
		return m_GoodReturnCode;
	}

	@Override
	public WrappedLockKeyReturn createLockKey(KeyIDInfo value) throws RPCError {
		// Only stores a pending key; setLockKey must be called to make it the array key. Calling
		// this again replaces any earlier pending key.
		WrappedLockKeyReturn me = new WrappedLockKeyReturn();
		Drive myFdeCapableDrive = null;

		System.out.println("ArraySimulator - createLockKey");

		Drive[] fdeCapableDrives = m_DriveManager
				.getSecureDrives(new SecurityType(2));

		if (fdeCapableDrives == null || fdeCapableDrives.length < 1) {
			me.getReturnCode()
					.setValue(507);
			return me;
		}

		// find out if there is a fdecapable drive that's not offline
		for (int i = 0; i < fdeCapableDrives.length; i++) {
			if (fdeCapableDrives[i].getStatus().getValue() != 2
					&& !fdeCapableDrives[i].getOffline()) {
				if (fdeCapableDrives[i].getFdeEnabled()) {
					// if enabled, get first not yet locked
					if (!fdeCapableDrives[i].getFdeLocked()) {
						// one not-offline not-yet-locked fde capable drive is
						// enough to create a key
						myFdeCapableDrive = fdeCapableDrives[i];
						break;
					}
				} else {
					if (myFdeCapableDrive == null) {
						// found one non fdeenabled one, record it
						myFdeCapableDrive = fdeCapableDrives[i];
					}
				}
			}
		}

		if (myFdeCapableDrive == null) {
			me.getReturnCode().setValue(
					505);
			return me;
		}

		m_PendingLockKeyIDRef = new LockKeyIDRef();
		m_PendingLockKeyIDRef.setRefToken(m_RefGenerator.getUniqueSYMbolRef()
				.getRefToken());

		generateNewLockKey(value.getLockKeyID());

		// return
		me.getReturnCode().setValue(1);
		me.getLockKey().setLockKeyID(m_PendingLockKey);
		me.getLockKey().setWrappedLockKey(
				wrappLockKeyWithPassPhrase(m_PendingLockKey,
						value.getPassPhrase()));
		return me;

	}

	/**
	 * Builds a fixed 40-byte blob: up to the first 20 key bytes, then as much passphrase as fits,
	 * then zero padding. The passphrase starts right after the key, not at byte 20. For a 12-byte
	 * key and a 10-byte passphrase, bytes 0-11 hold the key, 12-21 the passphrase and 22-39 are
	 * zero; a 30-byte key is cut to 20.
	 */
	private byte[] wrappLockKeyWithPassPhrase(byte[] key, byte[] passPhrase) {
		byte[] wrappededkey = new byte[40];
		int copiedKey = 0;
		int copiedPhrase = 0;

		// copy up to the first 20 bytes of the lock key
		for (; copiedKey < 20
				&& copiedKey < key.length; copiedKey++) {
			wrappededkey[copiedKey] = key[copiedKey];
		}

		// copy passphrase
		for (; copiedKey + copiedPhrase < 40
				&& copiedPhrase < passPhrase.length; copiedPhrase++) {
			wrappededkey[copiedKey + copiedPhrase] = passPhrase[copiedPhrase];
		}

		// pad the rest with zeros
		for (; copiedKey + copiedPhrase < 40; copiedPhrase++) {
			wrappededkey[copiedKey + copiedPhrase] = 0;
		}
		return wrappededkey;
	}

	/**
	 * Builds the pending key as prefix, ':', hex of the controller SAID, ':', hex of 16 random
	 * bytes. A null prefix counts as zero length, so the key then starts with ':'. With a 4-byte
	 * prefix, ':' sits at index 4 and the SAID hex starts at index 5.
	 */
	private synchronized boolean generateNewLockKey(byte[] prefix) {
		byte[] r = new byte[16];

		byte[] saId = null;
		byte[] random = null;
		int prefixSize = 0;

		System.out.println("ArraySimulator - generateNewLockKey ");
		// create a new key
		if (prefix != null) {
			prefixSize = prefix.length;
		}

		try {
			// controller SAID in ASCII hex string
			saId = Convert.toHex(m_SAId).getBytes("UTF-8");

			random = Convert.toHex(Utilities.createRandomByteArray(16))
					.getBytes("UTF-8");
			if (saId == null || saId.length == 0 || random == null
					|| random.length == 0) {
				throw new Exception();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			System.out
					.println("ArraySimulator: generateNewLockKey - Invaid byte array returned ");
			e.printStackTrace();
		}

		// prefix, ':', saId, ':', random
		byte[] newKey = new byte[prefixSize + 1 + saId.length + 1
				+ random.length];

		// prefix
		if (prefix != null) {
			System.arraycopy(prefix, 0, newKey, 0, prefixSize);
		}
		newKey[prefixSize] = ':';

		// controller SAID
		System.arraycopy(saId, 0, newKey, (prefixSize + 1), saId.length);
		newKey[(prefixSize + 1) + saId.length] = ':';

		// random part, hex of 16 random bytes
		System.arraycopy(random, 0, newKey, (prefixSize + 1) + saId.length + 1,
				random.length);

		m_PendingLockKey = newKey;
		return true;

	}

	@Override
	public synchronized InstanceReturned createAHostPort(
			HostPortCreateDescriptor descriptor) {
		InstanceReturned instanceReturned = new InstanceReturned();

		System.out.println("ArraySimulator - createAHostPort");
		if (m_IsFailCommands) {
			instanceReturned.setReturnCode(m_GoodReturnCode);
			instanceReturned.setRef(descriptor.getSettings().getHostRef()[0]);
			return instanceReturned;
		}

		// decide whether to fail
		instanceReturned = m_SpoolServices.checkCreateAHostPort(descriptor,
				m_FakeObjectBundle);
		// The configuration number changes only when the host port was really created.
		if (instanceReturned.getReturnCode().getValue() == 1) {
			m_ChangeManager.updateConfigNumber();
		}
		return instanceReturned;
	}

	@Override
	public synchronized IbIocAttributesReturned getIbIocAttributes()
			throws RPCError {
		System.out.println("ArraySimulator - getIbIocAttributes");
		// These procedures are not simulated; callers get an RPC error instead of a return code.
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized IbPortPartitionTablesReturned getIbPortPartitionTables()
			throws RPCError {
		System.out.println("ArraySimulator - getIbPortPartitionTables");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized IbRdmaChannelsReturned getIbRdmaChannels()
			throws RPCError {
		System.out.println("ArraySimulator - getIbRdmaChannels");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized IbStatisticsReturned getIbStatistics() throws RPCError {
		System.out.println("ArraySimulator - getIbStatistics");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ReturnCode setControllerProperties(
			ControllerPropertiesUpdateDescriptor descriptor) throws RPCError {
		System.out.println("ArraySimulator - setControllerProperties");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ReturnCode setEthernetInterfaceProperties(
			EthernetInterfacePropertiesUpdateDescriptor descriptor)
			throws RPCError {
		System.out.println("ArraySimulator - setEthernetInterfaceProperties");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ReturnCode setHostPortProperties(
			HostPortPropertiesUpdateDescriptor descriptor) throws RPCError {
		System.out.println("ArraySimulator - setHostPortProperties");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public synchronized ReturnCode setIbStatisticsBaseline() throws RPCError {
		System.out.println("ArraySimulator - setIbStatisticsBaseline");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public LockDownInfoReturned getCtlLockDownInfo() throws RPCError {
		System.out.println("ArraySimulator - getCtlLockDownInfo");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public HostBoardDiagResultsReturned getHostBoardDiagnosticsResult()
			throws RPCError {
		System.out.println("ArraySimulator - getHostBoardDiagnosticsResult");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public ReturnCode startHostBoardDiagnostics(HostBoardDiagnosticDescriptor val)
			throws RPCError {
		System.out.println("ArraySimulator - startHostBoardDiagnostics");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public ReturnCode stopHostBoardDiagnostics() throws RPCError {
		System.out.println("ArraySimulator - stopHostBoardDiagnostics");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	@Override
	public ReturnCode loadControllerFirmwareOnLockdown(FirmwareUpdateDescriptor values)
			throws RPCError {
		System.out.println("ArraySimulator - loadControllerFirmwareOnLockdown");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	public ReturnCode powerDownController(boolean wtc) throws RPCError {
		System.out.println("ArraySimulator - powerDownController");
		throw new RPCError("PROC_UNAVAILABLE");
	}

	/**
	 * Always returns 15 and changes nothing.
	 */
	public ReturnCode activateHostPort(HostPortRef hostPort) throws RPCError {
		return new ReturnCode(15);
	}

	public ReturnCode activateInitiator(ScsiNodeRef nodeRef) throws RPCError {
		return new ReturnCode(15);
	}

	/**
	 * Maps a security type value to the drive states it accepts: 1 needs FDE not enabled, 2 needs
	 * FDE capable and not yet enabled, 3 needs FDE capable whether or not enabled. Any other value
	 * is never compatible.
	 */
	public static boolean isDriveCompatibleWithSecurityType(Drive d,
			SecurityType secType) {
		boolean isCompatible = false;

		switch (secType.getValue()) {
		case 1:
			// Must not be FDE enabled
			if (!d.getFdeEnabled()) {
				isCompatible = true;
			}
			break;
		case 2:
			// Must be FDE capable but not yet enabled
			if (d.getFdeCapable() && !d.getFdeEnabled()) {
				isCompatible = true;
			}
			break;
		case 3:
			// Must be FDE capable
			if (d.getFdeCapable()) {
				isCompatible = true;
			}
			break;
		default:
			isCompatible = false;
		}
		return isCompatible;
	}

	/**
	 * Answers discovery requests over UDP only.
	 */
	private class DiscoveryServer extends RPCServer {

		final static int RMI_DISCDAEMON_PROG = 1398361410;
		final static int RMI_DISCDAEMON_VERS = 1;

		DiscoveryServer() {
			super(RMI_DISCDAEMON_PROG, RMI_DISCDAEMON_VERS);

			// Start the discovery daemon
			try {
				// A failed start is ignored, so the simulator still runs without discovery.
				startUDP(2463);
			} catch (Exception e) {
				// failure to start discovery is ignored
			}
		}

		@Override
		public int startTCP(int port) throws IOException {
			throw new IOException("TCP protocol not supported for discovery");
		}

		@Override
		public XDRType processCall(int procedure, XDRInputStream procInput) {

			XDRType rv = null;

			// Only procedure 0 is answered; any other procedure yields null.
			switch (procedure) {

			// DISCDAEMONNULL
			case 0: {
				rv = new XDRvoid();
			}
				break;
			}
			return rv;
		}
	}

}
