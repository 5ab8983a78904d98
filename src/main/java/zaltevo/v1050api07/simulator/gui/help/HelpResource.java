package zaltevo.v1050api07.simulator.gui.help;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class extracts the internationalized strings from the resource file.
 */
public class HelpResource
{
    /**
     * Define the resource file name and location.
     */
    private static final String RESOURCE_FILE = "devmgr/v1050api07/simulator/gui/help/helpStrings";

    /**
     * Stash a copy of the resource file so we don't have to load it everytime we need to get a string.
     */
    private static ResourceBundle m_Resource = null;

    /**
     * Prevent HelpResource objects from being instantiated.  This is a static class so we don't actually want to have
     * instances of this class that we have to deal with.
     */
    private HelpResource()
    {
    }

    /**
     * Get the string associated with the defined key.  Each key is unique within the resource file.
     * @param key - the key to use to lookup the associated string.
     * @return - the associated string.
     */
    public static String getString(String key)
    {
      String value;
        // The bundle loads on first lookup and is reused. After a failed load it stays null, and
        // the next call tries again.
        if (m_Resource == null)
        {
            try
            {
                m_Resource = ResourceBundle.getBundle(RESOURCE_FILE);
            }
            catch (MissingResourceException e)
            {
                m_Resource = null;
                System.err.println("getString: Unable to load resource file " + RESOURCE_FILE);
                e.printStackTrace();
                return "";
            }
        }

        try
        {
            value = m_Resource.getString(key);
        }
        catch (MissingResourceException e)
        {
            // A missing key yields "" instead of an exception, so callers get blank text. getIcon
            // treats blank as no icon.
            value = "";

            // if the resource key is missing, we can't really output an error since it would try to reference the
            // missing resource.  So just spit out an error to stderr and return an empty string.
            System.err.println("Missing resource exception for key " + key);
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Get an ICON to use in the Swing components.
     * @param classToUse - the class used to locate the icon resource.
     * @param key - the key of the icon's resource path.
     * @return - the defined ICON.
     */
    public static Icon getIcon(Class classToUse, String key)
    {
      Icon icon = null;
      String value = getString(key);
      // Stray whitespace from the properties value would otherwise break the resource path lookup.
      value = value.trim();
      if (null != value && value.length() > 0)
      {
        // A path without a leading "/" resolves relative to classToUse's package.
        URL url = classToUse.getResource(value);
        if (null != url)
        {
          icon = new ImageIcon(url);
        }
        else
        {
          System.out.println(String.format("HelpResource#getIcon loaded null URL for key = \"%s\"", key));
        }
      }
      // This is null when the key maps to blank text or the resource is not found.
      return icon;
    }
}
