/*
 * Carries an array of ConsistencyGroup records in one length-framed XDR record: the frame length,
 * an element count, then each group as its own framed record.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Consistency group bundle, as ObjectBundle holds it.
 */
public class ConsistencyGroupBundle implements XDRType, SYMbolAPIConstants {
  public ConsistencyGroupBundle() {}

  private ConsistencyGroup[] consistencyGroup = new ConsistencyGroup[0];
  public void setConsistencyGroup(ConsistencyGroup[] aValue) {this.consistencyGroup = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // The array and each element must be non-null here; the empty default encodes as a count of 0.
    xdr.putInt(consistencyGroup.length);
    for (int i = 0; i < consistencyGroup.length; i++) consistencyGroup[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Replaces the array with a new one sized by the count read: a count of 3 yields three fresh
    // ConsistencyGroups decoded in order.
    consistencyGroup = new ConsistencyGroup[xdr.getInt()];
    for (int i = 0; i < consistencyGroup.length; i++) {
      consistencyGroup[i] = new ConsistencyGroup();
      consistencyGroup[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
