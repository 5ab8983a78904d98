/*
 * Wraps a return code and, when its value is 1, a DebugInfo chunk in one length-prefixed XDR
 * record. The return code is always written first, because decode reads it to decide whether a
 * DebugInfo follows.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getControllerDebugInformation. The payload is sent only with return code 1.
 */
public class DebugInfoReturned implements XDRType, SYMbolAPIConstants {
  public DebugInfoReturned() {}

  private ReturnCode returnCode = new ReturnCode();
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  private DebugInfo debugInfo = new DebugInfo();
  public void setDebugInfo(DebugInfo aValue) {this.debugInfo = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    returnCode.xdrEncode(xdr);
    switch (returnCode.getValue()) {
      case 1: debugInfo.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    returnCode.xdrDecode(xdr);
    // Any code other than 1 leaves debugInfo unread, holding its prior contents. The trailing skip
    // still moves the stream to the record's end, whatever the payload was.
    switch (returnCode.getValue()) {
      case 1: debugInfo.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
