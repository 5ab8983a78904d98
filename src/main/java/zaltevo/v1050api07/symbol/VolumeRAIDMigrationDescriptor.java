/*
 * Pairs a target RAID level with the volume group it is for, inside one outer length frame. The
 * level is encoded first and decoded first.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of startVolumeRAIDMigration.
 */
public class VolumeRAIDMigrationDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeRAIDMigrationDescriptor() {}

  private RAIDLevel newRaidLevel = new RAIDLevel();
  /**
   * Returns the held object, which xdrDecode fills in place. Callers can set the level through it
   * before encoding.
   */
  public RAIDLevel getNewRaidLevel() {return this.newRaidLevel;}

  private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
  public VolumeGroupRef getVolumeGroupRef() {return this.volumeGroupRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    newRaidLevel.xdrEncode(xdr);
    volumeGroupRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    newRaidLevel.xdrDecode(xdr);
    volumeGroupRef.xdrDecode(xdr);
    // Skips whatever the two nested parts left unread in the outer frame, so the stream lands
    // after this record.
    xdr.skip(len - xdr.getPosition());
  }
}
