/*
 * Groups a test ID, level and status, each a bare enumerated int, into one length-prefixed record,
 * so its body is three ints in that order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Runtime diag test results, as RuntimeDiagResults holds it.
 */
public class RuntimeDiagTestResults implements XDRType, SYMbolAPIConstants {
  public RuntimeDiagTestResults() {}

  private RuntimeDiagTestID testID = new RuntimeDiagTestID();
  public RuntimeDiagTestID getTestID() {return this.testID;}
  public void setTestID(RuntimeDiagTestID aValue) {this.testID = aValue;}

  private RuntimeDiagTestLevel testLevel = new RuntimeDiagTestLevel();
  public RuntimeDiagTestLevel getTestLevel() {return this.testLevel;}
  public void setTestLevel(RuntimeDiagTestLevel aValue) {this.testLevel = aValue;}

  private RuntimeDiagTestStatus testStatus = new RuntimeDiagTestStatus();
  public RuntimeDiagTestStatus getTestStatus() {return this.testStatus;}
  public void setTestStatus(RuntimeDiagTestStatus aValue) {this.testStatus = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The value from prepareLength is passed to setLength after the three members are written, so
    // the length the decoder reads first covers them.
    int len = xdr.prepareLength();
    testID.xdrEncode(xdr);
    testLevel.xdrEncode(xdr);
    testStatus.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    testID.xdrDecode(xdr);
    testLevel.xdrDecode(xdr);
    testStatus.xdrDecode(xdr);
    // If the declared length exceeds what the three ints used, e.g. 16 against 12 consumed, the
    // skip of 4 lands on the next record.
    xdr.skip(len - xdr.getPosition());
  }
}
