/*
 * Combines an address type and a config state, two bare ints, inside one length-framed XDR
 * structure, type first.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Ip V6 address state, as IpV6AddressData holds it.
 */
public class IpV6AddressState implements XDRType, SYMbolAPIConstants {
  public IpV6AddressState() {}

  private IpV6AddressType addressType = new IpV6AddressType();
  public void setAddressType(IpV6AddressType aValue) {this.addressType = aValue;}

  /**
   * Both fields start as fresh objects holding 0, so encoding without calling the setters sends
   * two zero ints.
   */
  private IpConfigState interfaceAddressState = new IpConfigState();
  public void setInterfaceAddressState(IpConfigState aValue) {this.interfaceAddressState = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    addressType.xdrEncode(xdr);
    interfaceAddressState.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    addressType.xdrDecode(xdr);
    interfaceAddressState.xdrDecode(xdr);
    // The skip covers what the frame holds beyond the two ints: if the end lies 12 past where the
    // fields began and the two ints used 8, the skip is 4.
    xdr.skip(len - xdr.getPosition());
  }
}
