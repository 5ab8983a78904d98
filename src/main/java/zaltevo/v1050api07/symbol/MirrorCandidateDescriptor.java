/*
 * Names a base volume and a remote node's WWN bytes, written in that order after a length prefix.
 * Decode reads the volume reference into the existing object and replaces the byte array.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of getVolumeListForMirroring.
 */
public class MirrorCandidateDescriptor implements XDRType, SYMbolAPIConstants {
  public MirrorCandidateDescriptor() {}

  private AbstractVolRef baseVolume = new AbstractVolRef();
  public AbstractVolRef getBaseVolume() {return this.baseVolume;}

  private byte[] remoteNodeWWN = new byte[0];
  /**
   * Returns the live array, so writes into it change what encode sends.
   */
  public byte[] getRemoteNodeWWN() {return this.remoteNodeWWN;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    baseVolume.xdrEncode(xdr);
    xdr.putOpaque(remoteNodeWWN);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    baseVolume.xdrDecode(xdr);
    // The new array's contents and length come from the stream, not from the default.
    remoteNodeWWN = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
