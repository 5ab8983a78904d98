/*
 * Writes a device name and then a counted list of per-port addresses as one length-prefixed XDR
 * record, and reads them back in that order. The device name object is filled in place on decode.
 * The port address array is always replaced by a new one.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas drive address, as DriveTypeData holds it.
 */
public class SasDriveAddress implements XDRType, SYMbolAPIConstants {
  public SasDriveAddress() {}

  private SasAddress deviceName = new SasAddress();
  public SasAddress getDeviceName() {return this.deviceName;}

  private SasDrivePortAddress[] drivePortAddresses = new SasDrivePortAddress[0];
  public SasDrivePortAddress[] getDrivePortAddresses() {return this.drivePortAddresses;}
  public void setDrivePortAddresses(SasDrivePortAddress[] aValue) {this.drivePortAddresses = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    deviceName.xdrEncode(xdr);
    xdr.putInt(drivePortAddresses.length);
    for (int i = 0; i < drivePortAddresses.length; i++) drivePortAddresses[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    deviceName.xdrDecode(xdr);
    // With a count of 0 the loop does not run, and the field becomes an empty array, not null; a
    // negative count throws NegativeArraySizeException.
    drivePortAddresses = new SasDrivePortAddress[xdr.getInt()];
    for (int i = 0; i < drivePortAddresses.length; i++) {
      drivePortAddresses[i] = new SasDrivePortAddress();
      drivePortAddresses[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
