/*
 * Serializes a storage array's whole object graph as one length-framed XDR record: five nested
 * bundle objects, a 64-bit configuration generation, the storage array record and eight arrays of
 * components and volumes. Each array goes out as an int count followed by its elements. Encode and
 * decode walk the members in one fixed order, so adding or moving a member means changing both
 * methods the same way. Decode refills the single nested objects in place but builds fresh arrays
 * and element objects, then skips any unread bytes left in the frame.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * The whole object graph of one storage array: what getObjectGraph returns and what a bundle file
 * holds.
 */
public class ObjectBundle implements XDRType, SYMbolAPIConstants {
  public ObjectBundle() {}

  /**
   * Nested single objects are never replaced by decode, only refilled, so a reference taken from a
   * getter before decoding shows the decoded values afterwards.
   */
  private ComponentBundle componentBundle = new ComponentBundle();
  public ComponentBundle getComponentBundle() {return this.componentBundle;}
  public void setComponentBundle(ComponentBundle aValue) {this.componentBundle = aValue;}

  private long configGeneration;
  public void setConfigGeneration(long aValue) {this.configGeneration = aValue;}

  private ConsistencyGroupBundle consistencyGroupBundle = new ConsistencyGroupBundle();
  public ConsistencyGroupBundle getConsistencyGroupBundle() {return this.consistencyGroupBundle;}
  public void setConsistencyGroupBundle(ConsistencyGroupBundle aValue) {this.consistencyGroupBundle = aValue;}

  /**
   * Array fields start empty rather than null, so encoding a fresh bundle writes a zero count for
   * each array. A null array, or a null element set through a setter, would throw
   * NullPointerException during encode.
   */
  private Controller[] controller = new Controller[0];
  public Controller[] getController() {return this.controller;}
  public void setController(Controller[] aValue) {this.controller = aValue;}

  private Drive[] drive = new Drive[0];
  public Drive[] getDrive() {return this.drive;}
  public void setDrive(Drive[] aValue) {this.drive = aValue;}

  private DVEVolume[] dveVol = new DVEVolume[0];
  public void setDveVol(DVEVolume[] aValue) {this.dveVol = aValue;}

  private FreeExtent[] freeExtent = new FreeExtent[0];
  public FreeExtent[] getFreeExtent() {return this.freeExtent;}
  public void setFreeExtent(FreeExtent[] aValue) {this.freeExtent = aValue;}

  private GhostVolumeBundle ghostVolBundle = new GhostVolumeBundle();
  public GhostVolumeBundle getGhostVolBundle() {return this.ghostVolBundle;}

  private HLVolumeBundle highLevelVolBundle = new HLVolumeBundle();
  public HLVolumeBundle getHighLevelVolBundle() {return this.highLevelVolBundle;}
  public void setHighLevelVolBundle(HLVolumeBundle aValue) {this.highLevelVolBundle = aValue;}

  private LockKeyID[] lockKeyIDs = new LockKeyID[0];
  public LockKeyID[] getLockKeyIDs() {return this.lockKeyIDs;}
  public void setLockKeyIDs(LockKeyID[] aValue) {this.lockKeyIDs = aValue;}

  private StorageArray sa = new StorageArray();
  public StorageArray getSa() {return this.sa;}
  public void setSa(StorageArray aValue) {this.sa = aValue;}

  private StoragePoolBundle storagePoolBundle = new StoragePoolBundle();
  public StoragePoolBundle getStoragePoolBundle() {return this.storagePoolBundle;}
  public void setStoragePoolBundle(StoragePoolBundle aValue) {this.storagePoolBundle = aValue;}

  private Tray[] tray = new Tray[0];
  public Tray[] getTray() {return this.tray;}
  public void setTray(Tray[] aValue) {this.tray = aValue;}

  private Volume[] volume = new Volume[0];
  public Volume[] getVolume() {return this.volume;}
  public void setVolume(Volume[] aValue) {this.volume = aValue;}

  private VolumeGroup[] volumeGroup = new VolumeGroup[0];
  public VolumeGroup[] getVolumeGroup() {return this.volumeGroup;}
  public void setVolumeGroup(VolumeGroup[] aValue) {this.volumeGroup = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The value from prepareLength must be handed back to setLength after the last member, so
    // every member write has to stay between these two calls.
    int len = xdr.prepareLength();
    componentBundle.xdrEncode(xdr);
    xdr.putLong(configGeneration);
    consistencyGroupBundle.xdrEncode(xdr);
    // Count then elements: three controllers give the int 3 followed by three controller records,
    // and decode relies on that count to know how many records to read.
    xdr.putInt(controller.length);
    for (int i = 0; i < controller.length; i++) controller[i].xdrEncode(xdr);
    xdr.putInt(drive.length);
    for (int i = 0; i < drive.length; i++) drive[i].xdrEncode(xdr);
    xdr.putInt(dveVol.length);
    for (int i = 0; i < dveVol.length; i++) dveVol[i].xdrEncode(xdr);
    xdr.putInt(freeExtent.length);
    for (int i = 0; i < freeExtent.length; i++) freeExtent[i].xdrEncode(xdr);
    ghostVolBundle.xdrEncode(xdr);
    highLevelVolBundle.xdrEncode(xdr);
    xdr.putInt(lockKeyIDs.length);
    for (int i = 0; i < lockKeyIDs.length; i++) lockKeyIDs[i].xdrEncode(xdr);
    sa.xdrEncode(xdr);
    storagePoolBundle.xdrEncode(xdr);
    xdr.putInt(tray.length);
    for (int i = 0; i < tray.length; i++) tray[i].xdrEncode(xdr);
    xdr.putInt(volume.length);
    for (int i = 0; i < volume.length; i++) volume[i].xdrEncode(xdr);
    xdr.putInt(volumeGroup.length);
    for (int i = 0; i < volumeGroup.length; i++) volumeGroup[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // len becomes the absolute end offset of the frame. The length int is read before getPosition
    // runs, so a length of 200 read with the position then at 8 gives 208.
    int len = xdr.getInt() + xdr.getPosition();
    componentBundle.xdrDecode(xdr);
    configGeneration = xdr.getLong();
    consistencyGroupBundle.xdrDecode(xdr);
    // Each count read allocates a fresh array and replaces any array set earlier. A zero count
    // gives an empty array, and a negative count makes the allocation throw
    // NegativeArraySizeException.
    controller = new Controller[xdr.getInt()];
    for (int i = 0; i < controller.length; i++) {
      // Each element is a new object decoded in order, so decoded elements never share state with
      // the previous array's objects.
      controller[i] = new Controller();
      controller[i].xdrDecode(xdr);
    }
    drive = new Drive[xdr.getInt()];
    for (int i = 0; i < drive.length; i++) {
      drive[i] = new Drive();
      drive[i].xdrDecode(xdr);
    }
    dveVol = new DVEVolume[xdr.getInt()];
    for (int i = 0; i < dveVol.length; i++) {
      dveVol[i] = new DVEVolume();
      dveVol[i].xdrDecode(xdr);
    }
    freeExtent = new FreeExtent[xdr.getInt()];
    for (int i = 0; i < freeExtent.length; i++) {
      freeExtent[i] = new FreeExtent();
      freeExtent[i].xdrDecode(xdr);
    }
    ghostVolBundle.xdrDecode(xdr);
    highLevelVolBundle.xdrDecode(xdr);
    lockKeyIDs = new LockKeyID[xdr.getInt()];
    for (int i = 0; i < lockKeyIDs.length; i++) {
      lockKeyIDs[i] = new LockKeyID();
      lockKeyIDs[i].xdrDecode(xdr);
    }
    sa.xdrDecode(xdr);
    storagePoolBundle.xdrDecode(xdr);
    tray = new Tray[xdr.getInt()];
    for (int i = 0; i < tray.length; i++) {
      tray[i] = new Tray();
      tray[i].xdrDecode(xdr);
    }
    volume = new Volume[xdr.getInt()];
    for (int i = 0; i < volume.length; i++) {
      volume[i] = new Volume();
      volume[i].xdrDecode(xdr);
    }
    volumeGroup = new VolumeGroup[xdr.getInt()];
    for (int i = 0; i < volumeGroup.length; i++) {
      volumeGroup[i] = new VolumeGroup();
      volumeGroup[i].xdrDecode(xdr);
    }
    // Skipping len minus the current position lands exactly at the end of the frame; for example,
    // 208 minus 180 skips 28 bytes this class does not read.
    xdr.skip(len - xdr.getPosition());
  }
}
