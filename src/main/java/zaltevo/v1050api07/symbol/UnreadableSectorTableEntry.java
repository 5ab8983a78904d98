/*
 * Holds one record of the unreadable sector table and writes or reads it as a length-prefixed XDR
 * record. Encoding and decoding walk the same seven fields in the same order, with the nested
 * recordType and volumeRef coding themselves into the shared stream at their turn, so a change to
 * one method must be mirrored in the other.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Unreadable sector table entry, as UnreadableSectorTableInfo holds it.
 */
public class UnreadableSectorTableEntry implements XDRType, SYMbolAPIConstants {
  public UnreadableSectorTableEntry() {}

  private long driveLBA;
  public void setDriveLBA(long aValue) {this.driveLBA = aValue;}

  private UsmRecordType recordType = new UsmRecordType();
  public void setRecordType(UsmRecordType aValue) {this.recordType = aValue;}

  private int slotNo;
  public void setSlotNo(int aValue) {this.slotNo = aValue;}

  private long timeStamp;
  public void setTimeStamp(long aValue) {this.timeStamp = aValue;}

  private int trayNo;
  public void setTrayNo(int aValue) {this.trayNo = aValue;}

  private long volumeLBA;
  public void setVolumeLBA(long aValue) {this.volumeLBA = aValue;}

  private LegacyVolRef volumeRef = new LegacyVolRef();
  public LegacyVolRef getVolumeRef() {return this.volumeRef;}
  public void setVolumeRef(LegacyVolRef aValue) {this.volumeRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putLong(driveLBA);
    recordType.xdrEncode(xdr);
    xdr.putInt(slotNo);
    xdr.putLong(timeStamp);
    xdr.putInt(trayNo);
    xdr.putLong(volumeLBA);
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The leading int is the record's byte count, and adding the position just after it gives the
    // end offset; for example, a count of 40 read at position 100 gives len 140.
    int len = xdr.getInt() + xdr.getPosition();
    driveLBA = xdr.getLong();
    recordType.xdrDecode(xdr);
    slotNo = xdr.getInt();
    timeStamp = xdr.getLong();
    trayNo = xdr.getInt();
    volumeLBA = xdr.getLong();
    volumeRef.xdrDecode(xdr);
    // Skips whatever bytes remain before that end, so the next value starts where this record
    // ends; position 132 against len 140 skips 8.
    xdr.skip(len - xdr.getPosition());
  }
}
