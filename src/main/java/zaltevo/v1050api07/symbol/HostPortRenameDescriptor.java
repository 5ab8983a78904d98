/*
 * Holds the renameHostPort argument, a host port reference and the new label, and serializes them
 * in that order inside one length-prefixed XDR block.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of renameHostPort.
 */
public class HostPortRenameDescriptor implements XDRType, SYMbolAPIConstants {
  public HostPortRenameDescriptor() {}

  private HostPortRef hostPortRef = new HostPortRef();
  public HostPortRef getHostPortRef() {return this.hostPortRef;}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    hostPortRef.xdrEncode(xdr);
    label.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The block's end is the length read plus the position after reading it; the final skip lands
    // the stream there, however much the two fields consumed.
    int len = xdr.getInt() + xdr.getPosition();
    hostPortRef.xdrDecode(xdr);
    label.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
