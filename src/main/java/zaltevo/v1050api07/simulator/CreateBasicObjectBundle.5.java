package zaltevo.v1050api07.simulator;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.Convert;
import zaltevo.v1050api07.symbol.EthernetInterface;
import zaltevo.v1050api07.symbol.EthernetSpeedSetting;
import zaltevo.v1050api07.symbol.HostBoard;
import zaltevo.v1050api07.symbol.HostBoardStatus;
import zaltevo.v1050api07.symbol.HostBoardType;
import zaltevo.v1050api07.symbol.IOInterfaceType;
import zaltevo.v1050api07.symbol.IOInterfaceTypeData;
import zaltevo.v1050api07.symbol.IbInterface;
import zaltevo.v1050api07.symbol.IbLinkWidth;
import zaltevo.v1050api07.symbol.InterfaceRef;
import zaltevo.v1050api07.symbol.InterfaceSpeed;
import zaltevo.v1050api07.symbol.InventoryItem;
import zaltevo.v1050api07.symbol.IpConfigState;
import zaltevo.v1050api07.symbol.IpV4Address;
import zaltevo.v1050api07.symbol.IpV4ConfigMethod;
import zaltevo.v1050api07.symbol.IpV6Address;
import zaltevo.v1050api07.symbol.IpV6AddressData;
import zaltevo.v1050api07.symbol.IpV6AddressDataBundle;
import zaltevo.v1050api07.symbol.IpV6AddressState;
import zaltevo.v1050api07.symbol.IpV6AddressType;
import zaltevo.v1050api07.symbol.IpV6ConfigMethod;
import zaltevo.v1050api07.symbol.LinkStatus;
import zaltevo.v1050api07.symbol.LockKeyIDRef;
import zaltevo.v1050api07.symbol.NetInterfaceType;
import zaltevo.v1050api07.symbol.NetInterfaceTypeData;
import zaltevo.v1050api07.symbol.SasInterface;
import zaltevo.v1050api07.symbol.SasPhy;
import zaltevo.v1050api07.symbol.SasPort;
import zaltevo.v1050api07.symbol.TrayRef;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeCache;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Vector;

/**
 * Builds simulator objects from fixed sample values. The ref generator is seeded with a fixed
 * value, and the instance fields are counters and lists shared by every object this instance
 * creates.
 */
public class CreateBasicObjectBundle
{
	/**
	 * These two sizes are static and not final, so a change affects every caller.
	 */
	private static int LOCKKEY_RANDOM_BYTES = 16;
	private static int WWN_BYTES = 16;
	
	protected static int MAX_CACHE_MEMORY_SIZE = 524288;

	protected int m_IPAddress = 0x0A00A15C;
	protected int m_GatewayAddress = 0x0A00A1FA;
	protected RefGenerator m_RefGenerator = new RefGenerator(2143658709213L);    /* For generating unique SYMbolRefs */
	protected Vector m_HostBoards = new Vector();
	protected boolean m_ControllerSuspended = false;
	
	protected String m_VendorName = "Sample Vendor";

	
	// Create a new volume from the given arguments
    protected Volume createVolume(VolumeGroupRef vgid, String volumeName, long offset, long capacity)
    {
        // The label must be unicode.
    	byte[] bytes = volumeName.getBytes();
        byte[] unicodeLabel = new byte[bytes.length * 2];
        for (int i = 0; i < bytes.length; i ++)
        {
        	unicodeLabel[i * 2] = 0;
            unicodeLabel[(i * 2) + 1] = bytes[i];
        }

        Volume volumeDescriptor = new Volume();
    	volumeDescriptor.setOffline(false);

    	volumeDescriptor.setExtremeProtection(false);

    	volumeDescriptor.setVolumeHandle( getUniqueHandle() );
    	
    	volumeDescriptor.getRaidLevel().setValue(5);
    	volumeDescriptor.setSectorOffset(offset);

    	// This is a separate ref call from the one used for the volume ref below.
    	volumeDescriptor.setWorldWideName(getUniqueSYMbolRef().getRefToken());
    	
    	volumeDescriptor.getLabel().setValue(unicodeLabel);
    	
    	volumeDescriptor.setBlkSize(512);

    	volumeDescriptor.setCapacity(capacity);
    	
    	volumeDescriptor.setReconPriority(3);
    	
    	volumeDescriptor.setSegmentSize( 0x10000 );
    	
    	volumeDescriptor.setMgmtClientAttribute(0);
    	
    	volumeDescriptor.getAction().setValue(1);

    	// Init volume cache parameters
        VolumeCache cacheControl = new VolumeCache();
    	
        cacheControl.setCwob(false);
    	
    	cacheControl.setEnterpriseCacheDump(false);
    	cacheControl.setMirrorActive(false);
    	cacheControl.setMirrorEnable(false);
    	cacheControl.setReadCacheActive(true);
    	cacheControl.setReadCacheEnable(true);
    	cacheControl.setWriteCacheActive(true);
    	cacheControl.setWriteCacheEnable(true);
    	cacheControl.getCacheFlushModifier().setValue(7);
    	cacheControl.setReadAheadMultiplier(5);
    	
    	volumeDescriptor.setCache(cacheControl);
    	volumeDescriptor.getVolumeRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
    	volumeDescriptor.getStatus().setValue(1);
    	volumeDescriptor.setVolumeGroupRef(vgid);

    	volumeDescriptor.getPerms().setMapToLUN(true);

    	volumeDescriptor.getPerms().setSnapShot(true);

    	volumeDescriptor.getPerms().setFormat(true);
    	
    	volumeDescriptor.getPerms().setReconfigure(true);

    	volumeDescriptor.getPerms().setMirrorPrimary(true);

    	volumeDescriptor.getPerms().setMirrorSecondary(true);

    	volumeDescriptor.getPerms().setCopySource(true);
    	
    	volumeDescriptor.getPerms().setCopyTarget(true);

    	volumeDescriptor.getPerms().setReadable(true);

    	volumeDescriptor.getPerms().setWritable(true);

    	return volumeDescriptor;
    }
    
    
    /**
     * Generate a random lock key byte array
     * @param lockKeyPrefix - byte array used to prefix the random byte array
     * @return - random byte array
     */
    public static byte[] getInitialLockKey(byte[] lockKeyPrefix)
    {
		// This array is only used for its length, which sets how many random bytes are requested.
		final byte[] random = new byte[LOCKKEY_RANDOM_BYTES];
		byte[] hexWwn = null;
		byte[] hexRandom = null;
		final int prefixSize = (lockKeyPrefix != null ? lockKeyPrefix.length : 0);
		
    	byte[] wwn = new byte[WWN_BYTES];
    	
    	// Worldwide name, will be used in building the lockkey
    	for(int ix = 0; ix < wwn.length; ix++)
    	{
    		wwn[ix] = (byte)0x32;			
    	}
    	
    	try
    	{
    		byte [] hexStr;
    		hexWwn = Convert.toHex(wwn).getBytes("UTF-8");
    		
    		// Create a random byte array
    		hexStr = Utilities.createRandomByteArray(random.length);
    		hexRandom = Convert.toHex(hexStr).getBytes("UTF-8"); 			
    		
    		if (hexWwn == null || hexWwn.length == 0 || hexRandom == null || hexRandom.length == 0)
    		{
    			// The empty-result check throws here so that the general catch below reports it.
    			throw new Exception();
    		}
    	}
    	catch (UnsupportedEncodingException e)
    	{
    		e.printStackTrace();
    	} 
    	catch (Exception e)
    	{
    		System.out.println("ArraySimulator: generateNewLockKey - Invaid byte array returned ");
    		e.printStackTrace();
    	}
    	
    	// Layout is prefix, ':', hex WWN, ':', hex random. With a 3-byte prefix and two 32-char
    	// hex strings the length is 3 + 1 + 32 + 1 + 32 = 69. A null prefix gives size 0, so the
    	// key starts with ':'.
    	byte [] value = new byte [prefixSize + 
    	                          1 + 
    	                          hexWwn.length + 
    	                          1 + 
    	                          hexRandom.length];
    	
    	// Lock Key bundle should start with provided prefix
    	if(lockKeyPrefix != null)
    	{
    		System.arraycopy(lockKeyPrefix, 0, value, 0, prefixSize);
    	}
    	
    	// Then Array Worldwide Name, followed by random series of bytes
    	value[prefixSize] = (byte)':';
    	System.arraycopy(hexWwn, 0, value, prefixSize + 1, hexWwn.length);

    	value[prefixSize + 1 + hexWwn.length] = (byte)':';
    	System.arraycopy(hexRandom, 0, value, prefixSize + 1 + hexWwn.length + 1, hexRandom.length);
		
		return value;        	
    }
    

    
    /**
     * Returns a new 20-byte token on each call.
     */
    protected LockKeyIDRef getEmptyLockKeyID()
    {
    	byte[] keyID = new byte[20];
    	LockKeyIDRef lockKeyIDRef = new LockKeyIDRef();
    	
    	for (int i = 0; i < keyID.length; i ++)
    	{
    		keyID[i] = 0;
    	}
    	
    	lockKeyIDRef.setRefToken(keyID);
    	
    	return lockKeyIDRef;
    }
    
    /**
	 * Create controller object.
	 * 
	 * @param  trayRef The tray reference for this component
	 * @param  controllerSlot The controller slot
	 * @param  numberHostInterfaces Number of host interfaces that this controller will support
	 * @param  numberDriveInterfaces The number of drive interfaces
	 * @return Controller
	 */
	protected Controller createController( TrayRef trayRef, int controllerSlot, int numberHostInterfaces, int numberDriveInterfaces )
	{
		String firmwareVersion  = "07.50.02.00";
		String bootVersion      = "07.50.02.00";
        String productRevLevel  = "0750";

        Controller controller = new Controller();
        controller.setProductRevLevel(productRevLevel);
        controller.setReserved1(new byte[12]);
        controller.setActive(true);
        // The same slot-1-and-suspended test also sets the setup error flag on both Ethernet
        // interfaces below, so the three must be changed together.
        if( (1 == controllerSlot) && (m_ControllerSuspended == true) )
        {
        	controller.getStatus().setValue(6);
        }
        else
        {
        	controller.getStatus().setValue(1);
        }

        // Bytes 8 to 11 stay zero.
        byte[] controllerRef = new byte[12];
        controllerRef[0] = 0x7;
        controllerRef[1] = 0x30;
        controllerRef[2] = 0x32;
        controllerRef[3] = 0x38;
        controllerRef[4] = 0x35;

        // Only slot 1 counts as A; every other slot value takes the B byte.
        if( 1 == controllerSlot ) { // Controller slot is A
			controllerRef[5] = 0x30;
		}
		else { // Controller slot is B
			controllerRef[5] = 0x37;
		}
        controllerRef[6] = 0x38;
        controllerRef[7] = 0x0;

        controller.getControllerRef().setRefToken(controllerRef);
        
        controller.getPhysicalLocation().setSlot(controllerSlot);
        controller.getPhysicalLocation().setTrayRef(trayRef);
        controller.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
        controller.getPhysicalLocation().getLocationParent().setSymbolRef(trayRef); 
        controller.getPhysicalLocation().setLocationPosition(controllerSlot);
            
        controller.setManufacturer(m_VendorName);
        controller.setManufacturerDate((new Date().getTime() / 1000));	// Seconds since UNIX January 1st 1970 GMT
        controller.setAppVersion(firmwareVersion);
        
        controller.setBootVersion(bootVersion);
        controller.setProductID("INF-01-00");
        controller.setSerialNumber("1T94810024");
        controller.setBoardID("6091");
        controller.setCacheMemorySize(128);
        controller.setProcessorMemorySize(128);
        controller.setPhysicalCacheMemorySize(MAX_CACHE_MEMORY_SIZE);
        controller.setHostBoardID("0801");		// 0x0801 IB 4 port/bay 
 
	    controller.setReadyToRemove(false);
	    controller.setBoardSubmodelID("E0000005");
	    controller.setSubmodelSupported(true);
	    controller.setOemPartNumber("56417567486e");
	    controller.setPartNumber("6091-01");
       
		// Populate the host board structure
		HostBoard hostBoard = new HostBoard();
		hostBoard.setParentController(controller.getControllerRef());
		hostBoard.setPartNumber("PN 348-1234567");
		hostBoard.setSerialNumber("SN 348-765432" + controllerSlot);
		hostBoard.setVendorName(m_VendorName);
		hostBoard.setManufacturerDate((new Date().getTime() / 1000));		// Seconds since UNIX January 1st 1970 GMT
		hostBoard.setFruType("FT HSTBRD");
		hostBoard.setHostBoardId("ID 12238");
		hostBoard.getHostBoardRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
		hostBoard.setType(new HostBoardType(2));
		// This later call replaces the "ID 12238" value set a few lines above.
		hostBoard.setHostBoardId("0801");		// 0x0801 IB 4 port/bay 
		HostBoardStatus hbStatus = new HostBoardStatus();
		hbStatus.setValue( 1 );
		hostBoard.setStatus( hbStatus );
		hostBoard.setNumberOfPorts( 4 );
		hostBoard.getHbTypeData().getType().setValue(0x8);
		hostBoard.getHbTypeData().getDualPortIbTypeData().setCompletionQueuesSupported(1);
		hostBoard.getHbTypeData().getDualPortIbTypeData().setQueuePairsSupported(1);
		hostBoard.getHbTypeData().getDualPortIbTypeData().setSharedReceiveQueuesSupported(1);
		hostBoard.getHbTypeData().getDualPortIbTypeData().getTcaGuid().setValue(new byte[8]);
		hostBoard.setOemPartNumber( "21753-05" );
		hostBoard.setHostBoardControllerSlot( 1 );
		hostBoard.getPhysicalLocation().setSlot( 1 );
		// The tray ref here is random, not the trayRef passed in, and it differs on each call.
		hostBoard.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );
		hostBoard.getPhysicalLocation().getLocationParent().getRefType().setValue(1);
		hostBoard.getPhysicalLocation().getLocationParent().setControllerRef(controller.getControllerRef());
		hostBoard.getPhysicalLocation().setLocationPosition( 1 );
		// Every call adds one host board to the shared list, so it grows by one per controller
		// built.
		m_HostBoards.add( hostBoard );

		// Create host FC interfaces for this controller
		IOInterfaceTypeData[] hostInterfaces = new IOInterfaceTypeData [numberHostInterfaces];
		for(int i=0; i<numberHostInterfaces; i++) 
		{
			hostInterfaces[i] = (IOInterfaceTypeData) createFibreHostInterface(3, i+1, 0, true);
		}
		controller.setHostInterfaces(hostInterfaces );

		// Create drive FC interfaces for this controller
		IOInterfaceTypeData[] driveInterfaces = new IOInterfaceTypeData [numberDriveInterfaces];
		for(int i=0; i<numberDriveInterfaces; i++)
		{
			driveInterfaces[i] = (IOInterfaceTypeData) createFibreDriveInterface(2, i+1, 0, true);
		}
		controller.setDriveInterfaces(driveInterfaces);


		NetInterfaceType netInterfaceType = new NetInterfaceType();
		netInterfaceType.setValue( 1 );

		NetInterfaceTypeData[] netInterfaceData = new NetInterfaceTypeData[ 2 ];
		netInterfaceData[ 0 ] = new NetInterfaceTypeData();
		netInterfaceData[ 0 ].setInterfaceType( netInterfaceType );

		EthernetInterface ethernetInterface = new EthernetInterface();
		ethernetInterface.setSpeed( 10 );
	    ethernetInterface.setChannel( 					1 );
	    ethernetInterface.setGatewayIp( 				m_GatewayAddress );
	    ethernetInterface.setSubnetMask( 				0xFFFFFF00 );
	    ethernetInterface.setBootpUsed( 				false );
	    ethernetInterface.setIp( 						m_IPAddress );
	    ethernetInterface.setAlias( 					"XBB Simulator" );
	    ethernetInterface.setInterfaceName( 			"Ethernet Interface Port 1" );
	    ethernetInterface.setRloginEnabled( 			true );
	    if( (1 == controllerSlot) && (m_ControllerSuspended == true) )
	    	ethernetInterface.setSetupError(				true );
	    else
	    	ethernetInterface.setSetupError(				false );
	    ethernetInterface.setReserved1( 			new byte[ 8 ] );
	    ethernetInterface.setReserved2( 			new byte[ 8 ] );
	    byte[] macAddr = new byte[ 6 ];
	    // Port 1's MAC is the first six bytes of controllerRef, so it must be built after bytes 0
	    // to 5 are set above.
	    for( int i=0; i<macAddr.length; i++)
	    	macAddr[i] = controllerRef[i];
	    ethernetInterface.setMacAddr(					macAddr );
	    InterfaceRef interfaceRef	= new InterfaceRef();
	    interfaceRef.setRefToken( 													new byte[ 20 ] );
	    ethernetInterface.setInterfaceRef( 											interfaceRef );
	    LinkStatus linkStatus = new LinkStatus( 1 );
	    ethernetInterface.setLinkStatus( 											linkStatus );
	    ethernetInterface.setIpv4Enabled( 											true );
	    IpV4Address ipv4 = new IpV4Address();
	    ipv4.setValue(																new byte[4] );
	    ethernetInterface.setIpv4Address( 											ipv4 );
	    ethernetInterface.setIpv4SubnetMask(										ipv4 );
	    IpV4ConfigMethod method = new IpV4ConfigMethod();
	    ethernetInterface.setIpv4AddressConfigMethod(								method );
	    ethernetInterface.setIpv6Enabled( 											false );
	    IpV6AddressData[] ipV6Addresses = new IpV6AddressData[1];
	    ipV6Addresses[0] = new IpV6AddressData();
	    IpV6Address ipv6Address = new IpV6Address();
	    ipv6Address.setValue(														new byte[ 16 ] );
	    ipV6Addresses[0].setAddress(												ipv6Address );
	    IpV6AddressState ipv6State = new IpV6AddressState();
	    IpV6AddressType ipv6Type = new IpV6AddressType();
	    ipv6Type.setValue(															0 );
	    ipv6State.setAddressType(													ipv6Type );
	    IpConfigState config = new IpConfigState();
	    ipv6State.setInterfaceAddressState(											config );
	    ipV6Addresses[0].setAddressState(											ipv6State );
	    IpV6AddressDataBundle ipv6AddressDataBundle = new IpV6AddressDataBundle();
	    ipv6AddressDataBundle.setValue(ipV6Addresses);											
	    // One IPv6 entry serves as the local, static routable and router address, and as the only
	    // member of the routable bundle.
	    ethernetInterface.setIpv6LocalAddress(										ipV6Addresses[0] );
	    ethernetInterface.setIpv6PortStaticRoutableAddress(							ipV6Addresses[0] );
	    ethernetInterface.setIpv6PortRoutableAddresses(								ipv6AddressDataBundle.getValue() );
	    IpV6ConfigMethod ipV6Method = new IpV6ConfigMethod();
	    ethernetInterface.setIpv6AddressConfigMethod( 								ipV6Method );
	    ethernetInterface.setFullDuplex( 											true );
	    EthernetSpeedSetting[] ethernetSpeedSetting = new EthernetSpeedSetting[1];
	    ethernetSpeedSetting[0] = new EthernetSpeedSetting();
	    ethernetInterface.setSupportedSpeedSettings( 								ethernetSpeedSetting );
	    ethernetInterface.setConfiguredSpeedSetting( 								ethernetSpeedSetting[0] );
	    InterfaceSpeed interfaceSpeed = new InterfaceSpeed();
	    ethernetInterface.setCurrentSpeed( 											interfaceSpeed );
	    
		ethernetInterface.getPhysicalLocation().setSlot( 1 );
		ethernetInterface.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );
		ethernetInterface.getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
		ethernetInterface.getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
		ethernetInterface.getPhysicalLocation().setLocationPosition( 1 );
	    
		netInterfaceData[ 0 ].setEthernet( ethernetInterface );

		netInterfaceData[ 1 ] = new NetInterfaceTypeData();
		netInterfaceData[ 1 ].setInterfaceType( netInterfaceType );
		
		EthernetInterface ethernetInterface2 = new EthernetInterface();
	    ethernetInterface2.setSpeed( 10 );
	    ethernetInterface2.setChannel( 						2 );
	    // Each controller takes two addresses from m_IPAddress: port 2 gets the next one here, and
	    // the increment at the end readies the following call. The first call gives 0x0A00A15C and
	    // 0x0A00A15D, and the second starts at 0x0A00A15E.
	    m_IPAddress++;
	    ethernetInterface2.setGatewayIp( 					m_GatewayAddress );
	    ethernetInterface2.setSubnetMask( 					0xFFFFFF00 );
	    ethernetInterface2.setBootpUsed( 					true );
	    ethernetInterface2.setIp( 							m_IPAddress );
	    ethernetInterface2.setAlias( 						"XBB Simulator" );
	    ethernetInterface2.setInterfaceName( 				"Ethernet Interface Port 2" );
	    ethernetInterface2.setRloginEnabled(				false );
	    if( (1 == controllerSlot) && (m_ControllerSuspended == true) )
	    	ethernetInterface2.setSetupError(				true );
	    else
	    	ethernetInterface2.setSetupError(				false );
	    ethernetInterface2.setReserved1( 					new byte[ 8 ] );
	    ethernetInterface2.setReserved2( 					new byte[ 8 ] );
	    byte[] macAddr2 = new byte[ 6 ];
	    for( int i=0; i<5; i++)
	    	macAddr2[i] = controllerRef[i];
	    // Byte 5 of controllerRef is raised by one only after the first MAC was copied, so port
	    // 2's MAC differs from port 1's in its last byte only. For example, slot 1 gives 0x30 for
	    // port 1 and 0x31 for port 2, and any other slot gives 0x37 and 0x38.
	    controllerRef[5] = (byte)((int)controllerRef[5] + 1);
	    macAddr2[5] = controllerRef[5];
	    ethernetInterface2.setMacAddr(			macAddr2 );
	    InterfaceRef interfaceRef2	= new InterfaceRef();
	    interfaceRef2.setRefToken( 												new byte[ 20 ] );
	    ethernetInterface2.setInterfaceRef( 									interfaceRef2 );
	    LinkStatus linkStatus2 = new LinkStatus( 1 );
	    ethernetInterface2.setLinkStatus( 										linkStatus2 );
	    ethernetInterface2.setIpv4Enabled( 										true );
	    // ipv4 is the same object already handed to port 1's address and mask and, later, to the
	    // network settings.
	    ipv4.setValue(															new byte[4] );
	    ethernetInterface2.setIpv4Address( 										ipv4 );
	    ethernetInterface2.setIpv4SubnetMask(									ipv4 );
	    method = new IpV4ConfigMethod();
	    ethernetInterface2.setIpv4AddressConfigMethod(							method );
	    ethernetInterface2.setIpv6Enabled( 										false );
	    ethernetInterface2.setIpv6LocalAddress(									ipV6Addresses[0] );
	    ethernetInterface2.setIpv6PortStaticRoutableAddress(					ipV6Addresses[0] );
	    ethernetInterface2.setIpv6PortRoutableAddresses(						ipv6AddressDataBundle.getValue() );
	    ipV6Method = new IpV6ConfigMethod();
	    ethernetInterface2.setIpv6AddressConfigMethod( 							ipV6Method );
	    ethernetInterface2.setFullDuplex( 										true );
	    // Both ports are given the same speed setting array and its first entry.
	    ethernetInterface2.setSupportedSpeedSettings( 							ethernetSpeedSetting );
	    ethernetInterface2.setConfiguredSpeedSetting( 							ethernetSpeedSetting[0] );
	    interfaceSpeed = new InterfaceSpeed();
	    ethernetInterface2.setCurrentSpeed( 									interfaceSpeed );
	    
		ethernetInterface2.getPhysicalLocation().setSlot( 2 );
		ethernetInterface2.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );
		ethernetInterface2.getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
		ethernetInterface2.getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
		ethernetInterface2.getPhysicalLocation().setLocationPosition( 2 );
	    
		netInterfaceData[ 1 ].setEthernet( ethernetInterface2 );
		
		controller.setNetInterfaces( netInterfaceData );
		
		InventoryItem[] inventory = new InventoryItem[ 1 ];
		inventory[ 0 ] = new InventoryItem();
		inventory[ 0 ].setItemName( "item1" );
		inventory[ 0 ].setItemVersion( "A" );
		controller.setInventory(inventory);
		
		controller.setModelName( "MODEL_NAME" );
		
		controller.getNetworkSettings().setIpv4DefaultRouterAddress(			ipv4 );
		controller.getNetworkSettings().setIpv6DefaultRouterAddress(			ipV6Addresses[0] );
		controller.getNetworkSettings().setIpv6CandidateDefaultRouterAddresses(	ipv6AddressDataBundle.getValue() );
		controller.getNetworkSettings().setRemoteAccessEnabled( 				true );

		// Advances past port 2's address so the next controller built by this instance starts on a
		// fresh one.
		m_IPAddress++;
		return controller;
	}
	
	/**
	 * Create ioInterfaceType.Sas objects.
	 * 
	 * @param  controllerSlot 	The slot number of this controller
	 * @param  numberSasInterfaces The number of SAS interfaces
	 * @param  parentControllerRef The parent controller of the created ports
	 * @return The SAS interface data
	 */
	protected IOInterfaceTypeData[] createSasInterfaces( int controllerSlot, int numberSasInterfaces, ControllerRef parentControllerRef )
	{
		SasPort sasPort;
		SasPhy[] sasPhyList;

		// A count of zero gives an empty array, and a negative count throws
		// NegativeArraySizeException.
		IOInterfaceTypeData[] driveInterfaces = new IOInterfaceTypeData [numberSasInterfaces];
		for(int i=0; i<numberSasInterfaces; i++)
		{
			SasInterface sasInterface = new SasInterface();
			sasInterface.setChannel( i +1 );
			sasInterface.setMaximumInterfaceSpeed( new InterfaceSpeed( 7 ) );
			sasInterface.setCurrentInterfaceSpeed( new InterfaceSpeed( 7 ) );
			sasInterface.setPart( "CHIP_TYPE" );
			sasInterface.setRevision( 0 );
			sasInterface.setIsDegraded( false );

			sasInterface.getInterfaceRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
			sasInterface.getPhysicalLocation().setSlot( 1 );
			sasInterface.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );
			sasInterface.getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
			sasInterface.getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
			sasInterface.getPhysicalLocation().setLocationPosition( 1 );

			sasPort = new SasPort();
			sasPort.getParent().getType().setValue( 1 );
			sasPort.getParent().setController( parentControllerRef );
			sasPort.getAttachedDevice().getSasAttachedDeviceData().getType().setValue( 3 );
			sasPort.getAttachedDevice().getSasAttachedDeviceData().getExpander().setRefToken( getSasExpanderRef(i) );
			sasPort.getAttachedDevice().setChannel( i+1 );
			sasPort.getAttachedDevice().getChannelType().setValue( 1 );
			byte[] channelPortRef = new byte[ 20 ];
			for( int j=0; j<channelPortRef.length; j++ )
				channelPortRef[ j ] = (byte)0;
			sasPort.getChannelPortRef().setRefToken( channelPortRef );
			sasPort.getState().setValue( 1 );
			sasPort.getMiswireType().setValue( 0 );

			sasPort.getPortTypeData().getPortType().setValue( 1 );
			sasPort.getPortTypeData().getRoutingType().setValue( 2 );
			sasPort.getPortTypeData().getPortIdentifier().setValue( Utilities.createRandomByteArray( 8 ) );
			sasPhyList = new SasPhy[2];
			sasPort.setSasPhys(sasPhyList);
			for( int iPhyCount=0; iPhyCount<sasPhyList.length; iPhyCount++ )
			{
				sasPhyList[ iPhyCount ] = new SasPhy();
				sasPhyList[ iPhyCount ].setIsOperational( true );
				// Phy identifiers are controllerSlot + interface index + phy index. With slot 1,
				// interface 0 gets phys 1 and 2 and interface 1 gets 2 and 3, so adjacent
				// interfaces share one value.
				sasPhyList[ iPhyCount ].setPhyIdentifier( controllerSlot + i + iPhyCount );
			}
			sasInterface.setIocPort( sasPort );

			IOInterfaceType ioInterfaceType = new IOInterfaceType();
			ioInterfaceType.setValue( 4 );

			IOInterfaceTypeData data = new IOInterfaceTypeData();
			data.setInterfaceType( ioInterfaceType );
			data.setSas( sasInterface );

			driveInterfaces[ i ] = data;
		}

		return driveInterfaces;
	}

	/**
	 * Create host channel objects.
	 * 
	 * @param  controllerSlot The controller slot
	 * @param  portNum port address
	 * @return IOInterfaceType.Data
	 */
	protected IOInterfaceTypeData createIBHostInterface( int controllerSlot, int portNum )
	{
		IbInterface hostInterface = null;
		hostInterface = new IbInterface();
		// Channel and local identifier are both controllerSlot + portNum. For example, slot 1 and
		// port 2 give 3.
		hostInterface.setChannel( controllerSlot + portNum );
		hostInterface.getChannelPortRef().setRefToken( new byte[20] );
		hostInterface.getCurrentSpeed().setValue( 11 );
		hostInterface.getCurrentLinkWidth().setValue( 1 );
		hostInterface.getGlobalIdentifier().setValue( new byte[16] );
		hostInterface.getInterfaceRef().setRefToken( getUniqueSYMbolRef().getRefToken() );
		hostInterface.getLinkState().setValue( 3 );
		hostInterface.getLocalIdentifier().setValue( controllerSlot+portNum );
		hostInterface.getPortState().setValue( 3 );
		// Supported widths are 0 to 3 and supported speeds 10 to 13, so the current speed of 11 is
		// within the supported list.
		IbLinkWidth[] supportedLinkWidths = new IbLinkWidth[ 4];
		for( int i=0; i<supportedLinkWidths.length; i++)
		{
			supportedLinkWidths[ i ] = new IbLinkWidth();
			supportedLinkWidths[ i ].setValue( i );
		}
		hostInterface.setSupportedLinkWidth( supportedLinkWidths );
		InterfaceSpeed[] supportedSpeeds = new InterfaceSpeed[ 4 ];
		for( int i=0; i<supportedSpeeds.length; i++)
		{
			supportedSpeeds[ i ] = new InterfaceSpeed();
			supportedSpeeds[ i ].setValue( i+10 );
		}
		hostInterface.setSupportedSpeed( supportedSpeeds );
		hostInterface.getPhysicalLocation().setSlot( 1 );
		hostInterface.getPhysicalLocation().getTrayRef().setRefToken( Utilities.createRandomByteArray( 20 ) );
		hostInterface.getPhysicalLocation().getLocationParent().getRefType().setValue( 0 );
		hostInterface.getPhysicalLocation().getLocationParent().setSymbolRef( m_RefGenerator.getUniqueSYMbolRef() );
		hostInterface.getPhysicalLocation().setLocationPosition( 1 );

		// Build the IOInterfaceType+Data object for an IB interface
		IOInterfaceTypeData data = new IOInterfaceTypeData();
    	data.getInterfaceType().setValue(6);	
		data.setIb( hostInterface );
		
		return data;
	}		

	

}
