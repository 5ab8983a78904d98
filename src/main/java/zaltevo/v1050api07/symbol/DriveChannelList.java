/*
 * Holds the reply listing drive channels plus a return code, written as a length-prefixed struct
 * whose body is a channel count, then each channel in turn, then the return code.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getDriveChannelStatistics.
 */
public class DriveChannelList implements XDRType, SYMbolAPIConstants {
  public DriveChannelList() {}

  private DriveChannel[] driveChannels = new DriveChannel[0];
  public void setDriveChannels(DriveChannel[] aValue) {this.driveChannels = aValue;}

  private ReturnCode returnCode = new ReturnCode();
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(driveChannels.length);
    for (int i = 0; i < driveChannels.length; i++) driveChannels[i].xdrEncode(xdr);
    returnCode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Allocates an array of exactly the count read and builds a fresh DriveChannel for every slot,
    // replacing the old array; a count of zero yields an empty array, and the return code is read
    // next.
    driveChannels = new DriveChannel[xdr.getInt()];
    for (int i = 0; i < driveChannels.length; i++) {
      driveChannels[i] = new DriveChannel();
      driveChannels[i].xdrDecode(xdr);
    }
    returnCode.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
