/*
 * Wraps a single battery type in a length-framed record, so unlike the bare BatteryType it can be
 * followed by bytes this reader does not know, which the final skip passes over.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Battery type data, as Battery holds it.
 */
public class BatteryTypeData implements XDRType, SYMbolAPIConstants {
  public BatteryTypeData() {}

  private BatteryType batteryType = new BatteryType();
  public BatteryType getBatteryType() {return this.batteryType;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    batteryType.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // E.g. a length of 8 read at position 60 gives an end of 68.
    int len = xdr.getInt() + xdr.getPosition();
    batteryType.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
