/*
 * Describes one ESM component as a flat list of strings, numbers and nested records, and moves it
 * across the XDR stream as a length-prefixed record. xdrEncode and xdrDecode walk the fields in
 * the same fixed order; a field added to one must be added at the same spot in the other, or every
 * later field is read from the wrong offset. Nested records are decoded into the objects already
 * held, while strings and the reserved bytes are replaced.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Esm, as ComponentBundle holds it.
 */
public class Esm implements XDRType, SYMbolAPIConstants {
  public Esm() {}

  private String boardId = "";
  public void setBoardId(String aValue) {this.boardId = aValue;}

  private InterfaceSpeed currentSpeed = new InterfaceSpeed();
  public void setCurrentSpeed(InterfaceSpeed aValue) {this.currentSpeed = aValue;}

  private ESMInterfaceTypeData esmInterfaceData = new ESMInterfaceTypeData();
  public void setEsmInterfaceData(ESMInterfaceTypeData aValue) {this.esmInterfaceData = aValue;}

  private SYMbolRef esmRef = new SYMbolRef();
  public SYMbolRef getEsmRef() {return this.esmRef;}

  private EsmFactoryDefaultsVersionData factoryDefaultsData = new EsmFactoryDefaultsVersionData();
  public EsmFactoryDefaultsVersionData getFactoryDefaultsData() {return this.factoryDefaultsData;}
  public void setFactoryDefaultsData(EsmFactoryDefaultsVersionData aValue) {this.factoryDefaultsData = aValue;}

  private FibreEsm fibreEsm = new FibreEsm();
  public FibreEsm getFibreEsm() {return this.fibreEsm;}

  private String fruType = "";
  public void setFruType(String aValue) {this.fruType = aValue;}

  private String manufacturer = "";
  public void setManufacturer(String aValue) {this.manufacturer = aValue;}

  /**
   * The date is sent as an XDR long, written with putLong and read back with getLong.
   */
  private long manufacturerDate;
  public void setManufacturerDate(long aValue) {this.manufacturerDate = aValue;}

  private InterfaceSpeed maxSpeed = new InterfaceSpeed();
  public void setMaxSpeed(InterfaceSpeed aValue) {this.maxSpeed = aValue;}

  private boolean nonRedundantAccess;
  public void setNonRedundantAccess(boolean aValue) {this.nonRedundantAccess = aValue;}

  private String partNumber = "";
  public void setPartNumber(String aValue) {this.partNumber = aValue;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private String productID = "";
  public void setProductID(String aValue) {this.productID = aValue;}

  /**
   * Reserved bytes are carried through as opaque data; decode replaces the array with what was
   * read, so its length follows the sender.
   */
  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private String serialNumber = "";
  public void setSerialNumber(String aValue) {this.serialNumber = aValue;}

  private String softwareVersion = "";
  public void setSoftwareVersion(String aValue) {this.softwareVersion = aValue;}

  private EsmStatus status = new EsmStatus();
  public EsmStatus getStatus() {return this.status;}

  private int workingChannel;
  public int getWorkingChannel() {return this.workingChannel;}
  public void setWorkingChannel(int aValue) {this.workingChannel = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putString(boardId);
    currentSpeed.xdrEncode(xdr);
    esmInterfaceData.xdrEncode(xdr);
    esmRef.xdrEncode(xdr);
    factoryDefaultsData.xdrEncode(xdr);
    fibreEsm.xdrEncode(xdr);
    xdr.putString(fruType);
    xdr.putString(manufacturer);
    xdr.putLong(manufacturerDate);
    maxSpeed.xdrEncode(xdr);
    xdr.putBoolean(nonRedundantAccess);
    xdr.putString(partNumber);
    physicalLocation.xdrEncode(xdr);
    xdr.putString(productID);
    xdr.putOpaque(reserved1);
    xdr.putString(serialNumber);
    xdr.putString(softwareVersion);
    status.xdrEncode(xdr);
    xdr.putInt(workingChannel);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    boardId = xdr.getString();
    currentSpeed.xdrDecode(xdr);
    // esmInterfaceData writes only its own length prefix with an empty body, yet it still takes
    // space in the record and must keep its place in the order.
    esmInterfaceData.xdrDecode(xdr);
    esmRef.xdrDecode(xdr);
    factoryDefaultsData.xdrDecode(xdr);
    fibreEsm.xdrDecode(xdr);
    fruType = xdr.getString();
    manufacturer = xdr.getString();
    manufacturerDate = xdr.getLong();
    maxSpeed.xdrDecode(xdr);
    nonRedundantAccess = xdr.getBoolean();
    partNumber = xdr.getString();
    physicalLocation.xdrDecode(xdr);
    productID = xdr.getString();
    reserved1 = xdr.getOpaque();
    serialNumber = xdr.getString();
    softwareVersion = xdr.getString();
    status.xdrDecode(xdr);
    workingChannel = xdr.getInt();
    // Example: if the length word reads 120 and the position after it is 8, the end is 128; if the
    // fields stop at 124, skip(4) passes the 4 unread bytes and leaves the stream at the start of
    // whatever follows.
    xdr.skip(len - xdr.getPosition());
  }
}
