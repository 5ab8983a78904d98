/*
 * Holds two strings, a name then a version, written in that order inside one length-framed XDR
 * structure.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Inventory item, as Controller holds it.
 */
public class InventoryItem implements XDRType, SYMbolAPIConstants {
  public InventoryItem() {}

  /**
   * Both strings start empty, so an item encoded before either setter runs still sends two empty
   * strings.
   */
  private String itemName = "";
  public void setItemName(String aValue) {this.itemName = aValue;}

  private String itemVersion = "";
  public void setItemVersion(String aValue) {this.itemVersion = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putString(itemName);
    xdr.putString(itemVersion);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    itemName = xdr.getString();
    itemVersion = xdr.getString();
    // Skips whatever follows the version up to the recorded end.
    xdr.skip(len - xdr.getPosition());
  }
}
