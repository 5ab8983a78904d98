/*
 * Groups a location, an opaque reserved block, a status and a reference into one length-prefixed
 * XDR record. Each nested type writes and reads itself at its place in the shared stream.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Ups, as ComponentBundle holds it.
 */
public class Ups implements XDRType, SYMbolAPIConstants {
  public Ups() {}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private UpsStatus status = new UpsStatus();
  public UpsStatus getStatus() {return this.status;}

  private ComponentRef upsRef = new ComponentRef();
  public ComponentRef getUpsRef() {return this.upsRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    physicalLocation.xdrEncode(xdr);
    // reserved1 keeps its slot between location and status even when it is empty, because decode
    // always reads an opaque at this point.
    xdr.putOpaque(reserved1);
    status.xdrEncode(xdr);
    upsRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    physicalLocation.xdrDecode(xdr);
    // The decoded bytes replace the array rather than filling the old one.
    reserved1 = xdr.getOpaque();
    status.xdrDecode(xdr);
    upsRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
