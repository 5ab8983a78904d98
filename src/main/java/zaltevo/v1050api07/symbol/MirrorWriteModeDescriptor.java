/*
 * Carries a mirror proxy reference and a write mode as one length-framed XDR record. Encode writes
 * the two members in order between prepareLength and setLength. Decode reads them back in the same
 * order and then skips past any bytes left in the frame.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of changeMirrorWriteMode.
 */
public class MirrorWriteModeDescriptor implements XDRType, SYMbolAPIConstants {
  public MirrorWriteModeDescriptor() {}

  /**
   * Both members are created up front and have only getters, so callers fill them by changing the
   * objects those getters return.
   */
  private MirrorProxyRef mirrorProxy = new MirrorProxyRef();
  public MirrorProxyRef getMirrorProxy() {return this.mirrorProxy;}

  private MirrorProxyWriteMode writeMode = new MirrorProxyWriteMode();
  public MirrorProxyWriteMode getWriteMode() {return this.writeMode;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    mirrorProxy.xdrEncode(xdr);
    writeMode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    mirrorProxy.xdrDecode(xdr);
    writeMode.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
