/*
 * Pairs an int attribute with a volume reference for one update, encoded as a length-prefixed
 * record with the int first.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of updateVolumeAttribute.
 */
public class VolumeAttributeUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeAttributeUpdateDescriptor() {}

  /**
   * Only getters exist, so the int is filled only by decode, while volumeRef can also be changed
   * in place through its getter.
   */
  private int mgmtClientAttribute;
  public int getMgmtClientAttribute() {return this.mgmtClientAttribute;}

  private AbstractVolRef volumeRef = new AbstractVolRef();
  public AbstractVolRef getVolumeRef() {return this.volumeRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(mgmtClientAttribute);
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    mgmtClientAttribute = xdr.getInt();
    volumeRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
