/*
 * Carries a HostBoardType tag and, only when the tag's value is 8, a DualPortIbTypeData body. Both
 * sit inside a length-prefixed block that the two XDR methods write and read in the same order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Host board type data, as HostBoard holds it.
 */
public class HostBoardTypeData implements XDRType, SYMbolAPIConstants {
  public HostBoardTypeData() {}

  private HostBoardType type = new HostBoardType();
  public HostBoardType getType() {return this.type;}

  private DualPortIbTypeData dualPortIbTypeData = new DualPortIbTypeData();
  public DualPortIbTypeData getDualPortIbTypeData() {return this.dualPortIbTypeData;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    type.xdrEncode(xdr);
    // Tags other than 8 send no body, so dualPortIbTypeData is left out of the stream even if it
    // holds data.
    switch (type.getValue()) {
      case 8: dualPortIbTypeData.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    type.xdrDecode(xdr);
    switch (type.getValue()) {
      // For any other tag the body is not read and keeps whatever it held before.
      case 8: dualPortIbTypeData.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
