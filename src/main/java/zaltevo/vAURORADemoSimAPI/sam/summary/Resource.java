/*
 * Provides static lookup helpers that bind this package's string bundle and image path to
 * BaseResource's generic getters, so callers pass only a symbol and optionally their own class.
 * The class is final and has a private constructor, so it is used only through these static
 * methods.
 */
package zaltevo.vAURORADemoSimAPI.sam.summary;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

final class Resource extends BaseResource implements ResourceConstants
{
    private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/sam/summary/SummaryStrings";
    private static final String IMAGE_PATH = "";     // relative within this package

    /**
     * Computed once when the class loads, from this class and IMAGE_PATH, and reused by every icon
     * lookup here.
     */
    private static final String FULL_IMAGE_PATH = getImagePath(Resource.class, IMAGE_PATH);

    private Resource()
    {
    }

    public static String getString(String symbol)
    {
        return getString(symbol, BUNDLE_NAME);
    }

    public static ImageIcon getIcon(String symbol)
    {
        return getIcon(Resource.class, symbol, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    public static URL getIconURL(String symbol)
    {
        // Besides this package's bundle and path, this also passes BaseResource's class, the
        // shared strings bundle and GLOBAL_IMAGE_PATH to the inherited lookup.
        return getIconURL
        (
                Resource.class,
                symbol,
                BUNDLE_NAME,
                FULL_IMAGE_PATH,
                Resource.class.getSuperclass(),
                "zaltevo/vAURORADemoSimAPI/shared/SharedStrings",
                GLOBAL_IMAGE_PATH
        );
    }

    public static URL getIconURL(Class caller, String symbol)
    {
        // Works like the overload above, but passes the caller's class in place of Resource.
        return getIconURL
            (
                caller,
                symbol,
                BUNDLE_NAME,
                FULL_IMAGE_PATH,
                Resource.class.getSuperclass(),
                "zaltevo/vAURORADemoSimAPI/shared/SharedStrings",
                GLOBAL_IMAGE_PATH
            );
    }

    public static ImageIcon getIcon(Class caller, String symbol)
    {
        return getIcon(caller, symbol, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    public static char getChar(String symbol)
    {
        // Delegates to getCharacter with this package's bundle; the dialog uses it for its label
        // mnemonic.
        return getCharacter(symbol, BUNDLE_NAME);
    }
}
