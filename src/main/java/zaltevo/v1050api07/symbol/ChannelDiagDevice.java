/*
 * Describes one device in a channel diagnostic as a fixed sequence of four nested values:
 * controller, device type, drive and esm reference. Unlike the union types here, every field is
 * always written, whatever the device type says.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Channel diag device, as ChannelDiagWrRdVfyResults and ChannelDiagnosticDescriptor hold it.
 */
public class ChannelDiagDevice implements XDRType, SYMbolAPIConstants {
  public ChannelDiagDevice() {}

  private ControllerRef controller = new ControllerRef();
  public ControllerRef getController() {return this.controller;}
  public void setController(ControllerRef aValue) {this.controller = aValue;}

  private ChannelDiagDeviceType deviceType = new ChannelDiagDeviceType();
  public ChannelDiagDeviceType getDeviceType() {return this.deviceType;}

  private DriveRef drive = new DriveRef();
  public DriveRef getDrive() {return this.drive;}
  public void setDrive(DriveRef aValue) {this.drive = aValue;}

  private SYMbolRef esm = new SYMbolRef();
  public SYMbolRef getEsm() {return this.esm;}
  public void setEsm(SYMbolRef aValue) {this.esm = aValue;}

  /**
   * Wire order is controller, deviceType, drive, esm; xdrDecode must read in that same order or
   * every later field is misread.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    controller.xdrEncode(xdr);
    deviceType.xdrEncode(xdr);
    drive.xdrEncode(xdr);
    esm.xdrEncode(xdr);
    xdr.setLength(len);
  }

  /**
   * Nested fields decode into the existing objects, so an object supplied through a setter is
   * overwritten rather than replaced.
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    controller.xdrDecode(xdr);
    deviceType.xdrDecode(xdr);
    drive.xdrDecode(xdr);
    esm.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
