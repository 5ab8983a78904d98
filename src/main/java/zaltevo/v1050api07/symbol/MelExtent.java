/*
 * Holds a span of event log sequence numbers as two longs, inside a length prefix, with the ending
 * number first and the starting number second on the wire. Decode reads them back in that order;
 * changing the order on one side only would swap the bounds. No check keeps the starting number at
 * or below the ending one.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * A range of major event log sequence numbers.
 */
public class MelExtent implements XDRType, SYMbolAPIConstants {
  public MelExtent() {}

  private long endingSeqNum;
  public long getEndingSeqNum() {return this.endingSeqNum;}
  public void setEndingSeqNum(long aValue) {this.endingSeqNum = aValue;}

  private long startingSeqNum;
  public long getStartingSeqNum() {return this.startingSeqNum;}
  public void setStartingSeqNum(long aValue) {this.startingSeqNum = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putLong(endingSeqNum);
    xdr.putLong(startingSeqNum);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    endingSeqNum = xdr.getLong();
    startingSeqNum = xdr.getLong();
    // Skips trailing bytes up to the end offset.
    xdr.skip(len - xdr.getPosition());
  }
}
