/*
 * Wraps a removal-data record and a replacement-method record in one length-prefixed XDR
 * structure, written and read in that same order. Both members start as fresh defaults, so a new
 * instance encodes without calling the setters.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Repair policy, part of CacheBackupDevice, CacheMemoryDimm and others.
 */
public class RepairPolicy implements XDRType, SYMbolAPIConstants {
  public RepairPolicy() {}

  private ComponentRemovalData removalData = new ComponentRemovalData();
  public void setRemovalData(ComponentRemovalData aValue) {this.removalData = aValue;}

  private ComponentReplacementMethod replacementMethod = new ComponentReplacementMethod();
  public void setReplacementMethod(ComponentReplacementMethod aValue) {this.replacementMethod = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    removalData.xdrEncode(xdr);
    replacementMethod.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The end offset is the length word plus the position after reading it. For example, length 16
    // read at position 40 gives 56, and the final skip moves past any bytes the two members did
    // not consume.
    int len = xdr.getInt() + xdr.getPosition();
    removalData.xdrDecode(xdr);
    replacementMethod.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
