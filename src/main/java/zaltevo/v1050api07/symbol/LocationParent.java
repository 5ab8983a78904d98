/*
 * Holds a tagged choice of parent reference in which refType picks which of the three reference
 * fields goes on the wire. Encode writes the tag and then only the chosen arm, all inside a length
 * prefix. Decode reads the tag and decodes into the matching field, leaving the other two as they
 * were. The setters change a field but not the tag, so a caller must set the value on the object
 * getRefType returns to make that field the one sent.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Parent of a physical location, selected by refType: 0 a plain ref, 1 a controller, 2 a typed
 * component ref.
 */
public class LocationParent implements XDRType, SYMbolAPIConstants {
  public LocationParent() {}

  private LocationParentType refType = new LocationParentType();
  public LocationParentType getRefType() {return this.refType;}

  private SYMbolRef symbolRef = new SYMbolRef();
  public SYMbolRef getSymbolRef() {return this.symbolRef;}
  public void setSymbolRef(SYMbolRef aValue) {this.symbolRef = aValue;}

  private ControllerRef controllerRef = new ControllerRef();
  public ControllerRef getControllerRef() {return this.controllerRef;}
  public void setControllerRef(ControllerRef aValue) {this.controllerRef = aValue;}

  private TypedComponentRef typedReference = new TypedComponentRef();
  public TypedComponentRef getTypedReference() {return this.typedReference;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    refType.xdrEncode(xdr);
    // With the default tag of 0 the plain reference is written; after setControllerRef alone, for
    // example, the controller reference is still not sent. A tag outside 0 to 2 writes no arm at
    // all.
    switch (refType.getValue()) {
      case 0: symbolRef.xdrEncode(xdr); break;
      case 1: controllerRef.xdrEncode(xdr); break;
      case 2: typedReference.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    refType.xdrDecode(xdr);
    switch (refType.getValue()) {
      case 0: symbolRef.xdrDecode(xdr); break;
      case 1: controllerRef.xdrDecode(xdr); break;
      case 2: typedReference.xdrDecode(xdr); break;
      default: break;
    }
    // For an unknown tag no arm is read, and this skip passes over the arm's bytes using the
    // leading count, so the stream still ends at the record's end.
    xdr.skip(len - xdr.getPosition());
  }
}
