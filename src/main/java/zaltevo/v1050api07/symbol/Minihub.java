/*
 * Describes one minihub as thirteen fields, written in alphabetical order of their names inside a
 * single length prefix. Decode reads them back in that same order, so any added field must go at
 * the same place in both methods. Enum-like values such as status go out as bare ints, while
 * nested structures such as minihubData carry their own prefixes.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Minihub, as ComponentBundle holds it.
 */
public class Minihub implements XDRType, SYMbolAPIConstants {
  public Minihub() {}

  private int channel;
  public void setChannel(int aValue) {this.channel = aValue;}

  private InterfaceSpeed currentSpeed = new InterfaceSpeed();
  public void setCurrentSpeed(InterfaceSpeed aValue) {this.currentSpeed = aValue;}

  /**
   * Strings start empty rather than null, so encode never hands putString a null unless a setter
   * supplies one.
   */
  private String fruType = "";
  public void setFruType(String aValue) {this.fruType = aValue;}

  private long manufacturerDate;
  public void setManufacturerDate(long aValue) {this.manufacturerDate = aValue;}

  private InterfaceSpeed maxSpeed = new InterfaceSpeed();
  public void setMaxSpeed(InterfaceSpeed aValue) {this.maxSpeed = aValue;}

  private MinihubTypeData minihubData = new MinihubTypeData();
  public MinihubTypeData getMinihubData() {return this.minihubData;}

  private ComponentRef minihubRef = new ComponentRef();
  public ComponentRef getMinihubRef() {return this.minihubRef;}

  private String partNumber = "";
  public void setPartNumber(String aValue) {this.partNumber = aValue;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  /**
   * Opaque bytes go out through putOpaque and come back as whatever array getOpaque returns, which
   * replaces this one.
   */
  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private String serialNumber = "";
  public void setSerialNumber(String aValue) {this.serialNumber = aValue;}

  private MinihubStatus status = new MinihubStatus();
  public MinihubStatus getStatus() {return this.status;}

  private String vendorName = "";
  public void setVendorName(String aValue) {this.vendorName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    currentSpeed.xdrEncode(xdr);
    xdr.putString(fruType);
    xdr.putLong(manufacturerDate);
    maxSpeed.xdrEncode(xdr);
    // minihubData writes its type first and only then, for some types, a controller reference, so
    // its encoded length varies.
    minihubData.xdrEncode(xdr);
    minihubRef.xdrEncode(xdr);
    xdr.putString(partNumber);
    physicalLocation.xdrEncode(xdr);
    xdr.putOpaque(reserved1);
    xdr.putString(serialNumber);
    status.xdrEncode(xdr);
    xdr.putString(vendorName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    currentSpeed.xdrDecode(xdr);
    fruType = xdr.getString();
    manufacturerDate = xdr.getLong();
    maxSpeed.xdrDecode(xdr);
    minihubData.xdrDecode(xdr);
    minihubRef.xdrDecode(xdr);
    partNumber = xdr.getString();
    physicalLocation.xdrDecode(xdr);
    reserved1 = xdr.getOpaque();
    serialNumber = xdr.getString();
    status.xdrDecode(xdr);
    vendorName = xdr.getString();
    // Skipping to the computed end lets a body that carries extra trailing fields still leave the
    // stream positioned at the next value.
    xdr.skip(len - xdr.getPosition());
  }
}
