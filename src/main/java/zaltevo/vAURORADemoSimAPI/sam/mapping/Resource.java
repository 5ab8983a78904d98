/*
 * Looks up strings, mnemonic characters and icons for the mapping package by passing its bundle
 * name and resolved image path to the static helpers of BaseResource; the private constructor
 * keeps it static-only. The URL lookups also pass the superclass with the shared strings bundle
 * and the global image path, which the icon lookups do not.
 */
package zaltevo.vAURORADemoSimAPI.sam.mapping;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

final class Resource extends BaseResource implements ResourceConstants{

	private Resource(){}

	private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/sam/mapping/MappingStrings";
	private static final String IMAGE_PATH = "";
	/**
	 * Resolved once when the class loads, from this class and IMAGE_PATH, then reused by every
	 * icon and icon URL lookup.
	 */
	private static final String FULL_IMAGE_PATH = BaseResource.getImagePath(Resource.class, IMAGE_PATH);

	public static String getString( String key ){

		return BaseResource.getString(key, BUNDLE_NAME);
	}

	public static ImageIcon getIcon( String key ){
		return BaseResource.getIcon(Resource.class, key, BUNDLE_NAME, FULL_IMAGE_PATH);
	}

	public static URL getIconURL( String key ){
		return BaseResource.getIconURL(Resource.class,
										key,
										BUNDLE_NAME, 
										FULL_IMAGE_PATH,
										Resource.class.getSuperclass(), 
										"zaltevo/vAURORADemoSimAPI/shared/SharedStrings", 
										BaseResource.GLOBAL_IMAGE_PATH);
	}

	public static URL getIconURL( Class c, String key ){
		return BaseResource.getIconURL(c, 
				key, 
				BUNDLE_NAME, 
				FULL_IMAGE_PATH,
				Resource.class.getSuperclass(),
				"zaltevo/vAURORADemoSimAPI/shared/SharedStrings", 
				BaseResource.GLOBAL_IMAGE_PATH);
	}

	public static ImageIcon getIcon( Class c, String key ){
		return BaseResource.getIcon(c, key, BUNDLE_NAME, FULL_IMAGE_PATH);
	}

	public static char getChar( String key ){
		return BaseResource.getCharacter(key, BUNDLE_NAME);
	}
}
