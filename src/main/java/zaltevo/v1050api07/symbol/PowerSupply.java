/*
 * Describes one power supply as a length-framed record of nine members: strings, a 64-bit
 * manufacture date, location and reference records, a reserved opaque block, a status enum and the
 * vendor name. Encode and decode use the same fixed order, so any reordering must be made in both
 * methods.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Power supply, as ComponentBundle holds it.
 */
public class PowerSupply implements XDRType, SYMbolAPIConstants {
  public PowerSupply() {}

  /**
   * String fields start empty and the reserved block starts as an empty array, so a fresh object
   * encodes without any nulls.
   */
  private String fruType = "";
  public void setFruType(String aValue) {this.fruType = aValue;}

  private long manufacturerDate;
  public void setManufacturerDate(long aValue) {this.manufacturerDate = aValue;}

  private String partNumber = "";
  public void setPartNumber(String aValue) {this.partNumber = aValue;}

  /**
   * The location, reference and status objects have getters but no setters, so decode refills
   * these same instances and callers edit them in place.
   */
  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private ComponentRef powerSupplyRef = new ComponentRef();
  public ComponentRef getPowerSupplyRef() {return this.powerSupplyRef;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private String serialNumber = "";
  public void setSerialNumber(String aValue) {this.serialNumber = aValue;}

  private PowerSupplyStatus status = new PowerSupplyStatus();
  public PowerSupplyStatus getStatus() {return this.status;}

  private String vendorName = "";
  public void setVendorName(String aValue) {this.vendorName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putString(fruType);
    xdr.putLong(manufacturerDate);
    xdr.putString(partNumber);
    physicalLocation.xdrEncode(xdr);
    powerSupplyRef.xdrEncode(xdr);
    // reserved1 is carried as opaque bytes between the reference and the serial number, so its
    // place in the order matters even when it holds nothing.
    xdr.putOpaque(reserved1);
    xdr.putString(serialNumber);
    status.xdrEncode(xdr);
    xdr.putString(vendorName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    fruType = xdr.getString();
    manufacturerDate = xdr.getLong();
    partNumber = xdr.getString();
    physicalLocation.xdrDecode(xdr);
    powerSupplyRef.xdrDecode(xdr);
    reserved1 = xdr.getOpaque();
    serialNumber = xdr.getString();
    status.xdrDecode(xdr);
    vendorName = xdr.getString();
    xdr.skip(len - xdr.getPosition());
  }
}
