/*
 * Pairs a CRU type with its removal-attribute data as one length-prefixed XDR record. Encode and
 * decode handle the two nested records in the same order inside the body, and decode fills the
 * existing objects rather than creating new ones.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Support CRU rtr attributes, as SupportCRU holds it.
 */
public class SupportCRURtrAttributes implements XDRType, SYMbolAPIConstants {
  public SupportCRURtrAttributes() {}

  private CruType cruType = new CruType();
  public CruType getCruType() {return this.cruType;}

  private RTRAttributes rtrAttributeData = new RTRAttributes();
  public RTRAttributes getRtrAttributeData() {return this.rtrAttributeData;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    cruType.xdrEncode(xdr);
    rtrAttributeData.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End offset of the body: its byte length plus the position after the length word, so trailing
    // bytes the sender added can be passed over.
    int len = xdr.getInt() + xdr.getPosition();
    cruType.xdrDecode(xdr);
    rtrAttributeData.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
