/*
 * Describes one expander as a length-prefixed XDR record of eight fields, among them a counted
 * list of SasPort records, an opaque firmware version and two strings. Both methods walk one fixed
 * field order that both ends of the wire must share. Nested objects are decoded into the instances
 * already held, while the port array, firmware bytes and strings are replaced.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas expander, as ComponentBundle holds it.
 */
public class SasExpander implements XDRType, SYMbolAPIConstants {
  public SasExpander() {}

  private int channel;
  public int getChannel() {return this.channel;}
  public void setChannel(int aValue) {this.channel = aValue;}

  private SasAddress deviceName = new SasAddress();
  public void setDeviceName(SasAddress aValue) {this.deviceName = aValue;}

  private SasPort[] expanderPorts = new SasPort[0];
  public SasPort[] getExpanderPorts() {return this.expanderPorts;}
  public void setExpanderPorts(SasPort[] aValue) {this.expanderPorts = aValue;}

  private ComponentRef expanderRef = new ComponentRef();
  public ComponentRef getExpanderRef() {return this.expanderRef;}

  private byte[] fwVersion = new byte[0];
  public void setFwVersion(byte[] aValue) {this.fwVersion = aValue;}

  private SasExpanderParent parent = new SasExpanderParent();
  public void setParent(SasExpanderParent aValue) {this.parent = aValue;}

  private String productId = "";
  public void setProductId(String aValue) {this.productId = aValue;}

  private String vendorId = "";
  public void setVendorId(String aValue) {this.vendorId = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    deviceName.xdrEncode(xdr);
    // The count precedes the ports. Each port carries its own length word and its decode ends at
    // that record's end, so a longer port record does not shift the fields that follow the list.
    xdr.putInt(expanderPorts.length);
    for (int i = 0; i < expanderPorts.length; i++) expanderPorts[i].xdrEncode(xdr);
    expanderRef.xdrEncode(xdr);
    xdr.putOpaque(fwVersion);
    parent.xdrEncode(xdr);
    xdr.putString(productId);
    xdr.putString(vendorId);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    deviceName.xdrDecode(xdr);
    // A new SasPort is made for each slot before decoding; a count of 2 yields two fresh ports,
    // none shared with the previous array.
    expanderPorts = new SasPort[xdr.getInt()];
    for (int i = 0; i < expanderPorts.length; i++) {
      expanderPorts[i] = new SasPort();
      expanderPorts[i].xdrDecode(xdr);
    }
    expanderRef.xdrDecode(xdr);
    fwVersion = xdr.getOpaque();
    parent.xdrDecode(xdr);
    productId = xdr.getString();
    vendorId = xdr.getString();
    xdr.skip(len - xdr.getPosition());
  }
}
