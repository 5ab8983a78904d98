/*
 * Describes the device a link sample belongs to as a tagged union: a type code followed by at most
 * one reference chosen by that code. xdrEncode and xdrDecode branch on the same type values, so
 * both sides agree on which reference is on the wire.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * RLS device, as RLSData holds it.
 */
public class RLSDevice implements XDRType, SYMbolAPIConstants {
  public RLSDevice() {}

  private RLSDeviceType type = new RLSDeviceType();
  public RLSDeviceType getType() {return this.type;}
  public void setType(RLSDeviceType aValue) {this.type = aValue;}

  private ControllerRef controller = new ControllerRef();
  public void setController(ControllerRef aValue) {this.controller = aValue;}

  private DriveRef drive = new DriveRef();
  public void setDrive(DriveRef aValue) {this.drive = aValue;}

  private SYMbolRef esm = new SYMbolRef();
  public void setEsm(SYMbolRef aValue) {this.esm = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    type.xdrEncode(xdr);
    // Type 1 selects the controller, 2 the drive and 3 the esm reference. With type 2 the frame
    // holds the type int and then only the drive ref. Any other code writes the type alone, and
    // references that are not selected are neither written nor, on decode, changed.
    switch (type.getValue()) {
      case 1: controller.xdrEncode(xdr); break;
      case 2: drive.xdrEncode(xdr); break;
      case 3: esm.xdrEncode(xdr); break;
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
      case 3: esm.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
