/*
 * Holds a volume group's wire record: a label, boolean flags, a RAIDLevel, a security type, a
 * sequence number, a spindle speed, a state, a group reference and two raw byte arrays. xdrEncode
 * writes these fields in one fixed order inside a length-prefixed record, and xdrDecode reads them
 * back in that same order. Nested objects such as label, raidLevel and state decode in place,
 * while the byte arrays and primitives are replaced.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * A volume group: drives bound together at one RAID level.
 */
public class VolumeGroup implements XDRType, SYMbolAPIConstants {
  public VolumeGroup() {}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}
  public void setLabel(UserAssignedLabel aValue) {this.label = aValue;}

  private boolean offline;
  public void setOffline(boolean aValue) {this.offline = aValue;}

  private RAIDLevel raidLevel = new RAIDLevel();
  public RAIDLevel getRaidLevel() {return this.raidLevel;}
  public void setRaidLevel(RAIDLevel aValue) {this.raidLevel = aValue;}

  /**
   * Starts as an empty array. xdrDecode replaces it with the array getOpaque returns rather than
   * filling it in place.
   */
  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private SecurityType securityType = new SecurityType();
  public SecurityType getSecurityType() {return this.securityType;}
  public void setSecurityType(SecurityType aValue) {this.securityType = aValue;}

  private int sequenceNum;
  public int getSequenceNum() {return this.sequenceNum;}
  public void setSequenceNum(int aValue) {this.sequenceNum = aValue;}

  private int spindleSpeed;
  public int getSpindleSpeed() {return this.spindleSpeed;}

  private boolean spindleSpeedMatch;
  public boolean getSpindleSpeedMatch() {return this.spindleSpeedMatch;}

  private VolumeGroupState state = new VolumeGroupState();
  public VolumeGroupState getState() {return this.state;}

  private boolean trayLossProtection;
  public boolean getTrayLossProtection() {return this.trayLossProtection;}
  public void setTrayLossProtection(boolean aValue) {this.trayLossProtection = aValue;}

  private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
  public VolumeGroupRef getVolumeGroupRef() {return this.volumeGroupRef;}
  public void setVolumeGroupRef(VolumeGroupRef aValue) {this.volumeGroupRef = aValue;}

  /**
   * setWorldWideName stores the caller's array itself, so later changes to that array show up in
   * the next xdrEncode.
   */
  private byte[] worldWideName = new byte[0];
  public void setWorldWideName(byte[] aValue) {this.worldWideName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    label.xdrEncode(xdr);
    xdr.putBoolean(offline);
    raidLevel.xdrEncode(xdr);
    xdr.putOpaque(reserved1);
    securityType.xdrEncode(xdr);
    xdr.putInt(sequenceNum);
    xdr.putInt(spindleSpeed);
    xdr.putBoolean(spindleSpeedMatch);
    state.xdrEncode(xdr);
    xdr.putBoolean(trayLossProtection);
    volumeGroupRef.xdrEncode(xdr);
    xdr.putOpaque(worldWideName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Each read mirrors the write at the same step of xdrEncode. Adding or dropping a field in one
    // method but not the other shifts every later value; for example, skipping the offline read
    // would make raidLevel decode from the boolean's slot.
    int len = xdr.getInt() + xdr.getPosition();
    label.xdrDecode(xdr);
    offline = xdr.getBoolean();
    raidLevel.xdrDecode(xdr);
    reserved1 = xdr.getOpaque();
    securityType.xdrDecode(xdr);
    sequenceNum = xdr.getInt();
    spindleSpeed = xdr.getInt();
    spindleSpeedMatch = xdr.getBoolean();
    state.xdrDecode(xdr);
    trayLossProtection = xdr.getBoolean();
    volumeGroupRef.xdrDecode(xdr);
    worldWideName = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
