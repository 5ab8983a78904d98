/*
 * Encodes a discriminated union: a length-framed body holding the selection type and, only when
 * that type is 2, a drive reference list. Encode and decode branch on the same value, so both
 * sides agree on what follows the type.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Candidate selection type data, as VolumeCandidateRequest holds it.
 */
public class CandidateSelectionTypeData implements XDRType, SYMbolAPIConstants {
  public CandidateSelectionTypeData() {}

  private CandidateSelectionType candidateSelectionType = new CandidateSelectionType();
  public CandidateSelectionType getCandidateSelectionType() {return this.candidateSelectionType;}
  public void setCandidateSelectionType(CandidateSelectionType aValue) {this.candidateSelectionType = aValue;}

  private DriveRefList driveRefList = new DriveRefList();
  public DriveRefList getDriveRefList() {return this.driveRefList;}

  /**
   * The body is written between prepareLength and setLength(len), which xdrDecode matches by
   * reading a leading int as the body length.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    candidateSelectionType.xdrEncode(xdr);
    switch (candidateSelectionType.getValue()) {
      case 2: driveRefList.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The end offset is the stated length plus the position after reading it; e.g. length 8 with
    // position 4 gives 12, and the final skip moves past any unread bytes up to 12.
    int len = xdr.getInt() + xdr.getPosition();
    candidateSelectionType.xdrDecode(xdr);
    // For any value other than 2, driveRefList is not touched and keeps its previous or empty
    // contents.
    switch (candidateSelectionType.getValue()) {
      case 2: driveRefList.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
