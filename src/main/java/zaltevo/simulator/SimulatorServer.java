package zaltevo.simulator;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDRMessageIOV;
import zaltevo.v1050api07.symbol.AccessibleController;
import zaltevo.v1050api07.symbol.DiscoveryResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The SimulatorServer launches the server to read information from the actual client and creates the
 *  SimulatorAgents all the different tasks needed by the simulator.
 *
 *
 */
public class SimulatorServer implements Runnable {
    /** Constant for the server port name in the property file */
    public static final String SERVER_PORT = "Simulator.ServerPort";

    /** Constant for the file name for configuring the behind the scenes simulator classes */
    public static final String CLASS_DATA_FILE = "SimsToLoad.txt";

    /** Constants for separating Strings in the CLASS_DATA_FILE */
    public static final String CLASS_STRING_DELIMITER = " ";

    /** Constant for the data file used when a simulator entry names none */
    public static final String DEFAULT_GRAPH_FILE = "BasicGraph.dat";

    /** Constant to indicate a comment in the SimsToLoad.txt file */
    public static final char FILE_COMMENT_CHAR = '#';

    /** Constant to indicate the position of the file path in the CLASS_DATA_FILE */
    public static final int CLASS_PATH_POSITION = 0;

    /** Constant to indicate the position of the datafile in the CLASS_DATA_FILE */
    public static final int DATA_FILE_POSITION = 1;

    /** Contains the value whether any simulators were loaded or not */
    public static boolean m_Controllers = true;

    /** Contains the DiscoveryResponse that is used by the client to discover the array */
    private DiscoveryResponse m_DiscoveryResponse = null;

    /** Contains a Vector of SimulatorInterfaces that are used to communicate with the back end */
    private Vector m_SimulatorInterfaces = null;

    /** Contains the UDP server that answers discovery requests */
    private DiscoveryServer m_DiscoveryServer = null;

    /**
     * The main method that is called to execute the SimulatorServer
     * @param args - Contains the String array passed in when the server launched
     */
    public static void main(String[] args) {
        System.out.println(
                   "   LSI Logic Storage Array Simulator Server \n"
                 + "   Version: " + VersionStamp.getVersion() + "\n"
                 + "   Build Date: " + VersionStamp.getBuildTime() + "\n"
                 + "   Copyright 2002 LSI Logic Incorporated.  "
                 + "All rights reserved.\n"
                 + "\n");

        // The constructor loads every simulator and sets m_Controllers before the check below.
        SimulatorServer simulatorServer = new SimulatorServer( args );
        
        // exit if no simulators could be loaded
        if( !m_Controllers ) {
            System.out.println("SimulatorServer - Error loading any" +
                            " ArraySimulators - exiting");
            System.exit(-1);
        }
        else
        {
            // Runs the accept loop on the calling thread and never returns.
            simulatorServer.run();
        }
    }

    /**
     * The default constructor
     * @param args - Contains any arguments passed into SimulatorServer
     */
    public SimulatorServer( String[] args ) {
        m_SimulatorInterfaces = new Vector();

        // Only the first argument is used, as the data file name; null or empty args fall back to
        // CLASS_DATA_FILE.
        buildDiscoveryResponse( ((args != null) && (args.length > 0)) ? args[0] : null );
    }

    /**
     * Returns the SimulatorInterface with the given saId to the SimulatorAgent
     * @param saId - Contains the saId of the SimulatorInterface to return
     * @return - Returns the SimulatorInterface to communicate with, or null if none matches
     */
    public SimulatorInterface getArraySimulator( byte[] saId ) {
        SimulatorInterface returnValue = null;

        // Searched in load order and the first match wins, so a later simulator with the same SAID
        // is never reached.
        for( int i = 0; i < m_SimulatorInterfaces.size(); i++ ) {
            SimulatorInterface simulatorInterface = (SimulatorInterface)m_SimulatorInterfaces.elementAt(i);

            // saId must be non-null, because arraysAreEqual reads the length of both arrays.
            if( arraysAreEqual( saId, simulatorInterface.getSAID() ) ) {
                returnValue = simulatorInterface;
                break;
            }
        }

        return returnValue;
    }

    /**
     * Returns the DiscoveryResponse that the server has built
     * @return Returns the Discovery Response
     */
    public DiscoveryResponse getDiscoveryResponse() {
        return m_DiscoveryResponse;
    }

/**
 * Waits for the connection from a client and when one is received
 * creates a SimulatorAgent to handle communication for the client
 * and launches its worker thread, then starts waiting again.
 */
    public void run()
    {
        ServerSocket socketServer = null;
        Socket socket = null;
        SimulatorAgent simulatorAgent = null;
        Thread agentThread = null;

        // Integer.getInteger returns the Simulator.ServerPort system property as an int, or 2463
        // when it is unset or not a number.
        int portNumber = Integer.getInteger( SERVER_PORT, 2463 ).intValue();
        try {
            socketServer = new ServerSocket( portNumber );
            // The UDP discovery server shares the same port number; its own startup failures never
            // reach this catch.
            m_DiscoveryServer = new DiscoveryServer(portNumber);
        }
        catch (IOException badnews) {
            // Only a failure to open the TCP server socket lands here. Exiting also ends a client
            // running in the same JVM.
            badnews.printStackTrace();
            System.out.println("SimulatorServer - Unable to bind to SYMbol port - exiting");

            // The server's already running, die and go away
            System.exit(-1);
        }


        System.out.println("SimulatorServer - Waiting for Storage Manager"
                 + " clients to connect");

       // run in a loop waiting to accept client connections.  Each client
       // connection will be serviced with its own SimulatorAgent on a thread.
       while (true)
       {
            try
            {
                // waits for a connection request before running any further code
                socket = socketServer.accept();

                System.out.println("SimulatorServer - accepted connection from "
                         + socket.getInetAddress());

                // create a SimulatorAgent to handle the connection
                simulatorAgent = new SimulatorAgent( socket, this );
      
                // allocate the thread and name it
                agentThread = new Thread( simulatorAgent );
                // Default names look like "Thread-3"; keeping the text from the last '-' gives
                // "SimulatorAgent-3".
                String threadName = agentThread.getName();
                try {
                    agentThread.setName("SimulatorAgent"
                                    + threadName.substring(threadName.lastIndexOf("-")));
                } catch ( SecurityException ignore ) {
                    // renaming is not important enough to worry about
                }

                // start the thread and wait for the next client
                agentThread.start();
            }
            catch (Exception ex)
            {
                // A failure on one connection is reported and the loop keeps accepting new ones.
                String dynamicName = "";

                if (socket != null)
                {
                    dynamicName = "CLIENT" + socket.getInetAddress();
                }

                // report and start waiting again
                System.out.println("SimulatorServer - CAUGHT_EXCEPTION - "
                        + ex.getMessage() + dynamicName);
        
            }
        }
    }

    /***************************************************************
    *** Utility Methods
    ***************************************************************/

 /**
  * Utility method for parsing a String and returning a string array of the parsed data
  * @param inputData - Contains the input data to parse
  * @param delimiter - Contains the String data that is used as a delimiter to separate the string
  * @return - Returns a String[] containing the parsed out strings from inputData
  */
    public static String[] parseString( String inputData, String delimiter ) {
        String [] strArray = null;

        // StringTokenizer treats a run of delimiters as one and skips leading ones: "  a  b "
        // gives {"a", "b"}. An empty or all-blank string gives an empty array.
        StringTokenizer strTok = new StringTokenizer( inputData, delimiter );
        int numElements = strTok.countTokens();

        strArray = new String[ numElements ];
        for( int i = 0; i < numElements; i++ ) {
            strArray[i] = strTok.nextToken();
        }

        return strArray;
    }

    /**
     * This method is responsible for building the DiscoveryResponse that will be sent to the client during discover time
     * @param dataFileName - Contains the name of the file that contains information on the SimulatorInterfaces to load
     */
    private void buildDiscoveryResponse(String dataFileName) {
        Vector classFileVector = null;
        Vector allControllers = new Vector();
        AccessibleController[] controllers = null;
        DiscoveryResponse discoveryReply = null;
        XDRInputStream decodedMessage = null;

        System.out.println("SimulatorServer - building DiscoveryResponse");

        // Load agent id from local host
        // This gets passed into ArraySimulator to help uniquely identify each simulator.
        byte[] AgentID;
        try {
            // getAddress returns 4 bytes for IPv4 and 16 for IPv6; loadSimulators copies at most
            // 16 bytes.
            AgentID = InetAddress.getLocalHost().getAddress();
        } catch ( Exception ignore ) {
            // Loopback fallback used when the local host lookup fails.
            AgentID = new byte[4];
            // set to 127.0.0.1
            AgentID[0] = (byte) 127; 
            AgentID[1] = 0;
            AgentID[2] = 0;
            AgentID[3] = 1;
        }
        // fall back to CLASS_DATA_FILE when no data file was given
        try {
            classFileVector = loadDataFile( dataFileName != null
                    ? dataFileName : CLASS_DATA_FILE );
        } catch (FileNotFoundException e) {
            System.out.println("SimulatorServer - Error loading class data file,"
                    + " defaulting to 'versioned' Simulator");
            e.printStackTrace();
            // The fallback entry names only a class, so loadSimulators starts it with the default
            // graph file.
            classFileVector = new Vector();
            classFileVector.addElement("zaltevo.v1050api07.simulator.ArraySimulator");
        }
        
        if(dataFileName != null) {
            // point user.dir at the directory containing the data file
            File configFile = new File(dataFileName);
            String path = configFile.getParent();
            if(path != null) {
                // Set after the data file is read and before loadSimulators, so simulators
                // starting up see the data file's directory in user.dir. A bare file name has no
                // parent and leaves user.dir unchanged.
                System.setProperty("user.dir", path);
            }
        }

        m_SimulatorInterfaces = loadSimulators( classFileVector, AgentID );

        for( int i = 0; i < m_SimulatorInterfaces.size(); i++ ) {
            XDRMessageIOV msg = new XDRMessageIOV();
            decodedMessage = null;
            discoveryReply = new DiscoveryResponse();

            msg.addFullBuffer(
                ((SimulatorInterface)m_SimulatorInterfaces.elementAt(i))
                .getDiscoveryResponse() );

            decodedMessage = new XDRInputStream( msg );
            try
            {
                // A simulator whose response fails to decode adds no controllers but stays loaded
                // and can still be bound.
                discoveryReply.xdrDecode( decodedMessage );
                for( int j = 0; j < discoveryReply.getControllers().length; j++ )
                {
                    // Controllers are concatenated in simulator load order.
                    allControllers.addElement( discoveryReply.getControllers()[j] );
                }
            }
            catch( RPCError e )
            {
                System.out.println("SimualtorServer - Error Building DiscoveryResponse");
                e.printStackTrace();
            }
        }

        controllers = new AccessibleController[ allControllers.size() ];
        allControllers.copyInto( controllers );

        m_DiscoveryResponse = new DiscoveryResponse();
        m_DiscoveryResponse.setResponseFromAgent(true);
        m_DiscoveryResponse.setControllers(controllers);
        // The combined response carries the host id, not the 16-byte per-simulator ids.
        m_DiscoveryResponse.setAgentId(AgentID);
        
        if (m_SimulatorInterfaces.size() == 0) {
            // Checked by main; false means no line of the data file produced a running simulator.
            m_Controllers = false;
        }
    }

    /**
     * Loads a file of data from the classpath or disk and creates a Vector from it
     * @param dataFile - Contains the name of a data file that specifies the Simulator classes to load
     * @return Returns a Vector containing the contents of the data file
     * @throws FileNotFoundException - Thrown if the data file is not found
     */
    private Vector loadDataFile( String dataFile ) throws FileNotFoundException {
        Vector fileData = null;
        System.out.println("SimulatorServer - loading from " + dataFile);

        // load from classpath resource, priority over file
        InputStream inputStream = getClass().getResourceAsStream( dataFile );        
        // Class.getResourceAsStream resolves a name without a leading '/' relative to this class's
        // package and one with '/' from the classpath root. Only when no resource is found is the
        // name opened as a file relative to the working directory.
        System.out.println("Loading " + dataFile  
            + " from " + (inputStream == null ? "file." : "resource."));
        // FileReader throws FileNotFoundException for a missing file, which buildDiscoveryResponse
        // turns into the default simulator list.
        InputStreamReader reader = (inputStream != null) ? 
            new InputStreamReader(inputStream) : 
            new FileReader(new File( dataFile ));
            
        fileData = loadDataFile(reader);

        return fileData;
    }
    
    /**
     * Loads a file as a Vector of Strings from an InputStreamReader
     * @param inputStream - Contains the reader of the file to load
     * @return - Returns a Vector containing the Strings that are lines of the input file
     * @throws FileNotFoundException - Thrown if a file is not found
     */
    private Vector loadDataFile( InputStreamReader inputStream )
    throws FileNotFoundException {
        Vector fileData = new Vector();

        try
        {
            boolean line = false;

            // A line ends at either CR or LF, so a CRLF pair yields an empty line, which is
            // dropped like any blank line. Lines are kept as read, spaces included.
            while( inputStream.ready() ) {
                String data = new String();

                while( inputStream.ready() && !line ) {
                    char c = (char)inputStream.read();

                    if( ( c == 10 ) || ( c == 13 ) ) {
                        line = true;
                    }
                    else {
                        data += c;
                    }

                }

                line = false;

                if (data.length() > 0) {
                    fileData.addElement( data );
                }
            }


            inputStream.close();
        } catch( IOException e ) {
            // On a read error the lines collected so far are still returned.
            System.out.println("SimulatorServer - Error loading Data File");
            e.printStackTrace();
       }

       return fileData;
    }

    /**
     * This method will, using the data in classFile Vector, create new SimulatorInterfaces to handle communication with the SimulatorAgent
     * @param classFile - Contains the Vector containing Strings with the types of SimulatorInterfaces to create
     * @param agentID - Contains the agentID used to ID the gui in the back end
     * @return - Returns a Vector of the SimulatorInterfaces that were started
     */
    private Vector loadSimulators( Vector classFile, byte[] agentID ) {
        Vector loadedSimulatorInterfaces = new Vector();
        String[] classData = null;
        Class simulatorClass = null;
        SimulatorInterface simulatorInterface = null;
        byte[] AgentID;

        for( int i = 0; i < classFile.size(); i++ ) {
            classData = parseString( (String)classFile.elementAt(i), CLASS_STRING_DELIMITER );
            // A line is a comment when its first token starts with '#', so spaces before the '#'
            // are allowed. A line of only spaces has no tokens and is skipped by the length check
            // below.
            if( ( classData.length > 0 ) && ( classData[0].charAt(0) == FILE_COMMENT_CHAR ) ) {
                continue;
            }

            try {
                if( classData.length > 0 ) {
                    
                    // 16-byte agent id: the host address padded with the entry index
                    AgentID = new byte [ 16 ];
                    
                    // Example: a 4-byte host address and entry index 2 give the four address bytes
                    // followed by twelve bytes of value 2. The index counts comment lines too.
                    // With a 16-byte address no index bytes are added.
                    for(int j = 0; j < AgentID.length; j++)
                    {
                        if(j < agentID.length) {
                            AgentID[j] = agentID[j];
                        }
                        else {
                            AgentID[j] = (byte) i;
                        }
                    }

                    // create the class object
                    simulatorClass = Class.forName( classData[CLASS_PATH_POSITION] );
                    System.out.println("Simulator Class = " + simulatorClass);

                    // The class needs an accessible no-argument constructor and must implement
                    // SimulatorInterface.
                    simulatorInterface = (SimulatorInterface)simulatorClass.newInstance();
                    if( classData.length > 1 ) {
                        // Tokens after the second are ignored.
                        simulatorInterface.startBehindSimAgent(classData[DATA_FILE_POSITION], AgentID );
                    }
                    else {
                        // The same value as DEFAULT_GRAPH_FILE.
                        simulatorInterface.startBehindSimAgent( "BasicGraph.dat", AgentID );
                    }
                    // Only simulators whose startup returned normally are kept; a failing line is
                    // logged and skipped, and later lines still load.
                    loadedSimulatorInterfaces.addElement( simulatorInterface );
                }
            } catch( ClassNotFoundException e ) {
                System.out.println( "SimulatorServer - Error Loading Class - " + classData[CLASS_PATH_POSITION] );
                e.printStackTrace();
            } catch( IllegalAccessException e ) {
                e.printStackTrace();
            } catch( InstantiationException e ) {
                e.printStackTrace();
            } catch( IOException e ) {
                e.printStackTrace();
            }
        }

        return loadedSimulatorInterfaces;
    }

    /**
     * Utility Method to determine whether two byte arrays are equal
     * @param lhs - Contains the first array of bytes to compare
     * @param rhs - Contains the second array of bytes to compare
     * @return - Returns true of the arrays are equal, else it returns false
     */
    private boolean arraysAreEqual( byte[] lhs, byte[] rhs ) {
        boolean returnValue = true;

        // Both arrays must be non-null. For non-null arrays the result matches
        // java.util.Arrays.equals.
        if( (lhs.length != rhs.length ) ) {
            returnValue = false;
        }
        else {
            for( int i = 0; i < lhs.length; i++ ) {
                if( lhs[i] != rhs[i] ) {
                    returnValue = false;
                    break;
                }
            }
        }

        return returnValue;
    }

}
