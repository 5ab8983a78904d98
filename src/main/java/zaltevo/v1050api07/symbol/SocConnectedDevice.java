/*
 * Serialises a channel number and a tagged device description as one length-prefixed XDR record;
 * the nested SocConnectedDeviceTypeData carries its own length prefix inside this one.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Soc connected device, as SocPortData holds it.
 */
public class SocConnectedDevice implements XDRType, SYMbolAPIConstants {
  public SocConnectedDevice() {}

  private int channel;
  public void setChannel(int aValue) {this.channel = aValue;}

  /**
   * Replaceable via the setter; a null here makes xdrEncode throw when it reaches the nested
   * encode.
   */
  private SocConnectedDeviceTypeData socConnectedDeviceData = new SocConnectedDeviceTypeData();
  public SocConnectedDeviceTypeData getSocConnectedDeviceData() {return this.socConnectedDeviceData;}
  public void setSocConnectedDeviceData(SocConnectedDeviceTypeData aValue) {this.socConnectedDeviceData = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    socConnectedDeviceData.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Stored length plus the position after it gives the end, so trailing bytes past the nested
    // record are skipped.
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    socConnectedDeviceData.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
