/*
 * Reports the result of a volume scan as one length-framed record: an ending LBA as a 64-bit long,
 * a parity status enum and a return code, in that order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of scanVolume.
 */
public class ParityScanResponse implements XDRType, SYMbolAPIConstants {
  public ParityScanResponse() {}

  private long endingLBA;
  public void setEndingLBA(long aValue) {this.endingLBA = aValue;}

  private ParityStatus parityStatus = new ParityStatus();
  /**
   * Only setters exist, so values come in through them or through xdrDecode. Decode refills
   * parityStatus and returnCode in place but replaces endingLBA outright.
   */
  public void setParityStatus(ParityStatus aValue) {this.parityStatus = aValue;}

  private ReturnCode returnCode = new ReturnCode();
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putLong(endingLBA);
    parityStatus.xdrEncode(xdr);
    returnCode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    endingLBA = xdr.getLong();
    parityStatus.xdrDecode(xdr);
    returnCode.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
