package zaltevo.v1050api07.jrpc;

/**
 * The error of an RPC call or of XDR encoding and decoding. The message is a code such as
 * "PROC_UNAVAILABLE", "REQUEST_REJECTED", "CONNECTION_LOST" or "DECODE_ERROR".
 */
public class RPCError extends Exception {
    public RPCError(String code) {
        super(code);
    }
}
