package zaltevo.vAURORADemoSimAPI.fwutility;

import zaltevo.shared.BytesToHexString;
import zaltevo.trace.CFWLoggerGeneric;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;

/**
 * The firmware upgrade utility's log of one kind of operation (such as a data capture) on this
 * API's storage arrays. Each entry goes into the common log under the array's world wide name, as
 * the utility's table names the array (the hex text of the name), and reads
 * "log name: operation: text".
 */
public class CFWLogger extends CFWLoggerGeneric {

  /** Names every entry of this log. */
  private String m_LogName;

  private CFWLogger(String logName) {
    m_LogName = logName;
  }

  /**
   * @param logName the name of the operation logged, put at the start of each entry
   * @return a log of that name
   */
  public static CFWLogger getCFWLogger(String logName) {
    return new CFWLogger(logName);
  }

  /**
   * Logs a step of the operation for the user to read in the utility's log viewer.
   * @param arrayInfo the storage array the step was on
   * @param operation the step
   * @param text what happened
   */
  public void logToUser(StorageArrayInfo arrayInfo, String operation, String text) {
    log(UnicodeTranslator.getBytes(BytesToHexString.getHexString(arrayInfo.getWorldWideName())), m_LogName + ": " + operation + ": " + text);
  }
}
