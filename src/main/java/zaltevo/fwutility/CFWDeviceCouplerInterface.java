package zaltevo.fwutility;

import zaltevo.dmv.internal.SALinkPathImpl;
import zaltevo.shared.DeviceCoupler;

import java.beans.PropertyChangeListener;
import java.io.File;

/**
 * What the firmware upgrade utility needs of one storage array. Each management API version has
 * its own coupler, zaltevo.<version>.fwutility.CFWDeviceCoupler, which the frame loads by the
 * array's management class name. The array's names and versions are those of its last check.
 */
public interface CFWDeviceCouplerInterface
{
   /**
    * Connects to the array through the first of its link paths that answers.
    * @param linkPathList   The paths to the array.
    * @param deviceCoupler  The array's management coupler.
    */
   void initialization(SALinkPathImpl[] linkPathList, DeviceCoupler deviceCoupler) throws Exception;

   /**
    * Adds paths to the array, tried when the connection is lost.
    */
   void addLinkPathList(SALinkPathImpl[] linkPathList);

   /**
    * Makes sure calls that change the array carry its password, asking the user for it when the
    * array refuses the one held.
    */
   void setPasswordEntry() throws Exception;

   /**
    * Listeners are told when the array has been read again, and get the results of the checks
    * this coupler makes afterwards.
    */
   void addStorageArrayListener(PropertyChangeListener listener);

   /**
    * @param checkType       What the check is for.
    * @param firmwareVersion The staged firmware version, for an UPGRADE check; otherwise null.
    * @param nvsramVersion   The staged NVSRAM version, for an UPGRADE check; may be null.
    */
   AbstractCheckConditionsThread getCheckConditionThread(AbstractCheckConditionsThread.CheckType checkType,
                                                        String firmwareVersion, String nvsramVersion);

   /**
    * @param operation     One of AbstractDownloadProgressThread's operations.
    * @param firmwareFile  The firmware file, for a firmware download; otherwise null.
    * @param nvsramFile    The NVSRAM file, for an NVSRAM download; otherwise null.
    */
   AbstractDownloadProgressThread getDownloadProgressThread(int operation, File firmwareFile, File nvsramFile);

   /**
    * The dialog that chooses a firmware file for the arrays and, when the user confirms, reports
    * their download threads.
    */
   CFWFirmwareDownloadInterface getFirmwareDownloadDialog(CFWDeviceCouplerInterface[] couplers, CFWUpgradeUtilFrame frame);

   /**
    * The dialog that chooses an NVSRAM file for the arrays, as getFirmwareDownloadDialog.
    */
   CFWFirmwareDownloadInterface getNVSRAMDownloadDialog(CFWDeviceCouplerInterface[] couplers, CFWUpgradeUtilFrame frame);

   /**
    * Discards the firmware staged on the array.
    */
   void clearStagedFirmware() throws Exception;

   CFWStorageArrayDataCapture getArrayDataCapture();

   /**
    * @return  The text that tells the user what went wrong in an operation on this array.
    */
   String getExceptionOperationText(Exception exception);

   /**
    * @return  The board IDs of the array's controllers, as numbers: arrays whose first
    *          controllers differ take different firmware.
    */
   int[] getControllerModels();

   boolean isStagedFirmwareValid();

   boolean getNeedsAttention();

   String getArrayName();

   byte[] getWorldWideName();

   String getCurrentFirmwareVersion();

   String getCurrentNVSRAMVersion();

   /** @return  The staged firmware version, or "" when none is staged. */
   String getStagedFirmwareVersion();

   /** @return  The staged NVSRAM version, or "" when none is staged. */
   String getStagedNVSRAMVersion();
}
