/*
 * Carries two object references as one length-prefixed XDR record, first then second. Decode fills
 * the two held SYMbolRef objects rather than making new ones, so a ref taken from a getter
 * beforehand shows the decoded token.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of moveSAPort, moveHost, moveHostPort.
 */
public class SYMbolRefPair implements XDRType, SYMbolAPIConstants {
  public SYMbolRefPair() {}

  private SYMbolRef firstRef = new SYMbolRef();
  public SYMbolRef getFirstRef() {return this.firstRef;}

  private SYMbolRef secondRef = new SYMbolRef();
  public SYMbolRef getSecondRef() {return this.secondRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    firstRef.xdrEncode(xdr);
    secondRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    firstRef.xdrDecode(xdr);
    secondRef.xdrDecode(xdr);
    // Passes over any bytes a longer record carries after the second ref.
    xdr.skip(len - xdr.getPosition());
  }
}
