/*
 * Encodes and decodes a reply body as the reply status followed by the accepted or rejected arm it
 * selects. Both arm objects exist from construction, and only the selected one is written or
 * overwritten.
 */
package zaltevo.v1050api07.jrpc;

/**
 * reply_body of RFC 5531: 0 MSG_ACCEPTED with an accepted reply, 1 MSG_DENIED with a rejected one.
 */
public class RPCReplyMsg implements XDRType {
    private int replyStatus;
    private RPCAcceptedReply acceptedReply = new RPCAcceptedReply();
    private RPCRejectedReply rejectedReply = new RPCRejectedReply();

    public int getReplyStatus() {return replyStatus;}
    public void setReplyStatus(int aValue) {replyStatus = aValue;}
    public RPCAcceptedReply getAcceptedReply() {return acceptedReply;}
    public RPCRejectedReply getRejectedReply() {return rejectedReply;}

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        xdr.putInt(replyStatus);
        // Any nonzero status counts as denied, so an unexpected value still produces a rejected
        // reply on the wire.
        if (replyStatus == 0)
            acceptedReply.xdrEncode(xdr);
        else
            rejectedReply.xdrEncode(xdr);
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        replyStatus = xdr.getInt();
        if (replyStatus == 0)
            acceptedReply.xdrDecode(xdr);
        else
            rejectedReply.xdrDecode(xdr);
    }
}
