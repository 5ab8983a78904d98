/*
 * Serialises the inputs for making a snapshot as one length-prefixed XDR record, nested volume,
 * candidate, policy and label objects interleaved with a 64-bit capacity and an int threshold.
 * Only getters are present, so callers fill the nested objects in place, and the two scalars
 * change only through xdrDecode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of createSnapshot.
 */
public class SnapshotCreationDescriptor implements XDRType, SYMbolAPIConstants {
  public SnapshotCreationDescriptor() {}

  private AbstractVolRef baseVolume = new AbstractVolRef();
  public AbstractVolRef getBaseVolume() {return this.baseVolume;}

  private VolumeCandidate candidate = new VolumeCandidate();
  public VolumeCandidate getCandidate() {return this.candidate;}

  private RepositoryFullPolicy repFullPolicy = new RepositoryFullPolicy();
  public RepositoryFullPolicy getRepFullPolicy() {return this.repFullPolicy;}

  /**
   * With no setter, this stays 0 on encode unless xdrDecode filled it earlier; it goes out with
   * putLong as 64 bits.
   */
  private long repositoryCapacity;
  public long getRepositoryCapacity() {return this.repositoryCapacity;}

  private UserAssignedLabel repositoryLabel = new UserAssignedLabel();
  public UserAssignedLabel getRepositoryLabel() {return this.repositoryLabel;}

  private UserAssignedLabel snapshotLabel = new UserAssignedLabel();
  public UserAssignedLabel getSnapshotLabel() {return this.snapshotLabel;}

  private int warnThreshold;
  public int getWarnThreshold() {return this.warnThreshold;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    baseVolume.xdrEncode(xdr);
    candidate.xdrEncode(xdr);
    repFullPolicy.xdrEncode(xdr);
    xdr.putLong(repositoryCapacity);
    repositoryLabel.xdrEncode(xdr);
    snapshotLabel.xdrEncode(xdr);
    xdr.putInt(warnThreshold);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The end position computed here lets the closing skip drop any fields past warnThreshold.
    int len = xdr.getInt() + xdr.getPosition();
    baseVolume.xdrDecode(xdr);
    candidate.xdrDecode(xdr);
    repFullPolicy.xdrDecode(xdr);
    repositoryCapacity = xdr.getLong();
    repositoryLabel.xdrDecode(xdr);
    snapshotLabel.xdrDecode(xdr);
    warnThreshold = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
