/*
 * Request body for creating a metadata volume: a volume candidate followed by a label, coded
 * inside a length prefix. Both are nested records that are decoded in place and have no setters,
 * so callers fill them through the objects the getters return before encoding.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of createMetadataVolume.
 */
public class MetadataVolCreationDescriptor implements XDRType, SYMbolAPIConstants {
  public MetadataVolCreationDescriptor() {}

  private VolumeCandidate candidate = new VolumeCandidate();
  public VolumeCandidate getCandidate() {return this.candidate;}

  private UserAssignedLabel volumeGroupLabel = new UserAssignedLabel();
  public UserAssignedLabel getVolumeGroupLabel() {return this.volumeGroupLabel;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    candidate.xdrEncode(xdr);
    volumeGroupLabel.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    candidate.xdrDecode(xdr);
    volumeGroupLabel.xdrDecode(xdr);
    // Leftover bytes before the end offset are skipped so the stream ends exactly at this record's
    // end.
    xdr.skip(len - xdr.getPosition());
  }
}
