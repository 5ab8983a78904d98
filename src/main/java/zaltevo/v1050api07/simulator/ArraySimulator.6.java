package zaltevo.v1050api07.simulator;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.ClusterRef;
import zaltevo.v1050api07.symbol.ComponentBundle;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.HostCreationDescriptor;
import zaltevo.v1050api07.symbol.HostPortCreationDescriptor;
import zaltevo.v1050api07.symbol.HostPortRef;
import zaltevo.v1050api07.symbol.HostPortRenameDescriptor;
import zaltevo.v1050api07.symbol.HostRef;
import zaltevo.v1050api07.symbol.LUNMappings;
import zaltevo.v1050api07.symbol.Location;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.ReturnCodeWithRef;
import zaltevo.v1050api07.symbol.SAPortGetDescriptor;
import zaltevo.v1050api07.symbol.SAPortGroupRef;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.SYMbolRefPair;
import zaltevo.v1050api07.symbol.SYMbolRefWithUAL;
import zaltevo.v1050api07.symbol.Sfp;
import zaltevo.v1050api07.symbol.SocConnectedDevice;
import zaltevo.v1050api07.symbol.SocConnectedDeviceType;
import zaltevo.v1050api07.symbol.SocConnectedDeviceTypeData;
import zaltevo.v1050api07.symbol.SocData;
import zaltevo.v1050api07.symbol.SocDeviceData;
import zaltevo.v1050api07.symbol.SocLoopState;
import zaltevo.v1050api07.symbol.SocParent;
import zaltevo.v1050api07.symbol.SocParentType;
import zaltevo.v1050api07.symbol.SocPortData;
import zaltevo.v1050api07.symbol.SocPortDiagnosticData;
import zaltevo.v1050api07.symbol.SocPortMode;
import zaltevo.v1050api07.symbol.SocPortState;
import zaltevo.v1050api07.symbol.SocStatistics;
import zaltevo.v1050api07.symbol.TrayRef;
import zaltevo.v1050api07.symbol.UserAssignedLabel;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Simulated storage array behind the SYMbol API. Host, cluster and
 *   LUN mapping commands are handed to the SPoolServices.
 */
public class ArraySimulator extends SYMbolAPIServerV1Base
  implements SimulatorInterface
{
  static ReturnCode        m_GoodReturnCode = null;

  /**
   * createSocStatisticsEntries dereferences this bundle directly, and every host and cluster
   * command hands it to SPoolServices.
   */
  ObjectBundle m_FakeObjectBundle;

  // This is used to create value for all the reference IDs.
  private  RefGenerator m_RefGenerator = new RefGenerator(2345678901231L);

  /**
   * Field initializers run in textual order, so m_RefGenerator must stay declared above this line
   * or SPoolServices receives null. Both then draw refs from the same generator.
   */
  private  SPoolServices m_SpoolServices =
    new SPoolServices(m_RefGenerator);

  // set/reset this to fail all commands
  boolean m_IsFailCommands = false;

  /**
   * Stays null until createSocStatisticsEntries runs; each run replaces the whole array.
   */
  private SocStatistics[] m_SocStatistics = null;

  /**
   * Must be set before any host, cluster or port command returns 1, since that path calls it.
   */
  ChangeManager m_ChangeManager  = null;
  private int m_SocRecCount = 0;
 

  
  /**
   * Rebuilds m_SocStatistics as three entries. Entries 0 and 1 hold one group per controller.
   * Entry 2 holds drive and ESM groups by tray, plus the missing drives. SFP ports are added to
   * every entry. m_FakeObjectBundle must be set before this runs.
   */
  private void createSocStatisticsEntries()
  {
    SocData             currentSocData = null;
    ArrayList           currentDataList = null;
    ArrayList           socDataList = new ArrayList();
	Location missingLocations[] = new Location[2];
	// we have 4 channels; the channel is kept from one device to the next
	int channel = 0;
    ComponentBundle componentBundle =
      m_FakeObjectBundle.getComponentBundle();
    Drive[] driveBundle = m_FakeObjectBundle.getDrive();
    Esm[] esms = componentBundle.getEsm();
    Controller[] controllers = m_FakeObjectBundle.getController();
	byte[] lastToken = new byte[20];
	/**
		1. The first two soc statistics entries are for the controllers.
		2. The last one is for the drives, the ESMs and the 'missing' locations.
		Every entry also gets the SFPs.
	 */	

	Sfp[] sfps = componentBundle.getSfp();
	for (int ind = 0; ind < lastToken.length; ind++)
		lastToken[ind] = 0;
	// Resetting the counter makes port and loop states restart on each rebuild, so the first port
	// gets count 1.
	m_SocRecCount = 0;
	
    m_SocStatistics = new SocStatistics[3];
	
	// Value 2 goes with an ESM parent and value 1 with a controller parent, matching how the
	// parents are filled in below.
	SocParentType espt = new SocParentType();
	SocParentType spt = new SocParentType();
	espt.setValue(2);
	spt.setValue(1);
	
	
    // socDataList and currentSocData are declared outside this loop. Each entry's array is
    // therefore built from everything collected so far, not only from that entry's own groups.
    for (int ii = 0; ii < m_SocStatistics.length; ii++)
	{
		m_SocStatistics[ii] = new SocStatistics();

		// For the last one, perform the drive and ESM device mappings
		if (ii > 1)
		{
		
			// Only the first two unavailable drives fit in missingLocations. Any further
			// unavailable drive falls through and gets an ordinary drive port.
			int missInd = 0;
			for (int jj = 0; jj < driveBundle.length; jj++)
			{
				/**
					Select  a drive that is not available - put it in the 'missingLocation'
					bucket.
				 */
				if ((! driveBundle[jj].getAvailable())&& (missInd < 2))
				{
					missingLocations[missInd++] =
						driveBundle[jj].getPhysicalLocation();
					// The unavailable drive gets no port here; its real location is reported later
					// as a type 5 entry.
					continue;
				}

				SocPortData      socPortData = new SocPortData();
				SocConnectedDevice socConnectedDevice = new SocConnectedDevice();
				SocConnectedDeviceTypeData socConnectedDeviceTypeData = 
					new SocConnectedDeviceTypeData();
				SocConnectedDeviceType tt = new SocConnectedDeviceType();
				tt.setValue(2);
				socConnectedDeviceTypeData.setType(tt);
				socConnectedDeviceTypeData.setDrive(driveBundle[jj].getDriveRef());
				// Every port's location gets slot 20, a random 20-byte tray token and a new unique
				// ref. None of these depend on the device's own physical location.
				socConnectedDeviceTypeData.getPhysicalLocation().setSlot(20);
				socConnectedDeviceTypeData.getPhysicalLocation().getTrayRef().
					setRefToken(Utilities.createRandomByteArray(20));
				socConnectedDeviceTypeData.getPhysicalLocation().getLocationParent().getRefType().
					setValue(0);
				socConnectedDeviceTypeData.getPhysicalLocation().getLocationParent().setSymbolRef(
					m_RefGenerator.getUniqueSYMbolRef());
				
				// A new SocData group starts whenever the tray token differs from the previous
				// port's. Drives of one tray share a group only while they sit next to each other
				// in the drive array.
				if (! Arrays.equals(lastToken, driveBundle[jj].getPhysicalLocation().getTrayRef().getRefToken()))
				{

					Location partEntryLoc = driveBundle[jj].getPhysicalLocation();
					TrayRef entryLocTrayRef = partEntryLoc.getTrayRef();
					boolean foundMatch = false;
					lastToken = entryLocTrayRef.getRefToken();
					// save the previous socData 
					if (currentSocData != null)
					{
						int numPorts = currentDataList.size();
						SocPortData[] socPortDataList = new SocPortData[numPorts];
						currentDataList.toArray(socPortDataList);
						currentSocData.setSocPortData(socPortDataList);
						socDataList.add(currentSocData);
					}
					currentSocData = new SocData();
					currentDataList = new ArrayList();
					currentSocData.setValid(true);
					SocDeviceData socDeviceDataEntry = new SocDeviceData();
					SocParent socParent = null;
					// The first ESM in the same tray becomes the group's parent, with a collection
					// time of 24 * 3600 = 86400 s. With no such ESM the device data gets no
					// parent.
					for (int kk = 0; kk < esms.length; kk++)
					{
						Location partLoc = esms[kk].getPhysicalLocation();
						TrayRef trayRef = partLoc.getTrayRef();
						if (! BundleManager.symbolRefsEquals(trayRef, entryLocTrayRef))
							continue;
						socParent = new SocParent();
						socParent.setParentEsm(esms[kk].getEsmRef());
						socParent.setSocParentType(new SocParentType(2));
						socDeviceDataEntry.setCollectionElapsedTime(24 * 3600);
						socDeviceDataEntry.setHubMode(true);
						socDeviceDataEntry.setManagedMode(true);
						socDeviceDataEntry.setParent(socParent);
						foundMatch = true;
						break;
					}
					if (! foundMatch)
					{
						socParent = null;
						System.out.println("No parent ESM found, device data is not set.");
					}
					
					// set up the channel
					double dchannel = 10.0 * Math.random();
					channel = (int) dchannel;
					channel = channel % 4 + 1;
					
					currentSocData.setSocDeviceData(socDeviceDataEntry);
					
				}
				// The channel is redrawn only on a tray change, so every port in a group shares
				// the group's channel.
				socConnectedDevice.setChannel(channel);
				socConnectedDevice.setSocConnectedDeviceData(
					socConnectedDeviceTypeData);
				socPortData.setDevice(socConnectedDevice);
				socPortData.setDevice(socConnectedDevice);
				currentDataList.add(socDataInitHelper(channel, socPortData));
			}

			// add the enclosures to the collection.		
			for (int jj = 0; jj < esms.length; jj++)
			{
				SocPortData      socPortData = new SocPortData();
				SocConnectedDevice socConnectedDevice = new SocConnectedDevice();
				SocConnectedDeviceTypeData socConnectedDeviceTypeData = 
					new SocConnectedDeviceTypeData();
				
				SocConnectedDeviceType tt = new SocConnectedDeviceType();
				tt.setValue(3);
				socConnectedDeviceTypeData.setType(tt);
				socConnectedDeviceTypeData.setEsm(esms[jj].getEsmRef());
				socConnectedDeviceTypeData.getPhysicalLocation().setSlot(20);
				socConnectedDeviceTypeData.getPhysicalLocation().getTrayRef().
					setRefToken(Utilities.createRandomByteArray(20));
				socConnectedDeviceTypeData.getPhysicalLocation().getLocationParent().getRefType().
					setValue(0);
				socConnectedDeviceTypeData.getPhysicalLocation().getLocationParent().setSymbolRef(
					m_RefGenerator.getUniqueSYMbolRef());
				
				// ESMs group the same way as drives. lastToken still holds the last drive's tray,
				// so an ESM in that tray joins the last drive group instead of opening a new one.
				if (! Arrays.equals(lastToken, esms[jj].getPhysicalLocation().getTrayRef().getRefToken()))
				{
					lastToken = esms[jj].getPhysicalLocation().getTrayRef().getRefToken();
					// save the previous socData 
					if (currentSocData != null)
					{
						int numPorts = currentDataList.size();
						SocPortData[] socPortDataList = new SocPortData[numPorts];
						currentDataList.toArray(socPortDataList);
						currentSocData.setSocPortData(socPortDataList);
						socDataList.add(currentSocData);
					}
					currentSocData = new SocData();
					currentDataList = new ArrayList();
					currentSocData.setValid(true);
					SocDeviceData socDeviceDataEntry = new SocDeviceData();
					SocParent socParent = new SocParent();
					// A match makes controller 0 the parent, so controllers must not be empty.
					// Collection time there is 24 * 3600 + 360 = 86760 s. Otherwise the ESM is its
					// own parent with 24 * 3600 + 660 = 87060 s.
					if (currentSocData.getSocDeviceData().getParent().getSocParentType().
						getValue() == 2 && 
						BundleManager.symbolRefsEquals(esms[jj].getEsmRef(),
						currentSocData.getSocDeviceData().getParent().
							getParentEsm()))
					{
						socParent.setParentController(controllers[0].
							getControllerRef());
						socParent.setSocParentType(spt);
						socDeviceDataEntry.setCollectionElapsedTime(24 * 3600 + 360);
						socDeviceDataEntry.setHubMode(false);
						socDeviceDataEntry.setManagedMode(false);
						socDeviceDataEntry.setParent(socParent);
					}
					else
					{
						socParent.setSocParentType(espt);
						socParent.setParentEsm(esms[jj].getEsmRef());
						socDeviceDataEntry.setCollectionElapsedTime(24 * 3600 + 660);
						socDeviceDataEntry.setHubMode(false);
						socDeviceDataEntry.setManagedMode(true);
						socDeviceDataEntry.setParent(socParent);
					
					}
					
					currentSocData.setSocDeviceData(socDeviceDataEntry);
					
					// set up the channel
					double dchannel = 10.0 * Math.random();
					channel = (int) dchannel;
					channel = channel % 4 + 1;
				}
				socConnectedDevice.setChannel(channel);
				socConnectedDevice.setSocConnectedDeviceData(
					socConnectedDeviceTypeData);
				socPortData.setDevice(socConnectedDevice);
				currentDataList.add(socDataInitHelper(channel, socPortData));
			}
			
			
			// add the missing devices.
	
			for (int jj = 0; jj < missInd; jj++)
			{
				SocPortData      socPortData = new SocPortData();
				SocConnectedDevice socConnectedDevice = new SocConnectedDevice();
				SocConnectedDeviceTypeData socConnectedDeviceTypeData = 
					new SocConnectedDeviceTypeData();
				SocConnectedDeviceType tt = new SocConnectedDeviceType();
				tt.setValue(5);
				socConnectedDeviceTypeData.setType(tt);
				socConnectedDeviceTypeData.setPhysicalLocation(missingLocations[jj]);

				double dchannel = 10.0 * Math.random();
				channel = (int) dchannel;
				channel = channel % 4 + 1;
				socConnectedDevice.setChannel(channel);
				socConnectedDevice.setSocConnectedDeviceData(
					socConnectedDeviceTypeData);
				socPortData.setDevice(socConnectedDevice);
				currentDataList.add(socDataInitHelper(channel, socPortData));

			}
			
			// save the current socData
			if (currentSocData != null)
			{
				int numPorts = currentDataList.size();
				SocPortData[] socPortDataList = new SocPortData[numPorts];
				currentDataList.toArray(socPortDataList);
				currentSocData.setSocPortData(socPortDataList);
				socDataList.add(currentSocData);
			}

			SocData[] teel = new SocData[socDataList.size()];
			socDataList.toArray(teel);
			m_SocStatistics[ii].setSocData(teel);
		}
		else
		{
	
		// Set up the Controller SocData entries
		for (int jj = 0; jj < controllers.length; jj++)
		{
			/**
				Add the current SOC data entry and create a new one.
			 */
			if (currentSocData != null)
			{
				int numPorts = currentDataList.size();
				SocPortData[] sock = new SocPortData[numPorts];
				currentDataList.toArray(sock);
				currentSocData.setSocPortData(sock);
				socDataList.add(currentSocData);
			}
			currentSocData = new SocData();
			currentDataList = new ArrayList();
			currentSocData.setValid(true);
			SocDeviceData socDeviceDataEntry = new SocDeviceData();
			SocParent socParent = new SocParent();
			socParent.setSocParentType(spt);
			// With two or more controllers, controller 0's parent is controller 1 and every later
			// index gets controller 0. A single controller is its own parent.
			int ind = jj == 0 && controllers.length > 1 ? 1 : 0;
			socParent.setParentController(controllers[ind].
				getControllerRef());
			socDeviceDataEntry.setCollectionElapsedTime(24 * 3600 + 360);
			socDeviceDataEntry.setHubMode(false);
			socDeviceDataEntry.setManagedMode(false);
			socDeviceDataEntry.setParent(socParent);
			
			currentSocData.setSocDeviceData(socDeviceDataEntry);
			
			
			SocPortData      socPortData = new SocPortData();
			SocConnectedDevice socConnectedDevice = new SocConnectedDevice();
			SocConnectedDeviceTypeData socConnectedDeviceTypeData = 
				new SocConnectedDeviceTypeData();
			SocConnectedDeviceType tt = new SocConnectedDeviceType();
			ControllerRef cref = new ControllerRef();
			cref.setRefToken(
				controllers[jj].getControllerRef().getRefToken());
			// Entry 0 marks controller 0 as local (type 0) and entry 1 marks controller 1. Every
			// other controller is added as alternate (type 1).
			if ((ii == 0 && jj == 0) || (ii == 1 && jj == 1))
			{
				tt.setValue(0);
				socConnectedDeviceTypeData.setLocalController(cref);
			}
			else
			{
				tt.setValue(1);
				socConnectedDeviceTypeData.setAlternateController(cref);
			}
			
			socConnectedDeviceTypeData.setType(tt);

			socConnectedDeviceTypeData.getPhysicalLocation().setSlot(20);
			socConnectedDeviceTypeData.getPhysicalLocation().getTrayRef().
				setRefToken(Utilities.createRandomByteArray(20));
			socConnectedDeviceTypeData.getPhysicalLocation().getLocationParent().getRefType().
				setValue(0);
			socConnectedDeviceTypeData.getPhysicalLocation().getLocationParent().setSymbolRef(
				m_RefGenerator.getUniqueSYMbolRef());
	
			// set up the channel - increment and round around to one.
			channel = (channel + 1) % 4 + 1;
			socConnectedDevice.setChannel(channel);
			socConnectedDevice.setSocConnectedDeviceData(
				socConnectedDeviceTypeData);
			socPortData.setDevice(socConnectedDevice);
			currentDataList.add(socDataInitHelper(channel, socPortData));

		}
		}
		// SFP ports are added for every entry, including entry 2. They all land in the group still
		// open at that point.
		for (int jj = 0; jj < sfps.length; jj++)
		{	
			SocPortData      socPortData = new SocPortData();
			SocConnectedDevice socConnectedDevice = new SocConnectedDevice();
			SocConnectedDeviceTypeData socConnectedDeviceTypeData = 
				new SocConnectedDeviceTypeData();
			SocConnectedDeviceType tt = new SocConnectedDeviceType();
			tt.setValue(4);
			socConnectedDeviceTypeData.setType(tt);
			socConnectedDeviceTypeData.setSfp(
				sfps[jj].getSfpRef());
			
			double dchannel = 10.0 * Math.random();
			channel = (int) dchannel;
			channel = channel % 4 + 1;
			socConnectedDevice.setChannel(channel);
			socConnectedDevice.setSocConnectedDeviceData(
				socConnectedDeviceTypeData);
			socPortData.setDevice(socConnectedDevice);
			currentDataList.add(socDataInitHelper(channel, socPortData));
			
		}
		if (currentSocData != null)
		{
			int numPorts = currentDataList.size();
			SocPortData[] sock = new SocPortData[numPorts];
			currentDataList.toArray(sock);
			currentSocData.setSocPortData(sock);
			socDataList.add(currentSocData);
		}

	
		SocData[] teel = new SocData[socDataList.size()];
		socDataList.toArray(teel);
		m_SocStatistics[ii].setSocData(teel);
	}
   }
   
    /**
     * Fills in mode and diagnostics on the given SocPortData in place and returns the same object.
     * Each call bumps m_SocRecCount, so consecutive ports get different states.
     */
    private SocPortData socDataInitHelper(int channel, 
			SocPortData socPortDataEntry)
	{

		SocPortMode portMode = new SocPortMode();
		SocPortDiagnosticData socPortDiagData = new SocPortDiagnosticData();
		SocLoopState socState = new SocLoopState();
		SocPortState portState = new SocPortState();
	
		m_SocRecCount++;
	
		socPortDiagData.setPortInsertionCount(0x46);
		socPortDiagData.setLoopUpCount(0xe4);
		socPortDiagData.setOsErrorCount(0x0);
		socPortDiagData.setPortConnectionsAttemptedCount(0x5465a);
		socPortDiagData.setPortConnectionsHeldOffCount(0x1627);
		socPortDiagData.setPortUtilization(0x5e);
		socPortDiagData.setRelativeFrequencyDriftErrorAverage(0x282);
		// States start from the running count: the 7th port gets port state 7 % 19 = 7 and loop
		// state 7 % 5 = 2. The channel cases below may override the loop state and the counts.
		// Channels 3 and 4 keep the attempted count set above.
		portState.setValue(m_SocRecCount % 19);
		socState.setValue(m_SocRecCount % 5);
		switch (channel)
		{
			case 1:
			portMode.setValue(1);
			socPortDiagData.setCrcErrorCount(0x0);
			socPortDiagData.setLoopCycleCount(0x1);
			socPortDiagData.setPortConnectionsAttemptedCount(0x14889a);
			break;
			case 2:
			portMode.setValue(0);
			socState.setValue(0);
			socPortDiagData.setCrcErrorCount(0x9);
			socPortDiagData.setLoopCycleCount(0x0);
			socPortDiagData.setPortConnectionsAttemptedCount(0x0);
			break;
			case 3:
			portMode.setValue(2);
			socState.setValue(1);
			socPortDiagData.setCrcErrorCount(0x12d450);
			socPortDiagData.setLoopCycleCount(0xe2);
			break;
			case 4:
			portMode.setValue(0);
			socPortDiagData.setCrcErrorCount(0x7730d9);
			socPortDiagData.setLoopCycleCount(0x73);
			break;
			default:
			portMode.setValue(2);
			socState.setValue(4);
			portState.setValue(11);
			socPortDiagData.setCrcErrorCount(0xfa0);
			socPortDiagData.setLoopCycleCount(0x16);
			socPortDiagData.setPortConnectionsAttemptedCount(0x2b2);
			socPortDiagData.setPortConnectionsHeldOffCount(0x1);
			break;
		}

		socPortDiagData.setPortState(portState);
				    		    	    	    
		socPortDiagData.setLoopState(socState);
		
		socPortDataEntry.setSocPortMode(portMode);
		
		socPortDataEntry.setSocPortDiagData(socPortDiagData);
				    
		return socPortDataEntry;
	}

  
  
  
  // === SAPorts ===

  /**
   *  Returns the LUN mappings for an object.
   */
  public synchronized   LUNMappings getLUNMappings (
   SYMbolRef SYMbolRef
  ) {
    System.out.println("ArraySimulator - LUNMappings");
    // No fail-mode check here, unlike the commands that change configuration.
    return m_SpoolServices.getLUNMappings(SYMbolRef, m_FakeObjectBundle);
  }

  /**
   *  SA port groups are not simulated; always throws PROC_UNAVAILABLE.
   */
  public synchronized   ReturnCodeWithRef createSAPortGroup (
   UserAssignedLabel uAL
  ) throws RPCError {
     System.out.println("ArraySimulator - createSAPortGroup");
     throw new RPCError("PROC_UNAVAILABLE");
  }

  /**
   *  SA port groups are not simulated; always throws PROC_UNAVAILABLE.
   */
  public synchronized   ReturnCode deleteSAPortGroup (
   SAPortGroupRef sAPortGroupRef
  ) throws RPCError {
     System.out.println("ArraySimulator - deleteSAPortGroup");
     throw new RPCError("PROC_UNAVAILABLE");
  }

  /**
   *  SA ports are not simulated; always throws PROC_UNAVAILABLE.
   */
  public synchronized   ReturnCode moveSAPort (
   SYMbolRefPair symbolRefPair
  ) throws RPCError {
     System.out.println("ArraySimulator - moveSAPort");
     throw new RPCError("PROC_UNAVAILABLE");
  }

  /**
   *  SA ports are not simulated; always throws PROC_UNAVAILABLE.
   */
  public synchronized   ReturnCodeWithRef getSAPort (
   SAPortGetDescriptor sAPortGetDescriptor
  ) throws RPCError {
     System.out.println("ArraySimulator - getSAPort");
     throw new RPCError("PROC_UNAVAILABLE");
  }

  // === Host Devices ===

  /**
   *  Creates a host. The config number is updated when the
   *  return code is 1.
   */
  public synchronized   ReturnCodeWithRef createHost (
   HostCreationDescriptor descriptor
  ) {
    ReturnCodeWithRef rcr = null;
    System.out.println("ArraySimulator - createHost");
    if (m_IsFailCommands)
    {
        rcr = new ReturnCodeWithRef();
        // In fail mode the command is answered with m_GoodReturnCode without touching the bundle
        // or the config number.
        rcr.setReturnCode(m_GoodReturnCode);
        return rcr;
    }
    rcr = m_SpoolServices.checkCreateHost(descriptor, m_FakeObjectBundle);
    // Only return code value 1 bumps the config number; any other value leaves it unchanged.
    if (rcr.getReturnCode().getValue() == 1)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rcr;
  }

  // === Host Cluster ===

  /**
   *  Creates a host cluster. The config number is updated when the
   *  return code is 1.
   */
  public synchronized   ReturnCodeWithRef createCluster (
   UserAssignedLabel cntrlrLbl
  ) {
    ReturnCodeWithRef rcr = null;
    System.out.println("ArraySimulator - createCluster");
    if (m_IsFailCommands)
    {
        rcr = new ReturnCodeWithRef();
        rcr.setReturnCode(m_GoodReturnCode);
        return rcr;
    }
    rcr = m_SpoolServices.checkCreateCluster(cntrlrLbl, m_FakeObjectBundle);
    if (rcr.getReturnCode().getValue() == 1)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rcr;
  }

  /**
   *  Deletes a host cluster.
   */
  public synchronized   ReturnCode deleteCluster (
   ClusterRef clusterRef
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator - deleteCluster");
    // Fail mode returns m_GoodReturnCode and changes nothing; the same shortcut is used by every
    // command below.
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkDeleteCluster(clusterRef, m_FakeObjectBundle);
    // As with the create commands, only value 1 bumps the config number.
    if (rc.getValue() == 1)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  /**
   *  Renames a host cluster.
   */
  public synchronized   ReturnCode renameCluster (
   SYMbolRefWithUAL SYMbolRefWithUAL
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator - renameCluster");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkRenameCluster(SYMbolRefWithUAL, m_FakeObjectBundle);
    if (rc.getValue() == 1)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  // === Host device ===

  /**
   *  Deletes an existing host.
   */
  public synchronized   ReturnCode deleteHost (
   HostRef hostRef
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulaotr - deleteHost");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkDeleteHost(hostRef, m_FakeObjectBundle);
    if (rc.getValue() == 1)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  /**
   *  Renames a host.
   */
  public synchronized   ReturnCode renameHost (
   SYMbolRefWithUAL SYMbolRefWithUAL
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator - renameHost");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkRenameHost(SYMbolRefWithUAL, m_FakeObjectBundle);
    if (rc.getValue() == 1)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  /**
   *  Moves an existing host.
   */
  public synchronized   ReturnCode moveHost (
   SYMbolRefPair symbolRefPair
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator - moveHost");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkMoveHost(symbolRefPair, m_FakeObjectBundle);
    if (rc.getValue() == 1)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  // === Host port device ===

  /**
   *  Creates a host port.
   */
  public synchronized   ReturnCodeWithRef createHostPort (
   HostPortCreationDescriptor descriptor
  ) {
    ReturnCodeWithRef rcr = null;
    System.out.println("ArraySimulator - createHostPort");
    if (m_IsFailCommands)
    {
        rcr = new ReturnCodeWithRef();
        rcr.setReturnCode(m_GoodReturnCode);
        // In fail mode the returned ref is the host ref from the descriptor.
        rcr.setRef(descriptor.getHostRef());
        return rcr;
    }
    rcr = m_SpoolServices.checkCreateHostPort(descriptor,
                                              m_FakeObjectBundle);
	if (rcr.getReturnCode().getValue() == 1)
	{
		m_ChangeManager.updateConfigNumber();
	}
		
    return rcr;
  }

  /**
   *  Deletes an existing host port.
   */
  public synchronized   ReturnCode deleteHostPort (
   HostPortRef hostPortRef
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator - deleteHostPort");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkDeleteHostPort(hostPortRef, m_FakeObjectBundle);
    if (rc.getValue() == 1)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  /**
   *  Renames a host port.
   */
  public synchronized   ReturnCode renameHostPort (
   HostPortRenameDescriptor descriptor
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator -renameHostPort");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkRenameHostPort(descriptor, m_FakeObjectBundle);
    if (rc.getValue() == 1)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }

  /**
   *  Moves an existing host port.
   */
  public synchronized   ReturnCode moveHostPort (
   SYMbolRefPair symbolRefPair
  ) {
    ReturnCode rc = null;
    System.out.println("ArraySimulator - moveHostPort");
    if (m_IsFailCommands)
      return m_GoodReturnCode ;
    rc = m_SpoolServices.checkMoveHostPort(symbolRefPair, m_FakeObjectBundle);
    if (rc.getValue() == 1)
	{
		m_ChangeManager.updateConfigNumber();
	}
    return rc;
  }
  
}//end class ArraySimulator
