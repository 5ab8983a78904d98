package zaltevo.v1050api07.jrpc;

import java.io.Serializable;

/**
 * A value that can be written to and read from XDR (RFC 4506). The object bundles are also
 * written with Java serialization, hence Serializable.
 */
public interface XDRType extends Serializable {
    void xdrEncode(XDROutputStream xdr) throws RPCError;
    void xdrDecode(XDRInputStream xdr) throws RPCError;
}
