/*
 * Frames an array of degraded paths as an int count followed by each path's own encoding, all
 * inside one length frame.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Path degraded failure, as FailureTypeEntry holds it.
 */
public class PathDegradedFailure implements XDRType, SYMbolAPIConstants {
  public PathDegradedFailure() {}

  private DegradedPath[] degradedPaths = new DegradedPath[0];
  /**
   * Only a setter exists, and the array it stores is written as it is, so the array and every
   * element must be non-null before encode.
   */
  public void setDegradedPaths(DegradedPath[] aValue) {this.degradedPaths = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(degradedPaths.length);
    for (int i = 0; i < degradedPaths.length; i++) degradedPaths[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Decode swaps in a new array sized by the count it reads and fills it with newly decoded
    // paths; a count of 0 leaves it empty.
    degradedPaths = new DegradedPath[xdr.getInt()];
    for (int i = 0; i < degradedPaths.length; i++) {
      degradedPaths[i] = new DegradedPath();
      degradedPaths[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
