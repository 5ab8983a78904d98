/*
 * Carries one drive channel's number, its degrading controller, degrade reason and state, and a
 * statistics block for each of two controllers, and serializes them as a length-prefixed XDR
 * struct. xdrEncode and xdrDecode walk the fields in the same fixed order, and that order is the
 * wire layout. The nested objects are created up front, so decoding fills the existing instances
 * rather than making new ones.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Drive channel, as DriveChannelList and StorageArray hold it.
 */
public class DriveChannel implements XDRType, SYMbolAPIConstants {
  public DriveChannel() {}

  private int channel;
  public int getChannel() {return this.channel;}
  public void setChannel(int aValue) {this.channel = aValue;}

  private ControllerRef degradingController = new ControllerRef();
  public void setDegradingController(ControllerRef aValue) {this.degradingController = aValue;}

  private DriveChannelDegradeReason reason = new DriveChannelDegradeReason();
  public void setReason(DriveChannelDegradeReason aValue) {this.reason = aValue;}

  private DriveChannelState state = new DriveChannelState();
  public DriveChannelState getState() {return this.state;}
  public void setState(DriveChannelState aValue) {this.state = aValue;}

  private DriveChannelStatistics statsControllerA = new DriveChannelStatistics();
  public DriveChannelStatistics getStatsControllerA() {return this.statsControllerA;}
  public void setStatsControllerA(DriveChannelStatistics aValue) {this.statsControllerA = aValue;}

  private DriveChannelStatistics statsControllerB = new DriveChannelStatistics();
  public DriveChannelStatistics getStatsControllerB() {return this.statsControllerB;}
  public void setStatsControllerB(DriveChannelStatistics aValue) {this.statsControllerB = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    degradingController.xdrEncode(xdr);
    reason.xdrEncode(xdr);
    state.xdrEncode(xdr);
    statsControllerA.xdrEncode(xdr);
    statsControllerB.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Java evaluates getInt() before getPosition(), so len is the absolute end of this struct: a
    // length word of 60 read when the stream is then at 200 gives 260.
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    degradingController.xdrDecode(xdr);
    reason.xdrDecode(xdr);
    state.xdrDecode(xdr);
    statsControllerA.xdrDecode(xdr);
    statsControllerB.xdrDecode(xdr);
    // Passes over whatever the declared length holds beyond the fields read here; with an end of
    // 260 and position 252 this is skip(8), which leaves the stream at the next item.
    xdr.skip(len - xdr.getPosition());
  }
}
