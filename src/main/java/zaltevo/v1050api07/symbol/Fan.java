/*
 * Serializes a fan as a length-prefixed XDR record of four fields in a fixed order: the component
 * reference, the physical location, an opaque reserved block, then the status.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Fan, as ComponentBundle holds it.
 */
public class Fan implements XDRType, SYMbolAPIConstants {
  public Fan() {}

  /**
   * The getters return the held objects themselves, and xdrDecode fills them in place, so a caller
   * holding one sees it change on the next decode.
   */
  private ComponentRef fanRef = new ComponentRef();
  public ComponentRef getFanRef() {return this.fanRef;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private FanStatus status = new FanStatus();
  public FanStatus getStatus() {return this.status;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    fanRef.xdrEncode(xdr);
    physicalLocation.xdrEncode(xdr);
    xdr.putOpaque(reserved1);
    status.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    fanRef.xdrDecode(xdr);
    physicalLocation.xdrDecode(xdr);
    // reserved1 is replaced by the array getOpaque returns rather than filled in place.
    reserved1 = xdr.getOpaque();
    status.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
