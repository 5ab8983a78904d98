/*
 * Forwards string, character and icon lookups for the persistent reservations code to the
 * inherited BaseResource helpers with this package's bundle name fixed, so callers pass only a
 * key.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.persistentreservations;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

final class Resource extends BaseResource
{
    private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/sam/advanced/persistentreservations/PersistentReservationsStrings";
    private static final String IMAGE_PATH  = "";
    /**
     * Computed once at class load from this class and an empty relative path, then shared by every
     * icon lookup.
     */
    private final static String FULL_IMAGE_PATH = getImagePath(Resource.class, IMAGE_PATH);

    private Resource()
    {
    }

    public static String getString(String key)
    {
        return getString(key, BUNDLE_NAME);
    }

    public static ImageIcon getIcon(String key)
    {
        return getIcon(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH);
    }
    
    public static URL getIconURL(String key)
    {
        // Unlike getIcon, the URL lookups also pass BaseResource's class, the shared strings
        // bundle and the global image path.
        return getIconURL(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
    }
    
    public static URL getIconURL(Class clazz, String key)
    {
        return getIconURL(clazz, key, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
    }
    
    public static ImageIcon getIcon(Class clazz, String key)
    {
        return getIcon(clazz, key, BUNDLE_NAME, FULL_IMAGE_PATH);
    }
    
    public static char getChar(String key)
    {
        return getCharacter(key, BUNDLE_NAME);
    }
}
