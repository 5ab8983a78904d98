/*
 * Packs a return code and, only when it equals 1, a SasStatistics body into one length-prefixed
 * XDR record; both directions branch on the code, so it is handled first.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getSasErrorStatistics. The payload is sent only with return code 1.
 */
public class SasStatisticsReturned implements XDRType, SYMbolAPIConstants {
  public SasStatisticsReturned() {}

  /**
   * Shallow copy: the new object shares the field values of obj.
   */
  public SasStatisticsReturned(SasStatisticsReturned obj) {
    // Because the references are shared, decoding into either object also changes the other's
    // returnCode and sasStatistics.
    this.returnCode = obj.returnCode;
    this.sasStatistics = obj.sasStatistics;
  }

  private ReturnCode returnCode = new ReturnCode();
  public ReturnCode getReturnCode() {return this.returnCode;}

  private SasStatistics sasStatistics = new SasStatistics();
  public SasStatistics getSasStatistics() {return this.sasStatistics;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    returnCode.xdrEncode(xdr);
    switch (returnCode.getValue()) {
      // With any other code no body is written, leaving only the return code inside the length
      // prefix.
      case 1: sasStatistics.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    returnCode.xdrDecode(xdr);
    switch (returnCode.getValue()) {
      case 1: sasStatistics.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
