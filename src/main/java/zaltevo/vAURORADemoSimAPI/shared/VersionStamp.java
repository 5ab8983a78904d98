package zaltevo.vAURORADemoSimAPI.shared;

/**
 * This class holds the version of the management client.
 */
public class VersionStamp
{
   /**
    * Fixed string; the client is built with the simulator and carries its version.
    */
   private static String m_Version = "90.50.GG.27";

   /** Method to return the Version of the build */
   public static String getVersion() { return( m_Version ); }
}
