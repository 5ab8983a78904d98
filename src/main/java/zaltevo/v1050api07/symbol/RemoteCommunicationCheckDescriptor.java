/*
 * Wraps one remote volume reference in a length-framed XDR record that serves as a communication
 * check request. The reference has no setter and is encoded and decoded in place, so callers set
 * it through the object getRemoteVolume returns.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of communicationCheck.
 */
public class RemoteCommunicationCheckDescriptor implements XDRType, SYMbolAPIConstants {
  public RemoteCommunicationCheckDescriptor() {}

  private RemoteVolRef remoteVolume = new RemoteVolRef();
  public RemoteVolRef getRemoteVolume() {return this.remoteVolume;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    remoteVolume.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    remoteVolume.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
