/*
 * Acts as a tagged union: the minihubType tag is written first, and parentController follows only
 * when the tag is 1 or 2. Any other tag ends the body right after the tag.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Minihub type data, as Minihub holds it.
 */
public class MinihubTypeData implements XDRType, SYMbolAPIConstants {
  public MinihubTypeData() {}

  private MinihubType minihubType = new MinihubType();
  public MinihubType getMinihubType() {return this.minihubType;}

  private ControllerRef parentController = new ControllerRef();
  public void setParentController(ControllerRef aValue) {this.parentController = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    minihubType.xdrEncode(xdr);
    // Decode tests the same cases, so the two switches must list identical values or the streams
    // fall out of step.
    switch (minihubType.getValue()) {
      case 1: case 2: parentController.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    minihubType.xdrDecode(xdr);
    switch (minihubType.getValue()) {
      // For any other tag, parentController is left as it was, not reset.
      case 1: case 2: parentController.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
