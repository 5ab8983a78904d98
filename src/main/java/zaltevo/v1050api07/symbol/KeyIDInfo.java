/*
 * Bundles a lock key identifier and a pass phrase as two variable-length byte strings. Encode
 * writes them after a length prefix, identifier first, and decode must read them in that order or
 * the two would swap. Both start as empty arrays, so an unset field encodes as a zero-length
 * opaque.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of createLockKey.
 */
public class KeyIDInfo implements XDRType, SYMbolAPIConstants {
  public KeyIDInfo() {}

  private byte[] lockKeyID = new byte[0];
  public byte[] getLockKeyID() {return this.lockKeyID;}
  public void setLockKeyID(byte[] aValue) {this.lockKeyID = aValue;}

  private byte[] passPhrase = new byte[0];
  public byte[] getPassPhrase() {return this.passPhrase;}
  public void setPassPhrase(byte[] aValue) {this.passPhrase = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putOpaque(lockKeyID);
    xdr.putOpaque(passPhrase);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Each read replaces the held array rather than filling it.
    lockKeyID = xdr.getOpaque();
    passPhrase = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
