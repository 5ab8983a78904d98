/*
 * Carries a counted array of volume references over XDR: encoding writes the count and then each
 * reference, and decoding rebuilds the array in that same order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of getVolumePerformance, clearPersistentRegistrations, result of
 * getDacstoreIncompatibleVolumes.
 */
public class AbstractVolRefList implements XDRType, SYMbolAPIConstants {
  public AbstractVolRefList() {}

  /**
   * Starts empty, so a new list encodes a count of 0; no element may be null, because encoding
   * calls each one.
   */
  private AbstractVolRef[] abstractVolRef = new AbstractVolRef[0];
  public AbstractVolRef[] getAbstractVolRef() {return this.abstractVolRef;}
  public void setAbstractVolRef(AbstractVolRef[] aValue) {this.abstractVolRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(abstractVolRef.length);
    for (int i = 0; i < abstractVolRef.length; i++) abstractVolRef[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Finds the end of the body as the length word plus the position after it, e.g. 16 + 4 = 20;
    // the final skip moves there past any bytes not read.
    int len = xdr.getInt() + xdr.getPosition();
    abstractVolRef = new AbstractVolRef[xdr.getInt()];
    for (int i = 0; i < abstractVolRef.length; i++) {
      abstractVolRef[i] = new AbstractVolRef();
      abstractVolRef[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
