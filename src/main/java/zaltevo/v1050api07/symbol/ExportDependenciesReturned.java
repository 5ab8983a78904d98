/*
 * Pairs a return code with a counted list of export dependencies that is present only when the
 * code's value is 1, framed as one length-prefixed XDR record.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getExportDependencies. The payload is sent only with return code 1.
 */
public class ExportDependenciesReturned implements XDRType, SYMbolAPIConstants {
  public ExportDependenciesReturned() {}

  private ReturnCode returnCode = new ReturnCode();
  public ReturnCode getReturnCode() {return this.returnCode;}

  private ExportDependency[] dependency = new ExportDependency[0];
  public void setDependency(ExportDependency[] aValue) {this.dependency = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    returnCode.xdrEncode(xdr);
    // Example: code 1 with two dependencies writes the code, the count 2, then both entries; any
    // other code writes the code alone.
    switch (returnCode.getValue()) {
      case 1:
        xdr.putInt(dependency.length);
        for (int i = 0; i < dependency.length; i++) dependency[i].xdrEncode(xdr);
        break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    returnCode.xdrDecode(xdr);
    switch (returnCode.getValue()) {
      case 1:
        // The list is rebuilt with a new ExportDependency in each slot; a count of 0 gives an
        // empty array.
        dependency = new ExportDependency[xdr.getInt()];
        for (int i = 0; i < dependency.length; i++) {
          dependency[i] = new ExportDependency();
          dependency[i].xdrDecode(xdr);
        }
        break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
