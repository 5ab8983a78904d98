/*
 * Holds a chunk number, a controller reference and a DebugInfoHandle as one length-prefixed XDR
 * record. It has only getters, so its fields change only through xdrDecode or through the objects
 * those getters return.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of getControllerDebugInformation.
 */
public class DebugInfoExtent implements XDRType, SYMbolAPIConstants {
  public DebugInfoExtent() {}

  private int chunkNumber;
  public int getChunkNumber() {return this.chunkNumber;}

  private ControllerRef controller = new ControllerRef();
  public ControllerRef getController() {return this.controller;}

  private DebugInfoHandle handle = new DebugInfoHandle();
  public DebugInfoHandle getHandle() {return this.handle;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(chunkNumber);
    controller.xdrEncode(xdr);
    handle.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    chunkNumber = xdr.getInt();
    // controller and handle are decoded into the objects already held, so references obtained from
    // getController or getHandle before decoding see the new values.
    controller.xdrDecode(xdr);
    handle.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
