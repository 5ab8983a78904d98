/*
 * Holds the fields of an RPC call body and writes or reads them as XDR in one fixed order: RPC
 * version, program, program version, procedure, credential, verifier. Encoding and decoding use
 * that same order, so a decoded call has the fields that were encoded.
 */
package zaltevo.v1050api07.jrpc;

/**
 * call_body of RFC 5531. The procedure's arguments follow it on the wire.
 */
public class RPCCallMsg implements XDRType {
    /**
     * Defaults to 2, the RPC protocol version; program, version and procedure stay 0 until they
     * are set.
     */
    private int rpcVersion = 2;
    private int programNo;
    private int versionNo;
    private int procedure;
    private RPCOpaqueAuth credential = new RPCOpaqueAuth();
    private RPCOpaqueAuth verifier = new RPCOpaqueAuth();

    public int getRpcVersion() {return rpcVersion;}
    public void setRpcVersion(int aValue) {rpcVersion = aValue;}
    public int getProgramNo() {return programNo;}
    public void setProgramNo(int aValue) {programNo = aValue;}
    public int getVersionNo() {return versionNo;}
    public void setVersionNo(int aValue) {versionNo = aValue;}
    public int getProcedure() {return procedure;}
    public void setProcedure(int aValue) {procedure = aValue;}
    public RPCOpaqueAuth getCredential() {return credential;}
    public void setCredential(RPCOpaqueAuth aValue) {credential = aValue;}
    public RPCOpaqueAuth getVerifier() {return verifier;}
    public void setVerifier(RPCOpaqueAuth aValue) {verifier = aValue;}

    public void xdrEncode(XDROutputStream xdr) throws RPCError {
        xdr.putInt(rpcVersion);
        xdr.putInt(programNo);
        xdr.putInt(versionNo);
        xdr.putInt(procedure);
        // The credential and verifier encode themselves after the four integers, and a caller then
        // writes the procedure's arguments to the same stream.
        credential.xdrEncode(xdr);
        verifier.xdrEncode(xdr);
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError {
        // The RPC version is stored as it is read; nothing here checks it.
        rpcVersion = xdr.getInt();
        programNo = xdr.getInt();
        versionNo = xdr.getInt();
        procedure = xdr.getInt();
        credential.xdrDecode(xdr);
        verifier.xdrDecode(xdr);
    }
}
