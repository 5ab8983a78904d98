/*
 * Holds an array of drive download sets and serializes it as a length-prefixed struct: a count,
 * then each set, which is itself a length-prefixed list of drive references.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of startDriveFirmwareDownload.
 */
public class DriveFirmwareDownload implements XDRType, SYMbolAPIConstants {
  public DriveFirmwareDownload() {}

  private DriveDownloadSet[] downloadSet = new DriveDownloadSet[0];
  public DriveDownloadSet[] getDownloadSet() {return this.downloadSet;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(downloadSet.length);
    for (int i = 0; i < downloadSet.length; i++) downloadSet[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // A fresh DriveDownloadSet is built for each slot before decoding, so an array that
    // getDownloadSet returned earlier is not updated; fetch it again after decoding.
    downloadSet = new DriveDownloadSet[xdr.getInt()];
    for (int i = 0; i < downloadSet.length; i++) {
      downloadSet[i] = new DriveDownloadSet();
      downloadSet[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
