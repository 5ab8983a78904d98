/*
 * Carries five settings to be applied: a registration flag, an IPv4 config method, an IPv4 server
 * address, a TCP port and a discovery flag, encoded as one length-framed XDR structure. Its wire
 * order differs from IscsiEntityData, putting the config method before the address and leaving out
 * the ping flag, IPv6 fields and registration state, so bytes of one type would be misread as the
 * other.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setIscsiEntityProperties: the target's new discovery settings (its IPv4 iSNS
 * server, and whether unnamed discovery sessions are allowed).
 */
public class IscsiEntityPropertiesUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public IscsiEntityPropertiesUpdateDescriptor() {}

  private boolean isnsServerRegistrationEnabled;
  public boolean getIsnsServerRegistrationEnabled() {return this.isnsServerRegistrationEnabled;}
  public void setIsnsServerRegistrationEnabled(boolean aValue) {this.isnsServerRegistrationEnabled = aValue;}

  /**
   * Only a getter exists, so the method is changed by mutating the returned object's value.
   */
  private IpV4ConfigMethod ipv4IsnsServerAddressConfigMethod = new IpV4ConfigMethod();
  public IpV4ConfigMethod getIpv4IsnsServerAddressConfigMethod() {return this.ipv4IsnsServerAddressConfigMethod;}

  private IpV4Address ipv4IsnsServerAddress = new IpV4Address();
  public IpV4Address getIpv4IsnsServerAddress() {return this.ipv4IsnsServerAddress;}
  public void setIpv4IsnsServerAddress(IpV4Address aValue) {this.ipv4IsnsServerAddress = aValue;}

  /**
   * Sent as a plain int with no range check.
   */
  private int isnsServerTcpListenPort;
  public int getIsnsServerTcpListenPort() {return this.isnsServerTcpListenPort;}
  public void setIsnsServerTcpListenPort(int aValue) {this.isnsServerTcpListenPort = aValue;}

  private boolean unnamedDiscoverySessionsEnabled;
  public boolean getUnnamedDiscoverySessionsEnabled() {return this.unnamedDiscoverySessionsEnabled;}
  public void setUnnamedDiscoverySessionsEnabled(boolean aValue) {this.unnamedDiscoverySessionsEnabled = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(isnsServerRegistrationEnabled);
    // The config method goes out ahead of the address it describes.
    ipv4IsnsServerAddressConfigMethod.xdrEncode(xdr);
    ipv4IsnsServerAddress.xdrEncode(xdr);
    xdr.putInt(isnsServerTcpListenPort);
    xdr.putBoolean(unnamedDiscoverySessionsEnabled);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The recorded end lets the trailing skip pass over any fields after the discovery flag, so a
    // longer structure still decodes.
    int len = xdr.getInt() + xdr.getPosition();
    isnsServerRegistrationEnabled = xdr.getBoolean();
    ipv4IsnsServerAddressConfigMethod.xdrDecode(xdr);
    ipv4IsnsServerAddress.xdrDecode(xdr);
    isnsServerTcpListenPort = xdr.getInt();
    unnamedDiscoverySessionsEnabled = xdr.getBoolean();
    xdr.skip(len - xdr.getPosition());
  }
}
