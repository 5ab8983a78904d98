/*
 * Sends one ONC RPC call as a single UDP datagram to a DiscoveryServer on a free local port and
 * decodes the one reply that comes back. It checks that the transaction id is echoed and that the
 * call is accepted with success.
 */
package zaltevo.simulator;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;

import zaltevo.v1050api07.jrpc.RPCMsg;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDRMessageIOV;
import zaltevo.v1050api07.jrpc.XDROutputStream;

public class DiscoveryServerTest {
    @Test
    public void answersNullCallOverUdp() throws Exception {
        // A free UDP port is found by binding port 0 and closing the socket again; the server then
        // binds that port.
        DatagramSocket probe = new DatagramSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        new DiscoveryServer(port);

        RPCMsg call = new RPCMsg();
        call.setXid(4711);
        call.getBody().getCallMsg().setProgramNo(1398361410);
        call.getBody().getCallMsg().setVersionNo(1);
        XDROutputStream out = new XDROutputStream();
        call.xdrEncode(out);
        byte[] data = out.getMessage().getContiguousBuffer();

        DatagramSocket client = new DatagramSocket();
        // A silent server fails the test after 5 s with a SocketTimeoutException instead of
        // hanging it.
        client.setSoTimeout(5000);
        client.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
        DatagramPacket answer = new DatagramPacket(new byte[1024], 1024);
        client.receive(answer);
        client.close();

        XDRMessageIOV msg = new XDRMessageIOV();
        // Only the received length is decoded, not the whole 1024-byte buffer.
        msg.addFullBuffer(Arrays.copyOf(answer.getData(), answer.getLength()));
        RPCMsg reply = new RPCMsg();
        reply.xdrDecode(new XDRInputStream(msg));
        assertEquals(4711, reply.getXid());
        // In ONC RPC, message type 1 is a reply and accept status 0 is success.
        assertEquals(1, reply.getBody().getMsgType().getValue());
        assertEquals(0, reply.getBody().getReplyMsg().getAcceptedReply().getBody().getStatus().getValue());
    }
}
