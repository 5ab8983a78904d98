package zaltevo.v1050api07.jrpc;

/**
 * A plain XDR long, for procedures that take or return one.
 */
public class XDRlong implements XDRType {
    private long value;

    public XDRlong() {}

    public long getValue() {return value;}
    public void setValue(long aValue) {value = aValue;}

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        xdr.putLong(value);
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        value = xdr.getLong();
    }
}
