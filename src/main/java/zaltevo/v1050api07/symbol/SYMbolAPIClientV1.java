/*
 * Wraps each SYMbol procedure as a method that hands call a procedure number, an argument and an
 * empty result object, then casts what comes back. call numbers each message with a fresh xid,
 * sends it over the shared TCPChannel and decodes the reply into the result. Authenticated calls
 * first run a nested getChangeState through call, then sign the message with SYMbolAuthGenerator
 * using saId from bindToController and the password from setPassword, so both should be set before
 * any call that passes true. call is synchronized, so one client serves one request at a time.
 */
package zaltevo.v1050api07.symbol;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import zaltevo.v1050api07.jrpc.RPCCallMsg;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.RPCMsg;
import zaltevo.v1050api07.jrpc.TCPChannel;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;
import zaltevo.v1050api07.jrpc.XDRstring;
import zaltevo.v1050api07.jrpc.XDRvoid;

/**
 * Client of the SYMbol RPC program (1398361410, version 1) over one TCP connection. Through an
 * agent (SimulatorServer) a connection is bound to one array with bindToController before any
 * other call. Calls that change the array carry a SYMbolAuthentication credential made with the
 * array's current config generation and password. A reply that is not accepted with SUCCESS
 * throws RPCError with the reply's status.
 */
public class SYMbolAPIClientV1 implements SYMbolAPIConstants {
  /**
   * Procedure numbers sent in the call header; each must match the number the server uses for that
   * procedure, and they are not listed in numeric order.
   */
  static public final int PROC_discoverControllers = 1;
  static public final int PROC_bindToController = 2;
  static public final int PROC_getObjectGraph = 40;
  static public final int PROC_getChangeState = 48;
  static public final int PROC_getMelExtent = 51;
  static public final int PROC_getMelEntries = 52;
  static public final int PROC_getCriticalMelEntries = 53;
  static public final int PROC_stateCapture = 84;
  static public final int PROC_getReadLinkStatus = 102;
  static public final int PROC_startSAIdentification = 32;
  static public final int PROC_stopIdentification = 34;
  static public final int PROC_resetController = 92;
  static public final int PROC_loadControllerFirmware = 14;
  static public final int PROC_loadControllerNVSRAM = 15;
  static public final int PROC_activateStagedControllerFirmware = 135;
  static public final int PROC_invalidateStagedControllerFirmware = 136;
  static public final int PROC_getPRegistrations = 165;
  static public final int PROC_validatePassword = 202;
  static public final int PROC_setLockKey = 504;
  static public final int PROC_exportLockKey = 506;
  static public final int PROC_reprovisionDrive = 507;
  static public final int PROC_createLockKey = 509;
  static public final int PROC_createHostPort = 73;
  static public final int PROC_deleteHostPort = 74;
  static public final int PROC_setSAUserLabel = 27;
  static public final int PROC_setSAPassword = 56;
  static public final int PROC_assignSpecificDrivesAsHotSpares = 5;
  static public final int PROC_getVolumeCandidates = 6;
  static public final int PROC_createVolume = 7;
  static public final int PROC_createHost = 66;
  static public final int PROC_createLUNMapping = 77;
  static public final int PROC_enableFeature = 82;
  static public final int PROC_getHotSpareCandidates = 142;
  static public final int PROC_startChannelDiagnostics = 410;
  static public final int PROC_stopChannelDiagnostics = 411;
  static public final int PROC_getChannelDiagnosticsResults = 412;
  static public final int PROC_setInitiatorProperties = 194;
  static public final int PROC_setIscsiEntityProperties = 195;
  static public final int PROC_setIscsiInterfaceProperties = 196;
  static public final int PROC_setTargetProperties = 197;
  static public final int PROC_setEthernetInterfaceProperties = 407;

  /**
   * Kept beside the channel so call can read the local address that goes into credentials.
   */
  private Socket socket;
  private TCPChannel channel;
  /**
   * Last xid used; call pre-increments it, so the first message carries 1.
   */
  private int xid = 0;
  /**
   * Starts with an empty world wide name and is replaced only after bindToController returns
   * without throwing.
   */
  private SAIdentifier saId = new SAIdentifier();
  /**
   * Hashed into each authenticated call's digest.
   */
  private String password = "";

  /** Connects to the agent or array at host and port; useTCP is the only transport offered. */
  public SYMbolAPIClientV1(InetAddress host, int port, boolean useTCP) throws RPCError, IOException {
    // Connects at construction; a failure throws IOException and no client is made.
    socket = new Socket(host, port);
    channel = new TCPChannel(socket);
  }

  /**
   * Takes effect on the next authenticated call; nothing is sent here.
   */
  public void setPassword(String aValue) {password = aValue;}

  public void close() throws IOException {
    channel.close();
  }

  public DiscoveryResponse discoverControllers() throws RPCError, IOException {
    // Passes false, so it needs no saId or password and can run before bindToController; XDRvoid
    // is the empty argument.
    return (DiscoveryResponse) call(PROC_discoverControllers, new XDRvoid(), new DiscoveryResponse(), false);
  }

  /** Binds the connection to the array of the descriptor; later calls authenticate with its id. */
  public ReturnCode bindToController(ControllerDescriptor descriptor) throws RPCError, IOException {
    // Bound only on success: if call throws, saId keeps its earlier value and later credentials
    // still name the old array.
    ReturnCode rc = (ReturnCode) call(PROC_bindToController, descriptor, new ReturnCode(), false);
    // Taken from the descriptor rather than from the reply, which is a bare ReturnCode.
    saId = descriptor.getSaId();
    return rc;
  }

  public ObjectBundle getObjectGraph() throws RPCError, IOException {
    return (ObjectBundle) call(PROC_getObjectGraph, new XDRvoid(), new ObjectBundle(), false);
  }

  public ChangeState getChangeState(ChangeQueryDescriptor descriptor) throws RPCError, IOException {
    // Also run by call itself, with an empty descriptor, to fetch the config generation for each
    // authenticated call.
    return (ChangeState) call(PROC_getChangeState, descriptor, new ChangeState(), false);
  }

  public MelExtent getMelExtent() throws RPCError, IOException {
    return (MelExtent) call(PROC_getMelExtent, new XDRvoid(), new MelExtent(), false);
  }

  public MelEntryList getMelEntries(MelExtent extent) throws RPCError, IOException {
    return (MelEntryList) call(PROC_getMelEntries, extent, new MelEntryList(), false);
  }

  public MelEntryList getCriticalMelEntries(MelExtent extent) throws RPCError, IOException {
    return (MelEntryList) call(PROC_getCriticalMelEntries, extent, new MelEntryList(), false);
  }

  public ReturnCodeWithOpaqueData stateCapture(XDRstring command) throws RPCError, IOException {
    // Authenticated although it returns data: it passes true, so it costs a getChangeState round
    // trip first.
    return (ReturnCodeWithOpaqueData) call(PROC_stateCapture, command, new ReturnCodeWithOpaqueData(), true);
  }

  public RLSResults getReadLinkStatus(RLSCommandDescriptor descriptor) throws RPCError, IOException {
    return (RLSResults) call(PROC_getReadLinkStatus, descriptor, new RLSResults(), false);
  }

  public ReturnCode startSAIdentification() throws RPCError, IOException {
    return (ReturnCode) call(PROC_startSAIdentification, new XDRvoid(), new ReturnCode(), false);
  }

  public ReturnCode stopIdentification() throws RPCError, IOException {
    return (ReturnCode) call(PROC_stopIdentification, new XDRvoid(), new ReturnCode(), false);
  }

  public ReturnCode resetController(ControllerRef controller) throws RPCError, IOException {
    // Each call passing true, like this one, makes two round trips: getChangeState, then the
    // signed request.
    return (ReturnCode) call(PROC_resetController, controller, new ReturnCode(), true);
  }

  public ReturnCode loadControllerFirmware(FirmwareUpdateDescriptor descriptor) throws RPCError, IOException {
    return (ReturnCode) call(PROC_loadControllerFirmware, descriptor, new ReturnCode(), true);
  }

  public ReturnCode loadControllerNVSRAM(FirmwareUpdateDescriptor descriptor) throws RPCError, IOException {
    return (ReturnCode) call(PROC_loadControllerNVSRAM, descriptor, new ReturnCode(), true);
  }

  public ReturnCode activateStagedControllerFirmware() throws RPCError, IOException {
    return (ReturnCode) call(PROC_activateStagedControllerFirmware, new XDRvoid(), new ReturnCode(), true);
  }

  public ReturnCode invalidateStagedControllerFirmware() throws RPCError, IOException {
    return (ReturnCode) call(PROC_invalidateStagedControllerFirmware, new XDRvoid(), new ReturnCode(), true);
  }

  public PRegistrationList getPRegistrations() throws RPCError, IOException {
    return (PRegistrationList) call(PROC_getPRegistrations, new XDRvoid(), new PRegistrationList(), false);
  }

  public ReturnCode validatePassword() throws RPCError, IOException {
    // The digest here covers only the encoded header, since XDRvoid adds nothing to the message.
    return (ReturnCode) call(PROC_validatePassword, new XDRvoid(), new ReturnCode(), true);
  }

  public ReturnCode setLockKey() throws RPCError, IOException {
    return (ReturnCode) call(PROC_setLockKey, new XDRvoid(), new ReturnCode(), true);
  }

  public WrappedLockKeyReturn exportLockKey(WrappedPassPhrase passPhrase) throws RPCError, IOException {
    return (WrappedLockKeyReturn) call(PROC_exportLockKey, passPhrase, new WrappedLockKeyReturn(), true);
  }

  public ReturnCode reprovisionDrive(DriveRefList drives) throws RPCError, IOException {
    return (ReturnCode) call(PROC_reprovisionDrive, drives, new ReturnCode(), true);
  }

  public WrappedLockKeyReturn createLockKey(KeyIDInfo keyIDInfo) throws RPCError, IOException {
    return (WrappedLockKeyReturn) call(PROC_createLockKey, keyIDInfo, new WrappedLockKeyReturn(), true);
  }

  public ReturnCodeWithRef createHostPort(HostPortCreationDescriptor descriptor) throws RPCError, IOException {
    return (ReturnCodeWithRef) call(PROC_createHostPort, descriptor, new ReturnCodeWithRef(), true);
  }

  public ReturnCode deleteHostPort(HostPortRef hostPortRef) throws RPCError, IOException {
    return (ReturnCode) call(PROC_deleteHostPort, hostPortRef, new ReturnCode(), true);
  }

  public ReturnCode setSAUserLabel(UserAssignedLabel label) throws RPCError, IOException {
    return (ReturnCode) call(PROC_setSAUserLabel, label, new ReturnCode(), true);
  }

  public ReturnCode setSAPassword(EncryptedPassword password) throws RPCError, IOException {
    // The parameter named password shadows the field, so this sends the given EncryptedPassword
    // while the credential is still built from the field, which changes only through setPassword.
    return (ReturnCode) call(PROC_setSAPassword, password, new ReturnCode(), true);
  }

  public ReturnCode assignSpecificDrivesAsHotSpares(DriveRefList drives) throws RPCError, IOException {
    return (ReturnCode) call(PROC_assignSpecificDrivesAsHotSpares, drives, new ReturnCode(), true);
  }

  public VolumeCandidateList getVolumeCandidates(VolumeCandidateRequest request) throws RPCError, IOException {
    // Passes false, so there is no credential and no getChangeState round trip.
    return (VolumeCandidateList) call(PROC_getVolumeCandidates, request, new VolumeCandidateList(), false);
  }

  public ReturnCode createVolume(VolumeCreationDescriptor descriptor) throws RPCError, IOException {
    return (ReturnCode) call(PROC_createVolume, descriptor, new ReturnCode(), true);
  }

  public ReturnCodeWithRef createHost(HostCreationDescriptor descriptor) throws RPCError, IOException {
    return (ReturnCodeWithRef) call(PROC_createHost, descriptor, new ReturnCodeWithRef(), true);
  }

  public ReturnCodeWithRef createLUNMapping(LUNMappingCreationDescriptor descriptor) throws RPCError, IOException {
    return (ReturnCodeWithRef) call(PROC_createLUNMapping, descriptor, new ReturnCodeWithRef(), true);
  }

  public ReturnCode enableFeature(FeatureKey key) throws RPCError, IOException {
    return (ReturnCode) call(PROC_enableFeature, key, new ReturnCode(), true);
  }

  public HotSpareCandidateList getHotSpareCandidates(PhysicalDriveType type) throws RPCError, IOException {
    return (HotSpareCandidateList) call(PROC_getHotSpareCandidates, type, new HotSpareCandidateList(), false);
  }

  public ReturnCode startChannelDiagnostics(ChannelDiagnosticDescriptor descriptor) throws RPCError, IOException {
    return (ReturnCode) call(PROC_startChannelDiagnostics, descriptor, new ReturnCode(), true);
  }

  /**
   * Unauthenticated, as getChannelDiagnosticsResults: while the diagnostics run, the array
   * refuses getChangeState, which an authenticated call sends first.
   */
  public ReturnCode stopChannelDiagnostics() throws RPCError, IOException {
    return (ReturnCode) call(PROC_stopChannelDiagnostics, new XDRvoid(), new ReturnCode(), false);
  }

  public ChannelDiagResultsReturned getChannelDiagnosticsResults() throws RPCError, IOException {
    // Passes false for the same reason as stopChannelDiagnostics.
    return (ChannelDiagResultsReturned) call(PROC_getChannelDiagnosticsResults, new XDRvoid(), new ChannelDiagResultsReturned(), false);
  }

  public ReturnCode setInitiatorProperties(InitiatorPropertiesUpdateDescriptor descriptor) throws RPCError, IOException {
    return (ReturnCode) call(PROC_setInitiatorProperties, descriptor, new ReturnCode(), true);
  }

  public ReturnCode setIscsiEntityProperties(IscsiEntityPropertiesUpdateDescriptor descriptor) throws RPCError, IOException {
    return (ReturnCode) call(PROC_setIscsiEntityProperties, descriptor, new ReturnCode(), true);
  }

  public ReturnCode setIscsiInterfaceProperties(IscsiInterfacePropertiesUpdateDescriptor descriptor) throws RPCError, IOException {
    return (ReturnCode) call(PROC_setIscsiInterfaceProperties, descriptor, new ReturnCode(), true);
  }

  public ReturnCode setTargetProperties(TargetPropertiesUpdateDescriptor descriptor) throws RPCError, IOException {
    return (ReturnCode) call(PROC_setTargetProperties, descriptor, new ReturnCode(), true);
  }

  public ReturnCode setEthernetInterfaceProperties(EthernetInterfacePropertiesUpdateDescriptor descriptor) throws RPCError, IOException {
    return (ReturnCode) call(PROC_setEthernetInterfaceProperties, descriptor, new ReturnCode(), true);
  }

  /**
   * Sends one call and decodes its result into result. An authenticated call first asks the
   * array for its config generation (getChangeState without waiting).
   */
  synchronized XDRType call(int procedure, XDRType argument, XDRType result, boolean authenticated)
      throws RPCError, IOException {
    RPCMsg msg = new RPCMsg();
    // Pre-incremented inside the synchronized method, so each message gets its own xid; the outer
    // call takes its xid before a nested getChangeState takes the next, e.g. outer 5, nested 6.
    msg.setXid(++xid);
    RPCCallMsg callMsg = msg.getBody().getCallMsg();
    // Program and version numbers are the same for every procedure of this client.
    callMsg.setProgramNo(1398361410);
    callMsg.setVersionNo(1);
    callMsg.setProcedure(procedure);
    if (authenticated) {
      // The client IP comes from this socket's local address, the address this end of the
      // connection is bound to.
      SYMbolAuthGenerator generator = new SYMbolAuthGenerator(socket.getLocalAddress(), saId);
      // Reentrant: this thread already holds the lock, so the nested call runs its own full send
      // and receive before signing continues.
      generator.setConfigGeneration(getChangeState(new ChangeQueryDescriptor()).getConfigGeneration());
      generator.setPassword(password);
      // The initial credential must be in the header before encoding, because the digest is taken
      // over the message as it looks with it.
      callMsg.setCredential(generator.getInitialAuthData());
      XDROutputStream signed = new XDROutputStream();
      // Header and argument are encoded into a separate stream just for the digest; out below
      // encodes them again.
      msg.xdrEncode(signed);
      argument.xdrEncode(signed);
      // Replacing the credential changes the header, so the bytes sent differ from the bytes
      // hashed; the array must rebuild the initial form to check the digest.
      callMsg.setCredential(generator.getFinalAuthData(callMsg.getCredential(), signed.getMessage()));
    }
    // Encoded after the credential is final, so the message carries the signed credential.
    XDROutputStream out = new XDROutputStream();
    msg.xdrEncode(out);
    argument.xdrEncode(out);
    channel.sendMsg(out.getMessage());

    // Blocks for the reply; since call is synchronized, the next message on the channel is taken
    // as the answer to this request.
    XDRInputStream in = new XDRInputStream(channel.receiveMsg());
    RPCMsg reply = new RPCMsg();
    reply.xdrDecode(in);
    // Any reply status other than 0 means the call was not accepted, and the body is not decoded.
    if (reply.getBody().getReplyMsg().getReplyStatus() != 0)
      throw new RPCError("MSG_DENIED");
    // Accept status from the accepted reply; 0 is success.
    int status = reply.getBody().getReplyMsg().getAcceptedReply().getBody().getStatus().getValue();
    if (status != 0)
      throw new RPCError("ACCEPT_STATUS_" + status);
    // The result is read from the same stream right after the reply header, into the object the
    // caller passed.
    result.xdrDecode(in);
    return result;
  }
}
