package zaltevo.vAURORADemoSimAPI.sam.advanced.resetcontroller;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Resource simply abstracts the specifics of the Resource Bundle used for localization.
 */
final class Resource extends BaseResource
{
    /**
     * All lookups in this class read this bundle.
     */
    final private static String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/sam/advanced/resetcontroller/ResetController";

    final private static String IMAGE_PATH = "";		// Relative path for image files
	final private static String FULL_IMAGE_PATH = getImagePath(Resource.class, IMAGE_PATH);

    /**
     * The class is only used through its static methods.
     */
    private Resource()
	{
	}

    /**
     * Returns a String for the given token and has no access to the default global bundle.
     */
    public static String getString(final String key)
	{
		return getString(key, BUNDLE_NAME);
    }

	public static ImageIcon getIcon(String key)
	{
		return getIcon(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH);
	}

	public static URL getIconURL(final String key)
	{
		// The shared strings bundle and the global image path are also passed to the lookup.
		return getIconURL(Resource.class,
							key,
							BUNDLE_NAME,
							FULL_IMAGE_PATH,
							Resource.class.getSuperclass(),
							"zaltevo/vAURORADemoSimAPI/shared/SharedStrings",
							GLOBAL_IMAGE_PATH);
	}


	public static URL getIconURL(final Class prefClass, final String key)
	{
		// Same as the one-argument form, but the lookup is relative to prefClass instead of
		// Resource.
		return getIconURL(prefClass,
							key,
							BUNDLE_NAME,
							FULL_IMAGE_PATH,
							Resource.class.getSuperclass(),
							"zaltevo/vAURORADemoSimAPI/shared/SharedStrings",
							GLOBAL_IMAGE_PATH);
	}

	/**
	 * Retrieves the icon for the key relative to the given class.
	 **/
	public static ImageIcon getIcon(Class prefClass,String key)
	{
		return getIcon(prefClass, key, BUNDLE_NAME, FULL_IMAGE_PATH);
	}
	public static char getChar(final String key)
	{
		// Used for the Help button mnemonic.
		return getCharacter(key, BUNDLE_NAME);
	}
}
