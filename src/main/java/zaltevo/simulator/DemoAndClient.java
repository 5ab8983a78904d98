package zaltevo.simulator;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JOptionPane;

/**
 * This class starts both the client and the simulator.  It controls the
 * connection of the client to the simulator.
 */

public class DemoAndClient {

    //define constants for controlling customer code paths
    private static final String MGMT_APP_SIMPLICITY = "2";
    /**
     * These strings are only written as values of the MANAGEMENT_APP_STARTUP_MODE and
     * storageManager system properties in main.
     */
    private static final String MGMT_APP_SANTRICITY_AND_SIMPLICITY = "3";
    private static final String STORAGE_MANAGER_GENERIC = "0";
    private static final String STORAGE_MANAGER_MERCURY = "6";
    
    /**
     * Customer codes compared against the single-digit first command-line argument in main.
     */
    private static final int CUSTOMER_GENERIC = 0;
    private static final int CUSTOMER_CATERA = 5;
    private static final int CUSTOMER_MERCURY = 6;

    /**
     * hide the default constructor
     */
    private DemoAndClient() {
    }

    /**
     * invoke SimulatorServer.main from a thread.
     */
    private static void startSimulator() {
        // SimulatorServer.main blocks forever in its accept loop, so it gets its own thread. It
        // calls System.exit when no simulator loads or its port cannot be bound, which ends the
        // whole JVM, client included.
        System.out.println("ArraySimulator - create simulator object");
        Runnable r = new Runnable() {
            public void run() {
                System.out.println("Starting simulator");
                // The leading slash makes SimulatorServer's getResourceAsStream lookup start at
                // the classpath root instead of its own package.
                SimulatorServer.main(new String[] {"/simstoload.txt"});
            }
        };
        new Thread(r).start();
    }
      
    /**
     * start the client main screen, passing args
     * 
     * @param args
     *            An array of arguments for the client
     */
    private static void startClient(String [] args) {
        System.out.println("Starting MainScreen");
        startMain("zaltevo.dmv.MainScreen", args);  
    }

    /**
     * invoke the main method of clName passing args
     * 
     * @param clName
     *            The name of the class containing the main method
     * @param args
     *            An array of arguments
     */
    private static void startMain(String clName, String[] args) {
        // find clName using reflection and pass the arguments on unchanged
        Class[] formalParms = new Class[] { String[].class };
        try {
            // Loading by name means a missing class is reported here rather than failing when
            // DemoAndClient itself is loaded.
            Class cl = Class.forName(clName);
            // getDeclaredMethod finds only a main declared on clName itself, not one inherited
            // from a superclass.
            Method m = cl.getDeclaredMethod("main", formalParms);
            // The null target works only for a static main. Wrapping args in an Object[] passes
            // the array as the single String[] parameter instead of spreading its elements as
            // separate arguments.
            m.invoke(null, new Object[] { args });
        } catch (ClassNotFoundException e) {
            System.err.println("Class " + clName
                    + " not found in classpath.");
        } catch (NoSuchMethodException e) {
            System.err.println("Class " + clName
                    + " does not define public static void "
                    + "main(String[])");
        } catch (InvocationTargetException e) {
            System.err.println("Exception while executing " + clName
                    + ":" + e.getTargetException());
        } catch (IllegalAccessException e) {
            System.err.println("main(String[]) in class " + clName
                    + " is not public");
        }
    }

    /**
     * Adds localhost as a discovered device, unless the
     * /UseAutoDiscovery resource is present.
     */
    private static void addLocalHost() {
        Class[] formalParms = new Class[] { String.class };
        String discoClsName = "zaltevo.cli.ConfigurationFiles";
        // find zaltevo.cli.ConfigurationFiles using reflection.
        if (DemoAndClient.class.getResource("/UseAutoDiscovery")
                == null) {
                try {
                    Class cl = Class.forName(discoClsName);
                    // Needs an accessible no-argument constructor, because discoverDevices is an
                    // instance method called with "localhost".
                    Object inst = cl.newInstance();
                    Method m = cl.getDeclaredMethod("discoverDevices", formalParms);
                    m.invoke(inst, new Object[] 
                        { "localhost" });
                } catch (ClassNotFoundException e) {
                    System.err.println("Class " + discoClsName
                            + " not found in classpath.");
                } catch (NoSuchMethodException e) {
                    System.err.println("Class " + discoClsName
                            + " does not define public static void "
                            + "main(String[])");
                } catch (InvocationTargetException e) {
                    System.err.println("Exception while executing "
                            + discoClsName + ":" + e.getTargetException());
                } catch (IllegalAccessException e) {
                    System.err.println("discoverDevices in class "
                            + discoClsName + " is not public");
                } catch (InstantiationException e) {
                    System.err.println("cannot invoke discoverDevices in class "
                        + discoClsName);
                }
            }
    }

    /**
     * The main method starts the simulator and the client.  All command
     * line arguments are forwarded to the client
     * 
     * @param args
     */
    public static void main(String[] args) {
        // Resolved against the working directory, not the location of the running jar.
        File jhall = new File("jhall.jar");
        if (!jhall.exists()) {
            JOptionPane
                    .showMessageDialog(
                            null,
                            "jhall.jar is not found.  Make sure that "
                                    + "jhall.jar is in the same directory "
                                    + "as the package jar and try again.",
                            "Error", JOptionPane.ERROR_MESSAGE);
            // Exits before the simulator thread is started, so nothing else is running yet.
            System.exit(-1);
        }

        // start the simulator before starting the client
        startSimulator();

        try {
            // A fixed delay with no readiness check; if the simulator needs longer to open its
            // port, the client starts anyway. An interrupt just ends the wait early.
            Thread.currentThread().sleep(2000); // pause for two seconds to let
                                                // simulator start up
        } catch (InterruptedException ex) {
        }

        // customer-specific adaptive code
        int cust = CUSTOMER_GENERIC;
        
        // Stays the same array object unless the mode argument is consumed below.
        String [] alteredArgs = args;

        // set the zaltevo.datadir to the system's temp dir
        System.setProperty("zaltevo.datadir", System.getProperty(
                "java.io.tmpdir",
                System.getProperty("user.home")));
        // set the feature option to FULL_SA
        System.setProperty("zaltevo.dmv.featureOption", "FULL_SA");
        System.setProperty("javax.swing.adjustPopupLocationToFit", "true");

        // a single-digit first argument selects the customer mode
        if (args.length > 0 && args[0].length() == 1
                && Character.isDigit(args[0].charAt(0))) {
            // Any other single digit, such as "9", falls to the default branch and gets the
            // generic settings. All branches set the same startup mode; only storageManager
            // differs.
            cust = Integer.valueOf(args[0]).intValue();
            switch(cust) {
                case CUSTOMER_CATERA:
                    System.setProperty("storageManager", 
                        STORAGE_MANAGER_GENERIC);
                    System.setProperty("MANAGEMENT_APP_STARTUP_MODE", 
                        MGMT_APP_SANTRICITY_AND_SIMPLICITY);
                    break;
                case CUSTOMER_MERCURY:
                    System.setProperty("storageManager", 
                        STORAGE_MANAGER_MERCURY);
                    System.setProperty("MANAGEMENT_APP_STARTUP_MODE", 
                        MGMT_APP_SANTRICITY_AND_SIMPLICITY);
                    break;
                case CUSTOMER_GENERIC:
                default:
                    // generic mode
                    System.setProperty("storageManager", 
                        STORAGE_MANAGER_GENERIC);
                    System.setProperty("MANAGEMENT_APP_STARTUP_MODE", 
                        MGMT_APP_SANTRICITY_AND_SIMPLICITY);
                    break;
            }
            // shift the argument array for the rest of startup
            alteredArgs = new String[args.length - 1];
            // Drops the mode argument: {"6", "a", "b"} becomes {"a", "b"}. A first argument longer
            // than one character stays in place and sets neither property.
            System.arraycopy(args, 1, alteredArgs, 0, alteredArgs.length);
        }
        
        // Runs after the system properties are set and before the client starts.
        addLocalHost();

        startClient(alteredArgs);

    }

}
