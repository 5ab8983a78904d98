/*
 * Pairs a component type with a generic reference as one length-prefixed XDR record. The type is
 * written first, then the reference. Decode fills both objects already held, so references taken
 * from the getters stay current.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Typed component ref, as LocationParent holds it.
 */
public class TypedComponentRef implements XDRType, SYMbolAPIConstants {
  public TypedComponentRef() {}

  private ComponentType componentType = new ComponentType();
  public ComponentType getComponentType() {return this.componentType;}

  private SYMbolRef symbolRef = new SYMbolRef();
  /**
   * Typed as the general SYMbolRef, so any kind of reference the sender writes can be held.
   */
  public SYMbolRef getSymbolRef() {return this.symbolRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    componentType.xdrEncode(xdr);
    symbolRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Body length plus the position after it marks the record's end; bytes beyond the two fields
    // are skipped at the last step.
    int len = xdr.getInt() + xdr.getPosition();
    componentType.xdrDecode(xdr);
    symbolRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
