package zaltevo.v1050api07.simulator;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.ChangeState;
import zaltevo.v1050api07.symbol.ChannelDiagDevice;
import zaltevo.v1050api07.symbol.ChannelDiagFcDependentResults;
import zaltevo.v1050api07.symbol.ChannelDiagResults;
import zaltevo.v1050api07.symbol.ChannelDiagResultsReturned;
import zaltevo.v1050api07.symbol.ChannelDiagSasDependentResults;
import zaltevo.v1050api07.symbol.ChannelDiagTypeParams;
import zaltevo.v1050api07.symbol.ChannelDiagWrRdVfyResults;
import zaltevo.v1050api07.symbol.ChannelDiagnosticDescriptor;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.DebugInfo;
import zaltevo.v1050api07.symbol.DebugInfoExtent;
import zaltevo.v1050api07.symbol.DebugInfoHandle;
import zaltevo.v1050api07.symbol.DebugInfoReturned;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.ExportDependenciesReturned;
import zaltevo.v1050api07.symbol.IOInterfaceTypeData;
import zaltevo.v1050api07.symbol.ImportDependenciesReturned;
import zaltevo.v1050api07.symbol.InterfaceRef;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PRegistrationList;
import zaltevo.v1050api07.symbol.RLSData;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.SasData;
import zaltevo.v1050api07.symbol.SnapshotRef;
import zaltevo.v1050api07.symbol.SnapshotRefList;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.SocData;
import zaltevo.v1050api07.symbol.VolumeDeletionDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import java.util.Hashtable;

/**
 * This simulated array answers SYMbol API calls from in-memory managers, logs each call to stdout
 * and returns canned results.
 */
public class ArraySimulator extends SYMbolAPIServerV1Base implements SimulatorInterface
{
    
    static ReturnCode m_GoodReturnCode = null;
    
    ChangeState m_ChangeState;
    ObjectBundle m_FakeObjectBundle;
    private RefGenerator m_RefGenerator = new RefGenerator(2345678901231L);

    BundleManager m_BundleManager = null;
    VolumeManager m_VolumeManager = null;
    VolGroupManager m_VolGroupManager = null;


    SnapshotManager m_SnapshotManager = null;

    private PRegistrationList m_PRegistrationList = new PRegistrationList();

    private Resource m_Resource;
    private boolean m_IsChannelDiagnosticsRunning = false;
    private ChannelDiagResultsReturned m_ChannelDiagResultsReturned = new ChannelDiagResultsReturned();

    /**
     * This maps Integer chunk numbers to resource key names without the controller suffix.
     */
    private Hashtable m_ListOfDebugCommands = new Hashtable();
    
    /*
     * Channel Diagnostic methods
     */
     public synchronized ReturnCode startChannelDiagnostics(final ChannelDiagnosticDescriptor descriptor) 
     {

          
          ChannelDiagResults channelDiagResults = m_ChannelDiagResultsReturned.getDiagResults();

          ChannelDiagDevice[] devices = null;
          int itertionsPerDevice = 0;
          
          ChannelDiagWrRdVfyResults[] channelDiagWrRdVfyResults = null;

          ChannelDiagFcDependentResults fcResults = null;
          ChannelDiagSasDependentResults sasResults = null;
          
          SasData[] sasDatas = null;
          int maxDriveChannel = 0;
          
          
           System.out.println( "ArraySimulator - startChannelDiagnostics" );
           m_IsChannelDiagnosticsRunning = true;
           // Start and end times are wall-clock milliseconds, so the end time is at least the
           // sleep later than the start.
           m_ChannelDiagResultsReturned.setTestStartTime(System.currentTimeMillis());
           
           // Change return code to "Test is in progress"
           m_ChannelDiagResultsReturned.setReturnCode(new ReturnCode(435));  

           ChannelDiagTypeParams channelDiagTypeParamsInOut = descriptor.getDiagParams();
           devices = descriptor.getDevices();
           itertionsPerDevice = channelDiagTypeParamsInOut.getWriteReadVerifyParams().getIterationsPerDevice();
           channelDiagTypeParamsInOut.getWriteReadVerifyParams().getMaximumErrorsAllowed();
           maxDriveChannel = descriptor.getDriveChannel();
           descriptor.getMaxTimeInterval();
           
           try
           {
             // The sleep runs inside a synchronized method, so every other synchronized call on
             // this object waits the full 10 seconds. A synchronized reader of the results
             // therefore sees only the state before or after a run, never the in-progress code. An
             // interrupt is swallowed and ends the wait early.
             Thread.sleep(10*1000);
           }
           catch(InterruptedException ie)
           {
           }
           
           // A lone device whose type value is 0 is widened to every channel diag device. Any
           // other single device is tested on its own.
           if (devices.length == 1)
           {
               if(devices[0].getDeviceType().getValue() == 0)
               {
                   devices = getAllChannelDiagDevices();
               }
           }


           channelDiagResults.getType().setValue( descriptor.getDiagParams().getType().getValue());
           // There is one write/read/verify result per device, in the same order as devices.
           channelDiagWrRdVfyResults = new ChannelDiagWrRdVfyResults[devices.length];
           for(int results = 0; results < channelDiagWrRdVfyResults.length; results++)
           {
               channelDiagWrRdVfyResults[results] = new ChannelDiagWrRdVfyResults();
               channelDiagWrRdVfyResults[results].setActualTimeInterval(20);
               channelDiagWrRdVfyResults[results].setAverageElapsedTimeForInboundPhases(10);
               channelDiagWrRdVfyResults[results].setAverageElapsedTimeForOutboundPhases(10);
               channelDiagWrRdVfyResults[results].setChannelResetsDetected(0);
               channelDiagWrRdVfyResults[results].setDevice(devices[results]);
               channelDiagWrRdVfyResults[results].setDriveChannel(1);
           
               
               
               // Set Fibre Channel Interface Array information
               
               fcResults = channelDiagWrRdVfyResults[results].getInterfaceDependentResults().getFcResults();
               // Each device's result lists every other device, so these arrays hold one entry
               // fewer than devices. With 3 devices and results == 1, the loop reads devices[0]
               // and then devices[2]. A single device gives empty arrays.
               RLSData[] rlsDatasPerFCInterface = new RLSData[devices.length-1];
               SocData[] socDatasPerFCInterface = new SocData[devices.length-1];

               int realIndex = 0;

               // Once realIndex becomes 1 it stays 1 for the rest of the loop, so every index from
               // the current device onward is shifted by one. The last read is
               // devices[devices.length-1], which stays in bounds.
               for (int rlsDataI=0; rlsDataI < rlsDatasPerFCInterface.length; rlsDataI++) {
                   // Assume the devices[] array is all from the same array and that the order we go
                   // through the loops is the same for rlsDataI and dataI.

                   if (rlsDataI==results)
                     realIndex = 1;  // skip over the current device.

                   rlsDatasPerFCInterface[rlsDataI] = new RLSData();
                   rlsDatasPerFCInterface[rlsDataI].setBaselineTime(0);
                   // RLS entries use the descriptor's drive channel, while each result's own drive
                   // channel is fixed at 1.
                   rlsDatasPerFCInterface[rlsDataI].setChannel(maxDriveChannel);

                   rlsDatasPerFCInterface[rlsDataI].getDevice().setController(devices[rlsDataI+realIndex].getController());
                   rlsDatasPerFCInterface[rlsDataI].getDevice().setDrive(devices[rlsDataI+realIndex].getDrive());
                   rlsDatasPerFCInterface[rlsDataI].getDevice().setEsm(devices[rlsDataI+realIndex].getEsm());
                   rlsDatasPerFCInterface[rlsDataI].getDevice().getType().setValue( devices[rlsDataI+realIndex].getDeviceType().getValue());
                   rlsDatasPerFCInterface[rlsDataI].setLoopMapIndex(5);
                   rlsDatasPerFCInterface[rlsDataI].getRlsCount().setInvalidCRCCount(0);
                   rlsDatasPerFCInterface[rlsDataI].getRlsCount().setInvalidXmitWord(0);
                   rlsDatasPerFCInterface[rlsDataI].getRlsCount().setLinkFailureCount(0);
                   rlsDatasPerFCInterface[rlsDataI].getRlsCount().setLossOfSignalCount(0);
                   rlsDatasPerFCInterface[rlsDataI].getRlsCount().setLossOfSyncCount(0);
                   rlsDatasPerFCInterface[rlsDataI].getRlsCount().setPrimSeqProtocolErr(0);
                   rlsDatasPerFCInterface[rlsDataI].setValid(true);


                   // This is reassigned on every pass, so only the soc data of the last listed
                   // device is kept. With a single device the loop does not run and the empty
                   // array from above is stored.
                   socDatasPerFCInterface = getSocDataForDevice(devices[rlsDataI+realIndex]);

               }
               fcResults.setRlsData(rlsDatasPerFCInterface);
               fcResults.setSocData(socDatasPerFCInterface); 

               

               // Set SAS Interface Array information
               
               channelDiagWrRdVfyResults[results].getInterfaceDependentResults().getInterfaceType().setValue( 2);
               sasResults = channelDiagWrRdVfyResults[results].getInterfaceDependentResults().getSasResults();
               
               sasDatas = new SasData[devices.length-1];
               
               realIndex = 0;

               // The same skip-the-current-device rule applies as in the RLS loop. realIndex is
               // reset just above so the two loops pick the same devices in the same order.
               for (int dataI=0; dataI < sasDatas.length; dataI++) {
                    if (dataI == results) {
                        realIndex = 1;  // skip over the one we are doing.
                    }
                    ChannelDiagDevice device = devices[dataI + realIndex];
                    sasDatas[dataI] = new SasData();
                    sasDatas[dataI].getPortProvider().setController(device.getController());
                    sasDatas[dataI].getPortProvider().setDrive(device.getDrive());
                    sasDatas[dataI].getPortProvider().setExpander(device.getEsm());

                    sasDatas[dataI].setPortData( getSasPortDataForDevice(device) );
               }
               sasResults.setSasData(sasDatas);
           
               
               
               // Every requested iteration is reported as passed, and all failure counters are
               // zero.
               channelDiagWrRdVfyResults[results].setIterationsAttempted(itertionsPerDevice);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithInboundMiscErrors(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithInboundResets(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithInboundTimeouts(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithMiscompares(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithOutboundMiscErrors(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithOutboundResets(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithOutboundTimeouts(0);
               channelDiagWrRdVfyResults[results].setIterationsFailedWithSetupErrors(0);
               channelDiagWrRdVfyResults[results].setIterationsPassed(itertionsPerDevice);
               channelDiagWrRdVfyResults[results].getStatus().setValue( 0);
               
               channelDiagWrRdVfyResults[results].setVarianceInElapsedTimeForInboundPhases(10);
               channelDiagWrRdVfyResults[results].setVarianceInElapsedTimeForOutboundPhases(10);               
               
               

           } 
           channelDiagResults.setWriteReadVerifyData(channelDiagWrRdVfyResults);        

           // Change return code to "Test is complete"
           m_ChannelDiagResultsReturned.setReturnCode(m_GoodReturnCode);  
           m_ChannelDiagResultsReturned.setTestEndTime(System.currentTimeMillis());

           m_IsChannelDiagnosticsRunning = false;

           return m_GoodReturnCode;
     }

     public synchronized ReturnCode stopChannelDiagnostics() 
     {
          System.out.println( "ArraySimulator - stopChannelDiagnostics" );
          return m_GoodReturnCode;
     }

     public synchronized ChannelDiagResultsReturned getChannelDiagnosticsResults() 
     {
          

          System.out.println( "ArraySimulator - getChannelDiagnosticsResults" );

          return m_ChannelDiagResultsReturned;
     }

     /*
      * Volume group import/export methods
      */
     public synchronized ExportDependenciesReturned getExportDependencies( final VolumeGroupRef ref)
         throws RPCError
     {
       System.out.println("ArraySimulator - getExportDependencies");
       // The registration list is owned here and passed to the group manager on each call.
       return m_VolGroupManager.getExportDependencies(ref, m_PRegistrationList);
     }

    /*
     * Password methods
     */
     public synchronized ReturnCode validatePassword() throws RPCError
     {
       System.out.println("ArraySimulator - validatePassword");
       return m_GoodReturnCode;
     }

    /*
     * iSNS/DHCP server methods
     */
     public ReturnCode refreshIscsiDhcpParameters(final InterfaceRef ref)
         throws RPCError
     {
          System.out.println( "ArraySimulator - refreshIscsiDhcpParameters" );
          // This method is not synchronized, so the 5000 ms wait does not block other calls on the
          // simulator.
          try {

	  Thread.sleep(1*5*1000);
          } catch (InterruptedException ie) { }
          return m_GoodReturnCode;
     }

     public ReturnCode refreshIsnsServerLocation() throws RPCError
     {
          System.out.println( "ArraySimulator - refreshIscsiDhcpParameters" );
          // This method is not synchronized either, so its 5000 ms wait does not hold the object
          // lock.
          try {

	  Thread.sleep(1*5*1000);
          } catch (InterruptedException ie) { }
          return m_GoodReturnCode;
     }

    /*
     * Volume methods Snapshot related
     */

     public ReturnCode deleteSnapshot(final SnapshotRef ref) throws RPCError
     {
        ReturnCode returnCode; 

        SnapshotVolume snapVol = m_SnapshotManager.getSnapshotFor(ref);

        System.out.println("ArraySimulator - deleteSnapshot");
        returnCode = m_SnapshotManager.deleteSnapshot(snapVol);


        return returnCode;

     }

     public ReturnCode deleteVolumeFromGroup(final VolumeDeletionDescriptor descriptor)
         throws RPCError
     {
          // A snapshot found for the volume is deleted first. After that, either the group
          // snapshot is deleted or the volume itself is deleted, never both.
          SnapshotVolume snapVolBase = m_SnapshotManager.getSnapshotForVolume(descriptor.getVolumeRef());
          SnapshotVolume snapVolGroup = m_SnapshotManager.getSnapshotForVolumeRef(descriptor.getVolumeRef());

          ReturnCode retVal = m_GoodReturnCode;
          System.out.println("ArraySimulator - deleteVolumeFromGroup");
          // The relationship is removed before any snapshot deletion and is not restored if a
          // later step fails.
          m_BundleManager.deleteRelationshipInVolume(descriptor.getVolumeRef());
 
          if(snapVolBase != null)
          {
             retVal = m_SnapshotManager.deleteSnapshot(snapVolBase);
          }
             
          // If we were good and not already returned then delete
          if(retVal.getValue() == 1)
          {
              if(snapVolGroup != null)
              {
                 retVal = m_SnapshotManager.deleteSnapshot(snapVolGroup);
              }
              else
              {
                 retVal = m_VolumeManager.deleteVolume(descriptor.getVolumeRef(), this, m_RefGenerator, descriptor.getDeleteGroupOnLastVolDeletion());
              }
          }

          return retVal;
     }

     public synchronized ReturnCode cancelImport(final VolumeGroupRef ref)
         throws RPCError
     {
        System.out.println("ArraySimulator - cancelImport");

        VolumeGroup vg = null;
        // The code stays 404 unless the group state value is 2 or 3.
        ReturnCode retVal = new ReturnCode(404);
        vg = m_VolGroupManager.getVolumeGroupFor(ref);

        if(vg.getState().getValue() == 2 || vg.getState().getValue() == 3)
        {
            retVal = new ReturnCode(1);
        }

        return retVal;
     }

     public synchronized ImportDependenciesReturned getImportDependencies( final VolumeGroupRef ref)
         throws RPCError
     {
       System.out.println("ArraySimulator - getImportDependencies");
       // The import and export lookups share the same registration list.
       return m_VolGroupManager.getImportDependencies(ref, m_PRegistrationList);
     }

    /*
     * Snapshot methods
     */
     public synchronized ReturnCode disableSnapshotCollection(final SnapshotRefList list) throws RPCError
     {
          System.out.println( "ArraySimulator - disableSnapshotCollection" );

          // This always throws, so callers never receive a ReturnCode from it.
          throw new RPCError("PROC_UNAVAILABLE");
     }

     public synchronized ReturnCode recreateSnapshotCollection(final SnapshotRefList list) throws RPCError
     {
          System.out.println( "ArraySimulator - recreateSnapshotCollection" );

          // This always throws, so callers never receive a ReturnCode from it.
          throw new RPCError("PROC_UNAVAILABLE");
     }

    /*
     * Drive adoption methods
     */
     public synchronized ReturnCode adoptAllDrives() throws RPCError
     {
          System.out.println( "ArraySimulator - adoptAllDrives" );

          // This always throws, so callers never receive a ReturnCode from it.
          throw new RPCError("PROC_UNAVAILABLE");
     }

     public synchronized ReturnCode adoptDrive(final DriveRef ref) throws RPCError
     {
          System.out.println( "ArraySimulator - adoptDrive" );

          // This always throws, so callers never receive a ReturnCode from it.
          throw new RPCError("PROC_UNAVAILABLE");
     }

    /*
     * Debug information methods
     */
     public synchronized DebugInfoReturned getControllerDebugInformation( final DebugInfoExtent extent) throws RPCError
     {
         DebugInfoReturned debugInfoReturned = new DebugInfoReturned();
         DebugInfo debugInfo = new DebugInfo();
         DebugInfoHandle debugInfoHandle = null;
         String debugChunkData = null;
         ControllerRef controllerRef = null;
         int chunkNumber = -1;

         debugInfoHandle = extent.getHandle();
         chunkNumber = extent.getChunkNumber();
         controllerRef = extent.getController();
         System.out.println( "ArraySimulator - getControllerDebugInformation :: chunk number " + chunkNumber);

         //Set the function return code (status code) to "Good" by default
         debugInfoReturned.setReturnCode(m_GoodReturnCode);
         
         // Create a list of supported commands based on the configuration
         if(m_ListOfDebugCommands.isEmpty()) {
            populateListOfDebugCommands();
         }
         
         if(0 == chunkNumber) {
            if(null == debugInfoHandle) {
               debugInfoHandle = new DebugInfoHandle();
            }
            //Using configuration generation as the handle ID
            debugInfoHandle.setValue(new Long(m_ChangeState.getConfigGeneration()).toString().getBytes());
         }         
         
         //Check we have data
         String command = getDebugCommandForChunk( chunkNumber, controllerRef);
         if(null == command) {
            System.out.println( "getControllerDebugInformation :: NO_SUCH_DEBUG_CHUNK for " + chunkNumber);
            debugInfoReturned.setReturnCode( new ReturnCode( 454)  );
         } else if(0 != chunkNumber && !isHandleValid(debugInfoHandle)) {
            debugInfoReturned.setReturnCode( new ReturnCode( 455)  );
         } else {
                      
            debugChunkData = m_Resource.getString(command);
            
            // A command with no resource text yields an empty chunk rather than null.
            if(null == debugChunkData) {
               debugChunkData = "";
            }
         }
         
         //Setting the debug info data
         debugInfo.setHandle(debugInfoHandle);
         debugInfo.setDebugChunkData(debugChunkData);
         // This is the highest chunk index, not the count of entries. Keys 0 to 22 give 22, and
         // with SAS keys up to 35 it gives 35.
         debugInfo.setNumberOfChunks(m_ListOfDebugCommands.size()-1);
         
         debugInfoReturned.setDebugInfo(debugInfo);
               
         return debugInfoReturned;
     }
     
     private void populateListOfDebugCommands() {
         
         
         m_ListOfDebugCommands.put(new Integer(0), "MODULE_LIST_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(1), "ARRAY_PRINT_SUMMARY_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(2), "CFG_UNIT_LIST_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(3), "GHS_LIST_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(4), "PRINT_BATTERY_AGE_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(5), "CFG_PHY_LIST_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(6), "SPM_SHOW_MAPS_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(7), "SPM_SHOW_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(8), "GET_OBJECT_GRAPH_MT_1_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(9), "GET_OBJECT_GRAPH_MT_4_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(10), "GET_OBJECT_GRAPH_MT_8_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(11), "CCM_STATE_ANALYZE_8_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(12), "DQ_FLUSH_DESCRIPTION");
         
         m_ListOfDebugCommands.put(new Integer(13), "IONSHOW_99_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(14), "SHOW_ENCLOSURES_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(15), "SHOW_ENCL_PAGE_81");
         m_ListOfDebugCommands.put(new Integer(16), "FC_DUMP_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(17), "FC_ALL_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(18), "HDD_DUMP_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(19), "NET_CFG_SHOW_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(20), "DQ_PRINT_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(21), "SOC_SHOW_DESCRIPTION");
         m_ListOfDebugCommands.put(new Integer(22), "SHOW_SD_DESCRIPTION");
         
         // Keys 23 to 35 exist only when some controller has a SAS drive interface. Without one,
         // chunk numbers above 22 find no command.
         if(lookForSASInterface()) {
            m_ListOfDebugCommands.put(new Integer(23), "FBI_SHOW_DESCRIPTION");

            m_ListOfDebugCommands.put(new Integer(24), "SAS_SHOW_CHANNELS_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(25), "SAS_SHOW_DEVICES_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(26), "SAS_SHOW_CMD_BUFFERS_0_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(27), "SAS_SHOW_CMD_BUFFERS_1_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(28), "SAS_SHOW_HOSTS_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(29), "SAS_SHOW_ENCLOSURES_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(30), "SSM_DISABLE_DEBUG_LOCKING_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(31), "SSM_SHOW_TREE_2_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(32), "SSM_SHOW_TREE_3_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(33), "SSM_SHOW_ENCL_100_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(34), "SSM_DUMP_ENCL_100_DESCRIPTION");
            m_ListOfDebugCommands.put(new Integer(35), "DISCRETE_LINE_TABLE_SHOW_DESCRIPTION");
         }

     }

     
     private boolean lookForSASInterface() {
        Controller[] controllerArray = m_FakeObjectBundle.getController();

        // This returns on the first matching interface across all controllers.
        for(int counter = 0; counter < controllerArray.length; counter++) {
            IOInterfaceTypeData[] data = controllerArray[counter].getDriveInterfaces();
            
            for(int i = 0; i < data.length; i++) {
                // 4 is the SAS drive interface type
                if(data[i].getInterfaceType().getValue() == 4) {
                    return true;
                }
            }
        }
        
        return false;
     }
     
     private boolean isHandleValid(DebugInfoHandle debugInfoHandle) {
        
        boolean valid = false;
        
        if(null != debugInfoHandle) {
            //Our handle is long converted to String and stored a byte array
            if(new Long(new String(debugInfoHandle.getValue())).longValue() == m_ChangeState.getConfigGeneration()) {
                valid = true;
            }
         }
         
        return valid;
     }

     private String getDebugCommandForChunk(int chunkNumber, ControllerRef controllerRef) {
        String debugCommandName = null;
        Controller ctrl = null;
         
        debugCommandName = (String)(m_ListOfDebugCommands.get( new Integer( chunkNumber )));
            
        // Now append _A or _B based on the controller's slot
        if(null != debugCommandName) {
           
           Controller[] controllerArray = m_FakeObjectBundle.getController();
           ctrl = m_BundleManager.getControllerFor(controllerRef);
           System.out.println( "ctrl.getPhysicalLocation().getSlot() "+ctrl.getPhysicalLocation().getSlot()+" controllers[0].getPhysicalLocation().getSlot()" + controllerArray[0].getPhysicalLocation().getSlot());
            // Only the controller in the same slot as the first bundle controller gets "_A". Every
            // other slot gets "_B", and the suffixed name is the key looked up in m_Resource.
            if(ctrl.getPhysicalLocation().getSlot() == controllerArray[0].getPhysicalLocation().getSlot()) {
               {
                  debugCommandName = debugCommandName + "_A";
               }
            }
            else
            {
               debugCommandName = debugCommandName + "_B";
            }
        }
        
        return debugCommandName;     
     }
     
}
