package zaltevo.vAURORADemoSimAPI.shared;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the management dialogs.
 */
public class Utilities
{
   /**
    * The languages that the client's bundles are written in.
    */
   private static final String[] SUPPORTED_LANGUAGES = {"en"};

   /**
    * A storage array name: letters, digits, spaces, underscores, hyphens and pound signs.
    */
   private static final Pattern NAME_PATTERN = Pattern.compile("[A-Za-z0-9 _#-]+");

   private static final String UTF8 = "UTF-8";

   private Utilities()
   {
   }

   /**
    * @return  true when the default locale's language is one that the bundles are written in.
    */
   public static boolean isLocaleLanguageSupported()
   {
      String language = Locale.getDefault().getLanguage();
      for (int i = 0; i < SUPPORTED_LANGUAGES.length; i++)
         if (SUPPORTED_LANGUAGES[i].equals(language))
            return true;
      return false;
   }

   /**
    * @return  true when the name holds only the characters a storage array name may have.
    */
   public static boolean isNameValid(String name)
   {
      return NAME_PATTERN.matcher(name).matches();
   }

   public static byte[] getUTF8EncodedBytes(String text)
   {
      try
      {
         return text.getBytes(UTF8);
      }
      catch (UnsupportedEncodingException e)
      {
         // Every Java platform has UTF-8.
         throw new IllegalStateException(e.getMessage());
      }
   }

   public static String getStringFromUTF8EncodedBytes(byte[] bytes)
   {
      try
      {
         return new String(bytes, UTF8);
      }
      catch (UnsupportedEncodingException e)
      {
         throw new IllegalStateException(e.getMessage());
      }
   }
}
