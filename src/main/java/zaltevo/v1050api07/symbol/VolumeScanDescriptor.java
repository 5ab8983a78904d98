/*
 * Carries a single 64-bit ending block address in its own length frame. xdrDecode skips any
 * further bytes in that frame.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of scanVolume.
 */
public class VolumeScanDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeScanDescriptor() {}

  private long endingLBA;
  public long getEndingLBA() {return this.endingLBA;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putLong(endingLBA);
    xdr.setLength(len);
  }

  /**
   * The end comes from the length word read first. It lets the skip drop any bytes beyond the one
   * long that is read.
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    endingLBA = xdr.getLong();
    xdr.skip(len - xdr.getPosition());
  }
}
