/*
 * Encodes a union keyed by parent type: type 1 is followed by an esm reference, type 3 by a
 * controller reference, and any other value by nothing. Both references are kept, but only the one
 * the type selects is written or read.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Channel port parent, as ChannelPort holds it.
 */
public class ChannelPortParent implements XDRType, SYMbolAPIConstants {
  public ChannelPortParent() {}

  private ChannelPortParentType type = new ChannelPortParentType();
  public ChannelPortParentType getType() {return this.type;}

  private SYMbolRef esmRef = new SYMbolRef();
  public void setEsmRef(SYMbolRef aValue) {this.esmRef = aValue;}

  private ControllerRef controllerRef = new ControllerRef();
  public void setControllerRef(ControllerRef aValue) {this.controllerRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    type.xdrEncode(xdr);
    // Example: type 3 writes the type int and then controllerRef; type 2 writes only the type int,
    // leaving out both references.
    switch (type.getValue()) {
      case 1: esmRef.xdrEncode(xdr); break;
      case 3: controllerRef.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    type.xdrDecode(xdr);
    // An unselected reference keeps its previous value after decode, so only the reference
    // matching getType reflects the decoded data.
    switch (type.getValue()) {
      case 1: esmRef.xdrDecode(xdr); break;
      case 3: controllerRef.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
