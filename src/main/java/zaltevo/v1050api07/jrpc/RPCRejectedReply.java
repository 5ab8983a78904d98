/*
 * Encodes and decodes a denied reply as a status int followed by one of two arms chosen by that
 * status.
 */
package zaltevo.v1050api07.jrpc;

/**
 * rejected_reply of RFC 5531: 0 RPC_MISMATCH with the supported RPC versions, or 1 AUTH_ERROR
 * with an auth_stat.
 */
public class RPCRejectedReply implements XDRType {
    private int rejectStatus;
    private RPCMismatchInfo versions = new RPCMismatchInfo();
    private int authStatus;

    public int getRejectStatus() {return rejectStatus;}
    public void setRejectStatus(int aValue) {rejectStatus = aValue;}
    public RPCMismatchInfo getVersions() {return versions;}
    public int getAuthStatus() {return authStatus;}
    public void setAuthStatus(int aValue) {authStatus = aValue;}

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        xdr.putInt(rejectStatus);
        // Status 0 writes low and then high version as two ints; every other status, not only 1,
        // writes the auth status instead. Decoding mirrors this choice so both sides stay aligned,
        // and the arm not chosen keeps its earlier value.
        if (rejectStatus == 0) {
            xdr.putInt(versions.getLow());
            xdr.putInt(versions.getHigh());
        } else
            xdr.putInt(authStatus);
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        rejectStatus = xdr.getInt();
        if (rejectStatus == 0) {
            versions.setLow(xdr.getInt());
            versions.setHigh(xdr.getInt());
        } else
            authStatus = xdr.getInt();
    }
}
