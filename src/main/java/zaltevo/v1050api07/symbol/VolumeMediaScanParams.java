/*
 * Holds two boolean switches and writes them as a length-prefixed record even though both are
 * fixed-size. xdrDecode's closing skip passes over any bytes that follow the two flags within that
 * length.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Volume media scan params, as Volume and VolumeMediaScanParamsUpdateDescriptor hold it.
 */
public class VolumeMediaScanParams implements XDRType, SYMbolAPIConstants {
  public VolumeMediaScanParams() {}

  private boolean enable;
  public boolean getEnable() {return this.enable;}
  public void setEnable(boolean aValue) {this.enable = aValue;}

  private boolean parityValidationEnable;
  public boolean getParityValidationEnable() {return this.parityValidationEnable;}
  public void setParityValidationEnable(boolean aValue) {this.parityValidationEnable = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(enable);
    xdr.putBoolean(parityValidationEnable);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // enable is read first and parityValidationEnable second. Swapping the order in either method
    // alone would exchange the two settings without any error.
    enable = xdr.getBoolean();
    parityValidationEnable = xdr.getBoolean();
    xdr.skip(len - xdr.getPosition());
  }
}
