/*
 * Serializes a variable-length list of channel numbers as a count followed by that many ints, all
 * inside a length-framed body.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Channel degraded failure, as FailureTypeEntry holds it.
 */
public class ChannelDegradedFailure implements XDRType, SYMbolAPIConstants {
  public ChannelDegradedFailure() {}

  private int[] degradedChannels = new int[0];
  public void setDegradedChannels(int[] aValue) {this.degradedChannels = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // The count goes first so the decoder can size its array; e.g. {1, 3} is written as 2, 1, 3.
    xdr.putInt(degradedChannels.length);
    for (int i = 0; i < degradedChannels.length; i++) xdr.putInt(degradedChannels[i]);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Each decode allocates a new array in place of the old one; a negative count makes the
    // allocation throw NegativeArraySizeException.
    degradedChannels = new int[xdr.getInt()];
    for (int i = 0; i < degradedChannels.length; i++) degradedChannels[i] = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
