/*
 * Serializes a result that pairs a return code with a wrapped lock key over XDR. The key is
 * written or read only when the return code's value is 1. Encoding reserves a length slot and
 * back-fills it after the fields are written.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

public class WrappedLockKeyReturn implements XDRType, SYMbolAPIConstants {
  public WrappedLockKeyReturn() {}

  /**
   * Copies references, so the new object shares obj's ReturnCode and WrappedLockKey instances.
   */
  public WrappedLockKeyReturn(WrappedLockKeyReturn obj) {
    this.returnCode = obj.returnCode;
    this.lockKey = obj.lockKey;
  }

  private ReturnCode returnCode = new ReturnCode();
  public ReturnCode getReturnCode() {return this.returnCode;}
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}
  
  private WrappedLockKey lockKey = new WrappedLockKey();
  public WrappedLockKey getLockKey() {return this.lockKey;}
  public void setLockKey(WrappedLockKey aValue) {this.lockKey = aValue;}
  
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    returnCode.xdrEncode(xdr);
    // The lock key is only present on a successful return code.
    switch (returnCode.getValue()) {
      case 1: lockKey.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }
  
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Absolute end of the record: a prefix of 12 read up to position 8 gives 20.
    int len = xdr.getInt() + xdr.getPosition();
    returnCode.xdrDecode(xdr);
    switch (returnCode.getValue()) {
      case 1: lockKey.xdrDecode(xdr); break;
      default: break;
    }
    // Skips any unread trailing bytes so the next read starts after this record.
    xdr.skip(len - xdr.getPosition());
  }
}
