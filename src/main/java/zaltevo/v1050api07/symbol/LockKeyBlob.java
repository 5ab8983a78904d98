/*
 * Wraps a single wrapped lock key in a length-framed body; encode and decode each delegate to the
 * key's own coding between the length steps. The key object has no setter and is decoded in place.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of importLockKey.
 */
public class LockKeyBlob implements XDRType, SYMbolAPIConstants {
  public LockKeyBlob() {}

  private WrappedLockKey lockKey = new WrappedLockKey();
  public WrappedLockKey getLockKey() {return this.lockKey;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    lockKey.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    lockKey.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
