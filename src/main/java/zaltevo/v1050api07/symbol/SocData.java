/*
 * Holds one SOC record: device data, a counted list of port records and a validity flag, all
 * inside one length-prefixed body. xdrEncode and xdrDecode walk these fields in the same order and
 * hand each nested part to its own codec, so changing the order in only one method breaks the wire
 * format.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Soc data, as ChannelDiagFcDependentResults and SocStatistics hold it.
 */
public class SocData implements XDRType, SYMbolAPIConstants {
  public SocData() {}

  private SocDeviceData socDeviceData = new SocDeviceData();
  public SocDeviceData getSocDeviceData() {return this.socDeviceData;}
  public void setSocDeviceData(SocDeviceData aValue) {this.socDeviceData = aValue;}

  private SocPortData[] socPortData = new SocPortData[0];
  public SocPortData[] getSocPortData() {return this.socPortData;}
  public void setSocPortData(SocPortData[] aValue) {this.socPortData = aValue;}

  private boolean valid;
  public void setValid(boolean aValue) {this.valid = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    socDeviceData.xdrEncode(xdr);
    // The element count goes first so the reader can size its array. An empty array writes just 0,
    // and every element must be non-null.
    xdr.putInt(socPortData.length);
    for (int i = 0; i < socPortData.length; i++) socPortData[i].xdrEncode(xdr);
    xdr.putBoolean(valid);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Finds where this body ends. The leading int is the body's byte count, measured from just
    // after that int: with a count of 40 and the position at 100 after reading it, the end is 140.
    int len = xdr.getInt() + xdr.getPosition();
    socDeviceData.xdrDecode(xdr);
    // A fresh array sized by the count replaces the old one, and a new SocPortData is built for
    // each slot before decoding into it.
    socPortData = new SocPortData[xdr.getInt()];
    for (int i = 0; i < socPortData.length; i++) {
      socPortData[i] = new SocPortData();
      socPortData[i].xdrDecode(xdr);
    }
    valid = xdr.getBoolean();
    // Passes over any bytes the body holds beyond the fields read here, leaving the stream at the
    // body's end for whatever follows.
    xdr.skip(len - xdr.getPosition());
  }
}
