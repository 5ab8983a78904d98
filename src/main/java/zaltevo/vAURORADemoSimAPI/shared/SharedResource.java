package zaltevo.vAURORADemoSimAPI.shared;

/**
 * Public access to the strings that every package shares (button labels, mnemonics, separators
 * and the exception report texts).
 */
public final class SharedResource extends BaseResource
{
   private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/shared/SharedStrings";

   private SharedResource()
   {
   }

   public static String getString(String key)
   {
      return getString(key, BUNDLE_NAME);
   }

   public static char getChar(String key)
   {
      return getCharacter(key, BUNDLE_NAME);
   }
}
