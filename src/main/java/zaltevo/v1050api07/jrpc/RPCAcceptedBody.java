package zaltevo.v1050api07.jrpc;

import java.io.Serializable;

/**
 * The body of an accepted reply: its status, and the supported versions for PROG_MISMATCH.
 * The procedure's results follow it on the wire.
 */
public class RPCAcceptedBody implements Serializable {
    private RPCAcceptedStatus status = new RPCAcceptedStatus();
    private RPCMismatchInfo versions = new RPCMismatchInfo();

    public RPCAcceptedStatus getStatus() {return status;}
    public RPCMismatchInfo getVersions() {return versions;}
}
