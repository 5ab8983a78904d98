package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.simulator.gui.ExceptionHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipException;

/**
 * All entries go into a temporary jar. The destination is replaced only in close(), and only if
 * something was added or the output stream was handed out.
 */
public class JarUpdate
{
    public static class CanceledException extends java.io.IOException
    {
        public CanceledException()
        {
        }

        /**
         * Constructs an <code>IOException</code> with the specified
         * detail message.  The error message string <code>s</code> can later be
         * retrieved by the <code>{@link java.lang.Throwable#getMessage}</code>
         * method of class <code>java.lang.Throwable</code>.
         *
         * @param   s   the detail message.
         */
        public CanceledException(String s)
        {
            super(s);
        }
    }


    private static final int          SLEEP_AFTER_ENTRIES = 1000;
    private static final int          BUFFER_SIZE         = 1536;
    private File                m_DestinationFile;
    private File                m_TempDestinationFile;
    private JarOutputStream     m_TempDestinationOutputStream;
    private boolean             m_JarUpdated        = false;

    /**
     *  JarUpdate constructor for updating the contents of an existing jar file.
     *
     * @param destination  Specifies the jar file to be updated.
     * @param manifest  Specifies the manifest of the update. If this parameter is not null
     *                  it is written as the manifest of the new jar file.
     * @throws IOException  Thrown if the destination file or its directory cannot be read or written to.
     */
    public JarUpdate(String destination, Manifest manifest) throws IOException
    {
        this(new File(destination), manifest);
    }

    /**
     *  JarUpdate constructor.
     *
     * @param destination  Specifies the jar file to be updated.
     * @param manifest  Specifies the manifest of the update. If this parameter is not null
     *                  it is written as the manifest of the new jar file.
     * @throws IOException  Thrown if the destination file or its directory cannot be read or written to.
     */
    public JarUpdate(File destination, Manifest manifest) throws IOException
    {
        m_DestinationFile = destination;
        // The temporary file is created beside the destination so that the final renameTo stays
        // within one directory.
        m_TempDestinationFile = File.createTempFile("dce", ".tmp", destination.getParentFile() );
        // Removes a leftover temporary file if the process exits before close or cancel.
        m_TempDestinationFile.deleteOnExit();

        if (manifest != null)
        {
            m_TempDestinationOutputStream = new JarOutputStream(new BufferedOutputStream(new FileOutputStream(m_TempDestinationFile)), manifest);
        }
        else
        {
            m_TempDestinationOutputStream = new JarOutputStream(new BufferedOutputStream(new FileOutputStream(m_TempDestinationFile)));
        }
    }

    /**
     *  Commits any changes and closes the jar update session.
     *
     * @throws IOException  Thrown if the file could not be replaced.
     */
    public void close() throws IOException
    {
        // The jar stream must be closed first so that every entry and the jar's directory are
        // written before the rename.
        m_TempDestinationOutputStream.close();
        if ( m_JarUpdated && m_TempDestinationFile.exists() )
        {
            if (m_DestinationFile.exists() )
            {
                // The old destination is deleted first because File.renameTo does not reliably
                // overwrite an existing file on every platform.
                m_DestinationFile.delete();
            }

            if (!m_TempDestinationFile.renameTo(m_DestinationFile))
            {
                throw new IOException("Couldn't write file - " + m_DestinationFile.getName());
            }

            m_JarUpdated = false;
        }
        else
        {
            // When nothing was added, the destination is left untouched and only the temporary
            // file is removed.
            m_TempDestinationFile.delete();
        }
    }

    /**
     *  Cancels any changes and closes the jar update session.
     *  Any files that have already been copied will be deleted.
     *
     */
    public void cancel()
    {
        try
        {
            m_TempDestinationOutputStream.close();
            m_TempDestinationFile.delete();

            m_JarUpdated = false;
        }
        catch(java.io.IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     *  Adds the contents of a jar file to the jar being updated.
     *
     * @param source  fully qualified name of existing jar file
     * @throws IOException  Thrown if the file flouldn't be read or written to.
     */
    public void addJar(String source) throws IOException
    {
        addJar( new JarFile(source) );
    }


    /**
     *  Adds the contents of a jar file to the jar being updated.
     *
     * @param source  existing jar file
     * @throws IOException  Thrown if the file couldn't be read or written to.
     */
    public void addJar(JarFile source) throws IOException
    {
        try
        {
            Enumeration entries = source.entries();
            int x=0;
            while(entries.hasMoreElements())
            {
                JarEntry    entry = (JarEntry)entries.nextElement();

                addJarEntry(entry, new BufferedInputStream(source.getInputStream(entry)));

                // On entries 0, 1000, 2000 and so on, a 1 ms sleep lets an interrupt arrive as
                // InterruptedException. That exception is reported as CanceledException.
                if ( x % SLEEP_AFTER_ENTRIES == 0 )
                {
                    Thread.currentThread().sleep(1);
                }

                ++x;
            }

            // Set only after every entry has been copied. A failure part way leaves the flag as it
            // was.
            m_JarUpdated = true;
        }
        catch( InterruptedException e )
        {
            throw new CanceledException();
        }
        finally
        {
            // The source jar is closed on success, failure and cancel alike.
            source.close();
        }
    }

    /**
     *  Add files to the jar file being updated
     *
     * @param sources  An array to fully qualified file names
     * @throws IOException  Thrown if the file couldn't be read or not be aded to the jar
     */
    public void addFiles(String[] sources) throws IOException
    {
        for(int i = 0; i < sources.length; i++)
        {
            try
            {
                addFile(sources[i]);
            }
            catch(IOException e)
            {
                ExceptionHandler.displayMessage(true, e,
                        MessageFormat.format(UtilResource.getString("ERROR_CANNOT_ADD_FILE"), new String[]{sources[i]}),
                        UtilResource.getString("ERROR_TITLE_DEFAULT"), 0);
                // The first file that cannot be added ends the loop, so later sources are not
                // added.
                throw e;
            }
        }
        m_JarUpdated = true;
    }

    public void addJars(JarFile[] sources) throws IOException
    {
        if (sources == null)
        {
            return;
        }

        // A null array does nothing. Each jar is closed by addJar once it has been copied.
        for(int i = 0; i < sources.length; addJar(sources[i++]));
    }

    public void addFile(String entryName, InputStream in) throws IOException
    {
        try
        {
            addJarEntry(new JarEntry(entryName), in);
        }
        finally
        {
            in.close();
        }

        m_JarUpdated = true;
    }

    public void addFile(File file) throws IOException
    {
        addFile(file.getName(), new BufferedInputStream(new FileInputStream(file.getAbsolutePath())));
        m_JarUpdated = true;
    }

    public void addFile(String fullFilePath) throws IOException
    {
        // Unlike addFile(File), which uses only the file name, the entry name here is the full
        // path as given.
        addFile(fullFilePath, new BufferedInputStream(new FileInputStream(new File(fullFilePath).getAbsolutePath())));
        m_JarUpdated = true;
    }

    public JarOutputStream getOutputStream()
    {
        // Handing out the stream counts as an update, because the caller may write entries
        // directly. close() will then replace the destination.
        m_JarUpdated = true;
        return m_TempDestinationOutputStream;
    }

    protected void addJarEntry(JarEntry entry, InputStream in) throws IOException
    {
        byte[]  buf = new byte[BUFFER_SIZE];
        int     len;

        try
        {
            m_TempDestinationOutputStream.putNextEntry(entry);
            while ((len = in.read(buf)) != -1)
            {
                m_TempDestinationOutputStream.write(buf, 0, len);
            }
        }

        catch( ZipException ze )
        {
            // A duplicate entry name is ignored, so the first entry with that name wins. The match
            // relies on the word "duplicate" in the exception message; any other ZipException is
            // rethrown.
            if(ze.getMessage().indexOf("duplicate") < 0)
            {
                throw ze;
            }
        }

        finally
        {
            in.close();

            // The interrupt is checked after every entry without being cleared. Clearing the flag
            // makes close() discard the temporary jar instead of replacing the destination.
            if( Thread.currentThread().isInterrupted() )
            {

                m_JarUpdated = false;
                throw new CanceledException();
            }
        }
    }
}
