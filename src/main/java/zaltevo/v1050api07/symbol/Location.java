/*
 * Describes where a component sits: a parent, a position number, a slot number and a tray
 * reference. Encode writes them in that order after a length prefix, and decode reads them back in
 * the same order. The parent is a tagged record whose body varies with its tag, but its own length
 * prefix keeps the later fields aligned on decode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Physical location of a component: tray, slot and parent.
 */
public class Location implements XDRType, SYMbolAPIConstants {
  public Location() {}

  private LocationParent locationParent = new LocationParent();
  public LocationParent getLocationParent() {return this.locationParent;}

  private int locationPosition;
  /**
   * locationPosition can only be set; with no getter, a decoded value is only carried on through
   * re-encoding.
   */
  public void setLocationPosition(int aValue) {this.locationPosition = aValue;}

  private int slot;
  public int getSlot() {return this.slot;}
  public void setSlot(int aValue) {this.slot = aValue;}

  private TrayRef trayRef = new TrayRef();
  public TrayRef getTrayRef() {return this.trayRef;}
  public void setTrayRef(TrayRef aValue) {this.trayRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    locationParent.xdrEncode(xdr);
    xdr.putInt(locationPosition);
    xdr.putInt(slot);
    trayRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    locationParent.xdrDecode(xdr);
    locationPosition = xdr.getInt();
    slot = xdr.getInt();
    trayRef.xdrDecode(xdr);
    // Skips any unread bytes before the end offset.
    xdr.skip(len - xdr.getPosition());
  }
}
