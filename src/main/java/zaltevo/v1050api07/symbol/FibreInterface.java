/*
 * Serializes an interface's settings and status as one length-prefixed XDR record, writing fields
 * in declaration order and reading them back in the same order. There are no tags, so each field's
 * position on the wire is fixed. Nested types decode in place into the objects already held, while
 * the array, the opaque byte fields and the part string are replaced with newly read values.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Fibre interface, as IOInterfaceTypeData holds it.
 */
public class FibreInterface implements XDRType, SYMbolAPIConstants {
  public FibreInterface() {}

  private boolean chanMiswire;
  public void setChanMiswire(boolean aValue) {this.chanMiswire = aValue;}

  private int channel;
  public void setChannel(int aValue) {this.channel = aValue;}

  /**
   * Sent as a count followed by each ChannelPorts encoding; decode builds a fresh array of new
   * ChannelPorts objects.
   */
  private ChannelPorts[] channelPorts = new ChannelPorts[0];
  public void setChannelPorts(ChannelPorts[] aValue) {this.channelPorts = aValue;}

  /**
   * Both InterfaceSpeed fields decode in place, and their getters hand out those same objects, so
   * changes made through a getter reach the next encoding.
   */
  private InterfaceSpeed currentInterfaceSpeed = new InterfaceSpeed();
  public InterfaceSpeed getCurrentInterfaceSpeed() {return this.currentInterfaceSpeed;}
  public void setCurrentInterfaceSpeed(InterfaceSpeed aValue) {this.currentInterfaceSpeed = aValue;}

  /**
   * The three dds ints travel consecutively, in the order state, reason, who; reordering them in
   * one method would swap their values without raising any error.
   */
  private int ddsChannelState;
  public void setDdsChannelState(int aValue) {this.ddsChannelState = aValue;}

  private int ddsStateReason;
  public void setDdsStateReason(int aValue) {this.ddsStateReason = aValue;}

  private int ddsStateWho;
  public void setDdsStateWho(int aValue) {this.ddsStateWho = aValue;}

  private boolean esmMiswire;
  public void setEsmMiswire(boolean aValue) {this.esmMiswire = aValue;}

  private int hardAddress;
  public void setHardAddress(int aValue) {this.hardAddress = aValue;}

  /**
   * Only a getter exists, so interfaceRef is filled in place by xdrDecode or through the returned
   * object.
   */
  private InterfaceRef interfaceRef = new InterfaceRef();
  public InterfaceRef getInterfaceRef() {return this.interfaceRef;}

  private boolean isDegraded;
  public void setIsDegraded(boolean aValue) {this.isDegraded = aValue;}

  private boolean isLocal;
  public void setIsLocal(boolean aValue) {this.isLocal = aValue;}

  private LinkStatus linkStatus = new LinkStatus();
  public void setLinkStatus(LinkStatus aValue) {this.linkStatus = aValue;}

  private int loopID;
  public int getLoopID() {return this.loopID;}
  public void setLoopID(int aValue) {this.loopID = aValue;}

  /**
   * maxSpeed and speed are plain ints sent separately from the two InterfaceSpeed objects, and
   * neither method links their values.
   */
  private int maxSpeed;
  public void setMaxSpeed(int aValue) {this.maxSpeed = aValue;}

  private InterfaceSpeed maximumInterfaceSpeed = new InterfaceSpeed();
  public InterfaceSpeed getMaximumInterfaceSpeed() {return this.maximumInterfaceSpeed;}
  public void setMaximumInterfaceSpeed(InterfaceSpeed aValue) {this.maximumInterfaceSpeed = aValue;}

  /**
   * nodeName, portId, portName and reserved1 are opaque byte arrays: encode writes each array as
   * held, and decode replaces it with the array getOpaque returns. The getters expose the stored
   * array itself, so writing into it alters what is encoded next.
   */
  private byte[] nodeName = new byte[0];
  public byte[] getNodeName() {return this.nodeName;}
  public void setNodeName(byte[] aValue) {this.nodeName = aValue;}

  /**
   * Defaults to empty rather than null and is replaced by getString on decode.
   */
  private String part = "";
  public void setPart(String aValue) {this.part = aValue;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private byte[] portId = new byte[0];
  public byte[] getPortId() {return this.portId;}
  public void setPortId(byte[] aValue) {this.portId = aValue;}

  private byte[] portName = new byte[0];
  public byte[] getPortName() {return this.portName;}
  public void setPortName(byte[] aValue) {this.portName = aValue;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private int revision;
  public void setRevision(int aValue) {this.revision = aValue;}

  private int speed;
  public void setSpeed(int aValue) {this.speed = aValue;}

  private SpeedControl speedControl = new SpeedControl();
  public void setSpeedControl(SpeedControl aValue) {this.speedControl = aValue;}

  private boolean speedNegError;
  public void setSpeedNegError(boolean aValue) {this.speedNegError = aValue;}

  private FibreTopologyType topology = new FibreTopologyType();
  public void setTopology(FibreTopologyType aValue) {this.topology = aValue;}

  /**
   * Writes the fields in the order the decoder expects, so a new field must go at the same
   * position in both methods.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(chanMiswire);
    xdr.putInt(channel);
    xdr.putInt(channelPorts.length);
    for (int i = 0; i < channelPorts.length; i++) channelPorts[i].xdrEncode(xdr);
    currentInterfaceSpeed.xdrEncode(xdr);
    xdr.putInt(ddsChannelState);
    xdr.putInt(ddsStateReason);
    xdr.putInt(ddsStateWho);
    xdr.putBoolean(esmMiswire);
    xdr.putInt(hardAddress);
    interfaceRef.xdrEncode(xdr);
    xdr.putBoolean(isDegraded);
    xdr.putBoolean(isLocal);
    linkStatus.xdrEncode(xdr);
    xdr.putInt(loopID);
    xdr.putInt(maxSpeed);
    maximumInterfaceSpeed.xdrEncode(xdr);
    xdr.putOpaque(nodeName);
    xdr.putString(part);
    physicalLocation.xdrEncode(xdr);
    xdr.putOpaque(portId);
    xdr.putOpaque(portName);
    xdr.putOpaque(reserved1);
    xdr.putInt(revision);
    xdr.putInt(speed);
    speedControl.xdrEncode(xdr);
    xdr.putBoolean(speedNegError);
    topology.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // len marks the record's end: the length word's value plus the position just after that word.
    int len = xdr.getInt() + xdr.getPosition();
    chanMiswire = xdr.getBoolean();
    channel = xdr.getInt();
    // The count is read before the array is allocated; a count of 0 yields an empty array and no
    // element reads.
    channelPorts = new ChannelPorts[xdr.getInt()];
    for (int i = 0; i < channelPorts.length; i++) {
      channelPorts[i] = new ChannelPorts();
      channelPorts[i].xdrDecode(xdr);
    }
    currentInterfaceSpeed.xdrDecode(xdr);
    ddsChannelState = xdr.getInt();
    ddsStateReason = xdr.getInt();
    ddsStateWho = xdr.getInt();
    esmMiswire = xdr.getBoolean();
    hardAddress = xdr.getInt();
    interfaceRef.xdrDecode(xdr);
    isDegraded = xdr.getBoolean();
    isLocal = xdr.getBoolean();
    linkStatus.xdrDecode(xdr);
    loopID = xdr.getInt();
    maxSpeed = xdr.getInt();
    maximumInterfaceSpeed.xdrDecode(xdr);
    nodeName = xdr.getOpaque();
    part = xdr.getString();
    physicalLocation.xdrDecode(xdr);
    portId = xdr.getOpaque();
    portName = xdr.getOpaque();
    reserved1 = xdr.getOpaque();
    revision = xdr.getInt();
    speed = xdr.getInt();
    speedControl.xdrDecode(xdr);
    speedNegError = xdr.getBoolean();
    topology.xdrDecode(xdr);
    // Bytes left between the last field and len are skipped, which keeps a following record
    // aligned when the sender wrote more fields than are read here.
    xdr.skip(len - xdr.getPosition());
  }
}
