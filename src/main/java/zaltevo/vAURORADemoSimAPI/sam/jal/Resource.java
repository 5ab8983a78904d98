package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Finds and extracts information from resource bundles as well as retrieving
 * images from the images directory.
 */
final class Resource extends BaseResource implements ResourceConstants
{
    /** Name of resource bundle */
    private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/sam/jal/InfoStrings";

    /** Default path to image files for this package */
    private static final String IMAGE_PATH = "";

    /** Full path to images for this package, including the package name */
    private static final String FULL_IMAGE_PATH = getImagePath(Resource.class, IMAGE_PATH);

    private Resource() {}  // only static methods

    public static String getString(String lookupKey)
    {
        // Every string key, including those in ResourceConstants, is resolved against BUNDLE_NAME.
        return(getString(lookupKey, BUNDLE_NAME));
    }

    /**
     * Gets the image icon for the given key.
     */
    public static ImageIcon getIcon(String imageKey)
    {
        // Anchors the lookup on Resource itself. getIcon(Class, String) anchors on the given class
        // instead, as PremiumFeatureInfo does with getClass().
        return(getIcon(Resource.class,imageKey,BUNDLE_NAME,FULL_IMAGE_PATH));
    }

    /**
     * Gets the URL of an icon, looking in this package's bundle first and then
     * in the shared bundle.
     *
     * @param imageKey the key used to look up the icon url in a property file.
     *
     * @return a URL to the icon.
     *
     * @see #getIcon
     */
    public static URL getIconURL(String imageKey)
    {
        return (getIconURL(Resource.class, imageKey, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", BaseResource.GLOBAL_IMAGE_PATH));
    }

    /**
     * Same fallback chain as getIconURL(String), but the first lookup is relative to c.
     */
    public static URL getIconURL(Class c, String imageKey)
    {
        return (getIconURL(c, imageKey, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", BaseResource.GLOBAL_IMAGE_PATH));
    }

    public static ImageIcon getIcon(Class c, String imageKey)
    {
        return(getIcon(c,imageKey,BUNDLE_NAME,FULL_IMAGE_PATH));
    }

    public static char getChar(String charKey)
    {
        // Single characters come from the same bundle as the strings.
        return(getCharacter(charKey, BUNDLE_NAME));
    }

}
