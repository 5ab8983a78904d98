/*
 * Frames an RPC message: the transaction id, the message type, then the call or reply body that
 * the type selects.
 */
package zaltevo.v1050api07.jrpc;

/**
 * rpc_msg of RFC 5531: a transaction id and a call or reply body.
 */
public class RPCMsg implements XDRType {
    private int xid;
    private RPCMsgBody body = new RPCMsgBody();

    public RPCMsg() {}

    public int getXid() {return xid;}
    public void setXid(int aValue) {xid = aValue;}
    public RPCMsgBody getBody() {return body;}

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        xdr.putInt(xid);
        xdr.putInt(body.getMsgType().getValue());
        // Any type other than 0 (CALL) encodes as a reply, while decoding accepts only 0 and 1
        // (REPLY).
        if (body.getMsgType().getValue() == 0)
            body.getCallMsg().xdrEncode(xdr);
        else
            body.getReplyMsg().xdrEncode(xdr);
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        // The xid is stored as read, so a caller can match a reply to its call.
        xid = xdr.getInt();
        body.getMsgType().setValue(xdr.getInt());
        if (body.getMsgType().getValue() == 0)
            body.getCallMsg().xdrDecode(xdr);
        else if (body.getMsgType().getValue() == 1)
            body.getReplyMsg().xdrDecode(xdr);
        else
            throw new RPCError("DECODE_ERROR");
    }
}
