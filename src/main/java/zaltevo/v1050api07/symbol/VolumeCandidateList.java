/*
 * Returns a return code and an array of candidates as one length-prefixed XDR record. The array is
 * written as a count followed by each candidate's own record.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getVolumeCandidates.
 */
public class VolumeCandidateList implements XDRType, SYMbolAPIConstants {
  public VolumeCandidateList() {}

  private ReturnCode returnCode = new ReturnCode();
  public ReturnCode getReturnCode() {return this.returnCode;}
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  private VolumeCandidate[] volumeCandidate = new VolumeCandidate[0];
  public VolumeCandidate[] getVolumeCandidate() {return this.volumeCandidate;}
  public void setVolumeCandidate(VolumeCandidate[] aValue) {this.volumeCandidate = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    returnCode.xdrEncode(xdr);
    // The return code precedes the count, so decode reads it before sizing the array.
    xdr.putInt(volumeCandidate.length);
    for (int i = 0; i < volumeCandidate.length; i++) volumeCandidate[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    returnCode.xdrDecode(xdr);
    // A fresh VolumeCandidate per slot keeps nested objects unshared between entries; a count of 3
    // creates and decodes three in turn.
    volumeCandidate = new VolumeCandidate[xdr.getInt()];
    for (int i = 0; i < volumeCandidate.length; i++) {
      volumeCandidate[i] = new VolumeCandidate();
      volumeCandidate[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
