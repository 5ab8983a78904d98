package zaltevo.vAURORADemoSimAPI.shared;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows folders and the files with one extension; with no extension
 * it shows folders only.
 */
public class ExtensionFileFilter extends FileFilter
{
   private String m_Extension;
   private String m_Description;

   /**
    * @param extension    The extension without the dot, such as "zip"; null for folders only.
    * @param description  The filter's name in the chooser.
    */
   public ExtensionFileFilter(String extension, String description)
   {
      m_Extension = extension;
      m_Description = description;
   }

   public boolean accept(File file)
   {
      if (file.isDirectory())
         return true;
      return m_Extension != null && file.getName().toLowerCase().endsWith("." + m_Extension.toLowerCase());
   }

   public String getDescription()
   {
      return m_Description;
   }
}
