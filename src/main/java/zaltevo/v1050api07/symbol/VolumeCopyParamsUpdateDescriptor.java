/*
 * Bundles a copy priority, a boolean flag and a reference to a volume copy into one
 * length-prefixed record. The getters hand out the live field objects, so changing what they
 * return changes what xdrEncode writes.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setVolumeCopyParams.
 */
public class VolumeCopyParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeCopyParamsUpdateDescriptor() {}

  private VolumeCopyPriority copyPriority = new VolumeCopyPriority();
  public VolumeCopyPriority getCopyPriority() {return this.copyPriority;}

  private boolean idleTargetWriteProt;
  public boolean getIdleTargetWriteProt() {return this.idleTargetWriteProt;}

  private SYMbolRef volCopyRef = new SYMbolRef();
  public SYMbolRef getVolCopyRef() {return this.volCopyRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    copyPriority.xdrEncode(xdr);
    xdr.putBoolean(idleTargetWriteProt);
    volCopyRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Fields must be read in the exact order xdrEncode writes them; reordering either method alone
    // would misread every later field.
    int len = xdr.getInt() + xdr.getPosition();
    copyPriority.xdrDecode(xdr);
    idleTargetWriteProt = xdr.getBoolean();
    volCopyRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
