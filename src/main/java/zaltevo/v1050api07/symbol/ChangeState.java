/*
 * Carries two longs written in a fixed order inside a length-framed body; ChangeQueryDescriptor
 * nests one of these as its first field.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getChangeState.
 */
public class ChangeState implements XDRType, SYMbolAPIConstants {
  public ChangeState() {}

  private long configGeneration;
  public long getConfigGeneration() {return this.configGeneration;}
  public void setConfigGeneration(long aValue) {this.configGeneration = aValue;}

  private long lastCriticalMelSeqNumber;
  public long getLastCriticalMelSeqNumber() {return this.lastCriticalMelSeqNumber;}
  public void setLastCriticalMelSeqNumber(long aValue) {this.lastCriticalMelSeqNumber = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putLong(configGeneration);
    xdr.putLong(lastCriticalMelSeqNumber);
    xdr.setLength(len);
  }

  /**
   * Fields must be read in the order they are written; swapping the two getLong calls would
   * silently exchange the values, since both have the same type.
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    configGeneration = xdr.getLong();
    lastCriticalMelSeqNumber = xdr.getLong();
    // Skipping to the stated end lets a body longer than the two longs decode without leaving the
    // stream misaligned for the next item.
    xdr.skip(len - xdr.getPosition());
  }
}
