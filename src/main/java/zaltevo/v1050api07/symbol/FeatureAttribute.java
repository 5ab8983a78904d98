/*
 * Serializes one feature attribute as a length-prefixed XDR record: the FeatureAttrId, the key
 * flag and limit, the shipped flag and limit, then a counted array of VarLenString values.
 * xdrDecode reads the same order and must stay in step with xdrEncode; swapping, say, the two
 * limit ints in one method alone would silently exchange their values.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Feature attribute, as BundledFeature holds it.
 */
public class FeatureAttribute implements XDRType, SYMbolAPIConstants {
  public FeatureAttribute() {}

  private FeatureAttrId featureAttrId = new FeatureAttrId();
  public FeatureAttrId getFeatureAttrId() {return this.featureAttrId;}
  public void setFeatureAttrId(FeatureAttrId aValue) {this.featureAttrId = aValue;}

  private boolean keyEnabled;
  public void setKeyEnabled(boolean aValue) {this.keyEnabled = aValue;}

  private int keyLimit;
  public int getKeyLimit() {return this.keyLimit;}
  public void setKeyLimit(int aValue) {this.keyLimit = aValue;}

  private boolean shippedEnabled;
  public void setShippedEnabled(boolean aValue) {this.shippedEnabled = aValue;}

  private int shippedLimit;
  public void setShippedLimit(int aValue) {this.shippedLimit = aValue;}

  private VarLenString[] supportedValues = new VarLenString[0];
  public void setSupportedValues(VarLenString[] aValue) {this.supportedValues = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    featureAttrId.xdrEncode(xdr);
    xdr.putBoolean(keyEnabled);
    xdr.putInt(keyLimit);
    xdr.putBoolean(shippedEnabled);
    xdr.putInt(shippedLimit);
    // The array travels as its element count followed by each string's own encoding, so an empty
    // array writes only a 0.
    xdr.putInt(supportedValues.length);
    for (int i = 0; i < supportedValues.length; i++) supportedValues[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    featureAttrId.xdrDecode(xdr);
    keyEnabled = xdr.getBoolean();
    keyLimit = xdr.getInt();
    shippedEnabled = xdr.getBoolean();
    shippedLimit = xdr.getInt();
    // A new array sized by the decoded count replaces the old one, and each slot gets a fresh
    // VarLenString filled from the stream.
    supportedValues = new VarLenString[xdr.getInt()];
    for (int i = 0; i < supportedValues.length; i++) {
      supportedValues[i] = new VarLenString();
      supportedValues[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
