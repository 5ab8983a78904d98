/*
 * Carries an array of FailureTypeEntry records as a length-prefixed record holding an element
 * count, followed by each entry with its own length prefix and tag.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getRecoveryFailureList.
 */
public class FailureTypeList implements XDRType, SYMbolAPIConstants {
  public FailureTypeList() {}

  private FailureTypeEntry[] failureList = new FailureTypeEntry[0];
  public FailureTypeEntry[] getFailureList() {return this.failureList;}
  public void setFailureList(FailureTypeEntry[] aValue) {this.failureList = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(failureList.length);
    for (int i = 0; i < failureList.length; i++) failureList[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The count is read first and sizes a fresh array that replaces the old one, each slot getting
    // a new entry; a count of 0 yields an empty array and no entry reads.
    failureList = new FailureTypeEntry[xdr.getInt()];
    for (int i = 0; i < failureList.length; i++) {
      failureList[i] = new FailureTypeEntry();
      failureList[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
