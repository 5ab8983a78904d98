/*
 * Bundles a SAS address with port and routing codes into one length-prefixed XDR record, encoded
 * and decoded in the same fixed field order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas port type data, as SasPort holds it.
 */
public class SasPortTypeData implements XDRType, SYMbolAPIConstants {
  public SasPortTypeData() {}

  private SasAddress portIdentifier = new SasAddress();
  public SasAddress getPortIdentifier() {return this.portIdentifier;}

  private SasPortType portType = new SasPortType();
  public SasPortType getPortType() {return this.portType;}

  private SasRoutingType routingType = new SasRoutingType();
  public SasRoutingType getRoutingType() {return this.routingType;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    portIdentifier.xdrEncode(xdr);
    portType.xdrEncode(xdr);
    routingType.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Reads the body length and adds the current position to get the record's end, so the final
    // skip passes over trailing data this class does not read.
    int len = xdr.getInt() + xdr.getPosition();
    portIdentifier.xdrDecode(xdr);
    portType.xdrDecode(xdr);
    routingType.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
