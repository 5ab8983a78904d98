/*
 * Pairs a feature identifier with a counted list of its attributes in one length-framed record.
 * xdrEncode writes the attribute count, each attribute, and then the identifier; xdrDecode
 * rebuilds the attribute array from the count read and decodes the identifier into the object
 * already held.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Bundled feature, as FeatureBundle holds it.
 */
public class BundledFeature implements XDRType, SYMbolAPIConstants {
  public BundledFeature() {}

  private FeatureAttribute[] featureAttribute = new FeatureAttribute[0];
  public FeatureAttribute[] getFeatureAttribute() {return this.featureAttribute;}
  /**
   * The array is stored as given; a null array or a null element makes xdrEncode throw
   * NullPointerException.
   */
  public void setFeatureAttribute(FeatureAttribute[] aValue) {this.featureAttribute = aValue;}

  private FeatureId featureId = new FeatureId();
  public FeatureId getFeatureId() {return this.featureId;}
  public void setFeatureId(FeatureId aValue) {this.featureId = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // The attribute list precedes the feature id, so the decoder must read the count and all
    // attributes before the id.
    xdr.putInt(featureAttribute.length);
    for (int i = 0; i < featureAttribute.length; i++) featureAttribute[i].xdrEncode(xdr);
    featureId.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // New array and new attributes on every decode; e.g. a count of 3 gives three attributes read
    // one after another.
    featureAttribute = new FeatureAttribute[xdr.getInt()];
    for (int i = 0; i < featureAttribute.length; i++) {
      featureAttribute[i] = new FeatureAttribute();
      featureAttribute[i].xdrDecode(xdr);
    }
    featureId.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
