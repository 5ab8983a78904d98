package zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata;

/**
 * The constants in this interface are keys of entries in the underlying
 * resource bundle.  If the resources file is modified, the constant strings
 * below must also be modified.
 */
interface ResourceConstants
{
    String FEATURE_BUNDLE_FOR_ARRAY = "FEATURE_BUNDLE_FOR_ARRAY";
    String ENABLED_BY_DEFAULT = "ENABLED_BY_DEFAULT";
    String DEFAULT_LIMIT = "DEFAULT_LIMIT";
    String KEY_ENABLED_OR_UPGRADED = "KEY_ENABLED_OR_UPGRADED";
    String UPGRADE_LIMIT = "UPGRADE_LIMIT";
    String TOTAL_SNAPSHOTS = "TOTAL_SNAPSHOTS";
    String TOTAL_COPIES = "TOTAL_COPIES";
    String TOTAL_MIRRORS = "TOTAL_MIRRORS";
    /**
     * GatherSupportDataUI looks these two keys up by literal string, not through these constants,
     * so renaming a key means changing both places.
     */
    String NO_FILENAME_WARNING_TITLE = "NO_FILENAME_WARNING_TITLE";
    String NO_FILENAME_WARNING       = "NO_FILENAME_WARNING";
    String TITLE_SEPARATOR        = "TITLE_SEPARATOR";
}
