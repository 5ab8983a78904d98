/*
 * Pairs a firmware update descriptor with the tray it targets, and writes both, in that order,
 * inside one length-prefixed record.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of loadESMFirmware, loadEsmFirmwareOnMismatch.
 */
public class ESMFirmwareUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public ESMFirmwareUpdateDescriptor() {}

  private FirmwareUpdateDescriptor firmwareUpdateDescriptor = new FirmwareUpdateDescriptor();
  public FirmwareUpdateDescriptor getFirmwareUpdateDescriptor() {return this.firmwareUpdateDescriptor;}

  private TrayRef trayRef = new TrayRef();
  public TrayRef getTrayRef() {return this.trayRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    firmwareUpdateDescriptor.xdrEncode(xdr);
    trayRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The end offset is the length read here plus the position just after it, since Java evaluates
    // getInt before getPosition; the final skip then lands on that offset.
    int len = xdr.getInt() + xdr.getPosition();
    firmwareUpdateDescriptor.xdrDecode(xdr);
    trayRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
