package zaltevo.vAURORADemoSimAPI.fwutility;

import zaltevo.fwutility.CFWStorageArrayDataCapture;
import zaltevo.fwutility.Configuration;
import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.ScriptEngineControl;
import zaltevo.shared.ScriptExceptionControl;
import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.ControllerInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.vAURORADemoSimAPI.sam.recoveryprofile.RecoveryProfileMgr;
import zaltevo.vAURORADemoSimAPI.sam.scriptengine.ScriptException;
import zaltevo.vAURORADemoSimAPI.sam.util.SamUtilities;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;
import zaltevo.v1050api07.symbol.UnicodeTranslator;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.logging.Level;

/**
 * Implements storage array data capture for CFW.
 */
public class ArrayDataCapture implements CFWStorageArrayDataCapture {

  /** String for name of MEL file extension. */
  private static final String MEL_FILE_EXTENSION = ".log";

  /** String for name of RLS diagnostics file extension. */
  private static final String RLS_FILE_EXTENSION = ".csv";

  /** String for name of configuration file extension. */
  private static final String SCRIPT_FILE_EXTENSION = ".cfg";

  /** String representing new line. */
  private static final String NEW_LINE = System.getProperty("line.separator");

  /** Script exception type returned by the parse of the script command. */
  private static final int PARSE_EXCEPTION = 0;

  /** Script exception type for an invalid command parameter. */
  public static final int INVALID_PARAMETER = 4;

  /** Script exception type for a missing command parameter. */
  public static final int MISSING_PARAMETER = 5;

  /** The facade encapsulating the storage array data. */
  private StorageArrayFacade m_StorageArrayFacade;

  /** Allows access to management applications and script engine. */
  private DeviceCoupler m_DeviceCoupler;

  /**
   * Constructs ArrayDataCapture object.
   * @param storageArrayFacade the facade encapsulating the storage array data
   * @param deviceCoupler allows access to management applications and script engine
   */
  public ArrayDataCapture(StorageArrayFacade storageArrayFacade, DeviceCoupler deviceCoupler) {
    m_StorageArrayFacade = storageArrayFacade;
    m_DeviceCoupler = deviceCoupler;
  }

  /* (non-Javadoc)
   * @see zaltevo.fwutility.CFWStorageArrayDataCapture#captureArrayData(java.awt.Window, zaltevo.fwutility.Configuration)
   */
  public File captureArrayData(Window parentWindow, Configuration configuration) throws ScriptExceptionControl {
    // Writes the configuration script, MEL, optional RLS data, recovery profile and optional SPM
    // data into one directory, and returns that directory even after an SPM failure.
    StorageArrayInfo arrayInfo = m_StorageArrayFacade.getStorageArrayInfo();

    CFWLogger cfwLog;
    cfwLog = CFWLogger.getCFWLogger(Resource.getString("LOG_DATA_CAPTURE"));
    Trace.println(90, Level.INFO, "Start of Storage Array Data Capture.");
    cfwLog.logToUser(arrayInfo, Resource.getString("LOG_DATA_CAPTURE_OPERATION"), Resource.getString("LOG_DATA_CAPTURE_BEGIN"));

    // Create directory where files will be saved.
    File directory;

    // The world wide name is the fallback both for the directory name and for the file base name.
    String worldWideName = SamUtilities.byteToString(arrayInfo.getSaData().getSaId().getWorldWideName(), false);

    // If the array has a label that names a folder directly inside the working directory, use it for the
    // capture directory name; otherwise use the world wide name.
    if (arrayInfo.getSaData().getStorageArrayLabel().getValue().length > 0) {
      directory = new File(UnicodeTranslator.getString(arrayInfo.getSaData().getStorageArrayLabel().getValue()));
      // A label such as "../x" or "a/b" is not a direct child of the working directory, so the
      // world wide name is used instead.
      if (!isDirectChild(new File("").getAbsoluteFile(), directory)) {
        directory = new File(worldWideName);
      }

    } else {
      directory = new File(worldWideName);
    }

    Trace.println(90, Level.INFO, "Creating directory: " + directory.getName());

    // Create directory for configuration script file and MEL log file.
    directory.mkdir();

    // The directory may already exist; it is reused. File base is "<dir>/<label>_<wwn>".
    String outputFileName = directory.getPath() + File.separator + arrayInfo.getUserAssignedLabel() + "_" +
        worldWideName;

    // A user label with a separator, for example "a/b", would put the file under "<dir>/a", so the
    // base becomes "<dir>/<wwn>".
    if (!isDirectChild(directory, new File(outputFileName))) {
      outputFileName = directory.getPath() + File.separator + worldWideName;
    }

    String configCommand = outputFileName + SCRIPT_FILE_EXTENSION;

    String command = MessageFormat.format(Resource.getString("SCRIPT_COMMAND_SAVE_CONFIGURATION"),
                                                 configCommand);

    BufferedReader commandReader = new BufferedReader(new StringReader(command));
    BufferedWriter resultWriter;

    // Creating resultsWriter object.
    resultWriter = new BufferedWriter(new StringWriter());

    // One engine serves every later command; each step only swaps its command reader via
    // initialize.
    ScriptEngineControl scriptEngine;

    // Initializing scriptEngine object.
    if (m_DeviceCoupler.isManagementAppRunning()) {
      scriptEngine = m_DeviceCoupler.createScriptEngine(commandReader, resultWriter);

    } else {
      scriptEngine = m_DeviceCoupler.createCLIScriptEngine(commandReader, resultWriter);
    }

    Trace.println(90, Level.INFO, "Saving Storage Array Configuration Script: " + configCommand);

    // Execute the command.
    try {
      // Parse, invalid-parameter and missing-parameter failures are logged to the user and
      // skipped. Any other type propagates and ends the capture before MEL, RLS and the profile
      // are saved.
      scriptEngine.execute(false);

    } catch (ScriptExceptionControl scriptExceptionControl) {
      cfwLog.logToUser(arrayInfo, Resource.getString("LOG_DATA_CAPTURE_CONFIG_SCRIPT_OPERATION"), Resource.getString("LOG_DATA_CAPTURE_FAILURE"));

      // If the exception type is parse exception or an invalid or missing parameter,
      // log the exception and continue.
      if ((scriptExceptionControl.getType() == PARSE_EXCEPTION) ||
            (scriptExceptionControl.getType() == INVALID_PARAMETER) ||
            (scriptExceptionControl.getType() == MISSING_PARAMETER) ) {
        // Don't do anything, we'll continue onward.
      } else {
        // Re-throw exception for every other case.
        throw scriptExceptionControl;
      }
    }

    String melCommand = outputFileName + MEL_FILE_EXTENSION;

    command = MessageFormat.format(Resource.getString("SCRIPT_COMMAND_SAVE_MEL"),
                                       melCommand);

    // Change the command reader for the script engine.
    commandReader = new BufferedReader(new StringReader(command));
    // The engine built for the configuration step is reused with the MEL command.
    scriptEngine.initialize(commandReader);

    Trace.println(90, Level.INFO, "Saving Storage Array MEL: " + melCommand);

    // Execute the command.
    try {
      scriptEngine.execute(false);

    } catch (ScriptExceptionControl scriptExceptionControl) {
      cfwLog.logToUser(arrayInfo, Resource.getString("LOG_DATA_CAPTURE_MEL_OPERATION"), Resource.getString("LOG_DATA_CAPTURE_FAILURE"));

      // If the exception type is parse exception or an invalid or missing parameter,
      // log the exception and continue.
      if ((scriptExceptionControl.getType() == PARSE_EXCEPTION) ||
            (scriptExceptionControl.getType() == INVALID_PARAMETER) ||
            (scriptExceptionControl.getType() == MISSING_PARAMETER) ) {
        // Don't do anything, we'll continue onward.
      } else {
        // Re-throw exception for every other case.
        throw scriptExceptionControl;
      }
    }

    // RLS data is saved once, if any tray has technology type 2.
    for (int i = 0; i < arrayInfo.getTrayInfos().length; i++) {
      // With no trays, or no tray of this type, no RLS file is written.
      if (arrayInfo.getTrayInfos()[i].getTrayTechnologyType().getValue() == 2) {

        String rlsFileName = outputFileName + RLS_FILE_EXTENSION;

        command = MessageFormat.format(Resource.getString("SCRIPT_COMMAND_SAVE_RLS_DIAGNOSTICS"), rlsFileName);

        // Change the command reader for the script engine.
        commandReader = new BufferedReader(new StringReader(command));
        scriptEngine.initialize(commandReader);

        Trace.println(90, Level.INFO, "Saving Storage Array RLS Data: " + rlsFileName);

        try {
          scriptEngine.execute(false);

        } catch (ScriptException scriptException) {
          cfwLog.logToUser(arrayInfo, Resource.getString("LOG_DATA_CAPTURE_RLS_OPERATION"), Resource.getString("LOG_DATA_CAPTURE_FAILURE"));

          // If the exception type is parse exception or an invalid or missing parameter,
          // log the exception and continue.
          if ((scriptException.getType() == PARSE_EXCEPTION) ||
                (scriptException.getType() == INVALID_PARAMETER) ||
                (scriptException.getType() == MISSING_PARAMETER) ) {
            // Don't do anything, we'll continue onward.
          } else {
            // Re-throw exception for every other case.
            throw scriptException;
          }
        }
        // Stops after the first matching tray so the same RLS file is not written again.
        break;
      }
    }

    // Only reached when every script step either succeeded or failed with a tolerated type. The
    // profile goes into the same directory.
    Trace.println(90, Level.INFO, "Running the recovery profile manager.");

    // Save the storage array profile.
    new RecoveryProfileMgr(m_StorageArrayFacade).processBundle(directory);

    // Output from all controllers is gathered in one buffer, each block headed by its slot name,
    // and written to a single file.
    if (configuration.isPropertyEnabled("ENHANCED_DATA_COLLECTION")) {
      ControllerInfo[] controllerInfos = arrayInfo.getControllerInfos();
      StringBuffer spmData = new StringBuffer();
      for (int i = 0; i < controllerInfos.length; i++) {
        String controllerSlot = controllerInfos[i].getControllerSlotName();

        try {
          Trace.println(90, Level.INFO, "Executing spmShow command for controller in slot " + controllerSlot);

          spmData.append(MessageFormat.format(Resource.getString("DATA_CAPTURE_SHELL_OUTPUT"), controllerSlot))
                    .append(m_StorageArrayFacade.exeShellCommand(controllerInfos[i], "spmShow"))
                    .append(NEW_LINE).append(NEW_LINE);

          Trace.println(90, Level.INFO, "Executing spmShowMaps command for controller in slot " + controllerSlot);

          spmData.append(MessageFormat.format(Resource.getString("DATA_CAPTURE_SHELL_OUTPUT"), controllerSlot))
                    .append(m_StorageArrayFacade.exeShellCommand(controllerInfos[i], "spmShowMaps"))
                    .append(NEW_LINE).append(NEW_LINE);

        } catch (UnsupportedEncodingException uee) {
          Trace.println(90, Level.WARNING, "UnsupportedEncodingException thrown during array data capture.");
          Trace.printStackTrace(90, Level.WARNING, uee);
          spmData.append(Resource.getString("SAVE_DATA_ERROR_TEXT")).append(NEW_LINE);
          // Returns at once: no SPM file is written, and the remaining controllers are not
          // queried.
          return directory;

        } catch (ManagementOperationFailedException mofe) {
          Trace.println(90, Level.WARNING, "ManagementOperationFailedException thrown during array data capture.");
          Trace.printStackTrace(90, Level.WARNING, mofe);

          // A null parentWindow means no dialog, so the failure appears only in the trace.
          if (parentWindow != null) {
            new MessagePanel(Resource.getString("SAVE_DATA_ERROR_TITLE"),
                                                MessageFormat.format(Resource.getString("SAVE_DATA_MOF_ERROR_TEXT"), new Object[] {
                                                Integer.valueOf(mofe.getJALReturnCode().getValue())}),
                                                4, 3, false).showDialog(parentWindow, true);
          }

          // Same early exit as the encoding failure: no SPM file, and later controllers are
          // skipped.
          return directory;
        }
      }

      String spmDataFileName = outputFileName + "_SPMdata.txt";

      Trace.println(90, Level.INFO, "Saving Storage Array SPM Data: " + spmDataFileName);

      // Write the SPM data to a file.
      try {
        // A write failure is reported, not thrown, and the directory is still returned.
        FileWriter fileWriter = new FileWriter(spmDataFileName);
        try {
          fileWriter.write(spmData.toString());
          fileWriter.flush();
        } finally {
          fileWriter.close();
        }

      } catch (IOException ioex) {
        Trace.println(90, Level.WARNING, "IOException thrown during array data capture.");
        Trace.printStackTrace(90, Level.WARNING, ioex);

        if (parentWindow != null) {
          new MessagePanel(Resource.getString("SAVE_DATA_ERROR_TITLE"),
                                              Resource.getString("SAVE_DATA_ERROR_TEXT"),
                                              4, 3, false).showDialog(parentWindow, true);
        }
      }
    }

    Trace.println(90, Level.INFO, "End of Storage Array Data Capture.");

    return directory;
  }

  /**
   * Checks whether a path lies directly inside the given folder.
   * @param parent the folder
   * @param child the path to check
   * @return true if the canonical parent of child is the canonical folder
   */
  private static boolean isDirectChild(File parent, File child) {
    // Canonical paths resolve "." and "..", so with parent /work, "x" gives true and "../x" gives
    // false.
    try {
      File childParent = child.getCanonicalFile().getParentFile();
      return childParent != null && childParent.equals(parent.getCanonicalFile());
    } catch (IOException ioe) {
      // Unresolvable paths count as not direct children, so callers fall back to the world wide
      // name.
      return false;
    }
  }


}
