/*
 * Encodes product id, product revision, translator type and vendor id as one length-prefixed XDR
 * record; the type sits between the strings, so the field order in xdrEncode and xdrDecode must
 * stay identical.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sata translator data, as SataDriveAttributes holds it.
 */
public class SataTranslatorData implements XDRType, SYMbolAPIConstants {
  public SataTranslatorData() {}

  /**
   * Empty until set or decoded.
   */
  private String productId = "";
  public void setProductId(String aValue) {this.productId = aValue;}

  private String productRevLevel = "";
  public void setProductRevLevel(String aValue) {this.productRevLevel = aValue;}

  private SataTranslatorType satType = new SataTranslatorType();
  public SataTranslatorType getSatType() {return this.satType;}

  private String vendorId = "";
  public void setVendorId(String aValue) {this.vendorId = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putString(productId);
    xdr.putString(productRevLevel);
    satType.xdrEncode(xdr);
    xdr.putString(vendorId);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The record's end is the stored length plus the position just after reading it; whatever lies
    // past vendorId up to there is skipped.
    int len = xdr.getInt() + xdr.getPosition();
    productId = xdr.getString();
    productRevLevel = xdr.getString();
    satType.xdrDecode(xdr);
    vendorId = xdr.getString();
    xdr.skip(len - xdr.getPosition());
  }
}
