/*
 * Reports per-drive download status entries plus an overall return code, serialized as a
 * length-prefixed struct: entry count, then each entry, then the return code.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of startDriveFirmwareDownload, getDriveFirmwareDownloadProgress.
 */
public class DriveFirmwareStatus implements XDRType, SYMbolAPIConstants {
  public DriveFirmwareStatus() {}

  private DriveDownloadDriveStatus[] driveStatus = new DriveDownloadDriveStatus[0];
  public void setDriveStatus(DriveDownloadDriveStatus[] aValue) {this.driveStatus = aValue;}

  private ReturnCode overallStatus = new ReturnCode();
  public void setOverallStatus(ReturnCode aValue) {this.overallStatus = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // The count goes first so that xdrDecode can size its array before reading entries; a null
    // driveStatus array or element fails here with NullPointerException.
    xdr.putInt(driveStatus.length);
    for (int i = 0; i < driveStatus.length; i++) driveStatus[i].xdrEncode(xdr);
    overallStatus.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    driveStatus = new DriveDownloadDriveStatus[xdr.getInt()];
    for (int i = 0; i < driveStatus.length; i++) {
      driveStatus[i] = new DriveDownloadDriveStatus();
      driveStatus[i].xdrDecode(xdr);
    }
    // overallStatus follows the last entry, so it is read only after every entry has consumed its
    // own bytes.
    overallStatus.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
