package zaltevo.samworks.gui;

import zaltevo.shared.SharedBaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Access to the string, icon and character resources of this package.
 */
final class Resource extends SharedBaseResource implements ResourceConstants {
    /**
     * property file name for string resources
     */
    private static final String BUNDLE_NAME = "zaltevo/samworks/gui/ResourceStrings";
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
        // Strings are looked up in this package's ResourceStrings bundle.
        return getString(key, BUNDLE_NAME);
    }

    /**
     * Method getIcon
     *
     * @param key String
     * @return The Icon value
     */
    public static ImageIcon getIcon(String key) {
        return getIcon(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    /**
     * Returns the icon URL for the given key
     *
     * @param key key that identifies the icon resource
     * @return the icon URL
     */
    public static URL getIconURL(String key) {
        // Along with this class, its bundle and its image path, the call also passes the
        // superclass with the shared strings bundle and GLOBAL_IMAGE_PATH.
        return getIconURL(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
    }

    /**
     * This matches getIconURL(String) except that myClass replaces Resource.class as the first
     * argument. The second class and bundle stay the same.
     */
    public static URL getIconURL(Class myClass, String key) {
        return getIconURL(myClass, key, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
    }

    /**
     * Method getIcon
     *
     * @param cls Class to be associated with the images
     * @param key String
     * @return The Icon value
     */
    public static ImageIcon getIcon(Class cls, String key) {
        return getIcon(cls, key, BUNDLE_NAME, FULL_IMAGE_PATH);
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
