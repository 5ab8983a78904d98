/*
 * A channel number and the drive references on it, as a length-prefixed XDR record. The drives go
 * on the wire as a count, then each DriveRef in array order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Degraded path, as PathDegradedFailure holds it.
 */
public class DegradedPath implements XDRType, SYMbolAPIConstants {
  public DegradedPath() {}

  private int channel;
  public void setChannel(int aValue) {this.channel = aValue;}

  private DriveRef[] drives = new DriveRef[0];
  public void setDrives(DriveRef[] aValue) {this.drives = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    xdr.putInt(drives.length);
    for (int i = 0; i < drives.length; i++) drives[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    // Decode allocates a new array from the count and a new DriveRef for each slot, so the array
    // passed to setDrives is left untouched; a negative count throws NegativeArraySizeException.
    drives = new DriveRef[xdr.getInt()];
    for (int i = 0; i < drives.length; i++) {
      drives[i] = new DriveRef();
      drives[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
