/*
 * Wraps a single HostPortCreateSettings in its own length-prefixed XDR block, so on the wire the
 * settings' block is nested inside this one.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of createAHostPort.
 */
public class HostPortCreateDescriptor implements XDRType, SYMbolAPIConstants {
  public HostPortCreateDescriptor() {}

  private HostPortCreateSettings settings = new HostPortCreateSettings();
  public HostPortCreateSettings getSettings() {return this.settings;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    settings.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    settings.xdrDecode(xdr);
    // Moves past any trailing bytes inside this outer block that the nested settings did not read.
    xdr.skip(len - xdr.getPosition());
  }
}
