/*
 * Carries one DIMM's capacity, slot, manufacture data, part numbers, parent controller, location,
 * reference, repair policy, serial number and status, and serializes them as one length-framed XDR
 * record. Ints, the long and strings are written directly, while parentController,
 * physicalLocation, processorMemoryDimmRef, repairPolicy and status write and read themselves
 * inside the same frame. xdrEncode and xdrDecode list the fields in the same order, which is the
 * wire layout, so adding or moving a field means editing both methods in step.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Processor memory dimm, as ComponentBundle holds it.
 */
public class ProcessorMemoryDimm implements XDRType, SYMbolAPIConstants {
  public ProcessorMemoryDimm() {}

  /**
   * Shallow copy: the new object shares the field values of obj.
   */
  public ProcessorMemoryDimm(ProcessorMemoryDimm obj) {
    this.capacityInMegabytes = obj.capacityInMegabytes;
    this.dimmControllerSlot = obj.dimmControllerSlot;
    this.manufactureDate = obj.manufactureDate;
    this.manufacturer = obj.manufacturer;
    this.manufacturerPartNumber = obj.manufacturerPartNumber;
    this.oemPartNumber = obj.oemPartNumber;
    this.parentController = obj.parentController;
    this.partNumber = obj.partNumber;
    this.physicalLocation = obj.physicalLocation;
    this.processorMemoryDimmRef = obj.processorMemoryDimmRef;
    this.repairPolicy = obj.repairPolicy;
    this.serialNumber = obj.serialNumber;
    this.status = obj.status;
  }

  private int capacityInMegabytes;
  public int getCapacityInMegabytes() {return this.capacityInMegabytes;}
  public void setCapacityInMegabytes(int aValue) {this.capacityInMegabytes = aValue;}

  private int dimmControllerSlot;
  public int getDimmControllerSlot() {return this.dimmControllerSlot;}
  public void setDimmControllerSlot(int aValue) {this.dimmControllerSlot = aValue;}

  private long manufactureDate;
  public long getManufactureDate() {return this.manufactureDate;}
  public void setManufactureDate(long aValue) {this.manufactureDate = aValue;}

  /**
   * String fields start as empty strings rather than null, so a dimm encoded before any setter
   * runs sends empty strings.
   */
  private String manufacturer = "";
  public String getManufacturer() {return this.manufacturer;}
  public void setManufacturer(String aValue) {this.manufacturer = aValue;}

  private String manufacturerPartNumber = "";
  public String getManufacturerPartNumber() {return this.manufacturerPartNumber;}
  public void setManufacturerPartNumber(String aValue) {this.manufacturerPartNumber = aValue;}

  private String oemPartNumber = "";
  public String getOemPartNumber() {return this.oemPartNumber;}
  public void setOemPartNumber(String aValue) {this.oemPartNumber = aValue;}

  private ControllerRef parentController = new ControllerRef();
  public ControllerRef getParentController() {return this.parentController;}
  public void setParentController(ControllerRef aValue) {this.parentController = aValue;}

  private String partNumber = "";
  public String getPartNumber() {return this.partNumber;}
  public void setPartNumber(String aValue) {this.partNumber = aValue;}

  /**
   * There is no setter, so callers change the location through the returned object, which is the
   * instance xdrEncode writes.
   */
  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private ComponentRef processorMemoryDimmRef = new ComponentRef();
  public ComponentRef getProcessorMemoryDimmRef() {return this.processorMemoryDimmRef;}
  public void setProcessorMemoryDimmRef(ComponentRef aValue) {this.processorMemoryDimmRef = aValue;}

  private RepairPolicy repairPolicy = new RepairPolicy();
  public void setRepairPolicy(RepairPolicy aValue) {this.repairPolicy = aValue;}

  private String serialNumber = "";
  public String getSerialNumber() {return this.serialNumber;}
  public void setSerialNumber(String aValue) {this.serialNumber = aValue;}

  private DimmStatus status = new DimmStatus();
  public DimmStatus getStatus() {return this.status;}
  public void setStatus(DimmStatus aValue) {this.status = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The length slot is opened before the first field and closed by setLength after the last one,
    // so every field between them, nested records included, counts toward the length int that
    // xdrDecode reads first.
    int len = xdr.prepareLength();
    xdr.putInt(capacityInMegabytes);
    xdr.putInt(dimmControllerSlot);
    xdr.putLong(manufactureDate);
    xdr.putString(manufacturer);
    xdr.putString(manufacturerPartNumber);
    xdr.putString(oemPartNumber);
    parentController.xdrEncode(xdr);
    xdr.putString(partNumber);
    physicalLocation.xdrEncode(xdr);
    processorMemoryDimmRef.xdrEncode(xdr);
    repairPolicy.xdrEncode(xdr);
    xdr.putString(serialNumber);
    status.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    capacityInMegabytes = xdr.getInt();
    dimmControllerSlot = xdr.getInt();
    manufactureDate = xdr.getLong();
    // Strings are replaced with the values read from the stream, whereas the nested records below
    // are decoded into their existing objects.
    manufacturer = xdr.getString();
    manufacturerPartNumber = xdr.getString();
    oemPartNumber = xdr.getString();
    parentController.xdrDecode(xdr);
    partNumber = xdr.getString();
    physicalLocation.xdrDecode(xdr);
    processorMemoryDimmRef.xdrDecode(xdr);
    repairPolicy.xdrDecode(xdr);
    serialNumber = xdr.getString();
    status.xdrDecode(xdr);
    // Skipping to the frame end means bytes inside the frame that these fields do not read are
    // passed over, so whatever follows in the stream stays aligned.
    xdr.skip(len - xdr.getPosition());
  }
}
