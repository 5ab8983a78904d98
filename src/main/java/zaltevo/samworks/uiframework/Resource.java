package zaltevo.samworks.uiframework;

import zaltevo.shared.SharedBaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Used for the retrieval of resources stored in property files, such as
 * Strings, Icons, and Characters.
 */
final class Resource extends SharedBaseResource implements ResourceConstants {

    /**
     * property file name for string resources
     */
    private static final String BUNDLE_NAME = "zaltevo/samworks/uiframework/UiFrameworkStrings";
    /**
     * relative directory path of the icon images
     */
    private static final String IMAGE_PATH = "";
    /**
     * full directory path of the icon images
     */
    private static final String FULL_IMAGE_PATH = getImagePath(Resource.class, IMAGE_PATH);

    /**
     * Constructor is private to prohibit instantiation
     */
    private Resource() {
    }

    /**
     * Returns the string value for the given key
     *
     * @param key key that identifies the string resource
     */
    public static String getString(String key) {
        // Strings are looked up in the UiFrameworkStrings bundle of this package.
        return getString(key, BUNDLE_NAME);
    }

    /**
     * Returns the icon for the given key
     *
     * @param key key that identifies the icon resource
     */
    public static ImageIcon getIcon(String key) {
        // Icons are resolved against Resource.class, this package's bundle and FULL_IMAGE_PATH,
        // which is computed once when the class loads.
        return getIcon(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    /**
     * Returns the url icon for the given key
     *
     * @param key key that identifies the icon resource
     */
    public static URL getIconURL(String key) {
        // Along with this package's bundle and image path, the call also passes the superclass
        // with the shared strings bundle and GLOBAL_IMAGE_PATH.
        return getIconURL(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
    }

    /**
     * Returns the url icon for the given key
     *
     * @param myClass class associated with the image
     * @param key     key that identifies the icon resource
     */
    public static URL getIconURL(Class myClass, String key) {
        // Only the first class argument differs from getIconURL(String). The superclass and shared
        // bundle stay fixed to this Resource class.
        return getIconURL(myClass, key, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
    }

    /**
     * Returns the icon for the given class location and key
     *
     * @param myClass class associated with the image
     * @param key     key that identifies the icon resource
     */
    public static ImageIcon getIcon(Class myClass, String key) {
        // myClass replaces Resource.class, but the bundle and image path are still this package's.
        return getIcon(myClass, key, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    /**
     * Returns the character for the given key
     *
     * @param key key that identifies the character resource
     */
    public static char getChar(String key) {
        // The superclass method is named getCharacter, not getChar.
        return getCharacter(key, BUNDLE_NAME);
    }
}
