/*
 * Carries three queue-count ints and a TCA GUID as one length-prefixed XDR record; encode and
 * decode touch the fields in the same order, and the wire layout depends on that order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Dual port ib type data, as HostBoardTypeData holds it.
 */
public class DualPortIbTypeData implements XDRType, SYMbolAPIConstants {
  public DualPortIbTypeData() {}

  private int completionQueuesSupported;
  public void setCompletionQueuesSupported(int aValue) {this.completionQueuesSupported = aValue;}

  private int queuePairsSupported;
  public void setQueuePairsSupported(int aValue) {this.queuePairsSupported = aValue;}

  private int sharedReceiveQueuesSupported;
  public void setSharedReceiveQueuesSupported(int aValue) {this.sharedReceiveQueuesSupported = aValue;}

  private TcaGuid tcaGuid = new TcaGuid();
  public TcaGuid getTcaGuid() {return this.tcaGuid;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // prepareLength is called before any field and setLength after the last one, so the record's
    // size is filled in once the whole body has been written.
    int len = xdr.prepareLength();
    xdr.putInt(completionQueuesSupported);
    xdr.putInt(queuePairsSupported);
    xdr.putInt(sharedReceiveQueuesSupported);
    tcaGuid.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    completionQueuesSupported = xdr.getInt();
    queuePairsSupported = xdr.getInt();
    sharedReceiveQueuesSupported = xdr.getInt();
    tcaGuid.xdrDecode(xdr);
    // Anything between the last field read and the record's end is skipped, so the stream ends up
    // just past this record.
    xdr.skip(len - xdr.getPosition());
  }
}
