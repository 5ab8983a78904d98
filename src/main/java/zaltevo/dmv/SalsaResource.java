package zaltevo.dmv;

import zaltevo.shared.SharedBaseResource;

import javax.swing.ImageIcon;

/**
 * The strings and icons that the enterprise window shares with the framework engine
 * (zaltevo.samworks.gui): locating and removing storage arrays. The images are the management
 * client's global images.
 */
public final class SalsaResource extends SharedBaseResource implements ResourceConstants {
    private static final String BUNDLE_NAME = "zaltevo/dmv/SalsaStrings";

    private static final String IMAGE_PATH = "../vAURORADemoSimAPI/sam/images/";

    private static final String FULL_IMAGE_PATH = getImagePath ( SalsaResource.class, IMAGE_PATH );

    // Cannot be instantiated, use statically.
    private SalsaResource() {}

    public static String getString( String key ) {
        return getString( key, BUNDLE_NAME );
    }

    public static ImageIcon getIcon( String key ) {
        return getIcon( SalsaResource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH );
    }

    /**
     * Passes clazz in place of SalsaResource.class; the bundle and image path stay the same.
     */
    public static ImageIcon getIcon( Class clazz, String key ) {
        return getIcon( clazz, key, BUNDLE_NAME, FULL_IMAGE_PATH );
    }
}
