package zaltevo.v1050api07.simulator;
import zaltevo.v1050api07.symbol.Alarm;
import zaltevo.v1050api07.symbol.Battery;
import zaltevo.v1050api07.symbol.ChannelPortRef;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ESMInterfaceTypeData;
import zaltevo.v1050api07.symbol.Esm;
import zaltevo.v1050api07.symbol.EsmFactoryDefaultsVersionData;
import zaltevo.v1050api07.symbol.Fan;
import zaltevo.v1050api07.symbol.InterconnectCRU;
import zaltevo.v1050api07.symbol.InterfaceSpeed;
import zaltevo.v1050api07.symbol.Minihub;
import zaltevo.v1050api07.symbol.PowerSupply;
import zaltevo.v1050api07.symbol.SFPType;
import zaltevo.v1050api07.symbol.Sfp;
import zaltevo.v1050api07.symbol.SupportCRU;
import zaltevo.v1050api07.symbol.ThermalSensor;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.Ups;
import java.util.Vector;

/**
 * Builds simulated tray hardware objects and keeps them, grouped by kind, in protected vectors for
 * subclasses and classes in this package to read.
 */
public class CreateBasicObjectBundle {
    
	/**
	 * Used directly for the ESM port ref tokens; every other ref in createTrayComponents comes
	 * through getUniqueSYMbolRef().
	 */
	protected RefGenerator m_RefGenerator = new RefGenerator(2143658709213L);
    
    /**
     * Each vector accumulates across calls and nothing in this class clears them, so building
     * several trays appends each tray's parts after the earlier ones.
     */
    protected Vector m_Fans                = new Vector();
    protected Vector m_Batterys            = new Vector();
    protected Vector m_PowerSupplys        = new Vector();
    protected Vector m_ThermalSensors      = new Vector();
    protected Vector m_Esms                = new Vector();
    protected Vector m_Upss                = new Vector();
    protected Vector m_Alarms              = new Vector();
    protected Vector m_Minihubs            = new Vector();
    protected Vector m_Sfps                = new Vector();
    protected Vector m_InterconnectCRUs    = new Vector();
    protected Vector m_SupportCRUs         = new Vector();
    
    /**
     * When true, the first ESM of each tray built without a controller gets status 6 whatever the
     * tray's certification.
     */
    protected boolean m_CreateXBBFailure      = false;


     /**
      * Used until a tray reports its own vendor name; after that the last non-null name stays for
      * later trays.
      */
     protected String m_VendorName = "ExampleVendor";


    // Fills the component vectors with power supplies, fans, thermal sensors, UPS units, batteries,
    // minihubs, interconnect and support CRUs, alarms, ESMs and SFPs, chosen by tray type and
    // by whether the tray has a controller.
    protected void createTrayComponents(Tray tray, Controller controller) {

      // One version string, shared by the factory defaults data of both ESMs of a tray without a
      // controller.
      String factoryDefaultsVersion   = "FD 90.30 00/00/00 MIN_VER=00";

      // Index i of the SFP loop maps to port channel2PortMap[i], so SFP 0 sits on port 1 and SFP 3
      // on port 4.
      int[] channel2PortMap = {1, // Channel 1
                               2, // Channel 2
                               3, // Channel 3
                               4, // Channel 4
                              };

      
        // m_VendorName is a field, so a tray with a null vendor name inherits the name of the last
        // tray that had one, or "ExampleVendor" if none did. Every vendor and manufacturer string
        // below reads it.
        if (tray.getVendorName() != null) {
            m_VendorName = tray.getVendorName(); 
        }
        
        
       // Add twin PowerSupplys
	    {
                // Every tray gets exactly two power supplies, in slots and positions 1 and 2, each
                // with its own part and serial number.
                PowerSupply powerSupply = new PowerSupply();
               
                // Each component gets a new zero-filled 8-byte reserved1 array; the SFP types
                // below take a 12-byte one and a 3-byte vendor OUI.
                powerSupply.setReserved1(new byte[8]);
                powerSupply.getPowerSupplyRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                powerSupply.getStatus().setValue(1);
                powerSupply.getPhysicalLocation().setSlot(1);
                powerSupply.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                powerSupply.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                powerSupply.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                powerSupply.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                powerSupply.getPhysicalLocation().setLocationPosition(1);
                powerSupply.setPartNumber("348-0053050");
                powerSupply.setSerialNumber("1T94810025");
                powerSupply.setVendorName("VN "+m_VendorName);
                // Seconds since the epoch, truncated: 1,234,567,890,999 ms becomes 1,234,567,890.
                // Each component reads the clock on its own, so dates within one tray can differ
                // by a second.
                powerSupply.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                powerSupply.setFruType("FT PWR_SPLY");

                m_PowerSupplys.addElement(powerSupply);

                // The variable is reassigned to a new object, so the first power supply stays in
                // the vector with its own ref and slot.
                powerSupply = new PowerSupply();
                powerSupply.setReserved1(new byte[8]);
                powerSupply.getPowerSupplyRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                powerSupply.getStatus().setValue(1);
                powerSupply.getPhysicalLocation().setSlot(2);
                powerSupply.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                powerSupply.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                powerSupply.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                powerSupply.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                powerSupply.getPhysicalLocation().setLocationPosition(2);
                powerSupply.setPartNumber("348-0053060");
                powerSupply.setSerialNumber("1T94810027");
                powerSupply.setVendorName("VN "+m_VendorName);
                powerSupply.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                powerSupply.setFruType("FT PWR_SPLY");

                m_PowerSupplys.addElement(powerSupply);



            }


	    // Add twin Fans
	    {
                Fan fan = new Fan();
               
                fan.setReserved1(new byte[8]);
                fan.getFanRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                fan.getStatus().setValue(1);
                fan.getPhysicalLocation().setSlot(1);
                fan.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                fan.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                fan.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                fan.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                fan.getPhysicalLocation().setLocationPosition(1);

                m_Fans.addElement(fan);

                fan = new Fan();
                fan.setReserved1(new byte[8]);
                fan.getFanRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                fan.getStatus().setValue(1);
                fan.getPhysicalLocation().setSlot(2);
                fan.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                fan.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                fan.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                fan.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                fan.getPhysicalLocation().setLocationPosition(2);

                m_Fans.addElement(fan);
            }

        // Add twin ThermalSensors
	    {
                ThermalSensor therm = new ThermalSensor();
                therm.setReserved1(new byte[8]);
                therm.getThermalSensorRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                therm.getStatus().setValue(1);
                therm.getPhysicalLocation().setSlot(1);
                therm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                therm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                therm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                therm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                therm.getPhysicalLocation().setLocationPosition(1);

                m_ThermalSensors.addElement(therm);

                therm = new ThermalSensor();
                therm.setReserved1(new byte[8]);
                therm.getThermalSensorRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                therm.getStatus().setValue(1);
                therm.getPhysicalLocation().setSlot(2);
                therm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                therm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                therm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                therm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                therm.getPhysicalLocation().setLocationPosition(2);

                m_ThermalSensors.addElement(therm);
            }

            // Tray types 10 and 13 get extra components
            if(tray.getType().getValue() == 10 || tray.getType().getValue() == 13) {

                // Add 2 more ThermalSensors
                {
                    // Types 10 and 13 add slots 3 and 4 to the two thermal sensors and two fans
                    // every tray gets, for four of each.
                    ThermalSensor therm = new ThermalSensor();
                    therm.setReserved1(new byte[8]);
                    therm.getThermalSensorRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                    therm.getStatus().setValue(1);
                    therm.getPhysicalLocation().setSlot(3);
                    therm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    therm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    therm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    therm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                    therm.getPhysicalLocation().setLocationPosition(3);

                    m_ThermalSensors.addElement(therm);

                    therm = new ThermalSensor();
                    therm.setReserved1(new byte[8]);
                    therm.getThermalSensorRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                    therm.getStatus().setValue(1);
                    therm.getPhysicalLocation().setSlot(4);
                    therm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    therm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    therm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    therm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                    therm.getPhysicalLocation().setLocationPosition(4);

                    m_ThermalSensors.addElement(therm);
                }
            

                // Add 2 more Fans
                {
                    Fan fan = new Fan();
               
                    fan.setReserved1(new byte[8]);
                    fan.getFanRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                    fan.getStatus().setValue(1);
                    fan.getPhysicalLocation().setSlot(3);
                    fan.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    fan.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    fan.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    fan.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                    fan.getPhysicalLocation().setLocationPosition(3);

                    m_Fans.addElement(fan);

                    fan = new Fan();
                    fan.setReserved1(new byte[8]);
                    fan.getFanRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                    fan.getStatus().setValue(1);
                    fan.getPhysicalLocation().setSlot(4);
                    fan.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    fan.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    fan.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    fan.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                    fan.getPhysicalLocation().setLocationPosition(4);

                    m_Fans.addElement(fan);
             }
         }

        /* Add other items for trays with a controller... */
        if(controller != null) {
	        // Add a Ups
	        {
                    // A tray with a controller always gets exactly one UPS; ESMs are built only in
                    // the else branch, for trays without a controller.
                    Ups ups = new Ups();
               
                    ups.setReserved1(new byte[8]);
                    ups.getUpsRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                    ups.getStatus().setValue(1);
                    ups.getPhysicalLocation().setSlot(1);
                    ups.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    ups.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    ups.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    ups.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                    ups.getPhysicalLocation().setLocationPosition(1);

                    m_Upss.addElement(ups);

                    // Add a battery and minihubs to all trays except types 9 and 10
                    if(tray.getType().getValue() != 9 &&
                       tray.getType().getValue() != 10) {
                        
                        // Types 9 and 10 skip this slot-1 battery and both minihubs; type 9 gets
                        // its two batteries under the interconnect CRU instead.
                        Battery battery = new Battery();
               
                        battery.setReserved1(new byte[8]);
                        battery.getBatteryRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                        battery.getStatus().setValue(1);
                        battery.getPhysicalLocation().setSlot(1);
                        battery.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                        battery.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                        battery.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                        battery.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                        battery.getPhysicalLocation().setLocationPosition(1);
                        battery.setBatteryAge(35);
                        battery.setBatteryLifeRemaining(237);
                        battery.getBatteryTypeData().getBatteryType().setValue(1);
			battery.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                        battery.setVendorName(m_VendorName);
                        battery.setVendorPN("PN 348-1234567");
                        battery.setVendorSN("SN 348-7654321");
                        battery.setFruType("FT BTRY");

                        m_Batterys.addElement(battery);

                        // Add a MiniHub  
                        {
                            Minihub minihub = new Minihub();
               
                            minihub.setReserved1(new byte[8]);
                            minihub.getMinihubRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                            minihub.getStatus().setValue(1);
                            minihub.getPhysicalLocation().setSlot(1);
                            minihub.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                            minihub.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                            minihub.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                            minihub.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
                            minihub.getPhysicalLocation().setLocationPosition(1);
                            minihub.setChannel(1);
                            // controller is non-null inside this branch, so its ref can be read
                            // without a check.
                            minihub.getMinihubData().setParentController(controller.getControllerRef());
                            minihub.getMinihubData().getMinihubType().setValue(2);				
                            minihub.setVendorName(m_VendorName);
                            minihub.setPartNumber("348-0053054");
			    minihub.setSerialNumber("1T94810037");
			    minihub.setFruType("FT_MINIHUB");
                            minihub.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                            minihub.setMaxSpeed(new InterfaceSpeed(3));
                            minihub.setCurrentSpeed(new InterfaceSpeed(2));
                            minihub.setSerialNumber("1T94810038");

                            m_Minihubs.addElement(minihub);

                        }
                    
		    // Add a second minihub with its SFP and GBIC
                        Minihub minihub = createMinihub(tray, controller, 1, 1, 1);
                        createSFPMinihub(tray, minihub, 1, 1);
                        createGbicForMinihub(tray, minihub, 1, 1);

                      }

                    /* Add an interconnectCRU with its alarm and batteries for tray type 9... */
                    if(tray.getType().getValue() == 9) {			
                        // The interconnect CRU must be built before the alarm and the two
                        // batteries below, because they take its ref token as their parent.
                        InterconnectCRU interconnectCRU = new InterconnectCRU();
                        interconnectCRU.getInterconnectCRURef().setRefToken(getUniqueSYMbolRef().getRefToken());
                        interconnectCRU.getStatus().setValue(1);
			interconnectCRU.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
			interconnectCRU.getPhysicalLocation().setSlot(1);
			interconnectCRU.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
			interconnectCRU.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
			interconnectCRU.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(tray.getTrayRef().getRefToken());
			interconnectCRU.getPhysicalLocation().setLocationPosition(1);
                        interconnectCRU.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                        interconnectCRU.setVendorName(m_VendorName);
                        interconnectCRU.setVendorPN("45327892IC");
                        interconnectCRU.setVendorSN("634345678");
                        interconnectCRU.setFruType("FT MIDPLANE");
                        interconnectCRU.setReadyToRemove(false);
                        
                        m_InterconnectCRUs.addElement(interconnectCRU);
                        
                        Alarm alarm = new Alarm();
                        alarm.getAlarmRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                        alarm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                        alarm.getPhysicalLocation().setSlot(1);
                        alarm.getStatus().setValue(1);
                        alarm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                        alarm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(10);
                        // The parent here is the interconnect CRU, named by component type 10 and
                        // the CRU's own token, unlike the tray-parented components that pair 28
                        // with the tray's token.
                        alarm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(interconnectCRU.getInterconnectCRURef().getRefToken());
                        alarm.getPhysicalLocation().setLocationPosition(1);
                        
                        m_Alarms.addElement(alarm);

                        Battery battery = new Battery();
               
                        battery.setReserved1(new byte[8]);
                        battery.getBatteryRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                        battery.getStatus().setValue(1);
                        battery.getPhysicalLocation().setSlot(1);
                        battery.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                        battery.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                        battery.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(10);
                        battery.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(interconnectCRU.getInterconnectCRURef().getRefToken());
                        battery.getPhysicalLocation().setLocationPosition(1);
                        // These two batteries start with age and life remaining at 0 and battery
                        // type 3, unlike the tray-level battery above with 35, 237 and type 1.
                        battery.setBatteryAge(0);
                        battery.setBatteryLifeRemaining(0);
                        battery.getBatteryTypeData().getBatteryType().setValue(3);
			battery.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                        battery.setVendorName(m_VendorName);
                        battery.setVendorPN("PN 348-1325457");
                        battery.setVendorSN("SN 348-7654323");;
                        battery.setFruType("FT BTRY");

                        m_Batterys.addElement(battery);

                        battery = new Battery();
               
                        battery.setReserved1(new byte[8]);
                        battery.getBatteryRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                        battery.getStatus().setValue(1);
                        battery.getPhysicalLocation().setSlot(2);
                        battery.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                        battery.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                        battery.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(10);
                        battery.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(interconnectCRU.getInterconnectCRURef().getRefToken());
                        battery.getPhysicalLocation().setLocationPosition(2);
                        battery.setBatteryAge(0);
                        battery.setBatteryLifeRemaining(0);
                        battery.getBatteryTypeData().getBatteryType().setValue(3);
			battery.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                        battery.setVendorName(m_VendorName);
                        battery.setVendorPN("PN 348-1325457");
                        battery.setVendorSN("SN 348-7654322");;
                        battery.setFruType("FT BTRY");

                        m_Batterys.addElement(battery);
                  }
                    if(tray.getType().getValue() == 9 ||
                       tray.getType().getValue() == 10 ||
                       tray.getType().getValue() == 13) {
			  // With a controller, types 9, 10 and 13 get two support CRUs, told apart by slots 1
			  // and 2 and their vendor part and serial numbers.
			  SupportCRU supportCRU = createSupportCRU(tray);
			  supportCRU.getPhysicalLocation().setSlot(1);
			  supportCRU.setVendorPN("PN 348-0049798");
			  supportCRU.setVendorSN("SN XJT4503300069");
  
			  m_SupportCRUs.addElement(supportCRU);
  
			  // Add a second support CRU
			  supportCRU = createSupportCRU(tray);
  
			  supportCRU.getStatus().setValue(1);
			  supportCRU.getPhysicalLocation().setSlot(2);
			  supportCRU.setVendorPN("PN 348-0049803");
			  supportCRU.setVendorSN("SN XJT0422000070");
  
			  m_SupportCRUs.addElement(supportCRU);
		  }
                }
            } // end if(controller != null)
            else {
                // Add two Esms
                {
                    // A tray without a controller always gets two ESMs, in slots 1 and 2, with
                    // board IDs "1" and "2".
                    Esm esm = new Esm();
               
                    esm.setReserved1(new byte[8]);
                    esm.getEsmRef().setRefToken(getUniqueSYMbolRef().getRefToken());

                    // If this is an Emulated Tray, the status of the ESM must be Emulated (6)
                    if(m_CreateXBBFailure || tray.getUncertifiedTray()) {
                        esm.getStatus().setValue(6);
                    }
                    else {
                        esm.getStatus().setValue(1);
                    }
                    
                    esm.getPhysicalLocation().setSlot(1);
                    esm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    esm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    esm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    // Only the ESMs and the type-10 alarm use the padded token as their parent
                    // reference; every other tray-parented component passes the tray's token as it
                    // is.
                    esm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(appendNbytes( tray.getTrayRef().getRefToken(), 20 ));	// Pad the tray ref token with 20 bytes
                    esm.getPhysicalLocation().setLocationPosition(1);

                    esm.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                    esm.setSerialNumber("1T94810039");
		    esm.setManufacturer(m_VendorName);
		    esm.setFruType("FT ESM_CARD");
                    
                    // Type 10 ESMs carry their own part number, software version and product ID,
                    // and speeds one step higher: max 4 and current 3 instead of 3 and 2.
                    if(tray.getType().getValue() == 10) {
                        esm.setPartNumber("13667-00");
                        esm.setSoftwareVersion("9815");
                        esm.setProductID("SYM4600-FC");                
                        esm.setMaxSpeed(new InterfaceSpeed(4));
			esm.setCurrentSpeed(new InterfaceSpeed(3));
                    }
                    else {
                        esm.setPartNumber("348-0053055");
                        esm.setSoftwareVersion("9140");
                        esm.setProductID("SYM2000-FC");                
                        esm.setMaxSpeed(new InterfaceSpeed(3));
			esm.setCurrentSpeed(new InterfaceSpeed(2));
                    }
                    
                    esm.setNonRedundantAccess(false);
                    esm.setWorkingChannel(1);
                    esm.setEsmInterfaceData(new ESMInterfaceTypeData());
                    // Both ESMs use loop ID 112 and working channel 1; each gets its own
                    // ChannelPortRef with a token from m_RefGenerator.
                    esm.getFibreEsm().setLoopID(112);
                    esm.getFibreEsm().setPortRef(new ChannelPortRef());

                    esm.setFactoryDefaultsData(new EsmFactoryDefaultsVersionData());
                    esm.getFactoryDefaultsData().setFactoryDefaultsVersion("default");
                    esm.getFibreEsm().getPortRef().setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
                    
                    esm.setBoardId("1");
              
                    EsmFactoryDefaultsVersionData esmFDVersionData = new EsmFactoryDefaultsVersionData();
                    esmFDVersionData.setFactoryDefaultsVersion(factoryDefaultsVersion);
                    esmFDVersionData.setIsSupported(true);
                    // This replaces the factory defaults object set a few lines up, so the data
                    // left on the ESM carries factoryDefaultsVersion with support flagged true,
                    // not "default".
                    esm.setFactoryDefaultsData(esmFDVersionData);
                    
                    m_Esms.addElement(esm);
                    
                    esm = new Esm();
               
                    esm.setReserved1(new byte[8]);
                    esm.getEsmRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                    // If this is an Emulated Tray, the status of the ESM must be Emulated (6)
                    if(tray.getUncertifiedTray()) {
                        esm.getStatus().setValue(6);
                    }
                    else {
                        esm.getStatus().setValue(1);
                    }
                    esm.getPhysicalLocation().setSlot(2);
                    esm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                    esm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                    esm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                    esm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(appendNbytes( tray.getTrayRef().getRefToken(), 20 ));	// Pad the tray ref token with 20 bytes
                    esm.getPhysicalLocation().setLocationPosition(2);
                    
                    if(tray.getType().getValue() == 10) {
                        esm.setPartNumber("13667-00");
                        esm.setSoftwareVersion("9815");
                        esm.setProductID("SYM4600-FC");                
                        esm.setMaxSpeed(new InterfaceSpeed(4));
			esm.setCurrentSpeed(new InterfaceSpeed(3));
                    }
                    else {
                        esm.setPartNumber("348-0053056");
                        esm.setSoftwareVersion("9140");
                        esm.setProductID("SYM2000-FC");                
                        esm.setMaxSpeed(new InterfaceSpeed(3));
			esm.setCurrentSpeed(new InterfaceSpeed(2));
                    }
                    
		    esm.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                    esm.setSerialNumber("1T94810040");
		    esm.setManufacturer(m_VendorName);
		    esm.setFruType("FT ESM_CARD");

                    esm.setNonRedundantAccess(false);
                    esm.setWorkingChannel(1);
                    esm.setEsmInterfaceData(new ESMInterfaceTypeData());
                    esm.getFibreEsm().setLoopID(112);
                    esm.getFibreEsm().setPortRef(new ChannelPortRef());
                    esm.setFactoryDefaultsData(new EsmFactoryDefaultsVersionData());
                    esm.getFactoryDefaultsData().setFactoryDefaultsVersion("default");
                    esm.getFibreEsm().getPortRef().setRefToken(m_RefGenerator.getUniqueSYMbolRef().getRefToken());
                    esm.setBoardId("2");

                    // As with the first ESM, the "default" object set above is replaced, here by
                    // the esmFDVersionData built for the first ESM.
                    esm.setFactoryDefaultsData(esmFDVersionData);
                    
                    m_Esms.addElement(esm);

                    // Tray type 10 gets an alarm and 4 SFPs
                    if(tray.getType().getValue() == 10) {
                    
                        // Only type 10 gets this alarm and the SFP loop; the alarm is marked
                        // manageable and hangs off the padded tray token like the ESMs.
                        Alarm alarm = new Alarm();
                        alarm.getAlarmRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                        alarm.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                        alarm.getPhysicalLocation().setSlot(1);
                        alarm.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                        alarm.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(28);
                        alarm.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(appendNbytes( tray.getTrayRef().getRefToken(), 20 ));	// Pad the tray ref token with 20 bytes
                        alarm.getPhysicalLocation().setLocationPosition(1);
                        alarm.getStatus().setValue(1);
                        alarm.setIsManageable(true);
                        
                        m_Alarms.addElement(alarm);

                        // The bound of 4 must not exceed the length of channel2PortMap, or the
                        // port lookup throws ArrayIndexOutOfBoundsException.
                        for(int i=0;i<4;i++) {
                            Sfp sfp = new Sfp();
                            sfp.getSfpPort().setValue(channel2PortMap[i]);
                            sfp.setReserved1(new byte[8]);
                            // Each SFP takes two tokens, one for the SFP and one for its port, so
                            // the loop uses eight tokens for four SFPs.
                            sfp.getSfpRef().setRefToken(getUniqueSYMbolRef().getRefToken());
                            sfp.getSfpPortRef().setRefToken(getUniqueSYMbolRef().getRefToken());

                            sfp.getStatus().setValue(1);

                            // Slots and positions here run 0 to 3, while the port comes from
                            // channel2PortMap and runs 1 to 4; for example, i = 2 gives slot 2 and
                            // port 3.
                            sfp.getPhysicalLocation().setSlot(i);
                            sfp.getPhysicalLocation().getTrayRef().setRefToken(tray.getTrayRef().getRefToken());
                            sfp.getPhysicalLocation().getLocationParent().getRefType().setValue(2);
                            sfp.getPhysicalLocation().getLocationParent().getTypedReference().getComponentType().setValue(5);
                            // esm still holds the second ESM here, so every SFP's location parent
                            // is that slot-2 ESM, under component type 5 rather than the 28 used
                            // with the tray's token.
                            sfp.getPhysicalLocation().getLocationParent().getTypedReference().getSymbolRef().setRefToken(esm.getEsmRef().getRefToken());
                            sfp.getPhysicalLocation().setLocationPosition(i);

                            SFPType sfpType = sfp.getSfpType();

                            sfpType.getSfpIdentType().setValue(3);
                            sfpType.getSfpConnectType().setValue(7);
                            sfpType.getSfpLinkLType().setValue(2);
                            sfpType.getSfpTransmitterType().setValue(5);
                            sfpType.getSfpSpeed().setValue(4);
                            sfpType.getSfpTransmissionMedia().setValue(0x20);
                            sfpType.setManufacturerDate(((new java.util.Date()).getTime()/1000));
                            sfpType.setVendorName(m_VendorName);
                            sfpType.setVendorPN("198239QQ");
                            sfpType.setVendorRev("Rev 3.2");
                            sfpType.setVendorSN("090988");
                            sfpType.setVendorOUI(new byte[3]);
                            sfpType.setReserved1(new byte[12]);

                            sfp.getParentData().getSfpParentType().setValue(1);
                            // The parent ESM alternates by index into m_Esms, not into this tray's
                            // own pair: i = 0 and 2 pick element 0, i = 1 and 3 pick element 1.
                            // Those elements are this tray's ESMs only when m_Esms held nothing
                            // before this call.
                            sfp.getParentData().setParentEsm(((Esm)m_Esms.get(i%2)).getEsmRef());
                            
                            m_Sfps.addElement(sfp);
                        }
                    }
                }
            }
            
	}

}
