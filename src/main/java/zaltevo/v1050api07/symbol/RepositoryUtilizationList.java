/*
 * Result record that puts a return code first, then a counted array of utilization entries; each
 * entry carries its own length prefix inside the outer one.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getRepositoryUtilization.
 */
public class RepositoryUtilizationList implements XDRType, SYMbolAPIConstants {
  public RepositoryUtilizationList() {}

  private ReturnCode retCode = new ReturnCode();
  public void setRetCode(ReturnCode aValue) {this.retCode = aValue;}

  private RepositoryUtilization[] utilization = new RepositoryUtilization[0];
  public void setUtilization(RepositoryUtilization[] aValue) {this.utilization = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    retCode.xdrEncode(xdr);
    // The element count goes out before the entries. The array must not be null, and an empty
    // array writes a count of 0 and no entries.
    xdr.putInt(utilization.length);
    for (int i = 0; i < utilization.length; i++) utilization[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    retCode.xdrDecode(xdr);
    // A fresh array sized from the wire count replaces the old one, and each slot gets a new
    // object before decoding, so earlier contents are not reused.
    utilization = new RepositoryUtilization[xdr.getInt()];
    for (int i = 0; i < utilization.length; i++) {
      utilization[i] = new RepositoryUtilization();
      utilization[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
