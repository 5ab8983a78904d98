/*
 * Holds the message type as a plain int; setValue stores any value without checking.
 */
package zaltevo.v1050api07.jrpc;

import java.io.Serializable;

/**
 * msg_type of RFC 5531: 0 CALL, 1 REPLY.
 */
public class RPCMsgType implements Serializable {
    private int value;

    public int getValue() {return value;}
    public void setValue(int aValue) {value = aValue;}
}
