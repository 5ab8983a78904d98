package zaltevo.vAURORADemoSimAPI.shared;

import java.net.URL;

import javax.swing.ImageIcon;

/** Provides access to localized string values and double-byte image names
  * for the package "zaltevo.vAURORADemoSimAPI.shared".
  */
final class Resource extends BaseResource
   implements ResourceConstants
{
   /**
    * All string, icon and character lookups in this class read this one bundle.
    */
   private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/shared/SharedStrings";
   /**
    * Relative path turned into the full image path by getImagePath for this class.
    */
   private static final String IMAGE_PATH = "../sam/images/";
   private static final String FULL_IMAGE_PATH = getImagePath(
      Resource.class, IMAGE_PATH);

   /**
    * Only static access; no instances.
    */
   private Resource()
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
      return getIcon(Resource.class, in_Key, BUNDLE_NAME, FULL_IMAGE_PATH);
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
    // The lookup falls back to the superclass with the same bundle and the global image path.
    return getIconURL(Resource.class, in_Key, BUNDLE_NAME, FULL_IMAGE_PATH,
      Resource.class.getSuperclass(), BUNDLE_NAME, GLOBAL_IMAGE_PATH);
  }


  /**
   * Returns the URL of the icon on the classpath.  This is used primarily
   * for creating HTML content including images.
   *
   * @param in_Class  the class in_Class's package will be searched when 
   *                  looking for the image
   * @param in_Key Key to the name of the icon file in in_BundleName.
   * @return  URL of the icon.
   */
  public static URL getIconURL(final Class in_Class, final String in_Key)
  {
    // The image is searched in in_Class's package, but the key is still read from this package's
    // bundle.
    return getIconURL(in_Class, in_Key, BUNDLE_NAME, FULL_IMAGE_PATH,
      Resource.class.getSuperclass(), BUNDLE_NAME, GLOBAL_IMAGE_PATH);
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
