/*
 * Describes one drive of the storage array as a single length-prefixed XDR record of 38 fields:
 * flags, sizes, text, nested records, two counted arrays and opaque bytes. xdrEncode and xdrDecode
 * visit the fields in one fixed order, alphabetical by field name, and the two must stay in step,
 * since the wire carries no field names. Nested objects are written through their own xdrEncode
 * and read back into the instances the fields already hold. Arrays, strings and opaque bytes are
 * replaced by freshly decoded values.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * A drive of the storage array.
 */
public class Drive implements XDRType, SYMbolAPIConstants {
  public Drive() {}

  private boolean available;
  public boolean getAvailable() {return this.available;}
  public void setAvailable(boolean aValue) {this.available = aValue;}

  private int blkSize;
  public int getBlkSize() {return this.blkSize;}
  public void setBlkSize(int aValue) {this.blkSize = aValue;}

  /**
   * Has a setter but no getter; decode replaces the array with a new one sized by the count on the
   * wire.
   */
  private ObjectReference[] bypassSource = new ObjectReference[0];
  public void setBypassSource(ObjectReference[] aValue) {this.bypassSource = aValue;}

  /**
   * No setter: cause changes only when xdrDecode fills the held DriveCause in place.
   */
  private DriveCause cause = new DriveCause();
  public DriveCause getCause() {return this.cause;}

  private InterfaceSpeed currentSpeed = new InterfaceSpeed();
  public InterfaceSpeed getCurrentSpeed() {return this.currentSpeed;}
  public void setCurrentSpeed(InterfaceSpeed aValue) {this.currentSpeed = aValue;}

  private VolumeGroupRef currentVolumeGroupRef = new VolumeGroupRef();
  public VolumeGroupRef getCurrentVolumeGroupRef() {return this.currentVolumeGroupRef;}
  public void setCurrentVolumeGroupRef(VolumeGroupRef aValue) {this.currentVolumeGroupRef = aValue;}

  /**
   * Sent as a count followed by one int per entry; getDegradedChannels hands out the held array,
   * so edits to it change what xdrEncode writes.
   */
  private int[] degradedChannels = new int[0];
  public int[] getDegradedChannels() {return this.degradedChannels;}
  public void setDegradedChannels(int[] aValue) {this.degradedChannels = aValue;}

  private DriveRef driveRef = new DriveRef();
  public DriveRef getDriveRef() {return this.driveRef;}
  public void setDriveRef(DriveRef aValue) {this.driveRef = aValue;}

  private boolean fdeCapable;
  public boolean getFdeCapable() {return this.fdeCapable;}
  public void setFdeCapable(boolean aValue) {this.fdeCapable = aValue;}

  private boolean fdeEnabled;
  public boolean getFdeEnabled() {return this.fdeEnabled;}
  public void setFdeEnabled(boolean aValue) {this.fdeEnabled = aValue;}

  private boolean fdeLocked;
  public boolean getFdeLocked() {return this.fdeLocked;}
  public void setFdeLocked(boolean aValue) {this.fdeLocked = aValue;}

  private boolean hasDegradedChannel;
  public boolean getHasDegradedChannel() {return this.hasDegradedChannel;}
  public void setHasDegradedChannel(boolean aValue) {this.hasDegradedChannel = aValue;}

  private boolean hotSpare;
  public boolean getHotSpare() {return this.hotSpare;}
  public void setHotSpare(boolean aValue) {this.hotSpare = aValue;}

  private DriveTypeData interfaceType = new DriveTypeData();
  public DriveTypeData getInterfaceType() {return this.interfaceType;}
  public void setInterfaceType(DriveTypeData aValue) {this.interfaceType = aValue;}

  private boolean invalidDriveData;
  public boolean getInvalidDriveData() {return this.invalidDriveData;}
  public void setInvalidDriveData(boolean aValue) {this.invalidDriveData = aValue;}

  private LockKeyIDRef lockKeyID = new LockKeyIDRef();
  public LockKeyIDRef getLockKeyID() {return this.lockKeyID;}
  public void setLockKeyID(LockKeyIDRef aValue) {this.lockKeyID = aValue;}

  private String manufacturer = "";
  public String getManufacturer() {return this.manufacturer;}
  public void setManufacturer(String aValue) {this.manufacturer = aValue;}

  private long manufacturerDate;
  public long getManufacturerDate() {return this.manufacturerDate;}
  public void setManufacturerDate(long aValue) {this.manufacturerDate = aValue;}

  private InterfaceSpeed maxSpeed = new InterfaceSpeed();
  public InterfaceSpeed getMaxSpeed() {return this.maxSpeed;}
  public void setMaxSpeed(InterfaceSpeed aValue) {this.maxSpeed = aValue;}

  private SYMbolRef mirrorDrive = new SYMbolRef();
  public SYMbolRef getMirrorDrive() {return this.mirrorDrive;}
  public void setMirrorDrive(SYMbolRef aValue) {this.mirrorDrive = aValue;}

  private boolean nonRedundantAccess;
  public boolean getNonRedundantAccess() {return this.nonRedundantAccess;}
  public void setNonRedundantAccess(boolean aValue) {this.nonRedundantAccess = aValue;}

  private boolean offline;
  public boolean getOffline() {return this.offline;}
  public void setOffline(boolean aValue) {this.offline = aValue;}

  /**
   * Read-only from outside: pfa is set only by xdrDecode, so a new Drive encodes it as false.
   */
  private boolean pfa;
  public boolean getPfa() {return this.pfa;}

  private PhysicalDriveType phyDriveType = new PhysicalDriveType();
  public PhysicalDriveType getPhyDriveType() {return this.phyDriveType;}
  public void setPhyDriveType(PhysicalDriveType aValue) {this.phyDriveType = aValue;}

  /**
   * phyDriveTypeData and physicalLocation have getters only; callers change them by mutating the
   * returned objects, which xdrEncode then writes as they are.
   */
  private PhysicalDriveTypeData phyDriveTypeData = new PhysicalDriveTypeData();
  public PhysicalDriveTypeData getPhyDriveTypeData() {return this.phyDriveTypeData;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private String productID = "";
  public String getProductID() {return this.productID;}
  public void setProductID(String aValue) {this.productID = aValue;}

  private long rawCapacity;
  public long getRawCapacity() {return this.rawCapacity;}
  public void setRawCapacity(long aValue) {this.rawCapacity = aValue;}

  private String serialNumber = "";
  public String getSerialNumber() {return this.serialNumber;}
  public void setSerialNumber(String aValue) {this.serialNumber = aValue;}

  private String softwareVersion = "";
  public String getSoftwareVersion() {return this.softwareVersion;}
  public void setSoftwareVersion(String aValue) {this.softwareVersion = aValue;}

  private DriveRef sparedForDriveRef = new DriveRef();
  public DriveRef getSparedForDriveRef() {return this.sparedForDriveRef;}
  public void setSparedForDriveRef(DriveRef aValue) {this.sparedForDriveRef = aValue;}

  private int spindleSpeed;
  public int getSpindleSpeed() {return this.spindleSpeed;}
  public void setSpindleSpeed(int aValue) {this.spindleSpeed = aValue;}

  private DriveStatus status = new DriveStatus();
  public DriveStatus getStatus() {return this.status;}
  public void setStatus(DriveStatus aValue) {this.status = aValue;}

  private boolean uncertified;
  public boolean getUncertified() {return this.uncertified;}
  public void setUncertified(boolean aValue) {this.uncertified = aValue;}

  private long usableCapacity;
  public long getUsableCapacity() {return this.usableCapacity;}
  public void setUsableCapacity(long aValue) {this.usableCapacity = aValue;}

  private int volumeGroupIndex;
  public int getVolumeGroupIndex() {return this.volumeGroupIndex;}
  public void setVolumeGroupIndex(int aValue) {this.volumeGroupIndex = aValue;}

  /**
   * Has a setter but no getter, yet it is still written and read in its place between
   * volumeGroupIndex and worldWideName.
   */
  private int workingChannel;
  public void setWorkingChannel(int aValue) {this.workingChannel = aValue;}

  /**
   * Opaque bytes of any length; a new Drive sends an empty array, and getWorldWideName returns the
   * held array itself.
   */
  private byte[] worldWideName = new byte[0];
  public byte[] getWorldWideName() {return this.worldWideName;}
  public void setWorldWideName(byte[] aValue) {this.worldWideName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // Every field below sits inside the record body that prepareLength and setLength bracket, so
    // the decoder can find the record's end from the leading length.
    int len = xdr.prepareLength();
    xdr.putBoolean(available);
    xdr.putInt(blkSize);
    // bypassSource goes out as a count and then each element; a null slot throws
    // NullPointerException here.
    xdr.putInt(bypassSource.length);
    for (int i = 0; i < bypassSource.length; i++) bypassSource[i].xdrEncode(xdr);
    cause.xdrEncode(xdr);
    currentSpeed.xdrEncode(xdr);
    currentVolumeGroupRef.xdrEncode(xdr);
    // The int array is written element by element rather than through a nested type, so each entry
    // is one int on the wire.
    xdr.putInt(degradedChannels.length);
    for (int i = 0; i < degradedChannels.length; i++) xdr.putInt(degradedChannels[i]);
    driveRef.xdrEncode(xdr);
    xdr.putBoolean(fdeCapable);
    xdr.putBoolean(fdeEnabled);
    xdr.putBoolean(fdeLocked);
    xdr.putBoolean(hasDegradedChannel);
    xdr.putBoolean(hotSpare);
    interfaceType.xdrEncode(xdr);
    xdr.putBoolean(invalidDriveData);
    lockKeyID.xdrEncode(xdr);
    xdr.putString(manufacturer);
    xdr.putLong(manufacturerDate);
    maxSpeed.xdrEncode(xdr);
    mirrorDrive.xdrEncode(xdr);
    xdr.putBoolean(nonRedundantAccess);
    xdr.putBoolean(offline);
    // pfa keeps its slot between offline and phyDriveType even though it has no setter; dropping
    // it would shift every later field for the peer.
    xdr.putBoolean(pfa);
    phyDriveType.xdrEncode(xdr);
    phyDriveTypeData.xdrEncode(xdr);
    physicalLocation.xdrEncode(xdr);
    xdr.putString(productID);
    xdr.putLong(rawCapacity);
    xdr.putString(serialNumber);
    xdr.putString(softwareVersion);
    sparedForDriveRef.xdrEncode(xdr);
    xdr.putInt(spindleSpeed);
    status.xdrEncode(xdr);
    xdr.putBoolean(uncertified);
    xdr.putLong(usableCapacity);
    xdr.putInt(volumeGroupIndex);
    xdr.putInt(workingChannel);
    xdr.putOpaque(worldWideName);
    // Closes the record and must come after the last field, worldWideName, so the length covers
    // the whole body.
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End offset of the record: getInt runs before getPosition, so with the length int read from
    // offset 0 the position is 4, and a body length of 200 puts the end at 204.
    int len = xdr.getInt() + xdr.getPosition();
    available = xdr.getBoolean();
    blkSize = xdr.getInt();
    // A fresh array and a fresh ObjectReference per slot are built, so nothing set earlier through
    // setBypassSource is modified; a zero count leaves an empty array.
    bypassSource = new ObjectReference[xdr.getInt()];
    for (int i = 0; i < bypassSource.length; i++) {
      bypassSource[i] = new ObjectReference();
      bypassSource[i].xdrDecode(xdr);
    }
    // From here on, nested records decode into the objects the fields already hold, so any
    // instance handed to a setter or taken from a getter is overwritten in place.
    cause.xdrDecode(xdr);
    currentSpeed.xdrDecode(xdr);
    currentVolumeGroupRef.xdrDecode(xdr);
    // Count, then that many ints, mirroring the encode loop; a negative count throws
    // NegativeArraySizeException.
    degradedChannels = new int[xdr.getInt()];
    for (int i = 0; i < degradedChannels.length; i++) degradedChannels[i] = xdr.getInt();
    driveRef.xdrDecode(xdr);
    fdeCapable = xdr.getBoolean();
    fdeEnabled = xdr.getBoolean();
    fdeLocked = xdr.getBoolean();
    hasDegradedChannel = xdr.getBoolean();
    hotSpare = xdr.getBoolean();
    interfaceType.xdrDecode(xdr);
    invalidDriveData = xdr.getBoolean();
    lockKeyID.xdrDecode(xdr);
    manufacturer = xdr.getString();
    manufacturerDate = xdr.getLong();
    maxSpeed.xdrDecode(xdr);
    mirrorDrive.xdrDecode(xdr);
    nonRedundantAccess = xdr.getBoolean();
    offline = xdr.getBoolean();
    pfa = xdr.getBoolean();
    phyDriveType.xdrDecode(xdr);
    phyDriveTypeData.xdrDecode(xdr);
    physicalLocation.xdrDecode(xdr);
    productID = xdr.getString();
    rawCapacity = xdr.getLong();
    serialNumber = xdr.getString();
    softwareVersion = xdr.getString();
    sparedForDriveRef.xdrDecode(xdr);
    spindleSpeed = xdr.getInt();
    status.xdrDecode(xdr);
    uncertified = xdr.getBoolean();
    usableCapacity = xdr.getLong();
    volumeGroupIndex = xdr.getInt();
    workingChannel = xdr.getInt();
    worldWideName = xdr.getOpaque();
    // Skips bytes the record holds past worldWideName, such as fields from a longer record, so the
    // stream ends up at the next item; if the body was read exactly, this moves zero bytes.
    xdr.skip(len - xdr.getPosition());
  }
}
