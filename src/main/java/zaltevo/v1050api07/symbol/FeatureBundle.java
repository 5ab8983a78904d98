/*
 * Serializes a feature bundle as a length-prefixed XDR record: the submodel id string, a counted
 * array of BundledFeature records, then the name string. Decode replaces both strings and the
 * array with values read in that same order, and any extra bytes up to the record's end are
 * skipped.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Feature bundle, as StorageArray holds it.
 */
public class FeatureBundle implements XDRType, SYMbolAPIConstants {
  public FeatureBundle() {}

  /**
   * Both strings default to empty rather than null, so an untouched bundle has a string to write
   * at each position.
   */
  private String bundleSubmodelId = "";
  public void setBundleSubmodelId(String aValue) {this.bundleSubmodelId = aValue;}

  private BundledFeature[] bundledFeatures = new BundledFeature[0];
  public BundledFeature[] getBundledFeatures() {return this.bundledFeatures;}
  public void setBundledFeatures(BundledFeature[] aValue) {this.bundledFeatures = aValue;}

  private String name = "";
  public void setName(String aValue) {this.name = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putString(bundleSubmodelId);
    xdr.putInt(bundledFeatures.length);
    for (int i = 0; i < bundledFeatures.length; i++) bundledFeatures[i].xdrEncode(xdr);
    xdr.putString(name);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    bundleSubmodelId = xdr.getString();
    // Each slot gets a new BundledFeature, so getBundledFeatures returns a different array after
    // every decode.
    bundledFeatures = new BundledFeature[xdr.getInt()];
    for (int i = 0; i < bundledFeatures.length; i++) {
      bundledFeatures[i] = new BundledFeature();
      bundledFeatures[i].xdrDecode(xdr);
    }
    name = xdr.getString();
    xdr.skip(len - xdr.getPosition());
  }
}
