/*
 * Holds one volume's performance counters, a sample time and a volume reference, and moves them to
 * and from an XDR stream in one fixed field order. xdrEncode writes a length-framed record of two
 * ints, one long, thirteen more ints and then the nested reference. xdrDecode reads the same order
 * and then skips to the end of the frame. Values are set before encoding, or read after decoding.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Volume performance, as VolumePerformanceList holds it.
 */
public class VolumePerformance implements XDRType, SYMbolAPIConstants {
  public VolumePerformance() {}

  private int averageBlocksRequested;
  public void setAverageBlocksRequested(int aValue) {this.averageBlocksRequested = aValue;}

  private int percentReadRequests;
  public void setPercentReadRequests(int aValue) {this.percentReadRequests = aValue;}

  /**
   * The only 64-bit field. It sits third on the wire, between percentReadRequests and
   * totalBlocksRequested, so moving it shifts every later field.
   */
  private long time;
  public long getTime() {return this.time;}
  public void setTime(long aValue) {this.time = aValue;}

  private int totalBlocksRequested;
  public int getTotalBlocksRequested() {return this.totalBlocksRequested;}
  public void setTotalBlocksRequested(int aValue) {this.totalBlocksRequested = aValue;}

  private int totalCacheReadCheckHits;
  public int getTotalCacheReadCheckHits() {return this.totalCacheReadCheckHits;}
  public void setTotalCacheReadCheckHits(int aValue) {this.totalCacheReadCheckHits = aValue;}

  private int totalCacheReadChecks;
  public int getTotalCacheReadChecks() {return this.totalCacheReadChecks;}
  public void setTotalCacheReadChecks(int aValue) {this.totalCacheReadChecks = aValue;}

  private int totalCacheWriteRequests;
  public int getTotalCacheWriteRequests() {return this.totalCacheWriteRequests;}
  public void setTotalCacheWriteRequests(int aValue) {this.totalCacheWriteRequests = aValue;}

  private int totalLargeReadBlocksRequested;
  public int getTotalLargeReadBlocksRequested() {return this.totalLargeReadBlocksRequested;}
  public void setTotalLargeReadBlocksRequested(int aValue) {this.totalLargeReadBlocksRequested = aValue;}

  private int totalLargeReads;
  public int getTotalLargeReads() {return this.totalLargeReads;}
  public void setTotalLargeReads(int aValue) {this.totalLargeReads = aValue;}

  private int totalLargeWriteBlocksRequested;
  public int getTotalLargeWriteBlocksRequested() {return this.totalLargeWriteBlocksRequested;}
  public void setTotalLargeWriteBlocksRequested(int aValue) {this.totalLargeWriteBlocksRequested = aValue;}

  private int totalLargeWrites;
  public int getTotalLargeWrites() {return this.totalLargeWrites;}
  public void setTotalLargeWrites(int aValue) {this.totalLargeWrites = aValue;}

  private int totalReadBlocksRequested;
  public int getTotalReadBlocksRequested() {return this.totalReadBlocksRequested;}
  public void setTotalReadBlocksRequested(int aValue) {this.totalReadBlocksRequested = aValue;}

  private int totalReadRequests;
  public int getTotalReadRequests() {return this.totalReadRequests;}
  public void setTotalReadRequests(int aValue) {this.totalReadRequests = aValue;}

  private int totalRequestsServiced;
  public int getTotalRequestsServiced() {return this.totalRequestsServiced;}
  public void setTotalRequestsServiced(int aValue) {this.totalRequestsServiced = aValue;}

  private int totalWriteBlocksRequested;
  public int getTotalWriteBlocksRequested() {return this.totalWriteBlocksRequested;}
  public void setTotalWriteBlocksRequested(int aValue) {this.totalWriteBlocksRequested = aValue;}

  private int totalWriteRequests;
  public int getTotalWriteRequests() {return this.totalWriteRequests;}
  public void setTotalWriteRequests(int aValue) {this.totalWriteRequests = aValue;}

  /**
   * Starts as an empty reference so a fresh object can be encoded or decoded at once. The setter
   * stores whatever it is given, and both xdr methods call through this field, so it must not be
   * set to null.
   */
  private AbstractVolRef volumeRef = new AbstractVolRef();
  public void setVolumeRef(AbstractVolRef aValue) {this.volumeRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The marker from prepareLength goes back to setLength once the last field is written, so the
    // frame's length covers everything between.
    int len = xdr.prepareLength();
    xdr.putInt(averageBlocksRequested);
    xdr.putInt(percentReadRequests);
    xdr.putLong(time);
    xdr.putInt(totalBlocksRequested);
    xdr.putInt(totalCacheReadCheckHits);
    xdr.putInt(totalCacheReadChecks);
    xdr.putInt(totalCacheWriteRequests);
    xdr.putInt(totalLargeReadBlocksRequested);
    xdr.putInt(totalLargeReads);
    xdr.putInt(totalLargeWriteBlocksRequested);
    xdr.putInt(totalLargeWrites);
    xdr.putInt(totalReadBlocksRequested);
    xdr.putInt(totalReadRequests);
    xdr.putInt(totalRequestsServiced);
    xdr.putInt(totalWriteBlocksRequested);
    xdr.putInt(totalWriteRequests);
    // The reference is written last, matching its place in xdrDecode. Both methods must keep the
    // same order or every field read after a change is misaligned.
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Java evaluates getInt before getPosition, so the end is measured from just after the length
    // word. For example, a length of 80 read when the position is then 8 gives an end of 88.
    int len = xdr.getInt() + xdr.getPosition();
    averageBlocksRequested = xdr.getInt();
    percentReadRequests = xdr.getInt();
    time = xdr.getLong();
    totalBlocksRequested = xdr.getInt();
    totalCacheReadCheckHits = xdr.getInt();
    totalCacheReadChecks = xdr.getInt();
    totalCacheWriteRequests = xdr.getInt();
    totalLargeReadBlocksRequested = xdr.getInt();
    totalLargeReads = xdr.getInt();
    totalLargeWriteBlocksRequested = xdr.getInt();
    totalLargeWrites = xdr.getInt();
    totalReadBlocksRequested = xdr.getInt();
    totalReadRequests = xdr.getInt();
    totalRequestsServiced = xdr.getInt();
    totalWriteBlocksRequested = xdr.getInt();
    totalWriteRequests = xdr.getInt();
    volumeRef.xdrDecode(xdr);
    // Jumps over any bytes in the frame that the fields above did not read. With an end of 88 and
    // the known fields ending at 80, it skips 8, so the next record starts in the right place.
    xdr.skip(len - xdr.getPosition());
  }
}
