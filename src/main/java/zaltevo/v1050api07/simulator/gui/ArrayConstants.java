/*
 * Holds fixed configuration data for a storage-array model as static constants: global limits,
 * tree node type names, attribute keys and default attribute values. A static initializer fills
 * two lookup tables. One maps a drive's usable size in whole gigabytes to its raw size. The other
 * maps a controller module code to a ControllerInfo record of per-controller limits, where each
 * record starts from the class-wide MAX_ constants and the initializer overrides only the fields
 * that differ for that module. Callers read limits through static getters: the no-argument ones
 * return the global constants, and the ones taking a module code look the code up in the
 * controller table.
 */
package zaltevo.v1050api07.simulator.gui;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated itself; every
 * value is reached through the class name.
 */
public abstract class ArrayConstants
{
    //Maximum Values
    private static final int MAX_HOT_SPARES               = 15;
    private static final int MAX_TRAYS_PER_ARRAY          = 28;

    private static final int MAX_VOLUMES_PER_VOLUME_GROUP = 256;
    private static final int MAX_VOLUMES                 = 2048;
    private static final int MAX_DRIVES_PER_VOLUME_GROUP  = 30;
    private static final int MAX_HOST_PORTS               = 512;
    private static final int MAX_PARTITIONS               = 64;
    private static final int MAX_VOLUMES_PER_PARTITION    = 32;
    private static final int MAX_SNAPSHOTS                = 1024;
    private static final int MAX_SNAPSHOTS_PER_VOLUME     = 2;
    private static final int MAX_VOLUME_COPIES            = 2048;
    private static final int MAX_VOLUME_COPIES_PER_VOLUME = 2047;
    private static final int MAX_NAME_LENGTH              = 30;
    private static final int MIN_NAME_LENGTH              = 1;
    private static final int MAX_LUN_COUNT                = 256;
    private static final int MAX_MIRRORS                  = 64;

    /**
     * Raw HashMap keyed by controller module code with ControllerInfo values, filled once in the
     * static block; because it is untyped, each per-module getter casts the result of get back to
     * ControllerInfo.
     */
    private static final HashMap m_ControllerMap;

    //Drive usage flags
    public static final int DRIVE_UNUSED     = -1;
    public static final int DRIVE_HOT_SPARE  = 0;
    public static final int DRIVE_USED       = 1;
    public static final String MIXED_DRIVES  = "MIXED";

    public static final double RVM_REPOSITORY_PERCENT = 0.2;

    /**
     * Board codes that isRAID6Supported compares against, ignoring case; DEFAULT_BOARD_TYPE is
     * among them, and each one is also a key in the controller table.
     */
    public static final String [] BOARDS_SUPPORTING_RAID6 = {"3992", "3994", "7091"};

    //TREE STUFF
    //Types
    public static final String ROOT_TYPE           = "ROOT";
    public static final String INTRODUCTION_TYPE   = "INTRODUCTION";
    public static final String CONFIGURATION_TYPE  = "CONFIGURATION";
    public static final String ARRAY_TYPE          = "ARRAY";
    public static final String HARDWARE_TYPE       = "HARDWARE";
    public static final String DRIVE_TRAYS_TYPE    = "DRIVE_TRAYS";
    public static final String TRAY_TYPE           = "TRAY";
    public static final String DRIVE_TYPE          = "DRIVE";
    public static final String ARRAY_MANAGEMENT_TYPE = "ARRAY_MGMT";
    public static final String MAPPINGS_TYPE         = "MAPPINGS";
    public static final String UNDEFINED_MAP_TYPE    = "UNDEFINED_MAPPING";
    public static final String DEFAULT_GROUP_TYPE    = "DEFAULT_GROUP";
    public static final String HOST_GROUP_TYPE       = "HOST_GROUP";
    public static final String HOST_TYPE             = "HOST";
    public static final String MAPPED_VOLUME_TYPE    = "MAPPED_VOLUME";
    public static final String VOLUME_GROUPS_TYPE   = "VOLUME_GROUPS";
    public static final String VOLUME_GROUP_TYPE    = "VOLUME_GROUP";
    public static final String FREE_CAPACITY_TYPE   = "FREE_CAPACITY";
    public static final String VOLUME_TYPE          = "VOLUME";
    public static final String PREMIUM_FEATURES_TYPE = "PREMIUM_FEATURES";
    public static final String REPOSITORY_TYPE       = "REPOSITORY";
    public static final String RVM_TYPE              = "RVM";
    public static final String STORAGE_PARTITIONS_TYPE = "STORAGE_PARTITIONS";

    //Features
    public static final String VOLUME_COPIES_TYPE = "VOLUME_COPIES";
    public static final String VOLUME_COPY_TYPE   = "VOLUME_COPY";

    public static final String SNAPSHOTS_TYPE     = "SNAPSHOTS";
    public static final String SNAPSHOT_TYPE      = "SNAPSHOT";

    //ATTRIBUTES//
    public static final String BASE_VOLUME_ATTR            = "base";
    public static final String BOARD_TYPE_ATTR             = "boardType";
    public static final String SIMPLEX_MODE_ATTR           = "simplexMode";
    public static final String BYPASSED_DRIVE_ATTR         = "bypassedDrive";
    public static final String CTRL_MISWIRE_ATTR	       = "ctrlMiswire";
    public static final String CONTROLLER_ATTR             = "controller";
    public static final String DRIVE_STATUS_ATTR           = "status";
    public static final String DRIVE_COUNT_ATTR            = "drives";
    public static final String DRIVE_ID                    = "model";
    public static final String DRIVE_TRAY_ATTR             = "driveTray";
    public static final String DRIVE_TYPE_ATTR             = "driveType";
    public static final String TRAY_TYPE_ATTR              = "trayType";
    public static final String DRIVE_FDE_CAPABLE           = "fdeCapability";
    public static final String ENABLED_ATTR                = "enabled";
    public static final String FREE_CAPACITY_ATTR          = "freeCapacity";
    public static final String GHOST_VOLUME_ATTR           = "ghostVolumes";
    public static final String GLOBAL_HOT_SPARES_ATTR      = "globalHotSpares";
    public static final String IS_INHERITED_MAPPING_ATTR   = "isInherited";
    public static final String IS_TARGET_VOLUME_ATTR       = "isTarget";
    public static final String LUN_ATTR                    = "lun";
    public static final String MANUFACUTURER_ATTR          = "manufacturer";
    public static final String MAPPING_ATTR                = "mapping";
    public static final String MAX_SNAPS_PER_BASE_ATTR     = "maxsnapperbase";
    public static final String MAX_REMOTE_MIRRORS_ATTR     = "maxRemoteMirrors";
    public static final String NAME_ATTR                   = "name";
    public static final String LABEL_ATTR                  = "label";
    public static final String PARTITIONS_ATTR             = "partitions";
    public static final String PORT_COUNT_ATTR             = "numberOfPorts";
    public static final String HOST_TYPE_INDEX_ATTR        = "hostTypeIndex";
    public static final String RAID_LEVEL_ATTR             = "raidLevel";
    public static final String READ_CACHE_ATTR             = "readCache";
    public static final String REPOSITORY_ATTR             = "repository";
    public static final String SIZE_ATTR                   = "size";
    public static final String STATIC_DRIVE_ATTR           = "static";
    public static final String SOURCE_VOLUME_ATTR          = "source";
    public static final String SUPPORTED_ATTR              = "supported";
    public static final String TARGET_VOLUME_ATTR          = "target";
    public static final String TOTAL_CAPACITY_ATTR         = "totalCapacity";
    public static final String TRAY_HOT_SPARES_ATTR        = "hotSpares";
    public static final String USED_ATTR                   = "used";
    public static final String VENDOR_ATTR                 = "vendor";
    public static final String VOLUME_ATTR                 = "volume";
    public static final String VG_DRIVE_SIZE_ATTR          = "driveSize";
    public static final String VG_SECURITY_TYPE_ATTR       = "securityType";
    public static final String WRITE_CACHE_ATTR            = "writeCache";

    //DEFAULT VALUES//
    public static final String DEFAULT_BOARD_TYPE = "7091";
    public static final String DEFAULT_CONTROLLER = "1";
    public static final String DEFAULT_DRIVE_ID   = "118273FSUM18G";
    public static final String DEFAULT_DRIVE_SIZE = "36";
    public static final String DEFAULT_DRIVE_TRAY = "Span Trays";
    public static final String DEFAULT_DRIVE_TYPE = "FIBRE";
    public static final String DEFAULT_DRIVE_FDE_CAPABILITY = "false";
    public static final String DEFAULT_DRIVES_PER_TRAY = "16";
    public static final String DEFAULT_GROUP_NAME      = "Default Group";
    /**
     * DEFAULT_HOST_NAME and DEFAULT_HOST_GROUP_NAME are HOST_NAME_PREFIX and
     * HOST_GROUP_NAME_PREFIX followed by DEFAULT_NAME.
     */
    public static final String DEFAULT_HOST_NAME       = "H_Untitled";
    public static final String DEFAULT_HOST_GROUP_NAME = "G_Untitled";
    public static final String DEFAULT_LUN             = "0";
    public static final String DEFAULT_MANUFACTURER    = "Seagate";
    public static final String DEFAULT_MAPPING         = "Undefined Mapping";
    public static final String DEFAULT_NAME            = "Untitled";
    public static final String DEFAULT_NUMBER_OF_PORTS = "1";
    public static final String DEFAULT_HOST_TYPE_INDEX = "0";
    public static final String DEFAULT_PARTITIONS      = "2";
    public static final String DEFAULT_MAXSNAPSHOTS    = "1024";
    public static final String DEFAULT_MAXSNAPS_PER_BASE = "16";
    public static final String DEFAULT_MAXMIRRORS      = "128";
    public static final String DEFAULT_RAID_LEVEL      = "0";
    public static final String DEFAULT_USED            = "-1";
    public static final String DEFAULT_VENDOR          = "Engenio";
    public static final String DEFAULT_DRIVE_STATUS    = "Optimal";
    /**
     * The one tray type that getDisplayName rewrites and getCodedString restores.
     */
    public static final String DEFAULT_TRAY_TYPE_ATTR  = "FC4600";
    public static final String DEFAULT_SECURITY_TYPE   = "NONE";
    public static final String HOST_NAME_PREFIX        = "H_";
    public static final String HOST_GROUP_NAME_PREFIX  = "G_";

    /**
     * Equals the length of both two-character prefixes, HOST_NAME_PREFIX and
     * HOST_GROUP_NAME_PREFIX.
     */
    public static final int MAPPING_NAME_OFFSET        = 2;

    /**
     * Same value as RVM_REPOSITORY_PERCENT, but a separate constant, so changing one leaves the
     * other as it is.
     */
    public static final double REPOSITORY_PERCENT      = 0.2;
    public static final String ERROR_INVALID_SETTINGS  = "settings are invalid. Please correct them and try again.";
    public static final int MIN_VOLUME_SIZE            = 0;

    //RAW CAPACITY
    public static final double RAW_CAPACITY_INCREASE_PERCENT = 1.02;
    /**
     * 2^30 = 1,073,741,824 bytes; the long suffixes keep the multiplication in long arithmetic.
     */
    public static final long ONE_GIGABYTE                    = 1024l * 1024l * 1024l;
    /**
     * Maps usable size in whole ONE_GIGABYTE units to raw size in the same units; the keys are
     * Long, so a lookup must pass a long or Long, because an Integer key would never match.
     */
    private static HashMap<Long, Double> m_DriveUsableRawCapacityMap;

    /**
     * Runs once when the class is initialized; it must assign the final m_ControllerMap exactly
     * once, and it fills both tables before any getter can read them.
     */
    static
    {
        m_DriveUsableRawCapacityMap = new HashMap<Long, Double>();
        // The l suffix autoboxes each key to Long, matching the map's key type and the long that
        // getRawCapacity looks up.
        m_DriveUsableRawCapacityMap.put(36l, 36.72);
        m_DriveUsableRawCapacityMap.put(73l, 74.46000000000001);
        m_DriveUsableRawCapacityMap.put(136l, 146.0);
        m_DriveUsableRawCapacityMap.put(279l, 300.0);
        m_DriveUsableRawCapacityMap.put(418l, 450.0);
        m_DriveUsableRawCapacityMap.put(698l, 750.0);
        m_DriveUsableRawCapacityMap.put(931l, 1000.0);

        // Each entry starts with the global defaults, and only the fields assigned after it
        // differ; "4884", for example, sets no volume or snapshot limits, so
        // getMaxVolumesPerArray("4884") returns 2048 and getMaxSnapshotsPerVolume("4884") returns
        // 2.
        m_ControllerMap = new HashMap<String, ControllerInfo>();

        // One variable is reused: each put stores the current object, and the next new only
        // replaces the local reference, so entries already stored are unaffected.
        ControllerInfo ctrlInfo;

        // The enclosing class may assign the nested class's private fields directly, which is how
        // these overrides are written.
        ctrlInfo = new ControllerInfo("2330");
    	ctrlInfo.mi_MaxVolumes           = 2048;
      	ctrlInfo.mi_MaxVolumeCopies      = 2048;
      	ctrlInfo.mi_MaxVolumeCopiesPerVolume = 256;
      	ctrlInfo.mi_MaxSnapShotsPerVolume = 16;
    	ctrlInfo.mi_MaxPartitions        = 128;
    	ctrlInfo.mi_MaxVolumesPerPartition = 256;
    	ctrlInfo.mi_MaxLunCount            = 256;
    	ctrlInfo.mi_MaxMirrors           = 64;
    	ctrlInfo.mi_IsAuroraCtrlModule   = true;
        m_ControllerMap.put("2330", ctrlInfo);

        ctrlInfo = new ControllerInfo("4980");
    	ctrlInfo.mi_MaxVolumes           = 2048;
      	ctrlInfo.mi_MaxVolumeCopies      = 2048;
      	ctrlInfo.mi_MaxVolumeCopiesPerVolume = 256;
    	ctrlInfo.mi_MaxPartitions        = 128;
    	ctrlInfo.mi_MaxVolumesPerPartition = 256;
    	ctrlInfo.mi_MaxLunCount            = 256;
    	ctrlInfo.mi_MaxMirrors           = 64;
    	ctrlInfo.mi_IsAuroraCtrlModule   = true;
        m_ControllerMap.put("4980", ctrlInfo);

        ctrlInfo = new ControllerInfo("7091");
    	ctrlInfo.mi_MaxVolumes           = 2048;
    	ctrlInfo.mi_MaxSnapShots          = 1024;
    	ctrlInfo.mi_MaxSnapShotsPerVolume = 16;
      	ctrlInfo.mi_MaxVolumeCopies      = 2047;
      	ctrlInfo.mi_MaxVolumeCopiesPerVolume = 256;
    	ctrlInfo.mi_MaxPartitions        = 512;
    	ctrlInfo.mi_MaxVolumesPerPartition = 256;
    	ctrlInfo.mi_MaxLunCount            = 256;
    	ctrlInfo.mi_MaxMirrors           = 128;
    	ctrlInfo.mi_IsAuroraCtrlModule   = true;
        m_ControllerMap.put("7091", ctrlInfo);

        // This entry and the others below without the flag never set mi_IsAuroraCtrlModule, so
        // isAuroraCtrlModule returns the constructor's false for them.
        ctrlInfo = new ControllerInfo("1932");
    	ctrlInfo.mi_MaxVolumes           = 256;
    	ctrlInfo.mi_MaxSnapShots          = 128;
    	ctrlInfo.mi_MaxSnapShotsPerVolume = 8;
      	ctrlInfo.mi_MaxVolumeCopies      = 256;
      	ctrlInfo.mi_MaxVolumeCopiesPerVolume = 256;
    	ctrlInfo.mi_MaxPartitions        = 32;
    	ctrlInfo.mi_MaxVolumesPerPartition = 32;
    	ctrlInfo.mi_MaxLunCount            = 32;
    	ctrlInfo.mi_MaxMirrors           = 64;
        m_ControllerMap.put("1932", ctrlInfo);

        ctrlInfo = new ControllerInfo("1333");
    	ctrlInfo.mi_MaxVolumes           = 256;
    	ctrlInfo.mi_MaxSnapShots          = 128;
    	ctrlInfo.mi_MaxSnapShotsPerVolume = 8;
      	ctrlInfo.mi_MaxVolumeCopies      = 256;
      	ctrlInfo.mi_MaxVolumeCopiesPerVolume = 256;
    	ctrlInfo.mi_MaxPartitions        = 32;
    	ctrlInfo.mi_MaxVolumesPerPartition = 32;
    	ctrlInfo.mi_MaxLunCount            = 32;
    	ctrlInfo.mi_MaxMirrors           = 64;
        m_ControllerMap.put("1333", ctrlInfo);

        ctrlInfo = new ControllerInfo("1331");
    	ctrlInfo.mi_MaxVolumes           = 256;
    	ctrlInfo.mi_MaxSnapShots          = 128;
    	ctrlInfo.mi_MaxSnapShotsPerVolume = 8;
      	ctrlInfo.mi_MaxVolumeCopies      = 256;
      	ctrlInfo.mi_MaxVolumeCopiesPerVolume = 256;
    	ctrlInfo.mi_MaxPartitions        = 32;
    	ctrlInfo.mi_MaxVolumesPerPartition = 32;
    	ctrlInfo.mi_MaxLunCount            = 32;
    	ctrlInfo.mi_MaxMirrors           = 64;
        m_ControllerMap.put("1331", ctrlInfo);

        ctrlInfo = new ControllerInfo("1332");
    	ctrlInfo.mi_MaxVolumes           = 256;
    	ctrlInfo.mi_MaxSnapShots          = 128;
    	ctrlInfo.mi_MaxSnapShotsPerVolume = 8;
      	ctrlInfo.mi_MaxVolumeCopies      = 256;
      	ctrlInfo.mi_MaxVolumeCopiesPerVolume = 256;
    	ctrlInfo.mi_MaxPartitions        = 32;
    	ctrlInfo.mi_MaxVolumesPerPartition = 32;
    	ctrlInfo.mi_MaxLunCount            = 32;
    	ctrlInfo.mi_MaxMirrors           = 64;
        m_ControllerMap.put("1332", ctrlInfo);

        ctrlInfo = new ControllerInfo("3992");
    	ctrlInfo.mi_MaxVolumes           = 1024;
    	ctrlInfo.mi_MaxSnapShots          = 512;
    	ctrlInfo.mi_MaxSnapShotsPerVolume = 8;
      	ctrlInfo.mi_MaxVolumeCopies      = 1023;
    	ctrlInfo.mi_MaxPartitions        = 128;
    	ctrlInfo.mi_MaxVolumesPerPartition = 256;
    	ctrlInfo.mi_MaxLunCount            = 256;
    	ctrlInfo.mi_MaxMirrors           = 64;
    	ctrlInfo.mi_IsAuroraCtrlModule   = true;
        m_ControllerMap.put("3992", ctrlInfo);

        ctrlInfo = new ControllerInfo("3994");
    	ctrlInfo.mi_MaxVolumes           = 1024;
    	ctrlInfo.mi_MaxSnapShots          = 512;
    	ctrlInfo.mi_MaxSnapShotsPerVolume = 8;
      	ctrlInfo.mi_MaxVolumeCopies      = 1023;
    	ctrlInfo.mi_MaxPartitions        = 128;
    	ctrlInfo.mi_MaxVolumesPerPartition = 256;
    	ctrlInfo.mi_MaxLunCount            = 256;
    	ctrlInfo.mi_MaxMirrors           = 64;
    	ctrlInfo.mi_IsAuroraCtrlModule   = true;
        m_ControllerMap.put("3994", ctrlInfo);

        // No snapshot or copy limits are set here, so they come from the globals: 1024 snapshots,
        // 2 per volume, 2048 copies and 2047 copies per volume.
        ctrlInfo = new ControllerInfo("2822");
    	ctrlInfo.mi_MaxVolumes           = 1024;
    	ctrlInfo.mi_MaxPartitions        = 128;
    	ctrlInfo.mi_MaxVolumesPerPartition = 256;
    	ctrlInfo.mi_MaxLunCount            = 256;
    	ctrlInfo.mi_MaxMirrors           = 64;
        m_ControllerMap.put("2822", ctrlInfo);

        ctrlInfo = new ControllerInfo("2882");
    	ctrlInfo.mi_MaxVolumes           = 1024;
    	ctrlInfo.mi_MaxPartitions        = 128;
    	ctrlInfo.mi_MaxVolumesPerPartition = 256;
    	ctrlInfo.mi_MaxLunCount            = 256;
    	ctrlInfo.mi_MaxMirrors           = 64;
        m_ControllerMap.put("2882", ctrlInfo);

        ctrlInfo = new ControllerInfo("4884");
    	ctrlInfo.mi_MaxPartitions        = 128;
    	ctrlInfo.mi_MaxVolumesPerPartition = 256;
    	ctrlInfo.mi_MaxLunCount            = 256;
    	ctrlInfo.mi_MaxMirrors           = 64;
        m_ControllerMap.put("4884", ctrlInfo);

        ctrlInfo = new ControllerInfo("5884");
    	ctrlInfo.mi_MaxPartitions        = 128;
    	ctrlInfo.mi_MaxVolumesPerPartition = 256;
    	ctrlInfo.mi_MaxLunCount            = 256;
    	ctrlInfo.mi_MaxMirrors           = 64;
        m_ControllerMap.put("5884", ctrlInfo);

        ctrlInfo = new ControllerInfo("6091");
    	ctrlInfo.mi_MaxVolumes           = 2048;
    	ctrlInfo.mi_MaxSnapShots = 1024;
    	ctrlInfo.mi_MaxSnapShotsPerVolume = 16;
      	ctrlInfo.mi_MaxVolumeCopies = 2047;
    	ctrlInfo.mi_MaxPartitions = 512;
    	ctrlInfo.mi_MaxVolumesPerPartition = 256;
    	ctrlInfo.mi_MaxLunCount = 256;
    	ctrlInfo.mi_MaxMirrors = 128;
    	ctrlInfo.mi_IsAuroraCtrlModule = true;
        m_ControllerMap.put("6091", ctrlInfo);

        // Volume counts are not overridden, so this module reports 2048 volumes alongside only 32
        // volumes per partition.
        ctrlInfo = new ControllerInfo("1532");
    	ctrlInfo.mi_MaxPartitions = 128;
    	ctrlInfo.mi_MaxVolumesPerPartition = 32;
    	ctrlInfo.mi_MaxLunCount = 32;
    	ctrlInfo.mi_MaxMirrors = 64;
        m_ControllerMap.put("1532", ctrlInfo);
    }

    /**
     * On a table hit, returns the listed raw size times 2^30: 36 GiB, or 38,654,705,664 bytes,
     * gives 36.72 * 1,073,741,824, truncated to 39,427,799,777. Otherwise returns the byte count
     * times 1.02, so 100 GiB gives roughly 109.5 billion bytes. A null argument throws
     * NullPointerException on unboxing.
     */
    public static long getRawCapacity(Long usableCapacity)
    {
        // Integer division truncates, so 36.9 GiB also uses key 36, and anything under one full
        // unit gives key 0, which is not in the table and takes the 1.02 path.
        long capacity = usableCapacity/ONE_GIGABYTE;
        if (m_DriveUsableRawCapacityMap.containsKey(capacity))
         {
            double rCapacity = m_DriveUsableRawCapacityMap.get(capacity).doubleValue();
            // The int product 1,073,741,824 fits in an int, and the multiplication is done in
            // double, so the fraction is kept until the cast truncates it.
            rCapacity *= 1024 * 1024 * 1024;
            return (long)rCapacity;
        }
        else
        {
            // Uses the exact byte count rather than the truncated capacity, so the part below a
            // whole unit is kept.
            double rCapacity = usableCapacity.longValue();
            rCapacity *= RAW_CAPACITY_INCREASE_PERCENT;
            return (long)rCapacity;
        }
    }

    /**
     * Returns the table's keys as strings in ascending numeric order; sorting the Long values
     * before converting matters, because sorted as text "136" would come before "36".
     */
    public static String[] getDriveUsableCapacities()
    {
        // A HashMap's keySet order is unspecified, hence the sort below.
        Long[] capacities = m_DriveUsableRawCapacityMap.keySet().toArray(new Long[0]);
        String[] figStrings = new String[capacities.length];

        Arrays.sort(capacities);

        for (int i = 0; i < capacities.length; i++)
            figStrings[i] = capacities[i].toString();

        return figStrings;
    }

    public static int getMaxHotSpares()
    {
        return MAX_HOT_SPARES;
    }

    public static int getMaxTraysPerArray()
    {
        return MAX_TRAYS_PER_ARRAY;
    }

    /**
     * ctrlModule must be a key put in the static block; for any other code, null included, get
     * returns null and reading the field throws NullPointerException.
     */
    public static int getMaxVolumesPerArray(String ctrlModule)
    {
    	ControllerInfo ctrlInfo = (ControllerInfo)m_ControllerMap.get(ctrlModule);
        return ctrlInfo.mi_MaxVolumes;
    }

    /**
     * Same lookup and precondition as getMaxVolumesPerArray; "7091" gives 512, while the
     * no-argument getMaxPartitions gives the global 64.
     */
    public static int getMaxPartitions(String ctrlModule)
    {
    	ControllerInfo ctrlInfo = (ControllerInfo)m_ControllerMap.get(ctrlModule);
        return ctrlInfo.mi_MaxPartitions;
    }

    /**
     * Same lookup and precondition; modules that do not override it report the global 32.
     */
    public static int getMaxVolumesPerPartition(String ctrlModule)
    {
    	ControllerInfo ctrlInfo = (ControllerInfo)m_ControllerMap.get(ctrlModule);
        return ctrlInfo.mi_MaxVolumesPerPartition;
    }

    /**
     * Same lookup and precondition; modules that do not override it report the global 64.
     */
    public static int getMaxMirrors(String ctrlModule)
    {
    	ControllerInfo ctrlInfo = (ControllerInfo)m_ControllerMap.get(ctrlModule);
        return ctrlInfo.mi_MaxMirrors;
    }

    public static int getMaxVolumesPerVolumeGroup()
    {
        return MAX_VOLUMES_PER_VOLUME_GROUP;
    }

    public static int getMaxDrivesPerVolumeGroup()
    {
        return MAX_DRIVES_PER_VOLUME_GROUP;
    }

    public static int getMaxHostPorts()
    {
        return MAX_HOST_PORTS;
    }

    /**
     * Global value only, independent of any controller; it is also the value each ControllerInfo
     * starts with before overrides.
     */
    public static int getMaxPartitions()
    {
        return MAX_PARTITIONS;
    }

    /**
     * Global limit; the overload taking a module code can differ, such as 512 for "3992".
     */
    public static int getMaxSnapshots()
    {
        return MAX_SNAPSHOTS;
    }

    /**
     * Same lookup and precondition as the other per-module getters.
     */
    public static int getMaxSnapshots(String ctrlModule)
    {
    	ControllerInfo ctrlInfo = (ControllerInfo)m_ControllerMap.get(ctrlModule);
        return ctrlInfo.mi_MaxSnapShots;
    }

    /**
     * Returns 2, which is also what a module without its own per-volume snapshot limit reports.
     */
    public static int getMaxSnapshotsPerVolume()
    {
        return MAX_SNAPSHOTS_PER_VOLUME;
    }

    public static int getMaxSnapshotsPerVolume(String ctrlModule)
    {
    	ControllerInfo ctrlInfo = (ControllerInfo)m_ControllerMap.get(ctrlModule);
        return ctrlInfo.mi_MaxSnapShotsPerVolume;
    }

    public static int getMaxVolumeCopies()
    {
        return MAX_VOLUME_COPIES;
    }

    /**
     * Same lookup and precondition; "3992" and "3994" give 1023.
     */
    public static int getMaxVolumeCopies(String ctrlModule)
    {
    	ControllerInfo ctrlInfo = (ControllerInfo)m_ControllerMap.get(ctrlModule);
        return ctrlInfo.mi_MaxVolumeCopies;
    }

    public static int getMaxVolumeCopiesPerVolume()
    {
        return MAX_VOLUME_COPIES_PER_VOLUME;
    }

    /**
     * Same lookup and precondition; modules that do not override it report the global 2047.
     */
    public static int getMaxVolumeCopiesPerVolume(String ctrlModule)
    {
    	ControllerInfo ctrlInfo = (ControllerInfo)m_ControllerMap.get(ctrlModule);
        return ctrlInfo.mi_MaxVolumeCopiesPerVolume;
    }

    /**
     * Same lookup and precondition; false for any registered module whose entry never sets the
     * flag.
     */
    public static boolean isAuroraCtrlModule(String ctrlModule)
    {
    	ControllerInfo ctrlInfo = (ControllerInfo)m_ControllerMap.get(ctrlModule);
        return ctrlInfo.mi_IsAuroraCtrlModule;
    }

    /**
     * Linear scan of BOARDS_SUPPORTING_RAID6, ignoring case; returns false for any code not
     * listed, and a null boardType throws NullPointerException at the first comparison.
     */
    public static boolean isRAID6Supported(String boardType)
    {
        for(String boardName : BOARDS_SUPPORTING_RAID6)
        {
            if (boardType.equalsIgnoreCase(boardName))
                return true;
        }

        return false;
    }

    /**
     * Same lookup and precondition; modules that do not override it report 256.
     */
    public static int getMaxLunCount(String ctrlModule)
    {
    	ControllerInfo ctrlInfo = (ControllerInfo)m_ControllerMap.get(ctrlModule);
        return ctrlInfo.mi_MaxLunCount;
    }


    /**
     * Fixed bounds of 1 and 30 characters; these getters only return them, so how they are
     * enforced is up to callers.
     */
    public static int getMaxNameLength()
    {
        return MAX_NAME_LENGTH;
    }

    public static int getMinNameLength()
    {
        return MIN_NAME_LENGTH;
    }

    /**
     * Maps one tray code to a longer label and passes every other value through unchanged;
     * getCodedString reverses it, so a round trip returns the original code. The comparison is
     * case-sensitive, and a null argument throws NullPointerException.
     */
    public static String getDisplayName(String trayType)
    {
        if (trayType.equals("FC4600"))
            return "FC4600 (Wrigley)";
        else
            return trayType;
    }

    /**
     * Reverses getDisplayName; any string other than that one label is returned as given.
     */
    public static String getCodedString(String displayName)
    {
        if (displayName.equals("FC4600 (Wrigley)"))
            return "FC4600";
        else
            return displayName;
    }

    /**
     * Record of per-controller limits; the type is public, but its fields are private and set only
     * by its constructor and the enclosing class's static block.
     */
    public static class ControllerInfo
    {
    	private String mi_ControllerType;
    	private int mi_MaxVolumes;
    	private int mi_MaxSnapShots;
    	private int mi_MaxSnapShotsPerVolume;
    	private int mi_MaxVolumeCopies;
    	private int mi_MaxVolumeCopiesPerVolume;
    	private int mi_MaxPartitions;
    	private int mi_MaxVolumesPerPartition;
    	private int mi_MaxLunCount;
    	private int mi_MaxMirrors;
    	private boolean mi_IsAuroraCtrlModule;

    	/**
    	 * Fills every limit from the class-wide MAX_ constants, so an entry that overrides nothing
    	 * still has complete values; the flag starts false.
    	 */
    	public ControllerInfo(String ctrlModuleType)
    	{
    		mi_ControllerType    = ctrlModuleType;
	    	mi_MaxVolumes        = MAX_VOLUMES;
	    	mi_MaxSnapShots      = MAX_SNAPSHOTS;
	    	mi_MaxSnapShotsPerVolume   = MAX_SNAPSHOTS_PER_VOLUME;
	    	mi_MaxVolumeCopies   = MAX_VOLUME_COPIES;
	    	mi_MaxVolumeCopiesPerVolume = MAX_VOLUME_COPIES_PER_VOLUME;
    		mi_MaxPartitions     = MAX_PARTITIONS;
    		mi_MaxVolumesPerPartition  = MAX_VOLUMES_PER_PARTITION;
    		mi_MaxLunCount       = MAX_LUN_COUNT;
	    	mi_MaxMirrors        = MAX_MIRRORS;
	    	mi_IsAuroraCtrlModule = false;
    	}
    }
}
