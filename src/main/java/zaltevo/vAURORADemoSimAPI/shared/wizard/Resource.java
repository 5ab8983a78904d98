package zaltevo.vAURORADemoSimAPI.shared.wizard;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Resource lookup for the shared.wizard classes.
 * The base class handles generic resource lookup and caching.
 */
final class Resource extends zaltevo.vAURORADemoSimAPI.shared.BaseResource implements ResourceConstants {

	//	---------- Constants ----------

	private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/shared/wizard/WizardStrings";
	/**
	 * Combined with this class's location by getImagePath once, when the class is initialized.
	 */
	private static final String IMAGE_PATH = "";
	private static final String FULL_IMAGE_PATH = getImagePath(Resource.class, IMAGE_PATH);

	//	---------- Constructors and Initializers ----------

	/**
	 * Only static methods; private constructor blocks instantiation.
	 */
	private Resource() {
		super();
	}
	
	//	---------- Public Methods ----------
	
	/**
	 * Retrive a string from the resource bundle.
	 * @param name	The name to get the string for.
	 * @return The String or the name surrounded by ! characters if not found.
	 */
	public static String getString(String name) {
		return getString(name, BUNDLE_NAME);
	}
	
	/**
	 * Retrieve a icon from the resource bundle.
	 * @param name	The name of the icon to get.
	 * @return The Icon associated with the name or its name in ! if not found.
	 */
	public static ImageIcon getIcon(String name) {
		return getIcon(Resource.class, name, BUNDLE_NAME, FULL_IMAGE_PATH);
	}
	
	/**
	 * Retrieve a icon from the resource bundle.
	 * @param name	The name of the icon to get.
	 * @return The icon associated with the name or null if not found.
	 */
	public static URL getIconURL(String name) {
		// Passes the wizard bundle and image path, and also the base class with the shared strings
		// bundle and GLOBAL_IMAGE_PATH as a second set of lookup locations.
		return getIconURL(Resource.class, name, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
	}
	
	/**
	 * Retrieve a icon from the resource bundle.
	 * @param clazz Designates the path to search for the image.
	 * @param name	The name of the icon to get.
	 * @return The icon associated with the name or null if not found.
	 */
	public static URL getIconURL(Class clazz, String name)
	{
		// Same lookups as getIconURL(String), except that clazz, not Resource, anchors the first
		// location.
		return getIconURL(clazz, name, BUNDLE_NAME, FULL_IMAGE_PATH, Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
	}
	
	/**
	 * Retrieve a icon from the resource bundle.
	 * @param clazz	Designates the path to search for the image.
	 * @param name	THe name of the icon to get.
	 * @return The Icon associated with the name or its name in ! if not found.
	 */
	public static ImageIcon getIcon(Class clazz, String name) {
		// Unlike getIconURL(Class, String), this passes only the wizard bundle and path and no
		// shared location.
		return getIcon(clazz, name, BUNDLE_NAME, FULL_IMAGE_PATH);
	}

	/**
	 * Retrieve a keyboard character from the resource bundle.
	 * @param name	The name of the character to retrieve.
	 * @return	The character uniquely identified by the name.
	 */
	public static char getChar(String name) {
		// Delegates to getCharacter in the base class with this package's bundle.
		return getCharacter(name, BUNDLE_NAME);
	}
}
