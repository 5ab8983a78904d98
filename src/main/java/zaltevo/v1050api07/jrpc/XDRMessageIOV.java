/*
 * Collects byte arrays in arrival order, such as TCP fragments, and joins them into one array when
 * a decoder needs contiguous bytes.
 */
package zaltevo.v1050api07.jrpc;

import java.util.ArrayList;
import java.util.List;

/**
 * One RPC message held as a list of byte buffers, flattened on request.
 */
public class XDRMessageIOV {
    private List<byte[]> buffers = new ArrayList<byte[]>();

    public XDRMessageIOV() {}

    public void addFullBuffer(byte[] buffer) {
        buffers.add(buffer);
    }

    public int getLength() {
        int length = 0;
        for (byte[] b : buffers)
            length += b.length;
        return length;
    }

    public byte[] getContiguousBuffer() {
        // A single buffer is returned as it is, not copied, so changes to the result reach the
        // stored array.
        if (buffers.size() == 1)
            return buffers.get(0);
        byte[] all = new byte[getLength()];
        int pos = 0;
        for (byte[] b : buffers) {
            System.arraycopy(b, 0, all, pos, b.length);
            pos += b.length;
        }
        return all;
    }
}
