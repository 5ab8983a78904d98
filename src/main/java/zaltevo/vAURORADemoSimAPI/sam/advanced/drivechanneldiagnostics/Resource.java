package zaltevo.vAURORADemoSimAPI.sam.advanced.drivechanneldiagnostics;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Lookups for this package's string bundle and images. Every method hands BUNDLE_NAME and the
 * precomputed image path to BaseResource. The private constructor keeps it static-only.
 */
final class Resource extends BaseResource
{
    static private final String BUNDLE_NAME =
        "zaltevo/vAURORADemoSimAPI/sam/advanced/drivechanneldiagnostics/DriveChannelDiagnosticStrings";
    static private final String IMAGE_PATH = "";
    /**
     * Resolved once, when the class loads, and reused by every icon lookup.
     */
    static private final String FULL_IMAGE_PATH = getImagePath(Resource.class,
                                                               IMAGE_PATH);

    /**
     * Prevent constructor usage.
     */
    private Resource()
    {
        // Only used by static methods.
    }


    /**
     * Retrieve the resource string identified by the specified key.
     *
     * @param key the key.
     *
     * @return the string retrieved from the resource bundle.
     */
    static public String getString(String key)
    {
        return getString(key, BUNDLE_NAME);
    }


    /**
     * Get the specified icon resource.
     *
     * @param name the name of the icon.
     *
     * @return the icon.
     */
    static public ImageIcon getIcon(String name)
    {
        return getIcon(Resource.class, name, BUNDLE_NAME, FULL_IMAGE_PATH);
    }



   /**
     * Get the specified icon resource URL.
     *
     * @param name the name of the icon.
     *
     * @return the icon URL.
     */
    @SuppressWarnings("unchecked")
    static public URL getIconURL(String name)
    {
        // Unlike getIcon, the URL lookups also pass the BaseResource class, the shared strings
        // bundle and GLOBAL_IMAGE_PATH along with this package's bundle.
        return getIconURL(Resource.class,
                          name,
                          BUNDLE_NAME,
                          FULL_IMAGE_PATH,
                          Resource.class.getSuperclass(),
                          "zaltevo/vAURORADemoSimAPI/shared/SharedStrings",
                          GLOBAL_IMAGE_PATH);

    }


    /**
     * Get the specified icon resource URL.
     *
     * @param class_ the class to which the resource is relative.
     * @param name the name of the icon.
     *
     * @return the icon URL.
     */
    @SuppressWarnings("unchecked")
    static public URL getIconURL(Class class_, String name)
    {
        // Same lookup as getIconURL(String), but the name is resolved relative to class_ instead
        // of Resource.class.
        return getIconURL(class_,
                          name,
                          BUNDLE_NAME,
                          FULL_IMAGE_PATH,
                          Resource.class.getSuperclass(),
                          "zaltevo/vAURORADemoSimAPI/shared/SharedStrings",
                          GLOBAL_IMAGE_PATH);

    }


    /**
     * Retrieve the icon identified by the specified key.
     *
     * @param class_ the class to which the resource is relative.
     * @param key the key.
     *
     * @return the icon retrieved from the resource bundle.
     *
     */
    static public ImageIcon getIcon(Class class_, String key)
    {
        return getIcon(class_,
                       key,
                       BUNDLE_NAME,
                       FULL_IMAGE_PATH);
    }

    /**
     * Get character associated with specified resource key.
     *
     * @param key    the key uniquely identifying the character
     *               whose value is being sought.
     *
     * @return the character string associated with the specified resource key.
     */
    static public char getChar(String key)
    {
        // Returns a single char for use as a mnemonic, read through BaseResource.getCharacter.
        return getCharacter(key, BUNDLE_NAME);
    }

}
