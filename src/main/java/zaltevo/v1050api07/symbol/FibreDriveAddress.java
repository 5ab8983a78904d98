/*
 * Serializes a drive's channel and loop ID as a length-prefixed XDR record holding two ints in
 * that order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Fibre drive address, as DriveTypeData holds it.
 */
public class FibreDriveAddress implements XDRType, SYMbolAPIConstants {
  public FibreDriveAddress() {}

  private int channel;
  public void setChannel(int aValue) {this.channel = aValue;}

  private int loopID;
  public void setLoopID(int aValue) {this.loopID = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    xdr.putInt(loopID);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // If the leading length is 12, decoding the two ints consumes 8 of those bytes and the final
    // skip passes over the other 4.
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    loopID = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
