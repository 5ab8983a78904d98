/*
 * Holds a call result as a return code, optionally followed by the statistics. Only code 1 carries
 * socStatistics; any other code leaves the body holding just the code. Both methods switch on the
 * same value, so the code decides what follows on the wire.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getSocErrorStatistics. The payload is sent only with return code 1.
 */
public class SocStatisticsReturned implements XDRType, SYMbolAPIConstants {
  public SocStatisticsReturned() {}

  private ReturnCode returnCode = new ReturnCode();
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  private SocStatistics socStatistics = new SocStatistics();
  public void setSocStatistics(SocStatistics aValue) {this.socStatistics = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    returnCode.xdrEncode(xdr);
    // With return code 1 the statistics body follows the code; with code 2, for example, nothing
    // follows it.
    switch (returnCode.getValue()) {
      case 1: socStatistics.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    returnCode.xdrDecode(xdr);
    switch (returnCode.getValue()) {
      // For any code other than 1, socStatistics is left untouched and keeps its earlier content,
      // so read it only after checking the code.
      case 1: socStatistics.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
