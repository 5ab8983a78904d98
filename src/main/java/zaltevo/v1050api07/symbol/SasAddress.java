/*
 * Written and read as a bare XDR opaque with no length word of its own, unlike the records that
 * contain it. Decode replaces the byte array, and the getter returns the held array, not a copy.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas address: a single value.
 */
public class SasAddress implements XDRType, SYMbolAPIConstants {
  public SasAddress() {}

  private byte[] value = new byte[0];
  public byte[] getValue() {return this.value;}
  public void setValue(byte[] aValue) {this.value = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    xdr.putOpaque(value);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    value = xdr.getOpaque();
  }
}
