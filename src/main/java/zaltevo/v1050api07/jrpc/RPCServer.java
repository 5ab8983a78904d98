package zaltevo.v1050api07.jrpc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import zaltevo.trace.Trace;

/**
 * An ONC RPC v2 server of one program and version, over TCP and UDP. Each call is decoded,
 * checked for RPC version, program and version, let through allowConnection, and given with its
 * argument stream to processCall on the thread of its connection. A null result is answered with
 * PROC_UNAVAIL. What ends a TCP connection (end of stream, time-out, an RPCError out of
 * processCall, a refused caller) goes to exceptionHandler, then the connection is closed.
 * Each call and each reply is traced on component 79.
 */
public abstract class RPCServer {
    private int program;
    private int version;
    private int tcpTimeout = 0;
    private ThreadLocal<RPCRequestDetails> requestDetails = new ThreadLocal<RPCRequestDetails>();

    public RPCServer(int program, int version) {
        this.program = program;
        this.version = version;
    }

    public abstract XDRType processCall(int procedure, XDRInputStream args) throws RPCError;

    /** Read timeout of TCP connections in seconds; 0 waits for ever. */
    public void setTcpTimeout(int seconds) {
        tcpTimeout = seconds;
    }

    /** The call being run by the current thread. */
    public RPCRequestDetails getRequestDetails() {
        return requestDetails.get();
    }

    /** Whether calls from this address are served; every address is by default. */
    public boolean allowConnection(InetAddress srcAddr) {
        return true;
    }

    /** Called for procedure 0, which takes and returns nothing. */
    public void nullHandler() {}

    protected void exceptionHandler(Exception e) {
        if (e != null)
            System.out.println("RPCServer - connection ended: " + e);
    }

    /** Listens on the port (0: any free one) on a thread of its own; returns the port. */
    public int startTCP(int port) throws IOException {
        final ServerSocket server = new ServerSocket(port);
        Thread listener = new Thread("RPCServer-TCP-" + server.getLocalPort()) {
            public void run() {
                while (true) {
                    try {
                        final Socket socket = server.accept();
                        new Thread("RPCServer-connection") {
                            public void run() {
                                serveConnection(socket);
                            }
                        }.start();
                    } catch (IOException e) {
                        exceptionHandler(e);
                    }
                }
            }
        };
        listener.setDaemon(true);
        listener.start();
        return server.getLocalPort();
    }

    private void serveConnection(Socket socket) {
        try {
            socket.setSoTimeout(tcpTimeout * 1000);
            TCPChannel channel = new TCPChannel(socket);
            while (true) {
                XDRMessageIOV reply = answer(channel.receiveMsg(), socket.getInetAddress());
                if (reply != null)
                    channel.sendMsg(reply);
            }
        } catch (Exception e) {
            exceptionHandler(e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** Answers datagrams on the port (0: any free one) on a thread of its own; returns the port. */
    public int startUDP(int port) throws IOException {
        final DatagramSocket server = new DatagramSocket(port);
        Thread listener = new Thread("RPCServer-UDP-" + server.getLocalPort()) {
            public void run() {
                byte[] buffer = new byte[65536];
                while (true) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        server.receive(packet);
                        XDRMessageIOV msg = new XDRMessageIOV();
                        msg.addFullBuffer(Arrays.copyOf(packet.getData(), packet.getLength()));
                        XDRMessageIOV reply = answer(msg, packet.getAddress());
                        if (reply != null) {
                            byte[] data = reply.getContiguousBuffer();
                            server.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
                        }
                    } catch (Exception e) {
                        // a datagram that fails is dropped
                    }
                }
            }
        };
        listener.setDaemon(true);
        listener.start();
        return server.getLocalPort();
    }

    /** The reply to one call message, or null when a message that is not a call gets none. */
    private XDRMessageIOV answer(XDRMessageIOV msg, InetAddress caller) throws RPCError {
        XDRInputStream in = new XDRInputStream(msg);
        RPCMsg call = new RPCMsg();
        call.xdrDecode(in);
        if (call.getBody().getMsgType().getValue() != 0)
            return null;
        RPCCallMsg callBody = call.getBody().getCallMsg();
        Trace.println(79, "RPCServer - call " + call.getXid() + " from " + caller.getHostAddress()
                + ": program " + callBody.getProgramNo() + ", procedure " + callBody.getProcedure());
        RPCMsg reply = new RPCMsg();
        reply.setXid(call.getXid());
        reply.getBody().getMsgType().setValue(1);
        RPCAcceptedBody accepted = reply.getBody().getReplyMsg().getAcceptedReply().getBody();
        XDRType result = null;
        if (callBody.getRpcVersion() != 2) {
            reply.getBody().getReplyMsg().setReplyStatus(1);
            reply.getBody().getReplyMsg().getRejectedReply().getVersions().setLow(2);
            reply.getBody().getReplyMsg().getRejectedReply().getVersions().setHigh(2);
        } else if (callBody.getProgramNo() != program) {
            accepted.getStatus().setValue(1);
        } else if (callBody.getVersionNo() != version) {
            accepted.getStatus().setValue(2);
            accepted.getVersions().setLow(version);
            accepted.getVersions().setHigh(version);
        } else if (!allowConnection(caller)) {
            throw new RPCError("REQUEST_REJECTED");
        } else {
            requestDetails.set(new RPCRequestDetails(call, caller));
            result = processCall(callBody.getProcedure(), in);
            if (result == null)
                accepted.getStatus().setValue(3);
        }
        XDROutputStream out = new XDROutputStream();
        reply.xdrEncode(out);
        if (result != null)
            result.xdrEncode(out);
        Trace.println(79, "RPCServer - reply " + call.getXid() + ": accept status " + accepted.getStatus().getValue());
        return out.getMessage();
    }
}
