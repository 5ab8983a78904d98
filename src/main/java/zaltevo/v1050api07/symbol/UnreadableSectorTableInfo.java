/*
 * Carries the unreadable sector table as an array of entries plus an int limit. Both are sent as a
 * length-prefixed XDR record, in which the array is an element count followed by each entry's own
 * record.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of readUnreadableSectorDatabase.
 */
public class UnreadableSectorTableInfo implements XDRType, SYMbolAPIConstants {
  public UnreadableSectorTableInfo() {}

  private UnreadableSectorTableEntry[] database = new UnreadableSectorTableEntry[0];
  public UnreadableSectorTableEntry[] getDatabase() {return this.database;}
  public void setDatabase(UnreadableSectorTableEntry[] aValue) {this.database = aValue;}

  private int maxLimit;
  public void setMaxLimit(int aValue) {this.maxLimit = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // The count goes first so the decoder can size its array, and every slot must be non-null or
    // the loop throws.
    xdr.putInt(database.length);
    for (int i = 0; i < database.length; i++) database[i].xdrEncode(xdr);
    xdr.putInt(maxLimit);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The array is sized straight from the count on the wire; a count of 0 leaves it empty and the
    // loop does not run.
    database = new UnreadableSectorTableEntry[xdr.getInt()];
    for (int i = 0; i < database.length; i++) {
      database[i] = new UnreadableSectorTableEntry();
      database[i].xdrDecode(xdr);
    }
    maxLimit = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
