/*
 * Cache settings record: three ints (block size, then flush amount, then flush threshold),
 * followed by a counted reserved byte block, all under one length prefix.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * SA cache, as StorageArray holds it.
 */
public class SACache implements XDRType, SYMbolAPIConstants {
  public SACache() {}

  private int cacheBlkSize;
  public int getCacheBlkSize() {return this.cacheBlkSize;}
  public void setCacheBlkSize(int aValue) {this.cacheBlkSize = aValue;}

  private int demandFlushAmount;
  public void setDemandFlushAmount(int aValue) {this.demandFlushAmount = aValue;}

  private int demandFlushThreshold;
  public void setDemandFlushThreshold(int aValue) {this.demandFlushThreshold = aValue;}

  /**
   * Starts as an empty array, so a new object encodes a zero-length block.
   */
  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(cacheBlkSize);
    xdr.putInt(demandFlushAmount);
    xdr.putInt(demandFlushThreshold);
    xdr.putOpaque(reserved1);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Reads must follow the encode order exactly. Swapping two int reads would silently exchange
    // their values, since nothing on the wire names them.
    cacheBlkSize = xdr.getInt();
    demandFlushAmount = xdr.getInt();
    demandFlushThreshold = xdr.getInt();
    // The reserved block is replaced by whatever bytes arrive and is kept as read, without
    // interpretation.
    reserved1 = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
