/*
 * Describes a candidate volume by its capacity, RAID level, label and WWN, written in that order
 * inside one length prefix. Decode restores the long capacity first, then fills the nested level
 * and label objects, then takes the WWN bytes.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Mirror volume candidate, as MirrorVolumeCandidateList holds it.
 */
public class MirrorVolumeCandidate implements XDRType, SYMbolAPIConstants {
  public MirrorVolumeCandidate() {}

  private long capacity;
  public void setCapacity(long aValue) {this.capacity = aValue;}

  private RAIDLevel raidLevel = new RAIDLevel();
  /**
   * Replacing raidLevel with null would make encode throw NullPointerException.
   */
  public void setRaidLevel(RAIDLevel aValue) {this.raidLevel = aValue;}

  private UserAssignedLabel remoteVolLabel = new UserAssignedLabel();
  public UserAssignedLabel getRemoteVolLabel() {return this.remoteVolLabel;}

  private byte[] remoteVolWWN = new byte[0];
  public void setRemoteVolWWN(byte[] aValue) {this.remoteVolWWN = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putLong(capacity);
    raidLevel.xdrEncode(xdr);
    remoteVolLabel.xdrEncode(xdr);
    xdr.putOpaque(remoteVolWWN);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    capacity = xdr.getLong();
    raidLevel.xdrDecode(xdr);
    remoteVolLabel.xdrDecode(xdr);
    // The WWN array is replaced by what getOpaque returns, not filled in place.
    remoteVolWWN = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
