package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.IOInterfaceType;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.SecurityType;

import java.util.MissingResourceException;

/**
 * This class implements a simulator bundle create utility.  To create a simulator
 * bundle using one of the default configurations, simply run this program without
 * any parameters such as follows:
 *
 *   java zaltevo.v1050api07.simulator.CreateBundleFromProperties
 *
 * The objects that comprise the simulator bundle will be serialized and stored
 * to a DAT file.
 * 
 * The following additional parameters are optional:
 *     The first parameter is used to specify the property file name that contains
 *     the setup for the custom bundle.  The property file should use the following
 *     syntax:
 *
 *     NUMBER_OF_DRIVE_TRAYS=3
 *     DRIVES_PER_TRAY=12
 *     CREATE_BYPASSED_DRIVE=false
 *     SNAPSHOT_ENABLED=true
 *     NUMBER_OF_VOLUME_GROUPS=2
 *
 *     VG_1_NUMBER_OF_VOLUMES=2
 *     VG_1_VOLUME_1_SIZE=2
 *     VG_1_VOLUME_1_NAME=Array00-01
 *     VG_1_VOLUME_2_SIZE=62
 *     VG_1_VOLUME_2_NAME=Array00-02
 *     VG_1_RAID_LEVEL=5
 *
 *     VG_2_NUMBER_OF_VOLUMES=1
 *     VG_2_VOLUME_1_SIZE=72
 *     VG_2_VOLUME_1_NAME=Array00-03
 *     VG_2_RAID_LEVEL=5
 *
 *     HOST_GROUP_1_NAME=Host Group 0
 *     HOST_GROUP_1_MAPS=0
 *     HOST_GROUP_2_NAME=Host Group 1
 *     HOST_GROUP_2_MAPS=1
 *
 *     HOST_1_NAME=My Host
 *     HOST_1_VOLUME_MAPS=2
 *     HOST_2_NAME=Your Host
 *     HOST_2_GROUP=2
 *
 *     DRIVE_TRAY_0_TYPE=FC4600
 *     DRIVE_TRAY_1_TYPE=FC4400
 *     DRIVE_TRAY_2_TYPE=FC4600
 *
 *     SNAPSHOT_1_BASE_VOLUME=Array00-01
 *     SNAPSHOT_1_REPOSITORY_VOLUME_GROUP=1
 *
 *     VOLUME_COPY_ENABLED=false
 *
 *     DRIVE_11_SIZE=279
 *     DRIVE_12_SIZE=279
 *
 *     VG_1_USING_DRIVE_OF_SIZE=136
 *     VG_1_NUMBER_OF_DRIVES=9
 *
 *     VG_2_USING_DRIVE_OF_SIZE=279
 *     VG_2_NUMBER_OF_DRIVES=6
 *
 * Volume groups and volumes are numbered from 1, sizes are whole gigabytes and maps list volume
 * indexes. 5884_default.properties, the default configuration, holds every key this reads.
 *
 * The second parameter can be used to specify the customization property file
 * for the array model.
 *
 * Any further parameters are joined, separated by spaces, to form the array name.
 * The bundle is stored to a DAT file named after the first parameter.
 *
 */
public class CreateBundleFromProperties extends CreateDemoBundle
{
   // Constructor
   public CreateBundleFromProperties() {
   } // CreateBundleFromProperties ctor
   
   /**
    * The application entry point.
    * 
    * @param args first argument is the array configuration file
    *        second argument is the array model customization file
    *        subsequent arguments are used to produce the array name
    */
   public static void main( String[] args )
   {
      CreateBundleFromProperties cfgProperties = new CreateBundleFromProperties();
      
      // override the default configuration file.
      if( args.length > 0 )
         cfgProperties.m_ArrayConfigFile = args[0];
      
      // override the default customization file.
      if( args.length > 1 )
         cfgProperties.m_CustomizeFile = args[1];
      
      // override the default array name.
      if( args.length > 2 )
      {
         // merge all remaining arguments into the array name.
         cfgProperties.m_ArrayName = new String();
         // Arguments from the third on are joined with single spaces and no trailing space. {cfg,
         // cust, "Test", "Array"} gives "Test Array".
         for( int i=2; i<args.length; i++ )
         {
            cfgProperties.m_ArrayName += args[i];
            if( i+1<args.length )
               cfgProperties.m_ArrayName += " ";
         } // for arguments
      } // more than two parameters
      
      // initialize the custom setup
      cfgProperties.getProperties();

      System.out.println( "CreateCustomBundle - creating object graph." );
      // Any exception from building or writing prints its message and ends the process with status
      // 1.
      try
      {
         // build the bundle configuration.
         cfgProperties.buildCustomBundle();
         
         // define the output bundle file name.
         cfgProperties.m_BundleFileName = cfgProperties.m_ArrayConfigFile + ".dat";
         
         // write the bundle to a file.
         System.out.println( "CreateCustomBundle - writing graph to file " + cfgProperties.m_BundleFileName );
         cfgProperties.writeBundleToFile( cfgProperties.m_BundleFileName );

         System.out.println( "CreateCustomBundle - done.\n\n" );
      } // try
      catch( Exception ex )
      {
         // display the error message.
         System.out.println( ex.getMessage() );
         System.exit( 1 );
      } // catch
      
   } // main

   // Get configuration property settings.
   public void getProperties()
   {
      // This must run before any getter, since they all read m_ArrayResource.
      try
      {
         // The array configuration file is required. If it cannot be found, the process exits with
         // status 1.
         m_ArrayResource = new Resource( m_ArrayConfigFile );
      } // try
      catch( MissingResourceException mre )
      {
         System.out.println( "Error loading Array Customization file: " + m_ArrayConfigFile + ".properties" );
         System.out.println( mre.getLocalizedMessage() );
         System.exit( 1 );
      } // catch

      // Attempt to load an array model customization file.
      try
      {
         // The customization file is optional. loadCustomize runs only after it loads, and a
         // MissingResourceException from either call leaves the default setup.
         m_CustomizeResource = new Resource( m_CustomizeFile );
         loadCustomize();
      } // try
      catch( MissingResourceException mre )
      {
         System.out.println( "Customization file not found, using default setup." );
      } // catch
   } // getProperties

   // Bundle Properties

   public int getDriveTrayCount()
   {
      return m_ArrayResource.getInt( "NUMBER_OF_DRIVE_TRAYS" );
   } // getDriveTrayCount

   public String getControllerType()
   {
      return m_ArrayResource.getString( "CONTROLLER_TYPE" );
   } // getControllerType

   public int getDrivesPerTray( int TrayIndex )
   {
      // The tray index is ignored, so every tray gets the same DRIVES_PER_TRAY value.
      return m_ArrayResource.getInt( "DRIVES_PER_TRAY" );
   } // getDrivesPerTray

   public long getDriveSize( int DriveIndex )
   {
      // Sizes are keyed by slot within a tray, 1-based, so every tray repeats the same
      // DRIVE_n_SIZE entries. With 12 drives per tray, drive index 14 gives 14 % 12 + 1 = 3 and
      // reads DRIVE_3_SIZE. m_DrivesPerTray must be nonzero or the modulo throws
      // ArithmeticException.
      return Long.parseLong( m_ArrayResource.getString( "DRIVE_" + String.valueOf((DriveIndex%m_DrivesPerTray)+1) + "_SIZE" ) );
   } // getDriveSize

   public boolean getDriveHotSpare( int DriveIndex )
   {
      // Unlike drive sizes, hot-spare keys are numbered across the whole array without wrapping
      // per tray. Drive index 14 reads DRIVE_15_HOTSPARE. Any value other than "true" (ignoring
      // case) means false.
      String hotSpareStr = m_ArrayResource.getString( "DRIVE_" + String.valueOf(DriveIndex+1) + "_HOTSPARE" );
      if( hotSpareStr != null )
         return Boolean.valueOf( hotSpareStr ).booleanValue();
      else
         return false;
   } // getDriveHotSpare
   
   // TODO: need to rationalize the simulator.properties file
   public boolean getDriveFdeCapable( int DriveIndex )
   {
      // FDE capability is always false, whatever the properties say.
      return false;
   } // getDriveFdeCapable

   public boolean getDefaultWriteCacheEnabled()
   {
      return m_ArrayResource.getBoolean( "DEFAULT_WRITE_CACHE_ENABLED" );
   } // getDefaultWriteCacheEnabled

   public boolean getDefaultReadCacheEnabled()
   {
      return m_ArrayResource.getBoolean( "DEFAULT_READ_CACHE_ENABLED" );
   } // getDefaultReadCacheEnabled

   public int getDefaultSegmentSize()
   {
      return m_ArrayResource.getInt( "DEFAULT_SEGMENT_SIZE" );
   } // getDefaultSegmentSize

   public int getDefaultRaidLevel()
   {
      return m_ArrayResource.getInt( "DEFAULT_RAID_LEVEL" );
   } // getDefaultRaidLevel

   public int getVolumeGroupCount()
   {
      return m_ArrayResource.getInt( "NUMBER_OF_VOLUME_GROUPS" );
   } // getVolumeGroupCount

   public int getVolumeGroupDriveCount( int VolumeGroupIndex )
   {
      return m_ArrayResource.getInt( "VG_"+VolumeGroupIndex+"_NUMBER_OF_DRIVES" );
   } // getVolumeGroupDriveCount

   public int getVolumeGroupDriveSize( int VolumeGroupIndex )
   {
      return m_ArrayResource.getInt( "VG_"+VolumeGroupIndex+"_USING_DRIVE_OF_SIZE" );
   } // getVolumeGroupDriveSize

   public int getVolumeGroupVolumeCount( int VolumeGroupIndex )
   {
      return m_ArrayResource.getInt( "VG_"+VolumeGroupIndex+"_NUMBER_OF_VOLUMES" );
   } // getVolumeGroupVolumeCount

   public int getVolumeGroupRaidLevel( int VolumeGroupIndex )
   {
      int volumeGroupRaidLevel = 0;
      // A missing RAID level gives 0. It does not use DEFAULT_RAID_LEVEL.
      String raidLevelStr = m_ArrayResource.getString( "VG_"+VolumeGroupIndex+"_RAID_LEVEL" );
      if( raidLevelStr != null )
         volumeGroupRaidLevel = Integer.parseInt( raidLevelStr );
      return volumeGroupRaidLevel;
   } // getVolumeGroupRaidLevel

   public String getVolumeGroupLabel( int VolumeGroupIndex )
   {
      // The label is the index itself written as a decimal string.
      return Integer.toString( VolumeGroupIndex );
   } // getVolumeGroupLabel

   public long getVolumeSize( int VolumeGroupIndex, int VolumeIndex )
   {
      return m_ArrayResource.getLong( "VG_" + VolumeGroupIndex + "_VOLUME_" + VolumeIndex + "_SIZE" );
   } // getVolumeSize

   public String getVolumeName( int VolumeGroupIndex, int VolumeIndex )
   {
      return m_ArrayResource.getString( "VG_" + VolumeGroupIndex + "_VOLUME_" + VolumeIndex + "_NAME" );
   } // getVolumeName

   public boolean getReadCacheEnabled( int VolumeGroupIndex, int VolumeIndex )
   {
      String readCache = m_ArrayResource.getString( "VG_" + VolumeGroupIndex + "_VOLUME_" + VolumeIndex + "_READ_CACHE_ENABLED" );
      // An unset per-volume read cache flag falls back to the array-wide
      // DEFAULT_READ_CACHE_ENABLED.
      if( readCache != null )
         return Boolean.valueOf( readCache ).booleanValue();
      else
         return getDefaultReadCacheEnabled();
   } // getReadCacheEnabled

   public boolean getWriteCacheEnabled( int VolumeGroupIndex, int VolumeIndex )
   {
      String readCache = m_ArrayResource.getString( "VG_" + VolumeGroupIndex + "_VOLUME_" + VolumeIndex + "_WRITE_CACHE_ENABLED" );
      // An unset per-volume write cache flag falls back to DEFAULT_WRITE_CACHE_ENABLED.
      if( readCache != null )
         return Boolean.valueOf( readCache ).booleanValue();
      else
         return getDefaultWriteCacheEnabled();
   } // getWriteCacheEnabled

   public int getSegmentSize( int VolumeGroupIndex, int VolumeIndex )
   {
      String segmentSize = m_ArrayResource.getString( "VG_" + VolumeGroupIndex + "_VOLUME_" + VolumeIndex + "_SEGMENT_SIZE" );
      // An unset per-volume segment size falls back to a fixed 65536 (64 * 1024). It does not fall
      // back to DEFAULT_SEGMENT_SIZE.
      if( segmentSize != null )
         return Integer.parseInt( segmentSize );
      else
         return 64*1024;
   } // getSegmentSize

   public int getPreferredController( int VolumeGroupIndex, int VolumeIndex )
   {
      // Controller 1 is used when no preference is configured.
      int preferredController = 1;
      String segmentSize = m_ArrayResource.getString( "VG_" + VolumeGroupIndex + "_VOLUME_" + VolumeIndex + "_PREFERRED_CONTROLLER" );
      if( segmentSize != null )
         preferredController = Integer.parseInt( segmentSize );
      return preferredController;
   } // getPreferredController
   
   public int getSnapshotCount()
   {
      return m_ArrayResource.getInt( "NUMBER_OF_SNAPSHOTS" );
   } // getSnapshotCount

   public String getMaxSnapsPerBaseCount()
   {
      // The limit is fixed at 16 and returned as a string; disabled snapshots give "0".
      if( getSnapshotEnabled() == true )
         return "16";
      else
         return "0";
   } // getMaxSnapsPerBaseCount

   public int getSnapshotRepositoryVolumeGroup( int SnapGroupIndex )
   {
      // Snapshot keys are 1-based like the index CreateDemoBundle passes, so snapshot 1 reads
      // SNAPSHOT_1_... entries.
      return m_ArrayResource.getInt( "SNAPSHOT_"+SnapGroupIndex+"_REPOSITORY_VOLUME_GROUP" );
   } // getSnapshotRepositoryVolumeGroup
   
   public String getSnapshotBaseVolume( int SnapGroupIndex )
   {
      return m_ArrayResource.getString( "SNAPSHOT_"+SnapGroupIndex+"_BASE_VOLUME" );
   } // getSnapshotBaseVolume
   
   public String getSnapshotName( int SnapProperyIndex )
   {
      // The index is appended with no separator, so index 3 gives "Snapshot3".
      return "Snapshot"+SnapProperyIndex;
   } // getSnapshotName

   public String getStoragePartionCount()
   {
      return m_ArrayResource.getString( "NUMBER_OF_STORAGE_POOLS" );
   } // getStoragePartionCount

   public boolean getVolumeCopySupported()
   {
      return true;
   } // getVolumeCopySupported

   public boolean getVolumeCopyEnabled()
   {
      return m_ArrayResource.getBoolean( "VOLUME_COPY_ENABLED" );
   } // getVolumeCopyEnabled

   public boolean getRemoteVolumeMirroringSupported()
   {
      return true;
   } // getRemoteVolumeMirroringSupported

   public boolean getRemoteVolumeMirroringEnabled()
   {
      return m_ArrayResource.getBoolean( "RVM_ENABLED" );
   } // getRemoteVolumeMirroringEnabled

   public String getMaxRemoteMirrorsCount()
   {
      // The limit is fixed at 128 and returned as a string; disabled mirroring gives "0".
      if( getRemoteVolumeMirroringEnabled() == true )
         return "128";
      else
         return "0";
   } // getMaxRemoteMirrorsCount

   public boolean getSnapshotSupported()
   {
      return true;
   } // getSnapshotSupported

   public boolean getSnapshotEnabled()
   {
      return m_ArrayResource.getBoolean( "SNAPSHOT_ENABLED" );
   } // getSnapshotEnabled

   public boolean getStoragePartitionSupported()
   {
      return true;
   } // getStoragePartitionSupported

   public boolean getStoragePartitionEnabled()
   {
      String storagePartionStr = getStoragePartionCount();
      // "MAX" is the only non-numeric value accepted here. Any other non-numeric value throws
      // NumberFormatException, and "0" disables partitioning.
      if( storagePartionStr.equals( "MAX" ) == false )
         return( Integer.parseInt( storagePartionStr ) != 0 );
      else
         return true;
   } // getStoragePartitionEnabled

   public String getDefaultVolumes()
   {
      return m_ArrayResource.getString( "DEFAULT_VOLUMES" );
   } // getDefaultVolumes

   public int getHostGroupCount()
   {
      return m_ArrayResource.getInt( "NUMBER_OF_HOST_GROUPS" );
   } // getHostGroupCount
   
   public String getHostGroupName( int GroupIndex )
   {
      // Host group keys are 1-based while the index passed in is 0-based, so index 0 reads
      // HOST_GROUP_1_NAME. Volume group keys (VG_0_...) stay 0-based.
      return m_ArrayResource.getString( "HOST_GROUP_"+(GroupIndex+1)+"_NAME" );
   } // getHostGroupName

   public String getHostGroupMaps( int GroupIndex )
   {
      return m_ArrayResource.getString( "HOST_GROUP_"+(GroupIndex+1)+"_MAPS" );
   } // getHostGroupMaps

   public int getHostCount()
   {
      return m_ArrayResource.getInt( "NUMBER_OF_HOSTS" );
   } // getHostCount

   public int getHostGroup( int HostIndex )
   {
      // Indicate no host group by default
      int hostGroup = -1;
      
      // A host with no HOST_n_GROUP entry keeps -1.
      String hostGroupStr = m_ArrayResource.getString( "HOST_"+(HostIndex+1)+"_GROUP" );
      if( hostGroupStr != null )
         hostGroup = Integer.parseInt( hostGroupStr );

      return hostGroup;
   } // getHostGroup

   public String getHostName( int HostIndex )
   {
      return m_ArrayResource.getString( "HOST_"+(HostIndex+1)+"_NAME" );
   } // getHostName

   public int getHostTypeIndex( int HostIndex )
   {
      try
      {
         // Any failure, whether from the lookup or from parsing, falls back to type index 0.
         return m_ArrayResource.getInt( "HOST_"+(HostIndex+1)+"_TYPE_INDEX" );
      } // try
      catch( Exception e )
      {
         return Integer.parseInt( "0" );
      } // catch
   } // getHostTypeIndex

   public String getHostVolumeMaps( int HostIndex )
   {
      return m_ArrayResource.getString( "HOST_"+(HostIndex+1)+"_VOLUME_MAPS" );
   } // getHostVolumeMaps
   
   public int getHostPortCount( int HostIndex )
   {
      // Default to 1
      int portCount = 1;

      // A host with no HOST_n_PORT_COUNT entry gets one port.
      String portCountStr = m_ArrayResource.getString( "HOST_"+(HostIndex+1)+"_PORT_COUNT" );
      if( portCountStr != null )
         portCount = Integer.parseInt( portCountStr );

      return portCount;
   } // getHostPortCount

   public boolean getVolumeGroupSpanTrays( int VGIndex )
   {
      // Groups span trays unless VG_n_SPAN_TRAYS is set to something other than "true".
      String spanStr = m_ArrayResource.getString( "VG_" + VGIndex + "_SPAN_TRAYS" );
      if( spanStr != null )
         return Boolean.valueOf( spanStr ).booleanValue();
      else
         return true;
   } // getVolumeGroupSpanTrays

   public int getVolumeGroupTray( int VGIndex )
   {
      return m_ArrayResource.getInt( "VG_" + VGIndex + "_TRAY_TO_USE" );
   } // getVolumeGroupTray

   public SecurityType getVolumeGroupSecurityType( int VGIndex )
   {
      // Every volume group gets the same security type value, 1.
      SecurityType securityType = new SecurityType();
      securityType.setValue( 1 );
      return securityType;
   } // getVolumeGroupSecurityType

   public int getReplicateVolumeGroupCount( int VGIndex )
   {
      int replicateGroupIndex = 0;
      // A missing entry yields 0.
      String replicateGroupIndexStr = m_ArrayResource.getString( "VG_" + VGIndex + "_REPLICATE_GROUP" );
      if( replicateGroupIndexStr != null )
         replicateGroupIndex = Integer.parseInt( replicateGroupIndexStr );
      return replicateGroupIndex;
   } // getReplicateVolumeGroupCount

   public int getReplicateVolumeCount( int VGIndex, int VolIndex )
   {
      int replicateIndex = 0;
      // A missing entry yields 0.
      String replicateIndexStr = m_ArrayResource.getString( "VG_" + VGIndex + "_VOLUME_" + VolIndex + "_REPLICATE" );
      if( replicateIndexStr != null )
         replicateIndex = Integer.parseInt( replicateIndexStr );
      return replicateIndex;
   } // getReplicateVolumeCount

   public int getDriveType( int TrayIndex )
   {
      // The drive type is the same for every tray, not read from properties.
      return 2;
   } // getDriveType
	
   public IOInterfaceType getFrontEndTechnology( int TrayIndex )
   {
      return new IOInterfaceType( 2 );
   } // getFrontEndTechnology
	
   public PhysicalDriveType[] getDriveTypes( int TrayIndex )
   {
      // One type per drive slot of the tray (CreateDemoBundle indexes it by slot), all fibre.
      PhysicalDriveType[] types = new PhysicalDriveType[getDrivesPerTray( TrayIndex )];
      for( int i=0; i<types.length; i++ )
         types[i] = new PhysicalDriveType( 2 );
      return types;
   } // getDriveTypes
	
   public int getTrayType( int TrayIndex )
   {
      // 10 for FC4600 trays, 6 otherwise
      int trayType = 6;

      String trayTypeStr = m_ArrayResource.getString( "DRIVE_TRAY_" + TrayIndex + "_TYPE" );
      // The match is exact and case-sensitive, so every other value, FC4400 included, keeps type
      // 6.
      if( trayTypeStr.equals( "FC4600" ) == true )
         trayType = 10;

      return trayType;
   } // getTrayType
	
   public String getDriveManufacturer( int DriveIndex )
   {
      return m_DriveManufacturer;
   } // getDriveManufacturer
	
   public int getDriveStatus( int DriveIndex )
   {
      // Every drive is optimal (1).
      return 1;
   } // getDriveStatus

   public boolean getCreateBypassedDrive()
   {
      return m_ArrayResource.getBoolean( "CREATE_BYPASSED_DRIVE" );
   } // getCreateBypassedDrive
	
   public boolean getCreateControllerMiswireError()
   {
      return false;
   } // getCreateControllerMiswireError
	
   public boolean getCreateGhostVolumes()
   {
      return m_ArrayResource.getBoolean( "CREATE_GHOST_VOLUMES" );
   } // getCreateGhostVolumes
   
   public int getDriveCount()
   {
      // The tray count is multiplied by tray 0's count, which holds because getDrivesPerTray
      // returns the same value for every tray.
      return getDriveTrayCount()*getDrivesPerTray( 0 );
   } // getDriveCount

   public int getVolumeLUNMapping( int VolumeIndex )
   {
      return -1;
   } // getVolumeLUNMapping

   public int getVolumeCopyCount()
   {
      // No volume copy pairs are produced, whatever VOLUME_COPY_ENABLED says.
      return 0;
   } // getVolumeCopyCount

   public int getVolumeCopySourceIndex( int VolumePairIndex )
   {
      return -1;
   } // getVolumeCopySourceIndex

   public int getVolumeCopyTargetIndex( int VolumePairIndex )
   {
      return -1;
   } // getVolumeCopyTargetIndex
	
   public String getVendor()
   {
      return m_VendorName; 
   } // getVendor

   public String getDriveID( int TrayIndex )
   {
      return m_DriveID;
   } // getDriveID
   
   public boolean getIsSimplexMode()
   {
      return m_SimplexMode;
   } // getIsSimplexMode
   
   public int getTrayStartingDrive( int TrayIndex )
   {
      // With 16 trays of 12 drives, tray 3 starts at 3 * 12 = 36. The modulo wraps an index equal
      // to the drive count back to 0, and a drive count of zero throws ArithmeticException.
      return( (TrayIndex*getDrivesPerTray(TrayIndex))%getDriveCount() );
   } // getTrayStartingDrive

} // CreateBundleFromProperties
