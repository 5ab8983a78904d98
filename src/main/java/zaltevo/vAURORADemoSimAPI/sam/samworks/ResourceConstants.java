package zaltevo.vAURORADemoSimAPI.sam.samworks;

/**
 * Keys of this package's resource bundle; the code of the package names its keys as literals, so
 * there are none here yet.
 */
interface ResourceConstants
{
}
