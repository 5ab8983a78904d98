/*
 * Defines the string keys that name user-preference entries. As interface fields they are
 * implicitly public, static and final, so classes can refer to them directly or implement the
 * interface to use them unqualified. Most values are a dotted path under
 * zaltevo.vAURORADemoSimAPI.sam followed by a suffix such as _DIR, _BOUNDS, _SIZE or _LOCATION.
 * The interface declares no methods and holds no state.
 */
package zaltevo.vAURORADemoSimAPI.shared;

/**
 * This class contains the keys that are used in conjunction with the user preferences.
 */

public interface PreferenceKeys {
   /**
    * UI Dialog (such as download, event viewer) StorageArray Profile window save directory.
    */
   public static final String FIRMWAREDOWNLOAD_DIR_KEY          = "zaltevo.vAURORADemoSimAPI.sam.controllerdownload.FirmwareDownload_DIR";
   /**
    * Each constant's string value, not its Java name, is the key text, so renaming a constant is
    * harmless but editing a value changes which entry it names.
    */
   public static final String IMPORT_VOLUMEGROUP_REPORT_DIR_KEY = "zaltevo.vAURORADemoSimAPI.sam.volume.migration.Import_Volumegroup_Report_DIR";
   public static final String NVSRAMDOWNLOAD_DIR_KEY            = "zaltevo.vAURORADemoSimAPI.sam.controllerdownload.NVSRAMDownload_DIR";
   /**
    * Unlike its neighbours, this value begins with zaltevo.dmv.versioned instead of
    * zaltevo.vAURORADemoSimAPI, and the constant name gives no hint of that prefix.
    */
   public static final String FEATUREENABLEFILECHOOSER_DIR_KEY  = "zaltevo.dmv.versioned.sam.main.FeatureEnableFileChooser_DIR";
   public static final String SAVECONFIGUI_DIR_KEY              = "zaltevo.vAURORADemoSimAPI.sam.saveconfig.SaveConfigUI_DIR";
   public static final String SAVEPERFORMANCEDATA_DIR_KEY       = "zaltevo.vAURORADemoSimAPI.sam.performancemonitor.SavePerformanceData_DIR";
   public static final String SAVEPARTITIONSCRIPT_DIR_KEY       = "zaltevo.vAURORADemoSimAPI.sam.hostwizard.SavePartitionScript_DIR";
   public static final String RUNTIMEDIAG_DIR_KEY               = "zaltevo.vAURORADemoSimAPI.sam.eventviewer.RunTimeDiagJDialog_DIR";
   public static final String RECGURUJFRAMESAVE_DIR_KEY         = "zaltevo.vAURORADemoSimAPI.sam.recoveryguru.RecGuruJFrameSave_DIR";
   public static final String EVENTVIEWERSAVE_DIR_KEY           = "zaltevo.vAURORADemoSimAPI.sam.eventviewer.EventViewerJDialogSave_DIR";
   /**
    * These three event-viewer values have no _DIR suffix, so they name entries other than save
    * directories while sharing the EventViewerJDialog path with the save key above.
    */
   public static final String EVENTVIEWER_CRITICAL_KEY          = "zaltevo.vAURORADemoSimAPI.sam.eventviewer.EventViewerJDialogCritical";
   public static final String EVENTVIEWER_DETAILS_KEY           = "zaltevo.vAURORADemoSimAPI.sam.eventviewer.EventViewerJDialogDetails";
   public static final String EVENTVIEWER_NUMENTRIES_KEY        = "zaltevo.vAURORADemoSimAPI.sam.eventviewer.EventViewerJDialogNumEntries";
   /**
    * The constant is named SEARCHLIST, but its value ends in ProfileDialog_DIR, and only the value
    * identifies the entry.
    */
   public static final String PROFILEDIALOG_SEARCHLIST_KEY      = "zaltevo.vAURORADemoSimAPI.sam.profile.ProfileDialog_DIR";
   public static final String PROFILEDIALOGSAVE_DIR_KEY         = "zaltevo.vAURORADemoSimAPI.sam.profile.ProfileDialogSave_DIR";
   public static final String ESM_FIRMWAREDOWNLOAD_DIR_KEY      = "zaltevo.vAURORADemoSimAPI.sam.advanced.ESMDownload_DIR";
   public static final String DRIVE_FIRMWAREDOWNLOAD_DIR_KEY    = "zaltevo.vAURORADemoSimAPI.sam.advanced.DriveDownload_DIR";
   /**
    * The _BOUNDS suffix sets this key apart from the directory keys around it.
    */
   public static final String AMW_WINDOW_BOUNDS_KEY             = "zaltevo.vAURORADemoSimAPI.sam.main.MainFrame_BOUNDS";
   /**
    * The help window's size and location are kept under two separate keys that share the
    * IconFrameHelpBroker path.
    */
   public static final String HELP_WINDOW_SIZE_KEY              = "zaltevo.vAURORADemoSimAPI.sam.util.IconFrameHelpBroker_SIZE";
   public static final String HELP_WINDOW_LOCATION_KEY          = "zaltevo.vAURORADemoSimAPI.sam.util.IconFrameHelpBroker_LOCATION";
   public static final String PERSISTENT_RESERVATIONS_CHECKBOX_KEY = "zaltevo.vAURORADemoSimAPI.sam.advanced.persistentreservations.PersistentReservationsDialogCheckBox";
   /**
    * It is declared like the others but has no _KEY suffix in its name, and it shares the
    * persistentreservations path with the checkbox key above.
    */
   public static final String PERSISTENT_RESERVATIONS_SAVE_DIR = "zaltevo.vAURORADemoSimAPI.sam.advanced.persistentreservations.PersistentReservationsDialogSave_DIR";
   public static final String VOL_GROUP_TREE_STRUCT_KEY = "zaltevo.vAURORADemoSimAPI.sam.configuration.ConfigurationView_TREE_STRUCT";
   public static final String STATE_CAPTURE_DIR_KEY             = "zaltevo.vAURORADemoSimAPI.sam.advanced.statecapture.StateCapture_DIR";
   public static final String DISPLAY_VOLUME_GROUP_SUCCESS_DIALOG_FOR_CV = "zaltevo.vAURORADemoSimAPI.sam.volume.CreateVolumeWizard_VOLUME_GROUP_DIALOG";
   public static final String GATHER_SUPPORT_DATA_DIR_KEY       = "zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata.GatherSupportData_DIR";
   public static final String UNREADABLE_SECTOR_DIR_KEY         = "zaltevo.vAURORADemoSimAPI.sam.advanced.unreadablesectors.UnreadableSectors_DIR";
   public static final String COLLECT_DRIVE_DATA_DIR_KEY        = "zaltevo.vAURORADemoSimAPI.sam.advanced.CollectDriveData_DIR";
   /**
    * The two parallel-download keys point to different dialog paths even though their constant
    * names share a prefix.
    */
   public static final String PARALLELDRIVEDOWNLOAD_PACKAGE_DIR_KEY      = "zaltevo.vAURORADemoSimAPI.sam.advanced.DrivePackageFileChooser_DIR";
   public static final String PARALLELDRIVEDOWNLOAD_SAVELOG_DIR_KEY      = "zaltevo.vAURORADemoSimAPI.sam.advanced.DownloadProgressDialogSave_DIR";
   public static final String DRIVE_CHANNEL_SAVE_DIR            = "zaltevo.vAURORADemoSimAPI.sam.advanced.driveChannel.DriveChannelDetailsDialogSave_DIR";
   /**
    * These startup and default values carry no _DIR suffix.
    */
   public static final String HOST_WIZ_INTRO_DEFAULT            = "zaltevo.vAURORADemoSimAPI.sam.hostwizard.UseStoragePartDefault";
   public static final String AMW_TALP_START_UP_KEY             = "zaltevo.vAURORADemoSimAPI.sam.AMWTALPStartupCheckBox";
   public static final String BUNDLE_ENABLE_FILECHOOSER_DIR_KEY = "zaltevo.vAURORADemoSimAPI.sam.BundleEnableFileChooser_DIR";
   public static final String SIMPLICITY_INITIAL_SETUP_START_UP_KEY = "zaltevo.vAURORADemoSimAPI.sam.samworks.InitialSetupStartupCheckBox";

   public static final String DRIVE_CHANNEL_DIAGNOSTICS_SAVE_DIR_KEY = "zaltevo.vAURORADemoSimAPI.sam.advanced.DriveChannelDiagnosticsSave_DIR";
   public static final String ISCSI_SESSIONS_CONNECTIONS_DIR_KEY = "zaltevo.vAURORADemoSimAPI.sam.advanced.iscsisessions.ISCSISessionsConnections_DIR";
   public static final String ISCSI_STAT_SAVE_DIR_KEY = "zaltevo.vAURORADemoSimAPI.sam.advanced.iscsistatistics.iSCSIStatsSave_DIR";

   /**
    * The divider keys for the configuration and mapping views differ only in the view segment of
    * their path.
    */
   public static final String AMW_PYSICAL_DIVIDER_KEY           = "zaltevo.vAURORADemoSimAPI.sam.configuration.ConfigurationView_DIVIDER_LOCATION";
   public static final String AMW_MAPPING_DIVIDER_KEY           = "zaltevo.vAURORADemoSimAPI.sam.configuration.MappingView_DIVIDER_LOCATION";
   /**
    * These three keys share the AutomaticSupportDataCollection path under main and are told apart
    * by their _ENABLED, _DIR and _EXISTING_PATH endings.
    */
   public static final String SUPPORT_BUNDLE_AUTO_COLLECTION    = "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_ENABLED";
   public static final String SUPPORT_BUNDLE_FILE_PATH          = "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_DIR";
   public static final String SUPPORT_BUNDLE_FILE_EXISTING_PATH = "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDatacollection_EXISTING_PATH";

   /**
    * These two values use the short zaltevo.amw prefix rather than the vAURORADemoSimAPI.sam path.
    */
   public static final String VIEW_TOOLBAR_KEY                  = "zaltevo.amw.View_Toolbar_Key";
   public static final String VIEW_STATUSBAR_KEY                = "zaltevo.amw.View_Statusbar_Key";
   /**
    * It shares the MainFrame path with the window bounds key.
    */
   public static final String AMW_LAST_TAB_KEY                  = "zaltevo.vAURORADemoSimAPI.sam.main.MainFrame_LAST_TAB";

}
