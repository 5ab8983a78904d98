package zaltevo.vAURORADemoSimAPI.shared;

/**
 * Constants used by the Resource class.
 * To add new keys to Resource from the properties file, add them to this constants object.
 *
 */
interface ResourceConstants
{

  /** bundle key for "OK" */
   String OK = "OK";
  /** bundle key for "CANCEL" */
   String CANCEL = "CANCEL";
  /** bundle key for "HELP" */
   String HELP = "HELP";
  /** bundle key for "HELP_MNEMONIC" */
   String HELP_MNEMONIC = "HELP_MNEMONIC";
  /** bundle key for "CLOSE" */
   String CLOSE = "CLOSE";
  /** bundle key for "CLOSE_MNEMONIC" */
   String CLOSE_MNEMONIC = "CLOSE_MNEMONIC";
  /** bundle key for "YES" */
   String YES = "YES";
  /** bundle key for "YES_MNEMONIC" */
   String YES_MNEMONIC = "YES_MNEMONIC";
  /** bundle key for "NO" */
   String NO = "NO";
  /** bundle key for "NO_MNEMONIC" */
   String NO_MNEMONIC = "NO_MNEMONIC";
  /** bundle key for "APPLY" */
   String APPLY = "APPLY";
  /** bundle key for "APPLY_MNEMONIC" */
   String APPLY_MNEMONIC = "APPLY_MNEMONIC";
  /** bundle key for "BACK" */
   String BACK = "BACK";
  /** bundle key for "BACK_MNEMONIC" */
   String BACK_MNEMONIC = "BACK_MNEMONIC";
  /** bundle key for "NEXT" */
   String NEXT = "NEXT";
  /** bundle key for "NEXT_MNEMONIC" */
   String NEXT_MNEMONIC = "NEXT_MNEMONIC";
  /** bundle key for "FINISH" */
   String FINISH = "FINISH";
  /** bundle key for "FINISH_MNEMONIC" */
   String FINISH_MNEMONIC = "FINISH_MNEMONIC";
  /** bundle key for "START" */
   String START = "START";
  /** bundle key for "STOP" */
   String STOP = "STOP";
   /**
    * The value is a bundle key, not a time; the offset itself comes from the properties file.
    */
   String MAX_TIME_OFFSET_FOR_SYNCH = "MAX_TIME_OFFSET_FOR_SYNCH";
   
   /** bundle key for "ICON_VOLUME_READ_ONLY" */
   String ICON_VOLUME_READ_ONLY = "ICON_VOLUME_READ_ONLY";

   /** bundle key definitions shared by the two chart components (controllers and drives).  */
   String CHART_VALUE_UNIT_SEPERATOR             = "CHART_VALUE_UNIT_SEPERATOR";
   
   /** bundle key for "TITLE_VOLUME_GROUPS" */
   String TITLE_VOLUME_GROUPS                     = "TITLE_VOLUME_GROUPS";
   /**
    * These keys have no doc comment of their own; like every constant here, each value equals its
    * own name, so renaming a key in code means renaming it in the properties file too.
    */
   String VOLUME_GROUPS_AND_VOLUMES               = "VOLUME_GROUPS_AND_VOLUMES";
   String VOLUME_GROUPS_NUMBER                    = "VOLUME_GROUPS_NUMBER";
   String VOLUME_NUMBER                           = "VOLUME_NUMBER";   
   /**
    * Mnemonic keys are read as a single character through getChar rather than as a string.
    */
   String VOLUME_GROUPS_AND_VOLUMES_MNEMONIC      = "VOLUME_GROUPS_AND_VOLUMES_MNEMONIC";
   
   /**
    * Title key; its text lives in the bundle under the same name as the constant.
    */
   String TITLE_REFRESH_ERROR                     = "TITLE_REFRESH_ERROR";
   
   /** bundle key for "TEXT_REFRESH_ERROR_CACHED" */
   String TEXT_REFRESH_ERROR_CACHED               = "TEXT_REFRESH_ERROR_CACHED";

  /** bundle key for "ICON_DRIVE_ASSIGNED_FAILED" */
   String ICON_DRIVE_ASSIGNED_FAILED 	       = "ICON_DRIVE_ASSIGNED_FAILED";

  /** bundle key for "ICON_DRIVE_ASSIGNED_NEEDS_ATTENTION" */
   String ICON_DRIVE_ASSIGNED_NEEDS_ATTENTION  = "ICON_DRIVE_ASSIGNED_NEEDS_ATTENTION";

  /** bundle key for "ICON_DRIVE_ASSIGNED_OPTIMAL" */
   String ICON_DRIVE_ASSIGNED_OPTIMAL          = "ICON_DRIVE_ASSIGNED_OPTIMAL";

  /** bundle key for "ICON_DRIVE_HOT_SPARE_INUSE_FAILED" */
   String ICON_DRIVE_HOT_SPARE_INUSE_FAILED     = "ICON_DRIVE_HOT_SPARE_INUSE_FAILED";
              
  /** bundle key for "ICON_DRIVE_HOT_SPARE_INUSE_NEEDS_ATTENTION" */
   String ICON_DRIVE_HOT_SPARE_INUSE_NEEDS_ATTENTION = "ICON_DRIVE_HOT_SPARE_INUSE_NEEDS_ATTENTION";

  /** bundle key for "ICON_DRIVE_HOT_SPARE_INUSE_OPTIMAL" */
   String ICON_DRIVE_HOT_SPARE_INUSE_OPTIMAL   = "ICON_DRIVE_HOT_SPARE_INUSE_OPTIMAL";

  /** bundle key for "ICON_DRIVE_HOT_SPARE_STDBY_FAILED" */
   String ICON_DRIVE_HOT_SPARE_STDBY_FAILED     = "ICON_DRIVE_HOT_SPARE_STDBY_FAILED";

  /** bundle key for "ICON_DRIVE_HOT_SPARE_STDBY_NEEDS_ATTENTION" */
   String ICON_DRIVE_HOT_SPARE_STDBY_NEEDS_ATTENTION = "ICON_DRIVE_HOT_SPARE_STDBY_NEEDS_ATTENTION";
              
  /** bundle key for "ICON_DRIVE_HOT_SPARE_STDBY_OPTIMAL" */
   String ICON_DRIVE_HOT_SPARE_STDBY_OPTIMAL   = "ICON_DRIVE_HOT_SPARE_STDBY_OPTIMAL";

  /** bundle key for "ICON_DRIVE_REPLACED" */
   String ICON_DRIVE_REPLACED 	               = "ICON_DRIVE_REPLACED";

  /** bundle key for "ICON_DRIVE_UNASSIGNED_FAILED" */
   String ICON_DRIVE_UNASSIGNED_FAILED 	       = "ICON_DRIVE_UNASSIGNED_FAILED";

  /** bundle key for "ICON_DRIVE_UNASSIGNED_NEEDS_ATTENTION" */
   String ICON_DRIVE_UNASSIGNED_NEEDS_ATTENTION= "ICON_DRIVE_UNASSIGNED_NEEDS_ATTENTION";

  /** bundle key for "ICON_UNASSIGNED_OPTIMAL_DRIVE" */
   String ICON_UNASSIGNED_OPTIMAL_DRIVE       = "ICON_UNASSIGNED_OPTIMAL_DRIVE";

}
