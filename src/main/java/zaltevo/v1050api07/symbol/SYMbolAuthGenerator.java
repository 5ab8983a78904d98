package zaltevo.v1050api07.symbol;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.RPCOpaqueAuth;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDRMessageIOV;
import zaltevo.v1050api07.jrpc.XDROutputStream;

/**
 * Builds the credential of an authenticated SYMbol call. The initial data is a
 * SYMbolAuthentication holding the config generation, the array id and the client's address;
 * the final data adds a digest, SHA-1 over the array's password and the call message encoded
 * with the initial data as its credential. The client sends the final data; the array rebuilds
 * it from its own state and compares.
 */
public class SYMbolAuthGenerator {
  private SYMbolAuthentication auth = new SYMbolAuthentication();
  private String password = "";

  public SYMbolAuthGenerator(InetAddress clientAddress, SAIdentifier arrayId) {
    byte[] address = clientAddress.getAddress();
    int ip = 0;
    for (int i = address.length - 4; i < address.length; i++)
      ip = (ip << 8) | (address[i] & 0xff);
    auth.setClientIp(ip);
    auth.setArrayId(arrayId);
  }

  public void setConfigGeneration(long aValue) {auth.setConfigGeneration(aValue);}
  public void setPassword(String aValue) {password = aValue;}

  public RPCOpaqueAuth getInitialAuthData() throws RPCError {
    auth.setDigest(new byte[0]);
    return toOpaqueAuth(auth);
  }

  public RPCOpaqueAuth getFinalAuthData(RPCOpaqueAuth initial, XDRMessageIOV callMessage) throws RPCError {
    XDRMessageIOV initialData = new XDRMessageIOV();
    initialData.addFullBuffer(initial.getInfo());
    SYMbolAuthentication signed = new SYMbolAuthentication();
    signed.xdrDecode(new XDRInputStream(initialData));
    try {
      MessageDigest sha = MessageDigest.getInstance("SHA-1");
      sha.update(password.getBytes(StandardCharsets.UTF_8));
      signed.setDigest(sha.digest(callMessage.getContiguousBuffer()));
    } catch (NoSuchAlgorithmException e) {
      throw new RPCError("AUTHENTICATION_UNAVAILABLE");
    }
    return toOpaqueAuth(signed);
  }

  private static RPCOpaqueAuth toOpaqueAuth(SYMbolAuthentication data) throws RPCError {
    XDROutputStream xdr = new XDROutputStream();
    data.xdrEncode(xdr);
    RPCOpaqueAuth result = new RPCOpaqueAuth();
    result.setInfo(xdr.getMessage().getContiguousBuffer());
    return result;
  }
}
