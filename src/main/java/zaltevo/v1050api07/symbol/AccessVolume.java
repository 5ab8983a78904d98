/*
 * Holds one access volume's reference, capacity, enabled flag, reserved bytes and handle, and
 * moves them through XDR inside a length-prefixed body. Encoding and decoding use the same field
 * order, and that order must stay matched in both methods.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Access volume, as StorageArray holds it.
 */
public class AccessVolume implements XDRType, SYMbolAPIConstants {
  public AccessVolume() {}

  /**
   * There is no setter, and decoding fills this same object in place rather than replacing it.
   */
  private VolumeRef accessVolumeRef = new VolumeRef();
  public VolumeRef getAccessVolumeRef() {return this.accessVolumeRef;}

  private long capacity;
  public void setCapacity(long aValue) {this.capacity = aValue;}

  private boolean enabled;
  public void setEnabled(boolean aValue) {this.enabled = aValue;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private int volumeHandle;
  public void setVolumeHandle(int aValue) {this.volumeHandle = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    accessVolumeRef.xdrEncode(xdr);
    xdr.putLong(capacity);
    xdr.putBoolean(enabled);
    xdr.putOpaque(reserved1);
    xdr.putInt(volumeHandle);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    accessVolumeRef.xdrDecode(xdr);
    capacity = xdr.getLong();
    enabled = xdr.getBoolean();
    reserved1 = xdr.getOpaque();
    volumeHandle = xdr.getInt();
    // Skips any body bytes past the fields read here, so a longer body from the peer still leaves
    // the stream at the next item.
    xdr.skip(len - xdr.getPosition());
  }
}
