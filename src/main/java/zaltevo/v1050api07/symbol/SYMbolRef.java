package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

import java.util.Arrays;

/**
 * Reference to an object of the array: an opaque token. Two refs are equal when their tokens are.
 */
public class SYMbolRef implements XDRType, SYMbolAPIConstants {
  public SYMbolRef() {}

  private byte[] refToken = new byte[0];
  public byte[] getRefToken() {return this.refToken;}
  public void setRefToken(byte[] aValue) {this.refToken = aValue;}

  public boolean equals(Object obj) {
    return obj instanceof SYMbolRef && Arrays.equals(refToken, ((SYMbolRef) obj).refToken);
  }

  public int hashCode() {
    return Arrays.hashCode(refToken);
  }

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    xdr.putOpaque(refToken);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    refToken = xdr.getOpaque();
  }
}
