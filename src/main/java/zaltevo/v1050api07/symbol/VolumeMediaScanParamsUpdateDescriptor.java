/*
 * Pairs a VolumeMediaScanParams record with a volume reference, nesting the params' own
 * length-prefixed record inside this one. xdrDecode fills both existing objects, so the object
 * returned by getNewParams stays current.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setVolumeMediaScanParams.
 */
public class VolumeMediaScanParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeMediaScanParamsUpdateDescriptor() {}

  private VolumeMediaScanParams newParams = new VolumeMediaScanParams();
  public VolumeMediaScanParams getNewParams() {return this.newParams;}

  private AbstractVolRef volumeRef = new AbstractVolRef();
  public AbstractVolRef getVolumeRef() {return this.volumeRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    newParams.xdrEncode(xdr);
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The inner record's skip stops at its own end, so the outer position then sits at the volume
    // reference.
    newParams.xdrDecode(xdr);
    volumeRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
