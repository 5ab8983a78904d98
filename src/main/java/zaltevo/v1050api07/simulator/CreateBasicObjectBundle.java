package zaltevo.v1050api07.simulator;
import zaltevo.v1050api07.symbol.LockKeyIDRef;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.ObjectBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

// Builds a simulated storage array object graph and writes it, together with
// its MEL entries, to a file.
public class CreateBasicObjectBundle {

  protected static int NUMBER_OF_DRIVES_TRAY0 = 10;
  protected static int NUMBER_OF_DRIVES_TRAY1 = 9;
  protected final static int MAX_HOT_SPARES = 15;
  private static int NUMBER_OF_MAX_LIMIT = 1000;
  protected static int MAX_CACHE_MEMORY_SIZE = 512 * 1024;

  private static int LOCKKEY_RANDOM_BYTES = 16;
  private static int WWN_BYTES = 16;

  protected String m_BundleFileName = "BasicGraph.dat";

  protected int m_IPAddress = 167813468;
  protected int m_GatewayAddress = 167813626;

  protected int m_UniqueHandleInteger = 0xC00000;

  protected RefGenerator m_RefGenerator = new RefGenerator(2143658709213L);

  /**
   * Field initializers run in textual order, so m_RefGenerator is already set here; placing this
   * line above it would pass null.
   */
  protected SPoolServices m_SpoolServices = new SPoolServices(m_RefGenerator);

  protected ObjectBundle m_FakeObjectBundle = null;

  protected MelEntryList m_MelEntries = null;
  protected BundleManager m_BundleManager = null;

  protected ChangeManager m_ChangeManager = null;

  protected DriveManager m_DriveManager = null;

  protected SnapshotManager m_SnapshotManager;

  protected VolumeManager m_VolumeManager;
  protected VolumeCandidateManager m_VolumeCandidateManager;
  protected VolGroupManager m_VolGroupManager;

  protected Vector m_Fans = new Vector();
  protected Vector m_Batterys = new Vector();
  protected Vector m_PowerSupplys = new Vector();
  protected Vector m_ThermalSensors = new Vector();
  protected Vector m_Esms = new Vector();
  protected Vector m_Upss = new Vector();
  protected Vector m_Alarms = new Vector();
  protected Vector m_HostBoards = new Vector();
  protected Vector m_Minihubs = new Vector();
  protected Vector m_Gbics = new Vector();
  protected Vector m_Sfps = new Vector();
  protected Vector m_InterconnectCRUs = new Vector();
  protected Vector m_SupportCRUs = new Vector();
  protected Vector m_SasExpanders = new Vector();
  protected boolean m_CreateXBBFailure = false;
  protected boolean m_TrayLockOut = false;
  protected boolean m_ControllerSuspended = false;
  protected boolean m_ControllerMiswireAllowed = false;

  final static int[] m_CacheBlockSizes = { 4 * 1024, 8 * 1024, 16 * 1024, 32 * 1024 };
  final static int[] m_SegmentSizes = { 8 * 1024, 16 * 1024, 32 * 1024, 64 * 1024, 128 * 1024, 256 * 1024 };

  protected String m_ArrayName = "Simulator (YumaXBB)";
  protected String m_DriveManufacturer = "SEAGATE";
  protected String m_VendorName = "Engenio";
  protected String m_DriveID = "ST118273FSUM18G";

  protected int m_UniqueSequenceNumber = 1;

  protected boolean m_IsRAID6Supported = false;

  protected LockKeyIDRef m_EmptyLockKeyID;
  protected boolean m_IsFDESupported = false;

  public static void main(
                          String[] args )
  {
    CreateBasicObjectBundle creater = new CreateBasicObjectBundle();
    System.out.println("CreateBasicObjectBundle - creating object graph.");
    // The graph has to be built before writing, or the file gets a null bundle.
    creater.buildObjectBundle();
    System.out.println("CreateBasicObjectBundle - writing graph to file " + creater.m_BundleFileName);
    creater.writeBundleToFile(creater.m_BundleFileName);
    System.out.println("CreateBasicObjectBundle - done.\n\n");
  }


  /**
   * Returns null until buildObjectBundle has run.
   */
  public ObjectBundle getObjectBundle()
  {
    return m_FakeObjectBundle;
  }

  protected void writeBundleToFile(
                                   String bundleFileName )
  {
    ObjectOutputStream oStream = null;
    File bundleFile = new File(bundleFileName);
    try {
      oStream = new ObjectOutputStream(new FileOutputStream(bundleFile));

      writeBundleToFile(oStream);

      // The close call is skipped if writing throws.
      oStream.close();
    } catch (IOException ioe) {
      // The IOException is only reported on the console and not rethrown, so main still goes on to
      // print "done".
      System.out.println("CreateBasicObjectBundle - Error writing the data to file " + bundleFile.getName() + "!!!!");
    }
  }

  /**
   * Objects go to the stream in a fixed order, the bundle first and then the MEL list, so anything
   * reading the file must read them back in that same order.
   */
  protected void writeBundleToFile(
                                   ObjectOutputStream oStream ) throws IOException
  {
    // The bundle is written as it is, which is null if buildObjectBundle has not run.
    oStream.writeObject(m_FakeObjectBundle);

    // A missing MEL list becomes an empty one, so the second object written is never null; the
    // field keeps the new list afterwards.
    if (m_MelEntries == null) {
      m_MelEntries = new MelEntryList();
    }
    oStream.writeObject(m_MelEntries);
  }

}
