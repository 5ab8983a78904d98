/*
 * Holds a free region's reference, RAID level, size and placement as a length-prefixed XDR record.
 * The nested types encode themselves inside it, so their bytes sit between the plain fields in
 * declaration order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Free extent, as ObjectBundle holds it.
 */
public class FreeExtent implements XDRType, SYMbolAPIConstants {
  public FreeExtent() {}

  private FreeExtentRef freeExtentRef = new FreeExtentRef();
  /**
   * Returns the live nested object, not a copy, so a change made through it goes out on the next
   * xdrEncode.
   */
  public FreeExtentRef getFreeExtentRef() {return this.freeExtentRef;}

  private RAIDLevel raidLevel = new RAIDLevel();
  public RAIDLevel getRaidLevel() {return this.raidLevel;}

  private long rawCapacity;
  public long getRawCapacity() {return this.rawCapacity;}
  public void setRawCapacity(long aValue) {this.rawCapacity = aValue;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private long sectorOffset;
  public long getSectorOffset() {return this.sectorOffset;}
  public void setSectorOffset(long aValue) {this.sectorOffset = aValue;}

  private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
  public VolumeGroupRef getVolumeGroupRef() {return this.volumeGroupRef;}
  public void setVolumeGroupRef(VolumeGroupRef aValue) {this.volumeGroupRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    freeExtentRef.xdrEncode(xdr);
    raidLevel.xdrEncode(xdr);
    xdr.putLong(rawCapacity);
    // The default empty reserved1 array goes out as a zero-length opaque.
    xdr.putOpaque(reserved1);
    xdr.putLong(sectorOffset);
    volumeGroupRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Decodes into the existing nested objects rather than new ones, so references taken earlier
    // from the getters see the decoded values.
    freeExtentRef.xdrDecode(xdr);
    raidLevel.xdrDecode(xdr);
    rawCapacity = xdr.getLong();
    reserved1 = xdr.getOpaque();
    sectorOffset = xdr.getLong();
    volumeGroupRef.xdrDecode(xdr);
    // Lands the stream on the end the prefix gave, dropping any bytes after volumeGroupRef.
    xdr.skip(len - xdr.getPosition());
  }
}
