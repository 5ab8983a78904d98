/*
 * Wraps a single snapshot reference in a length-prefixed XDR record, so the reference's own bytes
 * sit inside the outer length.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of recreateSnapshot, setSnapshotParams.
 */
public class SnapshotParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public SnapshotParamsUpdateDescriptor() {}

  /**
   * Getter only; callers set the reference in place.
   */
  private SYMbolRef snapRef = new SYMbolRef();
  public SYMbolRef getSnapRef() {return this.snapRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    snapRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Whatever follows snapRef inside the stated length is skipped, not read.
    int len = xdr.getInt() + xdr.getPosition();
    snapRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
