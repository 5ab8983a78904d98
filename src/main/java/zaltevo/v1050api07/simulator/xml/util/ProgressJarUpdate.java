/*
 * Wraps jar writing with optional progress reporting: when a BasicProgressStatus is set, adding
 * jars or files posts a status note, each entry written through addJarEntry advances the status by
 * one, and closing shows a closing note then fills the bar to its maximum. With no status set,
 * every method just delegates.
 */
package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.simulator.gui.BasicProgressStatus;
import zaltevo.v1050api07.simulator.gui.ProgressStatus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class ProgressJarUpdate extends JarUpdate
{
    private BasicProgressStatus m_ProgressStatus;
    
    public ProgressJarUpdate(String file, Manifest manifest) throws IOException
    {
        super(file, manifest);
    }

    public ProgressJarUpdate(File file, Manifest manifest) throws IOException
    {
        super(file, manifest);
    }

    public void close() throws IOException
    {
        if (m_ProgressStatus != null)
        {
            m_ProgressStatus.setStatusNote(UtilResource.getString("PROGRESS_STATUS_CLOSING"));
        }
        
        super.close();
        
        if (m_ProgressStatus != null)
        {
            // Reached only if super.close returned normally, so a failed close leaves the bar
            // short of its maximum.
            m_ProgressStatus.setValue(m_ProgressStatus.getMaximum());
        }
    }

    public void addJar(JarFile file) throws IOException
    {
        if (m_ProgressStatus != null)
        {
            String      name = file.getName();
            // Keeps the text after the last separator, e.g. "/tmp/libs/a.jar" gives "a.jar"; with
            // no separator lastIndexOf is -1 and the whole name is kept.
            String      jarName = name.substring(name.lastIndexOf(File.separatorChar) + 1, name.length());
            m_ProgressStatus.setStatusNote(MessageFormat.format(UtilResource.getString("PROGRESS_STATUS_ADDING"), new String[] { jarName }));
        }
        
        super.addJar(file);
    }

    public void addFile(String file) throws IOException
    {
        if (m_ProgressStatus != null)
        {
            m_ProgressStatus.setStatusNote(MessageFormat.format(UtilResource.getString("PROGRESS_STATUS_ADDING"), new String[] { file }));
        }
        
        super.addFile(file);
    }

    /**
     * Passing null turns reporting off.
     */
    public void setProgressStatus(BasicProgressStatus progress)
    {
        m_ProgressStatus = progress;
    }
    
    public ProgressStatus getProgressStatus()
    {
        return m_ProgressStatus;
    }

    protected void addJarEntry(JarEntry entry, InputStream in) throws IOException
    {
        try
        {
            super.addJarEntry(entry, in);
        }
        finally
        {
            // Counted in finally so a failed entry still advances the status.
            if (m_ProgressStatus != null)
            {
                m_ProgressStatus.increment();
            }
        }
    }
}
