/*
 * Writes an int, reconPriority, followed by a volume reference inside a length-prefixed record.
 * reconPriority has only a getter, so xdrDecode is the only place in this class that changes it
 * from zero.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setVolumeParams.
 */
public class VolumeParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeParamsUpdateDescriptor() {}

  private int reconPriority;
  public int getReconPriority() {return this.reconPriority;}

  private AbstractVolRef volumeRef = new AbstractVolRef();
  public AbstractVolRef getVolumeRef() {return this.volumeRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(reconPriority);
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The int comes before the volume reference, matching xdrEncode.
    reconPriority = xdr.getInt();
    volumeRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
