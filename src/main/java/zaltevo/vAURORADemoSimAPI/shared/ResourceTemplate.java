package zaltevo.vAURORADemoSimAPI.shared;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Template for Resource classes.  The bundle name and image path constants
 * are placeholders to be replaced in a generated Resource class.
 */
final class ResourceTemplate extends BaseResource
{
   /**
    * Token replaced when a real Resource class is generated from this template; until then every
    * lookup passes the token itself as the bundle name.
    */
   private static final String BUNDLE_NAME = "@Bundle Name@";
   /**
    * Left empty here; a generated class sets its own relative image path.
    */
   private static final String IMAGE_PATH = "";
   private static final String FULL_IMAGE_PATH = getImagePath(
      ResourceTemplate.class, IMAGE_PATH);

   /**
    * Only static access; no instances.
    */
   private ResourceTemplate()
   {
   }

   /**
    * Gets the string value of "in_Key" from the appropriate
    * properties file.
    *
    * @param in_Key     The key used to retrieve the string.
    * @return           The string corresponding to the key
    */
   public static  String getString(String in_Key)
   {
      return getString(in_Key, BUNDLE_NAME);
   }

   /**
    * Create the icon corresponding to "in_Key" from the appropriate
    * properties file.
    * @param in_Key   The key used to retrieve the image
    * @return         The icon corresponding to the key
    */
   public static ImageIcon getIcon(String in_Key)
   {
      return getIcon(ResourceTemplate.class, in_Key, BUNDLE_NAME, FULL_IMAGE_PATH);
   }

   /**
    * Returns the URL of the icon on the classpath.  This is used primarily
    * for creating HTML content including images.
    *
    * @param in_Key Key to the name of the icon file in in_BundleName.
    * @return  URL of the icon.
    */
   public static URL getIconURL(String in_Key)
   {
      // Unlike BUNDLE_NAME, the fallback bundle is fixed to the shared strings, so generated
      // classes fall back to this package's bundle.
      return getIconURL(ResourceTemplate.class, in_Key, BUNDLE_NAME, FULL_IMAGE_PATH,
         ResourceTemplate.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
   }
   
   /**
    * Returns the URL of the icon on the classpath.  This is used primarily
    * for creating HTML content including images.
    *
    * @param in_Class Class whose bundle provides the key.
    * @param in_Key Key to the name of the icon file in in_BundleName.
    * @return  URL of the icon.
    */
   public static URL getIconURL(final Class in_Class, final String in_Key)
   {
      return getIconURL(in_Class, in_Key, BUNDLE_NAME, FULL_IMAGE_PATH,
         ResourceTemplate.class.getSuperclass(), "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", GLOBAL_IMAGE_PATH);
   }

   /**
    * Create the icon corresponding to "in_Key" from the appropriate
    * properties file.
    * @param in_Class Class whose bundle provides the key.
    * @param in_Key   The key used to retrieve the image
    * @return         The icon corresponding to the key
    */
   public static ImageIcon getIcon(final Class in_Class, final String in_Key)
   {
      return getIcon(in_Class, in_Key, BUNDLE_NAME, FULL_IMAGE_PATH);
   }

   /**
    * Returns the character corresponding to the key in the
    * properties file.
    *
    * @param in_Key  Key representing the string for the button
    * @return        The character corresponding to the key
    */
   public static char getChar(String in_Key)
   {
      return getCharacter(in_Key, BUNDLE_NAME);
   }
}
