/*
 * Describes one candidate layout for a new volume and moves it as a length-prefixed XDR record. It
 * covers selection type, drive count and list, free extent, drive type, RAID level, raw and usable
 * sizes, security type, and spindle and tray options. The copy constructor lets one candidate seed
 * another. xdrEncode and xdrDecode walk the twelve fields in one fixed order, with nested types
 * coding themselves on the shared stream.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Volume candidate, part of MetadataVolCreationDescriptor, SnapshotCreationDescriptor and others.
 */
public class VolumeCandidate implements XDRType, SYMbolAPIConstants {
  public VolumeCandidate() {}

  /**
   * Shallow copy: the new object shares the field values of obj.
   */
  public VolumeCandidate(VolumeCandidate obj) {
    // Because the nested objects are shared, changing the list from getDriveRefList on the copy
    // also changes the source, and decoding into either one overwrites the other's nested values.
    // The six primitive fields, such as driveCount and rawSize, are independent after copying.
    this.candidateSelectionType = obj.candidateSelectionType;
    this.driveCount = obj.driveCount;
    this.driveRefList = obj.driveRefList;
    this.freeExtentRef = obj.freeExtentRef;
    this.phyDriveType = obj.phyDriveType;
    this.raidLevel = obj.raidLevel;
    this.rawSize = obj.rawSize;
    this.securityType = obj.securityType;
    this.spindleSpeed = obj.spindleSpeed;
    this.spindleSpeedMatch = obj.spindleSpeedMatch;
    this.trayLossProtection = obj.trayLossProtection;
    this.usableSize = obj.usableSize;
  }

  private CandidateSelectionType candidateSelectionType = new CandidateSelectionType();
  public CandidateSelectionType getCandidateSelectionType() {return this.candidateSelectionType;}
  public void setCandidateSelectionType(CandidateSelectionType aValue) {this.candidateSelectionType = aValue;}

  private int driveCount;
  public int getDriveCount() {return this.driveCount;}
  public void setDriveCount(int aValue) {this.driveCount = aValue;}

  private DriveRefList driveRefList = new DriveRefList();
  public DriveRefList getDriveRefList() {return this.driveRefList;}
  public void setDriveRefList(DriveRefList aValue) {this.driveRefList = aValue;}

  private FreeExtentRef freeExtentRef = new FreeExtentRef();
  public FreeExtentRef getFreeExtentRef() {return this.freeExtentRef;}
  public void setFreeExtentRef(FreeExtentRef aValue) {this.freeExtentRef = aValue;}

  /**
   * This field has a setter only, so its value is read only by xdrEncode.
   */
  private PhysicalDriveType phyDriveType = new PhysicalDriveType();
  public void setPhyDriveType(PhysicalDriveType aValue) {this.phyDriveType = aValue;}

  private RAIDLevel raidLevel = new RAIDLevel();
  public RAIDLevel getRaidLevel() {return this.raidLevel;}
  public void setRaidLevel(RAIDLevel aValue) {this.raidLevel = aValue;}

  private long rawSize;
  public long getRawSize() {return this.rawSize;}
  public void setRawSize(long aValue) {this.rawSize = aValue;}

  private SecurityType securityType = new SecurityType();
  public SecurityType getSecurityType() {return this.securityType;}
  public void setSecurityType(SecurityType aValue) {this.securityType = aValue;}

  /**
   * spindleSpeed, spindleSpeedMatch and trayLossProtection likewise have setters only and leave
   * the object only through encode.
   */
  private int spindleSpeed;
  public void setSpindleSpeed(int aValue) {this.spindleSpeed = aValue;}

  private boolean spindleSpeedMatch;
  public void setSpindleSpeedMatch(boolean aValue) {this.spindleSpeedMatch = aValue;}

  private boolean trayLossProtection;
  public void setTrayLossProtection(boolean aValue) {this.trayLossProtection = aValue;}

  private long usableSize;
  public long getUsableSize() {return this.usableSize;}
  public void setUsableSize(long aValue) {this.usableSize = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // Fields are written in the same order decode reads them; rawSize and usableSize go out as
    // longs, and driveCount and spindleSpeed as ints.
    int len = xdr.prepareLength();
    candidateSelectionType.xdrEncode(xdr);
    xdr.putInt(driveCount);
    driveRefList.xdrEncode(xdr);
    freeExtentRef.xdrEncode(xdr);
    phyDriveType.xdrEncode(xdr);
    raidLevel.xdrEncode(xdr);
    xdr.putLong(rawSize);
    securityType.xdrEncode(xdr);
    xdr.putInt(spindleSpeed);
    xdr.putBoolean(spindleSpeedMatch);
    xdr.putBoolean(trayLossProtection);
    xdr.putLong(usableSize);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // This is the end offset: the byte count plus the position after it. For example, 120 read at
    // 64 gives 184.
    int len = xdr.getInt() + xdr.getPosition();
    candidateSelectionType.xdrDecode(xdr);
    driveCount = xdr.getInt();
    driveRefList.xdrDecode(xdr);
    freeExtentRef.xdrDecode(xdr);
    phyDriveType.xdrDecode(xdr);
    raidLevel.xdrDecode(xdr);
    rawSize = xdr.getLong();
    securityType.xdrDecode(xdr);
    spindleSpeed = xdr.getInt();
    spindleSpeedMatch = xdr.getBoolean();
    trayLossProtection = xdr.getBoolean();
    usableSize = xdr.getLong();
    // Skips any bytes past usableSize up to the end offset, so a list of candidates stays aligned
    // from one entry to the next.
    xdr.skip(len - xdr.getPosition());
  }
}
