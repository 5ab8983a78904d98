/*
 * Serializes a list of drive references, a new 64-bit capacity and a legacy volume reference as
 * one length-prefixed record. The drive count comes first, then each drive, then the capacity and
 * the volume reference.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of startVolumeExpansion, calculateDVECapacity.
 */
public class VolumeExpansionDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeExpansionDescriptor() {}

  private DriveRef[] driveRef = new DriveRef[0];
  public DriveRef[] getDriveRef() {return this.driveRef;}

  private long newCapacity;
  public long getNewCapacity() {return this.newCapacity;}

  private LegacyVolRef volumeRef = new LegacyVolRef();
  public LegacyVolRef getVolumeRef() {return this.volumeRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(driveRef.length);
    for (int i = 0; i < driveRef.length; i++) driveRef[i].xdrEncode(xdr);
    xdr.putLong(newCapacity);
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Decoding replaces the drive array with a new one of the read count and fills it with fresh
    // DriveRef objects. An array obtained earlier from getDriveRef therefore no longer reflects
    // the decoded data.
    driveRef = new DriveRef[xdr.getInt()];
    for (int i = 0; i < driveRef.length; i++) {
      driveRef[i] = new DriveRef();
      driveRef[i].xdrDecode(xdr);
    }
    newCapacity = xdr.getLong();
    volumeRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
