/*
 * Wraps an array of drive references as a length-prefixed struct that holds the count and then
 * each reference.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of assignSpecificDrivesAsHotSpares, deassignDrivesAsHotSpares, startDriveIdentification,
 * reprovisionDrive.
 */
public class DriveRefList implements XDRType, SYMbolAPIConstants {
  public DriveRefList() {}

  private DriveRef[] driveRef = new DriveRef[0];
  public DriveRef[] getDriveRef() {return this.driveRef;}
  public void setDriveRef(DriveRef[] aValue) {this.driveRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(driveRef.length);
    for (int i = 0; i < driveRef.length; i++) driveRef[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The decoded count sizes a new array filled with fresh DriveRef objects, so an array set
    // earlier through setDriveRef is left untouched; a negative count makes the allocation throw
    // NegativeArraySizeException.
    driveRef = new DriveRef[xdr.getInt()];
    for (int i = 0; i < driveRef.length; i++) {
      driveRef[i] = new DriveRef();
      driveRef[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
