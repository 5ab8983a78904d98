/*
 * Names the target of a ready-to-remove request through a controller ref, an interconnect ref, an
 * RTR type and a support CRU ref, all written as nested records in one length frame. There are
 * only getters, so callers fill the target by changing the returned objects, which are the same
 * instances that are encoded and decoded in place.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * RTR type ref, as RTRUpdateDescriptor holds it.
 */
public class RTRTypeRef implements XDRType, SYMbolAPIConstants {
  public RTRTypeRef() {}

  private ControllerRef controllerRef = new ControllerRef();
  public ControllerRef getControllerRef() {return this.controllerRef;}

  private ComponentRef interconnectRef = new ComponentRef();
  public ComponentRef getInterconnectRef() {return this.interconnectRef;}

  private RTRType rtrType = new RTRType();
  public RTRType getRtrType() {return this.rtrType;}

  private ComponentRef supportCruRef = new ComponentRef();
  public ComponentRef getSupportCruRef() {return this.supportCruRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    controllerRef.xdrEncode(xdr);
    interconnectRef.xdrEncode(xdr);
    rtrType.xdrEncode(xdr);
    supportCruRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  /**
   * The decode order mirrors the encode order field for field; if the two differed, each nested
   * record would be read from another's bytes.
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    controllerRef.xdrDecode(xdr);
    interconnectRef.xdrDecode(xdr);
    rtrType.xdrDecode(xdr);
    supportCruRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
