/*
 * Carries one ExtendedComponentLocationType inside a length-prefixed XDR record, which gives the
 * bare enumerated int framing that lets a reader pass over any extra bytes.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Extended component location, as MelEntry holds it.
 */
public class ExtendedComponentLocation implements XDRType, SYMbolAPIConstants {
  public ExtendedComponentLocation() {}

  private ExtendedComponentLocationType extLocType = new ExtendedComponentLocationType();
  public void setExtLocType(ExtendedComponentLocationType aValue) {this.extLocType = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    extLocType.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // getInt runs before getPosition, so len is the offset just past the length word plus its
    // value; a length of 8 read ending at offset 104 gives 112, and after the 4-byte int is read
    // the skip passes the remaining 4 bytes.
    int len = xdr.getInt() + xdr.getPosition();
    extLocType.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
