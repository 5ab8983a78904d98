/*
 * Wraps one ReturnCode in a length-framed XDR record: encode reserves a length slot, writes the
 * code, then fills the slot; decode reads the length, decodes the code into the object it already
 * holds and skips any bytes left in the frame.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getPendingHosts.
 */
public class CheckedPendingHostListReturned implements XDRType, SYMbolAPIConstants {
  public CheckedPendingHostListReturned() {}

  private ReturnCode returnCode = new ReturnCode();
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    returnCode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    returnCode.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
