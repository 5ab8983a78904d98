/*
 * Serialises an elapsed collection time and a counted array of SasData entries as one
 * length-prefixed XDR record.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas statistics, as SasStatisticsReturned holds it.
 */
public class SasStatistics implements XDRType, SYMbolAPIConstants {
  public SasStatistics() {}

  private int collectionElapsedTime;
  public void setCollectionElapsedTime(int aValue) {this.collectionElapsedTime = aValue;}

  /**
   * Starts empty, so an unset object encodes a count of 0; setting null makes xdrEncode throw at
   * sasData.length.
   */
  private SasData[] sasData = new SasData[0];
  public void setSasData(SasData[] aValue) {this.sasData = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(collectionElapsedTime);
    xdr.putInt(sasData.length);
    for (int i = 0; i < sasData.length; i++) sasData[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    collectionElapsedTime = xdr.getInt();
    // The count read from the stream sizes the array directly, so a negative count throws
    // NegativeArraySizeException; each slot gets a fresh SasData before it is decoded into.
    sasData = new SasData[xdr.getInt()];
    for (int i = 0; i < sasData.length; i++) {
      sasData[i] = new SasData();
      sasData[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
