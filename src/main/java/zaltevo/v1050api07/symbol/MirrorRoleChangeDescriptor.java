/*
 * Asks for a role change with a forced flag, the mirror proxy reference and the target role. These
 * are written in that order inside one length prefix and read back the same way.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of roleChange.
 */
public class MirrorRoleChangeDescriptor implements XDRType, SYMbolAPIConstants {
  public MirrorRoleChangeDescriptor() {}

  private boolean forced;
  public boolean getForced() {return this.forced;}

  private MirrorProxyRef mirrorProxy = new MirrorProxyRef();
  public MirrorProxyRef getMirrorProxy() {return this.mirrorProxy;}

  private MirrorProxyRole toRole = new MirrorProxyRole();
  /**
   * Returns the live role object; set its value before encoding, since the default holds zero.
   */
  public MirrorProxyRole getToRole() {return this.toRole;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(forced);
    mirrorProxy.xdrEncode(xdr);
    toRole.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    forced = xdr.getBoolean();
    mirrorProxy.xdrDecode(xdr);
    // toRole is a bare int, so it adds no prefix of its own inside this body.
    toRole.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
