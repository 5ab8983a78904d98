package zaltevo.v1050api07.simulator;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.Battery;
import zaltevo.v1050api07.symbol.ChannelDiagDevice;
import zaltevo.v1050api07.symbol.ComponentBundle;
import zaltevo.v1050api07.symbol.ComponentRef;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerMiswireError;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.DriveChannelPort;
import zaltevo.v1050api07.symbol.DriveChannelPortRef;
import zaltevo.v1050api07.symbol.DriveLostRedundancyFailure;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.FailureTypeEntry;
import zaltevo.v1050api07.symbol.Fan;
import zaltevo.v1050api07.symbol.Gbic;
import zaltevo.v1050api07.symbol.InterconnectCRU;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.MelExtent;
import zaltevo.v1050api07.symbol.Minihub;
import zaltevo.v1050api07.symbol.NetInterfaceTypeData;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PowerSupply;
import zaltevo.v1050api07.symbol.RecoveryFailureType;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.SasPortData;
import zaltevo.v1050api07.symbol.SocConnectedDeviceTypeData;
import zaltevo.v1050api07.symbol.SocData;
import zaltevo.v1050api07.symbol.SocStatistics;
import zaltevo.v1050api07.symbol.SupportCRU;
import zaltevo.v1050api07.symbol.ThermalSensor;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayLostRedundancyFailure;
import zaltevo.v1050api07.symbol.TrayRef;
import zaltevo.v1050api07.symbol.TrayRefList;
import zaltevo.v1050api07.symbol.Volume;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Simulated storage array that answers SYMbol API calls from a fake object bundle instead of
 * hardware. Failure and event queries are derived from the current state of that bundle.
 */
public class ArraySimulator extends SYMbolAPIServerV1Base implements SimulatorInterface
{
    ObjectBundle m_FakeObjectBundle;
    MelEntryList m_MelEntryList = null;
    /**
     * Maps a serving thread to its client's InetAddress. exceptionHandler reads and removes the
     * entry for the current thread.
     */
    private Hashtable m_ClientNames = new Hashtable();
    private SocStatistics [] m_SocStatistics = null;
    BundleManager m_BundleManager = null;
    DriveManager m_DriveManager = null;

    /**
     * Builds the recovery failure list by scanning each component kind in a fixed order: ESMs,
     * minihubs, GBICs, fans, power supplies, thermal sensors, interconnect CRUs, support CRUs,
     * batteries, trays, drives, volumes. Entries appear in that order. When nothing qualifies, the
     * result is an empty array, never null.
     */
    private FailureTypeEntry[] getComponentFailures()
    {       
        ComponentBundle cb = m_FakeObjectBundle.getComponentBundle();
        Tray tray[] = m_FakeObjectBundle.getTray();        
        // Drives come from the drive manager while every other list comes from the bundle, so
        // drive entries follow that manager's state.
        Drive drive[] = m_DriveManager.getDrives();
        Volume volume[] = m_FakeObjectBundle.getVolume();
        Vector failList = new Vector();
        
        Esm esm[] = cb.getEsm();
        Minihub minihub[] = cb.getMinihub();
        Gbic gbic[] = cb.getGbic();
        Fan fan[] = cb.getFan();
        PowerSupply ps[] = cb.getPowerSupply();
        ThermalSensor ts[] = cb.getThermalSensor();
        InterconnectCRU iccru[] = cb.getInterconnectCRU();
        SupportCRU sccru[] = cb.getSupportCRU();
        Battery b[] = cb.getBattery();

        // Status 1 is the only value treated as healthy here. Status 6 becomes type 83 via
        // setEsmUncertified, and any other value becomes type 4 via setEsmFail.
        for (int counter = 0; counter < esm.length; counter++)
        {
            FailureTypeEntry fte = null;
            // failed or uncertified ESM
            if (esm[counter].getStatus().getValue() != 1)
            {
                fte = new FailureTypeEntry();
                if (esm[counter].getStatus().getValue() == 6)
                {
                    fte.setRecFailureType(new RecoveryFailureType(83));
                    fte.setEsmUncertified(esm[counter].getEsmRef());
                    failList.addElement(fte);
                    break;
                }
                else
                {
                    fte.setRecFailureType(new RecoveryFailureType(4));
                    fte.setEsmFail(esm[counter].getEsmRef());
                    failList.addElement(fte);
                }
            }
        }
        
        for (int counter = 0; counter < minihub.length; counter++)
        {
            FailureTypeEntry fte = null;
            // minihub failed
            if (minihub[counter].getStatus().getValue() != 1)
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(3));
                fte.setMiniHubFail(minihub[counter].getMinihubRef());
                failList.addElement(fte);
            }
        }
        
        for (int counter = 0; counter < gbic.length; counter++)
        {
            FailureTypeEntry fte = null;
            // GBIC failed
            if (gbic[counter].getStatus().getValue() != 1)
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(37));
                fte.setTransceiverModuleFailed(gbic[counter].getGbicRef());
                failList.addElement(fte);
            }
        }
        
        for (int counter = 0; counter < fan.length; counter++)
        {
            FailureTypeEntry fte = null;
            // fan removed
            if (fan[counter].getStatus().getValue() == 3)
            {   
                // A tray of type 9 holds support CRUs, which use their own failure type.
                Tray trayCheck = m_BundleManager.getTrayFor (fan[counter].getPhysicalLocation().getTrayRef());
                // The fan's tray ref must resolve to a Tray, since the result is dereferenced
                // without a null check.
                if (trayCheck.getType().getValue() == 9)
                {
                    fte = new FailureTypeEntry();
                    fte.setRecFailureType(new RecoveryFailureType(88));
                    fte.setSupportCruRemoved(fan[counter].getFanRef());
                }
                else
                {
                    fte = new FailureTypeEntry();
                    fte.setRecFailureType(new RecoveryFailureType(84));
                    fte.setFanRemoved(fan[counter].getFanRef());
                }
                failList.addElement(fte);
            }
        }
        
        for (int counter = 0; counter < ps.length; counter++)
        {
            FailureTypeEntry fte = null;
            // power supply removed
            if (ps[counter].getStatus().getValue() == 3)
            {
                // A tray of type 9 holds support CRUs, which use their own failure type.
                Tray trayCheck = m_BundleManager.getTrayFor (ps[counter].getPhysicalLocation().getTrayRef());
                // The power supply's tray ref must resolve to a Tray for the same reason.
                if (trayCheck.getType().getValue() == 9)
                {
                    fte = new FailureTypeEntry();
                    fte.setRecFailureType(new RecoveryFailureType(88));
                    fte.setSupportCruRemoved(ps[counter].getPowerSupplyRef());
                }
                else
                {
                    fte = new FailureTypeEntry();
                    fte.setRecFailureType(new RecoveryFailureType(85));
                    fte.setPowerSupplyRemoved(ps[counter].getPowerSupplyRef());
                }
                failList.addElement(fte);
            }
        }
        
        for (int counter = 0; counter < ts.length; counter++)
        {
            FailureTypeEntry fte = null;
            // temperature sensor removed
            if (ts[counter].getStatus().getValue() == 4)
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(86));
                fte.setTempSensorRemoved(ts[counter].getThermalSensorRef());
                failList.addElement(fte);
            }
        }
        
        // The interconnect and support CRU arrays may be null and are then skipped. The other
        // component arrays are dereferenced directly and must be non-null.
        if (iccru != null)
        {
            for (int counter = 0; counter < iccru.length; counter++)
            {
                FailureTypeEntry fte = null;
                // interconnect CRU removed or failed
                if (iccru[counter].getStatus().getValue() != 1)
                {
                    fte = new FailureTypeEntry();
                    if (iccru[counter].getStatus().getValue() == 3)
                    {
                        fte.setRecFailureType(new RecoveryFailureType(87));
                        fte.setIccCruRemoved(iccru[counter].getInterconnectCRURef());
                        failList.addElement(fte);
                    }
                    else
                    {
                        fte.setRecFailureType(new RecoveryFailureType(89));
                        fte.setIccCruFail(iccru[counter].getInterconnectCRURef());
                        failList.addElement(fte);
                    }
                }
            }
        }
                        
        if (sccru != null)
        {
            for (int counter = 0; counter < sccru.length; counter++)
            {
                FailureTypeEntry fte = null;
                // Check the status for the Support CRU and add it to the list.
                if (sccru[counter].getStatus().getValue() != 1)
                {
                    fte = new FailureTypeEntry();
        
                    // A removed support CRU gets type 88, the same type used for a removed fan or
                    // power supply in a type 9 tray.
                    if (sccru[counter].getStatus().getValue() == 3)
                    {
                        fte.setRecFailureType(new RecoveryFailureType(88));
                        fte.setSupportCruRemoved(sccru[counter].getSupportCRURef());
                        failList.addElement(fte);
                    }
                    else
                    {
                        fte.setRecFailureType(new RecoveryFailureType(90));
                        fte.setSupportCruFail(sccru[counter].getSupportCRURef());
                        failList.addElement(fte);
                    }
                }
            }
        }
                        
        // Check if the Battery is Unknown and add it to the list.
        for (int counter = 0; counter < b.length; counter++)
        {
            FailureTypeEntry fte = null;
            if (b[counter].getStatus().getValue() == 6)
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(91));
                fte.setBatteryStatUnknown(b[counter].getBatteryRef());
                failList.addElement(fte);
            }
        }
        
        // One tray can add two entries: type 33 for non-redundant access and type 31 for an ESM
        // version mismatch.
        for (int counter = 0; counter < tray.length; counter++)
        {
            FailureTypeEntry fte = null;
            // tray lost redundancy or ESM code mismatch
            if (tray[counter].getNonRedundantAccess())
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(33));
                fte.setTrayRedundancyFailure(getTrayLostRedundancyFailure(tray[counter]));
                failList.addElement(fte);
            }
            if (tray[counter].getEsmVersionMismatch())
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(31));
                fte.setTrayCodeMismatch(tray[counter].getTrayRef());
                failList.addElement(fte);
            }
        }
        
        // One drive can add up to three entries. Status 2 counts as type 23 only for drives that
        // are available or hot spares. Other drives with that status add nothing here.
        for (int counter = 0; counter < drive.length; counter++)
        {
            FailureTypeEntry fte = null;
            // drive lost redundancy
            if (drive[counter].getNonRedundantAccess())
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(32));
                fte.setDriveRedundancyFailure(getDriveLostRedundancyFailure(drive[counter]));
                failList.addElement(fte);
            }
            // drive wrong rpm
            if (drive[counter].getStatus().getValue() == 4)
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(63));
                fte.setSpeedMismatchDrive(drive[counter].getDriveRef());
                failList.addElement(fte);
            }
            if ( drive[counter].getStatus().getValue() == 2)
            {
                if (drive[counter].getAvailable() || drive[counter].getHotSpare())
                {
                    fte = new FailureTypeEntry();
                    fte.setRecFailureType( new RecoveryFailureType(23) );
                    fte.setDriveFail(drive[counter].getDriveRef());
                    failList.addElement(fte);
                }
            }
        }
        
        // A failed volume is reported by its volume group ref, so two failed volumes in one group
        // give two entries with the same ref.
        for (int counter = 0; counter < volume.length; counter++)
        {
            FailureTypeEntry fte = null;
            // failed volume
            if (volume[counter].getStatus().getValue() == 3)
            {
                fte = new FailureTypeEntry();
                fte.setRecFailureType(new RecoveryFailureType(17));
                fte.setVolFail(volume[counter].getVolumeGroupRef());
                failList.addElement(fte);
            }
        }
                
        FailureTypeEntry entries[] = new FailureTypeEntry[failList.size()];
        for (int counter = 0; counter < failList.size(); counter++)
        {
            entries[counter] = (FailureTypeEntry)failList.elementAt(counter);
        }
        
        return entries;
    }

    /**
     * Describes a drive's lost redundancy. The failed ESM is the first ESM in the drive's tray
     * with status 2. If none matches, the entry keeps a fresh ref with a new 20-byte token. The
     * working channel is always 2.
     */
    private DriveLostRedundancyFailure getDriveLostRedundancyFailure(Drive drv)
    {
        ComponentBundle cb = m_FakeObjectBundle.getComponentBundle();
        ComponentRef cr = null;
        ComponentRef failedEsm = new ComponentRef();
        Esm esm[] = cb.getEsm();
        failedEsm.setRefToken(new byte[20]);
        DriveLostRedundancyFailure failure = new DriveLostRedundancyFailure();
        failure.setDriveLostRedundancy(drv.getDriveRef());
        failure.setFailedEsm(failedEsm);
        failure.setWorkingChannel( 2 );

        for (int counter = 0; counter < esm.length; counter++)
        {
            if( BundleManager.symbolRefsEquals(esm[counter].getPhysicalLocation().getTrayRef(), drv.getPhysicalLocation().getTrayRef()) && 
                (esm[counter].getStatus().getValue() == 2))
            {
                failure.setFailedEsm(esm[counter].getEsmRef());
                break;
            }
        }
        return failure;
    }

    
    /**
     * Same shape as the drive version but without a break. When several ESMs in the tray have
     * status 2, the last one in array order is reported.
     */
    private TrayLostRedundancyFailure getTrayLostRedundancyFailure(Tray tray)
    {
        ComponentBundle cb = m_FakeObjectBundle.getComponentBundle();
        ComponentRef componentRef = new ComponentRef();
        ComponentRef cr = null;
        componentRef.setRefToken(new byte[20]);
        TrayLostRedundancyFailure failure = new TrayLostRedundancyFailure();
        failure.setTrayLostRedundancy(tray.getTrayRef());
        failure.setWorkingChannel( 2 );
        failure.setFailedEsm(componentRef);
        Esm esm[] = cb.getEsm();
        for (int counter = 0; counter < esm.length; counter++)
        {
            if( BundleManager.symbolRefsEquals(esm[counter].getPhysicalLocation().getTrayRef(), tray.getTrayRef()) && 
                (esm[counter].getStatus().getValue() == 2))
            {
                failure.setFailedEsm(esm[counter].getEsmRef());
            }
        }
        return failure;
    }

    /**
     * Returns one type 36 entry listing every tray flagged with an ID conflict, in array order.
     * Returns null when no tray is flagged.
     */
    private FailureTypeEntry getTrayIDConflictFailure()
    {
        Tray tray[] = m_FakeObjectBundle.getTray();
        Vector refVect = new Vector();
        boolean trayConflict = false;
        FailureTypeEntry entry = null;
        TrayRefList trayRefList = new TrayRefList();

        for( int i = 0; i < tray.length; i++)
        {
            if( tray[i].getTrayIDConflict() == true )
            {
                trayConflict = true;
                refVect.add( tray[i].getTrayRef() );
            }
        }
        if( trayConflict == true )
        {
            TrayRef ref[] = new TrayRef[refVect.size()];
            refVect.copyInto( ref );
            trayRefList.setTrayRef( ref );
            entry = new FailureTypeEntry();
            entry.setRecFailureType( new RecoveryFailureType( 36 ));
            entry.setTrayIDConflicts( trayRefList );
        }
        return entry;
    }

    /**
     * Returns a type 79 entry for the first controller that either has status 6 or has a host
     * board ID different from controllers[0]. Returns null otherwise. With a single controller,
     * only the status test applies.
     */
    private FailureTypeEntry getControllerMismatchFailure()
    {
        Controller controllers[] = m_FakeObjectBundle.getController();
        FailureTypeEntry entry = null;
        for( int i = 0; i < controllers.length; i++ )
        {
            if( controllers[i].getStatus().getValue() == 6 )
            {
                entry = new FailureTypeEntry();
                entry.setRecFailureType( new RecoveryFailureType (79 ));
                entry.setCtlMismatch(controllers[i].getControllerRef() );
                break;
            }

            // Controllers[0] is the reference, so the ID comparison starts at the second
            // controller.
            if( i > 0 )
            {
                if( !controllers[i].getHostBoardID().equals( controllers[0].getHostBoardID() ) )
                {
                    entry = new FailureTypeEntry();
                    entry.setRecFailureType( new RecoveryFailureType (79 ));
                    entry.setCtlMismatch(controllers[i].getControllerRef() );
                    break;
                }
            }
        }
        return entry;
    }

    /**
     * For each ESM, finds the controller and channel of its port, then pairs it with the next ESM
     * on the same tray. A pair on different channels but wired to the same controller yields type
     * 96. Only one entry is returned, and a later matching pair replaces an earlier one. Returns
     * null when no pair matches.
     */
    private FailureTypeEntry getControllerMiswireFailure()
    {
        DriveChannelPort dcp[] = m_FakeObjectBundle.getSa().getPortLocations();
        FailureTypeEntry entry = null;
        ControllerMiswireError cme = new ControllerMiswireError();
        Esm esm[] = m_FakeObjectBundle.getComponentBundle().getEsm();
        DriveChannelPortRef portRef = new DriveChannelPortRef();
        DriveChannelPortRef portRef2 = new DriveChannelPortRef();
        ControllerRef controllerA = new ControllerRef();
        ControllerRef controllerB = new ControllerRef();
        TrayRef tray = new TrayRef();
        for( int i = 0, j = 0; i < esm.length; i++)
        {
            tray = esm[i].getPhysicalLocation().getTrayRef();
            portRef = esm[i].getFibreEsm().getEsmPortRef();
            int portAChannel = 0;       // channel of port A
            int portBChannel = 0;       // channel of port B
            for( j = 0; j < dcp.length; j++ )
            {
                if( BundleManager.symbolRefsEquals( portRef, dcp[j].getPortRef() ) )
                {
                    controllerA = dcp[j].getParentType().getControllerRef();
                    portAChannel = dcp[j].getChannel();
                    break;
                }
            }
            // for each ESM port A, find the matching port B of another ESM on the same tray
            for( j = i+1; j < esm.length; j++ )
            {
                if( BundleManager.symbolRefsEquals( tray, esm[j].getPhysicalLocation().getTrayRef() ) )
                {
                    portRef2 = esm[j].getFibreEsm().getEsmPortRef();
                    for( int k = 0; k < dcp.length; k++ )
                    {
                        if( BundleManager.symbolRefsEquals( portRef2, dcp[k].getPortRef() ) )
                        {
                            controllerB = dcp[k].getParentType().getControllerRef();
                            portBChannel = dcp[k].getChannel();
                            break;
                        }
                    }
                    if( ( controllerA != null ) && (controllerB != null) )
                    {
                        // if both are on different channels but the same controller is connected to the same tray,
                        // report a controller miswire error
                        if( portAChannel != portBChannel )
                        {
                            if( BundleManager.controllerRefBytesEquals( controllerA, controllerB ) )
                            {
                                cme.setPortRefA( portRef );
                                cme.setPortRefB( portRef2 );
                                entry = new FailureTypeEntry();
                                entry.setRecFailureType( new RecoveryFailureType(96 ));
                                entry.setCtlMiswire(cme);
                            }
                        }
                    }
                    // Only the first later ESM on the same tray is compared with ESM i.
                    break;
                }
            }
        }
        return entry;
    }

    /**
     * Returns at the first network interface with a setup error, so at most one controller is
     * reported. Returns null when there is none.
     */
    private FailureTypeEntry getEthernetFailure()
    {
        Controller controllers[] = m_FakeObjectBundle.getController();
        FailureTypeEntry entry = null;
        for( int i = 0; i < controllers.length; i++ )
        {
            NetInterfaceTypeData data[] = controllers[i].getNetInterfaces();
            for( int j = 0; j < data.length; j++ )
            {
                if( data[j].getEthernet().getSetupError() )
                {
                    entry = new FailureTypeEntry();
                    entry.setRecFailureType( new RecoveryFailureType( 77) );
                    entry.setNetworkSetupError( controllers[i].getControllerRef() );
                    return entry;
                }
            }
        }
        return entry;
    }
    
    /**
     * Collects the events whose sequence numbers fall in the extent, inclusive at both ends,
     * capped at 64. With critical set, only priority 0 events are kept. Example: an extent of
     * 100..109 with one event per number returns 10 events, while 100..199 returns only the first
     * 64. An extent whose start exceeds its end gives an empty list.
     */
    private MelEntryList getEntries(MelExtent extent, boolean critical)
    {
        final int maxEvents = 64;
        MelEntryList list = new MelEntryList();
        MelEntry MelEntry[] = m_MelEntryList.getEvents();
        int addMorEventCount = 0;
        Vector vector = new Vector(maxEvents);
        
        // Add all events in the given range
        long firstSeqNum = extent.getStartingSeqNum();
        long lastSeqNum = extent.getEndingSeqNum();
        // This walks every sequence number in the range and scans all events for each one, even
        // numbers with no event. The cap is checked only once per sequence number.
        for (long i = firstSeqNum; i <= lastSeqNum; i++)
        {
            if (addMorEventCount == maxEvents) break;
            for (int j = 0; j < MelEntry.length; j++)
            {
                if (MelEntry[j].getSequenceNumber() == i)
                {
                    // priority 0 marks a critical event
                    if( !critical || ( critical && MelEntry[j].getPriority().getValue() == 0) )
                    {
                        // Add the event to the list
                        vector.add(MelEntry[j]);
                        addMorEventCount++;
                    }
                }
            }
        }
            
        MelEntry[] entries = new MelEntry[vector.size()];
        vector.copyInto(entries);
        vector.removeAllElements();
        list.setEvents((MelEntry[])entries);
        return list;
    }
    
    /**
     * Returns the SocData entries whose port devices match the given device. It returns null for a
     * null device. It also returns null when any statistics entry has no SocData, which discards
     * matches already found. Otherwise it returns an array, which may be empty. m_SocStatistics
     * must be set before this is called.
     */
    private SocData[] getSocDataForDevice(ChannelDiagDevice chd)
    {
        SocData[] scl = null;
        SocData[] socTemp = null;
        ArrayList alistSocData = new ArrayList();
        SocConnectedDeviceTypeData scd = null;
        
        if (chd == null)
        {
            return null;
        }
        
        for (int arrayIndex = 0; arrayIndex < m_SocStatistics.length; arrayIndex++)
        {
            socTemp = m_SocStatistics[arrayIndex].getSocData();
            
            if (socTemp == null)
            {
                System.out.println("ArraySimulator - getSocDataForDevice: invalid SocStatistics");
                
                return null;
            }
            
            
            for (int AssemblyIndex = 0; AssemblyIndex < socTemp.length; AssemblyIndex++)
            {              
                for (int PortIndex = 0; PortIndex < socTemp[AssemblyIndex].getSocPortData().length; PortIndex++)
                {
                    scd = socTemp[AssemblyIndex].getSocPortData()[PortIndex].getDevice().getSocConnectedDeviceData();
                    

                    switch (chd.getDeviceType().getValue())
                    {
                        case 1: // controller
                            if (Arrays.equals(scd.getLocalController().getRefToken(), chd.getController().getRefToken()))
                            {
                                // An assembly is added once per matching port, so the same
                                // assembly can appear more than once in the result.
                                alistSocData.add(socTemp[AssemblyIndex]);
                            }
                            
                            break;
                        case 2: // drive
                            if (Arrays.equals(scd.getDrive().getRefToken(), chd.getDrive().getRefToken()))
                            {
                                alistSocData.add(socTemp[AssemblyIndex]);
                            }
                            
                            break;          
                        // Type 0 matches on any of the controller, drive or ESM ref. As in case 3,
                        // the ESM ref is compared against the port's drive ref.
                        case 0:
                            if (Arrays.equals(scd.getLocalController().getRefToken(), chd.getController().getRefToken()) ||                        
                                Arrays.equals(scd.getDrive().getRefToken(), chd.getDrive().getRefToken())  ||
                                Arrays.equals(scd.getDrive().getRefToken(), chd.getEsm().getRefToken()))
                            {
                                alistSocData.add(socTemp[AssemblyIndex]);
                            }

                            break;
                        case 3: // ESM
                            if (Arrays.equals(scd.getDrive().getRefToken(), chd.getEsm().getRefToken()))
                            {
                                alistSocData.add(socTemp[AssemblyIndex]);
                            }

                        default:
                            break;
                    }
                }
            }
        }
        scl = (SocData[])alistSocData.toArray(new SocData[alistSocData.size()]);
        
        if (alistSocData.size() == 0)
        {
            if (scl.length != 0)
            {
                System.out.println("Sanity Check failed, SocData[] incorrect, setting SocData[] to zero length");
            }

            scl = new SocData[0];

        }

        return scl;
    }

    /**
     * Always returns an empty array, for a null device too, whereas getSocDataForDevice returns
     * null in that case.
     */
    private SasPortData[] getSasPortDataForDevice(ChannelDiagDevice chd)
    {
        SasPortData[] spl = null;
        ArrayList alistSasData = new ArrayList();

        if (chd == null)
        {
            return new SasPortData[0];
        }

        spl = (SasPortData[])alistSasData.toArray(new SasPortData[0]);

        return spl;
    }
    
    /**
     * Lists every controller, then every drive, then every ESM. Each is tagged with the device
     * type value 1, 2 or 3 that getSocDataForDevice switches on.
     */
    private ChannelDiagDevice[] getAllChannelDiagDevices()
    {   
        ArrayList chdList = new ArrayList();
        Controller cl[] = m_FakeObjectBundle.getController();
        // Drives here come from the bundle, not from the drive manager used by
        // getComponentFailures.
        Drive dl[] = m_FakeObjectBundle.getDrive();
        Esm esml[] = m_FakeObjectBundle.getComponentBundle().getEsm();
        
         for (int i = 0; i < cl.length; i++)
        { 
            ChannelDiagDevice chd = new ChannelDiagDevice();
            chd.getDeviceType().setValue(1); // controller
            chd.setController(cl[i].getControllerRef());
            chdList.add(chd);
        }
         for (int i = 0; i < dl.length; i++)
         {
             ChannelDiagDevice chd = new ChannelDiagDevice();
             chd.getDeviceType().setValue(2); // drive
             chd.setDrive(dl[i].getDriveRef());
             chdList.add(chd);
         }

         for (int i = 0; i < esml.length; i++)
         {
             ChannelDiagDevice chd = new ChannelDiagDevice();
             chd.getDeviceType().setValue(3); // ESM
             chd.setEsm(esml[i].getEsmRef());
             chdList.add(chd);
         }

         ChannelDiagDevice [] chdl = (ChannelDiagDevice [])chdList.toArray(new ChannelDiagDevice[chdList.size()]);       

         return chdl;
    }

    /**
     * Handles the error that ended a client's call. The client's address is removed before the
     * null check, so the entry is dropped even when there is no exception. An address never
     * recorded for this thread prints as null.
     */
    @Override
    protected void exceptionHandler(Exception e)
    {
        InetAddress clientAddr = (InetAddress)m_ClientNames.get(Thread.currentThread());
        m_ClientNames.remove(Thread.currentThread());

        if (e == null){ return;}

        if (e instanceof RPCError)
        {
            // A lost connection is dropped silently. Every other RPC error goes to the base
            // handler.
            if (!e.getMessage().equals("CONNECTION_LOST"))
            {
                super.exceptionHandler(e);
            }
        }
        else if (e instanceof SocketException)
        {
            System.out.println("ArraySimulator - " + clientAddr + " disconnected");
        }
        else if (e instanceof InterruptedIOException)
        {
            System.out.println("ArraySimulator - " + clientAddr + " connection timed out");
        }
        else
        {
            System.out.println("ArraySimulator - exception: " + e.toString());
            e.printStackTrace();
        }
    }
}
