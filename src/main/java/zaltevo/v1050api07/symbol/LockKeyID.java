/*
 * Pairs a lock key identifier's raw bytes with the reference token that names it. Encode writes
 * the opaque bytes and then the reference, inside a length prefix, and decode reads them in that
 * order. Decode replaces the byte array but fills the existing reference object. An unset
 * identifier stays an empty array and encodes as a zero-length opaque.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Lock key ID, as ObjectBundle holds it.
 */
public class LockKeyID implements XDRType, SYMbolAPIConstants {
  public LockKeyID() {}

  private byte[] lockKeyID = new byte[0];
  public byte[] getLockKeyID() {return this.lockKeyID;}
  public void setLockKeyID(byte[] aValue) {this.lockKeyID = aValue;}

  private LockKeyIDRef lockKeyIDRef = new LockKeyIDRef();
  public LockKeyIDRef getLockKeyIDRef() {return this.lockKeyIDRef;}
  public void setLockKeyIDRef(LockKeyIDRef aValue) {this.lockKeyIDRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putOpaque(lockKeyID);
    lockKeyIDRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    lockKeyID = xdr.getOpaque();
    lockKeyIDRef.xdrDecode(xdr);
    // Skips trailing bytes not read above.
    xdr.skip(len - xdr.getPosition());
  }
}
