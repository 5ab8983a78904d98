/*
 * Command-line tool that saves a controller's object graph and Major Event Log to disk. main takes
 * the controller address from the first argument, connects, fetches the object bundle, then the
 * MEL entries, and serializes both into the first unused numbered file in the working directory.
 * Each step uses the client from the connect step, so the order is fixed. A failed connection or
 * bundle fetch exits with status 1, while a failed MEL fetch only yields null and the file is
 * still written.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.MelExtent;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.SYMbolAPIClientV1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Creates an object graph bundle file by retrieving an object graph bundle and
 * the Major Event Log (MEL) from a connected controller.
 *
 */
public class GetObjectBundle {

	/**
	 * File names are prefix + number + type, e.g. ObjectGraph0.dat, ObjectGraph1.dat.
	 */
	public static final String BUNDLE_FILE_NAME_PREFIX = "ObjectGraph";
	public static final String BUNDLE_FILE_NAME_TYPE   = ".dat";

	///////////////////////////////////////////////////////////////////////////
	//
	//  Class Methods
	//
	///////////////////////////////////////////////////////////////////////////

	public static void main (String[] args) {

		String controllerAddress = null;
		GetObjectBundle bundler = null;
		SYMbolAPIClientV1 controllerClient = null;
		ObjectBundle bundle = null;
		MelEntryList melEntryList = null;

		//  At least one argument is required!
		if ( (null != args) && (0 < args.length) ) {
			// Only the first argument is used; any extra arguments are ignored.
			controllerAddress = args[0];
		} else {
			showUsage();
			System.exit(1);
		}
		
		bundler = new GetObjectBundle();
		// Connect to the controller
		controllerClient = bundler.connectToController(controllerAddress);
		// The helper prints the cause and returns null on failure, so a null here means nothing
		// can be fetched.
		if (null == controllerClient) {
			System.exit(1);
		}

		// Get the object bundle
		bundle = bundler.getObjectBundleFromController(controllerClient);
		if (null == bundle) {
			System.exit(1);
		}
		
	    // Get all the MEL entries too
	    melEntryList = bundler.retrieveMel(controllerClient);
	    
		// Write these to a disk file
		bundler.writeBundleToFile(bundle, melEntryList);

		System.out.println("GetObjectBundle - done.\n\n");
	}


	///////////////////////////////////////////////////////////////////////////
	//
	//  Instance Methods
	//
	///////////////////////////////////////////////////////////////////////////

	///////////////////////////////////////////////////////////////////////////
	private SYMbolAPIClientV1 connectToController( String controllerAddress ) {

		InetAddress address = null;
		SYMbolAPIClientV1 controllerClient = null;

		try {
			System.out.println("GetObjectBundle - connecting to controller at "+controllerAddress);
			address = InetAddress.getByName( controllerAddress );
			// Any of the three caught failures leaves controllerClient null, which main treats as
			// fatal.
			controllerClient = new SYMbolAPIClientV1( address, 2463, true );

		} catch ( UnknownHostException exc ) {
			System.out.println("GetObjectBundle - UnknownHostException connecting to controller!");
		} catch ( RPCError exc ) {
			System.out.println("GetObjectBundle - RPCError connecting to controller!");
		} catch ( IOException exc ) {
			System.out.println("GetObjectBundle - IOException connecting to controller!");
		}

		return controllerClient;

	}	// END connectToController()


	///////////////////////////////////////////////////////////////////////////
	private ObjectBundle getObjectBundleFromController( SYMbolAPIClientV1 controllerClient ) {

	ObjectBundle bundle = null;

		try {
			System.out.println("GetObjectBundle - retrieving object graph");
			// On RPCError or IOException the bundle stays null and main exits.
			bundle = controllerClient.getObjectGraph();

		} catch ( RPCError exc ) {
			System.out.println("GetObjectBundle - RPCError getting object graph!");
		} catch ( IOException exc ) {
			System.out.println("GetObjectBundle - IOException getting object graph!");
		}

		return bundle;
	}


    ///////////////////////////////////////////////////////////////////////////
	private MelEntryList retrieveMel( SYMbolAPIClientV1 controllerClient ) {

		MelEntryList melEntryList = null; 
		
		try {
			// MEL failures are not fatal: the caught exceptions leave the result null and
			// writeBundleToFile substitutes an empty list.
			melEntryList = retrieveMelEntries( controllerClient );
		} catch (RPCError exc) {
			System.out.println("GetObjectBundle - RPCError retrieving events from controller!");
		} catch (IOException exc) {
			System.out.println("GetObjectBundle - IOException retrieving events from controller!");
		}
	
		return melEntryList;
	}


	 ///////////////////////////////////////////////////////////////////////////
	 private MelEntryList retrieveMelEntries( SYMbolAPIClientV1 controllerClient )
		 throws RPCError, IOException {

		MelEntryList melList = new MelEntryList();
	    MelExtent melExtent = new MelExtent();
	    long startSeqNum = 0, endSeqNum = 0;
		MelEntry eventArray[] = null;
		// 8192 is only an initial capacity; the Vector grows if the log holds more entries.
		Vector melEvents = new Vector(8192);

		System.out.println("GetObjectBundle - retrieving MEL Extent");
		melExtent = controllerClient.getMelExtent();
		System.out.println("GetObjectBundle - controller contains MEL entries "+melExtent.getStartingSeqNum()
			       + " to "+melExtent.getEndingSeqNum());

		// Get the events in the extent in chunks of 64 entries
		long displayEnd = melExtent.getEndingSeqNum();
		long displayStart = melExtent.getStartingSeqNum();
			
		// The same melExtent object is reused as the request window for each chunk. Example:
		// extent 10 to 140 gives requests 10–73, 74–137, then 138–201 clamped to 138–140. If the
		// start is past the end, no request is made.
		for(long beginNum = displayStart; beginNum <= displayEnd; beginNum += 64L) {
		    melExtent.setStartingSeqNum(beginNum);
				    
		    melExtent.setEndingSeqNum(beginNum + 64L - 1L);
		    if (melExtent.getEndingSeqNum() > displayEnd)
			    melExtent.setEndingSeqNum(displayEnd);
		    
		    System.out.println("GetObjectBundle - requesting MEL entries "+melExtent.getStartingSeqNum()
			       + " to "+melExtent.getEndingSeqNum());
		    // melList is replaced on every chunk, so after the loop it is the last chunk's list
		    // (or the empty initial one if no chunk ran).
		    melList = controllerClient.getMelEntries(melExtent);
		    eventArray = melList.getEvents();
			
		    for (int i = 0; i < eventArray.length; i++) {
			 
			// Null slots in a returned chunk are skipped so the combined array holds only real
			// entries.
			if (eventArray[i] != null)
			    melEvents.addElement(eventArray[i]);
		    }
		}
			
		// Create a new array and store the MEL events to it.
		MelEntry melEntries[] = new MelEntry[melEvents.size()];
	    melEvents.copyInto(melEntries);

	    // The last returned list object is reused as the container, with its events replaced by
	    // the entries from all chunks.
	    melList.setEvents(melEntries);
	    
		return melList;


	}
	    // END retrieveMelEntries()

	///////////////////////////////////////////////////////////////////////////
	private void writeBundleToFile( ObjectBundle bundle, MelEntryList melList  ) {

		File file = null;
		ObjectOutputStream oos = null;
		String fileName = "";
		Object features = null;

		// Try up to 99 numbers (0-98), then give up
		for (int i = 0; i < 99; i++) {
			
			// Generate the default file name
			fileName = BUNDLE_FILE_NAME_PREFIX +
				Integer.toString(i) +
				BUNDLE_FILE_NAME_TYPE;
			// Names ObjectGraph0.dat through ObjectGraph98.dat are tried in order; if all exist
			// the method returns without writing anything, after one "already exists" message per
			// name.
			file = new File(fileName);

			if (!file.exists()) {
				
				// Try writing the object to the file
				try {

					// The file is created here, so a later write failure leaves a partial file
					// that the catch block deletes.
					oos = new ObjectOutputStream(new FileOutputStream(file));
					
					// First part of the file is the object bundle
					oos.writeObject(bundle);

				    // Second part of the file is the major event log entries
				    if (melList == null){
				        // A null MEL is replaced with an empty list so a reader always finds two
				        // objects, the bundle then the MEL list.
				        melList = new MelEntryList();
				    }
				    oos.writeObject(melList);
				
					oos.close();

				} catch (IOException e) {
					System.out.println("GetObjectBundle - Error writing the data to file " + file.getName() + "!!!!"); 
					if (oos != null) {
						try {
							oos.close();
						} catch (IOException closeExc) {
							// Nothing more can be done with the stream.
						}
					}
					// After a write failure the method gives up rather than trying the next file
					// number.
					file.delete();
					return;
				}
				
                System.out.println("GetObjectBundle - wrote graph to file " + fileName);
				
				// Success, so we're done
				return;
				
			} else {
				System.out.println("GetObjectBundle - file name " + fileName + " already exists.");
			}
		}

	}	// END writeBundleToFile()


	///////////////////////////////////////////////////////////////////////////
	private static void showUsage() {

		System.out.println("\n");
		System.out.println("Usage:");
		System.out.println("    CreateObjecBundle <controller IP> \n \n");
		System.out.println("              or");
		System.out.println();
		System.out.println("    CreateObjecBundle <controller network name> \n \n");

	}	// END showUsage()


}
