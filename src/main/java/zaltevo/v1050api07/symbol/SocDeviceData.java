/*
 * Holds a SOC device's elapsed collection time, its hub and managed flags and its parent
 * reference, in one length-prefixed body in that field order. The parent is a nested
 * length-prefixed body of its own and lies inside this body's end offset.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Soc device data, as SocData holds it.
 */
public class SocDeviceData implements XDRType, SYMbolAPIConstants {
  public SocDeviceData() {}

  private int collectionElapsedTime;
  public void setCollectionElapsedTime(int aValue) {this.collectionElapsedTime = aValue;}

  private boolean hubMode;
  public void setHubMode(boolean aValue) {this.hubMode = aValue;}

  private boolean managedMode;
  public void setManagedMode(boolean aValue) {this.managedMode = aValue;}

  private SocParent parent = new SocParent();
  public SocParent getParent() {return this.parent;}
  public void setParent(SocParent aValue) {this.parent = aValue;}

  /**
   * The field order here must match xdrDecode exactly, with the parent last after the three
   * primitive fields.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(collectionElapsedTime);
    xdr.putBoolean(hubMode);
    xdr.putBoolean(managedMode);
    parent.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End offset of this body: the count read plus the position right after it.
    int len = xdr.getInt() + xdr.getPosition();
    collectionElapsedTime = xdr.getInt();
    hubMode = xdr.getBoolean();
    managedMode = xdr.getBoolean();
    parent.xdrDecode(xdr);
    // Skips trailing bytes not read above, stopping at the computed end.
    xdr.skip(len - xdr.getPosition());
  }
}
