/*
 * One chunk of controller debug output as a length-prefixed XDR record: the chunk text, a
 * DebugInfoHandle and a chunk count. Both methods handle these in that order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Debug info, as DebugInfoReturned holds it.
 */
public class DebugInfo implements XDRType, SYMbolAPIConstants {
  public DebugInfo() {}

  private String debugChunkData = "";
  public void setDebugChunkData(String aValue) {this.debugChunkData = aValue;}

  private DebugInfoHandle handle = new DebugInfoHandle();
  public void setHandle(DebugInfoHandle aValue) {this.handle = aValue;}

  private int numberOfChunks;
  public void setNumberOfChunks(int aValue) {this.numberOfChunks = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putString(debugChunkData);
    handle.xdrEncode(xdr);
    xdr.putInt(numberOfChunks);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    debugChunkData = xdr.getString();
    // The handle is decoded into the DebugInfoHandle already held, so an instance passed to
    // setHandle is overwritten by the decoded bytes. Its opaque value is replaced rather than
    // copied into.
    handle.xdrDecode(xdr);
    numberOfChunks = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
