/*
 * Pairs a ClusterRef with a UserAssignedLabel in one length-framed XDR record, ref first, then
 * label. The ref has no setter, so decode fills the existing ClusterRef object in place, while
 * setLabel can swap the label object that decode writes into.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Cluster, as StoragePoolBundle holds it.
 */
public class Cluster implements XDRType, SYMbolAPIConstants {
  public Cluster() {}

  private ClusterRef clusterRef = new ClusterRef();
  public ClusterRef getClusterRef() {return this.clusterRef;}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}
  public void setLabel(UserAssignedLabel aValue) {this.label = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    clusterRef.xdrEncode(xdr);
    label.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    clusterRef.xdrDecode(xdr);
    label.xdrDecode(xdr);
    // Moves past any frame bytes beyond the two fields read, so the stream lands on whatever
    // follows this record.
    xdr.skip(len - xdr.getPosition());
  }
}
