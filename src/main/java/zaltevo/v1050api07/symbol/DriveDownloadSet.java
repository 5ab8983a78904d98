/*
 * Wraps an array of drive references as a length-prefixed struct that holds a count followed by
 * each reference.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Drive download set, as DriveFirmwareDownload holds it.
 */
public class DriveDownloadSet implements XDRType, SYMbolAPIConstants {
  public DriveDownloadSet() {}

  /**
   * getDriveList returns the live array and there is no setter, so callers can change elements but
   * not the length; every element must be non-null for xdrEncode.
   */
  private DriveRef[] driveList = new DriveRef[0];
  public DriveRef[] getDriveList() {return this.driveList;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(driveList.length);
    for (int i = 0; i < driveList.length; i++) driveList[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    driveList = new DriveRef[xdr.getInt()];
    for (int i = 0; i < driveList.length; i++) {
      driveList[i] = new DriveRef();
      driveList[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
