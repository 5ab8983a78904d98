/*
 * Pairs two ints, a count and a limit, and writes or reads them in that order as a length-prefixed
 * XDR record.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Unreadable sectors summary, as StorageArray holds it.
 */
public class UnreadableSectorsSummary implements XDRType, SYMbolAPIConstants {
  public UnreadableSectorsSummary() {}

  private int count;
  public void setCount(int aValue) {this.count = aValue;}

  private int maxLimit;
  public void setMaxLimit(int aValue) {this.maxLimit = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(count);
    xdr.putInt(maxLimit);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    count = xdr.getInt();
    maxLimit = xdr.getInt();
    // Skips any trailing bytes between the two ints and the prefixed end, so a longer record from
    // the peer still leaves the stream aligned.
    xdr.skip(len - xdr.getPosition());
  }
}
