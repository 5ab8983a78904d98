/*
 * Holds one cache memory DIMM's reference, capacity in megabytes, manufacture date, several
 * identifying strings, location, repair policy and status, and serialises them as one
 * length-framed record. Ints use putInt, the date uses putLong, strings use putString, and the
 * nested objects encode themselves; xdrDecode reads the fields in the same order into the objects
 * currently held. Apart from the location, members can only be set, not read back, through this
 * class.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Cache memory dimm, as ComponentBundle holds it.
 */
public class CacheMemoryDimm implements XDRType, SYMbolAPIConstants {
  public CacheMemoryDimm() {}

  private ComponentRef cacheMemoryDimmRef = new ComponentRef();
  /**
   * Setters replace nested objects; a null one makes xdrEncode throw NullPointerException when
   * that field is reached.
   */
  public void setCacheMemoryDimmRef(ComponentRef aValue) {this.cacheMemoryDimmRef = aValue;}

  private int capacityInMegabytes;
  public void setCapacityInMegabytes(int aValue) {this.capacityInMegabytes = aValue;}

  private long manufactureDate;
  public void setManufactureDate(long aValue) {this.manufactureDate = aValue;}

  /**
   * Strings start empty, so a fresh DIMM encodes empty strings rather than failing on null.
   */
  private String manufacturer = "";
  public void setManufacturer(String aValue) {this.manufacturer = aValue;}

  private String manufacturerPartNumber = "";
  public void setManufacturerPartNumber(String aValue) {this.manufacturerPartNumber = aValue;}

  private String oemPartNumber = "";
  public void setOemPartNumber(String aValue) {this.oemPartNumber = aValue;}

  private String partNumber = "";
  public void setPartNumber(String aValue) {this.partNumber = aValue;}

  private Location physicalLocation = new Location();
  /**
   * The only getter; the location is never replaced and is changed by editing the returned object.
   */
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private RepairPolicy repairPolicy = new RepairPolicy();
  public void setRepairPolicy(RepairPolicy aValue) {this.repairPolicy = aValue;}

  private String serialNumber = "";
  public void setSerialNumber(String aValue) {this.serialNumber = aValue;}

  private DimmStatus status = new DimmStatus();
  public void setStatus(DimmStatus aValue) {this.status = aValue;}

  /**
   * The call order is the wire layout: reference, capacity, date, four strings, location, repair
   * policy, serial number, status. xdrDecode must follow it exactly.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    cacheMemoryDimmRef.xdrEncode(xdr);
    xdr.putInt(capacityInMegabytes);
    xdr.putLong(manufactureDate);
    xdr.putString(manufacturer);
    xdr.putString(manufacturerPartNumber);
    xdr.putString(oemPartNumber);
    xdr.putString(partNumber);
    physicalLocation.xdrEncode(xdr);
    repairPolicy.xdrEncode(xdr);
    xdr.putString(serialNumber);
    status.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // E.g. a length of 90 read at position 12 puts the end at 102, and the final skip covers any
    // gap left after the status.
    int len = xdr.getInt() + xdr.getPosition();
    cacheMemoryDimmRef.xdrDecode(xdr);
    capacityInMegabytes = xdr.getInt();
    manufactureDate = xdr.getLong();
    manufacturer = xdr.getString();
    manufacturerPartNumber = xdr.getString();
    oemPartNumber = xdr.getString();
    partNumber = xdr.getString();
    physicalLocation.xdrDecode(xdr);
    repairPolicy.xdrDecode(xdr);
    serialNumber = xdr.getString();
    status.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
