/*
 * Carries a counted sequence of VolumePerformance records inside one length frame. The count comes
 * first, then each record with its own frame, and decoding rebuilds the array from that count.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getVolumePerformance.
 */
public class VolumePerformanceList implements XDRType, SYMbolAPIConstants {
  public VolumePerformanceList() {}

  private VolumePerformance[] volumePerf = new VolumePerformance[0];
  public void setVolumePerf(VolumePerformance[] aValue) {this.volumePerf = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // The element count goes before the elements; xdrDecode sizes the new array from it. Every
    // element must be non-null, because each one is encoded in turn.
    xdr.putInt(volumePerf.length);
    for (int i = 0; i < volumePerf.length; i++) volumePerf[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // A count of zero leaves an empty array. Each slot gets a fresh object before decoding,
    // because the new array starts with only nulls.
    volumePerf = new VolumePerformance[xdr.getInt()];
    for (int i = 0; i < volumePerf.length; i++) {
      volumePerf[i] = new VolumePerformance();
      volumePerf[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
