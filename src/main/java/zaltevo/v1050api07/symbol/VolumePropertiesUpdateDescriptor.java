/*
 * Pairs the new volume property settings with the reference of the volume they apply to. Both are
 * written inside one outer length frame, settings first.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setVolumeProperties.
 */
public class VolumePropertiesUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumePropertiesUpdateDescriptor() {}

  private VolumePropertiesSettings settings = new VolumePropertiesSettings();
  /**
   * Returns the live nested object. xdrDecode fills it in place rather than replacing it, so a
   * reference taken earlier sees decoded values.
   */
  public VolumePropertiesSettings getSettings() {return this.settings;}

  private VolumeRef volumeRef = new VolumeRef();
  public VolumeRef getVolumeRef() {return this.volumeRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // Settings go before the volume reference, and xdrDecode reads them in the same order.
    // Swapping one side alone would misread both parts.
    settings.xdrEncode(xdr);
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    settings.xdrDecode(xdr);
    volumeRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
