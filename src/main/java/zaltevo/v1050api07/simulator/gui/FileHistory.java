package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.util.DocumentListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * FileHistory, a class to contain a list of recently used File objects, allow
 * the history list to be preserved between sessions, and allow easy access to
 * the list members using a menu.
 */
public abstract class FileHistory implements ActionListener, DocumentListener
{
    // Default maximum length of the History list.  This value may be
    // overridden by setting the ListMax value in the constructor.
    private static final int DEFAULT_MAX_HISTORY = 10;

    // The highest array size that the history list must have;  the list may
    // have fewer items in it at any given time.
    private int m_ListMax;

    // Maintains the instance of the FileHistory object that was most
    // recently created
    private static FileHistory defaultFileHistory;
    
    // The JMenu object that is the visible list of the current history elements
    private JMenu m_Menu = null;
    
    // The index within the JMenu at which we should start adding the history
    // elements.
    private int m_MenuIndex = 0;
    
    // The History list that maintains the File objects.
    private HistoryArrayList m_History;
    
    // The path to the file in which we save history across reloads of the app.
    private String m_HistoryPath;

    /**
     * Constructor maintaining the default length of the
     * history list.
     */ 
    public FileHistory()
    {
        this(DEFAULT_MAX_HISTORY);
    }

    /**
     * Constructor setting the desired maximum length
     * of the history list.
     */ 
    public FileHistory(int max)
    {
        m_ListMax = max;
        // Every construction replaces the static default, so getDefaultFileHistory returns the
        // instance created or set most recently.
        setDefaultFileHistory(this);
    }

    /**
     * Constructor setting the desired maximum length of the history list and
     * specifying the JMenu in which to add the history list.
     */ 
    public FileHistory(JMenu aMenu, int index, int max)
    {
        this(max);
        setMenu(aMenu, index);
    }

    /**
     * Returns null until an instance has been constructed or set.
     */
    public static FileHistory getDefaultFileHistory()
    {
        return defaultFileHistory;
    }

    
    public static void setDefaultFileHistory(FileHistory history)
    {
        defaultFileHistory = history;
    }

    /**
     * Indicate the menu and index where the history should be added.
     * @param aMenu - the JMenu that will hold the new entries.
     * @param index - the index within aMenu at which the FileHistory elements
     * will be inserted as JMenuItem objects.
     */ 
    public void setMenu(JMenu aMenu, int index)
    {
        // Only records where entries go; nothing is added to the menu until addMenuItems, insert
        // or open runs.
        m_Menu = aMenu;
        m_MenuIndex = index;
    }

    /**
     * Indicate the menu and index where the history should be added and actually
     * add the menu items.
     * @param aMenu - the JMenu that will hold the new entries.
     * @param index - the index within aMenu at which the FileHistory elements
     * will be inserted as JMenuItem objects.
     */ 
    public void addMenuItems(JMenu aMenu, int index)
    {
        setMenu(aMenu, index);
        addMenuItems();
    }
    
    /**
     * Add menu items for the history list if a JMenu has been specified and if
     * there are elements in the History list.
     */ 
    protected void addMenuItems()
    {
        // Menu layout: entries sit at m_MenuIndex..m_MenuIndex+size-1 and the single separator
        // comes right after them. Example: index 3 and two files give entries at 3 and 4 and the
        // separator at 5. The separator is inserted first, and each entry added at its index
        // pushes it down.
        if ((m_Menu != null) && (m_History != null) && (m_History.size() > 0))
        {
            m_Menu.insertSeparator(m_MenuIndex);
            // Ascending order puts each entry straight into its final slot, i+m_MenuIndex.
            for (int i = 0; i < m_History.size(); i++)
                addMenuItem(i);
        }
    }

    /**
     * Add a History list entry as a menu item.
     * @param index - index within m_History at which to use the File to
     * add a JMenuItem.
     */ 
    protected void addMenuItem(int index)
    {
        // The item label comes from the File, so the list must not hold nulls; insert never stores
        // one.
        FileMenuItem fileMenuItem = new FileMenuItem((File)m_History.get(index));
        
        // An entry at or past m_ListMax is logged and left off the menu. open trims the list
        // beforehand, so the entries it loads stay under the limit.
        if (index < m_ListMax)
        {    
            fileMenuItem.addActionListener(this);
            m_Menu.add(fileMenuItem, index+m_MenuIndex);
        }
        else
            System.err.println("addMenuItem - index exceeded list maximum.");        
    }

    /**
     * Add a file to the head of the History list.  If the File already exists
     * in the list, remove it before adding it to the list.  Remove the
     * bottom element of the list if the list will grow too large by the addition
     * of the new element.
     * @param file - File to add to the list.
     */
    public void insert(File file)
    {
        if (m_History == null)
            m_History = new HistoryArrayList();
        
        // If the file is already in the list, remove it so that it is
        // moved to the top.
        if (m_History.indexOf(file) >= 0)
            remove(file);

        // A null file leaves the history unchanged.
        if (file != null)
        {
            // if file is the first to enter the history list, insert the
            // initial separator.
            if ((m_History.size() == 0) && (m_Menu != null))
                m_Menu.insertSeparator(m_MenuIndex);

            // Add the new element to the list and update the menu.
            m_History.add(0, file);
            // The list can briefly hold m_ListMax+1 entries. removeExtra then drops the tail entry
            // and its menu item.
            if (m_Menu != null)
                addMenuItem(0);

            // If the history is too long, remove the extra elements
            removeExtra(true);
        }
    }
    
    /**
     * Remove the specified file from the History list.
     * @param file - File to remove from the list.
     */ 
    public void remove(File file)
    {
        // The list must exist before this runs: insert or open creates it.
        int i = m_History.indexOf(file);
        if (i >= 0)
        {
            m_History.remove(i);
            if (m_Menu != null)
                m_Menu.remove(i+m_MenuIndex);
            
            // If we removed the last item in the list, remove the single separator
            // element.
            if ((m_History.size() == 0) && (m_Menu != null))
                m_Menu.remove(m_MenuIndex);
        }
        else
            System.err.println("remove - A file not in the file history was removed.");        
    }

    /**
     * Returns the path to a file within the user's home directory
     * where the file history is stored.
     * 
     * @return The String containing the path.
     */
    protected String getHistoryPreferencesPath()
    {
       // Gives "<user home>/.FileHistory.cfg". Subclasses can override this to keep separate
       // histories.
       return  System.getProperty("user.home") + 
                System.getProperty("file.separator") +
                ".FileHistory.cfg";
    }

    
    /**
     * Remove elements from the end of the History list if the List length
     * exceeds the list maximum.  Update the menu, if necessary.
     * @param updateMenu - whether the removed elements are also removed from the menu.
     */ 
    private void removeExtra(boolean updateMenu)
    {
        int origSize = 0;
        if (m_History != null)
            origSize = m_History.size();
            
        // Example: 12 entries with a maximum of 10 removes list positions 10 and 11 and the two
        // matching menu items.
        if (origSize > m_ListMax)
        {
            // removeRange excludes toIdx, so positions m_ListMax through size-1 are dropped.
            m_History.removeRange(m_ListMax, m_History.size());
            if (updateMenu && (m_Menu != null))
            {
                // Removing from the highest index down keeps the positions still to be removed
                // from shifting.
                for(int i = (origSize-1); i >= m_ListMax; i--)
                    m_Menu.remove(i+m_MenuIndex);
            }
        }
    }

    /**
     * Open the file containing the history list and store the list as the m_History
     * HistoryArrayList.  If the file doesn't exist, then create an empty m_History
     * ArrayList.  Then, if a Menu is assigned to store the MenuItems, add the
     * MenuItems to the menu.
     */ 
    public void open()
    {
       // save() writes to this path, so open() must run before save().
       m_HistoryPath = getHistoryPreferencesPath();
       
      /* Check to see if the file history preferences file exists.  If
        * it does, open the file, and populate the arraylist with the old history.
        */
       if ((new File(m_HistoryPath)).exists())
       {
           try
           {
               //  Open the file to read the previously set history lists.
               FileInputStream fis = new FileInputStream(m_HistoryPath);
               try
               {
               ObjectInputStream ois = new ObjectInputStream(fis);
    
               // The file must hold a serialized HistoryArrayList. Any other class fails the cast
               // and is handled below like a read error.
               m_History = (HistoryArrayList)
               ois.readObject();
               
               ois.close();
               }
               finally
               {
               fis.close();
               }
               
               // Trims a list saved under a larger maximum. The menu is left alone because its
               // items are added only on the next line.
               removeExtra(false);
               addMenuItems();
           }
           catch (Exception ex)
           {
               System.err.println("open - File history preferences could not be opened. " + ex);
               ex.printStackTrace();
               
               // If we could not read the file, clear and create a new ArrayList
               // for use in the file history.
               m_History = new HistoryArrayList();
           }
       }
       else
           m_History = new HistoryArrayList();  // Create a new ArrayList for use
                                                // in the file history.
    }

    /**
     * Store the current list of file history File objects from the m_History
     * object in the history preferences file.
     */ 
    public void save()
    {
        try
        {   
            // Replaces the whole file with the current list.
            FileOutputStream fos = new FileOutputStream(m_HistoryPath);
            try
            {
            ObjectOutputStream  oos = new ObjectOutputStream(fos);

            // Write the file history to the file.
            oos.writeObject(m_History);

            // Flush the output stream, then close the file.
            oos.flush();
            oos.close();
            }
            finally
            {
            fos.close();
            }

        }
        catch (Exception ex)
        {
            System.err.println("Trouble saving EFileChooser directories: " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Generic actionPerformed method for acting on clicks within the File History menu.
     * The click of a menu item calls openFile with the item's File.
     * @param e - the event whose source is the clicked FileMenuItem.
     */ 
    public void actionPerformed( ActionEvent e )
    {
        // This listener is registered only on FileMenuItem objects (in addMenuItem), so the cast
        // holds for events from the history menu.
        FileMenuItem menuItem = (FileMenuItem)(e.getSource());
        openFile(menuItem.getFile());
    }

    /**
     * This method is implemented by subclasses - typically to open a file or stream and
     * display it.
     */ 
    protected abstract void openFile(File file);

    
    /**
     * An extension of JMenuItem to allow us to associate a File type with
     * the text of the menu item.
     */ 
    protected static class FileMenuItem extends JMenuItem
    {
        File m_File;
        
        FileMenuItem(File file)
        {
            // The menu shows only the file name. Files with the same name in different directories
            // appear identical.
            super(file.getName());
            m_File = file;
        }
        
        public File getFile()
        {
            return m_File;
        }
    }

    
    /**
     * An extension of ArrayList to expose the protected removeRange method.
     */
    protected static class HistoryArrayList extends ArrayList 
    {
        /**
         * Widened to public so removeExtra can drop the tail of the list in one call.
         */
        public void removeRange(int frIdx, int toIdx)
        {
            super.removeRange(frIdx, toIdx);
        }
    }
}
