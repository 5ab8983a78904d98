/*
 * Holds the description of one cache backup device and serialises it as one length-framed record.
 * Two ints (capacity and controller slot) come first, followed by the reference, status, type,
 * vital product data, parent controller, location and repair policy, each encoding itself;
 * xdrDecode reads the same sequence into the objects currently held. Most members have only
 * setters, so values that arrive by decode are used mainly by being encoded again.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Cache backup device, as ComponentBundle holds it.
 */
public class CacheBackupDevice implements XDRType, SYMbolAPIConstants {
  public CacheBackupDevice() {}

  private int backupDeviceCapacity;
  /**
   * Setter only, like every member here except physicalLocation, which has only a getter.
   */
  public void setBackupDeviceCapacity(int aValue) {this.backupDeviceCapacity = aValue;}

  private int backupDeviceControllerSlot;
  public void setBackupDeviceControllerSlot(int aValue) {this.backupDeviceControllerSlot = aValue;}

  private ComponentRef backupDeviceRef = new ComponentRef();
  /**
   * Setters replace nested objects outright; a later xdrDecode fills whichever object is held at
   * that time.
   */
  public void setBackupDeviceRef(ComponentRef aValue) {this.backupDeviceRef = aValue;}

  private CacheBackupDeviceStatus backupDeviceStatus = new CacheBackupDeviceStatus();
  public void setBackupDeviceStatus(CacheBackupDeviceStatus aValue) {this.backupDeviceStatus = aValue;}

  private CacheBackupDeviceType backupDeviceType = new CacheBackupDeviceType();
  public void setBackupDeviceType(CacheBackupDeviceType aValue) {this.backupDeviceType = aValue;}

  private CacheBackupDeviceVpd backupDeviceVpd = new CacheBackupDeviceVpd();
  public void setBackupDeviceVpd(CacheBackupDeviceVpd aValue) {this.backupDeviceVpd = aValue;}

  private ControllerRef parentController = new ControllerRef();
  public void setParentController(ControllerRef aValue) {this.parentController = aValue;}

  private Location physicalLocation = new Location();
  /**
   * Never replaced, so a caller changes the location by editing the returned object.
   */
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private RepairPolicy repairPolicy = new RepairPolicy();
  public void setRepairPolicy(RepairPolicy aValue) {this.repairPolicy = aValue;}

  /**
   * The call order is the wire layout, so any change here must be matched in xdrDecode.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(backupDeviceCapacity);
    xdr.putInt(backupDeviceControllerSlot);
    backupDeviceRef.xdrEncode(xdr);
    backupDeviceStatus.xdrEncode(xdr);
    backupDeviceType.xdrEncode(xdr);
    backupDeviceVpd.xdrEncode(xdr);
    parentController.xdrEncode(xdr);
    physicalLocation.xdrEncode(xdr);
    repairPolicy.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // E.g. a length of 120 read at position 200 means the record ends at 320; whatever the fields
    // leave unread up to 320 is skipped.
    int len = xdr.getInt() + xdr.getPosition();
    backupDeviceCapacity = xdr.getInt();
    backupDeviceControllerSlot = xdr.getInt();
    backupDeviceRef.xdrDecode(xdr);
    backupDeviceStatus.xdrDecode(xdr);
    backupDeviceType.xdrDecode(xdr);
    backupDeviceVpd.xdrDecode(xdr);
    parentController.xdrDecode(xdr);
    physicalLocation.xdrDecode(xdr);
    repairPolicy.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
