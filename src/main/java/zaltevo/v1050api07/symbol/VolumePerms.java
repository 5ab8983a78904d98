/*
 * Holds ten volume permission flags and moves them through an XDR stream as one length-framed
 * record. The flags go out in a fixed order and come back in that same order. After the last flag,
 * xdrDecode skips to the frame's end, so a longer record from the other side is still consumed
 * whole. Only mapToLUN and snapShot can be read back through getters.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Volume perms, part of MetadataVolume, SnapshotVolume and others.
 */
public class VolumePerms implements XDRType, SYMbolAPIConstants {
  public VolumePerms() {}

  private boolean copySource;
  public void setCopySource(boolean aValue) {this.copySource = aValue;}

  private boolean copyTarget;
  public void setCopyTarget(boolean aValue) {this.copyTarget = aValue;}

  private boolean format;
  public void setFormat(boolean aValue) {this.format = aValue;}

  private boolean mapToLUN;
  public boolean getMapToLUN() {return this.mapToLUN;}
  public void setMapToLUN(boolean aValue) {this.mapToLUN = aValue;}

  private boolean mirrorPrimary;
  public void setMirrorPrimary(boolean aValue) {this.mirrorPrimary = aValue;}

  private boolean mirrorSecondary;
  public void setMirrorSecondary(boolean aValue) {this.mirrorSecondary = aValue;}

  private boolean readable;
  public void setReadable(boolean aValue) {this.readable = aValue;}

  private boolean reconfigure;
  public void setReconfigure(boolean aValue) {this.reconfigure = aValue;}

  private boolean snapShot;
  public boolean getSnapShot() {return this.snapShot;}
  public void setSnapShot(boolean aValue) {this.snapShot = aValue;}

  private boolean writable;
  public void setWritable(boolean aValue) {this.writable = aValue;}

  /**
   * The flags are written in the same order as they are read in xdrDecode. Inserting or moving one
   * changes the meaning of every later flag on the other side.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(copySource);
    xdr.putBoolean(copyTarget);
    xdr.putBoolean(format);
    xdr.putBoolean(mapToLUN);
    xdr.putBoolean(mirrorPrimary);
    xdr.putBoolean(mirrorSecondary);
    xdr.putBoolean(readable);
    xdr.putBoolean(reconfigure);
    xdr.putBoolean(snapShot);
    xdr.putBoolean(writable);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The end of the frame is computed from the length word before any flag is read, so the skip
    // below can land exactly on it.
    int len = xdr.getInt() + xdr.getPosition();
    copySource = xdr.getBoolean();
    copyTarget = xdr.getBoolean();
    format = xdr.getBoolean();
    mapToLUN = xdr.getBoolean();
    mirrorPrimary = xdr.getBoolean();
    mirrorSecondary = xdr.getBoolean();
    readable = xdr.getBoolean();
    reconfigure = xdr.getBoolean();
    snapShot = xdr.getBoolean();
    writable = xdr.getBoolean();
    // Passes over trailing flags this class does not know. With no extra bytes in the frame, the
    // skip count is zero.
    xdr.skip(len - xdr.getPosition());
  }
}
