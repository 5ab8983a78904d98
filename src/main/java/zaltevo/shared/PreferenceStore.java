package zaltevo.shared;

import zaltevo.trace.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's preferences (last folders, per-array settings), kept as serialized objects in the
 * file "preferences.dat" of the user's data folder: the folder named by the system property
 * zaltevo.datadir, or the user's home folder when it is unset. Every change is written at once.
 */
public class PreferenceStore
{
   private static final String FILE_NAME = "preferences.dat";

   private static PreferenceStore m_Instance;

   private File m_File;
   private Map m_Values = new HashMap();

   private PreferenceStore(File file)
   {
      m_File = file;
      if (m_File.exists())
      {
         try
         {
            FileInputStream fileIn = new FileInputStream(m_File);
            try
            {
               ObjectInputStream in = new ObjectInputStream(fileIn);
               m_Values = (Map) in.readObject();
            }
            finally
            {
               fileIn.close();
            }
         }
         catch (Exception e)
         {
            // An unreadable file is replaced by the next change.
            Trace.printStackTrace(79, e);
         }
      }
   }

   /**
    * The store of this user, read from the data folder on first use.
    */
   public static synchronized PreferenceStore getInstance()
   {
      if (m_Instance == null)
      {
         String folder = System.getProperty("zaltevo.datadir", System.getProperty("user.home"));
         m_Instance = new PreferenceStore(new File(folder, FILE_NAME));
      }
      return m_Instance;
   }

   /**
    * @return  The value stored under the key, or null if none.
    */
   public synchronized Object get(String key)
   {
      return m_Values.get(key);
   }

   /**
    * Stores a value (a File, String, Boolean or other serializable object) and saves the store.
    */
   public synchronized void put(String key, Object value)
   {
      m_Values.put(key, value);
      save();
   }

   /**
    * @param worldWideName  The storage array the preference belongs to.
    * @return  The value stored for that array under the key, or null if none.
    */
   public static Object getArrayPreference(byte[] worldWideName, String key)
   {
      return getInstance().get(getArrayKey(worldWideName, key));
   }

   /**
    * Stores a value for one storage array and saves the store.
    */
   public static void putArrayPreference(byte[] worldWideName, String key, Serializable value)
   {
      getInstance().put(getArrayKey(worldWideName, key), value);
   }

   private static String getArrayKey(byte[] worldWideName, String key)
   {
      return BytesToHexString.getHexString(worldWideName) + "." + key;
   }

   private void save()
   {
      try
      {
         ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(m_File));
         try
         {
            out.writeObject(m_Values);
         }
         finally
         {
            out.close();
         }
      }
      catch (IOException e)
      {
         Trace.printStackTrace(79, e);
      }
   }
}
