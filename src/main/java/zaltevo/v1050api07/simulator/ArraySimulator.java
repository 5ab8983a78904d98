package zaltevo.v1050api07.simulator;

import zaltevo.services.simulator.SimServiceBroker;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCCallMsg;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.RPCMsg;
import zaltevo.v1050api07.jrpc.RPCOpaqueAuth;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDRMessageIOV;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;
import zaltevo.v1050api07.symbol.ChangeState;
import zaltevo.v1050api07.symbol.ChannelDiagResultsReturned;
import zaltevo.v1050api07.symbol.DriveChannel;
import zaltevo.v1050api07.symbol.DriveDownloadSet;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.FreeExtentRef;
import zaltevo.v1050api07.symbol.LockKeyIDRef;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.MelExtent;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PRegistrationList;
import zaltevo.v1050api07.symbol.RLSResults;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.ReturnCodeWithOpaqueData;
import zaltevo.v1050api07.symbol.ReturnCodeWithRef;
import zaltevo.v1050api07.symbol.SAIdentifier;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.SYMbolAuthGenerator;
import zaltevo.v1050api07.symbol.SYMbolAuthentication;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.SasStatisticsReturned;
import zaltevo.v1050api07.symbol.SocStatistics;
import zaltevo.v1050api07.symbol.TrayRefList;
import zaltevo.v1050api07.symbol.UnreadableSectorTableEntry;
import zaltevo.v1050api07.symbol.UnreadableSectorTableInfo;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class ArraySimulator extends SYMbolAPIServerV1Base
   implements SimulatorInterface
{
   // map all possible component type enumerations to their index in consecutive order
   private static final int[] COMPONENT_TYPE_ENUMS ={0 , 1 , 2 , 3 , 4 , 5 ,
                                                     6 , 7 , 8 , 9 , 10, 11,
                                                     12, 13, 14, 15, 16, 17,
                                                     18, 19};

   private static final int NUM_RECORD_TYPE          = 3;
   private static final int MAX_UNREADABLE_SECTOR    = 1000;
   private static final int MAX_PHYSICAL_DRIVE_TYPE  = 5;

   /**
    * Durations in milliseconds; for example, TWO_SECONDS is 2000.
    */
   private static final int ONE_TENTH_SECOND =  100;
   private static final int HALF_SECOND      =  500;
   private static final int TWO_SECONDS      = 2000;
   private static final int THREE_SECONDS    = 3000;
   private static final int FIVE_SECONDS     = 5000;
   private static final int TEN_SECONDS      =10000;
   private static final int TWENTY_SECONDS   =20000;
   private static final int THIRTY_SECONDS   =30000;
   private static final int MINUTES_PER_HOUR = 60;
   private static final int SECONDS_PER_DAY  = 86400; // seconds per 24 hours period
   public static final int KBS_PER_MEGABYTE  = 1024;
   public static final int BYTES_PER_MEGABYTE= 1048576;
   public static final int SIZE_OF_RVM_REPOSITORY  = 256 ;

   // password checked when authenticating calls
   private String m_Password = "";

   // common return codes
   static ReturnCode       m_GoodReturnCode     = null;
   static ReturnCode       m_BackgroundReturnCode     = null;
   static ReturnCode       m_FailedReturnCode = null;
   static ReturnCode       m_VolumeBusyReturnCode       = null;
   static ReturnCodeWithRef       m_GoodReturnCodeWithRef     = null;
   static final DriveRef    m_NullDriveRef  =
                         new DriveRef();
   static final VolumeGroupRef    m_NullGroupRef  =
                         new VolumeGroupRef();
   static final FreeExtentRef    m_NullFreeExtentRef  =
                         new FreeExtentRef();

   private static boolean m_PrivateMode = false;

   // change state indicator
   ChangeState m_ChangeState;

   // internal objects

   ObjectBundle m_FakeObjectBundle;
   private Hashtable m_ControllerRefTable = new Hashtable();

   // Hardware
   private InetAddress m_LocalInetAddress;

   // MEL data
   MelExtent  m_MelExtent = null;
   MelEntryList m_MelEntryList = null;

   // Thread List
   Vector m_ThreadList = new Vector(0);

   // client names
   private Hashtable m_ClientNames = new Hashtable();

   /**
    * The same generator is passed to pool services and the managers.
    */
   private RefGenerator    m_RefGenerator = new RefGenerator(2345678901231l);
   private SPoolServices   m_SpoolServices = new SPoolServices(m_RefGenerator);

   // simulate reboot after call
   boolean m_SimulateReboot = false;

   // fail all commands for the controller
   boolean m_IsFailCommands = false;

   // RLS results
   private RLSResults m_RLSResult = null;

   //SoC Statistics
   private SocStatistics[] m_SocStatistics = null;

   // the managers
   BundleManager           m_BundleManager = null;
   DriveManager            m_DriveManager = null;
   VolumeManager           m_VolumeManager = null;
   VolGroupManager         m_VolGroupManager = null;
   SnapshotManager         m_SnapshotManager = null;
   VolumeCandidateManager  m_VolumeCandidateManager = null;
   ChangeManager           m_ChangeManager = null;
   VolumeActionListener    m_DefaultActionListener = null;

   TrayRefList m_TrayRefList = new TrayRefList();

   // psycho config gen
   protected Thread       m_PsychoConfigGen;
   private boolean        m_ShouldPsychoThreadRun;
   protected static int          m_PsychoSleepMils = 100;

   // fixed return codes for authentication errors
   private ReturnCode     m_RetCodeAuthFailParam = new ReturnCode(29);
   private ReturnCodeWithRef m_RetCodeAuthFailParamWithRef;
   private ReturnCodeWithOpaqueData m_RetCodeAuthFailParamWithOpaque;
   private ReturnCode     m_RetCodeAuthFailPassword  = new ReturnCode(30);

   // null RPC auth
   private RPCOpaqueAuth  m_NullVerifier = null;

   // simulator frontend
   private SimulatorFrontEnd m_SimFrontEnd = null;

   // variables to save object bundle related properties sent by simulator agent
   private static String m_FileName = "BasicGraph.dat";
   private byte[] m_SAId;

   // To inform that all files for firmware download received successfully
   private boolean m_OneFileReceivedForFwDownload = false;
   private byte[] m_FirmwareVersionForDownload;
   // members to simulate get progress
   private UnreadableSectorTableEntry[] m_UnreadableSectorTableEntries;
   private UnreadableSectorTableInfo m_UnreadableSectorTableInfo;
   private int m_GetProgressTimes = 0;

   // members to simulate fw upgrade set
   private DriveDownloadSet[] m_DriveDownloadSets = null;

   // Hash Table represents Drive and SetID
   private Hashtable m_DriveAndSetIDHashTable = new Hashtable();
   // Hash Table represents SetID and FWVersion
   private Hashtable m_SetIDFWVersionHashTable = new Hashtable();
   // represents firmware version of the drive download set
   private String m_NewDriveFWVersion ="";

   private boolean m_IsDriveFirmwareDownloadStopped = false;
   

   // drive channels of the array
   private DriveChannel[] m_CumulativeDriveChannels;
   private int m_CommCheckRunCount = 0 ;
   private PRegistrationList m_PRegistrationList = new PRegistrationList();

   // resource strings to display with events
   private Resource m_Resource;

   private boolean m_isFirstShowEnclosuresPage81 = true;
   private boolean m_isFirstShowEnclosures = true;

   /* Management Class client records */
   private List[] m_MgmtClientRecords = new List[NUM_RECORD_TYPE];


   private int m_SocRecCount = 0;

   /* ----------------------------- Standalone connection GUI ----------------------------------------------- */
   private boolean m_IsStandAlone = false;
   /* ----------------------------- Standalone connection GUI ----------------------------------------------- */

   /* ----------------------------- channel diagnostic mode----------------------------------------------- */
   private boolean m_IsChannelDiagnosticsRunning = false;
   private ChannelDiagResultsReturned m_ChannelDiagResultsReturned = new ChannelDiagResultsReturned();
   /* ----------------------------- end change for channel diagnostic mode----------------------------------------------- */

   /* ----------------------------- Time for SAS Error Stats ----------------------------------------------- */
   private SasStatisticsReturned m_SasStatisticsReturned = null;
   private long m_lBaseTimeForSasStatistics = 0; // in milli-seconds
   /* ----------------------------- Time for SAS Error Stats ----------------------------------------------- */

   // debug commands
   private Hashtable m_ListOfDebugCommands = new Hashtable();

   // Feature delivery
   private LockKeyIDRef m_LockKeyIDRef = null;
   private byte[] m_LockKey = null;
   private LockKeyIDRef m_PendingLockKeyIDRef = null;
   private byte[] m_PendingLockKey = null;
   private boolean m_isImportKeyAlwaysSuccess = true;

   public ArraySimulator() throws IOException, RPCError
   {
      super();

      SYMbolRef m_tempRef;
      try
      {
         m_LocalInetAddress = InetAddress.getLocalHost();
      }
      catch (UnknownHostException e)
      {
         m_LocalInetAddress = null;
      }

      m_tempRef = new SYMbolRef();
      // Null refs use an all-zero 20-byte token. The static null refs are shared by all instances
      // and are reset on each construction.
      m_tempRef.setRefToken(new byte[20]);
      m_NullDriveRef.setRefToken(new byte[20]);
      m_NullGroupRef.setRefToken(new byte[20]);
      m_NullFreeExtentRef.setRefToken(new byte[20]);


      // initialize return codes
      m_GoodReturnCode = new ReturnCode();
      // processCall treats value 1 as the front end allowing the command.
      m_GoodReturnCode.setValue(1);

      m_GoodReturnCodeWithRef = new ReturnCodeWithRef();
      m_GoodReturnCodeWithRef.setReturnCode(m_GoodReturnCode);
      m_GoodReturnCodeWithRef.setRef(null);

      m_BackgroundReturnCode = new ReturnCode();
      m_BackgroundReturnCode.setValue(14);

      m_FailedReturnCode = new ReturnCode();
      m_FailedReturnCode.setValue(2);

      m_VolumeBusyReturnCode = new ReturnCode();
      m_VolumeBusyReturnCode.setValue(21);

      m_RetCodeAuthFailParamWithRef = new ReturnCodeWithRef();
      m_RetCodeAuthFailParamWithRef.setReturnCode(m_RetCodeAuthFailParam);
      // The parameter-failure reply with a ref carries the zero-token ref built above rather than
      // null.
      m_RetCodeAuthFailParamWithRef.setRef(m_tempRef);

      m_RetCodeAuthFailParamWithOpaque = new ReturnCodeWithOpaqueData();
      m_RetCodeAuthFailParamWithOpaque.setReturnCode(m_RetCodeAuthFailParam);
      m_RetCodeAuthFailParamWithOpaque.setData(new byte[0]);

      // change state indicator
      m_ChangeState = new ChangeState();
      // The config generation starts at the current time in milliseconds. Clients must echo it in
      // their credentials.
      m_ChangeState.setConfigGeneration(new Date().getTime());
      m_ChangeState.setLastCriticalMelSeqNumber(0L);

      m_Resource = new Resource(
         "devmgr/v1050api07/simulator/SimulatorStrings");

      // Mgmt Class client records
      for (int n = 0; n < m_MgmtClientRecords.length; n++)
         m_MgmtClientRecords[n] = new Vector();
   }

   private void setupManagers()
   {
      // VolumeManager is created before VolGroupManager, so the group manager is injected
      // afterwards through setVolGroupManager.
      m_ChangeManager = new ChangeManager(this);
      m_BundleManager = new BundleManager(m_FakeObjectBundle, m_RefGenerator);
      m_DriveManager = new DriveManager(m_BundleManager, this);
      m_VolumeCandidateManager = new VolumeCandidateManager(m_BundleManager, m_ChangeManager);
      m_VolumeManager = new VolumeManager(m_BundleManager, m_DriveManager, m_VolumeCandidateManager,
                                    m_SpoolServices, m_RefGenerator, m_ChangeManager);
      m_VolGroupManager = new VolGroupManager(m_BundleManager, m_VolumeManager, m_DriveManager);
      m_VolumeManager.setVolGroupManager(m_VolGroupManager);
      m_SnapshotManager = new SnapshotManager(m_BundleManager, m_VolGroupManager, m_VolumeManager,
                                              m_RefGenerator, m_SpoolServices);
      // Listener wiring lets volume, drive, group and snapshot changes reach ChangeManager and the
      // related managers.
      m_VolumeManager.addVolumeEventListener(m_ChangeManager);
      m_VolumeManager.addVolumeEventListener(m_VolGroupManager);
      m_VolumeManager.addVolumeEventListener(m_SnapshotManager);
      m_DriveManager.addDriveEventListener(m_ChangeManager);
      m_DriveManager.addDriveEventListener(m_VolGroupManager);
      m_DriveManager.addDriveEventListener(m_VolumeManager);
      m_VolGroupManager.addGroupEventListener(m_ChangeManager);
      m_VolGroupManager.addGroupEventListener(m_DriveManager);
      m_VolGroupManager.addGroupEventListener(m_VolumeManager);
      m_SnapshotManager.addSnapEventListener(m_ChangeManager);
      m_BundleManager.setVolumeManager(m_VolumeManager);
      m_VolumeManager.setVolGroupManager(m_VolGroupManager);
   }

   /**
    * Setup and initialize everything common to both standalone mode and simulator agent-controlled
    * mode.
    */
   private void basicInitialize()
   {
      byte tempWWN[] = new byte[8];
      // This 16-byte value is set as the array's safe ID.
      byte fakeSafeID[] = new byte[16];
      SAIdentifier sid = new SAIdentifier();


      fakeSafeID[0] = 'A';
      fakeSafeID[1] = 'l';
      fakeSafeID[2] = 'e';
      fakeSafeID[3] = 'x';
      fakeSafeID[4] = ' ';
      fakeSafeID[5] = 'S';
      fakeSafeID[6] = 'a';
      fakeSafeID[7] = 'm';
      fakeSafeID[8] = 'p';
      fakeSafeID[9] = 'l';
      fakeSafeID[10] = 'e';
      fakeSafeID[11] = 'r';
      fakeSafeID[12] = '<';
      fakeSafeID[13] = '=';
      fakeSafeID[14] = (byte) 221;  // 0xDD
      fakeSafeID[15] = '!';
      sid.setWorldWideName(fakeSafeID);
      // Call loadObjectBundle; this runs both in standalone mode and
      // in simulator agent-controlled mode.
      System.out.println("ArraySimulator - loading object bundle from " + m_FileName);
      // The bundle must be loaded before anything below, since the SA fields are written into it
      // and BundleManager is built around it.
      loadObjectBundle(m_FileName);
      m_FakeObjectBundle.getSa().getSaData().getSaId().setWorldWideName(m_SAId);
      m_FakeObjectBundle.getSa().setSafeId(sid);
      // The first 8 bytes of the SA id become the remote access ID, so m_SAId must be set first
      // and hold at least 8 bytes.
      for (int i=0; i< 8; i++)
         tempWWN[i] = m_SAId[i];
      m_FakeObjectBundle.getSa().setRemoteAccessID(tempWWN);

      // setup managers
      setupManagers();

      // simulator service will provide support to create RVM simulator object
      RVMServiceProvider rvmProvider = new RVMServiceProvider(m_BundleManager,this, m_VolumeManager);
      // The same provider is registered under both service names.
      SimServiceBroker.getDefaultBroker().defineService("SIMULATOR_RVM_SERVICE", this, rvmProvider);
      SimServiceBroker.getDefaultBroker().defineService("SIMULATOR_RVM_SERVICE_V2", this, rvmProvider);

      System.out.println("ArraySimulator - management class version = " +
               m_FakeObjectBundle.getSa().getSaData().getManagementClassName());
      System.out.println("ArraySimulator - update storage partition flags");
      m_SpoolServices.updatePoolFlags(m_FakeObjectBundle);
      m_CumulativeDriveChannels = m_FakeObjectBundle.getSa().getDriveChannels();

      System.out.println("ArraySimulator - creating RLSResults\n\n");
      createRLSResultsEntries();
      m_lBaseTimeForSasStatistics = System.currentTimeMillis();
      System.out.println("ArraySimulator - creating SasErrorStatistics\n\n");
      createSasErrorStatistics();

      m_NullVerifier = new RPCOpaqueAuth();
      m_NullVerifier.getType().setValue(0);
      m_NullVerifier.setInfo(new byte[0]);

      System.out.println("ArraySimulator - Waiting for Storage Manager clients to connect");
      // needsAttention is set on startup if there's anything in the
      // recovery failure list
       m_FakeObjectBundle.getSa().getSaData().setNeedsAttention(getRecoveryFailureList().
       getFailureList().length != 0);

       buildPersistentRegistrations();
   }


   public void startAsStandAlone() throws IOException, RPCError
   {
      byte[] agentId = new byte[16];
      byte[] tmpAddress = new byte[0];
      InetAddress ia;

      System.out.println("ArraySimulator - startAsStandAlone");
      m_IsStandAlone = true;
      // one minute minimum transaction timeout
      setTcpTimeout(60);

      startTCP(2463);
      new DiscoveryServer();

      try
      {
         ia = InetAddress.getLocalHost();
         tmpAddress = ia.getAddress();
         // The agent id is the local address bytes followed by padding with 30 up to 16 bytes. For
         // example, a 4-byte IPv4 address fills bytes 0 to 3 and bytes 4 to 15 hold 30.
         for (int i=0; i<agentId.length; i++)
         {
            if (i< tmpAddress.length)
               agentId[i] = tmpAddress[i];
            else
               agentId[i] = (byte) 30;
         }
      }
      catch (UnknownHostException e)
      {
         // On failure the id keeps whatever bytes were written before the exception, and startup
         // continues.
         System.out.println("ArraySimulator - Error setting agent ID for simulator");
      }
      m_SAId = agentId;
      basicInitialize();
   }

   public void startBehindSimAgent(String fileName, byte saId[])
   {
      System.out.println("ArraySimulator - startBehindSimAgent.");
      // The caller's id array is used directly and must hold at least 8 bytes, because
      // basicInitialize copies its first 8 bytes.
      m_SAId = saId;
      // m_FileName is static, so this choice applies to every simulator instance in the process.
      m_FileName = fileName;
      basicInitialize();
   }

   public byte[] getSAID()
   {
      System.out.println("ArraySimulator - getSAID.");
      // Valid only after basicInitialize has loaded the bundle.
      return m_FakeObjectBundle.getSa().getSaData().getSaId().getWorldWideName();
   }

   /**
    * Decodes the RPC header from the raw data, then leaves the stream at the arguments for
    * authenticateCall. Returns null if decoding or processing throws an RPCError.
    */
   public byte[] parseCall(int procedure, byte[] data)
   {
      byte[] reply = null;
      XDRMessageIOV msg = new XDRMessageIOV();
      XDRInputStream input = null;
      XDRType response = null;
      XDROutputStream os = new XDROutputStream();
      RPCMsg replyMsg = new RPCMsg();

      System.out.println("ArraySimulator - parseCall");
      msg.addFullBuffer(data);
      input = new XDRInputStream(msg);
      try
      {
         replyMsg.xdrDecode(input);
         // authenticateCall is where we do authentication!
         response = authenticateCall(procedure, input, replyMsg);
         response.xdrEncode(os);

         reply = os.getMessage().getContiguousBuffer();
      }
      catch (RPCError e)
      {
         System.out.println("ArraySimulator - RPCError in doProcessCall");
         e.printStackTrace();
      }

      return reply;
   }

   @Override
   public XDRType processCall(int procedure, XDRInputStream inStream) throws RPCError
   {
      ReturnCode tempCode = null;
      XDRType result = null;

      System.out.println("ArraySimulator - processCall");

      System.out.println("AS.parseCall(): " + procedure);
      // The front end may force a failure code for a procedure. Any value other than 1, the value
      // used for success, is returned as is and the call is never authenticated or run.
      if (m_SimFrontEnd != null)
      {
         tempCode = new ReturnCode(m_SimFrontEnd.failCommand(procedure));
         if (tempCode.getValue() != 1)
            result = tempCode;
         else
            result = authenticateCall(procedure, inStream,
               getRequestDetails().getCallMsg());
      }
      else
         result = authenticateCall(procedure, inStream,
               getRequestDetails().getCallMsg());

      return result;
   }

   /** Simple helper function to decode SYMbolAuthentication struct */
   private SYMbolAuthentication decodeSYMbolAuthentication(RPCOpaqueAuth callCred)
      throws RPCError
   {
      XDRInputStream tempInput = null;
      XDRMessageIOV tempMsg = new XDRMessageIOV();
      SYMbolAuthentication auth = new SYMbolAuthentication();

      tempMsg.addFullBuffer(callCred.getInfo());
      tempInput = new XDRInputStream(tempMsg);
      auth.xdrDecode(tempInput);
      return auth;
   }

   /** Helper function to get client's InetAddress object to pass to crypto routines */
   private InetAddress decodeInetAddress(int addr) throws UnknownHostException
   {
      String s;
      int x;
      int i;

      x = addr & 0x0FF;
      s = Integer.toString(x);
      for (i=0; i<3; i++)
      {
         x = addr >>= 8;
         x = x & 0x0FF;
         s = Integer.toString(x) + "." + s;
      }
      System.out.println("Authenticate: input address " + s);
      return InetAddress.getByName(s);
   }

   /** Checks the SYMbol authentication of a call before passing it to the superclass */
   private XDRType authenticateCall(int proc, XDRInputStream inStream, RPCMsg origCall)
         throws RPCError
   {
      RPCCallMsg call = origCall.getBody().getCallMsg();
      RPCOpaqueAuth callCred = call.getCredential();
      byte[] finalAuth;
      XDROutputStream os;
      int xdrPos;

      // data structures required for password authentication
      InetAddress cliAddr;
      SYMbolAuthentication auth;
      SYMbolAuthGenerator authGen;
      RPCOpaqueAuth initialServerAuth;
      RPCMsg responseMsg;

      /* channel diagnostic mode */
      if (m_IsChannelDiagnosticsRunning)
      {
          /* reject all calls except the ones listed here */
          switch (call.getProcedure())
          {
              case 2:
              case 43:
              case 411:
              case 412:
                  break;
              default:
                  System.out.println("Channel Diagnostic Currently Running: Request Rejected on process " + call.getProcedure());
                  throw new RPCError("REQUEST_REJECTED");
          }
      }

      /**
       * There are some API calls that we DO NOT check authentication for.
       * Those calls make a simple call to the superclass's processCall method, and return.
       */
      switch (call.getProcedure())
      {
      case 1:
      case 2:
      case 6:
      case 32:
      case 33:
      case 34:
      case 39:
      case 40:
      case 41:
      case 42:
      case 43:
      case 44:
      case 48:
      case 51:
      case 52:
      case 53:
      case 54:
      case 57:
      case 59:
      case 61:
      case 65:
      case 79:
      case 87:
      case 100:
      case 101:
      case 102:
      case 104:
      case 116:
      case 117:
      case 123:
      case 124:
      case 129:
      case 137:
      case 138:
      case 141:
      case 142:
      case 143:
      case 150:
      case 153:
      case 161:
      case 165:
      case 171:
      case 173:
      case 181:
      case 183:
      case 184:
      case 190:
      case 191:
      case 192:
      case 199:
      case 239:
      case 240:
      case 254:
      case 257:
      case 258:
      case 262:
      case 411:
      case 412:
        return super.processCall(proc, inStream);
      default:
         break;
      }

      initialServerAuth = null;
      auth = null;
      cliAddr = null;

      // get the SYMbolAuthentication struct out of the credential info
      finalAuth = callCred.getInfo();
      auth = decodeSYMbolAuthentication(callCred);

      // config generation and array id must match, otherwise return an error
      if (auth.getConfigGeneration() != m_ChangeState.getConfigGeneration()
          ||
          !Arrays.equals(auth.getArrayId().getWorldWideName(),
                         m_FakeObjectBundle.getSa().
                         getSaData().getSaId().getWorldWideName())
          )
      {
         // auth params don't validate, so return ReturnCode object.
         // But if the call calls for a ReturnCodeWithRef or ReturnCodeWithOpaque, then
         // that's the object type that needs to be returned.
         switch (proc)
         {
         // first group of cases return ReturnCodeWithRef
         case 62:
         case 77:
         case 73:
         case 118:
         case 67:
         case 65:
         case 66:
         case 405:
            return m_RetCodeAuthFailParamWithRef;

         // next case returns ReturnCodeWithOpaque
         case 84:
            return m_RetCodeAuthFailParamWithOpaque;

         // default case returns simple ReturnCode
         default:
            return m_RetCodeAuthFailParam;
         } // end of switch to see which type of return failure message to return
      } // end of if checking for mismatch of verifier fields

      // decode the client's InetAddress
      try
      {
         // If the client address cannot be resolved, the call fails with the password failure
         // code, value 30, rather than the parameter failure code.
         cliAddr = decodeInetAddress(auth.getClientIp());
      }
      catch (UnknownHostException e)
      {
         System.out.println("ArraySimulator - error getting client address for authentication!");
         return m_RetCodeAuthFailPassword;
      }

      // create new auth object- init it with IP address and array ID.
      authGen = new SYMbolAuthGenerator(cliAddr,
                                        m_FakeObjectBundle.getSa().getSaData().getSaId());

      authGen.setConfigGeneration(m_ChangeState.getConfigGeneration());

      authGen.setPassword(m_Password);

      initialServerAuth = authGen.getInitialAuthData();

      // Build new call message using initialServerAuth as credential
      os = new XDROutputStream();
      responseMsg = new RPCMsg();
      // copy xid from orig
      responseMsg.setXid(origCall.getXid());
      // message type CALL
      responseMsg.getBody().getMsgType().setValue(0);
      // fixed rpc version, program number and version; procedure copied from orig
      responseMsg.getBody().getCallMsg().setRpcVersion(2);
      // The rebuilt call header must match byte for byte what the client signed: RPC version 2,
      // this fixed program and version number, the original procedure and verifier, and the
      // server's initial auth data as the credential. Changing any field makes every password
      // check fail.
      responseMsg.getBody().getCallMsg().setProgramNo(1398361410);
      responseMsg.getBody().getCallMsg().setVersionNo(1);
      responseMsg.getBody().getCallMsg().setProcedure(call.getProcedure());
      // copy verifier from orig
      responseMsg.getBody().getCallMsg().setVerifier(call.getVerifier());
      // Set credential
      responseMsg.getBody().getCallMsg().setCredential(initialServerAuth);

      responseMsg.xdrEncode(os);

      // store the current cursor position so we can return here later on.
      xdrPos = inStream.getPosition();

      byte[] tempBuf;
      // get the args as one big chunk of data.
      tempBuf = inStream.getFixedOpaque(inStream.getRemainingLength());
      // put them into the outgoing msg.
      os.putFixedOpaque(tempBuf, tempBuf.length);
      // compute the expected auth data from the initial auth data and the message with its args
      RPCOpaqueAuth myAuthRV = authGen.getFinalAuthData(initialServerAuth, os.getMessage());
      // compare it with the auth data sent by the client
      if (!Arrays.equals(myAuthRV.getInfo(), finalAuth))
      {
         System.out.println("ArraySimulator - invalid password for command");
         return m_RetCodeAuthFailPassword;
      }
      else
      {
         // reset the inputstream position to the beginning of
         // the original call args, then call superclass's processCall!
         inStream.setPosition(xdrPos);
         return super.processCall(proc, inStream);
      }
   }

   @Override
   public boolean allowConnection(InetAddress srcAddr)
   {
      System.out.println("ArraySimulator - allowConnection");
      // In private mode only the local host's address is accepted. If the local lookup failed in
      // the constructor, the address is null and every connection is refused in that mode.
      return (!m_PrivateMode || srcAddr.equals(m_LocalInetAddress)) ? true : false;
   }
}
