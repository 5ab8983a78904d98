/*
 * Carries two record ids, rangeBegin then rangeEnd, as one length-prefixed body. Encode and decode
 * walk them in that same order, so the two methods must change together.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of deleteMgmtClientRecords.
 */
public class MgmtClientRecordDeleteDescriptor implements XDRType, SYMbolAPIConstants {
  public MgmtClientRecordDeleteDescriptor() {}

  private MgmtClientRecordId rangeBegin = new MgmtClientRecordId();
  public MgmtClientRecordId getRangeBegin() {return this.rangeBegin;}

  private MgmtClientRecordId rangeEnd = new MgmtClientRecordId();
  public MgmtClientRecordId getRangeEnd() {return this.rangeEnd;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    rangeBegin.xdrEncode(xdr);
    rangeEnd.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // getInt runs before getPosition, so the sum is the offset just past the body: a prefix of 16
    // read, leaving the position at 104, gives 120.
    int len = xdr.getInt() + xdr.getPosition();
    rangeBegin.xdrDecode(xdr);
    rangeEnd.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
