/*
 * Gives static access to this package's strings, characters and icons, each delegating to
 * BaseResource with the VariationStrings bundle and an image path resolved once. Both getIconURL
 * variants also pass the superclass, the shared strings bundle and BaseResource's global image
 * path.
 */
package zaltevo.vAURORADemoSimAPI.factory;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * This class provides access to the resources for this package.
 */
final class Resource extends BaseResource {
    /**
     * Never instantiated; every lookup is static.
     */
    private Resource() { }

    private static final String BUNDLE_NAME =
         "zaltevo/vAURORADemoSimAPI/factory/VariationStrings"; //$NON-NLS-1$
    private static final String IMAGE_PATH = ""; //$NON-NLS-1$

    /**
     * Computed once at class load and reused by each icon lookup.
     */
    private static final String FULL_IMAGE_PATH = getImagePath(
         Resource.class, IMAGE_PATH);
     public static String getString(String key) {
        return getString(key, BUNDLE_NAME);
    }

    public static ImageIcon getIcon(String key) {
        return getIcon(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH);
    }
    
    public static URL getIconURL(String key) {
      return getIconURL(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH, 
            Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", 
            BaseResource.GLOBAL_IMAGE_PATH);
    }
    
    /**
     * Same as getIconURL(String), except the caller chooses the class passed as the lookup class.
     */
    public static URL getIconURL(Class clazz, String key) {
      return getIconURL(clazz, key, BUNDLE_NAME, FULL_IMAGE_PATH, 
            Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", 
            BaseResource.GLOBAL_IMAGE_PATH);
    }
    
    public static ImageIcon getIcon(Class clazz, String key) {
        return getIcon(clazz, key, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    /**
     * Reads a single character entry from this package's bundle.
     */
    public static char getChar(String key) {
        return getCharacter(key, BUNDLE_NAME);
    }
}
