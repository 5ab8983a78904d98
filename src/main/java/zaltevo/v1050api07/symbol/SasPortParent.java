/*
 * Encodes a tagged union inside a length-prefixed record: the type value is written first and
 * selects the one field that follows. Encode and decode use the same tag mapping. Fields the tag
 * does not select are neither written nor read, and they keep their earlier values.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas port parent, as SasData and SasPort hold it.
 */
public class SasPortParent implements XDRType, SYMbolAPIConstants {
  public SasPortParent() {}

  private SasPortParentType type = new SasPortParentType();
  public SasPortParentType getType() {return this.type;}

  private ControllerRef controller = new ControllerRef();
  public void setController(ControllerRef aValue) {this.controller = aValue;}

  private DriveRef drive = new DriveRef();
  public void setDrive(DriveRef aValue) {this.drive = aValue;}

  private SYMbolRef expander = new SYMbolRef();
  public void setExpander(SYMbolRef aValue) {this.expander = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    type.xdrEncode(xdr);
    switch (type.getValue()) {
      case 1: controller.xdrEncode(xdr); break;
      case 2: drive.xdrEncode(xdr); break;
      case 3: expander.xdrEncode(xdr); break;
      // Any other tag, such as the 0 a new SasPortParentType holds, writes only the type.
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    type.xdrDecode(xdr);
    switch (type.getValue()) {
      case 1: controller.xdrDecode(xdr); break;
      case 2: drive.xdrDecode(xdr); break;
      case 3: expander.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
