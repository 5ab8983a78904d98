/*
 * Looks up this package's text, mnemonic characters and icons in one resource bundle. Each static
 * method hands its key and BUNDLE_NAME to a BaseResource helper. The icon and icon URL methods
 * also pass FULL_IMAGE_PATH. The URL methods additionally pass the superclass, a shared strings
 * bundle and GLOBAL_IMAGE_PATH.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

final class Resource extends BaseResource implements  ResourceConstants
{
    private static final String BUNDLE_NAME
        = "zaltevo/vAURORADemoSimAPI/sam/advanced/gathersupportdata/GatherSupportDataStrings";
    private static final String IMAGE_PATH = "";
    /**
     * Resolved once, when the class loads, from the empty IMAGE_PATH relative to this class.
     */
    private static final String FULL_IMAGE_PATH = getImagePath(Resource.class,
                                                               IMAGE_PATH);

    //prevent instantiation
    private Resource()
    {
        super();
    }

    public static String getString(String key)
    {
        return getString(key,BUNDLE_NAME);
    }

    /**
     * Access to Local images.  Loads the image with name key from the
     * Local image repository.
     */
    public static ImageIcon getIcon(String key)
    {
        return getIcon(Resource.class,key,BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    public static URL getIconURL(String key)
    {
        // Unlike getIcon, this also passes the superclass, shared strings bundle and global image
        // path.
        return getIconURL(Resource.class,key,BUNDLE_NAME, FULL_IMAGE_PATH,
                          Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings",GLOBAL_IMAGE_PATH);
    }

    public static URL getIconURL (Class clazz, String key)
    {
        // Same lookup as getIconURL(String), but resolved against the given class instead of
        // Resource.
        return getIconURL(clazz,key,BUNDLE_NAME, FULL_IMAGE_PATH,
                          Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings",GLOBAL_IMAGE_PATH);
    }

    public static ImageIcon getIcon(Class clazz,String key)
    {
        return getIcon(clazz,key,BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    public static char getChar(String key)
    {
        // The UI uses these characters as button and label mnemonics.
        return getCharacter(key,BUNDLE_NAME);
    }
};
