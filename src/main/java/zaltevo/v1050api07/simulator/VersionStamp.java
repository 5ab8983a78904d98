package zaltevo.v1050api07.simulator;

/**
 * This class holds stamp information
 */
public class VersionStamp 
{
	/**
	 * Holds the version number
	 */
	private static String m_Version   = "90.50.GG.27";
	/**
	 * Holds the software buildtime
	 */
	private static String m_BuildTime = "Thu Apr 02 04:42:47 CDT 2009";
		
	
	/**
	 * Returns the version number
	 * @return String - version number
	 */
	public static String getVersion() {
		
		// Both values are fixed constants, and the getters return them unchanged with no run-time
		// lookup.
		return m_Version;
	}
	
	/**
	 * Returns the Software buildtime
	 * @return String - buildtime
	 */
	public static String getBuildTime() {
		
		return m_BuildTime;
	}
}
