/*
 * Encodes a tagged union: the type value written first decides which one of five held fields
 * follows it inside a length-prefixed record. Encode and decode share the same tag-to-field
 * mapping, so the two switches must change together. Fields the tag does not pick are neither
 * written nor read, and they keep whatever they held.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas attached device data, as SasAttachedDevice holds it.
 */
public class SasAttachedDeviceData implements XDRType, SYMbolAPIConstants {
  public SasAttachedDeviceData() {}

  private SasAttachedDeviceType type = new SasAttachedDeviceType();
  public SasAttachedDeviceType getType() {return this.type;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private DriveRef drive = new DriveRef();
  public void setDrive(DriveRef aValue) {this.drive = aValue;}

  private SYMbolRef expander = new SYMbolRef();
  public SYMbolRef getExpander() {return this.expander;}
  public void setExpander(SYMbolRef aValue) {this.expander = aValue;}

  private ControllerRef localController = new ControllerRef();
  public void setLocalController(ControllerRef aValue) {this.localController = aValue;}

  private ControllerRef alternateController = new ControllerRef();
  public void setAlternateController(ControllerRef aValue) {this.alternateController = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    type.xdrEncode(xdr);
    switch (type.getValue()) {
      case 1: physicalLocation.xdrEncode(xdr); break;
      case 2: drive.xdrEncode(xdr); break;
      case 3: expander.xdrEncode(xdr); break;
      case 4: localController.xdrEncode(xdr); break;
      case 5: alternateController.xdrEncode(xdr); break;
      // Any other tag, including the 0 a new SasAttachedDeviceType holds, writes nothing after the
      // type, so the record body is the tag alone.
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    type.xdrDecode(xdr);
    // Only the chosen field is overwritten: decoding tag 2 after an earlier tag 5 leaves the
    // previous alternateController value in place.
    switch (type.getValue()) {
      case 1: physicalLocation.xdrDecode(xdr); break;
      case 2: drive.xdrDecode(xdr); break;
      case 3: expander.xdrDecode(xdr); break;
      case 4: localController.xdrDecode(xdr); break;
      case 5: alternateController.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
