/*
 * Groups a channel number, a channel type and the attached device data into one length-prefixed
 * XDR record. Both methods visit these three in the same order. Decode writes into the ChannelType
 * and SasAttachedDeviceData objects already held, so references from the getters stay valid and
 * show the decoded values.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas attached device, as SasPort and SasPortData hold it.
 */
public class SasAttachedDevice implements XDRType, SYMbolAPIConstants {
  public SasAttachedDevice() {}

  private int channel;
  public void setChannel(int aValue) {this.channel = aValue;}

  private ChannelType channelType = new ChannelType();
  public ChannelType getChannelType() {return this.channelType;}

  private SasAttachedDeviceData sasAttachedDeviceData = new SasAttachedDeviceData();
  public SasAttachedDeviceData getSasAttachedDeviceData() {return this.sasAttachedDeviceData;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    channelType.xdrEncode(xdr);
    sasAttachedDeviceData.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    channelType.xdrDecode(xdr);
    sasAttachedDeviceData.xdrDecode(xdr);
    // Moves to the recorded end even when the nested data used fewer bytes than the length allows.
    xdr.skip(len - xdr.getPosition());
  }
}
