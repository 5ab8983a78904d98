/*
 * Pairs a controller reference with a volume reference in one length-prefixed record, controller
 * first. Since no setters exist, callers set values through the objects the getters return.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of assignVolumeOwnership.
 */
public class VolumeOwnershipUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeOwnershipUpdateDescriptor() {}

  private ControllerRef manager = new ControllerRef();
  public ControllerRef getManager() {return this.manager;}

  private AbstractVolRef volumeRef = new AbstractVolRef();
  public AbstractVolRef getVolumeRef() {return this.volumeRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    manager.xdrEncode(xdr);
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Decoding mirrors the encode order, then skips to the record end computed from the leading
    // length.
    int len = xdr.getInt() + xdr.getPosition();
    manager.xdrDecode(xdr);
    volumeRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
