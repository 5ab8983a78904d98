/*
 * Pairs an IPv6 address with its state inside one length-framed XDR structure: the address's
 * opaque bytes first, then the state, which carries its own length frame.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Ip V6 address data, part of ControllerNetworkSettings, EthernetInterface and others.
 */
public class IpV6AddressData implements XDRType, SYMbolAPIConstants {
  public IpV6AddressData() {}

  private IpV6Address address = new IpV6Address();
  public IpV6Address getAddress() {return this.address;}
  public void setAddress(IpV6Address aValue) {this.address = aValue;}

  private IpV6AddressState addressState = new IpV6AddressState();
  public void setAddressState(IpV6AddressState aValue) {this.addressState = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    address.xdrEncode(xdr);
    addressState.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    address.xdrDecode(xdr);
    addressState.xdrDecode(xdr);
    // The end offset comes from the leading length, so when the other side sends a larger
    // structure only these two fields are read and the rest is skipped.
    xdr.skip(len - xdr.getPosition());
  }
}
