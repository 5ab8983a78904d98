/*
 * Carries a return code and, only when that code's value is 1, a counted list of dependency types,
 * all inside one length-framed XDR structure whose leading length lets the decoder skip anything
 * it did not read.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getImportDependencies. The payload is sent only with return code 1.
 */
public class ImportDependenciesReturned implements XDRType, SYMbolAPIConstants {
  public ImportDependenciesReturned() {}

  private ReturnCode returnCode = new ReturnCode();
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  private ImportDependencyType[] dependencyTypes = new ImportDependencyType[0];
  public void setDependencyTypes(ImportDependencyType[] aValue) {this.dependencyTypes = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    returnCode.xdrEncode(xdr);
    // Any code other than 1 writes no list, so dependencyTypes is ignored then.
    switch (returnCode.getValue()) {
      case 1:
        xdr.putInt(dependencyTypes.length);
        for (int i = 0; i < dependencyTypes.length; i++) dependencyTypes[i].xdrEncode(xdr);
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
        // A negative count from the wire makes this allocation throw NegativeArraySizeException.
        dependencyTypes = new ImportDependencyType[xdr.getInt()];
        for (int i = 0; i < dependencyTypes.length; i++) {
          dependencyTypes[i] = new ImportDependencyType();
          dependencyTypes[i].xdrDecode(xdr);
        }
        break;
      // For codes other than 1, dependencyTypes is not reset and keeps the array it held before.
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
