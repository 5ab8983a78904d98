/*
 * Pairs a drive reference with a list of volume group references and serializes the two, drive
 * first, inside one length-prefixed XDR block.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Hot spare candidate, as HotSpareCandidateList holds it.
 */
public class HotSpareCandidate implements XDRType, SYMbolAPIConstants {
  public HotSpareCandidate() {}

  private DriveRef driveRef = new DriveRef();
  public DriveRef getDriveRef() {return this.driveRef;}
  public void setDriveRef(DriveRef aValue) {this.driveRef = aValue;}

  private VolumeGroupRefList volumeGroupRefList = new VolumeGroupRefList();
  public VolumeGroupRefList getVolumeGroupRefList() {return this.volumeGroupRefList;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    driveRef.xdrEncode(xdr);
    volumeGroupRefList.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    driveRef.xdrDecode(xdr);
    // The list is decoded into the existing VolumeGroupRefList object, which has no setter here,
    // so callers already holding it from getVolumeGroupRefList see the new contents.
    volumeGroupRefList.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
