/*
 * Lists mirror proxy references as a count followed by each reference's own encoding, inside one
 * length prefix.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of suspendMirrorList, resumeMirrorList.
 */
public class MirrorVolumeList implements XDRType, SYMbolAPIConstants {
  public MirrorVolumeList() {}

  private MirrorProxyRef[] mirrorVolume = new MirrorProxyRef[0];
  /**
   * Returns the array itself; decode replaces it with a new one, so earlier references to it stop
   * tracking this object.
   */
  public MirrorProxyRef[] getMirrorVolume() {return this.mirrorVolume;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(mirrorVolume.length);
    for (int i = 0; i < mirrorVolume.length; i++) mirrorVolume[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    mirrorVolume = new MirrorProxyRef[xdr.getInt()];
    for (int i = 0; i < mirrorVolume.length; i++) {
      // Each slot gets a new MirrorProxyRef before decoding, since a new array starts filled with
      // nulls.
      mirrorVolume[i] = new MirrorProxyRef();
      mirrorVolume[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
