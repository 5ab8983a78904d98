/*
 * Carries the result of getHotSpareCoverage, a counted array of coverage entries followed by a
 * return code, inside one length-prefixed XDR block.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getHotSpareCoverage.
 */
public class HotSpareCoverageList implements XDRType, SYMbolAPIConstants {
  public HotSpareCoverageList() {}

  private HotSpareCoverage[] hotSpareCoverage = new HotSpareCoverage[0];
  public void setHotSpareCoverage(HotSpareCoverage[] aValue) {this.hotSpareCoverage = aValue;}

  private ReturnCode returnCode = new ReturnCode();
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // The array and every element must be non-null here, because the length and each entry are
    // read without a check.
    xdr.putInt(hotSpareCoverage.length);
    for (int i = 0; i < hotSpareCoverage.length; i++) hotSpareCoverage[i].xdrEncode(xdr);
    returnCode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Each decode allocates a new array of the count read and a fresh entry for each slot, so a
    // count of 0 yields an empty, non-null array.
    hotSpareCoverage = new HotSpareCoverage[xdr.getInt()];
    for (int i = 0; i < hotSpareCoverage.length; i++) {
      hotSpareCoverage[i] = new HotSpareCoverage();
      hotSpareCoverage[i].xdrDecode(xdr);
    }
    returnCode.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
