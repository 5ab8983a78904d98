package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result code of a procedure. The RETCODE_ values are the ones the simulator uses;
 * SimulatorFrontEnd reads their lines from this file.
 */
public class ReturnCode implements XDRType, SYMbolAPIConstants {
  /** Success. */
  public static final int RETCODE_OK = 1;
  /** The request failed. */
  public static final int RETCODE_ERROR = 2;
  /** A parameter names nothing the array knows (drive list, drive channel). */
  public static final int RETCODE_INVALID_PARAM = 4;
  /** Not even one drive could be made a hot spare. */
  public static final int RETCODE_NO_HOT_SPARES_ASSIGNED = 8;
  /** Only some of the drives became hot spares. */
  public static final int RETCODE_SOME_HOT_SPARES_ASSIGNED = 9;
  /** The volume or volume copy named is not found. */
  public static final int RETCODE_NO_SUCH_OBJECT = 10;
  /** Refused by the controller state: not the bound controller, not optimal, or in service mode. */
  public static final int RETCODE_ILLEGAL_CONTROLLER_STATE = 13;
  /** Accepted; the operation goes on in the background. */
  public static final int RETCODE_BACKGROUND = 14;
  /** The simulator does not carry out this operation. */
  public static final int RETCODE_NOT_IMPLEMENTED = 15;
  /** No drive log: the drive is not optimal. */
  public static final int RETCODE_DRIVE_NOT_OPTIMAL = 18;
  /** The request does not fit the target state, or carries more than one value. */
  public static final int RETCODE_INVALID_REQUEST = 19;
  /** A volume action is already running. */
  public static final int RETCODE_VOLUME_BUSY = 21;
  /** Authentication failed: config generation or array id do not match. */
  public static final int RETCODE_AUTH_FAIL_PARAM = 29;
  /** Authentication failed: password, or the client address cannot be resolved. */
  public static final int RETCODE_AUTH_FAIL_PASSWORD = 30;
  /** The controller named is not found. */
  public static final int RETCODE_INVALID_CONTROLLER_REF = 32;
  /** The volume group named is not found or not usable. */
  public static final int RETCODE_INVALID_VOLUME_GROUP_REF = 33;
  /** The volume named is not found. */
  public static final int RETCODE_INVALID_VOLUME_REF = 34;
  /** The drive named is not found or removed. */
  public static final int RETCODE_INVALID_DRIVE_REF = 35;
  /** The free extent named is not found. */
  public static final int RETCODE_INVALID_FREE_EXTENT_REF = 36;
  /** The volume is offline. */
  public static final int RETCODE_VOLUME_OFFLINE = 37;
  /** A new volume group needs a label. */
  public static final int RETCODE_NO_VOLUME_GROUP_LABEL = 44;
  /** Reconstruction priority outside 0 to 4. */
  public static final int RETCODE_INVALID_RECON_PRIORITY = 47;
  /** The label is already in use. */
  public static final int RETCODE_LABEL_NOT_UNIQUE = 57;
  /** Drive firmware download still in progress. */
  public static final int RETCODE_DRIVE_DOWNLOAD_IN_PROGRESS = 77;
  /** Too many drives for the RAID level, or too few for an expansion. */
  public static final int RETCODE_INVALID_DRIVE_COUNT = 82;
  /** A drive is too small. */
  public static final int RETCODE_DRIVE_TOO_SMALL = 83;
  /** Not enough usable space at the new RAID level. */
  public static final int RETCODE_NO_SPACE_FOR_RAID_MIGRATION = 84;
  /** The capability is not allowed by the bundle, or not enabled. */
  public static final int RETCODE_INVALID_CAPABILITY = 93;
  /** Number of snapshots per base volume exceeded. */
  public static final int RETCODE_MAX_SNAPSHOTS_PER_BASE_EXCEEDED = 129;
  /** Number of snapshots per array exceeded. */
  public static final int RETCODE_MAX_SNAPSHOTS_EXCEEDED = 130;
  /** The base volume already has a snapshot volume or repository. */
  public static final int RETCODE_BASE_VOLUME_HAS_SNAPSHOT = 131;
  /** The snapshot feature is not enabled. */
  public static final int RETCODE_SNAPSHOTS_NOT_ENABLED = 134;
  /** The volume is a ghost volume. */
  public static final int RETCODE_GHOST_VOLUME = 139;
  /** The base volume has failed. */
  public static final int RETCODE_BASE_VOLUME_FAILED = 150;
  /** Mirroring needs a metadata volume first. */
  public static final int RETCODE_NO_METADATA_VOLUME = 153;
  /** Remote mirroring is not active. */
  public static final int RETCODE_MIRRORING_NOT_ACTIVE = 156;
  /** Too many mirrors synchronizing at once. */
  public static final int RETCODE_MAX_CONCURRENT_MIRRORS = 157;
  /** The remote volume candidate is not found. */
  public static final int RETCODE_NO_REMOTE_CANDIDATE = 158;
  /** The mirror or its remote volume is not found. */
  public static final int RETCODE_INVALID_MIRROR_REF = 159;
  /** Remote mirroring is already active. */
  public static final int RETCODE_MIRRORING_ACTIVE = 160;
  /** A role change that is not forced is refused. */
  public static final int RETCODE_ROLE_CHANGE_REFUSED = 165;
  /** The remote array cannot be found or reached. */
  public static final int RETCODE_REMOTE_ARRAY_UNREACHABLE = 179;
  /** The remote volume exists but there is no connection to its array. */
  public static final int RETCODE_NO_REMOTE_CONNECTION = 180;
  /** No ESM in the tray named. */
  public static final int RETCODE_NO_ESM_IN_TRAY = 188;
  /** The volume copy cannot be started now. */
  public static final int RETCODE_VOLUME_COPY_NOT_STARTED = 197;
  /** No battery parameters given. */
  public static final int RETCODE_INVALID_BATTERY_PARAMS = 221;
  /** The mirror proxy of a role change is not found. */
  public static final int RETCODE_INVALID_MIRROR_PROXY = 224;
  /** The remote communication test failed. */
  public static final int RETCODE_COMM_CHECK_FAILED = 236;
  /** The remote communication test failed again. */
  public static final int RETCODE_COMM_CHECK_FAILED_AGAIN = 239;
  /** The drive firmware download was stopped. */
  public static final int RETCODE_DRIVE_DOWNLOAD_STOPPED = 255;
  /** A controller is in service mode. */
  public static final int RETCODE_SERVICE_MODE = 260;
  /** The feature needs feature 17 enabled, compliant and within limits. */
  public static final int RETCODE_FEATURE_DEPENDENCY = 271;
  /** Capability 17 is not enabled for the array. */
  public static final int RETCODE_CAPABILITY_NOT_PERMITTED = 272;
  /** Capability 16 is enabled but has no premium feature entry. */
  public static final int RETCODE_CAPABILITY_NOT_POPULATED = 273;
  /** The alarm status rejects every control request. */
  public static final int RETCODE_ALARM_CONTROL_REJECTED = 274;
  /** Export refused: a drive of the group is a hot spare. */
  public static final int RETCODE_EXPORT_HOT_SPARE = 402;
  /** Export refused: a volume of the group has an action in progress. */
  public static final int RETCODE_EXPORT_VOLUME_ACTION = 403;
  /** The volume group is not in a state that can be imported. */
  public static final int RETCODE_NOT_IMPORTABLE = 404;
  /** Export refused: a volume of the group is reconstructing. */
  public static final int RETCODE_EXPORT_VOLUME_RECONSTRUCTING = 412;
  /** The volume group is not complete. */
  public static final int RETCODE_VOLUME_GROUP_NOT_COMPLETE = 414;
  /** Export refused: a drive of the group has failed. */
  public static final int RETCODE_EXPORT_FAILED_DRIVE = 415;
  /** Export refused: a volume is a snapshot base or repository. */
  public static final int RETCODE_EXPORT_SNAPSHOT = 417;
  /** Export refused: a volume is a volume copy source or target. */
  public static final int RETCODE_EXPORT_VOLUME_COPY = 418;
  /** Export refused: a volume is a mirror metadata volume or its associate. */
  public static final int RETCODE_EXPORT_MIRROR_METADATA = 419;
  /** Export refused: a volume is mapped. */
  public static final int RETCODE_EXPORT_LUN_MAPPING = 420;
  /** Export refused: a volume has a persistent reservation. */
  public static final int RETCODE_EXPORT_PERSISTENT_RESERVATION = 421;
  /** The volumes would pass the maximum per array or per group. */
  public static final int RETCODE_TOO_MANY_VOLUMES = 423;
  /** Force refused: a RAID 1 group has a failed drive. */
  public static final int RETCODE_FORCE_RAID1_FAILED_DRIVE = 426;
  /** Force refused: more failed drives than the RAID level allows. */
  public static final int RETCODE_FORCE_TOO_MANY_FAILED_DRIVES = 427;
  /** Force refused: the volume group is in the wrong state. */
  public static final int RETCODE_FORCE_WRONG_STATE = 433;
  /** Test is in progress. */
  public static final int RETCODE_TEST_IN_PROGRESS = 435;
  /** A volume of the group has a snapshot or is a snapshot repository. */
  public static final int RETCODE_SNAPSHOT_IN_GROUP = 436;
  /** No such debug chunk. */
  public static final int RETCODE_NO_SUCH_DEBUG_CHUNK = 454;
  /** The debug information handle is not valid. */
  public static final int RETCODE_INVALID_DEBUG_HANDLE = 455;
  /** No security-locked drive in the array. */
  public static final int RETCODE_NO_LOCKED_DRIVES = 502;
  /** No security-capable drive that is not already enabled. */
  public static final int RETCODE_NO_FDE_DRIVE_AVAILABLE = 505;
  /** No volume candidate, or the group cannot be secured. */
  public static final int RETCODE_NO_VOLUME_CANDIDATES = 506;
  /** No security-capable drive in the array. */
  public static final int RETCODE_NO_FDE_CAPABLE_DRIVES = 507;
  /** No key ID is known by the array, so the key cannot be authenticated. */
  public static final int RETCODE_LOCK_KEY_ID_UNKNOWN = 520;
  /** No locked drive could be unlocked with the key. */
  public static final int RETCODE_UNLOCK_FAILED = 521;
  /** The array has no security lock key. */
  public static final int RETCODE_NO_LOCK_KEY = 522;

  public ReturnCode() {}
  public ReturnCode(int value) {this.value = value;}

  private int value;
  public int getValue() {return this.value;}
  public void setValue(int aValue) {this.value = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    xdr.putInt(value);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    value = xdr.getInt();
  }
}
