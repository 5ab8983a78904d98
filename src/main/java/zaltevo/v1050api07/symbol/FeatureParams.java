/*
 * Serializes the array's feature limits and options as one length-prefixed XDR record. xdrEncode
 * writes the fields in declaration order, which is sorted by field name, and xdrDecode reads them
 * in exactly that order. There are no tags, so a field added or moved in only one method shifts
 * every value after it. Scalars go as bare ints or booleans, int arrays as a count followed by
 * that many ints, object arrays as a count followed by each element's own encoding, and reserved1
 * as opaque bytes.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Feature params, as StorageArray holds it.
 */
public class FeatureParams implements XDRType, SYMbolAPIConstants {
  public FeatureParams() {}

  /**
   * This and the other booleans go through putBoolean and getBoolean at their fixed place among
   * the ints.
   */
  private boolean battery_not_in_configuration;
  public void setBattery_not_in_configuration(boolean aValue) {this.battery_not_in_configuration = aValue;}

  /**
   * Sent as a count then one int per element; for example {16, 32} goes out as the three ints 2,
   * 16, 32.
   */
  private int[] cacheBlockSizes = new int[0];
  public void setCacheBlockSizes(int[] aValue) {this.cacheBlockSizes = aValue;}

  /**
   * Neither method range-checks these int limits: each value set is written as given, and each
   * decoded int is stored unchanged.
   */
  private int currentMaxMirrors;
  public int getCurrentMaxMirrors() {return this.currentMaxMirrors;}
  public void setCurrentMaxMirrors(int aValue) {this.currentMaxMirrors = aValue;}

  private int mappableLUNCount;
  public int getMappableLUNCount() {return this.mappableLUNCount;}
  public void setMappableLUNCount(int aValue) {this.mappableLUNCount = aValue;}

  private int maxDCEDrives;
  public void setMaxDCEDrives(int aValue) {this.maxDCEDrives = aValue;}

  private int maxDriveDownloadFiles;
  public void setMaxDriveDownloadFiles(int aValue) {this.maxDriveDownloadFiles = aValue;}

  private int maxExpansionDriveTrays;
  public void setMaxExpansionDriveTrays(int aValue) {this.maxExpansionDriveTrays = aValue;}

  private int maxHotSpares;
  public int getMaxHotSpares() {return this.maxHotSpares;}
  public void setMaxHotSpares(int aValue) {this.maxHotSpares = aValue;}

  private int maxMappingsPerVolume;
  public int getMaxMappingsPerVolume() {return this.maxMappingsPerVolume;}
  public void setMaxMappingsPerVolume(int aValue) {this.maxMappingsPerVolume = aValue;}

  private int maxMediaScanPeriod;
  public void setMaxMediaScanPeriod(int aValue) {this.maxMediaScanPeriod = aValue;}

  private int maxMirrors;
  public int getMaxMirrors() {return this.maxMirrors;}
  public void setMaxMirrors(int aValue) {this.maxMirrors = aValue;}

  private int maxPartitionCount;
  public int getMaxPartitionCount() {return this.maxPartitionCount;}
  public void setMaxPartitionCount(int aValue) {this.maxPartitionCount = aValue;}

  private int maxReadAheadMultiplier;
  public void setMaxReadAheadMultiplier(int aValue) {this.maxReadAheadMultiplier = aValue;}

  private int maxSnapshots;
  public int getMaxSnapshots() {return this.maxSnapshots;}
  public void setMaxSnapshots(int aValue) {this.maxSnapshots = aValue;}

  private int maxSnapshotsPerBase;
  public int getMaxSnapshotsPerBase() {return this.maxSnapshotsPerBase;}
  public void setMaxSnapshotsPerBase(int aValue) {this.maxSnapshotsPerBase = aValue;}

  private int maxUtmLunValue;
  public void setMaxUtmLunValue(int aValue) {this.maxUtmLunValue = aValue;}

  private int maxVolCopys;
  public int getMaxVolCopys() {return this.maxVolCopys;}
  public void setMaxVolCopys(int aValue) {this.maxVolCopys = aValue;}

  private int maxVolumes;
  public int getMaxVolumes() {return this.maxVolumes;}
  public void setMaxVolumes(int aValue) {this.maxVolumes = aValue;}

  private int maxVolumesPerGroup;
  public int getMaxVolumesPerGroup() {return this.maxVolumesPerGroup;}
  public void setMaxVolumesPerGroup(int aValue) {this.maxVolumesPerGroup = aValue;}

  private int minMediaScanPeriod;
  public void setMinMediaScanPeriod(int aValue) {this.minMediaScanPeriod = aValue;}

  private int minRepositorySize;
  public void setMinRepositorySize(int aValue) {this.minRepositorySize = aValue;}

  /**
   * Travels as its own int; neither method compares it with supportedSegSizes.length, so the two
   * can differ.
   */
  private int numStandardSegSizes;
  public void setNumStandardSegSizes(int aValue) {this.numStandardSegSizes = aValue;}

  /**
   * Decoded in place into the object already held, unlike the arrays, which are replaced.
   */
  private ControllerRedundancyMode redundancyMode = new ControllerRedundancyMode();
  public void setRedundancyMode(ControllerRedundancyMode aValue) {this.redundancyMode = aValue;}

  /**
   * Encode writes this array as given, and decode swaps in the array getOpaque returns.
   */
  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private SegmentSizeTransition[] segTransitions = new SegmentSizeTransition[0];
  public void setSegTransitions(SegmentSizeTransition[] aValue) {this.segTransitions = aValue;}

  private boolean smartBatteryTechnology;
  public void setSmartBatteryTechnology(boolean aValue) {this.smartBatteryTechnology = aValue;}

  private AuthenticationMethod[] supportedAuthMethods = new AuthenticationMethod[0];
  public void setSupportedAuthMethods(AuthenticationMethod[] aValue) {this.supportedAuthMethods = aValue;}

  private int[] supportedSegSizes = new int[0];
  public void setSupportedSegSizes(int[] aValue) {this.supportedSegSizes = aValue;}

  /**
   * Write order must mirror xdrDecode field for field; the marker from prepareLength goes back to
   * setLength once every field has been written.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(battery_not_in_configuration);
    xdr.putInt(cacheBlockSizes.length);
    for (int i = 0; i < cacheBlockSizes.length; i++) xdr.putInt(cacheBlockSizes[i]);
    xdr.putInt(currentMaxMirrors);
    xdr.putInt(mappableLUNCount);
    xdr.putInt(maxDCEDrives);
    xdr.putInt(maxDriveDownloadFiles);
    xdr.putInt(maxExpansionDriveTrays);
    xdr.putInt(maxHotSpares);
    xdr.putInt(maxMappingsPerVolume);
    xdr.putInt(maxMediaScanPeriod);
    xdr.putInt(maxMirrors);
    xdr.putInt(maxPartitionCount);
    xdr.putInt(maxReadAheadMultiplier);
    xdr.putInt(maxSnapshots);
    xdr.putInt(maxSnapshotsPerBase);
    xdr.putInt(maxUtmLunValue);
    xdr.putInt(maxVolCopys);
    xdr.putInt(maxVolumes);
    xdr.putInt(maxVolumesPerGroup);
    xdr.putInt(minMediaScanPeriod);
    xdr.putInt(minRepositorySize);
    xdr.putInt(numStandardSegSizes);
    redundancyMode.xdrEncode(xdr);
    xdr.putOpaque(reserved1);
    xdr.putInt(segTransitions.length);
    for (int i = 0; i < segTransitions.length; i++) segTransitions[i].xdrEncode(xdr);
    xdr.putBoolean(smartBatteryTechnology);
    xdr.putInt(supportedAuthMethods.length);
    for (int i = 0; i < supportedAuthMethods.length; i++) supportedAuthMethods[i].xdrEncode(xdr);
    xdr.putInt(supportedSegSizes.length);
    for (int i = 0; i < supportedSegSizes.length; i++) xdr.putInt(supportedSegSizes[i]);
    xdr.setLength(len);
  }

  /**
   * Reading starts after the length word, and len becomes the record's end offset; the final skip
   * moves past any bytes left before it, so fields a sender appends do not misalign the data that
   * follows.
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    battery_not_in_configuration = xdr.getBoolean();
    // The count is read first and sizes the new array, so it must come before any element.
    cacheBlockSizes = new int[xdr.getInt()];
    for (int i = 0; i < cacheBlockSizes.length; i++) cacheBlockSizes[i] = xdr.getInt();
    currentMaxMirrors = xdr.getInt();
    mappableLUNCount = xdr.getInt();
    maxDCEDrives = xdr.getInt();
    maxDriveDownloadFiles = xdr.getInt();
    maxExpansionDriveTrays = xdr.getInt();
    maxHotSpares = xdr.getInt();
    maxMappingsPerVolume = xdr.getInt();
    maxMediaScanPeriod = xdr.getInt();
    maxMirrors = xdr.getInt();
    maxPartitionCount = xdr.getInt();
    maxReadAheadMultiplier = xdr.getInt();
    maxSnapshots = xdr.getInt();
    maxSnapshotsPerBase = xdr.getInt();
    maxUtmLunValue = xdr.getInt();
    maxVolCopys = xdr.getInt();
    maxVolumes = xdr.getInt();
    maxVolumesPerGroup = xdr.getInt();
    minMediaScanPeriod = xdr.getInt();
    minRepositorySize = xdr.getInt();
    numStandardSegSizes = xdr.getInt();
    redundancyMode.xdrDecode(xdr);
    reserved1 = xdr.getOpaque();
    // Replaces segTransitions with a new array of newly built elements; objects from the previous
    // array are not reused, and a count of 0 leaves it empty.
    segTransitions = new SegmentSizeTransition[xdr.getInt()];
    for (int i = 0; i < segTransitions.length; i++) {
      segTransitions[i] = new SegmentSizeTransition();
      segTransitions[i].xdrDecode(xdr);
    }
    smartBatteryTechnology = xdr.getBoolean();
    // Same pattern as segTransitions: a count, then a fresh AuthenticationMethod decoded into each
    // slot.
    supportedAuthMethods = new AuthenticationMethod[xdr.getInt()];
    for (int i = 0; i < supportedAuthMethods.length; i++) {
      supportedAuthMethods[i] = new AuthenticationMethod();
      supportedAuthMethods[i].xdrDecode(xdr);
    }
    // Last field of the record; anything after it, up to len, is skipped.
    supportedSegSizes = new int[xdr.getInt()];
    for (int i = 0; i < supportedSegSizes.length; i++) supportedSegSizes[i] = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
