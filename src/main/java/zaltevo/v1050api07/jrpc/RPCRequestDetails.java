package zaltevo.v1050api07.jrpc;

import java.net.InetAddress;

/**
 * The call that a server thread is running: its decoded message and the caller's address.
 */
public class RPCRequestDetails {
    private RPCMsg callMsg;
    private InetAddress callerIpAddress;

    RPCRequestDetails(RPCMsg callMsg, InetAddress callerIpAddress) {
        this.callMsg = callMsg;
        this.callerIpAddress = callerIpAddress;
    }

    public RPCMsg getCallMsg() {return callMsg;}
    public InetAddress getCallerIpAddress() {return callerIpAddress;}
}
