/*
 * Holds a counted list of SOC records in a length-prefixed body: the count, then each record's own
 * length-prefixed body in turn. Decoding replaces the array with a fresh one sized by the count
 * and fills it with new records.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Soc statistics, as SocStatisticsReturned holds it.
 */
public class SocStatistics implements XDRType, SYMbolAPIConstants {
  public SocStatistics() {}

  private SocData[] socData = new SocData[0];
  public SocData[] getSocData() {return this.socData;}
  public void setSocData(SocData[] aValue) {this.socData = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // An empty array encodes as the count 0 alone, and every element must be non-null.
    xdr.putInt(socData.length);
    for (int i = 0; i < socData.length; i++) socData[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The previous array is dropped. A negative count would make the allocation throw
    // NegativeArraySizeException.
    socData = new SocData[xdr.getInt()];
    for (int i = 0; i < socData.length; i++) {
      socData[i] = new SocData();
      socData[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
