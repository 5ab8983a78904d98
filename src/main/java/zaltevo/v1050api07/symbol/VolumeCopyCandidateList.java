/*
 * Pairs a return code with an array of volume copy candidates in one length-prefixed record. The
 * code is written first, then the candidate count, then each candidate in index order, and
 * xdrDecode reads them back in that same order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getVolumeCopyTargetCandidates, getVolumeCopySourceCandidates.
 */
public class VolumeCopyCandidateList implements XDRType, SYMbolAPIConstants {
  public VolumeCopyCandidateList() {}

  private ReturnCode returnCode = new ReturnCode();
  public ReturnCode getReturnCode() {return this.returnCode;}
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  private VolumeCopyCandidate[] volumeCopyCandidate = new VolumeCopyCandidate[0];
  public void setVolumeCopyCandidate(VolumeCopyCandidate[] aValue) {this.volumeCopyCandidate = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    returnCode.xdrEncode(xdr);
    xdr.putInt(volumeCopyCandidate.length);
    for (int i = 0; i < volumeCopyCandidate.length; i++) volumeCopyCandidate[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The end offset is the record length plus the position just after reading that length. For
    // example, a length of 40 read when the position becomes 8 gives 48, so the final skip passes
    // any bytes the fields left unread.
    int len = xdr.getInt() + xdr.getPosition();
    returnCode.xdrDecode(xdr);
    // The count read from the stream sizes a new array that replaces the old one. A count of zero
    // leaves an empty array, and no candidates are read.
    volumeCopyCandidate = new VolumeCopyCandidate[xdr.getInt()];
    for (int i = 0; i < volumeCopyCandidate.length; i++) {
      volumeCopyCandidate[i] = new VolumeCopyCandidate();
      volumeCopyCandidate[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
