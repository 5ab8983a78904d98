/*
 * Reads a storage array description from a JDOM element tree and answers bundle-building queries
 * from it. createBundle walks the HARDWARE, ARRAY_MGMT and PREMIUM_FEATURES subtrees once. It
 * flattens trays, drives, host groups, hosts, volume groups, volumes, repositories, snapshots and
 * volume copies into list fields in document order, and builds a host-to-volume index. It then
 * calls buildCustomBundle and writeBundleToFile. The element-backed getters read only from these
 * fields, so they fail until createBundle has filled them, and some take 1-based group or volume
 * indexes while others take 0-based indexes into the flat lists.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.simulator.gui.ArrayConstants;
import zaltevo.v1050api07.simulator.gui.GuiResource;
import zaltevo.v1050api07.symbol.IOInterfaceType;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.SecurityType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Element;

/**
 * m_BundleFileName, m_ArrayName, buildCustomBundle and writeBundleToFile are not declared here and
 * come from CreateDemoBundle; this class supplies the data getters from the parsed element tree.
 */
public class CreateBundleFromXML extends CreateDemoBundle 
{
	// Elements
	private Element m_Array = null;
	/**
	 * JDOM getChild returns null for a missing child, and the feature getters dereference these
	 * fields without checking, so the XML must contain all four children under PREMIUM_FEATURES.
	 */
	private Element m_RemoteVolumeMirroring = null;
	private Element m_StoragePartitions = null;
	private Element m_VolumeCopies = null;
	private Element m_Snapshots = null;
	
	// List of elements
	private ArrayList m_DriveList = null;
	/**
	 * Each list is rebuilt by createBundle, and a position in it is the 0-based index that the
	 * matching getters accept; m_DriveList holds every tray's drives one tray after another.
	 */
	private ArrayList m_DriveTrayList = null;
	private ArrayList m_HostGroupList = null;
	private ArrayList m_HostList = null;
	private ArrayList m_VolumeGroupList = null;
	private ArrayList m_VolumeList = null;
	private ArrayList m_SnapshotList = null;
	private ArrayList m_RepositoryList = null;
	private ArrayList m_VolumeCopyList = null;
	
	// Host to volume map
	private HashMap m_HostToVolumeMap = null;
	
	/**
	 * Set the file name, open an output stream on it and create the bundle.
	 */
	public void createBundle(Element a_Array, String a_BundleFileName ) throws CreateBundleException
	{
		// Stored first so that the stream-based overload can print this path when it writes.
		m_BundleFileName = a_BundleFileName;
		
		try
		{
			// An IOException from opening the file is printed and not rethrown, so the caller
			// returns normally without a bundle having been written.
			createBundle( a_Array, new ObjectOutputStream( new FileOutputStream( new File( a_BundleFileName ) ) ) );
		}
		catch (IOException e)
		{
			System.out.println("CreateBasicObjectBundle - Error writing the data to file "+a_BundleFileName+"!!!!");
		}
	}
	
	/**
	 * Create a bundle from the elements in a storage array node. 
	 */
	public void createBundle( Element a_Array, ObjectOutputStream a_OutStream ) throws CreateBundleException
	{
		// Every getChild chain below assumes its child exists; a missing HARDWARE, DRIVE_TRAYS,
		// ARRAY_MGMT, MAPPINGS, DEFAULT_GROUP, VOLUME_GROUPS or PREMIUM_FEATURES element throws
		// NullPointerException.
		m_Array = a_Array;
		
		/*
		 * Collect the drive trays.
		 */
		Element h_DriveTrays = m_Array.getChild( "HARDWARE" ).getChild( "DRIVE_TRAYS" );
		// Every child element of DRIVE_TRAYS counts as a tray, whatever its name, and every child
		// element of a tray counts as a drive.
		m_DriveTrayList = new ArrayList( h_DriveTrays.getChildren() );
		
		/*
		 * Collect all the drives from all the trays.
		 */
		m_DriveList = new ArrayList();
		// Appending tray by tray gives each drive a global index, which getTrayStartingDrive
		// relies on to find where a tray begins.
		for ( int i = 0; i < m_DriveTrayList.size(); i++ )
		{
			Element h_DriveTray = (Element)m_DriveTrayList.get( i );
			m_DriveList.addAll( h_DriveTray.getChildren() );
		}
		
		/*
		 * Collect the host groups.
		 */
		Element h_ArrayMgmt = m_Array.getChild( "ARRAY_MGMT" );
		Element h_Mappings  = h_ArrayMgmt.getChild( "MAPPINGS" );
		Element h_DefaultGroup = h_Mappings.getChild( "DEFAULT_GROUP" );
		// Only HOST_GROUP children become groups; DEFAULT_GROUP is not in this list and is reached
		// through its hosts and the fixed "Default Group" map key.
		m_HostGroupList = new ArrayList( h_Mappings.getChildren( "HOST_GROUP" ) );
		
		/*
		 * Collect all the hosts from all the groups.
		 */
		m_HostList = new ArrayList( h_Mappings.getChildren( "HOST" ) );
		// Host order is: hosts directly under MAPPINGS, then DEFAULT_GROUP hosts, then each
		// group's hosts. With 2 ungrouped hosts and 1 default host, the first host of the first
		// group has index 3.
		m_HostList.addAll( h_DefaultGroup.getChildren( "HOST" ) );
		for ( int i = 0; i < m_HostGroupList.size(); i++ )
		{
			Element h_HostGroup = (Element)m_HostGroupList.get( i );
			m_HostList.addAll( h_HostGroup.getChildren( "HOST" ) );
		}
		
		/*
		 * Collect all the volume groups.
		 */
		Element h_VolumeGroups = h_ArrayMgmt.getChild( "VOLUME_GROUPS" );
		m_VolumeGroupList = new ArrayList( h_VolumeGroups.getChildren( "VOLUME_GROUP" ) );
		
		/*
		 * Collect all the volumes and repositories from all the groups.
		 */
		m_VolumeList     = new ArrayList();
		// Repositories are kept so that getSnapshotRepositoryVolumeGroup can find one by name and
		// read its enclosing group.
		m_RepositoryList = new ArrayList();
		for ( int i = 0; i < m_VolumeGroupList.size(); i++ )
		{
			Element h_VolumeGroup = (Element)m_VolumeGroupList.get( i );
			m_VolumeList.addAll( h_VolumeGroup.getChildren( "VOLUME" ) );
			m_RepositoryList.addAll( h_VolumeGroup.getChildren( "REPOSITORY" ) );
		}
		
		/*
		 * Collect any snapshots and volume copies defined on the volumes.
		 */
		m_SnapshotList = new ArrayList();
		m_VolumeCopyList = new ArrayList();
		// Snapshots and copies are nested inside volumes, so getVolumeCopySourceIndex can take a
		// copy's parent as its source volume.
		for ( int i = 0; i < m_VolumeList.size(); i++ )
		{
			Element h_Volume = (Element)m_VolumeList.get( i );
			m_SnapshotList.addAll( h_Volume.getChildren( "SNAPSHOT" ) );
			m_VolumeCopyList.addAll( h_Volume.getChildren( "VOLUME_COPY" ) );
		}
		
		Element h_PremiumFeatures = m_Array.getChild( "PREMIUM_FEATURES" );
		
		// Any of these may be null if the child is absent; see the field comments.
		m_RemoteVolumeMirroring = h_PremiumFeatures.getChild( "RVM" );
		m_StoragePartitions     = h_PremiumFeatures.getChild( "STORAGE_PARTITIONS" );
		m_VolumeCopies          = h_PremiumFeatures.getChild( "VOLUME_COPIES" );
		m_Snapshots             = h_PremiumFeatures.getChild( "SNAPSHOTS" );
		
		/*
		 * Map the volumes to all the hosts.
		 */
		mapHostsToVolumes();
		
		/*
		 * Set the name of the array.
		 */
		m_ArrayName = m_Array.getAttributeValue( "name" );
		
		/*
		 * Build the bundle.
		 */
		System.out.println( "CreateBundleFromXMLBundle - creating object graph." );
		// Reads the vendor and boardType attributes from m_Array, so it must run after m_Array is
		// set. buildCustomBundle runs last, after all lists and the host-to-volume map exist.
		SPoolServices.setHostTypesForCustomer( getVendor(), getControllerType() );
		buildCustomBundle();
		
		/*
		 * Write the bundle to disk.
		 */
		System.out.println( "CreateBundleFromXML - writing graph to file " + m_BundleFileName );
		try
		{
			// A write failure is printed and not rethrown, and the "done" message still prints.
			writeBundleToFile( a_OutStream );
		}
		catch ( IOException e )
		{
			System.out.println( "CreateBundleFromXML - Error writing the data to file!!!!" );
		}
		System.out.println( "CreateBundleFromXML - done.\n\n" );
	}
	
	public int getDriveTrayCount() 
	{
		return m_DriveTrayList.size();
	}
	
	public String getControllerType()
	{
		return m_Array.getAttributeValue( "boardType" );
	}
	
	public boolean getIsSimplexMode()
	{
		// A missing attribute yields false, and Boolean.valueOf gives true only for "true" in any
		// letter case.
		String s_SimplexMode = m_Array.getAttributeValue( "simplexMode" );
		
		if ( s_SimplexMode != null )
		{
			return Boolean.valueOf( s_SimplexMode ).booleanValue();
		}
		else
			return false;
	}
	
	public int getDrivesPerTray( int a_TrayIndex )
	{
		Element h_DriveTray = (Element)m_DriveTrayList.get( a_TrayIndex );
		
		// Counts the element children of the tray, as getDriveTypes does when sizing its array.
		return h_DriveTray.getChildren().size();
	}

	public String getVendor()
	{
		return m_Array.getAttributeValue( "vendor" );
	}
	
	public long getDriveSize( int a_DriveIndex )
	{
		Element h_Drive = (Element)m_DriveList.get( a_DriveIndex );
		
		// The size attribute is required; Long.parseLong throws NumberFormatException for a
		// missing or non-numeric value.
		return Long.parseLong( h_Drive.getAttributeValue( "size" ) );
	}

	public boolean getDriveHotSpare( int a_DriveIndex )
	{
		// A drive is a hot spare when its used attribute parses to 0: used="0" gives true and
		// used="1" gives false. A missing value throws NumberFormatException.
		Element h_Drive = (Element)m_DriveList.get( a_DriveIndex );

		/*
		 * Check to see if the used attribute is zero.
		 */
		return Integer.parseInt( h_Drive.getAttributeValue( "used" ) ) == 0;
	}
	
	public boolean getDriveFdeCapable( int a_DriveIndex )
	{
		Element h_Drive = (Element)m_DriveList.get( a_DriveIndex );
	
		String s_IsFdeCapable = h_Drive.getAttributeValue( "fdeCapability" );
		
		if ( s_IsFdeCapable != null )
		{
			return Boolean.valueOf( s_IsFdeCapable ).booleanValue();
		}
		else
		{
			return false;
		}
	}
	
	public String getDriveManufacturer( int a_DriveIndex )
	{
		Element h_Drive = (Element)m_DriveList.get( a_DriveIndex );

		return h_Drive.getAttributeValue( "manufacturer" );
	}
	
	public int getDriveStatus( int a_DriveIndex )
	{
		Element h_Drive = (Element)m_DriveList.get( a_DriveIndex );
		
		// Status strings map to codes 1 to 6 in the order tested, and matching is case-sensitive.
		// A missing attribute returns 1, the same as "Optimal", while any unlisted string returns
		// -1.
		String s_Status = h_Drive.getAttributeValue( "status" );
		
		if ( s_Status != null )
		{
			if ( s_Status.equals( "Optimal" ) )
				return 1;
			else if ( s_Status.equals( "Failed" ) )
				return 2;
			else if ( s_Status.equals( "Replaced" ) )
				return 3;
			else if ( s_Status.equals( "Bypassed" ) )
				return 4;
			else if ( s_Status.equals( "Unresponsive" ) )
				return 5;
			else if ( s_Status.equals( "Removed" ) )
				return 6; 
			else 
				return -1;
		}
		else
			return 1;
	}
	
	public String getDriveID( int a_DriveIndex )
	{
		Element h_Drive = (Element)m_DriveList.get( a_DriveIndex );
		
		return h_Drive.getAttributeValue( "model" );
	}
	
	public int getDriveType( int a_TrayIndex )
	{
		Element h_DriveTray = (Element)m_DriveTrayList.get( a_TrayIndex );
		
		// Reads the tray's own driveType attribute. A missing or unlisted value returns 2, as
		// FIBRE does, and unlike getDriveTypes there is no SAS case, so a tray marked SAS also
		// returns 2.
		String s_DriveType = h_DriveTray.getAttributeValue( "driveType" );
		if ( s_DriveType != null )
		{
			if ( s_DriveType.equals( "FIBRE" ) )
				return 2;
			else if ( s_DriveType.equals( "SATA" ) )
				return 3;
			else if ( s_DriveType.equals( "PATA" ) )
				return 4;
			else 
				return 2;
		}
		else
			return 2;
	}
	
	public zaltevo.v1050api07.symbol.IOInterfaceType getFrontEndTechnology( int a_TrayIndex )
	{
		// The tray index is not used; the result depends only on the array's boardType. Exactly
		// "1532" gives 4 and any other value gives 2, while a missing boardType throws
		// NullPointerException at equals.
		String s_Technology = m_Array.getAttributeValue( "boardType" );
			
		if ( !s_Technology.equals( "1532" ) )
			return new IOInterfaceType( 2 );
		else
			return new IOInterfaceType( 4 );
	}
	
	public zaltevo.v1050api07.symbol.PhysicalDriveType[] getDriveTypes( int a_TrayIndex )
	{
		/*
		 * First of all, create an object array to hold the 
		 * drive types.  The size must be the same as the 
		 * drives per tray
		 */
		Element h_DriveTray = (Element)m_DriveTrayList.get( a_TrayIndex );
		// Types are read from each drive element rather than from the tray, SAS is recognised, and
		// a missing or unlisted value falls back to 2. The array length equals the tray's child
		// count, so it matches getDrivesPerTray.
		List    h_DriveList = h_DriveTray.getChildren();
		int     s_DriveCount = h_DriveList.size();
		PhysicalDriveType[] h_DriveTypes = new PhysicalDriveType[ s_DriveCount ];
		
		for ( int i = 0; i < s_DriveCount; i++ )
		{
			Element h_Drive = (Element)h_DriveList.get( i );
			String s_DriveType = h_Drive.getAttributeValue( "driveType" );
			if ( s_DriveType != null )
			{
				if ( s_DriveType.equals( "FIBRE" ) )
					h_DriveTypes[ i ] = new PhysicalDriveType( 2 );
				else if ( s_DriveType.equals( "SATA" ) )
					h_DriveTypes[ i ] = new PhysicalDriveType( 3 );
				else if ( s_DriveType.equals( "PATA" ) )
					h_DriveTypes[ i ] = new PhysicalDriveType( 4 );
				else if ( s_DriveType.equals( "SAS" ) )
					h_DriveTypes[ i ] = new PhysicalDriveType( 6 );
				else
					h_DriveTypes[ i ] = new PhysicalDriveType( 2 );
			}
			else if ( s_DriveType == null )
				h_DriveTypes[ i ] = new PhysicalDriveType( 2 );
		}
		
		return h_DriveTypes;
	}
	
	public int getTrayType( int a_TrayIndex )
	{
		Element h_DriveTray = (Element)m_DriveTrayList.get( a_TrayIndex );
		
		String s_TrayType = h_DriveTray.getAttributeValue( "trayType" );
		if ( s_TrayType != null )
		{
			// Only the exact string "FC4600" gives 10; any other value or a missing attribute
			// gives 6.
			if ( s_TrayType.equals( "FC4600" ) )
				return 10;
			else 
				return 6;
		}
		else
			return 6;
	}
	
	public int getTrayStartingDrive( int a_TrayIndex )
	{
		// A tray with no child elements makes get(0) throw IndexOutOfBoundsException.
		Element h_DriveTray = (Element)m_DriveTrayList.get( a_TrayIndex );
		
		// Drives were appended to m_DriveList tray by tray in document order, so the flat index of
		// a tray's first child element is that tray's starting drive. With trays of 12 and 14
		// drives, tray 1 starts at 12.
		return m_DriveList.indexOf( h_DriveTray.getChildren().get( 0 ) );
	}
	
	/**
	 * These defaults are fixed values and are not read from the XML.
	 */
	public boolean getDefaultWriteCacheEnabled()
	{
		return true;
	}
	
	public boolean getDefaultReadCacheEnabled()
	{
		return false;
	}
	
	public int getDefaultSegmentSize()
	{
		return 65536;
	}
	
	public int getDefaultRaidLevel()
	{
		return 0;
	}
	
	public int getVolumeGroupCount()
	{
		return m_VolumeGroupList.size();
	}
	
	public int getReplicateVolumeGroupCount( int a_VolumeGroupIndex )
	{
		return 0;
	}
	
	public int getVolumeGroupDriveCount( int a_VolumeGroupIndex )
	{
		// Volume-group getters take a 1-based index: index 1 reads the first VOLUME_GROUP, and
		// index 0 throws IndexOutOfBoundsException.
		Element h_VolumeGroup = (Element)m_VolumeGroupList.get( a_VolumeGroupIndex - 1 );

		// Returns the declared drives attribute, not a count of drive elements, and throws
		// NumberFormatException if it is missing.
		return Integer.parseInt( h_VolumeGroup.getAttributeValue( "drives" ) );
	}
	
	public int getVolumeGroupDriveSize( int a_VolumeGroupIndex )
	{
		Element h_VolumeGroup = (Element)m_VolumeGroupList.get( a_VolumeGroupIndex - 1 );
		
		return Integer.parseInt( h_VolumeGroup.getAttributeValue( "driveSize" ) );
	}

	public int getVolumeGroupVolumeCount( int a_VolumeGroupIndex )
	{
		Element h_VolumeGroup = (Element)m_VolumeGroupList.get( a_VolumeGroupIndex - 1 );

		// Counts only VOLUME children, so REPOSITORY elements in the same group are excluded.
		return h_VolumeGroup.getChildren( "VOLUME" ).size();
	}
	
	public int getVolumeGroupRaidLevel( int a_VolumeGroupIndex )
	{
		Element h_VolumeGroup = (Element)m_VolumeGroupList.get( a_VolumeGroupIndex - 1 );
		
		return Integer.parseInt( h_VolumeGroup.getAttributeValue( "raidLevel" ) );
	}
	
	public String getVolumeGroupLabel( int a_VolumeGroupIndex )
	{
		Element h_VolumeGroup = (Element)m_VolumeGroupList.get( a_VolumeGroupIndex - 1 );
		
		return h_VolumeGroup.getAttributeValue( "label" );
	}
	
	public long getVolumeSize( int a_VolumeGroupIndex, int a_VolumeIndex )
	{
		Element h_VolumeGroup = (Element)m_VolumeGroupList.get( a_VolumeGroupIndex - 1 );
		// The volume index is 1-based and counts only the VOLUME children of the group element.
		Element h_Volume = (Element)h_VolumeGroup.getChildren( "VOLUME" ).get( a_VolumeIndex - 1 );
		// Prints the element to standard output on every call.
		System.out.println( h_Volume.toString() );
		
		return Long.parseLong( h_Volume.getAttributeValue( "size" ) );
	}
	
	public String getVolumeName( int a_VolumeGroupIndex, int a_VolumeIndex )
	{
		Element h_VolumeGroup = (Element)m_VolumeGroupList.get( a_VolumeGroupIndex - 1 );
		Element h_Volume = (Element)h_VolumeGroup.getChildren( "VOLUME" ).get( a_VolumeIndex - 1 );
		
		return h_Volume.getAttributeValue( "name" );
	}
	
	public int getVolumeLUNMapping( int a_VolumeIndex )
	{
		// Unlike getVolumeSize, this takes a 0-based index into the flat m_VolumeList, which lists
		// volumes group by group. With 3 volumes in group 1, the first volume of group 2 is index
		// 3.
		Element h_Volume = (Element)m_VolumeList.get( a_VolumeIndex );
		
		return Integer.parseInt( h_Volume.getAttributeValue( "lun" ) );
	}
	
	public int getReplicateVolumeCount( int a_VolumeGroupIndex, int a_VolumeIndex )
	{
		return 0;
	}
	
	public boolean getReadCacheEnabled( int a_VolumeGroupIndex, int a_VolumeIndex )
	{
		Element h_VolumeGroup = (Element)m_VolumeGroupList.get( a_VolumeGroupIndex - 1 );
		Element h_Volume = (Element)h_VolumeGroup.getChildren( "VOLUME" ).get( a_VolumeIndex - 1 );
		
		// Boolean.valueOf(null) is false, so a missing readCache attribute reads as disabled;
		// writeCache below behaves the same way.
		return Boolean.valueOf( h_Volume.getAttributeValue( "readCache" ) ).booleanValue();
	}
	
	public boolean getWriteCacheEnabled( int a_VolumeGroupIndex, int a_VolumeIndex )
	{
		Element h_VolumeGroup = (Element)m_VolumeGroupList.get( a_VolumeGroupIndex - 1 );
		Element h_Volume = (Element)h_VolumeGroup.getChildren( "VOLUME" ).get( a_VolumeIndex - 1 );
		
		return Boolean.valueOf( h_Volume.getAttributeValue( "writeCache" ) ).booleanValue();
	}

	public int getSegmentSize( int a_VolumeGroupIndex, int a_VolumeIndex )
	{
		return 65536;
	}
	
	public int getPreferredController( int a_VolumeGroupIndex, int a_VolumeIndex )
	{
		Element h_VolumeGroup = (Element)m_VolumeGroupList.get( a_VolumeGroupIndex - 1 );
		Element h_Volume = (Element)h_VolumeGroup.getChildren( "VOLUME" ).get( a_VolumeIndex - 1 );
		
		// The controller attribute is required and must be integer text.
		return Integer.parseInt( h_Volume.getAttributeValue( "controller" ) );
	}
	
	public int getSnapshotCount()
	{
		return m_SnapshotList.size();
	}
	
	public int getSnapshotRepositoryVolumeGroup( int a_SnapshotIndex )
	{
		Element h_Snapshot = null;
		Element h_Repository = null;

		// Takes a 1-based snapshot index. Finds the REPOSITORY whose name equals the snapshot's
		// repository attribute. Returns its parent VOLUME_GROUP's name attribute parsed as an
		// integer, so that group name must be numeric text.
		h_Snapshot = (Element)m_SnapshotList.get( a_SnapshotIndex - 1 );
		String s_RepositoryName = h_Snapshot.getAttributeValue( "repository" );
		
		for (int i = 0; i < m_RepositoryList.size(); i++)
		{
			h_Repository = (Element)m_RepositoryList.get( i );
			// A repository without a name attribute throws NullPointerException here.
			if ( h_Repository.getAttributeValue( "name" ).equals( s_RepositoryName ) )
			{
				break;
			}
		}
		
		return Integer.parseInt( h_Repository.getParentElement().getAttributeValue( "name" ) );
	}
	
	public String getSnapshotBaseVolume( int a_SnapshotIndex )
	{
		// Takes a 1-based index and returns the base volume's name as written in the XML.
		Element h_Snapshot = (Element)m_SnapshotList.get( a_SnapshotIndex - 1 );

		return h_Snapshot.getAttributeValue( "base" );
	}
	
	public String getSnapshotName( int a_SnapshotIndex )
	{
		// Takes a 0-based index into m_SnapshotList, unlike the two snapshot getters above.
		Element h_Snapshot = (Element)m_SnapshotList.get( a_SnapshotIndex );

		return h_Snapshot.getAttributeValue( "name" );
	}

	public String getMaxRemoteMirrorsCount()
	{
		// Returns the maxRemoteMirrors text upper-cased only when mirroring is enabled; otherwise
		// it returns "0", even if the attribute is present.
		if ( getRemoteVolumeMirroringEnabled() )
			return m_RemoteVolumeMirroring.getAttributeValue( "maxRemoteMirrors" ).toUpperCase();
		else
			return "0";
	}
	
	public String getStoragePartionCount()
	{
		// Same pattern: the partitions text upper-cased when partitioning is enabled, "0"
		// otherwise.
		if ( getStoragePartitionEnabled() )
			return m_StoragePartitions.getAttributeValue( "partitions" ).toUpperCase();
		else
			return "0";
	}
	
	public String getMaxSnapsPerBaseCount()
	{
		// Returns the raw attribute without checking whether snapshots are enabled; it is null if
		// the attribute is absent.
		return m_Snapshots.getAttributeValue( "maxsnapperbase" );
	}
	
	public boolean getVolumeCopySupported()
	{
		return Boolean.valueOf( m_VolumeCopies.getAttributeValue( "supported" ) ).booleanValue();
	}
	
	public boolean getVolumeCopyEnabled()
	{
		return Boolean.valueOf( m_VolumeCopies.getAttributeValue( "enabled" ) ).booleanValue();
	}
	
	public int getVolumeCopyCount()
	{
		return m_VolumeCopyList.size();
	}
	
	public int getVolumeCopySourceIndex( int a_VolumeCopyIndex )
	{
		Element h_VolumeCopy = (Element)m_VolumeCopyList.get( a_VolumeCopyIndex );
		
		// The parent of a collected copy is always a VOLUME from m_VolumeList, so this returns
		// that volume's flat 0-based index.
		return m_VolumeList.indexOf( h_VolumeCopy.getParent() );
	}
	
	public int getVolumeCopyTargetIndex( int a_VolumeCopyIndex )
	{
		
		Element h_VolumeCopy = (Element)m_VolumeCopyList.get( a_VolumeCopyIndex );
		// Linear search by name: the first volume whose name equals the target attribute wins, -1
		// means no match, and a volume lacking a name attribute throws NullPointerException.
		String s_VolumeName = h_VolumeCopy.getAttributeValue( "target" );
		
		for ( int i = 0; i < m_VolumeList.size(); i++ )
		{
			Element h_Volume = (Element)m_VolumeList.get( i );
			if ( h_Volume.getAttributeValue( "name" ).equals( s_VolumeName ) )
			{
				return i;
			}
		}
		return -1;
	}

	public boolean getRemoteVolumeMirroringSupported()
	{
		// Each feature flag below reads its attribute with Boolean.valueOf, so a missing attribute
		// gives false, while a missing feature element throws NullPointerException.
		return Boolean.valueOf( m_RemoteVolumeMirroring.getAttributeValue( "supported" ) ).booleanValue();
	}
	
	public boolean getRemoteVolumeMirroringEnabled()
	{
		return Boolean.valueOf( m_RemoteVolumeMirroring.getAttributeValue( "enabled" ) ).booleanValue();		
	}
	
	public boolean getSnapshotSupported()
	{
		return Boolean.valueOf( m_Snapshots.getAttributeValue( "supported" ) ).booleanValue();
	}
	
	public boolean getSnapshotEnabled()
	{
		return Boolean.valueOf( m_Snapshots.getAttributeValue( "enabled" ) ).booleanValue();
	}
	
	public boolean getStoragePartitionSupported()
	{
		return Boolean.valueOf( m_StoragePartitions.getAttributeValue( "supported" ) ).booleanValue();
	}
	
	public boolean getStoragePartitionEnabled()
	{
		return Boolean.valueOf( m_StoragePartitions.getAttributeValue( "enabled" ) ).booleanValue();
	}
	
	public String getDefaultVolumes()
	{
		// mapHostsToVolumes always seeds this key with an empty string, so the result is never
		// null; volumes whose mapping attribute is "Default Group" append their indexes to it.
		return (String)m_HostToVolumeMap.get( "Default Group" );
	}
	
	public int getHostGroupCount()
	{
		return m_HostGroupList.size();
	}
	
	public String getHostGroupName( int a_HostGroupIndex )
	{
		Element h_HostGroup = (Element)m_HostGroupList.get( a_HostGroupIndex );

		// Drops the first two characters of the name: a name "abcde" returns "cde", and a name
		// shorter than two characters throws StringIndexOutOfBoundsException.
		return h_HostGroup.getAttributeValue( "name" ).substring( 2 );
	}
	
	public String getHostGroupMaps( int a_HostGroupIndex )
	{
		Element h_HostGroup = (Element)m_HostGroupList.get( a_HostGroupIndex );

		// The map is keyed by the full name attribute, not by the shortened form from
		// getHostGroupName; a group with no mapped volumes gets an empty string.
		String s_MapStr = (String)m_HostToVolumeMap.get( h_HostGroup.getAttributeValue( "name" ) );
		if ( s_MapStr == null )
		{
			s_MapStr = "";
		}
		return s_MapStr;
	}
	
	public int getHostCount()
	{
		return m_HostList.size();
	}
	
	public int getHostGroup( int a_row )
	{
		Element h_Host = (Element)m_HostList.get( a_row );
		Element h_Parent = h_Host.getParentElement();
		// Returns a 1-based group number for hosts inside a HOST_GROUP, so a host in the second
		// group returns 2; hosts directly under MAPPINGS or in DEFAULT_GROUP return -1.
		if ( "HOST_GROUP".equals( h_Parent.getName() ) )
			return m_HostGroupList.indexOf( h_Parent ) + 1;
		else
			return -1;
	}
	
	public String getHostName( int a_HostIndex )
	{
		Element h_Host = (Element)m_HostList.get( a_HostIndex );

		// Applies the same two-character cut as getHostGroupName.
		return h_Host.getAttributeValue( "name" ).substring( 2 );
	}
	
	public int getHostTypeIndex( int a_HostIndex )
	{
		Element h_Host = (Element)m_HostList.get( a_HostIndex );
		
		int s_HostTypeIndex = 0;

		try
		{
			// Any failure, including a missing or non-numeric attribute, leaves the index at 0.
			s_HostTypeIndex = Integer.parseInt( h_Host.getAttributeValue( "hostTypeIndex" ) );
		}
		catch ( Exception ex )
		{
			s_HostTypeIndex = Integer.parseInt( "0" );
		}

		return s_HostTypeIndex;
	}
	
	public String getHostVolumeMaps( int a_HostIndex )
	{
		Element h_Host = (Element)m_HostList.get( a_HostIndex );
		
		// Looks up the host's full, unshortened name, and returns an empty string when no volume
		// maps to it.
		String s_MapStr = (String)m_HostToVolumeMap.get( h_Host.getAttributeValue( "name" ) );
		if ( s_MapStr == null )
		{
			s_MapStr = "";
		}
		return s_MapStr;
	}
	
	public int getHostPortCount( int a_HostIndex )
	{
		Element h_Host = (Element)m_HostList.get( a_HostIndex );
		
		// numberOfPorts is required and must be integer text.
		return Integer.parseInt( h_Host.getAttributeValue( "numberOfPorts" ) );
	}
	
	public boolean getVolumeGroupSpanTrays( int a_VolumeGroupIndex )
	{
		Element h_VolumeGroup = (Element)m_VolumeGroupList.get( a_VolumeGroupIndex - 1 );
		
		String s_TrayLocation = h_VolumeGroup.getAttributeValue( "driveTray" );
		
		// A missing driveTray attribute throws NullPointerException here, and getVolumeGroupTray
		// calls this first.
		return s_TrayLocation.equals( "Span Trays" );
	}
	
	public int getVolumeGroupTray( int a_VolumeGroupIndex )
	{
		// For a group confined to one tray, driveTray must be integer text; a group that spans
		// trays returns 0.
		if ( !getVolumeGroupSpanTrays( a_VolumeGroupIndex ) )
		{
			Element h_VolumeGroup = (Element)m_VolumeGroupList.get( a_VolumeGroupIndex - 1 );
		
			return Integer.parseInt( h_VolumeGroup.getAttributeValue( "driveTray" ) );
		}
		else
			return 0;
	}
	
	public SecurityType getVolumeGroupSecurityType( int a_VolumeGroupIndex )
	{
		Element h_VolumeGroup = null;
		SecurityType h_SecurityType = new SecurityType();
		
		h_VolumeGroup = (Element)m_VolumeGroupList.get( a_VolumeGroupIndex - 1 );
		String s_SecurityType = h_VolumeGroup.getAttributeValue( "securityType" );
		
		// The type starts at 1. Only when the ArrayConstants check accepts the controller type is
		// securityType compared with the GuiResource strings, giving 2 or 3 on a match; any other
		// text keeps 1, and a missing attribute throws NullPointerException only on that branch.
		h_SecurityType.setValue( 1 );

		if ( ArrayConstants.isAuroraCtrlModule( getControllerType() ) )
		{

			if ( s_SecurityType.equals( GuiResource.getString( "SECURITY_TYPE_CAPABLE" ) ) )
				h_SecurityType.setValue( 2 );
			else if ( s_SecurityType.equals( GuiResource.getString( "SECURITY_TYPE_ENABLED" ) ) )
				h_SecurityType.setValue( 3 );
		}

		return h_SecurityType;
	}
	
	public boolean getCreateBypassedDrive()
	{
		// A missing attribute gives false, as in the two flags below.
		return Boolean.valueOf( m_Array.getAttributeValue( "bypassedDrive" ) ).booleanValue();
	}
	
	public boolean getCreateControllerMiswireError()
	{
		return Boolean.valueOf( m_Array.getAttributeValue( "ctrlMiswire" ) ).booleanValue();
	}
	
	public boolean getCreateGhostVolumes()
	{
		return Boolean.valueOf( m_Array.getAttributeValue( "ghostVolumes" ) ).booleanValue();
	}
	
	public int getDriveCount()
	{
		return m_DriveList.size();
	}
	
	private void mapHostsToVolumes()
	{
		// Rebuilt on each createBundle call from the current m_VolumeList, so indexes always match
		// the latest lists.
		m_HostToVolumeMap = new HashMap();
		
		/*
		 * Make sure that the default group is always in the map.
		 */
		m_HostToVolumeMap.put( "Default Group", "" );
		
		for ( int i = 0; i < m_VolumeList.size(); i++ )
		{
			Element h_Volume = (Element)m_VolumeList.get( i );
			String s_MappedHostName = h_Volume.getAttributeValue( "mapping" );
			// Only volumes whose mapping is exactly "Undefined Mapping" are skipped. A missing
			// mapping attribute is stored under a null key, which HashMap allows.
			if ( !"Undefined Mapping".equals( s_MappedHostName ) )
			{
				String s_MapStr = (String)m_HostToVolumeMap.get( s_MappedHostName );
				// Values are 0-based m_VolumeList indexes separated by spaces, each followed by a
				// space: volumes 0 and 3 mapped to host H give "0 3 " under key H.
				if ( s_MapStr != null )
					s_MapStr += i + " ";
				else  // add the first volume to the map.
					s_MapStr = i + " ";
				
				m_HostToVolumeMap.put( s_MappedHostName, s_MapStr );
			}
		}
	}
}
