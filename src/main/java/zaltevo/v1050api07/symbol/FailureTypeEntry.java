/*
 * Encodes a tagged union of recovery failures: recFailureType is written or read first, and its
 * int value picks which one of twenty-six typed fields follows it on the wire. Both methods wrap
 * the tag and its arm in one length-prefixed record. Both switches must map each tag to the same
 * field, because a tag routed to different fields on the two sides would misalign every byte after
 * it. A tag with no case carries only itself when encoded, and on decode the trailing skip passes
 * over whatever body the sender attached.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * One entry of the recovery failure list; recFailureType selects the object named.
 */
public class FailureTypeEntry implements XDRType, SYMbolAPIConstants {
  public FailureTypeEntry() {}

  /**
   * The discriminant: setting an arm has no effect on the encoded bytes unless this holds that
   * arm's tag, for example driveFail is written only while the value is 23.
   */
  private RecoveryFailureType recFailureType = new RecoveryFailureType();
  public void setRecFailureType(RecoveryFailureType aValue) {this.recFailureType = aValue;}

  /**
   * ComponentRef serves tags 3, 37, 84 through 90 and 105, each in its own field, so only the tag
   * decides which field a decoded reference lands in; SYMbolRef, ControllerRef, DriveRef and
   * TrayRef are shared the same way. Each arm starts as a default-constructed object, so encoding
   * a matching tag without calling its setter writes that default object's encoding.
   */
  private ComponentRef miniHubFail = new ComponentRef();
  public void setMiniHubFail(ComponentRef aValue) {this.miniHubFail = aValue;}

  private SYMbolRef esmFail = new SYMbolRef();
  public void setEsmFail(SYMbolRef aValue) {this.esmFail = aValue;}

  private VolumeGroupRef volFail = new VolumeGroupRef();
  public void setVolFail(VolumeGroupRef aValue) {this.volFail = aValue;}

  private DriveRef driveFail = new DriveRef();
  public void setDriveFail(DriveRef aValue) {this.driveFail = aValue;}

  private TrayRef trayCodeMismatch = new TrayRef();
  public void setTrayCodeMismatch(TrayRef aValue) {this.trayCodeMismatch = aValue;}

  private DriveLostRedundancyFailure driveRedundancyFailure = new DriveLostRedundancyFailure();
  public void setDriveRedundancyFailure(DriveLostRedundancyFailure aValue) {this.driveRedundancyFailure = aValue;}

  private TrayLostRedundancyFailure trayRedundancyFailure = new TrayLostRedundancyFailure();
  public void setTrayRedundancyFailure(TrayLostRedundancyFailure aValue) {this.trayRedundancyFailure = aValue;}

  /**
   * Arm for tag 36, the one arm holding a TrayRefList rather than a single reference or failure
   * record.
   */
  private TrayRefList trayIDConflicts = new TrayRefList();
  public void setTrayIDConflicts(TrayRefList aValue) {this.trayIDConflicts = aValue;}

  private ComponentRef transceiverModuleFailed = new ComponentRef();
  public void setTransceiverModuleFailed(ComponentRef aValue) {this.transceiverModuleFailed = aValue;}

  private DriveRef speedMismatchDrive = new DriveRef();
  public void setSpeedMismatchDrive(DriveRef aValue) {this.speedMismatchDrive = aValue;}

  private ChannelDegradedFailure channelDegradedFailure = new ChannelDegradedFailure();
  public void setChannelDegradedFailure(ChannelDegradedFailure aValue) {this.channelDegradedFailure = aValue;}

  private PathDegradedFailure pathDegradedFailure = new PathDegradedFailure();
  public void setPathDegradedFailure(PathDegradedFailure aValue) {this.pathDegradedFailure = aValue;}

  private ControllerRef networkSetupError = new ControllerRef();
  public void setNetworkSetupError(ControllerRef aValue) {this.networkSetupError = aValue;}

  private ControllerRef ctlMismatch = new ControllerRef();
  public void setCtlMismatch(ControllerRef aValue) {this.ctlMismatch = aValue;}

  private SYMbolRef esmUncertified = new SYMbolRef();
  public void setEsmUncertified(SYMbolRef aValue) {this.esmUncertified = aValue;}

  private ComponentRef fanRemoved = new ComponentRef();
  public void setFanRemoved(ComponentRef aValue) {this.fanRemoved = aValue;}

  private ComponentRef powerSupplyRemoved = new ComponentRef();
  public void setPowerSupplyRemoved(ComponentRef aValue) {this.powerSupplyRemoved = aValue;}

  private ComponentRef tempSensorRemoved = new ComponentRef();
  public void setTempSensorRemoved(ComponentRef aValue) {this.tempSensorRemoved = aValue;}

  private ComponentRef iccCruRemoved = new ComponentRef();
  public void setIccCruRemoved(ComponentRef aValue) {this.iccCruRemoved = aValue;}

  private ComponentRef supportCruRemoved = new ComponentRef();
  public void setSupportCruRemoved(ComponentRef aValue) {this.supportCruRemoved = aValue;}

  private ComponentRef iccCruFail = new ComponentRef();
  public void setIccCruFail(ComponentRef aValue) {this.iccCruFail = aValue;}

  private ComponentRef supportCruFail = new ComponentRef();
  public void setSupportCruFail(ComponentRef aValue) {this.supportCruFail = aValue;}

  private SYMbolRef batteryStatUnknown = new SYMbolRef();
  public void setBatteryStatUnknown(SYMbolRef aValue) {this.batteryStatUnknown = aValue;}

  private ControllerMiswireError ctlMiswire = new ControllerMiswireError();
  public void setCtlMiswire(ControllerMiswireError aValue) {this.ctlMiswire = aValue;}

  private TrayRef trayHardwareMismatch = new TrayRef();
  public void setTrayHardwareMismatch(TrayRef aValue) {this.trayHardwareMismatch = aValue;}

  private ComponentRef failedHostBoard = new ComponentRef();
  public void setFailedHostBoard(ComponentRef aValue) {this.failedHostBoard = aValue;}

  /**
   * Writes the tag, then only the arm it selects; the other fields are ignored, so values left in
   * them never reach the stream.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    recFailureType.xdrEncode(xdr);
    switch (recFailureType.getValue()) {
      case 3: miniHubFail.xdrEncode(xdr); break;
      case 4: esmFail.xdrEncode(xdr); break;
      case 17: volFail.xdrEncode(xdr); break;
      case 23: driveFail.xdrEncode(xdr); break;
      case 31: trayCodeMismatch.xdrEncode(xdr); break;
      case 32: driveRedundancyFailure.xdrEncode(xdr); break;
      case 33: trayRedundancyFailure.xdrEncode(xdr); break;
      case 36: trayIDConflicts.xdrEncode(xdr); break;
      case 37: transceiverModuleFailed.xdrEncode(xdr); break;
      case 63: speedMismatchDrive.xdrEncode(xdr); break;
      case 71: channelDegradedFailure.xdrEncode(xdr); break;
      case 76: pathDegradedFailure.xdrEncode(xdr); break;
      case 77: networkSetupError.xdrEncode(xdr); break;
      case 79: ctlMismatch.xdrEncode(xdr); break;
      case 83: esmUncertified.xdrEncode(xdr); break;
      case 84: fanRemoved.xdrEncode(xdr); break;
      case 85: powerSupplyRemoved.xdrEncode(xdr); break;
      case 86: tempSensorRemoved.xdrEncode(xdr); break;
      case 87: iccCruRemoved.xdrEncode(xdr); break;
      case 88: supportCruRemoved.xdrEncode(xdr); break;
      case 89: iccCruFail.xdrEncode(xdr); break;
      case 90: supportCruFail.xdrEncode(xdr); break;
      case 91: batteryStatUnknown.xdrEncode(xdr); break;
      case 96: ctlMiswire.xdrEncode(xdr); break;
      case 104: trayHardwareMismatch.xdrEncode(xdr); break;
      case 105: failedHostBoard.xdrEncode(xdr); break;
      // An unlisted tag writes nothing after itself, leaving a record that holds just the tag.
      default: break;
    }
    xdr.setLength(len);
  }

  /**
   * Decodes into this instance: only the arm named by the incoming tag is overwritten, so the
   * other fields keep whatever they held before, such as values from an earlier decode.
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    recFailureType.xdrDecode(xdr);
    // For example tag 63 decodes into speedMismatchDrive, while a tag with no case reads nothing
    // in this switch.
    switch (recFailureType.getValue()) {
      case 3: miniHubFail.xdrDecode(xdr); break;
      case 4: esmFail.xdrDecode(xdr); break;
      case 17: volFail.xdrDecode(xdr); break;
      case 23: driveFail.xdrDecode(xdr); break;
      case 31: trayCodeMismatch.xdrDecode(xdr); break;
      case 32: driveRedundancyFailure.xdrDecode(xdr); break;
      case 33: trayRedundancyFailure.xdrDecode(xdr); break;
      case 36: trayIDConflicts.xdrDecode(xdr); break;
      case 37: transceiverModuleFailed.xdrDecode(xdr); break;
      case 63: speedMismatchDrive.xdrDecode(xdr); break;
      case 71: channelDegradedFailure.xdrDecode(xdr); break;
      case 76: pathDegradedFailure.xdrDecode(xdr); break;
      case 77: networkSetupError.xdrDecode(xdr); break;
      case 79: ctlMismatch.xdrDecode(xdr); break;
      case 83: esmUncertified.xdrDecode(xdr); break;
      case 84: fanRemoved.xdrDecode(xdr); break;
      case 85: powerSupplyRemoved.xdrDecode(xdr); break;
      case 86: tempSensorRemoved.xdrDecode(xdr); break;
      case 87: iccCruRemoved.xdrDecode(xdr); break;
      case 88: supportCruRemoved.xdrDecode(xdr); break;
      case 89: iccCruFail.xdrDecode(xdr); break;
      case 90: supportCruFail.xdrDecode(xdr); break;
      case 91: batteryStatUnknown.xdrDecode(xdr); break;
      case 96: ctlMiswire.xdrDecode(xdr); break;
      case 104: trayHardwareMismatch.xdrDecode(xdr); break;
      case 105: failedHostBoard.xdrDecode(xdr); break;
      // Unknown tags fall through with the stream positioned just past the tag.
      default: break;
    }
    // For an unknown tag this skip consumes the whole arm body, which keeps the entries after it
    // in a FailureTypeList aligned; for a known tag it passes only bytes beyond the arm's own
    // encoding.
    xdr.skip(len - xdr.getPosition());
  }
}
