/*
 * Looks up strings, icons, icon URLs and characters for this package by passing the PMStrings
 * bundle name and a precomputed image path to the helpers inherited from SharedBaseResource.
 */
package zaltevo.dmv.pm;

import zaltevo.shared.SharedBaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Resource access for the PM package.
 */

final class Resource extends SharedBaseResource {

	private static final String BUNDLE_NAME = "zaltevo/dmv/pm/PMStrings";
	private static final String IMAGE_PATH = "";
	/**
	 * Computed once when the class loads and reused by every icon lookup below.
	 */
	private static final String FULL_IMAGE_PATH = getImagePath(Resource.class, IMAGE_PATH);
	
	// No need to instantiate this class
	private Resource() {
	}

	public static String getString(String key) {
		return getString(key, BUNDLE_NAME);
	}

	public static ImageIcon getIcon(String key) {
		return getIcon(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH);
	}
	
	/**
	 * Unlike getIcon, this also passes the superclass, a shared strings bundle and
	 * GLOBAL_IMAGE_PATH to the helper.
	 */
	public static URL getIconURL(String key) {
		return getIconURL(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH,
                Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
	}

    // Gets the icon URL for another resource class
    public static URL getIconURL(Class callerClass, String key) {
        // Resolves relative to callerClass instead of Resource, with the same bundles and paths as
        // the one-argument form.
        return getIconURL(callerClass, key, BUNDLE_NAME, FULL_IMAGE_PATH,
            Resource.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
    }
	
    // Gets the icon for another resource class
    public static ImageIcon getIcon(Class callerClass, String key) {
        return getIcon(callerClass, key, BUNDLE_NAME, FULL_IMAGE_PATH);
    }

    /**
     * Uses the base class's getCharacter helper.
     */
    public static char getChar(String key) {
        return getCharacter(key, BUNDLE_NAME);
    }

}
