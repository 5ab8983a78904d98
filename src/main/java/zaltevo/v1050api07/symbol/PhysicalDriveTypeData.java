/*
 * Writes a drive type tag and then, only for tag 3, the SATA drive attributes, all within one
 * length frame. Decode makes the same choice from the tag it reads.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Physical drive type data, as Drive holds it.
 */
public class PhysicalDriveTypeData implements XDRType, SYMbolAPIConstants {
  public PhysicalDriveTypeData() {}

  private PhysicalDriveType phyDriveType = new PhysicalDriveType();
  public PhysicalDriveType getPhyDriveType() {return this.phyDriveType;}
  public void setPhyDriveType(PhysicalDriveType aValue) {this.phyDriveType = aValue;}

  private SataDriveAttributes sataDriveAttributes = new SataDriveAttributes();
  public SataDriveAttributes getSataDriveAttributes() {return this.sataDriveAttributes;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    phyDriveType.xdrEncode(xdr);
    // For tag 3 the attributes record follows the tag; tag 1, or any other value, writes the tag
    // alone.
    switch (phyDriveType.getValue()) {
      case 3: sataDriveAttributes.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    phyDriveType.xdrDecode(xdr);
    switch (phyDriveType.getValue()) {
      case 3: sataDriveAttributes.xdrDecode(xdr); break;
      default: break;
    }
    // When the tag is not 3, the attributes object keeps whatever it held before, and this skip
    // passes over any arm bytes the sender wrote.
    xdr.skip(len - xdr.getPosition());
  }
}
