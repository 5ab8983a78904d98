package zaltevo.v1050api07.jrpc;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * XDR encoder (RFC 4506) into a growing buffer. Every item takes a multiple of four bytes.
 * prepareLength reserves a four-byte slot that setLength later fills with the number of bytes
 * written after it: the length prefix of every structure of the SYMbol types.
 */
public class XDROutputStream {
    private byte[] buf = new byte[256];
    private int count = 0;

    public XDROutputStream() {}

    private void ensure(int n) {
        if (count + n > buf.length)
            buf = Arrays.copyOf(buf, Math.max(buf.length * 2, count + n));
    }

    public void putInt(int value) {
        ensure(4);
        buf[count++] = (byte) (value >>> 24);
        buf[count++] = (byte) (value >>> 16);
        buf[count++] = (byte) (value >>> 8);
        buf[count++] = (byte) value;
    }

    public void putLong(long value) {
        putInt((int) (value >>> 32));
        putInt((int) value);
    }

    public void putBoolean(boolean value) {
        putInt(value ? 1 : 0);
    }

    /** Writes len bytes of data, then zero bytes up to the next multiple of four. */
    public void putFixedOpaque(byte[] data, int len) {
        int padded = (len + 3) & ~3;
        ensure(padded);
        System.arraycopy(data, 0, buf, count, len);
        Arrays.fill(buf, count + len, count + padded, (byte) 0);
        count += padded;
    }

    /** Variable-length opaque data: the length, then the bytes. A null array is written empty. */
    public void putOpaque(byte[] data) {
        if (data == null)
            data = new byte[0];
        putInt(data.length);
        putFixedOpaque(data, data.length);
    }

    public void putString(String value) {
        putOpaque(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    /** Reserves the length slot of a structure and returns its position for setLength. */
    public int prepareLength() {
        int slot = count;
        putInt(0);
        return slot;
    }

    /** Fills the slot at the given position with the number of bytes written since. */
    public void setLength(int slot) {
        int len = count - slot - 4;
        buf[slot] = (byte) (len >>> 24);
        buf[slot + 1] = (byte) (len >>> 16);
        buf[slot + 2] = (byte) (len >>> 8);
        buf[slot + 3] = (byte) len;
    }

    public XDRMessageIOV getMessage() {
        XDRMessageIOV msg = new XDRMessageIOV();
        msg.addFullBuffer(Arrays.copyOf(buf, count));
        return msg;
    }
}
