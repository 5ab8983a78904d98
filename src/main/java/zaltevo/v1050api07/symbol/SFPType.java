/*
 * Describes an SFP module as a long, vendor strings, opaque fields and six one-int enum wrappers,
 * all in one length-prefixed XDR struct. xdrEncode and xdrDecode walk the fields in the same fixed
 * order, so a field added to one must go into the other at the same place. The six enum members
 * have getters but no setters: callers change them through setValue on the returned object, and
 * decoding keeps those objects.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * SFP type, as Sfp holds it.
 */
public class SFPType implements XDRType, SYMbolAPIConstants {
  public SFPType() {}

  private long manufacturerDate;
  public void setManufacturerDate(long aValue) {this.manufacturerDate = aValue;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  /**
   * Never replaced: there is no setter and decode reuses it, so a held reference stays live.
   */
  private SFPConnectType sfpConnectType = new SFPConnectType();
  public SFPConnectType getSfpConnectType() {return this.sfpConnectType;}

  private SFPIdentType sfpIdentType = new SFPIdentType();
  public SFPIdentType getSfpIdentType() {return this.sfpIdentType;}

  private SFPLinkLType sfpLinkLType = new SFPLinkLType();
  public SFPLinkLType getSfpLinkLType() {return this.sfpLinkLType;}

  private SFPSpeed sfpSpeed = new SFPSpeed();
  public SFPSpeed getSfpSpeed() {return this.sfpSpeed;}

  private SFPTransmissionMedia sfpTransmissionMedia = new SFPTransmissionMedia();
  public SFPTransmissionMedia getSfpTransmissionMedia() {return this.sfpTransmissionMedia;}

  private SFPTransmitterType sfpTransmitterType = new SFPTransmitterType();
  public SFPTransmitterType getSfpTransmitterType() {return this.sfpTransmitterType;}

  private String vendorName = "";
  public void setVendorName(String aValue) {this.vendorName = aValue;}

  private byte[] vendorOUI = new byte[0];
  public void setVendorOUI(byte[] aValue) {this.vendorOUI = aValue;}

  private String vendorPN = "";
  public void setVendorPN(String aValue) {this.vendorPN = aValue;}

  private String vendorRev = "";
  public void setVendorRev(String aValue) {this.vendorRev = aValue;}

  private String vendorSN = "";
  public void setVendorSN(String aValue) {this.vendorSN = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // Written first as a 64-bit long; decode reads it back with getLong at the same point.
    xdr.putLong(manufacturerDate);
    xdr.putOpaque(reserved1);
    sfpConnectType.xdrEncode(xdr);
    sfpIdentType.xdrEncode(xdr);
    sfpLinkLType.xdrEncode(xdr);
    sfpSpeed.xdrEncode(xdr);
    sfpTransmissionMedia.xdrEncode(xdr);
    sfpTransmitterType.xdrEncode(xdr);
    xdr.putString(vendorName);
    xdr.putOpaque(vendorOUI);
    xdr.putString(vendorPN);
    xdr.putString(vendorRev);
    xdr.putString(vendorSN);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Example: a length of 72 that leaves the position at 200 gives an end of 272; if the fields
    // stop at 264, skip moves past the 8 bytes this code does not read.
    int len = xdr.getInt() + xdr.getPosition();
    manufacturerDate = xdr.getLong();
    reserved1 = xdr.getOpaque();
    sfpConnectType.xdrDecode(xdr);
    sfpIdentType.xdrDecode(xdr);
    sfpLinkLType.xdrDecode(xdr);
    sfpSpeed.xdrDecode(xdr);
    sfpTransmissionMedia.xdrDecode(xdr);
    sfpTransmitterType.xdrDecode(xdr);
    vendorName = xdr.getString();
    vendorOUI = xdr.getOpaque();
    vendorPN = xdr.getString();
    vendorRev = xdr.getString();
    vendorSN = xdr.getString();
    xdr.skip(len - xdr.getPosition());
  }
}
