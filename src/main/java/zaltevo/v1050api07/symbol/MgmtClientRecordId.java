/*
 * Identifies a record by a group id plus a record number, written after a length prefix as the
 * group id's int followed by recordNum. Reading stops at the offset the prefix names, skipping
 * whatever trailing bytes the known fields leave.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Mgmt client record id, part of MgmtClientRecord, MgmtClientRecordDeleteDescriptor and others.
 */
public class MgmtClientRecordId implements XDRType, SYMbolAPIConstants {
  public MgmtClientRecordId() {}

  private MgmtClientGroupId groupId = new MgmtClientGroupId();
  public MgmtClientGroupId getGroupId() {return this.groupId;}

  private int recordNum;
  public int getRecordNum() {return this.recordNum;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    groupId.xdrEncode(xdr);
    xdr.putInt(recordNum);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    groupId.xdrDecode(xdr);
    recordNum = xdr.getInt();
    // When the fields end exactly at the computed offset, the skip count is zero.
    xdr.skip(len - xdr.getPosition());
  }
}
