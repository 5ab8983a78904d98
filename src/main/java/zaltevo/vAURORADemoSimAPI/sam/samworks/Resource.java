package zaltevo.vAURORADemoSimAPI.sam.samworks;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

//This class exists simply to provide access to resources within its package. It provides
//an alternative to using static strings within the code.
final class Resource extends BaseResource  implements ResourceConstants{
    private final static String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/sam/samworks/SamworksStrings";
    private final static String IMAGE_PATH = "";
    
    /**
     * Resolved once when the class loads, and shared by every icon lookup in this class.
     */
    private final static String FULL_IMAGE_PATH = getImagePath(Resource.class, IMAGE_PATH);
    
    /**
     * Constructor. Should not be called. Resource objects only have static 
     * methods.
     */
    private Resource() {
        super();    
    }
    
    /**
     * Retrieve a string from the resource bundle located within the
     * same package as this class (Specified by BUNDLE_NAME).
     * 
     * @param key - The name of the string desired.
     * 
     * @see	ResourceBundle
     */
    public static String getString(String key) {
        // Keys resolve against this package's bundle only.
        return getString(key, BUNDLE_NAME);
    }
    
    /**
     * Retrieve an icon from the resource bundle located within the
     * same package as this class (Specified by BUNDLE_NAME). Retrieve the icon
     * using the same package as this class.
     * 
     * @param key - The name of the icon desired.
     * 
     */
    public static ImageIcon getIcon(String key) {
        return getIcon(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

	public static URL getIconURL(String key) {
		// Along with this package's bundle and image path, this passes BaseResource, the shared
		// strings bundle and GLOBAL_IMAGE_PATH as a second set of lookup arguments.
		return getIconURL(Resource.class, key, BUNDLE_NAME, 
							FULL_IMAGE_PATH, Resource.class.getSuperclass(), 
							"zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
	}
	
	/**
	 * This is the same lookup as the single-argument form, except that the package-level part is
	 * made relative to the given class instead of Resource.
	 */
	public static URL getIconURL(Class intendedClazz, String key) {
		return getIconURL(intendedClazz, key, BUNDLE_NAME, 
							FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", 
							GLOBAL_IMAGE_PATH);
	}
    
    /**
     * Retrieve an icon from the resource bundle located within this package.
     * Retrieve the icon within a specified package.
     * 
     * @param intendedClazz - The package from which the icon is to be retrieved
     * @param key - The name of the icon desired.
     * 
     */
    public static ImageIcon getIcon(Class intendedClazz, String key) {
        // The key is read from this package's bundle, while the image is resolved relative to
        // intendedClazz.
        return getIcon(intendedClazz, key, BUNDLE_NAME, FULL_IMAGE_PATH);
    }
    
    /**
     * Retrieve a character from the resource bundle located within this
     * package. (Specified by BUNDLE_NAME).
     * 
     * @param key - The name of the character desired.
     * 
     * @see	ResourceBundle
     */
    public static char getChar(String key) {
        return getCharacter(key, BUNDLE_NAME);
    }        
}
