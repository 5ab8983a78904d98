/*
 * Holds a controller's router addresses and remote-access flag as a length-prefixed XDR record.
 * xdrEncode and xdrDecode walk the four fields in one fixed order; a new field must go into both
 * at the same place, or every later field is misread.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Controller network settings, as Controller holds it.
 */
public class ControllerNetworkSettings implements XDRType, SYMbolAPIConstants {
  public ControllerNetworkSettings() {}

  private IpV4Address ipv4DefaultRouterAddress = new IpV4Address();
  public void setIpv4DefaultRouterAddress(IpV4Address aValue) {this.ipv4DefaultRouterAddress = aValue;}

  private IpV6AddressData[] ipv6CandidateDefaultRouterAddresses = new IpV6AddressData[0];
  public void setIpv6CandidateDefaultRouterAddresses(IpV6AddressData[] aValue) {this.ipv6CandidateDefaultRouterAddresses = aValue;}

  private IpV6AddressData ipv6DefaultRouterAddress = new IpV6AddressData();
  public IpV6AddressData getIpv6DefaultRouterAddress() {return this.ipv6DefaultRouterAddress;}
  public void setIpv6DefaultRouterAddress(IpV6AddressData aValue) {this.ipv6DefaultRouterAddress = aValue;}

  private boolean remoteAccessEnabled;
  public void setRemoteAccessEnabled(boolean aValue) {this.remoteAccessEnabled = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    ipv4DefaultRouterAddress.xdrEncode(xdr);
    // The candidate list goes out as a count followed by each element; a null element throws
    // NullPointerException here.
    xdr.putInt(ipv6CandidateDefaultRouterAddresses.length);
    for (int i = 0; i < ipv6CandidateDefaultRouterAddresses.length; i++) ipv6CandidateDefaultRouterAddresses[i].xdrEncode(xdr);
    ipv6DefaultRouterAddress.xdrEncode(xdr);
    xdr.putBoolean(remoteAccessEnabled);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    ipv4DefaultRouterAddress.xdrDecode(xdr);
    // Decode builds a fresh array sized by the count read, so a count of zero gives an empty array
    // and a negative one throws NegativeArraySizeException.
    ipv6CandidateDefaultRouterAddresses = new IpV6AddressData[xdr.getInt()];
    for (int i = 0; i < ipv6CandidateDefaultRouterAddresses.length; i++) {
      ipv6CandidateDefaultRouterAddresses[i] = new IpV6AddressData();
      ipv6CandidateDefaultRouterAddresses[i].xdrDecode(xdr);
    }
    ipv6DefaultRouterAddress.xdrDecode(xdr);
    remoteAccessEnabled = xdr.getBoolean();
    // Moves past any bytes after remoteAccessEnabled, so a longer record from the peer still
    // leaves the stream at the next item.
    xdr.skip(len - xdr.getPosition());
  }
}
