/*
 * Couples a boolean flag with a volume reference in a length-prefixed record, the flag first on
 * the wire and the reference after. xdrDecode sets the flag and decodes the reference into the
 * object already held.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of deleteVolumeFromGroup.
 */
public class VolumeDeletionDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeDeletionDescriptor() {}

  private boolean deleteGroupOnLastVolDeletion;
  public boolean getDeleteGroupOnLastVolDeletion() {return this.deleteGroupOnLastVolDeletion;}

  private AbstractVolRef volumeRef = new AbstractVolRef();
  public AbstractVolRef getVolumeRef() {return this.volumeRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(deleteGroupOnLastVolDeletion);
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The flag must be read before the reference because xdrEncode writes it first.
    deleteGroupOnLastVolDeletion = xdr.getBoolean();
    volumeRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
