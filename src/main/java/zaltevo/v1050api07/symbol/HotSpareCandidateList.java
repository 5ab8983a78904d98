/*
 * Carries the result of getHotSpareCandidates, a counted array of candidates followed by a return
 * code, in one length-prefixed XDR block.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getHotSpareCandidates.
 */
public class HotSpareCandidateList implements XDRType, SYMbolAPIConstants {
  public HotSpareCandidateList() {}

  private HotSpareCandidate[] hotSpareCandidate = new HotSpareCandidate[0];
  public HotSpareCandidate[] getHotSpareCandidate() {return this.hotSpareCandidate;}
  public void setHotSpareCandidate(HotSpareCandidate[] aValue) {this.hotSpareCandidate = aValue;}

  private ReturnCode returnCode = new ReturnCode();
  public ReturnCode getReturnCode() {return this.returnCode;}
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // getHotSpareCandidates leaves the candidates null when no free drive has the asked type.
    xdr.putInt(hotSpareCandidate == null ? 0 : hotSpareCandidate.length);
    // The null test in the loop condition stops before a null array is indexed; each element that
    // is present must be non-null, because it is encoded directly.
    for (int i = 0; hotSpareCandidate != null && i < hotSpareCandidate.length; i++) hotSpareCandidate[i].xdrEncode(xdr);
    returnCode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Decode always creates a new array, empty when the count is 0, so after decoding the array is
    // never null even if it was before.
    hotSpareCandidate = new HotSpareCandidate[xdr.getInt()];
    for (int i = 0; i < hotSpareCandidate.length; i++) {
      hotSpareCandidate[i] = new HotSpareCandidate();
      hotSpareCandidate[i].xdrDecode(xdr);
    }
    returnCode.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
