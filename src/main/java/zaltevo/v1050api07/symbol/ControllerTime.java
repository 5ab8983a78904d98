/*
 * Holds two long time values, one per controller, in a length-prefixed XDR record. A is written
 * and read before B, and decode skips any bytes the record holds after the second long.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getControllerTime.
 */
public class ControllerTime implements XDRType, SYMbolAPIConstants {
  public ControllerTime() {}

  private long controllerATime;
  public void setControllerATime(long aValue) {this.controllerATime = aValue;}

  private long controllerBTime;
  public void setControllerBTime(long aValue) {this.controllerBTime = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putLong(controllerATime);
    xdr.putLong(controllerBTime);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // With a body of exactly two longs, the position after them equals this end offset, so the
    // final skip moves zero bytes.
    int len = xdr.getInt() + xdr.getPosition();
    controllerATime = xdr.getLong();
    controllerBTime = xdr.getLong();
    xdr.skip(len - xdr.getPosition());
  }
}
