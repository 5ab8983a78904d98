/*
 * Channel and id of a SCSI drive, sent as two ints in a length-prefixed XDR struct.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * SCSI drive address, as DriveTypeData holds it.
 */
public class SCSIDriveAddress implements XDRType, SYMbolAPIConstants {
  public SCSIDriveAddress() {}

  private int channel;
  public void setChannel(int aValue) {this.channel = aValue;}

  private int id;
  public void setId(int aValue) {this.id = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    xdr.putInt(id);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Example: a length of 8 that leaves the position at 24 gives an end of 32; the two ints reach
    // 32, while a length of 12 would leave 4 bytes for skip.
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    id = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
