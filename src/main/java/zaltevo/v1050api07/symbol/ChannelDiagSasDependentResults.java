/*
 * Holds one counted array of SAS records inside a length-framed body;
 * ChannelDiagInterfaceDependentResults sends it only when the interface type is 2.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Channel diag sas dependent results, as ChannelDiagInterfaceDependentResults holds it.
 */
public class ChannelDiagSasDependentResults implements XDRType, SYMbolAPIConstants {
  public ChannelDiagSasDependentResults() {}

  private SasData[] sasData = new SasData[0];
  public void setSasData(SasData[] aValue) {this.sasData = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // An empty array encodes as just a zero count; a null element throws NullPointerException when
    // its xdrEncode is called.
    xdr.putInt(sasData.length);
    for (int i = 0; i < sasData.length; i++) sasData[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Decode always builds a new array and new SasData objects, replacing any array set earlier.
    sasData = new SasData[xdr.getInt()];
    for (int i = 0; i < sasData.length; i++) {
      sasData[i] = new SasData();
      sasData[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
