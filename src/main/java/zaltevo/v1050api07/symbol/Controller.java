/*
 * Describes one controller as a flat run of flags, strings, ints, a long, nested records, four
 * object arrays and an opaque byte block, all inside one length-framed XDR record. Encode and
 * decode walk the fields in the same order, alphabetical by field name from active to
 * submodelSupported, and the wire layout depends on that order. Strings start as empty strings and
 * arrays as empty arrays, so a fresh Controller encodes without null checks. Nested records with
 * only getters are decoded in place, while strings, arrays and reserved1 are replaced by newly
 * read values.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * A controller of the storage array.
 */
public class Controller implements XDRType, SYMbolAPIConstants {
  public Controller() {}

  private boolean active;
  public boolean getActive() {return this.active;}
  public void setActive(boolean aValue) {this.active = aValue;}

  /**
   * Encode hands each string field to putString without a null check, so the setters must not
   * store null.
   */
  private String appVersion = "";
  public void setAppVersion(String aValue) {this.appVersion = aValue;}

  private String boardID = "";
  public String getBoardID() {return this.boardID;}
  public void setBoardID(String aValue) {this.boardID = aValue;}

  private String boardSubmodelID = "";
  public String getBoardSubmodelID() {return this.boardSubmodelID;}
  public void setBoardSubmodelID(String aValue) {this.boardSubmodelID = aValue;}

  private String bootVersion = "";
  public void setBootVersion(String aValue) {this.bootVersion = aValue;}

  /**
   * cacheMemorySize is the sixth field on the wire, well apart from physicalCacheMemorySize, which
   * follows partNumber.
   */
  private int cacheMemorySize;
  public void setCacheMemorySize(int aValue) {this.cacheMemorySize = aValue;}

  /**
   * controllerRef has no setter, so decode writes into this object and a caller holding
   * getControllerRef's result sees the new contents.
   */
  private ControllerRef controllerRef = new ControllerRef();
  public ControllerRef getControllerRef() {return this.controllerRef;}

  /**
   * driveInterfaces and hostInterfaces share the IOInterfaceTypeData element type but sit in
   * separate wire slots with hostBoardID between them.
   */
  private IOInterfaceTypeData[] driveInterfaces = new IOInterfaceTypeData[0];
  public IOInterfaceTypeData[] getDriveInterfaces() {return this.driveInterfaces;}
  public void setDriveInterfaces(IOInterfaceTypeData[] aValue) {this.driveInterfaces = aValue;}

  private String hostBoardID = "";
  public String getHostBoardID() {return this.hostBoardID;}
  public void setHostBoardID(String aValue) {this.hostBoardID = aValue;}

  private IOInterfaceTypeData[] hostInterfaces = new IOInterfaceTypeData[0];
  public IOInterfaceTypeData[] getHostInterfaces() {return this.hostInterfaces;}
  public void setHostInterfaces(IOInterfaceTypeData[] aValue) {this.hostInterfaces = aValue;}

  private InventoryItem[] inventory = new InventoryItem[0];
  public void setInventory(InventoryItem[] aValue) {this.inventory = aValue;}

  private String manufacturer = "";
  public void setManufacturer(String aValue) {this.manufacturer = aValue;}

  /**
   * manufacturerDate is the only long field and goes through putLong and getLong rather than the
   * int calls.
   */
  private long manufacturerDate;
  public void setManufacturerDate(long aValue) {this.manufacturerDate = aValue;}

  private String modelName = "";
  public void setModelName(String aValue) {this.modelName = aValue;}

  private NetInterfaceTypeData[] netInterfaces = new NetInterfaceTypeData[0];
  public NetInterfaceTypeData[] getNetInterfaces() {return this.netInterfaces;}
  public void setNetInterfaces(NetInterfaceTypeData[] aValue) {this.netInterfaces = aValue;}

  private ControllerNetworkSettings networkSettings = new ControllerNetworkSettings();
  public ControllerNetworkSettings getNetworkSettings() {return this.networkSettings;}

  private String oemPartNumber = "";
  public void setOemPartNumber(String aValue) {this.oemPartNumber = aValue;}

  private String partNumber = "";
  public void setPartNumber(String aValue) {this.partNumber = aValue;}

  private int physicalCacheMemorySize;
  public void setPhysicalCacheMemorySize(int aValue) {this.physicalCacheMemorySize = aValue;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private int processorMemorySize;
  public void setProcessorMemorySize(int aValue) {this.processorMemorySize = aValue;}

  private String productID = "";
  public void setProductID(String aValue) {this.productID = aValue;}

  private String productRevLevel = "";
  public void setProductRevLevel(String aValue) {this.productRevLevel = aValue;}

  private boolean quiesced;
  public boolean getQuiesced() {return this.quiesced;}
  public void setQuiesced(boolean aValue) {this.quiesced = aValue;}

  private boolean readyToRemove;
  public boolean getReadyToRemove() {return this.readyToRemove;}
  public void setReadyToRemove(boolean aValue) {this.readyToRemove = aValue;}

  /**
   * reserved1 has a setter only; decode replaces it with the array that getOpaque returns.
   */
  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private String serialNumber = "";
  public void setSerialNumber(String aValue) {this.serialNumber = aValue;}

  /**
   * status, like networkSettings and physicalLocation, has no setter and is decoded into this same
   * instance.
   */
  private ControllerStatus status = new ControllerStatus();
  public ControllerStatus getStatus() {return this.status;}

  private boolean submodelSupported;
  public void setSubmodelSupported(boolean aValue) {this.submodelSupported = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The length slot from prepareLength is filled by setLength only after the last field,
    // submodelSupported, is written.
    int len = xdr.prepareLength();
    xdr.putBoolean(active);
    xdr.putString(appVersion);
    xdr.putString(boardID);
    xdr.putString(boardSubmodelID);
    xdr.putString(bootVersion);
    xdr.putInt(cacheMemorySize);
    controllerRef.xdrEncode(xdr);
    // Each array writes its length and then its elements, so a controller with two drive
    // interfaces emits 2 followed by two IOInterfaceTypeData records.
    xdr.putInt(driveInterfaces.length);
    for (int i = 0; i < driveInterfaces.length; i++) driveInterfaces[i].xdrEncode(xdr);
    xdr.putString(hostBoardID);
    xdr.putInt(hostInterfaces.length);
    for (int i = 0; i < hostInterfaces.length; i++) hostInterfaces[i].xdrEncode(xdr);
    xdr.putInt(inventory.length);
    for (int i = 0; i < inventory.length; i++) inventory[i].xdrEncode(xdr);
    xdr.putString(manufacturer);
    xdr.putLong(manufacturerDate);
    xdr.putString(modelName);
    xdr.putInt(netInterfaces.length);
    for (int i = 0; i < netInterfaces.length; i++) netInterfaces[i].xdrEncode(xdr);
    networkSettings.xdrEncode(xdr);
    xdr.putString(oemPartNumber);
    xdr.putString(partNumber);
    xdr.putInt(physicalCacheMemorySize);
    physicalLocation.xdrEncode(xdr);
    xdr.putInt(processorMemorySize);
    xdr.putString(productID);
    xdr.putString(productRevLevel);
    xdr.putBoolean(quiesced);
    xdr.putBoolean(readyToRemove);
    // The opaque block sits between readyToRemove and serialNumber; decode reads it at the same
    // point with getOpaque.
    xdr.putOpaque(reserved1);
    xdr.putString(serialNumber);
    status.xdrEncode(xdr);
    xdr.putBoolean(submodelSupported);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // getInt runs before getPosition, so len is the frame's absolute end, the target of the final
    // skip.
    int len = xdr.getInt() + xdr.getPosition();
    active = xdr.getBoolean();
    appVersion = xdr.getString();
    boardID = xdr.getString();
    boardSubmodelID = xdr.getString();
    bootVersion = xdr.getString();
    cacheMemorySize = xdr.getInt();
    controllerRef.xdrDecode(xdr);
    // A fresh array sized by the count read replaces the old one, and each slot gets a new element
    // before it decodes, since the new array holds only nulls.
    driveInterfaces = new IOInterfaceTypeData[xdr.getInt()];
    for (int i = 0; i < driveInterfaces.length; i++) {
      driveInterfaces[i] = new IOInterfaceTypeData();
      driveInterfaces[i].xdrDecode(xdr);
    }
    hostBoardID = xdr.getString();
    hostInterfaces = new IOInterfaceTypeData[xdr.getInt()];
    for (int i = 0; i < hostInterfaces.length; i++) {
      hostInterfaces[i] = new IOInterfaceTypeData();
      hostInterfaces[i].xdrDecode(xdr);
    }
    inventory = new InventoryItem[xdr.getInt()];
    for (int i = 0; i < inventory.length; i++) {
      inventory[i] = new InventoryItem();
      inventory[i].xdrDecode(xdr);
    }
    manufacturer = xdr.getString();
    manufacturerDate = xdr.getLong();
    modelName = xdr.getString();
    netInterfaces = new NetInterfaceTypeData[xdr.getInt()];
    for (int i = 0; i < netInterfaces.length; i++) {
      netInterfaces[i] = new NetInterfaceTypeData();
      netInterfaces[i].xdrDecode(xdr);
    }
    // networkSettings and physicalLocation are decoded into the instances already held, not
    // replaced.
    networkSettings.xdrDecode(xdr);
    oemPartNumber = xdr.getString();
    partNumber = xdr.getString();
    physicalCacheMemorySize = xdr.getInt();
    physicalLocation.xdrDecode(xdr);
    processorMemorySize = xdr.getInt();
    productID = xdr.getString();
    productRevLevel = xdr.getString();
    quiesced = xdr.getBoolean();
    readyToRemove = xdr.getBoolean();
    reserved1 = xdr.getOpaque();
    serialNumber = xdr.getString();
    status.xdrDecode(xdr);
    submodelSupported = xdr.getBoolean();
    // Skips any frame bytes past submodelSupported so the stream ends at this record's boundary.
    xdr.skip(len - xdr.getPosition());
  }
}
