/*
 * Carries one volume reference as a length-prefixed record. xdrEncode writes the reference between
 * prepareLength and setLength. xdrDecode reads the leading length, decodes the reference into the
 * object already held, then skips to the record's end.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Volume copy candidate, as VolumeCopyCandidateList holds it.
 */
public class VolumeCopyCandidate implements XDRType, SYMbolAPIConstants {
  public VolumeCopyCandidate() {}

  private AbstractVolRef volumeRef = new AbstractVolRef();
  public void setVolumeRef(AbstractVolRef aValue) {this.volumeRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    volumeRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
