package zaltevo.vAURORADemoSimAPI.sam.profile;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Static lookups into this package's ProfileStrings bundle and images. Implementing
 * ResourceConstants lets callers use the key names unqualified.
 */
final class Resource extends BaseResource implements ResourceConstants
{
    /**
     * Private so the class cannot be instantiated. All access is static.
     */
    private Resource()
    {
    }

    public static String getString( String key )
    {
        return getString( key, BUNDLE_NAME );
    }

	public static ImageIcon getIcon( String key )
    {
        return getIcon( Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH );
    }

    public static URL getIconURL( String key )
    {
        // Unlike getIcon, this also passes BaseResource with the shared strings bundle and the
        // global image path.
        return getIconURL( Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH );
    }


    /**
     * Same lookup, but resolved relative to the given class instead of Resource.
     */
    public static URL getIconURL( Class cls, String key )
    {
        return getIconURL( cls, key, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings"  , GLOBAL_IMAGE_PATH );
    }


	public static ImageIcon getIcon( Class cls, String key )
    {
        return getIcon( cls, key, BUNDLE_NAME, FULL_IMAGE_PATH );
    }

    public static char getChar( String key )
    {
        return getCharacter( key, BUNDLE_NAME );
    }

    // Fully-qualified path to the resource bundle of this package.
    // zaltevo/vAURORADemoSimAPI/shared/SharedStrings contains
    // translations in common with all use cases.
    private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/sam/profile/ProfileStrings";

	// Path of the images used by the resource bundle.
    // Make sure to keep a trailing slash on this.
	private static final String IMAGE_PATH = "images/";
	/**
	 * IMAGE_PATH is a compile-time constant, so it is already set when this initializer runs at
	 * class load.
	 */
	private static final String FULL_IMAGE_PATH =
        getImagePath( Resource.class, IMAGE_PATH );

}
