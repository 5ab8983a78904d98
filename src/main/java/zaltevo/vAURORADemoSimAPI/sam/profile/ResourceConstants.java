/*
 * Holds resource-bundle keys for the profile panel and the profile summary panel as string
 * constants, each value spelled the same as its constant name. Resource implements this interface,
 * so the keys are in scope there, and Resource.getString looks each one up in the ProfileStrings
 * bundle.
 */
package zaltevo.vAURORADemoSimAPI.sam.profile;

/**
 * Package-private, so only classes in this package can use these keys; fields declared in an
 * interface are implicitly public, static and final.
 */
interface ResourceConstants
{
    // Constants for the profile panel
    String PROFILE_NUM_VOLUMES_PER_PARTITION            = "PROFILE_NUM_VOLUMES_PER_PARTITION";
    String PROFILE_NUM_PARTITIONS_ALLOWED               = "PROFILE_NUM_PARTITIONS_ALLOWED";
    String PROFILE_NUM_PARTITIONS                       = "PROFILE_NUM_PARTITIONS";
    String PROFILE_NUM_DRIVE_TRAYS                      = "PROFILE_NUM_DRIVE_TRAYS";
    String PROFILE_NUM_DRIVE_TRAYS_ALLOWED              = "PROFILE_NUM_DRIVE_TRAYS_ALLOWED";
    String PROFILE_NUM_VOLUMES_ALLOWED                  = "PROFILE_NUM_VOLUMES_ALLOWED";

    // Constants for the profile summary panel
    String PROFILE_SUMMARY_SNAPSHOTS                       = "PROFILE_SUMMARY_SNAPSHOTS";
    String PROFILE_SUMMARY_RVM                             = "PROFILE_SUMMARY_RVM";
    String PROFILE_SUMMARY_VOLUME_COPY                     = "PROFILE_SUMMARY_VOLUME_COPY";
    String PROFILE_SUMMARY_MIXED_DRIVE_TYPES               = "PROFILE_SUMMARY_MIXED_DRIVE_TYPES";
    String PROFILE_SUMMARY_PARTITIONING                    = "PROFILE_SUMMARY_PARTITIONING";
    String PROFILE_SUMMARY_NUM_SNAPSHOTS                   = "PROFILE_SUMMARY_NUM_SNAPSHOTS";
    String PROFILE_SUMMARY_NUM_SNAPSHOTS_ALLOWED           = "PROFILE_SUMMARY_NUM_SNAPSHOTS_ALLOWED";
    String PROFILE_SUMMARY_NUM_SNAPSHOTS_PER_BASE          = "PROFILE_SUMMARY_NUM_SNAPSHOTS_PER_BASE";
    String PROFILE_SUMMARY_NUM_MIRRORS                     = "PROFILE_SUMMARY_NUM_MIRRORS";
    String PROFILE_SUMMARY_NUM_MIRRORS_ALLOWED             = "PROFILE_SUMMARY_NUM_MIRRORS_ALLOWED";
    String PROFILE_SUMMARY_NUM_COPY_PAIRS                  = "PROFILE_SUMMARY_NUM_COPY_PAIRS";
    String PROFILE_SUMMARY_NUM_COPY_PAIRS_ALLOWED          = "PROFILE_SUMMARY_NUM_COPY_PAIRS_ALLOWED";
    /**
     * The string value, not the constant name, must match an entry in the bundle, so a constant
     * can be renamed only if its value is kept.
     */
    String PROFILE_SUMMARY_RVM_ACTIVATED                      = "PROFILE_SUMMARY_RVM_ACTIVATED";
    String PROFILE_SUMMARY_RVM_DEACTIVATED                      = "PROFILE_SUMMARY_RVM_DEACTIVATED";
    String PROFILE_SUMMARY_TAB                                  = "PROFILE_SUMMARY_TAB";

    /**
     * Resource.getChar reads a single character for a key, which fits a mnemonic entry such as the
     * second key here.
     */
    String SAVE_PROFILE_SUMMARY_CHECK_BOX  = "SAVE_PROFILE_SUMMARY_CHECK_BOX";
    String SAVE_PROFILE_SUMMARY_CHECK_BOX_MNEMONIC = "SAVE_PROFILE_SUMMARY_CHECK_BOX_MNEMONIC";
}
