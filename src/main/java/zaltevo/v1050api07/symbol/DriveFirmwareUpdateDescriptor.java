/*
 * Binds a drive reference to a firmware update descriptor and serializes both as a length-prefixed
 * struct, drive reference first.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of loadDriveFirmware.
 */
public class DriveFirmwareUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public DriveFirmwareUpdateDescriptor() {}

  /**
   * Both fields have getters but no setters. Callers fill them by mutating the returned objects,
   * and xdrDecode writes into those same objects, so references taken before a decode see the
   * decoded values.
   */
  private DriveRef driveRef = new DriveRef();
  public DriveRef getDriveRef() {return this.driveRef;}

  private FirmwareUpdateDescriptor firmwareUpdateDescriptor = new FirmwareUpdateDescriptor();
  public FirmwareUpdateDescriptor getFirmwareUpdateDescriptor() {return this.firmwareUpdateDescriptor;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    driveRef.xdrEncode(xdr);
    firmwareUpdateDescriptor.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    driveRef.xdrDecode(xdr);
    firmwareUpdateDescriptor.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
