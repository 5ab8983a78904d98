/*
 * Writes and reads an authentication field as the flavor int followed by variable-length opaque
 * bytes, always in that order on both sides.
 */
package zaltevo.v1050api07.jrpc;

/**
 * opaque_auth of RFC 5531: an authentication flavor and up to 400 bytes of body.
 */
public class RPCOpaqueAuth implements XDRType {
    private RPCAuthFlavor type = new RPCAuthFlavor();
    private byte[] info = new byte[0];

    public RPCOpaqueAuth() {}

    public RPCAuthFlavor getType() {return type;}
    public byte[] getInfo() {return info;}
    public void setInfo(byte[] aValue) {info = aValue;}

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        xdr.putInt(type.getValue());
        xdr.putOpaque(info);
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        type.setValue(xdr.getInt());
        info = xdr.getOpaque();
        // The 400-byte limit is checked only after decoding, so a longer body is read in full
        // before the error is thrown; encoding does not check the limit.
        if (info.length > 400)
            throw new RPCError("DECODE_ERROR");
    }
}
