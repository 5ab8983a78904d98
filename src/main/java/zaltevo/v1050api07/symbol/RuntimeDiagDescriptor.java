/*
 * Carries one test ID inside a length-prefixed record. The test ID is itself a bare int, so the
 * record body is that single int.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of issueRuntimeDiagnostics.
 */
public class RuntimeDiagDescriptor implements XDRType, SYMbolAPIConstants {
  public RuntimeDiagDescriptor() {}

  private RuntimeDiagTestID runtimeDiagTestID = new RuntimeDiagTestID();
  /**
   * There is no setter, so callers change the test through the returned object, e.g.
   * getRuntimeDiagTestID().setValue(n), and this record then encodes that value.
   */
  public RuntimeDiagTestID getRuntimeDiagTestID() {return this.runtimeDiagTestID;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    runtimeDiagTestID.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    runtimeDiagTestID.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
