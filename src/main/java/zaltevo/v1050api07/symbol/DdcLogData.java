/*
 * One chunk of log data as a length-prefixed XDR record: a flag marking whether it is the last
 * chunk, then the raw bytes as variable-length opaque data.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Ddc log data, as DdcLogDataReturned holds it.
 */
public class DdcLogData implements XDRType, SYMbolAPIConstants {
  public DdcLogData() {}

  private boolean lastChunk;
  public void setLastChunk(boolean aValue) {this.lastChunk = aValue;}

  private byte[] logData = new byte[0];
  public void setLogData(byte[] aValue) {this.logData = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(lastChunk);
    xdr.putOpaque(logData);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    lastChunk = xdr.getBoolean();
    // Decode replaces logData with the array the stream returns, so an array given earlier to
    // setLogData is not written into.
    logData = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
