/*
 * Carries a counted list of ghost volumes in a length-prefixed XDR record: an int count, then each
 * element's own record.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Ghost volume bundle, as ObjectBundle holds it.
 */
public class GhostVolumeBundle implements XDRType, SYMbolAPIConstants {
  public GhostVolumeBundle() {}

  private GhostVolume[] ghostVol = new GhostVolume[0];
  public GhostVolume[] getGhostVol() {return this.ghostVol;}
  public void setGhostVol(GhostVolume[] aValue) {this.ghostVol = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(ghostVol.length);
    // Every slot must hold an object, since encoding calls into each element.
    for (int i = 0; i < ghostVol.length; i++) ghostVol[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Builds a fresh array of the count read, so an array taken earlier from getGhostVol is left
    // unchanged; a count of zero yields an empty array.
    ghostVol = new GhostVolume[xdr.getInt()];
    for (int i = 0; i < ghostVol.length; i++) {
      ghostVol[i] = new GhostVolume();
      ghostVol[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
