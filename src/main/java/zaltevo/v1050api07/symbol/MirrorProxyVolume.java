/*
 * Describes one mirror proxy volume with eighteen fields. Encode writes them in alphabetical order
 * of name inside one length prefix, and decode reads them back in that same order. Local and
 * remote views sit side by side: status, priority and role each have a local field and a peer or
 * remote field of the same type. Nested structures and plain values are mixed, so field order is
 * all that tells the decoder which bytes belong where.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Mirror proxy volume, as HLVolumeBundle holds it.
 */
public class MirrorProxyVolume implements XDRType, SYMbolAPIConstants {
  public MirrorProxyVolume() {}

  private MirrorProxyAction action = new MirrorProxyAction();
  public MirrorProxyAction getAction() {return this.action;}

  private boolean autoResync;
  public void setAutoResync(boolean aValue) {this.autoResync = aValue;}

  private AbstractVolRef baseVolume = new AbstractVolRef();
  public AbstractVolRef getBaseVolume() {return this.baseVolume;}
  /**
   * Setters like this one replace the nested object outright; passing null makes encode throw
   * NullPointerException when it reaches the field.
   */
  public void setBaseVolume(AbstractVolRef aValue) {this.baseVolume = aValue;}

  private ConsistencyGroupRef consistencyGroupRef = new ConsistencyGroupRef();
  public ConsistencyGroupRef getConsistencyGroupRef() {return this.consistencyGroupRef;}

  private ControllerRef currentManager = new ControllerRef();
  public void setCurrentManager(ControllerRef aValue) {this.currentManager = aValue;}

  private MirrorProxyStatus localMirrorStatus = new MirrorProxyStatus();
  /**
   * Returns the live status object, so setting its value changes what encode writes.
   */
  public MirrorProxyStatus getLocalMirrorStatus() {return this.localMirrorStatus;}
  public void setLocalMirrorStatus(MirrorProxyStatus aValue) {this.localMirrorStatus = aValue;}

  private MirrorSyncPriority localPriority = new MirrorSyncPriority();
  public MirrorSyncPriority getLocalPriority() {return this.localPriority;}
  public void setLocalPriority(MirrorSyncPriority aValue) {this.localPriority = aValue;}

  private MirrorProxyRole localRole = new MirrorProxyRole();
  public void setLocalRole(MirrorProxyRole aValue) {this.localRole = aValue;}

  private MirrorProxyWriteMode localWriteMode = new MirrorProxyWriteMode();
  public MirrorProxyWriteMode getLocalWriteMode() {return this.localWriteMode;}
  public void setLocalWriteMode(MirrorProxyWriteMode aValue) {this.localWriteMode = aValue;}

  private MirrorProxyRef mirrorProxyRef = new MirrorProxyRef();
  public MirrorProxyRef getMirrorProxyRef() {return this.mirrorProxyRef;}
  public void setMirrorProxyRef(MirrorProxyRef aValue) {this.mirrorProxyRef = aValue;}

  private MirrorSyncPriority peerPriority = new MirrorSyncPriority();
  public void setPeerPriority(MirrorSyncPriority aValue) {this.peerPriority = aValue;}

  private MirrorProxyStatus remoteMirrorStatus = new MirrorProxyStatus();
  public MirrorProxyStatus getRemoteMirrorStatus() {return this.remoteMirrorStatus;}
  public void setRemoteMirrorStatus(MirrorProxyStatus aValue) {this.remoteMirrorStatus = aValue;}

  private MirrorProxyRole remoteRole = new MirrorProxyRole();
  public void setRemoteRole(MirrorProxyRole aValue) {this.remoteRole = aValue;}

  private RemoteVolRef remoteVolRef = new RemoteVolRef();
  public RemoteVolRef getRemoteVolRef() {return this.remoteVolRef;}
  public void setRemoteVolRef(RemoteVolRef aValue) {this.remoteVolRef = aValue;}

  /**
   * reserved1 still occupies its slot on the wire, between remoteVolRef and usableCapacity;
   * removing it would shift every later field for the reader.
   */
  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private long usableCapacity;
  public void setUsableCapacity(long aValue) {this.usableCapacity = aValue;}

  private int volumeHandle;
  public void setVolumeHandle(int aValue) {this.volumeHandle = aValue;}

  private byte[] worldWideName = new byte[0];
  public void setWorldWideName(byte[] aValue) {this.worldWideName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // The action enum goes out as a bare int ahead of the flag, with no prefix of its own.
    action.xdrEncode(xdr);
    xdr.putBoolean(autoResync);
    baseVolume.xdrEncode(xdr);
    consistencyGroupRef.xdrEncode(xdr);
    currentManager.xdrEncode(xdr);
    localMirrorStatus.xdrEncode(xdr);
    localPriority.xdrEncode(xdr);
    localRole.xdrEncode(xdr);
    localWriteMode.xdrEncode(xdr);
    mirrorProxyRef.xdrEncode(xdr);
    peerPriority.xdrEncode(xdr);
    remoteMirrorStatus.xdrEncode(xdr);
    remoteRole.xdrEncode(xdr);
    remoteVolRef.xdrEncode(xdr);
    xdr.putOpaque(reserved1);
    // putLong writes the long capacity, then putInt writes the int handle; decode must call
    // getLong and getInt in that order to stay aligned.
    xdr.putLong(usableCapacity);
    xdr.putInt(volumeHandle);
    xdr.putOpaque(worldWideName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    action.xdrDecode(xdr);
    // getBoolean must sit exactly where putBoolean did, right after action, or every later read is
    // misaligned.
    autoResync = xdr.getBoolean();
    baseVolume.xdrDecode(xdr);
    consistencyGroupRef.xdrDecode(xdr);
    currentManager.xdrDecode(xdr);
    localMirrorStatus.xdrDecode(xdr);
    localPriority.xdrDecode(xdr);
    localRole.xdrDecode(xdr);
    localWriteMode.xdrDecode(xdr);
    mirrorProxyRef.xdrDecode(xdr);
    peerPriority.xdrDecode(xdr);
    remoteMirrorStatus.xdrDecode(xdr);
    remoteRole.xdrDecode(xdr);
    // remoteVolRef decodes into the existing object, while reserved1 and worldWideName below are
    // replaced by what getOpaque returns.
    remoteVolRef.xdrDecode(xdr);
    reserved1 = xdr.getOpaque();
    usableCapacity = xdr.getLong();
    volumeHandle = xdr.getInt();
    worldWideName = xdr.getOpaque();
    // Any trailing bytes the prefix counts past worldWideName are skipped, so the caller's next
    // read starts after this volume.
    xdr.skip(len - xdr.getPosition());
  }
}
