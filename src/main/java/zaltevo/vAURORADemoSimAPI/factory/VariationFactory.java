package zaltevo.vAURORADemoSimAPI.factory;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.vAURORADemoSimAPI.sam.main.PremiumFeaturesIdentifierPanel;
import zaltevo.vAURORADemoSimAPI.sam.main.PremiumFeaturesIdentifierPanelDell;

/**
 * This class serves as a factory for creating "variation" classes.
 */
public class VariationFactory {
 
  /**
   * Name of the system property that selects the storage manager console type.
   */
  final static String STORAGE_MANAGER = "storageManager";
  
  final static String MERCURY = "6";
  final static String SGI = "8";
  final static String ACCENT = "3";
  final static String GENERIC = "0";
  
  private VariationFactory() { }
  
  /**
   * Only the property value "6" gets the Dell panel. An unset property or any other value gets the
   * base panel.
   */
  public static PremiumFeaturesIdentifierPanel getPremiumFeaturesIdentifierPanel
  (StorageArrayInfo saInfo) {
      PremiumFeaturesIdentifierPanel premiumFeaturesIdentifierPanel = null;
    // No default here, unlike SoftwareComponentID, which treats an unset property as GENERIC.
    String storageManager = System.getProperty(STORAGE_MANAGER);
    
    if (storageManager != null) {
    	
      if (storageManager.equals(MERCURY)) {
      	premiumFeaturesIdentifierPanel = new PremiumFeaturesIdentifierPanelDell(saInfo);
      } else {
      	premiumFeaturesIdentifierPanel = new PremiumFeaturesIdentifierPanel(saInfo);
      }
    } else {
      	premiumFeaturesIdentifierPanel = new PremiumFeaturesIdentifierPanel(saInfo);
    }
    
    return premiumFeaturesIdentifierPanel;
  }
  
  /**
   * Check for presence of software component ID, which corresponds to a feature to be applied
   * or excluded depending upon the name in the Console Type Feature List.
   * @param SWID software component ID
   */
  public static boolean isComponentPresent(SoftwareComponentID SWID) {
    // Check if the software id is associated with the console type.
    SoftwareComponentID[] SWIDs = SoftwareComponentID.getSupportedComponents();
    
    for (int i = 0; i < SWIDs.length; i++) {
      if (SWID.equals(SWIDs[i])) { return true; }
    }
    
    return false;
  }
  
  
  /**
   * Check if the console type always supports the default group.
   */
  public static boolean isDefaultGroupAlwaysSupported() {
    String storageManager = System.getProperty(STORAGE_MANAGER);
    
    // Values must match exactly; no trimming or case folding is done.
    if (storageManager != null &&
           (storageManager.equals(SGI) || storageManager.equals(ACCENT))) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Check whether or not to display the Service Tag feature.
   */
  public static boolean isServiceTagDisplayed() {
    String storageManager = System.getProperty(STORAGE_MANAGER);
    
    if (storageManager != null && storageManager.equals(MERCURY)) {
      return true;
    } else {
      return false;
    }
  }
}
