/*
 * Names one controller by pairing a ControllerRef with an SAIdentifier in a length-framed XDR
 * record, ref first. Decode fills whichever ref and id objects the setters last installed, so
 * replacing one before decoding sends the data into the caller's object.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * A controller of an array, as bindToController takes it.
 */
public class ControllerDescriptor implements XDRType, SYMbolAPIConstants {
  public ControllerDescriptor() {}

  private ControllerRef controllerRef = new ControllerRef();
  public ControllerRef getControllerRef() {return this.controllerRef;}
  public void setControllerRef(ControllerRef aValue) {this.controllerRef = aValue;}

  private SAIdentifier saId = new SAIdentifier();
  public SAIdentifier getSaId() {return this.saId;}
  public void setSaId(SAIdentifier aValue) {this.saId = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    controllerRef.xdrEncode(xdr);
    saId.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The length prefix plus the position after it gives the frame end that the final skip uses.
    int len = xdr.getInt() + xdr.getPosition();
    controllerRef.xdrDecode(xdr);
    saId.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
