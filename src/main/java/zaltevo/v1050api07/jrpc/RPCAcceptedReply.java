/*
 * Writes and reads an accepted reply as XDR: the verifier, then the accept status, then the
 * version range only when that status needs it.
 */
package zaltevo.v1050api07.jrpc;

/**
 * accepted_reply of RFC 5531: the server's verifier and the accepted body.
 */
public class RPCAcceptedReply implements XDRType {
    private RPCOpaqueAuth verifier = new RPCOpaqueAuth();
    private RPCAcceptedBody body = new RPCAcceptedBody();

    public RPCOpaqueAuth getVerifier() {return verifier;}
    public void setVerifier(RPCOpaqueAuth aValue) {verifier = aValue;}
    public RPCAcceptedBody getBody() {return body;}

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        verifier.xdrEncode(xdr);
        xdr.putInt(body.getStatus().getValue());
        // 2 is PROG_MISMATCH, the only status followed by the low and high versions.
        if (body.getStatus().getValue() == 2) {
            xdr.putInt(body.getVersions().getLow());
            xdr.putInt(body.getVersions().getHigh());
        }
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        verifier.xdrDecode(xdr);
        body.getStatus().setValue(xdr.getInt());
        // Decoding reads the same fields in the same order as encoding, so the stream is left at
        // the start of whatever follows.
        if (body.getStatus().getValue() == 2) {
            body.getVersions().setLow(xdr.getInt());
            body.getVersions().setHigh(xdr.getInt());
        }
    }
}
