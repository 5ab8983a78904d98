/*
 * Serialises a command code followed by a controller reference as one length-prefixed XDR record,
 * the command first in both directions.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of getSocErrorStatistics.
 */
public class SocCommandDescriptor implements XDRType, SYMbolAPIConstants {
  public SocCommandDescriptor() {}

  /**
   * Getter only; set the code in place through getCommand().setValue.
   */
  private SocCommand command = new SocCommand();
  public SocCommand getCommand() {return this.command;}

  private ControllerRef localController = new ControllerRef();
  public ControllerRef getLocalController() {return this.localController;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    command.xdrEncode(xdr);
    localController.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The computed end lets the skip drop anything past localController within the stated length.
    int len = xdr.getInt() + xdr.getPosition();
    command.xdrDecode(xdr);
    localController.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
