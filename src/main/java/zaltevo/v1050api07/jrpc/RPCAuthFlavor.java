package zaltevo.v1050api07.jrpc;

import java.io.Serializable;

/**
 * auth_flavor of RFC 5531: 0 AUTH_NONE, 1 AUTH_SYS, 2 AUTH_SHORT, ...
 */
public class RPCAuthFlavor implements Serializable {
    private int value;

    public int getValue() {return value;}
    public void setValue(int aValue) {value = aValue;}
}
