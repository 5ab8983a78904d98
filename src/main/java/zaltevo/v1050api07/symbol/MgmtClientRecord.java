/*
 * Holds a single MgmtClientRecordId and writes it as a length-prefixed body. The prefix gives the
 * body's byte count, and decode uses it to step past any bytes that follow the id.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Mgmt client record, as MgmtClientRecordReadResult and MgmtClientRecordWriteDescriptor hold it.
 */
public class MgmtClientRecord implements XDRType, SYMbolAPIConstants {
  public MgmtClientRecord() {}

  private MgmtClientRecordId id = new MgmtClientRecordId();
  /**
   * Returns the live id object, so callers fill the record in place rather than replacing the id.
   */
  public MgmtClientRecordId getId() {return this.id;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    id.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    id.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
