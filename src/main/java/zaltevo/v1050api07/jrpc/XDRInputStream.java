/*
 * Decodes a message that is flattened once at construction into a single array, moving pos forward
 * by each item's padded size. getInt is the base that getLong, getBoolean and getOpaque build on.
 */
package zaltevo.v1050api07.jrpc;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * XDR decoder (RFC 4506) with a cursor over a whole message. Reading past the end throws
 * RPCError("DECODE_ERROR").
 */
public class XDRInputStream {
    private byte[] buf;
    private int pos = 0;

    public XDRInputStream(XDRMessageIOV msg) {
        buf = msg.getContiguousBuffer();
    }

    /**
     * A negative n, such as a corrupt length read by getOpaque, fails here just as a read past the
     * end of the buffer does.
     */
    private void need(int n) throws RPCError {
        if (n < 0 || pos + n > buf.length)
            throw new RPCError("DECODE_ERROR");
    }

    public int getInt() throws RPCError {
        need(4);
        // Big-endian: masking each byte with 0xff stops sign extension, so bytes 00 00 01 02 give
        // 258.
        int v = ((buf[pos] & 0xff) << 24) | ((buf[pos + 1] & 0xff) << 16)
            | ((buf[pos + 2] & 0xff) << 8) | (buf[pos + 3] & 0xff);
        pos += 4;
        return v;
    }

    public long getLong() throws RPCError {
        long high = getInt();
        // The low word is masked to unsigned so a negative low int cannot set the high bits; the
        // high word is sign-extended, so -1 followed by 0 gives -4294967296.
        return (high << 32) | (getInt() & 0xffffffffL);
    }

    public boolean getBoolean() throws RPCError {
        return getInt() != 0;
    }

    /** Reads len bytes and skips the padding to the next multiple of four. */
    public byte[] getFixedOpaque(int len) throws RPCError {
        // Rounds up to four, so len 5 gives padded 8: all eight bytes must be present, but only
        // five are returned.
        int padded = (len + 3) & ~3;
        need(padded);
        byte[] data = Arrays.copyOfRange(buf, pos, pos + len);
        pos += padded;
        return data;
    }

    public byte[] getOpaque() throws RPCError {
        return getFixedOpaque(getInt());
    }

    public String getString() throws RPCError {
        return new String(getOpaque(), StandardCharsets.UTF_8);
    }

    public int getPosition() {
        return pos;
    }

    /**
     * The position is not checked here; only a later read reports a position that is out of range.
     */
    public void setPosition(int position) {
        pos = position;
    }

    public void skip(int n) throws RPCError {
        need(n);
        pos += n;
    }

    public int getRemainingLength() {
        return buf.length - pos;
    }
}
