package zaltevo.services.sa;

import zaltevo.shared.SharedBaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Access to the string, icon and character resources of this package.
 */
final class Resource extends SharedBaseResource {
    /**
     * property file name for string resources
     */
    private static final String BUNDLE_NAME = "zaltevo/services/sa/ServiceStrings";
    /**
     * relative directory path of the icon images
     */
    private static final String IMAGE_PATH = "";
    /**
     * full directory path of the icon images
     */
    private static final String FULL_IMAGE_PATH = getImagePath(Resource.class, IMAGE_PATH);

    /**
     * Only the static accessors are used; no instance is ever created.
     */
    private Resource() {
    }

    /**
     * Method getString
     *
     * @param key String
     * @return The String value
     */
    public static String getString(String key) {
        // Strings are looked up in this package's ServiceStrings bundle.
        return getString(key, BUNDLE_NAME);
    }

    /**
     * Method getIcon
     *
     * @param key String
     * @return The Icon value
     */
    public static ImageIcon getIcon(String key) {
        // Icons are resolved against Resource.class, this package's bundle and FULL_IMAGE_PATH,
        // which is computed once when the class loads.
        return getIcon(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    /**
     * Returns the icon URL for the given key
     *
     * @param key key that identifies the icon resource
     * @return the icon URL
     */
    public static URL getIconURL(String key) {
        // This class implements no constants interface, so GLOBAL_IMAGE_PATH here must come from
        // SharedBaseResource.
        return getIconURL(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
    }

    /**
     * Returns the icon URL for the given class location and key
     *
     * @param myClass class associated with the image
     * @param key     key that identifies the icon resource
     * @return the icon URL
     */
    public static URL getIconURL(Class myClass, String key) {
        // Only the first class argument differs from getIconURL(String). The superclass and shared
        // bundle are unchanged.
        return getIconURL(myClass, key, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
    }

    /**
     * Method getIcon
     *
     * @param myClass Class to be associated with the images
     * @param key     String
     * @return The Icon value
     */
    public static ImageIcon getIcon(Class myClass, String key) {
        // myClass replaces Resource.class, but the bundle and image path are still this package's.
        return getIcon(myClass, key, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    /**
     * Method getChar
     *
     * @param key String
     * @return The Char value
     */
    public static char getChar(String key) {
        // The superclass method is named getCharacter, not getChar.
        return getCharacter(key, BUNDLE_NAME);
    }
}
