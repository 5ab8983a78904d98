/*
 * Names the drive to replace and the drive that replaces it, serialized as a length-prefixed
 * struct in that order; swapping the two calls in either method would exchange their roles on the
 * wire.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of replaceDrive.
 */
public class DriveReplacementDescriptor implements XDRType, SYMbolAPIConstants {
  public DriveReplacementDescriptor() {}

  /**
   * No setters exist, so both references change only when callers mutate the objects the getters
   * return or when xdrDecode runs.
   */
  private DriveRef driveToReplace = new DriveRef();
  public DriveRef getDriveToReplace() {return this.driveToReplace;}

  private DriveRef replacementDrive = new DriveRef();
  public DriveRef getReplacementDrive() {return this.replacementDrive;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    driveToReplace.xdrEncode(xdr);
    replacementDrive.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    driveToReplace.xdrDecode(xdr);
    replacementDrive.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
