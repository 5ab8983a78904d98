package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Kind of a recovery failure entry. SimulatorFrontEnd reads the REC_ lines from this file.
 */
public class RecoveryFailureType implements XDRType, SYMbolAPIConstants {
  /** Minihub failed. */
  public static final int REC_MINIHUB_FAILED = 3;
  /** ESM failed. */
  public static final int REC_ESM_FAILED = 4;
  /** Volume failed. */
  public static final int REC_VOLUME_FAILED = 17;
  /** Drive failed (unassigned or hot spare). */
  public static final int REC_DRIVE_FAILED = 23;
  /** ESM code mismatch in a tray. */
  public static final int REC_TRAY_CODE_MISMATCH = 31;
  /** Drive lost redundancy. */
  public static final int REC_DRIVE_LOST_REDUNDANCY = 32;
  /** Tray lost redundancy. */
  public static final int REC_TRAY_LOST_REDUNDANCY = 33;
  /** Tray ID conflict. */
  public static final int REC_TRAY_ID_CONFLICT = 36;
  /** GBIC failed. */
  public static final int REC_TRANSCEIVER_MODULE_FAILED = 37;
  /** Drive wrong rpm. */
  public static final int REC_DRIVE_SPEED_MISMATCH = 63;
  /** Drive channel degraded. */
  public static final int REC_CHANNEL_DEGRADED = 71;
  /** Drive path degraded. */
  public static final int REC_PATH_DEGRADED = 76;
  /** Controller network setup error. */
  public static final int REC_NETWORK_SETUP_ERROR = 77;
  /** Controller mismatch. */
  public static final int REC_CONTROLLER_MISMATCH = 79;
  /** ESM uncertified. */
  public static final int REC_ESM_UNCERTIFIED = 83;
  /** Fan removed. */
  public static final int REC_FAN_REMOVED = 84;
  /** Power supply removed. */
  public static final int REC_POWER_SUPPLY_REMOVED = 85;
  /** Temperature sensor removed. */
  public static final int REC_TEMP_SENSOR_REMOVED = 86;
  /** Interconnect CRU removed. */
  public static final int REC_ICC_CRU_REMOVED = 87;
  /** Support CRU removed. */
  public static final int REC_SUPPORT_CRU_REMOVED = 88;
  /** Interconnect CRU failed. */
  public static final int REC_ICC_CRU_FAILED = 89;
  /** Support CRU failed. */
  public static final int REC_SUPPORT_CRU_FAILED = 90;
  /** Battery status unknown. */
  public static final int REC_BATTERY_STATUS_UNKNOWN = 91;
  /** Controller miswire. */
  public static final int REC_CONTROLLER_MISWIRE = 96;
  /** ESM hardware mismatch in a tray. */
  public static final int REC_TRAY_HARDWARE_MISMATCH = 104;
  /** Controllers disagree about the gold key (mixed boards). */
  public static final int REC_GOLD_KEY_MIXED_BOARDS = 110;
  /** Gold key not compliant. */
  public static final int REC_GOLD_KEY_NOT_COMPLIANT = 111;
  /** Premium feature out of compliance. */
  public static final int REC_FEATURE_NOT_COMPLIANT = 112;
  /** Host board failed. */
  public static final int REC_HOST_BOARD_FAILED = 105;

  public RecoveryFailureType() {}
  public RecoveryFailureType(int value) {this.value = value;}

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
