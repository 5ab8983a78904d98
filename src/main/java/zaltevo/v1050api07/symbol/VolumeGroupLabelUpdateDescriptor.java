/*
 * Pairs a user label with a volume group reference in a length-prefixed record, label first. Since
 * there are no setters, callers fill the objects returned by getLabel and getVolumeGroupRef before
 * xdrEncode writes them.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setVolumeGroupUserLabel.
 */
public class VolumeGroupLabelUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeGroupLabelUpdateDescriptor() {}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}

  private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
  public VolumeGroupRef getVolumeGroupRef() {return this.volumeGroupRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    label.xdrEncode(xdr);
    volumeGroupRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The label is read before the group reference to match xdrEncode.
    int len = xdr.getInt() + xdr.getPosition();
    label.xdrDecode(xdr);
    volumeGroupRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
