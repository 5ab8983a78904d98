/*
 * Groups five int error counters for a drive channel and serializes them as a length-prefixed XDR
 * struct, in the fixed order controller-detected, drive-detected, link-down, non-channel, timeout.
 * The fields have setters but no getters here, so their values leave the object only through
 * xdrEncode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Drive channel error counts, as DriveChannelStatistics holds it.
 */
public class DriveChannelErrorCounts implements XDRType, SYMbolAPIConstants {
  public DriveChannelErrorCounts() {}

  private int controllerDetectedErrors;
  public void setControllerDetectedErrors(int aValue) {this.controllerDetectedErrors = aValue;}

  private int driveDetectedErrors;
  public void setDriveDetectedErrors(int aValue) {this.driveDetectedErrors = aValue;}

  private int linkDownErrors;
  public void setLinkDownErrors(int aValue) {this.linkDownErrors = aValue;}

  private int nonChannelErrors;
  public void setNonChannelErrors(int aValue) {this.nonChannelErrors = aValue;}

  private int timeoutErrors;
  public void setTimeoutErrors(int aValue) {this.timeoutErrors = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // Everything written between prepareLength and setLength(len) falls under this struct's length
    // word, which xdrDecode later uses to find the struct's end.
    int len = xdr.prepareLength();
    xdr.putInt(controllerDetectedErrors);
    xdr.putInt(driveDetectedErrors);
    xdr.putInt(linkDownErrors);
    xdr.putInt(nonChannelErrors);
    xdr.putInt(timeoutErrors);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    controllerDetectedErrors = xdr.getInt();
    driveDetectedErrors = xdr.getInt();
    linkDownErrors = xdr.getInt();
    nonChannelErrors = xdr.getInt();
    timeoutErrors = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
