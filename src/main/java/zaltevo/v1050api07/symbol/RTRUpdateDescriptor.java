/*
 * Builds a ready-to-remove request as an RTRControl code followed by the RTRTypeRef target, inside
 * a length frame. Both members are reached only through getters and are filled in place, so the
 * objects a caller gets are the ones xdrEncode writes.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of requestToRemove.
 */
public class RTRUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public RTRUpdateDescriptor() {}

  private RTRControl rtrControl = new RTRControl();
  public RTRControl getRtrControl() {return this.rtrControl;}

  private RTRTypeRef rtrRef = new RTRTypeRef();
  public RTRTypeRef getRtrRef() {return this.rtrRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    rtrControl.xdrEncode(xdr);
    rtrRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    rtrControl.xdrDecode(xdr);
    rtrRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
