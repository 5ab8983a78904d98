package zaltevo.v1050api07.simulator;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.AbstractVolRef;
import zaltevo.v1050api07.symbol.BundledFeature;
import zaltevo.v1050api07.symbol.Capability;
import zaltevo.v1050api07.symbol.ChangeState;
import zaltevo.v1050api07.symbol.FeatureAttribute;
import zaltevo.v1050api07.symbol.FeatureId;
import zaltevo.v1050api07.symbol.FeatureKey;
import zaltevo.v1050api07.symbol.FeatureState;
import zaltevo.v1050api07.symbol.InterfaceUpdateDescriptor;
import zaltevo.v1050api07.symbol.LUNMappingCreationDescriptor;
import zaltevo.v1050api07.symbol.LUNMappingRef;
import zaltevo.v1050api07.symbol.LUNMappingUpdateDescriptor;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.MelExtent;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PremiumFeature;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.ReturnCodeWithRef;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Simulated array behind the SYMbol API; every public operation is synchronized, so only one
 * request at a time reads or changes m_FakeObjectBundle.
 */
public class ArraySimulator extends SYMbolAPIServerV1Base implements SimulatorInterface {
    
    // Return codes that happen all the time
    static ReturnCode m_GoodReturnCode = null;
    
    ChangeState m_ChangeState;
    
    // All our objects
    ObjectBundle m_FakeObjectBundle;
    
    MelExtent m_MelExtent = null;
    MelEntryList m_MelEntryList = null;

    /**
     * The field initializer reads m_RefGenerator after the superclass constructor has run.
     */
    private SPoolServices m_SpoolServices = new SPoolServices(m_RefGenerator);

    boolean m_IsFailCommands = false;
    
    ChangeManager m_ChangeManager = null;
    
    // -----------------------------------

    /** create a lun mapping for the controller to map to a lun in a pool 
     *
     *  @param lunMappingDescriptor A struct which describes the mapping to create
     *
     * @see LUNMappingCreationDescriptor
     */
    synchronized public ReturnCodeWithRef createLUNMapping( LUNMappingCreationDescriptor lunMappingDescriptor ) {
        ReturnCodeWithRef ret = null;

        System.out.println("ArraySimulator - createLUNMapping");

        // With m_IsFailCommands set, SPoolServices is not called and the bundle is not changed;
        // the ref from the descriptor is echoed back.
        if (m_IsFailCommands) {
            ret = new ReturnCodeWithRef();
            ret.setReturnCode(m_GoodReturnCode);
            ret.setRef(lunMappingDescriptor.getMapRef());
            return ret;
        } else {

            ret = m_SpoolServices.checkCreateLUNMapping( lunMappingDescriptor, m_FakeObjectBundle );

            // Only return value 1 counts as success; any other code leaves the config number
            // unchanged.
            if( ret.getReturnCode().getValue() == 1 ) {

                m_ChangeManager.updateConfigNumber();

            } // if

        } // if

        return ret;

    } // createLUNMapping

    /** given a map ref, deletes the lun mapping between a controller and a lun
     * @param mapRef The map ref of the lun mapping you wish to delete
     *
     * @see LUNMappingRef
     */
    synchronized public ReturnCode deleteLUNMapping( LUNMappingRef mapRef ) {

        ReturnCode ret = null;

        System.out.println("ArraySimulator - deleteLUNMapping");

        // With m_IsFailCommands set, the bundle and config number are left unchanged.
        if (m_IsFailCommands) {
            ret = m_GoodReturnCode;
        } else {

            ret = m_SpoolServices.checkDeleteLunMapping( mapRef, m_FakeObjectBundle);

            if( ret.getValue() == 1 ) {

                m_ChangeManager.updateConfigNumber();

            } // if

        } // if

        return ret;

    } // deleteLUNMapping

    /** given a map ref, and the new target controller, will move the lun mapping
     * @param moveLunMappingDescriptor The lun mapping and new controller to host
     *
     * @see LUNMappingUpdateDescriptor
     */
    synchronized public ReturnCode moveLUNMapping( LUNMappingUpdateDescriptor moveLunMappingDescriptor ) {
        ReturnCode ret = null;

        System.out.println("ArraySimulator - moveLUNMapping");

        if (m_IsFailCommands) {
            ret = m_GoodReturnCode;
        } else {

            ret = m_SpoolServices.checkMoveLUNMapping( moveLunMappingDescriptor, m_FakeObjectBundle );

            if( ret.getValue() == 1 ) {

                m_ChangeManager.updateConfigNumber();

            } // if

        } // if

        return ret;

    } // moveLUNMapping

    /** 
     * Clears the event log, unless the bound controller is in service mode.
     */
    synchronized public ReturnCode resetMel() {

        // An empty array; its length 0 becomes both the last critical sequence number and the
        // ending sequence number, so the extent after a reset is 0 to 0.
        MelEntry melEntries[] = new MelEntry[0];
        ReturnCode myReturnCode = m_GoodReturnCode;

        System.out.println("ArraySimulator - resetMel");

        // status 5: bound controller is in service mode
        if (5 == getBoundController().getStatus().getValue()) {

            // The log and extent are left unchanged when 13 is returned.
            myReturnCode = new ReturnCode(13);

        } else {

            m_MelEntryList.setEvents(melEntries);
            m_ChangeState.setLastCriticalMelSeqNumber(melEntries.length);
            m_MelExtent.setStartingSeqNum(0L);
            m_MelExtent.setEndingSeqNum(melEntries.length);
            myReturnCode = m_GoodReturnCode;

        } // if

        return myReturnCode;

    } // resetMel

    /** 
     * @param myInterfaceUpdate a struct describing the new host interface settings
     *
     * @see InterfaceUpdateDescriptor
     */
    synchronized public ReturnCode setHostInterfaceParams( InterfaceUpdateDescriptor myInterfaceUpdate ) throws RPCError {
        System.out.println("ArraySimulator - setHostInterfaceParams");

        throw new RPCError("PROC_UNAVAILABLE");
    } // setHostInterfaceParams

    /** 
     * @param mediaScanPeriod the new media scan period
     */
    synchronized public ReturnCode setSAMediaScanPeriod( int mediaScanPeriod ) {
        
        System.out.println("ArraySimulator - setSAMediaScanPeriod");
        
        // Unlike resetMel, which checks only the bound controller, this refuses if either
        // controller is in service mode.
        if( isEitherOfControllersInServiceMode() ) {

            return new ReturnCode(260);

        } else {

            m_FakeObjectBundle.getSa().setMediaScanPeriod( mediaScanPeriod );
            m_ChangeManager.updateConfigNumber();

        } // if

        return m_GoodReturnCode;
        
    } // setSAMediaScanPeriod

    /** 
     * @param volume the volume to check
     */
    synchronized public ReturnCode startVolumeParityCheck( AbstractVolRef volume ) throws RPCError {
        
        System.out.println("ArraySimulator - startVolumeParityCheck");

        throw new RPCError("PROC_UNAVAILABLE");
        
    } // startVolumeParityCheck

    /** 
     * @param volRef the volume being checked
     */
    synchronized public int getParityCheckProgress( AbstractVolRef volRef ) throws RPCError {

        System.out.println("ArraySimulator - getParityCheckProgress");

        throw new RPCError("PROC_UNAVAILABLE");
        
    } // getParityCheckProgress

    /** 
     * @param key the feature key whose capability is to be enabled
     *
     * @see PremiumFeature
     */
    synchronized public ReturnCode enableFeature( FeatureKey key) {
        
        ReturnCode goodReturnCode = m_GoodReturnCode;
        Capability topLevelCapability = key.getCapability();
        int capability = topLevelCapability.getValue();
        PremiumFeature premiumFeature = SPoolServices.findPremiumFeature(capability, m_FakeObjectBundle);
        FeatureState foundFeatureState = SPoolServices.findFeatureState(capability, m_FakeObjectBundle);
        FeatureState[] myfeatureState = null;
        boolean iscapabilitypresent = false;
        
        System.out.println("ArraySimulator - enableFeature");
        
        // These capabilities require feature 17 to be enabled, compliant and within limits
        if (capability == 16 ||
        	capability == 13 ||
        	capability == 10 ||
        	capability == 9 ||
        	capability == 14 ||
        	capability == 22) {
        	
        	PremiumFeature blite = SPoolServices.findPremiumFeature(17, m_FakeObjectBundle);
        	
            // If feature 17 is not listed at all, the dependency check passes and enabling
            // continues.
            if (null != blite) {
        		if ((!blite.getIsEnabled() || !blite.getIsCompliant() || !blite.getIsWithinLimits())) {
        			return new ReturnCode(271);
        		} // if
        		
        	} // if
        	
        } // if
        
        // Capability 17 can only be enabled once isCapabilityEnabled reports it, so this check
        // comes before any premium feature is created.
        if (capability == 17 && !SPoolServices.isCapabilityEnabled(17, m_FakeObjectBundle)) {
        	
        	return new ReturnCode(272);
            
        } // if
        
        // iscapabilitypresent is false only when capability 16 is enabled but has no populated
        // premium feature entry; every other combination counts as present.
        if (SPoolServices.isCapabilityEnabled(16, m_FakeObjectBundle)
                && !SPoolServices.isPremiumFeaturePopulated(16, m_FakeObjectBundle)) {
        	iscapabilitypresent = false;
        } else {
        	iscapabilitypresent = true;
        } // if
        
        // Enabling 16 in that state is refused with 273 before anything in the bundle is touched.
        if (capability == 16 && !iscapabilitypresent) {
        	return new ReturnCode(273);
        } // if

        // Get the list of premium features and add the pf in question only
        // if it is not existing yet.
        List tempList = Arrays.asList(m_FakeObjectBundle.getSa().getPremiumFeatures());
        // Arrays.asList returns a fixed-size view, so it is copied into an ArrayList to allow add;
        // additions reach the bundle only when written back at 456.
        ArrayList pFeatures = new ArrayList(tempList);
        if (null == premiumFeature) {
            premiumFeature = new PremiumFeature();
            premiumFeature.setCapability(new Capability(capability));
            premiumFeature.setIsCompliant(true);
            premiumFeature.setIsWithinLimits(true);
            pFeatures.add(premiumFeature);
        } // if

        // Enable that premium feature now.
        premiumFeature.setIsEnabled(true);
        
        // Now enable the feature state corresponding to the premium feature enabled

        if (null == foundFeatureState) {
            foundFeatureState = new FeatureState();
        } // if
        
        myfeatureState = m_FakeObjectBundle.getSa().getFeatureState();
        // The new array is one slot longer than the current feature states; the last slot gets
        // foundFeatureState at 373, whether it was found or newly created.
        FeatureState[] tempFeatureStateArray = new FeatureState[myfeatureState.length+1];
        for (int i = 0; i < myfeatureState.length; i++) {
            tempFeatureStateArray[i] = myfeatureState[i];
        } //for

        foundFeatureState.setCapability(new Capability(capability));

        // Set the feature id based on the capability
        // BUT check if the Capabilities enablement is allowed by the bundle or not
        ReturnCode myReturnCode = new ReturnCode(93);
        switch(capability){
        case 2:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 20:
        case 21:
        case 24:
        case 25:
        case 26:
        case 27:
        	// If partitions capability is not allowed for the bundle, return error.
        	if(!isPartitionsCapabilityAllowed(capability)){
        		return myReturnCode;
        	}
        	
        	foundFeatureState.setFeatureId(new FeatureId(3));
            break;
        case 14:
            foundFeatureState.setFeatureId(new FeatureId(5));
            break;
        case 16:
            foundFeatureState.setFeatureId(new FeatureId(8));
            break;
        case 17:
            foundFeatureState.setFeatureId(new FeatureId(15));
            break;
        case 22:
        	foundFeatureState.setFeatureId(new FeatureId(18));
			break;
        case 23:
            foundFeatureState.setFeatureId(new FeatureId(12));
            break;
        case 28:
        case 29:
        case 30:
        case 31:
        	// If mirror capability is not allowed for the bundle, return error.
        	if(!isRVMCapabilityAllowed(capability)){
        		return myReturnCode;
        	}
        	
        	foundFeatureState.setFeatureId(new FeatureId(6));
            break;
        case 32:
        case 33:
        case 34:
        case 35:
        	// If snapshots per base capability is not allowed for the bundle, return error.
        	if(!isSnapsPerBaseCapabilityAllowed(capability)){
        		return myReturnCode;
        	}
        	
        	foundFeatureState.setFeatureId(new FeatureId(16));
            break;

        // Capabilities not listed get a feature state with no feature id set.
        default:
        	break;
                 
        } // switch
        foundFeatureState.setIsCompliant(true);
        foundFeatureState.setIsWithinLimits(true);
        
        tempFeatureStateArray[myfeatureState.length] = foundFeatureState;
        m_FakeObjectBundle.getSa().setFeatureState( tempFeatureStateArray );

        foundFeatureState.setIsEnabled(true);

        
        // Enabling 17 pre-populates its dependents 10, 9, 13, 14 and 22 as disabled, compliant and
        // within limits if they are not yet listed; 16 is added only when iscapabilitypresent.
        if (capability == 17) {

        	premiumFeature.setIsWithinLimits(true);

            // Populate the dependent premium features as disabled
            if(!SPoolServices.isPremiumFeaturePopulated(10, m_FakeObjectBundle)) {

                PremiumFeature newPremiumFeature = new PremiumFeature();
                newPremiumFeature.setCapability(new Capability(10));
                newPremiumFeature.setIsEnabled(false);
                newPremiumFeature.setIsCompliant(true);
                newPremiumFeature.setIsWithinLimits(true);
                pFeatures.add(newPremiumFeature);

            } // if

            if(!SPoolServices.isPremiumFeaturePopulated(9, m_FakeObjectBundle)) {

                PremiumFeature newPremiumFeature = new PremiumFeature();
                newPremiumFeature.setCapability(new Capability(9));
                newPremiumFeature.setIsEnabled(false);
                newPremiumFeature.setIsCompliant(true);
                newPremiumFeature.setIsWithinLimits(true);
                pFeatures.add(newPremiumFeature);

            } // if

            if(!SPoolServices.isPremiumFeaturePopulated(13, m_FakeObjectBundle)) {

                PremiumFeature newPremiumFeature = new PremiumFeature();
                newPremiumFeature.setCapability(new Capability(13));
                newPremiumFeature.setIsEnabled(false);
                newPremiumFeature.setIsCompliant(true);
                newPremiumFeature.setIsWithinLimits(true);
                pFeatures.add(newPremiumFeature);

            } // if

            if(!SPoolServices.isPremiumFeaturePopulated(14, m_FakeObjectBundle)) {

                PremiumFeature newPremiumFeature = new PremiumFeature();
                newPremiumFeature.setCapability(new Capability(14));
                newPremiumFeature.setIsEnabled(false);
                newPremiumFeature.setIsCompliant(true);
                newPremiumFeature.setIsWithinLimits(true);
                pFeatures.add(newPremiumFeature);

            } // if

            if(!SPoolServices.isPremiumFeaturePopulated(22, m_FakeObjectBundle)) {

                PremiumFeature newPremiumFeature = new PremiumFeature();
                newPremiumFeature.setCapability(new Capability(22));
                newPremiumFeature.setIsEnabled(false);
                newPremiumFeature.setIsCompliant(true);
                newPremiumFeature.setIsWithinLimits(true);
                pFeatures.add(newPremiumFeature);

            } // if

            if(iscapabilitypresent && !SPoolServices.isPremiumFeaturePopulated(16, m_FakeObjectBundle)) {

                PremiumFeature newPremiumFeature = new PremiumFeature();
                newPremiumFeature.setCapability(new Capability(16));
                newPremiumFeature.setIsEnabled(false);
                newPremiumFeature.setIsCompliant(true);
                newPremiumFeature.setIsWithinLimits(true);
                pFeatures.add(newPremiumFeature);

            } // if
            
        } else {

        	// Every capability except 17 is passed to addToCapabilityArray.
        	addToCapabilityArray(capability,m_FakeObjectBundle);

        } // if

        // New entries added to pFeatures are written back here; changes to entries that were
        // already listed took effect on the shared objects directly.
        m_FakeObjectBundle.getSa().setPremiumFeatures((PremiumFeature[])pFeatures.toArray(new PremiumFeature[0]));
        
        // Only these six values trigger the partition recompute and pool flag update; 20, 21 and
        // 24 to 27 do not, though their max partition count is still set through
        // isPartitionsCapabilityAllowed.
        if (((key.getCapability()).getValue() == 9) ||
        	 ((key.getCapability()).getValue() == 10) ||
             ((key.getCapability()).getValue() == 11) ||
             ((key.getCapability()).getValue() == 7) ||
             ((key.getCapability()).getValue() == 2) ||
             ((key.getCapability()).getValue() == 8)) {
        	recomputeMaxPartitionCount(m_FakeObjectBundle);
        	m_SpoolServices.updatePoolFlags(m_FakeObjectBundle);
        }
        m_ChangeManager.updateConfigNumber();

        return goodReturnCode;
        
    } // enableFeature
    
    // -----------------------------------
    
    /**
     * This method will check whether the partitions capability is allowed by the key limit
     * of the bundle or not, and if so sets the matching max partition count.
     * 
     * @param capability
     * 
     * @return boolean
     */
    private boolean isPartitionsCapabilityAllowed(int capability) {

    	boolean isAllowed = true;
    	int currentPartitionCount=0, featureAttrKeyLimit = 0;
    	
    	// Reads attribute 4 of bundled feature 3; if the bundle lacks either, every partition
    	// capability is refused, including 9.
    	FeatureAttribute featureAttr = getFeatureAttributeFromBundle(3, 4);
    	
    	if (featureAttr == null) {
    		return false;
    	}
    	featureAttrKeyLimit = featureAttr.getKeyLimit();
		
		// Each capability needs a key limit at least as large as its partition count; for example,
		// 21 with a key limit of 192 is refused, and with 256 it sets the max partition count to
		// 256.
		switch (capability) {
			case 20:
				if (featureAttrKeyLimit < 128) {
					isAllowed = false;
				}
				currentPartitionCount = 128;	
				break;
				
			case 21:
				if (featureAttrKeyLimit < 256) {
					isAllowed = false;
				}
				currentPartitionCount = 256;
				break;
				
			case 27:
				if (featureAttrKeyLimit < 512) {
					isAllowed = false;
				}
				currentPartitionCount = 512;
				break;
				
			case 25:
				if (featureAttrKeyLimit < 96) {
					isAllowed = false;
				}
				currentPartitionCount = 96;
				break;
				
			case 26:
				if (featureAttrKeyLimit < 192) {
					isAllowed = false;
				}
				currentPartitionCount = 192;
				break;
				
			case 24:
				if (featureAttrKeyLimit < 32) {
					isAllowed = false;
				}
				currentPartitionCount = 32;
				break;
				
			case 10:
				if (featureAttrKeyLimit < 64) {
					isAllowed = false;
				}
				currentPartitionCount = 64;
				break;
				
			case 11:
				if (featureAttrKeyLimit < 16) {
					isAllowed = false;
				}
				currentPartitionCount = 16;
				break;
				
			case 7:
				if (featureAttrKeyLimit < 8) {
					isAllowed = false;
				}
				currentPartitionCount = 8;
				break;					
				
			case 2:
				if (featureAttrKeyLimit < 4) {
					isAllowed = false;
				}
				currentPartitionCount = 4;
				break;					
				
			case 8:
				if (featureAttrKeyLimit < 2) {
					isAllowed = false;
				}
				currentPartitionCount = 2;
				break;					
				
			// Capability 9 is allowed with any key limit and leaves the max partition count
			// unchanged, since currentPartitionCount stays 0 and the write at 581 is skipped only
			// when not allowed.
			case 9:
				isAllowed = true;
				break;
			default :
				isAllowed = false;
		}
	
		// Hmm, for 9 the write at 581 does run with currentPartitionCount 0.
		if (isAllowed) { 
			m_FakeObjectBundle.getSa().getFeatureParameters().setMaxPartitionCount(currentPartitionCount);
		}
		
		return isAllowed;
    }
    
    /**
     * This method will check whether the snapshots per base capability is allowed by the key
     * limit of the bundle or not, and if so sets the matching max snapshots per base.
     * 
     * @param capability
     * 
     * @return boolean
     */
    private boolean isSnapsPerBaseCapabilityAllowed(int capability) {
    	boolean isAllowed = true;
    	int snapsPerBase = 0, featureAttrKeyLimit = 0;
    	
    	// Uses attribute 4 of bundled feature 16; 32 to 35 need key limits of 4, 8, 16 and 2, and
    	// the matching value becomes the max snapshots per base.
    	FeatureAttribute featureAttr = getFeatureAttributeFromBundle(16, 4);
    	if (featureAttr == null) {
    		return false;
    	}
    	
    	featureAttrKeyLimit = featureAttr.getKeyLimit();
    	
		switch (capability) {
			case 32:
				if (featureAttrKeyLimit < 4) {
					isAllowed = false;
				}
				snapsPerBase = 4;	
				break;
				
			case 33:
				if (featureAttrKeyLimit < 8) {
					isAllowed = false;
				}
				snapsPerBase = 8;
				break;
				
			case 34:
				if (featureAttrKeyLimit < 16) {
					isAllowed = false;
				}
				snapsPerBase = 16;
				break;
				
			case 35:
				if (featureAttrKeyLimit < 2) {
					isAllowed = false;
				}
				snapsPerBase = 2;
				break;
				
			default :
				isAllowed = false;
			}
		
		if (isAllowed) {
			m_FakeObjectBundle.getSa().getFeatureParameters().setMaxSnapshotsPerBase(snapsPerBase);
		}
		
		return isAllowed;
    }
    
    
    /**
     * This method will check for a feature attribute in the bundle 
     * Returns null, if the feature is not in the bundle or if the feature attribute is not in the bundle
     * 
     * @param featureId
     * @param featureAttrId
     * @return (instance of) Class: FeatureAttribute
     */

    private FeatureAttribute getFeatureAttributeFromBundle(int featureId, int featureAttrId) {
        
    	FeatureAttribute foundAttr = null;
    	
    	BundledFeature[] bundledFeatureList = null;
    	FeatureAttribute[] attributeList = null;
        
        bundledFeatureList = m_FakeObjectBundle.getSa().getFeatureBundle().getBundledFeatures();
        
    	// Returns the first matching attribute; if several bundled features share the id, a later
    	// one is searched only when an earlier one has no matching attribute.
    	for (int i=0; i<bundledFeatureList.length; i++) {
    		if (bundledFeatureList[i].getFeatureId().getValue() == featureId) {
    			attributeList = bundledFeatureList[i].getFeatureAttribute();
    			for (int j=0; j < attributeList.length; j++) {
    				if (attributeList[j].getFeatureAttrId().getValue() == featureAttrId) {
    					return attributeList[j];
    				}
    			}
    		}
    	}
        // Null when no bundled feature has the id or none of its attributes has the attribute id.
        return foundAttr;
    }
    
    /**
     * This method will check whether the mirror capability is allowed by the key limit
     * of the bundle or not, and if so sets the matching max mirror count.
     * 
     * @param capability
     * 
     * @return boolean
     */
 
    private boolean isRVMCapabilityAllowed(int capability) {
    	boolean isAllowed = true;
    	int rvmPerBase = 0, featureAttrKeyLimit = 0;
    	
    	// Uses attribute 4 of bundled feature 6; 28 to 31 need key limits of 16, 32, 64 and 128,
    	// and the matching value becomes the current max mirrors.
    	FeatureAttribute featureAttr = getFeatureAttributeFromBundle(6, 4);
    	if (featureAttr == null) {
    		return false;
    	}
    	
    	featureAttrKeyLimit = featureAttr.getKeyLimit();
		
		switch (capability) {
			case 28:
				if (featureAttrKeyLimit < 16) {
					isAllowed = false;
				}
				rvmPerBase = 16;	
				break;
				
			case 29:
				if (featureAttrKeyLimit < 32) {
					isAllowed = false;
				}
				rvmPerBase = 32;
				break;
				
			case 30:
				if (featureAttrKeyLimit < 64) {
					isAllowed = false;
				}
				rvmPerBase = 64;
				break;
				
			case 31:
				if (featureAttrKeyLimit < 128) {
					isAllowed = false;
				}
				rvmPerBase = 128;
				break;
				
			default :
				isAllowed = false;
		}
	
		if (isAllowed) {
			m_FakeObjectBundle.getSa().getFeatureParameters().setCurrentMaxMirrors(rvmPerBase);
		}
		
		return isAllowed;
		
    }    
    
    /** 
     * @param capability the capability to disable
     *
     * @see PremiumFeature
     */
    synchronized public ReturnCode disableFeature(Capability capability) {
        
    	// Starts as the shared good code and is replaced only when the feature or its state is
    	// missing.
    	ReturnCode myReturnCode = ArraySimulator.m_GoodReturnCode;
    	PremiumFeature foundFeature;
		int topLevelCapability = capability.getValue();
        
        foundFeature = SPoolServices.findPremiumFeature(topLevelCapability, m_FakeObjectBundle);
        FeatureState foundFeatureState = SPoolServices.findFeatureState(topLevelCapability, m_FakeObjectBundle);

        System.out.println("ArraySimulator - disableFeature");

        // Both the premium feature and its feature state must exist; if either is missing nothing
        // is changed and 93 is returned.
        if ((foundFeature != null) && (foundFeatureState != null)) {
            // Both are disabled before the checks below, so the scan at 780 sees this dependent as
            // disabled and can put feature 17 back within limits in the same call.
            foundFeature.setIsEnabled(false);
            foundFeatureState.setIsEnabled(false);
            if (capability.getValue() != 17) {
    			PremiumFeature bundleFeature = SPoolServices.findPremiumFeature(17, m_FakeObjectBundle);
    			boolean isBundleFeaturePresent = false;
    			if (bundleFeature != null) isBundleFeaturePresent = true;
    			if (isBundleFeaturePresent && !(bundleFeature.getIsEnabled()) &&
    				((capability.getValue() == 16)||
	    			(capability.getValue() == 13)||
	    			(capability.getValue() == 10)||
	    			(capability.getValue() == 9)||
	    			(capability.getValue() == 14)||
	    			(capability.getValue() == 22))) {
    				// The dependent's entry is removed only if it is compliant and within limits;
    				// otherwise it stays listed, disabled.
    				if (foundFeature.getIsCompliant() && foundFeature.getIsWithinLimits()) {
    					removeFromPremiumFeatureArray(topLevelCapability, m_FakeObjectBundle);
    				}
    				if (!(bundleFeature.getIsWithinLimits())) {
    					/* if none of the dependent PFs is enabled, then set withinlimits of the bundle feature = true */
						PremiumFeature feature13 = SPoolServices.findPremiumFeature(13, m_FakeObjectBundle);
						PremiumFeature feature14 = SPoolServices.findPremiumFeature(14, m_FakeObjectBundle);
						PremiumFeature feature10 = SPoolServices.findPremiumFeature(10, m_FakeObjectBundle);
						PremiumFeature feature9 = SPoolServices.findPremiumFeature(9, m_FakeObjectBundle);
			    		PremiumFeature feature22 = SPoolServices.findPremiumFeature(22, m_FakeObjectBundle);
			    		// Only these six dependents are scanned here; 23 is absent, unlike the
			    		// capability-17 branch below.
			    		PremiumFeature feature16 = SPoolServices.findPremiumFeature(16, m_FakeObjectBundle);
			    		if (((feature13 == null) || (!feature13.getIsEnabled())) &&
			    			((feature16 == null) || (!feature16.getIsEnabled())) &&
				    		((feature14 == null) || (!feature14.getIsEnabled())) &&
				    		((feature10 == null) || (!feature10.getIsEnabled())) &&
				    		((feature9 == null) || (!feature9.getIsEnabled())) &&
				    		((feature22 == null) || (!feature22.getIsEnabled()))) {
							bundleFeature.setIsWithinLimits(true);
    					}
    				}
				}
				removeFromCapabilityArray(topLevelCapability,m_FakeObjectBundle);
            } else {
            	PremiumFeature feature13 = SPoolServices.findPremiumFeature(13, m_FakeObjectBundle);
        		PremiumFeature feature14 = SPoolServices.findPremiumFeature(14, m_FakeObjectBundle);
        		PremiumFeature feature10 = SPoolServices.findPremiumFeature(10, m_FakeObjectBundle);
	    		PremiumFeature feature9 = SPoolServices.findPremiumFeature(9, m_FakeObjectBundle);
	    		PremiumFeature feature16 = SPoolServices.findPremiumFeature(16, m_FakeObjectBundle);
	    		PremiumFeature feature23 = SPoolServices.findPremiumFeature(23, m_FakeObjectBundle);
	    		PremiumFeature feature22 = SPoolServices.findPremiumFeature(22, m_FakeObjectBundle);
				// When 17 is disabled while any dependent is still enabled, 17 stays listed but is
				// marked compliant and not within limits, which the non-17 path at 772 later
				// undoes.
				if (((feature13 != null) && (feature13.getIsEnabled())) ||
					((feature14 != null) && (feature14.getIsEnabled())) ||
					((feature10 != null) && (feature10.getIsEnabled())) ||
					((feature9 != null) && (feature9.getIsEnabled())) ||
					((feature16 != null) && (feature16.getIsEnabled())) ||
					((feature23 != null) && (feature23.getIsEnabled())) ||
					((feature22 != null) && (feature22.getIsEnabled()))) {
					foundFeature.setIsWithinLimits(false);
					foundFeature.setIsCompliant(true);
	    		} /* if */
				// Dependents that are disabled, compliant and within limits are dropped from the
				// premium feature list; only 16, 23 and 22 are also removed from the capability
				// array.
				if (feature13 != null) {
					if ((!feature13.getIsEnabled()) &&
						(feature13.getIsCompliant()) &&
						(feature13.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(13, m_FakeObjectBundle);
						}
				}
				if (feature14 != null) {
					if ((!feature14.getIsEnabled()) &&
						(feature14.getIsCompliant()) &&
						(feature14.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(14, m_FakeObjectBundle);
						}
				}
				if (feature10 != null) {
					if ((!feature10.getIsEnabled()) &&
						(feature10.getIsCompliant()) &&
						(feature10.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(10, m_FakeObjectBundle);
						}
				}
				if (feature9 != null) {
					if ((!feature9.getIsEnabled()) &&
						(feature9.getIsCompliant()) &&
						(feature9.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(9, m_FakeObjectBundle);
						}
				}
				if (feature16 != null) {
					if ((!feature16.getIsEnabled()) &&
						(feature16.getIsCompliant()) &&
						(feature16.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(16, m_FakeObjectBundle);
						removeFromCapabilityArray(16,m_FakeObjectBundle);
						}
				}
				if (feature23 != null) {
					if ((!feature23.getIsEnabled()) &&
						(feature23.getIsCompliant()) &&
						(feature23.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(23, m_FakeObjectBundle);
						removeFromCapabilityArray(23,m_FakeObjectBundle);
						}
				}
				if (feature22 != null) {
					if ((!feature22.getIsEnabled()) &&
						(feature22.getIsCompliant()) &&
						(feature22.getIsWithinLimits())) {
						removeFromPremiumFeatureArray(22, m_FakeObjectBundle);
						removeFromCapabilityArray(22,m_FakeObjectBundle);
						}
					}
             } /* if */

            if (capability.getValue() == 9 || capability.getValue() == 10 ||
                capability.getValue() == 11 || capability.getValue() == 7 ||
                capability.getValue() == 2 || capability.getValue() == 8 ) {
                recomputeMaxPartitionCount(m_FakeObjectBundle);
                m_SpoolServices.updatePoolFlags(m_FakeObjectBundle);
            }

            // The config number is bumped on every successful disable, whatever was removed.
            m_ChangeManager.updateConfigNumber();
        } else {
            myReturnCode = new ReturnCode();
            myReturnCode.setValue(93);
        }

        return myReturnCode;
    } // disableFeature
    
    // -----------------------------------



}
