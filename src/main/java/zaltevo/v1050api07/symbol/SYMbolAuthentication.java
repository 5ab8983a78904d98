/*
 * Turns a call credential into a length-prefixed XDR record and back. Both methods visit the
 * fields in one shared order. Decode fills the held SAIdentifier in place, so one passed in
 * through setArrayId is overwritten.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * The credential of an authenticated call: config generation, array id, client address and the
 * digest SYMbolAuthGenerator adds.
 */
public class SYMbolAuthentication implements XDRType, SYMbolAPIConstants {
  public SYMbolAuthentication() {}

  private long configGeneration;
  public long getConfigGeneration() {return this.configGeneration;}
  public void setConfigGeneration(long aValue) {this.configGeneration = aValue;}

  private SAIdentifier arrayId = new SAIdentifier();
  public SAIdentifier getArrayId() {return this.arrayId;}
  public void setArrayId(SAIdentifier aValue) {this.arrayId = aValue;}

  private int clientIp;
  public int getClientIp() {return this.clientIp;}
  public void setClientIp(int aValue) {this.clientIp = aValue;}

  private byte[] digest = new byte[0];
  public void setDigest(byte[] aValue) {this.digest = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putLong(configGeneration);
    arrayId.xdrEncode(xdr);
    xdr.putInt(clientIp);
    xdr.putOpaque(digest);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Java evaluates getInt before getPosition, so a length of 40 read with the position then at
    // 200 puts the record end at 240; the final skip passes any bytes beyond the known fields.
    int len = xdr.getInt() + xdr.getPosition();
    configGeneration = xdr.getLong();
    arrayId.xdrDecode(xdr);
    clientIp = xdr.getInt();
    digest = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
