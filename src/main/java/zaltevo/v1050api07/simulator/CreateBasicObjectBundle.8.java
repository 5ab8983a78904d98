package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.AbstractVolRef;
import zaltevo.v1050api07.symbol.Cluster;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.ControllerSFP;
import zaltevo.v1050api07.symbol.Gbic;
import zaltevo.v1050api07.symbol.HLVolumeBundle;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.HostSpecificValues;
import zaltevo.v1050api07.symbol.InterfaceSpeed;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.LegacyVolRef;
import zaltevo.v1050api07.symbol.Minihub;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.SFPType;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.Sfp;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.StorageArray;
import zaltevo.v1050api07.symbol.StoragePoolBundle;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeCopy;
import java.util.Date;
import java.util.Vector;

public class CreateBasicObjectBundle {

	protected int                       m_UniqueHandleInteger  = 0xC00000;
	protected RefGenerator              m_RefGenerator         = new RefGenerator(2143658709213L);
	protected SPoolServices             m_SpoolServices        = new SPoolServices(m_RefGenerator);
	protected Vector                    m_Minihubs             = new Vector<>();
	protected Vector                    m_Gbics                = new Vector<>();
	protected Vector                    m_Sfps                 = new Vector<>();
	protected String                    m_VendorName           = "Engenio";

	/**
	 * Fills the caller's VolumeCopy in place; md supplies the current manager.
	 */
	protected void createVolumeCopy(VolumeCopy volumeCopy, AbstractVolRef sourceVolumeRef, Volume targetVolume, Controller md)
	{
		volumeCopy.setSourceVolume(sourceVolumeRef);
		volumeCopy.setTargetVolume(targetVolume.getVolumeRef());
		volumeCopy.setReserved1(new byte[4]);
		volumeCopy.setCurrentManager(md.getControllerRef());
		volumeCopy.setIdleTargetWriteProt(true);
		// Times are in seconds since the epoch; start is set 50000 seconds before completion.
		volumeCopy.setCopyStartTime(new java.util.Date().getTime() / 1000 - 50000);
		volumeCopy.setCopyCompleteTime(new java.util.Date().getTime() / 1000);
		// Separate draws from the generator, so the world wide name and the volume copy ref come
		// from different refs.
		volumeCopy.setWorldWideName(getUniqueSYMbolRef().getRefToken());
		volumeCopy.getCopyPriority().setValue(2);
		volumeCopy.getStatus().setValue(2);
		volumeCopy.getVolcopyRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		volumeCopy.setVolcopyHandle(getUniqueHandle());
	}

	protected void createSnapshot(HLVolumeBundle hlVolumeBundle, Volume volume, Volume repositoryVolume)
	{
		createSnapshot(hlVolumeBundle, volume, repositoryVolume, "Snapshot 1");
	}
	
	protected void createSnapshot(HLVolumeBundle hlVolumeBundle, Volume volume, Volume repositoryVolume, String label)
	{
		SnapshotVolume snapshotVolume = new SnapshotVolume();
		LegacyVolRef refToRepVolume = new LegacyVolRef();

		// Before it is linked, the repository volume is made not mappable, not snapshottable and
		// not formattable.
		repositoryVolume.getPerms().setMapToLUN(false);
		repositoryVolume.getPerms().setSnapShot(false);
		repositoryVolume.getPerms().setFormat(false);

		snapshotVolume.setWorldWideName(getUniqueSYMbolRef().getRefToken());
		snapshotVolume.getSnapshotRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		// The label is stored in the two-byte form built by createDoubleByteString.
		snapshotVolume.getLabel().setValue(createDoubleByteString(label));
		snapshotVolume.getStatus().setValue(1);
		snapshotVolume.getAction().setValue(1);
		snapshotVolume.setCurrentManager(volume.getCurrentManager());
		snapshotVolume.setBaseVolume(volume.getVolumeRef());

		refToRepVolume.setRefToken(repositoryVolume.getVolumeRef().getRefToken());
		snapshotVolume.setRepositoryVolume(refToRepVolume);
		snapshotVolume.setFullWarnThreshold(10);
		snapshotVolume.setOverWarnThreshold(false);
		snapshotVolume.setRepositoryFull(false);
		snapshotVolume.getRepFullPolicy().setValue(2);
		snapshotVolume.setRollbackPriority(10);

		// The snapshot extent spans the whole base volume, from its sector offset for its full
		// capacity.
		snapshotVolume.setExtentStart(volume.getSectorOffset());
		snapshotVolume.setExtentSize(volume.getCapacity());
		snapshotVolume.setSnapshotTime(new java.util.Date().getTime() / 1000);

		snapshotVolume.getPerms().setMapToLUN(true);
		snapshotVolume.getPerms().setSnapShot(false);
		snapshotVolume.getPerms().setFormat(false);
		snapshotVolume.getPerms().setWritable(true);
		snapshotVolume.getPerms().setCopySource(true);
		snapshotVolume.getPerms().setCopyTarget(true);

		snapshotVolume.setChildrenInactive(false);
		snapshotVolume.setMgmtClientAttribute(0);
		snapshotVolume.setVolumeHandle(getUniqueHandle());

		// A null snapshot list is treated as empty. The array is rebuilt one larger so existing
		// snapshots keep their order and the new one goes last.
		SnapshotVolume[] oldSnapshots = hlVolumeBundle.getSnapshotVol();
		if (oldSnapshots == null) oldSnapshots = new SnapshotVolume[0];
		SnapshotVolume[] newSnapshots = new SnapshotVolume[oldSnapshots.length + 1];

		for (int i = 0; i < oldSnapshots.length; i++)
			newSnapshots[i] = oldSnapshots[i];
		newSnapshots[oldSnapshots.length] = snapshotVolume;

		hlVolumeBundle.setSnapshotVol(newSnapshots);
	}

	protected void addStoragePoolStuff(ObjectBundle ob)
	{
		StorageArray sa = ob.getSa();
		// Four volumes are mapped below, so the bundle must hold at least four or indexing throws.
		Volume [] volumes = ob.getVolume();
		LUNMapping lm = null;

		// Set up host port/type stuff
		sa.setHostPortType(m_SpoolServices.getHostPortTypes());
		sa.setHostType(m_SpoolServices.getHostPortTypes());
		sa.getFeatureParameters().setMaxPartitionCount(64);
		// Sized from the host port types, and index i is also read from getHostType() below. The
		// host type array must therefore be at least as long as the port type array.
		HostSpecificValues [] hsv = new HostSpecificValues[sa.getHostPortType().length];
		sa.setHostSpecificVals(hsv);

		for (int i = 0; i < hsv.length; i++)
		{		hsv[i] = new HostSpecificValues();
				hsv[i].setUnownedBlock0Read('\0');
				hsv[i].setRetainLogins(true);
				hsv[i].setMaxRestrictedLUNs(16);
				hsv[i].setReserved1(new byte[4]);
			hsv[i].setHostPortType(sa.getHostPortType()[i]);
			hsv[i].setHostType(sa.getHostType()[i]);
			hsv[i].setSuppressVolOffPreferredPathAlert(false);

			// AutoLUN transfer every other one
			if (0 == (i % 2))
				hsv[i].setAutoLUNTransfer(false);
			else
				hsv[i].setAutoLUNTransfer(true);
		}

		Cluster [] clusters = new Cluster[2];
		clusters[0] = m_SpoolServices.createCluster("MainHosts");
		clusters[1] = m_SpoolServices.createCluster("BackupHosts");


		// Five ports across four hosts; host[0] owns two of them, the others one each.
		HostPort [] hostPort = new HostPort[5];
		Host [] host = new Host[4];

		host[0] = m_SpoolServices.createHost("Cygnus", clusters[1]);
		hostPort[0] = m_SpoolServices.createHostPort(null, "CYG_FIBRE_001", host[0], 2, ob);
		hostPort[1] = m_SpoolServices.createHostPort(null, "CYG_FIBRE_002", host[0], 2, ob);

		host[1] = m_SpoolServices.createHost("Wintermute", clusters[1]);
		hostPort[2] = m_SpoolServices.createHostPort(null, "WNT_SLIP", host[1], 1, ob);

		host[2] = m_SpoolServices.createHost("Killian", clusters[0]);
		hostPort[3] = m_SpoolServices.createHostPort(null, "ADAP0309AA4", host[2], 0, ob);

		host[3] = m_SpoolServices.createHost("Stargate", clusters[1]);
		hostPort[4] = m_SpoolServices.createHostPort(null, "SYM8000", host[3], 1, ob);

		LUNMapping [] lunMapping = new LUNMapping[4];
		lunMapping[0] = m_SpoolServices.createLunMapping(0, 3, 15, volumes[0].getVolumeRef(), clusters[1]);
		lunMapping[1] = m_SpoolServices.createLunMapping(1, 2, 14, volumes[1].getVolumeRef(), null);
		lunMapping[2] = m_SpoolServices.createLunMapping(2, 0, 15, volumes[2].getVolumeRef(), host[3]);
		lunMapping[3] = m_SpoolServices.createLunMapping(3, 0, 15, volumes[3].getVolumeRef(), null);

		// Cleared only after each volume has been given a LUN mapping above.
		volumes[0].getPerms().setMapToLUN(false);
		volumes[1].getPerms().setMapToLUN(false);
		volumes[2].getPerms().setMapToLUN(false);
		volumes[3].getPerms().setMapToLUN(false);

		StoragePoolBundle spoolBundle = new StoragePoolBundle();
		spoolBundle.setCluster(clusters);
		spoolBundle.setHost(host);
		spoolBundle.setHostPort(hostPort);
		spoolBundle.setLunMapping(lunMapping);

		ob.setStoragePoolBundle(spoolBundle);
	}

	/**
	 * The slot argument is stored as the channel; the physical location slot is always 1.
	 */
	protected Minihub createMinihub(Tray dataTray, Controller md, int slot, int status, int type)
	{
		Minihub mh = new Minihub();
		mh.setReserved1(new byte[8]);
		mh.getMinihubRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		mh.getStatus().setValue(status);

		mh.getPhysicalLocation().setSlot(1);
		mh.getPhysicalLocation().getTrayRef().setRefToken(dataTray.getTrayRef().getRefToken());
		mh.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
		mh.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
		mh.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(dataTray.getTrayRef().getRefToken());
		mh.getPhysicalLocation().setLocationPosition(1);
		mh.setChannel(slot);
		mh.getMinihubData().setParentController(md.getControllerRef());
		mh.getMinihubData().getMinihubType().setValue(type);
		mh.setVendorName(m_VendorName);
		mh.setPartNumber("348-0053057");
		mh.setSerialNumber("1T94810043");
		mh.setFruType("FT_MINIHUB");
		mh.setManufacturerDate(new java.util.Date().getTime() / 1000);
		mh.setSerialNumber("1T94810044");
		mh.setMaxSpeed(new InterfaceSpeed(3));
		mh.setCurrentSpeed(new InterfaceSpeed(2));

		// Every created minihub is appended to this member list, so repeated calls accumulate
		// entries.
		m_Minihubs.addElement(mh);

		return mh;
	}

	protected void createGbicForMinihub(Tray dataTray, Minihub mh, int port, int status)
	{
		Gbic gbic = new Gbic();

		gbic.setReserved1(new byte[8]);
		gbic.getGbicRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		gbic.getStatus().setValue(status);

		gbic.getPhysicalLocation().setSlot(1);
		gbic.getPhysicalLocation().getTrayRef().setRefToken(dataTray.getTrayRef().getRefToken());
		gbic.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
		gbic.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
		gbic.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(dataTray.getTrayRef().getRefToken());
		gbic.getPhysicalLocation().setLocationPosition(1);

		gbic.getGbicType().setValue(3);
		gbic.getGbicPort().setValue(port);
		gbic.getParentData().getGbicParentType().setValue(2);
		gbic.getParentData().setParentMinihub(mh.getMinihubRef());

		// Appended to the member list; repeated calls accumulate entries.
		m_Gbics.addElement(gbic);
	}

	protected void createSFPMinihub(Tray dataTray, Minihub mh, int port, int status)
	{
		Sfp sfp = new Sfp();

		sfp.getSfpPort().setValue(port);

		sfp.setReserved1(new byte[8]);
		sfp.getSfpRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		sfp.getSfpPortRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		sfp.getStatus().setValue(status);

		sfp.getPhysicalLocation().setSlot(1);
		sfp.getPhysicalLocation().getTrayRef().setRefToken(dataTray.getTrayRef().getRefToken());
		// Ref type 0 puts the parent in the plain symbol ref, unlike minihubs and GBICs, which use
		// type 2 with a typed reference.
		sfp.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
		sfp.getPhysicalLocation().getLocationParent().getSymbolRef().setRefToken(appendNbytes(dataTray.getTrayRef().getRefToken(), 20));
		sfp.getPhysicalLocation().setLocationPosition(1);

		SFPType st = sfp.getSfpType();
		st.getSfpIdentType().setValue(3);
		st.getSfpConnectType().setValue(1);
		st.getSfpLinkLType().setValue(2);
		st.getSfpTransmitterType().setValue(1);
		st.getSfpSpeed().setValue(4);
		st.getSfpTransmissionMedia().setValue(1);

		st.setManufacturerDate(new java.util.Date().getTime() / 1000);
		st.setVendorName(m_VendorName);
		st.setVendorPN("198239QQ");
		st.setVendorRev("Rev 3.2");
		st.setVendorSN("090988");
		st.setVendorOUI(new byte[3]);
		st.setReserved1(new byte[12]);

		sfp.getSfpPort().setValue(1);
		sfp.getParentData().getSfpParentType().setValue(2);
		sfp.getParentData().setParentMinihub(mh.getMinihubRef());

		// Appended to the shared SFP list, which also receives controller SFPs.
		m_Sfps.addElement(sfp);
	}

	protected void createSFPController(Tray dataTray, ControllerSFP controllerSFP, int port, int status)
	{
		Sfp sfp = new Sfp();

		sfp.getSfpPort().setValue(port);

		sfp.setReserved1(new byte[8]);
		sfp.getSfpRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		sfp.getSfpPortRef().setRefToken(getUniqueSYMbolRef().getRefToken());
		sfp.getStatus().setValue(status);

		sfp.getPhysicalLocation().setSlot(1);
		sfp.getPhysicalLocation().getTrayRef().setRefToken(dataTray.getTrayRef().getRefToken());
		sfp.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
		sfp.getPhysicalLocation().getLocationParent().getSymbolRef().setRefToken(appendNbytes(dataTray.getTrayRef().getRefToken(), 20));
		sfp.getPhysicalLocation().setLocationPosition(1);

		SFPType st = sfp.getSfpType();
		st.getSfpIdentType().setValue(3);
		st.getSfpConnectType().setValue(1);
		st.getSfpLinkLType().setValue(2);
		st.getSfpTransmitterType().setValue(1);
		st.getSfpSpeed().setValue(4);
		st.getSfpTransmissionMedia().setValue(1);

		st.setManufacturerDate(new java.util.Date().getTime() / 1000);
		st.setVendorName(m_VendorName);
		st.setVendorPN("198239QQ");
		st.setVendorRev("Rev 3.2");
		st.setVendorSN("090988");
		st.setVendorOUI(new byte[3]);
		st.setReserved1(new byte[12]);

		sfp.getSfpPort().setValue(1);
		// Parent type 3 pairs with the controller SFP parent, where minihub SFPs use type 2.
		sfp.getParentData().getSfpParentType().setValue(3);
		sfp.getParentData().setControllerSFP(controllerSFP);

		m_Sfps.addElement(sfp);
	}

	protected int getUniqueHandle()
	{
		// Pre-increment, so the first handle returned is 0xC00001 and the starting value itself is
		// never handed out.
		m_UniqueHandleInteger++;
		return m_UniqueHandleInteger;
	}

	protected SYMbolRef getUniqueSYMbolRef()
	{
		return m_RefGenerator.getUniqueSYMbolRef();
	}

	protected ControllerRef getUniqueControllerRef()
	{
		return m_RefGenerator.getUniqueControllerRef();
	}

	protected byte [] getUniqueEightByteName()
	{
		SYMbolRef ref = m_RefGenerator.getUniqueSYMbolRef();
		byte [] result = new byte [8];
		byte [] b = ref.getRefToken();

		for (int i = 0; i < 8; i++)
			result[i] = b[i + 4];

		return result;
	}

	protected byte [] createDoubleByteString(String str)
	{
		byte [] b = str.getBytes();
		byte [] result = new byte[b.length * 2];
		for (int i = 0; i < b.length; i++)
		{	result[i * 2 + 0] = 0;
			result[i * 2 + 1] = b[i];
		}
		return result;
	}

	protected SYMbolRef createNullRef()
	{
		SYMbolRef retVal = new SYMbolRef();
		// A 20-byte token, the same length as the refs built by getSasExpanderRef.
		retVal.setRefToken(new byte[20]);
		return retVal;
	}

	protected byte [] getSasExpanderRef(int location)
	{
		byte [] result = new byte[20];
		result[0] = (byte)0x20;
		result[10] = (byte)0x03;

		// Location 1 puts 'C' in byte 10; any other value leaves 0x03. Only bytes 0 and 10 are
		// ever non-zero.
		if (location == 1)
		  result[10] = (byte)'C';

		for (int i= 0; i< result.length; i++ )
		{

			   if ( ((i != 0) && (i != 10)))
				   result[i] = (byte)0x0;

		}

		return result;
	}
	
}
