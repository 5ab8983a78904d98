/*
 * Writes a return code and, only when that code is 1 (RETCODE_OK in ReturnCode), a nested object
 * reference, all within a single length prefix.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of createSAPortGroup, getSAPort, createHost, createCluster and others. The payload is sent
 * only with return code 1.
 */
public class ReturnCodeWithRef implements XDRType, SYMbolAPIConstants {
  public ReturnCodeWithRef() {}

  private ReturnCode returnCode = new ReturnCode();
  public ReturnCode getReturnCode() {return this.returnCode;}
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  private SYMbolRef ref = new SYMbolRef();
  public SYMbolRef getRef() {return this.ref;}
  public void setRef(SYMbolRef aValue) {this.ref = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    returnCode.xdrEncode(xdr);
    switch (returnCode.getValue()) {
      // The reference record is written only on success; a ref set alongside an error code is
      // dropped from the output.
      case 1: ref.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    returnCode.xdrDecode(xdr);
    switch (returnCode.getValue()) {
      // For any other code the ref field is not touched, so it keeps the default object or
      // whatever an earlier decode left in it.
      case 1: ref.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
