/*
 * Keeps one document session in static fields that every action subclass shares: the open flag,
 * the current file, the modified flag, one registered instance of each of the five document
 * actions, the provider that holds the document object, and the listener list. Subclasses change
 * this state through the protected setters and then call the matching fire method, which tells
 * each registered DocumentListener. setDocumentProvider must run before getDocument or
 * setDocument, which assert a provider is present. Static helpers also work out where a class was
 * loaded from and split an exec command pattern into formatted words.
 */
package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.simulator.gui.ExceptionHandler;

import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;

public abstract class DocumentAction extends VetoableAction
{
    /**
     * Static, so every action instance sees the same open state; setModified refuses to run while
     * this is false.
     */
    private static boolean          m_DocumentOpen      = false;
    private static File             m_DocumentFile      = null;
    private static boolean          m_Modified          = false;

    private static OpenDocumentAction       m_OpenDocumentAction      = null;
    private static CloseDocumentAction      m_CloseDocumentAction     = null;
    private static SaveDocumentAction       m_SaveDocumentAction      = null;
    private static SaveAsDocumentAction     m_SaveAsDocumentAction    = null;
    private static NewDocumentAction        m_NewDocumentAction       = null;
    private static DocumentProvider         m_DocumentProvider        = null;
    /**
     * Created on the first addDocumentListener call; while it is null every fire method returns
     * without notifying anyone.
     */
    private static ArrayList                m_DocumentListenerList    = null;

    protected static Object getDocument()
    {
        // Fails the assertion when setDocumentProvider has not yet been called, because the
        // document object itself lives in the provider.
        ExceptionHandler.asserted( ( m_DocumentProvider != null ), "The DocumentProvider cannot be null" );

        return m_DocumentProvider.getDocument();
    }

    protected static void setDocument( Object document )
    {
        ExceptionHandler.asserted( ( m_DocumentProvider != null ), "The DocumentProvider cannot be null" );

        m_DocumentProvider.setDocument( document );
    }

    /**
     * DESCRIPTION:
     * Returns the DocumentProvider.
     *
     *
     * PARAMETERS:
     * none
     *
     * RETURNS:
     * DocumentProvider
     *
     */
     
     public static DocumentProvider getDocumentProvider()
     {
          return m_DocumentProvider;
     }

    /**
     * DESCRIPTION:
     * Sets the DocumentProvider.
     *
     *
     * PARAMETERS:
     * documentProvider -
     *
     * RETURNS:
     * none
     *
     */
    public static void setDocumentProvider( DocumentProvider documentProvider )
    {
        ExceptionHandler.asserted( ( documentProvider != null ), UtilResource.getString( "ERROR_NULL_DOCUMENT_PROVIDER" ) );

        m_DocumentProvider = documentProvider;
    }

    public static void setModified( boolean   isModified )
    {
        // An open document is a precondition, so callers must call setDocumentOpen(true) before
        // setModified; NewDocumentAction.newDocument and OpenDocumentAction.openDocument keep that
        // order.
        ExceptionHandler.asserted( m_DocumentOpen, UtilResource.getString( "ERROR_NO_OPEN_DOCUMENT" ) );

        // Listeners hear only real changes: calling setModified(true) twice fires one
        // documentModified event.
        if ( m_Modified != isModified )
        {
           m_Modified = isModified;

           fireDocumentModified( m_DocumentFile, isModified );
        }
    }

    public static boolean isModified()
    {
       return m_Modified;
    }

    /**
     * DESCRIPTION:
     * Returns the name of the jar file the class was loaded
     * from, or "." if it was not loaded from a jar.
     *
     * PARAMETERS:
     * clazz - the class to look up.
     *
     * RETURNS:
     * String -
     *
     */
    public static String getJarPath(Class clazz)
    {
        // Turns the class name into its resource path, for example "a.b.C" becomes "a/b/C.class",
        // so the class loader can find the class file's URL.
        StringBuffer    tmp = new StringBuffer(clazz.getName());
        for(int i = 0; i < tmp.length(); i++)
        {
            if(tmp.charAt(i) == '.')
            {
                tmp.setCharAt(i, '/');
            }
        }
        tmp.append(".class");

        URL url = clazz.getClassLoader().getResource(tmp.toString());
        String tmpStr = url.toString();
        // Keeps the text between "file:/" and the resource path, dropping the leading '/';
        // "jar:file:/opt/app.jar!/a/b/C.class" gives "opt/app.jar!/".
        tmpStr = tmpStr.substring(tmpStr.indexOf("file:/") + "file:/".length(),
            tmpStr.indexOf(tmp.toString()));

        int n = tmpStr.lastIndexOf(".jar!/");
        if(n != -1)
        {
            // For "opt/app.jar!/", n is 7 and the last '/' before it is at 3, so the substring
            // from 4 to 11 is "app.jar".
            tmpStr = tmpStr.substring(tmpStr.lastIndexOf('/', n) + 1, n + ".jar".length());
        }
        else
        {
            // A URL without ".jar!/" means the class came from a directory, reported as ".".
            tmpStr = ".";
        }

        System.out.println("getJarPath - " + tmpStr);
        return tmpStr;
    }

    /**
     * DESCRIPTION:
     * Returns the directory the class (or the jar containing
     * it) was loaded from.
     *
     * PARAMETERS:
     * clazz - the class to look up.
     *
     * RETURNS:
     * String -
     *
     */
    public static String getLoadPath(Class clazz)
    {
        StringBuffer    tmp = new StringBuffer(clazz.getName());

        for(int i = 0; i < tmp.length(); i++)
        {
            if(tmp.charAt(i) == '.')
            {
                tmp.setCharAt(i, '/');
            }
        }
        tmp.append(".class");

        URL url = clazz.getClassLoader().getResource(tmp.toString());
        String tmpStr = url.toExternalForm();
        // The '/' after "file:" is kept, so "file:/opt/classes/a/b/C.class" gives "/opt/classes/"
        // and a jar URL gives "/opt/app.jar!/".
        tmpStr = tmpStr.substring(tmpStr.indexOf("file:/") + "file:".length(),
            tmpStr.indexOf(tmp.toString()));
        int n = tmpStr.lastIndexOf(".jar!/");
        if(n > -1)
        {
            // Drops the jar name and its preceding '/'. "/opt/app.jar!/" becomes "/opt".
            tmpStr = tmpStr.substring(0, tmpStr.lastIndexOf('/', n));
        }
        // Only encoded spaces are decoded; any other percent escapes stay in the path.
        tmpStr = tmpStr.replaceAll("%20", " ");
        return(tmpStr);
    }

    /**
     * The words of an exec pattern, each formatted on its own with MessageFormat, so that an
     * argument holding spaces stays one word of the command.
     */
    public static String[] formatCommand(String pattern, Object[] arguments)
    {
        // Splits before formatting, so pattern "run {0} -f {1}" with arguments "my file" and "x"
        // gives the words run, "my file", -f and x. A blank pattern gives a single empty word.
        String[]    words = pattern.trim().split("\\s+");
        for (int i = 0; i < words.length; i++)
        {
            words[i] = MessageFormat.format(words[i], arguments);
        }
        return words;
    }


    public static NewDocumentAction getNewDocumentAction()
    {
        return m_NewDocumentAction;
    }

    public static void setNewDocumentAction( NewDocumentAction newDocumentAction )
    {
        // Allows setting when no action is registered yet, or clearing with null; replacing one
        // registered action with another fails the assertion, so at most one of each kind is held.
        ExceptionHandler.asserted( ( ( m_NewDocumentAction == null ) || ( newDocumentAction == null ) ),
                                   UtilResource.getString( "ERROR_ONE_NEW_DOC_ACTION" ) );

        m_NewDocumentAction = newDocumentAction;
    }

    public static CloseDocumentAction getCloseDocumentAction()
    {
        return m_CloseDocumentAction;
    }

    public static void setCloseDocumentAction( CloseDocumentAction closeDocumentAction )
    {
        // Same one-instance rule as the other action setters: clear with null before registering a
        // different close action.
        ExceptionHandler.asserted( ( ( m_CloseDocumentAction == null ) || ( closeDocumentAction == null ) ),
                                   UtilResource.getString( "ERROR_ONE_CLOSE_DOC_ACTION" ) );

        m_CloseDocumentAction = closeDocumentAction;
    }

    public static OpenDocumentAction getOpenDocumentAction()
    {
        return m_OpenDocumentAction;
    }

    public static void setOpenDocumentAction( OpenDocumentAction openDocumentAction )
    {
        ExceptionHandler.asserted( ( ( m_OpenDocumentAction == null ) || ( openDocumentAction == null ) ),
                                   UtilResource.getString( "ERROR_ONE_OPEN_DOC_ACTION" ) );

        m_OpenDocumentAction = openDocumentAction;
    }

    public static SaveDocumentAction getSaveDocumentAction()
    {
        return m_SaveDocumentAction;
    }

    public static void setSaveDocumentAction( SaveDocumentAction saveDocumentAction )
    {
        ExceptionHandler.asserted( ( ( m_SaveDocumentAction == null ) || ( saveDocumentAction == null ) ),
                                   UtilResource.getString( "ERROR_ONE_SAVE_DOC_ACTION" ) );

        m_SaveDocumentAction = saveDocumentAction;
    }

    public static SaveAsDocumentAction getSaveAsDocumentAction()
    {
        return m_SaveAsDocumentAction;
    }

    public static void setSaveAsDocumentAction( SaveAsDocumentAction saveAsDocumentAction )
    {
        ExceptionHandler.asserted( ( ( m_SaveAsDocumentAction == null ) || ( saveAsDocumentAction == null ) ),
                                   UtilResource.getString( "ERROR_ONE_SAVE_AS_DOC_ACTION" ) );

        m_SaveAsDocumentAction = saveAsDocumentAction;
    }

    public static File getDocumentFile()
    {
       return m_DocumentFile;
    }

    protected static String getDocumentBaseFileName()
    {
        // Strips the text after the last '.', so "config.xml" gives "config" and "a.b.xml" gives
        // "a.b". The document file must be set and its name must contain a '.', otherwise getName
        // or substring throws.
        return getDocumentFile().getName().substring(0, getDocumentFile().getName().lastIndexOf('.'));
    }

    /**
     * An instance method, but it writes the static field, so it changes the file for every action;
     * newDocument passes null for an unsaved document.
     */
    protected void setDocumentFile( File documentFile )
    {
       m_DocumentFile = documentFile;
    }

    /**
     * Reads the shared static flag, so every action instance gives the same answer.
     */
    public boolean isDocumentOpen()
    {
        return m_DocumentOpen;
    }

    protected static void setDocumentOpen( boolean documentOpen )
    {
        m_DocumentOpen = documentOpen;
    }

    /**
     * Duplicates are not checked: a listener added twice is notified twice, and each
     * removeDocumentListener call removes only one of its entries.
     */
    public static synchronized void addDocumentListener( DocumentListener documentListener )
    {
        if ( m_DocumentListenerList == null )
        {
           m_DocumentListenerList = new ArrayList();
        }

        m_DocumentListenerList.add( documentListener );
    }

    public static synchronized void removeDocumentListener( DocumentListener documentListener )
    {
        if ( m_DocumentListenerList != null )
        {
           m_DocumentListenerList.remove( documentListener );
        }
    }

    protected static void fireDocumentOpened( File documentFile )
    {
        if ( m_DocumentListenerList == null )
        {
           return;
        }

        // Iterates over a copy, so a listener that adds or removes listeners while handling the
        // event does not disturb this loop.
        ArrayList  list = (ArrayList)m_DocumentListenerList.clone();

        for ( int x=0; x < list.size(); x++ )
        {
            ( (DocumentListener)list.get( x ) ).documentOpened( documentFile );
        }
    }

    protected static void fireDocumentSaved( File documentFile )
    {
        if ( m_DocumentListenerList == null )
        {
           return;
        }

        ArrayList  list = (ArrayList)m_DocumentListenerList.clone();

        for ( int x=0; x < list.size(); x++ )
        {
            ( (DocumentListener)list.get( x ) ).documentSaved( documentFile );
        }
    }

    protected static void fireDocumentSavedAs( File documentFile )
    {
        if ( m_DocumentListenerList == null )
        {
           return;
        }

        ArrayList  list = (ArrayList)m_DocumentListenerList.clone();

        for ( int x=0; x < list.size(); x++ )
        {
            ( (DocumentListener)list.get( x ) ).documentSavedAs( documentFile );
        }
    }

    protected static void fireDocumentClosed( File documentFile )
    {
        if ( m_DocumentListenerList == null )
        {
           return;
        }

        ArrayList  list = (ArrayList)m_DocumentListenerList.clone();

        for ( int x=0; x < list.size(); x++ )
        {
            ( (DocumentListener)list.get( x ) ).documentClosed( documentFile );
        }
    }

    /**
     * Called by setModified only when the flag actually flips; it passes the current file, which
     * is null for a new document.
     */
    protected static void fireDocumentModified( File   documentFile,
                                                boolean  isModified )
    {
        if ( m_DocumentListenerList == null )
        {
           return;
        }

        ArrayList  list = (ArrayList)m_DocumentListenerList.clone();

        for ( int x=0; x < list.size(); x++ )
        {
            ( (DocumentListener)list.get( x ) ).documentModified( documentFile, isModified );
        }
    }
}
