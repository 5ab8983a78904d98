/*
 * Carries one string through XDR as UTF-8 opaque bytes.
 */
package zaltevo.v1050api07.jrpc;

/**
 * A plain XDR string, for procedures that take one.
 */
public class XDRstring implements XDRType {
    /**
     * Starts empty rather than null; a null set later is encoded as an empty string.
     */
    private String value = "";

    public XDRstring() {}

    public String getValue() {return value;}
    public void setValue(String aValue) {value = aValue;}

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        xdr.putString(value);
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        value = xdr.getString();
    }
}
