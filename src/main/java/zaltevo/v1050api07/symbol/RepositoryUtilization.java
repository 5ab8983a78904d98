/*
 * Pairs a long usage figure with a snapshot reference in one length-prefixed record, usage first
 * and then the reference, in both directions.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Repository utilization, as RepositoryUtilizationList holds it.
 */
public class RepositoryUtilization implements XDRType, SYMbolAPIConstants {
  public RepositoryUtilization() {}

  private long repositoryUsage;
  public void setRepositoryUsage(long aValue) {this.repositoryUsage = aValue;}

  private SnapshotRef snapRef = new SnapshotRef();
  public void setSnapRef(SnapshotRef aValue) {this.snapRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putLong(repositoryUsage);
    snapRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Any trailing bytes inside the declared length that the two fields do not read are skipped by
    // the last step, so the next record starts at the right place.
    int len = xdr.getInt() + xdr.getPosition();
    repositoryUsage = xdr.getLong();
    snapRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
