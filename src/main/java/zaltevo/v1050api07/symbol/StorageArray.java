/*
 * Gathers a storage array's full description into one length-prefixed body of thirty fields. These
 * are twelve nested records such as the cache, feature data, iSCSI data, battery data and staged
 * firmware, plus ten counted arrays of records, three ints, two flags and three opaque byte
 * arrays. xdrEncode and xdrDecode visit every field in declaration order. Nested records decode in
 * place into the existing objects, while arrays and byte fields are replaced by new ones. Each
 * nested body carries its own length and trailing skip, so extra bytes inside one do not shift the
 * fields read after it.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * The storage array itself: identity, features, parameters, channels and settings.
 */
public class StorageArray implements XDRType, SYMbolAPIConstants {
  public StorageArray() {}

  private AccessVolume accessVolume = new AccessVolume();
  public void setAccessVolume(AccessVolume aValue) {this.accessVolume = aValue;}

  /**
   * cache has no setter. xdrDecode decodes into this same object rather than replacing it, which
   * also holds for saData and unreadableSectors.
   */
  private SACache cache = new SACache();
  public SACache getCache() {return this.cache;}

  /**
   * Each of the ten array fields starts empty rather than null, so a fresh object encodes each one
   * as the count 0.
   */
  private Capability[] capabilities = new Capability[0];
  public Capability[] getCapabilities() {return this.capabilities;}
  public void setCapabilities(Capability[] aValue) {this.capabilities = aValue;}

  private ChannelPort[] channelPortLocations = new ChannelPort[0];
  public void setChannelPortLocations(ChannelPort[] aValue) {this.channelPortLocations = aValue;}

  /**
   * defaultHostPortTypeIndex and defaultHostTypeIndex are plain ints carried as they are; this
   * class never checks them against any array.
   */
  private int defaultHostPortTypeIndex;
  public void setDefaultHostPortTypeIndex(int aValue) {this.defaultHostPortTypeIndex = aValue;}

  private int defaultHostTypeIndex;
  public void setDefaultHostTypeIndex(int aValue) {this.defaultHostTypeIndex = aValue;}

  private DriveChannel[] driveChannels = new DriveChannel[0];
  public DriveChannel[] getDriveChannels() {return this.driveChannels;}
  public void setDriveChannels(DriveChannel[] aValue) {this.driveChannels = aValue;}

  private FeatureBundle featureBundle = new FeatureBundle();
  public FeatureBundle getFeatureBundle() {return this.featureBundle;}
  public void setFeatureBundle(FeatureBundle aValue) {this.featureBundle = aValue;}

  private FeatureParams featureParameters = new FeatureParams();
  public FeatureParams getFeatureParameters() {return this.featureParameters;}
  public void setFeatureParameters(FeatureParams aValue) {this.featureParameters = aValue;}

  private FeatureState[] featureState = new FeatureState[0];
  public FeatureState[] getFeatureState() {return this.featureState;}
  public void setFeatureState(FeatureState[] aValue) {this.featureState = aValue;}

  /**
   * hostPortType and hostType share the element type UserAssignedLabel but are separate lists.
   * Each is sent with its own count at its own place in the order, with hostSpecificVals between
   * them.
   */
  private UserAssignedLabel[] hostPortType = new UserAssignedLabel[0];
  public UserAssignedLabel[] getHostPortType() {return this.hostPortType;}
  public void setHostPortType(UserAssignedLabel[] aValue) {this.hostPortType = aValue;}

  private HostSpecificValues[] hostSpecificVals = new HostSpecificValues[0];
  public void setHostSpecificVals(HostSpecificValues[] aValue) {this.hostSpecificVals = aValue;}

  private UserAssignedLabel[] hostType = new UserAssignedLabel[0];
  public UserAssignedLabel[] getHostType() {return this.hostType;}
  public void setHostType(UserAssignedLabel[] aValue) {this.hostType = aValue;}

  private IscsiEntityData iscsiEntityData = new IscsiEntityData();
  public IscsiEntityData getIscsiEntityData() {return this.iscsiEntityData;}
  public void setIscsiEntityData(IscsiEntityData aValue) {this.iscsiEntityData = aValue;}

  private LockKeyIDRef lockKeyIDRef = new LockKeyIDRef();
  public LockKeyIDRef getLockKeyIDRef() {return this.lockKeyIDRef;}
  public void setLockKeyIDRef(LockKeyIDRef aValue) {this.lockKeyIDRef = aValue;}

  private int mediaScanPeriod;
  public void setMediaScanPeriod(int aValue) {this.mediaScanPeriod = aValue;}

  private DriveChannelPort[] portLocations = new DriveChannelPort[0];
  public DriveChannelPort[] getPortLocations() {return this.portLocations;}
  public void setPortLocations(DriveChannelPort[] aValue) {this.portLocations = aValue;}

  private PremiumFeature[] premiumFeatures = new PremiumFeature[0];
  public PremiumFeature[] getPremiumFeatures() {return this.premiumFeatures;}
  public void setPremiumFeatures(PremiumFeature[] aValue) {this.premiumFeatures = aValue;}

  /**
   * remoteAccessID, reserved1 and reserved2 travel as opaque byte data. They default to empty
   * arrays, which is what a fresh object sends.
   */
  private byte[] remoteAccessID = new byte[0];
  public byte[] getRemoteAccessID() {return this.remoteAccessID;}
  public void setRemoteAccessID(byte[] aValue) {this.remoteAccessID = aValue;}

  private boolean remoteMirroringActive;
  public boolean getRemoteMirroringActive() {return this.remoteMirroringActive;}
  public void setRemoteMirroringActive(boolean aValue) {this.remoteMirroringActive = aValue;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private byte[] reserved2 = new byte[0];
  public void setReserved2(byte[] aValue) {this.reserved2 = aValue;}

  private SAData saData = new SAData();
  public SAData getSaData() {return this.saData;}

  private SAIdentifier safeId = new SAIdentifier();
  public SAIdentifier getSafeId() {return this.safeId;}
  public void setSafeId(SAIdentifier aValue) {this.safeId = aValue;}

  private boolean securityLockKey;
  public boolean getSecurityLockKey() {return this.securityLockKey;}
  public void setSecurityLockKey(boolean aValue) {this.securityLockKey = aValue;}

  private SmartBatteryData smartBatteryData = new SmartBatteryData();
  public void setSmartBatteryData(SmartBatteryData aValue) {this.smartBatteryData = aValue;}

  /**
   * stagedFirmware is a nested length-prefixed body. Its own trailing skip keeps any extra bytes
   * inside it from disturbing trayPositionList and the fields after it.
   */
  private StagedFirmware stagedFirmware = new StagedFirmware();
  public StagedFirmware getStagedFirmware() {return this.stagedFirmware;}
  public void setStagedFirmware(StagedFirmware aValue) {this.stagedFirmware = aValue;}

  private TrayPositionList trayPositionList = new TrayPositionList();
  public void setTrayPositionList(TrayPositionList aValue) {this.trayPositionList = aValue;}

  private UnreadableSectorsSummary unreadableSectors = new UnreadableSectorsSummary();
  public UnreadableSectorsSummary getUnreadableSectors() {return this.unreadableSectors;}

  private VolumeUsageHint[] usageHints = new VolumeUsageHint[0];
  public void setUsageHints(VolumeUsageHint[] aValue) {this.usageHints = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The mark from prepareLength is handed to setLength only after all thirty fields are written,
    // and xdrDecode relies on the leading int it reads to find this body's end.
    int len = xdr.prepareLength();
    accessVolume.xdrEncode(xdr);
    cache.xdrEncode(xdr);
    // Each array is sent as its count followed by its elements, so an empty capabilities writes
    // just the int 0. Every element in every array must be non-null.
    xdr.putInt(capabilities.length);
    for (int i = 0; i < capabilities.length; i++) capabilities[i].xdrEncode(xdr);
    xdr.putInt(channelPortLocations.length);
    for (int i = 0; i < channelPortLocations.length; i++) channelPortLocations[i].xdrEncode(xdr);
    // The two default index ints sit between channelPortLocations and driveChannels, and xdrDecode
    // reads them at the same point.
    xdr.putInt(defaultHostPortTypeIndex);
    xdr.putInt(defaultHostTypeIndex);
    xdr.putInt(driveChannels.length);
    for (int i = 0; i < driveChannels.length; i++) driveChannels[i].xdrEncode(xdr);
    featureBundle.xdrEncode(xdr);
    featureParameters.xdrEncode(xdr);
    xdr.putInt(featureState.length);
    for (int i = 0; i < featureState.length; i++) featureState[i].xdrEncode(xdr);
    xdr.putInt(hostPortType.length);
    for (int i = 0; i < hostPortType.length; i++) hostPortType[i].xdrEncode(xdr);
    xdr.putInt(hostSpecificVals.length);
    for (int i = 0; i < hostSpecificVals.length; i++) hostSpecificVals[i].xdrEncode(xdr);
    xdr.putInt(hostType.length);
    for (int i = 0; i < hostType.length; i++) hostType[i].xdrEncode(xdr);
    iscsiEntityData.xdrEncode(xdr);
    lockKeyIDRef.xdrEncode(xdr);
    xdr.putInt(mediaScanPeriod);
    xdr.putInt(portLocations.length);
    for (int i = 0; i < portLocations.length; i++) portLocations[i].xdrEncode(xdr);
    xdr.putInt(premiumFeatures.length);
    for (int i = 0; i < premiumFeatures.length; i++) premiumFeatures[i].xdrEncode(xdr);
    // remoteAccessID, then the remoteMirroringActive flag, then reserved1 and reserved2; the flag
    // lies between opaque fields, so its position must match on both sides.
    xdr.putOpaque(remoteAccessID);
    xdr.putBoolean(remoteMirroringActive);
    xdr.putOpaque(reserved1);
    xdr.putOpaque(reserved2);
    saData.xdrEncode(xdr);
    safeId.xdrEncode(xdr);
    xdr.putBoolean(securityLockKey);
    smartBatteryData.xdrEncode(xdr);
    stagedFirmware.xdrEncode(xdr);
    trayPositionList.xdrEncode(xdr);
    unreadableSectors.xdrEncode(xdr);
    xdr.putInt(usageHints.length);
    for (int i = 0; i < usageHints.length; i++) usageHints[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End offset: the leading int plus the position after reading it. A count of 2000 read with
    // the position then at 16 gives an end of 2016.
    int len = xdr.getInt() + xdr.getPosition();
    accessVolume.xdrDecode(xdr);
    cache.xdrDecode(xdr);
    // Each counted array is rebuilt: a new array sized by the count read, then a new element per
    // slot decoded in turn. The previous array and its elements are dropped, and a negative count
    // makes the allocation throw.
    capabilities = new Capability[xdr.getInt()];
    for (int i = 0; i < capabilities.length; i++) {
      capabilities[i] = new Capability();
      capabilities[i].xdrDecode(xdr);
    }
    channelPortLocations = new ChannelPort[xdr.getInt()];
    for (int i = 0; i < channelPortLocations.length; i++) {
      channelPortLocations[i] = new ChannelPort();
      channelPortLocations[i].xdrDecode(xdr);
    }
    defaultHostPortTypeIndex = xdr.getInt();
    defaultHostTypeIndex = xdr.getInt();
    driveChannels = new DriveChannel[xdr.getInt()];
    for (int i = 0; i < driveChannels.length; i++) {
      driveChannels[i] = new DriveChannel();
      driveChannels[i].xdrDecode(xdr);
    }
    // featureBundle and featureParameters decode in place into the existing objects, unlike the
    // arrays on either side, which are replaced.
    featureBundle.xdrDecode(xdr);
    featureParameters.xdrDecode(xdr);
    featureState = new FeatureState[xdr.getInt()];
    for (int i = 0; i < featureState.length; i++) {
      featureState[i] = new FeatureState();
      featureState[i].xdrDecode(xdr);
    }
    hostPortType = new UserAssignedLabel[xdr.getInt()];
    for (int i = 0; i < hostPortType.length; i++) {
      hostPortType[i] = new UserAssignedLabel();
      hostPortType[i].xdrDecode(xdr);
    }
    hostSpecificVals = new HostSpecificValues[xdr.getInt()];
    for (int i = 0; i < hostSpecificVals.length; i++) {
      hostSpecificVals[i] = new HostSpecificValues();
      hostSpecificVals[i].xdrDecode(xdr);
    }
    hostType = new UserAssignedLabel[xdr.getInt()];
    for (int i = 0; i < hostType.length; i++) {
      hostType[i] = new UserAssignedLabel();
      hostType[i].xdrDecode(xdr);
    }
    iscsiEntityData.xdrDecode(xdr);
    lockKeyIDRef.xdrDecode(xdr);
    mediaScanPeriod = xdr.getInt();
    portLocations = new DriveChannelPort[xdr.getInt()];
    for (int i = 0; i < portLocations.length; i++) {
      portLocations[i] = new DriveChannelPort();
      portLocations[i].xdrDecode(xdr);
    }
    premiumFeatures = new PremiumFeature[xdr.getInt()];
    for (int i = 0; i < premiumFeatures.length; i++) {
      premiumFeatures[i] = new PremiumFeature();
      premiumFeatures[i].xdrDecode(xdr);
    }
    // getOpaque supplies a new array for each of the three byte fields, replacing the old one.
    remoteAccessID = xdr.getOpaque();
    remoteMirroringActive = xdr.getBoolean();
    reserved1 = xdr.getOpaque();
    reserved2 = xdr.getOpaque();
    saData.xdrDecode(xdr);
    safeId.xdrDecode(xdr);
    securityLockKey = xdr.getBoolean();
    smartBatteryData.xdrDecode(xdr);
    stagedFirmware.xdrDecode(xdr);
    trayPositionList.xdrDecode(xdr);
    // unreadableSectors decodes in place; with no setter, the object from getUnreadableSectors is
    // the one that receives the new values.
    unreadableSectors.xdrDecode(xdr);
    usageHints = new VolumeUsageHint[xdr.getInt()];
    for (int i = 0; i < usageHints.length; i++) {
      usageHints[i] = new VolumeUsageHint();
      usageHints[i].xdrDecode(xdr);
    }
    // Passes over any bytes left after usageHints, leaving the stream at the end of this body for
    // the next item.
    xdr.skip(len - xdr.getPosition());
  }
}
