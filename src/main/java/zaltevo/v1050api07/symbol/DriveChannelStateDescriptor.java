/*
 * Carries a channel number and the state to apply to it as a length-prefixed struct, channel
 * first.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setDriveChannelState.
 */
public class DriveChannelStateDescriptor implements XDRType, SYMbolAPIConstants {
  public DriveChannelStateDescriptor() {}

  /**
   * channel has no setter, so it stays at its default 0 unless xdrDecode fills it; the state can
   * be changed through the object that getState returns.
   */
  private int channel;
  public int getChannel() {return this.channel;}

  private DriveChannelState state = new DriveChannelState();
  public DriveChannelState getState() {return this.state;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    state.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    state.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
