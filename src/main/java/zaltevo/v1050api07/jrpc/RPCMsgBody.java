package zaltevo.v1050api07.jrpc;

import java.io.Serializable;

/**
 * The union of rpc_msg: a call body for message type 0, a reply body for 1.
 */
public class RPCMsgBody implements Serializable {
    private RPCMsgType msgType = new RPCMsgType();
    private RPCCallMsg callMsg = new RPCCallMsg();
    private RPCReplyMsg replyMsg = new RPCReplyMsg();

    public RPCMsgType getMsgType() {return msgType;}
    public RPCCallMsg getCallMsg() {return callMsg;}
    public RPCReplyMsg getReplyMsg() {return replyMsg;}
}
