/*
 * Holds a counted list of candidates followed by a return code, framed by one length word.
 * xdrEncode writes the element count, then each element, then the return code; xdrDecode reads the
 * count, builds that many new candidates, decodes each in turn, and finally reads the return code.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of createAutoConfig, result of getAutoConfigCandidates.
 */
public class AutoConfigCandidateList implements XDRType, SYMbolAPIConstants {
  public AutoConfigCandidateList() {}

  /**
   * Starts as an empty array, so a fresh list encodes a count of 0 and no elements.
   */
  private AutoConfigCandidate[] autoConfigCandidate = new AutoConfigCandidate[0];
  public AutoConfigCandidate[] getAutoConfigCandidate() {return this.autoConfigCandidate;}
  public void setAutoConfigCandidate(AutoConfigCandidate[] aValue) {this.autoConfigCandidate = aValue;}

  private ReturnCode returnCode = new ReturnCode();
  /**
   * Only a setter exists; the code is still sent and received with the list.
   */
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(autoConfigCandidate.length);
    for (int i = 0; i < autoConfigCandidate.length; i++) autoConfigCandidate[i].xdrEncode(xdr);
    returnCode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The array is rebuilt from the count on the wire, so decoded candidates replace any held
    // before; a negative count makes the allocation throw NegativeArraySizeException.
    autoConfigCandidate = new AutoConfigCandidate[xdr.getInt()];
    for (int i = 0; i < autoConfigCandidate.length; i++) {
      autoConfigCandidate[i] = new AutoConfigCandidate();
      autoConfigCandidate[i].xdrDecode(xdr);
    }
    returnCode.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
