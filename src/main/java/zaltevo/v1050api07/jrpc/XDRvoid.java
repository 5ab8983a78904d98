package zaltevo.v1050api07.jrpc;

/**
 * The empty result or argument: nothing on the wire.
 */
public class XDRvoid implements XDRType {
    public XDRvoid() {}

    public void xdrEncode(XDROutputStream xdr) throws RPCError {}

    public void xdrDecode(XDRInputStream xdr) throws RPCError {}
}
