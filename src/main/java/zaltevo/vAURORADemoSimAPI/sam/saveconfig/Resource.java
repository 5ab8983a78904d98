package zaltevo.vAURORADemoSimAPI.sam.saveconfig;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

/**
 * Static-only accessor for this package's strings, read from the SaveConfigStrings bundle. The
 * private constructor prevents instances.
 */
final class Resource extends BaseResource{

	private Resource(){}

	private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/sam/saveconfig/SaveConfigStrings";

	public static String getString( String key ){
		return BaseResource.getString(key, BUNDLE_NAME);
	}
}
