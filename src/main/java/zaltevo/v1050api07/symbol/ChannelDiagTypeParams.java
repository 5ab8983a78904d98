/*
 * Pairs a diag type with write-read-verify parameters in a length-framed body; both are always
 * written, in that order, whatever the type value is.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Channel diag type params, as ChannelDiagnosticDescriptor holds it.
 */
public class ChannelDiagTypeParams implements XDRType, SYMbolAPIConstants {
  public ChannelDiagTypeParams() {}

  private ChannelDiagType type = new ChannelDiagType();
  public ChannelDiagType getType() {return this.type;}

  private ChannelDiagWrRdVfyParams writeReadVerifyParams = new ChannelDiagWrRdVfyParams();
  public ChannelDiagWrRdVfyParams getWriteReadVerifyParams() {return this.writeReadVerifyParams;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    type.xdrEncode(xdr);
    writeReadVerifyParams.xdrEncode(xdr);
    xdr.setLength(len);
  }

  /**
   * Each nested value decodes in place, and writeReadVerifyParams carries its own length word, so
   * extra bytes inside it are skipped before this body's own final skip.
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    type.xdrDecode(xdr);
    writeReadVerifyParams.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
