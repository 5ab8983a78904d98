/*
 * Packs a battery learn-cycle interval and two 64-bit learn-cycle values into one length-prefixed
 * XDR record, in the fixed order int, long, long.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Smart battery data, as StorageArray holds it.
 */
public class SmartBatteryData implements XDRType, SYMbolAPIConstants {
  public SmartBatteryData() {}

  private int batteryLearnCycleInterval;
  public void setBatteryLearnCycleInterval(int aValue) {this.batteryLearnCycleInterval = aValue;}

  /**
   * The two long fields go through putLong and getLong; using the int calls instead would shift
   * nextBatteryLearnCycle and anything after it.
   */
  private long lastBatteryLearnCycle;
  public void setLastBatteryLearnCycle(long aValue) {this.lastBatteryLearnCycle = aValue;}

  private long nextBatteryLearnCycle;
  public void setNextBatteryLearnCycle(long aValue) {this.nextBatteryLearnCycle = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(batteryLearnCycleInterval);
    xdr.putLong(lastBatteryLearnCycle);
    xdr.putLong(nextBatteryLearnCycle);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Adding the position to the stored length gives the record's end, so bytes past
    // nextBatteryLearnCycle are skipped rather than read as the next record.
    int len = xdr.getInt() + xdr.getPosition();
    batteryLearnCycleInterval = xdr.getInt();
    lastBatteryLearnCycle = xdr.getLong();
    nextBatteryLearnCycle = xdr.getLong();
    xdr.skip(len - xdr.getPosition());
  }
}
