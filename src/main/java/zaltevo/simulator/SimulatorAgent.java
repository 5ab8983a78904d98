package zaltevo.simulator;

import zaltevo.v1050api07.jrpc.RPCAcceptedReply;
import zaltevo.v1050api07.jrpc.RPCAcceptedStatus;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.RPCMsg;
import zaltevo.v1050api07.jrpc.TCPChannel;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDRMessageIOV;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.symbol.ControllerDescriptor;
import zaltevo.v1050api07.symbol.DiscoveryResponse;
import zaltevo.v1050api07.symbol.ReturnCode;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

/**
 * This class is a worker class that sends the socket data to the ArraySimulator passed in and returns the result
 *
 *
 */
public class SimulatorAgent implements Runnable {
    /**
     * Handed to the channel's setTimeout once, in the constructor.
     */
    static final int TIMEOUT_SECONDS = 300;

    private Socket m_Socket = null;
    private SimulatorServer m_SimulatorServer = null;
    private TCPChannel m_TCPChannel = null;

    /**
     * Set by bindToController and used for every later call on this connection. It stays null
     * until a bind succeeds, and each bind replaces it.
     */
    private SimulatorInterface m_SimulatorInterface = null;

    /**
     * The default constructor
     * @param socket - Contains the Socket that this agent will listen for data from a client on 
     * @param simulatorServer - Contains the SimulatorServer that supplies the simulators this agent communicates with
     * @throws IOException - Throws IOException for an error making socket
     */
    public SimulatorAgent( Socket socket, SimulatorServer simulatorServer ) throws IOException {
        m_Socket = socket;
        m_SimulatorServer = simulatorServer;

        m_TCPChannel = new TCPChannel( socket );
        m_TCPChannel.setTimeout( TIMEOUT_SECONDS );
    }

    /**
     * The method called when a class is to be run on a thread
     */
    public void run() {
        XDROutputStream xdros = null;

        System.out.println("SimulatorAgent - Connection received, waiting for request");

        // loop for each different message the server receives
        while( m_Socket != null ) {
            // m_Socket is never cleared in this class, so the loop ends only through the breaks in
            // the catch blocks below.
            try {
                // receive the message to determine if header is good
                XDRMessageIOV msg = m_TCPChannel.receiveMsg();
                XDRInputStream xdris = new XDRInputStream( msg );

                RPCMsg rpcMsgCall = new RPCMsg();
                rpcMsgCall.xdrDecode(xdris);

                // only RPC version 2 call messages (type 0) are handled
                if ( rpcMsgCall.getBody().getMsgType().getValue()
                        != 0 ||
                        rpcMsgCall.getBody().getCallMsg()
                        .getRpcVersion() != 2 ) {
                    // Anything that is not an RPC version 2 call is dropped without sending any
                    // reply.
                    rpcMsgCall = null;

                    continue;
                }

                // send back a reply message
                RPCMsg rpcMsgReply = new RPCMsg();
                RPCAcceptedReply acceptedReply = rpcMsgReply.getBody()
                                        .getReplyMsg().getAcceptedReply();

                RPCAcceptedStatus acceptedStatus = acceptedReply.getBody()
                                            .getStatus();

                // The reply carries the call's xid so the client can match it to its request.
                rpcMsgReply.setXid( rpcMsgCall.getXid() );
                // message type 1 is a reply
                rpcMsgReply.getBody().getMsgType().setValue( 1 );

                // reply status is always success unless we return earlier
                acceptedStatus.setValue( 0 );

                // The caller's verifier is echoed back unchanged.
                acceptedReply.setVerifier( rpcMsgCall.getBody().getCallMsg()
                            .getVerifier() );

                // A non-zero status means a program or version mismatch; only the reply header is
                // sent, with no result body.
                int hRet = verifyHeader( rpcMsgCall, acceptedReply );
                if (hRet != 0) {
                    acceptedStatus.setValue( hRet );

                    xdros = new XDROutputStream();
                    rpcMsgReply.xdrEncode( xdros );
                    // sending back nothing
                    m_TCPChannel.sendMsg(xdros.getMessage());
                    
                    continue;
                }

                int procNum = rpcMsgCall.getBody().getCallMsg().getProcedure();

                // Procedure 1 lists controllers, 2 binds this connection to one simulator, and any
                // other number goes to the bound simulator.
                switch( procNum )
                {
                    case 1:   discoverControllers( rpcMsgReply );
                              break;
                    
                    case 2:   bindToController( msg, xdris, rpcMsgReply );
                              break;
                    
                    default:  passRequestToArray( msg, procNum, rpcMsgReply );
                              break;
                }
            }
            catch (SocketException e)
            {
                // not a fatal error, just a typical disconnect
                System.out.println("SimulatorAgent - SocketException, Client Disconnected");

                // SocketException is a subclass of IOException, so this catch must stay before the
                // IOException one; Java rejects the reverse order.
                break;
            }
            catch (IOException e)
            {
                // this may be caught if data was parsed and then
                // the connection was closed before sending the response
                // just dump the stack trace and move on
                System.out.println("SimulatorAgent - IOException generated - continuing");
                // The loop goes on to the next message on the same channel.
                e.printStackTrace();
            }
            catch (RPCError e)
            {
                // just die quietly
                
                break;
            }
            catch (Exception e)
            {
                // any other exception ends this agent
                e.printStackTrace();
                
                System.gc();
                
                System.out.println("SimulatorAgent - Thread count = " 
                        + Thread.activeCount());
                break;
            }
        }

        try {
            m_Socket.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        System.out.println("SimulatorAgent - Agent died, killing thread");
    }

    /**
     * This method responds to a discoveryResponse request by the client, it discovers the devices and passes the data back
     * @param rpcMessage - Contains the RPCMessage used in the communication with the back end
     * @throws RPCError - Throws a RPCError if something goes wrong
     * @throws IOException - Throws an IOException if something goes wrong 
     */
    private void discoverControllers( RPCMsg rpcMessage ) throws RPCError, IOException {
        // One response object, built once at server startup, is shared by every agent.
        DiscoveryResponse discoveryResponse = m_SimulatorServer.getDiscoveryResponse();

       XDROutputStream xdros = new XDROutputStream();
       rpcMessage.xdrEncode( xdros );
       // The reply header and the discovery body go out together as a single message.
       discoveryResponse.xdrEncode( xdros );

       m_TCPChannel.sendMsg(xdros.getMessage());
    }

    /**
     * This method is used to bind the SA to a specific arrayId
     * @param msg - Contains the msg sent in 
     * @param xdris - Contains the InputStream that was sent in
     * @param rpcMsgReply - Contains the outgoing data to write back to the client
     * @throws RPCError - Thrown when an internal error occurs
     * @throws IOException - Thrown when error with the connection
     */
    private void bindToController( XDRMessageIOV msg, XDRInputStream xdris, RPCMsg rpcMsgReply )
                        throws RPCError, IOException {

        XDROutputStream xdros = null;
        ReturnCode returnCode = null;
        byte[] response = null;
        ControllerDescriptor controllerDesc = new ControllerDescriptor();

        controllerDesc.xdrDecode( xdris );
        // The world wide name is matched byte for byte against each simulator's getSAID().
        byte[] saId = controllerDesc.getSaId().getWorldWideName();

        m_SimulatorInterface = m_SimulatorServer.getArraySimulator( saId );

        if (m_SimulatorInterface == null)
        {
            System.out.println("SimulatorAgent - Invalid ControllerDescriptor, SaID=" +
                        controllerDesc.getSaId().getWorldWideName());

            // m_SimulatorInterface is already null here, so a failed bind also clears any earlier
            // binding. Return code 4 goes out in place of a simulator result.
            returnCode = new ReturnCode(ReturnCode.RETCODE_INVALID_PARAM);

            xdros = new XDROutputStream();
            rpcMsgReply.xdrEncode( xdros );
            returnCode.xdrEncode( xdros );
        }
        else
        {
            System.out.println("SimulatorAgent - bindToController processed sucessfully");

            // The whole received buffer, RPC header included, is handed to the simulator with
            // procedure 2.
            response = m_SimulatorInterface
                            .parseCall( 2, msg.getContiguousBuffer() );
            // The simulator's bytes are appended raw after the reply header, so parseCall must
            // return a complete encoded result.
            xdros = encodeReply( rpcMsgReply, response );
        }

        m_TCPChannel.sendMsg(xdros.getMessage());
    }

    /**
     * This method is called for when a procNum other than 1 and 2 are received from the client
     * @param msg - Contains the data from the client to parse
     * @param procNum - Contains the procNum from the client
     * @param rpcMsgReply - Contains the outgoing data to return to the client
     * @throws RPCError - Thrown if there is a problem reading the incoming data
     * @throws IOException - Thrown if there is an error reading and writing to and from m_TCPChannel
     */
    private void passRequestToArray(XDRMessageIOV msg, int procNum, RPCMsg rpcMsgReply) 
                throws RPCError, IOException {

        XDROutputStream xdros = null;
        byte[] response = null;

        // Without an earlier successful bind no reply is sent at all for this call.
        if ( m_SimulatorInterface != null ) {
            response = m_SimulatorInterface.parseCall(procNum, msg.getContiguousBuffer());
            xdros = encodeReply(rpcMsgReply, response);

            // Send failures stop here, so they never reach the SocketException or IOException
            // handlers in run.
            try {
                m_TCPChannel.sendMsg( xdros.getMessage() );
            }
            catch (Exception e) {
                // report send failures without ending the agent
                System.out.println("SimulatorAgent - passRequestToArray caught Exception");
                e.printStackTrace();
            }
        }

        return;
    }

    /**
     * The reply header followed by the array's encoded result. No result (the array threw) is
     * answered PROC_UNAVAIL, as RPCServer answers a call without a result.
     */
    private static XDROutputStream encodeReply(RPCMsg rpcMsgReply, byte[] response) throws RPCError {
        if ( response == null ) {
            rpcMsgReply.getBody().getReplyMsg().getAcceptedReply().getBody().getStatus().setValue( 3 );
            response = new byte[0];
        }

        XDROutputStream xdros = new XDROutputStream();
        rpcMsgReply.xdrEncode(xdros);
        xdros.putFixedOpaque(response, response.length);
        return xdros;
    }

    /**
     * This message verifies the header contents on the incoming header for correctness
     * @param rpcMsg - Contains the RPCMessage to verify data from
     * @param rpcReply - Contains the RPCAcceptedReply to verify data from
     * @return - Return the accepted status of the header.  Note 0 when all is good
     */
    private int verifyHeader(RPCMsg rpcMsg, RPCAcceptedReply rpcReply)
    {
        // check the programNo
        if (rpcMsg.getBody().getCallMsg().getProgramNo()
                != 1398361410)
        {
            // In ONC RPC accepted-reply status, 1 is PROG_UNAVAIL; the program number must match
            // the one DiscoveryServer registers.
            return 1;
        }

        // check the versionNo
        if (rpcMsg.getBody().getCallMsg().getVersionNo()
                != 1)
        {
            // Status 2 is PROG_MISMATCH, which reports the lowest and highest supported versions;
            // only version 1 is served.
            rpcReply.getBody().getVersions()
                    .setLow(1);
            rpcReply.getBody().getVersions()
                    .setHigh(1);

            return 2;
        }

        return 0;
    }    
}
