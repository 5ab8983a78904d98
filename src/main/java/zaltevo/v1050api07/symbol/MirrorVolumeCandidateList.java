/*
 * Returns a list of candidate volumes together with a configuration generation number and a return
 * code. The body holds a count, that many candidates each with its own prefix, the generation int,
 * then the return code, all inside one outer length prefix.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getVolumeListForMirroring.
 */
public class MirrorVolumeCandidateList implements XDRType, SYMbolAPIConstants {
  public MirrorVolumeCandidateList() {}

  private MirrorVolumeCandidate[] mirrorVolumeCandidate = new MirrorVolumeCandidate[0];
  public void setMirrorVolumeCandidate(MirrorVolumeCandidate[] aValue) {this.mirrorVolumeCandidate = aValue;}

  private int remoteCfgGeneration;
  public void setRemoteCfgGeneration(int aValue) {this.remoteCfgGeneration = aValue;}

  private ReturnCode returnCode = new ReturnCode();
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(mirrorVolumeCandidate.length);
    // Every element must be non-null; a null slot throws NullPointerException before the
    // generation is written.
    for (int i = 0; i < mirrorVolumeCandidate.length; i++) mirrorVolumeCandidate[i].xdrEncode(xdr);
    xdr.putInt(remoteCfgGeneration);
    returnCode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // A negative count throws NegativeArraySizeException; a zero count leaves an empty array and
    // moves straight on to the generation.
    mirrorVolumeCandidate = new MirrorVolumeCandidate[xdr.getInt()];
    for (int i = 0; i < mirrorVolumeCandidate.length; i++) {
      mirrorVolumeCandidate[i] = new MirrorVolumeCandidate();
      mirrorVolumeCandidate[i].xdrDecode(xdr);
    }
    remoteCfgGeneration = xdr.getInt();
    returnCode.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
