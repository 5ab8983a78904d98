/*
 * Holds the data for one battery — age, remaining life, reference, type, vendor strings,
 * manufacture date, location, an opaque reserved block and status — and moves it to and from the
 * wire as one length-framed record. Ints go through putInt, the date through putLong, strings
 * through putString and the reserved bytes through putOpaque, and xdrDecode reads them back in the
 * same order. Nested objects such as the reference, type data, location and status are never
 * replaced and are filled in place on decode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Battery, as ComponentBundle holds it.
 */
public class Battery implements XDRType, SYMbolAPIConstants {
  public Battery() {}

  private int batteryAge;
  public int getBatteryAge() {return this.batteryAge;}
  public void setBatteryAge(int aValue) {this.batteryAge = aValue;}

  private int batteryLifeRemaining;
  /**
   * Setter only; the value is still encoded right after batteryAge.
   */
  public void setBatteryLifeRemaining(int aValue) {this.batteryLifeRemaining = aValue;}

  /**
   * Uses SYMbolRef where the other components use ComponentRef; it is read and written by its own
   * xdrEncode and xdrDecode.
   */
  private SYMbolRef batteryRef = new SYMbolRef();
  public SYMbolRef getBatteryRef() {return this.batteryRef;}

  private BatteryTypeData batteryTypeData = new BatteryTypeData();
  public BatteryTypeData getBatteryTypeData() {return this.batteryTypeData;}

  /**
   * Strings start as empty rather than null, so a fresh battery encodes without a null string
   * unless a setter passes one in.
   */
  private String fruType = "";
  public void setFruType(String aValue) {this.fruType = aValue;}

  private long manufacturerDate;
  public void setManufacturerDate(long aValue) {this.manufacturerDate = aValue;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  /**
   * Starts as an empty array; the setter stores the array it is given, so later changes by the
   * caller show up in what is encoded.
   */
  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private BatteryStatus status = new BatteryStatus();
  public BatteryStatus getStatus() {return this.status;}

  private String vendorName = "";
  public void setVendorName(String aValue) {this.vendorName = aValue;}

  private String vendorPN = "";
  public void setVendorPN(String aValue) {this.vendorPN = aValue;}

  private String vendorSN = "";
  public void setVendorSN(String aValue) {this.vendorSN = aValue;}

  /**
   * The manufacture date sits between fruType and physicalLocation; the order of these calls is
   * the wire layout and must match xdrDecode.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(batteryAge);
    xdr.putInt(batteryLifeRemaining);
    batteryRef.xdrEncode(xdr);
    batteryTypeData.xdrEncode(xdr);
    xdr.putString(fruType);
    xdr.putLong(manufacturerDate);
    physicalLocation.xdrEncode(xdr);
    xdr.putOpaque(reserved1);
    status.xdrEncode(xdr);
    xdr.putString(vendorName);
    xdr.putString(vendorPN);
    xdr.putString(vendorSN);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End of this record, found from the length word and the current position; any bytes the
    // fields do not use are skipped at the end.
    int len = xdr.getInt() + xdr.getPosition();
    batteryAge = xdr.getInt();
    batteryLifeRemaining = xdr.getInt();
    batteryRef.xdrDecode(xdr);
    batteryTypeData.xdrDecode(xdr);
    fruType = xdr.getString();
    manufacturerDate = xdr.getLong();
    physicalLocation.xdrDecode(xdr);
    reserved1 = xdr.getOpaque();
    status.xdrDecode(xdr);
    vendorName = xdr.getString();
    vendorPN = xdr.getString();
    vendorSN = xdr.getString();
    xdr.skip(len - xdr.getPosition());
  }
}
