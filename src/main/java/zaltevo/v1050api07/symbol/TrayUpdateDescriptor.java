/*
 * Carries a tray reference and a tray ID as a length-prefixed XDR record. The reference is encoded
 * first, then the ID, in the same order decode reads them.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of updateTray.
 */
public class TrayUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public TrayUpdateDescriptor() {}

  private TrayRef ref = new TrayRef();
  /**
   * Returns the live reference, the only way to change it, as the class has no setter for it.
   */
  public TrayRef getRef() {return this.ref;}

  private int trayID;
  /**
   * No setter exists; the value changes only through xdrDecode, so an encode before any decode
   * sends zero.
   */
  public int getTrayID() {return this.trayID;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    ref.xdrEncode(xdr);
    xdr.putInt(trayID);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End offset is body length plus position after the length word, letting the final skip pass
    // over any extra bytes.
    int len = xdr.getInt() + xdr.getPosition();
    ref.xdrDecode(xdr);
    trayID = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
