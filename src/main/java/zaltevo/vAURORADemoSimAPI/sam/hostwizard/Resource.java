package zaltevo.vAURORADemoSimAPI.sam.hostwizard;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

/**
 * Static-only accessor for this package's strings, read from the HostWizardStrings bundle. The
 * private constructor prevents instances.
 */
final class Resource extends BaseResource{

	private Resource(){}

	private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/sam/hostwizard/HostWizardStrings";

	public static String getString( String key ){
		return BaseResource.getString(key, BUNDLE_NAME);
	}

	public static char getChar( String key ){
		return BaseResource.getCharacter(key, BUNDLE_NAME);
	}
}
