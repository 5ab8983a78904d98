/*
 * Bundles a copy priority, a boolean flag and source and target volume references. xdrEncode
 * writes them in that order inside a length-prefixed record. xdrDecode reads them back in the same
 * order into the existing field objects. The getters return those live objects, so filling them in
 * is how a caller sets what gets encoded.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of establishVolumeCopy.
 */
public class VolumeCopyCreationDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeCopyCreationDescriptor() {}

  private VolumeCopyPriority copyPriority = new VolumeCopyPriority();
  public VolumeCopyPriority getCopyPriority() {return this.copyPriority;}

  private boolean idleTargetWriteProt;
  public boolean getIdleTargetWriteProt() {return this.idleTargetWriteProt;}

  private AbstractVolRef sourceVolume = new AbstractVolRef();
  public AbstractVolRef getSourceVolume() {return this.sourceVolume;}

  private AbstractVolRef targetVolume = new AbstractVolRef();
  public AbstractVolRef getTargetVolume() {return this.targetVolume;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    copyPriority.xdrEncode(xdr);
    xdr.putBoolean(idleTargetWriteProt);
    sourceVolume.xdrEncode(xdr);
    targetVolume.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // copyPriority is a bare int with no length prefix of its own, so it sits directly after this
    // record's length.
    copyPriority.xdrDecode(xdr);
    idleTargetWriteProt = xdr.getBoolean();
    sourceVolume.xdrDecode(xdr);
    targetVolume.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
