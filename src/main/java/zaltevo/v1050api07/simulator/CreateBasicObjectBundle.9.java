package zaltevo.v1050api07.simulator;
import zaltevo.v1050api07.symbol.CacheBackupDevice;
import zaltevo.v1050api07.symbol.CacheBackupDeviceStatus;
import zaltevo.v1050api07.symbol.CacheBackupDeviceType;
import zaltevo.v1050api07.symbol.CacheBackupDeviceVpd;
import zaltevo.v1050api07.symbol.CacheMemoryDimm;
import zaltevo.v1050api07.symbol.ComponentRef;
import zaltevo.v1050api07.symbol.ComponentRemovalData;
import zaltevo.v1050api07.symbol.ComponentRemovalMethod;
import zaltevo.v1050api07.symbol.ComponentReplacementMethod;
import zaltevo.v1050api07.symbol.ComponentType;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.DimmStatus;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.ProcessorMemoryDimm;
import zaltevo.v1050api07.symbol.RepairPolicy;
import zaltevo.v1050api07.symbol.SasAddress;
import zaltevo.v1050api07.symbol.SasExpander;
import zaltevo.v1050api07.symbol.SasExpanderParent;
import zaltevo.v1050api07.symbol.SasExpanderParentType;
import zaltevo.v1050api07.symbol.SasPhy;
import zaltevo.v1050api07.symbol.SasPort;
import zaltevo.v1050api07.symbol.SupportCRU;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.TrayRef;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * This builds simulated symbol objects: SAS expanders, support CRUs, cache backup devices and
 * memory DIMMs, all filled with fixed sample values and freshly drawn refs.
 */
public class CreateBasicObjectBundle
{
    protected RefGenerator m_RefGenerator = new RefGenerator(2143658709213L);
    /**
     * This holds the expanders from the most recent createSasExpanders call.
     */
    protected Vector   m_SasExpanders   = new Vector();
    /**
     * This vendor name is written into every support CRU.
     */
    protected String   m_VendorName	    = "Engenio";

    /*createSasExpanders() 
    * Create expanders
    */
    protected SasExpander[] createSasExpanders(Controller[] controller_data,
                                                      Drive[] drive_data)
    {
        // This counts phys across all expanders of one call and supplies every phy identifier set
        // below.
        int                i_phy      = 0;
        SasExpander[]      expander_data;
        SasPort[]          port_data;
        SasAddress         sas_address;
        SasExpanderParent  expander_parent;
        byte[]             ref_name_bytes;
        byte[]             revision_bytes;
        byte[]             tray_ref_bytes;

        // Initialize the sasexpander list member variable array
        m_SasExpanders = new Vector();

        // One expander is built per controller entry; an empty controller array gives an empty
        // result and an empty m_SasExpanders.
        expander_data = new SasExpander[controller_data.length];
        for(int i = 0; i < expander_data.length; i++)
        {
            expander_data[i] = new SasExpander();

            // Set the reference token for the expander
            expander_data[i].getExpanderRef().setRefToken(getSasExpanderRef(i));

            // Set the parent reference for SAS expanders
            expander_parent = new SasExpanderParent();
            expander_parent.setExpanderParentType(new SasExpanderParentType(2));
            if (controller_data[i] != null)
            {
                expander_parent.setParentController(controller_data[i].getControllerRef());
            }
            expander_data[i].setParent(expander_parent);

            // Set the SAS channel number that the expander is connected to
            expander_data[i].setChannel(i + 1);

            // Set the expander device name, which is the SAS address
            ref_name_bytes = new byte[8];
            ref_name_bytes[0] = (byte)0x50;
            ref_name_bytes[1] = (byte)0x00;
            ref_name_bytes[2] = (byte)0x1c;
            ref_name_bytes[3] = (byte)0x10;
            ref_name_bytes[4] = (byte)0x71;
            ref_name_bytes[5] = (byte)0x53;
            // Only byte 6 varies between expanders: 0 for the first and 1 for the second. For any
            // later index it keeps the array's default of zero.
            if (i==0)
            {
                ref_name_bytes[6]=(byte)0x00;
            }
            else if (i==1)
            {
                ref_name_bytes[6]=(byte)0x01;
            }
            ref_name_bytes[7] = (byte)0x00;
            sas_address = new SasAddress();
            sas_address.setValue(ref_name_bytes);
            expander_data[i].setDeviceName(sas_address);

            // Set the expander vendor ID
            expander_data[i].setVendorId(new String("VITESSE"));

            // Set the expander product
            expander_data[i].setProductId(new String("VSC7153 Eval Brd"));

            // Set the expander firmware revision values
            revision_bytes = new byte[5];
            revision_bytes[0] = (byte)0x48;
            revision_bytes[1] = (byte)0x49;
            revision_bytes[2] = (byte)0x49;
            revision_bytes[3] = (byte)0x53;
            revision_bytes[4] = (byte)0x0;
            expander_data[i].setFwVersion(revision_bytes);

            // Set the external expander ports
            port_data = new SasPort[15];
            for(int k = 0; k < 3; k++)
            {
                // Set the expander delegates for the port
                port_data[k] = new SasPort();
                port_data[k].getParent().getType().setValue(3);
                port_data[k].getParent().setExpander(expander_data[i].getExpanderRef());

                // Set the SAS channel that the port is on
                port_data[k].getAttachedDevice().setChannel(expander_data[i].getChannel());

                // Set the channel type
                port_data[k].getAttachedDevice().getChannelType().setValue(1);


                // The first two ports are attached to the controllers, the third one to a tray
                if (k == 0)
                {
                    // Ports 0 and 1 swap roles between expanders. On expander 0, port 0 goes to
                    // the local controller and port 1 to the alternate; on every other expander it
                    // is the reverse. The alternate is always the last controller entry, which is
                    // controller 0 itself when only one controller is given.
                    if (i == 0)
                    {
                        // The local controller
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().getType().setValue(4);
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().setLocalController(controller_data[0].getControllerRef());
                    }
                    else
                    {
                        // The other controller
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().getType().setValue(5);
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().setAlternateController(controller_data[controller_data.length-1].getControllerRef());
                    }
                }
                else if (k == 1)
                {
                    if (i == 0)
                    {
                        // The other controller
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().getType().setValue(5);
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().setAlternateController(controller_data[controller_data.length-1].getControllerRef());
                    }
                    else
                    {
                        // The local controller
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().getType().setValue(4);
                        port_data[k].getAttachedDevice().getSasAttachedDeviceData().setLocalController(controller_data[0].getControllerRef());
                    }
                }
                // The device attached to the 3rd external SAS port is on a physical tray
                else if (k == 2)
                {
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getType().setValue(1);
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().setSlot(1);
                    tray_ref_bytes = new byte[20];
                    for (int tray_ref_index = 0; tray_ref_index < tray_ref_bytes.length; tray_ref_index++)
                        tray_ref_bytes[tray_ref_index] = (byte)0x00;
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().getTrayRef().setRefToken(tray_ref_bytes);
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().getLocationParent().getRefType().setValue(0);
                    // A new symbol ref is drawn from m_RefGenerator for every tray-attached port,
                    // so each port gets its own location parent.
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().setLocationPosition(1);
                }

                // Set the channel port id
                tray_ref_bytes = new byte[20];
                for (int tray_ref_index = 0; tray_ref_index < tray_ref_bytes.length; tray_ref_index++)
                    tray_ref_bytes[tray_ref_index] = (byte)0x00;
                // If the device attach to the 3rd external SAS port is on a physical tray
                if (k == 2)
                {
                    // Only the third external port gets a non-zero channel port ref. Byte 1 is the
                    // expander number counted from 1, so expander 0 writes 1 and expander 1 writes
                    // 2. byteValue keeps only the low eight bits of i + 1.
                    tray_ref_bytes[0] = (byte)0x1f;
                    tray_ref_bytes[1] = new Integer(i + 1).byteValue();
                    tray_ref_bytes[2] = (byte)0x1;
                    tray_ref_bytes[3] = (byte)0x1;
                }
                port_data[k].getChannelPortRef().setRefToken(tray_ref_bytes);

                // Set the state of the port
                port_data[k].getState().setValue(1);

                // Set the miswire type of the port
                port_data[k].getMiswireType().setValue(0);

                // Set the port type and routing type of the port
                port_data[k].getPortTypeData().getPortType().setValue(2);
                // Ports 0 and 1 keep routing type 2. Port 2 has it overwritten to 3 just below, so
                // this line must stay before that override.
                port_data[k].getPortTypeData().getRoutingType().setValue(2);
                // The 3rd port uses a different routing type
                if(k == 2)
                {
                    port_data[k].getPortTypeData().getRoutingType().setValue(3);
                }

                // Set the phys for the port:
                // The 1st and 2nd ports have 2 operational phys
                // The 3rd port has 4 phys that are not operational
                int num_phys = 1;
                // The starting value of 1 is always replaced for k in 0 to 2: ports 0 and 1 get 2
                // phys and port 2 gets 4.
                if (k < 2)
                    num_phys = 2;
                if (k == 2)
                    num_phys = 4;
                // Each port gets a fresh phy array, and the loop fills every slot, so no entry is
                // left null.
                port_data[k].setSasPhys(new SasPhy[num_phys]);
                for(int j = 0; j < num_phys; j++)
                {
                    port_data[k].getSasPhys()[j] = new SasPhy();
                    if (k == 2)
                    {
                        port_data[k].getSasPhys()[j].setIsOperational(false);
                    }
                    else
                    {
                        port_data[k].getSasPhys()[j].setIsOperational(true);
                    }
                    // i_phy is never reset per port or per expander, so phy identifiers are unique
                    // across every expander built in one call. Each expander uses 2 + 2 + 4 = 8
                    // phys on ports 0 to 2 and 12 on ports 3 to 14, so expander 0 holds
                    // identifiers 0 to 19 and expander 1 starts at 20.
                    port_data[k].getSasPhys()[j].setPhyIdentifier(i_phy++);
                }
            }
            
            // Set the controller drive channels
            int id_index = 0;
            for(int k = 3; k < port_data.length; k++)
            {
                // Set the expander delegates for the port
                port_data[k] = new SasPort();
                port_data[k].getParent().getType().setValue(3);
                port_data[k].getParent().setExpander(expander_data[i].getExpanderRef());

                // Set the SAS channel that the port is on
                port_data[k].getAttachedDevice().setChannel(expander_data[i].getChannel());

                // Set the channel type
                port_data[k].getAttachedDevice().getChannelType().setValue(1);

                // Set the device attached to each drive channel port
                port_data[k].setSasPhys(new SasPhy[1]);
                port_data[k].getSasPhys()[0] = new SasPhy();

                // Locate the next drive of phy drive type 6, not based on the slot order
                while (id_index < drive_data.length)
                {
                    if (6==drive_data[id_index].getPhyDriveType().getValue())
                    {
                        break;
                    }
                    id_index ++;
                }

                // Set a drive to be connected to this channel on the current expander
                if (id_index < drive_data.length)
                {
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getType().setValue(2);
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().setDrive(drive_data[id_index].getDriveRef());
                    // Initialize the phy to the operational state
                    port_data[k].getSasPhys()[0].setIsOperational(true);
                }
                else
                {
                    tray_ref_bytes = new byte[20];
                    for (int tray_ref_index = 0; tray_ref_index < tray_ref_bytes.length; tray_ref_index++)
                        tray_ref_bytes[tray_ref_index] = (byte)0x00;
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().setSlot(1);
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().getTrayRef().setRefToken(tray_ref_bytes);
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().getLocationParent().getRefType().setValue(0);
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
                    port_data[k].getAttachedDevice().getSasAttachedDeviceData().getPhysicalLocation().setLocationPosition(1);
                    // Initialize the phy to the empty state
                    port_data[k].getSasPhys()[0].setIsOperational(false);
                }

                // This shares the i_phy counter with the external ports, so drive channel phys
                // continue that numbering: on expander 0, port 3 gets identifier 8 and port 14
                // gets 19.
                port_data[k].getSasPhys()[0].setPhyIdentifier(i_phy++);

                // Set the channel port id
                tray_ref_bytes = new byte[20];
                for (int tray_ref_index = 0; tray_ref_index < tray_ref_bytes.length; tray_ref_index++)
                    tray_ref_bytes[tray_ref_index] = (byte)0x00;
                // Drive channel ports always keep a zeroed channel port ref, unlike external port
                // 2.
                port_data[k].getChannelPortRef().setRefToken(tray_ref_bytes);

                // Set the state of the port
                port_data[k].getState().setValue(1);

                // Set the miswire type of the port
                port_data[k].getMiswireType().setValue(0);

                // Set the port data of the port
                port_data[k].getPortTypeData().getPortType().setValue(2);
                port_data[k].getPortTypeData().getRoutingType().setValue(2);
            }

            // Set the expander ports for the expander
            expander_data[i].setExpanderPorts(port_data);


            // The list and the returned array hold the same objects, so a change made through
            // either one shows in both.
            m_SasExpanders.addElement(expander_data[i]);
        }

        return expander_data;
    }


    /*createSupportCRU() 
    * Create the installation support CRUs
    */
    protected SupportCRU createSupportCRU(Tray tray)
    {
        // The tray must be non-null with a tray ref set, since its token is read twice below.
        SupportCRU support_cru = new SupportCRU();

        support_cru.getSupportCRURef().setRefToken(this.getUniqueSYMbolRef().getRefToken());
        support_cru.getStatus().setValue(1);
        support_cru.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
        support_cru.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
        support_cru.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
        // The tray's own ref token serves as both the tray ref and the typed parent reference, so
        // the CRU is located directly under that tray.
        support_cru.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
        support_cru.getPhysicalLocation().setLocationPosition(1);
        // This stores seconds since the epoch, while the VPD and DIMM dates below take
        // System.currentTimeMillis() unchanged. For example, 1700000000123 ms becomes 1700000000.
        support_cru.setManufacturerDate(new Date().getTime()/1000);
        support_cru.setVendorName(m_VendorName);
        support_cru.setFruType("FT SPT_CRU");
        // Ready-to-remove is false both here and in the RTR attributes below; the two need to
        // change together.
        support_cru.setReadyToRemove(false);
        support_cru.getType().setValue(1);

        ComponentType[] component_array = new ComponentType[2];
        component_array[0] = new ComponentType(3);
        component_array[1] = new ComponentType(1);
        support_cru.setConfiguredComponents(component_array);

        // RemoveReady State
        // Has an indicator, not ready to remove
        support_cru.getRtrAttributes().getCruType().setValue(2);
        support_cru.getRtrAttributes().getRtrAttributeData().setHasReadyToRemoveIndicator(true);
        support_cru.getRtrAttributes().getRtrAttributeData().setReadyToRemove(false);
        return support_cru;
    }


    /*appendNbytes()
    * Copy the bytes into a new array of the given length, padded with zeros
    */
    protected byte[] appendNbytes(byte[] src, int new_N)
    {
        // src must be non-null and no longer than new_N, otherwise the copy loop throws; a
        // negative new_N throws at allocation. For example, src {0x0a, 0x0b} with new_N 4 gives
        // {0x0a, 0x0b, 0, 0}. If new_N equals src.length, the result is an unpadded copy.
        byte[] result = new byte[new_N];

        int src_max = src.length;

        for(int i = 0; i < src_max; i++)
        {
            result[i] = src[i];
        }
        for(int i = src_max; i < new_N; i++)
        {
            result[i] = (byte)0x0;
        }
        return result;
    }
    
    /*createCacheBackupDevice() 
    * Create the cache backup devices
    */
    protected CacheBackupDevice[] createCacheBackupDevice(Controller[] controller_data, TrayRef tray_ref)
    {
        // The array is sized to the controller count, but only indices 0 and 1 are filled. At
        // least one controller is required, since index 0 is written unconditionally.
        CacheBackupDevice[] backup_device = new CacheBackupDevice[controller_data.length];

        // For Controller A
        backup_device[0] = new CacheBackupDevice();
        ComponentRef backup_device_ref = new ComponentRef();
        backup_device_ref.setRefToken(this.getUniqueSYMbolRef().getRefToken());
        backup_device[0].setBackupDeviceRef(backup_device_ref);
        backup_device[0].setParentController(controller_data[0].getControllerRef());
        // Both devices sit in controller slot 3 and location position 3 of their own controller;
        // the controller ref in the location parent is what tells them apart.
        backup_device[0].setBackupDeviceControllerSlot(3);
        CacheBackupDeviceType device_type = new CacheBackupDeviceType();
        device_type.setValue(1);
        backup_device[0].setBackupDeviceType(device_type);
        CacheBackupDeviceStatus device_status = new CacheBackupDeviceStatus();
        device_status.setValue(1);
        backup_device[0].setBackupDeviceStatus(device_status);
        CacheBackupDeviceVpd vpd = new CacheBackupDeviceVpd();
        // This is milliseconds since the epoch taken at creation, so every run produces a
        // different date.
        vpd.setManufactureDate(System.currentTimeMillis());
        vpd.setManufacturer("LSI");
        vpd.setPartNumber("5678");
        vpd.setProductId("P123");
        vpd.setProductRevLevel("High");
        // Both backup devices carry the same serial and part numbers.
        vpd.setSerialNumber("1T94810070");
        backup_device[0].setBackupDeviceVpd(vpd);
        backup_device[0].setBackupDeviceCapacity(4096);

        RepairPolicy repair_policy = new RepairPolicy();
        ComponentRemovalData removal_data = new ComponentRemovalData();
        ComponentRemovalMethod removal_method = new ComponentRemovalMethod();
        removal_method.setValue(1);
        removal_data.setRemovalMethod(removal_method);
        removal_data.getRtrAttributes().setHasReadyToRemoveIndicator(false);
        removal_data.getRtrAttributes().setReadyToRemove(false);
        repair_policy.setRemovalData(removal_data);
        ComponentReplacementMethod replacement_method = new ComponentReplacementMethod();
        replacement_method.setValue(1);
        repair_policy.setReplacementMethod(replacement_method);
        backup_device[0].setRepairPolicy(repair_policy);

        backup_device[0].getPhysicalLocation().setSlot(3);
        backup_device[0].getPhysicalLocation().setTrayRef(tray_ref);
        backup_device[0].getPhysicalLocation().getLocationParent().getRefType().setValue(1);
        backup_device[0].getPhysicalLocation().getLocationParent().setControllerRef(controller_data[0].getControllerRef());
        backup_device[0].getPhysicalLocation().setLocationPosition(3);

        // For Controller B
        if (controller_data.length > 1)
        {
            backup_device[1] = new CacheBackupDevice();
            ComponentRef backup_device_ref1 = new ComponentRef();
            backup_device_ref1.setRefToken(this.getUniqueSYMbolRef().getRefToken());
            backup_device[1].setBackupDeviceRef(backup_device_ref1);
            backup_device[1].setParentController(controller_data[1].getControllerRef());
            backup_device[1].setBackupDeviceControllerSlot(3);
            CacheBackupDeviceType device_type1 = new CacheBackupDeviceType();
            device_type1.setValue(1);
            backup_device[1].setBackupDeviceType(device_type1);
            CacheBackupDeviceStatus device_status1 = new CacheBackupDeviceStatus();
            device_status1.setValue(1);
            backup_device[1].setBackupDeviceStatus(device_status1);
            CacheBackupDeviceVpd vpd1 = new CacheBackupDeviceVpd();
            vpd1.setManufactureDate(System.currentTimeMillis());
            vpd1.setManufacturer("LSI");
            vpd1.setPartNumber("5678");
            vpd1.setProductId("P123");
            vpd1.setProductRevLevel("High");
            vpd1.setSerialNumber("1T94810070");
            backup_device[1].setBackupDeviceVpd(vpd1);
            backup_device[1].setBackupDeviceCapacity(4096);

            RepairPolicy repair_policy1 = new RepairPolicy();
            ComponentRemovalData removal_data1 = new ComponentRemovalData();
            ComponentRemovalMethod removal_method1 = new ComponentRemovalMethod();
            removal_method1.setValue(1);
            removal_data1.setRemovalMethod(removal_method1);
            removal_data1.getRtrAttributes().setHasReadyToRemoveIndicator(false);
            removal_data1.getRtrAttributes().setReadyToRemove(false);
            repair_policy1.setRemovalData(removal_data1);
            ComponentReplacementMethod replacement_method1 = new ComponentReplacementMethod();
            replacement_method1.setValue(1);
            repair_policy1.setReplacementMethod(replacement_method1);
            backup_device[1].setRepairPolicy(repair_policy1);

            backup_device[1].getPhysicalLocation().setSlot(3);
            backup_device[1].getPhysicalLocation().setTrayRef(tray_ref);
            backup_device[1].getPhysicalLocation().getLocationParent().getRefType().setValue(1);
            backup_device[1].getPhysicalLocation().getLocationParent().setControllerRef(controller_data[1].getControllerRef());
            backup_device[1].getPhysicalLocation().setLocationPosition(3);
        }

        return backup_device;
    }


    /*createCacheMemoryDimm() 
    * Create the cache memory modules
    */
    protected CacheMemoryDimm[] createCacheMemoryDimm(Controller[] controller_array, TrayRef ref_object)
    {
        // Cache memory dimms are only created for board 7091
        if (!controller_array[0].getBoardID().equals("7091"))
        {
            // Any board ID other than "7091" gives null rather than an empty array, so callers
            // must check for null. controller_array needs at least one entry for the board check.
            return null;
        }

        ArrayList arrayList = new ArrayList();

        // For each controller there is 8 cache memory dimm
        for (int i=0; i<8*controller_array.length; ++i)
        {
            // Eight DIMMs are made per controller, with i counting across all controllers; with
            // two controllers, i runs from 0 to 15.
            CacheMemoryDimm dimmObject = new CacheMemoryDimm();
            CacheMemoryDimm cacheMemoryDimm = new CacheMemoryDimm();

            ComponentRef ref = new ComponentRef();
            ref.setRefToken(this.getUniqueSYMbolRef().getRefToken());
            cacheMemoryDimm.setCacheMemoryDimmRef(ref);
            cacheMemoryDimm.setStatus(new DimmStatus(1));
            cacheMemoryDimm.setCapacityInMegabytes(1024);
            // The suffixes come from the running index. i = 3 gives serial "1T94810053" and part
            // "5673", while i = 12 gives "1T948100512", which is one character longer.
            cacheMemoryDimm.setSerialNumber("1T9481005"+i);
            cacheMemoryDimm.setPartNumber("567"+i);
            cacheMemoryDimm.setOemPartNumber("123"+i);
            cacheMemoryDimm.setManufacturerPartNumber("M567"+i);
            cacheMemoryDimm.setManufacturer("LSI");
            cacheMemoryDimm.setManufactureDate(System.currentTimeMillis());

            RepairPolicy repairPolicy = new RepairPolicy();
            ComponentRemovalData removalData = new ComponentRemovalData();
            ComponentRemovalMethod removalMethod = new ComponentRemovalMethod();
            removalMethod.setValue(1);
            removalData.setRemovalMethod(removalMethod);
            removalData.getRtrAttributes().setHasReadyToRemoveIndicator(false);
            removalData.getRtrAttributes().setReadyToRemove(false);
            repairPolicy.setRemovalData(removalData);
            ComponentReplacementMethod replacementMethod = new ComponentReplacementMethod();
            replacementMethod.setValue(1);
            repairPolicy.setReplacementMethod(replacementMethod);
            cacheMemoryDimm.setRepairPolicy(repairPolicy);

            // Slot and position continue across controllers, so the second controller's DIMMs are
            // slots 9 to 16, not 1 to 8.
            cacheMemoryDimm.getPhysicalLocation().setSlot(i+1);
            cacheMemoryDimm.getPhysicalLocation().setTrayRef(ref_object);
            cacheMemoryDimm.getPhysicalLocation().getLocationParent().getRefType().setValue(1);
            // The first eight DIMMs go to controller 0 and all others to controller 1, so a second
            // controller entry is needed once i reaches 8.
            if (i<8)
            {
                cacheMemoryDimm.getPhysicalLocation().getLocationParent().setControllerRef(controller_array[0].getControllerRef());
            }
            else
            {
                cacheMemoryDimm.getPhysicalLocation().getLocationParent().setControllerRef(controller_array[1].getControllerRef());
            }
            cacheMemoryDimm.getPhysicalLocation().setLocationPosition(i+1);

            arrayList.add(cacheMemoryDimm);
        }

        // Passing a zero-length typed array makes toArray return a CacheMemoryDimm[] sized to the
        // list.
        return (CacheMemoryDimm[]) arrayList.toArray(new CacheMemoryDimm[0]);
    }


    /*createProcessorMemoryDimm() 
    * Create the memory dimm that are installed on the controller, there is one 
    * memory dimm installed on each controller
    */
    protected ProcessorMemoryDimm[] createProcessorMemoryDimm(Controller[] controller_array, TrayRef ref)
    {
        // Processor memory dimms are only created for board 7091
        if (!controller_array[0].getBoardID().equals("7091"))
        {
            // This returns null for boards other than "7091", the same as for cache memory DIMMs.
            return null;
        }

        // One entry is allocated per controller, but only the first two are filled.
        ProcessorMemoryDimm[] dimm = new ProcessorMemoryDimm[controller_array.length];

        dimm[0] = new ProcessorMemoryDimm();
        ComponentRef dimm_ref = new ComponentRef();
        dimm_ref.setRefToken(this.getUniqueSYMbolRef().getRefToken());
        dimm[0].setProcessorMemoryDimmRef(dimm_ref);
        dimm[0].setParentController(controller_array[0].getControllerRef());
        // Controller slot, physical slot and location position are 1 for controller 0 and 2 for
        // controller 1, unlike the cache backup devices, which use 3 for both.
        dimm[0].setDimmControllerSlot(1);
        DimmStatus status = new DimmStatus(1);
        dimm[0].setStatus(status);
        dimm[0].setCapacityInMegabytes(1024);
        // Serial, part, OEM and manufacturer part numbers differ only in the last digit between
        // the two DIMMs.
        dimm[0].setSerialNumber("1T94810060");
        dimm[0].setPartNumber("5678");
        dimm[0].setOemPartNumber("1234");
        dimm[0].setManufacturerPartNumber("M5678");
        dimm[0].setManufacturer("LSI");
        dimm[0].setManufactureDate(System.currentTimeMillis());

        RepairPolicy repair_policy = new RepairPolicy();
        ComponentRemovalData removal_data = new ComponentRemovalData();
        ComponentRemovalMethod removal_method = new ComponentRemovalMethod();
        removal_method.setValue(1);
        removal_data.setRemovalMethod(removal_method);
        removal_data.getRtrAttributes().setHasReadyToRemoveIndicator(false);
        removal_data.getRtrAttributes().setReadyToRemove(false);
        repair_policy.setRemovalData(removal_data);
        ComponentReplacementMethod replacement_method = new ComponentReplacementMethod();
        replacement_method.setValue(1);
        repair_policy.setReplacementMethod(replacement_method);
        dimm[0].setRepairPolicy(repair_policy);

        dimm[0].getPhysicalLocation().setSlot(1);
        dimm[0].getPhysicalLocation().setTrayRef(ref);
        dimm[0].getPhysicalLocation().getLocationParent().getRefType().setValue(1);
        dimm[0].getPhysicalLocation().getLocationParent().setControllerRef(controller_array[0].getControllerRef());
        dimm[0].getPhysicalLocation().setLocationPosition(1);

        if (controller_array.length>1)
        {
            dimm[1] = new ProcessorMemoryDimm();
            ComponentRef dimm_ref_1 = new ComponentRef();
            dimm_ref_1.setRefToken(this.getUniqueSYMbolRef().getRefToken());
            dimm[1].setProcessorMemoryDimmRef(dimm_ref_1);
            dimm[1].setParentController(controller_array[1].getControllerRef());
            dimm[1].setDimmControllerSlot(2);
            DimmStatus status_1 = new DimmStatus(1);
            dimm[1].setStatus(status_1);
            dimm[1].setCapacityInMegabytes(1024);
            dimm[1].setSerialNumber("1T94810061");
            dimm[1].setPartNumber("5679");
            dimm[1].setOemPartNumber("1235");
            dimm[1].setManufacturerPartNumber("M5679");
            dimm[1].setManufacturer("LSI");
            dimm[1].setManufactureDate(System.currentTimeMillis());

            RepairPolicy repair_policy_1 = new RepairPolicy();
            ComponentRemovalData removal_data_1 = new ComponentRemovalData();
            ComponentRemovalMethod removal_method_1 = new ComponentRemovalMethod();
            removal_method_1.setValue(1);
            removal_data_1.setRemovalMethod(removal_method_1);
            removal_data_1.getRtrAttributes().setHasReadyToRemoveIndicator(false);
            removal_data_1.getRtrAttributes().setReadyToRemove(false);
            repair_policy_1.setRemovalData(removal_data_1);
            ComponentReplacementMethod replacement_method_1 = new ComponentReplacementMethod();
            replacement_method_1.setValue(1);
            repair_policy_1.setReplacementMethod(replacement_method_1);
            dimm[1].setRepairPolicy(repair_policy_1);

            dimm[1].getPhysicalLocation().setSlot(2);
            dimm[1].getPhysicalLocation().setTrayRef(ref);
            dimm[1].getPhysicalLocation().getLocationParent().getRefType().setValue(1);
            dimm[1].getPhysicalLocation().getLocationParent().setControllerRef(controller_array[1].getControllerRef());
            dimm[1].getPhysicalLocation().setLocationPosition(2);
        }

        return dimm;
    }
}
