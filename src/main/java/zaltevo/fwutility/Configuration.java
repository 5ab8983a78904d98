package zaltevo.fwutility;

/**
 * The settings of the firmware upgrade utility. A setting is on when the system property
 * "zaltevo.fwutility.<name>" is "true"; for example -Dzaltevo.fwutility.AUTOMATIC_ARRAY_DATA_SAVING=true
 * saves each array's data when the utility finds it.
 */
public class Configuration
{
   private static final String PROPERTY_PREFIX = "zaltevo.fwutility.";
   private static Configuration s_GlobalConfiguration = new Configuration();

   private Configuration()
   {
   }

   public static Configuration getGlobalConfiguration()
   {
      return s_GlobalConfiguration;
   }

   public boolean isPropertyEnabled(String name)
   {
      return Boolean.getBoolean(PROPERTY_PREFIX + name);
   }
}
