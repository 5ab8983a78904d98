/*
 * Holds two drive-channel port references as one length-prefixed XDR record. xdrEncode writes A
 * then B between the prepareLength and setLength calls, and xdrDecode reads them back in the same
 * order before skipping any bytes the record holds beyond them.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Controller miswire error, as FailureTypeEntry holds it.
 */
public class ControllerMiswireError implements XDRType, SYMbolAPIConstants {
  public ControllerMiswireError() {}

  private DriveChannelPortRef portRefA = new DriveChannelPortRef();
  public void setPortRefA(DriveChannelPortRef aValue) {this.portRefA = aValue;}

  private DriveChannelPortRef portRefB = new DriveChannelPortRef();
  public void setPortRefB(DriveChannelPortRef aValue) {this.portRefB = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    portRefA.xdrEncode(xdr);
    portRefB.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End of the record: the leading int counts the body's bytes from just after itself, so adding
    // the current position gives the absolute offset the final skip aims for.
    int len = xdr.getInt() + xdr.getPosition();
    portRefA.xdrDecode(xdr);
    portRefB.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
