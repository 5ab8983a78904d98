/*
 * Pairs a list of records with a return code. On the wire the body holds a count, then that many
 * length-prefixed records, then the return code, all inside one outer length prefix.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of readMgmtClientRecords.
 */
public class MgmtClientRecordReadResult implements XDRType, SYMbolAPIConstants {
  public MgmtClientRecordReadResult() {}

  private MgmtClientRecord[] records = new MgmtClientRecord[0];
  public void setRecords(MgmtClientRecord[] aValue) {this.records = aValue;}

  private ReturnCode retCode = new ReturnCode();
  public void setRetCode(ReturnCode aValue) {this.retCode = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(records.length);
    // Each element must be non-null, or encoding throws NullPointerException.
    for (int i = 0; i < records.length; i++) records[i].xdrEncode(xdr);
    retCode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // A fresh array, sized by the count on the wire, replaces the old one; a negative count makes
    // Java throw NegativeArraySizeException.
    records = new MgmtClientRecord[xdr.getInt()];
    for (int i = 0; i < records.length; i++) {
      records[i] = new MgmtClientRecord();
      records[i].xdrDecode(xdr);
    }
    retCode.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
