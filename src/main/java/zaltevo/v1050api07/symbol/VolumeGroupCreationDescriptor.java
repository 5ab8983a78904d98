/*
 * Pairs a volume candidate with a user label in one length-prefixed record, candidate first. Both
 * are decoded into the objects the getters return, so references taken before xdrDecode see the
 * decoded values.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of createVolumeGroup.
 */
public class VolumeGroupCreationDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeGroupCreationDescriptor() {}

  private VolumeCandidate candidate = new VolumeCandidate();
  public VolumeCandidate getCandidate() {return this.candidate;}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    candidate.xdrEncode(xdr);
    label.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The candidate is read first to match xdrEncode's order.
    candidate.xdrDecode(xdr);
    label.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
