/*
 * Carries a list of tray references as a length-prefixed XDR record: a count followed by each
 * reference in array order. Decode replaces the list with a new array sized by the count read from
 * the stream.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of startTrayIdentification.
 */
public class TrayRefList implements XDRType, SYMbolAPIConstants {
  public TrayRefList() {}

  private TrayRef[] trayRef = new TrayRef[0];
  /**
   * Keeps the caller's array itself; an empty array encodes as a count of zero.
   */
  public void setTrayRef(TrayRef[] aValue) {this.trayRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(trayRef.length);
    for (int i = 0; i < trayRef.length; i++) trayRef[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Each slot gets a fresh TrayRef before decoding, since the new array starts filled with
    // nulls.
    trayRef = new TrayRef[xdr.getInt()];
    for (int i = 0; i < trayRef.length; i++) {
      trayRef[i] = new TrayRef();
      trayRef[i].xdrDecode(xdr);
    }
    // Passes over any bytes left in the body after the listed references.
    xdr.skip(len - xdr.getPosition());
  }
}
