/*
 * Describes one copy between a source and a target reference and moves it as a length-prefixed XDR
 * record. The record also holds priority, status, start and complete times, a flag, a handle, and
 * opaque reserved and world-wide-name bytes. The twelve fields are written and read in one fixed
 * order, with nested types coding themselves on the shared stream, so both methods must change
 * together.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Volume copy, as HLVolumeBundle holds it.
 */
public class VolumeCopy implements XDRType, SYMbolAPIConstants {
  public VolumeCopy() {}

  /**
   * copyCompleteTime and copyStartTime are longs with setters only, and they go out on either side
   * of copyPriority.
   */
  private long copyCompleteTime;
  public void setCopyCompleteTime(long aValue) {this.copyCompleteTime = aValue;}

  private VolumeCopyPriority copyPriority = new VolumeCopyPriority();
  public VolumeCopyPriority getCopyPriority() {return this.copyPriority;}
  public void setCopyPriority(VolumeCopyPriority aValue) {this.copyPriority = aValue;}

  private long copyStartTime;
  public void setCopyStartTime(long aValue) {this.copyStartTime = aValue;}

  private ControllerRef currentManager = new ControllerRef();
  public void setCurrentManager(ControllerRef aValue) {this.currentManager = aValue;}

  private boolean idleTargetWriteProt;
  public void setIdleTargetWriteProt(boolean aValue) {this.idleTargetWriteProt = aValue;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  /**
   * Source and target both use the general SYMbolRef type rather than VolumeRef.
   */
  private SYMbolRef sourceVolume = new SYMbolRef();
  public SYMbolRef getSourceVolume() {return this.sourceVolume;}
  public void setSourceVolume(SYMbolRef aValue) {this.sourceVolume = aValue;}

  private VolumeCopyStatus status = new VolumeCopyStatus();
  public VolumeCopyStatus getStatus() {return this.status;}
  public void setStatus(VolumeCopyStatus aValue) {this.status = aValue;}

  private SYMbolRef targetVolume = new SYMbolRef();
  public SYMbolRef getTargetVolume() {return this.targetVolume;}
  public void setTargetVolume(SYMbolRef aValue) {this.targetVolume = aValue;}

  private int volcopyHandle;
  public void setVolcopyHandle(int aValue) {this.volcopyHandle = aValue;}

  private VolumeCopyRef volcopyRef = new VolumeCopyRef();
  public VolumeCopyRef getVolcopyRef() {return this.volcopyRef;}
  public void setVolcopyRef(VolumeCopyRef aValue) {this.volcopyRef = aValue;}

  private byte[] worldWideName = new byte[0];
  public void setWorldWideName(byte[] aValue) {this.worldWideName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // The complete time precedes the start time on the wire, matching decode; swapping the two
    // longs in only one method would silently exchange their values.
    xdr.putLong(copyCompleteTime);
    copyPriority.xdrEncode(xdr);
    xdr.putLong(copyStartTime);
    currentManager.xdrEncode(xdr);
    xdr.putBoolean(idleTargetWriteProt);
    xdr.putOpaque(reserved1);
    sourceVolume.xdrEncode(xdr);
    status.xdrEncode(xdr);
    targetVolume.xdrEncode(xdr);
    xdr.putInt(volcopyHandle);
    volcopyRef.xdrEncode(xdr);
    xdr.putOpaque(worldWideName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The end offset is the byte count plus the position after reading it; for example, 96 read at
    // 300 gives 396.
    int len = xdr.getInt() + xdr.getPosition();
    copyCompleteTime = xdr.getLong();
    copyPriority.xdrDecode(xdr);
    copyStartTime = xdr.getLong();
    currentManager.xdrDecode(xdr);
    idleTargetWriteProt = xdr.getBoolean();
    // Both opaques replace their arrays, so bytes held from an earlier decode are not overwritten.
    reserved1 = xdr.getOpaque();
    sourceVolume.xdrDecode(xdr);
    status.xdrDecode(xdr);
    targetVolume.xdrDecode(xdr);
    volcopyHandle = xdr.getInt();
    volcopyRef.xdrDecode(xdr);
    worldWideName = xdr.getOpaque();
    // Skips bytes left after worldWideName up to the end offset, so the enclosing record resumes
    // at its next field.
    xdr.skip(len - xdr.getPosition());
  }
}
