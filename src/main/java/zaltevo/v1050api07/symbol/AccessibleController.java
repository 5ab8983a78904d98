/*
 * Describes one controller found by discovery: its own reference, the references of all
 * controllers, the storage array identifier, the slot and the tray number. Encoding and decoding
 * walk these fields in one fixed order inside a length-prefixed body, so adding or moving a field
 * means changing both methods alike.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * A controller as discovery reports it.
 */
public class AccessibleController implements XDRType, SYMbolAPIConstants {
  public AccessibleController() {}

  /**
   * Sent as a count followed by each reference; it defaults to empty, so a new object encodes a
   * count of 0.
   */
  private ControllerRef[] allControllers = new ControllerRef[0];
  public ControllerRef[] getAllControllers() {return this.allControllers;}
  public void setAllControllers(ControllerRef[] aValue) {this.allControllers = aValue;}

  private SAIdentifier saId = new SAIdentifier();
  public SAIdentifier getSaId() {return this.saId;}
  public void setSaId(SAIdentifier aValue) {this.saId = aValue;}

  private int slot;
  public void setSlot(int aValue) {this.slot = aValue;}

  private ControllerRef thisController = new ControllerRef();
  public ControllerRef getThisController() {return this.thisController;}
  public void setThisController(ControllerRef aValue) {this.thisController = aValue;}

  private int trayId;
  public void setTrayId(int aValue) {this.trayId = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(allControllers.length);
    for (int i = 0; i < allControllers.length; i++) allControllers[i].xdrEncode(xdr);
    saId.xdrEncode(xdr);
    xdr.putInt(slot);
    thisController.xdrEncode(xdr);
    xdr.putInt(trayId);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Replaces the array with a new one sized by the count on the wire, while saId and
    // thisController are decoded into their existing objects.
    allControllers = new ControllerRef[xdr.getInt()];
    for (int i = 0; i < allControllers.length; i++) {
      allControllers[i] = new ControllerRef();
      allControllers[i].xdrDecode(xdr);
    }
    saId.xdrDecode(xdr);
    slot = xdr.getInt();
    thisController.xdrDecode(xdr);
    trayId = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
