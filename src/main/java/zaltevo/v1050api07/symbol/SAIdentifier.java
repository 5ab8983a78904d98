/*
 * Carries an array's world wide name as opaque bytes inside a length-prefixed XDR struct;
 * SYMbolAPIClientV1 stores one on bindToController and puts it in each authentication credential.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Identity of a storage array: its world wide name.
 */
public class SAIdentifier implements XDRType, SYMbolAPIConstants {
  public SAIdentifier() {}

  private byte[] worldWideName = new byte[0];
  public byte[] getWorldWideName() {return this.worldWideName;}
  public void setWorldWideName(byte[] aValue) {this.worldWideName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putOpaque(worldWideName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End of the struct, measured from just after the length word; the final skip passes any bytes
    // the fields left unread.
    int len = xdr.getInt() + xdr.getPosition();
    worldWideName = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
