/*
 * Serialises two ATA drive strings and nested SATA translator data as one length-prefixed XDR
 * record, reading the fields back in the order they were written.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sata drive attributes, as PhysicalDriveTypeData holds it.
 */
public class SataDriveAttributes implements XDRType, SYMbolAPIConstants {
  public SataDriveAttributes() {}

  /**
   * Empty string by default, so a fresh object has a value to encode.
   */
  private String ataDiskFwRevision = "";
  public void setAtaDiskFwRevision(String aValue) {this.ataDiskFwRevision = aValue;}

  private String ataDiskModelNumber = "";
  public void setAtaDiskModelNumber(String aValue) {this.ataDiskModelNumber = aValue;}

  private SataTranslatorData translatorData = new SataTranslatorData();
  public SataTranslatorData getTranslatorData() {return this.translatorData;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putString(ataDiskFwRevision);
    xdr.putString(ataDiskModelNumber);
    translatorData.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    ataDiskFwRevision = xdr.getString();
    ataDiskModelNumber = xdr.getString();
    // The translator data carries its own length prefix inside this record, so its decode ends on
    // its own boundary before the outer skip runs.
    translatorData.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
