package zaltevo.fwutility;

import zaltevo.shared.SharedBaseResource;

import javax.swing.ImageIcon;

/**
 * Resource access for the firmware upgrade utility; the version-specific couplers use it for
 * the texts they show in its windows.
 */
public final class Resource extends SharedBaseResource {

	private static final String BUNDLE_NAME = "zaltevo/fwutility/FWUtilityStrings";
	private static final String IMAGE_PATH = "";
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

	public static char getChar(String key) {
		return getCharacter(key, BUNDLE_NAME);
	}
}
