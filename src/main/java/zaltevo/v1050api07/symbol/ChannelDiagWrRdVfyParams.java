/*
 * Carries two ints, iterations per device and the maximum errors allowed, written in that order
 * inside a length-framed body; ChannelDiagTypeParams nests it as its second field.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Channel diag wr rd vfy params, as ChannelDiagTypeParams holds it.
 */
public class ChannelDiagWrRdVfyParams implements XDRType, SYMbolAPIConstants {
  public ChannelDiagWrRdVfyParams() {}

  private int iterationsPerDevice;
  public int getIterationsPerDevice() {return this.iterationsPerDevice;}
  public void setIterationsPerDevice(int aValue) {this.iterationsPerDevice = aValue;}

  private int maximumErrorsAllowed;
  public int getMaximumErrorsAllowed() {return this.maximumErrorsAllowed;}
  public void setMaximumErrorsAllowed(int aValue) {this.maximumErrorsAllowed = aValue;}

  /**
   * No range is checked here, so zero or negative values are sent as given, and any limit is left
   * to the receiver.
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(iterationsPerDevice);
    xdr.putInt(maximumErrorsAllowed);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    iterationsPerDevice = xdr.getInt();
    maximumErrorsAllowed = xdr.getInt();
    // If the stated length covers more than the two ints, the extra bytes are skipped so the next
    // item starts at the right place.
    xdr.skip(len - xdr.getPosition());
  }
}
