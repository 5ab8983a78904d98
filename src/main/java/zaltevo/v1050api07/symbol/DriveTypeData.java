/*
 * Holds a tagged union of drive addresses chosen by driveType, and carries it across the XDR
 * stream as one length-prefixed record. Only the member that matches the tag is written or read;
 * the other members keep whatever they held before.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Drive type data, as Drive holds it.
 */
public class DriveTypeData implements XDRType, SYMbolAPIConstants {
  public DriveTypeData() {}

  private DriveType driveType = new DriveType();
  public DriveType getDriveType() {return this.driveType;}
  public void setDriveType(DriveType aValue) {this.driveType = aValue;}

  private SCSIDriveAddress scsi = new SCSIDriveAddress();
  public void setScsi(SCSIDriveAddress aValue) {this.scsi = aValue;}

  private FibreDriveAddress[] fibre = new FibreDriveAddress[0];
  public void setFibre(FibreDriveAddress[] aValue) {this.fibre = aValue;}

  private SasDriveAddress sas = new SasDriveAddress();
  public SasDriveAddress getSas() {return this.sas;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    driveType.xdrEncode(xdr);
    // Tag 1 writes scsi, 2 writes a count and then each fibre entry, and 4 writes sas; any other
    // tag writes no payload, so the record holds only the tag.
    switch (driveType.getValue()) {
      case 1: scsi.xdrEncode(xdr); break;
      case 2:
        xdr.putInt(fibre.length);
        for (int i = 0; i < fibre.length; i++) fibre[i].xdrEncode(xdr);
        break;
      case 4: sas.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    driveType.xdrDecode(xdr);
    switch (driveType.getValue()) {
      case 1: scsi.xdrDecode(xdr); break;
      case 2:
        // The fibre array is rebuilt from the count on the wire, while scsi and sas are decoded
        // into the objects already held.
        fibre = new FibreDriveAddress[xdr.getInt()];
        for (int i = 0; i < fibre.length; i++) {
          fibre[i] = new FibreDriveAddress();
          fibre[i].xdrDecode(xdr);
        }
        break;
      case 4: sas.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
