/*
 * Encodes a device-type tag, then at most one device reference picked by that tag, then a physical
 * location, as one length-prefixed XDR record. xdrEncode and xdrDecode branch on the same tag, so
 * the tag must be set before encoding and is read first when decoding.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Soc connected device type data, as SocConnectedDevice holds it.
 */
public class SocConnectedDeviceTypeData implements XDRType, SYMbolAPIConstants {
  public SocConnectedDeviceTypeData() {}

  /**
   * Setter only; with the default tag 0 a fresh object encodes localController.
   */
  private SocConnectedDeviceType type = new SocConnectedDeviceType();
  public void setType(SocConnectedDeviceType aValue) {this.type = aValue;}

  private ControllerRef localController = new ControllerRef();
  public ControllerRef getLocalController() {return this.localController;}
  public void setLocalController(ControllerRef aValue) {this.localController = aValue;}

  private ControllerRef alternateController = new ControllerRef();
  public void setAlternateController(ControllerRef aValue) {this.alternateController = aValue;}

  private DriveRef drive = new DriveRef();
  public DriveRef getDrive() {return this.drive;}
  public void setDrive(DriveRef aValue) {this.drive = aValue;}

  private SYMbolRef esm = new SYMbolRef();
  public void setEsm(SYMbolRef aValue) {this.esm = aValue;}

  private ComponentRef sfp = new ComponentRef();
  public void setSfp(ComponentRef aValue) {this.sfp = aValue;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}
  public void setPhysicalLocation(Location aValue) {this.physicalLocation = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    type.xdrEncode(xdr);
    // Tag 0 or 1 writes a controller reference, 2 a drive, 3 the esm reference, 4 the sfp
    // reference, and any other tag writes none; for example tag 2 gives tag, drive, location
    // inside the prefix.
    switch (type.getValue()) {
      case 0: localController.xdrEncode(xdr); break;
      case 1: alternateController.xdrEncode(xdr); break;
      case 2: drive.xdrEncode(xdr); break;
      case 3: esm.xdrEncode(xdr); break;
      case 4: sfp.xdrEncode(xdr); break;
      default: break;
    }
    // The location follows the switch on every path, including the default branch.
    physicalLocation.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    type.xdrDecode(xdr);
    // Only the selected field is overwritten; the other four keep whatever they held before, so an
    // object reused for decoding can still carry earlier references.
    switch (type.getValue()) {
      case 0: localController.xdrDecode(xdr); break;
      case 1: alternateController.xdrDecode(xdr); break;
      case 2: drive.xdrDecode(xdr); break;
      case 3: esm.xdrDecode(xdr); break;
      case 4: sfp.xdrDecode(xdr); break;
      default: break;
    }
    physicalLocation.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
