/*
 * Carries a host port name, a host type index and a label in one length-framed record, encoded and
 * decoded in that order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of addPendingHost, configurePendingHost.
 */
public class PendingHost implements XDRType, SYMbolAPIConstants {
  public PendingHost() {}

  private HostPortName hostPortName = new HostPortName();
  public HostPortName getHostPortName() {return this.hostPortName;}

  /**
   * hostTypeIndex has no setter, so outside this class it changes only when xdrDecode reads it.
   * The two object members can be changed through the objects their getters return.
   */
  private int hostTypeIndex;
  public int getHostTypeIndex() {return this.hostTypeIndex;}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    hostPortName.xdrEncode(xdr);
    xdr.putInt(hostTypeIndex);
    label.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    hostPortName.xdrDecode(xdr);
    hostTypeIndex = xdr.getInt();
    label.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
