/*
 * Carries one support CRU's description as an XDR record. The record holds a list of configured
 * component types, strings for FRU type and vendor identity, a long manufacture date and a removal
 * flag. It also holds nested location, removal-attribute, status, type and reference records.
 * xdrEncode writes all of these in one fixed order inside a length-prefixed body, and xdrDecode
 * reads them back in the same order, so the two must change together.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Support CRU, as ComponentBundle holds it.
 */
public class SupportCRU implements XDRType, SYMbolAPIConstants {
  public SupportCRU() {}

  /**
   * Starts as an empty array, so an encode before any set writes a count of zero; the setter
   * stores the caller's array itself, not a copy.
   */
  private ComponentType[] configuredComponents = new ComponentType[0];
  public void setConfiguredComponents(ComponentType[] aValue) {this.configuredComponents = aValue;}

  private String fruType = "";
  public void setFruType(String aValue) {this.fruType = aValue;}

  private long manufacturerDate;
  public void setManufacturerDate(long aValue) {this.manufacturerDate = aValue;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private boolean readyToRemove;
  public boolean getReadyToRemove() {return this.readyToRemove;}
  public void setReadyToRemove(boolean aValue) {this.readyToRemove = aValue;}

  private SupportCRURtrAttributes rtrAttributes = new SupportCRURtrAttributes();
  public SupportCRURtrAttributes getRtrAttributes() {return this.rtrAttributes;}

  private SupportCRUStatus status = new SupportCRUStatus();
  public SupportCRUStatus getStatus() {return this.status;}

  private ComponentRef supportCRURef = new ComponentRef();
  public ComponentRef getSupportCRURef() {return this.supportCRURef;}

  private SupportCRUType type = new SupportCRUType();
  public SupportCRUType getType() {return this.type;}

  private String vendorName = "";
  public void setVendorName(String aValue) {this.vendorName = aValue;}

  private String vendorPN = "";
  public void setVendorPN(String aValue) {this.vendorPN = aValue;}

  private String vendorSN = "";
  public void setVendorSN(String aValue) {this.vendorSN = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The value returned here goes back to setLength after the last field, so the body's length is
    // filled in once its size is known.
    int len = xdr.prepareLength();
    xdr.putInt(configuredComponents.length);
    for (int i = 0; i < configuredComponents.length; i++) configuredComponents[i].xdrEncode(xdr);
    xdr.putString(fruType);
    xdr.putLong(manufacturerDate);
    physicalLocation.xdrEncode(xdr);
    xdr.putBoolean(readyToRemove);
    rtrAttributes.xdrEncode(xdr);
    status.xdrEncode(xdr);
    supportCRURef.xdrEncode(xdr);
    type.xdrEncode(xdr);
    xdr.putString(vendorName);
    xdr.putString(vendorPN);
    xdr.putString(vendorSN);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The leading int is the body's byte length; adding the position right after it gives where
    // this record ends, e.g. length 40 at position 100 gives 140.
    int len = xdr.getInt() + xdr.getPosition();
    configuredComponents = new ComponentType[xdr.getInt()];
    for (int i = 0; i < configuredComponents.length; i++) {
      configuredComponents[i] = new ComponentType();
      configuredComponents[i].xdrDecode(xdr);
    }
    fruType = xdr.getString();
    manufacturerDate = xdr.getLong();
    // Nested records are decoded into the objects already held, so references taken from the
    // getters see the new values; the array and strings are replaced instead.
    physicalLocation.xdrDecode(xdr);
    readyToRemove = xdr.getBoolean();
    rtrAttributes.xdrDecode(xdr);
    status.xdrDecode(xdr);
    supportCRURef.xdrDecode(xdr);
    type.xdrDecode(xdr);
    vendorName = xdr.getString();
    vendorPN = xdr.getString();
    vendorSN = xdr.getString();
    // Moves past any body bytes beyond the fields read here; in the example, stopping at 132 skips
    // 8, leaving the stream at the next record.
    xdr.skip(len - xdr.getPosition());
  }
}
