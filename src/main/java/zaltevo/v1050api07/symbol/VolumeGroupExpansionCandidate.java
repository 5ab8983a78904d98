/*
 * Describes one expansion option as a length-prefixed record holding a drive list, two boolean
 * flags and a 64-bit wasted capacity. Values come in through setters or xdrDecode and leave only
 * through xdrEncode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Volume group expansion candidate, as ExpansionCandidatesReturned holds it.
 */
public class VolumeGroupExpansionCandidate implements XDRType, SYMbolAPIConstants {
  public VolumeGroupExpansionCandidate() {}

  private DriveRef[] drives = new DriveRef[0];
  public void setDrives(DriveRef[] aValue) {this.drives = aValue;}

  private boolean spindleSpeedMatch;
  public void setSpindleSpeedMatch(boolean aValue) {this.spindleSpeedMatch = aValue;}

  private boolean trayLossProtection;
  public void setTrayLossProtection(boolean aValue) {this.trayLossProtection = aValue;}

  private long wastedCapacity;
  public void setWastedCapacity(long aValue) {this.wastedCapacity = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // The drive count goes ahead of the drives so the decoder knows how many DriveRef records to
    // read. An empty array writes a count of zero and no drives.
    xdr.putInt(drives.length);
    for (int i = 0; i < drives.length; i++) drives[i].xdrEncode(xdr);
    xdr.putBoolean(spindleSpeedMatch);
    xdr.putBoolean(trayLossProtection);
    xdr.putLong(wastedCapacity);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // A fresh array and fresh DriveRef objects replace whatever setDrives stored.
    drives = new DriveRef[xdr.getInt()];
    for (int i = 0; i < drives.length; i++) {
      drives[i] = new DriveRef();
      drives[i].xdrDecode(xdr);
    }
    spindleSpeedMatch = xdr.getBoolean();
    trayLossProtection = xdr.getBoolean();
    wastedCapacity = xdr.getLong();
    xdr.skip(len - xdr.getPosition());
  }
}
