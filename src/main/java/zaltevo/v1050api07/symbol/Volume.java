/*
 * Describes one volume as twenty-two fields, including nested cache, media scan, permission,
 * status and reference objects, and moves them as one length-prefixed XDR record. xdrEncode and
 * xdrDecode step through the fields in one fixed order, and each nested type runs its own encode
 * or decode on the shared stream at its turn. Adding, removing or reordering a field therefore
 * means changing both methods together. Every nested field starts as a fresh instance, so none is
 * null unless a setter is passed null.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * A standard volume.
 */
public class Volume implements XDRType, SYMbolAPIConstants {
  public Volume() {}

  /**
   * There is no setter, so callers change the action through the object getAction returns, which
   * is the same object encode writes.
   */
  private VolumeAction action = new VolumeAction();
  public VolumeAction getAction() {return this.action;}

  private int blkSize;
  public int getBlkSize() {return this.blkSize;}
  public void setBlkSize(int aValue) {this.blkSize = aValue;}

  private VolumeCache cache = new VolumeCache();
  public VolumeCache getCache() {return this.cache;}
  public void setCache(VolumeCache aValue) {this.cache = aValue;}

  private long capacity;
  public long getCapacity() {return this.capacity;}
  public void setCapacity(long aValue) {this.capacity = aValue;}

  private ControllerRef currentManager = new ControllerRef();
  public ControllerRef getCurrentManager() {return this.currentManager;}
  public void setCurrentManager(ControllerRef aValue) {this.currentManager = aValue;}

  private boolean extremeProtection;
  public boolean getExtremeProtection() {return this.extremeProtection;}
  public void setExtremeProtection(boolean aValue) {this.extremeProtection = aValue;}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}
  public void setLabel(UserAssignedLabel aValue) {this.label = aValue;}

  private VolumeMediaScanParams mediaScan = new VolumeMediaScanParams();
  public VolumeMediaScanParams getMediaScan() {return this.mediaScan;}
  public void setMediaScan(VolumeMediaScanParams aValue) {this.mediaScan = aValue;}

  private int mgmtClientAttribute;
  /**
   * This field has a setter but no getter, so it is read only by xdrEncode; the same holds for
   * preReadRedundancyCheckEnabled and preferredManager.
   */
  public void setMgmtClientAttribute(int aValue) {this.mgmtClientAttribute = aValue;}

  private boolean offline;
  public boolean getOffline() {return this.offline;}
  public void setOffline(boolean aValue) {this.offline = aValue;}

  /**
   * Like action and volumeRef, perms can only be changed in place through its getter.
   */
  private VolumePerms perms = new VolumePerms();
  public VolumePerms getPerms() {return this.perms;}

  private boolean preReadRedundancyCheckEnabled;
  public void setPreReadRedundancyCheckEnabled(boolean aValue) {this.preReadRedundancyCheckEnabled = aValue;}

  private ControllerRef preferredManager = new ControllerRef();
  public void setPreferredManager(ControllerRef aValue) {this.preferredManager = aValue;}

  private RAIDLevel raidLevel = new RAIDLevel();
  public RAIDLevel getRaidLevel() {return this.raidLevel;}
  public void setRaidLevel(RAIDLevel aValue) {this.raidLevel = aValue;}

  private int reconPriority;
  public int getReconPriority() {return this.reconPriority;}
  public void setReconPriority(int aValue) {this.reconPriority = aValue;}

  private long sectorOffset;
  public long getSectorOffset() {return this.sectorOffset;}
  public void setSectorOffset(long aValue) {this.sectorOffset = aValue;}

  private int segmentSize;
  public int getSegmentSize() {return this.segmentSize;}
  public void setSegmentSize(int aValue) {this.segmentSize = aValue;}

  private VolumeStatus status = new VolumeStatus();
  public VolumeStatus getStatus() {return this.status;}
  public void setStatus(VolumeStatus aValue) {this.status = aValue;}

  private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
  public VolumeGroupRef getVolumeGroupRef() {return this.volumeGroupRef;}
  public void setVolumeGroupRef(VolumeGroupRef aValue) {this.volumeGroupRef = aValue;}

  private int volumeHandle;
  public int getVolumeHandle() {return this.volumeHandle;}
  public void setVolumeHandle(int aValue) {this.volumeHandle = aValue;}

  private VolumeRef volumeRef = new VolumeRef();
  public VolumeRef getVolumeRef() {return this.volumeRef;}

  /**
   * The getter returns the stored array itself, so edits to it change what the next encode writes.
   */
  private byte[] worldWideName = new byte[0];
  public byte[] getWorldWideName() {return this.worldWideName;}
  public void setWorldWideName(byte[] aValue) {this.worldWideName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The value from prepareLength is passed to setLength only after the last field,
    // worldWideName, so every field falls inside the recorded length.
    int len = xdr.prepareLength();
    action.xdrEncode(xdr);
    xdr.putInt(blkSize);
    cache.xdrEncode(xdr);
    xdr.putLong(capacity);
    currentManager.xdrEncode(xdr);
    xdr.putBoolean(extremeProtection);
    label.xdrEncode(xdr);
    mediaScan.xdrEncode(xdr);
    xdr.putInt(mgmtClientAttribute);
    xdr.putBoolean(offline);
    perms.xdrEncode(xdr);
    xdr.putBoolean(preReadRedundancyCheckEnabled);
    preferredManager.xdrEncode(xdr);
    raidLevel.xdrEncode(xdr);
    xdr.putInt(reconPriority);
    xdr.putLong(sectorOffset);
    xdr.putInt(segmentSize);
    status.xdrEncode(xdr);
    volumeGroupRef.xdrEncode(xdr);
    xdr.putInt(volumeHandle);
    volumeRef.xdrEncode(xdr);
    xdr.putOpaque(worldWideName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // This is the end offset of the record: the leading byte count plus the position just after
    // it. For example, 200 read at position 48 gives 248.
    int len = xdr.getInt() + xdr.getPosition();
    action.xdrDecode(xdr);
    blkSize = xdr.getInt();
    cache.xdrDecode(xdr);
    capacity = xdr.getLong();
    currentManager.xdrDecode(xdr);
    extremeProtection = xdr.getBoolean();
    // Nested decodes fill the existing objects in place, so a label or cache obtained earlier from
    // a getter sees the newly decoded values.
    label.xdrDecode(xdr);
    mediaScan.xdrDecode(xdr);
    mgmtClientAttribute = xdr.getInt();
    offline = xdr.getBoolean();
    perms.xdrDecode(xdr);
    preReadRedundancyCheckEnabled = xdr.getBoolean();
    preferredManager.xdrDecode(xdr);
    raidLevel.xdrDecode(xdr);
    reconPriority = xdr.getInt();
    sectorOffset = xdr.getLong();
    segmentSize = xdr.getInt();
    status.xdrDecode(xdr);
    volumeGroupRef.xdrDecode(xdr);
    volumeHandle = xdr.getInt();
    volumeRef.xdrDecode(xdr);
    // The opaque replaces the array, so a reference taken earlier from getWorldWideName keeps the
    // old bytes.
    worldWideName = xdr.getOpaque();
    // Bytes beyond the known fields, up to the end offset, are passed over so the stream stays
    // aligned for whatever follows this volume.
    xdr.skip(len - xdr.getPosition());
  }
}
