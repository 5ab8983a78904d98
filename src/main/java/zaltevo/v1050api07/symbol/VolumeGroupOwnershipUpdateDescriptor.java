/*
 * Pairs a controller reference with a volume group reference in one length-prefixed record,
 * controller first. The getters return the live objects, so filling them in is how a caller sets
 * what xdrEncode writes.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of assignVolumeGroupOwnership.
 */
public class VolumeGroupOwnershipUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeGroupOwnershipUpdateDescriptor() {}

  private ControllerRef manager = new ControllerRef();
  public ControllerRef getManager() {return this.manager;}

  private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
  public VolumeGroupRef getVolumeGroupRef() {return this.volumeGroupRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    manager.xdrEncode(xdr);
    volumeGroupRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Both references decode into the existing objects, in the order xdrEncode wrote them, before
    // the skip to the record end.
    int len = xdr.getInt() + xdr.getPosition();
    manager.xdrDecode(xdr);
    volumeGroupRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
