package zaltevo.v1050api07.jrpc;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * RPC messages over a connected TCP socket with record marking (RFC 5531 section 11): each
 * fragment starts with a four-byte header holding its length, with the top bit set on the last
 * fragment of a record. A record is one message.
 */
public class TCPChannel {
    private Socket socket;
    private DataInputStream in;
    private OutputStream out;

    public TCPChannel(Socket socket) throws IOException {
        this.socket = socket;
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
    }

    /** Read timeout in seconds; 0 waits for ever. */
    public void setTimeout(int seconds) throws IOException {
        socket.setSoTimeout(seconds * 1000);
    }

    /**
     * Reads fragments up to the last one of a record. The end of the stream throws
     * RPCError("CONNECTION_LOST").
     */
    public XDRMessageIOV receiveMsg() throws IOException, RPCError {
        XDRMessageIOV msg = new XDRMessageIOV();
        boolean last = false;
        try {
            while (!last) {
                int header = in.readInt();
                last = (header & 0x80000000) != 0;
                byte[] fragment = new byte[header & 0x7fffffff];
                in.readFully(fragment);
                msg.addFullBuffer(fragment);
            }
        } catch (EOFException e) {
            throw new RPCError("CONNECTION_LOST");
        }
        return msg;
    }

    /** Sends the message as one record of a single fragment. */
    public synchronized void sendMsg(XDRMessageIOV msg) throws IOException {
        byte[] data = msg.getContiguousBuffer();
        int header = 0x80000000 | data.length;
        out.write(new byte[] {(byte) (header >>> 24), (byte) (header >>> 16), (byte) (header >>> 8), (byte) header});
        out.write(data);
        out.flush();
    }

    public void close() throws IOException {
        socket.close();
    }
}
