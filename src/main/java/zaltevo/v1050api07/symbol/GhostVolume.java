/*
 * Holds a ghost volume's reference and world wide name, with two opaque reserved blocks, as one
 * length-prefixed XDR record. The opaques and the nested reference go out and come back in the
 * same fixed order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Ghost volume, as GhostVolumeBundle holds it.
 */
public class GhostVolume implements XDRType, SYMbolAPIConstants {
  public GhostVolume() {}

  private byte[] reserved1 = new byte[0];
  /**
   * Setter only, yet the bytes are still encoded and decoded; the default is an empty array.
   */
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private byte[] reserved2 = new byte[0];
  public void setReserved2(byte[] aValue) {this.reserved2 = aValue;}

  private LegacyVolRef volumeRef = new LegacyVolRef();
  public LegacyVolRef getVolumeRef() {return this.volumeRef;}

  private byte[] worldWideName = new byte[0];
  public byte[] getWorldWideName() {return this.worldWideName;}
  public void setWorldWideName(byte[] aValue) {this.worldWideName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putOpaque(reserved1);
    xdr.putOpaque(reserved2);
    volumeRef.xdrEncode(xdr);
    xdr.putOpaque(worldWideName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    reserved1 = xdr.getOpaque();
    reserved2 = xdr.getOpaque();
    // Decodes into the existing volumeRef, so a reference taken from getVolumeRef sees the new
    // value.
    volumeRef.xdrDecode(xdr);
    worldWideName = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
