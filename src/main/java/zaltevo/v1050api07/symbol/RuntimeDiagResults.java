/*
 * Result record with two counted arrays of per-test results and, between them, a return code and a
 * status code. Wire order is extended results, return code, status code, test results, and
 * xdrDecode reads in exactly that order. Each result element is itself length-prefixed, and both
 * arrays are rebuilt on decode with new elements.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of issueRuntimeDiagnostics.
 */
public class RuntimeDiagResults implements XDRType, SYMbolAPIConstants {
  public RuntimeDiagResults() {}

  private RuntimeDiagTestResults[] extendedTestResults = new RuntimeDiagTestResults[0];
  public void setExtendedTestResults(RuntimeDiagTestResults[] aValue) {this.extendedTestResults = aValue;}

  private ReturnCode returnCode = new ReturnCode();
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  /**
   * A second ReturnCode instance, separate from returnCode; both are bare ints on the wire.
   */
  private ReturnCode statusCode = new ReturnCode();
  public void setStatusCode(ReturnCode aValue) {this.statusCode = aValue;}

  private RuntimeDiagTestResults[] testResults = new RuntimeDiagTestResults[0];
  public void setTestResults(RuntimeDiagTestResults[] aValue) {this.testResults = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // Each array is preceded by its element count. Neither array may be null, and an empty one
    // writes just the count 0.
    xdr.putInt(extendedTestResults.length);
    for (int i = 0; i < extendedTestResults.length; i++) extendedTestResults[i].xdrEncode(xdr);
    returnCode.xdrEncode(xdr);
    statusCode.xdrEncode(xdr);
    xdr.putInt(testResults.length);
    for (int i = 0; i < testResults.length; i++) testResults[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Counts are read only as their fields are reached, so the second count comes after the two
    // codes.
    extendedTestResults = new RuntimeDiagTestResults[xdr.getInt()];
    for (int i = 0; i < extendedTestResults.length; i++) {
      extendedTestResults[i] = new RuntimeDiagTestResults();
      extendedTestResults[i].xdrDecode(xdr);
    }
    returnCode.xdrDecode(xdr);
    statusCode.xdrDecode(xdr);
    testResults = new RuntimeDiagTestResults[xdr.getInt()];
    for (int i = 0; i < testResults.length; i++) {
      testResults[i] = new RuntimeDiagTestResults();
      testResults[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
