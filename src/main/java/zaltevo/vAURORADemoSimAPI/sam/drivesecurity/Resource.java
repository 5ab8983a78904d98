package zaltevo.vAURORADemoSimAPI.sam.drivesecurity;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Every lookup reads the DriveSecurityStrings bundle. That includes the XML tag names and
 * declarations FDELockKeyStore uses, so changing one of those values changes the lock key file
 * format and what can be read back.
 */
final class Resource extends BaseResource
{

    /**
     * Filename (relative to the location of this class) to the string
     * resources.
     */
    private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/sam/drivesecurity/DriveSecurityStrings";

    /** The relative path to the image directory (relative to this class). */
    private static final String IMAGE_PATH = "";

    /** The full path to the image directory. */
    private static final String FULL_IMAGE_PATH = getImagePath(Resource.class,
            IMAGE_PATH);

    /** Private constructor to prevent instantiation. */
    private Resource()
    {
        // Nothing to construct!
    }

    /**
     Get the value of the string associated with the key.
     
     @param key The String representing the key.
     @return The value of the String specified by the key.
     */
    public static String getString(String key)
    {
        return getString(key, BUNDLE_NAME);
    }

    /**
     Get the icon associated with the specified name.
     
     @param name The name of the desired icon image.
     @return The icon associated with the specified name.
     */
    public static ImageIcon getIcon(String name)
    {
        // Looks only in this package's bundle and image path.
        return getIcon(Resource.class, name, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    /**
     Get the URL of the icon associated with the specified name.
     
     @param name The name of the desired icon image.
     @return The URL of the icon associated with the specified name.
     */
    public static URL getIconURL(String name)
    {
        // Unlike getIcon, this also passes BaseResource's class, the SharedStrings bundle and
        // GLOBAL_IMAGE_PATH to the lookup.
        return getIconURL(Resource.class, name, BUNDLE_NAME, FULL_IMAGE_PATH,
                Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings",
                GLOBAL_IMAGE_PATH);
    }

    /**
     Get the URL of the icon associated with the specified name.
     
     @param c The class to use for the base reference points.
     @param name The name of the desired icon image.
     @return The URL of the icon associated with the specified name.
     */
    public static URL getIconURL(Class c, String name)
    {
        // Only the first argument differs from getIconURL(String). The shared bundle and global
        // image path are still passed.
        return getIconURL(c, name, BUNDLE_NAME, FULL_IMAGE_PATH,
                Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings",
                GLOBAL_IMAGE_PATH);
    }

    /**
     Get the icon associated with the specified name.
     
     @param c The class to use for querying the location of the icons within
     the JAR file.
     @param name The name of the desired icon image.
     @return The icon associated with the specified name.
     */
    public static ImageIcon getIcon(Class c, String name)
    {
        return getIcon(c, name, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    /**
     Get the character associated with the key.
     
     @param key The String representing the key.
     @return The value of the String specified by the key.
     */
    public static char getChar(String key)
    {
        // Gives the label mnemonics used by SaveSecurityKeyContentPanel. Each key must resolve to
        // a single character.
        return getCharacter(key, BUNDLE_NAME);
    }

}
