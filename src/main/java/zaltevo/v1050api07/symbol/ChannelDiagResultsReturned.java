/*
 * Frames a return code and a conditional payload in one length-prefixed body; encode and decode
 * switch on the same code, so both agree on what follows it.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getChannelDiagnosticsResults. The payload is sent only with return code 1.
 */
public class ChannelDiagResultsReturned implements XDRType, SYMbolAPIConstants {
  public ChannelDiagResultsReturned() {}

  private ReturnCode returnCode = new ReturnCode();
  public ReturnCode getReturnCode() {return this.returnCode;}
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  private ChannelDiagResults diagResults = new ChannelDiagResults();
  public ChannelDiagResults getDiagResults() {return this.diagResults;}

  private long testEndTime;
  public void setTestEndTime(long aValue) {this.testEndTime = aValue;}

  private long testStartTime;
  public void setTestStartTime(long aValue) {this.testStartTime = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    returnCode.xdrEncode(xdr);
    // Payload order is results, then testEndTime, then testStartTime; the end time is written
    // before the start time, and decode reads them in that order.
    switch (returnCode.getValue()) {
      case 1:
        diagResults.xdrEncode(xdr);
        xdr.putLong(testEndTime);
        xdr.putLong(testStartTime);
        break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    returnCode.xdrDecode(xdr);
    // For any code but 1, nothing more is read, and diagResults and both times keep their previous
    // values, e.g. zero on a fresh instance.
    switch (returnCode.getValue()) {
      case 1:
        diagResults.xdrDecode(xdr);
        testEndTime = xdr.getLong();
        testStartTime = xdr.getLong();
        break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
