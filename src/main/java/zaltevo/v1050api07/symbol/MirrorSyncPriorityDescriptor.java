/*
 * Asks to change a mirror's sync priority, sending the mirror proxy reference and then the new
 * priority, both inside one length prefix.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of changeSynchronizationPriority.
 */
public class MirrorSyncPriorityDescriptor implements XDRType, SYMbolAPIConstants {
  public MirrorSyncPriorityDescriptor() {}

  private MirrorProxyRef mirrorProxy = new MirrorProxyRef();
  /**
   * Both getters return live nested objects, so a caller fills the request in place before
   * encoding.
   */
  public MirrorProxyRef getMirrorProxy() {return this.mirrorProxy;}

  private MirrorSyncPriority syncPriority = new MirrorSyncPriority();
  public MirrorSyncPriority getSyncPriority() {return this.syncPriority;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    mirrorProxy.xdrEncode(xdr);
    syncPriority.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    mirrorProxy.xdrDecode(xdr);
    syncPriority.xdrDecode(xdr);
    // If the body was longer than the two fields, the surplus is skipped; if it was exactly as
    // long, skip gets zero.
    xdr.skip(len - xdr.getPosition());
  }
}
