package zaltevo.vAURORADemoSimAPI.shared;

import zaltevo.shared.SharedBaseResource;

/**
 * Base of the Resource classes of the storage array management packages; adds the strings that
 * every package shares.
 */
public class BaseResource extends SharedBaseResource
{
   /**
    * The bundle of the strings that every package shares.
    */
   private static final String GLOBAL_BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/shared/SharedStrings";

   /**
    * Only subclasses are made, and those only for their static methods.
    */
   protected BaseResource()
   {
   }

   /**
    * Gets a string that every package shares, such as the text of a common error.
    *
    * @param key  The key of the string in the shared strings bundle.
    * @return     The string, or null when there is no such key.
    */
   public static String getGlobalString(String key)
   {
      return getString(key, GLOBAL_BUNDLE_NAME);
   }
}
