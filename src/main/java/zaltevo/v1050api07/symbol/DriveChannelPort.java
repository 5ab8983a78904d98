/*
 * Describes one drive channel port by channel number, parent, port reference and port type, and
 * serializes these as a length-prefixed struct in that order. The port reference has a getter but
 * no setter, so callers change it by mutating the returned object or by decoding.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Drive channel port, as StorageArray holds it.
 */
public class DriveChannelPort implements XDRType, SYMbolAPIConstants {
  public DriveChannelPort() {}

  private int channel;
  public int getChannel() {return this.channel;}
  public void setChannel(int aValue) {this.channel = aValue;}

  private DriveChannelParent parentType = new DriveChannelParent();
  public DriveChannelParent getParentType() {return this.parentType;}
  public void setParentType(DriveChannelParent aValue) {this.parentType = aValue;}

  private DriveChannelPortRef portRef = new DriveChannelPortRef();
  public DriveChannelPortRef getPortRef() {return this.portRef;}

  private DriveChannelPortType portType = new DriveChannelPortType();
  public void setPortType(DriveChannelPortType aValue) {this.portType = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    parentType.xdrEncode(xdr);
    portRef.xdrEncode(xdr);
    portType.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // len marks the struct's absolute end. After portType, skip moves the stream there, so a
    // length word that covers extra trailing data still leaves the stream at the next item.
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    parentType.xdrDecode(xdr);
    portRef.xdrDecode(xdr);
    portType.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
