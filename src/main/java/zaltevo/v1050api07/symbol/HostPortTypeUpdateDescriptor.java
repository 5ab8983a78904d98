/*
 * Holds the setHostPortType argument, a host port reference followed by the new type index, and
 * serializes them in that order inside one length-prefixed XDR block.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setHostPortType.
 */
public class HostPortTypeUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public HostPortTypeUpdateDescriptor() {}

  private HostPortRef hostPortRef = new HostPortRef();
  public HostPortRef getHostPortRef() {return this.hostPortRef;}

  private int hostPortTypeIndex;
  /**
   * Only a getter exists, so the type index stays 0 unless xdrDecode fills it from the stream.
   */
  public int getHostPortTypeIndex() {return this.hostPortTypeIndex;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    hostPortRef.xdrEncode(xdr);
    xdr.putInt(hostPortTypeIndex);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    hostPortRef.xdrDecode(xdr);
    hostPortTypeIndex = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
