/*
 * Describes one snapshot volume as a single length-prefixed XDR record of twenty fields, mixing
 * nested references and codes with booleans, ints, longs and an opaque byte array. xdrEncode and
 * xdrDecode visit the fields in the same alphabetical order, which is the wire order, so a field
 * added or moved must change in both methods at the same spot. Setters replace nested objects
 * while getters hand out the live instances, so a caller can change a nested field either way.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Snapshot volume, as HLVolumeBundle holds it.
 */
public class SnapshotVolume implements XDRType, SYMbolAPIConstants {
  public SnapshotVolume() {}

  private SnapshotAction action = new SnapshotAction();
  public SnapshotAction getAction() {return this.action;}

  /**
   * Replaceable through the setter; a null set here makes xdrEncode throw when it calls
   * baseVolume.xdrEncode.
   */
  private AbstractVolRef baseVolume = new AbstractVolRef();
  public AbstractVolRef getBaseVolume() {return this.baseVolume;}
  public void setBaseVolume(AbstractVolRef aValue) {this.baseVolume = aValue;}

  /**
   * Like most scalar fields here it has a setter but no getter, so outside this class its value is
   * read back only through xdrEncode's output.
   */
  private boolean childrenInactive;
  public void setChildrenInactive(boolean aValue) {this.childrenInactive = aValue;}

  private ControllerRef currentManager = new ControllerRef();
  public ControllerRef getCurrentManager() {return this.currentManager;}
  public void setCurrentManager(ControllerRef aValue) {this.currentManager = aValue;}

  /**
   * Written and read as 64 bits via putLong and getLong, like extentStart and snapshotTime.
   */
  private long extentSize;
  public long getExtentSize() {return this.extentSize;}
  public void setExtentSize(long aValue) {this.extentSize = aValue;}

  private long extentStart;
  public void setExtentStart(long aValue) {this.extentStart = aValue;}

  private int fullWarnThreshold;
  public void setFullWarnThreshold(int aValue) {this.fullWarnThreshold = aValue;}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}

  private int mgmtClientAttribute;
  public void setMgmtClientAttribute(int aValue) {this.mgmtClientAttribute = aValue;}

  private boolean overWarnThreshold;
  public void setOverWarnThreshold(boolean aValue) {this.overWarnThreshold = aValue;}

  private VolumePerms perms = new VolumePerms();
  public VolumePerms getPerms() {return this.perms;}

  private RepositoryFullPolicy repFullPolicy = new RepositoryFullPolicy();
  public RepositoryFullPolicy getRepFullPolicy() {return this.repFullPolicy;}

  private boolean repositoryFull;
  public void setRepositoryFull(boolean aValue) {this.repositoryFull = aValue;}

  private AbstractVolRef repositoryVolume = new AbstractVolRef();
  public AbstractVolRef getRepositoryVolume() {return this.repositoryVolume;}
  public void setRepositoryVolume(AbstractVolRef aValue) {this.repositoryVolume = aValue;}

  private int rollbackPriority;
  public void setRollbackPriority(int aValue) {this.rollbackPriority = aValue;}

  private SnapshotRef snapshotRef = new SnapshotRef();
  public SnapshotRef getSnapshotRef() {return this.snapshotRef;}

  private long snapshotTime;
  public void setSnapshotTime(long aValue) {this.snapshotTime = aValue;}

  private SnapshotStatus status = new SnapshotStatus();
  public SnapshotStatus getStatus() {return this.status;}

  private int volumeHandle;
  public void setVolumeHandle(int aValue) {this.volumeHandle = aValue;}

  /**
   * Opaque bytes, empty by default; xdrDecode reassigns the field to the array getOpaque returns
   * rather than filling the old one.
   */
  private byte[] worldWideName = new byte[0];
  public void setWorldWideName(byte[] aValue) {this.worldWideName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    action.xdrEncode(xdr);
    baseVolume.xdrEncode(xdr);
    // Booleans go through putBoolean between the nested fields; their position here must match
    // getBoolean in xdrDecode.
    xdr.putBoolean(childrenInactive);
    currentManager.xdrEncode(xdr);
    xdr.putLong(extentSize);
    xdr.putLong(extentStart);
    xdr.putInt(fullWarnThreshold);
    label.xdrEncode(xdr);
    xdr.putInt(mgmtClientAttribute);
    xdr.putBoolean(overWarnThreshold);
    perms.xdrEncode(xdr);
    repFullPolicy.xdrEncode(xdr);
    xdr.putBoolean(repositoryFull);
    repositoryVolume.xdrEncode(xdr);
    xdr.putInt(rollbackPriority);
    snapshotRef.xdrEncode(xdr);
    xdr.putLong(snapshotTime);
    status.xdrEncode(xdr);
    xdr.putInt(volumeHandle);
    xdr.putOpaque(worldWideName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The record's end is the stored length plus the position after reading it; after
    // worldWideName the skip jumps there, so a longer record's extra tail is ignored.
    int len = xdr.getInt() + xdr.getPosition();
    action.xdrDecode(xdr);
    baseVolume.xdrDecode(xdr);
    childrenInactive = xdr.getBoolean();
    currentManager.xdrDecode(xdr);
    extentSize = xdr.getLong();
    extentStart = xdr.getLong();
    fullWarnThreshold = xdr.getInt();
    label.xdrDecode(xdr);
    mgmtClientAttribute = xdr.getInt();
    overWarnThreshold = xdr.getBoolean();
    perms.xdrDecode(xdr);
    repFullPolicy.xdrDecode(xdr);
    repositoryFull = xdr.getBoolean();
    repositoryVolume.xdrDecode(xdr);
    rollbackPriority = xdr.getInt();
    snapshotRef.xdrDecode(xdr);
    snapshotTime = xdr.getLong();
    status.xdrDecode(xdr);
    volumeHandle = xdr.getInt();
    worldWideName = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
