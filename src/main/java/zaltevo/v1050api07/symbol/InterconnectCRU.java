/*
 * Describes one interconnect unit as a fixed sequence of strings, a component reference, a long, a
 * location, a flag and a status, encoded and decoded as one length-framed XDR structure. The field
 * order in xdrEncode and xdrDecode must match exactly, since nothing on the wire names the fields;
 * reordering one side alone shifts every later value.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Interconnect CRU, as ComponentBundle holds it.
 */
public class InterconnectCRU implements XDRType, SYMbolAPIConstants {
  public InterconnectCRU() {}

  private String fruType = "";
  public void setFruType(String aValue) {this.fruType = aValue;}

  private ComponentRef interconnectCRURef = new ComponentRef();
  public ComponentRef getInterconnectCRURef() {return this.interconnectCRURef;}

  /**
   * Written and read as one XDR long with no conversion.
   */
  private long manufacturerDate;
  public void setManufacturerDate(long aValue) {this.manufacturerDate = aValue;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private boolean readyToRemove;
  public boolean getReadyToRemove() {return this.readyToRemove;}
  public void setReadyToRemove(boolean aValue) {this.readyToRemove = aValue;}

  /**
   * The status is a bare int with no length of its own, so it sits inline inside this structure's
   * frame.
   */
  private InterconnectCRUStatus status = new InterconnectCRUStatus();
  public InterconnectCRUStatus getStatus() {return this.status;}

  private String vendorName = "";
  public void setVendorName(String aValue) {this.vendorName = aValue;}

  private String vendorPN = "";
  public void setVendorPN(String aValue) {this.vendorPN = aValue;}

  private String vendorSN = "";
  public void setVendorSN(String aValue) {this.vendorSN = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putString(fruType);
    interconnectCRURef.xdrEncode(xdr);
    xdr.putLong(manufacturerDate);
    physicalLocation.xdrEncode(xdr);
    xdr.putBoolean(readyToRemove);
    status.xdrEncode(xdr);
    xdr.putString(vendorName);
    xdr.putString(vendorPN);
    xdr.putString(vendorSN);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    fruType = xdr.getString();
    interconnectCRURef.xdrDecode(xdr);
    manufacturerDate = xdr.getLong();
    physicalLocation.xdrDecode(xdr);
    readyToRemove = xdr.getBoolean();
    status.xdrDecode(xdr);
    vendorName = xdr.getString();
    vendorPN = xdr.getString();
    vendorSN = xdr.getString();
    // Jumps to the end offset computed at the start, passing over any bytes that follow vendorSN.
    xdr.skip(len - xdr.getPosition());
  }
}
