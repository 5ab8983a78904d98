/*
 * Holds an array of volume group references and writes it as a length-prefixed record: a count
 * followed by each reference in index order. xdrDecode rebuilds the array from that count.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Volume group ref list, as HotSpareCandidate and HotSpareCoverage hold it.
 */
public class VolumeGroupRefList implements XDRType, SYMbolAPIConstants {
  public VolumeGroupRefList() {}

  private VolumeGroupRef[] volumeGroupRef = new VolumeGroupRef[0];
  public VolumeGroupRef[] getVolumeGroupRef() {return this.volumeGroupRef;}
  public void setVolumeGroupRef(VolumeGroupRef[] aValue) {this.volumeGroupRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(volumeGroupRef.length);
    for (int i = 0; i < volumeGroupRef.length; i++) volumeGroupRef[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // A count of zero yields an empty array and no references are read. Any earlier array, even
    // one given to setVolumeGroupRef, is dropped rather than reused.
    volumeGroupRef = new VolumeGroupRef[xdr.getInt()];
    for (int i = 0; i < volumeGroupRef.length; i++) {
      volumeGroupRef[i] = new VolumeGroupRef();
      volumeGroupRef[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
