/*
 * Looks up the simulator GUI's strings and icons in one resource bundle, which is loaded on the
 * first getString call and kept in a static field. getIcon passes its key through getString to get
 * an image file name, then loads that file relative to the given class under the icons/ directory,
 * so string values and icon names come from the same bundle. Failures are printed to stderr or to
 * the trace output and come back as an empty string or a null icon instead of exceptions.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.trace.Trace;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class GuiResource
{

    private static final String RESOURCE_FILE =
        "devmgr/v1050api07/simulator/gui/guiStrings";
    private static String IMAGE_DIR = "icons/"; //$NON-NLS-1$
    private static ResourceBundle m_Resource = null;
    
    
    private GuiResource()
    {
    }

    public static String getString(String key)
    {
        // The bundle is fetched only while the cache is empty, and a failed load leaves the field
        // null, so every later call tries to load it again.
        if (m_Resource == null)
        {
            try
            {
                m_Resource = ResourceBundle.getBundle(RESOURCE_FILE);
            }
            catch (MissingResourceException e)
            {
                m_Resource = null;
                System.err.println(
                    "getString: Unable to load resource file " + RESOURCE_FILE);
                e.printStackTrace();
                // An empty result sends getIcon into its zero-length branch and gives text-setting
                // callers a blank label rather than an exception.
                return "";
            }
        }

        String value;
        try
        {
            value = m_Resource.getString(key);
        }
        catch (MissingResourceException e)
        {
            value = ""; //$NON-NLS-1$
            System.err.println("Missing resource exception for key " + key);
            e.printStackTrace();
        }

        return value;
    }

    public static Icon getIcon(Class clazz, String key)
    {
        ImageIcon icon = null;
        URL url;
        String tmpString = getString(key).trim();
        if (null != tmpString)
        {
            tmpString.trim();
            if (tmpString.length() > 0)
            {
                // Class.getResource resolves the name against clazz's package unless it starts
                // with a slash, so a bundle value of group.gif looked up from a class in this
                // package means icons/group.gif next to that class.
                url = clazz.getResource(IMAGE_DIR + tmpString);
                if (null != url)
                {
                    icon = new ImageIcon(url);
                }
                else
                {
                    System.out.printf(
                        "GuiResource#getIcon loaded null URL for "
                            + "key = \"%s\"\n", key);
                    Trace.printf(
                        79,
                        "  key value = \"%s\"\n",
                        tmpString);
                }
            }
            else
            {
                Trace.printf(
                    79,
                    "GuiResource#getIcon tmpString length 0 for key = \"%s\"\n",
                    key);
            }
        }
        else
        {
            Trace.printf(
                79,
                "GuiResource#getIcon tmpString is null for key = \"%s\"\n",
                key);
        }
        return icon;
    }
}
