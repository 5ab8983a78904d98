package zaltevo.shared;

import zaltevo.trace.Trace;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.accessibility.AccessibleContext;

/**
 * Helps a screen reader that reaches Swing through the Java Access Bridge.
 */
public class ScreenReaderSupport
{
   private static final String ASSISTIVE_TECHNOLOGIES = "javax.accessibility.assistive_technologies";

   private ScreenReaderSupport()
   {
   }

   /**
    * @return  true when the Access Bridge is one of the assistive technologies that Swing loads:
    *          those named by the system property javax.accessibility.assistive_technologies, or
    *          else by the user's or the Java runtime's accessibility.properties file.
    */
   public static boolean isAccessBridgeInstalled()
   {
      String technologies = System.getProperty(ASSISTIVE_TECHNOLOGIES);
      File[] files = {new File(System.getProperty("user.home"), ".accessibility.properties"),
                      new File(System.getProperty("java.home"), "conf" + File.separator + "accessibility.properties"),
                      new File(System.getProperty("java.home"), "lib" + File.separator + "accessibility.properties")};
      for (int i = 0; technologies == null && i < files.length; i++)
      {
         if (files[i].isFile())
         {
            Properties properties = new Properties();
            try
            {
               FileInputStream in = new FileInputStream(files[i]);
               try
               {
                  properties.load(in);
               }
               finally
               {
                  in.close();
               }
            }
            catch (IOException e)
            {
               Trace.printStackTrace(79, e);
            }
            technologies = properties.getProperty("assistive_technologies");
         }
      }
      return technologies != null && technologies.indexOf("AccessBridge") != -1;
   }

   /**
    * Has the screen reader read out a container: its text becomes the container's accessible
    * name, and the change is announced.
    *
    * @param container   The container to read.
    * @param readHidden  true to read components that are not showing, too.
    */
   public static void readContainer(Container container, boolean readHidden)
   {
      StringBuffer text = new StringBuffer();
      collectText(container, readHidden, text);
      AccessibleContext context = container.getAccessibleContext();
      if (context != null)
      {
         String oldName = context.getAccessibleName();
         context.setAccessibleName(text.toString().trim());
         context.firePropertyChange(AccessibleContext.ACCESSIBLE_NAME_PROPERTY, oldName,
                                    context.getAccessibleName());
      }
   }

   private static void collectText(Container container, boolean readHidden, StringBuffer text)
   {
      Component[] children = container.getComponents();
      for (int i = 0; i < children.length; i++)
      {
         if (!readHidden && !children[i].isShowing())
            continue;
         AccessibleContext context = children[i].getAccessibleContext();
         if (context != null && context.getAccessibleName() != null)
            text.append(context.getAccessibleName()).append(' ');
         if (children[i] instanceof Container)
            collectText((Container) children[i], readHidden, text);
      }
   }
}
