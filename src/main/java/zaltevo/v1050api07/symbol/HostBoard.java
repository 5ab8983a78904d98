/*
 * Describes a host board's identifying strings, slot, date, port count, references, location,
 * status and type as one length-prefixed XDR record. Strings, ints, longs and nested records
 * interleave in a fixed order, so each field's position depends on all the fields before it, and
 * encode and decode must list them identically. Many fields have setters but no getters, yet each
 * one is still sent and read.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Host board, as ComponentBundle holds it.
 */
public class HostBoard implements XDRType, SYMbolAPIConstants {
  public HostBoard() {}

  /**
   * Strings start out empty, so a fresh instance has a value to encode in every string slot.
   */
  private String fruType = "";
  public void setFruType(String aValue) {this.fruType = aValue;}

  private HostBoardTypeData hbTypeData = new HostBoardTypeData();
  /**
   * Returned live; hbTypeData is decoded in place, so anyone already holding this object sees the
   * decoded values.
   */
  public HostBoardTypeData getHbTypeData() {return this.hbTypeData;}

  private int hostBoardControllerSlot;
  public void setHostBoardControllerSlot(int aValue) {this.hostBoardControllerSlot = aValue;}

  private String hostBoardId = "";
  public void setHostBoardId(String aValue) {this.hostBoardId = aValue;}

  private ComponentRef hostBoardRef = new ComponentRef();
  public ComponentRef getHostBoardRef() {return this.hostBoardRef;}

  private long manufacturerDate;
  public void setManufacturerDate(long aValue) {this.manufacturerDate = aValue;}

  private int numberOfPorts;
  public void setNumberOfPorts(int aValue) {this.numberOfPorts = aValue;}

  private String oemPartNumber = "";
  public void setOemPartNumber(String aValue) {this.oemPartNumber = aValue;}

  private ControllerRef parentController = new ControllerRef();
  public void setParentController(ControllerRef aValue) {this.parentController = aValue;}

  private String partNumber = "";
  public void setPartNumber(String aValue) {this.partNumber = aValue;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private String serialNumber = "";
  public void setSerialNumber(String aValue) {this.serialNumber = aValue;}

  private HostBoardStatus status = new HostBoardStatus();
  public HostBoardStatus getStatus() {return this.status;}
  public void setStatus(HostBoardStatus aValue) {this.status = aValue;}

  private HostBoardType type = new HostBoardType();
  public HostBoardType getType() {return this.type;}
  public void setType(HostBoardType aValue) {this.type = aValue;}

  private String vendorName = "";
  public void setVendorName(String aValue) {this.vendorName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putString(fruType);
    // hbTypeData is a nested record written between fruType and the slot int, and its size moves
    // every later field.
    hbTypeData.xdrEncode(xdr);
    xdr.putInt(hostBoardControllerSlot);
    xdr.putString(hostBoardId);
    hostBoardRef.xdrEncode(xdr);
    xdr.putLong(manufacturerDate);
    xdr.putInt(numberOfPorts);
    xdr.putString(oemPartNumber);
    parentController.xdrEncode(xdr);
    xdr.putString(partNumber);
    physicalLocation.xdrEncode(xdr);
    xdr.putString(serialNumber);
    status.xdrEncode(xdr);
    type.xdrEncode(xdr);
    xdr.putString(vendorName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Decoded strings replace the initial empty values, while nested records such as hostBoardRef
    // and physicalLocation decode into their existing objects.
    fruType = xdr.getString();
    hbTypeData.xdrDecode(xdr);
    hostBoardControllerSlot = xdr.getInt();
    hostBoardId = xdr.getString();
    hostBoardRef.xdrDecode(xdr);
    manufacturerDate = xdr.getLong();
    numberOfPorts = xdr.getInt();
    oemPartNumber = xdr.getString();
    parentController.xdrDecode(xdr);
    partNumber = xdr.getString();
    physicalLocation.xdrDecode(xdr);
    serialNumber = xdr.getString();
    status.xdrDecode(xdr);
    type.xdrDecode(xdr);
    vendorName = xdr.getString();
    // Skips bytes beyond vendorName, keeping the stream aligned to the end the prefix gave.
    xdr.skip(len - xdr.getPosition());
  }
}
