package zaltevo.v1050api07.simulator;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.trace.Trace;
import zaltevo.trace.TraceConfiguration;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.Battery;
import zaltevo.v1050api07.symbol.ChangeQueryDescriptor;
import zaltevo.v1050api07.symbol.ChangeState;
import zaltevo.v1050api07.symbol.ComponentBundle;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerDescriptor;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.IOInterfaceType;
import zaltevo.v1050api07.symbol.ITNexus;
import zaltevo.v1050api07.symbol.Location;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.MelExtent;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PRegistrant;
import zaltevo.v1050api07.symbol.PRegistrantList;
import zaltevo.v1050api07.symbol.PRegistration;
import zaltevo.v1050api07.symbol.PRegistrationList;
import zaltevo.v1050api07.symbol.ReservationTypeID;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SCSIInitiatorPortId;
import zaltevo.v1050api07.symbol.SCSITargetPortId;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.StoragePoolBundle;
import zaltevo.v1050api07.symbol.UnreadableSectorTableEntry;
import zaltevo.v1050api07.symbol.UnreadableSectorTableInfo;
import zaltevo.v1050api07.symbol.Volume;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.Date;
import java.util.Hashtable;

public class ArraySimulator extends SYMbolAPIServerV1Base implements SimulatorInterface
{
	protected Thread m_PsychoConfigGen;
	private boolean m_ShouldPsychoThreadRun;

	/**
	 * Pause between config-number updates in the generator loop; 100 ms allows at most about ten
	 * updates per second.
	 */
	protected static int m_PsychoSleepMils = 100;

	// Insert Object Graph/Bundle file here, or give it as command line argument
	private static String m_FileName  = "BasicGraph.dat";
    static ReturnCode m_GoodReturnCode = null;
    private static boolean m_PrivateMode = false;

    ChangeState m_ChangeState;
    ObjectBundle m_FakeObjectBundle;
    MelExtent m_MelExtent = null;
    MelEntryList m_MelEntryList = null;
    boolean m_SimulateReboot = false;
    boolean m_IsFailCommands = false;
    BundleManager m_BundleManager = null;
    DriveManager m_DriveManager = null;
    ChangeManager m_ChangeManager = null;

	private UnreadableSectorTableEntry [] m_UnreadableSectorTableEntries;
    private UnreadableSectorTableInfo m_UnreadableSectorTableInfo;
    private PRegistrationList m_PRegistrationList = new PRegistrationList();
    /**
     * Maps a serving Thread to its ControllerDescriptor; read by checkBinding.
     */
    private Hashtable m_ControllerRefTable = new Hashtable();

    /**
     * Returns true when the match between the given ref and the calling thread's controller agrees
     * with bindingExpected. Expecting a binding needs equal refs; expecting none needs different
     * refs.
     */
    public synchronized boolean checkBinding(boolean bindingExpected, ControllerRef controllerRef) {
    	BundleManager bundleManager = null;
    	ControllerRef currentControllerRef = null;
    	int currentControllerInt = 0;

    	System.out.println("ArraySimulator - checkBinding.");

    	// The table maps each serving thread to its ControllerDescriptor. A thread with no entry
    	// makes get return null, and this line then throws NullPointerException.
    	currentControllerRef =((ControllerDescriptor) m_ControllerRefTable.get(Thread.currentThread())).getControllerRef();

    	return bindingExpected == BundleManager.controllerRefBytesEquals(controllerRef, currentControllerRef);
    }

    public static void main(String[] args)
    {
        if (null != args)
        {
            if (0 < args.length)
            {
                for (int i = 0; i < args.length; i++)
                {
                    // -p is matched case-sensitively, while -h and -help ignore case.
                    if (args[i].equals("-p"))
                    {
                        m_PrivateMode = true;
                    }
                    else if (args[i].equalsIgnoreCase("-h") || args[i].equalsIgnoreCase("-help"))
                    {
                        showUsage();
                        System.exit(1);
                    }
                    else
                    {
                        // Any argument other than -p or -h/-help is taken as the bundle file; if
                        // several are given, the last one wins.
                        m_FileName = args[i];
                    }
                }
            }
        }

        // Print Version info
        System.out.println
            ("   Examplecorp Storage Array Simulator \n" +
             "   Version: "+ VersionStamp.getVersion() + "\n" +
             "   Build Date: " +VersionStamp.getBuildTime() + "\n" +
             "   Copyright Examplecorp Ltd.  All rights reserved.\n\n");

        try
        {
        	System.out.println("ArraySimulator - create simulator object");
        	int [] comps = new int[1];
        	comps[0] = 79;
            Trace.getTrace().enableComponents(comps,null);
        	ArraySimulator simulator = new ArraySimulator();
        	simulator.startAsStandAlone();
            simulator.checkCommandLine();
        }
        catch(RPCError re)
        {
        	// Only an RPC failure at startup prints usage. The catches run from specific to
        	// general, so Exception must stay last.
        	System.out.println("ArraySimulator - RPC error starting the ArraySimulator!");
        	re.printStackTrace();
        	showUsage();
        	System.exit(1);
        }
        catch(IOException e)
        {
        	System.out.println("ArraySimulator - IOException starting the ArraySimulator!");
        	e.printStackTrace();
        	System.exit(1);
        }
        catch(Exception e)
        {
        	System.out.println("ArraySimulator - Error starting the ArraySimulator!");
        	e.printStackTrace();
        	System.exit(1);
        }

    }

    private void checkCommandLine()
    {
    	// run() is called directly instead of start(), so the loop runs on the calling thread and
    	// checkCommandLine returns only after Q, end of input or a read error.
    	new Thread()
    	{
    		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
    		String s = new String();

    		public void run()
    		{
    			System.out.println("Waiting for command input:");
    			displayCommands();
    			while (true)
    			{
    				System.out.print("$ ");
    				try
    				{
    					s = br.readLine();
    					if (s == null)
    					{
    						break;
    					}
    				}
    				catch(IOException e)
    				{
    					System.out.println("caught IOException");
    					break;
    				}

    				if (s.equalsIgnoreCase("F"))
    				{
    					// m_GoodReturnCode is one shared object, so changing its value changes the
    					// code seen through every holder of it, such as the
    					// persistent-registration list. It must already be assigned before F or S
    					// is typed.
    					m_GoodReturnCode.setValue(2);
    					m_IsFailCommands = true;
    					System.out.println("Setting all calls to fail...");
    				}
    				else if (s.equalsIgnoreCase("S"))
    				{
    					m_GoodReturnCode.setValue(1);
    					m_IsFailCommands = false;
    					System.out.println("Setting calls to proceed normally...");
    				}
    				else if (s.equalsIgnoreCase("U"))
    				{
    					System.out.println("ArraySimulator - Updating config generation number");
    					m_ChangeManager.updateConfigNumber();
    				}
    				else if (s.equalsIgnoreCase("Q"))
    				{
    					System.exit(0);
    				}
    				else if (s.equalsIgnoreCase("P"))
    				{
    					runPsychoGenerator();
    				}
    				else if ((s.length() > 0) && (s.substring(0,1).equalsIgnoreCase("T")))
    				{
    					if (s.length() <= 2)
    					{
    						// With no name after "T ", an empty trace file name is passed.
    						// substring(2) skips the letter and the separator after it, so "T
    						// out.txt" gives "out.txt".
    						changeTracingOnAllComponent("");
    					}
    					else
    					{
    						changeTracingOnAllComponent(s.substring(2));
    					}
    				}
    				// input of the form "F drive[tray, slot]"
    				else if ((s.length() > 8) && (s.substring(0,1).equalsIgnoreCase("F")))
    				{
    					// A bare "F" or "R" never gets here: "F" is taken by the exact match above
    					// and "R" fails the length check. The text must hold '[', ',' and ']' in
    					// that order, since a missing ',' or ']' makes substring throw.
    					String trayId = s.substring(s.indexOf("[")+1, s.indexOf(",")).trim();
    					String slotId = s.substring(s.indexOf(",") +1, s.indexOf("]")).trim();
    					failDrive(trayId, slotId);
    				}
    				// input of the form "R drive[tray, slot]"
    				else if ((s.length() > 8) && (s.substring(0,1).equalsIgnoreCase("R")))
    				{
    					String trayId = s.substring(s.indexOf("[")+1, s.indexOf(",")).trim();
    					String slotId = s.substring(s.indexOf(",") +1, s.indexOf("]")).trim();
    					reviveDriveFor(trayId, slotId);

    				}
    				else
    				{
    					displayCommands();
    				}
    			}
    		}
    	}.run();
    }

    protected void runPsychoGenerator()
    {
        if (m_PsychoConfigGen == null)
        {
            System.out.println("ArraySimulator - Starting Psycho Config Generator");
			// The flag is set before start() so the new loop does not exit at once.
			m_ShouldPsychoThreadRun = true;

            m_PsychoConfigGen =  new Thread()
            {
                public void run()
                {
                    while (m_ShouldPsychoThreadRun)
                    {
                        m_ChangeManager.updateConfigNumber();
                        try
                        {
                            sleep(m_PsychoSleepMils);
                        }
						catch (InterruptedException e) {}
                    }
                }
            };

            m_PsychoConfigGen.start();
        }
        else
        {
            // Clearing the flag and then interrupting cuts the current sleep short, so the loop
            // rechecks the flag and ends. The swallowed InterruptedException relies on this flag
            // to stop.
            m_ShouldPsychoThreadRun = false;
            m_PsychoConfigGen.interrupt();
            // Nulling the reference lets the next P start a fresh thread.
            m_PsychoConfigGen = null;
            System.out.println("ArraySimulator - Stopped Psycho Config Generator");
        }
    }

    private void changeTracingOnAllComponent(String traceFile)
    {
        boolean tracingSetting;
        int i, noOfComps = 0;
        try {
            Trace trace = Trace.getTrace();
            TraceConfiguration traceConfig = trace.getCurrentSettings();
            // First, see if the tracing is enabled or not.
            // If different components are set to different trace
            // levels, then I do not know anything about the overall tracing level.
            // so, I will just set it to opposite of what global trace is.
            tracingSetting = ! traceConfig.getGlobalTracing();
            // Global tracing and every component flag are set to the same new value, so one T
            // flattens mixed per-component settings.
            traceConfig.setGlobalTracing(tracingSetting);
            // Now set the tacing file.
            traceConfig.setTraceFile(traceFile);
            noOfComps = traceConfig.getComponentTracing().length;
            for (i=0; i < noOfComps; i++)
                traceConfig.setComponentTracing(i, tracingSetting);
            // Edits take effect only when the configuration is set back on the trace.
            trace.setTraceConfiguration(traceConfig);
        } catch (IOException ioe) {
           System.out.println("Turning on/off trace caught IO exception.");
        }
    }

    /**
     * Returns the first drive, in drive order, whose tray id and slot equal the given numbers.
     * Returns null when either text is not an integer or nothing matches. The tray's id is
     * compared, not its ref.
     */
    private Drive getDrive(String trayId, String slotId)
    {
    	int trayNum = 0;
    	int slotNum = 0;
    	int discard = 0;
    	Location loc = null;
    	Drive [] drives = null;
    	try
    	{
    		trayNum = Integer.parseInt(trayId);
    		slotNum = Integer.parseInt(slotId);
    	}
    	catch(Exception e)
    	{
    		System.out.println("Can not format the tray_# or slot_# to number.");
    		e.printStackTrace();
    		return null;
    	}

    	drives = m_DriveManager.getDrives();
    	for (int i = 0; i < drives.length; i++)
    	{
    		loc = drives[i].getPhysicalLocation();
    		if(m_BundleManager.getTrayFor(loc.getTrayRef()).getTrayId() == trayNum && loc.getSlot() == slotNum)
    		{
    			return drives[i];
    		}
    	}
    	return null;
    }

    private void failDrive(String trayId, String slotId)
    {
    	System.out.println("ArraySimulator - failDrive");
    	Drive targetDrive = null;
    	targetDrive = getDrive(trayId, slotId);
    	try
    	{
    		if (targetDrive != null)
    		{
				m_DriveManager.setDriveToFailed(targetDrive.getDriveRef());
    		}
    		else
    		{
    			System.out.println("setDriveToFailed: specified drive is not found.");
    		}
    	}
    	catch(RPCError re)
    	{
    		// An RPC failure is only reported, not rethrown, so the command loop keeps running.
    		System.out.println("setDriveToFailed: Caught RPC error");
    	}
    }

    private void reviveDriveFor(String trayId, String slotId)
    {
    	System.out.println("ArraySimulator - reviveDrive");
    	Drive targetDrive = null;
    	targetDrive = getDrive(trayId, slotId);

    	try
    	{
    		if (targetDrive != null)
    		{
    			m_DriveManager.setDriveToOptimal(targetDrive.getDriveRef());
    		}
    		else
    		{
    			System.out.println("setDriveToOptimal: specified drive is not found.");
    		}
    	}
    	catch(RPCError re)
    	{
    		System.out.println("setDriveToOptimal: Caught RPC error");
    	}

    }

    private void displayCommands()
    {
    	System.out.println("  F = fail commands;");
    	System.out.println("  S = commands succeed;");
    	System.out.println("  U = update config number;");
    	System.out.println("  P = start/stop Psycho Config Generator;");
    	System.out.println("  T [file name] = turn on/off all trace components, file is optional;");
        System.out.println("  F|R drive[tray_#, slot_#] = Fail/Revive the drive at [tray, slot];");
    	System.out.println("  Q = Quit;");
    }

	@Override
	public ChangeState getChangeState(ChangeQueryDescriptor changeQueryDescriptor) throws RPCError
	{
        System.out.println("ArraySimulator - getChangeState");
		// The manager is handed this simulator, and the caller then gets the m_ChangeState field
		// itself.
		m_ChangeManager.getChangeState(this, changeQueryDescriptor);
		return m_ChangeState;
	}

	protected void simulateReboot()
		{
			Thread [] threads = new Thread[0];
			Thread me = Thread.currentThread();

			System.out.println("ArraySimulator - simulateReboot ");

			if (true == m_SimulateReboot)
			{
				// Clearing the flag first makes a repeat call do nothing until the flag is set
				// again.
				m_SimulateReboot = false;

				// reset the boot time to the current time
				m_FakeObjectBundle.getSa().getSaData().setBootTime((new Date()).getTime() / 1000);

				// then get all threads, and stop them all
				System.out.println("ArraySimulator - in simulateReboot() stopping all threads! ");
				Thread.enumerate(threads);

// BUGBUG - stop() API being deprecated so need an alternative use.

				for (int i = 0; i < threads.length; i++)
				{
					if (threads[i] != me)
					{
						System.out.println("ArraySimulator - stopping thread " + threads[i]);
						threads[i].stop();
					}
				}
				if (me != null)
				{
					System.out.println("ArraySimulator - stopping thread " + me);
					// stop() on the current thread throws ThreadDeath, so nothing after this line
					// runs.
					me.stop();
				}
			}
		}

    /**
     * Reads an ObjectBundle and then a MelEntryList from one serialized stream, looked up first as
     * a class resource and then as a file path. The two objects must be read in the order they
     * were written.
     */
    private void loadObjectBundle(String fileName)
    {
    	InputStream is = null;
    	ObjectInputStream ois = null;
    	FileInputStream fis = null;
    	int i;
    	long firstMelEntrySeqNum = 0L;
    	long lastMelEntrySeqNum = 0L;
    	long lastCriticalEntrySeqNum = 0L;
    	MelEntry [] melEntries = null;

    	System.out.println("ArraySimulator - simulateReboot ");

    	m_FakeObjectBundle = null;
    	m_MelEntryList = null;

        /* load the serialized bundle */
		try
		{
			is = this.getClass().getResourceAsStream(fileName);
			if (is != null)
			{
				ois = new ObjectInputStream(is);
			}
			else
			{
			    // not found as a resource, so read it from the file system
			    fis = new FileInputStream(fileName);
        		ois = new ObjectInputStream(fis);
			}

			m_FakeObjectBundle = (ObjectBundle) ois.readObject();
			System.out.println("ArraySimulator - loading MEL entries");

			// deserialized MEL entries
			m_MelEntryList = (MelEntryList) ois.readObject();

			ois.close();
		}
		catch (java.io.IOException ioe)
		{
            // A read error after the bundle is loaded is tolerated, for example a stream with no
            // MEL list; only a missing bundle ends the process.
            if (m_FakeObjectBundle == null)
            {
				System.out.println("ArraySimulator - error reading file " + fileName );
				ioe.printStackTrace();
				System.exit(1);
			}
		}
		catch (java.lang.ClassNotFoundException cnfe)
		{
            if (m_FakeObjectBundle == null)
            {
				System.out.println("ArraySimulator - file " + fileName + " does not contain an ObjectBundle!");
				System.exit(1);
			}
		}

		// is there anything retrieved from the file?
		if ((m_MelEntryList == null) || (m_MelEntryList.getEvents() == null) || (m_MelEntryList.getEvents().length == 0))
		{
			m_MelEntryList = null;

			System.out.println("ArraySimulator - no MEL entries, so creating MEL entries");
			// createMelEntries must leave m_MelEntryList non-null, since its events are read right
			// after.
			createMelEntries();
		}

		// now lets calculate some information used for MEL entries
		melEntries = m_MelEntryList.getEvents();
		if (melEntries.length > 0)
			firstMelEntrySeqNum = melEntries[0].getSequenceNumber();

		// The extent spans the lowest to highest sequence number, not first to last in array
		// order: entries 7, 3, 9 give 3 to 9. With no entries all three numbers stay 0.
		for (i = 0; i < melEntries.length; i++)
		{
			long currentSeqNum = melEntries[i].getSequenceNumber();
			if (firstMelEntrySeqNum > currentSeqNum)
				firstMelEntrySeqNum = currentSeqNum;
			if (currentSeqNum > lastMelEntrySeqNum)
				lastMelEntrySeqNum = currentSeqNum;
			// Only entries whose priority value is 0 move lastCriticalEntrySeqNum.
			if (melEntries[i].getPriority().getValue() == 0)
			{
				if (currentSeqNum > lastCriticalEntrySeqNum)
					lastCriticalEntrySeqNum = currentSeqNum;
			}
		}

		m_MelExtent = new MelExtent();
		m_MelExtent.setStartingSeqNum(firstMelEntrySeqNum);
		m_MelExtent.setEndingSeqNum(lastMelEntrySeqNum);
		// m_ChangeState must already be assigned before a bundle is loaded.
		m_ChangeState.setLastCriticalMelSeqNumber(lastCriticalEntrySeqNum);

		System.out.println("ArraySimulator - number of MEL entries = " + melEntries.length);
		System.out.println("ArraySimulator - starting MEL sequence number = " + firstMelEntrySeqNum);
		System.out.println("ArraySimulator - ending MEL sequence number = " + lastMelEntrySeqNum);
		System.out.println("ArraySimulator - last critical MEL entry sequence number = " + lastCriticalEntrySeqNum);

		// Unreadable Sector Entries

		System.out.println("ArraySimulator - create Unreadable Sector entries");
		// createUnreadableSectorEntries must fill m_UnreadableSectorTableEntries, since the
		// database length is printed below.
		createUnreadableSectorEntries();

		m_UnreadableSectorTableInfo = new UnreadableSectorTableInfo();
		m_UnreadableSectorTableInfo.setDatabase(m_UnreadableSectorTableEntries);
		// Set the database limit
		m_UnreadableSectorTableInfo.setMaxLimit(1000);


		System.out.println("ArraySimulator - number of Unreadable Sector entries = " + m_UnreadableSectorTableInfo.getDatabase().length);

		// set the configuration generation in bundle
		m_FakeObjectBundle.setConfigGeneration(m_ChangeState.getConfigGeneration());
		// Boot time is kept in whole seconds since the epoch, the unit getObjectGraph subtracts
		// from.
		m_FakeObjectBundle.getSa().getSaData().setBootTime((new Date()).getTime() / 1000);
    }

	@Override
	public synchronized ObjectBundle getObjectGraph()
	{
		long now = (new Date()).getTime() / 1000;
		long ageOrDays = 0L;
		ObjectBundle fakeBundle = m_BundleManager.getBundle();
		ComponentBundle componentBundle = fakeBundle.getComponentBundle();
		Battery[] batteries = null;

        System.out.println("ArraySimulator - getObjectGraph");

		// now calculate battery life remaining
		ageOrDays = (int)(now - fakeBundle.getSa().getSaData().getBootTime()) / (24 * 60 * 60); // number of days since boot

		// A boot time later than now, for example after a clock change, counts as zero days. With
		// 200000 seconds since boot, 200000 / 86400 gives 2 days.
		if (ageOrDays < 0)
		{
			ageOrDays = 0;
		}

		batteries = componentBundle.getBattery();
		for (int i = 0; i < batteries.length; i ++)
		{
			// add the elapsed days to the battery age
			batteries[i].setBatteryAge(batteries[i].getBatteryAge() + (int) ageOrDays);
			// Remaining life is 180 days minus age, so age 30 gives 150. A negative age is treated
			// as the full 180.
			long daysLeft = batteries[i].getBatteryAge();
            if (daysLeft < 0)
            {
            	daysLeft = 180;
            }
            else
            {
            	// battery life of 180 days
            	daysLeft = 180 - daysLeft;
            }

            batteries[i].setBatteryLifeRemaining((int) daysLeft);
		}

        return fakeBundle;
	}

    public static void showUsage()
    {
    	System.out.println("\n");
		System.out.println("Usage:");
		System.out.println("    ArraySimulator [-p] [filename] \n \n");
		System.out.println("    or \n \n");
		System.out.println("    ArraySimulator -h \n \n");
    }

    /**
     * Builds three sample persistent registrations. LUN 4 on volumes[0] has two registrants behind
     * ctlrArray[0]'s first two host interfaces. LUN 5 on volumes[2] and LUN 6 on volumes[1] are
     * both held by hostPorts[2] through the last controller's first interface.
     */
    private void buildPersistentRegistrations()
    {
    	PRegistration[] pReservationArray = new PRegistration[3];
    	PRegistrant[] pRegistrants = null;
    	PRegistrantList pRegistrantList = null;
    	ITNexus itNexus = null;
    	ITNexus otherITNexus = null;
    	SCSIInitiatorPortId initiatorId = null;
    	SCSIInitiatorPortId otherInitiatorId = null;
    	SCSITargetPortId targetId = null;
    	SCSITargetPortId otherTargetId = null;
    	IOInterfaceType ioInterfaceType = new IOInterfaceType(2);
        StoragePoolBundle storagePoolBundle = this.m_FakeObjectBundle.getStoragePoolBundle();
        Host[] hosts = storagePoolBundle.getHost();
        HostPort[] hostPorts = storagePoolBundle.getHostPort();
        Volume[] volumes = this.m_FakeObjectBundle.getVolume();
        Controller[] ctlrArray = this.m_FakeObjectBundle.getController();
        // Alias of m_PRegistrationList; both names refer to one list.
        PRegistrationList reservations = m_PRegistrationList;
        PRegistration tempPRegistration = null;
        ReservationTypeID reservationTypeID = null;
        PRegistrant[] pRegistrants2 = null;
        PRegistrantList pRegistrantList2 = null;
        ITNexus itNexus2 = null;
        SCSIInitiatorPortId initiatorId2 = null;
    	SCSITargetPortId targetId2 = null;
        PRegistration tempPRegistration2 = null;
        PRegistration tempPRegistration3 = null;

        reservations.setReturnCode(m_GoodReturnCode);

        // Fewer than two hosts or three volumes yields an empty list. Other short arrays, such as
        // fewer than three host ports or a first controller with one host interface, reach the
        // catch below with the same result.
        if (hosts.length < 2 || volumes.length < 3)
        {
            reservations.setPersistentRegistration(new PRegistration[0]);
        }
        else
        {
	        try
	        {

	             pRegistrants = new PRegistrant[2];
	             pRegistrantList = new PRegistrantList();
	             pRegistrantList.setRegistrant(pRegistrants);
	             pRegistrants[0] = new PRegistrant();
	             pRegistrants[1] = new PRegistrant();
	             itNexus = new ITNexus();
	             otherITNexus = new ITNexus();
	             initiatorId = new SCSIInitiatorPortId();
	             otherInitiatorId = new SCSIInitiatorPortId();
	             targetId = new SCSITargetPortId();
	             otherTargetId = new SCSITargetPortId();
	             initiatorId.setIoInterfaceType(ioInterfaceType);
	             otherInitiatorId.setIoInterfaceType(ioInterfaceType);
	             targetId.setIoInterfaceType(ioInterfaceType);
	             otherTargetId.setIoInterfaceType(ioInterfaceType);
	             initiatorId.setPortName(hostPorts[1].getHostPortName().getValue());
	             targetId.setPortName(ctlrArray[0].getHostInterfaces()[0].getFibre().getPortName());
	             otherInitiatorId.setPortName(hostPorts[0].getHostPortName().getValue());
	             otherTargetId.setPortName(ctlrArray[0].getHostInterfaces()[1].getFibre().getPortName());
	             itNexus.setInitiatorPortId(initiatorId);
	             itNexus.setTargetPortId(targetId);
	             itNexus.setHostLabel(BundleManager.createUserLabel("host_Label"));
	             otherITNexus.setInitiatorPortId(otherInitiatorId);
	             otherITNexus.setTargetPortId(otherTargetId);
	             otherITNexus.setHostLabel(BundleManager.createUserLabel("host_Label"));
	             pRegistrants[0].setItNexus(itNexus);
	             // Registration keys are 8 random bytes, so they differ on every build.
	             pRegistrants[0].setRegistrationKey(Utilities.createRandomByteArray(8));
	             pRegistrants[1].setItNexus(otherITNexus);
	             pRegistrants[1].setRegistrationKey(Utilities.createRandomByteArray(8));
	             tempPRegistration = new PRegistration();
	             tempPRegistration.setHoldingITNexus(itNexus);
	             tempPRegistration.setLun(4);
	             tempPRegistration.setRegistrantList(pRegistrantList);
	             reservationTypeID = new ReservationTypeID(5);
	             tempPRegistration.setReservationTypeID(reservationTypeID);
	             tempPRegistration.setVolumeRef(volumes[0].getVolumeRef());
	             tempPRegistration.setPtpl_A(true);
	             pReservationArray[0] = tempPRegistration;
	             pRegistrants2 = new PRegistrant[1];
	             pRegistrantList2 = new PRegistrantList();
	             pRegistrantList2.setRegistrant(pRegistrants2);
	             pRegistrants2[0] = new PRegistrant();
	             itNexus2 = new ITNexus();
	             initiatorId2 = new SCSIInitiatorPortId();
	             targetId2 = new SCSITargetPortId();
	             initiatorId2.setIoInterfaceType(ioInterfaceType);
	             targetId2.setIoInterfaceType(ioInterfaceType);
	             initiatorId2.setPortName(hostPorts[2].getHostPortName().getValue());
	             targetId2.setPortName(ctlrArray[ctlrArray.length - 1].getHostInterfaces()[0].getFibre().getPortName());
	             itNexus2.setInitiatorPortId(initiatorId2);
	             itNexus2.setTargetPortId(targetId2);
	             itNexus2.setHostLabel(BundleManager.createUserLabel("host_Label"));
	             pRegistrants2[0].setItNexus(itNexus2);
	             pRegistrants2[0].setRegistrationKey(Utilities.createRandomByteArray(8));
	             tempPRegistration2 = new PRegistration();
	             tempPRegistration2.setHoldingITNexus(itNexus2);
	             tempPRegistration2.setLun(5);
	             tempPRegistration2.setRegistrantList(pRegistrantList2);
	             reservationTypeID = new ReservationTypeID(2);
	             tempPRegistration2.setReservationTypeID(reservationTypeID);
	             tempPRegistration2.setVolumeRef(volumes[2].getVolumeRef());
	             tempPRegistration2.setPtpl_A(true);
	             pReservationArray[1] = tempPRegistration2;

	             // Third Persistent Reservation
	             PRegistrant[] pRegistrants3 = new PRegistrant[1];
	             PRegistrantList pRegistrantList3 = new PRegistrantList();
	             pRegistrantList3.setRegistrant(pRegistrants3);
	             pRegistrants3[0] = new PRegistrant();
	             ITNexus itNexus3 = new ITNexus();
	             SCSIInitiatorPortId initiatorId3 = new SCSIInitiatorPortId();
	             SCSITargetPortId targetId3 = new SCSITargetPortId();
	             initiatorId3.setIoInterfaceType(ioInterfaceType);
	             targetId3.setIoInterfaceType(ioInterfaceType);
	             initiatorId3.setPortName(hostPorts[2].getHostPortName().getValue());
	             targetId3.setPortName(ctlrArray[ctlrArray.length - 1].getHostInterfaces()[0].getFibre().getPortName());
	             itNexus3.setInitiatorPortId(initiatorId3);
	             itNexus3.setTargetPortId(targetId3);
	             itNexus3.setHostLabel(BundleManager.createUserLabel("host_Label"));
	             pRegistrants3[0].setItNexus(itNexus3);
	             pRegistrants3[0].setRegistrationKey(Utilities.createRandomByteArray(8));
	             tempPRegistration3 = new PRegistration();
	             tempPRegistration3.setHoldingITNexus(itNexus3);
	             tempPRegistration3.setLun(6);
	             tempPRegistration3.setRegistrantList(pRegistrantList3);
	             reservationTypeID = new ReservationTypeID(2);
	             tempPRegistration3.setReservationTypeID(reservationTypeID);
	             tempPRegistration3.setVolumeRef(volumes[1].getVolumeRef());
	             tempPRegistration3.setPtpl_A(true);
	             pReservationArray[2] = tempPRegistration3;

	             // The array is set on the list only after all three entries are built, so an
	             // index failure never leaves a partly filled array in it.
	             m_PRegistrationList.setPersistentRegistration(pReservationArray);
	        }
	        catch(ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException)
	        {
	           System.out.println("Exception occurred while creating persistent registrations.");
	           reservations.setPersistentRegistration(new PRegistration[0]);
	        }

        }
    }

}
