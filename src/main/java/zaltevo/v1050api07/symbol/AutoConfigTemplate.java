/*
 * Describes one set of auto-configuration parameters and serialises them as a single length-framed
 * record. Plain ints are written with putInt, while drive type, RAID level and security type are
 * nested objects that encode themselves; the encode and decode sequences list the nine fields in
 * the same order, and that shared order is what lets either side read the other's output. Setters
 * replace nested objects, so a later decode fills whatever object is held at that moment.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Auto config template, as AutoConfigCandidate and AutoConfigTemplateList hold it.
 */
public class AutoConfigTemplate implements XDRType, SYMbolAPIConstants {
  public AutoConfigTemplate() {}

  private int numberHotSpares;
  public int getNumberHotSpares() {return this.numberHotSpares;}
  public void setNumberHotSpares(int aValue) {this.numberHotSpares = aValue;}

  private int numberUnassignedDrives;
  public int getNumberUnassignedDrives() {return this.numberUnassignedDrives;}
  public void setNumberUnassignedDrives(int aValue) {this.numberUnassignedDrives = aValue;}

  /**
   * Setters may swap these nested objects; a null one makes xdrEncode throw NullPointerException
   * when it reaches that field.
   */
  private PhysicalDriveType phyDriveType = new PhysicalDriveType();
  public PhysicalDriveType getPhyDriveType() {return this.phyDriveType;}
  public void setPhyDriveType(PhysicalDriveType aValue) {this.phyDriveType = aValue;}

  private RAIDLevel raidLevel = new RAIDLevel();
  public RAIDLevel getRaidLevel() {return this.raidLevel;}
  public void setRaidLevel(RAIDLevel aValue) {this.raidLevel = aValue;}

  /**
   * readAhead and segmentSize have setters only, but both still travel on the wire between the
   * RAID level and the security type.
   */
  private int readAhead;
  public void setReadAhead(int aValue) {this.readAhead = aValue;}

  private int segmentSize;
  public void setSegmentSize(int aValue) {this.segmentSize = aValue;}

  private SecurityType volumeGroupSecurityType = new SecurityType();
  public SecurityType getVolumeGroupSecurityType() {return this.volumeGroupSecurityType;}
  public void setVolumeGroupSecurityType(SecurityType aValue) {this.volumeGroupSecurityType = aValue;}

  private int volumeGroupWidth;
  public int getVolumeGroupWidth() {return this.volumeGroupWidth;}
  public void setVolumeGroupWidth(int aValue) {this.volumeGroupWidth = aValue;}

  private int volumesPerGroup;
  public int getVolumesPerGroup() {return this.volumesPerGroup;}
  public void setVolumesPerGroup(int aValue) {this.volumesPerGroup = aValue;}

  /**
   * Any new field must be added at the same place in xdrDecode, or every field after it is read
   * from the wrong offset.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(numberHotSpares);
    xdr.putInt(numberUnassignedDrives);
    phyDriveType.xdrEncode(xdr);
    raidLevel.xdrEncode(xdr);
    xdr.putInt(readAhead);
    xdr.putInt(segmentSize);
    volumeGroupSecurityType.xdrEncode(xdr);
    xdr.putInt(volumeGroupWidth);
    xdr.putInt(volumesPerGroup);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // E.g. a length of 40 read at position 8 means the template ends at 48; the final skip moves
    // from wherever the last field stopped to 48.
    int len = xdr.getInt() + xdr.getPosition();
    numberHotSpares = xdr.getInt();
    numberUnassignedDrives = xdr.getInt();
    phyDriveType.xdrDecode(xdr);
    raidLevel.xdrDecode(xdr);
    readAhead = xdr.getInt();
    segmentSize = xdr.getInt();
    volumeGroupSecurityType.xdrDecode(xdr);
    volumeGroupWidth = xdr.getInt();
    volumesPerGroup = xdr.getInt();
    // Skipping the remainder keeps the stream in step for the next template when this one is read
    // from a list.
    xdr.skip(len - xdr.getPosition());
  }
}
