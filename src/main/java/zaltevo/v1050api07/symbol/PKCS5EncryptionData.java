/*
 * Holds cipher text, an iteration count and a salt as one length-framed record: two opaque byte
 * arrays with an int between them, written and read in that order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * PKCS5 encryption data, as EncryptedPassword holds it.
 */
public class PKCS5EncryptionData implements XDRType, SYMbolAPIConstants {
  public PKCS5EncryptionData() {}

  private byte[] cipherText = new byte[0];
  public byte[] getCipherText() {return this.cipherText;}
  /**
   * The setters keep the caller's array itself, so changing that array after the call changes what
   * encode writes.
   */
  public void setCipherText(byte[] aValue) {this.cipherText = aValue;}

  private int iterations;
  public int getIterations() {return this.iterations;}
  public void setIterations(int aValue) {this.iterations = aValue;}

  private byte[] salt = new byte[0];
  public byte[] getSalt() {return this.salt;}
  public void setSalt(byte[] aValue) {this.salt = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putOpaque(cipherText);
    xdr.putInt(iterations);
    xdr.putOpaque(salt);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Decode replaces both arrays with the ones getOpaque returns instead of filling the existing
    // arrays, so arrays handed out by earlier getter calls keep their old bytes.
    cipherText = xdr.getOpaque();
    iterations = xdr.getInt();
    salt = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
