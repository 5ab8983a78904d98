package zaltevo.v1050api07.jrpc;

import java.io.Serializable;

/**
 * accept_stat of RFC 5531: 0 SUCCESS, 1 PROG_UNAVAIL, 2 PROG_MISMATCH, 3 PROC_UNAVAIL,
 * 4 GARBAGE_ARGS, 5 SYSTEM_ERR.
 */
public class RPCAcceptedStatus implements Serializable {
    private int value;

    public int getValue() {return value;}
    public void setValue(int aValue) {value = aValue;}
}
