/*
 * Holds two independent arrays, RLS records and SOC records, each written as a count followed by
 * its elements, one after the other in a length-framed body; ChannelDiagInterfaceDependentResults
 * writes it only for interface type 1.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Channel diag fc dependent results, as ChannelDiagInterfaceDependentResults holds it.
 */
public class ChannelDiagFcDependentResults implements XDRType, SYMbolAPIConstants {
  public ChannelDiagFcDependentResults() {}

  private RLSData[] rlsData = new RLSData[0];
  public void setRlsData(RLSData[] aValue) {this.rlsData = aValue;}

  private SocData[] socData = new SocData[0];
  public void setSocData(SocData[] aValue) {this.socData = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(rlsData.length);
    // Elements must be non-null; a null entry in an array passed to setRlsData throws
    // NullPointerException here.
    for (int i = 0; i < rlsData.length; i++) rlsData[i].xdrEncode(xdr);
    xdr.putInt(socData.length);
    for (int i = 0; i < socData.length; i++) socData[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Each array is read fully before the next count; e.g. counts 2 and 0 give two RLS records and
    // then an empty SOC array.
    rlsData = new RLSData[xdr.getInt()];
    for (int i = 0; i < rlsData.length; i++) {
      rlsData[i] = new RLSData();
      rlsData[i].xdrDecode(xdr);
    }
    socData = new SocData[xdr.getInt()];
    for (int i = 0; i < socData.length; i++) {
      socData[i] = new SocData();
      socData[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
