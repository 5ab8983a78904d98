package zaltevo.vAURORADemoSimAPI.factory;

import zaltevo.trace.Trace;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Identifies an optional software component that is enabled per storage manager console type.
 */
public final class SoftwareComponentID {
  
  /**
   * Constants compare equal to ids built from the bundle list because equals and hashCode use only
   * the name.
   */
  public static final SoftwareComponentID SW_FEATURE_ISCSI_IPV6 = new SoftwareComponentID("ISCSI_IPV6");
  
  public static final SoftwareComponentID SW_FEATURE_ISCSI = new SoftwareComponentID("ISCSI");
      
  //Front-end Ethernet IPv6.
  public static final SoftwareComponentID SW_FEATURE_ETHERNET_IPV6 = new SoftwareComponentID("ETHERNET_IPV6");
  
  // This feature will exclude the use of RAID3 as a RAID Level selection
  // in the Create Volume Group Wizard.
  public static final SoftwareComponentID SW_FEATURE_EXCLUDE_RAID3 = new SoftwareComponentID("EXCLUDE_RAID3");
  
  public static final SoftwareComponentID SW_FEATURE_DISABLE_UTM_CHANGE = new SoftwareComponentID("DISABLE_UTM_CHANGE");
	
  public static final SoftwareComponentID SW_FEATURE_MERCURY_SUPPORT = new SoftwareComponentID("MERCURY_SUPPORT");
  
  public static final SoftwareComponentID SW_FEATURE_DDC_AUTOCOLLECT = new SoftwareComponentID("DDC_AUTOCOLLECT");

  public static final SoftwareComponentID SW_FEATURE_DDC_SUPPRESS_MEL_ALERT = new SoftwareComponentID("DDC_SUPPRESS_MEL_ALERT");
  
  // Used if default group is supported only in certain model types
  public static final SoftwareComponentID SW_FEATURE_DISPLAY_DEFAULT_GROUP = new SoftwareComponentID("DISPLAY_DEFAULT_GROUP");
  
  /**
   * This name has been chosen to correspond with the name of the property defined in a 
   * resource bundle properties file.
   */
  static final String OEM_PROPERTY_KEY = "OEM_{0}_FEATURES";
  static final String FEATURE_PATTERN = "SW_FEATURE_{0}";
  static final String BUNDLE_NAME = "zaltevo.vAURORADemoSimAPI.factory.VariationStrings";
  /**
   * Loaded at class initialisation; a missing bundle makes this class fail to initialise.
   */
  static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
  
  
  private String m_ID;
  
  /**
   * @param ID the component name
   */
  private SoftwareComponentID(String ID) {
    // Names come straight from the bundle and are not trimmed, so " ISCSI" would not equal
    // SW_FEATURE_ISCSI.
    m_ID = ID;
  }


  /**
   * Provide access, but not editing, of package scoped class. 
   * Provide a list of software components that are supported by the storage manager console.
   * The corresponding value is a comma delimited string associated with a key in a Resource
   * Bundle that maps Storage Manager types to the software features they support. 
   * @return the supported software components
   */
  static SoftwareComponentID[] getSupportedComponents() {
    
    // Empty tokens are dropped, so "ISCSI,,EXCLUDE_RAID3" yields two ids. Spaces around a comma
    // stay part of the name.
    StringTokenizer ST = new StringTokenizer(getComponentsString(), ",");
    
    // The list is rebuilt from the bundle on every call; duplicates in the string are kept.
    Collection IDs = new ArrayList();
    
    while (ST.hasMoreElements()) {
      String componentName = (String) ST.nextElement();
      IDs.add(new SoftwareComponentID(componentName));
      if (Trace.isTracing(97)) {
        traceMissingConstants(componentName);
      }
    }
    
    return (SoftwareComponentID[]) IDs.toArray(new SoftwareComponentID[0]);
  }
  

  /**
   * @return the comma delimited feature list for the current storage manager type
   */
  private static String getComponentsString() {
    //Determine the software features with which this storage manager console type is identified.     
    String storageManager = System.getProperty(VariationFactory.STORAGE_MANAGER, VariationFactory.GENERIC);
    
    // Property "6" looks up key "OEM_6_FEATURES". If that key is missing, the GENERIC key is used.
    // If the GENERIC key is also missing, MissingResourceException reaches the caller.
    try {
      return RESOURCE_BUNDLE.getString(MessageFormat.format(OEM_PROPERTY_KEY, new Object[]{
        storageManager}));
      
    } catch (MissingResourceException MRE) {
        //use default
        return RESOURCE_BUNDLE.getString(MessageFormat.format(OEM_PROPERTY_KEY, new Object[]{
              VariationFactory.GENERIC}));
    }
  }

  
  /**
   * @param componentName
   */
  private static void traceMissingConstants(String componentName) {

    // "ISCSI" becomes "SW_FEATURE_ISCSI", the expected name of a matching public constant.
    String fieldName = MessageFormat.format(FEATURE_PATTERN, new String[]{componentName});
    
    try {
      // getField sees only public fields, so a non-public constant would also be reported as
      // missing.
      SoftwareComponentID.class.getField(fieldName);
    } catch (NoSuchFieldException NSFE) {
      Trace.println(97, "SoftwareComponentID - A constant doesn't exist for feature, " + componentName + ".");
    } catch (SecurityException se) {
      Trace.printStackTrace(79, se);
    }
  }
  
  
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    final int PRIME = 31;
    // Gives 31 for a null id and 31 + id hash otherwise, consistent with equals.
    int result = 1;
    result = PRIME * result + ((m_ID == null) ? 0 : m_ID.hashCode());
    return result;
  }

  
  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object obj) {
    if (this == obj) { return true; }
    
    if (obj == null) { return false; }
    
    // Exact class match, not instanceof. The class is final, so both give the same result.
    if (getClass() != obj.getClass()) { return false; }
    
    final SoftwareComponentID other = (SoftwareComponentID) obj;
    
    if (m_ID == null) {
      if (other.m_ID != null) { return false; }
    } else if (!m_ID.equals(other.m_ID)) { return false; }
    
    return true;
  }

}
