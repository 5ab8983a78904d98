package zaltevo.v1050api07.simulator.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows directories and the files whose extension is one of those added.
 */
public class SimConfigurationFileFilter extends FileFilter
{
    private List m_Extensions = new ArrayList();
    private String m_Description;

    /**
     * Takes the extension without its dot, such as "jar". Case is ignored.
     */
    public void addExtension(String extension)
    {
        m_Extensions.add(extension.toLowerCase());
    }

    public void setDescription(String description)
    {
        m_Description = description;
    }

    public String getDescription()
    {
        return m_Description;
    }

    public boolean accept(File file)
    {
        if (file.isDirectory())
            return true;

        String name = file.getName().toLowerCase();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && m_Extensions.contains(name.substring(dot + 1));
    }
}
