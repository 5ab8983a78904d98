/*
 * Pairs a drive reference with that drive's download status code and serializes the pair as a
 * length-prefixed struct, reference first.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Drive download drive status, as DriveFirmwareStatus holds it.
 */
public class DriveDownloadDriveStatus implements XDRType, SYMbolAPIConstants {
  public DriveDownloadDriveStatus() {}

  private DriveRef driveRef = new DriveRef();
  public void setDriveRef(DriveRef aValue) {this.driveRef = aValue;}

  private DriveDownloadStatus status = new DriveDownloadStatus();
  public void setStatus(DriveDownloadStatus aValue) {this.status = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    driveRef.xdrEncode(xdr);
    status.xdrEncode(xdr);
    xdr.setLength(len);
  }

  /**
   * Decodes into the DriveRef and status objects already held; since both setters store references
   * as passed, an object handed to a setter earlier is the one overwritten here.
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    driveRef.xdrDecode(xdr);
    status.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
