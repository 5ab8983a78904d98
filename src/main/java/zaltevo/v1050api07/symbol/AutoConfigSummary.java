/*
 * Carries three counters and a counted list of volume-group summaries inside one length-framed
 * record. xdrEncode writes the hot-spare, volume-group and unassigned counts, then the list length
 * and each element; xdrDecode reads the same sequence and builds a new array sized by the count it
 * reads, so the field order must stay identical on both sides.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Auto config summary, as AutoConfigCandidate holds it.
 */
public class AutoConfigSummary implements XDRType, SYMbolAPIConstants {
  public AutoConfigSummary() {}

  private int hotSpareCount;
  public int getHotSpareCount() {return this.hotSpareCount;}
  public void setHotSpareCount(int aValue) {this.hotSpareCount = aValue;}

  private int totalVolumeGroups;
  public int getTotalVolumeGroups() {return this.totalVolumeGroups;}
  public void setTotalVolumeGroups(int aValue) {this.totalVolumeGroups = aValue;}

  /**
   * Has a setter but no getter, yet it is still written and read on the wire like the other
   * counts.
   */
  private int unassignedCount;
  public void setUnassignedCount(int aValue) {this.unassignedCount = aValue;}

  private VolumeGroupSummary[] volumeGroupSummary = new VolumeGroupSummary[0];
  public VolumeGroupSummary[] getVolumeGroupSummary() {return this.volumeGroupSummary;}
  public void setVolumeGroupSummary(VolumeGroupSummary[] aValue) {this.volumeGroupSummary = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(hotSpareCount);
    xdr.putInt(totalVolumeGroups);
    xdr.putInt(unassignedCount);
    // Count first, then the elements; a null element in the array would make its xdrEncode call
    // throw NullPointerException.
    xdr.putInt(volumeGroupSummary.length);
    for (int i = 0; i < volumeGroupSummary.length; i++) volumeGroupSummary[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    hotSpareCount = xdr.getInt();
    totalVolumeGroups = xdr.getInt();
    unassignedCount = xdr.getInt();
    // A fresh array and fresh elements replace the old ones; e.g. a count of 2 yields two new
    // summaries, each decoded from the stream in turn.
    volumeGroupSummary = new VolumeGroupSummary[xdr.getInt()];
    for (int i = 0; i < volumeGroupSummary.length; i++) {
      volumeGroupSummary[i] = new VolumeGroupSummary();
      volumeGroupSummary[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
