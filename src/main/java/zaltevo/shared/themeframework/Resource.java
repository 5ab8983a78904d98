package zaltevo.shared.themeframework;

import zaltevo.shared.SharedBaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/** Accesses theme resources. */
final class Resource extends SharedBaseResource
{
    /** Prevents accidental instantiation. */
    private Resource() {}

    /**
     * Brief retrieval of the localized string associated with string_id.
     *
     * @param key Key for the localized string to retrieve.
     * @return Localized string.
     */
    public static String getString(String key)
    {
        // Looked up in this package's ResourceStrings bundle.
        return getString(key, BUNDLE_NAME);
    }

    /**
     * Brief retrieval of the icon associated with icon_id.
     *
     * @param iconID Key for the icon to retrieve.
     * @return Icon.
     * @see #getImagePath
     */
    public static ImageIcon getIcon(String iconID)
    {
        // The icon key and image path are resolved against Resource.class.
        return getIcon(Resource.class, iconID, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    /**
     * Brief retrieval of the URL of the icon associated with iconID.
     *
     * @param iconID The specifier for the icon to retrieve.
     * @return URL The URL of the icon.
     * @see #getImagePath
     */
    public static URL getIconURL(String iconID)
    {
        // Unlike getIcon, this also passes the superclass, the shared strings bundle and
        // GLOBAL_IMAGE_PATH along with this package's bundle and path.
        return getIconURL
            (Resource.class, iconID, BUNDLE_NAME, FULL_IMAGE_PATH,
             Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings",
             GLOBAL_IMAGE_PATH);
    }

    /**
     * Brief retrieval of the URL of the icon associated with iconID.
     *
     * @param clazz Class from which the icon should be loaded.
     * @param iconID The specifier for the icon to retrieve.
     * @return URL The URL of the icon.
     * @see #getImagePath
     */
    public static URL getIconURL(Class clazz, String iconID)
    {
        // Same as getIconURL(String), but loaded relative to clazz, which may lie outside this
        // package.
        return getIconURL
            (clazz, iconID, BUNDLE_NAME, FULL_IMAGE_PATH,
             Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings",
             GLOBAL_IMAGE_PATH);
    }

    /**
     * Brief retrieval of the icon associated with icon_id.
     *
     * @param clazz Class from which the icon should be loaded.
     * @param iconID Key for the icon to retrieve.
     * @return Icon.
     * @see #getImagePath
     */
    public static ImageIcon getIcon(Class clazz, String iconID)
    {
        // EmbeddedPanel passes getClass(), so the icon is loaded relative to the calling panel's
        // class.
        return getIcon(clazz, iconID, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    /**
     * Brief retrieval of the character specifier associated with character_id.
     *
     * @param key Key for the character specifier to retrieve.
     * @return Character.
     */
    public static char getChar(String key)
    {
        // The key's value is read from this package's bundle as a single character.
        return getCharacter(key, BUNDLE_NAME);
    }

    /** Name of the bundle. */
    private static final String BUNDLE_NAME = "zaltevo/shared/themeframework/ResourceStrings";

    /** Just use the package specification. */
    private static final String IMAGE_PATH = "";

    /* Path to the images. */
    private static final String FULL_IMAGE_PATH = getImagePath(Resource.class, IMAGE_PATH);
}
