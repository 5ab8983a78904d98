/*
 * Pairs a user-assigned label with an object reference in one length-prefixed XDR record, label
 * first. There are no setters: callers change the objects the getters return before xdrEncode, and
 * xdrDecode writes into those same objects.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of renameCluster, renameHost.
 */
public class SYMbolRefWithUAL implements XDRType, SYMbolAPIConstants {
  public SYMbolRefWithUAL() {}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}

  private SYMbolRef symbolRef = new SYMbolRef();
  public SYMbolRef getSymbolRef() {return this.symbolRef;}

  /**
   * The field order here must match xdrDecode, or decoding reads the fields out of place.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    label.xdrEncode(xdr);
    symbolRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    label.xdrDecode(xdr);
    symbolRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
