package zaltevo.dmv;

import zaltevo.shared.SharedBaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * <code>Resource</code> is the include all resource code.  It contains
 * property file lookup and image loading for this package.
 *
 * @see zaltevo.shared.SharedBaseResource
 * @see ResourceConstants
 */
final class Resource extends SharedBaseResource implements ResourceConstants {
    /**
     * Base name of the bundle used by every string, icon and character lookup in this class.
     */
    private static final String BUNDLE_NAME = "zaltevo/dmv/DmvStrings";

    // Directory of the images relative to this package; empty means the
    // images sit directly in the package.
    private static final String IMAGE_PATH  = "";

    /**
     * Computed once when the class loads, so all icon lookups share the image directory derived
     * from IMAGE_PATH.
     */
    private static final String FULL_IMAGE_PATH = getImagePath ( Resource.class, IMAGE_PATH );


    // Cannot be instantiated, use statically.
    private Resource() {}

    public static String getString( String key ) {
        return getString( key, BUNDLE_NAME );
    }

    public static ImageIcon getIcon( String key ) {
        return getIcon( Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH );
    }

    // Falls back to the shared bundle and global image path of the superclass.
    public static java.net.URL getIconURL( String key ) {
        return getIconURL( Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(),
                "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH );
    }

    /**
     * Uses the same fallback as getIconURL(String), but passes clazz where that method passes
     * Resource.class.
     */
    public static java.net.URL getIconURL( Class clazz, String key ) {
        return getIconURL( clazz, key, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(),
                "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH );
    }

    /**
     * Passes clazz in place of Resource.class; the bundle and image path stay this package's.
     */
    public static ImageIcon getIcon( Class clazz, String key ) {
        return getIcon( clazz, key, BUNDLE_NAME, FULL_IMAGE_PATH );
    }

    public static char getChar( String key ) {
        return getCharacter( key, BUNDLE_NAME );
    }
}
