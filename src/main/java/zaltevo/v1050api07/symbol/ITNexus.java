/*
 * Groups a host label with an initiator port id and a target port id and serializes them in that
 * order inside a length-prefixed XDR block; both methods must keep the same order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * IT nexus, as PRegistrant and PRegistration hold it.
 */
public class ITNexus implements XDRType, SYMbolAPIConstants {
  public ITNexus() {}

  private UserAssignedLabel hostLabel = new UserAssignedLabel();
  public UserAssignedLabel getHostLabel() {return this.hostLabel;}
  /**
   * The setters replace the held objects, so a value set here is what the next xdrEncode writes
   * and what the next xdrDecode overwrites in place.
   */
  public void setHostLabel(UserAssignedLabel aValue) {this.hostLabel = aValue;}

  private SCSIInitiatorPortId initiatorPortId = new SCSIInitiatorPortId();
  public SCSIInitiatorPortId getInitiatorPortId() {return this.initiatorPortId;}
  public void setInitiatorPortId(SCSIInitiatorPortId aValue) {this.initiatorPortId = aValue;}

  private SCSITargetPortId targetPortId = new SCSITargetPortId();
  public SCSITargetPortId getTargetPortId() {return this.targetPortId;}
  public void setTargetPortId(SCSITargetPortId aValue) {this.targetPortId = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    hostLabel.xdrEncode(xdr);
    initiatorPortId.xdrEncode(xdr);
    targetPortId.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    hostLabel.xdrDecode(xdr);
    initiatorPortId.xdrDecode(xdr);
    targetPortId.xdrDecode(xdr);
    // Any bytes past the three fields inside the block are skipped.
    xdr.skip(len - xdr.getPosition());
  }
}
