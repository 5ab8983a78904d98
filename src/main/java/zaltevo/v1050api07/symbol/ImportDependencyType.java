package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Import dependency type: an enumerated value, one int on the wire.
 */
public class ImportDependencyType implements XDRType, SYMbolAPIConstants {
  public ImportDependencyType() {}
  public ImportDependencyType(int value) {this.value = value;}

  /**
   * Shallow copy: the new object shares the field values of obj.
   */
  public ImportDependencyType(ImportDependencyType obj) {
    this.value = obj.value;
  }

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
