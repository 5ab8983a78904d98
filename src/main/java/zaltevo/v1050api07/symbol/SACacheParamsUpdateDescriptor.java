/*
 * Carries the three cache tuning ints of SACache, in the same order but without its reserved
 * block, under one length prefix.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setSACacheParams.
 */
public class SACacheParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public SACacheParamsUpdateDescriptor() {}

  private int cacheBlkSize;
  /**
   * Only getters are provided, so these fields get values solely from xdrDecode; a new object
   * encodes three zeros.
   */
  public int getCacheBlkSize() {return this.cacheBlkSize;}

  private int demandFlushAmount;
  public int getDemandFlushAmount() {return this.demandFlushAmount;}

  private int demandFlushThreshold;
  public int getDemandFlushThreshold() {return this.demandFlushThreshold;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(cacheBlkSize);
    xdr.putInt(demandFlushAmount);
    xdr.putInt(demandFlushThreshold);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    cacheBlkSize = xdr.getInt();
    demandFlushAmount = xdr.getInt();
    demandFlushThreshold = xdr.getInt();
    // Trailing bytes inside the declared length, such as anything past the third int, are skipped
    // here.
    xdr.skip(len - xdr.getPosition());
  }
}
