/*
 * Pairs a ComponentRemovalMethod with RTRAttributes in one length-framed XDR record, method first.
 * The method is a bare int inside the frame, while the attributes are decoded in place into the
 * instance that getRtrAttributes returns.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Component removal data, as RepairPolicy holds it.
 */
public class ComponentRemovalData implements XDRType, SYMbolAPIConstants {
  public ComponentRemovalData() {}

  private ComponentRemovalMethod removalMethod = new ComponentRemovalMethod();
  public void setRemovalMethod(ComponentRemovalMethod aValue) {this.removalMethod = aValue;}

  private RTRAttributes rtrAttributes = new RTRAttributes();
  public RTRAttributes getRtrAttributes() {return this.rtrAttributes;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    removalMethod.xdrEncode(xdr);
    rtrAttributes.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    removalMethod.xdrDecode(xdr);
    rtrAttributes.xdrDecode(xdr);
    // Frame bytes after the attributes are skipped so the stream stays aligned for the holder's
    // next field.
    xdr.skip(len - xdr.getPosition());
  }
}
