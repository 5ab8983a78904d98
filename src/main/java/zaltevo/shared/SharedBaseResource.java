package zaltevo.shared;

import zaltevo.trace.Trace;

import java.net.URL;
import java.util.LinkedList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Base of the per-package Resource classes: reads strings, mnemonics and image names from a
 * package's properties bundle and finds the images on the class path.
 *
 * Bundle names are resource paths such as "zaltevo/dmv/DmvStrings"; image paths are absolute
 * class path folders ending in '/', made by getImagePath.
 */
public class SharedBaseResource
{
   /**
    * The folder of the images that every package shares; the Resource classes fall back to it,
    * with the shared strings bundle, when their own folder has no image for a key.
    */
   public static final String GLOBAL_IMAGE_PATH = "/zaltevo/vAURORADemoSimAPI/sam/images/";

   /**
    * Only subclasses are made, and those only for their static methods.
    */
   protected SharedBaseResource()
   {
   }

   /**
    * Gets the string of a key from a bundle.
    *
    * @param key         The key of the string.
    * @param bundleName  The bundle, as a resource path without ".properties".
    * @return            The string, or null when the bundle has no such key.
    */
   public static String getString(String key, String bundleName)
   {
      return getString(key, bundleName, Locale.getDefault());
   }

   /**
    * Gets the English string of a key, whatever the default locale, for reports that are read
    * by support staff.
    *
    * @param key         The key of the string.
    * @param bundleName  The bundle, as a resource path without ".properties".
    * @return            The string, or null when the bundle has no such key.
    */
   public static String getEnglishString(String key, String bundleName)
   {
      return getString(key, bundleName, Locale.ENGLISH);
   }

   /**
    * Gets the mnemonic of a key: the first character of its string.
    *
    * @param key         The key of the mnemonic.
    * @param bundleName  The bundle, as a resource path without ".properties".
    * @return            The character, or 0 when the key is missing or empty.
    */
   public static char getCharacter(String key, String bundleName)
   {
      String value = getString(key, bundleName);
      return (value == null || value.length() == 0) ? '\0' : value.charAt(0);
   }

   /**
    * Turns a folder relative to a class's package into the absolute class path folder of its
    * images. "../sam/images/" beside zaltevo.vAURORADemoSimAPI.shared gives
    * "/zaltevo/vAURORADemoSimAPI/sam/images/"; "" gives the package's own folder.
    *
    * @param clazz         The class whose package the path is relative to.
    * @param relativePath  The relative folder, empty or ending in '/'.
    * @return              The absolute folder, ending in '/'.
    */
   public static String getImagePath(Class clazz, String relativePath)
   {
      String name = clazz.getName();
      String folder = name.substring(0, name.lastIndexOf('.') + 1).replace('.', '/');
      StringBuffer path = new StringBuffer("/");
      String[] parts = (folder + relativePath).split("/");
      LinkedList kept = new LinkedList();
      for (int i = 0; i < parts.length; i++)
      {
         if (parts[i].equals("..") && !kept.isEmpty())
            kept.removeLast();
         else if (parts[i].length() > 0 && !parts[i].equals("."))
            kept.add(parts[i]);
      }
      for (int i = 0; i < kept.size(); i++)
         path.append(kept.get(i)).append('/');
      return path.toString();
   }

   /**
    * Makes the icon whose file name is the string of a key.
    *
    * @param clazz          The class whose class loader finds the image.
    * @param key            The key of the image file name.
    * @param bundleName     The bundle holding the key.
    * @param fullImagePath  The folder of the image, from getImagePath.
    * @return               The icon, or null when the key or the image is missing.
    */
   public static ImageIcon getIcon(Class clazz, String key, String bundleName, String fullImagePath)
   {
      URL url = findImage(clazz, key, bundleName, fullImagePath);
      return url == null ? null : new ImageIcon(url);
   }

   /**
    * Finds the URL of the image of a key, first with this package's bundle and folder, then with
    * the fallback bundle and folder (the shared strings and the global images).
    *
    * @return  The URL, or null when neither place has the image.
    */
   public static URL getIconURL(Class clazz, String key, String bundleName, String fullImagePath,
                                Class fallbackClass, String fallbackBundleName,
                                String fallbackImagePath)
   {
      URL url = findImage(clazz, key, bundleName, fullImagePath);
      if (url == null)
         url = findImage(fallbackClass, key, fallbackBundleName, fallbackImagePath);
      return url;
   }

   private static URL findImage(Class clazz, String key, String bundleName, String fullImagePath)
   {
      String fileName = getString(key, bundleName);
      if (fileName == null)
         return null;
      URL url = clazz.getResource(fullImagePath + fileName);
      if (url == null && Trace.isTracing(79))
         Trace.println(79, "No image " + fullImagePath + fileName + " for key " + key);
      return url;
   }

   private static String getString(String key, String bundleName, Locale locale)
   {
      try
      {
         // The English lookup must not fall back to the default locale's bundle.
         ResourceBundle bundle = ResourceBundle.getBundle(bundleName.replace('/', '.'), locale,
            ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
         return bundle.getString(key);
      }
      catch (MissingResourceException e)
      {
         if (Trace.isTracing(79))
            Trace.println(79, "No resource " + key + " in " + bundleName);
         return null;
      }
   }
}
