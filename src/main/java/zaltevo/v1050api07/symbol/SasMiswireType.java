/*
 * Has no length word of its own, so it takes a single int inside the SasPort record. A new
 * instance holds 0 until setValue or xdrDecode changes it.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas miswire type: an enumerated value, one int on the wire.
 */
public class SasMiswireType implements XDRType, SYMbolAPIConstants {
  public SasMiswireType() {}
  public SasMiswireType(int value) {this.value = value;}

  private int value;
  public int getValue() {return this.value;}
  public void setValue(int aValue) {this.value = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    xdr.putInt(value);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    value = xdr.getInt();
  }
}
