/*
 * Holds a ping flag, IPv4 and IPv6 iSNS server addresses each followed by its config method, a
 * registration state, a registration flag, a TCP port and a discovery flag, written as one
 * length-framed XDR structure. Encoding and decoding visit the nine fields in one fixed order that
 * is the wire layout. Several getters hand out the nested objects themselves, which decode fills
 * in place, while the setters replace them outright.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Iscsi entity data, as StorageArray holds it.
 */
public class IscsiEntityData implements XDRType, SYMbolAPIConstants {
  public IscsiEntityData() {}

  private boolean icmpPingResponseEnabled;
  public void setIcmpPingResponseEnabled(boolean aValue) {this.icmpPingResponseEnabled = aValue;}

  private IpV4Address ipv4IsnsServerAddress = new IpV4Address();
  public IpV4Address getIpv4IsnsServerAddress() {return this.ipv4IsnsServerAddress;}
  public void setIpv4IsnsServerAddress(IpV4Address aValue) {this.ipv4IsnsServerAddress = aValue;}

  private IpV4ConfigMethod ipv4IsnsServerAddressConfigMethod = new IpV4ConfigMethod();
  public IpV4ConfigMethod getIpv4IsnsServerAddressConfigMethod() {return this.ipv4IsnsServerAddressConfigMethod;}
  public void setIpv4IsnsServerAddressConfigMethod(IpV4ConfigMethod aValue) {this.ipv4IsnsServerAddressConfigMethod = aValue;}

  private IpV6Address ipv6IsnsServerAddress = new IpV6Address();
  public void setIpv6IsnsServerAddress(IpV6Address aValue) {this.ipv6IsnsServerAddress = aValue;}

  private IpV6ConfigMethod ipv6IsnsServerAddressConfigMethod = new IpV6ConfigMethod();
  public void setIpv6IsnsServerAddressConfigMethod(IpV6ConfigMethod aValue) {this.ipv6IsnsServerAddressConfigMethod = aValue;}

  /**
   * Only a getter exists, so callers change the state by mutating the returned object.
   */
  private IsnsRegistrationState isnsRegistrationState = new IsnsRegistrationState();
  public IsnsRegistrationState getIsnsRegistrationState() {return this.isnsRegistrationState;}

  private boolean isnsServerRegistrationEnabled;
  public boolean getIsnsServerRegistrationEnabled() {return this.isnsServerRegistrationEnabled;}
  public void setIsnsServerRegistrationEnabled(boolean aValue) {this.isnsServerRegistrationEnabled = aValue;}

  /**
   * Carried as a plain int with no range check, so values outside 0 to 65535 pass through encode
   * and decode unchanged.
   */
  private int isnsServerTcpListenPort;
  public int getIsnsServerTcpListenPort() {return this.isnsServerTcpListenPort;}
  public void setIsnsServerTcpListenPort(int aValue) {this.isnsServerTcpListenPort = aValue;}

  private boolean unnamedDiscoverySessionsEnabled;
  public boolean getUnnamedDiscoverySessionsEnabled() {return this.unnamedDiscoverySessionsEnabled;}
  public void setUnnamedDiscoverySessionsEnabled(boolean aValue) {this.unnamedDiscoverySessionsEnabled = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(icmpPingResponseEnabled);
    // Both address families are written every time, each followed by its own config method.
    ipv4IsnsServerAddress.xdrEncode(xdr);
    ipv4IsnsServerAddressConfigMethod.xdrEncode(xdr);
    ipv6IsnsServerAddress.xdrEncode(xdr);
    ipv6IsnsServerAddressConfigMethod.xdrEncode(xdr);
    isnsRegistrationState.xdrEncode(xdr);
    xdr.putBoolean(isnsServerRegistrationEnabled);
    xdr.putInt(isnsServerTcpListenPort);
    xdr.putBoolean(unnamedDiscoverySessionsEnabled);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The end offset is computed before any field is read, so the closing skip can measure how
    // much of the frame the nine fields left unread.
    int len = xdr.getInt() + xdr.getPosition();
    icmpPingResponseEnabled = xdr.getBoolean();
    ipv4IsnsServerAddress.xdrDecode(xdr);
    ipv4IsnsServerAddressConfigMethod.xdrDecode(xdr);
    ipv6IsnsServerAddress.xdrDecode(xdr);
    ipv6IsnsServerAddressConfigMethod.xdrDecode(xdr);
    isnsRegistrationState.xdrDecode(xdr);
    isnsServerRegistrationEnabled = xdr.getBoolean();
    isnsServerTcpListenPort = xdr.getInt();
    unnamedDiscoverySessionsEnabled = xdr.getBoolean();
    // For instance a length of 60 read when the position is 4 sets the end at 64; if the fields
    // finish at 56, eight bytes are skipped.
    xdr.skip(len - xdr.getPosition());
  }
}
