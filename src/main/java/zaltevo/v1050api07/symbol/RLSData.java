/*
 * Records one link status sample: a baseline time, a channel, the device it came from, a loop map
 * index, its RLSCount counters and a validity flag. Encoding and decoding go through the fields in
 * one fixed order, and the device and counters are written as their own framed records nested
 * inside this frame.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * RLS data, as ChannelDiagFcDependentResults and RLSResults hold it.
 */
public class RLSData implements XDRType, SYMbolAPIConstants {
  public RLSData() {}

  private long baselineTime;
  public void setBaselineTime(long aValue) {this.baselineTime = aValue;}

  private int channel;
  public void setChannel(int aValue) {this.channel = aValue;}

  /**
   * The device and counters are decoded into these existing objects, so a caller holding the
   * object from getDevice or getRlsCount sees it change when this record is decoded again.
   */
  private RLSDevice device = new RLSDevice();
  public RLSDevice getDevice() {return this.device;}
  public void setDevice(RLSDevice aValue) {this.device = aValue;}

  private int loopMapIndex;
  public void setLoopMapIndex(int aValue) {this.loopMapIndex = aValue;}

  private RLSCount rlsCount = new RLSCount();
  public RLSCount getRlsCount() {return this.rlsCount;}
  public void setRlsCount(RLSCount aValue) {this.rlsCount = aValue;}

  private boolean valid;
  public void setValid(boolean aValue) {this.valid = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putLong(baselineTime);
    xdr.putInt(channel);
    device.xdrEncode(xdr);
    xdr.putInt(loopMapIndex);
    rlsCount.xdrEncode(xdr);
    xdr.putBoolean(valid);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    baselineTime = xdr.getLong();
    channel = xdr.getInt();
    device.xdrDecode(xdr);
    loopMapIndex = xdr.getInt();
    rlsCount.xdrDecode(xdr);
    valid = xdr.getBoolean();
    xdr.skip(len - xdr.getPosition());
  }
}
