/*
 * Wraps one Java String, written with putString and read back with getString. It has no length
 * prefix or skip step of its own, and decode replaces the string outright.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Var len string: a single value.
 */
public class VarLenString implements XDRType, SYMbolAPIConstants {
  public VarLenString() {}

  private String value = "";
  public String getValue() {return this.value;}
  public void setValue(String aValue) {this.value = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    xdr.putString(value);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    value = xdr.getString();
  }
}
