/*
 * Holds the outcome of a write-read-verify diagnostic for one device: timing figures, a reset
 * count, the device, the drive channel, interface-specific results, attempted, passed and
 * per-cause failure counters, a status and two variances. All of it sits in one length-framed
 * body, with ints interleaved among nested structures. Encode and decode walk the fields in the
 * same fixed order, so inserting, dropping or reordering a line on either side shifts every later
 * field.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Channel diag wr rd vfy results, as ChannelDiagResults holds it.
 */
public class ChannelDiagWrRdVfyResults implements XDRType, SYMbolAPIConstants {
  public ChannelDiagWrRdVfyResults() {}

  private int actualTimeInterval;
  public void setActualTimeInterval(int aValue) {this.actualTimeInterval = aValue;}

  private int averageElapsedTimeForInboundPhases;
  public void setAverageElapsedTimeForInboundPhases(int aValue) {this.averageElapsedTimeForInboundPhases = aValue;}

  private int averageElapsedTimeForOutboundPhases;
  public void setAverageElapsedTimeForOutboundPhases(int aValue) {this.averageElapsedTimeForOutboundPhases = aValue;}

  private int channelResetsDetected;
  public void setChannelResetsDetected(int aValue) {this.channelResetsDetected = aValue;}

  /**
   * device decodes in place into this object, so a device set with setDevice is overwritten by the
   * next decode rather than replaced.
   */
  private ChannelDiagDevice device = new ChannelDiagDevice();
  public void setDevice(ChannelDiagDevice aValue) {this.device = aValue;}

  private int driveChannel;
  public void setDriveChannel(int aValue) {this.driveChannel = aValue;}

  /**
   * The nested results are a union keyed by interface type, so their wire size varies, and they
   * carry their own length word.
   */
  private ChannelDiagInterfaceDependentResults interfaceDependentResults = new ChannelDiagInterfaceDependentResults();
  public ChannelDiagInterfaceDependentResults getInterfaceDependentResults() {return this.interfaceDependentResults;}

  /**
   * Nothing here checks that the passed and failed counts add up to attempted; each counter is
   * sent exactly as set.
   */
  private int iterationsAttempted;
  public int getIterationsAttempted() {return this.iterationsAttempted;}
  public void setIterationsAttempted(int aValue) {this.iterationsAttempted = aValue;}

  /**
   * The eight failure counters are inbound misc errors, resets and timeouts, then miscompares,
   * outbound misc errors, resets and timeouts, and setup errors; each is an independent int with
   * no cross-check.
   */
  private int iterationsFailedWithInboundMiscErrors;
  public void setIterationsFailedWithInboundMiscErrors(int aValue) {this.iterationsFailedWithInboundMiscErrors = aValue;}

  private int iterationsFailedWithInboundResets;
  public void setIterationsFailedWithInboundResets(int aValue) {this.iterationsFailedWithInboundResets = aValue;}

  private int iterationsFailedWithInboundTimeouts;
  public void setIterationsFailedWithInboundTimeouts(int aValue) {this.iterationsFailedWithInboundTimeouts = aValue;}

  private int iterationsFailedWithMiscompares;
  public void setIterationsFailedWithMiscompares(int aValue) {this.iterationsFailedWithMiscompares = aValue;}

  private int iterationsFailedWithOutboundMiscErrors;
  public void setIterationsFailedWithOutboundMiscErrors(int aValue) {this.iterationsFailedWithOutboundMiscErrors = aValue;}

  private int iterationsFailedWithOutboundResets;
  public void setIterationsFailedWithOutboundResets(int aValue) {this.iterationsFailedWithOutboundResets = aValue;}

  private int iterationsFailedWithOutboundTimeouts;
  public void setIterationsFailedWithOutboundTimeouts(int aValue) {this.iterationsFailedWithOutboundTimeouts = aValue;}

  private int iterationsFailedWithSetupErrors;
  public void setIterationsFailedWithSetupErrors(int aValue) {this.iterationsFailedWithSetupErrors = aValue;}

  private int iterationsPassed;
  public int getIterationsPassed() {return this.iterationsPassed;}
  public void setIterationsPassed(int aValue) {this.iterationsPassed = aValue;}

  /**
   * status is a bare int on the wire with no length word, placed between iterationsPassed and the
   * two variances.
   */
  private ChannelDiagWrRdVfyStatus status = new ChannelDiagWrRdVfyStatus();
  public ChannelDiagWrRdVfyStatus getStatus() {return this.status;}

  private int varianceInElapsedTimeForInboundPhases;
  public void setVarianceInElapsedTimeForInboundPhases(int aValue) {this.varianceInElapsedTimeForInboundPhases = aValue;}

  private int varianceInElapsedTimeForOutboundPhases;
  public void setVarianceInElapsedTimeForOutboundPhases(int aValue) {this.varianceInElapsedTimeForOutboundPhases = aValue;}

  /**
   * Write order is four ints, device, driveChannel, the interface results, attempted, the eight
   * failure counters, passed, status and two variances.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(actualTimeInterval);
    xdr.putInt(averageElapsedTimeForInboundPhases);
    xdr.putInt(averageElapsedTimeForOutboundPhases);
    xdr.putInt(channelResetsDetected);
    // device and interfaceDependentResults each write their own length word inside this body.
    device.xdrEncode(xdr);
    xdr.putInt(driveChannel);
    interfaceDependentResults.xdrEncode(xdr);
    xdr.putInt(iterationsAttempted);
    xdr.putInt(iterationsFailedWithInboundMiscErrors);
    xdr.putInt(iterationsFailedWithInboundResets);
    xdr.putInt(iterationsFailedWithInboundTimeouts);
    xdr.putInt(iterationsFailedWithMiscompares);
    xdr.putInt(iterationsFailedWithOutboundMiscErrors);
    xdr.putInt(iterationsFailedWithOutboundResets);
    xdr.putInt(iterationsFailedWithOutboundTimeouts);
    xdr.putInt(iterationsFailedWithSetupErrors);
    xdr.putInt(iterationsPassed);
    status.xdrEncode(xdr);
    xdr.putInt(varianceInElapsedTimeForInboundPhases);
    xdr.putInt(varianceInElapsedTimeForOutboundPhases);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // If the length read is 120 and the position after it is 104, the end is 224, and the closing
    // skip moves there from wherever reading stopped.
    int len = xdr.getInt() + xdr.getPosition();
    actualTimeInterval = xdr.getInt();
    averageElapsedTimeForInboundPhases = xdr.getInt();
    averageElapsedTimeForOutboundPhases = xdr.getInt();
    channelResetsDetected = xdr.getInt();
    device.xdrDecode(xdr);
    driveChannel = xdr.getInt();
    // The interface results are read before the counters; their own closing skip keeps a
    // larger-than-expected union body from shifting iterationsAttempted and every field after it.
    interfaceDependentResults.xdrDecode(xdr);
    iterationsAttempted = xdr.getInt();
    iterationsFailedWithInboundMiscErrors = xdr.getInt();
    iterationsFailedWithInboundResets = xdr.getInt();
    iterationsFailedWithInboundTimeouts = xdr.getInt();
    iterationsFailedWithMiscompares = xdr.getInt();
    iterationsFailedWithOutboundMiscErrors = xdr.getInt();
    iterationsFailedWithOutboundResets = xdr.getInt();
    iterationsFailedWithOutboundTimeouts = xdr.getInt();
    iterationsFailedWithSetupErrors = xdr.getInt();
    iterationsPassed = xdr.getInt();
    status.xdrDecode(xdr);
    varianceInElapsedTimeForInboundPhases = xdr.getInt();
    varianceInElapsedTimeForOutboundPhases = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
