/*
 * Connects to an agent on the local host, finds the controllers it can reach, and writes one
 * array's object bundle plus its major event log entries to a stream the caller supplies. init
 * must return true before write is called, because write uses the agent and controller list that
 * init stores in the two fields. write binds the agent to the chosen controller, fetches the
 * bundle, pages the event log in blocks of 64, and serializes the bundle and then the event list.
 * The helpers print failures to standard output and return null or an empty list instead of
 * throwing; write passes any failure on as an IOException.
 */
package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.AccessibleController;
import zaltevo.v1050api07.symbol.ControllerDescriptor;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.MelExtent;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.SYMbolAPIClientV1;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/** Retrieve an object bundle from a running RAID controller 
*/
public class SaveObjectBundle
{
    /**
     * Set by init and reused by write, which binds it to the controller it selects.
     */
    SYMbolAPIClientV1 m_Agent;
    /**
     * Discovered controllers, grouped by array in the layout write walks; null until init
     * succeeds.
     */
    AccessibleController[] m_AccessibleControllers;
    
    /** connect to the local agent and discover its controllers */
    public boolean init()
    {
        // connectToController returns null on any of its caught failures instead of throwing, so
        // this null check is the only sign that connecting failed.
        m_Agent = SaveObjectBundle.connectToController("localhost");
        
        if (null == m_Agent) { 
            System.out.println("SaveObjectBundle - Agent not found.");
            return(false);
        } // end if
        
        try 
        {
            // Any exception here leaves the controller list unset and makes init return false.
            m_AccessibleControllers = this.m_Agent.discoverControllers().getControllers();
        } catch (Exception e){
            System.out.println("SaveObjectBundle - Controllers could not be discovered.");
            e.printStackTrace();
            return (false);
        }
        
        return(true);
    } // end init()
    
    /** write the object bundle and MEL of the given controller to the output stream 
    */
    public void write( int idx, OutputStream out ) throws IOException
    {
        // Each array's controllers stand together, as many as its list of all controllers, so
        // array idx starts after those of the arrays before it; its last controller is read (the
        // second of a duplex array, the only one of a simplex array). init must have succeeded first.
        int first = 0;
        // Each step skips one array's group, using the group size read from that group's first
        // controller; for example, if arrays 0 and 1 have two controllers and one controller, idx
        // 2 gives first = 0 + 2 + 1 = 3.
        for (int array = 0; array < idx; array++)
            first += m_AccessibleControllers[first].getAllControllers().length;
        // With the same layout, idx 0 picks index 0 + 2 - 1 = 1. This line runs outside the try,
        // so an idx past the last array throws ArrayIndexOutOfBoundsException rather than
        // IOException.
        AccessibleController controller = m_AccessibleControllers[first + m_AccessibleControllers[first].getAllControllers().length - 1];

        ControllerDescriptor controllerDescriptor;
        controllerDescriptor = new ControllerDescriptor();
        // The descriptor carries the controller reference and SA id that bindToController
        // receives.
        controllerDescriptor.setControllerRef(controller.getThisController());
        controllerDescriptor.setSaId(controller.getSaId());

        try 
        {
            m_Agent.bindToController(controllerDescriptor);

            ObjectBundle ob = getObjectBundleFromController(m_Agent);
            // With no bundle, nothing is written to out and no exception reaches the caller.
            if (null == ob) { 
                System.out.println("SaveObjectBundle - ObjectBundle not found"); 
                return;
            }

            // retrieveMel never returns null, so an event list object is always written after the
            // bundle, even if it is empty.
            writeBundle(out, ob, retrieveMel(m_Agent) );
        } catch (Exception e) {
            e.printStackTrace();
            // RPC and runtime exceptions are wrapped, so callers handle a single IOException type;
            // an IOException is rethrown as it is.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }
    
    private static SYMbolAPIClientV1 connectToController(String hostnameOfAgent)
    {
        SYMbolAPIClientV1 agent = null;
        try {
            System.out.println("SaveObjectBundle - connecting to controller at " + hostnameOfAgent);

            InetAddress addr = InetAddress.getByName(hostnameOfAgent);
            // Each of the three caught failures leaves agent null, and that null is what the
            // method returns.
            agent = new SYMbolAPIClientV1(addr, 2463, true);
        } catch (UnknownHostException uhe) {
            System.out.println("SaveObjectBundle - UnknownHostException connecting to controller!");
        } catch (RPCError re) {
            System.out.println("SaveObjectBundle - RPCError connecting to controller!");
        } catch (java.io.IOException e) {
            System.out.println("SaveObjectBundle - IOException connecting to controller!");
        }
        return agent;
    }

    private static ObjectBundle getObjectBundleFromController(SYMbolAPIClientV1 clientAgent)
    {
        ObjectBundle graph = null;

        try {
            System.out.println("SaveObjectBundle - retrieving object graph");

            graph = clientAgent.getObjectGraph();

        } catch (RPCError re) {
            System.out.println("SaveObjectBundle - RPCError getting object graph!");
        } catch (java.io.IOException e) {
            System.out.println("SaveObjectBundle - IOException getting object graph!");
        }

        return graph;
    }

    private static MelEntryList retrieveMel(SYMbolAPIClientV1 clientAgent)
    {
        MelEntryList events = null;

        try {
            events = retrieveMelEntries(clientAgent);
        } catch (RPCError re) {
            System.out.println("SaveObjectBundle - RPCError retrieving events from controller!");
        } catch (java.io.IOException e) {
            System.out.println("SaveObjectBundle - IOException retrieving events from controller!");
        } finally {
            // Runs after success and after either caught error, so callers always get a list; a
            // runtime exception still propagates once this block has run.
            if (events == null) events = new MelEntryList();
        }
            
        return events;
    }

    private static MelEntryList retrieveMelEntries(SYMbolAPIClientV1 clientAgent)
        throws RPCError, java.io.IOException
    {
        // Only sets the vector's starting capacity; it does not limit how many entries are
        // fetched.
        int maxFetches = 8192;

        MelEntryList melEntryList = new MelEntryList();
        MelEntry[] melEntries;
        MelExtent melExtent = new MelExtent();
        long fromTime, toTime;
        fromTime = toTime = 0;
        Vector melVector = new Vector(maxFetches);

        System.out.println("SaveObjectBundle - retrieving MEL Extent");
        // The returned extent is reused below as the request range for each page.
        melExtent = clientAgent.getMelExtent();

        System.out.println("SaveObjectBundle - controller contains MEL entries "+melExtent.getStartingSeqNum()+" to "+melExtent.getEndingSeqNum());

        long startSeqNum, endSeqNum;
        startSeqNum = melExtent.getStartingSeqNum();
        endSeqNum   = melExtent.getEndingSeqNum();

        long seq;  int maxCount = 64;        
        // Pages of 64 sequence numbers: an extent from 100 to 230 gives requests 100-163, 164-227
        // and 228-230, with the last end clipped to endSeqNum. If start is greater than end, no
        // request is made and the list holds no events.
        for (seq = startSeqNum; seq <= endSeqNum; seq += maxCount)
        {
            melExtent.setStartingSeqNum(seq);
            melExtent.setEndingSeqNum(seq+maxCount-1);
            if (melExtent.getEndingSeqNum()>endSeqNum)
                melExtent.setEndingSeqNum(endSeqNum);

            System.out.println("SaveObjectBundle - requesting MEL entries "+melExtent.getStartingSeqNum()+" to "+melExtent.getEndingSeqNum());

            melEntryList = clientAgent.getMelEntries(melExtent);
                
            melEntries = melEntryList.getEvents();
            // add each event to the vector
            for (int i=0; i<melEntries.length; i++ )
            { // has this element been filled
                // Empty slots in a page are dropped, so the result holds only filled entries, in
                // the order the pages returned them.
                if (melEntries[i] != null)
                    melVector.addElement(melEntries[i]);
            } // end for

        } // end for

        // The list from the last page is reused as the container, and its events are replaced by
        // everything collected.
        melEntries = new MelEntry[melVector.size()];
        melVector.copyInto(melEntries);
        melEntryList.setEvents(melEntries);

        return melEntryList;
    }

    private static void writeBundle(OutputStream out, ObjectBundle bundle, MelEntryList mel ) throws IOException
    {
        ObjectOutputStream objectStream = null;
        try {
            // The object stream is flushed but not closed, so out stays open for the caller; a
            // reader must read the bundle first and the event list second.
            objectStream = new ObjectOutputStream( out );
            objectStream.writeObject(bundle);
            objectStream.writeObject(mel);
            objectStream.flush();
        } catch (IOException e) {
            System.out.println("SaveObjectBundle - Error writing the data to file!!!!");
            throw e;
        }
        System.out.println("SaveObjectBundle - wrote graph to output stream.");
    }
    
}//end class
