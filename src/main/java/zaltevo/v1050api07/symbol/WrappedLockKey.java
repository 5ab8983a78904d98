/*
 * Holds two byte arrays, a lock key identifier and a wrapped key, in one length-framed XDR record.
 * The identifier is sent before the key, each as an opaque item.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Wrapped lock key, as LockKeyBlob holds it.
 */
public class WrappedLockKey implements XDRType, SYMbolAPIConstants {
  public WrappedLockKey() {}

  private byte[] lockKeyID = new byte[0];
  /**
   * The getter and setter share the array with the caller, with no copy. Later changes to it show
   * up in the next encode.
   */
  public byte[] getLockKeyID() {return this.lockKeyID;}
  public void setLockKeyID(byte[] aValue) {this.lockKeyID = aValue;}

  private byte[] wrappedLockKey = new byte[0];
  public byte[] getWrappedLockKey() {return this.wrappedLockKey;}
  public void setWrappedLockKey(byte[] aValue) {this.wrappedLockKey = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // The order identifier then key must match xdrDecode, since both are opaque items with nothing
    // else on the wire to tell them apart.
    xdr.putOpaque(lockKeyID);
    xdr.putOpaque(wrappedLockKey);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    lockKeyID = xdr.getOpaque();
    // Decoding replaces both fields with the arrays getOpaque returns, so arrays obtained through
    // the getters earlier keep their old contents.
    wrappedLockKey = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
