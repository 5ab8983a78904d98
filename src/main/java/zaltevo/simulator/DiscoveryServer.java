package zaltevo.simulator;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.RPCServer;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDRType;
import zaltevo.v1050api07.jrpc.XDRvoid;

import java.io.IOException;

/* -------------------------------------------------------------------------- 
 * 
 * Description:
 * 
 *		This is a very basic RPC server.  It only serves UDP
 *		
 */

class DiscoveryServer extends RPCServer {

   /**
    * Listens on UDP at the same port number the TCP SimulatorServer uses. Any failure from
    * startUDP is swallowed, so construction always returns normally.
    */
   DiscoveryServer( int port ) {
		
		// Initialize the RPCServer class
		super( 1398361410, 1 );
			
		// Start a UDP server
		try {
			startUDP(port);
		}
		catch ( Exception e ) {
		}
			
   }
    
	/**
	* TCP is not supported; this always throws
	*/
    @Override
    public int startTCP( int port ) throws IOException {
    	throw new IOException("TCP protocol not supported for discovery");
    }
	 
	/**
	* This method is made abstract in the RPCServer class, so
	* we simply provide a no op.
	*/ 
    @Override
    public XDRType processCall( int proc, XDRInputStream args ) throws RPCError {
	 
   		XDRType result = null;
	
		// Only procedure 0 gets a void result; every other procedure yields null.
		switch( proc )
		{
		case 0:
			result = new XDRvoid();
			break;
		} 

		return( result );
    }
}
