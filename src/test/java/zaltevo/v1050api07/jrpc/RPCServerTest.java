/*
 * Starts one RPCServer over TCP for all tests; its program ignores the procedure number and
 * returns its int argument plus one. The tests talk to it over raw sockets: call encodes a request
 * as bytes, fragment writes pieces of it under ONC RPC record marking, and TCPChannel reads back
 * the reply record. One test splits a call into three fragments to check reassembly, and the other
 * sends a call to a program number the server does not serve.
 */
package zaltevo.v1050api07.jrpc;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

public class RPCServerTest {
    private static int port;

    /** A program that adds one to the int it is given. */
    @BeforeClass
    public static void startServer() throws Exception {
        RPCServer server = new RPCServer(1398361410, 1) {
            public XDRType processCall(int procedure, XDRInputStream args) throws RPCError {
                XDRint value = new XDRint();
                value.xdrDecode(args);
                value.setValue(value.getValue() + 1);
                return value;
            }
        };
        // Port 0 lets the system pick; startTCP returns the port it bound, which every test then
        // connects to.
        port = server.startTCP(0);
    }

    /**
     * The reply must echo xid 7; the argument follows the encoded call header as one XDR int.
     */
    private static byte[] call(int program, int argument) throws RPCError {
        RPCMsg call = new RPCMsg();
        call.setXid(7);
        call.getBody().getCallMsg().setProgramNo(program);
        call.getBody().getCallMsg().setVersionNo(1);
        call.getBody().getCallMsg().setProcedure(3);
        XDROutputStream out = new XDROutputStream();
        call.xdrEncode(out);
        out.putInt(argument);
        return out.getMessage().getContiguousBuffer();
    }

    private static void fragment(OutputStream out, byte[] data, int from, int to, boolean last) throws Exception {
        XDROutputStream header = new XDROutputStream();
        // Builds the record mark: the top bit flags the last fragment and the low bits carry its
        // length. Bytes 10 to 30 give a mark of 20 with the bit clear, while the final piece
        // carries the rest of the length with the bit set.
        header.putInt((last ? 0x80000000 : 0) | (to - from));
        out.write(header.getMessage().getContiguousBuffer());
        out.write(data, from, to - from);
        out.flush();
    }

    @Test
    public void reassemblesFragmentedRecord() throws Exception {
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
        TCPChannel channel = new TCPChannel(socket);
        channel.setTimeout(5);
        byte[] data = call(1398361410, 41);
        // The cut at 10 falls inside a 4-byte XDR word, so the server must join the fragments byte
        // by byte before decoding, not field by field.
        fragment(socket.getOutputStream(), data, 0, 10, false);
        fragment(socket.getOutputStream(), data, 10, 30, false);
        fragment(socket.getOutputStream(), data, 30, data.length, true);

        XDRInputStream in = new XDRInputStream(channel.receiveMsg());
        RPCMsg reply = new RPCMsg();
        reply.xdrDecode(in);
        assertEquals(7, reply.getXid());
        assertEquals(0, reply.getBody().getReplyMsg().getAcceptedReply().getBody().getStatus().getValue());
        // The result is 41 + 1, read right after the reply header.
        assertEquals(42, in.getInt());
        socket.close();
    }

    @Test
    public void wrongProgramIsUnavailable() throws Exception {
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
        TCPChannel channel = new TCPChannel(socket);
        channel.setTimeout(5);
        XDRMessageIOV msg = new XDRMessageIOV();
        // Sent whole through the channel this time, without hand-made fragments.
        msg.addFullBuffer(call(12345, 1));
        channel.sendMsg(msg);

        XDRInputStream in = new XDRInputStream(channel.receiveMsg());
        RPCMsg reply = new RPCMsg();
        reply.xdrDecode(in);
        // Status 1 is ONC RPC's program-unavailable status, and no result bytes follow the reply
        // header.
        assertEquals(1, reply.getBody().getReplyMsg().getAcceptedReply().getBody().getStatus().getValue());
        assertEquals(0, in.getRemainingLength());
        socket.close();
    }
}
