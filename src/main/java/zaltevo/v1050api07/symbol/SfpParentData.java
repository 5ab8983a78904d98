/*
 * Holds a parent tag followed by at most one parent body chosen by that tag, as one
 * length-prefixed XDR record; tags 1, 2 and 3 select parentEsm, parentMinihub and controllerSFP,
 * and any other tag carries nothing.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sfp parent data, as Sfp holds it.
 */
public class SfpParentData implements XDRType, SYMbolAPIConstants {
  public SfpParentData() {}

  private SfpParentType sfpParentType = new SfpParentType();
  public SfpParentType getSfpParentType() {return this.sfpParentType;}

  private SYMbolRef parentEsm = new SYMbolRef();
  public void setParentEsm(SYMbolRef aValue) {this.parentEsm = aValue;}

  private ComponentRef parentMinihub = new ComponentRef();
  public void setParentMinihub(ComponentRef aValue) {this.parentMinihub = aValue;}

  private ControllerSFP controllerSFP = new ControllerSFP();
  public void setControllerSFP(ControllerSFP aValue) {this.controllerSFP = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    sfpParentType.xdrEncode(xdr);
    // The tag is written first so the decoder can read it and pick the same branch; for example
    // tag 2 puts only parentMinihub after it, and the other two fields are left out of the stream.
    switch (sfpParentType.getValue()) {
      case 1: parentEsm.xdrEncode(xdr); break;
      case 2: parentMinihub.xdrEncode(xdr); break;
      case 3: controllerSFP.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    sfpParentType.xdrDecode(xdr);
    // Only the branch named by the tag is overwritten; the other two fields keep whatever they
    // held before decoding.
    switch (sfpParentType.getValue()) {
      case 1: parentEsm.xdrDecode(xdr); break;
      case 2: parentMinihub.xdrDecode(xdr); break;
      case 3: controllerSFP.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
