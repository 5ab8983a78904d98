/*
 * Puts one Capability inside a length-prefixed XDR record; decode fills that Capability in place
 * and skips any bytes after it.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of enableFeature.
 */
public class FeatureKey implements XDRType, SYMbolAPIConstants {
  public FeatureKey() {}

  /**
   * No setter exists, so callers fill the object getCapability returns before encoding.
   */
  private Capability capability = new Capability();
  public Capability getCapability() {return this.capability;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    capability.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    capability.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
