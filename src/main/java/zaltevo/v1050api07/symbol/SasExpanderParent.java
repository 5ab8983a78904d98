/*
 * Holds an expander parent's type and controller reference, always writing both, unlike
 * SasPortParent, whose type picks a single field. The two are carried in one length-prefixed
 * record. Decode writes into the objects held at that moment, including any passed in earlier
 * through the setters.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas expander parent, as SasExpander holds it.
 */
public class SasExpanderParent implements XDRType, SYMbolAPIConstants {
  public SasExpanderParent() {}

  private SasExpanderParentType expanderParentType = new SasExpanderParentType();
  public void setExpanderParentType(SasExpanderParentType aValue) {this.expanderParentType = aValue;}

  private ControllerRef parentController = new ControllerRef();
  public void setParentController(ControllerRef aValue) {this.parentController = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    expanderParentType.xdrEncode(xdr);
    parentController.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    expanderParentType.xdrDecode(xdr);
    parentController.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
