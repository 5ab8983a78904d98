/*
 * Groups an IPv4 block and an IPv6 block, each opened by an enabled flag followed by a config
 * method and three addresses, into one length-framed XDR structure. Encode and decode walk the ten
 * fields in the same fixed order, IPv4 first. The address objects are created once and decoded
 * into in place, so references taken from the getters before a decode see the new bytes
 * afterwards.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * The IPv4 and IPv6 settings of a port: whether each is on, configured by hand (0) or
 * automatically (1), and its addresses.
 */
public class IpInterfaceSettings implements XDRType, SYMbolAPIConstants {
  public IpInterfaceSettings() {}

  private boolean ipv4Enabled;
  public boolean getIpv4Enabled() {return this.ipv4Enabled;}
  public void setIpv4Enabled(boolean aValue) {this.ipv4Enabled = aValue;}

  private IpV4ConfigMethod ipv4ConfigMethod = new IpV4ConfigMethod();
  public IpV4ConfigMethod getIpv4ConfigMethod() {return this.ipv4ConfigMethod;}

  /**
   * The three IPv4 addresses share one type; only their order tells address, mask and gateway
   * apart on the wire.
   */
  private IpV4Address ipv4Address = new IpV4Address();
  public IpV4Address getIpv4Address() {return this.ipv4Address;}

  private IpV4Address ipv4SubnetMask = new IpV4Address();
  public IpV4Address getIpv4SubnetMask() {return this.ipv4SubnetMask;}

  private IpV4Address ipv4GatewayAddress = new IpV4Address();
  public IpV4Address getIpv4GatewayAddress() {return this.ipv4GatewayAddress;}

  private boolean ipv6Enabled;
  public boolean getIpv6Enabled() {return this.ipv6Enabled;}
  public void setIpv6Enabled(boolean aValue) {this.ipv6Enabled = aValue;}

  private IpV6ConfigMethod ipv6ConfigMethod = new IpV6ConfigMethod();
  public IpV6ConfigMethod getIpv6ConfigMethod() {return this.ipv6ConfigMethod;}

  /**
   * The three IPv6 addresses come in the order local, routable, router, both when written and when
   * read.
   */
  private IpV6Address ipv6LocalAddress = new IpV6Address();
  public IpV6Address getIpv6LocalAddress() {return this.ipv6LocalAddress;}

  private IpV6Address ipv6RoutableAddress = new IpV6Address();
  public IpV6Address getIpv6RoutableAddress() {return this.ipv6RoutableAddress;}

  private IpV6Address ipv6RouterAddress = new IpV6Address();
  public IpV6Address getIpv6RouterAddress() {return this.ipv6RouterAddress;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // Each enabled flag is only data: both blocks are written and read whatever the flags say.
    xdr.putBoolean(ipv4Enabled);
    ipv4ConfigMethod.xdrEncode(xdr);
    ipv4Address.xdrEncode(xdr);
    ipv4SubnetMask.xdrEncode(xdr);
    ipv4GatewayAddress.xdrEncode(xdr);
    xdr.putBoolean(ipv6Enabled);
    ipv6ConfigMethod.xdrEncode(xdr);
    ipv6LocalAddress.xdrEncode(xdr);
    ipv6RoutableAddress.xdrEncode(xdr);
    ipv6RouterAddress.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    ipv4Enabled = xdr.getBoolean();
    ipv4ConfigMethod.xdrDecode(xdr);
    ipv4Address.xdrDecode(xdr);
    ipv4SubnetMask.xdrDecode(xdr);
    ipv4GatewayAddress.xdrDecode(xdr);
    ipv6Enabled = xdr.getBoolean();
    ipv6ConfigMethod.xdrDecode(xdr);
    ipv6LocalAddress.xdrDecode(xdr);
    ipv6RoutableAddress.xdrDecode(xdr);
    ipv6RouterAddress.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
