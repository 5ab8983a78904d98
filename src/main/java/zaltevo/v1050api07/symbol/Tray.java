/*
 * Describes one tray of the storage array as a single length-prefixed XDR record. The fields are a
 * list of drive technologies, many flags, counts of slots and compartments, strings for identity
 * and part data, and nested enum and reference records. xdrEncode and xdrDecode walk the same
 * fixed order, so adding, removing or moving any field must be done in both. Nested records are
 * decoded into the objects already held, while the array and strings are replaced.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * A tray (enclosure) of the storage array.
 */
public class Tray implements XDRType, SYMbolAPIConstants {
  public Tray() {}

  /**
   * Empty by default, so encoding an unset tray writes a count of zero; the setter keeps the
   * caller's array, not a copy.
   */
  private PhysicalDriveType[] driveTechnologies = new PhysicalDriveType[0];
  public void setDriveTechnologies(PhysicalDriveType[] aValue) {this.driveTechnologies = aValue;}

  private boolean esmFactoryDefaultsMismatch;
  /**
   * Several fields have only a setter, yet all are encoded and decoded, so their wire slots stay
   * in place whether or not code reads them.
   */
  public void setEsmFactoryDefaultsMismatch(boolean aValue) {this.esmFactoryDefaultsMismatch = aValue;}

  private boolean esmGroupError;
  public void setEsmGroupError(boolean aValue) {this.esmGroupError = aValue;}

  private boolean esmHardwareMismatch;
  public void setEsmHardwareMismatch(boolean aValue) {this.esmHardwareMismatch = aValue;}

  private boolean esmMiswire;
  public void setEsmMiswire(boolean aValue) {this.esmMiswire = aValue;}

  private boolean esmVersionMismatch;
  public boolean getEsmVersionMismatch() {return this.esmVersionMismatch;}
  public void setEsmVersionMismatch(boolean aValue) {this.esmVersionMismatch = aValue;}

  private IOInterfaceType frontEndInterfaceTechnology = new IOInterfaceType();
  public IOInterfaceType getFrontEndInterfaceTechnology() {return this.frontEndInterfaceTechnology;}
  /**
   * Swaps in the given object; encode then writes whatever object this field holds.
   */
  public void setFrontEndInterfaceTechnology(IOInterfaceType aValue) {this.frontEndInterfaceTechnology = aValue;}

  private String fruType = "";
  public void setFruType(String aValue) {this.fruType = aValue;}

  private boolean hasConfigurableTrayId;
  public void setHasConfigurableTrayId(boolean aValue) {this.hasConfigurableTrayId = aValue;}

  private boolean locateTray;
  public void setLocateTray(boolean aValue) {this.locateTray = aValue;}

  private long manufacturerDate;
  /**
   * Sent as an XDR long, taking eight bytes, unlike the four-byte ints and booleans around it.
   */
  public void setManufacturerDate(long aValue) {this.manufacturerDate = aValue;}

  private InterfaceSpeed maxSpeed = new InterfaceSpeed();
  public void setMaxSpeed(InterfaceSpeed aValue) {this.maxSpeed = aValue;}

  private boolean nonRedundantAccess;
  public boolean getNonRedundantAccess() {return this.nonRedundantAccess;}
  public void setNonRedundantAccess(boolean aValue) {this.nonRedundantAccess = aValue;}

  private int numControllerSlots;
  public int getNumControllerSlots() {return this.numControllerSlots;}
  public void setNumControllerSlots(int aValue) {this.numControllerSlots = aValue;}

  private int numDriveCompartments;
  /**
   * The four slot and compartment counts are independent ints; no check ties the slot total to
   * compartments times slots per compartment.
   */
  public void setNumDriveCompartments(int aValue) {this.numDriveCompartments = aValue;}

  private int numDriveSlots;
  public int getNumDriveSlots() {return this.numDriveSlots;}
  public void setNumDriveSlots(int aValue) {this.numDriveSlots = aValue;}

  private int numDriveSlotsPerCompartment;
  public void setNumDriveSlotsPerCompartment(int aValue) {this.numDriveSlotsPerCompartment = aValue;}

  private TrayOrientation orientation = new TrayOrientation();
  public TrayOrientation getOrientation() {return this.orientation;}

  private String partNumber = "";
  public void setPartNumber(String aValue) {this.partNumber = aValue;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private String serialNumber = "";
  public void setSerialNumber(String aValue) {this.serialNumber = aValue;}

  private boolean trayIDConflict;
  public boolean getTrayIDConflict() {return this.trayIDConflict;}
  public void setTrayIDConflict(boolean aValue) {this.trayIDConflict = aValue;}

  private boolean trayIDMismatch;
  public void setTrayIDMismatch(boolean aValue) {this.trayIDMismatch = aValue;}

  private int trayId;
  public int getTrayId() {return this.trayId;}
  public void setTrayId(int aValue) {this.trayId = aValue;}

  private TrayRef trayRef = new TrayRef();
  public TrayRef getTrayRef() {return this.trayRef;}

  private TrayTechnologyType trayTechnologyType = new TrayTechnologyType();
  public TrayTechnologyType getTrayTechnologyType() {return this.trayTechnologyType;}
  /**
   * Same type as the field below, but a separate value with its own place on the wire; the two are
   * not kept in step by this class.
   */
  public void setTrayTechnologyType(TrayTechnologyType aValue) {this.trayTechnologyType = aValue;}

  private TrayTechnologyType type = new TrayTechnologyType();
  /**
   * Getter only; a caller changes it through the returned object, which decode also updates in
   * place.
   */
  public TrayTechnologyType getType() {return this.type;}

  private boolean uncertifiedTray;
  public boolean getUncertifiedTray() {return this.uncertifiedTray;}
  public void setUncertifiedTray(boolean aValue) {this.uncertifiedTray = aValue;}

  private boolean unsupportedTray;
  public void setUnsupportedTray(boolean aValue) {this.unsupportedTray = aValue;}

  private String vendorName = "";
  public String getVendorName() {return this.vendorName;}
  public void setVendorName(String aValue) {this.vendorName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // Reserves the body's length word; the matching setLength at the end records the size once
    // every field is written.
    int len = xdr.prepareLength();
    // The count precedes the elements so decode can size the new array before reading them.
    xdr.putInt(driveTechnologies.length);
    for (int i = 0; i < driveTechnologies.length; i++) driveTechnologies[i].xdrEncode(xdr);
    xdr.putBoolean(esmFactoryDefaultsMismatch);
    xdr.putBoolean(esmGroupError);
    xdr.putBoolean(esmHardwareMismatch);
    xdr.putBoolean(esmMiswire);
    xdr.putBoolean(esmVersionMismatch);
    frontEndInterfaceTechnology.xdrEncode(xdr);
    xdr.putString(fruType);
    xdr.putBoolean(hasConfigurableTrayId);
    xdr.putBoolean(locateTray);
    xdr.putLong(manufacturerDate);
    maxSpeed.xdrEncode(xdr);
    xdr.putBoolean(nonRedundantAccess);
    xdr.putInt(numControllerSlots);
    xdr.putInt(numDriveCompartments);
    xdr.putInt(numDriveSlots);
    xdr.putInt(numDriveSlotsPerCompartment);
    orientation.xdrEncode(xdr);
    xdr.putString(partNumber);
    physicalLocation.xdrEncode(xdr);
    xdr.putString(serialNumber);
    xdr.putBoolean(trayIDConflict);
    xdr.putBoolean(trayIDMismatch);
    xdr.putInt(trayId);
    trayRef.xdrEncode(xdr);
    trayTechnologyType.xdrEncode(xdr);
    type.xdrEncode(xdr);
    xdr.putBoolean(uncertifiedTray);
    xdr.putBoolean(unsupportedTray);
    xdr.putString(vendorName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Body length plus the position after the length word gives the end offset. For example, 200
    // read at position 16 gives 216; if the fields end at 208, the final skip moves 8 bytes.
    int len = xdr.getInt() + xdr.getPosition();
    // A new array sized by the count read from the stream; each element is a fresh object decoded
    // in turn.
    driveTechnologies = new PhysicalDriveType[xdr.getInt()];
    for (int i = 0; i < driveTechnologies.length; i++) {
      driveTechnologies[i] = new PhysicalDriveType();
      driveTechnologies[i].xdrDecode(xdr);
    }
    esmFactoryDefaultsMismatch = xdr.getBoolean();
    esmGroupError = xdr.getBoolean();
    esmHardwareMismatch = xdr.getBoolean();
    esmMiswire = xdr.getBoolean();
    esmVersionMismatch = xdr.getBoolean();
    frontEndInterfaceTechnology.xdrDecode(xdr);
    fruType = xdr.getString();
    hasConfigurableTrayId = xdr.getBoolean();
    locateTray = xdr.getBoolean();
    manufacturerDate = xdr.getLong();
    maxSpeed.xdrDecode(xdr);
    nonRedundantAccess = xdr.getBoolean();
    numControllerSlots = xdr.getInt();
    numDriveCompartments = xdr.getInt();
    numDriveSlots = xdr.getInt();
    numDriveSlotsPerCompartment = xdr.getInt();
    orientation.xdrDecode(xdr);
    partNumber = xdr.getString();
    physicalLocation.xdrDecode(xdr);
    serialNumber = xdr.getString();
    trayIDConflict = xdr.getBoolean();
    trayIDMismatch = xdr.getBoolean();
    trayId = xdr.getInt();
    trayRef.xdrDecode(xdr);
    trayTechnologyType.xdrDecode(xdr);
    type.xdrDecode(xdr);
    uncertifiedTray = xdr.getBoolean();
    unsupportedTray = xdr.getBoolean();
    vendorName = xdr.getString();
    // Leaves the stream at the record's end even when the sender wrote more fields than this class
    // reads.
    xdr.skip(len - xdr.getPosition());
  }
}
