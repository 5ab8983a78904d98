/*
 * Serialises a counted list of per-port data, followed by the port provider, inside one
 * length-prefixed record. The count written is the array length, so encode needs a non-null array
 * with no null entries. Decode fills the held provider in place.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas data, as ChannelDiagSasDependentResults and SasStatistics hold it.
 */
public class SasData implements XDRType, SYMbolAPIConstants {
  public SasData() {}

  private SasPortData[] portData = new SasPortData[0];
  public void setPortData(SasPortData[] aValue) {this.portData = aValue;}

  private SasPortParent portProvider = new SasPortParent();
  public SasPortParent getPortProvider() {return this.portProvider;}
  public void setPortProvider(SasPortParent aValue) {this.portProvider = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(portData.length);
    for (int i = 0; i < portData.length; i++) portData[i].xdrEncode(xdr);
    portProvider.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Decode builds a fresh array sized by the received count; for example, a count of 3 reads
    // three SasPortData records. A negative count makes the allocation throw
    // NegativeArraySizeException.
    portData = new SasPortData[xdr.getInt()];
    for (int i = 0; i < portData.length; i++) {
      portData[i] = new SasPortData();
      portData[i].xdrDecode(xdr);
    }
    portProvider.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
