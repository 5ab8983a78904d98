package zaltevo.vAURORADemoSimAPI.fwutility;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

/**
 * Lookups in this package's string bundle: log texts and the script commands of the array data
 * capture.
 */
final class Resource extends BaseResource
{
    private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/fwutility/FWUtilityStrings";

    //prevent instantiation
    private Resource()
    {
    }

    public static String getString(String key)
    {
        return getString(key, BUNDLE_NAME);
    }
}
