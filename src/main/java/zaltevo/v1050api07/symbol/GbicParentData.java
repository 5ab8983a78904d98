/*
 * Encodes a Gbic's parent as a tagged union inside a length-prefixed record. The parent type int
 * comes first and picks which one of three parent values follows it. Both methods switch on the
 * same tag values, so they must change together.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Gbic parent data, as Gbic holds it.
 */
public class GbicParentData implements XDRType, SYMbolAPIConstants {
  public GbicParentData() {}

  private GbicParentType gbicParentType = new GbicParentType();
  public GbicParentType getGbicParentType() {return this.gbicParentType;}

  private SYMbolRef parentEsm = new SYMbolRef();
  public void setParentEsm(SYMbolRef aValue) {this.parentEsm = aValue;}

  private ComponentRef parentMinihub = new ComponentRef();
  public void setParentMinihub(ComponentRef aValue) {this.parentMinihub = aValue;}

  private ControllerGBIC controllerGBIC = new ControllerGBIC();
  public ControllerGBIC getControllerGBIC() {return this.controllerGBIC;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    gbicParentType.xdrEncode(xdr);
    switch (gbicParentType.getValue()) {
      // Tag 2, for example, writes only parentMinihub, and the other two go unsent whatever they
      // hold; any tag other than 1, 2 or 3 writes nothing after the tag.
      case 1: parentEsm.xdrEncode(xdr); break;
      case 2: parentMinihub.xdrEncode(xdr); break;
      case 3: controllerGBIC.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    gbicParentType.xdrDecode(xdr);
    switch (gbicParentType.getValue()) {
      // Arms the tag does not pick keep their earlier contents, because decoding never resets
      // them.
      case 1: parentEsm.xdrDecode(xdr); break;
      case 2: parentMinihub.xdrDecode(xdr); break;
      case 3: controllerGBIC.xdrDecode(xdr); break;
      default: break;
    }
    // Bytes of an arm this code does not read are passed over here.
    xdr.skip(len - xdr.getPosition());
  }
}
