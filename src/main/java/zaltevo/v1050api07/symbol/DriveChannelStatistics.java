/*
 * Collects a drive channel's statistics, of which DriveChannel holds one per controller: start and
 * end timestamps as longs, nested error counts and link status, and total I/O and I/O error
 * counts. These serialize as a length-prefixed struct whose field order is the wire layout:
 * endTimeStamp comes first and startTimeStamp after the nested objects, and both sides must match
 * it.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Drive channel statistics, as DriveChannel holds it.
 */
public class DriveChannelStatistics implements XDRType, SYMbolAPIConstants {
  public DriveChannelStatistics() {}

  private long endTimeStamp;
  public void setEndTimeStamp(long aValue) {this.endTimeStamp = aValue;}

  private DriveChannelErrorCounts errorCounts = new DriveChannelErrorCounts();
  public DriveChannelErrorCounts getErrorCounts() {return this.errorCounts;}
  public void setErrorCounts(DriveChannelErrorCounts aValue) {this.errorCounts = aValue;}

  private LinkStatus linkStatus = new LinkStatus();
  public void setLinkStatus(LinkStatus aValue) {this.linkStatus = aValue;}

  private long startTimeStamp;
  public void setStartTimeStamp(long aValue) {this.startTimeStamp = aValue;}

  private int totalIoCount;
  public void setTotalIoCount(int aValue) {this.totalIoCount = aValue;}

  private int totalIoErrorCount;
  public void setTotalIoErrorCount(int aValue) {this.totalIoErrorCount = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putLong(endTimeStamp);
    errorCounts.xdrEncode(xdr);
    linkStatus.xdrEncode(xdr);
    xdr.putLong(startTimeStamp);
    xdr.putInt(totalIoCount);
    xdr.putInt(totalIoErrorCount);
    xdr.setLength(len);
  }

  /**
   * The nested decodes must consume exactly what their encodes wrote, or startTimeStamp and the
   * two int counts are read from the wrong place.
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    endTimeStamp = xdr.getLong();
    errorCounts.xdrDecode(xdr);
    linkStatus.xdrDecode(xdr);
    startTimeStamp = xdr.getLong();
    totalIoCount = xdr.getInt();
    totalIoErrorCount = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
