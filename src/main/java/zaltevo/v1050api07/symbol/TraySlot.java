/*
 * Gives a tray number and a slot number as a length-prefixed XDR record. The slot is written
 * before the tray, and decode reads them in that same order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Tray slot, as ComponentLocation holds it.
 */
public class TraySlot implements XDRType, SYMbolAPIConstants {
  public TraySlot() {}

  private int slot;
  /**
   * Setters only; the values leave this object only through xdrEncode.
   */
  public void setSlot(int aValue) {this.slot = aValue;}

  private int tray;
  public void setTray(int aValue) {this.tray = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(slot);
    xdr.putInt(tray);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Body length plus the position after the length word gives the end offset; the final skip
    // covers any bytes past the two ints.
    int len = xdr.getInt() + xdr.getPosition();
    slot = xdr.getInt();
    tray = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
