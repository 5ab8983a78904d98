/*
 * Holds six link error counters for one device and serializes them as a length-framed XDR record
 * of six ints. The order is invalid CRC, invalid transmit word, link failure, loss of signal, loss
 * of sync, then primitive sequence error. xdrEncode and xdrDecode share it, and it is the wire
 * layout.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * RLS count, as RLSData holds it.
 */
public class RLSCount implements XDRType, SYMbolAPIConstants {
  public RLSCount() {}

  private int invalidCRCCount;
  public int getInvalidCRCCount() {return this.invalidCRCCount;}
  public void setInvalidCRCCount(int aValue) {this.invalidCRCCount = aValue;}

  private int invalidXmitWord;
  public int getInvalidXmitWord() {return this.invalidXmitWord;}
  public void setInvalidXmitWord(int aValue) {this.invalidXmitWord = aValue;}

  private int linkFailureCount;
  public int getLinkFailureCount() {return this.linkFailureCount;}
  public void setLinkFailureCount(int aValue) {this.linkFailureCount = aValue;}

  private int lossOfSignalCount;
  public int getLossOfSignalCount() {return this.lossOfSignalCount;}
  public void setLossOfSignalCount(int aValue) {this.lossOfSignalCount = aValue;}

  private int lossOfSyncCount;
  public int getLossOfSyncCount() {return this.lossOfSyncCount;}
  public void setLossOfSyncCount(int aValue) {this.lossOfSyncCount = aValue;}

  private int primSeqProtocolErr;
  public int getPrimSeqProtocolErr() {return this.primSeqProtocolErr;}
  public void setPrimSeqProtocolErr(int aValue) {this.primSeqProtocolErr = aValue;}

  /**
   * Example: counters 5, 0, 1, 0, 2, 0 set through the setters produce the length slot followed by
   * the ints 5, 0, 1, 0, 2, 0, in field order.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(invalidCRCCount);
    xdr.putInt(invalidXmitWord);
    xdr.putInt(linkFailureCount);
    xdr.putInt(lossOfSignalCount);
    xdr.putInt(lossOfSyncCount);
    xdr.putInt(primSeqProtocolErr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    invalidCRCCount = xdr.getInt();
    invalidXmitWord = xdr.getInt();
    linkFailureCount = xdr.getInt();
    lossOfSignalCount = xdr.getInt();
    lossOfSyncCount = xdr.getInt();
    primSeqProtocolErr = xdr.getInt();
    // Bytes a peer placed after the six ints inside the frame are passed over here, so the next
    // record in the stream starts at its own length int.
    xdr.skip(len - xdr.getPosition());
  }
}
