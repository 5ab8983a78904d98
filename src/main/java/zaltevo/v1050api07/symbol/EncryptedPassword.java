/*
 * Wraps a single PKCS#5 encryption data block in a length-prefixed XDR record; the wrapper adds
 * only the length, and the block's own encoding is left to PKCS5EncryptionData.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setSAPassword.
 */
public class EncryptedPassword implements XDRType, SYMbolAPIConstants {
  public EncryptedPassword() {}

  private PKCS5EncryptionData pkcs5Data = new PKCS5EncryptionData();
  public PKCS5EncryptionData getPkcs5Data() {return this.pkcs5Data;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    pkcs5Data.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The block is decoded into the object already held rather than into a new one.
    pkcs5Data.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
