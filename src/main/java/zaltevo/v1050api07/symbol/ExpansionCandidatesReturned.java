/*
 * Carries a return code and, only when that code's value is 1, a counted list of expansion
 * candidates, all inside one length-prefixed XDR record.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getVolumeGroupExpansionCandidates. The payload is sent only with return code 1.
 */
public class ExpansionCandidatesReturned implements XDRType, SYMbolAPIConstants {
  public ExpansionCandidatesReturned() {}

  private ReturnCode returnCode = new ReturnCode();
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  private VolumeGroupExpansionCandidate[] candidates = new VolumeGroupExpansionCandidate[0];
  public void setCandidates(VolumeGroupExpansionCandidate[] aValue) {this.candidates = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    returnCode.xdrEncode(xdr);
    // Any other return code writes no list at all, not even a zero count, so the receiver must
    // test the code before it expects candidates.
    switch (returnCode.getValue()) {
      case 1:
        xdr.putInt(candidates.length);
        for (int i = 0; i < candidates.length; i++) candidates[i].xdrEncode(xdr);
        break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    returnCode.xdrDecode(xdr);
    switch (returnCode.getValue()) {
      case 1:
        // On any code other than 1 the candidates array keeps whatever it held before, which is an
        // empty array on a fresh instance.
        candidates = new VolumeGroupExpansionCandidate[xdr.getInt()];
        for (int i = 0; i < candidates.length; i++) {
          candidates[i] = new VolumeGroupExpansionCandidate();
          candidates[i].xdrDecode(xdr);
        }
        break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
