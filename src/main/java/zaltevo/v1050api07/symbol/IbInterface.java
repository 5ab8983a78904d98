/*
 * Describes one interface, which IOInterfaceTypeData selects with tag 6, and serializes it as a
 * length-prefixed XDR block: a channel number, nine nested values, then two counted arrays of
 * supported link widths and speeds. Encode and decode walk the fields in the same order, and that
 * order is the wire format, so adding or moving a field means changing both methods. Some fields
 * have only a getter and others only a setter, so callers either read them or replace them.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Ib interface, as IOInterfaceTypeData holds it.
 */
public class IbInterface implements XDRType, SYMbolAPIConstants {
  public IbInterface() {}

  private int channel;
  public void setChannel(int aValue) {this.channel = aValue;}

  private ChannelPortRef channelPortRef = new ChannelPortRef();
  public ChannelPortRef getChannelPortRef() {return this.channelPortRef;}

  private IbLinkWidth currentLinkWidth = new IbLinkWidth();
  public IbLinkWidth getCurrentLinkWidth() {return this.currentLinkWidth;}

  private InterfaceSpeed currentSpeed = new InterfaceSpeed();
  public InterfaceSpeed getCurrentSpeed() {return this.currentSpeed;}

  private IbGlobalIdentifier globalIdentifier = new IbGlobalIdentifier();
  public IbGlobalIdentifier getGlobalIdentifier() {return this.globalIdentifier;}

  private InterfaceRef interfaceRef = new InterfaceRef();
  public InterfaceRef getInterfaceRef() {return this.interfaceRef;}

  private IbLinkState linkState = new IbLinkState();
  public IbLinkState getLinkState() {return this.linkState;}

  private IbLocalIdentifier localIdentifier = new IbLocalIdentifier();
  public IbLocalIdentifier getLocalIdentifier() {return this.localIdentifier;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private IbPortState portState = new IbPortState();
  public IbPortState getPortState() {return this.portState;}

  private IbLinkWidth[] supportedLinkWidth = new IbLinkWidth[0];
  public void setSupportedLinkWidth(IbLinkWidth[] aValue) {this.supportedLinkWidth = aValue;}

  private InterfaceSpeed[] supportedSpeed = new InterfaceSpeed[0];
  public void setSupportedSpeed(InterfaceSpeed[] aValue) {this.supportedSpeed = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    channelPortRef.xdrEncode(xdr);
    currentLinkWidth.xdrEncode(xdr);
    currentSpeed.xdrEncode(xdr);
    globalIdentifier.xdrEncode(xdr);
    interfaceRef.xdrEncode(xdr);
    linkState.xdrEncode(xdr);
    localIdentifier.xdrEncode(xdr);
    physicalLocation.xdrEncode(xdr);
    portState.xdrEncode(xdr);
    // Each array is sent as its length and then its elements, so two supported speeds write the
    // count 2 followed by two encoded InterfaceSpeed values; both arrays and all their elements
    // must be non-null.
    xdr.putInt(supportedLinkWidth.length);
    for (int i = 0; i < supportedLinkWidth.length; i++) supportedLinkWidth[i].xdrEncode(xdr);
    xdr.putInt(supportedSpeed.length);
    for (int i = 0; i < supportedSpeed.length; i++) supportedSpeed[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    channelPortRef.xdrDecode(xdr);
    currentLinkWidth.xdrDecode(xdr);
    currentSpeed.xdrDecode(xdr);
    globalIdentifier.xdrDecode(xdr);
    interfaceRef.xdrDecode(xdr);
    linkState.xdrDecode(xdr);
    localIdentifier.xdrDecode(xdr);
    physicalLocation.xdrDecode(xdr);
    portState.xdrDecode(xdr);
    // Decode replaces each array with a new one sized by the count read, creating and decoding one
    // element per slot; a count of 0 gives an empty array.
    supportedLinkWidth = new IbLinkWidth[xdr.getInt()];
    for (int i = 0; i < supportedLinkWidth.length; i++) {
      supportedLinkWidth[i] = new IbLinkWidth();
      supportedLinkWidth[i].xdrDecode(xdr);
    }
    supportedSpeed = new InterfaceSpeed[xdr.getInt()];
    for (int i = 0; i < supportedSpeed.length; i++) {
      supportedSpeed[i] = new InterfaceSpeed();
      supportedSpeed[i].xdrDecode(xdr);
    }
    // Any trailing bytes in the block beyond the two arrays are skipped, so the next reader starts
    // right after this interface.
    xdr.skip(len - xdr.getPosition());
  }
}
