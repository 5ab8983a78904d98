/*
 * Pairs a node reference with a secret string in one length-framed XDR structure, reference first,
 * then the string.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setInitiatorProperties: the secret with which the target answers the initiator's
 * challenge in mutual authentication (empty: none).
 */
public class InitiatorPropertiesUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public InitiatorPropertiesUpdateDescriptor() {}

  private ScsiNodeRef initiatorRef = new ScsiNodeRef();
  public void setInitiatorRef(ScsiNodeRef aValue) {this.initiatorRef = aValue;}

  /**
   * Starts as the empty string, so encoding without calling setChapSecret sends an empty secret.
   */
  private String chapSecret = "";
  public void setChapSecret(String aValue) {this.chapSecret = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    initiatorRef.xdrEncode(xdr);
    xdr.putString(chapSecret);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The sum is the offset where this structure ends, which the final skip uses to pass over any
    // bytes after the secret.
    int len = xdr.getInt() + xdr.getPosition();
    initiatorRef.xdrDecode(xdr);
    chapSecret = xdr.getString();
    xdr.skip(len - xdr.getPosition());
  }
}
