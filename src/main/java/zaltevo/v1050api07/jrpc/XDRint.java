package zaltevo.v1050api07.jrpc;

/**
 * A plain XDR int, for procedures that take or return one.
 */
public class XDRint implements XDRType {
    private int value;

    public XDRint() {}

    public int getValue() {return value;}
    public void setValue(int aValue) {value = aValue;}

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        xdr.putInt(value);
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        value = xdr.getInt();
    }
}
