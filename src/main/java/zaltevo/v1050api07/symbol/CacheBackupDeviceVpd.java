/*
 * Holds product data for one cache backup device — a long date followed by five strings — as one
 * length-framed record. The date goes through putLong and getLong, each string through putString
 * and getString, and both methods keep the same field order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Cache backup device vpd, as CacheBackupDevice holds it.
 */
public class CacheBackupDeviceVpd implements XDRType, SYMbolAPIConstants {
  public CacheBackupDeviceVpd() {}

  /**
   * A long, so it takes the putLong and getLong calls rather than the int ones.
   */
  private long manufactureDate;
  public void setManufactureDate(long aValue) {this.manufactureDate = aValue;}

  /**
   * All strings start empty, so a fresh object encodes five empty strings.
   */
  private String manufacturer = "";
  public void setManufacturer(String aValue) {this.manufacturer = aValue;}

  private String partNumber = "";
  public void setPartNumber(String aValue) {this.partNumber = aValue;}

  private String productId = "";
  public void setProductId(String aValue) {this.productId = aValue;}

  private String productRevLevel = "";
  public void setProductRevLevel(String aValue) {this.productRevLevel = aValue;}

  private String serialNumber = "";
  public void setSerialNumber(String aValue) {this.serialNumber = aValue;}

  /**
   * Manufacturer, part number, product id, revision and serial number follow the date in this
   * fixed order, which xdrDecode depends on.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putLong(manufactureDate);
    xdr.putString(manufacturer);
    xdr.putString(partNumber);
    xdr.putString(productId);
    xdr.putString(productRevLevel);
    xdr.putString(serialNumber);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End offset from the length word and position; the final skip makes up for any bytes left
    // past the serial number.
    int len = xdr.getInt() + xdr.getPosition();
    manufactureDate = xdr.getLong();
    manufacturer = xdr.getString();
    partNumber = xdr.getString();
    productId = xdr.getString();
    productRevLevel = xdr.getString();
    serialNumber = xdr.getString();
    xdr.skip(len - xdr.getPosition());
  }
}
