package zaltevo.shared;

import zaltevo.trace.Trace;

import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.IconUIResource;

/**
 * Puts the values of the management client's theme into UIManager, where the themed frames and
 * panels read them: header.graphic.left, header.graphic.right, header.color, content.bkgColor,
 * tabpane.bkgColor, tabpane.selectedColor and embeddedTitle.font.
 */
public class ThemeManager
{
   /** The standard theme; the only one there is. */
   public static final int STANDARD_THEME = 1;

   private static final String IMAGE_PATH = "/zaltevo/shared/images/";

   private static ThemeManager m_ThemeManager = new ThemeManager();

   private ThemeManager()
   {
   }

   public static ThemeManager getThemeManager()
   {
      return m_ThemeManager;
   }

   /**
    * Installs a theme's values in UIManager.
    *
    * @param theme  The theme's number; an unknown number is traced and changes nothing.
    */
   public synchronized void useTheme(int theme)
   {
      if (theme != STANDARD_THEME)
      {
         Trace.println(79, "ThemeManager: no theme " + theme);
         return;
      }
      UIManager.put("header.graphic.left", getIcon("header_left.png"));
      UIManager.put("header.graphic.right", getIcon("header_right.png"));
      UIManager.put("header.color", new ColorUIResource(0x1F, 0x3A, 0x5F));
      UIManager.put("content.bkgColor", new ColorUIResource(0xF4, 0xF6, 0xF9));
      UIManager.put("tabpane.bkgColor", new ColorUIResource(0xDD, 0xE3, 0xEC));
      UIManager.put("tabpane.selectedColor", new ColorUIResource(0xF4, 0xF6, 0xF9));
      UIManager.put("embeddedTitle.font", new FontUIResource("Dialog", Font.BOLD, 16));
   }

   private IconUIResource getIcon(String fileName)
   {
      URL url = ThemeManager.class.getResource(IMAGE_PATH + fileName);
      return url == null ? null : new IconUIResource(new ImageIcon(url));
   }
}
