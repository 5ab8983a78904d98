/*
 * Gathers the settings for a new mirror: an auto-resync flag, a base volume, a consistency group,
 * remote node and volume WWNs, a sync priority and a write mode. Encode writes them in
 * alphabetical order of field name inside one length prefix, and decode reads them in the same
 * order, so the boolean leads and the write mode closes the body.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of createMirror.
 */
public class MirrorCreationDescriptor implements XDRType, SYMbolAPIConstants {
  public MirrorCreationDescriptor() {}

  private boolean autoResyncFlag;
  public boolean getAutoResyncFlag() {return this.autoResyncFlag;}

  private AbstractVolRef baseVolume = new AbstractVolRef();
  /**
   * Like the other getters here, this returns the live nested object, so callers build the request
   * by filling it in place.
   */
  public AbstractVolRef getBaseVolume() {return this.baseVolume;}

  private ConsistencyGroupRef consistencyGroupRef = new ConsistencyGroupRef();
  public ConsistencyGroupRef getConsistencyGroupRef() {return this.consistencyGroupRef;}

  private byte[] remoteNodeWWN = new byte[0];
  public byte[] getRemoteNodeWWN() {return this.remoteNodeWWN;}

  private byte[] remoteVolWWN = new byte[0];
  public byte[] getRemoteVolWWN() {return this.remoteVolWWN;}

  private MirrorSyncPriority syncPriority = new MirrorSyncPriority();
  public MirrorSyncPriority getSyncPriority() {return this.syncPriority;}

  private MirrorProxyWriteMode writeMode = new MirrorProxyWriteMode();
  public MirrorProxyWriteMode getWriteMode() {return this.writeMode;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(autoResyncFlag);
    baseVolume.xdrEncode(xdr);
    consistencyGroupRef.xdrEncode(xdr);
    xdr.putOpaque(remoteNodeWWN);
    xdr.putOpaque(remoteVolWWN);
    syncPriority.xdrEncode(xdr);
    writeMode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    autoResyncFlag = xdr.getBoolean();
    baseVolume.xdrDecode(xdr);
    consistencyGroupRef.xdrDecode(xdr);
    remoteNodeWWN = xdr.getOpaque();
    remoteVolWWN = xdr.getOpaque();
    syncPriority.xdrDecode(xdr);
    writeMode.xdrDecode(xdr);
    // The skip drops any bytes the body holds after writeMode.
    xdr.skip(len - xdr.getPosition());
  }
}
