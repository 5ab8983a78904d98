/*
 * Extends PremiumFeature with a FeatureId and serializes both as one length-prefixed XDR record.
 * The inherited capability and three flags come first, reached through the superclass accessors,
 * then featureId. It writes the inherited fields itself rather than calling a superclass encoder,
 * so their wire order is set here.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;

/**
 * Feature state, as StorageArray holds it.
 */
public class FeatureState extends PremiumFeature {
  public FeatureState() {}

  private FeatureId featureId = new FeatureId();
  public void setFeatureId(FeatureId aValue) {this.featureId = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    getCapability().xdrEncode(xdr);
    xdr.putBoolean(getIsCompliant());
    xdr.putBoolean(getIsEnabled());
    xdr.putBoolean(getIsWithinLimits());
    featureId.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The capability is decoded into the object getCapability returns, while the flags go back
    // through the setters.
    getCapability().xdrDecode(xdr);
    setIsCompliant(xdr.getBoolean());
    setIsEnabled(xdr.getBoolean());
    setIsWithinLimits(xdr.getBoolean());
    featureId.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
