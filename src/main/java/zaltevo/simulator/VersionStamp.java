package zaltevo.simulator;

/**
 * This class simply contains the version stamp and date built of the simulator
 *
 *
 */
public class VersionStamp {

    /**
     * Fixed strings, returned unchanged by the getters below and printed in the server banner.
     */
    private static String m_BuildTime = "Thu Apr 02 04:42:43 CDT 2009";
    private static String m_Version = "90.50.GG.27";

    /** Method to return the Version of the build */
    public static String getVersion() { return( m_Version ); }

    /** Method to return the time when the build was built */
    public static String getBuildTime() { return( m_BuildTime ); }
}
