/*
 * Pairs a new segment size with the volume it applies to, inside one length frame. The int goes
 * first, then the nested volume reference.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of startVolumeSegmentSizing.
 */
public class VolumeSegmentSizingDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeSegmentSizingDescriptor() {}

  private int newSegmentSize;
  public int getNewSegmentSize() {return this.newSegmentSize;}

  private AbstractVolRef volumeRef = new AbstractVolRef();
  /**
   * Returns the held reference, which xdrDecode fills in place. It starts as an empty reference,
   * so it is never null here.
   */
  public AbstractVolRef getVolumeRef() {return this.volumeRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(newSegmentSize);
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    newSegmentSize = xdr.getInt();
    // The reference follows the segment size. After it, the skip brings the stream to the frame's
    // end.
    volumeRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
