/*
 * Writes a return code and then, through a switch on its value, optionally a counted byte block,
 * all inside one length prefix. Readers must decode the code before they know whether data
 * follows.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of stateCapture. The payload is sent only with return code 1.
 */
public class ReturnCodeWithOpaqueData implements XDRType, SYMbolAPIConstants {
  public ReturnCodeWithOpaqueData() {}

  private ReturnCode returnCode = new ReturnCode();
  public ReturnCode getReturnCode() {return this.returnCode;}
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  private byte[] data = new byte[0];
  public byte[] getData() {return this.data;}
  public void setData(byte[] aValue) {this.data = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    returnCode.xdrEncode(xdr);
    // Only the value 1, RETCODE_OK in ReturnCode, adds the opaque block; with an error code, data
    // is left out of the output even if it was set.
    switch (returnCode.getValue()) {
      case 1: xdr.putOpaque(data); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    returnCode.xdrDecode(xdr);
    switch (returnCode.getValue()) {
      // With any other code, data is not assigned and keeps what it held before, which is the
      // empty array on a new object.
      case 1: data = xdr.getOpaque(); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
