package zaltevo.vAURORADemoSimAPI.shared;

import zaltevo.shared.themeframework.ThemeFramework;

/**
 * A main window of the storage array management tools, with the theme's header above its
 * contents.
 */
public class ThemeFrame extends ThemeFramework
{
   public ThemeFrame(String title)
   {
      super(title);
   }
}
