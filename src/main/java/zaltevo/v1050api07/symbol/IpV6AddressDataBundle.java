/*
 * Holds an array of address records written as an int count followed by each record; unlike the
 * records, the bundle itself has no length frame.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Ip V6 address data bundle: a single value.
 */
public class IpV6AddressDataBundle implements XDRType, SYMbolAPIConstants {
  public IpV6AddressDataBundle() {}

  private IpV6AddressData[] value = new IpV6AddressData[0];
  public IpV6AddressData[] getValue() {return this.value;}
  public void setValue(IpV6AddressData[] aValue) {this.value = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    xdr.putInt(value.length);
    // Each element must be non-null, since it is encoded by calling a method on it.
    for (int i = 0; i < value.length; i++) value[i].xdrEncode(xdr);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // A negative count makes this allocation throw NegativeArraySizeException.
    value = new IpV6AddressData[xdr.getInt()];
    for (int i = 0; i < value.length; i++) {
      value[i] = new IpV6AddressData();
      value[i].xdrDecode(xdr);
    }
  }
}
