/*
 * Receives RPC calls for one program number and version, maps each procedure number to an abstract
 * handler, and hands back the handler's result as the reply value. A concrete subclass implements
 * every handler. The constructor registers the program number and version with RPCServer.
 * processCall is the single entry point: it reads the argument, if there is one, from the
 * XDRInputStream, calls the matching method and returns what that method produces. Arguments of
 * generated types decode themselves through their own xdrDecode. Plain int, long and String
 * arguments, and the few int or long results, pass through the XDRint, XDRlong and XDRstring
 * wrappers. Procedure numbers without a case come back as null.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.RPCServer;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDRType;
import zaltevo.v1050api07.jrpc.XDRint;
import zaltevo.v1050api07.jrpc.XDRlong;
import zaltevo.v1050api07.jrpc.XDRstring;
import zaltevo.v1050api07.jrpc.XDRvoid;

import java.io.IOException;

/**
 * A Java base class for hosting XDR based RPC services.
 *
 * Serves RPC program number 1398361410, version 1.
 *
 */
public abstract class SYMbolAPIServerV1Base extends RPCServer implements SYMbolAPIConstants {
	
	/**
	 * Given to the RPCServer constructor together with PROGRAM_VERSION, so the pair identifies
	 * which calls this server accepts. Both are static final int constants initialised with
	 * literals, which makes them compile-time constants. Java inlines such values into every class
	 * that reads them when that class is compiled, so a changed value reaches those classes only
	 * after they are recompiled.
	 */
	static public final int    PROGRAM_NUMBER         = 1398361410;
	/**
	 * Sent up to RPCServer as the second half of the identity pair. A client asking for a
	 * different version of the same program is not matched by this value. Any decision about such
	 * a call is made by RPCServer, not by the dispatch below.
	 */
	static public final int    PROGRAM_VERSION        = 1;

	/**
	 * Any subclass constructor must call this constructor, explicitly or implicitly, because it is
	 * the only one. Both RPCError and IOException are checked exceptions, so every subclass
	 * constructor must also declare them, or catch them around its super call. An exception here
	 * leaves the object unconstructed, so no handler can run on a half-built server.
	 */
	public SYMbolAPIServerV1Base() throws RPCError, IOException {
	
		// The super call is the only work done here and Java requires it as the first statement.
		// Any registration or setup that RPCServer performs with these two numbers therefore
		// happens before a subclass constructor body runs. A subclass field read during that setup
		// would still hold its default value.
		super ( PROGRAM_NUMBER, PROGRAM_VERSION );
	
	}

        /** 1 */
	static public final int PROC_discoverControllers = 1;
	
	/**
	 * Case 1 of processCall reads nothing from the stream and returns this result unchanged.
	 * Because processCall returns XDRType, every non-primitive handler result type declared here,
	 * DiscoveryResponse included, must be assignable to XDRType for the class to compile. The
	 * PROC_ constants are not used by processCall, which switches on literal numbers. Renumbering
	 * a constant without also changing the matching case label and the wire contract breaks the
	 * link between the two silently.
	 */
	public abstract DiscoveryResponse discoverControllers() throws RPCError;
		
        /** 2 */
	static public final int PROC_bindToController = 2;
	
	/**
	 * Case 2 builds a new ControllerDescriptor for every call and fills it from the stream before
	 * calling this method. processCall keeps no reference to the object, so after the call it is
	 * reachable only through whatever the implementation stores. Repeated calls never share an
	 * instance.
	 */
	public abstract ReturnCode bindToController(
		ControllerDescriptor param0 ) throws RPCError;
	
        /** 3 */
	static public final int PROC_assignVolumeGroupOwnership = 3;
	
	/**
	 * Reached from case 3 after its VolumeGroupOwnershipUpdateDescriptor has been fully decoded.
	 * If decoding fails, processCall leaves before this method is called, so implementations never
	 * see a partly read descriptor.
	 */
	public abstract ReturnCode assignVolumeGroupOwnership(
		VolumeGroupOwnershipUpdateDescriptor param0 ) throws RPCError;
	
        /** 4 */
	static public final int PROC_assignDrivesAsHotSpares = 4;
	
	/**
	 * Case 4 decodes an XDRint and passes getValue() here, so implementations receive a plain Java
	 * int. processCall checks no range, so the value is whatever the wrapper decoded, and zero and
	 * negative numbers can arrive. The same unwrapping path serves cases 47, 114 and 127.
	 */
	public abstract ReturnCode assignDrivesAsHotSpares(
		int param0 ) throws RPCError;
	
        /** 5 */
	static public final int PROC_assignSpecificDrivesAsHotSpares = 5;
	
	/**
	 * DriveRefList is the argument type for four procedures: 5, 8, 33 and 507. Each case decodes
	 * its own fresh list, so an implementation that keeps the list from one call cannot have it
	 * changed by a later call.
	 */
	public abstract ReturnCode assignSpecificDrivesAsHotSpares(
		DriveRefList param0 ) throws RPCError;
	
        /** 6 */
	static public final int PROC_getVolumeCandidates = 6;
	
	/**
	 * Case 6 decodes a VolumeCandidateRequest and returns the VolumeCandidateList unchanged as the
	 * reply. Whatever this method returns, null included, goes straight back through processCall.
	 */
	public abstract VolumeCandidateList getVolumeCandidates(
		VolumeCandidateRequest param0 ) throws RPCError;
	
        /** 7 */
	static public final int PROC_createVolume = 7;
	
	/**
	 * Reached from case 7 with a freshly decoded VolumeCreationDescriptor; the ReturnCode it
	 * returns is the whole reply.
	 */
	public abstract ReturnCode createVolume(
		VolumeCreationDescriptor param0 ) throws RPCError;
	
        /** 8 */
	static public final int PROC_deassignDrivesAsHotSpares = 8;
	
	/**
	 * Shares the DriveRefList argument type with case 5. On the wire the two procedures differ
	 * only in their number, 8 here against 5, so the procedure number alone decides between
	 * assigning and deassigning.
	 */
	public abstract ReturnCode deassignDrivesAsHotSpares(
		DriveRefList param0 ) throws RPCError;
	
        /** 9 */
	static public final int PROC_deleteVolume = 9;
	
	/**
	 * AbstractVolRef is decoded as the argument for cases 9, 12, 41, 58, 59, 123, 129, 144 and
	 * 171. The same reference layout on the wire therefore feeds nine different handlers, and the
	 * procedure number is the only thing that picks among them.
	 */
	public abstract ReturnCode deleteVolume(
		AbstractVolRef param0 ) throws RPCError;
	
        /** 10 */
	static public final int PROC_setControllerToFailed = 10;
	
	/**
	 * ControllerRef is the argument type for cases 10, 24, 25, 36, 92, 93, 94, 157, 174 and 413. A
	 * new ControllerRef is decoded for each call. State changes to one controller made across
	 * several of these procedures are sequenced only by the order in which the client sends the
	 * calls.
	 */
	public abstract ReturnCode setControllerToFailed(
		ControllerRef param0 ) throws RPCError;
	
        /** 11 */
	static public final int PROC_setDriveToFailed = 11;
	
	/**
	 * DriveRef is decoded for cases 11, 13, 19, 37, 137 and 261. This one, case 11, returns a
	 * ReturnCode; case 137 returns DriveLogData from the same kind of argument.
	 */
	public abstract ReturnCode setDriveToFailed(
		DriveRef param0 ) throws RPCError;
	
        /** 12 */
	static public final int PROC_startVolumeFormat = 12;
	
	/**
	 * Reached from case 12 with an AbstractVolRef; the same argument type drives deleteVolume in
	 * case 9, so the two requests look alike apart from the procedure number.
	 */
	public abstract ReturnCode startVolumeFormat(
		AbstractVolRef param0 ) throws RPCError;
	
        /** 13 */
	static public final int PROC_initializeDrive = 13;
	
	/**
	 * Case 13 decodes a DriveRef and forwards it unchanged; no other argument reaches this method.
	 */
	public abstract ReturnCode initializeDrive(
		DriveRef param0 ) throws RPCError;
	
        /** 14 */
	static public final int PROC_loadControllerFirmware = 14;
	
	/**
	 * FirmwareUpdateDescriptor is the argument type for cases 14, 15 and 415. Each case decodes it
	 * in the same way, so the argument bytes for loading controller firmware, loading NVSRAM and
	 * loading firmware on lockdown are laid out alike. Only the procedure number tells them apart.
	 */
	public abstract ReturnCode loadControllerFirmware(
		FirmwareUpdateDescriptor param0 ) throws RPCError;
	
        /** 15 */
	static public final int PROC_loadControllerNVSRAM = 15;
	
	/**
	 * Takes the same FirmwareUpdateDescriptor type as loadControllerFirmware. An implementation
	 * cannot tell from the argument alone which of the two procedures was called; the dispatch in
	 * case 15 is what routes it here.
	 */
	public abstract ReturnCode loadControllerNVSRAM(
		FirmwareUpdateDescriptor param0 ) throws RPCError;
	
        /** 16 */
	static public final int PROC_resetMel = 16;
	
	/**
	 * Case 16 reads no argument. The stream is not touched before this call, so any bytes left in
	 * it stay unread by processCall.
	 */
	public abstract ReturnCode resetMel(
		) throws RPCError;
	
        /** 17 */
	static public final int PROC_setVolumeGroupToOffline = 17;
	
	/**
	 * VolumeGroupRef is decoded for thirteen procedures: 17, 18, 20, 38, 236, 240, 241, 242, 243,
	 * 254, 257, 258 and 508. Offline here and online in case 18 receive identical argument
	 * layouts.
	 */
	public abstract ReturnCode setVolumeGroupToOffline(
		VolumeGroupRef param0 ) throws RPCError;
	
        /** 18 */
	static public final int PROC_setVolumeGroupToOnline = 18;
	
	public abstract ReturnCode setVolumeGroupToOnline(
		VolumeGroupRef param0 ) throws RPCError;
	
        /** 19 */
	static public final int PROC_startDriveReconstruction = 19;
	
	public abstract ReturnCode startDriveReconstruction(
		DriveRef param0 ) throws RPCError;
	
        /** 20 */
	static public final int PROC_startVolumeGroupDefrag = 20;
	
	public abstract ReturnCode startVolumeGroupDefrag(
		VolumeGroupRef param0 ) throws RPCError;
	
        /** 21 */
	static public final int PROC_startVolumeGroupExpansion = 21;
	
	/**
	 * Reached from case 21 with a VolumeGroupExpansionDescriptor; case 240 returns
	 * ExpansionCandidatesReturned for a VolumeGroupRef, a separate procedure with a different
	 * argument type.
	 */
	public abstract ReturnCode startVolumeGroupExpansion(
		VolumeGroupExpansionDescriptor param0 ) throws RPCError;
	
        /** 22 */
	static public final int PROC_startVolumeRAIDMigration = 22;
	
	public abstract ReturnCode startVolumeRAIDMigration(
		VolumeRAIDMigrationDescriptor param0 ) throws RPCError;
	
        /** 23 */
	static public final int PROC_startVolumeSegmentSizing = 23;
	
	public abstract ReturnCode startVolumeSegmentSizing(
		VolumeSegmentSizingDescriptor param0 ) throws RPCError;
	
        /** 24 */
	static public final int PROC_setControllerToPassive = 24;
	
	public abstract ReturnCode setControllerToPassive(
		ControllerRef param0 ) throws RPCError;
	
        /** 25 */
	static public final int PROC_setControllerToActive = 25;
	
	public abstract ReturnCode setControllerToActive(
		ControllerRef param0 ) throws RPCError;
	
        /** 26 */
	static public final int PROC_setSACacheParams = 26;
	
	/**
	 * Reached from case 26 with a newly decoded SACacheParamsUpdateDescriptor; the volume-level
	 * counterpart in case 29 decodes VolumeCacheParamsUpdateDescriptor instead.
	 */
	public abstract ReturnCode setSACacheParams(
		SACacheParamsUpdateDescriptor param0 ) throws RPCError;
	
        /** 27 */
	static public final int PROC_setSAUserLabel = 27;
	
	/**
	 * UserAssignedLabel is the argument for cases 27, 62 and 67. Here the result is a plain
	 * ReturnCode, while 62 and 67 return ReturnCodeWithRef for the same kind of argument.
	 */
	public abstract ReturnCode setSAUserLabel(
		UserAssignedLabel param0 ) throws RPCError;
	
        /** 28 */
	static public final int PROC_setControllerTime = 28;
	
	/**
	 * Case 28 decodes an XDRlong and passes getValue(), so the full 64-bit Java long range can
	 * arrive. processCall does no conversion or range check, so the unit and epoch of the value
	 * are whatever the client and the implementation agree on.
	 */
	public abstract ReturnCode setControllerTime(
		long param0 ) throws RPCError;
	
        /** 29 */
	static public final int PROC_setVolumeCacheParams = 29;
	
	public abstract ReturnCode setVolumeCacheParams(
		VolumeCacheParamsUpdateDescriptor param0 ) throws RPCError;
	
        /** 30 */
	static public final int PROC_setVolumeParams = 30;
	
	public abstract ReturnCode setVolumeParams(
		VolumeParamsUpdateDescriptor param0 ) throws RPCError;
	
        /** 31 */
	static public final int PROC_setVolumeUserLabel = 31;
	
	public abstract ReturnCode setVolumeUserLabel(
		VolumeLabelUpdateDescriptor param0 ) throws RPCError;
	
        /** 32 */
	static public final int PROC_startSAIdentification = 32;
	
	/**
	 * Case 32 passes no argument and reads nothing from the stream. The companion
	 * stopIdentification in case 34 is equally argument-free, and processCall keeps no state
	 * linking the two calls.
	 */
	public abstract ReturnCode startSAIdentification(
		) throws RPCError;
	
        /** 33 */
	static public final int PROC_startDriveIdentification = 33;
	
	/**
	 * Reached from case 33 with a DriveRefList; unlike startSAIdentification, this procedure
	 * carries an argument, so case 33 reads from the stream before calling.
	 */
	public abstract ReturnCode startDriveIdentification(
		DriveRefList param0 ) throws RPCError;
	
        /** 34 */
	static public final int PROC_stopIdentification = 34;
	
	/**
	 * Case 34 has no argument. Nothing in processCall records whether an identification was
	 * started, so any check that a start came first belongs in the implementation.
	 */
	public abstract ReturnCode stopIdentification(
		) throws RPCError;
	
        /** 35 */
	static public final int PROC_setHostInterfaceParams = 35;
	
	public abstract ReturnCode setHostInterfaceParams(
		InterfaceUpdateDescriptor param0 ) throws RPCError;
	
        /** 36 */
	static public final int PROC_setControllerToOptimal = 36;
	
	public abstract ReturnCode setControllerToOptimal(
		ControllerRef param0 ) throws RPCError;
	
        /** 37 */
	static public final int PROC_setDriveToOptimal = 37;
	
	public abstract ReturnCode setDriveToOptimal(
		DriveRef param0 ) throws RPCError;
	
        /** 38 */
	static public final int PROC_forceVolumeGroupToOptimal = 38;
	
	public abstract ReturnCode forceVolumeGroupToOptimal(
		VolumeGroupRef param0 ) throws RPCError;
	
        /** 39 */
	static public final int PROC_getControllerHostInterfaces = 39;
	
	/**
	 * Case 39 calls this without reading the stream; the returned IOInterfaceTypeDataList becomes
	 * the reply as is.
	 */
	public abstract IOInterfaceTypeDataList getControllerHostInterfaces(
		) throws RPCError;
	
        /** 40 */
	static public final int PROC_getObjectGraph = 40;
	
	/**
	 * Case 40 reads no argument and returns the ObjectBundle unchanged; processCall makes no copy,
	 * so the object handed back is the one the implementation built.
	 */
	public abstract ObjectBundle getObjectGraph(
		) throws RPCError;
	
        /** 41 */
	static public final int PROC_getVolumeActionProgress = 41;
	
	/**
	 * Reached from case 41 with an AbstractVolRef; returns a VolumeActionProgress object rather
	 * than a ReturnCode, so the reply body is whatever that type encodes.
	 */
	public abstract VolumeActionProgress getVolumeActionProgress(
		AbstractVolRef param0 ) throws RPCError;
	
        /** 42 */
	static public final int PROC_getRecoveryFailureList = 42;
	
	public abstract FailureTypeList getRecoveryFailureList(
		) throws RPCError;
	
        /** 43 */
	static public final int PROC_getSAData = 43;
	
	public abstract SAData getSAData(
		) throws RPCError;
	
        /** 44 */
	static public final int PROC_getVolumePerformance = 44;
	
	/**
	 * AbstractVolRefList is the argument of cases 44 and 130, and the return type of case 116. A
	 * list produced by getDacstoreIncompatibleVolumes therefore has the same type these two
	 * procedures accept.
	 */
	public abstract VolumePerformanceList getVolumePerformance(
		AbstractVolRefList param0 ) throws RPCError;
	
        /** 45 */
	static public final int PROC_setSATrayPositions = 45;
	
	public abstract ReturnCode setSATrayPositions(
		TrayPositionList param0 ) throws RPCError;
	
        /** 46 */
	static public final int PROC_setVolumeMediaScanParams = 46;
	
	public abstract ReturnCode setVolumeMediaScanParams(
		VolumeMediaScanParamsUpdateDescriptor param0 ) throws RPCError;
	
        /** 47 */
	static public final int PROC_setSAMediaScanPeriod = 47;
	
	/**
	 * Case 47 unwraps an XDRint, so the value is a plain int and processCall does no range
	 * checking; zero or negative values reach this method unchanged.
	 */
	public abstract ReturnCode setSAMediaScanPeriod(
		int param0 ) throws RPCError;
	
        /** 48 */
	static public final int PROC_getChangeState = 48;
	
	/**
	 * Reached from case 48 with a ChangeQueryDescriptor; returns a ChangeState object that
	 * processCall sends back unchanged.
	 */
	public abstract ChangeState getChangeState(
		ChangeQueryDescriptor param0 ) throws RPCError;
	
        /** 49 */
	static public final int PROC_clearSAConfiguration = 49;
	
	public abstract ReturnCode clearSAConfiguration(
		) throws RPCError;
	
        /** 50 */
	static public final int PROC_autoSAConfiguration = 50;
	
	public abstract ReturnCode autoSAConfiguration(
		) throws RPCError;
	
        /** 51 */
	static public final int PROC_getMelExtent = 51;
	
	/**
	 * Returns MelExtent, the same type that cases 52 and 53 decode as their argument. A value
	 * obtained from this procedure can therefore be sent back as the argument of getMelEntries or
	 * getCriticalMelEntries without conversion.
	 */
	public abstract MelExtent getMelExtent(
		) throws RPCError;
	
        /** 52 */
	static public final int PROC_getMelEntries = 52;
	
	/**
	 * Case 52 decodes a fresh MelExtent from the stream and passes it here; case 53 does the same
	 * for getCriticalMelEntries, so both read identically shaped requests.
	 */
	public abstract MelEntryList getMelEntries(
		MelExtent param0 ) throws RPCError;
	
        /** 53 */
	static public final int PROC_getCriticalMelEntries = 53;
	
	public abstract MelEntryList getCriticalMelEntries(
		MelExtent param0 ) throws RPCError;
	
        /** 54 */
	static public final int PROC_getControllerNVSRAM = 54;
	
	/**
	 * Returns NVSRAMRegionList, the same type as getHostSpecificNVSRAM in case 87. The two differ
	 * in argument: NVSRAMRegionId here, NVSRAMRegionIdAndHostIndex there.
	 */
	public abstract NVSRAMRegionList getControllerNVSRAM(
		NVSRAMRegionId param0 ) throws RPCError;
	
        /** 55 */
	static public final int PROC_setControllerNVSRAM = 55;
	
	public abstract ReturnCode setControllerNVSRAM(
		NVSRAMUpdateDescriptor param0 ) throws RPCError;
	
        /** 56 */
	static public final int PROC_setSAPassword = 56;
	
	/**
	 * Reached from case 56 with an EncryptedPassword decoded by its own xdrDecode; processCall
	 * only decodes and forwards it, without examining its content.
	 */
	public abstract ReturnCode setSAPassword(
		EncryptedPassword param0 ) throws RPCError;
	
        /** 57 */
	static public final int PROC_pingController = 57;
	
	/**
	 * Case 57 takes no argument; the reply is whatever ReturnCode this method returns.
	 */
	public abstract ReturnCode pingController(
		) throws RPCError;
	
        /** 58 */
	static public final int PROC_startVolumeParityCheck = 58;
	
	public abstract ReturnCode startVolumeParityCheck(
		AbstractVolRef param0 ) throws RPCError;
	
        /** 59 */
	static public final int PROC_getParityCheckProgress = 59;
	
	/**
	 * The only int-returning handler besides getMetadataVolumeCapacity. Case 59 places the value
	 * in a new XDRint through setValue before returning it, because processCall must return an
	 * XDRType and a primitive cannot be one.
	 */
	public abstract int getParityCheckProgress(
		AbstractVolRef param0 ) throws RPCError;
	
        /** 61 */
	static public final int PROC_getLUNMappings = 61;
	
	/**
	 * Numbering skips 60: there is no constant, abstract method or case for it, so a call with
	 * procedure 60 reaches the final return null in processCall.
	 */
	public abstract LUNMappings getLUNMappings(
		SYMbolRef param0 ) throws RPCError;
	
        /** 62 */
	static public final int PROC_createSAPortGroup = 62;
	
	/**
	 * ReturnCodeWithRef is returned by cases 62, 65, 66, 67, 73, 77 and 118. Each of these hands
	 * back a reference-bearing result rather than a bare ReturnCode.
	 */
	public abstract ReturnCodeWithRef createSAPortGroup(
		UserAssignedLabel param0 ) throws RPCError;
	
        /** 63 */
	static public final int PROC_deleteSAPortGroup = 63;
	
	public abstract ReturnCode deleteSAPortGroup(
		SAPortGroupRef param0 ) throws RPCError;
	
        /** 64 */
	static public final int PROC_moveSAPort = 64;
	
	/**
	 * SYMbolRefPair is decoded for cases 64, 72 and 76. Port, host and host port moves therefore
	 * share one argument layout, distinguished only by procedure number.
	 */
	public abstract ReturnCode moveSAPort(
		SYMbolRefPair param0 ) throws RPCError;
	
        /** 65 */
	static public final int PROC_getSAPort = 65;
	
	/**
	 * Reached from case 65 with an SAPortGetDescriptor; despite being a query, it returns
	 * ReturnCodeWithRef like the creation procedures.
	 */
	public abstract ReturnCodeWithRef getSAPort(
		SAPortGetDescriptor param0 ) throws RPCError;
	
        /** 66 */
	static public final int PROC_createHost = 66;
	
	public abstract ReturnCodeWithRef createHost(
		HostCreationDescriptor param0 ) throws RPCError;
	
        /** 67 */
	static public final int PROC_createCluster = 67;
	
	public abstract ReturnCodeWithRef createCluster(
		UserAssignedLabel param0 ) throws RPCError;
	
        /** 68 */
	static public final int PROC_deleteCluster = 68;
	
	public abstract ReturnCode deleteCluster(
		ClusterRef param0 ) throws RPCError;
	
        /** 69 */
	static public final int PROC_renameCluster = 69;
	
	/**
	 * SYMbolRefWithUAL is the argument for cases 69 and 71. Cluster and host renames receive
	 * identically structured requests.
	 */
	public abstract ReturnCode renameCluster(
		SYMbolRefWithUAL param0 ) throws RPCError;
	
        /** 70 */
	static public final int PROC_deleteHost = 70;
	
	public abstract ReturnCode deleteHost(
		HostRef param0 ) throws RPCError;
	
        /** 71 */
	static public final int PROC_renameHost = 71;
	
	public abstract ReturnCode renameHost(
		SYMbolRefWithUAL param0 ) throws RPCError;
	
        /** 72 */
	static public final int PROC_moveHost = 72;
	
	public abstract ReturnCode moveHost(
		SYMbolRefPair param0 ) throws RPCError;
	
        /** 73 */
	static public final int PROC_createHostPort = 73;
	
	/**
	 * Reached from case 73 with a HostPortCreationDescriptor; a separate procedure, 405
	 * createAHostPort, takes a HostPortCreateDescriptor and returns InstanceReturned instead.
	 */
	public abstract ReturnCodeWithRef createHostPort(
		HostPortCreationDescriptor param0 ) throws RPCError;
	
        /** 74 */
	static public final int PROC_deleteHostPort = 74;
	
	public abstract ReturnCode deleteHostPort(
		HostPortRef param0 ) throws RPCError;
	
        /** 75 */
	static public final int PROC_renameHostPort = 75;
	
	public abstract ReturnCode renameHostPort(
		HostPortRenameDescriptor param0 ) throws RPCError;
	
        /** 76 */
	static public final int PROC_moveHostPort = 76;
	
	public abstract ReturnCode moveHostPort(
		SYMbolRefPair param0 ) throws RPCError;
	
        /** 77 */
	static public final int PROC_createLUNMapping = 77;
	
	public abstract ReturnCodeWithRef createLUNMapping(
		LUNMappingCreationDescriptor param0 ) throws RPCError;
	
        /** 78 */
	static public final int PROC_deleteLUNMapping = 78;
	
	public abstract ReturnCode deleteLUNMapping(
		LUNMappingRef param0 ) throws RPCError;
	
        /** 79 */
	static public final int PROC_getUnlabeledHostPorts = 79;
	
	public abstract UnlabeledHostPorts getUnlabeledHostPorts(
		) throws RPCError;
	
        /** 80 */
	static public final int PROC_setHostPortType = 80;
	
	public abstract ReturnCode setHostPortType(
		HostPortTypeUpdateDescriptor param0 ) throws RPCError;
	
        /** 81 */
	static public final int PROC_moveLUNMapping = 81;
	
	public abstract ReturnCode moveLUNMapping(
		LUNMappingUpdateDescriptor param0 ) throws RPCError;
	
        /** 82 */
	static public final int PROC_enableFeature = 82;
	
	/**
	 * Case 82 decodes a FeatureKey, while the paired disableFeature in case 83 decodes a
	 * Capability. The two requests have different argument types, not mirrored ones.
	 */
	public abstract ReturnCode enableFeature(
		FeatureKey param0 ) throws RPCError;
	
        /** 83 */
	static public final int PROC_disableFeature = 83;
	
	public abstract ReturnCode disableFeature(
		Capability param0 ) throws RPCError;
	
        /** 84 */
	static public final int PROC_stateCapture = 84;
	
	/**
	 * Case 84 decodes an XDRstring and passes its getValue() as a Java String; this is the only
	 * handler with a String argument. The String value is passed through without any change by
	 * processCall.
	 */
	public abstract ReturnCodeWithOpaqueData stateCapture(
		String param0 ) throws RPCError;
	
        /** 85 */
	static public final int PROC_loadDriveFirmware = 85;
	
	public abstract ReturnCode loadDriveFirmware(
		DriveFirmwareUpdateDescriptor param0 ) throws RPCError;
	
        /** 86 */
	static public final int PROC_loadESMFirmware = 86;
	
	/**
	 * ESMFirmwareUpdateDescriptor is the argument for cases 86 and 178, so the requests for
	 * loadESMFirmware and loadEsmFirmwareOnMismatch carry the same argument layout.
	 */
	public abstract ReturnCode loadESMFirmware(
		ESMFirmwareUpdateDescriptor param0 ) throws RPCError;
	
        /** 87 */
	static public final int PROC_getHostSpecificNVSRAM = 87;
	
	/**
	 * Case 87 decodes NVSRAMRegionIdAndHostIndex and returns NVSRAMRegionList, the same result
	 * type as case 54.
	 */
	public abstract NVSRAMRegionList getHostSpecificNVSRAM(
		NVSRAMRegionIdAndHostIndex param0 ) throws RPCError;
	
        /** 88 */
	static public final int PROC_setHostSpecificNVSRAM = 88;
	
	public abstract ReturnCode setHostSpecificNVSRAM(
		HostSpecificNVSRAMUpdateDescriptor param0 ) throws RPCError;
	
        /** 89 */
	static public final int PROC_setBatteryParams = 89;
	
	public abstract ReturnCode setBatteryParams(
		BatteryParamsUpdateDescriptor param0 ) throws RPCError;
	
        /** 90 */
	static public final int PROC_assignVolumeOwnership = 90;
	
	public abstract ReturnCode assignVolumeOwnership(
		VolumeOwnershipUpdateDescriptor param0 ) throws RPCError;
	
        /** 91 */
	static public final int PROC_issueRuntimeDiagnostics = 91;
	
	public abstract RuntimeDiagResults issueRuntimeDiagnostics(
		RuntimeDiagDescriptor param0 ) throws RPCError;
	
        /** 92 */
	static public final int PROC_resetController = 92;
	
	public abstract ReturnCode resetController(
		ControllerRef param0 ) throws RPCError;
	
        /** 93 */
	static public final int PROC_quiesceController = 93;
	
	public abstract ReturnCode quiesceController(
		ControllerRef param0 ) throws RPCError;
	
        /** 94 */
	static public final int PROC_unquiesceController = 94;
	
	public abstract ReturnCode unquiesceController(
		ControllerRef param0 ) throws RPCError;
	
        /** 95 */
	static public final int PROC_startVolumeExpansion = 95;
	
	/**
	 * VolumeExpansionDescriptor is decoded for case 95 and case 101. Case 101 passes the same kind
	 * of descriptor to calculateDVECapacity, which returns a long instead of a ReturnCode.
	 */
	public abstract ReturnCode startVolumeExpansion(
		VolumeExpansionDescriptor param0 ) throws RPCError;
	
        /** 96 */
	static public final int PROC_createSnapshot = 96;
	
	public abstract ReturnCode createSnapshot(
		SnapshotCreationDescriptor param0 ) throws RPCError;
	
        /** 97 */
	static public final int PROC_disableSnapshot = 97;
	
	public abstract ReturnCode disableSnapshot(
		SnapshotRef param0 ) throws RPCError;
	
        /** 98 */
	static public final int PROC_recreateSnapshot = 98;
	
	/**
	 * SnapshotParamsUpdateDescriptor is the argument for cases 98 and 99. Recreating a snapshot
	 * and setting its parameters therefore receive the same argument shape.
	 */
	public abstract ReturnCode recreateSnapshot(
		SnapshotParamsUpdateDescriptor param0 ) throws RPCError;
	
        /** 99 */
	static public final int PROC_setSnapshotParams = 99;
	
	public abstract ReturnCode setSnapshotParams(
		SnapshotParamsUpdateDescriptor param0 ) throws RPCError;
	
        /** 100 */
	static public final int PROC_getRepositoryUtilization = 100;
	
	/**
	 * SnapshotRefList is decoded for cases 100, 225 and 226. The list feeds a query here and two
	 * state-changing procedures at 225 and 226.
	 */
	public abstract RepositoryUtilizationList getRepositoryUtilization(
		SnapshotRefList param0 ) throws RPCError;
	
        /** 101 */
	static public final int PROC_calculateDVECapacity = 101;
	
	/**
	 * Case 101 wraps this long result in a new XDRlong with setValue. For example, a result of
	 * 1073741824 is returned as an XDRlong holding 1073741824, with no scaling applied by
	 * processCall.
	 */
	public abstract long calculateDVECapacity(
		VolumeExpansionDescriptor param0 ) throws RPCError;
	
        /** 102 */
	static public final int PROC_getReadLinkStatus = 102;
	
	public abstract RLSResults getReadLinkStatus(
		RLSCommandDescriptor param0 ) throws RPCError;
	
        /** 103 */
	static public final int PROC_setRLSBaseline = 103;
	
	public abstract ReturnCode setRLSBaseline(
		) throws RPCError;
	
        /** 104 */
	static public final int PROC_getMetadataVolumeCapacity = 104;
	
	/**
	 * Case 104 wraps this int result in a new XDRint. It and getParityCheckProgress are the two
	 * int-returning handlers; calculateDVECapacity is the only long-returning one.
	 */
	public abstract int getMetadataVolumeCapacity(
		MetadataVolType param0 ) throws RPCError;
	
        /** 105 */
	static public final int PROC_createMetadataVolume = 105;
	
	public abstract ReturnCode createMetadataVolume(
		MetadataVolCreationDescriptor param0 ) throws RPCError;
	
        /** 106 */
	static public final int PROC_activateMirroring = 106;
	
	/**
	 * Case 106 reads no argument and case 107 mirrors it for deactivation. processCall keeps no
	 * flag recording whether mirroring is active, so that state is held only by the
	 * implementation.
	 */
	public abstract ReturnCode activateMirroring(
		) throws RPCError;
	
        /** 107 */
	static public final int PROC_deactivateMirroring = 107;
	
	public abstract ReturnCode deactivateMirroring(
		) throws RPCError;
	
        /** 108 */
	static public final int PROC_changeSynchronizationPriority = 108;
	
	public abstract ReturnCode changeSynchronizationPriority(
		MirrorSyncPriorityDescriptor param0 ) throws RPCError;
	
        /** 109 */
	static public final int PROC_getVolumeListForMirroring = 109;
	
	public abstract MirrorVolumeCandidateList getVolumeListForMirroring(
		MirrorCandidateDescriptor param0 ) throws RPCError;
	
        /** 110 */
	static public final int PROC_createMirror = 110;
	
	public abstract ReturnCode createMirror(
		MirrorCreationDescriptor param0 ) throws RPCError;
	
        /** 111 */
	static public final int PROC_roleChange = 111;
	
	public abstract ReturnCode roleChange(
		MirrorRoleChangeDescriptor param0 ) throws RPCError;
	
        /** 112 */
	static public final int PROC_removeMirror = 112;
	
	/**
	 * MirrorProxyRef is decoded for cases 112, 113, 132 and 133. Removal, sync start, suspend and
	 * resume all identify their target through the same reference type.
	 */
	public abstract ReturnCode removeMirror(
		MirrorProxyRef param0 ) throws RPCError;
	
        /** 113 */
	static public final int PROC_startSyncMirror = 113;
	
	public abstract ReturnCode startSyncMirror(
		MirrorProxyRef param0 ) throws RPCError;
	
        /** 114 */
	static public final int PROC_startChannelIdentification = 114;
	
	public abstract ReturnCode startChannelIdentification(
		int param0 ) throws RPCError;
	
        /** 115 */
	static public final int PROC_startTrayIdentification = 115;
	
	public abstract ReturnCode startTrayIdentification(
		TrayRefList param0 ) throws RPCError;
	
        /** 116 */
	static public final int PROC_getDacstoreIncompatibleVolumes = 116;
	
	/**
	 * Case 116 decodes an XDRlong and passes its 64-bit value here. The returned
	 * AbstractVolRefList has the same type that cases 44 and 130 accept as argument.
	 */
	public abstract AbstractVolRefList getDacstoreIncompatibleVolumes(
		long param0 ) throws RPCError;
	
        /** 117 */
	static public final int PROC_getControllerTime = 117;
	
	public abstract ControllerTime getControllerTime(
		) throws RPCError;
	
        /** 118 */
	static public final int PROC_establishVolumeCopy = 118;
	
	/**
	 * Reached from case 118 with a VolumeCopyCreationDescriptor; returns ReturnCodeWithRef,
	 * whereas the other volume copy procedures 119 to 122 return plain ReturnCode.
	 */
	public abstract ReturnCodeWithRef establishVolumeCopy(
		VolumeCopyCreationDescriptor param0 ) throws RPCError;
	
        /** 119 */
	static public final int PROC_removeVolumeCopy = 119;
	
	/**
	 * VolumeCopyRef is the argument for cases 119, 121 and 122. processCall records nothing
	 * between remove, start and stop, so it enforces no order among them.
	 */
	public abstract ReturnCode removeVolumeCopy(
		VolumeCopyRef param0 ) throws RPCError;
	
        /** 120 */
	static public final int PROC_setVolumeCopyParams = 120;
	
	public abstract ReturnCode setVolumeCopyParams(
		VolumeCopyParamsUpdateDescriptor param0 ) throws RPCError;
	
        /** 121 */
	static public final int PROC_startVolumeCopy = 121;
	
	public abstract ReturnCode startVolumeCopy(
		VolumeCopyRef param0 ) throws RPCError;
	
        /** 122 */
	static public final int PROC_stopVolumeCopy = 122;
	
	public abstract ReturnCode stopVolumeCopy(
		VolumeCopyRef param0 ) throws RPCError;
	
        /** 123 */
	static public final int PROC_getVolumeCopyTargetCandidates = 123;
	
	/**
	 * Returns VolumeCopyCandidateList, the same type as case 124. Here the list is filtered by an
	 * AbstractVolRef argument; case 124 takes no argument at all.
	 */
	public abstract VolumeCopyCandidateList getVolumeCopyTargetCandidates(
		AbstractVolRef param0 ) throws RPCError;
	
        /** 124 */
	static public final int PROC_getVolumeCopySourceCandidates = 124;
	
	public abstract VolumeCopyCandidateList getVolumeCopySourceCandidates(
		) throws RPCError;
	
        /** 125 */
	static public final int PROC_setNetworkParameters = 125;
	
	public abstract ReturnCode setNetworkParameters(
		EthernetParamsUpdateDescriptor param0 ) throws RPCError;
	
        /** 126 */
	static public final int PROC_setRloginCapability = 126;
	
	public abstract ReturnCode setRloginCapability(
		RloginUpdateDescriptor param0 ) throws RPCError;
	
        /** 127 */
	static public final int PROC_setVolXferAlertDelayPeriod = 127;
	
	/**
	 * Case 127 unwraps an XDRint; the period arrives as a plain int with no range or unit check in
	 * processCall.
	 */
	public abstract ReturnCode setVolXferAlertDelayPeriod(
		int param0 ) throws RPCError;
	
        /** 128 */
	static public final int PROC_getPersistentRegistrations = 128;
	
	/**
	 * Returns PersistentRegistrationList, the same type as case 129, which narrows the query with
	 * an AbstractVolRef argument.
	 */
	public abstract PersistentRegistrationList getPersistentRegistrations(
		) throws RPCError;
	
        /** 129 */
	static public final int PROC_getPersistentRegistrationsForVolume = 129;
	
	public abstract PersistentRegistrationList getPersistentRegistrationsForVolume(
		AbstractVolRef param0 ) throws RPCError;
	
        /** 130 */
	static public final int PROC_clearPersistentRegistrations = 130;
	
	public abstract ReturnCode clearPersistentRegistrations(
		AbstractVolRefList param0 ) throws RPCError;
	
        /** 131 */
	static public final int PROC_changeMirrorWriteMode = 131;
	
	public abstract ReturnCode changeMirrorWriteMode(
		MirrorWriteModeDescriptor param0 ) throws RPCError;
	
        /** 132 */
	static public final int PROC_suspendMirror = 132;
	
	public abstract ReturnCode suspendMirror(
		MirrorProxyRef param0 ) throws RPCError;
	
        /** 133 */
	static public final int PROC_resumeMirror = 133;
	
	public abstract ReturnCode resumeMirror(
		MirrorProxyRef param0 ) throws RPCError;
	
        /** 134 */
	static public final int PROC_setAutoResync = 134;
	
	public abstract ReturnCode setAutoResync(
		MirrorAutoResyncDescriptor param0 ) throws RPCError;
	
        /** 135 */
	static public final int PROC_activateStagedControllerFirmware = 135;
	
	public abstract ReturnCode activateStagedControllerFirmware(
		) throws RPCError;
	
        /** 136 */
	static public final int PROC_invalidateStagedControllerFirmware = 136;
	
	public abstract ReturnCode invalidateStagedControllerFirmware(
		) throws RPCError;
	
        /** 137 */
	static public final int PROC_getDriveLogData = 137;
	
	public abstract DriveLogData getDriveLogData(
		DriveRef param0 ) throws RPCError;
	
        /** 138 */
	static public final int PROC_getAutoConfigCandidates = 138;
	
	/**
	 * Returns AutoConfigCandidateList, the same type case 139 decodes as its argument. A result of
	 * this procedure can therefore be passed back to createAutoConfig as is.
	 */
	public abstract AutoConfigCandidateList getAutoConfigCandidates(
		AutoConfigTemplateList param0 ) throws RPCError;
	
        /** 139 */
	static public final int PROC_createAutoConfig = 139;
	
	public abstract ReturnCode createAutoConfig(
		AutoConfigCandidateList param0 ) throws RPCError;
	
        /** 140 */
	static public final int PROC_autoAssignHotSpares = 140;
	
	public abstract ReturnCode autoAssignHotSpares(
		) throws RPCError;
	
        /** 141 */
	static public final int PROC_getHotSpareCoverage = 141;
	
	public abstract HotSpareCoverageList getHotSpareCoverage(
		) throws RPCError;
	
        /** 142 */
	static public final int PROC_getHotSpareCandidates = 142;
	
	public abstract HotSpareCandidateList getHotSpareCandidates(
		PhysicalDriveType param0 ) throws RPCError;
	
        /** 143 */
	static public final int PROC_readUnreadableSectorDatabase = 143;
	
	public abstract UnreadableSectorTableInfo readUnreadableSectorDatabase(
		) throws RPCError;
	
        /** 144 */
	static public final int PROC_clearUnreadableSectors = 144;
	
	public abstract ReturnCode clearUnreadableSectors(
		AbstractVolRef param0 ) throws RPCError;
	
        /** 145 */
	static public final int PROC_communicationCheck = 145;
	
	public abstract RemoteCommunicationCheckSampleList communicationCheck(
		RemoteCommunicationCheckDescriptor param0 ) throws RPCError;
	
        /** 146 */
	static public final int PROC_startDriveFirmwareDownload = 146;
	
	/**
	 * Cases 146 to 150 are five separate procedures: start, send a chunk, update, stop and
	 * progress. processCall holds no fields and no session, so each call is dispatched
	 * independently, and any required order of these calls has to be kept by the client and
	 * checked by the implementation.
	 */
	public abstract DriveFirmwareStatus startDriveFirmwareDownload(
		DriveFirmwareDownload param0 ) throws RPCError;
	
        /** 147 */
	static public final int PROC_sendDriveFirmware = 147;
	
	/**
	 * Case 147 decodes one DriveFirmwareChunkDescriptor per call. Data spread across several calls
	 * reaches this method as independent requests, with nothing in processCall counting or
	 * ordering them.
	 */
	public abstract ReturnCode sendDriveFirmware(
		DriveFirmwareChunkDescriptor param0 ) throws RPCError;
	
        /** 148 */
	static public final int PROC_updateDriveFirmware = 148;
	
	public abstract ReturnCode updateDriveFirmware(
		) throws RPCError;
	
        /** 149 */
	static public final int PROC_stopDriveFirmwareDownload = 149;
	
	public abstract ReturnCode stopDriveFirmwareDownload(
		) throws RPCError;
	
        /** 150 */
	static public final int PROC_getDriveFirmwareDownloadProgress = 150;
	
	/**
	 * Returns DriveFirmwareStatus, the same type returned by startDriveFirmwareDownload in case
	 * 146, and takes no argument.
	 */
	public abstract DriveFirmwareStatus getDriveFirmwareDownloadProgress(
		) throws RPCError;
	
        /** 151 */
	static public final int PROC_recoverVolume = 151;
	
	public abstract ReturnCode recoverVolume(
		RecoverVolumeDescriptor param0 ) throws RPCError;
	
        /** 152 */
	static public final int PROC_setDriveChannelState = 152;
	
	public abstract ReturnCode setDriveChannelState(
		DriveChannelStateDescriptor param0 ) throws RPCError;
	
        /** 153 */
	static public final int PROC_getDriveChannelStatistics = 153;
	
	public abstract DriveChannelList getDriveChannelStatistics(
		) throws RPCError;
	
        /** 154 */
	static public final int PROC_clearDriveChannelStatistics = 154;
	
	public abstract ReturnCode clearDriveChannelStatistics(
		) throws RPCError;
	
        /** 155 */
	static public final int PROC_suspendConsistencyGroup = 155;
	
	/**
	 * ConsistencyGroupRef is the argument of cases 155 and 156, so suspend and resume receive
	 * identically shaped references.
	 */
	public abstract ReturnCode suspendConsistencyGroup(
		ConsistencyGroupRef param0 ) throws RPCError;
	
        /** 156 */
	static public final int PROC_resumeConsistencyGroup = 156;
	
	public abstract ReturnCode resumeConsistencyGroup(
		ConsistencyGroupRef param0 ) throws RPCError;
	
        /** 157 */
	static public final int PROC_setControllerServiceMode = 157;
	
	public abstract ReturnCode setControllerServiceMode(
		ControllerRef param0 ) throws RPCError;
	
        /** 158 */
	static public final int PROC_scanVolume = 158;
	
	public abstract ParityScanResponse scanVolume(
		VolumeScanDescriptor param0 ) throws RPCError;
	
        /** 159 */
	static public final int PROC_updateVolumeAttribute = 159;
	
	public abstract ReturnCode updateVolumeAttribute(
		VolumeAttributeUpdateDescriptor param0 ) throws RPCError;
	
        /** 160 */
	static public final int PROC_writeMgmtClientRecords = 160;
	
	public abstract ReturnCode writeMgmtClientRecords(
		MgmtClientRecordWriteDescriptor param0 ) throws RPCError;
	
        /** 161 */
	static public final int PROC_readMgmtClientRecords = 161;
	
	public abstract MgmtClientRecordReadResult readMgmtClientRecords(
		MgmtClientRecordReadDescriptor param0 ) throws RPCError;
	
        /** 162 */
	static public final int PROC_deleteMgmtClientRecords = 162;
	
	public abstract ReturnCode deleteMgmtClientRecords(
		MgmtClientRecordDeleteDescriptor param0 ) throws RPCError;
	
        /** 163 */
	static public final int PROC_suspendMirrorList = 163;
	
	/**
	 * MirrorVolumeList is decoded for cases 163 and 164. Each call gets its own fresh list
	 * instance.
	 */
	public abstract ReturnCode suspendMirrorList(
		MirrorVolumeList param0 ) throws RPCError;
	
        /** 164 */
	static public final int PROC_resumeMirrorList = 164;
	
	public abstract ReturnCode resumeMirrorList(
		MirrorVolumeList param0 ) throws RPCError;
	
        /** 165 */
	static public final int PROC_getPRegistrations = 165;
	
	/**
	 * Returns PRegistrationList, the same type as case 171, which takes an AbstractVolRef; this
	 * one takes no argument.
	 */
	public abstract PRegistrationList getPRegistrations(
		) throws RPCError;
	
        /** 166 */
	static public final int PROC_updateTray = 166;
	
	public abstract ReturnCode updateTray(
		TrayUpdateDescriptor param0 ) throws RPCError;
	
        /** 167 */
	static public final int PROC_setAlarm = 167;
	
	public abstract ReturnCode setAlarm(
		AlarmUpdateDescriptor param0 ) throws RPCError;
	
        /** 168 */
	static public final int PROC_issueDiscreteLinesTest = 168;
	
	public abstract ReturnCode issueDiscreteLinesTest(
		) throws RPCError;
	
        /** 169 */
	static public final int PROC_requestToRemove = 169;
	
	/**
	 * Case 169 decodes an RTRUpdateDescriptor, while case 172 decodes an RTRUpdateDescription. The
	 * two are distinct types, so their argument layouts are whatever each class's own xdrDecode
	 * reads.
	 */
	public abstract ReturnCode requestToRemove(
		RTRUpdateDescriptor param0 ) throws RPCError;
	
        /** 170 */
	static public final int PROC_setSimplexMode = 170;
	
	public abstract ReturnCode setSimplexMode(
		ControllerRedundancyMode param0 ) throws RPCError;
	
        /** 171 */
	static public final int PROC_getPRegistrationsForVolume = 171;
	
	public abstract PRegistrationList getPRegistrationsForVolume(
		AbstractVolRef param0 ) throws RPCError;
	
        /** 172 */
	static public final int PROC_requestRemoval = 172;
	
	/**
	 * Reached from case 172 with an RTRUpdateDescription, which is not the same type as the
	 * RTRUpdateDescriptor used by requestToRemove.
	 */
	public abstract ReturnCode requestRemoval(
		RTRUpdateDescription param0 ) throws RPCError;
	
        /** 173 */
	static public final int PROC_getSocErrorStatistics = 173;
	
	public abstract SocStatisticsReturned getSocErrorStatistics(
		SocCommandDescriptor param0 ) throws RPCError;
	
        /** 174 */
	static public final int PROC_clearSocErrorStatistics = 174;
	
	public abstract ReturnCode clearSocErrorStatistics(
		ControllerRef param0 ) throws RPCError;
	
        /** 175 */
	static public final int PROC_getDdcLog = 175;
	
	public abstract DdcLogDataReturned getDdcLog(
		DdcExtent param0 ) throws RPCError;
	
        /** 176 */
	static public final int PROC_clearDdcNeedsAttention = 176;
	
	public abstract ReturnCode clearDdcNeedsAttention(
		DdcTag param0 ) throws RPCError;
	
        /** 177 */
	static public final int PROC_powerDownArray = 177;
	
	public abstract ReturnCode powerDownArray(
		) throws RPCError;
	
        /** 178 */
	static public final int PROC_loadEsmFirmwareOnMismatch = 178;
	
	public abstract ReturnCode loadEsmFirmwareOnMismatch(
		ESMFirmwareUpdateDescriptor param0 ) throws RPCError;
	
        /** 179 */
	static public final int PROC_addPendingHost = 179;
	
	/**
	 * PendingHost is the argument for cases 179 and 180, so adding and configuring a pending host
	 * receive the same structure; case 181 takes no argument.
	 */
	public abstract ReturnCode addPendingHost(
		PendingHost param0 ) throws RPCError;
	
        /** 180 */
	static public final int PROC_configurePendingHost = 180;
	
	public abstract ReturnCode configurePendingHost(
		PendingHost param0 ) throws RPCError;
	
        /** 181 */
	static public final int PROC_getPendingHosts = 181;
	
	public abstract CheckedPendingHostListReturned getPendingHosts(
		) throws RPCError;
	
        /** 182 */
	static public final int PROC_setTrayAttributes = 182;
	
	public abstract ReturnCode setTrayAttributes(
		TrayAttributeUpdateDescriptor param0 ) throws RPCError;
	
        /** 183 */
	static public final int PROC_getEnvCardLogData = 183;
	
	public abstract EnvCardLogDataReturned getEnvCardLogData(
		ComponentRef param0 ) throws RPCError;
	
        /** 184 */
	static public final int PROC_getSasErrorStatistics = 184;
	
	public abstract SasStatisticsReturned getSasErrorStatistics(
		) throws RPCError;
	
        /** 185 */
	static public final int PROC_clearSasErrorStatistics = 185;
	
	public abstract ReturnCode clearSasErrorStatistics(
		) throws RPCError;
	
        /** 186 */
	static public final int PROC_applyBundleKey = 186;
	
	public abstract ReturnCode applyBundleKey(
		BundleKey param0 ) throws RPCError;
	
        /** 187 */
	static public final int PROC_removeBundleKeys = 187;
	
	public abstract ReturnCode removeBundleKeys(
		) throws RPCError;
	
        /** 188 */
	static public final int PROC_createInitiator = 188;
	
	/**
	 * Returns InstanceReturned, the same type as createAHostPort in case 405.
	 */
	public abstract InstanceReturned createInitiator(
		InitiatorCreationDescriptor param0 ) throws RPCError;
	
        /** 189 */
	static public final int PROC_deleteInitiator = 189;
	
	public abstract ReturnCode deleteInitiator(
		ScsiNodeRef param0 ) throws RPCError;
	
        /** 190 */
	static public final int PROC_getIscsiSessions = 190;
	
	public abstract IscsiSessionsReturned getIscsiSessions(
		GetIscsiSessionsFilter param0 ) throws RPCError;
	
        /** 191 */
	static public final int PROC_getIscsiNegotiationDefaults = 191;
	
	public abstract IscsiNegotiationDefaultsReturned getIscsiNegotiationDefaults(
		) throws RPCError;
	
        /** 192 */
	static public final int PROC_getUnconfiguredInitiators = 192;
	
	public abstract UnconfiguredInitiatorsReturned getUnconfiguredInitiators(
		) throws RPCError;
	
        /** 193 */
	static public final int PROC_setHostProperties = 193;
	
	public abstract ReturnCode setHostProperties(
		HostPropertiesUpdateDescriptor param0 ) throws RPCError;
	
        /** 194 */
	static public final int PROC_setInitiatorProperties = 194;
	
	public abstract ReturnCode setInitiatorProperties(
		InitiatorPropertiesUpdateDescriptor param0 ) throws RPCError;
	
        /** 195 */
	static public final int PROC_setIscsiEntityProperties = 195;
	
	public abstract ReturnCode setIscsiEntityProperties(
		IscsiEntityPropertiesUpdateDescriptor param0 ) throws RPCError;
	
        /** 196 */
	static public final int PROC_setIscsiInterfaceProperties = 196;
	
	public abstract ReturnCode setIscsiInterfaceProperties(
		IscsiInterfacePropertiesUpdateDescriptor param0 ) throws RPCError;
	
        /** 197 */
	static public final int PROC_setTargetProperties = 197;
	
	public abstract ReturnCode setTargetProperties(
		TargetPropertiesUpdateDescriptor param0 ) throws RPCError;
	
        /** 198 */
	static public final int PROC_stopIscsiSession = 198;
	
	public abstract ReturnCode stopIscsiSession(
		TargetSessionIdentifyingHandle param0 ) throws RPCError;
	
        /** 199 */
	static public final int PROC_getIscsiStatistics = 199;
	
	public abstract IscsiStatisticsReturned getIscsiStatistics(
		IscsiStatisticsReportType param0 ) throws RPCError;
	
        /** 200 */
	static public final int PROC_setIscsiStatisticsBaseline = 200;
	
	public abstract ReturnCode setIscsiStatisticsBaseline(
		) throws RPCError;
	
        /** 201 */
	static public final int PROC_setStorageArrayProperties = 201;
	
	public abstract ReturnCode setStorageArrayProperties(
		StorageArrayPropertiesUpdateDescriptor param0 ) throws RPCError;
	
        /** 202 */
	static public final int PROC_validatePassword = 202;
	
	public abstract ReturnCode validatePassword(
		) throws RPCError;
	
        /** 203 */
	static public final int PROC_refreshIscsiDhcpParameters = 203;
	
	public abstract ReturnCode refreshIscsiDhcpParameters(
		InterfaceRef param0 ) throws RPCError;
	
        /** 204 */
	static public final int PROC_refreshIsnsServerLocation = 204;
	
	public abstract ReturnCode refreshIsnsServerLocation(
		) throws RPCError;
	
        /** 225 */
	static public final int PROC_disableSnapshotCollection = 225;
	
	/**
	 * Numbering jumps from 204 to 225 here, and from 226 to 235 after recreateSnapshotCollection.
	 * Procedure numbers in those gaps have no case and reach the final return null.
	 */
	public abstract ReturnCode disableSnapshotCollection(
		SnapshotRefList param0 ) throws RPCError;
	
        /** 226 */
	static public final int PROC_recreateSnapshotCollection = 226;
	
	public abstract ReturnCode recreateSnapshotCollection(
		SnapshotRefList param0 ) throws RPCError;
	
        /** 235 */
	static public final int PROC_createVolumeGroup = 235;
	
	public abstract ReturnCode createVolumeGroup(
		VolumeGroupCreationDescriptor param0 ) throws RPCError;
	
        /** 236 */
	static public final int PROC_deleteVolumeGroup = 236;
	
	public abstract ReturnCode deleteVolumeGroup(
		VolumeGroupRef param0 ) throws RPCError;
	
        /** 237 */
	static public final int PROC_resetSAConfiguration = 237;
	
	public abstract ReturnCode resetSAConfiguration(
		ResetConfigType param0 ) throws RPCError;
	
        /** 238 */
	static public final int PROC_setVolumeGroupUserLabel = 238;
	
	public abstract ReturnCode setVolumeGroupUserLabel(
		VolumeGroupLabelUpdateDescriptor param0 ) throws RPCError;
	
        /** 239 */
	static public final int PROC_replaceDrive = 239;
	
	public abstract ReturnCode replaceDrive(
		DriveReplacementDescriptor param0 ) throws RPCError;
	
        /** 240 */
	static public final int PROC_getVolumeGroupExpansionCandidates = 240;
	
	public abstract ExpansionCandidatesReturned getVolumeGroupExpansionCandidates(
		VolumeGroupRef param0 ) throws RPCError;
	
        /** 241 */
	static public final int PROC_exportVolumeGroup = 241;
	
	public abstract ReturnCode exportVolumeGroup(
		VolumeGroupRef param0 ) throws RPCError;
	
        /** 242 */
	static public final int PROC_forceVolumeGroup = 242;
	
	public abstract ReturnCode forceVolumeGroup(
		VolumeGroupRef param0 ) throws RPCError;
	
        /** 243 */
	static public final int PROC_importVolumeGroup = 243;
	
	public abstract ReturnCode importVolumeGroup(
		VolumeGroupRef param0 ) throws RPCError;
	
        /** 244 */
	static public final int PROC_activateDiscreteTimeSeries = 244;
	
	/**
	 * Returns StatStreamIdReturned, as does activateHistogram in case 249. The StatStreamId type
	 * is the argument for cases 245, 246, 247, 248, 250 and 251.
	 */
	public abstract StatStreamIdReturned activateDiscreteTimeSeries(
		DiscreteTimeSeriesDescriptor param0 ) throws RPCError;
	
        /** 245 */
	static public final int PROC_deactivateDiscreteTimeSeries = 245;
	
	/**
	 * Reached from case 245 with a StatStreamId. processCall keeps no record of which streams were
	 * activated, so an unknown or already deactivated identifier is passed through unchanged.
	 */
	public abstract ReturnCode deactivateDiscreteTimeSeries(
		StatStreamId param0 ) throws RPCError;
	
        /** 246 */
	static public final int PROC_getDiscreteTimeSeriesBundle = 246;
	
	public abstract DiscreteTimeSeriesBundleReturned getDiscreteTimeSeriesBundle(
		StatStreamId param0 ) throws RPCError;
	
        /** 247 */
	static public final int PROC_resetDiscreteTimeSeries = 247;
	
	public abstract ReturnCode resetDiscreteTimeSeries(
		StatStreamId param0 ) throws RPCError;
	
        /** 248 */
	static public final int PROC_getHistogramBundle = 248;
	
	public abstract HistogramBundleReturned getHistogramBundle(
		StatStreamId param0 ) throws RPCError;
	
        /** 249 */
	static public final int PROC_activateHistogram = 249;
	
	public abstract StatStreamIdReturned activateHistogram(
		HistogramDescriptor param0 ) throws RPCError;
	
        /** 250 */
	static public final int PROC_deactivateHistogram = 250;
	
	public abstract ReturnCode deactivateHistogram(
		StatStreamId param0 ) throws RPCError;
	
        /** 251 */
	static public final int PROC_resetHistogram = 251;
	
	public abstract ReturnCode resetHistogram(
		StatStreamId param0 ) throws RPCError;
	
        /** 252 */
	static public final int PROC_getCumulativeStatisticsBundle = 252;
	
	public abstract CumulativeStatisticsBundleReturned getCumulativeStatisticsBundle(
		CumulativeStatisticsDescriptor param0 ) throws RPCError;
	
        /** 253 */
	static public final int PROC_resetCumulativeStatistics = 253;
	
	public abstract ReturnCode resetCumulativeStatistics(
		) throws RPCError;
	
        /** 254 */
	static public final int PROC_getExportDependencies = 254;
	
	public abstract ExportDependenciesReturned getExportDependencies(
		VolumeGroupRef param0 ) throws RPCError;
	
        /** 255 */
	static public final int PROC_deleteSnapshot = 255;
	
	public abstract ReturnCode deleteSnapshot(
		SnapshotRef param0 ) throws RPCError;
	
        /** 256 */
	static public final int PROC_deleteVolumeFromGroup = 256;
	
	public abstract ReturnCode deleteVolumeFromGroup(
		VolumeDeletionDescriptor param0 ) throws RPCError;
	
        /** 257 */
	static public final int PROC_cancelImport = 257;
	
	public abstract ReturnCode cancelImport(
		VolumeGroupRef param0 ) throws RPCError;
	
        /** 258 */
	static public final int PROC_getImportDependencies = 258;
	
	public abstract ImportDependenciesReturned getImportDependencies(
		VolumeGroupRef param0 ) throws RPCError;
	
        /** 259 */
	static public final int PROC_setVolumeProperties = 259;
	
	public abstract ReturnCode setVolumeProperties(
		VolumePropertiesUpdateDescriptor param0 ) throws RPCError;
	
        /** 260 */
	static public final int PROC_adoptAllDrives = 260;
	
	public abstract ReturnCode adoptAllDrives(
		) throws RPCError;
	
        /** 261 */
	static public final int PROC_adoptDrive = 261;
	
	public abstract ReturnCode adoptDrive(
		DriveRef param0 ) throws RPCError;
	
        /** 262 */
	static public final int PROC_getControllerDebugInformation = 262;
	
	public abstract DebugInfoReturned getControllerDebugInformation(
		DebugInfoExtent param0 ) throws RPCError;
	
        /** 400 */
	static public final int PROC_getIbIocAttributes = 400;
	
	/**
	 * Numbering jumps from 262 to 400 here. Every number from 263 through 399 has no case and
	 * reaches the final return null.
	 */
	public abstract IbIocAttributesReturned getIbIocAttributes(
		) throws RPCError;
	
        /** 401 */
	static public final int PROC_getIbPortPartitionTables = 401;
	
	public abstract IbPortPartitionTablesReturned getIbPortPartitionTables(
		) throws RPCError;
	
        /** 402 */
	static public final int PROC_getIbRdmaChannels = 402;
	
	public abstract IbRdmaChannelsReturned getIbRdmaChannels(
		) throws RPCError;
	
        /** 403 */
	static public final int PROC_getIbStatistics = 403;
	
	public abstract IbStatisticsReturned getIbStatistics(
		) throws RPCError;
	
        /** 404 */
	static public final int PROC_setIbStatisticsBaseline = 404;
	
	public abstract ReturnCode setIbStatisticsBaseline(
		) throws RPCError;
	
        /** 405 */
	static public final int PROC_createAHostPort = 405;
	
	/**
	 * 406 is skipped between this procedure and the next, so procedure 406 falls to the final
	 * return null.
	 */
	public abstract InstanceReturned createAHostPort(
		HostPortCreateDescriptor param0 ) throws RPCError;
	
        /** 407 */
	static public final int PROC_setEthernetInterfaceProperties = 407;
	
	public abstract ReturnCode setEthernetInterfaceProperties(
		EthernetInterfacePropertiesUpdateDescriptor param0 ) throws RPCError;
	
        /** 408 */
	static public final int PROC_setHostPortProperties = 408;
	
	public abstract ReturnCode setHostPortProperties(
		HostPortPropertiesUpdateDescriptor param0 ) throws RPCError;
	
        /** 409 */
	static public final int PROC_setControllerProperties = 409;
	
	public abstract ReturnCode setControllerProperties(
		ControllerPropertiesUpdateDescriptor param0 ) throws RPCError;
	
        /** 410 */
	static public final int PROC_startChannelDiagnostics = 410;
	
	public abstract ReturnCode startChannelDiagnostics(
		ChannelDiagnosticDescriptor param0 ) throws RPCError;
	
        /** 411 */
	static public final int PROC_stopChannelDiagnostics = 411;
	
	public abstract ReturnCode stopChannelDiagnostics(
		) throws RPCError;
	
        /** 412 */
	static public final int PROC_getChannelDiagnosticsResults = 412;
	
	public abstract ChannelDiagResultsReturned getChannelDiagnosticsResults(
		) throws RPCError;
	
        /** 413 */
	static public final int PROC_getControllerHostIoInterfaces = 413;
	
	public abstract ControllerHostIoInterfacesReturned getControllerHostIoInterfaces(
		ControllerRef param0 ) throws RPCError;
	
        /** 414 */
	static public final int PROC_getCtlLockDownInfo = 414;
	
	public abstract LockDownInfoReturned getCtlLockDownInfo(
		) throws RPCError;
	
        /** 415 */
	static public final int PROC_loadControllerFirmwareOnLockdown = 415;
	
	/**
	 * Shares FirmwareUpdateDescriptor with cases 14 and 15. Case 415 decodes it exactly as those
	 * cases do.
	 */
	public abstract ReturnCode loadControllerFirmwareOnLockdown(
		FirmwareUpdateDescriptor param0 ) throws RPCError;
	
        /** 450 */
	static public final int PROC_getHostBoardDiagnosticsResult = 450;
	
	/**
	 * Numbering jumps from 415 to 450 here and from 452 to 504 after stopHostBoardDiagnostics.
	 * Numbers inside those ranges reach the final return null.
	 */
	public abstract HostBoardDiagResultsReturned getHostBoardDiagnosticsResult(
		) throws RPCError;
	
        /** 451 */
	static public final int PROC_startHostBoardDiagnostics = 451;
	
	public abstract ReturnCode startHostBoardDiagnostics(
		HostBoardDiagnosticDescriptor param0 ) throws RPCError;
	
        /** 452 */
	static public final int PROC_stopHostBoardDiagnostics = 452;
	
	public abstract ReturnCode stopHostBoardDiagnostics(
		) throws RPCError;
	
        /** 504 */
	static public final int PROC_setLockKey = 504;
	
	/**
	 * Case 504 reads no argument, unlike the lock key procedures 505, 506 and 509, which each
	 * decode a structured argument.
	 */
	public abstract ReturnCode setLockKey(
		) throws RPCError;
	
        /** 505 */
	static public final int PROC_importLockKey = 505;
	
	public abstract ReturnCode importLockKey(
		LockKeyBlob param0 ) throws RPCError;
	
        /** 506 */
	static public final int PROC_exportLockKey = 506;
	
	/**
	 * Returns WrappedLockKeyReturn, the same type as createLockKey in case 509. Here it takes a
	 * WrappedPassPhrase; case 509 takes a KeyIDInfo.
	 */
	public abstract WrappedLockKeyReturn exportLockKey(
		WrappedPassPhrase param0 ) throws RPCError;
	
        /** 507 */
	static public final int PROC_reprovisionDrive = 507;
	
	public abstract ReturnCode reprovisionDrive(
		DriveRefList param0 ) throws RPCError;
	
        /** 508 */
	static public final int PROC_secureVolumeGroup = 508;
	
	public abstract ReturnCode secureVolumeGroup(
		VolumeGroupRef param0 ) throws RPCError;
	
        /** 509 */
	static public final int PROC_createLockKey = 509;
	
	public abstract WrappedLockKeyReturn createLockKey(
		KeyIDInfo param0 ) throws RPCError;
	
	/**
	 * Routes incoming RPC calls to the appropriate handler.
	 *
	 * Decodes the procedure's argument from the stream, calls the handler and
	 * returns its result; unknown procedure numbers yield null.
	 */
	@Override
	public XDRType processCall ( int proc, XDRInputStream s ) throws RPCError {
		
		// The switch uses literal procedure numbers rather than the PROC_ constants. Every case
		// ends in a return, so control never falls through from one case into the next. A number
		// without a case leaves the switch and reaches the final return null.
		switch ( proc ) {

		// Procedure 0 is handled here, although this class declares no PROC_ constant for it.
		case 0: {
			// The empty XDRvoid reply is created before nullHandler runs and is returned
			// regardless of anything nullHandler does. Only an exception thrown from nullHandler
			// stops it from being returned.
			XDRvoid result = new XDRvoid ();
			// Whatever nullHandler does, it does not change the reply; the XDRvoid built just
			// above is what goes back.
			nullHandler ();
		
			return result;
		}

//  1	DiscoveryResponse discoverControllers(  )
		case 1: {
		
			// Argument-free procedures read nothing from the stream. Any bytes a client appended
			// remain unread by processCall.
			return discoverControllers();
		
		}

//  2	ReturnCode bindToController( ControllerDescriptor )
		case 2: {
			// A new instance is built for each call, so no argument object is shared between
			// concurrent or successive calls.
			ControllerDescriptor param0 = new ControllerDescriptor ();
			// Decoding must finish before the handler runs, because the handler receives the
			// populated object. processCall declares only RPCError, so any checked exception from
			// xdrDecode must be RPCError or a subtype; in that case processCall ends and the
			// handler is never called.
			param0.xdrDecode(s);
		
			// The handler's result is returned unchanged. A null result is indistinguishable, to
			// the caller of processCall, from the null returned for an unknown procedure number.
			return bindToController( param0 );
		
		}

//  3	ReturnCode assignVolumeGroupOwnership( VolumeGroupOwnershipUpdateDescriptor )
		case 3: {
			VolumeGroupOwnershipUpdateDescriptor param0 = new VolumeGroupOwnershipUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return assignVolumeGroupOwnership( param0 );
		
		}

//  4	ReturnCode assignDrivesAsHotSpares( int )
		case 4: {
			// Primitive arguments are read through wrapper objects, because only an XDRType can
			// decode itself from the stream.
			XDRint param0 = new XDRint ();
			param0.xdrDecode(s);
		
			// getValue() unwraps to a plain int; the wrapper itself is not passed on and is
			// discarded after this call.
			return assignDrivesAsHotSpares( param0.getValue());
		
		}

//  5	ReturnCode assignSpecificDrivesAsHotSpares( DriveRefList )
		case 5: {
			DriveRefList param0 = new DriveRefList ();
			param0.xdrDecode(s);
		
			return assignSpecificDrivesAsHotSpares( param0 );
		
		}

//  6	VolumeCandidateList getVolumeCandidates( VolumeCandidateRequest )
		case 6: {
			VolumeCandidateRequest param0 = new VolumeCandidateRequest ();
			param0.xdrDecode(s);
		
			return getVolumeCandidates( param0 );
		
		}

//  7	ReturnCode createVolume( VolumeCreationDescriptor )
		case 7: {
			VolumeCreationDescriptor param0 = new VolumeCreationDescriptor ();
			param0.xdrDecode(s);
		
			return createVolume( param0 );
		
		}

//  8	ReturnCode deassignDrivesAsHotSpares( DriveRefList )
		case 8: {
			DriveRefList param0 = new DriveRefList ();
			param0.xdrDecode(s);
		
			return deassignDrivesAsHotSpares( param0 );
		
		}

//  9	ReturnCode deleteVolume( AbstractVolRef )
		case 9: {
			AbstractVolRef param0 = new AbstractVolRef ();
			param0.xdrDecode(s);
		
			return deleteVolume( param0 );
		
		}

//  10	ReturnCode setControllerToFailed( ControllerRef )
		case 10: {
			ControllerRef param0 = new ControllerRef ();
			param0.xdrDecode(s);
		
			return setControllerToFailed( param0 );
		
		}

//  11	ReturnCode setDriveToFailed( DriveRef )
		case 11: {
			DriveRef param0 = new DriveRef ();
			param0.xdrDecode(s);
		
			return setDriveToFailed( param0 );
		
		}

//  12	ReturnCode startVolumeFormat( AbstractVolRef )
		case 12: {
			AbstractVolRef param0 = new AbstractVolRef ();
			param0.xdrDecode(s);
		
			return startVolumeFormat( param0 );
		
		}

//  13	ReturnCode initializeDrive( DriveRef )
		case 13: {
			DriveRef param0 = new DriveRef ();
			param0.xdrDecode(s);
		
			return initializeDrive( param0 );
		
		}

//  14	ReturnCode loadControllerFirmware( FirmwareUpdateDescriptor )
		case 14: {
			FirmwareUpdateDescriptor param0 = new FirmwareUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return loadControllerFirmware( param0 );
		
		}

//  15	ReturnCode loadControllerNVSRAM( FirmwareUpdateDescriptor )
		case 15: {
			// Identical decoding to case 14; the procedure number alone decides whether
			// loadControllerFirmware or loadControllerNVSRAM gets this argument.
			FirmwareUpdateDescriptor param0 = new FirmwareUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return loadControllerNVSRAM( param0 );
		
		}

//  16	ReturnCode resetMel(  )
		case 16: {
		
			return resetMel();
		
		}

//  17	ReturnCode setVolumeGroupToOffline( VolumeGroupRef )
		case 17: {
			VolumeGroupRef param0 = new VolumeGroupRef ();
			param0.xdrDecode(s);
		
			return setVolumeGroupToOffline( param0 );
		
		}

//  18	ReturnCode setVolumeGroupToOnline( VolumeGroupRef )
		case 18: {
			VolumeGroupRef param0 = new VolumeGroupRef ();
			param0.xdrDecode(s);
		
			return setVolumeGroupToOnline( param0 );
		
		}

//  19	ReturnCode startDriveReconstruction( DriveRef )
		case 19: {
			DriveRef param0 = new DriveRef ();
			param0.xdrDecode(s);
		
			return startDriveReconstruction( param0 );
		
		}

//  20	ReturnCode startVolumeGroupDefrag( VolumeGroupRef )
		case 20: {
			VolumeGroupRef param0 = new VolumeGroupRef ();
			param0.xdrDecode(s);
		
			return startVolumeGroupDefrag( param0 );
		
		}

//  21	ReturnCode startVolumeGroupExpansion( VolumeGroupExpansionDescriptor )
		case 21: {
			VolumeGroupExpansionDescriptor param0 = new VolumeGroupExpansionDescriptor ();
			param0.xdrDecode(s);
		
			return startVolumeGroupExpansion( param0 );
		
		}

//  22	ReturnCode startVolumeRAIDMigration( VolumeRAIDMigrationDescriptor )
		case 22: {
			VolumeRAIDMigrationDescriptor param0 = new VolumeRAIDMigrationDescriptor ();
			param0.xdrDecode(s);
		
			return startVolumeRAIDMigration( param0 );
		
		}

//  23	ReturnCode startVolumeSegmentSizing( VolumeSegmentSizingDescriptor )
		case 23: {
			VolumeSegmentSizingDescriptor param0 = new VolumeSegmentSizingDescriptor ();
			param0.xdrDecode(s);
		
			return startVolumeSegmentSizing( param0 );
		
		}

//  24	ReturnCode setControllerToPassive( ControllerRef )
		case 24: {
			ControllerRef param0 = new ControllerRef ();
			param0.xdrDecode(s);
		
			return setControllerToPassive( param0 );
		
		}

//  25	ReturnCode setControllerToActive( ControllerRef )
		case 25: {
			ControllerRef param0 = new ControllerRef ();
			param0.xdrDecode(s);
		
			return setControllerToActive( param0 );
		
		}

//  26	ReturnCode setSACacheParams( SACacheParamsUpdateDescriptor )
		case 26: {
			SACacheParamsUpdateDescriptor param0 = new SACacheParamsUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setSACacheParams( param0 );
		
		}

//  27	ReturnCode setSAUserLabel( UserAssignedLabel )
		case 27: {
			UserAssignedLabel param0 = new UserAssignedLabel ();
			param0.xdrDecode(s);
		
			return setSAUserLabel( param0 );
		
		}

//  28	ReturnCode setControllerTime( long )
		case 28: {
			// The long argument is read through XDRlong, which decodes a 64-bit value from the
			// stream.
			XDRlong param0 = new XDRlong ();
			param0.xdrDecode(s);
		
			// getValue() yields a Java long that is passed straight to setControllerTime without
			// conversion.
			return setControllerTime( param0.getValue());
		
		}

//  29	ReturnCode setVolumeCacheParams( VolumeCacheParamsUpdateDescriptor )
		case 29: {
			VolumeCacheParamsUpdateDescriptor param0 = new VolumeCacheParamsUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setVolumeCacheParams( param0 );
		
		}

//  30	ReturnCode setVolumeParams( VolumeParamsUpdateDescriptor )
		case 30: {
			VolumeParamsUpdateDescriptor param0 = new VolumeParamsUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setVolumeParams( param0 );
		
		}

//  31	ReturnCode setVolumeUserLabel( VolumeLabelUpdateDescriptor )
		case 31: {
			VolumeLabelUpdateDescriptor param0 = new VolumeLabelUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setVolumeUserLabel( param0 );
		
		}

//  32	ReturnCode startSAIdentification(  )
		case 32: {
		
			return startSAIdentification();
		
		}

//  33	ReturnCode startDriveIdentification( DriveRefList )
		case 33: {
			DriveRefList param0 = new DriveRefList ();
			param0.xdrDecode(s);
		
			return startDriveIdentification( param0 );
		
		}

//  34	ReturnCode stopIdentification(  )
		case 34: {
		
			return stopIdentification();
		
		}

//  35	ReturnCode setHostInterfaceParams( InterfaceUpdateDescriptor )
		case 35: {
			InterfaceUpdateDescriptor param0 = new InterfaceUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setHostInterfaceParams( param0 );
		
		}

//  36	ReturnCode setControllerToOptimal( ControllerRef )
		case 36: {
			ControllerRef param0 = new ControllerRef ();
			param0.xdrDecode(s);
		
			return setControllerToOptimal( param0 );
		
		}

//  37	ReturnCode setDriveToOptimal( DriveRef )
		case 37: {
			DriveRef param0 = new DriveRef ();
			param0.xdrDecode(s);
		
			return setDriveToOptimal( param0 );
		
		}

//  38	ReturnCode forceVolumeGroupToOptimal( VolumeGroupRef )
		case 38: {
			VolumeGroupRef param0 = new VolumeGroupRef ();
			param0.xdrDecode(s);
		
			return forceVolumeGroupToOptimal( param0 );
		
		}

//  39	IOInterfaceTypeDataList getControllerHostInterfaces(  )
		case 39: {
		
			return getControllerHostInterfaces();
		
		}

//  40	ObjectBundle getObjectGraph(  )
		case 40: {
		
			return getObjectGraph();
		
		}

//  41	VolumeActionProgress getVolumeActionProgress( AbstractVolRef )
		case 41: {
			AbstractVolRef param0 = new AbstractVolRef ();
			param0.xdrDecode(s);
		
			return getVolumeActionProgress( param0 );
		
		}

//  42	FailureTypeList getRecoveryFailureList(  )
		case 42: {
		
			return getRecoveryFailureList();
		
		}

//  43	SAData getSAData(  )
		case 43: {
		
			return getSAData();
		
		}

//  44	VolumePerformanceList getVolumePerformance( AbstractVolRefList )
		case 44: {
			AbstractVolRefList param0 = new AbstractVolRefList ();
			param0.xdrDecode(s);
		
			return getVolumePerformance( param0 );
		
		}

//  45	ReturnCode setSATrayPositions( TrayPositionList )
		case 45: {
			TrayPositionList param0 = new TrayPositionList ();
			param0.xdrDecode(s);
		
			return setSATrayPositions( param0 );
		
		}

//  46	ReturnCode setVolumeMediaScanParams( VolumeMediaScanParamsUpdateDescriptor )
		case 46: {
			VolumeMediaScanParamsUpdateDescriptor param0 = new VolumeMediaScanParamsUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setVolumeMediaScanParams( param0 );
		
		}

//  47	ReturnCode setSAMediaScanPeriod( int )
		case 47: {
			XDRint param0 = new XDRint ();
			param0.xdrDecode(s);
		
			return setSAMediaScanPeriod( param0.getValue());
		
		}

//  48	ChangeState getChangeState( ChangeQueryDescriptor )
		case 48: {
			ChangeQueryDescriptor param0 = new ChangeQueryDescriptor ();
			param0.xdrDecode(s);
		
			return getChangeState( param0 );
		
		}

//  49	ReturnCode clearSAConfiguration(  )
		case 49: {
		
			return clearSAConfiguration();
		
		}

//  50	ReturnCode autoSAConfiguration(  )
		case 50: {
		
			return autoSAConfiguration();
		
		}

//  51	MelExtent getMelExtent(  )
		case 51: {
		
			return getMelExtent();
		
		}

//  52	MelEntryList getMelEntries( MelExtent )
		case 52: {
			// Cases 52 and 53 decode the same MelExtent type, the type getMelExtent returns in
			// case 51.
			MelExtent param0 = new MelExtent ();
			param0.xdrDecode(s);
		
			return getMelEntries( param0 );
		
		}

//  53	MelEntryList getCriticalMelEntries( MelExtent )
		case 53: {
			MelExtent param0 = new MelExtent ();
			param0.xdrDecode(s);
		
			return getCriticalMelEntries( param0 );
		
		}

//  54	NVSRAMRegionList getControllerNVSRAM( NVSRAMRegionId )
		case 54: {
			NVSRAMRegionId param0 = new NVSRAMRegionId ();
			param0.xdrDecode(s);
		
			return getControllerNVSRAM( param0 );
		
		}

//  55	ReturnCode setControllerNVSRAM( NVSRAMUpdateDescriptor )
		case 55: {
			NVSRAMUpdateDescriptor param0 = new NVSRAMUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setControllerNVSRAM( param0 );
		
		}

//  56	ReturnCode setSAPassword( EncryptedPassword )
		case 56: {
			EncryptedPassword param0 = new EncryptedPassword ();
			param0.xdrDecode(s);
		
			return setSAPassword( param0 );
		
		}

//  57	ReturnCode pingController(  )
		case 57: {
		
			return pingController();
		
		}

//  58	ReturnCode startVolumeParityCheck( AbstractVolRef )
		case 58: {
			AbstractVolRef param0 = new AbstractVolRef ();
			param0.xdrDecode(s);
		
			return startVolumeParityCheck( param0 );
		
		}

//  59	int getParityCheckProgress( AbstractVolRef )
		case 59: {
			AbstractVolRef param0 = new AbstractVolRef ();
			param0.xdrDecode(s);

			// int results need a wrapper, because processCall must return an XDRType. The XDRint
			// is created only after the argument decoded successfully.
			XDRint result = new XDRint ();
			// The handler runs inside setValue's argument, so if it throws, no value is set and
			// the partly built XDRint is simply dropped.
			result.setValue( getParityCheckProgress( param0 ) );
		
			// For example, a handler result of 75 goes back as an XDRint holding 75; processCall
			// applies no scaling or check.
			return result;
		}

//  61	LUNMappings getLUNMappings( SYMbolRef )
		case 61: {
			// SYMbolRef is decoded only for this procedure; it follows case 59 directly because 60
			// has no case.
			SYMbolRef param0 = new SYMbolRef ();
			param0.xdrDecode(s);
		
			return getLUNMappings( param0 );
		
		}

//  62	ReturnCodeWithRef createSAPortGroup( UserAssignedLabel )
		case 62: {
			UserAssignedLabel param0 = new UserAssignedLabel ();
			param0.xdrDecode(s);
		
			return createSAPortGroup( param0 );
		
		}

//  63	ReturnCode deleteSAPortGroup( SAPortGroupRef )
		case 63: {
			SAPortGroupRef param0 = new SAPortGroupRef ();
			param0.xdrDecode(s);
		
			return deleteSAPortGroup( param0 );
		
		}

//  64	ReturnCode moveSAPort( SYMbolRefPair )
		case 64: {
			SYMbolRefPair param0 = new SYMbolRefPair ();
			param0.xdrDecode(s);
		
			return moveSAPort( param0 );
		
		}

//  65	ReturnCodeWithRef getSAPort( SAPortGetDescriptor )
		case 65: {
			SAPortGetDescriptor param0 = new SAPortGetDescriptor ();
			param0.xdrDecode(s);
		
			return getSAPort( param0 );
		
		}

//  66	ReturnCodeWithRef createHost( HostCreationDescriptor )
		case 66: {
			HostCreationDescriptor param0 = new HostCreationDescriptor ();
			param0.xdrDecode(s);
		
			return createHost( param0 );
		
		}

//  67	ReturnCodeWithRef createCluster( UserAssignedLabel )
		case 67: {
			UserAssignedLabel param0 = new UserAssignedLabel ();
			param0.xdrDecode(s);
		
			return createCluster( param0 );
		
		}

//  68	ReturnCode deleteCluster( ClusterRef )
		case 68: {
			ClusterRef param0 = new ClusterRef ();
			param0.xdrDecode(s);
		
			return deleteCluster( param0 );
		
		}

//  69	ReturnCode renameCluster( SYMbolRefWithUAL )
		case 69: {
			SYMbolRefWithUAL param0 = new SYMbolRefWithUAL ();
			param0.xdrDecode(s);
		
			return renameCluster( param0 );
		
		}

//  70	ReturnCode deleteHost( HostRef )
		case 70: {
			HostRef param0 = new HostRef ();
			param0.xdrDecode(s);
		
			return deleteHost( param0 );
		
		}

//  71	ReturnCode renameHost( SYMbolRefWithUAL )
		case 71: {
			SYMbolRefWithUAL param0 = new SYMbolRefWithUAL ();
			param0.xdrDecode(s);
		
			return renameHost( param0 );
		
		}

//  72	ReturnCode moveHost( SYMbolRefPair )
		case 72: {
			SYMbolRefPair param0 = new SYMbolRefPair ();
			param0.xdrDecode(s);
		
			return moveHost( param0 );
		
		}

//  73	ReturnCodeWithRef createHostPort( HostPortCreationDescriptor )
		case 73: {
			HostPortCreationDescriptor param0 = new HostPortCreationDescriptor ();
			param0.xdrDecode(s);
		
			return createHostPort( param0 );
		
		}

//  74	ReturnCode deleteHostPort( HostPortRef )
		case 74: {
			HostPortRef param0 = new HostPortRef ();
			param0.xdrDecode(s);
		
			return deleteHostPort( param0 );
		
		}

//  75	ReturnCode renameHostPort( HostPortRenameDescriptor )
		case 75: {
			HostPortRenameDescriptor param0 = new HostPortRenameDescriptor ();
			param0.xdrDecode(s);
		
			return renameHostPort( param0 );
		
		}

//  76	ReturnCode moveHostPort( SYMbolRefPair )
		case 76: {
			SYMbolRefPair param0 = new SYMbolRefPair ();
			param0.xdrDecode(s);
		
			return moveHostPort( param0 );
		
		}

//  77	ReturnCodeWithRef createLUNMapping( LUNMappingCreationDescriptor )
		case 77: {
			LUNMappingCreationDescriptor param0 = new LUNMappingCreationDescriptor ();
			param0.xdrDecode(s);
		
			return createLUNMapping( param0 );
		
		}

//  78	ReturnCode deleteLUNMapping( LUNMappingRef )
		case 78: {
			LUNMappingRef param0 = new LUNMappingRef ();
			param0.xdrDecode(s);
		
			return deleteLUNMapping( param0 );
		
		}

//  79	UnlabeledHostPorts getUnlabeledHostPorts(  )
		case 79: {
		
			return getUnlabeledHostPorts();
		
		}

//  80	ReturnCode setHostPortType( HostPortTypeUpdateDescriptor )
		case 80: {
			HostPortTypeUpdateDescriptor param0 = new HostPortTypeUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setHostPortType( param0 );
		
		}

//  81	ReturnCode moveLUNMapping( LUNMappingUpdateDescriptor )
		case 81: {
			LUNMappingUpdateDescriptor param0 = new LUNMappingUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return moveLUNMapping( param0 );
		
		}

//  82	ReturnCode enableFeature( FeatureKey )
		case 82: {
			FeatureKey param0 = new FeatureKey ();
			param0.xdrDecode(s);
		
			return enableFeature( param0 );
		
		}

//  83	ReturnCode disableFeature( Capability )
		case 83: {
			// Case 83 decodes a Capability, not the FeatureKey used by enableFeature in case 82.
			Capability param0 = new Capability ();
			param0.xdrDecode(s);
		
			return disableFeature( param0 );
		
		}

//  84	ReturnCodeWithOpaqueData stateCapture( string )
		case 84: {
			// String arguments are read through XDRstring; this case is the only one in the switch
			// that does so.
			XDRstring param0 = new XDRstring ();
			param0.xdrDecode(s);
		
			// getValue() gives the decoded Java String, which is passed through unchanged.
			return stateCapture( param0.getValue());
		
		}

//  85	ReturnCode loadDriveFirmware( DriveFirmwareUpdateDescriptor )
		case 85: {
			DriveFirmwareUpdateDescriptor param0 = new DriveFirmwareUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return loadDriveFirmware( param0 );
		
		}

//  86	ReturnCode loadESMFirmware( ESMFirmwareUpdateDescriptor )
		case 86: {
			ESMFirmwareUpdateDescriptor param0 = new ESMFirmwareUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return loadESMFirmware( param0 );
		
		}

//  87	NVSRAMRegionList getHostSpecificNVSRAM( NVSRAMRegionIdAndHostIndex )
		case 87: {
			NVSRAMRegionIdAndHostIndex param0 = new NVSRAMRegionIdAndHostIndex ();
			param0.xdrDecode(s);
		
			return getHostSpecificNVSRAM( param0 );
		
		}

//  88	ReturnCode setHostSpecificNVSRAM( HostSpecificNVSRAMUpdateDescriptor )
		case 88: {
			HostSpecificNVSRAMUpdateDescriptor param0 = new HostSpecificNVSRAMUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setHostSpecificNVSRAM( param0 );
		
		}

//  89	ReturnCode setBatteryParams( BatteryParamsUpdateDescriptor )
		case 89: {
			BatteryParamsUpdateDescriptor param0 = new BatteryParamsUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setBatteryParams( param0 );
		
		}

//  90	ReturnCode assignVolumeOwnership( VolumeOwnershipUpdateDescriptor )
		case 90: {
			VolumeOwnershipUpdateDescriptor param0 = new VolumeOwnershipUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return assignVolumeOwnership( param0 );
		
		}

//  91	RuntimeDiagResults issueRuntimeDiagnostics( RuntimeDiagDescriptor )
		case 91: {
			RuntimeDiagDescriptor param0 = new RuntimeDiagDescriptor ();
			param0.xdrDecode(s);
		
			return issueRuntimeDiagnostics( param0 );
		
		}

//  92	ReturnCode resetController( ControllerRef )
		case 92: {
			ControllerRef param0 = new ControllerRef ();
			param0.xdrDecode(s);
		
			return resetController( param0 );
		
		}

//  93	ReturnCode quiesceController( ControllerRef )
		case 93: {
			ControllerRef param0 = new ControllerRef ();
			param0.xdrDecode(s);
		
			return quiesceController( param0 );
		
		}

//  94	ReturnCode unquiesceController( ControllerRef )
		case 94: {
			ControllerRef param0 = new ControllerRef ();
			param0.xdrDecode(s);
		
			return unquiesceController( param0 );
		
		}

//  95	ReturnCode startVolumeExpansion( VolumeExpansionDescriptor )
		case 95: {
			VolumeExpansionDescriptor param0 = new VolumeExpansionDescriptor ();
			param0.xdrDecode(s);
		
			return startVolumeExpansion( param0 );
		
		}

//  96	ReturnCode createSnapshot( SnapshotCreationDescriptor )
		case 96: {
			SnapshotCreationDescriptor param0 = new SnapshotCreationDescriptor ();
			param0.xdrDecode(s);
		
			return createSnapshot( param0 );
		
		}

//  97	ReturnCode disableSnapshot( SnapshotRef )
		case 97: {
			SnapshotRef param0 = new SnapshotRef ();
			param0.xdrDecode(s);
		
			return disableSnapshot( param0 );
		
		}

//  98	ReturnCode recreateSnapshot( SnapshotParamsUpdateDescriptor )
		case 98: {
			// Cases 98 and 99 decode the same SnapshotParamsUpdateDescriptor type and differ only
			// in which handler receives it.
			SnapshotParamsUpdateDescriptor param0 = new SnapshotParamsUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return recreateSnapshot( param0 );
		
		}

//  99	ReturnCode setSnapshotParams( SnapshotParamsUpdateDescriptor )
		case 99: {
			SnapshotParamsUpdateDescriptor param0 = new SnapshotParamsUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setSnapshotParams( param0 );
		
		}

//  100	RepositoryUtilizationList getRepositoryUtilization( SnapshotRefList )
		case 100: {
			SnapshotRefList param0 = new SnapshotRefList ();
			param0.xdrDecode(s);
		
			return getRepositoryUtilization( param0 );
		
		}

//  101	long calculateDVECapacity( VolumeExpansionDescriptor )
		case 101: {
			// Same argument type as case 95, but here the handler returns a long that must be
			// wrapped.
			VolumeExpansionDescriptor param0 = new VolumeExpansionDescriptor ();
			param0.xdrDecode(s);

			// The long result is placed in a fresh XDRlong; case 101 is the only case that returns
			// a long.
			XDRlong result = new XDRlong ();
			result.setValue( calculateDVECapacity( param0 ) );
		
			return result;
		}

//  102	RLSResults getReadLinkStatus( RLSCommandDescriptor )
		case 102: {
			RLSCommandDescriptor param0 = new RLSCommandDescriptor ();
			param0.xdrDecode(s);
		
			return getReadLinkStatus( param0 );
		
		}

//  103	ReturnCode setRLSBaseline(  )
		case 103: {
		
			return setRLSBaseline();
		
		}

//  104	int getMetadataVolumeCapacity( MetadataVolType )
		case 104: {
			MetadataVolType param0 = new MetadataVolType ();
			param0.xdrDecode(s);

			// Like case 59, the int result is wrapped in a new XDRint after the argument has been
			// decoded.
			XDRint result = new XDRint ();
			result.setValue( getMetadataVolumeCapacity( param0 ) );
		
			return result;
		}

//  105	ReturnCode createMetadataVolume( MetadataVolCreationDescriptor )
		case 105: {
			MetadataVolCreationDescriptor param0 = new MetadataVolCreationDescriptor ();
			param0.xdrDecode(s);
		
			return createMetadataVolume( param0 );
		
		}

//  106	ReturnCode activateMirroring(  )
		case 106: {
		
			return activateMirroring();
		
		}

//  107	ReturnCode deactivateMirroring(  )
		case 107: {
		
			return deactivateMirroring();
		
		}

//  108	ReturnCode changeSynchronizationPriority( MirrorSyncPriorityDescriptor )
		case 108: {
			MirrorSyncPriorityDescriptor param0 = new MirrorSyncPriorityDescriptor ();
			param0.xdrDecode(s);
		
			return changeSynchronizationPriority( param0 );
		
		}

//  109	MirrorVolumeCandidateList getVolumeListForMirroring( MirrorCandidateDescriptor )
		case 109: {
			MirrorCandidateDescriptor param0 = new MirrorCandidateDescriptor ();
			param0.xdrDecode(s);
		
			return getVolumeListForMirroring( param0 );
		
		}

//  110	ReturnCode createMirror( MirrorCreationDescriptor )
		case 110: {
			MirrorCreationDescriptor param0 = new MirrorCreationDescriptor ();
			param0.xdrDecode(s);
		
			return createMirror( param0 );
		
		}

//  111	ReturnCode roleChange( MirrorRoleChangeDescriptor )
		case 111: {
			MirrorRoleChangeDescriptor param0 = new MirrorRoleChangeDescriptor ();
			param0.xdrDecode(s);
		
			return roleChange( param0 );
		
		}

//  112	ReturnCode removeMirror( MirrorProxyRef )
		case 112: {
			MirrorProxyRef param0 = new MirrorProxyRef ();
			param0.xdrDecode(s);
		
			return removeMirror( param0 );
		
		}

//  113	ReturnCode startSyncMirror( MirrorProxyRef )
		case 113: {
			MirrorProxyRef param0 = new MirrorProxyRef ();
			param0.xdrDecode(s);
		
			return startSyncMirror( param0 );
		
		}

//  114	ReturnCode startChannelIdentification( int )
		case 114: {
			XDRint param0 = new XDRint ();
			param0.xdrDecode(s);
		
			return startChannelIdentification( param0.getValue());
		
		}

//  115	ReturnCode startTrayIdentification( TrayRefList )
		case 115: {
			TrayRefList param0 = new TrayRefList ();
			param0.xdrDecode(s);
		
			return startTrayIdentification( param0 );
		
		}

//  116	AbstractVolRefList getDacstoreIncompatibleVolumes( long )
		case 116: {
			XDRlong param0 = new XDRlong ();
			param0.xdrDecode(s);
		
			return getDacstoreIncompatibleVolumes( param0.getValue());
		
		}

//  117	ControllerTime getControllerTime(  )
		case 117: {
		
			return getControllerTime();
		
		}

//  118	ReturnCodeWithRef establishVolumeCopy( VolumeCopyCreationDescriptor )
		case 118: {
			VolumeCopyCreationDescriptor param0 = new VolumeCopyCreationDescriptor ();
			param0.xdrDecode(s);
		
			return establishVolumeCopy( param0 );
		
		}

//  119	ReturnCode removeVolumeCopy( VolumeCopyRef )
		case 119: {
			VolumeCopyRef param0 = new VolumeCopyRef ();
			param0.xdrDecode(s);
		
			return removeVolumeCopy( param0 );
		
		}

//  120	ReturnCode setVolumeCopyParams( VolumeCopyParamsUpdateDescriptor )
		case 120: {
			VolumeCopyParamsUpdateDescriptor param0 = new VolumeCopyParamsUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setVolumeCopyParams( param0 );
		
		}

//  121	ReturnCode startVolumeCopy( VolumeCopyRef )
		case 121: {
			VolumeCopyRef param0 = new VolumeCopyRef ();
			param0.xdrDecode(s);
		
			return startVolumeCopy( param0 );
		
		}

//  122	ReturnCode stopVolumeCopy( VolumeCopyRef )
		case 122: {
			VolumeCopyRef param0 = new VolumeCopyRef ();
			param0.xdrDecode(s);
		
			return stopVolumeCopy( param0 );
		
		}

//  123	VolumeCopyCandidateList getVolumeCopyTargetCandidates( AbstractVolRef )
		case 123: {
			AbstractVolRef param0 = new AbstractVolRef ();
			param0.xdrDecode(s);
		
			return getVolumeCopyTargetCandidates( param0 );
		
		}

//  124	VolumeCopyCandidateList getVolumeCopySourceCandidates(  )
		case 124: {
		
			return getVolumeCopySourceCandidates();
		
		}

//  125	ReturnCode setNetworkParameters( EthernetParamsUpdateDescriptor )
		case 125: {
			EthernetParamsUpdateDescriptor param0 = new EthernetParamsUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setNetworkParameters( param0 );
		
		}

//  126	ReturnCode setRloginCapability( RloginUpdateDescriptor )
		case 126: {
			RloginUpdateDescriptor param0 = new RloginUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setRloginCapability( param0 );
		
		}

//  127	ReturnCode setVolXferAlertDelayPeriod( int )
		case 127: {
			XDRint param0 = new XDRint ();
			param0.xdrDecode(s);
		
			return setVolXferAlertDelayPeriod( param0.getValue());
		
		}

//  128	PersistentRegistrationList getPersistentRegistrations(  )
		case 128: {
		
			return getPersistentRegistrations();
		
		}

//  129	PersistentRegistrationList getPersistentRegistrationsForVolume( AbstractVolRef )
		case 129: {
			AbstractVolRef param0 = new AbstractVolRef ();
			param0.xdrDecode(s);
		
			return getPersistentRegistrationsForVolume( param0 );
		
		}

//  130	ReturnCode clearPersistentRegistrations( AbstractVolRefList )
		case 130: {
			AbstractVolRefList param0 = new AbstractVolRefList ();
			param0.xdrDecode(s);
		
			return clearPersistentRegistrations( param0 );
		
		}

//  131	ReturnCode changeMirrorWriteMode( MirrorWriteModeDescriptor )
		case 131: {
			MirrorWriteModeDescriptor param0 = new MirrorWriteModeDescriptor ();
			param0.xdrDecode(s);
		
			return changeMirrorWriteMode( param0 );
		
		}

//  132	ReturnCode suspendMirror( MirrorProxyRef )
		case 132: {
			MirrorProxyRef param0 = new MirrorProxyRef ();
			param0.xdrDecode(s);
		
			return suspendMirror( param0 );
		
		}

//  133	ReturnCode resumeMirror( MirrorProxyRef )
		case 133: {
			MirrorProxyRef param0 = new MirrorProxyRef ();
			param0.xdrDecode(s);
		
			return resumeMirror( param0 );
		
		}

//  134	ReturnCode setAutoResync( MirrorAutoResyncDescriptor )
		case 134: {
			MirrorAutoResyncDescriptor param0 = new MirrorAutoResyncDescriptor ();
			param0.xdrDecode(s);
		
			return setAutoResync( param0 );
		
		}

//  135	ReturnCode activateStagedControllerFirmware(  )
		case 135: {
		
			return activateStagedControllerFirmware();
		
		}

//  136	ReturnCode invalidateStagedControllerFirmware(  )
		case 136: {
		
			return invalidateStagedControllerFirmware();
		
		}

//  137	DriveLogData getDriveLogData( DriveRef )
		case 137: {
			DriveRef param0 = new DriveRef ();
			param0.xdrDecode(s);
		
			return getDriveLogData( param0 );
		
		}

//  138	AutoConfigCandidateList getAutoConfigCandidates( AutoConfigTemplateList )
		case 138: {
			AutoConfigTemplateList param0 = new AutoConfigTemplateList ();
			param0.xdrDecode(s);
		
			return getAutoConfigCandidates( param0 );
		
		}

//  139	ReturnCode createAutoConfig( AutoConfigCandidateList )
		case 139: {
			AutoConfigCandidateList param0 = new AutoConfigCandidateList ();
			param0.xdrDecode(s);
		
			return createAutoConfig( param0 );
		
		}

//  140	ReturnCode autoAssignHotSpares(  )
		case 140: {
		
			return autoAssignHotSpares();
		
		}

//  141	HotSpareCoverageList getHotSpareCoverage(  )
		case 141: {
		
			return getHotSpareCoverage();
		
		}

//  142	HotSpareCandidateList getHotSpareCandidates( PhysicalDriveType )
		case 142: {
			PhysicalDriveType param0 = new PhysicalDriveType ();
			param0.xdrDecode(s);
		
			return getHotSpareCandidates( param0 );
		
		}

//  143	UnreadableSectorTableInfo readUnreadableSectorDatabase(  )
		case 143: {
		
			return readUnreadableSectorDatabase();
		
		}

//  144	ReturnCode clearUnreadableSectors( AbstractVolRef )
		case 144: {
			AbstractVolRef param0 = new AbstractVolRef ();
			param0.xdrDecode(s);
		
			return clearUnreadableSectors( param0 );
		
		}

//  145	RemoteCommunicationCheckSampleList communicationCheck( RemoteCommunicationCheckDescriptor )
		case 145: {
			RemoteCommunicationCheckDescriptor param0 = new RemoteCommunicationCheckDescriptor ();
			param0.xdrDecode(s);
		
			return communicationCheck( param0 );
		
		}

//  146	DriveFirmwareStatus startDriveFirmwareDownload( DriveFirmwareDownload )
		case 146: {
			// Starts the five-procedure drive firmware series; this case, like the others, keeps
			// nothing about the download once it returns.
			DriveFirmwareDownload param0 = new DriveFirmwareDownload ();
			param0.xdrDecode(s);
		
			return startDriveFirmwareDownload( param0 );
		
		}

//  147	ReturnCode sendDriveFirmware( DriveFirmwareChunkDescriptor )
		case 147: {
			// Each chunk is decoded into its own DriveFirmwareChunkDescriptor, so chunks from
			// separate calls never share an object.
			DriveFirmwareChunkDescriptor param0 = new DriveFirmwareChunkDescriptor ();
			param0.xdrDecode(s);
		
			return sendDriveFirmware( param0 );
		
		}

//  148	ReturnCode updateDriveFirmware(  )
		case 148: {
		
			return updateDriveFirmware();
		
		}

//  149	ReturnCode stopDriveFirmwareDownload(  )
		case 149: {
		
			return stopDriveFirmwareDownload();
		
		}

//  150	DriveFirmwareStatus getDriveFirmwareDownloadProgress(  )
		case 150: {
		
			return getDriveFirmwareDownloadProgress();
		
		}

//  151	ReturnCode recoverVolume( RecoverVolumeDescriptor )
		case 151: {
			RecoverVolumeDescriptor param0 = new RecoverVolumeDescriptor ();
			param0.xdrDecode(s);
		
			return recoverVolume( param0 );
		
		}

//  152	ReturnCode setDriveChannelState( DriveChannelStateDescriptor )
		case 152: {
			DriveChannelStateDescriptor param0 = new DriveChannelStateDescriptor ();
			param0.xdrDecode(s);
		
			return setDriveChannelState( param0 );
		
		}

//  153	DriveChannelList getDriveChannelStatistics(  )
		case 153: {
		
			return getDriveChannelStatistics();
		
		}

//  154	ReturnCode clearDriveChannelStatistics(  )
		case 154: {
		
			return clearDriveChannelStatistics();
		
		}

//  155	ReturnCode suspendConsistencyGroup( ConsistencyGroupRef )
		case 155: {
			ConsistencyGroupRef param0 = new ConsistencyGroupRef ();
			param0.xdrDecode(s);
		
			return suspendConsistencyGroup( param0 );
		
		}

//  156	ReturnCode resumeConsistencyGroup( ConsistencyGroupRef )
		case 156: {
			ConsistencyGroupRef param0 = new ConsistencyGroupRef ();
			param0.xdrDecode(s);
		
			return resumeConsistencyGroup( param0 );
		
		}

//  157	ReturnCode setControllerServiceMode( ControllerRef )
		case 157: {
			ControllerRef param0 = new ControllerRef ();
			param0.xdrDecode(s);
		
			return setControllerServiceMode( param0 );
		
		}

//  158	ParityScanResponse scanVolume( VolumeScanDescriptor )
		case 158: {
			VolumeScanDescriptor param0 = new VolumeScanDescriptor ();
			param0.xdrDecode(s);
		
			return scanVolume( param0 );
		
		}

//  159	ReturnCode updateVolumeAttribute( VolumeAttributeUpdateDescriptor )
		case 159: {
			VolumeAttributeUpdateDescriptor param0 = new VolumeAttributeUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return updateVolumeAttribute( param0 );
		
		}

//  160	ReturnCode writeMgmtClientRecords( MgmtClientRecordWriteDescriptor )
		case 160: {
			MgmtClientRecordWriteDescriptor param0 = new MgmtClientRecordWriteDescriptor ();
			param0.xdrDecode(s);
		
			return writeMgmtClientRecords( param0 );
		
		}

//  161	MgmtClientRecordReadResult readMgmtClientRecords( MgmtClientRecordReadDescriptor )
		case 161: {
			MgmtClientRecordReadDescriptor param0 = new MgmtClientRecordReadDescriptor ();
			param0.xdrDecode(s);
		
			return readMgmtClientRecords( param0 );
		
		}

//  162	ReturnCode deleteMgmtClientRecords( MgmtClientRecordDeleteDescriptor )
		case 162: {
			MgmtClientRecordDeleteDescriptor param0 = new MgmtClientRecordDeleteDescriptor ();
			param0.xdrDecode(s);
		
			return deleteMgmtClientRecords( param0 );
		
		}

//  163	ReturnCode suspendMirrorList( MirrorVolumeList )
		case 163: {
			MirrorVolumeList param0 = new MirrorVolumeList ();
			param0.xdrDecode(s);
		
			return suspendMirrorList( param0 );
		
		}

//  164	ReturnCode resumeMirrorList( MirrorVolumeList )
		case 164: {
			MirrorVolumeList param0 = new MirrorVolumeList ();
			param0.xdrDecode(s);
		
			return resumeMirrorList( param0 );
		
		}

//  165	PRegistrationList getPRegistrations(  )
		case 165: {
		
			return getPRegistrations();
		
		}

//  166	ReturnCode updateTray( TrayUpdateDescriptor )
		case 166: {
			TrayUpdateDescriptor param0 = new TrayUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return updateTray( param0 );
		
		}

//  167	ReturnCode setAlarm( AlarmUpdateDescriptor )
		case 167: {
			AlarmUpdateDescriptor param0 = new AlarmUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setAlarm( param0 );
		
		}

//  168	ReturnCode issueDiscreteLinesTest(  )
		case 168: {
		
			return issueDiscreteLinesTest();
		
		}

//  169	ReturnCode requestToRemove( RTRUpdateDescriptor )
		case 169: {
			// Decodes RTRUpdateDescriptor; compare case 172, which decodes a different type,
			// RTRUpdateDescription.
			RTRUpdateDescriptor param0 = new RTRUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return requestToRemove( param0 );
		
		}

//  170	ReturnCode setSimplexMode( ControllerRedundancyMode )
		case 170: {
			ControllerRedundancyMode param0 = new ControllerRedundancyMode ();
			param0.xdrDecode(s);
		
			return setSimplexMode( param0 );
		
		}

//  171	PRegistrationList getPRegistrationsForVolume( AbstractVolRef )
		case 171: {
			AbstractVolRef param0 = new AbstractVolRef ();
			param0.xdrDecode(s);
		
			return getPRegistrationsForVolume( param0 );
		
		}

//  172	ReturnCode requestRemoval( RTRUpdateDescription )
		case 172: {
			// RTRUpdateDescription is a separate type from the RTRUpdateDescriptor of case 169, so
			// the bytes read here follow this class's own xdrDecode.
			RTRUpdateDescription param0 = new RTRUpdateDescription ();
			param0.xdrDecode(s);
		
			return requestRemoval( param0 );
		
		}

//  173	SocStatisticsReturned getSocErrorStatistics( SocCommandDescriptor )
		case 173: {
			SocCommandDescriptor param0 = new SocCommandDescriptor ();
			param0.xdrDecode(s);
		
			return getSocErrorStatistics( param0 );
		
		}

//  174	ReturnCode clearSocErrorStatistics( ControllerRef )
		case 174: {
			ControllerRef param0 = new ControllerRef ();
			param0.xdrDecode(s);
		
			return clearSocErrorStatistics( param0 );
		
		}

//  175	DdcLogDataReturned getDdcLog( DdcExtent )
		case 175: {
			DdcExtent param0 = new DdcExtent ();
			param0.xdrDecode(s);
		
			return getDdcLog( param0 );
		
		}

//  176	ReturnCode clearDdcNeedsAttention( DdcTag )
		case 176: {
			DdcTag param0 = new DdcTag ();
			param0.xdrDecode(s);
		
			return clearDdcNeedsAttention( param0 );
		
		}

//  177	ReturnCode powerDownArray(  )
		case 177: {
		
			return powerDownArray();
		
		}

//  178	ReturnCode loadEsmFirmwareOnMismatch( ESMFirmwareUpdateDescriptor )
		case 178: {
			ESMFirmwareUpdateDescriptor param0 = new ESMFirmwareUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return loadEsmFirmwareOnMismatch( param0 );
		
		}

//  179	ReturnCode addPendingHost( PendingHost )
		case 179: {
			// Cases 179 and 180 decode the same PendingHost type; which handler runs depends only
			// on the procedure number.
			PendingHost param0 = new PendingHost ();
			param0.xdrDecode(s);
		
			return addPendingHost( param0 );
		
		}

//  180	ReturnCode configurePendingHost( PendingHost )
		case 180: {
			PendingHost param0 = new PendingHost ();
			param0.xdrDecode(s);
		
			return configurePendingHost( param0 );
		
		}

//  181	CheckedPendingHostListReturned getPendingHosts(  )
		case 181: {
		
			return getPendingHosts();
		
		}

//  182	ReturnCode setTrayAttributes( TrayAttributeUpdateDescriptor )
		case 182: {
			TrayAttributeUpdateDescriptor param0 = new TrayAttributeUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setTrayAttributes( param0 );
		
		}

//  183	EnvCardLogDataReturned getEnvCardLogData( ComponentRef )
		case 183: {
			ComponentRef param0 = new ComponentRef ();
			param0.xdrDecode(s);
		
			return getEnvCardLogData( param0 );
		
		}

//  184	SasStatisticsReturned getSasErrorStatistics(  )
		case 184: {
		
			return getSasErrorStatistics();
		
		}

//  185	ReturnCode clearSasErrorStatistics(  )
		case 185: {
		
			return clearSasErrorStatistics();
		
		}

//  186	ReturnCode applyBundleKey( BundleKey )
		case 186: {
			BundleKey param0 = new BundleKey ();
			param0.xdrDecode(s);
		
			return applyBundleKey( param0 );
		
		}

//  187	ReturnCode removeBundleKeys(  )
		case 187: {
		
			return removeBundleKeys();
		
		}

//  188	InstanceReturned createInitiator( InitiatorCreationDescriptor )
		case 188: {
			InitiatorCreationDescriptor param0 = new InitiatorCreationDescriptor ();
			param0.xdrDecode(s);
		
			return createInitiator( param0 );
		
		}

//  189	ReturnCode deleteInitiator( ScsiNodeRef )
		case 189: {
			ScsiNodeRef param0 = new ScsiNodeRef ();
			param0.xdrDecode(s);
		
			return deleteInitiator( param0 );
		
		}

//  190	IscsiSessionsReturned getIscsiSessions( GetIscsiSessionsFilter )
		case 190: {
			GetIscsiSessionsFilter param0 = new GetIscsiSessionsFilter ();
			param0.xdrDecode(s);
		
			return getIscsiSessions( param0 );
		
		}

//  191	IscsiNegotiationDefaultsReturned getIscsiNegotiationDefaults(  )
		case 191: {
		
			return getIscsiNegotiationDefaults();
		
		}

//  192	UnconfiguredInitiatorsReturned getUnconfiguredInitiators(  )
		case 192: {
		
			return getUnconfiguredInitiators();
		
		}

//  193	ReturnCode setHostProperties( HostPropertiesUpdateDescriptor )
		case 193: {
			HostPropertiesUpdateDescriptor param0 = new HostPropertiesUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setHostProperties( param0 );
		
		}

//  194	ReturnCode setInitiatorProperties( InitiatorPropertiesUpdateDescriptor )
		case 194: {
			InitiatorPropertiesUpdateDescriptor param0 = new InitiatorPropertiesUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setInitiatorProperties( param0 );
		
		}

//  195	ReturnCode setIscsiEntityProperties( IscsiEntityPropertiesUpdateDescriptor )
		case 195: {
			IscsiEntityPropertiesUpdateDescriptor param0 = new IscsiEntityPropertiesUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setIscsiEntityProperties( param0 );
		
		}

//  196	ReturnCode setIscsiInterfaceProperties( IscsiInterfacePropertiesUpdateDescriptor )
		case 196: {
			IscsiInterfacePropertiesUpdateDescriptor param0 = new IscsiInterfacePropertiesUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setIscsiInterfaceProperties( param0 );
		
		}

//  197	ReturnCode setTargetProperties( TargetPropertiesUpdateDescriptor )
		case 197: {
			TargetPropertiesUpdateDescriptor param0 = new TargetPropertiesUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setTargetProperties( param0 );
		
		}

//  198	ReturnCode stopIscsiSession( TargetSessionIdentifyingHandle )
		case 198: {
			TargetSessionIdentifyingHandle param0 = new TargetSessionIdentifyingHandle ();
			param0.xdrDecode(s);
		
			return stopIscsiSession( param0 );
		
		}

//  199	IscsiStatisticsReturned getIscsiStatistics( IscsiStatisticsReportType )
		case 199: {
			IscsiStatisticsReportType param0 = new IscsiStatisticsReportType ();
			param0.xdrDecode(s);
		
			return getIscsiStatistics( param0 );
		
		}

//  200	ReturnCode setIscsiStatisticsBaseline(  )
		case 200: {
		
			return setIscsiStatisticsBaseline();
		
		}

//  201	ReturnCode setStorageArrayProperties( StorageArrayPropertiesUpdateDescriptor )
		case 201: {
			StorageArrayPropertiesUpdateDescriptor param0 = new StorageArrayPropertiesUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setStorageArrayProperties( param0 );
		
		}

//  202	ReturnCode validatePassword(  )
		case 202: {
		
			return validatePassword();
		
		}

//  203	ReturnCode refreshIscsiDhcpParameters( InterfaceRef )
		case 203: {
			InterfaceRef param0 = new InterfaceRef ();
			param0.xdrDecode(s);
		
			return refreshIscsiDhcpParameters( param0 );
		
		}

//  204	ReturnCode refreshIsnsServerLocation(  )
		case 204: {
		
			return refreshIsnsServerLocation();
		
		}

//  225	ReturnCode disableSnapshotCollection( SnapshotRefList )
		case 225: {
			SnapshotRefList param0 = new SnapshotRefList ();
			param0.xdrDecode(s);
		
			return disableSnapshotCollection( param0 );
		
		}

//  226	ReturnCode recreateSnapshotCollection( SnapshotRefList )
		case 226: {
			SnapshotRefList param0 = new SnapshotRefList ();
			param0.xdrDecode(s);
		
			return recreateSnapshotCollection( param0 );
		
		}

//  235	ReturnCode createVolumeGroup( VolumeGroupCreationDescriptor )
		case 235: {
			VolumeGroupCreationDescriptor param0 = new VolumeGroupCreationDescriptor ();
			param0.xdrDecode(s);
		
			return createVolumeGroup( param0 );
		
		}

//  236	ReturnCode deleteVolumeGroup( VolumeGroupRef )
		case 236: {
			VolumeGroupRef param0 = new VolumeGroupRef ();
			param0.xdrDecode(s);
		
			return deleteVolumeGroup( param0 );
		
		}

//  237	ReturnCode resetSAConfiguration( ResetConfigType )
		case 237: {
			ResetConfigType param0 = new ResetConfigType ();
			param0.xdrDecode(s);
		
			return resetSAConfiguration( param0 );
		
		}

//  238	ReturnCode setVolumeGroupUserLabel( VolumeGroupLabelUpdateDescriptor )
		case 238: {
			VolumeGroupLabelUpdateDescriptor param0 = new VolumeGroupLabelUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setVolumeGroupUserLabel( param0 );
		
		}

//  239	ReturnCode replaceDrive( DriveReplacementDescriptor )
		case 239: {
			DriveReplacementDescriptor param0 = new DriveReplacementDescriptor ();
			param0.xdrDecode(s);
		
			return replaceDrive( param0 );
		
		}

//  240	ExpansionCandidatesReturned getVolumeGroupExpansionCandidates( VolumeGroupRef )
		case 240: {
			VolumeGroupRef param0 = new VolumeGroupRef ();
			param0.xdrDecode(s);
		
			return getVolumeGroupExpansionCandidates( param0 );
		
		}

//  241	ReturnCode exportVolumeGroup( VolumeGroupRef )
		case 241: {
			VolumeGroupRef param0 = new VolumeGroupRef ();
			param0.xdrDecode(s);
		
			return exportVolumeGroup( param0 );
		
		}

//  242	ReturnCode forceVolumeGroup( VolumeGroupRef )
		case 242: {
			VolumeGroupRef param0 = new VolumeGroupRef ();
			param0.xdrDecode(s);
		
			return forceVolumeGroup( param0 );
		
		}

//  243	ReturnCode importVolumeGroup( VolumeGroupRef )
		case 243: {
			VolumeGroupRef param0 = new VolumeGroupRef ();
			param0.xdrDecode(s);
		
			return importVolumeGroup( param0 );
		
		}

//  244	StatStreamIdReturned activateDiscreteTimeSeries( DiscreteTimeSeriesDescriptor )
		case 244: {
			DiscreteTimeSeriesDescriptor param0 = new DiscreteTimeSeriesDescriptor ();
			param0.xdrDecode(s);
		
			return activateDiscreteTimeSeries( param0 );
		
		}

//  245	ReturnCode deactivateDiscreteTimeSeries( StatStreamId )
		case 245: {
			// StatStreamId is decoded the same way for cases 245 to 248, 250 and 251. Each call
			// gets its own instance, and no record is kept of which identifiers exist.
			StatStreamId param0 = new StatStreamId ();
			param0.xdrDecode(s);
		
			return deactivateDiscreteTimeSeries( param0 );
		
		}

//  246	DiscreteTimeSeriesBundleReturned getDiscreteTimeSeriesBundle( StatStreamId )
		case 246: {
			StatStreamId param0 = new StatStreamId ();
			param0.xdrDecode(s);
		
			return getDiscreteTimeSeriesBundle( param0 );
		
		}

//  247	ReturnCode resetDiscreteTimeSeries( StatStreamId )
		case 247: {
			StatStreamId param0 = new StatStreamId ();
			param0.xdrDecode(s);
		
			return resetDiscreteTimeSeries( param0 );
		
		}

//  248	HistogramBundleReturned getHistogramBundle( StatStreamId )
		case 248: {
			StatStreamId param0 = new StatStreamId ();
			param0.xdrDecode(s);
		
			return getHistogramBundle( param0 );
		
		}

//  249	StatStreamIdReturned activateHistogram( HistogramDescriptor )
		case 249: {
			HistogramDescriptor param0 = new HistogramDescriptor ();
			param0.xdrDecode(s);
		
			return activateHistogram( param0 );
		
		}

//  250	ReturnCode deactivateHistogram( StatStreamId )
		case 250: {
			StatStreamId param0 = new StatStreamId ();
			param0.xdrDecode(s);
		
			return deactivateHistogram( param0 );
		
		}

//  251	ReturnCode resetHistogram( StatStreamId )
		case 251: {
			StatStreamId param0 = new StatStreamId ();
			param0.xdrDecode(s);
		
			return resetHistogram( param0 );
		
		}

//  252	CumulativeStatisticsBundleReturned getCumulativeStatisticsBundle( CumulativeStatisticsDescriptor )
		case 252: {
			CumulativeStatisticsDescriptor param0 = new CumulativeStatisticsDescriptor ();
			param0.xdrDecode(s);
		
			return getCumulativeStatisticsBundle( param0 );
		
		}

//  253	ReturnCode resetCumulativeStatistics(  )
		case 253: {
		
			return resetCumulativeStatistics();
		
		}

//  254	ExportDependenciesReturned getExportDependencies( VolumeGroupRef )
		case 254: {
			VolumeGroupRef param0 = new VolumeGroupRef ();
			param0.xdrDecode(s);
		
			return getExportDependencies( param0 );
		
		}

//  255	ReturnCode deleteSnapshot( SnapshotRef )
		case 255: {
			SnapshotRef param0 = new SnapshotRef ();
			param0.xdrDecode(s);
		
			return deleteSnapshot( param0 );
		
		}

//  256	ReturnCode deleteVolumeFromGroup( VolumeDeletionDescriptor )
		case 256: {
			VolumeDeletionDescriptor param0 = new VolumeDeletionDescriptor ();
			param0.xdrDecode(s);
		
			return deleteVolumeFromGroup( param0 );
		
		}

//  257	ReturnCode cancelImport( VolumeGroupRef )
		case 257: {
			VolumeGroupRef param0 = new VolumeGroupRef ();
			param0.xdrDecode(s);
		
			return cancelImport( param0 );
		
		}

//  258	ImportDependenciesReturned getImportDependencies( VolumeGroupRef )
		case 258: {
			VolumeGroupRef param0 = new VolumeGroupRef ();
			param0.xdrDecode(s);
		
			return getImportDependencies( param0 );
		
		}

//  259	ReturnCode setVolumeProperties( VolumePropertiesUpdateDescriptor )
		case 259: {
			VolumePropertiesUpdateDescriptor param0 = new VolumePropertiesUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setVolumeProperties( param0 );
		
		}

//  260	ReturnCode adoptAllDrives(  )
		case 260: {
		
			return adoptAllDrives();
		
		}

//  261	ReturnCode adoptDrive( DriveRef )
		case 261: {
			DriveRef param0 = new DriveRef ();
			param0.xdrDecode(s);
		
			return adoptDrive( param0 );
		
		}

//  262	DebugInfoReturned getControllerDebugInformation( DebugInfoExtent )
		case 262: {
			DebugInfoExtent param0 = new DebugInfoExtent ();
			param0.xdrDecode(s);
		
			return getControllerDebugInformation( param0 );
		
		}

//  400	IbIocAttributesReturned getIbIocAttributes(  )
		case 400: {
		
			return getIbIocAttributes();
		
		}

//  401	IbPortPartitionTablesReturned getIbPortPartitionTables(  )
		case 401: {
		
			return getIbPortPartitionTables();
		
		}

//  402	IbRdmaChannelsReturned getIbRdmaChannels(  )
		case 402: {
		
			return getIbRdmaChannels();
		
		}

//  403	IbStatisticsReturned getIbStatistics(  )
		case 403: {
		
			return getIbStatistics();
		
		}

//  404	ReturnCode setIbStatisticsBaseline(  )
		case 404: {
		
			return setIbStatisticsBaseline();
		
		}

//  405	InstanceReturned createAHostPort( HostPortCreateDescriptor )
		case 405: {
			HostPortCreateDescriptor param0 = new HostPortCreateDescriptor ();
			param0.xdrDecode(s);
		
			return createAHostPort( param0 );
		
		}

//  407	ReturnCode setEthernetInterfaceProperties( EthernetInterfacePropertiesUpdateDescriptor )
		case 407: {
			EthernetInterfacePropertiesUpdateDescriptor param0 = new EthernetInterfacePropertiesUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setEthernetInterfaceProperties( param0 );
		
		}

//  408	ReturnCode setHostPortProperties( HostPortPropertiesUpdateDescriptor )
		case 408: {
			HostPortPropertiesUpdateDescriptor param0 = new HostPortPropertiesUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setHostPortProperties( param0 );
		
		}

//  409	ReturnCode setControllerProperties( ControllerPropertiesUpdateDescriptor )
		case 409: {
			ControllerPropertiesUpdateDescriptor param0 = new ControllerPropertiesUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return setControllerProperties( param0 );
		
		}

//  410	ReturnCode startChannelDiagnostics( ChannelDiagnosticDescriptor )
		case 410: {
			ChannelDiagnosticDescriptor param0 = new ChannelDiagnosticDescriptor ();
			param0.xdrDecode(s);
		
			return startChannelDiagnostics( param0 );
		
		}

//  411	ReturnCode stopChannelDiagnostics(  )
		case 411: {
		
			return stopChannelDiagnostics();
		
		}

//  412	ChannelDiagResultsReturned getChannelDiagnosticsResults(  )
		case 412: {
		
			return getChannelDiagnosticsResults();
		
		}

//  413	ControllerHostIoInterfacesReturned getControllerHostIoInterfaces( ControllerRef )
		case 413: {
			ControllerRef param0 = new ControllerRef ();
			param0.xdrDecode(s);
		
			return getControllerHostIoInterfaces( param0 );
		
		}

//  414	LockDownInfoReturned getCtlLockDownInfo(  )
		case 414: {
		
			return getCtlLockDownInfo();
		
		}

//  415	ReturnCode loadControllerFirmwareOnLockdown( FirmwareUpdateDescriptor )
		case 415: {
			FirmwareUpdateDescriptor param0 = new FirmwareUpdateDescriptor ();
			param0.xdrDecode(s);
		
			return loadControllerFirmwareOnLockdown( param0 );
		
		}

//  450	HostBoardDiagResultsReturned getHostBoardDiagnosticsResult(  )
		case 450: {
		
			return getHostBoardDiagnosticsResult();
		
		}

//  451	ReturnCode startHostBoardDiagnostics( HostBoardDiagnosticDescriptor )
		case 451: {
			HostBoardDiagnosticDescriptor param0 = new HostBoardDiagnosticDescriptor ();
			param0.xdrDecode(s);
		
			return startHostBoardDiagnostics( param0 );
		
		}

//  452	ReturnCode stopHostBoardDiagnostics(  )
		case 452: {
		
			return stopHostBoardDiagnostics();
		
		}

//  504	ReturnCode setLockKey(  )
		case 504: {
		
			return setLockKey();
		
		}

//  505	ReturnCode importLockKey( LockKeyBlob )
		case 505: {
			// LockKeyBlob is decoded only here; the other lock key procedures 506 and 509 use
			// WrappedPassPhrase and KeyIDInfo.
			LockKeyBlob param0 = new LockKeyBlob ();
			param0.xdrDecode(s);
		
			return importLockKey( param0 );
		
		}

//  506	WrappedLockKeyReturn exportLockKey( WrappedPassPhrase )
		case 506: {
			WrappedPassPhrase param0 = new WrappedPassPhrase ();
			param0.xdrDecode(s);
		
			return exportLockKey( param0 );
		
		}

//  507	ReturnCode reprovisionDrive( DriveRefList )
		case 507: {
			DriveRefList param0 = new DriveRefList ();
			param0.xdrDecode(s);
		
			return reprovisionDrive( param0 );
		
		}

//  508	ReturnCode secureVolumeGroup( VolumeGroupRef )
		case 508: {
			VolumeGroupRef param0 = new VolumeGroupRef ();
			param0.xdrDecode(s);
		
			return secureVolumeGroup( param0 );
		
		}

//  509	WrappedLockKeyReturn createLockKey( KeyIDInfo )
		case 509: {
			// Last case in the switch; any procedure number above 509 has no case and reaches the
			// final return null.
			KeyIDInfo param0 = new KeyIDInfo ();
			param0.xdrDecode(s);
		
			return createLockKey( param0 );
		
		}

		}
		
		// Reached by procedure 60 and by 205–224, 227–234, 263–399, 406, 416–449, 453–503, any
		// number above 509 and any negative number. What reply, if any, goes back for null is
		// decided by the caller of processCall, not by this class.
		return null;
		
	}
	
}
