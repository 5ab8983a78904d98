/*
 * Bundles read-ahead and segment-size ints with a usage hint type in one length frame, in that
 * order. The nested type is read in place into its existing object.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Volume usage hint, as StorageArray holds it.
 */
public class VolumeUsageHint implements XDRType, SYMbolAPIConstants {
  public VolumeUsageHint() {}

  private int readAhead;
  public void setReadAhead(int aValue) {this.readAhead = aValue;}

  private int segmentSize;
  public void setSegmentSize(int aValue) {this.segmentSize = aValue;}

  private VolumeUsageHintType usageHint = new VolumeUsageHintType();
  /**
   * The only field with a getter. It returns the live nested object, which starts with value 0 and
   * is filled in place by xdrDecode.
   */
  public VolumeUsageHintType getUsageHint() {return this.usageHint;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(readAhead);
    xdr.putInt(segmentSize);
    // The usage hint type adds a bare int after the two ints, still inside this record's frame.
    usageHint.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    readAhead = xdr.getInt();
    segmentSize = xdr.getInt();
    usageHint.xdrDecode(xdr);
    // Drops any bytes in the frame beyond the three ints read.
    xdr.skip(len - xdr.getPosition());
  }
}
