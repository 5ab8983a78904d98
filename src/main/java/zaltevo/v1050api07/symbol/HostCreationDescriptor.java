/*
 * Holds the createHost argument and moves it to and from XDR as one length-prefixed block: cluster
 * reference, host type index, then label, in that fixed order on both sides.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of createHost.
 */
public class HostCreationDescriptor implements XDRType, SYMbolAPIConstants {
  public HostCreationDescriptor() {}

  private ClusterRef clusterRef = new ClusterRef();
  public ClusterRef getClusterRef() {return this.clusterRef;}

  private int hostTypeIndex;
  public int getHostTypeIndex() {return this.hostTypeIndex;}
  public void setHostTypeIndex(int aValue) {this.hostTypeIndex = aValue;}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    clusterRef.xdrEncode(xdr);
    xdr.putInt(hostTypeIndex);
    label.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The leading int is the block length, and adding the position after it gives the block's end;
    // a length of 20 read ending at position 40 means the block ends at 60.
    int len = xdr.getInt() + xdr.getPosition();
    clusterRef.xdrDecode(xdr);
    hostTypeIndex = xdr.getInt();
    label.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
