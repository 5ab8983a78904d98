/*
 * Wraps one RLSCommand in a length-framed XDR record. There is no setter, so the code is changed
 * through getCommand().setValue, and decoding fills that same RLSCommand object in place, so a
 * reference taken earlier sees the new value.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of getReadLinkStatus.
 */
public class RLSCommandDescriptor implements XDRType, SYMbolAPIConstants {
  public RLSCommandDescriptor() {}

  private RLSCommand command = new RLSCommand();
  public RLSCommand getCommand() {return this.command;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    command.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    command.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
