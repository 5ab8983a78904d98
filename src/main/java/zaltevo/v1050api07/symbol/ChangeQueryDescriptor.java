/*
 * Frames a query as a length-prefixed body holding a nested ChangeState, which has its own length
 * word, followed by the maxWait int; lastKnown is filled through the object its getter returns.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of getChangeState.
 */
public class ChangeQueryDescriptor implements XDRType, SYMbolAPIConstants {
  public ChangeQueryDescriptor() {}

  private ChangeState lastKnown = new ChangeState();
  public ChangeState getLastKnown() {return this.lastKnown;}

  private int maxWait;
  public int getMaxWait() {return this.maxWait;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    lastKnown.xdrEncode(xdr);
    xdr.putInt(maxWait);
    xdr.setLength(len);
  }

  /**
   * lastKnown decodes in place, so its own length word and closing skip run inside this body
   * before maxWait is read.
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    lastKnown.xdrDecode(xdr);
    maxWait = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
