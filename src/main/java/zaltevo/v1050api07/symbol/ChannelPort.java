/*
 * Describes one channel port as channel number, channel type, physical location, port number,
 * parent and port reference, written in that order inside a length-framed body. The parent is a
 * union whose size depends on its type, and it carries its own length word.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Channel port, as StorageArray holds it.
 */
public class ChannelPort implements XDRType, SYMbolAPIConstants {
  public ChannelPort() {}

  private int channel;
  public void setChannel(int aValue) {this.channel = aValue;}

  private ChannelType channelType = new ChannelType();
  public ChannelType getChannelType() {return this.channelType;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private int portNumber;
  public void setPortNumber(int aValue) {this.portNumber = aValue;}

  private ChannelPortParent portParent = new ChannelPortParent();
  public ChannelPortParent getPortParent() {return this.portParent;}

  private ChannelPortRef portRef = new ChannelPortRef();
  public ChannelPortRef getPortRef() {return this.portRef;}

  /**
   * channel and portNumber are bare ints; the other four fields encode themselves, so their
   * classes decide their wire size.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    channelType.xdrEncode(xdr);
    physicalLocation.xdrEncode(xdr);
    xdr.putInt(portNumber);
    portParent.xdrEncode(xdr);
    portRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  /**
   * Nested fields decode in place into the objects the getters return, so references obtained
   * earlier see the new values.
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    channelType.xdrDecode(xdr);
    physicalLocation.xdrDecode(xdr);
    portNumber = xdr.getInt();
    portParent.xdrDecode(xdr);
    portRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
