/*
 * Holds a SOC parent as a tagged choice: a type value decides whether a controller reference or an
 * ESM reference follows it. Both codecs handle the type first and then switch on it, so the type
 * must be set before encoding. The body keeps its own length prefix and a trailing skip.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Soc parent, as SocDeviceData holds it.
 */
public class SocParent implements XDRType, SYMbolAPIConstants {
  public SocParent() {}

  private SocParentType socParentType = new SocParentType();
  public SocParentType getSocParentType() {return this.socParentType;}
  public void setSocParentType(SocParentType aValue) {this.socParentType = aValue;}

  private ControllerRef parentController = new ControllerRef();
  public void setParentController(ControllerRef aValue) {this.parentController = aValue;}

  private SYMbolRef parentEsm = new SYMbolRef();
  public SYMbolRef getParentEsm() {return this.parentEsm;}
  public void setParentEsm(SYMbolRef aValue) {this.parentEsm = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    socParentType.xdrEncode(xdr);
    // Type 1 writes parentController and type 2 writes parentEsm. Any other value writes nothing
    // after the type, so type 0 gives a body made of the type int alone.
    switch (socParentType.getValue()) {
      case 1: parentController.xdrEncode(xdr); break;
      case 2: parentEsm.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    socParentType.xdrDecode(xdr);
    // Only the member chosen by the type just read is decoded; the other member keeps whatever
    // value it held before.
    switch (socParentType.getValue()) {
      case 1: parentController.xdrDecode(xdr); break;
      case 2: parentEsm.xdrDecode(xdr); break;
      default: break;
    }
    // Skips the bytes left in the body up to the end offset read at the start.
    xdr.skip(len - xdr.getPosition());
  }
}
